/*
 * Lets the user pick, for each Sybase source database being recovered, a destination location in a
 * two-column table ("destination_cur_loc" holds the source path, "destination_new_loc" the
 * destination). preProcessPage rebuilds the table from the plugin's cached recovery list whenever
 * that list differs from the one last saved, and processPage handles the "Set Destination
 * Database" button and row selection. The inner dialog listener validates a chosen database and
 * writes a full "SYBASE:/server/db" path into the selected row. Table contents are read back as
 * comma-joined strings, checked by getPageAttrs and stored on the plugin in
 * srcDstTableCol1Val/srcDstTableCol2Val by getPageAttrsAndSave; saveRecWizConf and the review then
 * emit the stored destination as NSR_RELOCATION_DEST. Saved values are only held in fields by
 * getInitialWizardAttrs and reach the table in pluginLoaded, which does nothing unless
 * getInitialWizardAttrs has already set recovListFromRAP.
 */
package COM.ralvarex.remagents.sybra.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.util.Arrays;
import java.util.Vector;

public class SpecifyDestinationDatabasePage extends SybaseRecoverWizardPage {
	
	/**
	 * Database name last accepted by checkSelectionValidity; the dialog's OK handler appends it to
	 * the destination server to form the path written into the table.
	 */
	String destinationDatabase = null;
	
	/**
	 * Comma-joined NSR_BACKUP_PATHS entries with their surrounding quotes removed; while it is
	 * null pluginLoaded leaves the table alone.
	 */
	String recovListFromRAP = null;
	/**
	 * NSR_RELOCATION_DEST with its surrounding quotes removed; it is set only when the saved value
	 * starts and ends with a quote, the form saveRecWizConf writes.
	 */
	String destLocationFromRAP = null;
	/**
	 * Compared against split destination entries to spot rows that have no destination yet.
	 */
	static final String EMPTY_STR = "";
	
	/**
	 * Used as both button arrays passed to each GwtDialog built here.
	 */
	private static String[] SERVER_BROWSE_DLG_BUTTONS = {
        GwtDialog.OK_BUTTON,
        GwtDialog.CANCEL_BUTTON
    };

	/**
	 * Created on the first dialog and reused by every later one.
	 */
	private ServerBrowseDialogButtonListener serverBrowseDialogButtonListener;
	/**
	 * Replaced by a new dialog on each showServerBrowseDialog call; the listener always reads
	 * selections from the dialog stored here.
	 */
	private GwtDialog serverBrowseDialog;

	public SpecifyDestinationDatabasePage(SybaseRecoverWizardPlugin wizardPlugin) {
		super(wizardPlugin);
	}

