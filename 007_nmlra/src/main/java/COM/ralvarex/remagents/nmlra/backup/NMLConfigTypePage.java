/*
 * Backs the wizard page where the user picks a typical or custom backup configuration, and keeps
 * the plugin's shared static state in step with that choice. A selection change clears the sidebar
 * links and rebuilds the page map through NMLPlugin: the typical map, or the complete map with or
 * without DAOS pages. In create mode, a selection change also resets the plugin. Pressing Next
 * records the choice in the shared LotusBkConfigEntry as the NSR_BACKUP_LOTUS_DIR key. A hyperlink
 * goes through updatePage, which enables Next.
 */
package COM.ralvarex.remagents.nmlra.backup;

import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nmlra.common.NMLPluginConstants;
import COM.ralvarex.util.Debug;

class NMLConfigTypePage extends NMLPluginPage
{
    public NMLConfigTypePage(NMLConfigWizardPlugin parent, 
                             String policy_name, String page_name, 
                             int nml_page_index)
    {
        super(parent, policy_name, page_name, nml_page_index);

        Debug.println(1, 
                      "NMLConfigTypePage.NMLConfigTypePage(): is called");
    }

    /**
     * Always returns true, so this page never blocks Next; the radio value is only read here, not
     * when it changes.
     */
    public boolean gtNextPerformed(GtActionEvent se)
    {
        Debug.println(1, 
                      "NMLConfigTypePage.gtNextPerformed(): is called");
        // update the LotusBkConfigEntry with the package "NSR_BACKUP_LOTUS_DIR"
        // based on the users choice between "Typical" and "Custom"
        if (Utils.getValue(wizard,"lotus_wiz.config_type_radio_pane").
                      toString().equalsIgnoreCase(
                      NMLPluginConstants.
                      LOTUS_WIZ_CONFIG_TYPE_TYPICAL_BACKUP))
        {
            // Any value other than the typical constant, custom included, takes the else branch,
            // so switching from typical to custom clears a TRUE left by an earlier pass.
            NMLPlugin.LotusBkConfigEntry.setValue("NSR_BACKUP_LOTUS_DIR", 
                                            "TRUE");
        }
        else
        {
            NMLPlugin.LotusBkConfigEntry.removeValues("NSR_BACKUP_LOTUS_DIR");
        }
        return true;
    }

    public boolean gtBackPerformed(GtActionEvent se)
    {
        Debug.println(1, 
                      "NMLConfigTypePage.gtBackPerformed(): is called");
        return true;
    }

    /**
     * Refreshes the page before allowing the jump; the return is always true.
     */
    public boolean gtHyperLinkPerformed(GtActionEvent se)
    {
        Debug.println(1, 
                      "NMLConfigTypePage.gtHyperLinkPerformed(): is called");
        updatePage(se);
        return true;
    }

    /**
     * Only the "selectionChanged" command does anything; any other command is ignored.
     */
    public void gtActionPerformed(GtActionEvent se)
    {
        Debug.println(1, 
                      "NMLConfigTypePage.gtActionPerformed(): is called");
        // select "Typical" or "Custom" backup; the choice affects visibility
        // of pages to user
        
        if (se.getCommand().equals("selectionChanged"))
        {
            // Sidebar links are cleared before the page map is rebuilt, so links built for the old
            // map are gone before the new map applies.
            NMLPlugin.clearSidebarHyperLinks();
            if (se.getData().equals(NMLPluginConstants.
                         LOTUS_WIZ_CONFIG_TYPE_CUSTOM_BACKUP))
            {
                // the user has chosen custom backup - this affects the hyperlink
                // buttons to the remaining pages & the page map
                Debug.println(1, 
                              "NMLConfigTypePage.gtActionPerformed: " +
                              "Custom configuration was chosen.");
                // The DAOS backup flag chooses between the complete map and the map without DAOS
                // pages; both calls get the create-mode flag.
                if (Utils.getValue(wizard,"lotus_wiz.domino_daos_backup").
                               getBooleanValue())
                    NMLPlugin.setCompletePageMap(NMLPlugin.interaction.isCreate());
                else
                    NMLPlugin.setCompletePageMapWithoutDAOS(NMLPlugin.interaction.isCreate());
                // Only in create mode is the plugin reset after the map changes; editing keeps
                // current values.
                if (NMLPlugin.interaction.isCreate())
                    NMLPlugin.reset(true);
            }
            else
            {
                Debug.println(1, 
                              "NMLConfigTypePage.gtActionPerformed: " +
                              "Typical configuration was chosen.");
                NMLPlugin.setTypicalPageMap(NMLPlugin.interaction.isCreate());
                if (NMLPlugin.interaction.isCreate())
                    NMLPlugin.reset(true);
            }
        }
    }

    public void updatePage(GtActionEvent se)
    {
        Debug.println(1, 
                      "NMLConfigTypePage.updatePage(): is called");
        // Next is enabled on every call, before the flag check, so repeat calls still enable it.
        enableNext();
        if (hasBeenUpdated == true)
            return;
	hasBeenUpdated = true;
    }

    /**
     * Always returns false; none of this page's handlers call it.
     */
    protected boolean processUserInput(GtActionEvent se)
    {
        return false;
    }
}
