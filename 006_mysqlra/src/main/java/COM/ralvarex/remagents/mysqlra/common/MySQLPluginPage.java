package COM.ralvarex.remagents.mysqlra.common;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.remagents.common.Page;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.util.Debug;

/**
 *	Generic GST config wizard page.
 */
public class MySQLPluginPage implements Page {
	/**
	 * Stays -1 until the constructor stores the page's position; isFurthest and setFurthest
	 * compare and record this index.
	 */
	protected int pageIndex = -1;
        protected MySQLPlugin MYSQLPlugin;
	public GwtWizard wizard = null;

        // Bookkeeping object, holds "pending changes" to
	// configuration entry used by all pages.
	protected RapVal.RapValEntry BkConfigEntry = null;

        protected RapVal.RapValEntry BkExtendedConfigEntry = null;
	protected RapVal.RapValEntry BkCommonConfigEntry = null;
	protected RapVal.RapValEntry BkUnknownConfigEntry = null;

        // flag to indicate that current page is validated
	public boolean bValidated = false;

	// flag to indicate that this is the first time for
	// the page to be displayed (user hasn't clicked on
	// <next> yet)
	protected boolean bFirstTime = true;

        /**
	 *	Constructor 
	 */
	public MySQLPluginPage(MySQLPlugin plugin, int index) {
	    Debug.println(1, "MySQLPluginPage(): Entering...");
	    
	    MYSQLPlugin = plugin;
	    bValidated = false;
	    bFirstTime = true;
	    
	    // Taken once, at construction, from the plugin's interaction; enableDisableNextUpdate uses
	    // MYSQLPlugin.wizard instead.
	    wizard = MYSQLPlugin.getInteraction().getWizard();
	    
	    pageIndex = index;

	    // Share the plugin's bookkeeping config entries
	    if (!MYSQLPlugin.isRecoverWizard) {
		// In the recover wizard these stay null, so page code that runs there must not touch the
		// bookkeeping entries.
		BkConfigEntry = MYSQLPlugin.mysqlBkConfigEntry;
                BkExtendedConfigEntry = MYSQLPlugin.mysqlExtendedConfigEntry;
		BkCommonConfigEntry = MYSQLPlugin.mysqlCommonConfigEntry;	
                BkUnknownConfigEntry = MYSQLPlugin.mysqlUnknownConfigEntry;
            }

	    Debug.println(1, "MySQLPluginPage(): ...Exiting.");
	}

       public boolean gtNextPerformed(GtActionEvent e) {
	    return true;
	}

	/**
	 * Leaving the furthest page needs no checks. From an earlier page, Back runs the same checks
	 * as Next, so edits made there are validated before leaving.
	 */
	public boolean gtBackPerformed(GtActionEvent e) {
	    if (isFurthest()) {
		return true;
	    }
	    return gtNextPerformed(e);
	}

	/**
	 * A hyperlink jump follows the same rules as Back.
	 */
	public boolean gtHyperLinkPerformed(GtActionEvent e) {
	    return gtBackPerformed(e);
	}

	public void gtActionPerformed(GtActionEvent e) {
	}


	/**
	   This method handles all page specific config changes.
	 **/
	public void updatePage(GtActionEvent e) {
	}

	/**
	 * Puts the page back into its not-yet-visited state.
	 */
	public void resetPage() {
	    bFirstTime = true;
	    bValidated = false;
	}

	protected boolean saveConfig(GtActionEvent e) {
	    return true;
	}


	/*
	  Update UI control based on history data.
	*/
	protected void updateUIControlBasedonHistoryData() {
        }

	protected void getHistoryData() {
        }

	protected boolean isMandatorySet() {
	    return true;
	}


	protected boolean verifyConfig() {
	    return true;
        }
	
	protected boolean getConfig() {
	    return true;
        }

	protected void enableDisableNextUpdate(boolean enable) {
	    // Restores the default Next label before enabling or disabling the button.
	    MYSQLPlugin.wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
	    if (enable) {
		MYSQLPlugin.wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
	    } else {
		MYSQLPlugin.wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
	    }
	}


	/**
	 *	Checks the GUI Value of the widget specified by the given
	 *	shortName or longName and returns TRUE/FALSE.
	 */
	protected boolean checkGUIValue(String longName, String shortName) {
	    GtValue value;
	    value = RemoteAgentWizard.getValueForAttr(wizard, longName, shortName);
	    if (value != null) {
		// An empty string counts as not set, the same as a missing widget.
		if (value.getStringValue().length() == 0)
		    return false;
		else  return true;
	    }
	    else {
		return false;
	    }
	}



	/**
	 *	Wrapper around getValueForAttr
	 *	for getting the string value from the GUI
	 *	component specified by the given longName or shortName.
	 */
	protected String getStringFromUI(String longName, String shortName) {
	    GtValue value;
	    value = RemoteAgentWizard.getValueForAttr(wizard, longName, shortName);
	    if (value != null) {
		return value.getStringValue();
	    }
	    // Null means no matching widget was found, which differs from an empty value.
	    return null;
	}



	// is current page the furthest one user has ever "navigate" through
	protected boolean isFurthest() {
	    // Uses >= so any page at or past the recorded index counts as furthest.
	    return (pageIndex >= MYSQLPlugin.getFurthestPageIndex());
	}


	protected void setFurthest() {
	    MYSQLPlugin.setFurthestPageIndex(pageIndex);
	}
} // MySQLPluginPage
