package COM.ralvarex.remagents.nmlra.backup;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.config.ClientConfigWizard;
import COM.ralvarex.networker.remote.RemoteAgentConfigApi;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.remagents.common.CommonPluginConstants;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.common.WizardMessages;
import COM.ralvarex.remagents.nmlra.common.NMLPluginConstants;
import COM.ralvarex.remagents.nmlra.common.NMLUtils;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

//Lotus agent configuration wizard plugin.
public class NMLConfigWizardPlugin implements RemoteAgentConfigApi 
{
    GwtWizard wizard;

    //Holds Information to be added to the configuration.
    RapVal LotusBkConfig = null;

    //Holds the Lotus entry from the configuration
    RapVal.RapValEntry LotusBkConfigEntry = null; 

    //Holds lotus DAOS entry from configuration.
    RapVal.RapValEntry DAOSBkConfigEntry = null; 

    //Holds the DB2 entry.
    RapVal.RapValEntry DB2BkConfigEntry = null;

    RemoteAgentConfigWizardInteractionApi interaction;

    Hashtable<String, NMLPluginPage> pages = new Hashtable<String, NMLPluginPage>();

    /**
     * Counts how often the missing notes.ini warning was shown. It is checked against 1 in
     * getClientCreateAttrs.
     */
    int notesiniWarningCount = 0;

    //This boolean controls whether the Gui is filled from existing configuration file 
    //or from data entered previously through wizard.
    boolean configurationFileUsed = false; 

    //Hashtable mapping side bar names to page names
    Hashtable<String, String> sidebarToNameTable_ = new Hashtable<String, String>(12);  

    //Holds the path separator for target machine
    char pathSep = '\\';

    //holds the delimitter in case of a multi-valued resource parameter is found in the resource file
    private String VALUES_SEPERATOR = ", "; 

    //Holds the name of the configuration file
    public String cfgFileName = ""; 

    //Internal Parameters that should not show up to the  user
    private final String internalParms[] = {"NSR_WIZARD_VERSION", "NSR_PARTITIONED_DOMINO", "NSR_DAOS_BASE_DIR"};

