/*
 * Drives the RMAN options page of the Oracle backup wizard, shared through instanceof checks with
 * SnapShotRMANOptionPage. updatePage fills the wizard fields from defaults in create mode, or from
 * the saved RMAN options otherwise. gtNextPerformed validates the fields and reads them back into
 * opts through getOptions. It then chooses one of four page maps from the archived-log and
 * snapshot flags, stores opts in the backup config and generates the RMAN script. orig_opts keeps
 * a clone of the last populated or committed options so that an unchanged revisit skips
 * regeneration. Component names get a "_snapshot" suffix through getComponentName whenever the
 * config reports a snapshot selection.
 */
package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;
import COM.ralvarex.util.Debug;

public class RMANOptionPage extends OraclePage {
	/**
	 * Working options object, changed in place by the selection handlers and by getOptions;
	 * updatePage replaces it with the object returned by the backup config.
	 */
	OracleBackupConfig.RMANOptionsBasic opts = null;
	/**
	 * Clone of opts taken after populating or generating; gtNextPerformed compares against it with
	 * equals to detect whether anything changed.
	 */
	OracleBackupConfig.RMANOptionsBasic orig_opts = null;
	boolean backup_logs = true;
	/**
	 * Archived-log choice at the last Next; starts true to match the checkbox default, and a
	 * mismatch with the new choice clears the sidebar links.
	 */
	boolean cache_backup_logs = true;
	/**
	 * Page map in effect at the last population, compared by reference so a switched map forces
	 * updatePage to repopulate.
	 */
	private int cached_pageMap[];
	/**
	 * Refreshed from the config at each entry point before getComponentName is used, since the
	 * suffix depends on it.
	 */
	private boolean isSnapShotWorkflow = false;

	/**
	 * A fresh options object lets selection events that arrive before updatePage write somewhere.
	 */
	public RMANOptionPage(OracleConfigWizardPlugin plugin) {
		super(plugin);
		opts = new OracleBackupConfig.RMANOptionsBasic();
	}

	/**
	 * Returning false keeps the wizard on this page; every validation or read failure below ends
	 * that way, before any page map or config is changed.
	 */
	public boolean gtNextPerformed(GtActionEvent e) {

		/*
		 * Set the corresponding pagemap to be used. If Backup log is set true, then
		 * pagemap with BackupLog should be used.
		 */
		if (DebugFE)
			return true;

		/*
		 * If Number of channels field is not filled dont go to next page
		 */

		isSnapShotWorkflow = oraclePlugin.oraBackupConfig.isSnapshotSelected();

		// The base page checks channels and levels; the snapshot page runs its own checks, and
		// only the first two of those can block navigation.
		if (!(this instanceof SnapShotRMANOptionPage)) {
			if (!validateNumRanges()) {
				return false;
			}
		} else {
			if (!((SnapShotRMANOptionPage) this).validateNumRanges())
				return false;
			if (!((SnapShotRMANOptionPage) this).validateSnapshotOnlyOption())
				return false;
			((SnapShotRMANOptionPage) this).validateControlfileRedoLogLocations();
		}
		/* Get Options */
		try {
			// getOptions has already shown a dialog when a filesperset or section size value
			// cannot be read, so the exception only needs to stop navigation.
			opts = getOptions();
		} catch (Exception e1) {
			return false;
		}

		/* get and modify the map */
		backup_logs = opts.backupArchivedLog;
		// Two flags pick the map: for example, archived logs on and no snapshot gives
		// customPageMapWithBackupLog, while logs off with a snapshot gives snapshotPageMap.
		if (backup_logs) {
			if (!isSnapShotWorkflow) {
				oraclePlugin.currentPageMap = ConfigurationPage.customPageMapWithBackupLog;
				oraclePlugin.interaction.updateWizardPageMap(oraclePlugin.currentPageMap);
			} else {
				oraclePlugin.currentPageMap = ConfigurationPage.snapshotPageMapWithBackupLog;
				oraclePlugin.interaction.updateWizardPageMap(oraclePlugin.currentPageMap);
			}
		} else {
			if (!isSnapShotWorkflow) {
				oraclePlugin.currentPageMap = ConfigurationPage.customPageMap;
				oraclePlugin.interaction.updateWizardPageMap(oraclePlugin.currentPageMap);
			} else {
				oraclePlugin.currentPageMap = ConfigurationPage.snapshotPageMap;
				oraclePlugin.interaction.updateWizardPageMap(oraclePlugin.currentPageMap);
			}
		}

		/*
		 * if user toggled this option between backup log/ no backup log we have to
		 * clear the sidebar hyperlinks
		 */
		if (cache_backup_logs != backup_logs) {
			// Toggling archived logs changes which pages follow, so sidebar links built for the
			// old page set are dropped.
			oraclePlugin.interaction.clearSidebarHyperLinks();
		}
		cache_backup_logs = backup_logs;

		/* If we came back and options havent changed, no need to generate again */
		if (orig_opts != null && orig_opts.equals(opts))
			return true;

		/*
		 * if rman script was edited, and we came back to this page and is changing
		 * values, warn the user that existing script will be overwritten
		 */
		if (isValidatedBefore && oraclePlugin.oraBackupConfig.isEditedRMANScript) {
			if (null != orig_opts) {
				// Declining the overwrite puts the last committed options back into the fields and
				// stays here, so the edited script is left untouched; this only happens once the
				// page has been validated and a baseline exists.
				if (!GwtDialog
						.questionDialog(oraclePlugin.interaction.getServiceProvider(),
								OracleWizardMessages.OVERWRITE_RMAN_SCRIPT)
						.equals(GwtDialog.YES_BUTTON)) {
					updatePageWithOptions(orig_opts);
					return false;
				}
			}
		}

		/* all is set and rman script should be generated now */
		setConfig();
		// setConfig runs first so that script generation reads the options just gathered.
		oraclePlugin.oraBackupConfig.generateRmanScript(); // we generate rman script in this page!
		try {
			// The baseline must be a copy, because the selection handlers keep mutating opts; if
			// cloning fails, the previous baseline stays.
			orig_opts = (OracleBackupConfig.RMANOptionsBasic) opts.clone();
		} catch (CloneNotSupportedException e1) {
		}
		// From now on, Back and sidebar links re-run this method, and the overwrite warning can
		// apply.
		isValidatedBefore = true;
		return true;
	}

