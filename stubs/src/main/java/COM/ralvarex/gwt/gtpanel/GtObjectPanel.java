// Stand-in for the host's GtObjectPanel: the values, selections, flags and display state of the
// components of a wizard or dialog, by component name ("prefix.short" or a bare name). No widgets.
package COM.ralvarex.gwt.gtpanel;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.CalendarFieldGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Each component keeps a value attr (named by its short name), a selection attr, its meta (kind,
 * options, and every attr given to updateMeta) and flags. Reads give back what was set; the value reads
 * (getValue..InPanel, getValue) give the reader's own copies; read without values, an attr has no value list and a
 * value list read is null.
 * getAttr/getSelection of "a.b" give the nested form {@code a = { b = values; }}; of a bare name, the
 * attr itself. Trees read their selection (the checked nodes) through getValue...InPanel.
 */
public class GtObjectPanel {
    /** One component's state. */
    private static class Component {
        final String name, prefix, shortName;
        final GtAttrList meta = new GtAttrList();
        final Map<String, Boolean> flags = new LinkedHashMap<>();
        final Set<String> disabledOptions = new HashSet<>();
        GtAttr value, selection;
        boolean readOnly;
        int page = -1;
        Object display;

        Component(String name) {
            this.name = name;
            int i = name.indexOf('.');
            prefix = i > 0 ? name.substring(0, i) : null;
            shortName = i > 0 ? name.substring(i + 1) : name;
            value = named(this, null);
            selection = named(this, null);
        }

        String getKind() { GtValue k = meta.getSingleValueForAttr("kind"); return k == null ? null : k.getStringValue(); }
        boolean is(String kind) { return kind.equals(getKind()); }
    }

    private final Map<String, Component> comps = new LinkedHashMap<>();
    /** A name declared on several pages: its own component on each page (comps holds the one meant now). */
    private final Map<String, Map<Integer, Component>> perPage = new HashMap<>();
    private GtActionListener listener;
    private final Set<String> firing = new HashSet<>();
    private String focus;

    public GtObjectPanel() { }

    /** A panel over a components meta ({@code name = { kind = ..; ... }; ...}). */
    public GtObjectPanel(GtAttrList componentsMeta) { addComponents(componentsMeta, -1); }

    // ---- host side ----

    /** Registers the components (and their nested {@code components}) of one page; a component's
     *  initial value (meta {@code value}, else false / the first option) is set when it has none. */
    public void addComponents(GtAttrList componentsMeta, int page) {
        if (componentsMeta == null) return;
        for (GtAttr a : componentsMeta) {
            if (a == null || a.getName() == null) continue;
            Component c = comp(a.getName());
            if (c.page >= 0 && c.page != page) {
                perPage.computeIfAbsent(c.name, k -> new HashMap<>()).putIfAbsent(c.page, c);
                perPage.get(c.name).put(page, c = new Component(c.name));
            }
            c.page = page;
            GtAttrList m = firstList(a);
            if (m == null) continue;
            for (GtAttr x : m) if (x != null && !"components".equals(x.getName())) c.meta.addAttr(x.makeCopy());
            GtValueList init = m.getValueListForAttr("value");
            String[] o = getOptions(c.name);
            boolean unset = c.value.getValueList().isEmpty();
            if (unset && init != null) setValues(c, init.makeCopy(null));
            else if (unset && c.is("checkbox")) setValues(c, list(new GtValue(false)));
            else if (unset && o.length > 0 && (c.is("radio") || c.is("tabs") || c.is("card") || c.is("combo"))) setValues(c, list(new GtValue(o[0])));
            if (c.is("tabs")) c.selection = named(c, c.value.getValueList());
            GtValue nested = m.getSingleValueForAttr("components");
            addComponents(nested == null ? null : nested.getAttrListValue(), page);
        }
    }

    /** Receives the events the panel raises itself (calendar dataChanged, tree selectionChanged, a combo the plug-in changed). */
    public void setActionListener(GtActionListener l) { listener = l; }

    /** Component names in registration order (all pages). */
    public List<String> getComponentNames() { return new ArrayList<>(comps.keySet()); }

    /** Names of the components registered for a page. */
    public List<String> getComponentNames(int page) {
        List<String> r = new ArrayList<>();
        for (Component c : comps.values()) if (c.page == page || perPage.containsKey(c.name) && perPage.get(c.name).containsKey(page)) r.add(c.name);
        return r;
    }

    /** A name declared on several pages means its component on the shown page, else on the target page of a
     *  move under way, else the one meant last. */
    public void showPages(int shown, int target) {
        for (Map<Integer, Component> m : perPage.values()) {
            Component c = m.containsKey(shown) ? m.get(shown) : m.get(target);
            if (c != null) comps.put(c.name, c);
        }
    }

