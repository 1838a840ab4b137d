package COM.ralvarex.remagents.sybra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.config.ClientConfigWizard;
import COM.ralvarex.networker.remote.RemoteAgentUtil;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.WizardMessages;
import COM.ralvarex.remagents.sybra.common.SybWizardMessages;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;

import org.junit.Test;

/** The Sybase scheduled backup configuration wizard driven by the host stand-in on the sample client sybhost. */
public class SybConfigWizardPluginTest {
    static final String DATA = "stubs/data/010_sybra";
    static final String SYBASE = DATA + "/fs/sap";
    static final String OCS = SYBASE + "/OCS-16_0/lib";
    static final String PLUGIN = "COM.ralvarex.remagents.sybra.backup.SybConfigWizardPlugin";

    static ClientConfigWizard open(boolean create, String initialValues) throws Exception {
        ClientConfigWizard w = new ClientConfigWizard(PLUGIN, "sybhost", create);
        w.setDataDir(DATA);
        if (initialValues != null) w.setInitialValues(GtAttrList.parse(initialValues));
        GwtDialog.resetLastMessage();
        w.open();
        return w;
    }

    /** Create: the configuration type chosen, on the Sybase information page with the discovered directories. */
    static ClientConfigWizard toInstallPage(String configType) throws Exception {
        ClientConfigWizard w = open(true, null);
        assertTrue(w.setValue("sybase_wiz.config_type_radio_pane", configType));
        assertTrue(w.next());
        if (configType.startsWith("Custom")) assertTrue(w.next());
        assertEquals("page_sybase_install_info", w.getPageName());
        assertEquals(SYBASE, w.getValue("sybase_wiz.install_dir").toString());
        w.setValue("sybase_wiz.ocs_library_dir", OCS);
        w.setValue("sybase_wiz.server_name", "ASE1");
        w.setValue("sybase_wiz.db_username", "sa");
        return w;
    }

    static RapVal.RapValEntry entry(ClientConfigWizard w, String name, String type) {
        return RapVal.build(w.getClientAttrs().getSingleValueForAttr("backup config").toString()).getEntry(name, type);
    }

    static RapVal.RapValEntry basic(ClientConfigWizard w) { return entry(w, "nsrsyb", "NSR NMDA Sybase nsrsyb.sh"); }

    static RapVal.RapValEntry advanced(ClientConfigWizard w) {
        return entry(w, "nsrsyb Adv Options", "Advanced NSR NMDA Sybase nsrsyb.sh");
    }

    static GtValue list(String text) { return GtAttrList.parse("v = " + text + ";").getSingleValueForAttr("v"); }

    static String saveSets(ClientConfigWizard w) { return w.getClientAttrs().getValueListForAttr("save set").toString(); }

    @Test
    public void typicalBackupOfTheWholeServer() throws Exception {
        ClientConfigWizard w = toInstallPage("Typical scheduled backup");
        w.setValue("sybase_wiz.db_password", "sybpw1");
        assertTrue(w.finish());

        assertEquals("[SYBASE:/ASE1]", saveSets(w));
        assertEquals("nsrdasv -T sybase", w.getClientAttrs().getSingleValueForAttr("backup command").toString());
        assertEquals("Sybase", w.getClientAttrs().getSingleValueForAttr("backup type").toString());
        RapVal.RapValEntry b = basic(w);
        assertEquals("ASE1", b.getFirstValue("SYBASE_SERVER"));
        assertEquals(SYBASE, b.getFirstValue("SYBASE"));
        assertEquals("sa", b.getFirstValue("SYBASE_USER"));
        assertEquals(OCS, b.getFirstValue("OCS_LIBPATH"));
        assertEquals("1", b.getFirstValue("NSR_PARALLELISM"));
        assertEquals("true", b.getFirstValue("USER_PSWD_SET"));
        assertNull(b.getFirstValue("USER_PSWD"));
        assertEquals(OCS, advanced(w).getFirstValue("LD_LIBRARY_PATH"));
        assertEquals("sybpw1", RemoteAgentUtil.lockboxRetrieveSecret("sybhost", "SYB_CONN:ASE1:sa").toString());
        assertTrue(RemoteAgentUtil.lockboxUsers("sybhost").contains("root@sybhost"));
    }

