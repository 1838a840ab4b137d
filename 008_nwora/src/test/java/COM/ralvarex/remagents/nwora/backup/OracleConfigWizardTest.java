/*
 * Drives the backup configuration wizard plugin page by page through ClientConfigWizard, then
 * checks what finish writes: the save set and backup command client attributes, the entries parsed
 * from the "backup config" attribute, the generated RMAN script and the password kept in the host
 * lockbox. Tests that drive a wizard create it with open, which stores it in the shared field w
 * that every helper reads, so open must come before login, choose, entry or script. Files in the
 * data directory decide what the wizard finds on the host, and some tests copy them into a
 * temporary folder and add their own. One test walks the page maps directly, without any wizard.
 */
package COM.ralvarex.remagents.nwora.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.config.ClientConfigWizard;
import COM.ralvarex.networker.remote.RemoteAgentUtil;
import COM.ralvarex.remagents.common.RapVal;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Oracle RMAN backup configuration wizard, driven through the config host stand-in. */
public class OracleConfigWizardTest {
    /**
     * Plugin handed to every ClientConfigWizard by its fully qualified name as a string, so the
     * compiler never checks it against the class.
     */
    static final String PLUGIN = "COM.ralvarex.remagents.nwora.backup.OracleConfigWizardPlugin";
    /**
     * The stubs.data system property, or ../stubs/data relative to the working directory when
     * unset, with /008_nwora appended; tests that need different host answers copy these files to
     * the temporary folder instead of writing here.
     */
    static final String DATA = System.getProperty("stubs.data", "../stubs/data") + "/008_nwora";

    /**
     * Fresh folder for each test, removed afterwards by the JUnit rule; holds written scripts,
     * config files and altered data copies.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by open and read by every helper; a second open in one test replaces it, so anything
     * needed from the first wizard must be read before that.
     */
    ClientConfigWizard w;

    /**
     * Runs before each test: sets dialog.input to yes and clears the recorded dialog message, so a
     * lastMessage check only sees what the current test caused.
     */
    @Before public void quietDialogs() {
        System.setProperty("dialog.input", "yes");
        GwtDialog.resetLastMessage();
    }

    /**
     * Creates the wizard for the host with the create flag (true for a new client, false where the
     * tests supply initial values) and sets the data directory, but does not open it, so callers
     * can still change the data directory or set initial values, snapshot or dedup before calling
     * open.
     */
    ClientConfigWizard open(boolean create, String host) throws Exception {
        w = new ClientConfigWizard(PLUGIN, host, create);
        w.setDataDir(DATA);
        return w;
    }

    /**
     * Fills the database login without moving on; the assertion makes a call from any other page
     * fail at once, and a bad service or password is only rejected by the following next.
     */
    void login(String user, String password, String service) {
        assertEquals("page_oracle_home", w.getPageName());
        w.setValue("OS_DB_Credentials_pane", "Use database authentication");
        w.setValue("oracle_wiz.db_username", user);
        w.setValue("oracle_wiz.db_password", password);
        w.setValue("oracle_wiz.db_net_service", service);
    }

    /**
     * Reparses the whole backup config attribute on every call, so it always reads the current
     * wizard w.
     */
    RapVal.RapValEntry entry(String name, String type) {
        return RapVal.build(attr("backup config")).getEntry(name, type);
    }

    /**
     * Reads one client attribute as a single string value.
     */
    String attr(String name) {
        return w.getClientAttrs().getSingleValueForAttr(name).getStringValue();
    }

    /**
     * The script entry's RMAN_SCRIPT field, the text the tests compare with exact expected
     * scripts.
     */
    String script() { return entry("RMAN Script", "NSR Oracle RMAN Script").getFirstValue("RMAN_SCRIPT"); }

