/*
 * Holds the settings for one DB2 recovery: the recovery type with a one-step undo, restore and
 * roll-forward options, and descriptions of the target and the source system. SystemInfo and
 * SourceInfo are inner classes, so each instance is tied to the DB2RecConfig that builds it in its
 * constructor. The source extends the target's fields with backup times and extra tablespace
 * lists. getRecoverList reads the target's instance, database and tablespaces plus the current
 * type and joins them into one colon-separated summary.
 */
package COM.ralvarex.remagents.db2ra.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.remagents.common.FreeFormatTable;

import java.util.Enumeration;
import java.util.HashMap;

public class DB2RecConfig
{
  protected DB2RecPageUtil util = null;
  
  public enum DB2RecoverType
  {
    FULL_RESTORE,PARTIAL_RESTORE,HISTORY_ONLY_RESTORE,LOGS_ONLY_RESTORE
  }
	
  public enum DB2RollFwdOpt
  {
    END_OF_LOGS,END_OF_BACKUP,POINT_IN_TIME
  }
  
  private DB2RecoverType recoverType = DB2RecoverType.FULL_RESTORE;
  private DB2RecoverType previousRecoverType = DB2RecoverType.FULL_RESTORE;
  
  protected int restoreSessions = 1;
  protected boolean onlineRestore = false;
  protected boolean quiesceDuringRestore = false;
  protected boolean changeTablespaceStorageContainers = false;
  protected String logExtractPath = null;
  protected boolean usingLogExtractPathToRollfwd = false;
  protected String restoreLogTarget = null;
  protected boolean isNSMCfg = false;
  protected boolean restoreOnly = false;
  protected DB2RollFwdOpt rollFwdOpt = DB2RollFwdOpt.END_OF_LOGS;
  protected boolean leaveInRollFwdPendingState = false;
  protected long rollFwdTime = -1l;
  
  protected FreeFormatTable advOptTable = null;
  protected HashMap<String, String> parametersAdded;
  protected StringBuilder restoreActionsReview;
  protected StringBuilder restoreOptionsReview;

  /**
   * Describes one DB2 system: host, install path, instance, database, credentials and a list of
   * tablespace records.
   */
  protected class SystemInfo
  {
    private String hostname = null;
    private String installPath = null;
    private String instance = null;
    private String databaseName = null;
    private String databasePath = null;
    private String username = null;
    private String password = null;
    private boolean isNewDb = false;
    private GtValueList tablespaces = null;
    
    public SystemInfo()
    {
      tablespaces = new GtValueList();
      // Assigns the enclosing config's util field, so building target and then source creates two
      // helpers and the source's one remains.
      util = new DB2RecPageUtil();
    }
    
    public String getHostname() {
      return hostname;
    }
    public void setHostname(String newHostname) {
      this.hostname = newHostname;
    }
    public String getInstallPath() {
      return installPath;
    }
    public void setInstallPath(String path) {
      this.installPath = path;
    }
    public String getInstanceName() {
      return instance;
    }
    public void setInstanceName(String newInstance) {
      this.instance = newInstance;
    }
    public String getDatabaseName() {
      return databaseName;
    }
    public void setDatabaseName(String newDbName) {
      this.databaseName = newDbName;
    }
    public String getDatabasePath() {
      return databasePath;
    }
    public void setDatabasePath(String newDbPath) {
      this.databasePath = newDbPath;
    }
    public String getUsername() {
      return username;
    }
    public void setUsername(String newUsername) {
      this.username = newUsername;
    }
    public String getPassword() {
      return password;
    }
    public void setPassword(String newPassword) {
      this.password = newPassword;
    }
    public boolean isNewDb()
    {
      return isNewDb;
    }
    public void setNewDb(boolean newDb)
    {
      isNewDb = newDb;
    }
    public void clearTablespaces() {
      this.tablespaces.clear();
    }
    /**
     * Each tablespace is stored as a GtValue wrapping an attribute list keyed ts_name, ts_id,
     * ts_type and container_path; getRecoverList later reads ts_name from these entries.
     */
    public void addTablespace(String newName, String newId, String newType, String newContainerPath) {
      GtAttrList aTablespace = new GtAttrList();
      
      aTablespace.addAttr(new GtAttr("ts_name", new GtValue(newName)));
      aTablespace.addAttr(new GtAttr("ts_id", new GtValue(newId)));
      aTablespace.addAttr(new GtAttr("ts_type", new GtValue(newType)));
      aTablespace.addAttr(new GtAttr("container_path", new GtValue(newContainerPath)));
      
      GtValue newTablespaceVal = new GtValue(aTablespace);
      tablespaces.add(newTablespaceVal);
    }
    /**
     * Replaces the list reference itself, so clearTablespaces and addTablespace then act on the
     * list passed in; passing null makes both throw NullPointerException.
     */
    public void setTablespaces(GtValueList newTablespaces) {
      this.tablespaces = newTablespaces;
    }
    public GtValueList getTablespaces() {
      return tablespaces;
    }
  }

