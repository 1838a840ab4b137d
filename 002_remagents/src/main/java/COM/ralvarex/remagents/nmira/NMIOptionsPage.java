package COM.ralvarex.remagents.nmira;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.text.MessageFormat;

/**
 * Wizard page for the Informix backup options, the data options and the Include System Info box.
 * updatePage() loads the checkboxes from BkConfigEntry, and gtNextPerformed() writes them back.
 */
public class NMIOptionsPage extends NMIPluginPage {

	public NMIOptionsPage(Object plugin) {
		super(plugin);
		Debug.println(1, "NMIOptionsPage(): constructor called.");
	}

	/**
	 * The gtActionPerformed() method is called for asynchronous events. Data or
	 * selection changes mark the page as needing validation again.
	 * 
	 * @param e
	 */
	@Override
	public void gtActionPerformed(GtActionEvent e) {

		Debug.println(1, "NMIOptionsPage(): gtActionPerformed() called.");
		Debug.println(2, e.toString());

		// When we get the following events from the GUI, make sure that we
		// validate again.
		String cmd = e.getCommand();
		// Any edit or selection change means the stored entries may be stale, so the next Next,
		// Back or hyperlink writes them again.
		if (cmd.equals("dataChanged") || cmd.equals("selectionChanged")) {
			bValidated = false;
		}
	}

	@Override
	public boolean gtBackPerformed(GtActionEvent e) {
		Debug.println(1, "NMIOptionsPage(): gtBackPerformed() called.");
		// Back runs the same write and check as Next. A whole-system selection that fails the
		// dbspace check therefore blocks going back too.
		return (gtNextPerformed(e));
	}

	@Override
	public boolean gtHyperLinkPerformed(GtActionEvent e) {
		Debug.println(1, "NMIOptionsPage(): gtHyperLinkPerformed() called.");
		// A checklist hyperlink is handled like Next, so the options are saved, or the move is
		// cancelled, before the page is left.
		return (gtNextPerformed(e));
	}

	/**
	 * The gtNextPerformed() method is called when the user hits the NEXT button.
	 * We need to make sure that three things happen.
	 * 
	 * 1.) We update the Informix options entries.
	 * 
	 * 2.) We update the Add Data Options entries.
	 * 
	 * 3.) We update the Include System Info entry.
	 * 
	 * 
	 * @param e
	 * @return false if the event was cancelled, true otherwise
	 */
	@Override
	public boolean gtNextPerformed(GtActionEvent e) {
		Debug.println(1, "NMIOptionsPage(): gtNextPerformed() called.");

		// short circuit if already done
		if (bValidated) {
			// The entries are rewritten only after a change event or resetPage() has cleared
			// bValidated.
			return (true);
		}
		// We need to update the "Backup Logs" and the "Whole System" options
		if (setIfmxOpts() == false) {
			e.cancelEvent();
			return (false);
		}

		// Add Data Options are pretty straight forward
		setNSRDataOpts();

		// Include System Info
		setSysOpt();
		// This is set only after all three groups are written, so a cancelled Next keeps the page
		// unvalidated.
		bValidated = true;
		

		return (true);
	}

	/**
	 * updatePage() method for the NMIOptionsPage. Here we need to look at the
	 * values that are found in the backup configuration entry and initialize our
	 * cards based on those values.
	 * 
	 * @param e
	 */
	@Override
	public void updatePage(GtActionEvent e) {
		Debug.println(1, "NMIOptionsPage(): updatePage() called.");

		/*
		 * Informix options: logical-log backups and whole-system backup
		 */
		updateIfmxOpts();

		/*
		 * What Data Options need to be selected
		 */
		updateNSRDataOpts();

		/*
		 * Do we need to include the System Info?
		 */
		updateSysOpt();

		e.respond(new Boolean(false));
		wizard.focusWizardButton(GwtWizard.NEXT_BUTTON);

		// The base class expects this flag to be cleared at the end of updatePage().
		bFirstTime = false;

	}

