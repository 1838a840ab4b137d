// Stand-in for the host's GtObject: an agent message / reply or a GUI meta object (attrs plus meta attrs).
package COM.ralvarex.gst;

/**
 * {@link #toString()} writes the text form (CONVENTIONS.md); meta attrs, if any, are written inside the
 * object as a block {@code meta { name = value; }}, which {@link #parse(String)} reads back.
 */
public class GtObject implements Cloneable {
    private GtAttrList attrs = new GtAttrList();
    private GtAttrList meta = new GtAttrList();

    public GtObject() { }

    /** Same replace-by-name rule as {@link GtAttrList#addAttr}. */
    public void addAttr(GtAttr a) { attrs.addAttr(a); }

    public GtAttrList getAttrList() { return attrs; }

    public void addAttrList(GtAttrList al) { if (al != null) for (GtAttr a : al) attrs.addAttr(a); }

    public void addMetaAttr(GtAttr a) { meta.addAttr(a); }

    public GtAttrList getMetaAttrList() { return meta; }

    /** Deep copy. */
    public GtObject makeCopy() {
        GtObject c = new GtObject();
        c.attrs = attrs.makeCopy();
        c.meta = meta.makeCopy();
        return c;
    }

    @Override public Object clone() { return makeCopy(); }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("{\n");
        for (GtAttr a : attrs) if (a != null) { b.append("  "); a.write(b); b.append('\n'); }
        if (!meta.isEmpty()) { b.append("  meta "); meta.write(b); b.append('\n'); }
        return b.append("}\n").toString();
    }

    /** The first object in the text; when there is none, an object holding the top-level attrs. */
    public static GtObject parse(String text) {
        GtObjectList l = new GtObjectList();
        GtAttrList top = new GtAttrList();
        new GtText(text).file(l, top);
        if (!l.isEmpty()) return l.get(0);
        GtObject o = new GtObject();
        o.attrs.addAll(top);
        return o;
    }
}
