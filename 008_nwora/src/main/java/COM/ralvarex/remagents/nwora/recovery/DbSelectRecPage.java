/*
 * Shows a tree of database objects (containers or tablespaces, each with datafiles) as a recovery
 * wizard page, and turns the user's checks into the recovery objects of the shared recovery
 * parameters. gtActionPerformed reacts to each check, updates the selection flags and, for a CDB,
 * adds or removes the necessary nodes as a group. gtNextPerformed runs validateSave, which reads
 * the tree through getPageConfig, compares it with the saved parameters, writes the new selection
 * back and switches the page map between entire and partial recovery. updatePage rebuilds the tree
 * from listVisibilityObjects and, in a modify workflow, restores the controls from the data that
 * getModifyWorkflowData read back. The selection vectors and flags are shared by all these steps,
 * so getPageConfig must run before anything reads them.
 */
package COM.ralvarex.remagents.nwora.recovery;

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
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * restore database objects Page
 */
public class DbSelectRecPage extends OracleRecPage implements CommonWizardConfigApi {

	/* draw database objects tree page */
    private BackupSetTree bTree= null;
    /* if all nodes are selected, it is true, otherise it is false */
    private boolean allSelectedDefault = true;
	/* off selected read-only tablespaces */
	private boolean no_readonly_tbs = false;	

    /* all selected objects */
    private Vector<String> selectedTbs = new Vector<String>();
    /**
     * Datafile names from the selection; getPageConfig fills it from the children of checked
     * nodes, and getModifyWorkflowData fills it from saved entries.
     */
    private Vector<String> selectedDf = new Vector<String>();
    /**
     * Container names, used instead of selectedTbs when the database is a CDB; a checked node that
     * carries children adds its datafile names to selectedDf rather than its own name here.
     */
    private Vector<String> selectedCon = new Vector<String>();

    /* saved root object selection*/
    private GtAttrList savedRootSelection = null;

    /* If all files in the database are selected, it's true; otherwise it is false  */
    private boolean flagAllNodesSelected = true;

	/* one nodes is selected or not */
    private boolean flagOneNodeSelected = true;

	/* all PDBs are fully selected */
	private boolean isPDBsFullySelected = true;
	
	/* is page config changed */
	private boolean pageConfigChanged = false;

	/* the specific necessary nodes */
	GtValueList necessaryNodes = null;

	/* controll necessary nodes in the first <n> nodes */
	static final int necessaryNodeSize = 2;	

	
	//-------------------------------------------------------	
	// Function:  DbSelectRecPage
	// Description:  constructor
	//-------------------------------------------------------
	public DbSelectRecPage(OracleRecoveryConfigWizardPlugin oraclePlugin, String pageName)
	{
		super(oraclePlugin, pageName);
	}
		
    //-------------------------------------------------------	
	// Function:  gtActionPerformed
	// Description: generally called when any user action occurs
	//-------------------------------------------------------
    public void gtActionPerformed(GtActionEvent e) {
        // The tree handles the event first, so getRootSelection below already reflects the check
        // that was just made.
        bTree.processBackupSetTree(e);
        // Only a check change in the tree reaches the flag and necessary-node handling; any other
        // event is only passed to the tree.
        if (e.getCommand().equals("treePathChecked")) {
            GtAttrList root= bTree.getRootSelection();
			/* no selected nodes for the first selection */
            if (null == root){
				// With nothing checked the method returns before enablingNextUpdate, so the Next
				// button keeps its previous state.
				oraclePlugin.debugger.println(7, "root is null.");
				return;
			} 
            /* whether all components are selected */
            checkAllNodesSelected(root);

            // A full non-CDB selection enables the read-only-tablespace option; any partial
            // non-CDB selection disables it and forces it to false, so the option only goes with
            // whole-database recovery.
            if(flagAllNodesSelected){
				if(!oraclePlugin.oraRecConfig.isCDB)
					Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(), 
												 "oracle_wiz.recovery_no_readonly_ts", true);
			}else {
				if(!oraclePlugin.oraRecConfig.isCDB){
					Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(), 
												 "oracle_wiz.recovery_no_readonly_ts", false);
					Utils.updateValue(oraclePlugin.interaction.getWizard(), 
									  "oracle_wiz.recovery_no_readonly_ts", new GtValue(false));
				}				

				// In a CDB the necessary nodes (those marked isNecessary, up to necessaryNodeSize)
				// move as a group: while any other node is unchecked they are removed from the
				// selection, and once all the rest is checked they are added back and the
				// selection counts as complete.
				if(oraclePlugin.oraRecConfig.isCDB){
					if(!isAllNodesSelectedExceptNecessaryOnes(root)){
						/* remove the root node and pluggable database node from the selected nodes */
						int tmpSize = root.getValueListForAttr("children").size() - 1;
						// Counts removals, so no more than necessaryNodeSize entries are taken
						// out.
						int count = 0;
						// Walks backwards so that removing an entry does not shift the indexes
						// still to be visited. Example: five children with the last two necessary
						// gives i = 4 and then 3, both removed; count reaches 2 and the loop ends
						// without looking at the first three.
						for(int i = tmpSize; i >= 0; i--){
							if(root.getValueListForAttr("children").get(i).getAttrListValue().
							   getSingleValueForAttr("isNecessary").getBooleanValue()){
								root.getValueListForAttr("children").remove(i);
								count++;
							}
							if(count >= necessaryNodeSize)
								break;
						}		
						/* udpate selection of the tree */
						bTree.setTreeSelection(root);
					}else {
						/* add the root node and pluggable database node to the selected nodes */
						for(int i = 0; i < necessaryNodes.size(); i++){
							// Adds back the nodes captured in listVisibilityObjects;
							// necessaryNodes is only built when the tree is for a CDB, which is
							// the only case that reaches this line.
							root.getValueListForAttr("children").add(necessaryNodes.get(i));
						}
						/* udpate selection of the tree */
						bTree.setTreeSelection(root);
						// Forces the full-selection flag, so gtNextPerformed and validateSave
						// treat this as entire-database recovery.
						flagAllNodesSelected = true;
					}
				}
			}

