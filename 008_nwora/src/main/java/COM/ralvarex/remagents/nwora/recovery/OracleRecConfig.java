/*
 * Holds the state of an Oracle recovery wizard session and turns it into query messages for a
 * remote agent binary, then parses the replies into fields that the wizard pages and the RMAN
 * script generator read. The connect and validate methods set the connected flags.
 * listVisibilityObjects then loads the database object tree into datafile_info and groups
 * datafiles, redo logs and tempfiles by location into three tables, which getFsTypesAndCanonPaths
 * annotates with canonical paths cached in canonPathDepot. Relocation choices come back through
 * the update methods as each location's newLoc and setNew flag, and the SetNewNames methods derive
 * per-file target names from them. recType chooses between the two OracleRecoveryParms objects and
 * between target and catalog queries, and the review and script methods render the collected state
 * as HTML rows and RMAN text.
 */
package COM.ralvarex.remagents.nwora.recovery;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.networker.remote.RemoteAgentRecoverWizardInteractionApi;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.common.ora.OraUtils;
import COM.ralvarex.remagents.nwora.backup.Debug;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;
import COM.ralvarex.rpc.lg_uint64_t;
import COM.ralvarex.util.I18N;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * State is cleared at two depths: resetDbSelectConfig drops everything learned about the selected
 * database but keeps canonPathDepot, while resetBaseConfig also empties the depot.
 */
public class OracleRecConfig {

	/**
	 * Every remote query in this class goes through sendRemoteAgentMessage on this object,
	 * addressed to host_to_run_binary unless a method picks another host.
	 */
	protected RemoteAgentRecoverWizardInteractionApi interaction;
	private Debug debugger = null;
	
	/**
	 * Datafile locations keyed by directory, or by ASM disk group or raw name; built by
	 * listVisibilityObjects and rekeyed by getFsTypesAndCanonPaths when a key turns out to be a
	 * file rather than a directory.
	 */
	private Hashtable<String, DatafileLoc> df_loc_base = null;
	/**
	 * Redo log locations keyed the same way as df_loc_base; the table is replaced with a new empty
	 * one on every getRedoLogLocs_Tempfiles_Info call before it is refilled.
	 */
	private Hashtable<String, RedoLogLoc>  rdLog_loc_base = null;
	/**
	 * Tempfile locations, built and replaced together with rdLog_loc_base.
	 */
	private Hashtable<String, TempfileLoc> tempfile_loc_base = null;
	/**
	 * Canonical path lookups keyed by path plus host, with the host compared ignoring case;
	 * survives resetDbSelectConfig so directories already resolved are not queried again.
	 */
	private Hashtable<pathHashKey, pathAndCanonName> canonPathDepot = null;
	
	/**
	 * Copy of the redo log part of the last redo/tempfile reply; getRedoLogsSetNewNames walks its
	 * redo_log_group list.
	 */
	private GtAttrList redolog_info = null;
	/**
	 * Set true by listVisibilityObjects once the object tree has been parsed and cached in
	 * datafile_info.
	 */
	public boolean isDataObjsReady = false;
	/**
	 * Pairs of current and new location stored by saveHistoryLocs; getReviewContents lists only
	 * the pairs whose two entries differ.
	 */
	public Vector<String[]> savedDfLocs = null;
	public Vector<String[]> savedRedoLocs = null;

	/**
	 * db_full_name, db_name, dbid, db_key and dbinc_key are parallel vectors filled by
	 * get_db_info_from_catalog, one entry per catalog database, and src_db_index indexes all five
	 * at once.
	 */
	Vector<String> db_full_name = null;
	Vector<String> db_name = null;
	Vector<lg_uint64_t> dbid = null;
	Vector<lg_uint64_t> db_key = null;
	Vector<lg_uint64_t> dbinc_key = null;
	/**
	 * -1 means the source database has not been found in db_full_name yet; searchSrcInCataDB
	 * resolves it lazily from source_db_name.
	 */
	int src_db_index = -1;
	
	protected String   source_db_name = "";
	private GtAttrList  tempfiles_info = null;
	private GtAttrList  datafile_info = null;
	/**
	 * Methods that point this helper at another host with setSecondRAsConfig call
	 * setSecondRAUsed(false) in a finally block, so later file calls go back to the default host.
	 */
	public FsUtils      fsUtils = null;
	private RMANRecScript recoveryRmanScript = null;
	
	/**
	 * Each flag becomes true only after a connect or validate message returns without an
	 * exception; the matching disconnect methods set connectedFlag and connectedCatalogFlag back
	 * to false.
	 */
	public boolean  connectedFlag = false;
	public boolean  connectedCatalogFlag = false;
	public boolean  connectedDupDbFlag = false;
	
	/**
	 * Base name of the remote agent binary; the constructor appends ".exe" to it on Windows to
	 * form binary_name.
	 */
	public static String NWORA_BACKEND_RA = "nsrorara";
	public static String BIN_DIR = "bin";
	/**
	 * Filled by getRMANSbtLibraryDefaultParameter, empty when the OS type is unknown or cannot be
	 * read.
	 */
	public String SbtLibraryParameter = "";

	/**
	 * Status codes returned by rmanPathStatus and getCanonForRegularNewLocs; callers compare
	 * against these ints, so their values must stay distinct.
	 */
	static final int UNKNOWN_STATUS       = -1;
	static final int PATH_NAME_EXISTED    = 0;
	static final int DIRECTORY_EXISTED    = 1;
	static final int DIRECTORY_NOT_EXISTED= 2;
	static final int RAW_PATH             = 3;
	static final int SAME_PATH            = 4;
	static final int FS_UTILS_ERRORS      = 5;
	static final int INVALID_RMAN_LOC_HOST= 6;
	
	/**
	 * Parameter names returned by getDefinedParms when isPowersnap is false.
	 */
	static final String[] predefinedParms = 
	   {"NSR_DEBUG_LEVEL", "NSR_DIAGNOSTIC_DEST", "SBT_LIBRARY"};
	/**
	 * Superset of predefinedParms returned by getDefinedParms when isPowersnap is true.
	 */
	static final String[] predefinedParmsExt = 
	   {"NSR_DEBUG_LEVEL", "NSR_DIAGNOSTIC_DEST", "SBT_LIBRARY", 
		"RESTORE_TYPE_ORDER", "NSR_MAX_STREAMS", "NSR_DATA_MOVER",
		"NSR_PS_DEBUG_LEVEL", "NSR_DD_VDISK_RESTORE_DEVGRPNAME", 
		"NSR_DD_VDISK_RESTORE_POOLNAME", "RP_Appliance_Name",
		"DEVICE_HOST", "NSR_RECOVER_POOL", 
		"NSR_DATA_VOLUME_POOL", "NSR_SNAP_TYPE", "NSR_SNAP_TECH" };
	/**
	 * Returned as-is by getRecognizedParms.
	 */
	static final String[] recognizedParms = {
		"DDBOOST_COMPRESSED_RESTORE", "NSR_RECOVER_POOL",
		"NSR_DPRINTF", "NSR_DATA_VOLUME_POOL", 
		"NSR_PROXY_PFILE"};
	/**
	 * Returned as-is by getBlockedParms.
	 */
	static final String[] blockedParms =
	   {"NSR_SERVER", "NSR_CLIENT", "ORACLE_HOME",
		"TNS_ADMIN", "ORACLE_SID", "PATH", "NLS_LANG"};

	/**
	 * Recovery modes that steer almost every branch in this class: which parameter set is used,
	 * whether catalog queries are sent, and which review rows are shown.
	 */
	public enum RecoveryType {
		DDb_REC("DDb_REC"),
		Db_ENTIRE_REC("Db_ENTIRE_REC"),
		Db_PARTIAL_REC("Db_PARTIAL_REC"),
		ARCHIVELOG_REC("ARCHIVELOG_REC"),
		UNKNOWN_TYPE("UNKNOWN_TYPE");

		private String name;

		private RecoveryType(String s) {
			name = s;
		}

		/**
		 * Returns the text given to the constructor, which matches the constant name, e.g.
		 * DDb_REC.getName() is "DDb_REC".
		 */
		public String getName() {
			return name;
		}
	};

	enum ResTimeOption {TIMESTAMP, SCN, LSEQ, NAN};
	
	/**
	 * Source database login used by connectOracleInstance and the info queries;
	 * setSrcDatabaseCredentials stores empty strings instead of nulls.
	 */
	protected String   oracle_home       = "";
	protected String   username          = "";
	protected String   userpar           = "";
	protected String   net_service       = "";
	protected boolean  OSAuthUsed        = false;
	protected String   OS_username       = "";
	protected String   oracle_sid        = "";
	/**
	 * Set through setCatalogUsed or setCatalogCredentials; queryDBInformationDup validates the
	 * catalog only when this is true.
	 */
	protected boolean  useCatalog        = false;
	protected String   cat_username      = "";
	protected String   cat_userpar       = "";
	protected String   cat_net_service   = "";
	protected boolean  is_destination_same_as_source = false;
	
	/**
	 * Set to the destination client in the constructor; the default recipient of every remote
	 * agent message.
	 */
	protected String   host_to_run_binary = null;
	/**
	 * Source client name; current locations are cached in canonPathDepot under this host, and
	 * rmanPathStatus treats it as the local host.
	 */
	protected String   DB_host           = null;
	protected String   db_status         = null;
	protected String   db_version        = null;
	/**
	 * True only when the visibility reply's status equals "open" ignoring case.
	 */
	protected boolean  db_open           = false;
	protected boolean  isCDB             = false;
	/**
	 * True when the database is a CDB and the visibility reply reports exactly one child.
	 */
	protected boolean  isPluggable       = false;
	protected boolean  isPowersnap       = false;
	protected String   server            = null;
	protected boolean  flag_is_windows   = true;
	/**
	 * Static, so all instances share the value set by the most recently constructed one;
	 * getBinaryName is static for the same reason.
	 */
	protected static String binary_name  = null;
	
	protected String db_instance_name    = null;
	protected String dup_db_instance_name = null;    
	protected String dup_db_status       = null;
	protected String dup_db_version      = null;
	protected boolean is_using_Cata      = false;
	/**
	 * True when the auxiliary instance status is anything other than "STARTED", compared ignoring
	 * case.
	 */
	protected boolean dup_db_not_in_nomount = false;
	
	
	/**
	 * connectDupDBInstance resets dup_db_id to zero before asking for it; several methods reject a
	 * source whose DBID equals it.
	 */
	protected lg_uint64_t dup_db_id        = null;
	protected lg_uint64_t src_db_id        = null;
	
	/**
	 * Latest backup point in time of the source; a non-zero max_bkp_scn makes
	 * get_max_bkp_pit_of_target_db skip its query.
	 */
	protected long     max_bkp_scn       = 0;
	protected long     max_bkp_time      = 0;
	protected long     max_bkp_sequence  = 0;

	protected String   nls_lang          = null;
	protected String   tns_admin         = null;

	/**
	 * generatedScript is the last script built by RMANRecScript, while currScript is the one
	 * shown, saved and reviewed, which may be an edited copy.
	 */
	protected String   generatedScript   = null;
	protected String   currScript        = null;
	/**
	 * Set by SetScriptForModifyWorkflow.
	 */
	protected boolean  boolEditRMANScript = false;
	protected String   shutdownScript    = "";
	protected String   previewScript     = null;
	
	/**
	 * rman_script_changed adds the manual-edit note to the review; the dialog methods set
	 * rman_script_need_generate when an answer changes the script.
	 */
	protected boolean  rman_script_changed      = false;
	protected boolean  rman_script_need_generate= true;
	/**
	 * Set by setRMANSaveLoc; when rman_client and rman_loc are both null, saveRMANScriptOnHost
	 * does nothing and the review omits the save rows.
	 */
	protected boolean  flagSaveScript;
	protected String   rman_client;
	protected String   rman_loc;
	
	/**
	 * Filled by getUndoRollBackTbs_Info for non-CDBs; set_con_tbs_must_include marks these
	 * tablespaces as required.
	 */
	protected Vector<String>  undo_tbs           = null;
	protected String          curr_undo_tbs      = null;
	protected Vector<String>  rollBackSegs_tbs   = null;
	/**
	 * DDb_REC by default, so before a type is chosen catalog validation loads the database list
	 * and getNumChannels reads dupDBRecoveryParms.
	 */
	protected RecoveryType  recType              = RecoveryType.DDb_REC;
	
	/**
	 * Channel count returned by getNumChannels when reading the selected parameters throws.
	 */
	public static final int num_channels_default = 4;
	/**
	 * Archive log restore settings written by setRedoLogRMANOpts and turned into attributes by
	 * getArchiveRedoLogOptions.
	 */
	protected String   redoLogOpt                = null;
	protected long     startTimeStamp_redoLog    = 0;
	protected long     endTimeStamp_redoLog      = 0;
	protected int      redo_res_channels         = 0;
	protected long     startSCN_redoLog          = 0;
	protected long     endSCN_redoLog            = 0;
	protected long     startLSEQ_redoLog         = 0;
	protected long     endLSEQ_redoLog           = 0;
	
	/**
	 * Current and archived maxima and resetlogs values parsed by getDBChangeInfo; they stay zero
	 * until a reply for the matching instance arrives.
	 */
	protected long     max_scn               = 0;
	protected long     max_lseq              = 0;
	protected long     max_timeStmp          = 0;
	protected long     max_archived_scn      = 0;
	protected long     max_archived_lseq     = 0;
	protected long     max_archived_timeStmp = 0;
	protected long     max_resetlogs_timeStmp       = 0;
	protected long     max_resetlogs_change_number  = 0;
	/**
	 * Guards getDBChangeInfo so the query runs once per database selection; cleared by
	 * resetDbSelectConfig and after a failed query.
	 */
	private boolean dbChangedInfoSet = false;
	
	/**
	 * Auxiliary (duplicate) instance login and identity, set by setDupDatabaseBasicInfo and
	 * setDupDatabaseCredentials.
	 */
	protected String   dupDB_username    = "";
	protected String   dupDB_userpar     = "";
	protected String   dupDB_parmsFile   = "";
	protected boolean  dupDB_OSAuthUsed = false;
	protected String   dupDB_OS_username = "";
	protected String   dupDB_oracle_sid = "";
	protected String   dupDB_name       = "";
	protected String   dupDB_net_service = "";
	protected String   dupDB_host       = null;
	public String      parms_content = null;
	public String      nsr_recover_pool = null;
	
	
	
	/**
	 * Builds both parameter sets, detects the OS through fsUtils, derives the binary name, reads
	 * the source and destination client names from the wizard attributes "client" and "destination
	 * client", and asks the interaction object whether the client is a Powersnap one.
	 */
	public OracleRecConfig(RemoteAgentRecoverWizardInteractionApi interaction, Debug tmpDbg) {
		GtValue tmpGtVal = null;
		
		debugger   = tmpDbg;
		this.interaction = interaction;
		convRecoveryParms  = new OracleRecoveryParms(this);
		dupDBRecoveryParms = new OracleRecoveryParms(this);
		fsUtils = new FsUtils(interaction);
		try {
			// If the check throws, flag_is_windows keeps its default true, so binary_name gets the
			// ".exe" suffix.
			flag_is_windows = fsUtils.isWindowOS();
		}
		catch (Exception e) {
			debugger.println(7,"Failed to call fsUtils.isWindowOS().");
		}
	
		// binary_name is static and is overwritten here for every instance.
		if (flag_is_windows)
			binary_name = NWORA_BACKEND_RA + ".exe";
		else
			binary_name = NWORA_BACKEND_RA;
		
		recoveryRmanScript = new RMANRecScript();
		canonPathDepot = new Hashtable<pathHashKey, pathAndCanonName>();

		// A missing attribute leaves a placeholder host name and a debug line instead of failing
		// construction.
		tmpGtVal = interaction.getWizardAttrValue("client"); 
		if (null != tmpGtVal) {
			DB_host = tmpGtVal.getStringValue();
		}
		else {
			DB_host = "NotValidSourceHostName";
			debugger.println(1,"Failed to get source host name.");
		}
		
		tmpGtVal = interaction.getWizardAttrValue("destination client"); 
		if (null != tmpGtVal) {
			dupDB_host = tmpGtVal.getStringValue();
		}
		else {
			dupDB_host = "NotValidDestHostName";
			debugger.println(1,"Failed to get destination host name.");
		}
		// All messages default to the destination host, even those about the source database.
		host_to_run_binary = dupDB_host;
		
		// Host names are compared ignoring case here and in the location-initializing methods.
		if(DB_host.equalsIgnoreCase(dupDB_host)) 
			is_destination_same_as_source = true;

		server = interaction.getServiceProvider().getCurrentServer();
		// isPowersnapClient is looked up by name, the interaction type does not declare it
		try {
		    Class<? extends RemoteAgentRecoverWizardInteractionApi> cls = interaction.getClass();
		    Method m = cls.getMethod("isPowersnapClient");
		    // Any failure, such as the method being absent, is printed and leaves isPowersnap
		    // false, which makes getDefinedParms return the short list.
		    isPowersnap = (Boolean) m.invoke(interaction);
		}
		catch (Exception e) { 
			e.printStackTrace();
		}
		return;
	}	
	
	public void setCatalogUsed(boolean used) {
		useCatalog = used;
	}
	public boolean getCatUsed() {
		return this.useCatalog;
	}
	
	/**
	 * Null or empty arguments become empty strings, so later Utils.isNullEmptyString checks decide
	 * which credentials go into queries.
	 */
	protected void setSrcDatabaseCredentials(final String OS_user, final String sid, 
			final String user, final String pass, final String sname) {
		OS_username = Utils.isNullEmptyString(OS_user)   ? "" : new String(OS_user);
		oracle_sid = Utils.isNullEmptyString(sid)       ? "" : new String(sid);
		username = Utils.isNullEmptyString(user)        ? "" : new String(user);
		userpar = Utils.isNullEmptyString(pass)         ? "" : new String(pass);
  	    net_service = Utils.isNullEmptyString(sname)    ? "" : new String(sname);
	}

	/**
	 * orahome must not be null, because new String(null) throws; a null nlsLang is stored as an
	 * empty string, so nls_lang is never null after this call.
	 */
	protected void setOracleHomeInfor(String orahome, String tnsAdmin, String nlsLang) {
		oracle_home  = new String(orahome);
		tns_admin    = tnsAdmin;
		if (nlsLang != null)
		    nls_lang     = new String (nlsLang);
		else
		    nls_lang     =  new String ("");
	}

	/**
	 * An empty or null name shows an error dialog and keeps the previous name and parameter file.
	 */
	protected void setDupDatabaseBasicInfo(String dbName, String dbParmsFile) {
		if (null == dbName || 0 == dbName.length()) {
			GwtDialog.exceptionDialog(interaction.getServiceProvider(), new Exception(OracleWizardMessages.INVALID_DUP_DB_CREDENTIALS));
			return;
		}
		dupDB_name = new String(dbName);
		dupDB_parmsFile = dbParmsFile;
		return;
	}
	
	protected void setDupDatabaseCredentials(final String OS_user, final String sid, 
			                 final String user, final String pass, final String sname)
	{
		
		// Accepted when both OS user and SID are given, or when a net service is given; e.g. a SID
		// with no OS user and no net service is rejected with a dialog and nothing is stored.
		if ((null == OS_user || 0 == OS_user.length() || null == sid || 0 == sid.length()) &&
			( null == sname || 0 == sname.length()) ) {
			GwtDialog.exceptionDialog(interaction.getServiceProvider(), new Exception(OracleWizardMessages.INVALID_DUP_DB_CREDENTIALS));
			return;
		}
		dupDB_OS_username  = Utils.isNullEmptyString(OS_user)  ? "" : new String(OS_user);
		dupDB_oracle_sid   = Utils.isNullEmptyString(sid)      ? "" : new String(sid);
		dupDB_username     = Utils.isNullEmptyString(user)     ? "" : new String(user);
		dupDB_userpar      = Utils.isNullEmptyString(pass)     ? "" : new String(pass);
  	    dupDB_net_service  = Utils.isNullEmptyString(sname)    ? "" : new String(sname);
	}
	
	/**
	 * With check false the name is stored as given; with check true, db_full_name, dbid and
	 * dup_db_id must already be filled by the catalog and auxiliary queries. A null name returns
	 * false without a dialog.
	 */
	protected boolean setSourceDBName(String source_db_name, boolean check) {
		if (null == source_db_name)
			return false;
		
		if (check) {
			// The match is against the display names, so a duplicated name must be given with its
			// DBID suffix.
			src_db_index = db_full_name.indexOf(source_db_name);
			if (src_db_index < 0) {
				GwtDialog.exceptionDialog(interaction.getServiceProvider(), new Exception(OracleWizardMessages.ERROR_IN_GETTING_SRC_DB_NAME));				
				return false;
			}
			src_db_id = dbid.get(src_db_index);
		
			// The source may not be the auxiliary database itself; equal DBIDs are rejected.
			if (dup_db_id.equals(src_db_id)) {
				GwtDialog.exceptionDialog(interaction.getServiceProvider(), new Exception(OracleWizardMessages.INVALID_DUP_DBID));
				return false;
			}
		}
				
		// Stored only after all checks pass, so a rejected name leaves the previous one in place.
		this.source_db_name = new String(source_db_name);
		return true;
	}
	
	
	/**
	 * Only for catalog mode: resolves src_db_id from the stored name when it has not been set yet.
	 */
	protected void updateSourceDBID() {
		if (is_using_Cata == false) 
			return;
		
		if (null != source_db_name && null == src_db_id) {
			src_db_index = db_full_name.indexOf(source_db_name);
			src_db_id = dbid.get(src_db_index);
		}
	}
	
