/*
 * Holds the string constants for the Oracle restore and recovery wizard. They come in four kinds:
 * bare page ids, each with a localized title, comment and sidebar; control tags built as
 * GTA_ORACLE_WIZ plus a dotted suffix; bare attribute names; and a few localized labels and fixed
 * Oracle names. Plain literals, and concatenations of GTA_ORACLE_WIZ with a literal, are
 * compile-time constants that javac copies into every class that reads them, so changing one needs
 * those classes recompiled. The I18N.JI18N values are not constants; they are computed once, in
 * textual order, when the interface is first initialized. If any of those calls throws,
 * initialization fails and later reads of the localized fields fail too.
 */
package COM.ralvarex.remagents.nwora.recovery;

import COM.ralvarex.util.I18N;

/**
 * These Constants are used for  by the nworaRecoverPlugin to recover 
 * Oracle Data.  The information contained in here is either static for 
 * all Oracle data, or is correct to default to in most cases
 */

public interface nworaRecoverPluginConstants 
{
    /**
     * Slash-separated path held as a plain literal. It is not built from GTA_ORACLE_WIZ, so it
     * shares no prefix with the control tags further down.
     */
    public static final String GTV_PATH_NWORA_RECOVER_META	=
	"/oily/nwora/meta";
    
    /**
     * Lower-case, underscore-joined literal. Being a constant expression, its text is inlined at
     * each use, so a reader that compares against it must use the same exact characters.
     */
    public static final String GTV_META_ORACLE_RECOVER_WIZARD_PLUGIN_META =
	"oracle_recovery_wizard_plugin";
    
    /**
     * Unlike the underscore-joined keys elsewhere, this key is upper case with embedded spaces.
     * String comparison is exact, so any lookup must match this spelling and case character for
     * character.
     */
    public static final String ORACLE_RECOVER_WIZARD_DATA		=
	"ORACLE RECOVER WIZARD DATA";
    /**
     * Mixed-case key with spaces. A variant that differs only in case, such as all lower case,
     * would be a different key under equals.
     */
    public static final String ORACLE_TYPE_INTERNAL_OPTIONS = 
	"Oracle Internal Options";
    
    /**
     * Each wizard page below follows the same pattern. A bare page id such as "page_op_type" comes
     * first, then TITLE, COMMENT and SIDEBAR texts. The id is an inlined literal, while the three
     * texts come from I18N.JI18N with a numeric message id and an English default.
     */
    public static final String ORACLE_WIZ_REC_PAGE_OPT_TYPE		=
	"page_op_type";
    /**
     * Title and sidebar both use message id 108725 with identical default text, so the two always
     * show the same wording. The same pairing of one id for TITLE and SIDEBAR holds for each of
     * the fourteen pages declared in this interface.
     */
    public static final String ORACLE_WIZ_REC_PAGE_OPT_TYPE_TITLE  =
	I18N.JI18N(108725, "Specify the Type of Oracle Restore and Recovery");
    /**
     * The comment has its own id, 108726, separate from the title's 108725, so the two can be
     * translated independently.
     */
    public static final String ORACLE_WIZ_REC_PAGE_OPT_TYPE_COMMENT =
	I18N.JI18N(108726, "Specify the type of Oracle restore and recovery. You can either create a duplicate database or restore and recover to the original database.");
    public static final String ORACLE_WIZ_REC_PAGE_OPT_TYPE_SIDEBAR  =
	I18N.JI18N(108725, "Specify the Type of Oracle Restore and Recovery");
    /**
     * Labels for the two choices on the operation-type page: a duplicate database (id 100601) or
     * the original database (id 108728, below).
     */
    public static final String ORACLE_WIZ_REC_DUP_DB_CREATION_OPT	= 
	I18N.JI18N(100601, "Perform a restore and recovery to a duplicate database");
    public static final String ORACLE_WIZ_REC_CONVENTIONAL_RES_OPT	= 
	I18N.JI18N(108728, "Perform a restore and recovery to the original database");
    
    /**
     * The default text ends in "on " with a trailing space, so a value appended directly after it,
     * such as a host name, is separated by that space rather than run together.
     */
    public static final String ORACLE_DESTINATION_HOST_COMMENT		=
	I18N.JI18N(112713, "The duplicate database will reside on ");
    
    /**
     * Page id for the Oracle information page of the original-database path. The _DUP group below
     * mirrors it with its own id, "page_oracle_home_dup", and its own message ids.
     */
    public static final String ORACLE_WIZ_REC_PAGE_ORACLE_HOME  ="page_oracle_home";
    public static final String ORACLE_WIZ_REC_PAGE_ORACLE_HOME_TITLE   =
	I18N.JI18N(100568, "Specify the Oracle Information");
    /**
     * The default text contains a literal \n before "the RMAN catalog credentials", so the message
     * itself carries a line break at that point wherever it is shown.
     */
    public static final String ORACLE_WIZ_REC_PAGE_ORACLE_HOME_COMMENT	=
	I18N.JI18N(162341, "Specify the Oracle installation directory and the target database credentials. To use an RMAN catalog for the recovery, select 'Use RMAN Catalog' and specify\nthe RMAN catalog credentials.");
    public static final String ORACLE_WIZ_REC_PAGE_ORACLE_HOME_SIDEBAR  =
	I18N.JI18N(100568, "Specify the Oracle Information");
    
    /**
     * Page id for the duplicate-database counterpart of "page_oracle_home". Title and sidebar
     * share id 64255; the comment uses 162342.
     */
    public static final String ORACLE_WIZ_REC_PAGE_ORACLE_HOME_DUP	=
	"page_oracle_home_dup";
    public static final String ORACLE_WIZ_REC_PAGE_ORACLE_HOME_TITLE_DUP	=
	I18N.JI18N(64255, "Specify the Duplicate Database Information");
    public static final String ORACLE_WIZ_REC_PAGE_ORACLE_HOME_COMMENT_DUP	=
	I18N.JI18N(162342, "Specify the Oracle installation information, duplicate database name, operating system or database credentials, and RMAN catalog credentials on the destination host where the recovery will run.");
    public static final String ORACLE_WIZ_REC_PAGE_ORACLE_HOME_SIDEBAR_DUP =
	I18N.JI18N(64255, "Specify the Duplicate Database Information");
    
    /**
     * The id text is "page_src_db_cre", which does not spell out the constant's name. Code should
     * refer to the constant rather than retype the string.
     */
    public static final String ORACLE_WIZ_REC_PAGE_DB_INFO_SRC		=
	"page_src_db_cre";
    public static final String ORACLE_WIZ_REC_PAGE_DB_INFO_TITLE_SRC	=
	I18N.JI18N(108733, "Specify the Source Database Information");
    /**
     * The default text explains that the source database connection is what Oracle calls the
     * target connection, so "target" in other texts here refers to the source side.
     */
    public static final String ORACLE_WIZ_REC_PAGE_DB_INFO_COMMENT_SRC	=
	I18N.JI18N(108734, "Specify the source database name or credentials. The connection to the source database is known as the target connection in the Oracle documentation.");
    public static final String ORACLE_WIZ_REC_PAGE_DB_INFO_SIDEBAR_SRC 	=
	I18N.JI18N(108733, "Specify the Source Database Information");
    
    /**
     * Page id and texts for choosing which objects go into the duplicate database. Title and
     * sidebar share id 64953.
     */
    public static final String ORACLE_WIZ_REC_PAGE_DUP_DB_SELECT		=
	"page_dup_db_select";
    public static final String ORACLE_WIZ_REC_PAGE_DUP_DB_SELECT_TITLE	 =
	I18N.JI18N(64953, "Select the Objects for Database Duplication");
    public static final String ORACLE_WIZ_REC_PAGE_DUP_DB_SELECT_COMMENT = 
	I18N.JI18N(112716, "Select the database objects to include in the duplicate database.");
    public static final String ORACLE_WIZ_REC_PAGE_DUP_DB_SELECT_SIDEBAR =
	I18N.JI18N(64953, "Select the Objects for Database Duplication");
    /**
     * The default text holds two \n breaks and covers only the case where the target database is
     * not open. It states that undo and rollback-segment tablespaces then cannot be checked.
     */
    public static final String ORACLE_REC_DUP_DB_SELECT_WARN_MSG	= 
	I18N.JI18N(100606, "The target database is not open.  The undo tablespaces and the tablespaces with rollback segments \ncannot be identified.  Therefore, no validation can be done.  Make sure that you do not exclude \ntablespaces with rollback segments from the duplicate database in the restore.");
    
    /**
     * Page id and texts for entering new datafile and redo log locations on the duplicate path.
     * Title and sidebar share id 100607.
     */
    public static final String ORACLE_WIZ_REC_PAGE_DATAFILE_REDO_LOC	= 
	"page_datafile_redo_loc";
    public static final String ORACLE_WIZ_REC_PAGE_DATAFILE_REDO_LOC_TITLE=
	I18N.JI18N(100607, "Specify the Datafile and Redo Log Locations");
    public static final String ORACLE_WIZ_REC_PAGE_DATAFILE_REDO_LOC_COMMENT =
	I18N.JI18N(100608, "Specify the new locations for the datafiles and redo logs.");
    public static final String ORACLE_WIZ_REC_PAGE_DATAFILE_REDO_LOC_SIDEBAR=
	I18N.JI18N(100607, "Specify the Datafile and Redo Log Locations");
    /**
     * The two texts on this line and the next are alternative explanations for the same page. The
     * different-host text (108736) says the original locations may be kept; the same-host text
     * (108737) says they must change. Choosing between them is left to the caller.
     */
    public static final String ORACLE_REC_DUP_DB_DIFF_HOST_DATAFILE_REDO_LOC_COMMENT=
	I18N.JI18N(108736, "The locations of the new datafiles and redo logs can be the same as in the original source database.  \nTo retain the original locations, click Next.");
    /**
     * The default text has three \n breaks and promises file-name checking. The interface only
     * holds the text; it performs no checking itself.
     */
    public static final String ORACLE_REC_DUP_DB_SAME_HOST_DATAFILE_REDO_LOC_COMMENT	=
	I18N.JI18N(108737, "Since the duplicate database is on the same host as the original source database, the locations of \nthe new datafiles and redo logs must be different from the locations in the original source database.  \nFile name checking will be provided, to prevent accidental overwriting of files.");
	
