/*
 * Collects archived-redo-log backup options on a wizard page and turns them into a generated RMAN
 * script. These options are the channel count, all logs or a start/end timestamp range, and
 * whether and when to delete logs. updatePage loads options from the plugin's backup config, or
 * defaults, onto the form and keeps a clone in orig_opts. gtActionPerformed keeps enabled states
 * and the Next button in step with edits. Next, Back and sidebar links all run gtNextPerformed,
 * which reads and checks the form through getConfig and regenerates the script only when the
 * options changed or none was generated yet. Component names pass through getComponentName, so
 * isSnapShotWorkflow must be refreshed by updatePageWithOptions first.
 */
package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;

import java.text.MessageFormat;

/**
 * ArchiveLogOption Window
 */

public class BackupLogOptionPage extends OraclePage {

  // The current and the originally loaded backup options
  private OracleBackupConfig.RMANOptionsBasic opts = null;
  /**
   * Baseline for change detection: gtNextPerformed compares it with opts through
   * equalsArchiveLogFlow, and it is re-cloned after each load and each script generation. While it
   * is null, Next is refused.
   */
  private OracleBackupConfig.RMANOptionsBasic orig_opts = null;
  /**
   * Set once this page has generated a script; together with unchanged options it lets
   * gtNextPerformed skip regeneration.
   */
  private boolean hasGeneratedRMANScript = false;
  /**
   * Selects the "_snapshot" suffix in getComponentName; it is refreshed only in
   * updatePageWithOptions, so names resolve with the previous value until that runs.
   */
  private boolean isSnapShotWorkflow = false;

  /**
   * Constructor. Create/customize the components for the window.
   * 
   * @param plugin
   *          OraclePlugin object
   */
  public BackupLogOptionPage(Object plugin) {
    super(plugin);
    // Defaults exist from construction, so gtActionPerformed can write into opts even before
    // updatePage has run.
    opts = new OracleBackupConfig.RMANOptionsBasic();
  }

  /**
   * Declining the overwrite question resets the form to the baseline and blocks navigation, but
   * opts still holds the values just read.
   */
  @Override
  public boolean gtNextPerformed(GtActionEvent e) {
    // Get values as specified on the form
    if (!getConfig()) {
      // getConfig has already shown a dialog for bad input, except for an unknown log option,
      // which it rejects silently.
      return false;
    }

    // No baseline means no options were loaded by updatePage, so there is nothing to compare
    // against.
    if (orig_opts == null)
      return false;

    if (orig_opts.equalsArchiveLogFlow(opts) && hasGeneratedRMANScript) {
      return true;
    }

    // Check if the RMAN script was edited
    if (isValidatedBefore && oraclePlugin.oraBackupConfig.isEditedRMANScript) {
      if (!GwtDialog.questionDialog(
          oraclePlugin.interaction.getServiceProvider(),
          OracleWizardMessages.OVERWRITE_RMAN_SCRIPT).equals(
          GwtDialog.YES_BUTTON)) {
        // Return back the original options
        updatePageWithOptions(orig_opts);
        return false;
      }
    }

    /* Proceed to new page */
    setConfig();
    // Runs only after setConfig has handed opts to the backup config.
    oraclePlugin.oraBackupConfig.generateRmanScript();
    hasGeneratedRMANScript = true;
    try {
      // Re-baselines so that a later Next with no edits skips regeneration; a clone failure is
      // ignored here and leaves the previous baseline.
      orig_opts = (OracleBackupConfig.RMANOptionsBasic) opts.clone();
    } catch (CloneNotSupportedException e1) {
    }

    // Makes later visits ask before overwriting a script that was edited by hand.
    isValidatedBefore = true;
    return true;
  }

  /**
   * Back and sidebar links go through the same checks and regeneration, so invalid input blocks
   * leaving the page in any direction.
   */
  @Override
  public boolean gtBackPerformed(GtActionEvent e) {
    return gtNextPerformed(e);
  }

