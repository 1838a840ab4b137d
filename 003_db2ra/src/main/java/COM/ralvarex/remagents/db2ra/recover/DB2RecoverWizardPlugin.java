package COM.ralvarex.remagents.db2ra.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.networker.remote.RemoteAgentRecoverWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.RecoverWizardPlugin;
import COM.ralvarex.remagents.common.TreeTableUtil;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Vector;

/**
 * Wizard plugin for DB2 recovery. It builds the wizard pages, picks the page map that sets their
 * order, assembles the remote agent queries and builds the options for the recover command.
 */
public class DB2RecoverWizardPlugin 
	extends RecoverWizardPlugin 
	implements TreeTableUtil.PluginUtilForTreeTable {

	/** DB2 recover pages. */
	public static enum DB2RecoverPages {
		/**
		 * Each constant's ordinal is the page index used in the page maps below and as the key in
		 * pageIndexToPage. Reordering or inserting constants changes every map value, so maps and
		 * enum must change together.
		 */
		INFORMATION,
		INFORMATION_NSM,
		OBJECTS_TO_RESTORE,
		BACKUP_IMAGE,
		RESTORE_OPTIONS,
		RESTORE_OPTIONS_NSM,
		TABLESPACE_CONTAINER_PATHS,
		ROLLFORWARD_OPTIONS, 
		ADVANCED_RECOVERY_OPTIONS,
	};

	// The wizard page map, according to the selection of recovery options,
	// defines which wizard pages are displayed and the order in which they
	// are displayed by the wizard. Any modification of these static arrays of 
	// integers changes the wizard page mapping. For example, removing an 
	// integer from the array removes that page from the default wizard.
	private static int[] DB2DefaultRecPageMap = {
		DB2RecoverPages.OBJECTS_TO_RESTORE.ordinal(), -2,
		DB2RecoverPages.BACKUP_IMAGE.ordinal(), 
		DB2RecoverPages.RESTORE_OPTIONS.ordinal(),  
		DB2RecoverPages.ROLLFORWARD_OPTIONS.ordinal(), -2, -2,  
		DB2RecoverPages.ADVANCED_RECOVERY_OPTIONS.ordinal(),
		-1
	};

	/**
	 * Like the default map but without OBJECTS_TO_RESTORE, so the wizard starts at backup image
	 * selection. Every map has nine entries and ends in -1. The -2 entries are never page
	 * ordinals, since ordinals start at 0.
	 */
	private static int[] DB2FullRecOnlyPageMap = {
		DB2RecoverPages.BACKUP_IMAGE.ordinal(),  -2, -2,
		DB2RecoverPages.RESTORE_OPTIONS.ordinal(),  
		DB2RecoverPages.ROLLFORWARD_OPTIONS.ordinal(), -2, -2,  
		DB2RecoverPages.ADVANCED_RECOVERY_OPTIONS.ordinal(),
		-1
	};

	/**
	 * Like the default map, with TABLESPACE_CONTAINER_PATHS placed between restore options and
	 * roll-forward options.
	 */
	private static int[] DB2ChangeTablespaceContainerRecPageMap = {
		DB2RecoverPages.OBJECTS_TO_RESTORE.ordinal(), -2,
		DB2RecoverPages.BACKUP_IMAGE.ordinal(), 
		DB2RecoverPages.RESTORE_OPTIONS.ordinal(),  
		DB2RecoverPages.TABLESPACE_CONTAINER_PATHS.ordinal(), -2,
		DB2RecoverPages.ROLLFORWARD_OPTIONS.ordinal(), 
		DB2RecoverPages.ADVANCED_RECOVERY_OPTIONS.ordinal(),
		-1
	};

	/**
	 * Like the default map without ROLLFORWARD_OPTIONS; the freed slots are filled with -2 to keep
	 * the nine-entry length.
	 */
	private static int[] DB2NoRollFwdRecPageMap = {
		DB2RecoverPages.OBJECTS_TO_RESTORE.ordinal(), -2,
		DB2RecoverPages.BACKUP_IMAGE.ordinal(), 
		DB2RecoverPages.RESTORE_OPTIONS.ordinal(),  
		DB2RecoverPages.ADVANCED_RECOVERY_OPTIONS.ordinal(),
		-2,-2,-2,
		-1
	};

	/**
	 * Used only for NSM configurations. It refers to RESTORE_OPTIONS_NSM and has no object
	 * selection or tablespace page, matching the pages initPageMap registers when isNSMCfg is set.
	 */
	private static int[] DB2NSMDefaultRecPageMap = {
		-2, 
		DB2RecoverPages.BACKUP_IMAGE.ordinal(),  -2,
		DB2RecoverPages.RESTORE_OPTIONS_NSM.ordinal(),  -2,
		DB2RecoverPages.ROLLFORWARD_OPTIONS.ordinal(), -2, 
		DB2RecoverPages.ADVANCED_RECOVERY_OPTIONS.ordinal(),
		-1
	};
	
	/** Initialize page maps to null. */
	private int[] previousPageMap = null;
	/**
	 * Always one of the static arrays above. The set*PageMap methods compare by reference, so a
	 * copied array would never match.
	 */
	private int[] currentPageMap = null;

	/** Retains configuration of the recover page. */
	private DB2RecConfig recConfig = null;
	private DB2QueryRemote queryRemote = null;

	/** <code>RapEntries</code> for retaining the <code>rap</code> data. */
	private RapVal.RapValEntry rapEntryDB2DefaultRecoverUIConfig = null;


	/**
	 * Constructs an object of this class.
	 */
	public DB2RecoverWizardPlugin() {
		super();
		recConfig = new DB2RecConfig();
		queryRemote = new DB2QueryRemote();
		currentPageMap = DB2DefaultRecPageMap;
	}


	/**
	 * Set the remote agent wizard interaction API and finish initializing
	 * the plugin.
	 *
	 * @param interaction Underlying remote agent API
	 */
	public void setInteractionApi(RemoteAgentWizardInteractionApi interaction) {
		// The cast throws ClassCastException unless the API is a
		// RemoteAgentRecoverWizardInteractionApi.
		this.interaction = (RemoteAgentRecoverWizardInteractionApi) interaction;
		try {
			// Use reflection to get the NSM backup flag. This tells whether it
			// is an NSM or a regular DB2 restore.
			if(this.interaction!= null) { 

				Class<?> cls = this.interaction.getClass();
				Method m = cls.getMethod("isPowersnapClient");
				// The method is found by name on the runtime class. If it is missing or the call
				// fails, the exception is printed and isNSMCfg keeps the value it had.
				recConfig.isNSMCfg = (Boolean)m.invoke(this.interaction);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

		// Must run after the NSM flag is read, because that flag decides which pages are created
		// and registered.
		initPageMap();
		filesystem = getFilesystem();
	}


	/** @inheritDoc */
	protected void initPageMap() {
		// Setup the page index to page mapping.
		int informationPageIndex;
		Boolean isNSMCfg = recConfig.isNSMCfg;

		// NSM and regular restores register different information pages; the index chosen here is
		// reused for the name and sidebar lookups below.
		if(isNSMCfg) {
			informationPageIndex = DB2RecoverPages.INFORMATION_NSM.ordinal();
		} else {
			informationPageIndex = DB2RecoverPages.INFORMATION.ordinal();
		}

		// Rebuilt on each call, so pages created by an earlier call are replaced. The three maps
		// share the same page instances.
		pageIndexToPage = new HashMap<>();
		pageIndexToPage.put(informationPageIndex, new 
				DB2SpecifyTheInformationPage(this));
		if(isNSMCfg) {
			pageIndexToPage.put(DB2RecoverPages.RESTORE_OPTIONS_NSM.ordinal(),
					new DB2NSMSpecifyRestoreOptPage(this));
		} else {

			pageIndexToPage.put(DB2RecoverPages.OBJECTS_TO_RESTORE.ordinal(), 
					new DB2SelectObjToRestorePage(this));	
			pageIndexToPage.put(DB2RecoverPages.RESTORE_OPTIONS.ordinal(), 
					new DB2SpecifyRestoreOptPage(this));
			pageIndexToPage.put(DB2RecoverPages.TABLESPACE_CONTAINER_PATHS.ordinal(),
					new DB2ChgTablespaceContainerPathsPage(this));	
		}

		pageIndexToPage.put(DB2RecoverPages.BACKUP_IMAGE.ordinal(), 
				new DB2SelectTheBackupImgToRestorePage(this));
		pageIndexToPage.put(DB2RecoverPages.ROLLFORWARD_OPTIONS.ordinal(),
				new DB2SpecifyTheRollFwdOptionsPage(this));
		pageIndexToPage.put(DB2RecoverPages.ADVANCED_RECOVERY_OPTIONS.ordinal(), 
				new DB2SpecifyTheAdvRecoveryOptionsPage(this));

		// Setup the panel name to page mapping.
		pageNameToPage = new HashMap<>();
		if(isNSMCfg) {
			// These keys must equal the wizard's page names. getWizardInstance,
			// getRecoverApplicationInfo and resetSubsequentPages look pages up via getPageName and
			// silently skip names not found here.
			pageNameToPage.put("page_db2_select_information_nsm", 
					pageIndexToPage.get(informationPageIndex));
			pageNameToPage.put("page_db2_restore_options_nsm", 
					pageIndexToPage.get(DB2RecoverPages.RESTORE_OPTIONS_NSM.ordinal()));
		} else {
			pageNameToPage.put("page_db2_select_information", 
					pageIndexToPage.get(informationPageIndex));
			pageNameToPage.put("page_db2_select_objects", 
					pageIndexToPage.get(DB2RecoverPages.OBJECTS_TO_RESTORE.ordinal()));
			pageNameToPage.put("page_db2_restore_options", 
					pageIndexToPage.get(DB2RecoverPages.RESTORE_OPTIONS.ordinal()));
			pageNameToPage.put("page_db2_select_ts_container_paths", 
					pageIndexToPage.get(DB2RecoverPages.TABLESPACE_CONTAINER_PATHS.ordinal()));
		}
		pageNameToPage.put("page_db2_select_bu_image", 
				pageIndexToPage.get(DB2RecoverPages.BACKUP_IMAGE.ordinal()));
		pageNameToPage.put("page_db2_roll_fwd", 
				pageIndexToPage.get(DB2RecoverPages.ROLLFORWARD_OPTIONS.ordinal()));
		pageNameToPage.put("page_db2_adv_option", 
				pageIndexToPage.get(DB2RecoverPages.ADVANCED_RECOVERY_OPTIONS.ordinal()));


		// Setup the page SIDEBAR resource name to page mapping.
		pageSidebarToPage = new HashMap<>();
		if(isNSMCfg) {
			pageSidebarToPage.put(
					DB2RecoverPluginConstants.DB2_WIZ_REC_PAGE_DB2_SEL_INFORMATION_NSM_SIDEBAR, 
					pageIndexToPage.get(informationPageIndex));
			pageSidebarToPage.put(
					DB2RecoverPluginConstants.DB2_WIZ_REC_PAGE_RESTORE_OPT_NSM_SIDEBAR, 
					pageIndexToPage.get(DB2RecoverPages.RESTORE_OPTIONS_NSM.ordinal()));
		} else {
			pageSidebarToPage.put(
					DB2RecoverPluginConstants.DB2_WIZ_REC_PAGE_DB2_SEL_INFORMATION_SIDEBAR, 
					pageIndexToPage.get(informationPageIndex));
			pageSidebarToPage.put(
					DB2RecoverPluginConstants.DB2_WIZ_REC_PAGE_SELECT_OBJ_TO_RESTORE_SIDEBAR, 
					pageIndexToPage.get(DB2RecoverPages.OBJECTS_TO_RESTORE.ordinal()));
			pageSidebarToPage.put(
					DB2RecoverPluginConstants.DB2_WIZ_REC_PAGE_RESTORE_OPT_SIDEBAR,
					pageIndexToPage.get(DB2RecoverPages.RESTORE_OPTIONS.ordinal()));
			pageSidebarToPage.put(
					DB2RecoverPluginConstants.DB2_WIZ_REC_PAGE_SELECT_TS_CONTAINER_PATHS_SIDEBAR, 
					pageIndexToPage.get(DB2RecoverPages.TABLESPACE_CONTAINER_PATHS.ordinal()));
		}	
		pageSidebarToPage.put(
				DB2RecoverPluginConstants.DB2_WIZ_REC_PAGE_SELECT_BU_IMAGE_SIDEBAR, 
				pageIndexToPage.get(DB2RecoverPages.BACKUP_IMAGE.ordinal()));
		pageSidebarToPage.put(
				DB2RecoverPluginConstants.DB2_WIZ_REC_PAGE_ROLL_FWD_SIDEBAR, 
				pageIndexToPage.get(DB2RecoverPages.ROLLFORWARD_OPTIONS.ordinal()));
		pageSidebarToPage.put(
				DB2RecoverPluginConstants.DB2_WIZ_REC_PAGE_ADVANCED_RECOVERY_OPT_SIDEBAR, 
				pageIndexToPage.get(DB2RecoverPages.ADVANCED_RECOVERY_OPTIONS.ordinal()));
	}    


	/** @inheritDoc */
	public GtObject getWizardMeta() throws Exception {
		String metaName = "db2_recovery_wizard_plugin";
		GtObject meta = Util.getGuiMetaObject(this.getClass(), 
				"/oily/db2ra/meta", metaName); 

		return meta;
	}


	/** @inheritDoc */
	public int[] modifyWizardAttributeDisplay(GtAttrList attributeDisplay) 
		throws Exception {

		// The NSM map is forced on every call and replaces any map chosen earlier; otherwise the
		// current map is returned unchanged.
		if(recConfig.isNSMCfg) {
			currentPageMap = DB2NSMDefaultRecPageMap;
		}
		return currentPageMap;
	}

	/** @inheritDoc */
	public GtAttrList getWizardInstance() throws Exception {


		GtAttrList instanceData = new GtAttrList();
		GtValueList appInfo;

		// If no application information is present, the rap entry keeps its previous value (null
		// on first use).
		appInfo = interaction.getRecoverInitialValues().
			getValueListForAttr("application information");

		if (appInfo != null && !appInfo.isEmpty()) {
			RapVal recoverConfig = 
				RapVal.build(appInfo.getFirstValue().getStringValue());

			rapEntryDB2DefaultRecoverUIConfig = 
				recoverConfig.getEntry("DB2 RECOVER WIZARD DATA", 
						"DB2 Internal Options");
		}

		// Get the initial recover wizard attributes from each page, and put
		// them into the attribute list instance.
		GtAttrList al = interaction.getRecoverInitialValues();
		// Pages are visited in wizard order until getPageAfter returns -1. The rap entry above is
		// already loaded while pages build their initial attributes.
		int i = interaction.getWizard().getFirstPage();
		while (i != -1) {
			DB2WizardRecPage page;
			page = (DB2WizardRecPage) pageNameToPage.get(
					interaction.getWizard().getPageName(i));
			if (page != null) {
				GtAttrList pageAttr = page.getInitialWizardAttrs(al);
				if (pageAttr != null) {
					instanceData.addAll(pageAttr);
				}
			}

			i = interaction.getWizard().getPageAfter(i);
		}

		// Wrap the instance data in the wizard data attribute.
		if (instanceData != null) {
			// The result is always a single attribute named by getWizardDataAttrName whose value
			// holds every page's attributes.
			GtAttr attr = new GtAttr(getWizardDataAttrName(), 
					new GtValue(instanceData));
			instanceData = new GtAttrList();
			instanceData.addAttr(attr);
		}

		return instanceData;
	}


	/** @inheritDoc */
	public GtAttr getWizardDataAttr(boolean isStartingRecover) {
		return null;
	}


	/** @inheritDoc */
	public GtValueList getRecoverApplicationInfo() throws Exception {
		GtValueList appInfo = new GtValueList();

		// Create new RapEntries.
		rapEntryDB2DefaultRecoverUIConfig = 
			new RapVal.RapValEntry("DB2 RECOVER WIZARD DATA", "DB2 Internal Options");

		// Have each page save its recover configuration data into the
		// rap entry.
		int i = interaction.getWizard().getFirstPage();
		// The rap entry has just been replaced, so the saved configuration starts from an empty
		// entry rather than what getWizardInstance loaded.
		while (i != -1) {
			DB2WizardRecPage page;
			page = (DB2WizardRecPage) pageNameToPage.get(
					interaction.getWizard().getPageName(i));
			if (page != null) {
				page.saveRecWizConf();
			}

			i = interaction.getWizard().getPageAfter(i);
		}

		RapVal rapValRecoverConfig = RapVal.build("");

		// The application information carries only this one entry, serialized as a single string
		// value.
		rapValRecoverConfig.addEntry(rapEntryDB2DefaultRecoverUIConfig);

		appInfo.addValue(new GtValue(rapValRecoverConfig.toString()));
		return appInfo;
	}

	/** @inheritDoc */
	public String getRecoverCommandName() {
		return "nsrdarc";
	}


	/** @inheritDoc */
	public String getRecoverCommandLineOptions() {
		GtValue resourceName = interaction.getWizardAttrValue("name");
		if ( null != resourceName ) {
			StringBuffer appOpt = new StringBuffer();

			// Each remaining parameter becomes one -A option. For example, name "SAMPLE" with
			// DB2INSTANCE=db2inst1 gives -T db2 -g "SAMPLE" -A "DB2INSTANCE=db2inst1". The three
			// names below are excluded regardless of case.
			Iterator<String> iter = recConfig.parametersAdded.keySet().iterator();
			while (iter.hasNext()) {
				String name = iter.next();
				// Do not pass the debug level, diagnostic destination and
				// NSR_MAX_START_RETRIES parameters on the command line.
				if (!name.equalsIgnoreCase("NSR_DEBUG_LEVEL") &&
						!name.equalsIgnoreCase("NSR_DIAGNOSTIC_DEST") &&
						!name.equalsIgnoreCase("NSR_MAX_START_RETRIES")) {
					String value = recConfig.parametersAdded.get(name);
					appOpt.append(" -A \""+name+"="+value+"\"");
				}
			}

			if (appOpt.length() > 0) {
				return "-T db2 -g \"" + resourceName.getStringValue() 
						+ "\"" + appOpt.toString();
			} else {
				return "-T db2 -g \"" + resourceName.getStringValue() +  "\"";
			}
		} else {
			// A missing resource name shows a message, but an option string is still returned, so
			// this method never returns null.
			GwtDialog.messageDialog(interaction.getServiceProvider(),
					I18N.JI18N(138246, "The resource name is null.\n"));

			return "-T db2 -g INVALID_RESOURCE_NAME";
		}
	}


	/** @inheritDoc */
	public String getRecoverStandardIn() {
		return null;
	}

	/** @inheritDoc */
	public GtValueList getRecoverContents() {
		GtValueList valList = new GtValueList();

		valList.addValue(new GtValue(recConfig.getRecoverList()));
		return valList;
	}


	/** @inheritDoc */
	public String getRecoverCreateContents() {
		return null;
	}


	/** @inheritDoc */
	public GtAttrList getRecoverWarnings() {
		return null;
	}

	/** @inheritDoc */
	public boolean isRecoverCancelable() {
		return true;
	}


	/** @inheritDoc */
	public boolean showRequiredVolumesPage() {
		return false;
	}

	/** @inheritDoc */
	protected String getWizardDataAttrName() {
		return "db2_wiz_rec";
	}


	/** @inheritDoc */
	public String getBackupType() {
		// Falls back to "DB2" when the wizard has no "recover types" value.
		GtValue rt = interaction.getWizardAttrValue("recover types");
		if (rt != null) {
			return rt.getStringValue();
		}

		return "DB2";
	}

	/**
	* Gets the <code>RapValEntry</code> for UI config.
	*
	* @return the <code>RapValEntry</code>.
	*/
	protected RapVal.RapValEntry getRapEntryUIConfig() {
	// Null until getWizardInstance finds the entry or getRecoverApplicationInfo creates one.
	return rapEntryDB2DefaultRecoverUIConfig;
	}
	/**
	 * Specifies whether or not the recover/browser library is supported for
	 * finding volumes.
	 *
	 * @return <code>True</code>, if the recover/browser library is supported
	 *         for finding volumes; <code>False</code> otherwise.
	 */
	public Boolean supportsBrowserLibraryForFindingVolumes() {
		return false;
	}


	/** @inheritDoc */
	public boolean isBBB() {
		return false; 
	}


	/** @inheritDoc */
	public boolean isNAS() {
		return false;
	}


	/** @inheritDoc */
	public boolean isPowersnap() {
		return false;
	}

	
	/**
	 * Get the configuration the recover page.
	 *
	 * @return Recover configuration for the plugin.
	 */
	public DB2RecConfig getRecConfig() {
		return recConfig;
	}

	/**
	 * Sets the current page map to DB2ChangeTablespaceContainerRecPageMap.
	 */
	public void setTablespaceContainerPageMap() {
		// Choosing the map already in use does nothing: previousPageMap is kept and no update is
		// sent. The other set*PageMap methods follow the same rule.
		if (currentPageMap != DB2ChangeTablespaceContainerRecPageMap) {
			previousPageMap = currentPageMap;
			currentPageMap = DB2ChangeTablespaceContainerRecPageMap;
			interaction.updateWizardPageMap(currentPageMap);
		}

	}

	/** Sets the current page map to DB2NoRollFwdRecPageMap. */
	public void setNoRollFwdPageMap() {
		if (currentPageMap != DB2NoRollFwdRecPageMap) {
			previousPageMap = currentPageMap;
			currentPageMap = DB2NoRollFwdRecPageMap;
			interaction.updateWizardPageMap(currentPageMap);
		}
	}

	/** Sets the current page map to DB2DefaultRecPageMap. */
	public void setDefaultPageMap() {
		if (currentPageMap != DB2DefaultRecPageMap) {
			previousPageMap = currentPageMap;
			currentPageMap = DB2DefaultRecPageMap;
			interaction.updateWizardPageMap(currentPageMap);
		}
	}


	/** Sets the current page map to DB2FullRecOnlyPageMap. */
	public void setFullRecoveryOnlyPageMap() {
		if (currentPageMap != DB2FullRecOnlyPageMap) {
			previousPageMap = currentPageMap;
			currentPageMap = DB2FullRecOnlyPageMap;
			interaction.updateWizardPageMap(currentPageMap);
		}
	}

	/**
	 * Call this method to get back to previous page map.
	 */
	public void setPreviousPageMap() {
		// Only one level of history is kept. A swap means a second call returns to the map in use
		// before the first call. Null until some map switch has happened.
		if (previousPageMap != null) {
			int[] tempPageMap = previousPageMap;
			previousPageMap = currentPageMap;
			currentPageMap = tempPageMap;
			interaction.updateWizardPageMap(currentPageMap);
		}
	}

	/**
	 * Inner class used to query backup and tablespace information.
	 *
	 */
	protected class DB2QueryRemote {
		/**
		 * Holds the result of the last computeTsListFromDB2History call; null after a failure or
		 * an empty reply.
		 */
		private GtAttrList tsList = null;

		/**
		 * Gets the list of backups from the DB2 history through the remote
		 * agent.
		 * @return	A list of backups in the form of a GtAttrList.
		 */
		public GtAttrList getBackupListFromDB2History(
				String endTime, int backupRecordsNum) {
			GtObjectList res = null;
			GtObject query = new GtObject();

			String server = DB2RecoverWizardPlugin.this.interaction.
				getServiceProvider().getCurrentServer();
			// Every required value is checked before contacting the agent. Any null or empty value
			// returns null, the same result as a failed or empty query.
			if(Utils.isNullEmptyString(server)) {
				return null;
			}

			String client = DB2RecoverWizardPlugin.this.getRecConfig().getSource().
				getHostname();
			if(Utils.isNullEmptyString(client)) {
				return null;
			}

			String sourceInstanceName = DB2RecoverWizardPlugin.this.getRecConfig().
				getSource().getInstanceName();
			if(Utils.isNullEmptyString(sourceInstanceName)) {
				return null;
			}

			String sourceDbName = DB2RecoverWizardPlugin.this.getRecConfig().
				getSource().getDatabaseName();
			if(Utils.isNullEmptyString(sourceDbName)) {
				return null;
			}

			// The source node number is fixed; this query sends it as a string,
			// getBackupListFromServer as the integer 0.
			String sourceNodeNum = "NODE0000";
			
			String installPath = DB2RecoverWizardPlugin.this.getRecConfig().getTarget().
				getInstallPath();
			if(Utils.isNullEmptyString(installPath)) {
				return null;
			}

			String instanceName =DB2RecoverWizardPlugin.this.getRecConfig().
				getTarget().getInstanceName();
			if(Utils.isNullEmptyString(instanceName)) {
				return null;
			}

			String dbName =DB2RecoverWizardPlugin.this.getRecConfig().
				getTarget().getDatabaseName();
			if(Utils.isNullEmptyString(dbName)) {
				return null;
			}

			String username =DB2RecoverWizardPlugin.this.getRecConfig().
				getTarget().getUsername();
			if(Utils.isNullEmptyString(username)) {
				return null;
			}

			String password =DB2RecoverWizardPlugin.this.getRecConfig().
				getTarget().getPassword();
			if(Utils.isNullEmptyString(password)) {
				return null;
			}
			
			// Set the backup type and get related data if any.
			DB2RecConfig.DB2RecoverType db2RecoverType = 
				DB2RecoverWizardPlugin.this.getRecConfig().getRecoverType();
			String restoreType = null;
			// Any recover type other than the three named here is sent as LG_RESTORE.
			if (db2RecoverType == DB2RecConfig.DB2RecoverType.FULL_RESTORE) {
				restoreType = "DB_RESTORE";
			} else if (db2RecoverType == DB2RecConfig.DB2RecoverType.PARTIAL_RESTORE) {
				restoreType = "TS_RESTORE";
				// The tablespace list is sent only for partial restores.
				GtAttr tablespaces = new GtAttr("tablespace");
				tablespaces.addValueList(DB2RecoverWizardPlugin.this.
						getRecConfig().getTarget().getTablespaces());
				query.addAttr(tablespaces);
			} else if (db2RecoverType == DB2RecConfig.DB2RecoverType.HISTORY_ONLY_RESTORE) {
				restoreType = "HF_RESTORE";
			} else {
				restoreType = "LG_RESTORE";
			}

			// assemble the query
			query.addAttr(new GtAttr("message type", 
						new GtValue("db backups visibility message"))); 

			// The internal connection options are forwarded only when the rap entry has been
			// loaded and holds a non-empty value.
			if(DB2RecoverWizardPlugin.this.getRapEntryUIConfig() != null) {
				String connectionParms = 
					DB2RecoverWizardPlugin.this.getRapEntryUIConfig().getFirstValue("DB2CFG_OPT_INTERNAL");
				if (!Utils.isNullEmptyString(connectionParms)) { 
					query.addAttr(new GtAttr("db2_cfg_opt_internal", 
								new GtValue(connectionParms)));
				}
			}

			// Add the time limit to the backup into the query
			if(!Utils.isNullEmptyString(endTime)) {
				query.addAttr(new GtAttr("end_time", new GtValue(endTime)));
			} 

			query.addAttr(new GtAttr("backup_records_num", 
						new GtValue(backupRecordsNum)));
			query.addAttr(new GtAttr("restore_type", new GtValue(restoreType)));
			query.addAttr(new GtAttr("is_nsm", new GtValue(
						DB2RecoverWizardPlugin.this.getRecConfig().isNSMCfg)));

			query.addAttr(new GtAttr("server", new GtValue(server)));
			query.addAttr(new GtAttr("client name", new GtValue(client)));
			query.addAttr(new GtAttr("source_inst_name", 
						new GtValue(sourceInstanceName)));
			query.addAttr(new GtAttr("source_db_name", 
						new GtValue(sourceDbName)));
			query.addAttr(new GtAttr("source_node_num", 
						new GtValue(sourceNodeNum)));
			query.addAttr(new GtAttr("install_dir", new GtValue(installPath)));
			query.addAttr(new GtAttr("instance_name", new GtValue(instanceName)));
			query.addAttr(new GtAttr("database", new GtValue(dbName)));
			query.addAttr(new GtAttr("username", new GtValue(username)));

			GtAttr pswdAttr = new GtAttr("password", new GtValue(password));
			query.addAttr(pswdAttr);

			// Going to create a new attribute to set CONTENT_TYPE to encrypted.
			GtAttr pswdMetaAttr = 
				new GtAttr("password", 6);

			// setEncrAttr returns the query to send, so the result must replace query. It has to
			// come after the password attribute is added.
			query = 
				DB2RecoverWizardPlugin.this.interaction.setEncrAttr(query, new GtAttrList(pswdMetaAttr));

			// Query the remote to get a list of backups (DB2 history entries).
			Vector<String> types = new Vector<String>();
			types.addElement("database");
			try {
				// On failure, an exception dialog is shown and null is returned.
				res = DB2RecoverWizardPlugin.this.interaction.sendRemoteAgentMessage(query, types);
			} catch (Exception e) {
				GwtDialog.exceptionDialog(DB2RecoverWizardPlugin.this.interaction.getServiceProvider(), e);
				return null;
			}

			// Only the first object of the reply is used; any further objects are ignored.
			if ((res != null) && (res.size() >= 1)) {
				GtObject obj = res.objectAt(0);
				if (obj == null) {
					return null;
				}
				return obj.getAttrList();
			} else {
				return null;
			}
		} 
		   
		/**
		 * Gets the list of backups from the server. The parameter endTime is
		 * the end time limit to the last backup and filters the number of
		 * results. <code> backupRecordsNum </code> is the number of records to
		 * retrieve.
		 * @return	A list of backups in the form of a GtAttrList.
		 */
		public GtAttrList getBackupListFromServer(
				String endTime, int backupRecordsNum) {
			GtObjectList res = null;
			GtObject query = new GtObject();

			String server = DB2RecoverWizardPlugin.this.interaction.
				getServiceProvider().getCurrentServer();
			// Unlike getBackupListFromDB2History, none of these values are checked before the
			// query is sent.
			String client = DB2RecoverWizardPlugin.this.getRecConfig().getSource().
				getHostname();
			String instanceName = DB2RecoverWizardPlugin.this.getRecConfig().
				getSource().getInstanceName();
			String dbName = DB2RecoverWizardPlugin.this.getRecConfig().
				getSource().getDatabaseName();

			// No tablespace attribute is added here, even for a partial restore.
			DB2RecConfig.DB2RecoverType db2RecoverType = 
				DB2RecoverWizardPlugin.this.getRecConfig().getRecoverType();
			// Set the type of backup the query is looking for.
			String restoreType = null;
			if (db2RecoverType == DB2RecConfig.DB2RecoverType.FULL_RESTORE) {
				restoreType = "DB_RESTORE";
			} else if (db2RecoverType == DB2RecConfig.DB2RecoverType.PARTIAL_RESTORE) {
				restoreType = "TS_RESTORE";
			} else if (db2RecoverType == DB2RecConfig.DB2RecoverType.HISTORY_ONLY_RESTORE) {
				restoreType = "HF_RESTORE";
			} else {
				restoreType = "LG_RESTORE";
			}

			// assemble the query
			query.addAttr(new GtAttr("server", new GtValue(server)));
			query.addAttr(new GtAttr("client name", new GtValue(client)));
			query.addAttr(new GtAttr("message type", 
						new GtValue("db nw backups visibility message")));

			// Add the time limit to the backup into the query, if given.
			if (!Utils.isNullEmptyString(endTime)) {
				query.addAttr(new GtAttr("end_time", new GtValue(endTime)));
			} 

			query.addAttr(new GtAttr("is_nsm", new GtValue(
						DB2RecoverWizardPlugin.this.getRecConfig().isNSMCfg)));
			query.addAttr(new GtAttr("backup_records_num", 
						new GtValue(backupRecordsNum)));	
			query.addAttr(new GtAttr("restore_type", new GtValue(restoreType)));
			query.addAttr(new GtAttr("instance_name", new GtValue(instanceName)));
			query.addAttr(new GtAttr("database", new GtValue(dbName)));

			// A fixed placeholder node number is sent.
			query.addAttr(new GtAttr("source_node_num", new GtValue(0)));

			// Query the remote to get a list of backups (DB2 history entries).
			Vector<String> types = new Vector<String>();
			types.addElement("database");
			try{
				res = DB2RecoverWizardPlugin.this.interaction.sendRemoteAgentMessage(query, types);
			} catch (Exception e) {
				GwtDialog.exceptionDialog(DB2RecoverWizardPlugin.this.interaction.getServiceProvider(), e);
				return null;
			}

			if ((res != null) && (res.size() >= 1)) {
				GtObject obj = res.objectAt(0);
				if (obj == null) {
					return null;
				}
				return obj.getAttrList(); 
			} else {
				return null;
			}
		}

		/**
		 * Queries the tablespace list; tsList holds the result only until
		 * the next call to this method.
		 * @return null If Successful
		 * An error string to inform user about error
		 */
		public String computeTsListFromDB2History() {
			// Returns the exception message only when sending fails. An empty reply also returns
			// null, so after a null return callers must still check getTsList for null.
			GtObjectList res = null;
			GtObject query = new GtObject();
			String installPath = DB2RecoverWizardPlugin.this.getRecConfig().
				getTarget().getInstallPath();
			String instanceName = DB2RecoverWizardPlugin.this.getRecConfig().
				getTarget().getInstanceName();
			String dbName = DB2RecoverWizardPlugin.this.getRecConfig().
				getTarget().getDatabaseName();
			String username = DB2RecoverWizardPlugin.this.getRecConfig().
				getTarget().getUsername();
			String password = DB2RecoverWizardPlugin.this.getRecConfig().
				getTarget().getPassword();

			query.addAttr(new GtAttr("message type", 
						new GtValue("db tablespace containers visibility message"))); 	
			query.addAttr(new GtAttr("install_dir", new GtValue(installPath)));
			query.addAttr(new GtAttr("instance_name", new GtValue(instanceName)));
			query.addAttr(new GtAttr("database", new GtValue(dbName)));
			query.addAttr(new GtAttr("username", new GtValue(username)));
			GtAttr pswdAttr = new GtAttr("password", new GtValue(password));
			query.addAttr(pswdAttr);
			query.addAttr(new GtAttr("install_dir", new GtValue(installPath)));

			// Going to create a new attribute to set CONTENT_TYPE to encrypted.
			GtAttr pswdMetaAttr = 
				new GtAttr("password", 6);
			query = 
				DB2RecoverWizardPlugin.this.interaction.setEncrAttr(query, new GtAttrList(pswdMetaAttr));

			// Query the remote to get the tablespace list.
			Vector<String> types = new Vector<String>();
			types.addElement("database");
			try{
				res = DB2RecoverWizardPlugin.this.interaction.sendRemoteAgentMessage(query, types);
			} catch (Exception e) {
				Debug.println(7, "computeTsListFromDB2History failed to get tablespace list.");
				tsList = null;
				return e.getMessage();
			}

			// tsList is reset on every path, so it never keeps a list from an earlier call.
			if ((res != null) && (res.size() > 0)) {
				GtObject obj = res.objectAt(0);
				if(obj == null) {
					tsList = null;
				} else {
					tsList = obj.getAttrList(); 
				}
				return null;
			} else {
				tsList = null;
				return null;
			}
		}

		/**
		 * Method to get tablespace list.
		 */
		public GtAttrList getTsList() {
			return tsList;
		}
	}

	public DB2QueryRemote getDB2QueryRemote() {
		return queryRemote;
	}

	/**
	 * This method clears all sidebar hyperlinks and recover values in 
	 * subsequent pages. This is useful when any preceding page value is 
	 * changed by the user and all the subsequent page values have to be 
	 * reintialized.
	 */
	public void resetSubsequentPages() {

		// Sidebar links are cleared first, then every page after the current one is reset in
		// wizard order.
		interaction.clearSidebarHyperLinks();
		// Starts at the next page, so the current page keeps its values. Pages without an entry in
		// pageNameToPage are skipped.
		for (int i = interaction.getWizard().getNextPage() ;i != -1; 
				i = interaction.getWizard().getPageAfter(i)) {
			DB2WizardRecPage page = (DB2WizardRecPage) pageNameToPage.get(
						interaction.getWizard().getPageName(i));
			if (page != null) page.resetPage();
		}
	}


	/**
	 * This method provides the list of radio buttons to be disabled of the 
	 * given panel.
	 * @param radioButton - Name of the radio button to be disabled.
	 * 		Eg:"advanced_option_local_filelist.b".
	 * @param radioPanel - Name of the radio panel to which the radio button
	 * 		to disabled belongs. Eg "b".
	 */
	public void disableRadioButton(String radioButton, String radioPanel) {

		GtAttrList list = new GtAttrList();

		GtAttr disableAttrList = new GtAttr("disabled", new GtValue(radioButton));
		list.addAttr(disableAttrList);

		// The meta update is keyed by the radio panel name and carries one "disabled" attribute
		// naming the button.
		interaction.getWizard().getPanel().updateMeta(new GtAttr(radioPanel, 
					new GtValue(list)));
	}

	/**
	 * This method provides the list of radio buttons to be enabled of the 
	 * given panel.
	 * @param radioButton - Name of the radio button to be enabled.
	 * 		Eg:"advanced_option_local_filelist.b".
	 * @param radioPanel - Name of the radio panel to which the radio button
	 * 		to enabled belongs. Eg "b".
	 */
	public void enableRadioButton(String radioButton, String radioPanel) {

		GtAttrList list = new GtAttrList();

		GtAttr enableAttrList= new GtAttr("enabled", new GtValue(radioButton));
		list.addAttr(enableAttrList);

		// Same shape as disableRadioButton, with an "enabled" attribute instead.
		interaction.getWizard().getPanel().updateMeta(new GtAttr(radioPanel, 
					new GtValue(list)));
	}

	/**
	 * This method checks whether the given index is furthest index page if
	 * yes it returns true.
	 * @param pageIndex - index of the page to check for furthest index.
	 */

	public boolean isFurthestPage(int pageIndex) {

		int furthestPageIndex = interaction.getWizard().getFurthestPage();

		if (furthestPageIndex == pageIndex ){
			return true;
		} 
		return false;
	}

	/**
	 * This method checks whether the target panel comes after the source
	 * panel and before the finish page in the wizard.
	 * @param targetPageName - panelName of the target panel.
	 * @param sourcePageName - panelName of the source panel.
	 */
	public boolean isSubsequentPage(String targetPageName, 
			String sourcePageName) {

		if (Utils.isNullEmptyString(targetPageName) ||
				Utils.isNullEmptyString(sourcePageName) ) {
			return false;
		}

		int targetPageIndex = 
			interaction.getWizard().getPageIndex(targetPageName);
		int i = interaction.getWizard().getPageAfter(interaction.getWizard().
				getPageIndex(sourcePageName));
		// A source page with no following page, or an unknown source, makes this false.
		if ( i < 0) return false;

		int finishPage = interaction.getWizard().getFinishPage();
		// The walk stops at the finish page, so the finish page and any page after it never count
		// as subsequent.
		while (i != finishPage) {
			if (i == targetPageIndex) {
				return true;
			}
			i = interaction.getWizard().getPageAfter(i);
		}
		return false;
	}

	/**
	 * This method stores the DB2 password in the lockbox and grants the
	 * client access to it.
	 */
	public void storeDB2Pswd() throws Exception {

		// Store the DB2 credentials in the lockbox.
		String secretID = "NMDB2:" + recConfig.getTarget().getUsername();
		String secretValue = recConfig.getTarget().getPassword();
		String ErrStr = null;

		// The secret is stored before the access list is touched. If storing fails, a dialog is
		// shown, the exception is rethrown and the access list is left unchanged.
		try {
			Utils.lockboxHostStoreSecret(interaction, secretID, secretValue); 
		} catch (Exception e) {
			e.printStackTrace();
			ErrStr =
				"Unable to store the DB2 credentials in the NetWorker server lockbox.";
			GwtDialog.exceptionDialog(interaction.getServiceProvider(), ErrStr);
			throw e;
		}

		String userPrefix = null;
		LinkedHashSet<String> list = null;
		// Access list entries are user@host, with "system" on Windows and "root" elsewhere.
		if (isWindows()) {
			userPrefix = "system@";
		} else {
			userPrefix = "root@";
		}

		// Only virtual clients start from the list of remote clients; other clients start with an
		// empty set.
		if (interaction.isVirtual()) {
			list = Utils.getACLRemoteClients(userPrefix, interaction);
		}

		// Add client host
		if (list == null) list = new LinkedHashSet<String>();
		// The remote agent host is always added. LinkedHashSet keeps insertion order and drops a
		// duplicate entry.
		list.add(userPrefix + interaction.getRemoteAgentHost());

		try {
			Utils.lockboxHostAddUsers(interaction, list);
		} catch (Exception e) {
			e.printStackTrace();
			ErrStr =
				"Unable to update the NetWorker server lockbox access list."; 
			GwtDialog.exceptionDialog(interaction.getServiceProvider(), ErrStr);
			throw e;
		}

		return;
	}

	/**
	* This method updates Calendar Tool panel corresponding to the attribute 
	* name passed to it.
	* All panel related parameters are hard coded in this method.
	*
	* @param fullAttrName - Full Calendar Tool panel attribute name. 
	* @param newTime - new time to be set in millisec.
	*/
	public void updateCalTool(String fullAttrName, long newTime) {
		// Construct GtAttrList for the time
		GtAttrList attrList = new GtAttrList();
		// The panel stores seconds, so milliseconds are divided down, e.g. 1,500,999 ms becomes
		// 1500 s and the sub-second part is lost.
		GtAttr attr = new GtAttr("begin date", 
				GtValue.createGtValueTime(newTime/1000));
		attrList.addAttr(attr);

		interaction.getWizard().getPanel().setValueForAttrInPanel(fullAttrName, 
					new GtValue(attrList));
	}

	/**
	* This method reads the date from Calendar tool panel and returns the long value
	* All panel related parameters are hard coded in this method.
	*
	* @param fullAttrName - Full Calendar Tool panel attribute name. 
	* @param shortAttrName - short attribute name from full panel name.
	* @return time value from Calendar tool in Millisec.
	*/
	public long getTimeFromCalTool(String fullAttrName, String shortAttrName) {
		try {
			GtValue val = interaction.getWizard().getPanel().
				getValueForAttrInPanel(fullAttrName, shortAttrName);
			// -1 means no date is set, both here and when the "begin date" value is missing.
			if(val == null) {
				// No value in the panel, return -1
				return -1;
			}

			GtValue timeVal = val.getAttrListValue().getSingleValueForAttr("begin date");
			if(timeVal == null) {
				return -1;
			}

			// Seconds are scaled back to milliseconds. A round trip through updateCalTool turns
			// 1,500,999 ms into 1,500,000 ms.
			return timeVal.getTimeValue() * 1000;
		} catch(Exception e) {
			throw e;
		}
	}

	/**
	* compare file path 
	*
	*/
	public boolean comparePath(String path1, String path2) {
		if (isWindows()) {
			return Utils.compare(path1, path2);
		} else {
			return Utils.compareCase(path1, path2);
		}
	}
}
