/*
 * Drives the MySQL recover wizard plugin against a MariaDB fixture and checks what each path
 * through its pages produces: the command name and options, the recover contents, the saved
 * application info string and the password stored in the lockbox. The server's port and data
 * directory are read once before any test, so assertions compare against the live server rather
 * than fixed values. The helpers build on each other: install opens the wizard and fills the
 * install page, and dataOptions continues from there to the data recover options page. Each test
 * then sets values, expects next() to be refused with a dialog message wherever a check fails, and
 * finishes.
 */
package COM.ralvarex.remagents.mysqlra;

import static org.junit.Assert.*;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.recover.RecoverWizard;
import COM.ralvarex.networker.remote.RemoteAgentUtil;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MySQLRecoverWizardPluginTest {
    /**
     * Passed by class name to every RecoverWizard, including the wizard reopened in modify mode.
     */
    private static final String PLUGIN = "COM.ralvarex.remagents.mysqlra.recover.MySQLRecoverWizardPlugin";
    /**
     * The visible label of the point-in-time choice; setValue and isOptionEnabled match the option
     * by this text.
     */
    private static final String PIT = "Recover a MySQL instance to point-in-time";
    /**
     * Static and set once by server(), then shared by every test.
     */
    private static String port, dataDir;

    /**
     * A new folder for each test, used wherever a page needs an existing directory: backup dir,
     * binlog paths and a data directory not owned by mysql.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The queries go to the running fixture server, so port and datadir follow whatever instance
     * the fixture started.
     */
    @BeforeClass public static void server() throws Exception {
        port = MariaDbFixture.sql("SELECT @@port");
        dataDir = MariaDbFixture.sql("SELECT @@datadir");
    }

    /** Opens the wizard for host and fills in the install page with backup and OS user. */
    private static RecoverWizard install(String host, String backup, String osUser) throws Exception {
        RecoverWizard w = new RecoverWizard(PLUGIN, host, null);
        // Points the wizard at the fixture's data before open() runs.
        w.setDataDir(MariaDbFixture.DATA);
        // The name comes back as the -g option, so host "rechost" yields -g "rechost_restore" in
        // the command options.
        w.setWizardAttr("name", new GtValue(host + "_restore"));
        w.open();
        assertEquals("page_mysql_install", w.getPageName());
        w.setValue("mysql_wiz.backup_name", backup);
        // The selectionChanged event is sent as well as setValue so the page reacts to the chosen
        // backup, as it would to a user's click.
        w.event("mysql_wiz.backup_name", "selectionChanged", backup);
        w.setValue("mysql_wiz.MYSQL_OS_USER", osUser);
        // Fixed credentials; the password is later read back from the lockbox under
        // NWMYSQL:<port>:nwuser.
        w.setValue("mysql_wiz.mysql_user", "nwuser");
        w.setValue("mysql_wiz.mysql_password", "nwpass");
        return w;
    }

    /** From the install page of a data backup to the data recover options. */
    private RecoverWizard dataOptions(String host, String backup) throws Exception {
        // Calls next() until the operations page is reached and asserts that every step is
        // accepted, so the number of pages in between is not fixed here.
        RecoverWizard w = install(host, backup, "mysql");
        while (!w.getPageName().equals("page_recover_operations")) assertTrue(w.next());
        // The data directory the wizard discovered must equal the one the server reports.
        assertEquals(dataDir, w.getValue("mysql_wiz.MYSQL_DATADIR").toString());
        // A backup directory is required before next() moves on to the data recover options.
        assertTrue(w.setValue("mysql_wiz.MYSQL_BACKUP_DIR", tmp.getRoot().getPath()));
        assertTrue(w.next());
        assertEquals("page_data_recover_opts", w.getPageName());
        return w;
    }

    private static String saved(RecoverWizard w) {
        // The first value holds all saved attributes as one string of KEY:"value" pairs, with
        // colons inside values escaped as \:, so tests match substrings.
        return w.getApplicationInfo().getFirstValue().toString();
    }

    private static GtValue time(long seconds) {
        // Gives the timestamp field the value shape it takes: an attribute list holding a "begin
        // date" time built from the given seconds.
        return new GtValue(new GtAttrList(new GtAttr("begin date", GtValue.createGtValueTime(seconds))));
    }

    @Test public void dataFromTheLatestImage() throws Exception {
        // With no history record selected, the recovery uses the latest image of the backup.
        RecoverWizard w = dataOptions("rechost", "salesdb");
        assertTrue(w.finish());

        assertEquals("nsrdarc", w.getCommandName());
        assertEquals("-T MySQL -g \"rechost_restore\" ", w.getCommandOptions());
        assertNull(w.getStandardIn());
        assertEquals("[salesdb:Data]", w.getRecoverContents().toString());
        String info = saved(w);
        // Passing info as the assertion message prints the whole saved string when a check fails.
        assertTrue(info, info.contains("MYSQL_RECOVERY_TYPE:\"DataFromData&Logs\"") && info.contains("MYSQL_PORT:\"" + port + "\""));
        assertTrue(info, info.contains("MYSQL_DEST_HOST:\"rechost\"") && info.contains("MYSQL_COPYBACK_OPERATION:\"true\""));
        assertTrue(info, info.contains("MYSQL_BACKUP_SAVE_TIME_STR:\"2024-03-03 02\\:00\\:00\"") && info.contains("MYSQL_USE_PIT:\"false\""));
        assertTrue(info, info.contains("MYSQL_DATADIR:\"" + dataDir + "\"") && info.contains("MYSQL_OS_USER:\"mysql\""));
        // The lockbox key is "NWMYSQL:" plus the port plus the user, so a server on port P stores
        // the password under NWMYSQL:P:nwuser for host rechost.
        assertEquals("nwpass", RemoteAgentUtil.lockboxRetrieveSecret("rechost", "NWMYSQL:" + port + ":nwuser").toString());
        assertTrue(RemoteAgentUtil.lockboxUsers("rechost").contains("root@rechost"));

        // Reopens the finished recovery in modify mode from its saved values, then checks that the
        // fields, password included, are restored and that finishing again saves identical info.
        RecoverWizard again = new RecoverWizard(PLUGIN, "rechost", null);
        again.setDataDir(MariaDbFixture.DATA);
        again.setModify();
        again.setInitialValues(w.getSavedRecover());
        again.open();
        assertEquals("salesdb", again.getValue("mysql_wiz.backup_name").toString());
        assertEquals("nwpass", again.getValue("mysql_wiz.mysql_password").toString());
        assertTrue(again.finish());
        assertEquals(info, saved(again));
    }

    @Test public void pointInTimeBetweenTwoImages() throws Exception {
        RecoverWizard w = dataOptions("pithost", "salesdb");
        assertTrue(w.setValue("mysql_wiz.history_or_pit", PIT));
        // Choosing point-in-time without a binlog path or a timestamp makes next() refuse.
        assertFalse(w.next());
        assertTrue(w.setValue("mysql_wiz.MYSQL_EXISTING_BINLOG_PATH", tmp.getRoot().getPath()));
        // A time 60 seconds earlier than 1709258400 is refused as lying before the earliest
        // backup.
        assertTrue(w.setValue("mysql_wiz.timestamp", time(1709258400L - 60)));
        assertFalse(w.next());
        assertEquals("The specified point-in-time is before the earliest backup.", GwtDialog.lastMessage());
        // The accepted time is saved in seconds as NSR_RECOVER_TIME, together with the binlog
        // file\:offset positions just before and after it.
        assertTrue(w.setValue("mysql_wiz.timestamp", time(1709380800L)));
        assertTrue(w.finish());

        String info = saved(w);
        assertTrue(info, info.contains("MYSQL_USE_PIT:\"true\"") && info.contains("NSR_RECOVER_TIME:\"1709380800\""));
        assertTrue(info, info.contains("MYSQL_BINLOG_POS_BEFORE_PIT:\"mysql-bin.000003\\:2048\""));
        assertTrue(info, info.contains("MYSQL_BINLOG_POS_AFTER_PIT:\"mysql-bin.000004\\:512\""));
        assertTrue(info, info.contains("MYSQL_EXISTING_BINLOG_PATH:\"" + tmp.getRoot().getPath() + "\""));
    }

    @Test public void chosenImageAndNoPointInTimeForAPartialBackup() throws Exception {
        RecoverWizard w = dataOptions("parthost", "salesdb_data");
        // For a partial backup the point-in-time option is disabled, so only a chosen image can be
        // recovered.
        assertFalse(w.getWizard().getPanel().isOptionEnabled("mysql_wiz.history_or_pit", PIT));
        // Selects a history record by its save time string instead of taking the latest image.
        assertTrue(w.select("mysql_wiz.history_records", new GtAttr("MYSQL_BACKUP_SAVE_TIME_STR", new GtValue("2024-03-02 02:00:00"))));
        assertTrue(w.finish());
        String info = saved(w);
        assertTrue(info, info.contains("MYSQL_RECOVERY_TYPE:\"DataFromDataOnly\"") && info.contains("MYSQL_BACKUP_IS_PARTIAL:\"true\""));
        assertTrue(info, info.contains("MYSQL_BACKUP_SAVE_TIME_STR:\"2024-03-02 02\\:00\\:00\""));
    }

    @Test public void binaryLogRangeOfALogsOnlyBackup() throws Exception {
        RecoverWizard w = install("loghost", "salesdb_logs", "mysql");
        // For a logs-only backup a single next() goes straight to the log recover options.
        assertTrue(w.next());
        assertEquals("page_log_recover_opts", w.getPageName());
        assertTrue(w.setValue("mysql_wiz.MYSQL_FIRST_BINLOG_IN_BACKUP", "mysql-bin.000003"));
        // A last binlog (000002) that comes before the first one (000003) makes next() refuse.
        assertTrue(w.setValue("mysql_wiz.MYSQL_LAST_BINLOG_IN_BACKUP", "mysql-bin.000002"));
        assertFalse(w.next());
        // Moving the first binlog to 000001 makes the range ascending; the last binlog keeps
        // 000002.
        assertTrue(w.setValue("mysql_wiz.MYSQL_FIRST_BINLOG_IN_BACKUP", "mysql-bin.000001"));
        assertTrue(w.setValue("mysql_wiz.MYSQL_TARGET_BINLOG_PATH", tmp.getRoot().getPath()));
        assertTrue(w.finish());

        assertEquals("[salesdb_logs:LogsOnly]", w.getRecoverContents().toString());
        String info = saved(w);
        assertTrue(info, info.contains("MYSQL_RECOVERY_TYPE:\"LogFromLogsOnly\"") && info.contains("MYSQL_RESTORE_BINLOG_ONLY:\"true\""));
        assertTrue(info, info.contains("MYSQL_FIRST_BINLOG_IN_BACKUP:\"mysql-bin.000001\"; MYSQL_LAST_BINLOG_IN_BACKUP:\"mysql-bin.000002\""));
        // A log-only restore saves no copy-back attribute at all.
        assertFalse(info, info.contains("MYSQL_COPYBACK_OPERATION"));
    }

    @Test public void choosingTheRangeAgainKeepsTheRange() throws Exception {
        RecoverWizard w = install("rangehost", "salesdb_logs", "mysql");
        assertTrue(w.next());
        // Selects the range option explicitly, although it is already in effect, and checks that
        // the range is still saved.
        assertTrue(w.setValue("mysql_wiz.binlog_backup_panel", "Select a range of binary logs to restore"));
        assertTrue(w.setValue("mysql_wiz.MYSQL_FIRST_BINLOG_IN_BACKUP", "mysql-bin.000001"));
        assertTrue(w.setValue("mysql_wiz.MYSQL_LAST_BINLOG_IN_BACKUP", "mysql-bin.000002"));
        assertTrue(w.setValue("mysql_wiz.MYSQL_TARGET_BINLOG_PATH", tmp.getRoot().getPath()));
        assertTrue(w.finish());
        assertTrue(saved(w), saved(w).contains("MYSQL_FIRST_BINLOG_IN_BACKUP:\"mysql-bin.000001\"; MYSQL_LAST_BINLOG_IN_BACKUP:\"mysql-bin.000002\""));
    }

    @Test public void oneBinaryLogOfADataAndLogsBackup() throws Exception {
        RecoverWizard w = install("onehost", "salesdb", "mysql");
        assertTrue(w.next());
        // A data and logs backup reaches the log options only after "Restore binary logs only" is
        // chosen on the operations page.
        assertTrue(w.setValue("mysql_wiz.MYSQL_RESTORE_BINLOG_ONLY", "Restore binary logs only"));
        assertTrue(w.next());
        assertEquals("page_log_recover_opts", w.getPageName());
        assertTrue(w.setValue("mysql_wiz.binlog_backup_panel", "Select a binary log to restore"));
        assertTrue(w.setValue("mysql_wiz.MYSQL_BINLOG_IN_BACKUP", "mysql-bin.000004"));
        assertTrue(w.finish());
        String info = saved(w);
        assertTrue(info, info.contains("MYSQL_RECOVERY_TYPE:\"LogFromData&Logs\"") && info.contains("MYSQL_BINLOG_IN_BACKUP:\"mysql-bin.000004\""));
        // Restoring a single binlog saves only MYSQL_BINLOG_IN_BACKUP, with no range keys.
        assertFalse(info, info.contains("MYSQL_FIRST_BINLOG_IN_BACKUP"));
    }

    @Test public void unknownOsUserOrForeignDataDirectoryStays() throws Exception {
        RecoverWizard w = install("userhost", "salesdb", "no_such_os_user_42");
        // An OS user unknown to the host keeps the wizard on the install page, and the dialog
        // message names that user.
        assertFalse(w.next());
        assertEquals("page_mysql_install", w.getPageName());
        assertTrue(GwtDialog.lastMessage(), GwtDialog.lastMessage().contains("no_such_os_user_42 does not exist"));

        assertTrue(w.setValue("mysql_wiz.MYSQL_OS_USER", "mysql"));
        // With a valid user, two next() calls reach the operations page, where the backup
        // directory is set.
        assertTrue(w.next());
        assertTrue(w.next());
        assertTrue(w.setValue("mysql_wiz.MYSQL_BACKUP_DIR", tmp.getRoot().getPath()));
        // The temporary folder belongs to the user running the test, not to mysql, so it is
        // refused as a data directory and the wizard stays on the operations page.
        assertTrue(w.setValue("mysql_wiz.MYSQL_DATADIR", tmp.getRoot().getPath()));
        assertFalse(w.next());
        assertTrue(GwtDialog.lastMessage(), GwtDialog.lastMessage().contains("not by mysql"));
        assertEquals("page_recover_operations", w.getPageName());
    }
}
