/*
 * Holds two package-level DB2 helpers. processOptions copies an attribute list's values into a
 * RapVal entry. checkDB2VersionForDedupDevice asks the remote agent whether the DB2 install at a
 * given path supports a dedup device.
 */
package COM.ralvarex.remagents.db2ra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.util.Debug;

import java.util.Vector;

/******************************************************************************
 *
 * Some DB2 utils.
 *
 *
 *****************************************************************************/
public class DB2Utils {

    /**
     * process an atrribute list : overrides or adds value in RapVal
     *
     * @param list the list
     * @param rapValEntry the entry receiving the values
     * @param overwrite true to set the values, false to add them
     */
    static void processOptions(GtAttrList list, RapVal.RapValEntry rapValEntry, boolean overwrite){
        // Each attribute name becomes a parameter, and every value under it is written in list
        // order.
        for (int i = 0; i < list.size(); i++) {
            String param = list.elementAt(i).getName();
            // The object_type attribute is never copied into the entry.
            if (param.equals("object_type"))
                continue;
            int size = list.elementAt(i).getValueList().size();
            for (int j = 0; j < size; j++) {
                GtValue val = list.elementAt(i).getValueList().get(j);
                String pval = val.getStringValue();
                // With overwrite, each value goes through setValue; otherwise it goes through
                // addValue.
                if(overwrite)
                    rapValEntry.setValue(param, pval);
                else
                    rapValEntry.addValue(param, pval);
            }
        }
    }

    /**
     * Check if the DB2 instance supports dedup device
     *
     * @return boolean
     **/
    static boolean checkDB2VersionForDedupDevice(DB2ConfigWizardPlugin db2Plugin, String installPath) {
        // The result stays false unless the agent clearly answers "true".
        boolean db2SupportDedupDevice = false;
        GtObject query = new GtObject();
        // The message type text also appears as the only entry in the reply types list passed to
        // the send call.
        query.addAttr(new GtAttr("message type", new GtValue("db check dedup device support")));
        query.addAttr(new GtAttr("install_dir", new GtValue(installPath)));
        GtObjectList res = null;
        try {
            Vector<String> types = new Vector<String>();
            types.addElement("db check dedup device support");
            res = db2Plugin.interaction.sendRemoteAgentMessage(query, types);
        } catch(Exception e) {
            // A send failure is shown to the user in a dialog and counts as no support.
            GwtDialog.exceptionDialog(db2Plugin.interaction.getServiceProvider(), e);
            return false;
        }

        if (res != null) {
            // Only the first reply object is checked: its "name" value must equal "true", ignoring
            // case. A null reply gives false.
            GtValue state = res.objectAt(0).getAttrList().getSingleValueForAttr("name");
            if (state != null && state.getStringValue().equalsIgnoreCase("true"))
                db2SupportDedupDevice = true;

            // Every reply object is logged, whatever the answer.
            for (int i = 0; i < res.size(); i++) {
                Debug.println(1, "ObjectList: " + res.objectAt(i).toString());
            }
        }
        return db2SupportDedupDevice;
    }
}
