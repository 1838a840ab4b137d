// Stand-in for the host's lg_uint64_t: a 64-bit unsigned number (sizes, ids) as a BigInteger.
package COM.ralvarex.rpc;

import java.math.BigInteger;

public class lg_uint64_t extends BigInteger {
    public lg_uint64_t(long v) { super(Long.toString(v)); }
    public lg_uint64_t(byte[] twosComplement) { super(twosComplement); }
}
