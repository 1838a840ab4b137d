/*
 * Asks a remote agent, either the default one or a configured second host, for its Oracle Homes
 * and builds OracleHome objects with their SIDs from the reply. It can also check a home path by
 * testing on the agent for a bin directory under it, and it can add user and password attributes
 * to an outgoing message. FsUtils supplies the path separator, the file check and the second-host
 * settings. The interaction API sends the messages and marks attributes for encryption.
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
     * Builds a private FsUtils bound to the same interaction.
     */
    public OraUtils(RemoteAgentWizardInteractionApi interaction) {
        this.interaction = interaction;
        fsutils = new FsUtils(interaction);
    }

    /**
     * Shares the caller's FsUtils; a null one makes validateOracleHome and oraHomeDiscovery fail
     * with a NullPointerException.
     */
    public OraUtils(RemoteAgentWizardInteractionApi interaction, FsUtils fsUtils) {
        this.interaction = interaction;
        this.fsutils = fsUtils;
    }
    
    /**
     * Validate whether ORACLE_HOME can be used with GUI oracle 
     * discovery.  
     * @param oracle_home path to ORACLE_HOME
     * @return true if the oracle_home is valid; false if it is null, empty
     *         or has no bin directory
     * @throws Exception if the file check on the agent fails
     */
    public boolean validateOracleHome(String oracle_home) throws Exception {
        // Trims before testing, so a blank path such as "   " counts as empty and returns false
        // without contacting the agent.
        String tmp = oracle_home;
        if (tmp != null) {
            tmp = tmp.trim();
        }
        if (tmp == null || tmp.length() == 0) {
            return false;
        }
        // only the bin dir under ORACLE_HOME is verified
        tmp += fsutils.getPathSep() + "bin";
        return fsutils.doesFileExist(tmp);
    }    
    
    /**
     * Auto-discovery of available Oracle Homes
     * @return Oracle Home GUI objects
     * @throws Exception if an error occurs during discovery
     */
    public OracleHome[] oraHomeDiscovery() throws Exception {
        int count = 0;
        GtObject object = new GtObject();
        object.addAttr(new GtAttr("message type", new GtValue("ora discovery")));
        Vector types = new Vector();
        types.addElement(OraConstants.RA_ORA_RESULTS);
        ArrayList<OracleHome> ret = new ArrayList<>();
        GtObjectList gList = null;
        // When a second agent is set up, the request goes to its host and executable name;
        // otherwise it goes to the default agent.
        if (fsutils.isSecondRAUsed()) {
            gList = interaction.sendRemoteAgentMessage(fsutils.getSecondRAHost(), fsutils.getSecondRAExecName(), object, types);
        } else {
            gList = interaction.sendRemoteAgentMessage(object, types);
        }
        // Only a null or empty reply, or a first object with no attribute list, throws; a reply
        // that lacks the counter leaves count at 0 and yields null below.
        if (gList != null && !gList.isEmpty() && gList.objectAt(0) != null
                && gList.objectAt(0).getAttrList() != null) {
            GtAttr counter_attr = gList.objectAt(0).getAttrList().findAttr(OraConstants.RA_ORA_HOME_COUNTER);
            if (counter_attr != null && counter_attr.getValueList() != null) {
                count = counter_attr.getValueList().firstElement().getIntValue();
            }
        } else {
            throw new Exception(I18N.JI18N(67100, "No results received for Oracle Home discovery"));
        }
        // no Oracle Homes reported by the agent
        if (count == 0) {
            return null;
        }
        // The counter is only tested against zero; the homes actually returned come from the first
        // RA_ORA_HOME_LIST found in any reply object, and later lists are ignored.
        for (int i = 0; i < gList.size(); i++) {
            GtObject ob = gList.objectAt(i);
            GtAttrList aList = ob.getAttrList();
            for (int k = 0; k < aList.size(); k++) {
                GtAttr attr = aList.get(k);
                if (attr.getName().equals(OraConstants.RA_ORA_HOME_LIST)) {
                    GtValueList vlOraHomes = attr.getValueList();
                    Enumeration<GtValue> en = vlOraHomes.values();
                    while (en.hasMoreElements()) {
                        GtValue vl = en.nextElement();
                        GtAttrList al = vl.getAttrListValue();
                        // The path attribute must be present in every entry or a
                        // NullPointerException ends the scan; SIDs are optional and a home may be
                        // returned with none.
                        GtAttr path = al.findAttr(OraConstants.RA_ORA_HOME);
                        GtAttr sids = al.findAttr(OraConstants.RA_ORA_SIDS);
                        GtValue vPath = path.getValueList().getFirstValue();
                        OracleHome home = new OracleHome(vPath.getStringValue());
                        if (sids != null && sids.getValueList() != null) {
	                        GtValueList vlSIDs = sids.getValueList();
	                        Enumeration<GtValue> eSID = vlSIDs.elements();
	                        while (eSID.hasMoreElements()) {
	                            GtValue vSID = eSID.nextElement();
	                            home.addSID(new OraSID(vSID.getStringValue()));
	                        }
                        }
                        ret.add(home);
                    }
                    // An empty home list gives an empty array, whereas a zero count or no list at
                    // all gives null, so callers must handle both.
                    return ret.toArray(new OracleHome[0]);
                }
            }
        }
        return null;
    }
    
    /**
     * Adds to and returns the same message object; both values travel as string attributes, and
     * the password entry is then flagged through setEncrAttr on the given interaction.
     */
    public final static GtObject addCredentialsAttr(RemoteAgentWizardInteractionApi interaction, GtObject msg, String user, String pass) {
        GtAttr userAttr = new GtAttr(OraConstants.RA_ORA_CREDENTIALS_USER, new GtValue(user));
        GtAttr passAttr = new GtAttr(OraConstants.RA_ORA_CREDENTIALS_PASS, new GtValue(pass));
        // marks the password attribute for encryption
        GtAttr passMetaAttr = new GtAttr(OraConstants.RA_ORA_CREDENTIALS_PASS, 6);
        msg.addAttr(userAttr);
        msg.addAttr(passAttr);
        interaction.setEncrAttr(msg, new GtAttrList(passMetaAttr));
        return msg;
    } 
}
