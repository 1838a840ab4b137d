/*
 * Drives one page of a recovery wizard. On it the user picks a recovery type (complete, whole
 * reset, point in time, or restore only), enters a point-in-time criterion, and, in restore-only
 * mode, moves datafiles to a new directory. populateDefaultValues and populateSavedValues both go
 * through populateUIValues, which rebuilds the datafile table, derives the recovery type from the
 * database selection status and sets the enabled state of the controls. gtActionPerformed routes
 * panel events into the shared fields: the recovery type, the radio labels, the point-in-time
 * numbers and the pending relocation. getPageAttrs reads the chosen point-in-time value, the
 * validate methods check it, and savePageAttrs writes everything back to the plugin config.
 */
package COM.ralvarex.remagents.sapra.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.sapra.common.SAPConfig.DbSelectStatus;
import COM.ralvarex.remagents.sapra.common.SAPConfig.RecoveryType;
import COM.ralvarex.remagents.sapra.common.SAPOPage;
import COM.ralvarex.remagents.sapra.common.SAPPlugin;
import COM.ralvarex.remagents.sapra.common.SAPWizMsgs;
import COM.ralvarex.remagents.sapra.common.WizardException;
import COM.ralvarex.util.Debug;

import java.text.MessageFormat;

//
// Recovery Type page for the SAP recovery wizard
//
public class RecoveryTypePage extends SAPOPage {

   //
   // Members
   //

   // radio button selection values
   private String strRecoveryTypeRadioSelection =
      SAPORecoverPluginConstants.SAP_LABEL_RADIO_COMPLETE_RECOVER;
   /**
    * Changed by the radio buttons, the restore-only checkbox and populateUIValues; savePageAttrs
    * compares it with the config to decide whether anything changed.
    */
   private RecoveryType recoveryType = RecoveryType.COMPLETE_DATABASE_RECOVERY;
   /**
    * Refreshed from the config in populateUIValues; it decides which radio buttons are disabled
    * and whether the restore-only checkbox can be toggled.
    */
   private DbSelectStatus dbSelectedStatus = DbSelectStatus.DB_FULLY_SELECTED;
   /**
    * Filled from the config in the constructor; used to split a datafile path into directory and
    * file name and to join them again.
    */
   private String pathSep = "";
   /**
    * Selects which of the three point-in-time inputs getPageAttrs reads and validatePage checks.
    */
   private String strPITTypeRadioSelection =
      SAPORecoverPluginConstants.SAP_RADIO_PIT_TIME;

   // History backup specifics
   // Time stamp
   private String strTimeStamp = null;
   // System change number (SCN) option
   private String strSCN = null;
   // Redo log sequence number option
   private String strSequenceNum = null;
   // for saving them if parsed successfully
   private long longTime = 0;
   /**
    * Together with longTime above, a value of zero or below means "not entered". getPageAttrs
    * zeroes all three and fills only the chosen one. longTime holds milliseconds.
    */
   private long longSCN = 0;
   private long longSEQ = 0;
   /**
    * Panel path of the datafile table; the short name is its last segment and wizName its first,
    * which populateDatafileRows uses to build the nested attribute.
    */
   private String fileLocFullName = "sap_wiz.datafile_data";
   private String fileLocShortName = "datafile_data";
   private String wizName = "sap_wiz";

    // saves the tbs name which selected to relocate
    protected String currentTbs = new String("");
    // saves new location which input by user
    protected String currentNewLocation = new String("");
    // saves the old location of datafile
    protected String CurrentOldLocation = new String("");
    // flag to update the entire table or single row
    protected boolean isSelectedDFNeedUpdate = false;

