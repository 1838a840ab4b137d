/*
 * Declares constant strings only, with no methods or state, so nothing here depends on call order.
 * Three kinds of value appear: plain literals used as names or keys, dotted names built by joining
 * a group prefix such as "fsrec_wiz" to a shorter name, and display texts returned by I18N.JI18N
 * for a numeric id and a default English text. Literal and joined values are fixed text. The I18N
 * values are computed when the interface is first initialized and then stay the same while the
 * class stays loaded. Block comments split the fields into groups by area.
 */
package COM.ralvarex.remagents.fsra;

import COM.ralvarex.util.I18N;

/**
 * Every field of a Java interface is implicitly public, static and final. Fields written here with
 * only static final are therefore exactly as public as those marked public static final, and an
 * implementing class or a static import reaches all of them by simple name.
 */
public interface FSPluginConstants
{

	/*
	 * FSRA Metadata strings
	 */
	static final String GTV_PATH_FSRA_META = "/oily/fsra/meta";
	/**
	 * Each group below opens with a value ending in _wizard_plugin or _meta, an underscore-joined
	 * identifier with no spaces. The page and item names that follow it may contain spaces.
	 */
	static final String GTV_META_FILESYSTEM_WIZARD_PLUGIN_META = "filesystem_wizard_plugin";
	static final String GTA_NWFSRAWIZ_PAGE_BROWSE = "page_browse";
	/**
	 * The title and the sidebar text both call I18N.JI18N with id 142504 and identical default
	 * text. To give one of them different wording, it needs its own id and text.
	 */
	static final String GTA_NWFSRAWIZ_PAGE_BROWSE_TITLE = I18N
			.JI18N(142504, "Select File System Objects");
	/**
	 * The pieces are joined with + before the call, so id 142505 covers the whole text, including
	 * the embedded \n that splits it into two paragraphs.
	 */
	static final String GTA_NWFSRAWIZ_PAGE_BROWSE_COMMENT = I18N
			.JI18N(142505,
					"Select the client file system objects to back up."
							+ " By default, all of file system objects are selected for backup. Clear any items"
							+ " you do not want to include in the backup.\n"
							+ "For NDMP filers that do not support the NDMP snapshot management extension,"
							+ " specify backup data in the save set field.");
	static final String GTA_NWFSRAWIZ_PAGE_BROWSE_SIDEBAR = I18N
			.JI18N(142504, "Select File System Objects");
	/**
	 * Prefix for the fs_wiz.* names that follow. They spell out "fs_wiz." as a literal instead of
	 * concatenating this field, so changing this value does not change them.
	 */
	static final String GTA_FS_WIZ = "fs_wiz";
	/**
	 * Each name here is the prefix, a dot, then an underscore-joined part; for example this one
	 * reads "fs_wiz.file_browser_pane".
	 */
	static final String GTA_FS_WIZ_FILE_BROWSER_PANE = "fs_wiz.file_browser_pane";
	/**
	 * The browser and free-text names come in pairs, such as "fs_wiz.file_browser_card" and
	 * "fs_wiz.file_browser", that differ only by the _card suffix. Renaming one side of a pair
	 * leaves the other untouched.
	 */
	static final String GTA_FS_WIZ_FILE_BROWSER_CARD = "fs_wiz.file_browser_card";
	static final String GTA_FS_WIZ_FILE_BROWSER = "fs_wiz.file_browser";
	static final String GTA_FS_WIZ_FILE_FREETEXT_CARD = "fs_wiz.file_freetext_card";
	static final String GTA_FS_WIZ_FILE_FREETEXT = "fs_wiz.file_freetext";
	static final String GTA_FS_WIZ_DIRECTIVE = "fs_wiz.directive";
	/**
	 * Held as the one-character string "1", not as an int. Compare it with String.equals: a
	 * number, or text such as "01" or " 1", does not match.
	 */
	static final String NSRVAL_FSRA_V1 = "1";
	static final String GTA_FS_WIZ_BROWSER_ICON = "fs_wiz.file_browser_icon";
	static final String GTA_FS_WIZ_BROWSER_COMMENT = "fs_wiz.file_browser_comment";
	/**
	 * These three have no fs_wiz prefix. GTA_FS_WIN_DR_SUPPORTED also holds spaces ("is dr
	 * supported"), so code reading these names cannot assume each is a single token.
	 */
	static final String GTA_FS_WIN_DISASTER_RECOVERY = "win_disaster_recovery";
	static final String GTA_FS_WIN_DISASTER_RECOVERY_PANEL = "win_disaster_recovery_panel";
	static final String GTA_FS_WIN_DR_SUPPORTED = "is dr supported";

	/*
	 * FSRA Array Metadata strings
	 */
	static final String GTA_FS_PS_WIZ = "fsps_wiz";
	static final String GTA_NWFSRAWIZ_PAGE_PS_ARRAY_BROWSE = "page_ps_array_browse";
	/**
	 * Unlike the page above, this page's title, comment and sidebar each use a separate id (92437,
	 * 92438, 92439), so their wording can differ.
	 */
	static final String GTA_NWFSRAWIZ_PAGE_PS_ARRAY_BROWSE_TITLE = I18N
			.JI18N(92437, "Select Snapable Filesystem Objects");
	static final String GTA_NWFSRAWIZ_PAGE_PS_ARRAY_BROWSE_COMMENT = I18N
			.JI18N(92438, "Select snapable filesystems to be backed up.");
	static final String GTA_NWFSRAWIZ_PAGE_PS_ARRAY_BROWSE_SIDEBAR = I18N
			.JI18N(92439, "Select Snapable Filesystems to be Backed Up");
	static final String GTA_FS_PS_WIZ_PS_FILE_BROWSER_ICON = "fsps_wiz.file_browser_icon";
	static final String GTA_FS_PS_WIZ_PS_FILE_BROWSER_COMMENT = "fsps_wiz.file_browser_comment";
	/**
	 * A fixed literal that does not pass through I18N.JI18N, so it stays the same whatever
	 * translated text is shown. The same holds for GTA_PS_ATTRNAME_REFRESH, whose value is this
	 * one without the trailing " button".
	 */
	static final String GTA_POWERSNAP_BROWSE_REFRESH_BUTTON = "Refresh Filesystem button";
	static final String GTA_FS_PS_WIZ_PS_FILE_BROWSER = "fsps_wiz.file_browser";
	/**
	 * The visible button caption is the only refresh-related string that goes through I18N.JI18N.
	 * The neighbouring refresh names keep their literal text.
	 */
	static final String POWERSNAP_BROWSE_REFRESH_BUTTON_NAME = I18N
			.JI18N(16632, "Refresh");
	static final String GTA_PS_ATTRNAME_REFRESH = "Refresh Filesystem";

	/* Raw Disk Smart Snap Metadata strings */
	static final String GTV_META_SMART_SNAP_WIZARD_PLUGIN_META = "smart_snap_wizard_plugin";
	static final String GTA_SMART_SNAP_WIZ = "smart_snap_wiz";
	/**
	 * The stored value is "page_ps_raw_array_wwn_enter". Searching for this page by its string
	 * needs that exact text, which does not contain "smart_snap".
	 */
	static final String GTA_NWFSRAWIZ_PAGE_PS_SMART_SNAP_WWN_ENTER = "page_ps_raw_array_wwn_enter";
	/**
	 * Title, comment and sidebar all pass id 164920 with the same default text, so the three
	 * fields carry the same wording. Splitting them needs separate ids.
	 */
	static final String GTA_NWFSRAWIZ_PAGE_PS_SMART_SNAP_TITLE = I18N
			.JI18N(164920, "Add Snapable Lun WWN's");
	static final String GTA_NWFSRAWIZ_PAGE_PS_SMART_SNAP_COMMENT = I18N
			.JI18N(164920, "Add Snapable Lun WWN's");
	static final String GTA_NWFSRAWIZ_PAGE_PS_SMART_SNAP_SIDEBAR = I18N
			.JI18N(164920, "Add Snapable Lun WWN's");
	/**
	 * The default text is built from three pieces joined with +, each ending in a space so the
	 * words do not run together. It asks for save set paths, one per line.
	 */
	static final String GTV_FILE_FREETEXT_HELP = I18N.JI18N(
			140869,
			"This NDMP client does not support browsing of its "
					+ "filesystem. You must specify one or more valid save set paths "
					+ "on separate lines.");

