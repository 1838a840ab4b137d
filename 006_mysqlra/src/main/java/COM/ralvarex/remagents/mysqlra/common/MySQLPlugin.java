/*
 * Abstract base that holds the state every wizard page shares: the interaction object, the wizard,
 * the page table, the chosen configuration values, the password and port, and mode flags.
 * initializeBasePlugin has to run first, because the wizard and file utilities are taken from the
 * interaction object. gtActionPerformed is the single event entry point. Navigation events go to
 * the current page's next, back or hyperlink hook and then to the target page's updatePage, while
 * any other event goes to the current page itself. The remaining methods are defaults that
 * subclasses may override.
 */
package COM.ralvarex.remagents.mysqlra.common;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;

import java.util.Hashtable;
import java.util.Vector;

public abstract class MySQLPlugin {
    /**
     * Static, so one value is shared by every plugin instance.
     */
    public static String cfgFileName =null;
    protected Vector<String> vecPageTitle          = null;
    public Class                           pluginClass                = null;
    public GwtWizard                  wizard           = null;

    //RAP values
    protected RapVal.RapValEntry    mysqlBkConfigEntry    =   null;
    protected RapVal.RapValEntry    mysqlExtendedConfigEntry    =   null;
    protected RapVal.RapValEntry    mysqlCommonConfigEntry        =  null;
    protected RapVal.RapValEntry    mysqlUnknownConfigEntry        =   null;
    protected RapVal.RapValEntry    mysqlInternalConfigEntry      =   null;

    //Data Member
    public Boolean disableFPCdialog = false;
    public Boolean applyPWDtoAllInstances =false;
    public String cnfFile = null;
    public String mebDir = null;
    public String backupName = null;
    public String username = null;
    public Boolean pswdChanged = false;

    /**
     * Defaults to empty strings rather than null. The install page sets pswd in saveConfig and
     * reads it back when rebuilt, and verifyConnect sets port from the agent reply.
     */
    public String pswd = "";
    public String port = "";

    public String dataDirInCNF = null;

    public String osUsername = null;

    //Password management
    protected MySQLStorePswdAction storePswdAction=null;


    public GtAttrList adtAttList = null;

    public String[] predefinedParams = null;
    public String[] blockedParams = null;
    public String[] recognizedParams = null;

    protected RemoteAgentWizardInteractionApi baseInteraction=null;

    //flags
    protected boolean isCreate=true;

    public boolean isRecoverWizard = false;

    public boolean isPowersnap = false;

    /**
     * Pages are looked up by name; resetFollowingPages and resetPage take those names from
     * vecPageTitle by index. Index entries marked -2 in currentPageMap are skipped when resetting.
     */
    public Hashtable<String, MySQLPluginPage> pages = null;
    protected int[] currentPageMap;
    public GtObjectList dbInstallInfo = null;

    // Keeps track of the highest index we've made available to the user
    protected int furthestPageIndex = -1;

    /**
     * Exclusive upper bound for both reset methods; while it stays -1, neither of them resets any
     * page.
     */
    protected int framework_common_idx_high = -1;
    
    protected FsUtils fsUtils=null;
    
    public String server = null;
    public String client = null;
    public String destHost = null;
    
    
    
    protected void initializeBasePlugin(RemoteAgentWizardInteractionApi interaction)
    {
        baseInteraction = interaction;
        fsUtils = new FsUtils(baseInteraction);
        // The wizard comes from the interaction set just above, so these assignments must stay in
        // this order.
        wizard=getInteraction().getWizard();
    }

    /*
     * Clears the sidebar hyperlinks, marks the current page as the furthest page
     * and sets furthestPageIndex to the given page index.
     *
     * NOTE: This method does not disable input fields; it is up to the individual pages to
     * determine when to invoke resetFollowingPages().
     */
    public void disableHyperLinks(int currentPageIndex)
    {
        baseInteraction.clearSidebarHyperLinks();
        wizard.setFurthestPage(wizard.getCurrentPage());
        furthestPageIndex = currentPageIndex;
    }

    public int getFurthestPageIndex()
    {
        return furthestPageIndex;
    }

    public void setFurthestPageIndex(int pageIndex)
    {
        furthestPageIndex = pageIndex;
    }

    /**
     * Resets every registered page after pageIndex up to framework_common_idx_high. Example:
     * pageIndex 1 and bound 5 reset indexes 2, 3 and 4, skipping -2 entries and titles with no
     * page.
     */
    public void resetFollowingPages(int pageIndex)
    {
        Debug.println(1, "resetFollowingPages() is called.");
        //process sidebar
        disableHyperLinks(pageIndex);

        //do reset one by one
        for (int i=pageIndex+1;i<framework_common_idx_high;i++)
        {
            if(currentPageMap[i]!=-2)
            {
                MySQLPluginPage page=pages.get(vecPageTitle.get(i));

                if (page!=null){
                      page.resetPage();
                }
            }
        }
    }

    public void resetPage(int pageIndex)
    {
        // Indexes outside 0..framework_common_idx_high-1 are ignored.
        if (pageIndex>-1 && pageIndex<framework_common_idx_high)
        {
            MySQLPluginPage page=pages.get(vecPageTitle.get(pageIndex));

            if (page!=null)
                 page.resetPage();
        }
    }

    protected RapVal.RapValEntry initConfig(RapVal config,String configName)
    {
        RapVal.RapValEntry configEntry = null;

        // With no stored configuration, a fresh MySQL entry is created; otherwise the existing one
        // is looked up by name.
        if (config==null)
            configEntry = new RapVal.RapValEntry("MySQL", configName);
        else
            configEntry = config.getEntry("MySQL", configName);

        return configEntry;
    }

