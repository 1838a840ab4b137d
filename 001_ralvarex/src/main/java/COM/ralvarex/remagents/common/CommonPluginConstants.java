package COM.ralvarex.remagents.common;

import COM.ralvarex.util.I18N;

/**
 * Fields here are implicitly public static final, and implementing classes use them unqualified.
 * Literal String and long values are compile-time constants copied into the classes that use them,
 * so changing one requires rebuilding those classes.
 */
public interface CommonPluginConstants
{	
	public static final String GTV_PATH_COMMON_WIZ_META = "/oily/common/meta";
 	public static final String GTA_COMMON_WIZ = "common_wiz";
	/**
	 * Built from GTA_COMMON_WIZ, for example "common_wiz.check_skip_warning"; it is still a
	 * compile-time constant because both parts are literals.
	 */
	public static final String COMMON_WIZ_CHECK_SKIP_WARNING = GTA_COMMON_WIZ + ".check_skip_warning";
	public static final String COMMON_WIZ_TARGET_PWD_CHECK_SKIP_WARNING = GTA_COMMON_WIZ + ".target_pwd_check_skip_warning";
	public static final String COMMON_WIZ_CLIENT_PWD_CHECK_SKIP_WARNING = GTA_COMMON_WIZ + ".client_pwd_check_skip_warning";
	public static final String GTV_META_COMMON_WIZ_DIALOG_WITH_CHECKBOX = "dialog_with_checkbox";
	public static final String GTV_META_COMMON_WIZ_TARGET_PWD_DIALOG_WITH_CHECKBOX = "target_pwd_dialog_with_checkbox";
	public static final String GTV_META_COMMON_WIZ_CLIENT_PWD_DIALOG_WITH_CHECKBOX = "client_pwd_dialog_with_checkbox";

	/**
	 * The same text as the suffix of COMMON_WIZ_CHECK_SKIP_WARNING, without the common_wiz prefix.
	 */
	public static final String COMMON_RA_CHECK_SKIP_WARNING = "check_skip_warning";
	public static final String NMC_FRAMEWORK_VERSION = "nmc_framework_version";
	
    /** 
     *COMMON_WIZ_NSR_WIZARD_VERSION: name of the wizard version parameter.
     */
	public static final String 	COMMON_WIZ_NSR_WIZARD_VERSION	= "NSR_WIZARD_VERSION";

    /**
     *  COMMON_NSR_DEVICE_INTERFACE: name of the device interface parameter.
     */
	public static final String 	COMMON_NSR_DEVICE_INTERFACE	    = "NSR_DEVICE_INTERFACE";
	
    /**
     *  COMMON_NSR_DATA_DOMAIN_INTERFACE: name of the Data Domain interface parameter.
     */
	public static final String 	COMMON_NSR_DATA_DOMAIN_INTERFACE = "NSR_DATA_DOMAIN_INTERFACE";   

	
    /**
     *  COMMON_NSR_DIRECT_ACCESS: name of the direct access parameter.
     */
 	public static final String 	COMMON_NSR_DIRECT_ACCESS	= "NSR_DIRECT_ACCESS";

	
    /**
     *  COMMON_NSR_DATA_VOLUME_POOL: specifies the volume pool for the backup.
     */
	public static final String 	COMMON_NSR_DATA_VOLUME_POOL	   = "NSR_DATA_VOLUME_POOL";
	/**
	 * A lowercase "pool", unlike the NSR_ parameter names around it; this exact spelling is the
	 * key.
	 */
	public static final String 	COMMON_SAP_POOL_PARM	       = "pool";
	
    /**
     *  COMMON_NSR_SAVESET_RETENTION: specifies the retention time of the save set.
     */
 	public static final String 	COMMON_NSR_SAVESET_RETENTION	= "NSR_SAVESET_RETENTION";

	
    /**
     *  COMMON_NSR_SAVESET_BROWSE: specifies the browse time of the save set.
     */
 	public static final String 	COMMON_NSR_SAVESET_BROWSE	= "NSR_SAVESET_BROWSE";


    /**
     *  COMMON_NSR_SERVER: specifies the hostname of the NetWorker server.
     */
	public static final String 	COMMON_NSR_SERVER	            = "NSR_SERVER";