	/* NDMP CheckPoint metadata strings */
	static final String GTV_NDMP_CHECKPOINT_RESTART_BROWSE_TIP = I18N
			.JI18N(130390,
					"File system objects identified by this symbol "
							+ "do not support the checkpoint enabled functionality.");
	static final String GTV_NDMP_CHECKPOINT_RESTART_NOBROWSE_TIP = I18N
			.JI18N(
					93902,
					"If checkpoint restart is enabled, specify only "
							+ "those save set paths that support checkpoint restart.");
	public static final String GTA_CHECKPOINT_RESTART_COMMENT = "checkpoint restart comment";
	/**
	 * Built from two literal pieces that read "checkpoint restart comment icon" once joined, with
	 * a single space at the join taken from the first piece.
	 */
	public static final String GTA_CHECKPOINT_RESTART_COMMENT_ICON = "checkpoint restart comment "
			+ "icon";

	/*
	 * NAS Metadata strings
	 */
	static final String GTV_META_NAS_WIZARD_PLUGIN_META = "nas_wizard_plugin";

	/**
	 * Each NAS page below follows one pattern: a plain page name, then title, comment and sidebar
	 * texts. The title and sidebar share one id and text, and the comment has an id of its own.
	 */
	static final String GTA_NWNASWIZ_PAGE_DEVICE_CREDENTIALS = "page_nas_device_credentials";
	/**
	 * Title and sidebar share id 103353; the comment uses 133149.
	 */
	static final String GTA_NWNASWIZ_PAGE_DEVICE_CREDENTIALS_TITLE = I18N
			.JI18N(103353, "Specify Credentials for the NAS device");
	static final String GTA_NWNASWIZ_PAGE_DEVICE_CREDENTIALS_COMMENT = I18N
			.JI18N(
					133149,
					"Specify the credentials required to manage snapshots, "
							+ "to browse storage array file systems, and to mount and recover snapshots.");
	static final String GTA_NWNASWIZ_PAGE_DEVICE_CREDENTIALS_SIDEBAR = I18N
			.JI18N(103353, "Specify Credentials for the NAS device");

	static final String GTA_NWNASWIZ_PAGE_VENDOR_INFORMATION = "page_nas_vendor_information";
	static final String GTA_NWNASWIZ_PAGE_VENDOR_INFORMATION_TITLE = I18N
			.JI18N(103355, "Verify the NAS Device Information");
	/**
	 * Id 137100 belongs to the comment only. The title and sidebar share 103355, and the default
	 * text carries an embedded \n that splits it into two paragraphs.
	 */
	static final String GTA_NWNASWIZ_PAGE_VENDOR_INFORMATION_COMMENT = I18N
			.JI18N(
					137100,
					"Verify the NAS device information, including device type and serial number."
							+ " If a post-snapshot rollover will be performed,\n"
							+ "provide the required NDMP information.");
	static final String GTA_NWNASWIZ_PAGE_VENDOR_INFORMATION_SIDEBAR = I18N
			.JI18N(103355, "Verify the NAS Device Information");

	static final String GTA_NWNASWIZ_PAGE_NAS_SYSTEM_OBJECTS = "page_nas_system_objects";
	/**
	 * Title and sidebar share id 30335. The comment's default text (133150) says this device does
	 * not support browsing and asks for one item per line.
	 */
	static final String GTA_NWNASWIZ_PAGE_NAS_SYSTEM_OBJECTS_TITLE = I18N
			.JI18N(30335, "Select the Filesystem Objects");
	static final String GTA_NWNASWIZ_PAGE_NAS_SYSTEM_OBJECTS_COMMENT = I18N
			.JI18N(
					133150,
					"Type a list of file systems, directories, and individual files to include in"
							+ " the snapshot save set. List each item on a separate Line.\n"
							+ "This NAS device does not support file browsing.");
	static final String GTA_NWNASWIZ_PAGE_NAS_SYSTEM_OBJECTS_SIDEBAR = I18N
			.JI18N(30335, "Select the Filesystem Objects");

	static final String GTA_NWNASWIZ_PAGE_NAS_SNAPSHOT_LOCATION = "page_nas_snapshot_location";
	/**
	 * Title and sidebar share id 103357; the comment has 133151.
	 */
	static final String GTA_NWNASWIZ_PAGE_NAS_SNAPSHOT_LOCATION_TITLE = I18N
			.JI18N(103357, "Specify Snapshot Location");
	static final String GTA_NWNASWIZ_PAGE_NAS_SNAPSHOT_LOCATION_COMMENT = I18N
			.JI18N(
					133151,
					"Select a local or remote location for the snapshot. The available locations are"
							+ " those able to replicate all the save set paths you specified.");
	static final String GTA_NWNASWIZ_PAGE_NAS_SNAPSHOT_LOCATION_SIDEBAR = I18N
			.JI18N(103357, "Specify Snapshot Location");

	/* NAS metadata strings */
	public static final String GTA_NASREC_WIZ = "nasrec_wiz";
	/**
	 * Short names whose text keeps its capital letters and spaces. Each is appended to the literal
	 * prefix below to form a full name.
	 */
	static final String GTA_NAS_VENDOR_NAME = "NAS vendor name";
	static final String GTA_NAS_MODEL = "NAS model";
	static final String GTA_NAS_PRODUCT_VERSION = "NAS product version";
	static final String GTA_NAS_SERIAL_NUMBER = "NAS serial number";
	static final String GTA_NAS_LICENSE_FOR = "NAS license for";
	/**
	 * Joins the literal prefix with GTA_NAS_VENDOR_NAME, giving "nasrec_wiz.NAS vendor name". Case
	 * and spaces are kept exactly, so lookups must match that full text.
	 */
	public static final String GTA_NASWIZ_NAS_VENDOR_NAME = "nasrec_wiz."
			+ GTA_NAS_VENDOR_NAME;
	public static final String GTA_NASWIZ_NAS_MODEL = "nasrec_wiz."
			+ GTA_NAS_MODEL;
	public static final String GTA_NASWIZ_NAS_PRODUCT_VERSION = "nasrec_wiz."
			+ GTA_NAS_PRODUCT_VERSION;
	public static final String GTA_NASWIZ_NAS_SERIAL_NUMBER = "nasrec_wiz."
			+ GTA_NAS_SERIAL_NUMBER;
	public static final String GTA_NASWIZ_NAS_LICENSE_FOR = "nasrec_wiz."
			+ GTA_NAS_LICENSE_FOR;
	/**
	 * These NDMP names are full literals with no short counterpart elsewhere in this interface.
	 */
	public static final String GTA_NASWIZ_NDMP_BACKUP_TYPE = "nasrec_wiz.ndmp backup type";
	public static final String GTA_NASWIZ_NDMP_APPINFO_OPTIONS = "nasrec_wiz.ndmp app info options";
	public static final String GTA_NASWIZ_NDMP_APPINFO = "nasrec_wiz.ndmp app info";
	/**
	 * The management, file access and remote user names hold only key text, such as
	 * "nasrec_wiz.NAS management password". No credential value is stored in these fields.
	 */
	public static final String GTA_NASWIZ_NSRATTR_NAS_MGMT_USER = "nasrec_wiz.NAS management user";
	public static final String GTA_NASWIZ_NSRATTR_NAS_MGMT_PASSWORD = "nasrec_wiz.NAS management password";
	public static final String GTA_NASWIZ_NSRATTR_NAS_MGMT_NAME = "nasrec_wiz.NAS device management name";
	public static final String GTA_NASWIZ_NSRATTR_NAS_DA_USER = "nasrec_wiz.NAS file access user";
	public static final String GTA_NASWIZ_NSRATTR_NAS_DA_PASSWORD = "nasrec_wiz.NAS file access password";
	public static final String GTA_NASWIZ_NSRATTR_RCMDUSER = "nasrec_wiz.remote user";
	public static final String GTA_NASWIZ_NSRATTR_PASSWORD = "nasrec_wiz.password";

	/*
	 * NAS panel names
	 */
	public static final String GTV_NDMP_ROLLOVER_INFORMATION_PANEL = "ndmp rollover information panel";

