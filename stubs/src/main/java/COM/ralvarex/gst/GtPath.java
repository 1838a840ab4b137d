// Stand-in for the host's GtPath: path queries over an object's attrs or over one attr.
package COM.ralvarex.gst;

import java.util.ArrayList;
import java.util.List;

/**
 * Path syntax: {@code /a/b/c}, leading '/' optional. Each step is an attr name (spaces allowed); a step
 * descends into the attr-list values of all attrs matched by the step before. Filters on a step:
 * {@code step[k=v]} keeps the attr when the attr list holding it has an attr {@code k} with a value whose
 * text is {@code v}; {@code step[@=v]} keeps it when one of its own values has text {@code v}. A {@code v}
 * of {@code ?} takes the next value of the parameter list. Over an object the first step is looked up in
 * its attr list; over an attr the path starts at the first step (or dotted run of steps, "a.b") that names
 * that attr itself, else among the attrs of its values.
 */
public class GtPath {
    private GtPath() { }

    public static GtPath newInstance() { return new GtPath(); }

    public GtValue selectFirstValue(GtObject o, String path) { return o == null ? null : first(select(o.getAttrList(), null, path, null)); }
    public GtValue selectFirstValue(GtAttr a, String path) { return first(select(null, a, path, null)); }

    public GtAttr selectFirstAttr(GtAttr a, String path) {
        List<GtAttr> r = select(null, a, path, null);
        return r.isEmpty() ? null : r.get(0);
    }

    public boolean contains(GtAttr a, String path, GtValueList params) { return !select(null, a, path, params).isEmpty(); }

    public GtValueList selectValues(GtAttr a, String path) {
        GtValueList r = new GtValueList();
        for (GtAttr m : select(null, a, path, null)) r.addAll(m.all());
        return r;
    }

    private static GtValue first(List<GtAttr> r) {
        for (GtAttr a : r) if (!a.all().isEmpty()) return a.all().get(0);
        return null;
    }

    private static List<GtAttr> select(GtAttrList top, GtAttr root, String path, GtValueList params) {
        List<String> steps = new ArrayList<>();
        for (String s : path.split("/")) if (!s.trim().isEmpty()) steps.add(s.trim());
        List<GtAttr> cur = new ArrayList<>();
        int i = 0;
        if (root != null) {
            cur.add(root);
            String join = "";
            for (int k = 1; k <= steps.size(); k++) {
                join += (k > 1 ? "." : "") + stepName(steps.get(k - 1));
                if (join.equals(root.getName()) || stepName(steps.get(k - 1)).equals(root.getName())) {
                    if (!filters(root, steps.get(k - 1), null, params, offset(steps, k - 1))) return new ArrayList<>();
                    i = k;
                    break;
                }
            }
        } else if (top != null && !steps.isEmpty()) {
            for (GtAttr a : top) if (match(a, steps.get(0), top, params, 0)) cur.add(a);
            i = 1;
        }
        for (; i < steps.size() && !cur.isEmpty(); i++) {
            List<GtAttr> next = new ArrayList<>();
            for (GtAttr a : cur)
                for (GtValue v : a.all()) {
                    GtAttrList l = v == null ? null : v.getAttrListValue();
                    if (l != null) for (GtAttr c : l) if (match(c, steps.get(i), l, params, offset(steps, i))) next.add(c);
                }
            cur = next;
        }
        return cur;
    }

    /** Number of '?' in the steps before step {@code i}. */
    private static int offset(List<String> steps, int i) {
        int n = 0;
        for (String s : steps.subList(0, i)) n += s.length() - s.replace("?", "").length();
        return n;
    }

    private static String stepName(String step) {
        int b = step.indexOf('[');
        return (b < 0 ? step : step.substring(0, b)).trim();
    }

    private static boolean match(GtAttr a, String step, GtAttrList holder, GtValueList params, int param) {
        return a != null && stepName(step).equals(a.getName()) && filters(a, step, holder, params, param);
    }

    private static boolean filters(GtAttr a, String step, GtAttrList holder, GtValueList params, int param) {
        int b = step.indexOf('[');
        while (b >= 0) {
            int e = step.indexOf(']', b);
            String f = step.substring(b + 1, e < 0 ? step.length() : e);
            int eq = f.indexOf('=');
            String k = f.substring(0, eq).trim(), v = f.substring(eq + 1).trim();
            if (v.equals("?")) {
                GtValue pv = params == null ? null : params.valueAt(param++);
                v = pv == null ? null : pv.toString();
            } else if (v.length() > 1 && (v.startsWith("\"") || v.startsWith("'"))) v = v.substring(1, v.length() - 1);
            GtValueList vl = k.equals("@") ? a.getValueList() : holder == null ? null : holder.getValueListForAttr(k);
            boolean ok = false;
            if (vl != null && v != null) for (GtValue x : vl) ok |= x != null && v.equals(x.toString());
            if (!ok) return false;
            b = e < 0 ? -1 : step.indexOf('[', e);
        }
        return true;
    }
}
