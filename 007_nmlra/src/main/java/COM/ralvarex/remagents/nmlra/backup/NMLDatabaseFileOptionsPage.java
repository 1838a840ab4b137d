/*
 * Edits the database-file backup options held in NMLPlugin.LotusBkConfigEntry: ignoring
 * noncritical errors, a retry timeout during compaction, following links, crossing mount points, a
 * table of excluded paths and a catalog file. updatePage copies entry values into the wizard
 * components, and only its first call does so in full, guarded by hasBeenUpdated. processUserInput
 * runs verifyFilledFields and then writes the components back into the entry; Next, Back and
 * hyperlink events all lead to it. gtActionPerformed reacts to each control change as it happens.
 * DAOSCFGPath and DAOSCATNSFPath are shared state: updatePage rebuilds them from
 * NSR_LOTUS_DATA_DIR and keeps them in the exclusion table, and the delete action refuses to
 * remove them.
 */
package COM.ralvarex.remagents.nmlra.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nmlra.common.NMLPluginConstants;
import COM.ralvarex.remagents.nmlra.common.NMLUtils;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.text.MessageFormat;
import java.util.LinkedHashSet;
import java.util.Vector;

/** This class contains all the Java methods related to the Database options page.*/  

public class NMLDatabaseFileOptionsPage extends NMLPluginPage {

	/**
	 * Full path of daos.cfg as built by updatePage. It stays empty until then, or while the data
	 * directory is unset, and it is used to remove stale rows and to block deletion.
	 */
	String DAOSCFGPath = "";
	String DAOSCATNSFPath = "";
	
	public NMLDatabaseFileOptionsPage(NMLConfigWizardPlugin plugin, String pageName, String sidebarTitle, int NMLIndex) {
		super(plugin, pageName, sidebarTitle, NMLIndex);
		Debug.println(1, "NMLDatabaseFileOptionsPage.NMLDatabaseFileOptionsPage() is called.");
	}
	