	/*
	 * NAS SCM panel names
	 */
	public static final String GTV_MANAGEMENT_CREDENTIALS_PANEL = "management credentials panel";
	public static final String GTV_NDMP_CREDENTIALS_PANEL = "NDMP credentials panel";
	public static final String GTV_FILE_SERVER_CREDENTIALS_PANEL = "file server credentials panel";
	public static final String GTV_MANAGEMENT_NAME_PANE = "management name pane";
	public static final String GTV_MANAGEMENT_NAME_COMMENT = "management name comment";
	public static final String GTV_NAS_DEVICE_LICENSE_COMMENT = "nas device license comment";
	public static final String GTV_VENDOR_INFORMATION_PANEL = "vendor information panel";
	public static final String GTV_SNAPSHOT_LOCATION_PANE = "snapshot location pane";
	/**
	 * This value mixes a space and an underscore ("locally replicated_snapshot panel"). It differs
	 * from GTV_LOCALLY_REPLICATED_SNAPSHOT_TABLE in separator as well as in last word, so each
	 * must be matched as written.
	 */
	public static final String GTV_LOCALLY_REPLICATED_SNAPSHOT_PANEL = "locally replicated_snapshot panel";
	public static final String GTV_LOCALLY_REPLICATED_SNAPSHOT_TABLE = "locally replicated snapshot table";
	/**
	 * Same mixed separator as the locally replicated panel name, with "remotely" in place of
	 * "locally".
	 */
	public static final String GTV_REMOTELY_REPLICATED_SNAPSHOT_PANEL = "remotely replicated_snapshot panel";
	public static final String GTV_REMOTELY_REPLICATED_SNAPSHOT_TABLE = "remotely replicated snapshot table";
	public static final String GTV_NAS_DEVICE_FILESYSTEM_BROWSE_CARD = "nas device filesystem browse card";
	public static final String GTV_NAS_DEVICE_FILESYSTEM_EDIT_CARD = "nas device filesystem edit card";
	public static final String GTV_NAS_DEVICE_FILESYSTEM_BROWSE_COMMENT = "nas device filesystem browse comment";
	public static final String GTV_NAS_DEVICE_FILESYSTEM_EDIT_COMMENT = "nas device filesystem edit comment";
	/**
	 * The snapshot-kind labels, column-like headings and policy name are display texts with ids of
	 * their own, unlike the panel and table names around them.
	 */
	public static final String GTV_LOCAL_SNAPSHOT = I18N
			.JI18N(103359, "Local snapshot");
	public static final String GTV_LOCALLY_REPLICATED_SNAPSHOT = I18N
			.JI18N(103360, "Locally replicated snapshot");
	public static final String GTV_REMOTELY_REPLICATED_SNAPSHOT = I18N
			.JI18N(103361, "Remotely replicated snapshot");
	public static final String GTV_SNAPSHOT_TYPE = I18N
			.JI18N(104477, "Snapshot type");
	public static final String GTV_REPLICATION_POLICY_NAME = I18N
			.JI18N(104478, "Replication policy name");
	/**
	 * Short list names. The GTA_NASWIZ_*_LIST fields below prefix them with "nasrec_wiz.".
	 */
	public static final String GTA_LOCAL_REPLICATED_LIST = "local replicated list";
	public static final String GTA_REMOTE_REPLICATED_LIST = "remote replicated list";
	public static final String GTA_NAS_DEVICE_FILE_BROWSE_LIST = "nas device file browse list";
	public static final String GTA_NAS_DEVICE_FILE_EDIT_LIST = "nas device file edit list";

	/*
	 * NAS SCM strings
	 */
	public static final String GTA_NASWIZ_LOCAL_REPLICATED_LIST = "nasrec_wiz."
			+ GTA_LOCAL_REPLICATED_LIST;
	public static final String GTA_NASWIZ_REMOTE_REPLICATED_LIST = "nasrec_wiz."
			+ GTA_REMOTE_REPLICATED_LIST;
	public static final String GTA_NASWIZ_NAS_DEVICE_FILE_BROWSE_LIST = "nasrec_wiz."
			+ GTA_NAS_DEVICE_FILE_BROWSE_LIST;
	public static final String GTA_NASWIZ_NAS_DEVICE_FILE_EDIT_LIST = "nasrec_wiz."
			+ GTA_NAS_DEVICE_FILE_EDIT_LIST;
	/**
	 * Plain names for selection state, policy and source/destination paths. No prefixed form of
	 * these is declared here.
	 */
	public static final String GTA_LOCAL_REPLICATED_SELECTED = "local replicated selected";
	public static final String GTA_REMOTE_REPLICATED_SELECTED = "remote replicated selected";
	public static final String GTA_LOCAL_REPLICATED_POLICY = "local replicated policy";
	public static final String GTA_LOCAL_SOURCE_PATH = "local source path";
	public static final String GTA_LOCAL_DESTINATION_PATH = "local destination path";
	public static final String GTA_REMOTE_REPLICATED_POLICY = "remote replicated policy";
	public static final String GTA_REMOTE_SOURCE_PATH = "remote source path";
	public static final String GTA_REMOTE_DESTINATION_PATH = "remote destination path";
	public static final String GTA_REMOTE_NAS_DEVICE = "remote nas device";

	/**
	 * Raw Disk Smart Snap strings
	 */
	public static final String GTA_SMART_SNAP_WIZ_ADD_LUN_WWN = GTA_SMART_SNAP_WIZ
			+ ".add_lun_wwn";
	public static final String GTA_SMART_SNAP_WIZ_LUN_LIST = GTA_SMART_SNAP_WIZ
			+ ".lun_list";
	/**
	 * GTA_ADD_LUN_WWN and GTA_LUN_LIST hold the same text as the suffixes of the two names above,
	 * but those names spell the suffix as a literal. Changing these two therefore does not change
	 * them.
	 */
	public static final String GTA_ADD_LUN_WWN = "add_lun_wwn";
	public static final String GTA_LUN_LIST = "lun_list";
	public static final String GTA_LUN_WWN = "lun_wwn";
	public static final String GTA_LUN_DESC = "lun_desc";
	public static final String GTA_LUN_WWN_ADD_BUTTON = "lun_wwn_add_button";
	public static final String GTA_LUN_WWN_DELETE_BUTTON = "lun_wwn_delete_button";

	/*
	 * Filesystem metadata strings
	 */
	public static final String GTV_META_FILESYSTEM_RECOVER_WIZARD_PLUGIN_META = "filesystem_recover_wizard_plugin";
	public static final String GTA_FSREC_WIZ = "fsrec_wiz";
	/**
	 * Holds the same text as GTA_BBBREC_WIZ_PAGE_SELECT_DATA. Equal strings compare equal, so a
	 * map or switch keyed by either value also matches the other.
	 */
	public static final String GTA_FSREC_WIZ_PAGE_SELECT_DATA = "select data";
	/**
	 * Holds the same text as GTA_RECOVER_OPTIONS and GTA_BBBREC_WIZ_PAGE_RECOVER_OPTIONS, so these
	 * keys cannot be told apart by value.
	 */
	public static final String GTA_FSREC_WIZ_PAGE_RECOVER_OPTIONS = "recover options";

	/**
	 * Ids 93961 and 93962, with the same default texts, are reused for the matching titles and
	 * sidebars of the snapshot and block-based recover groups. All of those share wording.
	 */
	public static final String GTA_FSREC_WIZ_PAGE_SELECT_DATA_TITLE = I18N
			.JI18N(93961, "Select the Data to Recover");
	public static final String GTA_FSREC_WIZ_PAGE_RECOVER_OPTIONS_TITLE = I18N
			.JI18N(93962, "Select the Recovery Options");
	/**
	 * The longest default text in this group: four paragraphs separated by \n, one for each tab
	 * described plus the Recovery List.
	 */
	public static final String GTA_FSREC_WIZ_PAGE_SELECT_DATA_COMMENT = I18N
			.JI18N(
					101021,
					"The Browse tab enables you to perform a by file selection recovery from"
							+ " a specific date and time. To use this option, the client file"
							+ " index of the source host must contain the backup information.\n"
							+ "The Search tab enables you to search for file system objects"
							+ " to recover from at a specific date and time."
							+ " To use this option, the client file index of the source host must contain"
							+ " the backup information.\n"
							+ "The Save Set Recover tab enables you to perform a save set recovery"
							+ " from a specific date and time.  Use this option when the client"
							+ " file index of the source host does not contain backup information.\n"
							+ "The Recovery List displays each file system object that you mark for recovery.");
	public static final String GTA_FSREC_WIZ_PAGE_RECOVER_OPTIONS_COMMENT = I18N
			.JI18N(
					101022,
					"Specify the original path or a new path on the destination host for"
							+ " the recovered data. You can also specify how to handle duplicate files"
							+ " on the destination host and other advanced recovery options.");
	public static final String GTA_FSREC_WIZ_PAGE_SELECT_DATA_SIDEBAR = I18N
			.JI18N(93961, "Select the Data to Recover");
	public static final String GTA_FSREC_WIZ_PAGE_RECOVER_OPTIONS_SIDEBAR = I18N
			.JI18N(93962, "Select the Recovery Options");
	/**
	 * Short names used as suffixes for the fsrec_wiz, psrec_wiz and bbbrec_wiz names below. Most
	 * are lower-case phrases with spaces.
	 */
	public static final String GTA_BROWSE_TREE = "browse tree";
	public static final String GTA_BROWSE_TABLE = "browse table";
	public static final String GTA_PATH = "path";
	/**
	 * The stored value is "mtime", not a phrase built from the field name. Matching must use that
	 * text.
	 */
	public static final String GTA_MODIFIED_DATE = "mtime";
	/**
	 * The search names all start with "search " followed by a word, for example "search filename"
	 * and "search at".
	 */
	public static final String GTA_SRCH_FILENAME = "search filename";
	public static final String GTA_SRCH_PATH = "search path";
	public static final String GTA_SRCH_AT_TIME = "search at";
	public static final String GTA_SRCH_LABEL = "search label";
	public static final String GTA_SRCH_FROM_TIME = "search from";
	public static final String GTA_SRCH_TO_TIME = "search to";
	public static final String GTA_SRCH_PROGRESS = "search progress";
	public static final String GTA_SEARCH_TABLE = "search table";
	public static final String GTA_LOCATED_ON = "located on";
	public static final String GTA_LOCATION_TYPE = "location type";
	public static final String GTA_RECOVER_LIST = "recover list";
	public static final String GTA_FILE_TYPE = "file type";
	public static final String GTA_ORIGIN = "origin";
	public static final String GTA_DESTINATION_PATH = "destination path";

