/*
 * Wizard page for DB2 recovery where the user picks the restore type (full database, selected
 * tablespaces, history only or logs only) with the "restore type radio" and, for a tablespace
 * restore, picks tablespaces in a BackupSetTree. When an existing entry is edited, pluginLoaded
 * sets the radio and page map from the saved DB2_OPTIONS value. preProcessPage builds the tree and
 * processPage feeds tree and radio events to it. postProcessPage writes the chosen type into the
 * shared recover config. getRecoverReviewContents and saveRecWizConf turn that type and the tree
 * selection into review text and into the DB2_OPTIONS and DB2_TBS_LIST values of the entry config.
 * createTablespaceList copies the selected tablespaces' rows from the remote query result into the
 * recover target.
 */
package COM.ralvarex.remagents.db2ra.recover;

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
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class DB2SelectObjToRestorePage 
extends DB2WizardRecPage
implements CommonWizardConfigApi {
	/**
	 * Created lazily by preProcessPage and kept across visits to the page; set back to null by
	 * resetPage and when an empty tree is skipped while editing.
	 */
	protected BackupSetTree bTree = null;
	/**
	 * Tree selection saved the last time the page was left with a tablespace restore;
	 * postProcessPage compares against it to detect a changed selection.
	 */
	private GtValueList previousSelectedTS = null;
	
	public DB2SelectObjToRestorePage(DB2RecoverWizardPlugin plugin) {
		super(plugin);
	}

	@Override
	public  void pluginLoaded( boolean recoveryActive ) {
	    // Only runs the restore when editing; for a new entry the radio keeps its initial value.
	    // The markers are checked in a fixed order, so the first match among tablespace, history
	    // and logs wins; anything else falls back to a full restore.
	    Debug.println(7,
	    		"DB2SelectObjToRestorePage.pluginLoaded() is called." );
		
		// when editing an existing entry, restore the recover type from the
		// saved configuration
		
		if (!interaction().isCreate() && wizardPlugin().getRapEntryUIConfig() != null && !wizardPlugin().getRapEntryUIConfig().isEmpty()) {
			String options = wizardPlugin().getRapEntryUIConfig().getStringValues("DB2_OPTIONS");
			if (options.contains("DB2RESTORE_TABLESPACE")) {
				wizardPlugin().setDefaultPageMap();
				wizardPlugin().getRecConfig().setRecoverType(DB2RecConfig.DB2RecoverType.PARTIAL_RESTORE);
				Utils.updateValuesForRadioPane(getWizard(), "restore type radio", DB2RecoverPluginConstants.DB2_WIZ_REC_RESTORE_SELECTED_OBJ);
			} else if (options.contains("DB2RESTORE_HISTORY")) {
				// History-only and logs-only restores use the page map without the roll-forward
				// pages; the full and tablespace cases use the default map.
				wizardPlugin().setNoRollFwdPageMap();
				wizardPlugin().getRecConfig().setRecoverType(DB2RecConfig.DB2RecoverType.HISTORY_ONLY_RESTORE);
				Utils.updateValuesForRadioPane(getWizard(), "restore type radio", DB2RecoverPluginConstants.DB2_WIZ_REC_RESTORE_HISTORY);
			} else if (options.contains("DB2RESTORE_LOGS")) {
				wizardPlugin().setNoRollFwdPageMap();
				wizardPlugin().getRecConfig().setRecoverType(DB2RecConfig.DB2RecoverType.LOGS_ONLY_RESTORE);
				Utils.updateValuesForRadioPane(getWizard(), "restore type radio", DB2RecoverPluginConstants.DB2_WIZ_REC_RESTORE_LOGS);
			} else {
				if (!options.contains("DB2RESTORE_DB")) {
					Debug.println(1, "DB2CFG_OPTIONS contains an invalid option, set the Recovery Type"
									+ "to default FULL_RESTORE.");
				}
				wizardPlugin().setDefaultPageMap();
				wizardPlugin().getRecConfig().setRecoverType(DB2RecConfig.DB2RecoverType.FULL_RESTORE);
				Utils.updateValuesForRadioPane(getWizard(), "restore type radio", DB2RecoverPluginConstants.DB2_WIZ_REC_RESTORE_FULL_DATABASE);
			}
		}
	}

	@Override
	public  void pluginBeingUnloaded(boolean recoveryActive ) {
	    Debug.println(7,
	                 "DB2SelectObjToRestorePage.pluginBeingUnloaded() is called." );
	}
	
	@Override
	public  boolean isPageValid() {  
	    Debug.println(7,
	    		"DB2SelectObjToRestorePage.isPageValid() is called." );
		
		// Only a tablespace restore needs more checks; any other type, including no radio selected
		// (null), counts as valid here.
		DB2RecConfig.DB2RecoverType recoverType = getRecoverTypeFromGui();
		if	(recoverType == DB2RecConfig.DB2RecoverType.PARTIAL_RESTORE) {
			if (bTree == null || !bTree.verifySelectionAndReturnResult()) {	
				 return false;	
			}
		}
		
	    return true;
	}
	
	@Override
	public GtAttrList getInitialWizardAttrs( GtAttrList passedRapItemAttrs ) {
	    Debug.println(7,
	                 "DB2SelectObjToRestorePage.getInitialWizardAttrs() is called." );
	    return null;
	}
	
	//called before displaying page
	//initialize plugin, datastructures, etc...
	public void preProcessPage(GtActionEvent e) {
	    Debug.println(7,
	                 "DB2SelectObjToRestorePage.preProcessPage() is called." );
	    Debug.println(7, e.toString() );
		
		// Partial selection is only offered when the target is an existing database with a
		// tablespace list; otherwise the radio entry is disabled and the tree is neither built nor
		// refreshed.
		super.preProcessPage(e);
		
		if (wizardPlugin().getRecConfig().getTarget().isNewDb()  
				|| wizardPlugin().getRecConfig().getTarget().
				getTablespaces() == null) {
			// no tablespaces to choose from, so disable the DB Object selection
			wizardPlugin().disableRadioButton(DB2RecoverPluginConstants.
					DB2_WIZ_REC_RESTORE_SELECTED_OBJ, "restore type radio");
		} else {
			wizardPlugin().enableRadioButton(DB2RecoverPluginConstants.
					DB2_WIZ_REC_RESTORE_SELECTED_OBJ, "restore type radio");
		
			if (bTree == null) {
				// The tree is built once and reused, so a selection made earlier survives leaving
				// and re-entering the page.
				bTree = new BackupSetTree(this, false, interaction().isCreate(), "db2_wiz_rec.db_obj_browser", interaction());
			}
			
			bTree.processBackupSetTree(e);
			
			// The target's tablespace list is rebuilt only when the current selection passes the
			// tree's check.
			if (bTree.verifySelectionAndReturnResult()) {
				createTablespaceList();
			}
		} 

		// When editing an entry whose tree has nothing to select, a "furthest page" request moves
		// the furthest page to the information page and drops the tree; returning early also skips
		// validatePage.
		if (bTree != null && bTree.isTreeEmpty() && !interaction().isCreate()) {
			if (e.isCommand("furthest page")) {
				// nothing to select, the furthest page is the information page
				getWizard().setFurthestPage(getWizard().getPageIndex("page_db2_select_information"));

				bTree = null;
				return;
			}
		}

		validatePage();
	}
	
	//called to process user input
	//validate input, process selections, etc
	//centrallize processing 
	public boolean processPage(GtActionEvent e) {
	    Debug.println(7,
	                 "DB2SelectObjToRestorePage.processPage() is called." );
	    Debug.println(7, e.toString() );
		
		if ( e.isName("restore type radio") ) {
			// The else belongs to the inner data check, so any other radio value (full or selected
			// objects) restores the default page map, while commands other than "selectionChanged"
			// change nothing.
			if (e.getCommand().equals("selectionChanged")) 
				if (e.getData().equals(DB2RecoverPluginConstants.
						DB2_WIZ_REC_RESTORE_HISTORY) || 
					 e.getData().equals(DB2RecoverPluginConstants.
								DB2_WIZ_REC_RESTORE_LOGS))
				// History or logs only restore skips the roll forward pages
				wizardPlugin().setNoRollFwdPageMap();
			else
				wizardPlugin().setDefaultPageMap();	
		} else if (e.isName("db2_wiz_rec.db_obj_browser")) {
			// Tree events that arrive before preProcessPage has built the tree are refused.
			if (bTree == null) {
				return false;
			}
			
			bTree.processBackupSetTree(e);
		}
		
		return true;
	}
	
	//called when leaving the page
	//validate input, clean data structures, etc
    public boolean postProcessPage(GtActionEvent e) {
        Debug.println(7,
                     "DB2SelectObjToRestorePage.postProcessPage() is called." );

    	// Check if recover type has been changed.
		DB2RecConfig.DB2RecoverType recoverType = getRecoverTypeFromGui();
		// On the furthest page, Back and sidebar clicks pass at once without storing the type;
		// other actions skip the change check below and fall through to store the type.
		if	(wizardPlugin().isFurthestPage(getWizard().getCurrentPage())) {
			// Always permit backing from "Select Database Objects" module
			// to previous modules.
		    if ( e.isCommand(GwtWizard.BACK_BUTTON) || e.isCommand("click") && e.isName("Sidebar")) {
		    	// just permit the action
		    	return true;
		    }    
		} else if(recoverType != wizardPlugin().getRecConfig().getRecoverType()
				|| (previousSelectedTS != null && !previousSelectedTS.equals(bTree.getSelection()))) {
		    // A changed restore type or tablespace selection makes later pages stale, so they are
		    // reset, and a sidebar jump to a page after this one is refused.
		    wizardPlugin().resetSubsequentPages();
            // cross checking: if the user wants to jump forward/backward by the 
			// click in the side bar, the check if the target page is out of 
			// order(e.g. if it is a subsequent module).
			// act_name("Sidebar").act_cmd("click").act_data(pg_name)
		    if (e.isCommand("click") && e.isName("Sidebar")) {
				String targetPageName = getWizard().sidebarToPageName((String)e
					.getData());

		    	if (wizardPlugin().isSubsequentPage(targetPageName, getWizard().
						getCurrentPageName())) {
		    		// do not permit the invalid action
		    		return false;
		    	}
		    }
		}
		
		// Cleared before the type switch; only a successful tablespace restore sets it again.
		previousSelectedTS = null;
        // store the recover type chosen in the GUI in the recover config

		if (recoverType == DB2RecConfig.DB2RecoverType.HISTORY_ONLY_RESTORE) {
			wizardPlugin().getRecConfig().setRecoverType(DB2RecConfig.DB2RecoverType.
					HISTORY_ONLY_RESTORE);
			// Go to next page
			return true;
						
		} else if	(recoverType == DB2RecConfig.DB2RecoverType.FULL_RESTORE) {
			wizardPlugin().getRecConfig().setRecoverType(DB2RecConfig.DB2RecoverType.
					FULL_RESTORE);
			// Go to next page
			return true;
			
		} else if	(recoverType == DB2RecConfig.DB2RecoverType.PARTIAL_RESTORE) {
			// A tablespace restore without a tree or without a selection that passes the tree's
			// check keeps the user on the page with Next disabled.
			if (bTree == null || !bTree.verifySelectionAndReturnResult()) {	
				getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
				return false;
			}
			
			wizardPlugin().getRecConfig().setRecoverType(DB2RecConfig.DB2RecoverType.
					PARTIAL_RESTORE);
			// Rebuilds the target's tablespace list from the final selection before moving on.
			createTablespaceList();
			
			previousSelectedTS = bTree.getSelection();
			return true;
			
		} else if (recoverType == DB2RecConfig.DB2RecoverType.LOGS_ONLY_RESTORE) {
			wizardPlugin().getRecConfig().setRecoverType(DB2RecConfig.DB2RecoverType.
					LOGS_ONLY_RESTORE);
			return true;
			
		} else {
			// Reached when no radio button is selected (getRecoverTypeFromGui returned null).
			getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
			return false;
		}
		
	}
	
	//return contents used to build recover review page
	public String getRecoverReviewContents() {
	    Debug.println(7,
	                 "DB2SelectObjToRestorePage.getRecoverReviewContents() is called." );
	    
		StringBuffer reviewContent = new StringBuffer();
		// Both review builders are replaced on each call, so the option text holds only the marker
		// added below. The final else also covers a null type and then adds only the trailing
		// space.
		wizardPlugin().getRecConfig().restoreOptionsReview = new StringBuilder();
		wizardPlugin().getRecConfig().restoreActionsReview = new StringBuilder();
		
		// add Recovery dependent explanation 
		DB2RecConfig.DB2RecoverType recoverType = wizardPlugin()
				.getRecConfig().getRecoverType();
		
		if (recoverType == DB2RecConfig.DB2RecoverType.HISTORY_ONLY_RESTORE) {
			wizardPlugin().getRecConfig().restoreOptionsReview.append("DB2RESTORE_HISTORY");
						
		} else if (recoverType == DB2RecConfig.DB2RecoverType.FULL_RESTORE) {
			wizardPlugin().getRecConfig().restoreOptionsReview.append("DB2RESTORE_DB");
		} else if (recoverType == DB2RecConfig.DB2RecoverType.LOGS_ONLY_RESTORE) {
			wizardPlugin().getRecConfig().restoreOptionsReview.append("DB2RESTORE_LOGS");
		} else  {
			GtValueList tablespace = null;
			if (bTree != null) {
				tablespace = bTree.getSelection();
				// Example: selection USERSPACE1 and TS2 gives the review item DB2_TBS_LIST with
				// "USERSPACE1 TS2"; with no selection every child of the tree root is listed.
				if (tablespace == null) {
					//if nothing is selected then all subnodes of the root node
					//should be selected
					tablespace = bTree.getTreeAllNodes()
					.getValueListForAttr("children");
				}
				wizardPlugin().getRecConfig()	
				.restoreOptionsReview.append("DB2RESTORE_TABLESPACE");
				Enumeration <GtValue> enu = tablespace.elements();
				StringBuilder tablespaces = new StringBuilder("");
				while (enu.hasMoreElements()) {
					GtValue val = enu.nextElement();
					String tsName = val.getAttrListValue()
						.getSingleValueForAttr("name").
						getStringValue();
					
					tablespaces.append(tsName);
					// The separator is added only between names, so the list has no trailing
					// space.
					if (enu.hasMoreElements()) {
						tablespaces.append(" ");
					}
				}

				addReviewItem( reviewContent, 
						"DB2_TBS_LIST",
						tablespaces.toString());
			}
		}

		// The option text always ends with a space, including when no tablespace marker was added.
		wizardPlugin().getRecConfig().restoreOptionsReview.append( " " );
		
		return reviewContent.toString();
	}
	
	// This page adds no attrs to the wizard data.
	public GtAttrList getWizardDataAttrs( boolean recoveryStarted ) {
	    Debug.println(7,
	                 "DB2SelectObjToRestorePage.getWizardDataAttrs() is called." );
	    return null;
	}
	
	public void saveRecWizConf() {
	    Debug.println(7,
                 "DB2SelectObjToRestorePage.saveRecWizConf() is called." );
		DB2RecConfig.DB2RecoverType recoverType = wizardPlugin()
		.getRecConfig().getRecoverType();
		
		// All four restore markers and every DB2_TBS_LIST value are removed first, so after saving
		// DB2_OPTIONS holds at most one restore marker and the tablespace list holds only the
		// current selection.
		wizardPlugin().getRapEntryUIConfig().removeValue(
				"DB2_OPTIONS", 
				"DB2RESTORE_DB");
		wizardPlugin().getRapEntryUIConfig().removeValue(
				"DB2_OPTIONS",
				"DB2RESTORE_TABLESPACE");
		wizardPlugin().getRapEntryUIConfig().removeValue(
				"DB2_OPTIONS",
				"DB2RESTORE_HISTORY");
		wizardPlugin().getRapEntryUIConfig().removeValue(
				"DB2_OPTIONS",
				"DB2RESTORE_LOGS");
		wizardPlugin().getRapEntryUIConfig().removeValues(
				"DB2_TBS_LIST");
		
		if (recoverType == DB2RecConfig.DB2RecoverType.HISTORY_ONLY_RESTORE) {
			wizardPlugin().getRapEntryUIConfig().addValue(
					"DB2_OPTIONS",  
					"DB2RESTORE_HISTORY");
		} else if (recoverType == DB2RecConfig.DB2RecoverType.FULL_RESTORE) {	
			wizardPlugin().getRapEntryUIConfig().addValue(
					"DB2_OPTIONS", 
					"DB2RESTORE_DB");
		} else if (recoverType == DB2RecConfig.DB2RecoverType.LOGS_ONLY_RESTORE) {	
			wizardPlugin().getRapEntryUIConfig().addValue(
					"DB2_OPTIONS", 
					"DB2RESTORE_LOGS");
		} else {
			GtValueList tablespace = null;
			if (bTree != null) {
				tablespace = bTree.getSelection();
				if (tablespace == null) {
					//if nothing is selected then all subnodes of the root node
					//should be selected
					tablespace = bTree.getTreeAllNodes()
					.getValueListForAttr("children");
				}
				wizardPlugin().getRapEntryUIConfig().addValue(
						"DB2_OPTIONS",  
						"DB2RESTORE_TABLESPACE");
				// Each selected (or, with no selection, every) tablespace name is stored as its
				// own DB2_TBS_LIST value.
				Enumeration <GtValue> enu = tablespace.elements();
				while (enu.hasMoreElements()) {
					GtValue val = enu.nextElement();
					String tsName = val.getAttrListValue()
						.getSingleValueForAttr("name").
						getStringValue();
					
					wizardPlugin().getRapEntryUIConfig().addValue(
							"DB2_TBS_LIST",  
							tsName);
				}					
			}
		}
	}
	
	//return all objects selected for recovery
	public GtValueList listSelectedObjects() {
	    Debug.println(7,
                 "DB2SelectObjToRestorePage.listSelectedObjects() is called." );
		
		// Builds the objects from the saved entry config, not from the tree.
		String dbName = wizardPlugin().getRapEntryUIConfig().getFirstValue(
				"DB2_TARGET_ALIAS");
	    GtValueList selectedNodes = new GtValueList();
	    Set<String> tbls = wizardPlugin().getRapEntryUIConfig().getValues(
				"DB2_TBS_LIST");
				
	    // With no tablespace list the whole database is returned as one node named by the
	    // DB2_TARGET_ALIAS value.
	    if (tbls == null) {
	    	selectedNodes.add(new GtValue(new GtAttr("name", 
	    			new GtValue(dbName))));
	    
	    	return selectedNodes;
	    }
	    
        Iterator<String> iter = tbls.iterator();
        // Example: alias SAMPLE with tablespaces TS1 and TS2 gives two nodes, each named SAMPLE
        // with one child, TS1 or TS2. The order is that of the returned Set.
        while (iter.hasNext()) {
        	String table = iter.next();
        	GtAttrList tmpList = new GtAttrList();
        	tmpList.add(new GtAttr("name", 
        			new GtValue(dbName)));
        	
        	GtValueList vl = new GtValueList();
        	vl.addValue(new GtValue(new GtAttr("name", 
        			new GtValue(table))));
        	
        	GtAttr attr = new GtAttr("children");
			attr.addValueList(vl);
        	tmpList.add(attr);
        	
        	selectedNodes.add(new GtValue(tmpList));
        }
			
		return selectedNodes;
	}
	
	//query the remote agent for the tablespaces of the target database
	public GtAttrList listVisibilityObjects() {
	    Debug.println(7,
                 "DB2SelectObjToRestorePage.listVisibilityObjects() is called." );
		GtObjectList res = null;
		GtObject query = new GtObject();

		// get the install path of the target
		String installPath = wizardPlugin().getRecConfig().
			getTarget().getInstallPath();
		// Any missing install path, instance, database name, username or password ends the query
		// before anything is sent, and null is returned.
		if (Utils.isNullEmptyString(installPath)) {
			return null;
		}

		// get the instance name of the target
		String instanceName = wizardPlugin().getRecConfig().getTarget().
			getInstanceName();
		if (Utils.isNullEmptyString(instanceName)) {
			return null;
		}

		// get the db name of the target
		String dbName = wizardPlugin().getRecConfig().getTarget().
			getDatabaseName();
		if (Utils.isNullEmptyString(dbName)) {
			return null;
		}
		
		// get the username of the target
		String username = wizardPlugin().getRecConfig().getTarget().
			getUsername();
		if (Utils.isNullEmptyString(username)) {
			return null;
		}
		
		String password = wizardPlugin().getRecConfig().getTarget().
			getPassword();
		if (Utils.isNullEmptyString(password)) {
			return null;
		}

		query.addAttr(new GtAttr("message type", 
				new GtValue("db tablespace visibility message")));
		// The DB2CFG_OPT_INTERNAL value is forwarded only when the entry config exists and the
		// value is not empty.
		if (wizardPlugin().getRapEntryUIConfig() != null) {
			String connectionParms = wizardPlugin().getRapEntryUIConfig().
				getFirstValue("DB2CFG_OPT_INTERNAL");
			if (!Utils.isNullEmptyString(connectionParms)) {
				query.addAttr(new GtAttr("db2_cfg_opt_internal", 
					new GtValue(connectionParms)));
			}
		}
		query.addAttr(new GtAttr("install_dir", 
				new GtValue(installPath)));
		query.addAttr(new GtAttr("instance_name", 
				new GtValue(instanceName)));
		query.addAttr(new GtAttr("database", 
				new GtValue(dbName)));
		query.addAttr(new GtAttr("username", 
				new GtValue(username)));
		GtAttr pswdAttr = new GtAttr("password", 
				new GtValue(password));
		query.addAttr(pswdAttr);
		
		// mark the password attr for encryption
		GtAttr pswdMetaAttr = new GtAttr("password", 
				6);
		// The password attribute is sent through setEncrAttr with a metadata list naming it; the
		// returned object replaces the query.
		query = interaction().setEncrAttr(query, new GtAttrList(pswdMetaAttr));

		Vector <String> types = new Vector<String>();
		types.addElement("database");
		types.addElement("datafile");

		try {
			// A failed send is shown in an exception dialog and gives null, like the missing-value
			// cases above.
			res = interaction().sendRemoteAgentMessage(query, types);
		} catch (Exception e) {
			GwtDialog.exceptionDialog(interaction().getServiceProvider(), e);
			return null;
		}

		// Only the first returned object's attribute list is used.
		if	(res.objectAt(0) != null && res.objectAt(0).getAttrList() != null) {
			return res.objectAt(0).getAttrList();
		}

		return null;
	}
	
	//no visibility objects by path for this page
	public GtValueList listVisibilityObjects(Vector<GtValueList> pathComponents) {
		return null;
	}
	
	/**
	 * Drops the tree so the next preProcessPage builds a fresh one.
	 */
	public void resetPage() {
		bTree = null;
	}
	
    private void createTablespaceList () {
        // The target's tablespaces are cleared first, so each call replaces the list instead of
        // adding to it.
        wizardPlugin().getRecConfig().getTarget().clearTablespaces();
        
		// The tablespace rows are computed from the DB2 history only when no list is present yet.
		if (wizardPlugin().getDB2QueryRemote().getTsList() == null) {
			wizardPlugin().getDB2QueryRemote().computeTsListFromDB2History();
		}
		
 		GtValueList tsNodeAndContainerPathList =
			wizardPlugin().getDB2QueryRemote().getTsList().
				getValueListForAttr("children");
		GtValueList allTsNames = bTree.getTreeAllNodes().
			getValueListForAttr("children");
		
        GtValueList selectedTablespaces = bTree.getSelection();
		// No selection means every tablespace in the tree is taken.
		if (selectedTablespaces == null) {
			selectedTablespaces = allTsNames;
		}
        
		// Each row holds comma separated fields, the first one being the
		// tablespace id. Rows with all three fields set that belong to a
		// selected tablespace are added to the target.
		for (int i = 0; i < tsNodeAndContainerPathList.size();i++) {
			GtValue tsNodeAndContainerPath = tsNodeAndContainerPathList
			.elementAt(i);
			
			if (tsNodeAndContainerPath == null) {
				continue;
			}
			
			String row = "";
			
			row = tsNodeAndContainerPath.getAttrListValue().
			getSingleValueForAttr("name").
			getStringValue();
			
			if (Utils.isNullEmptyString(row)) {
				continue;
			}
			
			String[] entry = row.split(",");
			
			// Rows with fewer than three fields or an empty one among the first three are skipped;
			// fields after the third are ignored.
			if(entry.length < 3 ||
			   Utils.isNullEmptyString(entry[0]) || 
			   Utils.isNullEmptyString(entry[1]) ||
			   Utils.isNullEmptyString(entry[2])) {
				continue;
			}
			
			//tsName will be used to use only those tablespace which are
			//selected by user.
			String tsName = "";
			String tsID = "";
			
			// Maps the row's first field to a tree node name by matching the node's "ts_id" value;
			// rows whose id matches no node are skipped.
			for(int x=0; x<allTsNames.size(); x++) {
				tsID = allTsNames.
						elementAt(x).getAttrListValue().
						getSingleValueForAttr("ts_id").
						getStringValue();
				String nodeName = allTsNames.
						elementAt(x).getAttrListValue().
						getSingleValueForAttr("name").
						getStringValue();
				
				if(Utils.isNullEmptyString(nodeName) || 
						Utils.isNullEmptyString(tsID)) {
					continue;
				}

				if(tsID.equals(entry[0])) {
					tsName = nodeName;
					break;
				}
			}

			if(Utils.isNullEmptyString(tsName)) {
				continue;
			}
			
			// The selected name is the first value of each selection entry's first attribute and
			// is compared ignoring case. Example: row "3,p,q" and a node with ts_id 3 named
			// USERSPACE1 that is selected gives addTablespace("USERSPACE1", "3", "p", "q").
			for (int j = 0; j<selectedTablespaces.size(); j++) {
				String selTsName =
						selectedTablespaces.elementAt(j).getAttrListValue()
						.firstElement().getValueList().firstElement()
						.getStringValue();
					
				if (tsName.equalsIgnoreCase(selTsName)) {
					wizardPlugin().getRecConfig().getTarget().addTablespace
						(tsName, entry[0], entry[1], entry[2]);
					
					// Stops after the first match so a row is added at most once even if its name
					// appears twice in the selection.
					break;
				}
			}
        }
	}
	
	/**
	 * Radio values are checked in a fixed order and the first selected one decides; null means no
	 * known value is selected.
	 */
	private DB2RecConfig.DB2RecoverType getRecoverTypeFromGui() {
        if (getPanel().isRadioSelectedInPanel(
        		"restore type radio", 
        		DB2RecoverPluginConstants.DB2_WIZ_REC_RESTORE_FULL_DATABASE)) {
        	
        	return DB2RecConfig.DB2RecoverType.FULL_RESTORE;
        	
        } else if (getPanel().isRadioSelectedInPanel(
        		"restore type radio", 
        		DB2RecoverPluginConstants.DB2_WIZ_REC_RESTORE_SELECTED_OBJ)) {
        	
        	return DB2RecConfig.DB2RecoverType.PARTIAL_RESTORE;
        	
        } else if (getPanel().isRadioSelectedInPanel(
        		"restore type radio", 
        		DB2RecoverPluginConstants.DB2_WIZ_REC_RESTORE_HISTORY)) {
        	
        	return DB2RecConfig.DB2RecoverType.HISTORY_ONLY_RESTORE;
        	
       } else if (getPanel().isRadioSelectedInPanel(
        		"restore type radio", 
        		DB2RecoverPluginConstants.DB2_WIZ_REC_RESTORE_LOGS)) {
        	
        	return DB2RecConfig.DB2RecoverType.LOGS_ONLY_RESTORE;
        }
        
        return null;
	}
}
