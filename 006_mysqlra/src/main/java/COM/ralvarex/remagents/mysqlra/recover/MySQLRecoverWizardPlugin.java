/*
 * Runs the MySQL recover wizard. It builds six named pages and picks a page sequence for each
 * recovery type. It keeps the user's choices in fields, writes them into a RAP entry ("MYSQL
 * RECOVER WIZARD DATA" / "MySQL Internal Options") and renders them as an HTML review table. When
 * an existing recover is edited rather than created, it reads the same entry back into the fields.
 * setInteractionApi must run first: it sets up the base plugin, reads the client and destination
 * host, and creates the pages. getWizardInstance then restores saved settings in edit mode, and
 * getRecoverApplicationInfo stores the password in the lockbox before serializing the entry. All
 * instances share the static isAllPagesPopulatedOnce flag, which makes the forced population of
 * every page happen once.
 */
package COM.ralvarex.remagents.mysqlra.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.remote.RemoteAgentRecoverApi;
import COM.ralvarex.networker.remote.RemoteAgentRecoverWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.mysqlra.common.MYSQLPluginConstants;
import COM.ralvarex.remagents.mysqlra.common.MySQLPlugin;
import COM.ralvarex.remagents.mysqlra.common.MySQLPluginPage;
import COM.ralvarex.util.Debug;

import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Vector;

/**
 * The class for configuring MySQL Recover Wizard.
 */
public class MySQLRecoverWizardPlugin extends MySQLPlugin implements RemoteAgentRecoverApi, GtActionListener
{
    /*
     * Content indexes of the recover wizard pages.
     */
    static final int MYSQL_REC_INSTALL = 0;
    /**
     * Each index is also the position of its page name in vecPageTitle and the index passed to
     * that page's constructor in createPages, so the three must stay aligned.
     */
    static final int MYSQL_REC_RECOVER_TYPE = 1;
    static final int MYSQL_REC_RECOVER_OPERATIONS = 2;
    static final int MYSQL_REC_DATA_RECOVER_OPTS = 3;
    static final int MYSQL_REC_LOG_RECOVER_OPTS = 4;
    static final int MYSQL_REC_ADVANCED_OPTS = 5;

    // Predefined parameters for recover.
    static final String[] predefinedRecoverParms = { "",
            "MYSQL_MEB_OPTIONS",
            "NSR_RECOVER_POOL",
            "NSR_DEBUG_LEVEL",
            "NSR_DIAGNOSTIC_DEST"
    };

    // The followed are properties which are blocked for recover
    static final String[] blockedRecoverParms = { "NSR_CLIENT", "NSR_SERVER", "MYSQL_CFG_FILE", "MYSQL_MEB_PATH",
            "MYSQL_OS_USER", "MYSQL_USER", "MYSQL_PORT", "MYSQL_BACKUP_NAME", "MYSQL_RESTORE_BINLOG_ONLY",
            "MYSQL_PREPARE_OPERATION", "MYSQL_COPYBACK_OPERATION", "mysql_wiz.MYSQL_TARGET_BINLOG_PATH",
            "MYSQL_EXISTING_BINLOG_PATH", "MYSQL_DATADIR", "MYSQL_BACKUP_DIR", "start_instance", "MYSQL_START_COMMAND",
            "MYSQL_USE_PIT", "timestamp", "MYSQL_EXISTING_BINLOG_PATH", "MYSQL_TARGET_BINLOG_PATH", "MYSQL_REPLY_TXN",
            "MYSQL_FIRST_BINLOG_IN_BACKUP", "MYSQL_LAST_BINLOG_IN_BACKUP", "MYSQL_BINLOG_IN_BACKUP" };

    /**
     * Like predefinedRecoverParms, these names are read back from a saved entry into adtAttList by
     * restoreConfigFromRecoveryRapEntry. Names outside both arrays are not restored as custom
     * options.
     */
    static final String[] recognizedRecoverParms = {
            "NSR_DPRINTF", "PATH", "LD_LIBRARY_PATH", "DDBOOST_COMPRESSED_RESTORE" };

    /**
     * getName gives the display text for the review table, which shows it only when the type is
     * not UNKNOWN_TYPE.
     */
    public enum BackupnameType {
        DATA_LOG("Data&Logs"), DATA_ONLY("DataOnly"), LOG_ONLY("LogOnly"), UNKNOWN_TYPE("UNKNOWN_TYPE");
        private String name;

        BackupnameType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * getName is the string stored under MYSQL_RECOVERY_TYPE. restoreConfigFromRecoveryRapEntry
     * compares it with equals to map the saved value back to a constant, so changing a name breaks
     * reading entries written with the old one.
     */
    public enum RecoveryType {
        DATA_FROM_DATA_LOGS("DataFromData&Logs"), DATA_FROM_DATA_ONLY("DataFromDataOnly"),
        LOG_FROM_DATA_LOGS("LogFromData&Logs"), LOG_FROM_LOGS_ONLY("LogFromLogsOnly"),
        UNKNOWN_TYPE("UNKNOWN_TYPE");
        private String name;

        RecoveryType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The default matches the page map set in the constructor. Because updatePageMap ignores a
     * request for the current type, asking for DATA_FROM_DATA_LOGS on a fresh instance changes
     * nothing.
     */
    protected RecoveryType recoveryType = RecoveryType.DATA_FROM_DATA_LOGS;
    protected BackupnameType backupnameType = BackupnameType.UNKNOWN_TYPE;
    protected String contentType = null;
    /**
     * Stays null until getWizardInstance loads a saved entry or getRecoverApplicationInfo creates
     * a new one. generateRecoveryRapEntry and restoreConfigFromRecoveryRapEntry log and return
     * without work while it is null.
     */
    public RapVal.RapValEntry rapEntryMySQLRecoverUIConfig = null;