	/**
	 * This method performs when an action is performed on the page. 
	 *
	 * @param e  Action event
	 *            
	 */
	public void gtActionPerformed(GtActionEvent e) {
		Debug.println(1, "NMLDatabaseFileOptionsPage.gtActionPerformed() is called.");
		
		// Setting the retry period to 0 clears the retry checkbox. The cast assumes the event data
		// is an Integer.
		if(e.getName().equalsIgnoreCase("lotus_wiz.DB_FILES_OPT_retry_for")) {
			if(((Integer)e.getData()).intValue()==0) {
				Utils.updateValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.DB_FILES_OPT_retry_during_compact", new GtValue(false));
			}
		}
		
		if(e.getName().equalsIgnoreCase("lotus_wiz.DB_FILES_OPT_store_in_catalog")) {
		    // The catalog location field is enabled only while storing in the catalog is checked.
		    if(e.getCommand().equalsIgnoreCase("selectionChanged")) {
		    	boolean checked = Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.DB_FILES_OPT_store_in_catalog").getBooleanValue();
		    	Utils.enableDisableComponentMetaUpdate(meta, wizard, "lotus_wiz.DB_FILES_OPT_catalog_loc", checked);
		    }
		}
		
		// Runs for every event, so the retry period field follows the retry checkbox, including
		// right after the code above has cleared it.
		Utils.enableDisableComponentMetaUpdate(meta, wizard, "lotus_wiz.DB_FILES_OPT_retry_for", Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.DB_FILES_OPT_retry_during_compact").getBooleanValue());
		
		
		// On an event from the exclusion table, Utils.updateNameValue receives the table, the
		// exclusion text field and the name column.
		if(e.getName().equalsIgnoreCase("lotus_wiz.add_opt_data")) {
			Utils.updateNameValue(wizard, "lotus_wiz.add_opt_data", "lotus_wiz.DB_FILES_OPT_execlusion_table", null, "add_opt_col_name", null);
		}
		
		
		
		if(e.getName().equalsIgnoreCase("lotus_wiz.add_opt_add")) {
			GtValue value=Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.DB_FILES_OPT_execlusion_table");
			if(value!=null) {
				String pathToBeChecked = null;
				// A path containing an asterisk is checked through its directory part. If
				// getDirectory throws, pathToBeChecked stays null, the existence check below
				// throws, that exception is caught and printed, and the entry is still added
				// without a question.
				if(NMLUtils.doesContainAsterisk(value.getStringValue())) {
					try {
						pathToBeChecked = fsUtils.getDirectory(value.getStringValue());
					} catch(Exception e1) {
						e1.printStackTrace();
					}
				} else {
					pathToBeChecked = value.getStringValue(); 
				}
				try {
					// A blank path skips the question. A path that does not exist asks the user,
					// and answering No cancels the event so nothing is added.
					if(!pathToBeChecked.trim().equals("") && !fsUtils.doesFileExist( pathToBeChecked ) ) {
									    			String response = GwtDialog.questionDialog(NMLPlugin.interaction.getServiceProvider(), MessageFormat.format(NMLPluginConstants.LOTUS_WIZ_DOES_NOT_EXIST_WANT_ADD_IT_USR_MSG, pathToBeChecked));
									    			if(response.equals(GwtDialog.NO_BUTTON)) {
									    				e.cancelEvent();
									    				return;
									    			}	
								}
				} catch(Exception e1) {
					e1.printStackTrace();
				}
				// Adds the text as typed, with any asterisk kept, not the directory that was
				// checked.
				Utils.updateTable(wizard, Utils.OPTYPE.ADD, "lotus_wiz.add_opt_data", "add_opt_col_name", null, value.getStringValue(), null);
			}
		}
		if(e.getName().equalsIgnoreCase("lotus_wiz.add_opt_delete")) {
			GtValue value=Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.DB_FILES_OPT_execlusion_table");
			if(value!=null) {
			    // The two DAOS rows cannot be deleted. While both paths are still empty, an empty
			    // text field matches them too and shows the same dialog.
			    if(value.getStringValue().equals(DAOSCFGPath) || value.getStringValue().equals(DAOSCATNSFPath)) {
			    	GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(), I18N.JI18N(180656, "The daos.cfg and daoscat.nsf files should be excluded from the backup."));
			    } else {
			    	Utils.updateTable(wizard, Utils.OPTYPE.DELETE, "lotus_wiz.add_opt_data", "add_opt_col_name", null, value.getStringValue(), null);
			    }
		    }
		}
		
	}
	
