// Stand-in for the remote agent programs on a client host (the agents the host sends "message type" queries
// to): file, OS and configuration-file messages are done for real on this machine (a Windows client's path
// with its separators turned into this machine's), the MySQL connect and visibility messages against a MariaDB
// server, options-table checks by the agent's parameter tables, every other message is answered from the
// client-host data directory (AgentData).
package stubs.agent;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.stream.Stream;

/**
 * One agent a client host ({@link #forHost}), whatever agent program is named. It keeps the host's sessions:
 * the request that opened the index session ({@code connect index}), the Oracle database and catalog
 * connections ({@code ora connect} / {@code ora verify duplicate database}, {@code nwora_conn_catalog}, closed
 * by {@code ora disconnect [catalog]}), the mounted snapshot ({@code snap saveset mount} until
 * {@code snap saveset unmount}) and the open MariaDB connection ({@code mysql connect message}). Messages
 * answered from the data directory are matched on the request's attrs plus {@code agent host},
 * {@code agent program} (when named) and the attrs of the session they belong to that the request lacks.
 */
public final class RemoteAgent {
    private static final Map<String, RemoteAgent> AGENTS = new HashMap<>();
    private static final boolean WINDOWS = System.getProperty("os.name", "").startsWith("Windows");
    private static final Map<String, String> OPENS = Map.of("connect index", "index", "ora connect", "db",
            "ora verify duplicate database", "db", "nwora_conn_catalog", "catalog", "snap saveset mount", "snapshot");
    private static final Map<String, String> CLOSES = Map.of("ora disconnect", "db",
            "ora disconnect catalog", "catalog", "snap saveset unmount", "snapshot");
    private static final Map<String, String> USES = Map.ofEntries(Map.entry("list index", "index"),
            Map.entry("sybase list index", "index"), Map.entry("get versions", "index"),
            Map.entry("search index", "index"), Map.entry("sybase search index", "index"),
            Map.entry("earliest index", "index"), Map.entry("query dbid", "db"), Map.entry("query max bkp pit", "db"),
            Map.entry("ora backup piece", "db"), Map.entry("nwora_query_db_info_cata", "catalog"),
            Map.entry("nwora_ra_redo_log_temp_file_info_cata", "catalog"),
            Map.entry("nwora_list_db_obj_cata", "catalog"), Map.entry("snap saveset mount keepalive", "snapshot"));
    private static final String[] PATH_CHECKS = { "notes library", "data path", "resource path", "notes.ini path",
            "DAOS dir path" };

    private final String host;
    private final Map<String, GtAttrList> sessions = new HashMap<>();
    private Connection db;
    private String dbLogin;

    private RemoteAgent(String host) { this.host = host; }

    /** The agent of a client host (host names compared ignoring case). */
    public static synchronized RemoteAgent forHost(String host) {
        String key = host == null ? "" : host.toLowerCase(Locale.ROOT);
        return AGENTS.computeIfAbsent(key, k -> new RemoteAgent(host));
    }

    /**
     * Answers one query. Every reply object gets {@code object_type} as its first attr (when the answer has
     * none: the first of {@code types}, or the message type when {@code types} is empty).
     *
     * @param agentProgram the agent program named by the caller (e.g. nsrorara), null for the host's default
     * @throws Exception with the text the user is shown when the agent refuses or fails
     */
    public synchronized GtObjectList send(String agentProgram, GtObject query, Vector<?> types) throws Exception {
        GtAttrList q = query == null ? new GtAttrList() : query.getAttrList();
        String type = text(q.getSingleValueForAttr("message type"));
        if (type == null || type.isEmpty()) throw new Exception("The query holds no message type");
        List<String> ts = new ArrayList<>();
        if (types != null) for (Object t : types) ts.add(t == null ? "" : t.toString());
        GtObjectList res = real(type, q, ts, agentProgram);
        if (res == null) res = AgentData.answer(type, keys(type, q, agentProgram));
        if (OPENS.containsKey(type)) {
            GtAttrList s = q.makeCopy();
            s.removeAttr("message type");
            sessions.put(OPENS.get(type), s);
        } else if (CLOSES.containsKey(type)) {
            sessions.remove(CLOSES.get(type));
        }
        String dflt = ts.isEmpty() ? type : ts.get(0);
        for (GtObject o : res) {
            GtAttrList al = o.getAttrList();
            GtAttr t = al.getAttr("object_type");
            if (t == null) t = new GtAttr("object_type", new GtValue(dflt));
            else al.remove(t);
            al.insertElementAt(t, 0);
        }
        return res;
    }

