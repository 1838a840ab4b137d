// Stand-in for the host's TreeGtAttrDisplay: the tree component given as the source of tree events.
// Holds a JTree model (never shown) built from the panel's tree values, and the check toggles the
// browse table asks for.
package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.Vector;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Nodes are the attr lists of the tree values and of their "children". The selected (highlighted)
 * node is set by a "select_node" path; the panel selection of the tree holds the checked paths in the
 * same nested form (root first, children under "children"), and the selection model counts them.
 */
public class TreeGtAttrDisplay {
    public final JTree tree = new JTree(new DefaultTreeModel(null));
    /** Its count is that of the checked paths; its selection path is the highlighted node. */
    public final TreeSelectionModel selectionModel = new DefaultTreeSelectionModel() {
        @Override public int getSelectionCount() { return paths(panel.getSelectionValues(name)); }
    };
    private final GtObjectPanel panel;
    private final String name;
    private GtAttrList selected;

    public TreeGtAttrDisplay(GtObjectPanel panel, String name) {
        this.panel = panel;
        this.name = name;
        tree.setSelectionModel(selectionModel);
        rebuild();
    }

    public String getName() { return name; }

    /** Rebuilds the nodes from the panel values (call after changing them in place). */
    public void rebuild() {
        GtValueList vl = panel.getValues(name);
        GtAttrList root;
        if (vl.size() == 1 && vl.get(0) != null && vl.get(0).getAttrListValue() != null) root = vl.get(0).getAttrListValue();
        else {
            root = new GtAttrList();
            GtAttr c = new GtAttr("children");
            c.addValueList(vl);
            root.add(c);
        }
        ((DefaultTreeModel) tree.getModel()).setRoot(new GtAttrListTreeNode(null, root));
        select(selected);
    }

    /** Selects the node a path names (root first, one child a level under "children"); null clears. */
    public void select(GtAttrList sel) {
        selected = sel;
        GtAttrListTreeNode n = (GtAttrListTreeNode) tree.getModel().getRoot();
        if (n == null || sel == null) { selectionModel.clearSelection(); return; }
        TreePath path = new TreePath(n);
        if (n.userObject.attrList.getAttr("name") == null) sel = wrapRoot(sel);
        else if (!Objects.equals(n.name(), str(sel.getSingleValueForAttr("name")))) { selectionModel.clearSelection(); return; }
        for (GtValue c = first(sel); c != null && c.getAttrListValue() != null; c = first(c.getAttrListValue())) {
            GtAttrListTreeNode child = n.child(str(c.getAttrListValue().getSingleValueForAttr("name")));
            if (child == null) break;
            path = path.pathByAddingChild(n = child);
        }
        selectionModel.setSelectionPath(path);
    }

    /** The treeExpanded data for the node at {@code names} (root first): the node values from the root, or empty. */
    public Vector<Object> expansionPath(List<String> names) {
        Vector<Object> v = new Vector<>();
        GtAttrListTreeNode n = (GtAttrListTreeNode) tree.getModel().getRoot();
        if (n != null && n.name() == null) v.add(new GtValue(n.userObject.attrList));
        for (String s : names) {
            n = n == null ? null : n.name() != null && v.isEmpty() && s.equals(n.name()) ? n : n.child(s);
            if (n == null) return new Vector<>();
            v.add(new GtValue(n.userObject.attrList));
        }
        return v;
    }

    /** Applies a treeExpanded answer ([children] or [children, hidden children]) to the node at {@code names}. */
    public void expanded(List<String> names, Vector<?> reply) {
        // an answer that lists no node leaves the node's children as they are
        if (expansionPath(names).isEmpty() || reply == null || reply.stream().allMatch(l -> l instanceof GtValueList && ((GtValueList) l).isEmpty())) return;
        GtAttrListTreeNode n = (GtAttrListTreeNode) tree.getModel().getRoot();
        for (int i = 0; i < names.size(); i++) n = i == 0 && names.get(0).equals(n.name()) ? n : n.child(names.get(i));
        GtAttrList node = n.userObject.attrList;
        String[] keys = {"children", "hidden_nodes"};
        for (int i = 0; i < reply.size() && i < 2; i++) {
            GtAttr a = new GtAttr(keys[i]);
            a.addValueList((GtValueList) reply.get(i));
            node.addAttr(a);
        }
        rebuild();
    }

    /** Checks or unchecks a directory child of the selected node and reports treePathChecked. */
    public void toggleChild(String child) { toggle(child, "children"); }

    /** Checks or unchecks a file (hidden node) of the selected node and reports treePathChecked. */
    public void toggleHiddenChild(String child) { toggle(child, "hidden_nodes"); }

