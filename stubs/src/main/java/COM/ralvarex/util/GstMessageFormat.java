// Stand-in for the host's GstMessageFormat: fills {0}, {1}, ... everywhere, also inside single quotes
// (unlike java.text.MessageFormat); quotes stay in the text.
package COM.ralvarex.util;

public class GstMessageFormat {
    public static String format(String pattern, Object... args) {
        if (pattern == null) return null;
        StringBuilder b = new StringBuilder();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{(\\d+)\\}").matcher(pattern);
        while (m.find()) {
            int i = Integer.parseInt(m.group(1));
            String r = args != null && i < args.length ? String.valueOf(args[i]) : m.group();
            m.appendReplacement(b, java.util.regex.Matcher.quoteReplacement(r));
        }
        return m.appendTail(b).toString();
    }
}
