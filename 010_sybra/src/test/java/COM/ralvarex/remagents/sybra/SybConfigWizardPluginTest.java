/*
 * Drives the Sybase scheduled-backup configuration wizard plug-in through ClientConfigWizard, both
 * for a new client and for a modify of an existing one. Each test moves through pages with
 * setValue, select, click and next, then checks the outcome. The checks cover the "save set" and
 * "backup command" client attributes, the RapVal entries parsed from "backup config", the lockbox
 * secrets and any written config file. The helpers must be called in order: open resets the last
 * dialog message and opens the wizard, and toInstallPage builds on open to stand on the Sybase
 * information page. Message assertions read GwtDialog.lastMessage, so each holds only the latest
 * message since that reset.
 */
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Sybase scheduled backup configuration wizard driven by the host stand-in on the sample client sybhost. */
public class SybConfigWizardPluginTest {
    /**
     * A fresh folder for each test, used as the target of the written nsrsyb config file so no
     * test writes into the data directory.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    static final String DATA = "stubs/data/010_sybra";
    static final String SYBASE = DATA + "/fs/sap";
    static final String OCS = SYBASE + "/OCS-16_0/lib";
    static final String PLUGIN = "COM.ralvarex.remagents.sybra.backup.SybConfigWizardPlugin";

    /**
     * A create flag of true starts a new client and false modifies one. Initial values are parsed
     * and applied before open because the plug-in reads them while opening. The message reset
     * comes before open so that a message raised during opening is still visible to the caller.
     */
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
        // The configuration type is not set in open, so the first page is still the type choice.
        ClientConfigWizard w = open(true, null);
        assertTrue(w.setValue("sybase_wiz.config_type_radio_pane", configType));
        assertTrue(w.next());
        // Custom types pass through one extra page, the template page ("page_config_template"),
        // before the Sybase information page, so they need a second Next.
        if (configType.startsWith("Custom")) assertTrue(w.next());
        assertEquals("page_sybase_install_info", w.getPageName());
        // The install directory is not set by the test; the plug-in discovers it under the data
        // directory.
        assertEquals(SYBASE, w.getValue("sybase_wiz.install_dir").toString());
        w.setValue("sybase_wiz.ocs_library_dir", OCS);
        w.setValue("sybase_wiz.server_name", "ASE1");
        w.setValue("sybase_wiz.db_username", "sa");
        return w;
    }

    static RapVal.RapValEntry entry(ClientConfigWizard w, String name, String type) {
        // Parses the "backup config" client attribute written at finish into RapVal and picks one
        // entry by both name and type. A call before a successful finish has no such attribute to
        // read.
        return RapVal.build(w.getClientAttrs().getSingleValueForAttr("backup config").toString()).getEntry(name, type);
    }

    static RapVal.RapValEntry basic(ClientConfigWizard w) { return entry(w, "nsrsyb", "NSR NMDA Sybase nsrsyb.sh"); }

    static RapVal.RapValEntry advanced(ClientConfigWizard w) {
        return entry(w, "nsrsyb Adv Options", "Advanced NSR NMDA Sybase nsrsyb.sh");
    }

    /**
     * A bare text value can't be parsed alone, so it is wrapped as "v = text;" and read back as
     * the single value of v. For example, "{ name = \"ASE1\"; }" yields one attr-list value.
     */
    static GtValue list(String text) { return GtAttrList.parse("v = " + text + ";").getSingleValueForAttr("v"); }

    static String saveSets(ClientConfigWizard w) { return w.getClientAttrs().getValueListForAttr("save set").toString(); }

    @Test
    public void typicalBackupOfTheWholeServer() throws Exception {
        ClientConfigWizard w = toInstallPage("Typical scheduled backup");
        w.setValue("sybase_wiz.db_password", "sybpw1");
        assertTrue(w.finish());

        // A typical backup has the whole server as its only save set, with no database part in the
        // path.
        assertEquals("[SYBASE:/ASE1]", saveSets(w));
        assertEquals("nsrdasv -T sybase", w.getClientAttrs().getSingleValueForAttr("backup command").toString());
        assertEquals("Sybase", w.getClientAttrs().getSingleValueForAttr("backup type").toString());
        RapVal.RapValEntry b = basic(w);
        assertEquals("ASE1", b.getFirstValue("SYBASE_SERVER"));
        assertEquals(SYBASE, b.getFirstValue("SYBASE"));
        assertEquals("sa", b.getFirstValue("SYBASE_USER"));
        assertEquals(OCS, b.getFirstValue("OCS_LIBPATH"));
        // Typical backups are not given a stripe count, and the entry holds 1.
        assertEquals("1", b.getFirstValue("NSR_PARALLELISM"));
        // The password itself is kept out of the entry, which only flags it as set; it goes to the
        // lockbox instead.
        assertEquals("true", b.getFirstValue("USER_PSWD_SET"));
        assertNull(b.getFirstValue("USER_PSWD"));
        assertEquals(OCS, advanced(w).getFirstValue("LD_LIBRARY_PATH"));
        // Lockbox keys join a prefix, the server and the user with colons, here SYB_CONN, ASE1 and
        // sa.
        assertEquals("sybpw1", RemoteAgentUtil.lockboxRetrieveSecret("sybhost", "SYB_CONN:ASE1:sa").toString());
        assertTrue(RemoteAgentUtil.lockboxUsers("sybhost").contains("root@sybhost"));
    }

    @Test
    public void customBackupOfTwoDatabasesWithConsistencyChecks() throws Exception {
        Path cfg = tmp.getRoot().toPath().resolve("nsrsyb_ASE1.cfg");
        ClientConfigWizard w = toInstallPage("Custom scheduled backup");
        w.setValue("sybase_wiz.db_password", "sybpw1");
        assertTrue(w.next());
        assertEquals("page_db_select", w.getPageName());
        w.select("sybase_wiz.db_obj_browser", new GtAttr("db_obj_browser",
                list("{ name = \"ASE1\"; children = { name = \"salesdb\"; }, { name = \"hrdb\"; }; }")));
        assertTrue(w.next());
        // The stripe count 2 set here is what the entry later shows as NSR_PARALLELISM "2".
        w.setValue("sybase_wiz.backup_stripes_number", new GtValue(2));
        w.setValue("sybase_wiz.backup_data_verification", "true");
        // Choosing the header radio option is what makes NSR_ASE_VERIFY read "header".
        w.setValue("sybase_wiz.backup_data_verification_panel", "Perform header verification on backup data");
        assertTrue(w.next());
        w.setValue("sybase_wiz.nw_data_opt_compression", "true");
        w.setValue("sybase_wiz.consistency_check_options", "true");
        w.setValue("sybase_wiz.consistency_check_dbcc_checkcatalog", "true");
        w.setValue("sybase_wiz.consistency_check_dbcc_checkdb", "true");
        // With checkdb and checkcatalog on and checkstorage off, DBCCOPT comes out as "-o ckdb -o
        // ckcat", with ckdb first.
        w.setValue("sybase_wiz.consistency_check_dbcc_checkstorage", "false");
        assertTrue(w.next());
        assertEquals("page_advanced_options", w.getPageName());
        w.setValue("sybase_wiz.adv_options_preprocessing_script", DATA + "/fs/scripts/precmd.sh");
        assertTrue(w.next());
        // The config file path goes into the temporary folder, so finish writes it there and the
        // file can be read back below.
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
        // The newlines on both sides make each check match a whole line of the file, not a
        // fragment inside a longer line.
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
        // The template page takes an existing file, and its values fill the following pages.
        w.setValue("sybase_wiz.config_template", DATA + "/fs/templates/nsrsyb_ASE1.cfg");
        assertTrue(w.next());
        // The server name and OCS directory were never typed in this test, so these asserts show
        // they came from the template.
        assertEquals("ASE1", w.getValue("sybase_wiz.server_name").toString());
        assertEquals(OCS, w.getValue("sybase_wiz.ocs_library_dir").toString());
        w.setValue("sybase_wiz.db_password", "sybpw1");
        assertTrue(w.finish());

        assertEquals("[SYBASE:/ASE1/salesdb, SYBASE:/ASE1/hrdb]", saveSets(w));
        RapVal.RapValEntry b = basic(w);
        // Parallelism 4, header verification, compression and debug level 3 were not set by the
        // test, so they come from the template.
        assertEquals("4", b.getFirstValue("NSR_PARALLELISM"));
        assertEquals("header", b.getFirstValue("NSR_ASE_VERIFY"));
        assertEquals("true", b.getFirstValue("NSR_COMPRESSION"));
        assertEquals("3", advanced(w).getFirstValue("NSR_DEBUG_LEVEL"));
        assertEquals(OCS, advanced(w).getFirstValue("LD_LIBRARY_PATH"));
    }

    @Test
    public void modifyKeepsTheDatabasesAndStoresTheBackupPassword() throws Exception {
        RemoteAgentUtil.lockboxStoreSecret("sybhost", "SYB_CONN:ASE1:sa", "sybpw1");
        // A modify opens directly on the Sybase information page, with no type-choice page first.
        ClientConfigWizard w = open(false, Files.readString(Paths.get(DATA, "config-modify.txt")));
        assertEquals("page_sybase_install_info", w.getPageName());
        assertEquals("sybpw1", w.getValue("sybase_wiz.db_password").toString());
        assertTrue(w.next());
        // From the information page, two Next steps pass database selection and reach the backup
        // options page.
        assertTrue(w.next());
        assertEquals("page_backup_options", w.getPageName());
        assertEquals(2, w.getValue("sybase_wiz.backup_stripes_number").getIntValue());
        w.setValue("sybase_wiz.use_password_protected_backup", "true");
        w.setValue("sybase_wiz.protected_password", "abc");
        w.setValue("sybase_wiz.protected_confirm_password", "abc");
        // "abc" has 3 characters, under the 6 to 30 range named in the message, so Next is refused
        // and the page stays.
        assertFalse(w.next());
        assertEquals(MessageFormat.format(SybWizardMessages.DB_PASSWD_INVALID_LEN, 6L, 30L), GwtDialog.lastMessage());
        assertEquals("page_backup_options", w.getPageName());
        // "dumppw1" has 7 characters and is accepted.
        w.setValue("sybase_wiz.protected_password", "dumppw1");
        w.setValue("sybase_wiz.protected_confirm_password", "dumppw1");
        assertTrue(w.finish());

        assertEquals("[SYBASE:/ASE1/salesdb, SYBASE:/ASE1/hrdb]", saveSets(w));
        RapVal.RapValEntry b = basic(w);
        assertEquals("true", b.getFirstValue("NSR_ASE_PASSWORD_SET"));
        assertEquals("-o ckdb -o ckcat", b.getFirstValue("DBCCOPT"));
        assertEquals("3", advanced(w).getFirstValue("NSR_DEBUG_LEVEL"));
        // The backup-protection password gets its own lockbox key prefix, SYB_DATA_PRT, next to
        // the connection key.
        assertEquals("dumppw1", RemoteAgentUtil.lockboxRetrieveSecret("sybhost", "SYB_DATA_PRT:ASE1:sa").toString());
    }

    @Test
    public void lockboxWithoutProtectionStopsTheWizard() throws Exception {
        // The wizard is built by hand instead of through open, because the lockbox QoP has to be
        // set before open is called.
        ClientConfigWizard w = new ClientConfigWizard(PLUGIN, "sybhost", true);
        w.setDataDir(DATA);
        w.setLockboxQoP(1);
        try {
            // With the lockbox QoP set to 1, open throws and the wizard never shows a page.
            w.open();
            fail("opened with lockbox QoP 1");
        } catch (Exception e) {
            assertEquals(SybWizardMessages.LOCKBOX_QOP_UNKNOWN_OR_NONE, e.getMessage());
        }
    }

    @Test
    public void modifyNeedsASybaseClientWithAWizardConfig() throws Exception {
        // A non-Sybase backup type only shows a message; the wizard still opens, with an empty
        // server name.
        ClientConfigWizard w = open(false, "\"backup type\" = \"Oracle\";");
        assertEquals(MessageFormat.format(SybWizardMessages.WIZ_BACKUP_CONFIG_TYPE_INCORECT, "Sybase"), GwtDialog.lastMessage());
        assertEquals("", w.getValue("sybase_wiz.server_name").toString());
        try {
            // A Sybase client whose attributes have no "backup config" can't be modified, and open
            // throws.
            open(false, "\"backup type\" = \"Sybase\";");
            fail("modified a Sybase client without backup config");
        } catch (Exception e) {
            assertEquals(WizardMessages.CANNOT_MODIFY_NON_WIZARD_CLIENT, e.getMessage());
        }
    }

    @Test
    public void sybaseInformationIsCheckedBeforeLeavingThePage() throws Exception {
        ClientConfigWizard w = toInstallPage("Typical scheduled backup");
        w.setValue("sybase_wiz.db_password", "wrongpw");
        // The credentials are checked when leaving the page, so a wrong password refuses Next with
        // the login message.
        assertFalse(w.next());
        assertEquals("Login failed: the user name or password is not valid for the Sybase server.", GwtDialog.lastMessage());
        // After the wrong password, the error reported is the OCS path that does not exist, not
        // the password.
        w.setValue("sybase_wiz.ocs_library_dir", SYBASE + "/OCS-15_0/lib");
        assertFalse(w.next());
        assertEquals(MessageFormat.format(SybWizardMessages.PARM_PATH_DOES_NOT_EXIST, "OCS library directory", SYBASE + "/OCS-15_0/lib"),
                GwtDialog.lastMessage());
        w.setValue("sybase_wiz.ocs_library_dir", OCS);
        // An empty server name disables Next outright, without any dialog.
        w.setValue("sybase_wiz.server_name", "");
        assertFalse(w.getWizard().isButtonEnabled("Next"));
        w.setValue("sybase_wiz.server_name", "ASE1");
        w.setValue("sybase_wiz.db_password", "");
        // An empty password raises a question, and this property supplies the answer "no", so Next
        // is refused. The finally block clears the property again so it can't leak into later
        // tests.
        System.setProperty("dialog.input", "no");
        try {
            assertFalse(w.next());
        } finally {
            System.clearProperty("dialog.input");
        }
        assertEquals(MessageFormat.format(SybWizardMessages.NO_PSWD_IS_USED, "Sybase"), GwtDialog.lastMessage());
        assertEquals("page_sybase_install_info", w.getPageName());

        // The same login check is repeated on the Custom path, which reaches this page through the
        // template page.
        w = toInstallPage("Custom scheduled backup");
        w.setValue("sybase_wiz.db_password", "wrongpw");
        assertFalse(w.next());
        assertEquals("Login failed: the user name or password is not valid for the Sybase server.", GwtDialog.lastMessage());
    }

    @Test
    public void templateMustBeAnExistingFile() throws Exception {
        ClientConfigWizard w = open(true, null);
        w.setValue("sybase_wiz.config_type_radio_pane", "Custom scheduled backup");
        // The result is not checked; this only moves onto the template page.
        w.next();
        // A directory is rejected as a template because only an existing file is accepted.
        w.setValue("sybase_wiz.config_template", DATA + "/fs/templates");
        assertFalse(w.next());
        assertEquals(MessageFormat.format(SybWizardMessages.SPECIFIED_VALUE_INVALID, "Configuration file", DATA + "/fs/templates"),
                GwtDialog.lastMessage());
        assertEquals("page_config_template", w.getPageName());
    }

    @Test
    public void backupOptionsNeedAConfirmedPasswordAndADbccCheck() throws Exception {
        ClientConfigWizard w = toInstallPage("Custom scheduled backup");
        w.setValue("sybase_wiz.db_password", "sybpw1");
        w.next();
        assertTrue(w.next());
        w.setValue("sybase_wiz.use_password_protected_backup", "true");
        // Turning on password-protected backup with no password yet disables Next.
        assertFalse(w.getWizard().isButtonEnabled("Next"));
        w.setValue("sybase_wiz.protected_password", "dumppw1");
        w.setValue("sybase_wiz.protected_confirm_password", "dumppw2");
        assertFalse(w.next());
        assertEquals(SybWizardMessages.SYBWIZ_MSG_PASSWD_CONFIRMED_MISMATCH, GwtDialog.lastMessage());
        // This password has 31 characters, one over the upper bound of 30, so it is refused just
        // as the 3-character one was.
        w.setValue("sybase_wiz.protected_password", "a23456789012345678901234567890x");
        w.setValue("sybase_wiz.protected_confirm_password", "a23456789012345678901234567890x");
        assertFalse(w.next());
        assertEquals(MessageFormat.format(SybWizardMessages.DB_PASSWD_INVALID_LEN, 6L, 30L), GwtDialog.lastMessage());
        w.setValue("sybase_wiz.protected_password", "dumppw2");
        w.setValue("sybase_wiz.protected_confirm_password", "dumppw2");
        assertTrue(w.next());

        w.setValue("sybase_wiz.consistency_check_options", "true");
        // Turning consistency checks on preselects checkstorage.
        assertEquals(true, w.getValue("sybase_wiz.consistency_check_dbcc_checkstorage").getBooleanValue());
        w.setValue("sybase_wiz.consistency_check_dbcc_checkstorage", "false");
        // Clearing the only chosen check disables Next, so at least one dbcc check must stay
        // selected.
        assertFalse(w.getWizard().isButtonEnabled("Next"));
        w.setValue("sybase_wiz.consistency_check_dbcc_skip_ncindex", "true");
        w.setValue("sybase_wiz.consistency_check_dbcc_checkalloc", "true");
        assertTrue(w.finish());
        // Skip-nonclustered-index together with checkalloc yields "-o ckal -o ckdbnoidx".
        assertEquals("-o ckal -o ckdbnoidx", basic(w).getFirstValue("DBCCOPT"));
        assertEquals("true", basic(w).getFirstValue("NSR_ASE_PASSWORD_SET"));
        assertEquals("dumppw2", RemoteAgentUtil.lockboxRetrieveSecret("sybhost", "SYB_DATA_PRT:ASE1:sa").toString());
    }

    @Test
    public void advancedOptionsAndScriptsAreChecked() throws Exception {
        ClientConfigWizard w = toInstallPage("Custom scheduled backup");
        w.setValue("sybase_wiz.db_password", "sybpw1");
        // The four pages after the information page are database selection, backup options, the
        // compression and consistency page, and then advanced options.
        for (int i = 0; i < 4; i++) assertTrue(w.next());
        assertEquals("page_advanced_options", w.getPageName());
        w.setValue("sybase_wiz.adv_options_preprocessing_script", DATA + "/fs/scripts");
        assertFalse(w.next());
        assertEquals(MessageFormat.format(SybWizardMessages.SPECIFIED_VALUE_INVALID, "PRECMD", DATA + "/fs/scripts"),
                GwtDialog.lastMessage());
        w.setValue("sybase_wiz.adv_options_preprocessing_script", "");
        // Selecting the LD_LIBRARY_PATH row loads its current value into the value field. Deleting
        // that row then allows it to be added again.
        w.select("sybase_wiz.adv_options_param_data", new GtAttr("adv_options_col_name", new GtValue("LD_LIBRARY_PATH")));
        assertEquals(OCS, w.getValue("sybase_wiz.adv_options_value").toString());
        w.click("sybase_wiz.adv_options_delete");
        w.setValue("sybase_wiz.adv_options_name", "LD_LIBRARY_PATH");
        // A value made of two colon-separated paths is checked path by path, and the unusable one
        // is named in the message.
        w.setValue("sybase_wiz.adv_options_value", SYBASE + ":" + DATA + "/fs/lib");
        w.click("sybase_wiz.adv_options_add");
        assertEquals(MessageFormat.format(SybWizardMessages.INVALID_LIBPATH_LOCATION, DATA + "/fs/lib", "LD_LIBRARY_PATH"),
                GwtDialog.lastMessage());
        w.setValue("sybase_wiz.adv_options_value", SYBASE);
        w.click("sybase_wiz.adv_options_add");
        assertTrue(w.finish());
        // The value entered was SYBASE alone, yet the stored value is SYBASE + ":" + OCS, so the
        // OCS directory is appended after the entered paths.
        assertEquals(SYBASE + ":" + OCS, advanced(w).getFirstValue("LD_LIBRARY_PATH"));
    }

    @Test
    public void theOnlyDiscoveredOcsDirectoryIsPreselected() throws Exception {
        ClientConfigWizard w = open(true, null);
        // Next is pressed without choosing a configuration type, so the default type's route is
        // taken.
        assertTrue(w.next());
        assertEquals(OCS, w.getValue("sybase_wiz.ocs_library_dir").toString());
    }
}