    /**
     * Page id and texts for the duplicate-database options page, covering RMAN channels and the
     * recovery point. Title and sidebar share id 64955.
     */
    public static final String ORACLE_WIZ_REC_PAGE_DUP_DB_OPTION		= 
	"page_dup_db_option";
    public static final String ORACLE_WIZ_REC_PAGE_DUP_DB_OPTION_TITLE	 =
	I18N.JI18N(64955, "Specify the Duplicate Database Options");
    public static final String ORACLE_WIZ_REC_PAGE_DUP_DB_OPTION_COMMENT =
	I18N.JI18N(112717, "Specify the RMAN channels and recovery time options for the duplicate database creation.");
    public static final String ORACLE_WIZ_REC_PAGE_DUP_DB_OPTION_SIDEBAR =
	I18N.JI18N(64955, "Specify the Duplicate Database Options");
    /**
     * Two radio labels for the duplicate database's recovery point: up to the last archived redo
     * log (100612) or a chosen point in time (112718).
     */
    public static final String ORACLE_WIZ_REC_DUB_DB_RECOVERY_OPT_TO_CURRENT	= 
	I18N.JI18N(100612, "Recover the duplicate database up to the last archived redo log generated");
    public static final String ORACLE_WIZ_REC_DUB_DB_RECOVERY_OPT_TO_POINT_IN_TIME 	= 
	I18N.JI18N(112718, "Recover the duplicate database to a specific point-in-time");
    
    /**
     * Page id and texts for reviewing and optionally editing the generated RMAN script. Title and
     * sidebar share id 100590.
     */
    public static final String ORACLE_WIZ_REC_PAGE_RMAN_EDIT			= 
	"page_rman_edit";
    public static final String ORACLE_WIZ_REC_PAGE_RMAN_EDIT_TITLE		 =
	I18N.JI18N(100590, "Review and Edit the RMAN Script (Optional)");
    public static final String ORACLE_WIZ_REC_PAGE_RMAN_EDIT_COMMENT 	 =
	I18N.JI18N(112719, "Review the RMAN script to be created for this recovery.  To edit the script, select 'Edit the RMAN recovery script' and modify the text.");
    public static final String ORACLE_WIZ_REC_PAGE_RMAN_EDIT_SIDEBAR	 =
	I18N.JI18N(100590, "Review and Edit the RMAN Script (Optional)");
    
    
    
    /**
     * Page id and texts for choosing between a database restore and an archived-redo-log-only
     * restore. Title and sidebar share id 113718.
     */
    public static final String ORACLE_WIZ_REC_PAGE_RESTORE_TYPE		= 
	"page_restore_type";
    public static final String ORACLE_WIZ_REC_PAGE_RESTORE_TYPE_TITLE		=
	I18N.JI18N(113718, "Select the Data Type for Restore and Recovery");
    public static final String ORACLE_WIZ_REC_PAGE_RESTORE_TYPE_COMMENT	 =
	I18N.JI18N(113719, "Specify if you want to restore and recover the database, or restore only specific archived redo logs.");
    public static final String ORACLE_WIZ_REC_PAGE_RESTORE_TYPE_SIDEBAR 	 =
	I18N.JI18N(113718, "Select the Data Type for Restore and Recovery");
    /**
     * The two choices on the restore-type page: the whole database or chosen objects (112721), or
     * archived redo logs only (64951).
     */
    public static final String ORACLE_WIZ_REC_CONVENTIONAL_RES_DB_TYPE	 =
	I18N.JI18N(112721, "Restore and recover the entire database or specific database objects");
    public static final String ORACLE_WIZ_REC_CONVENTIONAL_RES_ARCHIVEDLOG_TYPE	 =
	I18N.JI18N(64951, "Restore only specific archived redo logs");
    
    /**
     * Page id and texts for selecting database objects on the original-database path. Title and
     * sidebar share id 39908, which has a lower number than most ids here but is used the same
     * way.
     */
    public static final String ORACLE_WIZ_REC_PAGE_DB_SELECT		= 
	"page_db_select";
    public static final String ORACLE_WIZ_REC_PAGE_DB_SELECT_TITLE		 =
	I18N.JI18N(39908, "Select the Database Objects");
    public static final String ORACLE_WIZ_REC_PAGE_DB_SELECT_COMMENT	 =
	I18N.JI18N(112722, "Select the database objects you want to include in the restore and recovery.");
    public static final String ORACLE_WIZ_REC_PAGE_DB_SELECT_SIDEBAR	 =
	I18N.JI18N(39908, "Select the Database Objects");
    
    /**
     * Page id for the optional datafile relocation page. "(Optional)" is part of the localized
     * title and sidebar text, id 64470.
     */
    public static final String ORACLE_WIZ_REC_PAGE_DATAFILE_LOC		= 
	"page_datafile_loc";
    public static final String ORACLE_WIZ_REC_PAGE_DATAFILE_LOC_TITLE	 =
	I18N.JI18N(64470, "Specify the Datafile Locations (Optional)");
    public static final String ORACLE_WIZ_REC_PAGE_DATAFILE_LOC_COMMENT=
	I18N.JI18N(100618, "Specify the new locations for selected datafiles, to relocate the datafiles.");
    public static final String ORACLE_WIZ_REC_PAGE_DATAFILE_LOC_SIDEBAR =
	I18N.JI18N(64470, "Specify the Datafile Locations (Optional)");
    
    /**
     * Page id and texts for full recovery options. Its comment id 112723 is reused by the partial
     * recovery page below, so the two pages show the same comment text.
     */
    public static final String ORACLE_WIZ_REC_PAGE_RECOVERY_OPTION	= 
	"page_recovery_option";
    public static final String ORACLE_WIZ_REC_PAGE_RECOVERY_OPTION_TITLE=
	I18N.JI18N(64471, "Specify the Recovery Options");
    public static final String ORACLE_WIZ_REC_PAGE_RECOVERY_OPTION_COMMENT=
	I18N.JI18N(112723, "Specify the RMAN restore and recovery options.");
    public static final String ORACLE_WIZ_REC_PAGE_RECOVERY_OPTION_SIDEBAR =
	I18N.JI18N(64471, "Specify the Recovery Options");
    /**
     * Two radio labels for a full recovery: to the current time (100620) or to a chosen point in
     * time (112724).
     */
    public static final String ORACLE_WIZ_REC_RECOVERY_OPT_TO_CURRENT	=
	I18N.JI18N(100620, "Recover the database to the current time");
    public static final String ORACLE_WIZ_REC_RECOVERY_OPT_TO_POINT_IN_TIME	=
	I18N.JI18N(112724, "Recover the database to a specific point-in-time");
    /**
     * These three labels name the ways a recovery point can be given: timestamp, SCN or log
     * sequence. The same three-way split recurs in the RECOVERY_, DUP_DB_, PARTIAL_RECOVERY_ and
     * ARCHIVE_REDO_LOG_ tag groups below.
     */
    public static final String	ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP		=
	I18N.JI18N(37072, "Timestamp");
    public static final String	ORACLE_WIZ_REC_TIME_OPT_SCN			=
	I18N.JI18N(64272, "System Change Number(SCN)");
    public static final String	ORACLE_WIZ_REC_TIME_OPT_LSEQ		 =
	I18N.JI18N(112745, "Log sequence");
    /**
     * Shown when the database is not open. It states that current timestamp and SCN cannot be
     * found, so validation of those fields is skipped. The text contains a \n.
     */
    public static final String	ORACLE_REC_RECOVERY_OPTION_WARN_MSG =
	I18N.JI18N(100622, "Note: the database is not open, current timestamp and SCN cannot be discovered.  \nValidation for these fields will be skipped.");
    


    /**
     * Page id for the partial recovery options page. Its title id, 108738, differs from the full
     * recovery title's 64471, and its default text ends with a trailing space.
     */
    public static final String ORACLE_WIZ_REC_PAGE_PARTIAL_RECOVERY_OPTION	= 
	"page_partial_recovery_option";
    public static final String ORACLE_WIZ_REC_PAGE_PARTIAL_RECOVERY_OPTION_TITLE=
	I18N.JI18N(108738, "Specify the Recovery Options ");
    /**
     * Reuses message id 112723 and the same default text as
     * ORACLE_WIZ_REC_PAGE_RECOVERY_OPTION_COMMENT, so a translation change to that id alters both
     * pages.
     */
    public static final String ORACLE_WIZ_REC_PAGE_PARTIAL_RECOVERY_OPTION_COMMENT=
	I18N.JI18N(112723, "Specify the RMAN restore and recovery options.");
    public static final String ORACLE_WIZ_REC_PAGE_PARTIAL_RECOVERY_OPTION_SIDEBAR =
	I18N.JI18N(108738, "Specify the Recovery Options ");
    
    /**
     * Page id and texts for the archived redo log restore options. Note the id is plural,
     * "page_archived_redo_logs", while the constant name is singular.
     */
    public static final String ORACLE_WIZ_REC_PAGE_ARCHIVED_REDO_LOG	= 
	"page_archived_redo_logs";
    public static final String ORACLE_WIZ_REC_PAGE_ARCHIVED_REDO_LOG_TITLE=
	I18N.JI18N(100624, "Specify the Archived Redo Logs Restore Options");
    public static final String ORACLE_WIZ_REC_PAGE_ARCHIVED_REDO_LOG_COMMENT=
	I18N.JI18N(112726, "Specify the RMAN archived redo logs restore options.");
    public static final String ORACLE_WIZ_REC_PAGE_ARCHIVED_REDO_LOG_SIDEBAR=
	I18N.JI18N(100624, "Specify the Archived Redo Logs Restore Options");
    



    /**
     * The following strings are used as tags for the various portions of 
     * the wizard
     */    
    
    public	static final	String	GTA_ORACLE_WIZ		= "oracle_wiz";
    /**
     * Control tags are GTA_ORACLE_WIZ plus a dotted suffix; this one evaluates to "oracle_wiz" +
     * ".file_browser" = "oracle_wiz.file_browser". Both operands are constants, so the join
     * happens at compile time and yields an interned constant string.
     */
    public 	static final 	String 	GTA_ORACLE_WIZ_FILE_BROWSER	
	= GTA_ORACLE_WIZ + ".file_browser";
    /**
     * Tags for the Oracle home controls on the original-database path, "oracle_wiz.oracle_home"
     * and "oracle_wiz.oracle_home_multi". Their bare counterparts are ORACLE_RA_ORACLE_HOME and
     * ORACLE_RA_ORACLE_HOME_MULTI near the end.
     */
    public static final String ORACLE_WIZ_ORACLE_HOME		 = 
	GTA_ORACLE_WIZ + ".oracle_home";
    