	/**
	 * updateIfmxOpts(). Looks at the DO_WHOLE_SYSTEM_BACKUP and the
	 * DO_LOGFILE_BACKUPS and set the values of the ifmx_opt_panel appropriately.
	 */
	private void updateIfmxOpts() {

		Debug.println(1, "NMIOptionsPage(): updateIfmxOpts() called.");

		String rpVal = null;
		GtValue opVal = null;

		// DO_LOGFILE_BACKUPS
		rpVal = BkConfigEntry.getFirstValue("DO_LOGFILE_BACKUPS");
		// Only a TRUE value, in any case, is pushed to the checkbox. FALSE or a missing key leaves
		// the checkbox as it is, so opVal is always true here.
		if ((rpVal != null) && (rpVal.equalsIgnoreCase("TRUE"))) {
			opVal = new GtValue(rpVal.equalsIgnoreCase("TRUE"));
			Utils.updateValue(wizard, NMIPluginConstants.NMI_WIZ_IFMX_OPT_BACKUP_LOGS, opVal);
		}

		// DO_WHOLE_SYSTEM_BACKUP
		rpVal = BkConfigEntry.getFirstValue("DO_WHOLE_SYSTEM_BACKUP");
		// The whole-system box is loaded only while dbSpaces is null. setIfmxOpts() refuses the
		// option whenever dbSpaces is non-null.
		if ((rpVal != null) && (NMIPlugin.dbSpaces == null)) {
			if ((rpVal != null) && (rpVal.equalsIgnoreCase("TRUE"))) {
				opVal = new GtValue(rpVal.equalsIgnoreCase("TRUE"));
				Utils.updateValue(wizard, NMIPluginConstants.NMI_WIZ_IFMX_OPT_WHOLE_SYSTEM, opVal);
			}
		}

	}

	/**
	 * setIfmxOpts(). Reads the Informix option checkboxes and stores them in
	 * DO_LOGFILE_BACKUPS and DO_WHOLE_SYSTEM_BACKUP. Returns false if a
	 * whole-system backup is selected while not all dbspaces are selected.
	 */
	private boolean setIfmxOpts() {
		Debug.println(1, "NMIOptionsPage(): setIfmxOpts() called.");

		String rpVal = null;
		GtValue opVal = null;

		/*
		 * Clear previous values
		 */
		BkConfigEntry.removeValues("DO_LOGFILE_BACKUPS");
		BkConfigEntry.removeValues("DO_WHOLE_SYSTEM_BACKUP");

		// DO_LOGFILE_BACKUPS
		opVal = Utils.getValue(wizard, NMIPluginConstants.NMI_WIZ_IFMX_OPT_BACKUP_LOGS);
		if ((opVal != null) && (opVal.getBooleanValue() == true)) {
			rpVal = "TRUE";
		}
		else {
			// DO_LOGFILE_BACKUPS is always written, as TRUE or FALSE. DO_WHOLE_SYSTEM_BACKUP is
			// written only when checked, and is otherwise absent.
			rpVal = "FALSE";
		}
		BkConfigEntry.addValue("DO_LOGFILE_BACKUPS", rpVal);

		// DO_WHOLE_SYSTEM_BACKUP
		opVal = Utils.getValue(wizard, NMIPluginConstants.NMI_WIZ_IFMX_OPT_WHOLE_SYSTEM);
		if ((opVal != null) && (opVal.getBooleanValue() == true)) {
			if (NMIPlugin.dbSpaces != null) {
				// {0} is the checkbox label and {1} is the backup objects card title. Both occur
				// twice in the message.
				Object inserts[] = { NMIPluginConstants.NMI_WIZ_CHECKBOX_WHOLE_SYSTEM,
						NMIPluginConstants.GTA_NMIWIZ_BACKUP_CARD_TITLE };
				GwtDialog
						.messageDialog(
								NMIPlugin.interaction.getServiceProvider(),
								MessageFormat
										.format(
												I18N
														.JI18N(77395,
																"Selecting {0} requires that all dbspaces on the {1} page be selected.\n Either select all dbspaces on the {1} page, or uncheck the {0} option."),
												inserts));
				// Return before the add, so DO_WHOLE_SYSTEM_BACKUP stays removed after the
				// refusal.
				return false;
			}
			rpVal = "TRUE";
			BkConfigEntry.addValue("DO_WHOLE_SYSTEM_BACKUP", rpVal);
		}

		return true;
	}

