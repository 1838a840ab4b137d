/*
 * Drives the recover wizard plugin through RecoverWizard and checks what finish produces: the
 * command name and options, the recover contents, and the "DB2 Internal Options" entry saved in
 * the application information. open names the wizard "db2rec" and sets the client OS type. Given
 * saved attributes, it switches into modify mode and seeds those values before opening. toObjects
 * fills the information page (target SAMPLE, user and password) and stops on the objects page,
 * where most create tests start. Modify tests read "modify-recover.txt" from the data directory
 * and store a lockbox secret first, so the password field is filled when the wizard opens.
 */
package COM.ralvarex.remagents.db2ra.recover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.networker.recover.RecoverWizard;
import COM.ralvarex.networker.remote.RemoteAgentUtil;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.WizardMessages;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The DB2 recover wizard driven by the host stand-in on the sample client (stubs/data/003_db2ra). */
public class DB2RecoverWizardPluginTest {
    static final String DATA = System.getProperty("stubs.data", "../stubs/data") + "/003_db2ra";
    static final String PLUGIN = "COM.ralvarex.remagents.db2ra.recover.DB2RecoverWizardPlugin";

    static RecoverWizard open(String host, GtAttrList saved) throws Exception {
        RecoverWizard w = new RecoverWizard(PLUGIN, host, "DB2");
        w.setDataDir(DATA);
        // This name reappears in the command options as -g "db2rec".
        w.setWizardAttr("name", new GtValue("db2rec"));
        w.setWizardAttr("client OS type", new GtValue("Linux"));
        if (saved != null) {
            // setModify and the saved values must both be set before open, since open builds the
            // first page from them.
            w.setModify();
            w.setInitialValues(saved);
        }
        GwtDialog.resetLastMessage();
        w.open();
        return w;
    }

    /** Chooses the target database as the host's combo does (value, then selectionChanged). */
    static void database(RecoverWizard w, String name) {
        w.setValue("db2_wiz_rec.db_name", name);
        // Setting the value alone does not run the wizard's reaction to a new target; the
        // selectionChanged event does.
        w.event("db2_wiz_rec.db_name", "selectionChanged", name);
    }

    /** Create, past the information page (target SAMPLE of db2inst1) onto the objects page. */
    static RecoverWizard toObjects(String host) throws Exception {
        RecoverWizard w = open(host, null);
        assertEquals("page_db2_select_information", w.getPageName());
        database(w, "SAMPLE");
        w.setValue("db2_wiz_rec.username", "db2inst1");
        w.setValue("db2_wiz_rec.password", "db2pw");
        assertTrue(w.next());
        assertEquals("page_db2_select_objects", w.getPageName());
        return w;
    }

    static RapVal.RapValEntry saved(RecoverWizard w) {
        // The wizard saves its options as RapVal text in the first value of the application
        // information. The entry name and type match those in the inline text of
        // modifyOfARestoreOnlyWithoutActions.
        return RapVal.build(w.getApplicationInfo().getFirstValue().toString()).getEntry("DB2 RECOVER WIZARD DATA", "DB2 Internal Options");
    }

    static Set<String> set(String... values) {
        return new HashSet<>(Arrays.asList(values));
    }

    static GtAttrList savedFile(String name) throws Exception {
        // The whole saved file is parsed as one attribute list, as the host would pass it for a
        // modify.
        return GtAttrList.parse(new String(Files.readAllBytes(Paths.get(DATA, name))));
    }