	/**
	 * Recreates both parameter sets and the script builder and forgets all location tables, undo
	 * data and change maxima, so the next listVisibilityObjects call queries afresh;
	 * canonPathDepot is kept.
	 */
	protected void resetDbSelectConfig() {
		convRecoveryParms  = new OracleRecoveryParms(this);
		dupDBRecoveryParms = new OracleRecoveryParms(this);
		df_loc_base = null;
		rdLog_loc_base = null;
		tempfile_loc_base = null;
		recoveryRmanScript = new RMANRecScript();
		undo_tbs = null;
		curr_undo_tbs  = null;
		rollBackSegs_tbs = null; 
		redolog_info = null;
		tempfiles_info   = null;
		datafile_info    = null;
		max_scn = 0;
		max_lseq = 0;
		max_timeStmp = 0;
		max_archived_scn = 0;
		max_archived_lseq = 0;
		max_archived_timeStmp = 0;
		max_resetlogs_change_number = 0;
		max_resetlogs_timeStmp = 0;
		dbChangedInfoSet = false;
	}
	/**
	 * Full reset: also empties canonPathDepot, so every path is resolved again on the next query.
	 */
	protected void resetBaseConfig() {
		resetDbSelectConfig();
		resetCanonPathDepot();
	}
	/**
	 * Unlike the source setter, nulls are kept, and any null makes validateCatalogCredentials
	 * return -1 without sending.
	 */
	protected void setCatalogCredentials(final boolean used, final String user, final String pass, final String sname) {
		useCatalog = used;
		cat_username   = (null == user)  ? null : new String(user);
		cat_userpar    = (null == pass)  ? null : new String(pass);
		cat_net_service = (null == sname) ? null : new String(sname);
	}

	protected int validateDatabaseCredentials() throws Exception{
		return connectOracleInstance();
	}

	/**
	 * Sends a catalog connect message (DDb_REC) or a catalog verify message (other types) and, for
	 * DDb_REC, loads the catalog's database list. Returns -1 on missing credentials or an unusable
	 * list reply, 0 on success; send failures propagate.
	 */
	public int validateCatalogCredentials() throws Exception {
		GtObject             query = new GtObject();
		

		// Any missing catalog field stops here without contacting the agent.
		if (null == cat_username || null == cat_userpar || null == cat_net_service)
			return -1;
		
		// The message type depends on recType, so recType must be set before validating.
		if (recType == RecoveryType.DDb_REC) 
			query.addAttr(new GtAttr("message type", new GtValue("nwora_conn_catalog")));
		else
			query.addAttr(new GtAttr("message type", new GtValue("nwora_ra_verify_catalog")));
		query.addAttr(new GtAttr("oracle_home", new GtValue(oracle_home)));
		if (null != tns_admin && tns_admin.length() > 0)
			query.addAttr(new GtAttr("tns_admin", new GtValue(tns_admin)));
		
		// addCredentialsAttr returns the query to use from here on, so its result replaces the
		// local reference.
		query = OraUtils.addCredentialsAttr(interaction, query, cat_username, cat_userpar);
		
		query.addAttr(new GtAttr("instance_name", new GtValue(cat_net_service)));

		Vector<String> types  = new Vector<String>();
		try {
			@SuppressWarnings("unused")
			GtObjectList res = interaction.sendRemoteAgentMessage(host_to_run_binary, getBinaryName(), query, types);
		}
		catch(Exception e) {
			throw e;
		}
		// Reached only when the send did not throw, so a failed validation leaves the flag
		// unchanged.
		connectedCatalogFlag = true;
		                        
		// Only DDb_REC needs the catalog's database list; the other types stop at a successful
		// connection.
		if (recType != RecoveryType.DDb_REC) return 0;
				
		if (get_db_info_from_catalog() == false) 
			return -1;
		
		return 0;		
	}
	
	/**
	 * Mirrors connectDupDBInstance's choice of credentials (OS user before database login) and
	 * instance (SID before net service) so the agent can match the session.
	 */
	protected int disconnectDupDBInstance() throws Exception {
		GtObject query = new GtObject();
		
		// Needs either OS user plus SID or a net service, the same rule as connecting; otherwise
		// returns -1 without sending.
		if ((null == dupDB_OS_username || null == dupDB_oracle_sid) && null == dupDB_net_service)
				return -1;
		
		query.addAttr(new GtAttr("message type", new GtValue("ora disconnect")));
		query.addAttr(new GtAttr("oracle_home", new GtValue(oracle_home)));
		
		if (!Utils.isNullEmptyString(dupDB_OS_username))
			query.addAttr(new GtAttr("credentials user", new GtValue(dupDB_OS_username)));
		else if (!Utils.isNullEmptyString(dupDB_username) && !Utils.isNullEmptyString(dupDB_userpar))
			query = OraUtils.addCredentialsAttr(interaction, query, dupDB_username, dupDB_userpar);
		
		if (!Utils.isNullEmptyString(dupDB_oracle_sid))
		      query.addAttr(new GtAttr("instance_name", new GtValue(dupDB_oracle_sid)));
		else
		      query.addAttr(new GtAttr("instance_name", new GtValue(dupDB_net_service)));
		
		if (nls_lang != null && nls_lang.length() > 0) 
			query.addAttr(new GtAttr("ora_nls_lang", new GtValue(nls_lang)));
		
		Vector<String> types  = new Vector<String>();
		try {
			@SuppressWarnings("unused")
			GtObjectList res = interaction.sendRemoteAgentMessage(host_to_run_binary, getBinaryName(), query, types);
		}
		catch(Exception e) {
			throw e;
		}
		return 0;
	}
	
	

	protected int validateDupDatabaseCredentials() throws Exception{
		return connectDupDBInstance();
	}

	/**
	 * Asks the agent for the catalog's databases and rebuilds the five parallel vectors from the
	 * DB_LIST reply. Returns false on a send failure or an empty or malformed reply; the vectors
	 * are recreated before DB_LIST is read, so a reply without DB_LIST leaves them empty.
	 */
	protected boolean get_db_info_from_catalog(){	
		GtObjectList res = null;
		GtObject       query = new GtObject();
		
		query.addAttr(new GtAttr("message type", new GtValue("nwora_query_db_info_cata")));
		Vector<String> types  = null;
		try {	
			// types is null here, unlike the typed queries elsewhere.
			res = interaction.sendRemoteAgentMessage(host_to_run_binary,
					getBinaryName(), query, types);
		}
		catch (Exception e) {
			return false;
		}
		
		
		// Any missing layer of the reply counts as failure rather than an empty list.
		if(res == null || res.isEmpty() || res.objectAt(0) == null || res.objectAt(0).getAttrList() == null) {
			return false;
		}
	
		debugger.println(3,"DBID information of the target database:"+res.toString());

		// Replaced rather than cleared, so anything holding the old vectors keeps the old data.
		db_name = new Vector<String> ();
		db_full_name = new Vector<String>();
		dbid = new Vector<lg_uint64_t> ();
		db_key = new Vector<lg_uint64_t> ();
		dbinc_key = new Vector<lg_uint64_t> ();
		
		// Each DB_LIST value is an attribute list with NAME, DBID, DB_KEY and DBINC_KEY.
		GtAttr attr = res.objectAt(0).getAttrList().findAttr("DB_LIST");
		if (null == attr) return false;
		GtValueList gtValueList = attr.getValueList();
		
		GtValue tmp = null;
		
		// Order of the reply is kept, so index i in every vector refers to the same database.
		for (int i = 0 ; i < gtValueList.size(); i++) {
			tmp = gtValueList.get(i);
			String tmp_db_name = tmp.getAttrListValue().getSingleValueForAttr("NAME").getStringValue();
			lg_uint64_t tmp_dbid = tmp.getAttrListValue().getSingleValueForAttr("DBID").getLongValue();
			lg_uint64_t tmp_db_key = tmp.getAttrListValue().getSingleValueForAttr("DB_KEY").getLongValue();
			lg_uint64_t tmp_dbinc_key = tmp.getAttrListValue().getSingleValueForAttr("DBINC_KEY").getLongValue();
			String tmp_db_full_name = null;
			
			boolean same_db_found = false;
			
			// databases sharing a name are told apart by their DBID
			for (int j=0; j<i; j++) {  
				// When a later entry repeats an earlier name, every earlier entry with that name
				// is rewritten to name(dbid) and the new one gets its own suffix; e.g. names ORCL,
				// TEST, ORCL give display names ORCL(first DBID), TEST, ORCL(second DBID).
				if (db_name.get(j).equals(tmp_db_name)) {
					same_db_found = true;
					db_full_name.set(j, tmp_db_name+"("+dbid.get(j)+")");
				}
			}
			
			// A name seen for the first time stays bare until a duplicate appears later in the
			// list.
			if (same_db_found) {
				tmp_db_full_name = tmp_db_name+"("+tmp_dbid+")";
			} else {
				tmp_db_full_name = tmp_db_name;
			}
			db_name.add(tmp_db_name);
			db_full_name.add(tmp_db_full_name);
			dbid.add(tmp_dbid);
			db_key.add(tmp_db_key);
			dbinc_key.add(tmp_dbinc_key);
			}
		
		return true;
	}
	
	/**
	 * Brings the catalog, auxiliary and source connections up in that order, skipping those
	 * already flagged as connected. All exceptions are swallowed, so callers learn the outcome
	 * only from the connected flags.
	 */
	public void queryDBInformationDup() {
		if (useCatalog == true) {
			if (connectedCatalogFlag == false) {
				try {
					validateCatalogCredentials();
				}
				catch (Exception e1) {}
			}
		}
		
		// The auxiliary connection also fills dup_db_id, which the later DBID checks need.
		if (!connectedDupDbFlag) {
			try {
				validateDupDatabaseCredentials();
			}	
			catch (Exception e1) {}	
		}
		
		// In catalog mode the source is described by the catalog, so no direct source connection
		// is attempted.
		if (is_using_Cata == false) {
			if (connectedFlag == false) {
		 		try {
		 			if(-1 == validateDatabaseCredentials())
		 				return;
		 		} catch (Exception e1) {}
		 	}
		}
	}
	

	/**
	 * Reads the source DBID through the agent into src_db_id and rejects it when it equals the
	 * auxiliary DBID; returns false on send failure, an empty reply, or equal DBIDs.
	 */
	protected boolean get_dbid_of_target_db(){

		GtObjectList res = null;
		GtObject       query = new GtObject();
		
		query.addAttr(new GtAttr("message type", new GtValue("query dbid")));
		Vector<String> types  = new Vector<String>();
		types.addElement("DBID");

		try {
			res = interaction.sendRemoteAgentMessage(host_to_run_binary,getBinaryName(), query, types);
		}
		catch (Exception e) {
			return false;
		}

		
		if(res == null || res.isEmpty() || res.objectAt(0) == null || res.objectAt(0).getAttrList() == null) {
			debugger.println(3,"Failed to get the target database DBID.");
			return false;
		}
		
		debugger.println(3,"DBID information of the target database:"+res.toString());
		
		// A reply without DBID leaves src_db_id unchanged.
		GtAttr attr = res.objectAt(0).getAttrList().findAttr("DBID");
		if (attr != null && attr.getValueList()!=null) {
			src_db_id =  attr.getValueList().getFirstValue().get_lg_uint64_t_value();
		}
		// dup_db_id must already be set by connectDupDBInstance before this comparison.
		if (dup_db_id.equals(src_db_id)) {
				GwtDialog.exceptionDialog(interaction.getServiceProvider(), new Exception(OracleWizardMessages.INVALID_DUP_DBID));
				return false;
		}
			
		return true;
	}

	/**
	 * Resolves src_db_index from source_db_name when still unresolved; shows an error dialog and
	 * returns false when the name is not in the catalog list.
	 */
	private boolean searchSrcInCataDB() {
		if (src_db_index < 0)
			src_db_index = db_full_name.indexOf(source_db_name);
		if (src_db_index < 0) {
			GwtDialog.exceptionDialog(interaction.getServiceProvider(), new Exception(OracleWizardMessages.ERROR_IN_GETTING_SRC_DB_NAME));				
			return false;
		}
		return true;
	}
	

	/**
	 * Clearing max_bkp_scn re-enables the query in get_max_bkp_pit_of_target_db.
	 */
	protected void clear_max_bkp_pit_of_target_db(){
		max_bkp_time = 0;
		max_bkp_scn = 0;
		max_bkp_sequence = 0;
	}

	/**
	 * Fetches the latest backup time, SCN and sequence for DDb_REC, from the source directly or
	 * from the catalog by DB_KEY. Returns true without sending when not needed or already known,
	 * and false on any failure or when no SCN came back.
	 */
	protected boolean get_max_bkp_pit_of_target_db(){
		GtObjectList res = null;
		GtObject       query = new GtObject();

		// A non-zero max_bkp_scn means the values are cached from an earlier call.
		if (recType != RecoveryType.DDb_REC || max_bkp_scn != 0) {
			debugger.println(3,"Need not to query the target database's max backup pit.");
			return true;
		}
		
		query.addAttr(new GtAttr("message type", new GtValue("query max bkp pit")));

		// isTarget tells the agent whether to ask the database itself or the catalog.
		query.addAttr(new GtAttr("isTarget", new GtValue(!is_using_Cata)));

		// Catalog mode identifies the source by the DB_KEY at src_db_index, so the index is
		// resolved first.
		if (is_using_Cata) {
			if (searchSrcInCataDB() == false)
				return false;
			query.addAttr(new GtAttr("DB_KEY", new GtValue(db_key.get(src_db_index))));
		}
		Vector<String> types  = new Vector<String>();
		types.addElement("MAX_BKP_PIT");
		// Zeroed before sending so that a failed query leaves zero, which also lets the next call
		// retry.
		max_bkp_time = 0;
		max_bkp_scn = 0;
		max_bkp_sequence = 0;

		try {
			res = interaction.sendRemoteAgentMessage(host_to_run_binary,
					                      getBinaryName(), query, types);
		}
		catch (Exception e) {
			debugger.println(3,"Failed to get the target database's max backup PiT info because of an exception.");
			return false;
		} 

		if(res == null || res.isEmpty() || res.objectAt(0) == null || res.objectAt(0).getAttrList() == null) {
			debugger.println(3,"Failed to get the target database's max backup PiT info.");
			return false;
		}
		
		debugger.println(3,"MaxBackupPiT info of the target database:"+res.toString());
		
		// The agent's time text is read as day/month/year-hour:minute:second in the JVM's default
		// time zone and stored as epoch milliseconds.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy-HH:mm:ss");
		Calendar c = Calendar.getInstance();
		
		GtAttr attr = res.objectAt(0).getAttrList().findAttr("MAX_BKP_TIME");
		String timestr = "";
		if (attr != null && attr.getValueList()!=null) {
			timestr = attr.getValueList().getFirstValue().getStringValue();
		}
		// An absent or empty time leaves max_bkp_time at zero while SCN and sequence may still be
		// read.
		if (timestr!=null && timestr.length()>0) {
			try {
				c.setTime(sdf.parse(timestr));
			} catch (ParseException e) {
				debugger.println(3,"Failed to parse the max bkp time.");
				return false;
			}
			max_bkp_time = c.getTimeInMillis();
		}
		
		attr = res.objectAt(0).getAttrList().findAttr("MAX_BKP_SCN");
		if (attr != null && attr.getValueList()!=null) {
			max_bkp_scn = attr.getValueList().getFirstValue().get_lg_uint64_t_value().longValue();
		}
		
		attr = res.objectAt(0).getAttrList().findAttr("MAX_BKP_SEQUENCE");
		if (attr != null && attr.getValueList()!=null) {
			max_bkp_sequence = attr.getValueList().getFirstValue().get_lg_uint64_t_value().longValue();
		}
		
		// A reply without a usable SCN is treated as failure even if the time and sequence were
		// parsed.
		if (max_bkp_scn == 0) return false;
		return true;
	}
	
	/**
	 * Verifies the auxiliary instance and records its status, version and DBID. Returns -1 when
	 * neither OS user plus SID nor a net service is set; send and parse failures propagate after
	 * connectedDupDbFlag has been set.
	 */
	protected int connectDupDBInstance () throws Exception {
        GtObjectList res = null;
        GtObject query = new GtObject();

        // Reset first so a reply without DBID leaves zero rather than the DBID of an earlier
        // auxiliary.
        dup_db_id = new lg_uint64_t(0l);

        if ((null == dupDB_OS_username || null == dupDB_oracle_sid) && null == dupDB_net_service)
            return -1;

        query.addAttr(new GtAttr("message type",new GtValue("ora verify duplicate database")));
        query.addAttr(new GtAttr("oracle_home", new GtValue(oracle_home)));

        // The TNS admin directory is only passed for database logins, not OS authentication.
        if (!dupDB_OSAuthUsed) {
        	if(null != tns_admin && tns_admin.length() > 0)
        		query.addAttr(new GtAttr("tns_admin", new GtValue(tns_admin)));
    	}
        // OS authentication wins when an OS user is set; a database login is used only when both
        // user and password are present, and with neither no credentials are sent.
        if (!Utils.isNullEmptyString(dupDB_OS_username)) {
                query.addAttr(new GtAttr("credentials user",	new GtValue(dupDB_OS_username)));
                query.addAttr(new GtAttr("OS_auth", new GtValue(true)));
        } else if(!Utils.isNullEmptyString(dupDB_username) && !Utils.isNullEmptyString(dupDB_userpar)) { 
                query = OraUtils.addCredentialsAttr(interaction, query, dupDB_username, dupDB_userpar);
                query.addAttr(new GtAttr("OS_auth", new GtValue(false)));
        }
        // The SID is preferred over the net service as instance name.
        if(!Utils.isNullEmptyString(dupDB_oracle_sid))
            query.addAttr(new GtAttr("instance_name", new GtValue(dupDB_oracle_sid)));
        else
        	query.addAttr(new GtAttr("instance_name", new GtValue(dupDB_net_service)));
        if (nls_lang != null && nls_lang.length() > 0)
          query.addAttr(new GtAttr("ora_nls_lang", new GtValue(nls_lang)));

        Vector<String> types  = new Vector<String>();
        types.addElement("database");

        try {
           res = interaction.sendRemoteAgentMessage(host_to_run_binary, getBinaryName(), query, types);
        }
        catch(Exception e) {
             throw e;
        }
        // Set once the send succeeds, before the reply is parsed, so a parse error still leaves
        // the flag true.
        connectedDupDbFlag = true;

        try{
            GtAttrList attr = res.objectAt(0).getAttrList();
            debugger.println(3,"Auxiliary database information:" + attr.toString());
            // An empty reply is treated as success with no status recorded.
            if (attr.size() == 0)
                return 0;
            GtValue tmpval = attr.getSingleValueForAttr("status"); 
            dup_db_status = new String (tmpval.getStringValue());
            // Any status other than STARTED (compared ignoring case) sets the not-in-nomount flag,
            // e.g. "MOUNTED" gives true.
            dup_db_not_in_nomount = (!dup_db_status.equalsIgnoreCase("STARTED"));
            tmpval = attr.getSingleValueForAttr("version");
            if(null != tmpval)
                dup_db_version = new String(tmpval.getStringValue());
            else
                dup_db_version ="";

            tmpval = attr.getSingleValueForAttr("DBID");
            // Without a DBID in the reply, dup_db_id stays at the zero set above.
            if (null == tmpval) return 0;
            dup_db_id  = tmpval.get_lg_uint64_t_value();

        } catch (Exception e) {
            throw e;
        }
        return 0;
    }

	/**
	 * Opens the source connection through the agent and sets connectedFlag; returns -1 when the
	 * Oracle home is missing or when neither OS user plus SID nor a net service is set.
	 */
	protected int connectOracleInstance () throws Exception {
        GtObject       query = new GtObject();

        // && binds tighter than ||, so this reads: no Oracle home, or (OS user or SID missing) and
        // no net service.
        if (null == oracle_home || (null == OS_username || null == oracle_sid) && null == net_service)
        	return -1;

        query.addAttr(new GtAttr("message type", new GtValue("ora connect")));
        query.addAttr(new GtAttr("oracle_home", new GtValue(oracle_home)));

        // TNS admin is sent only for database logins and only when non-empty.
        if (!OSAuthUsed && null != tns_admin && 0 < tns_admin.length())
        	query.addAttr(new GtAttr("tns_admin", new GtValue (tns_admin)));
        
        if (!Utils.isNullEmptyString(OS_username)) {
         	query.addAttr(new GtAttr("credentials user", new GtValue(OS_username)));
         	query.addAttr(new GtAttr("OS_auth", new GtValue(true)));
        }
        else if(!Utils.isNullEmptyString(username) && !Utils.isNullEmptyString(userpar)) {
         	query = OraUtils.addCredentialsAttr(interaction, query, username, userpar);
         	query.addAttr(new GtAttr("OS_auth", new GtValue(false)));
        }
        if(!Utils.isNullEmptyString(oracle_sid))
              query.addAttr(new GtAttr("instance_name", new GtValue(oracle_sid)));
        else
              query.addAttr(new GtAttr("instance_name", new GtValue(net_service)));
        
        if (nls_lang != null && nls_lang.length() > 0) 
           	query.addAttr(new GtAttr("ora_nls_lang", new GtValue(nls_lang)));
       
		Vector<String> types  = new Vector<String>();
		try {
       		@SuppressWarnings("unused")
       		GtObjectList res = interaction.sendRemoteAgentMessage(host_to_run_binary, getBinaryName(), query, types);
		}
		catch(Exception e) {
			     throw e;
		}
		// Reached only after a send without exception.
		connectedFlag = true;
		return 0;		
	}
	
	/**
	 * Closes the source connection; returns -1 when it was never opened or the identifying fields
	 * are missing, and clears connectedFlag only after a successful send.
	 */
	protected int disconnectOracleInstance() throws Exception {
        GtObject query = new GtObject();

        if (null == oracle_home || (null == OS_username || null == oracle_sid) && null == net_service)
        	return -1;
        
        if (false == connectedFlag) return -1;

        query.addAttr(new GtAttr("message type", new GtValue("ora disconnect")));
		query.addAttr(new GtAttr("oracle_home", new GtValue(oracle_home)));
		// Here the net service is preferred over the SID, the opposite order of
		// connectOracleInstance.
		if (!Utils.isNullEmptyString(net_service))
		      query.addAttr(new GtAttr("instance_name", new GtValue(net_service)));
		else
		      query.addAttr(new GtAttr("instance_name", new GtValue(oracle_sid)));

		Vector<String> types  = new Vector<String>();
		try {
			@SuppressWarnings("unused")
			GtObjectList res  = interaction.sendRemoteAgentMessage(host_to_run_binary, getBinaryName(), query, types);
		}
		catch(Exception e) {
          throw e;
		}
		connectedFlag = false;
		return 0;		
	}

