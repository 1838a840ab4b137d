package COM.ralvarex.remagents.sapra.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.sapra.common.DatabaseObjectsPage;
import COM.ralvarex.remagents.sapra.common.SAPConfig;
import COM.ralvarex.remagents.sapra.common.SAPPlugin;
import COM.ralvarex.remagents.sapra.common.WizardException;
import COM.ralvarex.rpc.lg_uint64_t;
import COM.ralvarex.util.Debug;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Vector;

/**
 * The DbSelectRecPage class is a Wizard Page used as a UI component to
 * select the database objects to be recovered. It displays a tree of the
 * TABLESPACES and DATAFILES of the selected backup that the user can select.
 * @see COM.ralvarex.remagents.sapra.common.DatabaseObjectsPage DatabaseObjectsPage
 */
public class DbSelectRecPage extends DatabaseObjectsPage {
	private static final int QUERY_PREVIOUS_PAST = -1;
	private static final int QUERY_NEXT_FUTURE = 1;
	private static final int QUERY_MATCH_TIME = 0;
	private Vector<GtAttrList> cprObjects = null;
	/**
	 * Represents the database objects of the selected backup as listed by the RA.
	 * */
	private GtAttrList selectedObject = null;
	/**
	 * Represents the working copy of the tree selection built from the browse table.
	 * */
	private GtAttrList tmpSelectionRoot = null;
	/**
	 * Represents whether the backup type is online.
	 * */
	private boolean isBackupTypeOnline = false;
	/**
	 * Represents whether the SelectedBackup is the full mode.
	 * */
	private boolean isBackupModeAll = false;
	/**
	 * Represents whether the backup is check point restarted.
	 * */
	private boolean isCPR = false;
	/**
	 * Represents the selected backup entry from the populated backup list.
	 * */
	public GtAttrList SelectedBackup = null;
	/**
	 * The query starts out looking into the past.
	 */
	int querydirection = QUERY_PREVIOUS_PAST;
	static final String browseTimeLongName = "sap_wiz.browse_time";
	static final String browseTimeShortName = "browse_time";
	static final String selectedBackupTableLongName = "sap_wiz.brlog_selected_backup";
	static final String selectedBackupTableShortName = "brlog_selected_backup";
	static final String sapoWizardName = "sap_wiz";
	static final String tableShortName = "database_objects_property";
	static final String tableLongName = sapoWizardName + "." + tableShortName;
	private String clickedTBSName = "";
	private String clickedDatafileName = "";
	private boolean flagBrowseTableClicked = false;

	/**
	 * Kind of rows currently shown in the browse table.
	 */
	public enum BrowseTableDataType {
		/**
		 * VOID is held only while populateBrowseTableRows works out the level. TOP_DATAFILE shows
		 * a single clicked datafile.
		 */
		VOID, TBS, DATAFILE, TOP_DATAFILE
	}

	protected BrowseTableDataType tableDataType = BrowseTableDataType.TBS;
	static final int MILLISECONDSINSECOND = 1000;
	public DbSelectRecPage(SAPPlugin plugin, String name, int pgIdx) {
		super(plugin, name, pgIdx);
	}

	@Override
	public GtAttrList listVisibilityObjects() {
		Debug.println(7, name + ": Enter listVisibilityObjects()");

		// Pass the query parameters for the RA.
		try {
			plugin.getConfig().setExtendedAttributes(new GtAttr("use_debug_responses", new GtValue("true")));
			plugin.getConfig().setExtendedAttributes(
					new GtAttr("sap_backup", new GtValue(plugin.getConfig().getSapLogLoc("SAPBACKUP"))));
			plugin.getConfig().setExtendedAttributes(
					new GtAttr("ORACLE_SID", new GtValue(plugin.getConfig().getCurrentOraSID().getName())));
		} catch (Exception ex) {
			// A failure here is only logged; the object list is still requested.
			ex.printStackTrace();
		}
		// get object list
		selectedObject = super.listVisibilityObjects();

		// A null return leaves SelectedBackup and the flags untouched; reconcileObjects relies on
		// the null to restore the previous objects.
		if (null == selectedObject) {
			Debug.println(1, name + ": Unable to obtain the database objects.");
			return null;
		} else {
			preProcessDatabaseObjects();
		}

		Debug.println(7, name + ": Exit listVisibilityObjects()");
		return selectedObject;
	}

	private boolean isBackupModeAll() {
		if (null == SelectedBackup)
			return false;
		String mode = SelectedBackup.getAttr("brlog_s_mode").getValueList().getFirstValue().getStringValue();
		// The mode is matched by substring, so any mode containing "ALL" or "FULL" counts as full.
		// A null mode gives false.
		if (null != mode && (mode.contains("ALL") || mode.contains("FULL")))
			return true;
		return false;
	}

	private boolean isBackupModePartial() {
		if (null == SelectedBackup)
			return false;
		String mode = SelectedBackup.getAttr("brlog_s_mode").getValueList().getFirstValue().getStringValue();
		if (null != mode && mode.contains("PARTIAL"))
			return true;
		return false;
	}

