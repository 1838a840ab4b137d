/*
 * Drives one page of a DB2 recover wizard that collects the target installation path, instance,
 * database, user, password and optional connection parameters, and writes them into the shared
 * recover configuration. getInitialWizardAttrs asks the remote agent once for the installation
 * tree. pluginLoaded fills the cascading combo boxes from that tree, then overlays values held in
 * the RAP entry and the lockbox. processPage refreshes dependent lists on widget events and clears
 * isValidated. postProcessPage verifies the credentials with the agent, confirms overwriting an
 * existing database and copies the page data to the shared config, which saveRecWizConf then
 * writes back into the RAP entry.
 */
package COM.ralvarex.remagents.db2ra.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * This wizard page is used to display and get DB 2 instance information.
 */
public class DB2SpecifyTheInformationPage extends DB2WizardRecPage {

    /**
     * Installation tree from the agent. It holds one object per installation, whose "name"
     * attribute is the path and whose "children" are instances, each with a "name" and database
     * "children". It stays null until discovery succeeds, and the populate and lookup methods then
     * fill nothing.
     */
    private GtObjectList dbInstallInfo = null;

    /**
     * Database names of the selected instance, without the blank first entry shown in the combo
     * box. It is null when the instance is missing, reported an error or has no databases.
     * getDbNameFromGui matches against it, ignoring case, to decide isNewDb.
     */
    private String[] databaseNames;

    /**
     * Copied from the recover config in the constructor. It selects the "_nsm" widget names and
     * skips the source-instance, source-database and database-location fields.
     */
    private boolean isNSMCfg = false; //non-NSM is by default

    /**
     * True when the entered database name is non-empty and not in databaseNames. Every call of
     * getDbNameFromGui recomputes it, so any method that reads the database name also refreshes
     * this flag.
     */
    private boolean isNewDb = false;

    /**
     * Working user name. It is loaded from the RAP entry, updated on dataChanged events and reread
     * from the widget in postProcessPage before verification.
     */
    private String userName = null;

    /**
     * Working password. It comes from the lockbox when editing, from the widget otherwise, and is
     * reread in postProcessPage before verification.
     */
    private String password = null;

    /**
     * User name as first loaded from the RAP entry; saveRecWizConf compares against it, ignoring
     * case, to decide whether the password must be stored again.
     */
    private String userNameFromRap = null;

    /**
     * Password as first read from the lockbox; a mismatch with the current password makes
     * saveRecWizConf store it again.
     */
    private String passwordFromLockbox = null;

    /**
     * Page and widget names. The constructor swaps in "_nsm" variants, so lookups must use these
     * fields; the location and source widgets exist only without NSM and are named by literals.
     */
    private String wiz_page_name = "page_db2_select_information";
    private String wiz_inst_dir = "db2_wiz_rec.inst_dir";
    private String wiz_inst_name = "db2_wiz_rec.inst_name";
    private String wiz_db_name = "db2_wiz_rec.db_name";
    private String wiz_username = "db2_wiz_rec.username";
    private String wiz_password = "db2_wiz_rec.password";
    private String wiz_connection_parms  = "db2_wiz_rec.connection_parms";

    /**
     * Copies the source and target hostnames from the wizard attributes "client" and "destination
     * client" before the NSM flag picks the widget name set. All later lookups depend on that
     * choice.
     */
    public DB2SpecifyTheInformationPage(DB2RecoverWizardPlugin wizPlugin) {
        super(wizPlugin);
        wizardPlugin().getRecConfig().getSource().setHostname(interaction().getWizardAttrValue(
                "client").getStringValue());
        wizardPlugin().getRecConfig().getTarget().setHostname(
                interaction().getWizardAttrValue("destination client").getStringValue());
        // Determine whether the configuration is for NSM or for non-NSM.
        isNSMCfg = wizardPlugin().getRecConfig().isNSMCfg;
        if (isNSMCfg) {
            // Reset wizard page and variables
            wiz_page_name = "page_db2_select_information_nsm";
            // These overrides run once, here, so every widget name must be switched together or
            // events and lookups would target the other page's widgets.
            wiz_inst_dir = "db2_wiz_rec.inst_dir_nsm";
            wiz_inst_name = "db2_wiz_rec.inst_name_nsm";
            wiz_db_name = "db2_wiz_rec.db_name_nsm";
            wiz_username = "db2_wiz_rec.username_nsm";
            wiz_password= "db2_wiz_rec.password_nsm";
            wiz_connection_parms  = "db2_wiz_rec.connection_parms_nsm";
        }
    }

    /*
     * A system routine for this page.
     */
    @Override
    public void pluginLoaded(boolean wasPreviouslyCompleted) {
        // Fills the lists first and applies saved values after. Each RAP update repopulates the
        // lists below it, so a saved instance or database lands in a list that already holds it.
        Debug.println(7, "DB2SpecifyTheInformationPage.pluginLoaded() is called.");

        // db installation information table
        populateGuiInstallPaths();
        // These read dbInstallInfo and do nothing useful while it is null, so
        // getInitialWizardAttrs must already have run discovery.
        populateGuiInstances();
        populateGuiDbNames();

        // Set and update the values based on RAP File
        updateGuiInstallPathFromRap();
        updateGuiInstanceFromRap();
        updateGuiDbNameFromRap();
        updateGuiUsernameFromRap();
        // Reads the lockbox with keys built from the RAP user, instance and alias, so it follows
        // the RAP updates; it is skipped in create mode.
        updateGuiPasswordFromLockbox();

        updateGuiConnectionParmsFromRap();
        
        // The database-location and source fields exist only on the non-NSM page.
        if (!isNSMCfg) {
            updateGuiDbPathFromRap();
            updateGuiSrcInstanceFromRap();
            updateGuiSrcDatabaseFromRap();
        }

        // update page data
        copyPageDataToShared();
    }