	/**
	 * Closes the catalog session opened by validateCatalogCredentials; returns -1 if no session is
	 * flagged or the Oracle home or net service is missing.
	 */
	protected int disconnectCatalogDB() throws Exception {
        GtObject query = new GtObject();

        if (null == oracle_home || null == cat_net_service)
        	return -1;
        
        if (false == connectedCatalogFlag) return -1;

        query.addAttr(new GtAttr("message type", new GtValue("ora disconnect catalog")));
		query.addAttr(new GtAttr("oracle_home", new GtValue(oracle_home)));

		Vector<String> types  = new Vector<String>();

		try {
			@SuppressWarnings("unused")
			GtObjectList res = interaction.sendRemoteAgentMessage(host_to_run_binary, getBinaryName(), query, types);
		}
		catch(Exception e) {
          throw e;
		}
		
		connectedCatalogFlag = false;
		return 0;		
	}
	
	/**
	 * Asks the agent which backup pieces previewScript would restore and stores the list in
	 * recover_entries, or null on failure. generatePreviewScript must run first, since
	 * previewScript is sent as RMAN_SCRIPT.
	 */
	public void queryRecoverEntriesForGetVolumes() {

		GtObjectList   res = null;
		GtObject       query = new GtObject();

		// Catalog-based DDb_REC has no direct source connection, so no query is made and
		// recover_entries keeps its previous value.
		if (is_using_Cata && recType == RecoveryType.DDb_REC)
			return;

		try {
			// Connects the source first if needed; a failed connect returns without touching
			// recover_entries.
			if (!connectedFlag) {
				if (-1 == validateDatabaseCredentials())
					return;
			}
		} catch (Exception e1) {
			debugger.println(7,"Unable to connect the target database for modify workflow.");
			return; 
		}
		query.addAttr(new GtAttr("message type", new GtValue("ora backup piece")));
		query.addAttr(new GtAttr("NSR_SERVER", new GtValue(server)));
		query.addAttr(new GtAttr("NSR_CLIENT", new GtValue(DB_host)));
		// previewScript includes the CONNECT lines built by generatePreviewScript.
		query.addAttr(new GtAttr("RMAN_SCRIPT", new GtValue(previewScript)));
		if (OSAuthUsed)
			query.addAttr(new GtAttr("OS_USER", new GtValue(OS_username)));

		if (OSAuthUsed)
			query.addAttr(new GtAttr("ORACLE_SID", new GtValue(oracle_sid)));
		
		// the message carries the connect script with its credentials, so it is not logged
		debugger.println(7,"Send a MSG to RA to query the recover entries.");

		try {
			res = interaction.sendRemoteAgentMessage(host_to_run_binary, getBinaryName(), query, null);
			// Any failure in the send or in reading the reply, including a missing
			// ora_backup_piece_list, ends in the catch and clears the list.
			this.recover_entries = res.objectAt(0).getAttrList().getValueListForAttr("ora_backup_piece_list");
			debugger.println(7,"The recover entries:"+res.toString());
		} catch (Exception e) {
			debugger.println(7,"Unable to obtain backup piece ifnormation.");
			this.recover_entries = null;
		}
	}
	

	/**
	 * Checks that both the Oracle home and its bin subdirectory resolve to canonical paths on the
	 * host, defaulting to DB_host. Cached paths are used when both are present; otherwise one
	 * get_canon_path query resolves both and caches each result. Any exception gives false.
	 */
	protected boolean validateOracleHome(String oracleHome, String host) {		
		if (null == host)
			host = DB_host;
		
		// Surrounding blanks are trimmed before any lookup, so " /u01/app " and "/u01/app" share
		// one cache entry.
		if (null != oracleHome) oracleHome = oracleHome.trim();
		
		if (null == oracleHome) {
			debugger.println(5, "OracleHome is not valid.");
			return false;
		}
		
		try {
			String pathSep = fsUtils.getPathSep();
			// Example: home "/u01/app/oracle" with separator "/" also looks up
			// "/u01/app/oracle/bin".
			String cPath  = getCanonPathFromDepot (oracleHome, host);
			String cBinPath = getCanonPathFromDepot (oracleHome.concat(pathSep).concat(BIN_DIR), host);

			// Both must be cached with non-empty canonical paths to skip the remote query.
			if (null != cPath && cPath.length() > 0 && null != cBinPath && cBinPath.length() > 0)
				return true;

			GtAttrList objlist  = null;
			Vector<String> loc =  new Vector<String> ();
			loc.add(oracleHome);
			loc.add(oracleHome.concat(pathSep).concat(BIN_DIR));
			// The reply's "canon path" list follows the order of loc: index 0 is the home, index 1
			// the bin directory.
			objlist = getCanonPathIsRawFS (loc, false, host);
			GtValueList canon_paths_vll = objlist.findAttr("canon path").getValueList();
		
			GtValue cpath_vl  = canon_paths_vll.elementAt(0);
			if (null == cpath_vl || 0 == cpath_vl.getStringValue().length())
				return false;
			
			// The home is cached before the bin directory is checked, so a missing bin still
			// leaves the home cached.
			canonPathDepot.put(new pathHashKey(loc.elementAt(0), host), 
						new pathAndCanonName(loc.elementAt(0), cpath_vl.getStringValue(), host, false));

			cpath_vl = canon_paths_vll.elementAt(1);
			if (null == cpath_vl || 0 == cpath_vl.getStringValue().length())
				return false;
			
			canonPathDepot.put(new pathHashKey(loc.elementAt(1), host), 
						new pathAndCanonName(loc.elementAt(1), cpath_vl.getStringValue(), host, false));

			return true;
		}catch(Exception e) {
			return false;
		}		
	}	

	/**
	 * Asks the agent for the NLS_LANG value on the host; returns null for an empty reply or when
	 * the attribute is absent, and propagates send failures.
	 */
	protected String get_NLS_LANG() throws Exception {
		GtObjectList res = null;
		GtObject       query = new GtObject();

		query.addAttr(new GtAttr("message type", new GtValue("nwora_ra_get_nls_lang")));
		
		Vector<String> types  = new Vector<String>();
		types.addElement("ora_nls_lang");

		try {
			res = interaction.sendRemoteAgentMessage(host_to_run_binary, getBinaryName(), query, types);
		}
		catch (Exception e) {
			throw e;
		}

		
		if(res == null || res.isEmpty() || res.objectAt(0) == null || res.objectAt(0).getAttrList() == null) {
		      return null;
		}
	
		GtAttr attr = res.objectAt(0).getAttrList().findAttr("ora_nls_lang");
		if (null != attr && null != attr.getValueList()) {
			return attr.getValueList().getFirstValue().getStringValue();
		}
		else {
			return null;
		}
	}
	
	/**
	 * DDb_REC uses the auxiliary parameter set, ARCHIVELOG_REC the redo log channel count,
	 * everything else the conventional set; num_channels_default is returned only if reading these
	 * throws.
	 */
	protected int getNumChannels() {
		try {
			if (recType == RecoveryType.DDb_REC)
				return dupDBRecoveryParms.num_channels;

			else if (recType == RecoveryType.ARCHIVELOG_REC)
				return redo_res_channels;
			
			else return convRecoveryParms.num_channels;
		}
		catch (Exception e) {}
		
		return num_channels_default;
	}

	public boolean isCurrentOpenStatus() {return db_open;}
	public boolean isAuxCurrentNomountStatus() {return dup_db_not_in_nomount;}
	public boolean isCDB() {return isCDB;};
	public boolean isWindows() {return flag_is_windows;}
	public static String  getBinaryName() {return binary_name;}
	
	/**
	 * Returns the database object tree used by the selection pages, querying the source (isTarget)
	 * or the catalog entry of source_db_name on the first call and reusing datafile_info
	 * afterwards. On a fresh query it records status, version and CDB flags, groups datafiles by
	 * location into df_loc_base, and loads the backup, undo, change, redo/tempfile and
	 * canonical-path data. It returns null for a reply about another instance, for no objects, or
	 * when the catalog source is invalid.
	 */
	protected GtAttrList listVisibilityObjects(boolean isTarget) throws Exception {
		GtObjectList         res = null;
		GtObject             query = new GtObject();
                
		// Cached path: DDb_REC refreshes the auxiliary data and returns a copy marked with
		// required objects; other types get a plain clone of the cached tree.
		if (datafile_info != null) {
			if (recType == RecoveryType.DDb_REC) {
				try {
					getRedoLogLocs_Tempfiles_Info();
					if (isTarget) {
						getUndoRollBackTbs_Info();
						getDBChangeInfo();
					}
					getFsTypesAndCanonPaths();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				return set_con_tbs_must_include();
			}
			else {
				return (GtAttrList)datafile_info.clone();
			}
		}		
		
		// Reset before querying so a failed query does not leave an earlier CDB flag.
		isCDB = false;

		// The source is named by net service when set, else by SID, the reverse of
		// connectOracleInstance's order.
		if (isTarget) {
			db_open = false;
			
			query.addAttr(new GtAttr("message type", new GtValue("visibility")));
			query.addAttr(new GtAttr("oracle_home", new GtValue(oracle_home)));

			if (!OSAuthUsed && null != tns_admin && tns_admin.length() > 0) 
				query.addAttr(new GtAttr("tns_admin", new GtValue(tns_admin)));
				 
			if (!Utils.isNullEmptyString(username) && !Utils.isNullEmptyString(userpar))
				query = OraUtils.addCredentialsAttr(interaction, query, username, userpar);
			else if (!Utils.isNullEmptyString(OS_username)) 
				query.addAttr(new GtAttr("credentials user", new GtValue(OS_username)));
			
			if (!Utils.isNullEmptyString(net_service)) 
				query.addAttr(new GtAttr("instance_name", new GtValue(net_service)));
			else
				query.addAttr(new GtAttr("instance_name", new GtValue(oracle_sid)));
			
		}
		else {
			// The catalog branch needs src_db_index and dup_db_id resolved before it can build the
			// query.
			if (searchSrcInCataDB() == false) 
				return null;
				
			// The source chosen from the catalog may not be the auxiliary database itself.
			if (dup_db_id.equals(dbid.get(src_db_index))) {
				GwtDialog.exceptionDialog(interaction.getServiceProvider(), new Exception(OracleWizardMessages.INVALID_DUP_DBID));
				return null;
			}

			query.addAttr(new GtAttr("message type", new GtValue("nwora_list_db_obj_cata")));
			query.addAttr(new GtAttr("NAME", new GtValue(source_db_name)));

			query.addAttr(new GtAttr("DB_KEY", new GtValue(db_key.get(src_db_index))));
			query.addAttr(new GtAttr("DBINC_KEY", new GtValue(dbinc_key.get(src_db_index))));
		}

		// Tells the agent the tree is requested for a recovery.
		query.addAttr(new GtAttr("is_recovery", new GtValue(true)));

		Vector<String> types  = new Vector<String>();
		types.addElement("database");

		try {
			res = interaction.sendRemoteAgentMessage(host_to_run_binary, getBinaryName(), query, types);
		}
		catch(Exception e) {
			throw e;
		}
		GtValue tmp_val = null;
		
		GtAttrList attr = res.objectAt(0).getAttrList();

		// The reply must be for the instance asked about; a reply naming another instance gives
		// null rather than the wrong tree.
		if (isTarget) {
			try {
                String netService = attr.getSingleValueForAttr("name").toString();
				if (!Utils.isNullEmptyString(net_service)) {
					if (!netService.equalsIgnoreCase(net_service)) 
						return null;
				}
				else if (!Utils.isNullEmptyString(oracle_sid)) {
					if (!netService.equalsIgnoreCase(oracle_sid)) 
						return null;
				}
			} catch (Exception e) {
				return null;
			}
		}
		
		GtAttrList objlist  = res.objectAt(0).getAttrList();
		
		try {
			debugger.println(3,"Database objects: "+attr.toString());
			if (isTarget) {
				// status and db_instance_name are read only for the source query; a catalog reply
				// does not set them.
				tmp_val = objlist.getSingleValueForAttr("status");
				db_status = new String (tmp_val.getStringValue());
				db_open = (db_status.equalsIgnoreCase("open"));

				tmp_val = objlist.getSingleValueForAttr("db_instance_name");
				db_instance_name = tmp_val.getStringValue();
			}


			tmp_val = objlist.getSingleValueForAttr("version");
			// A missing or empty version becomes an empty string, never null.
			if (null != tmp_val && null != tmp_val.getStringValue() && tmp_val.getStringValue().length() > 0)
				db_version = new String (tmp_val.getStringValue());
			else 
				db_version = new String("");

			// isCDB decides below whether top-level children are containers or tablespaces.
			GtValue tmpVal = objlist.getSingleValueForAttr("isCDB");
			
			isCDB = tmpVal.getBooleanValue();
			
			// Zero or missing children_size means nothing to recover, so null is returned before
			// df_loc_base is rebuilt.
			tmpVal = objlist.getSingleValueForAttr("children_size");
			if (null == tmpVal || 0 == tmpVal.getIntValue()) {
				debugger.println(3,"No database objects have been discovered.");
				return null;
			}

			// Example: a CDB reply with children_size 1 sets isPluggable; with 3 it clears it.
			if (isCDB && 1 == tmpVal.getIntValue())
				isPluggable = true;
			else
				isPluggable = false;		
			// Rebuilt on every fresh query, dropping any relocation choices made before.
			df_loc_base = new Hashtable<String, DatafileLoc>();
	        
	        GtValueList childrenNode = objlist.getAttr("children").getValueList();

			Enumeration<GtValue> elems = childrenNode.values();
			
			while (elems.hasMoreElements()) {
				GtValue val = elems.nextElement();
				GtAttrList attrlist = val.getAttrListValue();
				
				GtValue con_or_tbs_name_vl = attrlist.getSingleValueForAttr("name");
				if(con_or_tbs_name_vl != null) {
					String con_or_tbs_name = con_or_tbs_name_vl.getStringValue();
					 
					debugger.println(5,"OracleRecConfig, VisibilityObjects, Getting "+con_or_tbs_name);
				 	
					GtValueList dfs = attrlist.getValueListForAttr("children");
					
					if(dfs != null) {
						Enumeration<GtValue> locs = dfs.elements();
						String name = null;
						
						while (locs.hasMoreElements()) {
							GtValue df = locs.nextElement();
							
							name = df.getAttrListValue().getSingleValueForAttr("name").getStringValue();
							String dir = null;
							// ASM and raw names are grouped by disk group ("+DATA/x/y.dbf" gives
							// "+DATA") or, for names starting with two backslashes, by the full
							// name; other names by their directory.
							boolean asmraw = isOracleAsmWinRawName(name);
							
							// A raw name without a leading "+" is its own location key.
							if (asmraw) {
								if (name.startsWith("+"))
									dir = AsmDiskGroup(name);
								else
									dir = name;
							}
							else {
								dir = fsUtils.getDirectory(name);
							}
							
							// Files whose location cannot be derived are left out of every
							// location table.
							if (null == dir)
								continue;
							
							// A location shared by several containers or tablespaces gets one
							// DatafileLoc listing all of them and all their files without
							// duplicates.
							DatafileLoc dfLoc = df_loc_base.get(dir);
							if (null != dfLoc) {
								if (!isCDB && !dfLoc.tablespaces.contains(con_or_tbs_name))
									dfLoc.tablespaces.add(con_or_tbs_name);
								
								if (isCDB && !dfLoc.containers.contains(con_or_tbs_name))
									dfLoc.containers.add(con_or_tbs_name);
								
								if (!dfLoc.datafiles.contains(name))
									dfLoc.datafiles.add(name);
							}
							else {
								dfLoc = new DatafileLoc(dir);
								dfLoc.datafiles.add(name);
								if (isCDB)
									dfLoc.containers.add(con_or_tbs_name);
								else
									dfLoc.tablespaces.add(con_or_tbs_name); 
								dfLoc.isRaw = asmraw;
								df_loc_base.put(dir, dfLoc);
								debugger.println(3,"OracleReConfig, Visibility - df_loc_base, Adding "+ con_or_tbs_name + " " + dir);
							}
						}
					}
				}
			}
			
			// The cache is stored before the follow-up queries, so an exception below still leaves
			// the tree cached for the next call.
			datafile_info = (GtAttrList)objlist.clone();
			
			// Its result is ignored; the max backup values simply stay zero on failure.
			get_max_bkp_pit_of_target_db(); 

			isDataObjsReady = true;
			
			// Undo and change information are only available from a direct connection; their
			// failures are swallowed here.
			try {
				if (isTarget) {
		            getUndoRollBackTbs_Info();
					getDBChangeInfo();
				}
			}
			catch (Exception e) {
			}
			
			// Redo logs and tempfiles matter only when building a DDb_REC duplicate.
			if(recType == RecoveryType.DDb_REC)
				getRedoLogLocs_Tempfiles_Info();
			
			getFsTypesAndCanonPaths();
			
			// DDb_REC receives the copy with required objects disabled; if building it throws, the
			// unmarked tree is returned.
			try {
				if (recType == RecoveryType.DDb_REC)
					return set_con_tbs_must_include();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		catch (Exception e4) {
			throw e4;
		}
		return objlist;
	}
	
	/**
	 * Returns {current name, new name, israw} for every file to be recovered whose location has
	 * setNew, or null if anything fails, e.g. a file whose location is missing from df_loc_base.
	 * ARCHIVELOG_REC returns an empty vector.
	 */
	protected Vector<String[]> getDatafileSetNewNames() {
		Vector<String[]> namesComp = new Vector<String[]>(10,5);
		int size = 0;
		
		try {
			// An archive log restore relocates no datafiles.
			if (recType == RecoveryType.ARCHIVELOG_REC) return namesComp;

			Vector<String> dfNamesRec = null;
			Vector<String> tbsNamesRec = null;
			Vector<String> conNamesRec = null;
			Vector<String> conOrTbsNamesRec = null;
			boolean fullDB = false;
			
			// For DDb_REC only containers or tablespaces select files; the conventional path
			// starts from the individually chosen datafiles and adds those of the chosen
			// containers or tablespaces.
			if (recType == RecoveryType.DDb_REC) {
				fullDB = dupDBRecoveryParms.recoveryObject_DB;
				tbsNamesRec = (Vector<String>)dupDBRecoveryParms.recoveryObject_tbs.clone();
				conNamesRec = (Vector<String>)dupDBRecoveryParms.recoveryObject_con.clone();
				dfNamesRec = new Vector<String>(10,5);
			} else {
				fullDB = convRecoveryParms.recoveryObject_DB;
				tbsNamesRec = (Vector<String>)convRecoveryParms.recoveryObject_tbs.clone();
				conNamesRec = (Vector<String>)convRecoveryParms.recoveryObject_con.clone();
				dfNamesRec = (Vector<String>)convRecoveryParms.recoveryObject_df.clone();
			}

			// CDBs are selected by container, non-CDBs by tablespace.
			conOrTbsNamesRec = isCDB ? conNamesRec:tbsNamesRec;
			GtValueList childrenNode = datafile_info.getAttr("children").getValueList();
			
			Enumeration<GtValue> e = childrenNode.values();
			while (e.hasMoreElements()) {
				GtValue val = e.nextElement();
				GtAttrList attrlist = val.getAttrListValue();
				
				GtValue con_or_tbs_name_vl = attrlist.getSingleValueForAttr("name");
				if(con_or_tbs_name_vl != null) {
					String con_or_tbs_name = con_or_tbs_name_vl.getStringValue();
					// A full-database recovery takes every file in the tree.
					if (fullDB || conOrTbsNamesRec.contains(con_or_tbs_name)) {
						debugger.println(3,"OracleConfig: Getting "+con_or_tbs_name);
						
						GtValueList dfs = attrlist.getValueListForAttr("children");
						
						if(dfs != null) {
							Enumeration<GtValue> locs = dfs.elements();
							
							while (locs.hasMoreElements()) {
								GtValue df = locs.nextElement();
								String name = df.getAttrListValue().getSingleValueForAttr("name").getStringValue();
								dfNamesRec.add(name);
							}
						}
					}
				}
			}
			
			// Names are resolved in the order collected.
			size = dfNamesRec.size();
			for (int i=0; i<size; i++) {
				String currName = dfNamesRec.elementAt(i);
				String newName=null;
				String fName = null;
				String currDir = null;
					
				// The raw test also consults canonPathDepot, so a path the agent reported as raw
				// is handled like an ASM name.
				boolean israw = isLocalOracleAsmRawName(currName);
				if (israw) {
					fName = currName;
					if (currName.startsWith("+")) 
						fName = AsmDiskGroup(currName);
					currDir = fName;
				}
				else {
					// Plain files keep their base name and are looked up by directory, matching
					// how listVisibilityObjects keyed df_loc_base.
					fName = currName.substring(currName.lastIndexOf(fsUtils.getPathSep()) + 1);
					currDir = fsUtils.getDirectory(currName);
				}

				DatafileLoc dfLoc = df_loc_base.get(currDir);
					
				// Files in locations that were not moved are left out of the result.
				if (dfLoc.setNew) {
					dfLoc.datafiles.indexOf(currName);
					if (!israw) {
						if(dfLoc.newLoc.endsWith(fsUtils.getPathSep()))
							newName = dfLoc.newLoc.concat(fName);
						else
							newName = dfLoc.newLoc.concat(fsUtils.getPathSep()).concat(fName);
					}
					else {
						// An ASM or raw target is a single name taken as the new name; otherwise
						// the base name after the last separator is appended. Example:
						// "/u01/data/users01.dbf" with newLoc "/u02/data" gives
						// "/u02/data/users01.dbf", and with "/u02/data/" the separator is not
						// doubled.
						boolean isDestRaw = isOracleAsmWinRawName(dfLoc.newLoc);
						
						if (isDestRaw)
							newName = dfLoc.newLoc;
						else {
							String newLocName = currName.substring(currName.lastIndexOf(fsUtils.getPathSep()) + 1);
							if (dfLoc.newLoc.endsWith(fsUtils.getPathSep()))
								newName = dfLoc.newLoc.concat(newLocName);
							else
								newName = dfLoc.newLoc.concat(fsUtils.getPathSep()).concat(newLocName);
						}
					}
						
					String[] elem = {currName, newName, Boolean.toString(israw)};
				
					namesComp.add(elem);
				}
			}
		} catch (RuntimeException re) {
			return null;
		} catch (Exception e) { 
			return null; 
		}
		return namesComp;
	}
	
	/**
	 * For DDb_REC only: returns one vector per redo log group holding group number, size text and
	 * the new name of every member, preceded by a one-element vector "true" or "false" saying
	 * whether any member's location was moved. Returns null on any failure.
	 */
	protected Vector<Vector<String>> getRedoLogsSetNewNames() {
		if (recType != RecoveryType.DDb_REC) return null;
		Vector<Vector<String>> rdLogList =  new Vector<Vector<String>>(10,5);
		boolean setNewName;
		
		try {
			setNewName = false;
			GtAttr attr = redolog_info.findAttr("redo_log_group");
			Enumeration<GtValue> elems = attr.getValueList().elements();
			
			while (elems.hasMoreElements()) {
				GtValue elem = elems.nextElement();
				Enumeration<GtValue> paths = elem.getAttrListValue().findAttr("redo_log_path_list").getValueList().elements();
				// Example entry: group 2 whose member "/u01/redo/r2a.log" moves to "/u03/redo"
				// gives {"2", size text, "/u03/redo/r2a.log"}.
				int gNum = elem.getAttrListValue().getSingleValueForAttr("group#").getIntValue();
				String sizeStr = elem.getAttrListValue().getSingleValueForAttr("group_size").getStringValue(); 
				Vector<String> rec = new Vector<String>(10, 5);
				
				rec.add(Integer.toString(gNum));
				rec.add(sizeStr);
				
				while (paths.hasMoreElements()) {
						String currName = paths.nextElement().getStringValue();
						
						String currLoc = null;
						String newLoc = null;
						String newName = null;
						String fName = null;

						// ASM names use the disk group as location key, other raw names the whole
						// name, and plain files their directory, as in
						// getRedoLogLocs_Tempfiles_Info.
						boolean asmraw = isLocalOracleAsmRawName(currName);
						if (asmraw) {
							currLoc = currName.startsWith("+") ? AsmDiskGroup(currName):currName;
						}
						else {
							currLoc = fsUtils.getDirectory(currName);
							fName = currName.substring(currName.lastIndexOf(fsUtils.getPathSep()) + 1);
						}
						
						// Members in unmoved locations are rebuilt from their current directory,
						// so every member appears in the result, moved or not.
						RedoLogLoc rdLoc = rdLog_loc_base.get(currLoc);
						newLoc = rdLoc.setNew ? rdLoc.newLoc:currLoc;
						
						if (rdLoc.setNew)
							setNewName = true;
						
						// ASM or raw members take the target name whole when the target is itself
						// ASM or raw, otherwise the base name is appended to the target directory.
						if (asmraw) {
							boolean isDestRaw = isOracleAsmWinRawName(newLoc);
							
							if (isDestRaw)
								newName = newLoc;
							else {
								String newLocName = currName.substring(currName.lastIndexOf(fsUtils.getPathSep()) + 1);
								if (newLoc.endsWith(fsUtils.getPathSep()))
									newName = newLoc.concat(newLocName);
								else
									newName = newLoc.concat(fsUtils.getPathSep()).concat(newLocName);
							}
						} else {
							// The separator is added only when the target directory does not
							// already end with it.
							if(newLoc.endsWith(fsUtils.getPathSep()))
								newName = newLoc + fName;
							else
								newName = newLoc + fsUtils.getPathSep() + fName;
						}
						rec.add(newName);
					}
					rdLogList.add(rec);
			}
		} catch (RuntimeException re) {
			return null;
		} catch (Exception e) { 
			return null; 
		}
		// The flag is inserted at index 0 after all groups, so group entries start at index 1.
		Vector<String> setNewName_vec = new Vector<String>();	
		setNewName_vec.add(Boolean.toString(setNewName));
		rdLogList.insertElementAt(setNewName_vec,0);
		
		return rdLogList;
	}

	/**
	 * For DDb_REC only: returns {current, new} names for every tempfile, whether or not its
	 * location moved; null on any failure, including an unbuilt tempfile_loc_base.
	 */
	protected Vector<String[]> getTempfileSetNewNames() {
		if (recType != RecoveryType.DDb_REC) return null;

		Vector<String[]> namesComp = new Vector<String[]>(10,5);
		int size = 0;
		
		try {
			// Hashtable enumeration order is unspecified, so pairs are not in reply order.
			Enumeration<TempfileLoc> elems = tempfile_loc_base.elements();
			while (elems.hasMoreElements()) {
				TempfileLoc tmpLoc = elems.nextElement();
				
				Vector<String> fileNames = tmpLoc.fileNames;
				size = fileNames.size();
				for (int i=0; i<size; i++) {
					String currName = fileNames.elementAt(i);
					String newName = null;
					String fName = null;
					
					// The same ASM or raw rule as for datafiles: a raw target is used whole,
					// otherwise the base name is appended.
					boolean israw = isLocalOracleAsmRawName(currName);
					if (israw) {
						boolean isDestRaw = isOracleAsmWinRawName(tmpLoc.newLoc);
						
						if (isDestRaw)
							newName = tmpLoc.newLoc;
						else {
							String newLocName = currName.substring(currName.lastIndexOf(fsUtils.getPathSep()) + 1);
							if (tmpLoc.newLoc.endsWith(fsUtils.getPathSep()))
								newName = tmpLoc.newLoc.concat(newLocName);
							else
								newName = tmpLoc.newLoc.concat(fsUtils.getPathSep()).concat(newLocName);
						}
					}else {
						fName = currName.substring(currName.lastIndexOf(fsUtils.getPathSep()) + 1);
						if (tmpLoc.newLoc.endsWith(fsUtils.getPathSep())) 
							newName = tmpLoc.newLoc.concat(fName);
						else
							newName = tmpLoc.newLoc.concat(fsUtils.getPathSep()).concat(fName);
					}
					String[] elem = {currName, newName};
					
					namesComp.add(elem);
				}
			}
		} catch (Exception e) { 
			return null; 
		}
		return namesComp;
	}
 
	/**
	 * ARCHIVELOG_REC and UNKNOWN_TYPE have no parameter set and get null.
	 */
	protected OracleRecoveryParms getDBParmsOptions() {
		if (recType != RecoveryType.DDb_REC) {
			if (recType == RecoveryType.Db_ENTIRE_REC ||
			    recType == RecoveryType.Db_PARTIAL_REC) return convRecoveryParms;
			return null; 
		}
		
		return dupDBRecoveryParms;
	}
	

	/**
	 * Builds the archive log restore attributes for the chosen option; the end bound is added only
	 * when positive. Returns null for other recovery types or an unrecognized option.
	 */
	protected GtAttrList getArchiveRedoLogOptions() {
		if (recType != RecoveryType.ARCHIVELOG_REC) {
			return null;
		}
		final GtAttrList gtList = new GtAttrList();
		
		gtList.add(new GtAttr("num_of_redo_log_channels", new GtValue(redo_res_channels)));
		gtList.add(new GtAttr("archived_redo_log_radio_pane", new GtValue(redoLogOpt)));
		
		// The option names are compared ignoring case here but exactly in setRedoLogRMANOpts.
		if (redoLogOpt.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP)) {
			gtList.add(new GtAttr("archived_redo_log_start_timestamp", new GtValue(startTimeStamp_redoLog)));
			
			if (endTimeStamp_redoLog > 0) {
				gtList.add(new GtAttr("archived_redo_log_end_timestamp", new GtValue(endTimeStamp_redoLog)));
			}
		}
		else if (redoLogOpt.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_SCN)) {
			gtList.add(new GtAttr("archived_redo_log_start_scn", new GtValue(startSCN_redoLog)));
			
			if (endSCN_redoLog > 0) {
				gtList.add(new GtAttr("archived_redo_log_end_scn", new GtValue(endSCN_redoLog)));
			}
		}
		else if (redoLogOpt.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_LSEQ)) {
			gtList.add(new GtAttr("archived_redo_log_start_log_seq", new GtValue(startLSEQ_redoLog)));
		
			if (endLSEQ_redoLog > 0) {
				gtList.add(new GtAttr("archived_redo_log_end_log_seq", new GtValue(endLSEQ_redoLog)));
			}
		}
		else return null;

		return gtList;
	}
	