    public boolean isCreate() {
        return isCreate;
    }

    public RemoteAgentWizardInteractionApi getInteraction() {
        return baseInteraction;
    }

    //FS browser
    public FsUtils getFsUtils(){
        return fsUtils;
    }

    protected void updatePages(GtActionEvent e) {return;}

    /* Event dispatcher for all pages in wizard.
     * Events from page controls (non-navigation components) are forwarded to
     * the pages themselves, all forward/back/hyperlink events are handled here
     * (rather than page-by-page).
     */
    public void gtActionPerformed(GtActionEvent e) {
        if (pages == null) return;

        String          currentPageName;
        MySQLPluginPage currentPage;
        MySQLPluginPage nextPage = null;

        currentPageName = wizard.getCurrentPageName();
        currentPage     = pages.get(currentPageName);

        // The wizard is on a page this plugin did not register. Navigation then skips the current
        // page's hooks, but the target page still gets updatePage, and in edit mode updatePages
        // runs first. Exceptions are printed and the event continues.
        if (currentPage == null) {
            if (e.getCommand().equals(GwtWizard.NEXT_BUTTON) || e.getCommand().equals(GwtWizard.BACK_BUTTON) || 
                    e.getCommand().equals("click") && e.getName().equals("Sidebar")) {
                try {
                    if (!isCreate) updatePages(e);

                    if (e.getCommand().equals(GwtWizard.NEXT_BUTTON)) {
                      nextPage = pages.get(wizard.getPageName(wizard.getNextPage()));
                    }
                    else if (e.getCommand().equals(GwtWizard.BACK_BUTTON)) {
                      nextPage = pages.get(wizard.getPageName(wizard.getPreviousPage()));
                    }
                    else {
                        String nextPageName = getPageNameFromHyperlink((String)e.getData());

                        if (Utils.isNullEmptyString(nextPageName)) {
                          return;
                        }
                        else {
                          nextPage = pages.get(nextPageName);
                        }
                    }

                    if (nextPage != null) {
                      nextPage.updatePage(e);
                      return;
                    }
                    }
                    catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            else if (e.getCommand().equals("treeExpanded") &&
                      e.getName().equals("mysql_wiz.db_obj_browser")){
                pages.get("page_backup").gtActionPerformed(e);
            }

            Debug.println(1, "Unrecognized page:" + currentPageName + " Event: "+ e.toString());
            return;
        }


        if (e.getCommand().equals(GwtWizard.NEXT_BUTTON)) {
            // Only moves on if the current page accepts. The target page refreshes and inherits
            // the furthest mark, so forward sidebar jumps stay blocked from it. A refusal disables
            // Next and cancels the event.
            if (currentPage.gtNextPerformed(e)) {
                String nextPageName = wizard.getPageName(wizard.getNextPage());
                nextPage = pages.get(nextPageName);
                if (nextPage != null) {
                    nextPage.updatePage(e);
                    if (currentPage.isFurthest()) nextPage.setFurthest();
                }
            }
            else {
                currentPage.enableDisableNextUpdate(false);
                e.cancelEvent();
            }
        }
        else if (e.getCommand().equals(GwtWizard.BACK_BUTTON)) {
            if (currentPage.gtBackPerformed(e)) {
                String nextPageName = wizard.getPageName(wizard.getPreviousPage());
                nextPage = pages.get(nextPageName);
                if (nextPage != null) {
                    nextPage.updatePage(e);
                }
            }
            else {
                currentPage.enableDisableNextUpdate(false);
                e.cancelEvent();
            }
        }
        else if (e.getCommand().equals("click") && e.getName().equals("Sidebar")) {
            if (currentPage.gtHyperLinkPerformed(e)) {
                String nextPageName = getPageNameFromHyperlink((String)e.getData());
                if (Utils.isNullEmptyString(nextPageName)) return;

                // From the furthest page, a sidebar jump to a higher page index is cancelled, so
                // pages the user has not reached with Next cannot be entered this way.
                if (null != nextPageName &&
                    currentPage.isFurthest() &&
                    wizard.getPageIndex(nextPageName) > wizard.getCurrentPage()) {
                    e.cancelEvent();
                    return;
                }
                nextPage = pages.get(nextPageName);
                if (nextPage != null) nextPage.updatePage(e);
            }
            else {
                currentPage.enableDisableNextUpdate(false);
                e.cancelEvent();
            }

        }
        else {
            // Non-navigation events, such as control changes, go to the current page.
            currentPage.gtActionPerformed(e);
            if (isRecoverWizard) {
                return;
            }
        }
    }

    protected boolean retrieveMySQLPswd() {
        return true;
    }

    protected boolean storeMySQLPswd() throws Exception {
        return true;
    }

    public void processReviewPage()  {
        return;
    }

    public RapVal.RapValEntry getRapEntryUIConfig() {
        return null;
    }

    protected boolean isPowersnapClient() {
        return isPowersnap;
    }

    protected void checkApplyPwd(GtActionEvent e) {
        return;
    }

    /**
     * Returns null by default, so sidebar clicks lead nowhere unless a subclass maps hyperlink
     * names to page names.
     */
    protected String getPageNameFromHyperlink(String hyperlinkName) {
        return null;
    }

    public boolean verifyOSUser(String osUserName, String dataDir){
        return true;
    }

    //add data into query message
    public void prepareQueryMsg(GtObject query) {
      //do nothing
    }
}
