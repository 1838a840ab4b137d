// Stand-in for the remote agents' configuration-file and RMAN-file handling on the client host: reads and
// writes parameter files on this machine's disk for RemoteAgent.
package stubs.agent;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parameter file syntax read: {@code NAME = v1, v2} or {@code NAME=v} lines (an {@code export } prefix is
 * dropped), {@code #} comments outside double quotes, values split at commas outside double quotes and
 * unquoted, optional sections {@code Section { ... }} (lines outside a section belong to section "").
 * A later line of the same name replaces the earlier one.
 */
final class ConfigFiles {
    private static final Pattern CONNECT = Pattern.compile(
            "(?i)^\\s*connect\\s+(target|catalog)\\s+['\"]?([^/@'\";\\s]*)(?:/([^@'\";\\s]*))?(?:@([^'\";\\s]+))?");

    private ConfigFiles() { }

    static List<String> lines(String path) throws Exception {
        Path p = path == null ? null : Paths.get(path);
        if (p == null || !Files.isRegularFile(p)) throw new Exception("Cannot find or open file " + path);
        byte[] b = Files.readAllBytes(p);
        String s = new String(b, StandardCharsets.UTF_8);
        if (s.contains("\uFFFD")) s = new String(b, StandardCharsets.ISO_8859_1);
        return s.lines().toList();
    }

    /** Sections in file order; section "" holds the lines outside braces. */
    static Map<String, GtAttrList> read(String path) throws Exception {
        Map<String, GtAttrList> out = new LinkedHashMap<>();
        String section = "";
        for (String raw : lines(path)) {
            String l = stripComment(raw).trim();
            if (l.startsWith("export ")) l = l.substring(7).trim();
            if (l.endsWith("{")) { section = l.substring(0, l.length() - 1).trim(); continue; }
            if (l.equals("}")) { section = ""; continue; }
            int eq = l.indexOf('=');
            if (eq <= 0) continue;
            GtAttr a = new GtAttr(l.substring(0, eq).trim());
            for (String v : split(l.substring(eq + 1))) a.addValue(new GtValue(v));
            out.computeIfAbsent(section, k -> new GtAttrList()).addAttr(a);
        }
        return out;
    }

    /** All parameters of the file, sections merged. */
    static GtAttrList params(String path) throws Exception {
        GtAttrList all = new GtAttrList();
        for (GtAttrList l : read(path).values()) for (GtAttr a : l) all.addAttr(a);
        return all;
    }

    /** Writes {@code NAME = v1, v2} lines; an attr named {@code Comment} is written as its text. */
    static void write(String path, GtAttrList params) throws Exception {
        StringBuilder b = new StringBuilder();
        for (GtAttr a : params) {
            if (a.getName().equals("Comment")) {
                String c = a.getAsString();
                b.append(c).append(c.endsWith("\n") ? "" : "\n");
            } else {
                b.append(a.getName()).append(" = ").append(a.getAsString()).append('\n');
            }
        }
        writeText(path, b.toString());
    }

    static void writeText(String path, String text) throws Exception {
        if (path == null || path.isEmpty()) throw new Exception("No file name given");
        try {
            Files.writeString(Paths.get(path), text, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Exception("Cannot write file " + path + ": " + e, e);
        }
    }

    /**
     * An RMAN script or connect file: {@code connect target|catalog user/password@service} lines give
     * DB_USER / DB_PASSWORD / DB_INSTANCE or CAT_*; a script also comes back whole as a template
     * (RMAN_SCRIPT_TEMPLATE "true", RMAN_SCRIPT = its lines, each ending in a newline).
     */
    static GtObject rman(String path, boolean script) throws Exception {
        GtObject o = new GtObject();
        o.addAttr(new GtAttr("object_type", new GtValue("rman_parse_output")));
        GtAttr body = new GtAttr("RMAN_SCRIPT");
        for (String l : lines(path)) {
            body.addValue(new GtValue(l + "\n"));
            Matcher m = CONNECT.matcher(l);
            if (!m.find()) continue;
            String p = m.group(1).equalsIgnoreCase("target") ? "DB_" : "CAT_";
            if (!m.group(2).isEmpty()) o.addAttr(new GtAttr(p + "USER", new GtValue(m.group(2))));
            if (m.group(3) != null) o.addAttr(new GtAttr(p + "PASSWORD", new GtValue(m.group(3))));
            if (m.group(4) != null) o.addAttr(new GtAttr(p + "INSTANCE", new GtValue(m.group(4))));
        }
        if (script) {
            o.addAttr(new GtAttr("RMAN_SCRIPT_TEMPLATE", new GtValue("true")));
            o.addAttr(body);
        } else if (o.getAttrList().size() == 1) {
            throw new Exception("No connect command found in " + path);
        }
        return o;
    }

    private static String stripComment(String l) {
        boolean q = false;
        for (int i = 0; i < l.length(); i++) {
            char c = l.charAt(i);
            if (c == '"') q = !q;
            else if (c == '#' && !q) return l.substring(0, i);
        }
        return l;
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        StringBuilder b = new StringBuilder();
        boolean q = false;
        for (char c : s.toCharArray()) {
            if (c == '"') q = !q;
            else if (c == ',' && !q) { out.add(b.toString().trim()); b.setLength(0); }
            else b.append(c);
        }
        out.add(b.toString().trim());
        return out;
    }
}
