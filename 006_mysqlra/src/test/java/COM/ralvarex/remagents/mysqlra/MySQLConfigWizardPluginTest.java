/*
 * Runs MySQLConfigWizardPlugin through ClientConfigWizard against the database server of
 * MariaDbFixture and checks the backup config, save set, backup command, lockbox entries and saved
 * files it produces. Before the tests a database nwtest_shop with three tables is created and the
 * server's port is read; the port appears in the expected config and in the lockbox id. Create
 * mode is chosen by passing no initial values and modify mode by passing a saved config; each test
 * uses its own host name.
 */
package COM.ralvarex.remagents.mysqlra;

import static org.junit.Assert.*;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.config.ClientConfigWizard;
import COM.ralvarex.networker.remote.RemoteAgentUtil;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

public class MySQLConfigWizardPluginTest {
    /**
     * The wizard receives the plugin as a class name, not as a class object.
     */
    private static final String PLUGIN = "COM.ralvarex.remagents.mysqlra.backup.MySQLConfigWizardPlugin";
    /**
     * Radio label that picks the logs-only backup type.
     */
    private static final String LOGS_ONLY = "Back up only the binary log files for the entire instance.";
    /**
     * Port the server reports, read once in makeDatabase and used by every expected config and
     * lockbox id.
     */
    private static String port;

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass public static void makeDatabase() throws Exception {
        // Dropping first lets a rerun start from a known state. Only the last statement is a
        // query, so sql returns its first column, the port.
        port = MariaDbFixture.sql("DROP DATABASE IF EXISTS nwtest_shop", "CREATE DATABASE nwtest_shop",
                "CREATE TABLE nwtest_shop.items (id INT)", "CREATE TABLE nwtest_shop.buyers (id INT)",
                "CREATE TABLE nwtest_shop.notes (id INT)", "SELECT @@port");
    }

    @AfterClass public static void dropDatabase() throws Exception {
        // Removes the test database once all tests of the class have run.
        MariaDbFixture.sql("DROP DATABASE IF EXISTS nwtest_shop");
    }

    private static ClientConfigWizard open(String host, GtAttrList initial) throws Exception {
        // No initial values means create mode; any initial values mean modify mode.
        ClientConfigWizard w = new ClientConfigWizard(PLUGIN, host, initial == null);
        w.setDataDir(MariaDbFixture.DATA);
        if (initial != null) w.setInitialValues(initial);
        w.open();
        return w;
    }

    /** From the config type page (custom) to the install page, filled in. */
    private static ClientConfigWizard custom(String host, String name) throws Exception {
        // The custom type puts a config location page before the install page, so two next steps
        // are needed to reach it.
        ClientConfigWizard w = open(host, null);
        assertTrue(w.setValue("mysql_wiz.config_type_radio_pane", "Custom scheduled backup"));
        assertTrue(w.next());
        assertTrue(w.next());
        install(w, name, "nwpass");
        return w;
    }

    private static void install(ClientConfigWizard w, String name, String password) {
        assertEquals("page_install", w.getPageName());
        // A null name leaves the backup name field untouched, which keeps a name filled from a
        // template. The setValue results are not asserted here.
        if (name != null) w.setValue("mysql_wiz.backup_name", name);
        w.setValue("mysql_wiz.mysql_user", "nwuser");
        w.setValue("mysql_wiz.mysql_password", password);
    }

    private static String config(ClientConfigWizard w) {
        return w.getClientAttrs().getSingleValueForAttr("backup config").toString();
    }

    private static GtAttr checked(String db, String... tables) {
        // Builds the selection the browser holds: the server node named MariaDbFixture.ROOT, the
        // database under it and one child per table. For items and buyers it gives name = "ROOT";
        // children = { name = "nwtest_shop"; children = { name = "items"; }, { name = "buyers"; };
        // }; with ROOT's host:port in place.
        StringBuilder b = new StringBuilder("name = \"" + MariaDbFixture.ROOT + "\"; children = { name = \"" + db + "\"; children = ");
        // A comma and blank go before every table but the first.
        for (int i = 0; i < tables.length; i++) b.append(i > 0 ? ", " : "").append("{ name = \"").append(tables[i]).append("\"; }");
        return new GtAttr("db_obj_browser", new GtValue(GtAttrList.parse(b.append("; };").toString())));
    }

