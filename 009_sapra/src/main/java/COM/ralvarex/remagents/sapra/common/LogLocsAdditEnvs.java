/*
 * Keeps per-instance SAP log directory locations and a copy of the additional environment
 * attributes. Static name lists sort environment parameters into blocked, predefined, recognized
 * and validated. The two-argument constructor stores the mode flags in static fields and picks the
 * recovery or non-recovery defaults, so every instance shares them; updateAdditionalParmsName
 * later replaces or extends those lists. Locations come from two maps: explicit ones from
 * setAllLocs and setLoc, and defaults built from the SAP data home and path separator, which
 * getLoc falls back to. Call setPathSep before setSapDataHome, because the defaults are built at
 * that moment.
 */
package COM.ralvarex.remagents.sapra.common;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.remagents.common.Utils;

import java.util.HashMap;
import java.util.Vector;

public class LogLocsAdditEnvs
{
	/**
	 * Trimmed SAP data home; it is the base of every default log directory.
	 */
	private String sapDataHome;
	
	/**
	 * setDefaultLocs and setAllLocs index these keys by position, so their order matters.
	 */
	public static final String[] logTypes  =
	{"SAPARCH", "SAPBACKUP", "SAPCHECK", "SAPREORG", "SAPTRACE"};
	
	/**
	 * Private clone of the last list given to setAllAdditEnv, or null.
	 */
	private GtAttrList mapEnvObj = null ;
	/**
	 * Explicit locations keyed by log type.
	 */
	protected HashMap<String,String> mapLoc = new HashMap<String,String>();
	/**
	 * Derived locations, rebuilt each time setSapDataHome accepts a changed value.
	 */
	protected HashMap<String,String> defaultMapLoc = new HashMap<String,String>();
	protected String pathSep=null;
	/**
	 * True when the last list given to setAllAdditEnv had a single value for BR_EXEC.
	 */
	protected boolean isBrExecUsed = false;
	
	public static boolean isRecoveryWizard = false;
    public static boolean isSnapshot = false;
    
    // default lists; they can be replaced through updateAdditionalParmsName
    public static String[] blockedEnvs = null;
	private static final String[] blockedEnvsDefault = {
		 "ORACLE_HOME",
		 "ORACLE_SID",
		 "NLS_LANG",
		 "SAPDATA_HOME",
		 "SAP_BIN",
		 
		 "SAPARCH",
		 "SAPBACKUP",
		 "SAPCHECK",
		 "SAPREORG",
		 "SAPTRACE",
		 
		 "ORACLE_USR_PASSWD",
		 "OS_USR_PASSWD",
		 "OS_USR_PASSWD_USED",
		 
		 "NSR_CHECKSUM",
		 "NSR_COMPRESSION",
		 "NSR_AES_ENCRYPTION",
		 "NSR_PARALLELISM",
		 "NSR_SAVESET_NUM",
		 "NSR_SAVESET_BROWSE",
		 "ss_size_max",
		 
		 "SS_GROUP_BY_FS",
		 "server",
		 "group",
		 "NSR_GROUP",
		 
		 "NSR_DEDUP_BACKUP",
		 "NSR_DEDUP_NODE",
		 
		 "NSR_DEVICE_INTERFACE",
		 "NSR_DATA_VOLUME_POOL",
		 
		 "SAP_CONFIG",
		 "BKUP_OBJECTS",
		 
		 "TABLESPACE",
		 "DATAFILE",
		 
		 "LOGS_NUM",
		 "LOGS_DEL",
		 
		 "BRARCHIVE_CLI",
		 "BRBACKUP_CLI",
		 
		 "NSR_ARCH_LOGS_SEQUENTIAL",
		 "BKUP_TYPE",
		 
		 "ORACLE_SERVICE",
		 
		 "ps_backup_mode",
		 "ps_archive_mode",
		 "ps_restore_mode",
		 "ps_inquire_mode"
	};
	/**
	 * Shorter blocked list, chosen when the recovery wizard flag is set.
	 */
	private static final String[] blockedEnvsDefaultForRecovery = {
		 "ORACLE_HOME",
		 "ORACLE_SID",
		 "NLS_LANG",
		 "SAPDATA_HOME",
		 "SAP_BIN",
		 "SAPARCH",
		 "SAPBACKUP",
		 "SAPCHECK",
		 "SAPREORG",
		 "SAPTRACE",
		 "ORACLE_USR_PASSWD",
		 "OS_USR_PASSWD",
		 "OS_USR_PASSWD_USED",
		 "NSR_PARALLELISM",
		 "server",
		 "ORACLE_SERVICE"
	};

