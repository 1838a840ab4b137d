/*
 * Holds the state of a Sybase backup configuration wizard and moves it between three forms: the
 * in-memory holders (server info, database selection, mandatory options, advanced attributes), the
 * RapVal entries saved for the client, and queries sent to the remote agent through
 * RemoteAgentConfigWizardInteractionApi. convertFromRapVal parses saved entries, fetches passwords
 * from the lockbox and feeds loadMandatoryParmsFromAttrs and loadAdvancedParmsFromAttrs.
 * convertToRapVal writes the holders back, storing password flags rather than passwords. The
 * discovery methods send typed messages to the agent and cache some answers in fields.
 * setConfigExported snapshots the holders so that config2BExportedChanged can later tell whether
 * anything that would be written has changed.
 */
package COM.ralvarex.remagents.sybra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.sybra.common.SybPluginConstants;
import COM.ralvarex.remagents.sybra.common.SybWizardMessages;
import COM.ralvarex.util.Debug;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class SybWizConfig {
	RemoteAgentConfigWizardInteractionApi interaction = null;
	boolean lockBoxCheckFailed = false;
	/**
	 * Starts true. loadMandatoryParmsFromAttrs sets it to false whenever a saved or template
	 * configuration is loaded, and wizard pages can change it through setTypicalBackup.
	 */
	boolean typicalBk = true;
	/**
	 * Round-tripped as the internal option PWD_WARNING_DISABLE. convertFromRapVal reads it, and
	 * convertToRapVal writes it every time as either true or false.
	 */
	boolean disabledPopUpApplyPwdWarning = false;

	/**
	 * Snapshot copies taken by setConfigExported. config2BExportedChanged compares the live
	 * holders below against these to detect edits made since the snapshot.
	 */
	SybInfo sybInfoExported = null;
	SybDBObjs sybDBObjsExported = null;
	SybBkMandatoryOpts sybBkMandatoryOptsExported = null;
	GtAttrList sybAdvBkOptsExported = null;

	/**
	 * Live values edited by the wizard. Each getter recreates a missing holder, so callers that go
	 * through the getters never receive null.
	 */
	SybInfo sybInfo = null;
	SybDBObjs sybDBObjs = null;
	SybBkMandatoryOpts sybBkMandatoryOpts = null;
	GtAttrList sybAdvBkOpts = null;
	/**
	 * Filled by the constructor with the seven names of validatedAdvOpts, in array order.
	 */
	Vector<String> validatedAdvOptsVec = null;
	/**
	 * Cache for discoverSybaseInstallDir. Once it is set, even to an empty list, that method sends
	 * no further query.
	 */
	GtValueList sybDirList = null;
	/**
	 * Filled by convertFromRapVal with the connection password and, when one is stored, the data
	 * protection password read from the lockbox.
	 */
	LockBoxEntries LBEntries = new LockBoxEntries();
	/**
	 * Holds the last non-null answer of discoverSybaseVisibility, which discoverVisibility returns
	 * without asking the agent again.
	 */
	GtAttrList dbsListCache = null;

	/**
	 * The seven advanced option names that validateAllAdditOpts and validateAdditEnv check. The
	 * five library and search path variables get a directory existence test; NSR_EXCLUDE_FILE and
	 * NSR_DIAGNOSTIC_DEST get a canonical path and filesystem code test.
	 */
	public static final String[] validatedAdvOpts = { 
		"NSR_DIAGNOSTIC_DEST",
		"NSR_EXCLUDE_FILE",
		"LD_LIBRARY_PATH_64",
		"LD_LIBRARY_PATH",
		"LIBPATH", 
		"SHLIB_PATH",
		"PATH",
	};

	/**
	 * Both the live and the exported holders start empty, so the exported copies are non-null even
	 * before the first setConfigExported call.
	 */
	public SybWizConfig(RemoteAgentConfigWizardInteractionApi interApi) {
		interaction = interApi;
		lockBoxCheckFailed = false;
		typicalBk = true;
		sybInfo = new SybInfo();
		sybDBObjs = new SybDBObjs();
		sybBkMandatoryOpts = new SybBkMandatoryOpts();
		sybAdvBkOpts = new GtAttrList();

		sybInfoExported = new SybInfo();
		sybDBObjsExported = new SybDBObjs();
		sybBkMandatoryOptsExported = new SybBkMandatoryOpts();
		sybAdvBkOptsExported = new GtAttrList();

		// The Vector starts with capacity 5 and grows by 3, so adding the seven names triggers one
		// growth.
		validatedAdvOptsVec = new Vector<String> (5, 3);
		for (String parm : validatedAdvOpts) {
			validatedAdvOptsVec.add(parm);
		}
	}
	
	public void setTypicalBackup(boolean isTypical) {
		this.typicalBk = isTypical;
	}

	String getServername() {
		if ( this.sybInfo == null ) {
			this.sybInfo = new SybInfo();
		}
		return this.sybInfo.serverName;
	}
	
	LockBoxEntries getLBEntries() {
		if ( this.LBEntries == null ) {
			this.LBEntries = new LockBoxEntries();
		}
		return this.LBEntries;
	}

	String getOCSLibPath() {
		if ( this.sybInfo == null ) {
			this.sybInfo = new SybInfo();
		}
		return this.sybInfo.sybOCSLibDir;
	}

	boolean instanceBackup() {
		if ( this.sybDBObjs == null ) {
			this.sybDBObjs = new SybDBObjs();
		}
		return this.sybDBObjs.fullSybInstanceBK;
	}

	/**
	 * Returns a clone of the selected database list, or null when no list is set, so a caller that
	 * edits the result does not change the list held in sybDBObjs.
	 */
	GtValueList getDBObjs() {
		if ( this.sybDBObjs == null ) {
			this.sybDBObjs = new SybDBObjs();
		}
		GtValueList DBObjs = this.sybDBObjs.DBsSelected;
		if ( DBObjs == null ) {
			return null;
		}
		return (GtValueList)DBObjs.clone();
	}

	SybInfo getSybInfo() {
		if ( this.sybInfo == null ) {
			this.sybInfo = new SybInfo();
		}
		return this.sybInfo;
	}

	SybDBObjs getSybDBObjs() {
		if ( this.sybDBObjs == null ) {
			this.sybDBObjs = new SybDBObjs();
		}
		return this.sybDBObjs;
	}

	SybBkMandatoryOpts getSybBkMandatoryOpts() {
		if ( this.sybBkMandatoryOpts == null ) {
			this.sybBkMandatoryOpts = new SybBkMandatoryOpts();
		}
		return this.sybBkMandatoryOpts;
	}

	GtAttrList getSybAdvBkOpts() {
		if ( this.sybAdvBkOpts == null ) {
			this.sybAdvBkOpts = new GtAttrList();
		}
		return this.sybAdvBkOpts;
	}

	public String getSybInstallDir() {
		if ( this.sybInfo == null ) {
			this.sybInfo = new SybInfo();
		}
		return this.sybInfo.sybInstalldir;
	}

	public String getSybUserName() {
		if ( this.sybInfo == null ) {
			this.sybInfo = new SybInfo();
		}
		return this.sybInfo.sybUserName;
	}

	public String getSybUserPass() {
		if ( this.sybInfo == null ) {
			this.sybInfo = new SybInfo();
		}
		return this.sybInfo.sybUserPass;
	}

	/**
	 * Builds the lockbox entry name for the connection password from the current server and user;
	 * for example, server SRV1 and user sa give SYB_CONN:SRV1:sa. Returns null when either value
	 * is null or empty.
	 */
	String getConnLBName() {
		if (Utils.isNullEmptyString(getServername()) 
				|| Utils.isNullEmptyString(getSybUserName())) 
			return null;
		return "SYB_CONN:" + getServername()
															+ ":" + getSybUserName();
	}

	/**
	 * Uses the same naming as the method above but with explicit arguments. convertFromRapVal
	 * needs this form because it reads server and user from the saved entry before sybInfo has
	 * been loaded.
	 */
	String getConnLBName(String server, String user) {
		if (Utils.isNullEmptyString(server) 
				|| Utils.isNullEmptyString(user)) return null;
		return "SYB_CONN:" + server + ":" + user;
	}

	/**
	 * Lockbox name for the data protection password, for example SYB_DATA_PRT:SRV1:sa. Returns
	 * null under the same conditions as getConnLBName.
	 */
	String getDataPassLBName() {
		if (Utils.isNullEmptyString(getServername()) 
				|| Utils.isNullEmptyString(getSybUserName())) return null;
		return "SYB_DATA_PRT:" + getServername() + ":" + getSybUserName();
	}

	String getDataPassLBName(String server, String user) {
		if (Utils.isNullEmptyString(server) || Utils.isNullEmptyString(user)) 
			return null;
		return "SYB_DATA_PRT:" + server + ":" + user;
	}

	/**
	 * A newly created holder needs no reset, hence the early return.
	 */
	void resetSybInfo() {
		if ( this.sybInfo == null ) {
			this.sybInfo = new SybInfo();
			return;
		}
		this.sybInfo.reset();
	}

	void setSybInfo(String installDir, String server, String user, String pass,
    String ocsDir) {
		if ( this.sybInfo == null ) {
			this.sybInfo = new SybInfo();
		}
		this.sybInfo.set(installDir, server, user, pass, ocsDir);
	}

	void resetSybDBObjs() {
		if ( this.sybDBObjs == null ) {
			this.sybDBObjs = new SybDBObjs();
			return;
		}
		this.sybDBObjs.reset();
	}

	void setSybDBObjs(boolean fullBk, GtValueList dbList, String instName) {
		if ( this.sybDBObjs == null ) {
			this.sybDBObjs = new SybDBObjs();
		}
		this.sybDBObjs.set(fullBk, dbList, instName);
	}

	/**
	 * Replaces the whole options holder, unlike resetSybBkMandBasicOpts and
	 * resetSybBkMandDataConsistencyOpts, which clear only their own group in place.
	 */
	void resetSybBkMandatoryOpts() {
		this.sybBkMandatoryOpts = new SybBkMandatoryOpts();
	}

	/**
	 * Clears the basic options and the pre/post scripts together, so a basic-page reset also drops
	 * PRECMD and POSTCMD.
	 */
	void resetSybBkMandBasicOpts() {
		if ( this.sybBkMandatoryOpts == null ) {
			this.sybBkMandatoryOpts = new SybBkMandatoryOpts();
			return;
		}
		this.sybBkMandatoryOpts.resetOptsBasic();
		this.sybBkMandatoryOpts.resetPrePostScripts();
	}

	void resetSybBkMandDataConsistencyOpts() {
		if ( this.sybBkMandatoryOpts == null ) {
			this.sybBkMandatoryOpts = new SybBkMandatoryOpts();
			return;
		}
		this.sybBkMandatoryOpts.resetOptsDataConsistency();
	}

	void setSybBkMandBasicOpts(int stripes, boolean datVeri, 
														boolean datVerifull, String pass) {
		if ( this.sybBkMandatoryOpts == null ) {
			this.sybBkMandatoryOpts = new SybBkMandatoryOpts();
		}
		this.sybBkMandatoryOpts.setOptsBasic(stripes, datVeri, datVerifull, pass);
	}

	void setSybBkMandDataConsistencyOpts(boolean cpress, boolean aes, boolean checkS,
			boolean cCheck, boolean cDbCheck, boolean cPACheck, boolean cClCheck,
			boolean stCheck, boolean cNCICheck) {
		if ( this.sybBkMandatoryOpts == null ) {
			this.sybBkMandatoryOpts = new SybBkMandatoryOpts();
			return;
		}
		this.sybBkMandatoryOpts.setOptsDataConsistency(cpress, aes, checkS, 
														cCheck, cDbCheck, cPACheck, cClCheck, stCheck, cNCICheck);
	}

	void setSybBkMandPrePostCmdOpts(String preScript, String postScript) {
		if ( this.sybBkMandatoryOpts == null ) {
			this.sybBkMandatoryOpts = new SybBkMandatoryOpts();
		}
		this.sybBkMandatoryOpts.setPrePostScripts(preScript, postScript);
	}

	void resetSybAdvBkOpts() {
		this.sybAdvBkOpts = new GtAttrList();
	}

	/**
	 * Stores a clone, so later edits to the caller's list do not reach the wizard state. A null
	 * argument clears the options, and getSybAdvBkOpts then creates an empty list.
	 */
	void setSybAdvBkOpts(GtAttrList tblOpts) {
		this.sybAdvBkOpts = tblOpts == null ? null : (GtAttrList) tblOpts.clone();
	}

	/**
	 * Sends a server_conn_creds message built from info. Returns false without contacting the
	 * agent when the install dir, server name or OCS library dir is empty; otherwise returns true
	 * once the send returns. An exception from sendRemoteAgentMessage is rethrown, and the reply
	 * itself does not affect the result. The user name is sent even when empty, but the password
	 * and its USER_PSWD descriptor for setEncrAttr are added only when a password exists.
	 */
	public boolean connSybServer(SybInfo info) throws Exception {
		if (info == null) return false;
		String sybHome = null;
		String userName = null;
		String userPass = null;
		String serverName = null;
		String ocsLibPath = null;
		GtObjectList res = null;
		GtObject query = new GtObject();

		query.addAttr(new GtAttr("message type", 
				new GtValue("server_conn_creds")));

		sybHome = info.sybInstalldir;
		userName = info.sybUserName;
		userPass = info.sybUserPass;
		serverName = info.serverName;
		ocsLibPath = info.sybOCSLibDir;

		if (Utils.isNullEmptyString(sybHome) 
				|| Utils.isNullEmptyString(serverName)
				|| Utils.isNullEmptyString(ocsLibPath)) return false;

		query.addAttr(new GtAttr(
				"SYBASE", new GtValue(sybHome)));

		query.addAttr(new GtAttr(
				"RA_SYBASE_SERVER_NAME", new GtValue(serverName)));

		query.addAttr(new GtAttr(
				"ocs_library_dir", new GtValue(ocsLibPath)));

		// setting username
		GtAttr userAttr = new GtAttr("SYBASE_USER", 
																	new GtValue(userName));
		query.addAttr(userAttr);

		if (!Utils.isNullEmptyString(userPass)) {
			GtAttr passAttr = new GtAttr("USER_PSWD", 
																		new GtValue(userPass));
			GtAttr passMetaAttr = new GtAttr("USER_PSWD", 6);
			query.addAttr(passAttr);

			interaction.setEncrAttr(query, new GtAttrList(passMetaAttr));
		}

		Vector<String> types = new Vector<String>();
		try {
			res = this.interaction.sendRemoteAgentMessage(query, types);
		}
		catch (Exception e) {
			throw e;
		}
		return true;
	}

	/**
	 * When the cache is empty, this passes only nulls, and the guard in discoverSybaseVisibility
	 * answers those with null. A non-null result therefore comes only from an earlier
	 * discoverSybaseVisibility call made with full arguments.
	 */
	public GtAttrList discoverVisibility() throws Exception {
		if (this.dbsListCache != null) {
			return this.dbsListCache;
		}

		return discoverSybaseVisibility(null, null, null, null, null);
	}
	
	/**
	 * Asks the agent which databases are visible on a server. Returns the attribute list of the
	 * first reply object and caches it in dbsListCache. Returns null without sending anything when
	 * home, library path, server or user is empty, and also returns null on an empty reply. The
	 * password is optional.
	 */
	public GtAttrList discoverSybaseVisibility(
			String home, String libpath, String user, String pass, String server) 
				throws Exception {
		String sybHome = null;
		String userName = null;
		String serverName = null;
		String ocsLibPath = null;
		String userPass = null;
		GtObjectList res = null;
		GtObject query = new GtObject();

		query.addAttr(new GtAttr("message type", 
				new GtValue("visibility")));

		sybHome = home;
		serverName = server;
		userName = user;
		ocsLibPath = libpath;
		userPass = pass;

		if (Utils.isNullEmptyString(sybHome) 
				|| Utils.isNullEmptyString(ocsLibPath)
				|| Utils.isNullEmptyString(serverName)
				|| Utils.isNullEmptyString(userName)) return null;

		// set sybase home
		query.addAttr(new GtAttr("SYBASE", 
				new GtValue(sybHome)));

		// set sybase server
		query.addAttr(new GtAttr("RA_SYBASE_SERVER_NAME", 
				new GtValue(serverName)));

		// set ocs library path
		query.addAttr(new GtAttr("ocs_library_dir", 
				new GtValue(ocsLibPath)));

		// setting username
		GtAttr userAttr = new GtAttr("SYBASE_USER", 
				new GtValue(userName));
		query.addAttr(userAttr);

		if (!Utils.isNullEmptyString(userPass)) {
			GtAttr passAttr = new GtAttr("USER_PSWD", 
					new GtValue(userPass));
			query.addAttr(passAttr);
			GtAttr passMetaAttr = new GtAttr("USER_PSWD", 6);
			interaction.setEncrAttr(query, new GtAttrList(passMetaAttr));
		}

		Vector<String> types = new Vector<String>();
		// Requests reply objects of type RA_SYBASE_SERVER; only the first one is read.
		types.addElement("RA_SYBASE_SERVER");
		try {
			res = this.interaction.sendRemoteAgentMessage(query, types);
		}
		catch (Exception e) {
			throw e;
		}

		if ( res == null || res.objectAt(0) == null 
				|| res.objectAt(0).getAttrList() == null) return null;

		this.dbsListCache = res.objectAt(0).getAttrList();
		return res.objectAt(0).getAttrList();
	}

	/**
	 * Asks the agent for the names of the shared library path variables and returns the values of
	 * shared_lib_name, or null when the reply lacks them. appendOCSLibPathToLibPathParm falls back
	 * to this only when the advanced page supplies no names.
	 */
	public GtValueList getSharedLibNames() throws Exception {
		GtObjectList res = null;
		GtObject query = new GtObject();

		query.addAttr(new GtAttr("message type", 
				new GtValue("shared_lib_name")));

		Vector<String> types = new Vector<String>();
		types.add("shared_lib_name");

		try {
			res = interaction.sendRemoteAgentMessage(query, types);
		}
		catch (Exception e) {
			throw e;
		}

		if ( res == null 
				|| res.objectAt(0) == null 
				|| res.objectAt(0).getAttrList() == null) return null;

		GtAttr nameAttr = 
			res.objectAt(0).getAttrList().findAttr("shared_lib_name");
		return (nameAttr == null) ? null : nameAttr.getValueList();
	}

	/**
	 * Returns the cached list when there is one; otherwise asks the agent for candidate Sybase
	 * install directories and caches a clone of the dir values.
	 */
	public GtValueList discoverSybaseInstallDir() throws Exception {
		if (sybDirList != null) {
			return sybDirList;
		}
		GtObjectList res = null;

		GtObject query = new GtObject();

		query.addAttr(new GtAttr("message type", 
				new GtValue("sybase_install_dirs_disc")));

		Vector<String> types = new Vector<String>();
		types.add("dir");

		try {
			res = this.interaction.sendRemoteAgentMessage(query, types);
		}
		catch (Exception e) {
			throw e;
		}

		if ( res == null || res.objectAt(0) == null 
				|| res.objectAt(0).getAttrList() == null) return null;

		GtAttr nameAttr = res.objectAt(0).getAttrList().findAttr("dir");
		// When the dir attribute is absent, an empty list is cached. This call returns null, but
		// later calls return that empty list without asking the agent again.
		if (nameAttr == null) {
			sybDirList = new GtValueList();
			return null;
		}

		sybDirList = (GtValueList) nameAttr.getValueList().clone();
		return this.sybDirList;
	}

	/**
	 * Not cached: each call sends the given install path and returns a clone of the dir values, or
	 * null when the reply has none.
	 */
	public GtValueList discoverOCSLibPath(String sybInstPath) throws Exception {
		GtObjectList res = null;
		GtValueList discList = null;

		GtObject query = new GtObject();

		query.addAttr(new GtAttr("message type", 
				new GtValue("ocs_libpath_discover")));

		query.addAttr(new GtAttr("dir", 
				new GtValue(sybInstPath)));

		Vector<String> types = new Vector<String>();
		types.add("dir");

		try {
			res = this.interaction.sendRemoteAgentMessage(query, types);
		}
		catch (Exception e) {
			throw e;
		}

		if ( res == null || res.objectAt(0) == null 
				|| res.objectAt(0).getAttrList() == null) return null;

		GtAttr nameAttr = res.objectAt(0).getAttrList().findAttr("dir");
		discList = null;
		if (nameAttr != null) {
			discList = (GtValueList) nameAttr.getValueList().clone();
		}
		return discList;
	}

	/**
	 * Builds three RapVal entries (basic options, advanced options and internal options) from the
	 * live holders. Only non-empty values are written, apart from NSR_PARALLELISM and
	 * PWD_WARNING_DISABLE, which are written every time.
	 */
	RapVal convertToRapVal() {
		RapVal rapConfig = RapVal.build("");
		RapVal.RapValEntry basicOptsEntry = new RapVal.RapValEntry(
				"nsrsyb", "NSR NMDA Sybase nsrsyb.sh");
		RapVal.RapValEntry advOptsEntry = new RapVal.RapValEntry(
				"nsrsyb Adv Options", "Advanced NSR NMDA Sybase nsrsyb.sh");
		RapVal.RapValEntry internalOptsEntry = new RapVal.RapValEntry(
				"nsrsyb Internal Options", "Internal NSR NMDA Sybase nsrsyb.sh");

		// basic info and backup options
		SybInfo info = getSybInfo ();
		// The connection password is never stored here, only USER_PSWD_SET. convertFromRapVal
		// later reads the password back from the lockbox under getConnLBName.
		if (!Utils.isNullEmptyString(info.serverName)) {
			basicOptsEntry.addValue ("SYBASE_SERVER", sybInfo.serverName);
		}
		if (!Utils.isNullEmptyString(info.sybInstalldir)) {
			basicOptsEntry.addValue ("SYBASE", sybInfo.sybInstalldir);
		}
		if (!Utils.isNullEmptyString(info.sybUserName)) {
			basicOptsEntry.addValue ("SYBASE_USER", sybInfo.sybUserName);
		}
		if (!Utils.isNullEmptyString(info.sybUserPass)) {
			basicOptsEntry.addValue ("USER_PSWD_SET", 
													 Boolean.toString(true));
		}

		String ocsDir = getSybInfo().sybOCSLibDir;
		if (!Utils.isNullEmptyString(ocsDir)) {
			basicOptsEntry.addValue ("OCS_LIBPATH", ocsDir);
		}

		SybBkMandatoryOpts mandOpts = getSybBkMandatoryOpts ();
		// A stripe count of zero or less falls back to NSR_PARALLELISM_WIZ_DEFAULT, so the saved
		// value is always positive when that constant is.
		long stripes = mandOpts.bkStripes > 0 ? mandOpts.bkStripes : SybPluginConstants.NSR_PARALLELISM_WIZ_DEFAULT; 
		basicOptsEntry.addValue ("NSR_PARALLELISM", "" + stripes);
		// NSR_ASE_VERIFY is written only when verification is on: header for header-only checks,
		// full otherwise. loadMandatoryParmsFromAttrs treats any value other than header as full.
		if (mandOpts.bkDataVerify) {
			if (!mandOpts.bkDataVerifyFull) {
				basicOptsEntry.addValue ("NSR_ASE_VERIFY",
														"header");
			}
			else {
				basicOptsEntry.addValue ("NSR_ASE_VERIFY", 
														"full");
			}
		}
		if (!Utils.isNullEmptyString(mandOpts.passProtected)) {
			basicOptsEntry.addValue ("NSR_ASE_PASSWORD_SET",
													 Boolean.toString(true));
		}
		if (mandOpts.aesEncrypt) {
			basicOptsEntry.addValue ("NSR_AES_ENCRYPTION", 
													 Boolean.toString(true));
		}
		if (mandOpts.compress) {
			basicOptsEntry.addValue ("NSR_COMPRESSION", 
													 Boolean.toString(true));
		}
		if (mandOpts.checkSum) {
			basicOptsEntry.addValue ("NSR_CHECKSUM", 
													 Boolean.toString(true));
		}
		// Builds DBCCOPT from the selected checks. Writing optChar as O, selecting ckdb and ckal
		// gives "O ckdb", then " O ckdb O ckal"; each later step adds a leading space. Selecting
		// only ckal gives "  O ckal".
		if (mandOpts.consistentCheck) {
			String optChar = SybBkMandatoryOpts.optChar;
			String checkOpts = "";
			basicOptsEntry.addValue ("USE_CONSISTENCY_CHECK", 
													 Boolean.toString(true));
			if (mandOpts.consistentDbCheck) {
				checkOpts = optChar + " " + "ckdb";
			}
			if (mandOpts.consistentPageAllocCheck) {
				checkOpts = " " + checkOpts + " " + optChar + " " 
								+ "ckal";
			}
			if (mandOpts.consistentCatalogCheck) {
				checkOpts = " " + checkOpts + " " + optChar + " " 
								+ "ckcat";
			}
			if (mandOpts.consistentStorageCheck) {
				checkOpts = " " + checkOpts + " " + optChar + " " 
								+ "ckstor";
			}
			if (mandOpts.consistentNonClusterIdsCheck) {
				checkOpts = " " + checkOpts + " " + optChar + " " 
								+ "ckdbnoidx";
			}

			// trim removes the leading spaces that the concatenation adds. If consistency checking
			// is on but no check is selected, DBCCOPT is omitted while USE_CONSISTENCY_CHECK is
			// still written as true.
			checkOpts = checkOpts.trim();
			if (!Utils.isNullEmptyString(checkOpts)) {
				basicOptsEntry.addValue ("DBCCOPT", checkOpts);
			}
		}
		String preCmd = mandOpts.preProccScript;
		String postCmd = mandOpts.postProccScript;
		if (!Utils.isNullEmptyString(preCmd)) {
			basicOptsEntry.addValue ("PRECMD", preCmd);
		}
		if (!Utils.isNullEmptyString(postCmd)) {
			basicOptsEntry.addValue ("POSTCMD", postCmd);
		}

		//  additional options
		GtAttrList advOpts = getSybAdvBkOpts();
		// advOpts is the live sybAdvBkOpts list, so the OCS directory is added to its library path
		// options in place and stays there after this call. Afterwards, every option that has both
		// a name and a non-empty joined value is copied.
		appendOCSLibPathToLibPathParm(advOpts);
		for (GtAttr attr: advOpts) {
			GtValueList values = attr.getValueList();
			String valuesStr = values == null ? null : values.valueListToString();
			if ( !Utils.isNullEmptyString( attr.getName() )
					&& !Utils.isNullEmptyString( valuesStr ) ) {
				advOptsEntry.addValue( attr.getName(), valuesStr );
			}
		}

		// Internal options and others
		if (this.disabledPopUpApplyPwdWarning) {
			// Both branches write the key, so the internal entry always carries
			// PWD_WARNING_DISABLE.
			internalOptsEntry.setValue ("PWD_WARNING_DISABLE",
														 Boolean.toString(true));
		}
		else {
			internalOptsEntry.setValue ("PWD_WARNING_DISABLE",
														 Boolean.toString(false));			
		}

		// set configs
		rapConfig.addEntry(basicOptsEntry);
		rapConfig.addEntry(advOptsEntry);
		rapConfig.addEntry(internalOptsEntry);

		return rapConfig;
	}

	/**
	 * Makes sure each shared library path variable in advOpts contains the OCS library directory.
	 * Variables that are missing are added with that directory alone, and existing ones that lack
	 * it get it appended with the host's path separator. Returns without change when there is no
	 * OCS directory, advOpts is null, or no variable names can be found.
	 */
	void appendOCSLibPathToLibPathParm(GtAttrList advOpts) {
		//  append OCS lib path to ld_library call options
		String ocsDir = this.sybInfo.sybOCSLibDir;

		if (Utils.isNullEmptyString(ocsDir) || advOpts == null) return;

		// discover lib names
		GtValueList libNames = SybBkOptsAdvPage.getLibPathNames();
		// Names from the advanced page are preferred. The agent is asked only when the page gives
		// none; a failure there is ignored, which leaves libNames null and ends the method.
		if (libNames == null || libNames.size() < 1) {
			try {
				libNames = getSharedLibNames();
			} catch (Exception e) {}
		}

		if (libNames == null || Utils.isNullEmptyString(ocsDir)) return;

		FsUtils fs = new FsUtils(interaction);
		String lName = null;
		String dirSep = ":";

		try {
			// The separator follows the agent host's OS. If that check throws, the separator stays
			// a colon.
			dirSep = fs.isWindowOS() ? ";" : ":";
		} catch (Exception e) {
		}

		// check and set/update libpath parameters
		for (GtValue nameVl : libNames) {
			lName = nameVl.getStringValue();
			GtAttr attr = advOpts.findAttr(lName);
			GtValue vl = null;
			String orgStr = ocsDir;
			int attrIdx = -1;

			if (attr != null) {
				vl = advOpts.getSingleValueForAttr(lName);
				attrIdx = advOpts.indexOf(attr);
				orgStr = vl == null ? null : vl.getStringValue();

				// An existing option with an empty value is left alone and does not get the OCS
				// directory.
				if (Utils.isNullEmptyString(orgStr)) continue;

				String[] names = orgStr.split(dirSep);
				boolean found = false;

				for (String pName : names) {
					if (Utils.compareCase(pName, ocsDir)) {
						found = true; // found
						break;
					}
				}

				// Example on a non-Windows host with OCS dir /ocs: /a:/b becomes /a:/b:/ocs,
				// /a:/b: becomes /a:/b:/ocs, and /ocs:/a is left unchanged because one component
				// already matches. setElementAt keeps the attribute at its original index.
				if (!found) {
					if (!orgStr.endsWith(dirSep)) {
						orgStr += dirSep;
					}
					orgStr += ocsDir;
					advOpts.setElementAt(new GtAttr(lName, new GtValue(orgStr)), attrIdx);
				}
			}
			else {
				// orgStr still holds ocsDir on this path, so a missing variable is added with the
				// OCS directory as its only value.
				advOpts.add(new GtAttr(lName, new GtValue(orgStr)));
			}
		}
	}

	/**
	 * Rebuilds the wizard state from a saved RapVal. Returns false when config is null or lacks
	 * the basic nsrsyb entry. Passwords are fetched from the lockbox, and the client's save set is
	 * merged in before both loaders run.
	 */
	boolean convertFromRapVal(RapVal config) {
		if (config == null) return false;

		RapVal.RapValEntry mandEntry = 
			config.getEntry("nsrsyb", "NSR NMDA Sybase nsrsyb.sh");
		RapVal.RapValEntry advEntry = 
			config.getEntry("nsrsyb Adv Options", "Advanced NSR NMDA Sybase nsrsyb.sh");
		RapVal.RapValEntry internalEntry = 
			config.getEntry("nsrsyb Internal Options", "Internal NSR NMDA Sybase nsrsyb.sh");
		GtAttrList attrs = null;
		GtAttrList advAttrs = null;
		GtAttrList internalAttrs = null;

		if (mandEntry == null) return false;
		attrs = new GtAttrList();
		advAttrs = new GtAttrList();
		internalAttrs = new GtAttrList();

		// adding basic attrs
		for (Map.Entry<String, Set> entry : mandEntry.entrySet()) {
			String key = entry.getKey();
			// Basic and internal keys keep only their first value. Advanced keys, below, keep all
			// their non-empty values.
			String value = mandEntry.getFirstValue(key);
			attrs.add(new GtAttr(key, new GtValue(value)));
		}
		
		// adding adv attrs
		if (advEntry != null) {
			for (Map.Entry<String, Set> entry : advEntry.entrySet()) {
				GtAttr newAdvAttr;
				String key = entry.getKey();
				Set<String> vlist = advEntry.getValues(key);
				if (vlist == null) continue;

				newAdvAttr = new GtAttr(key);
				for (String vl: vlist) {
					if (vl == null || Utils.isNullEmptyString(vl)) continue;
					newAdvAttr.addValue(new GtValue(vl));
				}
				advAttrs.add(newAdvAttr);
			}
		}

		// adding internal attrs
		if (internalEntry != null) {
			for (Map.Entry<String, Set> entry : internalEntry.entrySet()) {
				String key = entry.getKey();
				String value = internalEntry.getFirstValue(key);
				internalAttrs.add(new GtAttr(key, new GtValue(value)));
			}
		}

		// get connection password and data protection password
		LBEntries.reset();
		GtValue gtValue = attrs.getSingleValueForAttr("SYBASE_USER");
		String user = gtValue == null ? null : gtValue.getStringValue();
		gtValue = attrs.getSingleValueForAttr("SYBASE_SERVER");
		String server = gtValue == null ? null : gtValue.getStringValue();
		String pass = null;

		if (!Utils.isNullEmptyString(user) && !Utils.isNullEmptyString(server)) {
			gtValue = null;

			// A GtException from the lockbox is logged at debug level 2 and leaves the password
			// null; any other exception is shown in a dialog. USER_PSWD is added even when pass is
			// null, and the connection entry records the same value.
			try {
				gtValue = Utils.lockboxHostRetrieveSecret(
						this.interaction, getConnLBName(server, user));
				pass = gtValue == null ? null : gtValue.getStringValue();
			}
			catch(GtException e) {
				Debug.println(2, "lockboxHostRetrieveSecret() failed: " + e.toString());
				pass = null;
			}
			catch (Exception e1) {
				GwtDialog.exceptionDialog(interaction.getServiceProvider(), e1);
			}

			attrs.add(new GtAttr("USER_PSWD", 
					new GtValue(pass)));
			this.LBEntries.setConnEntry(server, user, pass);

			// nsr password
			gtValue = attrs.getSingleValueForAttr("NSR_ASE_PASSWORD_SET");
			// The data protection password is fetched only when the saved entry has
			// NSR_ASE_PASSWORD_SET true. It is added as NSR_ASE_PASSWORD and recorded in LBEntries
			// only when it is non-empty.
			boolean set = gtValue == null ? false : Utils.getBoolValueForStr(gtValue.getStringValue());
			pass = null;
			if (set) {
				try {
					gtValue = Utils.lockboxHostRetrieveSecret(
							this.interaction, getDataPassLBName(server, user));
					pass = gtValue == null ? null : gtValue.getStringValue();
				}
				catch (Exception e1) {
					GwtDialog.exceptionDialog(interaction.getServiceProvider(), e1);
				}
				if (!Utils.isNullEmptyString(pass)) {
					attrs.add(new GtAttr("NSR_ASE_PASSWORD",
															 new GtValue(pass)));
					this.LBEntries.setDataPassEntry(server, user, pass);
				}
			}
		}

		//  set save set
		GtValueList valList = this.interaction.getClientInitialValues()
		    .getValueListForAttr("save set");
		// The client's save set values become NSR_BACKUP_PATHS, which loadMandatoryParmsFromAttrs
		// parses into the server and the database selection.
		if ( valList != null && valList.size() > 0 ) {
      GtAttr ssNamesAttr = new GtAttr( "NSR_BACKUP_PATHS" );
      ssNamesAttr.addValueList( valList );
      if ( ssNamesAttr.getValueList() != null 
      		&& ssNamesAttr.getValueList().size() > 0 ) {
      	attrs.addAttr(ssNamesAttr);
      }
		}

		// set internal options
		gtValue = internalAttrs.getSingleValueForAttr("PWD_WARNING_DISABLE");
		this.disabledPopUpApplyPwdWarning = gtValue == null ? false : 
														Utils.getBoolValueForStr(gtValue.getStringValue());

		// Both loaders run with useTemplate and validate false, so missing mandatory values raise
		// dialogs and advanced options are stored without path checks. The method returns true
		// whatever these loaders report.
		loadMandatoryParmsFromAttrs(attrs, advAttrs, false);
		loadAdvancedParmsFromAttrs(advAttrs, false);
		return true;
	}

	/**
	 * Fills sybInfo, sybDBObjs and the mandatory options from attrs. The server comes from
	 * SYBASE_SERVER or, when that is empty, from the first SYBASE:/ backup path. With useTemplate
	 * false, missing connection values or an empty database selection show a dialog and return
	 * false. With useTemplate true, excluded databases can be read from the advanced options'
	 * exclusion file.
	 */
	boolean loadMandatoryParmsFromAttrs(GtAttrList attrs, 
			GtAttrList attrsAdv, boolean useTemplate) {
		if ( attrs == null ) return false;

		GtValue gtValue = attrs.getSingleValueForAttr( "SYBASE_SERVER" );
		String server = gtValue == null ? null : gtValue.getStringValue();
		String tmp_str = null;

		//  get database objects selected
		GtValueList bkValueList = attrs.getValueListForAttr( "NSR_BACKUP_PATHS" );
		GtValueList dbList = new GtValueList();
		GtValueList excDbList = new GtValueList();
		boolean instanceBk = false;

		if ( bkValueList != null ) {
			for ( GtValue vl: bkValueList ) {
				String bkPath = vl.getStringValue();

				// "SYBASE:/SRV1/pubs".split("/") gives SYBASE:, SRV1, pubs (three tokens), which
				// selects database pubs. "SYBASE:/SRV1" and "SYBASE:/SRV1/" both give two tokens,
				// because split drops trailing empty strings, and that means an instance backup.
				if (!Utils.isNullEmptyString(bkPath)
						&& bkPath.startsWith("SYBASE:/")) {
					String[] tokens = bkPath.split("/");

					if (tokens.length != 2 && tokens.length != 3) continue;
					if (Utils.isNullEmptyString(server)) {
						server = tokens[1];
					}
					// Paths for any server other than the chosen one are skipped.
					if ( !Utils.compare(server, tokens[1])) continue;
					// A server-only path means a full instance backup. Database names collected so
					// far are discarded, and later paths are not read.
					if ( tokens.length == 2) {
						instanceBk = true;
						dbList.removeAllElements();
						break;
					}
					dbList.add(new GtValue(tokens[2]));
				}
			}
		}

		// Only for template loads that are an instance backup, have no databases, or have no
		// server. The file named by NSR_EXCLUDE_FILE is read through the agent, and its three-part
		// SYBASE:/server/db lines for the same server become DBsExcluded.
		if (useTemplate 
				&& attrsAdv != null 
				&& ( instanceBk ||  dbList.size() == 0 || Utils.isNullEmptyString(server) ) ) {
			//  get excluded db objects
			gtValue = attrsAdv.getSingleValueForAttr("NSR_EXCLUDE_FILE");
			tmp_str = gtValue == null ? null : gtValue.getStringValue();
			GtValueList nameList = getExcludedDBs(tmp_str);

			if ( nameList != null ) {
				for ( GtValue vl: nameList ) {
					String bkPath = vl.getStringValue();
					if (!Utils.isNullEmptyString(bkPath)
							&& bkPath.startsWith("SYBASE:/")) {
						String[] tokens = bkPath.split("/");
						if (tokens.length != 3) continue;
						if (Utils.isNullEmptyString(server)) {
							server = tokens[1];
						}
						if ( !Utils.compare(server, tokens[1])) continue;
						excDbList.add(new GtValue(tokens[2]));
					}
				}
			}
			SybDBObjs dbObjs = getSybDBObjs();
			dbObjs.DBsExcluded = excDbList;
		}
		setTypicalBackup(false);

		// get sybase parameters
		gtValue = attrs.getSingleValueForAttr("SYBASE");
		String installDir = gtValue == null ? null : gtValue.getStringValue();
		gtValue = attrs.getSingleValueForAttr("SYBASE_USER");
		String user = gtValue == null ? null : gtValue.getStringValue();
		gtValue = attrs.getSingleValueForAttr("USER_PSWD");
		String pass = gtValue == null ? null : gtValue.getStringValue();
		gtValue = attrs.getSingleValueForAttr("OCS_LIBPATH");
		String ocsDir = gtValue == null ? null : gtValue.getStringValue();
		// sybInfo is updated before the mandatory check below, so it holds the loaded values even
		// when the method then returns false.
		setSybInfo(installDir, server, user, pass, ocsDir);

		// check mandatory value existence
		if (!useTemplate && (Utils.isNullEmptyString(installDir)
					|| Utils.isNullEmptyString(ocsDir)
					|| Utils.isNullEmptyString(server)
					|| Utils.isNullEmptyString(user))) {
			GwtDialog.exceptionDialog(interaction.getServiceProvider(), 
					new Exception(SybWizardMessages.MANDATORY_SYBASE_INFO_MISSING));
			return false;
		}

		// user selected options
		setSybDBObjs(instanceBk, dbList, server);
		// A non-template load needs either an instance backup or at least one selected database.
		if (!useTemplate && !instanceBk && dbList.size() == 0) {
			GwtDialog.exceptionDialog(interaction.getServiceProvider(), 
					new Exception(SybWizardMessages.SYBASE_DATABASE_SELECTION_INFO_MISSING));
			return false;
		}

		// get options
		gtValue = attrs.getSingleValueForAttr("NSR_PARALLELISM");		
		tmp_str = gtValue == null ? null : gtValue.getStringValue();
		int stripes = 0;
		try {
			// A missing NSR_PARALLELISM gives 1 stripe, and an unparsable value such as abc also
			// gives 1.
			stripes = Utils.isNullEmptyString(tmp_str) ? 1 : Integer.parseInt(tmp_str);
		}
		catch (Exception e) {
			stripes = 1;
		}
		gtValue = attrs.getSingleValueForAttr("NSR_ASE_VERIFY");	
		tmp_str = gtValue == null ? null : gtValue.getStringValue();
		// Any non-empty NSR_ASE_VERIFY turns verification on. Only header, compared through
		// Utils.compareCase, keeps it header-only, so full or any other text means full
		// verification.
		boolean datVeri = !Utils.isNullEmptyString(tmp_str);
		boolean datVerifull = datVeri && !Utils.compareCase(tmp_str, "header");
		gtValue = attrs.getSingleValueForAttr("NSR_ASE_PASSWORD");	
		pass = gtValue == null ? null : gtValue.getStringValue();
		setSybBkMandBasicOpts(stripes, datVeri, datVerifull, pass);

		gtValue = attrs.getSingleValueForAttr("NSR_COMPRESSION");
		boolean cpress = gtValue == null ? false : Utils.getBoolValueForStr(gtValue.getStringValue());
		gtValue = attrs.getSingleValueForAttr("NSR_AES_ENCRYPTION");
		boolean aes = gtValue == null ? false : Utils.getBoolValueForStr(gtValue.getStringValue());
		gtValue = attrs.getSingleValueForAttr("NSR_CHECKSUM");	
		boolean checkS = gtValue == null ? false : Utils.getBoolValueForStr(gtValue.getStringValue());
		gtValue = attrs.getSingleValueForAttr("USE_CONSISTENCY_CHECK");	
		boolean useConsistenceCheck = gtValue == null ? false : Utils.getBoolValueForStr(gtValue.getStringValue());
		boolean cDbCheck = false;
		boolean cPACheck = false;
		boolean cClCheck = false;
		boolean stCheck = false;
		boolean cNCICheck = false;

		// DBCCOPT is split on SybBkMandatoryOpts.optChar, which String.split treats as a regular
		// expression. Each trimmed piece is matched against the five check names and unknown
		// pieces are ignored, which reverses the string that convertToRapVal builds.
		if (useConsistenceCheck) {
			gtValue = attrs.getSingleValueForAttr("DBCCOPT");
			String checkOpts = gtValue == null ? null : gtValue.getStringValue();
			if (!Utils.isNullEmptyString(checkOpts)) {
				String[] options = checkOpts.split(SybBkMandatoryOpts.optChar);
				for (String opt: options) {
					opt = opt == null ? null : opt.trim();
					if (Utils.compareCase(opt, "ckdb")) {
						cDbCheck = true;
					}
					else if (Utils.compareCase(opt, "ckal")) {
						cPACheck = true;
					}
					else if (Utils.compareCase(opt, "ckcat")) {
						cClCheck = true;
					}
					else if (Utils.compareCase(opt, "ckstor")) {
						stCheck = true;
					}
					else if (Utils.compareCase(opt, "ckdbnoidx")) {
						cNCICheck = true;
					}
				}
			}
		}
		setSybBkMandDataConsistencyOpts(cpress, 
				aes, checkS, useConsistenceCheck, 
				cDbCheck, cPACheck, cClCheck, stCheck, cNCICheck);

		// pre and post commands
		gtValue = attrs.getSingleValueForAttr("PRECMD");
		String preCmd = gtValue == null ? null : gtValue.getStringValue();
		gtValue = attrs.getSingleValueForAttr("POSTCMD");
		String postCmd = gtValue == null ? null : gtValue.getStringValue();
		setSybBkMandPrePostCmdOpts(preCmd, postCmd);

		return true;
	}

	/**
	 * Collects the advanced options into single-value attributes, skipping object_type, name and
	 * type. Stores them, optionally after validation, through setSybAdvBkOpts. Returns null for
	 * null input and an empty string otherwise.
	 */
	String loadAdvancedParmsFromAttrs(GtAttrList attrs, boolean validate) {
		String removedPoolParm = "";
		if (attrs == null) return null;
		GtAttrList advOpts = null;

		Utils.checkUnsupportedParms(interaction, attrs);

		// get advanced parameters
		advOpts = new GtAttrList();
		// Runs only when the list holds more than one attribute; otherwise the current advanced
		// options are left unchanged.
		if (attrs != null && attrs.size() > 1 ) {
			for (GtAttr attr : attrs ) {
				GtValueList vlist = attr.getValueList();
				String name = attr.getName();
				if (Utils.compareCase("object_type", name) 
						|| Utils.compareCase("name", name) 
						|| Utils.compareCase("type", name)
						|| vlist == null 
						|| vlist.size() < 1 ) continue;

				// Joins the non-empty values with commas and cuts the trailing comma: /a, an empty
				// value and /b give /a,/b. A list with only empty values yields nothing for that
				// name.
				String value = new String("");
				for ( GtValue vl : vlist ) {
					if ( vl == null || Utils.isNullEmptyString( vl.getStringValue() ) )	continue;
					value += vl.getStringValue() + ",";
				}
				if ( !Utils.isNullEmptyString(value) && value.endsWith(",") ) {
					value = value.substring(0, value.lastIndexOf( "," ));
				}
				if ( !Utils.isNullEmptyString(value) ) {
					GtAttr newAdvAttr = new GtAttr(name);
					newAdvAttr.addValue(new GtValue(value));
					advOpts.add(newAdvAttr);
				}
			}
			// When nothing survives, the previous advanced options stay in place. With validate
			// true, the paths are checked without dialogs, and the result of that check does not
			// stop the options from being stored.
			if ( advOpts.size() > 0 ) {
				if (validate) {
					validateAllAdditOpts(advOpts, false);
				}
				setSybAdvBkOpts(advOpts);
			}
		}
		return removedPoolParm;
	}

	/**
	 * Reads the named file through the agent's read file message and returns the file_content
	 * values, each of which the caller treats as one backup path. An empty file name, a send
	 * failure, an empty reply or a missing attribute all yield null.
	 */
	GtValueList getExcludedDBs(String excludedFile) {
		if (Utils.isNullEmptyString(excludedFile)) return null;

		GtObjectList res = null;
		GtObject query = new GtObject();

		query.addAttr(new GtAttr("message type", 
				new GtValue("read file")));

		query.addAttr(new GtAttr("attr_file", 
				new GtValue(excludedFile)));

		Vector<String> types = new Vector<String>();
		types.add("file_content");

		try {
			res = this.interaction.sendRemoteAgentMessage(query, types);
		}
		catch (Exception e) {
			return null;
		}

		if ( res == null || res.objectAt(0) == null 
				|| res.objectAt(0).getAttrList() == null) return null;

		GtAttr lines = res.objectAt(0).getAttrList().findAttr("file_content");
		if (lines == null) return null;
		GtValueList dbList = lines.getValueList();
		if (dbList == null) return null;
		return dbList;
	}

	/**
	 * Checks each path variable on its own through validateAdditEnv and stops at the first
	 * failure. It then checks NSR_DIAGNOSTIC_DEST and NSR_EXCLUDE_FILE together in a single agent
	 * query. errorMsgDisplay decides whether the checks in this method show a dialog on failure.
	 * Null or empty input passes.
	 */
	public boolean validateAllAdditOpts(GtAttrList addOpts,
	    boolean errorMsgDisplay) {
		if (addOpts == null || addOpts.size() < 1) return true;

		Vector<String> paths = new Vector<String>();
		int[] scriptsValidated = new int[] {-1, -1};
		// idx counts only the two file options, so it indexes into paths. For PATH,
		// NSR_EXCLUDE_FILE, NSR_DIAGNOSTIC_DEST, the exclusion file gets 0 and the diagnostic
		// destination gets 1, matching their places in the agent's reply lists.
		int idx = 0;
		for (GtAttr opt: addOpts) {
	    String name = opt.getName();
	    String values = opt.getValueList().valueListToString();

	    if (Utils.compareCase(name, "PATH") || 
	    		Utils.compareCase(name, "LD_LIBRARY_PATH")
	        || Utils.compareCase(name, "LD_LIBRARY_PATH_64")
	        || Utils.compareCase(name, "LIBPATH")
	        || Utils.compareCase(name, "SHLIB_PATH")) {
	    	if (!validateAdditEnv(name, values, errorMsgDisplay)) {
	    		return false;
	    	}
	    }
	    else if (Utils.compareCase(name, "NSR_EXCLUDE_FILE") || 
	    		Utils.compareCase(name, "NSR_DIAGNOSTIC_DEST")) {
	    	if (Utils.isNullEmptyString(values)) {
  				if (errorMsgDisplay) {
	    			Object[] args = { name };
	    			GwtDialog.exceptionDialog(interaction.getServiceProvider(),
	    					new Exception(MessageFormat.format(SybWizardMessages.NO_VALUE_PROVIDED, args)));
	    		}
	    		return false;
	    	}

	    	if (Utils.compareCase(name, "NSR_DIAGNOSTIC_DEST")) {
	    		scriptsValidated[0] = idx;
	    	}
	    	else {
	    		scriptsValidated[1] = idx;
	    	}

	    	idx++;
	    	paths.add(values);
	    }
		}

		// check script
		if (paths.size() > 0) {
			// Both paths go to the agent in one request, and the reply lists are read at the same
			// index as paths. NSR_DIAGNOSTIC_DEST needs a non-empty canonical path and israw code
			// 1; NSR_EXCLUDE_FILE needs code 2.
			try {
				GtAttrList validList = 
					getCanonPathIsRawFS(paths, true, null);
				GtValueList isRaw_vll = validList.findAttr("israw filesystem").getValueList();
				GtValueList canon_path_vll = validList.findAttr("canon path").getValueList();

				if (scriptsValidated[0] != -1) {
					GtValue canonPath = canon_path_vll == null ? null :
						canon_path_vll.get(scriptsValidated[0]);
					GtValue isRaw = isRaw_vll == null ? null : isRaw_vll.get(scriptsValidated[0]);
					if (canonPath == null || Utils.isNullEmptyString(canonPath.getStringValue())
							|| isRaw == null || isRaw.getIntValue() != 1) {
						if (errorMsgDisplay) {
							Object[] args = { "NSR_DIAGNOSTIC_DEST", paths.get(scriptsValidated[0])};
							GwtDialog.exceptionDialog(interaction.getServiceProvider(), new Exception(
									MessageFormat.format(SybWizardMessages.SPECIFIED_VALUE_INVALID, args)));
						}					
						return false;	
					}
				}

				// With no exclusion file among the options, passing the diagnostic check is
				// enough.
				if (scriptsValidated[1] == -1) return true;

				GtValue canonPath = canon_path_vll == null ? null :
					canon_path_vll.get(scriptsValidated[1]);
				GtValue isRaw = isRaw_vll == null ? null : isRaw_vll.get(scriptsValidated[1]);
				if (canonPath != null && !Utils.isNullEmptyString(canonPath.getStringValue())
						&& isRaw != null && isRaw.getIntValue() == 2) return true;

				if (errorMsgDisplay) {
					Object[] args = { "NSR_EXCLUDE_FILE" 
							, paths.get(scriptsValidated[1])};
					GwtDialog.exceptionDialog(interaction.getServiceProvider(), new Exception(
							MessageFormat.format(SybWizardMessages.SPECIFIED_VALUE_INVALID, args)));
				}
				return false;
			} catch (Exception e) {
				// Any exception from the agent query or from reading the reply counts as a pass.
				return true;
			}
		}

		return true;
	}

	/**
	 * Checks one option value. An empty name passes and an empty value fails. Path variables are
	 * split into directories that must exist on the agent host. NSR_EXCLUDE_FILE and
	 * NSR_DIAGNOSTIC_DEST go through getCanonPathIsRawFS, and any other name passes.
	 */
	protected boolean validateAdditEnv(String name, 
			String value, boolean errorMsgDisplay) {
		FsUtils fs = new FsUtils(interaction);

		if (Utils.isNullEmptyString(name)) return true;
		value = value == null ? null : value.trim();
		if (Utils.isNullEmptyString(value)) {
			if (errorMsgDisplay) {
				Object[] args = { name };
				GwtDialog.exceptionDialog(interaction.getServiceProvider(),
						new Exception(MessageFormat.format(SybWizardMessages.NO_VALUE_PROVIDED, args)));
			}
			return false;
		}

		if (Utils.compareCase(name, "PATH") ||
				Utils.compareCase(name, "LD_LIBRARY_PATH")
				|| Utils.compareCase(name, "LD_LIBRARY_PATH_64")
				|| Utils.compareCase(name, "LIBPATH")
				|| Utils.compareCase(name, "SHLIB_PATH")) {
			// strip surrounding double quotes
			if (value.startsWith("\"") && value.endsWith("\"")
					&& value.length() > 1) {
				// Example: the quoted value "/usr/lib:/opt/lib" becomes /usr/lib:/opt/lib. The
				// first quote turns into a space, the last character is cut, and the trim removes
				// the space. A value made only of two quotes then fails as empty.
				value = value.replaceFirst("\"", " ");
				value = value.substring(0, value.length() - 1);
			}
			value = value.trim();
			if (Utils.isNullEmptyString(value)) {
				if (errorMsgDisplay) {
					Object[] args = { name };
					GwtDialog.exceptionDialog(interaction.getServiceProvider(),
							new Exception(MessageFormat.format(SybWizardMessages.NO_VALUE_PROVIDED, args)));
				}
				return false;
			}

			boolean isWinsOS = false;
			try { isWinsOS = fs.isWindowOS(); }
			catch (Exception e) {}
			String dirSep = isWinsOS ? ";" : ":";
			// Each component is unquoted and trimmed in the same way, and empty components, as in
			// a::b, are dropped before the existence check.
			String[] paths = value.split(dirSep);
			ArrayList vPaths = new ArrayList();
			for (String path : paths) {
				if (!Utils.isNullEmptyString(path)) {
					// strip surrounding double quotes
					if (path.startsWith("\"") && path.endsWith("\"")
							&& path.length() > 1) {
						path = path.replaceFirst("\"", " ");
						path = path.substring(0, path.length() - 1);
					}
					path = path.trim();
					if (!Utils.isNullEmptyString(path)) {
						vPaths.add(path);
					}
				}
			}

			paths = (String[]) vPaths.toArray(new String[0]);
			try {
				Boolean[] dirExist = fs.doFilesExist(paths);
				int i = 0;
				// dirExist is indexed in step with paths. The first entry that does not exist is
				// reported with its path and option name. If the existence check throws, the value
				// passes.
				for (Boolean valid : dirExist) {
					if (!valid && !Utils.isNullEmptyString(paths[i])) {
						Object[] args = { paths[i], name };
						if (errorMsgDisplay) {
							GwtDialog.exceptionDialog(interaction.getServiceProvider(), 
									new Exception(MessageFormat.format(SybWizardMessages.INVALID_LIBPATH_LOCATION, args)));
						}
						return false;					
					}
					i++;					
				}
			} catch (Exception e) {}
		}
		else if (Utils.compareCase(name, "NSR_EXCLUDE_FILE") || 
				Utils.compareCase(name, "NSR_DIAGNOSTIC_DEST")) {
			Vector<String> path = new Vector<String>();
			path.add(value);
			// The exclusion file must report israw code 2 and the diagnostic destination code 1,
			// the same codes that validateAllAdditOpts checks. A failed check shows a dialog and
			// returns false, while an exception from the query passes.
			int fsType = Utils.compareCase(name, "NSR_EXCLUDE_FILE") ? 2 : 1; 
			try {
				GtAttrList valid = getCanonPathIsRawFS(path, true, null);
				GtValueList isRaw_vll = valid.findAttr("israw filesystem").getValueList();
				GtValueList canon_path_vll = valid.findAttr("canon path").getValueList();
				GtValue canonPath = canon_path_vll == null ? null : canon_path_vll.getFirstValue();
				GtValue isRaw = isRaw_vll == null ? null : isRaw_vll.getFirstValue();
				if (canonPath == null || Utils.isNullEmptyString(canonPath.getStringValue())
						|| isRaw == null || isRaw.getIntValue() != fsType) {
					Object[] args = { name, value };
					GwtDialog.exceptionDialog(interaction.getServiceProvider(), new Exception(
							MessageFormat.format(SybWizardMessages.SPECIFIED_VALUE_INVALID, args)));
					return false;					
				}
			} catch (Exception e) {}
		}

		return true;
	}

	/**
	 * Sends all paths in one attr_file attribute. When checkIsRaw is true it sends the combined
	 * raw-filesystem and canonical path request, otherwise the canonical-path-only request. A null
	 * host sends to the default agent; any other host is addressed with the nsrsybra name. Returns
	 * the attributes of the first reply object. Null or empty input returns null.
	 */
	public GtAttrList getCanonPathIsRawFS( Vector<String> locs,  
	    boolean checkIsRaw, String host) throws Exception {
		GtObject query = new GtObject();
		GtObjectList res = null;
		GtValueList pathNames_vll = new GtValueList();

		if ( locs == null || locs.size() == 0 ) return null;

		if ( checkIsRaw ) {
			query.addAttr(new GtAttr("message type", 
					new GtValue("get_israw_fs_canon_path")));
		}
		else {
			query.addAttr(new GtAttr("message type", 
					new GtValue("get_canon_path")));
		}

		for (int i = 0; i < locs.size(); i++) {
			pathNames_vll.addValue(new GtValue(locs.elementAt(i))); 
		}

		GtAttr pathNames_attr = new GtAttr("attr_file");
		pathNames_attr.addValueList(pathNames_vll);	
		query.addAttr(pathNames_attr);

		Vector<String> types = new Vector<String>();
		types.addElement("israw filesystem and cannon path");

		try {
			if ( host == null )
				res = this.interaction.sendRemoteAgentMessage( query, types );
			else
				res = this.interaction.sendRemoteAgentMessage(host, 
						"nsrsybra", query, types);
		} catch (Exception e) {
			throw e;
		}

		return res.objectAt(0).getAttrList();
	}

	/**
	 * Takes snapshots through exportClone for the three holders and a clone of the advanced list.
	 * Calling it again after edits moves the baseline that config2BExportedChanged compares
	 * against.
	 */
	protected void setConfigExported() {
		this.sybInfoExported = (this.sybInfo == null) ? 
				new SybInfo() : this.sybInfo.exportClone();
		this.sybBkMandatoryOptsExported = (this.sybBkMandatoryOpts == null) ? 
				new SybBkMandatoryOpts() : this.sybBkMandatoryOpts.exportClone();
		this.sybDBObjsExported = (this.sybDBObjs == null) ? 
				new SybDBObjs() : this.sybDBObjs.exportClone();
		this.sybAdvBkOptsExported = (this.sybAdvBkOpts == null) ? 
				new GtAttrList() : (GtAttrList) this.sybAdvBkOpts.clone();
	}

	/**
	 * Returns true at the first difference it finds, in this order: server info, database
	 * selection, basic options, consistency options, scripts, then advanced options. It reads the
	 * live holders directly, so they must be non-null here. The connection and data protection
	 * passwords are not compared.
	 */
	protected boolean config2BExportedChanged() {
		boolean changed = false;

		// sybase information
		if (!Utils.compareCase(this.sybInfo.sybInstalldir, this.sybInfoExported.sybInstalldir)
				|| !Utils.compareCase(this.sybInfo.sybUserName, this.sybInfoExported.sybUserName)
				|| !Utils.compareCase(this.sybInfo.serverName, this.sybInfoExported.serverName)
				|| !Utils.compareCase(this.sybInfo.sybOCSLibDir, this.sybInfoExported.sybOCSLibDir)) {
			return true;
		}

		// database selection
		if (this.sybDBObjsExported.fullSybInstanceBK != this.sybDBObjs.fullSybInstanceBK) return true;
		// Database names are compared as a set. The sizes must match, with empty names dropped
		// from the saved side only, and every non-empty new name must appear in the saved list, so
		// a change of order alone is not a change.
		GtValueList savedDbList = this.sybDBObjsExported.DBsSelected;
		Vector<String> savedDbStrList = new Vector<String>();
		if (savedDbList != null) {
			for (GtValue dbVl : savedDbList) {
				if (Utils.isNullEmptyString(dbVl.getStringValue())) continue;
				savedDbStrList.add(dbVl.getStringValue());
			}
		}
		GtValueList newDbList = this.sybDBObjs.DBsSelected;
		int savedSize = savedDbStrList.size(); 
		int newSize = newDbList == null ? 0 : newDbList.size();

		if (savedSize != newSize) return true;
		if (newDbList != null) {
			for (GtValue newDb: newDbList) {
				String dbName = newDb == null ? null : newDb.getStringValue();
				if (!Utils.isNullEmptyString(dbName) && !savedDbStrList.contains(dbName)) {
					return true;
				}
			}
		}

		// basic options
		if (this.sybBkMandatoryOptsExported.bkStripes != this.sybBkMandatoryOpts.bkStripes
				|| this.sybBkMandatoryOptsExported.bkDataVerify != this.sybBkMandatoryOpts.bkDataVerify
				|| this.sybBkMandatoryOptsExported.bkDataVerifyFull != this.sybBkMandatoryOpts.bkDataVerifyFull) {
			return true;
		}

		// data consistency options
		if (this.sybBkMandatoryOptsExported.aesEncrypt != this.sybBkMandatoryOpts.aesEncrypt
				|| this.sybBkMandatoryOptsExported.checkSum != this.sybBkMandatoryOpts.checkSum
				|| this.sybBkMandatoryOptsExported.compress != this.sybBkMandatoryOpts.compress) {
			return true;
		}
		if (this.sybBkMandatoryOptsExported.consistentCheck != this.sybBkMandatoryOpts.consistentCheck
				|| this.sybBkMandatoryOptsExported.consistentCatalogCheck != this.sybBkMandatoryOpts.consistentCatalogCheck
				|| this.sybBkMandatoryOptsExported.consistentDbCheck != this.sybBkMandatoryOpts.consistentDbCheck
				|| this.sybBkMandatoryOptsExported.consistentPageAllocCheck != this.sybBkMandatoryOpts.consistentPageAllocCheck
				|| this.sybBkMandatoryOptsExported.consistentStorageCheck != this.sybBkMandatoryOpts.consistentStorageCheck
				|| this.sybBkMandatoryOptsExported.consistentNonClusterIdsCheck != this.sybBkMandatoryOpts.consistentNonClusterIdsCheck) {
			return true;
		}
		// pre and post processing commands
		if (!Utils.compareCase(this.sybBkMandatoryOptsExported.preProccScript, this.sybBkMandatoryOpts.preProccScript)
				|| !Utils.compareCase(this.sybBkMandatoryOptsExported.postProccScript, this.sybBkMandatoryOpts.postProccScript)) {
			return true;
		}

		// additional options
		GtAttrList newSybAdvBkOpts = (GtAttrList) this.sybAdvBkOpts.clone();
		// The OCS directory is appended to a clone, so the comparison matches what convertToRapVal
		// would write without altering the live options. Each exported option is then looked up by
		// name and its joined value string is compared.
		appendOCSLibPathToLibPathParm(newSybAdvBkOpts);
		savedSize = this.sybAdvBkOptsExported == null ? 0 : this.sybAdvBkOptsExported.size();
		newSize = newSybAdvBkOpts == null ? 0 : newSybAdvBkOpts.size();
		if (savedSize != newSize) return true;
		if (this.sybAdvBkOptsExported != null) {
			for (GtAttr attr: this.sybAdvBkOptsExported) {
				String name = attr.getName();
				GtValueList values = attr.getValueList();
				String valuesStr = values == null ? null : values.valueListToString();
				if ( !Utils.isNullEmptyString(name) ) {
					GtAttr newAttr = newSybAdvBkOpts.getAttr(name);
					GtValueList newValues = newAttr == null ? null : newAttr.getValueList();
					String newValuesStr = newValues == null ? null : newValues.valueListToString();
					if (!Utils.compareCase(newValuesStr, valuesStr)) return true;
				}
			}
		}

		return false;
	}
}