    @Test public void customBackupOfTwoTablesOfADatabase() throws Exception {
        ClientConfigWizard w = custom("shophost", "shopdb");
        // Two steps past the install page lead to page_backup, where objects are chosen.
        assertTrue(w.next());
        assertTrue(w.next());
        assertEquals("page_backup", w.getPageName());
        w.select("mysql_wiz.db_obj_browser", checked("nwtest_shop", "items", "buyers"));
        assertTrue(w.finish());

        String cfg = config(w);
        assertTrue(cfg, cfg.contains("MYSQL_PORT:\"" + port + "\"") && cfg.contains("MYSQL_USER:\"nwuser\""));
        // The two chosen tables appear twice, in the order checked: joined by a bar in
        // MYSQL_INCLUDE and by a space in MYSQL_DATABASES.
        assertTrue(cfg, cfg.contains("MYSQL_INCLUDE:\"nwtest_shop.items|nwtest_shop.buyers\""));
        assertTrue(cfg, cfg.contains("MYSQL_DATABASES:\"nwtest_shop.items nwtest_shop.buyers\""));
        // Without other choices the config file path is the default one and no log options are
        // written.
        assertTrue(cfg, cfg.contains("MYSQL_CFG_FILE:\"/etc/mysql/my.cnf\"") && !cfg.contains("MYSQL_LOG_OPTIONS"));
        assertEquals("MYSQL:/shopdb", w.getClientAttrs().getSingleValueForAttr("save set").toString());
        assertEquals("nsrdasv -T mysql", w.getClientAttrs().getSingleValueForAttr("backup command").toString());
        // On create the first action log entry reports the lockbox update; the password is stored
        // under NWMYSQL, the port and the user, and root of the host is added to the lockbox
        // users.
        assertTrue(w.getActionLog().toString(), w.getActionLog().get(0).contains("Successfully updated the lockbox"));
        assertEquals("nwpass", RemoteAgentUtil.lockboxRetrieveSecret("shophost", "NWMYSQL:" + port + ":nwuser").toString());
        assertTrue(RemoteAgentUtil.lockboxUsers("shophost").contains("root@shophost"));
    }

    @Test public void logsOnlyBackupKeepsOnlyTheLogOptions() throws Exception {
        ClientConfigWizard w = custom("logshost", "binlogs");
        assertTrue(w.next());
        assertTrue(w.setValue("mysql_wiz.backup_type_radio_pane", LOGS_ONLY));
        assertTrue(w.next());
        assertEquals("page_backup_options", w.getPageName());
        // Logs-only disables the include-logs option; the saved config then keeps only PURGE_LOGS
        // and LOGS_ONLY_BACKUP, with no object list and no checksum.
        assertFalse(w.getWizard().getPanel().isEnabled("mysql_wiz.mysql_opt_include_logs"));
        assertTrue(w.setValue("mysql_wiz.mysql_opt_purge_logs", "true"));
        assertTrue(w.next());
        // After the backup options page the next page is the config save page.
        assertEquals("page_config_save", w.getPageName());
        assertTrue(w.finish());

        String cfg = config(w);
        assertTrue(cfg, cfg.contains("MYSQL_LOG_OPTIONS:\"PURGE_LOGS\",\"LOGS_ONLY_BACKUP\";"));
        assertFalse(cfg, cfg.contains("INCLUDE_LOGS") || cfg.contains("MYSQL_INCLUDE") || cfg.contains("NSR_CHECKSUM"));
        assertEquals("MYSQL:/binlogs", w.getClientAttrs().getSingleValueForAttr("save set").toString());
    }