	public static String[] predefinedEnvs = null;
	private static final String[] predefinedEnvsDefault = {
		 "NSR_SAP_WAIT_BRTOOLS_DONE_MINS",
		 "ORACLE_BIN",
		 "PATH",
		 "NSR_DEBUG_LEVEL",
		 "NSR_DIAGNOSTIC_DEST",
		 "NSR_DIRECT_ACCESS",
		 "retry_time",
		 "sem_timeout",
		 "NSR_TMP_UTL_FILE_DIR",
		 "NSR_MAX_START_RETRIES"
	};

	private static final String[] predefinedEnvsDefaultForRecovery = {
		 "NSR_DEBUG_LEVEL",
		 "NSR_DIAGNOSTIC_DEST",
		 "NSR_BRTOOLS_SECURE_PASSWORD",
		 "NSR_BRTOOLS_SECURE_ROLE"
	};


	/**
	 * Final and not switched by mode, unlike the blocked, predefined and recognized lists.
	 */
	public static final String[] validatedEnvs = {
		"backint_tmpdir",
		"NSR_DIAGNOSTIC_DEST",
		"arch_backint_log",
		"backint_log",
		"NSR_TMP_UTL_FILE_DIR",
		"SAPSWITCH"
	};

	public static String[] recognizedEnvs = null;
	private static final String[] recognizedEnvsDefault = {
		"arch_backint_log",
		"backint_log",
		"backint_tmpdir",
		"max_logs",
		"NSR_DEBUG_LEVEL",
		"NSR_DIAGNOSTIC_DEST",
		"NSR_DATA_VOLUME_POOL",
		"RAW_DIR",
		"retry_time",
		"sem_timeout",
		"NSR_SAVESET_NAME",
		"BR_EXEC",
		"NSR_SAP_WAIT_BRTOOLS_DONE_MINS",
		"NSR_TMP_UTL_FILE_DIR",
		"ORACLE_BIN",
		"PATH",
		"SHLIB_PATH",
		"LIBPATH",
		"LD_LIBRARY_PATH",
		"NSR_NWPATH",
		"SAPSWITCH",

		"ps_exclude_backup_bi_run_nums",
		"ps_exclude_archive_bi_run_nums",
		"ps_exclude_backup_paths",
		"ps_exclude_archive_paths",
		"ps_ps_before_nonps",
		"ps_group_objs",
		
		"NSR_DPRINTF",
		
		// deduplication cache
		"NSR_DEDUP_CACHE_ENABLED",
		"NSR_DEDUP_CHUNK_SIZE",
		"NSR_DEDUP_CACHE_ENABLED",
		"NSR_DEDUP_CACHE_TAG",
		"NSR_DIRECT_ACCESS"

	};
    /**
     * Filled by generateSnapshotParmsVec and appended to predefined names in recovery snapshot
     * mode.
     */
    public static Vector<String> snapshotParmsVec = new Vector<String>();
    /**
     * After a recovery snapshot update this holds the caller's vector itself, not a copy.
     */
    public static Vector<String> nonSnapshotParmsVec = new Vector<String>();
    public static Vector<String> recognizedParmsVec = new Vector<String>();