    /** Checked nodes carry the shown node's attrs (without its children). */
    private void toggle(String child, String kind) {
        TreePath tp = selectionModel.getSelectionPath();
        if (tp == null) return;
        List<String> names = new ArrayList<>();
        List<GtAttrList> shown = new ArrayList<>();
        for (Object o : tp.getPath()) if (((GtAttrListTreeNode) o).name() != null) {
            names.add(((GtAttrListTreeNode) o).name());
            shown.add(((GtAttrListTreeNode) o).userObject.attrList);
        }
        GtValueList kids = ((GtAttrListTreeNode) tp.getLastPathComponent()).userObject.attrList.getValueListForAttr(kind);
        GtValue c = kids == null ? null : named(kids, child);
        names.add(child);
        shown.add(c == null ? new GtAttrList(new GtAttr("name", new GtValue(child))) : c.getAttrListValue());
        List<GtValueList> levels = new ArrayList<>();
        levels.add(panel.getSelectionValues(name));
        for (int i = 0; i < names.size() - 1; i++) {
            GtValueList level = levels.get(i);
            GtValue found = named(level, names.get(i));
            if (found == null) level.add(found = new GtValue(checked(shown.get(i))));
            if (found.getAttrListValue().getAttr("children") == null) found.getAttrListValue().addAttr(new GtAttr("children"));
            found.getAttrListValue().getAttr("children").addValueList(new GtValueList());
            levels.add(found.getAttrListValue().getValueListForAttr("children"));
        }
        GtValueList last = levels.get(levels.size() - 1);
        GtValue hit = named(last, child);
        if (hit == null) last.add(new GtValue(checked(shown.get(names.size() - 1))));
        else {
            last.remove(hit);
            for (int i = levels.size() - 1; i > 0 && levels.get(i).isEmpty(); i--) levels.get(i - 1).remove(named(levels.get(i - 1), names.get(i - 1)));
        }
        GtAttrList chain = null;
        for (int i = names.size() - 1; i >= 0; i--) {
            GtAttrList al = checked(shown.get(i));
            if (chain != null) al.add(new GtAttr("children", new GtValue(chain)));
            chain = al;
        }
        GtAttr data = new GtAttr(name.substring(name.indexOf('.') + 1), new GtValue(chain));
        panel.fireEvent("treePathChecked", name, data);
    }

    /** The number of checked paths: the nodes without checked children. */
    private static int paths(GtValueList nodes) {
        int n = 0;
        for (GtValue v : nodes) {
            GtValueList c = v == null || v.getAttrListValue() == null ? null : v.getAttrListValue().getValueListForAttr("children");
            n += c == null || c.isEmpty() ? 1 : paths(c);
        }
        return n;
    }

    private static GtValue named(GtValueList vl, String n) {
        for (GtValue v : vl) if (v != null && v.getAttrListValue() != null && n.equals(str(v.getAttrListValue().getSingleValueForAttr("name")))) return v;
        return null;
    }

    private static GtAttrList checked(GtAttrList shown) {
        GtAttrList al = shown.makeCopy();
        al.removeAttr("children");
        al.removeAttr("hidden_nodes");
        return al;
    }

    private static GtAttrList wrapRoot(GtAttrList sel) { return new GtAttrList(new GtAttr("children", new GtValue(sel))); }

    private static GtValue first(GtAttrList al) {
        GtValueList c = al.getValueListForAttr("children");
        return c == null ? null : c.getFirstValue();
    }

    private static String str(GtValue v) { return v == null ? null : v.toString(); }

    /** The user object of a node: its attr list ("name", "children", "hidden_nodes"). */
    public static class GtAttrListUserObject {
        public GtAttrList attrList;

        public GtAttrListUserObject(GtAttrList attrList) { this.attrList = attrList; }

        @Override public String toString() { return String.valueOf(attrList.getSingleValueForAttr("name")); }
    }

    /** A tree node over one attr list; its children are the attr lists under "children". */
    public static class GtAttrListTreeNode implements TreeNode {
        private final GtAttrListTreeNode parent;
        private final GtAttrListUserObject userObject;
        private final List<GtAttrListTreeNode> kids = new ArrayList<>();

        public GtAttrListTreeNode(GtAttrListTreeNode parent, GtAttrList al) {
            this.parent = parent;
            userObject = new GtAttrListUserObject(al);
            GtValueList c = al.getValueListForAttr("children");
            if (c != null) for (GtValue v : c) if (v != null && v.getAttrListValue() != null) kids.add(new GtAttrListTreeNode(this, v.getAttrListValue()));
        }

        public Object getUserObject() { return userObject; }

        String name() { return str(userObject.attrList.getSingleValueForAttr("name")); }

        GtAttrListTreeNode child(String n) {
            for (GtAttrListTreeNode k : kids) if (Objects.equals(k.name(), n)) return k;
            return null;
        }

        @Override public Enumeration<GtAttrListTreeNode> children() { return Collections.enumeration(kids); }
        @Override public TreeNode getChildAt(int i) { return kids.get(i); }
        @Override public int getChildCount() { return kids.size(); }
        @Override public TreeNode getParent() { return parent; }
        @Override public int getIndex(TreeNode n) { return kids.indexOf(n); }
        @Override public boolean getAllowsChildren() { return true; }
        @Override public boolean isLeaf() { return kids.isEmpty(); }
        @Override public String toString() { return userObject.toString(); }
    }
}
