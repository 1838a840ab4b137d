// Stand-in for the host's I18N: message catalogue look-up; the stand-in has no catalogue.
package COM.ralvarex.util;

public class I18N {
    public static String JI18N(int msgId, String defaultText) { return defaultText; }
}