	private boolean isBackupTypeOnline() {
		if (null == SelectedBackup)
			return false;
		String tmpBackupType = SelectedBackup.getAttr("brlog_s_type").getValueList().getFirstValue().getStringValue();
		// An exact, case-sensitive match on "online".
		if (tmpBackupType.equals("online"))
			return true;
		return false;
	}

	/**
	 * Checks whether or not a check point restarted database backup was selected.
	 * @return A Boolean value indicating whether user selected check point restarted
	 * database backup.
	 */
	private boolean isCheckPointRestarted() {
		if (null == SelectedBackup)
			return false;
		return SelectedBackup.getAttr("is_cpr").getValueList().getFirstValue().getBooleanValue();
	}

	/**
	 * We find out the date format used in the start time of the selected backup.
	 */
	private void updateDateFormat() {
		if (null == SelectedBackup)
			return;
		String tmpDate = SelectedBackup.getAttr("brlog_s_start_time").getValueList().getFirstValue().getStringValue();
		if (null == tmpDate) {
			plugin.getConfig().dateFormatOfHistoryBackup = "yyyy-MM-dd HH:mm:ss";
			return;
		}
		// Dots are checked before colons, so a time containing both gets the dotted pattern. A
		// null time falls back to colons, and one with neither uses the 14-digit compact form.
		// setBrowseTime parses with whatever is set here.
		if (tmpDate.contains(".")) {
			plugin.getConfig().dateFormatOfHistoryBackup = "yyyy-MM-dd HH.mm.ss";
		} else if (tmpDate.contains(":")) {
			plugin.getConfig().dateFormatOfHistoryBackup = "yyyy-MM-dd HH:mm:ss";
		} else {
			plugin.getConfig().dateFormatOfHistoryBackup = "yyyyMMddHHmmss";
		}
	}

	/**
	 * Extracts the selected backup entry and its properties, then removes the objects
	 * that were not backed up and attaches the backup name to the remaining ones,
	 * also for the check point restarted backups.
	 */
	private void preProcessDatabaseObjects() {
		// The first brlog_s_entry value is taken as the selected backup.
		SelectedBackup = selectedObject.getAttr("brlog_s_entry").getValueList().get(0).getAttrListValue();
		// The flags must be set before parseBackupObject runs, because it reads isBackupModeAll.
		isBackupModeAll = isBackupModeAll();
		isBackupTypeOnline = isBackupTypeOnline();
		isCPR = isCheckPointRestarted();
		// Vector.clone copies only the vector, so the attr lists are shared with the cache and are
		// edited in place by parseBackupObject. The copy outlives reconcileObjects nulling the
		// cache.
		cprObjects = (Vector<GtAttrList>) plugin.getConfig().cprObjectsCache.clone();
		// Update the date format
		updateDateFormat();
		parseBackupObject(selectedObject, plugin.getConfig().getBackupName(selectedObject));
		if (null != cprObjects && !cprObjects.isEmpty()) {
			for (int i = 0; i < cprObjects.size(); i++) {
				parseBackupObject(cprObjects.get(i), plugin.getConfig().getCPRBackupName(cprObjects.get(i)));
				plugin.getConfig().saveBackupName(cprObjects.get(i));
			}
		}
	}

	private void parseBackupObject(GtAttrList objAttrList, String backupName) {
		int size = 0, totalSize = 0;
		size = objAttrList.getValueListForAttr("children").size();
		totalSize = size;
		// Walks backwards so that removing entry i leaves the indexes still to be visited
		// unchanged.
		for (int i = size - 1; i >= 0; i--) {
			GtValue tmpVal = objAttrList.getValueListForAttr("children").get(i);
			GtAttr nodeLocChanged = new GtAttr("is_changed", new GtValue(false));
			GtAttr nodeBackupName = new GtAttr("backup_name", new GtValue(backupName));
			if (!tmpVal.getAttrListValue().getSingleValueForAttr("is_backed_up").getBooleanValue()) {
				objAttrList.getValueListForAttr("children").remove(i);
				// totalSize shrinks only for ALL/FULL or PARTIAL backups; in other modes
				// children_size keeps the value listed by the RA.
				if (isBackupModeAll || isBackupModePartial())
					totalSize -= 1;
			} else {
				tmpVal.getAttrListValue().add(nodeLocChanged);
				tmpVal.getAttrListValue().add(nodeBackupName);
				int childrenSize = tmpVal.getAttrListValue().getValueListForAttr("children").size();
				// Datafiles are also walked backwards for in-place removal; no children_size is
				// recomputed at this level.
				for (int j = childrenSize - 1; j >= 0; j--) {
					GtValue tmpTmpVal = tmpVal.getAttrListValue().getValueListForAttr("children").get(j);
					GtAttr datafileLocChanged = new GtAttr("is_changed", new GtValue(false));
					GtAttr datafileBackupName = new GtAttr("backup_name", new GtValue(backupName));
					if (!tmpTmpVal.getAttrListValue().getSingleValueForAttr("is_backed_up").getBooleanValue()) {
						// this datafile is not backed up
						tmpVal.getAttrListValue().getValueListForAttr("children").remove(j);
					}
					// for each datafile we add "new name" to be same as "name".
					String dfName = tmpTmpVal.getAttrListValue().getSingleValueForAttr("name").getStringValue();
					// "new name" starts equal to the datafile name.
					tmpTmpVal.getAttrListValue().add(new GtAttr("new name", new GtValue(dfName)));
					tmpTmpVal.getAttrListValue().add(datafileLocChanged);
					tmpTmpVal.getAttrListValue().add(datafileBackupName);
				}
			}

		}
		// children_size is rewritten only when entries were dropped in ALL or PARTIAL mode.
		// getDatabaseObjectsSelectionType compares it with the selected count, so a database of 10
		// tablespaces with 2 not backed up gets children_size 8, and selecting those 8 counts as
		// DB_FULLY_SELECTED.
		if (totalSize != size) {
			GtAttr tmpAttr = new GtAttr("children_size", new GtValue(totalSize));
			objAttrList.removeAttr("children_size");
			objAttrList.addAttr(tmpAttr);
		}
	}