    /*
     * A system routine for this page.
     */
    @Override
    public void pluginBeingUnloaded(boolean arg0) {
        Debug.println(7, "DB2SpecifyTheInformationPage.pluginBeingUnloaded() is called.");
    }

    /*
     * A system routine for this page.
     */
    @Override
    public boolean isPageValid() {
        // All five required widgets must hold non-empty text. Without NSM, a new target database
        // also needs both source names; isNewDb here is whatever the last getDbNameFromGui call
        // left.
        Debug.println(7, "DB2SpecifyTheInformationPage.isPageValid() is called.");
        
        // Check requireds                                                                                                  
        GtValue val1 = Utils.getValue(getWizard(), wiz_inst_dir);
        if (val1 == null || val1.getStringValue().isEmpty()) {
            return(false);
        }
        GtValue val2 = Utils.getValue(getWizard(), wiz_inst_name);
        if (val2 == null || val2.getStringValue().isEmpty()) {
            return(false);
        }
        GtValue val3 = Utils.getValue(getWizard(), wiz_db_name);
        if (val3 == null || val3.getStringValue().isEmpty()) {
            return(false);
        }
        GtValue val4 = Utils.getValue(getWizard(), wiz_username);
        if (val4 == null || val4.getStringValue().isEmpty()) {
            return(false);
        }
        GtValue val5 = Utils.getValue(getWizard(), wiz_password);
        if (val5 == null || val5.getStringValue().isEmpty()) {
            return(false);
        }
        
        // If the target database is a new database then also need these two present
        if (!isNSMCfg) {
            // An existing database does not need the source names here; postProcessPage checks
            // that they are both set or both empty.
            if (isNewDb && (Utils.isNullEmptyString(getSrcInstanceNameFromGui()) ||
                        Utils.isNullEmptyString(getSrcDatabaseNameFromGui()))) {
                return(false);
            }
        }
        
        return true;
    }

    /*
     * A system routine for this page.
     */
    @Override
    public GtAttrList getInitialWizardAttrs(GtAttrList currentWizardAttrs) {
        Debug.println(7, "DB2SpecifyTheInformationPage.getInitialWizardAttrs() is called.");
        // Discovery runs only while dbInstallInfo is null, so a failed attempt is retried on the
        // next call and a success is reused. Both paths return null, so the page adds no wizard
        // attributes.
        if (dbInstallInfo == null) {
            dbInstallInfo = discoverDB2Information();
            if(dbInstallInfo ==null)
                return null;
        }
        return null;
    }

    /*
     * A system routine for this page.
     */
    @Override
    public void preProcessPage(GtActionEvent e) {
        // validatePage runs after the parent's handling so the Next button reflects the current
        // widget values.
        Debug.println(7, "DB2SpecifyTheInformationPage.preProcessPage() is called.");
        Debug.println(7, e.toString());

        // Call super first.
        super.preProcessPage(e);

        //Enable/disable Next button only.
        validatePage();
    }

    /*
     * Override processPage().
     */
    @Override
    public boolean processPage(GtActionEvent e) {
        Debug.println(7, "DB2SpecifyTheInformationPage.processPage() is called.");
        Debug.println(7, e.toString());

        // Events for other pages are ignored and reported as unhandled.
        if(!getWizard().getCurrentPageName().equals(wiz_page_name)) {
            return false;
        }

        //User selects an install path.
        if (e.isName(wiz_inst_dir) && e.isCommand("selectionChanged")) {
            // Every handled change clears isValidated, so the next postProcessPage repeats
            // credential checks and dialogs instead of taking its early return.
            processInstallPathEvent(e);
            isValidated = false;
            //User selects an instance name.
        } else if (e.isName(wiz_inst_name) && e.isCommand("selectionChanged")) {
            // A new instance only changes the database list; the install path and instance list
            // stay as they are.
            populateGuiDbNames();
            isValidated = false;

            //User selects or enters a database name
        } else if (e.isName(wiz_db_name) && e.isCommand("selectionChanged")) {
            // Called for its side effects: it recomputes isNewDb and, without NSM, clears or
            // enables the database-location field.
            getDbNameFromGui(); //isNewDb get set inside.
            isValidated = false;

            // User changes userName
        } else if (e.isName(wiz_username) && e.isCommand("dataChanged")) {
            // A null widget value leaves the previous user name in place.
            GtValue userValue = Utils.getValue(getWizard(), wiz_username);
            if (userValue != null) {
                userName = userValue.toString();
            }
            isValidated = false;

            // User changes password
        } else if (e.isName(wiz_password) && e.isCommand("dataChanged")) {
            GtValue val = Utils.getValue(getWizard(), wiz_password);
            if (val != null) {
                password = val.toString();
            }
            isValidated = false;

        } else if (e.isName(wiz_connection_parms) && e.isCommand("dataChanged")) {
            //do nothing. Connection parms is optional.
            isValidated = false;
            
        } else if (e.isName("db2_wiz_rec.db_location") && e.isCommand("dataChanged")) {
            // Location and source edits carry no state of their own but still force revalidation.
            isValidated = false;
            
        } else if (e.isName("db2_wiz_rec.source_instance_name") && e.isCommand("dataChanged")) {
            isValidated = false;
            
        } else if (e.isName("db2_wiz_rec.source_database_name") && e.isCommand("dataChanged")) {
            isValidated = false;
        }

        return true;
    }

