// Stand-in for the host's GtAttr: a named attribute holding an ordered list of values; getValueList() answers null
// until a value or a list is added.
package COM.ralvarex.gst;

import java.util.Objects;

public class GtAttr {
    private String name;
    private GtValueList values;

    public GtAttr() { }
    public GtAttr(String name) { this.name = name; }
    /** The type code (5 boolean, 6 string, 9 attr list, 10 time) only describes the values added later. */
    public GtAttr(String name, int type) { this.name = name; }
    public GtAttr(String name, GtValue v) { this.name = name; if (v != null) addValue(v); }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public GtValueList getValueList() { return values; }
    public void addValue(GtValue v) { if (values == null) values = new GtValueList(); values.add(v); }
    public void addValueList(GtValueList vl) { if (vl == null) return; if (values == null) values = new GtValueList(); values.addAll(vl); }

    /** Deep copy. */
    public GtAttr makeCopy() {
        GtAttr c = new GtAttr(name);
        if (values != null) c.addValueList(new GtValueList());
        for (GtValue v : all()) c.values.add(v == null ? null : v.makeCopy());
        return c;
    }

    /** The values' text (not "name=value"). */
    public String getAsString() { return all().valueListToString(); }

    public static GtValue firstValue(GtAttr a) { return a == null ? null : a.all().getFirstValue(); }

    /** The values; an empty list when there are none. */
    GtValueList all() { return values == null ? new GtValueList() : values; }

    public static String firstStringValue(GtAttr a) {
        GtValue v = firstValue(a);
        return v == null ? null : v.getStringValue();
    }

    @Override public boolean equals(Object o) {
        return o instanceof GtAttr && Objects.equals(name, ((GtAttr) o).name) && all().equals(((GtAttr) o).all());
    }

    @Override public int hashCode() { return Objects.hashCode(name) * 31 + all().hashCode(); }

    /** The attr in the text form: {@code name = v1, v2;}. */
    @Override public String toString() { StringBuilder b = new StringBuilder(); write(b); return b.toString(); }

    void write(StringBuilder b) {
        GtText.name(b, name);
        String sep = " = ";
        for (GtValue v : all()) {
            b.append(sep);
            if (v == null) b.append("null"); else v.write(b);
            sep = ", ";
        }
        b.append(';');
    }
}
