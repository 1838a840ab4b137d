/*
 * Moves snapshot-specific RMAN option values between wizard controls and the shared
 * oraBackupConfig and opts objects. When the page is shown, config values fill the channel count
 * and the snapshot-only checkbox. Later, those values are read back into opts.numChannels and
 * snapShotBackupOnly, and the checkbox is stored as the inverse of that flag in both directions.
 * The validators branch on snapShotBackupOnly, which validateSnapshotOnlyOption refreshes from the
 * checkbox. The file-location check only shows a message and returns nothing.
 */
package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;

import java.text.MessageFormat;
import java.util.Vector;

/*
 * SnapShotRMANOptionPage.java
 *
 * partial settings for snapshotTemplateBackupPage
 *
 */
public class SnapShotRMANOptionPage extends RMANOptionPage {
	/**
	 * Cached result of getBackupSelectionSnapable. It starts true and is refreshed on each call to
	 * getBackupDataSnapable.
	 */
	boolean isBackupDataSnapable = true;

	public SnapShotRMANOptionPage(OracleConfigWizardPlugin plugin) {
		super(plugin);
	}

	boolean getBackupDataSnapable() {
		isBackupDataSnapable = oraclePlugin.oraBackupConfig.getBackupSelectionSnapable();
		return isBackupDataSnapable;
	}

