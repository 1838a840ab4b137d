/*
 * Helpers shared by the HANA wizard classes for reading and converting configuration. getBkConfig
 * fetches the NSR client's backup config with a RAP query and extracts the HANA/HANACFG entry.
 * processOptions merges an attribute list into a RapValEntry, and genParmsAttrList goes the other
 * way, turning an entry into an attribute list for the table.
 */
package COM.ralvarex.remagents.hanara;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.RapVal.RapValEntry;
import COM.ralvarex.util.I18N;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HANAUtils {

	public HANAUtils() { }

	// Return the name of the wizard's current page
	public String getPageName(GtActionEvent e, RemoteAgentConfigWizardInteractionApi interaction) {
		return(interaction.getWizard().getPageName(interaction.getWizard().getCurrentPage()));
	}

	/**
	 * Returns null after a message dialog when the query fails, returns no objects, or the config
	 * has no HANA/HANACFG entry; a query exception shows its own dialog first as well.
	 */
	public RapValEntry getBkConfig(RemoteAgentConfigWizardInteractionApi interaction) {
		RapVal Config = null;
		RapValEntry ConfigEntry = null;
		RapResourceNode node = (RapResourceNode)interaction.getNode();

		GtAttrList        wantedList = new GtAttrList();
		GtObjectList res = null;
		wantedList.addAttr(new GtAttr("backup config", 6));

		try{
			res = node.performRapQuery("NSR client", null, "networker/query_resources", wantedList);
			if(res !=null && res.size() > 0) {
				System.out.println("res.objectAt(0) = " + res.objectAt(0).toString());
				// Only the first client returned by the query is used.
				Config = RapVal.build(res.objectAt(0).getAttrList().getSingleValueForAttr("backup config").getStringValue());
			}
		} catch (Exception e) {
			GwtDialog.exceptionDialog( interaction.getServiceProvider(), e );
		}

		if(Config != null) ConfigEntry = Config.getEntry("HANA", "HANACFG");
		if( Config == null || ConfigEntry == null)
		    GwtDialog.messageDialog( interaction.getServiceProvider(),
					     I18N.JI18N(63058, "Cannot retrieve the existing configuration") );
		return(ConfigEntry);
	}

	/**
	 * With no existing config, a new empty entry named configName is made; otherwise the existing
	 * entry is looked up.
	 */
	public RapValEntry initConfig(RapVal config, String configName) {
		RapValEntry configEntry = null;

		if(config == null)
			configEntry = new RapValEntry("HANA", configName);
		else
			configEntry = config.getEntry("HANA", configName);

		return(configEntry);
	}

	/**
	 * The object_type attribute is skipped. An attribute with exactly one value replaces its key
	 * through setValue; with any other count each value is added through addValue, so values a and
	 * b are appended to whatever the key already holds, and zero values change nothing.
	 */
	static void processOptions(GtAttrList list, RapValEntry rapValEntry, boolean overwrite) {
	    for (int i = 0; i < list.size(); i++ ) {
		String param = (list.elementAt(i).getName());
		String pval = null;
		if( ! param.equals("object_type")) {
		    int size = list.elementAt(i).getValueList().size();
		    if( size == 1) {
			pval = list.elementAt(i).getValueList().get(0).getStringValue();
			rapValEntry.setValue(param, pval);
		    }
		    else
			for(int j = 0; j < size; j++) {
			    pval = list.elementAt(i).getValueList().get(j).getStringValue();
			    rapValEntry.addValue(param, pval);
			}
		}
	    }
	}

	static void genParmsAttrList(RapValEntry configEntry, GtAttrList al) {
		Iterator<Map.Entry<String, Set>> iter = configEntry.entrySet().iterator();

		while (iter.hasNext()) {
			Map.Entry<String,Set> entry = iter.next();
			// Skips type, name and the stored password, so the password never appears in the
			// table; for each remaining key only its first value is shown.
			if(entry.getKey().toString().equals("type")) continue;
			if(entry.getKey().toString().equals("name")) continue;
			if(entry.getKey().toString().equals("HANA_USR_PASSWD")) continue;
			al.add(new GtAttr(entry.getKey().toString(), 
				new GtValue(configEntry.getFirstValue(entry.getKey().toString()))));
		}
	}
}