    public boolean hasComponent(String name) { return comps.containsKey(name); }

    public String getComponentKind(String name) { Component c = comps.get(name); return c == null ? null : c.getKind(); }

    /** The component's meta: kind, options and all updateMeta payload attrs (live). */
    public GtAttrList getComponentMeta(String name) { return comp(name).meta; }

    /** Radio labels, combo/list domain, tab or card names, or table columns. */
    public String[] getOptions(String name) {
        Component c = comps.get(name);
        if (c == null) return new String[0];
        for (String k : new String[] {"radio_names", "domain", "tabs", "cards", "columns"}) {
            GtValueList vl = c.meta.getValueListForAttr(k);
            if (vl != null) {
                List<String> r = new ArrayList<>();
                for (GtValue v : vl) if (v != null) r.add(v.toString());
                return r.toArray(new String[0]);
            }
        }
        return new String[0];
    }

    /** False when read-only, disabled by flags or setPanelEnabled, or invisible. */
    public boolean isEnabled(String name) {
        Component c = comps.get(name);
        return c == null || !c.readOnly && !Boolean.FALSE.equals(c.flags.get("enabled")) && !Boolean.TRUE.equals(c.flags.get("invisible"));
    }

    /** A number field: its meta says {@code numeric = true;}. */
    public boolean isNumeric(String name) {
        Component c = comps.get(name);
        return c != null && new GtValue(true).equals(c.meta.getSingleValueForAttr("numeric"));
    }

    public boolean isOptionEnabled(String pane, String option) {
        Component c = comps.get(pane);
        return c == null || !c.disabledOptions.contains(option);
    }


    /** The component object given as an event's source: a tree, table, button or calendar display, else this panel. */
    public Object getDisplay(String name) {
        Component c = comps.get(name);
        if (c == null) return this;
        if (c.display == null) {
            String k = String.valueOf(c.getKind());
            c.display = k.equals("tree") ? new TreeGtAttrDisplay(this, name)
                    : k.equals("table") ? new TableGtAttrDisplay(name)
                    : k.equals("button") ? new ButtonGtOrnamentDisplay(name)
                    : k.equals("calendar") ? new CalendarFieldGtAttrDisplay(name) : this;
        }
        return c.display;
    }

    /** The component's selection values (live). */
    public GtValueList getSelectionValues(String name) { return comp(name).selection.getValueList(); }

    /** The component's own values (live; rows of a table, roots of a tree). */
    public GtValueList getValues(String name) { return comp(name).value.getValueList(); }

    // ---- values ----

    /** A field whose meta says {@code numeric = true;} throws NumberFormatException when it holds other text. */
    public GtValue getValueForAttrInPanel(String full, String attr) {
        GtValueList vl = getValueListForAttrInPanel(full, attr);
        GtValue v = vl == null ? null : vl.getFirstValue();
        if (v != null && v.getType() == 6 && isNumeric(full)) Integer.parseInt(v.getStringValue().trim());
        return v;
    }

    public String getStringValueForAttrInPanel(String full, String attr) {
        GtValue v = getValueForAttrInPanel(full, attr);
        return v == null ? null : v.getStringValue();
    }

    public GtValueList getValueListForAttrInPanel(String full, String attr) {
        Component c = comps.get(full);
        if (c == null) return null;
        return read(c.is("tree") ? c.selection : c.value).makeCopy().getValueList();
    }

    public void setValueForAttrInPanel(String full, GtValue v) {
        Component c = comp(full);
        GtValue old = c.value.getValueList().getFirstValue();
        setValues(c, v == null ? new GtValueList() : list(v));
        if (c.is("calendar")) fireEvent("dataChanged", full, v);
        if (c.is("combo")) comboChanged(c, old);
    }

    /** A combo whose choice the plug-in changed raises what a user's choice raises: selectionChanged, then dataChanged. */
    private void comboChanged(Component c, GtValue old) {
        GtValue v = c.value.getValueList().getFirstValue();
        if (Objects.equals(old, v)) return;
        fireEvent("selectionChanged", c.name, v == null ? null : v.toString());
        fireEvent("dataChanged", c.name, v == null ? null : v.toString());
    }

    public void setValueListForAttrInPanel(String full, GtValueList vl) { setValues(comp(full), vl == null ? new GtValueList() : vl); }