    @Test
    public void databaseRestoreFromTheNewestBackup() throws Exception {
        RecoverWizard w = toObjects("db2full");
        // With defaults, next goes from objects through image, restore options and roll forward to
        // the advanced options page, one page per call.
        assertTrue(w.next());
        assertEquals("page_db2_select_bu_image", w.getPageName());
        assertTrue(w.next());
        assertEquals("page_db2_restore_options", w.getPageName());
        assertTrue(w.next());
        assertEquals("page_db2_roll_fwd", w.getPageName());
        assertTrue(w.next());
        assertEquals("page_db2_adv_option", w.getPageName());
        assertTrue(w.finish());

        assertEquals("nsrdarc", w.getCommandName());
        // The wizard name goes in quotes after -g; with no advanced options there is no -A part.
        assertEquals("-T db2 -g \"db2rec\"", w.getCommandOptions());
        assertNull(w.getStandardIn());
        // Recover contents are "instance:target:kind"; a whole-database restore uses Full as the
        // kind.
        assertEquals("db2inst1:SAMPLE:Full", w.getRecoverContents().getFirstValue().toString());
        RapVal.RapValEntry e = saved(w);
        // Defaults: an offline restore of the whole database followed by a rollforward; the
        // actions are a plain restore and a rollforward stop.
        assertEquals(set("DB2RESTORE_DB", "DB2RESTORE_OFFLINE", "DB2RESTORE_ROLLFWD"), e.getValues("DB2_OPTIONS"));
        assertEquals(set("DB2RESTORE_RESTORE", "DB2ROLLFORWARD_RFWD_STOP"), e.getValues("DB2_ACTION"));
        // With no image chosen, the timestamp of the newest listed backup is saved.
        assertEquals("20240305100000", e.getFirstValue("DB2_BACKUP_TIMESTAMP"));
        // With no point in time chosen, the rollforward runs to "NOW".
        assertEquals("NOW", e.getFirstValue("DB2_ROLLFORWARD_STOP_TIME"));
        assertEquals("/home/db2inst1", e.getFirstValue("INSTHOME"));
        assertEquals("SAMPLE", e.getFirstValue("DB2_TARGET_ALIAS"));
        assertEquals("db2inst1", e.getFirstValue("DB2_USER"));
        assertEquals("db2pw", RemoteAgentUtil.lockboxRetrieveSecret("db2full", "NMDB2:db2inst1").toString());
        // The recover grants lockbox access to root on the client host only.
        assertEquals(set("root@db2full"), RemoteAgentUtil.lockboxUsers("db2full"));
    }

    @Test
    public void tablespaceRestoreWithAChangedContainerPath() throws Exception {
        Path dir = Files.createTempDirectory("db2ts");
        RecoverWizard w = toObjects("db2ts");
        assertTrue(w.setValue("restore type radio", "Restore tablespaces"));
        w.select("db2_wiz_rec.db_obj_browser", new GtAttr("db_obj_browser", new GtValue(
                GtAttrList.parse("name = \"SAMPLE\"; children = { name = \"USERSPACE1\"; ts_id = \"2\"; };"))));
        assertTrue(w.next());
        assertTrue(w.next());
        // Checking the box inserts page_db2_select_ts_container_paths after the restore options
        // page.
        assertTrue(w.setValue("db2_wiz_rec.change_ts_containers", "true"));
        assertTrue(w.next());
        assertEquals("page_db2_select_ts_container_paths", w.getPageName());
        // Selecting a row by its container path copies that path into the location field for
        // editing.
        w.select("db2_wiz_rec.ts_data", new GtAttr("container_path", new GtValue("/db2/SAMPLE/USERSPACE1")));
        assertEquals("/db2/SAMPLE/USERSPACE1", w.getValue("db2_wiz_rec.ts_container_loc").toString());
        w.setValue("db2_wiz_rec.ts_container_loc", dir.resolve("USERSPACE1").toString());
        // The typed location is applied to the selected row only when the update button is
        // clicked.
        w.click("db2_wiz_rec.ts_container_update");
        assertTrue(w.next());
        assertEquals("page_db2_roll_fwd", w.getPageName());
        assertTrue(w.finish());

        // For a tablespace restore the third field of the contents is the tablespace name instead
        // of Full.
        assertEquals("db2inst1:SAMPLE:USERSPACE1", w.getRecoverContents().getFirstValue().toString());
        RapVal.RapValEntry e = saved(w);
        assertEquals(set("DB2RESTORE_TABLESPACE", "DB2RESTORE_OFFLINE", "DB2RESTORE_ROLLFWD"), e.getValues("DB2_OPTIONS"));
        // Moving a container replaces the plain restore action with
        // DB2RESTORE_STORDEF_NOINTERRUPT.
        assertEquals(set("DB2RESTORE_STORDEF_NOINTERRUPT", "DB2ROLLFORWARD_RFWD_STOP"), e.getValues("DB2_ACTION"));
        // The saved move joins the tablespace name, D and the new path with "|".
        assertEquals("USERSPACE1|D|" + dir.resolve("USERSPACE1"), e.getFirstValue("DB2_TARGET_CONTAINER_PATH"));
        assertEquals("USERSPACE1", e.getFirstValue("DB2_TBS_LIST"));
        // A tablespace restore picks a different listed image from the one chosen for the database
        // restore.
        assertEquals("20240306120000", e.getFirstValue("DB2_BACKUP_TIMESTAMP"));
    }

