/*
 * Drives the SAP on Oracle backup configuration wizard page by page through ClientConfigWizard,
 * using the files under DATA. Each test checks the pages and messages the wizard shows, and the
 * client attributes it writes on finish. The static helpers chain together: open builds and opens
 * a wizard, toAuthPage calls it in create mode and walks to the credentials page, login fills
 * matching OS credentials, and entry parses the saved "backup config" attribute into RapVal
 * entries for the assertions. GwtDialog keeps one last-message value across wizards, so it is
 * cleared before each wizard opens and again before any step whose message a test checks. Some
 * tests also read secrets back from the lockbox after finish.
 */
package COM.ralvarex.remagents.sapra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.config.ClientConfigWizard;
import COM.ralvarex.networker.remote.RemoteAgentUtil;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.WizardMessages;
import COM.ralvarex.remagents.sapra.common.SAPWizMsgs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The SAP on Oracle backup configuration wizard driven by the host stand-in on the sample client C11. */
public class SAPConfigWizardPluginTest {
    /**
     * Gives each test a fresh directory that is removed afterwards. It is used where the wizard
     * writes config files or needs a changed copy of the data files.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The path is relative, so it is resolved against the working directory of the test run. The
     * other path constants build on it; for example, HOME is DATA + "/fs/oracle/C11/112_64".
     */
    static final String DATA = "stubs/data/009_sapra";
    static final String FS = DATA + "/fs";
    /**
     * HOME is the Oracle home the wizard is expected to discover, as toAuthPage checks. SAPDATA
     * and BRTOOLS are directories the Oracle page accepts, while other directories are refused or
     * questioned (see oraclePageChecksThePathsOnDisk).
     */
    static final String HOME = FS + "/oracle/C11/112_64";
    static final String SAPDATA = FS + "/oracle/C11";
    static final String BRTOOLS = FS + "/usr/sap/C11/SYS/exe/run";

    /**
     * create chooses between making a new client and modifying an existing one. When initialValues
     * is not null, it is parsed as a GtAttrList and becomes the client attributes the wizard
     * starts from. The message is reset before open because opening can itself show a dialog,
     * which the BR_EXEC test relies on.
     */
    static ClientConfigWizard open(boolean create, String initialValues) throws Exception {
        // The client name "sapc11" is the same name the lockbox lookups in the tests pass.
        ClientConfigWizard w = new ClientConfigWizard("COM.ralvarex.remagents.sapra.backup.SAPConfigWizardPlugin", "sapc11", create);
        w.setDataDir(DATA);
        if (initialValues != null) w.setInitialValues(GtAttrList.parse(initialValues));
        GwtDialog.resetLastMessage();
        w.open();
        return w;
    }

    /** Create: past the configuration type page and the Oracle page with the discovered home and SID. */
    static ClientConfigWizard toAuthPage(String configType) throws Exception {
        ClientConfigWizard w = open(true, null);
        // setValue returns a boolean that is asserted, so a rejected choice stops the test at this
        // step instead of on a later page.
        assertTrue(w.setValue("sap_wiz.radio_backup_configuration", configType));
        assertTrue(w.next());
        // A custom configuration shows one extra page before the Oracle page, so it needs a second
        // Next. templatesFillTheConfiguration fills that page's template fields.
        if (configType.startsWith("Custom")) assertTrue(w.next());
        assertEquals("page_oracle_home", w.getPageName());
        // The test never sets the home or the SID; both come from the discovery data under DATA,
        // so these checks follow that data.
        assertEquals(HOME, w.getValue("sap_wiz.oracle_installdir").toString());
        assertEquals("C11", w.getValue("sap_wiz.oracle_instance").toString());
        // The data location, locale and BR*Tools fields are set explicitly because the Oracle page
        // checks its directories on disk before Next succeeds.
        w.setValue("sap_wiz.oracle_fileloc", SAPDATA);
        w.setValue("sap_wiz.oracle_locale", "AMERICAN_AMERICA.UTF8");
        w.setValue("sap_wiz.oracle_brtoolsloc", BRTOOLS);
        assertTrue(w.next());
        assertEquals("page_auth", w.getPageName());
        return w;
    }