	@Override
	protected boolean isNodeSelectedInUITree(GtAttrList node) {
		// a node in the tree is checked only if its value of "is_backed_up" is true.
		return node.getSingleValueForAttr("is_backed_up").getBooleanValue();
	}

	private void prepareMsgToRA() {
		GtValue timevalue = new GtValue();
		timevalue.setTimeValue(plugin.getConfig().longBeginTime);
		plugin.getConfig().setExtendedAttributes(new GtAttr("query_time", timevalue));
		// The RA takes ignore flags, so the include options are sent negated. The direction is -1
		// for past, 0 to match the time and 1 for future.
		plugin.getConfig().setExtendedAttributes(
				new GtAttr("query_ignore_partial", new GtValue(!plugin.getConfig().includePartialBackup)));
		plugin.getConfig().setExtendedAttributes(
				new GtAttr("query_ignore_failed", new GtValue(!plugin.getConfig().includeFailedBackup)));
		plugin.getConfig().setExtendedAttributes(new GtAttr("query_time_direction", new GtValue(querydirection)));
	}

	/**
	 * Performs user interface updates after a new backup log was obtained.
	 * <p>It re-populates the browse table, the option fields and the selected backup information.
	 */
	public void resetUIBasedonNewBackuplog() {
		populateBrowseTableRows(null);
		Utils.updateValue(plugin.getInteraction().getWizard(), "sap_wiz.use_last_backup",
				new GtValue(plugin.getConfig().useLastBackup));
		plugin.getConfig().includePartialBackup = plugin.getConfig().includePartialBackup;
		Utils.updateValue(plugin.getInteraction().getWizard(),
				"sap_wiz.include partial backup", new GtValue(plugin.getConfig().includePartialBackup));
		Utils.updateValue(plugin.getInteraction().getWizard(),
				"sap_wiz.include_failed_backup", new GtValue(plugin.getConfig().includeFailedBackup));
		updateCPRNote();
		// This also resets the begin time to the selected backup's start time through
		// setBrowseTime.
		populateSelectedBackupRow();
	}

	private void updateCPRNote() {
		String note = "";
		if (isCPR)
			note = SAPORecoverPluginConstants.SAP_CHKPT_RESTART_NOTE;
		GtAttrList al = new GtAttrList();
		al.addAttr(new GtAttr( "text", new GtValue(note)));
		getWizard().updateMeta(new GtAttr("sap_wiz.label_checkpoint_restarted_backup", new GtValue(al)));
	}

	/**
	 * When the user changes the backup query, trigger a reconcile to update the UI
	 * and backup logs. Since all the backup entry might be changed, selection should
	 * be cleaned. On failure the previous objects are restored.
	 * @param e GtActionEvent e that the reconcileObjects is triggered with
	 * @return Boolean result of database objects list reconcile
	 */
	public boolean reconcileObjects(GtActionEvent e) {
		GtAttrList tmpObjects = null;
		Vector<GtAttrList> tmpVec = new Vector<GtAttrList>();
		prepareMsgToRA();
		GtAttrList oldDbObjects = plugin.getConfig().dbObjectsCache;
		Vector<GtAttrList> oldCprObjects = plugin.getConfig().cprObjectsCache;
		// empty old values
		plugin.getConfig().dbObjectsCache = null;
		plugin.getConfig().cprObjectsCache = null;
		plugin.getConfig().clearSavedBackupName();
		// The copy must be taken before listVisibilityObjects, which replaces selectedObject and
		// leaves it null on failure.
		tmpObjects = selectedObject.makeCopy();
		if (null != cprObjects)
			tmpVec = (Vector<GtAttrList>) cprObjects.clone();

		// On failure selectedObject, cprObjects, the caches and the restarted backups' names are
		// restored. SelectedBackup and the backup flags keep their old values, since
		// preProcessDatabaseObjects runs only on success.
		if (null == this.listVisibilityObjects()) {
			selectedObject = tmpObjects.makeCopy();
			if (null != tmpVec)
				cprObjects = (Vector<GtAttrList>) tmpVec.clone();
			plugin.getConfig().dbObjectsCache = oldDbObjects;
			plugin.getConfig().cprObjectsCache = oldCprObjects;
			for (GtAttrList cpr : cprObjects)
				plugin.getConfig().saveBackupName(cpr);
			return false;
		}
		resetPage();
		plugin.resetFollowingPages(pageIndex);
		initializeTree(e);
		resetUIBasedonNewBackuplog();
		populateBrowseTableRows(null);
		// Setting this makes a later updatePage skip the query unless isPageUpdateReq is set.
		isPopulatedBefore = true;
		return true;
	}