    @Test
    public void snapshotRestoreWithItsLogs() throws Exception {
        RecoverWizard w = new RecoverWizard(PLUGIN, "db2nsmrec", "DB2");
        w.setDataDir(DATA);
        w.setWizardAttr("name", new GtValue("db2rec"));
        // On a snapshot client, open shows the _nsm information page, whose components all carry
        // an _nsm suffix.
        w.setPowersnapClient(true);
        w.open();
        assertEquals("page_db2_select_information_nsm", w.getPageName());
        w.setValue("db2_wiz_rec.db_name_nsm", "SAMPLE");
        w.event("db2_wiz_rec.db_name_nsm", "selectionChanged", "SAMPLE");
        w.setValue("db2_wiz_rec.username_nsm", "db2inst1");
        w.setValue("db2_wiz_rec.password_nsm", "db2pw");
        assertTrue(w.next());
        assertTrue(w.next());
        assertEquals("page_db2_restore_options_nsm", w.getPageName());
        // The "Include" choice is saved in upper case as "INCLUDE".
        assertTrue(w.setValue("db2_wiz_rec.restore_logtarget", "Include"));
        assertTrue(w.finish());
        assertEquals("db2inst1:SAMPLE:Full", w.getRecoverContents().getFirstValue().toString());
        RapVal.RapValEntry e = saved(w);
        assertEquals("INCLUDE", e.getFirstValue("DB2_RESTORE_LOGTARGET"));
        assertEquals("F", e.getFirstValue("DB2_BACKUP_TYPE"));
        // The snapshot restore saves no offline option, though the regular database restore does.
        assertEquals(set("DB2RESTORE_DB", "DB2RESTORE_ROLLFWD"), e.getValues("DB2_OPTIONS"));
        assertEquals(set("DB2RESTORE_RESTORE", "DB2ROLLFORWARD_RFWD_STOP"), e.getValues("DB2_ACTION"));
    }