  @Override
  public boolean gtHyperLinkPerformed(GtActionEvent e) {
    return gtNextPerformed(e);
  }

  /**
   * Handles only dataChanged and selectionChanged events. Any of the five delete or log-option
   * components re-reads the delete checkbox and refreshes enabled states. Choosing the timestamp
   * option inside a backup-log page map is undone. The Next button is re-evaluated after every
   * such event.
   */
  @Override
  public void gtActionPerformed(GtActionEvent e) {
    if (e.getCommand().equals("dataChanged")
        || e.getCommand().equals("selectionChanged")) {
      if (e.getName().equalsIgnoreCase(
          getComponentName("oracle_wiz.backup_delete_logs"))
          || e.getName().equalsIgnoreCase(
              getComponentName("oracle_wiz.backup_delete_logs_older_than_timestamp"))
          || e.getName().equalsIgnoreCase(
              getComponentName("oracle_wiz.backup_archived_redo_log_radio_pane"))
          || e.getName().equalsIgnoreCase(
              getComponentName("oracle_wiz.backup_archived_redo_log_start_timestamp"))
          || e.getName().equalsIgnoreCase(
              getComponentName("oracle_wiz.backup_archived_redo_log_end_timestamp"))) {

        /* Enable and disable Date&Time components for Delete Logs */
        GtValue val = Utils.getValue(oraclePlugin.interaction.getWizard(),
            getComponentName("oracle_wiz.backup_delete_logs"));
        // A missing value counts as unchecked.
        opts.deleteLogsAfterDone = val == null ? false : val.getBooleanValue();
        enableDisableDeleteLogOptions(opts);

      }

      /*
       * If backup all database is chosen, we change the backup logs option as
       * well.
       */
      if (e.getName().equalsIgnoreCase(
          getComponentName("oracle_wiz.backup_archived_redo_log_radio_pane"))) {
        if (Utils.getValue(
            oraclePlugin.interaction.getWizard(),
            getComponentName("oracle_wiz.backup_archived_redo_log_radio_pane"))
            .getStringValue().equalsIgnoreCase(
                nworaPluginConstants.ORACLE_WIZ_BACKUP_TIME_OPT_TIMESTAMP)) {
          // In these page maps getConfig never reads the timestamp fields, so the timestamp choice
          // is reverted to all and the user is told.
          if (oraclePlugin.currentPageMap == ConfigurationPage.customPageMapWithBackupLog
              || oraclePlugin.currentPageMap == ConfigurationPage.modifiedCustomPageMapWithBackupLog
              || oraclePlugin.currentPageMap == ConfigurationPage.snapshotPageMapWithBackupLog
              || oraclePlugin.currentPageMap == ConfigurationPage.modifiedSnapshotPageMapWithBackupLog) {
            GwtDialog
                .messageDialog(oraclePlugin.interaction.getServiceProvider(),
                    OracleWizardMessages.BACKUP_DB_PLUS_ARCHIVED_LOGS_ALL);
            Utils.updateValuesForRadioPane(oraclePlugin.interaction
                .getWizard(), getComponentName("oracle_wiz.backup_archived_redo_log_radio_pane"),
                nworaPluginConstants.ORACLE_WIZ_BACKUP_OPT_ALL);
          }
        }
      }

      /* Update the notification of the snapshot use option on the snapshot page */
      if ((this instanceof SnapShotBackupLogOptionPage)
          && e.getName().equals("oracle_wiz.backup_arch_redo_log_use_snapshot")
          && e.getCommand().equals("selectionChanged")) {
        // The event data is cast to Boolean, so this component must send a Boolean with
        // selectionChanged.
        oraclePlugin.oraBackupConfig.snapShotBackupLogs = ((Boolean) e
            .getData()).booleanValue();
      }
      enablingNextUpdate(e);
    }
  }

