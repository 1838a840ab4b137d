/*
 * Wizard page for choosing block based backup save sets to clone, and the pool to clone them to.
 * When it loads, it queries the server's "Backup" and "Backup Clone" pools and sorts them into two
 * maps by media type. It then restores the saved search range and pool, rebuilds the backup table,
 * and reselects the earlier row. Table selections rebuild the save set list and the pool combobox
 * from those maps, so pluginLoaded must fill the maps before any selection arrives. The chosen
 * save sets, pool and range go back to the wizard through getWizardDataAttrs, the same keys
 * pluginLoaded reads back.
 */
package COM.ralvarex.remagents.fsra;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.rpc.lg_uint64_t;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

public class BBBSelectSaveSetsToClonePage extends FileSystemRecoverWizardPage {	
	/**
	 * Pool name to media type, holding only pools of type "Backup" whose media type is "Data
	 * Domain"; null until pluginLoaded gets past the last-page-only check.
	 */
	protected Map<String, String> backupPoolsList;
	/**
	 * Pool name to media type for every "Backup Clone" pool with a usable media type;
	 * updatePoolComboboxOnPage filters these by the value.
	 */
	protected Map<String, String> clonePoolsList;
	
	public BBBSelectSaveSetsToClonePage(FileSystemRecoverWizardPlugin wizardPlugin) {		
		super(wizardPlugin);		
	}

	@Override
	public GtAttrList getInitialWizardAttrs (GtAttrList defaultValues) {
		// This page supplies no initial wizard attributes.
		return null;
	}

