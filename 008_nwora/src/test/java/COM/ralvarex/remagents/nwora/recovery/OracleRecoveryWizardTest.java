/*
 * Drives the recovery wizard plugin through RecoverWizard for client dbhost, then checks the
 * recovery entry the plugin keeps, above all its RMAN script, along with the recover command, the
 * preview script and lockbox secrets. open creates and opens the wizard in the shared field w;
 * toRestoreType adds the login to the original database, and selectUsersTablespace and relocate
 * act on the object and datafile location pages. Most tests end with finishOnEditPage, which also
 * checks the command line, while the duplication test finishes by itself.
 */
package COM.ralvarex.remagents.nwora.recovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.recover.RecoverWizard;
import COM.ralvarex.networker.remote.RemoteAgentUtil;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;

import java.io.File;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Oracle restore/recovery wizard, driven through the recover host stand-in. */
public class OracleRecoveryWizardTest {
    /**
     * Recovery plugin, passed by class name; saved casts getPlugin back to this class.
     */
    static final String PLUGIN = "COM.ralvarex.remagents.nwora.recovery.OracleRecoveryConfigWizardPlugin";
    static final String DATA = System.getProperty("stubs.data", "../stubs/data") + "/008_nwora";
    /**
     * Relative path the data reports for ORCL's datafiles and redo logs; expected script lines and
     * the location error message are built from it.
     */
    static final String ORADATA = "stubs/data/008_nwora/oradata/ORCL/";
    /**
     * Label of the op_type choice for restoring into the same database; disabled once another
     * destination client is set.
     */
    static final String ORIGINAL = "Perform a restore and recovery to the original database";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    RecoverWizard w;

    /**
     * Before each test, dialogs answer yes and the last dialog message is cleared, so message
     * checks see only this test.
     */
    @Before public void answerYes() {
        System.setProperty("dialog.input", "yes");
        GwtDialog.resetLastMessage();
    }

    /**
     * Creates the wizard for client dbhost with type Oracle and opens it at once; a non-null
     * destination sets the destination client attribute before open, null leaves it unset.
     */
    void open(String destination) throws Exception {
        w = new RecoverWizard(PLUGIN, "dbhost", "Oracle");
        w.setDataDir(DATA);
        if (destination != null) w.setWizardAttr("destination client", new GtValue(destination));
        w.open();
    }

    /** Original database on dbhost, logged in as sys to ORCL; ends on the restore type page. */
    void toRestoreType() throws Exception {
        // Restore into the original database with the database login sys on ORCL.
        open(null);
        assertTrue(w.setValue("oracle_wiz.op_type", ORIGINAL));
        assertTrue(w.next());
        w.setValue("oracle_wiz.os_db_credentials_pane", "Use database authentication");
        w.setValue("oracle_wiz.db_username", "sys");
        w.setValue("oracle_wiz.db_password", "sys_pw");
        w.setValue("oracle_wiz.db_net_service", "ORCL");
        assertTrue(w.next());
        assertEquals("page_restore_type", w.getPageName());
    }

    /** On the object page: only tablespace USERS of the three. */
    void selectUsersTablespace() {
        GtAttr sel = new GtAttr("db_obj_browser");
        // The tree checks only USERS, with children_size 1, of the database's three tablespaces.
        sel.addValue(new GtValue(GtAttrList.parse(
                "name = \"ORCL\"; children_size = 3; children = { name = \"USERS\"; children_size = 1; };")));
        w.select("oracle_wiz.db_obj_browser", sel);
        w.event("oracle_wiz.db_obj_browser", "treePathChecked", null);
    }

    /**
     * Must be called on the datafile location page: takes the first datafile row's current
     * location, selects that row, types the new location and presses change, in that order so the
     * change goes to the selected row.
     */
    void relocate(String newLocation) {
        assertEquals("page_datafile_loc", w.getPageName());
        String current = w.getValues("oracle_wiz.datafile_data").getFirstValue().getAttrListValue()
                .getSingleValueForAttr("datafile_cur_loc").getStringValue();
        w.select("oracle_wiz.datafile_data", new GtAttr("datafile_cur_loc", new GtValue(current)));
        w.setValue("oracle_wiz.datafile_new_location", newLocation);
        w.click("oracle_wiz.datafile_change");
    }