    /**
     * Typical flow: from the type page with its default choice, one next reaches the Oracle home
     * page, and after login one more next leaves the wizard ready to finish.
     */
    @Test public void typicalBackupOfTheWholeDatabase() throws Exception {
        open(true, "dbhost").open();
        assertTrue(w.next());
        login("rman", "rman_pw", "ORCL");
        assertTrue(w.next());
        assertTrue(w.finish());

        // The string is RMAN:\ORCL_FULL: the database ORCL joined to the backup type FULL.
        assertEquals("RMAN:\\ORCL_FULL", attr("save set"));
        assertEquals("nsrdasv -T oracle", attr("backup command"));
        RapVal.RapValEntry rman = entry("RMAN", "NSR Oracle RMAN");
        assertEquals("ORCL", rman.getFirstValue("DB_INSTANCE"));
        assertEquals("/usr", rman.getFirstValue("ORACLE_HOME"));
        // The password is not kept in the config entry; the lockbox check below shows where it
        // goes.
        assertEquals(null, rman.getFirstValue("DB_PASSWORD"));
        // Exact match, newlines included: one channel, a full database backup with the current
        // control file and archived logs, and the channel released inside the RUN block.
        assertEquals("RUN {\nALLOCATE CHANNEL CH1 TYPE 'SBT_TAPE';\nBACKUP\n FULL\n FORMAT '%d_%U'\n DATABASE\n"
                + " INCLUDE CURRENT CONTROLFILE\n PLUS ARCHIVELOG;\nRELEASE CHANNEL CH1;\n}", script());
        // The password sits in the lockbox of dbhost under a key that contains the service ORCL
        // and the user rman.
        assertEquals("rman_pw", RemoteAgentUtil.lockboxRetrieveSecret("dbhost", "ORCL_TARGET:ORCL:rman").getStringValue());
    }

    /** Radio panes are read back through their selection as well as their value. */
    void choose(String radio, String label) {
        assertTrue(w.setValue(radio, label));
        // Also records the selection under the name after the first dot, e.g.
        // oracle_wiz.backup_type_radio_pane gives backup_type_radio_pane, with the label as its
        // value.
        w.select(radio, new GtAttr(radio.substring(radio.indexOf('.') + 1), new GtValue(label)));
    }

    /** Custom path from the type page up to the backup object page. */
    void customUpToBackupObjects() throws Exception {
        // Creates and opens a new-client wizard itself, so callers must not open one first.
        open(true, "dbhost").open();
        // Choosing Custom puts the template page between the type page and the Oracle home page.
        assertTrue(w.setValue("oracle_wiz.config_type_radio_pane", "Custom"));
        assertTrue(w.next());
        assertEquals("page_rman_template", w.getPageName());
        assertTrue(w.next());
        login("rman", "rman_pw", "ORCL");
        assertTrue(w.next());
        assertEquals("page_backup_obj", w.getPageName());
    }

    /**
     * Steps forward until the review page, failing with the wizard's log as the message if any
     * next is refused, then finishes.
     */
    void finishToReview() throws Exception {
        while (!w.getPageName().equals("page_review")) assertTrue(w.getLog().toString(), w.next());
        assertTrue(w.finish());
    }

