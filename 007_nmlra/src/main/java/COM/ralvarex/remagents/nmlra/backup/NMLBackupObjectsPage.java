/*
 * Lets the user choose what the backup covers: the whole data directory, individual files picked
 * in a BackupSetTree, or logs only. updatePage loads the saved choice from
 * NMLPlugin.LotusBkConfigEntry into the radio pane and checkboxes, sets the extension filter and
 * rebuilds the tree when needed. gtActionPerformed reacts to checkbox and radio changes, and
 * processUserInput validates the choice and writes it back to the same entry when the user leaves
 * the page. listSelectedObjects and listVisibilityObjects supply the tree's preselection and the
 * directory contents, filtered by allowedExtensions. refreshTree does nothing until updatePage has
 * set hasBeenUpdated.
 */
package COM.ralvarex.remagents.nmlra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.remagents.common.BackupSetTree;
import COM.ralvarex.remagents.common.CommonWizardConfigApi;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nmlra.common.NMLPluginConstants;
import COM.ralvarex.remagents.nmlra.common.NMLUtils;
import COM.ralvarex.util.Debug;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class NMLBackupObjectsPage extends NMLPluginPage implements CommonWizardConfigApi {
	/**
	 * Replaced by every refreshTree call. updatePage sets it to null so that the tree is rebuilt
	 * further down in the same call.
	 */
	BackupSetTree bTree;
	/**
	 * Stays null until getDominoExtensionsFromRA gets a reply, so a failed request leaves it null.
	 */
	String[] dominoExtension; // Array of the Domino Extenstion
	/**
	 * Passed to NMLPlugin.listDirectory as the filter. A single "*" admits every file, and
	 * updatePage replaces null with the dominoExtension list before building the tree.
	 */
	String[] allowedExtensions; // Array of the allowed extensions
	/**
	 * Written by listVisibilityObjects(null) when the tree asks for its root. updatePage compares
	 * it with the configured data directory to decide whether the tree is stale.
	 */
	String currentDataPath = "";
	/**
	 * Set when the user toggles the all-files checkbox and cleared when the choice is reloaded
	 * from the config entry. While set, listSelectedObjects returns an empty list, so a rebuilt
	 * tree starts with no saved selection.
	 */
	boolean didUserChangedFilteration = false;

	public NMLBackupObjectsPage(NMLConfigWizardPlugin myWiz, String pName, String pTitle, int LWizIndex) {
		super(myWiz, pName, pTitle, LWizIndex);
		Debug.println(1, "NMLBackupObjectsPage.NMLBackupObjectsPage(): is called");
	}

	public boolean gtNextPerformed(GtActionEvent evt) {
		Debug.println(1, "NMLBackupObjectsPage.gtNextPerformed(): is called");
		return processUserInput(evt);
	}

	public boolean gtBackPerformed(GtActionEvent evt) {
		Debug.println(1, "NMLBackupObjectsPage.gtBackPerformed(): is called");
		// On the furthest page, going back skips validation, so an incomplete choice does not
		// block the user from leaving.
		if (NMLPlugin.isFurthestPage(this))
			return true;
		return processUserInput(evt);
	}

	public boolean gtHyperLinkPerformed(GtActionEvent evt) {
		Debug.println(1, "NMLBackupObjectsPage.gtHyperLinkPerformed(): is called");
		// The page is refreshed before validation so that the selection check sees the current
		// radio value and tree.
		updatePage(evt);
		// When creating a new config, a hyperlink jump from the furthest page is let through
		// without validation.
		if (NMLPlugin.isFurthestPage(this) && NMLPlugin.interaction.isCreate())
			return true;
		return processUserInput(evt);
	}

	/**
	 * Called by the GTPanel whenever a value is modified
	 */
	public void gtActionPerformed(GtActionEvent evt) {
		Debug.println(1, "NMLBackupObjectsPage.gtActionPerformed(): is called");
		if (evt.getName().equalsIgnoreCase("lotus_wiz.backup_browser")) { 
			bTree.processBackupSetTree(evt);
			Debug.println(1, "NMLBackupObjectsPage.gtActionPerformed(): event is sent to BackupSetTree: " + evt.getName());
		}
		else if (evt.getName().equalsIgnoreCase("lotus_wiz.backup_indv_files")) {
			// When checked, every extension is shown; otherwise the list is restricted to the
			// dominoExtension list, which is fetched from the remote agent only the first time it
			// is needed.
			if (RemoteAgentWizard.getValueForAttr(NMLPlugin.interaction.getWizard(),
					"lotus_wiz.backup_indv_files", "backup_indv_files").getBooleanValue()) {
				allowedExtensions = new String[1];
				allowedExtensions[0] = "*";
				refreshTree();
				Debug.println(1, "NMLBackupObjectsPage.gtActionPerformed(): All extensions are allowed "
						+ evt.getName());
			} else {
				if (dominoExtension == null)
					getDominoExtensionsFromRA();
				allowedExtensions = dominoExtension;
				refreshTree();
				Debug.println(1,
				"NMLBackupObjectsPage.gtActionPerformed(): Only Domino extensions are allowed "
				+ evt.getName());
			}

			// Rebuilding the tree drops the old selection, so the Next state is checked again.
			verifybTreeSelection();

			didUserChangedFilteration = true;
		}
		else if (evt.getName().equalsIgnoreCase("lotus_wiz.backup_type_radio_pane")) {
			verifybTreeSelection();
			return;
		}
	}

	public void updatePage(GtActionEvent evt) {
		Debug.println(1, "NMLBackupObjectsPage.updatePage(): is called.");

		String dataPath = NMLPlugin.LotusBkConfigEntry.getFirstValue("NSR_LOTUS_DATA_DIR");
		// Skips the reload when the page was already filled and the data directory is unchanged,
		// ignoring case. A new data directory forces a full reload.
		if (hasBeenUpdated && currentDataPath.equalsIgnoreCase(dataPath))
			return;
		String value;
		// The saved choice is read only when editing, or when a configuration file supplied the
		// values. A fresh create keeps the page defaults.
		if (!NMLPlugin.interaction.isCreate() || NMLPlugin.configurationFileUsed) {
			// Precedence: NSR_BACKUP_LOTUS_DIR selects data-directory mode, otherwise
			// NSR_BACKUP_PATHS selects individual files. With neither set, logs-only is chosen
			// unless a DAOS base directory is configured, in which case only a message is shown.
			if ((value = NMLPlugin.LotusBkConfigEntry.getFirstValue("NSR_BACKUP_LOTUS_DIR")) != null) {
				// This is the case when the following attribute was set
				Utils.updateValuesForRadioPane(wizard, "lotus_wiz.backup_type_radio_pane",	NMLPluginConstants.LOTUS_WIZ_BACKUP_DATA_DIR);

				if ((value = NMLPlugin.LotusBkConfigEntry.getFirstValue("NSR_BACKUP_ALL_EXTENSIONS")) != null
						&& value.equalsIgnoreCase("true")) {
					Utils.updateValue(wizard,
							"lotus_wiz.backup_all_data_dir",
							new GtValue(true));
					allowedExtensions = new String[1];
					allowedExtensions[0] = "*";
				} else {
					Utils.updateValue(wizard,
							"lotus_wiz.backup_all_data_dir",
							new GtValue(false));
					// null here makes the code below load the dominoExtension list before the tree
					// is rebuilt.
					allowedExtensions = null;
				}
				didUserChangedFilteration = false;
			} else if ((value = NMLPlugin.LotusBkConfigEntry.getFirstValue("NSR_BACKUP_PATHS")) != null) {

				Utils.updateValuesForRadioPane(wizard,
						"lotus_wiz.backup_type_radio_pane",	NMLPluginConstants.LOTUS_WIZ_BACKUP_IND_FILES);

				if ((value = NMLPlugin.LotusBkConfigEntry.getFirstValue("NSR_BACKUP_ALL_EXTENSIONS")) != null
						&& value.equalsIgnoreCase("true")) {
					Utils.updateValue(wizard,
							"lotus_wiz.backup_indv_files",
							new GtValue(true));
					allowedExtensions = new String[1];
					allowedExtensions[0] = "*";
				} else {
					Utils.updateValue(wizard,
							"lotus_wiz.backup_indv_files",
							new GtValue(false));
					allowedExtensions = null;
				}
				didUserChangedFilteration = false;
			} // else neither attribute is set
			else if (NMLPlugin.DAOSBkConfigEntry.getFirstValue(
					"NSR_DAOS_BASE_DIR") == null) {
			Utils.updateValuesForRadioPane(wizard,
					"lotus_wiz.backup_type_radio_pane", 
					NMLPluginConstants.LOTUS_WIZ_BACKUP_LOGS_ONLY);
			} else 
			  GwtDialog.messageDialog(NMLPlugin.interaction.getServiceProvider(),
					NMLPluginConstants.LOTUS_WIZ_NULL_BACKUP_PATHS_DAOS_MUTEX);
			// Forces a rebuild below, because the radio and filter may have changed.
			bTree = null;
		}
		// Must be set before refreshTree, which returns without building while it is false.
		hasBeenUpdated = true;
		// The tree is rebuilt when there is none, or when the data directory no longer matches the
		// root the tree last reported through listVisibilityObjects.
		if (bTree == null || 
				(currentDataPath != null && !currentDataPath.equalsIgnoreCase(dataPath)) ||
				!hasBeenUpdated) {
			// Unlike gtActionPerformed, this asks the remote agent again on each rebuild instead
			// of reusing a cached list.
			if (allowedExtensions == null) {
				getDominoExtensionsFromRA();
				allowedExtensions = dominoExtension;
			}
			refreshTree();
		}
		verifybTreeSelection();
	}

	/**
	 * Data-directory mode always passes and enables Next. Logs-only passes only when no
	 * NSR_DAOS_BASE_DIR is set, otherwise it shows the DAOS error. Individual-file mode defers to
	 * the tree and fails if there is no tree.
	 */
	private  boolean  verifybTreeSelection() {
		if(RemoteAgentWizard.getValueForAttr(
				NMLPlugin.interaction.getWizard(),
					 "lotus_wiz.backup_type_radio_pane",
				"backup_type_radio_pane").toString()
				.equalsIgnoreCase(
						NMLPluginConstants.LOTUS_WIZ_BACKUP_DATA_DIR)) {
					enableNext();
					return true;
				} else if(RemoteAgentWizard.getValueForAttr(
						NMLPlugin.interaction.getWizard(), "lotus_wiz.backup_type_radio_pane",
						"backup_type_radio_pane").toString()
						.equalsIgnoreCase(
								NMLPluginConstants.LOTUS_WIZ_BACKUP_LOGS_ONLY)) {
			if (NMLPlugin.DAOSBkConfigEntry.getFirstValue(
					"NSR_DAOS_BASE_DIR") == null) {
				enableNext();
				return true;
			} else {
				GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(),
						new Exception(NMLPluginConstants.LOTUS_WIZ_DAOS_LOGSONLY_MUTEX));
				return false;
			}
		} else { 
			return (bTree != null ? bTree.verifySelectionAndReturnResult(): false);
		}
	}

	/**
	 * @return true if the validation was successful
	 */
	protected boolean processUserInput(GtActionEvent arg) {
		Debug.println(1, "NMLBackupObjectsPage.processUserInput(): is called.");
		if (!verifybTreeSelection()) {
			GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(),
					new Exception(NMLPluginConstants.LOTUS_WIZ_NO_OBJECTS_ARE_SELECTED));
			arg.cancelEvent();
			return false;
		}
		String radioButtonChoice = RemoteAgentWizard.getValueForAttr(NMLPlugin.interaction.getWizard(), 
				"lotus_wiz.backup_type_radio_pane",
				"backup_type_radio_pane").toString();

		boolean checkBoxAllDataDir = false;
		GtValue checkBoxAllDataDirValue = RemoteAgentWizard.getValueForAttr(NMLPlugin.interaction.getWizard(), 
				"lotus_wiz.backup_all_data_dir",	"backup_all_data_dir");
		// A missing checkbox value counts as unchecked.
		if(checkBoxAllDataDirValue != null)
			checkBoxAllDataDir = checkBoxAllDataDirValue.getBooleanValue();

		boolean checkIndividualSomeFiles = false;
		GtValue checkIndividualSomeFilesValue = RemoteAgentWizard.getValueForAttr(
				NMLPlugin.interaction.getWizard(), 
				"lotus_wiz.backup_indv_files",	"backup_indv_files");
		if(checkIndividualSomeFilesValue != null)
			checkIndividualSomeFiles = checkIndividualSomeFilesValue.getBooleanValue();

		// Example: data-directory mode with the all-files checkbox checked leaves
		// NSR_BACKUP_LOTUS_DIR=TRUE and NSR_BACKUP_ALL_EXTENSIONS=TRUE, with no NSR_BACKUP_PATHS.
		if(radioButtonChoice.equalsIgnoreCase(NMLPluginConstants.LOTUS_WIZ_BACKUP_DATA_DIR)){
			NMLPlugin.LotusBkConfigEntry.remove(
					"NSR_BACKUP_PATHS");
			NMLPlugin.LotusBkConfigEntry.remove(
					"NSR_BACKUP_ALL_EXTENSIONS");

			NMLPlugin.LotusBkConfigEntry.setValue(
					"NSR_BACKUP_LOTUS_DIR", "TRUE");
			if(checkBoxAllDataDir)
				NMLPlugin.LotusBkConfigEntry.setValue(
						"NSR_BACKUP_ALL_EXTENSIONS", "TRUE");
			else NMLPlugin.LotusBkConfigEntry.remove("NSR_BACKUP_ALL_EXTENSIONS");
		} else if(radioButtonChoice.equalsIgnoreCase(NMLPluginConstants.LOTUS_WIZ_BACKUP_IND_FILES)) {
			NMLPlugin.LotusBkConfigEntry.remove("NSR_BACKUP_ALL_EXTENSIONS");
			NMLPlugin.LotusBkConfigEntry.remove("NSR_BACKUP_LOTUS_DIR");
			// Old paths are cleared first so that only the tree's current selection is written,
			// joined with NMLPlugin.pathSep.
			NMLPlugin.LotusBkConfigEntry.remove("NSR_BACKUP_PATHS");
			NMLUtils.addPathsRapValEntry("NSR_BACKUP_PATHS", NMLPlugin.LotusBkConfigEntry, bTree, NMLPlugin.pathSep);
	
			if(checkIndividualSomeFiles)
				NMLPlugin.LotusBkConfigEntry.setValue(
						"NSR_BACKUP_ALL_EXTENSIONS", "TRUE");
			else NMLPlugin.LotusBkConfigEntry.remove("NSR_BACKUP_ALL_EXTENSIONS");
		} else  {
			NMLPlugin.LotusBkConfigEntry.remove(
					"NSR_BACKUP_PATHS");
			NMLPlugin.LotusBkConfigEntry.remove(
					"NSR_BACKUP_ALL_EXTENSIONS");
			NMLPlugin.LotusBkConfigEntry.remove(
					"NSR_BACKUP_LOTUS_DIR");
		}
		return true;
	}

	/**
	 * Rebuilds the backup set tree
	 */
	private void refreshTree() {
		Debug.println(1, "NMLBackupObjectsPage.refreshTree(): is called.");
		if (!hasBeenUpdated)
			return;
		// The third argument is true only when creating without a configuration file, the same
		// case in which listSelectedObjects offers no saved selection.
		bTree = new BackupSetTree(this, true, (NMLPlugin.interaction.isCreate() && !NMLPlugin.configurationFileUsed), "lotus_wiz.backup_browser", NMLPlugin.interaction);
		Object dummy = new Object();
		// Drives the new tree once with an event built on a placeholder object and empty strings.
		bTree.processBackupSetTree(new GtActionEvent(dummy, "", "", dummy));
		Debug.println(1, "NMLBackupObjectsPage.refreshTree(): The BackupSet tree is refreshed.");
	}

	/**
	 * send message to the RA to ask for the Domino extensions
	 */
	private void getDominoExtensionsFromRA() {
		Debug.println(1, "NMLBackupObjectsPage.getDominoExtensionsFromRA(): is called");
		GtObjectList res = null;
		GtObject query = new GtObject();

		Vector<String> types = new Vector<String>();
		int extensionsCount = 0;
		query.addAttr(new GtAttr("message type", new GtValue(
				"get domino extensions")));
		types.addElement("get domino extensions");
		try {
			// Only the first object of the reply is read below. On failure the method returns and
			// leaves dominoExtension as it was.
			res = NMLPlugin.interaction.sendRemoteAgentMessage(query, types);
		} catch (Exception e) {
			e.printStackTrace();
			Debug.println(1,"NMLBackupObjectsPage.getDominoExtensionsFromRA():Exception raised: " + e.getMessage());
			return;
		}
		
		// Two passes: count the attributes named extension_name, size the array, then copy the
		// first value of each. Example: the attributes extension_name "nsf", other, extension_name
		// "ntf" give a count of 2 and the array ["nsf", "ntf"].
		for (int i = 0; i < res.firstElement().getAttrList().size(); i++)
			if (res.firstElement().getAttrList().get(i).getName().equalsIgnoreCase("extension_name"))
				extensionsCount++;
		
			Debug.println(1,"NMLBackupObjectsPage.getDominoExtensionsFromRA(): The number of Domino extension received is:" + extensionsCount);
		
		dominoExtension = new String[extensionsCount];
		
		extensionsCount = 0;
		for (int i = 0; i < res.firstElement().getAttrList().size(); i++)
			if ((res.firstElement().getAttrList().get(i).getName())
					.equalsIgnoreCase("extension_name")) {
					dominoExtension[extensionsCount++] = (res.firstElement().getAttrList().get(i).getValueList().firstElement().getStringValue());
			}
	}

	/**
	 * The defined objects by the user in the configfuration file plus the
	 * direcotry itself
	 */
	public GtValueList listSelectedObjects() {
		// When creating without a configuration file, there is no saved selection to restore.
		if(NMLPlugin.interaction.isCreate() && !NMLPlugin.configurationFileUsed) {
			return new GtValueList();
		}
		
		if (didUserChangedFilteration)
			return new GtValueList();

		GtAttrList selectionTree = new GtAttrList();
		String dataDirectory = NMLPlugin.LotusBkConfigEntry.getFirstValue("NSR_LOTUS_DATA_DIR");
		StringTokenizer tokens = null;
		GtAttrList currentNode = null;
		GtAttrList tempNode = null;
		selectionTree.add(new GtAttr("name",	new GtValue(dataDirectory)));
		selectionTree.add(new GtAttr("object_type", new GtValue("dir")));

		// With no NSR_BACKUP_PATHS the answer is null, not an empty list, even though the root was
		// built above.
		if(NMLPlugin.LotusBkConfigEntry.getValues("NSR_BACKUP_PATHS") == null)
			return null;

		for (Iterator pathsIter = NMLPlugin.LotusBkConfigEntry.getValues("NSR_BACKUP_PATHS").iterator(); pathsIter.hasNext(); ) {
			currentNode = selectionTree;
			String currentPath = pathsIter.next().toString();
			// Each path is assumed to start with the data directory; that prefix is cut off by
			// length. Example: with data directory C:\data and separator \, the path
			// C:\data\mail\a.nsf yields the tokens mail and a.nsf.
			tokens = new StringTokenizer(currentPath.substring(dataDirectory.length(), currentPath.length()), String.valueOf(NMLPlugin.pathSep));
			while (tokens.hasMoreTokens()) {
				String nodeName = tokens.nextElement().toString();
				// Existing children are reused, so paths with a shared prefix merge into one
				// branch. A new node is "dir" unless it is the last token, which is "file".
				if((tempNode = NMLUtils.getChild(currentNode, nodeName)) != null)
					currentNode = tempNode;
				else {
					String nodeType = tokens.hasMoreTokens()?"dir":"file";
					currentNode = NMLUtils.addAChild(currentNode, nodeName, nodeType);
				}
			}
		}
		
		GtValueList result = new GtValueList();
		result.add(new GtValue(selectionTree));
		return result;
	}

	/**
	 * The data directory root when pathComponents is null, otherwise the
	 * contents of the given path
	 */
	public GtValueList listVisibilityObjects(Vector<GtValueList> pathComponents) {
		Debug.println(1, "NMLBackupObjectsPage.listVisibilityObjects(): is called.");
		if (pathComponents == null) {
			String dataPath = NMLPlugin.LotusBkConfigEntry.getFirstValue("NSR_LOTUS_DATA_DIR");
			// Recorded so that updatePage can tell when the configured data directory has moved
			// away from the root the tree is showing.
			currentDataPath = new String(dataPath);
			GtAttrList root = new GtAttrList();
			root.addAttr(new GtAttr("name", new GtValue(dataPath)));
			root.addAttr(new GtAttr("object_type", new GtValue("dir")));
			GtValueList list = new GtValueList();
			list.add(new GtValue(root));
			return list;
		}
		try
		{
			// Lists the given path, keeping only the files that match allowedExtensions. An error
			// is logged and answered with null.
			return NMLPlugin.listDirectory(pathComponents,
					allowedExtensions, NMLPlugin.pathSep, NMLPlugin.fsUtils.getOSType());
		} catch (Exception e) {
			Debug.println(1,
			"NMLBackupObjectsPage.updatePage():Exception raised: " + e.getMessage());
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The no-argument form offers nothing and answers null.
	 */
	public GtAttrList listVisibilityObjects() {
		return null;
	}
}
