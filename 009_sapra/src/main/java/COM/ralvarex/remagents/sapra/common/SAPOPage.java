package COM.ralvarex.remagents.sapra.common;

import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;

/**
 * Base wizard page. Subclasses override the empty hooks (getPageAttrs, populate*, savePageAttrs,
 * validate*, onPageModify, enableDisableControls), and the navigation handlers call them in a
 * fixed order.
 */
public class SAPOPage implements COM.ralvarex.remagents.common.Page {
    protected SAPPlugin plugin = null;
    protected String name = null;
    public int pageIndex = -1;
    // When set, page validation is skipped on Next for front-end debugging
    protected boolean DebugFE = false;
    protected boolean isPopulatedBefore = false;
    protected boolean isPageUpdateReq = false;
    // This variable tracks any additional actions performed by the children that aren't created here
    protected boolean additionalActionPerformed = false;
    // Set once the page has been validated and saved
    protected boolean isValidatedSaved = false;
    protected boolean isSavedOnly = false;
    // Set once the page has been validated and saved via Next
    protected boolean hasVisited = false; 
    
    
    
    /**
     * SAPPlugin-aware constructor.
     * 
     * @param SAPplugin  SAPPlugin we're associated with
     * @param pageName   Page name
     * @param pgIdx      Page index
     */
    public SAPOPage(SAPPlugin SAPplugin, String pageName, int pgIdx) {
	plugin = SAPplugin;
	name = pageName;
        pageIndex = pgIdx;
    }

    /**
	 * Returns this page's index
	 * 
	 *  @return pageIndex
	 */
    public int getPageIndex() {
        return pageIndex;
    }

    /** 
     * Sets isSavedOnly and isValidatedSaved to the value passed in.
     * 
     * @param saved  boolean to put in variables
     */
    public void setSaved(boolean saved){
	this.isSavedOnly = saved;
	this.isValidatedSaved = saved;
    }

    /**
     * Return the page name
     *
     * @return Page name
     */
    public String getName() {
       return name;
    }

    /**
     * Validates and saves the page attributes whenever 
     * the next button is pressed
     * @param e GtActionEvent for the next button
     * @return boolean true or false depending on if validate succeeded
    */ 
    @Override
    public boolean gtNextPerformed(GtActionEvent e) {
        if (DebugFE) {
            return true;
        } else {
            boolean retVal = true;
            // Read the fields first so that validatePage and savePageAttrs see the values
            // currently on screen.
            getPageAttrs(e);
            try {
                if(!validatePage()){
                    // May need to bring up an error dialog here flagging
                    // the user to go to certain fields to fix errors.
                    // An example of this is the env and exclude file values
                    e.cancelEvent();
                    return false;
                }
                // Runs only after validation passes. If it throws, the flags below stay unchanged.
                savePageAttrs(e);
                
                // The page now counts as validated, so the "saved only" state is cleared.
                isValidatedSaved = true;
                isSavedOnly = false;

                hasVisited = true;
            } catch(WizardException we) {
                we.reportMessage(plugin);
                e.cancelEvent();
                retVal = false;
            }
            return retVal;
        }
    }

    /**
     * Saves the page attributes for pressing the back button.
     * 
     * @return boolean   true if we can go back
     */
    @Override
    public boolean gtBackPerformed(GtActionEvent e) {
	// Because if we are at the furthest page, we don't want to save this page's values.
        if (isFurthest()){
	    return true;
	}

    	// On a page behind the furthest one, Back runs the full Next validation and save. A page
    	// that fails validation also blocks going back.
    	return gtNextPerformed(e);	
    }   

    /**
     * Saves the page attributes for jumping directly to another page
     * 
     * @return boolean   true if we can continue
     */
    @Override
    public boolean gtHyperLinkPerformed(GtActionEvent e) {
        // Hyperlink jumps follow the same rule as Back.
        return gtBackPerformed(e);
    }


    /**
     * Category panel uses this method to notify the presence of an event on one of its properties.
     * 
     * @param e Event originating from the category panel.
     */
    @Override
    public void gtActionPerformed(GtActionEvent e) {
        try {
            getPageAttrs(e);
            // First-time edits skip onPageModify. It runs only once the page has been saved or a
            // child has flagged an extra action.
            if (isValidatedSaved || isSavedOnly || additionalActionPerformed) {
                onPageModify(e);
            }
            enableDisableControls(e);
            enableDisableNextButton();
        } catch (Exception exp) {
            // Any failure in the hooks cancels the event without a message.
            e.cancelEvent();
	}
    }

