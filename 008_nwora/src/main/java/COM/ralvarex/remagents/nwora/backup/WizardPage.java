/*
 * Records, for one wizard event, which page is being left, which page the move targets and how the
 * move was triggered. A caller passes the event to set and then reads getName,
 * getFollowingPageName and getLoc. Sidebar clicks are resolved from their visible label to an
 * internal page name through a fixed table of string comparisons.
 */
package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;

public class WizardPage {

    // codes for different events that trigger page loads
	public static int CURRENT = 0;
    /**
     * loc defaults to 0, so getLoc reports CURRENT before set has run.
     */
    public static int BACK = 1;
    public static int NEXT = 2;
    public static int HYPERLINK = 3;

	private String name = null;
	private String followingName = null;
	/**
	 * Wizard access that set uses to look up the current, next and previous pages.
	 */
	RemoteAgentConfigWizardInteractionApi interaction;
	int loc;

	public WizardPage(RemoteAgentConfigWizardInteractionApi interApi) {
		interaction = interApi;
		name = null;
	}

	public void set(GtActionEvent e) {
		// Next and Back take the target from the wizard's own next or previous page. In every
		// branch, name is the current page.
		if (e.getCommand().equals(GwtWizard.NEXT_BUTTON)) {
			followingName = interaction.getWizard().getPageName(interaction.getWizard().getNextPage());
			name = interaction.getWizard().getPageName(interaction.getWizard().getCurrentPage());
			loc = NEXT;
		} else if (e.getCommand().equals(GwtWizard.BACK_BUTTON)) {
			followingName = interaction.getWizard().getPageName(interaction.getWizard().getPreviousPage());
			name = interaction.getWizard().getPageName(interaction.getWizard().getCurrentPage());
			loc = BACK;
		} else if (e.getCommand().equals("click")
		           && e.getName().equals("Sidebar")) {
			name = interaction.getWizard().getPageName(interaction.getWizard().getCurrentPage());
			// The event data carries the visible sidebar label. A label with no entry in the table
			// gives a null following name.
			followingName = getPageNameFromHyperlink((String)e.getData());
			loc = HYPERLINK;
		} else { 
		    // current page load
		    name = interaction.getWizard().getPageName(interaction.getWizard().getCurrentPage());
			// followingName is not assigned here, so it keeps whatever an earlier call stored, or
			// null on a fresh object.
			loc = CURRENT;
		}
	}

	// mapping User visible result from Sidebar to internal gui name

	private String getPageNameFromHyperlink(String hyperlinkName) {
		// A null label maps to null, the same result as any label not listed below.
		if (hyperlinkName == null) {
            return null;
        } else if (hyperlinkName.equals(nworaPluginConstants.ORACLE_WIZ_PAGE_CONFIG_TYPE_SIDEBAR)) {
			return "page_config_type";
		} else if (hyperlinkName.equals(nworaPluginConstants.ORACLE_WIZ_PAGE_ORACLE_HOME_SIDEBAR)) {
			return "page_oracle_home";
		} else if (hyperlinkName.equals(nworaPluginConstants.ORACLE_WIZ_PAGE_RMAN_TEMPLATE_SIDEBAR)) {
			return "page_rman_template";
		} else if (hyperlinkName.equals(nworaPluginConstants.ORACLE_WIZ_BACKUP_PAGE_BACKUP_OBJ_SIDEBAR)) {
			return "page_backup_obj";
		} else if (hyperlinkName.equals(nworaPluginConstants.ORACLE_WIZ_BACKUP_PAGE_ARCHIVED_REDO_LOG_SIDEBAR)) {
			return "page_archived_redo_logs";
		} else if (hyperlinkName.equals(nworaPluginConstants.ORACLE_WIZ_PAGE_DB_SELECT_SIDEBAR)) {
			return "page_db_select";
		} else if (hyperlinkName.equals(nworaPluginConstants.ORACLE_WIZ_PAGE_RMAN_OPTION_SIDEBAR)) {
			return "page_rman_option";
		} else if (hyperlinkName.equals(nworaPluginConstants.ORACLE_WIZ_PAGE_ADDTIONAL_OPTION_SIDEBAR)) {
			return "page_additional_option";
		} else if (hyperlinkName.equals(nworaPluginConstants.ORACLE_WIZ_PAGE_RMAN_OPTION_SIDEBAR_SNAPSHOT)) {
			return "page_rman_option_snapshot";
		} else if (hyperlinkName.equals(nworaPluginConstants.ORACLE_WIZ_PAGE_RMAN_EDIT_SIDEBAR)) {
			return "page_rman_edit";
		} else if (hyperlinkName.equals(nworaPluginConstants.ORACLE_WIZ_PAGE_ORACLE_DISK_FLOW_ORACLE_HOME_SIDEBAR)) {
			return "page_oracle_home_oracle_disk_flow";
		} else if (hyperlinkName.equals(nworaPluginConstants.ORACLE_WIZ_PAGE_ORACLE_DISK_FLOW_ADDTIONAL_OPTION_SIDEBAR)) {
			return "page_additional_option_oracle_disk_flow";
		} else if (hyperlinkName.equals(nworaPluginConstants.ORACLE_WIZ_PAGE_RMAN_LOC_SIDEBAR)) {
			return "page_rman_loc";
		} else if (hyperlinkName.equals(nworaPluginConstants.ORACLE_WIZ_PAGE_OTHER_OPTION_SIDEBAR)) {
			return "page_other_option";
		} else if (hyperlinkName.equals(nworaPluginConstants.ORACLE_WIZ_PAGE_ORACLE_DISK_FLOW_ORACLE_AUTH_SIDEBAR)) {
			return "page_oracle_auth_oracle_disk_flow";
		} else if (hyperlinkName.equals(nworaPluginConstants.ORACLE_WIZ_PAGE_ORACLE_DISK_FLOW_ORACLE_AUTH_RAC_SIDEBAR)) {
			return "page_oracle_auth_oracle_disk_flow_rac";
		} else {
            return null;
        }
	}

	/**
	 * Null until set has been called.
	 */
	public String getName() {
		return this.name;
	}

	public String getFollowingPageName() {
		return followingName;
	}

	public int getLoc() {
		return this.loc;
	}
}
