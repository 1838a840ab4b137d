package COM.ralvarex.remagents.sybra.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.sybra.common.SybPluginConstants;
import COM.ralvarex.remagents.sybra.common.SybWizardMessages;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Wizard page for the Sybase install dir, OCS library dir, server name, user name and password. It
 * fills the fields, tracks edits, validates the entries and copies them into the config's SybInfo.
 */
public class SybInfoPage extends SybPage
{
    
    private SybInfo myInfo = null;
    
    //For combo box of the "Install Dir" drop down
    private ArrayList<String> homeList = null;
    private boolean homeListDiscovered = false;
    
    //For combo box of the "OCS Library Dir" drop down
    private String instDirLastOcsDiscovered = null;
    /**
     * Cached OCS lib list for instDirLastOcsDiscovered, reused while the install dir stays the
     * same so discovery is not repeated.
     */
    private ArrayList<String> lastOcsDiscoveredList = null;
    
    //To track if the install dir/OCS libs were manually entered (since combo boxes are read/write)
    //First to hold value at last action event, compare against this value at next action event
    private String sybaseInstDir_temp = null;
    /**
     * getPageAttrs reads the install dir and OCS lib dir from these two fields, not from the
     * wizard, so they must be current before validation.
     */
    private String sybaseOCSLib_temp = null;
    
    
    public SybInfoPage(Object plugin, int i, String name)
    {        
        super(plugin, i, name);
        DebugFE = false;
        myInfo = new SybInfo();       
    }
    
    /**
     * The next button callback
     */
    @Override
    public boolean gtNextPerformed(GtActionEvent e)
    {     
        if(DebugFE)
        {
            return true;
        }
        
        //disable, enable as necessary
        enablingNextUpdate();
        
        return getPageAttrsAndSave();
    }
    
    /**
     * The back button callback
     */
    @Override
    public boolean gtBackPerformed(GtActionEvent e)
    {
        // Leaving the furthest page skips validation. From an earlier page, back runs the full
        // next validation so edited values are checked before leaving.
        if(isFurthest())
        {
            return true;
        }
        return gtNextPerformed(e);
    }
    
    /**
     * The hyperlink callback
     */
    @Override
    public boolean gtHyperLinkPerformed(GtActionEvent e)
    {
        return gtBackPerformed(e);
    }
    
    @Override
    public void gtActionPerformed(GtActionEvent e)
    {
        String tmpStr = null;
        // Starts true so events on any other field always invalidate the further pages.
        boolean dataChanged = true;
        
        if(e.getCommand().equals("sybase_wiz.ocs_library_discover"))
        {
            // Explicit discover request, so errors are shown as dialogs.
            updateOCSLibsField(true);
        }
        else if(e.getCommand().equals("dataChanged") || e.getCommand().equals("selectionChanged"))
        {
            //Get the new value of the field
            tmpStr = e.getData() != null ? e.getData().toString() : null;
            
            //Check to see if the value for field has changed indeed
            if(Utils.compare(e.getName().toString(), "sybase_wiz.install_dir"))
            {
                // The stored value changes only on a real change, so repeated events with the same
                // text do not invalidate further pages.
                dataChanged = Utils.compareCase(tmpStr, sybaseInstDir_temp) ? false : true;
                if(dataChanged) //If yes, store the new value
                {
                    sybaseInstDir_temp = tmpStr;
                }
            }
            else if(Utils.compare(e.getName().toString(), "sybase_wiz.ocs_library_dir"))
            {
                dataChanged = Utils.compareCase(tmpStr, sybaseOCSLib_temp) ? false : true;
                if(dataChanged) //If yes, store the new value
                {
                    sybaseOCSLib_temp = tmpStr;
                }
            }

            // Only invalidate further pages when the value in the field has really changed
            if(dataChanged)
            {
                //Disable back/hyperlinks on all further pages
                sybPlugin.disableHyperLinks(index);
            }
        }       
        // Runs for every action event, including discover, so Next follows the current field
        // state.
        enablingNextUpdate();
    }