	@Override
	public void preProcessPage(GtActionEvent e) {
		Debug.println(7, "SpecifyDestinationDatabasePage.preProcessPage(): is called.");
		super.preProcessPage(e);
		
		// nothing to do without the cached database and recovery lists
		if ((wizardPlugin().dbsListCache == null) || (wizardPlugin().recoveryListCache == null)) {
        	return;
		} 
        
		// A rebuild is needed when the table has no rows (both columns come back null) or when the
		// cached recovery list differs from srcDstTableCol1Val, which getPageAttrsAndSave or
		// pluginLoaded set to the list the table was last built from.
		boolean tableUpdateNeeded = false;
		
		String col1Val = tableColValuesFormatted(
				"sybase_rec_wiz.src dst database table",
				"destination_cur_loc",
				"destination_new_loc",
				0, 
				false);
		
		String col2Val = tableColValuesFormatted(
				"sybase_rec_wiz.src dst database table",
				"destination_cur_loc",
				"destination_new_loc",
				1,
				false);
		
		if ((col1Val == null) || (col2Val == null)) {
			tableUpdateNeeded = true;
		}
		else if (!wizardPlugin().recoveryListCache.equals(wizardPlugin().srcDstTableCol1Val)) {
			tableUpdateNeeded = true;
		} else {
			tableUpdateNeeded = false;
		}

		if(tableUpdateNeeded) {
			
			String destRecList = null;
			
			// Only the first entry's server is compared; for "SYBASE:/SRV1/db1" getSybServerName
			// returns "SRV1".
			String[] recListParts =	wizardPlugin().recoveryListCache.split(",");
			
			String srcSybServer = getSybServerName(recListParts[0]);
			
			// Source and destination on the same server: each source path is reused as its own
			// destination, so every database recovers onto itself.
			if (!Utils.isNullEmptyString(srcSybServer) && srcSybServer.equals(getDestServerNameCached())) {
				//show the previously recovered data in the destination db/server menus
				destRecList = wizardPlugin().recoveryListCache;
				updateTableValues(
						"sybase_rec_wiz.src dst database table",
						"destination_cur_loc",
						"destination_new_loc",
						wizardPlugin().recoveryListCache,
						destRecList);
			}
			else {
			// show default choice in the destination db/server menus with the same database name
			int count = wizardPlugin().getListElementsCount(wizardPlugin().recoveryListCache, ",");
			// A single source gets an empty destination cell, leaving the choice to the dialog.
			if (count == 1) {
				updateTableValues(
						"sybase_rec_wiz.src dst database table",
						"destination_cur_loc",
						"destination_new_loc",
						wizardPlugin().recoveryListCache,
						null);
			} else {
				// Several sources keep their database names on the destination server; with server
				// "B", "SYBASE:/A/db1,SYBASE:/A/db2" becomes "SYBASE:/B/db1,SYBASE:/B/db2".
				String[] recoveryList = wizardPlugin().recoveryListCache.split(",");
				StringBuffer destList = new StringBuffer();
				for (int i = 0; i < recoveryList.length; i++) {
					String dbName;
					dbName = getSybDatabaseName(recoveryList[i]);
					
					String srvName = "SYBASE:/" + getDestServerNameCached();
					destList.append(srvName + "/" + dbName);
					
					if (i != recoveryList.length - 1) {
						destList.append(",");
					}
				}

				updateTableValues(
						"sybase_rec_wiz.src dst database table",
						"destination_cur_loc",
						"destination_new_loc",
						wizardPlugin().recoveryListCache,
						destList.toString());
			} // else
			}
			//update page attr values
			getPageAttrsAndSave();
		}
		// Runs whether or not the table was rebuilt, so the Next button always reflects the
		// current table.
		enablingNextUpdate();
	}

	@Override
	public boolean processPage(GtActionEvent e) {
		Debug.println(7, "SpecifyDestinationDatabasePage.processPage(): is called.");

        // handle the "Set Destination Database button."
        if (((e.getSource() instanceof ButtonGtOrnamentDisplay)) && (e.isNameIn(new String[] {
	                "Set Destination Database"
	            })))
        {	
        	// The dialog's OK handler, not this method, changes the selected row's destination.
        	showServerBrowseDialog(e);
        }
        
        //if selection changed in source/destination database table
        if (e.isCommandIn(new String[] {
    								"selectionChanged",
    								"focusGained", 
    								"focusLost"
            						}) && e.isName("sybase_rec_wiz.src dst database table")) {
        	
        	// if only one element on the src list is present, we can support separate destination
        	String col1Val = tableColValuesFormatted(
    				"sybase_rec_wiz.src dst database table",
    				"destination_cur_loc",
    				"destination_new_loc",
    				0,
    				false);
        	
        	int count = wizardPlugin().getListElementsCount(col1Val, ",");
        	
        	// With several sources getPageAttrsAndSave stores only "SYBASE:/<server>", so a
        	// per-row destination would not be kept; the button therefore stays read-only and is
        	// usable only for a single source with a selected row.
        	if (count > 1) {
        		getPanel().setReadOnlyState(true, "Set Destination Database");
        	}
        	else {
        		getPanel().setReadOnlyState(!isDatabaseSelected(), "Set Destination Database");
        	}
        	
        	// update wizard's attr values
        	getPageAttrsAndSave();
        }
                          
        enablingNextUpdate();
		return true;
	}

	@Override
	public boolean postProcessPage(GtActionEvent e) {
		Debug.println(7, "SpecifyDestinationDatabasePage.postProcessPage(): is called.");
		// The result is ignored; leaving the page is never blocked here.
		getPageAttrsAndSave();

		return true;
	}

	protected void reset() {
	}