    /**
     *  COMMON_NSR_PSWD: name of the password parameter.
     */
	public static final String 	COMMON_NSR_PSWD	                = "NSR_PSWD";


    /**
     *  COMMON_NSR_RECOVER_POOL: specifies the pool used for recovery.
     */
	public static final String 	COMMON_NSR_RECOVER_POOL	           = "NSR_RECOVER_POOL";

    /**
     *  RESTORE_TYPE_ORDER: name of the restore type order parameter.
     */
	public static final String 	COMMON_RESTORE_TYPE_ORDER	       = "RESTORE_TYPE_ORDER";

    /**
     *  COMMON_NSR_MAX_STREAMS: specifies the number of streams to use for parallel operations.
     */
	public static final String 	COMMON_NSR_MAX_STREAMS	           = "NSR_MAX_STREAMS";

    /**
     *  COMMON_NSR_DATA_MOVER: specifies the storage node to use as the data mover.
     */
	public static final String 	COMMON_NSR_DATA_MOVER	           = "NSR_DATA_MOVER";

    /**
     *  COMMON_NSR_PROXY_PFILE: name of the proxy pfile parameter.
     */
	public static final String 	COMMON_NSR_PROXY_PFILE	           = "NSR_PROXY_PFILE";

    /**
     *  COMMON_NSR_PS_DEBUG_LEVEL: specifies a debug level for troubleshooting.
     */
	public static final String 	COMMON_NSR_PS_DEBUG_LEVEL	   = "NSR_PS_DEBUG_LEVEL";

    /**
     *  COMMON_NSR_DD_VDISK_RESTORE_DEVGRPNAME: specifies the DD VDisk device group name.
     */
	public static final String COMMON_NSR_DD_VDISK_RESTORE_DEVGRPNAME = "NSR_DD_VDISK_RESTORE_DEVGRPNAME";	

    /**
     *  COMMON_NSR_DD_VDISK_RESTORE_POOLNAME: specifies the DD VDisk pool name.
     */
	public static final String COMMON_NSR_DD_VDISK_RESTORE_POOLNAME = "NSR_DD_VDISK_RESTORE_POOLNAME";	

    /**
     *  COMMON_RP_Appliance_Name: name of the RP appliance parameter.
     */
	public static final String COMMON_RP_Appliance_Name = "RP_Appliance_Name";	

    /**
     *  COMMON_DEVICE_HOST: name of the device host parameter.
     */
	public static final String COMMON_DEVICE_HOST = "DEVICE_HOST";

    /**
     * COMMON_NSR_SNAP_TYPE: name of the snapshot type parameter.
     */
	
	public static final String COMMON_NSR_SNAP_TYPE = "NSR_SNAP_TYPE";
	
    /**
     * COMMON_NSR_SNAP_TECH: name of the snapshot technology parameter.
     */
	
	public static final String COMMON_NSR_SNAP_TECH = "NSR_SNAP_TECH";
	

	////////////
        //
        // Remote Commands Messages for the remote agents remote commands
	//
        ////////////
    
	//Definition of directories, regular files & other file types
        public static final String RA_DIR			= "dir";
	public static final String RA_FILE			= "file";
	public static final String RA_MTIME			= "mtime";
	public static final String RA_SIZE		        = "size";
	/**
	 * Values in this block contain spaces and mixed case; any change, even in case or spacing,
	 * alters the text both sides use.
	 */
	public static final String RA_FILESYSTEM_TYPE		= "filesystem type";

        public static final String RA_UNIX_FILESYSTEM           = "unix";
        public static final String RA_WINDOWS_FILESYSTEM        = "windows";


	//High level attributes for remote agents
	public static final String RA_LIST_FSTAB                = "list fstab";

	/**
	 * Both are lowercase, so Boolean.parseBoolean reads TRUE_STR as true and FALSE_STR as false.
	 */
	public static final String TRUE_STR			        = "true";
	public static final String FALSE_STR			        = "false";

	public static final String RA_BROWSE_TIME		= "browse time";
	public static final String RA_RECOVER_LIST		= "recover list";
	public static final String RA_RECOVER_LIST_SIZE	      	= "recover list size";	
	        //Message to list the nodes in a particular path
	public static final String RA_MESSAGE_LIST_VISIBILITY	= "visibility";
	public static final String RA_MESSAGE_RAC_VISIBILITY	= "racvisibility";
	public static final String RA_MESSAGE_ORA_VALIDATE_TNS_ADMIN 	= "validate tns_admin";