    @Override
    public void updatePage(GtActionEvent e)
    {
        /*
         * Populate wizard page fields with saved values if they exist. Else, try to
         * pick up reasonable defaults
         */
        
        String name = null, value = null;
        GwtWizard wizard = sybPlugin.interaction.getWizard();
        SybInfo info = null;

        // Already populated: only refresh Next, so the user's edits are not overwritten on a
        // revisit.
        if(!updateReq)
        {
            enablingNextUpdate();
            return;
        }
        
        if(wasSaved)
        {
            // info stays null when nothing was saved, and the fields below then default to "".
            info = sybPlugin.getConfig().getSybInfo();
        }
        
        name = "sybase_wiz.install_dir";        
        if(!homeListDiscovered)
        {
            try
            {
                // If discovery throws, homeList keeps its previous value (null on a first visit)
                // and the combo box is left unchanged.
                GtValueList list = sybPlugin.getConfig().discoverSybaseInstallDir();        
                homeList = new ArrayList<String>();
                if(list != null && list.size() > 0)
                {
                    for(GtValue val : list)
                    {            
                        if(!Utils.isNullEmptyString(val.getStringValue()))
                        {
                            homeList.add(new String(val.getStringValue()));
                        }    
                    }               
                    if(homeList.size() > 0)
                    {
                        // The combo box is replaced only when at least one non-empty dir was
                        // found.
                        Utils.updateValuesForComboBox(wizard, name, homeList.toArray(new String[0]));
                    }        
                }
            }
            catch(Exception exp){}
        }
        
        /*
         * If value was saved, update. 
         * Else if there is only one install dir discovered -update. 
         * If dir cannot be resolved, let install dir be updated with an empty string
         */
        value = null;
        // A saved value takes precedence. A saved but empty install dir clears the field rather
        // than falling back to discovery.
        if(wasSaved)
        {
            if(!Utils.isNullEmptyString(info.sybInstalldir))
            {
                value = info.sybInstalldir;
            }
        }
        else if(homeList != null && homeList.size() == 1)
        {
            // Preselect only when exactly one dir is found. With several, the user must choose.
            value = homeList.get(0);
        }
        if(!Utils.isNullEmptyString(value))
        {
            Utils.updateValue(wizard, name, new GtValue(value));
        }
        else
        {
             Utils.updateValue(wizard, name, new GtValue(""));
        }

        // Must follow the install dir update, because it reads that field. false keeps page load
        // free of dialogs.
        updateOCSLibsField(false);

        name = "sybase_wiz.ocs_library_dir";  
        // Applied after discovery, so a saved OCS dir replaces whatever discovery selected.
        // Without one the discovered value is kept.
        value = info == null || info.sybOCSLibDir == null || info.sybOCSLibDir.isEmpty() ? "" : info.sybOCSLibDir;
        if(!value.isEmpty())
        {
            Utils.updateValue(wizard, name, new GtValue(value));
        }
        
        /*
         * Get values of install dir and ocs library dir fields
         * This is important for returning visit, to not provide a spurious message 
         * that these values have changed
         */
        sybaseInstDir_temp = Utils.getStringValueForAttr(wizard, "sybase_wiz.install_dir", "install_dir");
        sybaseOCSLib_temp = Utils.getStringValueForAttr(wizard, "sybase_wiz.ocs_library_dir", "ocs_library_dir");
                       
        name = "sybase_wiz.server_name";        
        value = info == null ? "" : info.serverName;
        Utils.updateValue(wizard, name, new GtValue(value));
        
        name = "sybase_wiz.db_username";        
        value = info == null ? "" : info.sybUserName;
        Utils.updateValue(wizard, name, new GtValue(value));
        
        name = "sybase_wiz.db_password";        
        value = info == null ? "" : info.sybUserPass;
        Utils.updateValue(wizard, name, new GtValue(value));
        
        enablingNextUpdate();
        // Cleared last. reset() here never sets it back, so later visits only refresh Next.
        updateReq = false;
    }

