// Stand-in for the host's GtAttrList: an ordered list of attributes with look-ups by name.
package COM.ralvarex.gst;

import java.util.Enumeration;
import java.util.Vector;

/** {@link #toString()} writes the text form {@code { a = 1; b = "x"; }}; {@link #parse(String)} reads it. */
public class GtAttrList extends Vector<GtAttr> {
    public GtAttrList() { }
    public GtAttrList(GtAttr a) { add(a); }

    /** Replaces the first attr of the same name in place, else appends. */
    public void addAttr(GtAttr a) {
        for (int i = 0; i < size(); i++)
            if (a != null && get(i) != null && java.util.Objects.equals(get(i).getName(), a.getName())) { set(i, a); return; }
        add(a);
    }

    /** null when absent. */
    public GtAttr getAttr(String name) {
        for (GtAttr a : this) if (a != null && java.util.Objects.equals(a.getName(), name)) return a;
        return null;
    }

    /** The named attr, else the first of that name inside an attr-list value (depth first, e.g. in a selected
     *  row under a table's selection); null when absent. */
    public GtAttr findAttr(String name) {
        GtAttr a = getAttr(name);
        for (int i = 0; a == null && i < size(); i++)
            if (get(i) != null) for (GtValue v : get(i).all())
                if (a == null && v != null && v.getAttrListValue() != null) a = v.getAttrListValue().findAttr(name);
        return a;
    }

    /** First value of the named attr; null when the attr is absent or has no values. */
    public GtValue getSingleValueForAttr(String name) { return GtAttr.firstValue(getAttr(name)); }

    public GtValue findSingleValueForAttr(String name) { return getSingleValueForAttr(name); }

    /** Live value list; null when the attr is absent. */
    public GtValueList getValueListForAttr(String name) {
        GtAttr a = getAttr(name);
        return a == null ? null : a.getValueList();
    }

    public void removeAttr(String name) { removeIf(a -> a != null && java.util.Objects.equals(a.getName(), name)); }

    /** Deep copy. */
    public GtAttrList makeCopy() {
        GtAttrList c = new GtAttrList();
        for (GtAttr a : this) c.add(a == null ? null : a.makeCopy());
        return c;
    }

    public Enumeration<GtAttr> attributes() { return elements(); }

    /** One attr a line, in the text form. */
    public String getAsString() {
        StringBuilder b = new StringBuilder();
        for (GtAttr a : this) if (a != null) { a.write(b); b.append('\n'); }
        return b.toString();
    }

    @Override public synchronized String toString() { StringBuilder b = new StringBuilder(); write(b); return b.toString(); }

    void write(StringBuilder b) {
        b.append('{');
        for (GtAttr a : this) if (a != null) { b.append(' '); a.write(b); }
        b.append(" }");
    }

    /** Reads the attrs of the first {@code { ... }} group in the text, or, when the text does not start
     *  with '{', the attrs written at its top level. */
    public static GtAttrList parse(String text) { return new GtText(text).attrList(); }
}