	@Override
	public void pluginLoaded(boolean pageVisited) {
		// When only the last page is shown, nothing is queried or restored, and the pool maps are
		// not built.
		if (wizardPlugin().isLastPageOnly()) {
			return;
		}
		//populate the list of pools
        GtObjectList res = null;
        // Both maps are rebuilt on each load, so pools removed from the server since an earlier
        // load do not linger.
        backupPoolsList = new HashMap<String,String>();
        clonePoolsList = new HashMap<String,String>();
        
        try {
	        GtAttrList query = new GtAttrList();
	        GtAttrList showList = new GtAttrList();
	        showList.addAttr(new GtAttr("name", new GtValue("string")));
	        showList.addAttr(new GtAttr("pool type", new GtValue("string")));
	        showList.addAttr(new GtAttr("media type required", new GtValue("string")));
	        showList.addAttr(new GtAttr("devices", new GtValue("string")));
	        
	        // A single "pool type" attribute carrying two values, so one RAP query returns pools
	        // of either type.
	        GtAttr attr = new GtAttr("pool type", 6);
	        GtValueList value = new GtValueList();
	        value.addValue(new GtValue("Backup Clone"));
	        value.addValue(new GtValue("Backup"));
	        attr.addValueList(value);	        	        
	        query.addAttr(attr);

	        // showList names the four attributes each returned pool should carry.
	        res = ((NetWorkerResourceNode) interaction().getNode()).performRapQuery("NSR pool", query, "networker/query_resources", showList);
	        
	        if (res != null && !res.isEmpty()) {
	        	for (int i = 0; i < res.size(); i++) {
	        		GtValue poolName = res.objectAt(i).getAttrList().getSingleValueForAttr("name");
	        		GtValue poolType = res.objectAt(i).getAttrList().getSingleValueForAttr("pool type");
	        		
	        		// Pools lacking a name or a type are skipped.
	        		if (poolName != null && poolType != null) {
	        			String pool = poolType.getStringValue();
	        			// A null media type means the pool is excluded, either because it is on DD
	        			// Cloud Tier or because its device lookup gave nothing.
	        			String mediaRequiredType = findPoolMediaType(res.objectAt(i).getAttrList().getSingleValueForAttr("media type required"),			        			
			        			res.objectAt(i).getAttrList().getSingleValueForAttr("devices"));
	        			
	        			if (mediaRequiredType != null) {
		        			// For example, a "Backup" pool on aftd is dropped, while a "Backup
		        			// Clone" pool is kept whatever its media type.
		        			if (pool.equals("Backup") && (mediaRequiredType.equals("Data Domain"))) {
		        				backupPoolsList.put(poolName.getStringValue(), mediaRequiredType);
		        			} else if (pool.equals("Backup Clone")) {
		        				clonePoolsList.put(poolName.getStringValue(), mediaRequiredType);
		        			}
	        			}
	        		}
	        	}
	        }
        }
        catch (Exception e) {	        		
    		// A failure shows a dialog; any pools added before it stay in the maps, and the
    		// restore steps below still run.
    		GwtDialog.exceptionDialog(interaction().getServiceProvider(), e);
    	}
		
		// The rest only restores state saved earlier by getWizardDataAttrs, so a first visit stops
		// here.
		if (!pageVisited) {
			return;
		}
		
		// Restores the pool chosen on the earlier visit.
		GtValue val = wizardPlugin().getWizardDataPluginValue("pool");
		if (val != null) {
			getPanel().setValueForAttrInPanel("bbbrec_wiz.pool", val);
		}
		
		val = wizardPlugin().getWizardDataPluginValue("found in radio pane");
		if (val == null) {
			return;
		}
		
		// Restores the search range: a "last N" count and unit, a custom from/to pair, or
		// otherwise all time.
		if (val.getStringValue().equals(FSPluginConstants.GTA_FIND_LAST)) {
			getPanel().selectRadioInPanel("found in radio pane", FSPluginConstants.GTA_FIND_LAST);
			
			val = wizardPlugin().getWizardDataPluginValue("range count");
			if (val != null) {
				getPanel().setValueForAttrInPanel("bbbrec_wiz.range count", val);			
			}
			
			val = wizardPlugin().getWizardDataPluginValue("range options");
			if (val != null) {
				getPanel().setValueForAttrInPanel("bbbrec_wiz.range options", val);
			}
		}
		else if (val.getStringValue().equals(FSPluginConstants.GTA_FIND_CUSTOM)) {
			getPanel().selectRadioInPanel("found in radio pane", FSPluginConstants.GTA_FIND_CUSTOM);
			
			val = wizardPlugin().getWizardDataPluginValue("found in from");
			if (val != null) {
				getPanel().setValueForAttrInPanel("bbbrec_wiz.found in from", val);
			}
			
			val = wizardPlugin().getWizardDataPluginValue("found in to");
			if (val != null) {
				getPanel().setValueForAttrInPanel("bbbrec_wiz.found in to", val);
			}
		}
		else {
			getPanel().selectRadioInPanel("found in radio pane", FSPluginConstants.GTA_FIND_ALL_TIME);
		}
		
		// The table is rebuilt with the restored range before any row can be reselected.
		updateBackupTable();
		
		/*
		 * Try to keep the same selection in the save sets to clone table and save
		 * set list if the new search results contain them.
		 */
		GtAttr attr = getPanel().getNestedAttrInPanel("bbbrec_wiz.backup table");
		// No rows means there is nothing to reselect.
		if (attr == null || attr.getValueList() == null) {
			return;
		}
		
		// Save sets stored under "saveset" by getWizardDataAttrs on the earlier visit.
		GtValueList savesets = wizardPlugin().getWizardDataPluginValueList("saveset");
		if (savesets == null) {
			return;
		}
		
		GtAttrList al; 
		GtAttrList al2; 
		GtAttrList al3;
		
		GtValue selectedRow = null;

		// The first row containing any saved save set ID becomes selectedRow; allmatch records
		// whether every save set in that row's clones is among the saved ones.
		for (int i = 0; i < attr.getValueList().size(); i++) {
			al = attr.getValueList().valueAt(i).getAttrListValue();
			GtValueList vl = al.getValueListForAttr("clones");
			
			boolean allmatch = true;
			
			for (int j = 0; j < vl.size(); j++) {
				al2 = vl.valueAt(j).getAttrListValue();						
				GtValue ssid1 = al2.getSingleValueForAttr("saveset_id_as_string");
				
				boolean anymatch = false;
				for (int k = 0; k < savesets.size(); k++) {
					al3 = savesets.valueAt(k).getAttrListValue();
					GtValue ssid2 = al3.getSingleValueForAttr("saveset_id_as_string");
					
					// For example, a row with IDs A and B and a saved list holding only A: A
					// matches, so the row is selected; B does not, so allmatch ends false and only
					// the saved names are re-chosen.
					if (ssid1.equals(ssid2)) {
						if (selectedRow == null) {
							selectedRow = attr.getValueList().valueAt(i);
						}
						anymatch = true;
						break;
					}
				}
				
				if (anymatch == false) {
					allmatch = false;
				}
			}
			
			// Only the first matching row is handled; the break below ends the outer loop.
			if (selectedRow != null) {
				//found a backup table row with some matching save set IDs, select it
				attr = selectedRow.getAttrListValue().getAttr("snapshot time");
				getPanel().setSelection("bbbrec_wiz.backup table", attr);
				
				if (allmatch == false) {
					//Some of the save sets did not match up with a list of previously selected
					//save sets, so select only the previously selected ones.
					GtValueList selectedSaveSets = new GtValueList();
					// The saved save sets' names become the subset list shown in the panel.
					for (int j = 0; j < savesets.size(); j++) {						
						selectedSaveSets.addValue(savesets.valueAt(j).getAttrListValue().getSingleValueForAttr("saveset_name"));
					}
					
					getPanel().selectRadioInPanel("choose save sets radio", FSPluginConstants.GTA_SUBSET_OF_SAVE_SETS);
					getPanel().setValueListForAttrInPanel("bbbrec_wiz.save sets in snapshot", selectedSaveSets);							
				}
				break;
			}
		}			
	}

