package COM.ralvarex.remagents.fsra;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.networker.remote.RemoteAgentRecoverWizardInteractionApi;
import COM.ralvarex.util.HTMLEncoder;

/**
 * The base class for the wizard pages.
 *
 */
public abstract class RecoverWizardPage {
	/**
	 * Possible mounting status values
	 */
	public enum MountStates {
           /** Not yet mounted */
		NONE, 
                /** Mount starting */
		STARTING,
                /** Mount started and running */
		RUNNING, 
                /** Mount cannot be started */
		FAILED, 
                /** Mount passed */
		PASSED	
	}

	/** Pointer to the plugin that owns this page. */
	protected FileSystemRecoverWizardPlugin wizardPlugin = null;
	/**
	 * To keep PowerSnap specific data when loading multiple pages.
         * For PowerSnap, multiple pages will be loaded.  
         * Therefore, in order to keep track of the different states required 
         * across pages, the common data need to be cached in a static class.
        */
	protected RecoverWizardPowerSnapConfig snapRecConfig = new RecoverWizardPowerSnapConfig();

	/**
	 * Creates a RecoverWizardPage object for a plugin.
	 * 
         * @param wizardPlugin plugin
         * 
	 */
	public RecoverWizardPage(FileSystemRecoverWizardPlugin wizardPlugin) {
		// wizardPlugin must be non-null, because interaction(), getWizard(), getPanel() and
		// getPage() all go through it.
		this.wizardPlugin = wizardPlugin;
	}
	
	/**
	 * Returns the interaction object for this wizard.
	 * 
     * @return the remote agent recover wizard interaction object
	 */
   public RemoteAgentRecoverWizardInteractionApi interaction() {
      // The interaction is read from the plugin on every call, so pages always see the plugin's
      // current interaction.
      return wizardPlugin.interaction;
   }  

	/**
	 * Returns the wizard object for this wizard.
	 * 
	 * @return GwtWizard object for this page. 
	 */
   public GwtWizard getWizard() {
      return interaction().getWizard();
   }

	/**
	 * Returns the GtObjectPanel of this wizard.
	 *
         * @return GtObjectPanel for this wizard. 
	 */
   public GtObjectPanel getPanel() {
      return getWizard().getPanel();
   }	

	/**
	 * Gets the list of selected entries in the manual selection table.
	 * The plugin should be coded so that the selection table is never
   * shown to the user so this method should never be called.
   *
	 * @return GtValueList list of selected entries. 
	 */
   public GtValueList getRecoverSelectedEntries() {
      // This always returns null.
      return null;
   }

	/**
	 * Gets a warning message about the item to be recovered.  
	 * If there is no warning to issue, the plugin should return null.
   *
	 * @return GtAttrList warning message to be shown to the user before starting the recover.  
	 */
   public GtAttrList getRecoverWarning() {
      // Null means no warning is shown.
      return null;
   }

	/**
	 * Gets a pointer to the wizard page given the page's name.
	 * 
         * @param name the name of the page
         * 
	 * @return RecoverWizardPage the corresponding page
	 */
	public RecoverWizardPage getPage(String name) {
		// The name must match a key the plugin stored in pageNameToPage.
		return wizardPlugin.pageNameToPage.get(name);
	}
	
	/**
	 * Ensures this page is valid, and enables/disable the next recover wizard buttons.
	 */
	public void validatePage() {
		// isPageValid may show error messages, so this call can display messages as well as change
		// the Next button.
		if (isPageValid()) {
			getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
		} else {
			getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
		}
	}
	
   /**
    * The plugin should get the initial values for the wizard page.
    *
    * @param initialGstAttrs the initial input GST attributes used by this page. 
    * 
    * @return GtAttrList the attributes that will populate this page. 
    */
   public abstract GtAttrList getInitialWizardAttrs(GtAttrList initialGstAttrs);

   /**
    * Called after the plugin's pages are loaded.
    * 
    * @param isValidEditSequence   is this a valid edit sequence (only true for an
    *                           edit advanced recover page and multiple pages are being
    *                           loaded).
    */
   public abstract void pluginLoaded(boolean isValidEditSequence);
	
   /**
    * Called before the plugin is unloaded.
    * 
    * @param recoverStarted   did the recover start.
    */                           
   public abstract void pluginBeingUnloaded(boolean recoverStarted);
   