    /*
     * A system routine for this page.
     */
    @Override
    public boolean postProcessPage(GtActionEvent e) {
        // The steps run in a fixed order: an early exit if already validated, navigation and reset
        // rules, credential verification, copying to the shared config, then a confirmation that
        // depends on whether the database exists.
        Debug.println(7, "DB2SpecifyTheInformationPage.processPage() is called.");

        //If page is validated already. No more work to do
        if (isValidated) {
            // Set only on a successful pass, and cleared by any handled edit in processPage.
            return true;
        }

        //If the furthest data has already been set, return true when click back or sidebar
        if (wizardPlugin().isFurthestPage(getWizard().getCurrentPage())) {
            // On the furthest page, Back or a sidebar click leaves without checks; any other
            // action falls through to verification.
            if (e.isCommand(GwtWizard.BACK_BUTTON) || (e.isCommand("click") && e.isName("Sidebar"))) {
                return true;
            }
        } else {
            //Only reset page when current data is changed from stored data.
            if (isDataChanged()) {
                // Later pages are reset only when the widgets differ from the config last copied,
                // so revisiting without edits keeps their data.
                wizardPlugin().resetSubsequentPages();
                // Let user click on sidebar within range of current page and before furthest page, but not after that. In this case,
                // still return false to force using click next button to reset subsequent pages.

                if (e.isCommand("click") && e.isName("Sidebar")) {
                    // With changed data, jumping by sidebar to a later page is refused, so Next
                    // must be used and the reset pages get rebuilt in order.
                    String targetPagename = getWizard().sidebarToPageName((String) e.getData());
                    if (wizardPlugin().isSubsequentPage(targetPagename, getWizard()
                            .getCurrentPageName())) {
                        return false;
                    }
                }
            }
        }

        // Verify the required information
        GtValue userValue = Utils.getValue(getWizard(), wiz_username);
        GtValue val = Utils.getValue(getWizard(), wiz_password);
        // The widgets are reread here rather than trusting the event-driven copies, which a RAP or
        // lockbox load may have set without an event.
        userName = userValue.toString();
        password = val.toString();

        // A failed check has already shown the agent's error dialog; Next stays disabled until
        // something changes.
        if (!verifyCredentials()) {
            getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
            return false;
        }

        // The information checking is good. Store the page data, which is to share with other wizard pages.
        copyPageDataToShared();

        // Prompt a dialog to ask about restoring to an existing database.
        if (isNewDb) { //Creating a new database, no warning
            // A new database cannot be overwritten, so no confirmation is asked.
            isValidated = true;
            return true;
        } else {
            String messageForExistingDB = I18N
            .JI18N(
                    148848,
                    "Restoring to an existing database that is the same as the backup image database will cause the "
                    + "current database to be overwritten by the backup version. Do you want to continue?");

            //Existing database with NSM.
            if (isNSMCfg) {
                // With NSM, only the overwrite confirmation is needed; answering No disables Next.
                if (GwtDialog.questionDialog(interaction().getServiceProvider(),
                        messageForExistingDB).equals(GwtDialog.NO_BUTTON)) {
                    getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
                    return false;
                } else {
                    isValidated = true;
                    return true;
                }
            } else {
                //Existing database without NSM - source instance and source database must both be set or both be empty
                if (isSourceInfoCompleted()) {
                    // Source names are consistent here; the overwrite must still be confirmed
                    // before tablespaces are queried.
                    if (GwtDialog.questionDialog(interaction().getServiceProvider(),
                            messageForExistingDB).equals(GwtDialog.NO_BUTTON)) {
                        getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
                        return false;
                    } else {   
                        //Also check Restore Tablespace, check the existence of tablespace first.
                        String exceptionMessage = wizardPlugin().getDB2QueryRemote().computeTsListFromDB2History();
                        GtAttrList tsList = wizardPlugin().getDB2QueryRemote().getTsList();
                        // A missing list or a list without "children" counts as failure to query
                        // tablespaces.
                        if (tsList == null || tsList.getValueListForAttr("children") == null) {
                            String messageForMissingTablespace = I18N
                            .JI18N(
                                    148849,
                                    "Not be able to query the tablespaces of the database possible due to connection issue. Resolve the issue or continue without 'Restore tablespaces' option. Do you want to continue?");

                            //User chose to not continue. 
                            if (GwtDialog
                                    .questionDialog(
                                            interaction().getServiceProvider(),
                                            exceptionMessage + messageForMissingTablespace).equals(
                                            GwtDialog.NO_BUTTON)) {
                                getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
                                return false;

                                // User chose to continue. skip tablespace 
                            } else {
                                // Continuing clears the target tablespaces, so the restore runs
                                // without the tablespace option.
                                wizardPlugin().getRecConfig().getTarget().setTablespaces(null);
                            }
                        }
                        isValidated = true;
                        return true;
                    }
                //Source info is not completed.
                } else {
                    // Reached when exactly one of the source instance and source database is
                    // filled in.
                    GwtDialog.exceptionDialog(interaction().getServiceProvider(),
                    I18N.JI18N(146923, "Source instance or database is missing."));
                    getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
                    return false;
                }
            }
        }
    }

    /*
     * A system routine for this page: To generate review text. DB2 wizard only generate the text for DB2 specific settings.
     */
    @Override
    public String getRecoverReviewContents() {
        // Most values come from the shared recover config, which postProcessPage filled. Only
        // INSTHOME is looked up live from the current instance selection, and only on non-Windows
        // hosts.
        Debug.println(7, "DB2SpecifyTheInformationPage.getRecoverReviewContents() is called.");
        StringBuffer reviewText = new StringBuffer();

        if (wizardPlugin().isWindows()) {
            addReviewItem(reviewText, "DB2PATH", wizardPlugin().getRecConfig().getTarget()
                    .getInstallPath());
        } else {
            String displayInstHome = getInstHome(getInstanceNameFromGui());
            addReviewItem(reviewText, "INSTHOME", displayInstHome);
        }
        addReviewItem(reviewText, "DB2_INSTALL_PATH", wizardPlugin().getRecConfig().getTarget()
                .getInstallPath());
        addReviewItem(reviewText, "DB2_NODE_NAME", wizardPlugin().getRecConfig().getTarget()
                .getInstanceName());
        addReviewItem(reviewText, "DB2INSTANCE", wizardPlugin().getRecConfig().getSource()
                .getInstanceName());
        addReviewItem(reviewText, "DB2_TARGET_ALIAS", wizardPlugin().getRecConfig()
                .getTarget().getDatabaseName());
        addReviewItem(reviewText, "DB2_ALIAS", wizardPlugin().getRecConfig().getSource()
                .getDatabaseName());
        if (isNSMCfg) {
            // The NSM options text is replaced rather than appended, so repeated review calls do
            // not pile up "DB2RESTORE_DB" entries.
            wizardPlugin().getRecConfig().restoreOptionsReview = new StringBuilder();
            wizardPlugin().getRecConfig().restoreOptionsReview.append("DB2RESTORE_DB");
            wizardPlugin().getRecConfig().restoreOptionsReview.append(" ");
        } else {
            String dbPath = wizardPlugin().getRecConfig().getTarget().getDatabasePath();
            // An empty database path adds no review line.
            if (!Utils.isNullEmptyString(dbPath)) {
                addReviewItem(reviewText, "DB2_TARGET_DBPATH", dbPath);
            }
        }

        addReviewItem(reviewText, "DB2_USER", wizardPlugin().getRecConfig().getTarget()
                .getUsername());

        return (reviewText.toString());
    }

