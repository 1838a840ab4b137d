/*
 * Drives the Sybase recover wizard plug-in through RecoverWizard, from database selection through
 * login, destination and recovery options to finish. Databases are chosen in one of two ways: a
 * search whose result row gets a mark and a dataChanged event, or checking the server node in the
 * browse tree. The tests then parse the saved recover's "application information" into one RapVal
 * entry and assert its parameters, the nsrdarc command and the lockbox secrets. A modify starts
 * from a saved recover read from the data directory. Selection, login, destination and option
 * rules are checked through refused steps and GwtDialog.lastMessage.
 */
package COM.ralvarex.remagents.sybra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.networker.recover.RecoverWizard;
import COM.ralvarex.networker.remote.RemoteAgentUtil;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.sybra.common.SybWizardMessages;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.Test;

/** The Sybase recover wizard driven by the host stand-in on the sample client sybhost (server ASE1). */
public class SybaseRecoverWizardPluginTest {
    static final String DATA = "stubs/data/010_sybra";
    static final String SYBASE = DATA + "/fs/sap";
    static final String OCS = SYBASE + "/OCS-16_0/lib";
    static final String PIT_LABEL = "Recover the databases to a specific point-in-time";

    /**
     * A non-null initialValues switches the wizard to modify before the values are applied. Every
     * test, create or modify, starts on the database selection page.
     */
    static RecoverWizard open(String initialValues) throws Exception {
        RecoverWizard w = new RecoverWizard("COM.ralvarex.remagents.sybra.recover.SybaseRecoverWizardPlugin", "sybhost", "Sybase");
        w.setDataDir(DATA);
        if (initialValues != null) {
            w.setModify();
            w.setInitialValues(GtAttrList.parse(initialValues));
        }
        GwtDialog.resetLastMessage();
        w.open();
        assertEquals("select Sybase databases to recover", w.getPageName());
        return w;
    }

    /** A search by database name, then the found row checked in the search table. */
    static boolean searchAndMark(RecoverWizard w, String database) {
        w.setValue("sybase_rec_wiz.search database name", database);
        w.click("search now");
        w.select("sybase_rec_wiz.search table", new GtAttr("filename", new GtValue(database)));
        // Takes the first selected row of the search table and adds mark = true to its attributes
        // directly.
        GtAttrList row = w.getWizard().getPanel().getSelectionValues("sybase_rec_wiz.search table").get(0).getAttrListValue();
        row.addAttr(new GtAttr("mark", new GtValue(true)));
        // The message is reset just before dataChanged, so the return value reflects only this
        // marking. It returns false when the plug-in raised any message, such as a refusal.
        GwtDialog.resetLastMessage();
        w.event("sybase_rec_wiz.search table", "dataChanged", null);
        return GwtDialog.lastMessage() == null;
    }

    /** Expands the browse tree node at the path and checks the server node ASE1. */
    static void checkServer(RecoverWizard w) {
        TreeGtAttrDisplay tree = (TreeGtAttrDisplay) w.getWizard().getPanel().getDisplay("sybase_rec_wiz.browse tree");
        // Expands sybhost and then sybhost/ASE1, in root-to-leaf order. Each step sends
        // treeExpanded with the expansion path and then records the expansion on the tree display.
        for (List<String> path : Arrays.asList(Arrays.asList("sybhost"), Arrays.asList("sybhost", "ASE1"))) {
            Vector<Object> v = tree.expansionPath(path);
            w.event("sybase_rec_wiz.browse tree", "treeExpanded", v);
            tree.expanded(path, v);
        }
        GtAttrList root = GtAttrList.parse("name = \"sybhost\"; children = { name = \"ASE1\"; \"is checked\" = true; };");
        // The pre-check event carries the tree with ASE1 marked as checked, and the plug-in must
        // not cancel it for the whole-server selection to stand.
        assertFalse(w.event("sybase_rec_wiz.browse tree", "treePrePathChecked", new GtAttr("browse tree", new GtValue(root))).isCanceled());
    }

    static void login(RecoverWizard w, String password) {
        assertEquals("Destination Sybase server login information", w.getPageName());
        w.setValue("sybase_rec_wiz.sybrec_home", SYBASE);
        w.setValue("sybase_rec_wiz.sybrec_ocs", OCS);
        w.setValue("sybase_rec_wiz.sybrec_server", "ASE1");
        w.setValue("sybase_rec_wiz.db_username", "sa");
        w.setValue("sybase_rec_wiz.db_password", password);
    }

    static RapVal.RapValEntry saved(RecoverWizard w) {
        String ai = w.getSavedRecover().getSingleValueForAttr("application information").toString();
        // The plug-in's data sits under one RapVal entry with this name and type, inside the saved
        // recover's application information.
        return RapVal.build(ai).getEntry("SYBASE RECOVER WIZARD DATA", "SYBASE Internal Options");
    }