    @Test public void customIncrementalBackupOfTwoTablespaces() throws Exception {
        customUpToBackupObjects();
        assertTrue(w.next());
        assertEquals("page_db_select", w.getPageName());
        GtAttr sel = new GtAttr("db_obj_browser");
        // The parsed tree lists two of the database's three tablespaces (children_size = 3), so
        // only USERS and TOOLS are selected.
        sel.addValue(new GtValue(GtAttrList.parse("name = \"ORCL\"; children_size = 3; children = { name = \"USERS\"; }, { name = \"TOOLS\"; };")));
        w.select("oracle_wiz.db_obj_browser", sel);
        // Fires the check event the tree would send, so the plugin takes up the selection set just
        // before.
        w.event("oracle_wiz.db_obj_browser", "treePathChecked", null);
        assertTrue(w.next());
        assertEquals("page_rman_option", w.getPageName());
        // Two channels yield CH1 and CH2, each allocated and released in the script.
        w.setValue("oracle_wiz.num_of_channels", new GtValue(2));
        choose("oracle_wiz.backup_type_radio_pane", "Incremental");
        w.setValue("oracle_wiz.incr_level", "1");
        assertTrue(w.next());
        assertEquals("page_additional_option", w.getPageName());
        assertTrue(w.next());
        assertEquals("page_archived_redo_logs", w.getPageName());
        finishToReview();

        // The save set adds the type INCREMENTAL and, after another backslash, the first selected
        // tablespace USERS; TOOLS shows only in BKUP_TBS and the script.
        assertEquals("RMAN:\\ORCL_INCREMENTAL\\USERS", attr("save set"));
        RapVal.RapValEntry rman = entry("RMAN", "NSR Oracle RMAN");
        assertEquals("1", rman.getFirstValue("BKUP_LEVEL"));
        assertTrue(rman.getValues("BKUP_TBS").contains("TOOLS"));
        // Whitespace is compared exactly, including the double spaces around LEVEL 1, and the
        // tablespaces appear comma-separated in selection order.
        assertEquals("RUN {\nALLOCATE CHANNEL CH1 TYPE 'SBT_TAPE';\nALLOCATE CHANNEL CH2 TYPE 'SBT_TAPE';\nBACKUP\n"
                + " INCREMENTAL  LEVEL 1 \n FORMAT '%d_%U'\n TABLESPACE USERS, TOOLS\n INCLUDE CURRENT CONTROLFILE\n"
                + " PLUS ARCHIVELOG;\nRELEASE CHANNEL CH1;\nRELEASE CHANNEL CH2;\n}", script());
    }

    /** The agent parses a script the wizard wrote into its options; the wizard writes the same script again. */
    @Test public void generatedScriptReadBackAsATemplateKeepsItsOptions() throws Exception {
        customUpToBackupObjects();
        // Past the backup objects and database selection pages, both left at their defaults.
        assertTrue(w.next());
        assertTrue(w.next());
        assertEquals("page_rman_option", w.getPageName());
        w.setValue("oracle_wiz.num_of_channels", new GtValue(3));
        choose("oracle_wiz.backup_type_radio_pane", nworaPluginConstants.ORACLE_WIZ_CUMULATIVE);
        w.setValue("oracle_wiz.cumul_level", "1");
        w.setValue("oracle_wiz.skip_option_offline", "true");
        w.setValue("oracle_wiz.backup_tag", "weekly");
        finishToReview();
        String generated = script();
        // Option lines in their generated order: cumulative, format, tag, then skip offline.
        assertTrue(generated, generated.contains(" CUMULATIVE\n FORMAT '%d_%U'\n TAG 'weekly'\n SKIP OFFLINE\n"));
        // Taken from the first wizard now, because the second open replaces w and entry would then
        // read the second wizard.
        RapVal.RapValEntry options = entry("RMAN", "NSR Oracle RMAN");
        File template = new File(tmp.getRoot(), "weekly.rman");
        // The generated script becomes a template file, encoded with the platform's default
        // charset.
        Files.write(template.toPath(), generated.getBytes());

        // A second wizard on the same host, which must rebuild the options from the template file
        // alone.
        open(true, "dbhost").open();
        assertTrue(w.setValue("oracle_wiz.config_type_radio_pane", "Custom"));
        assertTrue(w.next());
        // Fills the template page's existing-script field with the file path, so the options come
        // from the file.
        w.setValue("oracle_wiz.rman_template_use_existing_script", template.getPath());
        assertTrue(w.next());
        login("rman", "rman_pw", "ORCL");
        assertTrue(w.next());
        // With the template in use, the step after login lands on database selection rather than
        // backup objects.
        assertEquals("page_db_select", w.getPageName());
        finishToReview();

        assertEquals(generated, script());
        // The script entry records RMAN_SCRIPT_TEMPLATE as false even though a template was read.
        assertEquals("false", entry("RMAN Script", "NSR Oracle RMAN Script").getFirstValue("RMAN_SCRIPT_TEMPLATE"));
        // Each key must carry the same list of values in the first run's entry, taken above, and
        // the second run's, read now.
        for (String k : new String[] {"NUM_CHANNELS", "BKUP_TYPE", "BKUP_LEVEL", "SKIP_OPTIONS", "BKUP_TAG", "BKUP_FORMAT",
                "INCLUDECF", "INCLUDEARCH", "BKUP_DB"})
            assertEquals(k, options.getValues(k), entry("RMAN", "NSR Oracle RMAN").getValues(k));
    }