    /*
     * A system routine for this page.
     */
    @Override
    public GtAttrList getWizardDataAttrs(boolean recoveryIsStarting) {
        Debug.println(7, "DB2SpecifyTheInformationPage.getWizardDataAttrs() is called.");
        return null;
    }

    /*
     * Abstract routine for this page: quit wizard
     */
    @Override
    public void saveRecWizConf() throws Exception {
        Debug.println(7, "DB2SpecifyTheInformationPage.saveRecWizConf() is called.");

        String instHome;
        // Windows hosts record the path as DB2PATH, other hosts record the instance home as
        // INSTHOME; both also record DB2_INSTALL_PATH.
        String path = wizardPlugin().getRecConfig().getTarget().getInstallPath();
        if (wizardPlugin().isWindows()) {
            wizardPlugin().getRapEntryUIConfig().setValues("DB2PATH", path);
        } else {
            instHome = getInstHome(getInstanceNameFromGui());
            wizardPlugin().getRapEntryUIConfig().setValues("INSTHOME", instHome);
        }
        wizardPlugin().getRapEntryUIConfig().setValues("DB2_INSTALL_PATH", path);

        // Field to store the target instance.
        wizardPlugin().getRapEntryUIConfig().addValue("DB2_NODE_NAME",
                wizardPlugin().getRecConfig().getTarget().getInstanceName());
        // DB2 instance to find the backup.
        wizardPlugin().getRapEntryUIConfig().addValue("DB2INSTANCE",
                wizardPlugin().getRecConfig().getSource().getInstanceName());
        wizardPlugin().getRapEntryUIConfig().addValue("DB2_TARGET_ALIAS",
                wizardPlugin().getRecConfig().getTarget().getDatabaseName());
        wizardPlugin().getRapEntryUIConfig().addValue("DB2_ALIAS",
                wizardPlugin().getRecConfig().getSource().getDatabaseName());

        //For NSM restore only
        if (isNSMCfg) {
            wizardPlugin().getRapEntryUIConfig().addValue("DB2_OPTIONS", "DB2RESTORE_DB");
            //Pass in "F" since we don't have that info yet. We use this value to mark that
            //validation should occur.
            wizardPlugin().getRapEntryUIConfig().addValue("DB2_BACKUP_TYPE", "F");
        } else {
            // An empty path removes DB2_TARGET_DBPATH, so a value saved earlier does not survive
            // the edit.
            String dbPath = wizardPlugin().getRecConfig().getTarget().getDatabasePath();
            if (!Utils.isNullEmptyString(dbPath)) {
                wizardPlugin().getRapEntryUIConfig().setValues("DB2_TARGET_DBPATH", dbPath);
            } else {
                wizardPlugin().getRapEntryUIConfig().removeValues("DB2_TARGET_DBPATH");
            }
        }

        wizardPlugin().getRapEntryUIConfig().setValues("DB2_USER",
                wizardPlugin().getRecConfig().getTarget().getUsername());

        //Keep the password in the lockbox.
        if (interaction().isCreate() || !userName.equalsIgnoreCase(userNameFromRap)
                || !password.equals(passwordFromLockbox)) {
            wizardPlugin().storeDB2Pswd();
        }
    }

    /*
     * A system routine for this page.
     */
    @Override
    public void resetPage() {
        super.resetPage();
    }

    //Private methods
    private String getInstallPathFromGui() {
        // Widget getters return the widget text, or null when the widget has no value.
        GtValue val = Utils.getValue(getWizard(), wiz_inst_dir);
        return (val != null ? val.toString() : null);
    }

    private String getInstanceNameFromGui() {
        GtValue val = Utils.getValue(getWizard(), wiz_inst_name);
        return (val != null ? val.toString() : null);
    }

    private String getDbNameFromGui() {
        // Example: databaseNames {"SAMPLE","PROD"} and the widget "sample" match, so isNewDb stays
        // false and the location is blanked and disabled. "NEWDB" matches nothing, so isNewDb is
        // true and the location is enabled. Empty text returns null with isNewDb false.
        isNewDb = false;
        GtValue val = Utils.getValue(getWizard(), wiz_db_name);
        if (val == null) {
            return (null);
        }

        String selected = val.toString();
        if (!Utils.isNullEmptyString(selected)) {
            isNewDb = true;
            // With no known names, any non-empty entry counts as a new database.
            if (databaseNames != null) {
                for (String databaseName : databaseNames) {
                    if (databaseName.equalsIgnoreCase(selected)) {
                        isNewDb = false;
                        if (!isNSMCfg) {
                            Utils.updateValue(getWizard(), "db2_wiz_rec.db_location", new GtValue(
                            ""));
                        }
                        break;
                    }
                }
            }
            if (!isNSMCfg) {
                Utils.enableDisableComponent(getWizard(), "db2_wiz_rec.db_location", isNewDb);
            }
        } else {
            // Empty text is reported as null so callers can test a single case.
            selected = null;
        }

        return (selected);
    }