    public static final String ORACLE_WIZ_ORACLE_HOME_MULTI	 = 
	GTA_ORACLE_WIZ + ".oracle_home_multi";
    
    /**
     * Tags for the information panel and its comment on the Oracle home page. These are
     * identifiers only; the comment's wording is in ORACLE_WIZ_REC_PAGE_ORACLE_HOME_COMMENT.
     */
    public static final String	ORACLE_WIZ_ORACLE_HOME_ORACLE_INFO_PANEL		= 
	GTA_ORACLE_WIZ + ".oracle_info_panel";
    
    public static final String	ORACLE_WIZ_ORACLE_HOME_ORACLE_INFO_COMMENT		= 
	GTA_ORACLE_WIZ + ".oracle_info_comment";
    
    /**
     * Duplicate-path versions of the Oracle home tags. Each ends in "_dup" so they stay distinct
     * from the original-path tags above when both pages exist.
     */
    public static final String	ORACLE_WIZ_ORACLE_HOME_DUP		 = 
	GTA_ORACLE_WIZ + ".oracle_home_dup";

    public static final String	ORACLE_WIZ_ORACLE_HOME_MULTI_DUP	 = 
	GTA_ORACLE_WIZ + ".oracle_home_multi_dup";
    
    public static final String	ORACLE_WIZ_ORACLE_HOME_ORACLE_INFO_PANEL_DUP	= 
	GTA_ORACLE_WIZ + ".oracle_info_panel_dup";
    public static final String	ORACLE_WIZ_ORACLE_HOME_ORACLE_INFO_COMMENT_DUP	= 
	GTA_ORACLE_WIZ + ".oracle_info_comment_dup";
    
    
    /**
     * Duplicate-path tags for TNS admin and locale, "oracle_wiz.tns_admin_dup" and
     * "oracle_wiz.oracle_locale_dup".
     */
    public static final String	ORACLE_WIZ_TNS_ADMIN_DUP		= GTA_ORACLE_WIZ + ".tns_admin_dup";
    public static final String	ORACLE_WIZ_ORACLE_LOCALE_DUP		= GTA_ORACLE_WIZ + ".oracle_locale_dup";

    /**
     * Duplicate-path tag for the combined OS-or-database credentials pane, paired with the
     * localized caption ORACLE_RA_OS_DB_CREDENTIALS_PANE.
     */
    public static final String	ORACLE_WIZ_OS_DB_CREDENTIALS_PANE_DUP = GTA_ORACLE_WIZ + ".os_db_credentials_pane_dup";
    /**
     * The suffix is "rman_catalog_credential_dup", while the original-path tag ends in
     * "rman_catalog_credential_pane". A duplicate tag therefore cannot be formed by appending
     * "_dup" to its partner.
     */
    public static final String ORACLE_WIZ_RMAN_CATALOG_CREDENTIALS_DUP = GTA_ORACLE_WIZ
	+ ".rman_catalog_credential_dup";
    
    /**
     * Original-path TNS admin tag, "oracle_wiz.tns_admin".
     */
    public 	static final String 	ORACLE_WIZ_TNS_ADMIN 		
	= GTA_ORACLE_WIZ + ".tns_admin";
    
    /**
     * Bare name paired with ORACLE_WIZ_TNS_ADMIN. Dropping the "oracle_wiz." prefix from
     * "oracle_wiz.tns_admin" gives exactly "tns_admin"; many WIZ/RA pairs below relate the same
     * way, but each is written out separately.
     */
    public	static final String	ORACLE_RA_TNS_ADMIN				= "tns_admin";
    
    public 	static final String 	ORACLE_WIZ_RMAN_CATALOG_CREDENTIALS = GTA_ORACLE_WIZ
	+ ".rman_catalog_credential_pane";
    
    /**
     * Tag and bare name for the OS-or-database credentials pane. The suffixes differ,
     * ".os_db_credentials_pane" versus "os_db_credentials", so this pair does not follow the
     * drop-the-prefix relation.
     */
    public 	static final String 	ORACLE_WIZ_OS_DB_CREDENTIALS_PANE = GTA_ORACLE_WIZ + ".os_db_credentials_pane";
    public	static final String	ORACLE_RA_OS_DB_CREDENTIALS = "os_db_credentials";
    /**
     * Tags for the OS credentials pane and its user-name field; ORACLE_RA_OS_USERNAME is the bare
     * name for the field.
     */
    public 	static final String	ORACLE_WIZ_OS_CREDENTIALS_PANE	 	= GTA_ORACLE_WIZ + ".os_credentials_pane";
    public 	static final String	ORACLE_WIZ_OS_USERNAME		= GTA_ORACLE_WIZ + ".os_username";
    public 	static final String	ORACLE_RA_OS_USERNAME		= "os_username";
    
    /**
     * Tag and bare name for the Oracle SID field, "oracle_wiz.oracle_sid" and "oracle_sid".
     */
    public 	static final String	ORACLE_WIZ_ORACLE_SID			= GTA_ORACLE_WIZ + ".oracle_sid";
    public 	static final String	ORACLE_RA_ORACLE_SID			= "oracle_sid";
    
    
    /**
     * Tag for the database credentials pane on the original path; its fields follow at
     * ORACLE_WIZ_DB_USERNAME and onward.
     */
    public 	static final String	ORACLE_WIZ_DB_CREDENTIALS_PANE	 	= GTA_ORACLE_WIZ + ".db_credentials_pane";
    
    /**
     * Duplicate-path tag for the OS user-name field.
     */
    public 	static final String	ORACLE_WIZ_OS_USERNAME_DUP		= GTA_ORACLE_WIZ + ".os_username_dup";
    public 	static final String	ORACLE_RA_OS_USERNAME_DUP		= "os_usernam_dup";
    
    /**
     * Duplicate-path SID tag and its bare name, "oracle_wiz.oracle_sid_dup" and "oracle_sid_dup".
     */
    public 	static final String	ORACLE_WIZ_ORACLE_SID_DUP		= GTA_ORACLE_WIZ + ".oracle_sid_dup";
    
    public 	static final String	ORACLE_RA_ORACLE_SID_DUP		= "oracle_sid_dup";
    
    
    /**
     * Despite the ORACLE_RA_ prefix, these three are localized display texts rather than attribute
     * names: the pane caption (102020) and the two authentication choices (103141, 103142).
     */
    public static final	String	ORACLE_RA_OS_DB_CREDENTIALS_PANE = I18N.JI18N(102020, "Operating System or Database Credentials");
    public static final	String	ORACLE_RA_OS_AUTHENTICATION = I18N.JI18N(103141, "Use operating system authentication");
    public static final	String	ORACLE_RA_DB_AUTHENTICATION = I18N.JI18N(103142, "Use database authentication");
    
    /**
     * Localized field label (53315). It is a display string, distinct from the tags
     * ORACLE_WIZ_ORACLE_SID and ORACLE_RA_ORACLE_SID.
     */
    public static final String	ORACLE_LABEL_ORACLE_SID = I18N.JI18N(53315, "Oracle instance SID");
    
    
    /**
     * Tags for the target database credentials and the optional RMAN catalog credentials. Each
     * field has its own username, password and net-service tag, and USE_RMAN_CAT marks the choice
     * to use a catalog.
     */
    public 	static final	String	ORACLE_WIZ_DB_USERNAME		= GTA_ORACLE_WIZ + ".db_username";
    public 	static final	String	ORACLE_WIZ_DB_PASSWORD		= GTA_ORACLE_WIZ + ".db_password";
    public 	static final	String	ORACLE_WIZ_DB_NET_SERVICE		= GTA_ORACLE_WIZ + ".db_net_service";
    public 	static final	String	ORACLE_WIZ_USE_RMAN_CAT		= GTA_ORACLE_WIZ + ".use_rman_catalog";
    public 	static final	String	ORACLE_WIZ_CAT_USERNAME		= GTA_ORACLE_WIZ + ".catalog_username";
    public 	static final	String	ORACLE_WIZ_CAT_PASSWORD		= GTA_ORACLE_WIZ + ".catalog_password";
    public 	static final	String	ORACLE_WIZ_CAT_NET_SERVICE		= GTA_ORACLE_WIZ + ".catalog_net_service";
    
    
    /**
     * Tags for the database object browser and the locale field on the original path.
     */
    public	static final	String	ORACLE_WIZ_DB_OBJ_BROWSER 		= GTA_ORACLE_WIZ + ".db_obj_browser";
    public	static final	String	ORACLE_WIZ_ORACLE_LOCALE		= GTA_ORACLE_WIZ + ".oracle_locale";
    
    /**
     * Duplicate-path database credential tags, each the original-path suffix with "_dup" appended.
     */
    public	static final	String	ORACLE_WIZ_DB_USERNAME_DUP		= GTA_ORACLE_WIZ + ".db_username_dup";
    public	static final	String	ORACLE_WIZ_DB_PASSWORD_DUP		= GTA_ORACLE_WIZ + ".db_password_dup";
    public	static final	String	ORACLE_WIZ_DB_NET_SERVICE_DUP	= GTA_ORACLE_WIZ + ".db_net_service_dup";
    
    /**
     * Catalog tags for the duplicate path. Only the use-catalog choice has a bare RA name declared
     * beside it.
     */
    public	static final	String	ORACLE_WIZ_USE_RMAN_CAT_DUP		= GTA_ORACLE_WIZ + ".use_rman_catalog_dup";
    
    public	static final	String	ORACLE_RA_USE_RMAN_CAT_DUP		= "use_rman_catalog_dup";
    public	static final	String	ORACLE_WIZ_CAT_USERNAME_DUP	= GTA_ORACLE_WIZ + ".catalog_username_dup";
    public	static final	String	ORACLE_WIZ_CAT_PASSWORD_DUP	= GTA_ORACLE_WIZ + ".catalog_password_dup";
    public	static final	String	ORACLE_WIZ_CAT_NET_SERVICE_DUP	= GTA_ORACLE_WIZ + ".catalog_net_service_dup";
    