    /**
     * Reads the client's single "backup config" value, builds it with RapVal and returns the entry
     * with the given name and type, for example name "nsrsapsv.cfg" with type "SBCFG". As SAVED
     * shows, the value is a run of key:value pairs, with each entry closed by its name and type.
     */
    static RapVal.RapValEntry entry(ClientConfigWizard w, String name, String type) {
        return RapVal.build(w.getClientAttrs().getSingleValueForAttr("backup config").toString()).getEntry(name, type);
    }

    /**
     * Sets the same password in both fields so the auth page's mismatch check passes. The password
     * is later read back from the lockbox under "OS_USR:" followed by the user name.
     */
    static void login(ClientConfigWizard w) {
        w.setValue("sap_wiz.os_username", "orac11");
        w.setValue("sap_wiz.os_password", "orapw11");
        w.setValue("sap_wiz.os_confirm_password", "orapw11");
    }

    @Test
    public void typicalConfigFromDiscoveredHome() throws Exception {
        ClientConfigWizard w = toAuthPage("Typical scheduled backup");
        login(w);
        // On the Typical path, finish succeeds straight from the auth page. The remaining settings
        // keep their defaults, which the assertions pin down: an offline DB backup with
        // parallelism 8.
        assertTrue(w.finish());

        // The save set is "backint:" followed by the SID.
        assertEquals("backint:C11", w.getClientAttrs().getSingleValueForAttr("save set").toString());
        assertEquals("nsrsapsv", w.getClientAttrs().getSingleValueForAttr("backup command").toString());
        RapVal.RapValEntry sb = entry(w, "nsrsapsv.cfg", "SBCFG");
        assertEquals("C11", sb.getFirstValue("ORACLE_SID"));
        assertEquals(HOME, sb.getFirstValue("ORACLE_HOME"));
        assertEquals(SAPDATA, sb.getFirstValue("SAPDATA_HOME"));
        assertEquals("AMERICAN_AMERICA.UTF8", sb.getFirstValue("NLS_LANG"));
        assertEquals("orac11", sb.getFirstValue("OS_USR"));
        assertEquals("TRUE", sb.getFirstValue("OS_USR_PASSWD_USED"));
        assertEquals("[DB]", String.valueOf(sb.getValues("BKUP_OBJECTS")));
        assertEquals("offline", sb.getFirstValue("BKUP_TYPE"));
        assertEquals(SAPDATA + "/sapbackup", sb.getFirstValue("SAPBACKUP"));
        assertEquals("8", entry(w, "init_oracle_nmsap.utl", "GENCFG").getFirstValue("NSR_PARALLELISM"));
        // LD_LIBRARY_PATH is the Oracle home plus "/lib", written into the separate env.cfg entry.
        assertEquals(HOME + "/lib", entry(w, "env.cfg", "ADDCFG").getFirstValue("LD_LIBRARY_PATH"));
        // db_cred_used is FALSE because only OS credentials were entered.
        assertEquals("FALSE", entry(w, "internal.cfg", "INTERNALCFG").getFirstValue("db_cred_used"));
        // The first action-log line is also passed as the assertion message, so a failure prints
        // what was actually logged.
        assertTrue(w.getActionLog().get(0), w.getActionLog().get(0).contains("Successfully updated the lockbox"));
        // The OS password is found in the lockbox under "OS_USR:orac11" rather than among the
        // saved attributes. root@sapc11 is listed among the lockbox users.
        assertEquals("orapw11", RemoteAgentUtil.lockboxRetrieveSecret("sapc11", "OS_USR:orac11").toString());
        assertTrue(RemoteAgentUtil.lockboxUsers("sapc11").contains("root@sapc11"));
    }