    /**
     * The installation is matched on its "name" attribute, ignoring case. The result is null when
     * no path is selected or none matches.
     */
    private GtObject getInstanceListFromGui() {
        String installPath = getInstallPathFromGui();
        if (Utils.isNullEmptyString(installPath) || dbInstallInfo == null)
            return (null);

        GtObject obj = null;
        //Find the GtObject of the selected installation path
        for (int i = 0; i < dbInstallInfo.size(); i++) {
            // Path matching ignores case, as in processInstallPathEvent.
            if (dbInstallInfo.objectAt(i).getAttrList().getSingleValueForAttr("name")
                    .getStringValue().equalsIgnoreCase(installPath)) {
                obj = dbInstallInfo.objectAt(i);
                break;
            }
        }
        return (obj);
    }

    private String getDbPathFromGui() {
        GtValue val = Utils.getValue(getWizard(), "db2_wiz_rec.db_location");
        return (val != null ? val.toString() : null);
    }

    private String getSrcInstanceNameFromGui() {
        GtValue val = Utils.getValue(getWizard(), "db2_wiz_rec.source_instance_name");
        return (val != null ? val.toString() : null);
    }

    private String getSrcDatabaseNameFromGui() {
        GtValue val = Utils.getValue(getWizard(), "db2_wiz_rec.source_database_name");
        return (val != null ? val.toString() : null);
    }

    /*
     * Ask the agent for the DB2 installations on the client.
     */
    private GtObjectList discoverDB2Information() {
        // The query carries only a message type. The reply is the installation tree keyed by
        // "install_dir". An exception is shown in a dialog and yields null, which leaves discovery
        // to be retried.
        GtObject query = new GtObject();
        GtAttr msgAttr = new GtAttr("message type", new GtValue("db install visibility message"));
        query.addAttr(msgAttr);

        GtObjectList res = null;
        try {
            Vector<String> rap_target_names = new Vector<String>();
            rap_target_names.addElement("install_dir");
            res = interaction().sendRemoteAgentMessage(query, rap_target_names);
        } catch (Exception e) {
            GwtDialog.exceptionDialog(interaction().getServiceProvider(), e);
        }
        return (res);
    }

    private void populateGuiInstallPaths() {
        if (dbInstallInfo == null) {
            return;
        }

        // Always call Utils.updateValuesForComboBox() with array of String.
        String[] installDirs = new String[dbInstallInfo.size()];
        // Filling in reverse still writes each path at its own index, so the order matches
        // dbInstallInfo.
        for (int i = dbInstallInfo.size()-1; i >= 0; i--) {
        	GtObject curr_obj = dbInstallInfo.objectAt(i); 
            installDirs[i] = curr_obj.getAttrList().getSingleValueForAttr("name").getStringValue();      
        }       
        if (dbInstallInfo.size() > 1) {
        	String[] temp = new String[installDirs.length + 1];
        	temp[0] = new String("");
        	for (int i = 1; i <= installDirs.length; i++) {
        		temp[i] = installDirs[i-1];
        	}
        	Utils.updateValuesForComboBox(getWizard(), wiz_inst_dir, temp);
        } else {
        	Utils.updateValuesForComboBox(getWizard(), wiz_inst_dir, installDirs);
        }
    }

    private void populateGuiInstances() {
        // With no install path selected or none matching, the instance list is cleared; an
        // installation without "children" leaves the list as it was.
        GtObject obj = getInstanceListFromGui();
        if (obj == null) {
            Utils.clearComboBox(getWizard(), wiz_inst_name);
            return;
        }

        GtValueList vlist = obj.getAttrList().getValueListForAttr("children");
        if (vlist == null) {
            return;
        }

        String[] instanceNames = new String[vlist.size()];
        //Unmarshal the list again.
        for (int j = 0; j < vlist.size(); j++) {
            // Each child value holds an attribute list whose "name" is the instance name.
            instanceNames[j] = ((GtValue) vlist.toArray()[j]).getAttrListValue()
                    .getSingleValueForAttr("name").toString();
        }

        //instanceNames is a String Array
        Utils.updateValuesForComboBox(getWizard(), wiz_inst_name, instanceNames);
    }

    private void populateGuiDbNames() {
        // The database list is rebuilt from the selected installation and instance, and each early
        // exit empties it.
        GtObject obj = getInstanceListFromGui();
        String installPath = getInstallPathFromGui();
        String instanceName = getInstanceNameFromGui();
        if (obj == null || installPath == null || instanceName == null) {
            Utils.clearComboBox(getWizard(), wiz_db_name);
            return;
        }

        GtValueList vlist = obj.getAttrList().getValueListForAttr("children");
        if (vlist == null) {
            Utils.clearComboBox(getWizard(), wiz_db_name);
            return;
        }
        GtValue val = null;

        //Find out the database list of the selected instance 
        for (int i = 0; i < vlist.size(); i++) {
            //Unmarshal the list again.
            if ((((GtValue) vlist.toArray()[i]).getAttrListValue()
                    .getSingleValueForAttr("name").toString()).equals(instanceName)) {
                val = (GtValue) vlist.toArray()[i];
                break;
            }
        }
        // An instance missing from the tree yields a single blank entry and a disabled box, with
        // databaseNames null so any name would count as new.
        if (val == null) {
            databaseNames = null;
            Utils.updateValuesForComboBox(getWizard(), wiz_db_name, new String[] {""});
            Utils.enableDisableComponent(getWizard(), wiz_db_name, false);
            return;
        }

        // An "error instance" attribute carries the agent's error text, shown with the quoted
        // instance name. The box is left enabled with one blank entry so a name can still be
        // typed.
        GtAttr attr = val.getAttrListValue().getAttr("error instance");
        if (attr != null) {
            Object[] argument = new Object[2];
            argument[0] = "'" + instanceName + "'";
            argument[1] = attr.getValueList().getFirstValue().getStringValue();
            GwtDialog.messageDialog(interaction().getServiceProvider(), MessageFormat
                    .format(
                            I18N
                            .JI18N(
                                    148850,
                                    "DB2 returned the following error when trying to access {0}:\n\n"
                                    + "{1}\n\n"
                                    + "Please resolve the error listed above before continuing on with "
                                    + "this DB2 recover configuration.\n"),
                    argument));

            Utils.updateValuesForComboBox(getWizard(), wiz_db_name, new String[] {""});
            Utils.enableDisableComponent(getWizard(), wiz_db_name, true);
            databaseNames = null;
            return;
        }

        // Example: databases "A" and "B" give databaseNames {"A","B"} and the combo list {"", "A",
        // "B"}; the leading blank is why indexes are offset by one.
        GtValueList vallist = val.getAttrListValue().getValueListForAttr("children");
        if (vallist != null) {
            databaseNames = new String[vallist.size()];
            String[] strList = new String[vallist.size() + 1];
            strList[0] = new String("");
            for (int j = 1; j <= vallist.size(); j++) {
                databaseNames[j-1] = ((GtValue) vallist.toArray()[j-1]).getAttrListValue()
                    .getSingleValueForAttr("name").toString();
                strList[j] = databaseNames[j-1];
            }
        Utils.updateValuesForComboBox(getWizard(), wiz_db_name, strList);
        } else {
            // With no databases, any name entered will be treated as new, which the message tells
            // the user.
            databaseNames = null;
            Utils.updateValuesForComboBox(getWizard(), wiz_db_name, new String[] {""});

            GwtDialog.messageDialog(interaction().getServiceProvider(), I18N
                    .JI18N(
                            164981,
                            "No databases are currently associated with the selected target instance. The restore to this instance is a restore to a non-existent database."));
        }
    }    