  /**
    * Preprocesses the page based on the received event.
    * 
    * @param e a GtActionEvent object pointer. 
    */
   public void preProcessPage(GtActionEvent e) {
      // Back re-enables Next without calling isPageValid.
      if (e.isCommand(GwtWizard.BACK_BUTTON)) {
         getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
      } else if (e.isCommand(GwtWizard.NEXT_BUTTON) || e.isCommand("click")) {
         if (e.isCommand("click")) {
            // A click resets the next button's label to the standard Next name.
            getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
         }
         validatePage();
      } else if (e.isCommand("furthest page")) {
         // Re-validate so the next button reflects the page state
         validatePage();
      }
   }

	/**
	 * Is the wizard page valid as a result of the specified event?
	 * If the pages values are required, they should be set here.
	 * <p>
	 * This method should display any applicable error message.
	 * 
	 * @return boolean true if the wizard is valid.
	 */
	public abstract boolean isPageValid();
	
	/** 
	 * The method in which the wizard page values are copied to the 
	 * corresponding attribute value in the GtObjectPanel.  
	 * <p>
	 * This method should be in charge of switching wizard pages, 
	 * so that the correct next page will have the correct values.
	 * 
         * @param e a GtActionEvent object pointer. 
	 * @return boolean true if the wizard page is valid. 
	 */
	public abstract boolean processPage(GtActionEvent e);
		
	/**
	 * Post processes the page as a result of the specified event.
	 * 
         * @param e a GtActionEvent object pointer. 
         * 
	 * @return boolean true if the post processing of the page is successful. 
	 */
	public abstract boolean postProcessPage(GtActionEvent e);
	
	/**
	 * Get the contents of the page to be displayed on the review page.
	 * @return Return html to be reviewed on the last wizard page.
	 */
	public abstract String getRecoverReviewContents();
	
	 /** 
	  * Creates a list of GtAttr items from GST attributes set by this wizard.  
          * The plugin should create these attributes so that it can rebuild the
          * wizard page using getInitialWizardAttrs.  These attributes should have
          * a unique syntax to identify them.  The best way is to prefix all attributes
          * with the full name of the plugin (ie: plugin.nasfs_recover).
	  * 
          * @param isStartingRecover  is this this recover wizard for a recover (as 
          *        opposed to just canceling the wizard and saving the recover parameters
          *        to recreate later.
          * @return GtAttrList list of attributes to be saved.
	  */
   public abstract GtAttrList getWizardDataAttrs(boolean isStartingRecover);
	
	/**
	 * Build the command line options (ie: -bla) for the recover command.  
	 * If no options apply, then return an empty string.
	 * 
	 * @return String command line (standard in must be null in this case).
	 */
	public abstract String getRecoverCommandLineOptions();
	
	/**
	 * Build a String to be sent on standard in to the recover command.
	 * 
	 * @return String the standard in (command line options must be empty 
	 *         in this case). 
	 */
	public abstract String getRecoverStandardIn();
	
	/** 
	 * Gets the contents to recover.
	 * 
	 * @return GtValueList list of entries to recover. Can be null
	 */
	public abstract GtValueList getRecoverContents();
	
	/**
	 * Gets the name of the command that this wizard will start.
	 * 
	 * @return String name of the recover command, or null.
	 */
	protected String getRecoverCommandName() {
		// Null means this page names no recover command.
		return null;
	}
	
	/** 
	 * Appends a name/value row to the review table.
	 * 
	 * @param results buffer to which the row is appended
	 * @param key String representing the name shown in the row.
	 * @param value String value shown in the row.
	 */
	protected void addReviewItem(StringBuffer results, String key, String value) {
		// A row is a key cell, a 10-pixel spacer cell and a value cell. The key is appended
		// without encoding, so callers must pass keys that are already valid HTML.
		results.append("\n<tr valign=top><td nowrap>");
		results.append(key);
		results.append(":</td><td width=10></td><td>");
		// A null or empty value still produces the row, with an empty value cell.
		if (value != null && value.length() > 0) {
			// Pre-formatted HTML (tables and error blocks) is appended as is;
			// everything else is encoded.
			if (value.startsWith("\n<table") || value.contains("<div class=Error>")) {
				results.append(value);
			} else {
				results.append(HTMLEncoder.encode(value));
			}
		}
		results.append("</td></tr>");		
	}
}