	//find the media type of a pool, from its required media type or else from its device
	public String findPoolMediaType (GtValue mediaType, GtValue device) {

		// An explicit required media type wins; the device is looked up only when no media type is
		// set.
		String media = null;
		//neither media type nor device set: treat as AFTD
		if (mediaType == null && device == null) {
			// A pool with neither value counts as AFTD.
			media = "aftd";
		}
		else if (mediaType != null) {
			media = mediaType.getStringValue();
		}
		else if (device != null) {
			// Looks up the device by name to read its media type.
			String deviceName = device.getStringValue();
			
			GtObjectList res = null;
			GtAttrList query;
			try {
				query = new GtAttrList();
				GtAttrList showList = new GtAttrList();
				showList.addAttr(new GtAttr("media type", new GtValue("string")));
				GtAttr attr = new GtAttr("name", 6);
				attr.addValue(new GtValue(deviceName));
				query.addAttr(attr);
				
				res = ((NetWorkerResourceNode) interaction().getNode()).performRapQuery ("NSR device", query, "networker/query_resources", showList);	        	 
				
				if (res != null && !res.isEmpty()) {
					// If several devices match, the last one with a media type decides.
					for (int i = 0; i < res.size(); i++) {
						GtValue deviceMedia = res.objectAt(i).getAttrList().getSingleValueForAttr("media type");
						if (deviceMedia != null) {
							media = deviceMedia.getStringValue();
						}
					}
				}
			} catch (Exception e) {	        		
	    		// On failure media stays null, so the caller skips this pool.
	    		GwtDialog.exceptionDialog(interaction().getServiceProvider(), e);
	    	}	
		}
		
		//DD Cloud Tier pools are excluded
		if (media != null && media.equals("DD Cloud Tier")) {
			// Null tells pluginLoaded to leave the pool out of both maps.
			media = null;
		}
		
		return media;
	}
	
	/**
	 * Nothing to release when the plugin unloads.
	 */
	@Override
	public void pluginBeingUnloaded(boolean recoverWasStarted) {
		
	}

	@Override
	public void preProcessPage(GtActionEvent e) {
		// Only the superclass handling is done before processing.
		super.preProcessPage(e);
	}
	