	@Override
	public void pluginLoaded(boolean pageVisited) {
		Debug.println(7, "SpecifyDestinationDatabasePage.pluginLoaded(): is called.");

		// Starts disabled; processPage enables it once a lone source row is selected.
		Utils.enableDisableComponent(getWizard(), "Set Destination Database", false);

		
		if(recovListFromRAP == null) {
			return;
		}
		
		// Several sources with a saved destination: the saved value is treated as a server prefix
		// and each database name is appended, e.g. "SYBASE:/B" with "SYBASE:/A/db1" gives
		// "SYBASE:/B/db1"; the trailing-slash check avoids a doubled "/".
		int count = wizardPlugin().getListElementsCount(recovListFromRAP, ",");
		
		if(count != 1 && destLocationFromRAP != null) {
			String recoveryList[] = recovListFromRAP.split(",");
			StringBuffer destList = new StringBuffer();
			for(int i = 0; i < recoveryList.length; i++) {
				String dbName = getSybDatabaseName(recoveryList[i]);
				if (destLocationFromRAP.endsWith("/")) {
					destList.append(destLocationFromRAP + dbName);
				}
				else {
					destList.append(destLocationFromRAP + "/" + dbName);
				}
				if (i != recoveryList.length - 1) {
					destList.append(",");
				}
			}
			
			updateTableValues(
	    			"sybase_rec_wiz.src dst database table",
					"destination_cur_loc",
					"destination_new_loc",
					recovListFromRAP,
					destList.toString());
			
		} else {
			// One source, or no saved destination: the saved value is used as the whole
			// destination column, and a null value leaves every destination cell empty.
			updateTableValues(
	    			"sybase_rec_wiz.src dst database table",
					"destination_cur_loc",
					"destination_new_loc",
					recovListFromRAP,
					destLocationFromRAP);
		} //else
		// preProcessPage keeps the saved table while the recovery list is the saved one
		if (destLocationFromRAP != null) wizardPlugin().srcDstTableCol1Val = recovListFromRAP;
		enablingNextUpdate();

	}

	@Override
	public void pluginBeingUnloaded(boolean recoverWasStarted) {
	}

	@Override
	public String getRecoverCommandLineOptions() {
		return null;
	}

	@Override
	public String getRecoverStandardIn() {
		return null;
	}

	@Override
	public GtValueList getRecoverContents() {
		return null;
	}

	@Override
	public boolean isPageValid() {
		Debug.println(7, "SpecifyDestinationDatabasePage.isPageValid(): is called.");
		// Same check that enables Next; a false result gives no message.
		if (!getPageAttrs()) {
			//return false without an error popup
			return false;
		}
		return true;
	}

