package COM.ralvarex.remagents.db2ra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Page;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;

import java.util.Vector;

//*****************************************************************************
//
// Function:    DB2PluginPage()
//
// Parameters:  Object - Plugin object
//
// Description: Base class for DB2 wizard pages.
//
//*****************************************************************************
public class DB2PluginPage implements Page {

	//  Set once the input on this page has been validated.
	boolean bValidated = false;

	//  Flag to indicate that this page has been gone through and the defaults
	//  displayed.
	boolean bFirstTime = true;

	//  Reference to the instance of plugin.
	DB2ConfigWizardPlugin db2Plugin;

	//  Gt representation of wizard.
	GwtWizard wizard = null;

	//  Reference to the real DB2 backup configuration entry.
	RapVal.RapValEntry BkConfigEntry = null;

	//  Reference to the DB2 extended configuration parameters
	RapVal.RapValEntry BkExtendedConfigEntry = null;

	//  Reference to the DB2 non NMDA-recognized parameters
	RapVal.RapValEntry BkUnknownConfigEntry = null;

	//  List of tablespaces comming from the agent.
	protected GtAttrList tablespaces = null;
	RapVal.RapValEntry BkCommonConfigEntry = null;

	/**
	 * The plugin must be a DB2ConfigWizardPlugin, or the cast below throws ClassCastException.
	 * Every page copies the same entry references from the plugin. A value changed through one
	 * page is then seen by every other page and by the plugin.
	 */
	public DB2PluginPage(Object plugin) {

		Debug.println(7, "DB2PluginPage." +
			"DB2PluginPage() is called.");

		bValidated = false;
		bFirstTime = true;

		db2Plugin = (DB2ConfigWizardPlugin)plugin;
		wizard = db2Plugin.interaction.getWizard();

		BkConfigEntry = db2Plugin.DB2BkConfigEntry;
		BkExtendedConfigEntry = db2Plugin.DB2ExtendedConfigEntry;
		BkCommonConfigEntry = db2Plugin.DB2CommonConfigEntry;
		BkUnknownConfigEntry = db2Plugin.DB2UnknownConfigEntry;
	}

	/*************************************************************************
	 * gtNextPerformed
	 *
	 *   Validate the objects on this page and return true or false. If false,
	 *   stay on this page.
	 *************************************************************************/
	public boolean gtNextPerformed(GtActionEvent e) {

		/* For now, always return true. There is no input required on this
		page. */
		this.bValidated = true;
		// Subclasses with input override this. The base page never blocks navigation.
		return(bValidated);
	}

	// gtActionPerformed
	//   Process action events and update various state variable. Subclasses
	// override this as needed.
	public void gtActionPerformed(GtActionEvent e) {
	}


	// gtBackPerformed
	//   Process back action .
	public boolean gtBackPerformed(GtActionEvent e) {
		return (true);
	}

	// gtHyperLinkPerformed
	//   Process hyperlink action
	public boolean gtHyperLinkPerformed(GtActionEvent e) {
		return(true);
	}

	// updatePage
	//   Render/update the page if necessary.
	public void updatePage(GtActionEvent e) {

	}

	/**
	 * Clearing both flags makes the page reload its defaults and run validation again the next
	 * time it is shown.
	 */
	public void resetPage() {
		bFirstTime = true;
		bValidated = false;
	}