    @Test
    public void modifyOfASavedRecoverMovesTheContainerAgain() throws Exception {
        Path dir = Files.createTempDirectory("db2mod");
        RemoteAgentUtil.lockboxStoreSecret("db2mod", "NMDB2:db2inst1", "db2pw");
        RecoverWizard w = open("db2mod", savedFile("modify-recover.txt"));
        // The modify opens on the information page, with the password already read from the
        // lockbox.
        assertEquals("page_db2_select_information", w.getPageName());
        assertEquals("db2pw", w.getValue("db2_wiz_rec.password").toString());
        assertTrue(w.next());
        assertEquals("Restore tablespaces", w.getValue("restore type radio").toString());
        assertTrue(w.next());
        assertTrue(w.next());
        assertEquals(Boolean.TRUE, w.getValue("db2_wiz_rec.change_ts_containers").getBooleanValue());
        assertTrue(w.next());
        assertEquals("page_db2_select_ts_container_paths", w.getPageName());
        // A row can also be selected by its ts_name; either attribute identifies the tablespace
        // row.
        w.select("db2_wiz_rec.ts_data", new GtAttr("ts_name", new GtValue("USERSPACE1")));
        w.setValue("db2_wiz_rec.ts_container_loc", dir.resolve("USERSPACE1").toString());
        w.click("db2_wiz_rec.ts_container_update");
        assertTrue(w.finish());

        RapVal.RapValEntry e = saved(w);
        assertEquals("USERSPACE1|D|" + dir.resolve("USERSPACE1"), e.getFirstValue("DB2_TARGET_CONTAINER_PATH"));
        assertEquals(set("DB2RESTORE_STORDEF_NOINTERRUPT", "DB2ROLLFORWARD_RFWD_STOP"), e.getValues("DB2_ACTION"));
        assertEquals("db2inst1:SAMPLE:USERSPACE1", w.getRecoverContents().getFirstValue().toString());
    }

    @Test
    public void modifyKeepsTheSavedContainerMove() throws Exception {
        RemoteAgentUtil.lockboxStoreSecret("db2keep", "NMDB2:db2inst1", "db2pw");
        RecoverWizard w = open("db2keep", savedFile("modify-recover.txt"));
        assertTrue(w.next());
        assertTrue(w.next());
        assertTrue(w.next());
        assertTrue(w.next());
        assertEquals("page_db2_select_ts_container_paths", w.getPageName());
        // Leaving the container page without clicking update keeps the move saved in the file.
        assertTrue(w.next());
        assertTrue(w.finish());
        RapVal.RapValEntry e = saved(w);
        // The path from modify-recover.txt is kept unchanged.
        assertEquals("USERSPACE1|D|/tmp/USERSPACE1", e.getFirstValue("DB2_TARGET_CONTAINER_PATH"));
        assertEquals(set("DB2RESTORE_STORDEF_NOINTERRUPT", "DB2ROLLFORWARD_RFWD_STOP"), e.getValues("DB2_ACTION"));
    }

    @Test
    public void anUnfinishedModifyKeepsAPasswordStoredUnderTheOlderKey() throws Exception {
        // The key here includes instance, database and user. Opening a modify finds the password
        // under it and, without a finish, leaves that entry in place.
        RemoteAgentUtil.lockboxStoreSecret("db2oldkey", "NMDB2:db2inst1:SAMPLE:db2inst1", "db2pw");
        RecoverWizard w = open("db2oldkey", savedFile("modify-recover.txt"));
        assertEquals("db2pw", w.getValue("db2_wiz_rec.password").toString());
        assertEquals("db2pw", RemoteAgentUtil.lockboxRetrieveSecret("db2oldkey", "NMDB2:db2inst1:SAMPLE:db2inst1").toString());
    }

    /** A modify of a recover saved with an older image than the newest listed keeps the saved image. */
    @Test
    public void modifyKeepsAnOlderSavedBackupImage() throws Exception {
        RemoteAgentUtil.lockboxStoreSecret("db2older", "NMDB2:db2inst1", "db2pw");
        String text = new String(Files.readAllBytes(Paths.get(DATA, "modify-recover.txt")));
        // Swaps the saved image timestamp for the older one; finishing at once must keep it rather
        // than switch to the newest image.
        RecoverWizard w = open("db2older", GtAttrList.parse(text.replace("20240306120000", "20240305100000")));
        assertTrue(w.finish());
        assertEquals("20240305100000", saved(w).getFirstValue("DB2_BACKUP_TIMESTAMP"));
    }