	/**
	 * Appends the source entry itself, not a copy, to root's children, and creates the children
	 * attr if it is absent. Returns false only for a null root. The name is expected to be present
	 * in valSrcList.
	 */
	private boolean AddSelectedNodeIntoChildrenValList(GtAttrList root, GtValueList valSrcList, String name) {
		GtValueList valDstList = null;
		GtAttrList tmpAttrList = null;
		int i = 0;

		if (null == root) {
			return false;
		}
		for (i = 0; i < valSrcList.size(); i++) {
			tmpAttrList = valSrcList.get(i).getAttrListValue();
			if (name.equals(tmpAttrList.getAttr("name").getValueList().getFirstValue().getStringValue())) {
				break;
			}
		}

		valDstList = root.getValueListForAttr("children");
		if (null == valDstList) {
			valDstList = new GtValueList();
			valDstList.add(valSrcList.get(i));
			GtAttr tmpAttr = new GtAttr("children", 9);
			tmpAttr.addValueList(valDstList);
			root.addAttr(tmpAttr);
		} else {
			valDstList.add(valSrcList.get(i));
		}
		return true;
	}

	/**
	 * If root already has children, the matching entries are dropped. Otherwise root is given
	 * every source entry except the named one.
	 */
	private void RemoveSelectedNodeFromChildrenValList(GtAttrList root, GtValueList valSrcList, String name) {
		Debug.println(7, this.name + ":" + name + " will be removed.");
		GtValueList valDstList = root.getValueListForAttr("children");
		if (null != valDstList) {
			for (int i = 0; i < valDstList.size(); i++) {
				GtAttrList tmpAttrList = valDstList.get(i).getAttrListValue();
				if (name.equals(tmpAttrList.getAttr("name").getValueList().getFirstValue().getStringValue())) {
					valDstList.remove(i);
				}
			}
		} else {
			valDstList = new GtValueList();
			for (int i = 0; i < valSrcList.size(); i++) {
				GtAttrList tmpAttrList = valSrcList.get(i).getAttrListValue();
				if (!name.equals(tmpAttrList.getAttr("name").getValueList().getFirstValue().getStringValue())) {
					valDstList.add(valSrcList.get(i));
				}
			}
			GtAttr tmpAttr = new GtAttr("children", 9);
			tmpAttr.addValueList(valDstList);
			root.add(tmpAttr);
		}

	}

	/**
	 * Returns null when the name is absent or has no children attr.
	 */
	private GtValueList FindChildrenValList(GtValueList valList, String name) {
		GtAttrList tmpAttrList = FindAttrList(valList, name);

		if (null == tmpAttrList)
			return null;
		GtAttr tmpAttr = tmpAttrList.getAttr("children");
		if (null == tmpAttr)
			return null;
		return tmpAttr.getValueList();
	}

	/**
	 * Returns the first entry whose name matches, or null.
	 */
	private GtAttrList FindAttrList(GtValueList valList, String name) {

		for (int i = 0; i < valList.size(); i++) {
			GtAttrList tmpAttrList = valList.get(i).getAttrListValue();
			if (name.equals(tmpAttrList.getAttr("name").getValueList().getFirstValue().getStringValue())) {
				return tmpAttrList;
			}
		}
		return null;

	}

	/**
	 * Empties the named tablespace's children, then replaces the whole list in place with a copy
	 * of that one entry. Returns null, with the list untouched, if the name is absent.
	 */
	private GtValueList getEmptyTbs(GtValueList valList, String name) {
		GtValue tmpGtVal = null;
		for (int i = 0; i < valList.size(); i++) {
			GtAttrList tmpAttrList = valList.get(i).getAttrListValue();
			if (name.equals(tmpAttrList.getAttr("name").getValueList().getFirstValue().getStringValue())) {
				tmpAttrList.removeAttr("children");
				tmpAttrList.addAttr(new GtAttr("children", 9));
				tmpGtVal = valList.get(i).makeCopy();
				valList.removeAllElements();
				valList.add(tmpGtVal);
				return valList;
			}
		}
		return null;
	}

	private String getSelectedBrowseTableRowName() {
		// An empty string means no row is selected.
		GtValue tmpGtVal = getPanel().getSelectedTableValueForAttrInPanel(tableLongName, tableShortName, "brlog_d_name");
		if (null == tmpGtVal)
			return "";
		return tmpGtVal.getStringValue();
	}

	private boolean getSelectedBrowseTableRowMark() {
		GtValue tmpGtVal = getPanel().getSelectedTableValueForAttrInPanel(tableLongName, tableShortName, "brlog_d_mark");
		if (null == tmpGtVal)
			return false;
		return tmpGtVal.getBooleanValue();
	}

