/*
 * Drives the Sybase recover wizard page where the user picks what to restore. The user either
 * browses a client's backup index in a tree and table or runs an asynchronous index search, and
 * the chosen entries are kept in recoverList. Entries are named SYBASE:/<server> for a whole
 * instance or SYBASE:/<server>/<database>, and fileOrigin records whether each came from browse or
 * search so the matching table row can be re-marked or unmarked. The inner SybaseTreeTableUtil
 * queries the remote agent for listings and backups and keeps checkboxes in step with recoverList;
 * SearchMessageCallback fills the search table and unlocks the UI when a search ends;
 * OverviewDialogButtonListener drives the backup-overview calendar dialog. Selections are saved to
 * and restored from the RAP entry configuration as delimited strings, and handed to later pages
 * through the wizard plugin.
 */
package COM.ralvarex.remagents.sybra.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.CalendarFieldGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.networker.config.ConfigNWScheduleNode;
import COM.ralvarex.networker.recover.RecoverWizard;
import COM.ralvarex.networker.remote.RemoteAgentRecoverWizardInteractionApi;
import COM.ralvarex.remagents.common.CommonPluginConstants;
import COM.ralvarex.remagents.common.TreeTableUtil;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.rpc.lg_uint64_t;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.MBT;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class SybaseSelectDataToRecoverPage extends SybaseRecoverWizardPage {

    /**
     * Browse helper, created only when the browse tree signs on in processPage; pluginLoaded,
     * search, removeRecoverListSelection and the tree event branches dereference it, so they rely
     * on that sign-on having happened first.
     */
    SybaseTreeTableUtil treeHelper;
    /**
     * Non-null exactly while a search request is outstanding: search() sets it before sending and
     * clears it if sending fails, and searchingStopped() clears it. processPage and search() read
     * it to block tab changes and to turn the Search button into a cancel.
     */
    SearchMessageCallback searchCallback = null;
    // dialog handlers
    private OverviewDialogButtonListener overviewDialogButtonListener;
    // dialog UIs
    private GwtDialog overviewDialog;
    // tabs
    private GtValue recoverTab = null;
    // recover list
    GtValueList recoverList;
    /**
     * Keys are full SYBASE:/... names. Entries are written in addRecoverListEntry and when saved
     * state is restored, and are never removed with a list entry, so removeRecoverListSelection
     * can still look up an origin after the row has gone.
     */
    HashMap<String, String> fileOrigin; // key: SSNAME, val: origin; first.1 -> browse/search
    // recover contents, save to db. recover results summary
    String nsr_backup_paths = null;
    // browse time for index recovery
    long browseTime = 0;
    /**
     * Host name wrapped once as a GtValue so the same value goes into the select_node, search and
     * connect-index queries.
     */
    GtValue gtValueHostName = null;
    String hostName = null;

    /**
     * Reads the host name from the plugin. A null or empty name is replaced by the literal
     * InvalidHostName, so later queries and the tree selection still receive a non-empty client
     * value.
     */
    public SybaseSelectDataToRecoverPage(SybaseRecoverWizardPlugin wizardPlugin) {
        super(wizardPlugin);
        recoverList = new GtValueList();
        fileOrigin = new HashMap<>();
        hostName = wizardPlugin().hostName;
        if (Utils.isNullEmptyString(hostName)) {
            Debug.println(
                    1,
                    "SybaseSelectDataToRecoverPage.SybaseSelectDataToRecoverPage(): Unable to get the host name.");
            hostName = "InvalidHostName";
        }
        gtValueHostName = new GtValue(hostName);
    }

    /**
     * Runs when the page is shown: checks that backups exist at the browse time, then restores the
     * saved tab, selects this client in the tree and presets the search-at field.
     */
    @Override
    public void pluginLoaded(boolean pageVisited) {
        Debug.println(7, "SybaseSelectDataToRecoverPage.pluginLoaded(): is called");
        long backupTime;
        // browseTime stays zero until getInitialWizardAttrs restores it; Integer.MAX_VALUE is then
        // used instead, and loadBackupsFromMediaDB treats that value as the current time when
        // walking backwards.
        if (browseTime == 0) {
            backupTime = Integer.MAX_VALUE;
        } else {
            backupTime = browseTime;
        }
        Debug.println(1, "SybaseSelectDataToRecoverPage.pluginLoaded(): backupTime has been set to " + backupTime);

        // setBackupTime reports whether any backup was found for that time; without one the page
        // stops here, leaving the tab, tree selection and search time untouched.
        boolean backupsFound = treeHelper.setBackupTime(backupTime, true);
        if (!backupsFound) {
            GwtDialog.messageDialog(interaction().getServiceProvider(),
                    I18N.JI18N(100749, "No backups found for this client at this time."));
            return;
        }
        // restore the tab content
        if (recoverTab != null) {
            // Reselects the tab name that saveRecWizConf stored and getInitialWizardAttrs
            // restored.
            GtAttrList al = new GtAttrList();
            GtAttr attr = new GtAttr("select", recoverTab);
            al.addAttr(attr);
            getPanel().updateMeta(new GtAttr("recover tabs", new GtValue(al)));
        }

        // select the client node in the browse tree
        GtAttrList al = new GtAttrList();
        // Selecting the client node by name and object_type makes the tree open on this host.
        al.addAttr(new GtAttr("name", gtValueHostName));
        al.addAttr(new GtAttr("object_type", new GtValue("client")));
        GtAttr select = new GtAttr("select_node", new GtValue(al));
        getPanel().setSelection("sybase_rec_wiz.browse tree", select);

        // restore the search time
        long time = 0;
        // Search-at defaults to the saveset_time of the last backup in the helper's list, or to
        // now in seconds (milliseconds divided by 1000) when no list has been loaded.
        if (treeHelper.backups != null) {
            time = treeHelper.backups.objectAt(treeHelper.backups.size() - 1).getAttrList()
                    .getSingleValueForAttr("saveset_time").getTimeValue();
        } else {
            time = new Date().getTime() / 1000;
        }
        Debug.println(1, "SybaseSelectDataToRecoverPage.pluginLoaded(): search time has been set to " + time);

        // The attribute list built for the tree selection is cleared and reused for the search-at
        // value.
        al.clear();
        GtAttr attr = new GtAttr("begin date", GtValue.createGtValueTime(time));
        al.addAttr(attr);
        getPanel().setValueForAttrInPanel("sybase_rec_wiz.search at", new GtValue(al));
    }

    @Override
    public void pluginBeingUnloaded(boolean recoverWasStarted) {
    }

    /**
     * Next is allowed only while recoverList holds at least one entry; marks on the rows play no
     * part.
     */
    @Override
    public boolean isPageValid() {
        Debug.println(7, "SybaseSelectDataToRecoverPage.isPageValid(): is called.");
        if (recoverList.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Restores the page state saved in the RAP database
     */
    @Override
    public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues) {
        Debug.println(7, "SybaseSelectDataToRecoverPage.getInitialWizardAttrs(): is called.");
        // collect from RAP database
        if ((wizardPlugin().getRapEntryUIConfig() == null) || (wizardPlugin().getRapEntryUIConfig().isEmpty())) {
            // No saved configuration for this entry: the list stays empty and browseTime stays
            // zero.
            return null;
        }

        // RECOVERY_CONTENT is written by saveRecWizConf as name,savetime,size triples joined by
        // semicolons, e.g. SYBASE:/srv/db1,<time>,<size>;SYBASE:/srv/db2,<time>,<size>; each
        // triple becomes an unmarked row with the same four attributes that addRecoverListEntry
        // builds.
        String recoverContent = wizardPlugin().getRapEntryUIConfig().getFirstValue("RECOVERY_CONTENT");
        Debug.println(1, "SybaseSelectDataToRecoverPage.getInitialWizardAttrs(): recoverContent from RAP database = "
                + recoverContent);
        if (!Utils.isNullEmptyString(recoverContent)) {
            String[] recoveryItems = recoverContent.split(";");
            for (int i = 0; i < recoveryItems.length; i++) {
                String[] elements = recoveryItems[i].split(",");
                String name = elements[0];
                // The second element must parse as a long, since it goes straight into
                // createGtValueTime.
                long time = Long.parseLong(elements[1]);
                // The size is parsed as a long, so sizes above 2147483647 are accepted.
                long size = Long.parseLong(elements[2]);
                GtAttrList al = new GtAttrList();
                GtValue mark = new GtValue(false);
                al.addAttr(new GtAttr("mark", mark));
                GtValue fileName = new GtValue(name);
                al.addAttr(new GtAttr("name", fileName));
                GtValue backupTime = GtValue.createGtValueTime(time);
                al.addAttr(new GtAttr("savetime", backupTime));
                GtValue fileSize = new GtValue(new lg_uint64_t(size));
                al.addAttr(new GtAttr("size", fileSize));
                GtValue val = new GtValue(al);
                recoverList.addValue(val);
            }
            // The source server is the second slash component of the first restored name, as
            // getSrcServerName computes it.
            wizardPlugin().sourceSrvInst = getSrcServerName();
        }
        // The restored list may hold a single database, so the page map is recalculated before the
        // later pages are reached.
        updatePageMapBasedonSelection();

        // RECOVERY_ORIGIN holds name,origin pairs, each followed by a semicolon; split drops the
        // trailing empty piece, so SYBASE:/srv/db1,<origin>; yields exactly one pair.
        String recoverOrigin = wizardPlugin().getRapEntryUIConfig().getFirstValue("RECOVERY_ORIGIN");
        Debug.println(1,
                "SybaseSelectDataToRecoverPage.getInitialWizardAttrs(): recoverOrigin from RAP database = " + recoverOrigin);
        if (!Utils.isNullEmptyString(recoverOrigin)) {
            String[] originItems = recoverOrigin.split(";");
            for (int i = 0; i < originItems.length; i++) {
                String[] elements = originItems[i].split(",");
                String name = elements[0];
                String origin = elements[1];
                fileOrigin.put(name, origin);
            }
        }

        // BROWSE_TIME is parsed without a check, so it has to be present whenever saved
        // configuration exists; the value becomes the backup time used by pluginLoaded.
        browseTime = Long.parseLong(wizardPlugin().getRapEntryUIConfig().getFirstValue("BROWSE_TIME"));
        Debug.println(1, "SybaseSelectDataToRecoverPage.getInitialWizardAttrs(): browseTime from RAP database = "
                + browseTime);
        // The saved tab name is wrapped as a GtValue here and reselected in pluginLoaded.
        recoverTab = new GtValue(wizardPlugin().getRapEntryUIConfig().getFirstValue("CURRENT_TAB"));
        if (recoverTab != null) {
            Debug.println(1, "SybaseSelectDataToRecoverPage.getInitialWizardAttrs(): recoverTab from RAP database = "
                    + recoverTab.toString());
        }
        // State is applied straight to this page's fields, so no wizard attributes are returned.
        return null;
    }

    @Override
    public void preProcessPage(GtActionEvent e) {
        Debug.println(7, "SybaseSelectDataToRecoverPage.preProcessPage(): is called.");
        super.preProcessPage(e);
        // Remove item starts disabled; processPage makes it editable once a recover-table row is
        // selected.
        Utils.enableDisableComponent(getWizard(), "remove item", false);
    }

    /**
     * Dispatches panel events. Browse tree, browse table, breadcrumb and browse time events go to
     * treeHelper, search-table edits update recoverList, and buttons drive navigation, the
     * overview dialog, search and removal. Returns false only for sign-off and focus events.
     */
    @Override
    public boolean processPage(GtActionEvent e) {
        Debug.println(7, "SybaseSelectDataToRecoverPage.processPage(): is called.");
        if (e.isCommand("info_signed_on")) {
            if (e.isName("sybase_rec_wiz.browse tree")) {
                TreeGtAttrDisplay browseTree = (TreeGtAttrDisplay) e.getSource();
                // The helper is created once, from the first sign-on of the browse tree; its
                // constructor also sends the connect-index request.
                if (treeHelper == null) {
                    treeHelper = new SybaseTreeTableUtil(wizardPlugin(), interaction(), browseTree);
                }
            }
        } else if (e.isCommand("info_signed_off")) {
            return false;
        } else if (e.isCommand("focusGained")) {
            return false;
        } else if (e.isCommand("focusLost")) {
            return false;
        } else if (e.isCommand("treeExpanded") && e.isName("sybase_rec_wiz.browse tree")) {
            treeHelper.handleTreeActions(e);
        } else if (e.isCommandIn(new String[] { "selectionChanged", "treePathChecked", "treePrePathChecked",
                "treeSelectionFetch" }) && e.isName("sybase_rec_wiz.browse tree")) {
            // Check and selection events of the browse tree go to the helper; selectionChanged
            // from any other widget falls to the next branch.
            treeHelper.handleTreeActions(e);
        } else if (e.isCommandIn(new String[] { "selectionChanged" })) {
            // A selection change elsewhere, such as in the recover table, leaves remove item
            // editable only while a row is selected.
            getPanel().setReadOnlyState(!isRecoveryListEntrySelected(), "remove item");
        } else if (e.isCommand("tabChange")) {
            String tab = (String) e.getData();
            // While a search runs, a switch to the browse tab is cancelled and answered with the
            // search tab name, so the tab control stays on search.
            if (tab.equals(SybRecoveryPluginConstants.GTV_BROWSE_TAB_STR)) {
                if (searchCallback != null) { // trying to click on tabs while searching is not allowed!
                    e.cancelEvent();
                    e.respond(SybRecoveryPluginConstants.GTV_SEARCH_TAB_STR);
                    GwtDialog.exceptionDialog(interaction().getServiceProvider(),
                            new Exception(I18N.JI18N(138044, "Changing tabs is not allowed while searching.")));
                }
            }
        } else if (e.isCommand("dataChanging")) {
        } else if (e.isCommand("dataChanged")) {
            if (e.isName("sybase_rec_wiz.browse time")) {
                treeHelper.handleTreeActions(e);
            } else if (e.isName("sybase_rec_wiz.browse table")) {
                treeHelper.handleTreeActions(e);
            } else if (e.isName("sybase_rec_wiz.search at")) {
            } else if (e.isName("sybase_rec_wiz.search table")) {
                // A checkbox edit in the search table adds or removes the clicked row in
                // recoverList.
                updateRecoverListSelection(CommonPluginConstants.GTA_ORIGIN_SEARCH);
            } else if (e.isName("sybase_rec_wiz.breadcrumb bar")) {
                treeHelper.handleTreeActions(e);
            }
        } else if (e.isCommand("doubleClick")) {
            if (e.isName("sybase_rec_wiz.browse table")) {
                treeHelper.handleTreeActions(e);
            }
        } else if (e.getSource() instanceof ButtonGtOrnamentDisplay) {
            // Back, forward, up and previous/next browse buttons are handled by the helper's
            // navigation.
            if (e.isNameIn(new String[] { "previous browse", "next browse", "dir back button", "dir forward button", "dir up button" })) {
                treeHelper.handleTreeActions(e);
            } else if (e.isNameIn(new String[] { "srch backup overview", "backup overview" })) {
                showBackupOverviewDialog(e);
            } else if (e.isName("search now")) {
                // search now also acts as Cancel Search while a search runs. The name check comes
                // first, so a running search can be cancelled only while the name field holds an
                // accepted pattern.
                GtValue val = getPanel().getValueForAttrInPanel("sybase_rec_wiz.search database name",
                        "search database name");
                if (isSupportedSearchName(val)) {
                    search();
                } else {
                    e.cancelEvent();
                }
            } else if (e.isName("remove item")) {
                removeRecoverListSelection();
            }
        }
        return true;
    }

    @Override
    public boolean postProcessPage(GtActionEvent e) {
        Debug.println(7, "SybaseSelectDataToRecoverPage.postProcessPage(): is called.");
        // Builds recoveryListCache from comma-joined names and backupTimesCache from comma-joined
        // quoted readable times; two entries give SYBASE:/srv/a,SYBASE:/srv/b and "t1","t2". The
        // comma is appended only in the branch where getHumanReadableTime returned text.
        StringBuffer recoveryFiles = new StringBuffer(); // SSName,SSName
        StringBuffer backupTimes = new StringBuffer();// "56343634","34565432"
        // The page map is settled from the final list before the wizard moves on.
        updatePageMapBasedonSelection();

        // cache global objects
        for (int i = 0; i < recoverList.size(); i++) {
            // add to string buffer
            String name = recoverList.valueAt(i).getAttrListValue().getSingleValueForAttr("name").toString();
            recoveryFiles.append(name);
            GtValue time = recoverList.valueAt(i).getAttrListValue().getSingleValueForAttr("savetime");
            String backupTime = wizardPlugin().getHumanReadableTime(time);
            if (backupTime != null) {
                backupTimes.append("\"" + backupTime + "\"");
                if (i != recoverList.size() - 1) {
                    recoveryFiles.append(",");
                    backupTimes.append(",");
                }
            }
        }
        wizardPlugin().recoveryListCache = recoveryFiles.toString();
        wizardPlugin().backupTimesCache = backupTimes.toString();

        // Instance-restore flag and source server are published to the plugin for later pages;
        // both derive from recoverList as it stands at this point.
        wizardPlugin().isInstanceRestore = isInstanceRestore();
        wizardPlugin().sourceSrvInst = getSrcServerName();
        return true;
    }

    @Override
    public String getRecoverReviewContents() {
        Debug.println(7, "SybaseSelectDataToRecoverPage.getRecoverReviewContents(): is called.");
        // Each name is double-quoted and the quoted names are comma-joined, e.g.
        // "SYBASE:/srv/db1","SYBASE:/srv/db2". The result is also kept in nsr_backup_paths, which
        // saveRecWizConf stores, so this text must be built before saving or the stored value is
        // null.
        StringBuffer recoveryFiles = new StringBuffer();
        for (int i = 0; i < recoverList.size(); i++) {
            String name = recoverList.valueAt(i).getAttrListValue().getSingleValueForAttr("name").toString();
            name = "\"" + name + "\"";
            recoveryFiles.append(name);
            if (i != recoverList.size() - 1) {
                recoveryFiles.append(",");
            }
        }
        nsr_backup_paths = recoveryFiles.toString();

        StringBuffer reviewContent = new StringBuffer();
        addReviewItem(reviewContent, "NSR_BACKUP_PATHS", nsr_backup_paths);

        return reviewContent.toString();
    }

    @Override
    public GtAttrList getWizardDataAttrs(boolean isStartingRecover) {
        // This page contributes no wizard data attributes; its selections travel through the
        // plugin fields and getRecoverContents.
        return null;
    }

    @Override
    public GtValueList getRecoverContents() {
        Debug.println(7, "SybaseSelectDataToRecoverPage.getRecoverContents(): is called.");
        // Returns only the name of each entry, in list order; savetime and size are left out.
        GtValueList contents = new GtValueList();
        // get from recoverList
        for (int i = 0; i < recoverList.size(); i++) {
            GtAttrList al = recoverList.valueAt(i).getAttrListValue();
            String path = al.getSingleValueForAttr("name").getStringValue();
            contents.addValue(new GtValue(path));
        }
        return contents;
    }

    public void updateProgressBar(String message) {
        Debug.println(7, "SybaseSelectDataToRecoverPage.updateProgressBar(): is called.");
        GtAttrList al = new GtAttrList();
        // A null message starts the progress indicator. Any text stops it and shows that text, as
        // searchingStopped does with Search Completed or Search Canceled.
        if (message == null) {
            al.addAttr(new GtAttr("progress_state", new GtValue("progress_state_start")));
        } else {
            al.addAttr(new GtAttr("progress_state", new GtValue("progress_state_stop")));
            al.addAttr(new GtAttr("progress_status", new GtValue(message)));
        }
        GtAttr attr = new GtAttr("sybase_rec_wiz.search progress", new GtValue(al));
        getWizard().getPanel().updateMeta(attr);
    }

    @Override
    public void saveRecWizConf() {
        Debug.println(7, "SybaseSelectDataToRecoverPage.saveRecWizConf(): is called.");
        // nsr_backup_paths holds whatever getRecoverReviewContents last built.
        wizardPlugin().getRapEntryUIConfig().addValue("NSR_BACKUP_PATHS", nsr_backup_paths);
        // create string
        StringBuffer recoveryContent = new StringBuffer();
        // Serialises each entry as name,savetime,size with semicolons between entries;
        // getInitialWizardAttrs splits on the same separators and parses the time and size as
        // longs.
        for (int i = 0; i < recoverList.size(); i++) {
            String name = recoverList.valueAt(i).getAttrListValue().getSingleValueForAttr("name").toString();
            recoveryContent.append(name);
            recoveryContent.append(",");

            String backupTime = recoverList.valueAt(i).getAttrListValue().getSingleValueForAttr("savetime").toString();
            recoveryContent.append(backupTime);
            recoveryContent.append(",");

            String size = recoverList.valueAt(i).getAttrListValue().getSingleValueForAttr("size").toString();
            recoveryContent.append(size);

            if (i != recoverList.size() - 1) {
                recoveryContent.append(";");
            }
        }
        // save to map and db
        wizardPlugin().getRapEntryUIConfig().addValue("RECOVERY_CONTENT", recoveryContent.toString());
        Debug.println(1,
                "SybaseSelectDataToRecoverPage.saveRecWizConf(): SybRecoveryPluginConstants.GTV_SYBASE_RECOVERY_CONTENT has been saved in RAP database as "
                        + recoveryContent.toString());

        // create string
        StringBuffer recoveryOrigin = new StringBuffer();
        // Every origin pair ends with a semicolon, including the last. HashMap iteration order is
        // unspecified, so the pair order need not follow the list.
        Iterator<Map.Entry<String, String>> iter = fileOrigin.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String name = entry.getKey();
            String origin = entry.getValue();
            recoveryOrigin.append(name);
            recoveryOrigin.append(",");
            recoveryOrigin.append(origin);
            recoveryOrigin.append(";");
        }
        // save to map and db
        wizardPlugin().getRapEntryUIConfig().addValue("RECOVERY_ORIGIN", recoveryOrigin.toString());
        Debug.println(1,
                "SybaseSelectDataToRecoverPage.saveRecWizConf(): SybRecoveryPluginConstants.GTV_SYBASE_RECOVERY_ORIGIN has been saved in RAP database as "
                        + recoveryOrigin.toString());
        // save browsetime to db
        String browseTime = new Long(treeHelper.browseTime).toString();
        wizardPlugin().getRapEntryUIConfig().addValue("BROWSE_TIME", browseTime);
        Debug.println(1,
                "SybaseSelectDataToRecoverPage.saveRecWizConf(): SybRecoveryPluginConstants.GTV_SYBASE_BROWSE_TIME has been saved in RAP database as "
                        + browseTime);
        // save the current tab
        GtAttr currentTab = getWizard().getPanel().getSelection("recover tabs");
        String tab = currentTab.getValueList().getFirstValue().toString();
        wizardPlugin().getRapEntryUIConfig().addValue("CURRENT_TAB", tab);
        Debug.println(1,
                "SybaseSelectDataToRecoverPage.saveRecWizConf(): SybRecoveryPluginConstants.GTV_SYBASE_CURRENT_TAB has been saved in RAP database as "
                        + tab);
    }

    /**
     * Returns the second slash component of the first entry: SYBASE:/srv/db splits into SYBASE:,
     * srv and db, giving srv. Returns null when the list is empty or the name has no slash.
     */
    private String getSrcServerName() {
        if (recoverList.size() == 0) {
            return null;
        }
        String name = recoverList.valueAt(0).getAttrListValue().getSingleValueForAttr("name").toString();
        String[] split = name.split("/");
        if (split.length < 2) {
            return null;
        }
        return split[1];
    }

    /**
     * True only for a list of exactly one entry with two components, e.g. SYBASE:/srv.
     * SYBASE:/srv/db has three components and gives false, as does any empty or longer list.
     */
    private boolean isInstanceRestore() {
        if (recoverList.size() != 1) {
            return false;
        }
        String name = recoverList.valueAt(0).getAttrListValue().getSingleValueForAttr("name").toString();
        String[] split = name.split("/");
        if (split.length != 2) {
            return false;
        }
        return true;
    }

    /**
     * Checks the search pattern and shows the unsupported-format dialog when it fails. Counts come
     * from split with limit -1, which keeps trailing empty pieces, so each count equals the number
     * of separators: a*b* gives 2 asterisks.
     */
    private boolean isSupportedSearchName(GtValue val) {
        Debug.println(7, "SybaseSelectDataToRecoverPage.isSupportedSearchName(): is called.");
        boolean support = true;
        String name = null;
        int len = 0;
        // An absent or empty value is rejected before any counting.
        if ((val == null) || ((len = val.getStringValue().length()) == 0)) {
            GwtDialog dialog = new GwtDialog(interaction().getServiceProvider(), I18N.JI18N(17656, "Search"), true,
                    I18N.JI18N(138045, "The Sybase database or server name format is not supported."));
            dialog.show();
            return false;
        }
        name = val.getStringValue();

        int asteriskCnt = name.split("\\*", -1).length - 1;
        int questCnt = name.split("\\?", -1).length - 1;
        int dotCnt = name.split("\\.", -1).length - 1;
        // *** *** ***, ??? ???, ...
        if (((asteriskCnt + questCnt + dotCnt) == len) || (dotCnt > 1) || ((len == 3) && (asteriskCnt > 1))) {
            // Rejected when every character is *, ? or . (e.g. ?.?), when there is more than one
            // dot (a.b.c), or when a three-character name has two or more asterisks (*a*).
            support = false;
        }
        if (support) {
            return true;
        }
        // pop up a message and prohibit the search request.
        GwtDialog dialog = new GwtDialog(interaction().getServiceProvider(), I18N.JI18N(17656, "Search"), true,
                I18N.JI18N(138045, "The Sybase database or server name format is not supported."));
        dialog.show();
        return false;
    }

    private void showBackupOverviewDialog(GtActionEvent e) {
        Debug.println(7, "SybaseSelectDataToRecoverPage.showBackupOverviewDialog(): is called.");
        // The listener is created once and reused, so its day map, selected day and clone flag
        // live across openings of the dialog.
        if (overviewDialogButtonListener == null) {
            overviewDialogButtonListener = new OverviewDialogButtonListener();
        }

        // The dialog layout is loaded as GUI meta from the plugin's resources, and the same meta
        // object is registered for help.
        GtObject overviewDialogMeta = Util.getGuiMetaObject(SybaseSelectDataToRecoverPage.class, "/oily/sybra/meta",
                "backup_overview_dialog_meta");
        String[] overviewDlgBtn = new String[] {
                SybRecoveryPluginConstants.GTA_CHANGE_BROWSETIME_BUTTON,
                SybRecoveryPluginConstants.GTA_SEARCH_AT_TIME_BUTTON,
                GwtDialog.CANCEL_BUTTON
        };

        // Buttons are change browse time, search at time and Cancel, with Cancel as the default. A
        // new dialog is built for every opening and stored in overviewDialog, which the listener
        // reads.
        overviewDialog = new GwtDialog(interaction().getServiceProvider(), I18N.JI18N(93947, "Backup Overview"), true,
                null, overviewDlgBtn, overviewDlgBtn, null, GwtDialog.CANCEL_BUTTON, overviewDialogButtonListener,
                overviewDialogMeta, null, null, null, false, true, null, null);
        interaction().getWizard().addDialogHelp(overviewDialogMeta, "backup_overview_dialog_meta");

        // The dialog starts in week view with seven empty calendar days; calendar dataChanged
        // events from the dialog then fill in the backups.
        GtObject instance = getBackupOverviewDialogInstance(e);
        overviewDialog.getPanel().displayObject(instance);

        overviewDialog.show();
    }

    private GtObject getBackupOverviewDialogInstance(GtActionEvent e) {
        Debug.println(7, "SybaseSelectDataToRecoverPage.getBackupOverviewDialogInstance(): is called.");
        GtObject instance = new GtObject();
        // Period Week pairs with seven days, matching clearCalendarFor(7) in the listener.
        instance.addAttr(new GtAttr("period", new GtValue("Week")));
        instance.addAttr(getEmptyDataFor(7));
        return instance;
    }

    /**
     * Builds an empty calendar attribute for the given number of days
     */
    private GtAttr getEmptyDataFor(int numberOfDays) {
        Debug.println(7, "SybaseSelectDataToRecoverPage.getEmptyDataFor(): is called.");
        GtValueList vl = new GtValueList();
        // One empty attribute list per day, so Month yields 31 placeholder cells and Week yields
        // 7.
        for (int i = 0; i < numberOfDays; i++) {
            GtAttrList day = new GtAttrList();
            vl.addValue(new GtValue(day));
        }

        GtAttr attr = new GtAttr("calendar");
        attr.addValueList(vl);
        return attr;
    }

    private void search() {
        Debug.println(7, "SybaseSelectDataToRecoverPage.search(): is called.");

        // A second press while searching cancels the search. The callback is flagged so
        // searchingStopped reports Search Canceled, the button reads Canceling Search, and the
        // remote agent is asked to drop its current async message; unlocking the UI is left to
        // searchingStopped.
        if (searchCallback != null) {// searching is happening, cancel search
            searchCallback.canceled = true;
            GtAttr attr = new GtAttr("display_name", new GtValue(I18N.JI18N(97835, "Canceling Search")));
            GtAttrList al = new GtAttrList();
            al.addAttr(attr);
            getPanel().updateMeta(new GtAttr("search now", new GtValue(al)));

            // send cancel message to remote agent
            try {
                interaction().remoteAgentCancelCurrentAsyncMsg(hostName, wizardPlugin().getBackupType());
            } catch (Exception e) {
                GwtDialog.exceptionDialog(interaction().getServiceProvider(), e);
            }
            return;
        }
        // The query carries the message type sybase search index, the current server and this
        // client.
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("message type", new GtValue("sybase search index")));
        query.addAttr(new GtAttr("server", new GtValue(interaction().getServiceProvider().getCurrentServer())));
        query.addAttr(new GtAttr("client", gtValueHostName));

        GtValue val = getPanel().getValueForAttrInPanel("sybase_rec_wiz.search database name", "search database name");
        if (val == null) {
            return;
        }
        // The name pattern is converted through MBT.mbstombts before it is sent.
        query.addAttr(new GtAttr("name", new GtValue(MBT.mbstombts(val.getStringValue()))));
        try {
            GtValue fromTime = null;
            GtValue toTime = null;
            // At-time mode searches from time 0 up to the chosen instant. Range mode needs a From
            // value, defaults a missing To to Integer.MAX_VALUE, and rejects a From later than the
            // To.
            if (getPanel().isRadioSelectedInPanel("find files radio", SybRecoveryPluginConstants.GTA_FIND_AT_TIME)) {
                val = getPanel().getValueForAttrInPanel("sybase_rec_wiz.search at", "search at");
                if (val == null) {
                    throw new Exception(I18N.JI18N(138046, "You must supply a search time."));
                }
                fromTime = GtValue.createGtValueTime(0);
                toTime = val.getAttrListValue().getSingleValueForAttr("begin date");
            } else {
                val = getPanel().getValueForAttrInPanel("sybase_rec_wiz.search from", "search from");
                if (val != null) {
                    fromTime = val.getAttrListValue().getSingleValueForAttr("begin date");
                }
                val = getPanel().getValueForAttrInPanel("sybase_rec_wiz.search to", "search to");
                if (val != null) {
                    toTime = val.getAttrListValue().getSingleValueForAttr("begin date");
                }
                if (toTime == null) {
                    toTime = GtValue.createGtValueTime(Integer.MAX_VALUE);
                }
                if (fromTime == null) {
                    throw new Exception(I18N.JI18N(138047,
                            "The From field must contain a valid time value. The field cannot be empty."));
                }
                if (fromTime.getTimeValue() > toTime.getTimeValue()) {
                    throw new Exception(
                            I18N.JI18N(138048,
                                    "The time value in the From field cannot be later than the time value in the To field."));
                }
            }

            query.addAttr(new GtAttr("start time", fromTime));
            query.addAttr(new GtAttr("end time", toTime));
            val = getPanel().getValueForAttrInPanel("sybase_rec_wiz.search server name", "search server name");
            // When a server name is given, it is checked by listing it at the search end time.
            // browseTime is swapped to toTime for that call and put back afterwards; a null or
            // empty listing aborts with a not-found error.
            if (val != null) {
                long savedBrowseTime = treeHelper.browseTime;
                treeHelper.browseTime = toTime.getTimeValue();
                GtValueList tpath = new GtValueList();
                GtAttrList al = new GtAttrList();
                al.addAttr(new GtAttr("name", new GtValue(val.getStringValue())));
                tpath.addValue(new GtValue(al));
                GtValueList result = treeHelper.listDirectoryForPath(tpath);
                treeHelper.browseTime = savedBrowseTime;
                if ((result == null) || (result.size() == 0)) {
                    Object[] arguments = new Object[] { val.toString() };
                    throw new Exception(GstMessageFormat.format(
                            I18N.JI18N(138049, "The Sybase server name {0} cannot be found on the client."),
                            arguments));
                }
                query.addAttr(new GtAttr("path", val));
            }

            // Results are requested as file objects.
            Vector<String> types = new Vector<>();
            types.addElement("file");

            // The callback is stored before sending, so the page already counts as searching. If
            // sending fails it is cleared again and the exception reaches the outer handler's
            // dialog.
            searchCallback = new SearchMessageCallback();
            try {
                interaction().sendRemoteAgentMessageAsync(query, interaction().getRemoteAgentHost(), wizardPlugin().getBackupType(), types,
                        searchCallback);
            } catch (Exception ex) {
                searchCallback = null;
                throw ex;
            }

            // The search table is reset before results arrive, because response() merges each new
            // portion with whatever the table already holds.
            getWizard().getPanel().setAttr("sybase_rec_wiz.search table", new GtAttr("search table", 9));
            // Navigation, the sidebar and the controls that could change the query or the list are
            // locked; searchingStopped undoes each of these steps.
            interaction().getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
            interaction().getWizard().disableWizardButton(GwtWizard.BACK_BUTTON);

            interaction().getWizard().freezeSidebar();

            getPanel().setReadOnlyState(true, "srch versions");
            getPanel().setReadOnlyState(true, "srch backup overview");
            getPanel().setReadOnlyState(true, "remove item");

            getPanel().setReadOnlyState(true, "sybase_rec_wiz.search database name");
            getPanel().setReadOnlyState(true, "sybase_rec_wiz.search server name");

            // The radio group is disabled as a whole; searchingStopped re-enables it and reselects
            // the current option.
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("flags", new GtValue("disabled")));
            GtAttr attr = new GtAttr("find files radio", new GtValue(al));
            getPanel().updateMeta(attr);

            // The button label changes to Cancel Search, which matches the cancel branch at the
            // top of this method.
            al = new GtAttrList();
            attr = new GtAttr("display_name", new GtValue(I18N.JI18N(97836, "Cancel Search")));
            al.addAttr(attr);
            getPanel().updateMeta(new GtAttr("search now", new GtValue(al)));

            updateProgressBar(null);
        } catch (Exception e) {
            GwtDialog.exceptionDialog(interaction().getServiceProvider(), e);
        }
    }

    private void removeRecoverListSelection() {
        Debug.println(7, "SybaseSelectDataToRecoverPage.removeRecoverListSelection(): is called.");
        // Iterates the recover table as read from the panel, not recoverList, so removing from
        // recoverList inside the loop does not shift these indices. Rows are matched back to the
        // list by name and savetime.
        GtValueList rows = getWizard().getPanel().getValueListForAttrInPanel("sybase_rec_wiz.recover table", "recover table");
        if ((rows != null) && (rows.size() > 0)) {
            for (int i = 0; i < rows.size(); i++) {
                GtValue mark = rows.valueAt(i).getAttrListValue().getSingleValueForAttr("mark");
                GtValue name = rows.valueAt(i).getAttrListValue().getSingleValueForAttr("name");
                GtValue time = rows.valueAt(i).getAttrListValue().getSingleValueForAttr("savetime");
                if (mark.getBooleanValue()) {
                    // A marked row with no matching entry in recoverList is skipped.
                    GtAttrList removedItem = removeRecoverListSelection(time, name);
                    if (removedItem == null) {
                        continue;
                    }

                    // Looking up the origin after removal works because fileOrigin keeps its keys
                    // when list entries are removed.
                    String origin = fileOrigin.get(name.getStringValue());
                    if ((origin != null) && origin.equals(CommonPluginConstants.GTA_ORIGIN_BROWSE)) {
                        // Browse-origin entries unmark their browse table rows. A database entry
                        // (three components) unmarks the first row with the same database name and
                        // savetime; an instance entry (two components) unmarks every row in the
                        // table.
                        GtAttr attr = getPanel().getAttr("sybase_rec_wiz.browse table");
                        if ((attr == null) || (attr.getValueList() == null)) {
                            continue;
                        }
                        // Need to make a copy to force a significant changed
                        // event when the panel is updated
                        attr = attr.makeCopy();
                        GtValue val = attr.getValueList().valueAt(0);
                        if (val == null) {
                            continue;
                        }
                        GtValueList vl = val.getAttrListValue().getValueListForAttr("browse table");
                        if (vl == null) {
                            continue;
                        }
                        // SYBASE:/srv/db1 splits into SYBASE:, srv and db1, so nameArr[2] is the
                        // database name compared with each row.
                        String[] nameArr = removedItem.getSingleValueForAttr("name").getStringValue().split("/");
                        for (int j = 0; j < vl.size(); j++) {
                            GtAttrList al = vl.valueAt(j).getAttrListValue();
                            if (nameArr.length == 3) {
                                if (nameArr[2].equals(al.getSingleValueForAttr("name").getStringValue()) &&
                                        (removedItem.getSingleValueForAttr("savetime").getTimeValue() == al
                                                .getSingleValueForAttr("savetime").getTimeValue())) {
                                    al.addAttr(new GtAttr("mark", new GtValue(false)));
                                    getPanel().setAttr("sybase_rec_wiz.browse table", attr);
                                    break;
                                }
                            } else if (nameArr.length == 2) {
                                al.addAttr(new GtAttr("mark", new GtValue(false)));
                                getPanel().setAttr("sybase_rec_wiz.browse table", attr);
                            }
                        }
                        // For an instance, its tree node is toggled, and the tree selection is
                        // cleared when it ends at that instance or at root.
                        if (nameArr.length == 2) {
                            TreeSelectionModel selectionModel = treeHelper.browseTree.selectionModel;
                            treeHelper.browseTree.toggleChild(nameArr[1]);
                            TreePath path = selectionModel.getSelectionPath();
                            if (path != null) {
                                String lastPathName = path.getLastPathComponent().toString();
                                if (lastPathName.equals(nameArr[1]) || lastPathName.equals("root")) {
                                    selectionModel.removeSelectionPath(selectionModel.getSelectionPath());
                                }
                            }
                        }
                    } else if ((origin != null) && origin.equals(CommonPluginConstants.GTA_ORIGIN_SEARCH)) {
                        // Search-origin entries match on filename, which response() copies from
                        // name, and on savetime; instance-level names end the scan.
                        GtAttr attr = getPanel().getAttr("sybase_rec_wiz.search table");
                        if ((attr == null) || (attr.getValueList() == null)) {
                            continue;
                        }
                        // Need to make a copy to force a significant changed
                        // event when the panel is updated
                        attr = attr.makeCopy();
                        GtValue val = attr.getValueList().valueAt(0);
                        if (val == null) {
                            continue;
                        }
                        GtValueList vl = val.getAttrListValue().getValueListForAttr("search table");
                        if (vl == null) {
                            continue;
                        }
                        for (int j = 0; j < vl.size(); j++) {
                            GtAttrList al = vl.valueAt(j).getAttrListValue();
                            String[] nameArr = removedItem.getSingleValueForAttr("name").getStringValue().split("/");
                            if (nameArr.length >= 3) {
                                if (nameArr[2].equals(al.getSingleValueForAttr("filename").getStringValue()) &&
                                        (removedItem.getSingleValueForAttr("savetime").getTimeValue() == al
                                                .getSingleValueForAttr("savetime").getTimeValue())) {
                                    al.addAttr(new GtAttr("mark", new GtValue(false)));
                                    getPanel().setAttr("sybase_rec_wiz.search table", attr);
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The recover table is reloaded from recoverList once, after all removals.
        getWizard().getPanel().setValueListForAttrInPanel("sybase_rec_wiz.recover table", recoverList);
    }

    /**
     * Clears the sidebar, then removes the first entry whose savetime and name equal the given
     * values under GtValue.equals. Returns that entry's attribute list, or null when nothing
     * matches.
     */
    private GtAttrList removeRecoverListSelection(GtValue browsetime, GtValue name) {
        Debug.println(7, "SybaseSelectDataToRecoverPage.removeRecoverListSelection() is called with parameters.");
        interaction().getWizard().clearSidebar();
        Debug.println(1,
                "SybaseSelectDataToRecoverPage.removeRecoverListSelection(): Item to be removed: name = "
                        + (name != null ? name.toString() : "null")
                        + "\t browsetime = "
                        + ((browsetime != null) ? browsetime.toString() : "null"));
        GtAttrList removedRow = null;
        for (int i = 0; i < recoverList.size(); i++) {
            GtAttrList al = recoverList.valueAt(i).getAttrListValue();
            Debug.println(1,
                    "SybaseSelectDataToRecoverPage.removeRecoverListSelection(): Recover list entry to be compared: "
                            + al.toString());
            GtValue tmpBrowseTime = al.getSingleValueForAttr("savetime");
            GtValue tmpssName = al.getSingleValueForAttr("name");
            if ((tmpBrowseTime != null) && (tmpssName != null) && tmpBrowseTime.equals(browsetime)
                    && tmpssName.equals(name)) {
                removedRow = al;
                recoverList.remove(i);
                break;
            }
        }
        return (removedRow);
    }

    /**
     * Clears the sidebar and applies the click from the browse or search table. It then pushes
     * recoverList to the recover table and lets recoverListChanged clear the sidebar again when
     * this is not the furthest page.
     */
    private void updateRecoverListSelection(String origin) {
        Debug.println(7, "SybaseSelectDataToRecoverPage.updateRecoverListSelection(): is called.");
        interaction().getWizard().clearSidebar();
        if (origin.equals(CommonPluginConstants.GTA_ORIGIN_BROWSE)) {
            updateRecoverListForBrowse();
        } else if (origin.equals(CommonPluginConstants.GTA_ORIGIN_SEARCH)) {
            updateRecoverListForSearch();
        }
        getWizard().getPanel().setValueListForAttrInPanel("sybase_rec_wiz.recover table", recoverList);
        recoverListChanged();
    }

    private void updateRecoverListForSearch() {
        Debug.println(7, "SybaseSelectDataToRecoverPage.updateRecoverListForSearch(): is called.");
        GtAttr attr = getPanel().getSelection("sybase_rec_wiz.search table");
        if ((attr == null) || (attr.getValueList() == null)) {
            return;
        }
        // Retrieve the table row that the user selected
        GtValue val = attr.getValueList().valueAt(0);
        if (val == null) {
            return;
        }
        // The selection value nests the clicked row as the first value of the first attribute. A
        // marked row is added to the list and an unmarked one is removed.
        GtAttrList al = val.getAttrListValue().elementAt(0).getValueList().valueAt(0).getAttrListValue();
        // Retrieve the checkmark from the row to see if it is already selected
        // or not
        if (al.getSingleValueForAttr("mark").getBooleanValue()) {
            GtValue mark = new GtValue(false);
            GtValue origin = new GtValue(CommonPluginConstants.GTA_ORIGIN_SEARCH);
            String databaseName = al.getSingleValueForAttr("filename").getStringValue();
            String serverName = al.getSingleValueForAttr("path").getStringValue();
            // Builds SYBASE:/<path>/<filename>; path srv and filename db1 give SYBASE:/srv/db1.
            // Duplicate and restriction failures are reported by addRecoverListEntry.
            addRecoverListEntry(mark, origin, new GtValue("SYBASE:/" + serverName + "/" + databaseName),
                    al.getSingleValueForAttr("savetime").makeCopy(), al.getSingleValueForAttr("size").makeCopy(),
                    false);
        } else {// Find the member previously in the recover list
            // Unchecking removes the first search-origin entry whose database component and
            // savetime both match; browse-origin entries for the same database stay.
            String name = al.getSingleValueForAttr("filename").getStringValue();
            GtValue stime = al.getSingleValueForAttr("savetime");
            for (int i = 0; i < recoverList.size(); i++) {
                GtAttrList rl = recoverList.valueAt(i).getAttrListValue();
                String ssName = rl.getSingleValueForAttr("name").getStringValue();
                String[] nameArr = ssName.split("/");
                if (nameArr.length >= 3) {
                    String origin = fileOrigin.get(ssName);
                    if (origin.equals(CommonPluginConstants.GTA_ORIGIN_SEARCH)) {
                        if (nameArr[2].equals(name) &&
                                rl.getSingleValueForAttr("savetime").equals(stime)) {
                            recoverList.remove(i);
                            return;
                        }
                    }
                }
            }
        }
    }

    private void updateRecoverListForBrowse() {
        Debug.println(7, "SybaseSelectDataToRecoverPage.updateRecoverListForBrowse(): is called.");
        GtAttr attr = getPanel().getSelection("sybase_rec_wiz.browse table");
        if ((attr == null) || (attr.getValueList() == null)) {
            return;
        }

        // Retrieve the table row that the user selected
        GtValue val = attr.getValueList().valueAt(0);
        if (val == null) {
            return;
        }
        GtAttrList al = val.getAttrListValue().elementAt(0).getValueList().valueAt(0).getAttrListValue();
        // Retrieve the checkmark from the row to see if it is already selected
        // or not
        boolean isMarked = al.getSingleValueForAttr("mark").getBooleanValue();
        String type = al.getSingleValueForAttr("object_type").toString();

        // Directory rows, which are instances, are handled by the helper's dataChanged branch
        // through updateRecoveryListForInstances, so nothing happens here.
        if (type.equals("dir")) {
            return;// do nothing
        } else {
            if (isMarked) {
                GtValue mark = new GtValue(false);
                GtValue origin = new GtValue(CommonPluginConstants.GTA_ORIGIN_BROWSE);
                String databaseName = al.getSingleValueForAttr("name").getStringValue();
                String serverName = "";
                GtValue breadCrumbValue = getPanel().getValueForAttrInPanel("sybase_rec_wiz.breadcrumb bar",
                        "breadcrumb bar");
                if (breadCrumbValue == null) {
                    return;
                }
                String[] valArr = breadCrumbValue.getStringValue().split("/");
                // breadcrumb bar:
                // 1. /<server> --> <server>
                // 2. /<server>/master --> <server>
                if ((valArr.length > 1) && (valArr[0].equals(""))) {
                    serverName = valArr[1];
                } else { // no leading "/": <server>/master --> <server>
                    serverName = valArr[0];
                }
                // The entry name joins the breadcrumb server and the row name, e.g.
                // SYBASE:/srv/db1. On a duplicate or restriction failure, addRecoverListEntry also
                // clears the row's checkbox again.
                addRecoverListEntry(mark, origin, new GtValue("SYBASE:/" + serverName + "/" + databaseName),
                        al.getSingleValueForAttr("savetime").makeCopy(), al.getSingleValueForAttr("size").makeCopy(),
                        false);
            } else {
                // Unchecking a file row removes the first browse-origin entry of three components
                // whose database part equals the row name.
                String name = al.getSingleValueForAttr("name").getStringValue();
                for (int i = 0; i < recoverList.size(); i++) {
                    GtAttrList rl = recoverList.valueAt(i).getAttrListValue();
                    String ssName = rl.getSingleValueForAttr("name").getStringValue();
                    String[] nameArr = ssName.split("/");
                    String entryName = null;
                    if ((nameArr.length == 3) && type.equals("file")) {
                        entryName = nameArr[2];
                    } else if ((nameArr.length == 2) && type.equals("dir")) {
                        entryName = nameArr[1];
                    } else {
                        continue;
                    }

                    String origin = fileOrigin.get(ssName);
                    if (origin.equals(CommonPluginConstants.GTA_ORIGIN_BROWSE)) {
                        if (entryName.equals(name)) {
                            recoverList.remove(i);
                            return;
                        }
                    }
                }
            }
        }
    }

    private boolean updateRecoveryListForInstances(String instanceName, boolean isChecked) {
        Debug.println(7, "SybaseSelectDataToRecoverPage.updateRecoveryListInstances(): is called.");
        // Instances are the children of the tree's row-0 root node, and each instance's own
        // children are its databases. Returns true when the list changed as asked, and false when
        // the tree is empty, the instance or its children are missing, or the add or removal did
        // not happen.
        TreePath rootPath = treeHelper.browseTree.tree.getPathForRow(0);
        if (rootPath == null) {
            return false;
        }
        TreeGtAttrDisplay.GtAttrListTreeNode rootNode = (TreeGtAttrDisplay.GtAttrListTreeNode) rootPath.getLastPathComponent();
        TreeGtAttrDisplay.GtAttrListUserObject rootObj = (TreeGtAttrDisplay.GtAttrListUserObject) rootNode.getUserObject();
        GtValueList rootNodeVL = rootObj.attrList.getValueListForAttr("children");

        for (int istIndex = 0; istIndex < rootNodeVL.size(); istIndex++) {
            GtAttrList instAtList = rootNodeVL.get(istIndex).getAttrListValue();
            String istName = instAtList.getAttr("name").getValueList().getFirstValue().getStringValue();
            if (istName.equals(instanceName)) {
                GtValueList children = instAtList.getValueListForAttr("children");
                if (children == null) {
                    return false;
                }
                if (!isInstanceRestore() && !isChecked) {
                    // if an instance is not being restored and a database has been unchecked,
                    // remove the database from recovery list
                    for (int i = 0; i < children.size(); i++) {
                        GtAttrList child = children.get(i).getAttrListValue();
                        GtValue saveTime = child.getSingleValueForAttr("savetime");
                        String dbName = child.getSingleValueForAttr("name").getStringValue();
                        // Each database is removed by SYBASE:/<instance>/<db> together with the
                        // child's savetime; children that are not in the list are no-ops.
                        removeRecoverListSelection(saveTime, new GtValue("SYBASE:/" + instanceName + "/" + dbName));
                    }
                    return true;
                }
                // An instance entry takes the newest child savetime and the sum of the child
                // sizes: children at 100 and 250 with sizes 10 and 20 give time 250 and size 30.
                long newestSaveTime = 0, totalSize = 0;
                for (int i = 0; i < children.size(); i++) {
                    GtAttrList child = children.get(i).getAttrListValue();
                    long saveTime = child.getSingleValueForAttr("savetime").getTimeValue();
                    newestSaveTime = Math.max(newestSaveTime, saveTime);
                    Long saveSize = child.getSingleValueForAttr("size").getLongValue();
                    totalSize += saveSize;
                }
                GtValue instanceTime = new GtValue();
                instanceTime.setTimeValue(newestSaveTime);
                GtValue instanceSize = new GtValue(new lg_uint64_t(totalSize));
                if (isChecked) {
                    GtValue mark = new GtValue(false);
                    GtValue origin = new GtValue(CommonPluginConstants.GTA_ORIGIN_BROWSE);
                    // Duplicate messages are suppressed for instance entries; on success the user
                    // is reminded to restore master first.
                    boolean addedToList = addRecoverListEntry(mark, origin, new GtValue("SYBASE:/" + instanceName),
                            instanceTime, instanceSize, true);
                    // When the add fails, the loop moves on to the remaining instances and the
                    // method ends by returning false.
                    if (addedToList) {
                        GwtDialog
                                .messageDialog(
                                        interaction().getServiceProvider(),
                                        I18N.JI18N(
                                                146815,
                                                "If you have not restored the master database of an instance, then restore the master database separately before you restore the instance."));
                        return true;
                    }
                } else {// unchecked
                    // remove the instance entry from recovery list
                    for (int i = 0; i < recoverList.size(); i++) {
                        // Unchecking removes the first two-component entry that names this
                        // instance.
                        GtAttrList al = recoverList.valueAt(i).getAttrListValue();
                        String ssName = al.getSingleValueForAttr("name").getStringValue();
                        String[] nameArr = ssName.split("/");
                        if (nameArr.length == 2) {
                            String entryName = nameArr[1];
                            if (entryName.equals(instanceName)) {
                                recoverList.remove(i);
                                return true;
                            }
                        }
                    }
                }
            } // istName.equals(instanceName)
        }
        return false;
    }

    private boolean addRecoverListEntry(GtValue mark, GtValue origin, GtValue name, GtValue time, GtValue size,
            boolean doNotShowMsgDialog) {
        Debug.println(7, "SybaseSelectDataToRecoverPage.addRecoverListEntry(): is called.");
        // Adds a row with mark, name, savetime and size unless an entry with the same name exists
        // (savetime is not compared) or checkAdditionalRecoveryRestrictions returns a message. New
        // entries also record their origin in fileOrigin. Returns false on a restriction failure,
        // or on a duplicate when messages are shown; a duplicate with doNotShowMsgDialog set
        // counts as success.
        boolean errorOccurred = false;
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("mark", mark));
        al.addAttr(new GtAttr("name", name));
        al.addAttr(new GtAttr("savetime", time));
        al.addAttr(new GtAttr("size", size));

        // Check to see if this entry is already in the list
        GtValue val = findMatchingRecoverListEntry(al);
        if (val == null) {
            String err = checkAdditionalRecoveryRestrictions(al);
            if (err == null) {
                // Add to the recover list
                val = new GtValue(al);
                recoverList.addValue(val);
                fileOrigin.put(name.getStringValue(), origin.getStringValue());
            } else {
                errorOccurred = true;
                Object[] objs = new Object[] { err };
                GwtDialog.messageDialog(interaction().getServiceProvider(),
                        GstMessageFormat.format(I18N.JI18N(73469, "{0}"), objs));
            }
        } else {
            if (!doNotShowMsgDialog) {
                // The entry is already present, so don't add it again
                String fileName = val.getAttrListValue().getSingleValueForAttr("name").toString();
                Object[] objs = new Object[] { fileName };
                GwtDialog.messageDialog(interaction().getServiceProvider(),
                        GstMessageFormat.format(
                                I18N.JI18N(138051, "Sybase database '{0}' is already added to recovery list."),
                                objs));
                errorOccurred = true;
            }
        }

        // On failure the table checkbox for this entry is cleared through the helper, so the view
        // matches recoverList.
        if (errorOccurred) {
            // Remove the checkmark from this entry
            treeHelper.toggleTableEntry(al, false);
            return false;
        }
        return true;
    }

    private GtValue findMatchingRecoverListEntry(GtAttrList al) {
        // Compares names only, so SYBASE:/srv/db1 taken at two different save times counts as one
        // entry.
        Debug.println(7, "SybaseSelectDataToRecoverPage.findMatchingRecoverListEntry(): is called.");
        if (recoverList != null) {
            String ssNameToComp = al.getSingleValueForAttr("name").getStringValue();
            int index;
            for (index = 0; index < recoverList.size(); index++) {
                String ssNameFromRecoveryList = recoverList.get(index).getAttrListValue().getSingleValueForAttr("name")
                        .getStringValue();
                if (ssNameFromRecoveryList.equals(ssNameToComp)) {
                    return recoverList.get(index);
                }
            }
        }
        return null;
    }

    private String checkAdditionalRecoveryRestrictions(GtAttrList al) {
        Debug.println(7, "SybaseSelectDataToRecoverPage.checkAdditionalRecoveryRestrictions(): is called.");
        // Checks the new entry against every existing one so a session covers one scope: master
        // alone, a single server, and no mix of instance and database entries. Returns the first
        // message that applies, or null.
        String err = null;
        String serverNameToComp = null;
        String dbNameToComp = null;
        String ssNameToComp = al.getSingleValueForAttr("name").getStringValue();
        // One slash marks an instance name (SYBASE:/srv). Otherwise the name is cut at its first
        // and last slash, so SYBASE:/srv/db gives server srv and database db.
        if (ssNameToComp.indexOf("/") == ssNameToComp.lastIndexOf("/")) {
            serverNameToComp = ssNameToComp.substring(ssNameToComp.indexOf("/"));// "/<server>"
        } else {
            serverNameToComp = ssNameToComp.substring(ssNameToComp.indexOf("/") + 1, ssNameToComp.lastIndexOf("/"));
            dbNameToComp = ssNameToComp.substring(ssNameToComp.lastIndexOf("/") + 1);
        }

        if ((recoverList != null) && (recoverList.size() > 0)) {
            // With any entry already present, a new master database is refused outright.
            if (dbNameToComp != null && dbNameToComp.equals("master")) {
                // Master db cannot be recovered with any other DBs in a same session
                err = "The master database cannot be recovered with other databases in a single session.";
                return (err);
            }
            for (int index = 0; index < recoverList.size(); index++) {
                String ssNameFromRecoveryList = recoverList.get(index).getAttrListValue()
                        .getSingleValueForAttr("name").getStringValue();
                String serverNameFromRecoveryList = null;
                String dbNameFromRecoveryList = null;
                if (ssNameFromRecoveryList.indexOf("/") == ssNameFromRecoveryList.lastIndexOf("/")) {
                    serverNameFromRecoveryList = ssNameFromRecoveryList.substring(ssNameFromRecoveryList.indexOf("/") + 1);
                } else {
                    serverNameFromRecoveryList = ssNameFromRecoveryList.substring(ssNameFromRecoveryList.indexOf("/") + 1,
                            ssNameFromRecoveryList.lastIndexOf("/"));
                    dbNameFromRecoveryList = ssNameFromRecoveryList.substring(ssNameFromRecoveryList.lastIndexOf("/") + 1);
                }

                // cases for comparation
                if ((dbNameToComp == null) && (dbNameFromRecoveryList == null)
                        && !(serverNameToComp.equals(serverNameFromRecoveryList))) {// both at the instance level
                    err = "Multiple databases cannot be recovered in the same session.";
                    return (err);
                }

                // A database against an instance, in either direction, is refused.
                if ((dbNameToComp == null) || (dbNameFromRecoveryList == null)) {
                    err = "An instance and a database cannot be recovered in the same session.";
                    return (err);
                }

                // With SYBASE:/srv1/db1 listed, adding SYBASE:/srv2/db2 stops here.
                if (!(serverNameFromRecoveryList.equals(serverNameToComp))) {
                    err = "Databases from multiple Sybase servers cannot be recovered in the same session.";
                    return (err);
                }
                // A master database already in the list blocks any further database.
                if (dbNameFromRecoveryList.equals("master")) {
                    err = "The master database cannot be recovered with other databases in a single session.";
                    return (err);
                }
            }
        }
        return null;
    }

    private void recoverListChanged() {
        Debug.println(7, "SybaseSelectDataToRecoverPage.recoverListChanged(): is called.");
        // The sidebar is cleared only when the current page is not the furthest page reached.
        if (getWizard().getCurrentPage() != getWizard().getFurthestPage()) {
            getWizard().clearSidebar();
        }
    }

    /*
     * Change the time component of the main interface (in the Select tab)
     */
    private void changeBrowseTime(GtValue timeValue) {
        Debug.println(7, "SybaseSelectDataToRecoverPage.changeBrowseTime(): is called.");
        // Switches to the browse tab before setting the browse time; a null time does nothing.
        if (timeValue != null) {
            GtAttrList al = new GtAttrList();
            GtAttr attr = new GtAttr("select", new GtValue(SybRecoveryPluginConstants.GTV_BROWSE_TAB_STR));
            al.addAttr(attr);
            getPanel().updateMeta(new GtAttr("recover tabs", new GtValue(al)));
            al = new GtAttrList();
            attr = new GtAttr("begin date", timeValue);
            al.addAttr(attr);
            // This will trigger the treeHelper.handleTreeActions() to process "dataChanged" event
            getPanel().setValueForAttrInPanel("sybase_rec_wiz.browse time", new GtValue(al));
        }
    }

    private void changeSearchTime(GtValue timeValue) {
        Debug.println(7, "SybaseSelectDataToRecoverPage.changeSearchTime(): is called.");
        // Switches to the search tab, selects the find-at-time radio and sets search at, so the
        // next search covers everything from time 0 up to that backup time.
        if (timeValue != null) {
            GtAttrList al = new GtAttrList();
            GtAttr attr = new GtAttr("select", new GtValue(SybRecoveryPluginConstants.GTV_SEARCH_TAB_STR));
            al.addAttr(attr);
            getPanel().updateMeta(new GtAttr("recover tabs", new GtValue(al)));
            al = new GtAttrList();
            attr = new GtAttr("select", new GtValue(SybRecoveryPluginConstants.GTA_FIND_AT_TIME));
            al.addAttr(attr);
            getPanel().updateMeta(new GtAttr("find files radio", new GtValue(al)));
            al = new GtAttrList();
            attr = new GtAttr("begin date", timeValue);
            al.addAttr(attr);
            getPanel().setValueForAttrInPanel("sybase_rec_wiz.search at", new GtValue(al));
        }
    }

    /**
     * Returns false if no entries have been selected in the recover list
     */
    private boolean isRecoveryListEntrySelected() {
        Debug.println(7, "SybaseSelectDataToRecoverPage.isRecoveryListEntrySelected(): is called.");
        boolean rowSelected = false;
        GtValue value = getWizard().getPanel().getValueForAttrInPanel("sybase_rec_wiz.recover table", "recover table");
        if (value != null) {
            // A row counts as selected when a name can be read from the selected recover-table
            // row.
            GtValue fileName = getWizard().getPanel().getSelectedTableValueForAttrInPanel(
                    "sybase_rec_wiz.recover table", "recover table", "name");
            if (fileName != null) {
                rowSelected = true;
            }
        }
        return rowSelected;
    }

    /**
     * Updates the wizard page map depending on whether a single database is selected
     */
    private void updatePageMapBasedonSelection() {
        // SYBASE:/srv/db alone switches to the single-database page map; an instance entry,
        // several entries or none keep the typical map.
        long setPageTo = SybRecoveryPluginConstants.SYBASE_TYPICAL_PAGE_MAP;
        if (recoverList.size() == 1) {
            String name = recoverList.valueAt(0).getAttrListValue().getSingleValueForAttr("name").toString();
            if (name.split("/").length == 3) {// SYBASE:/<sybase server>/<database name>
                setPageTo = SybRecoveryPluginConstants.SYBASE_SINGLE_DB_PAGE_MAP;
            }
        }
        wizardPlugin().updatePageMap(setPageTo);
    }

    // Implementation of public api method of the Recover Wizard
    // interface
    @Override
    public GtValueList getRecoverSelectedEntries() {
        Debug.println(7, "SybaseSelectDataToRecoverPage.getRecoverSelectedEntries(): is called.");
        // Builds one attribute list per recover-table row, carrying browse time, recover list size
        // and a recover list with one path. The rows are read from the panel, not from
        // recoverList.
        GtValueList vl = new GtValueList();
        GtAttrList entriesAl = new GtAttrList();

        GtValueList rows = getWizard().getPanel().getValueListForAttrInPanel("sybase_rec_wiz.recover table", "recover table");
        if ((rows != null) && (rows.size() > 0)) {
            for (int i = 0; i < rows.size(); i++) {
                entriesAl = new GtAttrList();
                GtValue name = rows.valueAt(i).getAttrListValue().getSingleValueForAttr("name");
                // The path gets .1 appended, so SYBASE:/srv/db1 becomes SYBASE:/srv/db1.1.
                String fileName = name.getStringValue() + ".1";
                GtValue time = rows.valueAt(i).getAttrListValue().getSingleValueForAttr("savetime");
                GtValue size = rows.valueAt(i).getAttrListValue().getSingleValueForAttr("size");

                GtAttr recvAttr = new GtAttr("browse time", time);
                entriesAl.addAttr(recvAttr);
                recvAttr = new GtAttr("recover list size", size);
                entriesAl.addAttr(recvAttr);
                GtValueList paths = new GtValueList();
                paths.add(new GtValue(fileName));
                recvAttr = new GtAttr("recover list", 9);
                recvAttr.addValueList(paths);
                entriesAl.addAttr(recvAttr);
                // construct recEntryAttributes
                vl.add(new GtValue(entriesAl));
            }
        }
        Debug.println(1, "SybaseSelectDataToRecoverPage.getRecoverSelectedEntries() returning "
                + ((vl != null) && (vl.size() != 0) ? vl.toString() : "null"));
        return vl;
    }

    /*
     * Browse tree and table helper for Sybase save sets
     */
    public class SybaseTreeTableUtil extends TreeTableUtil {

        public SybaseTreeTableUtil(TreeTableUtil.PluginUtilForTreeTable wizardPlugin, RemoteAgentRecoverWizardInteractionApi interaction,
                TreeGtAttrDisplay tree) {
            // Binds the base helper to this page's host and widget names; the constructor then
            // sends the connect-index request synchronously.
            super(wizardPlugin, interaction, tree, SybaseSelectDataToRecoverPage.this.hostName, "sybase_rec_wiz.browse tree", "browse tree",
                    "sybase_rec_wiz.browse table", "browse table", "sybase_rec_wiz.breadcrumb bar", "sybase_rec_wiz.browse time",
                    "browse time");
            connectToIndex();
        }

        @Override
        public void handleTreeActions(GtActionEvent e) {
            Debug.println(7, "SybaseSelectDataToRecoverPage.SybaseTreeTableUtil.handleTreeActions(): is called.");
            // Pre-check of a tree node: each child of the checked node is treated as an instance
            // and its is checked flag is applied through updateRecoveryListForInstances. The first
            // failure cancels the check and resyncs the table marks from recoverList.
            if (e.isCommand("treePrePathChecked")) {
                GtAttr attr = (GtAttr) e.getData();
                GtAttrList attrList = attr.getValueList().valueAt(0).getAttrListValue();
                // get instances via children of server node
                GtValueList childList = attrList.getValueListForAttr("children");
                // A node without children cannot be checked, so the check is cancelled.
                if (childList == null) {
                    e.cancelEvent();
                    return;
                }
                for (GtValue child : childList) {
                    GtAttrList atList = child.getAttrListValue();
                    String serverName = atList.getSingleValueForAttr("name").getStringValue();
                    boolean isChecked = atList.getSingleValueForAttr("is checked").getBooleanValue();
                    if (!SybaseSelectDataToRecoverPage.this.updateRecoveryListForInstances(serverName, isChecked)) {
                        e.cancelEvent();
                        updateTable(SybaseSelectDataToRecoverPage.this.recoverList);// failed to update, resync the tables
                        return;
                    }
                }
            } else if (e.isCommand("dataChanged") && e.isName(tableLongName)) {
                // Checkbox edit in the browse table. Instance rows (dir or disk) go to
                // updateRecoveryListForInstances and return before the base handler; database rows
                // fall through to the base handler.
                GtValue name = getPanel().getSelectedTableValueForAttrInPanel(tableLongName, tableShortName, "name");
                GtValue type = getPanel().getSelectedTableValueForAttrInPanel(tableLongName, tableShortName,
                        "object_type");
                if (name == null || type == null) {
                    // nothing selected in the table, let the base class handle it
                } else {
                    String typeString = type.getStringValue();
                    GtAttr attr = getPanel().getSelection("sybase_rec_wiz.browse table");
                    if ((attr == null) || (attr.getValueList() == null)) {
                        return;
                    }
                    // Retrieve the table row that the user selected
                    GtValue val = attr.getValueList().valueAt(0);
                    if (val == null) {
                        return;
                    }
                    GtAttrList al = val.getAttrListValue().elementAt(0).getValueList().valueAt(0).getAttrListValue();
                    boolean isChecked = al.getSingleValueForAttr("mark").getBooleanValue();

                    if (typeString.equals("dir") || typeString.equals("disk")) {// folder
                        // Only a successful list change toggles the tree node; the recover table
                        // and the marks are resynced either way.
                        if (SybaseSelectDataToRecoverPage.this.updateRecoveryListForInstances(name.toString(), isChecked)) {
                            browseTree.toggleChild(name.getStringValue());
                        }
                        // sync to panel and update table
                        SybaseSelectDataToRecoverPage.this.getWizard().getPanel().setValueListForAttrInPanel(
                                "sybase_rec_wiz.recover table", SybaseSelectDataToRecoverPage.this.recoverList);
                        updateTable(SybaseSelectDataToRecoverPage.this.recoverList);
                        SybaseSelectDataToRecoverPage.this.recoverListChanged();
                        // return here as you don't want to call base handleTreeActions()
                        return;
                    } // db or instance
                    else {
                        if (!isChecked && SybaseSelectDataToRecoverPage.this.isInstanceRestore()) {
                            // replace the instance in the recover list by its marked databases
                            instanceToDBList();
                        }
                    }
                }
            }

            // After base handling, table marks are rebuilt from recoverList for selection, data
            // and pre-check events.
            super.handleTreeActions(e);
            if (e.isCommand("selectionChanged") || e.isCommand("dataChanged") || e.isCommand("treePrePathChecked")) {
                updateTable(SybaseSelectDataToRecoverPage.this.recoverList);
            }
        }

        @Override
        protected void markedNodesChanged() {
            // Base-class hook: a change in the checked browse nodes becomes a browse-origin list
            // update.
            Debug.println(7, "SybaseSelectDataToRecoverPage.SybaseTreeTableUtil.markedNodesChanged(): is called.");
            SybaseSelectDataToRecoverPage.this.updateRecoverListSelection(CommonPluginConstants.GTA_ORIGIN_BROWSE);
        }

        // connect to index
        public void connectToIndex() {
            Debug.println(7, "SybaseSelectDataToRecoverPage.SybaseTreeTableUtil.connectToIndex(): is called.");
            // Synchronous connect index request for this server and client. A failure is shown in
            // a dialog and is not rethrown.
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("message type", new GtValue("connect index")));
            query.addAttr(new GtAttr("server",
                    new GtValue(SybaseSelectDataToRecoverPage.this.interaction().getServiceProvider().getCurrentServer())));
            query.addAttr(new GtAttr("client", SybaseSelectDataToRecoverPage.this.gtValueHostName));
            query.addAttr(new GtAttr("applicationID", new GtValue(15)));

            try {
                SybaseSelectDataToRecoverPage.this.interaction().sendRemoteAgentMessage(query);
            } catch (Exception e) {
                GwtDialog.exceptionDialog(SybaseSelectDataToRecoverPage.this.interaction().getServiceProvider(), e);
            }
        }

        // overrided
        @Override
        public GtValueList listDirectoryForPath(Vector pathComponents) {
            Debug.println(7, "SybaseSelectDataToRecoverPage.SybaseTreeTableUtil.listDirectoryForPath(): is called.");
            // Lists the index at the helper's browseTime. With no components the root path / is
            // queried; otherwise only the name of the first component is sent, so a one-element
            // path named srv queries srv. Returns null after a failure, which is shown as a
            // dialog; otherwise returns the objects' attribute lists.
            GtValueList vl = null;
            String path = "/";

            GtObject query = new GtObject();
            query.addAttr(new GtAttr("message type", new GtValue("sybase list index")));
            query.addAttr(new GtAttr("start time", GtValue.createGtValueTime(browseTime))); // selected browsetime in the
                                                                                            // ui
            if (pathComponents != null) {
                GtValue val = (GtValue) pathComponents.elementAt(0);
                path = val.getAttrListValue().getSingleValueForAttr("name").getStringValue();
            }
            query.addAttr(new GtAttr("name", new GtValue(path)));

            GtObjectList res = null;
            try {
                Vector<String> types = new Vector<>();
                types.addElement("dir");
                res = SybaseSelectDataToRecoverPage.this.interaction().sendRemoteAgentMessage(query, types);
            } catch (Exception e) {
                GwtDialog.exceptionDialog(SybaseSelectDataToRecoverPage.this.interaction().getServiceProvider(), e);
            }
            if (res != null) {
                vl = new GtValueList();
                // construct results
                for (int i = 0; i < res.size(); i++) {
                    GtAttrList al = res.objectAt(i).getAttrList();
                    vl.addValue(new GtValue(al));
                }
            }
            return vl;
        }

        // overrided
        @Override
        public boolean updateContents(Vector<Object> path, GtValueList nodes, GtValueList hiddenNodes) {
            // Drops the first path element, which stands for the tree root, lists what remains
            // (null meaning root), then empties path and appends the listing to nodes. Returns
            // false only for an empty path; a failed listing still returns true with nodes
            // unchanged.
            Debug.println(7, "SybaseSelectDataToRecoverPage.SybaseTreeTableUtil.updateContents(): is called.");
            if (path.size() < 1) {
                return false;
            }
            Debug.println(1, "SybaseSelectDataToRecoverPage.SybaseTreeTableUtil.updateContents(): path = "
                    + path.toString());

            // List the contents of the path
            path.removeElementAt(0); // remove the tree path element
            // pass through the sybase "list index" command
            GtValueList vl = listDirectoryForPath((path.size() == 0) ? null : path);

            path.removeAllElements();
            if (vl != null) {
                Debug.println(1,
                        "SybaseSelectDataToRecoverPage.SybaseTreeTableUtil.updateContents(): listDirectoryForPath() returned "
                                + vl.toString());
                nodes.addAll(vl);
            }
            return true;
        }

        // overrided
        @Override
        public GtObjectList loadBackupsFromMediaDB(boolean previous, long time) {
            // Walks time windows until one holds Sybase save sets. Backward windows end at time
            // and start one step earlier, with Integer.MAX_VALUE meaning now; forward windows
            // start at time. The step is ONE_WEEK for tries 0 to 4 and ONE_MONTH after that.
            Debug.println(7, "SybaseSelectDataToRecoverPage.SybaseTreeTableUtil.loadBackupsFromMediaDB(): is called.");
            GtObjectList nextBackups = null;
            int tries = 0;
            long startTime = time, now = new Date().getTime() / 1000;
            while (startTime != 0) {
                long endTime, increment = (tries > 4) ? ONE_MONTH : ONE_WEEK;
                // Backwards from Integer.MAX_VALUE, the first window is [now-ONE_WEEK,
                // Integer.MAX_VALUE]; time then becomes now-ONE_WEEK-1 and the next window ends
                // there, so windows do not overlap.
                startTime = (previous) ? (time == Integer.MAX_VALUE ? now : time) - increment : time;
                endTime = previous ? time : (time + increment);
                time = previous ? startTime - 1 : endTime + 1;
                // After 16 tries a backward window starts at 0, which ends the loop after this
                // query. A forward window extends to Integer.MAX_VALUE, and the endTime > now test
                // then ends the loop if it is still empty.
                if (tries > 16) {
                    if (previous) {
                        startTime = 0;
                    } else {
                        endTime = Integer.MAX_VALUE;
                    }
                }
                // Once a backward window reaches back before the earliest known backup, its start
                // is set to 0, making this the last query.
                GtValue earliest = interaction.getWizardAttrValue("earliest backup");
                if (earliest != null && startTime < earliest.getTimeValue() && previous) {
                    startTime = 0;
                }
                try {
                    nextBackups = interaction.getBackupsOverRange(SybaseSelectDataToRecoverPage.this.hostName, startTime, endTime);
                    // Keep only the Sybase save sets in the list
                    for (int i = 0; i < nextBackups.size();) {
                        boolean removed = false;
                        GtObject obj = nextBackups.objectAt(i);
                        GtAttrList attrList = obj.getAttrList();
                        GtValue saveset = attrList.getSingleValueForAttr("saveset");
                        if (saveset != null) {
                            String savesetName = saveset.getAttrListValue().getSingleValueForAttr("saveset_name")
                                    .getStringValue();
                            if (!savesetName.startsWith("SYBASE:")) {
                                nextBackups.remove(i);
                                removed = true;
                            }
                        }
                        // The index advances only when nothing was removed, so the element that
                        // shifts into slot i is checked as well. Objects without a saveset
                        // attribute are kept.
                        if (!removed) {
                            i++;
                        }
                    }
                } catch (Exception e) {
                    // A failed lookup is only logged, and the loop continues with the next window.
                    Debug.println(1, e);
                }
                if (nextBackups != null && nextBackups.size() > 0) {
                    return nextBackups;
                } else if (!previous && (endTime > now)) {
                    break;
                }
                tries++;
            }
            return null;
        }

        @Override
        public GtObjectList loadBackups(boolean previous, long time) {
            Debug.println(7, "SybaseSelectDataToRecoverPage.SybaseTreeTableUtil.loadBackups(): is called.");
            // Both previous and next lookups go through the media database walk.
            return loadBackupsFromMediaDB(previous, time);
        }

        // overrided
        @Override
        public String getPathSep() {
            return "/";
        }

        private void instanceToDBList() {
            // Replaces the single instance entry by entries for the databases marked in the browse
            // table. The instance is removed, master is unmarked in both table and tree, and every
            // other marked row is added as SYBASE:/<instance>/<db> without duplicate dialogs; the
            // table is then written back and the marks rebuilt.
            if (!SybaseSelectDataToRecoverPage.this.isInstanceRestore()) {
                return;
            }
            String recoveryName = SybaseSelectDataToRecoverPage.this.recoverList.valueAt(0).getAttrListValue()
                    .getSingleValueForAttr("name").toString();
            String[] split = recoveryName.split("/");
            String instanceName = split[1];
            SybaseSelectDataToRecoverPage.this.updateRecoveryListForInstances(instanceName, false);// remove the instance from the recover list

            GtValue mark = new GtValue(false);
            GtValue origin = new GtValue(CommonPluginConstants.GTA_ORIGIN_BROWSE);
            GtAttr tableAttr = getPanel().getAttr(tableLongName);
            // The table rows sit in the value list of the first attribute of the first value of
            // the table attribute.
            GtValueList tableValues = tableAttr.getValueList().get(0).getAttrListValue().get(0).getValueList();
            for (GtValue tableValue : tableValues) {
                GtAttrList columnAttrs = tableValue.getAttrListValue();
                String dbName = columnAttrs.getAttr("name").getValueList().getFirstValue().getStringValue();
                if (dbName.equals("master")) {
                    // the master database is never recovered together with other databases
                    columnAttrs.addAttr(new GtAttr("mark", new GtValue(false)));
                    toggleTableEntry(tableValue.getAttrListValue(), false);
                    // uncheck for tree item
                    browseTree.toggleHiddenChild(dbName);
                } else if (!columnAttrs.getAttr("mark").getValueList().getFirstValue().getBooleanValue()) {
                    continue;
                } else {
                    SybaseSelectDataToRecoverPage.this.addRecoverListEntry(mark, origin,
                            new GtValue("SYBASE:/" + instanceName + "/" + dbName),
                            tableValue.getAttrListValue().getSingleValueForAttr("savetime").makeCopy(),
                            tableValue.getAttrListValue().getSingleValueForAttr("size").makeCopy(),
                            true);
                }
            }
            getPanel().setAttr(tableLongName, tableAttr);
            clearTree(true);
            // Marks are rebuilt from the new list after the tree is cleared.
            updateTable(SybaseSelectDataToRecoverPage.this.recoverList);
        }

        public void updateTable(GtValueList recoveryList) {
            // Resets every browse and search row to unmarked, then marks the row for each
            // recoverList entry. A missing browse or search row list returns from the whole method
            // and skips the later steps; an empty recoveryList leaves both tables unmarked.
            GtAttr browseAttr = getPanel().getAttr("sybase_rec_wiz.browse table");
            if ((browseAttr != null) && (browseAttr.getValueList() != null)) {
                // Need to update the checkbox state of each entry in the table
                // to match the current recovery list
                // Unmark all of the table values first
                GtValue val = browseAttr.getValueList().valueAt(0);
                if (val == null) {
                    return;
                }
                GtValueList vl = val.getAttrListValue().getValueListForAttr("browse table");
                if (vl == null) {
                    return;
                }
                for (int j = 0; j < vl.size(); j++) {
                    GtAttrList al = vl.valueAt(j).getAttrListValue();
                    al.addAttr(new GtAttr("mark", new GtValue(false)));
                }
                // The browse table is written back after unmarking; search rows are changed in the
                // attribute getAttr returned, with no separate write here.
                getPanel().setAttr("sybase_rec_wiz.browse table", browseAttr);
            }

            GtAttr searchAttr = getPanel().getAttr("sybase_rec_wiz.search table");
            if ((searchAttr != null) && (searchAttr.getValueList() != null)) {
                // Need to update the checkbox state of each entry in the table
                // to match the current recovery list
                // Unmark all of the table values first
                GtValue val = searchAttr.getValueList().valueAt(0);
                if (val == null) {
                    return;
                }
                GtValueList vl = val.getAttrListValue().getValueListForAttr("search table");
                if (vl == null) {
                    return;
                }
                for (int j = 0; j < vl.size(); j++) {
                    GtAttrList al = vl.valueAt(j).getAttrListValue();
                    al.addAttr(new GtAttr("mark", new GtValue(false)));
                }
            }

            if ((recoveryList == null) || (recoveryList.isEmpty())) {
                return;
            }
            // The recover table is refreshed from the page's recoverList, not from the argument.
            SybaseSelectDataToRecoverPage.this.getWizard().getPanel().setValueListForAttrInPanel(
                    "sybase_rec_wiz.recover table", SybaseSelectDataToRecoverPage.this.recoverList);

            // Loop through all of the recover list entries
            Iterator<GtValue> valueIterator = recoveryList.iterator();
            while (valueIterator.hasNext()) {
                GtAttrList recListItem = valueIterator.next().getAttrListValue();
                toggleTableEntry(recListItem, true);
            }
        }

        // utility
        public void toggleTableEntry(GtAttrList recListItem, boolean mark) {
            Debug.println(7, "SybaseSelectDataToRecoverPage.markBrowseTableEntry(): is called.");
            String recName = recListItem.getSingleValueForAttr("name").getStringValue();
            String origin = SybaseSelectDataToRecoverPage.this.fileOrigin.get(recName);
            if ((origin != null) && origin.equals(CommonPluginConstants.GTA_ORIGIN_BROWSE)) {
                toggleBrowseTableEntry(recListItem, mark);
            } else {
                toggleSearchTableEntry(recListItem, mark);
            }
        }

        private void toggleBrowseTableEntry(GtAttrList recListItem, boolean mark) {
            // The server comes from the breadcrumb; a breadcrumb that splits into no pieces, such
            // as /, leaves serverName empty.
            String serverName = "";
            GtValue breadCrumbValue = getPanel().getValueForAttrInPanel("sybase_rec_wiz.breadcrumb bar", "breadcrumb bar");
            if (breadCrumbValue != null) {
                String[] valArr = breadCrumbValue.getStringValue().split("/");
                if (valArr.length != 0) {
                    // breadcrumb bar:
                    // 1. /<server> --> <server>
                    // 2. /<server>/master --> <server>
                    // 3. <server>/master --> <server>
                    if ((valArr.length > 1) && valArr[0].isEmpty()) {
                        serverName = valArr[1];
                    } else {
                        serverName = valArr[0];
                    }
                }
            }

            GtAttr attr = getPanel().getAttr("sybase_rec_wiz.browse table");
            if ((attr != null) && (attr.getValueList() != null)) {
                // Need to make a copy to force a significant changed
                // event when the panel is updated
                attr = attr.makeCopy();
                GtValue val = attr.getValueList().valueAt(0);
                if (val == null) {
                    return;
                }
                GtValueList vl = val.getAttrListValue().getValueListForAttr("browse table");
                if (vl == null) {
                    return;
                }
                String[] nameArr = recListItem.getSingleValueForAttr("name").getStringValue().split("/");
                for (int j = 0; j < vl.size(); j++) {
                    GtAttrList al = vl.valueAt(j).getAttrListValue();
                    String name = al.getSingleValueForAttr("name").getStringValue();
                    // An empty server means the table lists instances, so SYBASE:/srv marks the
                    // row named srv. Inside instance srv the same entry marks every row, while a
                    // database entry SYBASE:/srv/db1 marks only row db1 with an equal savetime.
                    if ((nameArr.length == 2) && serverName.isEmpty() && nameArr[1].equals(name)) {
                        al.addAttr(new GtAttr("mark", new GtValue(mark)));
                        getPanel().setAttr("sybase_rec_wiz.browse table", attr);
                        break;// an instance has no database with the same name
                    } else if ((nameArr.length == 2) && nameArr[1].equals(serverName)) { // inside the instance
                        al.addAttr(new GtAttr("mark", new GtValue(mark)));
                        getPanel().setAttr("sybase_rec_wiz.browse table", attr);
                    } else if ((nameArr.length == 3) && nameArr[1].equals(serverName)
                            && nameArr[2].equals(name)
                            && (recListItem.getSingleValueForAttr("savetime").getTimeValue() == al.getSingleValueForAttr(
                                    "savetime").getTimeValue())) {
                        al.addAttr(new GtAttr("mark", new GtValue(mark)));
                        break;
                    }
                }
                getPanel().setAttr("sybase_rec_wiz.browse table", attr);
            }
        }

        private void toggleSearchTableEntry(GtAttrList recListItem, boolean mark) {
            GtAttr attr = getPanel().getAttr("sybase_rec_wiz.search table");
            if ((attr != null) && (attr.getValueList() != null)) {
                // Need to make a copy to force a significant changed
                // event when the panel is updated
                attr = attr.makeCopy();
                GtValue val = attr.getValueList().valueAt(0);
                if (val == null) {
                    return;
                }
                GtValueList vl = val.getAttrListValue().getValueListForAttr("search table");
                if (vl == null) {
                    return;
                }
                // Instance entries, with fewer than three components, end the scan. A database
                // entry marks the first row whose name equals its database part and whose savetime
                // matches.
                for (int j = 0; j < vl.size(); j++) {
                    GtAttrList al = vl.valueAt(j).getAttrListValue();
                    String[] nameArr = recListItem.getSingleValueForAttr("name").getStringValue().split("/");
                    if (nameArr.length < 3) {
                        break;
                    }
                    if (nameArr[2].equals(al.getSingleValueForAttr("name").getStringValue()) &&
                            (recListItem.getSingleValueForAttr("savetime").getTimeValue() == al
                                    .getSingleValueForAttr("savetime").getTimeValue())) {
                        al.addAttr(new GtAttr("mark", new GtValue(mark)));
                        break;
                    }
                }
                getPanel().setAttr("sybase_rec_wiz.search table", attr);
            }
        }
    }

    // Send message callback
    private class SearchMessageCallback implements ServiceProvider.GtMessageCallback {

        /**
         * Set by search() on a cancel request; it selects the Search Canceled message in
         * searchingStopped.
         */
        boolean canceled = false;

        @Override
        public void response(GtMessageResponse response) {
            Debug.println(7, "SybaseSelectDataToRecoverPage.SearchMessageCallback.response(): is called.");

            // Responses arrive in portions, and an empty portion changes nothing.
            GtObjectList res = response.responseData;
            if (res == null || res.size() == 0) {
                return;
            }

            RecoverWizard.addMediaTypeClass(res, "media type");
            // Convert the gtobjecklist to a gtobject since
            // that's what the table expects
            GtObject obj = Util.convertGtObjectListToGtObject(res, "search table");
            // Need to iterate through the results and
            // add a few attributes for the table display
            GtValueList vl = obj.getAttrList().getValueListForAttr("search table");
            if (vl == null) {
                return;
            }
            // Each row gets mark=false and a filename copy of name at the front;
            // updateRecoverListForSearch and the removal code read filename.
            for (int i = 0; i < vl.size(); i++) {
                GtAttrList al = vl.valueAt(i).getAttrListValue();
                String filename = al.getSingleValueForAttr("name").getStringValue();
                al.insertElementAt(new GtAttr("filename", new GtValue(filename)), 0);
                al.insertElementAt(new GtAttr("mark", new GtValue(false)), 0);
            }
            // Add the results to the table. Cannot just set
            // the table because each response is only a
            // portion of the data
            GtAttr current = getWizard().getPanel().getNestedAttrInPanel("sybase_rec_wiz.search table");
            // Existing rows are merged with the new portion so rows from earlier responses stay in
            // the table.
            if ((current != null) && (current.getValueList() != null)) {
                vl.merge(current.getValueList());
            }
            getWizard().getPanel().setValueListForAttrInPanel("sybase_rec_wiz.search table", vl);
        }

        @Override
        public void finished() {
            Debug.println(7, "SybaseSelectDataToRecoverPage.SearchMessageCallback.finished(): is called.");
            // The end of the message stream unlocks the page through the same path a cancel would
            // use.
            searchingStopped();
        }

        public void searchingStopped() {
            Debug.println(7, "SybaseSelectDataToRecoverPage.SearchMessageCallback.searchingStopped(): is called.");
            // Returns early once searchCallback is null, so a second call does nothing.
            if (searchCallback == null) {
                return;
            }

            // Clears the searching state first, then reverses each lock that search() set.
            searchCallback = null;
            interaction().getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
            interaction().getWizard().enableWizardButton(GwtWizard.BACK_BUTTON);

            interaction().getWizard().unfreezeSidebar();

            getPanel().setReadOnlyState(false, "srch versions");
            getPanel().setReadOnlyState(false, "srch backup overview");
            getPanel().setReadOnlyState(false, "remove item");

            getPanel().setReadOnlyState(false, "sybase_rec_wiz.search database name");
            getPanel().setReadOnlyState(false, "sybase_rec_wiz.search server name");

            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("flags", new GtValue("enabled")));
            GtAttr attr = new GtAttr("find files radio", new GtValue(al)); // enable all
            getPanel().updateMeta(attr);

            al = new GtAttrList(); // select current option
            attr = new GtAttr("select", new GtValue(getPanel().getRadioSelectedInPanel("find files radio")));
            al.addAttr(attr);
            getPanel().updateMeta(new GtAttr("find files radio", new GtValue(al)));

            al = new GtAttrList();
            attr = new GtAttr("display_name", new GtValue(I18N.JI18N(17656, "Search")));
            al.addAttr(attr);
            getPanel().updateMeta(new GtAttr("search now", new GtValue(al)));

            // The page is revalidated and the progress indicator stops with the outcome text.
            validatePage();
            updateProgressBar(canceled ? I18N.JI18N(98528, "Search Canceled") : I18N.JI18N(97837,
                    "Search Completed"));
        }
    }

    /*
     * Used for the Backup Overview dialog
     */
    private class OverviewDialogButtonListener implements GtActionListener {

        /**
         * Day numbers count from 1 at the start of the calendar's date range.
         */
        private Map<Long, List<GtAttrList>> dayMap; // key: selectedDay, value: List of attribute lists
        /**
         * Null until a day is clicked and again after each range change; a null key finds nothing
         * in dayMap, so the table is emptied.
         */
        private Long selectedDay; // saves the day clicked by user
        private Boolean showClones; // do we show clones

        /**
         * Formats the clicked day for the Backups for {0} reply as full weekday, full month,
         * two-digit day and year.
         */
        private SimpleDateFormat df;
        private final String BACKUP_MSG = I18N.JI18N(100892, "Backups for {0}");

        OverviewDialogButtonListener() {
            dayMap = new HashMap<>();
            showClones = false;
            df = new SimpleDateFormat("EEEE MMMM dd, yyyy");
        }

        @Override
        public void gtActionPerformed(GtActionEvent e) {
            Debug.println(7, "SybaseSelectDataToRecoverPage.OverviewDialogButtonListener.gtActionPerformed(): is called.");
            // Sign-on and sign-off events from dialog widgets are ignored.
            if (e.isCommandIn(new String[] { "info_signed_on", "info_signed_off" })) {
                return;
            } else if (e.isName(SybRecoveryPluginConstants.GTA_CHANGE_BROWSETIME_BUTTON)) {
                // Uses the saveset_time of the first selected overview row; changeBrowseTime then
                // moves the main page to that time.
                GtAttr attr = overviewDialog.getPanel().getSelection("backup_overview_table");
                if ((attr != null) && (attr.getValueList() != null)) {
                    // Need to retrieve the selected table entry, which contains
                    // the time value to set
                    GtValue backupTimeValue = attr.getValueList().valueAt(0).getAttrListValue()
                            .getSingleValueForAttr("saveset_time");
                    changeBrowseTime(backupTimeValue);
                }
            } else if (e.isName(SybRecoveryPluginConstants.GTA_SEARCH_AT_TIME_BUTTON)) {
                GtAttr attr = overviewDialog.getPanel().getSelection("backup_overview_table");
                if ((attr != null) && (attr.getValueList() != null)) {
                    // Need to retrieve the selected table entry, which contains
                    // the time value to set
                    GtValue backupTimeValue = attr.getValueList().valueAt(0).getAttrListValue()
                            .getSingleValueForAttr("saveset_time");
                    changeSearchTime(backupTimeValue);
                }
            } else if (e.isName("period")) {
                // Month resets the calendar to 31 empty days, and Week, the only other option,
                // resets it to 7.
                if (e.isCommand("Month")) {
                    clearCalendarFor(31);
                } else { // (command = "Week") - only two radio button options
                    clearCalendarFor(7);
                }
            } else if (e.isName("show available clones checkbox")) {
                if (e.getData() instanceof Boolean) {
                    // Toggling clones rebuilds the table for the selected day.
                    showClones = (Boolean) e.getData();
                    populateOverviewTableForSelectedDay();
                }
            } else if (e.isCommand(GtConstants.GTV_FIELD_HELP_BUTTON)) {
                interaction().getWizard().popupHelpDialog("backup_overview_dialog_meta", null);
            } else if (e.isCommand("selectionChanged")) {
                // This event is sent when the overview table selection changes.
                // Enable or disable the the action buttons accordingly.
                // Check to see if there's a selection
                if (e.isName("backup_overview_table")) {
                    // Both action buttons are editable only while an overview row is selected.
                    GtAttr attr = overviewDialog.getPanel().getSelection("backup_overview_table");
                    boolean enable = true;
                    if ((attr == null) || (attr.getValueList() == null)) {
                        enable = false;
                    }
                    // Enable or disable the action buttons accordingly
                    overviewDialog.getPanel().setReadOnlyState(!enable, SybRecoveryPluginConstants.GTA_CHANGE_BROWSETIME_BUTTON);
                    overviewDialog.getPanel().setReadOnlyState(!enable, SybRecoveryPluginConstants.GTA_SEARCH_AT_TIME_BUTTON);
                }
            } else if (e.isName("calendar")) {
                // do mouse click
                if (e.isCommand("click")) {
                    // The click data is the day number. The reply is the heading for that day, or
                    // empty when the day has no backups; times are in seconds, so they are
                    // multiplied by 1000 for Date.
                    selectedDay = new Long(((Integer) e.getData()).intValue());
                    GtValue backupTime = populateOverviewTableForSelectedDay();
                    if (backupTime != null) {
                        long time = backupTime.getTimeValue() * 1000;
                        e.respond(GstMessageFormat.format(BACKUP_MSG, df.format(new Date(time))));
                    } else {
                        e.respond("");
                    }
                } else if (e.isCommand("dataChanged")
                        && e.getData() instanceof CalendarFieldGtAttrDisplay.CalendarDateRange) { // when period gets
                                                                                                   // changed
                    dayMap.clear();
                    // A range change drops the old day grouping and selection, empties the table,
                    // then groups the range's Sybase backups by day index.
                    selectedDay = null;
                    e.respond("");
                    populateOverviewTableForSelectedDay();
                    CalendarFieldGtAttrDisplay.CalendarDateRange dateRange = (CalendarFieldGtAttrDisplay.CalendarDateRange) e.getData();
                    GtObjectList objects = getBackupOverview(dateRange);
                    if ((objects != null) && (objects.size() > 0)) {
                        for (GtObject obj : objects) {
                            GtValue timeValue = obj.getAttrList().getSingleValueForAttr("saveset_time");
                            long time = timeValue.getTimeValue() * 1000;
                            Calendar cal = Calendar.getInstance(Locale.getDefault());
                            cal.clear();
                            cal.setTimeInMillis(time);
                            Date date = cal.getTime();
                            // The day index is the number of days from the range start plus one: a
                            // backup on the first day of the range gets 1, one on the third day
                            // gets 3.
                            long day = dateRange.countDaysBetween(dateRange.getStartDate(), date) + 1;
                            Long key = new Long(day);
                            if (dayMap.containsKey(key)) {
                                List<GtAttrList> list = dayMap.get(key);
                                list.add(obj.getAttrList());
                            } else {
                                List<GtAttrList> list = new ArrayList<>();
                                list.add(obj.getAttrList());
                                dayMap.put(key, list);
                            }
                        }
                    }
                    // There is one calendar cell per day of the range (getDaysBetween plus one),
                    // and a day without backups gets an empty cell.
                    GtValueList iconList = new GtValueList();
                    long totalDays = dateRange.getDaysBetween() + 1;

                    for (int day = 1; day <= totalDays; day++) {
                        Long key = new Long(day);
                        GtAttrList d = new GtAttrList();
                        if (dayMap.containsKey(key)) {
                            List<GtAttrList> attrLists = dayMap.get(key);
                            for (GtAttrList attrList : attrLists) {
                                GtValueList savesets = attrList.getValueListForAttr("saveset");
                                // A backup without saveset data falls back to the clone list of
                                // its first clones entry.
                                if (savesets == null) {
                                    savesets = attrList.getValueListForAttr("clones");
                                    if (savesets != null) {
                                        savesets = savesets.firstElement().getAttrListValue()
                                                .getValueListForAttr("clone");
                                    }
                                }
                                if (savesets != null) {
                                    // image_list holds a media icon chosen from the first save
                                    // set's media type class, followed by a level icon.
                                    GtAttr attr = new GtAttr("image_list", 6);
                                    GtValue mediaTC = savesets.firstElement().getAttrListValue()
                                            .getSingleValueForAttr("media type class");
                                    if (mediaTC != null) {
                                        String type = mediaTC.getStringValue();
                                        if (type.equals("Data Domain")) {
                                            attr.addValue(new GtValue("i_tree_dd-system_16"));
                                        } else if (type.equals("adv_file")) {
                                            attr.addValue(new GtValue("i_table_sadeviceidle_16"));
                                        } else {
                                            attr.addValue(new GtValue("i_tree_volume_16"));
                                        }
                                    }
                                    // determine most severe icon to display for the day
                                    // avoid use of a comparator to make the level work with
                                    // a universal class - the TreeSet
                                    TreeSet<GtValue> set = new TreeSet<>();
                                    for (int i = 0; i < savesets.size(); i++) {
                                        set.add(savesets.valueAt(i).getAttrListValue().getSingleValueForAttr("level"));
                                    }
                                    // The TreeSet sorts the save set levels by GtValue ordering,
                                    // and first() takes the smallest, whose text selects the level
                                    // icon.
                                    attr.addValue(new GtValue(ConfigNWScheduleNode.getLevelImageName(set.first().toString())));
                                    d.addAttr(attr);
                                }
                            }
                        }
                        iconList.addValue(new GtValue(d));
                    }
                    // The icon list goes back to the calendar through the range object.
                    dateRange.setValues(iconList);
                }
            }
        }

        /**
         * Resets the calendar to the given number of empty days
         */
        private void clearCalendarFor(int numberOfDays) {
            Debug.println(7, "SybaseSelectDataToRecoverPage.OverviewDialogButtonListener.clearCalendarFor(): is called.");
            // Does nothing before the dialog has been created.
            if (overviewDialog != null) {
                GtAttr calendarAttribute = getEmptyDataFor(numberOfDays);
                overviewDialog.getPanel().setAttr("calendar", calendarAttribute);
            }
        }

        private GtObjectList getBackupOverview(CalendarFieldGtAttrDisplay.CalendarDateRange dateRange) {
            Debug.println(7, "SybaseSelectDataToRecoverPage.OverviewDialogButtonListener.getBackupOverview(): is called.");
            // Asks for backups between the range start and end, converting milliseconds to
            // seconds, and keeps objects whose saveset name starts with SYBASE:. Returns null
            // rather than an empty list when none match; a failed request is logged and leaves the
            // list empty.
            GtObjectList objectList = new GtObjectList();
            try {
                long endTime = dateRange.getEndTime() / 1000, startTime = dateRange.getStartTime() / 1000;
                objectList = interaction().getBackupsOverRange(hostName, startTime, endTime);
            } catch (Exception e) {
                Debug.println(e);
            }
            // Keep only the Sybase save sets
            GtObjectList savesetSybase = null;
            for (GtObject obj : objectList) {
                GtAttrList attrList = obj.getAttrList();
                GtValue saveset = attrList.getSingleValueForAttr("saveset");
                if (saveset != null) {
                    String savesetName = saveset.getAttrListValue().getSingleValueForAttr("saveset_name").getStringValue();
                    if (savesetName.startsWith("SYBASE:")) {
                        if (savesetSybase == null) {
                            savesetSybase = new GtObjectList();
                        }
                        savesetSybase.add(obj);
                    }
                }
            }
            return savesetSybase;
        }

        /**
         * Builds one overview table row from the given save sets
         */
        private GtValue getOverviewTableRow(GtValueList valueList, boolean isClone) {
            Debug.println(7, "SybaseSelectDataToRecoverPage.OverviewDialogButtonListener.getOverviewTableRow(): is called.");
            // Merges all save sets of one backup or clone copy into a single row. Names are cut at
            // the first .1, so SYBASE:/srv/db1.1 shows as SYBASE:/srv/db1, and a name without .1
            // drops the whole row. Media type, class and pool come from the first save set; names,
            // levels, volumes and times are de-duplicated and sorted by TreeSet.
            if (valueList == null) {
                return null;
            }
            GtAttr savesets = new GtAttr("saveset_name", 6);
            GtAttr levels = new GtAttr("level", 6);
            GtAttr volumes = new GtAttr("volumes", 6);
            GtAttr mediaType = new GtAttr("saveset_media_type", 6);
            GtAttr mediaTypeClass = new GtAttr("media type class", 6);
            GtAttr volumePool = new GtAttr("volume_pool", 6);
            GtAttr clone = new GtAttr("isClone", new GtValue(isClone));

            GtAttr times = new GtAttr("saveset_time", 10);

            TreeSet<GtValue> ssSet = new TreeSet<>();
            TreeSet<GtValue> levSet = new TreeSet<>();
            TreeSet<GtValue> volSet = new TreeSet<>();
            TreeSet<GtValue> timeSet = new TreeSet<>();
            // Merge the save sets of the backup into one row
            for (int i = 0; i < valueList.size(); i++) {
                GtAttrList al = valueList.valueAt(i).getAttrListValue();
                String sybSavesetName = al.getSingleValueForAttr("saveset_name").getStringValue();
                int pos = sybSavesetName.indexOf(".1");
                if (pos == -1) {
                    return null;
                }
                if (i == 0) {
                    mediaType.addValue(al.getSingleValueForAttr("saveset_media_type"));
                    mediaTypeClass.addValue(al.getSingleValueForAttr("media type class"));
                    volumePool.addValue(al.getSingleValueForAttr("volume_pool"));
                }
                ssSet.add(new GtValue(sybSavesetName.substring(0, pos)));
                levSet.add(al.getSingleValueForAttr("level"));
                volSet.add(al.getSingleValueForAttr("name"));
                timeSet.add(al.getSingleValueForAttr("saveset_time"));
            }

            for (GtValue tmp : ssSet) {
                savesets.addValue(tmp);
            }
            for (GtValue tmp : levSet) {
                levels.addValue(tmp);
            }
            for (GtValue tmp : timeSet) {
                times.addValue(tmp);
            }
            for (GtValue tmp : volSet) {
                volumes.addValue(tmp);
            }
            GtAttrList aList = new GtAttrList();
            aList.addAttr(savesets);
            aList.addAttr(levels);
            aList.addAttr(volumes);
            aList.addAttr(mediaType);
            aList.addAttr(mediaTypeClass);
            aList.addAttr(volumePool);
            aList.addAttr(clone);
            aList.addAttr(times);
            return new GtValue(aList);
        }

        /**
         * Fills the overview table with the backups of the selected day
         */
        private GtValue populateOverviewTableForSelectedDay() {
            Debug.println(7, "SybaseSelectDataToRecoverPage.OverviewDialogButtonListener.populateOverviewTableForSelectedDay(): is called.");
            // Rebuilds the overview table from dayMap for selectedDay: one row for each backup's
            // save sets and, when showClones is set, one row per clone pool. Returns the
            // saveset_time of the first backup in the day's list, or null when the day has none.
            GtValueList tableValues = new GtValueList();
            GtValue firstBackupTime = null;

            if (dayMap.containsKey(selectedDay)) {
                List<GtAttrList> attrLists = dayMap.get(selectedDay);
                for (GtAttrList attrList : attrLists) {
                    // Save the first backup time of the day to be returned
                    GtValue backupTime = attrList.findSingleValueForAttr("saveset_time");
                    if (firstBackupTime == null) {
                        firstBackupTime = backupTime;
                    }
                    GtValueList savesets = attrList.getValueListForAttr("saveset");
                    GtValue row = getOverviewTableRow(savesets, Boolean.FALSE);
                    if (row != null) {
                        tableValues.add(row);
                    }
                    if (showClones) {
                        GtValueList clones = attrList.getValueListForAttr("clones");
                        if (clones != null) {
                            for (int i = 0; i < clones.size(); i++) {
                                GtValueList pool = clones.valueAt(i).getAttrListValue().getValueListForAttr("clone");
                                if (pool != null) {
                                    row = getOverviewTableRow(pool, Boolean.TRUE);
                                    if (row != null) {
                                        tableValues.add(row);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The table is written even when it is empty, so a day without backups clears it.
            overviewDialog.getPanel().setValueListForAttrInPanel("backup_overview_table", tableValues);
            return firstBackupTime;
        }
    }
}
