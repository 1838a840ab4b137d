/*
 * Lets the user change tablespace container paths before a restore, either one row at a time or by
 * moving every container under one directory to another. Rows come from the target's tablespace
 * list or, when editing a saved entry, from its DB2_TARGET_CONTAINER_PATH values. editTablespaces
 * holds what the table shows and alteredTablespaces the rows that were touched. preProcessPage
 * fills the table, processPage routes table, button and checkbox events, and postProcessPage
 * publishes both lists to the source config, where the review text and saveRecWizConf later read
 * them. Each row is an attribute list with ts_name, ts_type and container_path, written out as
 * name|type|path.
 */
package COM.ralvarex.remagents.db2ra.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.io.File;
import java.util.Enumeration;

//
// This class represents the 'Change Tablespace Container Paths' page for the
// Recover Wizard.
//
public class DB2ChgTablespaceContainerPathsPage extends DB2WizardRecPage {
	/**
	 * Mirrors the bulk-change checkbox; the Change button moves containers only while this is
	 * true.
	 */
	private boolean bulkChangeTsContainers = false;
	/**
	 * Rows shown in the ts_data table. It stays null until preProcessPage or getInitialWizardAttrs
	 * fills it, and all path edits are made on these row objects.
	 */
	private GtValueList editTablespaces = null;
	/**
	 * Rows whose path was changed or loaded from the saved entry. These are the same row objects as
	 * in editTablespaces, so later edits to a row show here too.
	 */
	private GtValueList alteredTablespaces = null;
	/**
	 * container_path value of the last selected row. handleContainerPathUpdate finds the row to
	 * change by matching this path, and does nothing while it is null.
	 */
	private GtValue selectedTableEntryPath = null;

	public DB2ChgTablespaceContainerPathsPage(DB2RecoverWizardPlugin wizardPlugin) {
		super(wizardPlugin);
		Debug.println(7,
				"DB2ChgTablespaceContainerPathsPage.DB2ChgTablespaceContainerPathsPage() is called.");
		// Created here, unlike editTablespaces, so add, isEmpty and addAll can run before the page
		// is ever shown.
		this.alteredTablespaces = new GtValueList();
	}

	public void pluginBeingUnloaded(boolean recoverWasStarted) {
		Debug.println(7,
				"DB2ChgTablespaceContainerPathsPage.pluginBeingUnloaded() is called.");
	}

	public boolean isPageValid() {
		Debug.println(7, "DB2ChgTablespaceContainerPathsPage.isPageValid() is called.");
		return true;
	}