    @Test
    public void customBackupOfTwoDatabasesWithConsistencyChecks() throws Exception {
        Path cfg = Files.createTempDirectory("sybcfg").resolve("nsrsyb_ASE1.cfg");
        ClientConfigWizard w = toInstallPage("Custom scheduled backup");
        w.setValue("sybase_wiz.db_password", "sybpw1");
        assertTrue(w.next());
        assertEquals("page_db_select", w.getPageName());
        w.select("sybase_wiz.db_obj_browser", new GtAttr("db_obj_browser",
                list("{ name = \"ASE1\"; children = { name = \"salesdb\"; }, { name = \"hrdb\"; }; }")));
        assertTrue(w.next());
        w.setValue("sybase_wiz.backup_stripes_number", new GtValue(2));
        w.setValue("sybase_wiz.backup_data_verification", "true");
        w.setValue("sybase_wiz.backup_data_verification_panel", "Perform header verification on backup data");
        assertTrue(w.next());
        w.setValue("sybase_wiz.nw_data_opt_compression", "true");
        w.setValue("sybase_wiz.consistency_check_options", "true");
        w.setValue("sybase_wiz.consistency_check_dbcc_checkcatalog", "true");
        w.setValue("sybase_wiz.consistency_check_dbcc_checkdb", "true");
        w.setValue("sybase_wiz.consistency_check_dbcc_checkstorage", "false");
        assertTrue(w.next());
        assertEquals("page_advanced_options", w.getPageName());
        w.setValue("sybase_wiz.adv_options_preprocessing_script", DATA + "/fs/scripts/precmd.sh");
        assertTrue(w.next());
        w.setValue("sybase_wiz.config_file_name", cfg.toString());
        assertTrue(w.finish());

        assertEquals("[SYBASE:/ASE1/salesdb, SYBASE:/ASE1/hrdb]", saveSets(w));
        RapVal.RapValEntry b = basic(w);
        assertEquals("2", b.getFirstValue("NSR_PARALLELISM"));
        assertEquals("header", b.getFirstValue("NSR_ASE_VERIFY"));
        assertEquals("true", b.getFirstValue("NSR_COMPRESSION"));
        assertEquals("true", b.getFirstValue("USE_CONSISTENCY_CHECK"));
        assertEquals("-o ckdb -o ckcat", b.getFirstValue("DBCCOPT"));
        assertEquals(DATA + "/fs/scripts/precmd.sh", b.getFirstValue("PRECMD"));
        String file = Files.readString(cfg);
        assertTrue(file, file.contains("\nDBCCOPT=\"-o ckdb -o ckcat\"\n"));
        assertTrue(file, file.contains("\nNSR_BACKUP_PATHS=SYBASE:/ASE1/salesdb,SYBASE:/ASE1/hrdb\n"));
        assertTrue(file, file.contains("\nLD_LIBRARY_PATH=" + OCS + "\n"));
        assertTrue(file, file.startsWith("#") && file.endsWith("}"));
    }

    @Test
    public void customBackupFromATemplateFile() throws Exception {
        ClientConfigWizard w = open(true, null);
        w.setValue("sybase_wiz.config_type_radio_pane", "Custom scheduled backup");
        assertTrue(w.next());
        w.setValue("sybase_wiz.config_template", DATA + "/fs/templates/nsrsyb_ASE1.cfg");
        assertTrue(w.next());
        assertEquals("ASE1", w.getValue("sybase_wiz.server_name").toString());
        assertEquals(OCS, w.getValue("sybase_wiz.ocs_library_dir").toString());
        w.setValue("sybase_wiz.db_password", "sybpw1");
        assertTrue(w.finish());

        assertEquals("[SYBASE:/ASE1/salesdb, SYBASE:/ASE1/hrdb]", saveSets(w));
        RapVal.RapValEntry b = basic(w);
        assertEquals("4", b.getFirstValue("NSR_PARALLELISM"));
        assertEquals("header", b.getFirstValue("NSR_ASE_VERIFY"));
        assertEquals("true", b.getFirstValue("NSR_COMPRESSION"));
        assertEquals("3", advanced(w).getFirstValue("NSR_DEBUG_LEVEL"));
        assertEquals(OCS, advanced(w).getFirstValue("LD_LIBRARY_PATH"));
    }

    @Test
    public void modifyKeepsTheDatabasesAndStoresTheBackupPassword() throws Exception {
        RemoteAgentUtil.lockboxStoreSecret("sybhost", "SYB_CONN:ASE1:sa", "sybpw1");
        ClientConfigWizard w = open(false, Files.readString(Paths.get(DATA, "config-modify.txt")));
        assertEquals("page_sybase_install_info", w.getPageName());
        assertEquals("sybpw1", w.getValue("sybase_wiz.db_password").toString());
        assertTrue(w.next());
        assertTrue(w.next());
        assertEquals("page_backup_options", w.getPageName());
        assertEquals(2, w.getValue("sybase_wiz.backup_stripes_number").getIntValue());
        w.setValue("sybase_wiz.use_password_protected_backup", "true");
        w.setValue("sybase_wiz.protected_password", "abc");
        w.setValue("sybase_wiz.protected_confirm_password", "abc");
        assertFalse(w.next());
        assertEquals(MessageFormat.format(SybWizardMessages.DB_PASSWD_INVALID_LEN, 6L, 30L), GwtDialog.lastMessage());
        assertEquals("page_backup_options", w.getPageName());
        w.setValue("sybase_wiz.protected_password", "dumppw1");
        w.setValue("sybase_wiz.protected_confirm_password", "dumppw1");
        assertTrue(w.finish());

        assertEquals("[SYBASE:/ASE1/salesdb, SYBASE:/ASE1/hrdb]", saveSets(w));
        RapVal.RapValEntry b = basic(w);
        assertEquals("true", b.getFirstValue("NSR_ASE_PASSWORD_SET"));
        assertEquals("-o ckdb -o ckcat", b.getFirstValue("DBCCOPT"));
        assertEquals("3", advanced(w).getFirstValue("NSR_DEBUG_LEVEL"));
        assertEquals("dumppw1", RemoteAgentUtil.lockboxRetrieveSecret("sybhost", "SYB_DATA_PRT:ASE1:sa").toString());
    }
}
