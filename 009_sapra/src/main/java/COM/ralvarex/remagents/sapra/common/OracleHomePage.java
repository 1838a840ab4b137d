/*
 * Wizard page where the user picks an Oracle home and instance and enters the sapdata location,
 * BR*Tools directory, optional BR*Tools configuration file and NLS language, which are checked and
 * then written to the plugin configuration. updatePage fills the combo boxes, from discovered
 * Oracle homes on the first call and from saved configuration after that. getPageAttrs copies
 * wizard values into the fields as the user edits, and gtNextPerformed runs getPageAttrs and then
 * validateSaveAttrs. The fields are the state these methods share: validateSaveAttrs reads only
 * the fields, so they must be refreshed from the wizard before it runs.
 */
package COM.ralvarex.remagents.sapra.common;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.common.ora.OraSID;
import COM.ralvarex.remagents.common.ora.OracleHome;
import COM.ralvarex.util.Debug;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

//======================================================================
// OracleHomePage -- Oracle populate/validation class for the 'oracle installation' page
//
//======================================================================
public class OracleHomePage extends SAPOPage
{
    
    String OracleHome = null; // the Oracle home directory
    String OracleSID = null; // the Oracle Instance name  
    String sapDataHome = null; // Directory where Oracle sapData files are located
    String brToolsDir = null; // Directory where Oracle BR*Tools are located
    String brToolsConfig = null; // Configuration file for BR*Tools
    String nlsLang = null; // Oracle character set / locale setting
    /**
     * Maps each discovered home path to its instance names; updatePage also stores every instance
     * of every home under the empty-string key, so a blank home offers all instances.
     */
    Hashtable<String, String[]> sidList = new Hashtable<String, String[]>();
    
    // TO DO
    // change it to better object
    ArrayList<String> homeList = new ArrayList<String>();
    /**
     * Instance names of all discovered homes in discovery order, duplicates kept.
     */
    String[] sidsAll = null;
    /**
     * One blank choice, used as the instance combo contents when the selected home has no entry in
     * sidList.
     */
    String[] nullArray = {""};
    /**
     * Current home from the configuration, re-read on every updatePage call; validateSaveAttrs
     * compares the entered home path and instance name against it.
     */
    OracleHome oraHome = null;
    
    public OracleHomePage(SAPPlugin plugin, 
                            String name, 
                            int pageIndex)
    {
        super(plugin, name, pageIndex);
        additionalActionPerformed = true;
    }
    
    /**
     * Reads the page attributes, then validates and saves them when the user presses next.
     * Returns true immediately when DebugFE is set.
     */
    @Override
    public boolean gtNextPerformed(GtActionEvent e)
    {
        if (DebugFE) return true;
        boolean retVal = true;
        // validateSaveAttrs works only on the fields, so they are refreshed from the wizard first.
        getPageAttrs(e);
        try
        {
            if (!validateSaveAttrs(e))
                return false;
            // Once set, later validations recheck only the paths whose values differ from the
            // saved configuration.
            isValidatedSaved = true;
            isSavedOnly = false;
        }
        catch (Exception we)
        {
            // An exception gives false without a dialog, and the flags keep their previous values.
            retVal = false;
        }
        return retVal;
    }