    @Override
    protected void reset()
    {
        // Intentionally does not call super.reset()
    }
    
    /**
     * Validates the install dir field, discovers OCS libs for it (cached per dir), refills the
     * combo box and picks a value. errMsgShown controls whether failures produce dialogs.
     */
    private void updateOCSLibsField(boolean errMsgShown)
    {
        GtValueList list = null;
        ArrayList<String> ocsLibs = null;
        String name = "sybase_wiz.ocs_library_dir";    
        GwtWizard wizard = sybPlugin.interaction.getWizard();

        String sybaseInstDir = Utils.getStringValueForAttr(wizard, "sybase_wiz.install_dir", "install_dir");
        
        /*
         * Empty or non-existing install dir:
         * warn user (if requested) and abort performing the intended action
         */
        FsUtils fs = new FsUtils(sybPlugin.interaction);
        try
        {
            // {0} is the variable name, {1} the dir being checked.
            Object[] args = {"SYBASE", sybaseInstDir};
            if(Utils.isNullEmptyString(sybaseInstDir))
            {
                if(errMsgShown)
                {
                    GwtDialog.exceptionDialog(sybPlugin.interaction.getServiceProvider(), 
                        new Exception(MessageFormat.format(SybWizardMessages.NO_VALUE_PROVIDED, args)));
                }
                return;
            }
            
            else if(!fs.doesFileExist(sybaseInstDir))
            {
                if(errMsgShown)
                {
                    GwtDialog.exceptionDialog(sybPlugin.interaction.getServiceProvider(), 
                        new Exception(MessageFormat.format(SybWizardMessages.PARM_PATH_DOES_NOT_EXIST, args)));
                }
                return;
            }
        }
        catch(Exception e)
        {
            if(errMsgShown)
            {
                GwtDialog.exceptionDialog(sybPlugin.interaction.getServiceProvider(), 
                    new Exception(SybWizardMessages.ERROR_IN_VALIDATE_PATH));
            }
            return;
        }
        
        //Continue with a valid install dir
        if(!Utils.compareCase(sybaseInstDir, instDirLastOcsDiscovered))
        {    
            try
            {
                // Cleared first, so a failed discovery leaves no stale cache. The error is shown
                // if requested; otherwise ocsLibs stays null and the field is cleared below.
                lastOcsDiscoveredList = null;             
                list = sybPlugin.getConfig().discoverOCSLibPath(sybaseInstDir);
                ocsLibs = new ArrayList<String>();
                if(list != null && list.size() > 0)
                {
                    for(GtValue val : list)
                    {            
                        if(!Utils.isNullEmptyString(val.getStringValue()))
                        {
                            ocsLibs.add(new String(val.getStringValue()));
                        }    
                    }
                }
                // The cache keeps its own copy of the discovered list.
                lastOcsDiscoveredList = (ArrayList<String>) ocsLibs.clone();
            }
            catch(Exception exp)
            {
                if(errMsgShown)
                {
                    GwtDialog.exceptionDialog(sybPlugin.interaction.getServiceProvider(), exp);
                    return;
                }
            }
        }
        else
        {
            ocsLibs = lastOcsDiscoveredList;
        }
        
        // Recorded only after a successful fresh discovery. After a failure
        // instDirLastOcsDiscovered is unchanged, so the next call retries.
        if(ocsLibs != null && !Utils.compareCase(sybaseInstDir, instDirLastOcsDiscovered))
        {
            Utils.updateValuesForComboBox(wizard, name, ocsLibs.toArray(new String[0]));
            instDirLastOcsDiscovered = new String(sybaseInstDir);
        }
        
        if(ocsLibs != null && ocsLibs.size() > 0)
        {
            //ocsLibs has at least one entry, check if OCS path is already updated
            String currOcsLibPath = Utils.getStringValueForAttr(wizard, "sybase_wiz.ocs_library_dir", "ocs_library_dir");
            
            // A current entry that is among the discovered libs is kept.
            if(!ocsLibs.contains(currOcsLibPath))
            {
                //OCS path not found in combo box (or Free Form)
                String newOcsLibPath = ocsLibs.size() > 1 ? "" : ocsLibs.get(0);                           
                Utils.updateValue(wizard, "sybase_wiz.ocs_library_dir", new GtValue(newOcsLibPath));
            }
        }
        else //Discovered OCS Libs list has no entries
        {
            Utils.updateValue(sybPlugin.interaction.getWizard(), "sybase_wiz.ocs_library_dir", new GtValue(""));

            if(errMsgShown)
            {                
                Object[] args = {SybPluginConstants.SYBASE_OCS_LIBPATH, "SYBASE", sybaseInstDir};
                GwtDialog.exceptionDialog(sybPlugin.interaction.getServiceProvider(), 
                    new Exception(MessageFormat.format(SybWizardMessages.NO_VALUE_DISCOVERED_FOR_PARM, args)));
            }
        }
    }
    
