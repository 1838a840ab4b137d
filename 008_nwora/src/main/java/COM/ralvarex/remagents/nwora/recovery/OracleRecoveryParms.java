/*
 * Holds the choices for an Oracle restore and recovery run: which objects to restore, where their
 * files go, point-in-time and channel settings, and whether to shut down or open the database
 * around recovery. Object selections are stored in vectors by type. initialize_datafile_loc and
 * initialize_redolog_loc rebuild the location maps from the OracleRecConfig passed in. getLocs
 * exports those maps as current/new path pairs, and saveNewLoc writes edited pairs back. The
 * location maps are empty until the initialize methods have run, so they must be called before
 * getLocs or saveNewLoc.
 */
package COM.ralvarex.remagents.nwora.recovery;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class OracleRecoveryParms {
    protected boolean          recoveryObject_DB     = false;
    protected Vector<String>   recoveryObject_tbs    = null;
    protected Vector<String>   recoveryObject_con    = null;
    protected int              selectedPDBNumber     = 0;
    protected Vector<String>   recoveryObject_df     = null;
    protected Vector<Integer>  recoveryObject_df_fileNum = null;
    /**
     * Both location maps are keyed by a file's current path, and each value holds that path
     * together with its target path.
     */
    protected Hashtable<String, Location> datafile_loc = null;
    protected Hashtable<String, Location> redolog_loc  = null;
    protected boolean          no_readonly_tbs       = false; 
    protected int              num_channels          = 0;
    protected boolean          complete_restore      = false;
    protected String           pnt_option            = "";
    protected Calendar         time_stamp_calendar   = null;
    protected long             time_stamp            = 0;
    protected long             system_changed_num    = 0;
    protected long             log_seq_num           = 0;
    /**
     * The channel count used by saveRMANOptions when the caller passes fewer than one channel.
     */
    protected static final int num_channels_default = 4;
    
    /**
     * Option codes passed to getLocs and saveNewLoc to choose between datafile_loc and
     * redolog_loc; any other value makes both methods do nothing.
     */
    protected static final int DATAFILE_LOC = 0;
    protected static final int REDOLOG_LOC  = 1;
    
    protected boolean          shutdownBeforeRecovery   = false;
    protected boolean          openAfterRecovery     = false;
    public boolean             isAllPiTControlEnabled = false;
    protected boolean          openResetlogAfterRecovery = false;
    protected boolean          keyTablespaceSelected = false;
    protected boolean          key_tablespace_selection_changed = true;
    protected boolean          offlineBeforeRestore  = false;
    protected boolean          OnlineAfterRecovery   = false;
    boolean  isLocChanged = false;
    private OracleRecConfig    oraConfig = null;
    
    /**
     * Pairs a file's current path with the path it will be restored to; when no new path is given,
     * the new path starts as a copy of the current one, so an unedited entry restores in place.
     */
    class Location {
      String currLoc;
      String newLoc;
      public Location(String cLoc, String nLoc)
      {
        currLoc = new String(cLoc);
        newLoc  = nLoc == null ? new String(cLoc) : new String(nLoc);
      }
    };
    
    /**
     * The object vectors start with capacity 10 and grow by 5, and the location maps start empty
     * until the initialize methods fill them.
     */
    public OracleRecoveryParms(OracleRecConfig config)
    {
        recoveryObject_tbs   = new Vector<String>(10, 5);
        recoveryObject_con   = new Vector<String>(10, 5);
        recoveryObject_df    = new Vector<String>(10, 5);
        recoveryObject_df_fileNum = new Vector<Integer>(10, 5);
    	datafile_loc         = new Hashtable<String, Location>();
    	redolog_loc          = new Hashtable<String, Location>();
        oraConfig            = config;
    }

    
    /**
     * Appends one object name to the list for its type. Choosing "database" only sets the flag and
     * keeps any listed objects, and the next non-database call clears the flag again. An
     * unrecognised type is ignored.
     */
    protected void setRecoveryObjects(String object_type, String object_name) {
        if (object_type.equals("database")) { 
            recoveryObject_DB = true;
        } else if (object_type.equals("tablespace")) { 
            recoveryObject_DB = false;
            if (recoveryObject_tbs == null)
                recoveryObject_tbs = new Vector<String>(10, 5);
            recoveryObject_tbs.add(object_name);
        }  else if (object_type.equals("container")) {
            recoveryObject_DB = false;
            if (recoveryObject_con == null)
                recoveryObject_con = new Vector<String>(10, 5);
            recoveryObject_con.add(object_name);
        } else if (object_type.equals("datafile")) {
            recoveryObject_DB = false;
            if (recoveryObject_df == null)
                recoveryObject_df = new Vector<String>(10, 5);
            recoveryObject_df.add(object_name);
        }
        
    }
    
    /**
     * The changed flag is raised only on a real change, so setting the same value twice does not
     * mark it again.
     */
    protected void setKeyTablespaceSelected(boolean keyTablespaceSelected)
    {
        if (this.keyTablespaceSelected != keyTablespaceSelected) {
            this.keyTablespaceSelected = keyTablespaceSelected;
            key_tablespace_selection_changed = true;
        }
    }
    
    protected boolean getKeyTablespaceSelected() 
    {
        return keyTablespaceSelected;
    }
    

    /**
     * Callers read getKeyTablespaceSelectionChanged and then clear it; the flag starts true so the
     * first check always reports a change.
     */
    protected void clearKeyTablespaceSelectionChanged() 
    {
        key_tablespace_selection_changed = false;
    }
    
    protected boolean getKeyTablespaceSelectionChanged() 
    {
        return key_tablespace_selection_changed;
    }
    
    
    /**
     * For example, with expectedSize 3 and three containers selected this returns true, while two
     * containers return false unless the whole database is chosen.
     */
    protected boolean isPiTEnabled(int expectedSize) {
        // PiT is enabled either if we request an entire database or 
        // if the container list has the expected size.

        if (recoveryObject_DB || 
                (null != recoveryObject_con && expectedSize == recoveryObject_con.size()))
        {
            return true;
        }
        return false;
        
        
    }
    
    /**
     * Unlike setRecoveryObjects, this replaces the whole list for the type with a copy, so later
     * changes to the caller's vector do not affect it. A null vector gives an empty list, and
     * setting one type leaves the other lists as they are.
     */
    protected void setRecoverObjectsSet(String object_type, Vector<String> obj) {
        if (object_type.equals("database")) { 
            // when the type of the recoverable object is a database, unset the dependent Vector
            if (recoveryObject_tbs != null)
                recoveryObject_tbs.removeAllElements();
            if (recoveryObject_con != null)
                recoveryObject_con.removeAllElements();
            if (recoveryObject_df != null)
                recoveryObject_df.removeAllElements();
            recoveryObject_DB = true;
        } else {
            recoveryObject_DB = false;
            if (object_type.equals("tablespace")) { 
                recoveryObject_tbs = obj == null ? new Vector<String>(10, 5) : (Vector<String>) obj.clone();
            }  else if (object_type.equals("container")) {
                recoveryObject_con = obj == null ? new Vector<String>(10, 5) : (Vector<String>) obj.clone();
            } else if (object_type.equals("datafile")) {
                recoveryObject_df = obj == null ? new Vector<String>(10, 5) : (Vector<String>) obj.clone();
            }
        }
    }
    
    /**
     * Returns the stored vector itself rather than a copy, so changes made through it change this
     * object. object_name is not used, and "database" or any unknown type gives null.
     */
    protected Vector<String> getRecoveryObjects(String object_type, String object_name) {
        if (object_type.equals("tablespace"))
            return recoveryObject_tbs;
        else if(object_type.equals("container"))
            return recoveryObject_con;
        else if (object_type.equals("datafile"))
            return recoveryObject_df;
        
        return null;
    }
    
    /**
     * Each row from oraConfig is read as current path at index 0 and target path at index 1.
     * Tempfiles are added first for a duplicated-database recovery. A whole-database selection
     * then adds every datafile and returns. Otherwise explicit datafiles are added, then
     * tablespace and container files that are not already keyed, so an explicit datafile entry
     * wins over the same file reached through its tablespace or container.
     */
    protected void initialize_datafile_loc() {
        
        Vector<String[]> tmpVec = null;
        // Rebuilt on every call, so only the currently selected objects are kept.
        datafile_loc         = new Hashtable<String, Location>();
        
        try {
            Enumeration<String[]> baseLocs = null;
            // Retrieve tempfile locations for recovering a duplicated database
            if (oraConfig.recType == OracleRecConfig.RecoveryType.DDb_REC) {
                baseLocs = oraConfig.getAllTempfileLocs().elements();
                while (baseLocs.hasMoreElements()) {
                  String locs[] = baseLocs.nextElement();
                  datafile_loc.put(locs[0], new Location(locs[0], locs[1]));
                }
            }
            if (recoveryObject_DB) {
                tmpVec = oraConfig.getAllDatafileLocs();
                if (null == tmpVec)
                {
                  // A null result stops here and leaves only the entries already added.
                  return;
                }
                baseLocs = tmpVec.elements();
                while (baseLocs.hasMoreElements()) {
                    String locs[] = baseLocs.nextElement();
                    datafile_loc.put(locs[0], new Location(locs[0], locs[1]));
                }
                return;
            }
            
            if (recoveryObject_df != null && recoveryObject_df.size() > 0) {
                tmpVec   = oraConfig.getDatafileLocs(recoveryObject_df);
                if (null == tmpVec)
                {
                  // Returning here also skips the tablespace and container steps.
                  return;
                }
                baseLocs = tmpVec.elements();
            } 
            
            if (baseLocs != null) {
                while (baseLocs.hasMoreElements()) {
                    String locs[] = baseLocs.nextElement();
                    datafile_loc.put(locs[0], new Location(locs[0], locs[1]));
                }
            }
            
            // Reset so that the datafile enumeration is not walked a second time when no
            // tablespaces are selected.
            baseLocs = null;
            if (recoveryObject_tbs != null && recoveryObject_tbs.size() > 0) {
                tmpVec   = oraConfig.getTbsLocs(recoveryObject_tbs);
                if (null == tmpVec)
                {
                  return;
                }
                baseLocs = tmpVec.elements();
            } 
            
            if (baseLocs != null) {
                while (baseLocs.hasMoreElements()) {
                    String locs[] = baseLocs.nextElement();
                    if (!datafile_loc.containsKey(locs[0]))
                        datafile_loc.put(locs[0], new Location(locs[0], locs[1]));
                }
            }
            baseLocs = null;
            if (recoveryObject_con != null && recoveryObject_con.size() > 0) {
                Vector<String[]> locs = oraConfig.getContainerLocs(recoveryObject_con);
                if (locs != null) {
                    baseLocs = locs.elements();
                }
            } 
            
            if (baseLocs != null) {
                while (baseLocs.hasMoreElements()) {
                    String locs[] = baseLocs.nextElement();
                    if (!datafile_loc.containsKey(locs[0])) {
                        datafile_loc.put(locs[0], new Location(locs[0], locs[1]));
                    }
                }
            }

        } catch (Exception e) {
            // datafile_loc has already been replaced at this point, so after a failure it holds
            // only the entries added before the error.
            throw new IllegalStateException("Failed to read datafile locations", e);
        }
    }
    
    /**
     * Rebuilds redolog_loc from every redo log location in oraConfig, using the same current/new
     * row layout as the datafile map; a null result leaves the map empty.
     */
    protected void initialize_redolog_loc() {
        
        Vector<String[]> tmpVec = null;
        redolog_loc         = new Hashtable<String, Location>();
        
        try {
            
            tmpVec   = oraConfig.getAllRedoLogLocs();
            if (null == tmpVec)
            {
              return;
            }
            Enumeration<String[]> baseLocs = tmpVec.elements();
             
            if (baseLocs != null) {
                while (baseLocs.hasMoreElements()) {
                    String locs[] = baseLocs.nextElement();
                    redolog_loc.put(locs[0], new Location(locs[0], locs[1]));
                }
            }

        } catch (Exception e) {
            throw new IllegalStateException("Failed to read redo log locations", e);
        }
    }
    

    /**
     * Hashtable enumeration order is not fixed, so the row order can differ from the order the
     * entries were added in. Each row is a new array, so editing it does not change the map; edits
     * must go back through saveNewLoc.
     */
    protected Vector<String[]> getLocs(int option) {
    
        Vector<String[]> locs = new Vector<String[]>(10, 5);
        Enumeration<Location>          elems = null;
        
        if (option == DATAFILE_LOC) {
            elems = datafile_loc.elements();
        } else if(option == REDOLOG_LOC) {
            elems = redolog_loc.elements();
        } else 
            return null;
                
        while (elems.hasMoreElements()) {
            Location elem = elems.nextElement();
            String dirs[]    = {elem.currLoc, elem.newLoc};
            locs.add(dirs);
        }

        return (Vector<String[]>) locs.clone();
    }
    
    /**
     * Looks up each row by its current path and overwrites that entry's target path. isLocChanged
     * is set when the row count differs from the map size or a path is not in the map, and it is
     * never cleared here. For example, with three map entries and two matching rows, both targets
     * are updated and the flag is set. Each row's second element must be non-null, because new
     * String throws on null.
     */
    protected void saveNewLoc(Vector<String[]> newLocs, int option) {
    if (newLocs == null)
       { return; }
        
    Hashtable<String, Location> elems = null;
    if (option == DATAFILE_LOC) {
        elems = datafile_loc;
    } else if(option == REDOLOG_LOC) {
        elems = redolog_loc;
    } else
       { return; }
    
    if (elems == null) { return;}
    
    int size = newLocs.size();
    
    if (size != elems.size())
        isLocChanged = true;
    for (int i = 0; i < size; i++) {
        Location loc  = elems.get(newLocs.elementAt(i)[0]);
        if (loc != null)
        loc.newLoc = new String(newLocs.elementAt(i)[1]);
        else 
            isLocChanged = true;
    }
    }
    
    
    
    protected void setShutdownDatabaseBeforeRecovery(boolean shutdownDatabaseBeforeRecovery) {
        shutdownBeforeRecovery = shutdownDatabaseBeforeRecovery;
    }
    
    protected boolean getShutdownDatabaseBeforeRecovery() {
        return shutdownBeforeRecovery;
    }
    
    protected void setOpenDatabaseAfterRecovery(boolean open) {
        openAfterRecovery = open;
    }
    
    protected boolean getOpenDatabaseAfterRecovery() {
        return openAfterRecovery;
    } 
    
    protected void setOpenResetlogsAfterRecovery(boolean open) {
        openResetlogAfterRecovery = open;
    }
    
    protected   boolean getOpenResetlogsAfterRecovery() {
        return openResetlogAfterRecovery;
    }

    /*
     *  Point in Time Control & Channel Control.
     *  When toCurrentTime is false, timeOption selects which of the
     *  timestamp, SCN or log sequence values is used for the recovery.
     *  A channel count below 1 falls back to num_channels_default.
     */
    protected void saveRMANOptions(boolean pitEnabled, boolean toCurrentTime, String timeOption, long timeStamp, long scn, long lseq, int channels,
            boolean openDatabaseAfterRecovery) {
        
        resetRMANOptions();
        isAllPiTControlEnabled = pitEnabled;
        openAfterRecovery = openDatabaseAfterRecovery;
        complete_restore = toCurrentTime;
        if (!toCurrentTime) {
            time_stamp = 0;
            system_changed_num = 0;
            log_seq_num = 0;
            pnt_option = new String(timeOption);
            if (pnt_option.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP)) {
                if (timeStamp > 0) {
                    time_stamp = timeStamp;
                }
            } else if (pnt_option.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_SCN)) {
                system_changed_num = scn;
            } else if (pnt_option.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_LSEQ)) {;
                log_seq_num = lseq;
            }
        }
        num_channels = channels;
        if (num_channels < 1) num_channels = num_channels_default;
    }
    
    /**
     * complete_restore defaults to true, meaning recovery to the current time, while num_channels
     * is left at 0 until saveRMANOptions applies a count.
     */
    protected void resetRMANOptions() {
        num_channels = 0;
        complete_restore = true;
        pnt_option  = "";
        time_stamp = 0;
        system_changed_num = 0;
        log_seq_num = 0;
        openAfterRecovery = false;
    }    
}