    /** A bare name: its first value; "a.b" with a value: the nested {@code { b = values; }} as one value. */
    public GtValue getValue(String name) {
        Component c = comps.get(name);
        if (c == null || c.prefix == null || c.value.getValueList().isEmpty()) return getValueForAttrInPanel(name, null);
        return new GtValue(c.value.makeCopy());
    }

    public String getStringValue(String name) { return getStringValueForAttrInPanel(name, null); }

    /** The nested form for "a.b", the value attr itself for a bare name; null for an unknown component. */
    public GtAttr getAttr(String name) {
        Component c = comps.get(name);
        return c == null ? null : wrap(c, c.value);
    }

    /** Takes the nested form (every inner attr is set) or an attr whose values become the component's. */
    public void setAttr(String name, GtAttr a) {
        Component c = comp(name);
        if (a == null) { setValues(c, new GtValueList()); return; }
        GtAttrList inner = c.prefix != null && c.prefix.equals(a.getName()) ? firstList(a) : null;
        if (inner == null) { setValues(c, a.getValueList()); return; }
        for (GtAttr x : inner) if (x != null) setValues(comp(c.prefix + "." + x.getName()), x.getValueList());
    }

    /** The component's value attr (short name); a tree's is its selection (the checked nodes). */
    public GtAttr getNestedAttrInPanel(String name) { Component c = comps.get(name); return c == null ? null : read(c.is("tree") ? c.selection : c.value); }

    /** All components: bare names as attrs, "a.b" grouped under {@code a = { b = ..; ... }}. */
    public GtObject getObject() {
        GtObject o = new GtObject();
        for (Component c : comps.values()) {
            if (c.prefix == null) { o.addAttr(c.value); continue; }
            if (o.getAttrList().getAttr(c.prefix) == null) o.addAttr(new GtAttr(c.prefix, new GtValue(new GtAttrList())));
            firstList(o.getAttrList().getAttr(c.prefix)).add(c.value);
        }
        return o;
    }

    /** Fills the components named by the object's attrs (nested "a = { b = ..; }" reaches "a.b"). */
    public void displayObject(GtObject o) {
        if (o == null || o.getAttrList() == null) return;
        for (GtAttr a : o.getAttrList()) {
            if (a == null) continue;
            boolean group = !comps.containsKey(a.getName()) && comps.keySet().stream().anyMatch(k -> k.startsWith(a.getName() + "."));
            GtAttrList inner = group ? firstList(a) : null;
            if (inner == null) setValues(comp(a.getName()), a.getValueList());
            else for (GtAttr x : inner) if (x != null) setValues(comp(a.getName() + "." + x.getName()), x.getValueList());
        }
    }

    // ---- selections ----

    /** Nested form as getAttr (a copy of a table's selected rows, a radio's selected option); null when nothing is
     *  selected (trees always give the nested form). */
    public GtAttr getSelection(String name) {
        Component c = comps.get(name);
        GtAttr s = c == null ? null : c.is("radio") ? c.value : c.selection;
        if (s == null || s.getValueList().isEmpty() && !c.is("tree")) return null;
        return wrap(c, c.is("table") ? s.makeCopy() : read(s));
    }

    /**
     * "clear_selection" clears; the nested form or an attr named by the component sets the selected
     * values (a tree's checked paths); any other attr (column = value) selects the first row holding
     * it. On a tree, "select_node" = a path from the root: selects that node and raises selectionChanged.
     */
    public void setSelection(String name, GtAttr sel) {
        Component c = comp(name);
        GtValueList vl;
        if (sel == null || "clear_selection".equals(sel.getName()) || sel.getValueList() == null) vl = new GtValueList();
        else if (c.prefix != null && c.prefix.equals(sel.getName()) && firstList(sel) != null) {
            GtAttr in = firstList(sel).getAttr(c.shortName);
            vl = in == null || in.getValueList() == null ? new GtValueList() : in.getValueList();
        } else if (sel.getName() == null || sel.getName().equals(c.shortName) || sel.getName().equals(c.name)
                || "select_node".equals(sel.getName()) || c.is("tree")) vl = sel.getValueList();
        else {
            vl = new GtValueList();
            GtValue want = sel.getValueList().getFirstValue();
            for (GtValue row : c.value.getValueList()) {
                GtAttrList al = row == null ? null : row.getAttrListValue();
                GtValue cell = al == null ? null : al.getSingleValueForAttr(sel.getName());
                if (cell != null && (cell.equals(want) || want != null && cell.toString().equals(want.toString()))) { vl.add(row); break; }
            }
        }
        if (c.is("tree") && "select_node".equals(sel.getName())) {
            GtValue p = vl.getFirstValue();
            ((TreeGtAttrDisplay) getDisplay(name)).select(p == null ? null : p.getAttrListValue());
            fireEvent("selectionChanged", name, named(c, vl));
        } else c.selection = named(c, c.is("tree") ? fill(mergePaths(named(c, vl).makeCopy().getValueList()), c.value.getValueList()) : vl);
    }

