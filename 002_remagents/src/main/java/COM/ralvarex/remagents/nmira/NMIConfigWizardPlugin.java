/*
 * Drives the configuration wizard for a database client on a remote agent. It loads the client's
 * existing "backup config" and "save set" attributes into four named config entries and a dbspace
 * list, then builds the page objects that wizard events are routed to. setInteractionApi must run
 * first, because nearly every method reads interaction. getWizardInstance then fills the entries
 * and pages that gtActionPerformed and the create and review methods rely on. The pages share
 * state through the public fields, and at the end the entries are merged into one config string, a
 * backup command and a save set.
 */
package COM.ralvarex.remagents.nmira;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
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

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class NMIConfigWizardPlugin implements RemoteAgentConfigApi
{

    /**
     * Set only by setInteractionApi, and cast there to the config-wizard subtype, so an
     * interaction object of any other kind fails with a ClassCastException.
     */
    RemoteAgentConfigWizardInteractionApi interaction;

    private GwtWizard wizard;

    FsUtils fsUtil = null;
    RapVal infxBkConfig = null;

    /**
     * The four entries below are parts of one backup config, each of type "NMI" with its own name.
     * Every output method handles them in the same order: backup, common, extended, unknown.
     */
    RapVal.RapValEntry infxBkConfigEntry = null;

    RapVal.RapValEntry infxExtendedConfigEntry = null;

    /**
     * Always built empty by getWizardInstance, even in modify mode, so nothing stored under this
     * name in an existing config is loaded back.
     */
    RapVal.RapValEntry infxCommonConfigEntry = null;

    RapVal.RapValEntry infxUnknownConfigEntry = null;

    /**
     * Keyed by the page names the wizard reports, because gtActionPerformed looks pages up with
     * wizard.getPageName; filled by createPages.
     */
    Hashtable<String, NMIPluginPage> pages = new Hashtable<>();

    public GtObjectList dbInstallInfo = null;
    /**
     * Null means the save set names the server alone; it is set by getSaveSet from the client's
     * initial save set, or by the dbspace page from the tree selection.
     */
    public GtValueList dbSpaces = null;

    // Dbspace visibility obtained from the install page
    public GtAttr dbSpaceInfo = null;

    NMIUtils nmiUtils = new NMIUtils();


    /**
     * Stores the wizard interaction API and creates the file utilities.
     * @param interaction {@link COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi}
     */
    public void setInteractionApi(RemoteAgentWizardInteractionApi interaction) {
        this.interaction = (RemoteAgentConfigWizardInteractionApi) interaction;
        // FsUtils is built around the interaction object, so it can only be created here, after
        // the cast.
        fsUtil = new FsUtils(this.interaction);
    }

    /**
     * Returns the page map to use for the wizard. The parameter
     * <i>attributeDisplay</i> is ignored.
     * Refer {@link NMIConfigTypePage} for the page maps.
     *
     * @param attributeDisplay GtAttrList [],
     */
    public int[] modifyWizardAttributeDisplay(GtAttrList attributeDisplay) throws Exception {

        /* If we are in create mode, i.e. creating a new client,
           return a map of pages that are applicable to
           creating a new client. Otherwise, just return the
           modify pages map.
        */
        if ( interaction.isCreate()) {
            // Create mode starts with the full page sequence; modify mode uses the shorter map.
            return NMIConfigTypePage.typicalPageMap;
        } else {
            return NMIConfigTypePage.modifyPageMap;
        }
    }

    /**
     * Initializes the configuration entries and the wizard pages.
     *
     */
    public GtAttrList getWizardInstance()
        throws Exception
    {
        wizard = interaction.getWizard();

        // Null when the client has no "backup config" attribute, which in create mode just means
        // that fresh entries are built.
        RapVal Config = getBkConfig();

        /* If we are in modify mode
           AND there is no config
           THEN this client wasn't configured
           by us
        */
        if (interaction.isCreate() == false &&
           Config == null)
            throw new Exception(WizardMessages.CANNOT_MODIFY_NON_WIZARD_CLIENT);

        infxBkConfigEntry = initConfig(Config,"NSR INFX Config");
        // A new client starts with both of these flags set to TRUE; in modify mode the stored
        // values are kept.
        if (interaction.isCreate() == true) {
            infxBkConfigEntry.setValues("DO_WHOLE_SYSTEM_BACKUP","TRUE");
            infxBkConfigEntry.setValues("NSR_DR_BACKUP_INFO","TRUE");
        }

        infxExtendedConfigEntry = initConfig(Config,"NSR INFX Extended Config");
        infxUnknownConfigEntry = initConfig(Config,"NSR INFX Unknown Config");
        // Passing null makes initConfig build a fresh, empty entry instead of reading one from
        // Config.
        infxCommonConfigEntry = initConfig(null,"NSR INFX Common Config");

        getSaveSet();

        // For a virtual client, the remote agent host is recorded as NSR_CLIENT in the extended
        // entry.
        if ( interaction.isVirtual()) {
            infxExtendedConfigEntry.addValue("NSR_CLIENT",
                                             interaction.getRemoteAgentHost());
        }

        // Pages are created last, after the entries and dbSpaces they read have been filled.
        createPages();
        Debug.println ( 1, "Debug.level = " + Debug.level );
        // No attributes are returned; the method is only used for its side effects on the plugin's
        // fields.
        return null;
    }


    /**
     * Loads the GUI meta object describing the wizard.
     *
     */
    public GtObject getWizardMeta()
        throws Exception
    {
        // The meta object is loaded as a resource relative to this class.
        GtObject meta = Util.getGuiMetaObject( getClass(), "/oily/nmira/meta", "informix_wizard_plugin" );
        Debug.println ( 7, "meta:\n" + meta.toString() );

        return meta;
    }

    /**
     * Appends one line "KEY=v1, v2\n" to vlist for each key of the entry, skipping the "type" and
     * "name" keys. For example, key NSR_X with values A and B gives "NSR_X=A, B\n". A key with no
     * values gives just "NSR_X\n".
     */
    void genValListFromConfig(RapVal.RapValEntry configEntry, GtValueList vlist) {

        Iterator iter = configEntry.entrySet().iterator();
        while(iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();

            if(entry.getKey().toString().equals("type") ||
               entry.getKey().toString().equals("name"))
                continue;
            Set set = configEntry.getValues(entry.getKey().toString());
            Iterator valueIter = set.iterator();
            String key = entry.getKey().toString();
            StringBuilder buff = new StringBuilder(key);
            // ONCONFIG keeps only its first value, reduced to the part after the last '/', so
            // "/opt/etc/onconfig.std" becomes "ONCONFIG=onconfig.std". With no '/', lastIndexOf
            // gives -1 and the whole string is kept.
            if(key.equals("ONCONFIG")) {
                String configPath = (String) valueIter.next();
                int pos = configPath.lastIndexOf('/');
                configPath = configPath.substring(pos+1);

                buff.append("=" + configPath);
            } else {
                while(valueIter.hasNext()) {
                    // The "=" goes only before the first value, detected by the buffer still being
                    // exactly as long as the key.
                    buff.append((buff.length() == key.length() ? "=" : "") + (String)valueIter.next());
                    if(valueIter.hasNext())
                        buff.append(", ");
                }
            }
            buff.append("\n");
            vlist.add(new GtValue(buff.toString()));
        }
    }

    /**
     * Name of the configuration file to export;
     * empty means no export
     */
    public String cfgFileName = "";

    /**
     * Writes a KEY=VALUE text file made of the server line, optional dedup lines, the four entries
     * in order and an optional device line; it does nothing when cfgFileName is null or empty.
     */
    private void exportConfigFile() {
        if (Utils.isNullEmptyString(cfgFileName)) {
            return;
        }

        GtValueList fileContent = new GtValueList();

        // The server name comes from the client's "server" attribute, not from the config entries.
        String server = interaction.getClientInitialValues().getSingleValueForAttr("server").getStringValue();
        fileContent.add ( new GtValue("NSR_SERVER=" + server + "\n") );

        if ( interaction.isDedupBackupEnabled() ) {
            fileContent.add ( new GtValue("NSR_DEDUP_BACKUP=TRUE\n") );
            fileContent.add ( new GtValue("NSR_DEDUP_NODE=" + interaction.getDedupNodeName() + "\n") );
        }

        genValListFromConfig(infxBkConfigEntry, fileContent);
        genValListFromConfig(infxCommonConfigEntry, fileContent);
        genValListFromConfig(infxExtendedConfigEntry, fileContent);
        genValListFromConfig(infxUnknownConfigEntry, fileContent);

        if ( Utils.isDDEnabled (interaction)) {
            fileContent.add ( new GtValue("NSR_DEVICE_INTERFACE=DATA_DOMAIN\n") );
        }

        // A failed write is only logged and printed, so the client is still created without the
        // exported file.
        try {
                fsUtil.writeFile(cfgFileName,fileContent);
        } catch (Exception e) {
            Debug.println(1,"NMIDbPlugin(): Unable to export the configuration file.");
            e.printStackTrace();
        }


    }

    /**
     * Returns an attribute list with the backup config, backup command
     * and save set of the client, and exports the configuration file.
     *
     */
    public GtAttrList getClientCreateAttrs()
    {

        GtAttrList al = new GtAttrList();
        GtAttr ss;

        String cmd = null;

        // An empty RapVal is used as a container, so the stored config holds exactly these four
        // entries in this order.
        RapVal config = RapVal.build("");
        config.addEntry(infxBkConfigEntry);
        config.addEntry(infxCommonConfigEntry);
        config.addEntry(infxExtendedConfigEntry);
        config.addEntry(infxUnknownConfigEntry);

        ss = new GtAttr("backup config",
                        new GtValue(config.toString() + "\n"));

        al.add(ss);

        ss = new GtAttr("backup command", 6);
        cmd = Utils.getBackupCommandWithVirtualClient(
                                                      "nsrdasv -T Informix",
                                                      interaction);
        // Falls back to the plain command when the virtual-client helper returns null or empty.
        if (Utils.isNullEmptyString(cmd))
        {
            cmd = "nsrdasv -T Informix";
        }

        ss.addValue(new GtValue(cmd));
        al.add(ss);

        // Add the save set.
        ss = new GtAttr("save set", 6);

        // The save set is "INFORMIX:/" plus the server, then "/" and each dbspace name followed by
        // a space. For example, server ol_demo with dbspaces rootdbs and data1 gives
        // "INFORMIX:/ol_demo/rootdbs data1 ", trailing space included. getSaveSet parses this same
        // format back.
        cmd = "INFORMIX:/" + infxBkConfigEntry.getFirstValue("INFORMIXSERVER");

        if (dbSpaces != null)
        {
            cmd += "/";

            Enumeration<GtValue> enu = dbSpaces.elements();
            while (enu.hasMoreElements()) {
                GtValue val = enu.nextElement();
                // Each dbSpaces value must hold an attribute list with a "name" attribute.
                cmd += val.getAttrListValue().getSingleValueForAttr("name").getStringValue();
                cmd += " ";
            }
        }

        ss.addValue(new GtValue(cmd));
        al.add(ss);

        // Export the config file content.
        exportConfigFile();

        return al;
    }

    public GtAttrList getGroupCreateAttrs()
    {
        return null;
    }

    /**
     * Builds the review contents: backup configuration and save set.
     */
    public GtAttrList getClientCreateReviewContents()
    {
        GtAttrList results = new GtAttrList();

        GtValueList vlist = new GtValueList();
        GtAttr attr;

        attr = new GtAttr(CommonPluginConstants.GTA_PLUGIN_BACKUP_CONFIGURATION, 6);

        Utils.prettyPrint(vlist, infxBkConfigEntry);
        Utils.prettyPrint(vlist, infxCommonConfigEntry);
        Utils.prettyPrint(vlist, infxExtendedConfigEntry);
        Utils.prettyPrint(vlist, infxUnknownConfigEntry);
        attr.addValueList(vlist);
        results.addAttr(attr);

        attr = new GtAttr(CommonPluginConstants.GTA_PLUGIN_SAVE_SET, 6);
        // Built exactly as in getClientCreateAttrs, so a format change must be made in both
        // places.
        String ss = "INFORMIX:/" + infxBkConfigEntry.getFirstValue("INFORMIXSERVER");

        if (dbSpaces != null)
        {
            ss += "/";

            Enumeration<GtValue> enu = dbSpaces.elements();
            while (enu.hasMoreElements()) {
                GtValue val1 = enu.nextElement();
                ss += val1.getAttrListValue().getSingleValueForAttr("name").getStringValue();
                ss += " ";
            }
        }
        attr.addValue(new GtValue(ss));
        results.add(attr);

        return results;
    }

    public boolean isDedupSupported()
    {
        return true;
    }

    /**
     * Client direct support is decided by the shared Utils helper from the interaction state.
     */
    public boolean isClientDirectSupported() {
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

       public boolean isDataDomainPoolSupported() {
          return true;
        }

       public boolean isMediaPoolSupported()
{
    return true;
}

    public boolean isPowerSnapConfigured()
    {
        return false;
    }

    /**
     * Routes a wizard event to the page object for the current wizard page. Next asks the page to
     * validate and refreshes the following page on success; Back re-enables Next on success; a
     * sidebar click is cancelled if the page rejects it; any other event is handed to the page.
     */
    public void gtActionPerformed(GtActionEvent e)
    {
            if( pages == null )
        return;
        NMIPluginPage page;

        page = pages.get(getPageName());

        // The current page is not one of the plugin's own pages. On Next or a sidebar click,
        // create mode refreshes only the destination page, if it is one of ours, and returns.
        // Modify mode refreshes all seven pages. After the if/else the method logs and returns
        // without further routing.
        if (page == null) {

                        if( e.getCommand().equals( wizard.NEXT_BUTTON )||(e.getCommand().equals("click") && e.getName().equals("Sidebar")))
            {
            try
            {
                page = pages.get(wizard.getPageName(wizard.getNextPage()));
                if (page != null && interaction.isCreate()) {
                    page.updatePage(e);
                    return;
                }
                else if (!interaction.isCreate())
                    updatePages(e);

            } catch (Exception exception ) {
                exception.printStackTrace();
            }
        } else if ( e.getCommand().equals("treeExpanded") && e.getName().equals("nmi_wiz.db_obj_browser") ) {
            page = pages.get("page_backup");
            page.gtActionPerformed( e );
        }

           Debug.println(1, "Unrecognized page:"+
                          getPageName()+ " Event: "+e.toString()); return;}

        if (e.getCommand().equals( wizard.NEXT_BUTTON ))
        {
            // A false result cancels the event, so the wizard stays on the current page.
            if (page.gtNextPerformed(e) == true)
            {
                String nextPageName = wizard.getPageName(wizard.getNextPage());
                page = pages.get(nextPageName);
                if (page != null)
                    page.updatePage(e);
            } else
                e.cancelEvent();
        } else if ( e.getCommand().equals( wizard.BACK_BUTTON )) {

            if (page.gtBackPerformed(e) == true)
            {
             interaction.getWizard().enableWizardButton(wizard.NEXT_BUTTON);

            }

        } else if ( e.getCommand().equals("click") & e.getName().equals("Sidebar"))
        {
            if(page.gtHyperLinkPerformed( e ) == false) {
                e.cancelEvent();
            }
        } else {

            // The current page sees the event first; a browser tree-expand event is then also
            // passed to the dbspace page.
            page.gtActionPerformed( e );

            if ( e.getCommand().equals("treeExpanded") && e.getName().equals("nmi_wiz.db_obj_browser") ) {
                page = pages.get("page_backup");
                page.gtActionPerformed( e );
            }
        }

    }

    private String getPageName()
    {
        return interaction.getWizard().getPageName(interaction.getWizard().getCurrentPage());
    }

    /**
     * Parses the first value of the client's "backup config" attribute, or returns null when that
     * attribute is absent.
     */
    private RapVal getBkConfig()
    {
        RapVal Config = null;
        GtValueList existingConfig = interaction.getClientInitialValues().getValueListForAttr("backup config");

        if (existingConfig != null) {
            Debug.println(5,"Existing config = " + existingConfig.getFirstValue().getStringValue());
            Config= RapVal.build(existingConfig.getFirstValue().getStringValue());
        }

        return Config;
    }

    /**
     * Splits the initial save set back into dbspace names. For example, "INFORMIX:/ol_demo/rootdbs
     * data1" leaves "ol_demo/rootdbs data1" after ":/", then "rootdbs data1" after the next '/',
     * giving the tokens rootdbs and data1. With no second '/', dbSpaces stays null and only the
     * server is selected.
     */
    private void getSaveSet()
    {
        GtValueList saveset = interaction.getClientInitialValues().getValueListForAttr("save set");
        String ss = saveset.getFirstValue().getStringValue();
        int index = ss.indexOf(":/");
        // If ":/" is absent, indexOf gives -1, so substring starts at index 1 and only the first
        // character is dropped.
        String substr = ss.substring(index+2);

        index = substr.indexOf('/');
        if (index >= 0)
        {
            dbSpaces = new GtValueList();
            substr = substr.substring(index+1);

            StringTokenizer st = new StringTokenizer(substr, " ", false);

            while (st.hasMoreTokens())
            {
                dbSpaces.add(new GtValue(st.nextToken().trim()));
            }
        }
    }

    /**
     * With a null config, returns a new entry of type "NMI"; otherwise returns whatever
     * config.getEntry finds under that type and name.
     */
    private RapVal.RapValEntry initConfig(RapVal config, String configName)
    {
        RapVal.RapValEntry configEntry = null;
        if (config == null)
        {
            configEntry = new RapVal.RapValEntry("NMI",configName);
        } else {
            configEntry = config.getEntry("NMI", configName);
        }
        return configEntry;
    }


    /**
     * These keys must match the wizard's page names, or gtActionPerformed treats the page as
     * unrecognized.
     */
    private void createPages() {

        pages.put("page_config_type",
        (NMIPluginPage)new NMIConfigTypePage(this));
        pages.put("page_install",
        (NMIPluginPage)new NMIInstallPage(this));
        pages.put("page_config_file",
        (NMIPluginPage)new NMIExistingCfgPage(this));
        pages.put("page_backup",
        (NMIPluginPage)new NMIDbspacePage(this));
        pages.put("page_backup_options",
        (NMIPluginPage)new NMIOptionsPage(this));
        pages.put("page_proc_options",
        (NMIPluginPage)new NMIProcOptsPage(this));
        pages.put("page_config_save",
        (NMIPluginPage)new NMISaveCfgPage(this));
    }

    /**
     * The order matters: the dbspace page's updatePage reads the install page's dbspace
     * visibility, so page_install is refreshed before page_backup.
     */
    private void updatePages(GtActionEvent e) {
        NMIPluginPage page;

        page = pages.get("page_config_type");
        page.updatePage(e);

        page = pages.get("page_install");
        page.updatePage(e);

        page = pages.get("page_config_file");
        page.updatePage(e);

        page = pages.get("page_backup");
        page.updatePage(e);

        page = pages.get("page_backup_options");
        page.updatePage(e);

        page = pages.get("page_proc_options");
        page.updatePage(e);

        page = pages.get("page_config_save");
        page.updatePage(e);
    }

    /**
     * Returns true if and only if the plugin supports
     * checking of the mirror state.
     *
     */
    public boolean isCheckMirrorsSupported(){

    // This plugin doesn't support
    // mirror checking.
    return false;

    }

    /**
     * Returns the attribute list for SCM mirror checking;
     * this plugin has none.
     *
     */
    public GtAttrList getPowerSnapCheckMirrorInformation(){

    return null;

    }

    /**
     * Returns error information ( a String ) if the
     * SCM specified by <i>scmType</i> is not supported
     * by the plugin.  This plugin supports no SCM.
     *
     */
    public String isPowerSnapSCMSupported(String scmType){

    // The result is never null, because the SCM type is prefixed to the localized message; it
    // reports every type as unsupported.
    return scmType + I18N.JI18N(92714, " The plug-in does not support the Snapshot Control Module.");

    }

       public boolean createRemoteAccessClients()
   {
        return true;
 }

}
