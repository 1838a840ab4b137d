package COM.ralvarex.remagents.common;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.networker.remote.RemoteAgentRecoverWizardInteractionApi;
import COM.ralvarex.util.HTMLEncoder;

/**
 * Base class for one page of a recover wizard plugin. The wizard, the panel and sibling pages are
 * all reached through the plugin given to the constructor.
 */
public abstract class RecoverWizardPage {

	private RecoverWizardPlugin wizardPlugin = null;

	public RecoverWizardPage(RecoverWizardPlugin wizardPlugin) {
		this.wizardPlugin = wizardPlugin;
	}

	protected RecoverWizardPlugin getWizardPlugin() {
		return wizardPlugin;
	}

	public RemoteAgentRecoverWizardInteractionApi interaction() {
		return wizardPlugin.interaction;
	}

	public GwtWizard getWizard() {
		return interaction().getWizard();
	}

	public GtObjectPanel getPanel() {
		return getWizard().getPanel();
	}

	//
	// Optional fields for wizard page
	//
	public GtAttrList getRecoverWarning() {
		return null;
	}

	/**
	 * Finds another page of the same plugin by its page name.
	 */
	public RecoverWizardPage getPage(String pageName) {
		return wizardPlugin.pageNameToPage.get(pageName);
	}

	/**
	 * This method is called to update the buttons dependent on the page contents.
	 */
	public void validatePage()
   {
		// The Next button follows isPageValid, so call this again whenever the page contents
		// change.
		if (isPageValid()) {
			getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
		} else {
			getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
		}
	}

	/**
	 * This method is called to get editors based on the launch attributes
	 * passed to OpenWizard. 
	 * 
	 * @param launchAttrs 
	 */
	public abstract GtAttrList getInitialWizardAttrs(GtAttrList launchAttrs);

	/**
	 * This method is called when the plugin is loaded.
	 * 
	 * @param wasLaunchedInteractively - true, only if the plugin was loaded with an
	 * interactive launch argument. 
	 */
	public abstract void pluginLoaded(boolean wasLaunchedInteractively);

	/**
	 * This method is called when the plugin is unloaded.
	 * 
	 * @param recoverWasStarted - true, only if the recover was started.
	 */
	public abstract void pluginBeingUnloaded(boolean recoverWasStarted);

	/**
	 * Runs before the page is handled. The Next label is reset each time so that a label set by
	 * another page does not carry over. Going Back re-enables Next without validating, because
	 * that page was already passed. Next, click and "furthest page" revalidate, and any other
	 * command leaves the buttons unchanged.
	 */
	public void preProcessPage(GtActionEvent e) {
		getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
		if (e.isCommand(GwtWizard.BACK_BUTTON)) {
			getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
		} else if (e.isCommand(GwtWizard.NEXT_BUTTON) || e.isCommand("click") || e.isCommand("furthest page")) {
			validatePage();
		}
	}

	/**
	 * This method can be used to validate page contents and enable the next button.
	 */
	public abstract boolean isPageValid();

	/**
	 * This method is called to process the page and return if WizardPanel should
	 * load the next page.
	 * 
	 * @param e - Button that launched the wizard page.
	 * @return  - true if WizardPanel should load next page. false if page was cancled.
	 */
	public abstract boolean processPage(GtActionEvent e);

	/**
	 * This method is called to intialize the page contents.
	 * 
	 * @param e - Button that launched the wizard page.
	 * @return  - true if page was successfuly displayed
	 */
	public abstract boolean postProcessPage(GtActionEvent e);

	/**
	 * This method should return text to be shown in the review panel along
	 * with other recover options.
	 * 
	 * @return - text of the review panel.
	 */
	public abstract String getRecoverReviewContents();

	/**
	 * This method should return the options for the recover operation.
	 * 
	 * @param b - true if it is called to get options to display in review panel.
	 * @return GtAttrList 
	 */
	public abstract GtAttrList getWizardDataAttrs(boolean b);

	public abstract String getRecoverCommandLineOptions();
	public abstract String getRecoverStandardIn();
	public abstract GtValueList getRecoverContents();

	//
	// Optional fields for wizard page
	//
	
	public String getRecoverCommandName() {
		return null;
	}

	/**
	 * This method reconfigures the Panel dynamically such that Required Volumes 
	 * page is shown or hidden based on the value returned by this method. By 
	 * default, this method returns true and hence Required Volumes Page is not hidden.
	 */
	public boolean showRequiredVolumesPage(){
		return true;
	}
	
	/**
	 * Appends one row to the review table. The name is appended without HTML encoding, and a null
	 * or empty value leaves the cell empty.
	 */
	protected void addReviewItem(StringBuffer results, String name, String value) {
		results.append("\n<tr valign=top><td nowrap>");
		results.append(name);
		results.append(":</td><td width=10></td><td>");
		if (value != null && value.length() > 0) {
			// Pre-built tables and error markup are inserted as HTML, everything else is encoded
			if ((!value.startsWith("\n<table")) && (!value.contains("<div class=Error>"))) {
				results.append(HTMLEncoder.encode(value));
			} else {
				results.append(value);
			}
		}
		results.append("</td></tr>");
	}
	

	public abstract GtValueList getRecoverSelectedEntries();
	
	public GtValueList getRecoverApplicationInfo() {
		return null;
	}	
	
}
