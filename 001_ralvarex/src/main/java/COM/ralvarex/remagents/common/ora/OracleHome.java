/*
 * Holds one Oracle Home path, an optional TNS admin value, its SIDs in insertion order and the SID
 * currently marked active. SIDs are added singly or in bulk with duplicates kept, removed by name
 * and chosen as active by name. Removing a SID does not clear it as active.
 */
package COM.ralvarex.remagents.common.ora;

import COM.ralvarex.remagents.common.Utils;

import java.util.ArrayList;
import java.util.List;

public class OracleHome {

    private List sids = new ArrayList();
    private OraSID active = null;
    private String path;
    private String tnsAdmin;

    public OracleHome(String path) { 
        this.path = path;
    }

    public String getPath() { return path; }

    public void setTnsAdmin(String tnsAdmin) { 
        this.tnsAdmin = tnsAdmin;
    }

    public void addSIDs(OraSID[] sids)  {
        for (int i = 0; i < sids.length; i++) {
            this.sids.add(sids[i]);
        }
    }

    public void addSID(OraSID sid) {
        sids.add(sid);
    }

    /**
     * Removes only the first matching SID, ignoring case on Windows; a null or empty name does
     * nothing.
     */
    public void removeSID(String sidName, boolean windowsOs) {
        if (Utils.isNullEmptyString(sidName))
            return;

        for (int i = 0; i < sids.size(); i++) {
            OraSID oraSID = (OraSID)sids.get(i);
            if (windowsOs && sidName.equalsIgnoreCase(oraSID.getName())  || 
                !windowsOs && sidName.equals(oraSID.getName())) {
                sids.remove(i);
                return;
            }
        }
    }

    /**
     * Matches case exactly; null clears the active SID, while a name with no match leaves the
     * previous active SID in place.
     */
    public void setActive(String sid) {
        if (sid == null) {
            active =null;
            return;
        }
        for (int i = 0; i < sids.size(); i++) {
            OraSID oraSID = (OraSID)sids.get(i);
            if (oraSID.getName().equals(sid)) {
                active = oraSID;
                return;
            }
        }
    }
    
    /**
     * Uses Utils.compare on Windows and Utils.compareCase otherwise, stopping at the first SID
     * accepted; no match leaves the active SID unchanged.
     */
    public void setActive_OsType(String sid, boolean windowsOs) {
        if (sid == null) {
            active =null;
            return;
        }
        for (int i = 0; i < sids.size(); i++) {
            OraSID oraSID = (OraSID)sids.get(i);
            if (windowsOs) {
                if (Utils.compare(oraSID.getName(), sid)) {
                    active = oraSID;
                    return;
                }
            } else {
                 if (Utils.compareCase(oraSID.getName(), sid)) {
                    active = oraSID;
                    return;
                }
            }
        }
    }

    public OraSID getActive() {  return active;  }

    /**
     * Returns a new array on each call, so changing it does not alter the stored list.
     */
    public OraSID[] getSIDs() {
        return (OraSID[])sids.toArray(new OraSID[0]);
    }


    public String getTnsAdmin() { return tnsAdmin; }
}
