/*
 * Drives the SAP backup configuration wizard: it registers thirteen plugin pages, chooses which of
 * them the wizard walks through, and turns the gathered configuration into client attributes and
 * review text. The constructor fills the inherited pages, pagesHyperNames, pageTypes and
 * pageTitles maps, keyed by page name, sidebar name and page index, and attaches a file log
 * handler. setInteractionApi has to run first, because the methods below reach the wizard through
 * the interaction object it stores and the create/modify flag it reads.
 * modifyWizardAttributeDisplay and updatePageMap set currentPageMap from that flag, the backup
 * type and the snapshot choice; on modify, retrieveExistingConfig also loads the client's stored
 * configuration into config. getClientCreateAttrs and getClientCreateReviewContents read config to
 * build the attribute lists, and the two protected dialog methods warn about BR_EXEC and offer to
 * reuse changed database credentials.
 */
package COM.ralvarex.remagents.sapra.backup;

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
import COM.ralvarex.networker.config.ClientConfigWizard;
import COM.ralvarex.networker.remote.RemoteAgentConfigApi;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.remagents.common.CommonPluginConstants;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.common.WizardMessages;
import COM.ralvarex.remagents.sapra.common.AdvancedOptsPage;
import COM.ralvarex.remagents.sapra.common.AuthPage;
import COM.ralvarex.remagents.sapra.common.LogLocationPage;
import COM.ralvarex.remagents.sapra.common.OracleHomePage;
import COM.ralvarex.remagents.sapra.common.SAPOPage;
import COM.ralvarex.remagents.sapra.common.SAPPlugin;
import COM.ralvarex.remagents.sapra.common.SAPPluginConstants;
import COM.ralvarex.remagents.sapra.common.SAPWizMsgs;
import COM.ralvarex.util.I18N;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/*====================================
 * java class: SAPConfigWizardPlugin:
 **====================================*/

