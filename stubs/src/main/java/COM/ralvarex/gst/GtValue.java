// Stand-in for the host's GtValue: one scalar value (string, int, long, time, boolean, 64-bit unsigned,
// connection handle) or an attribute list (nesting). Value equality, hashing and ordering.
package COM.ralvarex.gst;

import COM.ralvarex.rpc.lg_uint64_t;
import COM.ralvarex.rpc.nulong_t;
import java.util.Objects;

public class GtValue implements Comparable<GtValue> {
    static final int NONE = 0, INT = 1, LONG = 2, UINT64 = 3, HANDLE = 4, BOOLEAN = 5, STRING = 6, LIST = 9, TIME = 10;

    private int type;
    private Object v;

    private GtValue(int type, Object v) { this.type = type; this.v = v; }

    public GtValue() { this(NONE, null); }
    public GtValue(String s) { this(STRING, s); }
    public GtValue(boolean b) { this(BOOLEAN, b); }
    public GtValue(int i) { this(INT, i); }
    public GtValue(long l) { this(LONG, l); }
    public GtValue(lg_uint64_t u) { this(UINT64, u); }
    public GtValue(nulong_t h) { this(HANDLE, h); }
    /** Keeps its own deep copy of the given attrs (later changes to {@code al}, or to the attrs and lists in it,
     *  do not show here: one list built up step by step gives one value a step). */
    public GtValue(GtAttrList al) { this(LIST, al == null ? null : al.makeCopy()); }
    public GtValue(GtAttr a) { this(LIST, new GtAttrList(a)); }

    public static GtValue createGtValueTime(long secs) { return new GtValue(TIME, secs); }

    public int getType() { return type; }

    public String getStringValue() { return type == STRING ? (String) v : v == null ? null : toString(); }
    public void setStringValue(String s) { type = STRING; v = s; }

    public GtAttrList getAttrListValue() { return type == LIST ? (GtAttrList) v : null; }
    public void setAttrListValue(GtAttrList al) { type = LIST; v = al; }

    public boolean getBooleanValue() {
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).longValue() != 0;
        return v instanceof String && Boolean.parseBoolean(((String) v).trim());
    }
    public void setBooleanValue(boolean b) { type = BOOLEAN; v = b; }

    /** Unchecked NumberFormatException when the value cannot be read as an int. */
    public int getIntValue() {
        if (v instanceof Integer) return (Integer) v;
        if (v instanceof Number) return Math.toIntExact(((Number) v).longValue());
        if (v instanceof String) return Integer.parseInt(((String) v).trim());
        throw new NumberFormatException("not an int value: " + this);
    }

    public long getTimeValue() {
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof String) return Long.parseLong(((String) v).trim());
        throw new NumberFormatException("not a time value: " + this);
    }
    public void setTimeValue(long secs) { type = TIME; v = secs; }

    public lg_uint64_t get_lg_uint64_t_value() {
        if (v instanceof lg_uint64_t) return (lg_uint64_t) v;
        if (v instanceof Number) return new lg_uint64_t(((Number) v).longValue());
        if (v instanceof String) return new lg_uint64_t(new java.math.BigInteger(((String) v).trim()).toByteArray());
        throw new NumberFormatException("not a 64-bit value: " + this);
    }
    public void set_lg_uint64_t_value(lg_uint64_t u) { type = UINT64; v = u; }

    /** Callers assign the result to lg_uint64_t or to Long: a 64-bit unsigned value (text form 123U) gives
     *  lg_uint64_t, any other number gives Long. */
    @SuppressWarnings("unchecked")
    public <T> T getLongValue() {
        if (v instanceof lg_uint64_t || v instanceof Long) return (T) v;
        if (v instanceof Number) return (T) Long.valueOf(((Number) v).longValue());
        if (v instanceof String) return (T) Long.valueOf(((String) v).trim());
        throw new NumberFormatException("not a long value: " + this);
    }

    /** Absorbs a misplaced parenthesis in one caller: {@code addValue(new GtValue(b).booleanValue())}. */
    public GtValue booleanValue() { return this; }

    public int getLength() {
        if (v instanceof GtAttrList) return ((GtAttrList) v).size();
        return v == null ? 0 : toString().length();
    }

    public GtValue makeCopy() {
        return new GtValue(type, v instanceof GtAttrList ? ((GtAttrList) v).makeCopy() : v);
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GtValue)) return false;
        GtValue g = (GtValue) o;
        return type == g.type && Objects.equals(v, g.v);
    }

    @Override public int hashCode() { return type * 31 + Objects.hashCode(v); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public int compareTo(GtValue o) {
        if (v == null || o.v == null) return v == null ? (o.v == null ? 0 : -1) : 1;
        if (v instanceof Number && o.v instanceof Number) {
            if (v instanceof java.math.BigInteger || o.v instanceof java.math.BigInteger)
                return new java.math.BigInteger(v.toString()).compareTo(new java.math.BigInteger(o.v.toString()));
            return Long.compare(((Number) v).longValue(), ((Number) o.v).longValue());
        }
        if (v.getClass() == o.v.getClass() && v instanceof Comparable) return ((Comparable) v).compareTo(o.v);
        return toString().compareTo(o.toString());
    }

    /** String: its raw text ("" for null); time: epoch seconds; numbers: decimal; list: its text form. */
    @Override public String toString() { return v == null || type == HANDLE ? "" : v.toString(); }

    void write(StringBuilder b) {
        switch (type) {
            case STRING: if (v != null) { GtText.quote(b, (String) v); return; } break;
            case INT: case BOOLEAN: b.append(v); return;
            case LONG: b.append(v).append('L'); return;
            case UINT64: b.append(v).append('U'); return;
            case TIME: b.append('T').append(v); return;
            case LIST: if (v != null) { ((GtAttrList) v).write(b); return; } break;
            default: break;
        }
        b.append("null");
    }
}
