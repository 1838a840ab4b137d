/*
 * Wizard page for advanced backup settings: a pre-processing and a post-processing script path,
 * plus a free-form table of name/value parameters. The table is built on first update from
 * parameter name lists held in static fields, asked from the remote agent once and otherwise
 * filled from built-in defaults. Next checks the script paths through the config object, then
 * stores the scripts and table rows in SybWizConfig and marks the page saved. Later updates
 * restore from that saved state instead of the defaults. The table subclass calls back into
 * validateFreeFormatParms, so table validation also runs the config's option checks.
 */
package COM.ralvarex.remagents.sybra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.remagents.common.FreeFormatTable;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.sybra.common.SybWizardMessages;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

public class SybBkOptsAdvPage extends SybPage {

   private FreeFormatTable advOptsTable = null;
   /**
    * Last rows read from or loaded into the table; validateFreeFormatParms, updatePage and
    * populateSavedValues each overwrite it.
    */
   GtAttrList optsPairsList = null;
   /**
    * Names the table refuses. It is filled by discoverOptsParmsDefinitions from the remote reply
    * merged with blockedOptsDefault, or from a copy of the defaults alone.
    */
   public static String[] blockedOpts = null;
   private static final String[] blockedOptsDefault = {
				  "DBCCOPT",
				  "NSR_AES_ENCRYPTION",
				  "NSR_ASE_VERIFY",
				  "NSR_ASE_PASSWORD",
				  "NSR_CHECKSUM",
				  "NSR_COMPRESSION",
				  "NSR_DEVICE_INTERFACE",
				  "NSR_PARALLELISM",
				  "USE_CONSISTENCY_CHECK",
				  "POSTCMD",
				  "PRECMD",
				  "SYBASE",
				  "SYBASE_USER",
				  "USER_PSWD",
				  "USER_PSWD_SET",
				  "OCS_LIBPATH",
				  "SYBASE_SERVER",
				  "OCS_LIBPATH"
   }; // end blockedOptsDefault

   /**
    * Names offered in the table's combo box; null until discoverOptsParmsDefinitions has run.
    */
   public static String[] predefinedOpts = null;
   private static final String[] predefinedOptsDefault = {
				  "NSR_CLIENT",
			   	  "NSR_DEBUG_LEVEL",
				  "NSR_EXCLUDE_FILE",
				  "NSR_DIAGNOSTIC_DEST",
				  "NSR_DIRECT_ACCESS",
				  "NSR_CONCURRENCY_MODE",
				  "NSR_MAX_START_RETRIES",
				  "NSR_PROMOTE_FULL"
   }; // end predefinedOptsDefault

   /**
    * Names the table treats as recognized. A remote list replaces these defaults entirely, unlike
    * blockedOpts, which always keeps its defaults.
    */
   public static String[] recognizedOpts = null;
   private static final String[] recognizedOptsDefault = {
				  "NSR_DEDUP_CACHE_ENABLED",
				  "NSR_DEDUP_CACHE_TAG",
				  "NSR_DEDUP_CHUNK_SIZE",
			   	  "NSR_DIRECT_ACCESS",
				  "NSR_DPRINTF",
				  "NSR_ENCRYPTION_PHRASES",
				  "NSR_NWPATH",
				  "NSR_DUMP_LOG_OPT",
				  "NSR_DUMP_DATA_OPT",
				  "NSR_DATA_VOLUME_POOL",
				  "NSR_LOG_VOLUME_POOL",
				  "NSR_XBSA_DEBUG",
				  "NSR_CONCURRENCY_MODE",
				  "NSR_NO_BUSY_ERRORS"
   }; // end recognizedOptsDefault



   public SybBkOptsAdvPage(Object plugin, int idx, String pName){
     super(plugin, idx, pName);
   } // end constructor

   /**
    * Table subclass that runs the page's own parameter check after the base table validation. If
    * the base check fails, the page check is skipped.
    */
   static public class SybaseFreeFormatTable extends FreeFormatTable {
	  protected SybBkOptsAdvPage ParentPage;
      public SybaseFreeFormatTable( RemoteAgentWizardInteractionApi interApi, SybBkOptsAdvPage page) {
	 	super(interApi, true);
	 	ParentPage = page;
      }      
      public boolean validateTable() {
		 boolean ret = true;
		 ret = super.validateTable();
	 	 if( ParentPage != null && ret == true )
	 		ret = ParentPage.validateFreeFormatParms();
		 return ret;
      }   	
   }; 