	public void populateBrowseTableRows(GtAttr clickedNode) {
		GtAttr clickedChildren = null;

		// The clicked names are reset first so names from an earlier click do not carry over.
		clickedTBSName = "";
		clickedDatafileName = "";
		GtValueList selectedValList = bTree.getDetailedSelection();
		GtValueList entireValList = selectedObject.getAttr("children").getValueList();
		tableDataType = BrowseTableDataType.VOID;
		if (null == clickedNode) {
			tableDataType = BrowseTableDataType.TBS;
		} else {
			// The clicked node is a path from the root. With no tablespace below the root, the
			// table shows tablespaces. A tablespace ends the path for DATAFILE; a datafile below
			// it gives TOP_DATAFILE, which shows that one file.
			clickedChildren = clickedNode.getValueList().getFirstValue().getAttrListValue().getAttr("children");
			if (null == clickedChildren) {
				tableDataType = BrowseTableDataType.TBS;
				clickedTBSName = "";
			} else {
				GtAttr tmpClickedChildren = clickedChildren.getValueList().getFirstValue().getAttrListValue().getAttr("children");
				clickedTBSName = clickedChildren.getValueList().getFirstValue().getAttrListValue().getAttr("name").getValueList()
						.getFirstValue().getStringValue();
				if (null != selectedValList)
					selectedValList = FindChildrenValList(selectedValList, clickedTBSName);

				entireValList = FindChildrenValList(entireValList, clickedTBSName);
				if (null != tmpClickedChildren) {
					tableDataType = BrowseTableDataType.TOP_DATAFILE;
					clickedDatafileName = tmpClickedChildren.getValueList().getFirstValue().getAttrListValue().getAttr("name")
							.getValueList().getFirstValue().getStringValue();
				} else {
					tableDataType = BrowseTableDataType.DATAFILE;
				}

			}
		}
		updateBrowseTable(selectedValList, entireValList, clickedDatafileName);
	}

	/**
	* Creates table entries for all databases objects in a selected
	* backup log entry.
	* @param selectedDbValList the database objects currently selected in the tree
	* @param entireDbValList all database objects that can be shown
	* @param onlyShowName the only object name to show, or empty to show all objects
	*/
	public void updateBrowseTable(GtValueList selectedDbValList, GtValueList entireDbValList, String onlyShowName) {
		lg_uint64_t size = null;
		// A null list leaves the table as it was.
		if (null == entireDbValList)
			return;
		// Cleans the browser table
		GtAttr browseTableData = new GtAttr(tableShortName, 9);

		HashSet<String> IncludedTablespaces = new HashSet<String>();
		if (null != selectedDbValList) {
			for (int i = 0; i < selectedDbValList.size(); i++) {
				// extract the attribute value list of the database object
				GtAttrList tmpAttrList = null;
				tmpAttrList = selectedDbValList.get(i).getAttrListValue();
				String name = tmpAttrList.getAttr("name").getValueList().getFirstValue().getStringValue();
				// An empty onlyShowName shows every object.
				if (!onlyShowName.isEmpty() && !onlyShowName.equals(name))
					continue;
				IncludedTablespaces.add(name);
			}
		}
		for (int i = 0; i < entireDbValList.size(); i++) {
			GtAttrList tmpAttrList = null;
			tmpAttrList = entireDbValList.get(i).getAttrListValue();
			String name = tmpAttrList.getAttr("name").getValueList().getFirstValue().getStringValue();
			if (!onlyShowName.isEmpty() && !onlyShowName.equals(name))
				continue;
			boolean mark = false;
			// A row is marked only when it is selected in the tree and was backed up.
			if (IncludedTablespaces.contains(name) && tmpAttrList.getAttr("is_backed_up").getValueList().getFirstValue().getBooleanValue())
				mark = true;

			size = tmpAttrList.getAttr("size_in_bytes").getValueList().getFirstValue().getLongValue();
			// The display attrs are added to the object's own attr list, so they also appear in
			// selectedObject.
			tmpAttrList.removeAttr("brlog_d_name");
			tmpAttrList.removeAttr("brlog_d_mark");
			tmpAttrList.removeAttr("brlog_d_size");
			tmpAttrList.addAttr(new GtAttr("brlog_d_name", new GtValue(name)));
			tmpAttrList.addAttr(new GtAttr("brlog_d_mark", new GtValue(mark)));
			tmpAttrList.addAttr(new GtAttr("brlog_d_size", new GtValue(size)));
			browseTableData.addValue(new GtValue(tmpAttrList));
		}
		getWizard().getPanel().setAttr(tableLongName, new GtAttr(sapoWizardName, new GtValue(browseTableData)));

	}

	/**
	 * Performs any processing of the page necessary when the user selects the next
	 * button in the wizard. If the return is true, the wizard next
	 * button will move forward to the next page; if false, the wizard will stay on
	 * this same page.
	 * <p>This page saves its attributes; a failed save is shown and keeps the wizard on this page.
	 * @param e A GtActionEvent that is the trigger for the wizard to be moved forward.
	 * @return Boolean result of database objects recover list operation
	 */
	@Override
	public boolean gtNextPerformed(GtActionEvent e) {
		try {
			savePageAttrs(e);
		} catch (Exception ex) {
			GwtDialog.exceptionDialog(plugin.getInteraction().getServiceProvider(), ex);
			e.cancelEvent();
			return false;
		}

		return true;
	}