	/**
	 * These four also serve as suffixes. The advanced, pass-phrase, recover and replace-at-reboot
	 * names below append them to a prefix.
	 */
	public static final String GTA_ADVANCED_OPTIONS = "advanced options";
	public static final String GTA_PASS_PHRASES = "pass phrases";
	public static final String GTA_RECOVER_OPTIONS = "recover options";
	public static final String GTA_REPLACE_AT_REBOOT_OPTION = "replace at reboot";

	/**
	 * The ".browse time" suffix is a literal with no short constant of its own, unlike the tree
	 * and table names that concatenate GTA_BROWSE_TREE and GTA_BROWSE_TABLE.
	 */
	public static final String GTA_FSREC_WIZ_BROWSE_TIME = GTA_FSREC_WIZ
			+ ".browse time";
	public static final String GTA_FSREC_WIZ_BREADCRUMB_BAR = GTA_FSREC_WIZ
			+ ".breadcrumb bar";
	/**
	 * Prefix, dot and suffix give "fsrec_wiz.browse tree". Changing either GTA_FSREC_WIZ or
	 * GTA_BROWSE_TREE changes this result.
	 */
	public static final String GTA_FSREC_WIZ_BROWSE_TREE = GTA_FSREC_WIZ
			+ "." + GTA_BROWSE_TREE;
	public static final String GTA_FSREC_WIZ_BROWSE_TABLE = GTA_FSREC_WIZ
			+ "." + GTA_BROWSE_TABLE;
	public static final String GTA_FSREC_WIZ_SRCH_FILENAME = GTA_FSREC_WIZ
			+ "." + GTA_SRCH_FILENAME;
	public static final String GTA_FSREC_WIZ_SRCH_PATH = GTA_FSREC_WIZ + "."
			+ GTA_SRCH_PATH;
	public static final String GTA_FSREC_WIZ_SRCH_AT_TIME = GTA_FSREC_WIZ + "."
			+ GTA_SRCH_AT_TIME;
	public static final String GTA_FSREC_WIZ_SRCH_LABEL = GTA_FSREC_WIZ + "."
			+ GTA_SRCH_LABEL;
	public static final String GTA_FSREC_WIZ_SRCH_FROM_TIME = GTA_FSREC_WIZ
			+ "." + GTA_SRCH_FROM_TIME;
	public static final String GTA_FSREC_WIZ_SRCH_TO_TIME = GTA_FSREC_WIZ + "."
			+ GTA_SRCH_TO_TIME;
	public static final String GTA_FSREC_WIZ_SRCH_PROGRESS = GTA_FSREC_WIZ
			+ "." + GTA_SRCH_PROGRESS;
	public static final String GTA_FSREC_WIZ_SEARCH_TABLE = GTA_FSREC_WIZ + "."
			+ GTA_SEARCH_TABLE;
	public static final String GTA_FSREC_WIZ_RECOVER_LIST = GTA_FSREC_WIZ + "."
			+ GTA_RECOVER_LIST;
	public static final String GTA_FSREC_WIZ_DESTINATION_PATH = GTA_FSREC_WIZ
			+ "." + GTA_DESTINATION_PATH;
	public static final String GTA_FSREC_WIZ_ADVANCED_OPTIONS = GTA_FSREC_WIZ
			+ "." + GTA_ADVANCED_OPTIONS;
	public static final String GTA_FSREC_WIZ_PASS_PHRASES = GTA_FSREC_WIZ + "."
			+ GTA_PASS_PHRASES;
	/**
	 * The "debug" suffix is a literal, giving "fsrec_wiz.debug". The psrec and bbbrec groups build
	 * their debug names the same way.
	 */
	public static final String GTA_FSREC_WIZ_DEBUG = GTA_FSREC_WIZ + "."
			+ "debug";

	/**
	 * Evaluates to "fsrec_wiz.recover options", which starts with the page name
	 * GTA_FSREC_WIZ_PAGE_RECOVER_OPTIONS after the prefix and dot.
	 */
	public static final String GTA_FSREC_WIZ_RECOVER_OPTIONS = GTA_FSREC_WIZ
			+ "." + GTA_RECOVER_OPTIONS;
	public static final String GTA_FSREC_WIZ_REPLACE_AT_REBOOT_OPTION = GTA_FSREC_WIZ
			+ "." + GTA_REPLACE_AT_REBOOT_OPTION;
	/**
	 * The search-tab buttons differ from the browse-tab buttons only by a leading "srch ".
	 */
	public static final String GTA_BACKUP_OVERVIEW_BUTTON = "backup overview";
	public static final String GTA_VERSIONS_BUTTON = "versions";
	public static final String GTA_REMOVE_ITEM = "remove item";
	public static final String GTA_SRCH_BACKUP_OVERVIEW_BUTTON = "srch backup overview";
	public static final String GTA_SRCH_VERSIONS_BUTTON = "srch versions";
	public static final String GTA_SEARCH_NOW = "search now";
	public static final String GTA_DESTINATION_PATH_RADIO = "destination path radio";

	public static final String GTA_CLIENT_COMMENT = "client comment";

	/**
	 * The tab names are fixed keys, and the three *_STR fields below are their display captions.
	 * The key "browse tab" stays the same while the caption "Browse" may vary with I18N.
	 */
	public static final String GTA_RECOVER_TABS = "recover tabs";
	public static final String GTV_BROWSE_TAB = "browse tab";
	public static final String GTV_SEARCH_TAB = "search tab";
	public static final String GTV_SS_RECOVER_TAB = "ss recover tab";

	public static final String GTV_BROWSE_TAB_STR = I18N
			.JI18N(37053, "Browse");
	public static final String GTV_SEARCH_TAB_STR = I18N
			.JI18N(17656, "Search");
	public static final String GTV_SS_RECOVER_TAB_STR = I18N
			.JI18N(93965, "Save Set Recover");

	public static final String GTV_NAS_FAIL_TO_RECOVER_FILLER = "nas_fail_to_recover_filler";

	public static final String GTA_RECOVER_TREE_TABLE_SPLIT = "tree table split";

	/**
	 * One radio name with two option captions, both display texts: "At This Time" (93966) and "In
	 * This Time Range" (93967).
	 */
	public static final String GTA_FIND_FILES_RADIO = "find files radio";
	public static final String GTA_FIND_AT_TIME = I18N.JI18N(
			93966, "At This Time");
	public static final String GTA_FIND_OVER_RANGE = I18N
			.JI18N(93967, "In This Time Range");

	public static final String GTA_INITIAL_PATH_DISP = I18N
			.JI18N(93968, "Intial File Path");

	/**
	 * The recover-path radio has a plain key and a panel key. Its two option captions are display
	 * texts with ids 93969 and 108511.
	 */
	public static final String GTA_RECOVER_PATH_RADIO = "recover path radio";
	public static final String GTA_RECOVER_PATH_RADIO_PANEL = "recover path radio panel";
	public static final String GTA_ORIGINAL_PATH = I18N.JI18N(
			93969, "Original path");
	public static final String GTA_NEW_PATH = I18N.JI18N(
			108511, "New destination path");