			// Recomputes the Next button after the selection may have changed.
			enablingNextUpdate();
        }
    }

	//-------------------------------------------------------	
	// Function:  gtNextPerformed
	// Description: only called when wizard next step is started
	//-------------------------------------------------------
	public boolean gtNextPerformed(GtActionEvent e) {
        // validateSave returns false only for an empty selection; returning false here keeps the
        // wizard on this page.
        if(validateSave(e)){
            // In a CDB, when every checked container has all of its datafiles checked, this also
            // counts as entire-database recovery, even if some containers are not checked.
            boolean isEntireDatabaseRecovery = flagAllNodesSelected || (isPDBsFullySelected && oraclePlugin.oraRecConfig.isCDB);
            // The page map changes only when the recovery type differs from the choice, so
            // repeated Next clicks with the same selection leave it alone.
            if (isEntireDatabaseRecovery && oraclePlugin.oraRecConfig.recType != OracleRecConfig.RecoveryType.Db_ENTIRE_REC) {
                oraclePlugin.debugger.println(3, pageName+": Selected All");
                updatePageMapOnOption(OracleRecConfig.RecoveryType.Db_ENTIRE_REC);
            } 
			else if (!isEntireDatabaseRecovery && oraclePlugin.oraRecConfig.recType != OracleRecConfig.RecoveryType.Db_PARTIAL_REC) {
                oraclePlugin.debugger.println(3, pageName+": Partial Selected");
                updatePageMapOnOption(OracleRecConfig.RecoveryType.Db_PARTIAL_REC);
            }
        }else
            return false;
		return true;
	}

	//-------------------------------------------------------	
	// Function:  updatePage
	// Description: called just before during or after display of a page
	//-------------------------------------------------------
    public boolean updatePage(GtActionEvent e) {
		// Sets Next before any early return, so the button always matches the current tree.
		enablingNextUpdate();

		// Coming back to a page that was already built, with nothing changed on an earlier page,
		// keeps the tree and the selections as they are.
		if(!isPreviousPageUpdated && isPopulatedBefore)
			return true;

		// After a change on an earlier page the old selections are dropped before the tree is
		// rebuilt.
		if(isPreviousPageUpdated && isPopulatedBefore){
			selectedDf = new Vector<String>();		
			selectedCon = new Vector<String>();
			selectedTbs = new Vector<String>();
		}
		/* save the current tree selection */
		if(!getTreeConfig())
			return false;

        // select all nodes by default unless an existing configuration is modified
        if((interaction().isCreate() || isPreviousPageUpdated) || !isExistingConfigOk) {
            // A new configuration, a change on an earlier page, or a saved configuration that was
            // not read starts with every node checked; otherwise the tree starts from the saved
            // selection (allSelectedDefault false).
            allSelectedDefault = true;
            flagAllNodesSelected = true;
        } else {
            allSelectedDefault = false;
        }

		/* re-build the tree, re-check the node selection */
        bTree = new BackupSetTree(this, false, allSelectedDefault, "oracle_wiz.db_obj_browser", oraclePlugin.interaction);

        /* get the selection from tree */
        bTree.processBackupSetTree(e);
        // An empty tree cancels the event, clears isValidatedBefore so the next visit validates
        // again, and discards the tree so enablingNextUpdate disables Next.
        if (bTree.isTreeEmpty()) {
            isValidatedBefore = false;
            e.cancelEvent();
            bTree = null;
            return false;
        }

        // On the fresh path the read-only option is enabled only for a non-CDB and reset to false;
        // on the modify path the controls are restored from the saved parameters.
        if(interaction().isCreate() || isPreviousPageUpdated || !isExistingConfigOk) {
			Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_no_readonly_ts", !oraclePlugin.oraRecConfig.isCDB);
			Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_no_readonly_ts", new GtValue(false));
        }else { 
			/* update controls of the UI using saved configuration data */
            populateModifyWorkflowData();
        }

		/* initialize the datafile location base */
        oraclePlugin.oraRecConfig.initialize_datafile_loc_base();
		
		// CDB and non-CDB trees get different explanatory text in the comment control.
		String comment = oraclePlugin.oraRecConfig.isCDB ? 
							new String(nworaRecoverPluginConstants.ORACLE_WIZ_RECOVERY_CDB_OBJECT_SELECT_COMMENT) : 
							new String(nworaRecoverPluginConstants.ORACLE_WIZ_RECOVERY_NON_CDB_OBJECT_SELECT_COMMENT);
 
		GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("text", new GtValue(comment)));
		oraclePlugin.interaction.getWizard().updateMeta(new GtAttr("oracle_wiz.recovery_db_obj_select_comment", new GtValue(al)));

		// Runs again so that savedRootSelection holds the selection of the tree that was just
		// built; updateUIcontrolUsingConfigData restores it when the user keeps the earlier RMAN
		// script.
		enablingNextUpdate();
		if(!getTreeConfig())
			return false;

		// Marks the page as built, which enables the early return above on later visits.
		isPopulatedBefore = true;
		
        // In a modify workflow not changed by earlier pages, the datafile locations are reloaded
        // from savedDfLocs for DB_host and stored as the current datafile locations, with
        // isLocChanged cleared.
        if(!interaction().isCreate() && !isPreviousPageUpdated ) {
            oraclePlugin.debugger.println(7, pageName+": Begin to update the database objects using history data.");
			/* update the datafile locations using saved data */
			oraclePlugin.oraRecConfig.convRecoveryParms.initialize_datafile_loc();
			oraclePlugin.oraRecConfig.convRecoveryParms.isLocChanged = false;
			oraclePlugin.oraRecConfig.updateDatafileLocBase(oraclePlugin.oraRecConfig.savedDfLocs, oraclePlugin.oraRecConfig.DB_host);
			oraclePlugin.oraRecConfig.convRecoveryParms.saveNewLoc(oraclePlugin.oraRecConfig.savedDfLocs, OracleRecoveryParms.DATAFILE_LOC);
            oraclePlugin.debugger.println(7, pageName+": End of updating the database objects using historyd data.");
            return true;
        } 
		return true;
    }

	//-------------------------------------------------------	
	// Function:  listVisibilityObjects
	// Description: get visible database objects for selected component selections
	//-------------------------------------------------------
	public GtValueList listVisibilityObjects(Vector<GtValueList> pathComponents)
	{
		// Returns null whatever the path components are.
		return null;
	}
	
	//-------------------------------------------------------	
	// Function:  listVisibilityObjects
	// Description: get visible database objects 
	//-------------------------------------------------------
	public GtAttrList listVisibilityObjects()
	{
		GtAttrList res = null;
		int size = 0;
		int count = 0;
		
		try{
			// The recovery config supplies the object tree; a null result means nothing to show
			// and is passed on as null.
			res = oraclePlugin.oraRecConfig.listVisibilityObjects(true);
			/* if there are no objects, return null */
			if (null == res) {
				return null;
			}

			// For a CDB the first necessaryNodeSize children flagged isNecessary, and each of
			// their own children, get the is_disabled attribute.
			if(oraclePlugin.oraRecConfig.isCDB){
				size = res.getValueListForAttr("children").size();
				// The same GtAttr instance is added to every marked node.
				GtAttr at = new GtAttr("is_disabled", new GtValue(true));
				count = 0;
				// Stops once necessaryNodeSize necessary nodes are marked; children after that
				// point are not looked at.
				for (int i= 0; i < size; i++) {		
					GtValue tmpVal = res.getValueListForAttr("children").get(i);			
					if(tmpVal.getAttrListValue().getSingleValueForAttr("isNecessary").getBooleanValue()){
						tmpVal.getAttrListValue().add(at);
						count++;
						int childrenSize = tmpVal.getAttrListValue().getValueListForAttr("children").size();
						for (int j = 0; j < childrenSize; j++){
							GtValue tmpTmpVal = tmpVal.getAttrListValue().getValueListForAttr("children").get(j);
							tmpTmpVal.getAttrListValue().add(at);
						}
					}
					if(count >= necessaryNodeSize)
						break;
				}
				/* get pre-selected nodes */
				necessaryNodes = new GtValueList();
				// A second pass collects the same necessary nodes into necessaryNodes, which
				// gtActionPerformed adds back to the selection.
				size = res.getValueListForAttr("children").size();
				count = 0;
				for(int i = 0; i < size; i++){
					GtValue tmpVal = res.getValueListForAttr("children").get(i);
					if(tmpVal.getAttrListValue().getSingleValueForAttr("isNecessary").getBooleanValue()){
						necessaryNodes.addValue(tmpVal);
						count++;
					}
					if(count >= necessaryNodeSize)
						break;
				}
			}
		}catch(Exception e){
			 // Any failure shows an exception dialog and returns null, the same result as an empty
			 // object list.
			 GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),e);
			 return null;
		}	

		return res;
	}

	//-------------------------------------------------------	
	// Function:  validateSave
	// Description: check which control is changed with comparing with history data,
								// and set all changed data's "modified" to true if something is changed
	//-------------------------------------------------------
	private boolean validateSave(GtActionEvent e) {
        // Stays true unless the discard dialog returns false; that dialog is only shown when
        // rman_script_changed is set and rman_script_need_generate is not.
        boolean changeDiscarded = true;
		boolean isShutdown = false;

		/* Read from the system.
						   Determine if any change in the user selection on the page has been made. */
        getPageConfig();

        // An empty selection is rejected with a dialog and leaves the page marked as not
        // validated.
        if(!flagOneNodeSelected) {
            GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), new Exception(OracleWizardMessages.NO_OBJECT_SELECTED));
            isValidatedBefore = false;
            return false;
        }

		// A page already validated and not changed passes with no dialogs and no updates.
		if(isValidatedBefore && !pageConfigChanged){
				return true;
		}

		/* show the dialog of 'Discard changes or not'? */
		if(oraclePlugin.oraRecConfig.rman_script_changed && !oraclePlugin.oraRecConfig.rman_script_need_generate)
			changeDiscarded = oraclePlugin.oraRecConfig.showRMANChangeDiscardedWarningDialog();/* 'true' means that user presses 'No' */
					
		/* update UI controls */
		if(!changeDiscarded){
			// A false result from the dialog restores the tree and option from the saved
			// parameters and cancels the event, yet still returns true.
			updateUIcontrolUsingConfigData();
			pageConfigChanged = false;
			e.cancelEvent();
			return true;
		}

		// A change passes this page's index to setPreviousInputChanged and disablingHyperlink, and
		// clears the shutdown choice so the warning below is shown again.
		if(pageConfigChanged){
			/* set the user's input is changed */	
			oraclePlugin.setPreviousInputChanged(this.pageIndex);
			oraclePlugin.wizardRecPage.disablingHyperlink(this.pageIndex);
			oraclePlugin.oraRecConfig.convRecoveryParms.setShutdownDatabaseBeforeRecovery(false);
		}	

		/* set the selected objects */
        if(flagAllNodesSelected) {
            // The whole database is stored with no object list; otherwise the containers (CDB) or
            // tablespaces are stored, together with the datafiles.
            oraclePlugin.oraRecConfig.convRecoveryParms.setRecoverObjectsSet("database", null);
        }else {
			if(oraclePlugin.oraRecConfig.isCDB)
				oraclePlugin.oraRecConfig.convRecoveryParms.setRecoverObjectsSet("container", selectedCon);
			else
				oraclePlugin.oraRecConfig.convRecoveryParms.setRecoverObjectsSet("tablespace", selectedTbs);
            oraclePlugin.oraRecConfig.convRecoveryParms.setRecoverObjectsSet("datafile", selectedDf);
        }
		/*set read-only tablespaces selection*/
		oraclePlugin.oraRecConfig.convRecoveryParms.no_readonly_tbs = no_readonly_tbs;
        // Stores the result of keyTablespaceSelected, which is true for a full selection, for any
        // CDB, and for a non-CDB selection holding SYSTEM or an UNDO tablespace.
        oraclePlugin.oraRecConfig.convRecoveryParms.setKeyTablespaceSelected(keyTablespaceSelected());
		/* recover datafiles using the datafile_loc_base settings */
		oraclePlugin.oraRecConfig.convRecoveryParms.initialize_datafile_loc();
        // The shutdown warning appears only while no shutdown is chosen: always for a full
        // selection or a CDB, and for a partial non-CDB selection only when a key tablespace is in
        // it.
        if (!oraclePlugin.oraRecConfig.convRecoveryParms.getShutdownDatabaseBeforeRecovery()) {
            /* display shutdown database warning dialog */
            if(flagAllNodesSelected)
                isShutdown = oraclePlugin.oraRecConfig.showShutDownDBWarningDialog(false);
            else if(oraclePlugin.oraRecConfig.isCDB()) 
				isShutdown = oraclePlugin.oraRecConfig.showShutDownDBWarningDialog(true);
            else if(oraclePlugin.oraRecConfig.convRecoveryParms.getKeyTablespaceSelected())
                isShutdown = oraclePlugin.oraRecConfig.showShutDownDBWarningDialog(false);

			/* set the user's input is changed */
			if(isShutdown){
				oraclePlugin.setPreviousInputChanged(this.pageIndex);
				oraclePlugin.wizardRecPage.disablingHyperlink(this.pageIndex);
			}	
		}

		/* intercept the second click event of the sidebar */
		if (e.getCommand().equals("click") && e.getName().equals("Sidebar") )			
			e.cancelEvent( );

		// Each validation that gets past the early return asks for the RMAN script to be generated
		// again and marks the page validated, so an unchanged second Next takes the early return.
		oraclePlugin.oraRecConfig.rman_script_need_generate = true;
		oraclePlugin.debugger.println(7, "rman_script_need_generate = true in DbselectRecpage.");
		isPreviousPageUpdated = false;
		isValidatedBefore = true;
		return true;
	}

	//-------------------------------------------------------	
	// Function:  getPageConfig
	// Description: read the current selection of the page and check
							// whether it differs from the saved configuration
	//-------------------------------------------------------
    private void getPageConfig() {

        // The checked top-level objects; a null list is handled after the option and the saved
        // objects have been read.
        GtValueList nodes = bTree.getSelection();
        Vector<String> savedTbs = null;
        Vector<String> savedCon = null;
        Vector<String> savedDf = null;

		boolean isCDB = oraclePlugin.oraRecConfig.isCDB;
		
		/* instantiate recovery parameters for the current selection */
		OracleRecoveryParms parms = new OracleRecoveryParms(oraclePlugin.oraRecConfig);

        /* get the previous input */
        pageConfigChanged= isPreviousPageUpdated;

		/* get the read-only tablespaces */
		GtValue no_readonly_tbs_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(), 
											"oracle_wiz.recovery_no_readonly_ts", 
											"recovery_no_readonly_ts");	
		/* get read-only tablespaces */
		if(no_readonly_tbs_vl != null)
			no_readonly_tbs = no_readonly_tbs_vl.getBooleanValue();
		else
			no_readonly_tbs = false;

		/* is read-only tablespaces changed */
		if( oraclePlugin.oraRecConfig.convRecoveryParms.no_readonly_tbs != no_readonly_tbs)
			pageConfigChanged = true;

        /* get the saved selected objects */	
		if(isCDB && oraclePlugin.oraRecConfig.convRecoveryParms.recoveryObject_con != null)
			savedCon = oraclePlugin.oraRecConfig.convRecoveryParms.recoveryObject_con;
		else if(!isCDB && oraclePlugin.oraRecConfig.convRecoveryParms.recoveryObject_tbs != null)
			savedTbs = oraclePlugin.oraRecConfig.convRecoveryParms.recoveryObject_tbs;		
		// The saved lists are the recovery parameters written earlier by validateSave or
		// getModifyWorkflowData.
		if(oraclePlugin.oraRecConfig.convRecoveryParms.recoveryObject_df != null)
            savedDf = oraclePlugin.oraRecConfig.convRecoveryParms.recoveryObject_df;

        // With no node list the only change detected is a full selection that the parameters did
        // not record as whole-database recovery; the selection vectors keep their old contents.
        if (nodes == null) {
            if(flagAllNodesSelected && !oraclePlugin.oraRecConfig.convRecoveryParms.recoveryObject_DB)
                pageConfigChanged = true;
            return;
        }

		/* get the selected objects from 'object selection' tree. */
		String con_or_tbs_name = null;
		// A node with children adds each child's name as a datafile; a node with no children adds
		// its own name as a container (CDB) or tablespace. The names are gathered in a fresh
		// OracleRecoveryParms and then copied into the vectors.
		for (int i = 0; i < nodes.size(); i++) {
			GtAttrList al = nodes.valueAt(i).getAttrListValue();
			con_or_tbs_name = al.getSingleValueForAttr("name").getStringValue( );
			GtValueList children = al.getValueListForAttr("children");
			if (children!= null && children.size()>0) {			
				for(int k=0 ; k <children.size(); k++) {
					GtAttrList childAl= children.valueAt(k).getAttrListValue();
					String dfname = childAl.getSingleValueForAttr("name").getStringValue( );				
					parms.setRecoveryObjects("datafile", dfname);	
				}
			} else{
				if(isCDB)
					parms.setRecoveryObjects("container", con_or_tbs_name);
				else
					parms.setRecoveryObjects("tablespace", con_or_tbs_name);
			}		
		}

		/* initialize the object selection vector */
		selectedTbs = new Vector<String>();
		selectedDf = new Vector<String>();
		selectedCon = new Vector<String>();		

		/* add selection tablespaces/containers to the vector */
		if(isCDB && parms.recoveryObject_con != null)
			selectedCon = (Vector<String>)parms.recoveryObject_con.clone();
		else if(!isCDB && parms.recoveryObject_tbs != null)
			selectedTbs = (Vector<String>)parms.recoveryObject_tbs.clone();

		/* add selection datafiles to the vector */	
		if(parms.recoveryObject_df != null)
			selectedDf = (Vector<String>)parms.recoveryObject_df.clone();

		// Once a change is known the comparison below is skipped; the selection vectors are
		// already updated.
		if(pageConfigChanged)
			return;

		// Lists are compared by size and then by whether each selected name is in the saved list,
		// so order does not matter. Example: saved tablespaces [USERS, TOOLS] and selected [TOOLS,
		// USERS] give no change, while selected [USERS, DATA] is a change because of DATA.
		if(isCDB){
			if (savedCon == null && selectedCon == null && savedDf == null && selectedDf == null){
				return;
			}else if (savedCon == null || selectedCon == null || savedCon.size() != selectedCon.size()) {
				pageConfigChanged = true;
				return;
			}
		}else{
			if (savedTbs == null && selectedTbs == null && savedDf == null && selectedDf == null){
					return;
			}else if (savedTbs == null || selectedTbs == null || savedTbs.size() != selectedTbs.size()) {
				pageConfigChanged = true;
				return;
			}
		}	
		// A null saved datafile list counts as a change, just as a size difference does.
		if (  savedDf == null || selectedDf == null || savedDf.size() != selectedDf.size()) {
			pageConfigChanged = true;
			return;
		}

		if(isCDB){
			for(int i=0 ; i < selectedCon.size(); i++){
				if(savedCon.indexOf(selectedCon.elementAt(i))<0){
					pageConfigChanged = true;
					return;
				}
			}
		}else{
			for(int i=0;i<selectedTbs.size();i++){
				if(savedTbs.indexOf(selectedTbs.elementAt(i))<0){
					pageConfigChanged = true;
					return;
				}
			}
		}
		// Same membership test for datafiles; the first name missing from the saved list ends the
		// check.
		for(int i=0;i<selectedDf.size();i++){
			if(savedDf.indexOf(selectedDf.elementAt(i))<0){
				pageConfigChanged = true;
				return;
			}
		}		
    }

	//-------------------------------------------------------	
	// Function:  checkAllNodesSelected
	// Description: Check whether all nodes are selected
	//-------------------------------------------------------
    private void checkAllNodesSelected(GtAttrList node) {
        // Both flags start true and are cleared when a mismatch is found; a null root means
        // nothing is checked and clears all three flags.
        flagAllNodesSelected = true;
		isPDBsFullySelected = true;

		if(node == null){
			flagOneNodeSelected = false;    
			flagAllNodesSelected = false;
			isPDBsFullySelected = false;
			return;
		}
		
		flagOneNodeSelected = true;

        GtValueList childrenL1 = node.getValueListForAttr("children");
        // A root with no children list keeps the full-selection flags true.
        if (null == childrenL1){
			return;
		}

        // children_size is compared with the number of checked children at this level; fewer
        // checked means a partial selection. Example: children_size 4 with 3 checked clears
        // flagAllNodesSelected.
        GtValue tmpValue = node.getSingleValueForAttr("children_size");
        if (null != tmpValue){
            if (tmpValue.getIntValue() != childrenL1.size()) {
                flagAllNodesSelected = false;
				// A non-CDB stops here; a CDB goes on, so isPDBsFullySelected shows whether the
				// checked containers are complete.
				if(!oraclePlugin.oraRecConfig.isCDB)
					return;
            }
        }
        // The first second-level node whose checked children differ in number from its
        // children_size clears both flags and ends the check; a node with no children list counts
        // as whole.
        for (int i = 0; i < childrenL1.size(); i++) {
			/* check pluggable databases */
            GtAttrList nodeL2 = childrenL1.get(i).getAttrListValue();
			GtValueList childrenL2 = nodeL2.getValueListForAttr("children");
			if(null != childrenL2){
				if(nodeL2.getSingleValueForAttr("children_size").getIntValue() != childrenL2.size()){
					flagAllNodesSelected = false;
					isPDBsFullySelected = false;
					return;
				}
			}
        }
		

		return;
    }

	//-------------------------------------------------------	
	// Function:  isAllNodesSelectedExceptNecessaryOnes
	// Description: Check whether all nodes are selected except he necessary nodes
	//-------------------------------------------------------
    private boolean isAllNodesSelectedExceptNecessaryOnes(GtAttrList node) {
		if(node == null)
			return false;

        GtValueList childrenL1 = node.getValueListForAttr("children");
        if (null == childrenL1)
			return true;
       	// Quick reject: even with the necessary nodes counted as present, too few top-level
       	// children are checked. Example: children_size 6, necessaryNodeSize 2 and 3 checked gives
       	// 6 > 5, so false.
       	if (node.getSingleValueForAttr("children_size").getIntValue() > (childrenL1.size() + necessaryNodeSize))
			return false;
		// Counts the checked top-level children that are not necessary; they plus
		// necessaryNodeSize must equal children_size. Example: children_size 5 with 3
		// non-necessary checked gives 3 + 2 = 5, so this test passes.
		int count = 0;
        for (int i = 0; i < childrenL1.size(); i++) {
			/* check pluggable databases */
            GtAttrList nodeL2 = childrenL1.get(i).getAttrListValue();
			if(!nodeL2.getSingleValueForAttr("isNecessary").getBooleanValue())
				count++;
		}
        if (node.getSingleValueForAttr("children_size").getIntValue() != (count + necessaryNodeSize))
			return false;

        // Each checked non-necessary child must also have all its own children checked; necessary
        // children are skipped here.
        for (int i = 0; i < childrenL1.size(); i++) {
			/* check pluggable databases */
            GtAttrList nodeL2 = childrenL1.get(i).getAttrListValue();
			GtValueList childrenL2 = nodeL2.getValueListForAttr("children");
			if(null != childrenL2){
				if(!nodeL2.getSingleValueForAttr("isNecessary").getBooleanValue() && 
					nodeL2.getSingleValueForAttr("children_size").getIntValue() != childrenL2.size()){
					return false;
				}
			}
		}
		return true;
    }


	//-------------------------------------------------------	
	// Function:  keyTablespaceSelected
	// Description: check if tablespace 'SYSTEM' is selected or not
	//-------------------------------------------------------
    private boolean keyTablespaceSelected( ) {
    	
        /* -- if the root database is selected, return true
        	 -- if key tablespace is selected, return true
        	 -- if key tablespace is not selected, return false
         */
        if(flagAllNodesSelected)
        	return true;
		/* For CDB, 'root' and whatever PDBs is requried to be fully recovered, we need shutdown database. */
		if(oraclePlugin.oraRecConfig.isCDB)
			return true;
        /* check whether the key tablespace is selected 
           key tablespace: SYSTEM, UNDOA001, UNDOA002, ......       
         */
        if (null != selectedTbs) {
            // A name matches when it equals SYSTEM ignoring case, or starts with UNDO with case
            // kept. Example: system or UNDOTBS1 give true, undotbs1 gives false.
            for(int i=0; i < selectedTbs.size(); i++) {
                if (selectedTbs.get(i).equalsIgnoreCase("SYSTEM") || selectedTbs.get(i).startsWith("UNDO")) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /* update the left panel "Recovery Configuration" page map
     * prerequisite: database recovery page map has been set
     * input: option
     * */
    private void updatePageMapOnOption(OracleRecConfig.RecoveryType option) {
    	
    	// The page map is left unchanged while the recovery type is DDb_REC or ARCHIVELOG_REC.
    	if(oraclePlugin.oraRecConfig.recType == OracleRecConfig.RecoveryType.DDb_REC 
    	   || oraclePlugin.oraRecConfig.recType == OracleRecConfig.RecoveryType.ARCHIVELOG_REC) {
    		oraclePlugin.debugger.println(3, "In DbSelectRecPage, the page map can not be set as "+option);
    		return;
    	}
		oraclePlugin.debugger.println(3, pageName+": update page map option "+ option);
		//显示卷

        oraclePlugin.showRequiredVolumesPage = true;

	    
	    // With either option the recovery page map is rebuilt for that option and passed to the
	    // wizard; any other option leaves the map as it is.
	    if (option == OracleRecConfig.RecoveryType.Db_ENTIRE_REC) {
	      // set volume page to be visible for volume recovery
	        oraclePlugin.setRecoveryPageMap(OracleRecConfig.RecoveryType.Db_ENTIRE_REC);
	        //update
	        oraclePlugin.interaction.updateWizardPageMap(oraclePlugin.recoveryPageMap);
	    } 
    	else if (option == OracleRecConfig.RecoveryType.Db_PARTIAL_REC) {
	        oraclePlugin.setRecoveryPageMap(OracleRecConfig.RecoveryType.Db_PARTIAL_REC);
	        oraclePlugin.interaction.updateWizardPageMap(oraclePlugin.recoveryPageMap);
	    }
    }
    
    /* according to if tree selection is valid, to enable or disable next button of the wiazrd */
    private void enablingNextUpdate() {
		// Next is enabled only when a tree exists and has a checked root; the button name is reset
		// in both branches.
		if( bTree != null && bTree.getRootSelection() != null){
			oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
			oraclePlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
		}else{
			oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
			oraclePlugin.interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
		}
    }

    /* save a copy of the current tree root selection */
    private boolean getTreeConfig() {

        // Cleared first, so a missing tree or an empty selection leaves no earlier snapshot
        // behind.
        savedRootSelection = null;		
		
        try {
            /* copy the current root selection */
            if (bTree != null) 
			{
                GtAttrList root = null;
                root = bTree.getRootSelection();
                if (root != null){
                    savedRootSelection = (GtAttrList) root.clone();
                }
            }
        } 
		catch (Exception e) {
            // A failure is reported as false, which makes updatePage return false.
            return false;
        }
        return true;
    }
    
	//-------------------------------------------------------	
	// Function:  updateUIcontrolUsingConfigData
	// Description: update controls of the UI using saved configuration data
	//-------------------------------------------------------
	private void updateUIcontrolUsingConfigData() {

		// When a snapshot exists, the selection attribute holds two values: a list with only the
		// root's name, then the whole saved root selection.
		GtAttr treeSelection = new GtAttr("db_obj_browser", 9);
		GtAttrList tmplist = new GtAttrList();
		GtValueList selectedNodes = new GtValueList();

		try {
			if (savedRootSelection != null) {
				tmplist.addAttr(savedRootSelection.findAttr("name"));
				selectedNodes.add(new GtValue(tmplist));
				selectedNodes.add(new GtValue(savedRootSelection));
				treeSelection.addValueList(selectedNodes);
			}

			oraclePlugin.debugger.println(3, pageName+": selected "+selectedNodes.toString());

			if (savedRootSelection != null){
				oraclePlugin.interaction.getWizard().getPanel().setSelection("oracle_wiz.db_obj_browser", treeSelection);
			}

			// The option and the flags come from the saved recovery parameters, not from the tree.
			no_readonly_tbs = oraclePlugin.oraRecConfig.convRecoveryParms.no_readonly_tbs;
			Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.recovery_no_readonly_ts", new GtValue(no_readonly_tbs));

			flagAllNodesSelected = oraclePlugin.oraRecConfig.convRecoveryParms.recoveryObject_DB;
			// A saved container is partly selected only when some of its datafiles are listed.
			Vector<String> savedDfSel = oraclePlugin.oraRecConfig.convRecoveryParms.recoveryObject_df;
			isPDBsFullySelected = flagAllNodesSelected || savedDfSel == null || savedDfSel.isEmpty();
			// The read-only option is enabled only for a non-CDB whole-database selection, the
			// same rule gtActionPerformed applies.
			Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(), 
										 "oracle_wiz.recovery_no_readonly_ts", 
										 !oraclePlugin.oraRecConfig.isCDB && flagAllNodesSelected);
		} 
		catch (Exception e) {
		}	
	} 
	
	//-------------------------------------------------------	
	// Function:  listSelectedObjectsCDB
	// Description: get a list of selected database objects
	//-------------------------------------------------------
    private GtValueList listSelectedObjectsCDB(GtValueList vl1) {
        // Rebuilds a tree selection from saved names: a container is kept if its name is in
        // selectedCon or any of its datafiles is in selectedDf, matching case-insensitively.
        GtValueList selectedNodesCDB = null;
        GtAttrList treeAllNodes = bTree.getTreeAllNodes();

		Enumeration<GtValue> e = vl1.values();
		GtValueList con_vallist = new GtValueList();
		while( e.hasMoreElements() ){
			boolean addContainer = false;
			GtValue val = e.nextElement();
			GtAttrList container = val.getAttrListValue();
			String conName = container.getSingleValueForAttr("name").getStringValue();
			for(int i=0 ; i < selectedCon.size(); i++){
				if(selectedCon.elementAt(i).equalsIgnoreCase(conName))
					addContainer = true;
			}
			// Only the datafiles named in selectedDf are copied under the container; a container
			// kept by name alone gets no children attribute.
			GtValueList vl2 = container.getAttr("children").getValueList();
			GtValueList df_vallist = new GtValueList();
			if(vl2 != null && selectedDf != null && selectedDf.size() != 0){
				Enumeration<GtValue> e2 = vl2.values();
				while( e2.hasMoreElements() )
					{
					GtValue val2 = e2.nextElement();
					GtAttrList df = val2.getAttrListValue();
					String dfname = df.getSingleValueForAttr("name").getStringValue();
					for(int i=0 ; i < selectedDf.size(); i++){
						if(selectedDf.elementAt(i).equalsIgnoreCase(dfname)){
							df_vallist.addValue(val2);
							addContainer = true;
						}
					}
				}
			}
			if(addContainer){
				GtAttrList tmpList = new GtAttrList(container.findAttr("name"));
				if(df_vallist != null &&  df_vallist.size() != 0){				
					GtAttr attr = new GtAttr("children");
					attr.addValueList(df_vallist);
					tmpList.add(attr);
				}
				con_vallist.addValue(new GtValue(tmpList));
			}
		}


		// Each kept container gets its own entry under the tree root's name. Example: containers A
		// and B give two entries, each holding the root name and one container.
		selectedNodesCDB = new GtValueList();				
		Enumeration con_enum = con_vallist.elements();
		while (con_enum.hasMoreElements()) 
		{
			GtValue con = (GtValue)con_enum.nextElement();
			GtAttrList tmplist = new GtAttrList();			
			tmplist.add(new GtAttr("name", treeAllNodes.getAttr("name").getValueList().getFirstValue()));
			tmplist.add(new GtAttr("children", con));
			selectedNodesCDB.add(new GtValue(tmplist));
		}
		return selectedNodesCDB;
	}

	//-------------------------------------------------------	
	// Function:  listSelectedObjectsNonCDB
	// Description: get a list of selected database objects
	//-------------------------------------------------------
    private GtValueList listSelectedObjectsNonCDB(GtValueList vl1) {
        // Same construction as listSelectedObjectsCDB, with tablespaces and selectedTbs in place
        // of containers and selectedCon.
        GtValueList selectedNodesNonCDB = null;
        GtAttrList treeAllNodes = bTree.getTreeAllNodes();

		Enumeration<GtValue> e = vl1.values();
		GtValueList tbs_vallist = new GtValueList();
		while( e.hasMoreElements() ){
			boolean addTablespace = false;
			GtValue val = e.nextElement();
			GtAttrList tablespace = val.getAttrListValue();
			String tbsname = tablespace.getSingleValueForAttr("name").getStringValue();
			for(int i=0 ; i < selectedTbs.size(); i++){
				if(selectedTbs.elementAt(i).equalsIgnoreCase(tbsname))
					addTablespace = true;
			}
			GtValueList vl2 = tablespace.getAttr("children").getValueList();
			GtValueList df_vallist = new GtValueList();
			if(vl2 != null && selectedDf != null && selectedDf.size() != 0){
				Enumeration<GtValue> e2 = vl2.values();
				while( e2.hasMoreElements() )
				{
				    GtValue val2 = e2.nextElement();
				    GtAttrList df = val2.getAttrListValue();
    				String dfname = df.getSingleValueForAttr("name").getStringValue();
					for(int i=0 ; i < selectedDf.size(); i++){
						if(selectedDf.elementAt(i).equalsIgnoreCase(dfname)){
							df_vallist.addValue(val2);
							addTablespace = true;
						}
					}
				}
			}
			if(addTablespace){
				GtAttrList tmpList = new GtAttrList(tablespace.findAttr("name"));
				if(df_vallist != null &&  df_vallist.size() != 0){
					GtAttr attr = new GtAttr("children");
					attr.addValueList(df_vallist);
					tmpList.add(attr);
				}	
				tbs_vallist.addValue(new GtValue(tmpList));
			}	
		}

		selectedNodesNonCDB = new GtValueList();				
		Enumeration tbs_enum = tbs_vallist.elements();
		while (tbs_enum.hasMoreElements()) 
		{
			GtValue tbs = (GtValue)tbs_enum.nextElement();
			GtAttrList tmplist = new GtAttrList();			
			tmplist.add(new GtAttr("name", treeAllNodes.getAttr("name").getValueList().getFirstValue()));
			tmplist.add(new GtAttr("children", tbs));
			selectedNodesNonCDB.add(new GtValue(tmplist));
		}
        return selectedNodesNonCDB;
    }

	/**
	 * Gives the tree's selection for a modify workflow; it returns null for a new configuration,
	 * for a whole-database selection, or when the tree has no nodes.
	 */
	public GtValueList listSelectedObjects() {
		GtValueList selectedNodes = null;
		boolean isCDB = false;
		if(interaction().isCreate()){
		    return null;
        }
                
		if(flagAllNodesSelected){
			return null;
		}

	    GtAttrList treeAllNodes = bTree.getTreeAllNodes();
		if(null == treeAllNodes){
			oraclePlugin.debugger.println(7, "treeAllNodes is null.");
			return null;
		}

		// isCDB is taken from the tree data here, not from the recovery config.
		GtValue cdb_vl = treeAllNodes.findSingleValueForAttr("isCDB");
		isCDB = cdb_vl.getBooleanValue();

		GtValueList vl1 = treeAllNodes.getAttr("children").getValueList();

		if (vl1 == null || vl1.size() == 0) {
			return null;
		}
		
		if(isCDB)
			selectedNodes = listSelectedObjectsCDB(vl1);
		else
			selectedNodes = listSelectedObjectsNonCDB(vl1);
		
		return selectedNodes;
    }

	//-------------------------------------------------------	
	// Function:  saveWizardDataAttrsIntoRecoveryResource
	// Description: saved object selection wizard data 
	//-------------------------------------------------------
	public void saveWizardDataAttrsIntoRecoveryResource()
	{
        // getModifyWorkflowData reads these entries back under the same keys:
        // recovery_no_readonly_ts, isCDB, and either database=true or repeated container or
        // tablespace values plus datafile values.
        oraclePlugin.getRapEntryUIConfig().addValue("recovery_no_readonly_ts", String.valueOf(no_readonly_tbs));
				oraclePlugin.getRapEntryUIConfig().addValue("isCDB", String.valueOf(oraclePlugin.oraRecConfig.isCDB));
		if(flagAllNodesSelected)
		{
			oraclePlugin.getRapEntryUIConfig().addValue("database", String.valueOf(true));
		}else{
			if(oraclePlugin.oraRecConfig.isCDB)
				for(int i=0;i<selectedCon.size();i++){
					oraclePlugin.getRapEntryUIConfig().addValue("container", selectedCon.get(i));
				}
			else
				for(int i=0;i<selectedTbs.size();i++){
					oraclePlugin.getRapEntryUIConfig().addValue("tablespace", selectedTbs.get(i));
				}
			if(null == selectedDf){
				return;
			}
			for(int i=0;i<selectedDf.size();i++){
				oraclePlugin.getRapEntryUIConfig().addValue("datafile", selectedDf.get(i));
			}
		}
	}
	
	//-------------------------------------------------------	
	// Function:  getModifyWorkflowData
	// Description: get saved object selection wizard data 
	//-------------------------------------------------------
	public void getModifyWorkflowData()
	{
        // Marks the saved configuration as read, which lets updatePage keep the saved selection
        // instead of checking every node.
        isExistingConfigOk = true;
        Set<String> setTmp = null;
		
		/* get read-only tablespaces */
		no_readonly_tbs = false;
		// An absent or empty value keeps the default; Boolean parsing gives true only for "true"
		// in any case, and false for anything else.
		String strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("recovery_no_readonly_ts");
        if (null != strTmp && strTmp.length() != 0){
			no_readonly_tbs = new Boolean(strTmp);
		}
		/* get isCDB */
		strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("isCDB");
        if (null != strTmp && strTmp.length() != 0){
			oraclePlugin.oraRecConfig.isCDB = new Boolean(strTmp);
		}
		/* get all selected  */
		flagAllNodesSelected = false;
		// With no database entry the selection is treated as partial.
		strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("database");
        if (null != strTmp && strTmp.length() != 0){
			flagAllNodesSelected = new Boolean(strTmp);
		}
		/* get selected tablespaces */ 
		setTmp = oraclePlugin.getRapEntryUIConfig().getValues("tablespace");	
		// Saved values come back as a Set, so duplicate names collapse into one; a vector is
		// replaced only when its set is non-empty, and otherwise keeps its earlier contents.
		if (setTmp == null || setTmp.isEmpty()) {
        }
        else
        {
            selectedTbs = new Vector<String>();
            for (Iterator<String> iter = setTmp.iterator(); iter.hasNext();) {
                String str = iter.next();
                selectedTbs.add(str);
            }
        }

		/* get selected containers */ 
		setTmp = oraclePlugin.getRapEntryUIConfig().getValues("container");	
		if (setTmp == null || setTmp.isEmpty()) {
        }else{
            selectedCon = new Vector<String>();
            for (Iterator<String> iter = setTmp.iterator(); iter.hasNext();) {
                String str = iter.next();
                selectedCon.add(str);
            }
        }

		/* get selected data files */
		setTmp = oraclePlugin.getRapEntryUIConfig().getValues("datafile");
		if (setTmp == null || setTmp.isEmpty()) {
        }else{
            selectedDf = new Vector<String>();
            for (Iterator<String> iter = setTmp.iterator(); iter.hasNext();) {
                String str = iter.next();
                selectedDf.add(str);
            }
        }    
				
		// The parameters are filled here as well, so getPageConfig compares the tree against this
		// saved selection.
		if (flagAllNodesSelected) {
			oraclePlugin.oraRecConfig.convRecoveryParms.setRecoverObjectsSet("database", null);
		}else{
			if(null != selectedCon && selectedCon.size() > 0)
				oraclePlugin.oraRecConfig.convRecoveryParms.setRecoverObjectsSet("container", selectedCon);	
			if(null != selectedTbs && selectedTbs.size() > 0)
				oraclePlugin.oraRecConfig.convRecoveryParms.setRecoverObjectsSet("tablespace", selectedTbs);
			// The datafile list is stored even when no datafile was saved.
			oraclePlugin.oraRecConfig.convRecoveryParms.setRecoverObjectsSet("datafile", selectedDf);
		}

		/* set read-only tablespace boolean */
		oraclePlugin.oraRecConfig.convRecoveryParms.no_readonly_tbs = no_readonly_tbs;
}

	//-------------------------------------------------------	
	// Function:  populateModifyWorkflowData
	// Description: put saved Wizard data into controls for modify
	//-------------------------------------------------------
	public void populateModifyWorkflowData() {		
		// Restores the controls from the saved parameters and marks the page validated, so
		// validateSave shows no dialogs until the user changes something.
		updateUIcontrolUsingConfigData();
		isValidatedBefore = true;
	}    
}
