/*
 * Lets the user pick which HANA database containers to back up, as a checkbox tree that is built
 * only on the first visit, and only for MDC systems when no tenant user is in use.
 * listVisibilityObjects asks the remote agent for the container tree and remembers every container
 * name in allCons. On Next, the names of the checked containers are copied into
 * HANAPlugin.vecSelectedCons, backup contents are regenerated, and DATABASES is written to the
 * backup config. listSelectedObjects builds a selection from vecSelectedCons. The inherited
 * bValidated and bFirstTime flags decide whether Next redoes the work and whether updatePage
 * rebuilds the tree.
 */
package COM.ralvarex.remagents.hanara;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.BackupSetTree;
import COM.ralvarex.remagents.common.CommonWizardConfigApi;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Wizard page for HANA
 */
public class HANADbSelectPage extends HANAPluginPage implements CommonWizardConfigApi
{
   /**
    * Holds the database tree
    */
   private BackupSetTree bTree = null;

   /**
    * It will help us set the default state of the tree selection.
    * @see BackupSetTree
    */
   private boolean allSelectedDefault = true;

   /**
    * Names of every container in the last visibility reply. gtNextPerformed uses this list when
    * the tree selection has no children attribute.
    */
   private Vector<String> allCons = null ;

   public HANADbSelectPage(Object plugin)
   {
      super(plugin);
   }

   /**
    * This is called when the NEXT button is pressed
    * @see PluginPage#gtNextPerformed(GtActionEvent)
    */
    @Override
    public boolean gtNextPerformed(GtActionEvent e)
    {
        // bValidated is cleared by each treePathChecked event, so an unchanged selection is not
        // stored again.
        if(bValidated)
            return true;

        // A missing tree counts as an empty selection. That covers a tree never built and one
        // dropped in updatePage because it was empty. Navigation is then refused.
        GtAttrList tmpAttrList = bTree == null ? null : bTree.getRootSelection();
        if (null == tmpAttrList)
        {
        	Debug.println(1, "HANADbSelectPage(): getRootSelection() returned null.");
        	return false;
        }
        Vector<String> tmpSelectedCons = storeSelectedContainers(tmpAttrList);
        if(null == tmpSelectedCons)
           tmpSelectedCons = allCons;
        // The selection is stored on HANAPlugin as a shallow copy, so later changes to allCons do
        // not reach it. generateBackupContents runs after that, and DATABASES is set from
        // strSelectedCons last.
        HANAPlugin.vecSelectedCons = (Vector)tmpSelectedCons.clone();
        HANAPlugin.generateBackupContents();
        BkConfigEntry.setValue("DATABASES", HANAPlugin.strSelectedCons);
        updatePageMap();
        bValidated = true;
        // Clearing bFirstTime stops updatePage from rebuilding the tree on later visits.
        bFirstTime = false;
        return true;
    }

    /**
     * Returns the name of each value of the node's children attribute, in order. It returns null
     * when there is no children attribute and an empty vector when that attribute has no values.
     * For example, children [{name:A},{name:B}] gives [A, B].
     */
    private Vector<String> storeSelectedContainers(GtAttrList  node)
    {
        Vector<String> selectedCon = new Vector<String>();
        GtValueList childrenL1 = node.getValueListForAttr("children");
        if (null == childrenL1)
        	return null;
        for  (int i =0 ; i< childrenL1.size() ; i++)
           selectedCon.add(childrenL1.valueAt(i).getAttrListValue().getSingleValueForAttr("name").getStringValue());
        return (selectedCon);
    }

/**
     * it will perform enable/disable of the next wizard button.
     * For Tree getRootSelection() will return null if the tree is empty.
     */
    private void enablingNextUpdate()
    {
        // Next is enabled only while a tree exists and its root selection is non-null. Both
        // branches reset the button label first.
        if(  bTree != null && bTree.getRootSelection() != null )
        {
            HANAPlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
            HANAPlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        }
        else
        {
            HANAPlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
            HANAPlugin.interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        }

    }
    /**
     * This is called when ever the user changes something on the page
     * @see PluginPage#gtActionPerformed(GtActionEvent)
     */
    @Override
    public void gtActionPerformed(GtActionEvent e)
    {
        Debug.println(1, "HANADbSelectPage: gtActionPerformed() Entering... ");
        // The tree handles the event first, so enablingNextUpdate reads the selection as it stands
        // after the click.
        bTree.processBackupSetTree(e);
        if(e.getCommand().equals("treePathChecked"))
        {
            enablingNextUpdate();
            HANAPlugin.interaction.clearSidebarHyperLinks();
            // A changed selection clears the sidebar links and forces the next Next to store the
            // selection again.
            bValidated = false;
        }
        Debug.println(1, "HANADbSelectPage gtActionPerformed(): ...Exiting. ");
    }
	
