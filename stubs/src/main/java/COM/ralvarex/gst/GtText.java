// Reader/writer of the stand-ins' text form of GtObject/GtAttrList (see CONVENTIONS.md); not a host class.
package COM.ralvarex.gst;

import java.math.BigInteger;
import COM.ralvarex.rpc.lg_uint64_t;

final class GtText {
    private final String s;
    private int p;

    GtText(String s) { this.s = s == null ? "" : s; }

    static void quote(StringBuilder b, String t) {
        b.append('"');
        for (char c : t.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c == '\n') b.append("\\n");
            else if (c == '\t') b.append("\\t");
            else b.append(c);
        }
        b.append('"');
    }

    static void name(StringBuilder b, String n) {
        if (n != null && n.matches("[A-Za-z0-9_.@:/+-]+")) b.append(n); else quote(b, n == null ? "" : n);
    }

    /** Objects into {@code objs}, attrs outside braces into {@code top} (either may be null). */
    void file(GtObjectList objs, GtAttrList top) {
        while (skip() >= 0) {
            if (peek() == '{') {
                p++;
                GtObject o = new GtObject();
                body(o.getAttrList(), o);
                if (objs != null) objs.add(o);
                if (skip() == ',' || peek() == ';') p++;
            } else {
                GtAttr a = attr(null);
                if (top != null && a != null) top.add(a);
            }
        }
    }

    GtAttrList attrList() {
        GtAttrList l = new GtAttrList();
        if (skip() == '{') { p++; body(l, null); } else file(null, l);
        return l;
    }

    /** Attrs up to the closing '}' (consumed). */
    private void body(GtAttrList into, GtObject owner) {
        while (true) {
            int c = skip();
            if (c < 0) throw err("missing '}'");
            if (c == '}') { p++; return; }
            GtAttr a = attr(owner);
            if (a != null) into.add(a);
        }
    }

    /** One attr; null when it was a {@code meta { ... }} block of {@code owner}. */
    private GtAttr attr(GtObject owner) {
        boolean quoted = skip() == '"';
        String n = quoted ? string() : bare();
        if (n.isEmpty()) throw err("attribute name expected");
        if (!quoted && owner != null && n.equals("meta") && skip() == '{') {
            p++;
            body(owner.getMetaAttrList(), null);
            if (skip() == ';') p++;
            return null;
        }
        GtAttr a = new GtAttr(n);
        if (skip() == '=') {
            do { p++; a.addValue(value()); } while (skip() == ',');
        }
        int c = skip();
        if (c == ';') p++;
        else if (c != '}' && c >= 0) throw err("';' expected after attribute " + n);
        return a;
    }

    private GtValue value() {
        int c = skip();
        if (c == '"') return new GtValue(string());
        if (c == '{') {
            p++;
            GtAttrList l = new GtAttrList();
            body(l, null);
            GtValue v = new GtValue();
            v.setAttrListValue(l);
            return v;
        }
        String t = bare();
        if (t.isEmpty()) throw err("value expected");
        try {
            if (t.equals("null")) return new GtValue((String) null);
            if (t.equals("true") || t.equals("false")) return new GtValue(Boolean.parseBoolean(t));
            if (t.matches("T-?\\d+")) return GtValue.createGtValueTime(Long.parseLong(t.substring(1)));
            if (t.matches("-?\\d+L")) return new GtValue(Long.parseLong(t.substring(0, t.length() - 1)));
            if (t.matches("\\d+U"))
                return new GtValue(new lg_uint64_t(new BigInteger(t.substring(0, t.length() - 1)).toByteArray()));
            if (t.matches("-?\\d+")) {
                long l = Long.parseLong(t);
                return l == (int) l ? new GtValue((int) l) : new GtValue(l);
            }
        } catch (NumberFormatException e) {
            throw err("bad number " + t);
        }
        return new GtValue(t);
    }

    private String string() {
        StringBuilder b = new StringBuilder();
        for (p++; p < s.length(); p++) {
            char c = s.charAt(p);
            if (c == '"') { p++; return b.toString(); }
            if (c == '\\' && p + 1 < s.length()) {
                c = s.charAt(++p);
                c = c == 'n' ? '\n' : c == 't' ? '\t' : c;
            }
            b.append(c);
        }
        throw err("unterminated string");
    }

    private String bare() {
        int b = p;
        while (p < s.length() && !Character.isWhitespace(s.charAt(p)) && "{}=,;\"#".indexOf(s.charAt(p)) < 0) p++;
        return s.substring(b, p);
    }

    private int peek() { return p < s.length() ? s.charAt(p) : -1; }

    /** Skips blanks and comments; the next char or -1. */
    private int skip() {
        while (p < s.length()) {
            char c = s.charAt(p);
            if (c == '#') { while (p < s.length() && s.charAt(p) != '\n') p++; }
            else if (Character.isWhitespace(c)) p++;
            else return c;
        }
        return -1;
    }

    private IllegalArgumentException err(String m) {
        int line = 1;
        for (int i = 0; i < p && i < s.length(); i++) if (s.charAt(i) == '\n') line++;
        return new IllegalArgumentException("text form, line " + line + ": " + m);
    }
}
