package COM.ralvarex.remagents.nmira;

import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.Page;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.util.Debug;

/**
 * Base for the wizard pages. It caches the plugin's wizard and config entries. The default
 * handlers allow every navigation and do nothing on updates.
 */
class NMIPluginPage implements Page {

	String pageName = null;

	NMIConfigWizardPlugin NMIPlugin;

	GwtWizard wizard = null;

	/**
	 * This is the same object as NMIPlugin.infxBkConfigEntry at construction, so every page built
	 * from one plugin edits one shared entry.
	 */
	RapVal.RapValEntry BkConfigEntry = null;

	RapVal.RapValEntry BkExtendedConfigEntry = null;
	RapVal.RapValEntry BkCommonConfigEntry = null;
	RapVal.RapValEntry BkUnknownConfigEntry = null;

	// FileSystemUtils Object
	FsUtils fsUtils = null;

	// Client OS name
	String osName = null;

	// Informix Server details
	public String InformixServer = null;

	// Set once the page's values have been validated; cleared when an action
	// event occurs that requires the validation to be repeated.
	boolean bValidated = false;

	// True until the page has been updated for the first time. updatePage()
	// should set it to false at the end of the method.
	boolean bFirstTime = true;

	public NMIPluginPage(Object plugin) {
		Debug.println(1, "NMIPluginPage(): Entering...");
		// A plugin of another type fails here with ClassCastException.
		NMIPlugin = (NMIConfigWizardPlugin) plugin;
		bValidated = false;
		bFirstTime = true;
		// The plugin's interaction must already be set up before any page is constructed.
		wizard = NMIPlugin.interaction.getWizard();

		// Get the Configuration Entry so we have it.
		BkConfigEntry = NMIPlugin.infxBkConfigEntry;
		BkExtendedConfigEntry = NMIPlugin.infxExtendedConfigEntry;
		BkCommonConfigEntry = NMIPlugin.infxCommonConfigEntry;
		BkUnknownConfigEntry = NMIPlugin.infxUnknownConfigEntry;

		fsUtils = new FsUtils(NMIPlugin.interaction);

		// Get the client's OS type; failures leave osName unset.
		try {
			// Any failure is swallowed, so osName may stay null. Code that reads it must allow for
			// that.
			osName = fsUtils.getOSType();
		}
		catch (Exception e) {
		}
		Debug.println(1, "NMIPluginPage(): ...Exiting.");
	}

	/**
	 * The gtNextPerformed() method will get called when the Next button is engaged.
	 * If tasks need to be done before showing the next page, they should be done
	 * here.
	 * 
	 * @param ave
	 *            The action event of the callback.
	 * @return Return true if the action event for the next button is to be allowed or false if should be disallowed.
	 * 
	 */
	@Override
	public boolean gtNextPerformed(GtActionEvent ave) {
		// The default allows the move; subclasses return false to keep the page.
		return (true);
	}

	/**
	 * The gtBackPerformed() method will get called when the Back button is
	 * engaged. If tasks need to be done before showing the previous page, they
	 * should be done here.
	 * 
	 * @param ave
	 *            The action event of the callback.
	 * @return Return true if the action event for the back button is to be allowed or false if should be disallowed.
	 * 
	 */
	@Override
	public boolean gtBackPerformed(GtActionEvent ave) {
		return (true);
	}

	/**
	 * The gtHyperLinkPerformed() method will get called if the user selects a
	 * checklist hyperlink. If tasks need to be done before showing the next page,
	 * they should be done here.
	 * 
	 * @param ave
	 *            The action event of the callback.
	 * @return Return true if the action event for the hyperlink is to be allowed or false if should be disallowed.
	 * 
	 */
	@Override
	public boolean gtHyperLinkPerformed(GtActionEvent ave) {
		return (true);
	}

	/**
	 * The gtActionPerformed() method is called when the fields on a GtPanel change
	 * state. Tasks that need to be done during the page can be done in this method.
	 * 
	 * @param ave
	 *            The action event of the callback.
	 * 
	 */
	@Override
	public void gtActionPerformed(GtActionEvent ave) {
		return;
	}

	/**
	 * This method should be called when the page needs to be initialized before
	 * it is shown.
	 * 
	 * @param ave
	 *            The action event that represents this method
	 */
	@Override
	public void updatePage(GtActionEvent ave) {
		return;
	}

	/**
	 * This method should be called when the page needs to be reset because the
	 * contents specific to the client machine is going to be changed.
	 * 
	 */
	public void resetPage() {
		// After a reset, the next updatePage() runs as a first visit and the next Next writes the
		// entries again.
		bFirstTime = true;
		bValidated = false;
		return;
	}

}
