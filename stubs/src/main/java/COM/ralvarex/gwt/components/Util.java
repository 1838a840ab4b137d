// Stand-in for the host's gwt Util: loads GUI meta resources (text form) and converts replies for
// tables.
package COM.ralvarex.gwt.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.TimeZone;

public class Util {
    /**
     * Reads the resource {@code dir/name} through the class's loader and parses it as one GtObject.
     * A missing or unreadable resource throws an IllegalStateException naming the path.
     */
    public static GtObject getGuiMetaObject(Class<?> cls, String dir, String name) {
        String path = (dir.endsWith("/") ? dir : dir + "/") + name;
        String rel = path.startsWith("/") ? path.substring(1) : path;
        ClassLoader cl = cls.getClassLoader() != null ? cls.getClassLoader() : ClassLoader.getSystemClassLoader();
        try (InputStream in = cl.getResourceAsStream(rel)) {
            if (in == null) throw new IllegalStateException("GUI meta resource not found: " + path);
            return GtObject.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            if (e instanceof IllegalStateException && e.getMessage().contains(path)) throw (IllegalStateException) e;
            throw new IllegalStateException("GUI meta resource unreadable: " + path + ": " + e.getMessage(), e);
        }
    }

    /** One object with attr {@code attr} holding each object's attr list as one value (a table's rows). */
    public static GtObject convertGtObjectListToGtObject(GtObjectList list, String attr) {
        GtObject o = new GtObject();
        GtAttr a = new GtAttr(attr, 9);
        if (list != null) for (GtObject x : list) if (x != null) a.addValue(new GtValue(x.getAttrList()));
        o.addAttr(a);
        return o;
    }

    /** This machine's current offset as a zone id, e.g. "GMT+01:00". */
    public static String getTimezoneOffset() {
        int min = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return String.format("GMT%c%02d:%02d", min < 0 ? '-' : '+', Math.abs(min) / 60, Math.abs(min) % 60);
    }

    /** Throws the error of an asynchronous response: an Exception as is, anything else as its text. */
    public static void errorObjectToException(Object error) throws Exception {
        if (error instanceof Exception) throw (Exception) error;
        throw new Exception(error == null ? "unknown error" : error.toString());
    }
}
