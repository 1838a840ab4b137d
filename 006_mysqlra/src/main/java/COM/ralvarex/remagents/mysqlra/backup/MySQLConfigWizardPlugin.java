/*
 * Controls the MySQL backup configuration wizard: it loads any existing client backup config into
 * five config entries, builds eight pages and picks which of them the wizard shows through integer
 * page maps. Pages call back into updateObjectsPageMap and work on the shared entries, while the
 * create-mode flag captured in setInteractionApi decides between the create and modify map
 * variants. When the wizard finishes, getClientCreateAttrs queues a lockbox action for the MySQL
 * password and turns the entries into the client's backup config, backup command and save set
 * attributes. getWizardInstance has to run before pages or create attributes are used, since it
 * fills the entries and creates the pages.
 */
package COM.ralvarex.remagents.mysqlra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.remote.RemoteAgentConfigApi;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.remagents.common.CommonPluginConstants;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.common.WizardMessages;
import COM.ralvarex.remagents.mysqlra.common.MYSQLPluginConstants;
import COM.ralvarex.remagents.mysqlra.common.MySQLPlugin;
import COM.ralvarex.remagents.mysqlra.common.MySQLPluginPage;
import COM.ralvarex.remagents.mysqlra.common.MySQLStorePswdAction;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

// ******MySQLConfigWizardPlugin is the controller class of our Wizard for MySQL******

public class MySQLConfigWizardPlugin extends MySQLPlugin implements RemoteAgentConfigApi, GtActionListener {

    // Page array indices
    public final int[] typicalPageMap = { 2, 3, -1, -2, -2, -2, -2, -2 };
    /**
     * Each map has eight slots, as many as the pages registered in createPages, and its values
     * refer to those page indices; the logs-only maps never contain 4 (page_backup) or 6
     * (page_proc_options), holding -2 where the include-logs maps name them.
     */
    public final int[] customIncLogsPageMap = { 1, 2, 3, 4, 5, 6, 7, -1 };
    public final int[] customLogsOnlyPageMap = { 1, 2, 3, 5, -2, 7, -2, -1 };

    /**
     * The modify variants equal the custom ones except that the first two slots are -2, so they
     * never name page 1 or page 2.
     */
    public final int[] modifyIncLogsPageMap = { -2, -2, 3, 4, 5, 6, 7, -1 };
    public final int[] modifyLogsOnlyPageMap = { -2, -2, 3, 5, -2, 7, -2, -1 };

    /**
     * Same API object handed to the base plugin, kept under its config wizard type for create-mode
     * checks, lockbox work and page map updates.
     */
    protected RemoteAgentConfigWizardInteractionApi interaction;

    @Override
    public void setInteractionApi(RemoteAgentWizardInteractionApi api) {

        super.initializeBasePlugin(api);
        interaction = (RemoteAgentConfigWizardInteractionApi) api;

        // Captured once here; updateObjectsPageMap later uses it to choose between the create and
        // modify map variants.
        isCreate = interaction.isCreate();
        pluginClass = MySQLConfigWizardPlugin.class;
        // With cfgFileName null, exportFile writes nothing unless another step sets a file name.
        cfgFileName = null;
    }

    @Override
    public int[] modifyWizardAttributeDisplay(GtAttrList attrNames) throws Exception {

        // if creating, show typical page as first page
        if (isCreate()) {
            // Create mode starts from typicalPageMap, and modify mode from modifyIncLogsPageMap,
            // which MySQLBKObjectsPage swaps for the logs-only map when the saved options ask for
            // it.
            currentPageMap = typicalPageMap;
            return currentPageMap;
        }

        // else remove the typical/custom page
        currentPageMap = modifyIncLogsPageMap;

        return currentPageMap;
    }