	@Override
	protected void savePageAttrs(GtActionEvent e) throws WizardException {
		// A save is skipped until some change clears isValidatedSaved.
		if (isValidatedSaved)
			return;
		// store the selection and the selected backup
		plugin.getConfig().setDbSelectStatus(getDatabaseObjectsSelectionType());
		plugin.getConfig().setBackupType(isBackupTypeOnline);
		plugin.getConfig().setDetailedDbObjects(bTree.getDetailedSelection());
		plugin.getConfig().setSelectedBackup(this.SelectedBackup);
		plugin.getConfig().setIsCPR(this.isCPR);
		plugin.getConfig().updateBackupName(); // object name
		plugin.getConfig().setIsPartialBackup(isBackupModePartial());
		// A full database selection is stored as "DATABASE" with no names. Otherwise the names of
		// every selected tablespace and all their selected datafiles are stored.
		if (SAPConfig.DbSelectStatus.DB_FULLY_SELECTED == plugin.getConfig().getDbSelectStatus()) {
			plugin.getConfig().setBackupObjsTreeSet("DATABASE", null);
		} else {
			// when partial or fully tablespace are selected, the following variable is set.
			GtValueList tbsvallist = bTree.getDetailedSelection();
			Vector<String> tbs = new Vector<String>();
			Vector<String> df = new Vector<String>();
			for (int i = 0; i < tbsvallist.size(); i++) {
				GtValue tmpVal = tbsvallist.get(i);
				String tbsName = tmpVal.getAttrListValue().getAttr("name").getValueList().getFirstValue().getStringValue();
				tbs.add(tbsName);
				GtValueList tbsChildren = tmpVal.getAttrListValue().getValueListForAttr("children");
				int childrenSize = (null == tbsChildren) ? 0 : tbsChildren.size();
				for (int j = 0; j < childrenSize; j++) {
					GtValue tmpTmpVal = tmpVal.getAttrListValue().getValueListForAttr("children").get(j);
					String dfName = tmpTmpVal.getAttrListValue().getSingleValueForAttr("name").getStringValue();
					df.add(dfName);
				}
			}
			plugin.getConfig().setBackupObjsTreeSet("DATAFILE", df);
			plugin.getConfig().setBackupObjsTreeSet("TABLESPACE", tbs);
		}

		// Later pages are reset so that they rebuild from the newly stored configuration.
		plugin.resetFollowingPages(this.pageIndex);

		// Finished processing, save the processed flag value
		isValidatedSaved = true;

	}

	/**
	 * Get the database objects current selection type
	 * @return DbSelectStatus which is the status of COM.ralvarex.remagents.sapra.common.SAPConfig.DbSelectStatus
	 */
	public SAPConfig.DbSelectStatus getDatabaseObjectsSelectionType() {
		GtAttrList node = bTree.getRootSelection();
		if (null == node)
			return SAPConfig.DbSelectStatus.INVALID_SELECTION;
		GtValueList childrenL1 = bTree.getDetailedSelection();
		for (int i = 0; i < childrenL1.size(); ++i) {
			GtAttrList nodeL2 = childrenL1.get(i).getAttrListValue();
			GtValueList childrenL2 = nodeL2.getValueListForAttr("children");
			if (null == childrenL2)
				continue;
			// A tablespace whose selected datafile count differs from its children_size makes the
			// result partial. For example, children_size 4 with 3 datafiles checked gives
			// TBS_PARTIALLY_SELECTED. Tablespaces without a children list are skipped.
			if (nodeL2.getSingleValueForAttr("children_size").getIntValue() != childrenL2.size()) {
				return SAPConfig.DbSelectStatus.TBS_PARTIALLY_SELECTED;
			}
		}
		GtValue tmpValue = node.getSingleValueForAttr("children_size");
		// Every tablespace counted in the root's children_size is selected, so the whole database
		// is selected.
		if (null != tmpValue && tmpValue.getIntValue() == childrenL1.size())
			return SAPConfig.DbSelectStatus.DB_FULLY_SELECTED;
		// or there are some tablespaces in children
		if (plugin.getConfig().useLastBackup)
			return SAPConfig.DbSelectStatus.TBS_PARTIALLY_SELECTED;
		return SAPConfig.DbSelectStatus.TBS_FULLY_SELECTED;
	}

