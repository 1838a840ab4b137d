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
     * DB_USER / DB_PASSWORD / DB_INSTANCE or CAT_*. A script in the form the Oracle wizard writes comes back as
     * its options ({@link #rmanOptions}, RMAN_SCRIPT_TEMPLATE "false"); any other script comes back whole as a
     * template (RMAN_SCRIPT_TEMPLATE "true", RMAN_SCRIPT = its lines, each ending in a newline).
     */
    static GtObject rman(String path, boolean script) throws Exception {
        GtObject o = new GtObject();
        o.addAttr(new GtAttr("object_type", new GtValue("rman_parse_output")));
        GtAttr body = new GtAttr("RMAN_SCRIPT");
        List<String> lines = lines(path);
        for (String l : lines) {
            body.addValue(new GtValue(l + "\n"));
            Matcher m = CONNECT.matcher(l);
            if (!m.find()) continue;
            String p = m.group(1).equalsIgnoreCase("target") ? "DB_" : "CAT_";
            if (!m.group(2).isEmpty()) o.addAttr(new GtAttr(p + "USER", new GtValue(m.group(2))));
            if (m.group(3) != null) o.addAttr(new GtAttr(p + "PASSWORD", new GtValue(m.group(3))));
            if (m.group(4) != null) o.addAttr(new GtAttr(p + "INSTANCE", new GtValue(m.group(4))));
        }
        GtAttrList opts = script ? rmanOptions(lines) : null;
        if (opts != null) {
            for (GtAttr a : opts) o.addAttr(a);
            o.addAttr(new GtAttr("RMAN_SCRIPT_TEMPLATE", new GtValue("false")));
        } else if (script) {
            o.addAttr(new GtAttr("RMAN_SCRIPT_TEMPLATE", new GtValue("true")));
            o.addAttr(body);
        } else if (o.getAttrList().size() == 1) {
            throw new Exception("No connect command found in " + path);
        }
        return o;
    }

    /**
     * Options of a {@code RUN { ... }} block that allocates channels CH1..CHn of type 'SBT_TAPE' (all with the
     * same optional {@code PARMS 'SBT_LIBRARY=x'}), may send {@code 'NSR_ENV=(k=v,...)'}, holds one BACKUP
     * (FULL or INCREMENTAL LEVEL n [CUMULATIVE], FILESPERSET, FORMAT, TAG, SKIP, the objects, INCLUDE CURRENT
     * CONTROLFILE, PLUS ARCHIVELOG) or one BACKUP ARCHIVELOG ALL, and releases the channels in order. Keyword
     * case and line breaks are free. Null for anything else (DELETE, SECTION SIZE, PROXY, log ranges...) and for
     * what the wizard would misread: a level-0 incremental of less than the database counts there as
     * archived logs only.
     */
    private static GtAttrList rmanOptions(List<String> lines) {
        StringBuilder text = new StringBuilder();
        for (String l : lines) if (!CONNECT.matcher(l).find()) text.append(l).append('\n');
        Matcher run = Pattern.compile("(?s)\\s*RUN\\s*\\{(.*)}\\s*", Pattern.CASE_INSENSITIVE).matcher(text);
        if (!run.matches()) return null;
        List<List<String>> statements = new ArrayList<>(List.of(new ArrayList<>()));
        Matcher t = Pattern.compile("'[^']*'|[,;]|[^\\s,;']+").matcher(run.group(1));
        while (t.find()) {
            if (t.group().equals(";")) statements.add(new ArrayList<>());
            else statements.get(statements.size() - 1).add(t.group());
        }
        if (!statements.remove(statements.size() - 1).isEmpty()) return null;
        GtAttrList o = new GtAttrList();
        List<String> parms = new ArrayList<>();
        String lib = null, type = null, level = null;
        int ch = 0, rel = 0;
        boolean backup = false, logsOnly = false, db = false, cf = false, arch = false;
        for (List<String> s : statements) {
            String k = String.join(" ", s.subList(0, Math.min(3, s.size()))).toUpperCase();
            if (k.equals("ALLOCATE CHANNEL CH" + (ch + 1)) && !backup && (s.size() == 5 || s.size() == 7)
                    && s.get(3).equalsIgnoreCase("TYPE") && s.get(4).equalsIgnoreCase("'SBT_TAPE'")) {
                String l = s.size() == 5 ? "" : s.get(5).equalsIgnoreCase("PARMS") ? unquote(s.get(6)) : null;
                if (l == null || !(l.isEmpty() || l.matches("SBT_LIBRARY=\\S+")) || ch++ > 0 && !l.equals(lib))
                    return null;
                lib = l;
            } else if (k.equals("SEND DEVICE TYPE") && s.size() == 5 && ch > 0 && !backup && parms.isEmpty()
                    && s.get(3).equalsIgnoreCase("'SBT_TAPE'") && unquote(s.get(4)).matches("NSR_ENV=\\(.*\\)")) {
                String env = unquote(s.get(4));
                for (String p : env.substring(9, env.length() - 1).split(",")) {
                    if (p.trim().split("=").length != 2) return null;
                    parms.add(p.trim());
                }
            } else if (k.equals("BACKUP ARCHIVELOG ALL") && s.size() == 3 && ch > 0 && rel == 0 && !logsOnly && !arch) {
                logsOnly = !backup;
                arch = backup = true;
            } else if (k.startsWith("BACKUP") && !backup && ch > 0) {
                backup = true;
                for (int i = 1; i < s.size(); i++) {
                    String w = s.get(i).toUpperCase(), next = i + 1 < s.size() ? s.get(i + 1) : "";
                    String next2 = i + 2 < s.size() ? s.get(i + 2) : "";
                    if (w.equals("FULL") && type == null) {
                        type = "FULL";
                    } else if (w.equals("INCREMENTAL") && type == null && next.equalsIgnoreCase("LEVEL") && next2.matches("\\d+")) {
                        level = next2;
                        i += 2;
                        boolean cumulative = i + 1 < s.size() && s.get(i + 1).equalsIgnoreCase("CUMULATIVE");
                        if (cumulative) i++;
                        type = cumulative ? "CUMULATIVE" : "INCREMENTAL";
                    } else if (w.equals("FILESPERSET") && next.matches("\\d+") || (w.equals("FORMAT") || w.equals("TAG"))
                            && next.matches("'.+'")) {
                        o.addAttr(new GtAttr(w.equals("FILESPERSET") ? w : "BKUP_" + w, new GtValue(unquote(next))));
                        i++;
                    } else if (w.equals("SKIP") && next.toUpperCase().matches("OFFLINE|READONLY|INACCESSIBLE")) {
                        add(o, "SKIP_OPTIONS", next.toUpperCase());
                        i++;
                    } else if (w.equals("DATABASE") && next.equalsIgnoreCase("ROOT")) {
                        add(o, "BKUP_CON", "CDB$ROOT");
                        i++;
                    } else if (w.equals("DATABASE")) {
                        db = true;
                    } else if (w.equals("PLUGGABLE") && next.equalsIgnoreCase("DATABASE")) {
                        if ((i = names(s, i + 2, o, "BKUP_CON")) < 0) return null;
                    } else if (w.equals("TABLESPACE") || w.equals("DATAFILE")) {
                        if ((i = names(s, i + 1, o, w.equals("DATAFILE") ? "BKUP_DF" : "BKUP_TBS")) < 0) return null;
                    } else if (w.equals("INCLUDE") && next.equalsIgnoreCase("CURRENT") && next2.equalsIgnoreCase("CONTROLFILE")) {
                        cf = true;
                        i += 2;
                    } else if (w.equals("PLUS") && next.equalsIgnoreCase("ARCHIVELOG")) {
                        arch = true;
                        i++;
                    } else {
                        return null;
                    }
                }
                boolean con = o.findAttr("BKUP_CON") != null, part = con || o.findAttr("BKUP_TBS") != null
                        || o.findAttr("BKUP_DF") != null;
                if (db == part || con && o.findAttr("BKUP_TBS") != null || !db && "0".equals(level)) return null;
            } else if (k.equals("RELEASE CHANNEL CH" + (rel + 1)) && s.size() == 3 && backup) {
                rel++;
            } else {
                return null;
            }
        }
        if (!backup || rel != ch) return null;
        if (!lib.isEmpty()) parms.add(0, lib);
        o.addAttr(new GtAttr("NUM_CHANNELS", new GtValue(String.valueOf(ch))));
        o.addAttr(new GtAttr("BKUP_DB", new GtValue(String.valueOf(db))));
        o.addAttr(new GtAttr("BKUP_TYPE", new GtValue(type == null ? "FULL" : type)));
        if (logsOnly || level != null) o.addAttr(new GtAttr("BKUP_LEVEL", new GtValue(logsOnly ? "0" : level)));
        if (!logsOnly) {
            o.addAttr(new GtAttr("INCLUDECF", new GtValue(String.valueOf(cf))));
            o.addAttr(new GtAttr("INCLUDEARCH", new GtValue(String.valueOf(arch))));
        }
        for (String p : parms) add(o, "NSR_PARMS", p);
        return o;
    }

    /** Reads {@code name [, name]...} from index i into attr; returns the index of the last name, or -1. */
    private static int names(List<String> s, int i, GtAttrList o, String attr) {
        for (; i < s.size() && !s.get(i).equals(","); i += 2) {
            add(o, attr, unquote(s.get(i)));
            if (i + 2 >= s.size() || !s.get(i + 1).equals(",")) return i;
        }
        return -1;
    }

    private static void add(GtAttrList o, String name, String value) {
        if (o.findAttr(name) == null) o.addAttr(new GtAttr(name));
        o.findAttr(name).addValue(new GtValue(value));
    }

    private static String unquote(String s) {
        return s.length() > 1 && s.startsWith("'") && s.endsWith("'") ? s.substring(1, s.length() - 1) : s;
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
