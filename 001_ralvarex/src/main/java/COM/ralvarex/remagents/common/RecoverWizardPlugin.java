/*
 * Base class for recover-wizard plugins that passes wizard events to per-page RecoverWizardPage
 * objects, held in three maps keyed by page index, page name and sidebar entry. setInteractionApi
 * must run first: it stores the interaction API, reads the source and destination client names,
 * has the subclass fill the page maps through initPageMap and works out the filesystem kind.
 * pluginLoaded then tells each page whether it was already reached and replays page setup up to
 * the stored furthest page. gtActionPerformed runs postProcessPage on the page being left and
 * preProcessPage on the page being entered for Next, Back and sidebar clicks, and sends other
 * events to the current page or to every page. Most query methods walk pages in wizard order and
 * return the first usable answer, while review text is built from every page.
 */
package COM.ralvarex.remagents.common;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentRecoverApi;
import COM.ralvarex.networker.remote.RemoteAgentRecoverWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;

import java.util.HashMap;

public abstract class RecoverWizardPlugin implements RemoteAgentRecoverApi
{
  /**
   * Set by setInteractionApi and null until then; every later method reads the wizard through it.
   */
  public RemoteAgentRecoverWizardInteractionApi interaction;
  /**
   * The three page maps are filled by the subclass in initPageMap and are read without null
   * checks, so initPageMap must create all of them.
   */
  public HashMap<Integer,RecoverWizardPage> pageIndexToPage;
  public HashMap<String,RecoverWizardPage> pageNameToPage;
  /**
   * Looked up with the data object of a "Sidebar" click event, so keys must equal that data.
   */
  public HashMap<String,RecoverWizardPage> pageSidebarToPage;
  /**
   * hostName comes from the "client" wizard attribute and destHostName from "destination client";
   * either stays null when the attribute is absent.
   */
  public String hostName = null;
  public String destHostName = null;
  /**
   * Stays true until pluginLoaded ends; while it is true, events that match no other branch are
   * sent to every page instead of only the current one.
   */
  public boolean pluginLoading = true;
  /**
   * Set by pluginLoaded when the stored furthest page is the "page_check_results" page; the replay
   * of earlier pages is then skipped.
   */
  protected boolean lastPageOnly = false;
  /**
   * True only while the next page's preProcessPage runs during a Next press, so that events fired
   * in that time also reach the next page.
   */
  protected boolean preProcessingPage = false;
  /**
   * Holds "windows", "unix" or "unknown os" after setInteractionApi, and null before it.
   */
  protected String filesystem = null;
  /**
   * Name of the page whose preProcessPage last ran; a Next toward this same name skips
   * preProcessPage so it is not run twice.
   */
  protected String pageVisited = null;
  
  /****************************************************************************
   *
   * Methods required to be implemented by RemoteAgentRecoverApi
   *
   ***************************************************************************/

  public void setInteractionApi(RemoteAgentWizardInteractionApi interaction)
  {
    // The argument must really be a RemoteAgentRecoverWizardInteractionApi, or this cast throws
    // ClassCastException.
    this.interaction = (RemoteAgentRecoverWizardInteractionApi)interaction;
    GtValue tmpGtVal = this.interaction.getWizardAttrValue("client");
    if (null != tmpGtVal) {
       hostName = tmpGtVal.getStringValue();
    }
    tmpGtVal = this.interaction.getWizardAttrValue("destination client");
    if (null != tmpGtVal) {
       destHostName = tmpGtVal.getStringValue();
    }
    // The subclass fills the page maps here, before any event or query can use them.
    initPageMap();
    filesystem = getFilesystem();
    // Cleared so that the first Next after setup always pre-processes its target page.
    pageVisited = null;
  }
  
  /****************************************************************************
   *
   * Methods that the plugins must implement
   *
   ***************************************************************************/
  protected abstract void initPageMap();
  
  public abstract GtObject getWizardMeta()
                                         throws Exception;

  public abstract int[] modifyWizardAttributeDisplay(GtAttrList attributeDisplay)
                                        throws Exception;

  public abstract GtAttrList getWizardInstance()
                                               throws Exception;

  public abstract GtAttr getWizardDataAttr(boolean inProgress) throws Exception;

  public abstract String getRecoverCommandName();