  /**
   * Options come from the backup config when not creating, or in the unmodified custom or snapshot
   * backup-log maps. Otherwise the page keeps its current opts.
   */
  @Override
  public void updatePage(GtActionEvent e) {
    e.respond(new Boolean(false));

    // This first check still resolves names with the previous isSnapShotWorkflow, because
    // updatePageWithOptions has not run yet; the call at the end repeats it against the freshly
    // shown values.
    enablingNextUpdate(e);

    /* Load the collected options and show them on the window */
    if (!isCreate || oraclePlugin.currentPageMap == ConfigurationPage.customPageMapWithBackupLog
        || oraclePlugin.currentPageMap == ConfigurationPage.snapshotPageMapWithBackupLog) {

      /* Obtain the options from the backup config */
      opts = oraclePlugin.oraBackupConfig.getRMANOptions();

    }
    // A null from the config falls back to defaults.
    if (opts == null) {
      // Create basic default options
      opts = new OracleBackupConfig.RMANOptionsBasic();
    }

    // Show current values on the form
    updatePageWithOptions(opts);
    // Clone to hold the original opts
    try {
      // A clone failure is reported here; orig_opts then keeps its old value, which is null on a
      // first visit, so Next is refused.
      orig_opts = (OracleBackupConfig.RMANOptionsBasic) opts.clone();
    } catch (CloneNotSupportedException e1) {
      GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),
          e1);
    }
    enablingNextUpdate(e);
  }

  /** Called to update the options in the internal config */
  private void setConfig() {
    // Called only from gtNextPerformed, after getConfig has succeeded.
    oraclePlugin.oraBackupConfig.setRMANOptions(opts);
  }

  /**
   * Disable Next button only if time parm is empty or opt logs is checked but
   * date is not specified.
   */
  private void enablingNextUpdate(GtActionEvent e) {
    String time_option = null;

    // The radio value is read through an attribute name that also carries the snapshot suffix. A
    // missing value becomes the empty string, which isPNTParmEmpty treats as complete.
    GtValue time_option_value = RemoteAgentWizard.getValueForAttr(
        oraclePlugin.interaction.getWizard(), getComponentName("oracle_wiz.backup_archived_redo_log_radio_pane"),
        getComponentName("backup_archived_redo_log_radio_pane"));
    time_option = time_option_value != null ? time_option_value
        .getStringValue() : "";

    // Next is disabled when the timestamp option has no start, or when "delete older than" is
    // checked with no date, matching the fields getConfig requires.
    if (isPNTParmEmpty(time_option, e)) {
      disableNext();
    } else if (isDeleteParmEmpty()) {
      disableNext();
    } else {
      enableNext();
    }
  }

  /**
   * Only the timestamp option can be incomplete, and only its start value is required. Start data
   * carried by the event itself counts before the form is read. "All" is matched case-sensitively
   * here and timestamp case-insensitively; any other value, including empty, counts as complete.
   */
  private boolean isPNTParmEmpty(String time_option, GtActionEvent e) {
    if (time_option.equals(nworaPluginConstants.ORACLE_WIZ_BACKUP_OPT_ALL)) {
      return false;
    } else if (time_option
        .equalsIgnoreCase(nworaPluginConstants.ORACLE_WIZ_BACKUP_TIME_OPT_TIMESTAMP)) {
      if ((e.getName().toString() != null)
          && (e.getName().toString().equals(
              getComponentName("oracle_wiz.backup_archived_redo_log_start_timestamp")))) {
        if ((e.getData() != null) && (e.getData().toString() != null)
            && (e.getData().toString().length() > 0)) {
          return false;
        }
      }
      try {
        GtValue val = Utils.getValue(oraclePlugin.interaction.getWizard(),
            getComponentName("oracle_wiz.backup_archived_redo_log_start_timestamp"));
        // Only presence is checked; getConfig later finds out whether the value reads as a number.
        return (val == null);
      } catch (Exception e1) {
        GwtDialog.exceptionDialog(
            oraclePlugin.interaction.getServiceProvider(), e1);
        // A failed read counts as empty, so Next stays disabled.
        return true;
      }
    }
    return false;
  }

  /**
   * Two different components are involved: the "logs_older_than" checkbox and the "log_older_than"
   * date field. Returns true only when the checkbox is checked and the date field has no value.
   */
  private boolean isDeleteParmEmpty() {
    GtValue val = Utils.getValue(oraclePlugin.interaction.getWizard(),
        getComponentName("oracle_wiz.backup_delete_logs_older_than_timestamp"));
    if ((val != null) && (val.getBooleanValue())) {
      val = Utils.getValue(oraclePlugin.interaction.getWizard(),
          getComponentName("oracle_wiz.backup_delete_log_older_than_timestamp"));
      return (val == null);
    }
    return false;
  }

  /**
   * Pushes an options object onto the form, refreshing isSnapShotWorkflow first because every
   * later getComponentName call depends on it. Start/end timestamps are written only for the
   * timestamp option, and the delete date only when its flag is set. Other fields keep what the
   * form already showed.
   */
  private void updatePageWithOptions(OracleBackupConfig.RMANOptionsBasic opts) {
    isSnapShotWorkflow = oraclePlugin.oraBackupConfig.isSnapshotSelected();

    /* Update the GPanel options */
    Utils.updateValue(oraclePlugin.interaction.getWizard(), getComponentName("oracle_wiz.backup_num_of_redo_log_channels"),
        new GtValue(opts.numChannels));

    /*
     * The channels option is editable only outside the page maps that include
     * the backup log page.
     */
    if (oraclePlugin.currentPageMap != ConfigurationPage.customPageMapWithBackupLog
        && oraclePlugin.currentPageMap != ConfigurationPage.modifiedCustomPageMapWithBackupLog
        && oraclePlugin.currentPageMap != ConfigurationPage.snapshotPageMapWithBackupLog
        && oraclePlugin.currentPageMap != ConfigurationPage.modifiedSnapshotPageMapWithBackupLog) {
      Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
          getComponentName("oracle_wiz.backup_num_of_redo_log_channels"), true);
    } else {
      Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
          getComponentName("oracle_wiz.backup_num_of_redo_log_channels"), false);
    }

    /* Archived redo logs related options: all logs or a timestamp range */
    Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(),
        getComponentName("oracle_wiz.backup_archived_redo_log_radio_pane"), opts.redoLogOpt);
    if (opts.redoLogOpt
        .equalsIgnoreCase(nworaPluginConstants.ORACLE_WIZ_BACKUP_TIME_OPT_TIMESTAMP)) {

      /* Update Start Timestamp and end timestamp options */
      Utils.updateValue(oraclePlugin.interaction.getWizard(), getComponentName("oracle_wiz.backup_archived_redo_log_start_timestamp"),
          new GtValue(opts.startTimeStamp));
      Utils.updateValue(oraclePlugin.interaction.getWizard(), getComponentName("oracle_wiz.backup_archived_redo_log_end_timestamp"),
          new GtValue(opts.endTimeStamp));
    }
    if (oraclePlugin.currentPageMap == ConfigurationPage.customPageMapWithBackupLog
        || oraclePlugin.currentPageMap == ConfigurationPage.modifiedCustomPageMapWithBackupLog
        || oraclePlugin.currentPageMap == ConfigurationPage.snapshotPageMapWithBackupLog
        || oraclePlugin.currentPageMap == ConfigurationPage.modifiedSnapshotPageMapWithBackupLog) {
      // Overrides the radio value written above: in these maps the log option always shows as all,
      // whatever the options hold.
      Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(),
          getComponentName("oracle_wiz.backup_archived_redo_log_radio_pane"),
          nworaPluginConstants.ORACLE_WIZ_BACKUP_OPT_ALL);
    }

    /* Delete archived log files options */
    Utils.updateValue(oraclePlugin.interaction.getWizard(), getComponentName("oracle_wiz.backup_delete_logs"),
        new GtValue(opts.deleteLogsAfterDone));
    Utils.updateValue(oraclePlugin.interaction.getWizard(), getComponentName("oracle_wiz.backup_delete_logs_older_than_timestamp"),
        new GtValue(opts.deleteLogsOnTimeStamp));

    /* Delete logs before timestamp */
    if (opts.deleteLogsOnTimeStamp) {
      Utils.updateValue(oraclePlugin.interaction.getWizard(),
          getComponentName("oracle_wiz.backup_delete_log_older_than_timestamp"), new GtValue(
              opts.deleteLogsTimeStamp));
    }
    // Must follow the checkbox writes above, since its last branch reads the "older than" checkbox
    // back from the form.
    enableDisableDeleteLogOptions(opts);

    /* Show/Hide the SnapShot specific option */
    if (this instanceof SnapShotBackupLogOptionPage) {
      ((SnapShotBackupLogOptionPage) this).updateSnapShotSpecificOptions(opts);
    }
  }

  /**
   * Get/Save configuration description from/to the Oracle related fields
   * 
   * @return true if ok, false if the config is invalid
   */
  private boolean getConfig() {

    GtValue val = null;
    String redoLogOpt = null;
    int startTimeStamp = 0;
    int endTimeStamp = 0;
    String startTime_str = null;
    String endTime_str = null;
    String maxTime_str = null;
    int deleteLogsTimeStamp = 0;

    // Channels are read only where the field is enabled; in the four backup-log maps
    // opts.numChannels keeps its loaded value.
    if (oraclePlugin.currentPageMap != ConfigurationPage.customPageMapWithBackupLog
        && oraclePlugin.currentPageMap != ConfigurationPage.modifiedCustomPageMapWithBackupLog
        && oraclePlugin.currentPageMap != ConfigurationPage.snapshotPageMapWithBackupLog
        && oraclePlugin.currentPageMap != ConfigurationPage.modifiedSnapshotPageMapWithBackupLog) {

      /* Get number of channels */
      try {
        val = Utils.getValue(oraclePlugin.interaction.getWizard(), getComponentName("oracle_wiz.backup_num_of_redo_log_channels"));
        // A missing value means one channel.
        opts.numChannels = (val == null) ? 1 : val.getIntValue();
      } catch (Exception e) {
        GwtDialog.exceptionDialog(
            oraclePlugin.interaction.getServiceProvider(), e);
        return false;
      }
    }

    /* Get the value of redo logs */
    redoLogOpt = Utils.getValue(oraclePlugin.interaction.getWizard(),
        getComponentName("oracle_wiz.backup_archived_redo_log_radio_pane")).getStringValue();
    // Stored before validation, so opts reflects the form even when the method then fails.
    opts.redoLogOpt = redoLogOpt;
    if (!redoLogOpt.equalsIgnoreCase(nworaPluginConstants.ORACLE_WIZ_BACKUP_OPT_ALL)) {
      // Ensure that either time stamp
      if (!redoLogOpt.equalsIgnoreCase(nworaPluginConstants.ORACLE_WIZ_BACKUP_TIME_OPT_TIMESTAMP)) {
        // Any value other than all or timestamp is rejected without a dialog.
        return false;
      }

      /*
       * Start / end timestamp - In custom page flow these options are not
       * here
       */
      if (oraclePlugin.currentPageMap != ConfigurationPage.customPageMapWithBackupLog
          && oraclePlugin.currentPageMap != ConfigurationPage.modifiedCustomPageMapWithBackupLog
          && oraclePlugin.currentPageMap != ConfigurationPage.snapshotPageMapWithBackupLog
          && oraclePlugin.currentPageMap != ConfigurationPage.modifiedSnapshotPageMapWithBackupLog) {

        /* Get Start date */
        try {
          // A missing start makes getIntValue fail on null; the catch reports it as an invalid
          // start timestamp.
          val = Utils.getValue(oraclePlugin.interaction.getWizard(),
              getComponentName("oracle_wiz.backup_archived_redo_log_start_timestamp"));
          // This is a required parameter thus required to be filled
          startTimeStamp = val.getIntValue();
          opts.startTimeStamp = startTimeStamp;
        } catch (Exception e) {
          GwtDialog
              .exceptionDialog(
                  oraclePlugin.interaction.getServiceProvider(),
                  new Exception(OracleWizardMessages.INVALID_OPTS + ": start timestamp.\n" + e.getLocalizedMessage()));
          return false;
        }

        /* Get End date */
        try {
          val = Utils.getValue(oraclePlugin.interaction.getWizard(),
              getComponentName("oracle_wiz.backup_archived_redo_log_end_timestamp"));

          // The end is optional; absent is stored as 0.
          if (val == null) {
            opts.endTimeStamp = 0;
          } else {
            // An end above the start is rejected: start 10 with end 12 fails, while end 7 or 10
            // passes.
            endTimeStamp = val.getIntValue();

            // End timestamp must not be greater than start timestamp
            if (endTimeStamp > startTimeStamp) {
              startTime_str = "" + startTimeStamp;
              maxTime_str = "" + endTimeStamp;
              // The five strings fill the message pattern's placeholders in order.
              String[] args = {
                  "end date",
                  maxTime_str,
                  "start date",
                  startTime_str,
                  "date" };
              GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),
                  new Exception(
                      MessageFormat.format(OracleWizardMessages.SPECIFIED_VALUE_GREATER_THAN_BOUND_VALUE_S,
                          (Object[]) args)));
              return false;
            }
            opts.endTimeStamp = endTimeStamp;
          }
        } catch (Exception e) {
          GwtDialog
              .exceptionDialog(
                  oraclePlugin.interaction.getServiceProvider(),
                  new Exception(OracleWizardMessages.INVALID_OPTS + ": end timestamp.\n" + e.getLocalizedMessage()));
          return false;
        }
      }
    }

    // Delete logs options
    val = Utils.getValue(oraclePlugin.interaction.getWizard(), getComponentName("oracle_wiz.backup_delete_logs"));
    // Null counts as unchecked.
    opts.deleteLogsAfterDone = val == null ? false : val
        .getBooleanValue();

    // If we have time range specified, disregard the timestamp options
    // window
    if (opts.deleteLogsAfterDone
        && !(opts.startTimeStamp > 0 && opts.endTimeStamp > 0)) {
      // The range test uses the fields of opts. These keep their earlier timestamps whenever the
      // branch above was skipped (all option or a backup-log map). Start 10 with end 0 still reads
      // the delete options. Start 10 with end 5 skips them and leaves deleteLogsOnTimeStamp
      // unchanged.
      opts.deleteLogsOnTimeStamp = Utils.getValue(oraclePlugin.interaction.getWizard(),
          getComponentName("oracle_wiz.backup_delete_logs_older_than_timestamp")).getBooleanValue();
      if (opts.deleteLogsOnTimeStamp) {
        try {
          val = Utils.getValue(oraclePlugin.interaction.getWizard(),
              getComponentName("oracle_wiz.backup_delete_log_older_than_timestamp"));
          // A checked box with no date fails on null and is reported as an invalid date.
          deleteLogsTimeStamp = val.getIntValue();
          opts.deleteLogsTimeStamp = deleteLogsTimeStamp;
        } catch (Exception e) {
          GwtDialog
              .exceptionDialog(
                  oraclePlugin.interaction.getServiceProvider(),
                  new Exception(
                      OracleWizardMessages.INVALID_OPTS + ": delete logs older than date.\n" + e.getLocalizedMessage()));
          return false;
        }
      }
    }

    // opts now holds the form values; it reaches the backup config only through setConfig.
    return true;
  }

  /** Disable/enable options based on the specified current options */
  private void enableDisableDeleteLogOptions(OracleBackupConfig.RMANOptionsBasic opts) {

    /* If delete logs option is unselected, disable both */
    if (!opts.deleteLogsAfterDone) {
      // Only enabled state changes; the values of both components are left as they are.
      Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
          getComponentName("oracle_wiz.backup_delete_logs_older_than_timestamp"), false);
      Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
          getComponentName("oracle_wiz.backup_delete_log_older_than_timestamp"), false);
    } else if (backupTimeRangeSpecified()) {
      /* A backup time range excludes the delete logs timestamp options */
      Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
          getComponentName("oracle_wiz.backup_delete_logs_older_than_timestamp"), false);
      // Clearing the flag changes the object passed in, which is whichever options the caller
      // supplied.
      Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
          getComponentName("oracle_wiz.backup_delete_log_older_than_timestamp"), false);

      // Deselect the "delete logs before date" selection
      opts.deleteLogsOnTimeStamp = false;
    } else {
      /* Enable delete options and derive the timestamp one from the timestamp */
      Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
          getComponentName("oracle_wiz.backup_delete_logs_older_than_timestamp"), true);
      // The date field follows the checkbox value on the form, not opts.deleteLogsOnTimeStamp.
      Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
          getComponentName("oracle_wiz.backup_delete_log_older_than_timestamp"),
          Utils.getValue(oraclePlugin.interaction.getWizard(), getComponentName(
              "oracle_wiz.backup_delete_logs_older_than_timestamp")).getBooleanValue());
    }
  }

  /** Returns true if the backup time range was specified */
  private boolean backupTimeRangeSpecified() {
    // Reads live form values, not opts, and always answers false in the four backup-log maps. For
    // the timestamp option, both start and end must be positive, and a missing value counts as 0.
    // Start 10 with end 5 gives true; start 10 with no end gives false.
    if (oraclePlugin.currentPageMap != ConfigurationPage.customPageMapWithBackupLog
        && oraclePlugin.currentPageMap != ConfigurationPage.modifiedCustomPageMapWithBackupLog
        && oraclePlugin.currentPageMap != ConfigurationPage.snapshotPageMapWithBackupLog
        && oraclePlugin.currentPageMap != ConfigurationPage.modifiedSnapshotPageMapWithBackupLog) {

      // Get the current redo log options value
      String redoLogOpt = Utils.getValue(oraclePlugin.interaction.getWizard(),
          getComponentName("oracle_wiz.backup_archived_redo_log_radio_pane")).getStringValue();

      if (redoLogOpt.equalsIgnoreCase(nworaPluginConstants.ORACLE_WIZ_BACKUP_OPT_ALL)) {
        return false;
      } else if (redoLogOpt.equalsIgnoreCase(nworaPluginConstants.ORACLE_WIZ_BACKUP_TIME_OPT_TIMESTAMP)) {
        // Fetch the start and end dates info
        GtValue val_start = Utils.getValue(
            oraclePlugin.interaction.getWizard(), getComponentName("oracle_wiz.backup_archived_redo_log_start_timestamp"));
        int start_date = (val_start == null) ? 0 : val_start.getIntValue();
        GtValue val_end = Utils.getValue(oraclePlugin.interaction.getWizard(),
            getComponentName("oracle_wiz.backup_archived_redo_log_end_timestamp"));
        int end_date = (val_end == null) ? 0 : val_end.getIntValue();

        return (start_date > 0 && end_date > 0);
      } else {
        return false;
      }
    } else {
      // Not visible - disregard
      return false;
    }
  }
  
  /**
   * Every component name on this page passes through here. With isSnapShotWorkflow set,
   * "oracle_wiz.backup_delete_logs" becomes "oracle_wiz.backup_delete_logs_snapshot", so both
   * workflows share this code but address separate components.
   */
  private String getComponentName(String baseName) {
    String newComponentName = baseName;
    
    if (isSnapShotWorkflow) {
      newComponentName = newComponentName + "_snapshot";
    }
    return newComponentName;
  }
}