    @Test
    public void modifyOfARestoreOnlyWithoutActions() throws Exception {
        // Hand-built saved data: a restore-only database restore with no DB2_ACTION key, next to
        // wizard data that carries a "furthest page" value.
        String info = "DB2INSTANCE:\"db2inst1\"; DB2_ALIAS:\"SAMPLE\"; DB2_BACKUP_TIMESTAMP:\"20240305100000\"; "
                + "DB2_INSTALL_PATH:\"/opt/ibm/db2/V11.5\"; DB2_NODE_NAME:\"db2inst1\"; "
                + "DB2_OPTIONS:\"DB2RESTORE_DB\",\"DB2RESTORE_OFFLINE\",\"DB2RESTORE_NOROLLFWD\"; DB2_QUIESCE:\"false\"; "
                + "DB2_SESSIONS:\"1\"; DB2_TARGET_ALIAS:\"SAMPLE\"; DB2_USER:\"db2inst1\"; INSTHOME:\"/home/db2inst1\"; "
                + "name:\"DB2 RECOVER WIZARD DATA\"; type:\"DB2 Internal Options\";";
        GtAttrList saved = new GtAttrList(new GtAttr("application information", new GtValue(info)));
        saved.add(new GtAttr("wizard data", new GtValue(GtAttrList.parse("wizard_base = { \"furthest page\" = 9; };"))));
        RemoteAgentUtil.lockboxStoreSecret("db2noaction", "NMDB2:db2inst1", "db2pw");
        RecoverWizard w = open("db2noaction", saved);
        // With no actions saved, the container-change box opens unchecked.
        assertEquals(Boolean.FALSE, w.getValue("db2_wiz_rec.change_ts_containers").getBooleanValue());
        assertTrue(w.finish());
        assertEquals("db2inst1:SAMPLE:Full", w.getRecoverContents().getFirstValue().toString());
        // Finishing fills in the plain restore action that the saved data lacked.
        assertTrue(saved(w).getValues("DB2_ACTION").contains("DB2RESTORE_RESTORE"));
    }

    @Test
    public void informationChecksKeepTheUserOnThePage() throws Exception {
        RecoverWizard w = open("db2info", null);
        database(w, "SAMPLE");
        w.setValue("db2_wiz_rec.username", "db2inst1");
        w.setValue("db2_wiz_rec.password", "wrong");
        // A bad password keeps the user on the information page and disables Next.
        assertFalse(w.next());
        assertEquals("The user name or password is not valid for the database.", GwtDialog.lastMessage());
        assertEquals("page_db2_select_information", w.getPageName());
        assertFalse(w.getWizard().isButtonEnabled(GwtWizard.NEXT_BUTTON));
        w.setValue("db2_wiz_rec.password", "db2pw");
        w.setValue("db2_wiz_rec.source_instance_name", "db2inst2");
        // A source instance with no source database is refused with the missing-source message.
        assertFalse(w.next());
        assertEquals("Source instance or database is missing.", GwtDialog.lastMessage());
        assertEquals("page_db2_select_information", w.getPageName());
    }

    @Test
    public void historyOnlyAndLogsOnlyRestoresSkipTheRollforward() throws Exception {
        RecoverWizard w = toObjects("db2hist");
        assertTrue(w.setValue("restore type radio", "Restore only the history file"));
        assertTrue(w.next());
        assertTrue(w.next());
        // A history-only restore skips the rollforward page, so three nexts reach the advanced
        // options.
        assertTrue(w.next());
        assertEquals("page_db2_adv_option", w.getPageName());
        assertTrue(w.finish());
        assertEquals("db2inst1:SAMPLE:History Only", w.getRecoverContents().getFirstValue().toString());
        // Only the history and offline options are saved, with no rollforward.
        assertEquals(set("DB2RESTORE_HISTORY", "DB2RESTORE_OFFLINE"), saved(w).getValues("DB2_OPTIONS"));

        w = toObjects("db2logs");
        assertTrue(w.setValue("restore type radio", "Restore only the logs"));
        assertTrue(w.next());
        assertTrue(w.next());
        // A logs-only restore refuses next while the log extract path is empty.
        assertFalse(w.next());
        assertEquals("'Log Extract Path' cannot be empty if restoring only the logs.", GwtDialog.lastMessage());
        Path parent = Files.createTempDirectory("db2logs");
        w.setValue("db2_wiz_rec.log_extract_path", parent.toString());
        assertTrue(w.next());
        assertEquals("page_db2_adv_option", w.getPageName());
        assertTrue(w.finish());
        assertEquals("db2inst1:SAMPLE:Logs Only", w.getRecoverContents().getFirstValue().toString());
        String extract = saved(w).getFirstValue("DB2_LOG_EXTRACT_PATH");
        // The saved path is a new folder under the one chosen, named after instance, database and
        // a 14-digit stamp.
        assertTrue(extract, extract.matches(parent + "/db2inst1_SAMPLE_\\d{14}"));
    }