	@Override
	public boolean processPage(GtActionEvent e) {
		// True when the set of save sets to clone may have changed.
		boolean savesetsChanged = false;
		
		if (e.getSource() instanceof ButtonGtOrnamentDisplay) {
			// The query button rebuilds the table for the range currently on the panel.
			if (e.isName("query button")) {
				updateBackupTable();
			}
		}
		else if (e.isCommand("selectionChanged")) {
			if (e.isName("bbbrec_wiz.backup table")) {
				// A new row replaces the save set choices and the pool choices, since both depend
				// on the selected row.
				updateSaveSetList();
				updatePoolComboboxOnPage();
				savesetsChanged = true;
			}
			else if (e.isName("choose save sets radio")) {
				savesetsChanged = true;
			}
			else if (e.isName("clone to tape flr or image radio") || e.isName("bbbrec_wiz.pool")) {				
				// A change of clone mode or pool clears the sidebar.
				getWizard().clearSidebar();				
			}
		} 
		else if (e.isCommand("dataChanged")) {
			if (e.isName("bbbrec_wiz.save sets in snapshot")) {
				savesetsChanged = true;
			}
		}
		
		//If the user made a different selection of save sets to clone while on the
		//"select clone" page, and the furthest page reached is not that page,
		//clear the list of previously cloned save sets.
		if (savesetsChanged && 
				getWizard().getFurthestPage() != getWizard().getPageIndex("select clone") &&
				getWizard().isCurrentPageName("select clone")) {
			// The page named "copying save sets" must be a BBBCloneSaveSetsToDiskPage, or this
			// cast throws.
			BBBCloneSaveSetsToDiskPage page = (BBBCloneSaveSetsToDiskPage)getPage("copying save sets");
			page.clearClonedSaveSets();
			getWizard().clearSidebar();
		}
		
		return savesetsChanged;
	}
		
    public void updatePoolComboboxOnPage() {
    	// Rebuilds the allowed values ("domain") of the pool combobox from the media type class of
    	// the selected row's first clone.
    	GtAttr attr = getPanel().getSelection("bbbrec_wiz.backup table");    	
		GtAttr domain = new GtAttr("domain", 6);
    	//the domain for the pool combobox stays empty if nothing is selected
    	if (attr != null && attr.getValueList() != null && !attr.getValueList().isEmpty()) {
	    	// Only the first selected value is used.
	    	GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
			// The selection value nests the row's attributes under "backup table".
			al = al.getSingleValueForAttr("backup table").getAttrListValue();
						
			if (al != null && !al.isEmpty()) {
				// The first save set in the row's clones decides the media type class for the
				// whole row.
				al = al.getValueListForAttr("clones").getFirstValue().getAttrListValue();
				
				GtValue type = al.getSingleValueForAttr("media type class");
				// A tape row offers only clone pools; any other offers backup pools plus Data
				// Domain clone pools. Both lists follow HashMap iteration order, not query order.
				if (type != null && type.getStringValue().equals("tape")) {
					for (Map.Entry<String, String> entry : clonePoolsList.entrySet()) {
				        	domain.addValue(new GtValue(entry.getKey()));
					}
				}
				else {
					// Add all Backup pools and only Data Domain Clone pools
					for (Map.Entry<String, String> entry : backupPoolsList.entrySet()) {
				        	domain.addValue(new GtValue(entry.getKey()));
					}
					for (Map.Entry<String, String> entry : clonePoolsList.entrySet()) {
						if (entry.getValue().equals("Data Domain")) {
							domain.addValue(new GtValue(entry.getKey()));							
						}
					}
				}
			}
    	}

		// The domain is sent as a metadata update; it is empty when no row is selected.
		GtAttrList al = new GtAttrList();
		al.addAttr(domain);		
		getPanel().updateMeta(new GtAttr("bbbrec_wiz.pool", new GtValue(al)));
    }
	
	@Override
	public boolean postProcessPage(GtActionEvent e) {
		// The FLR choice decides the order of the later pages.
		boolean isFlr = getPanel().isRadioSelectedInPanel("clone to tape flr or image radio", FSPluginConstants.GTV_CHOOSE_FLR);
		wizardPlugin().updateBBBCloneToTapeRecoveryPageOrder(isFlr);
		
		return true;
	}
	
	@Override
	public boolean isPageValid() {
		//check that some clones were selected
		GtValueList vl = getSaveSetsToClone();
		
		//check that a pool was set if the user picked file level recover
		boolean isFLR = getPanel().isRadioSelectedInPanel("clone to tape flr or image radio", FSPluginConstants.GTV_CHOOSE_FLR);
		// A pool is read only when file level recover is chosen.
		GtValue val = null;
		if (isFLR) {
			val = this.getSelectedPool();
		}
			
		// For example, two save sets with image recovery is valid without a pool, but the same two
		// with FLR and no pool is not.
		return (vl != null && vl.size() > 0 && (!isFLR || val != null));
	}
	
