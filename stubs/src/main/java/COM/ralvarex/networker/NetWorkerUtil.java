// Stand-in for the host's NetWorkerUtil: NAS/NDMP device queries, the NDMP part of a client's
// "application information" (KEY=value lines), WWN syntax and a combo-box domain helper.
package COM.ralvarex.networker;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.networker.remote.RemoteCommunicationApiImpl;
import stubs.agent.AgentData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The four queryFor* methods are answered from the client-host data directory, file
 * {@code server.<method name>.txt}; the request holds the connection's attrs (server, agent program,
 * nas device/user/password, ndmp device/user/password, see {@link RemoteCommunicationApiImpl}), and for
 * the replication query {@code save set}.
 * NDMP backup types: objects with {@code backup type} and optionally {@code tbb} = the products that
 * support token-based backup with that type ("*" = all).
 */
public class NetWorkerUtil {
    private static final String[][] NDMP_OPTIONS = {{"HIST", NetWorkerConstants.GTV_HIST}, {"UPDATE", NetWorkerConstants.GTV_UPDATE},
            {"DIRECT", NetWorkerConstants.GTV_DIRECT}, {"USE_TBB_IF_AVAILABLE", NetWorkerConstants.GTV_USE_TBB}};
    private static final List<String> NDMP_KEYS = Arrays.asList("HIST", "UPDATE", "DIRECT", "USE_TBB_IF_AVAILABLE", "ATTEMPT_TBB", "BUTYPE");

    public static GtObjectList queryForNASDeviceInfo(RemoteCommunicationApiImpl rc, RapResourceNode node) throws Exception {
        return query("queryForNASDeviceInfo", rc, node, null);
    }

    public static GtObjectList queryForNASDeviceReplicationInfo(RemoteCommunicationApiImpl rc, RapResourceNode node, GtValueList saveSets) throws Exception {
        GtAttr ss = new GtAttr("save set");
        ss.addValueList(saveSets);
        return query("queryForNASDeviceReplicationInfo", rc, node, ss);
    }

    public static GtObjectList queryForNDMPBackupType(RemoteCommunicationApiImpl rc, RapResourceNode node) throws Exception {
        return query("queryForNDMPBackupType", rc, node, null);
    }

    public static GtObjectList queryForNDMPServerAndHostInfo(RemoteCommunicationApiImpl rc, RapResourceNode node) throws Exception {
        return query("queryForNDMPServerAndHostInfo", rc, node, null);
    }

    private static GtObjectList query(String name, RemoteCommunicationApiImpl rc, RapResourceNode node, GtAttr extra) throws Exception {
        GtAttrList req = rc.getConnectionAttrs();
        if (extra != null) req.addAttr(extra);
        return AgentData.answer("server." + name, req);
    }

    /** Backup type -> products that support token-based backup with it. */
    public static Map<GtValue, List<GtValue>> getNDMPBackuptypes(GtObjectList types) {
        Map<GtValue, List<GtValue>> m = new LinkedHashMap<>();
        if (types != null) for (GtObject o : types) {
            GtValue t = o.getAttrList().getSingleValueForAttr("backup type");
            GtValueList tbb = o.getAttrList().getValueListForAttr("tbb");
            if (t != null) m.put(t, tbb == null ? new ArrayList<>() : new ArrayList<>(tbb));
        }
        return m;
    }

    public static boolean isTBBSupported(String product, String backupType, Map<GtValue, List<GtValue>> types) {
        List<GtValue> products = backupType == null || types == null ? null : types.get(new GtValue(backupType));
        if (products == null || product == null) return false;
        for (GtValue p : products) if ("*".equals(p.toString()) || product.equalsIgnoreCase(p.toString())) return true;
        return false;
    }

    /** The option labels whose keys are set to Y (or yes/true) in the application information. */
    public static List<String> getNDMPPropertiesFromAppInfo(GtValueList appInfo) {
        List<String> r = new ArrayList<>();
        for (String[] kv : lines(appInfo))
            for (String[] o : NDMP_OPTIONS)
                if (o[0].equalsIgnoreCase(kv[0]) && kv[1].trim().matches("(?i)y|yes|true") && !r.contains(o[1])) r.add(o[1]);
        return r;
    }

