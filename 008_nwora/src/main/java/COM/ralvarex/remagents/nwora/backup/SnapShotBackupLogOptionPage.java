package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.remagents.common.Utils;

/*
 * SnapShotBackupLogOptionPage.java
 *
 * parts of backup log option page
 *
 */
public class SnapShotBackupLogOptionPage extends BackupLogOptionPage {

	public SnapShotBackupLogOptionPage(OracleConfigWizardPlugin plugin) {
		super(plugin);
	}

	/**
	 * Both branches enable the snapshot checkbox and write both values. Only the snapshot page
	 * maps finish with the channels box disabled.
	 */
	void updateSnapShotSpecificOptions(OracleBackupConfig.RMANOptionsBasic opts) {
		// Page maps are compared by reference, so only the shared ConfigurationPage map objects
		// match.
		if ((oraclePlugin.currentPageMap != ConfigurationPage.snapshotPageMapWithBackupLog) &&
		    (oraclePlugin.currentPageMap != ConfigurationPage.modifiedSnapshotPageMapWithBackupLog)) {
			/* display and enable logvolume snapshot checkbox */

			Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
			                             "oracle_wiz.backup_arch_redo_log_use_snapshot",
			                             true);

			/* populate field from the config object */

			Utils.updateValue(oraclePlugin.interaction.getWizard(),
			                  "oracle_wiz.backup_arch_redo_log_use_snapshot",
			                  new GtValue(oraclePlugin.oraBackupConfig.snapShotBackupLogs));

			/* display and enable channels edit box, set the value */

			Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
			                             "oracle_wiz.backup_num_of_redo_log_channels_snapshot",
			                             true);

			// Channel count comes from the caller's options, not from the config object.
			Utils.updateValue(oraclePlugin.interaction.getWizard(),
			                  "oracle_wiz.backup_num_of_redo_log_channels_snapshot",
			                  new GtValue(opts.numChannels));
		} else {
			/* snapshot page map: enable snapshot checkbox,
			 * set value to the config flag, then channels, finally disable the channels box.
			 */

			Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
			                             "oracle_wiz.backup_arch_redo_log_use_snapshot",
			                             true);

			Utils.updateValue(oraclePlugin.interaction.getWizard(),
			                  "oracle_wiz.backup_arch_redo_log_use_snapshot",
			                  new GtValue(oraclePlugin.oraBackupConfig.snapShotBackupLogs));

			/* Enable channels box, update value */

			Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
			                             "oracle_wiz.backup_num_of_redo_log_channels_snapshot",
			                             true);

			Utils.updateValue(oraclePlugin.interaction.getWizard(),
			                  "oracle_wiz.backup_num_of_redo_log_channels_snapshot",
			                  new GtValue(opts.numChannels));

			// Disabled only after its value is written, so the value is set while the control is
			// enabled.
			Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
			                             "oracle_wiz.backup_num_of_redo_log_channels_snapshot",
			                             false);
		}
	}
} /* SnapShotBackupLogOptionPage */