    @Test public void modifyKeepsTheSavedObjectsAndPassword() throws Exception {
        // The main entry is followed by empty Common, Extended, Unknown and Internal entries, each
        // ending in a blank line.
        String saved = "MYSQL_BACKUP_NAME:\"shopdb\"; MYSQL_CFG_FILE:\"/etc/mysql/my.cnf\"; "
                + "MYSQL_DATABASES:\"nwtest_shop.items nwtest_shop.buyers\"; MYSQL_INCLUDE:\"nwtest_shop.items|nwtest_shop.buyers\"; "
                + "MYSQL_MEB_PATH:\"/usr/bin\"; MYSQL_PORT:\"" + port + "\"; MYSQL_USER:\"nwuser\"; NSR_DR_BACKUP_INFO:\"TRUE\"; "
                + "name:\"MySQL\"; type:\"NSR MYSQL Config\";\n\n";
        for (String t : new String[] {"Common", "Extended", "Unknown", "Internal"})
            saved += "name:\"MySQL\"; type:\"NSR MYSQL " + t + " Config\";\n\n";
        RemoteAgentUtil.lockboxStoreSecret("modhost", "NWMYSQL:" + port + ":nwuser", "nwpass");
        GtAttrList initial = new GtAttrList(new GtAttr("backup config", new GtValue(saved)));
        // The save set is passed next to the config, as a saved client would have it.
        initial.add(new GtAttr("save set", new GtValue("MYSQL:/shopdb")));
        ClientConfigWizard w = open("modhost", initial);
        assertEquals("page_install", w.getPageName());
        assertEquals("nwpass", w.getValue("mysql_wiz.mysql_password").toString());
        // In modify mode the backup name cannot be changed.
        assertFalse(w.getWizard().getPanel().isEnabled("mysql_wiz.backup_name"));
        // Three steps reach the page with the checksum option; the saved objects survive and
        // NSR_CHECKSUM is added.
        assertTrue(w.next());
        assertTrue(w.next());
        assertTrue(w.next());
        assertTrue(w.setValue("mysql_wiz.add_data_opt_checksum", "true"));
        assertTrue(w.finish());

        String cfg = config(w);
        assertTrue(cfg, cfg.contains("MYSQL_INCLUDE:\"nwtest_shop.items|nwtest_shop.buyers\""));
        assertTrue(cfg, cfg.contains("NSR_CHECKSUM:\"TRUE\"") && cfg.contains("MYSQL_PORT:\"" + port + "\""));
        // Nothing is logged when the password loaded from the lockbox is left unchanged.
        assertTrue(w.getActionLog().isEmpty());
    }

    @Test public void modifyKeepsTheSavedCommonSettings() throws Exception {
        // Only the Common entry carries a value here; finish has to carry NSR_SERVER over into the
        // rewritten Common entry.
        String saved = "MYSQL_BACKUP_NAME:\"commondb\"; MYSQL_PORT:\"" + port + "\"; MYSQL_USER:\"nwuser\"; name:\"MySQL\"; type:\"NSR MYSQL Config\";\n\n"
                + "NSR_SERVER:\"bksrv\"; name:\"MySQL\"; type:\"NSR MYSQL Common Config\";\n\n";
        for (String t : new String[] {"Extended", "Unknown", "Internal"}) saved += "name:\"MySQL\"; type:\"NSR MYSQL " + t + " Config\";\n\n";
        RemoteAgentUtil.lockboxStoreSecret("commonhost", "NWMYSQL:" + port + ":nwuser", "nwpass");
        // Only the backup config is passed, without a save set.
        ClientConfigWizard w = open("commonhost", new GtAttrList(new GtAttr("backup config", new GtValue(saved))));
        assertTrue(w.finish());
        assertTrue(config(w), config(w).contains("NSR_SERVER:\"bksrv\"; name:\"MySQL\"; type:\"NSR MYSQL Common Config\""));
    }

    @Test public void optionsTableRowsAreSortedByTheAgentsParameterTables() throws Exception {
        ClientConfigWizard w = custom("rowshost", "rows");
        while (!w.getPageName().equals("page_proc_options")) assertTrue(w.next());
        // NSR_DIAGNOSTIC_DEST is expected in the Extended entry and MYSQL_LAB_FLAG in the Unknown
        // entry, so the target entry depends on the name, not on the table row.
        for (String[] row : new String[][] {{"NSR_DIAGNOSTIC_DEST", "/tmp/mysql"}, {"MYSQL_LAB_FLAG", "1"}}) {
            assertTrue(w.setValue("mysql_wiz.add_opt_name", row[0]));
            assertTrue(w.setValue("mysql_wiz.add_opt_value", row[1]));
            w.click("mysql_wiz.add_opt_add");
        }
        assertTrue(w.finish());
        String cfg = config(w);
        assertTrue(cfg, cfg.contains("NSR_DIAGNOSTIC_DEST:\"/tmp/mysql\"; name:\"MySQL\"; type:\"NSR MYSQL Extended Config\""));
        assertTrue(cfg, cfg.contains("MYSQL_LAB_FLAG:\"1\"; name:\"MySQL\"; type:\"NSR MYSQL Unknown Config\""));
    }

