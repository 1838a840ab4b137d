package COM.ralvarex.remagents.fsra;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.util.I18N;

/**
 * Page for destination path, duplicate file handling and advanced options. It turns those choices
 * into recover command-line options, review lines and saved wizard data.
 */
public class SelectRecoveryOptionsPage extends FileSystemRecoverWizardPage {
	protected boolean isWindowDR = false;

	/**
	 * Set in preProcessPage from the "select data" page. When true, the destination and duplicate
	 * choices are hidden and left out of review, saved data and options.
	 */
	protected boolean winRolNFetRecover = false;

	/**
	 * Non-null only when saved wizard data had Overwrite with "replace at reboot" checked;
	 * getRecoverWarning relies on it outside create.
	 */
	protected String warning = null;

	/**
	 * True when the destination path changed by any event but the OK button of its dialog;
	 * postProcessPage verifies such a path.
	 */
	private boolean isDestinationPathTypedIn;

	public SelectRecoveryOptionsPage(FileSystemRecoverWizardPlugin wizardPlugin) {
		super(wizardPlugin);
	}

	@Override
	public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues) {
		// Only the first value of the saved "fsrec_wiz" attribute is read. Pass phrases, debug and
		// recover options come back only when advanced options were saved; otherwise advanced
		// options defaults to false.
		GtAttrList wizardData = new GtAttrList();

		GtValue val = defaultValues.getSingleValueForAttr("wizard data");
		GtAttr attr;

		if (val != null) {
			GtAttrList al = val.getAttrListValue();

			attr = al.findAttr("fsrec_wiz");

			if (attr != null) {
				GtAttr tmp;

				if (attr.getValueList() != null
						&& attr.getValueList().size() > 0) {
					al = attr.getValueList().valueAt(0).getAttrListValue();
					// copy the destination path
					tmp = al.getAttr("destination path");
					if (tmp != null) {
						wizardData.addAttr(tmp);
					}

					// copy advanced options
					tmp = al.getAttr("advanced options");
					if (tmp != null) {
						wizardData.addAttr(tmp);
						// copy other data associated with advanced options
						tmp = al.getAttr("pass phrases");
						if (tmp != null) {
							wizardData.addAttr(tmp);
						}
						tmp = al.getAttr("debug");
						if (tmp != null) {
							wizardData.addAttr(tmp);
						}
						tmp = al.getAttr("recover options");
						if (tmp != null) {
							wizardData.addAttr(tmp);
						}
					} else {
						// no advanced options saved, default to off
						wizardData.addAttr(new GtAttr("advanced options",
								new GtValue(false)));

					}

					// copy the duplicate file option
					tmp = al.getAttr("duplicate file radio");
					if (tmp != null) {
						wizardData.addAttr(tmp);

						String selectRadio = tmp.getValueList().getFirstValue()
								.getStringValue();
						if (selectRadio
								.equals(FSPluginConstants.GTA_DUP_OPTION_OVERWRITE_REMOTE_AGENT)) {

							// isWindowDR is set here only when Overwrite was saved, and "replace
							// at reboot" is restored only on a DR-capable host.
							isWindowDR = FileSystemUtil
									.isDRSupported(interaction());

							if (isWindowDR) {
								tmp = al.getAttr("replace at reboot");
								if (tmp != null) {
									wizardData.addAttr(tmp);

									if (tmp.getValueList().getFirstValue()
											.getBooleanValue()) {
										warning = FSPluginConstants.GTA_REPLACE_AT_REBOOT_WARNING_TEXT;
									}
								}
							}
						}
					}

				}
			}
		}

		return wizardData;
	}

	@Override
	public void pluginLoaded(boolean pageVisited) {

		// If we have data from a previous Recover attempt restore it here by
		// updating the page using the wizard data item we stored.
		GtValue val = wizardPlugin().getWizardDataPluginValue("recover path radio");
		if (val != null)
			getPanel().selectRadioInPanel("recover path radio",
					val.getStringValue());

		// copy duplicate file option from wizard data if any
		val = wizardPlugin()
				.getWizardDataPluginValue("duplicate file radio");
		if (val != null)
			getPanel().selectRadioInPanel("duplicate file radio", val.getStringValue());

		// handle advanced panel
		handleAdvancedPanel();

		// Recomputed on every load, whatever duplicate option was saved, so the overwrite card
		// matches the host.
		isWindowDR = FileSystemUtil.isDRSupported(interaction());

		handleDupFileOverWriteOption(isWindowDR);
	}

	@Override
	public void pluginBeingUnloaded(boolean recoverWasStarted) {
	}

	@Override
	public void preProcessPage(GtActionEvent e) {
		super.preProcessPage(e);

		// A furthest-page jump keeps the cards and the winRolNFetRecover value from the last
		// normal visit.
		if (!e.isCommand("furthest page")) {
			SelectDataToRecoverPage page = (SelectDataToRecoverPage) wizardPlugin()
					.pageNameToPage.get("select data");
			winRolNFetRecover = page.isWindowsRoleFeatureRecoverList();

			getPanel().showCard(
					"duplicate file card panel",
					winRolNFetRecover ? "skip duplicate card"
							: "duplicate file radio");
			getPanel().showCard(
					"destination card panel",
					winRolNFetRecover ? "skip destination card"
							: "recover path radio");
		}

		// Runs after the cards above, so an NDMP client never shows the duplicate options.
		if (wizardPlugin().isNDMPClient())
			getPanel().showCard("duplicate file card panel", "skip duplicate card");

		getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
	}

	@Override
	public boolean processPage(GtActionEvent e) {

		if (e.isCommand("selectionChanged")
				&& e.isName("fsrec_wiz.advanced options")) {
			handleAdvancedPanel();
		}

		if (e.isName("fsrec_wiz.destination path")) {
			// OK means the path came from the browse dialog; any other event on the field counts
			// as typed in.
			if (e.isData(GtConstants.GTV_OK_BUTTON)) {
				isDestinationPathTypedIn = false;
			} else {
				isDestinationPathTypedIn = true;
			}

		}

		return true;
	}

	@Override
	public boolean postProcessPage(GtActionEvent e) {
		// A typed path is verified only when the wizard reports filesystem browsing support.
		if (isDestinationPathTypedIn
				&& interaction().getWizardAttrValue(
						"filesystem_browsing_support")
						.getBooleanValue()) {
			wizardPlugin().verifyDestinationPath();
		}

		return true;
	}

	/**
	 * The replace-at-reboot card is shown only when DR is supported.
	 */
	public void handleDupFileOverWriteOption(boolean supportDR) {

		getPanel().showCard("overwrite_panel", supportDR ? "replace at reboot card" : "no replace at reboot card");
	
	}

	public void handleAdvancedPanel() {
		boolean enable = getPanel()
				.getValueForAttrInPanel("fsrec_wiz.advanced options",
						"advanced options").getBooleanValue();

		getPanel().showCard("advanced_panel", enable ? "advanced options card" : "no advanced options card");
	}

	@Override
	public boolean isPageValid() {
		boolean valid = true;

		if (getPanel().isRadioSelectedInPanel("recover path radio", FSPluginConstants.GTA_NEW_PATH)) {
			String dest = getWizard()
					.getPanel()
					.getStringValueForAttrInPanel("fsrec_wiz.destination path",
							"destination path");
			// Only a missing value fails; an empty string passes.
			if (dest == null)
				valid = false;
		}

		return valid;
	}

	@Override
	public String getRecoverReviewContents() {
		StringBuffer results = new StringBuffer();
		boolean enable;

		if (!winRolNFetRecover) {
			if(!getPanel().isRadioSelectedInPanel("recover path radio", FSPluginConstants.GTA_NEW_PATH)) {
				addReviewItem(results, I18N.JI18N(96297, "Recover File to"), 
						FSPluginConstants.GTA_ORIGINAL_PATH);
			} else {
				String dpath = wizardPlugin().getDestinationPath();
				if (dpath != null)
					addReviewItem(results,
							I18N.JI18N(96297, "Recover File to"), dpath);
			}

			if (!wizardPlugin().isNDMPClient()) {
				// DUPLICATE FILE OPTION
				if (getPanel().isRadioSelectedInPanel("duplicate file radio",
						FSPluginConstants.GTA_DUP_OPTION_RENAME_REMOTE_AGENT)) {
					addReviewItem(results, I18N.JI18N(96298,
							"Duplicate file option"),
							FSPluginConstants.GTA_DUP_OPTION_RENAME_REMOTE_AGENT);
				} else if (getPanel().isRadioSelectedInPanel("duplicate file radio",
						FSPluginConstants.GTA_DUP_OPTION_SKIP_REMOTE_AGENT)) {
					addReviewItem(results, I18N.JI18N(96299,
							"Duplicate File option"),
							FSPluginConstants.GTA_DUP_OPTION_SKIP_REMOTE_AGENT);
				} else {
					// "Overwrite" option and when DR supported we may want to
					// add "Replace at reboot" option selected or not

					String str = FSPluginConstants.GTA_DUP_OPTION_OVERWRITE_REMOTE_AGENT;

					if (isWindowDR) {
						enable = getPanel()
								.getValueForAttrInPanel(
										"fsrec_wiz.replace at reboot",
										"replace at reboot").getBooleanValue();
						if (enable) {
							str += ".  "
									+ FSPluginConstants.GTA_REPLACE_AT_REBOOT_TEXT;

						}
					}
					addReviewItem(results, I18N.JI18N(96299,
							"Duplicate File option"), str);
				}
			}
		}

		// the extra options are only listed when advanced options are enabled
		enable = getPanel()
				.getValueForAttrInPanel("fsrec_wiz.advanced options",
						"advanced options").getBooleanValue();

		if (enable) {
			GtValue val = getPanel().getValueForAttrInPanel(
					"fsrec_wiz.pass phrases", "pass phrases");

			if (val != null)
				addReviewItem(results,
						I18N.JI18N(96300, "Pass Phrase"), val.getStringValue());

			// DEBUG SETTING
			int dbg = getPanel()
					.getValueForAttrInPanel("fsrec_wiz.debug", "debug")
					.getIntValue();

			// Debug level 0 is not listed.
			if (dbg != 0)
				addReviewItem(results,
						I18N.JI18N(96301, "Debug Level"), Integer.toString(dbg));

			// EXTRA RECOVER OPTIONS
			val = getPanel().getValueForAttrInPanel(
					"fsrec_wiz.recover options", "recover options");

			if (val != null)
				addReviewItem(results, I18N.JI18N(96302,
				"Extra Recover Options"), val.getStringValue());
		}

		return results.toString();
	}

	@Override
	public GtAttrList getWizardDataAttrs(boolean isStartingRecover) {
		GtAttrList al = new GtAttrList();
		GtAttr attr;

		// copy the user selected recover path to data attr which can be used
		// next time restoring the data
		if (!winRolNFetRecover) {
			attr = getPanel().getAttr("recover path radio");
			al.addAttr(attr);

			if (getPanel().isRadioSelectedInPanel("recover path radio",
					FSPluginConstants.GTA_NEW_PATH)) {
				String dpath = wizardPlugin().getDestinationPath();
				if (dpath != null) {
					al.addAttr(new GtAttr("destination path", new GtValue(
							dpath)));
				}
			}

			if (!wizardPlugin().isNDMPClient()) {
				attr = getPanel().getAttr("duplicate file radio");
				al.addAttr(attr);

				/*
				 * Need to save the "Replace at reboot" check box state if we are
				 * on DR enable windows. if not continue to ignore it.
				 */
				if (isWindowDR
						&& (attr.getValueList().get(0)
								.getStringValue())
								.equals(FSPluginConstants.GTA_DUP_OPTION_OVERWRITE_REMOTE_AGENT)) {

					// "replace at reboot" is saved only on DR-capable hosts with Overwrite
					// selected, the same condition getInitialWizardAttrs uses to read it back.
					boolean enable = getPanel()
							.getValueForAttrInPanel(
									"fsrec_wiz.replace at reboot",
									"replace at reboot").getBooleanValue();
					attr = new GtAttr("replace at reboot", new GtValue(enable));
					al.addAttr(attr);
				}
			}
		}
		// copy the advanced options flag from the wizard panel
		attr = getPanel().getNestedAttrInPanel("fsrec_wiz.advanced options");
		// The flag is always saved; the three advanced values follow only when it is true.
		al.addAttr(attr);

		// if advanced options is checked then copy the following data
		if (attr.getValueList().getFirstValue().getBooleanValue()) {

			// copy pass phrase from wizard panel if any
			attr = getPanel().getNestedAttrInPanel("fsrec_wiz.pass phrases");

			if (attr.getValueList() != null)
				al.addAttr(attr);

			// copy debug if greater than zero
			attr = getPanel().getNestedAttrInPanel("fsrec_wiz.debug");

			// Debug is saved only when positive, so a level of 0 restores as absent.
			if (attr.getValueList() != null
					&& attr.getValueList().valueAt(0).getIntValue() > 0)
				al.addAttr(attr);

			// copy extra recover options if any
			attr = getPanel().getNestedAttrInPanel("fsrec_wiz.recover options");
			if (attr.getValueList() != null)
				al.addAttr(attr);

		}

		return al;
	}

	@Override
	public String getRecoverCommandLineOptions() {
		StringBuilder options = new StringBuilder();

		if (!winRolNFetRecover) {

			if (!wizardPlugin().isNDMPClient()) {
				// Fetch duplicate option
				 if (getPanel().isRadioSelectedInPanel("duplicate file radio",
						FSPluginConstants.GTA_DUP_OPTION_RENAME_REMOTE_AGENT)) {
					// Duplicate option map: Rename is "-i R" and Skip is "-i N". Overwrite is "-i
					// Y" without DR; with DR it is "-i Y" when replace at reboot is checked and
					// "-i O" otherwise. Skip with debug 2 and nothing else gives "-i N -D 2".
					options.append("-i R");
				} else if (getPanel().isRadioSelectedInPanel("duplicate file radio",
						FSPluginConstants.GTA_DUP_OPTION_SKIP_REMOTE_AGENT)) {
					options.append("-i N");
				} else if (!isWindowDR) {
					options.append("-i Y");
				} else {
					// "Overwrite" option and when DR supported turn on the
					// "Replace at reboot" option or not
					boolean enable = getPanel()
							.getValueForAttrInPanel(
									"fsrec_wiz.replace at reboot",
									"replace at reboot").getBooleanValue();

					if (enable) {
						options.append("-i Y");
					} else {
						options.append("-i O");
					}
				}
			}
			// append destination path to recover
			if (getPanel().isRadioSelectedInPanel("recover path radio",
					FSPluginConstants.GTA_NEW_PATH)) {
				String dpath = wizardPlugin().getDestinationPath();
				if (dpath != null) {
					// need to deal with both Unix and Windows
					dpath = FileSystemUtil.patchPathForRecoverCmdLineOptions(dpath);
					// Every later option starts with a space, so the string begins with a space
					// when no -i option was written, as for NDMP clients or role and feature
					// recovers.
					options.append(" -d ").append(dpath);
				}
			}
		}
		// get advanced option
		boolean enable = getPanel()
				.getValueForAttrInPanel("fsrec_wiz.advanced options",
						"advanced options").getBooleanValue();
		// if advanced option is set to true
		if (enable) {
			GtValue val = getPanel().getValueForAttrInPanel(
					"fsrec_wiz.pass phrases", "pass phrases");
			if (val != null) {
				options.append(" -p ").append(val.getStringValue());
			}

			int dbg = getPanel()
					.getValueForAttrInPanel("fsrec_wiz.debug", "debug")
					.getIntValue();

			if (dbg > 0) {
				options.append(" -D ").append(dbg);
			}

			val = getPanel().getValueForAttrInPanel("fsrec_wiz.recover options",
					"recover options");
			if (val != null) {
				/*
				 * If any additional recover options are specified, then use them.
				 */
				options.append(" ").append(val.getStringValue());
			}
		}
		return options.toString();
	}

	@Override
	public String getRecoverStandardIn() {

		return null;
	}

	@Override
	public GtValueList getRecoverContents() {

		return null;
	}

	/**
	 * Returns a warning for the Recover Settings Review page when the
	 * "Replace at reboot" option is in effect, or null if there is none.
	 */
	@Override
	public GtAttrList getRecoverWarning() {
		GtAttrList al = null;
		boolean setWarning = false;

		if (isWindowDR) {
			// On create the live panel decides. Otherwise only the saved data, through warning,
			// decides, so changing the checkbox outside create does not change the warning.
			if (interaction().isCreate()) {
				// On a create we only set a warning when DR is supported AND
				// "overwrite" is selected AND "replace at reboot" is checked.
				if (getPanel().isRadioSelectedInPanel("duplicate file radio",
						FSPluginConstants.GTA_DUP_OPTION_OVERWRITE_REMOTE_AGENT)
						&& getPanel().getValueForAttrInPanel("fsrec_wiz.replace at reboot", "replace at reboot").getBooleanValue()) {
					setWarning = true;
				}
			} else {
				// On a modify, warn when the saved settings had
				// "replace at reboot" checked.
				if (warning != null)
					setWarning = true;
			}
		}

		if (setWarning) {
			al = new GtAttrList();
			al.addAttr(new GtAttr("icon_name", new GtValue(
					"i_pri1_emerg_16")));
			al.addAttr(new GtAttr("text", new GtValue(
					FSPluginConstants.GTA_REPLACE_AT_REBOOT_WARNING_TEXT)));
		}

		return al;
	}

	@Override
	public GtValueList getRecoverApplicationInfo() {
		return null;
	}
}
