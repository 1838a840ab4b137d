/*
 * Wizard page that takes an optional configuration file name and stores it in
 * NMLPlugin.cfgFileName. Next reads the name field, checks a non-empty name with
 * Utils.checkNewFileName, and stays on the page if the check fails. Back and hyperlink moves reuse
 * that same step unless this is the furthest page reached.
 */
package COM.ralvarex.remagents.nmlra.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;

public class NMLSavingConfigurationFilePage extends NMLPluginPage{

    /**
     * Last name read from the form; it is null when the field has no value.
     */
    String cfgFileName = null;

    public NMLSavingConfigurationFilePage(   NMLConfigWizardPlugin plugin,
                                             String pageName,
                                             String sidebarTitle,
                                             int LotusPageIndex)
    {
        super(plugin, pageName, sidebarTitle, LotusPageIndex);

    }

    public void gtActionPerformed(GtActionEvent e)
    {

    }

    public boolean gtBackPerformed(GtActionEvent e)
    {
           Debug.println(1,"NMLSavingConfigurationFilePage.gtBackPerformed(): is called");
           if(NMLPlugin.isFurthestPage(this)) {
              return true;
           }
           return processUserInput(e);
    }

    public boolean gtHyperLinkPerformed(GtActionEvent e)
    {
           Debug.println(1,"NMLSavingConfigurationFilePage.gtHyperLinkPerformed(): is called");
           updatePage(e);
           if(NMLPlugin.isFurthestPage(this))
           {
                return true;
           }
           return processUserInput(e);
    }

    public boolean gtNextPerformed(GtActionEvent e)
    {
           Debug.println(1,"NMLSavingConfigurationFilePage.gtNextPerformed() is called.");

           GtValue script = Utils.getValue(wizard, "lotus_wiz.nml_config_use_existing_script");

           if(script == null) {
               cfgFileName = null;
           } else {
               cfgFileName = script.getStringValue();
           }

           // Null or empty names skip the check and are still stored, which clears any name kept
           // from an earlier pass.
           if (!Utils.isNullEmptyString(cfgFileName))
           {
                if(!Utils.checkNewFileName(cfgFileName, NMLPlugin.interaction))
                {
                   e.cancelEvent();
                   return false;
                }
           }
           NMLPlugin.cfgFileName = cfgFileName;
           return true;
    }

    public void updatePage(GtActionEvent e) {
        // The event response and Next button focus happen on every visit; only the hasBeenUpdated
        // flag is set once.
        e.respond(new Boolean(false));
        NMLPlugin.interaction.getWizard().focusWizardButton(GwtWizard.NEXT_BUTTON);
        if (hasBeenUpdated) {
           return;
        }
        hasBeenUpdated = true;
    }

    protected boolean processUserInput(GtActionEvent e)
    {
        // Saving is the same as pressing Next, so back and hyperlink moves get the same file name
        // check.
        return gtNextPerformed(e);
    }
}
