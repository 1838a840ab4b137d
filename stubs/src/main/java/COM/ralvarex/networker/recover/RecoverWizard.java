// Stand-in for the host's RecoverWizard: the recover wizard that runs a recover plug-in
// (RemoteAgentRecoverApi) and is its interaction object. Tests and the console host drive plug-ins with it.
package COM.ralvarex.networker.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.remote.RemoteAgentRecoverApi;
import COM.ralvarex.networker.remote.RemoteAgentRecoverWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizard;

/**
 * Runs a recover plug-in the way the host does. Use:
 * <pre>
 * RecoverWizard w = new RecoverWizard("COM.ralvarex.remagents.fsra.FileSystemRecoverWizardPlugin", "host1", null);
 * w.setDataDir("stubs/data/001_ralvarex");
 * w.setWizardAttr("client OS type", new GtValue("unix"));   // other settings: see RemoteAgentWizard
 * w.open();                                                 // now on the first plug-in page
 * w.setValue(...); w.next(); ...
 * boolean started = w.finish();
 * w.getCommandName(); w.getCommandOptions(); w.getStandardIn(); w.getSavedRecover(); GwtDialog.lastMessage();
 * </pre>
 * The recover type (null = none) is the wizard attr "recover types" and the default backup type.
 * Wizard attr "filesystem_browsing_support" is true: the agent stand-in lists the destination's files for real.
 * {@link #open} sets the wizard attrs "earliest backup" and "latest backup" from the client's backups on the server.
 * Modes: create (default), {@link #setModify}, {@link #setRecoverAgain}; a modify or recover-again
 * takes the saved recover as initial values ("wizard data" with wizard_base = {furthest page},
 * "application information", "recover stdin"; e.g. {@link #getSavedRecover} of an earlier run).
 * <p>{@link #open}: new plug-in, setInteractionApi, getWizardMeta (pages), modifyWizardAttributeDisplay
 * (page map), info_signed_on of every tree and table, getWizardInstance (applied to the panel), the
 * saved furthest page, pluginLoaded, then Next from the host page "page_select_client" into the first
 * plug-in page. Pages after the plug-in's: page_review, page_finish, page_check_results.
 * <p>Entering the review page: when showRequiredVolumesPage, supportsBrowserLibraryForFindingVolumes
 * and getRecoverEntriesForGetVolumes ({@link #getVolumeEntries}); then getRecoverReviewContents.
 * <p>{@link #finish}: moves on to the review page if needed, and unless the Create or Run Recover button
 * (NetWorkerConstants) was disabled, sends {@code GTV_CREATE_BUTTON} there
 * (target page_finish), asks about getRecoverWarnings (GwtDialog question; No stops), then
 * getWizardDataAttr(true), getRecoverApplicationInfo, getRecoverCommandName, getRecoverCommandLineOptions,
 * getRecoverStandardIn, getRecoverContents, getRecoverCreateContents, isRecoverCancelable; shows
 * page_check_results and calls pluginBeingUnloaded(true). Returns false when refused or stopped.
 * The saved recover keeps the wizard data attr under its own name when it is not "wizard data" (e.g. an
 * "application information" RAP, which then takes the place of getRecoverApplicationInfo's).
 */
public class RecoverWizard extends RemoteAgentWizard implements RemoteAgentRecoverWizardInteractionApi {
    /** Adds "media type class" (the media type's class: disk, tape, cloud, ...) to each object with the attr. */
    public static void addMediaTypeClass(GtObjectList list, String attr) {
        if (list != null) for (GtObject o : list) {
            GtValue t = o.getAttrList().getSingleValueForAttr(attr);
            if (t == null) continue;
            String s = t.toString().toLowerCase();
            String c = s.matches(".*(adv_file|file|disk|data domain|boost).*") ? "disk"
                    : s.contains("cloud") ? "cloud" : s.isEmpty() ? "unknown" : "tape";
            o.addAttr(new GtAttr("media type class", new GtValue(c)));
        }
    }

    private RemoteAgentRecoverApi recoverPlugin;
    private boolean modify;
    private String reviewContents, commandName, commandOptions, standardIn, createContents;
    private GtValueList volumeEntries, applicationInfo, recoverContents;
    private boolean cancelable;
    private GtAttrList saved;

    public RecoverWizard(String pluginClass, String client, String recoverType) {
        super(pluginClass, client, "page_select_client");
        create = true;
        setWizardAttr("filesystem_browsing_support", new GtValue(true));
        if (recoverType != null) {
            setWizardAttr("recover types", new GtValue(recoverType));
            setBackupType(recoverType);
        }
    }

    public void setModify() { create = false; modify = true; }

    public void setRecoverAgain() { create = false; modify = false; }

    public void open() throws Exception {
        setBackupRange();
        recoverPlugin = (RemoteAgentRecoverApi) Class.forName(pluginClass).getDeclaredConstructor().newInstance();
        plugin = recoverPlugin::gtActionPerformed;
        recoverPlugin.setInteractionApi(this);
        install(recoverPlugin.getWizardMeta(), "page_review", "page_finish", "page_check_results");
        int[] map = recoverPlugin.modifyWizardAttributeDisplay(new GtAttrList());
        if (map != null) wizard.setPageMap(map);
        signOn();
        applyInstance(recoverPlugin.getWizardInstance());
        GtValue wd = initialValues.getSingleValueForAttr("wizard data");
        GtValue base = wd == null || wd.getAttrListValue() == null ? null : wd.getAttrListValue().getSingleValueForAttr("wizard_base");
        GtValue furthest = base == null || base.getAttrListValue() == null ? null : base.getAttrListValue().getSingleValueForAttr("furthest page");
        if (furthest != null) wizard.setFurthestPage(furthest.getIntValue());
        recoverPlugin.pluginLoaded();
        enter();
    }