    /**
	 * This is called when the user clicks on a link in the side bar
	 * @see PluginPage#gtHyperLinkPerformed(GtActionEvent)
	 */
	@Override
	public boolean gtHyperLinkPerformed(GtActionEvent e)
	{
		Debug.println(1, "HANADbSelectPage(): gtHyperLinkPerformed() called.");
		boolean bRet = true;
		// On the first visit the selection is not validated and Next is simply enabled. Later
		// visits run the full Next logic, which can veto leaving the page.
		if (!bFirstTime)
			bRet = gtNextPerformed(e);
		else
		    wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
		Debug.println(1, "HANADbSelectPage(): gtHyperLinkPerformed() returning.");
		return bRet;
	}

	@Override
	public boolean gtBackPerformed(GtActionEvent e){
		// Going Back follows the same path as a sidebar link, so leaving backwards also stores the
		// selection.
		return gtHyperLinkPerformed(e);
	}

    /**
     * This is called when ever the page is visible.
     * @see PluginPage#updatePage(GtActionEvent)
     */
    @Override
    public void updatePage(GtActionEvent e)
    {
        enablingNextUpdate();
        // We reset the panel only the first time, then we do not reset it ever again.
        if (bFirstTime == true && bValidated == false)
        {
            e.respond(new Boolean(false));
            wizard.focusWizardButton(GwtWizard.NEXT_BUTTON);
            // For non-MDC systems, or when a tenant user is in use, no tree is built. bTree then
            // stays null and Next stays disabled.
            if(!HANAPlugin.useTenantUser && HANAPlugin.isMDC)
            {
                // Java groups this as (create mode and no stored selection) or an empty stored
                // selection. Either case preselects every container. Otherwise the tree is built
                // with allSelectedDefault false.
                if(HANAPlugin.interaction.isCreate() && null == HANAPlugin.vecSelectedCons ||
                				HANAPlugin.vecSelectedCons.size() <  1)
                	allSelectedDefault = true;
                else
                    allSelectedDefault = false;
                bTree = new BackupSetTree(this, false, allSelectedDefault,"hana_wiz.con_browser" ,HANAPlugin.interaction );
                bTree.processBackupSetTree(e);
                // An empty tree cancels the event and is discarded. bFirstTime stays true, so the
                // next visit tries to build it again.
                if(bTree.isTreeEmpty())
                {

                    e.cancelEvent();
                    bTree = null;
                    return;
                }
                // Runs again because the tree now exists and may have a root selection.
                enablingNextUpdate();
            }
        }
    }

    /**
     * This is called to get the list of visibility objects
     * @see PluginPage#listVisibilityObjects()
     */
    @Override
    public GtValueList listVisibilityObjects(Vector<GtValueList> pathComponents)
    {
        // The path-based variant provides no objects.
        return null;
    }