	/**
	 * updateNSRDataOpts(). Initializes the data option checkboxes from the
	 * configuration entry.
	 */
	private void updateNSRDataOpts() {

		Debug.println(1, "NMIOptionsPage(): updateNSRDataOpts() called.");

		String rpVal = null;
		GtValue opVal = null;

		// NSR_CHECKSUM
		rpVal = BkConfigEntry.getFirstValue("NSR_CHECKSUM");
		// Any other non-null value clears the box; for example, "yes" gives false. A missing key
		// leaves the box untouched.
		if (rpVal != null) {
			opVal = new GtValue(rpVal.equalsIgnoreCase("TRUE"));
			Utils.updateValue(wizard, NMIPluginConstants.NMI_WIZ_ADD_OPT_DATA_CHECKSUM, opVal);
		}

		// NSR_COMPRESSION
		rpVal = BkConfigEntry.getFirstValue("NSR_COMPRESSION");
		if (rpVal != null) {
			opVal = new GtValue(rpVal.equalsIgnoreCase("TRUE"));
			Utils.updateValue(wizard, NMIPluginConstants.NMI_WIZ_ADD_OPT_DATA_COMPRESSION, opVal);
		}

		// NSR_AES_ENCRYPTION
		rpVal = BkConfigEntry.getFirstValue("NSR_AES_ENCRYPTION");
		if (rpVal != null) {
			opVal = new GtValue(rpVal.equalsIgnoreCase("TRUE"));
			Utils.updateValue(wizard, NMIPluginConstants.NMI_WIZ_ADD_OPT_DATA_AES, opVal);
		}

	}

	/**
	 * setNSRDataOpts(). Stores the selected data options in the configuration
	 * entry.
	 */
	private void setNSRDataOpts() {
		Debug.println(1, "NMIOptionsPage(): setNSRDataOpts() called.");

		String rpVal = null;
		GtValue opVal = null;

		/*
		 * Clear previous values
		 */
		BkConfigEntry.removeValues("NSR_CHECKSUM");
		BkConfigEntry.removeValues("NSR_COMPRESSION");
		BkConfigEntry.removeValues("NSR_AES_ENCRYPTION");

		// NSR_CHECKSUM
		opVal = Utils.getValue(wizard, NMIPluginConstants.NMI_WIZ_ADD_OPT_DATA_CHECKSUM);
		if ((opVal != null) && (opVal.getBooleanValue() == true)) {
			rpVal = "TRUE";
			BkConfigEntry.addValue("NSR_CHECKSUM", rpVal);
		}

		// NSR_COMPRESSION
		opVal = Utils.getValue(wizard, NMIPluginConstants.NMI_WIZ_ADD_OPT_DATA_COMPRESSION);
		if ((opVal != null) && (opVal.getBooleanValue() == true)) {
			rpVal = "TRUE";
			BkConfigEntry.addValue("NSR_COMPRESSION", rpVal);
		}

		// NSR_AES_ENCRYPTION
		opVal = Utils.getValue(wizard, NMIPluginConstants.NMI_WIZ_ADD_OPT_DATA_AES);
		if ((opVal != null) && (opVal.getBooleanValue() == true)) {
			rpVal = "TRUE";
			BkConfigEntry.addValue("NSR_AES_ENCRYPTION", rpVal);
		}

	}

	/**
	 * updateSysOpt(). Checks the Include System Info box if NSR_DR_BACKUP_INFO
	 * is TRUE.
	 */
	private void updateSysOpt() {

		String rpVal = null;
		GtValue opVal = null;

		// NSR_DR_BACKUP_INFO
		rpVal = BkConfigEntry.getFirstValue("NSR_DR_BACKUP_INFO");
		// Only TRUE checks the box. FALSE or a missing key leaves it as it is.
		if ((rpVal != null) && (rpVal.equalsIgnoreCase("TRUE"))) {
			opVal = new GtValue(true);
			Utils.updateValue(wizard, NMIPluginConstants.NMI_WIZ_INC_SYS_INFO, opVal);
		}

	}

	/**
	 * setSysOpt(). Stores the Include System Info selection in
	 * NSR_DR_BACKUP_INFO.
	 */
	private void setSysOpt() {

		/*
		 * Clear previous values
		 */
		BkConfigEntry.removeValues("NSR_DR_BACKUP_INFO");

		// NSR_DR_BACKUP_INFO
		GtValue opVal = Utils.getValue(wizard, NMIPluginConstants.NMI_WIZ_INC_SYS_INFO);
		if ((opVal != null) && (opVal.getBooleanValue() == true)) {
			// This key is always present after a save, as TRUE or FALSE.
			BkConfigEntry.addValue("NSR_DR_BACKUP_INFO", "TRUE");
		}
		else {
			BkConfigEntry.addValue("NSR_DR_BACKUP_INFO", "FALSE");
		}

	}

}