	void updateSnapShotSpecificOptions() {
		// Snapshot-only without archived logs allows exactly one channel. The box is enabled,
		// forced to 1 and then disabled so that single value stands.
		if ((oraclePlugin.oraBackupConfig.snapShotBackupOnly == true) && (opts.backupArchivedLog == false)) {
			Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
			                             "oracle_wiz.num_of_channels_snapshot",
			                             true);
			GtValue num = new GtValue(1);
			Utils.updateValue(oraclePlugin.interaction.getWizard(),
			                  "oracle_wiz.num_of_channels_snapshot",
			                  num);
			// if only one choice, disable control
			Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
			                             "oracle_wiz.num_of_channels_snapshot",
			                             false);
		} else {
			Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
			                             "oracle_wiz.num_of_channels_snapshot",
			                             true);
			// In any other case the box stays editable and shows the channel count already held in
			// opts.
			GtValue num = new GtValue(opts.numChannels);
			Utils.updateValue(oraclePlugin.interaction.getWizard(),
			                  "oracle_wiz.num_of_channels_snapshot",
			                  num);
		}
		Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
		                             "oracle_wiz.backup_snapshot_only",
		                             true);
		// Written inverted. For example, snapShotBackupOnly true shows the checkbox unchecked,
		// matching the inversion in getSnapShotBackupOnly.
		Utils.updateValue(oraclePlugin.interaction.getWizard(),
		                  "oracle_wiz.backup_snapshot_only",
		                  new GtValue(!oraclePlugin.oraBackupConfig.snapShotBackupOnly));
	}

	/**
	 * Uses the same condition as updateSnapShotSpecificOptions, so the disabled box is not read in
	 * that case. A missing value from the box falls back to 1 channel.
	 */
	void getNumChannels() {
		// if only 1 channel, and not dealing with redo logs
		if ((oraclePlugin.oraBackupConfig.snapShotBackupOnly == true) && (opts.backupArchivedLog == false)) {
			opts.numChannels = 1;
		} else {
			GtValue val = Utils.getValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.num_of_channels_snapshot");
			opts.numChannels = (val == null) ? 1 : val.getIntValue();
		}
	}

	void getSnapShotBackupOnly() {
		// checkbox value is the inverse of the config field
		GtValue val = Utils.getValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.backup_snapshot_only");
		// Example: a checked box (true) stores snapShotBackupOnly as false.
		oraclePlugin.oraBackupConfig.snapShotBackupOnly = !(val.getBooleanValue());
	}

	/* if only 1 channel and not backing up logs, don't bother validating number of channels */

	boolean validateNumRanges() {
		if ((oraclePlugin.oraBackupConfig.snapShotBackupOnly == true) && (opts.backupArchivedLog == false)) {
			return true;
		} else {
			// The value itself is discarded. Only whether reading it throws decides the result,
			// and any exception is shown in a dialog before returning false.
			try {
				Utils.getValue(oraclePlugin.interaction.getWizard(),
				               "oracle_wiz.num_of_channels_snapshot");
				return true;
			} catch (Exception e) {
				GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e);
				return false;
			}
		}
	}

	/**
	 * Refreshes snapShotBackupOnly from the checkbox, then rejects snapshot-only when the selected
	 * data is not snapable. It returns true in every other case, including when snapshot-only is
	 * off.
	 */
	boolean validateSnapshotOnlyOption() {
		getSnapShotBackupOnly(); // update config object with user selection

		/* check only option is valid to use with configured databases/datafiles,
		 * i.e. at least one datafile, not on a non-supported snap volume.
		 */
		if (oraclePlugin.oraBackupConfig.snapShotBackupOnly
		    && (oraclePlugin.oraBackupConfig.getBackupSelectionSnapable() == false)) {
			// The message is formatted with the checkbox name from nworaPluginConstants so it
			// points at the option involved.
			GwtDialog.messageDialog(oraclePlugin.interaction.getServiceProvider(),
			                        MessageFormat.format(OracleWizardMessages.NONSNAPABLE_DATAFILES_WITH_PROXY_ONLY_OPTION,
			                                             nworaPluginConstants.ORACLE_BACKUP_SNAPSHOT_ONLY_CHECKBOX_NAME));
			return false;
		}
		return true;
	}

	/* look for datafiles located on same filesystem as controlfiles, and redo logs;
	 * Case 1, datafiles, controlfiles and redologfiles on same fs
	 * Case 2, datafiles and controlfiles on same fs
	 * Case 3, datafiles and redologfiles on same fs
	 */

	void validateControlfileRedoLogLocations() {
		// Get current selections
		Vector<String> selectedDatafiles = oraclePlugin.oraBackupConfig.getSelectedDatafileList();
		// Every list is passed through getLocations, so matching is done on the locations it
		// returns rather than on the raw file paths.
		Vector<String> redologs = oraclePlugin.oraBackupConfig.getRedoLogfileList();
		Vector<String> controlfiles = oraclePlugin.oraBackupConfig.getControlfileList();

		Vector<String> datafileLocations = oraclePlugin.oraBackupConfig.getLocations(selectedDatafiles);
		Vector<String> controlfileLocations = oraclePlugin.oraBackupConfig.getLocations(controlfiles);
		Vector<String> redologLocations = oraclePlugin.oraBackupConfig.getLocations(redologs);

		boolean control_data_same_location = oraclePlugin.oraBackupConfig.foundMatchingLocations(datafileLocations,
		                                                                                         controlfileLocations);
		boolean log_data_same_location = oraclePlugin.oraBackupConfig.foundMatchingLocations(datafileLocations,
		                                                                                     redologLocations);

		// At most one message appears, and the combined case takes priority. Example: datafiles
		// share a location with controlfiles but not with redo logs, so this test is false and the
		// controlfile message is shown.
		if (control_data_same_location && log_data_same_location) {
			GwtDialog.messageDialog(oraclePlugin.interaction.getServiceProvider(),
			                        OracleWizardMessages.CONTROLFILES_LOGS_DATAFILES_ON_SAME_FILESYSTEM);
		} else if (oraclePlugin.oraBackupConfig.foundMatchingLocations(datafileLocations, controlfileLocations)) {
			GwtDialog.messageDialog(oraclePlugin.interaction.getServiceProvider(),
			                        OracleWizardMessages.CONTROLFILES_DATAFILES_ON_SAME_FILESYSTEM);
		} else if (oraclePlugin.oraBackupConfig.foundMatchingLocations(datafileLocations, redologLocations)) {
			GwtDialog.messageDialog(oraclePlugin.interaction.getServiceProvider(),
			                        OracleWizardMessages.REDOLOGFILES_DATAFILES_ON_SAME_FILESYSTEM);
		}
	}
} /* SnapShotRMANOptionPage */
