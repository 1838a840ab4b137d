package COM.ralvarex.remagents.db2ra.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.db2ra.backup.DB2PluginConstants;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.util.HashMap;
import java.util.Map;

/*
 * This class contains logic that is associated with the "Choose the backup image to restore" page
 */
public class DB2SelectTheBackupImgToRestorePage extends DB2WizardRecPage {

    // A private inner class is designed to set the description for each DB2 backup level code
    private static class backupState {
        String state;
        boolean isFull;

        private backupState(String newState, boolean full) {
            state = newState;
            isFull = full;
        }
    }

    // Add the description for all the DB2 backup level codes in to the Hashmap to facilitate quick lookup
    private static final Map<String,backupState> backupLevels = new HashMap<>();
    static {
        backupLevels.put("F", new backupState( "Offline", true)); // F for offline full backup
        backupLevels.put("N", new backupState( "Online", true)); // N for online full backup
        backupLevels.put("I", new backupState( "Incremental Offline", false)); // I for offline incremental backup
        backupLevels.put("O", new backupState( "Incremental Online", false)); // O for online incremental backup
        backupLevels.put("D", new backupState( "Delta Offline", false)); // D for offline delta backup
        backupLevels.put("E", new backupState( "Delta Online", false)); // E for online delta backup
    }

    // Store the backup object info <backup date, backup object, backup level>
    // Populated either from the local DB2 history or from the remote server depending on the user's choice
    private GtValueList backupTableList = null;

    // To indicate whether or not the selected backup image to restore is an incremental or delta backup image
    private boolean isIncremental = false;

    // Maximum number of backup records to be returned to the user
    private int backupRecordsNum = 20;

    // Time object to save the time info for the selected backup record from the backup table
    private DB2RecTimes times = null;

    // Time for the backup image that is highlighted within the backup list element in the UI
    private long highlightedTime = 0L;

    // Time for the backup image saved in the rapentry (a modify), highlighted instead of the most recent one when listed
    private long savedTime = 0L;

    /**
     * times and backupTableList are only assigned here. Later resets clear them rather than
     * replace them.
     */
    public DB2SelectTheBackupImgToRestorePage(DB2RecoverWizardPlugin plugin) {
        super(plugin);
        times = new DB2RecTimes();
        backupTableList = new GtValueList();
    }

    @Override
    public void pluginLoaded(boolean pageVisited) {
        Debug.println(7, "DB2SelectTheBackupImgToRestorePage.pluginLoaded() is called.");
    }

    @Override
    public void pluginBeingUnloaded(boolean recoverWasStarted) {
        Debug.println(7, "DB2SelectTheBackupImgToRestorePage.pluginBeingUnloaded() is called.");
    }

    @Override
    public boolean isPageValid() {
        Debug.println(7, "DB2SelectTheBackupImgToRestorePage.isPageValid() is called.");

        // The page is valid only with a non-empty list, a highlighted row and a chosen timestamp.
        // Zero means "none" for both times.
        if ( times == null
                || times.getTimestamp() == 0L
                || backupTableList == null
                || backupTableList.isEmpty()
                || highlightedTime == 0L)
            return false;
        else
            return true;
    }