	  // Remote command messages for fileexist, chown, listfiles etc
	public static final String RA_MESSAGE_FILES_LIST		= "list files";
	public static final String RA_MESSAGE_FILES_DEL			= "delete files";
	public static final String RA_MESSAGE_FILES_CHOWN		= "chown files";
	public static final String RA_MESSAGE_FILES_IS_WRITABLE	= "is writable";	
	public static final String RA_MESSAGE_FILES_EXISTS		= "file exists";
	/**
	 * RA_MESSAGE_FILE_WRITE and RA_MESSAGE_FILES_WRITE hold the same text "write file", so a
	 * message built from either cannot be told apart.
	 */
	public static final String RA_MESSAGE_FILE_WRITE		= "write file";
	public static final String RA_MESSAGE_FILE_READ		= "read file";
	public static final String RA_MESSAGE_FILES_WRITE		= "write file";

	//Authentication & User Verification message
	public static final String RA_MESSAGE_USER_VERIFY		= "verify user";
	public static final String RA_MESSAGE_GET_OS_TYPE		= "get OS Type";
	public static final String RA_MESSAGE_GET_CWD			= "get CWD";
	public static final String RA_MESSAGE_GET_DEFT_NSR_LIB_DIR	= "get Default NSR lib dir";

	//PowerSnap node information
	public static final String RA_MESSAGE_GET_NODE_TYPE = "get node type";
	public static final String RA_MESSAGE_GET_NODE_DEVICE_NUM = "get node device num";

	//Validate OS compatibility of this SCM
	public static final String RA_MESSAGE_IS_COMPATIBLE_SCM = "is compatible scm";
	public static final String RA_ATTR_SCM_TO_SEARCH		= "scm to search";

	 // Remote Command Attribute for remote agent
	public static final String RA_ATTR_FILE		      	= "attr_file";
	public static final String RA_ATTR_USER		      	= "attr_user";
	public static final String RA_FILE_CONTENT		  	= "file_content";

	public static final String RA_NODE_PATH			= "node_path";

	public static final String RA_NODE_TYPE			= "node_type";
	public static final String RA_NODE_DEVICE_NUM		= "node_device_num";

	  // Remote command results
	public static final String RA_RESULTS			= "results";
	public static final String RA_FS_RESULTS         = "fs_results";

	public static final String RA_RESULT_FILE_EXISTS      	= "result_file_exists";
	public static final String RA_RESULT_FILE_READONLY      = "result_file_readonly";
	public static final String RA_RESULT_SUCCESS		= "result_success";	
	public static final String RA_RESULT_FILE_DOESNOT_EXISTS	= "result_file_doesnot_exists";
	
	  // Remote command results for node type
	public static final String RA_DIRECTORY		      	= "result_node_is_directory";
	public static final String RA_REGULAR_FILE		= "result_node_is_regular";
	public static final String RA_OTHER			= "result_node_is_other";
	public static final String RA_NOT_FOUND		      	= "result_node_is_not_found";

	  // Remote command results for OS Type
	public static final String RA_OS_TYPE			= "OS Type";
	public static final String RA_OS_UNIX			= "Unix";
	public static final String RA_OS_WINDOWS		= "Windows";
        

	public static final String RA_CWD			= "CWD";
	
	  //Oracle passthrough messages
	public static final String RA_MESSAGE_GET_ISRAW_FS_CANON_PATH = "get_israw_fs_canon_path";
	public static final String RA_MESSAGE_GET_CANON_PATH = "get_canon_path";
	public static final String RA_CANON_PATH = "canon path";
	public static final String RA_IS_RAW_FS = "israw filesystem";
	public static final String RA_IS_RAW_FS_CANNON_PATH = "israw filesystem and cannon path";
	public static final String RA_REGULAR_FS	= "regular fs";
	public static final String RA_RAW_FS		= "raw fs";
        
	 //NetWorker default lib directory
	public final static String  RA_DEFT_NSR_LIB_DIR        = "default_nsr_lib_dir";