	@Override
	public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues) {
		
		// here we need to prepare the attribute of destination db and source db

		Debug.println(7, "SpecifyDestinationDatabasePage.getInitialWizardAttrs(): is called.");
		
		// Without a saved configuration nothing is loaded and both fields keep their current
		// values.
		if ((wizardPlugin().getRapEntryUIConfig()) == null ||
	            (wizardPlugin().getRapEntryUIConfig()).isEmpty()) {
			return null;
		}

		 // Each comma-separated entry loses one pair of enclosing quotes, e.g.
		 // "\"SYBASE:/A/db1\",\"SYBASE:/A/db2\"" becomes "SYBASE:/A/db1,SYBASE:/A/db2"; entries
		 // not quoted at both ends are kept unchanged.
		 String recovContents = wizardPlugin().getRapEntryUIConfig().getFirstValue("NSR_BACKUP_PATHS");

		 if(!Utils.isNullEmptyString(recovContents)) {
			 Debug.println(
		                1,
		                "SpecifyDestinationDatabasePage.getInitialWizardAttrs(): recovContents "+
		                "from RAP database = " + recovContents);
		 
			 // strip the surrounding quotes from the values
			 String[] recoveryListFromRAP =	recovContents.split(",");
			 
			 StringBuffer recovListModified = new StringBuffer();
			 for(int i = 0; i < recoveryListFromRAP.length; i++) {
				 String dbName = recoveryListFromRAP[i];
				 if(recoveryListFromRAP[i].startsWith("\"") &&
						 recoveryListFromRAP[i].endsWith("\"") && recoveryListFromRAP[i].length() > 1) {
					 dbName = recoveryListFromRAP[i].substring(1, recoveryListFromRAP[i].length() - 1);
				 }
				 recovListModified.append(dbName);
				 
				 if (i != recoveryListFromRAP.length -1) {
					 recovListModified.append(",");
				 }
			 }
			 recovListFromRAP = recovListModified.toString();
		 }
		 
		 // saveRecWizConf writes this value wrapped in quotes, and the stripping below undoes that
		 // wrapping.
		 String destContents = wizardPlugin().getRapEntryUIConfig().getFirstValue("NSR_RELOCATION_DEST");
		 
		 
		 if(!Utils.isNullEmptyString(destContents)) {
			 Debug.println(
		                1,
		                "SpecifyDestinationDatabasePage.getInitialWizardAttrs(): destContents "+
		                "from RAP database = " + destContents);
			 
			// strip the surrounding quotes from the value
			 if(destContents.startsWith("\"") &&
					 destContents.endsWith("\"") && destContents.length() > 1) {
				 destLocationFromRAP = destContents.substring(1, destContents.length() - 1);
			 }	 
		 }

		// Always null; the loaded values reach the table only through pluginLoaded.
		return null;
	}

	@Override
	public String getRecoverReviewContents() {
		
		Debug.println(7, "SpecifyDestinationDatabasePage.getRecoverReviewContents(): is called.");
		StringBuffer reviewContent = new StringBuffer();

		if (wizardPlugin().srcDstTableCol2Val != null) {
			 // Quoted the same way as saveRecWizConf, so the review shows the value exactly as it
			 // will be saved.
			 String tmpStr = "\"" + wizardPlugin().srcDstTableCol2Val + "\""; 
			 addReviewItem(
					 reviewContent,
					 "NSR_RELOCATION_DEST",
					 tmpStr);
		}
		return reviewContent.toString();
	}

	@Override
	public void saveRecWizConf() {
		Debug.println(7, "SpecifyDestinationDatabasePage.saveRecWizConf(): is called.");
		//  save to RAP
		 
		if(wizardPlugin().srcDstTableCol2Val != null) {
		
			 // The added quotes are what getInitialWizardAttrs strips when the value is loaded
			 // back.
			 String tmpStr = "\"" + wizardPlugin().srcDstTableCol2Val + "\""; 
		 			
			wizardPlugin().getRapEntryUIConfig().addValue(
					"NSR_RELOCATION_DEST",
					tmpStr);
		
			Debug.println(
		        	1,
		        	"SpecifyDestinationDatabasePage.saveRecWizConf(): "+
		        	"SybRecoveryPluginConstants.NSR_RELOCATION_DEST_WIZ_PARM"+
		        	" has been saved in RAP database as "+tmpStr);
		}
	}
	
	protected void enablingNextUpdate() {
		
		Debug.println(7, "SpecifyDestinationDatabasePage.enablingNextUpdate(): is called.");
		interaction().getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
		// Next is disabled first and re-enabled only when getPageAttrs succeeds, so an exception
		// thrown during the check leaves it disabled.
		interaction().getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);

		try {
			if (getPageAttrs()) {
				interaction().getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
			}
		}
		catch (Exception e) {
		      // ignored, the Next button stays disabled
		    }
	}
	
	private boolean getPageAttrs() {
		
		Debug.println(7, "SpecifyDestinationDatabasePage.getPageAttrs(): is called.");
		String srcDatabases = tableColValuesFormatted(
				"sybase_rec_wiz.src dst database table",
				"destination_cur_loc",
				"destination_new_loc",
				0,
				false);
		
		String destDatabases = tableColValuesFormatted(
				"sybase_rec_wiz.src dst database table",
				"destination_cur_loc",
				"destination_new_loc", 
				1,
				false);
		
		// return false when there are no rows in the table or the source
		// server name cannot be determined
		if (srcDatabases == null || destDatabases == null) {
			return false;
		}
	
		String[] srcName = srcDatabases.split(",");

		// The source server is taken from the first row only; if that path has no server part the
		// page is invalid.
		String srcSybServer = getSybServerName(srcName[0]);
		
		if (srcSybServer == null) {
			return false;
		}
		// When the cached destination server equals the source server, the page is valid even with
		// empty destination cells.
		String destSybServer = getDestServerNameCached();
		
		// if destination equals source again, it is ok
		if (srcSybServer.equals(destSybServer)) {
			return true;
		}
		else {
			// Otherwise an empty piece found by splitting the joined destination column makes the
			// page invalid.
			String[] destName = destDatabases.split(",");
			for (int i = 0; i < destName.length; i++) {
				if (destName[i].equals(EMPTY_STR)) {
					return false;
				}
			}
		}

		return true;
	}
	
	protected boolean getPageAttrsAndSave() {
		Debug.println(7, "SpecifyDestinationDatabasePage.getPageAttrsAndSave(): is called.");
		if(!getPageAttrs()) {
			// empty table, no need to continue
			return false;
		}
		
		String srcDatabases = tableColValuesFormatted(
				"sybase_rec_wiz.src dst database table",
				"destination_cur_loc",
				"destination_new_loc",
				0,
				false);
		
		String destDatabases = tableColValuesFormatted(
				"sybase_rec_wiz.src dst database table",
				"destination_cur_loc",
				"destination_new_loc", 
				1,
				false);
		
		//parse the source database list to see what servers are involved
		int count = wizardPlugin().getListElementsCount(srcDatabases, ",");
	
		// this is to save the status between wizard calls
		wizardPlugin().srcDstTableCol1Val = srcDatabases;
		
		// One source stores its own destination cell; several store only "SYBASE:/<server>", which
		// pluginLoaded later expands by appending each database name.
		if (count == 1) {
			
			wizardPlugin().srcDstTableCol2Val = destDatabases;
		}
		else {
			//set it to the default destination server
			String srvName = "SYBASE:/" + getDestServerNameCached();
			wizardPlugin().srcDstTableCol2Val = srvName;
		}
		
		return true;

	}
	
	private boolean isDatabaseSelected() {
		Debug.println(7, "SpecifyDestinationDatabasePage.isDatabaseSelected(): is called.");
		boolean rowSelected = false;
		
		// The table attribute must exist before the selected row's source cell is read; a row
		// counts as selected only when that cell is non-null.
		GtValue value = getWizard().getPanel().getValueForAttrInPanel(
				"sybase_rec_wiz.src dst database table",
				"src dst database table");
		
		if (value != null) {
			GtValue dbName = 
				getWizard().getPanel().getSelectedTableValueForAttrInPanel(
						"sybase_rec_wiz.src dst database table",
						"src dst database table", 
						"destination_cur_loc");
			
			if (dbName != null) {
				rowSelected = true;
			}
		}
		
		return rowSelected;
	}

	private String getDestServerNameCached() {
		Debug.println(7, "SpecifyDestinationDatabasePage.getDestServerNameCached(): is called.");
		
		String name = null;
		
		if ((wizardPlugin().dbsListCache == null)) {
			return null; 
		}
		
		// Reads RA_SYBASE_SERVER_NAME from the cached database list; returns null when there is no
		// cache, so comparisons against a source server then fail.
		name = wizardPlugin().dbsListCache.getSingleValueForAttr(
				"RA_SYBASE_SERVER_NAME").getStringValue();

		return name;
	}

	private String tableColValuesFormatted(String tableName, String col1, String col2, int index, boolean use_quotes) {
		
		Debug.println(7, "SpecifyDestinationDatabasePage.tableColValuesFormatted(): is called.");
		// Column index 0 gives the sources and 1 the destinations; empty cells stay empty so
		// positions line up, e.g. rows [A,""] and [B,"x"] at index 1 give ",x". Returns null when
		// the table has no rows; quotes wrap only non-empty cells.
		Vector<String[]> srcDstTableValues = Utils.getAllTableRowValues(getWizard(), tableName, col1, col2);
		
		if (srcDstTableValues == null || srcDstTableValues.isEmpty()) {
			return null;
		}
		
		StringBuffer tmpBuffer = new StringBuffer();
		String tmpName = null;
		for (int i = 0; i < srcDstTableValues.size(); i++) {
			if (srcDstTableValues.elementAt(i)[index].isEmpty()) {
				tmpName = "";
			}
			else {
				tmpName = srcDstTableValues.elementAt(i)[index];
				if (use_quotes) {	
					tmpName = "\"" + tmpName + "\"";
				}
			}
			
			tmpBuffer.append(tmpName);
			
			if (i != srcDstTableValues.size() - 1) {
				tmpBuffer.append(",");
			}
		}
		
		return tmpBuffer.toString();
	}

   private void updateTableValues(String tableName, String col1, String col2, String val1, String val2) {
    	
		Debug.println(7, "SpecifyDestinationDatabasePage.updateTableValues(): is called.");
    	Vector<String[]> dbLocs = null;
    	dbLocs = new Vector<String[]>(10, 5);

    	
    	// A null source list leaves the table untouched.
    	if (val1 == null) {
    		return;
    	} 
    	
    	String[] val1List = val1.split(",");
    	
    	// With no destination list every row gets an empty destination; a given val2 must hold at
    	// least as many comma-separated entries as val1, because val2List is indexed once per
    	// source.
    	String[] val2List = new String[val1List.length];
    	
    	if(val2 != null) {
			val2List = val2.split(",");
		} else {
			Arrays.fill(val2List, 0, val1List.length, ""); // create empty destination fields
		}
		
    	for (int i = 0; i < val1List.length; i++) {
    		if (val2List[i].equals(EMPTY_STR)) {
    			String[] locs = { val1List[i], EMPTY_STR };
    			dbLocs.add(locs);
    		
    		} else { 
    			String[] locs = { val1List[i], val2List[i] };
    			dbLocs.add(locs);
    			}
    	}
    	// Clearing first makes the rows added below replace the old contents instead of joining
    	// them.
    	Utils.clearTable(getWizard(), tableName);
    	
    	for(int i = 0; i < dbLocs.size(); i++) {
		Utils.updateTable(getWizard(), Utils.OPTYPE.UPDATE, 
					tableName, col1, col2, 
					dbLocs.elementAt(i)[0], dbLocs.elementAt(i)[1]);
    	}
    }
   
   private String getSybServerName(String name) {
	   
		Debug.println(7, "SpecifyDestinationDatabasePage.getSybServerName(): is called.");
	   if (name == null) {
		   return null;
	   }
	   
	   // "SYBASE:/SRV1/db1" splits into "SYBASE:", "SRV1" and "db1"; the second piece is the
	   // server, with one pair of quotes removed. A path without "/" yields null.
	   String[] nameParts = name.split("/");
	   
	   if (nameParts.length > 1) {
		   String srvName = nameParts[1];
		   if (srvName.startsWith("\"") &&
				   srvName.endsWith("\"") && srvName.length() > 1) {
			   srvName = srvName.substring(1, srvName.length() - 1);
		   }
		   return srvName;
	   }
	   
	   return null;
   }
   
   private String getSybDatabaseName(String name) {
	   
		Debug.println(7, "SpecifyDestinationDatabasePage.getSybDatabaseName(): is called.");

	   if (name == null) {
		   return null;
	   }
	   
	   // The third piece is the database name, so "SYBASE:/SRV1/db1" gives "db1" and
	   // "SYBASE:/SRV1" gives null.
	   String[] nameParts = name.split("/");
	   
	   if (nameParts.length > 2) {
		   String dbName = nameParts[2];
		   if (dbName.startsWith("\"") &&
				   dbName.endsWith("\"") && dbName.length() > 1) {
			   dbName = dbName.substring(1, dbName.length() - 1);
		   }
		   return dbName;
	   }
	   
	   return null;
   }

   /**
    * Display the databases browse dialog
    *
    * @param e the GtActionEvent that called the
    *          show method of the databases browse dialog
    */
   private void showServerBrowseDialog(GtActionEvent e)
   {
       Debug.println(7, "SpecifyDestinationDatabasePage.showServerBrowseDialog(): is called.");
       
       // Initialize dialog when first shown
       if (serverBrowseDialogButtonListener == null) {
           serverBrowseDialogButtonListener = new ServerBrowseDialogButtonListener();
       }

       // The dialog layout is loaded from the meta resource on every call.
       GtObject serverBrowseDialogMeta = Util.getGuiMetaObject(SpecifyDestinationDatabasePage.class, "/oily/sybra/meta", "server_browse_dialog_meta");
       
       // A new modal dialog is built each time and stored in the field that the shared listener
       // reads.
       serverBrowseDialog = new GwtDialog(
               interaction().getServiceProvider(),
               I18N.JI18N(138042, "Set Destination Database"),
               true,
               null,
               SERVER_BROWSE_DLG_BUTTONS,
               SERVER_BROWSE_DLG_BUTTONS,
               null,
               GwtDialog.CANCEL_BUTTON,
               serverBrowseDialogButtonListener,
               serverBrowseDialogMeta,
               null,
               null,
               null,
               false,
               true,
               null,
               null
               );

       
       // Built before display; it is left empty when no destination server is cached.
       GtObject instance = getSelectServerBrowseDialogInstance(e);

       interaction().getWizard().addDialogHelp(serverBrowseDialogMeta, "server_browse_dialog_meta");

       serverBrowseDialog.getPanel().displayObject(instance);
       serverBrowseDialog.show();

   }


    /**
     * This class is a container for the ActionListener of
     * the database browse dialog buttons and everything associated
     * with that dialog.
     *
     */
    private class ServerBrowseDialogButtonListener implements GtActionListener{

        /**
	     * Check the validity of the database selection.  The selected database must not
	     * already be used as a destination, and the master database may only be
	     * recovered onto itself.
	     *
	     * @return null for valid selections, and <code>String</code> containing an error message
         *  for invalid selections.
	     */
	    private String checkSelectionValidity() {
	    	
	        Debug.println(7, "SpecifyDestinationDatabasePage.ServerBrowseDialogButtonListener.checkSelectionValidity(): is called.");
	        String err = null;
	        
	        GtAttr attr = serverBrowseDialog.getPanel().getSelection("server_browse_table");
	        
	    	if (attr != null) {
	    		// The selected row's first value is an attribute list whose "name" entry holds the
	    		// database name, as built by getSelectServerBrowseDialogInstance.
	    		GtValue dbList = attr.getValueList().valueAt(0);
	    		String dbName = dbList.getAttrListValue().getSingleValueForAttr("name").getStringValue();
	    		if(dbName != null) {
		    		
		    		Vector<String[]> srcDstTableValues = Utils.getAllTableRowValues(
		    				getWizard(),
		    				"sybase_rec_wiz.src dst database table",
		    				"destination_cur_loc",
		    				"destination_new_loc");
		    		
		    		if (srcDstTableValues == null || srcDstTableValues.isEmpty()) {
		    			err = "There was an error retrieving the source and destination databases in the table.";
		    			return err;
		    		}
		    		
		    		for (int i = 0; i < srcDstTableValues.size(); i++) {
		    			// A name already used by any row's destination is rejected, the selected
		    			// row included; e.g. picking "db1" when a row holds "SYBASE:/B/db1"
		    			// returns the error.
		    			if(srcDstTableValues.elementAt(i)[1].endsWith("/" + dbName)) {
		    				err = "The database \"" + dbName + "\" has been already selected as a destination database.";
		    				return err;
		    			}
		    		}
		    		
		    		//Check for master database selection
		    		if (dbName.equals("master")) {
		    			// "master" is accepted only when the selected source ends with "/master";
		    			// with no selected source row it is accepted.
		    			GtValue srcValue = 
		    				Utils.getSelectedTableRowValueByColName(
		    						getWizard(),
		    						"sybase_rec_wiz.src dst database table",
		    						"destination_cur_loc");
		    			
		    			if (srcValue != null && !srcValue.toString().endsWith("/master")) {
		    				err = "The master database must be used as both source and destination database for recovery.";
		    				return err;
		    			}
		    		}
		    		// Stored only when every check passes; a failed check leaves the previous name
		    		// in place. No selection also returns null without storing anything.
		    		destinationDatabase = dbName;
	    		}
	    	}
	    	    	
	    	return null;
	    }

	    /**
	     * Process the actions of the database browse dialog.
	     * <P>
	     * @param e the GtActionEvent reporting the action performed
	     *
	     */
	    public void gtActionPerformed(GtActionEvent e) {
	        Debug.println(7, "SpecifyDestinationDatabasePage.ServerBrowseDialogButtonListener.gtActionPerformed(): is called.");
	        String err = null;

	        // perform the given action
	        if (e.isName(GwtDialog.OK_BUTTON)) {
	        	boolean enable = true;
	            if ((err = checkSelectionValidity()) == null) {
	            	
	            	//Build the full database path for destination
	            	String destSybServer = getDestServerNameCached();
	            	// Without a cached destination server the handler returns before any table
	            	// change.
	            	if (Utils.isNullEmptyString(destSybServer)) {
	            		return; 
	            	}

            		// For server "B" and database "db2" this gives "SYBASE:/B/db2".
            		String fullDestLoc = "SYBASE:/" + destSybServer + "/" + destinationDatabase; 
            		
	            	//update the table on the main UI
            		GtValue curValue = 
	            		Utils.getSelectedTableRowValueByColName(getWizard(), "sybase_rec_wiz.src dst database table", "destination_cur_loc");
	            	if(curValue != null) {
	            		Utils.updateTable(getWizard(),
		            			Utils.OPTYPE.UPDATE,
		            			"sybase_rec_wiz.src dst database table",
		            			"destination_cur_loc",
		            			"destination_new_loc",
		            			curValue.toString(),
		            			fullDestLoc);
	            	}
	            }
	            else {
	            	// An invalid choice shows the error and makes OK read-only until a later
	            	// selection passes.
	            	enable = false;
	            	Object[] objs = {err};
	            	
	            	//notify the user on the selection error
	            	GwtDialog.messageDialog(interaction().getServiceProvider(), 
	                            GstMessageFormat.format(I18N.JI18N(138043, "{0}"), objs));

	            	serverBrowseDialog.getPanel().setReadOnlyState(
                            !enable, GwtDialog.OK_BUTTON);
	            }
	            
	        } else if (e.isCommand(GtConstants.GTV_FIELD_HELP_BUTTON)) {
	            getWizard().popupHelpDialog("server_browse_dialog_meta", null);
	        } else if(e.isCommand("selectionChanged") &&
	                e.isName("server_browse_table")){ 
	        	// Each new selection re-runs the checks: OK becomes read-only when nothing is
	        	// selected or a check fails, and the error is shown right away.
	        	GtAttr attr = serverBrowseDialog.getPanel().getSelection("server_browse_table");
	        	boolean enable = true;
	   
	        	if (attr == null || attr.getValueList() == null) {
	        		enable = false;
	        	} 
	        	
	        	// check the selection validity
                if ((err = checkSelectionValidity()) != null) {
                	enable = false;
                	Object[] objs = {err};
                	
                	//notify the user on the selection error
                	GwtDialog.messageDialog(interaction().getServiceProvider(), 
	                            GstMessageFormat.format(I18N.JI18N(138043, "{0}"), objs));
                }
			    serverBrowseDialog.getPanel().setReadOnlyState(
                            !enable, GwtDialog.OK_BUTTON);
	        }
	     }
	  }
    

   /**
    * Populate and return the "instance" object for the
    * "server_browse_dialog_meta" (only used within the
    * "Set Destination Database" dialog).
    *
    * @param e the GtActionEvent that called the databases browse dialog
    *
    * @return the database list
    *
    */
   private GtObject getSelectServerBrowseDialogInstance(GtActionEvent e)
   {
       Debug.println(7, "SpecifyDestinationDatabasePage.getSelectServerBrowseDialogInstance(): is called.");
       GtObject instance = new GtObject();

       // Get list elements (server/database) from cached database list.
       GtAttrList tmpList = new GtAttrList();
       String destSybServer = getDestServerNameCached();
       if (Utils.isNullEmptyString(destSybServer)) {
    	   // No destination server means an empty object, so the dialog opens with nothing to
    	   // pick.
    	   return instance;
       }
       
       // processPage opens the dialog only for an event with this name, so the list is filled on
       // that path.
       if (e.isName("Set Destination Database")) {

    	 // set the list name - server name
	     instance.addAttr(
	             new GtAttr(
	                     "server_browse_file_name",
	                     new GtValue(destSybServer)));
	         
			 // Setup the database table.
			 GtAttr dbsList = new GtAttr("server_browse_table", 9);
			 
			 //get a list of databases on "destination" server
			 String destSybDatabaseList = wizardPlugin().getDestDatabaseListCached(wizardPlugin().dbsListCache);

           // When the cached list of destination databases is empty, the server name is shown but
           // no table rows are added.
           if (Utils.isNullEmptyString(destSybDatabaseList)) {
        	   return instance;
           }

           String[] destDatabases = destSybDatabaseList.split(",");
           
           // Each comma-separated name becomes one row holding a single "name" attribute, the key
           // checkSelectionValidity reads.
           for (int i = 0; i < destDatabases.length; i++) {
        	   String dbName = destDatabases[i];
        	   tmpList = new GtAttrList();
		       tmpList.insertElementAt(
		         	new GtAttr("name", new GtValue(dbName)),
		        		0);
		       
		       dbsList.addValue(new GtValue( tmpList) );
        	}
			 
			 // Add the database list attribute to the instance
			 instance.addAttr(dbsList);
      }
      
       return instance;
   }

    @Override
    public GtAttrList getWizardDataAttrs(boolean isStartingRecover) {
        return null;
    }

}