    static String text(GtValue v) { return v == null ? null : v.getStringValue(); }

    private GtAttrList keys(String type, GtAttrList q, String program) {
        GtAttrList k = q.makeCopy();
        String kind = USES.containsKey(type) ? USES.get(type) : CLOSES.get(type);
        GtAttrList s = kind == null ? null : sessions.get(kind);
        if (s != null) for (GtAttr a : s) if (k.getAttr(a.getName()) == null) k.add(a.makeCopy());
        k.addAttr(new GtAttr("agent host", new GtValue(host)));
        if (program != null) k.addAttr(new GtAttr("agent program", new GtValue(program)));
        return k;
    }

    /** The reply of a message done on this machine; null for messages answered from the data directory. */
    private GtObjectList real(String type, GtAttrList q, List<String> types, String program) throws Exception {
        switch (type) {
            case "list files": return listFiles(text(q.getSingleValueForAttr("dir")));
            case "file exists": case "is writable": case "delete files": case "chown files": return batch(type, q);
            case "get OS Type": return one("OS Type", "OS Type", WINDOWS ? "Windows" : "Unix");
            case "get CWD": return one("CWD", "CWD", System.getProperty("user.dir"));
            case "read file": {
                GtObject o = reply("file_content");
                GtAttr a = new GtAttr("file_content");
                for (String l : ConfigFiles.lines(arg(q, "attr_file"))) a.addValue(new GtValue(l));
                o.addAttr(a);
                return list(o);
            }
            case "write file": {
                StringBuilder b = new StringBuilder();
                GtValueList vl = q.getValueListForAttr("file_content");
                if (vl != null) for (GtValue v : vl) b.append(v == null ? "" : v.toString());
                ConfigFiles.writeText(arg(q, "attr_file"), b.toString());
                return new GtObjectList();
            }
            case "get node type": return one("get node type", "node_type", nodeType(path(arg(q, "node_path"))));
            case "get node device num": {
                Path p = path(arg(q, "node_path"));
                if (p == null || !Files.exists(p)) throw new Exception(arg(q, "node_path") + " does not exist");
                GtObject o = reply("get node device num");
                long dev = (Long) Files.getAttribute(p, "unix:dev");
                o.addAttr(new GtAttr("node_device_num", new GtValue((int) dev)));
                return list(o);
            }
            case "get_canon_path": case "get_israw_fs_canon_path": return canon(q);
            case "is saveset a file": {
                Path p = path(arg(q, "saveset path"));
                return one("is saveset a file response", "snap mount saveset file check",
                        String.valueOf(p != null && Files.isRegularFile(p)));
            }
            case "verify paths": {
                GtObject o = reply("verify paths");
                for (String k : PATH_CHECKS) {
                    String v = text(q.getSingleValueForAttr(k));
                    if (v == null) continue;
                    Path p = v.equals("not found") ? null : path(v);
                    String r = p == null || !Files.exists(p) ? "not found"
                            : k.equals("notes.ini path") ? nodeType(p)
                            : k.equals("notes library") || Files.isDirectory(p) ? "valid" : "invalid";
                    o.addAttr(new GtAttr(k, new GtValue(r)));
                }
                return list(o);
            }
            case "nwora_ra_get_nls_lang": {
                String v = System.getenv("NLS_LANG");
                return v == null ? new GtObjectList() : one("ora_nls_lang", "ora_nls_lang", v);
            }
            case "MYSQLRA_MESSAGE_VERIFY_OS_USER": return verifyOsUser(q);
            case "mysql connect message": {
                Connection c = MariaDb.open(q);
                String[] pd = MariaDb.portAndDataDir(c);
                if (db != null) db.close();
                db = c;
                dbLogin = login(q);
                GtObject o = reply("MYSQL_PORT");
                o.addAttr(new GtAttr("name", new GtValue(pd[0])));
                o.addAttr(new GtAttr("MYSQL_DATADIR", new GtValue(pd[1])));
                return list(o);
            }
            case "mysql instance visibility message": {
                boolean open = db != null && login(q).equals(dbLogin) && db.isValid(5);
                Connection c = open ? db : MariaDb.open(q);
                try {
                    GtObject o = new GtObject();
                    o.addAttrList(MariaDb.visibility(c));
                    return list(o);
                } finally {
                    if (!open) c.close();
                }
            }
            case "write cfg file message": case "write nsm cfg file message":
                ConfigFiles.write(arg(q, "config_save_location"), attrList(q, "gst_db_parms"));
                return new GtObjectList();
            case "hana write cfg files message": return writeHana(q);
            case "infx get cfg file contents message": case "get cfg file contents message":
            case "get nsm cfg file contents message": case "hana get cfg file contents message":
            case "mysql get cfg file contents message": {
                GtAttrList params = new GtAttrList();
                for (String k : new String[] { "config_location", "existing_config_location", "cfg_file", "util_file" })
                    if (q.getAttr(k) != null) params.addAll(ConfigFiles.params(arg(q, k)));
                String p = type.substring(0, type.indexOf("get "));
                return sort(params, types, t -> names(p + "get parms message", p + "parm type", t, program));
            }
            case "check parms message": case "infx check parms message": case "hana check parms message":
            case "mysql check parms message": {
                String p = type.substring(0, type.indexOf("check "));
                return sort(attrList(q, p + "check parms list message").makeCopy(), types,
                        t -> names(p + "get parms message", p + "parm type", t, program));
            }
            case "get parms from config file": {
                GtObjectList res = new GtObjectList();
                ConfigFiles.read(arg(q, "Existing config file")).forEach((section, params) -> {
                    GtObject o = reply("get parms from config file");
                    o.addAttrList(params);
                    o.addMetaAttr(new GtAttr("app type", new GtValue(section.isEmpty() ? "Lotus" : section)));
                    res.add(o);
                });
                return res;
            }
            case "read_template_files_parms": {
                Set<String> common = names(type, "parm type", "common_parms", program);
                GtObject c = reply("common_parms");
                GtObjectList res = new GtObjectList();
                for (String k : new String[] { "read_utl_file_parms", "read_sv_cfg_file_parms" }) {
                    if (q.getAttr(k) == null) continue;
                    GtObject o = reply(k);
                    // each parameter as one value (the list text): the SAP wizard splits lists itself
                    for (GtAttr a : ConfigFiles.params(arg(q, k)))
                        (common.contains(a.getName()) ? c : o).addAttr(new GtAttr(a.getName(), new GtValue(a.getAsString())));
                    res.add(o);
                }
                res.add(c);
                return res;
            }
            case "RA_SYBASE_PARMS_FROM_CFG_TEMPLATE":
                return sort(ConfigFiles.params(arg(q, "file")), List.of("NSR NMDA Sybase nsrsyb.sh",
                        "Advanced NSR NMDA Sybase nsrsyb.sh"), t -> names(type, "parm type", t, program));
            case "nwora_ra_parse_rman_script": return list(ConfigFiles.rman(arg(q, "attr_file"), true));
            case "nwora_ra_parse_rman_connect_file": return list(ConfigFiles.rman(arg(q, "attr_file"), false));
            default: return null;
        }
    }