    /**
     * The followed are page maps for recover.
     */
    static private int[] restoreDataFromDataLogsMap = { MYSQL_REC_RECOVER_TYPE, MYSQL_REC_RECOVER_OPERATIONS,
            MYSQL_REC_DATA_RECOVER_OPTS, MYSQL_REC_ADVANCED_OPTS, -2, -1 };

    /**
     * The non-negative values are content indexes in visiting order, and the negative values go
     * unchanged to the framework with the rest of the map. This sequence has no recover-type page
     * and starts at the operations page.
     */
    static private int[] restoreDataFromDataOnlyMap = { MYSQL_REC_RECOVER_OPERATIONS, -2, MYSQL_REC_DATA_RECOVER_OPTS,
            MYSQL_REC_ADVANCED_OPTS, -2, -1 };

    /**
     * The log-only sequence that starts from the recover-type page. The operations and
     * data-options pages are left out, and the log-options page comes second.
     */
    static private int[] restoreLogOnlyFromDataLogsMap = { MYSQL_REC_RECOVER_TYPE, MYSQL_REC_LOG_RECOVER_OPTS, -2,
            -2, MYSQL_REC_ADVANCED_OPTS, -1 };

    /**
     * The shortest sequence: the log-options page, then the advanced page.
     */
    static private int[] restoreLogOnlyFromLogsOnly = { MYSQL_REC_LOG_RECOVER_OPTS, -2, -2, -2,
            MYSQL_REC_ADVANCED_OPTS, -1 };

    /**
     * The flag is static, so every instance shares it. The constructor resets it to false, and
     * updatePages sets it to true the first time it runs.
     */
    public static boolean isAllPagesPopulatedOnce = false;
    /**
     * Set only by updatePageMap. It chooses which half of the settings generateRecoveryRapEntry
     * writes, restoreConfigFromRecoveryRapEntry reads and the review table shows.
     */
    public boolean isRestoreBinLogsOnly = false;
    boolean isPrepareSelected = true;
    boolean isCopybackSelected = true;
    boolean isOverwriteFiles = true;
    boolean isShutdownInstanceBeforeRecovery = false;
    String dataDir = null;
    String backupDir = null;

    boolean isStartInstanceSelected = false;
    String startCmd = null;

    /**
     * Zero means no particular save time was chosen, and the review then shows the
     * most-recent-backup text instead of selectedSaveTime.
     */
    long selectedSaveTimeLong = 0;
    String selectedSaveTime = "";

    boolean isPartialBackup = false;

    GtAttrList selectedImageAttrList = null;

    boolean isPiTSelected = false;
    /**
     * Held in seconds. It is written as NSR_RECOVER_TIME, and on restore it is multiplied by
     * MILLISECONDSINSECOND before being formatted with DATEFORMAT into timeStamp.
     */
    long longTimeStamp = 0;
    String timeStamp = null;
    static final String DATEFORMAT = "yyyy-MM-dd HH:mm:ss";
    static final int MILLISECONDSINSECOND = 1000;

    String existingBinLogPath = null;
    String targetBinLogPath = null;
    boolean isReplaySelected = false;

    String strBinLogPosBeforePiT = null;
    String strBinLogPosAfterPiT = null;

    /**
     * True selects a range from firstLog to lastLog, and false selects the single log in binLog.
     * Both choices apply only to log-only recovery.
     */
    boolean isRestoreRange = true;
    String firstLog = null;
    String lastLog = null;
    String binLog = null;
    RemoteAgentRecoverWizardInteractionApi interaction = null;

    // Whether the required volumes page is shown
    public boolean showRequiredVolumesPage = false;


    /**
     * Installs the recover-specific parameter arrays and the default page map into the base-class
     * fields. It also clears the shared population flag, so a newly opened wizard fills its pages
     * again.
     */
    public MySQLRecoverWizardPlugin() {
        super();
        blockedParams = blockedRecoverParms;
        recognizedParams = recognizedRecoverParms;
        predefinedParams = predefinedRecoverParms;
        currentPageMap = restoreDataFromDataLogsMap;
        isAllPagesPopulatedOnce = false;
    }

    /**
     * The base plugin is set up before the cast, and the cast needs a recover-wizard interaction
     * or it throws ClassCastException. All five base configuration entries are cleared so no state
     * from an earlier wizard is carried over. If the client attribute is missing, the failure is
     * only logged and client keeps whatever value it had.
     */
    public void setInteractionApi(RemoteAgentWizardInteractionApi interaction) {
        // First initialize the base plugin.
        initializeBasePlugin(interaction);
        this.interaction = (RemoteAgentRecoverWizardInteractionApi) interaction;

        isCreate = this.interaction.isCreate();
        isRecoverWizard = true;

        mysqlBkConfigEntry = null;
        mysqlExtendedConfigEntry = null;
        mysqlUnknownConfigEntry = null;
        mysqlCommonConfigEntry = null;
        mysqlInternalConfigEntry = null;

        GtValue tmpGtVal = this.interaction.getWizardAttrValue("client");
        if (null != tmpGtVal) {
            client = tmpGtVal.getStringValue();
        } else {
            Debug.println(1, "Invalid client name.");
        }
        // The server always comes from the service provider, unlike the client, which comes from a
        // wizard attribute.
        server = this.interaction.getServiceProvider().getCurrentServer();

        tmpGtVal = this.interaction.getWizardAttrValue("destination client");
        if (null != tmpGtVal) {
            destHost = tmpGtVal.getStringValue();
        } else {
            // A missing destination gets a placeholder rather than null, so storeMySQLPswd and
            // generateRecoveryRapEntry still have a host string to use.
            destHost = "NotValidDestHostName";
            Debug.println(1, "Invalid destination host name.");
        }

        // Pages are created last and replace any earlier page table.
        createPages();
    }

    /**
     * Returns the page map currently in force without reading or changing attributeDisplay.
     */
    public int[] modifyWizardAttributeDisplay(GtAttrList attributeDisplay) throws Exception {
        Debug.println(7, "The default page map is set.");
        return currentPageMap;
    }

