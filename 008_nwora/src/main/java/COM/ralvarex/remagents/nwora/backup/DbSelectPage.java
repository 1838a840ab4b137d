/*
 * Lets the user pick Oracle objects (containers or tablespaces, and their datafiles) in a
 * backup-set tree, and stores the pick in the plugin's backup configuration. updatePage builds the
 * tree once. On later passes it restores the stored selection through listSelectedObjects.
 * gtActionPerformed keeps the tree's checked nodes consistent after each checkbox change.
 * gtNextPerformed, which gtBackPerformed and gtHyperLinkPerformed also reach, commits the pick
 * through setConfig and then regenerates the RMAN script. bTree, orig_selectedNodes and the
 * inherited isValidatedBefore and isPopulatedBefore flags carry state between these calls, and
 * Next is enabled only while the tree has a root selection.
 */
package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.BackupSetTree;
import COM.ralvarex.remagents.common.CommonWizardConfigApi;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;

import java.util.Enumeration;
import java.util.Vector;

public class DbSelectPage extends OraclePage implements CommonWizardConfigApi
{
	/**
	 * Stays null until updatePage first builds it, and goes back to null if the built tree turns
	 * out empty, so the next updatePage tries again.
	 */
	BackupSetTree bTree=null;
	/**
	 * Root selection as of the last commit or page population; gtNextPerformed compares against it
	 * to detect changes and restores it when the user declines the script overwrite.
	 */
	GtAttrList orig_selectedNodes =null;
	/**
	 * Written only by checkAllNodesSelected, and by the CDB branch of gtActionPerformed once it
	 * has added the necessary nodes back.
	 */
	private  boolean flagAllNodesSelected = true;
	/**
	 * How many necessary nodes isAllNodesSelectedExceptNecessaryOnes allows to be missing from an
	 * otherwise full root selection.
	 */
	static final int necessaryNodeSize = 1;

	public DbSelectPage(OracleConfigWizardPlugin providerplugin)
	{
		super(providerplugin);
	}

    public boolean gtNextPerformed(GtActionEvent e)
    {
    	// With DebugFE set, the page advances without validating, writing the config or generating
    	// a script.
    	if(DebugFE) return true;

    	// Read before any check, because both the no-change shortcut and the final snapshot use
    	// it.
    	GtAttrList selectedNodes = bTree.getRootSelection();

    	//If original selection was not changed then Continue
    	//with current selected list
    	if(isEqual(orig_selectedNodes,selectedNodes) && oraclePlugin.interaction.isCreate())
    		return true;

        //ask the question only when the user hit <next> to avoid confusion
        if(isValidatedBefore && (oraclePlugin.oraBackupConfig.isEditedRMANScript))
        {

            // The question is asked only after an earlier commit and only when the RMAN script was
            // edited by hand, since regenerating it would discard those edits.
            String reply = GwtDialog.questionDialog(
                               oraclePlugin.interaction.getServiceProvider(),
                               OracleWizardMessages.OVERWRITE_RMAN_SCRIPT);
            // Any reply other than YES puts the last committed selection back into the panel and
            // keeps the user on this page.
            if(!reply.equals(GwtDialog.YES_BUTTON))
            {
                // The rebuilt selection holds a name-only copy of the root first, then the full
                // original root, the same shape that updatePage builds.
                GtAttr treeSelection = new GtAttr("db_obj_browser", 9);

                GtAttrList tmplist = new GtAttrList();
                GtValueList tempVListNodes = new GtValueList();
                if( orig_selectedNodes != null)
                {
                    tmplist.addAttr(orig_selectedNodes.findAttr("name"));
                    tempVListNodes.add(new GtValue(tmplist));
                    tempVListNodes.add(new GtValue(orig_selectedNodes));
                    treeSelection.addValueList(tempVListNodes);
                }

                if(treeSelection.getValueList() != null)
                {
                    oraclePlugin.interaction.getWizard().getPanel().setSelection("oracle_wiz.db_obj_browser", treeSelection);
                }

                return false;
            }
        }

        // setConfig must run before generateRmanScript, so that the script is built from the
        // objects just stored.
        setConfig();

        oraclePlugin.oraBackupConfig.generateRmanScript();

    	//if it gets here then we either havent had a previous selection or the
    	//selection has been modified, so we have to do more work

    	if(selectedNodes != null)
    		orig_selectedNodes = (GtAttrList)selectedNodes.clone();
    	else
    		orig_selectedNodes = null;

    	// From here on, Back and hyperlink navigation re-commit through this method, and later
    	// edits can trigger the overwrite question.
    	isValidatedBefore = true;
    	return true;
    }

