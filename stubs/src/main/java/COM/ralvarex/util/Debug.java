// Stand-in for the host's Debug: leveled trace output (to stderr when the message level <= Debug.level).
package COM.ralvarex.util;

public class Debug {
    /** Set from the system property {@code debug.level} (default 0: only level-0 messages). */
    public static int level = Integer.getInteger("debug.level", 0);

    public static void print(int lvl, String s) { if (lvl <= level) System.err.print(s); }

    public static void println(int lvl, String s) { if (lvl <= level) System.err.println(s); }

    public static void println(Throwable t) { println(1, t); }

    public static void println(int lvl, Throwable t) { if (lvl <= level && t != null) t.printStackTrace(); }
}
