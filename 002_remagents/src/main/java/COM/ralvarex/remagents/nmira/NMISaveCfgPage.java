package COM.ralvarex.remagents.nmira;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;

/**
 * This wizard page allows user to choose a file name under which the backup
 * config is saved.
 * 
 */
public class NMISaveCfgPage extends NMIPluginPage {

	// the configuration file name used to record the old file name
	String cfgFileName = null;

	/**
	 * Constructor method, which simply calls <code>NMIPluginPage</code>
	 * constructor.
	 * 
	 * @param plugin
	 */
	public NMISaveCfgPage(Object plugin) {
		super(plugin);
		Debug.println(1, "NMISaveCfgPage(): constructor is called.");
	}

	/**
	 * When the user triggers an action that causes this page to produce an
	 * event that needs to be handled. This method is used to handle all actions
	 * on this page not driven by tab/back/next.
	 * 
	 * @param e
	 *            the actionPerformed from the gui user
	 */
	@Override
	public void gtActionPerformed(GtActionEvent e) {
		Debug.println(1, "NMISaveCfgPage(): gtActionPerformed() is called.");

		// Edits are compared with the last accepted name. The same name restores the flag so the
		// file check is skipped; any other name forces a new check on leaving.
		if (e.getCommand().equals("dataChanged")
				|| e.getCommand().equals("selectionChanged")) {

			// if the file does not change, set bValidated to true
			GtValue path = Utils.getValue(wizard,
					"nmi_wiz.config_save_location");

			// if it is null, this might be the first time.
			if (null == path)
				return;

			// cfgFileName stays null until gtNextPerformed has run once.
			if (null != cfgFileName) {
				if (cfgFileName.equals(path.getStringValue())) {
					bValidated = true;
					return;
				}
			}

			bValidated = false;
		}
	}

	/**
	 * Method which handles all back actions trigger while on this wizard page.
	 * 
	 * @param e
	 *            the actionPerformed fromt he gui user
	 * @return true if it is ok to allow the back action otherwise false
	 */
	@Override
	public boolean gtBackPerformed(GtActionEvent e) {
		Debug.println(1, "NMISaveCfgPage(): gtBackPerformed() is called.");

		// Back and hyperlink reuse the next validation, so the name is checked whichever way the
		// page is left.
		return gtNextPerformed(e);
	}

	/**
	 * This method is fired when user selects a different page via hypelinks in
	 * the navigator panel. This gives programmers the ability to decide wether
	 * it is a good idea for this page to validate its information or not so
	 * before allowing the main interface to proceed to a new page via a page to
	 * page event.
	 * 
	 * @param e
	 *            the actionPerformed from the gui user
	 * @return true if it is ok to allow a page to page action to occur
	 *         otherwise false
	 */
	@Override
	public boolean gtHyperLinkPerformed(GtActionEvent e) {
		Debug
				.println(1,
						"NMISaveCfgPage(): gtHyperLinkPerformed() is called.");
		return gtNextPerformed(e);
	}

	/**
	 * Method which handles actions trigger while leaving this page. This method
	 * has the ability to deny the progression to the next page via a
	 * validation process. Its is invoked when the user presses the next button.
	 * 
	 * @param e
	 *            the actionPerformed from the gui user
	 * @return true if it is ok to proceed to the next page
	 */
	@Override
	public boolean gtNextPerformed(GtActionEvent e) {
		Debug.println(1, "NMISaveCfgPage(): gtNextPerformed() is called.");

		// The flag skips the check, so a name already accepted is not checked again.
		if (bValidated == true) {
			return true;
		}

		// get the file name from the panel
		GtValue script = Utils.getValue(wizard, "nmi_wiz.config_save_location");

		// if the file name is null
		if (script == null) {
			cfgFileName = null;
		} else {
			cfgFileName = script.getStringValue();
		}

		// if the file name is not empty then we need to check the new file
		// name
		if (Utils.isNullEmptyString(cfgFileName) == false)
			if (Utils.checkNewFileName(cfgFileName, NMIPlugin.interaction) == false) {
				e.cancelEvent();
				cfgFileName = null;
				bValidated = false;
				return false;
			}

		// The name is published only after it passes or is empty.
		NMIPlugin.cfgFileName = cfgFileName;
		bValidated = true;
		return bValidated;
	}

	/**
	 * Extended to update <code>GWTWizard</code> panel. This method is called
	 * each time the page is shown.
	 * 
	 * @param e
	 *            the actionPerformed from the gui user
	 */
	@Override
	public void updatePage(GtActionEvent e) {
		// Nothing is loaded here, so the field keeps whatever the user last entered.
		Debug.println(1, "NMISaveCfgPage(): updatePage() is called.");

		// initially disable back button
		e.respond(new Boolean(false));

		wizard.focusWizardButton(GwtWizard.NEXT_BUTTON);
	}
}