    /** Selected tree nodes take the attrs they lack (but children) from the shown node of the same name at the same place. */
    private static GtValueList fill(GtValueList sel, GtValueList shown) {
        if (sel == null || shown == null) return sel;
        for (GtValue s : sel) {
            GtAttrList al = s == null ? null : s.getAttrListValue();
            GtAttrList node = al == null ? null : nodeNamed(shown, al.getSingleValueForAttr("name"));
            if (node == null) continue;
            for (GtAttr a : node) if (a != null && !"children".equals(a.getName()) && !"hidden_nodes".equals(a.getName()) && al.getAttr(a.getName()) == null) al.add(a.makeCopy());
            fill(al.getValueListForAttr("children"), node.getValueListForAttr("children"));
        }
        return sel;
    }

    /** Checked tree paths given one per node (root first) become one tree: nodes of the same name are joined. */
    private static GtValueList mergePaths(GtValueList paths) {
        GtValueList out = new GtValueList();
        for (GtValue p : paths) {
            GtAttrList al = p == null ? null : p.getAttrListValue();
            GtAttrList same = al == null ? null : nodeNamed(out, al.getSingleValueForAttr("name"));
            if (same == null) { out.add(p); continue; }
            GtValueList kids = al.getValueListForAttr("children"), have = same.getValueListForAttr("children");
            if (kids == null || have == null) continue;
            GtValueList all = new GtValueList();
            all.addAll(have);
            all.addAll(kids);
            GtAttr joined = new GtAttr("children");
            joined.addValueList(mergePaths(all));
            same.addAttr(joined);
        }
        return out;
    }

    /** The first tree node in nodes whose "name" is name; null when none is or name is null. */
    private static GtAttrList nodeNamed(GtValueList nodes, GtValue name) {
        if (name != null)
            for (GtValue v : nodes) {
                GtAttrList node = v == null ? null : v.getAttrListValue();
                if (node != null && name.equals(node.getSingleValueForAttr("name"))) return node;
            }
        return null;
    }

    public GtValue getSelectedValueForAttrInPanel(String full, String attr) {
        Component c = comps.get(full);
        return c == null ? null : c.selection.getValueList().getFirstValue();
    }

    public GtValue getSelectedTableValueForAttrInPanel(String table, String attr, String column) {
        GtValueList vl = getSelectedTableValueListForAttrInPanel(table, attr, column);
        return vl == null ? null : vl.getFirstValue();
    }

    /** The column's cell of each selected row; null when no row is selected. */
    public GtValueList getSelectedTableValueListForAttrInPanel(String table, String attr, String column) {
        Component c = comps.get(table);
        if (c == null || c.selection.getValueList().isEmpty()) return null;
        GtValueList r = new GtValueList();
        for (GtValue row : c.selection.getValueList()) {
            GtAttrList al = row == null ? null : row.getAttrListValue();
            GtValue cell = al == null ? null : al.getSingleValueForAttr(column);
            if (cell != null) r.add(cell);
        }
        return r.isEmpty() ? null : r;
    }

    // ---- radio panes, cards ----

    public boolean isRadioSelectedInPanel(String pane, String option) {
        String s = getRadioSelectedInPanel(pane);
        return s != null && s.equals(option);
    }

    public String getRadioSelectedInPanel(String pane) { return getStringValueForAttrInPanel(pane, null); }

    public void selectRadioInPanel(String pane, String option) { setValues(comp(pane), list(new GtValue(option))); }

    public void showCard(String cardPanel, String card) { setValues(comp(cardPanel), list(new GtValue(card))); }

    // ---- state ----

    public void setReadOnlyState(boolean readOnly, String name) { comp(name).readOnly = readOnly; }

    /** Flags such as "checkboxes", "single_checkboxes", "invisible". */
    public void setFlagForAttrInPanel(String name, String flag, boolean on) { comp(name).flags.put(flag, on); }

    public void setPanelEnabled(boolean enabled, String name) { comp(name).flags.put("enabled", enabled); }

    public void setFocusInWindow(String name) { focus = name; }