	/**
	 * Loads undo and rollback-segment tablespaces for a non-CDB once. A reply for an instance
	 * other than net_service (oracle_sid when no net service is set) returns with both lists
	 * still null, so the next call asks again.
	 */
	protected void getUndoRollBackTbs_Info() throws Exception {
		// CDBs skip this query; undo_tbs and rollBackSegs_tbs stay null for them.
		if (isCDB) return;
		
		// Both lists present means already loaded for this selection.
		if (undo_tbs !=null && rollBackSegs_tbs != null) return;

		GtObjectList res = null;
		GtObject query = new GtObject();
		
		query.addAttr(new GtAttr("message type", new GtValue("nwora_ra_get_rollback_undo_info")));			
		query.addAttr(new GtAttr("oracle_home", new GtValue(oracle_home)));
			  
		if (!Utils.isNullEmptyString(OS_username)) 
			query.addAttr(new GtAttr("credentials user", new GtValue(OS_username)));
		else if (!Utils.isNullEmptyString(username) && !Utils.isNullEmptyString(userpar))
			query = OraUtils.addCredentialsAttr(interaction, query, username, userpar);
			
		if (!Utils.isNullEmptyString(oracle_sid))
			query.addAttr(new GtAttr("instance_name", new GtValue(oracle_sid)));
		else
			query.addAttr(new GtAttr("instance_name", new GtValue(net_service)));

		Vector<String> types  = new Vector<String>();
		types.addElement("rollback_undo_info");

		try {
			res = interaction.sendRemoteAgentMessage(host_to_run_binary, getBinaryName(), query, types);
			GtAttrList attrlst = res.objectAt(0).getAttrList();
			String netService = attrlst.getSingleValueForAttr("name").toString();
			if (!netService.equalsIgnoreCase(Utils.isNullEmptyString(net_service) ? oracle_sid : net_service)) return;
			debugger.println(3,"OracleRecConfig: rollback/undo objects\n" + res.objectAt(0).toString());
			// Lists are created only after the instance check, so a mismatched reply leaves them
			// null.
			undo_tbs = new Vector<String>(10,5);
			rollBackSegs_tbs = new Vector<String>(10,5);
			curr_undo_tbs = null;
			Enumeration<GtValue> elems=null;
			GtAttr rollB_attr = attrlst.findAttr("rollback_seg_tablespaces");
			if (rollB_attr != null) {
				elems = rollB_attr.getValueList().elements();
				while (elems.hasMoreElements()) {
					GtValue e = elems.nextElement();
					rollBackSegs_tbs.add(e.getStringValue());
				}
			}
			
			GtAttr unD_attr = attrlst.findAttr("undo_tablespaces");
			if (unD_attr != null) {
				elems = unD_attr.getValueList().elements();
				while (elems.hasMoreElements()) {
					GtValue e = elems.nextElement();
					undo_tbs.add(e.getStringValue());
				}
			}
			// With no undo_tablespaces list in the reply, the current undo tablespace becomes its
			// only entry.
			GtAttr temp_attr = attrlst.findAttr("current_undo_tablespace");
			if (temp_attr != null && temp_attr.getValueList() != null) {
				curr_undo_tbs = temp_attr.getValueList().getFirstValue().getStringValue();
				if (undo_tbs.size() < 1)
					undo_tbs.add(curr_undo_tbs);
			}
		} catch (Exception e) {
			throw e;
		}		
		return;
	}
	
	/**
	 * Loads the current and archived maxima and the latest resetlogs values for the source once
	 * per selection. A reply for another instance returns without storing anything and leaves the
	 * guard false; parse or send failures clear the guard and propagate.
	 */
	protected void getDBChangeInfo() throws Exception {

		// Once set, later calls return immediately until resetDbSelectConfig clears the flag.
		if (dbChangedInfoSet) return;
		GtObjectList res = null;
		GtObject query = new GtObject();

		query.addAttr(new GtAttr("message type", new GtValue("nwora_ra_get_database_change_info")));
		query.addAttr(new GtAttr("oracle_home", new GtValue(oracle_home)));

		if (!Utils.isNullEmptyString(OS_username)) 
			query.addAttr(new GtAttr("credentials user", new GtValue(OS_username)));
		else if (!Utils.isNullEmptyString(username) && !Utils.isNullEmptyString(userpar)) 
			query = OraUtils.addCredentialsAttr(interaction, query, username, userpar);
			
		if (!Utils.isNullEmptyString(oracle_sid))
			query.addAttr(new GtAttr("instance_name", new GtValue(oracle_sid)));
		else
			query.addAttr(new GtAttr("instance_name", new GtValue(net_service)));

		Vector<String> types  = new Vector<String>();
		types.addElement("current_change_info");
		types.addElement("archived_log_change_info");

		try {
			res = interaction.sendRemoteAgentMessage(host_to_run_binary, getBinaryName(), query, types);
			
			GtAttrList curInfo_attrlst = null;
			GtAttrList arcInfo_attrlst = null;
			
			debugger.println(3, "OracleRecConfig: DB current Change Info Object 1\n" + res.objectAt(0).toString());
			debugger.println(3, "OracleRecConfig: DB archived Change Info Object 2\n" + res.objectAt(1).toString());

			// The two reply objects may arrive in either order; object_type tells which is the
			// current-change one.
			if (res.objectAt(0).getAttrList().findSingleValueForAttr("object_type").getStringValue().
					equals("current_change_info"))
			{
				curInfo_attrlst = res.objectAt(0).getAttrList();
				arcInfo_attrlst = res.objectAt(1).getAttrList();
			}
			else
			{
				curInfo_attrlst = res.objectAt(1).getAttrList();
				arcInfo_attrlst = res.objectAt(0).getAttrList();
			}
			
			// Both objects must name the instance given by net_service, or by oracle_sid when no
			// net service is set, otherwise nothing is stored.
			String instName = Utils.isNullEmptyString(net_service) ? oracle_sid : net_service;
			if (!curInfo_attrlst.getSingleValueForAttr("name").toString().equalsIgnoreCase(instName) || 
					!arcInfo_attrlst.getSingleValueForAttr("name").toString().equalsIgnoreCase(instName))
				return;
			
			// Values arrive as decimal text; a non-numeric value throws and leaves
			// dbChangedInfoSet false.
			max_lseq = Long.parseLong(curInfo_attrlst.findSingleValueForAttr("current_max_LSEQ").getStringValue());
			max_scn = Long.parseLong(curInfo_attrlst.findSingleValueForAttr("current_max_SCN").getStringValue());
			
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy-HH:mm:ss");
			Calendar c = Calendar.getInstance();

			// Times use the same day/month/year-hour:minute:second form as the backup query; empty
			// text stores zero.
			String timestr = curInfo_attrlst.findSingleValueForAttr("current_max_TIMESTAMP").getStringValue();
			if (timestr!=null && timestr.length()>0) {
				c.setTime(sdf.parse(timestr));
				max_timeStmp = c.getTimeInMillis();
			}
			else
				max_timeStmp = 0l;

			max_archived_lseq = Long.parseLong(arcInfo_attrlst.findSingleValueForAttr("archived_max_LSEQ").getStringValue());
			max_archived_scn = Long.parseLong(arcInfo_attrlst.findSingleValueForAttr("archived_max_SCN").getStringValue());
			
			timestr = arcInfo_attrlst.findSingleValueForAttr("archived_max_TIMESTAMP").getStringValue();
			if (timestr!=null && timestr.length()>0) {
				c.setTime(sdf.parse(timestr));
				max_archived_timeStmp = c.getTimeInMillis();
			}
			else 
				max_archived_timeStmp = 0l;
			max_resetlogs_change_number = Long.parseLong(arcInfo_attrlst.
					findSingleValueForAttr("max_resetlogs_change").getStringValue());
			
			timestr =  arcInfo_attrlst.findSingleValueForAttr("max_resetlogs_TIMESTAMP").getStringValue();
			if (null != timestr && timestr.length() > 0) {
				c.setTime(sdf.parse(timestr));
				max_resetlogs_timeStmp = c.getTimeInMillis();
			}
			else 
				max_resetlogs_timeStmp = 0l;

			// Set only after every value has been parsed, so a partial parse is retried next time.
			dbChangedInfoSet = true;
			return;

		} catch (Exception e) {
			// Fields already assigned before the failure keep their new values.
			dbChangedInfoSet = false;
			throw e;
		} 
	}

	/**
	 * Queries the source's redo log groups and tempfiles, directly or by source_db_name from the
	 * catalog, stores copies of both reply parts, and rebuilds rdLog_loc_base and
	 * tempfile_loc_base grouped by location. A reply for another instance shows an error dialog
	 * and leaves both tables empty.
	 */
	protected void getRedoLogLocs_Tempfiles_Info() throws Exception {
		rdLog_loc_base = new Hashtable<String, RedoLogLoc>();
	    tempfile_loc_base = new Hashtable<String, TempfileLoc>();
		
		GtObjectList res = null;
		GtObject query = new GtObject();
			
		// Direct mode uses OS user before database login and SID before net service, like the
		// other info queries.
		if (!is_using_Cata) {	
			query.addAttr(new GtAttr("message type", new GtValue("nwora_ra_redo_log_temp_file_info")));
			query.addAttr(new GtAttr("oracle_home", new GtValue(oracle_home)));
			
			if (!Utils.isNullEmptyString(OS_username)) 
				query.addAttr(new GtAttr("credentials user", new GtValue(OS_username)));
			else if (!Utils.isNullEmptyString(username) && !Utils.isNullEmptyString(userpar))
				query = OraUtils.addCredentialsAttr(interaction, query, username, userpar);
			
			if (!Utils.isNullEmptyString(oracle_sid))
				query.addAttr(new GtAttr("instance_name", new GtValue(oracle_sid)));
			else
				query.addAttr(new GtAttr("instance_name", new GtValue(net_service)));
		}else {	
			// Catalog mode identifies the database only by name.
			query.addAttr(new GtAttr("message type", new GtValue("nwora_ra_redo_log_temp_file_info_cata")));
			query.addAttr(new GtAttr("NAME", new GtValue(source_db_name)));
		}
		Vector<String> types  = null;
		try {						
							
				res = interaction.sendRemoteAgentMessage(host_to_run_binary, getBinaryName(), query, types);
				
				GtAttrList rdlog_attrlst = null;
				GtAttrList tmpfile_attrlst = null;
				
				// The reply's two objects may come in either order; object_type identifies the
				// redo log one.
				if (res.objectAt(0).getAttrList().getSingleValueForAttr("object_type").getStringValue().
						equals("redo_log_info"))
				{
					rdlog_attrlst = res.objectAt(0).getAttrList();
					tmpfile_attrlst = res.objectAt(1).getAttrList();
				}
				else
				{
					rdlog_attrlst = res.objectAt(1).getAttrList();
					tmpfile_attrlst = res.objectAt(0).getAttrList();
				}
				redolog_info = (GtAttrList)rdlog_attrlst.clone();
				debugger.println(3, "Redo log files:"+redolog_info.toString());

				tempfiles_info = (GtAttrList)tmpfile_attrlst.clone();
				debugger.println(3,"Temp files:"+tempfiles_info.toString());
				
				// The instance check applies only to direct queries, and only after the copies
				// have been stored.
				if(!is_using_Cata) {
					String netService = redolog_info.getSingleValueForAttr("name").toString();
					
					if (!Utils.isNullEmptyString(net_service)) {
						if (!netService.equalsIgnoreCase(net_service))	{
							 GwtDialog.exceptionDialog(interaction.getServiceProvider(), new Exception(OracleWizardMessages.INVALID_OPTS + ": Net Service " + net_service));
							 return;
						}
					}
					else if (!Utils.isNullEmptyString(oracle_sid) && !netService.equalsIgnoreCase(oracle_sid)) {
							GwtDialog.exceptionDialog(interaction.getServiceProvider(), new Exception(OracleWizardMessages.INVALID_OPTS + ": Oracle SID " + oracle_sid));
							return;
					}
				}
				
				
				// Each group's members are spread over locations; a location records every group
				// number and member file placed in it.
				GtAttr attr = redolog_info.findAttr("redo_log_group");
				Enumeration<GtValue> elems = attr.getValueList().elements();
				Vector<String> locs = new Vector<String>(10,5);
				
				while (elems.hasMoreElements()) {
					GtValue elem = elems.nextElement();
					Enumeration<GtValue> paths = elem.getAttrListValue().findAttr("redo_log_path_list").getValueList().elements();
					int groupNum = elem.getAttrListValue().getSingleValueForAttr("group#").getIntValue();
					
					while (paths.hasMoreElements()) {
						String fName = paths.nextElement().getStringValue();
						
						boolean asmraw = true;

						asmraw = isOracleAsmWinRawName(fName);
						
						String loc = null;
						if (asmraw)
							loc = fName.startsWith("+") ? AsmDiskGroup(fName):fName;
						else
							loc = fsUtils.getDirectory(fName);
						
						RedoLogLoc rdLoc = null;
						// locs mirrors the table keys, so the first member in a location creates
						// its entry and later ones only add to it.
						if (!locs.contains(loc)) {
							rdLoc = new RedoLogLoc(loc, groupNum);
							rdLoc.logNames.add(fName);
							rdLoc.isRaw = asmraw;
							rdLog_loc_base.put(loc,rdLoc);
							locs.add(loc);
						}
						else {
							rdLoc = rdLog_loc_base.get(loc);
							if (null != rdLoc) {
								if (!rdLoc.groupNums.contains(groupNum))
									rdLoc.groupNums.add(new Integer(groupNum));
								if (!rdLoc.logNames.contains(fName))
									rdLoc.logNames.add(fName);
							}
						}
					}
				}
				
				// Tempfile info is optional; the redo log table is kept when it is absent.
				attr = tempfiles_info.findAttr("temp_file_info_list");
				if (null == attr) {
					debugger.println(3, "No temp files found.");
					return;
				}

				elems = attr.getValueList().elements();
				locs = new Vector<String> (10, 5);
				
				while (elems.hasMoreElements()) {
					GtValue elem = elems.nextElement();
					GtValue fName_vl = elem.getAttrListValue().findSingleValueForAttr("name");
					
					// Entries without a name are skipped.
					if (null == fName_vl) continue;
					
					String name = fName_vl.getStringValue();
					String loc = null;
					
					boolean asmraw = true;
					asmraw = isOracleAsmWinRawName(name);
					if (asmraw) {
						if (name.startsWith("+"))
							loc = AsmDiskGroup(name);
						else
							loc = name;
					}
					else
						loc = fsUtils.getDirectory(name);
					
					TempfileLoc tmpfLoc = null;
					// Grouping mirrors the redo logs, with ASM names keyed by disk group.
					if (!locs.contains(loc)) {
						tmpfLoc = new TempfileLoc(loc);
						tmpfLoc.fileNames.add(fName_vl.getStringValue());
						tmpfLoc.isRaw = asmraw;
						tempfile_loc_base.put(loc, tmpfLoc);
						locs.add(loc);
					}
					else {
						tmpfLoc = tempfile_loc_base.get(loc);
						if (null != tmpfLoc && !tmpfLoc.fileNames.contains(fName_vl.getStringValue())) 
							tmpfLoc.fileNames.add(fName_vl.getStringValue());
					}
				}
			} catch (Exception e) {
			throw e;
		} 
        return;
	}
	