    // Verify user credentials.
    private boolean verifyCredentials() {
        // New database doesn't need any credential.
        if (isNewDb) {
            return true;
        }

        GtObject query = new GtObject();
        GtAttr msgType = new GtAttr("message type", new GtValue("verify credentials message"));
        query.addAttr(msgType);

        String connectionParms = getConnectionParmsFromGui();
        // Connection parameters are sent only when non-empty, under the key the RAP loader reads
        // as DB2CFG_OPT_INTERNAL.
        if (!Utils.isNullEmptyString(connectionParms)) {
            query.addAttr(new GtAttr("db2_cfg_opt_internal", new GtValue(connectionParms)));
        }
        query.addAttr(new GtAttr("install_dir", new GtValue(getInstallPathFromGui())));

        query.addAttr(new GtAttr("instance_name", new GtValue(getInstanceNameFromGui())));
        // Reading the database name here also recomputes isNewDb from the current widget.
        query.addAttr(new GtAttr("database", new GtValue(getDbNameFromGui())));
        query.addAttr(new GtAttr("username", new GtValue(userName)));
        GtAttr pswAttr = new GtAttr("password", new GtValue(password));
        query.addAttr(pswAttr);

        // Encrypt sensitive information
        GtAttr encAttr = new GtAttr("password", 6);
        GtAttrList encAttrList = new GtAttrList(encAttr);
        query = interaction().setEncrAttr(query, encAttrList);

        // Send message to agent
        Vector<String> rap_target_names = new Vector<String>();
        rap_target_names.addElement("");
        // Success means the call returned without throwing; the reply itself is not examined.
        try {
            interaction().sendRemoteAgentMessage(query, rap_target_names);
            return true;
        } catch (Exception except) {
            GwtDialog.exceptionDialog(interaction().getServiceProvider(), except);
            return false;
        }
    }

    private void processInstallPathEvent(GtActionEvent event) {
        // The new selection is taken from the event data rather than from the widget.
        String newPath = event.getData().toString();
        if (newPath == null || newPath.length() == 0) {
            // An empty selection still repopulates, which clears the instance list when no
            // installation matches.
            populateGuiInstances();
            return;
        }

        int len = dbInstallInfo.size();
        boolean found = false;
        for (int i = 0; i < len; i++) {
            String path = dbInstallInfo.get(i).getAttrList().getSingleValueForAttr(
                    "name").getStringValue();
            if (path.equalsIgnoreCase(newPath)) {
                found = true;
                break;
            }
        }

        // A path absent from the tree blanks both lower lists and drops databaseNames, so stale
        // instances or databases cannot stay selected.
        if (!found) {
            databaseNames = null;
            GwtDialog.messageDialog(interaction().getServiceProvider(), I18N
                    .JI18N(67946, "Unable to find a valid DB2 installation at the selected location."));
            Utils.updateValuesForComboBox(getWizard(), wiz_inst_name, new String[] {""});
            Utils.updateValuesForComboBox(getWizard(), wiz_db_name, new String[] {""});
            return;
        }else {
            populateGuiInstances();
        }
    }

    private void updateGuiInstallPathFromRap() {
        if (wizardPlugin().getRapEntryUIConfig() == null)
            return;
        // A stored path is applied even when empty, and the dependent lists are rebuilt so the
        // instance set next can be found.
        String installPath = wizardPlugin().getRapEntryUIConfig().getFirstValue("DB2_INSTALL_PATH");
        if (installPath != null) {
            Utils.updateValue(getWizard(), wiz_inst_dir, new GtValue(installPath));
            populateGuiInstances();
            populateGuiDbNames();
        }
    }

    private void updateGuiInstanceFromRap() {
        if (wizardPlugin().getRapEntryUIConfig() == null)
            return;
        // Setting the instance rebuilds the database list before the saved database name is
        // applied.
        String instanceName = wizardPlugin().getRapEntryUIConfig().getFirstValue("DB2_NODE_NAME");
        if (instanceName != null) {
            Utils.updateValue(getWizard(), wiz_inst_name, new GtValue(instanceName));
            populateGuiDbNames();
        }
    }

    private void updateGuiDbNameFromRap() {
        if (wizardPlugin().getRapEntryUIConfig() == null)
            return;
        String dbName = wizardPlugin().getRapEntryUIConfig().getFirstValue("DB2_TARGET_ALIAS");
        //Set target database.
        if (!Utils.isNullEmptyString(dbName)) {
            Utils.updateValue(getWizard(), wiz_db_name, new GtValue(dbName));
        }

    }