    /**
     * These suffixes are abbreviated, "os_cre_pane_dup" and "db_cre_pane_dup", unlike the
     * original-path "os_credentials_pane" and "db_credentials_pane". They must be referenced
     * through the constants.
     */
    public	static final	String	ORACLE_WIZ_OS_CREDENTIALS_PANE_DUP = GTA_ORACLE_WIZ + ".os_cre_pane_dup";
    public 	static final	String 	ORACLE_WIZ_DB_CREDENTIALS_PANE_DUP = GTA_ORACLE_WIZ + ".db_cre_pane_dup";
    
    /**
     * Tag for the comment area of the duplicate object-selection page. The two texts below are the
     * alternative contents: non-CDB wording refers to tablespaces (108739), CDB wording to
     * pluggable databases (108740).
     */
    public	static final	String 	ORACLE_WIZ_DUP_DB_OBJ_SELECT_COMMENT	= GTA_ORACLE_WIZ + ".dup_db_obj_select_comment";
    public	static final	String 	ORACLE_WIZ_DUP_NON_CDB_OBJ_SELECT_COMMENT	=
	I18N.JI18N(108739, "By default, the entire database is duplicated by using the original source database backups.\nClear the checkbox of any tablespaces that should NOT be included in the duplicate database.");
    public	static final	String 	ORACLE_WIZ_DUP_CDB_OBJ_SELECT_COMMENT	=
	I18N.JI18N(108740, "By default, the entire database is duplicated by using the original source database backups.\nClear the checkbox of any pluggable databases that should NOT be included in the duplicate database.");
    
    /**
     * Tag for the object browser on the duplicate object-selection page, paired with the bare
     * ORACLE_RA_DUP_DB_OBJ_BROWSER.
     */
    public	static final	String 	ORACLE_WIZ_DUP_DB_OBJ_BROWSER		= GTA_ORACLE_WIZ + ".dup_db_obj_browser";
    
    /**
     * Tag for a warning icon on the backup side of the wizard.
     */
    public	static final	String	ORACLE_WIZ_BACKUP_WARN_MSG_ICON	= GTA_ORACLE_WIZ + ".backup_warn_msg_icon";
    
    /**
     * Tags for the warning text and icon on the duplicate object-selection page; the localized
     * text that fits them is ORACLE_REC_DUP_DB_SELECT_WARN_MSG.
     */
    public	static final	String	ORACLE_WIZ_DUB_DB_OBJ_SELECT_WARN_MSG	= 
	GTA_ORACLE_WIZ + ".dub_db_obj_select_warn_msg";
    public	static final	String	ORACLE_WIZ_DUB_DB_OBJ_SELECT_WARN_MSG_ICON =
	GTA_ORACLE_WIZ + ".dup_db_obj_select_warn_msg_icon";
    
    /**
     * Tags for channel count, incremental and cumulative level, and the offline-skip option.
     */
    public	static final	String	ORACLE_WIZ_NUM_OF_CHANNELS	= GTA_ORACLE_WIZ + ".num_of_channels";
    public	static final	String	ORACLE_WIZ_INCR_LEVEL		= GTA_ORACLE_WIZ + ".incr_level";
    public	static final	String	ORACLE_WIZ_CUMUL_LEVEL 		= GTA_ORACLE_WIZ + ".cumul_level";
    public	static final	String	ORACLE_WIZ_SKIP_OPT_OFFLINE	= GTA_ORACLE_WIZ + ".skip_option_offline";
    
    /**
     * Generic comment tag, "oracle_wiz.comment".
     */
    public 	static final String 	ORACLE_WIZ_COMMENT			= GTA_ORACLE_WIZ + ".comment";
    
    /**
     * Tags for known-location data and a backup icon.
     */
    public	static final	String	ORACLE_WIZ_KNOWN_LOC_DATA		= GTA_ORACLE_WIZ + ".known_loc_data";
    public	static final	String	ORACLE_WIZ_BACKUP_ICON		= GTA_ORACLE_WIZ + ".backup_icon";
    
    /**
     * Tag for the comment on the recovery object-selection page. The next two localized texts are
     * its non-CDB (100803) and CDB (100804) alternatives, each with a \n break.
     */
    public	static final	String	ORACLE_WIZ_RECOVERY_OBJECT_SELECT_COMMENT =
	GTA_ORACLE_WIZ + ".recovery_db_obj_select_comment";
    public	static final	String 	ORACLE_WIZ_RECOVERY_NON_CDB_OBJECT_SELECT_COMMENT =
	I18N.JI18N(100803, "By default the entire database is selected for restore and recovery.  Clear the checkbox\nof any tablespaces and datafiles that should NOT be restored.");
    public	static final	String 	ORACLE_WIZ_RECOVERY_CDB_OBJECT_SELECT_COMMENT =
	I18N.JI18N(100804, "By default the entire database is selected for restore and recovery.  Clear the checkbox\nof any pluggable databases and datafiles that should NOT be restored.");
    
    /**
     * Tags for the RMAN edit page's icon, comment and script area.
     */
    public	static final 	String	ORACLE_WIZ_RMAN_EDIT_ICON	= GTA_ORACLE_WIZ + ".rman_edit_icon";
    public	static final 	String	ORACLE_WIZ_RMAN_EDIT_COMMENT	= GTA_ORACLE_WIZ + ".rman_edit_comment";
    public	static final 	String	ORACLE_WIZ_RMAN_EDIT_SCRIPT	= GTA_ORACLE_WIZ + ".rman_edit_script";
    
    
    /**
     * Tag for the RMAN script itself, distinct from the editable area tagged just above.
     */
    public	static final 	String	ORACLE_WIZ_RMAN_SCRIPT		= GTA_ORACLE_WIZ + ".rman_script";
    
    /**
     * Tags for a comment and a diff view on the RMAN page.
     */
    public	static final 	String	ORACLE_WIZ_RMAN_DIFF_COMMENT	= GTA_ORACLE_WIZ + ".rman_diff_comment";
    public	static final 	String	ORACLE_WIZ_RMAN_DIFF		= GTA_ORACLE_WIZ + ".rman_diff";
    
    /**
     * Tags for saving the RMAN script and the save location.
     */
    public	static final 	String	ORACLE_WIZ_RMAN_SAVE		= GTA_ORACLE_WIZ + ".rman_save";
    public	static final 	String	ORACLE_WIZ_RMAN_SAVE_LOC		= GTA_ORACLE_WIZ + ".rman_save_loc";
    
    /**
     * Duplicate-database name, client and parameter tags. The parameter tag's suffix is
     * "db_parameter_dup", spelled out in full although the constant name says PARAM.
     */
    public	static final	String 	ORACLE_WIZ_DB_NAME_DUP			= GTA_ORACLE_WIZ + ".db_name_dup";
    public	static final	String 	ORACLE_WIZ_DB_NW_CLIENT_DUP		= GTA_ORACLE_WIZ + ".db_nw_client_dup";
    public	static final	String 	ORACLE_WIZ_DB_ORACLE_PARAM_DUP		= GTA_ORACLE_WIZ + ".db_parameter_dup";
    
    /**
     * Tags for excluding read-only tablespaces on the recovery and duplicate paths. Only the
     * duplicate one has a bare name declared next to it; the recovery one's bare name is
     * ORACLE_RA_RECOVERY_NO_READONLY_TS further down.
     */
    public	static final	String 	ORACLE_WIZ_RECOVERY_NO_READONLY_TS	= GTA_ORACLE_WIZ + ".recovery_no_readonly_ts";
    public	static final	String 	ORACLE_WIZ_RECOVERY_DUP_DB_NO_READONLY_TS	= GTA_ORACLE_WIZ + ".recovery_dub_db_no_readonly_ts";
    
    public	static final	String 	ORACLE_RA_RECOVERY_DUP_DB_NO_READONLY_TS = "recovery_dub_db_no_readonly_ts";
    
    /**
     * Full-recovery point fields, one for each of the three modes labelled earlier (timestamp,
     * SCN, log sequence), plus the tags for the warning text and icon that
     * ORACLE_REC_RECOVERY_OPTION_WARN_MSG fills.
     */
    public	static final	String 	ORACLE_WIZ_RECOVERY_TIMESTAMP		= GTA_ORACLE_WIZ + ".recovery_timestamp";
    public	static final	String 	ORACLE_WIZ_RECOVERY_SYSTEM_CHANGE_NUM	= GTA_ORACLE_WIZ + ".recovery_system_change_num";
    public	static final	String 	ORACLE_WIZ_RECOVERY_LOG_SEQUENCE	= GTA_ORACLE_WIZ + ".recovery_log_sequence";
    public	static final	String 	ORACLE_WIZ_RECOVERY_PNT_OPTION_WARN_MSG	= GTA_ORACLE_WIZ + ".recovery_pnt_opt_warn_msg";
    public	static final	String 	ORACLE_WIZ_RECOVERY_PNT_OPTION_WARN_MSG_ICON	= GTA_ORACLE_WIZ + ".recovery_pnt_opt_warn_msg_icon";

    /**
     * The same three recovery-point fields and warning pair, for the duplicate database options
     * page.
     */
    public	static final	String 	ORACLE_WIZ_DUP_DB_TIMESTAMP		= GTA_ORACLE_WIZ + ".dup_db_timestamp";
    public	static final	String 	ORACLE_WIZ_DUP_DB_SYSTEM_CHANGE_NUM	= GTA_ORACLE_WIZ + ".dup_db_system_change_num";
    public	static final	String 	ORACLE_WIZ_DUP_DB_LOG_SEQUENCE		= GTA_ORACLE_WIZ + ".dup_db_log_sequence";
    public	static final	String 	ORACLE_WIZ_DUP_DB_OPTION_WARN_MSG	= GTA_ORACLE_WIZ + ".dup_db_opt_warn_msg";
    public	static final	String 	ORACLE_WIZ_DUP_DB_OPTION_WARN_MSG_ICON	= GTA_ORACLE_WIZ + ".dup_db_opt_warn_msg_icon";

