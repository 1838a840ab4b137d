/*
 * Drives one page of a recovery wizard on which the recovery time, consistency check, offline and
 * data-verification options are chosen, moving those choices between a stored configuration, the
 * wizard's widgets and the recover output. getInitialWizardAttrs reads the RECOVER_UNTIL,
 * USE_CONSISTENCY_CHECK, DATABASE_ONLINE and NSR_ASE_VERIFY entries into the fields ending in
 * FromRAP. pluginLoaded later pushes those fields into the widgets, so the stored values appear
 * only if the configuration was read first. getPageAttrsAndSave reads the widgets back into
 * recoveryTime, useDBCC, dbOffline and verifyStr; it runs from isPageValid and postProcessPage,
 * and through enablingNextUpdate from preProcessPage, processPage and pluginLoaded.
 * getRecoverReviewContents and saveRecWizConf write those four fields under the same keys they
 * were read from, so a saved configuration presets the page on the next load.
 */
package COM.ralvarex.remagents.sybra.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;

/**
 * The RecoveryOptionsPage class specifies information for a Recovery Options page in the
 * Sybase Recovery Wizard.  On this page the user selects the type of Sybase recovery.
 */
public class RecoveryOptionsPage extends SybaseRecoverWizardPage
{
    /**
     * The recoveryTimeOpt option selected by the user.
     */
    String recoveryTimeOpt;
    /**
     * The recovery time option.
     */
    String recoveryTime = null;
    /**
     * The recovery time option from the RAP configuration.
     */
    String recovTimeFromRAP = null;
    /**
     * Flag used to determine whether  DBCC check should be done.
     */
    boolean useDBCC;

    /**
     * The DBCC option from the RAP configuration.
     */
    boolean dbccEnabledFromRAP;
    /**
     * Flag specifying whether the database is to be left offline.
     */
    boolean dbOffline;

    /**
     * The database offline option from the RAP configuration.
     */
    boolean dbOfflineFromRAP;
    /**
     * The Data Verification options.
     */
    String verifyStr = null;
    /**
     * The Data Verification options.
     */
    String verifyOpt = null;
    /**
     * Data verification option from the RAP configuration.
     */
    String verifyStrFromRAP = null;

    /**
     * Starts on the up-to-last-backup option with every flag false, while recoveryTime and
     * verifyStr stay null, so review and saved output carry no RECOVER_UNTIL or NSR_ASE_VERIFY
     * entry until getPageAttrsAndSave has read the widgets.
     */
    public RecoveryOptionsPage(SybaseRecoverWizardPlugin wizardPlugin)
    {
        super(wizardPlugin);
        /* Default recovery time option is up to the last backup. */
        recoveryTimeOpt = new String(SybRecoveryPluginConstants.GTV_REC_UPTO_LAST_BACKUP);
        useDBCC = false;
        // The FromRAP flags keep these false values whenever getInitialWizardAttrs finds no usable
        // entry, and pluginLoaded then leaves the matching check boxes as they are.
        dbccEnabledFromRAP = false;
        dbOffline = false;
        dbOfflineFromRAP = false;
    }

    /**
     * Method to Perform processing before the page is displayed.
     */
    public void preProcessPage(GtActionEvent e)
    {
        Debug.println(7, "RecoveryOptionsPage.preProcessPage(): is called.");

        // Without a cached recovery list the method returns at once, so neither the base-class
        // preprocessing nor the Next button refresh happens for this visit.
        if (wizardPlugin().recoveryListCache == null)
        { return; }

        // When getListElementsCount reports more than one element for the cache with a comma
        // separator, the up-to-backup-time radio button is disabled, otherwise it is enabled;
        // pluginLoaded requires a count of exactly one before it restores that option.
        if (wizardPlugin().getListElementsCount(wizardPlugin().recoveryListCache, ",") > 1)
        {
            enableDisableRadio(false, SybRecoveryPluginConstants.GTV_REC_UPTO_BACKUP_TIME,
                    "sybase_rec_wiz.rec_time_panel");
        }
        else
        { enableDisableRadio(true, SybRecoveryPluginConstants.GTV_REC_UPTO_BACKUP_TIME,
                    "sybase_rec_wiz.rec_time_panel"); }

        // The base-class step runs after the radio state is set, and enablingNextUpdate comes last
        // so the Next button reflects the widget values as they stand once preprocessing is done.
        super.preProcessPage(e);
        enablingNextUpdate();
    }