  public abstract String getRecoverCommandLineOptions();

  public abstract String getRecoverStandardIn();

  public abstract GtAttrList getRecoverWarnings();

  public abstract boolean isRecoverCancelable();

  public abstract boolean showRequiredVolumesPage();

  protected abstract String getWizardDataAttrName();
  
  public abstract String getBackupType();
  
  public abstract String getRecoverCreateContents();
  
  public abstract Boolean supportsBrowserLibraryForFindingVolumes();

  /****************************************************************************
   *
   * Methods where the interaction api is provided to the recover wizard call
   * through for the plugin api, a uniform api is common, just add methods here
   * as needed
   *
   ***************************************************************************/
  
  public void pluginLoaded()
  {
    // The furthest page index is read from the "wizard_base" wizard data and stays 0 when none is
    // stored.
    int furthestPage = 0;
    boolean seenFurthest = false;
    GtValue val = getWizardDataBaseValue("furthest page");
    int lastPage = interaction.getWizard().getPageIndex("page_check_results");

    if (val != null) {
      furthestPage = val.getIntValue();
    }
    if (furthestPage == lastPage) {
      lastPageOnly = true;
    }
    // Walks pages in wizard order. Outside create mode, pages up to and including the furthest
    // page are told true and later pages false; with furthest page 3, the pages at indexes 0 to 3
    // get true. In create mode every page gets false.
    for (int i = interaction.getWizard().getFirstPage(); i != -1; i = interaction.getWizard().getPageAfter(i)) {
      String pageName = interaction.getWizard().getPageName(i);
      RecoverWizardPage page = pageNameToPage.get(pageName);
      if (page != null) {
        page.pluginLoaded(!interaction.isCreate() && !seenFurthest);
      }
      // The flag is set after the call, so the furthest page itself still counts as reached.
      if (furthestPage == i) {
        seenFurthest = true;
      }
    }
    // Replays pre-processing only when a page beyond index 0 was reached and the stored furthest
    // page is not the check-results page.
    if ((furthestPage > 0) && (lastPageOnly == false)) {
      preProcessPages(interaction.getWizard().getFirstPage(), furthestPage);
    }
    // Cleared only after the replay, so events fired during the replay are still sent to every
    // page.
    pluginLoading = false;
  }
  
  public void pluginBeingUnloaded(boolean recoverWasStarted)
  {
    // Every mapped page is told, in HashMap order.
    for (RecoverWizardPage page:pageIndexToPage.values()) {
      page.pluginBeingUnloaded(recoverWasStarted);
    }
  }
  
