// Stand-in for the host's GtValueList: the ordered values of one attribute.
package COM.ralvarex.gst;

import java.util.Enumeration;
import java.util.Vector;

public class GtValueList extends Vector<GtValue> {
    public GtValueList() { }

    public void addValue(GtValue v) { add(v); }

    /** null when out of range. */
    public GtValue valueAt(int i) { return i >= 0 && i < size() ? get(i) : null; }

    public GtValue getFirstValue() { return valueAt(0); }

    public int getLength() { return size(); }

    public Enumeration<GtValue> values() { return elements(); }

    public void merge(GtValueList other) { if (other != null) addAll(other); }

    /** A new list holding the same values (callers reorder or shrink it); callers always pass null. */
    public GtValueList makeCopy(Object unused) {
        GtValueList c = new GtValueList();
        c.addAll(this);
        return c;
    }

    public boolean contains(GtValue v, boolean ignoreCase) {
        for (GtValue e : this) if (same(e, v, ignoreCase)) return true;
        return false;
    }

    static boolean same(GtValue a, GtValue b, boolean ignoreCase) {
        if (!ignoreCase || a == null || b == null || a.getType() != b.getType()) return java.util.Objects.equals(a, b);
        if (a.getType() == GtValue.STRING) return a.toString().equalsIgnoreCase(b.toString());
        GtAttrList x = a.getAttrListValue(), y = b.getAttrListValue();
        if (x == null || y == null) return a.equals(b);
        if (x.size() != y.size()) return false;
        for (int i = 0; i < x.size(); i++) {
            GtAttr p = x.get(i), q = y.get(i);
            if (!p.getName().equalsIgnoreCase(q.getName()) || p.all().size() != q.all().size()) return false;
            for (int j = 0; j < p.all().size(); j++)
                if (!same(p.all().get(j), q.all().get(j), true)) return false;
        }
        return true;
    }

    /** 1 = ascending natural order, any other mode descending. */
    public void sort(int mode) {
        sort(mode == 1 ? java.util.Comparator.nullsFirst(java.util.Comparator.<GtValue>naturalOrder())
                       : java.util.Comparator.nullsFirst(java.util.Comparator.<GtValue>reverseOrder()));
    }

    /** The values' text joined with ", ". */
    public String valueListToString() {
        StringBuilder b = new StringBuilder();
        for (GtValue v : this) b.append(b.length() > 0 ? ", " : "").append(v == null ? "" : v.toString());
        return b.toString();
    }
}
