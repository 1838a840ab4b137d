/*
 * Holds the wizard state for backing up or recovering an SAP system on Oracle, and turns it into
 * configuration file text, RAP entries and recovery review text. The constructor learns from the
 * interaction type whether this is the recovery wizard, reads the client OS type and path
 * separator, and asks the remote agent for the names of additional parameters. Wizard pages fill
 * the fields through setters, convertToRapVal writes four entries (SBCFG, GENCFG, ADDCFG,
 * INTERNALCFG) that convertFromRapVal reads back, and restoreCommonAttribute is shared with the
 * recovery-side restore. listVisibilityObjects fetches the tablespace and datafile tree and caches
 * it until clearVisibilityCache runs. On the recovery side getReviewContentsForRecover fills the
 * command buffers that generateRecoveryRapEntry later stores. Most methods expect a current Oracle
 * home and SID to be set first.
 */
package COM.ralvarex.remagents.sapra.common;

import static COM.ralvarex.remagents.common.Utils.compare;
import static COM.ralvarex.remagents.common.Utils.compareCase;
import static COM.ralvarex.remagents.common.Utils.isNullEmptyString;
import static COM.ralvarex.remagents.common.Utils.lockboxHostRetrieveSecret;
import static COM.ralvarex.remagents.common.Utils.lockboxHostStoreSecret;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentRecoverWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.RapVal.RapValEntry;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.common.ora.OraSID;
import COM.ralvarex.remagents.common.ora.OracleHome;
import COM.ralvarex.remagents.sapra.recover.SAPORecoverPluginConstants;
import COM.ralvarex.util.Debug;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class SAPConfig {
    /**
     * Channel to the remote agent and to the UI service provider used for dialogs;
     * setInteractionApi only ever replaces it with a non-null value, so every remote call in this
     * class goes through the last interaction supplied.
     */
    private RemoteAgentWizardInteractionApi interaction;
    /**
     * Owning plugin; isSnapshotSelected, setBackupDbType in create mode, exportConfigFile and the
     * recovery RAP methods all call into it, so it must be assigned before any of them run.
     */
    SAPPlugin plugin = null;
    /**
     * Attributes queued by setExtendedAttributes and moved into the next visibility query by
     * getExtendedAttributes, so each queued attribute reaches exactly one request.
     */
    private GtAttrList ExtendedAttributes;
    /**
     * Set by the constructor from the interaction type; it limits parameter discovery to
     * predefined names, makes getBackupObjsNetService return the SID name, and keeps TNS_ADMIN out
     * of visibility queries and out of the saved state.
     */
    public boolean isRecoveryWizard = false;
    /**
     * Client path separator from FsUtils; stays null if the OS query fails, and is used to build
     * the shared library path and to cut the directory off relocated datafile names.
     */
    String pathSep = null;
    /**
     * Overwritten by every getssName call, so a value set through setSsName is only seen until
     * that getter runs.
     */
    String ssName = null;
    /**
     * When true, generateAddCfgRapEntry adds the predefined environment values (client name for
     * virtual hosts, shared library path) to the stored parameters before exporting them.
     */
    private boolean typicalBackup = true;
    private String templateSbgCfg = null;
    private String templateGenUtl = null;
    /**
     * Every known home: the discovered ones plus any added through addOraHome or
     * setCurrentOracleHome; oraHomesDiscovered below holds only the ones passed to setOraHomes.
     */
    private List<OracleHome> oraHomes = new ArrayList<>();
    private List<OracleHome> oraHomesDiscovered = new ArrayList<>();
    /**
     * Home used by setCurrentOracleSID, the visibility query and all generators; null until
     * setCurrentOracleHome or a restore sets it, and getCurrentOraSID returns null while it is.
     */
    private OracleHome currentOracleHome;
    private String tnsAdmin = "";
    private String sapDataHome;
    /**
     * Default NLS_LANG; getNlsLang and setNlsLang fall back to this same string whenever the value
     * is null or empty.
     */
    private String nlsLang = "AMERICAN_AMERICA.US7ASCII";
    private String brToolsDir;
    private String brToolsConfigFile;
    private String osUser;
    private String osPassword;
    /**
     * True when database credentials are in use; written to the INTERNALCFG entry as db_cred_used
     * and set on restore whenever an ORACLE_USR is found.
     */
    private boolean useDBAuth = false;
    /**
     * Stored as pwd_warning_disable in the INTERNALCFG entry and read back from it by
     * convertFromRapValtoInternalCfg.
     */
    public boolean disabledPopUpApplyPwdWarning = false;
    /**
     * Snapshot of credentials as restored from the RAP entry, keyed OS_USR, OS_USR_PASSWD,
     * ORACLE_USR, ORACLE_USR_PASSWD and ORACLE_SERVICE; isOsCredChanged and isDBCredChanged
     * compare the live values against it, and convertFromRapValToSBCFG clears it before each
     * restore.
     */
    private HashMap<String, String> storedLockBoxInfo = new HashMap<>();
    /**
     * Set when reading a password from the lockbox throws; nothing in this class sets it back to
     * false.
     */
    public boolean lockBoxCheckFailed = false;
    public boolean isCPRSelected = false;
    private BackupObjects backupObjects = new BackupObjects();
    private boolean excludeIndexes = false;
    /**
     * First attribute list of the last successful visibility reply, the root of the
     * tablespace/datafile tree; null means the next listVisibilityObjects call must query the
     * agent.
     */
    public GtAttrList dbObjectsCache = null;
    /**
     * The remaining attribute lists of that same reply, one per restarted backup; the recovery
     * review adds one extra command for each element.
     */
    public Vector<GtAttrList> cprObjectsCache = null;
    /**
     * Object selection tied to one OraSID; null until setCurrentOracleSID runs, and
     * setBackupDbType and addOracleObject dereference it.
     */
    private OracleObjects oracleObjects = null;
    /**
     * Archived redo log options: selection, log count, delete flag, sequential and snapshot flags,
     * read and written through the redo-related accessors below.
     */
    private ArchivedRedoLogs redo = new ArchivedRedoLogs();
    private String additionalBrarchiveOptions = null;
    /**
     * Data options as strings plus the SAP backup type; setBackupDbType writes backupType directly
     * when a logs-only backup is created.
     */
    private BackupOptions bkOptions = new BackupOptions();
    private LoadBalancing lBalancing = new LoadBalancing();
    /**
     * Stored as spec_loc_sap_logs; restoreCommonAttribute clears it before reading the entry, so
     * an entry without that key leaves it false.
     */
    private boolean logCheck = false;
    private LogLocsAdditEnvs logLocsAdditEnvs = new LogLocsAdditEnvs();
    private String remagentHost = "";
    /**
     * Fixed-size list view of LogLocsAdditEnvs.validatedEnvs; only parameter names found in it are
     * checked by validateAdditEnv.
     */
    private List<String> validatedEnvsList = Arrays.asList(LogLocsAdditEnvs.validatedEnvs);
    private String preCmd = "";
    private String postCmd = "";
    private String nmsapUtilFile;
    private String nsrSapCfgFile;
    private boolean osWindows = true;
    /**
     * Last entry built by the matching get...RapEntry method; each getter regenerates its entry,
     * so these fields only hold the latest result.
     */
    RapValEntry SbgCfgRapEntry = null;
    RapValEntry GenCfgRapEntry = null;
    RapValEntry AddCfgRapEntry = null;
    RapValEntry NSRInternalOptRapEntry = null;
    private boolean isBackupTypeOnline = false;
    private boolean isRestartedBackup = false;
    private boolean isPartialBackup = false;
    public String dateFormatOfHistoryBackup = "yyyy-MM-dd HH:mm:ss";
    /**
     * Start time of the chosen backup, stored as brlog_s_start_time in the recovery entry and
     * parsed back on restore.
     */
    public long longBeginTime = 0;
    public boolean useLastBackup = false;
    public boolean includePartialBackup = false;
    public boolean includeFailedBackup = false;
    /**
     * Whether the whole database or only part of it is chosen for recovery; drives '-m ALL' versus
     * per-object restore contents, the point-in-time flavour and BKUP_OBJECTS in the recovery
     * entry.
     */
    private DbSelectStatus dbSelectStatus = DbSelectStatus.DB_FULLY_SELECTED;
    private RecoveryType recoveryType = RecoveryType.COMPLETE_DATABASE_RECOVERY;
    /**
     * Only returned by getRecoveryTypeRadioSelection when the recovery type is none of the three
     * mapped types, that is RESTORE_ONLY.
     */
    private String strRecoveryTypeRadioSelection = null;
    private GtValueList detailedDbObjects = null;
    /**
     * Backup chosen by the user; getReviewContentsForRecover derives the -b backup name from it
     * unless the latest backup is requested.
     */
    private GtAttrList SelectedBackup = null;
    /**
     * Preformatted point-in-time value put after -pit, -scn or -seq; which of those flags appear
     * depends on longTime, longSCN and longSEQ being positive.
     */
    private String pitOption = null;
    /**
     * Starts at the time option until setRecPITOptionSelection or a restore of the recovery entry
     * changes it.
     */
    private String strPITTypeRadioSelection = SAPORecoverPluginConstants.SAP_RADIO_PIT_TIME;
    public long longTime = 0L;
    public long longSCN = 0L;
    public long longSEQ = 0L;
    /**
     * Restore contents in two forms: HTML lines for the review and '*'-separated text for the RAP
     * entry; generateRestoreContents rebuilds both on each call.
     */
    private StringBuilder strBufferRestoreContentsForReview = new StringBuilder();
    private StringBuilder strBufferRestoreContentsForRap = new StringBuilder();
    /**
     * '-A "NAME=VALUE"' options built from additional parameters in snapshot mode and returned by
     * getCommandLineOptions.
     */
    private StringBuilder strBufferCommandLineOptions = new StringBuilder();
    /**
     * Command options in '*'-separated form for the RAP entry; generateBrtoolCmdOptions appends to
     * it on every call, with '#' between commands, and only getReviewContentsForRecover empties
     * it.
     */
    private StringBuilder strBufferOptionsForRap = new StringBuilder();
    /**
     * Set by generateBrtoolCmdUserOption when the command uses the database user name; stored as
     * USE_DATABASE_AUTH in the recovery entry.
     */
    boolean useUseDBAuth = false;
    /**
     * Relocated datafiles as [old name, new name] pairs; while it is empty, a full-database
     * selection restores everything with '-m ALL' and a single -b option.
     */
    public Vector<String[]> newDfLocs = null;
    /**
     * Tablespace/datafile name to backup name pairs collected by saveBackupName for restarted
     * backups; updateBackupName applies them to the detailed tree.
     */
    public Vector<String[]> tbsBackupName = new Vector<>();
    public Vector<String[]> dfBackupName = new Vector<>();

    public SAPConfig(SAPPlugin plugin, RemoteAgentWizardInteractionApi interaction) {

        // The interaction is stored first because the OS probe, the agent host lookup and
        // parameter discovery below all use it.
        setInteractionApi(interaction);

        // plugin must be assigned before LogLocsAdditEnvs is built below, since isSnapshotSelected
        // asks the plugin.
        this.plugin = plugin;
        setOSTypePathSep(new FsUtils(interaction));

        remagentHost = interaction.getRemoteAgentHost();

        // Only a recovery-wizard interaction marks this as a recovery configuration; every other
        // interaction type means backup configuration.
        if (interaction instanceof RemoteAgentRecoverWizardInteractionApi)
            isRecoveryWizard = true;
        else
            isRecoveryWizard = false;

        // Replaces the field's default instance with one built for this wizard kind and snapshot
        // mode.
        logLocsAdditEnvs = new LogLocsAdditEnvs(isRecoveryWizard, isSnapshotSelected());
        this.ExtendedAttributes = new GtAttrList();

        // Failures are dropped here as well as inside discoverAdditionalParms, leaving the
        // parameter name lists as they were before construction.
        try {
            // Discover and cache 'recognized', 'blocked' and 'predefined' parms from the
            // plug-in
            discoverAdditionalParms();
        } catch (Exception e) {
            // We can tolerate missing this
        }

        // Starts empty so the newDfLocs.size() checks in the recovery code never meet null.
        newDfLocs = new Vector<>();
    }

    /**
     * Get Remote agent host name from interaction.
     */
    public String getRemagentHost() {
        return this.remagentHost;
    }

    /**
     * Set interaction object.
     */
    public void setInteractionApi(RemoteAgentWizardInteractionApi interaction) {
        // A null argument is ignored and the previous interaction kept.
        if (interaction != null)
            this.interaction = interaction;
    }

    /**
     * Set OS type and Path separator Notes: the OS type can be UNIX or Windows in
     * current platform
     */
    public void setOSTypePathSep(FsUtils fsUtil) {
        try {
            // Anything other than a 'Unix' match counts as Windows, so an unknown OS type string
            // yields osWindows = true.
            if (compareCase("Unix", fsUtil.getOSType()))
                osWindows = false;
            else
                osWindows = true;
            // If getOSType or getPathSep throws, osWindows keeps its previous value (true by
            // default) and pathSep may stay null.
            pathSep = fsUtil.getPathSep();
        } catch (Exception e) {
            // Ignore if unable to get the client os type.
        }
    }

    /**
     * Get Path separator
     */
    public String getPathSeparator() {
        return this.pathSep;
    }

    /**
     * Return if OS is windows type;
     */
    public boolean isOSWindows() {
        return osWindows;
    }

    /**
     * Sets the backup option whether typical or custom
     */
    public void setTypicalBackup(boolean typicalBackup) {
        this.typicalBackup = typicalBackup;
    }

    /**
     * Returns whether this is typical or custom oracle backup
     */
    public boolean isTypicalBackup() {
        return typicalBackup;
    }

    /**
     * Sets the supplied array as the list of discovered oracle homes.
     *
     * @param oraHomes is an array of discovered oracle homes.
     */
    public void setOraHomes(OracleHome[] oraHomes) {
        // Both lists are cleared first so a new discovery replaces the earlier one instead of
        // appending to it.
        this.oraHomes.clear();
        oraHomesDiscovered.clear();

        for (int i = 0; i < oraHomes.length; i++) {
            this.oraHomes.add(oraHomes[i]);
            this.oraHomesDiscovered.add(oraHomes[i]);
        }
    }

    /*
     * Add a new oracle home to the list of oracle homes
     *
     * @param oraHome is the OracleHome object to be added
     */
    public void addOraHome(OracleHome oraHome) {
        // Null homes are dropped; duplicates are not checked here, setCurrentOracleHome does that
        // by path.
        if (oraHome != null)
            this.oraHomes.add(oraHome);
    }

    /**
     * Returns the list of oracle homes.
     *
     * @return An array of class OracleHome objects.
     */
    public OracleHome[] getOraHomes() {
        // toArray builds a new array on each call, so callers can't change the list through it,
        // though the OracleHome objects themselves are shared.
        return this.oraHomes.toArray(new OracleHome[0]);
    }

    /**
     * Returns the list of discovered oracle homes.
     *
     * @return An array of class OracleHome objects.
     */
    public OracleHome[] getOraHomesDiscovered() {
        return this.oraHomesDiscovered.toArray(new OracleHome[0]);
    }

    /**
     * Returns the current Oracle Home.
     *
     *
     * @return the OracleHome object for current Oracle Home.
     */
    public OracleHome getCurrentOracleHome() {
        return currentOracleHome;
    }

    /**
     * Sets the supplied oracle home path as the new Current Oracle Home. If an
     * oracle home with the supplied path does not exists then this will be added to
     * the oracle home list.
     *
     * @param oraHome is the Oracle Home path.
     */
    public void setCurrentOracleHome(String oraHome) {
        // Find if oracle home exists already
        for (int i = 0; i < this.oraHomes.size(); i++) {
            OracleHome oh = this.oraHomes.get(i);
            // Paths are matched with String.equals, so case and trailing separators must match
            // exactly; a matched home is reused with the SIDs it already holds.
            if (oraHome.equals(oh.getPath())) {
                this.currentOracleHome = oh;
                oh.setActive(null);
                return;
            }
        }

        // No home with that path exists: a new one becomes current and is appended to oraHomes,
        // not to the discovered list.
        this.currentOracleHome = new OracleHome(oraHome);
        this.addOraHome(this.currentOracleHome);
    }

    /**
     * Clears all the cache for SID/netwroks and database objects.
     */
    public void clearVisibilityCache(boolean keepBkObjsRecord) {
        // The user changed his/her selection so discard the cache
        if (!keepBkObjsRecord)
            this.backupObjects.reset();
        // Dropping both caches makes the next listVisibilityObjects call query the agent again,
        // and a null oracleObjects makes the next setCurrentOracleSID build a fresh selection.
        this.oracleObjects = null;
        this.dbObjectsCache = null;
        this.cprObjectsCache = null;

    }

    /**
     * Sets the supplied oracle SID as the new current Oracle SID for current Oracle
     * Home. If an oracle SID does not exist under the current Oracle Home then this
     * SID will be added.
     *
     * @param oraSID is the oracle SID to be set as current SID.
     */
    public void setCurrentOracleSID(String oraSID) {
        // Requires a current Oracle home, so setCurrentOracleHome must be called first; the OS
        // type is passed along with the SID name to the lookup.
        currentOracleHome.setActive_OsType(oraSID, osWindows);
        OraSID sid = currentOracleHome.getActive();

        // The SID was not found under the home: it is added and activated again so sid refers to
        // the new object.
        if (sid == null) {
            OraSID newSid = new OraSID(oraSID);
            this.currentOracleHome.addSID(newSid);
            currentOracleHome.setActive_OsType(oraSID, osWindows);
            sid = currentOracleHome.getActive();
        }

        // The selection is kept only when it already belongs to this same OraSID instance
        // (reference comparison), so re-selecting the current SID does not wipe the chosen
        // objects.
        if (oracleObjects != null && oracleObjects.getOraSID() == sid)
            return;

        // Changing the current Oracle SID resets the oracle objects
        oracleObjects = new OracleObjects(sid);
    }

    /**
     * Returns the current Oracle SID for the current Oracle Home.
     *
     * @return The OraSID object for current oracle sid.
     */
    public OraSID getCurrentOraSID() {
        return (currentOracleHome == null) ? null : currentOracleHome.getActive();
    }

    /**
     * Sets the TNS_ADMIN.
     */
    public void setTnsAdmin(String tnsAdmin) {
        this.tnsAdmin = tnsAdmin;
    }

    /**
     * Returns the TNS_ADMIN.
     */
    public String getTnsAdmin() {
        return this.tnsAdmin;
    }

    /**
     * Sets the SAP data home. save default sap log locations
     */
    public void setSAPDataHome(String sapHome) {

        // An unchanged value returns early so default log locations are not recomputed; otherwise
        // the defaults are derived from the new home before it is stored.
        if (compareCase(this.sapDataHome, sapHome))
            return;
        setDefaultSapLogLocs(sapHome);
        this.sapDataHome = sapHome;
    }

    /**
     * Returns the SAP data home.
     */
    public String getSAPDataHome() {
        return this.sapDataHome;
    }

    /**
     * Sets brToolsDir.
     */
    public void setBRToolsDir(String brToolsDir) {
        this.brToolsDir = brToolsDir;
    }

    /**
     * Returns brtoolsDir.
     */
    public String getBRToolsDir() {
        return brToolsDir;
    }

    /**
     * Sets brToolsConfigFile.
     */
    public void setBRToolsConfigFile(String brToolsConfigFile) {
        this.brToolsConfigFile = brToolsConfigFile;
    }

    /**
     * Returns brToolConfigFile.
     */
    public String getBRToolsConfigFile() {
        return brToolsConfigFile;
    }

    public void setOSUser(String osUser) {
        this.osUser = osUser;
    }

    public String getOSUser() {
        return this.osUser;
    }

    public void setOSPassword(String osPassword) {
        this.osPassword = osPassword;
    }

    public String getOSPassword() {
        return this.osPassword;
    }

    /**
     * Sets the database backup type.
     */
    public void setBackupDbType(long backupDbType, boolean keepRedoBkRecord) {
        // Requires oracleObjects to exist, so setCurrentOracleSID must run first. The redo
        // selection survives only when keepRedoBkRecord is true, which restoreCommonAttribute
        // relies on after it has already read LOGS from BKUP_OBJECTS.
        backupObjects.setBackupType(backupDbType);
        // When selection logs/ reset redo configuration
        if (!keepRedoBkRecord)
            redo.setSelected(false);
        oracleObjects.setSelected(false);

        // A logs-only backup forces the redo selection on and copies the plugin's snapshot mode
        // into it; in create mode the SAP backup type is also forced to offline. A tablespace type
        // selects the Oracle objects instead.
        if (backupDbType == SAPPluginConstants.SAP_CONST_BACKUPTYPE_ARCHIVEDLOGS) { // logs backup type, make sure redo logs backup
                                  // option is enabled
            redo.setSnapshot(this.isSnapshotSelected());
            redo.setSelected(true);
            if (plugin.isCreate()) // set BkType in bkOptions
                bkOptions.backupType = SAPPluginConstants.SAP_CONST_BACKUP_OFFLINE;
        } else if (backupDbType == SAPPluginConstants.SAP_CONST_BACKUPTYPE_TABLESPACES)
            oracleObjects.setSelected(true);
    }

    /**
     * Return the database backup type.
     */
    public long getBackupDbType() {
        return backupObjects.getBackupType();
    }

    /**
     * Sets the flag whether to exclude pure index.
     */
    public void setExcludePureIndex(boolean excludeIndexes) {
        this.excludeIndexes = excludeIndexes;
    }

    /**
     * Returns the flag whether to exclude pure index.
     */
    public boolean getExcludePureIndex() {
        return this.excludeIndexes;
    }

    /**
     * Sets the Oracle backups database backup netService.
     */
    public void setCurrentOraNetService(String netService) {
        // Requires a current SID. Writing the name to both the SID and the backup objects keeps
        // them equal, which is what the cache check in listVisibilityObjects compares.
        getCurrentOraSID().setNetService(netService);
        setBackupObjsNetService(netService);
    }

    /**
     * Returns the Oracle backups database backup netService.
     */
    public String getCurrentOraNetService() {
        // Falls back to the SID name when no net service is set, e.g. SID PRD with an empty net
        // service gives PRD; the result is null only when no SID is current.
        OraSID sid = getCurrentOraSID();
        if (sid == null)
            return null;

        String netService = sid.getNetService();
        if (isNullEmptyString(netService))
            netService = sid.getName();

        return netService;
    }

    /**
     * Adds the supplied name to the oracle objects list.
     *
     * @param object is the name of the object to be added.
     */
    public void addOracleObject(String object) {
        this.oracleObjects.addObject(object);
    }

    /**
     * Sets the backup objects under BackupObjects
     */
    public void setBackupObjects(BackupObjects backupObjs) {
        backupObjects = backupObjs;
    }

    /**
     * Returns the backup objects
     */
    public BackupObjects getBackupObjects() {
        return backupObjects;
    }

    /**
     * Sets the dbObjects tree set based on database backup type.
     */
    public void setBackupObjsTreeSet(String type, Vector<String> set) {
        // Type names are compared case-sensitively and unknown types are ignored. TABLESPACE and
        // DATAFILE replace the earlier list; DATABASE only marks a full selection and leaves both
        // lists as they are.
        if (type.equals("TABLESPACE")) {
            backupObjects.resetBackupObjectsTbs();
            backupObjects.setBackupObjectTbsStr(set);
        } else if (type.equals("DATAFILE")) {
            backupObjects.resetBackupObjectsDf();
            backupObjects.setBackupObjectDf(set);
        } else if (type.equals("DATABASE")) {
            backupObjects.setFullDBSelected();
        }
    }

    /**
     * Sets the oracle backup netService.
     */
    public void setBackupObjsNetService(String netService) {
        backupObjects.setNetService(netService);
    }

    /**
     * Returns the backup objects netService.
     */
    public String getBackupObjsNetService() {
        // In the recovery wizard the SID name serves as the net service, and a current SID is
        // required.
        if (isRecoveryWizard)
            return getCurrentOraSID().getName();
        else
            return backupObjects.getNetService();
    }

    /**
     * Resets backup objects from BackupObjects
     */
    public void emptyBackupObjsTree() {
        backupObjects.resetBackupObjectsDf();
        backupObjects.resetBackupObjectsTbs();
    }

    /**
     * Set the backup archived redo logs option
     */
    public void setBackupArchivedRedo(boolean bkpRedo) {
        this.redo.setSelected(bkpRedo);
    }

    /**
     * Returns the backup archived redo logs option
     */
    public boolean isBackupArchivedRedoSelected() {
        // True either when redo logs were chosen explicitly or when the backup type itself is
        // logs-only.
        return this.redo.getSelected() || this.getBackupDbType() == SAPPluginConstants.SAP_CONST_BACKUPTYPE_ARCHIVEDLOGS;
    }

    /**
     * Set number of lastest logs to be backed up
     */
    public void setNumberOfLogs(Integer logs) {
        this.redo.setNumberOfLogs(logs);
    }

    /**
     * Returns number of lastest logs to be backed up
     */
    public Integer getNumberOfLogs() {
        return this.redo.getNumberOfLogs();
    }

    /**
     * Set true if backup archive redo logs to be deleted
     */
    public void setDeleteBkpdLogs(boolean deleteBkpd) {
        this.redo.setDeleteLogs(deleteBkpd);
    }

    /**
     * Returns true if backup archive redo logs to be deleted
     */
    public boolean getDeleteBkpdLogs() {
        return this.redo.getDeleteLogs();
    }

    /**
     * Set the sequential archive logs
     */
    public void setSequentialArchiveLogs(boolean seq) {
        this.redo.setSequential(seq);
    }

    /**
     * Returns the sequential archive logs
     */
    public boolean isSequentialArchiveLogs() {
        return this.redo.isSequential();
    }

    /**
     * Set the snapshot archive logs backup option
     */
    public void setSnapshotArchiveLogsBackup(boolean snap) {
        this.redo.setSnapshot(snap);
    }

    /**
     * Returns whether snapshot archive logs backup is selected.
     */
    public boolean isSnapshotArchiveLogsBackup() {
        return this.redo.isSnapshot();
    }

    /**
     * Returns additional archivelog options
     *
     *
     */
    public String getAdditionalBrarchiveOptions() {
        return additionalBrarchiveOptions;
    }

    /**
     * Sets additional archivelog options
     *
     * @param brarchiveOptions
     */
    public void setAdditionalBrarchiveOptions(String brarchiveOptions) {
        this.additionalBrarchiveOptions = brarchiveOptions;
    }

    /**
     * Sets SAP backup type.
     */
    public void setSAPBkType(long bkType) {
        this.bkOptions.backupType = bkType;
    }

    /**
     * Returns sap backup type
     */
    public long getSAPBkType() {
        return this.bkOptions.backupType;
    }

    /**
     * Sets backup options
     */
    public void setDataOptions(boolean aesEncr, boolean compress, boolean checkSum) {
        this.bkOptions.setDataOptions(aesEncr, compress, checkSum);
    }

    public void setDataOptions(String aesEncrStr, String compressStr, String checkSumStr) {
        this.bkOptions.setDataOptions(aesEncrStr, compressStr, checkSumStr);
    }

    /**
     * Returns backup options
     */
    public boolean[] getDataOptions() {
        // Order is encryption, compression, checksum, and only a 'TRUE' string sets a flag; e.g.
        // only compressStr TRUE gives {false, true, false}.
        boolean[] opts = { false, false, false };
        if (compare(this.bkOptions.aesEncryptStr, "TRUE")) {
            opts[0] = true;
        }
        if (compare(this.bkOptions.compressStr, "TRUE")) {
            opts[1] = true;
        }
        if (compare(this.bkOptions.checkSumStr, "TRUE")) {
            opts[2] = true;
        }
        return opts;
    }

    /**
     * Set additional Br*Backup options
     */
    public void setAddBrBKOpts(String optsStr) {
        this.bkOptions.setAddBrBkOptsStr(optsStr);
    }

    public String getAddBrBkOptsStr() {
        return this.bkOptions.getAddBrBkOptsStr();
    }

    /**
     * Sets number of simultaneous save sets or save streams to send to the server
     */
    public void setParallelism(int parallelism) {
        // Each load-balancing accessor creates a default LoadBalancing when the field is null, so
        // none of them fails on a missing object.
        if (lBalancing == null)
            lBalancing = new LoadBalancing();
        this.lBalancing.setParallelism(parallelism);
    }

    /**
     * Returns parallelism level
     */
    public int getParallelism() {
        if (lBalancing == null)
            lBalancing = new LoadBalancing();
        return this.lBalancing.getParallelism();
    }

    /**
     * Sets the flag for whether to group files
     */
    public void setGroupFiles(boolean groupFiles) {
        if (lBalancing == null)
            lBalancing = new LoadBalancing();
        this.lBalancing.setGroupFiles(groupFiles);
    }

    /**
     * Returns the flag for whether to group files
     */
    public boolean getGroupFiles() {
        if (lBalancing == null)
            lBalancing = new LoadBalancing();
        return this.lBalancing.getGroupFiles();
    }

    /**
     * Sets number of backup savesets generated for a backup
     */
    public void setSavesetNumber(int savesetNumber) {
        if (lBalancing == null)
            lBalancing = new LoadBalancing();
        this.lBalancing.setSavesetNumber(savesetNumber);
    }

    /**
     * Returns number of save sets
     */
    public int getSavesetNumber() {
        if (lBalancing == null)
            lBalancing = new LoadBalancing();
        return this.lBalancing.getSavesetNumber();
    }

    /**
     * Set the maximum size in MB of the save set grouping.
     */
    public void setSavesetSize(int savesetSize) {
        if (lBalancing == null)
            lBalancing = new LoadBalancing();
        this.lBalancing.setSavesetSize(savesetSize);
    }

    /**
     * Returns maximum size in MB of the save set grouping
     */
    public int getSavesetSize() {
        if (this.lBalancing == null)
            lBalancing = new LoadBalancing();
        return this.lBalancing.getSavesetSize();
    }

    /**
     * Set the choice in UI for specifiying SAP log locations
     */
    public void setLogChecked(boolean isLocChecked) {
        logCheck = isLocChecked;
    }

    /**
     * Returns whether log locations have been specified
     */
    public boolean getLogChecked() {
        return this.logCheck;
    }

    /**
     * Set SAP Log location
     */
    public void setSapLogLoc(String logType, String logLoc) {
        this.logLocsAdditEnvs.setLoc(logType, logLoc);
    }

    /**
     * Returns SAP Log location
     */
    public String getSapLogLoc(String logType) {

        // The separator is copied only while logLocsAdditEnvs has none, so one set through
        // setSapLogPathSep is kept.
        if (isNullEmptyString(logLocsAdditEnvs.pathSep))
            logLocsAdditEnvs.setPathSep(this.getPathSeparator());

        return logLocsAdditEnvs.getLoc(logType);
    }

    /**
     * Set SAP Log path separator
     */
    public void setSapLogPathSep(String pathSep) {
        this.logLocsAdditEnvs.setPathSep(pathSep);
    }

    /**
     * Set default locations for SAP logs
     */
    public void setDefaultSapLogLocs(String sapHome) {

        // Same separator check as in getSapLogLoc, done before the data home is handed to the
        // location holder.
        if (isNullEmptyString(logLocsAdditEnvs.pathSep))
            logLocsAdditEnvs.setPathSep(this.getPathSeparator());

        logLocsAdditEnvs.setSapDataHome(sapHome);
    }

    /**
     * Set all SAP Log locations
     */
    public void setAllSapLogLocs(HashMap<String, String> keyLocPairs) {
        logLocsAdditEnvs.setAllLocs(keyLocPairs);
    }

    /**
     * Get all SAP Log locations
     */
    public HashMap<String, String> getAllSapLogLocs() {
        return logLocsAdditEnvs.getAllLogLocs();
    }

    /**
     * Get all default SAP Log locations
     */
    public HashMap<String, String> getAllDefaultSapLogLocs() {
        // Same lazy separator copy, done before the default locations are listed.
        if (isNullEmptyString(logLocsAdditEnvs.pathSep))
            logLocsAdditEnvs.setPathSep(this.getPathSeparator());

        return logLocsAdditEnvs.getAllDefaultLogLocs();
    }

    /**
     * Reset all SAP Log locations
     */
    public void resetAllSapLogLocs() {
        logLocsAdditEnvs.resetLocsMap();
    }

    /**
     * Set additional environments
     */
    public void setAllSapAdditEnvs(GtAttrList envsObj) {
        this.logLocsAdditEnvs.setAllAdditEnv(envsObj);
    }

    /**
     * Returns additional environments set
     */
    public GtAttrList getAllAdditEnvsObj() {
        return this.logLocsAdditEnvs.getAllAdditEnvObj();
    }

    /**
     * Return whether to use brexec to execute Br*Tools commands.
     */
    public boolean isBrExecInUse() {
        // Read straight from the holder's field; nothing in this class sets it.
        return this.logLocsAdditEnvs.isBrExecUsed;
    }

    /**
     * Return the pre command string
     */
    public String getPreCmd() {
        return preCmd;
    }

    /**
     * Set the pre command option
     */
    public void setPreCmd(String thePreCmd) {
        this.preCmd = thePreCmd;
    }

    /**
     * Return the post command string
     */
    public String getPostCmd() {
        return this.postCmd;
    }

    /**
     * Set the post command option
     */
    public void setPostCmd(String thePostCmd) {
        this.postCmd = thePostCmd;
    }

    /**
     * Clear saved backup names
     */
    public void clearSavedBackupName() {
        // Both lists are only ever appended to by saveBackupName, so they need clearing before the
        // names of another backup set are gathered.
        dfBackupName.clear();
        tbsBackupName.clear();
    }

    /**
     * Sends one 'retrieve_additional_parms' request and feeds the name lists of the reply to
     * LogLocsAdditEnvs. A failed send, or a reply without a first object or attribute list,
     * returns silently and leaves the name lists untouched.
     */
    protected void discoverAdditionalParms() throws Exception {

        GtObjectList res = null;
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("message type", new GtValue("retrieve_additional_parms")));
        query.addAttr(new GtAttr("is_recovery", new GtValue(isRecoveryWizard)));

        Vector<String> types = new Vector<>();
        types.addElement("retrieve_additional_parms"); /* return type for sendRemoteAgentMessage */

        try {
            res = interaction.sendRemoteAgentMessage(query, types);
        } catch (Exception e) {
            return;
        }

        if (res == null || res.objectAt(0) == null || res.objectAt(0).getAttrList() == null)
            return;

        GtAttrList attrs = res.objectAt(0).getAttrList();

        // Predefined names are read in both wizards.
        GtValueList vlist = attrs.getValueListForAttr("predefined_parms");
        updateParmslist(vlist, "predefined_parms");

        if (isRecoveryWizard)
            // Only care predefined_params in recovery
            return;

        // Recognized and blocked names are only gathered for the backup configuration wizard,
        // since recovery returned above.
        vlist = attrs.getValueListForAttr("recognized_parms");
        updateParmslist(vlist, "recognized_parms");

        vlist = attrs.getValueListForAttr("blocked_parms");
        updateParmslist(vlist, "blocked_parms");
    }

    /**
     * A missing list leaves the stored names alone; null and blank values are skipped, and a list
     * with no usable names is still passed on as an empty vector.
     */
    private void updateParmslist(GtValueList vlist, String type) {
        if (vlist == null)
            return;

        Enumeration<GtValue> e = vlist.elements();

        Vector<String> names = new Vector<>();
        while (e.hasMoreElements()) {
            GtValue name = e.nextElement();
            if (name != null && !isNullEmptyString(name.getStringValue()))
                names.add(name.getStringValue());
        }
        // Called on the class, so the names are not stored in this instance but by
        // LogLocsAdditEnvs.
        LogLocsAdditEnvs.updateAdditionalParmsName(names, type);
    }

    /**
     * Validate the specified values of braruch addtional paramaters
     *
     * @param name:  parameter name
     * @param value: parameter value
     * @return
     */
    public int validateAdditEnv(String name, String value, boolean errorMsgDisplay) {

        // if name is empty, return 0, not validated
        if (isNullEmptyString(name))
            return 0;

        // Returns 0 (not checked), -1 (invalid) or 1 (valid). Blank names and names outside
        // validatedEnvsList are never checked and give 0.
        if (!validatedEnvsList.contains(name))
            return 0;

        // A checked name with an empty value is invalid but shows no dialog.
        if (isNullEmptyString(value))
            return -1;

        // A space in NSR_TMP_UTL_FILE_DIR is rejected with a dialog even when errorMsgDisplay is
        // false; e.g. '/tmp/my dir' returns -1.
        if (compareCase(name, "NSR_TMP_UTL_FILE_DIR") && !isNullEmptyString(value) && value.contains(" ")) {
            String[] args = { null, null };
            args[0] = name;
            args[1] = value;

            GwtDialog.exceptionDialog(interaction.getServiceProvider(),
                    new Exception(MessageFormat.format(SAPWizMsgs.SAPWIZ_MSG_PATH_CONTAINS_SPACE_PARM, (Object[]) args)));

            return -1;
        }

        Vector<String> files = new Vector<>();
        files.add(value);
        GtAttrList objlist = null;
        try {
            // The agent resolves the path; a null host sends to the default agent. If the question
            // can't be asked, a message is shown and 0 is returned, so the value counts as
            // unchecked rather than wrong.
            objlist = getCanonPathIsRawFS(files, true, null);
        } catch (Exception e) {
            GwtDialog.messageDialog(interaction.getServiceProvider(), e.getLocalizedMessage());
            return 0;
        }

        try {
            // Both lists come from the reply of getCanonPathIsRawFS; only index 0 is read below
            // because exactly one path was sent.
            GtValueList canon_paths_vll = objlist.findAttr("canon path").getValueList();
            GtValueList isRaw_vll = objlist.findAttr("israw filesystem").getValueList();

            String[] args = { null, null };
            GtValue newCpathVl = null;
            GtValue fsTypeVl = null;

            newCpathVl = canon_paths_vll.elementAt(0);
            fsTypeVl = isRaw_vll.elementAt(0);

            // Valid only if the agent returned a non-empty canonical path and the file type equals
            // the directory constant; a missing type value throws and lands in the catch below,
            // which returns 0.
            if (newCpathVl == null || isNullEmptyString(newCpathVl.getStringValue()) || fsTypeVl.getIntValue() != SAPWizConsts.NMSAP_FTYPE_DIR) {
                args[0] = name;
                args[1] = value;
                if (errorMsgDisplay)
                    GwtDialog.exceptionDialog(interaction.getServiceProvider(),
                            new Exception(MessageFormat.format(SAPWizMsgs.SAPWIZ_MSG_INVALID_DIR, (Object[]) args)));
                return -1;
            }
        } catch (Exception e) {
            return 0;
        }

        return 1;

    }

    /**
     * Set and get absolute path of file nmsap.util
     */
    public void setNMSAPUtilFile(String utilFile) {
        this.nmsapUtilFile = utilFile;
    }

    public String getNMSAPUtilFile() {
        return this.nmsapUtilFile;
    }

    /**
     * Set and get absolute path of file nsrsap.cfg
     */
    public void setNsrSAPCfgFile(String cfgFile) {
        this.nsrSapCfgFile = cfgFile;
    }

    public String getNsrSAPCfgFile() {
        return this.nsrSapCfgFile;
    }

    /**
     * Asks the agent to close the Oracle session opened for the visibility query; it needs a
     * current home and SID.
     */
    protected void disconnectOracleInstance() throws Exception {

        GtObject query = new GtObject();

        OraSID sid = getCurrentOraSID();
        OracleHome home = getCurrentOracleHome();
        String oracle_home = home.getPath();
        String username = sid.getUserName();
        String userpar = sid.getPassword();
        String sid_name = sid.getName();

        // Send the disconnect request only when the connection information is complete
        if (oracle_home == null || username == null || userpar == null)
            return;

        query.addAttr(new GtAttr("message type", new GtValue("ora disconnect")));
        query.addAttr(new GtAttr("oracle_home", new GtValue(oracle_home)));
        query.addAttr(new GtAttr("instance_name", new GtValue(sid_name)));

        // Empty list of reply types: no answer is read, and any error is ignored.
        Vector<String> types = new Vector<>();
        /* return type for sendRemoteAgentMessage */
        try {
            interaction.sendRemoteAgentMessage(query, types);
        } catch (Exception e) { // Ignore the exception
        }

    }

    /**
     * add extended attributes to collection
     */
    public void setExtendedAttributes(GtAttr attr) {
        // Queued until the next getExtendedAttributes call moves it into a query.
        this.ExtendedAttributes.addAttr(attr);
    }

    /**
     * pop extended attributes to input object
     */
    public void getExtendedAttributes(GtObject query) {
        // Removes from the front until empty, so attributes keep their order in the query and are
        // sent only once.
        while (this.ExtendedAttributes.size() > 0) {
            GtAttr attr = this.ExtendedAttributes.remove(0);
            query.addAttr(attr);
        }
    }

    /**
     * Retrieve the visibility tree from the oracle server. This list can be
     * retrieved from the cache when possible.
     *
     * @param netServiceName: The nets service being accessed.
     * @param aTnsAdmin:      TNS_ADMIN if it is specified
     * @return The attribute list containing the oracle objects or null.
     */
    public GtAttrList listVisibilityObjects(String netServiceName, String aTnsAdmin) throws Exception {
        // Returns the cached tree or asks the agent for it. The request carries the Oracle home,
        // net service, NLS_LANG, optional TNS_ADMIN and credentials; the session is closed on
        // success and on failure; and the reply must belong to the current SID. Needs a current
        // home and SID.
        Debug.println(6, "SAPConfig: Enter listVisibilityObjects()");

        // Check if the SID/Net Service name is OK
        if (isNullEmptyString(netServiceName)) {
            Debug.println(2, "Netservice name is not valid.");
            return null;
        }

        // At this point check if discovered objects can be used, if not try to
        // obtain them
        if (dbObjectsCache != null && compare(getCurrentOraSID().getNetService(), netServiceName)
                && compare(getBackupObjsNetService(), netServiceName)) {
            // A cache hit needs both the SID and the backup objects to record the requested net
            // service, which setCurrentOraNetService below makes true after a good fetch.
            Debug.println(2, "Use cached objects.");
            return dbObjectsCache;
        }

        // From here on dbObjectsCache stays null until the request below succeeds, so a failed
        // request leaves nothing for a later call to take from the cache.
        dbObjectsCache = null;

        if (this.interaction == null) {
            Debug.println(2, "The connection to the framework is broken.");
            return null;
        }

        // prepare the request
        GtObjectList res = null;
        GtObject query = new GtObject();

        query.addAttr(new GtAttr("message type", new GtValue("visibility")));

        // Any queued extended attributes join this request and leave the queue.
        getExtendedAttributes(query);

        query.addAttr(new GtAttr("oracle_home", new GtValue(this.currentOracleHome.getPath())));
        query.addAttr(new GtAttr("instance_name", new GtValue(netServiceName)));
        query.addAttr(new GtAttr("ora_nls_lang", new GtValue(this.getNlsLang())));

        if (!isRecoveryWizard && !isNullEmptyString(aTnsAdmin)) // Only save non-default tns_admin in cfg file
            query.addAttr(new GtAttr("tns_admin", new GtValue(aTnsAdmin)));

        Debug.println(2, "Query Msg: " + query.toString());

        GtAttr userAttr = null;
        GtAttr passAttr = null;
        GtAttr passMetaAttr = null;
        // Database credentials are sent when both user name and password are set; otherwise the OS
        // user is sent, with its password only on Windows clients.
        if (!isNullEmptyString(getCurrentOraSID().getUserName())
                && !isNullEmptyString(getCurrentOraSID().getPassword())) {
            userAttr = new GtAttr("credentials user", new GtValue(getCurrentOraSID().getUserName()));
            passAttr = new GtAttr("credentials pass", new GtValue(getCurrentOraSID().getPassword()));
            passMetaAttr = new GtAttr("credentials pass", 6);
            query.addAttr(userAttr);
            query.addAttr(passAttr);
            // The password attribute is also passed to interaction.setEncrAttr, through a second
            // attribute of the same name.
            interaction.setEncrAttr(query, new GtAttrList(passMetaAttr));
        } else {
            userAttr = new GtAttr("credentials user", new GtValue(osUser));
            query.addAttr(userAttr);
            if (isOSWindows()) {
                passAttr = new GtAttr("credentials pass", new GtValue(osPassword));
                passMetaAttr = new GtAttr("credentials pass", 6);
                query.addAttr(passAttr);
                interaction.setEncrAttr(query, new GtAttrList(passMetaAttr));
            }
        }

        Vector<String> types = new Vector<>();
        types.addElement("database");  /* return type for sendRemoteAgentMessage */
        try {
            res = interaction.sendRemoteAgentMessage(query, types);
        } catch (Exception e) {
            // The session is closed before the error is passed on, so a failed fetch does not
            // leave it open.
            disconnectOracleInstance();
            throw e;
        }

        // disconnect before proceeding further, cannot interrupt the task beyond this
        // point
        disconnectOracleInstance();

        // A missing reply or first object gives null; dbObjectsCache is already null, so nothing
        // from an earlier fetch remains.
        if (res == null || res.objectAt(0) == null || res.objectAt(0).getAttrList() == null) {
            Debug.println(2, "Unable to obtain databse objects.");
            return null;
        }
        Debug.println(6, "The database objects info:" + res.toString());
        GtValue vl = res.objectAt(0).getAttrList().getSingleValueForAttr("db_instance_name");
        // Without db_instance_name in the reply, the requested net service name is used as the
        // instance name.
        String instanceName = (vl == null) ? netServiceName : vl.getStringValue();

        // The instance must match the current SID name: compare is always applied, and on
        // non-Windows clients compareCase as well. A mismatch shows a dialog and returns null, so
        // a net service that points at another database is refused.
        if ((!compare(getCurrentOraSID().getName(), instanceName))
                || (!isOSWindows() && !compareCase(getCurrentOraSID().getName(), instanceName))) {
            Object[] args = { instanceName, getCurrentOraSID().getName() };
            GwtDialog.exceptionDialog(interaction.getServiceProvider(),
                    new Exception(MessageFormat.format(SAPWizMsgs.SAPWIZ_NOT_MATCHING_NETSERVICE_FOR_SID, args)));

            Debug.println(2, "The databse objects do not belong to the required database.");
            return null;
        }

        // Sets the current NetService name
        setCurrentOraNetService(netServiceName);

        // Every reply object is kept, then the first becomes dbObjectsCache and is removed; e.g.
        // three objects leave the tree in dbObjectsCache and two restarted-backup lists in
        // cprObjectsCache.
        cprObjectsCache = new Vector<>();
        // get the dbObjects for first call
        for (int i = 0; i < res.size(); i++)
            cprObjectsCache.add(res.objectAt(i).getAttrList());

        dbObjectsCache = cprObjectsCache.firstElement(); // dbObjectCache now holds first objects list
        cprObjectsCache.remove(0); // after processed, remove it from the vector

        // TNS_ADMIN is saved only after a successful fetch, and only in the backup wizard.
        if (!isRecoveryWizard)     //TNS_ADMIN was not reset for recovery
            setTnsAdmin(aTnsAdmin);

        Debug.println(6, "SAPConfig: Exit listVisibilityObjects()");

        return dbObjectsCache;
    }

    /**
     * return selected Datafile list
     */
    public Vector<String> getSelectedDatafileList() {
        // Picks datafiles for the current selection: no cache or no tablespace selection means all
        // datafiles, an explicit datafile selection wins, and otherwise each selected tablespace
        // is expanded from the cached tree.
        GtAttrList al = dbObjectsCache;
        BackupObjects bobjs = null;
        Vector<String> selectedTbs = null;
        Vector<String> datafiles = null;

        // With no cache, getAllDatafileList(null) fetches the tree from the agent.
        if (al == null)
            return getAllDatafileList(al);

        bobjs = getBackupObjects();
        if (bobjs == null)
            return null;

        GtValueList vl_tbs = al.getValueListForAttr("children");
        if (vl_tbs == null)
            return null;

        selectedTbs = bobjs.getBackupObjectTbs();
        if (selectedTbs == null)
            return getAllDatafileList(al);

        // A non-empty explicit datafile list is returned as is, without checking it against the
        // tree.
        datafiles = bobjs.getBackupObjectDf();
        if (datafiles != null && datafiles.size() > 0)
            return datafiles;

        // Each selected name is matched against the tree's tablespace names and names not found
        // add nothing; e.g. selecting SYSTEM whose children are sys1.dbf and sys2.dbf yields those
        // two files.
        datafiles = new Vector<>();
        for (String selectedTbsName : selectedTbs) {
            // if the selected table name is not listed in dbObjects, it is
            // invalid
            for (GtValue tbs_iter : vl_tbs) {
                GtAttrList tbs_iter_al = tbs_iter.getAttrListValue();
                if (tbs_iter_al == null)
                    continue;

                GtValue tbs_iter_val = tbs_iter_al.getSingleValueForAttr("name");
                if (tbs_iter_val == null)
                    continue;

                String tbs_iter_name = tbs_iter_val.getStringValue();
                if (tbs_iter_name == null)
                    continue;

                // entire tbs selected
                if (!tbs_iter_name.equals(selectedTbsName))
                    continue;

                // list appropriate datafiles from sel tbs here
                GtValueList df_list = tbs_iter_al.getValueListForAttr("children");
                // A tablespace node without children contributes no datafiles.
                if (df_list == null)
                    continue;

                for (GtValue df_iter : df_list) {
                    GtAttrList df_al = df_iter.getAttrListValue();
                    if (df_al == null)
                        continue;

                    GtValue df_val = df_al.getSingleValueForAttr("name");
                    if (df_val == null)
                        continue;

                    datafiles.add(df_val.getStringValue());
                }
            }
        }

        return datafiles;
    }

    /**
     * Returns list of all datafiles (from root down to tablespace to datafile
     * level).
     *
     * @param allNodes is the attribute list where list of all datafiles can be
     * passed optionally.
     *
     * @return The list of all datafiles in the tree.
     */
    public Vector<String> getAllDatafileList(GtAttrList allNodes) {
        // Lists every datafile under every tablespace of the tree, fetching the tree first when
        // none is given.
        Vector<String> datafiles = new Vector<>();
        String dfname, tbs_name;

        if (allNodes == null) {
            // get a list of all tablespaces and datafiles for the database
            try {
                // Fetch errors show a dialog and return an empty list instead of throwing.
                allNodes = listVisibilityObjects(this.getCurrentOraNetService(), this.getTnsAdmin());
            } catch (Exception e) {
                GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
                return datafiles;
            }
        }

        if (allNodes == null)
            return datafiles;

        // Walks the root's children (tablespaces) and each one's children (datafiles) in tree
        // order, collecting datafile names only.
        GtValueList nodes = allNodes.getAttr("children").getValueList();
        tbs_name = null;
        dfname = null;

        // add all datafiles from all tbs
        if (nodes != null && nodes.size() > 0) {
            for (int i = 0; i < nodes.size(); i++) {
                GtAttrList al = nodes.valueAt(i).getAttrListValue();
                tbs_name = al.getSingleValueForAttr("name").getStringValue();
                Debug.println(2, "getting datafiles for: " + tbs_name);
                GtValueList children = al.getValueListForAttr("children");
                if (children != null && children.size() > 0) {
                    for (int j = 0; j < children.size(); j++) {
                        GtAttrList al2 = children.valueAt(j).getAttrListValue();
                        dfname = al2.getSingleValueForAttr("name").getStringValue();
                        Debug.println(2, "getting datafile: " + dfname);
                        datafiles.add(dfname);
                    }
                }
            }
        }
        return datafiles;
    }

    /**
     * Returns NLS_LANG for the Oracle Home.
     */
    public String getNlsLang() {
        // A blank value is repaired on read as well, so callers never get an empty NLS_LANG.
        if (isNullEmptyString(nlsLang))
            nlsLang = "AMERICAN_AMERICA.US7ASCII";

        return nlsLang;
    }

    /**
     * Sets NLS_LANG for the Oracle Home.
     */
    public void setNlsLang(String nls) {
        if (isNullEmptyString(nls))
            nlsLang = "AMERICAN_AMERICA.US7ASCII";
        else
            nlsLang = nls;
    }

    /**
     * Return canonicalized path names and checking if it is raw filesystem.
     *
     * @param locs path names to be checked.
     *
     * @return: return null is path is not valid; paths names and isRaw items
     *          otherwise
     */
    public GtAttrList getCanonPathIsRawFS(Vector<String> locs, boolean checkIsRaw, String host) throws Exception {

        // Asks the agent, or the given host, to canonicalize the paths and, when checkIsRaw is
        // set, report each path's file system type; the first attribute list of the reply holds
        // the 'canon path' and 'israw filesystem' lists that validateAdditEnv reads.
        GtObject query = new GtObject();
        GtObjectList res = null;
        GtValueList pathNames_vll = new GtValueList();

        // Null or empty input returns null without contacting the agent.
        if (locs == null || locs.size() == 0)
            return null;

        if (checkIsRaw)
            query.addAttr(new GtAttr("message type", new GtValue("get_israw_fs_canon_path")));
        else
            query.addAttr(new GtAttr("message type", new GtValue("get_canon_path")));
        for (int i = 0; i < locs.size(); i++) {
            pathNames_vll.addValue(new GtValue(locs.elementAt(i)));
        }

        // All paths go in one 'attr_file' attribute, one value per path.
        GtAttr pathNames_attr = new GtAttr("attr_file");
        pathNames_attr.addValueList(pathNames_vll);
        query.addAttr(pathNames_attr);

        Vector<String> types = new Vector<>();
        types.addElement("israw filesystem and cannon path");
        try {
            // A null host uses the interaction's default target; otherwise the message goes to
            // that host's nsrsapra service.
            if (host == null)
                res = interaction.sendRemoteAgentMessage(query, types);
            else
                res = interaction.sendRemoteAgentMessage(host, "nsrsapra", query, types);
        } catch (Exception e) {
            throw e;
        }

        System.out.println("OracleRecConfig, getCanonFsType, getting " + res.objectAt(0).toString());

        return res.objectAt(0).getAttrList();
    }

    /**
     * return if the selected common is deduplication
     */
    public Boolean getDedupFlag() {
        return interaction.isDedupBackupEnabled();
    }

    /**
     * Return SAP save set name
     */
    public String getssName() {
        // Always rebuilds the name from the current SID, e.g. SID PRD gives 'backint:PRD',
        // replacing anything set by setSsName.
        OraSID sid = getCurrentOraSID();
        String sidName = (sid == null) ? null : sid.getName();
        ssName = "backint:" + sidName;
        return this.ssName;
    }

    /**
     * set SAP save set name
     */
    public void setSsName(String name) {
        ssName = name;
    }

    /**
     * set SBGCFG template
     */
    public void setSBGCfgTemplate(String template) {
        templateSbgCfg = template;
    }

    /**
     * set GENUTL template
     */
    public void setGenUtlTemplate(String template) {
        templateGenUtl = template;
    }

    /**
     * get SBGCFG template
     */
    public String getSBGCfgTemplate() {
        return templateSbgCfg;
    }

    /**
     * get GENUTL template
     */
    public String getGenUtlTemplate() {
        return templateGenUtl;
    }

    /**
     * Set use DB auth flag
     */
    public void setUseDBAuth(boolean use) {
        useDBAuth = use;
    }

    /**
     * Return use DB auth flag
     */
    public boolean getUseDBAuth() {
        return useDBAuth;
    }

    /**
     * Return Backup options
     */
    public BackupOptions getBackupOptions() {
        return this.bkOptions;
    }

    /**
     * Return configuration in the nmsap.util file
     */
    public String generateUtilFile() {
        // Builds the utility file text: a header, then checksum, compression and encryption only
        // when their option is 'TRUE', save set count, parallelism and size only when positive,
        // the group-by-file-system line always, dedup settings, additional parameters, and client
        // and server names.
        StringBuffer utilFile = new StringBuffer(
                "###########################################################################\n" + "#\n"
                        + "# This is the <init>.utl file.\n" + "#\n"
                        + "# This file contains settings for the NetWorker Module for SAP (NMSAP).\n"
                        + "#\n" + "# Note: Comments have a \"#\" in the first column.\n" + "#\n"
                        + "###########################################################################\n\n");

        BackupOptions bkOpts = getBackupOptions();

        // 1. Check if checksum is enabled
        if (compare(bkOpts.checkSumStr, "TRUE")) {
            utilFile.append(
                    "# Default value: no\n" + "# Valid value: no or yes\n"
                            + "# Set to 'yes' if you want client-side software checksum.\n"
                            + "# Checksum is not performed unless this parameter is set to 'yes'.\n"
                            + "#\n" + "# For example:\n" + "# NSR_CHECKSUM = yes\n");
            // The stored option string is written as is, so the line reads 'NSR_CHECKSUM = TRUE'.
            utilFile.append("NSR_CHECKSUM = " + bkOpts.checkSumStr + "\n\n");
        }
        // 2. Check if compression is enabled
        if (compare(bkOpts.compressStr, "TRUE")) {
            utilFile.append(
                    "# Default value: no\n" + "# Valid value: no or yes\n"
                            + "# Set to 'yes' if you want client-side software compression.\n"
                            + "# Compression is not performed unless this parameter is set to 'yes'.\n"
                            + "# This parameter is mutually exclusive with 'NSR_CHECKSUM' and "
                            + "'NSR_AES_ENCRYPTION'.\n"
                            + "# The priority order is: 'NSR_COMPRESSION', 'NSR_CHECKSUM', "
                            + "'NSR_AES_ENCRYPTION'.\n"
                            + "# If you set all these parameters to 'yes', "
                            + "then only compression is performed.\n" + "#\n" + "# For example:\n"
                            + "# NSR_COMPRESSION = yes\n");
            utilFile.append("NSR_COMPRESSION = " + bkOpts.compressStr + "\n\n");
        }
        // 3. Check if encryption is enabled
        if (compare(bkOpts.aesEncryptStr, "TRUE")) {
            utilFile.append(
                    "# Default value: no\n" + "# Valid value: no or yes\n"
                            + "# Set to 'yes' if you want client-side software encryption.\n"
                            + "# Encryption is not performed unless this parameter is set to 'yes'.\n"
                            + "#\n" + "# For example:\n" + "# NSR_AES_ENCRYPTION = yes\n");
            utilFile.append("NSR_AES_ENCRYPTION = " + bkOpts.aesEncryptStr + "\n\n");
        }
        // 4. Save set number
        if (getSavesetNumber() > 0) {
            utilFile.append(
                    "# Default value: 20\n" + "# Valid value: Integer greater than 0\n"
                            + "# Specifies the number of save sets.\n"
                            + "# This parameter will be ignored if 'SS_GROUP_BY_FS' is set to 'yes'.\n"
                            + "#\n" + "# For example:\n" + "# NSR_SAVESET_NUM = 20\n");
            // Zero or negative counts leave the whole block out.
            utilFile.append("NSR_SAVESET_NUM = " + getSavesetNumber() + "\n\n");
        }
        // 5. Paralelism number
        if (getParallelism() > 0) {
            utilFile.append(
                    "# Default value: 8\n" + "# Valid value: Integer greater than 0\n"
                            + "# Specifies the number of simultaneous save sets or save streams to send "
                            + "to the server.\n"
                            + "# Ensure that the server and devices are configured to support at least\n"
                            + "# as many streams.\n" + "#\n" + "# For example:\n" + "# NSR_PARALLELISM = 8\n");
            utilFile.append("NSR_PARALLELISM = " + getParallelism() + "\n\n");
        }
        // 6. Group save sets by file system
        utilFile.append("# Default value: no\n" + "# Valid value: no or yes\n"
                + "# Specifies to group the save sets by file system.\n"
                + "# If set to yes, the NSR_SAVESET_NUM parameter will be ignored.\n" + "#\n" + "# For example:\n"
                + "# SS_GROUP_BY_FS = yes\n");
        // Always written, as TRUE or FALSE, from the group-files flag.
        utilFile.append("SS_GROUP_BY_FS = " + (getGroupFiles() ? "TRUE" : "FALSE") + "\n\n");

        // 7. Save set size
        if (getSavesetSize() > 0) {
            utilFile.append(
                    "# Default value: 0\n" + "# Valid value: Integer greater than 0\n"
                            + "# Specifies the maximum size in MB of the save set grouping. If this parameter is not"
                            + " set,\n" + "# then the sizing is unlimited.\n" + "#\n" + "# For example:\n"
                            + "# ss_size_max = 4096\n");
            utilFile.append("ss_size_max = " + getSavesetSize() + "\n\n");
        }

        // Dedup lines are added when the interaction reports a dedup backup; the node line only
        // when a node name is known.
        if (interaction.isDedupBackupEnabled()) {
            utilFile.append("# These parameters are used for manual deduplication backups.\n"
                    + "# They are mandatory if deduplication backup is required.\n" + "#\n" + "# For example:\n"
                    + "# NSR_AES_ENCRYPTION = TRUE\n");
            String dedupNodeName = interaction.getDedupNodeName();
            utilFile.append("NSR_DEDUP_BACKUP = TRUE\n");
            if (!isNullEmptyString(dedupNodeName))
                utilFile.append("NSR_DEDUP_NODE = " + dedupNodeName + "\n");
            utilFile.append("\n");
        }

        // 8. Additional parameters
        if (getAllAdditEnvsObj() != null) {
            utilFile.append("# CONFIG_OPTIONAL_ADDIT_OPTS specifies additional configuration options if required.\n"
                    + "# This is an optional parameter.\n" + "#\n");
            // A clone is iterated, so the stored parameter list is left as it is.
            GtAttrList allEnvs = (GtAttrList) getAllAdditEnvsObj().clone();
            for (GtAttr attr1 : allEnvs) {
                String name = attr1.getName();
                GtValueList vlList = attr1.getValueList();
                // Only the first value of each parameter is written; a parameter without a value
                // list becomes empty and is skipped.
                String value = (vlList == null) ? "" : vlList.getFirstValue().getStringValue();

                // SAPSWITCH is left out here; it travels in the SBCFG entry instead.
                if (!isNullEmptyString(name) && !isNullEmptyString(value) && !compare(name, "SAPSWITCH")) {
                    utilFile.append(name + " = " + value + "\n");
                }
            }
        }

        // The cast needs a configuration-wizard interaction, so this generator belongs to the
        // backup wizard.
        if (Utils.isDDEnabled((RemoteAgentConfigWizardInteractionApi) interaction))
            utilFile.append("NSR_DEVICE_INTERFACE=DATA_DOMAIN\n");
        String client = interaction.getRemoteAgentHost();
        if (!isNullEmptyString(client))
            utilFile.append("NSR_CLIENT = " + client + "\n");
        // The server name comes from the node behind the interaction, which must be a
        // RapResourceNode.
        String server = ((RapResourceNode) interaction.getNode()).getServer();
        if (!isNullEmptyString(server))
            utilFile.append("NSR_SERVER = " + server + "\n");
        return utilFile.toString();
    }

    /**
     * Return configuration in the nsrsapsv.cfg file
     */
    public String generateCfgFile() {
        // Builds nsrsapsv.cfg text from the current home, SID, NLS_LANG, data home, BR*Tools
        // paths, backup objects, backup type, log locations, pre and post commands, log options
        // and additional parameters. A current Oracle home and SID must be set.
        StringBuffer cfgFile = new StringBuffer(
                "###########################################################################\n"
                        + "# This is the <nsrsapsv.cfg> file.\n" + "#\n"
                        + "# This file contains settings for the NetWorker Module for SAP\n"
                        + "# (NMSAP) used during scheduled backups.\n" + "#\n"
                        + "# Note: Comments have a \"#\" in the first column.\n" + "#\n"
                        + "# To use this configuration file for backup, specify the operating system and \n"
                        + "# database credentials by running the command \"nsrsapadm -P < Oracle | HANA > -z configuration_file\".\n"
                        + "#\n" + "###########################################################################\n\n");

        String value = null;

        // -- Oracle_home
        cfgFile.append(
                "# ORACLE_HOME is a required environment variable. This should be set to the\n"
                        + "# value of ORACLE_HOME for the Oracle instance that will be backed up.\n" + "#\n");
        cfgFile.append("ORACLE_HOME = " + this.getCurrentOracleHome().getPath() + "\n\n");

        // -- ORACLE_SID
        cfgFile.append(
                "# ORACLE_SID specifies system ID (SID) of the Oracle instances to be backed up. If\n"
                        + "# this parameter is specified here, backint will use the value of this\n"
                        + "# parameter for the Oracle SID. If this parameter is not specifed here, the\n"
                        + "# Oracle SID will be obtained from the save set name you entered when this\n"
                        + "# client was configured in the NetWorker software. For example, if you\n"
                        + "# entered backint:SAP:online_backup for the save set name during client\n"
                        + "# configuration and you do not specify a value for ORACLE_SID in this file,\n"
                        + "# then SAP will be used for the Oracle SID. This parameter is only required\n"
                        + "# if you want to override the SID value specified by the save set name.\n"
                        + "#\n");
        cfgFile.append("ORACLE_SID = " + this.getCurrentOraSID().getName() + "\n\n");

        // -- NLS_LANG
        cfgFile.append("# NLS_LANG is a required environment variable. The format should be:\n"
                + "# LANGUAGE_TERRITORY.CHARACTERSET\n"
                + "# Refer to the Oracle documentation for more information on this variable.\n" + "#\n");
        cfgFile.append("NLS_LANG = " + this.getNlsLang() + "\n\n");

        // -- SAPDATA HOME
        cfgFile.append(
                "# SAPDATA_HOME specifies the full path for the root directory of the database datafiles.\n"
                        + "# This is a required parameter.\n" + "#\n");
        cfgFile.append("SAPDATA_HOME = " + this.sapDataHome + "\n\n");

        // -- SAP_BIN
        cfgFile.append(
                "# SAP_BIN specifies the path to where the BR*Tools and backint binaries are\n"
                        + "# installed. This path will be added to the PATH environment variable\n"
                        + "# so that the BR*Tools and backint binaries can be found.\n"
                        + "# This is a required parameter.\n" + "#\n");
        cfgFile.append("SAP_BIN = " + this.getBRToolsDir() + "\n\n");

        // SAP_CONFIG
        value = getBRToolsConfigFile();
        // SAP_CONFIG is written only when a BR*Tools profile is set.
        if (!isNullEmptyString(value)) {
            cfgFile.append(
                    "# SAPDATA_HOME specifies the full path of the BR*Tools initialization profile.\n"
                            + "# This is a required parameter only if the file is not located in the SAP default "
                            + "location\n"
                            + "# $ORACLE_HOME/dbs or %ORACLE_HOME%\\database or it has a non-default name format (init<DBSID>.sap).\n"
                            + "#\n");
            cfgFile.append("SAP_CONFIG = " + value + "\n\n");
        }

        // -- Database Backup options
        cfgFile.append("# BKUP_OBJECTS defines the type of database objects to be backed up.\n"
                + "# The parameter setting has the following format:\n"
                + "#\tBKUP_OBJECTS = [LOGS, ]{DB | DB_EXCLUDE_IDX | LOGS_ONLY | TBLPS_DF}\n"
                + "# The following values are mutually exclusive and only one of them may be specified: DB,\n"
                + "# DB_EXCLUDE_IDX, LOGS_ONLY, TBLPS_DF. The LOGS keyword is optional and specified only when\n"
                + "# logs are to be backed up.\n" + "# This is a required parameter.\n" + "#\n");
        // Keyword for the numeric backup type, compared below with TBLSP_DF.
        value = BackupObjects.getBKStringType(getBackupObjects().getBackupType());
        GtValueList bkObjs = new GtValueList();
        // LOGS comes first when redo logs are chosen on top of a type that is not logs-only; e.g.
        // redo chosen with a type whose keyword is TBLSP_DF and a full selection gives the values
        // LOGS and DB.
        if (isBackupArchivedRedoSelected() && backupObjects.getBackupType() != SAPPluginConstants.SAP_CONST_BACKUPTYPE_ARCHIVEDLOGS)
            bkObjs.addValue(new GtValue("LOGS"));
        if (!isNullEmptyString(value)) {
            if (compare(value, "TBLSP_DF") && backupObjects.isFullDBBackup())
                bkObjs.addValue(new GtValue("DB"));
            else
                bkObjs.addValue(new GtValue(value));
        }

        if (bkObjs != null && bkObjs.getLength() > 0) {
            cfgFile.append("BKUP_OBJECTS = " + bkObjs.valueListToString() + "\n");
        }

        // Only a tablespace/datafile type writes ORACLE_SERVICE, and only a partial selection
        // lists TABLESPACE and DATAFILE.
        if (compare(value, "TBLSP_DF")) {
            if (!isNullEmptyString(getBackupObjsNetService()))
                cfgFile.append("ORACLE_SERVICE = " + getBackupObjsNetService() + "\n");
            if (!backupObjects.isFullDBBackup()) {
                bkObjs = new GtValueList();
                Vector<String> tbs_list = backupObjects.getTbsList();
                if (tbs_list != null) {
                    for (String tbs : tbs_list)
                        bkObjs.addValue(new GtValue(tbs));
                }
                if (bkObjs != null && bkObjs.getLength() > 0) {
                    cfgFile.append("TABLESPACE = " + bkObjs.valueListToString() + "\n");
                }
                bkObjs = new GtValueList();
                Vector<String> df_list = backupObjects.getDfList();
                if (df_list != null) {
                    for (String df : df_list)
                        bkObjs.addValue(new GtValue(df));
                }
                if (bkObjs != null && bkObjs.getLength() > 0) {
                    // The DATAFILE line has no newline of its own; the blank lines appended after
                    // this block end it.
                    cfgFile.append("DATAFILE = " + bkObjs.valueListToString());
                }
            }

            cfgFile.append("\n\n");
        }

        // Options for Brbackup
        cfgFile.append("# BKUP_TYPE specifies the type of backup to perform.\n" + "# This is a required parameter.\n"
                + "#\n");
        // BKUP_TYPE is always written, from the SAP backup type held in bkOptions.
        cfgFile.append("BKUP_TYPE = " + BackupOptions.getBackupTypeStr(this.getSAPBkType()) + "\n\n");

        // SAP log location
        value = getSapLogLoc("SAPBACKUP");
        if (!isNullEmptyString(value)) {
            cfgFile.append(
                    "# SAPBACKUP specifies the temporary directory to store the backup logs.\n"
                            + "# BR*Tools and backint both use this directory to store their temporary log\n"
                            + "# files. On UNIX systems, the default value is $ORACLE_HOME/sapbackup.\n"
                            + "# On Windows, this is a required parameter. On UNIX, this parameter is only\n"
                            + "# required to store the logs in a non-default directory.\n" + "#\n");
            cfgFile.append("SAPBACKUP = " + value + "\n\n");
        }

        // The explanatory block appears once if any of the four locations is set; each location
        // line follows only when its own value is non-empty.
        if (!isNullEmptyString(getSapLogLoc("SAPARCH")) || !isNullEmptyString(getSapLogLoc("SAPCHECK"))
                || !isNullEmptyString(getSapLogLoc("SAPREORG")) || !isNullEmptyString(getSapLogLoc("SAPTRACE"))) {
            cfgFile.append(
                    "# SAPARCH, SAPREORG, SAPTRACE, and SAPCHECK are SAP environment variables that\n"
                            + "# are normally set in the SAP environment on Windows platforms. These\n"
                            + "# environment variables may be required for brbackup to run properly on Windows.\n"
                            + "# Set these variables only if they are not already set in the Windows system or\n"
                            + "# if their settings must be overridden. Example settings of the parameters are\n"
                            + "# as follows:\n" + "#\n" + "# SAPARCH=d:\\orant\\CER\\saparch\n"
                            + "# SAPREORG=d:\\orant\\CER\\sapreorg\n" + "# SAPTRACE=d:\\orant\\CER\\saptrace\n"
                            + "# SAPCHECK=d:\\orant\\CER\\sapcheck\n");
        }

        value = getSapLogLoc("SAPARCH");
        if (!isNullEmptyString(value))
            cfgFile.append("SAPARCH = " + value + "\n");

        value = getSapLogLoc("SAPCHECK");
        if (!isNullEmptyString(value))
            cfgFile.append("SAPCHECK = " + value + "\n");

        value = getSapLogLoc("SAPREORG");
        if (!isNullEmptyString(value))
            cfgFile.append("SAPREORG = " + value + "\n");

        value = getSapLogLoc("SAPTRACE");
        // Only the last location line adds a blank line after it.
        if (!isNullEmptyString(value))
            cfgFile.append("SAPTRACE = " + value + "\n\n");

        // Options for Pre Cmd
        value = getPreCmd();
        if (!isNullEmptyString(value))
            cfgFile.append("PRECMD = " + value + "\n\n");

        // Options for Post Cmd
        value = getPostCmd();
        if (!isNullEmptyString(value))
            cfgFile.append("POSTCMD = " + value + "\n\n");

        // Options for Brarchive and Brbackup
        cfgFile.append(
                "# CONFIG_OPTIONAL_ADDIT_OPTS specifies additional configuration options if required.\n"
                        + "# This is an optional parameter.\n" + "#\n");
        // Written whenever a positive log count or the delete flag is set.
        if (getNumberOfLogs() != null && getNumberOfLogs().intValue() > 0)
            cfgFile.append("LOGS_NUM = " + getNumberOfLogs().intValue() + "\n");
        if (getDeleteBkpdLogs())
            cfgFile.append("LOGS_DEL = TRUE\n");

        value = this.getAdditionalBrarchiveOptions();
        if (!isNullEmptyString(value))
            cfgFile.append("BRARCHIVE_CLI = " + value + "\n");

        value = this.getAddBrBkOptsStr();
        if (!isNullEmptyString(value))
            cfgFile.append("BRBACKUP_CLI = " + value + "\n");

        cfgFile.append("\n");

        // Additional parameters
        if (getAllAdditEnvsObj() != null) {
            GtAttrList allEnvs = (GtAttrList) getAllAdditEnvsObj().clone();
            for (GtAttr attr1 : allEnvs) {
                String name = attr1.getName();
                GtValueList vlList = attr1.getValueList();
                value = (vlList == null) ? "" : vlList.getFirstValue().getStringValue();

                // Skip NSR_DIRECT_ACCESS
                if (!isNullEmptyString(name) && !isNullEmptyString(value)
                        && name.compareToIgnoreCase("NSR_DIRECT_ACCESS") != 0) {
                    // SAPSWITCH is written here as well; only NSR_DIRECT_ACCESS, in any letter
                    // case, is skipped by the check above.
                    cfgFile.append(name + " = " + value + "\n");
                }
            }
        }

        return cfgFile.toString();
    }

    /**
     * Return SAPSBG.CFG RAP entries
     */
    protected RapValEntry getSBCFGRapEntry() {
        // Each getter rebuilds its entry and keeps the result in the matching field.
        SbgCfgRapEntry = generateSBCFGRapEntry();
        return SbgCfgRapEntry;
    }

    /**
     * Return GENCFG RAP entries
     */
    protected RapValEntry getGenCfgRapEntry() {
        GenCfgRapEntry = generateGenCfgRapEntry();
        return GenCfgRapEntry;
    }

    /**
     * Return ADDCFG RAP entries
     */
    protected RapValEntry getAddCfgRapEntry() {
        AddCfgRapEntry = generateAddCfgRapEntry();
        return AddCfgRapEntry;
    }

    /**
     * Return NSR Internal Opt RAP entries
     */
    protected RapValEntry getInternalOptRapEntry() {
        NSRInternalOptRapEntry = generateInternalOptRapEntry();
        return NSRInternalOptRapEntry;
    }

    /**
     * Return sap configuration entries in rap format stored in SBCFG structure
     */
    protected RapValEntry generateSBCFGRapEntry() {

        String value = null;
        int number = 0;
        // Holds the same settings as nsrsapsv.cfg in key/value form; the OS password is never
        // stored, only the OS_USR_PASSWD_USED flag, and the Oracle password is not stored either.
        RapValEntry entry = new RapValEntry("nsrsapsv.cfg", "SBCFG");

        // Oracle Home
        entry.setValue("ORACLE_HOME", this.getCurrentOracleHome().getPath());

        // oracle sid
        entry.setValue("ORACLE_SID", this.getCurrentOraSID().getName());

        // sapdata home
        entry.setValue("SAPDATA_HOME", this.getSAPDataHome());

        // NLS_LANG
        entry.setValue("NLS_LANG", this.getNlsLang());

        // brtools location
        entry.setValue("SAP_BIN", this.getBRToolsDir());

        // brtool configuration file location
        entry.setValue("SAP_CONFIG", this.getBRToolsConfigFile());

        // Credentials are written only when an OS user is set: ORACLE_USR further needs both
        // database user and password, and the password flag needs a non-empty OS password.
        if (!isNullEmptyString(getOSUser())) {
            entry.setValue("OS_USR", getOSUser());

            // oracle credential
            if (!isNullEmptyString(getCurrentOraSID().getUserName())
                    && !isNullEmptyString(getCurrentOraSID().getPassword())) {
                entry.setValue("ORACLE_USR", getCurrentOraSID().getUserName());
            }

            if (!isNullEmptyString(getOSPassword())) {
                entry.addValue("OS_USR_PASSWD_USED", "TRUE");
            }
        }

        // Backup objects
        value = BackupObjects.getBKStringType(getBackupObjects().getBackupType());
        // LOGS goes in first, then the type keyword is added under the same key, so BKUP_OBJECTS
        // can hold both; a full tablespace selection is recorded as DB.
        if (isBackupArchivedRedoSelected() && backupObjects.getBackupType() != SAPPluginConstants.SAP_CONST_BACKUPTYPE_ARCHIVEDLOGS)
            entry.setValue("BKUP_OBJECTS", "LOGS");
        if (!isNullEmptyString(value)) {
            if (compare(value, "TBLSP_DF") && backupObjects.isFullDBBackup())
                entry.addValue("BKUP_OBJECTS", "DB");
            else
                entry.addValue("BKUP_OBJECTS", value);
        }

        // Specific to tbspc
        if (compare(value, "TBLSP_DF")) {
            // ORACLE_SERVICE is stored here only for a partial selection.
            if (!isNullEmptyString(getBackupObjsNetService()) && !(backupObjects.isFullDBBackup()))
                entry.setValue("ORACLE_SERVICE", getBackupObjsNetService());

            // TNS_ADMIN
            if (!isNullEmptyString(getTnsAdmin()))
                entry.setValue("TNS_ADMIN", getTnsAdmin());
            else if (entry.containsKey("TNS_ADMIN"))
                entry.remove("TNS_ADMIN");

            // Selected tablespace and datafile names are stored one value each, so
            // restoreCommonAttribute can read them back with getValues.
            if (!(backupObjects.isFullDBBackup())) {
                Vector<String> tbs_list = backupObjects.getTbsList();
                if (tbs_list != null) {
                    for (String tbs : tbs_list) {
                        entry.addValue("TABLESPACE", tbs);
                    }
                }
                Vector<String> df_list = backupObjects.getDfList();
                if (df_list != null) {
                    for (String df : df_list) {
                        entry.addValue("DATAFILE", df);
                    }
                }
            }
        }

        // Options specific to Archived Logs
        if (isBackupArchivedRedoSelected()) {
            // Log count, delete flag and brarchive options are stored only when redo logs are
            // backed up; a null count counts as 0 and is left out.
            number = (getNumberOfLogs() == null) ? 0 : getNumberOfLogs().intValue();
            if (number > 0)
                entry.addValue("LOGS_NUM", Integer.toString(number));

            if (getDeleteBkpdLogs())
                entry.addValue("LOGS_DEL", "TRUE");

            value = this.getAdditionalBrarchiveOptions();
            if (!isNullEmptyString(value))
                entry.addValue("BRARCHIVE_CLI", value);
        }

        // Options for Brbackup
        value = BackupOptions.getBackupTypeStr(this.getSAPBkType());
        entry.addValue("BKUP_TYPE", value);

        value = getAddBrBkOptsStr();
        if (!isNullEmptyString(value))
            entry.addValue("BRBACKUP_CLI", value);

        // Location for SAP logs
        entry.addValue("spec_loc_sap_logs", String.valueOf(this.getLogChecked()));

        value = getSapLogLoc("SAPARCH");
        if (!isNullEmptyString(value))
            entry.addValue("SAPARCH", value);

        value = getSapLogLoc("SAPBACKUP");
        if (!isNullEmptyString(value))
            entry.addValue("SAPBACKUP", value);

        value = getSapLogLoc("SAPCHECK");
        if (!isNullEmptyString(value))
            entry.addValue("SAPCHECK", value);

        value = getSapLogLoc("SAPREORG");
        if (!isNullEmptyString(value))
            entry.addValue("SAPREORG", value);

        value = getSapLogLoc("SAPTRACE");
        if (!isNullEmptyString(value))
            entry.addValue("SAPTRACE", value);

        // Pre Command
        value = getPreCmd();
        if (!isNullEmptyString(value))
            entry.addValue("PRECMD", value);

        // Post Command
        value = getPostCmd();
        if (!isNullEmptyString(value))
            entry.addValue("POSTCMD", value);

        // SAPSWITCH is taken from the additional parameters and stored here;
        // generateAddCfgRapEntry leaves it out and convertFromRapValToADDCFG reads it back from
        // this entry.
        GtAttrList advOpts = getAllAdditEnvsObj();
        GtValue gtvalue = (advOpts == null) ? null : advOpts.getSingleValueForAttr("SAPSWITCH");
        value = (gtvalue == null) ? null : gtvalue.getStringValue();
        if (!isNullEmptyString(value))
            entry.addValue("SAPSWITCH", value);

        return entry;
    }

    /**
     * Generates nsrsapsv.cfg and init_oracle_nmsap.utl file
     */
    public void exportConfigFile() {
        // Export utility file
        FsUtils fsUtil = plugin.getFsUtils();

        // Each file is written only when its path is set, and the text comes from
        // plugin.getConfig() rather than from this object; write errors are only logged.
        if (!isNullEmptyString(this.nmsapUtilFile)) {
            GtValueList lines = new GtValueList();
            // The whole file text is passed as one value.
            lines.add(new GtValue(plugin.getConfig().generateUtilFile()));
            try {
                fsUtil.writeFile(this.nmsapUtilFile, lines);
            } catch (Exception e) {
                Debug.println(2, "Unable to export the utility file.");
            }
        }

        // Export nmsap configuration file
        if (!isNullEmptyString(nsrSapCfgFile)) {
            GtValueList lines = new GtValueList();
            lines.add(new GtValue(plugin.getConfig().generateCfgFile()));
            try {
                fsUtil.writeFile(nsrSapCfgFile, lines);
            } catch (Exception e) {
                Debug.println(2, "Unable to export the NMSAP configuration file.");
            }
        }
    }

    /**
     * Return gencfg configuration entries in rap format used for Oracle backup
     */
    private RapValEntry generateGenCfgRapEntry() {
        // Mirrors the utility-file settings: the three data options unless 'NAN', parallelism,
        // group-by-file-system and sequential logs always, save set count and size only when
        // positive.
        RapValEntry entry = new RapValEntry("init_oracle_nmsap.utl", "GENCFG");
        boolean yesNo = false;
        String value = null;

        // 1.Inquire options
        entry.setValue("ps_inquire_mode", value);

        // 2. Restore options
        entry.setValue("ps_restore_mode", value);

        // 3. CheckSum option
        value = getBackupOptions().checkSumStr;
        if (!compare(value, "NAN"))
            entry.setValue("NSR_CHECKSUM", value);

        // 4. Compression option
        value = getBackupOptions().compressStr;
        if (!compare(value, "NAN"))
            entry.setValue("NSR_COMPRESSION", value);

        // 5. Aes Encryption
        value = getBackupOptions().aesEncryptStr;
        if (!compare(value, "NAN"))
            entry.setValue("NSR_AES_ENCRYPTION", value);

        // 6.Backup options
        // parallelism
        int number = getParallelism();
        // Parallelism is written even when it is zero.
        entry.setValue("NSR_PARALLELISM", Integer.toString(number));

        // group files
        yesNo = getGroupFiles();
        value = yesNo ? "TRUE" : "FALSE";
        entry.setValue("SS_GROUP_BY_FS", value);

        // sets number
        number = getSavesetNumber();
        if (number > 0)
            entry.setValue("NSR_SAVESET_NUM", Integer.toString(number));

        // save sets size
        number = getSavesetSize();
        if (number > 0)
            entry.setValue("ss_size_max", Integer.toString(number));

        // sequential archived logs
        yesNo = isSequentialArchiveLogs();
        value = yesNo ? "TRUE" : "FALSE";
        entry.setValue("NSR_ARCH_LOGS_SEQUENTIAL", value);

        return entry;
    }

    /**
     * Return Addtional configuration entries in rap format
     */
    protected RapValEntry generateAddCfgRapEntry() {
        String name = null;
        String value = null;
        GtValueList vlList = null;

        // Builds the additional-parameter entry; in typical mode it first adds predefined values
        // to the stored parameter list, and it returns null when no parameters remain, which
        // convertToRapVal skips.
        RapValEntry entry = new RapValEntry("env.cfg", "ADDCFG");

        // Mutually exclusive between DATA and LOGS
        if (isSnapshotSelected()) {
            // A snapshot client records both data and logs.
            entry.setValue("SNAPSHOT_OBJECTS", "DATA,LOGS");
        }
        // A logs-only backup with snapshot archive logs replaces that with LOGS alone.
        if (isSnapshotArchiveLogsBackup() && SAPPluginConstants.SAP_CONST_BACKUPTYPE_ARCHIVEDLOGS == this.getBackupObjects().getBackupType()) {
            entry.setValue("SNAPSHOT_OBJECTS", "LOGS");
        }

        // Refresh predefined options for typical backup
        if (this.isTypicalBackup()) {
            String[] envs = LogLocsAdditEnvs.predefinedEnvs;
            int size = (envs == null) ? 0 : envs.length;

            // Works on the stored parameter list itself when there is one; a new list is made
            // otherwise.
            GtAttrList additAttrs = this.getAllAdditEnvsObj();
            if (additAttrs == null)
                additAttrs = new GtAttrList();

            // client name for virtual hosts
            String hostName = "" + interaction.getRemoteAgentHost();
            // Virtual hosts get a 'client' parameter with the agent host name.
            if (interaction.isVirtual())
                additAttrs.add(new GtAttr("client", new GtValue(hostName)));

            for (int i = 0; i < size; i++) {
                name = envs[i];
                // Each shared-library variable named in predefinedEnvs gets the Oracle home's lib
                // directory; on Windows getSharedLibPath returns null and nothing is added.
                if (compareCase(name, "LD_LIBRARY_PATH") || compareCase(name, "SHLIB_PATH")
                        || compareCase(name, "LIBPATH")) {
                    value = this.getSharedLibPath();
                    if (!isNullEmptyString(value)) {
                        additAttrs.add(new GtAttr(name, new GtValue(value)));
                    }
                }
            }

            // The list is stored back only when it holds something.
            if (additAttrs != null && additAttrs.size() > 0)
                this.setAllSapAdditEnvs(additAttrs);

        }
        if (this.getAllAdditEnvsObj() == null || this.getAllAdditEnvsObj().size() == 0) {
            return null;
        }

        // Additional parameters
        GtAttrList allEnvs = (GtAttrList) this.getAllAdditEnvsObj().clone();

        // Every remaining parameter with a name and a non-empty first value is copied, except
        // SAPSWITCH, which lives in SBCFG.
        for (GtAttr attr1 : allEnvs) {
            name = attr1.getName();
            vlList = attr1.getValueList();
            value = (vlList == null) ? "" : vlList.getFirstValue().getStringValue();

            if (!isNullEmptyString(name) && !isNullEmptyString(value) && !compare(name, "SAPSWITCH"))
                entry.setValue(name, value);
        }

        return entry;
    }

    /**
     * Return internal configuration entries in rap format
     */
    private RapValEntry generateInternalOptRapEntry() {
        // Two flags, always written as TRUE or FALSE.
        RapValEntry entry = new RapValEntry("internal.cfg", "INTERNALCFG");

        if (this.disabledPopUpApplyPwdWarning)
            entry.setValue("pwd_warning_disable", "TRUE");
        else
            entry.setValue("pwd_warning_disable", "FALSE");

        if (this.useDBAuth)
            entry.setValue("db_cred_used", "TRUE");
        else
            entry.setValue("db_cred_used", "FALSE");
        return entry;
    }

    /**
     * Return sap configuration entries in rap format
     */
    public RapVal convertToRapVal() {
        // Entries are added in the order SBCFG, GENCFG, ADDCFG, INTERNALCFG; a null entry, such as
        // ADDCFG without parameters, is skipped.
        RapVal nmsapConfig = RapVal.build("");

        RapValEntry entry = getSBCFGRapEntry();
        if (entry != null)
            nmsapConfig.addEntry(entry);

        entry = getGenCfgRapEntry();
        if (entry != null)
            nmsapConfig.addEntry(entry);

        entry = getAddCfgRapEntry();
        if (entry != null)
            nmsapConfig.addEntry(entry);

        entry = getInternalOptRapEntry();
        if (entry != null)
            nmsapConfig.addEntry(entry);

        return nmsapConfig;
    }

    /**
     * Restores the configuration from RAP entries
     */
    public boolean convertFromRapVal(RapVal config) {

        // 1.set SBCFG entries
        if (!convertFromRapValToSBCFG(config))
            return false;

        // 2.set GENCFG entries
        if (!convertFromRapValtoGenCfg(config))
            return false;

        // 3.set Addtional Entries
        if (!convertFromRapValToADDCFG(config))
            return false;

        // Stops at the first failed step, leaving earlier steps applied. SBCFG and GENCFG must
        // exist; the ADDCFG and INTERNALCFG steps succeed when their entries are absent.
        if (!convertFromRapValtoInternalCfg(config))
            return false;

        return true;
    }

    /**
     * Restore commmon SAP and configaration parameters from SBCFG structure in rap
     * entry
     */
    protected boolean restoreCommonAttribute(RapValEntry entry) {
        // Restores settings shared by backup and recovery entries; the order matters, as the home
        // must exist before the SID, the SID before credentials, and credentials may need the net
        // service.
        String value = null;
        Set<String> values = null;

        // Restore Oracle Home
        value = entry.getFirstValue("ORACLE_HOME");
        if (!isNullEmptyString(value))
            setCurrentOracleHome(value);

        // Restore Oracle SID
        value = entry.getFirstValue("ORACLE_SID");
        // The SID is restored only after the home, because setCurrentOracleSID works on the
        // current home.
        if (!isNullEmptyString(value)) {
            setCurrentOracleSID(value);
            // In recovery the SID name also becomes the net service.
            if (isRecoveryWizard) // Set netService for recovery
                setCurrentOraNetService(value);
        }

        // Restore SAPDATA HOME
        value = entry.getFirstValue("SAPDATA_HOME");
        // A missing SAPDATA_HOME falls back to the Oracle home path.
        if (isNullEmptyString(value))
            value = entry.getFirstValue("ORACLE_HOME");
        if (!isNullEmptyString(value))
            setSAPDataHome(value);

        // Restore NLS_LANG
        value = entry.getFirstValue("NLS_LANG");
        if (isNullEmptyString(value))
            value = "AMERICAN_AMERICA.US7ASCII";
        if (!isNullEmptyString(value))
            setNlsLang(value);

        // Restore SAP_BIN
        value = entry.getFirstValue("SAP_BIN");
        if (!isNullEmptyString(value))
            setBRToolsDir(value);

        // Restore brToolConfigFile
        value = entry.getFirstValue("SAP_CONFIG");
        if (!isNullEmptyString(value))
            setBRToolsConfigFile(value);

        // restore OS credentials
        value = entry.getFirstValue("OS_USR");
        // OS credentials: the user goes into storedLockBoxInfo and the password is looked up only
        // if the entry says one was used.
        if (!isNullEmptyString(value)) {
            setOSUser(value);

            // Update lockbox info
            storedLockBoxInfo.put("OS_USR", value);

            // First clear previous password
            value = null;

            // Try to obtain the password from the lockbox
            String os_pwd_used_str = entry.getFirstValue("OS_USR_PASSWD_USED");
            // Boolean.valueOf is true only for 'true' in any letter case, so 'yes' or '1' skip the
            // lookup.
            if (!isNullEmptyString(os_pwd_used_str) && (Boolean.valueOf(os_pwd_used_str.trim()))) {
                try {
                    // The lockbox key is 'OS_USR:' plus the user name, e.g. 'OS_USR:oraadm'.
                    GtValue vl = lockboxHostRetrieveSecret(interaction, getOSUserLockboxName());
                    value = (vl == null) ? null : vl.getStringValue();
                } catch (Exception e) {
                    // A failed lookup shows the error, sets lockBoxCheckFailed and leaves the
                    // password null.
                    GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
                    lockBoxCheckFailed = true;
                }
            }
            // Runs in every case, so an entry without a stored password clears any previous OS
            // password.
            setOSPassword(value);
            storedLockBoxInfo.put("OS_USR_PASSWD", value);
        }

        // restore Oracle credentials
        value = entry.getFirstValue("ORACLE_USR");
        if (!isNullEmptyString(value)) {
            // The net service is restored before the lockbox lookup because the net-service key is
            // built from it.
            String netService = entry.getFirstValue("ORACLE_SERVICE");
            if (!isNullEmptyString(netService))
                setCurrentOraNetService(netService);

            // Needs a current SID, which the ORACLE_SID step above provides.
            getCurrentOraSID().setUsername(value);

            // Update lockbox info
            storedLockBoxInfo.put("ORACLE_USR", value);
            setUseDBAuth(true);

            // Try to obtain the password from the lockbox
            value = null;
            // The backup type here is still the one held before this restore, since BKUP_OBJECTS
            // is read further down.
            if (getBackupDbType() == SAPPluginConstants.SAP_CONST_BACKUPTYPE_FULLDB) {
                try {
                    // SID-based key 'ORCL_TARGET:<SID>:<user>', e.g. 'ORCL_TARGET:PRD:system'.
                    GtValue vl = lockboxHostRetrieveSecret(interaction, getOracleSIDUserLockboxName());
                    value = (vl == null) ? null : vl.getStringValue();
                } catch (Exception e) {
                    // Fall back to the net service based entry and store it under the SID based name
                    try {
                        // On failure the net-service key is read and its secret copied under the
                        // SID-based key, so the next full-database lookup finds it directly.
                        GtValue vl = lockboxHostRetrieveSecret(interaction, getOracleNetServiceUserLockboxName());
                        value = (vl == null) ? null : vl.getStringValue();
                        lockboxHostStoreSecret(interaction, getOracleSIDUserLockboxName(), value);
                    } catch (Exception e2) {
                        GwtDialog.messageDialog(interaction.getServiceProvider(), e2.getMessage());
                    }
                }
            } else {
                try {
                    // Net-service key 'ORCL_TARGET:<net service>:<user>'; a failure shows the
                    // error and sets lockBoxCheckFailed.
                    GtValue vl = lockboxHostRetrieveSecret(interaction, getOracleNetServiceUserLockboxName());
                    value = (vl == null) ? null : vl.getStringValue();
                } catch (Exception e2) {
                    GwtDialog.exceptionDialog(interaction.getServiceProvider(), e2);
                    lockBoxCheckFailed = true;
                }
            }
            // A missing password leaves the SID's current one and the stored snapshot unchanged.
            if (!isNullEmptyString(value)) {
                getCurrentOraSID().setPassword(value);
                storedLockBoxInfo.put("ORACLE_USR_PASSWD", value);
            }
        }

        // Restore log location

        // UI log check
        logCheck = false;   //need to disable it before get log locations in config file
        value = entry.getFirstValue("spec_loc_sap_logs");
        // new Boolean(String) is true only for 'true' ignoring case; any other value leaves the
        // flag false.
        if (null != value)
            logCheck = new Boolean(value);

        // SAP Logs
        HashMap<String, String> map = new HashMap<>();

        value = entry.getFirstValue("SAPARCH");
        if (!isNullEmptyString(value))
            map.put("SAPARCH", value);

        value = entry.getFirstValue("SAPBACKUP");
        if (!isNullEmptyString(value))
            map.put("SAPBACKUP", value);

        value = entry.getFirstValue("SAPCHECK");
        if (!isNullEmptyString(value))
            map.put("SAPCHECK", value);

        value = entry.getFirstValue("SAPREORG");
        if (!isNullEmptyString(value))
            map.put("SAPREORG", value);

        value = entry.getFirstValue("SAPTRACE");
        if (!isNullEmptyString(value))
            map.put("SAPTRACE", value);

        // Replaces every location with those present here; absent ones are not kept from before.
        logLocsAdditEnvs.setAllLocs(map);

        // Set Backup Objects
        values = entry.getValues("BKUP_OBJECTS");

        boolean archivedBk = false;

        value = null;
        // BKUP_OBJECTS values: LOGS turns redo on; any other value becomes the backup type, the
        // last one met winning, and LOGS_ONLY also turns redo on. E.g. LOGS and TBLSP_DF give redo
        // on and the type mapped from TBLSP_DF.
        Iterator<String> objs = (values == null) ? null : values.iterator();
        while (objs != null && objs.hasNext()) {
            String tempValue = objs.next();
            if (isNullEmptyString(tempValue) || isNullEmptyString(tempValue.trim()))
                continue;

            if (compareCase(tempValue.trim(), "LOGS")) {
                this.setBackupArchivedRedo(true);
                archivedBk = true;
            } else {
                value = new String(tempValue.trim());
                if (compareCase(tempValue.trim(), "LOGS_ONLY")) {
                    this.setBackupArchivedRedo(true);
                    archivedBk = true;
                }
            }
        }

        // Default DB type is full database
        if (isNullEmptyString(value))
            value = "DB";

        // keepRedoBkRecord is true so the redo choice just read survives the type change; a
        // missing type defaults to DB.
        if (!isNullEmptyString(value))
            setBackupDbType(BackupObjects.getBKLongType(value), true);

        // Tablespace/datafile backup: restore TNS_ADMIN and the selected objects
        if (getBackupDbType() == SAPPluginConstants.SAP_CONST_BACKUPTYPE_TABLESPACES) {
            // Getting TNS_ADMIN from RAP
            value = entry.getFirstValue("TNS_ADMIN");
            // TNS_ADMIN goes both to the backup objects and to this object's field.
            if (!isNullEmptyString(value)) {
                this.getBackupObjects().setTnsAdmin(value);
                this.tnsAdmin = value;
            }

            // Getting selected tablespaces
            Vector<String> vec = new Vector<>();
            values = entry.getValues("TABLESPACE");
            objs = (values == null) ? null : values.iterator();
            while (objs != null && objs.hasNext()) {
                value = objs.next();
                if (!isNullEmptyString(value))
                    vec.add(value.trim());
            }
            // Each list replaces the earlier one only when at least one name is present.
            if (vec.size() > 0)
                setBackupObjsTreeSet("TABLESPACE", vec);

            // now getting selected datafiles
            vec = new Vector<>();
            values = entry.getValues("DATAFILE");
            objs = (values == null) ? null : values.iterator();
            while (objs != null && objs.hasNext()) {
                value = objs.next();
                if (!isNullEmptyString(value))
                    vec.add(value.trim());
            }
            if (vec.size() > 0)
                setBackupObjsTreeSet("DATAFILE", vec);
        }

        return true;
    }

    /**
     * Restore context from SBCFG structure in rap entry
     */
    protected boolean convertFromRapValToSBCFG(RapVal config) {
        String value = null;
        String oracleName = null;

        // The credential snapshot is cleared so only what this restore finds is compared later.
        this.storedLockBoxInfo.clear();

        // Without the SBCFG entry nothing is restored and convertFromRapVal stops.
        RapValEntry entry = config.getEntry("nsrsapsv.cfg", "SBCFG");
        if (entry == null)
            return false;

        // Restore dedup backup flag if exists
        if (getDedupFlag())
            value = entry.getFirstValue("NSR_DEDUP_BACKUP");
        // Common settings come first, so the backup type and SID used below are already restored.
        restoreCommonAttribute(entry);

        // The stored service is applied only to tablespace backups; otherwise, or when it is
        // missing, the SID name is remembered as the service for change detection.
        if (getBackupDbType() == SAPPluginConstants.SAP_CONST_BACKUPTYPE_TABLESPACES) {
            // restore ORACLE_SERVICE
            value = entry.getFirstValue("ORACLE_SERVICE");
            if (!isNullEmptyString(value)) {
                this.getBackupObjects().setNetService(value);
                oracleName = value;
            }
        }

        // Set netService same as SID name
        if (isNullEmptyString(oracleName))
            oracleName = getCurrentOraSID().getName();
        if (!isNullEmptyString(oracleName))
            this.storedLockBoxInfo.put("ORACLE_SERVICE", oracleName);

        // Archived logs options
        if (isBackupArchivedRedoSelected()) {

            // restore number of logs
            value = entry.getFirstValue("LOGS_NUM");
            // Unparsable log options are ignored and the current values kept.
            try {
                if (!isNullEmptyString(value))
                    this.setNumberOfLogs(Integer.parseInt(value));
            } catch (Exception e) {
                // cannot enforce the case
            }

            // restore delete bkpd logs
            value = entry.getFirstValue("LOGS_DEL");
            try {
                if (!isNullEmptyString(value))
                    this.setDeleteBkpdLogs(Boolean.valueOf(value.trim()));
            } catch (Exception e) {
                // cannot enforce the case
            }

            // restore sequential option
            value = entry.getFirstValue("NSR_ARCH_LOGS_SEQUENTIAL");
            try {
                if (!isNullEmptyString(value))
                    this.setSequentialArchiveLogs(Boolean.valueOf(value.trim()));
            } catch (Exception e) {
                // cannot enforce the case
            }

            // restore additional options for brarchive
            value = entry.getFirstValue("BRARCHIVE_CLI");
            if (!isNullEmptyString(value))
                this.setAdditionalBrarchiveOptions(value);
        }

        // restore backup type
        value = entry.getFirstValue("BKUP_TYPE");
        // A missing BKUP_TYPE defaults to 'offline'; a keyword getBackupType can't map (null)
        // leaves the SAP backup type unchanged.
        if (isNullEmptyString(value))
            value = "offline";

        if (!isNullEmptyString(value)) {
            Long lNum = BackupOptions.getBackupType(value);
            if (lNum != null)
                this.setSAPBkType(lNum);
        }

        // restore additional options for brbackup
        value = entry.getFirstValue("BRBACKUP_CLI");
        if (!isNullEmptyString(value))
            this.setAddBrBKOpts(value);

        // restore Pre Command
        value = entry.getFirstValue("PRECMD");
        if (!isNullEmptyString(value))
            this.setPreCmd(value);

        // restore Post Command
        value = entry.getFirstValue("POSTCMD");
        if (!isNullEmptyString(value))
            this.setPostCmd(value);

        return true;
    }

    /**
     * Restore context from GENCFG structure in rap entry
     */
    protected boolean convertFromRapValtoGenCfg(RapVal config) {

        boolean yesNo = false;
        String value = null;
        Set<String> values = null;

        // restore nsr option
        RapValEntry entry = config.getEntry("init_oracle_nmsap.utl", "GENCFG");
        if (entry == null) {
            return false;
        }

        // Backup options
        String[] opts = { null, null, null };
        opts[0] = entry.getFirstValue("NSR_AES_ENCRYPTION");
        opts[1] = entry.getFirstValue("NSR_COMPRESSION");
        opts[2] = entry.getFirstValue("NSR_CHECKSUM");
        // Data options are applied only when all three are present, never one by one.
        if (!isNullEmptyString(opts[0]) && !isNullEmptyString(opts[1]) && !isNullEmptyString(opts[2]))
            this.setDataOptions(opts[0], opts[1], opts[2]);

        // parallelism
        value = entry.getFirstValue("NSR_PARALLELISM");
        // A missing parallelism falls back to the default constant; non-numeric text throws
        // NumberFormatException out of this method, as do the save set values below.
        int number = isNullEmptyString(value) ? SAPWizConsts.SAP_DEFAULT_PARALELLISM : Integer.parseInt(value);
        this.setParallelism(number);

        // groupfiles
        value = entry.getFirstValue("SS_GROUP_BY_FS");
        // Any present value other than FALSE turns grouping on; a missing key turns it off.
        yesNo = (value != null && !compare(value, "FALSE"));
        this.setGroupFiles(yesNo);

        // savesets number
        value = entry.getFirstValue("NSR_SAVESET_NUM");
        if (!isNullEmptyString(value)) {
            number = Integer.parseInt(value);
            this.setSavesetNumber(number);
        }

        // savesets size
        value = entry.getFirstValue("ss_size_max");
        if (!isNullEmptyString(value)) {
            number = Integer.parseInt(value);
            this.setSavesetSize(number);
        }

        // sequential option
        value = entry.getFirstValue("NSR_ARCH_LOGS_SEQUENTIAL");
        if (!isNullEmptyString(value))
            this.setSequentialArchiveLogs(Boolean.parseBoolean(value));

        // snapshot for archive logs
        value = entry.getFirstValue("ps_archive_mode");
        // ps_archive_mode decides when present; otherwise snapshot log backup is switched on only
        // for a single SNAPSHOT_OBJECTS value equal to LOGS, and is never switched off here.
        if (!isNullEmptyString(value)) {
            this.setSnapshotArchiveLogsBackup(Boolean.parseBoolean(value));
        } else {
            values = entry.getValues("SNAPSHOT_OBJECTS");
            Iterator<String> objs = (values == null) ? null : values.iterator();
            if (objs != null && values.size() == 1) {
                String tempValue = objs.next();
                if (!isNullEmptyString(tempValue) && !isNullEmptyString(tempValue.trim())
                        && compareCase(tempValue.trim(), "LOGS")) {
                    this.setSnapshotArchiveLogsBackup(true);
                }
            }
        }
        return true;
    }

    /**
     * Restore context from ADDCFG structure in rap entry
     */
    protected boolean convertFromRapValToADDCFG(RapVal config) {

        String name = null;
        String value = null;
        GtAttrList al = new GtAttrList();

        // restore additional environments
        RapValEntry entry = config.getEntry("env.cfg", "ADDCFG");
        // A missing ADDCFG entry leaves the current parameters alone.
        if (entry == null)
            return true; // Ignore, not mandatory for this acton

        // Restore all additional environments from the entry
        for (Map.Entry e : entry.entrySet()) {
            if (e == null)
                continue; // Ignore invalid
            // Every other key becomes a parameter holding its first value; name, type and client
            // are skipped, client being regenerated by generateAddCfgRapEntry.
            name = (String) e.getKey();
            // Bypass 'type', 'name', 'client'
            if (compare(name, "name") || compare(name, "type") || compare(name, "client"))
                continue;

            value = entry.getFirstValue(name);

            al.add(new GtAttr(name, new GtValue(value)));
        }

        // Save additional environments from NSRSAPSV.CFG
        entry = config.getEntry("nsrsapsv.cfg", "SBCFG");
        // SAPSWITCH comes back from the SBCFG entry, where generateSBCFGRapEntry put it.
        name = "SAPSWITCH";
        value = (entry == null) ? null : entry.getFirstValue(name);
        if (!isNullEmptyString(value))
            al.add(new GtAttr(name, new GtValue(value)));

        // Save additional environments
        this.setAllSapAdditEnvs(al);

        return true;
    }

    /**
     * Restore context from InternalCfg structure in rap entry
     */
    protected boolean convertFromRapValtoInternalCfg(RapVal config) {

        String value = null;

        // restore internal options
        RapValEntry entry = config.getEntry("internal.cfg", "INTERNALCFG");
        if (entry == null)
            return true; // Ignore, not mandatory for this acton

        // Restore All additional data
        value = entry.getFirstValue("pwd_warning_disable");
        // Anything other than a missing value or FALSE counts as true.
        this.disabledPopUpApplyPwdWarning = (value == null || compare(value, "FALSE")) ? false : true;

        value = entry.getFirstValue("db_cred_used");
        this.useDBAuth = ((value == null || compare(value, "FALSE")) ? false : true);

        return true;
    }

    /**
     * Checks for changes to the OS credentials
     *
     * @return true if there are changes or false otherwise
     */
    public boolean isOsCredChanged() {

        // Compares the current OS user and password with the values recorded at restore; any
        // difference counts as a change.
        String name = "OS_USR";
        String value = null;

        value = storedLockBoxInfo.get(name);
        if (!compareCase(value, this.getOSUser()))
            return true;

        name = "OS_USR_PASSWD";
        value = storedLockBoxInfo.get(name);
        if (!compareCase(value, this.getOSPassword()))
            return true;

        return false;
    }

    /**
     * Checks for changes to the DB credentials
     *
     * @return true if there are changes or false otherwise
     */
    public boolean isDBCredChanged() {
        // Same check for database user, password and net service; the net service is compared with
        // compare, the others with compareCase. Needs a current SID.
        String name = "ORACLE_USR";
        String value = null;

        value = this.storedLockBoxInfo.get(name);
        if (!compareCase(value, this.getCurrentOraSID().getUserName()))
            return true;

        name = "ORACLE_USR_PASSWD";
        value = this.storedLockBoxInfo.get(name);
        if (!compareCase(value, this.getCurrentOraSID().getPassword()))
            return true;

        name = "ORACLE_SERVICE";
        value = this.storedLockBoxInfo.get(name);
        if (!compare(value, this.getCurrentOraNetService()))
            return true;

        return false;
    }

    /**
     * Returns the client side OS User lockbox name.
     *
     * @return The lockbox name or null.
     */
    public String getOSUserLockboxName() {
        // Key format 'OS_USR:<user>'; null when no OS user is set.
        if (isNullEmptyString(this.getOSUser()))
            return null;

        // Obtain the lockbox key name
        return "OS_USR" + ":" + this.getOSUser();
    }

    /**
     * Returns the oracle server side Oracle User lockbox name.
     *
     * @return The lockbox name or null.
     */
    public String getOracleNetServiceUserLockboxName() {
        // return null if not available
        if (isNullEmptyString(this.getCurrentOraSID().getUserName())
                || isNullEmptyString(this.getCurrentOraNetService()))
            return null;

        // Obtain the lockbox key name
        return "ORCL_TARGET" + ":" + this.getCurrentOraNetService() + ":" + this.getCurrentOraSID().getUserName();
    }

    /**
     * Returns the oracle server side Oracle User lockbox name based on SID name,
     * using for Oracle database selection
     *
     * @return The lockbox name or null.
     */
    public String getOracleSIDUserLockboxName() {
        // return null if not available
        OraSID sid = this.getCurrentOraSID();
        // Null when there is no SID or no database user.
        if (sid == null || isNullEmptyString(sid.getUserName()))
            return null;

        // E.g. SID PRD and user system give 'ORCL_TARGET:PRD:system';
        // getOracleNetServiceUserLockboxName builds the same form with the net service in the
        // middle and returns null when user or service is blank.
        return "ORCL_TARGET" + ":" + sid.getName() + ":" + this.getCurrentOraSID().getUserName();
    }

    /**
     * Return the client side LD_LIBRARY_PATH or SHLIB_PATH or LIB_PATH based on
     * Unix platform
     */
    public String getSharedLibPath() {

        // Null on Windows; elsewhere '<Oracle home><separator>lib', e.g. /oracle/PRD with '/'
        // gives /oracle/PRD/lib. A blank home returns null.
        if (this.isOSWindows())
            return null;

        String oracleHome = this.getCurrentOracleHome().getPath();
        String value = null;
        String pathSep = this.getPathSeparator();
        if (!isNullEmptyString(oracleHome))
            value = oracleHome + pathSep + "lib";
        return value;
    }

    /**
     * Return the client side default PATH
     */
    public String getDefaultPath() {

        if (this.isOSWindows())
            return null;

        return "/bin";
    }

    /**
     * Return if the snapshot is selected
     */
    public boolean isSnapshotSelected() {
        // Snapshot mode is decided by the plugin, not stored here.
        return plugin.isPowersnapClient();
    }

    /**
     * Recovery selection states; each constant carries a display name that appears in the review
     * text and in the recovery RAP entry.
     */
    public enum DbSelectStatus {
        DB_FULLY_SELECTED(SAPORecoverPluginConstants.SAP_DB_SLECT_DB_FULLY_SELECTED),
        TBS_FULLY_SELECTED(SAPORecoverPluginConstants.SAP_DB_SLECT_TBS_FULLY_SELECTED),
        TBS_PARTIALLY_SELECTED(SAPORecoverPluginConstants.SAP_DB_SLECT_TBS_PARTIALLY_SELECTED),
        INVALID_SELECTION(SAPORecoverPluginConstants.SAP_DB_SLECT_INVALID_SELECTION);

        private String name;

        private DbSelectStatus(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * Recovery kinds; the display name is stored under the recovery-type label and matched back by
     * restoreConfigFromRecoveryRapEntry.
     */
    public enum RecoveryType {
        COMPLETE_DATABASE_RECOVERY(SAPORecoverPluginConstants.SAP_RECOVERY_TYPE_COMPLETE_DATABASE_RECOVERY),
        WHOLE_DATABASE_RESET(SAPORecoverPluginConstants.SAP_RECOVERY_TYPE_WHOLE_DATABASE_RESET),
        POINT_IN_TIME_RECOVERY(SAPORecoverPluginConstants.SAP_RECOVERY_TYPE_POINT_IN_TIME_RECOVERY),
        RESTORE_ONLY(SAPORecoverPluginConstants.SAP_RECOVERY_TYPE_RESTORE_ONLY);

        private String name;

        private RecoveryType(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }

    /**
     * Sets the database select status
     */
    public void setDbSelectStatus(DbSelectStatus type) {
        dbSelectStatus = type;
    }

    /**
     * Returns the database select status
     */
    public DbSelectStatus getDbSelectStatus() {
        return dbSelectStatus;
    }

    /**
     * Sets whether the database backup is online
     */
    public void setBackupType(boolean isOnline) {
        isBackupTypeOnline = isOnline;
    }

    /**
     * Returns whether the database backup is online
     */
    public boolean getBackupTyp() {
        return isBackupTypeOnline;
    }

    /**
     * Sets whether the backup is a CPR
     */
    public void setIsCPR(boolean isCPR) {
        isRestartedBackup = isCPR;
    }

    /**
     * Returns whether the backup is a CPR
     */
    public boolean getIsCPR() {
        return isRestartedBackup;
    }

    /**
     * Sets whether the backup is partial
     */
    public void setIsPartialBackup(boolean isPartial) {
        isPartialBackup = isPartial;
    }

    /**
     * Returns whether the backup is partial
     */
    public boolean getIsPartialBackup() {
        return isPartialBackup;
    }

    /**
     * Set whether to use the last backup
     */
    public void setUseLastBackup(boolean flagUseLast) {
        useLastBackup = flagUseLast;
    }

    /**
     * Returns whether to use the last backup
     */
    public boolean getUseLastBackup() {
        return useLastBackup;
    }

    /**
     * Sets the recovery type
     */
    public void setRecoveryType(RecoveryType type) {
        recoveryType = type;
    }

    /**
     * Returns the recovery type
     */
    public RecoveryType getRecoveryType() {
        return recoveryType;
    }

    /**
     * Set recovery type
     */
    public void setRecoveryTypeRadioSelection(String selection) {
        strRecoveryTypeRadioSelection = selection;
    }

    /**
     * Returns recovery type radio selection
     *
     */
    public String getRecoveryTypeRadioSelection() {
        // The three mapped types return fixed labels; RESTORE_ONLY returns the stored selection,
        // which restoreConfigFromRecoveryRapEntry sets to the complete-recovery label.
        if (recoveryType == RecoveryType.COMPLETE_DATABASE_RECOVERY) {
            return SAPORecoverPluginConstants.SAP_LABEL_RADIO_COMPLETE_RECOVER;
        } else if (recoveryType == RecoveryType.WHOLE_DATABASE_RESET) {
            return SAPORecoverPluginConstants.SAP_LABEL_RADIO_WHOLE_RESET;
        } else if (recoveryType == RecoveryType.POINT_IN_TIME_RECOVERY) {
            return SAPORecoverPluginConstants.SAP_LABEL_RADIO_PIT_RECOVERY;
        }

        return strRecoveryTypeRadioSelection;
    }

    /**
     * Set PIT option (scn, time or sequence) and time/scn/seq values
     */
    public void setRecPITOptionSelection(String selection, long time, long scn, long seq) {
        // All three values are stored as given; generateBrtoolCmdOptions emits a flag for each
        // positive one.
        strPITTypeRadioSelection = selection;
        longTime = time;
        longSCN = scn;
        longSEQ = seq;
    }

    /**
     * Returns PIT option (scn, time or sequence)
     *
     */
    public String getRecPITOptionSelection() {
        return strPITTypeRadioSelection;
    }

    /**
     * Sets detailed db objects and and GtValueList
     */
    public void setDetailedDbObjects(GtValueList valList) {
        detailedDbObjects = valList;
    }

    /**
     * Returns detailed db objects and and GtValueList
     */
    public GtValueList getDetailedDbObjects() {
        return detailedDbObjects;
    }

    /**
     * Sets backuped names attr list
     */
    public void setSelectedBackup(GtAttrList attrList) {
        SelectedBackup = attrList;
    }

    /**
     * Set PIT option for later command review
     */
    public void setPitOption(String option) {
        pitOption = option;
    }

    /**
     * Adds review item to string buffer
     */
    protected void addReviewItem(StringBuilder results, String name, String value) {
        // Appends one HTML table row; with an empty value only the name cell is written, which the
        // review uses with '<br>' as a spacer.
        results.append("\n<tr valign=top><td nowrap>");
        results.append(name);
        if (value != null && value.length() > 0) {
            results.append(":</td><td width=10></td><td>");
            results.append(value);
        }
        results.append("</td></tr>");

        return;
    }

    /**
     * Return the cmd string
     */
    public String getBrtoolCmd() {

        // Restore-only uses brrestore; every other type uses brrecover.
        if (RecoveryType.RESTORE_ONLY == recoveryType) {
            return "brrestore";
        } else {
            return "brrecover";

        }
    }

    /**
     * Return the backup name like "1A.LOD"
     */
    public String getBackupName(GtAttrList backup) {

        // 'last' when the latest backup is wanted; otherwise action id and function id joined by a
        // dot, each part left out when null, so a missing action id gives '.<function id>'.
        if (this.useLastBackup) // If is use the latest backup
        {
            return "last";
        }
        if (null == backup) {
            Debug.println(2, "Unable to obtain the selected backup information.");
            return "";
        }

        StringBuilder tmpBuff = new StringBuilder();
        String tmpStr = backup.findAttr("brlog_s_action_id").getValueList().getFirstValue().getStringValue();
        if (null != tmpStr) {
            tmpBuff.append(tmpStr);
        }
        tmpStr = backup.findAttr("brlog_s_function_id").getValueList().getFirstValue().getStringValue();
        if (null != tmpStr) {
            tmpBuff.append("." + tmpStr);
        }

        return tmpBuff.toString();
    }

    /**
     * Return backup name like "1A.LOD", used for restart backup
     */
    public String getCPRBackupName(GtAttrList cprBackup) {
        // Uses only the first restart_backup_entry of the given list.
        if (cprBackup == null) {
            Debug.println(2, "Unable to obtain the backup information for the restarted backup.");
            return "";
        }

        StringBuilder backupName = new StringBuilder();
        backupName.append(cprBackup.getAttr("restart_backup_entry").getValueList().get(0).getAttrListValue()
                .getAttr("brlog_s_action_id").getValueList().getFirstValue().getStringValue());
        backupName.append('.');
        backupName.append(cprBackup.getAttr("restart_backup_entry").getValueList().get(0).getAttrListValue()
                .getAttr("brlog_s_function_id").getValueList().getFirstValue().getStringValue());

        return backupName.toString();
    }

    /**
     * Return selected tablespace names like "CDB1,PDB1,PDB2,SYSAUX"
     */
    public String getSelectedTbsNames() {
        int i;
        StringBuilder tmpBuff = new StringBuilder();
        GtValueList tmpValList = this.getDetailedDbObjects();

        if (null == tmpValList) {
            Debug.println(2, "Unable to obtain the selected tablespace names.");
            return "";
        }

        // Joins the tablespace names of the detailed selection with commas, e.g. SYSTEM and USERS
        // give 'SYSTEM,USERS'; no selection gives an empty string.
        for (i = 0; i < tmpValList.size(); i++) {
            String name = tmpValList.valueAt(i).getAttrListValue().getSingleValueForAttr("name").getStringValue();
            if (0 < i) {
                tmpBuff.append(",");
            }
            tmpBuff.append(name);
        }

        return tmpBuff.toString();
    }

    /**
     * Generate brtool command user option based on parameters in advanced dialog
     */
    private String generateBrtoolCmdUserOption() {
        GtAttrList tmpAttrList = this.getAllAdditEnvsObj();
        String tmpStr = null;
        // Reset on each call so the flag describes only the latest command.
        useUseDBAuth = false;
        StringBuilder usrOpt = new StringBuilder();

        if (null != tmpAttrList && tmpAttrList.size() > 0) {
            for (GtAttr attr1 : tmpAttrList) {
                if (attr1.getName().equalsIgnoreCase("NSR_BRTOOLS_SECURE_PASSWORD")
                        && attr1.getValueList().getFirstValue().getStringValue().equalsIgnoreCase("TRUE")) {
                    tmpStr = "-u //";
                    usrOpt.append(tmpStr);
                    strBufferOptionsForRap.append(tmpStr);
                    return usrOpt.toString();
                }
            }
            for (GtAttr attr1 : tmpAttrList) {
                // Reached only when no secure-password entry is TRUE; the first non-blank role
                // wins, e.g. role SAPDBA gives '-u //SAPDBA'.
                if (attr1.getName().equalsIgnoreCase("NSR_BRTOOLS_SECURE_ROLE")) {
                    tmpStr = attr1.getValueList().getFirstValue().getStringValue();
                    if (!isNullEmptyString(tmpStr)) {
                        tmpStr = "-u //" + tmpStr;
                        usrOpt.append(tmpStr);
                        strBufferOptionsForRap.append(tmpStr);
                        return usrOpt.toString();
                    }
                }
            }
        }

        // Needs a current SID. The masked form goes to the review only; the RAP buffer gets no -u
        // option in this case.
        tmpStr = this.getCurrentOraSID().getUserName();
        if (!isNullEmptyString(tmpStr)) {
            tmpStr = "-u " + tmpStr + "/******";

            usrOpt.append(tmpStr);
            this.useUseDBAuth = true;

            return usrOpt.toString();
        }

        // OS authentication; the RAP form uses '*' in place of the space.
        usrOpt.append("-u /");
        strBufferOptionsForRap.append("-u*/");
        return usrOpt.toString();
    }

    /**
     * Generate brtool command option with user string
     */
    private String generateBrtoolCmdOptions(String backupname) {
        StringBuilder strBufferOptionsForReview = new StringBuilder();

        // A '#' separates this command from one already in the buffer, as happens for restarted
        // backups.
        if (strBufferOptionsForRap.length() > 0) {
            strBufferOptionsForRap.append("#");
        }
        strBufferOptionsForReview.append(this.generateBrtoolCmdUserOption());
        if (strBufferOptionsForReview.length() > 0) {
            strBufferOptionsForReview.append(" ");
        }

        // Separator after the user option, chosen by buffer length; for the first command in the
        // database-user case the buffer is still empty and gets none.
        if (strBufferOptionsForRap.length() > 0) {
            strBufferOptionsForRap.append("*");
        }
        if (RecoveryType.COMPLETE_DATABASE_RECOVERY == recoveryType) {
            strBufferOptionsForReview.append("-t complete");
            strBufferOptionsForRap.append("-t*complete");
        } else if (RecoveryType.WHOLE_DATABASE_RESET == recoveryType) {
            strBufferOptionsForReview.append("-t reset");
            strBufferOptionsForRap.append("-t*reset");
        } else if (RecoveryType.POINT_IN_TIME_RECOVERY == recoveryType) {
            // Point-in-time: a full database gives dbpit, fully selected tablespaces give tspit
            // with their names, and a partial selection adds no -t option.
            if (DbSelectStatus.DB_FULLY_SELECTED == dbSelectStatus) {
                strBufferOptionsForReview.append("-t dbpit");
                strBufferOptionsForRap.append("-t*dbpit");
            } else if (DbSelectStatus.TBS_FULLY_SELECTED == dbSelectStatus) {
                strBufferOptionsForReview.append("-t tspit -tsp " + this.getSelectedTbsNames());
                strBufferOptionsForRap.append("-t*tspit*-tsp*" + this.getSelectedTbsNames());
            }
            // One flag per positive value, each followed by the same pitOption.
            if (null != pitOption) {
                if (longTime > 0) { // PIT by time
                    strBufferOptionsForReview.append(" -pit " + pitOption);
                    strBufferOptionsForRap.append("*-pit*" + pitOption);
                }
                if (longSCN > 0) { // PIT by SCN
                    strBufferOptionsForReview.append(" -scn " + pitOption);
                    strBufferOptionsForRap.append("*-scn*" + pitOption);
                }
                if (longSEQ > 0) { // PIT by SEQ
                    strBufferOptionsForReview.append(" -seq " + pitOption);
                    strBufferOptionsForRap.append("*-seq*" + pitOption);
                }
            } else {
                Debug.println(2, "Unable to obtain the PIT option.");
            }
        }

        // Adds the separator before -c unless the review text already ends in a space.
        if (strBufferOptionsForReview.length() > 0 && !(strBufferOptionsForReview.toString().endsWith(" "))) {
            strBufferOptionsForReview.append(" ");
            strBufferOptionsForRap.append("*");
        }
        strBufferOptionsForReview.append("-c force"); // -c
        strBufferOptionsForRap.append("-c*force"); // -c

        strBufferOptionsForReview.append(" -d util_file"); // -d
        strBufferOptionsForRap.append("*-d*util_file"); // -d

        // -b is given for every recovery type except restore-only with a partial selection or
        // relocated datafiles; those get per-object -b entries in the restore contents when the
        // backup was restarted.
        if ((RecoveryType.RESTORE_ONLY != recoveryType
                || (DbSelectStatus.DB_FULLY_SELECTED == dbSelectStatus && this.newDfLocs.size() == 0))) {
            strBufferOptionsForReview.append(" -b " + backupname);
            strBufferOptionsForRap.append("*-b*" + backupname);
        }
        // -p only when a BR*Tools profile is set.
        if (null != brToolsConfigFile && brToolsConfigFile.length() > 0) // -p
        {
            strBufferOptionsForReview.append(" -p " + brToolsConfigFile);
            strBufferOptionsForRap.append("*-p*" + brToolsConfigFile);
        }

        return strBufferOptionsForReview.toString();
    }

    /**
     * Generate restore conetns like "-m SYSTEM" or "-m SYSTEM -m USER -m UNDO"
     */
    private void generateRestoreContents() {
        // Rebuilds both restore-contents buffers from the detailed selection: '-m ALL' for a full
        // database without relocations, else one -m per whole tablespace or per datafile.
        int tbsindex = 0;
        GtValueList tbsvallist = this.getDetailedDbObjects();
        strBufferRestoreContentsForReview = new StringBuilder();
        strBufferRestoreContentsForRap = new StringBuilder();
        // A full selection with nothing relocated restores everything; the RAP form is just 'ALL'.
        if ((DbSelectStatus.DB_FULLY_SELECTED == dbSelectStatus && this.newDfLocs.size() == 0)) {
            strBufferRestoreContentsForReview.append("-m ALL<br>");
            strBufferRestoreContentsForRap.append("ALL");
            return;
        }

        while (tbsindex < tbsvallist.size()) {
            String tbsname = tbsvallist.get(tbsindex).getAttrListValue().getAttr("name").getValueList().getFirstValue()
                    .getStringValue();
            int totalChildrenSize = tbsvallist.get(tbsindex).getAttrListValue().getAttr("children_size").getValueList()
                    .getFirstValue().getIntValue();
            GtValueList dfvallist = tbsvallist.get(tbsindex).getAttrListValue().getAttr("children").getValueList();
            int selectedDFSize = dfvallist.size();
            boolean isTBSLocChanged = tbsvallist.get(tbsindex).getAttrListValue().getAttr("is_changed").getValueList()
                    .getFirstValue().getBooleanValue();
            String tbsBackupName = tbsvallist.get(tbsindex).getAttrListValue().getAttr("backup_name").getValueList()
                    .getFirstValue().getStringValue();

            // A tablespace goes whole when none of its files moved and all its datafiles are
            // selected (children_size equals the selected count); e.g. 3 of 4 files selected lists
            // the 3 files one by one.
            if (!isTBSLocChanged && selectedDFSize == totalChildrenSize) {
                strBufferRestoreContentsForReview.append("-m " + tbsname + "<br>");
                strBufferRestoreContentsForRap.append(tbsname + "*");
                // For a restarted backup each object names its own backup with -b.
                if (isRestartedBackup) {

                    strBufferRestoreContentsForReview.append("-b " + tbsBackupName + "<br>");
                    strBufferRestoreContentsForRap.append("-b*" + tbsBackupName + "*");
                }
            } else {
                // Per-file listing: unchanged files as '-m <name>', relocated ones as '-m
                // <name>=<dir>'.
                for (int dfindex = 0; dfindex < selectedDFSize; dfindex++) {

                    String dfName = dfvallist.get(dfindex).getAttrListValue().getAttr("name").getValueList()
                            .getFirstValue().getStringValue();
                    boolean isDFLocChanged = dfvallist.get(dfindex).getAttrListValue().getAttr("is_changed")
                            .getValueList().getFirstValue().getBooleanValue();
                    String dfBackupName = dfvallist.get(dfindex).getAttrListValue().getAttr("backup_name")
                            .getValueList().getFirstValue().getStringValue();

                    if (!isDFLocChanged) {
                        strBufferRestoreContentsForReview.append("-m " + dfName + "<br>");
                        strBufferRestoreContentsForRap.append(dfName + "*");
                        if (isRestartedBackup) {

                            strBufferRestoreContentsForReview.append("-b " + dfBackupName + "<br>");
                            strBufferRestoreContentsForRap.append("-b*" + dfBackupName + "*");
                        }
                    } else {
                        String dfNewName = dfvallist.get(dfindex).getAttrListValue().getAttr("new name").getValueList()
                                .getFirstValue().getStringValue();
                        // The new location is the directory part of the new name, e.g.
                        // '/new/sapdata1/usr.dbf' with '/' gives '/new/sapdata1'.
                        String newLoc = dfNewName.substring(0, dfNewName.lastIndexOf(pathSep));

                        strBufferRestoreContentsForReview.append("-m " + dfName + "=" + newLoc + "<br>");
                        strBufferRestoreContentsForRap.append(dfName + "=" + newLoc + "*");
                        if (isRestartedBackup) {

                            strBufferRestoreContentsForReview.append("-b " + dfBackupName + "<br>");
                            strBufferRestoreContentsForRap.append("-b*" + dfBackupName + "*");
                        }
                    }
                }
            }
            ++tbsindex;
        }
    }

    /**
     * Return restore summary string based on selections
     */
    public String getReviewContentsForRecover() {

        // Builds the HTML review: Oracle settings, brtool command and options, extra commands for
        // restarted backups, restore contents, selection and recovery type, masked credentials,
        // log locations, parallelism and additional parameters. It also fills the buffers
        // generateRecoveryRapEntry stores, so it must run before that method.
        StringBuilder results = new StringBuilder();
        String tmpStr = null;
        GtAttrList tmpAttrList = null;
        // Emptied here so repeated reviews don't pile up commands in the RAP options.
        this.strBufferOptionsForRap.setLength(0); // Reset buffer

        // Restore contents are generated first because the review prints them further down.
        if (RecoveryType.RESTORE_ONLY == recoveryType) {
            generateRestoreContents();
        }

        addReviewItem(results, "<br>", null);

        // Print out Oracle configuration
        addReviewItem(results, "ORACLE_HOME", this.getCurrentOracleHome().getPath());
        addReviewItem(results, "ORACLE_SID", this.getCurrentOraSID().getName());
        addReviewItem(results, "SAPDATA_HOME", this.sapDataHome);
        addReviewItem(results, "NLS_LANG", this.getNlsLang());
        addReviewItem(results, "SAP_BIN", this.getBRToolsDir());

        // brtool configuration file location
        tmpStr = this.getBRToolsConfigFile();
        if (!isNullEmptyString(tmpStr)) {
            addReviewItem(results, "SAP_CONFIG", tmpStr);
        }

        // Restore parameters
        addReviewItem(results, "<br>", null);
        // brrecover cmd + options
        addReviewItem(results, SAPORecoverPluginConstants.SAP_REVIEW_BRTOOL_CMD, this.getBrtoolCmd());
        addReviewItem(results, SAPORecoverPluginConstants.SAP_REVIEW_BRTOOL_CMD_OPTS,
                generateBrtoolCmdOptions(getBackupName(SelectedBackup)).toString());

        if (cprObjectsCache != null) { // add string for restarted backup
            // Restarted backups add one command per remaining reply object, only for a full
            // database with no relocations; each call appends to the RAP options after a '#'.
            if (!cprObjectsCache.isEmpty() && DbSelectStatus.DB_FULLY_SELECTED == dbSelectStatus
                    && this.newDfLocs.size() == 0) {
                for (int i = 0; i < cprObjectsCache.size(); i++) {
                    addReviewItem(results, SAPORecoverPluginConstants.SAP_REVIEW_BRTOOL_CMD, this.getBrtoolCmd());
                    addReviewItem(results, SAPORecoverPluginConstants.SAP_REVIEW_BRTOOL_CMD_OPTS,
                            generateBrtoolCmdOptions(getCPRBackupName(cprObjectsCache.get(i))).toString());
                }
            }
        }

        // restore contents if it is a restore only recovery
        if (RecoveryType.RESTORE_ONLY == recoveryType) {
            addReviewItem(results, SAPORecoverPluginConstants.SAP_REVIEW_RESTORE_CONTENTS,
                    strBufferRestoreContentsForReview.toString());
        }

        // db objects and recovery type
        addReviewItem(results, SAPORecoverPluginConstants.SAP_REVIEW_DB_SELECTION_STATUS, dbSelectStatus.getName());
        addReviewItem(results, SAPORecoverPluginConstants.SAP_REVIEW_RECOVERY_TYPE, this.getRecoveryType().getName());

        // Credentials
        addReviewItem(results, "<br>", null);

        // OS Credential
        addReviewItem(results, "OS_USR", getOSUser());
        // Passwords are shown only as asterisks; the database password row appears whenever a
        // database user is set.
        if (!isNullEmptyString(this.getOSPassword()))
            addReviewItem(results, "OS_USR_PASSWD", "******");

        // oracle credential
        tmpStr = getCurrentOraSID().getUserName();
        if (!isNullEmptyString(tmpStr)) {
            addReviewItem(results, "ORACLE_USR", tmpStr);
            addReviewItem(results, "ORACLE_USR_PASSWD", "******");
        }

        // SAP logs locations
        addReviewItem(results, "<br>", null);

        tmpStr = getSapLogLoc("SAPARCH");
        if (!isNullEmptyString(tmpStr))
            addReviewItem(results, "SAPARCH", tmpStr);

        tmpStr = getSapLogLoc("SAPBACKUP");
        if (!isNullEmptyString(tmpStr))
            addReviewItem(results, "SAPBACKUP", tmpStr);

        tmpStr = getSapLogLoc("SAPCHECK");
        if (!isNullEmptyString(tmpStr))
            addReviewItem(results, "SAPCHECK", tmpStr);

        tmpStr = getSapLogLoc("SAPREORG");
        if (!isNullEmptyString(tmpStr))
            addReviewItem(results, "SAPREORG", tmpStr);

        tmpStr = getSapLogLoc("SAPTRACE");
        if (!isNullEmptyString(tmpStr))
            addReviewItem(results, "SAPTRACE", tmpStr);

        addReviewItem(results, "<br>", null);

        // For snapshot mode
        addReviewItem(results, "NSR_PARALLELISM", Integer.toString(getParallelism()));
        // Additional parameters are listed one row each in the review.
        tmpAttrList = this.getAllAdditEnvsObj();
        if (null != tmpAttrList && tmpAttrList.size() > 0) {
            for (GtAttr attr1 : tmpAttrList) {

                if (!LogLocsAdditEnvs.nonSnapshotParmsVec.contains(attr1.getName())
                        || LogLocsAdditEnvs.recognizedParmsVec.contains(attr1.getName())
                        || LogLocsAdditEnvs.nonSnapshotParmsVec.contains(attr1.getName())) {
                    addReviewItem(results, attr1.getName(), attr1.getValueList().getFirstValue().getStringValue());
                }
            }

            // Without snapshot mode the review ends here and the command-line options are not
            // rebuilt.
            if (!isSnapshotSelected()) {
                return results.toString();
            }

            Vector<String> tmpSnapshotNameVec = new Vector<>();
            Vector<String> tmpSnapshotValVec = new Vector<>();
            // Snapshot parameters are all those except names found only in the non-snapshot list.
            for (GtAttr attr1 : tmpAttrList) {
                if (LogLocsAdditEnvs.nonSnapshotParmsVec.contains(attr1.getName())
                        && !LogLocsAdditEnvs.snapshotParmsVec.contains(attr1.getName())) {
                    continue;
                }
                tmpSnapshotNameVec.add(attr1.getName());
                tmpSnapshotValVec.add(attr1.getValueList().getFirstValue().getStringValue());
            }

            if (tmpSnapshotNameVec.size() > 0) {
                addReviewItem(results, "<br>", null);
                addReviewItem(results, "Additional parameters", null);
            }

            // Rebuilt from scratch each time; each parameter becomes '-A "NAME=VALUE" ' and a
            // review row.
            strBufferCommandLineOptions = new StringBuilder();
            for (int i = 0; i < tmpSnapshotNameVec.size(); i++) {
                strBufferCommandLineOptions.append("-A \"" + tmpSnapshotNameVec.get(i) + "=" + tmpSnapshotValVec.get(i)
                        + "\" ");
                addReviewItem(results, tmpSnapshotNameVec.get(i), tmpSnapshotValVec.get(i));
            }

            Debug.println(2, "Additional parameters:" + strBufferCommandLineOptions.toString());
        }

        return results.toString();
    }

    /**
     * Return the command line options string
     */
    public String getCommandLineOptions() {
        return strBufferCommandLineOptions.toString();
    }

    /**
     * Writes the recovery choices into the plugin's UI config entry. It copies the command
     * options, restore contents and USE_DATABASE_AUTH produced by getReviewContentsForRecover, so
     * the review must be built first.
     */
    public void generateRecoveryRapEntry() {
        String tmpName = null;
        String tmpVal = null;
        // No entry to write into: nothing is saved.
        RapValEntry entry = plugin.getRapEntryUIConfig();

        if (null == entry) {
            Debug.println(2, "Unable to store the RAP entries.");
            return;
        }

        // Oracle home path
        entry.setValue("ORACLE_HOME", this.getCurrentOracleHome().getPath());

        // oracle sid name
        entry.setValue("ORACLE_SID", this.getCurrentOraSID().getName());

        // sapdata home
        entry.setValue("SAPDATA_HOME", this.getSAPDataHome());

        // NLS_LANG
        entry.setValue("NLS_LANG", this.getNlsLang());

        // brtools location
        entry.setValue("SAP_BIN", this.getBRToolsDir());

        // brtool configuration file location
        tmpVal = this.getBRToolsConfigFile();
        if (!isNullEmptyString(tmpVal))
            entry.addValue("SAP_CONFIG", tmpVal);

        // OS
        tmpVal = this.getOSUser();
        if (!isNullEmptyString(tmpVal)) {
            entry.setValue("OS_USR", tmpVal);
            tmpVal = this.getOSPassword();
            if (!isNullEmptyString(tmpVal))
                entry.addValue("OS_USR_PASSWD_USED", "TRUE");
        }

        // oracle credential
        tmpVal = this.getCurrentOraSID().getUserName();
        // ORACLE_USR is stored only when both database user and password are set; the password
        // itself is not stored.
        if (!isNullEmptyString(tmpVal) && !isNullEmptyString(this.getCurrentOraSID().getPassword()))
            entry.setValue("ORACLE_USR", this.getCurrentOraSID().getUserName());

        // Reflects the last generateBrtoolCmdUserOption call.
        if (this.useUseDBAuth)
            entry.setValue("USE_DATABASE_AUTH", "TRUE");
        else
            entry.setValue("USE_DATABASE_AUTH", "FALSE");

        // Save log locations
        entry.addValue("spec_loc_sap_logs", String.valueOf(this.getLogChecked()));

        tmpVal = getSapLogLoc("SAPARCH");
        if (!isNullEmptyString(tmpVal))
            entry.addValue("SAPARCH", tmpVal);

        tmpVal = getSapLogLoc("SAPBACKUP");
        if (!isNullEmptyString(tmpVal))
            entry.addValue("SAPBACKUP", tmpVal);

        tmpVal = getSapLogLoc("SAPCHECK");
        if (!isNullEmptyString(tmpVal))
            entry.addValue("SAPCHECK", tmpVal);

        tmpVal = getSapLogLoc("SAPREORG");
        if (!isNullEmptyString(tmpVal))
            entry.addValue("SAPREORG", tmpVal);

        tmpVal = getSapLogLoc("SAPTRACE");
        if (!isNullEmptyString(tmpVal))
            entry.addValue("SAPTRACE", tmpVal);

        // Options specific to Backup Objects type
        if (DbSelectStatus.DB_FULLY_SELECTED != dbSelectStatus) {
            // Any selection other than full database is stored as TBLSP_DF with the chosen
            // tablespaces and datafiles.
            entry.addValue("BKUP_OBJECTS", "TBLSP_DF");
            Vector<String> tbs_list = backupObjects.getTbsList();
            if (tbs_list != null) {
                for (String tbs : tbs_list) {
                    entry.addValue("TABLESPACE", tbs);
                }
            }
            Vector<String> df_list = backupObjects.getDfList();
            if (df_list != null) {
                for (String df : df_list) {
                    entry.addValue("DATAFILE", df);
                }
            }
        } else {
            entry.addValue("BKUP_OBJECTS", "DB");
        }

        // Backup choice flags and start time are stored as text; restoreConfigFromRecoveryRapEntry
        // parses them back.
        entry.setValue("SAP_RA_USE_LAST_BACKUP", String.valueOf(useLastBackup));
        entry.setValue("include partial backup", String.valueOf(includePartialBackup));
        entry.setValue("include_failed_backup", String.valueOf(includeFailedBackup));
        entry.setValue("brlog_s_start_time", String.valueOf(longBeginTime));

        // brtool command
        if (RecoveryType.RESTORE_ONLY == recoveryType) {
            entry.addValue("SAP_BRT_COMMAND", "brrestore");
        } else {
            entry.addValue("SAP_BRT_COMMAND", "brrecover");
        }
        // The whole '*'- and '#'-separated option string is stored as one value.
        entry.addValue("SAP_BRT_COMMAND_OPTIONS", this.strBufferOptionsForRap.toString());

        // Options specific to Restore Objects type
        if (strBufferRestoreContentsForRap.length() > 0)
            entry.addValue("SAP_RESTORE_CONTENTS", strBufferRestoreContentsForRap.toString());

        entry.setValue(SAPORecoverPluginConstants.SAP_LABEL_PANEL_RECOVERY_TYPE, this.getRecoveryType().getName());

        // Options specific to point -in -time recovery
        if (RecoveryType.POINT_IN_TIME_RECOVERY == this.getRecoveryType()) {
            // The PIT radio choice and the three values are stored only for point-in-time
            // recovery.
            entry.setValue("point_in_time_values_panel", strPITTypeRadioSelection);
            entry.setValue("pit_time", String.valueOf(longTime));
            entry.setValue("pit_scn", String.valueOf(longSCN));
            entry.setValue("pit_seq", String.valueOf(longSEQ));
        }

        // Relocations are stored only for restore-only recovery, serialized by Utils.LocToString
        // and read back with Utils.StringToLoc.
        if (RecoveryType.RESTORE_ONLY == recoveryType && 0 != this.newDfLocs.size())
            entry.setValue("datafile_data", Utils.LocToString(this.newDfLocs));

        // For snapshot mode
        // backup stream
        entry.setValue("NSR_PARALLELISM", Integer.toString(getParallelism()));

        // Addtional options
        if (this.getAllAdditEnvsObj() == null || this.getAllAdditEnvsObj().size() == 0)
            return;

        // Parameters are written last with setValue, so one named like an earlier key replaces it.
        GtAttrList allEnvs = this.getAllAdditEnvsObj();
        GtValueList vlList = null;
        for (GtAttr attr1 : allEnvs) {
            tmpName = attr1.getName();
            vlList = attr1.getValueList();
            tmpVal = (vlList == null) ? "" : vlList.getFirstValue().getStringValue();
            if (!isNullEmptyString(tmpName) && !isNullEmptyString(tmpVal)) {
                entry.setValue(tmpName, tmpVal);
            }
        }
    }

    /**
     * Reverse of generateRecoveryRapEntry: common settings through restoreCommonAttribute, then
     * backup choice, recovery type, PIT values, relocations, parallelism and the predefined and
     * recognized parameters.
     */
    public void restoreConfigFromRecoveryRapEntry() {

        String tmpVal = null;
        RapValEntry entry = plugin.getRapEntryUIConfig();

        if (null == entry) {
            Debug.println(2, "Unable to store the RAP entries.");
            return;
        }

        // Restore values for
        // Oracle Home path
        // sid name
        // OS Credential
        // Oracle credential
        restoreCommonAttribute(entry);

        // Restore selected backup
        // Restore started time
        tmpVal = entry.getFirstValue("SAP_RA_USE_LAST_BACKUP");
        // new Boolean(String) is true only for 'true' ignoring case.
        if (null != tmpVal)
            this.useLastBackup = (new Boolean(tmpVal)).booleanValue();

        // partial backup
        tmpVal = entry.getFirstValue("include partial backup");
        if (null != tmpVal)
            this.includePartialBackup = (new Boolean(tmpVal)).booleanValue();

        // failed backup
        tmpVal = entry.getFirstValue("include_failed_backup");
        if (null != tmpVal)
            this.includeFailedBackup = (new Boolean(tmpVal)).booleanValue();

        // backup satrt time
        tmpVal = entry.getFirstValue("brlog_s_start_time");
        // A non-numeric start time throws NumberFormatException, as do the PIT values below.
        if (!isNullEmptyString(tmpVal))
            this.longBeginTime = Long.parseLong(tmpVal);

        // recovery type
        tmpVal = entry.getFirstValue(SAPORecoverPluginConstants.SAP_LABEL_PANEL_RECOVERY_TYPE);
        // A missing recovery type means complete recovery; an unknown name leaves the current
        // type.
        if (isNullEmptyString(tmpVal))
            tmpVal = RecoveryType.COMPLETE_DATABASE_RECOVERY.getName();
        if (tmpVal.equals(RecoveryType.COMPLETE_DATABASE_RECOVERY.getName())) {
            this.setRecoveryType(RecoveryType.COMPLETE_DATABASE_RECOVERY);
        } else if (tmpVal.equals(RecoveryType.WHOLE_DATABASE_RESET.getName())) {
            this.setRecoveryType(RecoveryType.WHOLE_DATABASE_RESET);
        } else if (tmpVal.equals(RecoveryType.POINT_IN_TIME_RECOVERY.getName())) {
            this.setRecoveryType(RecoveryType.POINT_IN_TIME_RECOVERY);
        } else if (tmpVal.equals(RecoveryType.RESTORE_ONLY.getName())) {
            this.setRecoveryType(RecoveryType.RESTORE_ONLY);
            // Restore-only also resets the stored radio selection to the complete-recovery label.
            this.setRecoveryTypeRadioSelection(SAPORecoverPluginConstants.SAP_LABEL_RADIO_COMPLETE_RECOVER);
        }

        if (RecoveryType.POINT_IN_TIME_RECOVERY == this.getRecoveryType()) {
            // PIT values are zeroed first so keys missing from the entry don't keep old numbers.
            longTime = 0;
            longSCN = 0;
            longSEQ = 0;
            tmpVal = entry.getFirstValue("point_in_time_values_panel");
            if (!isNullEmptyString(tmpVal))
                strPITTypeRadioSelection = tmpVal;
            tmpVal = entry.getFirstValue("pit_time");
            if (!isNullEmptyString(tmpVal))
                longTime = Long.parseLong(tmpVal);
            tmpVal = entry.getFirstValue("pit_scn");
            if (!isNullEmptyString(tmpVal))
                longSCN = Long.parseLong(tmpVal);
            tmpVal = entry.getFirstValue("pit_seq");
            if (!isNullEmptyString(tmpVal))
                longSEQ = Long.parseLong(tmpVal);
        }

        newDfLocs = new Vector<>();  //entry is empty for first config, need new vector
        if (RecoveryType.RESTORE_ONLY == this.getRecoveryType()) {
            tmpVal = entry.getFirstValue("datafile_data"); // vector for Data files
            if (!isNullEmptyString(tmpVal))
                Utils.StringToLoc(this.newDfLocs, tmpVal);
        }
        // Set values for advanced option
        // backup streams
        tmpVal = entry.getFirstValue("NSR_PARALLELISM");
        // Parallelism is set only when stored; new Integer throws NumberFormatException on
        // non-numeric text.
        if (!isNullEmptyString(tmpVal))
            this.setParallelism(new Integer(tmpVal).intValue());

        // Only predefined and recognized names are taken back as parameters, replacing the stored
        // list.
        GtAttrList al = new GtAttrList();
        addAdtOptFromEntry(al, entry, LogLocsAdditEnvs.predefinedEnvs);
        addAdtOptFromEntry(al, entry, LogLocsAdditEnvs.recognizedEnvs);
        this.setAllSapAdditEnvs(al);

    }

    /**
     * Adds each listed name that has a value in the entry; a missing key is skipped but an empty
     * string is kept.
     */
    void addAdtOptFromEntry(GtAttrList al, RapValEntry entry, String[] envs) {
        String tmpVal = null;
        int size = (envs == null) ? 0 : envs.length;

        // Add the listed additional parameters
        for (int i = 0; i < size; i++) {

            tmpVal = entry.getFirstValue(envs[i]);

            // Only save keys with values
            if (null != tmpVal) {
                al.add(new GtAttr(envs[i], new GtValue(tmpVal)));
            }
        }
    }

    /**
     * Rebuilds newDfLocs from the detailed tree and sets every datafile and tablespace is_changed
     * flag. E.g. tablespace USERS with a.dbf unchanged and b.dbf renamed gives one pair [b.dbf,
     * new name], a.dbf false, and b.dbf and USERS true.
     */
    public void saveChangedLocVec() {

        boolean isTBSChanged = false;
        boolean isDFChanged = false;
        this.newDfLocs = new Vector<>();
        String[] row;
        GtValueList tbsvallist = this.getDetailedDbObjects();
        for (int i = 0; i < tbsvallist.size(); i++) { // for each tablespace
            GtValueList dfvallist = tbsvallist.get(i).getAttrListValue().findAttr("children").getValueList();
            isTBSChanged = false;
            isDFChanged = false;
            for (int dfIndex = 0; dfIndex < dfvallist.size(); dfIndex++) {
                String dfName = dfvallist.get(dfIndex).getAttrListValue().findAttr("name").getValueList()
                        .getFirstValue().getStringValue();
                String dfNewName = dfvallist.get(dfIndex).getAttrListValue().findAttr("new name").getValueList()
                        .getFirstValue().getStringValue();

                // Names are compared with equals, so a change in letter case alone counts as a
                // relocation.
                if (!dfName.equals(dfNewName)) { // if name has changed, save it
                    isDFChanged = true;
                    isTBSChanged = true;
                    row = new String[2];
                    row[0] = dfName;
                    row[1] = dfNewName;
                    this.newDfLocs.add(row);
                } else {
                    isDFChanged = false;
                }
                dfvallist.get(dfIndex).getAttrListValue().getSingleValueForAttr("is_changed")
                        .setBooleanValue(isDFChanged);
            }
            tbsvallist.get(i).getAttrListValue().getSingleValueForAttr("is_changed").setBooleanValue(isTBSChanged);
        }

    }

    /**
     * Applies saved newDfLocs back onto the detailed tree, setting new names and is_changed flags;
     * nothing happens when no relocation is saved.
     */
    public void updatedChangedLocIntoDbObjects() {

        boolean isTBSChanged = false;
        boolean isDFChanged = false;
        int size = this.newDfLocs.size();
        if (0 == size) { // no changed,
            return;
        }

        GtValueList tbsvallist = this.getDetailedDbObjects(); // get db objects detailed list with changed location,
                                                              // if any
        for (int i = 0; i < tbsvallist.size(); i++) { // for each tablespace
            isTBSChanged = false;
            isDFChanged = false;
            GtValueList dfvallist = tbsvallist.get(i).getAttrListValue().findAttr("children").getValueList();
            for (int dfindex = 0; dfindex < dfvallist.size(); dfindex++) { // for each DF

                String dfName = dfvallist.get(dfindex).getAttrListValue().findAttr("name").getValueList()
                        .getFirstValue().getStringValue();
                // The first pair whose old name matches sets the new name.
                for (String[] location : this.newDfLocs) {
                    if (Utils.compare(location[0], dfName)) {
                        isDFChanged = true;
                        isTBSChanged = true;
                        String dfNewName = location[1];
                        dfvallist.get(dfindex).getAttrListValue().getSingleValueForAttr("new name")
                                .setStringValue(dfNewName);
                        break;
                    }
                }
                dfvallist.get(dfindex).getAttrListValue().getSingleValueForAttr("is_changed")
                        .setBooleanValue(isDFChanged);
            }
            tbsvallist.get(i).getAttrListValue().getSingleValueForAttr("is_changed").setBooleanValue(isTBSChanged);
        }
    }

    /**
     * Gives '<SID>:ALL' for a full database, else '<SID>:' followed by comma-separated tablespace
     * names, e.g. PRD with SYSTEM and USERS gives 'PRD:SYSTEM,USERS'.
     */
    public String getRecoverList() {
        StringBuffer recoverList = null;
        GtValueList tbsvallist = null;
        String tbsname;

        recoverList = new StringBuffer(this.getCurrentOraSID().getName());
        if (DbSelectStatus.DB_FULLY_SELECTED == dbSelectStatus) {
            recoverList.append(":ALL");
            return recoverList.toString();
        }

        // Append the tablespaces separated by comma
        tbsvallist = this.plugin.getConfig().getDetailedDbObjects();
        recoverList.append(":");
        for (int i = 0; i < tbsvallist.size(); i++) {
            tbsname = tbsvallist.get(i).getAttrListValue().getAttr("name").getValueList().getFirstValue()
                    .getStringValue();
            recoverList.append(tbsname + ",");
        }
        // Drops the trailing comma left by the loop.
        return recoverList.toString().substring(0, recoverList.length() - 1);
    }

    /**
     * Records each datafile and tablespace of one restarted backup against that backup's name;
     * pairs are appended, so updateBackupName uses the first one recorded for a name.
     */
    public void saveBackupName(GtAttrList cprAttrList) {
        String backupName = getCPRBackupName(cprAttrList);
        GtValueList tbsvallist = cprAttrList.getValueListForAttr("children");
        for (int i = 0; i < tbsvallist.size(); i++) {
            GtValueList dfvallist = tbsvallist.get(i).getAttrListValue().findAttr("children").getValueList();

            for (int j = 0; j < dfvallist.size(); j++) {
                String dfName = dfvallist.get(j).getAttrListValue().findAttr("name").getValueList().getFirstValue()
                        .getStringValue();
                String[] dfpair = new String[2];
                dfpair[0] = dfName;
                dfpair[1] = backupName;
                this.dfBackupName.add(dfpair);
            }
            String tbsName = tbsvallist.get(i).getAttrListValue().findAttr("name").getValueList().getFirstValue()
                    .getStringValue();
            String[] tbspair = new String[2];
            tbspair[0] = tbsName;
            tbspair[1] = backupName;
            this.tbsBackupName.add(tbspair);
        }
    }

    public void updateBackupName() {
        String dfBackupName = null;
        String tbsBackupName = null;

        String dfName = null;
        String tbsName = null;

        GtValueList tbsvallist = this.getDetailedDbObjects();
        int dfsize = this.dfBackupName.size();
        int tbssize = this.tbsBackupName.size();
        // Nothing saved: the tree's backup names stay as they are.
        if (dfsize == 0 && tbssize == 0) {
            return;
        }

        for (int i = 0; i < tbsvallist.size(); i++) {

            GtValueList dfvallist = tbsvallist.get(i).getAttrListValue().findAttr("children").getValueList();

            for (int j = 0; j < dfvallist.size(); j++) {
                dfName = dfvallist.get(j).getAttrListValue().findAttr("name").getValueList().getFirstValue()
                        .getStringValue();
                // The first matching pair wins; datafiles with no pair keep their backup name.
                for (String[] dfpair : this.dfBackupName) {

                    if (Utils.compare(dfpair[0], dfName)) {
                        dfBackupName = dfpair[1];
                        dfvallist.get(j).getAttrListValue().getSingleValueForAttr("backup_name")
                                .setStringValue(dfBackupName);
                        break;
                    }
                }
            }
            tbsName = tbsvallist.get(i).getAttrListValue().findAttr("name").getValueList().getFirstValue()
                    .getStringValue();
            // Tablespaces are matched the same way, first pair winning.
            for (String[] tbspair : this.tbsBackupName) {
                if (Utils.compare(tbspair[0], tbsName)) {
                    tbsBackupName = tbspair[1];
                    tbsvallist.get(i).getAttrListValue().getSingleValueForAttr("backup_name")
                            .setStringValue(tbsBackupName);
                    break;
                }
            }

        }
    }
}
