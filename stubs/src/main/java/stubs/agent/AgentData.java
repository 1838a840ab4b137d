// Stand-in for what a client host and its backup server know (databases, parameter tables, backup
// catalogue): answers read from the client-host data directory named by the setting agent.data.
package stubs.agent;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * One file a key: {@code <agent.data>/<key>.txt} (key = agent message type, or {@code server.<query>} for the
 * host's backup-server look-ups), objects in the text form. An object is returned when each of its
 * {@code if.<attr>} entries equals the request's attr {@code <attr>} (values compared as text, in order; an
 * absent request attr never matches); the {@code if.} entries are removed from the returned copies.
 */
public final class AgentData {
    private AgentData() { }

    /**
     * @return the matching objects, in file order; empty only when the file holds no object and no {@code error}
     * @throws Exception "unsupported message type: KEY" without a file; the file's top-level {@code error} text
     *         when nothing matches
     */
    public static GtObjectList answer(String key, GtAttrList request) throws Exception {
        String dir = System.getProperty("agent.data");
        Path file = dir == null ? null : Paths.get(dir, key + ".txt");
        if (file == null || !Files.isRegularFile(file)) throw new Exception("unsupported message type: " + key);
        String text = Files.readString(file, StandardCharsets.UTF_8);
        GtObjectList all;
        GtAttrList top;
        try {
            all = GtObjectList.parse(text);
            top = GtObjectList.parseTopLevel(text);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(file + ": " + e.getMessage(), e);
        }
        GtObjectList res = new GtObjectList();
        for (GtObject o : all) {
            if (!matches(o.getAttrList(), request)) continue;
            GtObject c = o.makeCopy();
            c.getAttrList().removeIf(a -> a.getName().startsWith("if."));
            res.add(c);
        }
        GtValue error = top.getSingleValueForAttr("error");
        if (res.isEmpty() && (error != null || !all.isEmpty()))
            throw new Exception(error != null ? error.toString() : "no answer in " + file + " fits the request");
        return res;
    }

    private static boolean matches(GtAttrList object, GtAttrList request) {
        for (GtAttr a : object) {
            if (!a.getName().startsWith("if.")) continue;
            GtAttr r = request == null ? null : request.getAttr(a.getName().substring(3));
            if (r == null || !texts(r).equals(texts(a))) return false;
        }
        return true;
    }

    private static List<String> texts(GtAttr a) {
        List<String> l = new ArrayList<>();
        if (a.getValueList() != null) for (GtValue v : a.getValueList()) l.add(v == null ? "" : v.toString());
        return l;
    }
}