    @Test
    public void customConfigOfTwoTablespacesWithFiles() throws Exception {
        // Finish writes the two config files into this folder, and the test reads them back at the
        // end.
        Path dir = tmp.getRoot().toPath();
        ClientConfigWizard w = toAuthPage("Custom scheduled backup");
        login(w);
        assertTrue(w.next());
        assertEquals("page_backup_objects", w.getPageName());
        assertTrue(w.setValue("sap_wiz.radio_backup_type", "Back up individual tablespaces and datafiles"));
        // The net service already holds the SID, C11, before any value is entered.
        assertEquals("C11", w.getValue("sap_wiz.oracle_net_service").toString());
        assertTrue(w.next());
        assertEquals("page_database_objects", w.getPageName());
        // select takes one tree node parsed from GtAttrList text: database C11 with two children.
        // Those children become the TABLESPACE values in the saved config.
        assertTrue(w.select("sap_wiz.tablespace_browser", GtAttrList.parse(
                "tablespace_browser = { name = \"C11\"; children = { name = \"PSAPSR3\"; }, { name = \"PSAPUNDO\"; }; };").get(0)));
        assertTrue(w.next());
        // Turning on redo logs puts LOGS ahead of TBLSP_DF in BKUP_OBJECTS, and the log count of
        // 10 is saved as LOGS_NUM "10".
        w.setValue("sap_wiz.backup_redo_logs", "true");
        w.setValue("sap_wiz.check_number_of_logs", "true");
        w.setValue("sap_wiz.backup_number_of_logs", new GtValue(10));
        assertTrue(w.next());
        // The Online data type is saved in lowercase as BKUP_TYPE "online", and compression is
        // saved as NSR_COMPRESSION "TRUE".
        w.setValue("sap_wiz.backup_data_types", "Online");
        w.setValue("sap_wiz.backup_data_compression", "true");
        assertTrue(w.next());
        // Four sessions end up as NSR_PARALLELISM "4" in the GENCFG entry.
        w.setValue("sap_wiz.num_of_backup_sessions", new GtValue(4));
        // Three more pages are passed with their defaults to reach the page that names the config
        // files. The && chain stops at the first Next that is refused.
        assertTrue(w.next() && w.next() && w.next());
        assertEquals("page_nmsap_config", w.getPageName());
        // Both file paths point into the temporary folder, so finish writes the files there and
        // their text can be checked.
        w.setValue("sap_wiz.nw_sap_config_file", dir + "/initC11.utl");
        w.setValue("sap_wiz.nw_sched_backup_file", dir + "/nsrsapsv.cfg");
        assertTrue(w.finish());

        RapVal.RapValEntry sb = entry(w, "nsrsapsv.cfg", "SBCFG");
        assertEquals("[LOGS, TBLSP_DF]", String.valueOf(sb.getValues("BKUP_OBJECTS")));
        assertEquals("[PSAPSR3, PSAPUNDO]", String.valueOf(sb.getValues("TABLESPACE")));
        assertEquals("C11", sb.getFirstValue("ORACLE_SERVICE"));
        assertEquals("10", sb.getFirstValue("LOGS_NUM"));
        assertEquals("online", sb.getFirstValue("BKUP_TYPE"));
        RapVal.RapValEntry gen = entry(w, "init_oracle_nmsap.utl", "GENCFG");
        assertEquals("TRUE", gen.getFirstValue("NSR_COMPRESSION"));
        assertEquals("4", gen.getFirstValue("NSR_PARALLELISM"));
        // The files hold "KEY = v1, v2" lines, with multi-valued keys joined by ", ". The newline
        // before each key anchors the match to the start of a line.
        String cfg = Files.readString(dir.resolve("nsrsapsv.cfg"));
        assertTrue(cfg, cfg.contains("\nBKUP_OBJECTS = LOGS, TBLSP_DF\n") && cfg.contains("\nTABLESPACE = PSAPSR3, PSAPUNDO"));
        String utl = Files.readString(dir.resolve("initC11.utl"));
        assertTrue(utl, utl.contains("\nNSR_PARALLELISM = 4\n") && utl.contains("\nNSR_COMPRESSION = TRUE\n"));
    }

    /**
     * A client's attributes in GtAttrList text. Because "backup config" is one quoted string, its
     * inner quotes are escaped and its entries are separated by \n\n. It holds nsrsapsv.cfg/SBCFG
     * and init_oracle_nmsap.utl/GENCFG, but no OS_USR_PASSWD_USED and no env.cfg entry.
     */
    static final String SAVED = "\"backup type\" = \"SAP with Oracle\"; \"save set\" = \"backint:C11\"; \"backup config\" = \""
            + "BKUP_OBJECTS:DB; BKUP_TYPE:offline; NLS_LANG:AMERICAN_AMERICA.UTF8; ORACLE_HOME:\\\"" + HOME
            + "\\\"; ORACLE_SID:C11; OS_USR:orac11; SAPDATA_HOME:\\\"" + SAPDATA + "\\\"; SAP_BIN:\\\"" + BRTOOLS
            + "\\\"; name:nsrsapsv.cfg; type:SBCFG;\\n\\nNSR_PARALLELISM:8; SS_GROUP_BY_FS:FALSE; name:init_oracle_nmsap.utl; type:GENCFG;\\n\";";