    /**
     * Selection without children_size, passed as one attr value; children is brace-list text such
     * as { name = "USERS"; }. Fires the check event like the tablespace test.
     */
    void selectTablespaces(String children) {
        w.select("oracle_wiz.db_obj_browser", new GtAttr("db_obj_browser", new GtValue(GtAttrList.parse("name = \"ORCL\"; children = " + children + ";"))));
        w.event("oracle_wiz.db_obj_browser", "treePathChecked", null);
    }

    /** A snapshot-only selection with a non-snappable datafile is refused; narrowed to a snappable tablespace it goes on. */
    @Test public void snapshotSelectionNarrowedToSnappableFilesGoesOn() throws Exception {
        // Copies each regular file of the data directory so the snapshot answer can be replaced
        // without changing the shared data.
        for (File f : new File(DATA).listFiles(File::isFile)) Files.copy(f.toPath(), new File(tmp.getRoot(), f.getName()).toPath());
        // Only users01.dbf is reported snappable, so a selection reaching any other datafile fails
        // the snapshot check.
        Files.write(new File(tmp.getRoot(), "server.arePathsSnappable.txt").toPath(),
                "{ if.name = \"stubs/data/008_nwora/oradata/ORCL/users01.dbf\"; }".getBytes());
        // open returns the unopened wizard, so the snapshot client flag and the temporary data
        // directory are set before the explicit open.
        open(true, "dbhost").setPowersnapClient(true);
        w.setDataDir(tmp.getRoot().getPath());
        w.open();
        assertTrue(w.setValue("oracle_wiz.config_type_radio_pane", "Custom"));
        // No template page here: login asserts the Oracle home page right after the first next.
        assertTrue(w.next());
        login("rman", "rman_pw", "ORCL");
        assertTrue(w.next());
        assertTrue(w.next());
        // SYSTEM together with USERS, the mix the snapshot options page must refuse.
        selectTablespaces("{ name = \"SYSTEM\"; }, { name = \"USERS\"; }");
        assertTrue(w.next());
        assertEquals("page_rman_option_snapshot", w.getPageName());
        // The refused next keeps the snapshot options page; back steps one page back so the
        // selection can be narrowed.
        assertFalse(w.next());
        assertTrue(w.back());
        selectTablespaces("{ name = \"USERS\"; }");
        assertTrue(w.next());
        // With USERS alone the snapshot options page now lets the wizard go on to the snapshot
        // additional options page.
        assertTrue(w.next());
        assertEquals("page_additional_option_snapshot", w.getPageName());
    }

    /** The backup type radio of the RMAN options page is its own, not the backup objects page's one of the same name. */
    @Test public void customBackupWithDefaultRmanOptionsIsFull() throws Exception {
        customUpToBackupObjects();
        assertTrue(w.next());
        assertTrue(w.next());
        assertEquals("page_rman_option", w.getPageName());
        // Read before any change, so Full is this page's default.
        assertEquals("Full", w.getValue("oracle_wiz.backup_type_radio_pane").getStringValue());
        finishToReview();
        assertEquals("FULL", entry("RMAN", "NSR Oracle RMAN").getFirstValue("BKUP_TYPE"));
        assertTrue(script(), script().contains("BACKUP\n FULL\n"));
    }

