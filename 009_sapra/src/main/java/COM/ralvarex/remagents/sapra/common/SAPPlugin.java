package COM.ralvarex.remagents.sapra.common;

import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.remagents.common.CommonPluginConstants;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.common.ora.OraUtils;
import COM.ralvarex.remagents.common.ora.OracleHome;
import COM.ralvarex.util.I18N;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Vector;

/**
 * Base for the SAP with Oracle wizard plugins. It routes wizard events to pages looked up by name,
 * tracks the furthest page reached, and stores changed credentials in the lockbox.
 */
public abstract class SAPPlugin
{
  protected RemoteAgentWizardInteractionApi baseInteraction  = null;
  /**
   * Defaults to create mode and the backup wizard. In edit mode (false) Next also calls
   * checkApplyPwd.
   */
  protected boolean isCreate               		= true;
  protected boolean isRecoverWizard       		= false;
  protected boolean isPowersnap                 = false;
  protected GwtDialog dialog = null;
  /**
   * While true, gtActionPerformed ignores every event except the two skip-warning check boxes.
   */
  protected boolean dialogShowing = false;
  protected boolean disabledPopUpBREXECWarning = false;
  protected boolean pluginActionInProgress = false;
  /**
   * Page objects keyed by page name. pagesHyperNames maps sidebar link data to a page name;
   * pageTypes and pageTitles map a page index to its name and title.
   */
  protected HashMap pages = new HashMap();
  protected HashMap pagesHyperNames = new HashMap();
  protected HashMap pageTypes = new HashMap();
  protected HashMap pageTitles = new HashMap();
  /**
   * Indexed by page position; an entry of -2 marks a skipped page. Only that marker is read, and
   * pages are found by position.
   */
  protected int[] currentPageMap;
  /**
   * -1 means no page reached yet. framework_common_idx_high means all pages are completed.
   */
  protected int furthestPageIndex = -1;
  /**
   * Exclusive upper bound for page resets and the "all pages completed" value of
   * furthestPageIndex.
   */
  protected int framework_common_idx_high = -1;
  protected OraUtils dbUtils              		= null;
  protected SAPConfig config = null;
  protected FsUtils fsUtils = null;
  /**
   * Entries are overwritten with "DONE" once their password has been stored.
   */
  protected Vector<String> otherServices = new Vector();
  protected boolean applyPwdToOtherServices = false;
  protected boolean choiceMadeToOtherServices = false;
  