    @Test
    public void modifyStartsOnOraclePageWithSavedValues() throws Exception {
        // In modify mode the configuration type page is skipped, and the wizard starts on the
        // Oracle page with its fields filled from SAVED.
        ClientConfigWizard w = open(false, SAVED);
        assertEquals("page_oracle_home", w.getPageName());
        assertEquals(SAPDATA, w.getValue("sap_wiz.oracle_fileloc").toString());
        assertTrue(w.next());
        // The user name comes from OS_USR in SAVED, while the password fields stay empty and Next
        // still succeeds.
        assertEquals("orac11", w.getValue("sap_wiz.os_username").toString());
        assertTrue(w.next() && w.next());
        assertEquals("page_archive_log_option", w.getPageName());
        // Turning on redo logs puts LOGS in front of the saved DB value, giving [LOGS, DB].
        w.setValue("sap_wiz.backup_redo_logs", "true");
        assertTrue(w.next() && w.next());
        assertEquals("page_backup_perf_option", w.getPageName());
        w.setValue("sap_wiz.num_of_backup_sessions", new GtValue(2));
        assertTrue(w.finish());

        assertEquals("[LOGS, DB]", String.valueOf(entry(w, "nsrsapsv.cfg", "SBCFG").getValues("BKUP_OBJECTS")));
        assertEquals("orac11", entry(w, "nsrsapsv.cfg", "SBCFG").getFirstValue("OS_USR"));
        // No password was entered in this run, so OS_USR_PASSWD_USED is not written, while OS_USR
        // keeps the saved user.
        assertNull(entry(w, "nsrsapsv.cfg", "SBCFG").getFirstValue("OS_USR_PASSWD_USED"));
        assertEquals("2", entry(w, "init_oracle_nmsap.utl", "GENCFG").getFirstValue("NSR_PARALLELISM"));
    }

    @Test
    public void brExecWarnsOnItsPagesUntilSkipped() throws Exception {
        // Adds a third entry, env.cfg/ADDCFG, carrying BR_EXEC after the GENCFG entry. Opening
        // such a client shows the warning at once, before any Next.
        ClientConfigWizard w = open(false, SAVED.replace("type:GENCFG;", "type:GENCFG;\\n\\nBR_EXEC:\\\"brexec -c\\\"; name:env.cfg; type:ADDCFG;"));
        String warning = GwtDialog.lastMessage();
        assertTrue(warning, warning.startsWith("The following wizard settings will be ignored because the BR_EXEC parameter is set"));
        GwtDialog.resetLastMessage();
        // The step from the Oracle page to the auth page shows no warning. It appears again on the
        // backup objects page, word for word the same.
        assertTrue(w.next());
        assertNull(GwtDialog.lastMessage());
        assertTrue(w.next());
        assertEquals("page_backup_objects", w.getPageName());
        assertEquals(warning, GwtDialog.lastMessage());
        // A selectionChanged event with TRUE on the skip checkbox stops the warning on later pages
        // for the rest of this run.
        w.event("sap_wiz.brexec_skip_warn_msg", "selectionChanged", Boolean.TRUE);
        GwtDialog.resetLastMessage();
        assertTrue(w.next());
        assertNull(GwtDialog.lastMessage());
        assertTrue(w.finish());
        // On finish, BR_EXEC is kept in env.cfg with its value unchanged.
        assertEquals("brexec -c", entry(w, "env.cfg", "ADDCFG").getFirstValue("BR_EXEC"));
    }

    @Test
    public void modifyRefusesClientsNotMadeByTheWizard() throws Exception {
        // A client whose attributes hold no "backup config" cannot be modified. open throws, and
        // its message equals the shared WizardMessages constant.
        try {
            open(false, "\"backup type\" = \"SAP\";");
            fail("a client without backup config was opened");
        } catch (Exception e) {
            assertEquals(WizardMessages.CANNOT_MODIFY_NON_WIZARD_CLIENT, e.getMessage());
        }
    }

