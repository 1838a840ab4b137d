package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;


/**
 * First wizard step. The configuration type radio choice picks one of the static page maps below.
 * Leaving the page then applies the matching backup options and disk backup flow.
 */
public class ConfigurationPage 
	extends OraclePage
{
	

	// Value holders. Initialized to default values.
	boolean typical = true;
    /**
     * The cache_ copies hold the choice that was in force at the last exit through
     * gtNextPerformed. They start equal to the defaults, so a first exit with the default choice
     * keeps the sidebar links.
     */
    boolean cache_typical = true;
    /**
     * This starts true together with typical. Until a radio selection arrives, every branch that
     * tests typical first takes the typical path.
     */
    boolean oracle_disk = true;
    boolean cache_oracle_disk = true;
	
    // Page maps contain the panes in the order they're shown in the sidebar.
	// The values indicate panes' indexes in the 'panes' array.
    
    // Page map for the case:
    // Backup configuration : Typical
    static int [] typicalPageMap = 
    	{
    		2,				// configuration_pane 0
    		-2, 			// -2 = Skipped panes
    		-1, 			// -1 = Skipped subnodes
    		-2,	 			// backup_level_pane 3
    		-2, 			// oracle_directory_setup_pane 4
    		-2, 			// rman_backupset_pane 5
    		-2, 			// backup_log_pane 6
    		-2, 			// snapshot_pane 7
    		-2, 			// snapshot_config_pane 8
    		-2, 			// snapshot_settings_pane 9
    		-2, 			// snapshot_backup_directory_pane 10
    		-2, 			// backup_type_pane 11
    		-2, 			// summary_pane 12
    		-2, 			// intermediate_page 13
    		-2, 			// new_template_pane 14
    		-2, 			// edit_template_pane 15
    		-2, 			// op_file_location_pane 16
    		-2, 			// email_setup_pane 17
    		-2 			// advanced_setup_pane 18
    	};
    
    // Page map for the case:
    // Backup configuration : Custom
    static int [] customPageMapDedup = 
    	{
    		2,				// configuration_pane 0
    		-2, 			// -2 = Skipped panes
    		3,				// backup_level_pane 1
    		4, 				// oracle_directory_setup_pane 2
    		5, 				// rman_backupset_pane 3
    		6, 				// backup_log_pane 4
    		12, 			// snapshot_pane 5
    		-2, 			// snapshot_settings_pane 7
    		-2, 			// snapshot_backup_directory_pane 8
    		-2, 			// backup_type_pane 9
    		-2, 			// summary_pane 10
    		-2, 			// intermediate_page 11
    		17, 			// new_template_pane 12
    		-2, 			// edit_template_pane 13
    		-2, 			// op_file_location_pane 14
    		-2, 			// email_setup_pane 15
    		-2, 			// advanced_setup_pane 16
    		18, 			// wip_pane 17
    		-1				// DD Backup
    	};
    
    // Page map for the case:
    // Backup configuration : Custom
    static int [] customPageMap = 
    	{
    		1,				// configuration_pane 0
    		2,				// backup_level_pane 1
    		3, 				// oracle_directory_setup_pane 2
    		4, 				// rman_backupset_pane 3
    		5, 				// backup_log_pane 4
    		6, 				// snapshot_pane 5
    		12, 			// snapshot_config_pane 6
    		-2, 			// snapshot_settings_pane 7
    		-2, 			// snapshot_backup_directory_pane 8
    		-2, 			// backup_type_pane 9
    		-2, 			// summary_pane 10
    		-2, 			// intermediate_page 11
    		17, 			// new_template_pane 12
    		-2, 			// edit_template_pane 13
    		-2, 			// op_file_location_pane 14
    		-2, 			// email_setup_pane 15
    		-2, 			// advanced_setup_pane 16
    		18, 			// wip_pane 17
    		-1				// DD Backup
    	};
    
    /**
     * Same as customPageMap except that pane 7 is inserted at position 6, which moves pane 12 to
     * position 7; the 17, 18, -1 tail keeps its positions. In every map here the non-negative
     * entries rise from left to right, so sidebar order follows pane index. The Modify variants
     * mirror their non-modify maps with the leading entries set to -2, so those flows skip the
     * configuration pane.
     */
    static int [] customPageMapWithBackupLog = 
	{
		1,			// configuration_pane 0
		2,			// backup_level_pane 1
		3, 			// oracle_directory_setup_pane 2
		4, 			// rman_backupset_pane 3
		5, 			// backup_log_pane 4
		6, 			// snapshot_pane 5
		7, 			// snapshot_config_pane 6
		12, 		// snapshot_settings_pane 7
		-2, 		// snapshot_backup_directory_pane 8
		-2, 		// backup_type_pane 9
		-2, 		// summary_pane 10
		-2, 		// intermediate_page 11
		17, 		// new_template_pane 12
		-2, 		// edit_template_pane 13
		-2, 		// op_file_location_pane 14
		-2, 		// email_setup_pane 15
		-2, 		// advanced_setup_pane 16
		18, 		// wip_pane 17
		-1			// DD Backup
	};
    
    // Page map for the case:
    // Backup configuration : Custom
    // Backup Type: Archivelog only
    static int [] archiveLogOnlyPageMap = 
    	{
    		1,				// configuration_pane 0
    		2,				// backup_level_pane 1
    		3, 				// oracle_directory_setup_pane 2
    		7, 				// rman_backupset_pane 3
    		-2, 			// backup_log_pane 4
    		-2, 			// snapshot_pane 5
    		-2, 			// snapshot_config_pane 6
    		8, 				// snapshot_settings_pane 7
    		12, 			// snapshot_backup_directory_pane 8
    		-2, 			// backup_type_pane 9
    		-2, 			// summary_pane 10
    		-2, 			// intermediate_page 11
    		17, 			// new_template_pane 12
    		-2, 			// edit_template_pane 13
    		-2, 			// op_file_location_pane 14
    		-2, 			// email_setup_pane 15
    		-2, 			// advanced_setup_pane 16
    		18, 			// wip_pane 17
    		-1				// DD Backup
    	};
    
    // Page map for the case:
    // Modify Config: only Backup configuration chosen, no (remaining) modificationFilterFlags
    // Backup configuration : Custom
    static int [] modifyPageMapFlow1 = 
    	{
	    	-2, 			// configuration_pane 0
	    	-2, 			// backup_level_pane 1
	    	4, 				// oracle_directory_setup_pane 2
	    	-2, 			// rman_backupset_pane 3
	    	5, 				// backup_log_pane 4
	    	6, 				// snapshot_pane 5
	    	12, 			// snapshot_config_pane 6
	    	-2, 			// snapshot_settings_pane 7
	    	-2, 			// snapshot_backup_directory_pane 8
	    	-2, 			// backup_type_pane 9
	    	-2, 			// summary_pane 10
	    	-2, 			// intermediate_page 11
	    	17, 			// new_template_pane 12
    		-2, 			// edit_template_pane 13
    		-2, 			// op_file_location_pane 14
    		-2, 			// email_setup_pane 15
    		-2, 			// advanced_setup_pane 16
    		18, 			// wip_pane 17
    		-1				// DD Backup
    	};
    
    // Page map for the cases:
    // Modify Config: The only choice is Scheduled bkup config (i.e., (remaining) modificationFilterFlags)
    // OR
    // Modify Config: Only Backup config and Archivelog only
    static int [] modifyPageMapFlow2 = 
    	{
	    	-2, 			// configuration_pane 0
	    	-2, 			// backup_level_pane 1
	    	12, 			// oracle_directory_setup_pane 2
	    	-2, 			// rman_backupset_pane 3
	    	-2, 			// backup_log_pane 4
	    	-2, 			// snapshot_pane 5
	    	-2, 			// snapshot_config_pane 6
	    	-2, 			// snapshot_settings_pane 7
	    	-2, 			// snapshot_backup_directory_pane 8
	    	-2, 			// backup_type_pane 9
	    	-2, 			// summary_pane 10
	    	-2, 			// intermediate_page 11
	    	17, 			// new_template_pane 12
    		-2, 			// edit_template_pane 13
    		-2, 			// op_file_location_pane 14
    		-2, 			// email_setup_pane 15
    		-2, 			// advanced_setup_pane 16
    		18, 			// wip_pane 17
    		-1				// DD Backup
    	};
    
    // Page map for the case:
    // Modify Config: ((remaining) modificationFilterFlags)
    // Modify Config: Backup Configuration and Archivelog only is chosen
    static int [] modifiedArchiveLogOnlyPageMap = 
    	{
	    	-2, 			// configuration_pane 0
	    	-2, 			// backup_level_pane 1
	    	7, 				// oracle_directory_setup_pane 2
	    	-2, 			// rman_backupset_pane 3
	    	-2, 			// backup_log_pane 4
	    	-2, 			// snapshot_pane 5
	    	-2, 			// snapshot_config_pane 6
	    	8, 				// snapshot_settings_pane 7
	    	12, 			// snapshot_backup_directory_pane 8
	    	-2, 			// backup_type_pane 9
	    	-2, 			// summary_pane 10
	    	-2, 			// intermediate_page 11
	    	17, 			// new_template_pane 12
    		-2, 			// edit_template_pane 13
    		-2, 			// op_file_location_pane 14
    		-2, 			// email_setup_pane 15
    		-2, 			// advanced_setup_pane 16
    		18, 			// wip_pane 17
    		-1				// DD Backup
    	};
    
    // Page map for the case:
    // Modify Config: ((remaining) modificationFilterFlags)
    // Template: Full Backup is selected 
    static int [] modifiedCustomPageMapWithBackupLog = 
    	{
	    	-2, 			// configuration_pane 0
	    	-2, 			// backup_level_pane 1
	    	4, 				// oracle_directory_setup_pane 2
	    	-2, 			// rman_backupset_pane 3
	    	5, 				// backup_log_pane 4
	    	6, 				// snapshot_pane 5
	    	7, 				// snapshot_config_pane 6
	    	12, 			// snapshot_settings_pane 7
	    	-2, 			// snapshot_backup_directory_pane 8
	    	-2, 			// backup_type_pane 9
	    	-2, 			// summary_pane 10
	    	-2, 			// intermediate_page 11
	    	17, 			// new_template_pane 12
    		-2, 			// edit_template_pane 13
    		-2, 			// op_file_location_pane 14
    		-2, 			// email_setup_pane 15
    		-2, 			// advanced_setup_pane 16
    		18, 			// wip_pane 17
    		-1				// DD Backup
    	};
    
    // Page map for the case:
    // Template : Create a new template
    static int [] newTemplatePageMap = 
    	{
    		1,				// configuration_pane 0
    		2,				// backup_level_pane 1
    		12, 			// oracle_directory_setup_pane 2
    		-2, 			// rman_backupset_pane 3
    		-2, 			// backup_log_pane 4
    		-2, 			// snapshot_pane 5
    		-2, 			// snapshot_config_pane 6
    		-2, 			// snapshot_settings_pane 7
    		-2, 			// snapshot_backup_directory_pane 8
    		-2, 			// backup_type_pane 9
    		-2, 			// summary_pane 10
    		-2, 			// intermediate_page 11
    		17, 			// new_template_pane 12
    		-2, 			// edit_template_pane 13
    		-2, 			// op_file_location_pane 14
    		-2, 			// email_setup_pane 15
    		-2, 			// advanced_setup_pane 16
    		18, 			// wip_pane 17
    		-1				// DD Backup
    	};
    
    // Page map for the case:
    // Template : Full-Backup
    static int [] fullTemplatePageMap = 
    	{
    		1,				// configuration_pane 0
    		2,				// backup_level_pane 1
    		4, 				// oracle_directory_setup_pane 2
    		-2, 			// rman_backupset_pane 3
    		5, 				// backup_log_pane 4
    		6, 				// snapshot_pane 5
    		12, 			// snapshot_config_pane 6
    		-2, 			// snapshot_settings_pane 7
    		-2, 			// snapshot_backup_directory_pane 8
    		-2, 			// backup_type_pane 9
    		-2, 			// summary_pane 10
    		-2, 			// intermediate_page 11
    		17, 			// new_template_pane 12
    		-2, 			// edit_template_pane 13
    		-2, 			// op_file_location_pane 14
    		-2, 			// email_setup_pane 15
    		-2, 			// advanced_setup_pane 16
    		18, 			// wip_pane 17
    		-1				// DD Backup
    	};
    
    // Page map for the case:
    // Template : ArchiveLog-Backup
    static int [] archiveLogTemplatePageMap = 
    	{
    		1,				// configuration_pane 0
    		2,				// backup_level_pane 1
    		7, 				// oracle_directory_setup_pane 2
    		-2, 			// rman_backupset_pane 3
    		-2, 			// backup_log_pane 4
    		-2, 			// snapshot_pane 5
    		-2, 			// snapshot_config_pane 6
    		8, 				// snapshot_settings_pane 7
    		12, 			// snapshot_backup_directory_pane 8
    		-2, 			// backup_type_pane 9
    		-2, 			// summary_pane 10
    		-2, 			// intermediate_page 11
    		17, 			// new_template_pane 12
    		-2, 			// edit_template_pane 13
    		-2, 			// op_file_location_pane 14
    		-2, 			// email_setup_pane 15
    		-2, 			// advanced_setup_pane 16
    		18, 			// wip_pane 17
    		-1				// DD Backup
    	};
    
    // Page map for the case:
    // Oracle Disk backup option is selected
    static int [] oracleDiskPageMap = 
    	{
    		13,				// configuration_pane 0
    		-2, 			// -2 panes skipped for this config
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		14, 			// 
    		16, 			// 
    		-2, 			// 
    		17, 			// file system backup location
    		-1, 			// -1 specifies the followings (alias. specific) are direct 'children' of morph_pane, and are to be displayed in the tree by FULL NAME, and aliasing 'false'
    		-2, 			// advanced_setup_pane
    	};
    
    // Page map for the case:
    // Oracle Disk backup option is selected, Oracle RAC environment
    static int [] oracleDiskRACPageMap = 
    	{
    		13,				// configuration_pane 0
    		-2, 			// -2 panes skipped for this config
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		15, 			// Locations page
    		-2, 			// 
    		16, 			// RAC Node Selection page
    		17, 			// file system backup location
    		-1, 			// -1 specifies the followings (alias. specific) are direct 'children' of morph_pane, and are to be displayed in the tree by FULL NAME, and aliasing 'false'
    		-2, 			// advanced_setup_pane
    	};
    
    // Modify, Scheduled Backup Configuration, oracleDiskBackupFlow=true
    static int [] modifiedOracleDiskPageMap = 
    	{
    		-2,				// configuration_pane 0
    		-2, 			// -2 panes skipped for this config
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		14, 			// Locations page
    		16, 			// 
    		-2, 			// 
    		17, 			// file system backup location
    		-1, 			// -1 specifies the followings (alias. specific) are direct 'children' of morph_pane, and are to be displayed in the tree by FULL NAME, and aliasing 'false'
    		-2, 			// advanced_setup_pane
    	};
    
    // Modify, Scheduled Backup Configuration, oracleDiskBackupFlow=true, Oracle RAC OpFlow
    static int [] modifiedOracleDiskRACPageMap = 
    	{
    		-2,				// configuration_pane 0
    		-2, 			// -2 panes skipped for this config
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		15, 			// Locations page
    		-2, 			// 
    		16, 			// RAC Node selection page
    		17, 			// file system backup location
    		-1, 			// -1 specifies the followings (alias. specific) are direct 'children' of morph_pane, and are to be displayed in the tree by FULL NAME, and aliasing 'false'
    		-2, 			// advanced_setup_pane
    	};
    
    // Page map for the case:
    // Snapshot backup type is selected
    static int [] snapshotPageMap = 
    	{
    		2,				// configuration_pane 0
    		-2, 			// Page 1 panes skipped for this config
    		3, 				// backup_level_pane
    		4, 				// oracle_directory_setup_pane
    		9, 				// rman_backupset_pane
    		-2, 			// backup_log_pane panes skipped for this config: 4, 5, 6, 7
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		10, 			// snapshot_settings_pane
    		12,	 			// snapshot_backup_directory_pane
    		-2, 			// backup_type_pane
    		17, 			// summary_pane
    		-2, 			// intermediate_page
    		-2, 			// new_template_pane
    		-2, 			// edit_template_pane
    		-2, 			// 
    		18, 			// snapshot_config_pane
    		-1, 			// Backup Logs
    	};
    
    // Page map for the case:
    // Snapshot backup type is selected
    static int [] snapshotPageMapWithBackupLog = 
    	{
    		2,				// configuration_pane 0
    		-2, 			// Page 1 panes skipped for this config
    		3, 				// backup_level_pane
    		4, 				// oracle_directory_setup_pane
    		9, 				// rman_backupset_pane
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		10, 			// snapshot_settings_pane
    		11, 			// backup_log_pane
    		12,	 			// snapshot_backup_directory_pane
    		17, 			// summary_pane
    		-2, 			// intermediate_page
    		-2, 			// new_template_pane
    		-2, 			// edit_template_pane
    		-2, 			// 
    		18,				// snapshot_config_pane 
    		-1, 			// Backup Logs
    	};
    
    // Page map for the case:
    // Modify Config: ((remaining) modificationFilterFlags)
    // Snapshot backup type is selected
    static int [] modifiedSnapshotPageMap = 
    	{
    		-2,				// configuration_pane 0
    		-2, 			// -2 panes skipped for this config
    		4, 				// backup_level_pane
    		-2, 			// oracle_directory_setup_pane
    		9, 				// rman_backupset_pane
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		10, 			// snapshot_settings_pane
    		12,	 			// snapshot_backup_directory_pane
    		-2, 			// backup_type_pane
    		17, 			// summary_pane
    		-2, 			// intermediate_page
    		-2, 			// new_template_pane
    		-2, 			// edit_template_pane
    		-2, 			// 
    		18, 			// snapshot_config_pane
    		-1, 			// Backup Logs
    	};
    
    // Page map for the case:
    // Modify Config: ((remaining) modificationFilterFlags)
    // Snapshot backup type is selected
    static int [] modifiedSnapshotPageMapWithBackupLog = 
    	{
    		-2,				// configuration_pane 0
    		-2, 			// -2 panes skipped for this config
    		4, 				// backup_level_pane
    		-2, 			// oracle_directory_setup_pane
    		9, 				// rman_backupset_pane
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		10, 			// snapshot_settings_pane
    		11, 			// backup_log_pane
    		12,	 			// snapshot_backup_directory_pane
    		17, 			// summary_pane
    		-2, 			// intermediate_page
    		-2, 			// new_template_pane
    		-2, 			// edit_template_pane
    		-2, 			// 
    		18, 			// snapshot_config_pane
    		-1, 			// Backup Logs
    	};
    
    // Page map for the case:
    // Modify Config: ((remaining) modificationFilterFlags)
    // Snapshot ArchiveLog backup type is selected
    static int [] snapshotArchiveLogOnlyPageMap = 
    	{
    		2,				// configuration_pane 0
    		-2, 			// Page 1 panes skipped for this config
    		3, 				// backup_level_pane
    		10, 			// oracle_directory_setup_pane
    		-2, 			// rman_backupset_pane
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		11, 			//
    		12,	 			// snapshot_backup_directory_pane
    		17, 			// summary_pane
    		-2, 			// intermediate_page
    		-2, 			// new_template_pane
    		-2, 			// edit_template_pane
    		-2, 			// 
    		18, 			// snapshot_config_pane
    		-1, 			// Backup Logs
    	};
    
    // Page map for the case:
    // Modify Config: ((remaining) modificationFilterFlags)
    // Snapshot ArchiveLog backup type is selected
    static int [] modifiedSnapshotArchiveLogOnlyPageMap = 
    	{
    		-2,				// configuration_pane 0
    		-2, 			// -2 panes skipped for this config
    		10, 			// backup_level_pane
    		-2, 			// oracle_directory_setup_pane
    		-2, 			// rman_backupset_pane
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		-2, 			// 
    		11, 			// 
    		12,	 			// snapshot_backup_directory_pane
    		17, 			// summary_pane
    		-2, 			// intermediate_page
    		-2, 			// new_template_pane
    		-2, 			// edit_template_pane
    		-2, 			// 
    		18, 			// snapshot_config_pane
    		-1, 			// Backup Logs
    	};
    
    
    public ConfigurationPage(OracleConfigWizardPlugin ocwp)
    {
    	super(ocwp);
    } // end constructor
    
    /**
     * Applies the current choice every time the page is left, whether by Next, Back or a sidebar
     * link. For the custom and Oracle Disk choices, resetOptions runs on every exit, not only when
     * the choice changed.
     */
    public boolean gtNextPerformed(COM.ralvarex.gwt.gtpanel.GtActionEvent e) {
    	// Never changes, so this page never blocks navigation.
    	boolean retVal = true;
    	
    	// Typical is tested before Oracle Disk. Before any selection both flags are true, and this
    	// branch wins.
    	if (typical) {
    		oraclePlugin.oraBackupConfig.setTypicalOptions(e);
    		oraclePlugin.oraBackupConfig.setOracleDiskBackupFlow(false);
    	} else if (oracle_disk) {
    	   oraclePlugin.oraBackupConfig.resetOptions();
           // Oracle Disk is the only choice that sets the disk backup flow on exit; the typical
           // and custom paths clear it.
           oraclePlugin.oraBackupConfig.setOracleDiskBackupFlow(true);
    	} else {
    	   oraclePlugin.oraBackupConfig.resetOptions();
    	   oraclePlugin.oraBackupConfig.setOracleDiskBackupFlow(false);
    	}

        // Compare with the cached value before overwriting it. Links are cleared only when the
        // choice differs from the one at the last exit, not on a repeated exit with the same
        // choice.
        if (typical != cache_typical)
            {
            oraclePlugin.interaction.clearSidebarHyperLinks();
            }
        cache_typical = typical;
        
        // A switch between custom and Oracle Disk leaves typical unchanged, so only this check
        // catches it. A switch between typical and Oracle Disk may trip both checks and clear the
        // links twice.
        if (oracle_disk != cache_oracle_disk)
        {
            oraclePlugin.interaction.clearSidebarHyperLinks();
        }
        // Updated on every exit, so the next comparison is against this exit's choice.
        cache_oracle_disk = oracle_disk;

        	
        return retVal;
    }

    /**
     * Back runs the same exit logic as Next, so a changed choice is applied even when moving
     * backward.
     */
    public boolean gtBackPerformed(COM.ralvarex.gwt.gtpanel.GtActionEvent e) {
    	return gtNextPerformed(e);
    }

    /**
     * Leaving through a sidebar link applies the choice the same way as Next.
     */
    public boolean gtHyperLinkPerformed(COM.ralvarex.gwt.gtpanel.GtActionEvent e) {
    	return gtNextPerformed(e);
    }
    
    /**
     * Runs on each radio change, before the page is left. It swaps the page map at once so the
     * sidebar follows the choice, and sets the disk flow. The backup options are applied later, in
     * gtNextPerformed.
     */
    public void gtActionPerformed(COM.ralvarex.gwt.gtpanel.GtActionEvent e)
    {
    	String selection;
    	
    	// Only selectionChanged from the configuration type radio pane is handled; every other
    	// event is ignored.
    	if (e.getName().equals("oracle_wiz.config_type_radio_pane")
            && e.getCommand().equals("selectionChanged"))
            {
                // The event data must be a non-null String here, since a null selection would
                // throw at equals.
                selection = (String) e.getData();
                COM.ralvarex.util.Debug.println (2, "Config type selection:" + selection);
                // Both flags come from the same selection. A value matching neither constant
                // leaves both false, which is the custom path.
                typical = (selection.equals (nworaPluginConstants.ORACLE_WIZ_TYPICAL_CONFIG));
                oracle_disk = (selection.equals(nworaPluginConstants.ORACLE_WIZ_ORACLE_DISK_CONFIG));
                
                if (typical) {
                	// currentPageMap is given the shared static array itself, not a copy. Writing
                	// through it would change this table for every later selection. It is set
                	// first so that updateWizardPageMap and currentPageMap hold the same map.
                	oraclePlugin.currentPageMap = typicalPageMap;
                	oraclePlugin.interaction.updateWizardPageMap(oraclePlugin.currentPageMap);
                	oraclePlugin.oraBackupConfig.setOracleDiskBackupFlow(false);
                } else if (oracle_disk) {
                	// Oracle Disk uses its own map whose visible panes are 13, 14, 16 and 17.
                	oraclePlugin.currentPageMap = oracleDiskPageMap;
                	oraclePlugin.interaction.updateWizardPageMap(oraclePlugin.currentPageMap);
                	oraclePlugin.oraBackupConfig.setOracleDiskBackupFlow(true);
                } else {               
                	// Within custom, a selected snapshot backup type takes precedence over the
                	// dedup flag. Both states come from the backup config, not from this page.
                	if (oraclePlugin.oraBackupConfig.isSnapshotSelected()) {
                		oraclePlugin.currentPageMap = snapshotPageMap;
                		oraclePlugin.interaction.updateWizardPageMap(oraclePlugin.currentPageMap);
                		oraclePlugin.oraBackupConfig.setOracleDiskBackupFlow(false);
                	} else {
                		// The dedup map lists panes 2, 3, 4, 5, 6, 12, 17 and 18, which is the
                		// customPageMap sequence without pane 1.
                		if (oraclePlugin.oraBackupConfig.getDedupFlag()) {
                			oraclePlugin.currentPageMap = customPageMapDedup;
                			oraclePlugin.interaction.updateWizardPageMap(oraclePlugin.currentPageMap);
                		} else {
                			oraclePlugin.currentPageMap = customPageMap;
                			oraclePlugin.interaction.updateWizardPageMap(oraclePlugin.currentPageMap);
                		}
                		// Set after either custom map, so the non-snapshot custom path always ends
                		// with the disk flow cleared.
                		oraclePlugin.oraBackupConfig.setOracleDiskBackupFlow(false);
                	}
                }
            }
    }
    
    /**
     * Runs when the page is shown. With a snapshot backup selected, the Oracle Disk radio choice
     * is marked disabled, so snapshot and disk backup cannot be picked together.
     */
    public void updatePage(COM.ralvarex.gwt.gtpanel.GtActionEvent e)
    {	
    	// Disable Oracle Disk Option for Snapshot Backup
    	if (oraclePlugin.oraBackupConfig.isSnapshotSelected()) {
    		GtAttrList list = new GtAttrList();
            // The disabled attribute carries the radio value to disable, which is the Oracle Disk
            // constant. It is wrapped in a list applied to the radio pane's meta data.
            GtAttr disableAttrList = new GtAttr("disabled", new GtValue(nworaPluginConstants.ORACLE_WIZ_ORACLE_DISK_CONFIG));
            list.addAttr(disableAttrList);
            oraclePlugin.interaction.getWizard().getPanel()
    			.updateMeta(new GtAttr("oracle_wiz.config_type_radio_pane", new GtValue(list)));
        }

        // Next is enabled unconditionally, because a radio choice is always in force once the
        // flags start at their defaults.
        enableNext();
    } // end updatePage()
    
    /**
     * Reflects the last radio selection, or true before any selection; it is not the cached value
     * from the last exit.
     */
    protected boolean isTypical() 
    {
    	return typical;
    }
	
} // end class ConfigurationPage
