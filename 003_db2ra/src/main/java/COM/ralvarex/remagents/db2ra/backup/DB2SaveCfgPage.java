package COM.ralvarex.remagents.db2ra.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;

//*****************************************************************************
//
// Function:    DB2SaveCfgPage()
//
// Parameters:  Object - Plugin object
//
// Description: Wizard page prompting user for file to save configuration file
// to.
//*****************************************************************************
public class DB2SaveCfgPage extends DB2PluginPage {

	/**
	 * The file name accepted by the last successful validation. An edit that returns the field to
	 * this same name counts as still validated.
	 */
	String cfgFileName = null;

	public DB2SaveCfgPage(Object plugin) {

		super(plugin);
		Debug.println(7, "DB2SaveCfgPage." +
			"DB2SaveCfgPage() is called.");

	}

	// gtActionPerformed
	//   Process action events and update various state variables.
	//
	public void gtActionPerformed(GtActionEvent e) {

		Debug.println(7, "DB2SaveCfgPage." +
			"gtActionPerformed() is called.");

		/* See if this is a change in the text field or selection.
		*/
		if (e.getCommand().equals("dataChanged") ||
			e.getCommand().equals("selectionChanged") 
			) {

			/* Field has changed, validate file. */
			GtValue path =
				Utils.getValue(wizard,
				"db2_wiz.config_save_location");

			/* no save location entered? */
			if (null == path) {
					// An empty field leaves bValidated as it was.
					return;
			}

			/* save location is the same? */
			if(null != cfgFileName && cfgFileName.equals(path.getStringValue())) {
				bValidated = true;
				return;
			}

			// Any other name must be checked again on the next navigation.
			bValidated = false;
		}
	}

	// gtBackPerformed
	//   Process back action. Check the save location and return true or
	// false, depending whether we have a good name or not. If not, do not go
	// back, stay on this page.
	//
	public boolean gtBackPerformed(GtActionEvent e) {

		Debug.println(7, "DB2SaveCfgPage." +
			"gtBackPerformed() is called.");

		// Back and sidebar links validate like Next, so the chosen name is also stored when the
		// user leaves the page that way.
		return(this.gtNextPerformed(e));
	}

	// gtHyperLinkPerformed
	//   Process hyperlink action
	//
	public boolean gtHyperLinkPerformed(GtActionEvent e) {

		Debug.println(7, "DB2SaveCfgPage." +
			"gtHyperLinkPerformed() is called.");

		return(this.gtNextPerformed(e));
	}

	// gtNextPerformed
	//  Validate the objects on this page and return true or false. If false,
	// stay on this page.
	//
	public boolean gtNextPerformed(GtActionEvent e) {

		Debug.println(7, "DB2SaveCfgPage." +
			"gtNextPerformed() is called.");

		/* If already gone through this once, then validated is true and just
		* allow user to move one.
		*/
		if(this.bValidated) {
			return(true);
		}

		/* Get save to file text box String - saveToFile. If it is not
		* null/empty, then go do validation on the String.
		*/
		GtValue script = Utils.getValue(wizard,
			"db2_wiz.config_save_location");
		if (script == null) {
			this.cfgFileName = null;
		}
		else {
			this.cfgFileName = script.getStringValue();
		}

		// An empty name is accepted without a check; the plugin then gets null or an empty string.
		if (!Utils.isNullEmptyString(this.cfgFileName)) {
			/* If the file name is not accepted, stay on this page and
			* let the user correct it.
			*/
			if (!Utils.checkNewFileName(this.cfgFileName, this.db2Plugin.interaction)) {

				e.cancelEvent();
				this.cfgFileName = null;
				return(false);
			}
		}

		// The plugin's name is updated only after the checks pass. A rejected name leaves the
		// previous one in place.
		this.db2Plugin.cfgFileName = this.cfgFileName;
		this.bValidated = true;
		return(this.bValidated);
	}

	/************************************************************************
	 * updatePage
	 *   Render/update the page if necessary.
	 ***********************************************************************/
	public void updatePage(GtActionEvent e) {

		Debug.println(7, "DB2SaveCfgPage." +
			"updatePage() is called.");

		e.respond(new Boolean(false));
		this.wizard.focusWizardButton(GwtWizard.NEXT_BUTTON);
	}
}
