/*
 * A wizard page that collects DB2 restore options: session count, online or offline mode, quiesce,
 * whether tablespace storage containers change, target storage paths, a log extract location and a
 * new log path. pluginLoaded and getInitialWizardAttrs prefill the GUI and the shared recover
 * config from the saved RAP entry. processPage mirrors GUI events into the page's fields, and
 * preProcessPage enables panels by recover type. postProcessPage validates, copies the fields into
 * the recover config and picks the next page map. getRecoverReviewContents and saveRecWizConf read
 * back values that postProcessPage committed.
 */
package COM.ralvarex.remagents.db2ra.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;

/**
 * Fields are the page's working copy; most reach the shared recover config only when
 * postProcessPage succeeds, though RAP loading writes some of them earlier.
 */
public class DB2SpecifyRestoreOptPage extends DB2WizardRecPage {
	/**
	 * Kept within 1..999 by processPage; getSessionsGuiValue sets 0 when the widget value cannot
	 * be parsed.
	 */
	int restoreSessions = 1;
	boolean quiesceDuringRestore = false;
	boolean changeTablespaceStorageContainers = false;
	/**
	 * Set by each failed validation in postProcessPage and cleared on success; Back or sidebar
	 * navigation uses it to decide whether later pages are reset.
	 */
	boolean postProcessErr = false;
	/**
	 * Each element is a GtValue wrapping a GtAttrList with a single "storage_path_col" attribute;
	 * the same list object is handed to the panel table after every change.
	 */
	private GtValueList storagePathList = null;
	private String newLogPath = null;
	/**
	 * Derived value: logExtractPathParent plus a path separator plus the
	 * instance_database_timestamp subfolder; null whenever the parent is empty.
	 */
	private String logExtractPath = null;
	/**
	 * The directory the user typed or that was loaded from RAP; it is validated, while the derived
	 * logExtractPath is what gets saved.
	 */
	private String logExtractPathParent = null;
	/**
	 * Captured once per page instance, so the log subfolder name stays the same however often the
	 * user edits the parent directory.
	 */
	private String createWizardTS = null;
	
	public DB2SpecifyRestoreOptPage(DB2RecoverWizardPlugin p) {
		super(p);
		Date currentDate;
		storagePathList = new GtValueList();
		currentDate = new Date();
		createWizardTS = wizardPlugin().getRecConfig().util.getDateStringFromTime(currentDate.getTime());
	}

	@Override
	public void pluginLoaded(boolean pageVisited) {
		Debug.println(7,"DB2SpecifyRestoreOptPage.pluginLoaded() is called.");
		// Defaults the container checkbox to false, so the RAP action check below is the only
		// thing that turns it on here.
		Utils.updateValue(getWizard(), "db2_wiz_rec.change_ts_containers", new GtValue(false));
		RapVal.RapValEntry rapEntry;
		rapEntry = wizardPlugin().getRapEntryUIConfig();
		if(rapEntry != null) {
			Set<String> storagePaths = rapEntry.getValues("DB2_TARGET_STORAGE_PATHS");
			// The table is replaced only when RAP holds at least one path; an empty or missing key
			// leaves the current list untouched.
			if (storagePaths != null && storagePaths.size() > 0) {
				storagePathList.clear();
				Iterator<String> iter = storagePaths.iterator();
				while (iter.hasNext()) {
					String element = iter.next();
					GtAttrList attr = new GtAttrList();
					attr.addAttr(new GtAttr("storage_path_col",new GtValue(element)));
					storagePathList.addElement(new GtValue(attr));
				}
				getWizard().getPanel().setValueListForAttrInPanel("db2_wiz_rec.storage_path_list", storagePathList);
			}
			String cfgAction = rapEntry.getStringValues("DB2_ACTION");
			// A substring test on the joined action values, so the flag is found whatever other
			// actions are stored with it.
			if (cfgAction != null && cfgAction.contains("DB2RESTORE_STORDEF_NOINTERRUPT")) {
				Utils.updateValue(getWizard(), "db2_wiz_rec.change_ts_containers", new GtValue(true));
				// Switches the page map so the tablespace container pages follow, and records the
				// choice in the recover config straight away.
				wizardPlugin().setTablespaceContainerPageMap();
				changeTablespaceStorageContainers = true;
				wizardPlugin().getRecConfig().changeTablespaceStorageContainers = changeTablespaceStorageContainers;
			}
			String logExtractPathFromRap = rapEntry.getFirstValue("DB2_LOG_EXTRACT_PATH");
			if (!Utils.isNullEmptyString(logExtractPathFromRap)) {
				FsUtils fsUtils;
				fsUtils = new FsUtils(wizardPlugin().interaction);
				try {
					// The stored value is the full derived path that saveRecWizConf wrote;
					// getDirectory's result is used as the parent, and a fresh subfolder stamped
					// with this session's createWizardTS is added to it.
					logExtractPathParent = fsUtils.getDirectory(logExtractPathFromRap);
					Utils.updateValue(getWizard(), "db2_wiz_rec.log_extract_path",new GtValue(logExtractPathParent));
					updateUniqueLogExtractPathAndComment();
					wizardPlugin().getRecConfig().logExtractPath = logExtractPath;
				} catch (Exception ex) {
					Debug.println(1,"DB2SpecifyRestoreOptPage.pluginLoaded(): Exception raised: " + ex.getMessage());
					ex.printStackTrace();
				}
			}
			newLogPath = rapEntry.getFirstValue("DB2_NEW_LOG_PATH");
			if (!Utils.isNullEmptyString(newLogPath)) {
				Utils.updateValue(getWizard(), "db2_wiz_rec.new_log_path", new GtValue(newLogPath));
			}
		} // RAP is enabled
	}