public class SAPConfigWizardPlugin extends SAPPlugin implements
		RemoteAgentConfigApi, GtActionListener {

	// Reference to the interaction object
	//

	RemoteAgentConfigWizardInteractionApi interaction;

	GtValueList treeRootValues;

	/** These are the defined page indexes. */
	static final int PAGE_BACKUP_CONFIGURATION_IDX = 0;
	/**
	 * Page indexes 0 to 12 do three jobs: they are the keys of pageTypes and pageTitles, the index
	 * handed to each page object, and the values stored in the page maps below. Each map has
	 * exactly 13 slots, which matches PAGE_FRAMEWORK_COMMON_IDX_FOR_CONFIG. No map lists
	 * PAGE_BACKUP_CONFIGURATION_IDX.
	 */
	static final int PAGE_TEMPLATES_IDX = 1;
	static final int PAGE_ORACLE_HOME_IDX = 2;
	static final int PAGE_AUTH_IDX = 3;
	static final int PAGE_BACKUP_OBJECTS_IDX = 4;
	static final int PAGE_DATABASE_OBJECTS_IDX = 5;
	static final int PAGE_ARCHIVE_LOG_OPTION_IDX = 6;
	public static final int PAGE_BACKUP_OPT_IDX = 7;
	static final int PAGE_SNAP_BACKUP_OPT_IDX = 8;
	static final int PAGE_BACKUP_PERF_OPT_IDX = 9;
	static final int PAGE_LOG_LOC_IDX = 10;
	static final int PAGE_ADV_OPTS_IDX = 11;
	static final int PAGE_NMSAP_CONFIG_IDX = 12;

	// first index after the plugin's own pages
	//
	static final int PAGE_FRAMEWORK_COMMON_IDX_FOR_CONFIG = 13;

	/** These are the page map types. */
	static final int typical = 0;
	/**
	 * Only updatePageMap stores these values in pageMapType. retrieveExistingConfig changes
	 * currentPageMap without touching pageMapType.
	 */
	static final int customFull = 1;
	static final int customNoDBObjs = 2;
	static final int modifyFull = 3;
	static final int modifyNoDBObjs = 4;
	static final int modifyTypical = 5;
	static final int customFullSnap = 6;
	static final int customNoDBObjsSnap = 7;
	static final int modifyFullSnap = 8;
	/**
	 * The snapshot maps put the snapshot options page in slot 6 and leave slot 7 skipped, which
	 * moves the performance page to slot 8. The plain maps put the options page in slot 6, the
	 * performance page in slot 7 and skip slot 8.
	 */
	static final int modifyNoDBObjsSnap = 9;

	/** page map type */
	private int pageMapType;

	// In the page maps, -1 marks the review page and -2 a skipped slot.

	/** The typical page map. */
	private int[] typicalPageMap = { PAGE_ORACLE_HOME_IDX,
			-2,
			PAGE_AUTH_IDX,
			-1,
			-2,
			-2,
			-2,
			-2,
			-2,
			-2,
			-2,
			-2,
			-2, };

	/** The custom full page map. */
	private int[] customPageMapFull = { PAGE_TEMPLATES_IDX, 
			PAGE_ORACLE_HOME_IDX, PAGE_AUTH_IDX, PAGE_BACKUP_OBJECTS_IDX,
			PAGE_DATABASE_OBJECTS_IDX, PAGE_ARCHIVE_LOG_OPTION_IDX,
			PAGE_BACKUP_OPT_IDX, PAGE_BACKUP_PERF_OPT_IDX, -2,
			PAGE_LOG_LOC_IDX, PAGE_ADV_OPTS_IDX,
			PAGE_NMSAP_CONFIG_IDX, -1 };

	/** The custom full page map for snapshot backups. */
	private int[] customPageMapFullSnap = { PAGE_TEMPLATES_IDX, 
			PAGE_ORACLE_HOME_IDX, PAGE_AUTH_IDX, PAGE_BACKUP_OBJECTS_IDX,
			PAGE_DATABASE_OBJECTS_IDX, PAGE_ARCHIVE_LOG_OPTION_IDX,
			PAGE_SNAP_BACKUP_OPT_IDX, -2, PAGE_BACKUP_PERF_OPT_IDX,
			PAGE_LOG_LOC_IDX, PAGE_ADV_OPTS_IDX,
			PAGE_NMSAP_CONFIG_IDX, -1 };

	/** The custom page map without DB Objects pages. */
	private int[] customPageMapWithoutDBObjsPage = { PAGE_TEMPLATES_IDX, 
			PAGE_ORACLE_HOME_IDX, PAGE_AUTH_IDX, PAGE_BACKUP_OBJECTS_IDX,
			PAGE_ARCHIVE_LOG_OPTION_IDX, -2,
			PAGE_BACKUP_OPT_IDX, PAGE_BACKUP_PERF_OPT_IDX, -2,
			PAGE_LOG_LOC_IDX, PAGE_ADV_OPTS_IDX,
			PAGE_NMSAP_CONFIG_IDX, -1 };

	/** The custom page map without DB Objects pages for snapshot backups. */
	private int[] customPageMapWithoutDBObjsPageSnap = { PAGE_TEMPLATES_IDX, 
			PAGE_ORACLE_HOME_IDX, PAGE_AUTH_IDX, PAGE_BACKUP_OBJECTS_IDX,
			PAGE_ARCHIVE_LOG_OPTION_IDX, -2,
			PAGE_SNAP_BACKUP_OPT_IDX, -2, PAGE_BACKUP_PERF_OPT_IDX,
			PAGE_LOG_LOC_IDX, PAGE_ADV_OPTS_IDX,
			PAGE_NMSAP_CONFIG_IDX, -1 };

	/** The modify custom page map full. */
	private int[] modifycustomPageMapFull = { -2, -2,
			PAGE_AUTH_IDX, PAGE_BACKUP_OBJECTS_IDX,
			PAGE_DATABASE_OBJECTS_IDX, PAGE_ARCHIVE_LOG_OPTION_IDX,
			PAGE_BACKUP_OPT_IDX, PAGE_BACKUP_PERF_OPT_IDX, -2,
			PAGE_LOG_LOC_IDX, PAGE_ADV_OPTS_IDX,
			PAGE_NMSAP_CONFIG_IDX, -1 };

	/** The modify custom page map full for snapshot backups. */
	private int[] modifycustomPageMapFullSnap = { -2, -2,
			PAGE_AUTH_IDX, PAGE_BACKUP_OBJECTS_IDX,
			PAGE_DATABASE_OBJECTS_IDX, PAGE_ARCHIVE_LOG_OPTION_IDX,
			PAGE_SNAP_BACKUP_OPT_IDX, -2, PAGE_BACKUP_PERF_OPT_IDX,
			PAGE_LOG_LOC_IDX, PAGE_ADV_OPTS_IDX,
			PAGE_NMSAP_CONFIG_IDX, -1 };

	/** The modify page map without DB Objects pages. */
	private int[] modifyPageMapWithoutDBObjsPage = { -2, -2,
			PAGE_AUTH_IDX, PAGE_BACKUP_OBJECTS_IDX,
			PAGE_ARCHIVE_LOG_OPTION_IDX, -2,
			PAGE_BACKUP_OPT_IDX, PAGE_BACKUP_PERF_OPT_IDX, -2,
			PAGE_LOG_LOC_IDX, PAGE_ADV_OPTS_IDX,
			PAGE_NMSAP_CONFIG_IDX, -1 };

	/** The modify page map without DB Objects pages for snapshot backups. */
	private int[] modifyPageMapWithoutDBObjsPageSnap = { -2, -2,
			PAGE_AUTH_IDX, PAGE_BACKUP_OBJECTS_IDX,
			PAGE_ARCHIVE_LOG_OPTION_IDX, -2,
			PAGE_SNAP_BACKUP_OPT_IDX, -2, PAGE_BACKUP_PERF_OPT_IDX,
			PAGE_LOG_LOC_IDX, PAGE_ADV_OPTS_IDX,
			PAGE_NMSAP_CONFIG_IDX, -1 };

	/** The modify typical page map */
	private int[] modifyTypicalPageMap = { -2,
			-2,
			PAGE_AUTH_IDX,
			-1,
			-2,
			-2,
			-2,
			-2,
			-2,
			-2,
			-2,
			-2,
			-2, };
	
	/**
	 * The logger is named after the package, so it is shared with any other class in the package
	 * that asks for the same name; the constructor adds a handler to it.
	 */
	private final Logger logger = Logger.getLogger(getClass().getPackage().getName());
	/**
	 * In a java.util.logging FileHandler pattern, %t expands to the system temporary directory.
	 */
	private final static String LOG_FILE_NAME = "%t/nmsap_wiz.log";

	public SAPConfigWizardPlugin() {
		Handler handler = null;
		// This is set before any page is registered, so the base plugin sees 13 as the first index
		// past this plugin's own pages. getWizardInstance reuses it as the furthest page reached
		// on modify.
		framework_common_idx_high = PAGE_FRAMEWORK_COMMON_IDX_FOR_CONFIG;
		
		// Each page is stored under its name and receives its own index. The names used here must
		// match those in pagesHyperNames and pageTypes, or a sidebar or index lookup will not find
		// the page.
		pages.put("page_backup_configuration", new BackupConfigurationPage(this,
				"page_backup_configuration", PAGE_BACKUP_CONFIGURATION_IDX));
		pages.put("page_templates", new TemplatesPage(this, "page_templates", PAGE_TEMPLATES_IDX));
		
		pages.put("page_oracle_home", new OracleHomePage(this,
				"page_oracle_home", PAGE_ORACLE_HOME_IDX));
		pages.put("page_auth", new AuthPage(this, "page_auth", PAGE_AUTH_IDX));
		pages.put("page_backup_objects", new BackupObjectsPage(this,
				"page_backup_objects", PAGE_BACKUP_OBJECTS_IDX));
		pages.put("page_database_objects", new DbSelectBkpPage(this,
				"page_database_objects", PAGE_DATABASE_OBJECTS_IDX));
		pages.put("page_archive_log_option", new ArchivedLogsOptionPage(this,
				"page_archive_log_option", PAGE_ARCHIVE_LOG_OPTION_IDX));
		pages.put("page_backup_option", new BackupOptionsPage(this,
				"page_backup_option", PAGE_BACKUP_OPT_IDX));
		// The same BackupOptionsPage class is registered twice: once for regular backups at index
		// 7, and once for snapshot backups at index 8 under its own name.
		pages.put("page_backup_option_snap", new BackupOptionsPage(this,
                "page_backup_option_snap", PAGE_SNAP_BACKUP_OPT_IDX));
		pages.put("page_backup_perf_option",new BackupPerformanceOptionPage(
						this, "page_backup_perf_option",
						PAGE_BACKUP_PERF_OPT_IDX));
		pages.put("page_log_location", new LogLocationPage(this,
				"page_log_location", PAGE_LOG_LOC_IDX));
		pages.put("page_adv_opts", new AdvancedOptsPage(this,
				"page_adv_opts", PAGE_ADV_OPTS_IDX));
		pages.put("page_nmsap_config", new NMSAPConfigPage(
						this, "page_nmsap_config", PAGE_NMSAP_CONFIG_IDX));
		
		// start associating sidebar names with page names
		pagesHyperNames.put(SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_BACKUP_CONFIGURATION_SIDEBAR,"page_backup_configuration");
		// Sidebar keys map to page names. Only the page names given here can be reached from the
		// sidebar.
		pagesHyperNames.put(SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_TEMPLATES_SIDEBAR, "page_templates");
		
		// config own pages
		pagesHyperNames.put(SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_ORACLE_HOME_SIDEBAR,"page_oracle_home");
		pagesHyperNames.put(SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_AUTH_SIDEBAR, "page_auth");
		pagesHyperNames.put(SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_BACKUP_OBJECTS_SIDEBAR,"page_backup_objects");
		pagesHyperNames.put(SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_DATABASE_OBJECTS_SIDEBAR,"page_database_objects");
		pagesHyperNames.put(SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_ARCHIVE_LOG_OPTION_SIDEBAR,"page_archive_log_option");
		pagesHyperNames.put(SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_BACKUP_OPT_SIDEBAR, "page_backup_option");
		pagesHyperNames.put(SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_BACKUP_OPT_SNAP_SIDEBAR, "page_backup_option_snap");
		pagesHyperNames.put(SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_BACKUP_PERF_OPT_SIDEBAR, "page_backup_perf_option");
		pagesHyperNames.put(SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_LOG_LOC_SIDEBAR, "page_log_location");
		pagesHyperNames.put(SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_ADV_OPTS_SIDEBAR, "page_adv_opts");
		pagesHyperNames.put(SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_NMSAP_CONFIG_SIDEBAR, "page_nmsap_config");

		// end associating sidebar names with page names

		// start associating page indexes with page names
		pageTypes.put(PAGE_BACKUP_CONFIGURATION_IDX,"page_backup_configuration");
		// Index-to-name entries, the reverse of the index passed to each page constructor. A new
		// page needs an entry here, in pages, in pagesHyperNames and in pageTitles.
		pageTypes.put(PAGE_TEMPLATES_IDX, "page_templates");

		// config own pages
		pageTypes.put(PAGE_ORACLE_HOME_IDX, "page_oracle_home");
		pageTypes.put(PAGE_AUTH_IDX, "page_auth");
		pageTypes.put(PAGE_BACKUP_OBJECTS_IDX, "page_backup_objects");
		pageTypes.put(PAGE_DATABASE_OBJECTS_IDX, "page_database_objects");
		pageTypes.put(PAGE_ARCHIVE_LOG_OPTION_IDX, "page_archive_log_option");
		pageTypes.put(PAGE_BACKUP_OPT_IDX, "page_backup_option");
		pageTypes.put(PAGE_SNAP_BACKUP_OPT_IDX, "page_backup_option_snap");
		pageTypes.put(PAGE_BACKUP_PERF_OPT_IDX, "page_backup_perf_option");
		pageTypes.put(PAGE_LOG_LOC_IDX, "page_log_location");
		pageTypes.put(PAGE_ADV_OPTS_IDX, "page_adv_opts");
		pageTypes.put(PAGE_NMSAP_CONFIG_IDX, "page_nmsap_config");
		// end associating page indexes with page names

		// start associating page indexes with page titles
		pageTitles.put(PAGE_BACKUP_CONFIGURATION_IDX, SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_BACKUP_CONFIGURATION_TITLE);
		pageTitles.put(PAGE_TEMPLATES_IDX, SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_TEMPLATES_TITLE);
		
		// config own pages
		pageTitles.put(PAGE_ORACLE_HOME_IDX, SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_ORACLE_HOME_TITLE);
		pageTitles.put(PAGE_AUTH_IDX, SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_AUTH_TITLE);
		pageTitles.put(PAGE_BACKUP_OBJECTS_IDX, SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_BACKUP_OBJECTS_TITLE);
		pageTitles.put(PAGE_DATABASE_OBJECTS_IDX, SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_DATABASE_OBJECTS_TITLE);
		pageTitles.put(PAGE_ARCHIVE_LOG_OPTION_IDX, SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_ARCHIVE_LOG_OPTION_TITLE);
		pageTitles.put(PAGE_BACKUP_OPT_IDX, SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_BACKUP_OPT_TITLE);
		pageTitles.put(PAGE_SNAP_BACKUP_OPT_IDX, SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_BACKUP_OPT_SNAP_TITLE);
		pageTitles.put(PAGE_BACKUP_PERF_OPT_IDX, SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_BACKUP_PERF_OPT_TITLE);
		pageTitles.put(PAGE_LOG_LOC_IDX, SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_LOG_LOC_TITLE);
		pageTitles.put(PAGE_ADV_OPTS_IDX, SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_ADV_OPTS_TITLE);
		pageTitles.put(PAGE_NMSAP_CONFIG_IDX, SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_NMSAP_CONFIG_TITLE);
		// end associating page indexes with page titles

		try {
		    // Parent handlers are turned off before the file handler is attached, so records are
		    // not sent to the root logger as well.
		    logger.setUseParentHandlers(false);
		    handler = new FileHandler(LOG_FILE_NAME);
		    handler.setFormatter(new SimpleFormatter());
		    logger.addHandler(handler);
			logger.info("Starting the logger.");
		} catch (final IOException e) {
			logger.severe("Cannot create a file handler. Logging will be done on the console.");
		} catch (final SecurityException exp) {
			logger.severe("Cannot create a file handler due to a security error ("+exp.getMessage()+"). Logging will be done on the console.");
		} finally {
			// This closes the handler only when it was created but never attached, for example
			// when setFormatter or addHandler threw a SecurityException. Closing it releases the
			// log file that the FileHandler opened.
			if (handler != null && !Arrays.asList(logger.getHandlers()).contains(handler)) {
				try {
					handler.close();
				} catch (final SecurityException exp) {
					logger.severe("Cannot create a file handler due to a security error ("+exp.getMessage()+").");
				}
			}
		}
		
	}

	// -----------------------------------------------------------------------

	public void setInteractionApi(RemoteAgentWizardInteractionApi interaction) {
		// The base plugin is initialised with the general interface. The cast to the config-wizard
		// interface comes next and throws ClassCastException if the object does not implement it.
		initializeBasePlugin (interaction);
		this.interaction = (RemoteAgentConfigWizardInteractionApi) interaction;
		
		// create or modify?
		isCreate = this.interaction.isCreate();
	}

	// -----------------------------------------------------------------------
	/**
	 * Hands the review page processing to the client configuration wizard.
	 */
	@Override
	public void processReviewPage() {
		((ClientConfigWizard) interaction).processReviewPage();
	}

	/**
	 * Selects the initial page map. On create the typical page map is used;
	 * on modify the existing configuration is retrieved and the page map is
	 * chosen from it.
	 * 
	 * @param attributeDisplay
	 *            The object that describes the attributes that will be
	 *            displayed in the wizard.
	 * @return The current page map.
	 * @exception Exception
	 *                Thrown if the existing configuration cannot be modified.
	 * 
	 */

	public int[] modifyWizardAttributeDisplay(GtAttrList attributeDisplay)
			throws Exception {

		// On modify, if the stored backup type is not SAP, retrieveExistingConfig only shows a
		// dialog, so the map returned below is whatever currentPageMap already held.
		if (isCreate())
			currentPageMap = typicalPageMap;
		else {
			retrieveExistingConfig();
		}

		return currentPageMap;
	}

	// -----------------------------------------------------------------------

	@Override
	public void updatePageMap(long bkType, boolean reset) {

		// this function will simply set the current page map properly
		// depending on local state
		if (!isCreate()) // modify
		{
			// Backup type 4 selects the map that includes the database-objects page, type 0
			// selects the typical map, and any other value selects a map without it. Each choice
			// except typical has a snapshot variant. Example: create, type 2, no snapshot gives
			// customPageMapWithoutDBObjsPage, with pageMapType 2.
			if (bkType == 4L) { // Full Backup - DB Selected
				
				if (getConfig().isSnapshotSelected()) {
					currentPageMap = modifycustomPageMapFullSnap;
					pageMapType = modifyFullSnap;
				} else {
					currentPageMap = modifycustomPageMapFull;
					pageMapType = modifyFull;
				}
				
			}
			else if (bkType == 0L) {
				// The modify typical map skips slots 0 and 1 (templates and Oracle home), shows
				// only authentication and then goes to the review slot.
				currentPageMap = modifyTypicalPageMap;
				pageMapType = modifyTypical;
			} else {
				
				// other backup types

				if (getConfig().isSnapshotSelected()) {
					currentPageMap = modifyPageMapWithoutDBObjsPageSnap;
					pageMapType = modifyNoDBObjsSnap;
				} else {
					currentPageMap = modifyPageMapWithoutDBObjsPage;
					pageMapType = modifyNoDBObjs;
				}
			}

		} else {
			if (bkType == 0L) {
				currentPageMap = typicalPageMap;
				pageMapType = typical;
			} 
			else if (bkType == 4L) {
				if (getConfig().isSnapshotSelected()) {
					currentPageMap = customPageMapFullSnap;
					pageMapType = customFullSnap;
				} else {
					currentPageMap = customPageMapFull;
					pageMapType = customFull;
				}
			} 
			else { // other backup types

				if (getConfig().isSnapshotSelected()) {
					currentPageMap = customPageMapWithoutDBObjsPageSnap;
					pageMapType = customNoDBObjsSnap;
				} else {
					currentPageMap = customPageMapWithoutDBObjsPage;
					pageMapType = customNoDBObjs;
				}
				
			}

		}

		// if we are here due to change in Backup Type, the page map has to change
		// immediately along with update of furthestPageIndex
		interaction.updateWizardPageMap(currentPageMap);
		// The reset runs only after the new map has been handed to the interaction, and it starts
		// from the current furthestPageIndex.
		if (reset) {
			resetFollowingPages(furthestPageIndex);
		}

	}

	// -----------------------------------------------------------------------
	/**
	 * Sets the furthest page index and enables the Next button.
	 * 
	 * @return An empty GtAttrList object.
	 * @exception Exception
	 *                Thrown if any exception occurs during server communication.
	 */

	public GtAttrList getWizardInstance() throws Exception {

		// A create starts at page 0. A modify sets the furthest index to 13, so every plugin page
		// counts as already reached.
		if (isCreate())
			furthestPageIndex = 0;
		else
			furthestPageIndex = (framework_common_idx_high);

		GtAttrList al = new GtAttrList();

		interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
		interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);

		return al;
	}

	// --------------------------------------------------------------------
	/**
	 * Returns the configuration object meta-data used by the GUI.
	 * 
	 * @return GtObject
	 * @exception Exception
	 *                Thrown if there is a problem getting the meta-data from the
	 *                guiMetaObject.
	 */
	public GtObject getWizardMeta() throws Exception {

		// The meta object is loaded from the resource path "/oily/sapra/meta" under the name
		// "sap_wizard_plugin" and written to standard output.
		GtObject meta = Util.getGuiMetaObject(this.getClass(), "/oily/sapra/meta",
				"sap_wizard_plugin");
		System.out.println(meta.toString());

		// moveDomain gets the client resource meta and this meta, with "directive" as the source
		// name and "sap_wiz.directive" as the target name.
		ClientConfigWizard.moveDomain(interaction.getClientResourceMeta(),
				meta, "directive", "sap_wiz.directive");
		return meta;
	}

	// --------------------------------------------------------------------

	/**
	 * Return GtAttrList containing the save set attributes for clients that are
	 * to be created.
	 * 
	 * @return GtAttrList containing client create attributes.
	 * @see COM.ralvarex.networker.remote.RemoteAgentConfigApi
	 */

	public GtAttrList getClientCreateAttrs() {

		// Builds the create attributes in this order: backup config, save set, backup command, an
		// optional Windows user and password, and an optional CPR attribute. It then exports the
		// config file and queues a lockbox action, and it does both on every call.
		GtAttrList al = new GtAttrList();
		GtAttr gt;
		GtAttr backupConfig = new GtAttr("backup config");

		// When convertToRapVal returns null, the "backup config" attribute is still added, but
		// with no value.
		RapVal configRap = config.convertToRapVal();
		if (configRap != null)
			backupConfig.addValue(new GtValue(configRap.toString()));
		al.addAttr(backupConfig);

		gt = new GtAttr("save set", new GtValue(config.getssName()));
        al.addAttr(gt);
		 
		// pass on the nsrsapsv command, with the virtual client if any
		String nsrsapsvCmd = Utils.getBackupCommandWithVirtualClient("nsrsapsv", interaction);
		// If no command with a virtual client can be built, the plain "nsrsapsv" command is used.
		if (Utils.isNullEmptyString(nsrsapsvCmd))
			nsrsapsvCmd = "nsrsapsv";
        gt = new GtAttr("backup command", new GtValue(nsrsapsvCmd));
        al.addAttr(gt);
        
        // "Windows" is the default, and it stays in place if getOSType throws. In that case the
        // user and password attributes below can still be added.
        String osType = "Windows";
        
        try{
        	osType = fsUtils.getOSType();
        }
        catch(Exception e){
        	
        }
        
        if (Utils.compare(osType,"Windows")){
        	String osUser = config.getOSUser();
    		String osPass = config.getOSPassword();
    		
    		// Both the user and the password must be non-empty. If either one is missing, neither
    		// attribute is added.
    		if (!Utils.isNullEmptyString(osUser) && !Utils.isNullEmptyString(osPass)){
    			al.addAttr(new GtAttr("remote user", new GtValue(osUser)));
        		al.addAttr(new GtAttr("password", new GtValue(osPass)));
    		}
        }
		
		GtAttr cpr=null;
		// No CPR attribute is built for snapshot backups. getCPRSSAttr may also return null, so
		// the check below guards the add.
		if(!config.isSnapshotSelected())
			cpr = Utils.getCPRSSAttr(getConfig().isCPRSelected);
		if(cpr != null)
			al.addAttr(cpr);
		
		config.exportConfigFile();
		// The action is queued on the interaction each time the method runs, after the config file
		// export.
		interaction.addWizardAction(new StoreLockboxAction());
		return al;
	}

	// --------------------------------------------------------------------
	/**
	 * Group-based clients are not created by this plugin.
	 * 
	 * @return null
	 * @see COM.ralvarex.networker.remote.RemoteAgentConfigApi
	 */

	public GtAttrList getGroupCreateAttrs() {
		// Returning null tells the caller there are no group attributes to create.
		return null;
	}

	// --------------------------------------------------------------------
	/**
	 * Return GtAttrList containing the review contents for the client that is
	 * to be created.
	 * 
	 * @return GtAttrList containing the review contents.
	 * @see COM.ralvarex.networker.remote.RemoteAgentConfigApi
	 */

	public GtAttrList getClientCreateReviewContents() {

		GtAttr attr;
		GtValueList prettyList;

		GtAttrList results = new GtAttrList();

		// All three configuration sections go into this one attribute. Each section that is
		// present adds its own value list, in the order nsrsapsv.cfg, init_oracle_nmsap.utl,
		// env.cfg.
		attr = new GtAttr(CommonPluginConstants.GTA_PLUGIN_BACKUP_CONFIGURATION, 6);
		// A fresh RapVal is built from config here, so any values removed from it further down are
		// removed from this copy.
		RapVal rapConfig = config.convertToRapVal();
		
		// start get sbg info
		RapVal.RapValEntry SBGConfigEntry = rapConfig.getEntry("nsrsapsv.cfg", "SBCFG");
		
		// start get gen info
		RapVal.RapValEntry GENConfigEntry = rapConfig.getEntry("init_oracle_nmsap.utl", "GENCFG");
			
		// start get add info
		RapVal.RapValEntry ADDConfigEntry = rapConfig.getEntry("env.cfg", "ADDCFG");
		
		// A section that is missing, or that prints as an empty list, adds nothing to the
		// attribute.
		if (SBGConfigEntry != null) {
			prettyList = new GtValueList(); // a new list per entry, can't reuse
			Utils.prettyPrint(prettyList, SBGConfigEntry);
			if (prettyList != null && prettyList.size() > 0) {
				attr.addValueList(prettyList);
			}
		}

		if (GENConfigEntry != null) {
			prettyList = new GtValueList();
			Utils.prettyPrint(prettyList, GENConfigEntry);
			if (prettyList != null && prettyList.size() > 0) {
				attr.addValueList(prettyList);
			}
		}

		if (ADDConfigEntry != null) {
			
			prettyList = new GtValueList();
			// passwords are not shown on the review page
			ADDConfigEntry.removeValues("OS_USR_PASSWD");
			ADDConfigEntry.removeValues("ORACLE_USR_PASSWD");
			
			Utils.prettyPrint(prettyList, ADDConfigEntry);
			if (prettyList != null && prettyList.size() > 0) {
				attr.addValueList(prettyList);
			}
		}

		results.addAttr(attr);
		
    	// When CPR is selected, a second attribute holding the checkbox label is added after the
    	// configuration attribute.
    	if(getConfig().isCPRSelected){
    		// now add a CPR attribute if CPR is selected
    		GtValueList vlist = new GtValueList();
    		vlist.addValue(new GtValue(SAPPluginConstants.SAP_LABEL_CPR_CHECK_BOX));
    		
    		GtAttr attr2 = new GtAttr(SAPPluginConstants.SAP_LABEL_CPR_GROUP_BOX, 6);
    		attr2.addValueList(vlist);
    		
    		results.addAttr(attr2);
    	}

		// The save-set name is always the last attribute in the review list.
		results.addAttr(new GtAttr(CommonPluginConstants.GTA_PLUGIN_SAVE_SET, new GtValue(config.getssName())));

		return results;

	}

	// --------------------------------------------------------------------

	public boolean isDedupSupported() {
		return true;
	}
	/**
	 * Client-direct support is decided at run time from the interaction. The neighbouring flags
	 * are fixed values, except PowerSnap, which follows the snapshot choice.
	 */
	public boolean isClientDirectSupported() {
		
		return Utils.isClientDirectAvailable(interaction);
	}
	public boolean isBlockBasedBackupByDefault() {
		return false;
	}
	public boolean isCheckpointRestartSupported() {
        return false;
    }
	public boolean isDataDomainPoolSupported() {
        return true;
    }
	
	public boolean isMediaPoolSupported() {
		return true;
	}
	public boolean isPowerSnapConfigured(){
        return config.isSnapshotSelected();
	}

	private void retrieveExistingConfig() throws Exception {

		// Only the backup types "SAP" and "SAP with Oracle" are accepted. Any other value, null or
		// empty, shows a dialog and returns without loading the configuration or changing
		// currentPageMap.
		String existingConfigType = interaction.getRemoteAgentBackupType();
		if (existingConfigType == null
				|| existingConfigType.length() == 0
				|| !(existingConfigType.equals("SAP") || existingConfigType
						.equals("SAP with Oracle"))) {
			GwtDialog.messageDialog(interaction.getServiceProvider(),
					SAPWizMsgs.SAPWIZ_NOT_SAP_BACKUP_CONFIG_TYPE);

		} else {
			GtValueList existingConfig = interaction.getClientInitialValues()
					.getValueListForAttr("backup config");
			// A client without a stored "backup config" value was not created by this wizard, so
			// it cannot be modified and the method throws.
			if (existingConfig == null || existingConfig.isEmpty())
				throw new Exception(WizardMessages.CANNOT_MODIFY_NON_WIZARD_CLIENT);

			try {
				// A failure while refreshing the Oracle homes is ignored, and loading goes on with
				// the stored configuration.
				updateOraHomes();
			} catch (Exception e) {
				// the Oracle homes may not all be retrievable; go on with
				// what the configuration holds
			}
			
			// Only the first value of the "backup config" attribute is parsed.
			RapVal Config = RapVal.build(existingConfig.getFirstValue()
					.getStringValue());

			try {
				// A conversion that fails, or one that throws, shows the same dialog, and
				// processing then continues with whatever config now holds.
				if (!config.convertFromRapVal(Config))
					GwtDialog.messageDialog(interaction.getServiceProvider(),
							I18N.JI18N(148451, "Cannot retrieve the existing configuration."));
			} catch (Exception e) {
				GwtDialog.messageDialog(interaction.getServiceProvider(), 
						I18N.JI18N(148451, "Cannot retrieve the existing configuration."));
			}

			// Type 4 picks a modify map with the database-objects page. Every other type,
			// including 0, picks a map without it. updatePageMap, by contrast, sends type 0 to
			// modifyTypicalPageMap.
			Long bkType = getConfig().getBackupObjects().getBackupType();
			if (bkType.longValue() == 4L) {
			    // Full Backup - DB Selected
				if (getConfig().isSnapshotSelected()) {
                    currentPageMap = modifycustomPageMapFullSnap;
                } else {
                    currentPageMap = modifycustomPageMapFull;
                }
            } else {
            // other backup types
            if (getConfig().isSnapshotSelected()) {
                currentPageMap = modifyPageMapWithoutDBObjsPageSnap;
            } else {
                currentPageMap = modifyPageMapWithoutDBObjsPage;
            }
        }
			
			// This call runs only after currentPageMap has been assigned.
			setSavedForCurrentPagesMap(true);
			// The client's stored save-set name, when present, replaces the name held in config.
			GtValue val = interaction.getClientInitialValues().getSingleValueForAttr("save set");
			if (val != null && val.getStringValue() != null) {
				config.setSsName(val.getStringValue());
			}
			// For non-snapshot configurations, the CPR choice is taken from the framework setting
			// and overrides whatever was loaded.
			if(!getConfig().isSnapshotSelected())
				getConfig().isCPRSelected = Utils.obtainFrameworkCPRSetting(interaction);
		}
	}

	@Override
	protected void showBrexecInuseWarningDialog(GtActionEvent e, SAPOPage page) {
		// The warning only applies on the Oracle home, backup objects, database objects, archive
		// log option and backup options pages. These match the page titles
		// passed to the message. Every other page, or a null page, returns before the dialog flag
		// is touched.
		if (page == null || (page.pageIndex != PAGE_BACKUP_OBJECTS_IDX && page.pageIndex != PAGE_DATABASE_OBJECTS_IDX
				&& page.pageIndex != PAGE_ARCHIVE_LOG_OPTION_IDX && page.pageIndex != PAGE_BACKUP_OPT_IDX && page.pageIndex != PAGE_ORACLE_HOME_IDX)) {
			return;
		}
		// The dialog appears only when the user has not turned the warning off and config reports
		// BR_EXEC in use. The 11 arguments fill the message placeholders 0 to 10 in the order
		// listed.
		if ((!disabledPopUpBREXECWarning) && config.isBrExecInUse()) {
			Object[] args = {
					"BR_EXEC",
					SAPWizMsgs.NMSAP_OBJS_TO_BK_UPCASE,
					SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_BACKUP_OBJECTS_TITLE,
					SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_DATABASE_OBJECTS_TITLE,
					SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_ARCHIVE_LOG_OPTION_TITLE,
					SAPWizMsgs.NMSAP_BK_TYPE_ADDIT_BRBKUP_OPTS_UPCASE,
					SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_BACKUP_OPT_TITLE,
					"init<DBSID>.sap",
					SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_ORACLE_HOME_TITLE,
					SAPPluginConstants.SAP_LABEL_ADV_OPS,
					SAPWizMsgs.NMSAP_LOG_FILES_LOC_ADDIT_PARM_PAGE };
			dialogShowing = true;

			dialog = Utils.getMsgDialogBoxWithCheckBox(
					SAPConfigWizardPlugin.class, interaction.getServiceProvider(), this,
					null,
					MessageFormat.format(
							SAPWizMsgs.SAPWIZ_BR_EXEC_IN_USE_OVERRIDE_OPTS_ARGS_PAGES, args),
					"/oily/sapra/meta", "dialog_with_checkbox");

			if (dialog != null) {
				dialog.show();
			}
		}
		dialogShowing = false;
	}

	@Override
	protected void checkApplyPwd(GtActionEvent e) {

		// The question is asked only while the warning is enabled, no answer has been recorded yet
		// and the database credentials have changed.
		if ((!config.disabledPopUpApplyPwdWarning) && (!choiceMadeToOtherServices) && config.isDBCredChanged()) {
			String oracleUser = config.getCurrentOraSID().getUserName();
			String service = "";
			String serviceNames = "";
			StringBuffer sb = new StringBuffer();

			// A full database backup identifies the service by the SID name. Every other backup
			// type uses the current net service.
			if (config.getBackupObjects().isFullDBBackup()) {
				service = config.getCurrentOraSID().getName();
			} else {
				service = config.getCurrentOraNetService();
			}

			// The same otherServices collection is passed to both lookups. This one matches on
			// ORACLE_SID and the next one on ORACLE_SERVICE, both for the same Oracle user.
			Utils.getOtherRes(
					interaction,
					"SAP",
					"nsrsapsv.cfg",
					"SBCFG",
					otherServices,
					service,
					oracleUser,
					"ORACLE_SID",
					"ORACLE_USR",
					true);

			Utils.getOtherRes(
					interaction,
					"SAP",
					"nsrsapsv.cfg",
					"SBCFG",
					otherServices,
					service,
					oracleUser,
					"ORACLE_SERVICE",
					"ORACLE_USR",
					true);

			// The loop stops one element before the last, so no separator trails the list.
			// Example: A, B, C gives "A, B, C"; a single element gives just "A".
			if (otherServices.size() > 0) { // services found
				int otherServicesIdx;

				for (otherServicesIdx = 0; otherServicesIdx < otherServices
						.size() - 1; otherServicesIdx++) {
					sb.append(otherServices.elementAt(otherServicesIdx));
					sb.append(", ");
				}

				sb.append(otherServices.elementAt(otherServicesIdx));
				serviceNames = sb.toString();
			}

			// When no other services are found, the string stays empty and no dialog is shown.
			if (!serviceNames.isEmpty()) {
				Object[] args = { oracleUser, serviceNames };
				dialogShowing = true;
				GwtDialog dialog = null;

				dialog = Utils.getDialogBoxWithCheckBox(
						SAPConfigWizardPlugin.class, interaction.getServiceProvider(), this,
						null,
						MessageFormat.format(
								SAPWizMsgs.APPLY_PWD_TO_OTHER_SERVICES,
								args), "/oily/sapra/meta",
						"pwd_dialog_with_checkbox");

				if (dialog != null) {
					dialog.show();
					String yesNo = dialog.getResult();
					// Once the dialog has been shown, any answer is recorded, so the check at the
					// top stops asking. applyPwdToOtherServices is only ever set to true here,
					// never back to false.
					choiceMadeToOtherServices = true;
					if (yesNo.equals(GwtDialog.YES_BUTTON)) {
						applyPwdToOtherServices = true;
					}
				}
			}

		}
		dialogShowing = false;
	}

	public boolean isCheckMirrorsSupported() {
	    // Mirror checks are offered only when a configuration exists and it is a snapshot
	    // configuration.
	    return  config != null && config.isSnapshotSelected();
	}
	
	public GtAttrList getPowerSnapCheckMirrorInformation() {
	    // Returns null when there is no configuration, or when the selected datafile list is null
	    // or empty. Otherwise it returns one attribute with one value per datafile, in list order.
	    if (config == null) {
	        return null;
	    }
	    GtAttrList query = null;
        Vector<String> datafiles = config.getSelectedDatafileList();
        if ((datafiles != null) && (!datafiles.isEmpty())) {
            query = new GtAttrList();
            GtAttr attr = new GtAttr("Check Mirror Saveset", 6);
            GtValueList vals = new GtValueList();
            for (String df : datafiles) {
                vals.add(new GtValue(df));
            }
            attr.addValueList(vals);
            query.addAttr(attr);
        }
        return query;
	}
	
	public String isPowerSnapSCMSupported(String scmType) {
		
		// The string result comes straight from Utils for the SCM type given.
		return Utils.isSCMSupported(interaction, scmType);
	}
	
	public boolean createRemoteAccessClients()
	{
		// This plugin always reports that remote access clients should be created.
		return true;
	}
}