    /**
     * Queries the database for available instances.
     */
    @Override
    public GtAttrList listVisibilityObjects()
    {
        Debug.println(1, "listVisibilityObjects(): Entering... ");
        
        // Starts from a clone of the install page's query. It adds the message type and the MDC
        // and tenant-admin flags, and asks only for replies of type system.
        GtObject query = (GtObject) HANAInstallPage.query.clone();
        GtObjectList res = null;
        query.addAttr(new GtAttr("message type", new GtValue("hana instance visibility message")));
        // pass MDC flag and tenant admin flag
        query.addAttr(new GtAttr("HANA_MDC", new GtValue(HANAPlugin.isMDC)));
        query.addAttr(new GtAttr("TENANT_ADMIN", new GtValue(HANAPlugin.useTenantUser)));
        
        Vector<String> types = new Vector<String>();
        types.addElement("system");
        try
        {
            res = HANAPlugin.interaction.sendRemoteAgentMessage(query,types);  
        } catch(Exception e)
        {
        	GwtDialog.exceptionDialog(HANAPlugin.interaction.getServiceProvider(),e);
       		if ( res != null )
       			Debug.println(7,res.toString());
        	return null;
        }
        
        // An empty reply shows a credentials-and-availability hint and yields no tree.
        if (res.size() < 1) {
        	GwtDialog.messageDialog(HANAPlugin.interaction.getServiceProvider(),
        			I18N.JI18N(144761, "Unable to obtain the database information. Verify the database system administrator's credentials. Ensure that the target database system is online."));          
            return null;
        }
        
        // Only the first reply object is used. Its attribute list is the tree root, and its
        // children's names become allCons.
        GtAttrList objlist = res.objectAt(0).getAttrList();
        allCons = storeSelectedContainers(objlist);

        return (objlist);
    }

    /**
     * Returns the list but as a GtValueList
     *
     * @return the list of selected objects.
     */
    @Override
    public GtValueList listSelectedObjects()
    {
        // Builds the selection from the tree's full node list. A missing node list, or an empty
        // children list, yields null.
        GtAttrList treeAllNodes = bTree.getTreeAllNodes();
        if(null == treeAllNodes)
         {
          Debug.println(7,"treeAllNodes is null.");
          return null;
         }
        else
        {
            GtValueList vl1 = treeAllNodes.getAttr("children").getValueList();
            if(vl1 == null || vl1.size()==0 )
               return null;
            return listSelectedObjects(vl1);
        }
    }

    /**
     * Used internally by listSelectedObjects()
     *
     * @return the list of selected objects.
     */
    private GtValueList listSelectedObjects(GtValueList vl1)
    {
            // Keeps each child of vl1 whose name matches an entry of HANAPlugin.vecSelectedCons,
            // ignoring case, and copies only its name attribute.
            GtValueList selectedNodes =null;
            GtAttrList treeAllNodes = bTree.getTreeAllNodes();
            Enumeration<GtValue> e = vl1.values();
            GtValueList tbs_vallist = new GtValueList();
            while(e.hasMoreElements())
            {
                boolean isFound = false;
                GtValue val = e.nextElement();
                GtAttrList con = val.getAttrListValue();
                String conName = con.getSingleValueForAttr("name").getStringValue();
                // Linear scan of the stored names for each container. The first case-insensitive
                // match ends the scan.
                for(int i =0 ; i < HANAPlugin.vecSelectedCons.size() ; i++)
                {
                    if( HANAPlugin.vecSelectedCons.elementAt(i).equalsIgnoreCase(conName))
                    {
                        isFound = true;
                        break;
                    }
                }// end for
                GtValueList df_vallist = new GtValueList();
                if ( isFound )
                {
                    GtAttrList tmpList = new GtAttrList(con.findAttr("name"));
                    if ( df_vallist != null && df_vallist.size() != 0 )
                    {
                         GtAttr attr = new GtAttr("children");
                         attr.addValueList(df_vallist);
                         tmpList.add(attr);
                    }
                    tbs_vallist.addValue(new GtValue(tmpList));

                }//end isfound

            }
          // Each kept container becomes a separate entry that repeats the root's name. For
          // example, root H with children A and B and stored selection [a] gives one entry
          // {name:H, children:{name:A}}.
          selectedNodes = new GtValueList();
          Enumeration tbs_enum = tbs_vallist.elements();
          while( tbs_enum.hasMoreElements( ))
          {
             GtValue tbs = (GtValue)tbs_enum.nextElement();
             GtAttrList tmplist = new GtAttrList();
             tmplist.add(new GtAttr("name", treeAllNodes.getAttr("name").getValueList().getFirstValue()));
             tmplist.add(new GtAttr("children", tbs));
             selectedNodes.add(new GtValue(tmplist));
           }// end while
           return selectedNodes;
   }
}