	@Override
	public void pluginBeingUnloaded(boolean recoverWasStarted) {
		Debug.println(7,"DB2SpecifyRestoreOptPage.pluginBeingUnloaded() is called.");
	}

	@Override
	public boolean isPageValid() {
		Debug.println(7,"DB2SpecifyRestoreOptPage.isPageValid() is called.");

		return true;
	}

	@Override
	public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues) {
		Debug.println(7,"DB2SpecifyRestoreOptPage.getInitialWizardAttrs() is called.");

		// Returns null on every path; the work is done through side effects. Create mode, or a
		// missing or empty RAP entry, skips all of it.
		if (interaction().isCreate() || wizardPlugin().getRapEntryUIConfig() == null || wizardPlugin().getRapEntryUIConfig().isEmpty()) {
			return null;
		}
		updateSessionsFromRap();
		updateRestoreConnectModeFromRap();
		// Whatever the first DB2_ALTERNATIVE_RECOVERY value turns out to be decides the flag: null
		// or empty gives true, and anything other than "false" (ignoring case) also gives true.
		wizardPlugin().getRapEntryUIConfig().addValue("DB2_ALTERNATIVE_RECOVERY","false");
		String altRecovery = wizardPlugin().getRapEntryUIConfig().getFirstValue("DB2_ALTERNATIVE_RECOVERY");
		if (Utils.isNullEmptyString(altRecovery)) {
			changeTablespaceStorageContainers = true;
		} else {
			changeTablespaceStorageContainers = !altRecovery.equalsIgnoreCase("false");
		}
		wizardPlugin().getRecConfig().changeTablespaceStorageContainers = changeTablespaceStorageContainers;
		return null;
	}
	
	@Override
	public void preProcessPage(GtActionEvent e) {
		Debug.println(7,"DB2SpecifyRestoreOptPage.preProcessPage() is called.");
		super.preProcessPage(e);
		DB2RecConfig.DB2RecoverType recoverType = wizardPlugin().getRecConfig().getRecoverType();
		// Online restore is offered only for a partial restore; every other type forces the
		// offline radio choice and disables the online button.
		if (recoverType == DB2RecConfig.DB2RecoverType.PARTIAL_RESTORE) {
			wizardPlugin().enableRadioButton(DB2RecoverPluginConstants.DB2_WIZ_REC_ONLINE, "db2_wiz_rec.restore_connect_mode_pane");
		} else {
			Utils.updateValuesForRadioPane(getWizard(), "db2_wiz_rec.restore_connect_mode_pane", DB2RecoverPluginConstants.DB2_WIZ_REC_OFFLINE);
			wizardPlugin().disableRadioButton(DB2RecoverPluginConstants.DB2_WIZ_REC_ONLINE, "db2_wiz_rec.restore_connect_mode_pane");
		}
		// New log path and storage paths apply only to a full restore; other types also clear both
		// values so review and save do not report stale entries.
		if (recoverType == DB2RecConfig.DB2RecoverType.FULL_RESTORE) {
			interaction().getWizard().getPanel().setPanelEnabled(true, "db2_wiz_rec.new_log_path_panel");		
			interaction().getWizard().getPanel().setPanelEnabled(true, "db2_wiz_rec.restore_storage_paths_panel");
		} else {
			interaction().getWizard().getPanel().setPanelEnabled(false, "db2_wiz_rec.new_log_path_panel");
			interaction().getWizard().getPanel().setPanelEnabled(false, "db2_wiz_rec.restore_storage_paths_panel");
			storagePathList.clear();
			newLogPath = null;
		} //if (recoverType == DB2RecoverType.FULL_RESTORE)

		// Container changes are possible only for partial or full restore; other types reset the
		// flag so postProcessPage picks a map without container pages.
		if (recoverType == DB2RecConfig.DB2RecoverType.PARTIAL_RESTORE ||
			recoverType == DB2RecConfig.DB2RecoverType.FULL_RESTORE) {
			interaction().getWizard().getPanel().setPanelEnabled(true, "db2_wiz_rec.restore_ts_containers_panel");
		} else {
			interaction().getWizard().getPanel().setPanelEnabled(false, "db2_wiz_rec.restore_ts_containers_panel");
			changeTablespaceStorageContainers = false;
		}
		getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
		validatePage();
	}
	
	
	@Override
	public boolean processPage(GtActionEvent e){
		Debug.println(7,"DB2SelectObjToRestorePage.processPage() is called.");
		Debug.println(7,e.toString());

		// Example: entering 0 or text yields 0, which is raised to 1 and written back; entering
		// 1500 is lowered to 999 and written back.
		if(e.isName("db2_wiz_rec.recovery_num_of_channels")) {
			if(e.isCommand("dataChanged")) {
				getSessionsGuiValue();
				if(restoreSessions < 1) {
					restoreSessions = 1;
					updateSessionsGui();
				}
				if(restoreSessions > 999) {
					restoreSessions = 999;
					updateSessionsGui();
				}
			}
		} else if(e.isName("db2_wiz_rec.restore_connect_mode_pane")) {
			if(e.isCommand("selectionChanged")) {
				// Choosing online clears quiesce; the next branch also ignores quiesce events
				// while the pane shows online.
				if(e.isData(DB2RecoverPluginConstants.DB2_WIZ_REC_ONLINE)) {
					quiesceDuringRestore = false;
				} 
			}
		} else if(getOnlineRestoreFromGui() == false &&	e.isName("db2_wiz_rec.quiesce")) {
			if(e.getData() instanceof Boolean) {
				quiesceDuringRestore = (Boolean)e.getData();
			}
		} else if(e.isName("db2_wiz_rec.change_ts_containers")) {
			if (e.getData() instanceof Boolean) {
				boolean newSetting = (Boolean)e.getData();
				if(newSetting == true && changeTablespaceStorageContainers == false) {
					changeTablespaceStorageContainers = true;
				} else if(newSetting == false && changeTablespaceStorageContainers == true) {
					changeTablespaceStorageContainers = false;
				}
			}
		} else if (e.isName("db2_wiz_rec.storage_path_add")) {
			// The list is pushed to the panel again after each add or delete so the table reflects
			// the field.
			handleStoragePathAdd();
			getWizard().getPanel().setValueListForAttrInPanel("db2_wiz_rec.storage_path_list", storagePathList);
		} else if (e.isName("db2_wiz_rec.storage_path_delete")) {
			handleStoragePathDelete();
			getWizard().getPanel().setValueListForAttrInPanel("db2_wiz_rec.storage_path_list", storagePathList);
		} else if(e.isName("db2_wiz_rec.log_extract_path")) {
			if(e.isCommand("dataChanged")) {
				// Recomputes the derived subfolder path and its explanatory comment on every edit
				// of the parent.
				logExtractPathParent = e.getData().toString();
				updateUniqueLogExtractPathAndComment();
			}
		} else if(e.isName("db2_wiz_rec.new_log_path")) {
			if(e.isCommand("dataChanged")) {
				newLogPath = e.getData().toString();
			}
		} 
		// Every event is accepted; validation waits for postProcessPage.
		return true;
	}

	@Override
	public boolean postProcessPage(GtActionEvent e){
		Debug.println(7,"DB2SpecifyRestoreOptPage.postProcessPage() is called.");

		// Back and sidebar clicks are handled first; if the current page is the furthest one
		// reached, navigation is allowed without any checks.
		if (e.isCommand(GwtWizard.BACK_BUTTON)
				|| (e.isCommand("click") && e.isName("Sidebar"))) {

			if(wizardPlugin().isFurthestPage(getWizard().getCurrentPage())) {
				return true;
			}

			String targetPageName = getWizard().sidebarToPageName((String)e.getData());
			// Leaving backwards after a failed validation discards the pages beyond this one, so
			// their stale state is not reused.
			if(!wizardPlugin().isSubsequentPage(targetPageName, getWizard().getCurrentPageName())
					&& postProcessErr == true) {
				wizardPlugin().resetSubsequentPages();
				return true;
			}
			// When rollforward uses the extract path and the committed path differs from the
			// current one, later pages are reset; a forward sidebar jump is then refused with Next
			// re-enabled, while a backward move is allowed.
			if (wizardPlugin().getRecConfig().usingLogExtractPathToRollfwd &&
				!wizardPlugin().comparePath(wizardPlugin().getRecConfig().logExtractPath,logExtractPath)) {
				wizardPlugin().resetSubsequentPages();
				if (wizardPlugin().isSubsequentPage(targetPageName, getWizard().getCurrentPageName())) {
					getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
					return false;
				}
				return true;
			}
		}

		// Checking whether SYSCATSPACE exists in selected restorable objects if Online
		if (wizardPlugin().getRecConfig().getRecoverType() == DB2RecConfig.DB2RecoverType.PARTIAL_RESTORE && getOnlineRestoreFromGui() == true) {
			GtValueList tablespaces = wizardPlugin().getRecConfig().getTarget().getTablespaces();
			// A null tablespace list is treated as an error, but no message is shown.
			if(tablespaces == null) {
				Debug.println(7,"DB2SpecifyRestoreOptPage: getTablespaces() returns null.");
				getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
				postProcessErr = true;
				return false;
			}
			Enumeration<GtValue> enu = tablespaces.elements();
			while(enu.hasMoreElements()){
				GtValue val = enu.nextElement();
				String tsName = val.getAttrListValue().getSingleValueForAttr("ts_name").getStringValue();
				// The name match is exact and case-sensitive.
				if(tsName.equals("SYSCATSPACE")) {	
					GwtDialog.messageDialog(interaction().getServiceProvider(), 
							I18N.JI18N(152494, "Tablespace 'SYSCATSPACE' cannot be restored online."));
					getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
					postProcessErr = true;
					return false;
				}
			}	
		}
		// An empty log extract location is allowed except for a logs-only restore, which needs
		// somewhere to put the logs.
		if(Utils.isNullEmptyString(logExtractPathParent)) {
			if (wizardPlugin().getRecConfig().getRecoverType() == DB2RecConfig.DB2RecoverType.LOGS_ONLY_RESTORE) {
				GwtDialog.messageDialog(interaction().getServiceProvider(),
						I18N.JI18N(155890,"'Log Extract Path' cannot be empty if restoring only the logs."));
				getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
				postProcessErr = true;
				return false;
			}
		} else {
			FsUtils fsUtil = new FsUtils(wizardPlugin().interaction);
			String retVal = fsUtil.getNodeType(logExtractPathParent);
			// The node type must come back as a directory; "not found" and any other type each
			// raise their own message with the path inserted.
			if (retVal.equalsIgnoreCase("result_node_is_not_found")) {
				GwtDialog.exceptionDialog(interaction().getServiceProvider(),
						GstMessageFormat.format(DB2RecoverPluginConstants.DB2_WIZ_DOES_NOT_EXIT_USR_MSG, logExtractPathParent));
				getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
				postProcessErr = true;
				return false;
			} else if(!retVal.equalsIgnoreCase("result_node_is_directory")) {
				GwtDialog.exceptionDialog(interaction().getServiceProvider(),
						GstMessageFormat.format(DB2RecoverPluginConstants.DB2_WIZ_IS_NOT_A_DIR_USR_MSG, logExtractPathParent));
				getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
				postProcessErr = true;
				return false;
			}
		}
		// The new log path is checked the same way, but only when one is set.
		if (!Utils.isNullEmptyString(newLogPath)) {
			FsUtils fsUtil = new FsUtils(wizardPlugin().interaction);
			String retVal = fsUtil.getNodeType(newLogPath);
			if (retVal.equalsIgnoreCase("result_node_is_not_found")) {
				GwtDialog.exceptionDialog(interaction().getServiceProvider(),
						GstMessageFormat.format(DB2RecoverPluginConstants.DB2_WIZ_DOES_NOT_EXIT_USR_MSG, newLogPath));
				getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
				postProcessErr = true;
				return false;
			} else if(!retVal.equalsIgnoreCase("result_node_is_directory")) {
				GwtDialog.exceptionDialog(interaction().getServiceProvider(),
						GstMessageFormat.format(DB2RecoverPluginConstants.DB2_WIZ_IS_NOT_A_DIR_USR_MSG, newLogPath));
				getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
				postProcessErr = true;
				return false;
			}
		}
		// Page map choice: container changes get the container pages, full or partial restore
		// without them gets the default map, and every other type gets the map without
		// rollforward.
		wizardPlugin().getRecConfig().changeTablespaceStorageContainers = changeTablespaceStorageContainers;
		if (changeTablespaceStorageContainers) {
			wizardPlugin().setTablespaceContainerPageMap();
		} else if (wizardPlugin().getRecConfig().getRecoverType() == DB2RecConfig.DB2RecoverType.FULL_RESTORE ||
				wizardPlugin().getRecConfig().getRecoverType() == DB2RecConfig.DB2RecoverType.PARTIAL_RESTORE) {
			wizardPlugin().setDefaultPageMap();
		} else {
			wizardPlugin().setNoRollFwdPageMap();
		}
		wizardPlugin().getRecConfig().onlineRestore = getOnlineRestoreFromGui();
		wizardPlugin().getRecConfig().quiesceDuringRestore = quiesceDuringRestore;
		wizardPlugin().getRecConfig().restoreSessions = restoreSessions;
		// Stores the derived subfolder path, not the parent; it is null when no parent was given.
		wizardPlugin().getRecConfig().logExtractPath = logExtractPath;
		postProcessErr = false;
		return true;
	}

	@Override
	public String getRecoverReviewContents() {
		Debug.println(7,"DB2SpecifyRestoreOptPage.getRecoverReviewContents() is called.");
		// Sessions, quiesce, alternative recovery and paths go into the returned text, while
		// online or offline and the restore action are appended, each followed by a space, to the
		// recover config's separate review buffers, so each call appends to them again.
		StringBuffer reviewContent = new StringBuffer();
		GtValue sessions = new GtValue(wizardPlugin().getRecConfig().restoreSessions);
		addReviewItem(reviewContent, "DB2_SESSIONS", sessions.toString());
		if (wizardPlugin().getRecConfig().onlineRestore == true) {
			wizardPlugin().getRecConfig().restoreOptionsReview.append("DB2RESTORE_ONLINE");
		} else {
			wizardPlugin().getRecConfig().restoreOptionsReview.append("DB2RESTORE_OFFLINE");
		}

		wizardPlugin().getRecConfig().restoreOptionsReview.append(" ");
		if (wizardPlugin().getRecConfig().quiesceDuringRestore) {
			addReviewItem(reviewContent, "DB2_QUIESCE", "true");
		} else {
			addReviewItem(reviewContent, "DB2_QUIESCE", "false");
		}

		// The restore-only action is recorded just when containers are not being changed.
		if(!wizardPlugin().getRecConfig().changeTablespaceStorageContainers) {
			addReviewItem(reviewContent, "DB2_ALTERNATIVE_RECOVERY", "false");
			wizardPlugin().getRecConfig().restoreActionsReview.append("DB2RESTORE_RESTORE");
			wizardPlugin().getRecConfig().restoreActionsReview.append(" ");
		}
		
		int size = 0;
		// size is assigned inside the test. Example: a list holding "/a" and "/b" gives the review
		// value "/a, /b".
		if (storagePathList != null && (size = storagePathList.size())>0) {
			StringBuilder storagePathListReview= new StringBuilder();
			for(int i = 0; i < size; i++) {
				// Takes the first value of each row's storage_path_col attribute.
				String storagePath = storagePathList.elementAt(i).getAttrListValue().getValueListForAttr("storage_path_col").firstElement().toString();
				storagePathListReview.append(storagePath);
				if (i < size-1) {
					storagePathListReview.append(", ");
				}
			}
			addReviewItem(reviewContent,"DB2_TARGET_STORAGE_PATHS", storagePathListReview.toString());
		}
		if (!Utils.isNullEmptyString(logExtractPath)) {
			addReviewItem(reviewContent,"DB2_LOG_EXTRACT_PATH", logExtractPath);
		}
		if (!Utils.isNullEmptyString(newLogPath)) {
			addReviewItem(reviewContent,"DB2_NEW_LOG_PATH", newLogPath);
		}
		return reviewContent.toString();
	}
	
	@Override
	public GtAttrList  getWizardDataAttrs(boolean isStartingRecover) {
		Debug.println(7,"DB2SpecifyRestoreOptPage.getWizardDataAttrs() is called.");
		return null;
	}

	@Override
	public void saveRecWizConf() {
		Debug.println(7,"DB2SpecifyRestoreOptPage.saveRecWizConf() is called.");
		// Writes the same keys that the loading methods read, so the next run can restore them;
		// the two log paths go through setValue, the rest through addValue.
		GtValue sessions = new GtValue(wizardPlugin().getRecConfig().restoreSessions);

		wizardPlugin().getRapEntryUIConfig().addValue("DB2_SESSIONS", sessions.toString());

		if (wizardPlugin().getRecConfig().onlineRestore == true) {
			wizardPlugin().getRapEntryUIConfig().addValue("DB2_OPTIONS", "DB2RESTORE_ONLINE");
		} else {
			wizardPlugin().getRapEntryUIConfig().addValue("DB2_OPTIONS", "DB2RESTORE_OFFLINE");
		}

		if (wizardPlugin().getRecConfig().quiesceDuringRestore) {
			wizardPlugin().getRapEntryUIConfig().addValue("DB2_QUIESCE", "true");
		} else {
			wizardPlugin().getRapEntryUIConfig().addValue("DB2_QUIESCE", "false");
		}

		if(!wizardPlugin().getRecConfig().changeTablespaceStorageContainers) {
			wizardPlugin().getRapEntryUIConfig().addValue("DB2_ALTERNATIVE_RECOVERY", "false");
			wizardPlugin().getRapEntryUIConfig().addValue("DB2_ACTION", "DB2RESTORE_RESTORE");
		}

		// Each storage path is added under the same key, one value per path, matching the Set that
		// pluginLoaded reads.
		if (storagePathList != null) {
			for(int i = 0; i < storagePathList.size(); i++) {
				String storagePath = storagePathList.elementAt(i).getAttrListValue().getValueListForAttr("storage_path_col").firstElement().toString();
				wizardPlugin().getRapEntryUIConfig().addValue("DB2_TARGET_STORAGE_PATHS", storagePath);
			}
		}
		if (!Utils.isNullEmptyString(logExtractPath)) {
			wizardPlugin().getRapEntryUIConfig().setValue("DB2_LOG_EXTRACT_PATH", logExtractPath);
		}
		if (!Utils.isNullEmptyString(newLogPath)) {
			wizardPlugin().getRapEntryUIConfig().setValue("DB2_NEW_LOG_PATH", newLogPath);
		}
	}


	@Override
	public void resetPage() {
	}
	/**
	 * An unparsable widget value becomes 0, which processPage then raises to the minimum of 1.
	 */
	private void getSessionsGuiValue() {
		GtValue value = Utils.getValue(getWizard(), "db2_wiz_rec.recovery_num_of_channels");
		try {
			restoreSessions = value.getIntValue();
		} catch (NumberFormatException nfe) {
			restoreSessions = 0;
		}
	}
	/**
	 * Only an exact match with the online constant counts; a null pane value means offline.
	 */
	private boolean getOnlineRestoreFromGui() {
		GtValue value = Utils.getValue(getWizard(), "db2_wiz_rec.restore_connect_mode_pane");
		if (value != null && value.getStringValue().equals(DB2RecoverPluginConstants.DB2_WIZ_REC_ONLINE)) {
			return true;
		}
		return false;
	}
	private GtValue getStoragePathLocFromGui() {
		return Utils.getValue(getWizard(), "db2_wiz_rec.storage_path_value");
	}
	private void updateSessionsGui() {
		Utils.updateValue(getWizard(), "db2_wiz_rec.recovery_num_of_channels", new GtValue(restoreSessions));
	}
	/**
	 * A missing DB2_SESSIONS value shows 1; the value is then read back from the widget so the
	 * field and recover config match what the GUI holds.
	 */
	private void updateSessionsFromRap() {
		if(wizardPlugin().getRapEntryUIConfig() == null || wizardPlugin().getRapEntryUIConfig().isEmpty()) {
			return;
		}
		String numSessions = wizardPlugin().getRapEntryUIConfig().getFirstValue("DB2_SESSIONS");
		if (numSessions != null) {
			int iSessions = Integer.parseInt(numSessions);
			Utils.updateValueForAttr(getWizard(), "db2_wiz_rec.recovery_num_of_channels", "recovery_num_of_channels", new GtValue(iSessions));
		} else {
			Utils.updateValueForAttr(getWizard(), "db2_wiz_rec.recovery_num_of_channels", "recovery_num_of_channels", new GtValue(1));
		}
		getSessionsGuiValue();
		wizardPlugin().getRecConfig().restoreSessions = restoreSessions;
	}
	/**
	 * Online is chosen only when DB2_OPTIONS contains the online restore option and the
	 * rollforward connect mode is online as well; otherwise the mode stays offline and the saved
	 * quiesce setting is restored.
	 */
	private void updateRestoreConnectModeFromRap() {
		String selected = DB2RecoverPluginConstants.DB2_WIZ_REC_OFFLINE;
		if(wizardPlugin().getRapEntryUIConfig() != null && !wizardPlugin().getRapEntryUIConfig().isEmpty()) {
			Set<String> options = wizardPlugin().getRapEntryUIConfig().getValues("DB2_OPTIONS");
			String connectMode = wizardPlugin().getRapEntryUIConfig().getFirstValue("DB2_ROLLFORWARD_CONNECT_MODE");

			if (options != null && connectMode != null && options.contains("DB2RESTORE_ONLINE")
					&& connectMode.equals("DB2ROLLFORWARD_ONLINE")) {
				selected =  DB2RecoverPluginConstants.DB2_WIZ_REC_ONLINE;
			} else {
				updateQuiesceFromRap();
			}
		}
		Utils.updateValuesForRadioPane(getWizard(), "db2_wiz_rec.restore_connect_mode_pane", selected);
		// Read back from the pane rather than from the local choice, so the config matches the
		// widget.
		wizardPlugin().getRecConfig().onlineRestore = getOnlineRestoreFromGui();
	}
	/**
	 * A missing DB2_QUIESCE value keeps the current field value, which is still pushed to the GUI
	 * and the recover config.
	 */
	private void updateQuiesceFromRap() {
		if(wizardPlugin().getRapEntryUIConfig() == null || wizardPlugin().getRapEntryUIConfig().isEmpty()) {
			return;
		}
		String quiesce = wizardPlugin().getRapEntryUIConfig().getFirstValue("DB2_QUIESCE");
		if(quiesce != null) {
			quiesceDuringRestore = quiesce.equalsIgnoreCase("true");
		}
		Utils.updateValue(getWizard(), "db2_wiz_rec.quiesce", new GtValue(quiesceDuringRestore));
		wizardPlugin().getRecConfig().quiesceDuringRestore = quiesceDuringRestore;
	}

	/**
	 * Adds the typed path after an existence check; a path reported missing is refused with a
	 * message, while an exception from the check is only printed and the path is then added.
	 */
	private void handleStoragePathAdd() {
		GtValue newPathVal = getStoragePathLocFromGui();
		if(newPathVal == null) {
			return;
		}
		String newPath = newPathVal.getStringValue();
		// check whether the new target path exists
		FsUtils fsUtil;
		fsUtil = new FsUtils(wizardPlugin().interaction);
		try {
			if (!fsUtil.doesFileExist(newPath)) {
				Object[] objs = { newPath };
				GwtDialog.messageDialog(interaction().getServiceProvider(),
						GstMessageFormat.format(I18N
								.JI18N(153750,"The new storage path '{0}' does not exist."),
								objs));
				return;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		GtAttrList newPathAttrList = new GtAttrList();
		newPathAttrList.addAttr(new GtAttr("storage_path_col", newPathVal));
		GtValue newPathListEntry = new GtValue(newPathAttrList);
		// On Windows duplicates are compared ignoring case, so "C:\Data" and "c:\data" count as
		// one entry; elsewhere they are two.
		boolean ignoreCase = false;
		if(wizardPlugin().isWindows()) {
			ignoreCase = true;
		}
		if (storagePathList.contains(newPathListEntry, ignoreCase) == false) {
			storagePathList.addValue(newPathListEntry);
		}

	}
	/**
	 * Removes the row selected in the table; with no selection the list is unchanged.
	 */
	private void handleStoragePathDelete() 	{
		GtValue selection = getWizard().getPanel().getSelectedValueForAttrInPanel("db2_wiz_rec.storage_path_list", "storage_path_list");
		if(selection == null) {
			return;
		}
		storagePathList.remove(selection);

	}
	/*
	 * Ensure we create a subfolder under the specified location to collect the logs
	 * 
	 */
	private void updateUniqueLogExtractPathAndComment() {
		if(Utils.isNullEmptyString(logExtractPathParent)) {
			logExtractPath = null;
			interaction().getWizard().getPanel().setFlagForAttrInPanel("db2_wiz_rec.log_extract_path_comment", "invisible", true);
			return;
		}
		logExtractPath = logExtractPathParent;
		FsUtils fsUtils;
		fsUtils = new FsUtils(wizardPlugin().interaction);
		try {
			// The separator is added only when it is missing, so a parent ending in one does not
			// get two.
			if(!logExtractPath.endsWith(fsUtils.getPathSep())) {
				logExtractPath = logExtractPath.concat(fsUtils.getPathSep());
			}
			StringBuffer subfolder = new StringBuffer();
			subfolder.append(wizardPlugin().getRecConfig().getSource().getInstanceName());
			subfolder.append("_");
			subfolder.append(wizardPlugin().getRecConfig().getSource().getDatabaseName());
			subfolder.append("_");
			subfolder.append(createWizardTS);
			logExtractPath = logExtractPath.concat(subfolder.toString());
			Object[] args = { subfolder.toString() };
			Utils.updateComment(getWizard(), "db2_wiz_rec.log_extract_path_comment",
				GstMessageFormat.format(
					I18N.JI18N(166251, "During the restore, a unique subdirectory, {0}, will be created under the specified location to extract the log in the backup."),args));
			interaction().getWizard().getPanel().setFlagForAttrInPanel("db2_wiz_rec.log_extract_path_comment", "invisible", false);
		} catch (Exception ex) {
			Debug.println(1,"DB2SpecifyRestoreOptPage.updateUniqueLogExtractPathAndComment(): Exception raised: " + ex.getMessage());
			ex.printStackTrace();
		}
	}
}
