/*
 * Runs HANAConfigWizardPlugin end to end through ClientConfigWizard, from open to finish, in
 * create and modify mode, and checks the client attributes it writes (save set, backup command,
 * backup config), the lockbox entries and the files it saves. The static helpers are shared with
 * HANAConfigRulesTest: open builds and opens a wizard, config builds a saved backup config for
 * modify mode, install fills the install page, and attr and secret read results back. Each test
 * uses its own host name, which keeps lockbox entries of different tests apart.
 */
package COM.ralvarex.remagents.hanara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.networker.config.ClientConfigWizard;
import COM.ralvarex.networker.remote.RemoteAgentUtil;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs of the SAP HANA config wizard, run through the host stand-in from open to finish. */
public class HANAConfigWizardPluginTest {
    /**
     * With the stubs.data property unset, System.getProperty returns null and the path begins with
     * the text null.
     */
    static final String DATA = System.getProperty("stubs.data") + "/005_hanara";
    /**
     * The install checks find hdbsql in this exe directory of the test data; the default directory
     * derived from the SID does not pass them.
     */
    static final String HDBSQL_DIR = DATA + "/exe";
    /**
     * Radio label passed to setValue to pick tenant-administrator credentials in the MDC
     * credential pane.
     */
    static final String TENANT = "Use credentials of tenant database administrator";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Create true opens a new config; with create false the config text becomes the initial backup
     * config attribute that modify mode loads. Data directory and initial values are set before
     * open.
     */
    static ClientConfigWizard open(String host, boolean create, String config) throws Exception {
        ClientConfigWizard w = new ClientConfigWizard(HANAConfigWizardPlugin.class.getName(), host, create);
        w.setDataDir(DATA);
        if (config != null) {
            GtAttrList init = new GtAttrList();
            init.add(new GtAttr("backup config", new GtValue(config)));
            w.setInitialValues(init);
        }
        w.open();
        return w;
    }

    /** A saved config as the wizard writes it (entries NSR HANA Config, Extended, Internal). */
    static String config(String bk, String ext) {
        // Each entry ends in name and type and is followed by a blank line: the main entry with
        // binary directory, instance 00, SID H01 and the caller's text, then the Extended entry
        // with the caller's extra text, then an empty Internal entry. Callers pass values both
        // quoted and bare.
        return "HANA_BIN:\"" + HDBSQL_DIR + "\"; HANA_INSTANCE:\"00\"; HANA_SID:H01; " + bk
                + " name:HANA; type:NSR HANA Config;\n\n" + ext + " name:HANA; type:NSR HANA Extended Config;\n\n"
                + "name:HANA; type:NSR HANA Internal Config;\n";
    }

    /** Fills the install page for SID H01 (the SID fills instance and hdbsql directory, the latter is then corrected). */
    static void install(ClientConfigWizard w, boolean mdc, String user, String password) {
        // Asserts the install page first, so a caller on another page fails here instead of
        // setting fields that are not shown.
        assertEquals("page_install", w.getPageName());
        assertTrue(w.setValue("hana_wiz.hana_sid", "H01"));
        assertTrue(w.setValue("hana_wiz.hdbsql_dir", HDBSQL_DIR));
        // MDC is only switched on when asked; otherwise the field keeps its current value.
        if (mdc) assertTrue(w.setValue("hana_wiz.mdc_mode", "true"));
        assertTrue(w.setValue("hana_wiz.db_username", user));
        assertTrue(w.setValue("hana_wiz.db_password", password));
    }

    static String attr(ClientConfigWizard w, String name) { return w.getClientAttrs().getSingleValueForAttr(name).toString(); }

    static String secret(String host, String id) throws Exception { return RemoteAgentUtil.lockboxRetrieveSecret(host, id).toString(); }

    @Test
    public void createTypical() throws Exception {
        ClientConfigWizard w = open("hana1", true, null);
        assertTrue(w.next());
        // Setting the SID alone fills instance 00 and the path /usr/sap/H01/HDB00/exe, built from
        // SID H01 and instance 00.
        assertTrue(w.setValue("hana_wiz.hana_sid", "H01"));
        assertEquals("00", w.getValue("hana_wiz.hana_instance").toString());
        assertEquals("/usr/sap/H01/HDB00/exe", w.getValue("hana_wiz.hdbsql_dir").toString());
        install(w, false, "SYSTEM", "manager");
        assertTrue(w.finish());

        // The save set is the SID after a SAPHANA prefix, and the backup command is fixed.
        assertEquals("SAPHANA:H01", attr(w, "save set"));
        assertEquals("nsrsapsv -T saphana", attr(w, "backup command"));
        String cfg = attr(w, "backup config");
        assertTrue(cfg, cfg.contains("HANA_SID:\"H01\"; HANA_USR:\"SYSTEM\"; TENANT_ADMIN:\"FALSE\"; hana_key_used:\"FALSE\""));
        assertTrue(cfg, cfg.contains("HANA_MDC:\"FALSE\"") && cfg.contains("HANA_INSTANCE:\"00\""));
        // The password is not written to the config, and without MDC there is no DATABASES entry.
        assertFalse(cfg, cfg.contains("manager") || cfg.contains("DATABASES"));
        // The lockbox holds user and password joined by a slash under an id of prefix, SID,
        // instance and user, and root of the host is added to the lockbox users.
        assertEquals("SYSTEM/manager", secret("hana1", "NWSAPHANA:H01:00:SYSTEM"));
        assertTrue(RemoteAgentUtil.lockboxUsers("hana1").contains("root@hana1"));
    }