	public void getClones() {		
		// Queries the server for the selected save sets in the chosen pool; the reply is not
		// handled in this method.
		GtValueList vl = getSaveSetsToClone();
		
		if (vl == null) {
			return;
		}
		
		try {
			GtObject query = new GtObject();
			// One attribute collects every save set ID, so a single query covers them all.
			GtAttr ssid = new GtAttr("saveset_id_as_string", 6);
			GtAttrList al;
			
			for (int i = 0; i < vl.size(); i++) {
				al = vl.valueAt(i).getAttrListValue();
				
				ssid.addValue(al.getSingleValueForAttr("saveset_id_as_string"));
			}
			
			query.addAttr(ssid);
			query.addAttr(new GtAttr("server_name", new GtValue(interaction().getCurrentServer())));
			// A null pool is passed as is when none is chosen.
			query.addAttr(new GtAttr("volume_pool", getSelectedPool()));
			
			interaction().getServiceProvider().sendMessage("networker/get_savesets_by_query", query, "networker/get_savesets_by_query");		
		}
	   	catch (Exception e) {	        		
			GwtDialog.exceptionDialog(interaction().getServiceProvider(), e);
		}	
	}
	
	public GtValue getSelectedPool() {
		// Null when no pool has been chosen.
		return getPanel().getValueForAttrInPanel("bbbrec_wiz.pool", "pool");
	}
	
	public GtValueList getSaveSetsToClone() {
		// Returns the first selected row's clones list, narrowed to the chosen names when the
		// subset radio is on; null when nothing is selected.
		GtAttr attr = getPanel().getSelection("bbbrec_wiz.backup table");
		
		if (attr != null && attr.getValueList() != null) {
				GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
				al = al.getSingleValueForAttr("backup table").getAttrListValue();
				
				if (al != null) {
					GtValueList vl = al.getValueListForAttr("clones");	
					
					//see if the user wants to narrow down the save sets from this backup/clone
					if (getPanel().isRadioSelectedInPanel("choose save sets radio", FSPluginConstants.GTA_SUBSET_OF_SAVE_SETS)) {
						GtValueList subset = getPanel().getValueListForAttrInPanel("bbbrec_wiz.save sets in snapshot", "save sets in snapshot");
						
						if (subset == null) {
							// Subset mode with no names chosen yields null, which makes the page
							// invalid.
							return null;
						}
						
						GtValue ssName;
						
						//remove all the save sets not in the subset list
						int i = 0;
						// The index advances only on a kept entry, because remove shifts the later
						// entries down. For example, names a, b, c with subset b: a is removed at
						// 0, b is kept, and c is removed at 1, leaving b.
						while (i < vl.size()) {
							
							ssName = vl.valueAt(i).getAttrListValue().getSingleValueForAttr("saveset_name");
							
							if (!subset.contains(ssName)) {
								vl.remove(i);
							}
							else {
								i++;
							}
						}
					} 
					
					return vl;

				}
		}
		
		return null;
	}
	