    /**
     * Appends twelve fixed names on each call and is reached only through the no-argument
     * constructor.
     */
    private static void generateSnapshotParmsVec(){
       snapshotParmsVec.add("RESTORE_TYPE_ORDER");
       snapshotParmsVec.add("NSR_MAX_STREAMS");
       snapshotParmsVec.add("NSR_DATA_MOVER");
       snapshotParmsVec.add("NSR_PS_DEBUG_LEVEL");
       snapshotParmsVec.add("NSR_DD_VDISK_RESTORE_DEVGRPNAME");
       snapshotParmsVec.add("NSR_DD_VDISK_RESTORE_POOLNAME");
       snapshotParmsVec.add("RP_Appliance_Name");
       snapshotParmsVec.add("DEVICE_HOST");
       snapshotParmsVec.add("NSR_RECOVER_POOL");
       snapshotParmsVec.add("NSR_DATA_VOLUME_POOL");
       snapshotParmsVec.add("NSR_SNAP_TYPE");
       snapshotParmsVec.add("NSR_SNAP_TECH");
       
    }
	private static final String[] recognizedEnvsDefaultForRecovery = {
		"NSR_DPRINTF",
		"ORACLE_BIN"
	};

    /**
     * Leaves the static blocked, predefined and recognized lists as they are.
     */
    public LogLocsAdditEnvs(){
       generateSnapshotParmsVec();
    }

	/**
	 * Assigns static fields, so building an instance changes the lists that all other instances
	 * and the static update method see.
	 */
	public LogLocsAdditEnvs(boolean isRecoveryWizard, boolean isSnapshot)
	{
		LogLocsAdditEnvs.isRecoveryWizard = isRecoveryWizard;
		LogLocsAdditEnvs.isSnapshot = isSnapshot;
		
		if(isRecoveryWizard)
		{
			recognizedEnvs = recognizedEnvsDefaultForRecovery;
			predefinedEnvs = predefinedEnvsDefaultForRecovery;
			blockedEnvs = blockedEnvsDefaultForRecovery;
		}
		else//not for recovery
		{
			recognizedEnvs = recognizedEnvsDefault;
			predefinedEnvs = predefinedEnvsDefault;
			blockedEnvs = blockedEnvsDefault;
		}
	}

	public void setSapDataHome(String sapHome)
	{
		// When Utils.compareCase matches the stored value, the existing defaults are kept.
		if(Utils.compareCase(sapDataHome,sapHome))
			return;
		
		// Trimmed so surrounding whitespace does not end up inside the derived directory paths.
		sapDataHome = sapHome == null ? null : sapHome.trim();	
		setDefaultLocs();
	}

	public GtAttrList getAllAdditEnvObj()
	{
		return mapEnvObj;
	}

	public void setPathSep(String sep)
	{
		pathSep = sep;
	}

	/**
	 * Example: home "/oracle/SID" with separator "/" gives SAPARCH "/oracle/SID/saparch" and
	 * SAPTRACE "/oracle/SID/saptrace".
	 */
	private void setDefaultLocs()
	{
		defaultMapLoc.clear();	

		String loc = sapDataHome + pathSep + "saparch";	
		defaultMapLoc.put(logTypes[0],loc);

		loc = sapDataHome + pathSep + "sapbackup";	
		defaultMapLoc.put(logTypes[1],loc);

		loc = sapDataHome + pathSep + "sapcheck";	
		defaultMapLoc.put(logTypes[2],loc);

		loc = sapDataHome + pathSep + "sapreorg";	
		defaultMapLoc.put(logTypes[3],loc);

		loc = sapDataHome + pathSep + "saptrace";	
		defaultMapLoc.put(logTypes[4],loc);
	}

	public void resetLocsMap()
	{
		mapLoc.clear();	
	}

	/**
	 * Only replaces a key already present; after resetLocsMap or an empty setAllLocs the call has
	 * no effect.
	 */
	public void setLoc(String locKey , String loc)
	{
		if (mapLoc.containsKey(locKey))
		{
			mapLoc.put(locKey,loc);
		}
	}

	/**
	 * Explicit location first; when it is null or empty, the derived default is used. Example:
	 * with no explicit SAPTRACE and home "/oracle/SID", the result is "/oracle/SID/saptrace". A
	 * key in neither map gives null.
	 */
	public String getLoc(String locKey)
	{
		String loc = null;

		if (mapLoc != null)
		{
			loc = mapLoc.get(locKey);
		}
		if ((Utils.isNullEmptyString(loc)) && (defaultMapLoc != null))
		{
			loc = defaultMapLoc.get(locKey);
		}
		return loc;
	}

