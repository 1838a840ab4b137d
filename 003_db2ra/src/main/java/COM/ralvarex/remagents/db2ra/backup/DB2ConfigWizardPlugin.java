/*
 * Drives a DB2 backup configuration wizard for a remote agent: it builds the page set, routes
 * wizard events to page objects and turns the collected settings into client-create attributes.
 * getWizardInstance must run first. It loads the existing "backup config" text into three
 * RapValEntry objects plus a fresh common entry, reads the stored password back from the lockbox
 * when modifying, and creates the pages, which share these entries through the plugin reference.
 * gtActionPerformed then dispatches Next, Back, Sidebar and other events to the page object named
 * by the wizard's current page. At the end, getClientCreateAttrs serializes the entries without
 * USER_PSWD, exports a configuration file and queues a lockbox store action.
 */
package COM.ralvarex.remagents.db2ra.backup;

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
import COM.ralvarex.networker.remote.RemoteAgentConfigApi;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.remagents.common.CommonPluginConstants;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.common.WizardMessages;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class DB2ConfigWizardPlugin implements RemoteAgentConfigApi {

    /**
     * Map last chosen on the configuration-type page, which writes it (typical by default) and
     * pushes it to the wizard.
     */
    protected int currentPageMap[];

    /**
     * Set by setInteractionApi; nearly every other method dereferences it, so that call must come
     * first.
     */
    RemoteAgentConfigWizardInteractionApi interaction;

    private GwtWizard wizard = null;
    /**
     * Entries shared with the pages; they stay null until getWizardInstance runs, and when
     * modifying, all but the common one are taken from the existing backup config.
     */
    RapVal.RapValEntry DB2BkConfigEntry = null;
    RapVal.RapValEntry DB2ExtendedConfigEntry = null;
    RapVal.RapValEntry DB2CommonConfigEntry = null;
    RapVal.RapValEntry DB2UnknownConfigEntry = null;
    /**
     * Created once by storeDB2Pswd; while it is non-null, later calls queue no further action.
     */
    private  DB2StorePswdAction storePswdAction = null;
    boolean configurationFileUsed = false;
    boolean isNSMCfg = false;
    /**
     * Set once updatePages finishes without the event being cancelled, so the full refresh
     * succeeds at most once per session.
     */
    boolean pagesUpdated = false;
    /**
     * Keyed by wizard page name, which is how gtActionPerformed finds the page object for the
     * current or next page.
     */
    public Hashtable<String, DB2PluginPage> pages = new Hashtable<String, DB2PluginPage>();

    /* Credentials
    */
    private String   savedDB2User = "";
    /**
     * Credentials read back from the lockbox by retrieveDB2Pswd; storeDB2Pswd compares the final
     * values against them to detect a change. In create mode both stay empty.
     */
    private String   savedPassword = "";
    private boolean  isCredentialModified = false;
    public  String   cfgFileName = "";

    /**
     * The cast requires the config-wizard kind of interaction; isNSMCfg is fixed here from the
     * PowerSnap client flag, before any page is built.
     */
    public void setInteractionApi(RemoteAgentWizardInteractionApi i) {
        interaction = (RemoteAgentConfigWizardInteractionApi)i;
        isNSMCfg = interaction.isPowersnapClient();
    }

    /**
     * Create sessions start from the typical map; modify sessions use a modify map, which differs
     * from its custom counterpart only in the first two entries.
     */
    public int[] modifyWizardAttributeDisplay(GtAttrList attributeDisplay) throws Exception {
        if (interaction.isCreate()) {
            return DB2ConfigTypePage.typicalPageMap;
        }
        else {
            if (isNSMCfg)
                return DB2ConfigTypePage.modifyNSMPageMap;
            else
                return DB2ConfigTypePage.modifyPageMap;
        }
    }

    public GtAttrList getWizardInstance() throws Exception {
        wizard = interaction.getWizard();

        RapVal Config = getBkConfig();

        // Modifying a client that has no "backup config" attribute is refused, because there are
        // no entries to edit.
        if (!interaction.isCreate() && Config == null) {
            throw new Exception(WizardMessages.CANNOT_MODIFY_NON_WIZARD_CLIENT);
        }

        // When Config is null (create mode), initConfig builds empty entries; otherwise it looks
        // each entry up by type DB2 and the given name.
        DB2BkConfigEntry        = initConfig(Config, "NSR DB2 Config");
        DB2ExtendedConfigEntry  = initConfig(Config, "NSR DB2 Extended Config");
        DB2UnknownConfigEntry   = initConfig(Config, "NSR DB2 Unknown Config");
        // Always built empty, even when modifying, so nothing is read from an existing common
        // entry here.
        DB2CommonConfigEntry    = initConfig(null, "NSR DB2 Common Config"); // virtual entry for common settings

        if (interaction.isVirtual()) {
            // For virtual clients the remote agent host is recorded as NSR_CLIENT in the extended
            // entry.
            DB2ExtendedConfigEntry.addValue("NSR_CLIENT", interaction.getRemoteAgentHost());
        }

        if (!interaction.isCreate()) {
            // A failed retrieval only shows a message; the wizard carries on with no USER_PSWD
            // value.
            if(!retrieveDB2Pswd()) {
                GwtDialog.messageDialog(interaction.getServiceProvider(), 
             I18N.JI18N(66929, "Unable to retrieve DB2 user password from the NetWorker client lockbox."));
            }
        }

        Debug.println(1, "Debug.level = " + Debug.level);
        // Pages are built only after the entries and any password have been loaded.
        createPages();
        
        if(isNSMCfg) {
            // Any object selection is treated as a whole database backup.
            Utils.updateComment(wizard, "db2_wiz.db_obj_comment", 
                            I18N.JI18N(123460,"Database objects are displayed for informational purposes only.  For an NSM backup, the whole database must be selected."));

            // Clears the invisible flag on the NSM info icon and comment, and sets expand_top on
            // the database object browser.
            interaction.getWizard().getPanel().setFlagForAttrInPanel("db2_wiz.nsm_info_icon", "invisible", false);
            interaction.getWizard().getPanel().setFlagForAttrInPanel("db2_wiz.nsm_info_comment", "invisible", false);
            interaction.getWizard().getPanel().setFlagForAttrInPanel("db2_wiz.db_obj_browser", "expand_top", true);
        }

        // No attribute list is returned; all setup is done through side effects on the plugin and
        // the wizard.
        return null;
    }

    /**
     * The wizard loads only when lockboxQoP for the node's server returns a value other than 0 or
     * 1; for example, 2 loads the meta object, while null, 0 or 1 ends in the exception below.
     */
    public GtObject getWizardMeta() throws Exception {
        RapResourceNode node = (RapResourceNode)interaction.getNode();
        GtValue val = interaction.lockboxQoP(node.getServer());
        if (val  != null)  {
            if (val.getIntValue() != 0 && val.getIntValue() != 1) {
                GtObject meta = Util.getGuiMetaObject(getClass(),
                                                  "/oily/db2ra/meta",
                                                  "db2_wizard_plugin");    

                Debug.println(7, "meta:\n" + meta.toString());
                return meta;
            }
        }
        throw new Exception(I18N.JI18N(69441, 
          "The NetWorker server version or platform used for this configuration does not\n" +
          "support the lockbox feature. The wizard cannot proceed with the configuration."));
    }

    /**
     * Flattens an entry into one attribute per key, skipping type, name and USER_PSWD so the
     * password never reaches the file. Several values for one key are joined with ", ", so the
     * values a and b become "a, b".
     */
    private void genAttrListFromConfig(RapVal.RapValEntry configEntry, GtAttrList al) {
        Iterator iter = configEntry.entrySet().iterator();        
        while(iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            if (!entry.getKey().toString().equals("type") && !entry.getKey().toString().equals("name")
                && !entry.getKey().toString().equals("USER_PSWD")) {
                StringBuffer buf = new StringBuffer(); 
                Set set = configEntry.getValues(entry.getKey().toString());
                Iterator iter2 = set.iterator();
                while(iter2.hasNext()) {
                    String value = (String)iter2.next();
                    buf.append(value);
                    if (iter2.hasNext()) 
                        buf.append(", ");
                }
                al.add(new GtAttr(entry.getKey().toString(), new GtValue(buf.toString())));
            }
        }
    }

    private boolean writeConfig(GtAttrList al) {
        GtObject query = new GtObject();
        Debug.println(7, "DB2SaveCfgPage.writeConfigFiles() is called.");

        // The message type depends on isNSMCfg, while the reply types listed below always name the
        // plain cfg file message.
        if (isNSMCfg)
            query.addAttr(new GtAttr("message type",          new GtValue("write nsm cfg file message")));
        else
            query.addAttr(new GtAttr("message type",          new GtValue("write cfg file message")));

        query.addAttr(new GtAttr("config_save_location", new GtValue(cfgFileName)));
        query.addAttr(new GtAttr("gst_db_parms", new GtValue(al)));

        Vector<String> types = new Vector<String>();
        types.addElement("write cfg file message");
        try {
            // A send failure is shown in a dialog and reported as false; exportFile ignores the
            // result.
            interaction.sendRemoteAgentMessage(query, types);
        }
        catch (Exception e) {
            GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
            return false;
        }
        return true;
    }

    /**
     * Builds the attribute list for an exported configuration file and sends it to the agent; it
     * does nothing when cfgFileName is null or empty.
     */
    private void exportFile() {
        Debug.println(1, "NMLSavingConfigurationFilePage.processUserInput() is called.");

        if(Utils.isNullEmptyString(cfgFileName))
            return;
        
        try {
            GtAttrList al = new GtAttrList();

            // The file carries no password, so its first line tells the user how to supply one
            // before scheduled backups.
            Object args[] = {"\"nsrdaadmin -P -z configuration_file\""};
            String passCmt = MessageFormat.format(
                I18N.JI18N(123464, "# To use this configuration file for scheduled backup, specify the database user password by running the command {0}.\n"), args);
            al.add(new GtAttr("Comment", new GtValue(passCmt)));

            // An exception here or further down is shown in a dialog, and no file is written.
            String  server = interaction.getClientInitialValues().getSingleValueForAttr("server").getStringValue();
            al.add(new GtAttr("NSR_SERVER",     new GtValue(server)));

            if (interaction.isDedupBackupEnabled()) {
                al.add(new GtAttr("NSR_DEDUP_BACKUP", new GtValue("TRUE")));
                al.add(new GtAttr("NSR_DEDUP_NODE", new GtValue(interaction.getDedupNodeName())));
            }

            // Entries are exported in the order main, extended, unknown; the common entry is left
            // out of the file.
            genAttrListFromConfig(DB2BkConfigEntry, al);
            genAttrListFromConfig(DB2ExtendedConfigEntry, al);
            genAttrListFromConfig(DB2UnknownConfigEntry, al);

            if (Utils.isDDEnabled(interaction))
                al.add(new GtAttr("NSR_DEVICE_INTERFACE",    new GtValue("DATA_DOMAIN")));

            writeConfig(al);

        } catch (Exception ex) {
            GwtDialog.exceptionDialog(interaction.getServiceProvider(), ex);
        }
    }

    public GtAttrList getClientCreateAttrs() {
        GtAttrList  al          = new GtAttrList();
        // Starts from an empty RapVal and adds all four entries, including the common one, so the
        // saved backup config holds every one of them.
        RapVal config      = RapVal.build("");

        // remove password from backup config, so that it won't be saved in the backup config file.
        String pswd = DB2BkConfigEntry.getFirstValue("USER_PSWD");
        DB2BkConfigEntry.removeValues("USER_PSWD");

        config.addEntry(DB2BkConfigEntry); config.addEntry(DB2CommonConfigEntry); 
        config.addEntry(DB2ExtendedConfigEntry); config.addEntry(DB2UnknownConfigEntry);

        GtAttr    ss = new GtAttr("backup config",  new GtValue(config.toString() + "\n"));
        al.add(ss);

        ss = new GtAttr("backup command", 6);
        // Falls back to the plain command when the virtual-client variant is null or empty.
        String bk_cmd = Utils.getBackupCommandWithVirtualClient("nsrdasv -T db2", interaction);
        if (Utils.isNullEmptyString(bk_cmd))
            bk_cmd = "nsrdasv -T db2";
        ss.addValue(new GtValue(bk_cmd));
        al.add(ss);

        String alias = DB2BkConfigEntry.getFirstValue("DB2_ALIAS");
        // DB2_NODE_NUM must parse as an int, or parseInt throws. It is zero-padded to four digits,
        // so alias SAMPLE with node 3 gives the save set DB2:/SAMPLE/NODE0003.
        int    num   = Integer.parseInt(DB2BkConfigEntry.getFirstValue("DB2_NODE_NUM"));
        String node_num = String.format("%1$04d", Integer.valueOf(num));

        ss = new GtAttr("save set", 6);
        ss.addValue(new GtValue("DB2:/" + alias + "/NODE" + node_num));

        al.add(ss);

        // Runs while USER_PSWD is removed from the entry; it also skips that key on its own.
        exportFile();
        // put the password back so it can be stored in the lockbox
        DB2BkConfigEntry.addValue("USER_PSWD", pswd);

        // storeDB2Pswd fails only when the agent's OS type cannot be read; in that case null is
        // returned instead of the attributes.
        if(!storeDB2Pswd()) 
            return null;

        return al;
    }

    public GtAttrList getGroupCreateAttrs() {
        return null;
    }

    /**
     * Builds the summary shown before creation, using the same save-set formula as
     * getClientCreateAttrs; the common entry is not shown.
     */
    public GtAttrList getClientCreateReviewContents() {
        GtAttrList results = new GtAttrList();
        GtValueList vlist = new GtValueList();

        GtAttr attr = new GtAttr(CommonPluginConstants.GTA_PLUGIN_BACKUP_CONFIGURATION, 6);

        String pswd = DB2BkConfigEntry.getFirstValue("USER_PSWD");
        // The password is removed only around printing of the main entry, so it is never
        // displayed, and it is then restored.
        DB2BkConfigEntry.removeValues("USER_PSWD");

        Utils.prettyPrint(vlist, DB2BkConfigEntry);
        
        // restore password
        DB2BkConfigEntry.addValue("USER_PSWD", pswd);

        Utils.prettyPrint(vlist, DB2ExtendedConfigEntry);
        Utils.prettyPrint(vlist, DB2UnknownConfigEntry);

        attr.addValueList(vlist);
        results.addAttr(attr);

        String alias = DB2BkConfigEntry.getFirstValue("DB2_ALIAS");
        int    num   = Integer.parseInt(DB2BkConfigEntry.getFirstValue("DB2_NODE_NUM"));
        String node_num = String.format("%1$04d", Integer.valueOf(num));

        attr = new GtAttr(CommonPluginConstants.GTA_PLUGIN_SAVE_SET, 6);
        attr.addValue(new GtValue("DB2:/"+alias+"/NODE"+node_num));
        results.add(attr);

        return results;
    }

    public boolean isDedupSupported() {
        return true;
    }

    public boolean isClientDirectSupported() {
        return (Utils.isClientDirectAvailable(interaction));
    }

    public boolean isBlockBasedBackupByDefault() {
        return false;
    }

    public boolean isCheckpointRestartSupported() {
        return false;
    }

    public boolean isDataDomainPoolSupported() {
        return true;
    }

    public boolean isMediaPoolSupported() {
        return true;
    }

    public boolean isPowerSnapConfigured() {
        return false;
    }

    /**
     * When the current page has no page object, a Next or Sidebar click looks ahead to the next
     * page. In create mode that page alone is refreshed; in modify mode, updatePages refreshes all
     * pages until one full pass succeeds.
     */
    public void gtActionPerformed(GtActionEvent event) {
        if (pages == null) return;
        DB2PluginPage currPage = pages.get(getPageName());

        if (currPage == null)  {
            if(event.getCommand().equals(GwtWizard.NEXT_BUTTON) ||
               (event.getCommand().equals("click") && event.getName().equals("Sidebar"))) {
               try {
                   currPage = pages.get(wizard.getPageName(wizard.getNextPage()));
                   if (currPage != null && interaction.isCreate()) {
                       currPage.updatePage(event);
                       return;
                    }

                    if (!interaction.isCreate()) {
                        updatePages(event);
                   }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (event.getCommand().equals("treeExpanded") && event.getName().equals("db2_wiz.db_obj_browser"))
                pages.get("page_backup").gtActionPerformed(event);

            // Logged for every event that reaches this branch, after any handling above.
            Debug.println(1, "Unrecognized page:" + getPageName()+" Event: " + event.toString());                
            return;
        }        

        // If the page's check fails, the event is cancelled and the wizard stays put; otherwise
        // the page being entered gets updatePage.
        if (event.getCommand().equals(GwtWizard.NEXT_BUTTON)) {
            if(currPage.gtNextPerformed(event)) {
                String nextPage = wizard.getPageName(wizard.getNextPage());
                currPage = pages.get(nextPage);
                if (currPage != null) {
                    currPage.updatePage(event);
                }
            } else {
                event.cancelEvent();
            }
        } else if (event.getCommand().equals(GwtWizard.BACK_BUTTON)) {
            // Whenever the page allows going back, Next is re-enabled for the page being returned
            // to.
            if(currPage.gtBackPerformed(event))  {
                  interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
            }
        } else if (event.getCommand().equals("click") && event.getName().equals("Sidebar")) {
            // If the page refuses the jump, the click is cancelled, and a refused jump to the
            // GTA_NWWIZ_PAGE_REVIEW_SIDEBAR entry also resets the Next button's name.
            if(!currPage.gtHyperLinkPerformed(event)) {
                event.cancelEvent();
                if (event.getData().equals(NetWorkerConstants.GTA_NWWIZ_PAGE_REVIEW_SIDEBAR))
                    interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
            }
        } else {        
            // All other events go to the current page; expanding the object browser tree is also
            // forwarded to page_backup, whichever page is current.
            currPage.gtActionPerformed(event);
            if (event.getCommand().equals("treeExpanded") && event.getName().equals("db2_wiz.db_obj_browser"))
                pages.get("page_backup").gtActionPerformed(event);
        }        
    }

    private String getPageName() {
        return (interaction.getWizard().getPageName(interaction.getWizard().getCurrentPage()));
    }

    /**
     * Returns null when the client has no "backup config" attribute, as for a new client;
     * otherwise it parses the first value.
     */
    private RapVal getBkConfig() {
        RapVal Config = null;
        GtValueList existingConfig = interaction.getClientInitialValues().getValueListForAttr("backup config");
        if (existingConfig != null) {
            Debug.println(5, "Existing config = " + existingConfig.getFirstValue().getStringValue());
            Config = RapVal.build(existingConfig.getFirstValue().getStringValue());
        }
        return Config;
    }

    /**
     * With no config, a new empty entry is made; otherwise the entry of type DB2 with this name is
     * taken from the parsed config.
     */
    private RapVal.RapValEntry initConfig(RapVal config, String configName) {
        RapVal.RapValEntry configEntry = null;
        if (config == null)
            configEntry  = new RapVal.RapValEntry("DB2", configName);
        else
            configEntry = config.getEntry("DB2", configName);

        return configEntry;
    }

    /**
     * Keys must match the wizard's page names. Exactly one of the two option pages is registered,
     * chosen by isNSMCfg, and updatePages follows the same choice.
     */
    private void createPages() {
         pages.put("page_config_type", new DB2ConfigTypePage(this));
         pages.put("page_install",     new DB2InstallPage(this));
         pages.put("page_config_file", new DB2ExistingCfgPage(this));
         pages.put("page_backup", new DB2TablespacePage(this));

        if(isNSMCfg)
            pages.put("page_bk_options_nsm", new DB2NSMOptionsPage(this));
        else 
            pages.put("page_bk_options", new DB2OptionsPage(this));

         pages.put("page_proc_option", new DB2ProcOptsPage(this));
         pages.put("page_config_save", new DB2SaveCfgPage(this));
    }

    /**
     * Refreshes every page in a fixed order; if any page cancels the event, pagesUpdated stays
     * false and the whole refresh runs again on the next look-ahead.
     */
    private void updatePages(GtActionEvent event) {
        if (pagesUpdated) return;
        pages.get("page_config_type").updatePage(event);
        pages.get("page_install").updatePage(event);
        pages.get("page_config_file").updatePage(event);
        pages.get("page_backup").updatePage(event);

        if(isNSMCfg)
            pages.get("page_bk_options_nsm").updatePage(event);
        else
            pages.get("page_bk_options").updatePage(event);

        pages.get("page_proc_option").updatePage(event);
        pages.get("page_config_save").updatePage(event);
        if (!event.isCanceled())
            pagesUpdated = true;
    }

    private boolean storeDB2Pswd() {
        String password = "";
        String db2user    = "";
        password = DB2BkConfigEntry.getFirstValue("USER_PSWD");

        db2user = DB2BkConfigEntry.getFirstValue("DB2_USER");
        // User names are compared ignoring case and passwords exactly; in create mode both saved
        // values are empty, so any non-empty credentials count as modified.
        isCredentialModified = !savedDB2User.equalsIgnoreCase(db2user) ||
                               !savedPassword.equals(password);
        // The lockbox key uses only the user name; for example, user db2inst1 gives
        // NMDB2:db2inst1.
        String fieldid = "NMDB2:" + db2user;
        
        // figure out the user to use in the lockbox ACL
        FsUtils fsUtils = new FsUtils(interaction);
        String ACLUser = null;
        String lockBoxMsg = "";
        String retLockBoxMsg = null;
        try {
            // The ACL owner is root on Unix agents and system otherwise, qualified with the agent
            // host; an error reading the OS type makes the method return false.
            if (fsUtils.getOSType().equalsIgnoreCase("Unix"))
                ACLUser = "root@" + interaction.getRemoteAgentHost();
            else
                ACLUser = "system@" + interaction.getRemoteAgentHost();
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        
        // Only the first call queues a store action; later calls leave USER_PSWD in the entry and
        // add nothing.
        if (storePswdAction == null) {
            if (isCredentialModified) {
                lockBoxMsg += "<br>The password change is applied to the following client resources: ";
                // When the credentials changed, any lockbox info returned for this user is
                // appended to the message the action carries.
                retLockBoxMsg = Utils.getLockBoxInfo(interaction, "DB2", "DB2", "NSR DB2 Config", "", db2user, "DB2INSTANCE", "DB2_USER", true);
                if (retLockBoxMsg != null)
                    lockBoxMsg += retLockBoxMsg;
            }
            storePswdAction = new DB2StorePswdAction(interaction, 100, fieldid, password, ACLUser, lockBoxMsg, isCredentialModified);
            interaction.addWizardAction(storePswdAction);
            
            // The password is removed once it has been handed to the action, so later
            // serialization of the entry does not carry it.
            DB2BkConfigEntry.removeValues("USER_PSWD");
        }
        return true;
    }

    /**
     * Tries the user-only key first and, only if that throws, the older instance:alias:user key;
     * returns false when neither yields a password.
     */
    private boolean retrieveDB2Pswd() {
        String db2user  = DB2BkConfigEntry.getFirstValue("DB2_USER");
        String inst     = DB2BkConfigEntry.getFirstValue("DB2INSTANCE");
        String alias    = DB2BkConfigEntry.getFirstValue("DB2_ALIAS");
        
        String fieldid = "NMDB2:" + db2user;
        String fieldidPreNMDA13 = "NMDB2:" + inst + ":" + alias + ":" + db2user;
        
        GtValue password = null;
        GtValue oldKeyPassword = null;
        GtValue newKeyPassword = null;
        try {
            newKeyPassword = Utils.lockboxHostRetrieveSecret(interaction, fieldid);
        } catch (Exception e) {
            // fall back to the older key format
            try {
                oldKeyPassword = Utils.lockboxHostRetrieveSecret(interaction, fieldidPreNMDA13);
            } catch(Exception en) {
                en.printStackTrace();
                return false;
            }
        }
       
        // The newer key takes precedence when both hold a value.
        password = (newKeyPassword != null) ? newKeyPassword : oldKeyPassword;

        if (password == null) return false;     
        // If the newer key answered, the older key is also read so that its copy can be found; a
        // failure here is only logged.
        if(oldKeyPassword == null) {
            try {
                oldKeyPassword = Utils.lockboxHostRetrieveSecret(interaction, fieldidPreNMDA13);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        // A secret under the second-format key is deleted once the first-format key also holds one.
        // If the delete fails, the method returns false before USER_PSWD is set.
        if(oldKeyPassword != null && newKeyPassword != null) {
            // remove the secret stored under the older key format
            try {
                Utils.lockboxHostDeleteSecret(interaction, fieldidPreNMDA13);
            } catch(Exception e) {
                e.printStackTrace();
                return false;
            }

        }
        // Replace the password value
        DB2BkConfigEntry.addValue("USER_PSWD", password.toString());
        // Remembered so that storeDB2Pswd can tell whether the user edited the credentials.
        savedDB2User = db2user;
        savedPassword = password.toString();
        return true;
    }

    public boolean isCheckMirrorsSupported() {
        boolean rtn = false;
        // Reports true only for NSM configurations, and only once getWizardInstance has created
        // the entries.
        if (DB2BkConfigEntry != null) {
            try {
                rtn = isNSMCfg;
            } catch (java.lang.NoSuchMethodError ex) {
                rtn = false;
            }
            return rtn;
        }
        else
            return false;
    }
    
    /**
     * Wraps the "db path objects" values of the first container-path object in a "Check Mirror
     * Saveset" attribute; returns null for non-NSM setups, a null path list or any exception.
     */
    public GtAttrList getPowerSnapCheckMirrorInformation() {
        if (!isNSMCfg) return null;
        GtAttrList query = new GtAttrList();
        try {
            DB2InstallPage installPage = (DB2InstallPage)pages.get("page_install");
            GtObjectList objList = installPage.getDBContainerPaths();
            if (objList == null) {
                Debug.println(7, "getDBContainerPaths returns null.");
                return null;                
            }                
            GtValueList vallist = objList.get(0).getAttrList().getAttr("db path objects").getValueList();
            GtAttr attr = new GtAttr("Check Mirror Saveset", 6);
            attr.addValueList(vallist);
            query.addAttr(attr);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return query;
    }
    
    public String isPowerSnapSCMSupported(String scmType) {
        return Utils.isSCMSupported(interaction, scmType);
    }

    public boolean createRemoteAccessClients() {
        return true;
    }

 }
