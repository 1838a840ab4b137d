/*
 * Checks the rules of the file-system recover plugin outside the straight path: the command-line
 * options built from the duplicate-file rule, destination and advanced options; the checks that
 * cancel a search; and the messages for clients with and without backups. It also covers the
 * confirmation before browse selections give way to save sets, NDMP save-set recovers, the limits
 * on Windows roles and features, and the backup overview dialog moving the browse time. The
 * wizards are built with open, check and mark from FsRecoverWizardTest, so they use the same
 * sample data and event sequences. Most outcomes are read back through GwtDialog.lastMessage,
 * which is cleared before each test.
 */
package COM.ralvarex.remagents.fsra;

import static COM.ralvarex.remagents.fsra.FsRecoverWizardTest.check;
import static COM.ralvarex.remagents.fsra.FsRecoverWizardTest.mark;
import static COM.ralvarex.remagents.fsra.FsRecoverWizardTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.components.CalendarFieldGtAttrDisplay.CalendarDateRange;
import COM.ralvarex.networker.recover.RecoverWizard;
import COM.ralvarex.networker.remote.RemoteAgentRecoverApi;

/** The rules the file-system recover jobs rest on: options, checks and refusals. */
public class FsRecoverRulesTest {
    /**
     * A checked tree in text form holding the single file etc/hosts under the client, ready to
     * pass to check.
     */
    static final String UNIX_FILE = "{ name = \"fsclient\"; children = { name = \"etc\"; object_type = \"dir\"; size = 0U;"
            + " children = { name = \"hosts\"; object_type = \"file\"; size = 220U; }; }; }";