    @Test
    public void restoreAndRollforwardChecks() throws Exception {
        RecoverWizard w = toObjects("db2online");
        assertTrue(w.setValue("restore type radio", "Restore tablespaces"));
        w.select("db2_wiz_rec.db_obj_browser", new GtAttr("db_obj_browser", new GtValue(
                GtAttrList.parse("name = \"SAMPLE\"; children = { name = \"SYSCATSPACE\"; ts_id = \"0\"; };"))));
        assertTrue(w.next());
        assertTrue(w.next());
        assertTrue(w.setValue("db2_wiz_rec.restore_connect_mode_pane", "Online"));
        assertFalse(w.next());
        // SYSCATSPACE cannot be restored online, so the Online choice keeps the user on the
        // restore options page.
        assertEquals("Tablespace 'SYSCATSPACE' cannot be restored online.", GwtDialog.lastMessage());
        assertTrue(w.setValue("db2_wiz_rec.restore_connect_mode_pane", "Offline"));
        assertTrue(w.next());
        assertEquals("page_db2_roll_fwd", w.getPageName());
        assertTrue(w.setValue("db2_wiz_rec.recovery_types_radio_pane", "Restore only"));
        assertFalse(w.next());
        // A tablespace restore requires a rollforward, so "Restore only" is refused.
        assertEquals("A tablespace level restore requires a rollforward operation.", GwtDialog.lastMessage());
        assertTrue(w.setValue("db2_wiz_rec.recovery_types_radio_pane", "Restore and roll forward"));
        assertTrue(w.setValue("db2_wiz_rec.rollfwd_opt_radio_pane", "To a point-in-time:"));
        // The point in time is passed as a GtValue holding a "begin date" time. A value earlier
        // than the backup image is refused on next.
        w.setValue("db2_wiz_rec.rf_ts", new GtValue(new GtAttr("begin date", GtValue.createGtValueTime(1000000000L))));
        assertFalse(w.next());
        assertEquals("The rollforward point-in-time should be later than the backup timestamp used in the restore.", GwtDialog.lastMessage());
        long pit = new DB2RecPageUtil().getTimeFromDateString("20240307080000");
        // The result of getTimeFromDateString is divided by 1000 before createGtValueTime, the
        // same unit as the refused value above.
        w.setValue("db2_wiz_rec.rf_ts", new GtValue(new GtAttr("begin date", GtValue.createGtValueTime(pit / 1000))));
        assertTrue(w.next());
        assertTrue(w.finish());
        RapVal.RapValEntry e = saved(w);
        // The chosen time is saved as a dotted local-time string together with the
        // DB2ROLLFORWARD_LOCAL_TIME flag.
        assertEquals("2024-03-07-08.00.00", e.getFirstValue("DB2_ROLLFORWARD_STOP_TIME"));
        assertEquals("DB2ROLLFORWARD_LOCAL_TIME", e.getFirstValue("DB2_ROLLFORWARD_FLAGS"));
    }