    /**
     * Method to Process the options specified on this page.
     */
    public boolean processPage(GtActionEvent e)
    {
        Debug.println(7, "RecoveryOptionsPage.processPage(): is called.");
        GtValue verifyVal;
        boolean checked = false;

        // Only a selection change on the data-verification check box is handled; every other event
        // falls straight through to the Next button refresh, and the method returns true either
        // way.
        if ((Utils.compareCase(e.getName(), "sybase_rec_wiz.data_verify")) && /* Data Verification */
            (Utils.compareCase(e.getCommand(), "selectionChanged"))
           )
        {
            verifyVal = Utils.getValue(interaction().getWizard(), "sybase_rec_wiz.data_verify");
            // A missing value is treated the same as an unchecked box, which disables the
            // verification panel.
            if ((verifyVal != null) && (verifyVal.getBooleanValue()))
            { checked = true; }
            else
            { checked = false; }
            Utils.enableDisableComponent(interaction().getWizard(),
                                         "sybase_rec_wiz.data_verification_panel",
                                         checked
                                        );
            /* The initial state for Data Verification is "Full Verification" */
            if (checked)
            {
                // Each time the box is checked the panel is reset to full verification, replacing
                // whatever level was chosen before it was unchecked.
                Utils.updateValue(interaction().getWizard(),
                                  "sybase_rec_wiz.data_verification_panel",
                                  new GtValue(SybRecoveryPluginConstants.GTV_REC_FULL_VERIFICATION)
                                 );
            }
        } /* if (compareCase(e.getName()... */
        // Runs for every event, so the fields filled by getPageAttrsAndSave follow the widgets
        // after each change.
        enablingNextUpdate();
        return true;
    }

    /**
     * Method to save the information entered on this page in the contexts area.
     */
    public boolean postProcessPage(GtActionEvent e)
    {
        Debug.println(7, "RecoveryOptionsPage.postProcessPage(): is called.");

        // The result of the read is ignored, so leaving the page is not blocked here; on a
        // point-in-time choice with no timestamp value the DBCC, offline and verification fields
        // keep their earlier values.
        getPageAttrsAndSave();
        return true;
    }

    /**
     * Method to reset all variables to their default values.
     */
    protected void reset()
    {
        Debug.println(7, "RecoveryOptionsPage.reset(): is called.");

        // Only the four output fields are cleared; recoveryTimeOpt, verifyOpt and the values read
        // from the configuration survive, so a later pluginLoaded still restores the stored
        // choices.
        recoveryTime = null;
        useDBCC = false;
        dbOffline = false;
        verifyStr = null;
    }