  public void gtActionPerformed(GtActionEvent e)
  {
    GwtWizard wizard = interaction.getWizard();
    // Next: the page being left must accept via postProcessPage. If it refuses, the Next label is
    // reset, the button disabled and the event cancelled, which keeps the user on the page.
    if (e.isCommand(GwtWizard.NEXT_BUTTON)) {
      RecoverWizardPage page = pageNameToPage.get(wizard.getCurrentPageName());
      if (page != null) {
        if (page.postProcessPage(e) == false) {
          interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
          interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
          e.cancelEvent();
          return;
        }
        // Leaving the recorded page clears the record, so coming back to it later pre-processes it
        // again.
        if (wizard.getCurrentPageName().equals(pageVisited)) {
          pageVisited = null;
        }
      }
      
      String pageName = wizard.getNextPageName();
      page = pageNameToPage.get(pageName);
      if (page != null) {
        // Example: a Next from A pre-processes B and records B; if the wizard stays on A and Next
        // is pressed again, B matches the record and is not pre-processed a second time.
        if (pageVisited == null || !pageVisited.equals(pageName)) {
          try {
            preProcessingPage = true;
            page.preProcessPage(e);
            // Recorded only when pre-processing did not cancel the move; the finally block clears
            // the flag even if preProcessPage throws.
            if (!e.isCanceled()) pageVisited = pageName;
          } finally {
            preProcessingPage = false;
          }
        }
      }
    } else if (e.isCommand(GwtWizard.BACK_BUTTON)) {
      RecoverWizardPage page = pageNameToPage.get(wizard.getCurrentPageName());
      if (page != null) {
        if (page.postProcessPage(e) == false) {
          interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
          interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
          e.cancelEvent();
          return;
        }
        if (wizard.getCurrentPageName().equals(pageVisited)) {
          pageVisited = null;
        }
      }
      
      page = pageNameToPage.get(wizard.getPreviousPageName());
      if (page != null) {
        page.preProcessPage(e);
        pageVisited = wizard.getPreviousPageName();
      }
    } else if (e.isCommand("click") && e.isName("Sidebar")) {
      RecoverWizardPage page = pageNameToPage.get(wizard.getCurrentPageName());
      if ((page != null) && (!page.postProcessPage(e))) {
        interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        e.cancelEvent();
        return;
      }

      page = pageSidebarToPage.get(e.getData());
      if (page != null) {
        page.preProcessPage(e);
        pageVisited = wizard.sidebarToPageName(e.getData().toString());
      }
    } else if (e.isCommand("info_signed_on")) {
      // Only sign-on events whose name starts with this plugin's wizard data attribute name are
      // handled, and those go to every page.
      if (e.getName().startsWith(getWizardDataAttrName())) {
        for(RecoverWizardPage page:pageNameToPage.values()) {
          page.processPage(e);
        }
      }
    } else if (pluginLoading == true) {
      for(RecoverWizardPage page:pageNameToPage.values()) {
        page.processPage(e);
      }
    } else {
      // process current page
      RecoverWizardPage page = pageNameToPage.get(wizard.getCurrentPageName());
      // Any other event goes to the current page, which is validated only when processPage reports
      // true.
      if (page != null) {
        if (page.processPage(e) == true) {
          page.validatePage();
        }
      }
      // During a Next pre-process, the same event is also given to the next page.
      if (preProcessingPage == true) {
        page = pageNameToPage.get(wizard.getNextPageName());
        if (page != null) {
          if (page.processPage(e) == true) {
            page.validatePage();
          }
        }
      }
    }
  }
  
  public String getRecoverReviewContents()
  {
    // Joins each page's review text in wizard order with no separator; the result is empty when no
    // page returns text.
    StringBuffer results = new StringBuffer();
    
    for (int i = interaction.getWizard().getFirstPage(); i != -1; i = interaction.getWizard().getPageAfter(i)) {
      RecoverWizardPage page = pageNameToPage.get(interaction.getWizard().getPageName(i));
      if (page != null) {
        String pageRev = page.getRecoverReviewContents();
        if (pageRev != null) {
          results.append(pageRev);
        }
      }
    }
    return results.toString();
  }
  
  public GtValueList getRecoverContents()
  {
    // Returns the first non-null list in wizard order, or null when none.
    for (int i = interaction.getWizard().getFirstPage(); i != -1; i = interaction.getWizard().getPageAfter(i)) {
      RecoverWizardPage page = pageNameToPage.get(interaction.getWizard().getPageName(i));
      if (page != null) {
        GtValueList tmp = page.getRecoverContents();
        if (tmp != null) {
          return tmp;
        }
      }
    }
    return null;
  }
  
  public void preProcessPages(int startPage, int furthestPage)
  {
    GtActionEvent e;
    
    // A single event carries the furthest index to every page, so a cancel from one page stays
    // visible in the checks that follow.
    e = new GtActionEvent(interaction.getWizard(), "furthest page", "furthest page", furthestPage);
    for (int i = startPage; i != -1; i = interaction.getWizard().getPageAfter(i)) {
      String pageName = interaction.getWizard().getPageName(i);
      RecoverWizardPage page = pageNameToPage.get(pageName);
      if (page != null) {
        page.preProcessPage(e);
        // On a cancel the wizard moves to that page, the sidebar is cleared and the replay stops.
        if (e.isCanceled()) {
          interaction.getWizard().setCurrentPage(interaction.getWizard().getPageIndex(pageName));
          interaction.getWizard().clearSidebar();
          return;
        }
      }
      // The loop stops after the wizard's own furthest page, checked with getFurthestPage rather
      // than the furthestPage argument, or when the page list ends.
      if (interaction.getWizard().getFurthestPage() == interaction.getWizard().getPageIndex(pageName)) {
        return;
      }
    }
  }
  