   public boolean gtNextPerformed(GtActionEvent e) {
      // In DebugFE mode the page advances without validating or saving anything.
      if (DebugFE) {
	  return true;
      }
	  Vector<String> paths = new Vector<String>();
	  // Records each script's index in paths, or -1 when that script is empty. With only a post
	  // script, paths holds one entry and scriptsValidated becomes {-1, 0}; with both scripts it
	  // becomes {0, 1}.
	  int scriptsValidated[] = {-1,-1};
	  GwtWizard wizard = sybPlugin.interaction.getWizard();
	  GtValue vl =  Utils.getValue(wizard, "sybase_wiz.adv_options_preprocessing_script");
	  String preScript = vl == null ? null : vl.getStringValue();
	  vl = Utils.getValue(wizard, "sybase_wiz.adv_options_postprocessing_script");
	  String postScript = vl == null ? null : vl.getStringValue();
	  int i = 0;
	  if (!Utils.isNullEmptyString(preScript)){
	  	 scriptsValidated[0] = i;
		 i++;
		 paths.add(preScript);
	  }
	  if (!Utils.isNullEmptyString(postScript)){
	     scriptsValidated[1] = i;
         paths.add( postScript);
	  }
	  //validate preprocessing and postprocessing script paths
	  if (paths.size() > 0) {
	  	try { 
			// One call resolves all listed paths. Both result lists are read by the indexes saved
			// above, so their entries are taken in the same order as paths.
			GtAttrList valid = sybPlugin.getConfig().getCanonPathIsRawFS(paths, true, null);
			GtValueList isRaw_vll = valid.findAttr("israw filesystem").getValueList();
			GtValueList canon_path_vll = valid.findAttr("canon path").getValueList();
			if (scriptsValidated[0] != -1) {
			   GtValue canonPath = (canon_path_vll == null) ? null : canon_path_vll.get(scriptsValidated[0]) ;
			   GtValue isRaw = (isRaw_vll == null) ? null : isRaw_vll.get(scriptsValidated[0]);
			   // A script is accepted only when a non-empty canonical path came back and its israw
			   // filesystem value is exactly 2. Anything else shows SPECIFIED_VALUE_INVALID with
			   // the option name and the path as entered.
			   if (canonPath == null || Utils.isNullEmptyString(canonPath.getStringValue()) || isRaw == null || isRaw.getIntValue() != 2) {
				  Object[] args = {"PRECMD", paths.get(scriptsValidated[0]) };
				  GwtDialog.exceptionDialog(sybPlugin.interaction.getServiceProvider(), new Exception(MessageFormat.format(SybWizardMessages.SPECIFIED_VALUE_INVALID, args)));
				  return false;
				}
			} // end if first validated
			if (scriptsValidated[1] != -1) {
			   GtValue canonPath = (canon_path_vll == null) ? null : canon_path_vll.get(scriptsValidated[1]) ;
			   GtValue isRaw = (isRaw_vll == null) ? null : isRaw_vll.get(scriptsValidated[1]);
			   if (canonPath == null || Utils.isNullEmptyString(canonPath.getStringValue()) || isRaw == null || isRaw.getIntValue() != 2){
				  Object[] args = {"POSTCMD", paths.get(scriptsValidated[1]) };
				  GwtDialog.exceptionDialog(sybPlugin.interaction.getServiceProvider(), new Exception(MessageFormat.format(SybWizardMessages.SPECIFIED_VALUE_INVALID, args))); 
				  return false;
				}
			} // end if second validated
		} catch (Exception e1) {
		   GwtDialog.exceptionDialog(sybPlugin.interaction.getServiceProvider(), e1);
		   return false;
		}
	  } // end if there are paths
		  // if got here then things are validated
		  SybWizConfig config = sybPlugin.getConfig();
		  config.setSybBkMandPrePostCmdOpts(preScript, postScript);
		  config.setSybAdvBkOpts(advOptsTable.getTableValues());
		  wasSaved = true;
		  wasValidated = true;
		  return true;
   } // end gtNextPerformed

