// Stand-in for the host's nulong_t: an opaque remote-agent connection handle.
package COM.ralvarex.rpc;

public class nulong_t {
}
