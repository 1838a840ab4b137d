/*
 * Drives the Oracle backup configuration wizard for a client. It routes each wizard action event
 * to one of nineteen page objects, picks the page sequence for a create session or a modify
 * session, and builds the client attributes and review text from the shared OracleBackupConfig. It
 * also queues an action that stores the target and catalog passwords in the lockbox.
 * setInteractionApi must run before any other method, because it creates oraRA, oraBackupConfig,
 * wizardPage and fsUtils, which every other path uses. The pages, oraRA and the password-sharing
 * flags are state shared between the event handler, the confirmation dialogs and the lockbox
 * action.
 */
package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.remote.RemoteAgentConfigApi;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.remagents.common.CommonPluginConstants;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.common.WizardMessages;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;
import COM.ralvarex.util.I18N;

import java.text.MessageFormat;
import java.util.LinkedHashSet;
import java.util.Vector;

/**
 * Besides serving as the plugin, this object acts as the event listener. It is also passed as the
 * listener to its own checkbox dialogs, and gtActionPerformed handles the selectionChanged events
 * of their skip-warning checkboxes.
 */
public class OracleConfigWizardPlugin implements RemoteAgentConfigApi, 
	GtActionListener {

	/**
	 * Each index is a position in the pages array and a return value of getPluginPageIndex, so the
	 * constants, the array order and the name mapping must change together.
	 */
	static int ORACLE_WIZ_PAGE_CONFIG_TYPE_INDEX = 0;
	static int ORACLE_WIZ_PAGE_RMAN_TEMPLATE_INDEX = 1;
	static int ORACLE_WIZ_PAGE_ORACLE_HOME_INDEX = 2;
    static int ORACLE_WIZ_BACKUP_PAGE_BACKUP_OBJ_INDEX = 3;
    static int ORACLE_WIZ_PAGE_DB_SELECT_INDEX = 4;
	static int ORACLE_WIZ_PAGE_RMAN_OPTION_INDEX = 5;
    static int ORACLE_WIZ_PAGE_ADDTIONAL_OPTION_INDEX = 6;
    static int ORACLE_WIZ_BACKUP_PAGE_ARCHIVED_REDO_LOG_INDEX = 7;
    static int ORACLE_WIZ_PAGE_ARCHIVE_LOG_ADDTIONAL_OPTION_INDEX = 8;
	static int ORACLE_WIZ_PAGE_RMAN_OPTION_SNAPSHOT_INDEX = 9;
    static int ORACLE_WIZ_PAGE_ADDTIONAL_OPTION_SNAPSHOT_INDEX = 10;
    static int ORACLE_WIZ_BACKUP_PAGE_ARCHIVED_REDO_LOG_SNAPSHOT_INDEX = 11;
	static int ORACLE_WIZ_PAGE_RMAN_EDIT_INDEX = 12;
	static int ORACLE_WIZ_PAGE_ORACLE_DISK_FLOW_ORACLE_HOME_INDEX = 13;
	static int ORACLE_WIZ_PAGE_ORACLE_DISK_FLOW_ORACLE_AUTH_INDEX = 14;
	static int ORACLE_WIZ_PAGE_ORACLE_DISK_FLOW_ORACLE_AUTH_RAC_INDEX = 15;
	static int ORACLE_WIZ_PAGE_ORACLE_DISK_FLOW_ADDTIONAL_OPTION_INDEX = 16;
	static int ORACLE_WIZ_PAGE_OTHER_OPTION_INDEX = 17;
	static int ORACLE_WIZ_PAGE_RMAN_LOC_INDEX = 18;
	/**
	 * Returned for a null page name or a page name that belongs to no page of this plugin.
	 */
	static int ORACLE_WIZ_PAGE_INVALID_INDEX = -1;
		 
	/**
	 * Recomputed from the page tracker on every event that reaches the index lookup;
	 * resetFollowingPage can also overwrite following.
	 */
	int current = ORACLE_WIZ_PAGE_INVALID_INDEX;
	int following = ORACLE_WIZ_PAGE_INVALID_INDEX;

    /**
     * Assigned only in setInteractionApi, already cast to the configuration variant.
     */
    RemoteAgentConfigWizardInteractionApi interaction;
    GwtWizard wizard;

	FsUtils fsUtils = null;
	OracleBackupConfig oraBackupConfig = null;
	protected OracleRAComm oraRA = null;
	RapVal[] NMOConfig = null;
	/**
	 * Filled once by getBackupCommand and reused after that.
	 */
	String NMOBackupCommand = null;
	/**
	 * Save set name read from an existing client by retrieveExistingConfig; getssName falls back
	 * to it.
	 */
	String NMOssName = null;

	/**
	 * Set by modifyWizardAttributeDisplay to one of the ConfigurationPage maps.
	 * getPowerSnapCheckMirrorInformation compares it by reference, not by content.
	 */
	int[] currentPageMap = null;
	// wizard pages
	WizardPage wizardPage = null;
	/**
	 * Array order must match the index constants. Indices 6 and 10 are separate
	 * AdditionalOptionPage instances, for the normal flow and the snapshot flow. Index 17
	 * (page_other_option) is an EnvironmentOptionPage, and index 18 (page_rman_loc) is a
	 * CopyConfigPage.
	 */
	private OraclePage[] pages = {
		new ConfigurationPage(this),
		new RMANTemplatePage(this),
		new OracleHomePage(this),
		new BackupObjectsPage(this),
		new DbSelectPage(this),
		new RMANOptionPage(this),
		new AdditionalOptionPage(this),
		new BackupLogOptionPage(this),
		new ArchiveLogAdditionalOptionPage(this),  
		new SnapShotRMANOptionPage(this),
		new AdditionalOptionPage(this),
		new SnapShotBackupLogOptionPage(this),
		new RMANEditPage(this),		 
		new OracleDiskOracleHomePage(this),
		new OracleDiskOracleAuthPage(this),
		new OracleDiskOracleAuthRACPage(this),
		new OracleDiskAdditionalOptionPage(this),
		new EnvironmentOptionPage(this),
		new CopyConfigPage(this)			
	};	 
	/**
	 * Set by verifyPageMove when the user is sent to the RMAN edit page; gtActionPerformed clears
	 * it at its end and cancels that event.
	 */
	private boolean nextPageChanged = false;

	/**
	 * Returned as the priority of StoreLockboxAction.
	 */
	public final static int LOCKBOX_ACTION_PRIORITY = 100;

    /**
     * Filled by Utils.getOtherRes in checkApplyPwd and read by invokeAction when the user chose to
     * reuse the target password.
     */
    private Vector<String> otherTargetDatabases = new Vector<>();
	private Vector<String> otherClients = new Vector<>();
	/**
	 * Rebuilt by applyPwdToOtherClients and appended to the success message of invokeAction.
	 */
	private String otherClientsToReport = "";
	/**
	 * Both apply flags become true only when the user answers Yes in the matching dialog.
	 */
	private boolean applyPwdToOtherTargetDatabases = false;
	private boolean applyPwdToOtherClients = false;
	/**
	 * Set after the matching dialog has been shown once, whatever the answer, so each question is
	 * asked at most once for this plugin object.
	 */
	private boolean choiceMadeToOtherTargetDatabases = false;
	private boolean choiceMadeToOtherClients  = false;
	// wizard interaction
 	public void setInteractionApi(RemoteAgentWizardInteractionApi interaction) {
 		// A plain wizard interaction object fails here with ClassCastException; every later call
 		// on interaction relies on this cast.
 		this.interaction = (RemoteAgentConfigWizardInteractionApi)interaction;
 		// The page tracker, the RA communication object and the backup config are created only on
 		// the first call, so repeated calls keep their state. oraRA is created before
 		// oraBackupConfig because the config is constructed with it.
 		if ( wizardPage == null) {
 			wizardPage = new WizardPage((RemoteAgentConfigWizardInteractionApi)interaction);
 		}
 		if (oraRA == null) {
			oraRA = new OracleRAComm((RemoteAgentConfigWizardInteractionApi)interaction);
	 	}
	 	if ( oraBackupConfig == null)
			oraBackupConfig = new OracleBackupConfig((RemoteAgentConfigWizardInteractionApi)interaction, this, oraRA);
		
	 	// fsUtils, in contrast, is rebuilt on every call, and every page is initialised again with
	 	// it.
	 	fsUtils = new FsUtils(interaction);

 		for (int i=0; i<pages.length; i++) {
	 		pages[i].init((RemoteAgentConfigWizardInteractionApi)interaction, fsUtils);
			// In a modify session every page is switched to modify mode during initialisation.
			if ( !this.interaction.isCreate() ) 
				pages[i].setModify();
		}
	}

	// Picks the page map for the create workflow, or for the modify workflow
	// according to the existing configuration.
	public int[] modifyWizardAttributeDisplay(GtAttrList attributeDisplay)
			throws Exception {

		// Each branch stores the chosen map both in currentPageMap, which is compared by reference
		// later, and in the returned pageMap. A create session always gets the typical map.
		int[] pageMap = null;
		if (interaction.isCreate()) {
			currentPageMap = ConfigurationPage.typicalPageMap;
			pageMap = ConfigurationPage.typicalPageMap;
			COM.ralvarex.util.Debug.println(2, "Typical Page map is set.");
		}
		else {
			// Loads the saved configuration first, so the flags tested below describe the existing
			// client. For a non-Oracle client it returns early and the flags keep the values of
			// the fresh config.
			retrieveExistingConfig();
            OracleBackupConfig.RMANOptionsBasic opts = null;
            opts= oraBackupConfig.getRMANOptions();
			// Snapshot configs split three ways. Archive-log-only wins first; otherwise
			// backupArchivedLog picks the database-plus-log map over the database-only map.
			// Example: snapshot set, not archive-log-only, backupArchivedLog true gives
			// modifiedSnapshotPageMapWithBackupLog.
			if ( oraBackupConfig.isSnapshotSelected() ) {
				if ( oraBackupConfig.getArchiveLogOnlyFlow() ) {
					currentPageMap = ConfigurationPage.modifiedSnapshotArchiveLogOnlyPageMap;
					pageMap = ConfigurationPage.modifiedSnapshotArchiveLogOnlyPageMap;
					COM.ralvarex.util.Debug.println(2, "Taking Snapshot ArchiveLogOnly workflow.");
				} else {
					if ( opts.backupArchivedLog ) {
						currentPageMap = ConfigurationPage.modifiedSnapshotPageMapWithBackupLog;
						pageMap = ConfigurationPage.modifiedSnapshotPageMapWithBackupLog;
						COM.ralvarex.util.Debug.println(2, "Taking Snapshot DBPlusLog workflow.");
					} else  {
						currentPageMap = ConfigurationPage.modifiedSnapshotPageMap;
						pageMap = ConfigurationPage.modifiedSnapshotPageMap;
						COM.ralvarex.util.Debug.println(2, "Taking Snapshot DB only workflow.");
					}
				}
			} else {	// no snapshot.
				// In the Oracle disk flow the plain disk map is chosen first, then replaced by the
				// RAC map when the RAC disk flow is also set.
				if ( oraBackupConfig.getOracleDiskBackupFlow() ) {
					currentPageMap = ConfigurationPage.modifiedOracleDiskPageMap;
					pageMap = ConfigurationPage.modifiedOracleDiskPageMap;
					COM.ralvarex.util.Debug.println(2, "Taking OracleDiskBackup workflow.");
					if ( oraBackupConfig.getOracleDiskRACBackupFlow() )	{
						currentPageMap = ConfigurationPage.modifiedOracleDiskRACPageMap;
						pageMap = ConfigurationPage.modifiedOracleDiskRACPageMap;
						COM.ralvarex.util.Debug.println(2, "Taking OracleDiskRACBackup workflow.");
					}
				} else { // no snapshot. no disk flow. 
					// Without snapshot or disk flow, the order is again archive-log-only, then
					// database plus logs. The database-only case is then split on whether an RMAN
					// template is in use (modifyPageMapFlow2) or not (modifyPageMapFlow1).
					if ( oraBackupConfig.getArchiveLogOnlyFlow() ) {
						currentPageMap = ConfigurationPage.modifiedArchiveLogOnlyPageMap;
						pageMap = ConfigurationPage.modifiedArchiveLogOnlyPageMap;
						COM.ralvarex.util.Debug.println(2, "Taking ArchiveLogOnly workflow.");
					} else {
						if ( opts.backupArchivedLog ) {
							currentPageMap = ConfigurationPage.modifiedCustomPageMapWithBackupLog;
							pageMap = ConfigurationPage.modifiedCustomPageMapWithBackupLog;
							COM.ralvarex.util.Debug.println(2, "Taking DBPlusLog workflow.");
						} else {
							boolean template = false;
							template = oraBackupConfig.getRmanTemplate();
							if ( !template )	{ // Database only with Options
								currentPageMap = ConfigurationPage.modifyPageMapFlow1;
								pageMap = ConfigurationPage.modifyPageMapFlow1;							
							} else {
								currentPageMap = ConfigurationPage.modifyPageMapFlow2;
								COM.ralvarex.util.Debug.println(2, "Using RMAN_SCRIPT_TEMPLATE.");
								pageMap = ConfigurationPage.modifyPageMapFlow2;
							}
						}
					}
				}
			}
		}
	  	return pageMap;
	}

	public GtAttrList getWizardInstance() throws Exception {
		// An empty list, so the plugin adds no wizard instance attributes of its own.
		return new GtAttrList(); // generic wizard
	}

	// wizard meta
	public GtObject getWizardMeta() throws Exception {
		// Before the GUI metadata is loaded, the lockbox quality-of-protection value of the node's
		// server is checked. A missing value, 0 or 1 throws, so no metadata is returned in those
		// cases.
		String oraclePluginMeta = "oracle_wizard_plugin";

		RapResourceNode node = (RapResourceNode)interaction.getNode();
		GtValue val = interaction.lockboxQoP(node.getServer());
		if (val == null || val.getIntValue() == 0
			|| val.getIntValue() == 1) {
			throw new Exception(OracleWizardMessages.LOCKBOX_QOP_UNKNOWN_OR_NONE);
		}

		// Loads the metadata object named oracle_wizard_plugin from a resource path relative to
		// this class.
		return Util.getGuiMetaObject(this.getClass(), "/oily/nwora/meta",
				oraclePluginMeta);
	}

	public GtAttrList getClientCreateAttrs()
    {
		// before stepping into review, write the configuration file
		oraBackupConfig.exportFile();
        // Four attributes are returned: the fixed backup type, the configuration as RAP text, the
        // save set and the backup command.
        GtAttrList al = new GtAttrList();
		GtAttr type = new GtAttr("backup type", new GtValue("Oracle"));
		al.addAttr(type);

		GtAttr backupconfig = new GtAttr("backup config");
		RapVal config = oraBackupConfig.convertToRAP();
		backupconfig.addValue(new GtValue(config.toString()));
		al.addAttr(backupconfig);

		// The save set comes from getssName, which prefers the name chosen by the config and falls
		// back to the name read from an existing client.
		GtAttr ssname = new GtAttr("save set", new GtValue(getssName()));
		al.addAttr(ssname);

		GtAttr command = new GtAttr("backup command", new GtValue(
			getBackupCommand()));
		al.addAttr(command);

		// Each call registers a new StoreLockboxAction. Its invokeAction reads oraRA,
		// oraBackupConfig and the apply flags when it runs, not when it is registered.
		interaction.addWizardAction(new StoreLockboxAction());
		return al;
	}

	public GtAttrList getClientCreateReviewContents() {
		GtAttrList results = new GtAttrList();

		// The review holds two attributes under the same name constant: this first one carries the
		// raw RAP text, and the second carries the readable summary built below.
		GtAttr attr = new GtAttr(CommonPluginConstants.
			GTA_PLUGIN_BACKUP_CONFIGURATION, 6);
		RapVal config = oraBackupConfig.convertToRAP();
		
 		attr.addValue(new GtValue(config.toString()));
        results.addAttr(attr);

		OracleBackupConfig.OracleCredentials cred = oraBackupConfig.getTargetCredentials();
		GtValueList vlist = new GtValueList();
		
		// Without target credentials no target lines are added. With them, ORACLE_HOME is added
		// unconditionally, and every other line only when its field is not null.
		if (cred != null) {

			vlist.addValue(new GtValue("\nORACLE_HOME = " + cred.oracle_home + "\n"));

			if ( cred.tns_admin !=  null)
				vlist.addValue(new GtValue("TNS_ADMIN = " + cred.tns_admin + "\n"));

			if ( cred.username != null)
				vlist.addValue(new GtValue(I18N.JI18N(70548, "Target database username") + " = " + cred.username + "\n"));

			if ( cred.net_service != null)
				vlist.addValue(
					new GtValue(I18N.JI18N(70549, "Target database Net Service name") + " = " + cred.net_service + "\n"));
			if ( cred.database != null)
				vlist.addValue(
					new GtValue(I18N.JI18N(112418, "Target database name") + " = " + cred.database + "\n"));

			if ( cred.OS_username != null)
				vlist.addValue(new GtValue(I18N.JI18N(92732, "OS username") + " = " + cred.OS_username + "\n"));

			if ( cred.oracle_sid != null) {
				vlist.addValue(
					new GtValue(I18N.JI18N(92733, "Oracle instance SID") + " = " + cred.oracle_sid + "\n"));
			}

			// The FRA line appears only in the Oracle disk flow and only when FRA is enabled in
			// the credentials.
			if ( oraBackupConfig.getOracleDiskBackupFlow() && cred.FRA_enable_status ) {
				vlist.addValue(
					new GtValue(I18N.JI18N(94894, "Oracle disk backup location = Flash Recovery Area (FRA)") + "\n"));
			}

			if ( cred.rman_connection_file != null) {
				vlist.addValue(
					new GtValue(I18N.JI18N(92735, "RMAN connection file") + " = " + cred.rman_connection_file + "\n"));
			}
		}


		// cred is reused for the catalog credentials, which are listed only when a catalog is in
		// use and credentials exist.
		cred = oraBackupConfig.getCatalogCredentials();
		if (oraBackupConfig.useCatalog && cred != null) {
			vlist.addValue(new GtValue(I18N.JI18N(70550, "Catalog database username") + " = " + cred.username + "\n"));
			vlist.addValue(
				new GtValue(I18N.JI18N(70551, "Catalog database Net Service name") + " = " + cred.net_service + "\n"));
		}


		// The RMAN script here, and the save set further down, are left out in the Oracle disk
		// backup flow.
		if ( !oraBackupConfig.getOracleDiskBackupFlow()) {
			vlist.addValue(
				new GtValue(I18N.JI18N(68842, "RMAN script") + " = \n" + oraBackupConfig.getRmanScript() + "\n"));
		}
		GtAttr backupconfig = new GtAttr(CommonPluginConstants.
			GTA_PLUGIN_BACKUP_CONFIGURATION, 6);

		backupconfig.addValueList(vlist);
		results.addAttr(backupconfig);

		if ( !oraBackupConfig.getOracleDiskBackupFlow() ) {
			results.addAttr(new GtAttr(CommonPluginConstants.GTA_PLUGIN_SAVE_SET,
				new GtValue(getssName())));
		}
		return results; 
	}

	public GtAttrList getGroupCreateAttrs() {
		return null; // generic group
	}

	// feature qry
	public boolean isDedupSupported() {
		return true;
	}

	public boolean isClientDirectSupported() {
		return Utils.isClientDirectAvailable(interaction);
	}

	public boolean isCheckpointRestartSupported() {
		return false;
	}

	public boolean isBlockBasedBackupByDefault() {
		return false;
	}

	public boolean isDataDomainPoolSupported() {
		return true;
	}

	public boolean isMediaPoolSupported() {
		return true;
	}

    public boolean isPowerSnapConfigured(){
        // Reports snapshot selection from the backup config, so setInteractionApi must have
        // created oraBackupConfig first.
        return oraBackupConfig.isSnapshotSelected();
    }

    public void gtActionPerformed(GtActionEvent e) {
		// The tracker is refreshed before anything else, because the lockbox check and the index
		// lookups below read its location and page names.
		wizardPage.set(e);
    	// Reject page moves if the lockbox authorization failed.
    	if (( wizardPage.loc == WizardPage.NEXT || wizardPage.loc == WizardPage.HYPERLINK) 
			&& oraBackupConfig.lockBoxCheckFailed) 
      	{
			// Besides cancelling the move, the Next button is renamed back and disabled and the
			// sidebar links are cleared, so no other route off the page remains. An error dialog
			// then reports the failed authorisation.
			interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
			interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
			interaction.clearSidebarHyperLinks();
    		e.cancelEvent();
    		GwtDialog.exceptionDialog(interaction.getServiceProvider(),
			    new Exception(OracleWizardMessages.LOCKBOX_AUTH_FAILED_STOP_CONFIG));

        	return;
        }
		String currentPageName = wizardPage.getName();
		String followingPageName  = wizardPage.getFollowingPageName();

		// Events in which neither the current nor the following page is an Oracle plugin page are
		// ignored.
		current = getPluginPageIndex(currentPageName);
		following = getPluginPageIndex(followingPageName);
		
		if ( current == ORACLE_WIZ_PAGE_INVALID_INDEX && following == ORACLE_WIZ_PAGE_INVALID_INDEX)
			return; // not for oracle plugin pages

		COM.ralvarex.util.Debug.println(2, "current page: " +
			(currentPageName != null ? currentPageName : " ")
			+ " following page:" +	(followingPageName  != null ? followingPageName  : " ")
			+ " command: " + e.getCommand() + " source:" + e.getName());


		// Cancel leaves the pages untouched.
		if (e.getCommand().equals(GwtWizard.CANCEL_BUTTON) ) {
			return;
		}

		// On Next, verifyPageMove may show the edited-RMAN-script warning. Whenever a dialog was
		// shown, the tracker is refreshed again from the event.
		if (wizardPage.getLoc() == wizardPage.NEXT) {
			if ( verifyPageMove(following, e) ) {	
				wizardPage.set(e);
			}

            // The target-password sharing prompt runs only after the target credentials changed
            // and the credential page of the active flow was validated before. In the Oracle disk
            // flow that is the auth page or its RAC variant; otherwise it is the Oracle home page.
            if ((oraRA.targetChanged) && ((oraBackupConfig.getOracleDiskBackupFlow() && 
				pages[ORACLE_WIZ_PAGE_ORACLE_DISK_FLOW_ORACLE_AUTH_INDEX].isValidatedBefore) 
				|| (oraBackupConfig.getOracleDiskBackupFlow() &&
				pages[ORACLE_WIZ_PAGE_ORACLE_DISK_FLOW_ORACLE_AUTH_RAC_INDEX].isValidatedBefore)
				|| (!oraBackupConfig.getOracleDiskBackupFlow() && 
				pages[ORACLE_WIZ_PAGE_ORACLE_HOME_INDEX].isValidatedBefore))) {
				if (checkApplyPwd(e, "DB_INSTANCE")) {
                        wizardPage.set(e);
                    } 
                }
                // The catalog-password sharing prompt uses the same page test, but also requires a
                // catalog to be in use and the catalog credentials to have changed.
                if (oraBackupConfig.useCatalog && oraRA.catalogChanged &&
                    ((oraBackupConfig.getOracleDiskBackupFlow() && 
					pages[ORACLE_WIZ_PAGE_ORACLE_DISK_FLOW_ORACLE_AUTH_INDEX].isValidatedBefore)
                    || (oraBackupConfig.getOracleDiskBackupFlow() &&
					pages[ORACLE_WIZ_PAGE_ORACLE_DISK_FLOW_ORACLE_AUTH_RAC_INDEX].isValidatedBefore)
                    || (!oraBackupConfig.getOracleDiskBackupFlow() && 
					pages[ORACLE_WIZ_PAGE_ORACLE_HOME_INDEX].isValidatedBefore))) {

                    if (checkApplyPwdOtherClients( e)) {
						wizardPage.set(e);
                    }
                }

            // The current page can veto the move through gtNextPerformed. A veto cancels the event
            // and skips the update of the following page.
            if (current != ORACLE_WIZ_PAGE_INVALID_INDEX && 
				!pages[current].gtNextPerformed(e)) {
                e.cancelEvent();
                return;
            }
            // Otherwise the destination page refreshes itself from the event before it is shown.
            if (following != ORACLE_WIZ_PAGE_INVALID_INDEX ) {
                pages[following].updatePage(e);
            }
		} else if (wizardPage.getLoc() == wizardPage.BACK) {
			// Back follows the Next steps without the password prompts, letting the current page
			// veto through gtBackPerformed.
			if ( verifyPageMove(following, e) ) {
				wizardPage.set(e);
			}

			if (current != ORACLE_WIZ_PAGE_INVALID_INDEX && 
				!pages[current].gtBackPerformed(e)) {
				e.cancelEvent();
				return;
			}
			if (following != ORACLE_WIZ_PAGE_INVALID_INDEX) {
				pages[following].updatePage(e);
			}
        } else if (wizardPage.getLoc() == wizardPage.HYPERLINK) {

			// Sidebar hyperlink moves follow the same steps, with gtHyperLinkPerformed as the
			// veto.
			if ( verifyPageMove(following, e) ) {
				wizardPage.set(e);
			}

			if (current != ORACLE_WIZ_PAGE_INVALID_INDEX
				&& !pages[current].gtHyperLinkPerformed(e)) {
				e.cancelEvent();
				return;
			}
			if (following != ORACLE_WIZ_PAGE_INVALID_INDEX) {
				pages[following].updatePage(e);
			}
		} else if (e.getCommand().equals("selectionChanged") && e.getName().equals("common_wiz.check_skip_warning")) {
			oraBackupConfig.showEditedRMANWarnings =!oraBackupConfig.showEditedRMANWarnings;
		} else if (e.getCommand().equals("selectionChanged") && e.getName().equals("common_wiz.target_pwd_check_skip_warning")) {
			oraBackupConfig.showTargetPwdWarning =!oraBackupConfig.showTargetPwdWarning;
        } else if (e.getCommand().equals("selectionChanged") && e.getName().equals("common_wiz.client_pwd_check_skip_warning")) {
			oraBackupConfig.showClientPwdWarning =!oraBackupConfig.showClientPwdWarning;
		} else  { // other widget notifications that are not page moves
			if (current != ORACLE_WIZ_PAGE_INVALID_INDEX)
				pages[current].gtActionPerformed(e);
			if ( current != following ) {
				// forward tree expansion events to the database selection page
				if ( following == ORACLE_WIZ_PAGE_DB_SELECT_INDEX && 
					!e.getName().toString().equals("file_browser") 
					&& e.getCommand().equals("treeExpanded") ) 
					pages[following].gtActionPerformed(e);
			}
		}
							
		// After a redirect to the RMAN edit page, the move event is cancelled here as well and the
		// flag cleared. On a CURRENT-location event the flag is left for a later move.
		if (wizardPage.getLoc() != wizardPage.CURRENT && nextPageChanged) {
			nextPageChanged = false;
			e.cancelEvent();
		}
		return;
	}

	protected boolean isTypical(){
		// Relies on the configuration-type page sitting at index 0 for the cast.
		return ((ConfigurationPage)pages[ORACLE_WIZ_PAGE_CONFIG_TYPE_INDEX]).isTypical();
	}

	private boolean verifyPageMove(int following, GtActionEvent e) {
		// Returns true whenever the warning dialog was shown, whatever the answer.
		boolean actionPerformed = false;
		// The warning applies only when moving to one of six pages: DB select, RMAN options,
		// additional options, archive-log additional options and the two snapshot option pages. It
		// also requires a hand-edited RMAN script and a warning that was not switched off.
		if (( following == ORACLE_WIZ_PAGE_DB_SELECT_INDEX 
			|| following == ORACLE_WIZ_PAGE_RMAN_OPTION_INDEX
			|| following == ORACLE_WIZ_PAGE_ADDTIONAL_OPTION_INDEX
			|| following == ORACLE_WIZ_PAGE_ARCHIVE_LOG_ADDTIONAL_OPTION_INDEX
			|| following == ORACLE_WIZ_PAGE_RMAN_OPTION_SNAPSHOT_INDEX
			|| following == ORACLE_WIZ_PAGE_ADDTIONAL_OPTION_SNAPSHOT_INDEX)
			&& oraBackupConfig.isEditedRMANScript
			&& oraBackupConfig.showEditedRMANWarnings)	{		
			GwtDialog dialog = null;
			dialog = Utils.getDialogBoxWithCheckBox( OracleConfigWizardPlugin.class, 
				interaction.getServiceProvider(), this, null, OracleWizardMessages.EDITED_RMAN_WARNING);
			if (dialog != null) {
				dialog.show();
				actionPerformed = true;
				String yesNo  = dialog.getResult();
				// Yes sends the wizard to the RMAN edit page instead, cancels the original move
				// and sets nextPageChanged so gtActionPerformed cancels again at its end. Any
				// other answer lets the move go on.
				if ( yesNo.equals(GwtDialog.YES_BUTTON) ) {
					interaction.getWizard().setCurrentPage(
						nworaPluginConstants.ORACLE_WIZ_PAGE_RMAN_EDIT_SIDEBAR);
					nextPageChanged = true;
					e.cancelEvent();
				}
			}
		}
		return actionPerformed;
	}

	private void retrieveExistingConfig() throws Exception {
		// Only a client whose existing backup type is exactly "Oracle" is loaded; any other type
		// returns without touching oraBackupConfig.
		String existingConfigType = interaction.getRemoteAgentBackupType();
		if (existingConfigType == null || existingConfigType.length() == 0
			|| !existingConfigType.equals("Oracle")) {
			return;
		}

		GtValueList existingConfig = interaction.getClientInitialValues()
			.getValueListForAttr("backup config");
		// An Oracle client without a stored backup config attribute cannot be modified by this
		// wizard, so an exception stops the modify session.
		if (existingConfig == null || existingConfig.isEmpty()) {
			throw new Exception(WizardMessages.CANNOT_MODIFY_NON_WIZARD_CLIENT);
		}

		// Only the first stored value is parsed. A failed conversion shows a message but does not
		// stop the session, and the save set is still read below.
		RapVal Config = RapVal.build(
			existingConfig.getFirstValue().getStringValue());

		if (!oraBackupConfig.convertFromRAP(Config)) {
			GwtDialog.messageDialog(interaction.getServiceProvider(),
				I18N.JI18N(66598, "Cannot retrieve the existing configuration"));
		}

		GtValue val = interaction.getClientInitialValues().getSingleValueForAttr("save set");
		if ( val != null && val.getStringValue() != null) {
			NMOssName = val.getStringValue();
		}
	}

	protected int getPluginPageIndex (String pageName) {
		// Maps page names from the wizard metadata to indices into pages. Example:
		// page_other_option gives 17, the EnvironmentOptionPage, and page_rman_loc gives 18, the
		// CopyConfigPage.
		if ( pageName == null) 
			return ORACLE_WIZ_PAGE_INVALID_INDEX;
		if (pageName.equals("page_config_type"))
			return ORACLE_WIZ_PAGE_CONFIG_TYPE_INDEX;
		if (pageName.equals("page_rman_template"))
			return ORACLE_WIZ_PAGE_RMAN_TEMPLATE_INDEX;
		if (pageName.equals("page_oracle_home"))
			return ORACLE_WIZ_PAGE_ORACLE_HOME_INDEX;
		if (pageName.equals("page_backup_obj"))
			return ORACLE_WIZ_BACKUP_PAGE_BACKUP_OBJ_INDEX;
		if (pageName.equals("page_db_select"))
			return ORACLE_WIZ_PAGE_DB_SELECT_INDEX;
		if (pageName.equals("page_rman_option"))
			return ORACLE_WIZ_PAGE_RMAN_OPTION_INDEX;
        if (pageName.equals("page_additional_option"))
            return ORACLE_WIZ_PAGE_ADDTIONAL_OPTION_INDEX;
        if (pageName.equals("page_archived_redo_logs"))
            return ORACLE_WIZ_BACKUP_PAGE_ARCHIVED_REDO_LOG_INDEX;
        if (pageName.equals("page_additional_option_archive_log"))
            return ORACLE_WIZ_PAGE_ARCHIVE_LOG_ADDTIONAL_OPTION_INDEX;
		if (pageName.equals("page_rman_option_snapshot"))
			return ORACLE_WIZ_PAGE_RMAN_OPTION_SNAPSHOT_INDEX;
        if (pageName.equals("page_additional_option_snapshot"))
            return ORACLE_WIZ_PAGE_ADDTIONAL_OPTION_SNAPSHOT_INDEX;
        if (pageName.equals("page_archived_redo_logs_snapshot"))
            return ORACLE_WIZ_BACKUP_PAGE_ARCHIVED_REDO_LOG_SNAPSHOT_INDEX;
		if (pageName.equals("page_rman_edit"))
			return ORACLE_WIZ_PAGE_RMAN_EDIT_INDEX;
		if (pageName.equals("page_oracle_home_oracle_disk_flow"))
			return ORACLE_WIZ_PAGE_ORACLE_DISK_FLOW_ORACLE_HOME_INDEX;
		if (pageName.equals("page_oracle_auth_oracle_disk_flow"))
			return ORACLE_WIZ_PAGE_ORACLE_DISK_FLOW_ORACLE_AUTH_INDEX;
		if (pageName.equals("page_oracle_auth_oracle_disk_flow_rac"))
			return ORACLE_WIZ_PAGE_ORACLE_DISK_FLOW_ORACLE_AUTH_RAC_INDEX;
		if (pageName.equals("page_additional_option_oracle_disk_flow"))
			return ORACLE_WIZ_PAGE_ORACLE_DISK_FLOW_ADDTIONAL_OPTION_INDEX;
		if (pageName.equals("page_other_option"))
			return ORACLE_WIZ_PAGE_OTHER_OPTION_INDEX;
		if (pageName.equals("page_rman_loc"))
			return ORACLE_WIZ_PAGE_RMAN_LOC_INDEX;
		return ORACLE_WIZ_PAGE_INVALID_INDEX; 
	}

	private String getBackupCommand() {
		// Built once and cached. If the virtual-client helper returns null or an empty string, the
		// plain command is used.
		if (NMOBackupCommand == null) {
			NMOBackupCommand = Utils.getBackupCommandWithVirtualClient(
				"nsrdasv -T oracle", interaction);
			if (Utils.isNullEmptyString(NMOBackupCommand) ) {
				NMOBackupCommand = "nsrdasv -T oracle";
			}
		}

		return NMOBackupCommand;
	}

	private String getssName() {
			// A null pick from the config falls back to NMOssName. That name is null unless
			// retrieveExistingConfig found a save set, so on create the result can be null.
			String ssname = oraBackupConfig.pickSSName();
			if ( ssname == null) {
				return NMOssName;
			}
			return ssname;
	}

	public void resetOracleInstance(){
		// Replaces the DB selection page with a new instance, which discards its state. Only the
		// previous create flag is carried over, and the page is marked as not validated. The RMAN
		// template page's original file path is cleared as well.
		boolean isCreatedPrev = pages[ORACLE_WIZ_PAGE_DB_SELECT_INDEX].isCreate;
		pages[ORACLE_WIZ_PAGE_DB_SELECT_INDEX] = new DbSelectPage(this);
		pages[ORACLE_WIZ_PAGE_DB_SELECT_INDEX].isValidatedBefore = false;
		pages[ORACLE_WIZ_PAGE_DB_SELECT_INDEX].isCreate = isCreatedPrev;	
		((RMANTemplatePage)pages[ORACLE_WIZ_PAGE_RMAN_TEMPLATE_INDEX]).orig_FilePath = null;	
	}

	public void resetRMANTemplateCustomWorkflow(){
		// Clears the populated flag of the custom-flow pages and empties the free-format tables of
		// the three additional-option pages: normal, archive-log and snapshot.
		pages[ORACLE_WIZ_PAGE_DB_SELECT_INDEX].isPopulatedBefore = false;
		pages[ORACLE_WIZ_PAGE_ORACLE_HOME_INDEX].isPopulatedBefore = false;
		pages[ORACLE_WIZ_PAGE_RMAN_OPTION_INDEX].isPopulatedBefore = false;
		pages[ORACLE_WIZ_PAGE_ADDTIONAL_OPTION_INDEX].isPopulatedBefore = false;
		((AdditionalOptionPage)pages[ORACLE_WIZ_PAGE_ADDTIONAL_OPTION_INDEX]).resetFreeFormatTable();
		pages[ORACLE_WIZ_PAGE_ARCHIVE_LOG_ADDTIONAL_OPTION_INDEX].isPopulatedBefore = false;
		((ArchiveLogAdditionalOptionPage)pages[ORACLE_WIZ_PAGE_ARCHIVE_LOG_ADDTIONAL_OPTION_INDEX]).resetFreeFormatTable();
		pages[ORACLE_WIZ_PAGE_ADDTIONAL_OPTION_SNAPSHOT_INDEX].isPopulatedBefore = false;
		((AdditionalOptionPage)pages[ORACLE_WIZ_PAGE_ADDTIONAL_OPTION_SNAPSHOT_INDEX]).resetFreeFormatTable();
		pages[ORACLE_WIZ_PAGE_RMAN_EDIT_INDEX].isPopulatedBefore = false;
	}

	public void updatePagesWithRMANTemplate(){
		// Every page is initialised again with the current interaction and fsUtils, then marked as
		// populated from the template.
		for (int i=0; i<pages.length; i++) {
			pages[i].init(interaction, fsUtils);
			pages[i].setTemplatePopulated();
		}
	}

	public void resetFollowingPage(String followingPageName){
		// Lets a page change the following index after gtActionPerformed computed it. Only this
		// field changes; the wizard's shown page is not moved here.
		following = getPluginPageIndex(followingPageName);
	}

	/**
	 * An inner class so that, when the wizard runs it, it can read the plugin's oraRA,
	 * oraBackupConfig, apply flags and other-resource lists.
	 */
	public class StoreLockboxAction extends RemoteAgentWizardInteractionApi.WizardAction {
		// Name of the action
		public String getName() {
			return CommonPluginConstants.DATABASE_APP_LOCKBOX_ACTION_NAME;
		}

		// Title of the action -
		// to be displayed on the progress bar.
		public String getActionTitle() {
			return CommonPluginConstants.DATABASE_APP_LOCKBOX_ACTION_TITLE;
		}

		// Priority of the action.
		public int getPriority() {
			return LOCKBOX_ACTION_PRIORITY;
		}

	 	public String getReviewContents()
     	{	return "";}


	 	public String invokeAction() throws Exception {
			// Update the lockbox for each resource which shares the same password.
			String lockBoxMsg =   "";
			String retLockBoxMsg = null;
			// Target and catalog names are read once and used for both the lockbox entries and the
			// resource lookups.
			String service = oraRA.getDbName();
			String user = oraRA.getDbUserName();
			String catService = oraRA.getCatDbName();
			String catUser = oraRA.getCatDbUserName();
			//Keep track of whether or not the lockbox has been updated.
			boolean isPwdChanged = false;
			String result = null;

			// Update the lockbox if the the database pwd has been changed.
			if ( (interaction.isCreate() || oraRA.targetChanged)
			     && null != oraRA.getTargetPasswd()) {
				// isPwdChanged decides whether the host user registration at the end runs.
				isPwdChanged = true;

				// Update the lockbox
				Utils.lockboxHostStoreSecret(interaction,
				    oraRA.getTargetUserLockboxName(), oraRA.getTargetPasswd());

				// Update all resources who may be using this password.
				lockBoxMsg = lockBoxMsg + "<br>The target database password change is applied to the following client resources: ";

				// When the lookup returns text, it is appended to the message; a null result adds
				// nothing.
				retLockBoxMsg = Utils.getLockBoxInfo(
					interaction,
					"Oracle",
                    "RMAN",
                    "NSR Oracle RMAN",
                    service,
                    user,
                    "DB_INSTANCE",
                    "DB_USER",
					true);
				if (retLockBoxMsg !=  null)
					lockBoxMsg = lockBoxMsg + retLockBoxMsg;

				// Perform this action if user checks the 'Apply newly entered password to other database instances' checkbox.
					if ( applyPwdToOtherTargetDatabases ) {
						// Runs only when the user answered Yes in checkApplyPwd. The database list
						// is the one filled there.
						retLockBoxMsg =
							applyPwdToOtherDatabases(otherTargetDatabases, user, 
								"DB_INSTANCE", 
								"DB_USER", oraRA.getTargetPasswd());
				   		if (retLockBoxMsg !=  null)
				  			lockBoxMsg = lockBoxMsg + retLockBoxMsg;
					}
			}

			// Update the lockbox if the the catalog pwd has been changed.
			if ( oraBackupConfig.useCatalog 
				&& (interaction.isCreate() || oraRA.catalogChanged) ) {

				// On create the catalog secret is stored whenever a catalog is in use; on modify
				// only after catalogChanged.
				isPwdChanged = true;
				// Update the lockbox
				Utils.lockboxHostStoreSecret(interaction,
					oraRA.getCatalogUserLockboxName(), oraRA.getCatalogPasswd());

				// Update all resources who may be using this password.
				lockBoxMsg = lockBoxMsg + "<br>The recovery catalog database password change is applied to the following client resources: ";

				retLockBoxMsg = Utils.getLockBoxInfo(
					interaction,
					"Oracle",
                    "RMAN",
                    "NSR Oracle RMAN",
                    catService,
                    catUser,
                    "CAT_INSTANCE",
                    "CAT_USER",
            		true);
				if (retLockBoxMsg !=  null)
					lockBoxMsg = lockBoxMsg + retLockBoxMsg;
			

				//Perform this action if user chose to apply the catalog password to other clients.
				if ( applyPwdToOtherClients ) {
					// This call also rebuilds otherClientsToReport, which the success message
					// below includes.
					retLockBoxMsg =
						applyPwdToOtherClients(catService, catUser, "CAT_INSTANCE", 
							"CAT_USER", oraRA.getCatalogPasswd());
					if (retLockBoxMsg !=  null)
						lockBoxMsg = lockBoxMsg + retLockBoxMsg;
				}
			}

			// When neither password was stored, no host users are registered and a fixed message
			// is returned.
			if (!isPwdChanged) {
				result =
					I18N.JI18N(141917, "A lockbox update is not required.");
				return result;
			}

			String userPrefix = null;
			// The lockbox user prefix depends on the OS type. The six Unix-like names give root@,
			// and any other type gives system@. Example: "Linux" with host h1 adds root@h1.
			String OSType = fsUtils.getOSType();
			if(OSType.equalsIgnoreCase("Unix") || OSType.equalsIgnoreCase("AIX") ||
			OSType.equalsIgnoreCase("HPPA") || OSType.equalsIgnoreCase("HPIA64") ||
			OSType.equalsIgnoreCase("Solaris") || OSType.equalsIgnoreCase("Linux"))
			userPrefix = "root@";
			else
				userPrefix = "system@";

			LinkedHashSet<String> list = null;
        	// For a virtual client, ACL remote clients are collected first, and the local host is
        	// always appended. LinkedHashSet keeps insertion order and drops a duplicate host.
        	if( interaction.isVirtual())
		    	list = Utils.getACLRemoteClients(userPrefix, interaction);
		    if (list == null ) list = new LinkedHashSet<String>();

			list.add(userPrefix + interaction.getRemoteAgentHost());

			Utils.lockboxHostAddUsers(interaction, list);
			// The message names the local host, then any other clients reported by
			// applyPwdToOtherClients, then the resource text gathered above.
			result = I18N.JI18N(141918, "Successfully updated the lockbox. Hostname: ") + " \""
				+ interaction.getRemoteAgentHost() + "\""+ otherClientsToReport + ". ";

			result = result + lockBoxMsg;
			return result;
		}

		public String undo() throws Exception {
			// Returns a message only; no lockbox entry is removed here.
			return I18N.JI18N(66602, "Successfully rollled back the lockbox updates.") + interaction.getRemoteAgentHost();
		}

		private String applyPwdToOtherDatabases(Vector<String> otherDatabases, String user, 
			String serviceType, String userType, String password){

			// An empty list gives an empty string.
			String newLockBoxMsg =   "";
			String retLockBoxMsg = null;
			String name = null;
			StringBuffer sb = new StringBuffer();
			int otherServicesIdx;	

			if (otherDatabases.size() > 0) {
		        for (otherServicesIdx = 0; otherServicesIdx < otherDatabases.size(); otherServicesIdx++){
					// One entry is stored per other database, named from a prefix, the database
					// and the user. Example: databases db2 and db3, user rman and DB_INSTANCE give
					// ORCL_TARGET:db2:rman and ORCL_TARGET:db3:rman.
					if ( serviceType.equals("DB_INSTANCE") ) {
						name = "ORCL_TARGET"+ ":" + otherDatabases.elementAt(otherServicesIdx) + ":" + user;
					} else if (serviceType.equals("CAT_INSTANCE") ) {
						name = "ORCL_CATALOG" + ":" + otherDatabases.elementAt(otherServicesIdx) + ":" + user;
					}
				
					// Update the lockbox
					try {
						Utils.lockboxHostStoreSecret(interaction, name, password);
					} catch (Exception e) {
						GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
						return null;
					}

					// Update all resources who may be using this password.
					retLockBoxMsg = Utils.getLockBoxInfo(
						interaction,
						"Oracle",
						"RMAN",
						"NSR Oracle RMAN",
						otherDatabases.elementAt(otherServicesIdx),
						user,
						serviceType,
						userType,
						true);
					if (retLockBoxMsg !=  null)
						sb.append(retLockBoxMsg);
				}
				newLockBoxMsg  = sb.toString();
			}
			return newLockBoxMsg;
		}

		private String applyPwdToOtherClients(String service, String user, 
			String serviceType, String userType, String password) {

			// Only the catalog service type is handled; any other type returns null.
			if ( !serviceType.equalsIgnoreCase("CAT_INSTANCE") )
				return null;

			String name = null;
			String newLockBoxMsg =   "";
			String retLockBoxMsg = null;
			StringBuffer sb = new StringBuffer();
			int otherClientsIdx;

			if(otherClients.size() > 0) { 
				// Reset so it lists only clients whose resource lookup returned text in this call.
				otherClientsToReport = "";

				for (otherClientsIdx = 0; otherClientsIdx < otherClients.size(); otherClientsIdx++){	
					// The same entry name is written into each other client's lockbox. Example:
					// service rcat and user rco give ORCL_CATALOG:rcat:rco on every client.
					name = "ORCL_CATALOG"+ ":" + service  + ":" + user;

					try {
							Utils.lockboxClientStoreSecret(interaction, otherClients.elementAt(otherClientsIdx), 
							name,  password);
					} catch (Exception e) {
						// As with databases, a failure shows the error and returns null, dropping
						// the text gathered so far.
						GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
						return null;
					}

					// Update all resources who may be using this password.				
					retLockBoxMsg = Utils.getLockBoxInfo(
								interaction,
								"Oracle",
			                    "RMAN",
			                    "NSR Oracle RMAN",
			                    service,
			                    user,
			                    serviceType,
			                    userType,
								false);
					if (retLockBoxMsg !=  null) {
						sb.append(retLockBoxMsg);
						otherClientsToReport += " \"" + otherClients.elementAt(otherClientsIdx) + "\"";
					}
				}
				newLockBoxMsg  = sb.toString();
			}
			return newLockBoxMsg;
		}
	}

	private boolean checkApplyPwd(GtActionEvent e, String serviceType){
	
		boolean actionPerformed = false;
		StringBuffer sb = new StringBuffer();

		// No prompt, and a false result, when the warning is switched off, the choice was already
		// made, the type is not DB_INSTANCE or the target did not change.
		if ( !oraBackupConfig.showTargetPwdWarning 
			|| choiceMadeToOtherTargetDatabases
			|| !serviceType.equalsIgnoreCase("DB_INSTANCE")
			|| ( !oraRA.targetChanged) )
			return actionPerformed;

		GwtDialog dialog = null;
		String service = oraRA.getDbName();
		String user = oraRA.getDbUserName();
		int otherServicesIdx;
		String serviceNames =  "";

		// Utils.getOtherRes fills otherTargetDatabases for this service and user; invokeAction
		// reads the same vector later.
		Utils.getOtherRes( interaction, "Oracle", "RMAN", "NSR Oracle RMAN", otherTargetDatabases,
			service, user, "DB_INSTANCE", "DB_USER", true);

		if (otherTargetDatabases.size() > 0) {
	        // The loop stops before the last name so no separator trails. Example: a, b, c gives
	        // "a, b, c", and a single name gives just that name.
	        for (otherServicesIdx = 0; otherServicesIdx < otherTargetDatabases.size() - 1; otherServicesIdx++){
				sb.append(otherTargetDatabases.elementAt(otherServicesIdx));
				sb.append(", ");
			}
			sb.append(otherTargetDatabases.elementAt(otherServicesIdx));
			serviceNames = sb.toString();		
		}

		if ( !serviceNames.isEmpty() ) {
			String[] args = {
				user, serviceNames
			};

			// The message is formatted with the user first and the joined database names second.
			dialog = Utils.getDialogBoxWithCheckBox( OracleConfigWizardPlugin.class, 
				interaction.getServiceProvider(), this, null, 
				MessageFormat.format(
				OracleWizardMessages.APPLY_PWD_TO_OTHER_SERVICES, (Object[]) args), "/oily/common/meta",
				"target_pwd_dialog_with_checkbox");

			// choiceMade is set for any answer; only Yes enables applying. The method returns true
			// whenever the dialog was shown.
			if (dialog != null) {
				dialog.show();
				String yesNo  = dialog.getResult();
				choiceMadeToOtherTargetDatabases = true;

				if ( yesNo.equals(GwtDialog.YES_BUTTON) ) {
					applyPwdToOtherTargetDatabases = true;
				} 
				actionPerformed = true;
			}
		}

		return actionPerformed;	
	}

	private boolean checkApplyPwdOtherClients(GtActionEvent e){

		boolean actionPerformed = false;

		// Returns false without a prompt when the warning is switched off or the question was
		// already answered. It also returns false when no catalog is used or the catalog did not
		// change.
		if ( !oraBackupConfig.showClientPwdWarning 
			|| choiceMadeToOtherClients) 
			return actionPerformed;

		StringBuffer sb = new StringBuffer();
		GwtDialog dialog = null;

		if (!oraBackupConfig.useCatalog || ! oraRA.catalogChanged)
			return actionPerformed;

		String service = oraRA.getCatDbName();
		String user = oraRA.getCatDbUserName();
		int otherClientsIdx;
		String clientNames = "";

		Utils.getOtherRes( interaction, "Oracle", "RMAN", "NSR Oracle RMAN", otherClients,
			service, user, "CAT_INSTANCE", "CAT_USER", false);

		if (otherClients.size() > 0) {
	        // The same join as for databases but with "/" as separator. Example: hostA and hostB
	        // give "hostA/hostB".
	        for (otherClientsIdx = 0; otherClientsIdx < otherClients.size() - 1; otherClientsIdx++){
				sb.append(otherClients.elementAt(otherClientsIdx));
				sb.append("/");
			}
			sb.append(otherClients.elementAt(otherClientsIdx));
			clientNames = sb.toString();		
		}

		if ( !clientNames.isEmpty() ) {
			// The message is formatted with the catalog user, the catalog service and the joined
			// client names.
			String[] args = {
				user, service, clientNames
			};

			dialog = Utils.getDialogBoxWithCheckBox( OracleConfigWizardPlugin.class, 
				interaction.getServiceProvider(), this, null, 
				MessageFormat.format(
				OracleWizardMessages.APPLY_PWD_TO_OTHER_CLIENTS, (Object[]) args), "/oily/common/meta", 
				"client_pwd_dialog_with_checkbox");

			// As for databases, any answer marks the choice as made, and only Yes sets
			// applyPwdToOtherClients.
			if (dialog != null) {
				dialog.show();
				String yesNo  = dialog.getResult();
				choiceMadeToOtherClients = true;

				if ( yesNo.equals(GwtDialog.YES_BUTTON) ) {
					applyPwdToOtherClients = true;
				} 
				actionPerformed = true;
			}
		}
		return actionPerformed;	
	}

	public void handleSnapshotInfo( GtActionEvent e){
		COM.ralvarex.util.Debug.println(2, "Begin to fetch Snapshot info for typical workflow.");
		// Drives the DB selection page outside normal navigation: it refreshes the page and runs
		// its Next handling on the same event, ignoring the veto result.
		pages[ORACLE_WIZ_PAGE_DB_SELECT_INDEX].updatePage(e);
		pages[ORACLE_WIZ_PAGE_DB_SELECT_INDEX].gtNextPerformed(e);
		COM.ralvarex.util.Debug.println(2, "End of fetching Snapshot info for typical workflow.");
	}

	/**
	* Returns true if check mirror is enabled.
	*/
   	public boolean isCheckMirrorsSupported() {
   	   	// False until setInteractionApi has created the config.
   	   	return ((oraBackupConfig != null)
   	   	    && (oraBackupConfig.isSnapshotSelected()));
   	}

	/**
	* Returns the powersnap check mirror information.
	*/
	public GtAttrList getPowerSnapCheckMirrorInformation() {		

		// The two archive-log-only snapshot maps, create and modify, are matched by reference and
		// give null.
		if ( currentPageMap  == ConfigurationPage.snapshotArchiveLogOnlyPageMap
			|| currentPageMap  == ConfigurationPage.modifiedSnapshotArchiveLogOnlyPageMap) {

			return null;
		}	
        if ((oraBackupConfig != null)
            && (oraBackupConfig.isSnapshotSelected())) {

			GtAttrList query = null;
			// When there are no snapshot-capable datafiles, query stays null. Otherwise one Check
			// Mirror Saveset attribute holds one value per datafile.
			Vector<String> datafiles = oraBackupConfig.getSnapableDatafile();

			if(datafiles != null && ! datafiles.isEmpty() ) {
		 		query = new GtAttrList();
				GtAttr attr = new GtAttr("Check Mirror Saveset", 6);

				GtValueList vals = new GtValueList();
				for(String df : datafiles) {
					vals.add(new GtValue(df));
				}
				attr.addValueList(vals);
				query.addAttr(attr);
			}
			return query;
		}
        return null;
	}

	/**
	* Returns the snapshot configuration type information.
	*/
	public String isPowerSnapSCMSupported(String scmType) {
		// Passes the snapshot configuration type to the shared utility and returns its answer
		// unchanged.
		return Utils.isSCMSupported(interaction, scmType);
	}

	public boolean createRemoteAccessClients() {

		return true;
	}




}
