// Stand-in for the host's GwtWizard: the wizard engine and its state (pages from the plug-in's meta,
// page map, current/next/previous/furthest page, sidebar, buttons, focus, component values). No windows.
package COM.ralvarex.gwt.api;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Page indices: 0..N-1 are the plug-in's pages in meta order, N.. the host pages "page_review",
 * "page_finish", "page_check_results". The page map (entry i = page after page i, -1 = last plug-in
 * page, -2 = not shown) chains the plug-in pages; a -1 entry leads to the host chain (by default
 * review then finish; see {@link #setHostPageChain}). Without a map all plug-in pages follow in order.
 * The host driver sets the Next/Back target ({@link #setNextPage}) before dispatching an event and
 * moves with {@link #setCurrentPage(int)} when the event was not cancelled.
 */
public class GwtWizard {
    public static final String NEXT_BUTTON = "Next";
    public static final String BACK_BUTTON = "Back";
    public static final String CLOSE_BUTTON = "Close";
    public static final String CANCEL_BUTTON = "Cancel";
    public static final String[] HOST_PAGES = {"page_review", "page_finish", "page_check_results"};

    private static class Page {
        final String name;
        String sidebar;
        final GtAttrList components;

        Page(String name, String sidebar, GtAttrList components) { this.name = name; this.sidebar = sidebar; this.components = components; }
    }

    private final List<Page> pages = new ArrayList<>();
    private int pluginPages;
    private int[] pageMap;
    private int[] hostChain;
    private String[] hostChainNames = {HOST_PAGES[0], HOST_PAGES[1]};
    private int current = -1, next = -1, previous = -1, furthest = -1;
    private String nextButtonName = NEXT_BUTTON;
    private final Map<String, Boolean> buttons = new HashMap<>();
    private boolean sidebarFrozen;
    private final GtObjectPanel panel = new GtObjectPanel();
    private final Map<String, GtObject> helpDialogs = new HashMap<>();

    /** A wizard with no pages yet (see {@link #setMeta}). */
    public GwtWizard() { setMeta(null); }

    public GwtWizard(GtObject meta) { setMeta(meta); }

    // ---- host side ----

    /**
     * Builds the pages from the meta: /display_desc/attribute_display/components, one attr a page in
     * index order ({@code sidebar}, {@code components}); without that path, every top-level attr whose
     * value holds {@code components}. Registers the components with the panel (values already set
     * stay) and resets the map, position and buttons.
     */
    public void setMeta(GtObject meta) {
        pages.clear();
        GtAttrList top = meta == null ? null : meta.getAttrList();
        GtAttrList pl = list(list(list(top, "display_desc"), "attribute_display"), "components");
        if (pl == null) {
            pl = new GtAttrList();
            if (top != null) for (GtAttr a : top) if (a != null && list(single(a), "components") != null) pl.add(a);
        }
        for (GtAttr a : pl) {
            if (a == null) continue;
            GtAttrList p = single(a);
            GtValue sb = p == null ? null : p.getSingleValueForAttr("sidebar");
            pages.add(new Page(a.getName(), sb == null ? a.getName() : sb.toString(), list(p, "components")));
        }
        pluginPages = pages.size();
        String[] labels = {"Review", "Finish", "Check Results"};
        for (int i = 0; i < HOST_PAGES.length; i++) pages.add(new Page(HOST_PAGES[i], labels[i], null));
        for (int i = 0; i < pages.size(); i++) panel.addComponents(pages.get(i).components, i);
        pageMap = null;
        setHostPageChain(hostChainNames);
        current = getFirstPage();
        furthest = current;
        next = previous = -1;
        buttons.clear();
        nextButtonName = NEXT_BUTTON;
    }

    /** Number of plug-in pages (host pages follow from this index). */
    public int getPageCount() { return pluginPages; }

    /** The page map installed by the plug-in (interaction.updateWizardPageMap / modifyWizardAttributeDisplay). */
    public void setPageMap(int[] map) {
        pageMap = map == null ? null : map.clone();
        if (current < 0 || current < pluginPages && !isActive(current)) current = getFirstPage();
        if (furthest < current) furthest = current;
    }

    public int[] getPageMap() { return pageMap == null ? null : pageMap.clone(); }

    /** The host pages walked after the last plug-in page, in order (default review, finish); the last one ends the walk. */
    public void setHostPageChain(String... names) {
        hostChainNames = names.clone();
        hostChain = new int[names.length];
        for (int i = 0; i < names.length; i++) hostChain[i] = getPageIndex(names[i]);
    }

    public String getPageSidebar(int page) { return page >= 0 && page < pages.size() ? pages.get(page).sidebar : null; }

    public void setPageSidebar(int page, String label) { pages.get(page).sidebar = label; }

    /** True when the page is on the walk no further than the furthest page and the sidebar is not frozen. */
    public boolean isSidebarEnabled(int page) {
        int p = position(page);
        return !sidebarFrozen && p >= 0 && p <= position(furthest);
    }

    /** Component names of a page (with nested ones), in meta order. */
    public List<String> getComponentNames(int page) { return panel.getComponentNames(page); }

    public String getComponentKind(String name) { return panel.getComponentKind(name); }

    /** Radio labels, combo/list domain, tabs, cards or table columns. */
    public String[] getComponentOptions(String name) { return panel.getOptions(name); }

    public boolean isButtonEnabled(String button) { return !Boolean.FALSE.equals(buttons.get(button)); }

    /** Enables every wizard button again (the host does this when a new page is shown). */
    public void resetButtons() { buttons.clear(); nextButtonName = NEXT_BUTTON; }

    public String getNextButtonName() { return nextButtonName; }

    /** The target of the Next/Back/sidebar move about to be dispatched (read by getNextPage and friends). */
    public void setNextPage(int page) { next = page; showPages(); }

    public void setPreviousPage(int page) { previous = page; showPages(); }

    /** The panel's components are those of the page shown (a move's target for a name the shown page lacks). */
    private void showPages() { panel.showPages(current, next >= 0 ? next : previous); }

    /** Receives the events the panel raises itself. */
    public void setActionListener(GtActionListener l) { panel.setActionListener(l); }

    /** An event whose source is the named component's display object (tree, table, button, calendar) or the panel. */
    public GtActionEvent createEvent(String command, String name, Object data) {
        return new GtActionEvent(name == null ? this : panel.getDisplay(name), command, name, data);
    }

    // ---- plug-in side: buttons, focus, sidebar ----

    public void enableWizardButton(String button) { buttons.put(button, true); }
    public void disableWizardButton(String button) { buttons.put(button, false); }
    public void focusWizardButton(String button) { panel.setFocusInWindow(button); }
    public void setNextButtonName(String label) { nextButtonName = label; }
    public void setFocusInWindow(String attr) { panel.setFocusInWindow(attr); }
    public void clearSidebar() { if (current >= 0) furthest = current; }
    public void freezeSidebar() { sidebarFrozen = true; }
    public void unfreezeSidebar() { sidebarFrozen = false; }
    /** Nothing to lock: there is no window. */
    public void lockGlassPane(boolean lock) { }

    // ---- pages ----

    public int getCurrentPage() { return current; }

    public void setCurrentPage(int page) {
        current = page;
        next = previous = -1;
        if (page >= 0 && position(page) > position(furthest)) furthest = page;
        showPages();
    }

    /** By sidebar label (or page name). */
    public void setCurrentPage(String sidebarLabel) {
        int p = getPageIndex(sidebarToPageName(sidebarLabel));
        if (p >= 0) setCurrentPage(p);
    }

    /** The Next (or sidebar) target: as set by the host, else the page after the current one. */
    public int getNextPage() { return next >= 0 ? next : getPageAfter(current); }

    /** The Back target: as set by the host, else the page before the current one on the walk. */
    public int getPreviousPage() {
        if (previous >= 0) return previous;
        List<Integer> w = walk();
        int p = w.indexOf(current);
        return p > 0 ? w.get(p - 1) : -1;
    }

    public int getNextActivePage() { return getNextPage(); }

    /** The first plug-in page shown: the lowest index with a map entry != -2 that no other entry points to. */
    public int getFirstPage() {
        if (pluginPages == 0) return hostChain == null || hostChain.length == 0 ? -1 : hostChain[0];
        if (pageMap == null) return 0;
        next: for (int i = 0; i < pluginPages; i++) if (isActive(i)) {
            for (int j = 0; j < pluginPages; j++) if (j != i && entry(j) == i) continue next;
            return i;
        }
        return hostChain.length == 0 ? -1 : hostChain[0];
    }

    /** The page after {@code page} on the walk; -1 after the last host page. */
    public int getPageAfter(int page) {
        if (page < 0) return -1;
        if (page >= pluginPages) {
            for (int i = 0; i + 1 < hostChain.length; i++) if (hostChain[i] == page) return hostChain[i + 1];
            return -1;
        }
        int e = entry(page);
        if (e >= 0 && e < pluginPages) return e;
        return e == -1 && hostChain.length > 0 ? hostChain[0] : -1;
    }

    public int getFinishPage() { return getPageIndex("page_finish"); }

    public String getPageName(int page) { return page >= 0 && page < pages.size() ? pages.get(page).name : null; }

    public int getPageIndex(String name) {
        for (int i = 0; i < pages.size(); i++) if (pages.get(i).name.equals(name)) return i;
        return -1;
    }

    public String getCurrentPageName() { return getPageName(current); }
    public String getNextPageName() { return getPageName(getNextPage()); }
    public String getPreviousPageName() { return getPageName(getPreviousPage()); }
    public boolean isCurrentPageName(String name) { return Objects.equals(name, getCurrentPageName()); }

    public int getFurthestPage() { return furthest; }
    public void setFurthestPage(int page) { furthest = page; }

    /** The page name for a sidebar label (a page name is returned as is); null when unknown. */
    public String sidebarToPageName(String label) {
        for (Page p : pages) if (Objects.equals(p.sidebar, label)) return p.name;
        return getPageIndex(label) >= 0 ? label : null;
    }

    // ---- values ----

    public GtObjectPanel getPanel() { return panel; }

    public void updateMeta(GtAttr a) { panel.updateMeta(a); }

    public void addDialogHelp(GtObject dialogMeta, String metaName) { helpDialogs.put(metaName, dialogMeta); }

    /** Prints the help text of a dialog meta registered with addDialogHelp. */
    public void popupHelpDialog(String metaName, Object unused) {
        GtObject m = helpDialogs.get(metaName);
        GtValue t = m == null || m.getAttrList() == null ? null : m.getAttrList().getSingleValueForAttr("help");
        GwtDialog.messageDialog(null, "Help (" + metaName + ")" + (t == null ? "" : ": " + t));
    }

    @Override public String toString() {
        return "GwtWizard[page=" + getCurrentPageName() + ", map=" + Arrays.toString(pageMap) + "]";
    }

    // ---- helpers ----

    private int entry(int page) { return pageMap == null ? (page + 1 < pluginPages ? page + 1 : -1) : page < pageMap.length ? pageMap[page] : -2; }

    private boolean isActive(int page) { return page >= 0 && page < pluginPages && entry(page) != -2; }

    /** Position of a page on the walk (-1 when off the walk). */
    private int position(int page) { return walk().indexOf(page); }

    /** The pages from the first page on, each once. */
    private List<Integer> walk() {
        List<Integer> w = new ArrayList<>();
        for (int i = getFirstPage(); i >= 0 && !w.contains(i); i = getPageAfter(i)) w.add(i);
        return w;
    }

    private static GtAttrList single(GtAttr a) {
        GtValue v = GtAttr.firstValue(a);
        return v == null ? null : v.getAttrListValue();
    }

    private static GtAttrList list(GtAttrList al, String name) { return al == null ? null : single(al.getAttr(name)); }
}
