/*
 * Runs the wizard page where the user picks data to recover. Rows reach recoverList in three ways:
 * by marking nodes in an index tree browsed at a chosen backup time, by an asynchronous index
 * search, or by picking backup versions. A calendar overview dialog only moves the browse or
 * search time. Each added row also records its route in fileOrigin, keyed by name. saveRecWizConf
 * writes this state as comma- and semicolon-joined strings, and getInitialWizardAttrs parses them
 * back. The tree helper is created by the browse tree's info_signed_on event, and later handlers
 * depend on it. A running search locks wizard navigation until its callback's searchingStopped
 * releases it.
 */
package COM.ralvarex.remagents.nmlra.recover;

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
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.MBT;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Keeps the recovery list and its origins as page state. Nested listeners and the tree helper read
 * and write this state through the enclosing instance.
 */
public class LotusSelectDataToRecoverPage extends LotusRecoverWizardPage {

    /**
     * Created lazily by processPage on the browse tree's info_signed_on event. pluginLoaded,
     * saveRecWizConf, search and the tree event branches use it without a null check, so they
     * depend on that event having arrived first.
     */
    LotusTreeTableUtil treeHelper;
    /**
     * Non-null exactly while a search is outstanding. search() uses it to turn a second press into
     * a cancel, tabChange uses it to block the browse tab, and searchingStopped sets it back to
     * null.
     */
    SearchMessageCallback searchCallback = null;
    private OverviewDialogButtonListener overviewDialogButtonListener;
    private GwtDialog overviewDialog;
    private VersionsDialogButtonListener versionsDialogButtonListener;
    private GwtDialog versionsDialog;
    /**
     * The tab name restored from CURRENT_TAB. pluginLoaded brings it to the front when it is
     * present.
     */
    private GtValue recoverTab = null;
    /**
     * Each element is an attr list with mark, name, browse time and size. isPageValid, the review
     * text, the recover contents and the saved config are all built from this list, in its order.
     */
    GtValueList recoverList;
    /**
     * Keyed by name alone, so rows with the same name but different backup times share one entry,
     * and the last route that added the name wins.
     */
    HashMap<String, String> fileOrigin;
    /**
     * Set only by getRecoverReviewContents. saveRecWizConf writes whatever value the last review
     * produced.
     */
    String nsr_backup_paths;
    /**
     * Restored from BROWSE_TIME in seconds. A value of zero means nothing was restored, and
     * pluginLoaded then asks for the latest backup instead.
     */
    long browseTime = 0;
    /**
     * Captured by getWizardDataAttrs from the browse tree's current selection and exposed by
     * getTreeTableSelection.
     */
    private GtValue treeTableSelection;
    /**
     * The "select" attr restored from saved wizard data. pluginLoaded renames it before reapplying
     * it to the tree.
     */
    private GtAttr treeSelection;

    /**
     * Both collections start empty. getInitialWizardAttrs, which runs when saved config exists,
     * may fill them before pluginLoaded pushes them to the panel.
     */
    public LotusSelectDataToRecoverPage(LotusRecoverWizardPlugin wizardPlugin) {
        super(wizardPlugin);
        recoverList = new GtValueList();
        fileOrigin = new HashMap<String, String>();
    }

    /**
     * Integer.MAX_VALUE (2147483647 seconds) serves as "latest" when no browse time was restored.
     * If setBackupTime reports no backups, the user is told and the method returns. In that case
     * the restored list, tab and tree selection are not pushed to the panel, and the search time
     * is not set.
     */
    public void pluginLoaded(boolean pageVisited) {
        long backupTime;
        if (browseTime == 0)
            backupTime = Integer.MAX_VALUE;
        else
            backupTime = browseTime;
        boolean backupsFound = treeHelper.setBackupTime(backupTime, true);
        if (!backupsFound) {
            GwtDialog.messageDialog(interaction().getServiceProvider(),
                    I18N.JI18N(100749, "No backups found for this client at this time."));
            return;
        }
        // Skipped when nothing was restored, which leaves the table's own initial contents
        // untouched.
        if (!recoverList.isEmpty())
            getWizard().getPanel().setValueListForAttrInPanel("lotus_rec_wiz.recover table", recoverList);
        // Tabs are switched through a meta update carrying a "select" attr, the same mechanism
        // changeBrowseTime and changeSearchTime use.
        if (recoverTab != null) {
            GtAttrList al = new GtAttrList();
            GtAttr attr = new GtAttr("select", recoverTab);
            al.addAttr(attr);
            getPanel().updateMeta(new GtAttr("recover tabs", new GtValue(al)));
        }
        // getWizardDataAttrs saved this attr under the name "select". The tree's setSelection
        // needs the tree attribute's own name, so the attr is renamed first.
        if (treeSelection != null) {
            treeSelection.setName("browse tree");
            getWizard().getPanel().setSelection("lotus_rec_wiz.browse tree", treeSelection);
        }

        // Issued after any restored selection. It identifies the client node by its name and by
        // object_type "client" inside a select_node attr.
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("name", interaction().getWizardAttrValue("client")));
        al.addAttr(new GtAttr("object_type", new GtValue("client")));
        GtAttr select = new GtAttr("select_node", new GtValue(al));
        getPanel().setSelection("lotus_rec_wiz.browse tree", select);