    public boolean gtHyperLinkPerformed(GtActionEvent e)
    {
    	// Hyperlink navigation goes through exactly the same path as Back.
    	return gtBackPerformed(e);
    }

    public boolean gtBackPerformed(GtActionEvent e)
    {
    	enablingNextUpdate();
    	//reset next button
        oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);

    	//initiate the backup set dialog iff we remember a selection
    	if(isValidatedBefore){
    		// Once a commit has happened, leaving backwards must commit again, so an empty
    		// selection shows a message and blocks the move.
    		if(! areMandatoryFieldsFilled()) {
        		GwtDialog.messageDialog(oraclePlugin.interaction.getServiceProvider(), 
        				OracleWizardMessages.NO_DB_OBJECT_SELECTED);
        		return false;
    		}
    		// Returns gtNextPerformed's result, so declining the overwrite question also blocks
    		// Back.
    		return gtNextPerformed(e);
    	}

    	// Before any commit, Back leaves without touching the backup configuration.
    	return true;
    }


    public void gtActionPerformed(GtActionEvent e)
    {
    	// The tree applies the event to its own checked state first, so the root selection read
    	// below already reflects the click.
    	bTree.processBackupSetTree(e);

    	if(e.getCommand().equals("treePathChecked")) {
    		// Enabling/disabling Next is done here, because when the user
    		// selects/deselects any node, we must know whether Next can be enabled.
    		GtAttrList root =bTree.getRootSelection();
    		if(null == root) {
    			// Returns without refreshing the Next button when nothing is selected.
    			COM.ralvarex.util.Debug.println(7, "root is null.");
    			return;
    		}
    		
    		// Refreshes flagAllNodesSelected for the partial-selection handling below.
    		checkAllNodesSelected(root);

    		// Applies only to a CDB with a partial selection. Example: the root has children_size
    		// 5, with one necessary child. If four non-necessary children are checked, the
    		// necessary nodes are appended so that the whole root becomes selected. If three
    		// non-necessary children plus the necessary one are checked, the necessary child is
    		// removed instead.
    		if(!flagAllNodesSelected
	    		// If it is CDB, as there must be user tablespace, there must be necessary nodes
	    		&& oraclePlugin.oraRA.isCDB
	    		) {
    			if(!isAllNodesSelectedExceptNecessaryOnes(root)) {    				
            		int tmpSize = root.getValueListForAttr("children").size();
            		for(int i=0;i<tmpSize;i++) {
            			// Only the first necessary child found is removed per event, because of
            			// the break.
            			if(root.getValueListForAttr("children").get(i).getAttrListValue().getSingleValueForAttr("isNecessary").getBooleanValue()) {
            				root.getValueListForAttr("children").remove(i);
            				break;
            			}
            		}
            		// Pushes the changed root back so that the displayed checks match the adjusted
            		// selection.
            		bTree.setTreeSelection(root);
    			} else if(null != oraclePlugin.oraRA.necessaryNodes) {
    				for(int i=0;i<oraclePlugin.oraRA.necessaryNodes.size();i++) {
    					root.getValueListForAttr("children").add(oraclePlugin.oraRA.necessaryNodes.get(i));
    				}
    				bTree.setTreeSelection(root);
    				// The appended nodes complete the selection, so the flag is set without
    				// re-checking.
    				flagAllNodesSelected = true;
    			}
    		}
    		// Runs after any adjustment, so the button reflects the final selection.
    		enablingNextUpdate();
    	}
    }

    public void updatePage(GtActionEvent e)
    {
        //set button initial state
    	enablingNextUpdate();

    	// After the first full population, a later call only refreshes the button state.
    	if(isPopulatedBefore) return;

    	if (bTree == null) {
            // If the built tree is empty, the event is cancelled and bTree is dropped;
            // isPopulatedBefore stays false, so the next call rebuilds.
            bTree = new BackupSetTree(this, false, false, "oracle_wiz.db_obj_browser", oraclePlugin.interaction);
    		bTree.processBackupSetTree(e);

            if(bTree.isTreeEmpty()){
                isValidatedBefore = false;
                e.cancelEvent();
                bTree = null;
                return;
            }
    	} else {
    		//case when user updates previous selection
    		//but did not hit next: in this case
    		//we should restore the previous selection

            OracleBackupConfig.BackupObjects result = oraclePlugin.oraBackupConfig.getBackupObjects();

            // The tree already exists here, so the selection is rebuilt from the stored backup
            // objects rather than from the tree.
            GtValueList selectedNodes = listSelectedObjects();

            // The first value is a copy of the root holding only its name; the selected subtrees
            // follow it.
            GtAttr treeSelection = new GtAttr("db_obj_browser", 9);
            GtAttrList tmplist = new GtAttrList();

            if(bTree.getTreeAllNodes() != null)
                tmplist.addAttr( (bTree.getTreeAllNodes()).findAttr("name"));

            treeSelection.addValue(new GtValue(tmplist));

            // A whole-database backup is shown as the root name alone; listSelectedObjects returns
            // null for this case.
            if (result.backupObject_DB)
            {
                selectedNodes = new GtValueList();
                selectedNodes.add(new GtValue(tmplist));
            }

            // If there is nothing to restore, the panel's current selection is left as it is.
            if(selectedNodes != null)
            {
                treeSelection.addValueList(selectedNodes);
                oraclePlugin.interaction.getWizard().getPanel().setSelection("oracle_wiz.db_obj_browser", treeSelection);
            }
    	}

        String comment;
        // The info text shown on the page depends on whether snapshot backup is selected.
        if (oraclePlugin.oraBackupConfig.isSnapshotSelected())
            comment = nworaPluginConstants.ORACLE_WIZ_DB_INFO_MSG_SNAP;
        else
            comment = nworaPluginConstants.ORACLE_WIZ_DB_INFO_MSG;

        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("text", new GtValue(comment)));

        oraclePlugin.interaction.getWizard().updateMeta(
                new GtAttr("oracle_wiz.backup_redo_logs", new GtValue(al)));

    	// Records the restored selection as the baseline, so that Next without changes takes the
    	// shortcut.
    	if(isValidatedBefore){
    		orig_selectedNodes = bTree.getRootSelection();
    	}

    	//prevent from recurrent backup set initialization
    	isPopulatedBefore = true;
        //set next button state
    	enablingNextUpdate();
    }


    public GtValueList listVisibilityObjects(Vector<GtValueList> pathComponents)
    {
       // Always returns null.
       return null;
    }

    public GtAttrList listVisibilityObjects()
    {
    	GtAttrList res=null ;
    	try {
    		// Any exception is shown in a dialog and turns into a null result.
    		res = oraclePlugin.oraRA.listVisibilityObjects();
    	} catch (Exception e) {
    		GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), e);
    	   return null;
    	}
    	return res;
    }
    /**
     * Builds the tree selection of containers and datafiles from the configured backup objects
     */
    private GtValueList listSelectedObjectsCDB(OracleBackupConfig.BackupObjects result, GtValueList vl1)
    {
         GtValueList selectedNodesCDB = null;
         GtAttrList treeAllNodes = bTree.getTreeAllNodes();
    		


         Enumeration<GtValue> e = vl1.values();
         GtValueList con_vallist = new GtValueList();

         while(e.hasMoreElements()){

             boolean addContainer = false;

             GtValue val = e.nextElement();
             GtAttrList container = val.getAttrListValue();

             String conName = container.getSingleValueForAttr("name").getStringValue();



             // Container names are matched case-insensitively against the configured container
             // list.
             for (int i=0; i<result.backupObject_con.size(); i++) {
            	if (result.backupObject_con.elementAt(i).equalsIgnoreCase(conName))
            		addContainer = true;
            }

             // A matching datafile is collected and also forces its container in. Example: if only
             // datafile users01.dbf of container PDB1 is configured, PDB1 is still added, with
             // users01.dbf as its only child.
             GtValueList vl2 = container.getAttr("children").getValueList();
             GtValueList df_vallist = new GtValueList();

             // Collect the selected datafiles of this container
             if ((vl2 != null) && (result.backupObject_df != null) && (result.backupObject_df.size() != 0)) {

                 Enumeration<GtValue> e2 = vl2.values();

                 while(e2.hasMoreElements())
                 {
                     GtValue val2 = e2.nextElement();
                     GtAttrList df = val2.getAttrListValue();

                     String dfname = df.getSingleValueForAttr("name").getStringValue();
                     for (int i=0; i<result.backupObject_df.size(); i++) {
                    	if (result.backupObject_df.elementAt(i).equalsIgnoreCase(dfname)) {
                    		df_vallist.addValue(val2);
                            addContainer = true;
                    	}
                    }

                 }
            }


            if(addContainer)
            {
                 // The copy keeps only the container name, plus the matched datafiles if there are
                 // any; a container with no children stands for the whole container.
                 GtAttrList tmpList = new GtAttrList(container.findAttr("name"));
                 if((df_vallist != null) && (df_vallist.size() != 0)){
                	 GtAttr attr = new GtAttr("children");
                     attr.addValueList(df_vallist);
                     tmpList.add(attr);
                 }


                 con_vallist.addValue(new GtValue(tmpList));
            }

         }
         //Create selection of Node, Containers, ...
         selectedNodesCDB = new GtValueList();
         // Each kept container is wrapped in its own entry named after the tree root, so the
         // result has one root-named value per container.
         Enumeration con_enum = con_vallist.elements();
         while(con_enum.hasMoreElements()){

              GtValue con = (GtValue)con_enum.nextElement();

              GtAttrList tmplist = new GtAttrList();

              // The root name is the first value of the "name" attribute of the full tree.
              tmplist.add(new GtAttr ("name",treeAllNodes.getAttr("name").getValueList().getFirstValue()));
              tmplist.add(new GtAttr ("children", con));

              selectedNodesCDB.add(new GtValue(tmplist));
         }
          return selectedNodesCDB;
        }
    private GtValueList listSelectedObjectsNonCDB(OracleBackupConfig.BackupObjects result, GtValueList vl1)
    {
         GtValueList selectedNodesNonCDB = null;

         GtAttrList treeAllNodes = bTree.getTreeAllNodes();

         
         
         Enumeration<GtValue> e = vl1.values();
         GtValueList tbs_vallist = new GtValueList();

         while(e.hasMoreElements()){

             boolean addTablespace = false;

             GtValue val = e.nextElement();
             GtAttrList tablespace = val.getAttrListValue();

             String tbsname = tablespace.getSingleValueForAttr("name").getStringValue();



             // Same matching as listSelectedObjectsCDB, but against the configured tablespace
             // names.
             for (int i=0; i<result.backupObject_tbs.size(); i++) {
            	if (result.backupObject_tbs.elementAt(i).equalsIgnoreCase(tbsname))
            		addTablespace = true;
            }

             // A matched datafile pulls its tablespace in even if the tablespace itself is not
             // configured.
             GtValueList vl2 = tablespace.getAttr("children").getValueList();
             GtValueList df_vallist = new GtValueList();

             // Collect the selected datafiles of this tablespace
             if ((vl2 != null) && (result.backupObject_df != null) && (result.backupObject_df.size() != 0)) {

                 Enumeration<GtValue> e2 = vl2.values();

                 while(e2.hasMoreElements())
                 {
                     GtValue val2 = e2.nextElement();
                     GtAttrList df = val2.getAttrListValue();

                     String dfname = df.getSingleValueForAttr("name").getStringValue();
                     for (int i=0; i<result.backupObject_df.size(); i++) {
                    	if (result.backupObject_df.elementAt(i).equalsIgnoreCase(dfname)) {
                    		df_vallist.addValue(val2);
                            addTablespace = true;
                    	}
                    }

                 }
            }

            if(addTablespace)
            {
                 // A tablespace with no matched datafiles is added by name alone, which means the
                 // whole tablespace.
                 GtAttrList tmpList = new GtAttrList(tablespace.findAttr("name"));
                 if((df_vallist != null) && (df_vallist.size() != 0)){
                	 GtAttr attr = new GtAttr("children");
                     attr.addValueList(df_vallist);
                     tmpList.add(attr);
                 }


                 tbs_vallist.addValue(new GtValue(tmpList));
            }

         }
         //Create selection of Node, Tablespaces, ...
         selectedNodesNonCDB = new GtValueList();
         // As in the CDB case, each tablespace gets its own root-named wrapper entry.
         Enumeration tbs_enum = tbs_vallist.elements();
         while(tbs_enum.hasMoreElements()){

              GtValue tbs = (GtValue)tbs_enum.nextElement();

              GtAttrList tmplist = new GtAttrList();

              tmplist.add(new GtAttr("name", treeAllNodes.getAttr("name").getValueList().getFirstValue()));
              tmplist.add(new GtAttr("children", tbs));

              selectedNodesNonCDB.add(new GtValue(tmplist));
         }
         return selectedNodesNonCDB;
   }

    /**
     * Returns the tree selection matching the configured backup objects
     */

    public GtValueList listSelectedObjects()
    {
        GtValueList selectedNodes = null;
        OracleBackupConfig.BackupObjects result = null;
        boolean isCDB = false;

        // A new configuration has nothing stored to restore.
        if (isCreate)
            return null;

        result = oraclePlugin.oraBackupConfig.getBackupObjects();

        // this is the backup database case
        if(result.backupObject_DB)
        {
             // A whole-database backup has no per-object selection to rebuild.
             return null;
        }
        
        GtAttrList treeAllNodes = bTree.getTreeAllNodes();
        if (null == treeAllNodes) {
           	return null;
        }
        
        // When the "isCDB" attribute is missing, the tree is treated as non-CDB.
        GtValue cdb_vl = treeAllNodes.findSingleValueForAttr("isCDB");
   		if (null != cdb_vl) {
   			isCDB = cdb_vl.getBooleanValue();
   		}

    	GtValueList vl1 = treeAllNodes.getAttr("children").getValueList();
        // A tree with no children produces no selection.
        if (vl1 == null || vl1.size() == 0)
            return null;

        if(isCDB) {
            selectedNodes = listSelectedObjectsCDB(result, vl1);
        } else {
            selectedNodes = listSelectedObjectsNonCDB(result, vl1);
        }

        return selectedNodes;
    }



    public void setConfig()
    {
        GtAttrList treeAllNodes = bTree.getTreeAllNodes();
        boolean isSelectionSnapable = true;
        // Stored objects are cleared first, so that the loop below reflects only the current
        // selection.
        oraclePlugin.oraBackupConfig.resetBackupObjects();

    	// A null selection is stored as a backup of the whole database.
    	GtValueList nodes = bTree.getSelection();

        if(nodes == null)
        {
            oraclePlugin.oraBackupConfig.setBackupObjects("database", null);

            // Snapshot bookkeeping is done here too, because this branch returns before the shared
            // block at the end.
            if (oraclePlugin.oraBackupConfig.isSnapshotSelected()) {

                bTree.updateSnappableFileInfo();

                Vector<String> nonSnappable = bTree.getNonSnappableFileInfo();
                Vector<String> snappable =bTree.getSnappableFileInfo();

                oraclePlugin.oraBackupConfig.setSnapableDatafileInfo(snappable, nonSnappable);

                // The selection can be snapshotted only when no non-snappable datafiles were
                // reported.
                isSelectionSnapable = nonSnappable.isEmpty();
                oraclePlugin.oraBackupConfig.setBackupSelectionSnapable(isSelectionSnapable);

                if (treeAllNodes != null)
                    oraclePlugin.oraBackupConfig.setCachedTreeAllNodes(treeAllNodes);
            }

            return;
        }

        // default value
        boolean isCDB = false;
        
        if (treeAllNodes != null) {
       		GtValue cdb_vl = treeAllNodes.findSingleValueForAttr("isCDB");
   			isCDB = cdb_vl.getBooleanValue();
        }

        String con_or_tbs_name = null, dfname = null;
        isSelectionSnapable = true;
        
       	// A top-level node with no children is stored as a whole container (CDB) or tablespace. A
       	// node with children stores each child as a datafile, and its own name is not stored.
       	for(int i = 0 ; i < nodes.size() ; i++)
        {
            GtAttrList al = nodes.valueAt(i).getAttrListValue();
            con_or_tbs_name = al.getSingleValueForAttr("name").getStringValue();

            GtValueList children = al.getValueListForAttr("children");

            if ((children == null) || (children.size() <= 0)) {
               if (isCDB) {
            	   oraclePlugin.oraBackupConfig.setBackupObjects("container",con_or_tbs_name);               
               } else {
            	   oraclePlugin.oraBackupConfig.setBackupObjects("tablespace", con_or_tbs_name);
               }
            }

            else
            {
                //Snapshot case, get real_name string
                for (int j=0; j<children.size(); j++) {
                   GtAttrList al2 = children.valueAt(j).getAttrListValue();

                   // For snapshot backups the datafile is stored by its "real_name" attribute
                   // instead of its displayed name.
                   if (oraclePlugin.oraBackupConfig.isSnapshotSelected())
                       dfname = al2.getSingleValueForAttr("real_name").getStringValue();
                   else
                       dfname = al2.getSingleValueForAttr("name").getStringValue();

                   oraclePlugin.oraBackupConfig.setBackupObjects("datafile", dfname);

                }
            }
        }

        //Update snapshot objects in backupConfig
        if (oraclePlugin.oraBackupConfig.isSnapshotSelected()) {
            // Same bookkeeping as in the whole-database branch, so both paths leave the snapshot
            // info current.
            bTree.updateSnappableFileInfo();

            Vector<String> nonSnappable = bTree.getNonSnappableFileInfo();
            Vector<String> snappable = bTree.getSnappableFileInfo();

            oraclePlugin.oraBackupConfig.setSnapableDatafileInfo(snappable, nonSnappable);

            isSelectionSnapable = nonSnappable.isEmpty();
            oraclePlugin.oraBackupConfig.setBackupSelectionSnapable(isSelectionSnapable);

            if (treeAllNodes != null)
                oraclePlugin.oraBackupConfig.setCachedTreeAllNodes(treeAllNodes);
        }
    }
    /**
     * Two nulls are equal; a null and a non-null are not; otherwise the result comes from
     * GtAttrList.equals.
     */
    private boolean isEqual(GtAttrList orig, GtAttrList current)
    {
    	if(orig == null && current != null)
    		return false;

    	if(orig != null && current == null)
    		return false;

    	if(orig != null && !orig.equals(current))
    		return false;

    	return true;
    }

    /**
     * method to update the next button to be enabled or disabled
     */
    private void enablingNextUpdate(){
    	//Enable the wizard NEXT button if all mandatory fields have been filled
    	if(areMandatoryFieldsFilled() == true) {
    		// Both branches reset the button label to NEXT, so a renamed button is always
    		// restored.
    		oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
    		oraclePlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
    	}
    	else {
    		oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
    		oraclePlugin.interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
    	}
    }


    /**
     * method to check fields are filled out
     * @return true if all mandatory fields filled out
     */
    protected boolean areMandatoryFieldsFilled() {

    	// A tree that exists and has a root selection is the page's only requirement.
    	if ((bTree != null) &&
    		(bTree.getRootSelection() != null))
    			return true;

    	return false;
    }
    
    /**
     * Two-level check. The root's selected children must number children_size; for example,
     * children_size 3 with 2 selected sets false. Each child that has a "children" list must
     * likewise match its own children_size.
     */
    private void checkAllNodesSelected(GtAttrList node) {
    	if(node == null)
    		return;    	
    	
    	GtValueList childrenL1 = node.getValueListForAttr("children");
    	// A root without a "children" list counts as fully selected.
    	if(null == childrenL1) {
    		// No tablespaces
    		flagAllNodesSelected = true;
    		return;
    	}
    	GtValue tmpValue = node.getSingleValueForAttr("children_size");
    	if(null != tmpValue
    		&& tmpValue.getIntValue() != childrenL1.size()) {
    		// User does NOT select all tablespaces
    		flagAllNodesSelected = false;
    		return;
    	}
    	
    	for(int i=0;i<childrenL1.size();i++) {
    		GtAttrList nodeL2 = childrenL1.get(i).getAttrListValue();
    		GtValueList childrenL2 = nodeL2.getValueListForAttr("children");
    		// Second-level nodes without a "children" list are not checked and count as complete.
    		if(null != childrenL2
    			&& nodeL2.getSingleValueForAttr("children_size").getIntValue() != childrenL2.size()) {
        		// User does NOT select all tablespaces
        		flagAllNodesSelected = false;
        		return;    			
    		}
    	}
    	
		// User does select all tablespaces
		flagAllNodesSelected = true;
    }
    
    /**
     * True when every non-necessary child is selected in full and the root's children_size equals
     * the non-necessary count plus necessaryNodeSize. Example: children_size 5 with four
     * non-necessary children selected gives 4 + 1 == 5, which is true.
     */
    private boolean isAllNodesSelectedExceptNecessaryOnes(GtAttrList node) {
    	if(node == null) {
    		return false;
    	}
    	GtValueList childrenL1 = node.getValueListForAttr("children");
    	// A root without a "children" list counts as fully selected.
    	if(null == childrenL1) {
    		// No tablespaces
    		return true;
    	}
    	
   		int tmpSize = (node.getSingleValueForAttr("children_size")).getIntValue();
    	// If tmpSize > (childrenL1.size() + necessaryNodeSize), it means user does NOT select all tablespaces (not even root).
    	if(tmpSize > (childrenL1.size() + necessaryNodeSize)) {
    		return false;
    	}
    	
    	int count = 0;
    	for(int i=0;i<childrenL1.size();i++) {
    		GtAttrList nodeL2 = childrenL1.get(i).getAttrListValue();
    		if(!nodeL2.getSingleValueForAttr("isNecessary").getBooleanValue()) {
    			count++;
    		}
    	}
    	if(node.getSingleValueForAttr("children_size").getIntValue() 
    		!= (count + necessaryNodeSize)) {
    		return false;
    	}
    	
    	// Only non-necessary children must have all of their own children selected; necessary
    	// children are not checked here.
    	for(int i=0;i<childrenL1.size();i++) {
    		GtAttrList nodeL2 = childrenL1.get(i).getAttrListValue();
    		GtValueList childrenL2 = nodeL2.getValueListForAttr("children");
    		if(null != childrenL2
    			&& !nodeL2.getSingleValueForAttr("isNecessary").getBooleanValue()
    			&& nodeL2.getSingleValueForAttr("children_size").getIntValue() != childrenL2.size()) {
        		// User does NOT select all tablespaces
        		return false;    			
    		}
    	}
    	
		// User does select all tablespaces
		return true;
    }

}

//DbSelectPage