	/**
	 * Set the begin time from the given date and show it in the browse time field
	 * @param ymd_datetime the date in the date format of the history backup
	 */
	public void setBrowseTime(String ymd_datetime) {
		SimpleDateFormat ymdFormat = new SimpleDateFormat(plugin.getConfig().dateFormatOfHistoryBackup);
		try {
			Date date = ymdFormat.parse(ymd_datetime);
			// Converts milliseconds to whole seconds, truncating: 1500 ms gives 1. If parsing
			// fails the exception is only logged and longBeginTime is unchanged.
			plugin.getConfig().longBeginTime = date.getTime() / MILLISECONDSINSECOND;
			GtAttr subattr = new GtAttr("begin date", GtValue.createGtValueTime(plugin.getConfig().longBeginTime));
			GtAttrList al = new GtAttrList();
			al.addAttr(subattr);
			GtValue newVal = new GtValue();
			newVal.setAttrListValue(al);
			getWizard().getPanel().setValueForAttrInPanel(browseTimeLongName, newVal);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Show the selected backup in the selected backup table
	 */
	public void populateSelectedBackupRow() {
		if (null == SelectedBackup) {
			Debug.println(7, "Unable to display the selected backup information.");
			return;
		}
		GtAttr data = new GtAttr(selectedBackupTableShortName, 9);
		data.addValue(new GtValue(SelectedBackup));
		GtAttr selection = new GtAttr(sapoWizardName, new GtValue(data));
		getWizard().getPanel().setAttr(selectedBackupTableLongName, selection);
		try {
			// we set begin time to be the selected backup time
			setBrowseTime(SelectedBackup.getAttr("brlog_s_start_time").getValueList().getFirstValue().getStringValue());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void updatePage(GtActionEvent e) {
		// The page was already populated and needs no update, so only the Next button is restored.
		if (isPopulatedBefore && !isPageUpdateReq) {
			plugin.getInteraction().getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
			plugin.getInteraction().getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
			return;
		}
		// if begin time is not set, query the past; otherwise match the begin time
		if (0 == plugin.getConfig().longBeginTime)
			querydirection = QUERY_PREVIOUS_PAST;
		else
			querydirection = QUERY_MATCH_TIME;
		prepareMsgToRA();
		super.updatePage(e);
		resetUIBasedonNewBackuplog();
	}

	public void updateTreeSelectionBasedonBrowseTable(GtActionEvent e) {
		boolean mark = getSelectedBrowseTableRowMark();
		String selectedBrowseTableRowName = getSelectedBrowseTableRowName();
		GtAttrList root = bTree.getRootSelection();
		GtValueList rootValList = bTree.getDetailedSelection();
		if (null != root) {
			// The root's children are replaced with the detailed selection, so the working copy
			// starts from what the tree currently shows.
			root.removeAttr("children");
			GtAttr tmpAttr = new GtAttr("children", 9);
			tmpAttr.addValueList(rootValList);
			root.addAttr(tmpAttr);
			Debug.println(7, this.name + ": The detailed information is as follows:");
			Debug.println(7, this.name + root.toString());
		} else {
			Debug.println(7, this.name + ": None of the tablespaces are currently selected.");
			// With nothing selected, the start is a copy of all objects. At tablespace level its
			// children are cleared; at datafile level it keeps only the clicked tablespace.
			root = selectedObject.makeCopy();
			if (BrowseTableDataType.TBS == tableDataType) {
				root.removeAttr("children");
				root.addAttr(new GtAttr("children", 9));
			} else {
				Debug.println(7, this.name + ": None of the datafiles are currently selected.");
				// clear entire tbs selection except the selected name
				root = selectedObject.makeCopy();
				GtValueList tmpValList = root.getAttr("children").getValueList();
				// getEmptyTbs edits root's own children list in place, so root now holds only the
				// clicked tablespace with an empty datafile list.
				tmpValList = getEmptyTbs(tmpValList, clickedTBSName);
			}
			Debug.println(7, this.name + ": The detailed information is as follows:");
			Debug.println(7, this.name + root.toString());
		}
		// All edits go to this copy; gtActionPerformed then applies it with
		// bTree.setTreeSelection.
		tmpSelectionRoot = root.makeCopy();
		Debug.println(7, this.name + ": " + selectedBrowseTableRowName + " will be added.");
		if (BrowseTableDataType.TBS == tableDataType) {
			Debug.println(7, this.name + ": Tablespace is displayed.");
			if (mark) {
				Debug.println(7, this.name + ": Add the selected tablespace.");
				if (!AddSelectedNodeIntoChildrenValList(tmpSelectionRoot, selectedObject.getAttr("children").getValueList(),
						selectedBrowseTableRowName)) {
					e.cancelEvent();
					return;
				}
			} else {
				Debug.println(7, this.name + ": Removed the selected tablespace.");
				if (null != tmpSelectionRoot)
					RemoveSelectedNodeFromChildrenValList(tmpSelectionRoot, selectedObject.getAttr("children").getValueList(),
							selectedBrowseTableRowName);
			}
		} else {
			Debug.println(7, this.name + ": Datafiles are currently displayed.");
			// Datafile rows need the tablespace from the last tree click; without one the table
			// change is ignored.
			if (clickedTBSName.isEmpty())
				return;
			GtValueList entireValList = FindChildrenValList(selectedObject.getAttr("children").getValueList(), clickedTBSName);
			GtValueList tmpSelectedValList = tmpSelectionRoot.getValueListForAttr("children");
			if (null == tmpSelectedValList) {
				Debug.println(2, this.name + ": Unable to obtain the selected children.");
				return;
			}
			GtAttrList tmpLayer2Root = FindAttrList(tmpSelectedValList, clickedTBSName);
			// The clicked tablespace is not yet selected, so a copy is taken from the full object
			// list. It is added only when the row is marked; unmarking a datafile of an unselected
			// tablespace changes nothing.
			if (null == tmpLayer2Root) {
				tmpLayer2Root = FindAttrList(selectedObject.getValueListForAttr("children"), clickedTBSName);
				if (null == tmpLayer2Root) {
					Debug.println(2, this.name + ": Unable to obtain the selected children.");
					return;
				}
				tmpLayer2Root = tmpLayer2Root.makeCopy();
				if (null == entireValList) {
					Debug.println(2, this.name + ": Unable to get the entire tablespaces.");
					return;
				}
				if (mark) {
					tmpLayer2Root.removeAttr("children");
					tmpLayer2Root.addAttr(new GtAttr("children", 9));

					if (!AddSelectedNodeIntoChildrenValList(tmpLayer2Root, entireValList, selectedBrowseTableRowName)) {
						e.cancelEvent();
						return;
					}
					tmpSelectedValList.add(new GtValue(tmpLayer2Root));

				}
				return;
			}

			if (null == entireValList) {
				Debug.println(2, this.name + ": Unable to get the entire datafile.");
				return;
			}
			if (mark) {
				Debug.println(7, this.name + ": Add the selected datafile.");
				if (!AddSelectedNodeIntoChildrenValList(tmpLayer2Root, entireValList, selectedBrowseTableRowName)) {
					e.cancelEvent();
					return;
				}
			} else {
				Debug.println(7, this.name + ": Remove the selected datafile.");
				RemoveSelectedNodeFromChildrenValList(tmpLayer2Root, entireValList, selectedBrowseTableRowName);
			}

		}

	}

	void updateBeginTime() {
		GtAttr attr = null;
		GtValue value = null;
		try {
			value = getWizard().getPanel().getValueForAttrInPanel(browseTimeLongName, browseTimeShortName);
			if (null == value)
				return;
			attr = value.getAttrListValue().getAttr("begin date");
			if (null == attr)
				return;
			// A missing field or begin date leaves longBeginTime unchanged.
			plugin.getConfig().longBeginTime = attr.getValueList().getFirstValue().getTimeValue();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void gtActionPerformed(GtActionEvent e) {
		super.gtActionPerformed(e);
		if (e.getName().contentEquals("sap_wiz.use_last_backup")) {
			if (e.getCommand().contentEquals("selectionChanged")) {
				plugin.getConfig().useLastBackup = e.getValueList().getFirstValue().getBooleanValue();
				if (!plugin.getConfig().useLastBackup)
					return;
				// Checking the box clears the begin time and queries the past for the newest
				// backup. The old time comes back if the query fails, and isValidatedSaved is
				// cleared only on success. Unchecking only records the flag.
				long tmpTime = plugin.getConfig().longBeginTime;
				plugin.getConfig().longBeginTime = 0;
				querydirection = QUERY_PREVIOUS_PAST;
				if (!reconcileObjects(e)) {
					plugin.getConfig().longBeginTime = tmpTime;
					return;
				}
				isValidatedSaved = false;
			}
		} else if (e.getName().contentEquals("sap_wiz.include partial backup")) {
			if (e.getCommand().contentEquals("selectionChanged")) {
				plugin.getConfig().includePartialBackup = e.getValueList().getFirstValue().getBooleanValue();
				isValidatedSaved = false;
			}
		} else if (e.getName().contentEquals("sap_wiz.include_failed_backup")) {
			if (e.getCommand().contentEquals("selectionChanged")) {
				plugin.getConfig().includeFailedBackup = e.getValueList().getFirstValue().getBooleanValue();
				isValidatedSaved = false;
			}
		} else if (e.getName().contentEquals("next browse")
				|| e.getName().contentEquals("previous browse")) {
			// The direction is set before the begin time is read from the field; both go into the
			// next query.
			if (e.getName().contentEquals("next browse"))
				querydirection = QUERY_NEXT_FUTURE;
			else
				querydirection = QUERY_PREVIOUS_PAST;
			updateBeginTime();
			reconcileObjects(e);
		} else if (e.getName().contentEquals(tableLongName)) {
			if (e.getCommand().contentEquals("dataChanged")) {
				isValidatedSaved = false;
				// The flag is held while the tree is set from the browse table, so a tree
				// selectionChanged event raised meanwhile does not rebuild the table (see the
				// tablespace_browser branch).
				flagBrowseTableClicked = true;
				updateTreeSelectionBasedonBrowseTable(e);
				bTree.setTreeSelection(tmpSelectionRoot);
				flagBrowseTableClicked = false;
				enableDisableNextButton();
			}
		} else if (e.getName().contentEquals("sap_wiz.tablespace_browser")) {
			if (e.getCommand().contentEquals("treePathChecked")) {
				GtAttr attr = (GtAttr) e.getData();
				if (null != attr) {
					populateBrowseTableRows(attr);
					isValidatedSaved = false;
				}
			} else if (e.getCommand().contentEquals("selectionChanged")) {
				GtAttr attr = (GtAttr) e.getData();
				if (null != attr && !flagBrowseTableClicked)
					populateBrowseTableRows(attr);
			}
		} else if (e.getName().contentEquals(selectedBackupTableLongName)) {
			if (e.getCommand().contentEquals("selectionChanged")) {
				// While the last backup is used, picking another row in the selected backup table
				// is cancelled.
				if (plugin.getConfig().useLastBackup) {
					e.cancelEvent();
				}
			}
		}
	}
}