	/**
	 * These are computed by I18N.JI18N when the interface is initialized. They are not
	 * compile-time constants, so other classes read them at run time instead of copying them.
	 */
	public static final String GTA_PLUGIN_SAVE_SET		    = I18N.JI18N( 77585, "Save set" );
	public static final String GTA_PLUGIN_BACKUP_CONFIGURATION      = I18N.JI18N( 77586, "Backup configuration" );

	/**
	 * Each command is "nsrdasv -T" followed by a type word whose case varies; HANA alone uses
	 * nsrsapsv.
	 */
	public static final String NSR_DB2_WIZ_BACKUP_CMD		= "nsrdasv -T db2";
	public static final String NSR_INFORMIX_WIZ_BACKUP_CMD		= "nsrdasv -T Informix";		
	public static final String NSR_LOTUS_WIZ_BACKUP_CMD		= "nsrdasv -T Lotus";
	public static final String NSR_MYSQL_WIZ_BACKUP_CMD		= "nsrdasv -T mysql";
	public static final String NSR_ORACLE_WIZ_BACKUP_CMD		= "nsrdasv -T oracle";
	public static final String NSR_SYBASE_WIZ_BACKUP_CMD		= "nsrdasv -T sybase";
	public static final String NSR_HANA_WIZ_BACKUP_CMD		= "nsrsapsv -T saphana";


        // tree Attribute names
        public static final String	GTA_SAVETIME				= "savetime";	
        /**
         * GTA_SAVETIME and GTA_MARK are literal keys, while the origin names beside them come from
         * I18N.JI18N.
         */
        public static final String	GTA_ORIGIN_BROWSE			= I18N.JI18N( 37053, "Browse" );
	public static final String	GTA_ORIGIN_SEARCH			= I18N.JI18N( 17656, "Search" );
	public static final String	GTA_ORIGIN_SAVE_SET			= I18N.JI18N( 93965, "Save Set Recover" );
	public static final String GTA_ORIGIN_VERSIONS			= I18N.JI18N( 2654, "Versions" );
        public static final String	GTA_MARK				= "mark"; 

        // tree control buttons
        public static final String   GTA_PREV_BROWSE_BUTTON = "previous browse";
        public static final String   GTA_NEXT_BROWSE_BUTTON = "next browse";
        public static final String   GTA_DIR_BACK_BUTTON = "dir back button";
        public static final String   GTA_DIR_FORWARD_BUTTON = "dir forward button";
        public static final String   GTA_DIR_UP_BUTTON = "dir up button";
        public static final String   GTA_BREADCRUMB_BAR = "breadcrumb bar";

	/////////////////////////////////////////////////////////////////////////////////////////////////
	//gwt - common constants used in the framework code and the remote agents
	/////////////////////////////////////////////////////////////////////////////////////////////////
	
	public static final String ATTR_APPID = "applicationID";
        /**
         * The ids are not consecutive and are declared out of numeric order, so check every
         * existing value before adding a new one.
         */
        public static final long ATTR_APP_FS 		      = 1;	/* File Systems */
    	public static final long ATTR_APP_SYBASE            = 15; /* Sybase */
    	public static final long ATTR_APP_NOTES             = 17; /* Notes */
    	public static final long ATTR_APP_DB2             = 27;  /* DB2 */
    	public static final long ATTR_APP_SAPORACLE       = 19;  /* SAP for Oracle */
    	public static final long ATTR_APP_SAPMSSQL        = 20;  /* SAP for MS SQL */
    	public static final long ATTR_APP_SAPHANA            = 65;  /* SAP-HANA */
	
	///////
	/////gwt - database application lockbox constants
	/////used by the remote agents
	///////	
	public static final String  DATABASE_APP_LOCKBOX_ACTION_NAME    =  I18N.JI18N( 153957, "Database Application Lockbox Update" );
	public static final String  DATABASE_APP_LOCKBOX_ACTION_TITLE   =  I18N.JI18N( 153958, "Storing database application credentials in the lockbox" );


    //Snapshot parameter comment
	public static final String  COMMON_APP_COMMENT_FOR_NSM       = I18N.JI18N( 154670, "Set the snapshot related parameters that are mandatory for certain snapshot technology,\nsuch as NSR_SNAP_TYPE and NSR_SNAP_TECH." );
	
}