    RapVal.RapValEntry saved() {
        // Reads the plugin's own recovery entry field instead of client attributes; the cast needs
        // getPlugin to return this plugin.
        return ((OracleRecoveryConfigWizardPlugin) w.getPlugin()).rapEntryOracleRecoverUIConfig;
    }

    String script() { return saved().getFirstValue("rman_edit_area"); }

    /**
     * Steps forward until the edit page, finishes, and checks the saved command: nsrdarc with -T
     * oracle and the quoted client after -g.
     */
    void finishOnEditPage() throws Exception {
        while (!w.getPageName().equals("page_rman_edit")) assertTrue(w.getLog().toString(), w.next());
        assertTrue(w.finish());
        assertEquals("nsrdarc", w.getCommandName());
        assertEquals("-T oracle -g \"dbhost\"", w.getCommandOptions());
    }

    @Test public void entireDatabaseRestoredAndRecoveredToATime() throws Exception {
        toRestoreType();
        // Three steps with defaults from the restore type page reach the recovery options page.
        assertTrue(w.next());
        assertTrue(w.next());
        assertTrue(w.next());
        assertEquals("page_recovery_option", w.getPageName());
        w.setValue("oracle_wiz.recovery_time_opt_radio_pane", "Recover the database to a specific point-in-time");
        w.setValue("oracle_wiz.recovery_point_radio_pane", "Timestamp");
        // Seconds since the epoch for that local time in the JVM's default time zone, passed as T
        // followed by the seconds.
        long time = new SimpleDateFormat("dd/MM/yyyy-HH:mm:ss").parse("01/06/2024-10:00:00").getTime() / 1000;
        w.setValue("oracle_wiz.recovery_timestamp", new GtValue(GtAttrList.parse("\"begin date\" = T" + time + ";")));
        finishOnEditPage();

        assertEquals("Db_ENTIRE_REC", saved().getFirstValue("opt_type_recovery_type"));
        // The script states the same local time back as text, so the check holds only when the
        // wizard formats it in the same default time zone.
        String until = "UNTIL TIME = \"TO_DATE('01/06/2024-10:00:00', 'DD/MM/YYYY-HH24:MI:SS')\";";
        assertTrue(script(), script().contains("RESTORE DATABASE " + until));
        assertTrue(script(), script().contains("RECOVER DATABASE " + until));
        // The sys password is kept in dbhost's lockbox under a key with ORCL and sys, and
        // root@dbhost is among that lockbox's users.
        assertEquals("sys_pw", RemoteAgentUtil.lockboxRetrieveSecret("dbhost", "ORCL_TARGET:ORCL:sys").getStringValue());
        assertTrue(RemoteAgentUtil.lockboxUsers("dbhost").contains("root@dbhost"));
    }

    @Test public void modifyOfTheSavedWholeDatabaseRecoverKeepsItsScript() throws Exception {
        RemoteAgentUtil.lockboxStoreSecret("dbhost", "ORCL_TARGET:ORCL:sys", "sys_pw");
        GtAttrList initial = GtAttrList.parse(new String(Files.readAllBytes(new File(DATA, "recover-saved.txt").toPath())));
        w = new RecoverWizard(PLUGIN, "dbhost", "Oracle");
        w.setDataDir(DATA);
        // Modify mode with the saved values of recover-saved.txt; finishOnEditPage then steps
        // through without changing anything.
        w.setModify();
        w.setInitialValues(initial);
        w.open();
        finishOnEditPage();

        // The saved script is taken from the initial values' application information attribute,
        // parsed as RapVal; the finished script must equal it.
        RapVal.RapValEntry before = RapVal.build(initial.getSingleValueForAttr("application information").getStringValue())
                .getEntry("ORACLE RECOVER WIZARD DATA", "Oracle Internal Options");
        assertEquals("Db_ENTIRE_REC", saved().getFirstValue("opt_type_recovery_type"));
        assertEquals(before.getFirstValue("rman_edit_area"), script());
    }