	public void queryTablespaces(String path, String instName,
		String dbName, String username, String password,
		String internalOpt) {

		// Cleared first so that a failure below leaves tablespaces null, not holding the result of
		// an earlier query.
		tablespaces = null;
		GtObjectList res = null;
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new
			GtValue("db tablespace visibility message")));
		query.addAttr(new GtAttr("install_dir", new
			GtValue(path)));
		query.addAttr(new GtAttr("instance_name", new
			GtValue(instName)));
		query.addAttr(new GtAttr("database", new
			GtValue(dbName)));
		query.addAttr(new GtAttr("username", new
			GtValue(username)));
		GtAttr pswdAttr = new GtAttr("password",
			new GtValue(password));
		query.addAttr(pswdAttr);

		/* Add the internal option only if it is set. */
		if (internalOpt != null && internalOpt.length() > 0) {
			query.addAttr(new GtAttr("db2_cfg_opt_internal",
				new GtValue(internalOpt)));
			}

		/* Mark the password attribute for encryption. */
		GtAttr pswdMetaAttr = new GtAttr("password", 6);

		// query is replaced by the object setEncrAttr returns, so the send below uses that object
		// and not the one built above.
		query = this.db2Plugin.interaction.setEncrAttr(query,
			new GtAttrList(pswdMetaAttr));

		Vector<String> types = new Vector<String>();
		types.addElement("database");
		types.addElement("datafile");

		try {

				res = db2Plugin.interaction.sendRemoteAgentMessage(
					query,types);

		} catch(Exception e) {

			GwtDialog.exceptionDialog(db2Plugin.interaction.
				getServiceProvider(), e);

			// On failure tablespaces stays null, so callers must check for null.
			return;
		}

		/* The tablespaces come back in the first object. */
		if (res != null) {
			// Only the first returned object is read; any further objects are ignored.
			tablespaces = res.objectAt(0).getAttrList();
		}
	}

	/*************************************************************************
	 * resetSubsequentPages
	 *
	 *   Loop through all the pages and reset them to initial values.
	 *************************************************************************/
	public void resetSubsequentPages(GtActionEvent e) {

		String pageName;
		DB2PluginPage page;

		//  Clear all the sidebar links.
		db2Plugin.interaction.clearSidebarHyperLinks();

		//  Loop through all wizard pages, resetting and clearing the
		//  appropriate flags.
		int i = this.wizard.getNextPage();
		// The walk starts at the page after the current one. It stops at the first page whose name
		// is not a key in db2Plugin.pages, so only the run of DB2 pages that follows is reset.
		while (db2Plugin.pages.containsKey(wizard.getPageName(i))) {

			pageName = wizard.getPageName(i);
			page = db2Plugin.pages.get(pageName);

			//  Reset the page in question so when it is reviewed, it
			//  will be accurate.
			page.resetPage();

			i = wizard.getPageAfter(i);
		}
	}

	/************************************************************************
	 * Named: isSubsequentPage()
	 *
	 * Description:
	 *	Method to determine if one page (page1) is a subsequent page of
	 * another page (page2). This method starts at page2 and walks through
	 * the pages until it hits the finish page or page1.
	 *
	 * @param page1	- the first page to test.
	 * @param page2	- the second page to test.
	 *
	 * @returns	true/false - depending upon if page1 is a subsequent
	 *			page of page2.
	 *
	 ***********************************************************************/
	public boolean isSubsequentPage(String page1, String page2) {

		int i;
		int pageIndex =0;
		int finish;

		/* Validate the parameters */
		if(Utils.isNullEmptyString(page1) == true ||
			Utils.isNullEmptyString(page2) == true)
			return(false);

		/*  Get the index of page1 - since this is the first page we need
		to test for.*/
		pageIndex = this.wizard.getPageIndex(page1);

		/* Determine what page is nextPage og page2. */
		i = this.wizard.getPageAfter(this.wizard.getPageIndex(page2));
		// page2 has no following page, so no page can come after it.
		if(i < 0)
			return(false);

		// The finish page ends the walk and is never matched itself, so a page1 equal to the
		// finish page yields false.
		finish = this.wizard.getFinishPage();

		/* Walk through pages until we hit the finish page */
		for(;i != finish; i = this.wizard.getPageAfter(i)){

			/* we have a match */
			if(i == pageIndex) {
				return(true);
			}
		}
	return(false);
	}

	/************************************************************************
	 * disablingHyperlink()
	 *
	 *
	 * @param  pageIndex	-   after which index, hyperlink will be disabled
	 ***********************************************************************/
	protected void disablingHyperlink(int pageIndex){
		// The sidebar links are dropped and pageIndex is recorded as the wizard's furthest page,
		// in that order.
		this.db2Plugin.interaction.clearSidebarHyperLinks();
		this.wizard.setFurthestPage(pageIndex);
	}

}