    /**
     * Validate the page attributes and save them.
     * 
     * @param e - GtActionEvent
     * @return true if valid.
     */
    public boolean validateSaveAttrs(GtActionEvent e)
    {
        Vector<String> files = new Vector<String>();
        // Position of each checked parameter in files, or -1 when it is not checked this time;
        // e.g. after an earlier validation where only sapDataHome changed, files holds sapdata and
        // sapdata1 and this becomes {-1, 0, 1, -1, -1}.
        int[] parmFsIdx = {-1, -1, -1, -1, -1}; // 0-oracle_home, 1-sapdata_home,
                                                // 2-sapdata1 home, 3-brtools_loc, 4-brtools_config
        int fsIdx = -1;
        int fsIdx2 = -1;
        // Stays true while the only failure is the sapdata check, which turns the hard error into
        // a yes/no question.
        boolean sapdata_error_only = true;
        // Set if the home, sapdata home, BR*Tools directory, instance or NLS value changed; it
        // triggers the cache clearing and page reset before the save.
        boolean isChanged = false;
        boolean isTmpChanged = false;
        //
        // validate mandatory SAP Settings parameters are provided
        //
        if (Utils.isNullEmptyString(OracleHome) || Utils.isNullEmptyString(OracleSID) ||
            Utils.isNullEmptyString(sapDataHome) || Utils.isNullEmptyString(brToolsDir) ||
            Utils.isNullEmptyString(nlsLang)) {
            GwtDialog.exceptionDialog(plugin.getInteraction().getServiceProvider(), 
                new Exception(SAPWizMsgs.SAPWIZ_MSG_COMPLETE_ALL_MANDATORIES));
            return false;
        }
        // Name of the active instance of the current home, compared with the entered instance
        // below.
        String oSID = null;
        if(oraHome != null && oraHome.getActive() != null)
            oSID = oraHome.getActive().getName();
        
        int i = 0;
        // A missing current home counts as a change.
        isTmpChanged = (oraHome == null ||
                     !Utils.compareCase(oraHome.getPath(), OracleHome)); 
        
        if(isTmpChanged)
            isChanged = true;
        
        // A path is rechecked only before the first successful validation or when its value
        // changed; i is the next free index in files.
        if((!isValidatedSaved || isTmpChanged) && !Utils.isNullEmptyString(OracleHome))
        {
            // The bin subdirectory is checked rather than the home itself.
            files.add(OracleHome + plugin.getConfig().getPathSeparator() + "bin");
            parmFsIdx[0] = i++;
        }
        
        
        isTmpChanged = (!Utils.compareCase(sapDataHome, plugin.getConfig().getSAPDataHome()));
        
        if(isTmpChanged)
            isChanged = true;
        
        if((!isValidatedSaved || isTmpChanged) && !Utils.isNullEmptyString(sapDataHome)) 
        {
            // Both sapdata and sapdata1 are queued; the location is accepted if either one is a
            // directory.
            String sapDataLoc = new String(sapDataHome + plugin.getConfig().getPathSeparator() + "sapdata"); 
            files.add(sapDataLoc);
            parmFsIdx[1] = i++;
            String sapDataLoc1 = new String(sapDataHome + plugin.getConfig().getPathSeparator() + "sapdata1"); 
            files.add(sapDataLoc1);
            parmFsIdx[2] = i++;        
        }
        
        isTmpChanged = (!Utils.compareCase(brToolsDir, plugin.getConfig().getBRToolsDir()));
        
        if(isTmpChanged)
            isChanged = true;
        
        if((!isValidatedSaved || isTmpChanged) && !Utils.isNullEmptyString(brToolsDir)) 
        {
            // The BR*Tools directory is validated through the brbackup program inside it, with
            // .exe added on Windows.
            String brToolLoc = new String(brToolsDir + plugin.getConfig().getPathSeparator() + "brbackup");
            if(plugin.getConfig().isOSWindows())
                brToolLoc += ".exe";
            files.add(brToolLoc);
            parmFsIdx[3] = i++; 
            
        }
        
        // The configuration file is optional: it is checked only when non-empty and either the
        // page was not validated yet or the value differs from the saved one.
        if((!isValidatedSaved || 
             !Utils.compareCase(brToolsConfig, plugin.getConfig().getBRToolsConfigFile()) && !Utils.isNullEmptyString(brToolsConfig)) &&
            !Utils.isNullEmptyString(brToolsConfig)) 
        {
            files.add(brToolsConfig);
            parmFsIdx[4] = i++;
        }
        
        //
        // Validate the entered paths
        //
        if(files.size() > 0)
        {
            GtAttrList objlist = null;
            try {
                // One call checks all queued paths; the results come back as value lists read by
                // the same indexes as files, so parmFsIdx selects each parameter's entry.
                objlist = plugin.getConfig().getCanonPathIsRawFS(files, true, null);
            }
            catch (Exception e1) {
                // If the check itself fails, nothing is saved.
                GwtDialog.messageDialog(plugin.getInteraction().getServiceProvider(), e1.getLocalizedMessage());
                Debug.println(2, "Unable to validate the paths.");
                return false;
            }
            StringBuffer errMsg = new StringBuffer(); // Error msg
            sapdata_error_only = true;
            try {
                GtValueList canon_paths_vll = objlist.findAttr("canon path").getValueList();
                GtValueList isRaw_vll = objlist.findAttr("israw filesystem").getValueList();
                // Reused for every message; in the sapdata-only case it still holds SAPDATA_HOME
                // and its value when the question dialog is built.
                String[] args = {null, null};
                GtValue newCpathVl = null;
                GtValue fsTypeVl = null;
                fsIdx = parmFsIdx[0];
                if(fsIdx > -1) {
                    newCpathVl = canon_paths_vll.elementAt(fsIdx);
                    fsTypeVl = isRaw_vll.elementAt(fsIdx);
                    // ORACLE_HOME/bin must resolve to a directory.
                    if (newCpathVl == null ||
                        Utils.isNullEmptyString(newCpathVl.getStringValue()) ||
                        fsTypeVl.getIntValue() != SAPWizConsts.NMSAP_FTYPE_DIR) { // path missing or of unexpected file system type
                        args[0] = "ORACLE_HOME";
                        args[1] = OracleHome;
                        errMsg.append(MessageFormat.format(SAPWizMsgs.SAPWIZ_MSG_INVALID_DIR, (Object[]) args) + '\n');
                        sapdata_error_only = false;
                    }
                }
                fsIdx = parmFsIdx[1];
                fsIdx2 = parmFsIdx[2];
                // Both indexes are always set together, so fsIdx is valid here; this failure does
                // not clear sapdata_error_only.
                if(fsIdx > -1  || fsIdx2 > -1) {
                    newCpathVl = canon_paths_vll.elementAt(fsIdx);
                    fsTypeVl = isRaw_vll.elementAt(fsIdx);
                    if (newCpathVl == null ||
                        Utils.isNullEmptyString(newCpathVl.getStringValue()) ||
                        fsTypeVl.getIntValue() != SAPWizConsts.NMSAP_FTYPE_DIR) { // sapdata not valid, try sapdata1
                        newCpathVl = canon_paths_vll.elementAt(fsIdx2);
                        fsTypeVl = isRaw_vll.elementAt(fsIdx2);
                        if (newCpathVl == null ||
                            Utils.isNullEmptyString(newCpathVl.getStringValue()) ||
                            fsTypeVl.getIntValue() != SAPWizConsts.NMSAP_FTYPE_DIR) {
                            args[0] = "SAPDATA_HOME";
                            args[1] = sapDataHome;
                            errMsg.append(MessageFormat.format(SAPWizMsgs.SAPWIZ_MSG_INVALID_DIR, (Object[]) args) + '\n');
                        }
                    }
                }
                fsIdx = parmFsIdx[3];
                if(fsIdx > -1 ) {
                    newCpathVl = canon_paths_vll.elementAt(fsIdx);
                    fsTypeVl = isRaw_vll.elementAt(fsIdx);
                    // brbackup must resolve to a file, not a directory.
                    if (newCpathVl == null ||
                        Utils.isNullEmptyString(newCpathVl.getStringValue()) ||
                        fsTypeVl.getIntValue() != SAPWizConsts.NMSAP_FTYPE_FILE) { // path missing or not accessible
                        args[0] = "BR*Tools " + SAPPluginConstants.SAP_LOCATION;
                        args[1] = brToolsDir;
                        errMsg.append(MessageFormat.format(SAPWizMsgs.SAPWIZ_MSG_NOT_ACCESSIBLE_DIR_PARM, (Object[]) args) + '\n');
                        sapdata_error_only = false;
                    }
                }
                fsIdx = parmFsIdx[4];
                if(fsIdx > -1) {
                    newCpathVl = canon_paths_vll.elementAt(fsIdx);
                    fsTypeVl = isRaw_vll.elementAt(fsIdx);
                    if (newCpathVl == null ||
                        Utils.isNullEmptyString(newCpathVl.getStringValue()) ||
                        fsTypeVl.getIntValue() != SAPWizConsts.NMSAP_FTYPE_FILE) { // file missing or not accessible
                        args[0] = "BR*Tools " + SAPPluginConstants.SAP_CONFIGURATION_FILE;
                        args[1] = brToolsConfig;
                        errMsg.append(MessageFormat.format(SAPWizMsgs.SAPWIZ_MSG_NOT_ACCESSIBLE_FILE_PARM, (Object[]) args) + '\n');
                        sapdata_error_only = false;
                    }
                }
                // Any non-sapdata error shows all collected messages and fails; a sapdata-only
                // error asks the user, and answering yes continues to the save.
                if(errMsg.length() > 0 ) {
                    if (!sapdata_error_only) {
                        GwtDialog.exceptionDialog(plugin.getInteraction().getServiceProvider(), new Exception(errMsg.toString()));
                        return false;
                    }
                    String answer =
                        GwtDialog.questionDialog(plugin.getInteraction().getServiceProvider(),
                                                 MessageFormat.format(SAPWizMsgs.SAPWIZ_YESNO_MSG_NOT_VALID_DIR_PARM, (Object[]) args));
                    if (!answer.equals(GwtDialog.YES_BUTTON))
                        return false;
                }
            }
            catch (Exception exp) { exp.printStackTrace();
                GwtDialog.exceptionDialog(plugin.getInteraction().getServiceProvider(), exp);
                return false;
            }
        }
       
        // The instance is compared with the active instance name through Utils.compare, and on
        // non-Windows systems a difference by Utils.compareCase also counts; the NLS value is
        // compared with the saved one.
        isTmpChanged = (!Utils.compare(OracleSID, oSID) || !plugin.getConfig().isOSWindows() && !Utils.compareCase(OracleSID, oSID) ||
                !Utils.compare(nlsLang, plugin.getConfig().getNlsLang()));
        if(isTmpChanged)
            isChanged = true;
        
        if(isChanged) 
        {
            // After a change, the following pages are reset so they repopulate from the new
            // values; saved log locations are reset only if this page had been validated before.
            plugin.getConfig().clearVisibilityCache(false);
            if(isValidatedSaved)
                plugin.getConfig().resetAllSapLogLocs(); //reset any user customizations on log locations 
            plugin.resetFollowingPages(pageIndex);
            // One trailing character is dropped when the home ends with the separator, e.g.
            // "/u01/ora/" becomes "/u01/ora".
            if(OracleHome.endsWith(plugin.getConfig().getPathSeparator()))
                OracleHome = OracleHome.substring(0, OracleHome.length() - 1);
            plugin.getConfig().setCurrentOracleHome(OracleHome);
            plugin.getConfig().setCurrentOracleSID(OracleSID);
            plugin.getConfig().setNlsLang(nlsLang);
        }
        // The sapdata home and BR*Tools directory are saved only when they were checked in this
        // call.
        if(parmFsIdx[1] > -1 || parmFsIdx[2] > -1)
            plugin.getConfig().setSAPDataHome(sapDataHome);
        
        if(parmFsIdx[3] > -1)
            plugin.getConfig().setBRToolsDir(brToolsDir);
        
        // Saved on every successful pass, even when empty.
        plugin.getConfig().setBRToolsConfigFile(brToolsConfig);
        
        return true;
    }

