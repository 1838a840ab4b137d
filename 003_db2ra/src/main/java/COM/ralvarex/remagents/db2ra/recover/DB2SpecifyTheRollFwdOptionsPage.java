package COM.ralvarex.remagents.db2ra.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.util.Set;

/**
 * Specify Roll-Forward Options Page
 *
 */
public class DB2SpecifyTheRollFwdOptionsPage extends DB2WizardRecPage
{
    /**
     * The earliest possible roll-fwd point (in time).
     *
     * Initially set to the largest long value (which is to be overridden with
     * the actual value when the page is called (preProcessPage)
     */
    private long earliestTime = Long.MAX_VALUE;

    /**
     * The overflow log path to specify in the roll-forward command.
     */
    private String overflowLogPath = null;

    /**
     * Whether to use the log extract path or not.
     */
    private boolean usingLogExtractPathToRollfwd = false;

    /**
     * Constructor for DB2SpecifyTheRollFwdOptionsPage.
     *
     * @param plugin Plug-in that invoked the page
     */
    public DB2SpecifyTheRollFwdOptionsPage(DB2RecoverWizardPlugin plugin)
    {
        super(plugin);

        Debug.println(7,
                      "DB2SpecifyTheRollFwdOptionsPage.DB2SpecifyTheRollFwdOptionsPage() is called.");
    }

    /**
     * Load plug-in with past experience. The load can happen even at the second invocation time of
     * the wizard.
     *
     * @param pageVisited Whether the user has visited the page
     */
    @Override
    public void pluginLoaded(boolean pageVisited)
    {
        Debug.println(7, "DB2SpecifyTheRollFwdOptionsPage.pluginLoaded() is called.");

        /*
         * Safeguard to load default values when the pluginLoaded is called
         * before preProcessPage.
         */
        loadingPageWithDefaultValues();

        // hide the overflow log path comment for an NSM configuration
        interaction().getWizard().getPanel().setFlagForAttrInPanel("db2_wiz_rec.overflow_log_path_comment",
                                         "invisible",
                                         wizardPlugin().getRecConfig().isNSMCfg);

        /*
         * If this is a modification of a saved recover action, use the information in the RAP
         * record to create the page's default values. Otherwise (i.e. the defaults in the
         * beginning) should just work.
         */
        if (!interaction().isCreate() && wizardPlugin().getRapEntryUIConfig() != null
            && !wizardPlugin().getRapEntryUIConfig().isEmpty())
        {
            // Order matters here: the roll-forward radio, the time field and the pending-state box
            // are each restored by reading the recovery type back from the GUI, so the recovery
            // type must be set first.
            updateRecoveryTypesRadioFromRap();
            if (!getRestoreOnlyFromGui())
            {
                updateRollFwdOptRadioFromRap();
                // The time is restored only after the option radio, because
                // updateRollFwdTimeFromRap returns early unless the GUI already shows
                // point-in-time.
                if (getRollFwdOptFromGui() == DB2RecConfig.DB2RollFwdOpt.POINT_IN_TIME)
                {
                    updateRollFwdTimeFromRap();
                }
                overflowLogPath = wizardPlugin().getRapEntryUIConfig().getFirstValue(
                    "DB2_OVERFLOW_LOG_PATH");

                // Reset before the check below, so the flag is true only when the saved overflow
                // path matches the saved extract path.
                usingLogExtractPathToRollfwd = false;

                if (!Utils.isNullEmptyString(overflowLogPath))
                {
                    String logExtractPathFromRap = wizardPlugin().getRapEntryUIConfig().getFirstValue(
                        "DB2_LOG_EXTRACT_PATH");

                    // For a non-NSM setup, a saved overflow path equal to the saved log extract
                    // path is treated as meaning the log extract path. It is replaced with the
                    // current config value, and the flag is set so later visits keep following it.
                    if (!wizardPlugin().getRecConfig().isNSMCfg
                        && overflowLogPath.equals(logExtractPathFromRap))
                    {
                        // the saved overflow path was the log extract path: use the current one
                        overflowLogPath = wizardPlugin().getRecConfig().logExtractPath;
                        usingLogExtractPathToRollfwd = true;
                    }

                    Utils.updateValue(getWizard(), "db2_wiz_rec.overflow_log_path", new GtValue(
                        overflowLogPath));
                }
            }
            // This runs after the recovery type is set, because it chooses between DB2_OPTIONS and
            // DB2_ACTION based on the restore-only choice.
            updateLeaveInRollFwdPendingStateFromRap();
            // Sync up the roll forward page. Since we are bypassing
            // the post processing page which normally would sync up
            // those values, execute that code now.
            wizardPlugin().getRecConfig().usingLogExtractPathToRollfwd = usingLogExtractPathToRollfwd;
            // The option and time are cleared first so that a value from an earlier pass does not
            // survive when restore-only or a non point-in-time option is now chosen.
            wizardPlugin().getRecConfig().rollFwdOpt = null;
            wizardPlugin().getRecConfig().rollFwdTime = -1;

            // The assignment both stores restoreOnly in the config and tests it; the option and
            // time are recorded only for a roll forward.
            if ((wizardPlugin().getRecConfig().restoreOnly = getRestoreOnlyFromGui()) == false)
            {
                if ((wizardPlugin().getRecConfig().rollFwdOpt = getRollFwdOptFromGui())
                    == DB2RecConfig.DB2RollFwdOpt.POINT_IN_TIME)
                {
                    wizardPlugin().getRecConfig().rollFwdTime = getRollFwdTimeFromGui();
                }
            }

            wizardPlugin().getRecConfig().leaveInRollFwdPendingState = getLeaveInRollFwdPendingStateFromGui();
        }
        return;
    }