    private static GtObjectList listFiles(String dir) throws Exception {
        GtObjectList res = new GtObjectList();
        if (dir == null || dir.isEmpty()) {
            Set<String> disks = new TreeSet<>();
            if (WINDOWS) {
                for (File r : File.listRoots()) disks.add(r.getPath().replace("\\", ""));
            } else {
                disks.add("/");
                Path mounts = Paths.get("/proc/mounts");
                if (Files.isReadable(mounts))
                    for (String l : Files.readAllLines(mounts)) {
                        String[] f = l.split(" ");
                        String m = f.length > 1 ? f[1].replace("\\040", " ") : "";
                        if (f[0].startsWith("/dev/") && Files.isDirectory(Paths.get(m))) disks.add(m);
                    }
            }
            for (String d : disks) {
                GtObject o = entry(d, "disk");
                o.addAttr(new GtAttr("critical_vol", new GtValue(d.matches("/|/boot|/usr|/var|C:"))));
                res.add(o);
            }
            return res;
        }
        Path p = path(dir);
        if (p == null || !Files.isDirectory(p)) throw new Exception("Directory " + dir + " does not exist");
        try (Stream<Path> s = Files.list(p)) {
            s.sorted().forEach(c -> res.add(entry(c.getFileName().toString(), Files.isDirectory(c) ? "dir" : "file")));
        }
        return res;
    }