    /**
     * Updates the values of the page
     * @param GtActionEvent e
    */
    @Override
    public void updatePage(GtActionEvent e) {
        // If the page has been populated before and no update is required,
        // only reset and enable the Next button.
        if (isPopulatedBefore && !isPageUpdateReq) {
            // The Next button is enabled here without checking mandatory fields. gtNextPerformed
            // still validates.
            plugin.getInteraction().getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
            plugin.getInteraction().getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
            return;
        }
        try {
            // Defaults are used only while the page has never been saved. Otherwise the saved
            // values are restored.
            if (!isSavedOnly && !isValidatedSaved){
	        populateDefaultValues();
	    } else {
	        populateSavedValues();
	    }
            enableDisableControls(e);
            enableDisableNextButton();
            // Set only after population succeeds, so after an exception the next updatePage tries
            // again.
            isPopulatedBefore = true;
            isPageUpdateReq = false;
        } catch (Exception exp) {
            GwtDialog.exceptionDialog(plugin.getInteraction().getServiceProvider(), exp);
            e.cancelEvent();
        }
    } // updatePage
    		
    /**
     * Retrieves the values currently set on the page
     * 
     * @param GtActionEvent e
     *  
     */
    protected void getPageAttrs(GtActionEvent e) {
    } // getPageAttrs

    /**
      * Populates the default values of the panel.
      */
    protected void populateDefaultValues() {
    } // populateDefaultValues

    /**
      * Populates the saved values of the panel.  To be overridden by subclasses  
      * who wish to do things differently.*/
    protected void populateSavedValues() {
    } // populateSavedValues

    /**
      * Enables or disables the Next Button (if there are blank mandatory fields
      */
    protected void enableDisableNextButton(){
        if(validateMandatoryFields()) {
            plugin.getInteraction().getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        } else {
            plugin.getInteraction().getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        }
    }

    /**
      * Enables or disables appropriate controls on the page . 
      *@param GtActionEvent e
      */
    protected void enableDisableControls(GtActionEvent e) {
    } // enableDisableControls
		
    /**
      * Performs operations when the page is modified by the user
      * Usually this will be called before savePageAttrs to allow 
      * savePageAttrs to save the modified values or it can be called while user is making changes to see
      * its effect on page values; for e.g. destroy variables to reflect values changed
      *@param GtActionEvent e
      */
    protected void onPageModify(GtActionEvent e) {
        // Currently Does nothing
    }
		
    /**
      * Saves the attributes on the page
      *@param GtActionEvent e
      *@throws WizardException
      */
    protected void savePageAttrs(GtActionEvent e) throws WizardException {
        // Currently Does nothing
    }
    

    /**
      * Validates mandatory fields that user needs to enter before going any further
      *@return boolean true or false depending on if validate succeeded
      */
    protected boolean validateMandatoryFields(){
        return true;
    }


     /**
      * Validates the page before moving forward
      *@return boolean true or false depending on if validate succeeded
      */
    protected boolean validatePage() throws WizardException {
        // Can only really be true if mandatory fields have
        // values
        return validateMandatoryFields();
    }

    /**
      * Resets page variables if BACK button has been clicked
      */
    protected void resetPage() {
        // Forces repopulation on the next updatePage. If isSavedOnly is still set, the saved
        // values are used.
        isPageUpdateReq = true;
        isValidatedSaved = false;
    }

    /**
     * Checks if the panel is the furthest the user has gone.
     *
     * @return True if the user has not gone beyond this page, false otherwise
     */
    protected boolean isFurthest() {
        // Equal counts as furthest, so Back from the furthest page reached does no save.
        if (pageIndex >= plugin.getFurthestPageIndex()) {
            return true;
        }
        return false;
    }

    /**
      * Gets the instance of the wizard 
      *@return GwtWizard
      */
    protected GwtWizard getWizard(){
        return plugin.getInteraction().getWizard();
    }

    /**
      * Gets the instance of the wizard's current active panel 
      *@return GtObjectPanel
      */
    protected GtObjectPanel getPanel(){
        return getWizard().getPanel();
    }
}// SAPOPage