	/**
	 * Returns a copy of datafile_info carrying is_disabled true at the top and on every container
	 * or tablespace that must be recovered: CDB children flagged isNecessary; for non-CDBs SYSTEM
	 * and SYSAUX, the undo and rollback tablespaces (direct mode) or names starting with UNDOTBS
	 * (catalog mode).
	 */
	private GtAttrList set_con_tbs_must_include() {
		boolean isNecessary = false;
		
		GtValue tmpVal = null;
		
		// One GtAttr instance is added to every marked list.
		GtAttrList objlist  = (GtAttrList)datafile_info.clone();
		GtAttr at = new GtAttr("is_disabled", new GtValue(true));
		objlist.add(at);
		
		GtValueList childrenNode = objlist.getAttr("children").getValueList();
		 
		Enumeration<GtValue> elems = childrenNode.values();
		
		while (elems.hasMoreElements()) {
			GtValue val = elems.nextElement();
			GtAttrList attrlist = val.getAttrListValue();
			
			// isNecessary is reset after each marked child so a child without the attribute is not
			// marked by a previous one.
			if (isCDB) {
				tmpVal = attrlist.getSingleValueForAttr("isNecessary");
				if (null != tmpVal)
					isNecessary = tmpVal.getBooleanValue();
				if (isNecessary) {
					val.getAttrListValue().add(at);
					isNecessary = false;
				}
			}
			
			GtValue con_or_tbs_name_vl = attrlist.getSingleValueForAttr("name");
			if(con_or_tbs_name_vl != null) {
				String con_or_tbs_name = con_or_tbs_name_vl.getStringValue();
				
				// Matched ignoring case, e.g. "sysaux" is marked as well.
				if (!isCDB && (con_or_tbs_name.equalsIgnoreCase("SYSTEM") || con_or_tbs_name.equalsIgnoreCase("SYSAUX"))) {
					val.getAttrListValue().add(at);
					continue;
				}

				// Direct mode relies on undo_tbs and rollBackSegs_tbs from
				// getUndoRollBackTbs_Info; catalog mode has no such lists and falls back to the
				// name prefix.
				if (!isCDB && is_using_Cata == false && (undo_tbs.contains(con_or_tbs_name) || rollBackSegs_tbs.contains(con_or_tbs_name))) {
					val.getAttrListValue().add(at);
					continue;
				}

				// The prefix test is case-sensitive.
				if (!isCDB && is_using_Cata && con_or_tbs_name.startsWith("UNDOTBS")) 
					val.getAttrListValue().add(at);
			}
		}
		
		return objlist;
	}
	