    /**
     * Tags for taking objects offline before the restore and online after it, and for the warning
     * about that option. Its localized text is ORACLE_REC_PARTIAL_RES_OPTION_WARN_MSG.
     */
    public	static final	String 	ORACLE_WIZ_REC_OFFLINE_BEFORE_RESTORE		=
	GTA_ORACLE_WIZ + ".recovery_offline_before_restore";
    public	static final	String 	ORACLE_WIZ_REC_ONLINE_AFTER_RESTORE			= GTA_ORACLE_WIZ + ".recovery_online_after_restore";
    public	static final	String 	ORACLE_WIZ_PARTIAL_RES_OPTION_WARN_MSG			= 
	GTA_ORACLE_WIZ + ".recovery_offline_online_warn_msg";
    public	static final	String 	ORACLE_WIZ_PARTIAL_RES_OPTION_WARN_MSG_ICON		=
	GTA_ORACLE_WIZ + ".recovery_offline_online_warn_msg_icon";
    /**
     * Shown when the database is not open. It says TEMPORARY tablespaces cannot be found and so
     * cannot be excluded from offline/online handling. The text contains a \n.
     */
    public	static final	String 	ORACLE_REC_PARTIAL_RES_OPTION_WARN_MSG =
	I18N.JI18N(100626, "Note: the database is not open, the TEMPORARY tablespaces cannot be discovered \nand CANNOT be excluded from being taken offline/online.");
    
    /**
     * Tags for the redo log new-location field and the client that runs RMAN.
     */
    public	static final	String 	ORACLE_WIZ_REDO_LOG_NEW_LOC			= 
	GTA_ORACLE_WIZ + ".redo_log_new_location";
    public	static final	String 	ORACLE_WIZ_RMAN_NW_CLIENT			= 
	GTA_ORACLE_WIZ + ".rman_nw_client";
    /**
     * Tags for the icon and comment on the redo log editing area.
     */
    public	static final 	String	ORACLE_WIZ_REDO_LOG_EDIT_ICON	= GTA_ORACLE_WIZ + ".redo_log_edit_icon";
    public	static final 	String	ORACLE_WIZ_REDO_LOG_EDIT_COMMENT	= GTA_ORACLE_WIZ + ".redo_log_edit_comment";
    
    /**
     * Tags for the operation-type page: its main control, icon and comment.
     */
    public	static final	String 	ORACLE_WIZ_OPT_TYPE			= GTA_ORACLE_WIZ + ".op_type";
    
    public 	static final String 	ORACLE_WIZ_OPT_TYPE_ICON	= GTA_ORACLE_WIZ + ".op_type_icon";
    
    public 	static final 	String 	ORACLE_WIZ_OPT_TYPE_COMMENT	= GTA_ORACLE_WIZ + ".op_type_comment";
    
    /**
     * Five numbered tag pairs, NO_1 to NO_5, each with a matching COMMENT_1 to COMMENT_5 tag. The
     * numbers are only part of the suffix text.
     */
    public 	static final 	String 	ORACLE_WIZ_OPT_TYPE_NO_1	= GTA_ORACLE_WIZ + ".op_type_no_1";
    public 	static final 	String 	ORACLE_WIZ_OPT_TYPE_COMMENT_1	= GTA_ORACLE_WIZ + ".op_type_comment_1";
    
    public 	static final 	String 	ORACLE_WIZ_OPT_TYPE_NO_2	= GTA_ORACLE_WIZ + ".op_type_no_2";
    public 	static final 	String 	ORACLE_WIZ_OPT_TYPE_COMMENT_2	= GTA_ORACLE_WIZ + ".op_type_comment_2";
    
    public 	static final 	String 	ORACLE_WIZ_OPT_TYPE_NO_3	= GTA_ORACLE_WIZ + ".op_type_no_3";
    public 	static final 	String 	ORACLE_WIZ_OPT_TYPE_COMMENT_3	= GTA_ORACLE_WIZ + ".op_type_comment_3";
    
    public 	static final 	String 	ORACLE_WIZ_OPT_TYPE_NO_4	= GTA_ORACLE_WIZ + ".op_type_no_4";
    public 	static final 	String 	ORACLE_WIZ_OPT_TYPE_COMMENT_4	= GTA_ORACLE_WIZ + ".op_type_comment_4";
    
    public 	static final 	String 	ORACLE_WIZ_OPT_TYPE_NO_5	= GTA_ORACLE_WIZ + ".op_type_no_5";
    public 	static final 	String 	ORACLE_WIZ_OPT_TYPE_COMMENT_5	= GTA_ORACLE_WIZ + ".op_type_comment_5";

    /**
     * Tag whose suffix reads "opt_type_nw_client_dup_reside". Its bare counterpart
     * ORACLE_RA_OPT_TYPE_NW_CLIENT_DUP_RES below uses the same suffix, so this pair does follow
     * the drop-the-prefix relation.
     */
    public 	static final 	String 	ORACLE_WIZ_OPT_TYPE_NW_CLIENT_DUP_RES	= GTA_ORACLE_WIZ + ".opt_type_nw_client_dup_reside";
    
    
    /**
     * Source-database tags with their bare names. Each suffix ends in "_src" to keep it apart from
     * the original-path and duplicate-path names.
     */
    public	static final	String 	ORACLE_WIZ_DB_NAME_SRC			= GTA_ORACLE_WIZ + ".db_name_src";
    public	static final	String	ORACLE_RA_DB_NAME_SRC			= "db_name_src";
    /**
     * The bare name is "os_db_credentials_src", without the "pane" that appears in the tag's
     * suffix.
     */
    public	static final	String 	ORACLE_WIZ_OS_DB_CREDENTIALS_PANE_SRC = GTA_ORACLE_WIZ + ".os_db_credentials_pane_src";
    public	static final	String	ORACLE_RA_OS_DB_CREDENTIALS_PANE_SRC = "os_db_credentials_src";
    public 	static final	String	ORACLE_WIZ_OS_CREDENTIALS_PANE_SRC	 	= GTA_ORACLE_WIZ + ".os_credentials_pane_src";
    public 	static final	String	ORACLE_WIZ_OS_USERNAME_SRC		= GTA_ORACLE_WIZ + ".os_username_src";
    public 	static final	String	ORACLE_RA_OS_USERNAME_SRC		= "os_username_src";
    
    public 	static final	String	ORACLE_WIZ_ORACLE_SID_SRC			= GTA_ORACLE_WIZ + ".oracle_sid_src";
    public 	static final	String	ORACLE_RA_ORACLE_SID_SRC			= "oracle_sid_src";
    
    /**
     * Source-database credential tags. Their bare names are declared later, at
     * ORACLE_RA_DB_USERNAME_SRC and onward.
     */
    public 	static final	String	ORACLE_WIZ_DB_CREDENTIALS_PANE_SRC	 	= GTA_ORACLE_WIZ + ".db_credentials_pane_src";
    public	static final	String	ORACLE_WIZ_DB_USERNAME_SRC		= GTA_ORACLE_WIZ + ".db_username_src";
    public	static final	String	ORACLE_WIZ_DB_PASSWORD_SRC		= GTA_ORACLE_WIZ + ".db_password_src";
    public	static final	String ORACLE_WIZ_DB_NET_SERVICE_SRC		= GTA_ORACLE_WIZ + ".db_net_service_src";
    
    /**
     * Duplicate-path tags for the channel count and the time-option radio pane.
     */
    public	static final	String	ORACLE_WIZ_DB_NUM_OF_CHANNELS_DUP		= GTA_ORACLE_WIZ + ".db_num_of_channels_dup";
    public	static final	String	ORACLE_WIZ_DB_TIME_OPT_RADIO_PANE_DUP	= GTA_ORACLE_WIZ + ".db_time_opt_radio_pane_dup";
    
    /**
     * Tag for the number of channels used to restore redo logs.
     */
    public	static final	String 	ORACLE_WIZ_NUM_REDO_LOG_CHANNELS	= GTA_ORACLE_WIZ + ".num_of_redo_log_channels";
    
    /**
     * Tags for the datafile relocation page: new-location field, icon, comment, change and search
     * controls, and the datafile data.
     */
    public	static final	String 	ORACLE_WIZ_DATAFILE_NEW_LOC	 	= GTA_ORACLE_WIZ + ".datafile_new_location";
    public	static final 	String	ORACLE_WIZ_DATAFILE_ICON 	= GTA_ORACLE_WIZ + ".datafile_icon";
    public 	static final String ORACLE_WIZ_DATAFILE_COMMENT	= GTA_ORACLE_WIZ + ".datafile_comment";
    public	static final	String 	ORACLE_WIZ_DATAFILE_CHANGE 	= GTA_ORACLE_WIZ + ".datafile_change";
    public	static final	String 	ORACLE_WIZ_DATAFILE_SEARCH 	= GTA_ORACLE_WIZ + ".datafile_search";
    public	static final	String 	ORACLE_WIZ_DATAFILE_DATA		= GTA_ORACLE_WIZ + ".datafile_data";
    
    
    /**
     * Redo log equivalents of the datafile change, search and data tags.
     */
    public	static final	String 	ORACLE_WIZ_REDO_LOG_CHANGE 	= GTA_ORACLE_WIZ + ".redo_log_change";
    public	static final	String 	ORACLE_WIZ_REDO_LOG_SEARCH	= GTA_ORACLE_WIZ + ".redo_log_search";
    public	static final	String 	ORACLE_WIZ_REDO_LOG_DATA		= GTA_ORACLE_WIZ + ".redo_log_data";
    
    /**
     * Tag for the full-recovery channel count.
     */
    public 	static final 	String 	ORACLE_WIZ_RECOVERY_NUM_OF_CHANNELS = GTA_ORACLE_WIZ + ".recovery_num_of_channels";
    
    /**
     * Tag for the comment area on the duplicate datafile location page. Its possible texts are the
     * same-host and different-host comments declared earlier.
     */
    public	static final	String	ORACLE_WIZ_DUP_DB_DATAFILE_COMMENT = GTA_ORACLE_WIZ + ".dup_db_datafile_comment";
    