    public void updateBackupTable() {
    	// Placeholders that getTimeRangeFromFoundIn fills from the panel's range controls.
    	GtValue startTime = GtValue.createGtValueTime(0L);
    	GtValue endTime = GtValue.createGtValueTime(0L);
    	GtObjectList res = null;
    	String name = null;
    	
    	try {
        	wizardPlugin().getTimeRangeFromFoundIn(getPanel(), "bbbrec_wiz", startTime, endTime);
        	
    		// Client name from the wizard's base panel, trimmed; stays null when unset.
    		GtValue val = GtPath.newInstance().selectFirstValue(interaction().getWizard().getPanel().getAttr("wizard_base.client"), "/wizard_base/client");		
    		if (val != null) {
    			name = val.getStringValue().trim();
    		}
    		
    		res = interaction().getBackupsOverRange(name, startTime.getTimeValue(), endTime.getTimeValue());
    	}  
    	catch (Exception e) {	        		
    		GwtDialog.exceptionDialog(interaction().getServiceProvider(), e);
    		// On failure the previous table is left in place.
    		return;
    	}	
        
        GtValueList rows = new GtValueList();

        for (int i = 0; i < res.size(); i++) {  
	        GtValueList clones = res.objectAt(i).getAttrList().getValueListForAttr("clones");
	        
	        // Each clone of each backup yields at most one table row.
	        if (clones != null && clones.size() >= 1) {
	        	//for each clone, collect its block based save sets into one table row
	        	for (int j = 0; j < clones.size(); j++) {               

	        		GtAttrList al = clones.valueAt(j).getAttrListValue();
	        		GtValueList savesetsInClone = al.getValueListForAttr("clone");
	        		
	        		if (savesetsInClone == null || savesetsInClone.size() < 1) {
	        			continue;
	        		}
	        		
	        		GtAttrList backupClone = new GtAttrList();
	        		GtAttr cAttr = new GtAttr("clones", 9);
	        		
	        		for (int k = 0; k < savesetsInClone.size(); k++) {
	        			al = savesetsInClone.valueAt(k).getAttrListValue(); 
	        			GtValue mediaType = al.getSingleValueForAttr("saveset_media_type");
	        			
	        			// Save sets on adv_file, Cloud Boost or Data Domain media are left out of
	        			// the row.
	        			if (mediaType != null && (mediaType.getStringValue().equals("adv_file") || mediaType.getStringValue().equals("Cloud Boost") 
	        					|| mediaType.getStringValue().equals("Data Domain"))) {
	        				//skip save sets on disk based media
	        				continue;
	        			}
	        			
	        			//check for block based backup
	        			GtValue bbb = al.getSingleValueForAttr("*BlockBasedBackup");
	        			
	        			// Only save sets carrying a *BlockBasedBackup attribute are added to the
	        			// row.
	        			if (bbb != null) {
	        				cAttr.addValue(new GtValue(al));
		        			
	        				// The row's columns are built from the first block based save set. Later
	        				// save sets add to the lists those columns hold.
	        				if (backupClone.getAttr("name") == null) {
			        			// Renamed attributes are copied first so the save set keeps its
			        			// own names; volume_pool, level and saveset_id_as_string are added
			        			// without copying.
			        			GtAttr attr = al.getAttr("saveset_name").makeCopy();
			        			attr.setName("name");
			        			backupClone.addAttr(attr);
	
			        			attr = al.getAttr("saveset_time").makeCopy();
			        			attr.setName("snapshot time");
			        			backupClone.addAttr(attr);
			        			
			        			attr = al.getAttr("name").makeCopy();
			        			attr.setName("volumes");
			        			backupClone.addAttr(attr);
			        			
			        			attr = al.getAttr("volume_pool");	        			    
			        			backupClone.addAttr(attr);        			
			        			
			        			attr = al.getAttr("level");
			        			backupClone.addAttr(attr);
			        			
			        			attr = al.getAttr("size").makeCopy();
			        			attr.setName("size");			        			
			        			backupClone.addAttr(attr);
			        			
			        			attr = al.getAttr("saveset_id_as_string");			        			    
			        			backupClone.addAttr(attr);        	
	        				}
	        				else {
			        			// Later save sets append their names and IDs, add their volume
			        			// only if it is not already listed, and add their size to the
			        			// total.
			        			GtValueList aVal = backupClone.getValueListForAttr("name");        			
			        			aVal.addValue(al.getSingleValueForAttr("saveset_name"));
			        			
			        			aVal = backupClone.getValueListForAttr("volumes");        			
			        			//the cloned save set's 'name' attr is its volume
			        			GtValue val = al.getSingleValueForAttr("name");
			        			if (!aVal.contains(val)) {
			        				aVal.addValue(val); 
			        			}
			        			
			        			GtValue size = backupClone.getSingleValueForAttr("size");			        			
			        			// Sizes are summed as BigInteger; for example, 100 and 250 give
			        			// 350 stored back into the row's size.
			        			BigInteger s1 = size.get_lg_uint64_t_value();
			        			val = al.getSingleValueForAttr("size");
			        			BigInteger s2 = val.get_lg_uint64_t_value();			        			
			        			BigInteger sum = s1.add(s2);		        			
			        			size.set_lg_uint64_t_value(new lg_uint64_t(sum.toByteArray()));
			        			
			        			aVal = backupClone.getValueListForAttr("saveset_id_as_string");  
			        			val = al.getSingleValueForAttr("saveset_id_as_string");
			        			aVal.addValue(val);
	        				}
	        			}	        			
	        		}
	        		
	        		// A row is kept only when its columns were built, which happens only when some
	        		// save set in the clone qualified.
	        		if (backupClone.getAttr("name") != null) {
	        			// The clones attribute holds every qualifying save set in the row;
	        			// getSaveSetsToClone and pluginLoaded read it.
	        			backupClone.addAttr(cAttr);
	        			rows.addValue(new GtValue(backupClone));
	        		}
	        	}
	        }
        }
        
        // The whole table is replaced; it is empty when nothing qualifies.
        getPanel().setValueListForAttrInPanel("bbbrec_wiz.backup table", rows);
    }
    
