// Stand-in for the host's RemoteAgentWizard: the host wizard that runs a remote-agent plug-in (the common
// part of ClientConfigWizard and RecoverWizard: settings, page moves, events, agent and server traffic),
// and its static look-ups of wizard values.
package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.ChangeObserver;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import stubs.agent.AgentData;
import stubs.agent.RemoteAgent;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Driver API shared by {@link COM.ralvarex.networker.config.ClientConfigWizard} and
 * {@link COM.ralvarex.networker.recover.RecoverWizard} (see their javadoc for open/finish and results).
 * <p>Settings, before {@code open()}: {@link #setDataDir}, {@link #setServer}, {@link #setBackupType},
 * {@link #setAgentProgram}, {@link #setVirtual}, {@link #setDedup}, {@link #setVersion},
 * {@link #setPowersnapClient}, {@link #setNASClient}, {@link #setNDMPClient}, {@link #setBlockBasedBackupClient},
 * {@link #setInitialValues}, {@link #setWizardAttr}.
 * <p>Pages: the plug-in's pages (indices 0..N-1 of its meta), then the host's review, finish (and for
 * recover check-results) pages. One host page comes before the plug-in pages (page_client_options /
 * page_select_client);
 * {@code open()} ends with the Next from it into the first plug-in page.
 * <p>User actions (each returns false when refused: disabled button or component, unknown page, or
 * the plug-in cancelled the event): {@link #next}, {@link #back}, {@link #sidebar} (by sidebar label),
 * {@link #setValue} (stores the value, then sends dataChanged (text, password, list, ...; a number field's data is an Integer) /
 * selectionChanged (radio, checkbox; data = label or Boolean) / tabChange / for a combo
 * selectionChanged (a cancel only ends its handling) then dataChanged; a cancelled tabChange keeps the
 * old tab, any other cancelled change leaves the value as the plug-in left it; calendars raise their own dataChanged),
 * {@link #select} (a table/list/tree selection + selectionChanged, data = the selected rows as an attr
 * named by the short name), {@link #click} (button: id as command and name), {@link #event} (any).
 * Next/Back/sidebar send the event before moving (current page = the page being left, next/previous
 * page = the target) and move only when it was not cancelled; the buttons are enabled again before.
 * <p>Reading: {@link #getPageName}, {@link #getComponents}, {@link #getValue}, {@link #getValues},
 * {@link #getWizard} (buttons, sidebar, panel), {@link #getLog} (host notes: refused actions,
 * file-browse hosts). Results of asynchronous agent messages reach their callbacks after the event
 * that sent them returns (a SynchronusAsyncCallback at once).
 * <p>Agent messages go to {@code stubs.agent.RemoteAgent} for the client (or the named host) and agent
 * program; backup-server look-ups are answered from the data directory, file {@code server.<query>.txt}:
 * getBackupsOverRange / queryMediaDatabase (request client, start time, end time; replies kept when
 * their saveset_time lies in the range), arePathsSnappable (request name; an entry is snappable when
 * answered), getClientResourceMeta (request type = "NSR client"), service-provider messages
 * ("networker/x" -> {@code server.networker_x.txt}, request = the query's attrs).
 */
public abstract class RemoteAgentWizard implements RemoteAgentWizardInteractionApi {
    /** Both paths give null when the attr has no value. */
    public static GtValue getValueForAttr(GwtWizard wizard, String fullName, String attrName) {
        return wizard.getPanel().getValueForAttrInPanel(fullName, attrName);
    }

    public static GtValueList getValueListForAttr(GwtWizard wizard, String fullName, String attrName) {
        return wizard.getPanel().getValueListForAttrInPanel(fullName, attrName);
    }

    protected final String pluginClass, client;
    protected final GtAttrList initialValues = new GtAttrList(), wizardAttrs = new GtAttrList();
    protected final HostWizard wizard;
    protected final Services services = new Services();
    protected final List<String> log = new ArrayList<>();
    protected GtActionListener plugin;
    protected boolean create;
    private String server = "localhost", backupType, agentProgram, version = "19.0", dedupNode, ndmpClient;
    private boolean virtual, powersnap, nas, bbb;
    private NetWorkerResourceNode node;
    private final List<Object[]> pending = new ArrayList<>();
    private int asyncIds, depth, leavingTo = -1;

    protected RemoteAgentWizard(String pluginClass, String client, String startPageName) {
        this.pluginClass = pluginClass;
        this.client = client;
        wizard = new HostWizard(startPageName);
        wizard.setActionListener(this::dispatch);
        wizardAttrs.addAttr(new GtAttr("client", new GtValue(client)));
        wizardAttrs.addAttr(new GtAttr("destination client", new GtValue(client)));
        wizardAttrs.addAttr(new GtAttr("name", new GtValue(client)));
        int i = pluginClass.indexOf("remagents.");
        String part = i < 0 ? "" : pluginClass.substring(i + 10).replaceAll("\\..*", "");
        agentProgram = part.equals("nmlra") ? "nsrlotusra" : part.equals("nwora") ? "nsrorara" : "nsr" + part;
    }

    // ---- settings ----

    /** The client-host data directory (sets the system property agent.data for this process). */
    public void setDataDir(String dir) { System.setProperty("agent.data", dir); }

    public void setServer(String server) { this.server = server; }

    /** Backup type of the client (config: of the existing client, e.g. "Oracle"); default "" (recover: the recover type). */
    public void setBackupType(String type) { backupType = type; }

    /** The primary agent program; default from the plug-in's package (e.g. nsrfsra, nsrsapra). */
    public void setAgentProgram(String program) { agentProgram = program; }

    public void setVirtual(boolean virtual) { this.virtual = virtual; }

    /** Dedup backups to the node (null = off). */
    public void setDedup(String nodeName) { dedupNode = nodeName; }

    public void setVersion(String version) { this.version = version; }

    public void setPowersnapClient(boolean on) { powersnap = on; }

    public void setNASClient(boolean on) { nas = on; }

    /** The NDMP device name of an NDMP client (null = not NDMP). */
    public void setNDMPClient(String deviceName) { ndmpClient = deviceName; }

    public void setBlockBasedBackupClient(boolean on) { bbb = on; }

    /** Adds to (or replaces by name in) the initial values: config = the client resource, recover = the saved recover. */
    public void setInitialValues(GtAttrList values) { for (GtAttr a : values) initialValues.addAttr(a); }

    /** A wizard attr of the host's pages (client, destination client and name default to the client). */
    public void setWizardAttr(String name, GtValue value) { wizardAttrs.addAttr(new GtAttr(name, value)); }

    // ---- driver ----

    public abstract void open() throws Exception;

    public abstract boolean finish() throws Exception;

    public boolean next() { return move(GwtWizard.NEXT_BUTTON, wizard.getPageAfter(wizard.getCurrentPage())); }

    public boolean back() { return move(GwtWizard.BACK_BUTTON, wizard.getPreviousPage()); }

    public boolean sidebar(String label) {
        String name = wizard.sidebarToPageName(label);
        int target = name == null ? -1 : wizard.getPageIndex(name);
        if (target < 0 || !wizard.isSidebarEnabled(target)) return refused("sidebar " + label);
        wizard.resetButtons();
        wizard.setNextPage(target);
        GtActionEvent e = new GtActionEvent(wizard, "click", "Sidebar", label);
        dispatch(e);
        return arrive(e, target);
    }

    public boolean setValue(String component, String text) {
        return setValue(component, "checkbox".equals(wizard.getComponentKind(component)) ? new GtValue(Boolean.parseBoolean(text)) : new GtValue(text));
    }

    public boolean setValue(String component, GtValue value) {
        GtObjectPanel p = wizard.getPanel();
        if (!p.isEnabled(component)) return refused("set " + component);
        String kind = String.valueOf(wizard.getComponentKind(component));
        // only a cancelled tab change puts the old value back
        GtValueList old = kind.equals("tabs") ? p.getValueListForAttrInPanel(component, null) : null;
        old = old == null ? new GtValueList() : old.makeCopy(null);
        // a user's combo choice: its events are sent below
        if (kind.equals("combo")) p.setAttr(component, value == null ? null : new GtAttr(component, value));
        else p.setValueForAttrInPanel(component, value);
        if (kind.equals("calendar")) return true;
        Object data = value == null ? null : kind.equals("checkbox") ? (Object) value.getBooleanValue() : value.toString();
        if (data instanceof String && p.isNumeric(component) && ((String) data).trim().matches("-?\\d{1,9}")) data = Integer.valueOf(((String) data).trim());
        String command = kind.equals("tabs") ? "tabChange" : kind.matches("radio|checkbox") ? "selectionChanged" : "dataChanged";
        if (kind.equals("combo")) fire(component, "selectionChanged", data);
        GtActionEvent e = fire(component, command, data);
        if (e.isCanceled() && command.equals("tabChange")) p.setValueListForAttrInPanel(component, old);
        return !e.isCanceled();
    }

    /** Sets the selection of a table, list or tree (see GtObjectPanel.setSelection) and sends selectionChanged. */
    public boolean select(String component, GtAttr selection) {
        if (!wizard.getPanel().isEnabled(component)) return refused("select " + component);
        wizard.getPanel().setSelection(component, selection);
        if ("tree".equals(wizard.getComponentKind(component))) return true;
        GtAttr rows = new GtAttr(component.substring(component.indexOf('.') + 1));
        rows.addValueList(wizard.getPanel().getSelectionValues(component));
        return !fire(component, "selectionChanged", rows.getValueList().isEmpty() ? null : rows).isCanceled();
    }

    /** A button press; null when the button is disabled. */
    public GtActionEvent click(String button) {
        if (!wizard.getPanel().isEnabled(button)) { refused("click " + button); return null; }
        return fire(button, button, null);
    }

    /** Any widget event (source = the component's display object); the event is returned after handling. */
    public GtActionEvent event(String name, String command, Object data) { return fire(name, command, data); }

    // ---- reading ----

    public String getPageName() { return wizard.getCurrentPageName(); }

    public List<String> getComponents() { return wizard.getComponentNames(wizard.getCurrentPage()); }

    public GtValue getValue(String component) { return wizard.getPanel().getValueForAttrInPanel(component, null); }

    /** The values the component's widget holds (a tree's checked nodes), live; null for an unknown component. */
    public GtValueList getValues(String component) {
        GtObjectPanel p = wizard.getPanel();
        if (!p.hasComponent(component)) return null;
        return "tree".equals(p.getComponentKind(component)) ? p.getSelectionValues(component) : p.getValues(component);
    }

    public List<String> getLog() { return log; }

    // ---- steps for the subclasses ----

    /** Builds the pages from the plug-in's meta, sets the host's page attrs and shows the start page. */
    protected void install(GtObject meta, String... hostChain) {
        wizard.setMeta(meta);
        wizard.setHostPageChain(hostChain);
        wizard.setPageSidebar(wizard.getPageIndex("page_review"), NetWorkerConstants.GTA_NWWIZ_PAGE_REVIEW_SIDEBAR);
        for (String n : new String[] {"client", "name", "destination client", "remote access", "Pool", "Data Domain interface"}) {
            GtAttr a = wizardAttrs.getAttr(n) != null ? wizardAttrs.getAttr(n) : initialValues.getAttr(n);
            if (a != null && a.getValueList() != null) wizard.getPanel().setValueListForAttrInPanel("wizard_base." + n, a.getValueList().makeCopy(null));
        }
        wizard.setCurrentPage(wizard.start());
        wizard.setFurthestPage(wizard.start());
    }

    /** Applies the plug-in's instance ({prefix = {attrs}}) to the panel. */
    protected void applyInstance(GtAttrList inst) {
        if (inst != null) for (GtAttr a : inst) {
            GtValue v = GtAttr.firstValue(a);
            GtAttrList in = v == null ? null : v.getAttrListValue();
            if (in == null || wizard.getPanel().hasComponent(a.getName())) wizard.getPanel().setValueListForAttrInPanel(a.getName(), a.getValueList());
            else for (GtAttr x : in) wizard.getPanel().setValueListForAttrInPanel(a.getName() + "." + x.getName(), x.getValueList());
        }
    }

    /** Sends info_signed_on from every tree and table. */
    protected void signOn() {
        for (String c : wizard.getPanel().getComponentNames())
            if (String.valueOf(wizard.getComponentKind(c)).matches("tree|table")) fire(c, "info_signed_on", null);
    }

    /** Moves from the host's start page into the first plug-in page (unless the plug-in moved elsewhere). */
    protected void enter() {
        if (wizard.getCurrentPage() != wizard.start()) return;
        wizard.resetButtons();
        next();
    }

    /** Hands the event to the plug-in; replies of asynchronous messages follow once the outermost event returns. */
    protected void dispatch(GtActionEvent e) {
        depth++;
        try {
            plugin.gtActionPerformed(e);
        } finally {
            depth--;
        }
        while (depth == 0 && !pending.isEmpty()) {
            Object[] d = pending.remove(0);
            ServiceProvider.GtMessageCallback cb = (ServiceProvider.GtMessageCallback) d[0];
            if (d[1] != null) cb.response((GtMessageResponse) d[1]);
            cb.finished();
        }
    }

    /** Called once a move arrived on a page. */
    protected void arrived(int page) { }

    protected boolean move(String button, int target) {
        if (target < 0 || !wizard.isButtonEnabled(button)) return refused(button + " on " + getPageName());
        wizard.resetButtons();
        boolean back = button.equals(GwtWizard.BACK_BUTTON);
        if (back) wizard.setPreviousPage(target); else wizard.setNextPage(leavingTo = target);
        wizard.targetRead = false;
        GtActionEvent e = new GtActionEvent(wizard, button, button, null);
        dispatch(e);
        if (!back) target = leavingTo;
        leavingTo = -1;
        return arrive(e, target);
    }

    private boolean arrive(GtActionEvent e, int target) {
        wizard.setNextPage(-1);
        wizard.setPreviousPage(-1);
        if (e.isCanceled()) return refused(e.getCommand() + " cancelled on " + getPageName());
        wizard.setCurrentPage(target);
        arrived(target);
        return true;
    }

    protected boolean refused(String what) {
        log.add("refused: " + what);
        return false;
    }

    private GtActionEvent fire(String name, String command, Object data) {
        GtActionEvent e = wizard.createEvent(command, name, data);
        dispatch(e);
        return e;
    }

    // ---- B ----

    public GwtWizard getWizard() { return wizard; }

    public ServiceProvider getServiceProvider() { return services; }

    public boolean isCreate() { return create; }

    public String getRemoteAgentHost() { return client; }

    public String getRemoteAgentBackupType() {
        if (backupType != null) return backupType;
        GtValue v = initialValues.getSingleValueForAttr("backup type");
        return v == null ? "" : v.toString();
    }

    /** The client's resource node; its own resource is the initial values. */
    public Object getNode() {
        if (node == null) {
            node = new NetWorkerResourceNode(services, server, client);
            node.setResource(initialValues);
        }
        return node;
    }

    public boolean isVirtual() { return virtual; }

    public boolean isDedupBackupEnabled() { return dedupNode != null; }

    public String getDedupNodeName() { return dedupNode; }

    public String getVersion() { return version; }

    /** A map changed while Next leaves a page (before the target is read) sends the move along the new map. */
    public void updateWizardPageMap(int[] map) {
        wizard.setPageMap(map);
        if (leavingTo >= 0 && !wizard.targetRead) wizard.setNextPage(leavingTo = wizard.getPageAfter(wizard.getCurrentPage()));
    }

    public void clearSidebarHyperLinks() { wizard.clearSidebar(); }

    /** Adds the meta attrs client_encr and server_encr naming the attrs to encrypt. */
    public GtObject setEncrAttr(GtObject msg, GtAttrList meta) {
        msg.addMetaAttr(new GtAttr("client_encr", new GtValue(meta)));
        msg.addMetaAttr(new GtAttr("server_encr", new GtValue(meta)));
        return msg;
    }

    public GtObjectList sendRemoteAgentMessage(GtObject query, Vector<String> types) throws Exception {
        return RemoteAgent.forHost(client).send(agentProgram, query, types);
    }

    public GtObjectList sendRemoteAgentMessage(String host, String agentExec, GtObject query, Vector<String> types) throws Exception {
        return RemoteAgent.forHost(host == null ? client : host).send(agentExec == null ? agentProgram : agentExec, query, types);
    }

    public GtObjectList sendRemoteAgentMessage(GtObject query, String type) throws Exception {
        return sendRemoteAgentMessage(query, new Vector<>(Arrays.asList(type)));
    }

    // ---- shared by C and R ----

    public boolean isPowersnapClient() { return powersnap; }

    public boolean isNASClient() { return nas; }

    public boolean isNDMPClient() { return ndmpClient != null; }

    public String getNDMPClientName() { return ndmpClient != null ? ndmpClient : client; }

    public boolean isBlockBasedBackupClient() { return bbb; }

    public String getCurrentServer() { return server; }

    public void sendRemoteAgentMessage(GtObject query) throws Exception { sendRemoteAgentMessage(query, new Vector<>()); }

    public GtObjectList sendRemoteAgentMessage(GtObject query, String host, String backupType, Vector<String> types) throws Exception {
        return sendRemoteAgentMessage(host, null, query, types);
    }

    public GtObjectList sendFSPSRemoteAgentMessage(GtObject query, Vector<String> types) throws Exception {
        return sendRemoteAgentMessage(query, types);
    }

    /**
     * The reply reaches the callback (response with result code 1, or 0 and the exception as error
     * object; then finished) after the current event returns; a SynchronusAsyncCallback at once.
     */
    public int sendRemoteAgentMessageAsync(GtObject query, String host, String backupType, Vector<String> types,
                                           ServiceProvider.GtMessageCallback callback) throws Exception {
        GtMessageResponse r = new GtMessageResponse();
        r.responseData = new GtObjectList();
        try {
            r.responseData = sendRemoteAgentMessage(host, null, query, types);
            r.resultCode = 1;
        } catch (Exception e) {
            r.errorObject = e;
        }
        if (!(callback instanceof GwtClientConnection.SynchronusAsyncCallback)) pending.add(new Object[] {callback, r});
        else {
            callback.response(r);
            callback.finished();
        }
        return ++asyncIds;
    }

    /** The replies not yet delivered are dropped: their callbacks only get finished. */
    public void remoteAgentCancelCurrentAsyncMsg(String client, String backupType) {
        for (Object[] d : pending) d[1] = null;
    }

    public GtObjectList getBackupsOverRange(String client, long start, long end) throws Exception {
        return inRange(AgentData.answer("server.getBackupsOverRange", rangeRequest(client, start, end)), start, end);
    }

    public GtObjectList queryMediaDatabase(String client, long start, long end) throws Exception {
        return inRange(AgentData.answer("server.queryMediaDatabase", rangeRequest(client, start, end)), start, end);
    }

    private static GtAttrList rangeRequest(String client, long start, long end) {
        GtAttrList req = new GtAttrList();
        req.addAttr(new GtAttr("client", new GtValue(client)));
        req.addAttr(new GtAttr("start time", GtValue.createGtValueTime(start)));
        req.addAttr(new GtAttr("end time", GtValue.createGtValueTime(end)));
        return req;
    }

    private static GtObjectList inRange(GtObjectList l, long start, long end) {
        l.removeIf(o -> {
            GtValue t = o.getAttrList().getSingleValueForAttr("saveset_time");
            return t != null && (t.getTimeValue() < start || t.getTimeValue() > end);
        });
        return l;
    }

    /** The host's wizard: GwtWizard plus the host page shown before the plug-in pages. */
    protected static class HostWizard extends GwtWizard {
        final String startName;
        boolean targetRead;

        HostWizard(String startName) { this.startName = startName; }

        public int start() { return getPageCount() + HOST_PAGES.length; }

        @Override public String getPageName(int page) { return page == start() ? startName : super.getPageName(page); }

        @Override public int getPageIndex(String name) { return name != null && name.equals(startName) ? start() : super.getPageIndex(name); }

        @Override public int getNextPage() { targetRead = true; return super.getNextPage(); }

        @Override public int getPageAfter(int page) { return page == start() ? getFirstPage() : super.getPageAfter(page); }
    }

    /** The host's service provider for the wizard: server messages from the data directory, observers. */
    public class Services implements ServiceProvider {
        private final Map<String, ChangeObserver> observers = new HashMap<>();

        public String getCurrentServer() { return server; }

        public Font getCurrentFont() { return new Font(Font.DIALOG, Font.PLAIN, 12); }

        public GtObjectList sendMessage(String type, GtObject query, String replyType) throws Exception {
            return AgentData.answer("server." + type.replace('/', '_'), query == null ? null : query.getAttrList());
        }

        public void registerObserver(String key, String server, ChangeObserver observer) { observers.put(key, observer); }

        public ChangeObserver getObserver(String key) { return observers.get(key); }

        public void invokeFromWithinCallback(Runnable task) { task.run(); }
    }
}