    /**
     * Partial-recovery tags: channel count, time-option pane, point pane and the three
     * recovery-point fields. These mirror the full-recovery set with a "partial_recovery_" suffix
     * prefix.
     */
    public 	static final 	String 	ORACLE_WIZ_PARTIAL_RECOVERY_NUM_OF_CHANNELS = 
	GTA_ORACLE_WIZ + ".partial_recovery_num_of_channels";
    public 	static final 	String 	ORACLE_WIZ_PARTIAL_RECOVERY_TIME_OPT_RADIO_PANE =
	GTA_ORACLE_WIZ + ".partial_recovery_time_opt_radio_pane";
    public 	static final 	String 	ORACLE_WIZ_PARTIAL_RECOVERY_PNT_RADIO_PANE 	=
	GTA_ORACLE_WIZ + ".partial_recovery_pnt_radio_pane";
    public 	static final 	String 	ORACLE_WIZ_PARTIAL_RECOVERY_TIMESTAMP 	=
	GTA_ORACLE_WIZ + ".partial_recovery_timestamp";
    public 	static final 	String 	ORACLE_WIZ_PARTIAL_RECOVERY_SYSTEM_CHANGE_NUM = 
	GTA_ORACLE_WIZ + ".partial_recovery_system_change_num";
    public 	static final 	String 	ORACLE_WIZ_PARTIAL_RECOVERY_LOG_SEQUENCE	=
	GTA_ORACLE_WIZ + ".partial_recovery_log_sequence";
    
    /**
     * Tag and bare-name pairs for the duplicate datafile data, new location, change and search
     * controls. Each bare name equals its tag with "oracle_wiz." removed.
     */
    public 	static final 	String 	ORACLE_WIZ_DUP_DB_DATAFILE_DATA		= GTA_ORACLE_WIZ + ".dup_db_datafile_data";
    public 	static final 	String 	ORACLE_RA_DUP_DB_DATAFILE_DATA		= "dup_db_datafile_data";
    public	static final	String 	ORACLE_WIZ_DUP_DB_DATAFILE_NEW_LOC	= GTA_ORACLE_WIZ + ".dup_db_datafile_new_location";
    
    public 	static final 	String 	ORACLE_RA_DUP_DB_DATAFILE_NEW_LOC	= "dup_db_datafile_new_location";
    
    
    public 	static final 	String 	ORACLE_WIZ_DUP_DB_DATAFILE_CHANGE	= GTA_ORACLE_WIZ + ".dup_db_datafile_change";
    public 	static final 	String 	ORACLE_RA_DUP_DB_DATAFILE_CHANGE	= "dup_db_datafile_change";
    
    public 	static final 	String 	ORACLE_WIZ_DUP_DB_DATAFILE_SEARCH	= GTA_ORACLE_WIZ + ".dup_db_datafile_search";
    public 	static final 	String 	ORACLE_RA_DUP_DB_DATAFILE_SEARCH	= "dup_db_datafile_search";
    /**
     * Locale tag and bare name for the duplicate path.
     */
    public 	static final 	String 	ORACLE_WIZ_DUP_DB_ORACLE_LOCALE	= GTA_ORACLE_WIZ + ".dub_db_oracle_locale";
    public 	static final 	String 	ORACLE_RA_DUP_DB_ORACLE_LOCALE		= "dub_db_oracle_locale";
    
    /**
     * Localized option labels (2384, 62149, 51867, 51866). They are display text, not keys, so
     * comparing against them depends on the active translation.
     */
    public	static	final	String GTA_NONE = I18N.JI18N(2384, "None");
    public 	static	final 	String 	GTA_AES_ENCRYPTION	= I18N.JI18N(62149, "256-bit ASE Encryption (Software)");
    public	static	final 	String 	GTA_COMPRESSION		= I18N.JI18N(51867, "Compression");
    public	static	final 	String 	GTA_CHECKSUM		= I18N.JI18N(51866, "Checksum");

    /**
     * Localized placeholder (100627) marking that a new location is still required.
     */
    public	static final	String	NWORA_NEW_LOC_REQUIRED = 
	I18N.JI18N(100627, "*** new location required ***");
    /**
     * Localized caption (100628) for the recover client.
     */
    public	static final	String NWORA_RECOVER_CLIENT = 
	I18N.JI18N(100628, "NMDA recover client");

    /**
     * These two carry the ORACLE_RA_ prefix but are built from GTA_ORACLE_WIZ, so their values
     * start with "oracle_wiz." like the tag constants. The prefix of a constant's name alone does
     * not tell which form its value has.
     */
    public 	static final String ORACLE_RA_PARTIAL_RECOVERY_ICON	= GTA_ORACLE_WIZ + ".partial_recovery_icon";
    public 	static final String ORACLE_RA_PARTIAL_RECOVERY_COMMENT	= GTA_ORACLE_WIZ + ".partial_recovery_comment";
    /**
     * Bare names for the partial-recovery point fields, matching the suffixes of the
     * partial-recovery tags above.
     */
    public 	static final String ORACLE_RA_PARTIAL_RECOVERY_TIMESTAMP	= "partial_recovery_timestamp";
    public  static final 	String 	ORACLE_RA_PARTIAL_RECOVERY_SYSTEM_CHANGE_NUM = "partial_recovery_system_change_num";
    public  static final 	String 	ORACLE_RA_PARTIAL_RECOVERY_LOG_SEQUENCE	= "partial_recovery_log_sequence";
    
    /**
     * Tags for the full-recovery time-option pane and point pane. The point pane's bare name is
     * ORACLE_RA_RECOVERY_PNT_RADIO_PANE.
     */
    public	static final 	String 	ORACLE_WIZ_RECOVERY_TIME_OPT_RADIO_PANE	= GTA_ORACLE_WIZ + ".recovery_time_opt_radio_pane";
    public 	static final	String 	ORACLE_WIZ_RECOVERY_PNT_RADIO_PANE		= GTA_ORACLE_WIZ + ".recovery_point_radio_pane";
    
    /**
     * Bare names for shutting down before each recovery kind: full, partial and, for the duplicate
     * path, the auxiliary instance. No "oracle_wiz." tag is declared for them here.
     */
    public 	static	final	String ORACLE_RA_SHUTDOWN_DB_BEFORE_RECOVERY_FULL	= "shutdown_db_before_recovery_full";
    public 	static	final	String ORACLE_RA_SHUTDOWN_DB_BEFORE_RECOVERY_PARTIAL	= "shutdown_db_before_partial";
    public 	static	final	String ORACLE_RA_SHUTDOWN_AUX_BEFORE_RECOVERY_DUP= "shutdown_aux_before_dup";
    
    /**
     * Names for opening the database after full or partial recovery. The full case also has a
     * resetlogs variant, "open_db_resetlogs_after_full", with no matching tag.
     */
    public 	static	final	String ORACLE_WIZ_OPEN_DB_AFTER_RECOVERY_FULL	= GTA_ORACLE_WIZ + ".open_db_after_recovery_full";
    public 	static	final	String ORACLE_RA_OPEN_DB_AFTER_RECOVERY_FULL	= "open_db_after_recovery_full";
    public 	static	final	String ORACLE_RA_OPEN_RESETLOG_AFTER_RECOVERY_FULL	= "open_db_resetlogs_after_full";
    public 	static	final	String ORACLE_WIZ_OPEN_DB_AFTER_RECOVERY_PARTIAL= GTA_ORACLE_WIZ + ".open_db_after_recovery_partial";
    public 	static	final	String ORACLE_RA_OPEN_DB_AFTER_RECOVERY_PARTIAL= "open_db_after_recovery_partial";
    
    /**
     * The additional-option controls come in four sets, one per recovery kind: FULL, PARTIAL,
     * REDOLOG and DUPLICATE. Each set has a panel, name and value fields, add and delete controls,
     * a data tag and bare name, and column names. A single comment tag is shared by all four sets.
     */
    public 	static	final	String ORACLE_WIZ_ADT_OPT_PANEL_FULL	= GTA_ORACLE_WIZ + ".adt_opt_full_recover_panel";
    public 	static	final	String ORACLE_WIZ_ADT_OPT_PANEL_PARTIAL = GTA_ORACLE_WIZ + ".adt_opt_partial_recover_panel";
    public 	static	final	String ORACLE_WIZ_ADT_OPT_PANEL_REDOLOG	= GTA_ORACLE_WIZ + ".adt_opt_redolog_recover_panel";
    public 	static	final	String ORACLE_WIZ_ADT_OPT_PANEL_DUPLICATE = GTA_ORACLE_WIZ + ".adt_opt_duplicate_recover_panel";
    public 	static	final	String ORACLE_WIZ_ADT_OPT_COMMENT	= GTA_ORACLE_WIZ + ".adt_opt_comment";
    public 	static	final	String ORACLE_WIZ_ADT_OPT_NAME_FULL	= GTA_ORACLE_WIZ + ".adt_opt_name_full";
    public 	static	final	String ORACLE_WIZ_ADT_OPT_VALUE_FULL	= GTA_ORACLE_WIZ + ".adt_opt_value_full";
    
    public 	static	final	String ORACLE_WIZ_ADT_OPT_VALUE_PARTIAL	= GTA_ORACLE_WIZ + ".adt_opt_value_partial";
    public 	static	final	String ORACLE_WIZ_ADT_OPT_NAME_PARTIAL	= GTA_ORACLE_WIZ + ".adt_opt_name_partial";
    
    public 	static	final	String ORACLE_WIZ_ADT_OPT_VALUE_REDOLOG	= GTA_ORACLE_WIZ + ".adt_opt_value_redolog";
    public 	static	final	String ORACLE_WIZ_ADT_OPT_NAME_REDOLOG	= GTA_ORACLE_WIZ + ".adt_opt_name_redolog";
    
    public 	static	final	String ORACLE_WIZ_ADT_OPT_VALUE_DUPLICATE	= GTA_ORACLE_WIZ + ".adt_opt_value_duplicate";
    public 	static	final	String ORACLE_WIZ_ADT_OPT_NAME_DUPLICATE	= GTA_ORACLE_WIZ + ".adt_opt_name_duplicate";
    
    /**
     * Add and delete tags per recovery kind. Delete suffixes are shortened to "adt_opt_del_", so
     * they cannot be built by string-joining "delete".
     */
    public 	static	final	String ORACLE_WIZ_ADT_OPT_ADD_FULL	= GTA_ORACLE_WIZ + ".adt_opt_add_full";
    public 	static	final	String ORACLE_WIZ_ADT_OPT_DELETE_FULL= GTA_ORACLE_WIZ + ".adt_opt_del_full";
    
    public 	static	final	String ORACLE_WIZ_ADT_OPT_ADD_PARTIAL	= GTA_ORACLE_WIZ + ".adt_opt_add_partial";
    public 	static	final	String ORACLE_WIZ_ADT_OPT_DELETE_PARTIAL= GTA_ORACLE_WIZ + ".adt_opt_del_partial";
    