	/**
	 * One radio key and four option captions. The two dest/src host names hold underscore-joined
	 * values, unlike the spaced keys around them.
	 */
	public static final String GTA_DUPLICATE_FILE_RADIO = "duplicate file radio";
	public static final String GTA_DUP_OPTION_RENAME_REMOTE_AGENT = I18N
			.JI18N(93971, "Rename the recovered file");
	public static final String GTA_DUP_OPTION_SKIP_REMOTE_AGENT = I18N
			.JI18N(93972, "Do not recover the file");
	public static final String GTA_DUP_OPTION_OVERWRITE_REMOTE_AGENT = I18N
			.JI18N(75979, "Overwrite the existing file");
	public static final String GTA_DUP_OPTION_FAIL_RECOVER_REMOTE_AGENT = I18N
			.JI18N(112190, "Fail the recover");
	public static final String GTA_RECOVERY_DUP_OPTIONS_SRC_HOST_REMOTE_AGENT = "recovery_dup_options_src_host";
	public static final String GTA_RECOVERY_DUP_OPTIONS_DEST_HOST_REMOTE_AGENT = "recovery_dup_options_dest_host";

	/**
	 * Caption and warning for the replace-at-reboot option. The warning text is a single sentence
	 * with no line break.
	 */
	public static final String GTA_REPLACE_AT_REBOOT_TEXT = I18N
			.JI18N(97820, "If overwrite fails, replace at reboot");
	public static final String GTA_REPLACE_AT_REBOOT_WARNING_TEXT = I18N
			.JI18N(
					100880,
					"At the end of the recovery, you must reboot the destination client to complete the recovery process");

	/**
	 * Holds "use rename warning", the same text as GTA_PS_USE_RENAME_WARNING, so either field
	 * matches the other's key.
	 */
	public static final String GTA_USE_RENAME_WARNING = "use rename warning";

	/**
	 * The card names come in pairs, one "no ..." card and one with the feature, so code switching
	 * cards needs both values.
	 */
	public static final String GTA_NO_ADVANCED_OPTIONS_CARD = "no advanced options card";
	public static final String GTA_ADVANCED_OPTIONS_CARD = "advanced options card";

	public static final String GTA_NO_REPLACE_AT_REBOOT_CARD = "no replace at reboot card";
	public static final String GTA_REPLACE_AT_REBOOT_CARD = "replace at reboot card";

	/**
	 * The stored value is "overwrite_panel", an underscore form among mostly spaced names.
	 */
	public static final String GTA_OVERWRITE_FALSE_PANEL = "overwrite_panel";

	// duplicate options
	public static final String GTA_DUPLICATE_FILE_CARD_PANEL = "duplicate file card panel";
	public static final String GTA_SKIP_DUPLICATE_CARD = "skip duplicate card";

	// destination options

	public static final String GTA_DESTINATION_CARD_PANEL = "destination card panel";
	public static final String GTA_SKIP_DESTINATION_CARD = "skip destination card";

	/*
	 * Snapshot metadata strings
	 */
	public static final String GTV_META_SNAPSHOT_RECOVER_WIZARD_PLUGIN_META = "snapshot_recover_wizard_plugin";
	public static final String GTA_PSREC_WIZ = "psrec_wiz";
	public static final String GTA_SNAPSHOT_NAS_TABLE = "snapshot nas table";
	public static final String GTA_SNAPSHOT_NAS_TIME = "snapshot nas time";
	public static final String GTA_SAVE_SETS_NAS = "save sets in snapshot nas";
	public static final String GTA_SAVE_SET_NAS_TO_MOUNT = "save set nas to mount";
	public static final String GTA_NAS_MOUNT_OPTION = "NAS mount option";
	public static final String GTA_SNAPSHOT_TABLE = "snapshot table";
	public static final String GTA_SNAPSHOT_TIME = "snapshot time";
	public static final String GTA_SAVE_SETS = "save sets in snapshot";
	public static final String GTA_SAVE_SET_TO_MOUNT = "save set to mount";
	public static final String GTA_ROLLBACK_ENTITIES = "rollback entities";
	public static final String GTA_ACKNOWLEDGE_ROLLBACK = "acknowledge rollback";

	/**
	 * Page names for the snapshot recover wizard. Each has title, sidebar and, for most, comment
	 * texts further down.
	 */
	public static final String GTA_PSREC_WIZ_PAGE_SELECT_SNAPSHOT_NAS = "select snapshot NAS";
	public static final String GTA_MOUNT_PROGRESS = "mount progress";
	public static final String GTA_PSREC_WIZ_PAGE_SELECT_SNAPSHOT = "select snapshot";
	public static final String GTA_PSREC_WIZ_PAGE_SELECT_SNAPS_COMMENT = "select snapshot comment";
	public static final String GTA_PSREC_WIZ_PAGE_SELECT_SNAPS_NAS_COMMENT = "select snapshot nas comment";
	public static final String GTA_PSREC_WIZ_PAGE_MOUNT_SNAPSHOT = "mount snapshot";
	public static final String GTA_PSREC_WIZ_PAGE_SELECT_DATA = "select ps data";
	public static final String GTA_PSREC_WIZ_PAGE_SELECT_PS_OPTIONS = "ps recover options";
	public static final String GTA_PSREC_WIZ_PAGE_ROLLBACK = "rollback";

	/**
	 * Title and sidebar share 106680, and the plain snapshot page shares 95361. The data and
	 * options pages reuse 93961 and 93962 from the filesystem group.
	 */
	public static final String GTA_PSREC_WIZ_PAGE_SELECT_SNAPSHOT_NAS_TITLE = I18N
			.JI18N(106680, "Select a NAS Snapshot");
	public static final String GTA_PSREC_WIZ_PAGE_SELECT_SNAPSHOT_TITLE = I18N
			.JI18N(95361, "Select a Snapshot");
	public static final String GTA_PSREC_WIZ_PAGE_MOUNT_SNAPSHOT_TITLE = I18N
			.JI18N(95362, "Mount a Snapshot");
	public static final String GTA_PSREC_WIZ_PAGE_SELECT_DATA_TITLE = I18N
			.JI18N(93961, "Select the Data to Recover");
	public static final String GTA_PSREC_WIZ_PAGE_SELECT_PS_OPTIONS_TITLE = I18N
			.JI18N(93962, "Select the Recovery Options");
	public static final String GTA_PSREC_WIZ_PAGE_ROLLBACK_TITLE = I18N
			.JI18N(95363, "Rollback Safety Check");

	/**
	 * The NAS and plain snapshot pages use separate comment ids (106681 and 101735) and separate
	 * texts.
	 */
	public static final String GTA_PSREC_WIZ_PAGE_SELECT_SNAPSHOT_NAS_COMMENT = I18N
			.JI18N(
					106681,
					"Select a snapshot to recover from the list of snapshot backups"
							+ " in the Snapshot table, then choose the snapshot recovery type. "
							+ " When recovering save sets, select which save set to recovery from.\n"
							+ "To recover the entire save set, select the Recover full save set option.");
	public static final String GTA_PSREC_WIZ_PAGE_SELECT_SNAPSHOT_COMMENT = I18N
			.JI18N(
					101735,
					"Select a snapshot to recover from the list of snapshot backups"
							+ " in the Snapshot table, then choose the snapshot recovery type. "
							+ " When recovering save sets, select which save set to recovery from and where\n"
							+ " to mount save set. To skip mounting for file level recover, and instead recover"
							+ " the entire save set, select the Recover full save set option. Select"
							+ " Rollback Snapshot to replace the destination LUN with the\n"
							+ " contents of the snapshot that you selected in the Snapshots table.");
	public static final String GTA_PSREC_WIZ_PAGE_MOUNT_SNAPSHOT_COMMENT = I18N
			.JI18N(101080, "Monitor the progress of the snapshot mount operation.");
	public static final String GTA_PSREC_WIZ_PAGE_SELECT_DATA_COMMENT = I18N
			.JI18N(101081, "Browse the mounted snapshot then select files to recover.");
	public static final String GTA_PSREC_WIZ_PAGE_SELECT_PS_OPTIONS_COMMENT = I18N
			.JI18N(
					101082,
					"Specify the original path or a new path on the destination host for"
							+ " the recovered data. You can also specify how to handle duplicate files"
							+ " on the destination host and other\n" + "advanced recovery options.");
	/**
	 * A three-paragraph default text split by \n. It describes the rollback page's confirmation
	 * checkbox.
	 */
	public static final String GTA_PSREC_WIZ_PAGE_ROLLBACK_COMMENT = I18N
			.JI18N(
					101296,
					"The recovery operation replaces all file system objects on the destination"
							+ " LUN with the contents of the Snapshot that you selected in the Select"
							+ " a Snapshot window.\n"
							+ "Review the list of file system objects that Snapshot Management has detected"
							+ " on the destination LUN.  These file system objects are not part of the"
							+ " save set that you selected but are on the destination LUN.\n"
							+ "Select the Confirm these extra files will be affected by the rollback checkbox to"
							+ " confirm that you understand that these file system objects might be"
							+ " affected by the snapshot recovery.");
	public static final String GTA_PSREC_WIZ_PAGE_SELECT_SNAPSHOT_NAS_SIDEBAR = I18N
			.JI18N(106680, "Select a NAS Snapshot");
	public static final String GTA_PSREC_WIZ_PAGE_SELECT_SNAPSHOT_SIDEBAR = I18N
			.JI18N(95361, "Select a Snapshot");
	public static final String GTA_PSREC_WIZ_PAGE_MOUNT_SNAPSHOT_SIDEBAR = I18N
			.JI18N(95362, "Mount a Snapshot");
	public static final String GTA_PSREC_WIZ_PAGE_SELECT_DATA_SIDEBAR = I18N
			.JI18N(93961, "Select the Data to Recover");
	public static final String GTA_PSREC_WIZ_PAGE_SELECT_PS_OPTIONS_SIDEBAR = I18N
			.JI18N(93962, "Select the Recovery Options");
	public static final String GTA_PSREC_WIZ_PAGE_ROLLBACK_SIDEBAR = I18N
			.JI18N(95363, "Rollback Safety Check");