    /**
     * Get the attributes from the wizard state into the local variables.
     *
     * @param e - GtActionEvent
     */
    @Override
    protected void getPageAttrs(GtActionEvent e)
    {
        GwtWizard wizard = plugin.getInteraction().getWizard();
        // Choosing or typing a home refreshes the instance combo for that home.
        if((e.getCommand().equals("dataChanged") ||
            e.getCommand().equals("selectionChanged")) && 
        		e.getName().toString().equalsIgnoreCase("sap_wiz.oracle_installdir"))
        {
        	String oldOracleHome = OracleHome;
        	OracleHome = (e.getData() != null? e.getData().toString().trim(): null);
        	if(!Utils.compareCase(OracleHome, oldOracleHome))
        	{
        		// e.g. a home with the single instance A shows [A] with A selected; a home with A
        		// and B shows both with a blank selection; a home not in sidList gets one blank
        		// entry.
        		String[] sids = sidList.get(OracleHome);
        		if(sids == null)
        		{
        			sids = nullArray;
        		}
        		Utils.updateValuesForComboBox(wizard, "sap_wiz.oracle_instance", sids);
        		String sidDefault = "";
        		if(sids.length == 1)
        			sidDefault = sids[0];
        		Utils.updateValue(wizard, "sap_wiz.oracle_instance", new GtValue(sidDefault));
        	}
        }
        // The fields are read in a fixed order and reading stops at the first empty mandatory
        // value, so later fields keep their earlier values until it is filled.
        if(Utils.isNullEmptyString(OracleHome))
        	return;
        if((e.getCommand().equals("dataChanged") ||
                e.getCommand().equals("selectionChanged")) && 
        		e.getName().toString().equalsIgnoreCase("sap_wiz.oracle_instance"))
        {
        	// The instance changes only on an event from its own combo; otherwise the value from
        	// updatePage or an earlier event stays.
        	OracleSID = (e.getData() != null? e.getData().toString().trim(): null);
        }
        if(Utils.isNullEmptyString(OracleSID))
        	return;
        sapDataHome = Utils.getStringValueForAttr(wizard, "sap_wiz.oracle_fileloc",
                        "oracle_fileloc");
        if(Utils.isNullEmptyString(sapDataHome))
        	return;
        nlsLang = Utils.getStringValueForAttr(wizard, "sap_wiz.oracle_locale",
                "oracle_locale");
        if(Utils.isNullEmptyString(nlsLang))
        	return;
        brToolsDir = Utils.getStringValueForAttr(wizard, "sap_wiz.oracle_brtoolsloc",
                "oracle_brtoolsloc");
        if(Utils.isNullEmptyString(brToolsDir))
        	return;
        // Event values are already trimmed, but fields set by updatePage may not be.
        if(!Utils.isNullEmptyString(OracleHome))
        	OracleHome = OracleHome.trim();
        if(!Utils.isNullEmptyString(OracleSID))
        	OracleSID = OracleSID.trim();
        if(!Utils.isNullEmptyString(sapDataHome))
        	sapDataHome = sapDataHome.trim();
        if(!Utils.isNullEmptyString(nlsLang))
        	nlsLang = nlsLang.trim();
        if(!Utils.isNullEmptyString(brToolsDir))
        	brToolsDir = brToolsDir.trim();
        // The configuration file is read only once all mandatory values are present and may stay
        // empty.
        brToolsConfig = Utils.getStringValueForAttr(wizard, "sap_wiz.oracle_brtools_config",
                "oracle_brtools_config");
        if(!Utils.isNullEmptyString(brToolsConfig))
        	brToolsConfig = brToolsConfig.trim();
    }
    
