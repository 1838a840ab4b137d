/*
 * Helper methods for the MySQL remote-agent configuration wizard. They send a test message to the
 * remote agent, read the client's "backup config" attribute through a RAP query, create or look up
 * a MySQL config entry, and copy an attribute list into a RapVal entry. Exceptions from remote
 * calls are shown in dialogs instead of being thrown, so callers get null results.
 */
package COM.ralvarex.remagents.mysqlra.common;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.remagents.common.RapVal;

import java.util.Vector;

/**
 *	Utility: miscellanous utility functions.
 */
public class MySQLUtils {

    /**
     * Requests "send string" and "send int" replies to a "test message" query and prints each
     * returned object; if the call throws, res stays null and nothing is printed.
     */
    public void testMessage(RemoteAgentConfigWizardInteractionApi interaction) {
	GtObject query = new GtObject();
	query.addAttr(new GtAttr("message type", new GtValue("test message")));
	GtObjectList res = null;
	try {
	    Vector types = new Vector();
	    types.addElement("send string");
	    types.addElement("send int");
	    res = interaction.sendRemoteAgentMessage(query, types);
	}
	catch (Exception e) {
	    GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
	}
	if (res != null) {
	    for(int i=0; i < res.size();i++) {
		System.out.println("testMessage: " + res.objectAt(i).toString());
	    }
	}
    }

    /**
     *  Get the page name from the wizard.
     */
    public String getPageName(GtActionEvent e,
			      RemoteAgentConfigWizardInteractionApi interaction) {
	return interaction.getWizard().getPageName(interaction.getWizard().getCurrentPage());
    }	


    /**
     *	Retrieve the Backup Config info from the NSR client resource.
     *	Return configEntry
     */
    public RapVal.RapValEntry getBkConfig(RemoteAgentConfigWizardInteractionApi interaction) {
	RapVal Config=null;
	RapVal.RapValEntry ConfigEntry=null;

	// The cast requires the wizard's node to be a RapResourceNode, else a ClassCastException is
	// thrown before the try block.
	RapResourceNode node = (RapResourceNode) interaction.getNode();

	GtAttrList wantedList = new GtAttrList();
	wantedList.addAttr( new GtAttr("backup config",
					6));
	
        GtObjectList res = null;	
	try {
	    res= node.performRapQuery("NSR client", null, "networker/query_resources", wantedList);
	    
	    // Only the first returned NSR client resource is used.
	    if (res != null && res.size() > 0) {
		System.out.println("res.objectAt(0) = " + res.objectAt(0).toString());
		// Grab the backup config attribute from the query.
		Config = RapVal.build (res.objectAt(0).getAttrList().
					 getSingleValueForAttr("backup config")
					 .getStringValue());
	    }
	} catch (Exception e) {
	    GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
	    
	}
	
	// Looks up the entry with type "MySQL" and name "MySQLCFG"; a missing config or entry shows
	// one dialog and the method returns null.
	if (Config != null) 
	    ConfigEntry = Config.getEntry("MySQL", "MySQLCFG");

	if (Config == null || ConfigEntry == null) {
	    GwtDialog.messageDialog(interaction.getServiceProvider(),"Cannot retrieve the existing configuration");
	}
	
	return ConfigEntry;
    }
    

    /**
     *	Init the MYSQL config entry.
     */
    public RapVal.RapValEntry
	initConfig(RapVal config, String configName) {

	// Init config entry based on following criteria:
	// case 1: client has no existing backup config (config == null)
	// case 2: otherwise, look up the MYSQL entry in the existing config
	RapVal.RapValEntry configEntry = null;

	if (config == null) {
	    // case 1
	    configEntry = new RapVal.RapValEntry("MYSQL", configName);
	} else {	    
	    configEntry = config.getEntry("MYSQL", configName);
	}
	return configEntry;
    }

    /**
     *	Process option list
     */

    public static void
	processOptions(GtAttrList list, RapVal.RapValEntry rapValEntry,
		       boolean overwrite)
    {
	
	// Each attribute becomes a parameter, except "object_type". One value replaces the parameter
	// through setValue; several values are appended one by one through addValue, e.g. values "a"
	// and "b" give two addValue calls. An attribute with no values adds nothing.
	for (int i=0; i < list.size(); i++) {

	    String param = list.elementAt(i).getName();
	    String pval = null;

	    if (param.equals("object_type")) {
		continue;
	    }

	    int size= list.elementAt(i).getValueList().size();
	    if (size==1) {
		pval = list.elementAt(i).getValueList().get(0).getStringValue();
		rapValEntry.setValue(param,pval);
	    } else {
		for(int j=0;j<size;j++) {
		    pval = list.elementAt(i).getValueList().get(j).getStringValue();
		    rapValEntry.addValue(param,pval);
		}
	    }	    
	}	
    }

    
}