   /**
    * Reads the current table rows into optsPairsList and passes them to the config's
    * validateAllAdditOpts. When getTableValues returns null, the check passes.
    */
   public boolean validateFreeFormatParms() {
	  optsPairsList = advOptsTable.getTableValues();
	  // validate here
	  if( optsPairsList != null )
	  {
		  if( !sybPlugin.getConfig().validateAllAdditOpts(optsPairsList, true) )
		  {
			  return( false );
		  }
	  }
	  return( true );
   }
   
   public boolean gtBackPerformed(GtActionEvent e) {
	  // Going back from the furthest page skips validation; otherwise leaving the page saves and
	  // validates exactly like Next.
	  return isFurthest() ? true : gtNextPerformed(e);
   } // end gtBackPerformed

   public boolean gtHyperLinkPerformed(GtActionEvent e){
	  return gtBackPerformed(e);
   } // end gtHyperLinkPerformed

   public void gtActionPerformed(GtActionEvent e) {
    // Asks the plugin to reset the pages that depend on this page's index before passing the event
    // on to the table.
    sybPlugin.resetDependentPages(getPageIndex());
	advOptsTable.gtActionPerformed(e);
   } // end gtActionPerformed

   public void updatePage(GtActionEvent e) {
	  e.respond(new Boolean(false));
	  sybPlugin.interaction.getWizard().focusWizardButton(GwtWizard.NEXT_BUTTON);
	  // The rest runs only while updateReq is set, so a return visit keeps what the user entered
	  // instead of reloading.
	  if (!updateReq)
		return;

      try {
		 if (advOptsTable == null) {
			createOptsTable();
		 }
		 // After a successful Next, the saved values are used instead of the defaults.
		 if (wasSaved) {
		  populateSavedValues();
		 }
		 else {
		   optsPairsList = new GtAttrList();
		   // Only predefined names that are library path variables get a starting row, valued with
		   // getOCSLibPath. An empty library path adds no row.
		   int size = (predefinedOpts == null)? 0 : predefinedOpts.length;
		   String name = null;
		   String value =  null;
		   for (int i = 0; i < size; i++) {
		     name = predefinedOpts[i];
		  	 if ( (Utils.compareCase(name, "LD_LIBRARY_PATH")) ||
			 	(Utils.compareCase(name, "LD_LIBRARY_PATH_64")) ||
			 	(Utils.compareCase(name, "LIBPATH"))  ||
			 	(Utils.compareCase(name, "SHLIB_PATH")) ||
			 	(Utils.compareCase(name, "PATH")) ) {
			 	value = sybPlugin.getConfig().getOCSLibPath();
			   	if (!Utils.isNullEmptyString(value)) {
					optsPairsList.add(new GtAttr(name, new GtValue(value)));
			   	}
			 }
			} // end for
		   // When interaction.isVirtual() is true, NSR_CLIENT is prefilled with the remote agent
		   // host name.
		   if  (sybPlugin.interaction.isVirtual()) {
			  optsPairsList.addAttr(new GtAttr("NSR_CLIENT", new GtValue("" + sybPlugin.interaction.getRemoteAgentHost())));
		   }
		   if (optsPairsList.size() > 0) {
			  advOptsTable.setInitTableValues(optsPairsList);
		   }
		 } // end not wasSaved
	     // Cleared only on success. If an exception occurs, the event is cancelled and updateReq
	     // stays set, so the next update tries again.
	     updateReq = false;
      } catch (Exception exp) {
		e.cancelEvent();
      }
   } // end updatePage

   /**
    * Restores from SybWizConfig: the saved rows are cloned into optsPairsList and the page is
    * cleared, then the script fields get the saved paths or empty strings.
    */
   private void populateSavedValues() {
	  // restore saved options and pre/post processing scripts
	  GtAttrList savedOpts = sybPlugin.getConfig().getSybAdvBkOpts();
	  SybBkMandatoryOpts mandOpts = sybPlugin.getConfig().getSybBkMandatoryOpts();
	  GwtWizard wizard = sybPlugin.interaction.getWizard();
	  optsPairsList = savedOpts == null ? null : (GtAttrList)savedOpts.clone();
	  clearPageFields();
	  String preScript = Utils.isNullEmptyString(mandOpts.preProccScript) ? "" : mandOpts.preProccScript; 
	  String postScript = Utils.isNullEmptyString(mandOpts.postProccScript) ? "" : mandOpts.postProccScript;
	  Utils.updateValue(wizard, "sybase_wiz.adv_options_preprocessing_script", new GtValue(preScript));
	  Utils.updateValue(wizard, "sybase_wiz.adv_options_postprocessing_script", new GtValue(postScript));
	  if (optsPairsList != null) {
		 advOptsTable.setInitTableValues(optsPairsList);
	  }
   } // end populateSavedValues