    /**
     * Returns false and changes nothing when the type is already current or is UNKNOWN_TYPE.
     * Otherwise it swaps the page map, sets isRestoreBinLogsOnly and pushes the map to the wizard.
     * For example, from DATA_FROM_DATA_LOGS a call with LOG_FROM_LOGS_ONLY installs
     * restoreLogOnlyFromLogsOnly, sets the flag to true and returns true.
     */
    public boolean updatePageMap(RecoveryType type) {

        if (type == recoveryType || RecoveryType.UNKNOWN_TYPE == type) {
            return false;
        }
        recoveryType = type;
        if (type == RecoveryType.DATA_FROM_DATA_LOGS) {
            currentPageMap = restoreDataFromDataLogsMap;
            isRestoreBinLogsOnly = false;
        } else if (type == RecoveryType.DATA_FROM_DATA_ONLY) {
            currentPageMap = restoreDataFromDataOnlyMap;
            isRestoreBinLogsOnly = false;
        } else if (type == RecoveryType.LOG_FROM_DATA_LOGS) {
            currentPageMap = restoreLogOnlyFromDataLogsMap;
            isRestoreBinLogsOnly = true;
        } else if (type == RecoveryType.LOG_FROM_LOGS_ONLY) {
            currentPageMap = restoreLogOnlyFromLogsOnly;
            isRestoreBinLogsOnly = true;
        } else {
            // A null type passes both earlier tests and reaches this branch. Note that
            // recoveryType has already been set to null by this point.
            Debug.println(1, "The recovery type cannot be identified.");
            return false;
        }
        // Without this call, the framework would keep showing the previous page sequence even
        // though the fields have changed.
        this.getInteraction().updateWizardPageMap(currentPageMap);
        return true;
    }

    /**
     * Acts only when editing. It parses the first "application information" value into a RapVal,
     * takes the recover-wizard entry and loads the fields from it. It returns null on every path,
     * including when there is no saved configuration.
     */
    public GtAttrList getWizardInstance() throws Exception {
        if (!isCreate()) {
            GtValueList existingConfig = interaction.getRecoverInitialValues().getValueListForAttr(
                    "application information");
            if ((existingConfig == null) || (existingConfig.isEmpty())) {
                // bail with an error msg.
                Debug.println(1, "Invalid existingConfig in getWizardInstance()");
                return null;
            }
            RapVal recoverConfig = RapVal.build(existingConfig.getFirstValue().getStringValue());
            rapEntryMySQLRecoverUIConfig = recoverConfig.getEntry("MYSQL RECOVER WIZARD DATA", "MySQL Internal Options");
            restoreConfigFromRecoveryRapEntry();
        }
        return null;
    }

    /**
     * The string keys are the lookup names used by updatePages and getPageNameFromHyperlink. The
     * second constructor argument is the content index that the page maps refer to.
     */
    private void createPages() {

        pages = new Hashtable<String, MySQLPluginPage>();
        pages.put("page_mysql_install", new MySQLRecoverInstallPage(this, MYSQL_REC_INSTALL));
        pages.put("page_object_type", new MySQLRecoverType(this, MYSQL_REC_RECOVER_TYPE));
        pages.put("page_recover_operations", new MySQLRecoverOperationsPage(this, MYSQL_REC_RECOVER_OPERATIONS));
        pages.put("page_data_recover_opts", new MySQLRecoverDataOptsPage(this, MYSQL_REC_DATA_RECOVER_OPTS));
        pages.put("page_log_recover_opts", new MySQLRecoverLogOptsPage(this, MYSQL_REC_LOG_RECOVER_OPTS));
        pages.put("page_advanced_opts", new MySQLRecoverAdtOptsPage(this, MYSQL_REC_ADVANCED_OPTS));

        // Record the higher page index auto-added by plugin framework
        // based on which we can calculate the last (max) page index
        framework_common_idx_high = MYSQL_REC_ADVANCED_OPTS + 1;

        // Initialize the title vector which has the same sequence of the
        // content indexes.
        vecPageTitle = new Vector<String>();
        // The insertion order must follow the content indexes 0 to 5, because a title's position
        // is its page index.
        vecPageTitle.add("page_mysql_install");
        vecPageTitle.add("page_object_type");
        vecPageTitle.add("page_recover_operations");
        vecPageTitle.add("page_data_recover_opts");
        vecPageTitle.add("page_log_recover_opts");
        vecPageTitle.add("page_advanced_opts");
    }

    public GtObject getWizardMeta() throws Exception {
        // Loads the wizard's GUI metadata object from the resource path given here, resolved
        // against this class.
        return Util.getGuiMetaObject(this.getClass(), "/oily/mysqlra/meta", "mysql_recover_wizard_plugin");
    }

    public void pluginLoaded() {}

    public void pluginBeingUnloaded(boolean recoverWasStarted) {}

    @Override
    public RapVal.RapValEntry getRapEntryUIConfig() {
        return rapEntryMySQLRecoverUIConfig;
    }

    public String getRecoverCreateContents() {
        return null;
    }

    /**
     * The review text is the HTML table rows built by getReviewContentsForRecover.
     */
    public String getRecoverReviewContents() {
        return getReviewContentsForRecover();
    }

    public GtAttr getWizardDataAttr(boolean isStartingRecover) {
        return null;
    }

    /**
     * The password is stored first, so a lockbox failure throws before any entry is built. A new
     * entry then replaces any loaded one, and generateRecoveryRapEntry fills it because
     * getRapEntryUIConfig now returns that new entry. The result holds one value: the whole RapVal
     * as a string.
     */
    public GtValueList getRecoverApplicationInfo() throws Exception {
        RapVal rapValRecoverConfig = RapVal.build("");
        GtValueList appInfo = new GtValueList();

        // Store the MySQL credentials for recover.
        storeMySQLPswd();

        rapEntryMySQLRecoverUIConfig = new RapVal.RapValEntry("MYSQL RECOVER WIZARD DATA", "MySQL Internal Options");
        generateRecoveryRapEntry();
        rapValRecoverConfig.addEntry(rapEntryMySQLRecoverUIConfig);

        Debug.println(6, "MySQL config:" + rapValRecoverConfig.toString());
        appInfo.addValue(new GtValue(rapValRecoverConfig.toString()));
        return appInfo;
    }

