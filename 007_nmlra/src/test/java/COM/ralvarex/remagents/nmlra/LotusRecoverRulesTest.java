/*
 * Checks the validation rules of the Lotus recover wizard one page or dialog at a time. Each rule
 * is checked through the page's return values and through the last message shown by GwtDialog. The
 * wizard is built with the shared helpers of LotusRecoverWizardTest, mostly through toPage. toPage
 * chooses alice.nsf and bob.nsf, fills the Domino information page and steps forward to the named
 * page. Saved choices are read back with saved, the RapVal entry kept in the recover's application
 * information.
 */
package COM.ralvarex.remagents.nmlra;

import static COM.ralvarex.remagents.nmlra.LotusRecoverWizardTest.BOTH;
import static COM.ralvarex.remagents.nmlra.LotusRecoverWizardTest.T1;
import static COM.ralvarex.remagents.nmlra.LotusRecoverWizardTest.T2;
import static COM.ralvarex.remagents.nmlra.LotusRecoverWizardTest.checkMail;
import static COM.ralvarex.remagents.nmlra.LotusRecoverWizardTest.dominoInformation;
import static COM.ralvarex.remagents.nmlra.LotusRecoverWizardTest.open;
import static COM.ralvarex.remagents.nmlra.LotusRecoverWizardTest.openMail;
import static COM.ralvarex.remagents.nmlra.LotusRecoverWizardTest.saved;
import static COM.ralvarex.remagents.nmlra.LotusRecoverWizardTest.searchAndMark;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.recover.RecoverWizard;
import COM.ralvarex.remagents.common.RapVal;

import org.junit.Test;

/** The checks and rules of the Lotus recover wizard's pages. */
public class LotusRecoverRulesTest {
    /**
     * Wraps a time in an attribute list under "begin date", the same shape the wizard's time
     * fields hold and that the tests read back.
     */
    static GtValue time(long t) { return new GtValue(new GtAttrList(new GtAttr("begin date", GtValue.createGtValueTime(t)))); }

    /**
     * Renders recover table rows as "name@browse time" pairs separated by spaces, so a whole table
     * can be compared as one string.
     */
    static String names(GtValueList rows) {
        StringBuilder b = new StringBuilder();
        for (GtValue r : rows) b.append(r.getAttrListValue().getSingleValueForAttr("name")).append('@')
                .append(r.getAttrListValue().getSingleValueForAttr("browse time")).append(' ');
        return b.toString().trim();
    }

    /** To the recovery options page with alice.nsf and bob.nsf chosen. */
    static RecoverWizard toPage(String page) throws Exception {
        RecoverWizard w = open("domino1", null);
        openMail(w);
        checkMail(w, BOTH);
        assertTrue(w.next());
        dominoInformation(w);
        while (!w.getPageName().equals(page)) assertTrue(w.getPageName(), w.next());
        return w;
    }

    @Test
    public void noBackupsOfTheClientIsReported() throws Exception {
        // domino2 has no backups in the sample data, so open already reports it and the wizard
        // refuses to leave the first page.
        RecoverWizard w = open("domino2", null);
        assertEquals("No backups found for this client at this time.", GwtDialog.lastMessage());
        assertFalse(w.next());
    }

    @Test
    public void searchNeedsANameAndAnExistingPath() throws Exception {
        RecoverWizard w = open("domino1", null);
        w.setValue("recover tabs", "Search");
        // With no file name entered the search is cancelled with a format message; the next
        // message shows that the searched path is reported with a trailing slash.
        assertTrue(w.click("search now").isCanceled());
        assertEquals("The file or directory name format is not supported.", GwtDialog.lastMessage());
        w.setValue("lotus_rec_wiz.search filename", "names.nsf");
        w.setValue("lotus_rec_wiz.search path", "/notes/nosuch");
        w.click("search now");
        assertEquals("The path /notes/nosuch/ cannot be found on the client", GwtDialog.lastMessage());
        w.setValue("lotus_rec_wiz.search path", "/notes/data");
        w.click("search now");
        // names.nsf exists in both backups, so searching the existing data directory finds two
        // rows.
        assertEquals(2, w.getValues("lotus_rec_wiz.search table").size());
        assertEquals("/notes/data/names.nsf", w.getValues("lotus_rec_wiz.search table").get(0).getAttrListValue()
                .getSingleValueForAttr("filename").toString());
    }