    public 	static	final	String ORACLE_WIZ_ADT_OPT_ADD_REDOLOG	= GTA_ORACLE_WIZ + ".adt_opt_add_redolog";
    public 	static	final	String ORACLE_WIZ_ADT_OPT_DELETE_REDOLOG= GTA_ORACLE_WIZ + ".adt_opt_del_redolog";
    
    public 	static	final	String ORACLE_WIZ_ADT_OPT_ADD_DUPLICATE	= GTA_ORACLE_WIZ + ".adt_opt_add_duplicate";
    public 	static	final	String ORACLE_WIZ_ADT_OPT_DELETE_DUPLICATE= GTA_ORACLE_WIZ + ".adt_opt_del_duplicate";
    
    /**
     * Data tag and bare name per recovery kind. Each bare name equals its tag's suffix, for
     * example "oracle_wiz.adt_opt_data_full" and "adt_opt_data_full".
     */
    public 	static	final	String ORACLE_WIZ_ADT_OPT_DATA_FULL	= GTA_ORACLE_WIZ + ".adt_opt_data_full";
    public 	static	final	String ORACLE_RA_ADT_OPT_DATA_FULL	= "adt_opt_data_full";
    
    public 	static	final	String ORACLE_WIZ_ADT_OPT_DATA_PARTIAL	= GTA_ORACLE_WIZ + ".adt_opt_data_partial";
    public 	static	final	String ORACLE_RA_ADT_OPT_DATA_PARTIAL	= "adt_opt_data_partial";
    
    public 	static	final	String ORACLE_WIZ_ADT_OPT_DATA_REDOLOG	= GTA_ORACLE_WIZ + ".adt_opt_data_redolog";
    public 	static	final	String ORACLE_RA_ADT_OPT_DATA_REDOLOG	= "adt_opt_data_redolog";
    public 	static	final	String ORACLE_WIZ_ADT_OPT_DATA_DUPLICATE= GTA_ORACLE_WIZ + ".adt_opt_data_duplicate";
    public 	static	final	String ORACLE_RA_ADT_OPT_DATA_DUPLICATE= "adt_opt_data_duplicate";
    
    /**
     * Column name and value keys for each recovery kind's option table, as bare strings with no
     * "oracle_wiz." tag counterpart here.
     */
    public 	static	final	String ORACLE_RA_ADT_OPT_COL_NAME_FULL	= "adt_opt_col_name_full";
    public 	static	final	String ORACLE_RA_ADT_OPT_COL_VALUE_FULL	= "adt_opt_col_value_full";
    
    public 	static	final	String ORACLE_RA_ADT_OPT_COL_NAME_PARTIAL	= "adt_opt_col_name_partial";
    public 	static	final	String ORACLE_RA_ADT_OPT_COL_VALUE_PARTIAL	= "adt_opt_col_value_partial";
        
    public 	static	final	String ORACLE_RA_ADT_OPT_COL_NAME_REDOLOG	= "adt_opt_col_name_redolog";
    public 	static	final	String ORACLE_RA_ADT_OPT_COL_VALUE_REDOLOG= "adt_opt_col_value_redolog";
    
    public 	static	final	String ORACLE_RA_ADT_OPT_COL_NAME_DUPLICATE	= "adt_opt_col_name_duplicate";
    public 	static	final	String ORACLE_RA_ADT_OPT_COL_VALUE_DUPLICATE= "adt_opt_col_value_duplicate";
    
    /**
     * Icon and comment tags for an information note in each of the four additional-option panels.
     */
    public 	static	final	String ORACLE_WIZ_ADV_OPT_NSM_INFO_ICON_FULL	= 
	GTA_ORACLE_WIZ + ".adv_opt_nsm_info_icon_full";
    public 	static	final	String ORACLE_WIZ_ADV_OPT_NSM_INFO_ICON_PARTIAL= 
	GTA_ORACLE_WIZ + ".adv_opt_nsm_info_icon_partial";
    public 	static	final	String ORACLE_WIZ_ADV_OPT_NSM_INFO_ICON_REDOLOG= 
	GTA_ORACLE_WIZ + ".adv_opt_nsm_info_icon_redolog";
    public 	static	final	String ORACLE_WIZ_ADV_OPT_NSM_INFO_ICON_DUPLICATE= 
	GTA_ORACLE_WIZ + ".adv_opt_nsm_info_icon_duplicate";
    public 	static	final	String ORACLE_WIZ_ADV_OPT_NSM_INFO_COMMENT_FULL	= 
	GTA_ORACLE_WIZ + ".adv_opt_nsm_info_comment_full";
    public 	static	final	String ORACLE_WIZ_ADV_OPT_NSM_INFO_COMMENT_PARTIAL= 
	GTA_ORACLE_WIZ + ".adv_opt_nsm_info_comment_partial";
    public 	static	final	String ORACLE_WIZ_ADV_OPT_NSM_INFO_COMMENT_REDOLOG= 
	GTA_ORACLE_WIZ + ".adv_opt_nsm_info_comment_redolog";
    public 	static	final	String ORACLE_WIZ_ADV_OPT_NSM_INFO_COMMENT_DUPLICATE= 
	GTA_ORACLE_WIZ + ".adv_opt_nsm_info_comment_duplicate";
    
    /**
     * Tag and bare name for the duplicate-database point pane.
     */
    public	static final	String ORACLE_WIZ_DUP_DB_PNT_RADIO_PANE = 
	GTA_ORACLE_WIZ + ".dup_db_point_radio_pane";
    public	static final	String ORACLE_RA_DUP_DB_PNT_RADIO_PANE = "dup_db_point_radio_pane";
    
    /**
     * RMAN page tags for the save-location panel, edit area, and the edit and save script
     * controls.
     */
    public	static final	String ORACLE_WIZ_RMAN_LOC_PANEL = GTA_ORACLE_WIZ + ".rman_loc_pane";
    public	static final	String ORACLE_WIZ_RMAN_EDIT_AREA = GTA_ORACLE_WIZ + ".rman_edit_area";
    public	static final	String ORACLE_WIZ_RMAN_EDIT_RECOVERY_SCRIPT	= GTA_ORACLE_WIZ + ".rman_edit_recovery_script";
    public	static final	String ORACLE_WIZ_RMAN_SAVE_RECOVERY_SCRIPT	= GTA_ORACLE_WIZ + ".rman_save_recovery_script";
    
    
    
    /**
     * Restore-type pane tag, and the archived redo log radio group, pane and bare name.
     */
    public 	static	final	String ORACLE_WIZ_RESTORE_TYPE_RADIO_PANE	= GTA_ORACLE_WIZ + ".restore_type_radio_pane";
    public 	static	final	String ORACLE_WIZ_ARCHIVE_REDO_LOG_RADIO_GROUP_PANEL	= 
	GTA_ORACLE_WIZ + ".archived_redo_log_radio_group_panel";
    public 	static	final	String ORACLE_WIZ_ARCHIVE_REDO_LOG_RADIO_PANE	= 
	GTA_ORACLE_WIZ + ".archived_redo_log_radio_pane";
    public 	static	final	String ORACLE_RA_ARCHIVE_REDO_LOG_RADIO_PANE= "archived_redo_log_radio_pane";
    
    /**
     * Start and end bounds of an archived redo log range, one pair for each of the three modes:
     * timestamp, SCN and log sequence.
     */
    public 	static	final	String ORACLE_WIZ_ARCHIVE_REDO_LOG_START_TS	= GTA_ORACLE_WIZ + ".archived_redo_log_start_timestamp";
    public 	static	final	String ORACLE_WIZ_ARCHIVE_REDO_LOG_END_TS	= GTA_ORACLE_WIZ + ".archived_redo_log_end_timestamp";
    
    public 	static	final	String ORACLE_WIZ_ARCHIVE_REDO_LOG_START_SCN= GTA_ORACLE_WIZ + ".archived_redo_log_start_scn";
    public 	static	final	String ORACLE_WIZ_ARCHIVE_REDO_LOG_END_SCN	= GTA_ORACLE_WIZ + ".archived_redo_log_end_scn";
    
    public 	static	final	String ORACLE_WIZ_ARCHIVE_REDO_LOG_START_LOG_SEQ	= GTA_ORACLE_WIZ + ".archived_redo_log_start_log_seq";
    public	static	final	String ORACLE_WIZ_ARCHIVE_REDO_LOG_END_LOG_SEQ	= GTA_ORACLE_WIZ + ".archived_redo_log_end_log_seq";
    
    /**
     * Localized "All" label (2388), a display value rather than a key.
     */
    public	static 	final	String ORACLE_WIZ_REC_OPT_ALL			= I18N.JI18N(2388, "All");
    
    /**
     * From here on the constants are mostly bare attribute names without the "oracle_wiz." prefix,
     * many matching a tag's suffix declared above.
     */
    public	static	final	String ORACLE_RA_ORACLE_HOME			= "oracle_home";
    public	static	final	String ORACLE_RA_ORACLE_HOME_MULTI		= "oracle_home_multi";
    
    /**
     * Bare names for an existing RMAN script and the target database credentials.
     */
    public 	static	final	String ORACLE_RA_EXISTING_RMAN		= "existing_rman_script";
    public 	static	final	String ORACLE_RA_DB_USERNAME		= "db_username";
    public 	static	final	String ORACLE_RA_DB_PASSWORD		= "db_password";
    public 	static	final	String ORACLE_RA_DB_NET_SERVICE	= "db_net_service";
    
    
    /**
     * Bare names for the RMAN catalog choice and its credentials.
     */
    public	static	final	String ORACLE_RA_USE_RMAN_CAT		= "use_rman_catalog";
    public	static	final	String ORACLE_RA_CAT_USERNAME		= "catalog_username";
    public	static	final	String ORACLE_RA_CAT_PASSWORD 		= "catalog_password";
    public 	static	final 	String ORACLE_RA_CAT_NET_SERVICE  	= "catalog_net_service";
    
    /**
     * Bare names for the object browsers, locale, recovery point pane, channel count and
     * offline-skip option.
     */
    public	static	final	String ORACLE_RA_DB_OBJ_BROWSER 	= "db_obj_browser";
    public	static	final	String ORACLE_RA_ORACLE_LOCALE		= "oracle_locale";
    
