package COM.ralvarex.remagents.mysqlra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.mysqlra.common.MySQLPlugin;
import COM.ralvarex.remagents.mysqlra.common.MySQLPluginPage;
import COM.ralvarex.remagents.mysqlra.common.MySQLUtils;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * Page that imports the settings of an existing config file.
 */
public class MySQLExistingCfgPage extends MySQLPluginPage {
	
	/**
	 * The constructor.
	 * Called from plugin class
	 *
	 * @param  iPlugin  The MySQLPlugin to which this page belongs
	 * @param  iPageNumber  The page index
	 */
	public MySQLExistingCfgPage(MySQLPlugin iPlugin, int iPageNumber)
	{
		super(iPlugin,iPageNumber);
		
		Debug.println(1,"MySQLExistingCfgPage(): constructor called.");
    }

    /**
     * Called on an action in the page
     *
     * @param event the event */
    public void gtActionPerformed(GtActionEvent event)
	{
		Debug.println(1,"MySQLExistingCfgPage(): gtActionPerformed called.");

		// Only data and selection changes force a new import. Other commands keep the last one.
		if (event.getCommand().equals("dataChanged") ||
			event.getCommand().equals("selectionChanged"))
		{
		
			// Cause this page to be revisited
			bValidated = false;
		}		
	}

    /**
     * Called when the user presses the "Back" button
     *
     * @param action  The action for the "Back" button
     * @return true if success else false */
    public boolean gtBackPerformed(GtActionEvent action) {

		Debug.println(1,"MySQLExistingCfgPage(): gtBackPerformed called.");
		
		// Back and hyperlinks also import the file, so leaving the page any way processes it.
		return gtNextPerformed(action);
	}

    /**
     * The hyperlink event processing routine
     */
    public boolean gtHyperLinkPerformed(GtActionEvent action) {

		Debug.println(1,"MySQLExistingCfgPage(): gtHyperLinkPerformed called.");
		
		return gtNextPerformed(action);
	}

	/**
	 * Called when the user presses the "Next" button
	 * @param action  The action for the "Next" button
	 * @return true if success else false
	 */
	public boolean gtNextPerformed(GtActionEvent action) {

		Debug.println(1,"MySQLExistingCfgPage(): gtNextPerformed called.");

		// The file is imported once until a change clears validation.
		if (bValidated) {
			return true;
		}
		
		if (!processCfgFile(action)) {
			return false;
		}
								
		bValidated = true;
	
		return true;
	}
	
	/**
	 * Call by the wizard to allow us to update the page if the contents
	 * of the page depend upon data from the wizard
	 * 
	 * @param event The event object that caused this page to appear
	 */	
	public void updatePage(GtActionEvent event)
	{
		Debug.println(1,"MySQLExistingCfgPage(): updatePage called.");

		event.respond(new Boolean(false));
		wizard.focusWizardButton(GwtWizard.NEXT_BUTTON);
	}

	private GtObjectList getCfgFileInfo(String cfgFilePath) throws Exception {
		GtObject query = new GtObject();


		query.addAttr(new GtAttr("message type", new GtValue("mysql get cfg file contents message")
		));
		query.addAttr(new GtAttr("config_location", new GtValue(cfgFilePath)));

		GtObjectList res = null;
		Vector<String> types = new Vector<String>();
		// processCfgFile reads reply positions 0 to 3 into the known, extended, common and unknown
		// entries, in the order listed here.
		types.addElement("mysql ret known wiz parms");
		types.addElement("mysql ret extended wiz parms");
		types.addElement("mysql ret common wiz parms");
		types.addElement("mysql ret unknown wiz parms");

		res = MYSQLPlugin.getInteraction().sendRemoteAgentMessage(query, types);
		
		if (res != null) {
			for (int i = 0; i < res.size(); i++) {
				Debug.println(7, "ObjectList: "+ res.objectAt(i).toString());
			}
		}
		
		return res;
	}	

	/*
	 * processCfgFile: Process the cfg file to populate appropriate fields
     */
	private boolean processCfgFile(GtActionEvent action) {
		// With no configured location nothing is imported and true is returned.
		GtValue value = RemoteAgentWizard.getValueForAttr(MYSQLPlugin.getInteraction().getWizard(), 
				"mysql_wiz.config_location", "config_location");

		if(value != null) {
			GtObjectList glist = null;
			
			try {
				// get Cfg values
				glist = getCfgFileInfo(value.getStringValue());
				// A null or empty reply is reported as a file that cannot be found or opened.
				if(null == glist || 0 == glist.size()) {
					Object[] argument = {value.getStringValue()};
					GwtDialog.messageDialog(MYSQLPlugin.getInteraction().getServiceProvider(),
						MessageFormat.format(I18N.JI18N(92837, "Cannot find or open {0}."),argument));
				}
			} catch(Exception e) {
				GwtDialog.exceptionDialog(MYSQLPlugin.getInteraction().getServiceProvider(),e);
			} finally {
				// Also runs after an exception, when glist is still null. The event is cancelled,
				// the path is put back into the field, and the page stays unvalidated.
				if (null == glist || 0 == glist.size()) {
					action.cancelEvent();

					wizard.getPanel().setSelection("mysql_wiz.config_location",
							new GtAttr("config_location", value));

					bValidated = false;
					return false;
				}
			}

			// populate corresponding attr lists
			MySQLUtils.processOptions(glist.objectAt(0).getAttrList(), BkConfigEntry, true);
			MySQLUtils.processOptions(glist.objectAt(1).getAttrList(), BkExtendedConfigEntry, true);
			MySQLUtils.processOptions(glist.objectAt(2).getAttrList(), BkCommonConfigEntry, true);
			MySQLUtils.processOptions(glist.objectAt(3).getAttrList(), BkUnknownConfigEntry, true);

			//
			// Set the DD parms from the imported entries and collect
			// the parms removed by it.
			//
	        Vector<String> removedDDParms   = new Vector<String>();
	        Vector<String> removedParms     = new Vector<String>();
	        // The warning below is shown only when setDDParms reports removed parms.
	        removedDDParms = Utils.setDDParms(MYSQLPlugin.getInteraction(), BkConfigEntry, BkExtendedConfigEntry);

			//
			// Warn about the removed parms
			//
			
			for (int parmIdx=0; parmIdx < removedDDParms.size(); parmIdx++) {
				removedParms.add(removedDDParms.elementAt(parmIdx));
			}

			if (removedParms.size() > 0) {
				Utils.giveWarningForRemovedParms(removedParms, (RemoteAgentConfigWizardInteractionApi) MYSQLPlugin.getInteraction());
			}

			//
			// Check if the config file contains unsupported options
			// Verify if all parms are supported
			//
			Utils.checkUnsupportedParms(MYSQLPlugin.getInteraction(), BkConfigEntry);
			Utils.checkUnsupportedParms(MYSQLPlugin.getInteraction(), BkExtendedConfigEntry);
			Utils.checkUnsupportedParms(MYSQLPlugin.getInteraction(), BkCommonConfigEntry);
			Utils.checkUnsupportedParms(MYSQLPlugin.getInteraction(), BkUnknownConfigEntry);

		}

		return true;
    }

}