	/**
	 * After the first successful Next, leaving backwards goes through the same validation and
	 * regeneration so the config never lags behind the fields; before that, Back is always
	 * allowed.
	 */
	public boolean gtBackPerformed(GtActionEvent e) {
		if (isValidatedBefore) {
			return gtNextPerformed(e);
		} else
			return true;
	}

	public boolean gtHyperLinkPerformed(GtActionEvent e) {
		return gtBackPerformed(e);
	}

	/**
	 * Reacts only to "selectionChanged" on checkboxes. On the base page it enables or disables the
	 * filesperset and section size number fields; on the snapshot page it updates the snapshot
	 * flags and lets the subclass refresh its controls.
	 */
	public void gtActionPerformed(GtActionEvent e) {
		if (!(this instanceof SnapShotRMANOptionPage)) {
			if (e.getName().equals("oracle_wiz.backup_file_per_set")) {
				if (e.getCommand().equals("selectionChanged")) {
					// The field is enabled exactly when the box is checked, so a disabled number
					// never counts as chosen.
					opts.useFileperset = ((Boolean) e.getData()).booleanValue();
					Debug.println(2,
							"page_rman_optionFilesperset changed:\n" + opts.useFileperset);
					if (opts.useFileperset)
						Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
								"oracle_wiz.backup_file_per_set_num", true);
					else
						Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
								"oracle_wiz.backup_file_per_set_num", false);
				}
			} else if (e.getName().equals("oracle_wiz.backup_section_size")) {
				if (e.getCommand().equals("selectionChanged")) {
					opts.useSectionSize = ((Boolean) e.getData()).booleanValue();
					Debug.println(2, "page_rman_optionSection size changed:\n"
							+ opts.useSectionSize);
					if (opts.useSectionSize)
						Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
								"oracle_wiz.backup_section_size_num", true);
					else
						Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
								"oracle_wiz.backup_section_size_num", false);
				}
			}
		} else {
			if (e.getName().equals("oracle_wiz.backup_snapshot_only")) {
				if (e.getCommand().equals("selectionChanged")) {
					// The stored flag is the inverse of the checkbox value: checked stores false.
					oraclePlugin.oraBackupConfig.snapShotBackupOnly = !((Boolean) e.getData())
							.booleanValue();
					((SnapShotRMANOptionPage) this).updateSnapShotSpecificOptions();
				}
			} else if (e.getName().equals("oracle_wiz.backup_arch_redo_log_snapshot")) {
				if (e.getCommand().equals("selectionChanged")) {
					// Only opts is updated here; the page map follows from it at the next Next.
					opts.backupArchivedLog = ((Boolean) e.getData()).booleanValue();
					((SnapShotRMANOptionPage) this).updateSnapShotSpecificOptions();
				}
			}
		}

	}

	/**
	 * Called when the page is shown. It refreshes the snapshot flag first, because every suffixed
	 * component name below depends on it.
	 */
	public void updatePage(GtActionEvent e) {
		isSnapShotWorkflow = oraclePlugin.oraBackupConfig.isSnapshotSelected();
		// Responds false to the event before any fields are filled.
		e.respond(new Boolean(false));
		// set the initial focus
		oraclePlugin.interaction.getWizard()
				.focusWizardButton(getComponentName("oracle_wiz.num_of_channels"));

		// set default values
		if (isCreate && !isPopulatedBefore) {
			// Runs on the first visit in create mode, before the early return below.
			if (!(this instanceof SnapShotRMANOptionPage)) {
				// Sets the filesperset default even when the early return below skips the rest.
				setFilesperset();
			}
		}

		// Repopulating is skipped only when the page was filled before under the very same page
		// map object; any change of map re-reads the saved options.
		if (isPopulatedBefore && (oraclePlugin.currentPageMap == cached_pageMap))
			return;

		/* Get saved values */
		/* if isCreate - there are no saved values */
		opts = oraclePlugin.oraBackupConfig.getRMANOptions();
		// In create mode there are no saved values, so fields get defaults; otherwise the saved
		// options are written into the fields.
		if (isCreate) {
			int numChannels = opts.numChannels;

			// Both branches end up writing opts.numChannels, since the else branch only runs when
			// it equals 1.
			if (numChannels != 1) {
				Utils.updateValue(oraclePlugin.interaction.getWizard(),
						getComponentName("oracle_wiz.num_of_channels"),
						new GtValue(opts.numChannels));
			} else {
				Utils.updateValue(oraclePlugin.interaction.getWizard(),
						getComponentName("oracle_wiz.num_of_channels"), new GtValue(1));
			}
			Utils.updateValue(oraclePlugin.interaction.getWizard(),
					getComponentName("oracle_wiz.backup_format"), new GtValue("%d_%U"));

			/*
			 * control file and archived redo log backup are enabled by default
			 */
			Utils.updateValue(oraclePlugin.interaction.getWizard(),
					getComponentName("oracle_wiz.backup_control"), new GtValue(true));
			Utils.updateValue(oraclePlugin.interaction.getWizard(),
					getComponentName("oracle_wiz.backup_arch_redo_log"), new GtValue(true));
			// Keeps opts in step with the checkbox that was just set to true.
			opts.backupArchivedLog = true;

			if (!(this instanceof SnapShotRMANOptionPage)) {
				// setFilesperset runs again because opts was just replaced and needs the
				// dedup-based default.
				setFilesperset();
				setSectionSize();
			}

			/* snapshot-only backup is the default on the first visit */
			if (!isPopulatedBefore
					&& (this instanceof SnapShotRMANOptionPage)) {
				// The snapshot page defaults to snapshot-only on its first population.
				oraclePlugin.oraBackupConfig.snapShotBackupOnly = true;
				((SnapShotRMANOptionPage) this).updateSnapShotSpecificOptions();
			}
		} else {
			updatePageWithOptions(opts);
		}

		try {
			// Baseline for the change check in gtNextPerformed; unchanged options then skip
			// regeneration.
			orig_opts = (OracleBackupConfig.RMANOptionsBasic) opts.clone();
		} catch (CloneNotSupportedException e1) {
		}

		isPopulatedBefore = true;
		// Stored by reference for the early-return check above.
		cached_pageMap = oraclePlugin.currentPageMap;
	}

	/**
	 * Hands the current opts object to the backup config; gtNextPerformed calls it just before
	 * script generation.
	 */
	public void setConfig() {
		oraclePlugin.oraBackupConfig.setRMANOptions(opts);
	}

	/* Gathers options by reading the GT wizard */
	private OracleBackupConfig.RMANOptionsBasic getOptions() throws Exception {
		// Every value is written into the existing opts object, and that same object is returned.
		GtValue val = null;
		isSnapShotWorkflow = oraclePlugin.oraBackupConfig.isSnapshotSelected();

		if (!(this instanceof SnapShotRMANOptionPage)) {
			/* number of channels */
			val = Utils.getValue(oraclePlugin.interaction.getWizard(),
					"oracle_wiz.num_of_channels");
			// A missing channel value counts as 1 channel.
			opts.numChannels = val == null ? 1 : val.getIntValue();
		} else {
			((SnapShotRMANOptionPage) this).getNumChannels();
		}
		/* type of backup */
		/*
		 * full / incremental / cumulative and their corresponding levels
		 */
		if (!(this instanceof SnapShotRMANOptionPage)) {
			// The radio pane selection is read as an attribute list, and the chosen value comes
			// from its first element.
			GtAttr attr = oraclePlugin.interaction.getWizard().getPanel()
					.getSelection("oracle_wiz.backup_type_radio_pane");
			val = attr.getValueList().firstElement();
			val = val.getAttrListValue().getSingleValueForAttr("backup_type_radio_pane");
			opts.backupType = val.getStringValue();

			// Reset first so FULL, an unknown type or a null type all end with level 0.
			opts.backupLevel = 0; // level is important only for incremental or cumulative

			// Wizard constants become RMAN keywords: for example, the cumulative choice gives
			// "CUMULATIVE" with the level read from oracle_wiz.cumul_level. Any unrecognised value
			// becomes null.
			if (opts.backupType != null) {
				if (opts.backupType.equals(nworaPluginConstants.ORACLE_WIZ_FULL)) {
					opts.backupType = "FULL";
				} else if (opts.backupType.equals(nworaPluginConstants.ORACLE_WIZ_INCREMENTAL)) {
					opts.backupType = "INCREMENTAL";
					/* get the level of increments */
					val = Utils.getValue(wizard, "oracle_wiz.incr_level");
					opts.backupLevel = val.getIntValue();
				} else if (opts.backupType.equals(nworaPluginConstants.ORACLE_WIZ_CUMULATIVE)) {
					opts.backupType = "CUMULATIVE";
					val = Utils.getValue(wizard, "oracle_wiz.cumul_level");
					opts.backupLevel = val.getIntValue();
				} else {
					opts.backupType = null;
				}
			}
		} else {
			// The snapshot page has no type choice and always produces a FULL backup at level 0.
			opts.backupType = "FULL";
			opts.backupLevel = 0;
		}
		/* skipping offline, readonly or inaccessible data files */
		opts.skipOptions[0] = Utils
				.getValue(wizard, getComponentName("oracle_wiz.skip_option_offline"))
				.getBooleanValue() ? "OFFLINE" : null;

		// Slots are fixed: 0 holds OFFLINE, 1 READONLY and 2 INACCESSIBLE, each set to its keyword
		// when checked or to null otherwise.
		opts.skipOptions[1] = Utils
				.getValue(wizard, getComponentName("oracle_wiz.skip_option_ro"))
				.getBooleanValue() ? "READONLY" : null;

		opts.skipOptions[2] = Utils
				.getValue(wizard, getComponentName("oracle_wiz.skip_option_inaccess"))
				.getBooleanValue() ? "INACCESSIBLE" : null;

		// Cleared first so that a null read leaves null rather than the previous visit's text.
		opts.backupFormat = null;
		opts.backupTag = null;
		/* backup format */
		val = Utils.getValueTrim(wizard, getComponentName("oracle_wiz.backup_format"));
		if (val != null)
			opts.backupFormat = val.getStringValue();

		/* Backup tag */
		val = Utils.getValueTrim(wizard, getComponentName("oracle_wiz.backup_tag"));
		if (val != null)
			opts.backupTag = val.getStringValue();

		/* backup control file */
		opts.backupControlFile = Utils
				.getValue(wizard, getComponentName("oracle_wiz.backup_control"))
				.getBooleanValue();

		/* backup logs */
		opts.backupArchivedLog = Utils
				.getValue(wizard, getComponentName("oracle_wiz.backup_arch_redo_log"))
				.getBooleanValue();

		// The number fields are read only when their box is checked; otherwise filePerSet and
		// sectionSize keep their earlier values.
		if (!(this instanceof SnapShotRMANOptionPage)) {
			/* represents the filesperset and section size check boxes */
			opts.useFileperset = Utils.getValue(wizard, "oracle_wiz.backup_file_per_set")
					.getBooleanValue();
			if (opts.useFileperset) {
				try {
					val = Utils.getValue(wizard, "oracle_wiz.backup_file_per_set_num");
					opts.filePerSet = val.getIntValue();
				} catch (Exception e1) {
					// The dialog names the field, and rethrowing makes gtNextPerformed return
					// false.
					GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),
							new Exception(" Filesperset " + e1.getLocalizedMessage()));
					throw e1;
				}
			}

			opts.useSectionSize = Utils.getValue(wizard, "oracle_wiz.backup_section_size")
					.getBooleanValue();
			if (opts.useSectionSize) {
				try {
					val = Utils.getValue(wizard, "oracle_wiz.backup_section_size_num");
					opts.sectionSize = val.getIntValue();
				} catch (Exception e1) {
					GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),
							new Exception(" Section size " + e1.getLocalizedMessage()));
					throw e1;
				}
			}
		} else {
			((SnapShotRMANOptionPage) this).getSnapShotBackupOnly();
		}
		// Logs the gathered values at debug level 2.
		Debug.println(2, "page_rman_option" + "The current configuration "
				+ " values:\n" +
				"number of channels:" + opts.numChannels + " opts.opts.backupType:" +
				opts.backupType +
				" opts.backupLevel:" + opts.backupLevel +
				" opts.skipOptions:" + opts.skipOptions.toString() +
				" opts.useFileperset:" + opts.useFileperset);
		return opts;
	}

	// populate page from saved value
	private void updatePageWithOptions(OracleBackupConfig.RMANOptionsBasic opts) {
		// Writes a saved options object into the fields, the reverse of getOptions.
		// gtNextPerformed also uses it to restore the baseline when an overwrite is declined.
		isSnapShotWorkflow = oraclePlugin.oraBackupConfig.isSnapshotSelected();

		if (!(this instanceof SnapShotRMANOptionPage)) {
			Utils.updateValue(oraclePlugin.interaction.getWizard(),
					"oracle_wiz.num_of_channels", new GtValue(opts.numChannels));

			// FULL zeroes both level fields; incremental and cumulative set only their own level
			// field.
			if (opts.backupType.equalsIgnoreCase("FULL")) {
				Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(),
						"oracle_wiz.backup_type_radio_pane",
						nworaPluginConstants.ORACLE_WIZ_FULL);
				Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.incr_level",
						new GtValue(0));
				Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.cumul_level",
						new GtValue(0));

			} else if (opts.backupType.equalsIgnoreCase("INCREMENTAL")) {
				Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(),
						"oracle_wiz.backup_type_radio_pane",
						nworaPluginConstants.ORACLE_WIZ_INCREMENTAL);
				Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.incr_level",
						new GtValue(opts.backupLevel));

			} else if (opts.backupType.equalsIgnoreCase("CUMULATIVE")) {
				Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(),
						"oracle_wiz.backup_type_radio_pane",
						nworaPluginConstants.ORACLE_WIZ_CUMULATIVE);
				Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.cumul_level",
						new GtValue(opts.backupLevel));
			}
		}

		// reset the skip options, then set the saved ones
		Utils.updateValue(oraclePlugin.interaction.getWizard(),
				getComponentName("oracle_wiz.skip_option_offline"),
				new GtValue(false));
		// All three boxes are cleared first because the loop below can only set boxes to true.
		Utils.updateValue(oraclePlugin.interaction.getWizard(),
				getComponentName("oracle_wiz.skip_option_ro"),
				new GtValue(false));
		Utils.updateValue(oraclePlugin.interaction.getWizard(),
				getComponentName("oracle_wiz.skip_option_inaccess"),
				new GtValue(false));

		// Matching is by keyword, case-insensitive, not by slot, so any slot order is restored
		// correctly.
		for (int i = 0; i < opts.skipOptions.length; i++) {
			if (opts.skipOptions[i] != null) {
				if (opts.skipOptions[i].equalsIgnoreCase("OFFLINE")) {
					Utils.updateValue(oraclePlugin.interaction.getWizard(),
							getComponentName("oracle_wiz.skip_option_offline"),
							new GtValue(true));
				} else if (opts.skipOptions[i].equalsIgnoreCase("READONLY")) {
					Utils.updateValue(oraclePlugin.interaction.getWizard(),
							getComponentName("oracle_wiz.skip_option_ro"),
							new GtValue(true));
				} else if (opts.skipOptions[i].equalsIgnoreCase("INACCESSIBLE")) {
					Utils.updateValue(oraclePlugin.interaction.getWizard(),
							getComponentName("oracle_wiz.skip_option_inaccess"),
							new GtValue(true));
				}
			}
		}

		// A null format is shown as an empty field, so stale text from a previous visit does not
		// stay.
		if (opts.backupFormat != null) {
			Utils.updateValue(oraclePlugin.interaction.getWizard(),
					getComponentName("oracle_wiz.backup_format"),
					new GtValue(opts.backupFormat));
		} else {
			Utils.updateValue(oraclePlugin.interaction.getWizard(),
					getComponentName("oracle_wiz.backup_format"),
					new GtValue(""));
		}

		if (opts.backupTag != null) {
			Utils.updateValue(oraclePlugin.interaction.getWizard(),
					getComponentName("oracle_wiz.backup_tag"), new GtValue(opts.backupTag));
		} else {
			Utils.updateValue(oraclePlugin.interaction.getWizard(),
					getComponentName("oracle_wiz.backup_tag"), new GtValue(""));
		}

		Utils.updateValue(oraclePlugin.interaction.getWizard(),
				getComponentName("oracle_wiz.backup_control"),
				new GtValue(opts.backupControlFile));

		Utils.updateValue(oraclePlugin.interaction.getWizard(),
				getComponentName("oracle_wiz.backup_arch_redo_log"),
				new GtValue(opts.backupArchivedLog));

		if (!(this instanceof SnapShotRMANOptionPage)) {
			// The number is written in both branches, so a disabled field still shows the stored
			// filesperset value.
			if (opts.useFileperset) {
				// set to true and set enabled
				Utils.updateValue(oraclePlugin.interaction.getWizard(),
						"oracle_wiz.backup_file_per_set", new GtValue(true));

				Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
						"oracle_wiz.backup_file_per_set_num", true);

				Utils.updateValue(oraclePlugin.interaction.getWizard(),
						"oracle_wiz.backup_file_per_set_num", new GtValue(opts.filePerSet));

			} else {
				Utils.updateValue(oraclePlugin.interaction.getWizard(),
						"oracle_wiz.backup_file_per_set_num", new GtValue(opts.filePerSet));

				Utils.updateValue(oraclePlugin.interaction.getWizard(),
						"oracle_wiz.backup_file_per_set", new GtValue(false));

				Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
						"oracle_wiz.backup_file_per_set_num", false);
			}

			// Same pattern as filesperset: check the box, enable or disable the number field, and
			// write the stored size either way.
			if (opts.useSectionSize) {
				Utils.updateValue(oraclePlugin.interaction.getWizard(),
						"oracle_wiz.backup_section_size", new GtValue(true));

				Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
						"oracle_wiz.backup_section_size_num", true);

				Utils.updateValue(oraclePlugin.interaction.getWizard(),
						"oracle_wiz.backup_section_size_num", new GtValue(opts.sectionSize));

			}
			else {
				Utils.updateValue(oraclePlugin.interaction.getWizard(),
						"oracle_wiz.backup_section_size_num", new GtValue(opts.sectionSize));

				Utils.updateValue(oraclePlugin.interaction.getWizard(),
						"oracle_wiz.backup_section_size", new GtValue(false));

				Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
						"oracle_wiz.backup_section_size_num", false);

			}
		} else {
			((SnapShotRMANOptionPage) this).updateSnapShotSpecificOptions();
		}
	}

	/**
	 * Returns false when the channel count, or the level of a selected incremental or cumulative
	 * type, reads as null. No backup type at all passes. Any exception is shown in a dialog and
	 * fails the check. These names carry no snapshot suffix.
	 */
	private boolean validateNumRanges() {
		try {
			GtValue val = Utils.getValue(oraclePlugin.interaction.getWizard(),
					"oracle_wiz.num_of_channels");
			if (null == val) {
				return false;
			}

			String backupType = Utils.getValue(oraclePlugin.interaction.getWizard(),
					"oracle_wiz.backup_type_radio_pane").getStringValue();

			if (backupType == null) {
				return true;
			}

			if (backupType.equals(nworaPluginConstants.ORACLE_WIZ_INCREMENTAL)) {
				val = Utils.getValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.incr_level");
				if (null == val) {
					return false;
				}
				return true;
			} else if (backupType.equals(nworaPluginConstants.ORACLE_WIZ_CUMULATIVE)) {
				val = Utils.getValue(oraclePlugin.interaction.getWizard(),
						"oracle_wiz.cumul_level");
				if (null == val) {
					return false;
				}

				return true;
			}

		} catch (Exception e) {
			GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e);
			return false;
		}

		return true;
	}

	// set the default filesperset option based on backup mode
	private void setFilesperset() {
		// Dedup backups default to filesperset checked with 1; for example, a dedup target gives a
		// checked box, an enabled field and the value 1.
		boolean isDedupBackup = Utils.checkDedupBackup(oraclePlugin.interaction);
		if (isDedupBackup) {
			// for dedup backups it's checked by default and 1 is the number
			opts.useFileperset = true;
			opts.filePerSet = 1;
		} else {
			opts.useFileperset = false;
		}

		if (opts.useFileperset) {
			// set to true and set enabled
			Utils.updateValue(oraclePlugin.interaction.getWizard(),
					"oracle_wiz.backup_file_per_set", new GtValue(true));

			Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
					"oracle_wiz.backup_file_per_set_num", true);

			Utils.updateValue(oraclePlugin.interaction.getWizard(),
					"oracle_wiz.backup_file_per_set_num", new GtValue(opts.filePerSet));

		} else {
			// In the non-dedup case filePerSet keeps whatever value opts already had, and that
			// value is shown in the disabled field.
			Utils.updateValue(oraclePlugin.interaction.getWizard(),
					"oracle_wiz.backup_file_per_set_num", new GtValue(opts.filePerSet));

			Utils.updateValue(oraclePlugin.interaction.getWizard(),
					"oracle_wiz.backup_file_per_set", new GtValue(false));

			Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
					"oracle_wiz.backup_file_per_set_num", false);
		}

	}

	// update the section size controls from the current options
	private void setSectionSize() {
		// Unlike setFilesperset, this computes no default and only mirrors opts.useSectionSize and
		// opts.sectionSize onto the controls.
		if (opts.useSectionSize) {
			Utils.updateValue(oraclePlugin.interaction.getWizard(),
					"oracle_wiz.backup_section_size", new GtValue(true));

			Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
					"oracle_wiz.backup_section_size_num", true);

			Utils.updateValue(oraclePlugin.interaction.getWizard(),
					"oracle_wiz.backup_section_size_num", new GtValue(opts.sectionSize));
		}
		else {
			Utils.updateValue(oraclePlugin.interaction.getWizard(),
					"oracle_wiz.backup_section_size_num", new GtValue(opts.sectionSize));

			Utils.updateValue(oraclePlugin.interaction.getWizard(),
					"oracle_wiz.backup_section_size", new GtValue(false));

			Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
					"oracle_wiz.backup_section_size_num", false);

		}
	}

	/**
	 * Appends "_snapshot" when the flag is set; for example, "oracle_wiz.backup_tag" becomes
	 * "oracle_wiz.backup_tag_snapshot", so the flag must be refreshed before the first call.
	 */
	private String getComponentName(String baseName) {
		String newComponentName = baseName;
		if (this.isSnapShotWorkflow) {
			newComponentName += "_snapshot";
		}
		return newComponentName;
	}

};
