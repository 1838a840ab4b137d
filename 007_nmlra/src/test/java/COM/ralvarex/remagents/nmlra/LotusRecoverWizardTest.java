/*
 * Drives the Lotus Domino recover wizard and provides the helpers that LotusRecoverRulesTest also
 * uses. open builds the wizard for a client, putting it in modify mode when a saved recover is
 * given. openMail and checkMail send browse tree events shaped by the MAIL template. searchAndMark
 * marks search results of one backup time. The tests then finish the wizard and read the command
 * line and the saved RapVal entry. They cover a fresh recover mixing browsed and searched
 * databases, and changing a saved recover file, including one recovered to another client.
 */
package COM.ralvarex.remagents.nmlra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.recover.RecoverWizard;
import COM.ralvarex.remagents.common.RapVal;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/** The Lotus Domino recover wizard driven by the host stand-in on the sample client domino1 (backups T1 full, T2 incr). */
public class LotusRecoverWizardTest {
    static final String DATA = "stubs/data/007_nmlra";
    /**
     * Save times of the two backups; BOTH gives bob.nsf the T1 time and alice.nsf the T2 time, and
     * the wizard's browse time defaults to T2.
     */
    static final long T1 = 1735722000L, T2 = 1736326800L;
    /**
     * Template of the path domino1/notes/data/mail; the %s slot receives the children of mail,
     * left empty to open the folder or filled to check databases.
     */
    static final String MAIL = "{ name = \"domino1\"; object_type = \"client\"; children = { name = \"notes\"; object_type = \"dir\"; "
            + "children = { name = \"data\"; object_type = \"dir\"; children = { name = \"mail\"; object_type = \"dir\"; %s }; }; }; }";
    static final String BOTH = "children = { name = \"alice.nsf\"; object_type = \"file\"; size = 4096U; savetime = T1736326800; }, "
            + "{ name = \"bob.nsf\"; object_type = \"file\"; size = 8192U; savetime = T1735722000; };";

    static RecoverWizard open(String client, GtAttrList saved) throws Exception {
        RecoverWizard w = new RecoverWizard("COM.ralvarex.remagents.nmlra.recover.LotusRecoverWizardPlugin", client, null);
        w.setDataDir(DATA);
        w.setWizardAttr("client OS type", new GtValue("Linux"));
        if (saved != null) {
            // Modify mode and initial values are set only for a saved recover, and before open, so
            // the pages are filled from it.
            w.setModify();
            w.setInitialValues(saved);
        }
        // Cleared before open so that a message raised while the wizard opens, such as no backups
        // found, is the one tests read.
        GwtDialog.resetLastMessage();
        w.open();
        return w;
    }

    /**
     * The tree text is parsed as the value of a throwaway attribute v and then renamed to "browse
     * tree", the attribute the tree events expect.
     */
    static GtAttr tree(String text) { return new GtAttr("browse tree", GtAttrList.parse("v = " + text + ";").getSingleValueForAttr("v")); }

    /** Opens the mail folder in the tree: its databases fill the table. */
    static void openMail(RecoverWizard w) {
        w.event("lotus_rec_wiz.browse tree", "treeSelectionFetch", tree(String.format(MAIL, "")));
    }

    /** Checks databases of the mail folder in the tree. */
    static void checkMail(RecoverWizard w, String checked) {
        GtAttr sel = tree(String.format(MAIL, checked));
        w.select("lotus_rec_wiz.browse tree", sel);
        w.event("lotus_rec_wiz.browse tree", "treePathChecked", sel);
    }

    /** Searches the index for a database name and checks the found row of the backup at the time given. */
    static void searchAndMark(RecoverWizard w, String name, long savetime) {
        w.setValue("recover tabs", "Search");
        w.setValue("lotus_rec_wiz.search filename", name);
        w.click("search now");
        // Every row with the wanted save time is marked, not only the first. The mark goes on a
        // copy of the row, which is selected and followed by dataChanged so the wizard moves it
        // into the recover table.
        for (GtValue row : w.getValues("lotus_rec_wiz.search table"))
            if (row.getAttrListValue().getSingleValueForAttr("savetime").getTimeValue() == savetime) {
                GtAttrList marked = row.getAttrListValue().makeCopy();
                marked.addAttr(new GtAttr("mark", new GtValue(true)));
                w.select("lotus_rec_wiz.search table", new GtAttr("search table", new GtValue(marked)));
                w.event("lotus_rec_wiz.search table", "dataChanged", null);
            }
    }

    static void dominoInformation(RecoverWizard w) {
        assertEquals("Lotus Domino information", w.getPageName());
        w.setValue("lotus_wiz.lotus_lib_dir", "/opt/notes");
        w.setValue("lotus_wiz.lotus_notes_ini_dir", "/notes/data/notes.ini");
        w.setValue("lotus_wiz.domino_username", "notes");
    }

    static RapVal.RapValEntry saved(RecoverWizard w) {
        String ai = w.getSavedRecover().getSingleValueForAttr("application information").toString();
        // The recover's settings are kept as RapVal text in "application information"; this picks
        // the internal-options entry of the Lotus recover wizard.
        return RapVal.build(ai).getEntry("LOTUS RECOVER WIZARD DATA", "LOTUS Internal Options");
    }

