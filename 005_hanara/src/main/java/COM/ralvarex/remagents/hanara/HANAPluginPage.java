/*
 * Supplies a base wizard page for the HANA configuration wizard. It keeps a reference back to the
 * plugin plus state copied from it when the page is built. The navigation callbacks accept every
 * event and do nothing else. resetPage puts the two flags back to their starting values, and
 * enablingNextUpdate toggles the wizard's Next button. updatePageMap chooses one of five page maps
 * from the plugin's create, typical, MDC and tenant-user flags.
 */
package COM.ralvarex.remagents.hanara;

import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.Page;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.util.Debug;

class HANAPluginPage implements Page {

    String                pageName   = null;
    // Pointer back to wizard plugin
    HANAConfigWizardPlugin   HANAPlugin;
    GwtWizard             wizard    = null;
    RapVal.RapValEntry    BkConfigEntry = null;
    RapVal.RapValEntry    BkExtendedConfigEntry = null;
    FsUtils               fsUtils   = null;

    // Indicates validation passed if true
    boolean     bValidated = false;
    boolean     bFirstTime = true;

    /**
     * The argument must be a HANAConfigWizardPlugin, or the cast throws ClassCastException. The
     * wizard, both config entries and fsUtils are taken once here, so if those plugin fields are
     * reassigned later, this page does not see the change.
     */
    public HANAPluginPage(Object plugin){
    	Debug.println(1, "HANAPluginPage(): Entering...");
        HANAPlugin = (HANAConfigWizardPlugin)plugin;
        bValidated = false;
        bFirstTime = true;
        wizard = HANAPlugin.interaction.getWizard();
        BkConfigEntry = HANAPlugin.hanaBkConfigEntry;
        BkExtendedConfigEntry = HANAPlugin.hanaExtendedConfigEntry;
        fsUtils    = new FsUtils(HANAPlugin.interaction);
        Debug.println(1, "HANAPluginPage(): ...Exiting.");
    }
    /**
     * Returns true unconditionally, as does the back handler below.
     */
    public boolean gtNextPerformed(GtActionEvent event){	return true;}
	public boolean gtBackPerformed(GtActionEvent event) {return true;}
	public boolean gtHyperLinkPerformed(GtActionEvent event){return true;}
	public void gtActionPerformed(GtActionEvent event){	}
	public 	void updatePage(GtActionEvent e){};
	/**
	 * Puts both flags back to the values the constructor sets.
	 */
	public void resetPage(){	
		bFirstTime = true; 
		bValidated = false;
	}

	/**
	 * The button name is set to NEXT_BUTTON in both branches, before the button is enabled or
	 * disabled.
	 */
	public void enablingNextUpdate(boolean enable) {
		if (enable) {
			HANAPlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
			HANAPlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
		} else {
			HANAPlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
			HANAPlugin.interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
		}
	}

	/**
	 * isCreate alone picks modify maps or create maps. On create, the typical map wins whatever
	 * the MDC flags are, and the MDC maps are used only when isMDC is true and useTenantUser is
	 * false. Example: create, custom, isMDC true and useTenantUser false gives customMDCPageMap;
	 * the same with useTenantUser true gives customPageMap.
	 */
	public void updatePageMap() {
		if (!HANAPlugin.interaction.isCreate()) {
			// --------------------------------------------------------------
			// Modify page map for Configuration Wizard
			// --------------------------------------------------------------
			if(!HANAPlugin.useTenantUser && HANAPlugin.isMDC) {
				Debug.println(2, "Setting custom mdc-modify page map");
				HANAPlugin.interaction.updateWizardPageMap(HANAConfigWizardPlugin.modifyMDCPageMap);
			} else {
				Debug.println(2, "Setting custom modify page map");        	
				HANAPlugin.interaction.updateWizardPageMap(HANAConfigWizardPlugin.modifyPageMap);            
			}
		} else {
			// --------------------------------------------------------------
			// Typical scheduled backup -> remove some pages from page map
			// --------------------------------------------------------------
			if( HANAPlugin.isTypical) {
				Debug.println(2, "Setting typical page map");
				HANAPlugin.interaction.updateWizardPageMap(HANAConfigWizardPlugin.typicalPageMap);
				// --------------------------------------------------------------
				// Custom scheduled backup
				// --------------------------------------------------------------
			} else {
				// Use custom MDC page map
				if(!HANAPlugin.useTenantUser && HANAPlugin.isMDC) {
					Debug.println(2, "Setting custom page map.");
					HANAPlugin.interaction.updateWizardPageMap(HANAConfigWizardPlugin.customMDCPageMap);
				} else {
					Debug.println(2, "Setting custom (MDC) page map.");
					HANAPlugin.interaction.updateWizardPageMap(HANAConfigWizardPlugin.customPageMap);
				}
			}
		}
	}

}