    /**
     * Method to perform any processing allowed by the page as a result of a change in
     * plugin data.
     */
    public void pluginLoaded(boolean pageVisited)
    {
        Debug.println(7, "RecoveryOptionsPage.pluginLoaded(): is called.");

        // The branches are tried in order: no stored value selects up to the last backup,
        // up_to_min and up_to_min_noskip select the current-time option, a value equal to the
        // cached backup time selects that option, and anything else is taken as a point in time.
        if (recovTimeFromRAP == null)
        {
            recoveryTimeOpt = SybRecoveryPluginConstants.GTV_REC_UPTO_LAST_BACKUP;
            Utils.updateValuesForRadioPane(interaction().getWizard(),
                                           "sybase_rec_wiz.rec_time_panel",
                                           recoveryTimeOpt
                                          );
        }
        else if (recovTimeFromRAP.equalsIgnoreCase("up_to_min"))
        {
            recoveryTimeOpt = SybRecoveryPluginConstants.GTV_REC_UPTO_CURRENT_TIME;
            Utils.updateValuesForRadioPane(interaction().getWizard(),
                                           "sybase_rec_wiz.rec_time_panel",
                                           recoveryTimeOpt
                                          );
        }
        else if (recovTimeFromRAP.equalsIgnoreCase("up_to_min_noskip"))
        {
            recoveryTimeOpt = SybRecoveryPluginConstants.GTV_REC_UPTO_CURRENT_TIME;
            Utils.updateValuesForRadioPane(interaction().getWizard(),
                                           "sybase_rec_wiz.rec_time_panel",
                                           recoveryTimeOpt
                                          );

            // The noskip box is set only in this branch, so getPageAttrsAndSave maps the
            // current-time option plus the checked box back to up_to_min_noskip.
            Utils.updateValue(interaction().getWizard(),
                              "sybase_rec_wiz.noskip",
                              new GtValue(true)
                             );
        }
        else if ((recovTimeFromRAP.equalsIgnoreCase(wizardPlugin().backupTimesCache)) &&
                 (wizardPlugin().getListElementsCount(wizardPlugin().recoveryListCache, ",") == 1))
        {
            recoveryTimeOpt = SybRecoveryPluginConstants.GTV_REC_UPTO_BACKUP_TIME;
            Utils.updateValuesForRadioPane(interaction().getWizard(),
                                           "sybase_rec_wiz.rec_time_panel",
                                           recoveryTimeOpt
                                         );
        }
        else    /* PIT. */
        {
            recoveryTimeOpt = SybRecoveryPluginConstants.GTV_REC_UPTO_PIT;
            Utils.updateValuesForRadioPane(interaction().getWizard(),
                                           "sybase_rec_wiz.rec_time_panel",
                                           recoveryTimeOpt
                                          );
            // Converts the stored string to seconds for the timestamp widget; a result of 0 skips
            // the update below and leaves the date and time to the user.
            long recovTimeSec = wizardPlugin().getUnixTime(recovTimeFromRAP);
            Debug.println(1,
                "RecoveryOptionsPage.pluginLoaded(): " +
                "recovTimeFromRAP = " + recovTimeFromRAP + " converted to " +
                "recovTimeSec = " + recovTimeSec);

            /* If recovTimeSec is 0, leave it to user
             * to enter time and date on Timestamp Panel.
             */
            if (recovTimeSec != 0)
            {
                // Builds a nested attribute: one named by the first part of the dotted name,
                // holding a list with one named by the second part, whose value wraps the begin
                // date entry that getPageAttrsAndSave looks up when it reads the timestamp back.
                GtAttr old_attr = new GtAttr("begin date", GtValue.createGtValueTime(recovTimeSec));
                String   fullName = "sybase_rec_wiz.timestamp";
                // The dot is escaped because split takes a regular expression; an unescaped dot
                // matches every character, the split would return no parts and names[0] would
                // throw.
                String[] names    = fullName.split("\\.");
                GtValue old_stmp_val = new GtValue(old_attr);
                GtAttr attr1 = new GtAttr(names[0], 9);
                GtAttr attr2 = new GtAttr(names[1], 9);
                attr2.addValue(old_stmp_val);
                attr1.addValue(new GtValue(new GtAttrList(attr2)));
                getPanel().setAttr(fullName, attr1);
            }
        }

        // Configuration values can only switch these boxes on; a false or missing entry leaves the
        // current widget state as it is.
        if (dbccEnabledFromRAP)
        {
            Utils.updateValue(interaction().getWizard(),
                              "sybase_rec_wiz.dbcc_opt",
                              new GtValue(true)
                             );
        }
        if (dbOfflineFromRAP)
        {
            Utils.updateValue(interaction().getWizard(),
                              "sybase_rec_wiz.offline_opt",
                              new GtValue(true)
                             );
        }
        // A missing NSR_ASE_VERIFY entry unchecks and disables verification; any present value
        // checks the box, and only header or full, in any case, also selects a level, other values
        // leaving the panel selection unchanged.
        if (verifyStrFromRAP == null)
        {
            Utils.updateValue(interaction().getWizard(),
                              "sybase_rec_wiz.data_verify",
                              new GtValue(false)
                             );
            Utils.enableDisableComponent(interaction().getWizard(),
                                         "sybase_rec_wiz.data_verification_panel",
                                         false
                                        );
        }
        else
        {
            Utils.updateValue(interaction().getWizard(),
                              "sybase_rec_wiz.data_verify",
                              new GtValue(true)
                             );
            if (verifyStrFromRAP.equalsIgnoreCase("header"))
            {
                Utils.updateValue(interaction().getWizard(),
                                  "sybase_rec_wiz.data_verification_panel",
                                  new GtValue(SybRecoveryPluginConstants.GTV_REC_HEADER_VERIFICATION)
                                 );
            }
            else if (verifyStrFromRAP.equalsIgnoreCase("full"))
            {
                Utils.updateValue(interaction().getWizard(),
                                  "sybase_rec_wiz.data_verification_panel",
                                  new GtValue(SybRecoveryPluginConstants.GTV_REC_FULL_VERIFICATION)
                                 );
            }
        }

        // Refreshes Next and, through getPageAttrsAndSave, copies the widget states just set into
        // the output fields.
        enablingNextUpdate();
    }