	/**
	 * Only when editing a saved entry: rebuilds the rows from DB2_TARGET_CONTAINER_PATH. For
	 * example, "TS1|x|/db/c0,TS2|x|/db/c1" gives two rows. Always returns null.
	 */
	public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues) {
		Debug.println(7,
				"DB2ChgTablespaceContainerPathsPage.getInitialWizardAttrs() is called.");

		// In create mode there is no saved entry to read, so the rows come from preProcessPage
		// instead.
		if (interaction().isCreate() != true) {
			if ((wizardPlugin().getRapEntryUIConfig() == null) || (wizardPlugin().getRapEntryUIConfig().isEmpty())
					|| (wizardPlugin().getRapEntryUIConfig().getValues("DB2_TARGET_CONTAINER_PATH") == null))
				return null;

			this.editTablespaces = new GtValueList();
			try {
				// saveRecWizConf stores one value per row, so the values are joined with ',' and
				// split again to get a single list of rows.
				String entry = String.join(",", wizardPlugin().getRapEntryUIConfig().getValues("DB2_TARGET_CONTAINER_PATH"));
				// Entries look like name|type|path and are separated by ','
				String tableList[] = entry.split(",");
				for (String element : tableList) {
					// The bar is escaped because split takes a regular expression. A path that
					// itself holds '|' gives more than three parts and ends the parse.
					String table[] = element.split("\\|");
					// On this early return editTablespaces keeps the rows parsed so far, but they
					// are not handed to the source config or to alteredTablespaces.
					if (table.length != 3)
						return null;	// Some garbage in the RAP file. just
										// ignore and return and leave
										// screen empty

					// Add it into the data structure for screen
					GtAttrList aTablespace = new GtAttrList();
					aTablespace.addAttr(new GtAttr("ts_name", new GtValue(table[0])));
					aTablespace.addAttr(new GtAttr("ts_type", new GtValue(table[1])));
					aTablespace.addAttr(new GtAttr("container_path", new GtValue(table[2])));
					GtValue newTablespaceVal = new GtValue(aTablespace);
					editTablespaces.add(newTablespaceVal);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Set the same in Wizard for later use
			wizardPlugin().getRecConfig().getSource().setEditTablespaces(editTablespaces);
			// Loaded rows count as altered, so saveRecWizConf writes them back even if the user
			// changes nothing.
			alteredTablespaces.addAll(editTablespaces);
			return null;
		}

		return null;
	}

	public void preProcessPage(GtActionEvent e) {
		Debug.println(7, "DB2ChgTablespaceContainerPathsPage.preProcessPage() is called.");
		super.preProcessPage(e);

		// Without the target's tablespace list there is nothing to show or copy, and the table is
		// left unset.
		if (wizardPlugin().getRecConfig().getTarget().getTablespaces() == null)
			return;

		// On the first visit when editing, the saved entry is tried first. If the list is still
		// null after that, or in create mode on every visit, the rows are rebuilt from the
		// target's list with makeCopy, replacing whatever was shown before.
		if (editTablespaces == null)
			getInitialWizardAttrs(interaction().getRecoverInitialValues());
		// Refresh the list when creating or if it hasn't been
		// initialized yet
		if ((editTablespaces == null) || (interaction().isCreate() == true))
			editTablespaces = wizardPlugin().getRecConfig().getTarget().getTablespaces().makeCopy(null);
		getWizard().getPanel().setValueListForAttrInPanel("db2_wiz_rec.ts_data", editTablespaces);

		// Set everything to disable so that the user won't
		// be confused with which button fires change container
		// path event..
		getWizard().getPanel().setFlagForAttrInPanel("db2_wiz_rec.ts_change_container_dir", "single_checkboxes",
				false);
		// The bulk checkbox starts cleared and its from/to fields disabled; processPage enables
		// them only when the checkbox event reports true.
		Utils.enableDisableComponent(getWizard(), "db2_wiz_rec.ts_container_from_dir", false);
		Utils.enableDisableComponent(getWizard(), "db2_wiz_rec.ts_container_to_dir", false);

		validatePage();
	}

	public void pluginLoaded(boolean firstTimeCall) {
		Debug.println(7, "DB2ChgTablespaceContainerPathsPage.pluginLoaded() is called.");
	}

	public boolean processPage(GtActionEvent e) {
		Debug.println(7, "DB2ChgTablespaceContainerPathsPage.processPage() is called.");

		// Table events return at once, so the button and checkbox branches below never see them.
		if (e.isName("db2_wiz_rec.ts_data")) {
			// Paths table
			if (e.isCommand("dataChanged")) {
				// Cell edit
				if (editTablespaces != null) {
					getWizard().getPanel().setValueListForAttrInPanel("db2_wiz_rec.ts_data", editTablespaces);

				}
			}
			if (e.isCommand("selectionChanged")) {
				// Selection has changed
				handleTablespaceEntrySelection();
			}
			return true;
		}
		if (e.isName("db2_wiz_rec.ts_container_update")) {
			// A failed check shows a dialog and leaves the rows as they were; the table is
			// refreshed either way.
			handleContainerPathUpdate();
			getWizard().getPanel().setValueListForAttrInPanel("db2_wiz_rec.ts_data", editTablespaces);

		} else if (e.isName("db2_wiz_rec.ts_container_cancel")) {
			// Cancel drops every change, including rows loaded from the saved entry, by rebuilding
			// the rows from the target's list and emptying alteredTablespaces.
			this.editTablespaces = wizardPlugin().getRecConfig().getTarget().getTablespaces().makeCopy(null);
			this.alteredTablespaces = new GtValueList();
			getWizard().getPanel().setValueListForAttrInPanel("db2_wiz_rec.ts_data", editTablespaces);
		} else if (e.isName("db2_wiz_rec.ts_container_change")) {
			// The Change button does nothing unless the bulk checkbox is ticked.
			if (bulkChangeTsContainers) {
				// Clicked the Change button.
				handleMassMoveContainers();
				getWizard().getPanel().setValueListForAttrInPanel("db2_wiz_rec.ts_data", editTablespaces);
			}
		} else if (e.isName("db2_wiz_rec.ts_change_container_dir")) {
			// checkbox
			if (e.getData() instanceof Boolean) {
				bulkChangeTsContainers = ((Boolean) e.getData()).booleanValue();
				if (bulkChangeTsContainers == true) {
					Utils.enableDisableComponent(getWizard(), "db2_wiz_rec.ts_container_change",
							true);
					Utils.enableDisableComponent(getWizard(),
							"db2_wiz_rec.ts_container_from_dir", true);
					Utils.enableDisableComponent(getWizard(),
							"db2_wiz_rec.ts_container_to_dir", true);
					// Prefills both directory fields with the first row's parent directory, e.g.
					// /db/ts for /db/ts/c0.
					setDefaultDirectory();

				} else {
					// Disable
					Utils.enableDisableComponent(getWizard(), "db2_wiz_rec.ts_container_change",
							false);
					// reset the text fields if the user accidentally filled in
					// the text
					Utils.updateValue(getWizard(), "db2_wiz_rec.ts_container_from_dir",
							new GtValue(""));
					Utils.updateValue(getWizard(), "db2_wiz_rec.ts_container_to_dir",
							new GtValue(""));
					// disable the text so that user doesn't get fooled
					Utils.enableDisableComponent(getWizard(),
							"db2_wiz_rec.ts_container_from_dir", false);
					Utils.enableDisableComponent(getWizard(), "db2_wiz_rec.ts_container_to_dir",
							false);
				}

			}
		}

		return true;
	}

	public boolean postProcessPage(GtActionEvent e) {
		Debug.println(7, "DB2ChgTablespaceContainerPathsPage.postProcessPage() is called.");

		Debug.println(7, e.toString());

		// These calls must run before saveRecWizConf and getRecoverReviewContents, which read the
		// rows from the source config rather than from this page's fields.
		wizardPlugin().getRecConfig().getSource().setEditTablespaces(editTablespaces);
		wizardPlugin().getRecConfig().getSource().setAlteredTablespaces(alteredTablespaces);
		return true;
	}

	public String getRecoverReviewContents() {
		Debug.println(7,
				"DB2ChgTablespaceContainerPathsPage.getRecoverReviewContents() is called.");
		// Returns null, adding nothing to the review, when no row was changed or loaded.
		GtValueList altered = wizardPlugin().getRecConfig().getSource().getAlteredTablespaces();
		if ((altered == null) || (altered.isEmpty() == true))
			return null;
		// DB2NSMSpecifyRestoreOptPage.getRecoverReviewContents replaces restoreActionsReview with
		// a new builder, so this action keeps its place only if that page's review is built first.
		wizardPlugin().getRecConfig().restoreActionsReview.append("DB2RESTORE_STORDEF_NOINTERRUPT");
		wizardPlugin().getRecConfig().restoreActionsReview.append(" ");
		GtValueList edited = wizardPlugin().getRecConfig().getSource().getEditTablespaces();
		StringBuilder changedTs = new StringBuilder();
		// Every row goes into the review, not just the altered ones, joined by single spaces: two
		// rows give "TS1|x|/a/c0 TS2|x|/b/c1".
		for (int i = 0; i < edited.size(); i++) {
			String name = edited.elementAt(i).getAttrListValue()
					.getValueListForAttr("ts_name").firstElement()
							.toString();
			changedTs.append(name);
			changedTs.append("|");
			String containerType = edited.elementAt(i).getAttrListValue()
					.getValueListForAttr("ts_type").firstElement()
							.toString();
			changedTs.append(containerType);
			changedTs.append("|");
			String newPath = edited.elementAt(i).getAttrListValue()
					.getValueListForAttr("container_path")
					.firstElement().toString();
			changedTs.append(newPath);
			if (i < (edited.size() - 1)) {
				changedTs.append(" ");
			}
		}

		StringBuffer reviewContent = new StringBuffer();
		addReviewItem(reviewContent, "DB2_ALTERNATIVE_RECOVERY", "false");
		addReviewItem(reviewContent, "DB2_TARGET_CONTAINER_PATH", changedTs.toString());

		return reviewContent.toString();
	}

	public GtAttrList getWizardDataAttrs(boolean forReviewList) {
		Debug.println(7,
				"DB2ChgTablespaceContainerPathsPage.getWizardDataAttrs() is called.");

		return null;
	}

	public GtValueList getRecoverContents() {
		Debug.println(7,
				"DB2ChgTablespaceContainerPathsPage.getRecoverContents() is called.");

		// Hands out the live list, so later changes on this page show through it.
		return alteredTablespaces;
	}

	/**
	 * Writes nothing unless some path changed or was loaded from the saved entry. Otherwise it adds
	 * one DB2_TARGET_CONTAINER_PATH value per row, e.g. "TS1|x|/a/c0".
	 */
	public void saveRecWizConf() {
		Debug.println(7,
				"DB2ChgTablespaceContainerPathsPage.saveRecWizConf() is called.");

		// The check uses this page's own list, but the rows written come from the source config
		// set in postProcessPage.
		if (alteredTablespaces.isEmpty() == true)
			return;

		wizardPlugin().getRapEntryUIConfig().addValue("DB2_ALTERNATIVE_RECOVERY", "false");
		wizardPlugin().getRapEntryUIConfig().addValue("DB2_ACTION",
				"DB2RESTORE_STORDEF_NOINTERRUPT");
		GtValueList edited = wizardPlugin().getRecConfig().getSource().getEditTablespaces();
		// Unlike the review text, each row becomes its own value; getInitialWizardAttrs joins them
		// with ',' when the entry is reopened.
		Enumeration<GtValue> enu = edited.elements();
		while (enu.hasMoreElements()) {
			StringBuilder tables = new StringBuilder("");
			GtValue val = enu.nextElement();
			String tsName = val.getAttrListValue()
					.getValueListForAttr("ts_name").firstElement()
							.toString();
			tables.append(tsName);
			tables.append("|");
			String tsContainerType = val.getAttrListValue()
					.getValueListForAttr("ts_type").firstElement()
							.toString();
			tables.append(tsContainerType);
			tables.append("|");
			String newPath = val.getAttrListValue()
					.getValueListForAttr("container_path")
					.firstElement().toString();
			tables.append(newPath);
			wizardPlugin().getRapEntryUIConfig().addValue("DB2_TARGET_CONTAINER_PATH",
					tables.toString());
		}
	}

	public void resetPage() {
	}

	/** Local Private Methods **/
	private void setNewLocGui(GtValue path) {
		Utils.updateValue(getWizard(), "db2_wiz_rec.ts_container_loc", path);
	}

	private GtValue getNewLocGui() {
		GtValue val = getPanel().getValueForAttrInPanel("db2_wiz_rec.ts_container_loc",
				"ts_container_loc");
		return val;
	}

	private boolean handleTablespaceEntrySelection() {
		GtValue selection = getWizard().getPanel().getSelectedTableValueForAttrInPanel(
				"db2_wiz_rec.ts_data",
				"ts_data",
				"container_path");
		// With no selection the previous path is kept, so a later update still targets the last
		// selected row.
		if (selection == null)
			return false;
		selectedTableEntryPath = selection;
		// Copies the selected path into the location field for the user to edit.
		setNewLocGui(selectedTableEntryPath);
		return true;
	}

	private void handleContainerPathUpdate() {
		GtValue newPathVal;

		// Nothing happens until a row has been selected.
		if (selectedTableEntryPath == null)
			return;

		newPathVal = getNewLocGui();
		if (newPathVal == null)
			return;

		String newPath = newPathVal.getStringValue();

		// Validate the new pathname
		if (validatePathname(newPath) != true) {
			Object[] objs = { newPath };
			GwtDialog.messageDialog(interaction().getServiceProvider(),
					GstMessageFormat.format(I18N.JI18N(138244, "Target pathname '{0}' does not exist."), objs));
			return;
		}

		// Update and add this "change" into a special list
		int curPosInTable = locatePathInTable(selectedTableEntryPath);
		if (curPosInTable == -1)
			return;

		// Make sure that we don't use the same pathname if the table already
		// existed with the entry

		int checkTableForDupes = locatePathInTableSkippingIdx(newPathVal, curPosInTable);
		if (checkTableForDupes == -1) {
			editTablespaces.elementAt(curPosInTable).getAttrListValue()
					.getValueListForAttr("container_path")
					.firstElement().setStringValue(newPath);

			// The row object itself is added, so saveRecWizConf and the review see its new path.
			alteredTablespaces.add(editTablespaces.elementAt(curPosInTable));

		} else {
			// Duplicates... show error message
			String existingTsName = editTablespaces.elementAt(checkTableForDupes)
					.getAttrListValue()
					.getValueListForAttr("ts_name").firstElement()
							.toString();
			Object[] objs = { newPath, existingTsName };
			GwtDialog.messageDialog(interaction().getServiceProvider(),
					GstMessageFormat.format(I18N.JI18N(138245, "Pathname '{0}' already exists for tablespace '{1}'."),
							objs));
		}
	}

	private void setDefaultDirectory() {
		// Use the directory of the first entry as the default from/to
		// directory.

		GtValue rowVal = editTablespaces.firstElement();
		String pathname = rowVal.getAttrListValue()
				.getValueListForAttr("container_path").firstElement()
						.toString();
		if ((pathname == null) || (pathname.isEmpty() == true))
			return;
		File fPath = new File(pathname);
		String dir = fPath.getParent();
		// A bare file name has no parent, and then the fields keep their current text.
		if ((dir == null) || (dir.isEmpty() == true))
			return;
		Utils.updateValue(getWizard(), "db2_wiz_rec.ts_container_from_dir", new GtValue(dir));
		Utils.updateValue(getWizard(), "db2_wiz_rec.ts_container_to_dir", new GtValue(dir));
	}

	/**
	 * True when the path has a parent directory that exists and a non-empty last part. /db/new/c0
	 * passes only if /db/new exists; c0 alone fails because it has no parent.
	 */
	private boolean validatePathname(String pathname) {
		File fPath = new File(pathname);
		File f = fPath.getParentFile();
		if (f == null)
			return false; // No parent directory
		if (f.exists() != true)
			return false; // Directory containing the file does not exist
		if ((fPath.getName() == null) || (fPath.getName().isEmpty() == true))
			return false; // No file name
		return true;
	}

	private void handleMassMoveContainers() {
		GtValue srcVal = Utils.getValue(getWizard(), "db2_wiz_rec.ts_container_from_dir");
		GtValue dstVal = Utils.getValue(getWizard(), "db2_wiz_rec.ts_container_to_dir");

		String srcDir = srcVal.getStringValue();
		// On Windows both sides are uppercased, so the prefix test ignores case.
		if (wizardPlugin().isWindows() == true)
			srcDir = srcDir.toUpperCase();
		String dstDir = dstVal.getStringValue();
		// The source length also marks where the rest of each path is cut from, so the rest keeps
		// its original case.
		int srcLen = srcDir.length();

		for (int i = 0; i < editTablespaces.size(); i++) {
			String tsPathname = editTablespaces.elementAt(i).getAttrListValue()
					.getValueListForAttr("container_path")
					.firstElement().toString();

			File fPath = new File(tsPathname);
			File dir = fPath.getParentFile();
			if (dir == null)
				continue;
			String tsDir = dir.toString();

			// A directory shorter than the source cannot lie under it.
			if (tsDir.length() < srcLen)
				continue; // can't be a parent

			if (wizardPlugin().isWindows() == true)
				tsDir = tsDir.toUpperCase();
			// The separator test stops /db/a from matching /db/ab. Example: moving /db/old to
			// /db/new, /db/old/sub/c0 has directory /db/old/sub, the character after the
			// seven-character prefix is '/', and the row becomes /db/new/sub/c0.
			if ((tsDir.startsWith(srcDir) == true) && ((tsDir.length() == srcLen) || srcDir.endsWith(File.separator)
					|| (tsDir.charAt(srcLen) == File.separatorChar))) {
				// Need to modify...
				String newTsPathname = dstDir + tsPathname.substring(srcLen);

				// Validate new path
				if (validatePathname(newTsPathname) != true) {
					// Show error message
					Object[] objs = { newTsPathname };
					GwtDialog.messageDialog(interaction().getServiceProvider(),
							GstMessageFormat.format(I18N.JI18N(138244, "Target pathname '{0}' does not exist."),
									objs));
					// Stops at the first invalid target; rows moved before it keep their new
					// paths.
					return;
				}

				editTablespaces.elementAt(i).getAttrListValue()
						.getValueListForAttr("container_path")
						.firstElement().setStringValue(newTsPathname);

				// Removing first keeps each moved row in the list only once, placed at the end.
				alteredTablespaces.remove(editTablespaces.elementAt(i));
				alteredTablespaces.add(editTablespaces.elementAt(i));
			}
		}
	}

	/**
	 * Returns the index of the first row, other than idxToSkip, whose path equals pathToFind
	 * ignoring case, or -1 if none does.
	 */
	private int locatePathInTableSkippingIdx(GtValue pathToFind, int idxToSkip) {
		int idx = -1;
		for (int i = 0; i < editTablespaces.size(); i++) {
			if (i == idxToSkip)
				continue;
			GtValue valPath = editTablespaces.elementAt(i).getAttrListValue()
					.getValueListForAttr("container_path")
					.firstElement();
			if (valPath.getStringValue().equalsIgnoreCase(pathToFind.getStringValue()) == true) {
				idx = i;
				break;
			}
		}
		return idx;
	}

	private int locatePathInTable(GtValue pathToFind) {
		// -1 matches no index, so every row is searched.
		return locatePathInTableSkippingIdx(pathToFind, -1);
	}
}