   // clear the page fields.
   private void clearPageFields(){
	  GwtWizard wizard = sybPlugin.interaction.getWizard();
	  Utils.updateValue(wizard, "sybase_wiz.adv_options_preprocessing_script", new GtValue(""));
	  Utils.updateValue(wizard, "sybase_wiz.adv_options_postprocessing_script", new GtValue(""));
	  // A missing table is created, which already blanks the name and value fields. Otherwise the
	  // existing rows and both entry fields are emptied.
	  if (advOptsTable == null) {
		createOptsTable();
	  }
	  else {
    	Utils.clearTable(sybPlugin.interaction.getWizard(), "sybase_wiz.adv_options_param_data");
        Utils.updateValue(sybPlugin.interaction.getWizard(), "sybase_wiz.adv_options_name",  new GtValue(""));
        Utils.updateValue(sybPlugin.interaction.getWizard(), "sybase_wiz.adv_options_value", new GtValue(""));
   	  }
   } // end of  clearPageFields

  static void discoverOptsParmsDefinitions(RemoteAgentWizardInteractionApi interaction){
	 // Discovery runs only once: if any of the three static lists is already set, nothing is asked
	 // again.
	 if (predefinedOpts != null || recognizedOpts != null || blockedOpts != null)
	   return;
	 // Discovery errors are ignored, and each list it did not fill falls back to a copy of its
	 // default array, so changes to the public array leave the defaults intact.
	 try {
	   discoverAdditionalParms(interaction);
	 } catch (Exception e) {/* no exceptions here */ }
	 if (predefinedOpts == null && predefinedOptsDefault != null) {
	  predefinedOpts = predefinedOptsDefault.clone();
	 }
	 if (recognizedOpts == null && recognizedOptsDefault != null) {
      recognizedOpts = recognizedOptsDefault.clone();
	 }
	 if (blockedOpts == null && blockedOptsDefault != null) {
	  blockedOpts = blockedOptsDefault.clone();
	 }
  }

  private void createOptsTable(){
	  RemoteAgentWizardInteractionApi interaction = sybPlugin.interaction;
   	  // Keeps a single table per page, since both updatePage and clearPageFields may call here.
   	  if (advOptsTable != null)
		return;
	  discoverOptsParmsDefinitions(interaction);
   	  advOptsTable = new SybaseFreeFormatTable(sybPlugin.interaction,this);
   	  advOptsTable.setBlockedParmMsg(SybWizardMessages.FREE_FM_TBL_IGNORE_AND_REMOVE_PARM);
	  advOptsTable.setUnrecognizedParmMsg(SybWizardMessages.FREE_FM_TBL_UNRECOGNIZED_PARM);
   	  advOptsTable.setOilyNames("sybase_wiz.adv_options_name", "sybase_wiz.adv_options_value",
	    	  						"sybase_wiz.adv_options_add", "sybase_wiz.adv_options_delete",
	     							"sybase_wiz.adv_options_param_data", "adv_options_col_name", "adv_options_col_value");
   	  // Only when client direct access is available does the predefined list pass through
   	  // Utils.getFilteredParms with NSR_DIRECT_ACCESS. Otherwise the shared array is used as it
   	  // is.
   	  String filteredParms[] = predefinedOpts;
	  if (Utils.isClientDirectAvailable(sybPlugin.interaction)) {
	     filteredParms = Utils.getFilteredParms(filteredParms, "NSR_DIRECT_ACCESS");
	  }
	  // Empty or null lists are not handed to the table.
	  if (filteredParms != null && filteredParms.length > 0) {
	     advOptsTable.setComboBoxParms(filteredParms);
	  }
	  if (recognizedOpts != null && recognizedOpts.length > 0) {
		 advOptsTable.setRecognizedParms(recognizedOpts);
  	  }
	  if (blockedOpts != null && blockedOpts.length > 0) {
    	 advOptsTable.setBlockedParms(blockedOpts);
  	  }
	  Utils.updateValue(sybPlugin.interaction.getWizard(), "sybase_wiz.adv_options_name", new GtValue(""));
	  Utils.updateValue(sybPlugin.interaction.getWizard(), "sybase_wiz.adv_options_value", new GtValue(""));
  } // end createOptsTable


