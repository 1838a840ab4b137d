/*
 * Holds the recovery options page: when to recover to, whether to apply logs, how many logs to
 * prefetch, and a DBIID change mode. Values live in page fields. getInitialWizardAttrs fills them
 * from the saved configuration or from the selection page's browse time, pluginLoaded pushes them
 * into widgets, and processPage reacts to widget events. postProcessPage reads the widgets back
 * into the fields, which saveRecWizConf and getRecoverReviewContents then output. saveRecWizConf
 * writes the same keys getInitialWizardAttrs parses, so the two must change together, and log
 * options are only enabled when recovering to the same host.
 */
package COM.ralvarex.remagents.nmlra.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.I18N;

import java.sql.Date;
import java.text.DateFormat;

public class RecoveryOptionsPage extends LotusRecoverWizardPage {

	String recoveryTimeOpt = new String(LotusRecWizConst.LOTUS_WIZ_REC_TIME_TO_LATEST);
	/**
	 * Recovery time in seconds, as getRecoverReviewContents multiplies it by 1000 for a Date; 0
	 * means no specific time and is left out of the saved configuration and the review.
	 */
	long recoveryTime = 0;
	Integer numLogPrefetch = new Integer(0);
	/**
	 * Evaluated during construction, after the superclass constructor has run, so it relies on the
	 * plugin passed to super; updateLogsOpt later forces it false for a remote host.
	 */
	Boolean applyLogs = wizardPlugin().isRecoverToSameHost();
	/**
	 * 0 means neither checkbox is set; 1 and 2 are described in pluginLoaded, and postProcessPage
	 * gives 2 priority when both boxes are checked.
	 */
	Integer dbIID = new Integer(0);

	public RecoveryOptionsPage(LotusRecoverWizardPlugin wizardPlugin) {

		super(wizardPlugin);
	}

	public void pluginLoaded(boolean pageVisited) {

		Utils.updateValue(getWizard(), "lotus_wiz.recovery_time", new GtValue(recoveryTimeOpt));
		// The timestamp widget is disabled unless point-in-time is chosen; otherwise it gets
		// recoveryTime wrapped as a "begin date" attribute list, the shape isPageValid and
		// postProcessPage read back.
		if (!recoveryTimeOpt.equalsIgnoreCase(LotusRecWizConst.LOTUS_WIZ_REC_TIME_TO_POINT_IN_TIME)) {
			Utils.enableDisableComponent(getWizard(), "lotus_wiz.recovery_timestamp", false);
		} else {
			GtAttrList al = new GtAttrList();
			GtAttr attr = new GtAttr("begin date", GtValue.createGtValueTime(recoveryTime));
			al.addAttr(attr);
			getPanel().setValueForAttrInPanel("lotus_wiz.recovery_timestamp", new GtValue(al));
		}
		Utils.updateValue(getWizard(), "lotus_wiz.recovery_apply_logs", new GtValue(applyLogs.booleanValue()));
		// Runs after applyLogs is shown, so a remote host can still override it to false and zero
		// the prefetch count.
		updateLogsOpt();
		// 1 = change the DBIID, 2 = change the DBIID and the replica ID
		if (dbIID.intValue() == 1) {
			Utils.updateValue(getWizard(), "lotus_wiz.recovery_zap_DBID", new GtValue(true));
		} else if (dbIID.intValue() == 2) {
			Utils.updateValue(getWizard(), "lotus_wiz.recovery_zap_DBID_replicaID", new GtValue(true));
		}
	}

	public void pluginBeingUnloaded(boolean recoverWasStarted) {

	}

	public boolean isPageValid() {

		String recTimeSelection = Utils.getValue(getWizard(), "lotus_wiz.recovery_time").getStringValue();
		if (recTimeSelection.equalsIgnoreCase(LotusRecWizConst.LOTUS_WIZ_REC_TIME_TO_POINT_IN_TIME)) {
			GtValue time = Utils.getValue(getWizard(), "lotus_wiz.recovery_timestamp");
			if (null == time) {
				return false;
			}

			long timeSet = time.getAttrListValue().getSingleValueForAttr("begin date").getTimeValue();
			LotusSelectDataToRecoverPage selectDataPage = (LotusSelectDataToRecoverPage) wizardPlugin().pageNameToPage.get("select Domino data to recover");
			long browseTime = selectDataPage.treeHelper.getBrowseTime();

			// The chosen time must be positive and no later than the browse time; for example, a
			// browse time of 1000 and a chosen 1200 shows the dialog and blocks the page.
			if (timeSet <= 0 || timeSet > browseTime) {
				GwtDialog.messageDialog(interaction().getServiceProvider(), I18N.JI18N(136046, /*i18n*/"Point-in-Time can not be more than browse time.")/*i18n*/);
				return false;
			}
		}

		return true;
	}