    /** Wizard attrs "earliest backup" / "latest backup": the first and last saveset_time of the client's backups. */
    private void setBackupRange() {
        GtValue first = null, last = null;
        try {
            for (GtObject o : getBackupsOverRange(client, 0, Long.MAX_VALUE)) {
                GtValue t = o.getAttrList().getSingleValueForAttr("saveset_time");
                if (t == null) continue;
                if (first == null || t.getTimeValue() < first.getTimeValue()) first = t;
                if (last == null || t.getTimeValue() > last.getTimeValue()) last = t;
            }
        } catch (Exception e) {
            // no backups of the client on the server
        }
        if (first != null) setWizardAttr("earliest backup", first);
        if (last != null) setWizardAttr("latest backup", last);
    }

    @Override protected void arrived(int page) {
        if (page != wizard.getPageIndex("page_review")) return;
        if (recoverPlugin.showRequiredVolumesPage()) {
            log.add("required volumes, browser library: " + recoverPlugin.supportsBrowserLibraryForFindingVolumes());
            volumeEntries = recoverPlugin.getRecoverEntriesForGetVolumes();
        }
        reviewContents = recoverPlugin.getRecoverReviewContents();
    }

    public boolean finish() throws Exception {
        int review = wizard.getPageIndex("page_review");
        while (wizard.getCurrentPage() != review) if (!next()) return false;
        if (!wizard.isButtonEnabled(NetWorkerConstants.GTV_CREATE_BUTTON) || !wizard.isButtonEnabled(NetWorkerConstants.GTV_RUN_RECOVER_BUTTON))
            return refused("run recover on review");
        wizard.setNextPage(wizard.getFinishPage());
        GtActionEvent e = new GtActionEvent(wizard, NetWorkerConstants.GTV_CREATE_BUTTON, NetWorkerConstants.GTV_CREATE_BUTTON, null);
        dispatch(e);
        wizard.setNextPage(-1);
        if (e.isCanceled()) return refused("create cancelled");
        GtAttrList warnings = recoverPlugin.getRecoverWarnings();
        if (warnings != null && !warnings.isEmpty()) {
            StringBuilder b = new StringBuilder();
            for (GtAttr a : warnings) b.append(a.getValueList() == null || a.getValueList().isEmpty() ? a.getName() : a.getAsString()).append('\n');
            if (!GwtDialog.YES_BUTTON.equals(GwtDialog.questionDialog(services, b + "Start the recover?"))) return refused("recover warnings");
        }
        int furthest = wizard.getFurthestPage();
        GtAttr data = recoverPlugin.getWizardDataAttr(true);
        applicationInfo = recoverPlugin.getRecoverApplicationInfo();
        commandName = recoverPlugin.getRecoverCommandName();
        commandOptions = recoverPlugin.getRecoverCommandLineOptions();
        standardIn = recoverPlugin.getRecoverStandardIn();
        recoverContents = recoverPlugin.getRecoverContents();
        createContents = recoverPlugin.getRecoverCreateContents();
        cancelable = recoverPlugin.isRecoverCancelable();
        GtValue dv = GtAttr.firstValue(data);
        GtAttrList wd = dv == null || dv.getAttrListValue() == null ? new GtAttrList() : dv.getAttrListValue().makeCopy();
        wd.addAttr(new GtAttr("wizard_base", new GtValue(new GtAttr("furthest page", new GtValue(furthest)))));
        saved = new GtAttrList(new GtAttr("wizard data", new GtValue(wd)));
        GtAttr ai = new GtAttr("application information");
        ai.addValueList(applicationInfo);
        saved.addAttr(ai);
        saved.addAttr(new GtAttr("recover stdin", new GtValue(standardIn)));
        if (data != null && !"wizard data".equals(data.getName())) saved.addAttr(data);
        wizard.setCurrentPage(wizard.getPageIndex("page_check_results"));
        recoverPlugin.pluginBeingUnloaded(true);
        return true;
    }

    public String getCommandName() { return commandName; }

    public String getCommandOptions() { return commandOptions; }

    public String getStandardIn() { return standardIn; }

    public GtValueList getApplicationInfo() { return applicationInfo; }

    public GtValueList getRecoverContents() { return recoverContents; }


    public boolean isCancelable() { return cancelable; }

    public String getReviewContents() { return reviewContents; }

    public GtValueList getVolumeEntries() { return volumeEntries; }

    /** The recover resource saved at finish: "wizard data", "application information", "recover stdin". */
    public GtAttrList getSavedRecover() { return saved; }

    public RemoteAgentRecoverApi getPlugin() { return recoverPlugin; }

    // ---- R ----

    public GtAttrList getRecoverInitialValues() { return initialValues; }

    public GtValue getWizardAttrValue(String name) { return wizardAttrs.getSingleValueForAttr(name); }

    public GtValueList getWizardAttrValueList(String name) { return wizardAttrs.getValueListForAttr(name); }

    public boolean isModify() { return modify; }

    public String getNWServerNameFromClient() { return getCurrentServer(); }

    public void enableDisableCloseButton(boolean enable) {
        if (enable) wizard.enableWizardButton(COM.ralvarex.gwt.api.GwtWizard.CLOSE_BUTTON);
        else wizard.disableWizardButton(COM.ralvarex.gwt.api.GwtWizard.CLOSE_BUTTON);
    }

    public boolean isUnsupportedSaveset(String saveset) { return false; }

    public void setFilesystemRemoteAgent(String host) { log.add("file browse host: " + host); }

    public void setFilesystemRemoteAgent(String component, String host) { log.add("file browse host of " + component + ": " + host); }
}