    @Test
    public void credentialsAreCheckedOnTheAuthPage() throws Exception {
        ClientConfigWizard w = toAuthPage("Typical scheduled backup");
        w.setValue("sap_wiz.os_username", "orac11");
        w.setValue("sap_wiz.os_password", "orapw11");
        w.setValue("sap_wiz.os_confirm_password", "orapw12");
        // Next is refused while the confirmation differs, and the mismatch message is shown.
        assertFalse(w.next());
        assertEquals(SAPWizMsgs.SAPWIZ_MSG_OS_PASSWD_MISMATCH, GwtDialog.lastMessage());
        w.setValue("sap_wiz.os_confirm_password", "orapw11");
        // With database authentication on, the database password and its confirmation are compared
        // the same way.
        w.setValue("sap_wiz.oracle_db_auth", "true");
        w.setValue("sap_wiz.db_username", "system");
        w.setValue("sap_wiz.db_password", "manager");
        w.setValue("sap_wiz.db_confirm_password", "manage");
        assertFalse(w.next());
        assertEquals(SAPWizMsgs.SAPWIZ_MSG_DB_PASSWD_MISMATCH, GwtDialog.lastMessage());
        w.setValue("sap_wiz.oracle_db_auth", "false");
        // With database auth off, an OS password pair that matches is still refused as invalid
        // credentials, and the page stays on page_auth.
        w.setValue("sap_wiz.os_password", "wrong");
        w.setValue("sap_wiz.os_confirm_password", "wrong");
        assertFalse(w.next());
        assertEquals(SAPWizMsgs.SAPWIZ_MSG_INVALID_OS_CREDENTIALS, GwtDialog.lastMessage());
        assertEquals("page_auth", w.getPageName());
        // Empty password fields are accepted for the same user, and the wizard moves on.
        w.setValue("sap_wiz.os_password", "");
        w.setValue("sap_wiz.os_confirm_password", "");
        assertTrue(w.next());
    }

    @Test
    public void oraclePathsAreSavedWithoutSurroundingBlanks() throws Exception {
        ClientConfigWizard w = open(true, null);
        // With the default configuration type, one Next reaches the Oracle page, as on the Typical
        // path.
        assertTrue(w.next());
        // Blanks are added before or after each field's value. The Oracle page accepts the padded
        // values, and the saved values below have the blanks stripped.
        w.setValue("sap_wiz.oracle_fileloc", SAPDATA + " ");
        w.setValue("sap_wiz.oracle_locale", "AMERICAN_AMERICA.UTF8 ");
        w.setValue("sap_wiz.oracle_brtoolsloc", " " + BRTOOLS);
        w.setValue("sap_wiz.oracle_brtools_config", BRTOOLS + "/brbackup ");
        assertTrue(w.next());
        login(w);
        assertTrue(w.finish());
        RapVal.RapValEntry sb = entry(w, "nsrsapsv.cfg", "SBCFG");
        // The four values are joined with "|" so one assertion checks them all; a leftover blank
        // on either side shows next to a separator.
        assertEquals(SAPDATA + "|AMERICAN_AMERICA.UTF8|" + BRTOOLS + "|" + BRTOOLS + "/brbackup", sb.getFirstValue("SAPDATA_HOME") + "|" + sb.getFirstValue("NLS_LANG") + "|" + sb.getFirstValue("SAP_BIN") + "|" + sb.getFirstValue("SAP_CONFIG"));
    }