  /**
   * Adds backup timing and incremental state to a system description; times starts out reset, and
   * the edit and altered tablespace lists stay null until set.
   */
  class SourceInfo extends SystemInfo
  {
    private DB2RecTimes times;
    private boolean incrementalBackup;
    private GtValueList editTablespaces = null;
    private GtValueList alteredTablespaces = null;
    
    public SourceInfo()
    {
      super();
      times = new DB2RecTimes();
      incrementalBackup = false;
    }
    
    public void setTimes(DB2RecTimes newTimes) {
      this.times = newTimes;
    }
    public DB2RecTimes getTimes() {
      return times;
    }
    public void setIncremental(boolean isIncremental) {
      this.incrementalBackup = isIncremental;
    }
    public boolean isIncremental(boolean isIncremental) {
      return incrementalBackup;
    }
    public void setEditTablespaces(GtValueList newEditTablespaces) {
      this.editTablespaces = newEditTablespaces;
    }
    public GtValueList getAlteredTablespaces() {
      return alteredTablespaces;
    }
    public void setAlteredTablespaces(GtValueList newAlteredTablespaces) {
      this.alteredTablespaces = newAlteredTablespaces;
    }
    public GtValueList getEditTablespaces() {
      return editTablespaces;
    }
  }
  
  private SystemInfo target = null;
  private SourceInfo source = null;
  
  public DB2RecConfig()
  {
    target = new SystemInfo();
    source = new SourceInfo();
  }
  
  public DB2RecoverType getRecoverType()
  {
    return recoverType;
  }
  
  /**
   * previousRecoverType always ends up holding the value recoverType had before this call. For
   * example, from FULL_RESTORE, setting PARTIAL_RESTORE leaves previous at FULL_RESTORE. Setting
   * HISTORY_ONLY_RESTORE next moves previous to PARTIAL_RESTORE.
   */
  public void setRecoverType(DB2RecoverType newRecoverType)
  {
    if(previousRecoverType != recoverType)
    {
      previousRecoverType = recoverType;
    }
    this.recoverType = newRecoverType;
  }
  
  /**
   * Swaps the current and previous types, so a second call restores the type the first call
   * replaced.
   */
  public void setPreviousRecoverType()
  {
    DB2RecoverType temp = previousRecoverType;
    previousRecoverType = recoverType;
    this.recoverType = temp;
  }
  
  public SystemInfo getTarget()
  {
    return target;
  }
  
  public SourceInfo getSource()
  {
    return source;
  }

  /**
   * Builds "instance:database:kind", where kind is Full, History Only or Logs Only. For
   * PARTIAL_RESTORE it is the target's tablespace names instead, e.g. "inst1:SAMPLE:TS1,TS2".
   */
  protected String getRecoverList()
  {
    // The target instance name must be set first, because StringBuilder(String) throws
    // NullPointerException on null.
    StringBuilder recoverList = new StringBuilder(target.getInstanceName());
    recoverList.append(':');
    recoverList.append(target.getDatabaseName());
    recoverList.append(':');
    switch(recoverType)
    {
      case FULL_RESTORE:
        recoverList.append("Full");
        break;
      case HISTORY_ONLY_RESTORE:
        recoverList.append("History Only");
        break;
      case LOGS_ONLY_RESTORE:
        recoverList.append("Logs Only");
        break;
      // Only PARTIAL_RESTORE reaches this branch. An empty tablespace list leaves the result
      // ending in the second colon.
      default:
      {
        // List all tablespaces
        GtValueList tablespaces = target.getTablespaces();
        Enumeration<GtValue> enu = tablespaces.elements();
        while(enu.hasMoreElements())
        {
      	  GtValue val = enu.nextElement();
          // Assumes every entry carries a ts_name attribute, as addTablespace builds it.
          String tsName = val.getAttrListValue().getSingleValueForAttr("ts_name").getStringValue();
          recoverList.append(tsName);
          // Checking for more elements after appending puts commas only between names, never after
          // the last one.
          if(enu.hasMoreElements())
          {
            recoverList.append(",");
          }
        }
        break;
      }
    }
    
    return recoverList.toString();
  }
}
