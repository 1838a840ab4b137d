package COM.ralvarex.remagents.sapra.common;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.BackupSetTree;
import COM.ralvarex.remagents.common.CommonWizardConfigApi;
import COM.ralvarex.remagents.common.Utils;

import java.util.Vector;

/**
 * 
 * The DatabaseObjectsPage serves as a baseclass to select
 * tablespaces/datafiles for backup or restore.
 *
 * Derived classes can override isNodeSelectedInUITree to restrict
 * which nodes of the tree are taken into account.
 */
public class DatabaseObjectsPage extends SAPOPage 
    implements CommonWizardConfigApi {

    // A treeselector would be used to choose tablespaces/datafiles
    protected BackupSetTree bTree = null;
    
    /**
     * Null until initializeTree has built a tree, again after the choices came back empty, and
     * after resetPage.
     */
    public BackupSetTree getTree() {
        return bTree ;
    }
        
    public DatabaseObjectsPage(
        SAPPlugin plugin, String name, int pgIdx) {

        super(plugin, name, pgIdx);
    }

    /**
     * Supported events, delegate them to tree-processing.
     */
    @Override
    public void gtActionPerformed(GtActionEvent e) {

        // Any failure while processing the tree cancels the event, so gwt does not act on it.
        try {

           bTree.processBackupSetTree(e) ;

           // If this event indicates that tree nodes changed, set the
           // isValidatedSaved field to false
           //
           if (Utils.compareCase(e.getCommand(), "treePathChecked"))
                isValidatedSaved = false ;

        } catch (Exception exp) {
             // Cancel the @e, so gwt doesn't act on it.
             e.cancelEvent() ;
        }
    }

    /**
     * Initialize tree -- makes the call to get 'choices'.
     */
    public void initializeTree(GtActionEvent e) {

        // A new tree means new choices, so any earlier validation no longer holds.
        isValidatedSaved = false ;

        // Initialize the treeselector
        bTree = new BackupSetTree(this, false,
            false, 
            "sap_wiz.tablespace_browser", plugin.getInteraction()) ;

        // Passing the event through fetches the tablespace/datafile choices into the tree.
        bTree.processBackupSetTree(e) ;

        // Check if the list of 'choices' was empty
        //
        if (bTree.isTreeEmpty()) {
            // disable pageUpdate() to work : tree initialize will take care 
            // or user action
            isPopulatedBefore = false ; 
            // Leaving bTree null keeps the Next button disabled and makes the next updatePage call
            // initializeTree again.
            e.cancelEvent() ;
            // destroy the tree to indicate there is nothing to be hang.
            bTree = null ;
            return ;

        } else
            // Enable the updatePage mechanism -- to take care of next-btn 
            // stuff when @this page is visited
            //
            isPopulatedBefore = true ;
    }

    // As a part of framework, called when a page is visited again,
    // All done here are to fix-up the next button status.
    //
    @Override
    public void updatePage(GtActionEvent e) {

        // The tree is already built and shown, so only the Next button state needs refreshing.
        if (isPopulatedBefore && bTree != null) {
             enableDisableNextButton() ;
             return ;
        }

        try {

            /// populate the treeselector with options
            /// bTree is null at the first time of instantiation.
            if (bTree == null)
                initializeTree(e) ;
            else {
                // Rebuild the selection from the saved backup objects and push it into the panel,
                // so earlier choices reappear when the page is revisited.
                GtValueList selectedNodes = listSelectedObjects() ;
                GtAttr treeSelection = new GtAttr(
                    "tablespace_browser",
                    9) ;

                // If selectedNodes are not null, restore the tree selection
                if (selectedNodes != null) {
                   treeSelection.addValueList(selectedNodes) ;

                   plugin.getInteraction().getWizard().getPanel().
		       setSelection("sap_wiz.tablespace_browser", treeSelection) ;
                }
            }
        }
        catch (Exception exp) {
            // mute it
        }
    
        /// is tree empty : can we enable next button
        enableDisableNextButton() ;
    }
    
    /** Default implementation */
    @Override
    public GtValueList listVisibilityObjects(Vector<GtValueList> pathComponents) {
        // No per-path children are offered by default.
        return null ;
    }

    /** Returns a list of all available tablespaces/datafiles */
    @Override
    public GtAttrList listVisibilityObjects() {

        GtAttrList res = null ;

        try {
            // On failure the error is shown in a dialog and null is returned, the same as having
            // no objects.
            res = plugin.getConfig().listVisibilityObjects(
                plugin.getConfig().getBackupObjsNetService(), 
                plugin.getConfig().getTnsAdmin()) ;

        } catch (Exception e) {
            GwtDialog.exceptionDialog(plugin.getInteraction().getServiceProvider(), e);
            return null;
        }

        return res ;
    }

    // Supported by derived classes. Can be used to disable
    // nodes.
    protected boolean isNodeSelectedInUITree(GtAttrList node) {
        // By default every node counts; subclasses return false to leave a tablespace or datafile
        // out.
        return true;
    }

    /**
     * Identifies the tablespaes/datafiles that were selected from the tree
     * and the objects from the analysis set, that should be selected.
     */
	@Override
	public GtValueList listSelectedObjects() { 
        // Requires bTree to be built. Returns null when there are no backup objects, for a full
        // database backup, or when the tree has no tablespaces. Otherwise each entry is {name:
        // root name, children: {tablespace name, optional children: datafiles}}.
        GtValueList selectedNodes = null;
        BackupObjects bkObjs = null;

        bkObjs = plugin.getConfig().getBackupObjects();

        // Set up tablespaces -> datafiles tree
        if (bkObjs != null && bkObjs.isFullDBBackup() == false) {
             
           GtAttrList treeAllNodes = bTree.getTreeAllNodes() ;

           GtValueList vl1 = treeAllNodes.getAttr(
               "children").getValueList();

           if (vl1 == null || vl1.size() == 0)
               return null;

           GtAttrList tablespace;
           GtAttrList df;
           String tbsname;
           String dfname;
           GtValueList vl2;
           GtValueList df_vallist;
           GtValueList tbs_vallist;
           boolean addTablespace;
           tbs_vallist = new GtValueList();

           for (GtValue val : vl1) {
                addTablespace = false;
                tablespace = val.getAttrListValue();
                tbsname = tablespace.getSingleValueForAttr("name").
                    getStringValue();
                
                if (!isNodeSelectedInUITree(tablespace))
                    continue;

               /*
                * Either tablespace name has been explicitly requested 
                * or full tablespace has been asked for.
                */
                Vector<String> vecTbs = bkObjs.getBackupObjectTbs();
                // An empty or missing tablespace list selects every tablespace.
                if( (null == vecTbs) || 
                    (0 == vecTbs.size()) ||
                    vecTbs.contains(tbsname) ) {
                    addTablespace = true;
                }
                            
                vl2 = tablespace.getValueListForAttr("children");

                df_vallist = new GtValueList();
                Vector<String> vecDf = bkObjs.getBackupObjectDf();
                
                /*
                 * No specific df list has been requested or we have tablespace
                 * backup 
                 */
                if( (vl2 != null) && ((null == vecDf) || 
                     (0 == vecDf.size()) ||
                     ((vl2 != null) && (vecDf != null) && (vecDf.size() != 0))) ){
                    // A datafile is kept if the node filter allows it and either no datafile list
                    // was given or its name is listed. A kept datafile also brings in its
                    // tablespace, even an unlisted one.
                    for (GtValue val2 : vl2) {
                         df = val2.getAttrListValue();
                         dfname = df.getSingleValueForAttr("name").getStringValue();
	                    
                         if( (isNodeSelectedInUITree(df)) ) {
                              if ((null == vecDf) || 
                                  (0 == vecDf.size()) || 
                                   vecDf.contains(dfname)) {
                              df_vallist.addValue(val2);
                              addTablespace = true;
                              }
                         }
                    }
                }
                    
                /////////////////////////
                // Construct tablespace
                ///////////////////////
                if (addTablespace) {
                    // Only the tablespace name is copied into the result, not the whole node.
                    // Example: tablespace A is listed but none of its datafiles are, so A is added
                    // without "children". Tablespace B is unlisted but its datafile f2 is listed,
                    // so B is added with children [f2].
                    GtAttrList tmpList = new GtAttrList(tablespace.findAttr("name"));

                    // if no selected datafiles, this key cannot exist
                    if (df_vallist != null && df_vallist.size() != 0) {
                        GtAttr attr = new GtAttr("children");
                        attr.addValueList(df_vallist);
                        tmpList.add(attr);
                    }
                    tbs_vallist.addValue(new GtValue(tmpList));
                }
            }

            // Each selected tablespace gets its own wrapper, carrying the root node's name.
            selectedNodes = new GtValueList();
            for (GtValue tbs : tbs_vallist) {
                 GtAttrList tmplist = new GtAttrList();
                 tmplist.add(new GtAttr("name", treeAllNodes.getAttr("name").getValueList().getFirstValue()));
                 tmplist.add(new GtAttr("children", tbs));
                 selectedNodes.add(new GtValue(tmplist));
            }
        }
        else
           return null;

        return selectedNodes;
	}

    /// no update required for DB objects page
    @Override
    protected void savePageAttrs(GtActionEvent e) 
        throws WizardException {
    }

	/**
	 * Enable next button only if a selection is made in the tree selector.
	 */
    @Override
    protected void enableDisableNextButton() {

        // Ensure tree object is not null or no selection is made
        // in the ui-tree. on both the cases, disable next button
        //
        if (bTree == null
            || bTree.getRootSelection() == null) 
        {

            // The button name is reset in both branches before its state changes.
            plugin.getInteraction().getWizard().setNextButtonName(
                GwtWizard.NEXT_BUTTON);

            plugin.getInteraction().getWizard().disableWizardButton(
                GwtWizard.NEXT_BUTTON);
        } else {

            plugin.getInteraction().getWizard().setNextButtonName(
                GwtWizard.NEXT_BUTTON);

            plugin.getInteraction().getWizard().enableWizardButton(
                GwtWizard.NEXT_BUTTON);
        }
    }

	@Override
	protected boolean validateMandatoryFields() {
        // Same test as enableDisableNextButton, so Next and validation agree on what "no
        // selection" means.
        if (bTree == null
            || bTree.getRootSelection() == null) 
        {

            GwtDialog.exceptionDialog(plugin.getInteraction().getServiceProvider(), new Exception(
                    SAPWizMsgs.SAPWIZ_NO_TREE_OBJS_SELECTED));
            return false;

        }

		return true;
	}

	// on page reset, set bTree to null
	//
	@Override
	public void resetPage() {
		super.resetPage();
		// A null tree makes the next updatePage call initializeTree and fetch the choices again.
		bTree = null;
		isPopulatedBefore = false;
	}
}