    /**
     * {@code GtAttr(component, GtValue({payload}))}: every payload attr is kept in the component's
     * meta; "select" picks a radio option / tab, "enabled"/"disabled" with option names switch radio
     * options (without: the whole component), "flags" enabled/disabled/indeterminate, "visible".
     */
    public void updateMeta(GtAttr a) {
        if (a == null) return;
        Component c = comp(a.getName());
        GtAttrList p = firstList(a);
        if (p == null) return;
        for (GtAttr x : p) {
            if (x == null) continue;
            c.meta.addAttr(x);
            String n = x.getName();
            GtValueList vl = x.getValueList() == null ? new GtValueList() : x.getValueList();
            GtValue v = vl.getFirstValue();
            if ("select".equals(n) && v != null) {
                if (c.is("list") || c.is("table") || c.is("tree")) c.selection = named(c, list(v));
                else setValues(c, list(v));
            } else if (("enabled".equals(n) || "disabled".equals(n))) {
                boolean on = "enabled".equals(n);
                if (v == null || v.getType() == 5) c.flags.put("enabled", v == null ? on : on == v.getBooleanValue());
                else for (GtValue o : vl) if (on) c.disabledOptions.remove(o.toString()); else c.disabledOptions.add(o.toString());
            } else if ("flags".equals(n)) {
                for (GtValue f : vl) {
                    String s = String.valueOf(f);
                    if (s.equals("enabled") || s.equals("disabled")) c.flags.put("enabled", s.equals("enabled"));
                    else c.flags.put(s, true);
                }
            } else if ("domain".equals(n)) {
                GtValue cur = c.value.getValueList().getFirstValue();
                if (c.is("combo") && (cur == null || !vl.contains(cur))) { setValues(c, v == null ? new GtValueList() : list(v)); comboChanged(c, cur); }
            } else if ("visible".equals(n) && v != null) c.flags.put("invisible", !(v.getType() == 5 ? v.getBooleanValue() : "true".equalsIgnoreCase(v.toString())));
        }
    }

    // ---- helpers ----

    private Component comp(String name) { return comps.computeIfAbsent(name, Component::new); }

    private void setValues(Component c, GtValueList vl) {
        if (vl == null) vl = new GtValueList();
        if (c.is("textarea")) vl = lines(vl);
        else if (c.is("text") || c.is("password") || c.is("combo")) vl = nonEmpty(vl);
        GtValueList old = c.selection.getValueList();
        c.value = named(c, vl);
        if (c.is("table") || c.is("list") || c.is("combo")) {
            GtValueList keep = new GtValueList();
            for (GtValue s : old) if (vl.contains(s)) keep.add(s);
            if (keep.size() != old.size()) c.selection = named(c, keep);
        }
        if (c.is("tabs")) c.selection = named(c, vl);
        if (c.is("tree")) c.selection = named(c, new GtValueList());
        if (c.display instanceof TreeGtAttrDisplay) ((TreeGtAttrDisplay) c.display).rebuild();
    }

    /** A multi-line text box holds one value a non-empty line of the text set to it. */
    private static GtValueList lines(GtValueList vl) {
        GtValueList r = new GtValueList();
        for (GtValue v : vl)
            if (v != null && v.getType() == 6) { for (String l : v.getStringValue().split("\n")) if (!l.trim().isEmpty()) r.add(new GtValue(l.trim())); }
            else r.add(v);
        return r;
    }

    /** An empty text field holds no value. */
    private static GtValueList nonEmpty(GtValueList vl) {
        GtValueList r = new GtValueList();
        for (GtValue v : vl) if (v == null || v.getType() != 6 || !"".equals(v.getStringValue())) r.add(v);
        return r;
    }

    private static GtAttr named(Component c, GtValueList vl) {
        GtAttr a = new GtAttr(c.shortName);
        a.addValueList(vl == null ? new GtValueList() : vl);
        return a;
    }

    /** A component attr as the plug-in reads it: without values it has no value list. */
    private static GtAttr read(GtAttr a) {
        return a.getValueList().isEmpty() ? new GtAttr(a.getName()) : a;
    }

    private static GtAttr wrap(Component c, GtAttr a) {
        return c.prefix == null ? a : new GtAttr(c.prefix, new GtValue(a));
    }

    private static GtAttrList firstList(GtAttr a) {
        GtValue v = a.getValueList() == null ? null : a.getValueList().getFirstValue();
        return v == null ? null : v.getAttrListValue();
    }

    private static GtValueList list(GtValue v) { GtValueList l = new GtValueList(); l.add(v); return l; }

    /** Raises an event to the listener unless one for the same component is already running. */
    public void fireEvent(String command, String name, Object data) {
        if (listener == null || !firing.add(name)) return;
        try { listener.gtActionPerformed(new GtActionEvent(getDisplay(name), command, name, data)); }
        finally { firing.remove(name); }
    }
}
