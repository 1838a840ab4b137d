/*
 * Keeps a recover wizard page's restore options in fields and moves them between a saved
 * configuration, the wizard widgets and the review text. getInitialWizardAttrs reads the saved
 * entry into the fields. pluginLoaded copies the fields into the widgets. preProcessPage and
 * processPage enable or disable the dependent widgets as checkboxes change. postProcessPage reads
 * the widgets back into the fields. getRecoverReviewContents and saveRecWizConf then emit those
 * fields, so they only show user edits once postProcessPage has run.
 */
package COM.ralvarex.remagents.nmlra.recover;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.I18N;

public class RestoreOptionsPage extends LotusRecoverWizardPage {

	/**
	 * These fields are the only state the page methods share; the constructor gives defaults that
	 * stay in force when no saved entry exists.
	 */
	Integer nsr_parallelism;
	Boolean relocation;
	String nsr_relocation_dest;
	Boolean nsr_remove_common_path;
	/**
	 * Holds RENAME, OVERWRITE or IGNORE_RECOVERY after postProcessPage, but whatever text the
	 * saved entry gave after getInitialWizardAttrs.
	 */
	String nsr_recov_interact;
	Boolean nsr_follow_links;
	Boolean restoreMissingDAOS;
	Boolean syncDAOSRepository;

	/**
	 * Short codes stored under NSR_RECOV_INTERACT; pluginLoaded and postProcessPage map them to
	 * and from the overwrite widget's option constants.
	 */
	private static final String RENAME = "R";
	private static final String OVERWRITE = "Y";
	private static final String IGNORE_RECOVERY = "N";

	public RestoreOptionsPage(LotusRecoverWizardPlugin wizardPlugin) {
		super(wizardPlugin);

		// Defaults are one channel, no relocation, rename duplicates, follow links and both DAOS
		// options off; nsr_relocation_dest starts null.
		nsr_parallelism = new Integer(1);
		relocation = new Boolean(false);
		nsr_remove_common_path = new Boolean(false);
		nsr_recov_interact = new String(RENAME);
		nsr_follow_links = new Boolean(true);
		restoreMissingDAOS = new Boolean(false);
		syncDAOSRepository = new Boolean(false);

	}

	@Override
	public void pluginLoaded(boolean pageVisited) {

		// set restore parallelism number
		Utils.updateValue(getWizard(), "lotus_wiz.restore_num_of_channels", new GtValue(nsr_parallelism.intValue()));

		// set relocation
		Utils.updateValue(getWizard(), "lotus_wiz.restore_relocation", new GtValue(relocation.booleanValue()));

		// set relocation attributes
		if (relocation == false) {
			// With relocation off, both relocation widgets are disabled and left unfilled.
			Utils.enableDisableComponent(getWizard(), "lotus_wiz.restore_relocation_dir", false);
			Utils.enableDisableComponent(getWizard(), "lotus_wiz.restore_remove_common_path", false);
		} else {
			// They are filled only when a destination is known; otherwise the widgets keep their
			// current values.
			if (!(nsr_relocation_dest == null || nsr_relocation_dest.isEmpty())) {
				Utils.updateValue(getWizard(), "lotus_wiz.restore_relocation_dir",
						new GtValue(nsr_relocation_dest));
				Utils.updateValue(getWizard(), "lotus_wiz.restore_remove_common_path",
						new GtValue(nsr_remove_common_path.booleanValue()));
			}
		}

		// set duplicate file overwrite option
		String dupOpt = null;
		// Codes compare case-insensitively, so "r" also means rename; any code other than R or Y,
		// such as "N", selects not recovering.
		if (nsr_recov_interact.equalsIgnoreCase(RENAME)) {
			dupOpt = LotusRecWizConst.LOTUS_WIZ_RES_RENAME;
		} else if (nsr_recov_interact.equalsIgnoreCase(OVERWRITE)) {
			dupOpt = LotusRecWizConst.LOTUS_WIZ_RES_OVERWRITE;
		} else {
			dupOpt = LotusRecWizConst.LOTUS_WIZ_RES_NOT_RECOVER;
		}
		Utils.updateValue(getWizard(), "lotus_wiz.restore_overwrite_option", new GtValue(dupOpt));

		// set data link option
		Utils.updateValue(getWizard(), "lotus_wiz.restore_data_link", new GtValue(nsr_follow_links.booleanValue()));

		// set restore missing NLO option
		Utils.updateValue(getWizard(), "lotus_wiz.restore_missing_nlo", new GtValue(restoreMissingDAOS.booleanValue()));

		// set sync DAOS repository option
		Utils.updateValue(getWizard(), "lotus_wiz.restore_sync_daos", new GtValue(syncDAOSRepository.booleanValue()));

	}

	@Override
	public void pluginBeingUnloaded(boolean recoverWasStarted) {
	}

