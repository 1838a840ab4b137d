/*
 * Helpers for the wizard's remote-agent and backup-config work. testMessage sends a test query and
 * prints any replies. getBkConfig queries the node's NSR client resource for its "backup config"
 * string, parses it with RapVal.build and returns the Informix/InformixCFG entry. initConfig
 * builds or looks up an INFORMIX entry by name, and processOptions copies the values of an
 * attribute list into an entry.
 */
package COM.ralvarex.remagents.nmira;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.remagents.common.RapVal;

import java.util.Vector;

public class NMIUtils {

	GwtWizard wizard;

	/**
	 * Sends a test message to the remote agent and prints the replies.
	 */
	public void testMessage(
			RemoteAgentConfigWizardInteractionApi interaction) {
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue("test message")));

		GtObjectList res = null;
		try {
			// Both names go with the query as the reply types; if sending throws, a dialog is
			// shown, res stays null and nothing is printed.
			Vector types = new Vector();
			types.addElement("send string");
			types.addElement("send int");

			res = interaction.sendRemoteAgentMessage(query, types);
		} catch (Exception e) {
			GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
		}

		// debug
		if (res != null) {
			for (int i = 0; i < res.size(); i++) {
				System.out.println("testMessage: " + res.objectAt(i).toString());
			}
		}
	}

	/**
	 * Return the name of the current wizard page
	 */
	public String getPageName(GtActionEvent e,
			RemoteAgentConfigWizardInteractionApi interaction) {
		return (interaction.getWizard().getPageName(interaction.getWizard()
				.getCurrentPage()));
	}

	public RapVal.RapValEntry getBkConfig(
			RemoteAgentConfigWizardInteractionApi interaction) {
		RapVal Config = null;
		RapVal.RapValEntry ConfigEntry = null;
		RapResourceNode node = (RapResourceNode) interaction.getNode();
		GtAttrList wantedList = new GtAttrList();
		// Asks for just the "backup config" attribute of the NSR client resource.
		wantedList.addAttr(new GtAttr("backup config", 6));

		GtObjectList res = null;
		try {
			res = node.performRapQuery("NSR client",
					null, "networker/query_resources", wantedList);

			System.out.println("res.objectAt(0) = " + res.objectAt(0).toString());
			if (res != null && res.size() > 0) {
				Config = RapVal.build(res.objectAt(0).getAttrList()
						.getSingleValueForAttr("backup config")
						.getStringValue());
			}
		} catch (Exception e) {
			GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
		}

		// A failed query and a config with no Informix/InformixCFG entry end the same way: one
		// dialog, then null is returned, so callers must handle a null entry.
		if (Config != null)
			ConfigEntry = Config.getEntry("Informix", "InformixCFG");
		
		if (Config == null || ConfigEntry == null) {
			GwtDialog.messageDialog(interaction.getServiceProvider(),
			    "Cannot retrieve the existing configuration");
		} 

		return ConfigEntry;
	}

	public RapVal.RapValEntry initConfig(RapVal config, String configName) {
		RapVal.RapValEntry configEntry = null;

		// With no parsed config a new INFORMIX entry named configName is built; otherwise whatever
		// getEntry returns is passed back unchanged.
		if (config == null) {
			configEntry = new RapVal.RapValEntry("INFORMIX", configName);
		} else {
			configEntry = config.getEntry("INFORMIX", configName);
		}
		return configEntry;
	}

	/**
	 * Attributes named "object_type" are skipped. Every value of every other attribute is applied
	 * in order: setValue when overwrite is true, addValue when it is false.
	 */
	static void processOptions(GtAttrList list, RapVal.RapValEntry rapValEntry, boolean overwrite) {
		for (int i = 0; i < list.size(); i++) {
			String param = list.elementAt(i).getName();
			if (param.equals("object_type"))
				continue;

			int size = list.elementAt(i).getValueList().size();
			// Each value is applied on its own, so for an attribute holding a and b with overwrite
			// true, setValue is called with a and then with b; with false, addValue is called for
			// a and then for b.
			for (int j = 0; j < size; j++) {
				String pval = list.elementAt(i).getValueList()
						.get(j).getStringValue();
				if (overwrite) {
					rapValEntry.setValue(param, pval);
				} else {
					rapValEntry.addValue(param, pval);
				}
			}

		}
	}

}
