package COM.ralvarex.remagents.nwora.recovery;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.networker.remote.RemoteAgentRecoverWizardInteractionApi;
import COM.ralvarex.remagents.common.ora.OraUtils;

/**
 * This is the base class for <code>OracleRecoveryConfigWizardPlugin</code>
 * page. Other pages extends this class.
 * 
 */
public class OracleRecPage {
    
     public OracleRecoveryConfigWizardPlugin oraclePlugin= null;
    
    // this will be used to disable/enable the hyperlink 
    // Hyper Link Index is to be set here
	protected int pageIndex   =  OracleRecoveryConfigWizardPlugin.ORACLE_WIZ_REC_PAGE_INVALID_INDEX;  
    
	protected String pageName = null; 
	
    //This ll be used to know if a page is validated previosly
    //if set then go back hyperlinks are enabled else not
    protected boolean isValidatedBefore = false ;
		
	protected boolean isPopulatedBefore = false;
	
    //This ll be set whenever any of the prev page is changed
	//a page shall reset its isExistingConfigOk depending on this value
	protected boolean isPreviousPageUpdated = false;
	
	protected boolean isExistingConfigOk = false;
	
	//Oracle utilities
	protected OraUtils oraUtils = null;		
	
	/**
	 * Constructor
	 *  
     * @param plugin    Oracle RMAN Recover plugin <code>OracleRecoveryConfigWizardPlugin</code>
     * @param pgName    page name 
     *  
	 */		
	public OracleRecPage(Object plugin, String pgName){		
		// The plugin argument must be an OracleRecoveryConfigWizardPlugin, or the cast throws.
		oraclePlugin = (OracleRecoveryConfigWizardPlugin)plugin;
		
		oraUtils = new OraUtils(oraclePlugin.interaction);
	
		// With a null page name, pageName stays null and pageIndex stays -1.
		if(pgName!= null)
			{
			    pageName = new String( pgName);  
			  
				pageIndex = oraclePlugin.getPluginPageIndex(pageName);
				
			}	
		
		isPopulatedBefore=false;
	}	
  
	/**
	 * To be called when Next button is pressed
	 *
	 * @param    e <code></code> object for current page
	 *  
   	 * @return	true for successful validation, and false otherwise;
     *   
	 */
	public boolean gtNextPerformed(GtActionEvent e) {
		return true;
	}
	/**
	 * To be called when back button is pressed
	 *
	 * @param    e <code></code> object for current page
	 *  
   	 * @return	true for successful validation, and false otherwise;
	 */	
	public boolean gtBackPerformed(GtActionEvent e) {
		// Back re-runs the Next validation only after the page has been validated once. Before
		// that, leaving the page is always allowed.
		if(isValidatedBefore)
			return gtNextPerformed(e);
		else return true;
	}
	/**
	 * To be called when hyperlink is clicked
	 *
	 * @param    e <code></code> object for current page
	 *  
   	 * @return	true for successful validation, and false otherwise;
	 */	
    public boolean gtHyperLinkPerformed(GtActionEvent e) {
    	// A hyperlink follows the same rule as Back.
    	return  gtBackPerformed(e);
    }
	/**
	 * To be called when any action is performed in the page
	 *
	 * @param    e <code></code> object for current page
	 */	
	public void gtActionPerformed(GtActionEvent e) {
	}
	/**
     * Prepares the UI elements
     * @return true if the page is populated OK.
     */
	public boolean updatePage(GtActionEvent e) {
		return true;
   	}

	public boolean isFurthest()
    {
	   if(compareIndexToFurthest() == 0)
			 return true;
		 else
		 	 return false;
    }

	/**
	 * Returns -1 when no furthest index is recorded or this page comes before it, 1 after it, and
	 * 0 on it. With furthest 3: page 2 gives -1, page 3 gives 0, page 4 gives 1.
	 */
	public int compareIndexToFurthest()
	{
	    int n = 0;

	    int furthestIndex = oraclePlugin.wizardRecPage.getFurthestIndex();

		if( furthestIndex == OracleRecoveryConfigWizardPlugin.ORACLE_WIZ_REC_PAGE_INVALID_INDEX ||
	            pageIndex < furthestIndex)
		{
			n = -1;
		}
		else if( pageIndex > furthestIndex)
		{
				n =1;
	    }

		return n;
	}
	
	/**
     * set whether widget should enable/disable or not
     * based on the boolean variable   
     * Handy method during development stages of wizard
     *
     */	
	// does nothing if the given boolean variable is false
	public void debugProceeding(boolean debugMode){
		// Forces the Next button on. With false it does nothing.
		if(debugMode) {
			oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
			oraclePlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON); 
		}
	}
	
	/**
     * returns the wizard interaction api for this plugin   
     * 
     * @return	interaction api for the plugin
     *
     */
	public RemoteAgentRecoverWizardInteractionApi interaction() {
		return oraclePlugin.interaction;
	}
    
	/**
     * returns the wizard for this plugin   
     * 
     * @return	wizard for the plugin
     *
     */
	public GwtWizard getWizard() {
		return interaction().getWizard();
	}
	
	/**
     * returns the object panel for this plugin   
     * 
     * @return	object panel for the plugin
     *
     */
	public GtObjectPanel getPanel() {
		return getWizard().getPanel();
	}
									
	/**
	 *  To be called from previous page to populate its data for thid page
	 *   
	 */
	public GtAttrList getInitialWizardAttrs() {
	    return null;
	}
	
	/**
	 *  populates modfiy workflow configuration data for this page.
	 */
	public void populateModifyWorkflowData() {
	}
	
	/**
	 *  To be overriden by class to write any attributes in the configuration to recovery resource
	 *   
	 */
	public void saveWizardDataAttrsIntoRecoveryResource() {
	}
	
	/**
	 * Set the pre page isColfigOK flag
	 *   
	 */
	public void setPreviousPageUpdated(boolean flag){
		isPreviousPageUpdated = flag;
		
		// A true value clears isValidatedBefore. isExistingConfigOk is cleared only if the page
		// was never populated. A false value only records the flag.
		if(flag) {
	  
			oraclePlugin.debugger.println(3,pageName+": isPreviousPageUpdated becomes true.");	     	    
			
			isValidatedBefore = false;	
			
			//If it has not been populated yet, no point in 
			//given Back button for it.	

			if(!isPopulatedBefore)
				isExistingConfigOk = false; 
		}
		
	}
	
	public void getModifyWorkflowData() {
	}	
}