    @Test
    public void recoverTwoBrowsedDatabasesAndOneFound() throws Exception {
        RecoverWizard w = open("domino1", null);
        assertEquals("select Domino data to recover", w.getPageName());
        // The browse time starts at the newest backup, T2.
        assertEquals(T2, w.getValue("lotus_rec_wiz.browse time").getAttrListValue().getSingleValueForAttr("begin date").getTimeValue());
        openMail(w);
        assertEquals("/notes/data/mail", w.getValue("lotus_rec_wiz.breadcrumb bar").toString());
        assertEquals(2, w.getValues("lotus_rec_wiz.browse table").size());
        checkMail(w, BOTH);
        searchAndMark(w, "names.nsf", T1);
        // Two browsed databases and one searched database make three recover rows.
        assertEquals(3, w.getValues("lotus_rec_wiz.recover table").size());
        assertTrue(w.next());
        dominoInformation(w);
        assertTrue(w.finish());

        assertEquals("nsrdarc", w.getCommandName());
        assertEquals("-T lotus -g \"domino1\"", w.getCommandOptions());
        assertNull(w.getStandardIn());
        RapVal.RapValEntry e = saved(w);
        // Paths are quoted and joined by commas in no fixed order, so they are compared as sets.
        assertEquals(new HashSet<>(Arrays.asList("\"/notes/data/mail/alice.nsf\"", "\"/notes/data/mail/bob.nsf\"", "\"/notes/data/names.nsf\"")),
                new HashSet<>(Arrays.asList(e.getFirstValue("NSR_BACKUP_PATHS").split(","))));
        // Each content item is path, save time and size joined by commas, items joined by
        // semicolons; names.nsf is the 1024-byte copy marked at T1.
        assertEquals(new HashSet<>(Arrays.asList("/notes/data/mail/alice.nsf," + T2 + ",4096", "/notes/data/mail/bob.nsf," + T1 + ",8192",
                "/notes/data/names.nsf," + T1 + ",1024")), new HashSet<>(Arrays.asList(e.getFirstValue("RECOVERY_CONTENT").split(";"))));
        // The origin list records that names.nsf came from the search tab.
        assertTrue(e.getFirstValue("RECOVERY_ORIGIN"), e.getFirstValue("RECOVERY_ORIGIN").contains("/notes/data/names.nsf,Search;"));
        assertEquals(String.valueOf(T2), e.getFirstValue("BROWSE_TIME"));
        assertEquals("/opt/notes", e.getFirstValue("Notes_ExecDirectory"));
        assertEquals("/notes/data/notes.ini", e.getFirstValue("NSR_NOTES_INI_PATH"));
        assertEquals("notes", e.getFirstValue("LOTUS_USER"));
        // Without a visit to the restore and recovery pages, the defaults R and
        // recover-to-current-time are saved, and no recover time is written.
        assertEquals("R", e.getFirstValue("NSR_RECOV_INTERACT"));
        assertEquals("Recover to current time", e.getFirstValue("RECOVER_TIME_OPT"));
        assertNull(e.getFirstValue("NSR_RECOVER_TIME"));
    }

    @Test
    public void modifySavedRecoverRelocatesToBackupTime() throws Exception {
        GtAttrList saved = GtAttrList.parse(new String(Files.readAllBytes(Paths.get(DATA, "recover-saved.txt"))));
        RecoverWizard w = open("domino1", saved);
        GtValueList rows = w.getValues("lotus_rec_wiz.recover table");
        // recover-saved.txt yields two rows in the recover table.
        assertEquals(2, rows.size());
        assertTrue(w.next());
        // The Domino information page comes back filled from the saved recover.
        assertEquals("/opt/notes", w.getValue("lotus_wiz.lotus_lib_dir").toString());
        assertTrue(w.next());
        assertTrue(w.setValue("lotus_wiz.restore_relocation", "true"));
        assertTrue(w.setValue("lotus_wiz.restore_relocation_dir", "/restore"));
        assertTrue(w.setValue("lotus_wiz.restore_overwrite_option", "Overwrite the existing file"));
        assertTrue(w.next());
        assertTrue(w.setValue("lotus_wiz.recovery_time", "Recover to backup time"));
        assertTrue(w.finish());

        RapVal.RapValEntry e = saved(w);
        // The saved content lists both databases at T2, with names.nsf at 2048 bytes.
        assertEquals("/notes/data/mail/alice.nsf," + T2 + ",4096;/notes/data/names.nsf," + T2 + ",2048", e.getFirstValue("RECOVERY_CONTENT"));
        assertEquals("\"/notes/data/mail/alice.nsf\",\"/notes/data/names.nsf\"", e.getFirstValue("NSR_BACKUP_PATHS"));
        assertEquals("/restore", e.getFirstValue("NSR_RELOCATION_DEST"));
        assertEquals("Y", e.getFirstValue("NSR_RECOV_INTERACT"));
        assertEquals("Recover to backup time", e.getFirstValue("RECOVER_TIME_OPT"));
        // Recovering to backup time writes the browse time T2 as the recover time.
        assertEquals(String.valueOf(T2), e.getFirstValue("NSR_RECOVER_TIME"));
        // A debug level held in the saved recover survives the modification.
        assertEquals("3", e.getFirstValue("NSR_DEBUG_LEVEL"));
        assertEquals("-T lotus -g \"domino1\"", w.getCommandOptions());
    }

    @Test
    public void modifyToAnotherHostAppliesNoLogs() throws Exception {
        RecoverWizard w = new RecoverWizard("COM.ralvarex.remagents.nmlra.recover.LotusRecoverWizardPlugin", "domino1", null);
        w.setDataDir(DATA);
        // Setting a destination client other than the source client leads the wizard to save
        // NSR_APPLY_LOGS as false.
        w.setWizardAttr("destination client", new GtValue("domino2"));
        w.setModify();
        w.setInitialValues(GtAttrList.parse(new String(Files.readAllBytes(Paths.get(DATA, "recover-saved.txt")))));
        w.open();
        assertTrue(w.finish());
        assertEquals("false", saved(w).getFirstValue("NSR_APPLY_LOGS"));
    }
}