    public void updateSaveSetList() {
		// The save set choices are the "name" list of the selected row, one entry per block based
		// save set.
		GtAttr domain = new GtAttr("domain", 6);
		GtAttr attr = getPanel().getSelection("bbbrec_wiz.backup table");
		
    	if (attr != null && attr.getValueList() != null) {
	    		GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
				al = al.getSingleValueForAttr("backup table").getAttrListValue();
				
				if (al != null) {
					GtValueList vl = al.getValueListForAttr("name");
					domain.addValueList(vl);
				}
    	}
		GtAttrList al = new GtAttrList();
		al.addAttr(domain);
		// The current value is cleared before the choices change, so names from the old row do not
		// stay selected.
		getPanel().setValueForAttrInPanel("bbbrec_wiz.save sets in snapshot", null);
		getPanel().updateMeta(new GtAttr("bbbrec_wiz.save sets in snapshot", new GtValue(al)));
    }

	@Override
	public String getRecoverReviewContents() {		
		return null;
	}

	@Override
	public GtAttrList getWizardDataAttrs(boolean isStartingRecover) {
		// Collects the pool, search range and save sets, stored under the keys pluginLoaded reads
		// to restore the page.
		GtAttrList al = new GtAttrList();
		GtAttr attr = getPanel().getNestedAttrInPanel("bbbrec_wiz.pool");
		
		if (attr != null) { 
			al.addAttr(attr);
		}
		
		//remember the search range, so the page can be restored with the same selection
		if (getPanel().isRadioSelectedInPanel("found in radio pane", FSPluginConstants.GTA_FIND_LAST)) {
			al.addAttr(new GtAttr("found in radio pane", new GtValue(FSPluginConstants.GTA_FIND_LAST)));
					
			attr = getPanel().getNestedAttrInPanel("bbbrec_wiz.range count");
			
			if (attr != null) {
				al.addAttr(attr);
			}
			
			attr = getPanel().getNestedAttrInPanel("bbbrec_wiz.range options");
			
			if (attr != null) {
				al.addAttr(attr);
			}
		}
		else if (getPanel().isRadioSelectedInPanel("found in radio pane", FSPluginConstants.GTA_FIND_CUSTOM)) {
			al.addAttr(new GtAttr("found in radio pane", new GtValue(FSPluginConstants.GTA_FIND_CUSTOM)));
			
			attr = getPanel().getNestedAttrInPanel("bbbrec_wiz.found in from");
			
			if (attr != null) {
				al.addAttr(attr);
			}
			
			attr = getPanel().getNestedAttrInPanel("bbbrec_wiz.found in to");
			
			if (attr != null) {
				al.addAttr(attr);
			}
		}
		else { 
			al.addAttr(new GtAttr("found in radio pane", new GtValue(FSPluginConstants.GTA_FIND_ALL_TIME)));		
		}
		
	
		GtValueList vl = getSaveSetsToClone();
		if (vl != null) {
			GtAttrList ssal;
			for (int i = 0; i < vl.size(); i++) {
				ssal = vl.valueAt(i).getAttrListValue();
				// The *BlockBasedBackup marker is removed from each save set before it is stored.
				attr = ssal.getAttr("*BlockBasedBackup");
				ssal.remove(attr);
			}
			
			// The save sets are stored under "saveset", the key pluginLoaded compares against.
			attr = new GtAttr("saveset", 9);
			attr.addValueList(vl);
			
			al.addAttr(attr);	
		}
				
		return al;		
	}

	@Override
	public String getRecoverCommandLineOptions() {
		// This page adds no command line options.
		return null;
	}

	@Override
	public String getRecoverStandardIn() {
		// This page writes nothing to standard input.
		return null;
	}

	@Override
	public GtValueList getRecoverContents() {
		// This page adds no recover contents.
		return null;
	}

	@Override
	public GtValueList getRecoverApplicationInfo() {
		// This page adds no application info.
		return null;
	}

	
}