    /** Choosing a home with one SID preselects it, and its event gives the page the SID: Next needs no SID choice. */
    @Test
    public void aHomeWithOneSidGoesOnWithoutChoosingIt() throws Exception {
        // A private copy of the data directory lets the test replace the discovery file without
        // touching DATA.
        Path data = tmp.newFolder().toPath();
        try (Stream<Path> files = Files.list(Path.of(DATA))) {
            // Only the .txt files are copied. Files.copy fails if the target already exists, and
            // newFolder provides an empty folder.
            for (Path f : (Iterable<Path>) files::iterator) if (f.toString().endsWith(".txt")) Files.copy(f, data.resolve(f.getFileName()));
        }
        // The discovery result lists two homes: /oracle/T01 with SIDs T01 and T02, and HOME with
        // only C11. ora_home_counter matches the two list items.
        Files.writeString(data.resolve("ora discovery.txt"), "{ object_type = \"ora_results\"; ora_home_counter = 2; ora_home_list ="
                + " { ora_home = \"/oracle/T01\"; ora_sids = \"T01\", \"T02\"; }, { ora_home = \"" + HOME + "\"; ora_sids = \"C11\"; }; }");
        // The wizard is built directly instead of through open, because open always uses DATA as
        // the data directory.
        ClientConfigWizard w = new ClientConfigWizard("COM.ralvarex.remagents.sapra.backup.SAPConfigWizardPlugin", "sapc11", true);
        w.setDataDir(data.toString());
        w.open();
        assertTrue(w.next());
        w.setValue("sap_wiz.oracle_installdir", HOME);
        assertEquals("C11", w.getValue("sap_wiz.oracle_instance").toString());
        w.setValue("sap_wiz.oracle_fileloc", SAPDATA);
        w.setValue("sap_wiz.oracle_locale", "AMERICAN_AMERICA.UTF8");
        w.setValue("sap_wiz.oracle_brtoolsloc", BRTOOLS);
        assertTrue(w.next());
        assertEquals("page_auth", w.getPageName());
    }

    @Test
    public void oraclePageChecksThePathsOnDisk() throws Exception {
        ClientConfigWizard w = open(true, null);
        assertTrue(w.next());
        w.setValue("sap_wiz.oracle_fileloc", SAPDATA);
        // The BR*Tools field holds a directory other than BRTOOLS, so Next is refused. The message
        // names the field label and the path, and ends in a newline.
        w.setValue("sap_wiz.oracle_brtoolsloc", FS + "/usr/sap");
        assertFalse(w.next());
        assertEquals(MessageFormat.format(SAPWizMsgs.SAPWIZ_MSG_NOT_ACCESSIBLE_DIR_PARM, "BR*Tools location", FS + "/usr/sap") + "\n",
                GwtDialog.lastMessage());
        w.setValue("sap_wiz.oracle_brtoolsloc", BRTOOLS);
        // FS as the data location raises a yes/no question rather than a plain refusal. The
        // dialog.input property answers "no", so Next is refused.
        w.setValue("sap_wiz.oracle_fileloc", FS);
        System.setProperty("dialog.input", "no");
        try {
            assertFalse(w.next());
        } finally {
            // The property is cleared in finally so later steps and tests do not get the "no"
            // answer. The Next below then passes with the same FS directory.
            System.clearProperty("dialog.input");
        }
        assertEquals(MessageFormat.format(SAPWizMsgs.SAPWIZ_YESNO_MSG_NOT_VALID_DIR_PARM, "SAPDATA_HOME", FS), GwtDialog.lastMessage());
        assertTrue(w.next());
        assertEquals("page_auth", w.getPageName());
    }