    @Override
    public GtAttrList getWizardInstance() throws Exception {

        // A null result means the client has no backup config attribute, which is fatal only in
        // modify mode.
        RapVal Config = getBkConfig();

        if (!isCreate() && Config == null)
            throw new Exception(WizardMessages.CANNOT_MODIFY_NON_WIZARD_CLIENT);

        // In create mode Config is null, so every entry starts empty.
        mysqlBkConfigEntry = initConfig(Config, "NSR MYSQL Config");
        mysqlExtendedConfigEntry = initConfig(Config, "NSR MYSQL Extended Config");
        mysqlUnknownConfigEntry = initConfig(Config, "NSR MYSQL Unknown Config");
        mysqlCommonConfigEntry = initConfig(Config, "NSR MYSQL Common Config");

        // Each entry comes from its own named section; the internal entry goes into the saved
        // config but not into the exported file or the review.
        mysqlInternalConfigEntry = initConfig(Config, "NSR MYSQL Internal Config");
        if (!isCreate()) {
            // A stored true in any letter case sets the flag, and getClientCreateAttrs writes it
            // back so it carries over to the next edit.
            String value = mysqlInternalConfigEntry.getFirstValue("MYSQL_WIZ_INTERNAL_DISABLE_FPC_DIALOG");
            if ((value != null) && (value.equalsIgnoreCase("true")))
                disableFPCdialog = true;
        }

        // Virtual clients record the remote agent host as NSR_CLIENT in the extended entry.
        if (interaction.isVirtual())
            mysqlExtendedConfigEntry.addValue("NSR_CLIENT", interaction.getRemoteAgentHost());

        // Only modify mode fetches the password from the lockbox; a failure shows a dialog but the
        // wizard carries on.
        if (!interaction.isCreate())
            if (!retrieveMySQLPswd())
                GwtDialog.messageDialog(interaction.getServiceProvider(),
                        I18N.JI18N(92836, "Unable to retrieve MySQL user password from the NetWorker client lockbox."));

        // Pages are built after the entries are filled; the method always returns null.
        createPages();
        Debug.println(1, "Debug.level = " + Debug.level);
        return null;
    }

    @Override
    public GtObject getWizardMeta() throws Exception {

        GtObject meta;

        meta = Util.getGuiMetaObject(this.getClass(), "/oily/mysqlra/meta", "mysql_wizard_plugin");
        Debug.println(7, "meta:\n" + meta.toString());

        return meta;
    }

    private void exportFile() {

        FsUtils fsUtil = new FsUtils(interaction);

        if (Utils.isNullEmptyString(cfgFileName))
            return;

        try {

            GtValueList fileContent = new GtValueList();
            // Each line of the file is a GtValue ending in a newline, starting with the server
            // taken from the client's initial server attribute.
            String server = interaction.getClientInitialValues().getSingleValueForAttr("server").getStringValue();

            fileContent.add(new GtValue("NSR_SERVER=" + server + "\n"));

            if (interaction.isDedupBackupEnabled()) {
                fileContent.add(new GtValue("NSR_DEDUP_BACKUP=TRUE\n"));
                fileContent.add(new GtValue("NSR_DEDUP_NODE=" + interaction.getDedupNodeName() + "\n"));
            }

            // The four entries are written in this order, and the internal entry is never
            // exported.
            genValListFromConfig(mysqlBkConfigEntry, fileContent);
            genValListFromConfig(mysqlCommonConfigEntry, fileContent);
            genValListFromConfig(mysqlExtendedConfigEntry, fileContent);
            genValListFromConfig(mysqlUnknownConfigEntry, fileContent);

            if (Utils.isDDEnabled(interaction))
                fileContent.add(new GtValue("NSR_DEVICE_INTERFACE=DATA_DOMAIN\n"));

            fsUtil.writeFile(cfgFileName, fileContent);

        } catch (Exception e) {
            // Any failure is printed and swallowed, so getClientCreateAttrs goes on regardless.
            e.printStackTrace();
        }

    }

