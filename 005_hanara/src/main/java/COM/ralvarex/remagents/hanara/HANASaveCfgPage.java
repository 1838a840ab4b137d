/*
 * Wizard page where the user may give paths for saving the generated utility file and config file.
 * When the page is left it checks each non-empty path with Utils.checkNewFileName, and only if
 * both pass does it store them on the plugin as nmsapUtilFile and nsrSapCfgFile. Editing either
 * field clears bValidated so the check runs again.
 */
package COM.ralvarex.remagents.hanara;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;

public class HANASaveCfgPage extends HANAPluginPage {

	String utlFileName = null;
	String cfgFileName = null;

	public HANASaveCfgPage(Object plugin) {
		super(plugin);

		Debug.println(1, "HANASaveCfgPage(): constructor is called.");
	}

	public void gtActionPerformed(GtActionEvent e) {
		Debug.println(1, "HANASaveCfgPage(): gtActionPerformed() called.");

		if(e.getCommand().equals("dataChanged")&&
			(e.getName().equals("hana_wiz.util_save_location") ||
			e.getName().equals("hana_wiz.cfg_save_location")) ) {
			bValidated = false;
		}

	}

	public boolean gtBackPerformed(GtActionEvent e) {
		Debug.println(1, "HANASaveCfgPage(): gtBackPerformed() is called.");

		// Back and hyperlink navigation validate just as Next does.
		return(gtNextPerformed(e));
	}

	public boolean gtHyperLinkPerformed(GtActionEvent e) {
		Debug.println(1, "HANASaveCfgPage(): gtHyperLinkPerformed() is called.");

		return(gtNextPerformed(e));
	}

	public boolean gtNextPerformed(GtActionEvent e) {
		Debug.println(1, "HANASaveCfgPage(): gtNextPerformed() is called.");

		if (bValidated) return(true);

		GtValue script = Utils.getValue(wizard, "hana_wiz.util_save_location");
		// A null field stays null, and a null or empty name skips the check, so the plugin fields
		// may end up null.
		if(script == null ) utlFileName = null;
		else utlFileName = script.getStringValue();

		script = Utils.getValue(wizard, "hana_wiz.cfg_save_location");
		if(script == null) cfgFileName = null;
		else cfgFileName = script.getStringValue();

		if (!Utils.isNullEmptyString(utlFileName) &&
			!Utils.checkNewFileName(utlFileName, HANAPlugin.interaction)) {
			e.cancelEvent();
			bValidated = false;
			return(false);
		}

		if (!Utils.isNullEmptyString(cfgFileName) &&
			!Utils.checkNewFileName(cfgFileName, HANAPlugin.interaction)) {
			e.cancelEvent();
			bValidated = false;
			return(false);
		}

		// These are written only after both names pass, so a rejected name never leaves just one
		// of the two files updated.
		HANAPlugin.nmsapUtilFile = utlFileName;
		HANAPlugin.nsrSapCfgFile = cfgFileName;

		bValidated = true;
		return bValidated;
	}

	public void updatePage(GtActionEvent e) {
		Debug.println(1, "HANASaveCfgPage(): updatePage() is called.");

		e.respond( new Boolean (false));
		wizard.focusWizardButton(GwtWizard.NEXT_BUTTON);
	}
}