    public String getRecoverCommandName() {
        return "nsrdarc";
    }

    /**
     * For a resource named db1 this returns -T MySQL -g "db1" with a trailing space. Without a
     * name, the placeholder is returned unquoted and without the space.
     */
    public String getRecoverCommandLineOptions() {
        GtValue resource_name = interaction.getWizardAttrValue("name");
        if (null != resource_name) {
            return "-T MySQL -g \"" + resource_name.getStringValue() + "\" ";
        } else {
            return "-T MySQL -g INVALID_RESOURCE_NAME";
        }
    }

    public String getRecoverStandardIn() {
        return null;
    }

    /**
     * backupName must already be set, because new StringBuilder(null) throws NullPointerException.
     * For backupName "full_1" in a data recovery, the single value is "full_1:Data".
     */
    public GtValueList getRecoverContents() {

        GtValueList valList = new GtValueList();
        // The recover content is the backup name followed by the kind of
        // content being recovered.
        StringBuilder buffer = new StringBuilder(backupName);
        if (isRestoreBinLogsOnly) {
            buffer.append(":LogsOnly");
        } else {
            buffer.append(":Data");
        }
        valList.addValue(new GtValue(buffer.toString()));
        return valList;
    }

    public GtValueList getRecoverEntriesForGetVolumes() {
        return null;
    }

    public GtAttrList getRecoverWarnings() {
        return null;
    }

    public boolean isRecoverCancelable() {
        return true;
    }

    public boolean showRequiredVolumesPage() {
        return showRequiredVolumesPage;
    }

    public Boolean supportsBrowserLibraryForFindingVolumes() {
        return Boolean.valueOf(false);
    }


    /**
     * Copies the wizard fields into the current RAP entry. Identity fields are written only when
     * non-null, mode-specific fields are chosen by isRestoreBinLogsOnly, and custom attributes
     * come last. It is the write side of restoreConfigFromRecoveryRapEntry.
     */
    public void generateRecoveryRapEntry() {
        GtAttr tmpAttr = null;

        RapVal.RapValEntry entry = getRapEntryUIConfig();
        if (null == entry) {
            Debug.println(2, "Unable to store the RAP entries.");
            return;
        }

        // Firstly check if this may be called in advance pages before other
        // pages are populated, force the other pages be populated once.
        if (false == isAllPagesPopulatedOnce && false == isCreate) {
            // In edit mode the other pages may never have been visited, so they are populated here
            // with a synthetic event on the wizard panel. updatePages itself returns at once if
            // population has already happened.
            updatePages(new GtActionEvent(wizard.getPanel(), null, null, ""));
        }

        if (null != cnfFile) {
            entry.setValue("MYSQL_CFG_FILE", cnfFile);
        }
        if (null != mebDir) {
            entry.setValue("MYSQL_MEB_PATH", mebDir);
        }
        if (null != osUsername) {
            entry.setValue("MYSQL_OS_USER", osUsername);
        }
        if (null != username) {
            entry.setValue("MYSQL_USER", username);
        }
        if (null != backupName) {
            entry.setValue("MYSQL_BACKUP_NAME", backupName);
        }
        if (null != port) {
            entry.setValue("MYSQL_PORT", port);
        }
        if (null != destHost) {
            entry.setValue("MYSQL_DEST_HOST", destHost);
        }

        // These two keys are written in both modes. MYSQL_RECOVERY_TYPE is what restore uses to
        // pick the page map again.
        entry.setValue("MYSQL_RESTORE_BINLOG_ONLY", String.valueOf(isRestoreBinLogsOnly));
        entry.setValue("MYSQL_RECOVERY_TYPE", recoveryType.getName());

        //
        // If this is log only recover, the page content have their initialization value
        //
        if (!isRestoreBinLogsOnly) {
            // Written only for data recovery. dataDir and backupDir are set even if they are still
            // null.
            entry.setValue("MYSQL_PREPARE_OPERATION", String.valueOf(isPrepareSelected));
            entry.setValue("MYSQL_COPYBACK_OPERATION", String.valueOf(isCopybackSelected));
            entry.setValue("MYSQL_OVERWRITE_EXISTING_FILES", String.valueOf(isOverwriteFiles));
            entry.setValue("MYSQL_DATADIR", dataDir);
            entry.setValue("MYSQL_BACKUP_DIR", backupDir);
        }

        if (!isRestoreBinLogsOnly) {
            entry.setValue("start_instance", String.valueOf(isStartInstanceSelected));

            if (isStartInstanceSelected) {
                entry.setValue("MYSQL_START_COMMAND", startCmd);
            }
            //
            // Generate the point in Time information
            //
            entry.setValue("MYSQL_USE_PIT", String.valueOf(isPiTSelected));
            // The recover time is stored in seconds, as held in longTimeStamp. The before and
            // after log positions are added only when they are non-empty.
            if (isPiTSelected) {
                entry.setValue("NSR_RECOVER_TIME", String.valueOf(longTimeStamp));
                entry.setValue("MYSQL_EXISTING_BINLOG_PATH", existingBinLogPath);
                entry.setValue("MYSQL_REPLY_TXN", String.valueOf(isReplaySelected));

                if (!Utils.isNullEmptyString(strBinLogPosAfterPiT)) {
                    entry.setValue("MYSQL_BINLOG_POS_AFTER_PIT", strBinLogPosAfterPiT);
                }
                if (!Utils.isNullEmptyString(strBinLogPosBeforePiT)) {
                    entry.setValue("MYSQL_BINLOG_POS_BEFORE_PIT", strBinLogPosBeforePiT);
                }
            }
            // Partial Backup Table
            if (null != selectedImageAttrList) {
                for (int i = 0; i < selectedImageAttrList.size(); i++) {
                    tmpAttr = selectedImageAttrList.get(i);

                    String name = tmpAttr.getName();
                    String val = tmpAttr.getValueList().getFirstValue().toString();
                    if (!Utils.isNullEmptyString(name) && !Utils.isNullEmptyString(val)) {
                        entry.setValue(name, val);
                    }
                }
            }
        }

        // The target log path is written in every mode, including data recovery without
        // point-in-time.
        entry.setValue("MYSQL_TARGET_BINLOG_PATH", targetBinLogPath);
        if (isRestoreBinLogsOnly) {
            // Range mode writes the first and last log names, and single mode writes one.
            // String.valueOf turns a null field into the text "null".
            if (isRestoreRange) {
                entry.setValue("MYSQL_FIRST_BINLOG_IN_BACKUP", String.valueOf(firstLog));
                entry.setValue("MYSQL_LAST_BINLOG_IN_BACKUP", String.valueOf(lastLog));
            } else {
                entry.setValue("MYSQL_BINLOG_IN_BACKUP", String.valueOf(binLog));
            }
        }

        // With no custom attributes, nothing is left to add.
        if (null == adtAttList) {
            return;
        }

        // Values from custom attributes
        for (int i = 0; i < adtAttList.size(); i++) {
            tmpAttr = adtAttList.get(i);

            String name = tmpAttr.getName();
            String val = tmpAttr.getValueList().getFirstValue().getStringValue();
            if (!Utils.isNullEmptyString(name) && !Utils.isNullEmptyString(val)) {
                entry.setValue(name, val);
            }
        }
    }

