/*
 * Keeps the restore log target choice for a DB2 restore in step across the radio pane, the recover
 * config and the saved entry. pluginLoaded reads DB2_RESTORE_LOGTARGET, selects the matching radio
 * button and stores the keyword in restoreLogTarget. postProcessPage maps the radio choice back to
 * INCLUDE, EXCLUDE, INCLUDE FORCE or EXCLUDE FORCE. The review and saveRecWizConf then emit that
 * keyword along with the fixed DB2RESTORE_RESTORE action.
 */
package COM.ralvarex.remagents.db2ra.recover;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;

//
//This class represents the 'Specify Restore Options' page for the
//Recover Wizard.
//
public class DB2NSMSpecifyRestoreOptPage extends DB2WizardRecPage {

	public DB2NSMSpecifyRestoreOptPage(DB2RecoverWizardPlugin wizardPlugin) {
		super(wizardPlugin);
	}

	public void pluginLoaded(boolean firstTimeCall) {

		Debug.println(7, "DB2NSMSpecifyRestoreOptPage.pluginLoaded() is called.");
		updateRestoreLogTargetFromRap();
	}

	public void pluginBeingUnloaded(boolean recoverWasStarted) {
		Debug.println(7, "DB2NSMSpecifyRestoreOptPage.pluginBeingUnloaded() is called.");
	}

	public boolean isPageValid() {
		Debug.println(7, "DB2NSMSpecifyRestoreOptPage.isPageValid() is called.");
		return true;
	}

	public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues) {
		Debug.println(7,
				"DB2NSMSpecifyRestoreOptPage.getInitialWizardAttrs() is called.");
		return null;
	}

	public void preProcessPage(GtActionEvent e) {

		Debug.println(7, "DB2NSMSpecifyRestoreOptPage.preProcessPage() is called.");

		super.preProcessPage(e); // do not remove or modify

		validatePage();
	}

	public boolean processPage(GtActionEvent e) {
		Debug.println(7,
				"DB2NSMSelectObjToRestorePage.processPage() is called.");

		Debug.println(7, e.toString());

		return true;
	}

	public boolean postProcessPage(GtActionEvent e) {
		Debug.println(7, "DB2NSMSpecifyRestoreOptPage.postProcessPage() is called.");
		String restoreLogTarget = null;
		GtValue value = Utils.getValue(getWizard(), "db2_wiz_rec.restore_logtarget");
		String selected = value.getStringValue();
		// Any value not matched here, including an empty one, maps to EXCLUDE.
		if (selected.equals(DB2RecoverPluginConstants.DB2_WIZ_REC_INCLUDE)) {
			restoreLogTarget = "INCLUDE";
		} else if (selected.equals(DB2RecoverPluginConstants.DB2_WIZ_REC_EXCLUDE_FORCE)) {
			restoreLogTarget = "EXCLUDE FORCE";
		} else if (selected.equals(DB2RecoverPluginConstants.DB2_WIZ_REC_INCLUDE_FORCE)) {
			restoreLogTarget = "INCLUDE FORCE";
		} else {  // default is EXCLUDE
			restoreLogTarget = "EXCLUDE";
		}
		// getRecoverReviewContents and saveRecWizConf read this field, so they reflect the radio
		// choice only after this runs.
		wizardPlugin().getRecConfig().restoreLogTarget = restoreLogTarget;
		return true;
	}

	public String getRecoverReviewContents() {
		Debug.println(7,
				"DB2NSMSpecifyRestoreOptPage.getRecoverReviewContents() is called.");
		StringBuffer reviewContent = new StringBuffer();
		addReviewItem(reviewContent, "DB2_RESTORE_LOGTARGET",
				wizardPlugin().getRecConfig().restoreLogTarget);
		addReviewItem(reviewContent, "DB2_ALTERNATIVE_RECOVERY", "false");
				
		// A new builder drops any earlier actions. DB2ChgTablespaceContainerPathsPage appends to
		// it, so its review must be built after this one.
		wizardPlugin().getRecConfig().restoreActionsReview = new StringBuilder();
		wizardPlugin().getRecConfig().restoreActionsReview.append("DB2RESTORE_RESTORE");
		wizardPlugin().getRecConfig().restoreActionsReview.append(" ");

		return reviewContent.toString();
	}

	public GtAttrList getWizardDataAttrs(boolean forReviewPage) {
		Debug.println(7,
				"DB2NSMSpecifyRestoreOptPage.getWizardDataAttrs() is called.");
		return null;
	}

	public void saveRecWizConf() {
		Debug.println(7, "DB2NSMSpecifyRestoreOptPage.saveRecWizConf() is called.");
		// Writes the last stored keyword, which comes straight from the saved entry if
		// postProcessPage never ran.
		wizardPlugin().getRapEntryUIConfig().addValue("DB2_RESTORE_LOGTARGET",
				wizardPlugin().getRecConfig().restoreLogTarget);
		wizardPlugin().getRapEntryUIConfig().addValue("DB2_ALTERNATIVE_RECOVERY", "false");
		wizardPlugin().getRapEntryUIConfig().addValue("DB2_ACTION",
				"DB2RESTORE_RESTORE");
	}
	
	public void resetPage() {
		Debug.println(7, "DB2NSMSpecifyRestoreOptPage.resetPage() is called.");
	}
	private void updateRestoreLogTargetFromRap() {
		// Defaults used when there is no saved entry: EXCLUDE in both the radio pane and the
		// config.
		String selected = DB2RecoverPluginConstants.DB2_WIZ_REC_EXCLUDE;
		String restoreLogTarget = "EXCLUDE";
		
		if ((wizardPlugin().getRapEntryUIConfig() == null) || (wizardPlugin().getRapEntryUIConfig().isEmpty()))
			restoreLogTarget = "EXCLUDE";
		else {
			// A saved value that is not one of the three keywords below leaves the radio on
			// EXCLUDE, yet is stored unchanged until postProcessPage replaces it from the radio.
			restoreLogTarget = wizardPlugin().getRapEntryUIConfig().getFirstValue("DB2_RESTORE_LOGTARGET");
			if (restoreLogTarget != null) {
				if (restoreLogTarget.equals("INCLUDE")) {
					selected = DB2RecoverPluginConstants.DB2_WIZ_REC_INCLUDE; 
				} else if (restoreLogTarget.equals("EXCLUDE FORCE")) {
					selected = DB2RecoverPluginConstants.DB2_WIZ_REC_EXCLUDE_FORCE; 
				} else if (restoreLogTarget.equals("INCLUDE FORCE")) {
					selected = DB2RecoverPluginConstants.DB2_WIZ_REC_INCLUDE_FORCE;
				}
			} 
		}
		Utils.updateValuesForRadioPane(getWizard(), "db2_wiz_rec.restore_logtarget",
				selected);
		wizardPlugin().getRecConfig().restoreLogTarget = restoreLogTarget;
	}

}