    @Test
    public void versionsDialogAddsTheCheckedVersion() throws Exception {
        RecoverWizard w = open("domino1", null);
        openMail(w);
        w.select("lotus_rec_wiz.browse table", new GtAttr("name", new GtValue("alice.nsf")));
        w.click("versions");
        GwtDialog d = GwtDialog.lastDialog();
        assertEquals("/notes/data/mail/alice.nsf", d.getPanel().getValue("versions_file_name").toString());
        GtValueList versions = d.getPanel().getValues("versions_table");
        assertEquals(2, versions.size());
        // Marking the second version row picks the T1 backup, which the dialog adds to the recover
        // table when OK is pressed.
        versions.get(1).getAttrListValue().addAttr(new GtAttr("mark", new GtValue(true)));
        d.press(GwtDialog.OK_BUTTON);
        assertEquals("/notes/data/mail/alice.nsf@" + T1, names(w.getValues("lotus_rec_wiz.recover table")));
    }

    @Test
    public void onlyFoundEntriesAreRemovedFromTheRecoverList() throws Exception {
        RecoverWizard w = open("domino1", null);
        openMail(w);
        // bob.nsf is chosen by browsing at T1 and names.nsf by search at T2, so the recover table
        // holds one row of each origin.
        checkMail(w, "children = { name = \"bob.nsf\"; object_type = \"file\"; size = 8192U; savetime = T1735722000; };");
        searchAndMark(w, "names.nsf", T2);
        GtValueList rows = w.getValues("lotus_rec_wiz.recover table");
        assertEquals("/notes/data/mail/bob.nsf@" + T1 + " /notes/data/names.nsf@" + T2, names(rows));
        for (GtValue row : rows) {
            row.getAttrListValue().addAttr(new GtAttr("mark", new GtValue(true)));
            w.select("lotus_rec_wiz.recover table", new GtAttr("recover table", row));
            w.event("lotus_rec_wiz.recover table", "dataChanged", null);
        }
        // Although the loop marked every row, the browsed bob.nsf row is not left marked, so only
        // the searched row can be removed.
        assertFalse(rows.get(0).getAttrListValue().getSingleValueForAttr("mark").getBooleanValue());
        assertTrue(w.click("remove item") != null);
        assertEquals("/notes/data/mail/bob.nsf@" + T1, names(w.getValues("lotus_rec_wiz.recover table")));
    }

    @Test
    public void relocationNeedsADirectory() throws Exception {
        RecoverWizard w = toPage("Lotus restore options");
        assertTrue(w.setValue("lotus_wiz.restore_relocation", "true"));
        // With relocation switched on and no directory, the wizard refuses to move on.
        assertFalse(w.next());
        assertFalse(w.setValue("lotus_wiz.restore_relocation_dir", ""));
        // Setting an empty directory is refused outright, with its own message.
        assertEquals("Relocation directory can not be empty.", GwtDialog.lastMessage());
        assertTrue(w.setValue("lotus_wiz.restore_relocation_dir", "/restore"));
        assertTrue(w.setValue("lotus_wiz.restore_overwrite_option", "Do not restore the file"));
        assertTrue(w.finish());
        RapVal.RapValEntry e = saved(w);
        assertEquals("/restore", e.getFirstValue("NSR_RELOCATION_DEST"));
        // "Do not restore the file" is saved as N; the other tests expect R by default and Y for
        // overwriting.
        assertEquals("N", e.getFirstValue("NSR_RECOV_INTERACT"));
    }

