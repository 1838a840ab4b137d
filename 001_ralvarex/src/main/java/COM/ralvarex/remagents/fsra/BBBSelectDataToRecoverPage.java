package COM.ralvarex.remagents.fsra;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.networker.remote.RemoteAgentRecoverWizardInteractionApi;
import COM.ralvarex.remagents.common.TreeTableUtil;
import COM.ralvarex.rpc.lg_uint64_t;
import COM.ralvarex.util.I18N;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class BBBSelectDataToRecoverPage extends FileSystemRecoverWizardPage {

    BBBTreeTableUtil treeHelper;
    TreeGtAttrDisplay browseTree;

    public BBBSelectDataToRecoverPage(FileSystemRecoverWizardPlugin wizardPlugin) {
	super(wizardPlugin);
    }
    
    /**
     * pass in the attr list of values for the wizard from the previous page
     * @param al
     * @return the values to use for starting the wizard.
     */
    public GtAttrList getInitialWizardAttrs(GtAttrList al) {
	return null;  // no values need to be send in to the wizard
    }

    public void pluginLoaded(boolean userHasVisited) {
	// Nothing is restored or polled when only the last page is shown.
	if (wizardPlugin().isLastPageOnly()) {
	    return;
	}

	// did the user go previous and we should restore what they controls last had.
	GtValue val = null;
	// The largest signed 32-bit value. It is used as the time when no "browse time" was saved.
	long newTime = Integer.MAX_VALUE;
	val = wizardPlugin().getWizardDataPluginValue("browse time");
	if (val != null) {
	    val = val.getAttrListValue().getSingleValueForAttr("begin date");
	    newTime = val.getTimeValue();
	}
	val = wizardPlugin().getWizardDataPluginValue("flr or image radio");
	if (val != null) {
	    // Each mode keeps its choice in a radio with a different name.
	    if (wizardPlugin().isBBB()) {
		getPanel().selectRadioInPanel("flr or image radio", val.getStringValue());
	    } else if (wizardPlugin().isBBBCloneToDisk()) {
		getPanel().selectRadioInPanel("clone to tape flr or image radio", val.getStringValue());
	    }
	}

	// Other modes reload backups only when the user comes back to the page. Block based backups
	// reload on every load.
	if (wizardPlugin().isBBB() ||      // block based backups repoll every time
	    userHasVisited) {
	    // This relies on treeHelper having been built when the browse tree sent info_signed_on.
	    boolean backupsFound = treeHelper.setBackupTime(newTime, wizardPlugin().isBBB());
	    treeHelper.clearTree(backupsFound);
	    if (!backupsFound) {
		GwtDialog.messageDialog(interaction().getServiceProvider(), I18N.JI18N(100749,"No backups found for this client at this time."));
		return;  // no more to do
	    }
	}

	// if the user went previous then restore the selections
	val = wizardPlugin().getWizardDataPluginValue("browse tree");
	if (val != null) {
	    // send a selection change into the tree to set the displayed values
	    GtAttr attr = new GtAttr("browse tree", val);
	    // The saved selection is restored first. Then the client root node is selected so the tree
	    // shows the restored selection from the root.
	    getWizard().getPanel().setSelection("bbbrec_wiz.browse tree", attr);
		
	    // select a root version of the tree
	    GtAttrList al = new GtAttrList();
	    al.addAttr(new GtAttr("name", interaction().getWizardAttrValue("client")));
	    al.addAttr(new GtAttr("object_type", new GtValue("client")));
	    attr = new GtAttr("select_node", new GtValue(al));
	    getPanel().setSelection("bbbrec_wiz.browse tree", attr);
	}
    }

    public void pluginBeingUnloaded(boolean recoverWasStarted) {
	treeHelper.unmountAllSaveSets(recoverWasStarted);
    }
    
    /**
     * Called so the page may pre process things before user leaves a pane
     * @param e
     */
    public void preProcessPage(GtActionEvent e) {
	if (e.isCommand(GwtWizard.NEXT_BUTTON) &&
	    wizardPlugin().isBBBCloneToDisk() &&
	    treeHelper.backups == null) { 
	    // repoll and update the backups
	    boolean backupsFound = treeHelper.setBackupTime(0, false);  // read all backups
	    treeHelper.clearTree(backupsFound);
	}
	super.preProcessPage(e); 
    }
    
    /**
     * Allow the page to process the info, error, alert, action of the target panel
     * Returns true if the info, error, alert should be delivered to other panels, false if it should be swallowed/ignored by this page.
     * @param e
     */
    public boolean processPage(GtActionEvent e) {
	if (e.isCommand("info_signed_on")) {
	    if (e.isName("bbbrec_wiz.browse tree")) {
		browseTree = (TreeGtAttrDisplay)e.getSource();
		// Every later treeHelper call on this page depends on this sign-on having happened.
		treeHelper = new BBBTreeTableUtil(wizardPlugin(), interaction(), browseTree);
	    }
	} else if (e.isCommand("info_signed_off")) {
	    // Sign-off events are swallowed and not passed to other panels.
	    return false;
	} else if (e.isCommand("focusGained") || e.isCommand("focusLost")) {
	    // ignoring some things
	    return false;
	} else if (e.isCommand("treeExpanded") && e.isName("bbbrec_wiz.browse tree")) {
	    treeHelper.handleTreeActions(e);
	} else if (e.isCommandIn(new String[] {"selectionChanged", "treePathChecked", "treePrePathChecked", "treeSelectionFetch"})) {
	    // image recovery only allows a single volume to be checked
	    if (e.isCommand("treePrePathChecked") && e.isName("bbbrec_wiz.browse tree")
		&& !wizardPlugin().isFileLevelRecovery(getPanel())
		&& (FileSystemUtil.isSelectingRootNode(e) || !isSelectingSameVolume((GtAttr)e.getData()))) {
		GwtDialog.messageDialog(interaction().getServiceProvider(), 
		I18N.JI18N(108680,"Please select single volume for image level recovery."));
		
		e.cancelEvent();
	    } else if (e.isName("bbbrec_wiz.browse tree")) {
		treeHelper.handleTreeActions(e);
		}
		
	    // The treeHelper check skips radio events that arrive before the browse tree has signed
	    // on.
	    if (e.isCommand("selectionChanged") && e.isName("flr or image radio") && 
		e.getData() != null &&
		(e.getData().equals(FSPluginConstants.GTV_CHOOSE_FLR) ||  // toggled to file
		 e.getData().equals(FSPluginConstants.GTV_CHOOSE_IMAGE)) &&   // toggled to image
		treeHelper != null ) {   // panel was loaded
		boolean flr = e.getData().equals(FSPluginConstants.GTV_CHOOSE_FLR);
		// File level recovery allows many checkboxes, while image recovery allows a single one.
		getPanel().setFlagForAttrInPanel("bbbrec_wiz.browse tree", "checkboxes", flr);
		getPanel().setFlagForAttrInPanel("bbbrec_wiz.browse tree", "single_checkboxes", !flr);

		// The tree is reloaded at the same browse time, so selections made under the other mode
		// are cleared.
		boolean backupsFound = treeHelper.setBackupTime(treeHelper.browseTime, false);
		treeHelper.clearTree(backupsFound);
	    }
	} else if (e.isCommandIn(new String [] {"dataChanged", "dataChanging"})) {
	    if (e.isName("bbbrec_wiz.browse time")) {
		treeHelper.handleTreeActions(e);
	    } else if (e.isName("bbbrec_wiz.browse table")) {
		boolean flr = wizardPlugin().isFileLevelRecovery(getPanel());
		// In image mode, checking a table row is refused if any row is already marked. This keeps
		// at most one marked row.
		if (!flr && e.isCommandIn(new String[] {"dataChanging"}) && e.getData() != null) {
		    if (e.isData(new GtValue(true))) { // only check if checking box
			GtValueList valueList = null;
			valueList = getPanel().getValueListForAttrInPanel("bbbrec_wiz.browse table", "browse table");
			if (valueList != null) {
			    Iterator <GtValue> valueIterator = valueList.iterator();
			    while (valueIterator.hasNext()) {
				GtAttrList aList = valueIterator.next().getAttrListValue();
				if (aList.findSingleValueForAttr("mark").getBooleanValue()) {
				    GwtDialog.messageDialog(interaction().getServiceProvider(), 
					I18N.JI18N(108680,"Please select single volume for image level recovery."));
					e.cancelEvent();
					break;
				}
			    }
			}
		    }
		}
		// A cancelled check must not reach the tree helper.
		if (!e.isCanceled()) {
		    treeHelper.handleTreeActions(e);
		}
	    } else if (e.isName("bbbrec_wiz.breadcrumb bar")) {
		treeHelper.handleTreeActions(e);
	    }
	} else if (e.isCommand("doubleClick")) {
	    if (e.isName("bbbrec_wiz.browse table")) {
		// handle double clicks on blocks
		treeHelper.handleTreeActions(e);
	    }
	} else if (e.getSource() instanceof ButtonGtOrnamentDisplay) {
	    if (e.isName("previous browse")) {
		treeHelper.changeBackupTime(true);
	    } else if (e.isName("next browse")) {
		treeHelper.changeBackupTime(false);
	    } else if (e.isNameIn(new String [] {"previous browse", 
						 "next browse",
						 "dir back button",
						 "dir forward button",
						 "dir up button"})) {
		treeHelper.handleTreeActions(e);
	    }
	}
	return true;  // true means continue notify other panels
    }


    /**
     * Called so that screens may enable the next button.  Checks current values of the page.
     * @return true if the data entry in this panel is valid.
     */
    public boolean isPageValid() {
	// valid if something will be selected
	GtAttr attr = getPanel().getNestedAttrInPanel("bbbrec_wiz.browse tree");
	// The page is valid once the browse tree holds any selection value.
	return attr != null && attr.getValueList() != null;
    }

    /**
     * Make sure we are selecting the nodes of the same volume
     * @return true if nothing is selected yet or the volumes match
     */
    public boolean isSelectingSameVolume(GtAttr selectingAttr) {
	String selectingVol = null;
	String selectedVol = null;

	GtAttr attr = getPanel().getNestedAttrInPanel("bbbrec_wiz.browse tree");
	if(attr.getValueList() == null) {
	    return true;
	}
 
	GtValueList vl = attr.getValueList().get(0).getAttrListValue().getValueListForAttr("children");
	if(vl != null && vl.get(0).getAttrListValue().getAttr("name") != null) {
	    selectedVol = vl.get(0).getAttrListValue().
			    getAttr("name").getValueList().get(0).getStringValue();
	    
	    vl = selectingAttr.getValueList().get(0).getAttrListValue().getValueListForAttr("children");
	    if(vl != null && vl.get(0).getAttrListValue().getAttr("name") != null) {
		selectingVol =  vl.getFirstValue().getAttrListValue().
						getAttr("name").getValueList().get(0).getStringValue();
	    }

	    if(selectedVol != null && selectingVol != null && selectedVol.equals(selectingVol)) {
		return true;
	    }
	}
	// Also false when either side has no named first child.
	return false;
    }
    
    
    /**
     * Called to allow page to massage or prevent leaving the page.  This is after validation so all values should be absolutely available in the panel.
     * @param e
     * @return true if the user should be allowed to leave.
     */
    public boolean postProcessPage(GtActionEvent e) {
	return true;
    }
  
    /**
     * @return null or the contents of the review pane.  This string will be formatted before being put into the html context of the jpanel.  This is to allow things to be put into the string like the &quot;Command line options&quot;: string or any other extra text.
     */
    public String getRecoverReviewContents() {
	StringBuffer results = new StringBuffer();
	String htmlResult = "";
	String stdin = getRecoverStandardIn();
	if (stdin != null && !stdin.isEmpty()) {
	    // Newlines become <br/> so each recover path shows on its own line in the HTML review
	    // pane.
	    htmlResult = stdin.replace("\n", "<br/>");
	    htmlResult = "\n<table align=left frame=void><tr><td>"+htmlResult+"</td></tr></table>";
	}

	String btype = wizardPlugin().isFileLevelRecovery(getPanel()) ?
	    FSPluginConstants.GTV_CHOOSE_FLR : FSPluginConstants.GTV_CHOOSE_IMAGE;
	addReviewItem(results, I18N.JI18N(96081,"Block Backup Type"), btype);
	addReviewItem(results, I18N.JI18N(95209,"Recover List"), htmlResult);
	return results.toString();
    }
    

    /**
     * Allow the page to pass the wizard a value that it will save off to file so the wizard may return to the specific path.<br>
     * This method is called before submitting a request to the parent or before going to the next page.<br>
     * @return an attrlist of values from the panel, null for no data or null for an error i/o. 
     */
    public GtAttrList getWizardDataAttrs(boolean isStartingRecover) {
	GtAttrList al = new GtAttrList();   //top level panel/page
    
	//save off the browse time
	GtAttr attr = getPanel().getNestedAttrInPanel("bbbrec_wiz.browse time");
	if (attr != null) {
	    al.addAttr(attr);
	}
    
	// With no tree selection nothing is saved, not even the browse time added above.
	GtValue selection = treeHelper.getCurrentTreeSelection();
	if (selection == null) {
	    return null;
	}
		 	
	attr = getPanel().getNestedAttrInPanel("bbbrec_wiz.browse tree");
	if(attr != null) {
	    al.addAttr(attr);
	}
	
	attr = wizardPlugin().getFileLevelRecoveryType(getPanel());
	if(attr != null) {
	    al.addAttr(attr);
	}
	return al;
    }   
  

    /**
     * @return a string containing the command line options or null.<br>
     * For Example:  "-c clientname -S 1234 -A 3456 -t time".
     */
    public String getRecoverCommandLineOptions() {
	StringBuffer cl = new StringBuffer();
	GtValueList treeSelection = treeHelper.getCurrentTreeSelectionUnderRoot();
	if (treeSelection == null) {
	    return null;
	}	

	// One "-S <ssid>" is added per selected node that has an ssid. Save sets 111 and 222 give "-S
	// 111 -S 222".
	for (int i=0; i<treeSelection.size(); i++) {
	    GtAttrList al = treeSelection.valueAt(i).getAttrListValue();
	    // attach the SSID of all save sets we need to browse
	    GtValue val = al.getSingleValueForAttr("saveset_id_as_string");
	    if(val != null) {
		if (i > 0)  {
		    cl.append(" ");
		}
		cl.append("-S " + val.getStringValue());
	    }
	}
	
	// In file level mode " -k stdin " is added, even when the list is empty.
	if(wizardPlugin().isFileLevelRecovery(getPanel())) {
	    // attach flag to indicate that stdin will get recover list  (the recover list may still be empty)
	    cl.append(" -k stdin ");
	}    
	return cl.toString();
    }
    

    /**
     * @return null or a string that should be sent in to recover via the standard in pipe.
     */
    public String getRecoverStandardIn() {
	GtAttr attr = getPanel().getNestedAttrInPanel("bbbrec_wiz.browse tree");
	if (attr == null || attr.getValueList() == null) {
	    return null;
	}
	String stdin = treeHelper.getRecoverStandardIn(null, attr.getValueList(), null, null, false);
	// A bare drive line such as "D:" plus newline gets a backslash after the colon, giving "D:\"
	// plus newline, so a whole volume is named by its root. Only a three-character string with ':'
	// second and a newline third is changed.
	if (stdin != null && stdin.length() == 3 && stdin.charAt(1) == ':' && stdin.charAt(2) == '\n' ) {
	    stdin = stdin.replace(":", ":\\");
	}
	return stdin;
    }
    
    /**
     * This gets called when the page did not set the recover command line
     * @return null or a value list to be put into recover parameters
     */
    public GtValueList getRecoverContents() {
	return null;
    }
    
    public GtValueList getRecoverApplicationInfo() {
	return null;  // no values selected
    }
   

    public class BBBTreeTableUtil extends FileSystemRecoverWizardPlugin.MountedFilessytemTreeTableUtil {
    
	public BBBTreeTableUtil(TreeTableUtil.PluginUtilForTreeTable wizardPlugin,
	                        RemoteAgentRecoverWizardInteractionApi interaction,
	    		    			TreeGtAttrDisplay tree) {
	    super(wizardPlugin, interaction, tree,
		  interaction.getWizardAttrValue("client").getStringValue(),
		  "bbbrec_wiz.browse tree",
		  "browse tree",
		  "bbbrec_wiz.browse table",
		  "browse table",
		  "bbbrec_wiz.breadcrumb bar",
		  "bbbrec_wiz.browse time",
		  "browse time");
	}

	/**
	 * Nothing to do when the marked nodes change.
	 * */
	protected void markedNodesChanged() {
	    
	}
	    
	/**
	 * Called if the backups time is changed and the data needs to be reloaded at the time or the client changed
	 */
	public void clearTree(boolean backupsFound) {
	    // Mounts from the previous backup time are released before the tree is rebuilt for a new
	    // time or client.
	    unmountAllSaveSets(false);
	    super.clearTree(backupsFound);
	}
	
	protected String mountSaveSet(String savesetId) throws Exception {
	    GtObjectList res;
	    GtObject query;
	    Vector<String> types;
	    String mountPoint = null;
	    
	    query = new GtObject();
	    query.addAttr(new GtAttr("message type", new GtValue("bbb prepare backup")));
	    query.addAttr(new GtAttr("bbb server", new GtValue(BBBSelectDataToRecoverPage.this.interaction().getNWServerNameFromClient())));
	    query.addAttr(new GtAttr("bbb client", new GtValue(interaction.getWizardAttrValue("client").getStringValue())));
	    query.addAttr(new GtAttr("bbb ssid", new GtValue(savesetId)));
	    types = new Vector<String>();
	    types.addElement("bbb prepare backup");
	    res = BBBSelectDataToRecoverPage.this.interaction().sendRemoteAgentMessage(query, types);
	    // Returns null when the reply is empty or missing. Otherwise the mount point comes from
	    // the first reply object only.
	    if(res != null && res.size() > 0) {
		mountPoint = res.objectAt(0).getAttrList().getSingleValueForAttr("block based backup mount point").getStringValue();
	    }
	    return mountPoint;
	}
	
	protected void unmountSaveSet(String ssid) {
	    try {
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue("bbb postpare backup")));
		query.addAttr(new GtAttr("bbb server", new GtValue(BBBSelectDataToRecoverPage.this.interaction().getNWServerNameFromClient())));
		query.addAttr(new GtAttr("bbb client", new GtValue(interaction.getWizardAttrValue("client").getStringValue())));
		query.addAttr(new GtAttr("bbb ssid", new GtValue(ssid)));
		BBBSelectDataToRecoverPage.this.interaction().sendRemoteAgentMessage(query);
	    } catch(Exception e) {
		e.printStackTrace();
	    }
	}
	
	public void unmountAllSaveSets(boolean recoverStarted) {
	    // When a recover has started, the save set matching the first selected node's
	    // saveset_id_as_string stays mounted, so the recover can read it. Every other mounted save
	    // set is unmounted.
	    GtValueList treeSelection = BBBSelectDataToRecoverPage.this.treeHelper.getCurrentTreeSelectionUnderRoot(); 
	    Iterator<String> ids = mountedSaveSetsIds.values().iterator();
	    while(ids.hasNext()) {
		String ssid = ids.next();
		boolean skip = false;
		if(recoverStarted && treeSelection != null) {
		    String tmp = treeSelection.valueAt(0).getAttrListValue().getSingleValueForAttr("saveset_id_as_string").getStringValue();
		    if(ssid.equals(tmp)) {
			skip = true;
		    }		
		}
		if(!skip) {
		    unmountSaveSet(ssid);
		}
	    }
	    // The id map is emptied even for a save set skipped above. That save set is no longer
	    // tracked after this.
	    mountedSaveSetsIds.clear();
	}


	/**
	 * Builds the tree root from the save sets of the current backup.
	 */

	@SuppressWarnings("unchecked")
	protected GtAttrList getInitialTreeRootValues() {
	    // only add saveset root values if the current backup has been found
	    if (backups != null && currentBackup >= 0) {
		GtAttr children = new GtAttr("children", 9);
		GtValueList vl = null;
		// Walks from the current backup toward older entries. The walk stops at the first entry
		// that has a non-empty "saveset" list.
		backupSearch:
		for(int i=currentBackup; i>=0; i--) {
		    GtObject obj = backups.get(i);
		    vl = obj.getAttrList().getValueListForAttr("saveset");
		    if(vl != null && vl.size() > 0) {       // found a saveset
			break;
		    }
		    GtValueList clones = obj.getAttrList().getValueListForAttr("clones");
		    if(clones != null) {                  // found a clone
			for(int j=0; j<clones.size(); j++) {
			    GtValueList aClone =  clones.valueAt(j).getAttrListValue().getValueListForAttr("clone");
			    // only disk based clone media is usable
			    if(aClone != null && aClone.size() > 0) {
				GtValue val = aClone.valueAt(0).getAttrListValue().getSingleValueForAttr("saveset_media_type");
				// Only clones on these media types are taken as usable disk based clones.
				if(val != null && (val.getStringValue().equals("adv_file") || val.getStringValue().equals("Cloud Boost") || val.getStringValue().equals("Data Domain"))) {
				    vl = aClone;
				    break backupSearch;
				}
			    }
			}
		    }
		}
            
		if(vl == null || vl.size() == 0) {
		    return null;
		} else {
		    HashMap<String, String> map = new HashMap<String, String>();
		    for(int i=0; i<vl.size(); i++) {
			GtAttrList saveset =  vl.valueAt(i).getAttrListValue();
			GtAttrList al = new GtAttrList();
			GtAttr name = saveset.getAttr("saveset_name").makeCopy();
			name.setName("name");
			// remove the last "\" from the drive if not a signle drive
			GtValue val = name.getValueList().valueAt(0);
			String nameStr = val.getStringValue();
			// Drops one trailing backslash, so "D:\" becomes "D:". A name of one character such as
			// "\" is kept as is.
			if(nameStr.length() > 1 && nameStr.endsWith("\\")) {
			    nameStr = nameStr.substring(0, nameStr.length()-1);
			}
			val.setStringValue(nameStr);
			al.addAttr(name);
			
			// if clone to disk we need to get the clone id and add it to ssid nodes
			GtAttr ssAttr = saveset.findAttr("saveset_id_as_string");
			if(BBBSelectDataToRecoverPage.this.wizardPlugin().isBBBCloneToDisk()) {
			    lg_uint64_t cid = saveset.getSingleValueForAttr("clone_id").get_lg_uint64_t_value();
			    val = GtAttr.firstValue(ssAttr);
			    String ssName = val.getStringValue();
			    // Clone to disk: the node id becomes "<ssid>/<clone_id>". Any existing "/suffix"
			    // is cut off first, so rebuilding does not stack ids. For example "1234/5" with
			    // clone id 678 gives "1234/678". A '/' at index 0 is not treated as a separator.
			    int sep = ssName.indexOf('/');
			    if(sep > 0) {
				ssName = ssName.substring(0, sep);							
			    }
			    val.setStringValue(ssName+"/"+cid.toString());
			}
			al.addAttr(ssAttr);
			al.addAttr(new GtAttr("object_type", new GtValue("disk")));
			children.addValue(new GtValue(al));
			// Every save set starts out marked "<NOT MOUNTED>", keyed by the trimmed name shown in
			// the tree.
			map.put(name.getValueList().valueAt(0).getStringValue(), NOT_MOUNTED);
		    }
		    setSaveSetToMountPointMap(map);
		    GtAttrList al = new GtAttrList();
		    al.addAttr(new GtAttr("name", new GtValue(clientName)));
		    al.addAttr(new GtAttr("object_type", new GtValue("client")));
		    al.addAttr(children);
		    return al;
		}
	    } else {
		return null;
	    }
	}
	
	
	@SuppressWarnings("rawtypes")
	protected GtValueList listDirectoryForPath(Vector pathComponents) {
	    // Image mode selects a single node and never lists directory contents in the table.
	    if(!BBBSelectDataToRecoverPage.this.wizardPlugin().isFileLevelRecovery(getPanel())) {
		return null; // one node selection not expaned by the  table
	    }
	    
	    return super.listDirectoryForPath(pathComponents);
	}
	    
	// Get a list of all backups up to a date/time for all save sets.
	public GtObjectList loadBackups(boolean getPreviousBackup, long time) {
	    GtObjectList ol = null;
	    // Block based backups are read from the media database.
	    if(BBBSelectDataToRecoverPage.this.wizardPlugin().isBBB()) { // query the media db
		ol = loadBackupsFromMediaDB(getPreviousBackup, time);
	    } else { // isBBBCloneToDisk, query the clones
		// Clone to disk builds one backup entry from the save sets cloned on the "copying save
		// sets" page. The result is null when none were cloned.
		BBBCloneSaveSetsToDiskPage page = (BBBCloneSaveSetsToDiskPage)BBBSelectDataToRecoverPage.this.getPage("copying save sets");
		GtValueList vl = page.getSaveSetsClonedToDD();
		if(vl != null && vl.size() != 0) {
		    GtObject obj = new GtObject();
		    
		    GtAttr ss = new GtAttr("saveset", 9);
		    ss.addValueList(vl);
		    obj.addAttr(ss);
		    
		    // The entry time is the saveset_time of the last cloned save set.
		    obj.addAttr(vl.valueAt(vl.size()-1).getAttrListValue().getAttr("saveset_time"));
		    ol = new GtObjectList();
		    ol.addObject(obj);
		}
	    }
	    return ol;
	}
    }

}