    @Test public void archivedLogsOnlyWithDeletion() throws Exception {
        customUpToBackupObjects();
        // Archived-log-only choice on the backup objects page: next skips database selection and
        // RMAN options and lands on the archived redo logs page.
        assertTrue(w.setValue("oracle_wiz.backup_type_radio_pane", nworaPluginConstants.ORACLE_WIZ_BACKUP_CONVENTIONAL_BACKUP_ARCHIVEDLOG));
        assertTrue(w.next());
        assertEquals("page_archived_redo_logs", w.getPageName());
        // Back must return to the backup objects page, not to a page the archive-only flow
        // skipped.
        assertTrue(w.back());
        assertEquals("page_backup_obj", w.getPageName());
        assertTrue(w.next());
        // Deleting logs after backup becomes DELETE INPUT in the script.
        w.setValue("oracle_wiz.backup_delete_logs", "true");
        assertTrue(w.next());
        assertEquals("page_additional_option_archive_log", w.getPageName());
        File script = new File(tmp.getRoot(), "arch.rman");
        File cfg = new File(tmp.getRoot(), "oracle.cfg");
        while (!w.getPageName().equals("page_rman_loc")) assertTrue(w.next());
        w.setValue("oracle_wiz.rman_save_loc", script.getPath());
        // Both files are written into the temporary folder at finish and read back below.
        w.setValue("oracle_wiz.sched_backup_save_loc", cfg.getPath());
        finishToReview();

        assertEquals("true", entry("Oracle Internal Options", "NSR Oracle Internal Options").getFirstValue("ARCHIVE_LOG_ONLY_FLOW"));
        // Stored script: one channel and only the archived log backup with deletion, no database.
        assertEquals("RUN {\nALLOCATE CHANNEL CH1 TYPE 'SBT_TAPE';\nBACKUP ARCHIVELOG ALL DELETE INPUT;\nRELEASE CHANNEL CH1;\n}", script());
        String written = new String(Files.readAllBytes(script.toPath()));
        // The file on disk differs from the stored text: it also carries a SEND line naming the
        // backup server, localhost here.
        assertTrue(written, written.contains("SEND DEVICE TYPE 'SBT_TAPE' 'NSR_ENV=(NSR_SERVER=localhost)';"));
        // The config file opens an oracle block whose first setting is the Oracle home /usr.
        assertTrue(new String(Files.readAllBytes(cfg.toPath())).startsWith("oracle {\nORACLE_HOME=/usr\n"));
    }

    @Test public void oracleDiskBackupWithOperatingSystemLogin() throws Exception {
        open(true, "dbhost").open();
        // Disk configuration flow, with its own Oracle home and authentication pages ending in
        // _oracle_disk_flow.
        assertTrue(w.setValue("oracle_wiz.config_type_radio_pane", nworaPluginConstants.ORACLE_WIZ_ORACLE_DISK_CONFIG));
        assertTrue(w.next());
        assertEquals("page_oracle_home_oracle_disk_flow", w.getPageName());
        assertTrue(w.next());
        assertEquals("page_oracle_auth_oracle_disk_flow", w.getPageName());
        // Operating system login: a user and a SID, no password; the action log below reports that
        // no lockbox update is required.
        w.setValue("oracle_wiz.os_username_oracle_disk_flow", "oracle");
        w.setValue("oracle_wiz.oracle_sid_oracle_disk_flow", "ORCL");
        assertTrue(w.next());
        // Parallelism 2 becomes one PARALLELISM line and two CONFIGURE CHANNEL lines sharing the
        // same PARMS text.
        w.setValue("oracle_wiz.oracle_disk_add_data_opt_parallelism", "2");
        finishToReview();

        RapVal.RapValEntry rman = entry("RMAN", "NSR Oracle RMAN");
        assertEquals("oracle", rman.getFirstValue("OS_USER"));
        assertEquals("true", rman.getFirstValue("ORACLE_FRA_DISK_BACKUPS"));
        String parms = " PARMS ' ENV=(NSR_SERVER=localhost,NSR_CLIENT=dbhost,ORACLE_BACKUP_TYPE=DISK)';\n";
        // trim drops the stored script's surrounding whitespace; the script switches the default
        // device to SBT for the recovery area and archived log backups, then back to DISK.
        assertEquals("CONFIGURE DEVICE TYPE SBT PARALLELISM 2;\nCONFIGURE CHANNEL 1  DEVICE TYPE SBT" + parms
                + "CONFIGURE CHANNEL 2  DEVICE TYPE SBT" + parms + "CONFIGURE DEFAULT DEVICE TYPE TO sbt;\n"
                + "BACKUP DEVICE TYPE SBT RECOVERY AREA FORMAT '%d_%U';\n"
                + "BACKUP DEVICE TYPE SBT ARCHIVELOG ALL NOT BACKED UP 1 TIMES FORMAT '%d_%U';\n"
                + "CONFIGURE DEFAULT DEVICE TYPE TO DISK;", script().trim());
        assertEquals("[Database Application Lockbox Update: A lockbox update is not required.]", w.getActionLog().toString());
    }