    @Test
    public void createCustomMdcWithTwoDatabasesFromTemplateAndSaveFiles() throws Exception {
        // The template has one known key, HANA_BACKUP_PREFIX, which shows up as the prefix field,
        // and one extra option, NSR_DEBUG_LEVEL, which becomes a row of the additional options
        // table and a value in the Extended entry.
        Path template = tmp.newFile("template.cfg").toPath();
        Files.writeString(template, "HANA_BACKUP_PREFIX = nightly\nNSR_DEBUG_LEVEL = 3\n");
        ClientConfigWizard w = open("hana2", true, null);
        assertTrue(w.setValue("hana_wiz.config_type_radio_pane", "Custom scheduled backup"));
        assertTrue(w.next());
        assertTrue(w.setValue("hana_wiz.cfg_file", template.toString()));
        assertTrue(w.next());
        assertEquals("nightly", w.getValue("hana_wiz.backup_prefix").toString());
        install(w, true, "SYSTEM", "manager");
        assertTrue(w.next());
        assertEquals("page_db_select", w.getPageName());
        // DB1 and DB3 are checked under SYSTEMDB and treePathChecked is then fired on the browser;
        // the saved DATABASES value lists them joined with escaped commas.
        assertTrue(w.select("hana_wiz.con_browser", GtAttrList.parse(
                "con_browser = { name = \"SYSTEMDB\"; children = { name = \"DB1\"; }, { name = \"DB3\"; }; };").getAttr("con_browser")));
        w.event("hana_wiz.con_browser", "treePathChecked", null);
        assertTrue(w.next());
        assertEquals("NSR_DEBUG_LEVEL", w.getValues("hana_wiz.add_opt_data").get(0).getAttrListValue()
                .getSingleValueForAttr("add_opt_col_name").toString());
        assertTrue(w.next());
        // Both files go under the temporary folder and are written on finish: the utility file
        // carries the options and the client name, the config file the databases and SID but
        // neither user nor key flag.
        Path util = tmp.getRoot().toPath().resolve("initH01.utl"), cfgFile = tmp.getRoot().toPath().resolve("nsrsapsv.cfg");
        assertTrue(w.setValue("hana_wiz.util_save_location", util.toString()));
        assertTrue(w.setValue("hana_wiz.cfg_save_location", cfgFile.toString()));
        assertTrue(w.finish());

        String cfg = attr(w, "backup config");
        assertTrue(cfg, cfg.startsWith("DATABASES:\"DB1\\,DB3\"; HANA_BACKUP_PREFIX:\"nightly\";"));
        assertTrue(cfg, cfg.contains("HANA_MDC:\"TRUE\"") && cfg.contains("TENANT_ADMIN:\"FALSE\""));
        assertTrue(cfg, cfg.contains("NSR_DEBUG_LEVEL:\"3\"; name:\"HANA\"; type:\"NSR HANA Extended Config\""));
        String utilText = Files.readString(util), cfgText = Files.readString(cfgFile);
        assertTrue(utilText, utilText.contains("NSR_DEBUG_LEVEL = 3\n") && utilText.contains("NSR_CLIENT = hana2\n"));
        assertTrue(cfgText, cfgText.contains("DATABASES = DB1,DB3\n") && cfgText.contains("HANA_SID = H01\n"));
        assertFalse(cfgText, cfgText.contains("HANA_USR") || cfgText.contains("hana_key_used"));
        assertEquals("SYSTEM/manager", secret("hana2", "NWSAPHANA:H01:00:SYSTEM"));
    }