	/**
	 * Returns a shallow copy, so callers cannot add or remove entries in the internal map.
	 */
	public HashMap<String,String> getAllLogLocs()
	{
		return (HashMap<String,String>)mapLoc.clone();
	}

	public HashMap<String,String> getAllDefaultLogLocs()
	{
		return (HashMap<String,String>)defaultMapLoc.clone();
	}

	/**
	 * Clears first, so null or empty input leaves no explicit locations; keys outside logTypes and
	 * empty values are skipped.
	 */
	public void setAllLocs(HashMap<String,String> locs)
	{
		mapLoc.clear();	
		if (( locs == null) || locs.size() == 0)
		{
			return;
		}

		String loc = null;
		int size = logTypes.length;
		for ( int i = 0 ; i < size ; i++)
		{
			loc = locs.get(logTypes[i]);
			if (!Utils.isNullEmptyString(loc))
			{
				mapLoc.put(logTypes[i] , loc);
			}
		}
	}

	public void setAllAdditEnv(GtAttrList envValueList)
	{
		// The clone is stored, while the BR_EXEC lookup is done on the argument.
		mapEnvObj = ( (envValueList == null) ? null : (GtAttrList)envValueList.clone()) ;

		GtValue brExec = (envValueList == null ? null : 
								envValueList.findSingleValueForAttr("BR_EXEC"));
		isBrExecUsed = ( brExec != null);
	}

	public boolean logMapIsEmpty()
	{
		return ((mapLoc == null) || (mapLoc.size() == 0));
	}

    
	/**
	 * update names of predefined, recognized or blocked parms
	 *
	 *@param nameList -- additional parms' name
	 *@param type -- predefined, recognized or blocked parms
	 */
	public static void updateAdditionalParmsName(Vector<String> nameList, String type)
	{
		// A null or empty name list leaves every list unchanged.
		if (nameList == null || nameList.size() < 1)
		{
			return;
		}

		if (Utils.compare(type, "predefined_parms"))//predefined parms
		{
		 	// 1. Combine snapshot-related parms from global variable
		 	Vector<String> allParmsVec = null;
		    // Copies the caller's names, then adds snapshot names not already present. Example:
		    // [NSR_DEBUG_LEVEL, NSR_MAX_STREAMS] gains the other eleven snapshot names, 13 in all.
		    if(isRecoveryWizard && isSnapshot)
		    {
		    	allParmsVec = new Vector<String>(nameList); 
		    	 //set the non snapshot parms as global variable
		    	nonSnapshotParmsVec = nameList;
		    	
		        for (int i=0; i< snapshotParmsVec.size(); i++)
		        {
		            String tmpStr = snapshotParmsVec.get(i);
		            if (!allParmsVec.contains(tmpStr))
		            {
		                allParmsVec.add(tmpStr);
		            }
		        }
		    }else
		    {
		    	// Outside recovery snapshot mode the array is built from the caller's names only.
		    	allParmsVec = nameList;
		    }
		    
			//2. initialize global variable with non-snapshot and snapshot parms
			predefinedEnvs = new String[allParmsVec.size()];
			allParmsVec.toArray(predefinedEnvs);
		}
		else if (Utils.compare(type, "recognized_parms"))// recognized parms
		{
			// The recognized list is replaced outright, with no merge.
			recognizedEnvs = new String[nameList.size()];
			nameList.toArray(recognizedEnvs);
		}
		else if (Utils.compare(type, "blocked_parms"))// blocked parms
		{
			// Puts the caller's names first, then existing blocked names not yet included, so no
			// earlier blocked name is dropped. Example: blocked [A, B] and list [B, C] give [B, C,
			// A].
			Vector<String> temp = (Vector<String>)nameList.clone();
			int size = (blockedEnvs == null) ? 0 : blockedEnvs.length;

			for (int i=0; i<size; i++)
			{
				if (!temp.contains(blockedEnvs[i]))
				{
					temp.add(blockedEnvs[i]);
				}
			}

			blockedEnvs = new String[temp.size()];
			temp.toArray(blockedEnvs);
		}

		return;
	}//end  ::updateAdditionalParmsName(Vector<String>, String)
}
