/*
 * Runs the wizard page where the user picks what to recover into a duplicate database: the whole
 * database, or some of its tablespaces (or containers when the source is a CDB). The page shows
 * these objects as a checkable backup set tree. updatePage rebuilds the tree when the page is
 * entered after an earlier page changed, and listVisibilityObjects supplies the tree's contents
 * and node count. gtActionPerformed keeps the read-only tablespace option and the Next button in
 * step with the checks. On Next, validateSave uses getPageConfig to compare the selection with the
 * one held in dupDBRecoveryParms and stores it only when it differs. For the modify workflow,
 * getModifyWorkflowData loads the saved choice from the recovery resource, listSelectedObjects
 * turns it back into tree nodes, and saveWizardDataAttrsIntoRecoveryResource writes it out again;
 * all of these share selectedTbs, selectedCon, recoveryObj_DB and no_readonly_tbs.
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

public class DDbSelectRecPage extends OracleRecPage implements CommonWizardConfigApi {
  /**
   * Is null until updatePage builds the tree, and is set back to null when the tree comes out
   * empty; gtActionPerformed, getPageConfig and listSelectedObjects use it without a null check,
   * so updatePage must have built it first.
   */
  BackupSetTree bTree = null;

  // Rec obj has changed since last run
  boolean pageConfigChanged = false;
  /**
   * Set by listVisibilityObjects to the number of nodes in the tree, root included, or to 0 when
   * there is no tree data.
   */
  int totalObjectCounts = 0;
  /**
   * Set by getPageConfig: the top level counts as 1 and each checked tablespace or container leaf
   * adds 1; validateSave refuses to go on while this is below 1.
   */
  int selectedObjCount = 0;
  /**
   * Passed to the BackupSetTree constructor; updatePage sets it to true for the create workflow,
   * after an earlier page changed, or when the existing configuration did not load.
   */
  boolean allSelectedDefault = true;
  /**
   * True when the whole database is the recovery object instead of listed names;
   * listSelectedObjects then returns null, and the recovery resource stores only "database".
   */
  boolean recoveryObj_DB = false;
  /**
   * A copy of the tree's root selection taken by getTreeConfig, which
   * updateUIcontrolUsingConfigData uses to put the tree back when the user keeps the earlier
   * state.
   */
  GtAttrList savedRootSelection = null;

  /** tablespaces/container selected **/
  Vector<String> selectedTbs = new Vector<String>();
  /**
   * getPageConfig fills only one of the two lists, chosen by isCDB, and resets the other to empty;
   * saving and resource writing read the same one.
   */
  Vector<String> selectedCon = new Vector<String>();
  /**
   * Mirrors the checkbox "recovery_dub_db_no_readonly_ts"; it is read from the panel in
   * getPageConfig and from the recovery resource in getModifyWorkflowData.
   */
  boolean no_readonly_tbs = false;

  /**
   * Constructor
   *
   * @param plugin
   * @param pgName
   */
  public DDbSelectRecPage(OracleRecoveryConfigWizardPlugin plugin, String pgName) {
    super(plugin, pgName);
  }

  /**
   * Every event goes to the tree first so that its selection is current before it is read; only
   * "treePathChecked" changes the read-only tablespace option.
   */
  public void gtActionPerformed(GtActionEvent e) {
    bTree.processBackupSetTree(e);
	
	if (e.getCommand().equals("treePathChecked")) {
	  GtAttrList root = bTree.getRootSelection();
      GtValueList rootChildren = bTree.getSelection();
      // With no catalog and no CDB, the option can stay usable only when the whole tree is
      // checked, either as the root alone or as every child.
      if ((root != null) && (rootChildren == null)
		  && !oraclePlugin.oraRecConfig.is_using_Cata &&
		   !oraclePlugin.oraRecConfig.isCDB) {
        // Tree root is checked as a whole, enable this option
		Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
									 "oracle_wiz.recovery_dub_db_no_readonly_ts",
                                    true);
		
      } else {
        // totalObjectCounts counts the root too, so a child selection one short of it covers every
        // node: root plus 3 tablespaces gives 4, and 3 selected children mean all is checked. This
        // branch enables the option only when neither a catalog nor a CDB is in use.
        if (rootChildren != null
                && rootChildren.size() == totalObjectCounts - 1
                && !oraclePlugin.oraRecConfig.is_using_Cata
                && !oraclePlugin.oraRecConfig.isCDB) {
          // enable/no need to uncheck this option
          // everything checked
		  Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
									   "oracle_wiz.recovery_dub_db_no_readonly_ts",
                                      true);
		  
        } else {
          // disable/uncheck this option
		  // only part of the tree is checked, or nothing
		  Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
									   "oracle_wiz.recovery_dub_db_no_readonly_ts",
                                      false);
		  // The value is cleared as well as the control disabled because getPageConfig reads the
		  // panel value, so a leftover true would otherwise still be saved.
		  Utils.updateValue(oraclePlugin.interaction.getWizard(),
							"oracle_wiz.recovery_dub_db_no_readonly_ts",
                            new GtValue(false));
		}
	  }
	  // Next follows the new check state after every check change.
	  enablingNextUpdate();
    }
  }

  public boolean gtNextPerformed(GtActionEvent e) {
    return validateSave(e);
  }

  /**
   * adjust isValidatedBefore flag according is there tree change
   *
   * @return false if the tree could not be built
   */
  public boolean updatePage(GtActionEvent e) {
    // Updated first so that the button matches the current tree even on the early return below.
    enablingNextUpdate();

    // A page that is already filled, with no change on the earlier pages, is left untouched so the
    // user's checks survive moving back and forth.
    if (isPopulatedBefore && !isPreviousPageUpdated) {
      return true;
    }

    // Clearing this makes the next validateSave store the selection again instead of taking its
    // shortcut.
    isValidatedBefore = false;
    // The selection of the old tree is copied before the tree is replaced; a failed copy stops the
    // page update.
    if (!getTreeConfig()) {
      return false;
    }

    enablingNextUpdate();

    if (interaction().isCreate() || isPreviousPageUpdated || !isExistingConfigOk) { // create
                                                                                    // workflow,
                                                                                    // create
                                                                                    // tree
      allSelectedDefault = true;
    } else {
      allSelectedDefault = false;
    }
    // A new tree replaces any earlier one, and the event is run through it before checking whether
    // it is empty.
    bTree = new BackupSetTree(this, false, allSelectedDefault,
                              "oracle_wiz.dup_db_obj_browser",
                              oraclePlugin.interaction);
    bTree.processBackupSetTree(e);
	
    // An empty tree cancels the event and drops bTree, so that enablingNextUpdate afterwards keeps
    // Next disabled.
    if (bTree.isTreeEmpty()) { // tree is empty
      isValidatedBefore = false;
      e.cancelEvent();
      bTree = null;
      return false;
    }

    // A modify workflow with a usable saved configuration restores the saved selection; otherwise
    // the option is reset to unchecked and enabled only for a non-CDB source.
    if (!interaction().isCreate() && !isPreviousPageUpdated && isExistingConfigOk) {
      populateModifyWorkflowData();
    } else {
      
	  /* For a CDB, container backups are not recoverable via
		 Recovery Wizard, so the option stays disabled.*/
	  Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
                "oracle_wiz.recovery_dub_db_no_readonly_ts",
		!oraclePlugin.oraRecConfig.isCDB);
      Utils.updateValue(oraclePlugin.interaction.getWizard(),
                        "oracle_wiz.recovery_dub_db_no_readonly_ts",
                        new GtValue(false));
    }

    // The explanatory text above the tree differs between a CDB source and a non-CDB source.
    String comment = oraclePlugin.oraRecConfig.isCDB ? new String(nworaRecoverPluginConstants.ORACLE_WIZ_DUP_CDB_OBJ_SELECT_COMMENT)
                                                     : new String(nworaRecoverPluginConstants.ORACLE_WIZ_DUP_NON_CDB_OBJ_SELECT_COMMENT);
    GtAttrList al = new GtAttrList();
    al.addAttr(new GtAttr("text", new GtValue(comment)));
    oraclePlugin.interaction.getWizard().updateMeta(new GtAttr(
                                                               "oracle_wiz.dup_db_obj_select_comment",
                                                               new GtValue(al)));
    // add warning in comment for applicable databases
    GtAttrList al1 = new GtAttrList();
    GtAttrList al2 = new GtAttrList();
    // Without a catalog, an open database gets empty text with a placeholder icon, and a closed
    // one gets the warning text and warning icon.
    if (!oraclePlugin.oraRecConfig.is_using_Cata) {
      if (oraclePlugin.oraRecConfig.db_open) {
        al1.addAttr(new GtAttr("text", new GtValue("")));
        al2.addAttr(new GtAttr("icon_name", new GtValue(
                                                        "i_trans_placeholder")));
      } else {
        // Add the warning message.
        al1.addAttr(new GtAttr("text", new GtValue(
                                                   nworaRecoverPluginConstants.ORACLE_REC_DUP_DB_SELECT_WARN_MSG)));
        al2.addAttr(new GtAttr("icon_name", new GtValue(
                                                        "i_pri4_warning_16")));
      }
      oraclePlugin.interaction.getWizard().updateMeta(new GtAttr(
                                                                 "oracle_wiz.dub_db_obj_select_warn_msg",
                                                                 new GtValue(al1)));
      oraclePlugin.interaction.getWizard().updateMeta(new GtAttr("oracle_wiz.dup_db_obj_select_warn_msg_icon",
                                                                 new GtValue(al2)));
    }

    // updating recovery destination
    oraclePlugin.oraRecConfig.initialize_datafile_loc_base();
    oraclePlugin.oraRecConfig.initialize_redolog_loc_base();

    // A second copy is taken now that the new tree exists, so savedRootSelection describes this
    // tree rather than the one it replaced.
    if (!getTreeConfig()) {
      return false;
    }

    enablingNextUpdate();

    // finished updating this page
    isPopulatedBefore = true;

    // populate the following two parameters, if it's the modify workflow
    if (!interaction().isCreate() && !isPreviousPageUpdated) {
      // In the modify workflow the saved datafile and redo log locations are replayed onto the
      // duplicate host; for each kind the location base is updated before saveNewLoc stores the
      // saved list.
      oraclePlugin.debugger.println(7, pageName + ": Begin to update the database objects using history data.");

      // reinitialize re-directed datafile location and redolog location,
      // these data will be used by saving workflow
      oraclePlugin.oraRecConfig.dupDBRecoveryParms.initialize_datafile_loc();
      oraclePlugin.oraRecConfig.dupDBRecoveryParms.initialize_redolog_loc();
      // Marks the replayed locations as unchanged, since they come from saved data rather than
      // from user edits.
      oraclePlugin.oraRecConfig.dupDBRecoveryParms.isLocChanged = false;

      oraclePlugin.oraRecConfig.updateDatafileLocBase(oraclePlugin.oraRecConfig.savedDfLocs,
                                                      oraclePlugin.oraRecConfig.dupDB_host);
      oraclePlugin.oraRecConfig.dupDBRecoveryParms.saveNewLoc(oraclePlugin.oraRecConfig.savedDfLocs,
                                                              OracleRecoveryParms.DATAFILE_LOC);
      oraclePlugin.oraRecConfig.updateRedologLocBase(oraclePlugin.oraRecConfig.savedRedoLocs,
                                                     oraclePlugin.oraRecConfig.dupDB_host);
      oraclePlugin.oraRecConfig.dupDBRecoveryParms.saveNewLoc(oraclePlugin.oraRecConfig.savedRedoLocs,
                                                              OracleRecoveryParms.REDOLOG_LOC);

      //DBID
      oraclePlugin.oraRecConfig.updateSourceDBID();
      oraclePlugin.debugger.println(7, pageName + ": End of updating the database objects using historyd data.");
      
      // Both endings return true; false comes only from a failed copy of the selection or from an
      // empty tree.
      return true;
    }

    return true;
  }

  // Path-based listing is not used by this page
  public GtValueList listVisibilityObjects(Vector<GtValueList> pathComponents) {
    return null;
  }

  /**
   * Queries the database details first, then lists its objects, passing true when no catalog is in
   * use. The count adds 1 for the database itself; for example, tablespaces USERS and TOOLS, each
   * holding datafile nodes, give 1 + 2 = 3, because countChildren skips levels of other types.
   */
  public GtAttrList listVisibilityObjects() {
    GtAttrList res = null;
    oraclePlugin.oraRecConfig.queryDBInformationDup();
    try {
      res = oraclePlugin.oraRecConfig.listVisibilityObjects(!(oraclePlugin.oraRecConfig.is_using_Cata));
	  
      if (null != res) {
        // include this database or pdb
        totalObjectCounts = 1
                + countChildren(res.getValueListForAttr("children"), true);
      } else
        totalObjectCounts = 0;
      return res;
    } catch (Exception e) {
      // On failure the exception is shown in a dialog and null is returned, and totalObjectCounts
      // keeps its earlier value.
      GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),
                                e);
      return null;
    }
  }

  /**
   * Reads the page, rejects an empty selection, and skips saving when nothing changed since the
   * last save. If the user declines to drop RMAN script edits, the old UI state is restored.
   * Otherwise it writes the selection into dupDBRecoveryParms and flags the script for
   * regeneration.
   */
  private boolean validateSave(GtActionEvent e) {
    boolean changeDiscarded = true;

    // Get page data
    getPageConfig();
		
    // User has not select any object
    if (selectedObjCount < 1) {
      // With nothing selected an error dialog is shown, and the page stays unvalidated so the next
      // attempt checks everything again.
      GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(),
                                new Exception(
                                              OracleWizardMessages.NO_OBJECT_SELECTED));
      isValidatedBefore = false;
      return false;
    }

    // An unchanged, already saved selection returns here, leaving the generated RMAN script and
    // the location lists as they are.
    if (isValidatedBefore && !pageConfigChanged) {
      return true;
    }

    // Warn that changes made to the RMAN script will be discarded
    if (oraclePlugin.oraRecConfig.rman_script_changed)
    {
      // The dialog's answer decides whether the new selection replaces the earlier one; false
      // means keep the old data.
      changeDiscarded = oraclePlugin.oraRecConfig.showRMANChangeDiscardedWarningDialog();
    }

    if (changeDiscarded == false) {
      // The event is cancelled to stay on this page, yet true is returned, after the controls are
      // put back to the saved selection.
      updateUIcontrolUsingConfigData(); // if user discard change, then restore
                                        // old data
      e.cancelEvent();
      return true;
    }

    // save data into oraRecConfig.dupDBRecoveryParms
    oraclePlugin.setPreviousInputChanged(pageIndex);
    oraclePlugin.wizardRecPage.disablingHyperlink(pageIndex);
    oraclePlugin.oraRecConfig.dupDBRecoveryParms.no_readonly_tbs = no_readonly_tbs;
    String obj_type = null;
	// The object type is "database" for a full-tree selection, otherwise "container" or
	// "tablespace" to match the source, and the list passed along matches that type.
	if (oraclePlugin.oraRecConfig.isCDB) {
		obj_type = (recoveryObj_DB == true) ? "database" : "container";
		oraclePlugin.oraRecConfig.dupDBRecoveryParms.setRecoverObjectsSet(obj_type, selectedCon);
	} else {
		obj_type = (recoveryObj_DB == true) ? "database" : "tablespace";
		oraclePlugin.oraRecConfig.dupDBRecoveryParms.setRecoverObjectsSet(obj_type, selectedTbs);
	}
    
	// The location lists are reset because they depend on the recovered objects, which have just
	// changed.
	oraclePlugin.oraRecConfig.dupDBRecoveryParms.initialize_datafile_loc();
    oraclePlugin.oraRecConfig.dupDBRecoveryParms.initialize_redolog_loc();

    // The RMAN script must be built again from the new selection.
    oraclePlugin.oraRecConfig.rman_script_need_generate = true;
    oraclePlugin.debugger.println(7, "rman_script_need_generate = true in DDbSelectRecPage.");
    oraclePlugin.wizardRecPage.disablingHyperlink(pageIndex);

    // a sidebar click must not move on to the next page
    if (e.getCommand().equals("click") && e.getName().equals("Sidebar")) {
      e.cancelEvent();
    }

    // Clearing isPreviousPageUpdated lets a later updatePage keep this tree instead of rebuilding
    // it.
    isValidatedBefore = true;
    isPreviousPageUpdated = false;
    return true;
  }

  // Counts the nodes below; with skipLeaf, levels that are not database,
  // container or tablespace are not counted
  private int countChildren(GtValueList node, boolean skipLeaf) {

    // A null or empty level adds nothing, which ends the recursion at the leaves.
    if (node == null || node.size() == 0) {
      return 0;
    }
	
	// The type of a whole level is read from its first node only, so all nodes on one level are
	// treated as having that type.
	GtValue objType_vl = node.getFirstValue().getAttrListValue().getSingleValueForAttr("object_type");
	String con_or_tbs = (oraclePlugin.oraRecConfig.isCDB)?"container":"tablespace";
	// With skipLeaf, a level whose type is neither database nor the source's container or
	// tablespace type counts 0, together with everything below it.
	if (skipLeaf && (objType_vl != null) && 
		!objType_vl.toString().equalsIgnoreCase(con_or_tbs) &&
		!objType_vl.toString().equalsIgnoreCase("database")) {
		return 0;
	}
    
    // Counts this level's nodes, then adds the count of each node's children recursively.
    int count = node.size();
    Enumeration<GtValue> children = node.elements();
    while (children.hasMoreElements()) {
      GtValue val = children.nextElement();
      GtValueList child2 = val.getAttrListValue().getValueListForAttr(
                                                                      "children");
      count += countChildren(child2, skipLeaf);
    }

    return count;
  }

  /**
   * Enables the next button only when something is selected in the tree
   */
  private void enablingNextUpdate() {
    // A null root selection means nothing in the tree is checked.
    if (bTree != null && bTree.getRootSelection() != null) {
      oraclePlugin.interaction.getWizard().setNextButtonName(
                                                             GwtWizard.NEXT_BUTTON);
      oraclePlugin.interaction.getWizard().enableWizardButton(
                                                              GwtWizard.NEXT_BUTTON);
    } else {
      // No object is selected, disable next button
      oraclePlugin.interaction.getWizard().setNextButtonName(
                                                             GwtWizard.NEXT_BUTTON);
      oraclePlugin.interaction.getWizard().disableWizardButton(
                                                               GwtWizard.NEXT_BUTTON);
    }
  }

  // Saves a copy of the tree's root selection; false if it cannot be copied
  private boolean getTreeConfig() {
    // Reset first, so a missing tree or an unchecked root leaves the copy null.
    savedRootSelection = null;
	
    try {
      if (bTree != null) {
        GtAttrList root = bTree.getRootSelection();
        if (root != null) {
          savedRootSelection = (GtAttrList) root.clone();
        }
      }

      return true;
    } catch (Exception e) {
      // A failed copy reports false, which makes updatePage stop.
      return false;
    }
  }

  /** retrieve the selected obj in this page and how many selected */
  private void getPageConfig() {
    // Fills no_readonly_tbs, selectedObjCount, recoveryObj_DB and one of selectedTbs or
    // selectedCon, and sets pageConfigChanged when these differ from dupDBRecoveryParms.
    GtValueList nodes = bTree.getSelection();
    GtAttrList root = bTree.getRootSelection();
	Vector<String> savedTbs = null;
	Vector<String> savedCon = null;

	boolean isCDB = oraclePlugin.oraRecConfig.isCDB;
	// A scratch parameter object used only to collect the checked names through
	// setRecoveryObjects; the shared dupDBRecoveryParms is not touched here.
	OracleRecoveryParms parms = new OracleRecoveryParms(oraclePlugin.oraRecConfig);
    pageConfigChanged = false;
    recoveryObj_DB = false;
	
	GtValue no_readonly_tbs_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard(),
        "oracle_wiz.recovery_dub_db_no_readonly_ts",
        "recovery_dub_db_no_readonly_ts");
	
    if (no_readonly_tbs_vl != null) {
      no_readonly_tbs = no_readonly_tbs_vl.getBooleanValue();
    } else {
      no_readonly_tbs = false;
    }

    // A change of the checkbox alone is enough to mark the page as changed.
    if (oraclePlugin.oraRecConfig.dupDBRecoveryParms.no_readonly_tbs != no_readonly_tbs) {
      pageConfigChanged = true;
    }

    // saved nodes - could be null
	
    if (!isCDB && (oraclePlugin.oraRecConfig.dupDBRecoveryParms.recoveryObject_tbs != null)) {
      savedTbs = oraclePlugin.oraRecConfig.dupDBRecoveryParms.recoveryObject_tbs;
    } else if (isCDB && (oraclePlugin.oraRecConfig.dupDBRecoveryParms.recoveryObject_con != null)) {
	  savedCon = oraclePlugin.oraRecConfig.dupDBRecoveryParms.recoveryObject_con;
	}
	
    // No partial selection: either the whole tree or nothing is selected
    if (nodes == null) {
      // With no child list, the root is either fully checked or not at all; for example, with
      // totalObjectCounts 4 and a checked root, the count becomes 4 and the whole database is the
      // object.
      selectedObjCount = (root != null) ? totalObjectCounts : 0;
      if (selectedObjCount == totalObjectCounts) {
        recoveryObj_DB = true;

        // Check if old saved tree was OK'd, changed state
        if (!oraclePlugin.oraRecConfig.dupDBRecoveryParms.recoveryObject_DB) {
          pageConfigChanged = true;
        }
      }

      return;
    }
    String con_or_tbs_name = null;
	String objType = null;
	String con_or_tbs_str = (isCDB)?"container":"tablespace";
	// Starts at 1 for the top level; each checked leaf of the matching type adds 1, so two checked
	// tablespaces give 3.
	selectedObjCount = 1; // the top level
    for (int i = 0; i < nodes.size(); i++) {
      GtAttrList al = nodes.valueAt(i).getAttrListValue();
      con_or_tbs_name = al.getSingleValueForAttr("name").getStringValue();
      GtValueList children = al.getValueListForAttr("children");
	  objType = al.getSingleValueForAttr("object_type").getStringValue();
      // Only nodes without children are taken, and of those only ones whose object_type matches
      // container or tablespace for this source.
      if ((children == null) || (children.size() <= 0)) {
        // end leaf node
		if (objType.equalsIgnoreCase(con_or_tbs_str)) {
          parms.setRecoveryObjects(con_or_tbs_str, con_or_tbs_name);
          selectedObjCount++;
        }
      }
    }
	
	// The chosen names are copied out of the scratch parameters into this page's lists.
	selectedTbs = new Vector<String>();
	selectedCon = new Vector<String>();
	if (isCDB && parms.recoveryObject_con != null) {
		selectedCon = (Vector<String>)parms.recoveryObject_con.clone();
	} else if (!isCDB && parms.recoveryObject_tbs != null) {
		selectedTbs = (Vector<String>)parms.recoveryObject_tbs.clone();
	}
	
	if (isCDB && (savedCon == null) && (selectedCon == null)) { 
		return;
	}
	
	if (!isCDB && (savedTbs == null) && (selectedTbs == null)) { 
		return;
	}
	
	// Already marked as changed by the checkbox, so the lists need no comparison.
	if (pageConfigChanged) {
		return;
	}
	
	// The lists are compared as sets by size and membership, so saved [USERS, TOOLS] and selected
	// [TOOLS, USERS] count as unchanged; indexOf compares names case-sensitively.
	if (isCDB) {
		if ((savedCon == null) ||
			(selectedCon == null) ||
			(savedCon.size() != selectedCon.size())) {
			pageConfigChanged = true;
			return;
		}
		for (int i = 0; i < selectedCon.size(); i++) {
			if (savedCon.indexOf(selectedCon.elementAt(i)) < 0) {
				pageConfigChanged = true;
				return;
			}
		}
	} else {
		if ((savedTbs == null) || 
			(selectedTbs == null) || 
			(savedTbs.size() != selectedTbs.size())) {
			pageConfigChanged = true;
			return;
		}

		for (int i = 0; i < selectedTbs.size(); i++) {
			if (savedTbs.indexOf(selectedTbs.elementAt(i)) < 0) {
				pageConfigChanged = true;
				return;
			}
		}
	}
  }
	
  /**
   * Rebuilds the tree selection from savedRootSelection as a name-only entry followed by the full
   * root, then restores the option's value and state from dupDBRecoveryParms.
   */
  protected void updateUIcontrolUsingConfigData() {
    GtAttr treeSelection = new GtAttr(
                                      "dup_db_obj_browser",
                                      9);
    GtAttrList tmplist = new GtAttrList();
    GtValueList selectedNodes = new GtValueList();

    try {
      if (savedRootSelection != null) {
        tmplist.addAttr(savedRootSelection.findAttr("name"));
        selectedNodes.add(new GtValue(tmplist));
        selectedNodes.add(new GtValue(savedRootSelection));
        treeSelection.addValueList(selectedNodes);

        oraclePlugin.debugger.println(3, pageName
                + ": resetting objs selected\n " + selectedNodes.toString());
      }

      // The panel selection is set only when a value list was attached above.
      if (treeSelection.getValueList() != null) {
        oraclePlugin.interaction.getWizard().getPanel().setSelection(
                                                                     "oracle_wiz.dup_db_obj_browser",
                                                                     treeSelection);
      }

	  Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
									"oracle_wiz.recovery_dub_db_no_readonly_ts",
                                    true);
      // The fields are restored from the saved parameters, so a later getPageConfig compares
      // against the same state.
      no_readonly_tbs = oraclePlugin.oraRecConfig.dupDBRecoveryParms.no_readonly_tbs;
	  recoveryObj_DB = oraclePlugin.oraRecConfig.dupDBRecoveryParms.recoveryObject_DB;
      Utils.updateValue(oraclePlugin.interaction.getWizard(),
                        "oracle_wiz.recovery_dub_db_no_readonly_ts",
                        new GtValue(oraclePlugin.oraRecConfig.dupDBRecoveryParms.no_readonly_tbs));
	  // The option ends up enabled only for a non-CDB source whose saved object is the whole
	  // database.
	  Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
									"oracle_wiz.recovery_dub_db_no_readonly_ts",
									!oraclePlugin.oraRecConfig.isCDB && 
									oraclePlugin.oraRecConfig.dupDBRecoveryParms.recoveryObject_DB);
    } catch (Exception e) {
      // Failures are only printed, so the page keeps whatever state it reached.
      e.printStackTrace();
    }
  }
  
  /**
   * Keeps each container from the tree whose name matches a selected name, ignoring case, as a
   * name-only node, then wraps each one in an entry that pairs the tree root's name with that
   * container as its child; for example, root DB1 with selected PDB1 gives one entry {name DB1,
   * children {name PDB1}}.
   */
  private GtValueList listSelectedObjectsCDB(GtValueList vl1) {
	GtValueList selectedNodesCDB = null;
	GtAttrList treeAllNodes = bTree.getTreeAllNodes();
	Enumeration<GtValue> e = vl1.values();
	GtValueList con_vallist = new GtValueList();
    while (e.hasMoreElements()) {
		boolean addContainer = false;
		GtValue val = e.nextElement();
		GtAttrList container = val.getAttrListValue();
		String conName = container.getSingleValueForAttr("name").getStringValue();
		for (int i = 0; i < selectedCon.size(); i++) {
			if (selectedCon.elementAt(i).equalsIgnoreCase(conName)) {
				addContainer = true;
			}
		}
		if (addContainer) {
			GtAttrList tmpList = new GtAttrList(container.findAttr("name"));
			con_vallist.addValue(new GtValue(tmpList));
		}
	}
	
	selectedNodesCDB = new GtValueList();
	Enumeration con_enum = con_vallist.elements();
	while (con_enum.hasMoreElements()) {
		GtValue con = (GtValue)con_enum.nextElement();
		GtAttrList tmplist = new GtAttrList();
	    tmplist.add(new GtAttr("name", treeAllNodes.getAttr("name").getValueList().getFirstValue()));
	    tmplist.add(new GtAttr("children", con));
	    selectedNodesCDB.add(new GtValue(tmplist));
	}
	
	return selectedNodesCDB;
  }
  
  /**
   * Does the same as the container version, but matches tree nodes against selectedTbs.
   */
  private GtValueList listSelectedObjectsNonCDB(GtValueList vl1) {
	GtValueList selectedNodesNonCDB = null;
	GtAttrList treeAllNodes = bTree.getTreeAllNodes();
	Enumeration<GtValue> e = vl1.values();
	GtValueList tbs_vallist = new GtValueList();
	while (e.hasMoreElements()) {
		boolean addTablespace = false;
		GtValue val = e.nextElement();
		GtAttrList tablespace = val.getAttrListValue();
		String tbsname = tablespace.getSingleValueForAttr("name").getStringValue();
		for (int i = 0; i < selectedTbs.size(); i++) {
			if (selectedTbs.elementAt(i).equalsIgnoreCase(tbsname)) {
				addTablespace = true;
			}
		}
		if (addTablespace) {
			GtAttrList tmpList = new GtAttrList(tablespace.findAttr("name"));
			tbs_vallist.addValue(new GtValue(tmpList));
		}
	}
	
	selectedNodesNonCDB = new GtValueList();
	Enumeration tbs_enum = tbs_vallist.elements();
	while (tbs_enum.hasMoreElements()) {
		GtValue tbs = (GtValue)tbs_enum.nextElement();
		GtAttrList tmplist = new GtAttrList();
	    tmplist.add(new GtAttr("name", treeAllNodes.getAttr("name").getValueList().getFirstValue()));
	    tmplist.add(new GtAttr("children", tbs));
	    selectedNodesNonCDB.add(new GtValue(tmplist));
	}
	
	return selectedNodesNonCDB;
  }

  /**
   * Returns null in the create workflow or for whole-database recovery, so the tree keeps its own
   * default checks; otherwise the CDB flag is read from the tree's "isCDB" attribute rather than
   * from oraRecConfig.
   */
  public GtValueList listSelectedObjects() {
    GtValueList selectedNodes = null;
	boolean isCDB = false;
	
    if (interaction().isCreate()) {
      return null;
    }

    if (recoveryObj_DB) {
      return null;
    }

    GtAttrList treeAllNodes = bTree.getTreeAllNodes();
    if (null == treeAllNodes) {
      oraclePlugin.debugger.println(7, "treeAllNodes is null.");
      return null;
    }
	
	GtValue cdb_vl = treeAllNodes.findSingleValueForAttr("isCDB");
    isCDB = cdb_vl.getBooleanValue();

    GtValueList vl1 = treeAllNodes.getAttr("children").getValueList();
    // A tree without children has nothing to select, so null is returned.
    if ((vl1 == null) || (vl1.size() == 0))
      return null;

	if (isCDB) {
		selectedNodes = listSelectedObjectsCDB(vl1);
	} else {
		selectedNodes = listSelectedObjectsNonCDB(vl1);
	}

    return selectedNodes;
  }

  /**
   * Writes the checkbox and CDB flag, then either "database" = true alone or one value per
   * selected container or tablespace; getModifyWorkflowData reads back these same keys.
   */
  public void saveWizardDataAttrsIntoRecoveryResource() 
  {
	oraclePlugin.getRapEntryUIConfig().addValue("recovery_dub_db_no_readonly_ts", String.valueOf(no_readonly_tbs));
	oraclePlugin.getRapEntryUIConfig().addValue("isCDB", String.valueOf(oraclePlugin.oraRecConfig.isCDB));
	if (recoveryObj_DB) {
	 	oraclePlugin.getRapEntryUIConfig().addValue("database", String.valueOf(true));
	} else if (oraclePlugin.oraRecConfig.isCDB) {
		for (int i = 0; i < selectedCon.size(); i++) {
			oraclePlugin.getRapEntryUIConfig().addValue("container", selectedCon.get(i));
		}
	} else {
		for (int i = 0; i < selectedTbs.size(); i++) {
			oraclePlugin.getRapEntryUIConfig().addValue("tablespace", selectedTbs.get(i));
		}
	}
  }

  /**
   * Loads the saved choice from the recovery resource into this page and into dupDBRecoveryParms.
   * A missing or empty value leaves the field as it was, and Boolean parsing yields true only for
   * "true" in any letter case. It also overwrites oraRecConfig.isCDB.
   */
  public void getModifyWorkflowData() 
  {
    isExistingConfigOk = true;
	Set<String> setTmp = null;

	String strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue(
                                                                "recovery_dub_db_no_readonly_ts");
    if (null != strTmp && strTmp.length() != 0  )
	{
      no_readonly_tbs = (new Boolean(strTmp)).booleanValue();
    }

	strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("isCDB");
    if (null != strTmp && strTmp.length() != 0  )
	{
      oraclePlugin.oraRecConfig.isCDB = (new Boolean(strTmp)).booleanValue();
    }

	strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("database");
    if (null != strTmp && strTmp.length() != 0  )
	{
      recoveryObj_DB = (new Boolean(strTmp)).booleanValue();
    }
    
	// A non-empty stored set replaces the list, following the set's iteration order.
	setTmp = oraclePlugin.getRapEntryUIConfig().getValues("container");
    if (setTmp != null && !setTmp.isEmpty())
	{
      selectedCon = new Vector<String>();
      Iterator<String> iter = setTmp.iterator();
      while (iter.hasNext())
      {
        final String str = iter.next();
        selectedCon.add(str);
      }
    }
	
    setTmp = oraclePlugin.getRapEntryUIConfig().getValues("tablespace");
    if (setTmp != null && !setTmp.isEmpty())
	{
      selectedTbs = new Vector<String>();
      Iterator<String> iter = setTmp.iterator();
      while (iter.hasNext())
      {
        final String str = iter.next();
        selectedTbs.add(str);
      }
    }
	
	// The parameters get "database" with no list for whole-database recovery, otherwise the
	// container or tablespace list that matches the CDB flag.
	if (recoveryObj_DB) {
		oraclePlugin.oraRecConfig.dupDBRecoveryParms.setRecoverObjectsSet("database", null);
    } else if (oraclePlugin.oraRecConfig.isCDB) {
		oraclePlugin.oraRecConfig.dupDBRecoveryParms.setRecoverObjectsSet("container", selectedCon);
	} else {
		oraclePlugin.oraRecConfig.dupDBRecoveryParms.setRecoverObjectsSet("tablespace", selectedTbs);
	}
	
	oraclePlugin.oraRecConfig.dupDBRecoveryParms.no_readonly_tbs = no_readonly_tbs;
  }

  /**
   * Restores the controls from the saved data and marks the page validated, so an unchanged Next
   * takes validateSave's shortcut.
   */
  public void populateModifyWorkflowData() {
    updateUIcontrolUsingConfigData();
    isValidatedBefore = true;
  }

}