    @Test public void racDiskBackupOfAnOlderOracleConnectsWithoutAFixedLogin() throws Exception {
        // Copies the data files so RAC details and an OS credentials answer can be added in the
        // temporary folder only.
        for (File f : new File(DATA).listFiles(File::isFile)) Files.copy(f.toPath(), new File(tmp.getRoot(), f.getName()).toPath());
        Files.write(new File(tmp.getRoot(), "racvisibility.txt").toPath(), ("{ object_type = \"ora_rac_info\"; rac_flag = true; "
                + "oracle_rac_info_physical_host = \"dbnode1\"; children = { oracle_rac_info_database = \"RACDB\"; "
                + "oracle_rac_info_database_version = \"10.2.0.4\"; children = { oracle_rac_info_ora_home = \"/usr\"; "
                + "oracle_rac_info_virtual_host = \"racvip1\"; }; }; }").getBytes());
        // The credentials check answers with an ora_os_credentials object holding nothing but its
        // object type.
        Files.write(new File(tmp.getRoot(), "ora verify OS credentials.txt").toPath(), "{ object_type = \"ora_os_credentials\"; }".getBytes());
        // Not a new client: the wizard on localhost is seeded with initial values and reads the
        // temporary data directory.
        open(false, "localhost").setDataDir(tmp.getRoot().getPath());
        // The backup config value is one escaped string holding the RMAN, script, nsrnmo and
        // internal options entries; the internal options set both the disk flow and the RAC disk
        // flow flags.
        w.setInitialValues(GtAttrList.parse("\"backup type\" = \"Oracle\"; \"backup config\" = \"DB_NAME:\\\"RACDB\\\"; "
                + "ORACLE_HOME:\\\"/usr\\\"; OS_USER:\\\"oracle\\\"; name:\\\"RMAN\\\"; type:\\\"NSR Oracle RMAN\\\"; \\n\\n"
                + "name:\\\"RMAN Script\\\"; type:\\\"NSR Oracle RMAN Script\\\"; \\n\\nname:\\\"nsrnmo\\\"; type:\\\"NSR Oracle nsrnmo\\\"; \\n\\n"
                + "ORACLE_DISK_BACKUP_FLOW:\\\"true\\\"; ORACLE_DISK_RAC_BACKUP_FLOW:\\\"true\\\"; name:\\\"Oracle Internal Options\\\"; "
                + "type:\\\"NSR Oracle Internal Options\\\"; \\n\";"));
        w.open();
        // One next from the start lands on the RAC disk authentication page.
        assertTrue(w.next());
        assertEquals("page_oracle_auth_oracle_disk_flow_rac", w.getPageName());
        finishToReview();
        // The connect string joins the virtual host and database from the RAC data: '/@' + racvip1
        // + '/' + RACDB.
        assertTrue(script(), script().contains("ORACLE_BACKUP_TYPE=DISK)' CONNECT '/@racvip1/RACDB';\n"));
    }