	public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues) {

		// look at app info
		if (null == wizardPlugin().getRapEntryUIConfig() || wizardPlugin().getRapEntryUIConfig().isEmpty()) {
			// no saved UI info, default the recovery time to the browse time
			LotusSelectDataToRecoverPage selectDataPage = (LotusSelectDataToRecoverPage) wizardPlugin().pageNameToPage.get("select Domino data to recover");
			recoveryTime = selectDataPage.treeHelper.getBrowseTime();
		} else {
			// found some information, parse it into the fields for this page
			recoveryTimeOpt = wizardPlugin().getRapEntryUIConfig().getFirstValue("RECOVER_TIME_OPT");
			String pointInTime = wizardPlugin().getRapEntryUIConfig().getFirstValue("NSR_RECOVER_TIME");
			if (null != pointInTime) {
				recoveryTime = Long.parseLong(pointInTime);
			}
			// saveRecWizConf always writes these three keys, so a saved entry is expected to carry
			// them; only NSR_RECOVER_TIME is optional, matching its conditional write.
			numLogPrefetch = Integer.parseInt(wizardPlugin().getRapEntryUIConfig().getFirstValue("NSR_PREFETCH_LOGS"));
			applyLogs = Boolean.parseBoolean(wizardPlugin().getRapEntryUIConfig().getFirstValue("NSR_APPLY_LOGS"));
			dbIID = Integer.parseInt(wizardPlugin().getRapEntryUIConfig().getFirstValue("NSR_DBIID"));
		}

		// Returns null, so this page adds nothing to the instance data and only primes its own
		// fields.
		return null;
	}

	public void preProcessPage(GtActionEvent e) {

		super.preProcessPage(e);

		// Re-applies the log rules each time the page is entered, so the log widgets follow the
		// current same-host setting.
		updateLogsOpt();
	}

	public boolean processPage(GtActionEvent e) {

		if (e.getName().equalsIgnoreCase("lotus_wiz.recovery_time")) {
			String recTimeSelection = Utils.getValue(getWizard(), "lotus_wiz.recovery_time").getStringValue();
			if (recTimeSelection.equalsIgnoreCase(LotusRecWizConst.LOTUS_WIZ_REC_TIME_TO_POINT_IN_TIME)) {
				Utils.enableDisableComponent(getWizard(), "lotus_wiz.recovery_timestamp", true);
				LotusSelectDataToRecoverPage selectDataPage = (LotusSelectDataToRecoverPage) wizardPlugin().pageNameToPage.get("select Domino data to recover");
				long browseTime = selectDataPage.treeHelper.getBrowseTime();

				GtAttrList al = new GtAttrList();
				// Switching to point-in-time resets the timestamp to the browse time, replacing
				// any earlier value.
				GtAttr attr = new GtAttr("begin date", GtValue.createGtValueTime(browseTime));
				al.addAttr(attr);
				getPanel().setValueForAttrInPanel("lotus_wiz.recovery_timestamp", new GtValue(al));
			} else {
				Utils.enableDisableComponent(getWizard(), "lotus_wiz.recovery_timestamp", false);
			}
		} else if (e.getName().equalsIgnoreCase("lotus_wiz.recovery_apply_logs") && e.getCommand().equalsIgnoreCase("selectionChanged")) {
			applyLogs = Utils.getValue(getWizard(), "lotus_wiz.recovery_apply_logs").getBooleanValue();
			updateLogsOpt();
		} else if (e.getName().equalsIgnoreCase("lotus_wiz.recovery_zap_DBID")) {
			// The two DBIID checkboxes are kept exclusive: the other one is cleared first, then
			// the clicked one takes the event's value.
			if (e.getData() instanceof Boolean) {
				// disable a conflicting option
				Utils.updateValue(getWizard(), "lotus_wiz.recovery_zap_DBID_replicaID", new GtValue(false));
				Boolean checked = (Boolean) e.getData();
				Utils.updateValue(getWizard(), "lotus_wiz.recovery_zap_DBID", new GtValue(checked.booleanValue()));
			}
		} else if (e.getName().equalsIgnoreCase("lotus_wiz.recovery_zap_DBID_replicaID")) {
			if (e.getData() instanceof Boolean) {
				// disable a conflicting option
				Utils.updateValue(getWizard(), "lotus_wiz.recovery_zap_DBID", new GtValue(false));
				Boolean checked = (Boolean) e.getData();
				Utils.updateValue(getWizard(), "lotus_wiz.recovery_zap_DBID_replicaID", new GtValue(checked.booleanValue()));
			}
		}

		return true;
	}

	public boolean postProcessPage(GtActionEvent e) {

		recoveryTimeOpt = Utils.getValue(getWizard(), "lotus_wiz.recovery_time").toString();
		if (recoveryTimeOpt.equalsIgnoreCase(LotusRecWizConst.LOTUS_WIZ_REC_TIME_TO_POINT_IN_TIME)) {
			GtValue time = Utils.getValue(getWizard(), "lotus_wiz.recovery_timestamp");
			if (null != time) {
				GtAttrList attrlistTime = time.getAttrListValue();
				GtValue recTime = attrlistTime.getSingleValueForAttr("begin date");
				recoveryTime = recTime.getTimeValue();
			}
		} else if (recoveryTimeOpt.equalsIgnoreCase(LotusRecWizConst.LOTUS_WIZ_REC_TIME_TO_BACKUP)) {
			LotusSelectDataToRecoverPage selectDataPage = 
				(LotusSelectDataToRecoverPage) wizardPlugin().pageNameToPage.get("select Domino data to recover");

			recoveryTime = selectDataPage.treeHelper.getBrowseTime();
		} else {
			recoveryTime = 0;
		}
		numLogPrefetch = Utils.getValue(getWizard(), "lotus_wiz.recovery_prefetch_log_number").getIntValue();
		applyLogs = Utils.getValue(getWizard(), "lotus_wiz.recovery_apply_logs").getBooleanValue();

		// set DBIID from the checkboxes
		boolean changeDBID = Utils.getValue(getWizard(), "lotus_wiz.recovery_zap_DBID").getBooleanValue();
		boolean changeDBIDReplicaID = Utils.getValue(getWizard(), "lotus_wiz.recovery_zap_DBID_replicaID").getBooleanValue();
		// Example: both boxes checked gives 2, only the first gives 1, neither gives 0.
		if (changeDBIDReplicaID) {
			dbIID = 2;
		} else if (changeDBID) {
			dbIID = 1;
		} else {
			dbIID = 0;
		}

		return true;
	}

	public String getRecoverReviewContents() {

		StringBuffer reviewContent = new StringBuffer();

		if (recoveryTime != 0) {
			// Seconds become milliseconds; the medium date-time style uses the default locale.
			Date date = new Date(recoveryTime * 1000);
			DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
			String time = dateFormat.format(date);
			addReviewItem(reviewContent, "NSR_RECOVER_TIME", time);
		}

		addReviewItem(reviewContent, "NSR_APPLY_LOGS", applyLogs.toString());
		addReviewItem(reviewContent, "NSR_PREFETCH_LOGS", numLogPrefetch.toString());
		addReviewItem(reviewContent, "NSR_DBIID", dbIID.toString());

		return reviewContent.toString();
	}

	public GtAttrList getWizardDataAttrs(boolean isStartingRecover) {

		return null;
	}

	public GtValueList getRecoverContents() {

		return null;
	}

	public void saveRecWizConf() {

		// Expects the entry to exist, which getRecoverApplicationInfo guarantees by creating a
		// fresh one before calling this.
		wizardPlugin().getRapEntryUIConfig().addValue("RECOVER_TIME_OPT", recoveryTimeOpt);
		if (0 != recoveryTime) {
			wizardPlugin().getRapEntryUIConfig().addValue("NSR_RECOVER_TIME", String.valueOf(recoveryTime));
		}
		wizardPlugin().getRapEntryUIConfig().addValue("NSR_PREFETCH_LOGS", numLogPrefetch.toString());
		wizardPlugin().getRapEntryUIConfig().addValue("NSR_APPLY_LOGS", applyLogs.toString());
		wizardPlugin().getRapEntryUIConfig().addValue("NSR_DBIID", dbIID.toString());
	}

	private void updateLogsOpt() {

		// For a remote host the checkbox is disabled and applyLogs is forced false, both in the
		// field and in the widget.
		if (wizardPlugin().isRecoverToSameHost()) {
			Utils.enableDisableComponent(getWizard(), "lotus_wiz.recovery_apply_logs", true);
		} else {
			// recovering to a remote server, never apply the logs
			Utils.enableDisableComponent(getWizard(), "lotus_wiz.recovery_apply_logs", false);
			applyLogs = false;
			Utils.updateValue(getWizard(), "lotus_wiz.recovery_apply_logs", new GtValue(false));
		}

		// if not applying logs, zero-out the prefetch
		if (!applyLogs) {
			numLogPrefetch  = 0;
		}
		// Prefetch is written back even when unchanged so the widget matches the field, and it is
		// editable only while logs are applied.
		Utils.updateValue(getWizard(), "lotus_wiz.recovery_prefetch_log_number", new GtValue(numLogPrefetch.intValue()));

		// prefetch is only allowed if we're applying logs
		Utils.enableDisableComponent(getWizard(), "lotus_wiz.recovery_prefetch_log_number", applyLogs);
	}

}