    @Test
    public void relocationTurnedOffIsNotSaved() throws Exception {
        RecoverWizard w = toPage("Lotus restore options");
        assertTrue(w.setValue("lotus_wiz.restore_relocation", "true"));
        assertTrue(w.setValue("lotus_wiz.restore_relocation_dir", "/restore"));
        assertTrue(w.setValue("lotus_wiz.restore_remove_common_path", "true"));
        // Turning relocation off after filling it drops the directory and the remove-common-path
        // choice from what is saved.
        assertTrue(w.setValue("lotus_wiz.restore_relocation", "false"));
        assertTrue(w.finish());
        RapVal.RapValEntry e = saved(w);
        assertNull(e.getFirstValue("NSR_RELOCATION_DEST"));
        assertNull(e.getFirstValue("NSR_RECOVER_OPTIONS"));
    }

    @Test
    public void pointInTimeAndDbiidOptions() throws Exception {
        RecoverWizard w = toPage("Lotus recovery options");
        assertTrue(w.setValue("lotus_wiz.recovery_time", "Recover to point-in-time"));
        // The point-in-time field starts at the browse time, T2.
        assertEquals(T2, w.getValue("lotus_wiz.recovery_timestamp").getAttrListValue().getSingleValueForAttr("begin date").getTimeValue());
        w.setValue("lotus_wiz.recovery_timestamp", time(T2 + 60));
        // A time after the browse time, here T2 + 60, is rejected with a message, and the page
        // cannot be left.
        assertEquals("Point-in-Time can not be more than browse time.", GwtDialog.lastMessage());
        assertFalse(w.next());
        w.setValue("lotus_wiz.recovery_timestamp", time(T1 + 60));
        assertTrue(w.setValue("lotus_wiz.recovery_zap_DBID", "true"));
        assertTrue(w.setValue("lotus_wiz.recovery_zap_DBID_replicaID", "true"));
        // The two DBIID choices exclude each other: setting the replica ID choice clears the plain
        // one, and the saved NSR_DBIID becomes 2.
        assertFalse(w.getValue("lotus_wiz.recovery_zap_DBID").getBooleanValue());
        assertTrue(w.finish());
        RapVal.RapValEntry e = saved(w);
        assertEquals(String.valueOf(T1 + 60), e.getFirstValue("NSR_RECOVER_TIME"));
        assertEquals("2", e.getFirstValue("NSR_DBIID"));
    }

    @Test
    public void advancedOptionsRefuseBadParameters() throws Exception {
        RecoverWizard w = toPage("Lotus recovery advanced options");
        // Each row holds a parameter name, its value and the message expected when it is added,
        // with null meaning it is accepted without any message.
        String[][] tries = {{"NSR_DEBUG_LEVEL", "10", "Parameter: 'NSR_DEBUG_LEVEL' can only be 1~9."},
                            {"NSR_PARALLELISM", "4", "Parameter NSR_PARALLELISM is already on other pages."},
                            {"NSR_MAX_START_RETRIES", "4", null}};
        for (String[] t : tries) {
            w.setValue("lotus_wiz.recovery_options_advanced_name", t[0]);
            w.setValue("lotus_wiz.recovery_options_advanced_value", t[1]);
            // Clearing the last message before each click lets a null expectation prove that this
            // add raised no message.
            GwtDialog.resetLastMessage();
            w.click("lotus_wiz.recovery_options_advanced_add");
            assertEquals(t[2], GwtDialog.lastMessage());
        }
        assertTrue(w.finish());
        RapVal.RapValEntry e = saved(w);
        assertEquals("4", e.getFirstValue("NSR_MAX_START_RETRIES"));
        // NSR_PARALLELISM was refused here, so the 1 saved comes from the page that owns it; the
        // refused debug level is not saved at all.
        assertEquals("1", e.getFirstValue("NSR_PARALLELISM"));
        assertNull(e.getFirstValue("NSR_DEBUG_LEVEL"));
    }
}