	/**
	 * Each psrec name is GTA_PSREC_WIZ, a dot and a short name, for example "psrec_wiz.save set to
	 * mount".
	 */
	public static final String GTA_PSREC_WIZ_SAVE_SET_TO_MOUNT = GTA_PSREC_WIZ
			+ "." + GTA_SAVE_SET_TO_MOUNT;
	public static final String GTA_PSREC_WIZ_SAVE_SET_NAS_TO_MOUNT = GTA_PSREC_WIZ
			+ "." + GTA_SAVE_SET_NAS_TO_MOUNT;
	public static final String GTA_PSREC_WIZ_NAS_MOUNT_OPTION = GTA_PSREC_WIZ
			+ "." + GTA_NAS_MOUNT_OPTION;
	public static final String GTA_PSREC_WIZ_SNAPSHOT_TABLE = GTA_PSREC_WIZ
			+ "." + GTA_SNAPSHOT_TABLE;
	public static final String GTA_PSREC_WIZ_SNAPSHOT_NAS_TABLE = GTA_PSREC_WIZ
			+ "." + GTA_SNAPSHOT_NAS_TABLE;
	/**
	 * Uses an underscore ("rollback_warning") where most snapshot names use spaces, so the joined
	 * name below reads "psrec_wiz.rollback_warning".
	 */
	public static final String GTA_ROLLBACK_WARNING = "rollback_warning";
	public static final String GTA_PSREC_WIZ_ROLLBACK_WARNING = GTA_PSREC_WIZ
			+ "." + GTA_ROLLBACK_WARNING;
	public static final String GTA_PSREC_WIZ_ROLLBACK_ENTITIES = GTA_PSREC_WIZ
			+ "." + GTA_ROLLBACK_ENTITIES;
	public static final String GTA_PSREC_WIZ_ACKNOWLEDGE_ROLLBACK = GTA_PSREC_WIZ
			+ "." + GTA_ACKNOWLEDGE_ROLLBACK;
	/**
	 * The storage node, breadcrumb bar and browse time suffixes are literals; only the tree, table
	 * and later names reuse short constants.
	 */
	public static final String GTA_PSREC_WIZ_STORAGE_NODE = GTA_PSREC_WIZ
			+ ".storage_node";
	public static final String GTA_PSREC_WIZ_BREADCRUMB_BAR = GTA_PSREC_WIZ
			+ ".breadcrumb bar";
	public static final String GTA_PSREC_WIZ_BROWSE_TIME = GTA_PSREC_WIZ
			+ ".browse time";
	public static final String GTA_PSREC_WIZ_BROWSE_TREE = GTA_PSREC_WIZ + "."
			+ GTA_BROWSE_TREE;
	public static final String GTA_PSREC_WIZ_BROWSE_TABLE = GTA_PSREC_WIZ + "."
			+ GTA_BROWSE_TABLE;
	public static final String GTA_PSREC_WIZ_DESTINATION_PATH = GTA_PSREC_WIZ
			+ "." + GTA_DESTINATION_PATH;
	public static final String GTA_PSREC_WIZ_ADVANCED_OPTIONS = GTA_PSREC_WIZ
			+ "." + GTA_ADVANCED_OPTIONS;
	public static final String GTA_PSREC_WIZ_DEBUG = GTA_PSREC_WIZ + "."
			+ "debug";
	public static final String GTA_PSREC_WIZ_RECOVER_OPTIONS = GTA_PSREC_WIZ
			+ "." + GTA_RECOVER_OPTIONS;

	/**
	 * Radio keys are plain literals, and the option captions next to them go through I18N.JI18N.
	 * Id 33034 for "Storage node" is outside the 95xxx range of the surrounding captions.
	 */
	public static final String GTA_PS_MOUNT_OR_ROLLBACK_RADIO = "mount or rollback";
	public static final String GTA_PS_MOUNT_NAS_PANEL = "mount nas panel";
	public static final String GTA_PS_MOUNT_SAVESETS = I18N
			.JI18N(101736, "Recover save sets");
	public static final String GTA_PS_ROLLBACK_SAVESETS = I18N
			.JI18N(95370, "Rollback snapshot");
	public static final String GTA_PS_MOUNT_ON_RADIO = "mount on";
	public static final String GTA_PS_MOUNT_ON_DESTINATION_HOST = I18N
			.JI18N(95371, "Destination client");
	public static final String GTA_PS_MOUNT_ON_STORAGE_NODE = I18N
			.JI18N(33034, "Storage node");
	public static final String GTA_PS_RECOVER_TYPE_RADIO = "recover mode";
	public static final String GTA_PS_RECOVER_NAS_TYPE_RADIO = "recover nas mode";
	public static final String GTA_PS_FILE_BY_FILE_RECOVER = I18N
			.JI18N(101737, "Browse and recover save set");
	public static final String GTA_PS_SAVESET_RECOVER = I18N
			.JI18N(101738, "Recover full save set");
	/**
	 * A full literal, "psrec_wiz.mount progress". It equals GTA_PSREC_WIZ + "." +
	 * GTA_MOUNT_PROGRESS but is not built from them, so changes to those fields do not reach it.
	 */
	public static final String GTA_PSREC_WIZ_MOUNT_PROGRESS = "psrec_wiz.mount progress";
	public static final String GTA_PS_DUPLICATE_FILE_RADIO = "ps duplicate file radio";
	/**
	 * Same value as GTA_USE_RENAME_WARNING, so the two are interchangeable wherever only the
	 * string is compared.
	 */
	public static final String GTA_PS_USE_RENAME_WARNING = "use rename warning";
	public static final String GTA_PS_ADVANCED_PANEL = "ps_advanced_panel";

	/**
	 * The rollback safety-check message and its response are plain keys. The save sets and
	 * paths-at-risk names share the "snap rollback " lead.
	 */
	public static final String GTA_PS_MESSAGE_ROLLBACK_SAFETY_CHECK = "snap rollback safetycheck";
	public static final String GTA_PS_MESSAGE_ROLLBACK_SAFETY_CHECK_RESPONSE = "snap rollback safetycheck response";
	public static final String GTA_PS_SAVESETS = "snap rollback savesets";
	public static final String GTA_PATHS_AT_RISK = "snap rollback paths at risk";

	public static final String GTA_PS_RECOVER_NAS_MOUNT_OPTION_PANE = "ps recover nas mount option pane";

	/*
	 * Bbb metadata strings
	 */
	public static final String GTV_META_BBB_RECOVER_WIZARD_PLUGIN_META = "bbb_recover_wizard_plugin";
	public static final String GTA_BBBREC_WIZ = "bbbrec_wiz";