	@Override
	public boolean isPageValid() {

		// relocation directory cannot be empty when relocation is true.
		boolean isRelocation = Utils.getValue(getWizard(), "lotus_wiz.restore_relocation")
				.getBooleanValue();

		// The directory is checked only while the relocation box is on; for example, relocation on
		// with an empty directory makes the page invalid.
		if (isRelocation) {
			GtValue destPath = Utils.getValue(getWizard(), "lotus_wiz.restore_relocation_dir");
			if (destPath == null || destPath.getStringValue().isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues) {

		// With no saved entry, the fields keep their constructor defaults.
		if (wizardPlugin().getRapEntryUIConfig() == null || wizardPlugin().getRapEntryUIConfig().isEmpty()) {
			return null;
		}

		// A value that is not an integer makes parseInt throw NumberFormatException.
		nsr_parallelism = Integer
				.parseInt(wizardPlugin().getRapEntryUIConfig().getFirstValue("NSR_PARALLELISM"));

		nsr_relocation_dest = wizardPlugin().getRapEntryUIConfig()
				.getFirstValue("NSR_RELOCATION_DEST");

		// No relocation flag is saved; relocation is inferred from a non-empty destination.
		if (nsr_relocation_dest != null && !nsr_relocation_dest.isEmpty()) {
			relocation = true;
		}

		String recOpt = wizardPlugin().getRapEntryUIConfig().getFirstValue("NSR_RECOVER_OPTIONS");

		// Only the value REMOVE_COMMON_PATH, in any case, turns the option on; any other value or
		// a missing key turns it off.
		if (recOpt != null && recOpt.equalsIgnoreCase("REMOVE_COMMON_PATH")) {
			nsr_remove_common_path = true;
		} else {
			nsr_remove_common_path = false;
		}

		nsr_recov_interact = wizardPlugin().getRapEntryUIConfig().getFirstValue("NSR_RECOV_INTERACT");

		// The text "true" in any case gives true, and any other text gives false.
		if (wizardPlugin().getRapEntryUIConfig().getFirstValue("NSR_FOLLOW_LINKS")
				.equalsIgnoreCase("true")) {
			nsr_follow_links = true;
		} else {
			nsr_follow_links = false;
		}

		if (wizardPlugin().getRapEntryUIConfig().getFirstValue("RESTORE_MISSING_DAOS")
				.equalsIgnoreCase("true")) {
			restoreMissingDAOS = true;
		} else {
			restoreMissingDAOS = false;
		}

		if (wizardPlugin().getRapEntryUIConfig().getFirstValue("SYNC_DAOS_REPOSITORY")
				.equalsIgnoreCase("true")) {
			syncDAOSRepository = true;
		} else {
			syncDAOSRepository = false;
		}

		// No attributes are returned; the loaded fields reach the widgets later through
		// pluginLoaded.
		return null;
	}

	@Override
	public GtAttrList getWizardDataAttrs(boolean isStartingRecover) {
		return null;
	}

	@Override
	public GtValueList getRecoverContents() {
		return null;
	}

	@Override
	public void preProcessPage(GtActionEvent e) {
		super.preProcessPage(e);
		// The missing-NLO option can only be edited when recovering to the same host. The sync
		// option then follows the current state of the missing-NLO checkbox.
		Utils.enableDisableComponent(getWizard(), "lotus_wiz.restore_missing_nlo",
				wizardPlugin().isRecoverToSameHost());

		boolean restoreDAOS = Utils.getValue(getWizard(), "lotus_wiz.restore_missing_nlo")
				.getBooleanValue();

		Utils.enableDisableComponent(getWizard(), "lotus_wiz.restore_sync_daos", restoreDAOS);

	}

	@Override
	public boolean processPage(GtActionEvent e) {

		// Checkbox changes enable or disable the widgets that depend on them, which keeps the same
		// rules pluginLoaded and preProcessPage apply.
		if (e.isCommand("selectionChanged")) {
			if (e.getName().equalsIgnoreCase("lotus_wiz.restore_relocation")) {
				boolean isRelocation = Utils.getValue(getWizard(), "lotus_wiz.restore_relocation")
						.getBooleanValue();

				// if relocation is true, then we can enable edit relocation directory and
				// checkbox "remove common path from recover path" and vice versa,

				Utils.enableDisableComponent(getWizard(), "lotus_wiz.restore_relocation_dir", isRelocation);
				Utils.enableDisableComponent(getWizard(), "lotus_wiz.restore_remove_common_path",
						isRelocation);

			} else if (e.getName().equalsIgnoreCase("lotus_wiz.restore_missing_nlo")) {
				boolean restoreDAOS = Utils.getValue(getWizard(), "lotus_wiz.restore_missing_nlo")
						.getBooleanValue();

				// if restoreDAOS is true, then we can enable edit
				// syncRepository, and vice versa,

				Utils.enableDisableComponent(getWizard(), "lotus_wiz.restore_sync_daos",
						restoreDAOS);
			}

		} else if (e.isCommand("dataChanged")) {
			if (e.getName().equalsIgnoreCase("lotus_wiz.restore_relocation_dir")) {
				GtValue destPath = Utils.getValue(getWizard(), "lotus_wiz.restore_relocation_dir");
				// Clearing the directory shows a message and cancels the edit, so an empty
				// destination is rejected as it is typed as well as by isPageValid.
				if (destPath == null || destPath.getStringValue().isEmpty() == true) {
					GwtDialog.messageDialog(interaction().getServiceProvider(),
							I18N.JI18N(136047, "Relocation directory can not be empty."));
					e.cancelEvent();
				}
			}
		}
		// Returns true on every path; an edit is blocked only through cancelEvent.
		return true;
	}

	@Override
	public boolean postProcessPage(GtActionEvent e) {
		// parallelism number
		nsr_parallelism = Utils.getValue(getWizard(), "lotus_wiz.restore_num_of_channels").getIntValue();

		// relocation dir
		relocation = Utils.getValue(getWizard(), "lotus_wiz.restore_relocation").getBooleanValue();
		GtValue destPath = Utils.getValue(getWizard(), "lotus_wiz.restore_relocation_dir");
		// With relocation off the destination is cleared. If the widget has no value, the previous
		// destination is kept.
		if (!relocation) {
			nsr_relocation_dest = null;
		} else if (destPath != null) {
			nsr_relocation_dest = destPath.getStringValue();
		}

		// remove common path
		nsr_remove_common_path = relocation
				&& Utils.getValue(getWizard(), "lotus_wiz.restore_remove_common_path").getBooleanValue();

		// overwrite option
		String dupFileOpt = Utils.getValue(getWizard(), "lotus_wiz.restore_overwrite_option")
				.toString();

		// Reverses the mapping in pluginLoaded. For example, the rename option gives "R", and any
		// option other than rename or overwrite gives "N".
		if (dupFileOpt.equalsIgnoreCase(LotusRecWizConst.LOTUS_WIZ_RES_RENAME)) {
			nsr_recov_interact = RENAME;
		} else if (dupFileOpt.equalsIgnoreCase(LotusRecWizConst.LOTUS_WIZ_RES_OVERWRITE)) {
			nsr_recov_interact = OVERWRITE;
		} else {
			nsr_recov_interact = IGNORE_RECOVERY;
		}

		// data link
		nsr_follow_links = Utils.getValue(getWizard(), "lotus_wiz.restore_data_link").getBooleanValue();

		// restore missing DAOS
		restoreMissingDAOS = Utils.getValue(getWizard(), "lotus_wiz.restore_missing_nlo").getBooleanValue();

		// sync DAOS repository
		syncDAOSRepository = Utils.getValue(getWizard(), "lotus_wiz.restore_sync_daos")
				.getBooleanValue();

		return true;
	}

	@Override
	public String getRecoverReviewContents() {

		StringBuffer reviewContent = new StringBuffer();
		// The review shows the destination only when it is non-empty. Parallelism, remove common
		// path and follow links are not listed.
		if ((nsr_relocation_dest != null) && !nsr_relocation_dest.isEmpty()) {
			addReviewItem(reviewContent, "NSR_RELOCATION_DEST", nsr_relocation_dest);
		}
		addReviewItem(reviewContent, "NSR_RECOV_INTERACT", nsr_recov_interact);

		addReviewItem(reviewContent, "RESTORE_MISSING_DAOS", restoreMissingDAOS.toString());

		addReviewItem(reviewContent, "SYNC_DAOS_REPOSITORY", syncDAOSRepository.toString());

		return reviewContent.toString();

	}

	@Override
	public void saveRecWizConf() {

		// Writes the same keys getInitialWizardAttrs reads, so the choices reload on the next run.
		wizardPlugin().getRapEntryUIConfig().addValue("NSR_PARALLELISM", nsr_parallelism.toString());

		// The destination is written only when it is set, and a missing key reads back as no
		// relocation.
		if ((nsr_relocation_dest != null) && !nsr_relocation_dest.isEmpty()) {
			wizardPlugin().getRapEntryUIConfig().addValue("NSR_RELOCATION_DEST", nsr_relocation_dest);
		}

		// postProcessPage sets this only when relocation is on, so the option is saved only
		// together with relocation.
		if (nsr_remove_common_path == true) {
			wizardPlugin().getRapEntryUIConfig().addValue("NSR_RECOVER_OPTIONS",
					"REMOVE_COMMON_PATH");
		}

		wizardPlugin().getRapEntryUIConfig().addValue("NSR_RECOV_INTERACT", nsr_recov_interact);
		wizardPlugin().getRapEntryUIConfig().addValue("NSR_FOLLOW_LINKS", nsr_follow_links.toString());
		wizardPlugin().getRapEntryUIConfig().addValue("RESTORE_MISSING_DAOS",
				restoreMissingDAOS.toString());
		wizardPlugin().getRapEntryUIConfig().addValue("SYNC_DAOS_REPOSITORY",
				syncDAOSRepository.toString());

	}

}