   //
   // Constructors
   //
   public RecoveryTypePage(SAPPlugin plugin, String name, int pgIdx) {
      
      // The base constructor must run first, because the path separator is read through the plugin
      // it stores.
      super(plugin, name, pgIdx);
      pathSep = this.plugin.getConfig().getPathSeparator();
   }

/***************************************************************************
 * Create the result table row GtAttrList.
 *
 **************************************************************************/
    public GtAttrList createDatafileRow(String tablespace, String oldLoc, String newLoc)
    {
        // The three attribute names here must match the ones setNewLocationField reads back from a
        // selected row.
        GtAttrList row = new GtAttrList();

        row.addAttr(new GtAttr("datafile_tablespace", new GtValue(tablespace)));
        row.addAttr(new GtAttr("datafile_cur_loc", new GtValue(oldLoc)));
        row.addAttr(new GtAttr("datafile_new_loc", new GtValue(newLoc)));

        return row;
    }

//*************************************************************************************
// Populates the datafile widget, which is a gtgraphics widget.
// Invoke after radio buttons for database/ tablespace have been selected.
// If the selected datafile has been relocated, its new location is applied
// to the db objects before the rows are rebuilt.
//**************************************************************************************
    public void populateDatafileRows() {

        // setAttr runs only after the whole loop, so an exception from a malformed entry (for
        // example a missing "name" or "children" attribute) is printed and the panel keeps its old
        // table.
        try {

            // The table attribute uses the short name; it is set into the panel
            // under its fully qualified name.
            GtAttr data = new GtAttr(fileLocShortName, 9);

            // Get the detailed db objects and set them into the rows
            GtValueList tbsvallist = plugin.getConfig().getDetailedDbObjects();
            // Each entry is a tablespace attribute list whose "children" value list holds its
            // datafiles, each with "name", "new name" and "is_changed".
            for (int i = 0; i < tbsvallist.size(); i++) {
                String tbsname = tbsvallist.get(i).getAttrListValue().getAttr("name").
                        getValueList().getFirstValue().getStringValue();
                GtValueList dfvallist = tbsvallist.get(i).getAttrListValue().getAttr("children").getValueList();
                for (int dfindex = 0; dfindex < dfvallist.size(); dfindex++) {
                    String dfName = dfvallist.get(dfindex).getAttrListValue().getAttr("name").
                            getValueList().getFirstValue().getStringValue();
                    // A pending relocation from createNewFileName is applied to the first datafile
                    // whose tablespace and current name both match. The datafile and its
                    // tablespace are marked changed, and the flag is cleared so later rows and
                    // later calls do not apply it again.
                    if (isSelectedDFNeedUpdate) {
                        if (this.currentTbs.equals(tbsname) && CurrentOldLocation.equals(dfName)) {
                            dfvallist.get(dfindex).getAttrListValue().getSingleValueForAttr("new name").setStringValue(currentNewLocation);
                            dfvallist.get(dfindex).getAttrListValue().getSingleValueForAttr("is_changed").setBooleanValue(true);
                            tbsvallist.get(i).getAttrListValue().getSingleValueForAttr("is_changed").setBooleanValue(true);
                            isSelectedDFNeedUpdate = false;
                        }
                    }
                    // Read after the possible update, so the relocated row already shows its new
                    // path.
                    String dfNewName = dfvallist.get(dfindex).getAttrListValue().getAttr("new name").
                            getValueList().getFirstValue().getStringValue();
                    data.addValue(new GtValue(this.createDatafileRow(tbsname, dfName, dfNewName)));
                }
            }
            // Replaces the whole table each time, wrapping the row attribute under the wizName
            // segment of the full path.
            this.getWizard().getPanel().setAttr(fileLocFullName, new GtAttr(wizName, new GtValue(data)));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

//**************************************************************************************
// When user change a selection in the gw table, this method got invoked
//**************************************************************************************
    public void setNewLocationField(GtValueList vallist) {
        // If it is restoreonly, allow edit the new location field
        if (null != vallist && recoveryType == RecoveryType.RESTORE_ONLY) {
            // Runs only in restore-only mode. It remembers the selected row's tablespace, current
            // path and new path so that the change button knows which datafile to relocate.
            try {
                // A copy is edited so that trimming the path below does not alter the value held
                // in the table row.
                GtValue newvalue = vallist.getFirstValue().getAttrListValue().getAttr("datafile_new_loc").getValueList().getFirstValue().makeCopy();

                // change selected tbs and datafile name.
                this.currentNewLocation = newvalue.getStringValue();
                this.CurrentOldLocation = vallist.getFirstValue().getAttrListValue().getAttr("datafile_cur_loc").getValueList().getFirstValue().getStringValue();
                this.currentTbs = vallist.getFirstValue().getAttrListValue().getAttr("datafile_tablespace").getValueList().getFirstValue().getStringValue();
                // split the filename into path and filename
                String editstring = currentNewLocation.substring(0, currentNewLocation.lastIndexOf(this.pathSep) + 1);

                // Only the directory part, with its trailing separator, goes into the edit field.
                // For example, "/data/a.dbf" with "/" gives lastIndexOf 5 and substring(0, 6) =
                // "/data/". A path with no separator gives "".
                newvalue.setStringValue(editstring);

                getWizard().getPanel().setValueForAttrInPanel("sap_wiz.datafile_new_location", newvalue);
            } catch (Exception ex) {
                // On any failure the remembered selection is cleared, so a later change-button
                // press cannot relocate a previously selected datafile.
                this.currentNewLocation = "";
                this.CurrentOldLocation = "";
                this.currentTbs = "";
                ex.printStackTrace();
            }

        } // end of recoverytype check

    }

    /**
     * Builds the relocated path from the edited directory plus the old file name and sets
     * isSelectedDFNeedUpdate. It returns true only then, and the caller follows with
     * populateDatafileRows to apply it. It returns false when the field has no value, the
     * directory check fails, or the check throws.
     */
    public boolean createNewFileName(GtActionEvent e) {
        GtValue locVal = null;

        String newlocation = "";
        String currentfilename = null;
        FsUtils fsUtil = plugin.getFsUtils();

        locVal = getWizard().getPanel().getValueForAttrInPanel("sap_wiz.datafile_new_location", "datafile_new_location");
        if (null != locVal) {
            newlocation = locVal.getStringValue();
            // A missing trailing separator is appended before the directory check, so "/new"
            // becomes "/new/" when the separator is "/".
            if (!newlocation.endsWith(this.pathSep)) {
                newlocation += this.pathSep;
            }

            try {
                String[] args = new String[]{SAPORecoverPluginConstants.SAP_NEW_LOCATION, newlocation};
                if (!fsUtil.isValidDirectory(newlocation)) {
                    // The error dialog is parameterised with the new-location label and the
                    // directory just checked.
                    GwtDialog.exceptionDialog(plugin.getInteraction().getServiceProvider(),
                            new Exception(MessageFormat.format(SAPWizMsgs.SAPWIZ_MSG_NOT_ACCESSIBLE_DIR_PARM, (Object[]) args)));
                    return false;
                }
            } catch (Exception ee) {
                ee.printStackTrace();
                return false;
            }

            // Keeps only the file name. For example, old location "/data/a.dbf" and directory
            // "/new/" give "a.dbf", and currentNewLocation ends up as "/new/a.dbf".
            currentfilename = CurrentOldLocation.substring(CurrentOldLocation.lastIndexOf(this.pathSep) + 1);
            this.currentNewLocation = newlocation;
            if (!this.currentNewLocation.substring(this.currentNewLocation.length() - 1).contentEquals(this.pathSep)) {
                this.currentNewLocation += this.pathSep;
            }
            this.currentNewLocation += currentfilename;

            this.isSelectedDFNeedUpdate = true;
            return true; // end of check for valid location
        }
        return false; // end of null !=locval check
    }

    /**
     * Turns the recovery-type pane on and sends a separate "enabled" entry for each of the three
     * radio labels. populateUIValues calls it before enableDisableUIControls, so the disables
     * start from an all-enabled state.
     */
    public void enableRecoveryTypeRadioUIControls()
    {
            GtAttr enableAttrList = null;
            GtAttrList list = null;
    	//
    	// Enable/disable the recovery section UI controls
    	//
    	enableDisableRecoverTypePanel(true);
    	
    	//
    	// Enable the required radio buttons
    	//
    	list = new GtAttrList();
    	enableAttrList = new GtAttr("enabled", new GtValue(SAPORecoverPluginConstants.SAP_LABEL_RADIO_COMPLETE_RECOVER));
    	list.addAttr(enableAttrList);
    	getWizard().getPanel().updateMeta(new GtAttr("sap_wiz.radio_backup_type", new GtValue(list)));
    	list = new GtAttrList();
    	enableAttrList = new GtAttr("enabled", new GtValue(SAPORecoverPluginConstants.SAP_LABEL_RADIO_WHOLE_RESET));
    	list.addAttr(enableAttrList);
    	getWizard().getPanel().updateMeta(new GtAttr("sap_wiz.radio_backup_type", new GtValue(list)));
    	list = new GtAttrList();
    	enableAttrList = new GtAttr("enabled", new GtValue(SAPORecoverPluginConstants.SAP_LABEL_RADIO_PIT_RECOVERY));
    	list.addAttr(enableAttrList);
    	getWizard().getPanel().updateMeta(new GtAttr("sap_wiz.radio_backup_type", new GtValue(list)));
    }
   //
   // Methods
   //

    public void enableDisableUIControls()
    {
    	GtAttr disableAttrList = null;
    	GtAttrList list = null;
        Boolean tmpBoolCPR = false;
        Boolean partialBackup = false;
    	
    	// Both flags come from the config. When either is set, all three radio labels are disabled
    	// below and the point-in-time pane is turned off.
    	tmpBoolCPR = plugin.getConfig().getIsCPR();
    	partialBackup = plugin.getConfig().getIsPartialBackup();
    	
    	//
    	// Enable/disable the recovery section UI controls
    	//
    	enableDisableRecoverTypePanel(recoveryType != RecoveryType.RESTORE_ONLY);
    	
    	//
    	// Disable the radio buttons based on selection
    	//
    	if(partialBackup || tmpBoolCPR || (dbSelectedStatus == DbSelectStatus.TBS_FULLY_SELECTED))
    	{
    		// Complete recovery is unavailable for a partial backup, a CPR run, or a fully
    		// selected tablespace set.
    		list = new GtAttrList();
    		disableAttrList = new GtAttr("disabled", new GtValue(SAPORecoverPluginConstants.SAP_LABEL_RADIO_COMPLETE_RECOVER));
    		list.addAttr(disableAttrList);
    		getWizard().getPanel().updateMeta(new GtAttr("sap_wiz.radio_backup_type", new GtValue(list)));
    	}
    	// Whole reset has the same exclusions, plus the case where the whole database is selected
    	// and getBackupTyp is true.
    	if(partialBackup || tmpBoolCPR || (dbSelectedStatus == DbSelectStatus.TBS_FULLY_SELECTED) ||
                ((dbSelectedStatus == DbSelectStatus.DB_FULLY_SELECTED) && plugin.getConfig().getBackupTyp()))
    	{
    		list = new GtAttrList();
    		disableAttrList = new GtAttr("disabled", new GtValue(SAPORecoverPluginConstants.SAP_LABEL_RADIO_WHOLE_RESET));
    		list.addAttr(disableAttrList);
    		getWizard().getPanel().updateMeta(new GtAttr("sap_wiz.radio_backup_type", new GtValue(list)));
    	}
    	// Point-in-time recovery is also excluded when the config asks to use the last backup.
    	// This method only ever sends "disabled" entries; re-enabling is left to
    	// enableRecoveryTypeRadioUIControls.
    	if(partialBackup || tmpBoolCPR || plugin.getConfig().getUseLastBackup())
    	{
    		list = new GtAttrList();
    		disableAttrList = new GtAttr("disabled", new GtValue(SAPORecoverPluginConstants.SAP_LABEL_RADIO_PIT_RECOVERY));
    		list.addAttr(disableAttrList);
    		getWizard().getPanel().updateMeta(new GtAttr("sap_wiz.radio_backup_type", new GtValue(list)));
    	}

        //
        // Enable/disable the point in time section UI based on the recovery type
        //
        enableDisablePointInTimePanel((recoveryType == RecoveryType.POINT_IN_TIME_RECOVERY) && 
          					tmpBoolCPR == false && partialBackup == false);
        
        // Enable the required radio button in the PIT section
        Utils.updateValuesForRadioPane(getWizard(), "sap_wiz.point_in_time_values_panel", strPITTypeRadioSelection);
        
    	//
    	// Reset the new location panel based on new recovery selection (enable/disable)
    	//
    	enableDisableLocPanel(recoveryType == RecoveryType.RESTORE_ONLY);
    }
   
   private void enableDisableRecoverTypePanel(boolean enable) {
    	
	   Utils.enableRadioPane(getWizard(), "sap_wiz.radio_backup_type", enable);
   }
   
   /**
    * The edit field, the change button and the datafile table are switched together; callers
    * enable them only in restore-only mode.
    */
   private void enableDisableLocPanel(boolean enable) {
	   
	   Utils.enableDisableComponent(getWizard(), "sap_wiz.datafile_new_location", enable);
       Utils.enableDisableComponent(getWizard(), "sap_wiz.datafile_change", enable);
       Utils.enableDisableComponent(getWizard(), "sap_wiz.datafile_data", enable);
   }
   
   private void enableDisablePointInTimePanel(boolean enable)
   {
      Utils.enableRadioPane(getWizard(), "sap_wiz.point_in_time_values_panel", enable);
   }
   
    /**
     * The comment text stays empty unless restore-only is on. Then a partially selected tablespace
     * set gets the message shown when the checkbox cannot be changed, and any other status gets
     * the other message.
     */
    private void updateCheckComment() {
        String comment = "";

        if (recoveryType == RecoveryType.RESTORE_ONLY) {
            if (dbSelectedStatus == DbSelectStatus.TBS_PARTIALLY_SELECTED) {
                comment = SAPORecoverPluginConstants.SAP_RECOVERY_TYPES_COMMENT_UNABLE_CHNGE;
            } else {
                comment = SAPORecoverPluginConstants.SAP_RECOVERY_TYPES_COMMENT_UNCHECK;
            }
        }

        // The panel is updated even with empty text, which clears the old comment when
        // restore-only is turned off.
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("text", new GtValue(comment)));

        this.getWizard().updateMeta(new GtAttr("sap_wiz.recovery_types_uncheck", new GtValue(al)));
    } // end of updateCheckComment() method
    
    /**
     * Maps the current radio label to a recovery type. An unmatched label leaves recoveryType
     * unchanged, so unchecking restore-only then keeps RESTORE_ONLY.
     */
    void updaterecoveryTypeBasedonRadioSelection() {
    	
    	if ( strRecoveryTypeRadioSelection.equals(SAPORecoverPluginConstants.SAP_LABEL_RADIO_COMPLETE_RECOVER)) {
    		recoveryType = RecoveryType.COMPLETE_DATABASE_RECOVERY;
    	} else if ( strRecoveryTypeRadioSelection.equals(SAPORecoverPluginConstants.SAP_LABEL_RADIO_WHOLE_RESET)) {      		
    		recoveryType = RecoveryType.WHOLE_DATABASE_RESET;
    	} else if ( strRecoveryTypeRadioSelection.equals(SAPORecoverPluginConstants.SAP_LABEL_RADIO_PIT_RECOVERY)) {
    		recoveryType = RecoveryType.POINT_IN_TIME_RECOVERY;
    	}
    }

   /**
    * Restores the saved point-in-time option and its value from the config into the panel. A
    * stored value of zero means nothing was saved, and the field is left as it is.
    */
   protected void populateHistoryPITOptions()
   {
	   strPITTypeRadioSelection = plugin.getConfig().getRecPITOptionSelection();
	   
	   if (null == strPITTypeRadioSelection)
	   {
		   return;
	   }
	   if (strPITTypeRadioSelection.equals(SAPORecoverPluginConstants.SAP_RADIO_PIT_TIME)) {
		   longTime = plugin.getConfig().longTime;    
		   
		   if (0 == longTime) {
			   return;
		   }
		   
		   // The config keeps milliseconds while the time widget takes seconds, so 1500000000000
		   // becomes 1500000000.
		   GtAttr old_attr = new GtAttr("begin date",
					                        GtValue.createGtValueTime(longTime/1000));
		   String fullName = "sap_wiz.pit_time";
		   // The dotted name splits into the outer "sap_wiz" and inner "pit_time" attributes,
		   // which are nested around the "begin date" value to match the panel's structure.
		   String[] names = fullName.split("\\.");
		   GtValue old_stmp_val = new GtValue(old_attr);
   	   
      	   GtAttr attr1 = new GtAttr(names[0], 9);
      	   GtAttr attr2 = new GtAttr(names[1], 9);
      	   attr2.addValue(old_stmp_val);
      	   attr1.addValue(new GtValue(new GtAttrList(attr2)));
      	   this.getWizard().getPanel().setAttr(fullName, attr1);
	   } else if (strPITTypeRadioSelection.equals(SAPORecoverPluginConstants.SAP_RADIO_PIT_SCN)) {
		   longSCN = plugin.getConfig().longSCN;       
		   if (0 == longSCN) {
			   return;
		   }
		   
		   // The number is shown as its decimal string, which getPageAttrs parses back.
		   Utils.updateValue(getWizard(), "sap_wiz.pit_scn", new GtValue(String.valueOf(longSCN)));
	   } else if (strPITTypeRadioSelection.equals(SAPORecoverPluginConstants.SAP_RADIO_PIT_SEQ)) {
		   longSEQ = plugin.getConfig().longSEQ;       
		   if (0 == longSEQ) {
			   return;
		   }
		   Utils.updateValue(getWizard(), "sap_wiz.pit_seq", new GtValue(String.valueOf(longSEQ)));
	   } 
	   
   }
   
   //
   // Standard wizard page methods
   //
   protected void populateUIValues(boolean isDefault)
   {
	// Update lochashmap vector into store vector.
        plugin.getConfig().updatedChangedLocIntoDbObjects();
        // The config first merges any changed datafile locations into its db objects, so the
        // rebuilt table shows them.
        this.populateDatafileRows();

	   // The selection status sets the default type. For a partial tablespace selection only the
	   // type becomes restore-only and the radio label keeps its previous value.
	   dbSelectedStatus = plugin.getConfig().getDbSelectStatus();
       switch (dbSelectedStatus) {
            case DB_FULLY_SELECTED:
                this.recoveryType = RecoveryType.COMPLETE_DATABASE_RECOVERY;
                this.strRecoveryTypeRadioSelection = SAPORecoverPluginConstants.SAP_LABEL_RADIO_COMPLETE_RECOVER;
                break;
            case TBS_FULLY_SELECTED:
                this.recoveryType = RecoveryType.POINT_IN_TIME_RECOVERY;
                this.strRecoveryTypeRadioSelection = SAPORecoverPluginConstants.SAP_LABEL_RADIO_PIT_RECOVERY;
                break;
            case TBS_PARTIALLY_SELECTED:
                this.recoveryType = RecoveryType.RESTORE_ONLY;
                break;
        }
         
     	// When restoring saved values, the config's type wins. In restore-only mode the current
     	// radio label is stored so that unchecking later has a label to return to; otherwise the
     	// saved label is read back.
     	if(!isDefault) {
       	    recoveryType = plugin.getConfig().getRecoveryType();

       	    if (recoveryType == RecoveryType.RESTORE_ONLY ) {
       		   plugin.getConfig().setRecoveryTypeRadioSelection(
       			                     strRecoveryTypeRadioSelection);
       	    } else {
       		   strRecoveryTypeRadioSelection = plugin.getConfig().getRecoveryTypeRadioSelection();
       	    }  
        
       	    populateHistoryPITOptions();
               
       	    // Clearing this forces the next savePageAttrs to write the config even if nothing
       	    // differs.
       	    isValidatedSaved = false;
     	 }
	   
     	// Enabling everything first, then selecting the radio and applying the disables, is the
     	// order that leaves the right buttons off.
     	enableRecoveryTypeRadioUIControls();
 	   
     	Utils.updateValuesForRadioPane(getWizard(), "sap_wiz.radio_backup_type", strRecoveryTypeRadioSelection);
 	   
     	enableDisableUIControls();
 	   
       Utils.updateValue(getWizard(), "sap_wiz.restore_only_checkbox", 
       		             new GtValue(recoveryType == RecoveryType.RESTORE_ONLY));
       // With a partial tablespace selection restore-only is the only type set above, so the
       // checkbox is locked.
       Utils.enableDisableComponent(getWizard(), "sap_wiz.restore_only_checkbox",
	   		dbSelectedStatus != DbSelectStatus.TBS_PARTIALLY_SELECTED);
       // The relocation edit field starts empty until a datafile row is selected.
       getWizard().getPanel().setValueForAttrInPanel("sap_wiz.datafile_new_location", new GtValue(""));
       this.updateCheckComment();
   }
   
   /**
    * The default path derives the type from the selection status only.
    */
   @Override
   protected void populateDefaultValues()
   {
	   populateUIValues(true);
   }

   /**
    * The saved path overlays the stored recovery type, radio label and point-in-time value.
    */
   @Override
   protected void populateSavedValues()
   {
	   populateUIValues(false);
   }

   @Override
   protected boolean validateMandatoryFields()
   {
	   // Point-in-time recovery needs at least one of the three values to be positive; other types
	   // need nothing.
	   if (recoveryType == RecoveryType.POINT_IN_TIME_RECOVERY) {
		   if ((0 >= longTime) && (0 >= longSCN) && (0 >= longSEQ)) {
			   return false;
		   }
	   }
	   
	   return true;
   }

   @Override
   protected boolean validatePage()
   {
	   // Only the value of the chosen option counts. An unknown option label fails validation.
	   if (recoveryType == RecoveryType.POINT_IN_TIME_RECOVERY) {
		      if (strPITTypeRadioSelection.equals(SAPORecoverPluginConstants.SAP_RADIO_PIT_TIME)) {
				   if (0 >= longTime) {
					   return false;
				   }
			   } else if (strPITTypeRadioSelection.equals(SAPORecoverPluginConstants.SAP_RADIO_PIT_SCN)) {
				   if (0 >= longSCN) {
					   return false;
				   }
			   } else if (strPITTypeRadioSelection.equals(SAPORecoverPluginConstants.SAP_RADIO_PIT_SEQ)) {
				   if (0 >= longSEQ) {
					   return false;
				   }
			   } else {
				   return false;
			   }
		      
	   }
	   
	   return true;
   }

   @Override
   protected void onPageModify(GtActionEvent e)
   {
      // nothing here
   }

   /**
    * Reads the chosen point-in-time value only for point-in-time recovery. The other two values
    * stay zero, so savePageAttrs passes a string for at most the chosen one.
    */
   @Override
   protected void getPageAttrs(GtActionEvent e)
   {
	   GtValue tmpVal = null;
	   
	   if (recoveryType != RecoveryType.POINT_IN_TIME_RECOVERY) {
		   return;
	   }
	   
	   longTime = 0;
	   longSCN = 0;
	   longSEQ = 0;
	   
	   try {
		   if (strPITTypeRadioSelection.equals(SAPORecoverPluginConstants.SAP_RADIO_PIT_TIME)) {
			   strTimeStamp = null;
			   tmpVal = Utils.getValueForAttrInPanel(getWizard(), "sap_wiz.pit_time",
			                                         "pit_time");
			   if (null != tmpVal) {
				   // The widget yields seconds, and multiplying by 1000L keeps longTime in
				   // milliseconds to match the config.
				   longTime = (tmpVal.getAttrListValue().findSingleValueForAttr(
				               "begin date").getTimeValue())*1000L;
				   // The formatted date is what savePageAttrs passes as the point-in-time option.
				   strTimeStamp = Utils.millisToStringDate(longTime, plugin.getConfig().dateFormatOfHistoryBackup);
			   }
	      } else if (strPITTypeRadioSelection.equals(SAPORecoverPluginConstants.SAP_RADIO_PIT_SCN)) {
	    	  strSCN  = null;
			   tmpVal = Utils.getValueForAttrInPanel(getWizard(), "sap_wiz.pit_scn", "pit_scn");
			   if (null != tmpVal) {
				   strSCN = tmpVal.getStringValue();
				   // Non-numeric input such as "12a" throws NumberFormatException, which is caught
				   // below. longSCN then stays 0 and validatePage fails.
				   longSCN = Long.parseLong(strSCN);
			   }
	      } else if (strPITTypeRadioSelection.equals(SAPORecoverPluginConstants.SAP_RADIO_PIT_SEQ)) {
	    	  strSequenceNum = null;
			   tmpVal = Utils.getValueForAttrInPanel(getWizard(), "sap_wiz.pit_seq", "pit_seq");
			   if (null != tmpVal) {
				   strSequenceNum = tmpVal.getStringValue();
				   longSEQ = Long.parseLong(strSequenceNum);
			   }
	      } 
	      
	   } catch (Exception ex) {
	         ex.printStackTrace();
	   } 
   }
   
   /**
    * Every branch that handles an event clears isValidatedSaved, and the base class always
    * receives the event afterwards.
    */
   @Override
   public void gtActionPerformed(GtActionEvent e)
   {
      // First check whether this is the event for this page
      if (e.getName().contentEquals("sap_wiz.restore_only_checkbox") &&
          e.isCommand("selectionChanged")) {
         isValidatedSaved = false;
      	
         // Checking restore-only forces that type; unchecking falls back to the type of the
         // current radio label.
         boolean isRestoreOnly = e.getValueList().getFirstValue().getBooleanValue();
         if(isRestoreOnly)
         {
         	recoveryType = RecoveryType.RESTORE_ONLY;
         }
         else
         {
         	updaterecoveryTypeBasedonRadioSelection();
         }
         
         updateCheckComment();
         enableDisableUIControls();
         Debug.println(7, "The recovery type is " + recoveryType + ".");
         
      } 
       else if (e.getName().contentEquals("sap_wiz.radio_backup_type") &&
                 e.isCommand("selectionChanged")) {
          isValidatedSaved = false;
          
          // The event data carries the chosen radio label, which is kept so the type can be
          // restored after restore-only is unchecked.
          strRecoveryTypeRadioSelection = e.getData().toString();
          
          updaterecoveryTypeBasedonRadioSelection();
           
           enableDisableUIControls();
           Debug.println(7, "The recovery type is changed to " + recoveryType + ".");
       }
      else if( e.getName().contentEquals("sap_wiz.datafile_data") 
            && e.isCommand("selectionChanged")) {

        isValidatedSaved = false;
        // The selected table row becomes the relocation target.
        setNewLocationField(e.getValueList()); 
        
      }
      else if( e.getName().contentEquals("sap_wiz.datafile_change")) {
        isValidatedSaved = false;
        // The table is rebuilt only after a successful relocation, which is when the pending
        // update flag is set.
        if( this.createNewFileName(e) )
        	this.populateDatafileRows();
      }      
      else if (e.getName().equals("sap_wiz.point_in_time_values_panel")&& 
              e.getCommand().equals("selectionChanged"))
      {
         isValidatedSaved = false;
         // Only the option is recorded here; its value is read in getPageAttrs.
         strPITTypeRadioSelection = e.getData().toString();  	 
          
      } 
      
      super.gtActionPerformed(e);
   }

   @Override
   protected void savePageAttrs(GtActionEvent e)
          throws WizardException
   {    
	   // Set when the type or any point-in-time value differs from the config.
	   boolean isChanged = false;
	   
	   if (recoveryType != plugin.getConfig().getRecoveryType()) {
		   isChanged = true;
	   }
	   
	   if ((recoveryType == RecoveryType.POINT_IN_TIME_RECOVERY) && 
	      ((longTime != plugin.getConfig().longTime) ||
		  (longSCN != plugin.getConfig().longSCN) ||
	      (longSEQ != plugin.getConfig().longSEQ))) {
		   isChanged = true;
	      
	   }     
	   
       // Save last changed location vector into locMapItem if any.
       plugin.getConfig().saveChangedLocVec();

	   // A page already saved and not modified since needs no rewrite and no reset of later pages.
	   if((isValidatedSaved == true) && (isChanged == false)) {
	          return;
	   }
	   
    	// Later pages depend on the choices made here, so they are reset before the new values are
    	// written.
    	plugin.resetFollowingPages(pageIndex);
    	
    	plugin.getConfig().setRecoveryType(recoveryType);
      	    plugin.getConfig().setRecoveryTypeRadioSelection(
	                     strRecoveryTypeRadioSelection);
      	plugin.getConfig().setRecPITOptionSelection(strPITTypeRadioSelection, longTime, longSCN, longSEQ);
      	        
    	isValidatedSaved = true;    
    	
    	if ( recoveryType != RecoveryType.POINT_IN_TIME_RECOVERY) {
    		return;
    	}
    	
    	// Only a positive value's string is passed. A timestamp, for example, is passed only when
    	// longTime > 0.
    	if ( longTime > 0) {
	           plugin.getConfig().setPitOption(strTimeStamp);
	    } 
	           
	    if ( longSCN > 0) {
          plugin.getConfig().setPitOption(strSCN);
          longSCN = Long.parseLong(strSCN);
	    }
	           
	    if ( longSEQ > 0) {
           plugin.getConfig().setPitOption(strSequenceNum);
	    }
   }
}
