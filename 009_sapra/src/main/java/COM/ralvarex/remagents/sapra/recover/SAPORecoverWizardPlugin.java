package COM.ralvarex.remagents.sapra.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.remote.RemoteAgentRecoverApi;
import COM.ralvarex.networker.remote.RemoteAgentRecoverWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.sapra.common.AuthPage;
import COM.ralvarex.remagents.sapra.common.LogLocationPage;
import COM.ralvarex.remagents.sapra.common.OracleHomePage;
import COM.ralvarex.remagents.sapra.common.SAPOPage;
import COM.ralvarex.remagents.sapra.common.SAPPlugin;
import COM.ralvarex.remagents.sapra.common.SAPPluginConstants;
import COM.ralvarex.util.Debug;

/**
 * <p>
 * This class is used for the SAPO tablespace restore/recover plugin.
 */
public class SAPORecoverWizardPlugin extends SAPPlugin
        implements RemoteAgentRecoverApi, GtActionListener
{

    /**
     * The idx of oracle home page index
     */
    static final int SAPO_WIZ_REC_PAGE_ORACLE_HOME_IDX = 0;
    /**
     * The idx of oracle credential page
     */
    static final int SAPO_WIZ_REC_PAGE_ORACLE_CREDENTIAL_IDX = 1;
    /**
     * The idx of Log location page
     */
    static final int SAPO_WIZ_REC_PAGE_LOG_LOCATION_IDX = 2;
    /**
     * The idx of data objects page
     */
    static final int SAPO_WIZ_REC_PAGE_DB_OBJS_IDX = 3;
    /**
     * The idx of recovery type page
     */
    static final int SAPO_WIZ_REC_PAGE_RECOVERY_TYPE_IDX = 4;
    /**
     * The idx of option page
     */
    static final int SAPO_WIZ_REC_PAGE_RECOVERY_OPTIONS_IDX = 5;

    /**
     * The index where the common page
     * begins
     * in the pages for recover.
     */
    static final int PAGE_FRAMEWORK_COMMON_IDX_FOR_RUI = 6;

    /**
     * <p>
     * This entry stores the RAP internal options
     */
    public RapVal.RapValEntry rapEntrySAPORecoverUIConfig = null;

    /**
     * A mapping from the index of current page to the index of the next page
     */
    int[] recoveryPageMap = {
            SAPO_WIZ_REC_PAGE_ORACLE_CREDENTIAL_IDX,
            SAPO_WIZ_REC_PAGE_LOG_LOCATION_IDX,
            SAPO_WIZ_REC_PAGE_DB_OBJS_IDX,
            SAPO_WIZ_REC_PAGE_RECOVERY_TYPE_IDX,
            SAPO_WIZ_REC_PAGE_RECOVERY_OPTIONS_IDX,
            -1
    };

    RemoteAgentRecoverWizardInteractionApi interaction;

    /**
     * <p>
     * Indicate whether we need to support Required Volumes page in the
     * current recover page map.
     */
    public boolean showRequiredVolumesPage = false;

    /**
     * <p>
     * This method sets up the wizard interaction api
     *
     * @param interaction The wizard interaction api
     */
    public void setInteractionApi(
            RemoteAgentWizardInteractionApi interaction)
    {
        // The base plugin is initialized before this.interaction is assigned or any page is built.
        initializeBasePlugin(interaction);

        // The cast throws ClassCastException unless the interaction is a recover wizard
        // interaction.
        this.interaction =
                (RemoteAgentRecoverWizardInteractionApi) interaction;
        isCreate = this.interaction.isCreate();
        isRecoverWizard = true;

        // currentPageMap refers to the same array as recoveryPageMap, so a change to one is seen
        // through the other.
        currentPageMap = recoveryPageMap;

        // Indices from 6 upward belong to the framework's common pages, which the page walk in
        // pluginLoaded does not touch.
        framework_common_idx_high = PAGE_FRAMEWORK_COMMON_IDX_FOR_RUI;

        /* Building the main pages. */

        /*
         * GTA_NWSAPRAWIZ_PAGE_ORACLE_HOME_SIDEBAR
         */
        pages.put("page_oracle_home", new OracleHomePage(this, "page_oracle_home", SAPO_WIZ_REC_PAGE_ORACLE_HOME_IDX));

        /*
         * GTA_NWSAPRAWIZ_PAGE_AUTH_SIDEBAR
         */
        pages.put("page_auth", new AuthPage(this, "page_auth", SAPO_WIZ_REC_PAGE_ORACLE_CREDENTIAL_IDX));

        /*
         * GTA_NWSAPRAWIZ_PAGE_LOG_LOC_SIDEBAR
         */
        pages.put("page_log_location", new LogLocationPage(this, "page_log_location", SAPO_WIZ_REC_PAGE_LOG_LOCATION_IDX));

        /*
         * GTA_NWSAPRAWIZ_PAGE_DATA_OBJECTS_RUI_SIDEBAR
         */
        pages.put(
                "page_data_objects",
                new DbSelectRecPage(this, "page_data_objects", SAPO_WIZ_REC_PAGE_DB_OBJS_IDX));

        /*
         * GTA_NWSAPRAWIZ_PAGE_RR_TYPE_RUI_SIDEBAR
         */
        pages.put(
                "page_restore_recover_type",
                new RecoveryTypePage(this, "page_restore_recover_type", SAPO_WIZ_REC_PAGE_RECOVERY_TYPE_IDX));

        /*
         * GTA_NWSAPRAWIZ_PAGE_ADV_OPTS_RUI_SIDEBAR
         */
        pages.put("page_adv_opts",
                new RecoveryOptionPage(this, "page_adv_opts", SAPO_WIZ_REC_PAGE_RECOVERY_OPTIONS_IDX));

        // Create a mapping of page hyper names to page names.
        pagesHyperNames.put(SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_ORACLE_HOME_SIDEBAR, "page_oracle_home");
        // Each sidebar hyper name must resolve to a key that was used in pages above.
        pagesHyperNames.put(SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_AUTH_SIDEBAR, "page_auth");
        pagesHyperNames.put(SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_LOG_LOC_SIDEBAR, "page_log_location");
        pagesHyperNames.put(SAPORecoverPluginConstants.GTA_NWSAPRAWIZ_PAGE_DATA_OBJECTS_RUI_SIDEBAR, "page_data_objects");
        pagesHyperNames.put(SAPORecoverPluginConstants.GTA_NWSAPRAWIZ_PAGE_RR_TYPE_RUI_SIDEBAR, "page_restore_recover_type");
        pagesHyperNames.put(SAPORecoverPluginConstants.GTA_NWSAPRAWIZ_PAGE_ADV_OPTS_RUI_SIDEBAR, "page_adv_opts");

        // These keys must match both the SAPO_WIZ_REC_PAGE_*_IDX constants and the index passed to
        // each page constructor.
        pageTypes.put(SAPO_WIZ_REC_PAGE_ORACLE_HOME_IDX, "page_oracle_home");
        pageTypes.put(SAPO_WIZ_REC_PAGE_ORACLE_CREDENTIAL_IDX, "page_auth");
        pageTypes.put(SAPO_WIZ_REC_PAGE_LOG_LOCATION_IDX, "page_log_location");
        pageTypes.put(SAPO_WIZ_REC_PAGE_DB_OBJS_IDX, "page_data_objects");
        pageTypes.put(SAPO_WIZ_REC_PAGE_RECOVERY_TYPE_IDX, "page_restore_recover_type");
        pageTypes.put(SAPO_WIZ_REC_PAGE_RECOVERY_OPTIONS_IDX, "page_adv_opts");

        // The titles use the same 0 to 5 indices as pageTypes.
        pageTitles.put(SAPO_WIZ_REC_PAGE_ORACLE_HOME_IDX, SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_ORACLE_HOME_TITLE);
        pageTitles.put(SAPO_WIZ_REC_PAGE_ORACLE_CREDENTIAL_IDX, SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_AUTH_TITLE);
        pageTitles.put(SAPO_WIZ_REC_PAGE_LOG_LOCATION_IDX, SAPPluginConstants.GTA_NWSAPRAWIZ_PAGE_LOG_LOC_TITLE);
        pageTitles.put(SAPO_WIZ_REC_PAGE_DB_OBJS_IDX, SAPORecoverPluginConstants.GTA_NWSAPRAWIZ_PAGE_DATA_OBJECTS_RUI_TITLE);
        pageTitles.put(SAPO_WIZ_REC_PAGE_RECOVERY_TYPE_IDX, SAPORecoverPluginConstants.GTA_NWSAPRAWIZ_PAGE_RR_TYPE_RUI_TITLE);
        pageTitles.put(SAPO_WIZ_REC_PAGE_RECOVERY_OPTIONS_IDX, SAPORecoverPluginConstants.GTA_NWSAPRAWIZ_PAGE_ADV_OPTS_RUI_TITLE);
    }

    /**
     * <p>
     * This method returns the default page map for a certain recover
     * wizard scenario.
     *
     * @param attributeDisplay The wizard attribute settings matrix
     * @throws Exception
     */
    public int[] modifyWizardAttributeDisplay(GtAttrList attributeDisplay)
        throws Exception
    {
        Debug.println(7, "The default page map is set.");
        // attributeDisplay is ignored, and the shared recoveryPageMap array itself is returned.
        return recoveryPageMap;
    }

    /**
     * Restores the saved recover configuration when the wizard is not
     * in create mode.
     */
    public GtAttrList getWizardInstance()
        throws Exception
    {
        if (!isCreate()) // recover wizard
        {

            GtValueList existingConfig =
                    interaction.getRecoverInitialValues().
                            getValueListForAttr("application information");

            // Without saved application information nothing is restored, and
            // rapEntrySAPORecoverUIConfig keeps its previous value.
            if (existingConfig == null ||
                    existingConfig.isEmpty())
            {
                Debug.println(1,
                        "Invalid existingConfig in getWizardInstance()");
                return null;
            }

            // Only the first value of the saved application information is parsed.
            RapVal recoverConfig =
                    RapVal.build(
                            existingConfig.getFirstValue().getStringValue());
            rapEntrySAPORecoverUIConfig =
                    recoverConfig.getEntry("SAPO RECOVER WIZARD DATA", "SAPO Internal Options");

            // A failure to refresh Oracle homes is swallowed, so the saved configuration is still
            // restored afterwards.
            try
            {
                // Update the oracle homes before any update of page happends
                updateOraHomes();
            }
            catch (Exception e)
            {
                // Do not consider this as a failure --
                // Oracle Home Page will handle the error properly
            }

            config.restoreConfigFromRecoveryRapEntry();

            // Set the saved flag to true so that data pull will not happen
            setSavedForCurrentPagesMap(true);
        }

        // Both the restore path and the create path return null.
        return null;
    }

    public GtObject getWizardMeta()
            throws Exception
    {
        return Util.getGuiMetaObject(this.getClass(),
                "/oily/sapra/meta",
                "sap_recovery_wizard_plugin");
    }

    public void pluginLoaded()
    {
        // In create mode there is no saved configuration to replay through the pages.
        if (isCreate)
        {
            return;
        }

        // A synthetic Next-button event lets each page run the same update and validation it would
        // run when the user presses Next.
        GtActionEvent e = new GtActionEvent(
                this, GwtWizard.NEXT_BUTTON,
                "Force to run gtNextPerrformed()",
                null);

        // Starting at 0, each step jumps to currentPageMap[pageIdx], so with the recovery map the
        // walk is 0, 1, 2, 3, 4, 5 and stops when index 5 maps to -1. It also stops at
        // framework_common_idx_high, so common pages from 6 on are never visited here.
        int pageIdx = 0;

        // Walk the page map, updating and validating each page until one fails.
        for (
                pageIdx = 0;
                pageIdx >= 0 && pageIdx < framework_common_idx_high;
                pageIdx = currentPageMap[pageIdx])
        {
            // A page name with no registered page is skipped, but the walk still moves on through
            // the map.
            SAPOPage page = (SAPOPage) pages.get(getPageName(pageIdx));
            if (page != null)
            {
                page.updatePage(e);

                // The first page that rejects the simulated Next ends the walk, and the pages
                // after it are neither updated nor validated.
                if (!page.gtNextPerformed(e))
                {
                    return;
                }
            }
        }
    }

    public void pluginBeingUnloaded(boolean recoverWasStarted)
    {

    }

    /**
     * @return the rap internal options entry
     */
    @Override
    public RapVal.RapValEntry getRapEntryUIConfig()
    {
        return rapEntrySAPORecoverUIConfig;
    }

    /**
     * <p>
     * Unused for BR*Tools.
     *
     * @return null
     */
    public String getRecoverCreateContents()
    {
        return null;
    }

    /**
     * @return the string for generating the UI in review page.
     */
    public String getRecoverReviewContents()
    {
        return config.getReviewContentsForRecover();
    }

    /**
     * Unused for BR*Tools.
     *
     * @return null
     */
    public GtAttr getWizardDataAttr(
            boolean isStartingRecover)
    {
        return null;
    }

    /**
     * @return the application information as a value list to be passed
     * to client
     * @throws Exception
     */
    public GtValueList getRecoverApplicationInfo() throws Exception
    {
        RapVal rapValRecoverConfig =
                RapVal.build("");
        GtValueList appInfo = new GtValueList();

        // Save the credentials
        saveCredentials();

        // A new entry replaces any restored one before generation, so getRapEntryUIConfig returns
        // this new entry while the configuration is generated.
        rapEntrySAPORecoverUIConfig =
                new RapVal.RapValEntry("SAPO RECOVER WIZARD DATA", "SAPO Internal Options");

        config.generateRecoveryRapEntry();

        // The entry is added only after it has been generated, and it is the only entry in the
        // empty RapVal built above.
        rapValRecoverConfig.addEntry(rapEntrySAPORecoverUIConfig);

        Debug.println(6,
                "BR*Tools Command Options:" +
                        rapValRecoverConfig.toString());

        // Store the rap values
        appInfo.addValue(new GtValue(rapValRecoverConfig.toString()));

        return appInfo;
    }

    /**
     * @return the nsrsaprc command
     */
    public String getRecoverCommandName()
    {
        return "nsrsaprc";
    }

    /**
     * @return the client side command options
     */
    public String getRecoverCommandLineOptions()
    {
        // Prepare the parameters to the recover command.
        GtValue resource_name = interaction.getWizardAttrValue("name");

        if (null != resource_name) {

            StringBuffer command_line_options = new StringBuffer();
            command_line_options.append("-T SAPOracle");
            command_line_options.append(" ");
            command_line_options.append("-g");
            command_line_options.append(" ");
            // The resource name is quoted so a name with spaces reaches -g as one argument, e.g.
            // "my client" gives -T SAPOracle -g "my client" followed by the recover options.
            command_line_options.append("\"");
            command_line_options.append(resource_name.getStringValue());
            command_line_options.append("\"");
            command_line_options.append(" ");

            // add the recover configuration settings
            command_line_options.append(config.getCommandLineOptions());

            // return the command line options.
            return command_line_options.toString();

        }

        // This fallback is returned when the wizard has no "name" attribute, and it carries no
        // recover configuration options.
        return "-T SAPOracle -g INVALID_RESOURCE_NAME";
    }


    public String getRecoverStandardIn()
    {
        return null;
    }

    /**
     * @return the selected file list
     */
    public GtValueList getRecoverContents()
    {
        GtValueList valList = new GtValueList();
        // The whole recover list goes into a single value.
        valList.addValue(new GtValue(config.getRecoverList()));
        return valList;
    }

    /**
     * <p>
     * BR*Tools
     * Required Volumes page is not available, thus this method gets
     * nothing to return.
     *
     * @return null
     */
    public GtValueList getRecoverEntriesForGetVolumes()
    {
        return null;
    }

    public GtAttrList getRecoverWarnings()
    {
        return null;
    }

    public boolean isRecoverCancelable()
    {
        // Recovery is always cancelable.
        return true;
    }

    public boolean showRequiredVolumesPage()
    {
        return showRequiredVolumesPage;
    }


    public Boolean supportsBrowserLibraryForFindingVolumes()
    {
        // The false literal is autoboxed to Boolean.FALSE.
        return false;
    }
}