    @Test
    public void advancedOptionsGoOnTheCommandLine() throws Exception {
        RecoverWizard w = toObjects("db2adv");
        assertTrue(w.next());
        assertTrue(w.next());
        assertTrue(w.next());
        assertTrue(w.next());
        assertEquals("page_db2_adv_option", w.getPageName());
        w.setValue("db2_wiz_rec.adv_opt_name", "NSR_DEBUG_LEVEL");
        w.setValue("db2_wiz_rec.adv_opt_value", "10");
        w.click("db2_wiz_rec.adv_opt_add");
        // Values outside 1 to 9 for NSR_DEBUG_LEVEL are refused with a message, and the row is not
        // added.
        assertEquals("Parameter: NSR_DEBUG_LEVEL can only be 1~9.", GwtDialog.lastMessage());
        w.setValue("db2_wiz_rec.adv_opt_name", "DB2_USER");
        w.setValue("db2_wiz_rec.adv_opt_value", "other");
        w.click("db2_wiz_rec.adv_opt_add");
        // A parameter the wizard sets itself, such as DB2_USER, is refused with the
        // ignore-and-remove message. The saved DB2_USER stays the one from the information page.
        assertEquals(WizardMessages.IGNORE_AND_REMOVE_OPTION, GwtDialog.lastMessage());
        w.setValue("db2_wiz_rec.adv_opt_name", "NSR_DEBUG_LEVEL");
        w.setValue("db2_wiz_rec.adv_opt_value", "5");
        w.click("db2_wiz_rec.adv_opt_add");
        w.setValue("db2_wiz_rec.adv_opt_name", "NSR_RECOVER_POOL");
        w.setValue("db2_wiz_rec.adv_opt_value", "DB2Pool");
        w.click("db2_wiz_rec.adv_opt_add");
        assertTrue(w.finish());
        // Only NSR_RECOVER_POOL goes on the command line, as -A "name=value"; the debug level is
        // kept in the saved options instead.
        assertEquals("-T db2 -g \"db2rec\" -A \"NSR_RECOVER_POOL=DB2Pool\"", w.getCommandOptions());
        assertEquals("5", saved(w).getFirstValue("NSR_DEBUG_LEVEL"));
        assertEquals("db2inst1", saved(w).getFirstValue("DB2_USER"));
    }

    @Test
    public void restoreToANewDatabaseUsesTheServerBackups() throws Exception {
        RecoverWizard w = open("db2newdb", null);
        // Restoring to a database that is not listed needs a location plus the source instance and
        // database to restore from.
        database(w, "NEWDB");
        w.setValue("db2_wiz_rec.db_location", "/db2/NEWDB");
        w.setValue("db2_wiz_rec.source_instance_name", "db2inst1");
        w.setValue("db2_wiz_rec.source_database_name", "SAMPLE");
        w.setValue("db2_wiz_rec.username", "db2inst1");
        w.setValue("db2_wiz_rec.password", "anything");
        // Next succeeds with this password, unlike the wrong-password case against the existing
        // SAMPLE.
        assertTrue(w.next());
        assertTrue(w.next());
        // For a new database the backups are browsed from "Backup storage".
        assertEquals("Backup storage", w.getValue("db2_wiz_rec.browse_from_radio_panel").toString());
        assertTrue(w.finish());
        assertEquals("db2inst1:NEWDB:Full", w.getRecoverContents().getFirstValue().toString());
        RapVal.RapValEntry e = saved(w);
        assertEquals("/db2/NEWDB", e.getFirstValue("DB2_TARGET_DBPATH"));
        // The source database is saved as DB2_ALIAS and the new one as DB2_TARGET_ALIAS, with its
        // path in DB2_TARGET_DBPATH.
        assertEquals("SAMPLE", e.getFirstValue("DB2_ALIAS"));
        assertEquals("NEWDB", e.getFirstValue("DB2_TARGET_ALIAS"));
        assertEquals("20240305100000", e.getFirstValue("DB2_BACKUP_TIMESTAMP"));
    }
}