	/**
	 * This method performs when 'Back' button is pressed. 
	 *
	 * @param e  Action event
	 *            
	 * @return Boolean value to inform success or failure of the method.  
	 */
	public boolean gtBackPerformed(GtActionEvent e){
		Debug.println(1, "NMLDatabaseFileOptionsPage.gtBackPerformed() is called.");
	    // On the furthest page, Back returns true without validating or saving anything.
	    if(NMLPlugin.isFurthestPage(this)) return true;
	    
	    return processUserInput(e);
	}

	
	/**
	 * This method performs when a  hyperlink is pressed. 
	 *
	 * @param e  Action event
	 *            
	 * @return Boolean value to inform success or failure of the method.  
	 */
	public boolean gtHyperLinkPerformed(GtActionEvent e){
		Debug.println(1, "NMLDatabaseFileOptionsPage.gtHyperLinkPerformed() is called.");
	    // updatePage runs before the early return, so hyperlink navigation always refreshes the
	    // page. In create mode on the furthest page the input is neither validated nor saved.
	    updatePage(e);
	    if(NMLPlugin.isFurthestPage(this) && NMLPlugin.interaction.isCreate()) return true;
	    
	    return processUserInput(e);
	}

	
	/**
	 * This method performs when 'Next' button is pressed. 
	 *
	 * @param e  Action event
	 *            
	 * @return Boolean value to inform success or failure of the method.  
	 */
	public boolean gtNextPerformed(GtActionEvent e){
		Debug.println(1, "NMLDatabaseFileOptionsPage.gtNextPerformed() is called.");
	    // A false result from processUserInput has already cancelled the event.
	    return processUserInput(e);
	}
	
	
	/**
	 * This method is used to update the contents and behavior of the page
	 *
	 * @param e  Action event
	 *            
	 */
	public void updatePage (GtActionEvent e) {
		Debug.println(1, "NMLDatabaseFileOptionsPage.updatePage() is called.");
	    /* delete daos.cfg and daoscat.nsf if required */
	    Utils.updateTable(wizard, Utils.OPTYPE.DELETE, "lotus_wiz.add_opt_data", "add_opt_col_name", null, DAOSCFGPath, null);
	    // Together with the line above, removes the rows for the previously built DAOS paths so
	    // that a changed data directory leaves no stale rows. On the first call both paths are
	    // empty strings.
	    Utils.updateTable(wizard, Utils.OPTYPE.DELETE, "lotus_wiz.add_opt_data", "add_opt_col_name", null, DAOSCATNSFPath, null);
	    
	    try {
	        String LotusDataDir = NMLPlugin.LotusBkConfigEntry.getFirstValue("NSR_LOTUS_DATA_DIR");
	        if(! Utils.isNullEmptyString(LotusDataDir)) {
	            /* Build the DAOS file paths inside the Notes data directory */
	            DAOSCFGPath = LotusDataDir + (LotusDataDir.endsWith(fsUtils.getPathSep()) ? "" : fsUtils.getPathSep())+ "daos.cfg";
	            DAOSCATNSFPath = LotusDataDir + (LotusDataDir.endsWith(fsUtils.getPathSep()) ? "" : fsUtils.getPathSep()) + "daoscat.nsf";
	            
	            Utils.updateTable(wizard, Utils.OPTYPE.ADD, "lotus_wiz.add_opt_data", "add_opt_col_name", null, DAOSCFGPath, null);
	            Utils.updateTable(wizard, Utils.OPTYPE.ADD, "lotus_wiz.add_opt_data", "add_opt_col_name", null, DAOSCATNSFPath, null);
	        }
	    } catch (Exception ex) {
	        Debug.println( 1, "DAOSBackupOptionsPage:updatePage(): Exception was raised: " + ex.getMessage());
	        ex.printStackTrace();
	    }
	    
	    // Everything below runs once per page instance. Later calls only refresh the DAOS rows
	    // above.
	    if(hasBeenUpdated) return;
	    hasBeenUpdated = true;
	    
	    // A new configuration that was not loaded from a file gets defaults: retry on with 30,
	    // follow links on, and the catalog location disabled. It returns before reading any entry
	    // values.
	    if(NMLPlugin.interaction.isCreate() && !NMLPlugin.configurationFileUsed) {
	    	Utils.updateValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.DB_FILES_OPT_retry_during_compact", new GtValue(true));
	    	Utils.updateValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.DB_FILES_OPT_retry_for", new GtValue(30));
	    	Utils.updateValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.follow_links", new GtValue(true));
	    	Utils.enableDisableComponentMetaUpdate(meta, wizard, "lotus_wiz.DB_FILES_OPT_catalog_loc", false);
	        NMLPlugin.interaction.getWizard().focusWizardButton( GwtWizard.NEXT_BUTTON );
	        return;
	    }
	    
	    // Each flag is true only when its entry equals "true", ignoring case. A missing entry
	    // gives false.
	    String value = NMLPlugin.LotusBkConfigEntry.getFirstValue("NSR_SKIPDBERRORS");
	    if(value != null) {
	    	Utils.updateValue(wizard, "lotus_wiz.DB_FILES_OPT_ignore_noncritical_errors", new GtValue(value.equalsIgnoreCase("true")));
	    }
	    else Utils.updateValue(wizard, "lotus_wiz.DB_FILES_OPT_ignore_noncritical_errors", new GtValue(false));
	    
	    // Any connect timeout entry turns retry on and puts the raw string into the retry period.
	    // A missing entry leaves both components unchanged.
	    value =  NMLPlugin.LotusBkConfigEntry.getFirstValue("NSR_NOTES_CONNECT_TIMEOUT");
	    if(value != null) {
	    	Utils.updateValue(wizard, "lotus_wiz.DB_FILES_OPT_retry_during_compact", new GtValue(true));
	    	Utils.updateValue(wizard, "lotus_wiz.DB_FILES_OPT_retry_for", new GtValue(value));
	    }
	    
	    value = NMLPlugin.LotusBkConfigEntry.getFirstValue("NSR_FOLLOW_LINKS");
	    if(value != null) {
	    	Utils.updateValue(wizard, "lotus_wiz.follow_links", new GtValue(value.equalsIgnoreCase("true")));
	    }
	    else Utils.updateValue(wizard, "lotus_wiz.follow_links", new GtValue(false));
	    
	    value = NMLPlugin.LotusBkConfigEntry.getFirstValue("NSR_CROSS_MOUNT_POINTS");
	    if(value != null) {
	    	Utils.updateValue(wizard, "lotus_wiz.DB_FILES_OPT_xmount_point", new GtValue(value.equalsIgnoreCase("true")));
	    }
	    else Utils.updateValue(wizard, "lotus_wiz.DB_FILES_OPT_xmount_point", new GtValue(false));
	    
	    // The table is cleared and refilled in the set's order. The DAOS paths are appended
	    // afterwards, so they are present even when the saved list lacks them.
	    LinkedHashSet<GtValue> set = (LinkedHashSet) NMLPlugin.LotusBkConfigEntry.getValues("NSR_EXCLUDE_LIST");
	    /* clear the table */
	    Utils.clearTable(wizard, "lotus_wiz.add_opt_data");
	    if( set != null ) {
	    	Object[] paths = set.toArray();
	    	for(int i=0; i<paths.length; i++) {
	    		Utils.updateTable(wizard, Utils.OPTYPE.ADD, "lotus_wiz.add_opt_data", "add_opt_col_name", null, paths[i].toString(), null);
	    	}
	    }
	    
	    Utils.updateTable(wizard, Utils.OPTYPE.ADD, "lotus_wiz.add_opt_data", "add_opt_col_name", null, DAOSCFGPath, null);
	    Utils.updateTable(wizard, Utils.OPTYPE.ADD, "lotus_wiz.add_opt_data", "add_opt_col_name", null, DAOSCATNSFPath, null);
	    
	    // The presence of a catalog file entry alone decides the checkbox. Without one, the
	    // location is disabled and emptied.
	    value = NMLPlugin.LotusBkConfigEntry.getFirstValue("NSR_CATALOGFILE");
	    if(value!=null) {
	    	Utils.updateValue(wizard, "lotus_wiz.DB_FILES_OPT_store_in_catalog", new GtValue(true));
	    	Utils.updateValue(wizard, "lotus_wiz.DB_FILES_OPT_catalog_loc", new GtValue(value));
	    } else {
	    	Utils.updateValue(wizard, "lotus_wiz.DB_FILES_OPT_store_in_catalog", new GtValue(false));
	    	Utils.enableDisableComponentMetaUpdate(meta, wizard, "lotus_wiz.DB_FILES_OPT_catalog_loc", false);
	    	Utils.updateValue(wizard, "lotus_wiz.DB_FILES_OPT_catalog_loc", new GtValue(""));
	    }
	    
	}
	

	
	/**
	 * This method validates the values on the page and stores them in the
	 * Lotus backup configuration entry.
	 *
	 * @param e  Action event
	 *            
	 * @return Boolean value to inform success or failure of the method.  
	 */
	protected boolean processUserInput (GtActionEvent e) {
		Debug.println(1, "NMLDatabaseFileOptionsPage.processUserInput() is called.");
	    /* First VERIFY */
	    if(!verifyFilledFields(e)) {
	    	Debug.println(1, "NMLDatabaseFileOptionsPage.processUserInput(): verifyFilledFields returned false.");
	    	e.cancelEvent();
	        return false;
	    }
	    
	    /* Update Ignore Noncritical Errors */
	    boolean isIgnoreNonCriticalChecked = Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.DB_FILES_OPT_ignore_noncritical_errors").getBooleanValue();
	    if(isIgnoreNonCriticalChecked) {
	    	// A checked box stores "TRUE" and an unchecked one removes the key. Follow links below
	    	// is the exception, since it stores an explicit "FALSE".
	    	NMLPlugin.LotusBkConfigEntry.setValues("NSR_SKIPDBERRORS",  "TRUE");
        } else {
            NMLPlugin.LotusBkConfigEntry.removeValues("NSR_SKIPDBERRORS");
	    }
	    
	    /* Update Retry For */
	    boolean isReTryChecked = Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.DB_FILES_OPT_retry_during_compact").getBooleanValue();
	    if(isReTryChecked) {
	        GtValue reTryValue = Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.DB_FILES_OPT_retry_for");
	    	if(reTryValue!=null) {
	    		// The period is stored as a decimal string, so 30 becomes "30". When the component
	    		// has no value, the key is removed.
	    		NMLPlugin.LotusBkConfigEntry.setValues("NSR_NOTES_CONNECT_TIMEOUT",  "" + reTryValue.getIntValue());
	    	} else {
	    		NMLPlugin.LotusBkConfigEntry.remove("NSR_NOTES_CONNECT_TIMEOUT");
	    	}
	    } else {
    		NMLPlugin.LotusBkConfigEntry.remove("NSR_NOTES_CONNECT_TIMEOUT");
	    }
	    
	    /* Update Follow Links */
	    boolean isFollowLinksChecked = Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.follow_links").getBooleanValue();
	    if(isFollowLinksChecked) {
	    	NMLPlugin.LotusBkConfigEntry.setValues("NSR_FOLLOW_LINKS",  "TRUE");
	    } else {
	    	NMLPlugin.LotusBkConfigEntry.setValues("NSR_FOLLOW_LINKS",  "FALSE");
	    }
	    
	    /* Update Cross Mount Points */
	    boolean isExcludeForCrossMountChecked = Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.DB_FILES_OPT_xmount_point").getBooleanValue();
	    if(isExcludeForCrossMountChecked) {
	    	NMLPlugin.LotusBkConfigEntry.setValues("NSR_CROSS_MOUNT_POINTS",  "TRUE");	
	    } else {
	    	NMLPlugin.LotusBkConfigEntry.remove("NSR_CROSS_MOUNT_POINTS");
	    }
	    
	    /* Get all rows of the table */
	    Vector<String[]> v= new Vector<String[]>();
	    // The entry's exclusion list is rebuilt from the first column of each table row, in row
	    // order. A null result removes the key.
	    v=Utils.getAllTableRowValues(NMLPlugin.interaction.getWizard(), "lotus_wiz.add_opt_data", "add_opt_col_name", null);
	    if(v!=null) {
	    	NMLPlugin.LotusBkConfigEntry.remove("NSR_EXCLUDE_LIST");
	    	for(int i=0;i<v.size();i++) {
	    		NMLPlugin.LotusBkConfigEntry.addValue("NSR_EXCLUDE_LIST", v.get(i)[0]);
	    	}
	    } else {
	    	NMLPlugin.LotusBkConfigEntry.remove("NSR_EXCLUDE_LIST");
	    }
	    
	    /* Update Backup to catalog */
	    boolean isBackingToCatalogChecked = Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.DB_FILES_OPT_store_in_catalog").getBooleanValue();
	    GtValue catalogLocationValue = Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.DB_FILES_OPT_catalog_loc");
	    if(isBackingToCatalogChecked) {
	    	// The location is written only while the checkbox is checked. Otherwise the key is
	    	// removed and the typed location is dropped.
	    	NMLPlugin.LotusBkConfigEntry.setValues("NSR_CATALOGFILE", catalogLocationValue.getStringValue());
        } else {
            NMLPlugin.LotusBkConfigEntry.remove("NSR_CATALOGFILE");
        }
	        
	    return true;
	}

	