    @Test public void tablespaceRestoredToANewLocation() throws Exception {
        toRestoreType();
        assertTrue(w.next());
        selectUsersTablespace();
        assertTrue(w.next());
        // An existing folder, so the new location is accepted; a path that does not exist is
        // refused, as the last test shows.
        File target = tmp.newFolder("oradata");
        relocate(target.getPath());
        finishOnEditPage();

        assertEquals("Db_PARTIAL_REC", saved().getFirstValue("opt_type_recovery_type"));
        assertEquals("USERS", saved().getFirstValue("tablespace"));
        String s = script();
        assertTrue(s, s.contains("SQL 'ALTER TABLESPACE USERS OFFLINE IMMEDIATE';"));
        // users01.dbf keeps its file name and moves into the new folder, joined with a slash.
        assertTrue(s, s.contains("SET NEWNAME FOR DATAFILE '" + ORADATA + "users01.dbf' TO '"
                + target.getPath() + "/users01.dbf';"));
        assertTrue(s, s.contains("RESTORE TABLESPACE USERS;"));
        assertTrue(s, s.contains("RECOVER TABLESPACE USERS;"));
        // Only USERS is restored, so no system datafile appears.
        assertFalse(s, s.contains("system01"));
    }

    @Test public void previewOfARelocatedTablespaceSwitchesNoDatafile() throws Exception {
        toRestoreType();
        assertTrue(w.next());
        selectUsersTablespace();
        assertTrue(w.next());
        relocate(tmp.newFolder("oradata").getPath());
        finishOnEditPage();

        assertTrue(script(), script().contains("SWITCH DATAFILE ALL;"));
        // The preview script, kept in the plugin's oraRecConfig, previews the restore but has no
        // SWITCH, which the real script has.
        String preview = ((OracleRecoveryConfigWizardPlugin) w.getPlugin()).oraRecConfig.previewScript;
        assertTrue(preview, preview.contains("RESTORE TABLESPACE USERS PREVIEW;"));
        assertFalse(preview, preview.contains("SWITCH"));
    }

    @Test public void anEditThatOnlyChangesLetterCaseIsKept() throws Exception {
        toRestoreType();
        assertTrue(w.setValue("oracle_wiz.restore_type_radio_pane", "Restore only specific archived redo logs"));
        while (!w.getPageName().equals("page_rman_edit")) assertTrue(w.getLog().toString(), w.next());
        // Lower-cases only ALL; in the generated script; the edit flag is switched on before the
        // text is set.
        String edited = w.getValues("oracle_wiz.rman_edit_area").getFirstValue().getStringValue().replace("ALL;", "all;");
        w.setValue("oracle_wiz.rman_edit_recovery_script", "true");
        assertTrue(w.setValue("oracle_wiz.rman_edit_area", edited));
        finishOnEditPage();

        assertEquals(edited, script());
        // The saved entry keeps the case-only edit and records that the script was changed.
        assertEquals("true", saved().getFirstValue("rman_script_is_changed"));
    }