    /** The lines that are not NDMP options and not BUTYPE, each followed by a newline. */
    public static StringBuilder getNonNDMPPropertiesFromAppInfo(GtValueList appInfo) {
        StringBuilder b = new StringBuilder();
        for (String[] kv : lines(appInfo))
            if (!NDMP_KEYS.contains(kv[0].trim().toUpperCase())) b.append(kv[2]).append('\n');
        return b;
    }

    public static String getBackupTypeFromPropertiesFromAppInfo(GtValueList appInfo) {
        for (String[] kv : lines(appInfo)) if ("BUTYPE".equalsIgnoreCase(kv[0].trim())) return kv[1].trim();
        return null;
    }

    /** "KEY=Y\n" for each selected option label; the token-based backup option only when {@code tbb}. */
    public static String convertNDMPOptionsToAppInfo(GtValueList options, boolean tbb) {
        StringBuilder b = new StringBuilder();
        if (options != null) for (GtValue v : options)
            for (String[] o : NDMP_OPTIONS)
                if (v != null && o[1].equals(v.toString()) && (tbb || !o[0].equals("USE_TBB_IF_AVAILABLE"))) b.append(o[0]).append("=Y\n");
        return b.toString();
    }

    /** Lines of {@code add}'s "application information" replace the target's lines of the same key, others are appended. */
    public static void mergeAppInfoAttributeLists(GtAttrList target, GtAttrList add) {
        GtValueList src = add == null ? null : add.getValueListForAttr("application information");
        if (target == null || src == null) return;
        GtAttr t = target.getAttr("application information");
        if (t == null) target.addAttr(t = new GtAttr("application information"));
        t.addValueList(new GtValueList());
        GtValueList out = t.getValueList();
        for (String[] kv : lines(src)) {
            int at = -1;
            for (int i = 0; i < out.size() && at < 0; i++)
                for (String[] old : lines(single(out.get(i)))) if (!kv[0].isEmpty() && old[0].trim().equalsIgnoreCase(kv[0].trim())) at = i;
            if (at >= 0) out.set(at, new GtValue(kv[2])); else out.add(new GtValue(kv[2]));
        }
    }

    /** Removes the "application information" lines of the given keys. */
    public static void deleteAppInfoAttributes(GtAttrList al, String[] keys) {
        GtAttr t = al == null ? null : al.getAttr("application information");
        if (t == null || t.getValueList() == null) return;
        GtValueList keep = new GtValueList();
        for (String[] kv : lines(t.getValueList())) {
            boolean drop = false;
            for (String k : keys) drop |= k.equalsIgnoreCase(kv[0].trim());
            if (!drop) keep.add(new GtValue(kv[2]));
        }
        t.getValueList().clear();
        t.getValueList().addAll(keep);
    }

    /** 16 or 32 hex digits, plain or as colon-separated pairs; case-sensitive = letters all of one case. */
    public static boolean isWWN(String s, boolean caseSensitive) {
        if (s == null) return false;
        String t = s.trim();
        if (!t.matches("(?i)[0-9a-f]{16}|[0-9a-f]{32}|[0-9a-f]{2}(:[0-9a-f]{2}){7}|[0-9a-f]{2}(:[0-9a-f]{2}){15}")) return false;
        return !caseSensitive || t.equals(t.toUpperCase()) || t.equals(t.toLowerCase());
    }

    public static void updateValuesForComboBox(GwtWizard wizard, String component, String[] values) {
        GtAttr domain = new GtAttr("domain");
        for (String v : values) domain.addValue(new GtValue(v));
        wizard.getPanel().updateMeta(new GtAttr(component, new GtValue(new GtAttrList(domain))));
    }

    private static GtValueList single(GtValue v) { GtValueList l = new GtValueList(); l.add(v); return l; }

    /** Non-empty lines of the values: {key, value, line}. */
    private static List<String[]> lines(GtValueList vl) {
        List<String[]> r = new ArrayList<>();
        if (vl != null) for (GtValue v : vl) {
            if (v == null) continue;
            for (String line : v.toString().split("\n")) {
                if (line.trim().isEmpty()) continue;
                int eq = line.indexOf('=');
                r.add(new String[] {eq < 0 ? line : line.substring(0, eq), eq < 0 ? "" : line.substring(eq + 1), line});
            }
        }
        return r;
    }
}