  /****************************************************************************
   *
   * Pluggin specific services for subclasses
   *
   ***************************************************************************/
  public boolean isNDMPClient()
  {
    GtValue value = interaction.getWizardAttrValue("ndmp");

    // Only the exact, case-sensitive text "Yes" counts; a missing attribute gives false.
    if (null != value && value.getStringValue().equals("Yes")) {
      return true;
    }

    return false;
  }
  
  protected boolean isNASClient()
  {
    GtValue value = interaction.getWizardAttrValue("NAS device");

    if (value != null && value.getStringValue().equals("Yes")) {
      return true;
    }
    return false;
  }

  public boolean isRecoverToSameHost()
  {
    // The name comparison is done by Utils.compare.
    if (Utils.compare(hostName, destHostName)) // same client
    {
      return true;
    }
    return false;
  }

  protected String getFilesystem()
  {
    // NDMP clients are always treated as "unix". Otherwise an OS type containing "windows" in any
    // case, such as "Microsoft Windows Server", gives "windows", any other value gives "unix", and
    // a missing attribute gives "unknown os".
    if (isNDMPClient() == true) {
      return "unix";
    }
    GtValue osVal = interaction.getWizardAttrValue("client OS type");
    
    if (osVal != null) {
      if (osVal.getStringValue().toLowerCase().contains("windows")) {
        return "windows";
      } else {
        return "unix";
      }
    }
    return "unknown os";
  }
  
  public boolean isWindows()
  {
    // Before setInteractionApi, filesystem is null and this returns false.
    if (filesystem == null) {
      return false;
    }
    return filesystem.equals("windows");
  }
  
  public boolean isLastPageOnly()
  {
    return lastPageOnly;
  }

  private GtValue getWizardDataValueImpl(String listName, String attrName)
  {
    GtAttrList al;
    GtValue val;
    
    // Follows "wizard data", then the named list, then the attribute, and returns null when either
    // list level is missing.
    al = interaction.getRecoverInitialValues();

    val = al.getSingleValueForAttr("wizard data");
    if (val != null) {
      val = val.getAttrListValue().getSingleValueForAttr(listName);
      if (val != null) {
        return val.getAttrListValue().getSingleValueForAttr(attrName);
      }
    }
    return null;
  }
  
  public GtValue getWizardDataBaseValue(String name)
  {
    // Reads the shared "wizard_base" list, which pluginLoaded uses for "furthest page".
    return getWizardDataValueImpl("wizard_base", name);
  }
  
  public GtValue getWizardDataPluginValue(String name)
  {
    // Reads the list named by the subclass's getWizardDataAttrName.
    return getWizardDataValueImpl(getWizardDataAttrName(), name);
  }
  
  private GtValueList getWizardDataValueListImpl(String listName, String attrName)
  {
    GtAttrList al;
    GtValue val;
    
    // Same path as getWizardDataValueImpl, but returns every value of the attribute instead of a
    // single one.
    al = interaction.getRecoverInitialValues();

    val = al.getSingleValueForAttr("wizard data");
    if (val != null) {
      val = val.getAttrListValue().getSingleValueForAttr(listName);
      if (val != null) {
        return val.getAttrListValue().getValueListForAttr(attrName);
      }
    }
    return null;
  }
  
  public GtValueList getWizardDataPluginValueList(String name)
  {
    return getWizardDataValueListImpl(getWizardDataAttrName(), name);
  }

  public GtValueList getRecoverEntriesForGetVolumes()
  {
    GtValueList vl = null;
    
    // Iterates the index map in HashMap order, not wizard order, and returns the first non-null
    // selection, or null.
    for(RecoverWizardPage page:pageIndexToPage.values()) {
      vl = page.getRecoverSelectedEntries();
      if (vl != null) {
        break;
      }
    }
    return vl;
  }
  
  public GtValueList getRecoverApplicationInfo() throws Exception
  {
    // Walks pages in wizard order, skipping null and empty lists, and returns the first non-empty
    // one, or null.
    for (int i = interaction.getWizard().getFirstPage(); i != -1; i = interaction.getWizard().getPageAfter(i)) {
      RecoverWizardPage page = pageNameToPage.get(interaction.getWizard().getPageName(i));
      if (page != null) {
        GtValueList tmp = page.getRecoverApplicationInfo();
        if (tmp != null && tmp.size() > 0) {
          return tmp;
        }
      }
    }
    return null;
  }
}