  //=============================================================================
  /**
   * Initializes the base plugin: detects whether the client is a PowerSnap client
   * and creates the Oracle and file system helpers and the config.
   */
  //=============================================================================
  protected void initializeBasePlugin(RemoteAgentWizardInteractionApi interaction)
  {
    try
    {
      if ( interaction != null )
      {
          // Called by reflection. If the interaction has no isPowersnapClient method, the
          // exception is printed and isPowersnap stays false.
          Class cls = interaction.getClass();
          Method m = cls.getMethod("isPowersnapClient");          
          isPowersnap = (Boolean) m.invoke(interaction);
      }
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
    
    // The helpers and the config are built even when interaction is null. The config gets this
    // plugin, so it is built last.
    baseInteraction = interaction;
    dbUtils         = new OraUtils( baseInteraction );
    fsUtils         = new FsUtils( baseInteraction );
    config          = new SAPConfig(this, baseInteraction);

  }
  
  //=============================================================================
  /**
   * @param currentPageIndex
   * 
   * disable all hyper links after this
   */
  //=============================================================================
  public void disableHyperLinks( int currentPageIndex )
  {
    baseInteraction.clearSidebarHyperLinks();
    furthestPageIndex = currentPageIndex;
  }
  
  //=============================================================================
  /**
   * @return the furthest page
   */
  //=============================================================================
  public int getFurthestPageIndex(  )
  {
    return furthestPageIndex;
  }

  //=============================================================================
  /**
   * 
   * @param saved
   * 
   * set the page saved flag for all the pages in current pageMap
   */
  //=============================================================================
  public void setSavedForCurrentPagesMap( boolean saved)
  {
    SAPOPage page = null;
    int pageIdx = -1;
    // The loop value is only checked for the -2 marker. pageIdx counts positions so the name
    // lookup uses the index, not the value.
    for ( int i : currentPageMap )
    {
      pageIdx++;
      // -2 marks a skipped page
      if ( i != -2 )
      {
        page = (SAPOPage) pages.get( getPageName(pageIdx) );
        if ( page != null )
          page.setSaved( saved );
      }
    }
  }
  
  //=============================================================================
  /**
   * @param pageIndex
   * 
   * Reset all the following pages in the pageMap
   */
  //=============================================================================
  public void resetFollowingPages( int  pageIndex )
  {
    SAPOPage page = null;
    int startIdx = pageIndex + 1;
    
    // Sets furthestPageIndex to pageIndex before the following pages are reset.
    disableHyperLinks(pageIndex);
    
    // currentPageMap must hold at least framework_common_idx_high entries. With a bound of -1
    // nothing is reset.
    for ( int i = startIdx; i < framework_common_idx_high; i++ )
    {
      if ( currentPageMap[i] != -2 )
      {
        page = (SAPOPage) pages.get( getPageName(i) );
        if ( page != null )
          page.resetPage();
      }
    }
  }
  
  //=============================================================================
  /**
   * @param pageIndex
   * 
   * reset the page
   */
  //=============================================================================
  public void resetPage( int pageIndex )
  {
    SAPOPage page = null;
    if ( pageIndex > -1 && pageIndex < framework_common_idx_high)
    {
      page = (SAPOPage) pages.get( getPageName(pageIndex) );
      if ( page != null )
        page.resetPage();
    }
  }
  
  //=============================================================================
  /**
   * @param pgIndex
   * @return
   * 
   * get the title of pageIndex from sparse arry pageTitles
   */
  //=============================================================================
  public String getPageTitle(  int pgIndex )
  {
    String name = null;
    
    try
    {
      // The int key is autoboxed to Integer. A missing index gives null, and a non-String value is
      // swallowed, giving null.
      name = (String) pageTitles.get( pgIndex );
    }
    catch(Exception e){}
    
    return name;
  }
  
  //=============================================================================
  /**
   * @param pgIndex
   * @return
   * 
   * get the page Name from sparse arry pageTypes
   */
  //=============================================================================
  protected String getPageName(  int pgIndex )
  {
    String name = null;
    
    try
    {
      // Same lookup as getPageTitle. Returns null for an unknown index, so callers get no page.
      name = (String) pageTypes.get( pgIndex );
    }
    catch(Exception e){}
    
    return name;
  }
  
  //=============================================================================
  /**
   * If the number of Oracle homes in config are null or zero
   * this will do the Oracle home discovery and will set them in the config
   */
  //=============================================================================
  public void updateOraHomes() throws Exception
  {
    OracleHome[] oraHomes = null;
     
    try
    {
      // Discovery runs if either the configured or the discovered list is null or empty. A null
      // discovery result leaves the config unchanged.
      if ( config.getOraHomes() == null || config.getOraHomes().length == 0  ||
          config.getOraHomesDiscovered() == null || config.getOraHomesDiscovered().length == 0 )
      {
        oraHomes = dbUtils.oraHomeDiscovery();
        if (oraHomes != null)
          config.setOraHomes(oraHomes);
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
      // The stack trace is printed and the original exception is rethrown.
      throw e; //re throwing
    }
    
  }

  //=============================================================================
  /**
   * @return is create or edit mode
   */
  //=============================================================================
  public boolean isCreate()
  {
      return isCreate;
  }
  
  //=============================================================================
  /**
   * @return SAPConfig object. This config is the base for all pages. All pages should get their
   * data from here only
   */
  //=============================================================================
  public SAPConfig getConfig()
  {
      return config;
  }

  //=============================================================================
  /**
   * @return RemoteAgenWizardInteractionApi object
   */
  //=============================================================================
  public RemoteAgentWizardInteractionApi getInteraction()
  {
      return baseInteraction;
  }

  //=============================================================================
  /**
   * @return FsUtils object
   */
  //=============================================================================
  public FsUtils getFsUtils()
  {
      return fsUtils;
  }
  
  //=============================================================================
  /**
   * @param e
   * 
   * Receives gt action event and delegates to corresponding page
   * Performs common foundation action like disable wizard clear side hyper link etc.
   * executes validation framework and does the wizard navigation
   */
  //=============================================================================
  public void gtActionPerformed( GtActionEvent e )
  {
      int index;
      String nextPage         = null;
      String previousPage     = null;
      String followingName    = null; //NOTE:we assume all hyperlinks will take us to ValuePage only
      String pageName         = baseInteraction.getWizard().getPageName
                                ( baseInteraction.getWizard().getCurrentPage() );
      if ( pageName == null )
          return;

      SAPOPage pg      = (SAPOPage) pages.get( pageName );
      boolean proceed         = true;
  	  SAPOPage nextActivePg= null;
      
      // The check-box events are handled before the dialogShowing test, so they still work while a
      // dialog is on screen. The password flag is toggled; the brexec flag is read from the event
      // data, which must be a Boolean.
      if( e.getCommand().equals( "selectionChanged" ) &&
          e.getName().equals( "sap_wiz.pwd_skip_warn_msg" ) )
      {
        // save flag to skip password change warning pop-up dialog
        config.disabledPopUpApplyPwdWarning = !config.disabledPopUpApplyPwdWarning;
        return;
      }
      if ( e.getCommand().equals( "selectionChanged" ) &&
          e.getName().equals( "sap_wiz.brexec_skip_warn_msg" ) )
      {
        // save flag to skip the brexec warning pop-up dialog
        disabledPopUpBREXECWarning = ((Boolean) e.getData()).booleanValue();
        return;
      }

      //=============================================================================
      //Wizard dialog is already onscreen so this is just to make sure we avoid the double click issue
      //=============================================================================
      if ( dialogShowing )
        return;

    
      System.out.println("current page = " + pageName + " command=" + e.getCommand() + " source=" + e.getName() );
      // A failed lockbox check blocks Next and sidebar jumps. Back and other events still pass.
      if ( (e.getCommand().equals( GwtWizard.NEXT_BUTTON ) ||
            ( e.getCommand().equals( "click" ) && e.getName().equals( "Sidebar" ) ) ) &&
           config.lockBoxCheckFailed )
      {
        //restore the next to next button
        baseInteraction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        baseInteraction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        baseInteraction.clearSidebarHyperLinks();
        e.cancelEvent();
        GwtDialog.exceptionDialog(baseInteraction.getServiceProvider(), new Exception( SAPWizMsgs.LOCKBOX_AUTH_FAILED_STOP_CONFIG ));
        return;
      }

      if ( e.getCommand().equals( GwtWizard.NEXT_BUTTON ) )
      {
        // let the extending class show the brexec warning for the next page
        index    = baseInteraction.getWizard().getNextActivePage();
        nextPage = baseInteraction.getWizard().getPageName( index );
        if ( !Utils.isNullEmptyString(nextPage) )
        {
          nextActivePg = (SAPOPage) pages.get( nextPage );
          showBrexecInuseWarningDialog(e, nextActivePg);
        }
        if ( !isCreate() )
          checkApplyPwd(e);
        if ( pg != null )
        {
          // Marks a page handler as running. Events that arrive meanwhile are not passed on to the
          // page's gtActionPerformed.
          pluginActionInProgress = true;
          proceed = pg.gtNextPerformed( e );
          pluginActionInProgress = false;
        
          // Only a successful Next from the furthest page moves the mark. It moves to the target
          // page, or to framework_common_idx_high when there is no next page.
          if ( pg.isFurthest() && proceed )
            if ( nextActivePg != null )
              furthestPageIndex = nextActivePg.pageIndex;
            else
              furthestPageIndex = framework_common_idx_high; //all pages completed
          
          if ( pg.isFurthest() && nextActivePg != null && proceed )
            furthestPageIndex = nextActivePg.pageIndex;
        }
      }
      else if ( e.getCommand().equals( GwtWizard.BACK_BUTTON ) )
      {
        index          = baseInteraction.getWizard().getPreviousPage();
        previousPage   = baseInteraction.getWizard().getPageName( index );
        if ( previousPage != null )
        {
          nextActivePg = (SAPOPage) pages.get( previousPage );
          showBrexecInuseWarningDialog(e, nextActivePg);
        }        
        if ( pg != null )
        {
          pluginActionInProgress = true;
          proceed = pg.gtBackPerformed( e );
          pluginActionInProgress = false; 
        }
      }
      else if ( e.getCommand().equals( "click" ) && e.getName().equals( "Sidebar" ) )
      {
        // map the clicked hyper link to the name of the page it leads to
        followingName    = (String) pagesHyperNames.get( e.getData() );
        if ( !Utils.isNullEmptyString(followingName) )
        {
          nextActivePg = (SAPOPage) pages.get( followingName );
          showBrexecInuseWarningDialog(e, nextActivePg);
        }
        if ( pg != null )
        {
          pluginActionInProgress = true;
          proceed = pg.gtHyperLinkPerformed( e );
          pluginActionInProgress = false;
        }
      }
      else
      {
        if ( pg != null && !pluginActionInProgress )
          pg.gtActionPerformed( e );
        if (e.getCommand().equals( "treeExpanded" ) && e.getName().equals( "sap_wiz.tablespace_browser" ) )
        {
          // Tree expansions are forwarded to the page that owns the tree even when another page is
          // current. The recover and backup wizards name that page differently.
          String treePageName = null; // name of page that has tree
          
          if (isRecoverWizard)
          {
            treePageName = "page_data_objects";
          }
          else
          {
            treePageName = "page_database_objects";
          }
          
          SAPOPage treePg  = (SAPOPage)pages.get( treePageName );
          
          if (pg != treePg)
          {
            treePg.gtActionPerformed(e);
          }
        }
      }
      
      // all things are done as required by the pages extending this class
      // now do a update of next page to restore state
      if ( proceed && nextActivePg != null )
      {
        pluginActionInProgress = true;
        nextActivePg.updatePage(e);
        pluginActionInProgress = false;
      }
      
      if ( !proceed )
      {
        e.cancelEvent();
      }
      
      // The review page is built only for an uncancelled jump. If the jump was cancelled, the Next
      // button name is restored instead.
      if ( e.getCommand().equals( "click" ) && e.getName().equals( "Sidebar" )
           && e.getData().equals(NetWorkerConstants.GTA_NWWIZ_PAGE_REVIEW_SIDEBAR) )
      {
        if (!e.isCanceled())
          processReviewPage();
        else
          baseInteraction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
      }
   
  }
  
  //=============================================================================
  /**
   * Wizard action that stores the changed credentials in the lockbox and
   * updates the lockbox access list
   */
  //=============================================================================
  public class StoreLockboxAction extends RemoteAgentWizardInteractionApi.WizardAction
  {
  
    public String getName()
    {
      return CommonPluginConstants.DATABASE_APP_LOCKBOX_ACTION_NAME;
    }
  
    public String getActionTitle()
    {
      return CommonPluginConstants.DATABASE_APP_LOCKBOX_ACTION_TITLE;
    }
  
    public int getPriority()
    {
      return SAPWizConsts.LOCKBOX_ACTION_PRIORITY;
    }
  
    public String getReviewContents()
    {
      return "";
    }
  
    
    /**
     * Stores the OS credentials first, then the database credentials, then updates the access
     * list. A name or password that is null or empty skips that store without a message. Returns
     * null if storing a password for another service fails.
     */
    public String invokeAction() throws Exception
    {
      String name = null;
      String pass =  null;
    
      String OSUser = config.getOSUser();
      String oracleUser = config.getCurrentOraSID().getUserName();
      String service = "";
      String serviceType = "";
      String lockBoxMsg = "";
      String retLockBoxMsg = null;
      
      if (config.isOsCredChanged())
      {
        //CreateOS Lockbox entry
        name = config.getOSUserLockboxName();
        pass = config.getOSPassword();
        if (!Utils.isNullEmptyString(name) && !Utils.isNullEmptyString(pass) )
        {
          Utils.lockboxHostStoreSecret(baseInteraction, name, pass);
          lockBoxMsg = lockBoxMsg + "<br>" +
            "The OS password change is applied to the following client resources: " ;
          // service is still "" here, so the OS entry is queried with an empty service.
          retLockBoxMsg =  Utils.getLockBoxInfo(baseInteraction, "SAP", 
            "nsrsapsv.cfg", "SBCFG", service, OSUser, serviceType, "OS_USR", true);
          if (retLockBoxMsg != null )
            lockBoxMsg = lockBoxMsg + retLockBoxMsg;
          
        } 
      }
      
      if (config.isDBCredChanged())
      {
        //  If we're doing a full DB backup or restore of a single
        // database, we'll want to add/update an ORACLE_SID entry
        // for $ORACLE_SID.
        if (isRecoverWizard || config.getBackupObjects().isFullDBBackup()) 
        {
          name = config.getOracleSIDUserLockboxName();
          service    = config.getCurrentOraSID().getName();
          serviceType = "ORACLE_SID";
        }
        else
        {
          name = config.getOracleNetServiceUserLockboxName();
          service    = config.getCurrentOraNetService();
          serviceType = "ORACLE_SERVICE";
        }
        
        pass = config.getCurrentOraSID().getPassword();
        if (!Utils.isNullEmptyString(name) && !Utils.isNullEmptyString(pass) )
        {
          Utils.lockboxHostStoreSecret(baseInteraction, name, pass);
          lockBoxMsg = lockBoxMsg + "<br>" +
            "The database password change is applied to the following client resources: " ;
          retLockBoxMsg = Utils.getLockBoxInfo(baseInteraction, "SAP", 
              "nsrsapsv.cfg", "SBCFG", service, oracleUser, serviceType, "ORACLE_USR", true);
          if ( retLockBoxMsg != null )
            lockBoxMsg = lockBoxMsg + retLockBoxMsg;
          
          if (applyPwdToOtherServices)
          {
            // apply to the other ORACLE_SIDs
            if (null == (retLockBoxMsg = applyPwdToOtherServices( oracleUser, 
              "ORACLE_SID", "ORACLE_USR", pass)))
            {
              return null;
            }
            else
            {
              lockBoxMsg = lockBoxMsg + retLockBoxMsg;
            }
            // apply to the other services
            if (null == (retLockBoxMsg = applyPwdToOtherServices( oracleUser, 
              "ORACLE_SERVICE", "ORACLE_USR", pass)))
            {
              return null;
            }
            else
            {
              lockBoxMsg = lockBoxMsg + retLockBoxMsg;
            }
          }
        }
      }
      
      // Set up the lockbox access mgr entry.
      String userPrefix = null;
  
      // Any OS type other than "Unix" gets the "system@" prefix.
      if (fsUtils.getOSType().equalsIgnoreCase("Unix"))
        userPrefix = "root@";
      else
        userPrefix = "system@";
      
      // For a virtual client the remote clients have to be in the lockbox
      // access list as well
      LinkedHashSet<String> list = null;
  
      // The LinkedHashSet drops duplicate users and keeps insertion order: remote clients first,
      // then the agent host, then the OS user's remote clients.
      if (baseInteraction.isVirtual())
      {
        list = Utils.getACLRemoteClients(userPrefix, baseInteraction);
      }
      if (list == null )
        list = new LinkedHashSet<String>();
      
      // Add the remote agent host
       list.add(userPrefix+ baseInteraction.getRemoteAgentHost());
      
      // Add the OSUser
        name = config.getOSUser();
      if ( baseInteraction.isVirtual() && !Utils.isNullEmptyString(name) )
      {
        userPrefix = name + "@";
        LinkedHashSet<String> list2 = null;
        
        list2 = Utils.getACLRemoteClients(userPrefix, baseInteraction);
        if (list2 != null )
        {
          Iterator entries = list2.iterator();
          while (entries.hasNext()) 
          {
              list.add((String) entries.next());
          }
        }
        
      }
      
      try
      {
  			Utils.lockboxHostAddUsers(baseInteraction, list);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        String ErrStr = "Unable to update the NetWorker server lockbox access list.";
        GwtDialog.exceptionDialog(baseInteraction.getServiceProvider(), 
          ErrStr);
        // The error dialog is shown, and the exception is still rethrown to the caller.
        throw e;
      }

      // On Windows also add the OS user on the remote agent host
        if (fsUtils.getOSType().equalsIgnoreCase("Windows"))
        {
        String ACLUser = null;
        name = config.getOSUser();
        if (!Utils.isNullEmptyString(name))
        {
          ACLUser = name + "@" + baseInteraction.getRemoteAgentHost();
          Utils.lockboxHostAddUser(baseInteraction, ACLUser);
        }
        }
      
      String result = I18N.JI18N(107599, "Successfully updated the lockbox. Hostname:") + " \"" + 
      		baseInteraction.getRemoteAgentHost() + "\". ";
        
      
      result = result + lockBoxMsg;
      
      return result;

    }
  
    /**
     * Builds the message only; no lockbox call is made here.
     */
    public String undo() throws Exception
    {
        return I18N.JI18N(148454, "Successfully rolled back the lockbox updates.") + baseInteraction.getRemoteAgentHost();
    }
    
    //=====================================================================
    /**
     * @param user
     * @param serviceType
     * @param userType
     * @param password
     * @return string
     * 
     * This function is used to apply the changed password to all listed other ORACLE_SIDS and/or
     * services; entries already handled are marked "DONE"
     */
    //=====================================================================
    private String applyPwdToOtherServices( String user, String serviceType, String userType, String password )
    {
      String newLockBoxMsg = "";
      String retLockBoxMsg = null;
      String name = null;
    
      StringBuffer sb = new StringBuffer();

  
      // if we have any other servers
      if (otherServices.size() > 0)
      {
        // The loop stops at the first "DONE" entry. Example: ["PRD","QAS"] is stored and becomes
        // ["DONE","DONE"]; a second call then stores nothing and returns "".
        for (int otherServicesIdx=0; 
          otherServicesIdx < otherServices.size() && 
          !otherServices.elementAt(otherServicesIdx).equalsIgnoreCase( "DONE" ); 
          otherServicesIdx++)
         {
          // Create lockbox entry of others services
          name = "ORCL_TARGET:" + otherServices.elementAt(otherServicesIdx) + ":" +
            user;
          
          try
          {
            Utils.lockboxHostStoreSecret(baseInteraction, name, password);
          }
          catch (Exception e)
          {
            GwtDialog.exceptionDialog(baseInteraction.getServiceProvider(), e);
            // Entries handled before the failure stay marked "DONE".
            return null;
          }
          retLockBoxMsg = Utils.getLockBoxInfo(baseInteraction, "SAP", 
            "nsrsapsv.cfg", "SBCFG", otherServices.elementAt(otherServicesIdx), user, serviceType, userType, true);
          
          if (retLockBoxMsg != null)
            sb.append(retLockBoxMsg);
  
          otherServices.set(otherServicesIdx, "DONE"); 
          
         }
         newLockBoxMsg = sb.toString();
      }
  
      return newLockBoxMsg;
    }

  }

  //=============================================================================
  /**
   * In edit mode stores those credentials that are changed by the plugin
   */
  //=============================================================================
  public void saveCredentials() throws Exception
  {
    // Runs the action directly. An access-list failure shows its own dialog in invokeAction before
    // this one.
    StoreLockboxAction action = new StoreLockboxAction();
    
    try
    {
      action.invokeAction();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      String ErrStr = "Unable to store the SAP with Oracle credentials in the NetWorker server lockbox.";
      GwtDialog.exceptionDialog(baseInteraction.getServiceProvider(), 
        ErrStr);
      throw e;
    }
  }
  
  public  void setDisabledPopUpBREXECWarning(boolean flag)
  {
    disabledPopUpBREXECWarning = flag;
  }
 
  /**
   * Does nothing in this class. It is called with the target page before the current page handles
   * Next, Back or a sidebar jump.
   */
  protected void showBrexecInuseWarningDialog(GtActionEvent e, SAPOPage page)
  {

  }
  
  /**
   * Does nothing in this class. It is called after an uncancelled sidebar jump to the review page.
   */
  public void processReviewPage()
  {

  }
  
  public RapVal.RapValEntry getRapEntryUIConfig()
  {
    return null;
  }
  
  public void updatePageMap( long bkType, boolean reset)
  {
    
  }
  
  protected boolean isPowersnapClient()
  {
    return isPowersnap;
  }

  /**
   * Does nothing in this class. It is called on Next in edit mode only.
   */
  protected void checkApplyPwd(GtActionEvent e)
  {
    
  }
}