    /**
     * Unload the plug-in for all of the resources that it is holding at the moment (that includes
     * the potential connections to the resource, buses, terminals, etc.), i.e. not for any other
     * loaded wizard plug-ins . This is our chance to clean up.
     *
     * @param recoverWasStarted Whether the user has tried the Recover button
     */
    @Override
    public void pluginBeingUnloaded(boolean recoverWasStarted)
    {
        Debug.println(7, "DB2SpecifyTheRollFwdOptionsPage.pluginBeingUnloaded() is called.");
    }

    /**
     * Validate that the page has been properly filled.
     *
     * @return True if page is valid
     */
    @Override
    public boolean isPageValid()
    {
        Debug.println(7, "DB2SpecifyTheRollFwdOptionsPage.isPageValid() is called.");

        // A point-in-time roll forward needs a time; any other choice is always valid here.
        if (!getRestoreOnlyFromGui()
            && getRollFwdOptFromGui() == DB2RecConfig.DB2RollFwdOpt.POINT_IN_TIME
            && getRollFwdTimeFromGui() <= 0)
        {
            return false;
        }

        return true;
    }

    /**
     * @param defaultValues metadata to update
     * @return Initial wizard metadata
     */
    @Override
    public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues)
    {
        Debug.println(7, "DB2SpecifyTheRollFwdOptionsPage.getInitialWizardAttrs() is called.");
        return null;
    }

    /**
     * Pre-process the page before it comes up. This routine could be called on page transition or
     * when a user clicks on the page in the sidebar panel to activate it (jump to).
     *
     * @param e
     */
    @Override
    public void preProcessPage(GtActionEvent e)
    {
        Debug.println(7, "DB2SpecifyTheRollFwdOptionsPage.preProcessPage() is called.");
        Debug.println(7, e.toString());

        super.preProcessPage(e);

        // Populate the earliestTime field from the backup timestamp of the source.
        earliestTime = wizardPlugin().getRecConfig().getSource().getTimes().getTimestamp();

        if (usingLogExtractPathToRollfwd)
        {
            // While the flag is set, the overflow path is refreshed from the config each time the
            // page is shown, so it tracks the current log extract path rather than the one copied
            // earlier.
            overflowLogPath = wizardPlugin().getRecConfig().logExtractPath;
            Utils.updateValue(getWizard(), "db2_wiz_rec.overflow_log_path", new GtValue(
                overflowLogPath));

            usingLogExtractPathToRollfwd = true;
        }

        getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        validatePage();
    }

    /**
     * Process this page, i.e. do any logic necessary to keep things consistent. Note that this page
     * could be executed when entering the configuration wizard for the first time. If the
     * information is invalid the next button should be disabled, preventing the user from leaving.
     * There is not need to display any dialogs.
     *
     * @param e event that happened
     * @return true if handled
     */
    @Override
    public boolean processPage(GtActionEvent e)
    {

        Debug.println(7, "DB2SpecifyTheRollFwdOptionsPage.processPage() is called.");
        Debug.println(7, e.toString());

        // Events meant for other pages are reported as not handled.
        if (!getWizard().getCurrentPageName().equals("page_db2_roll_fwd"))
        {
            return false;
        }

        if (e.isName("db2_wiz_rec.recovery_types_radio_pane")
            || e.isName("db2_wiz_rec.rollfwd_opt_radio_pane"))
        {
            // The time field is enabled only for a roll forward to a date and time.
            if (getRestoreOnlyFromGui()
                || getRollFwdOptFromGui() != DB2RecConfig.DB2RollFwdOpt.POINT_IN_TIME)
            {
                Utils.enableDisableComponent(getWizard(), "db2_wiz_rec.rf_ts", false);
            }
            else
            {
                Utils.enableDisableComponent(getWizard(), "db2_wiz_rec.rf_ts", true);
            }

            // Choosing end-of-backup fills the overflow path with the log extract path, but only
            // for a non-NSM setup with a non-empty extract path. Choosing another option leaves
            // the path and the flag as they are.
            if ((e.getData().equals(DB2RecoverPluginConstants.DB2_WIZ_REC_ROLL_FWD_TO_END_OF_BACKUP))
                && (!wizardPlugin().getRecConfig().isNSMCfg)
                && (!Utils.isNullEmptyString(wizardPlugin().getRecConfig().logExtractPath)))
            {
                overflowLogPath = wizardPlugin().getRecConfig().logExtractPath;
                Utils.updateValue(getWizard(),
                                  "db2_wiz_rec.overflow_log_path",
                                  new GtValue(overflowLogPath));
                usingLogExtractPathToRollfwd = true;
            }

        }
        else if (e.isName("db2_wiz_rec.overflow_log_path"))
        {
            if (e.isCommand("dataChanged"))
            {
                // The flag is recomputed on every edit, so typing any other path, or clearing it,
                // turns off use of the log extract path.
                overflowLogPath = e.getData().toString();

                /*
                 * We can use log extract path to do the roll forward operation if the
                 * following conditions are all satisfied:
                 * (1) This is not an NSM configuration;
                 * (2) The overflow log path is not null or empty and
                 * (3) The overflow log path is the same as the log extract location.
                 */
                if (!wizardPlugin().getRecConfig().isNSMCfg
                    && !Utils.isNullEmptyString(overflowLogPath)
                    && overflowLogPath.equals(wizardPlugin().getRecConfig().logExtractPath))
                {
                    usingLogExtractPathToRollfwd = true;
                }
                else
                {
                    usingLogExtractPathToRollfwd = false;
                }
            }
        }

        return true;

    }

    /**
     * Execute some post processing that may be required to keep things consistent. Note that there
     * is no guarantee of (very limited good faith) that this method is going to be called
     * especially in case if the user is "jumping" from page to page. However, this code makes sure
     * data is synced up in cases where this method is called by the wizard controller.
     *
     * @param e event that happened
     * @return true if successful
     */
    @Override
    public boolean postProcessPage(GtActionEvent e)
    {
        Debug.println(7, "DB2SpecifyTheRollFwdOptionsPage.postProcessPage() is called.");

        // If the user is jumping back (using the back button or the sidebar panel)
        // then we should allow the user to go back and not leave them in
        // the page.
        if ((wizardPlugin().isFurthestPage(getWizard().getCurrentPage()))
            && ((e.isCommand(GwtWizard.BACK_BUTTON))
                || ((e.isCommand("click")) && (e.isName("Sidebar")))))
        {
            return true;
        }

        // earliestTime starts at Long.MAX_VALUE until preProcessPage sets it, so before then every
        // point-in-time value fails this check. A time equal to the backup timestamp passes, since
        // only strictly earlier times are rejected.
        if (!getRestoreOnlyFromGui()
            && getRollFwdOptFromGui() == DB2RecConfig.DB2RollFwdOpt.POINT_IN_TIME
            && getRollFwdTimeFromGui() < earliestTime)
        {
            GwtDialog.messageDialog(
                interaction().getServiceProvider(),
                I18N.JI18N(
                    148715,
                    "The rollforward point-in-time should be later than the backup timestamp used in"
                        + " the restore."));
            getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
            return false;
        }

        // In a tablespace-level restore without a roll forward, the database must be left in
        // roll-forward pending state.
        if (wizardPlugin().getRecConfig().getRecoverType() == DB2RecConfig.DB2RecoverType.PARTIAL_RESTORE
            && getRestoreOnlyFromGui() && !getLeaveInRollFwdPendingStateFromGui())
        {
            GwtDialog.messageDialog(
                interaction().getServiceProvider(),
                I18N.JI18N(
                    148716,
                    "A tablespace level restore requires a rollforward operation."));
            getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
            return false;
        }

        // The existence check runs only for a roll forward with a user-supplied path. The log
        // extract path is not checked here.
        if (!getRestoreOnlyFromGui() && !Utils.isNullEmptyString(overflowLogPath)
            && !usingLogExtractPathToRollfwd)
        {
            FsUtils fsUtil = new FsUtils(wizardPlugin().interaction);
            try
            {
                if (!fsUtil.doesFileExist(overflowLogPath))
                {
                    Object[] objs = {overflowLogPath};
                    GwtDialog.messageDialog(interaction().getServiceProvider(),
                                            GstMessageFormat.format(
                                                I18N.JI18N(155884,
                                                           "The overflow log path '{0}' does not exist."),
                                                objs));
                    getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
                    return false;
                }
            }
            catch (Exception exception)
            {
                // Any failure of the check also blocks Next, just as a missing path does.
                GwtDialog.exceptionDialog(interaction().getServiceProvider(), exception);
                getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
                return false;
            }
        }

        // Sync up the roll forward page
        wizardPlugin().getRecConfig().usingLogExtractPathToRollfwd = usingLogExtractPathToRollfwd;
        wizardPlugin().getRecConfig().rollFwdOpt = null;
        wizardPlugin().getRecConfig().rollFwdTime = -1;

        if ((wizardPlugin().getRecConfig().restoreOnly = getRestoreOnlyFromGui()) == false)
        {
            if ((wizardPlugin().getRecConfig().rollFwdOpt = getRollFwdOptFromGui())
                == DB2RecConfig.DB2RollFwdOpt.POINT_IN_TIME)
            {
                wizardPlugin().getRecConfig().rollFwdTime = getRollFwdTimeFromGui();
            }
        }

        wizardPlugin().getRecConfig().leaveInRollFwdPendingState = getLeaveInRollFwdPendingStateFromGui();
        return true;
    }

    /**
     * Get the recover review contents of the wizard
     *
     * @return Contents of the review page
     */
    @Override
    public String getRecoverReviewContents()
    {
        Debug.println(7, "DB2SpecifyTheRollFwdOptionsPage.getRecoverReviewContents() is called.");

        String sRollFwdStopTime = null;

        StringBuffer reviewContent = new StringBuffer();

        // Restore-only with the pending state left on adds nothing to the review.
        if (wizardPlugin().getRecConfig().restoreOnly)
        {
            if (!wizardPlugin().getRecConfig().leaveInRollFwdPendingState)
            {
                wizardPlugin().getRecConfig().restoreOptionsReview.append("DB2RESTORE_NOROLLFWD");
                wizardPlugin().getRecConfig().restoreOptionsReview.append(" ");
            }
        }
        else
        {
            wizardPlugin().getRecConfig().restoreOptionsReview.append("DB2RESTORE_ROLLFWD");
            wizardPlugin().getRecConfig().restoreOptionsReview.append(" ");

            if (wizardPlugin().getRecConfig().leaveInRollFwdPendingState)
            {
                wizardPlugin().getRecConfig().restoreActionsReview.append("DB2ROLLFORWARD_RFWD");
            }
            else
            {
                wizardPlugin().getRecConfig().restoreActionsReview.append("DB2ROLLFORWARD_RFWD_STOP");
            }
            wizardPlugin().getRecConfig().restoreActionsReview.append(" ");

            DB2RecConfig.DB2RollFwdOpt rollFwdOpt = wizardPlugin().getRecConfig().rollFwdOpt;

            if (rollFwdOpt == DB2RecConfig.DB2RollFwdOpt.POINT_IN_TIME)
            {
                // The review shows a display date string, whereas the saved action uses the DB2
                // date format.
                sRollFwdStopTime = wizardPlugin().getRecConfig().util.getDateStringFromTime(
                    wizardPlugin().getRecConfig().rollFwdTime);

                addReviewItem(reviewContent, "DB2_ROLLFORWARD_FLAGS",
                              "DB2ROLLFORWARD_LOCAL_TIME");
            }
            else if (rollFwdOpt == DB2RecConfig.DB2RollFwdOpt.END_OF_LOGS)
            {
                sRollFwdStopTime = "NOW";
            }
            else if (rollFwdOpt == DB2RecConfig.DB2RollFwdOpt.END_OF_BACKUP)
            {
                StringBuilder rollfwdFlags = new StringBuilder();
                rollfwdFlags.append("DB2ROLLFORWARD_END_OF_BACKUP");

                if (!wizardPlugin().getRecConfig().isNSMCfg
                    && !Utils.isNullEmptyString(overflowLogPath)
                    && overflowLogPath.equals(wizardPlugin().getRecConfig().logExtractPath))
                {
                    rollfwdFlags.append(" ");
                    rollfwdFlags.append("DB2ROLLFORWARD_NO_RETRIEVE");
                }
                addReviewItem(reviewContent, "DB2_ROLLFORWARD_FLAGS",
                              rollfwdFlags.toString());
            }

            if (sRollFwdStopTime != null)
            {
                addReviewItem(reviewContent, "DB2_ROLLFORWARD_STOP_TIME",
                              sRollFwdStopTime);
            }

            // The connect mode is reported only for non-NSM setups, taken from the online-restore
            // setting.
            if (!wizardPlugin().getRecConfig().isNSMCfg)
            {
                if (wizardPlugin().getRecConfig().onlineRestore)
                {
                    addReviewItem(reviewContent,
                                  "DB2_ROLLFORWARD_CONNECT_MODE",
                                  "DB2ROLLFORWARD_ONLINE");
                }
                else
                {
                    addReviewItem(reviewContent,
                                  "DB2_ROLLFORWARD_CONNECT_MODE",
                                  "DB2ROLLFORWARD_OFFLINE");
                }
            }

            if (!Utils.isNullEmptyString(overflowLogPath))
            {
                addReviewItem(reviewContent, "DB2_OVERFLOW_LOG_PATH",
                              overflowLogPath);
            }
        }
        return reviewContent.toString();
    }

    /**
     * @param isStartingRecover Whether the page is supposed to load the wizard metadata based on
     *            the user choices in the page's gui
     * @return A gtattr list that contains values that are collected from the panel gui
     */
    @Override
    public GtAttrList getWizardDataAttrs(boolean isStartingRecover)
    {
        Debug.println(7, "DB2SpecifyTheRollFwdOptionsPage.getWizardDataAttrs() is called.");
        return null;
    }

    /**
     * Get the recover contents
     *
     * @return A value that holds all the pair values that stand behind the user choices on this
     *         page
     */
    @Override
    public GtValueList getRecoverContents()
    {
        Debug.println(7, "DB2SpecifyTheRollFwdOptionsPage.getRecoverContents() is called.");
        return null;
    }

    /**
     * Save the settings of this wizard page
     */
    @Override
    public void saveRecWizConf()
    {
        Debug.println(7, "DB2SpecifyTheRollFwdOptionsPage.saveRecWizConf() is called.");

        if (wizardPlugin().getRecConfig().restoreOnly)
        {
            // Restore-only with the pending state left on adds no DB2_OPTIONS value.
            if (!wizardPlugin().getRecConfig().leaveInRollFwdPendingState)
                wizardPlugin().getRapEntryUIConfig().addValue("DB2_OPTIONS",
                                                              "DB2RESTORE_NOROLLFWD");
        }
        else
        {
            wizardPlugin().getRapEntryUIConfig().addValue("DB2_OPTIONS",
                                                          "DB2RESTORE_ROLLFWD");
            if (wizardPlugin().getRecConfig().leaveInRollFwdPendingState)
                wizardPlugin().getRapEntryUIConfig().addValue("DB2_ACTION",
                                                              "DB2ROLLFORWARD_RFWD");
            else
                wizardPlugin().getRapEntryUIConfig().addValue("DB2_ACTION",
                                                              "DB2ROLLFORWARD_RFWD_STOP");

            String sRollFwdStopTime = null;
            DB2RecConfig.DB2RollFwdOpt rollFwdOpt = wizardPlugin().getRecConfig().rollFwdOpt;

            if (rollFwdOpt == DB2RecConfig.DB2RollFwdOpt.POINT_IN_TIME)
            {
                // The DB2-format string must be one that getTimeFromDB2DateString can parse, since
                // updateRollFwdTimeFromRap reads it back on the next edit.
                sRollFwdStopTime = wizardPlugin().getRecConfig().util.getDB2FormatDateStringFromTime(
                    wizardPlugin().getRecConfig().rollFwdTime);

                wizardPlugin().getRapEntryUIConfig().addValue(
                    "DB2_ROLLFORWARD_FLAGS",
                    "DB2ROLLFORWARD_LOCAL_TIME");
            }
            else if (rollFwdOpt == DB2RecConfig.DB2RollFwdOpt.END_OF_LOGS)
            {
                // "NOW" is the end-of-logs marker that updateRollFwdOptRadioFromRap recognises.
                sRollFwdStopTime = "NOW";
            }
            else if (rollFwdOpt == DB2RecConfig.DB2RollFwdOpt.END_OF_BACKUP)
            {
                wizardPlugin().getRapEntryUIConfig().addValue(
                    "DB2_ROLLFORWARD_FLAGS",
                    "DB2ROLLFORWARD_END_OF_BACKUP");
                // The no-retrieve flag is added only when the overflow path is the log extract
                // path on a non-NSM setup; the same test is used in the review.
                if (!wizardPlugin().getRecConfig().isNSMCfg
                    && !Utils.isNullEmptyString(overflowLogPath)
                    && overflowLogPath.equals(wizardPlugin().getRecConfig().logExtractPath))
                {
                    wizardPlugin().getRapEntryUIConfig().addValue(
                        "DB2_ROLLFORWARD_FLAGS",
                        "DB2ROLLFORWARD_NO_RETRIEVE");
                }
            }

            if (sRollFwdStopTime != null)
                wizardPlugin().getRapEntryUIConfig().addValue(
                    "DB2_ROLLFORWARD_STOP_TIME", sRollFwdStopTime);

            if (!wizardPlugin().getRecConfig().isNSMCfg)
            {
                if (wizardPlugin().getRecConfig().onlineRestore)
                    wizardPlugin().getRapEntryUIConfig().addValue(
                        "DB2_ROLLFORWARD_CONNECT_MODE",
                        "DB2ROLLFORWARD_ONLINE");
                else
                    wizardPlugin().getRapEntryUIConfig().addValue(
                        "DB2_ROLLFORWARD_CONNECT_MODE",
                        "DB2ROLLFORWARD_OFFLINE");
            }

            if (!Utils.isNullEmptyString(overflowLogPath))
            {
                // setValue keeps a single overflow path in the RAP record, while the flags above
                // are added with addValue and so accumulate.
                wizardPlugin().getRapEntryUIConfig().setValue(
                    "DB2_OVERFLOW_LOG_PATH", overflowLogPath);
            }
        }

    }

    /**
     * Reset the Specify Roll Forward Options Page.
     */
    @Override
    public void resetPage()
    {
    // Do nothing
    }

    /**
     * Load the specify roll forward opts page with default values
     */
    private void loadingPageWithDefaultValues()
    {
        // Defaults are restore and roll forward to end of logs, with the time field empty and
        // disabled and the pending box unchecked.
        Utils.updateValuesForRadioPane(
            getWizard(),
            "db2_wiz_rec.recovery_types_radio_pane",
            DB2RecoverPluginConstants.DB2_WIZ_REC_RESTORE_AND_ROLL_FWD);
        Utils.updateValuesForRadioPane(
            getWizard(),
            "db2_wiz_rec.rollfwd_opt_radio_pane",
            DB2RecoverPluginConstants.DB2_WIZ_REC_ROLL_FWD_TO_END_OF_LOGS);
        getPanel().setValueForAttrInPanel("db2_wiz_rec.rf_ts", null);
        Utils.enableDisableComponent(getWizard(), "db2_wiz_rec.rf_ts", false);
        Utils.updateValue(getWizard(),
                          "db2_wiz_rec.leave_in_rf_pend_state",
                          new GtValue(false));
    }

    /**
     * Update the recovery types radio pane from the RAP information of the plug-in
     */
    private void updateRecoveryTypesRadioFromRap()
    {
        GtValue val = new GtValue(DB2RecoverPluginConstants.DB2_WIZ_REC_RESTORE_AND_ROLL_FWD);
        Set<String> actions = wizardPlugin().getRapEntryUIConfig().getValues(
            "DB2_ACTION");

        if (actions != null && actions.size() > 0)
        {
            boolean actionRfwdRfwdStop = actions.contains("DB2ROLLFORWARD_RFWD_STOP");
            boolean actionRfwdStop = actions.contains("DB2ROLLFORWARD_STOP");
            boolean actionRfwdRfwd = actions.contains("DB2ROLLFORWARD_RFWD");

            // Restore-only is inferred only when DB2_ACTION holds values but none of the three
            // roll-forward actions. An absent or empty set keeps restore-and-roll-forward.
            boolean restoreOnly = !(actionRfwdRfwdStop || actionRfwdStop || actionRfwdRfwd);

            if (restoreOnly)
            {
                val = new GtValue(DB2RecoverPluginConstants.DB2_WIZ_REC_RESTORE_ONLY);
            }
        }

        GtAttrList attrList = new GtAttrList();

        GtAttr attr = new GtAttr("select", val);
        attrList.addAttr(attr);

        getPanel().updateMeta(new GtAttr(
            "db2_wiz_rec.recovery_types_radio_pane", new GtValue(attrList)));
    }

    /**
     * Update the roll forward options radio pane from the RAP information of the plug-in.
     */
    private void updateRollFwdOptRadioFromRap()
    {
        if (getRestoreOnlyFromGui())
        {
            return;
        }

        GtValue val = new GtValue(DB2RecoverPluginConstants.DB2_WIZ_REC_ROLL_FWD_TO_END_OF_LOGS);
        String rollFwdTimeString = wizardPlugin().getRapEntryUIConfig().getStringValues(
            "DB2_ROLLFORWARD_STOP_TIME");

        if (Utils.isNullEmptyString(rollFwdTimeString))
        {
            String rollFwdFlags = wizardPlugin().getRapEntryUIConfig().getStringValues(
                "DB2_ROLLFORWARD_FLAGS");

            // A missing stop time means end of logs unless the saved flags name end-of-backup. The
            // test is a substring match on the joined flag values.
            if (rollFwdFlags != null && rollFwdFlags.contains("DB2ROLLFORWARD_END_OF_BACKUP"))
            {
                val = new GtValue(DB2RecoverPluginConstants.DB2_WIZ_REC_ROLL_FWD_TO_END_OF_BACKUP);
            }
        }
        else
        {
            // A saved stop time of "NOW" is what saveRecWizConf writes for end of logs; any other
            // stop time is read as a date and time.
            if (!rollFwdTimeString.contains("NOW"))
            {
                val = new GtValue(DB2RecoverPluginConstants.DB2_WIZ_REC_ROLL_FWD_TO_DATE_AND_TIME);
            }
        }

        GtAttrList attrList = new GtAttrList();

        GtAttr attr = new GtAttr("select", val);
        attrList.addAttr(attr);

        getPanel().updateMeta(new GtAttr(
            "db2_wiz_rec.rollfwd_opt_radio_pane", new GtValue(attrList)));
    }

    /**
     * Update the roll forward time gui page with the information from RAP file.
     */
    private void updateRollFwdTimeFromRap()
    {
        if (getRestoreOnlyFromGui()
            || getRollFwdOptFromGui() != DB2RecConfig.DB2RollFwdOpt.POINT_IN_TIME)
        {
            return;
        }
        String rollFwdTimeString = wizardPlugin().getRapEntryUIConfig().getStringValues(
            "DB2_ROLLFORWARD_STOP_TIME");
        long rollFwdTime = wizardPlugin().getRecConfig().util.getTimeFromDB2DateString(
            rollFwdTimeString);

        GtAttrList attrList = new GtAttrList();
        // The RAP stop time is parsed to milliseconds, but the date widget holds seconds, so it is
        // divided by 1000; for example, 1,700,000,123,456 ms becomes 1,700,000,123 s and the
        // sub-second part is dropped.
        GtAttr attr = new GtAttr("begin date", GtValue.createGtValueTime(rollFwdTime / 1000));
        attrList.addAttr(attr);

        getPanel().setValueForAttrInPanel("db2_wiz_rec.rf_ts",
                                          new GtValue(attrList));
        Utils.enableDisableComponent(getWizard(), "db2_wiz_rec.rf_ts", true);
    }

    /**
     * Update the leave in roll forward pending state check box from the RAP information of the
     * plug-in.
     */
    private void updateLeaveInRollFwdPendingStateFromRap()
    {
        boolean leaveInRollFwdPendingState = false;

        if (getRestoreOnlyFromGui())
        {
            Set<String> options = wizardPlugin().getRapEntryUIConfig().getValues(
                "DB2_OPTIONS");

            if (options != null && options.size() > 0)
            {
                // True unless DB2RESTORE_NOROLLFWD is present; this is evaluated only when
                // DB2_OPTIONS holds at least one value, and otherwise it stays false.
                leaveInRollFwdPendingState = !(options.contains("DB2RESTORE_NOROLLFWD"));
            }
        }
        else
        {
            Set<String> actions = wizardPlugin().getRapEntryUIConfig().getValues(
                "DB2_ACTION");

            if (actions != null && actions.size() > 0)
            {
                // For a roll forward, only the plain RFWD action (without stop) means the database
                // stays pending.
                leaveInRollFwdPendingState = (actions.contains("DB2ROLLFORWARD_RFWD"));
            }
        }
        Utils.updateValue(getWizard(),
                          "db2_wiz_rec.leave_in_rf_pend_state",
                          new GtValue(leaveInRollFwdPendingState));
    }

    /**
     * Get the restore only option from the GUI radio pane.
     *
     * @return Whether the user has made a restore only selection
     */
    private boolean getRestoreOnlyFromGui()
    {
        GtValue value = Utils.getValue(getWizard(),
                                       "db2_wiz_rec.recovery_types_radio_pane");

        // With no selection, the page is treated as restore-and-roll-forward.
        if (value != null)
        {
            if (value.getStringValue().equals(DB2RecoverPluginConstants.DB2_WIZ_REC_RESTORE_ONLY))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the roll forward option from the radio pane
     *
     * @return Which roll forward option was chosen from the GUI
     */
    private DB2RecConfig.DB2RollFwdOpt getRollFwdOptFromGui()
    {
        GtValue value = Utils.getValue(getWizard(),
                                       "db2_wiz_rec.rollfwd_opt_radio_pane");

        if (value != null)
        {
            String rollFwdOpt = value.getStringValue();

            if (rollFwdOpt.equals(DB2RecoverPluginConstants.DB2_WIZ_REC_ROLL_FWD_TO_END_OF_BACKUP))
            {
                return DB2RecConfig.DB2RollFwdOpt.END_OF_BACKUP;
            }
            else if (rollFwdOpt.equals(DB2RecoverPluginConstants.DB2_WIZ_REC_ROLL_FWD_TO_DATE_AND_TIME))
            {
                return DB2RecConfig.DB2RollFwdOpt.POINT_IN_TIME;
            }
            else
            {
                // Any value other than the two above maps to end of logs, the page default.
                return DB2RecConfig.DB2RollFwdOpt.END_OF_LOGS;
            }
        }

        // Returns null when nothing is selected; callers compare with POINT_IN_TIME, so null acts
        // as not point-in-time.
        return null;
    }

    /**
     * Get the roll forward time from the GUI.
     *
     * @return The roll forward point in time specified by the user (in milliseconds)
     */
    private long getRollFwdTimeFromGui()
    {
        GtValue val = getPanel().getValueForAttrInPanel(
            "db2_wiz_rec.rf_ts",
            "rf_ts");

        if (val != null)
        {
            GtValue timeVal = val.getAttrListValue().getSingleValueForAttr("begin date");
            if (timeVal != null)
            {
                // This is the inverse of the division in updateRollFwdTimeFromRap, turning widget
                // seconds back into milliseconds; for example, 1,700,000,123 s becomes
                // 1,700,000,123,000 ms. Multiplying by 1000L keeps the product in long arithmetic.
                return timeVal.getTimeValue() * 1000L;
            }
        }
        // A value of -1 means no time is entered; isPageValid rejects any time of zero or less
        // when point-in-time is chosen.
        return -1;
    }

    /**
     * Get the leave in roll forward pending state check box from the GUI. Returns true if the check
     * box is selected else false.
     *
     * @return Is the state of the leave in roll forward pending check box
     */
    private boolean getLeaveInRollFwdPendingStateFromGui()
    {
        GtValue val = Utils.getValue(
            getWizard(),
            "db2_wiz_rec.leave_in_rf_pend_state");
        return val.getBooleanValue();
    }
}