    /**
     * Collects the fields into myInfo and returns false if the server, install dir, OCS dir or
     * user is empty. The password is optional. With passwdWarningMsgShown true, an empty password
     * needs confirmation. With false, no dialog is shown.
     */
    private boolean getPageAttrs(boolean passwdWarningMsgShown)
    {
        GwtWizard wizard = sybPlugin.interaction.getWizard();
        String serverName = null, user = null, pass = null, sybaseInstDir = null, libPath = null;
        
        if(DebugFE)
        {
            return true;
        }
        
        serverName = Utils.getStringValueForAttr(wizard, "sybase_wiz.server_name", "server_name");
        // Install and OCS dirs are trimmed. Server, user and password are used as read.
        sybaseInstDir = sybaseInstDir_temp == null ? null : sybaseInstDir_temp.trim();
        libPath = sybaseOCSLib_temp == null ? null : sybaseOCSLib_temp.trim();
        /*
         * If install dir, OCS library dir, server name or user name is empty, return false
         * If passwdWarningMsgShown is requested, ask for confirmation when the password is empty
         */
        user = Utils.getStringValueForAttr(wizard, "sybase_wiz.db_username", "db_username");
        pass = Utils.getStringValueForAttr(wizard, "sybase_wiz.db_password", "db_password");

        if(Utils.isNullEmptyString(serverName) || Utils.isNullEmptyString(sybaseInstDir) || Utils.isNullEmptyString(libPath)
           || Utils.isNullEmptyString(user))
        {
            return false;
        }
        else if(passwdWarningMsgShown && Utils.isNullEmptyString(pass))
        {
            Object[] args = {"Sybase"};
            String yesNo = GwtDialog.questionDialog(sybPlugin.interaction.getServiceProvider(),
                MessageFormat.format(SybWizardMessages.NO_PSWD_IS_USED, args));
            // Only YES accepts an empty password. On any other answer myInfo is left unchanged.
            if (Utils.compare(yesNo, GwtDialog.YES_BUTTON))
            {
                myInfo.set(sybaseInstDir, serverName, user, pass, libPath);
                return true;
            }
            else
            {
                return false;
            }
        }
        
        // myInfo is updated only on the paths that return true.
        myInfo.set(sybaseInstDir, serverName, user, pass, libPath);
        
        return true;
    }
    
