package COM.ralvarex.remagents.nwora.recovery;

import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;

/**
 * Base class for wizard pages. Allows derived classes to set the
 * name of the page they correspond to & their location (relative
 * to another page). Also defines wgt:actionEvent handling code
 * that derived classes can override or call directly as needed.
 */
public class WizardRecPage {
    /**
     * These are the values of loc. CURRENT means the event did not move the wizard to another
     * page.
     */
    public static int CURRENT  = 0;
    public static int BACK     = 1;
    public static int NEXT     = 2;
    public static int HYPERLINK= 3;
    public static int CREATE   = 4;

    private String name        = null;
    private String followingName = null;
    /**
     * -1 means no furthest page has been recorded yet.
     */
    int furthestIndex         = OracleRecoveryConfigWizardPlugin.ORACLE_WIZ_REC_PAGE_INVALID_INDEX;
    RemoteAgentWizardInteractionApi interaction        = null;
    /**
     * Starts at CURRENT, so a page with no processed event reports no page change.
     */
    int loc                    = WizardRecPage.CURRENT;
    /**
     * Whether the warning about a changed RMAN script
     * should be skipped.
     */
    protected boolean skipRMANChangedWarningMsg = false;

    /**
     * Constructor for derived classes to use. Takes the wizard interaction
     * handle to have access to the current page index etc...
     */
    WizardRecPage(RemoteAgentWizardInteractionApi interApi) {
        this.interaction = interApi;
        name = null; loc = CURRENT;
    }

    /**
     * Sets the page name & location (relative to whatever current page is)
     * from the given action event. May need to be overridden if a next click
     * means different things depending upon the parent page.
     */
    protected void set(GtActionEvent e) {
        // The names are ordered by wizard position: on Next or Create, name is the page being left
        // and followingName is the page after it.
        if (e.getCommand().equals(GwtWizard.NEXT_BUTTON)) {
            followingName = interaction.
                getWizard().getPageName(interaction.getWizard()
                                        .getNextPage());
            name = interaction.getWizard().getPageName(interaction
                                                       .getWizard().getCurrentPage());
            loc = NEXT;
        } else if (e.getCommand().equals(NetWorkerConstants.GTV_CREATE_BUTTON)) {
            followingName = interaction.
                getWizard().getPageName(interaction.getWizard()
                                        .getNextPage());
            name = interaction.getWizard().getPageName(interaction.getWizard()
                                                       .getCurrentPage());
            loc = CREATE;
        } else if (e.getCommand().equals(GwtWizard.BACK_BUTTON)) {
            // On Back the roles swap: name is the page being returned to and followingName is the
            // page being left, so name still precedes followingName.
            name = interaction.
                getWizard().getPageName(interaction.getWizard()
                                        .getPreviousPage());
            followingName = interaction.getWizard().getPageName(interaction.getWizard()
                                                                .getCurrentPage());
            loc = BACK;
        } else if (e.getCommand().equals("click") &&
                   e.getName().equals("Sidebar")) {
            name = interaction.getWizard().getPageName(interaction.
                                                       getWizard().getCurrentPage());
            // The event data must be a String, or the cast throws ClassCastException. An unknown
            // hyperlink leaves followingName null.
            followingName = getPageNameFromHyperlink((String)e.getData());

            loc = HYPERLINK;
        } else if (e.getName().equals("oracle_wiz.db_obj_browser") &&
                   e.getCommand().equals("treeExpanded")) {
            name =  "page_db_select";

            loc = CURRENT;
        } else if (e.getName().equals("oracle_wiz.dup_db_obj_browser") &&
                   e.getCommand().equals("treeExpanded")) {
            name =  "page_dup_db_select";

            loc = CURRENT;
        } else {
            // Any other event keeps loc at CURRENT and leaves followingName with its value from
            // the previous call.
            name = interaction.getWizard().getPageName(interaction.getWizard()
                                                       .getCurrentPage());

            loc = CURRENT;
        }
    }

    /**
     * Maps a sidebar hyperlink name to the name of its wizard page.
     * @param hyperlinkName
     * @return the page name, or null if the hyperlink is unknown
     */
    private String getPageNameFromHyperlink(String hyperlinkName) {
        // A null link maps to null, the same as an unrecognized one.
        if (hyperlinkName == null) {
            return null;
        } else if (hyperlinkName.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_PAGE_OPT_TYPE_SIDEBAR)) {
            return "page_op_type";
        } else if (hyperlinkName.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_PAGE_ORACLE_HOME_SIDEBAR)) {
            return "page_oracle_home";
        } else if (hyperlinkName.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_PAGE_ORACLE_HOME_SIDEBAR_DUP)) {
            return "page_oracle_home_dup";
        } else if (hyperlinkName.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_PAGE_DB_INFO_SIDEBAR_SRC)) {
            return "page_src_db_cre";
        } else if (hyperlinkName.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_PAGE_DB_SELECT_SIDEBAR)) {
            return "page_db_select";
        } else if (hyperlinkName.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_PAGE_DUP_DB_SELECT_SIDEBAR)) {
            return "page_dup_db_select";
        } else if (hyperlinkName.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_PAGE_DATAFILE_REDO_LOC_SIDEBAR)) {
            return "page_datafile_redo_loc";
        } else if (hyperlinkName.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_PAGE_DUP_DB_OPTION_SIDEBAR)) {
            return "page_dup_db_option";
        } else if (hyperlinkName.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_PAGE_RMAN_EDIT_SIDEBAR)) {
            return "page_rman_edit";
        } else if (hyperlinkName.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_PAGE_RESTORE_TYPE_SIDEBAR)) {
            return "page_restore_type";
        } else if (hyperlinkName.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_PAGE_DB_SELECT_SIDEBAR)) {
            return "page_db_select";
        } else if (hyperlinkName.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_PAGE_DATAFILE_LOC_SIDEBAR)) {
            return "page_datafile_loc";
        } else if (hyperlinkName.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_PAGE_RECOVERY_OPTION_SIDEBAR)) {
            return "page_recovery_option";
        } else if (hyperlinkName.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_PAGE_PARTIAL_RECOVERY_OPTION_SIDEBAR)) {
            return "page_partial_recovery_option";
        } else if (hyperlinkName.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_PAGE_ARCHIVED_REDO_LOG_SIDEBAR)) {
            return "page_archived_redo_logs";
        } else {
            return null;
        }
    }

    /**
     * Sets the index of the furthest page reached.
     * @param pgIndex
     * @return void
     */
    protected void setFurthestIndex(int pgIndex) {
        // The value is stored exactly as given, with no check against the previous furthest index.
        this.furthestIndex = pgIndex;
    }

    /**
     *
     * @return furthestIndex
     */
    protected int getFurthestIndex() {
        return furthestIndex;
    }

    /**
     * Return the page name.
     */
    protected String getName() { return name; }

    /**
     * Return the page name that will follow this page.
     */
    protected String getFollowingPageName() { return followingName; }

    /**
     * Return the loc - basically whether or not we changed pages
     * as a result of getting here
     */
    protected int getLoc() { return loc; }


    /**
     * Clears the sidebar hyperlinks and records the given page index
     * as the furthest one.
     * @param pgIndex
     * @return void
     */
    protected void disablingHyperlink(int pgIndex) {
        // The sidebar links are cleared first, and then the given index becomes the furthest page
        // reached.
        interaction.clearSidebarHyperLinks();
        setFurthestIndex(pgIndex);
    }

}