	   /**
	     * This method is used to verify the values entered in the text fields and does the following checks:
	     *      1.  If the 'Retry for' value is an integer.
	     *      2.  If the directory of the 'Catalog location' exists and the location itself is not a directory.
	     *     
	     * @param e  Action event
	     *            
	     * @return Boolean value to inform success or failure of the method.  
	     */
	private boolean verifyFilledFields(GtActionEvent e) {
		Debug.println(1, "NMLDatabaseFileOptionsPage.verifyFilledFields() is called.");
	    /* do checks */
		boolean isRetryForChosen = Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.DB_FILES_OPT_retry_during_compact").getBooleanValue();
	    // The retry period is parsed only when retry is enabled. A NumberFormatException from
	    // getValueTrim means the value is not an integer.
	    if(isRetryForChosen) {
	        try {
	            Utils.getValueTrim(wizard, "lotus_wiz.DB_FILES_OPT_retry_for");
	        } catch( NumberFormatException ex) {
	            GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(), new Exception( MessageFormat.format(NMLPluginConstants.LOTUS_WIZ_SHOULD_BE_AN_INTEGER , NMLPluginConstants.LOTUS_WIZ_DB_FILES_OPT_DB_RETRY_FOR ) ));
	            return false;
	        }
	    }
	    
	    boolean isBackingToCatalogChecked = Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.DB_FILES_OPT_store_in_catalog").getBooleanValue();
	    GtValue catalogLocationValue = Utils.getValue(NMLPlugin.interaction.getWizard(), "lotus_wiz.DB_FILES_OPT_catalog_loc");
	    // A location that is present is checked even when storing in the catalog is unchecked. Its
	    // parent directory must exist and be a directory, and the location itself must not be a
	    // directory.
	    if(catalogLocationValue != null) {
	    	String catalogDirectory = null; 
	        try {
	            catalogDirectory = fsUtils.getDirectory( catalogLocationValue.getStringValue());
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
				GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(), e1);
				return false;
			} catch (Exception e1) {
				e1.printStackTrace();
				GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(), e1);
				return false;
			}
	        // Node types are compared as strings, ignoring case. Only the not-found case cancels
	        // the event here, but processUserInput cancels on any false result anyway.
	        String catalogDirectoryType = fsUtils.getNodeType(catalogDirectory);
	        if(catalogDirectoryType.equalsIgnoreCase( "result_node_is_not_found")) {
	            GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(), new Exception( MessageFormat.format( NMLPluginConstants.LOTUS_WIZ_DOES_NOT_EXIST_USR_MSG , catalogDirectory)));
	            e.cancelEvent();
	            return false;
	        }
	        if(!catalogDirectoryType.equalsIgnoreCase( "result_node_is_directory" ) ) {
	            GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(), new Exception(MessageFormat.format(NMLPluginConstants.LOTUS_WIZ_IS_NOT_A_DIR_USR_MSG , catalogDirectory)) );
	            return false;
	        }
	        if(fsUtils.getNodeType(catalogLocationValue.getStringValue()).equalsIgnoreCase("result_node_is_directory")) {
	            GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(), new Exception(MessageFormat.format(NMLPluginConstants.LOTUS_WIZ_IS_NOT_A_FILE_USR_MSG, catalogLocationValue.getStringValue())));
	            return false;
	        }
	    } else {
	        // A missing location is an error only when storing in the catalog is checked.
	        if(isBackingToCatalogChecked) {
	            GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(), new Exception(NMLPluginConstants.LOTUS_WIZ_CHOOSE_A_CATFILE_OR_UNCHECK_USR_MSG));
	            return false;
	        }
	    }
	    
	    return true;
	}

}