    /**
     * Method to perform any processing allowed by the page when the plugin is unloaded.
     */
    public void pluginBeingUnloaded(boolean recoverWasStarted)
    {

    }

    /**
     * Returns a boolean value indicating whether all user entered fields are valid for
     * this page.
     */
    public boolean isPageValid()
    {
        Debug.println(7, "RecoveryOptionsPage.isPageValid(): is called.");

        // Validation and saving are one step, so checking validity also overwrites recoveryTime
        // and the option flags; the result is false only for a point-in-time choice with no
        // timestamp value.
        if (getPageAttrsAndSave())
        { return true; }
        return false;
    }

    /**
     * This page supplies no wizard data attributes.
     */
    public GtAttrList getWizardDataAttrs(boolean isStartingRecover)
    {
        return null;
    }

    /**
     * Method to return initial values for wizard fields.
     */
    public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues)
    {
        Debug.println(7, "RecoveryOptionsPage.getInitialWizardAttrs(): is called.");
        String dbccEnabledStr;
        String dbOnlineStr;

        // With no configuration, or an empty one, nothing is read and the FromRAP fields keep
        // whatever they held, null and false on a new page.
        if ((wizardPlugin().getRapEntryUIConfig() == null) ||
             (wizardPlugin().getRapEntryUIConfig().isEmpty())
           )
        { return null; }

        // Stored as read; pluginLoaded decides what it means, and a point-in-time value written by
        // saveRecWizConf includes the surrounding double quotes added in getPageAttrsAndSave.
        recovTimeFromRAP = wizardPlugin().getRapEntryUIConfig()
                                         .getFirstValue("RECOVER_UNTIL");
        Debug.println(1,
            "RecoveryOptionsPage.getInitialWizardAttrs(): " +
            "recovTimeFromRAP from RAP database = " +
            recovTimeFromRAP);

        dbccEnabledStr = wizardPlugin().getRapEntryUIConfig()
                                    .getFirstValue("USE_CONSISTENCY_CHECK");
        Debug.println(1,
            "RecoveryOptionsPage.getInitialWizardAttrs(): " +
            "dbccEnabledStr from RAP database = " +
            dbccEnabledStr);
        // A null or empty entry leaves dbccEnabledFromRAP unchanged; otherwise only true in any
        // case enables it, so TRUE gives true and yes gives false.
        if (!Utils.isNullEmptyString(dbccEnabledStr))
        {
            if (dbccEnabledStr.equalsIgnoreCase("true"))
            {
                dbccEnabledFromRAP = true;
            }
            else
            {
                dbccEnabledFromRAP = false;
            }
        }

        dbOnlineStr = wizardPlugin().getRapEntryUIConfig()
                                    .getFirstValue("DATABASE_ONLINE");
        Debug.println(1,
            "RecoveryOptionsPage.getInitialWizardAttrs(): " +
            "dbOnlineStr from RAP database = " +
            dbOnlineStr);
        // The stored key records the online state, so the flag is its inverse: true in any case
        // means not offline, and any other non-empty value, such as FALSE or no, means offline.
        if (!Utils.isNullEmptyString(dbOnlineStr))
        {
            if (dbOnlineStr.equalsIgnoreCase("true"))
            {
                dbOfflineFromRAP = false;
            }
            else
            {
                dbOfflineFromRAP = true;
            }
        }

        verifyStrFromRAP = wizardPlugin().getRapEntryUIConfig()
                                         .getFirstValue("NSR_ASE_VERIFY");
        Debug.println(1,
            "RecoveryOptionsPage.getInitialWizardAttrs(): " +
            "verifyStrFromRAP from RAP database = " +
            verifyStrFromRAP);

        // Returns null on every path; the method's effect is the loading of the FromRAP fields.
        return null;
    }

    /**
     * This page contributes no standard input for the Recover commands.
     */
    public String getRecoverStandardIn()
    {
        return null;
    }

    /**
     * This page contributes no Recover command line options.
     */
    public String getRecoverCommandLineOptions()
    {
        return null;
    }

    /**
     * Method to return a string containing the contents to be displayed in the review
     * contents area.
     */
    public String getRecoverReviewContents()
    {
        Debug.println(7, "RecoveryOptionsPage.getRecoverReviewContents(): is called.");

        // Items follow a fixed order, RECOVER_UNTIL, USE_CONSISTENCY_CHECK, DATABASE_ONLINE,
        // NSR_ASE_VERIFY, using the same keys as the saved configuration.
        StringBuffer reviewContent = new StringBuffer();

        // Up to the last backup leaves recoveryTime null, so that choice shows no RECOVER_UNTIL
        // item at all.
        if (!Utils.isNullEmptyString(recoveryTime))
        {
            addReviewItem(reviewContent, "RECOVER_UNTIL", recoveryTime);
        }

        if (useDBCC)
        {
            addReviewItem(reviewContent, "USE_CONSISTENCY_CHECK", "TRUE");
        }

        // DATABASE_ONLINE is the only item always present, written as the inverse of dbOffline,
        // whereas a disabled consistency check adds no item rather than FALSE.
        if (dbOffline)
        {
            addReviewItem(reviewContent,
                          "DATABASE_ONLINE",
                          "FALSE"
                         );
        }
        else
        {
            addReviewItem(reviewContent,
                          "DATABASE_ONLINE",
                          "TRUE"
                         );
        }

        if (!Utils.isNullEmptyString(verifyStr))
        {
            addReviewItem(reviewContent, "NSR_ASE_VERIFY", verifyStr);
        }

        return reviewContent.toString();
    }

    /**
     * This page contributes no recover contents.
     */
    public GtValueList getRecoverContents()
    {
        return null;
    }

    /**
     * Method to save the Sybase Recovery Wizard configuration as a RAP database.
     */
    public void saveRecWizConf()
    {
        Debug.println(7, "RecoveryOptionsPage.saveRecWizConf(): is called.");

        // Writes the values last captured by getPageAttrsAndSave, not the widgets directly, so the
        // output reflects the page as of its last read; the keys match those read by
        // getInitialWizardAttrs.
        if (!Utils.isNullEmptyString(recoveryTime))
        {
            wizardPlugin().getRapEntryUIConfig().addValue("RECOVER_UNTIL", recoveryTime);
            Debug.println(1,
                "RecoveryOptionsPage.saveRecWizConf(): " +
                "SybRecoveryPluginConstants.GTV_SYBASE_RECOVER_UNTIL" +
                " has been saved in RAP database as " + recoveryTime);
        }
        if (useDBCC)
        {
            wizardPlugin().getRapEntryUIConfig()
                          .addValue("USE_CONSISTENCY_CHECK", "TRUE");
            Debug.println(1,
                "RecoveryOptionsPage.saveRecWizConf(): " +
                "SybRecoveryPluginConstants.USE_CONSISTENCY_CHECK_SYBREC_WIZ_PARM" +
                " has been saved in RAP database as TRUE");
        }

        // DATABASE_ONLINE is written in both states, inverted from dbOffline, matching the
        // inversion done when it is read back.
        if (dbOffline)
        {
            wizardPlugin().getRapEntryUIConfig()
                          .addValue("DATABASE_ONLINE", "FALSE");
            Debug.println(1,
                "RecoveryOptionsPage.saveRecWizConf(): " +
                "SybRecoveryPluginConstants.DATABASE_ONLINE_SYBREC_WIZ_PARM" +
                " has been saved in RAP database as FALSE");
        }
        else
        {
            wizardPlugin().getRapEntryUIConfig()
                          .addValue("DATABASE_ONLINE", "TRUE");
            Debug.println(1,
                "RecoveryOptionsPage.saveRecWizConf(): " +
                "SybRecoveryPluginConstants.DATABASE_ONLINE_SYBREC_WIZ_PARM" +
                " has been saved in RAP database as TRUE");
        }

        if (!Utils.isNullEmptyString(verifyStr))
        {
            wizardPlugin().getRapEntryUIConfig()
                          .addValue("NSR_ASE_VERIFY", verifyStr);
            Debug.println(1,
            "RecoveryOptionsPage.saveRecWizConf(): " +
            "SybRecoveryPluginConstants.NSR_ASE_VERIFY_SYBREC_WIZ_PARM" +
            " has been saved in RAP database as " +
            verifyStr);
        }
    }

    /**
     * This method returns boolean value indicating whether all the fields
     * are valid for this page and saves the information in the context area.
     */
    protected boolean getPageAttrsAndSave()
    {
        Debug.println(7, "RecoveryOptionsPage.getPageAttrsAndSave(): is called.");

        GtValue tmpVal;

        // A missing radio value skips the whole time mapping and leaves recoveryTime as it was,
        // and an option matching none of the four constants does the same.
        tmpVal = Utils.getValue(interaction().getWizard(),
                                "sybase_rec_wiz.rec_time_panel"
                               );
        recoveryTimeOpt = (tmpVal == null) ? null : tmpVal.toString();
        if (recoveryTimeOpt != null)
        {
            if (recoveryTimeOpt.equalsIgnoreCase(SybRecoveryPluginConstants.GTV_REC_UPTO_PIT))
            {
                GtValue time = Utils.getValue(interaction().getWizard(),
                                              "sybase_rec_wiz.timestamp"
                                             );
                // The only path returning false, and it returns before the DBCC, offline and
                // verification widgets are read, so those fields keep their earlier values.
                if (time == null)
                {
                    return false;
                }
                else
                {
                    GtAttrList attrlistTime = time.getAttrListValue();
                    // Reads the begin date entry that pluginLoaded stores in the timestamp
                    // attribute; if no human-readable form results, recoveryTime keeps its
                    // previous value.
                    GtValue recTime = attrlistTime.getSingleValueForAttr("begin date");
                    String pointInTime = wizardPlugin().getHumanReadableTime(recTime);
                    if (pointInTime != null)
                    {
                        // Quotes are added around the converted time, so a pointInTime of T
                        // becomes "T" in both the review text and the saved configuration.
                        recoveryTime = "\"" + pointInTime + "\"";
                    }
                }
            } /* if (recoveryTimeOpt.equalsIgnoreCase... */
            else if (recoveryTimeOpt.equalsIgnoreCase(SybRecoveryPluginConstants.GTV_REC_UPTO_LAST_BACKUP))
            {
                // Null means no RECOVER_UNTIL entry is produced, which pluginLoaded maps back to
                // this option on the next load.
                recoveryTime = null;
            }
            else if (recoveryTimeOpt.equalsIgnoreCase(SybRecoveryPluginConstants.GTV_REC_UPTO_CURRENT_TIME))
            {
                GtValue val;

                recoveryTime = "up_to_min";
                val = Utils.getValue(interaction().getWizard(),
                                     "sybase_rec_wiz.noskip"
                                     );
                // A missing noskip value counts as unchecked and gives plain up_to_min.
                if ((val != null) &&
                    (val.getBooleanValue())
                 )
                {
                    recoveryTime = "up_to_min_noskip";
                }
                else
                {
                    recoveryTime = "up_to_min";
                }
            }
            else if (recoveryTimeOpt.equalsIgnoreCase(SybRecoveryPluginConstants.GTV_REC_UPTO_BACKUP_TIME))
            {
                // Takes the cached backup time as is, the same value pluginLoaded compares against
                // to restore this option.
                recoveryTime = wizardPlugin().backupTimesCache;
            }
        } /* if (recoveryTimeOpt != null) */

        tmpVal = Utils.getValue(interaction().getWizard(),
                                "sybase_rec_wiz.dbcc_opt"
                               );
        // Each flag is recomputed on every call, a missing widget value counting as false.
        if ((tmpVal != null) &&
            (tmpVal.getBooleanValue())
           )
        {
            useDBCC = true;
        }
        else
        {
            useDBCC = false;
        }

        tmpVal = Utils.getValue(interaction().getWizard(),
                                "sybase_rec_wiz.offline_opt"
                               );
        if ((tmpVal != null) &&
            (tmpVal.getBooleanValue())
           )
        {
            dbOffline = true;
        }
        else
        {
            dbOffline = false;
        }

        tmpVal = Utils.getValue(interaction().getWizard(),
                                "sybase_rec_wiz.data_verify"
                               );
        if ((tmpVal != null) &&
            (tmpVal.getBooleanValue())
           )
        {
            // Cleared first so a panel value that is neither header nor full yields no
            // NSR_ASE_VERIFY entry; verifyOpt keeps the raw panel value whenever the box is
            // checked.
            verifyStr = null;
            tmpVal = Utils.getValue(interaction().getWizard(),
                                    "sybase_rec_wiz.data_verification_panel");
            verifyOpt = (tmpVal == null) ? null : tmpVal.toString();
            if (verifyOpt != null)
            {
                if (verifyOpt.equalsIgnoreCase(SybRecoveryPluginConstants.GTV_REC_HEADER_VERIFICATION))
                {
                    verifyStr = "header";
                }
                else if (verifyOpt.equalsIgnoreCase(SybRecoveryPluginConstants.GTV_REC_FULL_VERIFICATION))
                {
                    verifyStr = "full";
                }
            }
        }
        else
        {
            verifyStr = null;
        }

        // Every time option other than a point in time without a timestamp counts as valid.
        return true;
    }

    /**
     * Method to update the Next button enabled state for this page.
     */
    protected void enablingNextUpdate()
    {
        Debug.println(7, "RecoveryOptionsPage.enablingNextUpdate(): is called.");

        /* Disable the next button until inputs pass basic tests.  Enable it when they do.
         */
        interaction().getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        // Next stays disabled unless the check passes. An exception is logged and also leaves
        // Next disabled.
        interaction().getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        try
        {
            if (getPageAttrsAndSave())
            { interaction().getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON); }
        }
        catch (Exception e)
        {
            Debug.println(1,
                "RecoveryOptionsPage.enablingNextUpdate(): " +
                "reading page fields failed: " + e);
        }
    }

    /**
     * Method to enable or disable Radio Button in Radio Panel
     */
    private void enableDisableRadio(boolean enable,
                                    String  radioButtonName,
                                    String  radioPanel
                                   )
    {
        Debug.println(7, "RecoveryOptionsPage.enableDisableRadio(): is called.");

        GtAttr enableDisableAttr;
        GtAttrList list = new GtAttrList();

        // The radio panel is changed through its metadata: a one-entry list naming the button
        // under disabled or enabled, wrapped in an attribute named by the panel, so
        // preProcessPage's call marks the backup-time button on sybase_rec_wiz.rec_time_panel.
        if (!enable)
        {
            enableDisableAttr = new GtAttr("disabled",
                                           new GtValue(radioButtonName)
                                          );
        }
        else
        {
            enableDisableAttr = new GtAttr("enabled",
                                           new GtValue(radioButtonName)
                                          );
        }
        list.addAttr(enableDisableAttr);
        interaction().getWizard().getPanel()
                     .updateMeta(new GtAttr(radioPanel,
                                            new GtValue(list)
                                           )
                                );
    }
}