    /**
     * Appends one KEY=value line per key, joining several values with a comma and a space; a key
     * MYSQL_PORT holding 3306 gives MYSQL_PORT=3306, and a key holding a and b gives KEY=a, b,
     * each line ending in a newline.
     */
    void genValListFromConfig(RapVal.RapValEntry configEntry, GtValueList vlist) {

        Iterator iter = configEntry.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            // Skip the internal data, these will not belong to servers
            if (entry.getKey().toString().equals("type") || entry.getKey().toString().equals("name"))
                continue;

            Set set = configEntry.getValues(entry.getKey().toString());
            Iterator iter2 = set.iterator();
            StringBuilder buf = new StringBuilder(entry.getKey().toString());

            buf.append("=");
            // The first value is read before the loop so that separators go only between values,
            // which expects every key to hold at least one value.
            buf.append((String) iter2.next()); // First value
            while (iter2.hasNext()) {
                if (iter2.hasNext()) {
                    buf.append(", ");
                    buf.append(iter2.next());
                }
            }
            buf.append("\n");
            vlist.add(new GtValue(buf.toString()));
        }
    }

    @Override
    public GtAttrList getClientCreateAttrs() {

        GtAttrList al = new GtAttrList();

        String cmd = null;

        // The file export runs first, and its errors never stop attribute creation.
        exportFile();

        // check if the Password is successfully saved if we are either on modify
        // mode or
        // password is just entered/changed
        if (!interaction.isCreate() && !pswdChanged)
            ;
        else if (!storeMySQLPswd())
            return null;

        // Before this point the password is queued for storing when creating or when it changed,
        // skipped in modify mode with an unchanged password, and a failed store makes the method
        // return null; the FPC flag goes into the internal entry before that entry is serialised
        // below.
        if (disableFPCdialog)
            mysqlInternalConfigEntry.setValue("MYSQL_WIZ_INTERNAL_DISABLE_FPC_DIALOG", "true");

        // create a RapVal object from the wizards panes and attributes and push the
        // object as
        // an string attribute to the framework (RemoteAgentWizard)

        RapVal config = RapVal.build("");

        // All five entries, the internal one included, form one RapVal whose string plus a
        // trailing newline becomes the backup config attribute.
        config.addEntry(mysqlBkConfigEntry);
        config.addEntry(mysqlCommonConfigEntry);
        config.addEntry(mysqlExtendedConfigEntry);
        config.addEntry(mysqlUnknownConfigEntry);
        config.addEntry(mysqlInternalConfigEntry);

        GtAttr ss = new GtAttr("backup config", new GtValue(config.toString() + "\n"));

        al.add(ss);

        ss = new GtAttr("backup command", 6);

        // The virtual-client helper may return null or empty, in which case the plain nsrdasv
        // command is used.
        cmd = Utils.getBackupCommandWithVirtualClient("nsrdasv -T mysql", interaction);
        if (Utils.isNullEmptyString(cmd))
            cmd = "nsrdasv -T mysql";
        ss.addValue(new GtValue(cmd));
        al.add(ss);

        ss = new GtAttr("save set", 6);
        // The save set is MYSQL:/ followed by the backup name, so a MYSQL_BACKUP_NAME of nightly
        // gives MYSQL:/nightly.
        cmd = "MYSQL:/" + mysqlBkConfigEntry.getFirstValue("MYSQL_BACKUP_NAME");
        ss.addValue(new GtValue(cmd));
        al.add(ss);

        return al;
    }

    @Override
    public GtAttrList getClientCreateReviewContents() {

        GtAttrList results = new GtAttrList();
        GtValueList vlist = new GtValueList();
        GtAttr attr = new GtAttr(CommonPluginConstants.GTA_PLUGIN_BACKUP_CONFIGURATION, 6);

        // The review lists the same four entries as the exported file, leaving out the internal
        // one, plus a save set built as in getClientCreateAttrs.
        Utils.prettyPrint(vlist, mysqlBkConfigEntry);
        Utils.prettyPrint(vlist, mysqlCommonConfigEntry);
        Utils.prettyPrint(vlist, mysqlExtendedConfigEntry);
        Utils.prettyPrint(vlist, mysqlUnknownConfigEntry);

        attr.addValueList(vlist);
        results.addAttr(attr);

        attr = new GtAttr(CommonPluginConstants.GTA_PLUGIN_SAVE_SET, 6);
        String ss = "MYSQL:/" + mysqlBkConfigEntry.getFirstValue("MYSQL_BACKUP_NAME");
        attr.addValue(new GtValue(ss));
        results.add(attr);

        return results;
    }

    @Override
    public boolean isDedupSupported() {
        return true;
    }

    @Override
    public boolean isClientDirectSupported() {
        return Utils.isClientDirectAvailable(interaction);
    }

    @Override
    public boolean isBlockBasedBackupByDefault() {
        return false;
    }

    @Override
    public boolean isCheckpointRestartSupported() {
        return false;
    }

    @Override
    public boolean isDataDomainPoolSupported() {

        return true;
    }

    @Override
    public boolean isMediaPoolSupported() {
        return true;
    }

    @Override
    public GtAttrList getGroupCreateAttrs() {
        return null;
    }

    // We do not support check mirrors in the backup application.
    @Override
    public boolean isCheckMirrorsSupported() {

        return false;
    }

    @Override
    public boolean isPowerSnapConfigured() {
        return false;
    }

    @Override
    public GtAttrList getPowerSnapCheckMirrorInformation() {
        return null;
    }

    @Override
    public String isPowerSnapSCMSupported(String scm) {

        return scm + I18N.JI18N(92714, " The plug-in does not support the Snapshot Control Module.");
    }

    private RapVal getBkConfig() {
        RapVal Config = null;

        // Only the first value of the backup config attribute is parsed; without that attribute
        // the result is null.
        GtValueList existingConfig = interaction.getClientInitialValues().getValueListForAttr("backup config");

        if (existingConfig != null) {
            Debug.println(5, "Existing config = " + existingConfig.getFirstValue().getStringValue());
            Config = RapVal.build(existingConfig.getFirstValue().getStringValue());
        }

        return Config;
    }

    private void createPages() {

        // The index given to each page equals its position in vecPageTitle, and updatePages
        // depends on that order and on framework_common_idx_high being 8.
        pages = new Hashtable<String, MySQLPluginPage>();

        pages.put("page_config_type", new MySQLConfigTypePage(this, 0));

        pages.put("page_config_file", new MySQLExistingCfgPage(this, 1));

        pages.put("page_install", new MySQLInstallPage(this, 2));

        pages.put("page_backup_objects", new MySQLBKObjectsPage(this, 3));

        pages.put("page_backup", new MySQLDBObjectsPage(this, 4));

        pages.put("page_backup_options", new MySQLOptionsPage(this, 5));

        pages.put("page_proc_options", new MySQLProcOptsPage(this, 6));

        pages.put("page_config_save", new MySQLSaveCfgPage(this, 7));

        framework_common_idx_high = 8;

        vecPageTitle = new Vector<String>();

        vecPageTitle.add("page_config_type");
        vecPageTitle.add("page_config_file");
        vecPageTitle.add("page_install");
        vecPageTitle.add("page_backup_objects");
        vecPageTitle.add("page_backup");
        vecPageTitle.add("page_backup_options");
        vecPageTitle.add("page_proc_options");
        vecPageTitle.add("page_config_save");

    }

    @Override
    protected void updatePages(GtActionEvent e) {

        MySQLPluginPage tmpPage = null;

        // Each page is refreshed and then run through its Next handler in page order, so
        // MySQLBKObjectsPage, for one, rewrites the log options and resets page_backup_options;
        // the handlers' boolean results are ignored.
        for (int i = 0; i < framework_common_idx_high; i++) {

            tmpPage = pages.get(vecPageTitle.get(i));
            tmpPage.updatePage(e);
            tmpPage.gtNextPerformed(e);
        }
    }

    protected boolean storeMySQLPswd() {

        String mysqluser = mysqlBkConfigEntry.getFirstValue("MYSQL_USER");
        String mysqlport = mysqlBkConfigEntry.getFirstValue("MYSQL_PORT");
        // The lockbox key joins port and user, so port 3306 and user backup give
        // NWMYSQL:3306:backup; retrieveMySQLPswd builds the same key.
        String fieldid = "NWMYSQL:" + mysqlport + ":" + mysqluser;
        FsUtils fsUtils = new FsUtils(interaction);
        String ACLUser = null;
        String lockBoxMsg = "";
        String retLockBoxMsg = null;

        try {
            // Access to the lockbox entry goes to root on Unix hosts and to system on any other;
            // if the OS type can't be read, false is returned.
            if (fsUtils.getOSType().equalsIgnoreCase("Unix"))
                ACLUser = "root@" + interaction.getRemoteAgentHost();
            else
                ACLUser = "system@" + interaction.getRemoteAgentHost();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // The store action is created and queued only once per plugin instance; later calls return
        // true without queuing another.
        if (storePswdAction == null) {

            retLockBoxMsg = Utils.getLockBoxInfo(interaction, "MySQL", "MySQL",
                    "NSR MYSQL Config", mysqlport, mysqluser, "MYSQL_PORT", "MYSQL_USER", true);
            // A non-empty lockbox report is appended as an HTML fragment naming the other client
            // resources the password change was applied to.
            if (retLockBoxMsg != null && !retLockBoxMsg.isEmpty()) {

                lockBoxMsg = lockBoxMsg + "<br>The password change was applied to the following client resources: ";

                lockBoxMsg = lockBoxMsg + retLockBoxMsg;
            }

            // Save new lockbox password
            storePswdAction = new MySQLStorePswdAction(this, interaction, 100, fieldid, pswd, ACLUser, lockBoxMsg);
            interaction.addWizardAction(storePswdAction);
        }

        return true;
    }

    @Override
    protected boolean retrieveMySQLPswd() {

        String port = mysqlBkConfigEntry.getFirstValue("MYSQL_PORT");
        String user = mysqlBkConfigEntry.getFirstValue("MYSQL_USER");
        String fieldid = "NWMYSQL:" + port + ":" + user;
        GtValue pswd = null;

        try {
            // A lockbox exception or a null secret returns false and leaves the current pswd value
            // as it was.
            pswd = Utils.lockboxHostRetrieveSecret(interaction, fieldid);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        if (pswd != null)
            this.pswd = pswd.toString();
        else
            return false;

        return true;
    }

    @Override
    public boolean createRemoteAccessClients() {

        return true;
    }

    public void updateObjectsPageMap(String radioButton) {

        // Each radio value has a create map and a modify map; any other value keeps
        // currentPageMap, which is still pushed to the wizard.
        if (radioButton.equals(MYSQLPluginConstants.MYSQL_WIZ_RADIO_CFG_LOGS)) {
            Debug.println(2, "MySQLBKObjectsPage: gtActionPerformed() setting typical pagemap");

            if (isCreate)
                currentPageMap = customIncLogsPageMap;
            else
                currentPageMap = modifyIncLogsPageMap;

        } else if (radioButton.equals(MYSQLPluginConstants.MYSQL_WIZ_RADIO_LOGS_ONLY)) {
            Debug.println(2, "MySQLBKObjectsPage: gtActionPerformed() setting custom partition pagemap");

            if (isCreate)
                currentPageMap = customLogsOnlyPageMap;
            else
                currentPageMap = modifyLogsOnlyPageMap;
        }

        interaction.updateWizardPageMap(currentPageMap);

    }

}