    @Test public void archivedLogsRestored() throws Exception {
        toRestoreType();
        assertTrue(w.setValue("oracle_wiz.restore_type_radio_pane", "Restore only specific archived redo logs"));
        assertTrue(w.next());
        assertEquals("page_archived_redo_logs", w.getPageName());
        // Two log channels yield CH1 and CH2 with the same PARMS, server localhost and client
        // dbhost.
        w.setValue("oracle_wiz.num_of_redo_log_channels", new GtValue(2));
        finishOnEditPage();

        assertEquals("ARCHIVELOG_REC", saved().getFirstValue("opt_type_recovery_type"));
        // Exact text, including the five-space indentation, blank lines and the double space
        // before ALL.
        assertEquals("RUN {\n"
                + "     ALLOCATE CHANNEL CH1 TYPE 'SBT_TAPE' PARMS ' SBT_PARMS=(NSR_SERVER=localhost,NSR_CLIENT=dbhost)';\n"
                + "     ALLOCATE CHANNEL CH2 TYPE 'SBT_TAPE' PARMS ' SBT_PARMS=(NSR_SERVER=localhost,NSR_CLIENT=dbhost)';\n\n"
                + "     RESTORE ARCHIVELOG  ALL;\n\n"
                + "     RELEASE CHANNEL CH1;\n     RELEASE CHANNEL CH2;\n\n}", script());
    }

    @Test public void databaseDuplicatedToAnotherHost() throws Exception {
        open("duphost");
        assertEquals("page_op_type", w.getPageName());
        // With another destination client, restoring into the original database is disabled.
        assertFalse(w.getWizard().getPanel().isOptionEnabled("oracle_wiz.op_type", ORIGINAL));
        assertTrue(w.next());
        assertEquals("page_oracle_home_dup", w.getPageName());
        // Auxiliary login on the duplicate page: no RMAN catalog, user sys on DUPDB, and DUPDB as
        // the new database name.
        w.setValue("oracle_wiz.use_rman_catalog_dup", "false");
        w.setValue("oracle_wiz.os_db_credentials_pane_dup", "Use database authentication");
        w.setValue("oracle_wiz.db_username_dup", "sys");
        w.setValue("oracle_wiz.db_password_dup", "aux_pw");
        w.setValue("oracle_wiz.db_net_service_dup", "DUPDB");
        w.setValue("oracle_wiz.db_name_dup", "DUPDB");
        assertTrue(w.next());
        assertEquals("page_src_db_cre", w.getPageName());
        w.setValue("oracle_wiz.os_db_credentials_pane_src", "Use database authentication");
        w.setValue("oracle_wiz.db_username_src", "sys");
        w.setValue("oracle_wiz.db_password_src", "sys_pw");
        w.setValue("oracle_wiz.db_net_service_src", "ORCL");
        while (!w.getPageName().equals("page_rman_edit")) assertTrue(w.getLog().toString(), w.next());
        assertTrue(w.finish());

        assertEquals("DDb_REC", saved().getFirstValue("opt_type_recovery_type"));
        // The script runs on duphost, the destination client.
        assertEquals("duphost", saved().getFirstValue("run_host"));
        String s = script();
        assertTrue(s, s.contains("ALLOCATE AUXILIARY CHANNEL CH1 TYPE 'SBT_TAPE'"));
        assertTrue(s, s.contains("DUPLICATE TARGET DATABASE TO DUPDB\n     UNTIL SCN = 2480000\n"));
        assertTrue(s, s.contains("GROUP 1 ('" + ORADATA + "redo01.log') SIZE 50M,"));
        // The auxiliary password goes into duphost's lockbox, keyed with DUPDB and sys.
        assertEquals("aux_pw", RemoteAgentUtil.lockboxRetrieveSecret("duphost", "ORCL_AUXILIARY:DUPDB:sys").getStringValue());
    }

    @Test public void missingNewLocationIsRefused() throws Exception {
        toRestoreType();
        assertTrue(w.next());
        selectUsersTablespace();
        assertTrue(w.next());
        // A location that does not exist: next is refused and the wizard stays on the datafile
        // location page.
        relocate("/nonexistent/oradata");
        assertFalse(w.next());
        assertEquals("page_datafile_loc", w.getPageName());
        // The message is NONEXISTENT_NEW_LOCATION filled with the current directory ORADATA and
        // the rejected path.
        assertTrue(GwtDialog.lastMessage(), GwtDialog.lastMessage().contains(
                MessageFormat.format(OracleWizardMessages.NONEXISTENT_NEW_LOCATION, ORADATA, "/nonexistent/oradata")));
    }
}