    @Test public void wrongPasswordStaysOnTheInstallPage() throws Exception {
        ClientConfigWizard w = open("typhost", null);
        assertTrue(w.next());
        // Typical mode reaches the install page in one step; the wrong password is rejected by the
        // server, the page stays and the dialog carries the server's Access denied text.
        install(w, "typical", "not-the-password");
        assertFalse(w.next());
        assertEquals("page_install", w.getPageName());
        assertTrue(GwtDialog.lastMessage(), GwtDialog.lastMessage().contains("Access denied"));

        // With the right password the same wizard finishes, and typical defaults include logs and
        // DR backup info.
        assertTrue(w.setValue("mysql_wiz.mysql_password", "nwpass"));
        assertTrue(w.finish());
        String cfg = config(w);
        assertTrue(cfg, cfg.contains("MYSQL_LOG_OPTIONS:\"INCLUDE_LOGS\"") && cfg.contains("NSR_DR_BACKUP_INFO:\"TRUE\""));
    }

    @Test public void expandingADatabaseListsItsTables() throws Exception {
        ClientConfigWizard w = custom("treehost", "tree");
        assertTrue(w.next());
        assertTrue(w.next());
        // The path holds the server node, then the database node. After treeExpanded the vector
        // holds a single value, the list of tables as buyers, items, notes, each tagged as a
        // table, so the event returns its result through the vector passed in.
        Vector<Object> path = new Vector<>();
        path.add(new GtValue(GtAttrList.parse("name = \"" + MariaDbFixture.ROOT + "\";")));
        path.add(new GtValue(GtAttrList.parse("name = \"nwtest_shop\";")));
        w.event("mysql_wiz.db_obj_browser", "treeExpanded", path);
        assertEquals(1, path.size());
        assertEquals("[{ name = \"buyers\"; object_type = \"table\"; }, { name = \"items\"; object_type = \"table\"; },"
                + " { name = \"notes\"; object_type = \"table\"; }]", path.get(0).toString());
    }

    @Test public void mysqlCompressionExcludesNsrCompressionAndSetsTheLevel() throws Exception {
        ClientConfigWizard w = custom("opthost", "opts");
        assertTrue(w.next());
        assertTrue(w.next());
        assertTrue(w.next());
        assertEquals("page_backup_options", w.getPageName());
        // Include-logs is enabled for the full backup type, unlike the logs-only type.
        assertTrue(w.getWizard().getPanel().isEnabled("mysql_wiz.mysql_opt_include_logs"));
        assertTrue(w.setValue("mysql_wiz.mysql_opt_mysql_compress", "true"));
        // MySQL compression disables the NSR compression option, and the saved config then has no
        // NSR_COMPRESSION.
        assertFalse(w.getWizard().getPanel().isEnabled("mysql_wiz.add_data_opt_compression"));
        assertTrue(w.setValue("mysql_wiz.mysql_opt_mysql_compress_lvl", "6"));
        // The known-files option is written as MYSQL_ONLY_INNODB_OPTIONS with the value no_frm.
        assertTrue(w.setValue("mysql_wiz.mysql_opt_known_files", "true"));
        assertTrue(w.setValue("mysql_wiz.mysql_opt_include_logs", "true"));
        assertTrue(w.finish());

        String cfg = config(w);
        assertTrue(cfg, cfg.contains("MYSQL_COMPRESS:\"TRUE\"") && cfg.contains("MYSQL_COMPRESS_LEVEL:\"6\""));
        assertTrue(cfg, cfg.contains("MYSQL_ONLY_INNODB_OPTIONS:\"no_frm\"") && cfg.contains("MYSQL_LOG_OPTIONS:\"INCLUDE_LOGS\""));
        assertFalse(cfg, cfg.contains("NSR_COMPRESSION"));
    }

