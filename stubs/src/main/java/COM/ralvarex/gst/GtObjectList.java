// Stand-in for the host's GtObjectList: the objects of an agent reply.
package COM.ralvarex.gst;

/**
 * Text form: {@link #toString()} writes the objects one after another; {@link #parse(String)} reads the
 * {@code { ... }} objects of a text and ignores attrs written outside braces; {@link #parseTopLevel(String)}
 * reads only those top-level attrs (e.g. {@code error = "text";} of an agent data file).
 */
public class GtObjectList extends java.util.Vector<GtObject> {
    public GtObjectList() { }

    /** null when out of range. */
    public GtObject objectAt(int i) { return i >= 0 && i < size() ? get(i) : null; }

    public void addObject(GtObject o) { add(o); }

    @Override public synchronized String toString() {
        StringBuilder b = new StringBuilder();
        for (GtObject o : this) b.append(o);
        return b.toString();
    }

    public static GtObjectList parse(String text) {
        GtObjectList l = new GtObjectList();
        new GtText(text).file(l, null);
        return l;
    }

    public static GtAttrList parseTopLevel(String text) {
        GtAttrList l = new GtAttrList();
        new GtText(text).file(null, l);
        return l;
    }
}