    @Test public void modifyKeepsTheLoginAndRegeneratesTheScript() throws Exception {
        RemoteAgentUtil.lockboxStoreSecret("modhost", "ORCL_TARGET:ORCL:rman", "rman_pw");
        open(false, "modhost");
        // Initial values come from the modify.values file in the data directory.
        w.setInitialValues(GtAttrList.parse(new String(Files.readAllBytes(new File(DATA, "modify.values").toPath()))));
        w.open();
        assertEquals("page_oracle_home", w.getPageName());
        // The password field is filled from the lockbox entry stored before open.
        assertEquals("rman_pw", w.getValue("oracle_wiz.db_password").getStringValue());
        while (!w.getPageName().equals("page_rman_option")) assertTrue(w.next());
        w.setValue("oracle_wiz.num_of_channels", new GtValue(3));
        choose("oracle_wiz.backup_type_radio_pane", nworaPluginConstants.ORACLE_WIZ_CUMULATIVE);
        w.setValue("oracle_wiz.cumul_level", "1");
        w.setValue("oracle_wiz.skip_option_offline", "true");
        finishToReview();

        // The save set name follows the new type: ORCL plus CUMULATIVE.
        assertEquals("RMAN:\\ORCL_CUMULATIVE", attr("save set"));
        String s = script();
        assertTrue(s, s.contains("ALLOCATE CHANNEL CH3 TYPE 'SBT_TAPE';"));
        assertTrue(s, s.contains(" INCREMENTAL  LEVEL 1  CUMULATIVE\n"));
        // In this regenerated script the archived logs follow as a separate BACKUP ARCHIVELOG ALL
        // command after the database backup, not as PLUS ARCHIVELOG.
        assertTrue(s, s.contains(" SKIP OFFLINE\n DATABASE\n INCLUDE CURRENT CONTROLFILE\n;\nBACKUP ARCHIVELOG ALL;\n"));
        // The password was read back unchanged and the action log reports no lockbox update.
        assertEquals("[Database Application Lockbox Update: A lockbox update is not required.]", w.getActionLog().toString());
    }

    @Test public void loginProblemsKeepTheOracleHomePage() throws Exception {
        open(true, "dbhost").open();
        assertTrue(w.next());
        // Empty net service: next is refused and the wizard stays on the Oracle home page.
        login("rman", "rman_pw", "");
        assertFalse(w.next());
        assertEquals("page_oracle_home", w.getPageName());

        // Wrong password: the dialog shows the database's login error text.
        login("rman", "wrong", "ORCL");
        assertFalse(w.next());
        assertEquals("page_oracle_home", w.getPageName());
        assertEquals("ORA-01017: invalid username/password; logon denied", GwtDialog.lastMessage());

        // Set before login, which leaves the Oracle home field alone, so with valid credentials
        // the bad home alone causes the refusal.
        w.setValue("oracle_wiz.oracle_home", "/nonexistent/oracle");
        login("rman", "rman_pw", "ORCL");
        assertFalse(w.next());
        assertEquals(COM.ralvarex.remagents.nwora.common.OracleWizardMessages.INVALID_ORACLE_HOME, GwtDialog.lastMessage());
    }

    /** Every page map chains its pages: each visited page is shown and the walk ends at -1. */
    @Test public void pageMapsChainTheirPages() throws Exception {
        // Twelve page maps, each indexed by page number and holding the next page's index, -1 to
        // end and -2 for a page the flow never visits.
        int[][] maps = {ConfigurationPage.typicalPageMap, ConfigurationPage.customPageMap, ConfigurationPage.customPageMapDedup,
                ConfigurationPage.customPageMapWithBackupLog, ConfigurationPage.archiveLogOnlyPageMap,
                ConfigurationPage.archiveLogTemplatePageMap, ConfigurationPage.modifiedArchiveLogOnlyPageMap,
                ConfigurationPage.oracleDiskPageMap, ConfigurationPage.snapshotPageMap, ConfigurationPage.modifyPageMapFlow1,
                ConfigurationPage.modifiedOracleDiskPageMap, ConfigurationPage.fullTemplatePageMap};
        for (int[] map : maps) {
            assertEquals(19, map.length);
            // The walk starts at the first index not marked -2.
            int first = 0;
            while (map[first] == -2) first++;
            int steps = 0;
            for (int p = first; map[p] != -1; p = map[p]) {
                // Each step must move to a higher index that the flow visits, so the walk ends;
                // the step count also caps the chain below 19.
                assertTrue(map[p] > p && map[map[p]] != -2);
                assertTrue(++steps < 19);
            }
        }
        // walk starts from map[0]: map[0] is 2, map[2] is 3, and so on up to map[18], which is -1.
        assertEquals("2,3,4,5,6,12,17,18", walk(ConfigurationPage.customPageMapDedup));
        assertEquals("1,2,3,7,8,12,17,18", walk(ConfigurationPage.archiveLogOnlyPageMap));
    }

