/*
 * Wizard page that switches the wizard's page map when the typical or custom radio button is
 * selected, using the seven-entry arrays it defines. Next is enabled every time the page updates,
 * and Back is always allowed. The modify map is defined here but is not applied by this page's
 * handler.
 */
package COM.ralvarex.remagents.nmira;

import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.util.Debug;

public class NMIConfigTypePage extends NMIPluginPage {

    //pagemaps for all levels of complexity
    public static final int [] typicalPageMap =
	{ 2,3,-1,-2,-2,-2,-2 };
    /**
     * The three maps all have seven entries and are passed unchanged to updateWizardPageMap.
     */
    public static final int [] customPageMap =
	{ 1,2,3,4,5,6,-1 };
    public static final int [] modifyPageMap =
	{ -2,-2,3,4,5,6,-1 };

    public NMIConfigTypePage(Object plugin) {
	super(plugin);
    }

    @Override
    public boolean gtNextPerformed(GtActionEvent e) {
	return super.gtNextPerformed(e);
    }

    @Override
    public void gtActionPerformed(GtActionEvent e) {
	Debug.println(1, "NMIConfigTypePage: gtActionPerformed() Entering... ");
	
	// Only "selectionChanged" events act, and data other than the typical or custom radio value
	// leaves the current page map as it is.
	if (e.getCommand().equals("selectionChanged")) {
	    if (e.getData().equals(NMIPluginConstants.NMI_WIZ_RADIO_TYPICAL)) {
		Debug.println(2,
			      "NMIConfigTypePage: gtActionPerformed() setting typical pagemap");
		NMIPlugin.interaction.updateWizardPageMap(NMIConfigTypePage.typicalPageMap);
	    } else if (e.getData().equals(NMIPluginConstants.NMI_WIZ_RADIO_CUSTOM)) {
		Debug.println(2,
			      "NMIConfigTypePage: gtActionPerformed() setting custom partition pagemap");
		NMIPlugin.interaction.updateWizardPageMap(NMIConfigTypePage.customPageMap);	    
	    }
	}
	Debug.println(1, "NMIConfigTypePage gtActionPerformed(): ...Exiting. ");
    }

    @Override
    public boolean gtBackPerformed(GtActionEvent e) {
	// Always allows going back, without running any check.
	return true;
    }

    @Override
    public void updatePage(GtActionEvent e){
	    // Enables Next on every update, so this page never blocks moving forward.
	    NMIPlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
    }
}