    @Test
    public void createMdcWithTenantUser() throws Exception {
        ClientConfigWizard w = open("hana3", true, null);
        assertTrue(w.next());
        install(w, true, "TENANTADM", "tenantpw");
        assertTrue(w.setValue("hana_wiz.mdc_creds_rpane", TENANT));
        assertTrue(w.setValue("hana_wiz.tenant_db_name", "DB1"));
        assertTrue(w.finish());

        String cfg = attr(w, "backup config");
        // With tenant credentials DATABASES holds only the tenant database, and the lockbox id
        // adds the tenant name before the user.
        assertTrue(cfg, cfg.startsWith("DATABASES:\"DB1\";") && cfg.contains("TENANT_ADMIN:\"TRUE\"; hana_key_used:\"FALSE\""));
        assertEquals("TENANTADM/tenantpw", secret("hana3", "NWSAPHANA:H01:00:DB1:TENANTADM"));
    }

    @Test
    public void modifyChangesPrefixAndAddsOption() throws Exception {
        // Modify mode fills the install page's password from this lockbox entry.
        RemoteAgentUtil.lockboxStoreSecret("hana4", "NWSAPHANA:H01:00:SYSTEM", "SYSTEM/manager");
        ClientConfigWizard w = open("hana4", false,
                config("HANA_BACKUP_PREFIX:nightly; HANA_MDC:FALSE; HANA_USR:SYSTEM; TENANT_ADMIN:FALSE; hana_key_used:FALSE;", ""));
        assertEquals("page_install", w.getPageName());
        assertEquals("manager", w.getValue("hana_wiz.db_password").toString());
        // The prefix changes on the install page; the option is added on the options page through
        // its name and value fields and the add button.
        assertTrue(w.setValue("hana_wiz.backup_prefix", "weekly"));
        assertTrue(w.next());
        assertEquals("page_proc_options", w.getPageName());
        assertTrue(w.setValue("hana_wiz.add_opt_name", "NSR_DEBUG_LEVEL"));
        assertTrue(w.setValue("hana_wiz.add_opt_value", "3"));
        w.click("hana_wiz.add_opt_add");
        assertTrue(w.finish());

        assertEquals("SAPHANA:H01", attr(w, "save set"));
        String cfg = attr(w, "backup config");
        assertTrue(cfg, cfg.startsWith("HANA_BACKUP_PREFIX:\"weekly\";") && cfg.contains("HANA_USR:\"SYSTEM\""));
        assertTrue(cfg, cfg.contains("NSR_DEBUG_LEVEL:\"3\"; name:\"HANA\"; type:\"NSR HANA Extended Config\""));
        // Nothing is logged in modify mode when the password was left as loaded.
        assertTrue(w.getActionLog().isEmpty());
    }

    @Test
    public void modifyRenamesAbbreviatedNamesButNotValues() throws Exception {
        RemoteAgentUtil.lockboxStoreSecret("hana6", "NWSAPHANA:H01:00:SYSTEM", "SYSTEM/manager");
        // The Extended entry uses the short names pool and server; finish writes them as
        // NSR_DATA_VOLUME_POOL and NSR_SERVER with the values unchanged.
        ClientConfigWizard w = open("hana6", false, config("HANA_MDC:FALSE; HANA_USR:SYSTEM; TENANT_ADMIN:FALSE; hana_key_used:FALSE;",
                "pool:clientpool; server:nwserver;"));
        assertTrue(w.finish());
        String cfg = attr(w, "backup config");
        assertTrue(cfg, cfg.contains("NSR_DATA_VOLUME_POOL:\"clientpool\"; NSR_SERVER:\"nwserver\";"));
    }

    @Test
    public void optionsTableRowsAreKeptByTheAgentsParameterTables() throws Exception {
        RemoteAgentUtil.lockboxStoreSecret("hana5", "NWSAPHANA:H01:00:SYSTEM", "SYSTEM/manager");
        ClientConfigWizard w = open("hana5", false, config("HANA_MDC:FALSE; HANA_USR:SYSTEM; TENANT_ADMIN:FALSE; hana_key_used:FALSE;", ""));
        assertTrue(w.next());
        // Rows added as NSR_DIAGNOSTIC_DEST then HANA_LAB_FLAG come out in the Extended entry as
        // HANA_LAB_FLAG then NSR_DIAGNOSTIC_DEST, so the saved order does not follow the order of
        // entry.
        for (String[] row : new String[][] {{"NSR_DIAGNOSTIC_DEST", "/tmp/hana"}, {"HANA_LAB_FLAG", "1"}}) {
            assertTrue(w.setValue("hana_wiz.add_opt_name", row[0]));
            assertTrue(w.setValue("hana_wiz.add_opt_value", row[1]));
            w.click("hana_wiz.add_opt_add");
        }
        assertTrue(w.finish());
        String cfg = attr(w, "backup config");
        assertTrue(cfg, cfg.contains("HANA_LAB_FLAG:\"1\"; NSR_DIAGNOSTIC_DEST:\"/tmp/hana\"; name:\"HANA\"; type:\"NSR HANA Extended Config\""));
    }
}
