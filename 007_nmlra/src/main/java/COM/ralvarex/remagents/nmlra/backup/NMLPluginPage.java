package COM.ralvarex.remagents.nmlra.backup;

import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.Page;

/**
 * Shared state for the wizard's pages. Subclasses use hasBeenUpdated so that their one-time load
 * from the config entry runs once per instance.
 */
abstract class NMLPluginPage implements Page
{
    String pageName = null;
    String sidebarName = null;
    int LotusPageIndex;
    boolean hasBeenUpdated = false;
    boolean bValidated = false;
    NMLConfigWizardPlugin   NMLPlugin;
    GwtWizard wizard = null;
    
    /** File system helper */
    FsUtils fsUtils = null;
	
	/** Wizard meta */
	GtObject meta = null;
	
    public NMLPluginPage(NMLConfigWizardPlugin plugin, String pageName, String sidebarName, int LotusPageIndex) {
        NMLPlugin = plugin;
        // The wizard is captured at construction, so the interaction must already have its wizard
        // when a page is built.
        wizard = NMLPlugin.interaction.getWizard();
        fsUtils = new FsUtils(NMLPlugin.interaction);
        this.pageName = pageName;
        this.sidebarName = sidebarName;
        this.LotusPageIndex=LotusPageIndex;
        // meta stays null when getWizardMeta throws, and the exception's stack trace is printed.
        try{
			 meta = NMLPlugin.getWizardMeta();
		 
		}catch(Exception e){
			e.printStackTrace();
		}
    }

    
    /**
     * This method is to disable the next button 
     */
    protected void disableNext () {
        // Both helpers reset the label to the standard Next name before changing the enabled
        // state.
        NMLPlugin.interaction.getWizard().setNextButtonName( GwtWizard.NEXT_BUTTON);
        NMLPlugin.interaction.getWizard().disableWizardButton( GwtWizard.NEXT_BUTTON );
    }

    
    /**
     * This method is to enable the next button 
     */
    protected void enableNext () {
        NMLPlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        NMLPlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
    }
    
        
    /**
     * This method is called when user presses Next button
     *
     * @param e The action event
     *
     * @return  Boolean value representing the fate of this request.
     */
    public abstract boolean gtNextPerformed(GtActionEvent e);
        
    
    
    /**
     * This method is called when user presses 'Back' button
     *
     * @param e The action event
     *
     * @return  Boolean value representing the fate of this request.
     */
    public abstract boolean gtBackPerformed(GtActionEvent e);

    
    /**
     * This method is called when user performs some action on the hyperlink.
     *
     * @param e The action event
     *
     * @return  Boolean value representing the fate of this request.
     */
    public abstract boolean gtHyperLinkPerformed(GtActionEvent e);
    
    
    /**
     * This method is called when a user action is performed on a page.
     *
     * @param e The action event
     *
     */
    public abstract void gtActionPerformed(GtActionEvent e);
    
    
    /**
     * This method is used to update the contents and behavior of the page
     *
     * @param e  Action event
     *            
     */
    public abstract void updatePage (GtActionEvent e);
    
    
    /**
     * This method is used to process the user input into the fields
     * and validate it
     *
     * @param e  Action event
     *            
     * @return Boolean value to inform success or failure of the method.  
     */
    protected abstract boolean processUserInput(GtActionEvent e);
    

}