    @Test public void templateFileIsSortedAndTheSavedFileWrittenOnce() throws Exception {
        File template = tmp.newFile("template.cfg");
        // The template mixes a main-entry key, a Common key, an Extended key and a key the agent
        // does not know; after finish each is expected in its own entry.
        Files.writeString(template.toPath(), "MYSQL_BACKUP_NAME = fromtemplate\nNSR_SERVER = bksrv\n"
                + "NSR_DEBUG_LEVEL = 3\nMY_OWN_SETTING = x\n");
        ClientConfigWizard w = open("cfghost", null);
        w.setValue("mysql_wiz.config_type_radio_pane", "Custom scheduled backup");
        assertTrue(w.next());
        // A missing template path keeps the wizard on the page with a message naming the file.
        assertTrue(w.setValue("mysql_wiz.config_location", tmp.getRoot() + "/missing.cfg"));
        assertFalse(w.next());
        assertTrue(GwtDialog.lastMessage(), GwtDialog.lastMessage().contains("missing.cfg"));
        assertTrue(w.setValue("mysql_wiz.config_location", template.getPath()));
        // After the path is corrected the wizard goes back and forward again, then on to the
        // install page, where the backup name comes from the template.
        assertTrue(w.back());
        assertTrue(w.next());
        assertTrue(w.next());
        assertEquals("fromtemplate", w.getValue("mysql_wiz.backup_name").toString());
        install(w, null, "nwpass");
        while (!w.getPageName().equals("page_proc_options")) assertTrue(w.next());
        // A pre-script path that does not exist stops the next step with a message naming it, and
        // a second attempt is refused as well while the path stays.
        assertTrue(w.setValue("mysql_wiz.pre_script", tmp.getRoot() + "/none.sh"));
        assertFalse(w.next());
        assertEquals(tmp.getRoot() + "/none.sh does not exist.", GwtDialog.lastMessage());
        assertFalse(w.next());
        assertTrue(w.setValue("mysql_wiz.pre_script", ""));
        assertTrue(w.back());
        assertTrue(w.next());
        assertTrue(w.next());
        // The template itself is refused as save location because the file exists; a new file name
        // is accepted.
        assertTrue(w.setValue("mysql_wiz.config_save_location", template.getPath()));
        assertFalse(w.next());
        assertEquals(template.getPath() + " already exists. Select another file.", GwtDialog.lastMessage());
        File saved = new File(tmp.getRoot(), "saved.cfg");
        assertTrue(w.setValue("mysql_wiz.config_save_location", saved.getPath()));
        // Finishing from the page before the save page still writes the chosen file.
        assertTrue(w.back());
        assertTrue(w.finish());

        String cfg = config(w);
        assertTrue(cfg, cfg.contains("MYSQL_BACKUP_NAME:\"fromtemplate\"; MYSQL_CFG_FILE"));
        assertTrue(cfg, cfg.contains("NSR_SERVER:\"bksrv\"; name:\"MySQL\"; type:\"NSR MYSQL Common Config\""));
        assertTrue(cfg, cfg.contains("NSR_DEBUG_LEVEL:\"3\"; name:\"MySQL\"; type:\"NSR MYSQL Extended Config\""));
        assertTrue(cfg, cfg.contains("MY_OWN_SETTING:\"x\"; name:\"MySQL\"; type:\"NSR MYSQL Unknown Config\""));
        String file = Files.readString(saved.toPath());
        // The saved file uses key=value without blanks, begins with NSR_SERVER=localhost rather
        // than the template's value, and has no type lines.
        assertTrue(file, file.startsWith("NSR_SERVER=localhost\n") && file.contains("\nMYSQL_BACKUP_NAME=fromtemplate\n"));
        assertTrue(file, file.contains("\nNSR_DEBUG_LEVEL=3\n") && !file.contains("type="));

        // After the file is deleted, a new wizard for another host finishes without setting a save
        // location and must not recreate the file, so the location is not carried over between
        // wizards.
        assertTrue(saved.delete());
        ClientConfigWizard next = open("otherhost", null);
        assertTrue(next.next());
        install(next, "other", "nwpass");
        assertTrue(next.finish());
        assertFalse(saved.exists());
    }
}