    /**
     * Adds one HTML table row. A null or empty value produces a row with only the name cell, which
     * is how the "<br>" spacer rows are made. For example, name "Port" and value "3306" give <tr
     * valign=top><td nowrap>Port:</td><td width=10></td><td>3306</td></tr>.
     */
    private void addReviewItem(StringBuilder results, String name, String value) {
        results.append("\n<tr valign=top><td nowrap>");
        results.append(name);
        if (value != null && value.length() > 0) {
            results.append(":</td><td width=10></td><td>");
            results.append(value);
        }
        results.append("</td></tr>");

    }

    /**
     * Builds the review as HTML rows grouped into sections by spacer rows. The sections are
     * connection settings, recovery type and backup, then either the data-recovery details or the
     * log-only details, and finally the custom parameters.
     */
    public String getReviewContentsForRecover() {

        StringBuilder results = new StringBuilder();
        GtAttr tmpAttr = null;

        addReviewItem(results, "<br>", null);

        if (null != cnfFile) {
            addReviewItem(results, MYSQLPluginConstants.MYSQL_WIZ_MYSQL_CFG_DISPLAY_NAME, cnfFile);
        }

        if (null != mebDir) {
            addReviewItem(results, MYSQLPluginConstants.MYSQL_WIZ_MEB_DIR_DISPLAY_NAME, mebDir);
        }

        if (null != osUsername) {
            addReviewItem(results, MYSQLPluginConstants.MYSQL_WIZ_REC_OS_USERNAME_DISPLAY_NAME, osUsername);
        }

        if (null != username) {
            addReviewItem(results, MYSQLPluginConstants.MYSQL_WIZ_USERNAME_DISPLAY_NAME, username);
        }

        if (null != port) {
            addReviewItem(results, MYSQLPluginConstants.MYSQL_WIZ_REC_PORT_NUM_DISPLAY_NAME, port);
        }
        addReviewItem(results, "<br>", null);

        if (isRestoreBinLogsOnly) {
            addReviewItem(results, MYSQLRecoverConst.MYSQL_WIZ_DES_RECOVER_TYPE,
                    MYSQLRecoverConst.MYSQL_WIZ_RADIO_LOG_ONLY);
        } else {
            addReviewItem(results, MYSQLRecoverConst.MYSQL_WIZ_DES_RECOVER_TYPE,
                    MYSQLRecoverConst.MYSQL_WIZ_RADIO_DATA);
        }
        if (null != backupName) {
            addReviewItem(results, MYSQLPluginConstants.MYSQL_WIZ_REC_BACKUP_NAME_DISPLAY_NAME_RECOVER, backupName);
        }

        if (BackupnameType.UNKNOWN_TYPE != backupnameType) {
            addReviewItem(results, MYSQLPluginConstants.MYSQL_WIZ_REC_BACKUP_CONTENTS_DISPLAY_NAME_RECOVER,
                    backupnameType.getName());
        }

        if (!isRestoreBinLogsOnly) {
            addReviewItem(results, MYSQLRecoverConst.MYSQL_WIZ_DES_SHUTDOWN_BEFORE_REC,
                    String.valueOf(isShutdownInstanceBeforeRecovery));
        }

        if (!isRestoreBinLogsOnly) {
            addReviewItem(results, MYSQLRecoverConst.MYSQL_WIZ_DES_START_INSTANCE_AFTER_REC,
                    String.valueOf(isStartInstanceSelected));

            if (isStartInstanceSelected) {
                addReviewItem(results, MYSQLRecoverConst.MYSQL_WIZ_DES_START_CMD_AFTER_REC, startCmd);
            }
        }

        if (!isRestoreBinLogsOnly) {
            addReviewItem(results, "<br>", null);

            // Extract + Prepare + Copy back
            StringBuilder tmpBuf = new StringBuilder("Extract");
            if (isPrepareSelected) {
                tmpBuf.append(" + Prepare");
            }
            if (isCopybackSelected) {
                tmpBuf.append(" + Copy back");
            }
            addReviewItem(results, MYSQLRecoverConst.MYSQL_WIZ_DES_RECOVERY_OPERS, tmpBuf.toString());

            addReviewItem(results, MYSQLRecoverConst.MYSQL_WIZ_DES_DATA_DIR, dataDir);
            addReviewItem(results, MYSQLRecoverConst.MYSQL_WIZ_DES_BACKUP_DIR, backupDir);

            // PIT description
            addReviewItem(results, "<br>", null);
            if (isPiTSelected) {
                addReviewItem(results, MYSQLRecoverConst.MYSQL_WIZ_DES_PIT_TIMESTAMP, timeStamp);
                addReviewItem(results, MYSQLRecoverConst.MYSQL_WIZ_DES_EXISTING_BIN_LOG_PATH, existingBinLogPath);
                addReviewItem(results, MYSQLRecoverConst.MYSQL_WIZ_DES_TARGET_BIN_LOG_PATH, targetBinLogPath);
                addReviewItem(results, MYSQLRecoverConst.MYSQL_WIZ_DES_REPLAY_BIN_LOG, String.valueOf(isReplaySelected));

                if (!Utils.isNullEmptyString(strBinLogPosBeforePiT)) {
                    addReviewItem(results, MYSQLRecoverConst.MYSQL_WIZ_DES_BIN_LOG_BEFORE_PIT, strBinLogPosBeforePiT);
                }
                if (!Utils.isNullEmptyString(strBinLogPosAfterPiT)) {
                    addReviewItem(results, MYSQLRecoverConst.MYSQL_WIZ_DES_BIN_LOG_AFTER_PIT, strBinLogPosAfterPiT);
                }
            } else {
                // A non-zero save time is shown only if its text form is also non-empty. A zero
                // save time shows the most-recent-backup description.
                if (0 != selectedSaveTimeLong) {
                    if (!Utils.isNullEmptyString(selectedSaveTime)) {
                        addReviewItem(results, MYSQLRecoverConst.MYSQL_WIZ_DES_SELECT_TO_RESTORE, selectedSaveTime);
                    }
                } else {
                    addReviewItem(results, MYSQLRecoverConst.MYSQL_WIZ_DES_RESTOR_CONTENTS,
                            MYSQLRecoverConst.MYSQL_WIZ_DES_MOST_RECENT_BACKUP);
                }
            }
        }
        // For log only recover
        if (isRestoreBinLogsOnly) {
            addReviewItem(results, "<br>", null);
            addReviewItem(results, MYSQLRecoverConst.MYSQL_WIZ_DES_TARGET_BIN_LOG_PATH, targetBinLogPath);
            if (isRestoreRange) {
                addReviewItem(results, MYSQLRecoverConst.MYSQL_WIZ_DES_FIRST_BIN_LOG_IN_BACKUP, firstLog);
                addReviewItem(results, MYSQLRecoverConst.MYSQL_WIZ_DES_LAST_BIN_LOG_IN_BACKUP, lastLog);
            } else {
                addReviewItem(results, MYSQLRecoverConst.MYSQL_WIZ_DES_SINGLE_BIN_LOG_IN_BACKUP, binLog);
            }
        }

        // No custom-parameter section or spacer is added when there are no custom attributes.
        if (null == adtAttList) {
            return results.toString();
        }
        //
        // Custom parameters.
        //
        addReviewItem(results, "<br>", null);
        // Values from custom attributes
        for (int i = 0; i < adtAttList.size(); i++) {
            tmpAttr = adtAttList.get(i);

            String name = tmpAttr.getName();
            String val = tmpAttr.getValueList().getFirstValue().getStringValue();
            if (!Utils.isNullEmptyString(name) && !Utils.isNullEmptyString(val)) {
                addReviewItem(results, name, val);
            }
        }

        return results.toString();
    }