  /**
   * Sends a retrieve_additional_parms message to the remote agent and applies the three name lists
   * from the first returned object. A send failure or an empty reply returns without changes,
   * which leaves the defaults to discoverOptsParmsDefinitions.
   */
  static void discoverAdditionalParms(RemoteAgentWizardInteractionApi interaction) throws Exception {
	GtObjectList res = null;
    GtObject query = new GtObject();

	query.addAttr(new GtAttr("message type", new GtValue("retrieve_additional_parms")));
	Vector<String> types = new Vector<String>();
    types.addElement("retrieve_additional_parms");
	try {
	  res = interaction.sendRemoteAgentMessage(query, types);
	} catch (Exception e) {
	  return; // if exception here just fall back to defaults
	}
	if( res == null || res.objectAt(0) == null || res.objectAt(0).getAttrList() == null )
	   	return;
	GtAttrList attrs = res.objectAt(0).getAttrList();
	GtValueList vlist = attrs.getValueListForAttr("predefined_parms");
	updateParmslist(vlist, "predefined_parms");
	vlist = attrs.getValueListForAttr("recognized_parms");
	updateParmslist(vlist, "recognized_parms");
	vlist = attrs.getValueListForAttr("blocked_parms");
	updateParmslist(vlist, "blocked_parms");
  } // end discoverAdditionalParms

  /**
   * Keeps only non-null, non-empty names, and leaves the current list unchanged if none remain.
   * The predefined and recognized lists are replaced outright, but the blocked list becomes the
   * remote names plus each default not already present. For example, remote {X, PRECMD} yields X,
   * PRECMD, then the other defaults in their order.
   */
  static void updateParmslist(GtValueList vlist, String type) {
	if (vlist == null)
	   return;
	Enumeration<GtValue> e = vlist.elements();
	Vector<String> names = new Vector<String>();
	while(e.hasMoreElements()){
	  GtValue name = e.nextElement();
	  if (name != null && !Utils.isNullEmptyString(name.getStringValue()))
		names.add(name.getStringValue());
	} //end while
	if (names == null || names.size() < 1 )
	  return;
	if (Utils.compare(type, "predefined_parms")) {
	  predefinedOpts = new String[names.size()];
	  names.toArray(predefinedOpts);
	} else if (Utils.compare(type, "recognized_parms")) {
	  recognizedOpts = new String[names.size()];
	  names.toArray(recognizedOpts);
	} else if (Utils.compare(type, "blocked_parms")) {
	  Vector<String> temp = (Vector<String>)names.clone();
	  int size = (blockedOptsDefault == null) ? 0 : blockedOptsDefault.length;
	  for (int i = 0; i < size ; i++) {
		if (!temp.contains(blockedOptsDefault[i])) {
		  temp.add(blockedOptsDefault[i]);
		}
	  }
	  blockedOpts = new String[temp.size()];
	  temp.toArray(blockedOpts);
	}
  }

  /**
   * Returns the predefined names that are library path variables, or null before discovery has
   * run; an empty list means none matched.
   */
  static GtValueList getLibPathNames() {
	GtValueList libPaths = new GtValueList();
	if (predefinedOpts == null)
	   return null;
	for (String name : predefinedOpts) {
	  if ( (Utils.compareCase(name, "LD_LIBRARY_PATH")) ||
		   (Utils.compareCase(name, "LD_LIBRARY_PATH_64")) ||
		   (Utils.compareCase(name, "LIBPATH"))  ||
		   (Utils.compareCase(name, "SHLIB_PATH")) ||
		   (Utils.compareCase(name, "PATH")) ) {
		libPaths.add(new GtValue(name));
	  }
	} // end for
	return libPaths;
  } // end getLibPathNames
  
}  /**** END OF CLASS ****/
