// Stand-in for the host's ClientConfigWizard: the client create/modify wizard that runs a config plug-in
// (RemoteAgentConfigApi) and is its interaction object. Tests and the console host drive plug-ins with it.
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.remote.RemoteAgentConfigApi;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import stubs.agent.AgentData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Runs a config plug-in the way the host does. Use:
 * <pre>
 * ClientConfigWizard w = new ClientConfigWizard("COM.ralvarex.remagents.hanara.HANAConfigWizardPlugin", "host1", true);
 * w.setDataDir("stubs/data/005_hanara");          // and other settings of RemoteAgentWizard, e.g.
 * w.setInitialValues(GtAttrList.parse("\"backup config\" = \"...\"; \"save set\" = \"...\";"));  // modify
 * w.open();                                       // now on the first plug-in page
 * w.setValue("hana_wiz.sid", "ABC"); w.next(); ... // see RemoteAgentWizard
 * boolean created = w.finish();
 * w.getClientAttrs(); w.getReviewContents(); w.getActionLog(); GwtDialog.lastMessage();
 * </pre>
 * {@link #open}: new plug-in, setInteractionApi, getWizardMeta (pages), modifyWizardAttributeDisplay
 * (page map), getWizardInstance (applied to the panel), info_signed_on of every tree and table, then
 * Next into the first plug-in page. The initial values always hold "server", and on create "save set"
 * (a new client's "All" unless given).
 * <p>Entering the review page (Next from the last plug-in page, or the sidebar link
 * {@code NetWorkerConstants.GTA_NWWIZ_PAGE_REVIEW_SIDEBAR}) runs {@link #processReviewPage} unless the
 * plug-in already did during that event: getClientCreateReviewContents, then getClientCreateAttrs.
 * <p>{@link #finish}: moves on to the review page if needed, sends Next on it, and when the last
 * getClientCreateAttrs gave attrs: getGroupCreateAttrs, createRemoteAccessClients, then the queued
 * wizard actions in priority order (invokeAction; on failure undo). {@link #getActionLog} holds one
 * line per step: "NAME: message", "NAME failed: message", "NAME undo: message". Returns false when a
 * move was refused or the plug-in gave no attrs.
 * <p>Other settings: {@link #setLockboxQoP} (default 2). Server look-ups: see RemoteAgentWizard.
 */
public class ClientConfigWizard extends RemoteAgentWizard implements RemoteAgentConfigWizardInteractionApi {
    /** The domain of {@code attr} in the resource meta becomes the domain of {@code component} in the wizard meta. */
    public static void moveDomain(GtObject resourceMeta, GtObject wizardMeta, String attr, String component) throws Exception {
        GtAttr from = find(resourceMeta.getAttrList(), attr), to = find(wizardMeta.getAttrList(), component);
        GtValue fv = GtAttr.firstValue(from), tv = GtAttr.firstValue(to);
        GtValueList domain = fv == null || fv.getAttrListValue() == null ? null : fv.getAttrListValue().getValueListForAttr("domain");
        if (domain == null) throw new Exception("no domain of " + attr + " in the client resource meta");
        if (tv == null || tv.getAttrListValue() == null) throw new Exception("no component " + component + " in the wizard meta");
        GtAttr d = new GtAttr("domain");
        d.addValueList(domain.makeCopy(null));
        tv.getAttrListValue().addAttr(d);
    }

    private static GtAttr find(GtAttrList al, String name) {
        if (al == null) return null;
        for (GtAttr a : al) {
            if (name.equals(a.getName())) return a;
            if (a.getValueList() != null) for (GtValue v : a.getValueList()) {
                GtAttr f = v == null ? null : find(v.getAttrListValue(), name);
                if (f != null) return f;
            }
        }
        return null;
    }

    private RemoteAgentConfigApi configPlugin;
    private final List<WizardAction> actions = new ArrayList<>();
    private final List<String> actionLog = new ArrayList<>();
    private GtAttrList reviewContents, createAttrs, groupAttrs;
    private boolean reviewProcessed;
    private int qop = 2;

    public ClientConfigWizard(String pluginClass, String client, boolean create) {
        super(pluginClass, client, "page_client_options");
        this.create = create;
    }

    public void setLockboxQoP(int qop) { this.qop = qop; }

    public void open() throws Exception {
        if (initialValues.getAttr("server") == null) initialValues.addAttr(new GtAttr("server", new GtValue(getCurrentServer())));
        if (create && initialValues.getAttr("save set") == null) initialValues.addAttr(new GtAttr("save set", new GtValue("All")));
        configPlugin = (RemoteAgentConfigApi) Class.forName(pluginClass).getDeclaredConstructor().newInstance();
        plugin = configPlugin::gtActionPerformed;
        configPlugin.setInteractionApi(this);
        install(configPlugin.getWizardMeta(), "page_review", "page_finish");
        int[] map = configPlugin.modifyWizardAttributeDisplay(new GtAttrList());
        if (map != null) wizard.setPageMap(map);
        applyInstance(configPlugin.getWizardInstance());
        signOn();
        enter();
    }

    public boolean finish() throws Exception {
        int review = wizard.getPageIndex("page_review");
        while (wizard.getCurrentPage() != review) if (!next()) return false;
        if (!next()) return false;
        if (createAttrs == null) return refused("finish: the plug-in gave no client attributes");
        groupAttrs = configPlugin.getGroupCreateAttrs();
        configPlugin.createRemoteAccessClients();
        List<WizardAction> run = new ArrayList<>(actions);
        run.sort(Comparator.comparingInt(WizardAction::getPriority));
        for (WizardAction a : run) {
            try {
                actionLog.add(a.getName() + ": " + a.invokeAction());
            } catch (Exception e) {
                actionLog.add(a.getName() + " failed: " + e.getMessage());
                GwtDialog.exceptionDialog(services, e);
                try { actionLog.add(a.getName() + " undo: " + a.undo()); } catch (Exception u) { actionLog.add(a.getName() + " undo failed: " + u.getMessage()); }
            }
        }
        return true;
    }

    @Override protected boolean move(String button, int target) {
        reviewProcessed = false;
        return super.move(button, target);
    }

    @Override public boolean sidebar(String label) {
        reviewProcessed = false;
        return super.sidebar(label);
    }

    @Override protected void arrived(int page) {
        if (page == wizard.getPageIndex("page_review") && !reviewProcessed) processReviewPage();
    }

    /** The review page's contents, then the client attrs (kept for finish). */
    public void processReviewPage() {
        reviewProcessed = true;
        reviewContents = configPlugin.getClientCreateReviewContents();
        createAttrs = configPlugin.getClientCreateAttrs();
    }

    /** The client resource's attrs from the last getClientCreateAttrs (null: none or creation stopped). */
    public GtAttrList getClientAttrs() { return createAttrs; }

    public GtAttrList getReviewContents() { return reviewContents; }


    public List<WizardAction> getWizardActions() { return actions; }

    public List<String> getActionLog() { return actionLog; }

    public RemoteAgentConfigApi getPlugin() { return configPlugin; }

    // ---- C ----

    public GtAttrList getClientInitialValues() { return initialValues; }

    /** From the data directory: server.getClientResourceMeta.txt, request type = "NSR client"; the first object. */
    public GtObject getClientResourceMeta() throws Exception {
        GtObjectList l = AgentData.answer("server.getClientResourceMeta", GtAttrList.parse("type = \"NSR client\";"));
        if (l.isEmpty()) throw new Exception("no client resource meta");
        return l.get(0);
    }

    /** "name": {wizard_base = {name = client}}; otherwise the initial value or wizard attr of that name (empty list if none). */
    public GtAttrList getWizardAttr(String name) {
        GtAttrList r = new GtAttrList();
        if (name.equals("name")) r.add(new GtAttr("wizard_base", new GtValue(new GtAttr("name", new GtValue(getRemoteAgentHost())))));
        else {
            GtAttr a = initialValues.getAttr(name) != null ? initialValues.getAttr(name) : wizardAttrs.getAttr(name);
            if (a != null) r.add(a.makeCopy());
        }
        return r;
    }

    public GtValue lockboxQoP(String server) { return new GtValue(qop); }

    /** Entries answered in server.arePathsSnappable.txt (request name = the entry's name). */
    public GtValueList arePathsSnappable(GtValueList paths) {
        GtValueList r = new GtValueList();
        if (paths != null) for (GtValue p : paths) {
            GtAttrList al = p == null ? null : p.getAttrListValue();
            GtValue n = al == null ? null : al.getSingleValueForAttr("name");
            try {
                if (n != null && !AgentData.answer("server.arePathsSnappable", new GtAttrList(new GtAttr("name", n))).isEmpty()) r.add(p);
            } catch (Exception e) {
                log.add("not snappable: " + n + " (" + e.getMessage() + ")");
            }
        }
        return r;
    }

    public void addWizardAction(WizardAction action) { actions.add(action); }
}