    /**
     * Check all mandatory fields of the page are populated
     *
     * @return true if all of mandatory fields of the page has been populated
     */
    @Override
    protected boolean validateMandatoryFields()
    {
    	// Same five mandatory values as validateSaveAttrs; the BR*Tools configuration file is
    	// optional.
    	if(Utils.isNullEmptyString(OracleHome) || Utils.isNullEmptyString(OracleSID) ||
    			Utils.isNullEmptyString(sapDataHome) || Utils.isNullEmptyString(nlsLang) || 
    			Utils.isNullEmptyString(brToolsDir))
    		return false;
    	return true;
    }
    
    /**
     * populate the values of an Oracle populate/validation page when the page is displayed.
     *
     * @param e GtActionEvent
     */
    @Override
    public void updatePage(GtActionEvent e) 
    {
    	GwtWizard wizard = null; 
        wizard = plugin.getInteraction().getWizard();
    	String homeDefault = "";
    	String[] sidListDefault = null;
    	String sidDefault = "";
    	// Refreshed even when the method returns early, so validateSaveAttrs compares against the
    	// current configuration.
    	oraHome = plugin.getConfig().getCurrentOracleHome();
    	// A page already filled and not flagged for update keeps its values; only the Next button
    	// is restored.
    	if (isPopulatedBefore && !isPageUpdateReq)
        {
            // page already populated and no update required
            plugin.getInteraction().getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
            plugin.getInteraction().getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
            return;
        }
        
        // Discovery runs only on the first population, so homeList and sidList are filled once; a
        // discovery error is ignored and leaves them empty.
        if (!isPopulatedBefore)
        {
            try
            {
                plugin.updateOraHomes();
                OracleHome[] homes = plugin.getConfig().getOraHomesDiscovered();
                List<String> sidLst = new ArrayList<String>();
                if(homes != null)
                {
                	for(OracleHome home: homes)
                	{
                		homeList.add(home.getPath());
                		OraSID[] oraSIDs = home.getSIDs();
                		List<String> sids = new ArrayList<String>();
                		for(OraSID sid: oraSIDs)
                		{
                			sids.add(sid.getName());
                			sidLst.add(sid.getName());
                		}
                		sidList.put(home.getPath(), sids.toArray(new String[0]));
                	}
                	sidsAll = sidLst.toArray(new String[0]);
                	// A blank home selection shows every discovered instance.
                	sidList.put("", sidsAll);
                }
            }
            catch (Exception e1)
            {}
        }
        
        // After a save, the saved home and instance become the defaults.
        if (isSavedOnly || isValidatedSaved)
        {
        	if (oraHome != null && !Utils.isNullEmptyString(oraHome.getPath()))
        	{
        		homeDefault = oraHome.getPath();
        		sidListDefault = sidList == null? nullArray: sidList.get(homeDefault);
        	}
        	OraSID oraSID = plugin.getConfig().getCurrentOraSID();
        	if (oraSID != null && !Utils.isNullEmptyString(oraSID.getName()))
        	{
        		sidDefault = oraSID.getName();
        	}
        }
        // Fallback when either default is missing: a single discovered home is preselected, and an
        // instance only when that home has exactly one; e.g. one home with instances A and B
        // selects the home and leaves the instance blank.
        if (Utils.isNullEmptyString(homeDefault) || Utils.isNullEmptyString(sidDefault))
        {
        	if(homeList.size() == 1)
        	{
        		homeDefault = homeList.get(0);
        	}
        	sidListDefault = sidList == null? nullArray: sidList.get(homeDefault);
        	if(sidListDefault != null && sidListDefault.length == 1)
        	{
        		sidDefault = sidListDefault[0];
        	}
        }
        Utils.updateValuesForComboBox(wizard, "sap_wiz.oracle_installdir", homeList.toArray(new String[0]));
        if(sidListDefault != null)
        	Utils.updateValuesForComboBox(wizard, "sap_wiz.oracle_instance", sidListDefault);
        if(sidDefault != null)
        	Utils.updateValue(wizard, "sap_wiz.oracle_instance", new GtValue(sidDefault));
        if(homeDefault != null)
        	Utils.updateValue(wizard, "sap_wiz.oracle_installdir", new GtValue(homeDefault));
        
        // The fields are read back from the combos so they match what the wizard now shows.
        OracleHome = Utils.getStringValueForAttr(wizard, "sap_wiz.oracle_installdir", "oracle_installdir");
        OracleSID = Utils.getStringValueForAttr(wizard, "sap_wiz.oracle_instance", "oracle_instance");
        // These values come from the configuration, not the wizard, so repopulating replaces
        // unsaved edits in those inputs.
        sapDataHome = plugin.getConfig().getSAPDataHome();
        brToolsDir = plugin.getConfig().getBRToolsDir();
        brToolsConfig = plugin.getConfig().getBRToolsConfigFile();
        Utils.updateValue(wizard, "sap_wiz.oracle_fileloc", new GtValue(sapDataHome));
        Utils.updateValue(wizard, "sap_wiz.oracle_brtoolsloc", new GtValue(brToolsDir));
        Utils.updateValue(wizard, "sap_wiz.oracle_brtools_config",
                new GtValue(brToolsConfig));
        nlsLang = plugin.getConfig().getNlsLang();
        Utils.updateValue(wizard, "sap_wiz.oracle_locale", new GtValue(nlsLang));
        
        enableDisableNextButton();
        
        // Later calls return early until isPageUpdateReq is set again.
        isPageUpdateReq = false;
        isPopulatedBefore = true;
    }
    
}