    /**
     * Validates the entries and, on success, copies them into the config's SybInfo. Returns false
     * after showing a dialog on any failure.
     */
    @Override
    protected boolean getPageAttrsAndSave()
    {        
        if(DebugFE)
        {
            return true;
        }
        
        if(!getPageAttrs(true))
        {
            return false;
        }
        
        SybInfo savedInfo = sybPlugin.getConfig().getSybInfo();
               
        // Entered values equal the saved ones and were already validated
        if(myInfo.theSame(savedInfo) && wasValidated)
        {
            return true;
        }
        // Cleared before checking, so any failure below leaves the page unsaved and unvalidated.
        wasValidated = false;
        wasSaved = false;
     
        SybWizConfig config = sybPlugin.getConfig();
        
        // Install dir or server changed: reset the DB objects
        if(!myInfo.theSameServer(savedInfo.sybInstalldir,savedInfo.serverName))
        {
            config.resetSybDBObjs();
        }
        // The discovered DB list is cleared even when the server is unchanged.
        config.getSybDBObjs().setDiscoveredDBs(null);
        
        // Invalidate the configuration made in further pages
        sybPlugin.resetDependentPages(getPageIndex());        
                        
        FsUtils fs = new FsUtils(sybPlugin.interaction);
        try
        {
            if(!fs.doesFileExist(myInfo.sybInstalldir))
            {
                Object[] args = {"SYBASE", myInfo.sybInstalldir};
                GwtDialog.exceptionDialog(sybPlugin.interaction.getServiceProvider(), 
                    new Exception(MessageFormat.format(SybWizardMessages.PARM_PATH_DOES_NOT_EXIST, args)));
                return false;
            }
        }
        catch(Exception e)
        {
            GwtDialog.exceptionDialog(sybPlugin.interaction.getServiceProvider(), 
                new Exception(SybWizardMessages.ERROR_IN_VALIDATE_PATH));
            return false;
        }
        
        try
        {
            if(!fs.doesFileExist(myInfo.sybOCSLibDir))
            {
                Object[] args = {SybPluginConstants.SYBASE_OCS_LIBPATH, myInfo.sybOCSLibDir};
                GwtDialog.exceptionDialog(sybPlugin.interaction.getServiceProvider(), 
                    new Exception(MessageFormat.format(SybWizardMessages.PARM_PATH_DOES_NOT_EXIST, args)));
                return false;
            }
        }
        catch(Exception e)
        {
            GwtDialog.exceptionDialog(sybPlugin.interaction.getServiceProvider(), 
                new Exception(SybWizardMessages.ERROR_IN_VALIDATE_PATH));
            return false;
        }
        
        // Typical backup: test the connection; otherwise check the server visibility
        try
        {
            // Typical backup tests a login with the credentials. Otherwise a null visibility
            // result counts as failure.
            if(sybPlugin.getConfig().typicalBk)
            {
                if(!sybPlugin.getConfig().connSybServer(myInfo))
                {
                    GwtDialog.exceptionDialog(sybPlugin.interaction.getServiceProvider(),
                        new Exception(SybWizardMessages.ERROR_IN_VALIDATE_SERVER_CONN_CREDS));
                    return false;
                }
            }
            else
            {
                if(sybPlugin.getConfig().discoverSybaseVisibility(myInfo.sybInstalldir, myInfo.sybOCSLibDir, myInfo.sybUserName,
                    myInfo.sybUserPass, myInfo.serverName) == null)
                {
                    GwtDialog.exceptionDialog(sybPlugin.interaction.getServiceProvider(),
                        new Exception(SybWizardMessages.ERROR_IN_RETRIEVING_SERVER_VISIBILITY));
                    return false;
                }
            }
        }
        catch(Exception e)
        {        
            // Errors from either check are shown as-is.
            GwtDialog.exceptionDialog(sybPlugin.interaction.getServiceProvider(), e);
            return false;
        }
        
        // Save the validated values
        SybInfo sybInfo = sybPlugin.getConfig().getSybInfo();
        // The config's SybInfo is updated field by field.
        sybInfo.set(myInfo.sybInstalldir, myInfo.serverName, myInfo.sybUserName, myInfo.sybUserPass, myInfo.sybOCSLibDir);
        wasSaved = true;
        wasValidated = true;
        return true;
    }
    
    @Override
    protected void enablingNextUpdate()
    {
        // Next starts disabled and is enabled only if the check passes. An exception leaves it
        // disabled.
        sybPlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        sybPlugin.interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        try
        {            
            // Check if all mandatory fields are filled
            if(getPageAttrs(false))
            {
                sybPlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
                sybPlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);                
            }
        }
        catch(Exception e) {}
    }
}