    @Override
    public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues) {
        Debug.println(7, "DB2SelectTheBackupImgToRestorePage.getInitialWizardAttrs() is called.");
        // In create mode, or without a stored rapentry config, there is nothing to preset
        if (interaction().isCreate() || wizardPlugin().getRapEntryUIConfig() == null || wizardPlugin().getRapEntryUIConfig().isEmpty())
            return null;

        // If not in create, we want to preset the backup image specified in the rapentry
        String sDate = wizardPlugin().getRapEntryUIConfig().getFirstValue("DB2_BACKUP_TIMESTAMP");
        // The stored timestamp is turned into the millisecond time that the rest of this page and
        // DB2RecTimes work with.
        long lDate = wizardPlugin().getRecConfig().util.getTimeFromDateString(sDate);
        times.setTimestamp(lDate);
        savedTime = lDate;
        // The review and save steps read the time from the recovery config's source, not from this
        // page's fields, so it has to be pushed there even if the user never changes the
        // selection.
        wizardPlugin().getRecConfig().getSource().setTimes(times);

        String options = wizardPlugin().getRapEntryUIConfig().getStringValues("DB2_OPTIONS");
        // This is a substring test on the joined option values, so any option containing
        // DB2RESTORE_INCREMENTAL turns it on. A stored non-incremental entry never sets
        // isIncremental back to false here.
        if (options.contains("DB2RESTORE_INCREMENTAL")) {
            isIncremental = true;
        }
        return null;
    }

    @Override
    public void preProcessPage(GtActionEvent e) {
        Debug.println(7, "DB2SelectObjToRestorePage.preProcessPage() is called.");
        Debug.println(7, e.toString());
        super.preProcessPage(e);
        // On a "furthest page" event the list is neither built nor validated.
        if (e.isCommand("furthest page")) return;

        // If don't have a list to show, when arriving on this page, the DB2 history button on this page
        // should be pre-selected by default. If no backup can be found in the DB2 history file, the
        // backup records are searched on the remote server instead.
        if ( backupTableList.isEmpty() ) {
            // With 'Before time' cleared, the query methods can write the newest found backup time
            // into it once they read no valid time.
            interaction().getWizard().getPanel().setValueForAttrInPanel("db2_wiz_rec.end_browse_time", null);
            // This puts the record limit back to its default and mirrors it into the UI field, so
            // both agree before the first query.
            backupRecordsNum = 20;
            Utils.updateValue(getWizard(), "db2_wiz_rec.backup_num", new GtValue(backupRecordsNum));

            // Note that if performing a redirected recovery, then search for backups from the local DB2 history file is not supported.
            // We will prompt the user to search the backup images only from the remote agent.
            if ( !wizardPlugin().getRecConfig().getTarget().isNewDb() && processBackupListFromDB2History() ) {
                // Enable the 'DB2 History' button and pre-select it
                wizardPlugin().enableRadioButton(DB2RecoverPluginConstants.DB2_WIZ_REC_BROWSE_DB2_HISTORY, "db2_wiz_rec.browse_from_radio_panel");
                Utils.updateValuesForRadioPane(getWizard(), "db2_wiz_rec.browse_from_radio_panel", DB2RecoverPluginConstants.DB2_WIZ_REC_BROWSE_DB2_HISTORY);
            } else {
                // This is reached both when the target is a new database, where the history is
                // never queried because of the short-circuit, and when the history gave no usable
                // list.
                Debug.println(7, "No valid backups can be found in the DB2 history file, DB2 history button is invalid.");
                // Disable the 'DB2 History' button and pre-select the 'Server' button by default
                wizardPlugin().disableRadioButton(DB2RecoverPluginConstants.DB2_WIZ_REC_BROWSE_DB2_HISTORY, "db2_wiz_rec.browse_from_radio_panel");
                Utils.updateValuesForRadioPane(getWizard(), "db2_wiz_rec.browse_from_radio_panel", DB2RecoverPluginConstants.DB2_WIZ_REC_BROWSE_NW_SERVER);
                // If an appropriate backup image cannot be found in the backup history file, try to find it from the remote agent
                if ( !processBackupListFromServer() ) {
                    // Mark the previous page as the furthest page, report the failure and cancel the event,
                    // so the user has to go back and try another approach.
                    getWizard().setFurthestPage(getWizard().getPageIndex(getWizard().getPreviousPageName()));
                    // The furthest page is moved back before cancelling, so the wizard cannot skip
                    // forward past this empty page.
                    GwtDialog.exceptionDialog(interaction().getServiceProvider(), I18N.JI18N(146921, "No backup can be found with the provided information."));
                    // Cancelling stops the navigation that brought the wizard onto this page.
                    e.cancelEvent();
                }
            }
        }
        // Disable the continue button if necessary
        validatePage();
    }

    @Override
    public boolean processPage(GtActionEvent e) {
        Debug.println(7, "DB2SelectObjToRestorePage.processPage() is called.");
        Debug.println(7, e.toString());
        // Sign-on and focus events must not touch the selection state.
        if(e.isCommandIn(new String[]{"info_signed_on","info_signed_off","focusLost","focusGained"}))
            return false;

        // If the highlighted entry in the backup_list has changed, update the backup time info
        // and the backup type correspondingly.
        if (e.isName("db2_wiz_rec.backup_list") && e.isCommand("selectionChanged")) {
            // A selection event can still arrive after resetPage() or a failed query has emptied
            // the list.
            if ( backupTableList!= null && !backupTableList.isEmpty() ) {
                handleBackupListEntrySelection();
            }
            return true;
        } else if (e.isName("db2_wiz_rec.query_now")) {
            String queryOpt = Utils.getValue(getWizard(), "db2_wiz_rec.browse_from_radio_panel").getStringValue();
            // The result is ignored. Each query clears the list first, so a failed query leaves an
            // empty list and highlightedTime at 0, and isPageValid() then fails.
            if ( queryOpt.equals( DB2RecoverPluginConstants.DB2_WIZ_REC_BROWSE_DB2_HISTORY ) )
                processBackupListFromDB2History();
            else
                processBackupListFromServer();
            return true;
        } else if (e.isName("db2_wiz_rec.backup_num") && e.isCommand("dataChanged")) {
            GtValue value = Utils.getValue(getWizard(), "db2_wiz_rec.backup_num");
            // The new limit is only used by the next query. The current list is not refreshed.
            backupRecordsNum = value.getIntValue();
            // Don't need to modify the value for the button, just return;
            return false;
        }
        return false;
    }


    @Override
    public boolean postProcessPage(GtActionEvent e) {
        Debug.println(7, "DB2SelectTheBackupImgToRestorePage.postProcessPage() is called.");

        // On the furthest page, going back or using the sidebar is always allowed
        if ( (wizardPlugin().isFurthestPage(getWizard().getCurrentPage())) &&
                ( e.isCommand(GwtWizard.BACK_BUTTON) || (e.isCommand("click") && e.isName("Sidebar")) ) ){
            return true;
        }
        // If no backup is listed, only a 'Back' action or a 'Sidebar' action to a subsequent page is allowed
        if ( backupTableList.isEmpty() ) {
            // While the list is empty, every action resets the pages after this one, because they
            // depend on a chosen backup.
            wizardPlugin().resetSubsequentPages();
            if ( e.isCommand(GwtWizard.BACK_BUTTON) || ( e.isCommand("click") && e.isName("Sidebar") && wizardPlugin().isSubsequentPage( getWizard().sidebarToPageName( (String) e.getData()), getWizard().getCurrentPageName() ) ) )
                return true;
            return false;
        }
        // No backup image has been selected
        if (times.getTimestamp() == 0L)
            return false;

        // Update the selected backup entry for this recovery job
        wizardPlugin().getRecConfig().getSource().setTimes(times);

        return true;
    }

    @Override
    public String getRecoverReviewContents() {
        Debug.println(7, "DB2SelectTheBackupImgToRestorePage.getRecoverReviewContents() is called.");
        StringBuffer reviewContent = new StringBuffer();
        // The options go into the recovery config's shared review buffer, not into the text
        // returned here.
        if (isIncremental) {
            wizardPlugin().getRecConfig().restoreOptionsReview.append("DB2RESTORE_INCREMENTAL");
            wizardPlugin().getRecConfig().restoreOptionsReview.append(" ");
            wizardPlugin().getRecConfig().restoreOptionsReview.append("DB2RESTORE_AUTOMATIC");
            wizardPlugin().getRecConfig().restoreOptionsReview.append(" ");
        }
        // The time is read from the recovery config, which getInitialWizardAttrs() or
        // postProcessPage() filled.
        String sDate = wizardPlugin().getRecConfig().getSource().getTimes().getTimestampAsString();
        if (sDate != null) addReviewItem(reviewContent, "DB2_BACKUP_TIMESTAMP", sDate);
        return reviewContent.toString();
    }

    @Override
    public GtAttrList getWizardDataAttrs(boolean isStartingRecover) {
        return null;
    }

    @Override
    public void saveRecWizConf() {
        Debug.println(7, "DB2SelectTheBackupImgToRestorePage.saveRecWizConf() is called.");
        String timestamp = wizardPlugin().getRecConfig().getSource().getTimes().getTimestampAsString();

        // Now just simply update the BACKUP_TIMESTAMP with the timestamp we just selected.
        wizardPlugin().getRapEntryUIConfig().addValue("DB2_BACKUP_TIMESTAMP", timestamp);

        // Add the incremental options if we have to, remove them if we don't
        if (isIncremental) {
            // Both options are added together and removed together below, so the stored entry
            // follows the current incremental choice.
            wizardPlugin().getRapEntryUIConfig().addValue("DB2_OPTIONS", "DB2RESTORE_INCREMENTAL");
            wizardPlugin().getRapEntryUIConfig().addValue("DB2_OPTIONS", "DB2RESTORE_AUTOMATIC");
        } else {
            wizardPlugin().getRapEntryUIConfig().removeValue("DB2_OPTIONS", "DB2RESTORE_INCREMENTAL");
            wizardPlugin().getRapEntryUIConfig().removeValue("DB2_OPTIONS", "DB2RESTORE_AUTOMATIC");
        }
    }

    @Override
    public void resetPage() {
        // Remove all the stored backup object info from both the location attr and the UI elements
        times.resetTimestamp();
        // Zeroing the highlight makes the page invalid until a new list is loaded and a row is
        // highlighted.
        highlightedTime = 0L;
        backupTableList.clear();
        // Passing the emptied list to the panel removes stale rows from the UI.
        getWizard().getPanel().setValueListForAttrInPanel("db2_wiz_rec.backup_list",backupTableList);
    }

    /**
     * Returns true only when at least one row was built and the highlighted row has a level code.
     * It returns false on a calendar error, an empty result or a missing children list, with the
     * list left empty where it was cleared above.
     */
    private boolean processBackupListFromDB2History() {
        // First of all, lets clear all the stored backup object info from both the location attr and the UI elements
        times.resetTimestamp();
        highlightedTime = 0L;
        backupTableList.clear();
        getWizard().getPanel().setValueListForAttrInPanel("db2_wiz_rec.backup_list", backupTableList);

        String endBrowseTimeStr = null;
        try {
            long endBrowseTime = wizardPlugin().getTimeFromCalTool("db2_wiz_rec.end_browse_time", "end_browse_time");
            // -1 means 'Before time' holds no valid time. The query then gets null and is not
            // bounded by time.
            if (endBrowseTime != -1) {
                endBrowseTimeStr = wizardPlugin().getRecConfig().util.getDateStringFromTime(endBrowseTime);
            } else {
                // Invalid time set in 'Before time', set endBrowseTimestamp to null
                Debug.println(7, "The value in 'Before time' is invalid, set it to null and search all backups in the remote agent.");
            }
        } catch (Exception e) {
            GwtDialog.exceptionDialog(interaction().getServiceProvider(), e);
            return false;
        }

        // Fetch the backup list from the DB2 history file. Unlike the server list, its entries carry
        // DB2 backup level codes, which are translated into descriptions here.
        GtAttrList historyBackupList = wizardPlugin().getDB2QueryRemote().getBackupListFromDB2History(endBrowseTimeStr, backupRecordsNum);

        if (historyBackupList == null || historyBackupList.isEmpty()) return false;
        // Retrieve all the children nodes for the backup record in the table of backup entries
        GtValueList valList = historyBackupList.getValueListForAttr("children");
        if (valList == null) return false;
        for (int i = 0; i < valList.size(); i++) {
            GtValue backupVal = valList.elementAt(i);
            // Parse the date info from each backup record
            if (backupVal != null) {
                // Records with a null or empty name are skipped and produce no row.
                String dateStr = backupVal.getAttrListValue().getSingleValueForAttr("name").getStringValue();
                if (!Utils.isNullEmptyString(dateStr)) {
                    long backupTime = wizardPlugin().getRecConfig().util.getTimeFromDateString(dateStr);
                    String buLvlCode = backupVal.getAttrListValue().getSingleValueForAttr("backup_type").getStringValue();
                    // Only the six codes in backupLevels are mapped. The history query must return
                    // one of F, N, I, O, D or E as backup_type for the lookup to give a
                    // description.
                    String buLevel = backupLevels.get(buLvlCode).state;
                    String backupObjType = backupVal.getAttrListValue().getSingleValueForAttr("backup_object").getStringValue();
                    // Only "P" is shown as Tablespace. Every other object code is shown as
                    // Database.
                    String buObjType = (backupObjType.equals("P"))? "Tablespace" : "Database";

                    // Store the current backup time into the recording infrastructure
                    times.setTimestamp(backupTime);
                    if (backupTime == savedTime) highlightedTime = backupTime;

                    // Adds the new object to the backup table
                    GtValue buTime = GtValue.createGtValueTime(backupTime / 1000L); // converts back from ms to sec
                    GtAttrList aTableList = new GtAttrList();
                    aTableList.addAttr(new GtAttr("bu_date_and_time", buTime));
                    aTableList.addAttr(new GtAttr("bu_obj", new GtValue(buObjType)));
                    aTableList.addAttr(new GtAttr("bu_level", new GtValue(buLevel)));
                    // Keep the raw DB2 backup level code as well
                    aTableList.addAttr(new GtAttr("bu_lvl_code", new GtValue(buLvlCode)));

                    GtValue newVal = new GtValue(aTableList);
                    backupTableList.add(newVal);
                }
            }
        }

        // This is reached when every record was skipped.
        if (backupTableList.isEmpty()) return false;
        // Populate the queried data to list
        getWizard().getPanel().setValueListForAttrInPanel("db2_wiz_rec.backup_list", backupTableList);

        // Highlight the saved backup entry if listed, the most recent one by default
        long latestTime = times.getLatestTime();
        if (highlightedTime == 0L) highlightedTime = latestTime;
        GtValue newTableTimeVal = GtValue.createGtValueTime(highlightedTime / 1000L); // convert back from ms to sec
        // The row is matched by its bu_date_and_time value. The key must use the same
        // ms-to-seconds division as the rows, or no row will match.
        getWizard().getPanel().setSelection("db2_wiz_rec.backup_list", new GtAttr("bu_date_and_time", newTableTimeVal));
        // This overwrites the time left by the last loop pass, so the selected time matches the
        // highlighted row.
        times.setTimestamp(highlightedTime);

        // If no valid value is set for the 'Before Time' entry, update the field with
        // the most recent timestamp from the current search list
        if ( endBrowseTimeStr == null ) wizardPlugin().updateCalTool("db2_wiz_rec.end_browse_time", latestTime);

        // Retrieve and set the corresponding type of backup image based on the highlighted backup image.
        // Disable the continue button if can't find the value on the backup_list entry.
        GtValue buLvlCodeVal = getWizard().getPanel().getSelectedTableValueForAttrInPanel("db2_wiz_rec.backup_list","backup_list","bu_lvl_code");
        if (buLvlCodeVal == null) return false;
        String buLvlCode = buLvlCodeVal.getStringValue();
        if (buLvlCode != null)
            isIncremental = (!backupLevels.get(buLvlCode).isFull)? true : false;
        return true;
    }


    /**
     * This mirrors processBackupListFromDB2History(). Here, though, the level column holds the
     * server's backup_type text as is, and no level code is stored.
     */
    private boolean processBackupListFromServer() {
        // First of all, lets clear all the stored backup object info from both the location attr and the UI elements
        times.resetTimestamp();
        highlightedTime = 0L;
        backupTableList.clear();
        getWizard().getPanel().setValueListForAttrInPanel("db2_wiz_rec.backup_list", backupTableList);

        String endBrowseTimeStr = null;
        try {
            // Retrieves the value that is currently being highlighted in the calendar tool for the 'end_browse_time' attribute
            long endBrowseTime = wizardPlugin().getTimeFromCalTool("db2_wiz_rec.end_browse_time", "end_browse_time");
            if (endBrowseTime != -1) {
                endBrowseTimeStr = wizardPlugin().getRecConfig().util.getDateStringFromTime(endBrowseTime);
            } else {
                // Invalid time set in 'Before time', set endBrowseTimestamp to null
                Debug.println(7, "The value in 'Before time' is invalid, set it to null and search all backups in the remote agent.");
            }
        } catch (Exception e) {
            GwtDialog.exceptionDialog(interaction().getServiceProvider(), e);
            return false;
        }
        // Get the list of backup images from the NW server.
        GtAttrList serverBackupList = wizardPlugin().getDB2QueryRemote().getBackupListFromServer(endBrowseTimeStr, backupRecordsNum);

        if (serverBackupList == null || serverBackupList.isEmpty()) return false;
        // Retrieve all the children nodes for the backup record in the table of backup entries
        GtValueList valList = serverBackupList.getValueListForAttr("children");
        if (valList == null) return false;
        for (int i = 0; i < valList.size(); i++) {
            GtValue backupVal = valList.elementAt(i);
            // Parse the date info from each backup record
            if (backupVal != null) {
                String dateStr = backupVal.getAttrListValue().getSingleValueForAttr("name").getStringValue();
                if (!Utils.isNullEmptyString(dateStr)) {
                    long backupTime = wizardPlugin().getRecConfig().util.getTimeFromDateString(dateStr);
                    String buLevel = backupVal.getAttrListValue().getSingleValueForAttr("backup_type").getStringValue();
                    String backupObjType = backupVal.getAttrListValue().getSingleValueForAttr("backup_object").getStringValue();
                    String buObjType = (backupObjType.equals("P"))? "Tablespace" : "Database";

                    // Store the current backup time into the recording infrastructure
                    times.setTimestamp(backupTime);
                    if (backupTime == savedTime) highlightedTime = backupTime;

                    // Adds the new object to the backup table
                    GtValue buTime = GtValue.createGtValueTime(backupTime / 1000L);
                    GtAttrList aTableList = new GtAttrList();
                    aTableList.addAttr(new GtAttr("bu_date_and_time", buTime));
                    aTableList.addAttr(new GtAttr("bu_obj", new GtValue(buObjType)));
                    // No bu_lvl_code is added, so the incremental check for these rows relies on
                    // bu_level alone.
                    aTableList.addAttr(new GtAttr("bu_level", new GtValue(buLevel)));

                    GtValue newVal = new GtValue(aTableList);
                    backupTableList.add(newVal);
                }
            }
        }

        if (backupTableList.isEmpty()) return false;
        // Populate the queried data to list
        getWizard().getPanel().setValueListForAttrInPanel("db2_wiz_rec.backup_list", backupTableList);

        // Highlight the saved backup entry if listed, the most recent one by default
        long latestTime = times.getLatestTime();
        if (highlightedTime == 0L) highlightedTime = latestTime;
        GtValue newTableTimeVal = GtValue.createGtValueTime(highlightedTime / 1000L);
        getWizard().getPanel().setSelection("db2_wiz_rec.backup_list", new GtAttr("bu_date_and_time", newTableTimeVal));
        times.setTimestamp(highlightedTime);

        // If no valid value is set for the 'Before Time' entry, update the field with
        // the most recent timestamp from the current search list
        if ( endBrowseTimeStr == null ) wizardPlugin().updateCalTool("db2_wiz_rec.end_browse_time", latestTime);

        // Retrieve and set the corresponding type of backup image based on the highlighted backup image
        // Disable the continue button if can't find such a value.
        GtValue buLevelVal = getWizard().getPanel().getSelectedTableValueForAttrInPanel("db2_wiz_rec.backup_list","backup_list","bu_level");
        if (buLevelVal == null) return false;
        String buLevel = buLevelVal.getStringValue();
        if (buLevel != null)
            isIncremental = (buLevel.contains(DB2PluginConstants.DB2RA_BACKUP_LEVEL_DELTA) || buLevel.contains(DB2PluginConstants.DB2RA_BACKUP_LEVEL_INC)) ? true : false;
        return true;
    }


    // To handle the operations when the user tries to highlight an entry in the backup list of the UI
    private void handleBackupListEntrySelection() {
        GtValue date = getWizard().getPanel().getSelectedTableValueForAttrInPanel("db2_wiz_rec.backup_list","backup_list","bu_date_and_time");
        if (date == null) {
            // Zero makes isPageValid() fail until another row is highlighted. The time held in
            // times is left unchanged.
            highlightedTime = 0L;
            return;
        }
        // Example: 1700000000 s becomes 1700000000000 ms. The result always ends in 000, because
        // the milliseconds were truncated when the row was built.
        long time = date.getTimeValue() * 1000L; // convert the units back to ms since the recording infrastructure treats all the times as ms
        highlightedTime = time;
        times.setTimestamp(time);

        // Retrieve and set the corresponding type of backup image based on the entry selected from the list
        GtValue buLevelVal = getWizard().getPanel().getSelectedTableValueForAttrInPanel("db2_wiz_rec.backup_list","backup_list","bu_level");
        // Without a level value, isIncremental keeps whatever the previous selection or query set.
        if (buLevelVal == null) return;

        String buLevel = buLevelVal.getStringValue();
        if (buLevel != null)
            isIncremental = (buLevel.contains(DB2PluginConstants.DB2RA_BACKUP_LEVEL_DELTA) || buLevel.contains(DB2PluginConstants.DB2RA_BACKUP_LEVEL_INC)) ? true : false;
    }
}