	/**
	 * Records where the generated RMAN script is to be saved; with editLocFlag false both targets
	 * become null, which disables saveRMANScriptOnHost.
	 */
	protected void setRMANSaveLoc(final boolean editLocFlag, final String nwClient, final String saveLoc) {
		this.flagSaveScript = editLocFlag;
		
		if (!this.flagSaveScript) {
			this.rman_client = null;
			this.rman_loc = null;
			return;
		}
		
		// An empty client defaults to the source client.
		if(nwClient != null && !nwClient.equals("")) 
			this.rman_client = new String(nwClient);
		else 
			this.rman_client = new String(DB_host); 
		// An empty location is stored as an empty string, which saveRMANScriptOnHost later rejects
		// with a debug line.
		if(saveLoc != null && !saveLoc.equals("")) {
			this.rman_loc    = new String(saveLoc);
		}
		else 
			this.rman_loc = new String("");
	}
	protected void resetRedoLogRMANOptions() {
		this.startTimeStamp_redoLog = 0;
		this.endTimeStamp_redoLog = 0;
		
		this.startSCN_redoLog       = 0;
		this.endSCN_redoLog         = 0;
		this.startLSEQ_redoLog      = 0;
		this.endLSEQ_redoLog        = 0;
	}
	/**
	 * Stores the archive log restore choice; only the bounds of the chosen option are kept, all
	 * others are zero.
	 */
	protected void setRedoLogRMANOpts(final String option, final int numChannels, final long startTimeStamp, 
			                                  final long endTimeStamp, final long startSCN, final long endSCN,
			                                  final long startLSEQ, final long endLSEQ) {
		// Clearing first keeps bounds from an earlier option from leaking into the new one.
		this.resetRedoLogRMANOptions();
		
		this.redo_res_channels = numChannels;
		this.redoLogOpt = new String(option);

		// The option string is compared exactly, so it must match the constant's case.
		if (this.redoLogOpt.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_OPT_ALL))
			return;
		else if (this.redoLogOpt.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP)) {
			// A negative start or end leaves both timestamp bounds at zero.
			if (startTimeStamp < 0 || endTimeStamp < 0) {
				return;
			}
			this.startTimeStamp_redoLog = startTimeStamp;
			this.endTimeStamp_redoLog = endTimeStamp;
		}
		else if (this.redoLogOpt.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_SCN)) {
			this.startSCN_redoLog = startSCN;
			
			// Zero or negative end bounds are stored as zero, which getArchiveRedoLogOptions
			// treats as no end.
			if (endSCN > 0)
				this.endSCN_redoLog = endSCN;
		}
		else if (this.redoLogOpt.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_LSEQ)) {
			this.startLSEQ_redoLog = startLSEQ;
			
			if (endLSEQ > 0)
				this.endLSEQ_redoLog = endLSEQ;
		}
	}
		
	/**
	 * DDB_host must not be null, since new String(null) throws.
	 */
	protected void setDuplicateDBHost (final String DDB_host) {
		dupDB_host = new String (DDB_host);
	}
 
	/**
	 * Stores the partial-recovery options; when no key tablespace is selected, opening after
	 * recovery and shutting down before recovery are both forced off whatever was passed.
	 */
	protected void savePartialRecoveryRMANOptions(final boolean offline_before_restore, 
			final boolean online_after_recovery, final int channels, final boolean openDatabaseAfterRecovery,
			final boolean keyTableSpaceSelected) {
		convRecoveryParms.offlineBeforeRestore = offline_before_restore;
		convRecoveryParms.OnlineAfterRecovery = online_after_recovery;
		convRecoveryParms.num_channels = channels;
		// The shutdown flag is cleared here but not set in the else branch; it keeps whatever was
		// stored before.
		if (! keyTableSpaceSelected) {
			convRecoveryParms.openAfterRecovery = false;
			convRecoveryParms.shutdownBeforeRecovery = false;
		}else {
			convRecoveryParms.openAfterRecovery = openDatabaseAfterRecovery;
		}
		
		convRecoveryParms.keyTablespaceSelected = keyTableSpaceSelected;
	}
	
	/**
	 * Reports whether a wizard table has a row whose colName cell is missing, empty, or equal to
	 * invalidValue ignoring case. A malformed name or a missing table also counts as invalid; a
	 * table with no rows gives false.
	 */
	protected static boolean colHasInvalidOrEmptyRowValue(GwtWizard wizard, String fullName, String colName, String invalidValue) {
		String shortName = null;
		
		Enumeration<GtValue> e = null;
				
		try {
			// fullName must have exactly one dot; "panel.locs" gives the row attribute "locs",
			// while "a.b.c" or "abc" gives true.
			String[] namearry = fullName.split("\\."); 
			if (namearry.length != 2) return true;

			shortName = namearry[1];
		}
		catch (Exception exc) {return true;}
		
		final GtAttr existingData = wizard.getPanel().getAttr(fullName);
		
		if (existingData == null) return true;
		
		// Rows are read from the first value of the attribute, under the short name.
		GtValue rows = existingData.getValueList().firstElement();
		GtValueList vl = rows.getAttrListValue().getAttr(shortName).getValueList();
		e = vl.elements();
		
		while (e.hasMoreElements()) {
			GtValue val = e.nextElement();
			GtAttrList node = val.getAttrListValue();
			GtValue rowVal  = node.findSingleValueForAttr(colName);
			// An empty cell fails regardless of invalidValue.
			if(rowVal == null || rowVal.getStringValue().length() == 0)
				return true;			
			// A null or empty invalidValue disables the value check.
			if (invalidValue != null && invalidValue.length() > 0) {
				if(rowVal.toString().equalsIgnoreCase(invalidValue))
					return true;
			}
		}
		return false;
	}

	/**
	 * Classifies an RMAN script save path on a host: PATH_NAME_EXISTED, DIRECTORY_EXISTED or
	 * DIRECTORY_NOT_EXISTED; INVALID_RMAN_LOC_HOST for empty input or an unreachable second agent;
	 * FS_UTILS_ERRORS with a dialog when a file call throws.
	 */
	protected int  rmanPathStatus(final String pathName, final String host) {
		try { 
				if (null != pathName && pathName.length() > 0 && null != host && host.length() > 0) {
					// A host other than the source client is reached through a second agent
					// configured for that host.
					if (!host.equalsIgnoreCase(DB_host)) {				
						fsUtils.setSecondRAsConfig(host, getBinaryName());
						if (!fsUtils.setSecondRAUsed(true)) return INVALID_RMAN_LOC_HOST;
					}
					else {
						fsUtils.setSecondRAUsed(false);
					}
					// An existing file is checked before directories, so a path naming an existing
					// file is reported as PATH_NAME_EXISTED.
					if (fsUtils.doesFileExist(pathName)) return PATH_NAME_EXISTED;
					if (fsUtils.isValidDirectory(pathName)) return DIRECTORY_EXISTED;
					return DIRECTORY_NOT_EXISTED;
					}
				else
					return INVALID_RMAN_LOC_HOST;
		}
		catch(Exception e1) {
			GwtDialog.exceptionDialog(interaction.getServiceProvider(), new Exception(e1.getLocalizedMessage()));
			return FS_UTILS_ERRORS;
		}
		finally{
			// Runs on every return path, restoring fsUtils to its default host.
			fsUtils.setSecondRAUsed(false);
		}
	}
	
	
	/**
	 * Sets every datafile and tempfile location's newLoc back to its current location and clears
	 * newLocCanonpath; for a DDb_REC on the source host newLoc becomes NWORA_NEW_LOC_REQUIRED
	 * instead, so the user must pick new locations.
	 */
	protected void initialize_datafile_loc_base() {
		if (null == df_loc_base)
			return;
		
		String newLoc = null;
		// Host names are compared ignoring case.
		if (recType == RecoveryType.DDb_REC && dupDB_host.equalsIgnoreCase(DB_host))
			newLoc = nworaRecoverPluginConstants.NWORA_NEW_LOC_REQUIRED;
		
		Enumeration e = df_loc_base.elements();
		
		while (e.hasMoreElements()) {
			DatafileLoc df = (DatafileLoc)e.nextElement();
			
			// A fresh String is used per location so later edits of one newLoc do not change
			// currLoc.
			df.newLoc = (null == newLoc) ? new String(df.currLoc) : newLoc;
									
			df.newLocCanonpath = null;
		}
		
		// Tempfiles share the rule; a missing tempfile table is skipped.
		if (null != tempfile_loc_base) {
			e = tempfile_loc_base.elements();
			
			while (e.hasMoreElements()) {
				TempfileLoc tl = (TempfileLoc)e.nextElement();
				
				tl.newLoc = (null == newLoc) ? new String(tl.currLoc) : newLoc;
								
				tl.newLocCanonpath = null;
			}
		}
	}
	
	/**
	 * Only a DDb_REC on the source host changes redo locations, setting each newLoc to
	 * NWORA_NEW_LOC_REQUIRED; otherwise the table is left as is.
	 */
	protected void initialize_redolog_loc_base() {
		
		if (null == rdLog_loc_base)
			return;

		// The same case-insensitive host comparison as for datafiles.
		if (recType == RecoveryType.DDb_REC && dupDB_host.equalsIgnoreCase(DB_host)) {

			Enumeration e = rdLog_loc_base.elements();
			while (e.hasMoreElements()) {
				RedoLogLoc loc = (RedoLogLoc)e.nextElement();
				
				loc.newLoc = new String(nworaRecoverPluginConstants.NWORA_NEW_LOC_REQUIRED);
				
				loc.currLocCanonpath = null;
			}
		}
	}
	
	/**
	 * The vectors are stored as given, not copied, and read later by getReviewContents.
	 */
	protected void saveHistoryLocs(Vector<String[]> newDfLocs, Vector<String[]> newRedoLocs) {
		
		savedDfLocs = newDfLocs;
		savedRedoLocs = newRedoLocs;
	}
	
	
	/**
	 * Applies user-chosen pairs {current location, new location} to df_loc_base and, for DDb_REC,
	 * to matching tempfile locations. A location is marked setNew only when the new path's
	 * canonical form differs from the current canonical path.
	 */
	protected void updateDatafileLocBase(final Vector<String[]> newLocs, String host) {
		if (null == df_loc_base || null == newLocs) 
			 return;
		
		// An empty host means the source client.
		if (null == host || 0 == host.length())
			host = DB_host;
		
		int newSize = newLocs.size();
		for (int j=0; j<newSize; j++) {
			// Uses the cached canonical form of the new path when known, otherwise the path text;
			// e.g. "/u01/data/" cached as "/u01/data" against current canon "/u01/data" gives
			// setNew false.
			pathAndCanonName p = canonPathDepot.get(new pathHashKey(newLocs.elementAt(j)[1], host));
			DatafileLoc dfLoc = df_loc_base.get(newLocs.elementAt(j)[0]);
			String cPath = null;
			
			if (null != p ) 
				cPath = p.canonName;
			else 
				cPath = newLocs.elementAt(j)[1];
			
			if (null != dfLoc) {
				dfLoc.newLoc = new String(newLocs.elementAt(j)[1]);
				dfLoc.newLocCanonpath = new String(cPath);
				// currLocCanonpath must have been set by getFsTypesAndCanonPaths; a null current
				// canon makes every non-null new one count as moved.
				dfLoc.setNew = !dfLoc.newLocCanonpath.equals(dfLoc.currLocCanonpath);
			}
			
			// Tempfiles in the same location follow the datafile choice.
			if (recType == RecoveryType.DDb_REC && null != tempfile_loc_base) {
				TempfileLoc tmpLoc = tempfile_loc_base.get(newLocs.elementAt(j)[0]);
				if (null != tmpLoc) {
					tmpLoc.newLoc = new String(newLocs.elementAt(j)[1]);
					tmpLoc.newLocCanonpath = new String(cPath);
					tmpLoc.setNew = !tmpLoc.newLocCanonpath.equals(tmpLoc.currLocCanonpath);
				}
			}
		}
	}	
	
	/**
	 * Same as updateDatafileLocBase for redo log locations.
	 */
	protected void updateRedologLocBase(final Vector<String[]> newLocs, String host) {
		if (null == rdLog_loc_base || null == newLocs) 
			 return;
		
		if (null == host || 0 == host.length())
			host = DB_host;
		
		int newSize = newLocs.size();
		for (int j=0; j<newSize; j++) {
			RedoLogLoc rdLoc = rdLog_loc_base.get(newLocs.elementAt(j)[0]);
			pathAndCanonName newLoc = canonPathDepot.get(new pathHashKey(newLocs.elementAt(j)[1], host));
			String newCPath = null;
			
			if (null != newLoc)
				newCPath = newLoc.canonName;
			else newCPath = newLocs.elementAt(j)[1];
			
			if (null != rdLoc) {
				rdLoc.newLoc = new String(newLocs.elementAt(j)[1]);
				rdLoc.newLocCanonpath = new String(newCPath);
				// setNew follows the same canonical comparison as for datafiles.
				rdLoc.setNew = !rdLoc.newLocCanonpath.equals(rdLoc.currLocCanonpath);
			}
		}
	}
	
	/**
	 * Returns {current, new} pairs for every location holding at least one of the given datafiles,
	 * each location once; null before df_loc_base is built or for a null list.
	 */
	protected Vector<String[]> getDatafileLocs(Vector<String> dfObjects) {
		if (null == df_loc_base || null == dfObjects)
			return null;

		Vector<String[]> locs = new Vector<String[]>(10,5);
		Vector<String> foundLocs = new Vector<String>(10, 5);

		int size = dfObjects.size();
    	Enumeration<DatafileLoc> elems = df_loc_base.elements();
    	
    	while (elems.hasMoreElements()) {
	  	  DatafileLoc dfLoc = elems.nextElement();	  	   
	  	  
	  	  for (int i=0; i< size; i++) {
	  		  if (!dfLoc.datafiles.contains(dfObjects.elementAt(i)))
	  			  continue;
	  		  
	  		  // foundLocs keeps one pair per location even when several requested files share it.
	  		  if (!foundLocs.contains(dfLoc.currLoc)) {
	  			  String[] dirs = {dfLoc.currLoc, dfLoc.newLoc};
	  		  
	  			  locs.add(dirs);
	  			  foundLocs.add(dirs[0]);
	  		 }
		  }
		}
		  
		  return locs;
	}
	
	/**
	 * Same as getDatafileLocs but matches tablespace names.
	 */
	protected Vector<String[]> getTbsLocs(Vector<String> tbsObjects) {
		if (null == df_loc_base || null == tbsObjects)
			return null;

		Vector<String[]> locs = new Vector<String[]>(10,5);
		Vector<String> foundLocs = new Vector<String>(10, 5);

    	Enumeration<DatafileLoc> elems = df_loc_base.elements();
    	
    	int size = tbsObjects.size();
    	
    	while (elems.hasMoreElements()) {
  	  		DatafileLoc dfLoc = elems.nextElement();	  	   
		  	  
		  	for (int i=0; i< size; i++) {
		  		  
		  		  if (!dfLoc.tablespaces.contains(tbsObjects.elementAt(i)))
		  			  continue;
		  		  
		  		  if (!foundLocs.contains(dfLoc.currLoc)) {
		  			  String[] dirs = {dfLoc.currLoc, dfLoc.newLoc};
	  		  
		  			  locs.add(dirs);
		  			  
		  			  foundLocs.add(dirs[0]);
		  		  }
		   }
		}
    		  
		return locs;
	}
	
	/**
	 * Same as getDatafileLocs but matches container names.
	 */
	protected Vector<String[]> getContainerLocs(Vector<String> conObjects) {
		if (null == df_loc_base || null == conObjects)
			return null;

		Vector<String[]> locs = new Vector<String[]>(10,5);
		Vector<String> foundLocs = new Vector<String>(10, 5);

    	Enumeration<DatafileLoc> elems = df_loc_base.elements();
    	
    	int size = conObjects.size();
    	
    	while (elems.hasMoreElements()) {
  	  		DatafileLoc dfLoc = elems.nextElement();	  	   
		  	  
		  	for (int i=0; i< size; i++) {
		  		  
		  		  if (!dfLoc.containers.contains(conObjects.elementAt(i)))
		  			  continue;
		  		  
		  		  if (!foundLocs.contains(dfLoc.currLoc)) {
		  			  String[] dirs = {dfLoc.currLoc, dfLoc.newLoc};
	  		  
		  			  locs.add(dirs);
		  			  
		  			  foundLocs.add(dirs[0]);
		  		  }
		   }
		}
    		  
		return locs;
	}
	
	/**
	 * Every datafile location as a {current, new} pair, in Hashtable order.
	 */
	protected Vector<String[]> getAllDatafileLocs() {
		
		if (null == df_loc_base)
			return null;
		
		Vector<String[]> locs = new Vector<String[]>(10,5);
   	
    	Enumeration<DatafileLoc> elems = df_loc_base.elements();
    	
    	while (elems.hasMoreElements()) {
  	  		DatafileLoc dfLoc = elems.nextElement();	  	   
  		  	String[] dirs = {dfLoc.currLoc, dfLoc.newLoc};
		  	locs.add(dirs);
		}
		
		return locs;
	}
	
	/**
	 * Requires tempfile_loc_base to be built; unlike the datafile and redo variants it has no null
	 * guard.
	 */
	protected Vector<String[]> getAllTempfileLocs() {
		
		Vector<String[]> locs = new Vector<String[]>(10,5);
		Vector<String> foundLocs = new Vector<String>(10, 5);

		Enumeration<TempfileLoc> elems2 = tempfile_loc_base.elements();
    	
    	while (elems2.hasMoreElements()) {
  	  		TempfileLoc tmpLoc = elems2.nextElement();	  	   
		  	  
  	  		if (!foundLocs.contains(tmpLoc.currLoc)) {
	  			  String[] dirs = {tmpLoc.currLoc, tmpLoc.newLoc};
	  			  locs.add(dirs);
	  			  foundLocs.add(dirs[0]);
  	  		}
		}
		
		return locs;
	}	
	
	/**
	 * Every redo log location as a {current, new} pair, or null before the table is built.
	 */
	protected Vector<String[]> getAllRedoLogLocs() {
		
		if (null == rdLog_loc_base)
			return null;
		
		Vector<String[]> locs = new Vector<String[]>(10,5);
    	
    	Enumeration<RedoLogLoc> elems = rdLog_loc_base.elements();
    	
    	while (elems.hasMoreElements()) {
  	  		RedoLogLoc rdLoc = elems.nextElement();	  	   
		  	  
  		  	String[] dirs = {rdLoc.currLoc, rdLoc.newLoc};
		  	
  		  	locs.add(dirs);
  		}
		
		return locs;
	}

	/**
	 * Returns the tablespaces to skip in a partial or DDb_REC recovery: those not selected and
	 * holding none of the selected datafiles. Null for ARCHIVELOG_REC, Db_ENTIRE_REC, a
	 * full-database choice, or any failure.
	 */
	Vector<String> getSkipTableSpaces() {
		if (recType == RecoveryType.ARCHIVELOG_REC) return null;
		else if (recType == RecoveryType.Db_ENTIRE_REC) return null;
		
		OracleRecoveryParms parms = null;
		
		Vector<String> skipTbs = new Vector<String> (10,5);
		boolean fullRec = false;
		int size = 0;
		
		try {
			Vector<String> dfNamesRec = null;
			Vector<String> tbsNamesRec = null;
			boolean fullDB = false;
			
			if (recType == RecoveryType.DDb_REC) {
				parms = dupDBRecoveryParms;
			}
			else
				parms = convRecoveryParms;
			
			// A full-database choice skips nothing.
			fullRec = parms.recoveryObject_DB;
			if (fullRec)
				return null;
				
			tbsNamesRec = parms.recoveryObject_tbs;
			dfNamesRec  = parms.recoveryObject_df;
			
			GtValueList childrenNode = datafile_info.getAttr("children").getValueList();
			Enumeration<GtValue> e = childrenNode.values();
			
			while (e.hasMoreElements()) {
				GtValue val = e.nextElement();
				GtAttrList attrlist = val.getAttrListValue();
			
				GtValue tbsName_vl = attrlist.getSingleValueForAttr("name");
				if (tbsName_vl != null) {
					String tbsName = tbsName_vl.getStringValue();
					
					// Selected tablespaces are never skipped.
					if (tbsNamesRec.contains(tbsName)) {
						continue;
					}
					else {
						debugger.println(3,"OracleRecConfig, geSkipTbs, skip "+tbsName);

						 GtValueList dfs = attrlist.getValueListForAttr("children");
						 boolean found = false;
						
						// A tablespace without a datafile list is not added to the skip list.
						if(dfs != null) {
							Enumeration<GtValue> locs = dfs.elements();
							
							while (locs.hasMoreElements()) {
								GtValue df = locs.nextElement();
								String name = df.getAttrListValue().getSingleValueForAttr("name").getStringValue();
								if (dfNamesRec.contains(name)) {
									found = true;
									break;
								}
							}
							
							if (!found) {
								skipTbs.add(tbsName);
							}
						}
					}
				}
			}
		} catch (Exception e) { 
			return null; 
		}
		
		return skipTbs;
	}
	
	/**
	 * Same rule as getSkipTableSpaces, applied to containers.
	 */
	Vector<String> getSkipContainers() {
		if (recType == RecoveryType.ARCHIVELOG_REC) return null;
		else if (recType == RecoveryType.Db_ENTIRE_REC) return null;
		
		OracleRecoveryParms parms = null;
		
		Vector<String> skipContainers = new Vector<String> (10,5);
		boolean fullRec = false;
		int size = 0;
		
		try {
			Vector<String> dfNamesRec = null;
			Vector<String> conNamesRec = null;
			boolean fullDB = false;
			
			if (recType == RecoveryType.DDb_REC) {
				parms = dupDBRecoveryParms;
			}
			else
				parms = convRecoveryParms;
			
			fullRec = parms.recoveryObject_DB;
			if (fullRec)
				return null;
				
			conNamesRec = parms.recoveryObject_con;
			dfNamesRec  = parms.recoveryObject_df;
			
			GtValueList childrenNode = datafile_info.getAttr("children").getValueList();
			Enumeration<GtValue> e = childrenNode.values();
			
			while (e.hasMoreElements()) {
				GtValue val = e.nextElement();
				GtAttrList attrlist = val.getAttrListValue();
			
				GtValue conName_vl = attrlist.getSingleValueForAttr("name");
				if (conName_vl != null) {
					String conName = conName_vl.getStringValue();
					
					if (conNamesRec.contains(conName)) {
						continue;
					}
					else {
						debugger.println(3,"OracleRecConfig, geSkipTbs, skip "+conName);

						 boolean found = false;
						 
						 GtValueList dfs = attrlist.getValueListForAttr("children");
						
						if(dfs != null) {
							Enumeration<GtValue> locs = dfs.elements();
							
							while (locs.hasMoreElements()) {
								GtValue df = locs.nextElement();
								String name = df.getAttrListValue().getSingleValueForAttr("name").getStringValue();
								if (dfNamesRec.contains(name)) {
									found = true;
									break;
								}
							}
							
							if (!found) {
								skipContainers.add(conName);
							}
						}
					}
				}
			}
		} catch (Exception e) { 
			return null; 
		}
		
		return skipContainers;
	}
	
	/**
	 * For Db_PARTIAL_REC: the selected tablespaces plus every tablespace that holds at least one
	 * selected datafile, without duplicates.
	 */
	protected Vector<String> getRecTbsNamesPlusFromDf(){
		if(recType != RecoveryType.Db_PARTIAL_REC) return null;

		Vector<String> tbsPlus = null;

		if (null != convRecoveryParms.recoveryObject_tbs)
			tbsPlus = (Vector<String>)convRecoveryParms.recoveryObject_tbs.clone();
		else tbsPlus = new Vector<String> (10,5);
		Vector<String> dfCol = (Vector<String>)convRecoveryParms.recoveryObject_df.clone();

		  // With no datafiles chosen, the selected tablespaces are returned unchanged.
		  if(dfCol == null || dfCol.size() < 1)
		      return tbsPlus;
		  
		  GtValueList childrenNode = datafile_info.getAttr("children").getValueList();

		  Enumeration<GtValue> e = childrenNode.values();
		  while (e.hasMoreElements()) {
			  GtValue val = e.nextElement();
			  GtAttrList attrlist = val.getAttrListValue();

			  GtValue tbsName_vl = attrlist.getSingleValueForAttr("name");
			  
			  if (tbsName_vl != null) {
				  String tbsName = tbsName_vl.getStringValue();

				  // Already listed tablespaces are not scanned again, which also keeps the result
				  // free of duplicates.
				  if (tbsPlus.contains(tbsName)) {
					  continue;
				  }
				  debugger.println(5,"OracleRecConfig, geRecTbsNamesPlusFromDf, getting for tbs: "+tbsName);

				  GtValueList dfs = attrlist.getValueListForAttr("children");
				  
				  if(dfs != null) {
					  Enumeration<GtValue> locs = dfs.elements();

					  while (locs.hasMoreElements()) {
						  GtValue df = locs.nextElement();
						  String name = df.getAttrListValue().getSingleValueForAttr("name").getStringValue();
						  if (dfCol.contains(name)) {
								tbsPlus.add(tbsName);
								break;
						  }
					  }
				  }
		      }
		   }

		 return tbsPlus;
	}
	
	/**
	 * Same as getRecTbsNamesPlusFromDf for containers, always read from convRecoveryParms.
	 */
	protected Vector<String> getRecConNamesPlusFromDf(){
		// Gated on isCDB rather than on recType.
		if(!isCDB) return null;

		Vector<String> conPlus = null;

		if (null != convRecoveryParms.recoveryObject_con)
			conPlus = (Vector<String>)convRecoveryParms.recoveryObject_con.clone();
		else conPlus = new Vector<String> (10,5);
		Vector<String> dfCol = (Vector<String>)convRecoveryParms.recoveryObject_df.clone();

		  if(dfCol == null || dfCol.size() < 1)
		      return conPlus;
		  
		  GtValueList childrenNode = datafile_info.getAttr("children").getValueList();

		  Enumeration<GtValue> e = childrenNode.values();
		  while (e.hasMoreElements()) {
			  GtValue val = e.nextElement();
			  GtAttrList attrlist = val.getAttrListValue();

			  GtValue conName_vl = attrlist.getSingleValueForAttr("name");
			  
			  if (conName_vl != null) {
				  String conName = conName_vl.getStringValue();

				  if (conPlus.contains(conName)) {
					  continue;
				  }
				  debugger.println(5,"OracleRecConfig, geRecConNamesPlusFromDf, getting for container: "+conName);

				  GtValueList dfs = attrlist.getValueListForAttr("children");
				  
				  if(dfs != null) {
					  Enumeration<GtValue> locs = dfs.elements();

					  while (locs.hasMoreElements()) {
						  GtValue df = locs.nextElement();
						  String name = df.getAttrListValue().getSingleValueForAttr("name").getStringValue();
						  if (dfCol.contains(name)) {
							    conPlus.add(conName);
								break;
						  }
					  }
				  }
		      }
		   }

		 return conPlus;
	}
	
	
	/**
	 * Resolves canonical paths and file-system types for the locations in all three tables with
	 * one get_israw_fs_canon_path query, marks raw locations, folds locations that turn out to be
	 * files into their directories, and caches the results in canonPathDepot under DB_host. Send
	 * and parse failures propagate.
	 */
	protected void getFsTypesAndCanonPaths() throws Exception {
		if(null == df_loc_base) return;
		
		if (df_loc_base.size() == 0)
			return;
		
	    Vector<String> allLocs = new Vector<String>(10,5);
	    
	    Enumeration<DatafileLoc> elems = df_loc_base.elements();
    	
    	while (elems.hasMoreElements()) {
	  	  DatafileLoc dfLoc = elems.nextElement();
	  	 
	  	  pathHashKey key = new pathHashKey(dfLoc.currLoc, DB_host);
	  	  pathAndCanonName cpath = canonPathDepot.get(key);
	  	
	  	  // Datafile locations already cached are skipped, so repeated calls only query new ones.
	  	  if (cpath != null) continue;
	  	
		  // Locations already known to be raw need no query; they are their own canonical path.
		  if (dfLoc.isRaw) {
			  dfLoc.currLocCanonpath = dfLoc.currLoc;
			  
			  canonPathDepot.put(new pathHashKey(dfLoc.currLoc, DB_host), 
					  			  new pathAndCanonName(dfLoc.currLoc, dfLoc.currLoc, DB_host, true));
			  continue;
		  }

		  // allLocs holds each location once even if it appears in several tables.
		  if (!allLocs.contains(dfLoc.currLoc)) 
			  allLocs.add(dfLoc.currLoc);
		}
    	
    	// Redo and tempfile locations are not checked against the cache, so they are queried on
    	// every call.
    	if (rdLog_loc_base != null) {
	    	Enumeration<RedoLogLoc>  elems2 = rdLog_loc_base.elements();
	    	
	    	while (elems2.hasMoreElements()) {
	  	  		RedoLogLoc rdLoc = elems2.nextElement();	  	   
	  	  
	  	  		if (rdLoc.isRaw) {
	  	  			rdLoc.currLocCanonpath = rdLoc.currLoc;
	  	  			
	  	  			canonPathDepot.put(new pathHashKey(rdLoc.currLoc, DB_host), 
	  	  							   new pathAndCanonName(rdLoc.currLoc, rdLoc.currLoc, DB_host, true));
	  	  			continue;
	  	  		}
	  	  		if (!allLocs.contains(rdLoc.currLoc)) 
		  			  allLocs.add(rdLoc.currLoc);
	  	    }
    	}
  		  	

    	if (tempfile_loc_base != null) {
	    	Enumeration<TempfileLoc>  elems3 = tempfile_loc_base.elements();
	    	
	    	while (elems3.hasMoreElements()) {
	  	  		TempfileLoc tmpLoc = elems3.nextElement();	  	   
	  			
	  	  		if (tmpLoc.isRaw) {
	  	  			tmpLoc.currLocCanonpath = tmpLoc.currLoc;
	  	  			
	  	  			canonPathDepot.put(new pathHashKey(tmpLoc.currLoc, DB_host), 
	  				                   new pathAndCanonName(tmpLoc.currLoc, tmpLoc.currLoc, DB_host, true));  		
	  	  			continue;
	  	  		}
	  		  	  		
	  	  		if (!allLocs.contains(tmpLoc.currLoc)) 
		  			  allLocs.add(tmpLoc.currLoc);
	  	    }
    	}
    	
    	// Nothing to resolve means no message is sent.
    	if (allLocs.size() == 0)
    		return;
    	
    	GtAttrList objlist  = null;
		
		try {
			// Sent with dupDB_host; getCanonPathIsRawFS routes it there when it differs from
			// DB_host and to host_to_run_binary otherwise.
			objlist = getCanonPathIsRawFS(allLocs, true, dupDB_host);
		}
		catch(Exception e) {
			throw e;		
		}			
		
		try {
			GtValueList canon_paths_vll = objlist.findAttr("canon path").getValueList();
			GtValueList isRaw_vll = objlist.findAttr("israw filesystem").getValueList();
		
			// Reply lists are read by the same index as allLocs, so the agent must answer in
			// request order.
			int size = allLocs.size();
			for (int i=0; i < size; i++) {
				String canonName = null;
				String loc = allLocs.elementAt(i);
				// Type 0 marks the location raw with the reported canonical path, type 2 folds it
				// into its directory, and other types keep it as a plain directory.
				int fsType = isRaw_vll.elementAt(i).getIntValue();
				boolean isRaw = false;
				if (df_loc_base != null) {
					DatafileLoc dfLoc = df_loc_base.get(loc);
					if (null != dfLoc) {
						if (canon_paths_vll.elementAt(i) !=null && 
						canon_paths_vll.elementAt(i).getStringValue() != null &&
						canon_paths_vll.elementAt(i).getStringValue().length() != 0) {
							// An empty canonical path falls to the else branch below and makes the
							// location raw with itself as canonical path.
							if (fsType == 0) {
								dfLoc.currLocCanonpath = canon_paths_vll.elementAt(i).getStringValue();
								dfLoc.isRaw = true;
							}
							else {
								// fsType 2: the location is a file, so it is folded into its directory
								if (fsType == 2) {
									String dirName = fsUtils.getDirectory(dfLoc.currLoc);
									DatafileLoc newDfLoc = df_loc_base.get(dirName);
									if (null != newDfLoc) {
										if (!isCDB && !newDfLoc.tablespaces.contains(dfLoc.tablespaces.firstElement()))
											newDfLoc.tablespaces.add(dfLoc.tablespaces.firstElement());
										
										if (isCDB && !newDfLoc.containers.contains(dfLoc.containers.firstElement()))
											newDfLoc.containers.add(dfLoc.containers.firstElement());
										
										if (!newDfLoc.datafiles.contains(dfLoc.currLoc))
											newDfLoc.datafiles.add(dfLoc.currLoc);
									}else {
										newDfLoc = new DatafileLoc(dirName);
										newDfLoc.datafiles.add(dfLoc.currLoc);
										if (!isCDB)
											newDfLoc.tablespaces.add(dfLoc.tablespaces.firstElement());
										else
											newDfLoc.containers.add(dfLoc.containers.firstElement());
										df_loc_base.put(dirName, newDfLoc);
										debugger.println(3,"OracleReConfig, fsCanonPath - df_loc_base, Adding "+ 
												(isCDB?dfLoc.containers.firstElement() : dfLoc.tablespaces.firstElement())
												+ " " + dirName);
									}
									// Example: key "/u01/data/sys01.dbf" reported as a file is
									// removed, its file and first tablespace or container move to
									// "/u01/data", whose canonical path is the directory of the
									// reported one.
									df_loc_base.remove(dfLoc.currLoc);
									dfLoc = df_loc_base.get(dirName);
									dfLoc.currLocCanonpath = fsUtils.getDirectory(canon_paths_vll.elementAt(i).getStringValue());
								}
								else
									dfLoc.currLocCanonpath = canon_paths_vll.elementAt(i).getStringValue();
								
								dfLoc.isRaw = false;
							}
						}
						else {
							dfLoc.currLocCanonpath = new String(dfLoc.currLoc); 
							dfLoc.isRaw = true;
						}
						// The cache entry is written under the location as it stands after
						// folding, i.e. the directory.
						loc = dfLoc.currLoc;
						canonName = dfLoc.currLocCanonpath;
						isRaw = dfLoc.isRaw;
					}
				}
				
				// A location present in several tables is updated in each; the last table visited
				// decides the cached entry.
				if (rdLog_loc_base != null) {
					RedoLogLoc rdLoc = rdLog_loc_base.get(allLocs.elementAt(i));
					if (rdLoc != null) {
						if (canon_paths_vll.elementAt(i) !=null &&
						canon_paths_vll.elementAt(i).getStringValue() != null &&
						canon_paths_vll.elementAt(i).getStringValue().length() != 0) {
							if (fsType == 0)  {
								rdLoc.currLocCanonpath = canon_paths_vll.elementAt(i).getStringValue(); 
								rdLoc.isRaw = true;
							}
							else {
								// Redo locations fold the same way, carrying the member name and
								// first group number.
								if (fsType == 2) {
									String dirName = fsUtils.getDirectory(rdLoc.currLoc);
									RedoLogLoc newRdLoc = rdLog_loc_base.get(dirName);
									if (null != newRdLoc) {
										if (!newRdLoc.logNames.contains(rdLoc.currLoc))
											newRdLoc.logNames.add(rdLoc.currLoc);
										
										if (!newRdLoc.groupNums.contains(rdLoc.groupNums.firstElement()))
											newRdLoc.groupNums.add(rdLoc.groupNums.firstElement());
									}
									else  {
										newRdLoc = new RedoLogLoc(dirName, rdLoc.groupNums.firstElement().intValue());
										newRdLoc.logNames.add(rdLoc.currLoc);
										rdLog_loc_base.put(dirName, newRdLoc);
										debugger.println(3,"OracleReConfig, fsCanonPath - rd_loc_base, Adding "+rdLoc.currLoc + " " + dirName);
									}
									rdLog_loc_base.remove(rdLoc.currLoc);
									rdLoc = rdLog_loc_base.get(dirName);
									rdLoc.currLocCanonpath = fsUtils.getDirectory(canon_paths_vll.elementAt(i).getStringValue()); 
								}
								else
									rdLoc.currLocCanonpath = canon_paths_vll.elementAt(i).getStringValue();
								
								rdLoc.isRaw = false;
							}
						}
						else {
							rdLoc.currLocCanonpath = new String(rdLoc.currLoc); 
							rdLoc.isRaw = true;
						}
						loc = rdLoc.currLoc;
						canonName = rdLoc.currLocCanonpath;
						isRaw = rdLoc.isRaw;
					}
				}
				
				// Tempfile locations fold the same way, carrying the file name.
				if (tempfile_loc_base != null) {
					TempfileLoc tmpLoc = tempfile_loc_base.get(allLocs.elementAt(i));
					if (tmpLoc != null) {
						if (canon_paths_vll.elementAt(i) !=null &&
						canon_paths_vll.elementAt(i).getStringValue() != null &&
						canon_paths_vll.elementAt(i).getStringValue().length() != 0) {
							if (fsType == 0) {
								tmpLoc.currLocCanonpath = canon_paths_vll.elementAt(i).getStringValue();
								tmpLoc.isRaw = true;
							}
							else {
								if (fsType == 2) {
									String dirName = fsUtils.getDirectory(tmpLoc.currLoc);
									TempfileLoc newTmpLoc = tempfile_loc_base.get(dirName);
									if (null != newTmpLoc) {
										if (!newTmpLoc.fileNames.contains(tmpLoc.currLoc))
											newTmpLoc.fileNames.add(tmpLoc.currLoc);
									}
									else {
										newTmpLoc = new TempfileLoc(dirName);
										newTmpLoc.fileNames.add(tmpLoc.currLoc);
										tempfile_loc_base.put(dirName, newTmpLoc);
										debugger.println(3,"OracleReConfig, fsCannonPath - tempfile_loc_base, Adding "+tmpLoc.currLoc + " " + dirName);
									}
									tempfile_loc_base.remove(tmpLoc.currLoc);
									tmpLoc = tempfile_loc_base.get(dirName);
									tmpLoc.currLocCanonpath = fsUtils.getDirectory(canon_paths_vll.elementAt(i).getStringValue());
								}
								else
									tmpLoc.currLocCanonpath = canon_paths_vll.elementAt(i).getStringValue();

								tmpLoc.isRaw = false;
							}
						}
						else {
							tmpLoc.currLocCanonpath = new String(tmpLoc.currLoc); 
							tmpLoc.isRaw = true;
						}
						loc = tmpLoc.currLoc;
						canonName = tmpLoc.currLocCanonpath;
						isRaw = tmpLoc.isRaw;
					}
				}
				// Locations found in no table (e.g. removed by an earlier fold) are not cached.
				if (canonName != null)
					canonPathDepot.put(new pathHashKey(loc, DB_host), 
							new pathAndCanonName(loc, canonName, DB_host, isRaw));  	
			}
		} catch (Exception e) {
			throw e;
		}				
		return;
	}
	
	/**
	 * Sends one query for a batch of paths and returns the reply's attribute list, whose "canon
	 * path" (and, with checkIsRaw, "israw filesystem") values follow the order of locs. Returns
	 * null for an empty batch.
	 */
	protected GtAttrList getCanonPathIsRawFS(Vector<String> locs, boolean checkIsRaw, String host) throws Exception {
		GtObject query = new GtObject();		
		GtObjectList        res = null;
		GtValueList pathNames_vll = new GtValueList();
		
		if (null == locs || 0 == locs.size()) 
				return null;
		
		if (checkIsRaw)
			query.addAttr(new GtAttr("message type", new GtValue("get_israw_fs_canon_path")));
		else
			query.addAttr(new GtAttr("message type", new GtValue("get_canon_path")));
		
		// Paths are packed as values of one "attr_file" attribute.
		for (int i=0; i<locs.size(); i++)
			pathNames_vll.addValue(new GtValue(locs.elementAt(i)));
		
		GtAttr pathNames_attr = new GtAttr("attr_file");
		pathNames_attr.addValueList(pathNames_vll);
		query.addAttr(pathNames_attr);
		Vector<String>          types = new Vector<String>(); 
		// The same type string is sent for both message types.
		types.addElement("israw filesystem and cannon path");
		
		try{
			// Hosts other than the source client are asked directly; the source client's paths go
			// to host_to_run_binary.
			if (null != host && !host.equalsIgnoreCase(DB_host))
				res = interaction.sendRemoteAgentMessage(host, getBinaryName(), query, types);
			else
				res = interaction.sendRemoteAgentMessage(host_to_run_binary, getBinaryName(), query, types);
		}
		catch(Exception e) {
			throw e;
		}
		debugger.println(5,"OracleRecConfig, getCanonFsType, getting "+res.objectAt(0).toString());
		return res.objectAt(0).getAttrList();
	}    

	/**
	 * Classifies each {current, new} location pair into one status per pair, in input order, using
	 * cached canonical paths first and querying the agent only for new locations not yet cached.
	 * Pairs that stay UNKNOWN_STATUS after the query, e.g. a new raw target, need other handling
	 * by the caller.
	 */
	protected Vector<Integer> getCanonForRegularNewLocs(final Vector<String[]> locPairs, String host) throws Exception {
		if (null == locPairs || locPairs.size() < 1) return null;
		if (host == null)
			host = DB_host;
		
		int size = locPairs.size();
		final Vector<String> locs2validate = new Vector<String> (10,5);
		Vector<Integer> results = new Vector<Integer>(10,5);
	
		// A null host means the source client.
		for(int i=0; i< size; i++) {
			final String[] elem = locPairs.elementAt(i);			
			final String currLoc = elem[0];
			final String newLoc = elem[1];
			pathAndCanonName  currPcName = canonPathDepot.get(new pathHashKey(currLoc, DB_host));
			pathAndCanonName  newPcName  = canonPathDepot.get(new pathHashKey(newLoc, host));

			
			
			// The current location must have been cached by getFsTypesAndCanonPaths.
			if (null == currPcName) {
				debugger.println(3,"Unable to find the current location.\n");
				results.add(new Integer (UNKNOWN_STATUS));
			}
			else if (currPcName.isRaw) { 
					if (host.equalsIgnoreCase(DB_host) && (elem[0].equals(elem[1])))
						results.add(new Integer (SAME_PATH));							
					else results.add(new Integer (RAW_PATH));
			}
			else {
				// A cached new location compares canonical paths: identical on the source host
				// gives SAME_PATH, a raw target UNKNOWN_STATUS, a regular directory
				// DIRECTORY_EXISTED.
				if (newPcName != null && newPcName.pathName.equals(newLoc)) {
					if (newPcName.canonName != null && newPcName.canonName.length() > 0) {
						if (host.equalsIgnoreCase(DB_host) && (currPcName.canonName.equals(newPcName.canonName))) 
							results.add(new Integer (SAME_PATH));
						else {
							if (currPcName.isRaw);
							else {
								if (newPcName.isRaw) {
									results.add(new Integer (UNKNOWN_STATUS));
								}
								else results.add(new Integer (DIRECTORY_EXISTED));
							}
						}
					}
				}
				else {
					// Uncached targets are queued once each, even if several pairs share them.
					if (!locs2validate.contains(newLoc))                              
						locs2validate.add(newLoc);
					
					results.add(new Integer (UNKNOWN_STATUS));
				}
			}
		}

		GtAttrList objlist  = null;

		try {
			// With nothing queued the first-pass results are final.
			if (null == locs2validate || 0 == locs2validate.size())
				return results;
			
			GtValueList canon_paths_vll = null;
			GtValueList isRaw_vll = null;
			objlist = getCanonPathIsRawFS(locs2validate, true, host);
			canon_paths_vll = objlist.findAttr("canon path").getValueList();
			isRaw_vll = objlist.findAttr("israw filesystem").getValueList();
			int i = 0, j = 0;
			i = 0;
			size = canon_paths_vll.size();

			// Only pairs still UNKNOWN_STATUS are revisited; results and locPairs share indexes.
			for(j=0; j<locPairs.size(); j++) {
				final String currLoc = locPairs.elementAt(j)[0];

				// Pairs classified in the first pass keep their status.
				if (results.elementAt(j).intValue() != UNKNOWN_STATUS) {
					continue;
				}
				
				final String newLoc = locPairs.elementAt(j)[1];
				
				// A pair whose current location is not in the depot stays UNKNOWN_STATUS.
				final pathAndCanonName currPc = canonPathDepot.get(new pathHashKey(currLoc, DB_host));
				if (null == currPc) continue;
				final String currCLoc = currPc.canonName;
				
				for(i=0; i<size; i++)
				{
					// The target is matched by text against the queued list to find its reply
					// index.
					final String newLoc2Valid = locs2validate.elementAt(i);
					
					if (!newLoc.equals(newLoc2Valid)) continue;
									
					final GtValue newCpath = canon_paths_vll.elementAt(i);
					final GtValue newIsraw = isRaw_vll.elementAt(i);
					// An empty canonical path or file-system type 2 gives DIRECTORY_NOT_EXISTED.
					if (newCpath == null || newCpath.getStringValue() == null || newCpath.getStringValue().length() == 0 ||
							(newIsraw != null && newIsraw.getIntValue() == 2)) {
						results.set(j, new Integer(DIRECTORY_NOT_EXISTED));
						break;
					}
											
					// Type 0 is cached as raw but the pair stays UNKNOWN_STATUS.
					if (newIsraw != null && (newIsraw.getIntValue() == 0 )) {
						results.set(j, new Integer(UNKNOWN_STATUS));
						canonPathDepot.put(new pathHashKey(newLoc, host), new pathAndCanonName(newLoc, newCpath.getStringValue(), host, true));
						break;
					}
					
					// Same canonical path on the source host gives SAME_PATH, checked before the
					// plain directory case.
					if (host.equalsIgnoreCase(DB_host) && currCLoc.equals(newCpath.getStringValue())) {
						results.set(j, new Integer(SAME_PATH));
						canonPathDepot.put(new pathHashKey(newLoc, host), new pathAndCanonName(newLoc, newCpath.getStringValue(), host, false));
						break;
					}
					
					// Type 1 gives DIRECTORY_EXISTED and is cached as a regular path; any other
					// type leaves the pair unchanged.
					if (newIsraw != null && (newIsraw.getIntValue() == 1)) {
						results.set(j, new Integer(DIRECTORY_EXISTED));
						canonPathDepot.put(new pathHashKey(newLoc, host), new pathAndCanonName(newLoc, newCpath.getStringValue(), host, false));
					}
					break;
				}
			}
		}
		catch(Exception e) {}
		return results;
	}
		
	
	/**
	 * Returns the disk group prefix of an ASM name, e.g. "+DATA/orcl/system01.dbf" gives "+DATA";
	 * names without a leading "+" give null.
	 */
	private String AsmDiskGroup(String fileName)
	{
		if (!fileName.startsWith("+"))
			return null;
		return fileName.substring(0, fileName.indexOf("/"));
	}
	
	
	
	/**
	 * True for names starting with "+" or with two backslashes; a null name gives false through
	 * the catch.
	 */
	boolean isOracleAsmWinRawName(final String fname) {
		try {
			if (fname.startsWith("+") || 
				(fname.startsWith("\\\\")))
				return true;
		}
		catch (Exception e) {}
		return false;
	}
	
	/**
	 * Extends isOracleAsmWinRawName with paths that canonPathDepot records as raw on the source
	 * client.
	 */
	boolean isLocalOracleAsmRawName(final String fname) {
		try {
			if (isOracleAsmWinRawName(fname)) return true;

			if (null == this.canonPathDepot) return false;

			// Only the source client's cache entries are consulted.
			final pathAndCanonName cName = canonPathDepot.get(new pathHashKey(fname, DB_host));
			if (null == cName || false == cName.isRaw) return false;
	
			return true;
		}catch(Exception e) {}
		return false;
	}
	/**
	 * Returns the cached canonical path for a path on a host (default DB_host), or null when the
	 * path is empty or not cached.
	 */
	String getCanonPathFromDepot(String pName, String host) {
		if (null == pName || 0 == pName.length()) return null;

		// An empty cache is answered without building a key.
		if (canonPathDepot.size() == 0)
			return null;
			
		if (host == null)
			host = DB_host;
		
		try {
			pathAndCanonName cName = canonPathDepot.get(new pathHashKey(pName, host));
			if (null == cName) return null;
				
			return cName.canonName;
		}catch(Exception e) {}
		return null;
	}
	
	/**
	 * Writes the connection script and currScript as two values to rman_loc on rman_client,
	 * through a second agent when rman_client is not host_to_run_binary. Empty settings or an
	 * empty script are logged and nothing is written; errors are logged, not thrown.
	 */
	public void saveRMANScriptOnHost() {
		boolean err = false;

		// Both null means saving was turned off in setRMANSaveLoc.
		if (null == rman_client || null == rman_loc) return;

		try {
			err = false;

			// All three checks run so that each missing item gets its own debug line.
			if (rman_loc.length() == 0) {
				debugger.println(3, OracleWizardMessages.INVALID_OPTS + ": rman_save_loc");
				err = true;
			}
	
			if (rman_client.length() == 0) {
				debugger.println(3, OracleWizardMessages.INVALID_OPTS + ": rman_nw_client");
				err = true;
			}
	
			if (currScript == null || currScript.length() == 0) {
				debugger.println(3, OracleWizardMessages.INVALID_OPTS + ": rman_script");
				err = true;
			}

			if (!err) {
				// The connection script comes first, followed by the recovery script.
				GtValueList lines = new GtValueList();
				lines.add(new GtValue(recoveryRmanScript.generateConnectionScript(this)));
	            lines.add(new GtValue(currScript));
	            // A client other than the host running the binary is reached through a second
	            // remote agent; a failed setup is logged and the write is skipped.
	            if (!rman_client.equalsIgnoreCase(host_to_run_binary)) {
	            	fsUtils.setSecondRAsConfig(rman_client, getBinaryName());
	            	if (!fsUtils.setSecondRAUsed(true)) {
	            			debugger.println(3,OracleWizardMessages.FAILED_TO_SET_2ND_RA_HOST_CONFIG);
	            			return;
	            	}
	            }
	            else {
	            	fsUtils.setSecondRAUsed(false);
	            }
	            // Written only after the second agent setup succeeded or was not needed.
	            fsUtils.writeFile(rman_loc,lines);
			}
		}
		catch(Exception e1) {
			debugger.println(3,e1.toString());
		}
		finally {
			  // Runs on every path, including the early return, so fsUtils is back on its default
			  // host.
			  fsUtils.setSecondRAUsed(false);
		}
	}
	
	/**
	 * Appends an HTML bullet for each pair whose current and new locations Utils.compare reports
	 * as different, or "No changes" when nothing was appended; tmpValue must start empty for that
	 * test to work.
	 */
	void getFileLocationInfo(Vector<String[]> fileLocs, StringBuffer tmpName, StringBuffer tmpValue) {
		int size = fileLocs.size();
		for (int i=0; i<size; i++) {
			if (!Utils.compare(fileLocs.elementAt(i)[0], fileLocs.elementAt(i)[1]))
				tmpValue.append("<b>&middot</b>&nbsp;" + I18N.JI18N(129011, "Current location") + " : " 
						+ fileLocs.elementAt(i)[0] + "<br>&nbsp;&nbsp;&nbsp;" + I18N.JI18N(109032, "New location")
						+ "&nbsp;&nbsp;&nbsp;&nbsp; : " + fileLocs.elementAt(i)[1] + "<br>");
		}
		if (0 == tmpValue.toString().length())
			tmpValue.append(I18N.JI18N(129012, "No changes") + "<br>");
	}
	
	/**
	 * Builds the review page as HTML table rows: connection settings, recovery options per
	 * recType, selected objects, skipped tablespaces, point-in-time clause, relocation lists, an
	 * edit warning, the shutdown script when any chosen option needs one, and finally currScript.
	 */
	protected String getReviewContents() {
		StringBuffer tmpName = null;
		StringBuffer tmpValue = null;
		StringBuffer results = new StringBuffer();
		boolean showShutdownScript = false;
		
		// A row with no value is rendered as a spacer.
		addReviewItem(results, "<br>", null);
		addReviewItem(results, I18N.JI18N(129013, "NetWorker server"), server);
		addReviewItem(results, I18N.JI18N(129014, "NetWorker client"), DB_host);
		// The save rows appear only when saving was enabled through setRMANSaveLoc.
		if (null != rman_client && null != rman_loc) {
			addReviewItem(results, I18N.JI18N(129015, "RMAN script located on NetWorker client"), rman_client);
			addReviewItem(results, I18N.JI18N(109005, "RMAN script location"), rman_loc);
		}
		addReviewItem(results, "ORACLE_HOME", oracle_home);
		if (!Utils.isNullEmptyString(OS_username))
			addReviewItem(results, I18N.JI18N(109009, "Operating system username"), OS_username);
		if (!Utils.isNullEmptyString(oracle_sid))
			addReviewItem(results, I18N.JI18N(109010, "Oracle SID"), oracle_sid);
		
		if (recType == RecoveryType.DDb_REC) {
			if (!Utils.isNullEmptyString(username))
				addReviewItem(results, I18N.JI18N(123510, "Source database username"), username);
			if (!Utils.isNullEmptyString(net_service))
				addReviewItem(results, I18N.JI18N(123511, "Source database Net service name"), net_service);
		}
		else {
			if (!Utils.isNullEmptyString(username))
				addReviewItem(results, I18N.JI18N(109011, "Target database username"), username);
			if (!Utils.isNullEmptyString(net_service))
				addReviewItem(results, I18N.JI18N(123512, "Target database Net service name"), net_service);
		}
		
		if (!Utils.isNullEmptyString(cat_username))
			addReviewItem(results, I18N.JI18N(123513, "\nCatalog database username"), cat_username);
		if (!Utils.isNullEmptyString(cat_net_service))
			addReviewItem(results, I18N.JI18N(123514, "Catalog database Net service name"), cat_net_service);
		
		if (recType == RecoveryType.DDb_REC && is_using_Cata)
			addReviewItem(results, I18N.JI18N(129016, "\nSelected source database"), source_db_name);
		
		// Shutdown and open options apply to entire recovery, or to partial recovery once a key
		// tablespace is selected.
		if (RecoveryType.Db_ENTIRE_REC == recType ||
			(RecoveryType.Db_PARTIAL_REC == recType && convRecoveryParms.getKeyTablespaceSelected())) {
			if (convRecoveryParms.getShutdownDatabaseBeforeRecovery()) {
				addReviewItem(results, I18N.JI18N(129017, "Shut down the database before the restore"), I18N.JI18N(129018, "Yes"));
				showShutdownScript = true;
			}
			else
				addReviewItem(results, I18N.JI18N(129017, "Shut down the database before the restore"), I18N.JI18N(129019, "No"));
			
			if (convRecoveryParms.getOpenDatabaseAfterRecovery()) {
				addReviewItem(results, I18N.JI18N(129020, "Open the database after the recovery"), I18N.JI18N(129018, "Yes"));
				showShutdownScript = true;
			}
			else
				addReviewItem(results, I18N.JI18N(129020, "Open the database after the recovery"), I18N.JI18N(129019, "No"));
		}
		
		// Without a key tablespace, partial recovery shows the offline and online options instead.
		if (RecoveryType.Db_PARTIAL_REC == recType && !convRecoveryParms.getKeyTablespaceSelected()) {
			if (convRecoveryParms.offlineBeforeRestore) {
				addReviewItem(results, I18N.JI18N(129021, "\nSet the tablespaces offline before restore"), I18N.JI18N(129018, "Yes"));
				showShutdownScript = true;
			}
			else
				addReviewItem(results, I18N.JI18N(129021, "\nSet the tablespaces offline before restore"), I18N.JI18N(129019, "No"));
			
			if (convRecoveryParms.OnlineAfterRecovery) {
				addReviewItem(results, I18N.JI18N(129022, "\nSet the tablespaces online after recovery"), I18N.JI18N(129018, "Yes"));
				showShutdownScript = true;
			}
			else
				addReviewItem(results, I18N.JI18N(129022, "\nSet the tablespaces online after recovery"), I18N.JI18N(129019, "No"));
		}
		
		// The read-only skip option is shown only for non-CDB entire or DDb_REC recoveries.
		if ((recType == RecoveryType.Db_ENTIRE_REC || recType == RecoveryType.DDb_REC) && !isCDB) {
			if (recoveryRmanScript.skipReadOnly)
				addReviewItem(results, I18N.JI18N(129023, "Skip the read-only tablespaces"), I18N.JI18N(129018, "Yes"));
			else
				addReviewItem(results, I18N.JI18N(129023, "Skip the read-only tablespaces"), I18N.JI18N(129019, "No"));
		}
		
		// DDb_REC with a known destination host lists the auxiliary instance details.
		if (recType == RecoveryType.DDb_REC && null != dupDB_host && dupDB_host.length() > 0) {
			addReviewItem(results, "<br>", null);
			addReviewItem(results, I18N.JI18N(129024, "Oracle recovery type"), I18N.JI18N(145088, "Duplicate database recovery"));
			if (!Utils.isNullEmptyString(dupDB_OS_username))
				addReviewItem(results, I18N.JI18N(109015, "OS username"), dupDB_OS_username);
			if (!Utils.isNullEmptyString(dupDB_oracle_sid))
				addReviewItem(results, I18N.JI18N(109016, "Auxilary instance"), dupDB_oracle_sid);
			if (!Utils.isNullEmptyString(dupDB_username))
				addReviewItem(results, I18N.JI18N(109017, "Duplicate database username"), dupDB_username);
			if (!Utils.isNullEmptyString(dupDB_net_service))
				addReviewItem(results, I18N.JI18N(123516, "Duplicate database Net service name"), dupDB_net_service);
			addReviewItem(results, I18N.JI18N(109019, "Duplicate database name"), dupDB_name);
			if (null != dupDB_parmsFile && dupDB_parmsFile.length() > 0)
				addReviewItem(results, I18N.JI18N(109020, "Duplicate database parameter file"), dupDB_parmsFile);
			if (shutdown_aux_database_before_recovery) {
				addReviewItem(results, I18N.JI18N(129025, "\nShut down the auxiliary instance"), I18N.JI18N(129018, "Yes"));
				showShutdownScript = true;
			}
			else
				addReviewItem(results, I18N.JI18N(129025, "\nShut down the auxiliary instance"), I18N.JI18N(129019, "No"));
			addReviewItem(results, "<br>", null);
		}
		else if (recType == RecoveryType.Db_ENTIRE_REC) {
			// A CDB with a container list is shown as a PDB recovery, otherwise as a full database
			// recovery.
			if (isCDB && null != convRecoveryParms.recoveryObject_con)
				addReviewItem(results, I18N.JI18N(129024, "Oracle recovery type"), I18N.JI18N(145089, "Full PDBs recovery"));
			else
				addReviewItem(results, I18N.JI18N(129024, "Oracle recovery type"), I18N.JI18N(145090, "Full database recovery"));
			addReviewItem(results, "<br>", null);
		}
		else if (recType == RecoveryType.Db_PARTIAL_REC) {
			addReviewItem(results, I18N.JI18N(129024, "Oracle recovery type"), I18N.JI18N(145091, "Partial database recovery"));
			addReviewItem(results, "<br>", null);
			
			tmpName = new StringBuffer("");
			tmpValue = new StringBuffer("");
			Vector<String> dfNames = convRecoveryParms.recoveryObject_df;
			Vector<String> conOrTbsNames = null;
			
			if (isCDB) {
				tmpName.append(I18N.JI18N(129026, "Containers and datafiles to be recovered"));
				conOrTbsNames = convRecoveryParms.recoveryObject_con;
			}
			else {
				conOrTbsNames = convRecoveryParms.recoveryObject_tbs;
				tmpName.append(I18N.JI18N(129027, "Tablespaces and datafiles to be recovered"));
			}
			
			// Names are joined with ", " and the trailing ", " replaced by ";", e.g. USERS and
			// TOOLS give "USERS, TOOLS;".
			if (null != conOrTbsNames && conOrTbsNames.size() > 0) {
				StringBuffer list = new StringBuffer();
				if (isCDB)
					list.append(I18N.JI18N(129028, "Containers") + ": ");
				else
					list.append(I18N.JI18N(129029, "Tablespaces") + ": ");
				
				int size = conOrTbsNames.size();
				for (int i=0; i<size; i++) {
					String name = conOrTbsNames.elementAt(i);
					list.append(name + ", ");
				}
				// The list is non-empty here, so cutting two characters removes only the last
				// separator.
				String tmpList = list.substring(0, list.length() - 2) + ";";
				tmpValue.append("<b>&middot </b>" + tmpList + "<br><br>");
			}
			
			if (null != dfNames && dfNames.size() > 0) {
				// Datafiles are joined with ",<br>", whose five characters are cut after the loop.
				StringBuilder buf = new StringBuilder(I18N.JI18N(129030, "Datafiles ") + ": ");
				int size = dfNames.size();
				for (int i=0; i<size; i++) {
					String name = dfNames.elementAt(i);
					buf.append(name).append(",<br>");
				}
				// drop the trailing ",<br>"
				buf.setLength(buf.length() - 5);
				buf.append(";");
				tmpValue.append("<b>&middot </b>" + buf.toString() + "<br><br>");
			}
			addReviewItem(results, tmpName.toString(), tmpValue.toString());
			addReviewItem(results, "<br>", null);
		}
		else if (recType == RecoveryType.ARCHIVELOG_REC) {
			addReviewItem(results, I18N.JI18N(129024, "Oracle recovery type"), I18N.JI18N(145092, "Archive redo log recovery"));
			addReviewItem(results, "<br>", null);
		}
		
		// skipTbs comes from the script builder, so it reflects the last generated script.
		Vector<String> skiptbs = recoveryRmanScript.skipTbs;
		if (null != skiptbs && skiptbs.size() > 0) {
			tmpName = new StringBuffer("");
			tmpValue = new StringBuffer("");
			tmpName.append(I18N.JI18N(109033, "Skip tablespaces"));
			StringBuffer list = new StringBuffer();
			int size = skiptbs.size();
			for (int i=0; i<size; i++) {
				String name = skiptbs.elementAt(i);
				list.append(name + ", ");
			}
			// Drops the trailing ", " before adding ";".
			list.setLength(list.length() - 2);
			list.append(";");
			tmpValue.append(list);
			addReviewItem(results, tmpName.toString(), tmpValue.toString());
			addReviewItem(results, "<br>", null);
		}
		
		// The clause is parsed only when it mentions TIME after position 0; other clauses are
		// shown as they are.
		String pntClause = recoveryRmanScript.from_until_clause;
		if (null != pntClause && pntClause.length() > 0) {
			tmpName = new StringBuffer(I18N.JI18N(129031, "Point-in-time option"));
			tmpValue = new StringBuffer("");
			String temp = null;
			int index = -1;
			boolean isFromFound = false;
			
			// Example: "RESTORE FROM TIME (a) UNTIL TIME (b)" gives "FROM (a)" and "UNTIL (b)" as
			// separate bullets; a keyword at position 0 is not detected.
			if (pntClause.indexOf("TIME") > 0) {
				if (pntClause.indexOf("FROM") > 0) {
					isFromFound = true;
					tmpValue.append("<b>&middot </b>");
					temp = pntClause.substring(pntClause.indexOf("("));
					String startDate = temp.substring(0, temp.indexOf(")") + 1);
					tmpValue.append("FROM " + startDate + "<br>");
				}
				// Without UNTIL the whole clause is appended after any FROM part.
				index = pntClause.indexOf("UNTIL");
				if (index > 0) {
					if (isFromFound)
						tmpValue.append("<b>&middot </b>");
					temp = pntClause.substring(index);
					temp = temp.substring(temp.indexOf("("));
					String endDate = temp.substring(0, temp.indexOf(")") + 1);
					tmpValue.append("UNTIL " + endDate);
				}
				else
					tmpValue.append(pntClause);
			}
			else
				tmpValue.append(pntClause);
			
			tmpValue.append("<br>");
			addReviewItem(results, tmpName.toString(), tmpValue.toString());
			addReviewItem(results, "<br>", null);
		}
		
		// Datafile relocations are listed for every type but archive log recovery.
		if (recType != RecoveryType.ARCHIVELOG_REC && null != savedDfLocs) {
			tmpName = new StringBuffer("");
			tmpValue = new StringBuffer("");
			tmpName.append(I18N.JI18N(109030, "Datafile relocation information"));
			getFileLocationInfo(savedDfLocs, tmpName, tmpValue);
			addReviewItem(results, tmpName.toString(), tmpValue.toString());
			addReviewItem(results, "<br>", null);
		}
		
		if (recType == RecoveryType.DDb_REC && null != savedRedoLocs) {
			tmpName = new StringBuffer("");
			tmpValue = new StringBuffer("");
			tmpName.append(I18N.JI18N(129032, "Redo log file relocation information"));
			getFileLocationInfo(savedRedoLocs, tmpName, tmpValue);
			addReviewItem(results, tmpName.toString(), tmpValue.toString());
			addReviewItem(results, "<br>", null);
		}
		
		// Warns that the shown script was edited by hand.
		if (rman_script_changed) {
			tmpName = new StringBuffer("<b>" + I18N.JI18N(109035, "Note") + "</b>");
			tmpValue = new StringBuffer("");
			tmpValue.append("<br><b>&middot </b>" + OracleWizardMessages.RMAN_SCRIPT_MANUALLY_EDITED_SUMMARY_WARNING_01 + "<br>");
			tmpValue.append("<b>&middot </b>" + OracleWizardMessages.RMAN_SCRIPT_MANUALLY_EDITED_SUMMARY_WARNING_02 + "<br>");
			tmpValue.append("<br>");
			addReviewItem(results, tmpName.toString(), tmpValue.toString());
			addReviewItem(results, "<br>", null);
		}
		
		// Shown when any option above required a pre-restore script.
		if (showShutdownScript) {
			tmpName = new StringBuffer("");
			tmpValue = new StringBuffer("");
			tmpName.append("<b>" + I18N.JI18N(129033, "RMAN script to run before the restore") + "</b>");
			tmpValue.append(recoveryRmanScript.getHtmlScript(shutdownScript));
			addReviewItem(results, tmpName.toString(), tmpValue.toString());
			addReviewItem(results, "<br>", null);
			addReviewItem(results, "<br>", null);
		}
		
		// The main script is always the last row.
		tmpName = new StringBuffer("");
		tmpValue = new StringBuffer("");
		tmpName.append("<b>" + I18N.JI18N(129034, "RMAN script to perform the restore<br> and recovery") + "</b>");
		tmpValue.append("<br>" + recoveryRmanScript.getHtmlScript(currScript));
		addReviewItem(results, tmpName.toString(), tmpValue.toString());
		
		return results.toString();
	}
	
	/**
	 * Appends one table row; with an empty or null value only the name cell is written, without
	 * the colon.
	 */
	protected void addReviewItem(StringBuffer results, String name, String value) {
		results.append("\n<tr valign=top><td nowrap>");
		results.append(name);
		// The value is inserted as raw HTML.
		if (null != value && value.length() > 0) {
			results.append(":</td><td width=10></td><td>");
			results.append(value);
		}
		results.append("</td></tr>");
	}
	
	protected String getCurrentRecScript() {
		return currScript;
	}
	
	protected void SetCurrentRecScript(String script) {
		currScript = script;
	}
	
	/**
	 * Sets the edited script as both current and generated, so GetGeneratedRecScript returns it
	 * without regenerating.
	 */
	protected void SetScriptForModifyWorkflow(String script, boolean isEditScript) {
		boolEditRMANScript = isEditScript;
		currScript = script;
		generatedScript = script;
	}
	
	/**
	 * Regenerates from the current settings, clears the stored shutdown script and discards any
	 * edited currScript.
	 */
	protected void CreateRecoveryScript() {
		shutdownScript = "";
		generatedScript = recoveryRmanScript.generateRecoveryScript(this, false);
		currScript = generatedScript;
	}
	
	/**
	 * Generates on first use or after the script was emptied.
	 */
	protected String GetGeneratedRecScript() {
		if (null == generatedScript || 0 == generatedScript.length())
			CreateRecoveryScript();
		return generatedScript;
	}
	
	/**
	 * Builds the preview used by queryRecoverEntriesForGetVolumes: CONNECT lines for the source
	 * (OS authentication or user/password@service), an optional catalog CONNECT line, then the
	 * preview form of the recovery script.
	 */
	protected void generatePreviewScript() {
		previewScript = null;
		// OS authentication connects with "/" and no credentials.
		if (OSAuthUsed)
			previewScript = "CONNECT TARGET / ;";
		else
			previewScript = "CONNECT TARGET '" + username + "/\"" + userpar + "\"@" + net_service + "';";
		
		// The catalog line follows the source line with no separator in between.
		if (useCatalog)
			previewScript = previewScript + "CONNECT CATALOG '" + cat_username + "/\"" + cat_userpar + "\"@" 
					+ cat_net_service + "';";
		
		previewScript = previewScript + recoveryRmanScript.generateRecoveryScript(this, true);
	}
	
	/**
	 * A null script keeps the previous one.
	 */
	protected void SetShutdownScript(String script) {
		if (null != script)
			shutdownScript = script;
	}
	
	/**
	 * A non-empty shutdown script from the builder replaces the stored one, wrapped in "RUN
	 * {\n...}"; otherwise the last stored script is returned.
	 */
	protected String getShutdownScript() {
		if (null != recoveryRmanScript.shutdownScript && 0 != recoveryRmanScript.shutdownScript.length())
			shutdownScript = "RUN {\n" + recoveryRmanScript.shutdownScript.toString() + "}";
		return shutdownScript;
	}
	
	/**
	 * Example: "abc" gives "'<abc>'".
	 */
	public static String SingleQuoteCaretWrapper(String text) {
		return "'<" + text + ">'";
	}
	
	/**
	 * Asks whether to discard manual script edits; yes marks the script for regeneration and
	 * clears the edited flag, no blocks regeneration.
	 */
	protected boolean showRMANChangeDiscardedWarningDialog() {
		String yesNo = GwtDialog.questionDialog(interaction.getServiceProvider(), OracleWizardMessages.OVERWRITE_RMAN_SCRIPT);
		boolean changeDiscarded = yesNo.equalsIgnoreCase(GwtDialog.YES_BUTTON);
		
		if (changeDiscarded) {
			rman_script_need_generate = true;
			rman_script_changed = false;
			debugger.println(7, "The user selected yes to want the modification.");
		}
		else {
			rman_script_need_generate = false;
			debugger.println(7, "The user selected no to refuse the modification.");
		}
		return changeDiscarded;
	}
	
	/**
	 * Asks about shutting down before restore (PDB wording for CDBs), stores the answer and marks
	 * the script for regeneration only if the answer changed.
	 */
	protected boolean showShutDownDBWarningDialog(boolean isCDB) {
		String yesNo = null;
		if (isCDB)
			yesNo = GwtDialog.questionDialog(interaction.getServiceProvider(), OracleWizardMessages.SHUTDOWN_PDB_SCRIPT);
		else
			yesNo = GwtDialog.questionDialog(interaction.getServiceProvider(), OracleWizardMessages.SHUTDOWN_DB_SCRIPT);
		
		boolean isShutdown = yesNo.equalsIgnoreCase(GwtDialog.YES_BUTTON);
		// An unchanged answer keeps the current script.
		if (isShutdown != convRecoveryParms.getShutdownDatabaseBeforeRecovery()) {
			debugger.println(7, "The user's answer to shutdown database before recover is: " + isShutdown);
			rman_script_need_generate = true;
		}
		convRecoveryParms.setShutdownDatabaseBeforeRecovery(isShutdown);
		return isShutdown;
	}
	
	/**
	 * Same as showShutDownDBWarningDialog for the auxiliary instance.
	 */
	protected boolean showShutDownAuxWarningDialog() {
		String yesNo = GwtDialog.questionDialog(interaction.getServiceProvider(), OracleWizardMessages.SHUTDOWN_AUX_SCRIPT);
		boolean isShutdown = yesNo.equalsIgnoreCase(GwtDialog.YES_BUTTON);
		
		if (isShutdown != getShutdownAuxDatabaseBeforeRecovery()) {
			debugger.println(7, "The user's answer to shutdown auxiliary instance before the recovery is: " + isShutdown);
			rman_script_need_generate = true;
		}
		setShutdownAuxDatabaseBeforeRecovery(isShutdown);
		return isShutdown;
	}
	
	/**
	 * Only logs and returns the answer; no state changes.
	 */
	protected boolean showUseLatestPiTDialog() {
		String yesNo = GwtDialog.questionDialog(interaction.getServiceProvider(), OracleWizardMessages.USE_LATEST_PIT);
		debugger.println(7, "The user's selection to use the latest PiT is: " + yesNo);
		return yesNo.equalsIgnoreCase(GwtDialog.YES_BUTTON);
	}
	
	/**
	 * Stores the open-resetlogs answer and marks the script for regeneration when it changed.
	 */
	protected boolean showOpenResetlogWarningDialog() {
		String yesNo = GwtDialog.questionDialog(interaction.getServiceProvider(), OracleWizardMessages.OPENRESETLOG_SCRIPT);
		boolean isOpenResetlogs = yesNo.equalsIgnoreCase(GwtDialog.YES_BUTTON);
		
		if (isOpenResetlogs != convRecoveryParms.getOpenResetlogsAfterRecovery()) {
			debugger.println(7, "The user's answer to open resetlog after the recovery is: " + isOpenResetlogs);
			rman_script_need_generate = true;
		}
		convRecoveryParms.setOpenResetlogsAfterRecovery(isOpenResetlogs);
		return isOpenResetlogs;
	}
	
	/**
	 * Shows an error dialog when timeStamp lies past an upper bound or before a lower bound, with
	 * labels picked from compType and startTimeStamp; values inside the bound show nothing.
	 */
	protected void showInvalidTimeStampCmp(long timeStamp, long boundTimeStamp, RecoveryType compType,
			boolean upperbound, boolean startTimeStamp) {
		// Equal to the upper bound is accepted.
		if (upperbound) {
			if (timeStamp <= boundTimeStamp)
				return;
			
			String startTime_str = Utils.millisToStringDate(timeStamp, "MMM dd, yyyy hh:mm:ss a");
			String maxTime_str = Utils.millisToStringDate(boundTimeStamp, "MMM dd, yyyy hh:mm:ss a");
			// Message arguments: 0 names the checked value, 1 its formatted time, 2 names the
			// bound, 3 the bound's time, 4 the kind of value.
			String[] args = {null, startTime_str, null, maxTime_str, "timestamp"};
			
			if (compType == RecoveryType.ARCHIVELOG_REC || compType == RecoveryType.DDb_REC)
				args[2] = "maximum archived timestamp";
			else if (compType == RecoveryType.Db_ENTIRE_REC)
				args[2] = "maximum timestamp";
			else if (startTimeStamp)
				args[2] = "end timestamp";
			
			if (compType == RecoveryType.ARCHIVELOG_REC) {
				args[0] = startTimeStamp ? "start timestamp" : "end timestamp";
				GwtDialog.exceptionDialog(interaction.getServiceProvider(), new Exception(
						MessageFormat.format(OracleWizardMessages.SPECIFIED_VALUE_GREATER_THAN_BOUND_VALUE, (Object[]) args)));
			}
			else if (startTimeStamp) {
				args[0] = "start timestamp";
				GwtDialog.exceptionDialog(interaction.getServiceProvider(), new Exception(
						MessageFormat.format(OracleWizardMessages.SPECIFIED_VALUE_GREATER_THAN_BOUND_VALUE_S, (Object[]) args)));
			}
			else {
				args[0] = "timestamp";
				GwtDialog.exceptionDialog(interaction.getServiceProvider(), new Exception(
						MessageFormat.format(OracleWizardMessages.SPECIFIED_VALUE_GREATER_THAN_BOUND_VALUE, (Object[]) args)));
			}
		}
		else if (timeStamp < boundTimeStamp) {
			// Strictly before the lower bound is rejected; equal is accepted.
			String startTime_str = Utils.millisToStringDate(timeStamp, "MMM dd, yyyy hh:mm:ss a");
			String minTime_str = Utils.millisToStringDate(boundTimeStamp, "MMM dd, yyyy hh:mm:ss a");
			String[] args = {null, startTime_str, null, minTime_str, "timestamp"};
			
			// DDb_REC is bounded below by the current incarnation's resetlogs time.
			if (compType == RecoveryType.DDb_REC)
				args[2] = "current incarnation resetlogs_time";
			else if (compType == RecoveryType.ARCHIVELOG_REC)
				args[2] = "minimum archived timestamp";
			else if (compType == RecoveryType.Db_ENTIRE_REC)
				args[2] = "minimum timestamp";
			else
				args[2] = "timestamp";
			
			args[0] = "timestamp";
			GwtDialog.exceptionDialog(interaction.getServiceProvider(), new Exception(
					MessageFormat.format(OracleWizardMessages.SPECIFIED_VALUE_LESS_THAN_BOUND_VALUE, (Object[]) args)));
		}
	}
	
	void setSrcOSAuth(boolean value) {
		OSAuthUsed = value;
	}
	
	boolean getSrcOSAuth() {
		return OSAuthUsed;
	}
	
	void setDupOSAuth(boolean value) {
		dupDB_OSAuthUsed = value;
	}
	
	boolean getDupOSAuth() {
		return dupDB_OSAuthUsed;
	}
	
	/**
	 * Cleared in place, so the cache object itself is kept.
	 */
	protected void resetCanonPathDepot() {
		if (null != canonPathDepot)
			canonPathDepot.clear();
	}
	
	/**
	 * One datafile location with the tablespaces or containers and files it holds; new and current
	 * location start equal, canonical paths stay null until resolved, and setNew marks a real
	 * move.
	 */
	static class DatafileLoc
	{
		Vector<String> tablespaces;
		Vector<String> containers;
		String currLoc;
		String currLocCanonpath;
		String newLoc;
		String newLocCanonpath;
		Vector<String> datafiles;
		boolean setNew;
		boolean isRaw;
		
		public DatafileLoc (final String cLoc) {
			this.currLoc = new String(cLoc);
			this.currLocCanonpath = null;
			this.newLoc = new String(cLoc);
			this.newLocCanonpath = null;
			this.datafiles = new Vector<String> (10,5);
			this.tablespaces = new Vector<String> (10,5);
			this.containers = new Vector<String> (10,5);
			this.isRaw = false;
			this.setNew = false;
		}	
	}
	
	/**
	 * One tempfile location with its files; same lifecycle as DatafileLoc.
	 */
	static class TempfileLoc
	{
		String currLoc;
		String currLocCanonpath;
		String newLoc;
		String newLocCanonpath;
		boolean setNew;
		boolean isRaw;
		Vector<String>  fileNames;
		public TempfileLoc (final String cLoc) {
			this.currLoc = new String(cLoc);
			this.currLocCanonpath = null;
			this.newLoc = new String(cLoc);
			this.newLocCanonpath = null;
			this.isRaw = false;
			this.setNew = false;
			this.fileNames = new Vector<String>(10, 5);
		}	
	}
	
	/**
	 * One redo log location with the groups and members it holds, starting with the group that
	 * created it.
	 */
	static class RedoLogLoc
	{
		String currLoc;
		String currLocCanonpath;
		String newLoc;
		String newLocCanonpath;
		Vector<Integer> groupNums;
		Vector<String> logNames;
		boolean isRaw;
		boolean setNew;
		
		RedoLogLoc(final String cLoc,  int  groupNum) {		
			this.currLoc = cLoc;
			this.currLocCanonpath = null;
			this.newLoc = new String(cLoc);
			this.newLocCanonpath = null;
			this.groupNums = new Vector<Integer> (10,5);
			this.groupNums.add(new Integer(groupNum));
			this.isRaw = false;
			this.setNew = false;
			this.logNames = new Vector<String> (10,5);
		}
	}
	

	
	/**
	 * Cached canonical form of a path and whether it is raw; the host lives only in the
	 * pathHashKey it is stored under.
	 */
	static class pathAndCanonName {
		String pathName = null;
		String canonName = null;
		boolean isRaw = false;
		public pathAndCanonName(final String pName, final String cName, String host, boolean raw) {
			this.pathName = pName;
			this.canonName = cName;
			this.isRaw     = raw;
		}
	}
	
	
	/**
	 * Cache key of a path on a host.
	 */
	static class pathHashKey {
		String pathName = null;
		String hostName = null;
		public pathHashKey(String pName, String hName) {
			this.pathName = pName;
			this.hostName = hName;
		}
		@Override
		public boolean equals(Object pKey) {
			// Paths compare exactly and hosts ignoring case, e.g. ("/u01","HostA") equals
			// ("/u01","hosta") but not ("/U01","hosta").
			if (null == pKey || !(pKey instanceof pathHashKey)) return false;
			if (!(((pathHashKey)pKey).pathName).equals(this.pathName) || !(((pathHashKey)pKey).hostName).equalsIgnoreCase(this.hostName)) return false;
			return true;
		}
		
		// host names compare case-insensitively, so the hash uses the lower-cased host
		@Override
		public int hashCode() {
			// Example: ("/u01/data", "HOSTA") hashes "hosta/u01/data"; the host must not be null.
			String hostAndPath = hostName.toLowerCase().concat(pathName);
			return hostAndPath.hashCode();
		}
	}

	/**
	 * Read by getReviewContents and showShutDownAuxWarningDialog.
	 */
	protected void setShutdownAuxDatabaseBeforeRecovery(final boolean shutdownBeforeRecovery) {
		shutdown_aux_database_before_recovery = shutdownBeforeRecovery;
	}
	
	protected boolean getShutdownAuxDatabaseBeforeRecovery() {
		return shutdown_aux_database_before_recovery;
	}
	
	/**
	 * The initializer runs before the constructor body even though the field is declared late.
	 */
	protected boolean shutdown_aux_database_before_recovery = false;
	
	/**
	 * The extended list is used for Powersnap clients as detected in the constructor.
	 */
	protected String[] getDefinedParms () {
		if (isPowersnap)
			return predefinedParmsExt;
		else
			return predefinedParms;
	}
	
	protected String[] getRecognizedParms () {
		return recognizedParms;
	}
	
	protected String[] getBlockedParms () {
		return blockedParms;
	}
	
	/**
	 * Builds "instance:objects" for the recovery: the SID with OS authentication, the catalog
	 * source name for catalog DDb_REC, otherwise the net service, followed by the selected
	 * containers or tablespaces.
	 */
	protected String getRecoverList() {
		StringBuffer recoverList = null;
		OracleRecoveryParms parms = null;
		Vector<String> pdbOrTbs = null;
		
		// OS authentication takes priority over catalog mode.
		if (OSAuthUsed)
			recoverList = new StringBuffer(oracle_sid);
		else if (is_using_Cata && recType == RecoveryType.DDb_REC)
			recoverList = new StringBuffer(source_db_name);
		else
			recoverList = new StringBuffer(net_service);
		
		if (recType == RecoveryType.DDb_REC)
			parms = dupDBRecoveryParms;
		else
			parms = convRecoveryParms;
		
		if (isCDB)
			pdbOrTbs = parms.recoveryObject_con;
		else
			pdbOrTbs = parms.recoveryObject_tbs;
		
		// No selection gives ":ALL", e.g. "orcl:ALL".
		if (null == pdbOrTbs || 0 == pdbOrTbs.size())
			return recoverList.append(":ALL").toString();
		
		// Example: service "orcl" with USERS and TOOLS gives "orcl:USERS, TOOLS".
		recoverList.append(":" + pdbOrTbs.get(0));
		for (int i=1; i<pdbOrTbs.size(); i++)
			recoverList.append(", " + pdbOrTbs.get(i));
		
		return recoverList.toString();
	}
	
	/**
	 * Maps the host OS type reported by fsUtils to a default SBT_LIBRARY setting and stores it in
	 * SbtLibraryParameter; an unknown type or a failure gives an empty string.
	 */
	public String getRMANSbtLibraryDefaultParameter() {
		try {
			// Types are matched ignoring case.
			String OSType = fsUtils.getOSType();
			if (OSType.equalsIgnoreCase("AIX"))
				SbtLibraryParameter = "SBT_LIBRARY=/usr/lib/libnsrora.a(shr.o)";
			else if (OSType.equalsIgnoreCase("HPIA64"))
				SbtLibraryParameter = "SBT_LIBRARY=/usr/lib/libnsrora.so";
			else if (OSType.equalsIgnoreCase("HPPA"))
				SbtLibraryParameter = "SBT_LIBRARY=/usr/lib/libnsrora.sl";
			else if (OSType.equalsIgnoreCase("Linux"))
				SbtLibraryParameter = "SBT_LIBRARY=/usr/lib/libnsrora.so";
			else if (OSType.equalsIgnoreCase("Solaris"))
				SbtLibraryParameter = "SBT_LIBRARY=/usr/lib/libnsrora.so";
			else if (OSType.equalsIgnoreCase("Windows"))
				SbtLibraryParameter = "SBT_LIBRARY=C:\\PROGRA~1\\EMCNET~1\\nsr\\bin\\orasbt.dll";
			else
				SbtLibraryParameter = "";
		}
		catch (Exception e) {
			SbtLibraryParameter = "";
		}
		return SbtLibraryParameter;
	}
	
	/**
	 * Parameter set for Db_ENTIRE_REC and Db_PARTIAL_REC; recreated by resetDbSelectConfig.
	 */
	protected OracleRecoveryParms convRecoveryParms;
	
	/**
	 * Parameter set for DDb_REC; recreated by resetDbSelectConfig.
	 */
	protected OracleRecoveryParms dupDBRecoveryParms;
	
	
	/**
	 * Backup pieces reported by queryRecoverEntriesForGetVolumes, or null when that query failed.
	 */
	public GtValueList recover_entries = null;
	
}