    //Page maps: each entry holds the index of the next page, -2 for a page that is not used and -1 for the end.
    public static final int [] completePageMap=new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 12, -2, -2, -1};

    /**
     * Same as completePageMap except that page 6 leads straight to page 12, so pages 7 to 9 are
     * skipped. Indices 10 and 11 are -2 in every map, so pages 10 and 11 are never on a path.
     */
    public static final int [] completePageMapWithoutDAOS=new int[] {1, 2, 3, 4, 5, 6, 12, -2, -2, -2, -2, -2, -1};

    //This is the page map when the typical option is chosen in the configuration type page.
    public static final int [] typicalPageMap=new int[] {2, -2, -1, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2};

    //This is the page map when the wizard is launched in modification mode.
    public static final int [] modificationPageMap=new int[] {-2, -2, 3, 4, 5, 6, 7, 8, 9, 12, -2, -2, -1};

    /**
     * Both modification maps mark pages 0 and 1 as unused, so neither page is on a modify path.
     */
    public static final int [] modificationPageMapWithoutDAOS=new int[] {-2, -2, 3, 4, 5, 6, 12, -2, -2, -2, -2, -2, -1};

    //Used to store the current page map of the wizard. If for example the typical option is chosen then this will be set to
    //the typicalPageMap. 
    private int currentPageMap[] = null; 
    /**
     * -1 until a page index is recorded. getPageIndexFromName also yields -1 for a page name that
     * is not in pages.
     */
    private int furthestPageIndex =  - 1; //This stores the index of the furthest page reached by the page.
    /**
     * While true, events go to targetPage instead of currentPage, and the setXxxPageMap methods
     * return early.
     */
    boolean isMovingToPage = false; //is used to ignore messages that are automatically generated when moving to a page. i.e actionPerformed will be called for values of text box components automatically upon moving to a page from certain direction
    NMLPluginPage currentPage = null;
    NMLPluginPage targetPage;
    boolean    reviewPageAlreadyCleared = false;

    NMLUtils nmlUtils = new NMLUtils();
    FsUtils fsUtils;

    //returns true if the current work flow corresponds to typical installation. else returns false.
    public boolean isTypicalWorkFlow()  
    {
        // This is a reference comparison. currentPageMap must be assigned typicalPageMap itself,
        // never a copy, or this returns false. The typical path is page 0, then page 2, then the
        // end.
        return (currentPageMap == typicalPageMap);
    }

    //returns the page map of current work flow              
    public int[] getCurrentPageMap() 
    {
       return currentPageMap;
    }

    public NMLConfigWizardPlugin() 
    {
        Debug.println(1, "NMLConfigWizardPlugin.NMLConfigWizardPlugin() is called.");  
    }

    /**
     * Sets the Interaction API instance that this plug-in uses to interact with other components.
     *
     * @param interaction The instance to the interaction API to use.
     */
    public void setInteractionApi(RemoteAgentWizardInteractionApi interaction) 
    {
        Debug.println(1, "NMLConfigWizardPlugin.setInteractionApi() is called.");  
        // The object passed in must be a RemoteAgentConfigWizardInteractionApi, or the cast throws
        // before fsUtils is created.
        this.interaction = (RemoteAgentConfigWizardInteractionApi)interaction;
        fsUtils = new FsUtils(this.interaction); 
        try 
        {
            // If getPathSep throws, or returns an empty string so that charAt throws, the error is
            // logged and pathSep stays '\\'.
            pathSep = fsUtils.getPathSep().charAt(0);
            Debug.println(1, "NMLConfigWizardPlugin.setInteractionApi(): Path separator is " + pathSep);  
        }
        catch (Exception ex) 
        {
            Debug.println(1, "NMLConfigWizardPlugin.setInteractionApi(): Exception raised: " + ex.getMessage());  
            ex.printStackTrace();
        }
    }

    /**
     * Modifies client attribute display. 
     *
     * @param attributeDisplay The client attribute display.
     */
    public int[] modifyWizardAttributeDisplay(GtAttrList attributeDisplay) throws Exception
    {
         Debug.println(1, "NMLConfigWizardPlugin.modifyWizardAttributeDisplay() is called."); 
         wizard = interaction.getWizard();
            
         //Load the Lotus resource information into memory if in modify mode
         if (!interaction.isCreate()) 
         {
             // In modify mode, a missing configuration or one without a Lotus entry of type
             // LotusCFG aborts, so only clients with that entry can be modified.
             RapVal config = nmlUtils.getBkConfig(interaction);     

             LotusBkConfigEntry = (config == null ? null : config.getEntry("Lotus", "LotusCFG"));
             //if there is no Lotus entry then the client was not created by the wizard.
             if (LotusBkConfigEntry == null)
             {
                 throw new Exception(WizardMessages.CANNOT_MODIFY_NON_WIZARD_CLIENT); 
             }

             String version = LotusBkConfigEntry.getFirstValue("NSR_WIZARD_VERSION");
             if (version != null)
             {
                 Debug.println(1, "NMLConfigWuzardPlugin.modifyWizardAttributeDisplay(): Client resource version is: " + version);
             }
             else
             {
                  Debug.println(1, "NMLConfigWuzardPlugin.modifyWizardAttributeDisplay():Client resource version is: either 1.0 or UNKNOWN.");
             }

             // A missing DAOS entry leaves the field null. That selects the map without DAOS pages
             // below and keeps DAOS out of the review, the resource and the file.
             DAOSBkConfigEntry = nmlUtils.getBkConfig(interaction).getEntry("Lotus_DAOS", "LotusCFG");
         }
         else
         {
             // reset gives fresh Lotus and DAOS entries, so in create mode neither field is null.
             reset(true); //clear everything
         }
         
         //modify the currentPageMap to reflect the mode
         if (interaction.isCreate())
         {
             currentPageMap = typicalPageMap; //this is the default mode
             Debug.println(1, "NMLConfigWizardPlugin.modifyWizardAttributeDisplay(): Typical Page Map is set");
         }
         else 
         {
              if (DAOSBkConfigEntry != null)
                  currentPageMap = modificationPageMap; 
              else
                  currentPageMap = modificationPageMapWithoutDAOS;
              Debug.println(1, "NMLConfigWizardPlugin.modifyWizardAttributeDisplay(): Complete Page Map is set");
         }

         //return the current page map
         return currentPageMap;
    }

    /**
     * Returns a list of initial wizard attributes.
     */
    public GtAttrList getWizardInstance() throws Exception
    {
         Debug.println(1, "NMLConfigWizardPlugin.getWizardInstance() is called."); 
         GtAttrList al = new GtAttrList();

         /*For each page that you want in the wizard add a new page object.
           The page name is used as the key to look up the page, so do not change it.
         */

         pages.put("page_config_type" , new NMLConfigTypePage(this, "page_config_type", NMLPluginConstants.LOTUS_WIZ_PAGE_CONFIG_TYPE_SIDEBAR, 0));
         // Each index must equal the page's position in the page maps. The name is the key
         // gtActionPerformed uses to look a page up from the wizard's page name. The sidebar name
         // is the key for sidebar lookups.
         pages.put("page_template", new NMLConfigurationTemplatePage(this, "page_template", NMLPluginConstants.LOTUS_WIZ_PAGE_TEMPLATE_SIDEBAR, 1));
         pages.put("page_lotus_home", new NMLInformationPage(this, "page_lotus_home", NMLPluginConstants.LOTUS_WIZ_PAGE_LOTUS_HOME_SIDEBAR, 2));
         pages.put("page_backup_object", new NMLBackupObjectsPage(this, "page_backup_object", NMLPluginConstants.LOTUS_WIZ_PAGE_BACKUP_OBJ_SIDEBAR, 3));
         pages.put("page_backup_option", new NMLBackupOptionsPage(this, "page_backup_option", NMLPluginConstants.LOTUS_WIZ_PAGE_BACKUP_OPT_SIDEBAR, 4));
         pages.put("page_DB_FILES_OPTions", new NMLDatabaseFileOptionsPage(this, "page_DB_FILES_OPTions", NMLPluginConstants.LOTUS_WIZ_PAGE_DB_FILES_OPT_SIDEBAR , 5));
         pages.put("page_DB_FILES_OPT", new NMLPrePostScriptsAndConfigParmsPage(this, "page_DB_FILES_OPT", NMLPluginConstants.LOTUS_WIZ_PAGE_PRE_POST_SIDEBAR , 6));
         pages.put("page_daos_backup_obj", new DAOSBackupObjectsPage(this, "page_daos_backup_obj", NMLPluginConstants.LOTUS_WIZ_PAGE_DAOS_BACKUP_OBJ_SIDEBAR, 7));
         pages.put("page_daos_backup_option",new DAOSBackupOptionsPage(this, "page_daos_backup_option", NMLPluginConstants.LOTUS_WIZ_PAGE_DAOS_BACKUP_OPT_SIDEBAR, 8));
         pages.put("page_daos_add_config", new DAOSAdditionalParmsPage(this, "page_daos_add_config", NMLPluginConstants.LOTUS_WIZ_PAGE_DAOS_ADD_CONFIG_SIDEBAR, 9));
         pages.put("page_db2_nmdb2", new DB2NMDB2Information(this, "page_db2_nmdb2", NMLPluginConstants.LOTUS_WIZ_PAGE_DB2_NMDB2_SIDEBAR, 10));
         pages.put("page_db2_backup_opt", new DB2BackupOptionsPage(this, "page_db2_backup_opt", NMLPluginConstants.LOTUS_WIZ_PAGE_DB2_BACKUP_OPT_SIDEBAR, 11));
         pages.put("page_nml_save",new NMLSavingConfigurationFilePage(this, "page_nml_save", NMLPluginConstants.LOTUS_WIZ_PAGE_NML_CONFIG_SIDEBAR, 12));

         //done adding pages
         
         //set the default DAOS backup level
         Utils.updateValue(wizard, "lotus_wiz.daos_backup_opt_backup_level", new GtValue(NMLPluginConstants.LOTUS_WIZ_DAOS_CB_DEFAULT_BACKUP_LEVEL));

         return al;
    }

    /**
     * Returns the Gui meta information for the wizard.
     */
    public GtObject getWizardMeta() throws Exception 
    {
         Debug.println(1, "NMLConfigWizardPlugin.getWizardMeta() is called."); 
         return Util.getGuiMetaObject(this.getClass(), "/oily/nmlra/meta", "lotus_wizard_plugin");
    }

    /**
     * Returns all of the attributes that are needed to create a new backup group.
     */
    public GtAttrList getGroupCreateAttrs()
    {
         //Not used.
         return null;
    }

    /**
     * Returns the contents shown on the review page for the client being created.
     */
    public GtAttrList getClientCreateReviewContents()
    {
        Debug.println(1, "NMLConfigWizardPlugin.getClientCreateReviewContents() is called."); 

        // The version is overwritten on every review, before getClientCreateAttrs builds the
        // resource. Internal parameters, the version among them, are stripped from what is shown.
        LotusBkConfigEntry.setValue("NSR_WIZARD_VERSION", "W1.1");  //override the version information
        // The DAOS entry is stamped only when it has more than two keys, the same test
        // getClientCreateAttrs uses before adding it.
        if ( (DAOSBkConfigEntry != null) && (DAOSBkConfigEntry.size() > 2) )
        {
            DAOSBkConfigEntry.setValue("NSR_WIZARD_VERSION", "W1.1");
        }

        GtAttrList results = new GtAttrList();

        GtValueList vlist = new GtValueList();  
        GtAttr attr = new GtAttr(CommonPluginConstants.GTA_PLUGIN_BACKUP_CONFIGURATION, 6);
        Utils.prettyPrint(vlist,getStrippedCopy(LotusBkConfigEntry));
        attr.addValueList(vlist);

        results.addAttr(attr);

        //add daos information
        if (DAOSBkConfigEntry != null)
        {
            GtValueList vlist2 = new GtValueList();  
            Utils.prettyPrint(vlist2,getStrippedCopy(DAOSBkConfigEntry));
            GtAttr attr2 = new GtAttr("DAOS", 6);
            attr2.addValueList(vlist2);
            results.addAttr(attr2);
        }

        //save set information
        if (LotusBkConfigEntry.get("NSR_PARTITIONED_DOMINO") == null)
        {
            //only apply "NOTES:" 
            results.addAttr(new GtAttr(CommonPluginConstants.GTA_PLUGIN_SAVE_SET,new GtValue("NOTES:")));
        }
        else
        {
            // With NSR_PARTITIONED_DOMINO present, the save set names the data directory: a value
            // of /notes/data gives "NOTES:/notes/data". getClientCreateAttrs applies the same
            // rule, and the two must stay in step.
            results.addAttr(new GtAttr(CommonPluginConstants.GTA_PLUGIN_SAVE_SET,new GtValue("NOTES:" + LotusBkConfigEntry.getFirstValue("NSR_LOTUS_DATA_DIR"))));
        }

        //CPR information
        GtValue val = Utils.getValue(wizard, "lotus_wiz.backup_opt_cpr");
        if (Utils.isCPRAvailable(interaction))
        {
            // A missing check box value counts as unchecked. Nothing is shown when CPR is
            // unavailable.
            if ( (val != null) && val.getBooleanValue() )
            {
                GtValueList vlist2 = new GtValueList();
                vlist2.addValue(new GtValue(NMLPluginConstants.LOTUS_RA_BACKUP_OPT_CPR_CHECK_BOX_NAME)); //add group box check box name
                GtAttr attr2 = new GtAttr(NMLPluginConstants.LOTUS_RA_BACKUP_OPT_CPR_GROUP_BOX_NAME, 6);
                attr2.addValueList(vlist2);
                results.addAttr(attr2);
            }

        }

        return results;
    }

    /**
     * Specifies if the data deduplication option should be supported
     */
    public boolean isDedupSupported()
    {
        return true;
    }

    /**
     * Specifies if the client direct option should be supported
     */
    public boolean isClientDirectSupported()
    {
        return Utils.isClientDirectAvailable(interaction);
    }

    public boolean isBlockBasedBackupByDefault()
    {
        return false;
    }

    public boolean isCheckpointRestartSupported()
    {
        return false;
    }

    //returns true if the data domain pool option should be supported
    public boolean isDataDomainPoolSupported()
    {
        return true;
    }

    //returns true if the media pool option should be supported
    public boolean isMediaPoolSupported()
    {
        return true;
    }

    //returns true if PowerSnap is configured. Otherwise false.
    public boolean isPowerSnapConfigured()
    {
        return false;
    }

    //returns the parameter string representing the server
    private String getServerParmString() 
    {
        Debug.println(1, "NMLSavingConfigurationFilePage.getServerParmString() is called."); 
        String serverName =((RapResourceNode) interaction.getNode()).getServer();        
        // "localhost" is replaced by the canonical name of the machine running the wizard. If the
        // lookup fails, the line stays "NSR_SERVER = localhost".
        if (serverName.equalsIgnoreCase("localhost"))
        {
            try
            {
                serverName = InetAddress.getLocalHost().getCanonicalHostName();
            }
            catch (UnknownHostException e)
            {   
                e.printStackTrace();
                Debug.println(1,"NMLSavingConfigurationFilePage.getServerString():Exception raised: " + e.getMessage()); 
            }
        }
        return "NSR_SERVER = " + serverName;
    }


    //Returns the dedup parameters if dedup is enabled for configuration. Otherwise returns null;
    private String getDedupeParmStrings()
    {
        Debug.println(1, "NMLSavingConfigurationFilePage.getDedupeParmStrings() is called."); 
        StringBuffer buf = new StringBuffer("");
        // Returns null rather than an empty string when dedup is off, so getLotusConfigFile can
        // leave the block out. The node line is omitted when no node name is known.
        if (((RemoteAgentWizardInteractionApi)interaction).isDedupBackupEnabled())
        {
            buf.append("NSR_DEDUP_BACKUP = TRUE\n");
            String dedupeNodeName = interaction.getDedupNodeName();
            if (dedupeNodeName == null)
            {
                Debug.println(1, "NMLSavingConfigurationFilePage.getParametersOfEntry():Could not retrieve deduplication node name. getDedupeNodeName returned null.");
            }  
            else
            {
                buf.append("NSR_DEDUP_NODE = " + dedupeNodeName + "\n");
            }

            return buf.toString();  
        }
        return null;
    }

    //Returns the parameters in the resource value entry as a string, one "key = values" line per parameter.
    //Values containing special characters are quoted.
    private String getParmStringOfEntry(RapVal.RapValEntry entry)
    {
        Debug.println(1, "NMLSavingConfigurationFilePage.getParmStringOfEntry() is called."); 
        String key = null;
        String value = null;
        StringBuffer buf = new StringBuffer();
        Set<String> keySet = entry.keySet();
        Iterator<String> iter = keySet.iterator();
        Iterator<String> valuesIter = null; 
        Set<String> valuesSet = null;
        while (iter.hasNext())
        {
            key = iter.next();

            // The name key, the type key and the internal parameters are never written to the
            // file.
            if ( key.equalsIgnoreCase("name") || key.equalsIgnoreCase("type") || isInternalParameter(key)) continue;
            valuesSet = entry.getValues(key);       
            valuesIter = valuesSet.iterator();  
            StringBuilder buff = new StringBuilder();
            while (valuesIter.hasNext())
            {
                value = valuesIter.next();
                // Values that contain NML special characters are wrapped in double quotes.
                if (NMLUtils.doesContainNMLSpecialChar(value))
                {
                    buff.append("\"" + value +"\""+ VALUES_SEPERATOR);
                    continue;
                }
                buff.append((value + VALUES_SEPERATOR));
            }
            String valueToBeAddedToFile = buff.toString();

            // This drops the trailing separator. Values a and b build "a, b, ", and the line
            // becomes "KEY = a, b". Each key needs at least one value: with none the end index is
            // -2 and substring throws.
            buf.append(key).append(" = ").append(valueToBeAddedToFile.substring(0, valueToBeAddedToFile.length() - VALUES_SEPERATOR.length() )).append("\n");
        }

        return buf.toString();
    }

    //returns the complete Lotus nsr config file 
    private String getLotusConfigFile()
    {
        Debug.println(1,"NMLSavingConfigurationFilePage.getLotusConfigFile() is called."); 
        StringBuffer buf = new StringBuffer();
        StringBuffer daos_buf = new StringBuffer();

        // The output is "Lotus {", the server line, any dedup lines, the entry's parameters, an
        // optional Data Domain line and "}". An optional "Lotus_DAOS { ... }" block follows, with
        // the same parameter and Data Domain lines but no server or dedup lines.
        buf.append("Lotus {\n");
        buf.append(getServerParmString() + "\n");
        //first we add the dedup information if dedup is enabled
        if  (getDedupeParmStrings() != null)
        {
            buf.append(getDedupeParmStrings() + "\n");
        }

        buf.append(getParmStringOfEntry(LotusBkConfigEntry));

        if (Utils.isDDEnabled(interaction)) //add Data Domain interface if DD is enabled
        {
            buf.append("NSR_DEVICE_INTERFACE=DATA_DOMAIN\n");
        }

        buf.append("}");

        // The DAOS entry is written here only when it has more than two keys, the same test the
        // client resource uses.
        if (DAOSBkConfigEntry != null && DAOSBkConfigEntry.size() > 2)
        {
            daos_buf.append("\nLotus_DAOS {\n");        
            daos_buf.append(getParmStringOfEntry(DAOSBkConfigEntry));

            if (Utils.isDDEnabled(interaction)) //add Data Domain interface if DD is enabled
            {
                 daos_buf.append("NSR_DEVICE_INTERFACE=DATA_DOMAIN\n");
            }

            daos_buf.append("}");   
            buf.append(daos_buf.toString());
        }

        return buf.toString();
    }  

    //Exports configuration file if a file has been selected
    //from the saving configuration file page. Errors are only logged.
    private void exportFile()
    {
        Debug.println(1, "NMLSavingConfigurationFilePage.exportFile() is called.");
        // Nothing is written unless a file name was chosen; both null and empty skip the write.
        if (Utils.isNullEmptyString(cfgFileName)) return;

        String strCfgContents = getLotusConfigFile();

        Debug.println(1, "NMLSavingConfigurationFilePage.processUserInput() Configuration file is:\n." + strCfgContents);

        try
        {
            GtValueList list = new GtValueList();
            list.add(new GtValue(getLotusConfigFile()));       
            fsUtils.writeFile(cfgFileName, list);
        }                 
        catch (Exception e)    
        {
             e.printStackTrace();
             Debug.println(1,"NMLSavingConfigurationFilePage.gtNextPerformed():Exception raised: " + e.getMessage()); 
        }

    }

    /**
     * Returns the attributes to be added to the client being created
     */
    public GtAttrList getClientCreateAttrs()
    {
        Debug.println(1, "NMLConfigWizardPlugin.getClientCreateAttrs() is called."); 

        // The warning about a missing NSR_NOTES_INI_PATH appears at most once per plugin instance,
        // since reset leaves the counter alone. The dialog does not stop creation.
        if ( (LotusBkConfigEntry.getFirstValue("NSR_NOTES_INI_PATH") == null) && (notesiniWarningCount < 1))
        {
            GwtDialog.exceptionDialog(interaction.getServiceProvider(), new Exception(NMLPluginConstants.LOTUS_WIZ_PAGE_LOTUS_HOME_NSR_NOTES_INI_WAR_USR_MSG));
            notesiniWarningCount ++;
        }

        GtAttrList al=new GtAttrList();
        // The Lotus entry is always added. The DAOS entry is added only when it has more than two
        // keys.
        RapVal config=RapVal.build("");

        config.addEntry(LotusBkConfigEntry);
        if ( (DAOSBkConfigEntry != null) && (DAOSBkConfigEntry.size() > 2))
        {
            config.addEntry(DAOSBkConfigEntry);
        }

        GtAttr ss = new GtAttr("backup config", new GtValue(config.toString()+"\n"));
        al.add(ss);

        ss=new GtAttr("backup command", 6);

        String LotusBackupCommand= Utils.getBackupCommandWithVirtualClient("nsrdasv -T Lotus", interaction);

        // Falls back to the plain command when the virtual-client variant comes back null or
        // empty.
        if ( Utils.isNullEmptyString(LotusBackupCommand) )
        {
           LotusBackupCommand="nsrdasv -T Lotus";
        }

        ss.addValue(new GtValue(LotusBackupCommand));
        al.add(ss);

        //save set information
        if (LotusBkConfigEntry.get("NSR_PARTITIONED_DOMINO") == null)
        {
            al.addAttr(new GtAttr("save set", new GtValue("NOTES:")));
        }
        else
        {
            al.addAttr(new GtAttr("save set", new GtValue("NOTES:" + LotusBkConfigEntry.getFirstValue("NSR_LOTUS_DATA_DIR"))));   
        }


        GtAttr cpr=Utils.getCPRSSAttr(interaction, "lotus_wiz.backup_opt_cpr");
        if(cpr!=null)
                al.addAttr(cpr);

        //write the configuration file if one was selected
        exportFile();

        // The file is written only after the attributes are complete. Write failures are only
        // logged and do not change what is returned.
        return al;
    }

    /**
     * Handles events that are not handled by GwtPanel. It is called if the wizard page
     * this plugin is associated with generates the event.
     *
     * @param e The data passed during the event.
     */
    public void gtActionPerformed(GtActionEvent e) 
    {
        Debug.println(1, "NMLConfigWizardPlugin.gtActionPerformed() is called."); 
        if (pages == null) return;
        // Pages are looked up by wizard page name. A name not in pages gives null.
        currentPage = pages.get(nmlUtils.getPageName(e,interaction));

        if (e.getCommand().equals(GwtWizard.NEXT_BUTTON)) //do any action needed during next. 
        {
            Debug.println(1, "NMLConfigWizardPlugin.gtActionPerformed(): Next Button is clicked."); 

            // The wizard is on a page not held in pages. Only the page being entered is refreshed,
            // and only if pages holds it.
            if (currentPage == null) //if a null page then update the GUI controls of target page
            {
                 NMLPluginPage lotusPage = pages.get(interaction.getWizard().getPageName(interaction.getWizard().getNextPage()));
                 if (lotusPage != null)
                 {
                        isMovingToPage = true;
                        lotusPage.updatePage(e);    
                        isMovingToPage = false;
                 }
                 return;
            }

            // A false return cancels the event, so the wizard stays on the current page.
            if (currentPage.gtNextPerformed(e) == true)
            {
                 /*Update the next page so that its contents are refreshed and the furthest page is tracked */
                 String nextPageName = wizard.getPageName(wizard.getNextPage());
                 // From here currentPage refers to the page being entered, so later events go to
                 // that page.
                 currentPage = pages.get(nextPageName);
   
                 if (currentPage != null)
                 {
                        isMovingToPage = true;
                        targetPage = pages.get(nextPageName);
                        if (targetPage != null)
                        {
                            targetPage.updatePage(e);    
                            // furthestPageIndex only moves forward along the current page map.
                            furthestPageIndex = whichPageIsFurthest(targetPage.LotusPageIndex, furthestPageIndex); 
                        }
                        isMovingToPage = false;
                 }
            } 
            else
            {
                 e.cancelEvent(); 
            }
            return;
        }
        else if (e.getCommand().equals(GwtWizard.BACK_BUTTON)) //do any action needed during back 
        {
                Debug.println(1, "NMLConfigWizardPlugin.gtActionPerformed(): Back button is clicked."); 

                if (currentPage == null)
                {
                     NMLPluginPage lotusPage = pages.get(interaction.getWizard().getPageName(interaction.getWizard().getPreviousPage()));
                     if (lotusPage != null)
                     {
                            isMovingToPage = true;
                            lotusPage.updatePage(e);    
                            isMovingToPage = false;
                     }
                     return;
                }

                String backPageName = wizard.getPageName(wizard.getPreviousPage());
                // targetPage and the flag are set before gtBackPerformed. Events it triggers then
                // reach the previous page, and page-map setters called meanwhile return early.
                isMovingToPage = true;
                targetPage = pages.get(backPageName);
                if (currentPage.gtBackPerformed(e) == true)
                {
                    // Next is re-enabled only when the page returns true.
                    interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
                }

                if (targetPage != null)
                {
                    targetPage.updatePage(e);   
                }

                isMovingToPage = false;
                return;
        }
        else if (e.getName().equalsIgnoreCase("Sidebar")) //process side bar action
        {
                Debug.println(1, "NMLConfigWizardPlugin.gtActionPerformed(): Side bar is clicked."); 

                if (currentPage == null)
                {
                     if (getPageNameFromSideBar((String)e.getData()) != null)
                     {
   
                            NMLPluginPage lotusPage = pages.get(getPageNameFromSideBar((String)e.getData()));
                            if (lotusPage != null)
                            {
                                isMovingToPage = true;
                                targetPage = pages.get(getPageNameFromSideBar((String)e.getData()));
                                lotusPage.updatePage(e);    
                                isMovingToPage = false;
                            }
                     }
                }
                else
                {
                      // The current page handles the link first, and then the target page is
                      // refreshed.
                      currentPage.gtHyperLinkPerformed(e);  

                      //Calling updatePage reloads the contents of the target page (if necessary)
                      //and also updates the furthest page component information.
                      if (getPageNameFromSideBar((String)e.getData()) != null)
                      {
                            isMovingToPage = true;
                            targetPage = pages.get(getPageNameFromSideBar((String)e.getData()));
                            if (targetPage != null)
                            {
                                    targetPage.updatePage(e);
                            }
                            isMovingToPage = false;
                      }
                }

                //Must process any requests that are made when the 
                //review sidebar is selected.
                if (e.getData().equals(NetWorkerConstants.GTA_NWWIZ_PAGE_REVIEW_SIDEBAR))
                {
                    // The review page is processed only if no handler canceled the event.
                    if (!e.isCanceled()) 
                    {
                        ((ClientConfigWizard)interaction).processReviewPage();
                    }
                    else
                    {
                        interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON); //If the move to the review page is canceled, reset the Next button name.
                    }

                }

                return;
        }

        //forward any other event to the current page, or to the target page while moving to a page
        if (isMovingToPage == false)
        {
            // Outside a move, events go to the current page. During a move they go to the page
            // being entered.
            if (currentPage != null)
            {
                currentPage.gtActionPerformed(e);
            }
        }
        else
        {
            if (targetPage != null)
            {
                 targetPage.gtActionPerformed(e);
            }
        }
    }

    public GtValueList listDirectory(Vector pathComponents, String[] allowedExtension, char pathSep, String fileSystem)
    {
         Debug.println(1, "NMLConfigWizardPlugin.listDirectory(Vector pathComponents, String[] allowedExtension, char pathSep, String fileSystem) is called."); 

         // A null extension list means every file matches.
         if (allowedExtension == null)
         {
                 allowedExtension = new String[] {"*"};
         }  

         GtObject query = new GtObject();
         query.addAttr(new GtAttr("message type",new GtValue("list files")));
         if (pathComponents != null) 
         {
                String path = "";
                for (int i = 0; i < pathComponents.size(); i++) 
                {
                    // A separator goes before every component except the first. With '/' the first
                    // component gets one too, which makes the path absolute. ["usr", "lib"] with
                    // '/' gives "/usr/lib", and ["C:\", "temp"] with '\\' gives "C:\temp".
                    if (i != 0 || pathSep == '/')
                    {
                        path = path + pathSep;
                    }

                    GtValue val = (GtValue)pathComponents.elementAt(i);
                    path = path + val.getAttrListValue().getSingleValueForAttr("name");

                    // A trailing separator is trimmed after each component, so a component such as
                    // "C:\" does not double the separator.
                    if (path.charAt(path.length() - 1) == pathSep)
                    {
                        path = path.substring(0, path.length() - 1);
                    }
                }
                query.addAttr(new GtAttr("dir", new GtValue(path)));
         } 
         else 
         {
                // With no components, the agent is asked for the file system table instead of a
                // directory.
                query.addAttr(new GtAttr("list fstab", 6));
         }

         GtObjectList res = null;

         try 
         {
                Vector<String> types = new Vector<String>();
                types.addElement("client");
                types.addElement("disk");
                types.addElement("system volume");
                types.addElement("dir");
                types.addElement("file");
                res = interaction.sendRemoteAgentMessage(query, types);
         }
         catch (Exception e) 
         {
            // When the message fails, the error is shown and res stays null, so null is returned.
            GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
         }

         GtValueList vl = null;

         if (res != null) 
         {
                vl = new GtValueList();
                for (int nodeIndex = 0; nodeIndex < res.size(); nodeIndex++) 
                {
                    // match_case is false only for a "windows" fileSystem, so name comparisons
                    // there ignore case.
                    GtValue matchCase = new GtValue(!"windows".equalsIgnoreCase(fileSystem));
                    res.objectAt(nodeIndex).getAttrList().add(new GtAttr("match_case",matchCase));
                    for (int extIndex = 0; extIndex < allowedExtension.length; extIndex++) 
                    {   
                        // Directories are always kept, once, whatever the extensions. A file is
                        // added once for each extension it matches, so overlapping extensions give
                        // duplicates.
                        if (res.objectAt(nodeIndex).getAttrList().getSingleValueForAttr("object_type").toString().equalsIgnoreCase("dir"))
                        {   
                               vl.addValue(new GtValue(res.objectAt(nodeIndex).getAttrList()));    
                               break;
                        }
                        else if ( doesFileHaveExtension(res.objectAt(nodeIndex).getAttrList().getSingleValueForAttr("name").toString(), allowedExtension[extIndex]) )
                        {
                               vl.addValue(new GtValue(res.objectAt(nodeIndex).getAttrList()));
                        }
                    }
                }
         }

        return vl;
    }

    private boolean doesFileHaveExtension(String fileName, String extension)
    {
         Debug.println(1, "NMLConfigWizardPlugin.doesFileHaveExtension() is called."); 

         // "*" matches any name, even with surrounding spaces.
         if (extension.trim().equals("*")) 
         {
             Debug.println(1, "NMLConfigWizardPlugin.doesFileHaveExtension(): returning true."); 
             return true;
         }

         // This is a case-insensitive suffix test, and the name must be strictly longer.
         // "names.nsf" matches ".nsf", but ".nsf" alone does not. The extension is a plain suffix,
         // so "nsf" without a dot also matches.
         if ( (fileName.length() > extension.length()) 
              && fileName.substring(fileName.length() - extension.length()).equalsIgnoreCase(extension)
              )
        {
             Debug.println(1, "NMLConfigWizardPlugin.doesFileHaveExtension(): returning true."); 
             return true;
        }
        else
        {
            Debug.println(1, "NMLConfigWizardPlugin.doesFileHaveExtension(): returning false."); 
            return false;
        }  
    }

    /**
     * Returns list of files in the specified directory.
     *
     * @param dirToBeListed The directory to be listed.
     */
    public GtValueList listDirectory(String dirToBeListed) 
    {
        Debug.println(1, "NMLConfigWizardPlugin.listDirectory(String dirToBeListed) is called."); 
        String filesystem = null; 
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("message type", new GtValue("list files")));

        String path = new String();
        path = path + dirToBeListed;
        query.addAttr(new GtAttr("dir", new GtValue(path)));

        GtObjectList res = null;
        try 
        {
            Vector<String> types = new Vector<String>();
            types.addElement("client");
            types.addElement("disk");
            types.addElement("system volume");
            types.addElement("dir");
            types.addElement("file");
            res = interaction.sendRemoteAgentMessage(query, types);
        } 
        catch (Exception e) 
        {
            GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
        }

        if (filesystem == null && res != null && res.size() > 0) 
        {
            if (res.objectAt(0).getAttrList().getSingleValueForAttr("filesystem type") != null)
            {
                filesystem = res.objectAt(0).getAttrList().getSingleValueForAttr("filesystem type").getStringValue();
            }
            else
            {
                    filesystem = "windows";
            }
        }

        GtValueList vl = null;
        if (res != null) 
        {
            vl = new GtValueList();
            for (int i = 0; i < res.size(); i++) 
            {
               GtValue matchCase = new GtValue( !"windows".equalsIgnoreCase(filesystem) );
               res.objectAt(i).getAttrList().add(new GtAttr("match_case",matchCase));
               vl.addValue(new GtValue(res.objectAt(i).getAttrList()));
            }
        }
        return vl;
    }

    //Given the side bar title returns the name of the page. If there is no mapping to such page then null
    //is returned
    private String getPageNameFromSideBar(String sideBarTitle)
    {
         Debug.println(1, "NMLConfigWizardPlugin.getPageNameFromSideBar() is called.");  
         // Returns the first page in Hashtable enumeration order whose sidebar name matches,
         // ignoring case. That order is unspecified, so sidebar names must differ from each other
         // ignoring case.
         Enumeration<NMLPluginPage> enumeration = pages.elements();
         NMLPluginPage page = null;
         while (enumeration.hasMoreElements()) 
         {
             page = enumeration.nextElement();
             if (page.sidebarName.equalsIgnoreCase(sideBarTitle))
             {
                 return page.pageName;
             }
         }

         return null;
    }

    //returns the page index from the page name
    private int getPageIndexFromName(String pageName)
    {
        Debug.println(1, "NMLConfigWizardPlugin.getPageIndexFromName() is called.");  
        if ( pages.get(pageName) != null)
        {
            return pages.get(pageName).LotusPageIndex;
        }

        return  - 1;
    }

    //Returns true if the page specified is the page that was reached the furthest. 
    public boolean isFurthestPage(NMLPluginPage page)
    {
        Debug.println(1, "NMLConfigWizardPlugin.isFurthestPage() is called.");  
        return (page.LotusPageIndex == furthestPageIndex);
    }

    
    //Returns the pageindex of the furthest page of the two specified here  
    public int whichPageIsFurthest(int pageIndex1, int pageIndex2)
    {
        Debug.println(1, "NMLConfigWizardPlugin.whichPageIsFurthest() is called.");

            // Page 0 is never any entry's successor and could not be found by the walk below, so
            // when one index is 0 the other is returned as the furthest.
            if (pageIndex1 == 0) return pageIndex2;

            if (pageIndex2 == 0) return pageIndex1;

           //walk the current page map; whichever page is found first is the nearer one
           int i = 0;
           // Map values are next-page indices, so a page is found only when it appears as some
           // entry's successor. A -2 entry steps to i + 1 instead of jumping. With
           // completePageMap, whichPageIsFurthest(5, 3) visits the values 1, 2 and 3, meets 3
           // first and returns 5.
           while (currentPageMap[i] != -1)
           {
               if (currentPageMap[i] == pageIndex1) //found pageIndex1
               {
                   return pageIndex2; //found pageIndex1 first
               }
               else if (currentPageMap[i] == pageIndex2) //found pageIndex2 first
               {
                   return pageIndex1;
               }

               if (currentPageMap[i] == -2)
               {
                        i++;
               }
               else
               {
                        i = currentPageMap[i]; //next page
               }
           }

           // The loop stops on the -1 end marker without testing it, so an index of -1 is matched
           // only here and counts as lying past every page.
           if (currentPageMap[i] == pageIndex1)
           {
                 return pageIndex2;
           }
           else if (currentPageMap[i] == pageIndex2)
           {
               return pageIndex1;
           }

           return pageIndex1; 
    }
        

    //clears the hyperlinks of the side bar except for current page and all pages before the current page
    public void setCompletePageMap(boolean clearHyperLinks)
    {
        Debug.println(1, "NMLConfigWizardPlugin.setCompletePageMap() is called.");
        // The page map is left alone during a move, because the events raised while a page updates
        // would otherwise call this again.
        if (isMovingToPage) return; //the functions returns if it is asked to update pagemap while it is moving to a page. This is done to prevent recursive calls of this function by virtue of flagdata changing events.
        if (interaction.isCreate())
        {
            currentPageMap = completePageMap; //set also to make sure that the appropriate map is being used 
        }
        else
        {
            currentPageMap = modificationPageMap;
        }
        interaction.updateWizardPageMap(currentPageMap);

        if (clearHyperLinks == true) //set the furthest page
        {
             // furthestPageIndex is pulled back to the current page before the links are cleared.
             // It becomes -1 if the current page is not in pages.
             furthestPageIndex = getPageIndexFromName(wizard.getPageName(wizard.getCurrentPage()));
             interaction.clearSidebarHyperLinks();
        }
    }

    //clears the hyperlinks of the side bar if DAOS is removed from configuration except for current page and all pages before the current page
    public void setCompletePageMapWithoutDAOS(boolean clearHyperLinks)
    {
        Debug.println(1, "NMLConfigWizardPlugin.setCompletePageMap() is called.");
        if (isMovingToPage) return; //the functions returns if it is asked to update pagemap while it is moving to a page. This is done to prevent recursive calls of this function by virtue of flagdata changing events.
        if (interaction.isCreate())
        {
             currentPageMap = completePageMapWithoutDAOS; //set also to make sure that the appropriate map is being used 
        }
        else
        {
             currentPageMap = modificationPageMapWithoutDAOS;
        }
        interaction.updateWizardPageMap(currentPageMap);

        if (clearHyperLinks == true) //set the furthest page
        {
             furthestPageIndex = getPageIndexFromName(wizard.getPageName(wizard.getCurrentPage()));
             interaction.clearSidebarHyperLinks();
        }
    }

    //clears the hyperlinks of the side bar except for current page and all pages before the current page
    public void setTypicalPageMap(boolean clearHyperLinks)
    {
        Debug.println(1, "NMLConfigWizardPlugin.setTypicalPageMap() is called.");
        if (isMovingToPage) return; //the functions returns if it is asked to update pagemap while it is moving to a page. This is done to prevent recursive calls of this function by virtue of flagdata changing events.
        interaction.updateWizardPageMap(typicalPageMap);
        currentPageMap = typicalPageMap; //this must be done so that isTypicalWorkFlow behaves as expected. 

        if (clearHyperLinks == true)
        {   
            furthestPageIndex = getPageIndexFromName(wizard.getPageName(wizard.getCurrentPage()));
            interaction.clearSidebarHyperLinks();
        }
        
    }

    //clears sidebar hyperlinks
    public void clearSidebarHyperLinks()
    {
        Debug.println(1, "NMLConfigWizardPlugin.clearSidebarHyperLinks() is called.");
        furthestPageIndex = getPageIndexFromName(wizard.getPageName(wizard.getCurrentPage()));
        interaction.clearSidebarHyperLinks();
    }

    //Resets the wizard to a state similar to at the time of instantiation. 
    //If the passed in parameter is true the updated flags of all pages are cleared as well.
    public void reset(boolean clearPageUpdatedFlags)
    {
        // Replacing the entries drops everything entered or loaded, including modify-mode data.
        // notesiniWarningCount is not reset.
        LotusBkConfigEntry = new RapVal.RapValEntry("Lotus", "LotusCFG");
        DAOSBkConfigEntry = new RapVal.RapValEntry("Lotus_DAOS", "LotusCFG");

        // reset(false) keeps every page's hasBeenUpdated flag.
        if (clearPageUpdatedFlags == true)
        {
            Enumeration<NMLPluginPage> enumeration = pages.elements();
            NMLPluginPage page = null;
            while (enumeration.hasMoreElements()) 
            {
                page = enumeration.nextElement();
                page.hasBeenUpdated = false; //reset the flag that records whether the page has been updated
            }
        }
    }    

    public boolean isInternalParameter(String param)
    {
        for (int i = 0; i < internalParms.length; i++)
        {
            // The comparison ignores case.
            if (param.equalsIgnoreCase(internalParms[i])) return true;
        }

        return false; 
    }

    public RapVal.RapValEntry getStrippedCopy(RapVal.RapValEntry original)
    {
        // Removal here uses the exact spelling in internalParms, while isInternalParameter ignores
        // case.
        RapVal.RapValEntry copy = (RapVal.RapValEntry)original.clone();
        for (int i = 0; i < internalParms.length;i++)
        {
            copy.remove(internalParms[i]);
        }
        return copy;
    }

    //The server side check mirrors is not supported.
    public boolean isCheckMirrorsSupported()
    {
        return false;
    }

    //Not supported as the check mirrors function itself is not supported. 
    public GtAttrList getPowerSnapCheckMirrorInformation()
    {
        return null;
    }

    //Returns a message stating that the Snapshot Control Module is not supported.
    public String isPowerSnapSCMSupported(String scmType)
    {
        // Returns a message rather than a yes or no, with scmType placed in front of it.
        return scmType + I18N.JI18N(92714, " The plug-in does not support the Snapshot Control Module.");
    }

    //let the remote agent create its own clients 
    public boolean createRemoteAccessClients()
    {
        return true;
    }
}