        // Defaults the "search at" field to the saveset_time of the last entry in
        // treeHelper.backups. Without backups it uses the current time in seconds: for example,
        // 5,000 ms of clock time gives 5.
        long time = 0;
        if (treeHelper.backups != null) {
            time = treeHelper.backups.objectAt(treeHelper.backups.size() - 1).getAttrList()
                            .getSingleValueForAttr("saveset_time").getTimeValue();
        } else {
            time = (new Date().getTime()) / 1000;
        }
        // The attr list built above is cleared and reused for the begin date wrapper.
        al.clear();
        GtAttr attr = new GtAttr("begin date", GtValue.createGtValueTime(time));
        al.addAttr(attr);
        getPanel().setValueForAttrInPanel("lotus_rec_wiz.search at", new GtValue(al));
    }

    public void pluginBeingUnloaded(boolean recoverWasStarted) {
    }

    /**
     * The page counts as valid only when at least one row is in the recovery list, whatever its
     * mark.
     */
    public boolean isPageValid() {
        if (recoverList.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Returns null on every path; the restored state goes into fields instead. Config that is
     * absent or empty skips all restoring. Otherwise, the first value of the plugin's wizard data
     * attr supplies the saved tree selection. Then RECOVERY_CONTENT, RECOVERY_ORIGIN, BROWSE_TIME
     * and CURRENT_TAB are read in the formats that saveRecWizConf writes.
     */
    public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues) {
        // restore the saved wizard data
        if (wizardPlugin().getRapEntryUIConfig() == null || wizardPlugin().getRapEntryUIConfig().isEmpty()) {
            return null;
        }
        GtValue wizData = defaultValues.getSingleValueForAttr("wizard data");
        GtAttrList al;
        if (null != wizData) {
            al = wizData.getAttrListValue();
            GtAttr attr = al.findAttr(wizardPlugin().getWizardDataAttrName());
            // Only the first value of the plugin's wizard data attr is used. Its "select" attr
            // becomes treeSelection.
            if (null!=attr && null!=attr.getValueList() && attr.getValueList().size() > 0) {
                al = attr.getValueList().valueAt(0).getAttrListValue();
                treeSelection = al.getAttr("select");
            }

        }

        // RECOVERY_CONTENT holds "name,time,size" items joined by ';'. For example,
        // "a,1000,42;b,2000,7" gives two unmarked rows: a at time 1000 with size 42, and b at 2000
        // with size 7. Fields are read by position, so a malformed item throws from the parse
        // calls or the array index.
        String recoverContent = wizardPlugin().getRapEntryUIConfig().getFirstValue("RECOVERY_CONTENT");
        String[] recoveryItems = recoverContent.split(";");
        for (int i = 0; i < recoveryItems.length; i++) {
            String[] elements = recoveryItems[i].split(",");
            String name = elements[0];
            long time = Long.parseLong(elements[1]);
            int size = Integer.parseInt(elements[2]);
            al = new GtAttrList();
            // Restored rows always start unmarked, like rows added through addRecoverListEntry.
            GtValue mark = new GtValue(false);
            al.addAttr(new GtAttr("mark", mark));
            GtValue fileName = new GtValue(name);
            al.addAttr(new GtAttr("name", fileName));
            GtValue backupTime = GtValue.createGtValueTime(time);
            al.addAttr(new GtAttr("browse time", backupTime));
            GtValue fileSize = new GtValue(size);
            al.addAttr(new GtAttr("size", fileSize));

            GtValue val = new GtValue(al);
            recoverList.addValue(val);
        }

        // RECOVERY_ORIGIN holds "name,origin;" items. String.split drops trailing empty strings,
        // so "a,browse;" yields the single item "a,browse".
        String recoverOrigin = wizardPlugin().getRapEntryUIConfig().getFirstValue("RECOVERY_ORIGIN");
        String[] originItems = recoverOrigin.split(";");
        for (int i = 0; i < originItems.length; i++) {
            String[] elements = originItems[i].split(",");
            String name = elements[0];
            String origin = elements[1];
            fileOrigin.put(name, origin);
        }

        // Parsed as seconds. A nonzero value becomes the time pluginLoaded passes to
        // setBackupTime.
        browseTime = Long.parseLong(wizardPlugin().getRapEntryUIConfig().getFirstValue(
                "BROWSE_TIME"));

        // Stored as text here and sent as the "select" value of the tabs meta in pluginLoaded.
        recoverTab = new GtValue(wizardPlugin().getRapEntryUIConfig().getFirstValue(
                "CURRENT_TAB"));

        return null;
    }

    /**
     * Remove stays disabled until processPage's generic selectionChanged branch finds a selected
     * row in the recovery table.
     */
    public void preProcessPage(GtActionEvent e) {
        super.preProcessPage(e);
        // disable remove selected until something in recover list is checked
        Utils.enableDisableComponent(getWizard(), "remove item", false);
    }

    /**
     * Branch order matters. selectionChanged from the browse tree is caught by the tree branch
     * before the generic selectionChanged branch. So the generic branch only runs for other
     * components, where it sets Remove read-only unless a recovery table row is selected. Only the
     * ignored sign-on, sign-off and focus events return false; everything else returns true.
     */
    public boolean processPage(GtActionEvent e) {
        if (e.isCommand("info_signed_on")) {
            if (e.isName("lotus_rec_wiz.browse tree")) {
                // The helper is built once. Its constructor sends the connect index request, so
                // that request precedes every later tree listing.
                TreeGtAttrDisplay browseTree = (TreeGtAttrDisplay) e.getSource();
                if (treeHelper == null)
                    treeHelper = new LotusTreeTableUtil(wizardPlugin(), interaction(), browseTree);
            }
        } else if (e.isCommand("info_signed_off") || e.isCommand("focusGained")
                || e.isCommand("focusLost")) {
            // ignore these events
            return false;
        } else if (e.isCommand("treeExpanded") && e.isName("lotus_rec_wiz.browse tree")) {
            // Expansion, selection, check and fetch events all go to the helper. Marking changes
            // come back through markedNodesChanged, which rebuilds the browse rows.
            treeHelper.handleTreeActions(e);
        } else if (e.isCommand("treePrePathChecked") && e.isName("lotus_rec_wiz.browse tree")) {
            // no action needed
        } else if (e.isCommandIn(new String[] { "selectionChanged", "treePathChecked",
                "treeSelectionFetch" })
                && e.isName("lotus_rec_wiz.browse tree")) {
            treeHelper.handleTreeActions(e);
        } else if (e.isCommandIn(new String[] { "selectionChanged" })) {
            getPanel().setReadOnlyState(!isRecoveryListEntrySelected(), "remove item");
        } else if (e.isCommand("tabChange")) {
            // While a search is running, a switch to the browse tab is cancelled and answered with
            // the search tab string, which keeps the search tab in front. An error dialog explains
            // why.
            String tab = (String) e.getData();
            if (tab.equals(LotusRecWizConst.GTV_BROWSE_TAB_STR) && searchCallback != null) {
                e.cancelEvent();
                e.respond(LotusRecWizConst.GTV_SEARCH_TAB_STR);
                GwtDialog.exceptionDialog(interaction().getServiceProvider(), new Exception(I18N.JI18N(97833,
                        "Changing tabs is not allowed while searching")));
            }
        } else if (e.isCommand("dataChanging")) {
            // no action needed
        } else if (e.isCommand("dataChanged")) {
            // Browse time, browse table and breadcrumb changes are all handled by the helper,
            // which lists the index again for the new time or path.
            if (e.isName("lotus_rec_wiz.browse time")) {
                treeHelper.handleTreeActions(e);
            } else if (e.isName("lotus_rec_wiz.browse table")) {
                treeHelper.handleTreeActions(e);
            } else if (e.isName("lotus_rec_wiz.search at")) {
                // no action needed
            } else if (e.isName("lotus_rec_wiz.search table")) {
                // Fires on every search table edit. updateRecoverListForSearch only adds the
                // selected row when it is marked.
                updateRecoverListSelection(CommonPluginConstants.GTA_ORIGIN_SEARCH);
            } else if (e.isName("lotus_rec_wiz.breadcrumb bar")) {
                treeHelper.handleTreeActions(e);
            } else if (e.isName("lotus_rec_wiz.recover table")) {
                // Lets checkRecoveryItem undo marks on browse-origin rows, which must be removed
                // through the tree instead.
                checkRecoveryItem();
            }
        } else if (e.isCommand("doubleClick")) {
            if (e.isName("lotus_rec_wiz.browse table")) {
                treeHelper.handleTreeActions(e);
            }
        } else if (e.getSource() instanceof ButtonGtOrnamentDisplay) {
            // Navigation buttons change the tree or table position only and never touch the
            // recovery list directly.
            if (e.isNameIn(new String[] { "previous browse", "next browse", "dir back button",
                    "dir forward button", "dir up button" })) {
                treeHelper.handleTreeActions(e);
            } else if (e.isNameIn(new String[] { "versions", "srch versions" })) {
                // The same dialog serves both tabs. The button name decides whether the path comes
                // from the browse table or the search table.
                showVersionsDialog(e);
            } else if (e.isNameIn(new String[] { "srch backup overview", "backup overview" })) {
                showBackupOverviewDialog(e);
            } else if (e.isName("search now")) {
            	// validate the search name before searching
            	GtValue val = getPanel()
            			.getValueForAttrInPanel("lotus_rec_wiz.search filename", "search filename");
            	// The name is checked before search() runs. search() starts a search or, if one is
            	// running, cancels it. An unsupported name shows a modal message and cancels the
            	// event instead.
            	if (Utils.isSupportedSearchName(val)) {
            		search();
            	} else {
            		GwtDialog dialog = new GwtDialog(interaction()
            				.getServiceProvider(), I18N.JI18N(17656, "Search"),
            				true, I18N.JI18N(100738, "The file or directory name format is not supported."));
            		dialog.show();
            		e.cancelEvent();
            	}
            } else if (e.isName("remove item")) {
                // Works from the marks in the panel's recovery table, not from the stored rows,
                // whose marks are always false.
                removeRecoverListSelection();
            }
        }
        return true;
    }

    public boolean postProcessPage(GtActionEvent e) {
        return true;
    }

    /**
     * Joins the quoted names with commas and no trailing comma: names a and b give "a","b", and an
     * empty list gives an empty string. The result is kept in nsr_backup_paths, so a later
     * saveRecWizConf writes the same text.
     */
    public String getRecoverReviewContents() {
        // iterate over rows, collecting name fields
        StringBuffer recoveryFiles = new StringBuffer();
        for (int i = 0; i < recoverList.size(); i++) {
            GtAttrList aList = null;
            aList = recoverList.valueAt(i).getAttrListValue();
            String name = aList.getSingleValueForAttr("name").toString();
            name = "\"" + name + "\"";
            recoveryFiles.append(name);
            if (i != recoverList.size() - 1)
                recoveryFiles.append(",");
        }
        nsr_backup_paths = recoveryFiles.toString();
        StringBuffer reviewContent = new StringBuffer();

        addReviewItem(reviewContent, "NSR_BACKUP_PATHS", nsr_backup_paths);
        return reviewContent.toString();

    }

    /**
     * Reads the first value of the browse tree selection and its "browse tree" value. This assumes
     * the tree reports a selection with at least one value. A found value is saved as "select",
     * which getInitialWizardAttrs later reads back. Otherwise only a CURRENT_TAB of "search tab"
     * is saved.
     */
    public GtAttrList getWizardDataAttrs(boolean isStartingRecover) {
        GtAttrList al = new GtAttrList();
        // save current selection in browse tree.
        treeTableSelection = getWizard().getPanel().getSelection("lotus_rec_wiz.browse tree")
                        .getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("browse tree");

        if (null != treeTableSelection) {
            al.addAttr(new GtAttr("select", treeTableSelection));
        } else {
            al.addAttr(new GtAttr("CURRENT_TAB", new GtValue("search tab")));
        }
        return al;
    }

    /**
     * Only names are returned, in list order. Browse time and size are dropped, so two rows with
     * the same name at different times give the same path twice.
     */
    public GtValueList getRecoverContents() {
        GtValueList contents = new GtValueList();
        for (int i = 0; i < recoverList.size(); i++) {
            GtAttrList al = recoverList.valueAt(i).getAttrListValue();
            String path = al.getSingleValueForAttr("name").getStringValue();
            contents.addValue(new GtValue(path));
        }
        return contents;
    }

    /**
     * A null message starts the bar; search() passes null when it sends its query. Any other
     * message stops the bar and shows the text, as searchingStopped does with the completed or
     * canceled text.
     */
    public void updateProgressBar(String message) {
        GtAttrList al = new GtAttrList();
        if (message == null) {
            al.addAttr(new GtAttr("progress_state", new GtValue("progress_state_start")));
        } else {
            al.addAttr(new GtAttr("progress_state", new GtValue("progress_state_stop")));
            al.addAttr(new GtAttr("progress_status", new GtValue(message)));
        }
        GtAttr attr = new GtAttr("lotus_rec_wiz.search progress", new GtValue(al));
        getWizard().getPanel().updateMeta(attr);
    }

    /**
     * Writes the five keys that getInitialWizardAttrs reads back. BROWSE_TIME comes from the
     * helper, so treeHelper must already exist.
     */
    public void saveRecWizConf() {
        wizardPlugin().getRapEntryUIConfig().addValue("NSR_BACKUP_PATHS",nsr_backup_paths);

        StringBuffer recoveryContent = new StringBuffer();
        // Items are joined by ';' with no trailing separator. The reader parses the middle field
        // with Long.parseLong, so the round trip relies on the time value's toString giving plain
        // digits.
        for (int i = 0; i < recoverList.size(); i++) {
            String name = recoverList.valueAt(i).getAttrListValue().getSingleValueForAttr("name")
                            .toString();
            recoveryContent.append(name);
            recoveryContent.append(",");
            String backupTime = recoverList.valueAt(i).getAttrListValue()
                            .getSingleValueForAttr("browse time").toString();
            recoveryContent.append(backupTime);
            recoveryContent.append(",");
            String size = recoverList.valueAt(i).getAttrListValue().getSingleValueForAttr("size")
                            .toString();
            recoveryContent.append(size);
            if (i != recoverList.size() - 1)
                recoveryContent.append(";");
        }
        wizardPlugin().getRapEntryUIConfig().addValue("RECOVERY_CONTENT",
                recoveryContent.toString());

        // Unlike RECOVERY_CONTENT, every item here ends in ';'. HashMap iteration sets the item
        // order, which the reader does not depend on.
        StringBuffer recoveryOrigin = new StringBuffer();
        java.util.Iterator<Map.Entry<String, String>> iter = fileOrigin.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String name = entry.getKey();
            String origin = entry.getValue();
            recoveryOrigin.append(name);
            recoveryOrigin.append(",");
            recoveryOrigin.append(origin);
            recoveryOrigin.append(";");
        }
        wizardPlugin().getRapEntryUIConfig().addValue("RECOVERY_ORIGIN", recoveryOrigin.toString());

        String browseTime = (new Long(treeHelper.browseTime)).toString();
        wizardPlugin().getRapEntryUIConfig().addValue("BROWSE_TIME", browseTime);

        // Saves the first value of the tabs selection. pluginLoaded reselects that tab through
        // recoverTab.
        GtAttr currentTab = getWizard().getPanel().getSelection("recover tabs");
        String tab = currentTab.getValueList().getFirstValue().toString();
        wizardPlugin().getRapEntryUIConfig().addValue("CURRENT_TAB", tab);
    }

    /**
     * Builds a new dialog on each call but reuses one listener. The versionsDialog field must be
     * assigned before the instance is built, because getVersions sets the more-versions button
     * state on versionsDialog's panel.
     */
    private void showVersionsDialog(GtActionEvent e) {
        if (versionsDialogButtonListener == null)
            versionsDialogButtonListener = new VersionsDialogButtonListener();
        GtObject versionsDialogMeta = Util.getGuiMetaObject(LotusSelectDataToRecoverPage.class,
                "/oily/nmlra/meta", "select_version_dialog_meta");
        String[] versionDlgBtn = { GwtDialog.OK_BUTTON, LotusRecWizConst.GTA_CHANGE_BROWSETIME_BUTTON,
                LotusRecWizConst.GTA_SEARCH_AT_TIME_BUTTON, GwtDialog.CANCEL_BUTTON };
        versionsDialog = new GwtDialog(interaction().getServiceProvider(), I18N.JI18N(136069,
                "Backup Versions"), true, null, versionDlgBtn, versionDlgBtn, null, GwtDialog.CANCEL_BUTTON,
                versionsDialogButtonListener, versionsDialogMeta, null, null, null, false, true, null, null);

        GtObject instance = getSelectVersionsDialogInstance(e);
        interaction().getWizard().addDialogHelp(versionsDialogMeta, "select_version_dialog_meta");
        versionsDialog.getPanel().displayObject(instance);
        versionsDialog.show();
    }

    /**
     * For the browse button, the path is the breadcrumb joined to the selected table name with
     * exactly one separator between them. With a separator of "/", breadcrumb "/data" and selected
     * directory "mail" give "/data/mail/". Breadcrumb "/data/" and file "a" give "/data/a". With
     * no table row selected, the breadcrumb alone gets a trailing separator. For the search
     * button, the path is the selected row's filename, and a null result returns null.
     */
    private GtObject getSelectVersionsDialogInstance(GtActionEvent e) {
        GtObject instance = new GtObject();
        GtValue path = new GtValue("");
        GtValue tableValue = new GtValue("");
        if (e.isName("versions")) {
            GtValue breadCrumbValue = getPanel().getValueForAttrInPanel(
                    "lotus_rec_wiz.breadcrumb bar", "breadcrumb bar");
            tableValue = getWizard().getPanel().getSelectedTableValueForAttrInPanel(
                    "lotus_rec_wiz.browse table", "browse table", "name");
            if (breadCrumbValue != null) {
                path = new GtValue(breadCrumbValue.getStringValue());
            }
            if (tableValue != null) {
                if (path.getStringValue().length() > 0) {
                    if (path.getStringValue().endsWith(treeHelper.getPathSep()))
                        path = new GtValue(path.getStringValue().concat(tableValue.getStringValue()));
                    else {
                        path = new GtValue(path.getStringValue()
                                        .concat(treeHelper.getPathSep()).concat(tableValue.getStringValue()));
                    }
                } else {
                    // With an empty breadcrumb, the selected name alone is the path. The separator
                    // may still be appended below when the row is not a file.
                    path = tableValue.makeCopy();
                }

                // Append path sep at end of Path if a non-file is
                // selected in table
                GtValue selTableValue = getWizard().getPanel()
                                .getSelection("lotus_rec_wiz.browse table").getValueList()
                                .valueAt(0).getAttrListValue().getSingleValueForAttr("browse table");
                // Any object_type other than "file" counts as a directory and gets a trailing
                // separator, so its versions are asked for as a directory path.
                if (!selTableValue.getAttrListValue().getSingleValueForAttr("object_type")
                                .getStringValue().equals("file")) {
                    path = new GtValue(path.getStringValue().concat(treeHelper.getPathSep()));
                }
            } else if (!(path.getStringValue().endsWith(treeHelper.getPathSep()))) {
                path = new GtValue(path.getStringValue().concat(treeHelper.getPathSep()));
            }
            // The origin attr records which tab the dialog came from, for the dialog's display.
            instance.addAttr(new GtAttr("origin", new GtValue(CommonPluginConstants.GTA_ORIGIN_BROWSE)));
        } else {
            path = getPanel().getSelectedTableValueForAttrInPanel(
                    "lotus_rec_wiz.search table", "search table", "filename");

            // Append path sep at end of Path if a non-file is
            // selected in table
            if (path != null) {
                GtValue selTableValue = getWizard().getPanel()
                                .getSelection("lotus_rec_wiz.search table").getValueList()
                                .valueAt(0).getAttrListValue().getSingleValueForAttr("search table");
                if (!selTableValue.getAttrListValue().getSingleValueForAttr("object_type")
                                .getStringValue().equals("file")) {
                    path = new GtValue(path.getStringValue().concat(treeHelper.getPathSep()));
                }
            }
            instance.addAttr(new GtAttr("origin", new GtValue(CommonPluginConstants.GTA_ORIGIN_SEARCH)));
        }

        if (path == null) {
            return null;
        }

        // The dialog keeps the display form of the path. updateRecoverListForVersions adds rows
        // under this unconverted name.
        instance.addAttr(new GtAttr("versions_file_name", path));
        String fileName = path.getStringValue();

        // Only non-Windows names go through MBT.mbstombts before querying. getVersions does the
        // separator rewriting for Windows.
        if (!wizardPlugin().isWindows()) {
            fileName = MBT.mbstombts(fileName);
        }

        // An empty path skips the query, so the dialog opens without a versions_table attr.
        if (!fileName.isEmpty()) {
            GtAttr versions = new GtAttr("versions_table", 9);
            // Integer.MAX_VALUE asks for the newest versions. fetchAndDisplayMoreVersions later
            // passes a time one second before the oldest shown.
            GtObjectList versionObjectList = getVersions(fileName, Integer.MAX_VALUE);
            for (int i = 0; i < versionObjectList.size(); ++i) {
                GtAttrList list = versionObjectList.objectAt(i).getAttrList();
                // Each version row gets an unmarked checkbox as its first column. Rows marked
                // later become recovery entries with origin versions.
                list.insertElementAt(new GtAttr("mark", new GtValue(false)), 0);
                versions.addValue(new GtValue(list));
            }
            instance.addAttr(versions);
        }
        return instance;
    }

    /**
     * Windows names get backslashes turned into slashes plus a "NOTES:/" prefix: C:\m\a becomes
     * NOTES:/C:/m/a. Other names get "NOTES:" before their leading slash, so /m/a becomes
     * NOTES:/m/a. A failed request shows the error and returns an empty list, never null.
     */
    private GtObjectList getVersions(String fileName, long time) {
        if (wizardPlugin().isWindows()) {
            fileName = fileName.replace('\\', '/');
            fileName = "NOTES:/" + fileName;
        } else {
            fileName = "NOTES:" + fileName;
        }

        GtObject query = new GtObject();
        query.addAttr(new GtAttr("message type", new GtValue("get versions")));
        query.addAttr(new GtAttr("name", new GtValue(fileName)));
        query.addAttr(new GtAttr("start time", GtValue.createGtValueTime(time)));

        GtObjectList list = null;
        try {
            Vector<String> types = new Vector<String>();
            types.addElement("get versions");
            types.addElement("dir");
            types.addElement("file");
            list = interaction().sendRemoteAgentMessage(query, types);
            // Adds a "media type" class to each returned object before the rows are shown.
            RecoverWizard.addMediaTypeClass(list, "media type");
        } catch (Exception e) {
            GwtDialog.exceptionDialog(interaction().getServiceProvider(), e);
        }

        if (list != null) {
            // The more-versions button stays read-only when fewer than 100 versions arrive. For
            // example, 37 rows disable it and 100 rows enable it. This call needs versionsDialog
            // to be non-null.
            versionsDialog.getPanel().setReadOnlyState(list.size() < 100,
                    "versions_dialog_more_versions_button");
            return list;
        }
        return new GtObjectList();
    }

    /**
     * Builds a fresh dialog each time but reuses the listener. The listener's dayMap, selected day
     * and clone setting therefore persist into the next opening until its calendar range changes.
     */
    private void showBackupOverviewDialog(GtActionEvent e) {
        if (overviewDialogButtonListener == null) {
            overviewDialogButtonListener = new OverviewDialogButtonListener();
        }
        GtObject overviewDialogMeta = Util.getGuiMetaObject(
                LotusSelectDataToRecoverPage.class, "/oily/nmlra/meta", "backup_overview_dialog_meta");
        String[] overviewDlgBtn = {
            LotusRecWizConst.GTA_CHANGE_BROWSETIME_BUTTON,
            LotusRecWizConst.GTA_SEARCH_AT_TIME_BUTTON, GwtDialog.CANCEL_BUTTON };
        overviewDialog = new GwtDialog(interaction().getServiceProvider(), I18N.JI18N(93947,
                "Backup Overview"), true, null, overviewDlgBtn, overviewDlgBtn, null,
                GwtDialog.CANCEL_BUTTON, overviewDialogButtonListener, overviewDialogMeta, null,
                null, null, false, true, null, null);
        interaction().getWizard().addDialogHelp(overviewDialogMeta, "backup_overview_dialog_meta");
        GtObject instance = getBackupOverviewDialogInstance(e);
        overviewDialog.getPanel().displayObject(instance);
        overviewDialog.show();
    }

    /**
     * Opens in week mode with seven empty day cells. The listener fills the cells once the
     * calendar reports its date range.
     */
    private GtObject getBackupOverviewDialogInstance(GtActionEvent e) {
        GtObject instance = new GtObject();
        // set the default period view mode...
        instance.addAttr(new GtAttr("period", new GtValue("Week")));
        // set the period for the calendar...
        instance.addAttr(getEmptyDataFor(7));
        return instance;
    }

    /**
     * Produces one empty attr list per day under "calendar": 7 for the week view and 31 for the
     * month view, as clearCalendarFor uses it.
     */
    private GtAttr getEmptyDataFor(int numberOfDays) {
        GtValueList vl = new GtValueList();
        for (int i = 0; i < numberOfDays; ++i) {
            GtAttrList day = new GtAttrList();
            vl.addValue(new GtValue(day));
        }
        GtAttr attr = new GtAttr("calendar");
        attr.addValueList(vl);
        return attr;
    }

    /**
     * A second press while searching only cancels. It sets the callback's canceled flag, relabels
     * the button and asks the remote agent to cancel the current asynchronous message.
     * searchCallback stays set until the callback's finished runs searchingStopped.
     */
    private void search() {
        if (searchCallback != null) {
            searchCallback.canceled = true;
            // change the label on the search now button...
            GtAttr attr = new GtAttr("display_name", new GtValue(I18N.JI18N(97835,
                    "Canceling Search")));
            GtAttrList al = new GtAttrList();
            al.addAttr(attr);
            getPanel().updateMeta(new GtAttr("search now", new GtValue(al)));

            try {
                interaction().remoteAgentCancelCurrentAsyncMsg(
                        interaction().getWizardAttrValue("client").getStringValue(),
                        wizardPlugin().getBackupType());
            } catch (Exception e) {
                GwtDialog.exceptionDialog(interaction().getServiceProvider(), e);
            }
	    return;
        }

	boolean isWindows = wizardPlugin().isWindows();
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("message type", new GtValue("search index")));
        query.addAttr(new GtAttr("server", new GtValue(interaction().getServiceProvider()
                        .getCurrentServer())));
        query.addAttr(new GtAttr("client", interaction().getWizardAttrValue("client")));

        GtValue val = getPanel().getValueForAttrInPanel(
                        "lotus_rec_wiz.search filename", "search filename");
        // Returns silently with no field value, before any controls are locked.
        if (val == null)
            return;

        // Non-Windows names are converted with MBT.mbstombts; Windows names are sent as entered.
        query.addAttr(new GtAttr("name",
           (isWindows ? val : new GtValue(MBT.mbstombts(val.getStringValue())))));

        try {
            GtValue fromTime = null, toTime = null;
            // In at-time mode, the range runs from time zero to the chosen begin date, so every
            // instance up to that moment is found. In range mode, From is required, and an empty
            // To means Integer.MAX_VALUE. A From of 2000 with a To of 1000 is rejected.
            if (getPanel().isRadioSelectedInPanel("find files radio",
                            LotusRecWizConst.GTA_FIND_AT_TIME)) {
                val = getPanel().getValueForAttrInPanel("lotus_rec_wiz.search at",
                                "search at");
                if (val == null) {
                    throw new Exception(I18N.JI18N(98339, "You must supply a search time"));
                }
                // user wants to search at a particular time, so get all instances of the file...
                fromTime = GtValue.createGtValueTime(0);
                toTime = val.getAttrListValue().getSingleValueForAttr("begin date");
            } else {
                val = getPanel().getValueForAttrInPanel("lotus_rec_wiz.search from",
                                "search from");
                if (val != null) {
                    fromTime = val.getAttrListValue().getSingleValueForAttr("begin date");
                }
                val = getPanel().getValueForAttrInPanel("lotus_rec_wiz.search to",
                                "search to");
                if (val != null) {
                    toTime = val.getAttrListValue().getSingleValueForAttr("begin date");
                }
                if (toTime == null) {
                    toTime = GtValue.createGtValueTime(Integer.MAX_VALUE);
                }
                if (fromTime == null) {
                    throw new Exception(I18N.JI18N(98340, "From time cannot be empty"));
                }
                if (fromTime.getTimeValue() > toTime.getTimeValue()) {
                    throw new Exception(I18N.JI18N(98341,
                                    "From time cannot be greater than To time"));
                }
            }
            // Each validation failure above throws into the catch below, which shows the message.
            // searchCallback is still null at that point, so nothing has been locked.
            query.addAttr(new GtAttr("start time", fromTime));
            query.addAttr(new GtAttr("end time", toTime));

            val = getPanel().getValueForAttrInPanel("lotus_rec_wiz.search path",
                            "search path");
            // A separator is appended first, so "/m/s" becomes "/m/s/". The tokenizer then yields
            // the components "m" and "s", the form listDirectoryForPath expects.
            if (val != null) {
               if(!val.getStringValue().endsWith(treeHelper.getPathSep())) {
                       val.setStringValue(val.getStringValue()+treeHelper.getPathSep());
               }
               if (!isWindows) {
                       val = new GtValue(MBT.mbstombts(val.getStringValue()));
               }
               StringTokenizer st = new StringTokenizer(val.getStringValue(),
                                treeHelper.getPathSep());
               GtValueList tpath = new GtValueList();
               while (st.hasMoreTokens()) {
                   GtAttrList al = new GtAttrList();
                   al.addAttr(new GtAttr("name", new GtValue(st.nextToken())));
                   tpath.addValue(new GtValue(al));
               }
               // check for existence of path on selected backup
               long savedBrowseTime = treeHelper.browseTime;
               treeHelper.browseTime = toTime.getTimeValue();
               GtValueList result = treeHelper.listDirectoryForPath(tpath);
               treeHelper.browseTime = savedBrowseTime;
               if (result == null || result.size() == 0) {
                   Object[] arguments = { val.toString() };
                   throw new Exception(GstMessageFormat.format(
                       I18N.JI18N(99839,
                        "The path {0} cannot be found on the client"),
                        arguments));
               };

                // The path gets the same NOTES: prefixing rules as getVersions, so it matches the
                // names the index stores.
                String path = val.getStringValue();
                if (wizardPlugin().isWindows()) {
                    path = path.replace('\\', '/');
                    val.setStringValue("NOTES:/" + path);
                } else {
                    val.setStringValue("NOTES:" + path);
                }
               query.addAttr(new GtAttr("path", val));
            }

            Vector<String> types = new Vector<String>();
            types.addElement("dir");
            types.addElement("file");
            // The callback is created before the asynchronous send and collects results as they
            // arrive. The search table is emptied right after sending, and each response merges
            // into whatever the table then holds.
            searchCallback = new SearchMessageCallback();
            interaction().sendRemoteAgentMessageAsync(query,
                            interaction().getRemoteAgentHost(), wizardPlugin().getBackupType(), types, searchCallback);
            // clear the search table before the results arrive
            getWizard().getPanel().setAttr("lotus_rec_wiz.search table",
                            new GtAttr("search table", 9));

            // keep user away from other steps whilst we search
            interaction().getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
            interaction().getWizard().disableWizardButton(GwtWizard.BACK_BUTTON);
            interaction().getWizard().freezeSidebar();

            // disable fields while searching
            getPanel().setReadOnlyState(true, "srch versions");
            getPanel().setReadOnlyState(true, "srch backup overview");
            getPanel().setReadOnlyState(true, "remove item");
            getPanel().setReadOnlyState(true, "lotus_rec_wiz.search filename");
            getPanel().setReadOnlyState(true, "lotus_rec_wiz.search path");
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("flags", new GtValue("disabled")));
            GtAttr attr = new GtAttr("find files radio", new GtValue(al));
            // Disables the find files radio, so the search mode cannot change mid-search.
            // searchingStopped re-enables it and reselects the current choice.
            getPanel().updateMeta(attr);

            // change the label on the search now button...
            al = new GtAttrList();
            attr = new GtAttr("display_name", new GtValue(I18N.JI18N(97836, "Cancel Search")));
            al.addAttr(attr);
            getPanel().updateMeta(new GtAttr("search now", new GtValue(al)));
            updateProgressBar(null);

        } catch (Exception e) {
            GwtDialog.exceptionDialog(interaction().getServiceProvider(), e);
        }
    }

    /**
     * Every marked table row has its stored row removed by name and time. Only search-origin rows
     * also have the matching search table row unmarked; that row must match the removed name and
     * savetime. A marked row whose name has no recorded origin ends the method at once, before the
     * table refresh at the end.
     */
    private void removeRecoverListSelection() {
        GtValueList rows = getWizard().getPanel().getValueListForAttrInPanel(
                "lotus_rec_wiz.recover table", "recover table");
        if (rows != null && rows.size() > 0) {
            for (int i = 0; i < rows.size(); i++) {
                GtValue mark = rows.valueAt(i).getAttrListValue().getSingleValueForAttr("mark");
                GtValue name = rows.valueAt(i).getAttrListValue().getSingleValueForAttr("name");
                GtValue time = rows.valueAt(i).getAttrListValue()
                                .getSingleValueForAttr("browse time");
                // The loop reads the panel's rows, which are separate from recoverList, so
                // removing stored rows does not shift these indexes.
                if (mark.getBooleanValue()) {
                    GtAttrList removedItem = removeRecoverListSelection(time, name);
                    String origin = fileOrigin.get(name.getStringValue());
                    if (origin == null) {
                        return;
                    }
                    if (origin.equals(CommonPluginConstants.GTA_ORIGIN_BROWSE)) {
                        // nothing to update for browse entries
                    } else if (origin.equals(CommonPluginConstants.GTA_ORIGIN_SEARCH)) {
                        GtAttr attr = getPanel().getAttr("lotus_rec_wiz.search table");
                        GtValueList vl;
			long time_remove = 0;
			long time_search = 0;
                        if (attr != null && attr.getValueList() != null) {
                            // The search table attr is copied, its matching row unmarked, and the
                            // copy written back. The first match by filename and savetime ends the
                            // scan.
                            attr = attr.makeCopy();
                            GtValue val = attr.getValueList().valueAt(0);
                            if (val != null) {
                                vl = val.getAttrListValue().getValueListForAttr("search table");
                                if (vl != null) {
					String name_remove = removedItem.getSingleValueForAttr("name").getStringValue();
					time_remove = removedItem.getSingleValueForAttr("browse time").getTimeValue();
                                    for (int j = 0; j < vl.size(); j++) {
                                        GtAttrList al = vl.valueAt(j).getAttrListValue();
					String name_search = al.getSingleValueForAttr("filename").getStringValue();
					time_search = al.getSingleValueForAttr("savetime").getTimeValue();
					if (name_remove.equals(name_search) && time_remove == time_search) {
						al.addAttr(new GtAttr("mark", new GtValue(false)));
						getPanel().setAttr("lotus_rec_wiz.search table", attr);
						break;
					}
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        getWizard().getPanel().setValueListForAttrInPanel("lotus_rec_wiz.recover table",
                        recoverList);
    }

    /**
     * Matches stored rows on both browse time and name using GtValue equality. Only the first
     * match is removed and returned; with no match, the result is null.
     */
    private GtAttrList removeRecoverListSelection(GtValue browsetime, GtValue name) {
        GtAttrList aList = null;
        GtAttrList removedRow = null;
        int i;
        for (i = 0; i < recoverList.size(); i++) {
            aList = recoverList.valueAt(i).getAttrListValue();
            GtValue tmpBrowseTime = aList.getSingleValueForAttr("browse time");
            GtValue tmpName = aList.getSingleValueForAttr("name");
            if (tmpBrowseTime.equals(browsetime) && tmpName.equals(name)) {
            	removedRow = aList;
            	recoverList.remove(i);
            	break;
            }
        }
        return removedRow;
    }

    /**
     * An unknown origin skips every update but still pushes recoverList to the table and resets
     * the sidebar.
     */
    private void updateRecoverListSelection(String origin) {
        if (origin.equals(CommonPluginConstants.GTA_ORIGIN_BROWSE)) {
            updateRecoverListForBrowse();
        } else if (origin.equals(CommonPluginConstants.GTA_ORIGIN_SEARCH)) {
            updateRecoverListForSearch();
        } else if (origin.equals(CommonPluginConstants.GTA_ORIGIN_VERSIONS)) {
            updateRecoverListForVersions();
        }
        getWizard().getPanel().setValueListForAttrInPanel("lotus_rec_wiz.recover table",
                        recoverList);
        recoverListChanged();
    }

    /**
     * Rebuilds all browse-origin rows from the current tree marks. It takes the children of the
     * selected node; if there are none, it lists the root with an empty path. traverseTree fills a
     * set of paths. Every row whose name was last recorded as browse is removed, whichever route
     * added that row, and each path is added back.
     */
    private void updateRecoverListForBrowse() {
        GtValue originalSelection = getWizard().getPanel()
                        .getSelection("lotus_rec_wiz.browse tree").getValueList().valueAt(0)
                        .getAttrListValue().getSingleValueForAttr("browse tree");

        GtValueList treeSelection = null;
        if (originalSelection != null) {
            treeSelection = originalSelection.getAttrListValue().getValueListForAttr("children");
            if (treeSelection == null) {
                // might be the root folder selected
                GtValueList tpath = new GtValueList();
                treeSelection = treeHelper.listDirectoryForPath(tpath);
            }
        }

        HashSet<GtAttrList> paths = new HashSet<GtAttrList>();
        if (treeSelection != null) {
            treeHelper.traverseTree(paths, treeSelection, null);
        }

        // clean up old entries which had origin of browse
        if (recoverList != null) {
            java.util.Iterator<GtValue> valueIterator = recoverList.iterator();
            while (valueIterator.hasNext()) {
                GtValue value = valueIterator.next();
                GtAttrList al = value.getAttrListValue();
                String name = al.getSingleValueForAttr("name").getStringValue();
                String origin = fileOrigin.get(name);

                if (origin != null
                                && origin
                                                .equalsIgnoreCase(CommonPluginConstants.GTA_ORIGIN_BROWSE)) {
                    // The iterator's remove keeps the scan safe while deleting. Search and
                    // versions rows survive, so browse rows end up mirroring the tree alone.
                    valueIterator.remove();
                }
            }
        }

        Iterator<GtAttrList> pathlistiter = paths.iterator();
        while (pathlistiter.hasNext()) {
            GtAttrList path = pathlistiter.next();
            GtValue mark = new GtValue(false);
            GtValue origin = new GtValue(CommonPluginConstants.GTA_ORIGIN_BROWSE);
            GtValue name = path.getSingleValueForAttr("name");
            String fileName = name.toString();
            // On Windows, a bare drive such as "C:" (length 2, ending in a colon) becomes "C:\" so
            // it names the drive's root.
            if (wizardPlugin().isWindows() && fileName.length() == 2 && fileName.endsWith(":")) {
                // make sure a bare drive entry ends with a backslash
                fileName = fileName + "\\";
                name = new GtValue(fileName);
            }
            GtValue time = path.getSingleValueForAttr("savetime");
            GtValue size = path.getSingleValueForAttr("size");
            // HashSet order decides the order in which these rows are appended. Duplicates produce
            // the already-added message from addRecoverListEntry.
            addRecoverListEntry(mark, origin, name, time, size, false);
        }
    }

    /**
     * Rows match only when mark, name, browse time and size are all equal. The same name at
     * another time is therefore a separate row. Only a new row updates fileOrigin; a duplicate is
     * reported and left unchanged.
     */
    private void addRecoverListEntry(GtValue mark, GtValue origin, GtValue name, GtValue time,
                    GtValue size, boolean updateCurrent) {
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("mark", mark));
        al.addAttr(new GtAttr("name", name));
        al.addAttr(new GtAttr("browse time", time));
        al.addAttr(new GtAttr("size", size));

        GtValue val = findMatchingRecoverListEntry(al);
        if (val == null) {
            val = new GtValue(al);
            recoverList.addValue(val);
            // If same file added by more than one place, last one in wins.
            fileOrigin.put(name.getStringValue(), origin.getStringValue());
        } else {
            // file exists in table already
            String fileName = (val.getAttrListValue().getSingleValueForAttr("name")).toString();
            Object[] objs = { fileName };
            GwtDialog.messageDialog(
                            interaction().getServiceProvider(),
                            GstMessageFormat.format(
                                            I18N.JI18N(136044,
                                                            "File '{0}' is already added to recovery list."),
                                            objs));
        }
    }

    /**
     * Relies on GtValue equality over the whole attr list, so an attr order or value that differs
     * in any way counts as a new row.
     */
    private GtValue findMatchingRecoverListEntry(GtAttrList al) {
        if (recoverList != null) {
            int index = recoverList.indexOf(new GtValue(al));
            if (index >= 0) {
                return recoverList.get(index);
            }
        }
        return null;
    }

    /**
     * Collects every prefix that ends before a separator. With "/", the path "/a/b/c" gives "/",
     * "/a" and "/a/b", and "a/b" gives "a". A separator at position zero adds just its first
     * character as the root entry.
     */
    private ArrayList<String> getParentDir(String name, String pathSep) {
        int pos = -1;
        ArrayList<String> parentDir = new ArrayList<String>();
        while ((pos = name.indexOf(pathSep, pos + 1)) != -1) {
            if (pos != 0) {
                parentDir.add(name.substring(0, pos));
            } else {
                Character ch = new Character(name.charAt(pos));
                parentDir.add(ch.toString());
            }
        }
        return parentDir;
    }

    /**
     * The selection's first value holds an attr whose first value is the selected row. Only a
     * marked row adds a search-origin entry, built from copies of its filename, savetime and size.
     * Unmarking does nothing here.
     */
    private void updateRecoverListForSearch() {
        GtAttrList aList, al;
        GtValue val;
        GtAttr attr = getPanel().getSelection("lotus_rec_wiz.search table");
        if (attr == null || attr.getValueList() == null) {
            return;
        }
        val = attr.getValueList().valueAt(0);
        if (val == null) {
            return;
        }
        aList = val.getAttrListValue();
        al = aList.elementAt(0).getValueList().valueAt(0).getAttrListValue();
        if (al.getSingleValueForAttr("mark").getBooleanValue()) {
            GtValue mark = new GtValue(false);
            GtValue origin = new GtValue(CommonPluginConstants.GTA_ORIGIN_SEARCH);
            addRecoverListEntry(mark, origin, al.getSingleValueForAttr("filename").makeCopy(), al
                            .getSingleValueForAttr("savetime").makeCopy(), al
                            .getSingleValueForAttr("size").makeCopy(), false);
        }
    }

    /**
     * Never returns null. An empty list stands for no dialog or no versions_table attr.
     */
    private GtValueList getVersionsTableValues() {
        if (versionsDialog != null) {
            GtAttr attr = versionsDialog.getPanel().getAttr("versions_table");
            if (attr != null) {
                GtValueList valueList = attr.getValueList();
                if (valueList != null) {
                    return valueList;
                }
            }
        }
        return new GtValueList();
    }

    /**
     * Every marked version adds a row under the dialog's versions_file_name with that version's
     * savetime and size. Two marked versions therefore give two rows with one name and one
     * fileOrigin entry.
     */
    private void updateRecoverListForVersions() {
        GtValue filename;
        GtValueList valueList = getVersionsTableValues();
        if (valueList != null) {
            filename = GtAttr
                            .firstValue(versionsDialog.getPanel().getAttr("versions_file_name"));
            java.util.Iterator<GtValue> valueIterator = valueList.iterator();
            while (valueIterator.hasNext()) {
                GtAttrList aList = valueIterator.next().getAttrListValue();
                if (aList.findSingleValueForAttr("mark").getBooleanValue()) {
                    GtValue mark = new GtValue(false);
                    GtValue origin = new GtValue(CommonPluginConstants.GTA_ORIGIN_VERSIONS);
                    addRecoverListEntry(mark, origin, filename, aList
                                    .getSingleValueForAttr("savetime"), aList
                                    .getSingleValueForAttr("size"), false);
                }
            }
        }
    }

    /**
     * Runs when the list changes while the user is on an earlier page than the furthest one
     * reached. Clearing the sidebar drops the later steps.
     */
    private void recoverListChanged() {
        // changes occurred to the selection... if a wizard button was pressed
        // to get out, reset it
        if (getWizard().getCurrentPage() != getWizard().getFurthestPage()) {
            getWizard().clearSidebar();
        }
    }

    /**
     * A null time changes nothing. Otherwise the browse tab comes to the front and the browse time
     * field takes the chosen begin date.
     */
    private void changeBrowseTime(GtValue timeValue) {
        if (timeValue != null) {
            // change the browse tab to be "foreground"...
            GtAttrList al = new GtAttrList();
            GtAttr attr = new GtAttr("select", new GtValue(LotusRecWizConst.GTV_BROWSE_TAB_STR));
            al.addAttr(attr);
            getPanel().updateMeta(new GtAttr("recover tabs", new GtValue(al)));

            // set the browse time to the selected time
            al = new GtAttrList();
            attr = new GtAttr("begin date", timeValue);
            al.addAttr(attr);
            getPanel().setValueForAttrInPanel("lotus_rec_wiz.browse time", new GtValue(al));

        }
    }

    /**
     * Brings the search tab to the front, picks the at-time radio and fills "search at". The next
     * search then runs from time zero to this time.
     */
    private void changeSearchTime(GtValue timeValue) {
        if (timeValue != null) {
            GtAttrList al = new GtAttrList();
            // change the search tab to be "foreground"...
            GtAttr attr = new GtAttr("select", new GtValue(LotusRecWizConst.GTV_SEARCH_TAB_STR));
            al.addAttr(attr);
            getPanel().updateMeta(new GtAttr("recover tabs", new GtValue(al)));

            // set the radio button for "find files at specific time"
            al = new GtAttrList();
            attr = new GtAttr("select", new GtValue(LotusRecWizConst.GTA_FIND_AT_TIME));
            al.addAttr(attr);
            getPanel().updateMeta(new GtAttr("find files radio", new GtValue(al)));

            // set the time to be the searched time...
            al = new GtAttrList();
            attr = new GtAttr("begin date", timeValue);
            al.addAttr(attr);

            getPanel().setValueForAttrInPanel("lotus_rec_wiz.search at", new GtValue(al));
        }
    }

    /**
     * True only when the recovery table has a value and a selected row yields a non-null name.
     * Marks are not considered here.
     */
    private boolean isRecoveryListEntrySelected() {
        boolean rowSelected = false;
        GtValue value = getWizard().getPanel().getValueForAttrInPanel(
                        "lotus_rec_wiz.recover table", "recover table");
        if (value != null) {
            GtValue fileName = getWizard().getPanel()
                            .getSelectedTableValueForAttrInPanel("lotus_rec_wiz.recover table",
                                            "recover table", "name");
            if (fileName != null) {
                rowSelected = true;
            }
        }
        return rowSelected;
    }
    /**
     * Groups the table's rows by browse time. Each group becomes an attr list with that time and a
     * "recover list" of NOTES:-prefixed paths. Rows a and b at 1000 plus c at 2000 give two
     * groups. HashMap keys on GtValue, so groups follow its equality and hashing and come out in
     * no fixed order.
     */
    @Override
    public GtValueList getRecoverSelectedEntries() {
        GtValueList vl = new GtValueList();
        HashMap<GtValue,GtValueList> recvMap = new HashMap<GtValue,GtValueList>();

        GtValueList rows = getWizard().getPanel().getValueListForAttrInPanel(
        "lotus_rec_wiz.recover table", "recover table");
        if (rows != null && rows.size() > 0) {
            for (int i = 0; i < rows.size(); i++) {
                GtValueList paths = new GtValueList();
                GtValue name = rows.valueAt(i).getAttrListValue().getSingleValueForAttr("name");
                String fileName = name.getStringValue();
                if (wizardPlugin().isWindows()){
                    // Uses the same prefixing rules as getVersions: a Windows name has backslashes
                    // turned into slashes and gets "NOTES:/", and any other name gets "NOTES:".
                    fileName = fileName.replace('\\','/');
                    fileName="NOTES:/"+fileName;
                } else {
                    fileName = "NOTES:"+fileName;
                }
                GtValue time = rows.valueAt(i).getAttrListValue().getSingleValueForAttr("browse time");
                if (!recvMap.containsKey(time)){
                    recvMap.put(time, new GtValueList());
                }
                paths.add(new GtValue(fileName));
                GtValueList recvList =recvMap.get(time);
                recvList.merge(paths);
            }
        }

        for ( Map.Entry<GtValue,GtValueList> entry : recvMap.entrySet()) {
            GtAttrList entriesAl = new GtAttrList();
            GtValue time = entry.getKey();
            GtValueList paths = entry.getValue();
            GtAttr recvAttr = new GtAttr("browse time", time);
            entriesAl.addAttr(recvAttr);
            recvAttr = new GtAttr("recover list", 9);
            recvAttr.addValueList(paths);
            entriesAl.addAttr(recvAttr);
            vl.add(new GtValue(entriesAl));
        }
        return vl;
    }

    /**
     * Null until getWizardDataAttrs has found a browse tree selection.
     */
    public GtValue getTreeTableSelection(){
        return treeTableSelection;
    }
    /**
     * Runs when the recovery table data changes. A marked row from browse is unmarked again with a
     * message, because browse rows are removed only by unchecking them in the tree. Marks on
     * search or versions rows are kept for Remove, and an unknown origin is left alone.
     */
    private void checkRecoveryItem() {
        GtAttr attrSel = getPanel().getSelection("lotus_rec_wiz.recover table");
        if (attrSel == null || attrSel.getValueList() == null) {
            return;
        }
        GtValue valSel = attrSel.getValueList().valueAt(0);
        if (valSel == null) {
            return;
        }
        GtAttrList alSel = valSel.getAttrListValue().elementAt(0).getValueList().valueAt(0).getAttrListValue();
        if (alSel.getSingleValueForAttr("mark").getBooleanValue()) {
            String nameSel = alSel.getSingleValueForAttr("name").getStringValue();
            long timeSel = alSel.getSingleValueForAttr("browse time").getTimeValue();
            String origin = fileOrigin.get(nameSel);
            if (origin == null) {
                return;
            }
            if (origin.equals(CommonPluginConstants.GTA_ORIGIN_BROWSE)) {
                GwtDialog.messageDialog(interaction().getServiceProvider(), I18N.JI18N(136045, "This item comes from Browse. Please uncheck it from Browse Tree/Table for deletion."));
				GtAttr attr = getPanel().getAttr("lotus_rec_wiz.recover table");
				GtValueList vl;
				if (attr != null && attr.getValueList() != null) {
					GtValue val = attr.getValueList().valueAt(0);
					if (val != null) {
						vl = val.getAttrListValue().getValueListForAttr("recover table");
						if (vl != null) {
							for (int j = 0; j < vl.size(); j++) {
								GtAttrList al = vl.valueAt(j).getAttrListValue();
								String name = al.getSingleValueForAttr("name").getStringValue();
								long time = al.getSingleValueForAttr("browse time").getTimeValue();
								// The table row to unmark is found by the selected row's name and
								// browse time. The modified attr is written back, and the method
								// returns after the first match.
								if (nameSel.equals(name) && timeSel == time) {
									al.addAttr(new GtAttr("mark",new GtValue(false)));
									getPanel().setAttr("lotus_rec_wiz.recover table", attr);
									return;
								}
							}
						}
					}
				}
            } else {
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Ties the generic tree and table helper to this page's component names. It overrides
     * directory listing and backup loading to query the index and keep only NOTES: or notes_
     * savesets. markedNodesChanged reports tree marks back to the page.
     */
    public class LotusTreeTableUtil extends TreeTableUtil {

        public LotusTreeTableUtil(
                        TreeTableUtil.PluginUtilForTreeTable wizardPlugin,
                        RemoteAgentRecoverWizardInteractionApi interaction,
                        TreeGtAttrDisplay tree) {
            // Names the tree, table, breadcrumb and browse time components that the helper
            // updates. The client name comes from the wizard attributes at construction.
            super(wizardPlugin, interaction, tree, interaction
                            .getWizardAttrValue("client").getStringValue(),
                        "lotus_rec_wiz.browse tree",
                        "browse tree",
                        "lotus_rec_wiz.browse table",
                        "browse table",
                        "lotus_rec_wiz.breadcrumb bar",
                        "lotus_rec_wiz.browse time",
                        "browse time");
            connectToIndex();
        }

        /**
         * Each mark change in the tree rebuilds all browse-origin rows, then refreshes the table
         * and sidebar.
         */
        @Override
        protected void markedNodesChanged() {
                updateRecoverListSelection(CommonPluginConstants.GTA_ORIGIN_BROWSE);
        }

        /**
         * Failures show a dialog and are not thrown, so construction of the helper still
         * completes. NDMP clients get an extra ndmp attr of "Yes".
         */
        public void connectToIndex() {
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("message type", new GtValue("connect index")));
            query.addAttr(new GtAttr("server", new GtValue(interaction()
                            .getServiceProvider().getCurrentServer())));
            query.addAttr(new GtAttr("client", interaction().getWizardAttrValue("client")));
            query.addAttr(new GtAttr("applicationID", new GtValue(17)));
            interaction.getWizardAttrValue("client").getStringValue();

            if (wizardPlugin().isNDMPClient()) {
            	query.addAttr(new GtAttr("ndmp", new GtValue("Yes")));
            }

            try {
                interaction().sendRemoteAgentMessage(query);
            } catch (Exception e) {
                GwtDialog.exceptionDialog(interaction().getServiceProvider(), e);
            }
        }

        /**
         * Builds the index path by joining component names with "/" under a leading "/". An empty
         * or null path lists "/". On Windows, the first component's trailing colon is dropped, so
         * ["C:", "m"] gives "/C/m". The query uses the helper's inherited browseTime. That is why
         * search() swaps that value around its existence check.
         */
        @Override
        public GtValueList listDirectoryForPath(Vector pathComponents) {

            boolean isWindows = wizardPlugin().isWindows();

            GtValueList vl = null;
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("message type", new GtValue("list index")));
            String path = "/"; // root
            if (pathComponents != null) {
                for (int i = 0; i < pathComponents.size(); i++) {
                if (i != 0) {
                    path = path + "/";
                }
                GtValue val = (GtValue) pathComponents.elementAt(i);
                String name = val.getAttrListValue().getSingleValueForAttr("name")
                                .getStringValue();
                path = path + name;

                // if the first is a windows drive, drop the trailing
                // colon so the path has the correct semantics.
                if (isWindows) {
                    if (i < 2) {
                        if (i==0 && path.endsWith(":")) {
                            // remove trailing colon
                            path = path.substring(0, path.length() - 1);
                        }
                    }
                }
                }
            }


            // Non-Windows paths go through MBT.mbstombts; Windows paths are sent unchanged.
            query.addAttr(new GtAttr("name", new GtValue(isWindows ? path : MBT.mbstombts(path))));
            query.addAttr(new GtAttr("start time", GtValue.createGtValueTime(browseTime)));

            GtObjectList res = null;
            try {
                Vector<String> types = new Vector<String>();
                types.addElement("dir");
                types.addElement("file");
                res = interaction().sendRemoteAgentMessage(query, types);
            } catch (Exception e) {
                GwtDialog.exceptionDialog(interaction().getServiceProvider(), e);
            }
            // A failed request leaves the result null, which search() treats like an empty
            // listing. A reply with no rows gives an empty list.
            if (res != null) {
                vl = new GtValueList();
                for (int i = 0; i < res.size(); i++) {
                    GtAttrList al = res.objectAt(i).getAttrList();
                            GtValue name = al.getSingleValueForAttr("name");
                            // Filter out unsupported savesets
                            if(!isWindows || !((RecoverWizard)interaction()).isUnsupportedSaveset(name.getStringValue())) {
                                    GtValue matchCase = new GtValue(isWindows);
                                    al.add(new GtAttr("match_case", matchCase));
                                    // At the root on Windows, a name gets a colon appended, so "C"
                                    // becomes "C:". Names already ending in a colon are left as
                                    // they are.
                                    if ((pathComponents == null
                                                    || pathComponents.size() == 0)
                                                    && isWindows) {
                                            // root
                                            String strName = name.getStringValue();
                                            if (!strName.endsWith(":")) {
                                                    strName = strName + ":";
                                              name.setStringValue(strName);
                                            }
                                    }
                            } else {
                                    continue;
                            }
                            vl.addValue(new GtValue(al));
                }

                // The check uses the raw reply, before filtering, and shows its notice only at the
                // root of an NDMP client.
                if (res.isEmpty() && wizardPlugin().isNDMPClient()) {
                    if (path.equals("/"))
                        GwtDialog
                                        .messageDialog(interaction().getServiceProvider(),
                                          I18N.JI18N(102825,
                                                "No data found to recover. This could be because the NetWorker server is not the required version."));
                }

            }
            return vl;
        }

        /**
         * Steps through time windows until one holds browsable backups. Going back from time
         * 5,000,000, the first window is [5,000,000 - ONE_WEEK, 5,000,000], and the next ends one
         * second before that start. After five tries, windows grow to ONE_MONTH. After sixteen,
         * they open fully to 0 or to Integer.MAX_VALUE. Looking back stops once the start reaches
         * 0. Looking forward stops at the first empty window that ends after now. Both ways return
         * null when nothing is found.
         */
        @Override
        public GtObjectList loadBackupsFromMediaDB(boolean previous, long time) {
            GtObjectList nextBackups = null;
            int tries = 0;
            long startTime = time;
            long endTime;
            long now = (new Date().getTime()) / 1000;
            while (startTime != 0) {
                long increment = ((tries > 4) ? ONE_MONTH : ONE_WEEK);
                // Integer.MAX_VALUE means "from now", so the first backward window starts at the
                // current time in seconds minus the increment. Its end stays at Integer.MAX_VALUE.
                startTime = (previous) ? ((time == Integer.MAX_VALUE) ? now
                                : time)
                                - increment : time;
                endTime = (previous) ? time : time + increment;
                // subtract 1 second to avoid overlap
                time = (previous) ? startTime - 1 : endTime + 1;
                if (tries > 16) {
                    if (previous) {
                        startTime = 0;
                    } else {
                        endTime = Integer.MAX_VALUE;
                    }
                }

                GtValue earliest = interaction.getWizardAttrValue("earliest backup");
                // Once a backward window starts before the earliest backup, it opens to 0. That
                // makes this the last query, because the loop ends when the start is 0.
                if (earliest != null && startTime < earliest.getTimeValue() && previous) {
                    startTime = 0;
                }
                try {
                    nextBackups = interaction.getBackupsOverRange(
                            interaction.getWizardAttrValue("client").getStringValue(),
                            startTime, endTime);

                // Remove any backups which aren't supported for browsing
                for(int i = 0; i < nextBackups.size();) {
                        boolean removed = false;
                        GtObject obj = nextBackups.objectAt(i);
                        GtAttrList attrList = obj.getAttrList();
                        GtValue saveset = attrList.getSingleValueForAttr("saveset");
                        if(null != saveset) {
                                // ignore save sets which are not notes save sets
                        	String savesetName = saveset.getAttrListValue().getSingleValueForAttr("saveset_name").getStringValue();
                        	if(! (savesetName.startsWith("NOTES:") || savesetName.startsWith("notes_"))) {
                        		nextBackups.remove(i);
                        		removed = true;
                        	}
                        }
                        if(! removed)
                                i++;
                }

		} catch (Exception e) {
                    // Errors are only logged. The loop goes on to the next window as if this one
                    // were empty.
                    Debug.println(1, e);
                }
                if (nextBackups != null && nextBackups.size() > 0) {
                    return nextBackups;
                }
                if (!previous && endTime > now)
                    break;
                tries++;
            }
            return null;
        }
        /**
         * Every backup lookup from the helper goes through the widening media database search
         * above.
         */
        @Override
        public GtObjectList loadBackups(boolean previous, long time) {

                return loadBackupsFromMediaDB(previous, time);

        }
    }

    /**
     * May receive many response batches before finished. Each batch is converted to table rows and
     * merged with the rows already shown. canceled is set by search() when the user asks to stop
     * and decides the final status text.
     */
    private class SearchMessageCallback implements ServiceProvider.GtMessageCallback {
        boolean canceled = false;

        public void response(GtMessageResponse response) {
        	GtObjectList res = response.responseData;
        	
            // Empty batches are ignored, so the table keeps its current rows.
            if (res == null || res.size() == 0) {
                return;
            }
            RecoverWizard.addMediaTypeClass(res, "media type");
            GtObject obj = Util.convertGtObjectListToGtObject(res, "search table");
            GtValueList vl = obj.getAttrList().getValueListForAttr("search table");
            if (vl == null) {
                return;
            }
            for (int i = 0; i < vl.size(); i++) {
                GtAttrList al = vl.valueAt(i).getAttrListValue();
                String filename = al.getSingleValueForAttr("name").getStringValue();
                // Strips everything up to the first colon, which belongs to the NOTES: prefix. On
                // Windows, two more characters are skipped and slashes become backslashes:
                // NOTES:/C:/m/a gives C:\m\a. Elsewhere, NOTES:/m/a gives /m/a.
                int index = filename.indexOf(":");
                if (wizardPlugin().isWindows())
                {
                	filename = filename.substring(index + 2, filename.length());
                    filename = filename.replaceAll("/", "\\\\");
                } else
                {
                	filename = filename.substring(index + 1, filename.length());
                }

                // Inserting filename and then mark at position zero leaves mark first and filename
                // second in each row.
                al.insertElementAt(new GtAttr("filename", new GtValue(filename)), 0);
                al.insertElementAt(new GtAttr("mark", new GtValue(false)), 0);

            }

            // merge in the previous results...
            GtAttr current = getWizard().getPanel().getNestedAttrInPanel("lotus_rec_wiz.search table");
            // New rows come first and earlier rows are merged after them, so a later batch never
            // drops earlier results.
            if ((current != null) && (current.getValueList() != null)) {
                    vl.merge(current.getValueList());
            }

            getWizard().getPanel().setValueListForAttrInPanel("lotus_rec_wiz.search table", vl);
        }

        public void finished() {
            searchingStopped();
        }

        /**
         * Guarded by the null check, so the release runs only once per search. It undoes each lock
         * that search() set, restores the current radio selection and the Search label, then
         * revalidates the page. The progress bar shows Canceled or Completed depending on the
         * canceled flag.
         */
        public void searchingStopped() {
            if (searchCallback == null)
                return;
            searchCallback = null;

            interaction().getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
            interaction().getWizard().enableWizardButton(GwtWizard.BACK_BUTTON);
            interaction().getWizard().unfreezeSidebar();
            getPanel().setReadOnlyState(false, "srch versions");
            getPanel().setReadOnlyState(false, "srch backup overview");
            getPanel().setReadOnlyState(false, "remove item");
            getPanel().setReadOnlyState(false, "lotus_rec_wiz.search filename");
            getPanel().setReadOnlyState(false, "lotus_rec_wiz.search path");
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("flags", new GtValue("enabled")));
            GtAttr attr = new GtAttr("find files radio", new GtValue(al));
            getPanel().updateMeta(attr);

            al = new GtAttrList();
            attr = new GtAttr("select", new GtValue(getPanel().getRadioSelectedInPanel("find files radio")));
            al.addAttr(attr);
            getPanel().updateMeta(new GtAttr("find files radio", new GtValue(al)));

            // change the label on the search now button...
            al = new GtAttrList();
            attr = new GtAttr("display_name", new GtValue(I18N.JI18N(17656, "Search")));
            al.addAttr(attr);
            getPanel().updateMeta(new GtAttr("search now", new GtValue(al)));

            validatePage();
            updateProgressBar(canceled ? I18N.JI18N(98528, "Search Canceled") : I18N.JI18N(97837,
                            "Search Completed"));
        }
    }

    /**
     * Both time buttons take the selected version's savetime and also add every marked version to
     * the recovery list. OK only adds the marked versions. A selection change enables the two time
     * buttons only when a versions row is selected.
     */
    private class VersionsDialogButtonListener implements GtActionListener {
        public void gtActionPerformed(GtActionEvent e) {
            if (e.isName(LotusRecWizConst.GTA_CHANGE_BROWSETIME_BUTTON)) {
                GtValue backupTimeValue = versionsDialog.getPanel()
                                .getSelectedValueForAttrInPanel("versions_table", "savetime");
                changeBrowseTime(backupTimeValue);
                updateRecoverListSelection(CommonPluginConstants.GTA_ORIGIN_VERSIONS);
            } else if (e.isName(LotusRecWizConst.GTA_SEARCH_AT_TIME_BUTTON)) {
                GtValue backupTimeValue = versionsDialog.getPanel()
                                .getSelectedValueForAttrInPanel("versions_table", "savetime");
                changeSearchTime(backupTimeValue);
                updateRecoverListSelection(CommonPluginConstants.GTA_ORIGIN_VERSIONS);
            } else if (e.isName(GwtDialog.OK_BUTTON)) {
                updateRecoverListSelection(CommonPluginConstants.GTA_ORIGIN_VERSIONS);
            } else if (e.isCommand(GtConstants.GTV_FIELD_HELP_BUTTON)) {
                interaction().getWizard().popupHelpDialog("select_version_dialog_meta", null);
            } else if (e.isName("versions_dialog_more_versions_button")) {
                fetchAndDisplayMoreVersions();
            } else if (e.isCommand("selectionChanged") && e.isName("versions_table")) {

                GtAttr attr = versionsDialog.getPanel().getSelection("versions_table");
                boolean enable = true;
                if (attr == null || attr.getValueList() == null) {
                    enable = false;
                }
                versionsDialog.getPanel().setReadOnlyState(!enable,
                                LotusRecWizConst.GTA_CHANGE_BROWSETIME_BUTTON);
                versionsDialog.getPanel().setReadOnlyState(!enable,
                                LotusRecWizConst.GTA_SEARCH_AT_TIME_BUTTON);
            }
        }

        /**
         * Sorts the given list in place by savetime, oldest first, and returns the first savetime.
         * An empty list gives the current time in seconds.
         */
        private long getBackupTimeOfOldestVersion(GtValueList versionsList) {
            long longTime = (new Date().getTime()) / 1000;
            Collections.sort(versionsList, new Comparator<GtValue>() {
                public int compare(GtValue obj1, GtValue obj2) {
                    GtValue v1 = obj1.getAttrListValue().getSingleValueForAttr("savetime");
                    GtValue v2 = obj2.getAttrListValue().getSingleValueForAttr("savetime");
                    return v1.compareTo(v2);
                }
            });

            if (!versionsList.isEmpty()) {
                GtAttr backupTimeAttr = versionsList.get(0).getAttrListValue().getAttr("savetime");
                longTime = backupTimeAttr.getValueList().getFirstValue().getTimeValue();
            }

            return longTime;
        }

        /**
         * Asks for versions older than the oldest one shown. With an oldest savetime of 1000, the
         * decrement gives a query time of 999. The dialog is redisplayed with the old
         * rows followed by the new ones. An empty reply leaves it unchanged.
         */
        private void fetchAndDisplayMoreVersions() {
            // Old rows are rebuilt from their own attr lists, so their marks survive, and they
            // stay in the sorted order. New rows get an unmarked checkbox first. The query name is
            // converted on non-Windows, and getVersions resets the more-versions button from the
            // size of the new batch.
            GtValueList versionTable = getVersionsTableValues();
            if (!versionTable.isEmpty()) {
                long oldestVersionTime = getBackupTimeOfOldestVersion(versionTable);
                --oldestVersionTime;
                String fileName = versionsDialog.getPanel().getAttr("versions_file_name")
                                .getValueList().getFirstValue().getStringValue();
                String queryName = wizardPlugin().isWindows() ? fileName : MBT.mbstombts(fileName);
                GtObjectList moreVersions = getVersions(queryName, oldestVersionTime);
                if (!moreVersions.isEmpty()) {
                    GtAttr versions = new GtAttr("versions_table", 9);
                    for (GtValue value : versionTable) {
                        versions.addValue(new GtValue(value.getAttrListValue()));
                    }
                    for (GtObject object : moreVersions) {
                        GtAttrList list = object.getAttrList();
                        list.insertElementAt(new GtAttr("mark", new GtValue(false)), 0);
                        versions.addValue(new GtValue(list));
                    }
                    GtObject instance = new GtObject();
                    instance.addAttr(new GtAttr("versions_file_name", new GtValue(fileName)));
                    instance.addAttr(versions);
                    versionsDialog.getPanel().displayObject(instance);
                }
            }
        }
    }

    /**
     * dayMap maps a 1-based day index within the displayed calendar range to that day's backups.
     * selectedDay is the clicked index, and showClones adds clone rows to the table. Since one
     * listener serves every overview dialog, these persist between openings.
     */
    private class OverviewDialogButtonListener implements GtActionListener {
        private Map<Long, List<GtAttrList>> dayMap;
        private Long selectedDay;
        private Boolean showClones;
        private SimpleDateFormat df;
        /**
         * {0} is filled with the clicked day formatted by df: weekday name, month name, two-digit
         * day and four-digit year.
         */
        private final String BACKUP_MSG = I18N.JI18N(100892, "Backups for {0}");

        OverviewDialogButtonListener() {
            dayMap = new HashMap<Long, List<GtAttrList>>();
            showClones = false;
            df = new SimpleDateFormat("EEEE MMMM dd, yyyy");
        }

        public void gtActionPerformed(GtActionEvent e) {
            if (e.isCommandIn(new String[] { "info_signed_on", "info_signed_off" })) {
                // ignore these events
                return;
            } else if (e.isName(LotusRecWizConst.GTA_CHANGE_BROWSETIME_BUTTON)) {
                // Uses the saveset_time of the first selected overview row; with no selection,
                // nothing changes.
                GtAttr attr = overviewDialog.getPanel().getSelection("backup_overview_table");
                if ((attr != null) && (attr.getValueList() != null)) {
                    GtValue backupTimeValue = attr.getValueList().valueAt(0)
                                    .getAttrListValue().getSingleValueForAttr("saveset_time");
                    changeBrowseTime(backupTimeValue);
                }
            } else if (e.isName(LotusRecWizConst.GTA_SEARCH_AT_TIME_BUTTON)) {
                GtAttr attr = overviewDialog.getPanel().getSelection("backup_overview_table");
                if ((attr != null) && (attr.getValueList() != null)) {
                    GtValue backupTimeValue = attr.getValueList().valueAt(0)
                                    .getAttrListValue().getSingleValueForAttr("saveset_time");
                    changeSearchTime(backupTimeValue);
                }
            } else if (e.isName("period")) {
                // The period event's command names the mode: "Month" shows 31 empty cells, and
                // anything else shows 7.
                if (e.isCommand("Month")) {
                    clearCalendarFor(31);
                } else {
                    clearCalendarFor(7);
                }
            } else if (e.isName("show available clones checkbox")) {
                // Only a Boolean payload changes the setting. The table is then rebuilt for the
                // day already selected.
                if (e.getData() instanceof Boolean) {
                    showClones = (Boolean) e.getData();
                    populateOverviewTableForSelectedDay();
                }
            } else if (e.isCommand(GtConstants.GTV_FIELD_HELP_BUTTON)) {
                interaction().getWizard().popupHelpDialog("backup_overview_dialog_meta",
                                null);
            } else if (e.isCommand("selectionChanged")) {
                if (e.isName("backup_overview_table")) {
                    GtAttr attr = overviewDialog.getPanel().getSelection(
                                    "backup_overview_table");
                    boolean enable = true;
                    if (attr == null || attr.getValueList() == null) {
                        enable = false;
                    }
                    overviewDialog.getPanel().setReadOnlyState(!enable,
                                    LotusRecWizConst.GTA_CHANGE_BROWSETIME_BUTTON);
                    overviewDialog.getPanel().setReadOnlyState(!enable,
                                    LotusRecWizConst.GTA_SEARCH_AT_TIME_BUTTON);
                }
            } else if (e.isName("calendar")) {
                // The click payload is the day index that dayMap uses. The answer names the day of
                // its first backup, with seconds turned into milliseconds, or is empty when that
                // day has none.
                if (e.isCommand("click")) {
                    selectedDay = new Long(((Integer) e.getData()).intValue());
                    GtValue backupTime = populateOverviewTableForSelectedDay();
                    if (backupTime != null) {
                        long time = backupTime.getTimeValue() * 1000;
                        e.respond(GstMessageFormat.format(BACKUP_MSG, df
                                        .format(new Date(time))));
                    } else {
                        e.respond("");
                    }
                } else if (e.isCommand("dataChanged")
                                && (e.getData() instanceof CalendarFieldGtAttrDisplay.CalendarDateRange)) {
                    dayMap.clear();
                    selectedDay = null;
                    e.respond("");
                    populateOverviewTableForSelectedDay();
                    CalendarFieldGtAttrDisplay.CalendarDateRange dateRange = (CalendarFieldGtAttrDisplay.CalendarDateRange) e
                                    .getData();
                    GtObjectList objects = getBackupOverview(dateRange);
                    if (objects != null && objects.size() > 0) {
                        for (GtObject obj : objects) {
                            GtValue timeValue = obj.getAttrList().getSingleValueForAttr(
                                            "saveset_time");
                            long time = timeValue.getTimeValue() * 1000;
                            Calendar cal = Calendar.getInstance(Locale.getDefault());
                            cal.clear();
                            cal.setTimeInMillis(time);
                            Date date = cal.getTime();
                            // Day keys start at 1. A backup on the range's start date gets key 1,
                            // and one two days later gets key 3.
                            long day = dateRange.countDaysBetween(dateRange.getStartDate(),
                                            date) + 1;
                            Long key = new Long(day);
                            if (dayMap.containsKey(key)) {
                                List<GtAttrList> list = dayMap.get(key);
                                list.add(obj.getAttrList());
                            } else {
                                List<GtAttrList> list = new ArrayList<GtAttrList>();
                                list.add(obj.getAttrList());
                                dayMap.put(key, list);
                            }
                        }
                    }
                    // Builds one icon cell per day in the range, inclusive. Each backup on a day
                    // adds an image_list: a media icon picked from its first saveset's media type
                    // class, then a level icon for the smallest level in GtValue order. A backup
                    // without savesets uses the clone list of its first clones entry instead.
                    GtValueList iconList = new GtValueList();
                    long totalDays = dateRange.getDaysBetween() + 1;
                    for (int day = 1; day <= totalDays; ++day) {
                        Long key = new Long(day);
                        GtAttrList d = new GtAttrList();
                        if (dayMap.containsKey(key)) {
                            List<GtAttrList> attrLists = dayMap.get(key);
                            for (GtAttrList attrList : attrLists) {
                                GtValueList savesets = attrList.getValueListForAttr("saveset");
                                if (savesets == null) {
                                    savesets = attrList.getValueListForAttr("clones");
                                    if (savesets != null) {
                                        savesets = savesets.firstElement()
                                                        .getAttrListValue()
                                                        .getValueListForAttr("clone");
                                    }
                                }
                                if (savesets != null) {
                                    GtAttr attr = new GtAttr("image_list", 6);
                                    GtValue mediaTC = savesets.firstElement()
                                                    .getAttrListValue()
                                                    .getSingleValueForAttr("media type class");
                                    if (mediaTC != null) {
                                        String type = mediaTC.getStringValue();
                                        if (type.equals("Data Domain")) {
                                            attr.addValue(new GtValue(
                                                            "i_tree_dd-system_16"));
                                        } else if (type.equals("adv_file")) {
                                            attr
                                                            .addValue(new GtValue(
                                                                            "i_table_sadeviceidle_16"));
                                        } else {
                                            attr.addValue(new GtValue(
                                                            "i_tree_volume_16"));
                                        }
                                    }
                                    TreeSet<GtValue> set = new TreeSet<GtValue>();
                                    for (int i = 0; i < savesets.size(); ++i) {
                                        set.add(savesets.valueAt(i).getAttrListValue()
                                                        .getSingleValueForAttr("level"));
                                    }
                                    attr.addValue(new GtValue(ConfigNWScheduleNode
                                                    .getLevelImageName(set.first()
                                                                    .toString())));
                                    d.addAttr(attr);
                                }
                            }
                        }
                        iconList.addValue(new GtValue(d));
                    }
                    dateRange.setValues(iconList);
                }
            }
        }

        /**
         * Does nothing before the first overview dialog exists. Otherwise it replaces the calendar
         * attr with empty day cells.
         */
        private void clearCalendarFor(int numberOfDays) {
            if (overviewDialog != null) {
                GtAttr calendarAttribute = getEmptyDataFor(numberOfDays);
                overviewDialog.getPanel().setAttr("calendar", calendarAttribute);
            }
        }

        /**
         * Converts the range from milliseconds to seconds. It keeps only backups whose saveset
         * name starts with NOTES: or notes_. A failed request is logged and leaves the list empty.
         * Returns null rather than an empty list when nothing matches, and the caller checks for
         * null.
         */
        private GtObjectList getBackupOverview(
                        CalendarFieldGtAttrDisplay.CalendarDateRange dateRange) {
            GtObjectList objectList = new GtObjectList();
            try {
                long endTime = dateRange.getEndTime() / 1000;
                long startTime = dateRange.getStartTime() / 1000;
                objectList = interaction().getBackupsOverRange(
                                interaction().getWizardAttrValue("client").getStringValue(),
                                startTime, endTime);
            } catch (Exception e) {
                Debug.println(e);
            }
            GtObjectList savesetLotus = null;
            for (GtObject obj : objectList) {
                GtAttrList attrList = obj.getAttrList();
                GtValue saveset = attrList.getSingleValueForAttr("saveset");
                if (saveset != null) {
                    String savesetName = saveset.getAttrListValue()
                                    .getSingleValueForAttr("saveset_name").getStringValue();
                    if (savesetName.startsWith("NOTES:")
                                    || savesetName.startsWith("notes_")) {
                        if (savesetLotus == null)
                            savesetLotus = new GtObjectList();
                        savesetLotus.add(obj);
                    }
                }
            }
            return savesetLotus;
        }

        /**
         * Folds one saveset or clone-pool list into a single table row. Browseable, media type,
         * media type class and pool come from the first element. Saveset and volume names are
         * de-duplicated and sorted, and the level shown is the smallest one. A null list gives a
         * null row.
         */
        private GtValue getOverviewTableRow(GtValue backupTime, GtValueList valueList,
                        boolean isClone) {
            if (valueList == null) {
                return null;
            }
            GtAttr savesets = new GtAttr("saveset_name", 6);
            GtAttr level = new GtAttr("level", 6);
            GtAttr volumes = new GtAttr("volumes", 6);
            GtAttr browseable = new GtAttr("browseable", 5);
            GtAttr mediaType = new GtAttr("saveset_media_type", 6);
            GtAttr mediaTypeClass = new GtAttr("media type class", 6);
            GtAttr volumePool = new GtAttr("volume_pool", 6);
            GtAttr clone = new GtAttr("isClone", new GtValue(isClone));
            GtAttr time = new GtAttr("saveset_time", backupTime);

            TreeSet<GtValue> ssSet = new TreeSet<GtValue>();
            TreeSet<GtValue> levSet = new TreeSet<GtValue>();
            TreeSet<GtValue> volSet = new TreeSet<GtValue>();

            for (int i = 0; i < valueList.size(); ++i) {
                GtAttrList al = valueList.valueAt(i).getAttrListValue();
                if (i == 0) {
                    GtValue status = valueList.firstElement().getAttrListValue()
                                    .getSingleValueForAttr("status");
                    // Browseable is true only when the first element's status text contains
                    // "browsable". A missing status gives false.
                    browseable.addValue(new GtValue((status != null
                                    && status.getStringValue().contains("browsable") ? Boolean.TRUE
                                    : Boolean.FALSE).booleanValue()));
                    mediaType.addValue(al.getSingleValueForAttr("saveset_media_type"));
                    mediaTypeClass.addValue(al.getSingleValueForAttr("media type class"));
                    volumePool.addValue(al.getSingleValueForAttr("volume_pool"));
                }
                ssSet.add(al.getSingleValueForAttr("saveset_name"));
                levSet.add(al.getSingleValueForAttr("level"));
                volSet.add(al.getSingleValueForAttr("name"));
            }

            for (GtValue tmp : ssSet) {
                savesets.addValue(tmp);
            }
            level.addValue(levSet.first());
            for (GtValue tmp : volSet) {
                volumes.addValue(tmp);
            }
            GtAttrList aList = new GtAttrList();
            aList.addAttr(savesets);
            aList.addAttr(level);
            aList.addAttr(volumes);
            aList.addAttr(browseable);
            aList.addAttr(mediaType);
            aList.addAttr(mediaTypeClass);
            aList.addAttr(volumePool);
            aList.addAttr(clone);
            aList.addAttr(time);
            return new GtValue(aList);
        }

        /**
         * Builds the table from dayMap for selectedDay. Each backup gives one row from its
         * savesets, plus one row per clone pool when showClones is on. A null or unknown day gives
         * an empty table. Returns the first backup's time, or null when the day has none.
         */
        private GtValue populateOverviewTableForSelectedDay() {
            GtValueList tableValues = new GtValueList();
            GtValue firstBackupTime = null;
            if (dayMap.containsKey(selectedDay)) {
                List<GtAttrList> attrLists = dayMap.get(selectedDay);
                for (GtAttrList attrList : attrLists) {
                    GtValue backupTime = attrList.findSingleValueForAttr("saveset_time");
                    if (firstBackupTime == null) {
                        firstBackupTime = backupTime;
                    }
                    GtValueList savesets = attrList.getValueListForAttr("saveset");
                    GtValue row = getOverviewTableRow(backupTime, savesets, Boolean.FALSE);
                    if (row != null) {
                        tableValues.add(row);
                    }
                    if (showClones) {
                        GtValueList clones = attrList.getValueListForAttr("clones");
                        if (clones != null) {
                            for (int i = 0; i < clones.size(); ++i) {
                                GtValueList pool = clones.valueAt(i).getAttrListValue()
                                                .getValueListForAttr("clone");
                                if (pool != null) {
                                    row = getOverviewTableRow(backupTime, pool, Boolean.TRUE);
                                    if (row != null) {
                                        tableValues.add(row);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            overviewDialog.getPanel().setValueListForAttrInPanel("backup_overview_table",
                            tableValues);
            return firstBackupTime;
        }
    }
}