    public	static	final	String ORACLE_RA_DUP_DB_OBJ_BROWSER = "dup_db_obj_browser";
    public	static	final	String ORACLE_RA_RECOVERY_PNT_RADIO_PANE = "recovery_point_radio_pane";
    public	static	final	String ORACLE_RA_NUM_OF_CHANNELS	= "num_of_channels";
    public	static	final	String ORACLE_RA_SKIP_OPT_OFFLINE	= "skip_option_offline";
    
    /**
     * Bare names for the RMAN edit page and its script, diff and save controls.
     */
    public 	static	final	String ORACLE_RA_RMAN_EDIT_ICON		= "rman_edit_icon";
    public 	static	final	String ORACLE_RA_RMAN_EDIT_COMMENT		= "rman_edit_comment";
    public 	static	final	String ORACLE_RA_RMAN_EDIT_SCRIPT		= "rman_edit_script";
    public 	static	final	String ORACLE_RA_RMAN_SCRIPT		= "rman_script";
    
    public 	static	final	String ORACLE_RA_RMAN_DIFF_COMMENT	= "rman_diff_comment";
    public 	static	final	String ORACLE_RA_RMAN_DIFF		= "rman_diff";
    
    public 	static	final	String ORACLE_RA_RMAN_SAVE		= "rman_save";
    public 	static	final	String ORACLE_RA_RMAN_SAVE_LOC		= "rman_save_loc";
    /**
     * Bare names for the operation type and restore-type pane.
     */
    public	static final	String ORACLE_RA_OPT_TYPE			= "op_type";
    
    public	static final	String ORACLE_RA_RESTORE_TYPE_RADIO_PANE	= "restore_type_radio_pane";
    
    /**
     * Bare names for the duplicate database's name, client and parameters.
     */
    public	static final	String 	ORACLE_RA_DB_NAME_DUP			= "db_name_dup";
    public	static final	String 	ORACLE_RA_DB_NW_CLIENT_DUP		= "db_nw_client_dup";
    public	static final	String 	ORACLE_RA_DB_ORACLE_PARAM_DUP		= "db_parameter_dup";
    
    public	static final	String 	ORACLE_RA_RECOVERY_NO_READONLY_TS	= "recovery_no_readonly_ts";
    
    /**
     * The only camelCase value among the names here. A lookup with "iscdb" or "is_cdb" would not
     * match.
     */
    public	static final	String ORACLE_RA_IsCDB				= "isCDB";
    
    /**
     * Bare names for the duplicate database's three recovery-point fields.
     */
    public	static final	String 	ORACLE_RA_DUP_DB_TIMESTAMP		= "dup_db_timestamp";
    public	static final	String 	ORACLE_RA_DUP_DB_SYSTEM_CHANGE_NUM	= "dup_db_system_change_num";
    public	static final	String 	ORACLE_RA_DUP_DB_LOG_SEQUENCE		= "dup_db_log_sequence";
    
    /**
     * Bare names for the offline/online restore option and its warning. The last one,
     * "key_table_space_selected", has no "oracle_wiz." tag declared for it.
     */
    public	static final	String 	ORACLE_RA_REC_OFFLINE_BEFORE_RESTORE		= "recovery_offline_before_restore";
    public	static final	String 	ORACLE_RA_PARTIAL_RES_OPTION_WARN_MSG		= "recovery_offline_online_warn_msg";
    public	static final	String 	ORACLE_RA_REC_ONLINE_AFTER_RESTORE		= "recovery_online_after_restore";
    public	static final	String 	ORACLE_RA_REC_KEY_TABLE_SPACE_SELECTED	= "key_table_space_selected";
    
    public	static final 	String	ORACLE_RA_RMAN_NW_CLIENT			= "rman_nw_client";
    
    /**
     * Bare names for the full-recovery point fields.
     */
    public	static final 	String ORACLE_RA_RECOVERY_TIMESTAMP		= "recovery_timestamp";
    public	static final 	String ORACLE_RA_RECOVERY_SYSTEM_CHANGE_NUM	= "recovery_system_change_num";
    public	static final 	String ORACLE_RA_RECOVERY_LOG_SEQUENCE		= "recovery_log_sequence";
    
    /**
     * Bare names for the client choice and the recovery type on the operation-type page.
     */
    public	static final	String ORACLE_RA_OPT_TYPE_NW_CLIENT_DUP_RES = 
	"opt_type_nw_client_dup_reside";
    
    public	static final	String ORACLE_RA_OPT_TYPE_RECOVERY_TYPE = 
	"opt_type_recovery_type";
    
    
    /**
     * Bare names for the three host roles: source, destination and run host.
     */
    public	static final	String ORACLE_RA_SOURCE_HOST = "source_host";
    public	static final	String ORACLE_RA_DESTINATION_HOST = "destination_host";
    public	static final	String ORACLE_RA_RUN_HOST = "run_host";
    
    
    /**
     * Bare names for the source-database credential fields, matching the suffixes of the _SRC tags
     * above.
     */
    public	static final	String ORACLE_RA_DB_USERNAME_SRC = "db_username_src";
    public	static final	String ORACLE_RA_DB_PASSWORD_SRC = "db_password_src";
    public	static final	String ORACLE_RA_DB_NET_SERVICE_SRC = "db_net_service_src";
    
    /**
     * Bare names for the duplicate-path channel count and the redo log channel count.
     */
    public	static final	String ORACLE_RA_DB_NUM_OF_CHANNELS_DUP = "db_num_of_channels_dup";
    public	static final	String ORACLE_RA_NUM_REDO_LOG_CHANNELS = "num_of_redo_log_channels";
    
    /**
     * Bare names for the datafile and redo log data tables.
     */
    public	static final	String ORACLE_RA_DATAFILE_DATA	= "datafile_data";
    public	static final	String ORACLE_RA_REDO_LOG_DATA	= "redo_log_data";
    
    /**
     * Bare names for the full and partial recovery channel counts, points and time options.
     */
    public 	static final 	String 	ORACLE_RA_RECOVERY_NUM_OF_CHANNELS = 
	"recovery_num_of_channels";
    
    public 	static final 	String 	ORACLE_RA_PARTIAL_RECOVERY_NUM_OF_CHANNELS	= 
	"partial_recovery_num_of_channels";
    public 	static final 	String 	ORACLE_RA_PARTIAL_RECOVERY_PNT_RADIO_PANE = "partial_recovery_pnt_radio_pane";
    public	static	final 	String ORACLE_RA_PARTIAL_RECOVERY_TIME_OPT_RADIO_PANE 	= "partial_recovery_time_opt_radio_pane";
    
    public	static	final	String ORACLE_RA_DB_TIME_OPT_RADIO_PANE_DUP	= "db_time_opt_radio_pane_dup";
    public 	static	final 	String ORACLE_RA_RECOVERY_TIME_OPT_RADIO_PANE	= "recovery_time_opt_radio_pane";
    
    /**
     * Bare names for the RMAN edit area, the recovery script and related flags. The store-script
     * panel tag on the later line is the one "oracle_wiz." value in this run.
     */
    public	static	final	String ORACLE_RA_RMAN_EDIT_AREA 				= "rman_edit_area";
    public	static final	String ORACLE_RA_RMAN_EDIT_RECOVERY_SCRIPT		= "rman_edit_recovery_script";
    public	static final	String ORACLE_RA_RMAN_SHOW_VOLUME_PAGE			= "rman_show_volume_page";
    public	static final	String ORACLE_RA_RMAN_SCRIPT_IS_CHANGED			= "rman_script_is_changed";
    public	static final	String ORACLE_RA_RMAN_SHUTDOWN_SCRIPT			= "rman_shutdown_script";
    public	static 	final	String ORACLE_WIZ_STORE_RMAN_SCRIPT_PANEL		= GTA_ORACLE_WIZ + ".store_rman_script_panel";
    public	static final	String ORACLE_RA_RMAN_EDIT_RECOVERY_SCRIPT_LOC	= "rman_edit_recovery_script_loc";
    
    /**
     * Bare names for the archived redo log range bounds in each of the three modes.
     */
    public 	static	final	String ORACLE_RA_ARCHIVE_REDO_LOG_START_TS	= "archived_redo_log_start_timestamp";
    public 	static	final	String ORACLE_RA_ARCHIVE_REDO_LOG_END_TS	= "archived_redo_log_end_timestamp";
    
    public 	static	final	String ORACLE_RA_ARCHIVE_REDO_LOG_START_SCN	= "archived_redo_log_start_scn";
    public 	static	final	String ORACLE_RA_ARCHIVE_REDO_LOG_END_SCN	= "archived_redo_log_end_scn";
    
    public 	static	final	String ORACLE_RA_ARCHIVE_REDO_LOG_START_LOG_SEQ	= "archived_redo_log_start_log_seq";
    public	static	final	String ORACLE_RA_ARCHIVE_REDO_LOG_END_LOG_SEQ	= "archived_redo_log_end_log_seq";
    
    /**
     * Bare names for the current and new locations of datafiles and redo logs. Their suffixes end
     * in "_loc", unlike the "_new_location" tag suffixes above.
     */
    public 	static	final 	String 	ORACLE_RA_DATAFILE_CUR_LOC		= "datafile_cur_loc";
    public 	static	final 	String 	ORACLE_RA_DATAFILE_NEW_LOC		= "datafile_new_loc";
    public 	static	final 	String 	ORACLE_RA_REDO_LOG_CUR_LOC	= "redo_log_cur_loc";
    public 	static	final 	String 	ORACLE_RA_REDO_LOG_NEW_LOC	= "redo_log_new_loc";
    
    
    /**
     * Plain English captions, not passed through I18N.JI18N, so they stay the same in every
     * locale.
     */
    public static final String ORACLE_WIZ_CREDENTIALS		= "Credentials";
    public static final String ORACLE_WIZ_RMAN_CATALOG_CRENDENTIALS	= "RMAN Catalog Credentials";
    
    
    /**
     * Fixed Oracle names: the SYSTEM and SYSAUX tablespaces and the multitenant root container
     * CDB$ROOT. Java allows $ in an identifier, and String.equals compares these case-sensitively,
     * so "cdb$root" would not match.
     */
    public	static	final	String ORACLE_SYSTEM_TABLESPACE	= "SYSTEM";
    public	static	final	String ORACLE_SYSAUX_TABLESPACE 	= "SYSAUX";
    public	static	final	String ORACLE_CDB$ROOT_CONTAINER	= "CDB$ROOT";
}
