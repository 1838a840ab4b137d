// Stand-in for the host's MBT: multibyte-to-transfer encoding of path names; identity here.
package COM.ralvarex.util;

public class MBT {
    public static String mbstombts(String s) { return s; }
}