    static String shown(long time) {
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone(Util.getTimezoneOffset()));
        // The argument is in seconds and becomes milliseconds before formatting in the host's
        // timezone offset, then is wrapped in double quotes. For example, shown(0) at offset zero
        // gives "\"01/01/1970 00:00:00\"".
        return "\"" + df.format(new Date(time * 1000L)) + "\"";
    }

    @Test
    public void recoverOneDatabaseToAnotherDatabase() throws Exception {
        RecoverWizard w = open(null);
        assertTrue(searchAndMark(w, "salesdb"));
        assertTrue(w.next());
        login(w, "sybpw1");
        assertTrue(w.next());
        assertEquals("destination_database_loc", w.getPageName());
        // Setting a destination means selecting the source row first; the button then opens a
        // dialog listing the server's databases.
        w.select("sybase_rec_wiz.src dst database table", new GtAttr("destination_cur_loc", new GtValue("SYBASE:/ASE1/salesdb")));
        w.click("Set Destination Database");
        GwtDialog d = GwtDialog.lastDialog();
        d.getPanel().setSelection("server_browse_table", new GtAttr("name", new GtValue("salesdb_copy")));
        // The selection alone does not notify the dialog, so selectionChanged is fired by hand
        // before OK is pressed.
        d.event("selectionChanged", "server_browse_table", null);
        d.press(GwtDialog.OK_BUTTON);
        assertTrue(w.finish());

        assertEquals("nsrdarc", w.getCommandName());
        // The client host goes in quoted after -g.
        assertEquals("-T sybase -g \"sybhost\"", w.getCommandOptions());
        assertNull(w.getStandardIn());
        RapVal.RapValEntry e = saved(w);
        assertEquals("\"SYBASE:/ASE1/salesdb\"", e.getFirstValue("NSR_BACKUP_PATHS"));
        // RECOVERY_CONTENT joins the save-set path with two numbers from the selected backup,
        // separated by commas.
        assertEquals("SYBASE:/ASE1/salesdb,1714680600,2048", e.getFirstValue("RECOVERY_CONTENT"));
        assertEquals("\"SYBASE:/ASE1/salesdb_copy\"", e.getFirstValue("NSR_RELOCATION_DEST"));
        assertEquals("ASE1", e.getFirstValue("SYBASE_SERVER"));
        // The list holds the databases found on the server, with salesdb_copy among them.
        assertEquals("master,salesdb,hrdb,salesdb_copy", e.getFirstValue("SYBASE_DATABASES"));
        assertEquals(OCS, e.getFirstValue("LD_LIBRARY_PATH"));
        assertNull(e.getFirstValue("RECOVER_UNTIL"));
        // The recover wizard keeps its login under the SYB_REC_CONN prefix, separate from the
        // backup wizard's SYB_CONN key.
        assertEquals("sybpw1", RemoteAgentUtil.lockboxRetrieveSecret("sybhost", "SYB_REC_CONN:ASE1:sa").toString());
    }

    @Test
    public void recoverTheInstanceToAPointInTime() throws Exception {
        RecoverWizard w = open(null);
        checkServer(w);
        assertTrue(w.next());
        login(w, "sybpw1");
        assertTrue(w.next());
        assertEquals("page_recovery_option", w.getPageName());
        w.setValue("sybase_rec_wiz.rec_time_panel", PIT_LABEL);
        w.setValue("sybase_rec_wiz.timestamp", new GtValue(GtAttrList.parse("\"begin date\" = T1714684800;")));
        w.setValue("sybase_rec_wiz.dbcc_opt", "true");
        assertTrue(w.finish());

        RapVal.RapValEntry e = saved(w);
        assertEquals("\"SYBASE:/ASE1\"", e.getFirstValue("NSR_BACKUP_PATHS"));
        assertEquals("SYBASE:/ASE1,1714681200,3584", e.getFirstValue("RECOVERY_CONTENT"));
        assertEquals(shown(1714684800L), e.getFirstValue("RECOVER_UNTIL"));
        assertEquals("TRUE", e.getFirstValue("USE_CONSISTENCY_CHECK"));
        assertEquals("TRUE", e.getFirstValue("DATABASE_ONLINE"));
        // A whole-instance recover has no relocation destination.
        assertNull(e.getFirstValue("NSR_RELOCATION_DEST"));
    }

    @Test
    public void modifyOfASavedInstanceRecover() throws Exception {
        RecoverWizard w = open(Files.readString(Paths.get(DATA, "recover-modify.txt")));
        assertTrue(w.next());
        assertEquals(SYBASE, w.getValue("sybase_rec_wiz.sybrec_home").toString());
        assertEquals("ASE1", w.getValue("sybase_rec_wiz.sybrec_server").toString());
        login(w, "sybpw1");
        assertTrue(w.next());
        assertEquals(PIT_LABEL, w.getValue("sybase_rec_wiz.rec_time_panel").toString());
        assertEquals(true, w.getValue("sybase_rec_wiz.dbcc_opt").getBooleanValue());
        // Switching to the logtail option with noskip set stores RECOVER_UNTIL as
        // "up_to_min_noskip" instead of a date.
        w.setValue("sybase_rec_wiz.rec_time_panel", "Recover the databases to the current time by performing a logtail backup");
        w.setValue("sybase_rec_wiz.noskip", "true");
        assertTrue(w.finish());

        RapVal.RapValEntry e = saved(w);
        assertEquals("\"SYBASE:/ASE1\"", e.getFirstValue("NSR_BACKUP_PATHS"));
        assertEquals("up_to_min_noskip", e.getFirstValue("RECOVER_UNTIL"));
        assertEquals("TRUE", e.getFirstValue("USE_CONSISTENCY_CHECK"));
    }

    /** A modify of a saved recover of salesdb into salesdb_copy keeps that destination. */
    @Test
    public void modifyKeepsTheSavedDestinationDatabase() throws Exception {
        // The destination comes from the saved recover file, and no destination dialog is opened
        // before finish.
        RecoverWizard w = open(Files.readString(Paths.get(DATA, "recover-database-saved.txt")));
        assertTrue(w.next());
        login(w, "sybpw1");
        assertTrue(w.finish());
        assertEquals("\"SYBASE:/ASE1/salesdb_copy\"", saved(w).getFirstValue("NSR_RELOCATION_DEST"));
    }

    @Test
    public void selectionRulesOfTheRecoverList() throws Exception {
        RecoverWizard w = open(null);
        // Next stays disabled until something is marked for recovery.
        assertFalse(w.getWizard().isButtonEnabled("Next"));
        assertTrue(searchAndMark(w, "master"));
        // Once master is marked, no other database can join it; the reverse order below is refused
        // the same way.
        assertFalse(searchAndMark(w, "salesdb"));
        assertEquals("The master database cannot be recovered with other databases in a single session.", GwtDialog.lastMessage());

        w = open(null);
        assertTrue(searchAndMark(w, "salesdb"));
        assertFalse(searchAndMark(w, "master"));
        assertEquals("The master database cannot be recovered with other databases in a single session.", GwtDialog.lastMessage());
        // Marking the same database a second time is refused as a duplicate.
        assertFalse(searchAndMark(w, "salesdb"));
        assertEquals("Sybase database 'SYBASE:/ASE1/salesdb' is already added to recovery list.", GwtDialog.lastMessage());
        // A wildcard pattern such as "*.*" is refused at search time, before any row can be
        // marked.
        w.setValue("sybase_rec_wiz.search database name", "*.*");
        w.click("search now");
        assertEquals("The Sybase database or server name format is not supported.", GwtDialog.lastMessage());

        w = open(null);
        checkServer(w);
        // A checked whole server can't be combined with a single database.
        assertFalse(searchAndMark(w, "hrdb"));
        assertEquals("An instance and a database cannot be recovered in the same session.", GwtDialog.lastMessage());
    }

    @Test
    public void loginAndDestinationRules() throws Exception {
        RecoverWizard w = open(null);
        // Both results are left unchecked; the two marks only set up a multi-database recover.
        searchAndMark(w, "salesdb");
        searchAndMark(w, "hrdb");
        assertTrue(w.next());
        login(w, "wrongpw");
        assertFalse(w.next());
        assertEquals(SybWizardMessages.ERROR_IN_VALIDATE_SERVER_CONN_CREDS, GwtDialog.lastMessage());
        // With two databases chosen, a destination server other than the source one is refused.
        w.setValue("sybase_rec_wiz.sybrec_server", "ASE2");
        assertFalse(w.next());
        assertEquals("Error: Multiple databases cannot be restored across instances.", GwtDialog.lastMessage());
        w.setValue("sybase_rec_wiz.sybrec_server", "ASE1");
        w.setValue("sybase_rec_wiz.db_password", "sybpw1");
        assertTrue(w.next());
        assertEquals("page_recovery_option", w.getPageName());
        // With two databases, the backup-time recovery option is offered but disabled.
        assertFalse(w.getWizard().getPanel().isOptionEnabled("sybase_rec_wiz.rec_time_panel", "Recover the database to the backup time"));

        w = open(null);
        searchAndMark(w, "salesdb");
        w.next();
        login(w, "sybpw1");
        w.next();
        w.select("sybase_rec_wiz.src dst database table", new GtAttr("destination_cur_loc", new GtValue("SYBASE:/ASE1/salesdb")));
        w.click("Set Destination Database");
        GwtDialog d = GwtDialog.lastDialog();
        // Master is refused as the destination of a non-master source, and the dialog keeps OK
        // disabled.
        d.getPanel().setSelection("server_browse_table", new GtAttr("name", new GtValue("master")));
        d.event("selectionChanged", "server_browse_table", null);
        assertEquals("The master database must be used as both source and destination database for recovery.", GwtDialog.lastMessage());
        assertFalse(d.getPanel().isEnabled(GwtDialog.OK_BUTTON));
    }

    @Test
    public void additionalOptionRules() throws Exception {
        RecoverWizard w = open(null);
        searchAndMark(w, "hrdb");
        w.next();
        login(w, "sybpw1");
        w.next();
        w.next();
        // The third Next from the login page lands on the additional options page.
        assertTrue(w.next());
        assertEquals("additional_page_recovery_option", w.getPageName());
        w.setValue("sybase_rec_wiz.adv_opt_name", "NSR_DEBUG_LEVEL");
        // The debug level must lie from 1 to 9, so 12 is refused when added.
        w.setValue("sybase_rec_wiz.adv_opt_value", "12");
        w.click("sybase_rec_wiz.adv_opt_add");
        assertEquals("Parameter 'NSR_DEBUG_LEVEL' must be a value from 1 to 9.", GwtDialog.lastMessage());
        // A parameter already set on an earlier page, such as SYBASE_SERVER, can't be added here.
        w.setValue("sybase_rec_wiz.adv_opt_name", "SYBASE_SERVER");
        w.click("sybase_rec_wiz.adv_opt_add");
        assertEquals("Parameter SYBASE_SERVER has already been added on another page.", GwtDialog.lastMessage());
        w.setValue("sybase_rec_wiz.adv_opt_name", "NSR_DEBUG_LEVEL");
        w.setValue("sybase_rec_wiz.adv_opt_value", "5");
        w.click("sybase_rec_wiz.adv_opt_add");
        w.setValue("sybase_rec_wiz.pwd_protected_rec", "true");
        w.setValue("sybase_rec_wiz.protected_pwd", "dump1");
        // "dump1" has 5 characters, below the minimum of 6, and Next is disabled.
        assertFalse(w.getWizard().isButtonEnabled("Next"));
        // The 31-character password raises the length message as soon as it is set, before any
        // Next.
        w.setValue("sybase_rec_wiz.protected_pwd", "a23456789012345678901234567890x");
        assertEquals(MessageFormat.format(SybWizardMessages.DB_PASSWD_INVALID_LEN, 6L, 30L), GwtDialog.lastMessage());
        w.setValue("sybase_rec_wiz.protected_pwd", "dumppw1");
        w.setValue("sybase_rec_wiz.encryption_phrases", new GtValue("phrase one"));
        assertTrue(w.finish());

        RapVal.RapValEntry e = saved(w);
        assertEquals("5", e.getFirstValue("NSR_DEBUG_LEVEL"));
        assertEquals("TRUE", e.getFirstValue("NSR_ASE_PASSWORD_SET"));
        assertEquals("dumppw1", RemoteAgentUtil.lockboxRetrieveSecret("sybhost", "SYB_REC_DATA_PRT:ASE1:sa").toString());
        // The encryption phrase is stored in the lockbox in its quoted text form.
        assertEquals("\"phrase one\"", RemoteAgentUtil.lockboxRetrieveSecret("sybhost", "SYB_REC_ENCRP_PHR:ASE1:sa").toString());
    }

    @Test
    public void aPasswordChangedAfterValidationIsCheckedAgain() throws Exception {
        RecoverWizard w = open(null);
        searchAndMark(w, "salesdb");
        assertTrue(w.next());
        login(w, "sybpw1");
        assertTrue(w.next());
        // After Back and a changed password, the earlier successful login no longer counts, and
        // Next validates again.
        assertTrue(w.back());
        w.setValue("sybase_rec_wiz.db_password", "wrongpw");
        assertFalse(w.next());
        assertEquals(SybWizardMessages.ERROR_IN_VALIDATE_SERVER_CONN_CREDS, GwtDialog.lastMessage());
    }

    @Test
    public void modifyRestoresABackupOfMoreThan2GB() throws Exception {
        // 3000000000 is larger than Integer.MAX_VALUE (2147483647), so the size must pass through
        // the wizard without being narrowed to an int.
        RecoverWizard w = open(Files.readString(Paths.get(DATA, "recover-modify.txt")).replace(",3584", ",3000000000"));
        assertTrue(w.next());
        login(w, "sybpw1");
        assertTrue(w.finish());
        assertEquals("SYBASE:/ASE1,1714681200,3000000000", saved(w).getFirstValue("RECOVERY_CONTENT"));
    }
}