    private static GtObject entry(String name, String type) {
        GtObject o = reply(type);
        o.addAttr(new GtAttr("name", new GtValue(name)));
        o.addAttr(new GtAttr("filesystem type", new GtValue(WINDOWS ? "windows" : "unix")));
        return o;
    }

    /** FsUtils batch ops: one flag per attr_file value (parallel attr_user owners for chown). */
    private static GtObjectList batch(String type, GtAttrList q) throws Exception {
        GtValueList files = q.getValueListForAttr("attr_file");
        GtValueList users = q.getValueListForAttr("attr_user");
        if (files == null) throw new Exception("No files given");
        GtObject o = reply("fs_results");
        GtAttr names = new GtAttr("name"), results = new GtAttr("results");
        for (int i = 0; i < files.size(); i++) {
            String f = text(files.get(i));
            boolean r;
            try {
                Path p = Paths.get(f);
                Path dir = p.toAbsolutePath().getParent();
                switch (type) {
                    case "file exists": r = Files.exists(p); break;
                    case "is writable":
                        r = Files.exists(p) ? Files.isWritable(p) : dir != null && Files.isWritable(dir);
                        break;
                    case "delete files": r = Files.deleteIfExists(p); break;
                    default:
                        Files.setOwner(p, p.getFileSystem().getUserPrincipalLookupService()
                                .lookupPrincipalByName(text(users.get(i))));
                        r = true;
                }
            } catch (Exception e) {
                r = false;
            }
            names.addValue(new GtValue(f));
            results.addValue(new GtValue(r));
        }
        o.addAttr(names);
        o.addAttr(results);
        return list(o);
    }

    /** canon path: the real path ("" when missing); israw filesystem: 0 device/other, 1 dir, 2 file, -1 missing. */
    private static GtObjectList canon(GtAttrList q) throws Exception {
        GtValueList files = q.getValueListForAttr("attr_file");
        if (files == null) throw new Exception("No paths given");
        GtObject o = reply("israw filesystem and cannon path");
        GtAttr canon = new GtAttr("canon path"), raw = new GtAttr("israw filesystem");
        for (GtValue v : files) {
            Path p = path(text(v));
            boolean ok = p != null && Files.exists(p);
            canon.addValue(new GtValue(ok ? p.toRealPath().toString() : ""));
            raw.addValue(new GtValue(!ok ? -1 : Files.isDirectory(p) ? 1 : Files.isRegularFile(p) ? 2 : 0));
        }
        o.addAttr(canon);
        o.addAttr(raw);
        return list(o);
    }

    private static GtObjectList verifyOsUser(GtAttrList q) throws Exception {
        String user = arg(q, "MYSQL_OS_USER");
        java.nio.file.attribute.UserPrincipal u;
        try {
            u = Paths.get("/").getFileSystem().getUserPrincipalLookupService().lookupPrincipalByName(user);
        } catch (Exception e) {
            throw new Exception("The operating system user " + user + " does not exist on this host", e);
        }
        Path dir = path(text(q.getSingleValueForAttr("MYSQL_BACKUP_DATADIR")));
        if (dir != null && Files.exists(dir) && !Files.getOwner(dir).equals(u))
            throw new Exception("The data directory " + dir + " is owned by " + Files.getOwner(dir).getName()
                    + ", not by " + user);
        return new GtObjectList();
    }