    /**
     * The lockbox key combines port and username. For example, port 3306 and user root give
     * "NWMYSQL:3306:root", so both fields must be loaded before this is called. It returns false,
     * leaving pswd unchanged, when the lookup throws or finds nothing.
     */
    @Override
    protected boolean retrieveMySQLPswd() {

        String fieldid = "NWMYSQL:" + port + ":" + username;
        GtValue pswd = null;

        try {
            pswd = Utils.lockboxHostRetrieveSecret(interaction, fieldid);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (pswd == null) {
            return false;
        }
        this.pswd = pswd.toString();
        return true;
    }

    @Override
    protected boolean storeMySQLPswd() throws Exception {

        String fieldid = "NWMYSQL:" + port + ":" + username;
        String ACLUser = null;

        try {
            Utils.lockboxClientStoreSecret(interaction, destHost, fieldid, pswd);
        } catch (Exception e1) {
            e1.printStackTrace();
            String ErrStr = "Unable to store the MySQL credentials in the NetWorker server lockbox.";
            GwtDialog.exceptionDialog(interaction.getServiceProvider(), ErrStr);
            throw e1;
        }

        try {
            // A Unix destination grants root@<destHost>. Every other OS type grants
            // system@<destHost>.
            if (fsUtils.getOSType().equalsIgnoreCase("Unix")) {
                ACLUser = "root@" + destHost;
            } else {
                ACLUser = "system@" + destHost;
            }
        } catch (Exception e2) {
            Debug.println(2, "Unable to get the OS type.");
            e2.printStackTrace();
            return false;
        }

        LinkedHashSet<String> list = new LinkedHashSet<String>();
        list.add(ACLUser);

        try {
            Utils.lockboxHostAddUsers(interaction, list);
        } catch (Exception e3) {
            e3.printStackTrace();
            String ErrStr = "Unable to update the NetWorker server lockbox access list.";
            GwtDialog.exceptionDialog(interaction.getServiceProvider(), ErrStr);
            throw e3;
        }
        return true;
    }

    /**
     * Reads the saved entry back into the fields. Identity values come first because the password
     * lookup key is built from port and username. The recovery type comes before the mode-specific
     * blocks because updatePageMap sets the isRestoreBinLogsOnly flag that those blocks test. Keys
     * missing from the entry leave the current field values unchanged.
     */
    public void restoreConfigFromRecoveryRapEntry() {
        String tmpVal = null;
        RapVal.RapValEntry entry = getRapEntryUIConfig();
        if (null == entry) {
            Debug.println(2, "Unable to store the RAP entries.");
            return;
        }
        tmpVal = entry.getFirstValue("MYSQL_CFG_FILE");
        if (null != tmpVal) {
            cnfFile = tmpVal;
        }

        tmpVal = entry.getFirstValue("MYSQL_MEB_PATH");
        if (null != tmpVal) {
            mebDir = tmpVal;
        }

        tmpVal = entry.getFirstValue("MYSQL_OS_USER");
        if (null != tmpVal) {
            osUsername = tmpVal;
        }

        tmpVal = entry.getFirstValue("MYSQL_USER");
        if (null != tmpVal) {
            username = tmpVal;
        }
        tmpVal = entry.getFirstValue("MYSQL_BACKUP_NAME");
        if (null != tmpVal) {
            backupName = tmpVal;
        }
        tmpVal = entry.getFirstValue("MYSQL_PORT");
        if (null != tmpVal) {
            port = tmpVal;
        }

        retrieveMySQLPswd();

        // If the saved type equals the current recoveryType, updatePageMap does nothing and
        // isRestoreBinLogsOnly keeps its present value.
        tmpVal = entry.getFirstValue("MYSQL_RECOVERY_TYPE");
        if (null != tmpVal) {
            if (tmpVal.equals(RecoveryType.DATA_FROM_DATA_LOGS.getName())) {
                updatePageMap(RecoveryType.DATA_FROM_DATA_LOGS);
            } else
                if (tmpVal.equals(RecoveryType.DATA_FROM_DATA_ONLY.getName())) {
                updatePageMap(RecoveryType.DATA_FROM_DATA_ONLY);
            } else
                    if (tmpVal.equals(RecoveryType.LOG_FROM_DATA_LOGS.getName())) {
                updatePageMap(RecoveryType.LOG_FROM_DATA_LOGS);
            } else if (tmpVal.equals(RecoveryType.LOG_FROM_LOGS_ONLY.getName())) {
                updatePageMap(RecoveryType.LOG_FROM_LOGS_ONLY);
            } else {
                Debug.println(2, "Unable to restore the recovery type.");
            }

        }

        if (!isRestoreBinLogsOnly) {
            tmpVal = entry.getFirstValue("MYSQL_PREPARE_OPERATION");
            if (null != tmpVal) {
                isPrepareSelected = new Boolean(tmpVal);
            }
            tmpVal = entry.getFirstValue("MYSQL_COPYBACK_OPERATION");
            if (null != tmpVal) {
                isCopybackSelected = new Boolean(tmpVal);
            }

            // This is set to true every time a data-mode configuration is restored.
            // generateRecoveryRapEntry writes no key for it, so there is nothing to read.
            isShutdownInstanceBeforeRecovery = true;

            tmpVal = entry.getFirstValue("MYSQL_OVERWRITE_EXISTING_FILES");
            if (null != tmpVal) {
                isOverwriteFiles = new Boolean(tmpVal);
            }
            tmpVal = entry.getFirstValue("MYSQL_DATADIR");
            if (null != tmpVal) {
                dataDir = tmpVal;
            }
            tmpVal = entry.getFirstValue("MYSQL_BACKUP_DIR");
            if (null != tmpVal) {
                backupDir = tmpVal;
            }
        }

        if (!isRestoreBinLogsOnly) {
            tmpVal = entry.getFirstValue("start_instance");
            if (null != tmpVal) {
                isStartInstanceSelected = new Boolean(tmpVal);
            }

            if (isStartInstanceSelected) {
                tmpVal = entry.getFirstValue("MYSQL_START_COMMAND");
                if (null != tmpVal) {
                    startCmd = tmpVal;
                }
            }

            tmpVal = entry.getFirstValue("MYSQL_USE_PIT");
            if (null != tmpVal) {
                isPiTSelected = new Boolean(tmpVal);
            }

            // longTimeStamp is reset first, so a missing or empty NSR_RECOVER_TIME leaves it at 0
            // and timeStamp unchanged. A stored value of 60 becomes 60000 milliseconds before
            // formatting, and a non-numeric value throws NumberFormatException.
            if (isPiTSelected) {
                longTimeStamp = 0;
                tmpVal = entry.getFirstValue("NSR_RECOVER_TIME");
                if (!Utils.isNullEmptyString(tmpVal)) {
                    longTimeStamp = Long.parseLong(tmpVal);
                    timeStamp = Utils.millisToStringDate(longTimeStamp * MILLISECONDSINSECOND, DATEFORMAT);
                }

                tmpVal = entry.getFirstValue("MYSQL_EXISTING_BINLOG_PATH");
                if (null != tmpVal) {
                    existingBinLogPath = tmpVal;
                }

                // In data mode the target log path is restored only when point-in-time is
                // selected. Log-only mode reads it again below.
                tmpVal = entry.getFirstValue("MYSQL_TARGET_BINLOG_PATH");
                if (null != tmpVal) {
                    targetBinLogPath = tmpVal;
                }

                tmpVal = entry.getFirstValue("MYSQL_REPLY_TXN");
                if (null != tmpVal) {
                    isReplaySelected = new Boolean(tmpVal);
                }
            }
            // Restored only if present. A non-numeric value throws NumberFormatException.
            tmpVal = entry.getFirstValue("MYSQL_BACKUP_SAVE_TIME");
            if (null != tmpVal) {
                selectedSaveTimeLong = new Long(tmpVal);
            }
        }
        if (isRestoreBinLogsOnly) {
            tmpVal = entry.getFirstValue("MYSQL_TARGET_BINLOG_PATH");
            if (null != tmpVal) {
                targetBinLogPath = tmpVal;
            }
            // The last key found decides the mode. A present MYSQL_BINLOG_IN_BACKUP selects
            // single-log mode even when range keys are also stored, and if none of the three keys
            // exists isRestoreRange keeps its value.
            tmpVal = entry.getFirstValue("MYSQL_FIRST_BINLOG_IN_BACKUP");
            if (null != tmpVal) {
                firstLog = tmpVal;
                isRestoreRange = true;
            }
            tmpVal = entry.getFirstValue("MYSQL_LAST_BINLOG_IN_BACKUP");
            if (null != tmpVal) {
                lastLog = tmpVal;
                isRestoreRange = true;
            }

            tmpVal = entry.getFirstValue("MYSQL_BINLOG_IN_BACKUP");
            if (null != tmpVal) {
                binLog = tmpVal;
                isRestoreRange = false;
            }
        }
        // The custom list is rebuilt from scratch with only the predefined names, then the
        // recognized names, in array order. Other saved keys do not reach adtAttList.
        adtAttList = new GtAttrList();
        addAdtOptFromEntry(adtAttList, entry, predefinedParams);
        addAdtOptFromEntry(adtAttList, entry, recognizedParams);
    }

    /**
     * Read all the parameters specified by the String[] from RAP entry to GtAttrList. If a parameter is not found in
     * the RAP entry, no GtAttr is added for this parameter into GtAttrList.
     * 
     * @param al the GtAttrList to be inserted to.
     * @param entry the RapEntry to be read.
     * @param envs the String[] containing parameters that need to be added to GtAttrList from RapEntry.
     */
    void addAdtOptFromEntry(GtAttrList al, RapVal.RapValEntry entry, String[] envs) {
        // A null name array means no iterations. entry itself must be non-null.
        int size = (envs == null) ? 0 : envs.length;
        String tmpVal = null;
        for (int i = 0; i < size; i++) {
            tmpVal = entry.getFirstValue(envs[i]);
            if (null != tmpVal) {
                al.add(new GtAttr(envs[i], new GtValue(tmpVal)));
            }
        }
    }

    /**
     * Runs at most once while the shared flag stays true. The flag is set before any page runs, so
     * a nested call during population returns at once. Each page gets updatePage and then
     * gtNextPerformed in wizard order, and the mode picks the data pages or the log page. Finally
     * furthestPageIndex is set to MYSQL_REC_ADVANCED_OPTS + 1, so every page counts as reached.
     */
    @Override
    protected void updatePages(GtActionEvent e) {

        if (isAllPagesPopulatedOnce) {
            return;
        }
        isAllPagesPopulatedOnce = true;

        MySQLPluginPage tmpPage = pages.get("page_mysql_install");
        tmpPage.updatePage(e);
        tmpPage.gtNextPerformed(e);

        tmpPage = pages.get("page_object_type");
        tmpPage.updatePage(e);
        tmpPage.gtNextPerformed(e);

        if (!isRestoreBinLogsOnly) {
            tmpPage = pages.get("page_recover_operations");
            tmpPage.updatePage(e);
            tmpPage.gtNextPerformed(e);

            tmpPage = pages.get("page_data_recover_opts");
            tmpPage.updatePage(e);
            tmpPage.gtNextPerformed(e);
        } else {
            tmpPage = pages.get("page_log_recover_opts");
            tmpPage.updatePage(e);
            tmpPage.gtNextPerformed(e);
        }

        tmpPage = pages.get("page_advanced_opts");
        tmpPage.updatePage(e);
        tmpPage.gtNextPerformed(e);

        furthestPageIndex = framework_common_idx_high;

    }

    @Override
    protected String getPageNameFromHyperlink(String hyperlinkName) {
        if (hyperlinkName == null) {
            return null;
        }

        if (hyperlinkName.equals(MYSQLRecoverConst.GTA_MYSQL_WIZ_INSTALL_CARD_SIDEBAR)) {
            return "page_mysql_install";
        }
        if (hyperlinkName.equals(MYSQLRecoverConst.GTA_MYSQL_WIZ_RECOVER_TYPE_CARD_SIDEBAR)) {
            return "page_object_type";
        }
        if (hyperlinkName.equals(MYSQLRecoverConst.GTA_MYSQL_WIZ_RECOVER_OPERATIONS_CARD_SIDEBAR)) {
            return "page_recover_operations";
        }
        if (hyperlinkName.equals(MYSQLRecoverConst.GTA_MYSQL_WIZ_DATA_RECOVER_OPTS_CARD_SIDEBAR)) {
            return "page_data_recover_opts";
        }
        if (hyperlinkName.equals(MYSQLRecoverConst.GTA_MYSQL_WIZ_LOG_RECOVER_OPTS_CARD_SIDEBAR)) {
            return "page_log_recover_opts";
        }
        if (hyperlinkName.equals(MYSQLRecoverConst.GTA_MYSQL_WIZ_ADVANCED_OPTS_CARD_SIDEBAR)) {
            return "page_advanced_opts";
        }
        return null;

    }


    @Override
    public boolean verifyOSUser(String osUserName, String dataDir) {
        // Build the query message
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("message type", new GtValue("MYSQLRA_MESSAGE_VERIFY_OS_USER")));

        if (!Utils.isNullEmptyString(osUserName)) {
            query.addAttr(new GtAttr("MYSQL_OS_USER", new GtValue(osUserName)));
        } else {
            Debug.println(1, "OS username is null.");
            return false;
        }

        if (!Utils.isNullEmptyString(dataDir)) {
            query.addAttr(new GtAttr("MYSQL_BACKUP_DATADIR", new GtValue(dataDir)));
        }

        // Execute the sendRemoteAgentMessage method
        try {
            Vector<String> types = new Vector<String>();
            getInteraction().sendRemoteAgentMessage(query, types);
        } catch (Exception e) {
            GwtDialog.exceptionDialog(this.getInteraction().getServiceProvider(), e);
            Debug.println(1, "An exception while validating OS username.");
            return false;
        }
        return true;
    }

    @Override
    public void prepareQueryMsg(GtObject query) {
        query.addAttr(new GtAttr("MYSQLRA_NW_SERVER", new GtValue(server)));
        query.addAttr(new GtAttr("MYSQLRA_NW_CLIENT", new GtValue(client)));
    }
}
