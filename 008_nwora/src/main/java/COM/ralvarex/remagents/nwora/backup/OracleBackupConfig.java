package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

//	Holds the Oracle backup configuration and converts it to and from
//	the RAP resource entries
public class OracleBackupConfig
{
//	FIELDS
	private RemoteAgentConfigWizardInteractionApi 	interaction;	//	the wizard
	private OracleRAComm					oraRA				= null;
	

	//	the RMAN script file (nee backup script)
	//	this flag will be turned on if there were changes to the script
	boolean				isEditedRMANScript			= false;
	//	set when the RMAN script has been edited
	boolean				showEditedRMANWarnings		= false;
	//	if the password for the target database is changed, we render a warning
	boolean				showTargetPwdWarning		= true;
	//	if the client password is changed, we render a warning
	boolean				showClientPwdWarning		= true;
	//	if this is an archive log only backup flow
	private boolean			archiveLogOnlyFlow			= false;
	//	if this is an oracle disk backup flow
	private boolean			oracleDiskBackupFlow		= false;
	//	if this is an oracle disk backup(not FRA) for RAC
	private boolean			isRAC				= false;
	//	if OS credentials are used
	private boolean			OSAuthUsed			= false;
	//	by default, backup snapshot only for powersnap flow
	boolean				snapShotBackupOnly			= true;
	//	if this is snapshot flow
	private boolean			isSnapshotSelected			= false;
	private OracleConfigWizardPlugin	plugin				= null;
	//	if this is a typical backup flow
	private boolean			isTypical			= false;

	//	CONSTANTS
	static final String		NEWLINE				= "\n";
	static final String 	COMMENT 			= "# ";
	static final String 	beginLines 			= "oracle {\n";
	static final String 	endLines 			= "}\n";
	private String 			SbtLibraryDefaultParameter 	= null;
	boolean 			snapShotBackupLogs 		= false;
	Vector<String> 			snapableDatafiles 		= new Vector<String>();
	String 				FRA 					= null;
	private boolean			backupSelectionSnapable 	= true;		
	GtAttrList 			treeAllNodes 			= null;	


	//	option sets
	RapVal.RapValEntry		NSRRmanOptions				= null;
	RapVal.RapValEntry		NSRRmanScript				= null;
	RapVal.RapValEntry		NSRnsrnmo					= null;
	RapVal.RapValEntry		NSRInternalOptions			= null;
	//	used for 'catalog/nocatalog' connect
	boolean				useCatalog				= false;
	//	if the RMAN script is a template (no editing performed)
	boolean 			rmanTemplate 				= false;
	//	the name of the RMAN script template; used in the saveset name
	String 				rmanTemplateName 			= null;
	
	//	the RMAN script
	String				rmanScriptText				= null;
	//	the RMAN script when no script was created; this is used on edit only
	String				savedRmanScriptText			= null;
	//	flag to notify RMAN script changed by deDupFlag
	boolean				origDedupFlag				= false;
	//	array to hold physical node names
	Vector<String>			physicalNodes			= new Vector<String>();
	//	array to hold virtual host names
	Vector<String>			virtualHosts			= new Vector<String>();
	//	flag to check if the oracle version is an older one
	boolean				isOlderVersionOracle		= false;

	public boolean			lockBoxCheckFailed		= false;

	//	file locations used when exporting the RMAN script and nsrnmo config
	public String			rmanSaveLoc			= null;
	public String			nsrnmoSaveLoc		= null;
	FsUtils 				fsUtils;

	//	an internal storage for target/catalog credentials
	protected static class OracleCredentials implements Cloneable
	{
		String	username		= null;
		String	password		= null;
		String	net_service		= null;
		String	database		= null;
		String	oracle_home		= null;
		String	oracle_locale	= null;
		String	tns_admin		= null;
		String  rman_connection_file = null;
		String	OS_username		= null;
		String	oracle_sid		= null;
		static final boolean DEFAULT_FRA_ENABLE_STATUS = false;
		boolean FRA_enable_status = DEFAULT_FRA_ENABLE_STATUS;

		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}

		public int hashCode()
		{
			return 42;
		}