    /** With both files named, NSR_* parameters go to the util file and the others to the cfg file. */
    private static GtObjectList writeHana(GtAttrList q) throws Exception {
        String util = text(q.getSingleValueForAttr("hana_wiz.util_save_location"));
        String cfg = text(q.getSingleValueForAttr("hana_wiz.cfg_save_location"));
        GtAttrList all = attrList(q, "NSR HANA Config"), u = new GtAttrList(), c = new GtAttrList();
        for (GtAttr a : all) (cfg == null || util != null && a.getName().startsWith("NSR_") ? u : c).add(a);
        if (util != null) ConfigFiles.write(util, u);
        if (cfg != null) ConfigFiles.write(cfg, c);
        return new GtObjectList();
    }

    /**
     * One object a reply type, in order. A parameter goes to the first type whose table names it (types
     * containing "blocked" are tried first), else to the type containing "unknown", else to the last type.
     */
    private static GtObjectList sort(GtAttrList params, List<String> types,
                                     java.util.function.Function<String, Set<String>> table) {
        GtObjectList res = new GtObjectList();
        List<String> order = new ArrayList<>();
        for (String t : types) {
            res.add(reply(t));
            if (t.contains("blocked")) order.add(0, t); else if (!t.contains("unknown")) order.add(t);
        }
        Map<String, Set<String>> tables = new HashMap<>();
        for (String t : order) tables.put(t, table.apply(t));
        for (GtAttr a : params) {
            String to = null;
            for (String t : order) if (tables.get(t).contains(a.getName())) { to = t; break; }
            if (to == null) to = types.stream().filter(t -> t.contains("unknown")).findFirst().orElse(null);
            int i = to == null ? types.size() - 1 : types.indexOf(to);
            if (i >= 0) res.get(i).addAttr(a);
        }
        return res;
    }

    /** Names for reply type t: values of attr t in the answer of msg to {typeAttr = t}; none without an answer. */
    private Set<String> names(String msg, String typeAttr, String t, String program) {
        Set<String> s = new HashSet<>();
        GtAttrList q = new GtAttrList(new GtAttr("message type", new GtValue(msg)));
        q.add(new GtAttr(typeAttr, new GtValue(t)));
        try {
            for (GtObject o : AgentData.answer(msg, keys(msg, q, program))) {
                GtValueList vl = o.getAttrList().getValueListForAttr(t);
                if (vl != null) for (GtValue v : vl) s.add(v.toString());
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // no answer: no names
        }
        return s;
    }

    private static String nodeType(Path p) {
        return p == null || !Files.exists(p) ? "result_node_is_not_found"
                : Files.isDirectory(p) ? "result_node_is_directory"
                : Files.isRegularFile(p) ? "result_node_is_regular" : "result_node_is_other";
    }

    private static String login(GtAttrList q) {
        return text(q.getSingleValueForAttr("MYSQL_USER")) + "\n" + text(q.getSingleValueForAttr("NSR_PSWD"));
    }

    /** A client's path on this machine: a Windows client's separators become this machine's. */
    private static Path path(String s) {
        try {
            return s == null || s.isEmpty() ? null : Paths.get(WINDOWS ? s : s.replace('\\', '/'));
        } catch (Exception e) {
            return null;
        }
    }

    private static String arg(GtAttrList q, String name) throws Exception {
        String v = text(q.getSingleValueForAttr(name));
        if (v == null || v.isEmpty()) throw new Exception("The query lacks " + name);
        return v;
    }

    private static GtAttrList attrList(GtAttrList q, String name) throws Exception {
        GtValue v = q.getSingleValueForAttr(name);
        if (v == null || v.getAttrListValue() == null) throw new Exception("The query lacks " + name);
        return v.getAttrListValue();
    }

    private static GtObject reply(String objectType) {
        GtObject o = new GtObject();
        o.addAttr(new GtAttr("object_type", new GtValue(objectType)));
        return o;
    }

    private static GtObjectList one(String objectType, String attr, String value) {
        GtObject o = reply(objectType);
        o.addAttr(new GtAttr(attr, new GtValue(value)));
        return list(o);
    }

    private static GtObjectList list(GtObject o) {
        GtObjectList l = new GtObjectList();
        l.add(o);
        return l;
    }
}