    private void updateGuiDbPathFromRap() {
        if (wizardPlugin().getRapEntryUIConfig() == null)
            return;
        String dbPath = wizardPlugin().getRapEntryUIConfig().getFirstValue("DB2_TARGET_DBPATH");
        // Applied only without NSM and only when non-empty.
        if (!Utils.isNullEmptyString(dbPath)) {
            Utils.updateValue(getWizard(), "db2_wiz_rec.db_location", new GtValue(dbPath));
        }
    }

    /*
     * Update GUI with username from the RAP entry.
     */
    private void updateGuiUsernameFromRap() {
        // Cleared first so a missing RAP entry leaves no user from a previous load;
        // userNameFromRap is set only when a value is found.
        userName = null;
        if (wizardPlugin().getRapEntryUIConfig() == null) {
            return;
        }

        userName = wizardPlugin().getRapEntryUIConfig().getFirstValue("DB2_USER");
        if (userName != null) {
            Utils.updateValue(getWizard(), wiz_username, new GtValue(userName));
            userNameFromRap = userName;
        }
    }

    /*
     * Update GUI with password from lock box. Fail if can't find it.
     */
    private void updateGuiPasswordFromLockbox() {
        // During create, password comes from GUI.
        if (interaction().isCreate()) {
            return;
        }

        // On failure the user is told and the field is left unchanged, while password is nulled so
        // nothing stale is carried forward.
        if (!getPasswordFromLockbox()) {
            GwtDialog.messageDialog(interaction().getServiceProvider(), I18N
                    .JI18N(66929, "Unable to retrieve DB2 user password from the NetWorker client lockbox."));
            password = null;
            return;
        }

        // Populate the password into GUI;
        Utils.updateValue(getWizard(), wiz_password, new GtValue(password));
        //Remember the password loaded from the lockbox
        passwordFromLockbox = password;
    }

    private void updateGuiSrcInstanceFromRap() {
        if (wizardPlugin().getRapEntryUIConfig() != null) {
            String srcInstance = wizardPlugin().getRapEntryUIConfig().getFirstValue("DB2INSTANCE");
            if (!Utils.isNullEmptyString(srcInstance)) {
                Utils.updateValue(getWizard(), "db2_wiz_rec.source_instance_name", new GtValue(srcInstance));
            }
        }
    }
    
    private void updateGuiSrcDatabaseFromRap() {
        if (wizardPlugin().getRapEntryUIConfig() != null) {
            String srcDatabase = wizardPlugin().getRapEntryUIConfig().getFirstValue("DB2_ALIAS");
            if (!Utils.isNullEmptyString(srcDatabase)) {
                Utils.updateValue(getWizard(), "db2_wiz_rec.source_database_name", new GtValue(srcDatabase));
            }
        }
    }
 