    /**
     * A fresh folder for each test, removed by JUnit afterwards. It serves as a data directory
     * with a custom search index.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void answerYes() {
        // Prompts are answered yes unless a test switches this property, as the browse-to-save-set
        // test does with no.
        System.setProperty("dialog.input", "yes");
        GwtDialog.resetLastMessage();
    }

    private static GtValue at(long time) {
        // Wraps a time in seconds in a "begin date" attribute, the shape the time fields hold.
        // assertEquals against a field's value relies on two such wrappers with the same time
        // comparing equal.
        return new GtValue(new GtAttr("begin date", GtValue.createGtValueTime(time)));
    }

    @Test
    public void duplicateFileRuleDestinationAndAdvancedOptionsMakeTheOptions() throws Exception {
        // A windows client, and a directory is checked so that next can move on to the options
        // page.
        RecoverWizard w = open("winclient", "windows");
        check(w, "{ name = \"winclient\"; children = { name = \"C:\"; object_type = \"disk\"; size = 0U;"
                + " children = { name = \"Users\"; object_type = \"dir\"; size = 0U; }; }; }");
        assertTrue(w.next());
        RemoteAgentRecoverApi p = w.getPlugin();
        // winclient supports DR: overwrite without "replace at reboot" is -i O
        String[][] rules = {{"Rename the recovered file", " -I - -i R"}, {"Do not recover the file", " -I - -i N"},
                {"Overwrite the existing file", " -I - -i O"}};
        // Each rule is set through its radio button and the whole option string is compared; the
        // rule's label doubles as the assertion message.
        for (String[] r : rules) {
            w.setValue("duplicate file radio", r[0]);
            assertEquals(r[0], r[1], p.getRecoverCommandLineOptions());
        }
        // Replace at reboot turns the duplicate flag into -i Y and adds a warning whose icon name
        // is an emergency icon.
        w.setValue("fsrec_wiz.replace at reboot", "true");
        assertEquals(" -I - -i Y", p.getRecoverCommandLineOptions());
        assertEquals("i_pri1_emerg_16", p.getRecoverWarnings().getSingleValueForAttr("icon_name").getStringValue());

        w.setValue("recover path radio", "New destination path");
        // With a new destination chosen but no path entered, Next stays disabled until a path is
        // set.
        assertFalse(w.getWizard().isButtonEnabled("Next"));
        w.setValue("fsrec_wiz.destination path", "D:\\Restore Here\\x");
        assertTrue(w.getWizard().isButtonEnabled("Next"));
        w.setValue("fsrec_wiz.advanced options", "true");
        w.setValue("fsrec_wiz.pass phrases", "pp1");
        w.setValue("fsrec_wiz.debug", new GtValue(3));
        w.setValue("fsrec_wiz.recover options", "-q");
        // The path has spaces, so it is quoted and each backslash is doubled. The order is -d,
        // then -p, then -D, then the free recover options.
        assertEquals(" -I - -i Y -d \"D:\\\\Restore Here\\\\x\" -p pp1 -D 3 -q", p.getRecoverCommandLineOptions());
        w.setValue("fsrec_wiz.destination path", "/restore");
        // A path with no spaces or backslashes is passed without quotes.
        assertEquals(" -I - -i Y -d /restore -p pp1 -D 3 -q", p.getRecoverCommandLineOptions());
    }

    @Test
    public void searchChecksStopTheSearch() throws Exception {
        RecoverWizard w = open("fsclient", "unix");
        w.setValue("recover tabs", "Search");
        // Each name must cancel the click with its message: an empty name, and three wildcard or
        // dot forms. The later "*.txt" passes these checks.
        String[][] names = {{"", "Please enter the \"File or directory name\"."},
                {"*.*", "The file or directory name format is not supported."},
                {"a.b.c", "The file or directory name format is not supported."},
                {"**a", "The file or directory name format is not supported."}};
        // The name itself is the assertion message, so a failure shows which input was accepted.
        for (String[] n : names) {
            w.setValue("fsrec_wiz.search filename", n[0]);
            assertTrue(n[0], w.click("search now").isCanceled());
            assertEquals(n[1], GwtDialog.lastMessage());
        }
        w.setValue("fsrec_wiz.search filename", "*.txt");
        w.setValue("fsrec_wiz.search path", "/nowhere");
        w.click("search now");
        // A trailing slash is added to the searched path before it is reported as not found.
        assertEquals("The path /nowhere/ cannot be found on the client", GwtDialog.lastMessage());

        w.setValue("fsrec_wiz.search path", "");
        // After the path is cleared, a time-range search must have a From time, and From must not
        // be later than To.
        w.setValue("find files radio", "In This Time Range");
        w.click("search now");
        assertEquals("From time cannot be empty", GwtDialog.lastMessage());
        w.setValue("fsrec_wiz.search from", at(1736326800L));
        // The To time here is smaller than the From time, so the order check fires.
        w.setValue("fsrec_wiz.search to", at(1735722000L));
        w.click("search now");
        assertEquals("From time cannot be greater than To time", GwtDialog.lastMessage());
        // None of the refused searches may leave rows in the result table.
        assertTrue(w.getValues("fsrec_wiz.search table").isEmpty());
    }

    @Test
    public void aSearchAtThisTimeKeepsTheChosenTimeAndSaysWhenNothingIsFound() throws Exception {
        RecoverWizard w = open("fsclient", "unix");
        w.setValue("recover tabs", "Search");
        // Jan 9 noon: the last full (Jan 1) is more than a week older, so the look-up steps back through the media database
        w.setValue("fsrec_wiz.search at", at(1736424000L));
        // The label shows the time of the previous full found by that look-up.
        assertEquals("To previous full at 01/01/2025 09:00:00 AM", w.getWizard().getPanel().getComponentMeta("fsrec_wiz.search label")
                .getSingleValueForAttr("text").getStringValue());
        // The chosen search time is kept as entered, not replaced by the time of the full.
        assertEquals(at(1736424000L), w.getValue("fsrec_wiz.search at"));

        File data = tmp.newFolder();
        new File(data, "search index.txt").createNewFile();  // an index that finds nothing
        // Pointing the data directory at the empty index after open makes the next search read
        // that index.
        w.setDataDir(data.getPath());
        w.setValue("fsrec_wiz.search filename", "notes.txt");
        w.click("search now");
        assertEquals("There is no result matching search criteria.", GwtDialog.lastMessage());
    }

    @Test
    public void noBackupsLeavesNothingToRecover() throws Exception {
        RecoverWizard w = open("emptyclient", "unix");
        // With no backups, a message is shown while opening, the client comment says so, and next
        // is refused.
        assertEquals("No backups found for this client at this time.", GwtDialog.lastMessage());
        assertEquals("No backups found for this client.", w.getWizard().getPanel().getComponentMeta("client comment")
                .getSingleValueForAttr("text").getStringValue());
        assertFalse(w.next());
    }

    @Test
    public void aClientWithBackupsIsToldHowFarBackItCanBeRecovered() throws Exception {
        RecoverWizard w = open("fsclient", "unix");
        assertEquals("Client 'fsclient' can be recovered by file selection back to 01/01/2025, or recovered by save set back to 01/01/2025.",
                w.getWizard().getPanel().getComponentMeta("client comment").getSingleValueForAttr("text").getStringValue());
    }

    @Test
    public void switchingBetweenFileLevelAndSaveSetsAsksFirst() throws Exception {
        RecoverWizard w = open("fsclient", "unix");
        check(w, UNIX_FILE);
        // A file is checked in the browse tree first, so the recover list starts with a Browse
        // entry before any save set is chosen.
        w.setValue("found in radio pane", "All Time");
        w.click("query button");
        w.select("fsrec_wiz.save set names", new GtAttr("save set names", new GtValue("/home")));
        w.select("fsrec_wiz.save set instances", new GtAttr("saveset_id_as_string", new GtValue("4102")));

        // With the prompt answered no, the click is canceled and the Browse entry stays.
        System.setProperty("dialog.input", "no");
        assertTrue(w.click("select all to last full").isCanceled());
        assertEquals("Browse", w.getValue("fsrec_wiz.recover list").getAttrListValue().getSingleValueForAttr("origin").getStringValue());

        System.setProperty("dialog.input", "yes");
        assertFalse(w.click("select all to last full").isCanceled());
        // Answering yes replaces the browse entry with the selected instance and its earlier full,
        // two entries in all.
        assertEquals(2, w.getValues("fsrec_wiz.recover list").size());
        assertEquals("Save Set Recover", w.getValue("fsrec_wiz.recover list").getAttrListValue().getSingleValueForAttr("origin").getStringValue());
    }

    @Test
    public void ndmpSaveSetRecoverUsesTheNdmpCommandWithoutDuplicateRule() throws Exception {
        // The extra pair sets the ndmp wizard attribute to Yes.
        RecoverWizard w = open("fsclient", "unix", "ndmp", "Yes");
        w.setValue("found in radio pane", "All Time");
        w.click("query button");
        // No save set is selected yet, so this click returns null rather than a result.
        assertNull(w.click("select all to last full"));
        w.select("fsrec_wiz.save set names", new GtAttr("save set names", new GtValue("/etc")));
        assertTrue(mark(w, "fsrec_wiz.save set instances", "saveset_id_as_string", "4103"));
        assertTrue(w.next());
        // The duplicate-file card is skipped for an NDMP save-set recover.
        assertEquals("skip duplicate card", w.getValue("duplicate file card panel").getStringValue());
        assertTrue(w.finish());
        assertEquals("nsrndmp_recover", w.getCommandName());
        // The NDMP command takes the instance as -S id/time and has no -i duplicate option.
        assertEquals(" -S 4103/1735722002 ", w.getCommandOptions());
    }

    @Test
    public void windowsRolesAndFeaturesAreRecoveredAloneAndToTheSourceClient() throws Exception {
        // The destination client differs from the source client, which the roles-and-features
        // check on next refuses.
        RecoverWizard w = open("winclient", "windows", "destination client", "otherclient");
        check(w, "{ name = \"winclient\"; children = { name = \"C:\"; object_type = \"disk\"; size = 0U; }; }");
        GtAttr wrf = GtAttrList.parse("\"browse tree\" = { name = \"winclient\"; children ="
                + " { name = \"WINDOWS ROLES AND FEATURES:\"; object_type = \"disk\"; size = 0U; }; };").getAttr("browse tree");
        // With C: already checked, the check that comes before a path is checked must cancel
        // checking the roles node.
        assertTrue(w.event(FsRecoverWizardTest.TREE, "treePrePathChecked", wrf).isCanceled());
        assertEquals("Simultaneous recovery of both regular files and WINDOWS ROLES AND FEATURES is not supported.",
                GwtDialog.lastMessage());

        // Clearing the selection and reporting the tree again comes before the roles node is
        // checked on its own.
        w.select(FsRecoverWizardTest.TREE, new GtAttr("clear_selection", new GtValue(true)));
        w.event(FsRecoverWizardTest.TREE, "treePathChecked", GtAttrList.parse("\"browse tree\" = { name = \"winclient\"; children ="
                + " { name = \"C:\"; object_type = \"disk\"; size = 0U; }; };").getAttr("browse tree"));
        check(w, "{ name = \"winclient\"; children = { name = \"WINDOWS ROLES AND FEATURES:\"; object_type = \"disk\"; size = 0U; }; }");
        // Now only the roles node is checked, but the destination client differs, so next fails
        // and the wizard stays on select data.
        assertFalse(w.next());
        assertEquals("select data", w.getPageName());
        assertEquals("Recovering the WINDOWS ROLES AND FEATURES to a different client is not supported.", GwtDialog.lastMessage());
    }

    @Test
    public void backupOverviewMovesTheBrowseTime() throws Exception {
        RecoverWizard w = open("fsclient", "unix");
        w.click("backup overview");
        GwtDialog d = GwtDialog.lastDialog();
        CalendarDateRange week = new CalendarDateRange(1735689600000L, 1736208000000L);
        // The dataChanged event fills the range's values, and the first value must mention a full
        // level.
        d.event("dataChanged", "calendar", week);
        assertTrue(week.getValues().valueAt(0).toString().contains("level_full"));
        d.event("click", "calendar", 1);
        d.getPanel().setSelection("backup_overview_table", new GtAttr("level", new GtValue("full")));
        // Choosing the full row and pressing the button copies that backup's time into the browse
        // time.
        d.press("Change Browse Time");
        assertEquals(at(1735722000L), w.getValue("fsrec_wiz.browse time"));
    }
}