	public static final String GTA_BBBREC_WIZ_PAGE_SELECT_DATA = "select data";
	public static final String GTA_BBBREC_WIZ_PAGE_RECOVER_OPTIONS = "recover options";
	/**
	 * The two extra pages in this group, clone selection and copying save sets, have titles and
	 * sidebars with ids 97006 and 97003.
	 */
	public static final String GTA_BBBREC_WIZ_PAGE_SELECT_CLONE = "select clone";
	public static final String GTA_BBBREC_WIZ_PAGE_COPYING_SAVESETS = "copying save sets";

	public static final String GTA_BBBREC_WIZ_PAGE_SELECT_DATA_TITLE = I18N
			.JI18N(93961, "Select the Data to Recover");
	public static final String GTA_BBBREC_WIZ_PAGE_RECOVER_OPTIONS_TITLE = I18N
			.JI18N(93962, "Select the Recovery Options");
	public static final String GTA_BBBREC_WIZ_PAGE_SELECT_CLONE_TITLE = I18N
			.JI18N(97006, "Select a Block-Based Backup Clone");
	public static final String GTA_BBBREC_WIZ_PAGE_COPYING_SAVESETS_TITLE = I18N
			.JI18N(97003, "Copying the Backup to Disk");

	public static final String GTA_BBBREC_WIZ_PAGE_SELECT_DATA_COMMENT = I18N
			.JI18N(
					116526,
					"You can perform file level and image level recoveries of a Block Based Backup."
							+ "  You can only perform an image level recovery at the volume level. Browse the mounted\n"
							+ "Block Based Backup to select the files you want to recover."
							+ "  You can change the recovery time to a different Block Based Backup.");
	/**
	 * Id 101022 is also used by GTA_FSREC_WIZ_PAGE_RECOVER_OPTIONS_COMMENT.
	 */
	public static final String GTA_BBBREC_WIZ_PAGE_RECOVER_OPTIONS_COMMENT = I18N
			.JI18N(101022,
					"Specify the original path or a new path on the destination host for"
							+ " the recovered data. You can also specify how to handle"
							+ " duplicate files on the destination host and other advanced recovery options.");
	/**
	 * Id 162517 covers a three-paragraph default text split by \n.
	 */
	public static final String GTA_BBBREC_WIZ_PAGE_SELECT_CLONE_COMMENT = I18N
			.JI18N(
					162517,
					"Query the NetWorker server for a list of the Block Based Backups"
							+ " that were cloned to tape or cloud. You can choose to"
							+ " recover all save sets in the clone or specify the file system objects to recover.\n"
							+ "The Block Based Backup (BBB) file level recovery must be recovered"
							+ " from disk, select a pool that contains a disk-based device.\n"
							+ "The Recovery Wizard will clone the save sets to this device"
							+ " and recover the data from the disk-based device.");
	public static final String GTA_BBBREC_WIZ_PAGE_COPYING_SAVESETS_COMMENT = I18N
			.JI18N(
					162518,
					"The Recovery Wizard is cloning the Block Based Backup from tape"
							+ " or cloud to disk.  Monitor the progress of the clone operation.  When you"
							+ " close this window, the clone operation continues.\n"
							+ "To display this window again, right-click the recovery"
							+ " configuration in the Recover window and select Open Recover. Select"
							+ " Cancel Clone to stop the recovery operation.");
	/**
	 * A second select-data comment with id 116528. It differs from the plain select-data comment
	 * in where the line break falls and in omitting the last sentence.
	 */
	public static final String GTA_BBBREC_WIZ_PAGE_SELECT_DATA_FOR_CLONE_COMMENT = I18N
			.JI18N(
					116528,
					"You can perform file level and image level recoveries of a Block Based Backup."
							+ "  You can only perform an image level recovery at the volume level.\n"
							+ "Browse the mounted Block Based Backup to select the files you want to recover.");
	public static final String GTA_BBBREC_WIZ_PAGE_SELECT_DATA_SIDEBAR = I18N
			.JI18N(93961, "Select the Data to Recover");
	public static final String GTA_BBBREC_WIZ_PAGE_RECOVER_OPTIONS_SIDEBAR = I18N
			.JI18N(93962, "Select the Recovery Options");
	public static final String GTA_BBBREC_WIZ_PAGE_SELECT_CLONE_SIDEBAR = I18N
			.JI18N(97006, "Select a Block-Based Backup Clone");
	public static final String GTA_BBBREC_WIZ_PAGE_COPYING_SAVESETS_SIDEBAR = I18N
			.JI18N(97003, "Copying the Backup to Disk");

	/**
	 * The bbbrec browse time and breadcrumb bar names use literal suffixes matching the fsrec and
	 * psrec ones, giving "bbbrec_wiz.browse time".
	 */
	public static final String GTA_BBBREC_WIZ_BROWSE_TIME = GTA_BBBREC_WIZ
			+ ".browse time";
	/**
	 * Short name declared between composites. The name just below joins it as "bbbrec_wiz.find in
	 * page".
	 */
	public static final String GTA_FIND_IN_PAGE = "find in page";
	public static final String GTA_BBBREC_WIZ_FIND_IN_PAGE = GTA_BBBREC_WIZ
			+ "." + GTA_FIND_IN_PAGE;
	public static final String GTA_FIND_BUTTON = "find button";
	public static final String GTA_BBBREC_WIZ_BREADCRUMB_BAR = GTA_BBBREC_WIZ
			+ ".breadcrumb bar";
	public static final String GTA_BBBREC_WIZ_BROWSE_TREE = GTA_BBBREC_WIZ
			+ "." + GTA_BROWSE_TREE;
	public static final String GTA_BBBREC_WIZ_BROWSE_TABLE = GTA_BBBREC_WIZ
			+ "." + GTA_BROWSE_TABLE;

	/**
	 * Captions for the file-level and image-level choice, ids 95446 and 95447.
	 */
	public static final String GTV_CHOOSE_FLR = I18N.JI18N(95446,
			"File level recovery");
	public static final String GTV_CHOOSE_IMAGE = I18N
			.JI18N(95447, "Image level recovery");

	public static final String GTA_BBBREC_WIZ_DESTINATION_PATH = GTA_BBBREC_WIZ
			+ "." + GTA_DESTINATION_PATH;
	public static final String GTA_BBBREC_WIZ_ADVANCED_OPTIONS = GTA_BBBREC_WIZ
			+ "." + GTA_ADVANCED_OPTIONS;
	public static final String GTA_BBBREC_WIZ_DEBUG = GTA_BBBREC_WIZ + "."
			+ "debug";
	public static final String GTA_BBBREC_WIZ_RECOVER_OPTIONS = GTA_BBBREC_WIZ
			+ "." + GTA_RECOVER_OPTIONS;
	/**
	 * Two radio keys. The second is written in two literal pieces that join into "clone to tape
	 * flr or image radio".
	 */
	public static final String GTA_FLR_OR_IMAGE_RADIO = "flr or image radio";
	public static final String GTA_CLONE_TO_TAPE_FLR_OR_IMAGE_RADIO = "clone to tape flr"
			+ " or image radio";

	/**
	 * The bbb destination card panel switches between "flr card" and "image card"; keep all three
	 * in step when renaming.
	 */
	public static final String GTA_BBB_DEST_CARD_PANEL = "bbb dest card panel";
	public static final String GTA_FLR_DEST = "flr card";
	public static final String GTA_IMAGE_DEST = "image card";

	/**
	 * Gives "bbbrec_wiz.destination volume" by joining GTA_BBBREC_WIZ with the short name above.
	 */
	public static final String GTA_DESTINATION_VOLUME = "destination volume";
	public static final String GTA_BBBREC_WIZ_DESTINATION_VOLUME = GTA_BBBREC_WIZ
			+ "." + GTA_DESTINATION_VOLUME;

	/**
	 * The value "duplicate card panel" differs from GTA_DUPLICATE_FILE_CARD_PANEL ("duplicate file
	 * card panel"), so the two are distinct keys.
	 */
	public static final String GTA_BBB_DUPLICATE_CARD_PANEL = "duplicate card panel";
	public static final String GTA_NO_DUPLICATE_OPTION = "no duplicate";
	public static final String GTA_DUPLICATE_OPTION = "duplicate";

	/**
	 * These RAA_ names hold plain values starting with "bbb ". They form their own set beside the
	 * GTA_ and GTV_ names.
	 */
	public static final String RAA_FS_BBB_MESSAGE_BACKUP_PREPARE = "bbb prepare backup";
	public static final String RAA_FS_BBB_MESSAGE_BACKUP_POSTPARE = "bbb postpare backup";
	public static final String RAA_FS_BBB_MESSAGE_LIST_VOLUME = "bbb list volume";
	public static final String RAA_FS_BBB_NSR_SERVER = "bbb server";
	public static final String RAA_FS_BBB_NSR_SSID = "bbb ssid";
	public static final String RAA_FS_BBB_NSR_CLIENT = "bbb client";

