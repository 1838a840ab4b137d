// Stand-in for the host's NetWorkerConstants: labels, button names and message texts of the host wizards.
package COM.ralvarex.networker;

public class NetWorkerConstants {
    /** Sidebar label of the host's review page (the data of a click on its sidebar link). */
    public static final String GTA_NWWIZ_PAGE_REVIEW_SIDEBAR = "Review";
    public static final String GTV_CREATE_BUTTON = "Create";
    public static final String GTV_RUN_RECOVER_BUTTON = "Run Recover";
    public static final String GTV_MODIFY_BUTTON = "Modify";
    public static final String CHANGE_BROWSETIME_BUTTON = "Change Browse Time";
    public static final String SEARCH_AT_TIME_BUTTON = "Search At Time";
    /** NDMP option labels (application information keys HIST, UPDATE, DIRECT, USE_TBB_IF_AVAILABLE). */
    public static final String GTV_HIST = "File history";
    public static final String GTV_UPDATE = "Update the backup dates";
    public static final String GTV_DIRECT = "Direct access restore";
    public static final String GTV_USE_TBB = "Use token-based backup if available";
    public static final String GTA_CHECK_VOLUMES_WIZARD_MSG =
            "Disaster recovery is selected. Continue, or check that all critical volumes are selected as well?";
    public static final String GTA_ALL_VOLUMES_GOOD_MSG = "All critical volumes are selected: {0}.";
    public static final String GTA_LIST_VOLUMES_SINGLE_MSG = "Critical volume {0} is not fully selected.";
    public static final String GTA_LIST_VOLUMES_PLURAL_MSG = "Critical volumes {0} are not fully selected.";
    public static final String GTA_LIST_VOLUMES_MSG = "{0} Select the whole {1} now?";
    public static final String GTA_VOLUME_SINGLE_MSG = "volume";
    public static final String GTA_VOLUME_PLURAL_MSG = "volumes";
}