    @Test
    public void customPagesRejectBadChoices() throws Exception {
        ClientConfigWizard w = toAuthPage("Custom scheduled backup");
        w.setValue("sap_wiz.os_username", "orac11");
        // Database auth is on with a matching pair and no OS password, which passes the auth page.
        w.setValue("sap_wiz.oracle_db_auth", "true");
        w.setValue("sap_wiz.db_username", "system");
        w.setValue("sap_wiz.db_password", "manager");
        w.setValue("sap_wiz.db_confirm_password", "manager");
        assertTrue(w.next());
        w.setValue("sap_wiz.radio_backup_type", "Back up individual tablespaces and datafiles");
        // The net service C12 cannot be resolved, so Next fails and the message is the Oracle
        // error text.
        w.setValue("sap_wiz.oracle_net_service", "C12");
        assertFalse(w.next());
        assertEquals("ORA-12154: TNS:could not resolve the connect identifier specified", GwtDialog.lastMessage());
        // With archived redo logs only, the service is not resolved again, and Next goes straight
        // to the archive log page.
        w.setValue("sap_wiz.radio_backup_type", "Back up archived redo logs only");
        assertTrue(w.next());
        assertEquals("page_archive_log_option", w.getPageName());
        // Extra brarchive options are checked: "-n 5" is refused and "-c force" is accepted. The
        // accepted string is saved as BRARCHIVE_CLI.
        w.setValue("sap_wiz.addit_brarchive_options", "-n 5");
        assertFalse(w.next());
        w.setValue("sap_wiz.addit_brarchive_options", "-c force");
        assertTrue(w.next());
        // A -t option among the extra brbackup options is refused, and the message quotes it.
        // Clearing the field lets Next pass.
        w.setValue("sap_wiz.addit_brbackup_options", "-t online");
        assertFalse(w.next());
        assertTrue(GwtDialog.lastMessage(), GwtDialog.lastMessage().contains("-t online"));
        w.setValue("sap_wiz.addit_brbackup_options", "");
        assertTrue(w.next() && w.next() && w.next() && w.next());
        // The two config files may not share one path, and the message names that path. Emptying
        // both lets finish succeed.
        w.setValue("sap_wiz.nw_sap_config_file", "/tmp/same.cfg");
        w.setValue("sap_wiz.nw_sched_backup_file", "/tmp/same.cfg");
        assertFalse(w.next());
        assertTrue(GwtDialog.lastMessage(), GwtDialog.lastMessage().contains("/tmp/same.cfg"));
        w.setValue("sap_wiz.nw_sched_backup_file", "");
        w.setValue("sap_wiz.nw_sap_config_file", "");
        assertTrue(w.finish());
        RapVal.RapValEntry sb = entry(w, "nsrsapsv.cfg", "SBCFG");
        assertEquals("[LOGS_ONLY]", String.valueOf(sb.getValues("BKUP_OBJECTS")));
        assertEquals("-c force", sb.getFirstValue("BRARCHIVE_CLI"));
        assertEquals("offline", sb.getFirstValue("BKUP_TYPE"));
        assertEquals("system", sb.getFirstValue("ORACLE_USR"));
        // The database password is read from the lockbox under "ORCL_TARGET:" + SID + ":" + user,
        // here "ORCL_TARGET:C11:system".
        assertEquals("manager", RemoteAgentUtil.lockboxRetrieveSecret("sapc11", "ORCL_TARGET:C11:system").toString());
    }

    @Test
    public void templatesFillTheConfiguration() throws Exception {
        ClientConfigWizard w = open(true, null);
        w.setValue("sap_wiz.radio_backup_configuration", "Custom scheduled backup");
        assertTrue(w.next());
        // These two template fields are on the page that only a custom configuration shows. Their
        // contents fill the Oracle page and the later settings, as the checks below show.
        w.setValue("sap_wiz.nmsapconfig_utl", FS + "/templates/initC11.utl");
        w.setValue("sap_wiz.nmsapconfig_cfg", FS + "/templates/nsrsapsv.cfg");
        assertTrue(w.next());
        assertEquals(SAPDATA, w.getValue("sap_wiz.oracle_fileloc").toString());
        assertEquals(BRTOOLS, w.getValue("sap_wiz.oracle_brtoolsloc").toString());
        assertTrue(w.next());
        w.setValue("sap_wiz.os_username", "orac11");
        assertTrue(w.finish());
        RapVal.RapValEntry sb = entry(w, "nsrsapsv.cfg", "SBCFG");
        // LOGS_NUM 20, online_cons, parallelism 6, the checksum and the debug level all come from
        // the templates, since no page after auth was changed.
        assertEquals("[LOGS, DB]", String.valueOf(sb.getValues("BKUP_OBJECTS")));
        assertEquals("20", sb.getFirstValue("LOGS_NUM"));
        assertEquals("online_cons", sb.getFirstValue("BKUP_TYPE"));
        RapVal.RapValEntry gen = entry(w, "init_oracle_nmsap.utl", "GENCFG");
        assertEquals("6", gen.getFirstValue("NSR_PARALLELISM"));
        assertEquals("TRUE", gen.getFirstValue("NSR_CHECKSUM"));
        assertEquals("3", entry(w, "env.cfg", "ADDCFG").getFirstValue("NSR_DEBUG_LEVEL"));
    }
}