		public boolean equals(Object obj)
		{
			if (obj == null			||
				!(obj instanceof OracleCredentials))
			{
				return false;
			}

			OracleCredentials	other	= (OracleCredentials)obj;

			if (Utils.compare(other.username, username)							&&
				Utils.compareCase(other.password, password)						&&
				Utils.compare(other.net_service, net_service)						&&
				Utils.compare(other.database, database)								&&
				Utils.compareCase(other.oracle_home, oracle_home)						&&
				Utils.compare(other.oracle_locale, oracle_locale)					&&
				Utils.compareCase(other.tns_admin, tns_admin)						&&
				Utils.compareCase(other.OS_username, OS_username) && 
				Utils.compareCase(other.oracle_sid, oracle_sid) && 
				(other.FRA_enable_status == FRA_enable_status) && 
				Utils.compare(other.rman_connection_file, rman_connection_file))	 
			{
				return true;
			}
			return false;
		}
	} 

	//	an internal storage for backup objects
	protected static class BackupObjects implements Cloneable
	{
		boolean		backupObject_DB		= false;
		Vector<String>	backupObject_con	= null;
		Vector<String>	backupObject_tbs	= null;
		Vector<String>	backupObject_df		= null;

		public BackupObjects()
		{
			backupObject_con 			= new Vector<String>();
			backupObject_tbs 			= new Vector<String>();
			backupObject_df 				= new Vector<String>();
		}

		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	} //	BackupObject

	//	the basic RMAN options
	protected static class RMANOptionsBasic implements Cloneable
	{
		static final int	NUM_SKIP_OPTIONS						= 3;
		static final int	DEFAULT_NUM_CHANNELS					= 1;
		static final String	DEFAULT_FORMAT							= "%d_%U";
		static final boolean	DEFAULT_BACKUP_CONTROLFILE		= true;
		static final boolean 	DEFAULT_BACKUP_ARCHIVEDLOG			= true;
		static final boolean	DEFAULT_BACKUP_LOGS_DELETE			= false;
		static final boolean	DEFAULT_BACKUP_LOGS_DELETE_ON_TIMESTAMP= false;
		static final boolean	DEFAULT_DELETE_EXPIRED_BACKUPS		= false;
		int				numChannels				= DEFAULT_NUM_CHANNELS;
		String			backupType				= "FULL";
		int				backupLevel				= 0;
		String[]		skipOptions				= null;
		String			backupFormat				= null;
		String			backupTag				= null;
		boolean			backupControlFile		= false;
		boolean 		backupArchivedLog		= false;
		boolean			useFileperset			= false;
		int				filePerSet				= 1;
		boolean			useSectionSize			= false;
		int				sectionSize				= 1;
		boolean			deleteExpiredBackups	= DEFAULT_DELETE_EXPIRED_BACKUPS;
		String			redoLogOpt				= nworaPluginConstants.ORACLE_WIZ_BACKUP_OPT_ALL;
		int				startTimeStamp			=0;
		int				endTimeStamp			=0;
		boolean			deleteLogsAfterDone		=DEFAULT_BACKUP_LOGS_DELETE;
		boolean 		deleteLogsOnTimeStamp 	= DEFAULT_BACKUP_LOGS_DELETE_ON_TIMESTAMP;
		int				deleteLogsTimeStamp		=0;

		public RMANOptionsBasic()
		{
			skipOptions = new String[NUM_SKIP_OPTIONS];
		}

		public Object clone() throws CloneNotSupportedException
		{
			RMANOptionsBasic	c	= (RMANOptionsBasic)super.clone();

			c.skipOptions = skipOptions.clone();
			return c;
		}

		public int hashCode()
		{
			return 42;
		}

		public boolean equals(Object obj)
		{
			if (obj == null			||
				!(obj instanceof RMANOptionsBasic))
			{
				return false;
			}

			RMANOptionsBasic	other	= (RMANOptionsBasic)obj;

			if ((other.numChannels != numChannels)							||
				(!other.backupType.equalsIgnoreCase(backupType))					||
				(other.backupLevel != backupLevel)								||
				(!Arrays.equals(other.skipOptions, skipOptions))					||
				(!Utils.compareCase(other.backupFormat, backupFormat))				||
				(!Utils.compareCase(other.backupTag, backupTag))					||
				(other.backupControlFile != backupControlFile)					||
				(other.backupArchivedLog != backupArchivedLog)					||
				(other.useFileperset != useFileperset)							||
				(other.useSectionSize != useSectionSize)						||
				(other.deleteExpiredBackups != deleteExpiredBackups))
			{
				return false;
			}

			if ((other.useFileperset && other.filePerSet != filePerSet)			||
				(other.useSectionSize && other.sectionSize != sectionSize))
			{
				return false;
			}

			return true;
		} //	equals

		public boolean equalsArchiveLogFlow(Object obj)
		{
			if (obj == null			||
				!(obj instanceof RMANOptionsBasic))
			{
				return false;
			}

			RMANOptionsBasic	other	= (RMANOptionsBasic)obj;

			if ((other.numChannels != numChannels)							||
				(!other.redoLogOpt.equalsIgnoreCase(redoLogOpt))					||
				(other.startTimeStamp!= startTimeStamp)					||
				(other.endTimeStamp != endTimeStamp)					||
				(other.deleteLogsAfterDone != deleteLogsAfterDone)		||
				(other.deleteLogsOnTimeStamp != deleteLogsOnTimeStamp)	|| 
				(other.deleteLogsTimeStamp != deleteLogsTimeStamp))
			{
				return false;
			}
			else
				return true;

		} //	equalsArchiveLogFlow
	} //	RMANOptionsBasic

	//	the advanced RMAN options
	public static class RMANOptionsAdvanced implements Cloneable
	{
		static final int	NUM_DATA_OPTIONS	= 3;
		boolean		aes_encryption		= false;
		boolean 	checksum			= false;
		boolean 	compression			= false;
		GtAttrList	otherOptions		= null;
		
		public RMANOptionsAdvanced()
		{
			otherOptions = new GtAttrList();
		}

		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}

		public int hashCode()
		{
			return 42;
		}

		public boolean equals(Object obj)
		{
			if (obj == null			||
				!(obj instanceof RMANOptionsAdvanced))
			{
				return false;
			}

			RMANOptionsAdvanced	other	= (RMANOptionsAdvanced)obj;

			if (other.aes_encryption != aes_encryption						||
				other.checksum != checksum							||
				other.compression != compression						||
				(other.otherOptions != otherOptions							&&
				 (other.otherOptions == null							||
				  !other.otherOptions.equals(otherOptions))))
			{
				return false;
			}

			return true;
		}
	} //	RMANOptionsAdvanced

	//	nsrnmo options
	protected static class nsrnmoOptions implements Cloneable
	{
		String	pre		= null;
		String	post	= null;
		GtAttrList	advEnv	= null;
		HashSet<String>	preDefinedParms	= null; //	to map Advanced parms to NSR options

		public nsrnmoOptions()
		{
			advEnv = new GtAttrList();

			//	initialize the hash of the pre-defined nsrnmo options
			if (preDefinedParms == null)
			{
				preDefinedParms = new HashSet<String>();
				for (int i=0 ; i < EnvironmentOptionPage.filterForRMANScript.length ; i++)
				{
					preDefinedParms.add(EnvironmentOptionPage.filterForRMANScript[i]);
				}
			}
		}

		public Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}

		public int hashCode()
		{
			return 42;
		}

		public boolean equals(Object obj)
		{
			if (obj == null				||
				!(obj instanceof nsrnmoOptions))
			{
				return false;
			}

			nsrnmoOptions	other	= (nsrnmoOptions)obj;

			if (!Utils.compareCase(other.pre, pre)									||
				!Utils.compareCase(other.post, post)								||
				(other.advEnv != advEnv											&&
				 (other.advEnv == null											||
				  !other.advEnv.equals(advEnv))))
			{
				return false;
			}
			return true;
		}
	} //	nsrnmoOptions
	
	//	allowed nsrnmo options to store to RAP
	private final String[] NSRRMANOptionsParms = 
	{
		"ORACLE_SID", 			//	target oracle sid
		"DB_NAME", 			//	target db name
		"DB_INSTANCE", 			//	target instance
		"DB_USER", 			//	target username
		"DB_PASSWORD", 			//	target password
		"CAT_INSTANCE",			//	catalog instance
		"CAT_USER",			//	catalog username
		"CAT_PASSWORD",			//	catalog password
		"BKUP_DB", 			//	database backup
		"BKUP_TBS", 			//	tablespace backup
		"BKUP_DF", 			//	datafile backup
		"BKUP_CON", 			//	container backup
		"NUM_CHANNELS", 		//	number of channels
		"BKUP_TYPE", 			//	backup type
		"BKUP_LEVEL", 			//	backup level
		"SKIP_OPTIONS", 		//	skip options
		"BKUP_FORMAT", 			//	backup format
		"BKUP_TAG", 			//	backup tag
		"INCLUDECF", 			//	include controlfile
		"INCLUDEARCH", 			//	include archive log
		"FILESPERSET", 			//	files per set
		"NSR_DEBUG_FILE",
		"NSR_DEBUG_LEVEL",
		"NSR_AES_ENCRYPTION",
		"NSR_CHECKSUM",
		"NSR_COMPRESSION",
		"NSR_PARMS", 			//	laundry list
		"ORACLE_DELETE_EXPIRED_BACKUPS",
	};

	//	allowed predefined nsrnmo parameters to store to RAP
	private final String[] NSRnsrnmoParms = 
	{
		"PRECMD",			//	pre-command
		"POSTCMD", 			//	post-command
		"NSR_RMAN_ARGUMENTS", 	//	used for RMAN specific variables
		"NSR_INCR_EXPIRATION",
		"NSR_BUNDLING",
		"NLS_LANG",			//	oracle locale
		"NSR_SB_DEBUG_FILE", 	//	debug setting
		"ENV", 				//	laundry list
	};
	
	//	allowed nsrnmo RMAN Script parms
	private final String[] NSRRMANParms = 
	{
		"RMAN_SCRIPT",
		"RMAN_SCRIPT_TEMPLATE"
	};

	//	CTOR
	//	initializes the backup dialog
	public OracleBackupConfig(RemoteAgentConfigWizardInteractionApi interaction, OracleConfigWizardPlugin oraCfgPlugin, OracleRAComm raHandler)
	{
		this.interaction = interaction; 
		fsUtils = new FsUtils(interaction);


		if (interaction.isCreate())
		{	
			//	get the new set of option records
			NSRRmanOptions			= new RapVal.RapValEntry("RMAN", "NSR Oracle RMAN");
			NSRRmanScript			= new RapVal.RapValEntry("RMAN Script", "NSR Oracle RMAN Script");
			NSRnsrnmo				= new RapVal.RapValEntry("nsrnmo", "NSR Oracle nsrnmo");
			NSRInternalOptions		= new RapVal.RapValEntry("Oracle Internal Options", "NSR Oracle Internal Options");

		}
		oraRA = raHandler;
		this.plugin = oraCfgPlugin;
		try	// PowerSnap flow check
		{
			this.isSnapshotSelected = interaction.isPowersnapClient();	// assign flag
		}
		catch (Exception e)
		{
			// keep the default (no snapshot flow)
		}
	} //	OracleBackupConfig

	//	set the target credentials
	public void setTargetCredentials(OracleCredentials cred)
	{
		NSRRmanOptions.setValue("ORACLE_HOME", cred.oracle_home);
		//	if the value is null, remove the entry instead of storing a null value
		if(NSRRmanOptions.containsKey("TNS_ADMIN") && cred.tns_admin == null)
			NSRRmanOptions.remove("TNS_ADMIN");
		else
			NSRRmanOptions.setValue("TNS_ADMIN", cred.tns_admin);
		if(NSRRmanOptions.containsKey("DB_USER") && cred.username == null)	
			NSRRmanOptions.remove("DB_USER");
		else
			NSRRmanOptions.setValue("DB_USER", cred.username);
		if(NSRRmanOptions.containsKey("DB_NAME") && cred.database == null) 
			NSRRmanOptions.remove("DB_NAME");
		else
			NSRRmanOptions.setValue("DB_NAME", cred.database);

		if(NSRRmanOptions.containsKey("DB_INSTANCE") && cred.net_service == null) 
			NSRRmanOptions.remove("DB_INSTANCE");
		else NSRRmanOptions.setValue("DB_INSTANCE", cred.net_service);

		NSRnsrnmo.setValue("NLS_LANG", cred.oracle_locale);
		if(NSRRmanOptions.containsKey("RMAN_CONNECTION_FILE") && cred.rman_connection_file == null) 
			NSRRmanOptions.remove("RMAN_CONNECTION_FILE");
		else  
			NSRRmanOptions.setValue("RMAN_CONNECTION_FILE", cred.rman_connection_file);
		if(NSRRmanOptions.containsKey("OS_USER") && cred.OS_username == null)
			NSRRmanOptions.remove("OS_USER");
		else
			NSRRmanOptions.setValue("OS_USER", cred.OS_username);

		if(NSRRmanOptions.containsKey("ORACLE_SID") && cred.oracle_sid == null)
			NSRRmanOptions.remove("ORACLE_SID");
		else 
			NSRRmanOptions.setValue("ORACLE_SID", cred.oracle_sid);

		if(NSRRmanOptions.containsKey("ORACLE_FRA_DISK_BACKUPS") && cred.OS_username ==
				null && cred.rman_connection_file == null)
			NSRRmanOptions.remove("ORACLE_FRA_DISK_BACKUPS");
		else 
			NSRRmanOptions.setValue("ORACLE_FRA_DISK_BACKUPS", new Boolean(cred.FRA_enable_status).toString());

		//	set the values to the OracleRAComm for (password) caching
		oraRA.setTargetCredentialsandChangedFlag(cred);
	} 

	public void setFRAStatus(boolean value, OracleCredentials cred)
	{
		cred.FRA_enable_status = value;
		NSRRmanOptions.setValue("ORACLE_FRA_DISK_BACKUPS", new Boolean(value).toString());
	}
	//	get the target credentials
	public OracleCredentials getTargetCredentials()
	{
		String val = null;
		OracleCredentials result = new OracleCredentials();

		result.oracle_home = NSRRmanOptions.getFirstValue("ORACLE_HOME");
		result.tns_admin = NSRRmanOptions.getFirstValue("TNS_ADMIN");
		result.username = NSRRmanOptions.getFirstValue("DB_USER");
		result.net_service = NSRRmanOptions.getFirstValue("DB_INSTANCE");
		result.database = NSRRmanOptions.getFirstValue("DB_NAME");
		result.rman_connection_file = NSRRmanOptions.getFirstValue("RMAN_CONNECTION_FILE");
		result.OS_username = NSRRmanOptions.getFirstValue("OS_USER");

		result.oracle_sid = NSRRmanOptions.getFirstValue("ORACLE_SID");

		val = NSRRmanOptions.getFirstValue("ORACLE_FRA_DISK_BACKUPS");
		if(val != null)
			result.FRA_enable_status = new Boolean(val).booleanValue();

		result.oracle_locale = NSRnsrnmo.getFirstValue("NLS_LANG");
		result.password = oraRA.getTargetPasswd();

		return result;
	}

	//	remove the target credentials
	public void removeDatabaseCredentials(OracleCredentials cred)
	{
		NSRRmanOptions.removeValues("DB_USER");
		NSRRmanOptions.removeValues("DB_INSTANCE");
		NSRRmanOptions.removeValues("RMAN_CONNECTION_FILE");
		oraRA.removeTargetCredentials();
	}

	//	remove the OS credentials
	public void removeOSCredentials()
	{
		NSRRmanOptions.removeValues("OS_USER");
		NSRRmanOptions.removeValues("ORACLE_SID");
		oraRA.removeOSCredentials();
	}

	//	set the catalog credentials
	public void setCatalogCredentials(OracleCredentials cred)
	{
		useCatalog = true;
		NSRRmanOptions.setValue("CAT_USER", cred.username);
		NSRRmanOptions.setValue("CAT_INSTANCE", cred.net_service);

		//	set the values to the OracleRAComm for (password) caching
		oraRA.setCatalogCredentialsandChangedFlag(cred.username, cred.password, cred.net_service);
	} 

	//	remove the catalog credentials
	public void removeCatalogCredentials()
	{
		useCatalog = false;
		NSRRmanOptions.removeValues("CAT_USER");
		NSRRmanOptions.removeValues("CAT_INSTANCE");

		oraRA.removeCatalogCredentials();
	} 

	//	get the catalog credentials
	public OracleCredentials getCatalogCredentials()
	{
		OracleCredentials	result	= new OracleCredentials();

		result.username = NSRRmanOptions.getFirstValue("CAT_USER");
		result.net_service = NSRRmanOptions.getFirstValue("CAT_INSTANCE");

		if (result.username == null ||
				result.net_service == null)
		{
			useCatalog = false;
		}
		else
		{
			//	retrieve cached password
			result.password = oraRA.getCatalogPasswd();
			useCatalog = true;
		}
		return result;
	}

	//	reset backup objects
	public void resetBackupObjects()
	{
		NSRRmanOptions.removeValues("BKUP_DB"); 
		NSRRmanOptions.removeValues("BKUP_CON");
		NSRRmanOptions.removeValues("BKUP_TBS");
		NSRRmanOptions.removeValues("BKUP_DF");
	}

	//	sets a selected backup object
	public void setBackupObjects(String object_type, String object_name)
	{
		boolean		backupObject_DB	= true;

		if (object_type.equalsIgnoreCase("database"))
		{
			backupObject_DB = true;
			NSRRmanOptions.setValue("BKUP_DB", "true");
		}
		else
		{
			backupObject_DB = false;
			NSRRmanOptions.setValue("BKUP_DB", "false");
		}

		if (object_type.equalsIgnoreCase("tablespace"))
		{
			NSRRmanOptions.addValue("BKUP_TBS", object_name);
		}
		else if (object_type.equalsIgnoreCase("datafile"))
		{
			NSRRmanOptions.addValue("BKUP_DF", object_name);
		}
		else if (object_type.equalsIgnoreCase("container"))
		{
			NSRRmanOptions.addValue("BKUP_CON", object_name);
		}
	}

	//	get all backup objects
	public BackupObjects getBackupObjects()
	{
		BackupObjects	result	= new BackupObjects();
		String		value	= NSRRmanOptions.getFirstValue("BKUP_DB");

		if (value != null)
		{
			result.backupObject_DB = value.equalsIgnoreCase("true");
		}

		//	if the database was selected as backup object,
		//	there is no need to list anything else

		if (result.backupObject_DB == false)
		{
			Set<String>	tbs_set;
			Set<String>	df_set;
			Set<String>	con_set;
			String		str;
			Iterator<String>	iter;

			tbs_set	= NSRRmanOptions.getValues("BKUP_TBS");
			df_set	= NSRRmanOptions.getValues("BKUP_DF");
			con_set = NSRRmanOptions.getValues("BKUP_CON");
			if (tbs_set != null && !tbs_set.isEmpty())
			{
				for (iter = tbs_set.iterator() ; iter.hasNext() ; )
				{
					str = iter.next();
					result.backupObject_tbs.add(str);
				}
			}

			if (df_set != null && !df_set.isEmpty())
			{
				for (iter = df_set.iterator() ; iter.hasNext() ; )
				{
					str = iter.next();
					result.backupObject_df.add(str);
				}
			}

			if (con_set != null && !con_set.isEmpty())
			{
				for (iter = con_set.iterator() ; iter.hasNext() ; )
				{
					str = iter.next();
					result.backupObject_con.add(str);
				}
			}			
		}

		return result;
	}

	//	Walk through the selected tree nodes and return a list of
	//	datafiles based on the current node selection.
	public Vector<String> getSelectedDatafileList()
	{
		GtAttrList	al					= getCachedTreeAllNodes();
		BackupObjects	bobjs				= null;
		Vector<String> 	selectedTbs 		= null;
		Vector<String> 	selectedCons 		= null;
		Vector<String> 	selectedConsOrTbs	= null;
		Vector<String>	datafiles			= null;

		//	without a cached tree, fall back to the list of all datafiles
		if (al == null)
		{
			return getAllDatafileList(al);
		}
		bobjs = getBackupObjects();
		if (bobjs == null)
		{
			return null;
		}

		GtValueList	vl = al.getValueListForAttr("children");
		if (vl == null)
		{
			return null;
		}

		//	if 'database' is the selected object, just return
		//	all datafiles

		if (bobjs.backupObject_DB == true)
		{
			return getAllDatafileList(al);
		}

		datafiles = bobjs.backupObject_df;
		if (datafiles != null && datafiles.size() > 0)
		{
			return datafiles;
		}			

		datafiles = new Vector<String>();
		selectedTbs = bobjs.backupObject_tbs;
		selectedCons = bobjs.backupObject_con;
		selectedConsOrTbs = selectedTbs != null && !selectedTbs.isEmpty() ? 
				selectedTbs : selectedCons;


		for (String selectedName : selectedConsOrTbs)
		{
			for (GtValue iter : vl)
			{
				GtAttrList		iter_al	= iter.getAttrListValue();
				if (iter_al == null)
				{
					continue;
				}

				GtValue	iter_val	= null;

				iter_val = iter_al.getSingleValueForAttr("name");
				if (iter_val == null)
				{
					continue;
				}

				String	iter_name = iter_val.getStringValue();
				if (iter_name == null ||
						!iter_name.equals(selectedName))
				{
					continue;
				}

				GtValueList	df_list = iter_al.getValueListForAttr("children");
				if (df_list == null)
				{
					continue;
				}

				for (GtValue df_iter : df_list)
				{
					GtAttrList	df_al = df_iter.getAttrListValue();
					if (df_al == null)
					{
						continue;
					}

					GtValue	df_val = null;
					//	PowerSnap - if datafile has different name from where it is located, return real path location
					if (this.isSnapshotSelected())
					{
						df_val = df_al.getSingleValueForAttr("real_name");
						if (df_val == null)
						{
							df_val = df_al.getSingleValueForAttr("name");
						}
					}
					else	//	not PowerSnap
					{
						df_val = df_al.getSingleValueForAttr("name");
					}

					if (df_val == null)
					{
						continue;
					}

					datafiles.add(df_val.getStringValue());
				} //	iterating over all datafiles in the tablespace/container
			} //	iterating over all tablespaces/containers
		} //	iterating over the list of selected tablespace/container names

		return datafiles;
	} //	getSelectedDatafileList

	//	build a datafile list from all nodes in the authorization
	//	view as given to us be the OracleRA remote agent.
	public Vector<String> getAllDatafileList(GtAttrList allNodes)
	{
		Vector<String>	datafiles	= new Vector<String>();

		if (allNodes == null)
		{
			try
			{
				allNodes = oraRA.listVisibilityObjects();
			}

			catch (Exception e)
			{
				GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
				return datafiles;
			}
		}

		if (allNodes == null)
		{
			return datafiles;
		}

		GtValueList	nodes	= allNodes.getAttr("children").getValueList();
		String		con_or_tbs_name	= null;
		String		dfname	= null;

		//	First, get all tablespace/container names, then
		//	iterate again to retrieve all datafile names in an
		//	array list

		if (nodes != null && nodes.size() > 0)
		{
			//	walk through all children (could be tablespace or
			//	container)
			for (int i=0 ; i < nodes.size() ; i++)
			{
				GtAttrList	al	= nodes.valueAt(i).getAttrListValue();

				con_or_tbs_name = al.getSingleValueForAttr("name").getStringValue();
				Debug.println(2, "getting datafiles for: " + con_or_tbs_name);

				//	retrieve datafiles for this tablespace/
				//	container
				GtValueList	children	= al.getValueListForAttr("children");
				if (children != null && children.size() > 0)
				{
					for (int j=0 ; j < children.size() ; j++)
					{
						GtAttrList	al2	= children.valueAt(j).getAttrListValue();
						// Powersnap support
						if (this.isSnapshotSelected())
						{
							// For powersnap flow real_name attr shall be used as snap=able datafile name
							if (al2.getSingleValueForAttr("real_name") != null)
								dfname = al2.getSingleValueForAttr("real_name").getStringValue();	
							else
								dfname = al2.getSingleValueForAttr("name").getStringValue();
						}
						else
							dfname = al2.getSingleValueForAttr("name").getStringValue();
						Debug.println(2, "getting datafile: " +  dfname);
						datafiles.add(dfname);
					}
				}
			}
		}

		return datafiles;
	} //	getAllDatafileList

	//	This method perform the associations of the following :
	//	Snapable datafiles and their actual locations to be included in power snap
	public void setSnapableDatafileInfo(Vector<String> snappableNames,Vector<String> nonSnappableNames)
	{
		Debug.println(6, "Snappable info:" + snappableNames);
		Debug.println(6, "non-Snappable info:" + nonSnappableNames);
		snapableDatafiles = snappableNames;
	}

	//	This method gets the FRA value (if any) . Basically used only for typical backup
	public void getArchDest()
	{
		FRA = null;
		if (this.snapShotBackupLogs)
		{
			FRA = oraRA.get_arch_dest(this.isTypical); 
		}
	}

	//	This method gets datafile names (real locations mostly) that go into a power snap set
	public Vector<String> getSnapableDatafile()
	{
		if (this.isTypical && this.isSnapshotSelected)
		{
			// For typical backup fetch FRA from the RAclient node
			getArchDest();
		}
		
		// if there are no snapable files in snaapbleDatafiles, (fallback condition), create a new Vector object to get away from NULL exception
		if (null == snapableDatafiles)
		{
			snapableDatafiles = new Vector<String>();
		}
		// if FRA != NULL and, not yet added to snapableDatafiles, then add FRA to snapableDatafiles
		if(null != FRA && ! snapableDatafiles.contains(FRA))
		{
			snapableDatafiles.add(FRA);
		} 
		
		return snapableDatafiles;
	} //	getSnapableDatafile
	
	//	This method perform the following :
	//	build a redolog file list from all nodes in the authorization
	//	view as given to us be the OracleRA remote agent.
	public Vector<String> getRedoLogfileList()
	{
		Vector<String>	redoLogFiles	= new Vector<String>() ;
		GtAttrList	redoLogfileNodes = null;

		try
		{
			redoLogfileNodes = oraRA.getRedoLogfiles();
		}
		catch (Exception e)
		{
			GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
			return redoLogFiles;
		}

		GtAttr	attr	= redoLogfileNodes.findAttr("redo_log_group");
		Enumeration<GtValue> elems = attr.getValueList().elements();
		while (elems.hasMoreElements())
		{
			GtValue val = elems.nextElement();
			Enumeration<GtValue>	paths	= val.getAttrListValue().findAttr("redo_log_path_list").getValueList().elements();

			while (paths.hasMoreElements())
			{
				String	fName	= paths.nextElement().getStringValue();
				redoLogFiles.add(fName);
			}
		}

		return redoLogFiles;
	}

	//	This method perform the following :
	//	build a contolfile list from all nodes in the authorization
	//	view as given to us be the OracleRA remote agent.
	public Vector<String> getControlfileList()
	{
		Vector<String>	controlfiles		= new Vector<String>();
		GtAttrList	controlfileNodes	= null;

		try
		{
			controlfileNodes = oraRA.getControlfiles();
		}
		catch (Exception e)
		{
			GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
			return controlfiles;
		}

		GtAttr	attr	= controlfileNodes.findAttr("control_file_info_list");
		Enumeration<GtValue> elems = attr.getValueList().elements();
		while (elems.hasMoreElements())
		{
			GtValue	val = elems.nextElement() ;
			GtValue fName_vl = val.getAttrListValue().findSingleValueForAttr("name");
			if (fName_vl !=null)
			{
				String	fName	= fName_vl.getStringValue();
				controlfiles.add(fName);
			}
		}

		return controlfiles;
	}

	//	From the list of complete paths (volumes/folders /filer) recpsectively return the locations 
	//	returned  by getLocations() will be UNC path in windows, mount-point for LVM in Solaris / Unix,
	//	and the disk group for ASM named files.
	public Vector<String> getLocations(Vector<String> paths)
	{
		Vector<String> 	locations = new Vector<String>();
		
		// get and add the Location belonging to the paths supplied, into the vector 'locations'
		if (paths != null && !paths.isEmpty())
		{
			for (String path : paths)
			{
				String location = null;
				int prefix_last_index = 0;
				
				try
				{
					if (path.startsWith("+"))	// ASM
					{
						location = path.substring(0, path.indexOf("/"));
					}
					
					else if (path.startsWith("\\\\"))
					{
						location = path;
					}
					
					// below condition to check for NFS mounts
					else if (path.lastIndexOf(".") < path.lastIndexOf(fsUtils.getPathSep()))	// NFS mounted path or  path without filename at last
					{
						location = path;
					}

					else if (fsUtils.isWindowOS())	// ntfs
					{
						prefix_last_index = path.indexOf(fsUtils.getPathSep(), 0);
						location = path.substring(0, prefix_last_index);
					}
					else	// everything else: LVM
					{
						location = path;
					}
				}
				catch (Exception e)
				{
					// the path is skipped if no location can be derived
				}
				
				if (location != null && !locations.contains(location))
				{
					locations.add(location);
				}
			}
		}
		
		return locations;
	}

	// Pick 2 locations from either list and check if they represent the same location
	// returns a boolean to indicate if both represent the same location
	public boolean foundMatchingLocations(Vector<String> locationsA, Vector<String> locationsB)
	{
		boolean match = false;
		
		if ((locationsA != null && !locationsA.isEmpty()) && (locationsB != null && !locationsB.isEmpty()))
		{
			fsUtils = new FsUtils(interaction);
			//	Parse Datafiles / redologs / controlfiles Locations of Database and determine, if found atleast one common location
			for (String locationA : locationsA)
			{
				if (this.shouldComparePathByName(locationA))	// ASM or NFS or mount point
				{
					for (String locationB : locationsB)
					{
						if (this.shouldComparePathByName(locationB))	// ASM or NFS or mount point
						{
							try
							{
								if (fsUtils.isWindowOS())
									match = locationA.equalsIgnoreCase(locationB);
								else
									match = locationA.equals(locationB);
							}
							catch(Exception e)
							{
								// never mind
							}
									
						}
						else // locationB shall be compared by dev-id
							// do NOT do anything here -- since it will never return TRUE
							;

						if (match) break;
					}
				}
				else	// locationA shall be compared by dev-id
				{
					int locationADeviceNum = fsUtils.getNodeDeviceNum(locationA);	// get its dev-id

					for (String locationB : locationsB)
					{
						if (this.shouldComparePathByName(locationB))	// ASM or NFS or mount point
							// do NOT do anything here -- since it will never return TRUE
							;
						else	// locationB shall also be compared by dev-id
						{
							int locationBDeviceNum = fsUtils.getNodeDeviceNum(locationB);	// get its dev-id
							match = (locationADeviceNum == locationBDeviceNum);	// compare the dev-id
						}
						
						if (match) break;	// break at the earliest match
					}
				}
					
				if (match) break;	// break at the earliest match
			}
		}
		return match ;
	}

	// flag that tells weather a path shall be compared on grounds of
	// (a) name itself or (b) device-id
	public boolean shouldComparePathByName(String path)
	{
		fsUtils = new FsUtils(interaction);		
		try
		{
			if (path.startsWith("+") || path.startsWith("\\\\") || path.lastIndexOf(".") < path.lastIndexOf(fsUtils.getPathSep()) || fsUtils.isWindowOS())
				return true;
			else
				return false;
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	
	//	set the RMAN options
	public void setRMANOptions(RMANOptionsBasic options)
	{
		NSRRmanOptions.setValue("NUM_CHANNELS", new Integer(options.numChannels).toString());
		NSRRmanOptions.setValue("BKUP_TYPE", options.backupType);
		NSRRmanOptions.setValue("BKUP_LEVEL", new Integer(options.backupLevel).toString());
		NSRRmanOptions.removeValues("SKIP_OPTIONS");
		for (int i=0 ; i < RMANOptionsBasic.NUM_SKIP_OPTIONS ; i++)
		{
			if (options.skipOptions[i] != null		&&
					options.skipOptions[i].length() > 0)
			{
				NSRRmanOptions.addValue("SKIP_OPTIONS", options.skipOptions[i]);
			}
		}

		if (options.backupFormat != null)
		{
			NSRRmanOptions.setValue("BKUP_FORMAT", options.backupFormat);
		}
		else
		{
			NSRRmanOptions.removeValues("BKUP_FORMAT");
		}

		if (options.backupTag != null)
		{
			NSRRmanOptions.setValue("BKUP_TAG", options.backupTag);
		}
		else
		{
			NSRRmanOptions.removeValues("BKUP_TAG");
		}

		NSRRmanOptions.setValue("INCLUDECF", new Boolean(options.backupControlFile).toString());
		NSRRmanOptions.setValue("INCLUDEARCH", new Boolean(options.backupArchivedLog).toString());

		if (options.useFileperset)
		{
			NSRRmanOptions.setValue("FILESPERSET", new Integer(options.filePerSet).toString());
		}
		else
		{
			NSRRmanOptions.removeValues("FILESPERSET");
		}
		if (options.useSectionSize)
		{
			NSRRmanOptions.setValue("SECTION_SIZE", new Integer(options.sectionSize).toString());
		}
		else
		{
			NSRRmanOptions.removeValues("SECTION_SIZE");
		}	
		if (options.redoLogOpt!= null)
		{
			NSRRmanOptions.setValue("BACKUP_LOG_OPT", options.redoLogOpt);
			if (options.redoLogOpt.equalsIgnoreCase(nworaPluginConstants.ORACLE_WIZ_BACKUP_TIME_OPT_TIMESTAMP))
			{
				NSRRmanOptions.setValue("BACKUP_LOG_OPT_TIMESTAMP_START", new Integer(options.startTimeStamp).toString());
				NSRRmanOptions.setValue("BACKUP_LOG_OPT_TIMESTAMP_END",   new Integer(options.endTimeStamp).toString());
			}
			else
			{
				NSRRmanOptions.removeValues("BACKUP_LOG_OPT_TIMESTAMP_START");
				NSRRmanOptions.removeValues("BACKUP_LOG_OPT_TIMESTAMP_END");
			}
		}
		NSRRmanOptions.setValue("DELETE_LOGS", new Boolean(options.deleteLogsAfterDone).toString());
		if (options.deleteLogsAfterDone)
			NSRRmanOptions.setValue("DELETE_LOGS_ON_TIMESTAMP",	new Boolean(options.deleteLogsOnTimeStamp).toString());
		else
			NSRRmanOptions.removeValues("DELETE_LOGS_ON_TIMESTAMP");
		if (options.deleteLogsOnTimeStamp)
			NSRRmanOptions.setValue("DELETE_LOGS_TIMESTAMP", new Integer(options.deleteLogsTimeStamp).toString());
		else
			NSRRmanOptions.removeValues("DELETE_LOGS_TIMESTAMP");
		NSRRmanOptions.setValue("ORACLE_DELETE_EXPIRED_BACKUPS", new Boolean(options.deleteExpiredBackups).toString());

	} //	setRMANOptions

	//	get the RMAN options (basic)
	public RMANOptionsBasic getRMANOptions()
	{
		String val = null;
		String val_start=null;
		String val_end=null;

		RMANOptionsBasic	result	= new RMANOptionsBasic();
		val = NSRRmanOptions.getFirstValue("NUM_CHANNELS");
		if (val != null)
		{
			result.numChannels = new Integer(val).intValue();
		}
		val = NSRRmanOptions.getFirstValue("BKUP_TYPE");
		if (val != null)
		{
			result.backupType = val;
		}
		val = NSRRmanOptions.getFirstValue("BKUP_LEVEL");
		if (val != null)
		{
			result.backupLevel = new Integer(val).intValue();
		}

		//	consolidate all skipOptions values into a string array
		Set		values	= NSRRmanOptions.getValues("SKIP_OPTIONS");
		if (values != null)
		{
			int	index	= 0;
			Iterator<String>	iter	= values.iterator();

			while (iter.hasNext() && index < result.skipOptions.length)
			{
				result.skipOptions[index++] = iter.next();
			}
		}

		result.backupFormat = NSRRmanOptions.getFirstValue("BKUP_FORMAT");
		result.backupTag = NSRRmanOptions.getFirstValue("BKUP_TAG");

		val = NSRRmanOptions.getFirstValue("INCLUDECF");
		if (val != null)
		{
			result.backupControlFile = new Boolean(val).booleanValue();
		}

		val = NSRRmanOptions.getFirstValue("INCLUDEARCH");
		if (val != null)
		{
			result.backupArchivedLog = new Boolean(val).booleanValue();
		}

		val = NSRRmanOptions.getFirstValue("FILESPERSET");
		if (val != null)
		{
			result.filePerSet = new Integer(val).intValue();
			result.useFileperset = true;
		}

		val = NSRRmanOptions.getFirstValue("SECTION_SIZE");
		if (val != null)
		{
			result.sectionSize = new Integer(val).intValue();
			result.useSectionSize = true;
		}

		val = NSRRmanOptions.getFirstValue("DELETE_LOGS");
		if (val != null)
		{
			result.deleteLogsAfterDone = new Boolean(val).booleanValue();
		}

		val = NSRRmanOptions.getFirstValue("BACKUP_LOG_OPT");
		if (val != null)
		{
			result.redoLogOpt = val;

			if (val.equalsIgnoreCase(nworaPluginConstants.ORACLE_WIZ_BACKUP_TIME_OPT_TIMESTAMP))
			{
				val_start = NSRRmanOptions.getFirstValue("BACKUP_LOG_OPT_TIMESTAMP_START");
				if (val_start != null)
					result.startTimeStamp = new Integer(val_start).intValue();

				val_end = NSRRmanOptions.getFirstValue("BACKUP_LOG_OPT_TIMESTAMP_END");
				if (val_end != null)
					result.endTimeStamp = new Integer(val_end).intValue();
			}
		}

		if (result.deleteLogsAfterDone)
		{
			val = NSRRmanOptions.getFirstValue("DELETE_LOGS_ON_TIMESTAMP");
			if (val != null)
				result.deleteLogsOnTimeStamp = new Boolean(val).booleanValue();
		}

		if (result.deleteLogsOnTimeStamp)
		{
			val = NSRRmanOptions.getFirstValue("DELETE_LOGS_TIMESTAMP");
			if (val != null)
				result.deleteLogsTimeStamp = new Integer(val).intValue();
		}

		val = NSRRmanOptions.getFirstValue("ORACLE_DELETE_EXPIRED_BACKUPS");
		if (val != null)
		{
			result.deleteExpiredBackups = new Boolean(val).booleanValue();
		}

		return result;
	} //	getRMANOptions

	//	set the RMAN (advanced) options
	//	this makes the assumption that if some attribute is modified, it will always
	//	provide the full list of currently set options; if not, stale options will
	//	be used which is probably not intended
	public void setRMANOptionsAdvanced(GtAttrList advOptions)
	{
		NSRRmanOptions.removeValues("NSR_PARMS");

		if (advOptions != null)
		{
			Enumeration<GtAttr>	e	= advOptions.elements();
			while (e.hasMoreElements())
			{
				GtAttr	attr	= e.nextElement();
				// we expect a single value for this attribute!
				GtValue val = attr.getValueList().getFirstValue();

				if (attr.getName() == null	||
						val == null)
				{
					continue;
				}
				// build and set the token for the current individual options
				String	token	= attr.getName() + "=" + val.getStringValue();

				NSRRmanOptions.addValue("NSR_PARMS", token);
			}
		}
	}

	//	get NSR_PARMS as a set
	public Set<String> getRMANOptionsAdvancedAsSet()
	{
		return	NSRRmanOptions.getValues("NSR_PARMS");
	}

	//	get the default SBT_LIBRARY parameter for the client OS
	public String getRMANSbtLibraryDefaultParameter()
	{
		String	OSType;
		try
		{
			OSType = fsUtils.getOSType();
			if (OSType.equalsIgnoreCase("AIX"))
				SbtLibraryDefaultParameter = "SBT_LIBRARY=/usr/lib/libnsrora.a(shr.o)";
			else if (OSType.equalsIgnoreCase("HPIA64"))
				SbtLibraryDefaultParameter = "SBT_LIBRARY=/usr/lib/libnsrora.so";
			else if (OSType.equalsIgnoreCase("HPPA"))
				SbtLibraryDefaultParameter = "SBT_LIBRARY=/usr/lib/libnsrora.sl";
			else if (OSType.equalsIgnoreCase("Linux"))
				SbtLibraryDefaultParameter = "SBT_LIBRARY=/usr/lib/libnsrora.so";
			else if (OSType.equalsIgnoreCase("Solaris"))
				SbtLibraryDefaultParameter = "SBT_LIBRARY=/usr/lib/libnsrora.so";
			else if (OSType.equalsIgnoreCase("Windows"))
				SbtLibraryDefaultParameter = "SBT_LIBRARY=C:\\PROGRA~1\\EMCNET~1\\nsr\\bin\\orasbt.dll";
			else 
				SbtLibraryDefaultParameter = "";
		}
		catch(Exception e)
		{
			SbtLibraryDefaultParameter = "";
		}
		return SbtLibraryDefaultParameter;
	}

	//	split comma separated NSR_PARMS values into individual entries
	public void tokenizeRMANAdvancedOptions()
	{
		if ( NSRRmanOptions == null )
			return;

		Set nsrParms = NSRRmanOptions.getValues("NSR_PARMS");
		if ( nsrParms == null )
			return;

		NSRRmanOptions.removeValues("NSR_PARMS");
		String str;
		for ( Iterator iter = nsrParms.iterator(); iter.hasNext(); )
		{
			str = (String)iter.next();
			String[] tokens = str.split(",");
			if ( tokens == null )
				continue;

			for ( int i = 0 ; i < tokens.length ; i++ )
			{
				NSRRmanOptions.addValue("NSR_PARMS", tokens[i].trim());
			}
		}
	}

	public RMANOptionsAdvanced getRMANOptionsAdvanced()
	{
		Set nsrParms = NSRRmanOptions.getValues("NSR_PARMS");
		if ( nsrParms == null )
			return null;

		RMANOptionsAdvanced result		= new RMANOptionsAdvanced();
		Iterator iter = null;
		String str;
		String[] tokens = null;
		for ( iter = nsrParms.iterator() ; iter.hasNext() ; )
		{
			str = (String)iter.next();
			tokens = str.split("=");
			if ( tokens != null && tokens.length == 2 )
			{
				if ( tokens[0].equalsIgnoreCase("NSR_AES_ENCRYPTION") )
					result.aes_encryption = new Boolean(tokens[1]).booleanValue();
				else if ( tokens[0].equalsIgnoreCase("NSR_CHECKSUM") )
					result.checksum = new Boolean(tokens[1]).booleanValue();
				else if ( tokens[0].equalsIgnoreCase("NSR_COMPRESSION") )
					result.compression = new Boolean(tokens[1]).booleanValue();
				else
					result.otherOptions.add(new GtAttr(tokens[0], new GtValue(tokens[1])));
			}
		}
		return result;
	} //	getRMANOptionsAdvanced

	//	set the pre/post scripts
	public void setnsrnmoOptionsPrePost(nsrnmoOptions options)
	{
		if ( options == null )
			return;

		if ( options.pre != null )
			NSRnsrnmo.setValue("PRECMD", options.pre);
		else
			NSRnsrnmo.removeValues("PRECMD");

		if ( options.post != null )
			NSRnsrnmo.setValue("POSTCMD", options.post);
		else
			NSRnsrnmo.removeValues("POSTCMD");
	}

	//	set the environment parameters
	public void setnsrnmoOptionsEnvParms(nsrnmoOptions options)
	{
		if ( options == null )
			return;
		if ( options.advEnv == null )
			return;

		NSRnsrnmo.removeValues("ENV");
		for ( Iterator<String> iter = options.preDefinedParms.iterator() ; iter.hasNext() ; )
			NSRnsrnmo.removeValues(iter.next());

		Enumeration<GtAttr>	e = options.advEnv.elements();
		while ( e.hasMoreElements() )
		{
			GtAttr	attr = e.nextElement();

			GtValue val = attr.getValueList().getFirstValue();
			if ( attr.getName() == null || val == null )
				continue;

				/*
				 *	for the following environment settings, we set the
				 *	nsrnmo options individually; for all others, they
				 *	will be stored together in NSRnsrnmo/ENV
				 */
				if ( options.preDefinedParms.contains(attr.getName()) )
						NSRnsrnmo.setValue(attr.getName(), val.getStringValue());
				else
				{
					String token = attr.getName() + "=" + val.getStringValue();
					NSRnsrnmo.addValue("ENV", token);
				}
		}
	}
	
	//	get the nsrnmo options
	public nsrnmoOptions getnsrnmoOptions()
	{
		String name = null;
		String val = null;
		nsrnmoOptions result = new nsrnmoOptions();
		result.pre = NSRnsrnmo.getFirstValue("PRECMD");
		result.post = NSRnsrnmo.getFirstValue("POSTCMD");
		
		//	initialize the pre-defined nsrnmo values
		for (Iterator<String> iter = result.preDefinedParms.iterator() ; iter.hasNext() ; )
		{
			//	get the left hand side for the pre-defined parms
			name = iter.next();
			val = NSRnsrnmo.getFirstValue(name);
			if (val != null && val.length() > 0)
			{
				result.advEnv.add(new GtAttr(name, new GtValue(val)));
			}
		}
		
		Set<String> 	envArry = NSRnsrnmo.getValues("ENV");
		if (envArry == null)
		{
			return result;
		}
			
		String	str;
		String[]	tokens	= null;
		for (Iterator<String> iter = envArry.iterator() ; iter.hasNext() ; )
			{
				str = iter.next();
				tokens = str.split("=");
			
				if (tokens != null		&&
					tokens.length == 2)
				{
					result.advEnv.add(new GtAttr(tokens[0], new GtValue(tokens[1])));
				}
			}
		return result;
	}
	
	public void tokenizeNSRnmoOptions()
	{
		if ( NSRnsrnmo == null )
			return;

		Set nsrParms = NSRnsrnmo.getValues("ENV");
		if ( nsrParms == null )
			return;

		NSRnsrnmo.removeValues("ENV");
		String str;
		for ( Iterator iter = nsrParms.iterator(); iter.hasNext(); )
		{
			str = (String)iter.next();
			String[] tokens = str.split(",");
			if ( tokens == null )
				continue;

			for ( int i = 0 ; i < tokens.length ; i++ )
			{
				NSRnsrnmo.addValue("ENV", tokens[i].trim());
			}
		}
	}

	//	set a flag that RMAN script is used without editing
	public void setRmanTemplate(boolean flag)
	{
		rmanTemplate = flag;
		if (rmanTemplate)
		{
			NSRRmanScript.setValue("RMAN_SCRIPT_TEMPLATE", "true");
		}
		else if (NSRRmanScript.getFirstValue("RMAN_SCRIPT_TEMPLATE") != null)
		{
			NSRRmanScript.setValue("RMAN_SCRIPT_TEMPLATE", "false");
		}
	}

	//	read the RMAN template flag
	public boolean getRmanTemplate()
	{
		String val = null;

		val = NSRRmanScript.getFirstValue("RMAN_SCRIPT_TEMPLATE");
		if ( val != null )
		{
			rmanTemplate = new Boolean(val).booleanValue();
		}

		return rmanTemplate;
	}

	//	set the RMAN script
	public void setRmanScript(String fileContent)
	{
		if (fileContent == null)
		{
			rmanScriptText = RMANScript.generateBackupScript(this); 
		}
		else
		{
			rmanScriptText = fileContent ;
		}
		NSRRmanScript.setValue("RMAN_SCRIPT", rmanScriptText);
	}

	//	get the RMAN script
	public String getRmanScript()
	{
		//	regenerate or warn when the de-duplication setting has changed
		boolean dedupFlag = getDedupFlag().booleanValue();

		if (dedupFlag != origDedupFlag)
		{
			Debug.println(2, "getRMANScript(): dedupFlag/getRMANTemplate/isEditedRMAN:" + dedupFlag + getRmanTemplate() +	isEditedRMANScript);
			if (getRmanTemplate() || isEditedRMANScript)
			{
				if (dedupFlag)
					GwtDialog.messageDialog(interaction.getServiceProvider(), I18N.JI18N(68109, "The software detected that the RMAN script was edited previously.\nPlease make sure that you set de-duplication options accordingly."));
				else
					GwtDialog.messageDialog(interaction.getServiceProvider(), I18N.JI18N(68110, "The software detected that the RMAN script was edited previously.\nPlease make sure that you unset de-duplication options accordingly."));
					
				if (rmanScriptText == null) 
					rmanScriptText = savedRmanScriptText;
			}
			else
			{
				rmanScriptText = this.generateRmanScript();
			}

			origDedupFlag = dedupFlag;
			return rmanScriptText;
		}

		if (rmanScriptText == null)
		{
			if (interaction.isCreate())
				rmanScriptText = RMANScript.generateBackupScript(this);
			else
			{
				rmanScriptText = savedRmanScriptText;
			}
		}
		Debug.println(2, "getRMANScript:" + rmanScriptText);
		return rmanScriptText;
	}

	//	get the RMAN script with the send options needed for a manual backup
	public String getRmanScriptForManualBackup()
	{
		if (rmanTemplate == true) return rmanScriptText;
		String extraSendOpts = "NSR_SERVER=" + ((RapResourceNode) interaction.getNode()).getServer();
		if (((RemoteAgentWizardInteractionApi) interaction).isDedupBackupEnabled())
		{
			extraSendOpts += ",NSR_DEDUP_BACKUP=true";
			extraSendOpts += ",NSR_DEDUP_NODE=" + ((RemoteAgentWizardInteractionApi) interaction).getDedupNodeName();
		}
		if(Utils.isDDEnabled(interaction))
    	{
    		extraSendOpts += ",NSR_DEVICE_INTERFACE=DATA_DOMAIN";
    	}
	
		return RMANScript.generateBackupScriptWithSendOpts(this, extraSendOpts);
		
	}

	//	generate the RMAN script (and discard edits)
	public String generateRmanScript()
	{
		rmanScriptText = RMANScript.generateBackupScript(this);
		isEditedRMANScript = false;

		setRmanTemplate(false);
		return rmanScriptText;
	}

	//	sets the flag that the RMAN script has been edited
	public void setEditedRMANScript(boolean b)
	{
		isEditedRMANScript = b;
		if (isEditedRMANScript)
		{
			showEditedRMANWarnings = true;
		}
		setRmanTemplate(b); 
	}
	
	//	pick name for the savestream
	public String pickSSName()
	{
		String	ssname			= "RMAN:";
		String 	service_name	= null; 

		if (this.isRAC)
		{
			service_name = NSRRmanOptions.getFirstValue("DB_NAME");
		}
		else
		{
			service_name = oraRA.getDbName();
		}
		if (service_name != null)
		{
			ssname = ssname + "\\" + service_name;
		}
		else
		{
			ssname = ssname + "\\" + oraRA.getOracleSIDName();
		}

		if (this.rmanTemplate)
		{

			if (interaction.isCreate())
			{
				if (this.rmanTemplateName != null)
				{
					ssname	= ssname + "_" + rmanTemplateName;
				}
				else
				{
					GtValue	value =	Utils.getValueTrim(interaction.getWizard(), "oracle_wiz.rman_template_use_existing_script");
					if ((value != null		&&
							value.getStringValue().length() > 0))
					{
							//	only render a message if it fails and this is only an issue if
							//	the client has edited a database script
						GwtDialog.messageDialog(interaction.getServiceProvider(), I18N.JI18N(66707, "Could not retrieve the file name of the RMAN script. The software will use a default saveset name."));
					}
					
				}
				return ssname;
			}
			else
			{
				return null;
			}
		}

		boolean			backupObject_DB 	= true;
		Vector<String>	backupObject_tbs 	= null;
		Vector<String>	backupObject_df 	= null;
		BackupObjects 	objs				= getBackupObjects();

		//	append the backup type choice
		{
			String type;

			type = NSRRmanOptions.getFirstValue("BKUP_TYPE");
			if (type != null)
			{
				ssname = ssname + "_" + type;
			}
		}

		if (objs.backupObject_con != null &&
				!objs.backupObject_con.isEmpty())
		{
			ssname	= ssname + "\\" + objs.backupObject_con.firstElement();
		}
		else if (objs.backupObject_tbs != null &&
				!objs.backupObject_tbs.isEmpty())
		{
			ssname = ssname + "\\" + objs.backupObject_tbs.firstElement();
		}
		else if (objs.backupObject_df != null &&
				!objs.backupObject_df.isEmpty())
		{
			ssname = ssname + "\\" + objs.backupObject_df.firstElement();
		}
		return ssname;
	} //	pickSSName

	//  pick name prefix string for the de-duplication cache tag
	//  its content may be set like following:
	//  cacetag=CDB01_TBS01 or cacetag=CDB01_DF01
	public String pickDedupCacheTagPrefix()
	{
	      boolean		backupObject_DB		= true;
	      Vector<String>		backupObject_tbs	= null;
	      Vector<String>		backupObject_df		= null;
	      BackupObjects		objs		= getBackupObjects();

		String	cacheTag 		= oraRA.getDbName();

		if (cacheTag == null)
		{
			cacheTag = oraRA.getOracleSIDName();
		}

		{
			String	type;

			type = NSRRmanOptions.getFirstValue("BKUP_TYPE");
			if (type != null)
			{
				cacheTag = cacheTag + "_" + type;
			}
		}

		if (objs.backupObject_tbs != null && !objs.backupObject_tbs.isEmpty())
		{
	    cacheTag = cacheTag + "_" + objs.backupObject_tbs.firstElement();
		}
		else if (objs.backupObject_df != null && !objs.backupObject_df.isEmpty())
		{
	    cacheTag = cacheTag + "_" + objs.backupObject_df.firstElement();
		}

		return cacheTag;
	}

	public Boolean getDedupFlag()
	{
		return ((RemoteAgentWizardInteractionApi)interaction).isDedupBackupEnabled();
	}
	
	public Boolean getDataDomainFlag()
    {
		return (Utils.isDDEnabled(this.interaction));
	}

	//	final step: convert the member info into a RAP
	public RapVal convertToRAP()
	{
		RapVal	NMOConfig	= RapVal.build("");

		//	feed the RMAN script first
		if (rmanScriptText == null)
		{	
			rmanScriptText = RMANScript.generateBackupScript(this);
		}

		NSRRmanScript.setValue("RMAN_SCRIPT", rmanScriptText);

		if (isEditedRMANScript)
		{
			NSRRmanScript.setValue("RMAN_SCRIPT_TEMPLATE", "true");
		}
		
		if (this.getDedupFlag().booleanValue())
		{
		      NSRRmanOptions.setValue("NSR_DEDUP_BACKUP", "true");
		}
		else
		{
		      NSRRmanOptions.removeValues("NSR_DEDUP_BACKUP");
		} 
		
		//	passwords are not stored in the RAP resource
		NSRRmanOptions.removeValues("DB_PASSWORD");
		NSRRmanOptions.removeValues("CAT_PASSWORD");

		// feed the internal option set (create a record if necessary)
		// and fill in the field and editing flags
		if (NSRInternalOptions == null)
		{
			NSRInternalOptions			= new RapVal.RapValEntry("Oracle Internal Options", "NSR Oracle Internal Options");
			{
				if (!showTargetPwdWarning)
					NSRInternalOptions.setValue("TARGET_PWD_WARNING_SHOW", "false");
				else
					NSRInternalOptions.setValue("TARGET_PWD_WARNING_SHOW", "true");
				if (!showClientPwdWarning)
					NSRInternalOptions.setValue("CLIENT_PWD_WARNING_SHOW", "false");
				else
					NSRInternalOptions.setValue("CLIENT_PWD_WARNING_SHOW", "true");
		}
		}
		else
		{
			if (!showTargetPwdWarning)
				NSRInternalOptions.setValue("TARGET_PWD_WARNING_SHOW", "false");
			if (!showClientPwdWarning)
				NSRInternalOptions.setValue("CLIENT_PWD_WARNING_SHOW", "false");
		}
		if (!this.archiveLogOnlyFlow)
			NSRInternalOptions.setValue("ARCHIVE_LOG_ONLY_FLOW", "false");
		else
			NSRInternalOptions.setValue("ARCHIVE_LOG_ONLY_FLOW", "true");
		if (!this.oracleDiskBackupFlow)
			NSRInternalOptions.setValue("ORACLE_DISK_BACKUP_FLOW", "false");
		else
			NSRInternalOptions.setValue("ORACLE_DISK_BACKUP_FLOW", "true");
		if (!this.isRAC)
			NSRInternalOptions.setValue("ORACLE_DISK_RAC_BACKUP_FLOW", "false");
		else
			NSRInternalOptions.setValue("ORACLE_DISK_RAC_BACKUP_FLOW", "true");
		if (this.snapShotBackupOnly)
			NSRInternalOptions.setValue("SNAPSHOT_BACKUP_ONLY", "true");
		else
			NSRInternalOptions.setValue("SNAPSHOT_BACKUP_ONLY", "false");
		if (this.snapShotBackupLogs)
			NSRInternalOptions.setValue("SNAPSHOT_BACKUP_LOGS", "true");
		else
			NSRInternalOptions.setValue("SNAPSHOT_BACKUP_LOGS", "false");

		NMOConfig.addEntry(NSRRmanOptions);
		NMOConfig.addEntry(NSRRmanScript);
		NMOConfig.addEntry(NSRnsrnmo);
		NMOConfig.addEntry(NSRInternalOptions);
		return NMOConfig;
	} //	convertToRAP

	//	 initialize the member data from a RAP record set
	public boolean convertFromRAP(RapVal Config)
	{
		NSRRmanOptions = Config.getEntry("RMAN", "NSR Oracle RMAN");
		NSRRmanScript = Config.getEntry("RMAN Script", "NSR Oracle RMAN Script");
		NSRnsrnmo = Config.getEntry("nsrnmo", "NSR Oracle nsrnmo");

		NSRInternalOptions = Config.getEntry("Oracle Internal Options", "NSR Oracle Internal Options");

		if (NSRRmanOptions == null || 
				NSRRmanScript == null ||
				NSRnsrnmo == null)
		{
			return false;
		}
		//	store pre-cached target and catalog password
		
		String username = NSRRmanOptions.getFirstValue("DB_USER");
		String net_service = NSRRmanOptions.getFirstValue("DB_INSTANCE");
		String OS_user = NSRRmanOptions.getFirstValue("OS_USER");
		GtValue	v;
		String	password = null;  
		
		if (net_service != null && username != null){					
			try
			{
				v = Utils.lockboxHostRetrieveSecret( interaction, OracleRAComm.getTargetUserLockboxName(net_service, username) );
				if( v != null){	
					password = v.getStringValue();
				}
				else
				{	
					//	fall back to the value stored in the RAP resource
					password = NSRRmanOptions.getFirstValue("DB_PASSWORD");
				}	
			}
			catch (Exception e)
			{
				GwtDialog.exceptionDialog( interaction.getServiceProvider(),	e);
				lockBoxCheckFailed = true;
				return false;
			}
		}
		OracleCredentials cred = getTargetCredentials();
		oraRA.setPasswordInTargetCredentials(password, cred);


		String cat_username = NSRRmanOptions.getFirstValue("CAT_USER");
		String cat_net_service = NSRRmanOptions.getFirstValue("CAT_INSTANCE");
		String	cat_password = null;  
		//	check for NULL
		if ( cat_username != null && cat_net_service != null)
		{
			try
			{	
				v = Utils.lockboxHostRetrieveSecret( interaction, OracleRAComm.getCatalogUserLockboxName(cat_net_service, cat_username) );
				if( v != null){	
					cat_password = v.getStringValue();
				}
				else
				{	
					cat_password = NSRRmanOptions.getFirstValue("CAT_PASSWORD");
				}	
			}
			catch (Exception e)
			{
				GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
			}
			useCatalog = true;
		}

		oraRA.setTargetCredentials(cred);
		oraRA.setCatalogCredentials(cat_username, cat_password, cat_net_service);

		OSAuthUsed = (OS_user != null);

		this.savedRmanScriptText = NSRRmanScript.getFirstValue("RMAN_SCRIPT");
		String	tmp	= NSRRmanScript.getFirstValue("RMAN_SCRIPT_TEMPLATE");
		if (tmp != null)
		{
			isEditedRMANScript = new Boolean(tmp).booleanValue();
		}
		tmp = null;
		tmp = NSRRmanOptions.getFirstValue("NSR_DEDUP_BACKUP");
		if (tmp != null)
		{
			origDedupFlag = new Boolean(tmp).booleanValue();
		}
		tmp = null;
		
		// tokenize(properly separate) the NSR parameters lists
		this.tokenizeRMANAdvancedOptions();
		this.tokenizeNSRnmoOptions();
		if (NSRInternalOptions != null)
		{
			tmp = null;
			tmp = NSRInternalOptions.getFirstValue("TARGET_PWD_WARNING_SHOW");
			if ( tmp != null )
				showTargetPwdWarning = new Boolean(tmp).booleanValue();
			tmp = null;
			tmp = NSRInternalOptions.getFirstValue("CLIENT_PWD_WARNING_SHOW");
			if ( tmp != null )
				showClientPwdWarning = new Boolean(tmp).booleanValue();
			tmp = null;
			tmp = NSRInternalOptions.getFirstValue("ARCHIVE_LOG_ONLY_FLOW");
			if ( tmp != null )
				archiveLogOnlyFlow = new Boolean(tmp).booleanValue();
			tmp = null;
			tmp = NSRInternalOptions.getFirstValue("ORACLE_DISK_BACKUP_FLOW");
			if ( tmp != null )
				oracleDiskBackupFlow = new Boolean(tmp).booleanValue();
			tmp = NSRInternalOptions.getFirstValue("ORACLE_DISK_RAC_BACKUP_FLOW");
			if ( tmp != null )
				this.isRAC = new Boolean(tmp).booleanValue();
			tmp = null;
			tmp = NSRInternalOptions.getFirstValue("SNAPSHOT_BACKUP_ONLY");
			if ( tmp != null )
				this.snapShotBackupOnly = new Boolean(tmp).booleanValue();
			tmp = null;
			tmp = NSRInternalOptions.getFirstValue("SNAPSHOT_BACKUP_LOGS");
			if ( tmp != null )
				this.snapShotBackupLogs = new Boolean(tmp).booleanValue();
		}
		tmp = null;
		return true;
	} //	convertFromRAP

	//	copy the Oracle home/connection values from the parsed RMAN script attributes
	public boolean convertOracleHomeFromRAPAttrs(GtAttrList parsedRMANScript) throws Exception
		{
		String[] oracle_home_info = { "ORACLE_SID", "DB_INSTANCE", "DB_USER", "DB_PASSWORD", "CAT_INSTANCE", "CAT_USER", "CAT_PASSWORD"};
		int size = oracle_home_info.length;
		for (int i=0; i<size; i++)
	{
			GtValue	value = parsedRMANScript.getSingleValueForAttr(oracle_home_info[i]);
			NSRRmanOptions.removeValues(oracle_home_info[i]);
			String strValue = (value == null)? "" : value.getStringValue();
			if (!Utils.isNullEmptyString(strValue))
				NSRRmanOptions.addValue(oracle_home_info[i], strValue);
		}
		return true;
	} 
	
	//	copy the parsed RMAN script attributes into the option sets
	public boolean convertFromRAPAttrs(GtAttrList parsedRMANScript) throws Exception
	{
		Hashtable<String, String>	NSRRMANOptionsHashTable	= new Hashtable<String, String>();
		int	i;

		for (i=0 ; i < NSRRMANOptionsParms.length ; i++)
		{
			NSRRMANOptionsHashTable.put(NSRRMANOptionsParms[i], "true");
		}


		Hashtable<String, String>	NSRRMANHashTable	= new Hashtable<String, String>();
		for (i=0 ; i < NSRRMANParms.length ; i++)
		{
			NSRRMANHashTable.put(NSRRMANParms[i], "true");
		}

		//	loop over all the values from the RMAN script and put each value into the matching option set.
		Enumeration<GtAttr>	e	= parsedRMANScript.attributes();
		RapVal.RapValEntry	entry	= null;

		while (e.hasMoreElements())
		{
			GtAttr	attr	= e.nextElement();
			String	name	= attr.getName();

			if (NSRRMANOptionsHashTable.containsKey(name))
			{
				entry = NSRRmanOptions;
			}
			else if (NSRRMANHashTable.containsKey(name))
			{
				entry = NSRRmanScript;
			}
			else
			{
				continue;
			}
			if (attr.getValueList() != null)
			{
				Enumeration<GtValue>	e_vallist	= attr.getValueList().elements();

				//	remove all values for this entry
				entry.removeValues(name);
				while (e_vallist.hasMoreElements())
				{
					GtValue	val	= e_vallist.nextElement();
					String	value	= val.getStringValue();

					entry.addValue(name, value);
				}
			}
		}
		
		//	split comma separated NSR_PARMS values
		this.tokenizeRMANAdvancedOptions();
		
		//	update internal save script save pointer
		rmanScriptText = NSRRmanScript.getFirstValue("RMAN_SCRIPT");

		String tmp = NSRRmanScript.getFirstValue("RMAN_SCRIPT_TEMPLATE");
		if (tmp != null)
		{
			isEditedRMANScript = new Boolean(tmp).booleanValue();
			rmanTemplate = isEditedRMANScript;
		}
		
		//	quick check for all mandatory values;
		//	throws an exception on violation
		verifyMandatoryOptions();
		return true;
	} //	convertFromRAPAttrs

	public boolean getIsTypical()
	{
		return isTypical;
	}

	public void setTypicalOptions(GtActionEvent event)
	{

		//	empty the fields
		RMANOptionsBasic	opts	= new RMANOptionsBasic();

		opts.backupArchivedLog = true;
		opts.backupControlFile = true;

		isTypical = true;

		opts.backupFormat = RMANOptionsBasic.DEFAULT_FORMAT;

		boolean isDedupBackup = Utils.checkDedupBackup(interaction);
		if (isDedupBackup)
		{
			opts.useFileperset = true;
			opts.filePerSet	= 1;
		}
		else
			opts.useFileperset = false;

		opts.useSectionSize = false;
		setRMANOptions(opts);
			
		//	on virtual nodes, use the remote agent host as the client name
		if (interaction.isVirtual())
		{
			GtAttrList	optsAdv	= new GtAttrList();

			optsAdv.add(new GtAttr("NSR_CLIENT", new GtValue(interaction.getRemoteAgentHost())));
			setRMANOptionsAdvanced(optsAdv); 
		}

		//	auto backup the entire database
		resetBackupObjects();
		setBackupObjects("database", null); 

		// auto turn on snapshot backup flags if the client is powersnap type
		if (this.isSnapshotSelected())	// PowerSnap flow
		{
			this.snapShotBackupOnly = true; // default behavoir
			this.snapShotBackupLogs = true;	// default behavoir
		}
	} //	setTypicalOptions

	public void setArchiveLogOnlyFlow(boolean value)
	{
		this.archiveLogOnlyFlow = value;
	}

	public boolean getArchiveLogOnlyFlow()
	{
		return this.archiveLogOnlyFlow;
	}

	public void setOracleDiskBackupFlow(boolean value)
	{
		this.oracleDiskBackupFlow = value;
	}

	public boolean getOracleDiskBackupFlow()
	{
		return this.oracleDiskBackupFlow;
	}

	public void setOracleDiskRACBackupFlow(boolean value)
	{
		this.isRAC = value;
	}

	public boolean getOracleDiskRACBackupFlow()
	{
		return this.isRAC;
	}

	public void setOSAuth(boolean value)
	{
		this.OSAuthUsed = value;
	}

	public boolean getOSAuth()
	{
		return this.OSAuthUsed;
	}

	public void resetOptions()
	{
		RMANOptionsBasic opts = new RMANOptionsBasic();
		setRMANOptions(opts);
		setBackupObjects("database", null); 
		setRmanScript(null);
		isTypical = false;
	}

	//	nothing fancy, just a quick sanity check if all the mandatory
	//	options have at least one value; this will not pull the
	//	default values
	private void verifyMandatoryOptions() throws Exception
	{
		String	val	= null;
		boolean	rc	= true;
		Exception	e		= new Exception(I18N.JI18N(66592, "Some of the mandatory options are not set."));

		val = NSRRmanScript.getFirstValue("RMAN_SCRIPT_TEMPLATE");
		if (val != null && val.length() != 0)
		{
			if (rmanTemplate) 
			{
				return;
			}
		}
		else
		{
			throw e;
		}

		//	check backup object
			val = NSRRmanOptions.getFirstValue("BKUP_DB");
			if (val != null		&&
					val.length() != 0)
			{
				val = NSRRmanOptions.getFirstValue("BKUP_TYPE");
				if (val != null		&&
						val.length() != 0)
				{
					val = NSRRmanOptions.getFirstValue("NUM_CHANNELS");
					if (val != null			&&
							val.length() != 0)
					{
					return;
				}
					throw e ;
			}
				throw e ;
		}
			throw e ;
	} //	verifyMandatoryOptions

	//	set the name of the rmanTemplate file
	public void setTemplateName(String name)
	{
		this.rmanTemplateName = name;
	}

	public boolean isSnapshotSelected()
	{
		return this.isSnapshotSelected;
	}

	public void setBackupSelectionSnapable(boolean value)
	{
		backupSelectionSnapable = value;
	}

	public boolean getBackupSelectionSnapable()
	{
		return backupSelectionSnapable;
	}

	public void setCachedTreeAllNodes(GtAttrList allNodes)
	{
		this.treeAllNodes = allNodes;
	}

	public GtAttrList getCachedTreeAllNodes()
	{
		return treeAllNodes;
	}

	// get the Vector of physical nodes
	public Vector<String> getPhysicalHosts()
	{
		return physicalNodes;
	}

	// set the Vector of physical nodes
	public void setPhysicalHosts(Vector<String> nodesIn)
	{
		physicalNodes = nodesIn;
	}

	// get the virtualHosts
	public Vector<String> getVirtualHosts()
	{
		return virtualHosts;
	}

	// set the virtual hosts list
	public void setVirtualHosts(Vector<String> hostsIn)
	{
		virtualHosts = hostsIn;
	}

	//	method to check if the Oracle version is an older one
	public boolean checkOlderVersionOracle()
	{
		return this.isOlderVersionOracle;
	}

	//	Flag to track if the Oracle version is an older one
	public void setOlderVersionOracle(boolean value)
	{
		this.isOlderVersionOracle = value;
	}
	
	//	Save the RMAN script to the file system
	private void saveRMANScript() throws Exception
	{
		if (rmanSaveLoc != null && rmanSaveLoc.length() > 0)
		{
			GtValueList	lines	= new GtValueList();
			lines.add(new GtValue(this.getRmanScriptForManualBackup()));
			fsUtils.writeFile(rmanSaveLoc, lines);
		}
	}

	//	build the UNIX nsrnmo script
	private GtValueList create_nsrnmo_unix_script()
	{
		nsrnmoOptions	nsrnmoopts	= plugin.oraBackupConfig.getnsrnmoOptions();
		String oracle_home = plugin.oraRA.getOracleHome();
		String oracle_locale = plugin.oraRA.getOracleLocale();
		GtValueList	lines	= new GtValueList();
		String COMMENT 			= "# ";
		String	SET 			= "";
		String beginLines = "#!/bin/ksh\necho off\n" + COMMENT 
				+ I18N.JI18N(152474, "Set all the specified options.") + "\n";

		lines.add (new GtValue(beginLines));
		lines.add(new GtValue(this.generate_nsrnmo_generic(SET, oracle_home, oracle_locale, nsrnmoopts)));
		String endLines = get_nsrnmo_unix_script_text();

		lines.add (new GtValue(endLines));
		return lines;
	} //	create_nsrnmo_unix_script

	//	build the generic nsrnmo settings
	private String generate_nsrnmo_generic(String SET, String oracle_home, String oracle_locale, nsrnmoOptions nsrnmoopts)
	{
		StringBuilder	nsrnmo_generic	= new StringBuilder("");

		nsrnmo_generic.append(SET + "ORACLE_HOME=" + oracle_home + "\n");

		if (oracle_locale != null)
			nsrnmo_generic.append(SET + "NLS_LANG=" + oracle_locale + "\n");

		if (nsrnmoopts.pre != null)
			nsrnmo_generic.append(SET + "PRECMD=" + nsrnmoopts.pre + "\n");

		if (nsrnmoopts.post != null)
			nsrnmo_generic.append(SET + "POSTCMD=" + nsrnmoopts.post + "\n");

		String quote = "";
		if (nsrnmoopts.advEnv != null)
		{
			for (Enumeration<GtAttr>	elements	= nsrnmoopts.advEnv.elements() ;  elements.hasMoreElements() ; )
			{
				GtAttr	attr	= elements.nextElement();

				String	name	= attr.getName();
				String	value	= attr.getValueList().getFirstValue().getStringValue();

				if (name != null		&&
						value != null)
				{
					//	RMAN options
					if (name.equals("NSR_RMAN_ARGUMENTS")) 
					{
						//	 quote the entire string since it must be
						//	 a string argument
						quote = "\"";
					}
					nsrnmo_generic.append(SET + name + "=" + quote + value + quote + "\n");
					quote = "";
				}
			}
		}
		return nsrnmo_generic.toString();
	}

	//	the fixed part of the UNIX nsrnmo script
	private String get_nsrnmo_unix_script_text()
	{
		String cwd = fsUtils.getRAWorkingDirectory();
		if (cwd == null)
		{
			GwtDialog.messageDialog(plugin.interaction.getServiceProvider(),	OracleWizardMessages.FAILED_GET_PATH);
			cwd = "";
		}
		String s = (new StringBuilder()).append("PATH=").append(cwd).append("\nexport_environment_variables()\n{\n\nexport ORACLE_HOME\nexport NLS_LANG\nexport PRECMD\nexport POSTCMD\nexport PATH\nexport NSR_DIAGNOSTIC_DEST\nexport NSR_RMAN_ARGUMENTS\nexport NSR_BUNDLING\nexport NSR_INCR_EXPIRATION\n}\n###########################################################################\n# ").append(I18N.JI18N(66706, "Do not edit anything below this line.")).append("\n###########################################################################\n\n\nPid=0\t\t\t# process to kill if we are cancelled\nnsrnmostart_status=0\t# did it work?\n\n# \n# Handle cancel signals sent by savegrp when user stops the group.").append("# \n").append("").append("handle_signal()\n").append("{\n").append("\tif [ $Pid != 0 ]; then\n").append("\t\tkill -2 $Pid\n").append("\tfi\n").append("\texit 1\n").append("}\n").append("\n").toString();
		String s1 = (new StringBuilder()).append("# \n").append("").append("# The main portion of this shell.\n").append("# \n").append("\n").append("# \n").append("# Make sure we respond to savegrp cancellations.\n").append("# \n").append("trap handle_signal 2 15\n").append("\n").append("# \n").append("# Build the nsrnmostart command\n").append("# \n").append("\n").append("opts=\"\"\n").append("while [ $# -gt 0 ]; do\n").append("        case \"$1\" in\n").append("        -s )    # server name\n").append("\t\topts=\"$opts $1 '$2'\"\n").append("                shift 2\n").append("                ;;\n").append("        -N )    # save set name\n").append("                opts=\"$opts $1 '$2'\"\n").append("                shift 2 \n").append("                ;;\n").append("        -e )    # expiration time\n").append("                opts=\"$opts $1 '$2'\"\n").append("                shift 2 \n").append("                ;;\n").append("        -b )    # Specify pool\n").append("                opts=\"$opts $1 '$2'\"\n").append("                shift 2 \n").append("                ;;\n").append("        -c )    # Specify the client name\n").append("                opts=\"$opts $1 '$2'\"\n").append("                shift 2 \n").append("                ;;\n").append("        -g )    # Specify group\n").append("                opts=\"$opts $1 '$2'\"\n").append("                shift 2 \n").append("                ;;\n").append("        -m )    # Specify masquerade\n").append("                opts=\"$opts $1 '$2'\"\n").append("                shift 2 \n").append("                ;;\n").append("        -A )    # Specify PowerSnap options\n").append("                opts=\"$opts $1 '$2'\"\n").append("                shift 2 \n").append("                ;;\n").append("        -a )    # Specify deduplication options\n").append("                opts=\"$opts $1 '$2'\"\n").append("                shift 2 \n").append("                ;;\n").append("        -o )    # Save operations options\n").append("                opts=\"$opts $1 '$2'\"\n").append("                shift 2 \n").append("                ;;\n").append("        -w )    # Specify browse time\n").append("                opts=\"$opts $1 '$2'\"\n").append("                shift 2 \n").append("                ;;\n").append("        -y )    # Specify retention time\n").append("                opts=\"$opts $1 '$2'\"\n").append("                shift 2 \n").append("                ;;\n").append("        *)\t# rest of options      \n").append("                opts=\"$opts $1\"\n").append("                shift\n").append("                ;;\n").append("        esac\n").append("done\n").append("").toString();
		String s2 = "\nif [ \"${BACKUP_OPT}\" != \"\" ];\nthen\n\tBACKUP_COMMAND_LINE=\"nsrnmostart \"\"$BACKUP_OPT\"\" $opts\"\nelse\n\tBACKUP_COMMAND_LINE=\"nsrnmostart $opts\"\nfi\n";
		String s3 = "\n# \n# Export all necessary environment variables# \nexport_environment_variables\n\n# \n# Call nsrnmostart to do the backups.\n# \n\n";
		String s4 = "#print $BACKUP_COMMAND_LINE\neval ${BACKUP_COMMAND_LINE} &\n Pid=$!\n wait $Pid\n\n nsrnmostart_status=$?\n if [ $nsrnmostart_status != 0 ] ; then\n     echo \"nsrnmostart returned status of \"$nsrnmostart_status\n     echo  $0 \"exiting.\"\n     exit 1\n fi\n\n\nexit 0\n\n";
		return s + s1 + s2 + s3 + s4;
	} //	get_nsrnmo_unix_script_text
	
	//	nsrnmo.cfg area
	private GtValueList create_nsrnmo_config()
	{
		nsrnmoOptions	nsrnmoopts	= plugin.oraBackupConfig.getnsrnmoOptions();
		String 	oracle_home 	= plugin.oraRA.getOracleHome();
		String 	oracle_locale 	= plugin.oraRA.getOracleLocale();
		GtValueList 	lines 		= new GtValueList();
		String 		SET 		= "";

		lines.add(new GtValue(beginLines));
		lines.add(new GtValue(this.generate_nsrnmo_generic(SET, oracle_home, oracle_locale, nsrnmoopts)));	
		lines.add(new GtValue(endLines));

		return lines;
	}

	//	Save the nsrnmo cfg script
	private void savensrnmoScriptConfig() throws Exception
	{
		if (nsrnmoSaveLoc != null && nsrnmoSaveLoc.length() > 0)
		{
			GtValueList lines = null;
			lines = create_nsrnmo_config();
			if (!lines.isEmpty()) // save the file
			{
				fsUtils.writeFile(nsrnmoSaveLoc,lines);
			}	
		}
	}

	// export General Configuration File
	public void exportFile()
	{
		try
		{
			saveRMANScript();
			savensrnmoScriptConfig();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
		}
	}
}
