/*
 * Helpers for Oracle discovery over the remote agent channel. oraHomeDiscovery builds a discovery
 * message and sends it through the wizard interaction, either to the second remote agent that
 * FsUtils reports or to the default one. It then turns the home-list attribute of the reply into
 * OracleHome objects with their SIDs. validateOracleHome uses the same FsUtils to check for a bin
 * entry under a candidate path, and addCredentialsAttr appends user and password attributes to a
 * message and hands a password meta attribute to setEncrAttr.
 */
package COM.ralvarex.remagents.common.ora;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.framework.LServiceProvider;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.rpc.nulong_t;
import COM.ralvarex.util.I18N;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

public class OraUtils {
    private LServiceProvider provider = null;
    private nulong_t connection = null;
    private FsUtils fsutils = null;
    private RemoteAgentWizardInteractionApi interaction = null;

    /**
     * Builds its own FsUtils on the same interaction, so file checks and second-agent routing go
     * through this channel.
     */
    public OraUtils(RemoteAgentWizardInteractionApi interaction) {
        this.interaction = interaction;
        this.fsutils = new FsUtils(interaction);
    }

    /**
     * Shares the caller's FsUtils, so second-agent settings already made on it apply here too.
     */
    public OraUtils(RemoteAgentWizardInteractionApi interaction, FsUtils fsUtils) {
            this.interaction = interaction;
            this.fsutils = fsUtils;
    }

    /**
     * Returns false for null or blank input without touching the file system; otherwise it appends
     * the separator and bin to the trimmed path, e.g. " /u01/ora " becomes "/u01/ora/bin" when the
     * separator is "/".
     */
    public boolean validateOracleHome(String oracle_home) throws Exception {
        String tmp = oracle_home;
        if(tmp != null)
        tmp = tmp.trim();
        if(tmp == null || tmp.length() == 0)
        return false;
        tmp += fsutils.getPathSep();
        tmp += "bin";
        return fsutils.doesFileExist(tmp);
    }

    //
    // look for installed Oracle homes.  return the paths found.
    //
    public OracleHome[] oraHomeDiscovery() throws Exception {

        // Stays 0 when the reply has no counter attribute, which makes the method return null
        // below.
        int count = 0;
        GtObject object = new GtObject();
        object.addAttr(new GtAttr("message type", new GtValue(OraConstants.RA_MESSAGE_ORA_DISCOVERY)));
        Vector<String> types = new Vector<String>();
        types.addElement(OraConstants.RA_ORA_RESULTS);
        ArrayList<OracleHome> ret = new ArrayList<OracleHome>();
        GtObjectList gList = null;

        // The second agent is used when FsUtils says one is configured, otherwise the default
        // agent of the interaction.
        if (fsutils.isSecondRAUsed())
            gList = interaction.sendRemoteAgentMessage(fsutils.getSecondRAHost(),
                    fsutils.getSecondRAExecName(),
                    object, types);
        else
            gList = interaction.sendRemoteAgentMessage(object, types);

        // A null or empty reply, or one whose first object has no attributes, raises a localized
        // exception; the other failure cases return null.
        if (gList != null && !gList.isEmpty() &&
            gList.objectAt(0) != null &&
            gList.objectAt(0).getAttrList() != null) {

            GtAttr counter_attr = gList.objectAt(0).getAttrList().findAttr(OraConstants.RA_ORA_HOME_COUNTER);

            if(counter_attr != null && counter_attr.getValueList() != null)
                 count = ((GtValue)counter_attr.getValueList().firstElement()).getIntValue();
            // No homes yields null, not an empty array, so callers must check for null.
            if(count == 0)return null;
            // Searches every object and every attribute for the home list, not just the first
            // object.
            for (int i=0;i<gList.size();++i) {
            GtObject ob = gList.objectAt(i);
            GtAttrList aList = ob.getAttrList();
            for(int k=0;k<aList.size(); ++k) {
                GtAttr attr = (GtAttr) aList.get(k);
                if(attr.getName().equals(OraConstants.RA_ORA_HOME_LIST)) {
                GtValueList vlOraHomes = attr.getValueList();

                Enumeration<GtValue> en = vlOraHomes.values();
                while(en.hasMoreElements()) {
                        GtValue vl = en.nextElement();
                    GtAttrList al = vl.getAttrListValue();
                    // Each entry is expected to carry RA_ORA_HOME; only the first value of that
                    // attribute becomes the path.
                    GtAttr path = al.findAttr(OraConstants.RA_ORA_HOME);
                    GtAttr sids = al.findAttr(OraConstants.RA_ORA_SIDS);

                    GtValue vPath = path.getValueList().getFirstValue();
                    OracleHome home = new OracleHome(vPath.getStringValue());
                    // SIDs are optional, so a home without them keeps an empty SID list.
                    if(sids != null && sids.getValueList() != null){
                        GtValueList vlSIDs = sids.getValueList();
                        Enumeration<GtValue> eSID = vlSIDs.elements();
                        while(eSID.hasMoreElements()) {
                        GtValue vSID = eSID.nextElement();
                                home.addSID(new OraSID(vSID.getStringValue()));
                        }
                    }
                    ret.add(home);
                 }
                // Returns as soon as the first home-list attribute is converted; any later
                // home-list attributes are ignored.
                return ret.toArray(new OracleHome[0]);
                }
            }
            }
            // Reached when the counter is non-zero but no home-list attribute appears in any
            // object.
            return null;
        }
        else
            throw new Exception(I18N.JI18N(67100, "No results received for Oracle Home discovery"));
      }
       /**
        * Changes msg in place and returns that same object, so the call can be chained or its
        * result ignored.
        */
       public static final GtObject addCredentialsAttr(RemoteAgentWizardInteractionApi interaction, GtObject msg, String user, String pass) {
        GtAttr userAttr = new GtAttr(OraConstants.RA_ORA_CREDENTIALS_USER, new GtValue(user));
        GtAttr passAttr = new GtAttr(OraConstants.RA_ORA_CREDENTIALS_PASS, new GtValue(pass));
        // meta attribute marking the password as encrypted
        GtAttr passMetaAttr = new GtAttr(OraConstants.RA_ORA_CREDENTIALS_PASS, 6);
            msg.addAttr(userAttr);
        msg.addAttr(passAttr);
        interaction.setEncrAttr(msg, new GtAttrList(passMetaAttr));
        return msg;
    }

}