	public static final String GTA_BACKUP_TABLE = "backup table";
	public static final String GTA_CLONE_PROGRESS = "clone progress";
	public static final String GTA_BBBREC_WIZ_BACKUP_TABLE = GTA_BBBREC_WIZ
			+ "." + GTA_BACKUP_TABLE;
	/**
	 * Joins GTA_BBBREC_WIZ with GTA_SAVE_SETS from the snapshot group, giving "bbbrec_wiz.save
	 * sets in snapshot". Changing GTA_SAVE_SETS changes this name too.
	 */
	public static final String GTA_BBBREC_WIZ_SAVE_SETS = GTA_BBBREC_WIZ + "."
			+ GTA_SAVE_SETS;
	/**
	 * The "pool" suffix is a literal, giving "bbbrec_wiz.pool".
	 */
	public static final String GTA_BBBREC_WIZ_POOL = GTA_BBBREC_WIZ + "." + "pool";
	public static final String GTA_BBBREC_WIZ_CLONE_PROGRESS = GTA_BBBREC_WIZ
			+ "." + GTA_CLONE_PROGRESS;
	/**
	 * A radio key with captions "All save sets" (97007) and "Subset of save sets" (97008).
	 */
	public static final String GTA_BBB_CHOSE_SAVE_SETS_RADIO = "choose save sets radio";
	public static final String GTA_ALL_SAVE_SETS = I18N.JI18N(97007,
			"All save sets");
	public static final String GTA_SUBSET_OF_SAVE_SETS = I18N
			.JI18N(97008, "Subset of save sets");
	public static final String GTA_BBB_CANCEL_CLONE = "cancel clone";

	/**
	 * The range and found-in suffixes here are literals. GTA_RANGE_COUNT and the others holding
	 * the same text are declared further down.
	 */
	public static final String GTA_BBBREC_WIZ_RANGE_COUNT = GTA_BBBREC_WIZ + "."
			+ "range count";
	public static final String GTA_BBBREC_WIZ_RANGE_OPTIONS = GTA_BBBREC_WIZ
			+ "." + "range options";
	public static final String GTA_BBBREC_WIZ_FOUND_IN_FROM_TIME = GTA_BBBREC_WIZ
			+ "." + "found in from";
	public static final String GTA_BBBREC_WIZ_FOUND_IN_TO_TIME = GTA_BBBREC_WIZ
			+ "." + "found in to";

	public static final String GTV_SS_RECOVER_TAB_PANEL = "ss recover tab panel";
	public static final String GTV_FOUND_IN_BOX_PANEL = "found in box panel";
	public static final String GTV_FOUND_IN_RADIO_PANE = "found in radio pane";

	/**
	 * Java rejects an interface field initializer that refers by simple name to a field declared
	 * further down. If these are rewritten to use GTA_RANGE_COUNT and GTA_RANGE_OPTIONS, those two
	 * must move above them.
	 */
	public static final String GTA_FSREC_WIZ_RANGE_COUNT = GTA_FSREC_WIZ + "."
			+ "range count";
	public static final String GTA_FSREC_WIZ_RANGE_OPTIONS = GTA_FSREC_WIZ + "."
			+ "range options";
	public static final String GTA_RANGE_COUNT = "range count";
	public static final String GTA_RANGE_OPTIONS = "range options";

	/**
	 * Names for the save set names panel and its two lists. The fsrec composites below join them
	 * as "fsrec_wiz.save set names" and "fsrec_wiz.save set instances".
	 */
	public static final String GTA_SAVESET_NAMES_PANEL = "save set names panel";
	public static final String GTA_SAVESET_NAMES_LIST = "save set names";
	public static final String GTA_SAVESET_INSTANCES_LIST = "save set instances";
	public static final String GTA_FSREC_WIZ_SAVESET_NAMES_LIST = GTA_FSREC_WIZ
			+ "." + GTA_SAVESET_NAMES_LIST;
	public static final String GTA_FSREC_WIZ_SAVESET_INSTANCES_LIST = GTA_FSREC_WIZ
			+ "." + GTA_SAVESET_INSTANCES_LIST;
	/**
	 * Written in two pieces that join into "select all to last full".
	 */
	public static final String GTA_SELECT_ALL_TO_PREVIOUS_FULL = "select all"
			+ " to last full";

	/**
	 * Captions for the time-range choices: "Last" (16816), "Custom Range" (94719) and "All Time"
	 * (94720).
	 */
	public static final String GTA_FIND_LAST = I18N.JI18N(16816,
			"Last");
	public static final String GTA_FIND_CUSTOM = I18N.JI18N(94719,
			"Custom Range");
	public static final String GTA_FIND_ALL_TIME = I18N.JI18N(94720,
			"All Time");

	public static final String GTA_FOUND_IN_SECTION = "Found in options";
	public static final String GTA_QUERY_BUTTON = "query button";

	/**
	 * The unit values appear twice: these plain literals never vary, and the GTA_DISP_* fields
	 * below hold the I18N captions. Comparing stored units against the plain forms keeps the check
	 * independent of translated text.
	 */
	public static final String GTA_IN_WEEKS = "Week(s)";
	public static final String GTA_IN_MONTHS = "Month(s)";
	public static final String GTA_IN_YEARS = "Year(s)";
	public static final String GTA_DISP_IN_WEEKS = I18N.JI18N(
			117973, "Week(s)");
	public static final String GTA_DISP_IN_MONTHS = I18N.JI18N(
			117974, "Month(s)");
	public static final String GTA_DISP_IN_YEARS = I18N.JI18N(
			117975, "Year(s)");
	/**
	 * The same "found in from" and "found in to" suffixes as in the bbbrec group, placed after the
	 * fsrec prefix.
	 */
	public static final String GTA_FSREC_WIZ_FOUND_IN_FROM_TIME = GTA_FSREC_WIZ
			+ "." + "found in from";
	public static final String GTA_FSREC_WIZ_FOUND_IN_TO_TIME = GTA_FSREC_WIZ
			+ "." + "found in to";
	public static final String GTA_FOUND_IN_FROM_TIME = "found in from";
	public static final String GTA_FOUND_IN_TO_TIME = "found in to";

	/*
	 * Select version dialog strings
	 */
	public static final String GTV_META_SELECT_VERSION_DLG_META = "select_version_dialog_meta";
	public static final String GTA_VERSIONS_DLG = "versions_dialog";
	public static final String GTA_VERSIONS_TABLE = "versions_table";
	public static final String GTA_VERSIONS_FILE_NAME = "versions_file_name";
	public static final String GTA_MORE_VERSIONS_BUTTON = "versions_dialog_more_versions_button";
	public static final String GTA_BACKUP_TIME = "savetime";
	/**
	 * The volume listing, drive letter and disk number names are plain phrases with spaces.
	 */
	public static final String GTA_LIST_VOLUMES = "list volumes";
	public static final String GTA_DRIVE_LETTER = "drive letter";
	public static final String GTA_DISK_NUM = "disk number";

	/*
	 * Backup overview dialog strings
	 */
	public static final String GTV_META_BACKUP_OVERVIEW_DLG_META = "backup_overview_dialog_meta";
	public static final String GTA_BROWSEABLE = "browseable";
	/**
	 * The stored value is "isClone", the only camel-case value here, so it must be matched with
	 * that exact capitalization.
	 */
	public static final String GTA_IS_CLONE = "isClone";
	public static final String GTA_BACKUP_OVERVIEW_TABLE = "backup_overview_table";
	public static final String GTA_CLONES_CHECKBOX = "show available clones checkbox";
	public static final String GTA_BACKUP_CLONES_INFO_LABEL = "backup and clones info label";
	public static final String GTA_BACKUP_TIME_INFO_LABEL = "backup time info label";
	public static final String GTA_WEEK_INFO_LABEL = "week info label";
	public static final String GTA_YEAR_DROPDOWN = "year dropdown";
	/**
	 * GTA_PREVIOUS and GTA_NEXT hold descriptive phrases ("previous week or month", "next week or
	 * month") rather than short keys.
	 */
	public static final String GTA_PREVIOUS = "previous week or month";
	public static final String GTA_NEXT = "next week or month";
	public static final String GTA_PERIOD_OPTIONS_PANE = "week or month pane";
	/**
	 * The stored value is the single word "calendar".
	 */
	public static final String GTA_BACKUP_CALENDAR = "calendar";
}
