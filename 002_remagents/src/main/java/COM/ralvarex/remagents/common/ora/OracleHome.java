/*
 * Holds one Oracle home: its path, the OraSID entries added to it in order, an optional TNS admin
 * string, and one SID marked active. The active SID is chosen by name from the list, and the
 * windowsOs flag decides how names are compared. removeSID deletes from the list without touching
 * the active SID, so the active SID may be one that is no longer listed.
 */
package COM.ralvarex.remagents.common.ora;

import COM.ralvarex.remagents.common.Utils;

import java.util.ArrayList;
import java.util.List;

//
// represents an Oracle Home and all the SIDs defined in it
//
public class OracleHome
{
    private String path;
    /**
     * Kept in insertion order; adding never checks for duplicates.
     */
    private List   sids;
    /**
     * Set only from entries in sids, or to null; removeSID does not clear it.
     */
    private OraSID active;
    private String tnsAdmin;

    /**
     * The TNS admin value starts as null until setTnsAdmin is called.
     */
    public OracleHome(String path) {
        sids = new ArrayList();
        active = null;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setTnsAdmin(String tnsAdmin) {
        this.tnsAdmin = tnsAdmin;
    }

    public void addSIDs(OraSID sids[]) {
        for(int i=0; i<sids.length; i++)
            this.sids.add(sids[i]);
    }

     public void addSID(OraSID sid) {
        sids.add(sid);
    }

    /**
     * Removes only the first match, so a duplicated name needs one call per copy; windowsOs
     * selects equalsIgnoreCase, e.g. "ORCL" removes "orcl" on Windows but not elsewhere.
     */
    public void removeSID(String sidName, boolean windowsOs) {
        if( Utils.isNullEmptyString(sidName)) return;
        for(int i=0; i < sids.size(); i++)
        {
            OraSID oraSID = (OraSID)sids.get(i);
            if( (windowsOs && sidName.equalsIgnoreCase(oraSID.getName())) ||
                 (!windowsOs && sidName.equals(oraSID.getName()) ))
                   {
                        sids.remove(i);
                        return;
                   }
        }
    }

         /**
          * A null sid clears the active entry; a name with no match leaves the previous choice
          * unchanged. windowsOs selects Utils.compare, otherwise Utils.compareCase.
          */
         public void setActive_OsType(String sid, boolean windowsOs) {
        if(sid == null) {
            active = null;
            return;
        }

                int i = 0;
        for(; i < sids.size(); i++) {
            OraSID oraSID = (OraSID)sids.get(i);
                        if(windowsOs)
                        {
                                if (Utils.compare( oraSID.getName(), sid) )
                                {
                                        active = oraSID;
                                        return;
                                }
                        }
                        else
                        {
                        if (Utils.compareCase( oraSID.getName(), sid) )
                                {
                                        active = oraSID;
                                        return;
                                }
                        }
        }
    }

    /**
     * Always matches with exact, case-sensitive equals; the first matching entry wins, and no
     * match keeps the current choice.
     */
    public void setActive(String sid) {
        if(sid == null) {
            active = null;
            return;
        }
        for(int i = 0; i < sids.size(); i++) {
            OraSID oraSID = (OraSID)sids.get(i);
            if (oraSID.getName().equals( sid) ) {
                active = oraSID;
                return;
            }
        }
    }

    public OraSID getActive()
    {
        return active;
    }

    public OraSID[] getSIDs()
    {
        // toArray returns a new array, so changes to it do not alter the stored list.
        return (OraSID[])sids.toArray(new OraSID[0]);
    }

    public String getTnsAdmin()
    {
        return tnsAdmin;
    }
}