    /**
     * Lists the pages reached from index 0, comma separated and without 0 itself; map[0] must be
     * neither -1 nor -2.
     */
    static String walk(int[] map) {
        StringBuilder b = new StringBuilder();
        for (int p = map[0]; p != -1; p = map[p]) b.append(b.length() == 0 ? "" : ",").append(p);
        return b.toString();
    }

    @Test public void filesPerSetIsKeptWhenTheOptionsPageIsShownAgain() throws Exception {
        customUpToBackupObjects();
        assertTrue(w.next());
        assertTrue(w.next());
        // Archived logs off, one file per set with 4 files; next then back shows the options page
        // again, which must keep 4.
        w.setValue("oracle_wiz.backup_arch_redo_log", "false");
        w.setValue("oracle_wiz.backup_file_per_set", "true");
        w.setValue("oracle_wiz.backup_file_per_set_num", "4");
        assertTrue(w.next());
        assertTrue(w.back());
        finishToReview();
        assertTrue(script(), script().contains(" FILESPERSET 4\n"));
    }

    @Test public void aScriptEditThatOnlyChangesLetterCaseIsKept() throws Exception {
        customUpToBackupObjects();
        assertTrue(w.next());
        assertTrue(w.next());
        w.setValue("oracle_wiz.backup_arch_redo_log", "false");
        assertTrue(w.next());
        assertTrue(w.next());
        assertEquals("page_rman_edit", w.getPageName());
        w.setValue("oracle_wiz.rman_edit_script", "true");
        // Only the case of the format changes, '%d_%U' to '%D_%U'; the edit flag is on before the
        // text is replaced.
        String edited = w.getValue("oracle_wiz.rman_script").getStringValue().replace("'%d_%U'", "'%D_%U'");
        w.setValue("oracle_wiz.rman_script", edited);
        finishToReview();
        // The stored script is the edited text, not one regenerated from the options.
        assertEquals(edited, script());
    }

    @Test public void dedupCustomBackupReachesTheScriptLocations() throws Exception {
        open(true, "dbhost");
        // The dedup node is set on the unopened wizard, before open.
        w.setDedup("ddnode");
        w.open();
        assertTrue(w.setValue("oracle_wiz.config_type_radio_pane", "Custom"));
        assertTrue(w.next());
        // As in the snapshot test, no template page comes before the login.
        login("rman", "rman_pw", "ORCL");
        assertTrue(w.next());
        assertTrue(w.next());
        assertTrue(w.next());
        choose("oracle_wiz.backup_type_radio_pane", "Full");
        w.setValue("oracle_wiz.backup_arch_redo_log", "false");
        assertTrue(w.next());
        assertTrue(w.next());
        assertEquals("page_rman_edit", w.getPageName());
        assertTrue(w.next());
        assertEquals("page_other_option", w.getPageName());
        assertTrue(w.next());
        assertEquals("page_rman_loc", w.getPageName());
        finishToReview();
        // The RMAN entry marks the backup as dedup, and the script sends a cache tag on channel
        // CH1.
        assertEquals("true", entry("RMAN", "NSR Oracle RMAN").getFirstValue("NSR_DEDUP_BACKUP"));
        assertTrue(script(), script().contains("SEND CHANNEL CH1 'NSR_ENV=(NSR_DEDUP_CACHE_TAG=ORCL_FULL_1)';"));
    }
}