    /*
     * Private method to get password from lockbox.
     * The password could still be saved in the lockbox under the old keyid format.
     */
    private boolean getPasswordFromLockbox() {
        password = null;
        String user = wizardPlugin().getRapEntryUIConfig().getFirstValue("DB2_USER");
        String nodeName = wizardPlugin().getRapEntryUIConfig().getFirstValue("DB2_NODE_NAME");
        String alias = wizardPlugin().getRapEntryUIConfig().getFirstValue("DB2_TARGET_ALIAS");
        // Example: user "u1", instance "inst1" and alias "DB" give the new key "NMDB2:u1" and the
        // old key "NMDB2:inst1:DB:u1".
        String fieldid = "NMDB2:" + user; //fieldid for new keyid format 
        String fieldidPreNMDA13 = "NMDB2:" + nodeName + ":" + alias + ":" + user; //fieldid for old keyid

        GtValue passwordVal = null;
        GtValue oldKeypasswordVal = null;
        GtValue newKeypasswordVal = null;
        //Step 1: Get password based on fieldid
        try {
            // The old key is tried in the catch only when the new key throws; if both throw the
            // lookup fails.
            newKeypasswordVal = Utils.lockboxHostRetrieveSecret(interaction(), fieldid);
        } catch (Exception e) {
            //1st time: Retrieve password based on the old keyid
            try {
                oldKeypasswordVal = Utils.lockboxHostRetrieveSecret(interaction(), fieldidPreNMDA13);
            } catch (Exception e1) {
                e1.printStackTrace();
                return false;
            }
        }

        // A value under the new key wins over one under the old key.
        passwordVal = newKeypasswordVal != null ? newKeypasswordVal : oldKeypasswordVal;
        if (passwordVal == null) {
            return false;
        }
        
        //2nd time: Retrieve password based on the old keyid since it could be stored under either of the two keyids. 
        if (oldKeypasswordVal == null) {
            // The old key is probed again here only for cleanup, so a failure is printed and
            // ignored.
            try {
                oldKeypasswordVal = Utils.lockboxHostRetrieveSecret(interaction(), fieldidPreNMDA13);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // Step 2: If can get it based on old keyid, delete it from lockbox.
        if (oldKeypasswordVal != null && newKeypasswordVal != null) {
            // A value under the old key is deleted once the new key also holds one. If that delete
            // throws, the whole lookup reports failure and the password stays null, even though a
            // value was already found.
            try {
                // Step 3: Delete the old keypassword
                Utils.lockboxHostDeleteSecret(interaction(), fieldidPreNMDA13);
            } catch (Exception e1) {
                e1.printStackTrace();
                return false;
            }
        }

        // Both dialogs and the shared config read this field after a true return.
        password = passwordVal.toString();
        return true;
    }

    /*
     * Copy the information on this page to shared object
     */
    private void copyPageDataToShared() {
        // The database name is read before setNewDb so that the isNewDb stored matches the current
        // widget.
        String targetInstance = getInstanceNameFromGui();
        String targetDb = getDbNameFromGui();
        //NSM doesn't have source instance/database
        String sourceInstance = (isNSMCfg ? targetInstance : getSrcInstanceNameFromGui());
        String sourceDb = (isNSMCfg? targetDb : getSrcDatabaseNameFromGui());

        wizardPlugin().getRecConfig().getTarget().setNewDb(isNewDb);
        wizardPlugin().getRecConfig().getTarget().setInstallPath(getInstallPathFromGui());
        wizardPlugin().getRecConfig().getTarget().setInstanceName(targetInstance);
        wizardPlugin().getRecConfig().getTarget().setDatabaseName(targetDb);
        wizardPlugin().getRecConfig().getTarget().setUsername(userName);
        wizardPlugin().getRecConfig().getTarget().setPassword(password);

        if(isNSMCfg) {
            wizardPlugin().getRecConfig().setRecoverType(DB2RecConfig.DB2RecoverType.FULL_RESTORE);
        } else {
            // Example: blank source fields with target "inst1"/"DB" store source "inst1"/"DB". If
            // only one source field is set, both are stored as entered.
            if (Utils.isNullEmptyString(sourceInstance) && Utils.isNullEmptyString(sourceDb)) {
                sourceInstance = targetInstance;
                sourceDb = targetDb;
            }
            wizardPlugin().getRecConfig().getTarget().setDatabasePath(getDbPathFromGui());
        }
        wizardPlugin().getRecConfig().getSource().setInstanceName(sourceInstance);
        wizardPlugin().getRecConfig().getSource().setDatabaseName(sourceDb);
    }

    /**
     * @function get the instance home directory
     */
    private String getInstHome(String instance_name) {

        // Finds the instance by exact name among the selected installation's children and returns
        // its "DB2_INSTALL_PATH" attribute. It returns null when no installation is selected, the
        // name is null, there are no children, the instance is absent or the attribute is missing.
        String instHome = null;
        GtObject instList = getInstanceListFromGui();
        GtValue val = null;
        GtAttrList glist;

        if (null == instList || null == instance_name) {
            return null;
        }

        GtValueList vlist = instList.getAttrList().getValueListForAttr("children");
        if (null == vlist) {
            return null;
        }
        //Unmarshal the list again.
        for (int i = 0; i < vlist.size(); i++) {
            glist = vlist.elementAt(i).getAttrListValue();

            if (glist.getSingleValueForAttr("name").getStringValue().equals(instance_name)) {
                val = glist.getSingleValueForAttr("DB2_INSTALL_PATH");
                if (null != val) {
                    instHome = val.getStringValue();
                }
                // The first name match ends the search even when it has no path attribute.
                return instHome;
            }
        }

        // Instance not found.
        return instHome;
    }

    /**
     * Returns the optional connection parameters text, or null when the widget has no value.
     */
    private String getConnectionParmsFromGui() {
        GtValue val = Utils.getValue(getWizard(), wiz_connection_parms);
        if (val != null){
            return val.toString();
        }
        return null;
    }

    private void updateGuiConnectionParmsFromRap() {
        if (wizardPlugin().getRapEntryUIConfig() == null)
            return;
        // A stored value under this key refills the optional connection parameters; an empty one
        // is ignored.
        String connectionParms = wizardPlugin().getRapEntryUIConfig().getFirstValue(
        "DB2CFG_OPT_INTERNAL");
        if(!Utils.isNullEmptyString(connectionParms)) {
            Utils.updateValue(getWizard(), wiz_connection_parms, new GtValue(connectionParms));
        }
    }

    // User has selected a db name on wizard page but has not proceeded to next page.
    private boolean isDataChanged() {
        // Compares the widgets with the values last copied into the shared config. Install paths
        // ignore case only on Windows, and instance and database names use Utils.compare; reading
        // the database name also recomputes isNewDb.
        String previousInstallPath = wizardPlugin().getRecConfig().getTarget().getInstallPath();
        String previousInstanceName = wizardPlugin().getRecConfig().getTarget().getInstanceName();
        String previousDbName = wizardPlugin().getRecConfig().getTarget().getDatabaseName();
        String previousSrcInstance = wizardPlugin().getRecConfig().getSource().getInstanceName();
        String previousSrcDb = wizardPlugin().getRecConfig().getSource().getDatabaseName();

        if (wizardPlugin().isWindows()) {
            // Case insensitive.          
            if (!Utils.compare(getInstallPathFromGui(), previousInstallPath)) {
                return true;
            }
        } else {
            // Case sensitive.          
            if (!Utils.compareCase(getInstallPathFromGui(), previousInstallPath)) {
                return true;
            }
        }

        // A change of target instance or database counts even when the install path is the same.
        if (!Utils.compare(getInstanceNameFromGui(), previousInstanceName)
                || !Utils.compare(getDbNameFromGui(), previousDbName)) {
            return true;
        }

        if (!isNSMCfg) {
            // Source names are only compared when both are set.
            if (!Utils.isNullEmptyString(getSrcInstanceNameFromGui())
                    && !Utils.isNullEmptyString(getSrcDatabaseNameFromGui())) {
                if (!Utils.compare(getSrcInstanceNameFromGui(), previousSrcInstance)
                        || !Utils.compare(getSrcDatabaseNameFromGui(), previousSrcDb)) {
                    return true;
                }
            }
        }
        return false;
    } 
    
    //Two source parms has to be both defined or both undefined.
    private boolean isSourceInfoCompleted() {
        // Example: instance "inst1" with an empty database gives false; both empty or both filled
        // give true.
        String srcInstance = getSrcInstanceNameFromGui();
        String srcDatabase = getSrcDatabaseNameFromGui();
        if (Utils.isNullEmptyString(srcInstance) && Utils.isNullEmptyString(srcDatabase)) {
            return true;
        } else if (!Utils.isNullEmptyString(srcInstance) && !Utils.isNullEmptyString(srcDatabase)) {
            return true;
        } else {
            return false;
        }
    }
}
