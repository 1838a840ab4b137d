package COM.ralvarex.remagents.fsra;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.util.I18N;

import java.util.Arrays;
import java.util.Vector;

/**
 * Wizard page that asks the remote agent which paths a snapshot rollback puts at risk, lists them,
 * and gates Next on the acknowledgement checkbox and the check result.
 */
public class RollbackSafetyCheckPage extends FileSystemRecoverWizardPage {

	public RollbackSafetyCheckPage(FileSystemRecoverWizardPlugin wizardPlugin) {
		super(wizardPlugin);
	}

	@Override
	public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues) {

		return null;
	}

	@Override
	public void pluginLoaded(boolean pageVisited) {
	}

	@Override
	public void pluginBeingUnloaded(boolean recoverWasStarted) {
	}

	@Override
	public void preProcessPage(GtActionEvent e) {

		GtValue val = null;
		String safetyCheckString = null;

		getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);

		/*
		 * When recovering again, restore the acknowledgement from the
		 * previous run into the panel.
		 */
		val = wizardPlugin().getWizardDataPluginValue("acknowledge rollback");
		// The saved acknowledgement is put back only on a recover-again run and not during a
		// furthest-page jump, so a change made on this visit is not overwritten.
		if ((val != null) && snapRecConfig.isRecoverAgain(interaction())
				&& !e.isCommand("furthest page")) {
			getPanel().setValueForAttrInPanel("psrec_wiz.acknowledge rollback", val);
		}

		/*
		 * if the client configuration is modified or creation or recover again and
		 * e is not back button command then run rollback safety check.
		 */
		if ((interaction().isModify() && !e.isCommand("furthest page"))
				|| (interaction().isCreate() && !e.isCommand(GwtWizard.BACK_BUTTON))
				|| (snapRecConfig.isRecoverAgain(interaction()) && e
						.isCommand("furthest page"))) {

			// rollback safety check
			SelectSnapshotPage selectSP = (SelectSnapshotPage) wizardPlugin().pageNameToPage
					.get(wizardPlugin().getSelectSnapshotPageName());

			// Query fields come from static state on SelectSnapshotPage, so that page must have
			// filled them before this one runs. The source client is sent as both client and
			// datamover.
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("message type",
					new GtValue("snap rollback safetycheck")));
			query.addAttr(new GtAttr("client",
					new GtValue(SelectSnapshotPage.srcClient)));
			query.addAttr(new GtAttr("server",
					new GtValue(interaction().getCurrentServer())));
			query.addAttr(new GtAttr("destination host", new GtValue(SelectSnapshotPage.destClient)));
			query.addAttr(new GtAttr("ssid", new GtValue(
					SelectSnapshotPage.ssid)));
			GtAttr attr = new GtAttr("snap rollback savesets", 6);
			attr.addValueList(SelectSnapshotPage.savesetNames);
			query.addAttr(attr);
			query.addAttr(new GtAttr("datamover", new GtValue(SelectSnapshotPage.srcClient)));
			
			// send msg to remote agent [RA], send back the rollback entities string
			// get all rollback entities from the gt object and set into the panel
			GtObjectList res = null;
			try {
				Vector<String> types = new Vector<String>();
				types.addElement("snap rollback safetycheck response");

				res = interaction().sendRemoteAgentMessage(query, types);

				GtValue safetyCheck = res.objectAt(0).getAttrList()
						.getSingleValueForAttr("snap rollback paths at risk");

				// handle the final message and populate the wizard panel or show out an
				// error message
				if ((safetyCheck != null)
						&& !safetyCheck.getStringValue().isEmpty()) {
					GtAttrList al = new GtAttrList();
					GtAttr snapAttr = new GtAttr("rollback entities");

					// the rollback entities come back as one '|'-separated string
					safetyCheckString = safetyCheck.getStringValue();
					// A negative limit keeps trailing empty fields, and the loop below drops every
					// empty one, so "a||b|" yields the entities "a" and "b".
					String[] tokenList = safetyCheckString.split("\\|", -2);

					// add every non-empty rollback entity to the panel
					for (String token : Arrays.asList(tokenList)) {

						if (!token.isEmpty()) {
							snapAttr.addValue(new GtValue(token));
						}
					}

					al.addAttr(snapAttr);
					attr = new GtAttr("psrec_wiz", new GtValue(al));
					getPanel().setAttr("psrec_wiz.rollback entities", attr);
				} else {
					// show the msg to the user and take action
					String msg = I18N.JI18N(144679, "Remote Agent returned empty list.");
					GtAttrList al = new GtAttrList();
					al.addAttr(new GtAttr("text", new GtValue(msg)));
					getWizard().getPanel()
							.updateMeta(
									new GtAttr("rollback_warning",
											new GtValue(al)));
						// An empty or missing "snap rollback paths at risk" value shows a warning
						// and cancels the event instead of listing anything.
						e.cancelEvent();
				}
			} catch (Exception ex) {
				// Any failure sending the message or reading the reply is shown in a dialog and
				// cancels the event.
				GwtDialog.exceptionDialog(interaction().getServiceProvider(), ex);
				e.cancelEvent();
			}
		} else if (interaction().isModify()) {

			/*
			 * Re-enable the Next button; handleAckCheck() at the end of this
			 * method sets the final state of the wizard buttons.
			 */
			getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);

			// if data exists copy into wizard panel from cached data.
			val = wizardPlugin().getWizardDataPluginValue("rollback entities");
			if (val != null) {
				GtAttrList al = new GtAttrList();
				GtAttr snapAttr = new GtAttr("rollback entities");
				// The cached entities are added back as one value and are not split again.
				snapAttr.addValue(val);

				al.addAttr(snapAttr);
				GtAttr attr = new GtAttr("psrec_wiz", new GtValue(al));
				getPanel().setAttr("psrec_wiz.rollback entities", attr);
			}
		}

		super.preProcessPage(e);

		// enable or disable the wizard buttons according to the
		// acknowledgement and the safety check result
		handleAckCheck(safetyCheckString);

		/*
		 * Recover again: when jumping to the furthest page stay on this page
		 * and disable the Recover button.
		 */
		if ((snapRecConfig.isRecoverAgain(interaction()))
				&& e.isCommand("furthest page")) {
			e.cancelEvent();
			getWizard().disableWizardButton(
					NetWorkerConstants.GTV_RUN_RECOVER_BUTTON);
		}
	}

	/**
	 * Sets the Next button from the acknowledgement checkbox, and changes nothing when that value
	 * is absent. && binds tighter than ||, so a "No error found" result (any case) enables Next,
	 * Close and Back even with the box unchecked. A null result leaves the choice to the checkbox
	 * alone.
	 */
	public void handleAckCheck(String safetyCheck) {
		GtValue val = getPanel().getValueForAttrInPanel(
				"psrec_wiz.acknowledge rollback", "acknowledge rollback");

		// make sure the Next button carries its normal name
		getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);

		if (val != null) {
			boolean enable = val.getBooleanValue();

			// enable the buttons if the checkbox is checked and no safety check result
			// is given, or if the safety check reported no error; otherwise disable Next.
			if (enable && (safetyCheck == null) || 
					((safetyCheck != null) && (safetyCheck.equalsIgnoreCase("No error found")))) {
				
				getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
				getWizard().enableWizardButton(GwtWizard.CLOSE_BUTTON);
				getWizard().enableWizardButton(GwtWizard.BACK_BUTTON);
			} else
				getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
				
		}
	}

	@Override
	public boolean processPage(GtActionEvent e) {

		if (e.isName("psrec_wiz.acknowledge rollback")) {
			// Passing null lets only the checkbox state decide after a toggle.
			handleAckCheck(null);
		}
		return false;
	}

	@Override
	public boolean postProcessPage(GtActionEvent e) {

		return true;
	}

	@Override
	public boolean isPageValid() {

		return true;
	}

	@Override
	public String getRecoverReviewContents() {

		return null;
	}

	@Override
	public GtAttrList getWizardDataAttrs(boolean isStartingRecover) {

		GtAttr selectedCheckBox = getWizard().getPanel().getNestedAttrInPanel(
				"psrec_wiz.acknowledge rollback");
		
		GtAttrList al = new GtAttrList();
		al.addAttr(selectedCheckBox);

		// get the rollback entities and put them as an item to the data attr which
		// can be used next time restoring the data
		GtAttr rollbackEntities = getWizard().getPanel().getNestedAttrInPanel(
				"psrec_wiz.rollback entities");
		// Entities are saved only when the panel has them, so getWizardDataPluginValue("rollback
		// entities") can return null on a later run.
		if(rollbackEntities != null) 
			al.addAttr(rollbackEntities);
		
		return al;
	}

	@Override
	public String getRecoverCommandLineOptions() {

		return null;
	}

	@Override
	public String getRecoverStandardIn() {

		return null;
	}

	@Override
	public GtValueList getRecoverContents() {

		return null;
	}

	@Override
	public GtValueList getRecoverApplicationInfo() {

		return null;
	}
}
