/*
 * Checks the rules of the block-based backup recover wizard using the helpers of
 * BbbRecoverWizardTest. open copies the sample data and opens a RecoverWizard, check and expand
 * feed browse tree events, and nodes parses tree text into an attribute. The cases cover which
 * backup the browse time selects, expanding the client root, single-volume image-level selection,
 * the file-level option flags, the pools offered for each clone, and a clone job that is still
 * running. Before each test the dialog answer is set to yes and the last message is cleared, so
 * any message asserted comes from that test.
 */
package COM.ralvarex.remagents.fsra;

import static COM.ralvarex.remagents.fsra.BbbRecoverWizardTest.BBB;
import static COM.ralvarex.remagents.fsra.BbbRecoverWizardTest.CLONE;
import static COM.ralvarex.remagents.fsra.BbbRecoverWizardTest.TREE;
import static COM.ralvarex.remagents.fsra.BbbRecoverWizardTest.check;
import static COM.ralvarex.remagents.fsra.BbbRecoverWizardTest.expand;
import static COM.ralvarex.remagents.fsra.BbbRecoverWizardTest.names;
import static COM.ralvarex.remagents.fsra.BbbRecoverWizardTest.nodes;
import static COM.ralvarex.remagents.fsra.BbbRecoverWizardTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.networker.recover.RecoverWizard;

/** The rules the block-based backup recover jobs rest on: backups offered, volumes, options, clones and pools. */
public class BbbRecoverRulesTest {
    /**
     * A checked set holding only volume C: of bbbwin with save set 111; image level accepts it,
     * and file level writes C:\ as the one standard-input line.
     */
    static final String C_ONLY = "{ name = \"bbbwin\"; object_type = \"client\"; children = { name = \"C:\"; object_type = \"disk\"; saveset_id_as_string = \"111\"; }; }";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void answerYes() {
        System.setProperty("dialog.input", "yes");
        GwtDialog.resetLastMessage();
    }

    /**
     * Space-separated names of the client node's children in the browse tree, for example C: D:
     * for the latest bbbwin backup.
     */
    private static String roots(RecoverWizard w) {
        GtAttrList root = w.getWizard().getPanel().getValues(TREE).getFirstValue().getAttrListValue();
        return names(root.getValueListForAttr("children"));
    }

    /**
     * Begin date of the selected browse time as a long, compared with the saveset_time values in
     * the sample data.
     */
    private static long browseTime(RecoverWizard w) {
        return w.getValue("bbbrec_wiz.browse time").getAttrListValue().getSingleValueForAttr("begin date").getTimeValue();
    }

    @Test
    public void theBrowseTimePicksTheBackupWhoseVolumesAreShown() throws Exception {
        RecoverWizard w = open(tmp, "bbbwin", BBB);
        assertEquals(1736326800L, browseTime(w));
        assertEquals("C: D:", roots(w));
        // Stepping back one backup changes both the browse time and the tree: the older backup
        // holds only C:, with save set 101 instead of 111.
        w.click("previous browse");
        assertEquals(1735722000L, browseTime(w));
        assertEquals("C:", roots(w));
        assertEquals("101", w.getWizard().getPanel().getValues(TREE).getFirstValue().getAttrListValue()
                .getValueListForAttr("children").getFirstValue().getAttrListValue().getSingleValueForAttr("saveset_id_as_string").toString());

        // A client without block-based backups gets a message instead of a tree.
        open(tmp, "nobackups", BBB);
        assertEquals("No backups found for this client at this time.", GwtDialog.lastMessage());
    }

    /** Expanding the client root lists nothing: the tree keeps the root's save sets, which expand in turn. */
    @Test
    public void expandingTheRootKeepsItsSaveSets() throws Exception {
        RecoverWizard w = open(tmp, "bbbwin", BBB);
        TreeGtAttrDisplay tree = (TreeGtAttrDisplay) w.getWizard().getPanel().getDisplay(TREE);
        // Telling the tree that the root expanded, with the root's own expansion result, must
        // leave C: and D: in place; C: still expands to Users.
        tree.expanded(List.of("bbbwin"), expand(w, "bbbwin"));
        assertEquals("C: D:", roots(w));
        assertEquals("Users", names(expand(w, "bbbwin", "C:").get(0)));
    }

    @Test
    public void imageLevelRecoversOneWholeVolume() throws Exception {
        RecoverWizard w = open(tmp, "bbbwin", BBB);
        // Next is refused while nothing is checked.
        assertFalse(w.next());
        assertTrue(w.setValue("flr or image radio", "Image level recovery"));
        // Once image level is chosen, treePrePathChecked is cancelled unless the set is exactly
        // one volume: C: alone passes, D: after C: is checked is refused, and so is a bare client
        // node.
        assertFalse(w.event(TREE, "treePrePathChecked", nodes(C_ONLY)).isCanceled());
        check(w, C_ONLY);
        String d = "{ name = \"bbbwin\"; object_type = \"client\"; children = { name = \"D:\"; object_type = \"disk\"; saveset_id_as_string = \"112\"; }; }";
        assertTrue(w.event(TREE, "treePrePathChecked", nodes(d)).isCanceled());
        assertEquals("Please select single volume for image level recovery.", GwtDialog.lastMessage());
        GwtDialog.resetLastMessage();
        assertTrue(w.event(TREE, "treePrePathChecked", nodes("{ name = \"bbbwin\"; object_type = \"client\"; }")).isCanceled());
        assertEquals("Please select single volume for image level recovery.", GwtDialog.lastMessage());
        assertFalse(w.event(TREE, "treePrePathChecked", nodes(C_ONLY)).isCanceled());

        // With one volume at image level, the destination page shows the image card and no
        // duplicate-file choice, and the options carry the save set after -S and the volume after
        // -r.
        assertTrue(w.next());
        assertEquals("image card", w.getValue("bbb dest card panel").getStringValue());
        assertEquals("no duplicate", w.getValue("duplicate card panel").getStringValue());
        assertEquals("-S 111 -r C:\\", w.getPlugin().getRecoverCommandLineOptions());
        // A new destination keeps Next off until a destination volume row is selected; on finish
        // the path of that volume replaces C:\ after -r.
        w.setValue("recover path radio", "New destination path");
        assertFalse(w.getWizard().isButtonEnabled("Next"));
        assertTrue(w.select("bbbrec_wiz.destination volume", new GtAttr("drive letter", new GtValue("F:"))));
        assertTrue(w.getWizard().isButtonEnabled("Next"));
        assertTrue(w.finish());
        assertEquals("-S 111 -r \\\\?\\Volume{7f2a}\\", w.getCommandOptions());
    }

    @Test
    public void fileLevelOptionsAndAWholeVolume() throws Exception {
        RecoverWizard w = open(tmp, "bbbwin", BBB);
        check(w, C_ONLY);
        assertEquals("C:\\\n", w.getPlugin().getRecoverStandardIn());
        assertTrue(w.next());
        // Each duplicate-file choice maps to one -i flag (R, N or Y); the choice text is the
        // assert message, so a failing row names itself.
        String[][] rules = {{"Rename the recovered file", "-S 111 -k stdin  -i R "}, {"Do not recover the file", "-S 111 -k stdin  -i N "},
                {"Overwrite the existing file", "-S 111 -k stdin  -i Y "}};
        for (String[] r : rules) {
            w.setValue("duplicate file radio", r[0]);
            assertEquals(r[0], r[1], w.getPlugin().getRecoverCommandLineOptions());
        }
        // A typed destination path enables Next; on finish it follows -d in quotes with its
        // backslash doubled, then -D with the debug level, then the free-text options.
        w.setValue("recover path radio", "New destination path");
        assertFalse(w.getWizard().isButtonEnabled("Next"));
        w.setValue("bbbrec_wiz.destination path", "D:\\Restore Here");
        assertTrue(w.getWizard().isButtonEnabled("Next"));
        w.setValue("bbbrec_wiz.advanced options", "true");
        assertEquals("advanced options card", w.getValue("advanced_panel").getStringValue());
        w.setValue("bbbrec_wiz.debug", new GtValue(3));
        w.setValue("bbbrec_wiz.recover options", "-q");
        assertTrue(w.finish());
        assertEquals("Path D:\\Restore Here does not exist and will be created at the time of recovery.", GwtDialog.lastMessage());
        assertEquals("-S 111 -k stdin  -i Y  -d \"D:\\\\Restore Here\" -D 3 -q", w.getCommandOptions());
    }

    /**
     * Pool names from the domain of the pool component, collected into a set so the comparison
     * ignores their order.
     */
    private static Set<String> pools(RecoverWizard w) {
        Set<String> s = new TreeSet<>();
        for (GtValue v : w.getWizard().getPanel().getComponentMeta("bbbrec_wiz.pool").getValueListForAttr("domain")) s.add(v.toString());
        return s;
    }

    @Test
    public void clonesAreOfferedWithThePoolsTheirMediaAllow() throws Exception {
        RecoverWizard w = open(tmp, "bbbclone", CLONE);
        w.setValue("found in radio pane", "All Time");
        w.click("query button");
        // An All Time query lists both clones, and Next stays off until a row is selected.
        assertEquals(2, w.getValues("bbbrec_wiz.backup table").size());
        assertFalse(w.getWizard().isButtonEnabled("Next"));
        // The pools offered follow the media of the selected clone: the cloud clone offers DD
        // Backup and DD Clone, the tape clone DD Clone and Tape Clone.
        w.select("bbbrec_wiz.backup table", new GtAttr("volumes", new GtValue("cloud.0001")));
        assertEquals(Set.of("DD Backup", "DD Clone"), pools(w));
        w.select("bbbrec_wiz.backup table", new GtAttr("volumes", new GtValue("tape.0001")));
        assertEquals(Set.of("DD Clone", "Tape Clone"), pools(w));
        assertEquals("4024", w.getWizard().getPanel().getSelectedTableValueForAttrInPanel("bbbrec_wiz.backup table", "backup table", "size").toString());
    }

    @Test
    public void imageLevelRecoverOfACloneNeedsNoCopyToDisk() throws Exception {
        RecoverWizard w = open(tmp, "bbbclone", CLONE);
        w.setValue("found in radio pane", "All Time");
        w.click("query button");
        w.select("bbbrec_wiz.backup table", new GtAttr("volumes", new GtValue("tape.0001")));
        // Image level on a tape clone skips the copy page, goes straight to data selection without
        // the file-or-image radio, and recovers the clone save set, whose id is the save set id
        // followed by the clone id.
        w.setValue("clone to tape flr or image radio", "Image level recovery");
        w.setValue("bbbrec_wiz.pool", "Tape Clone");
        assertTrue(w.next());
        assertEquals("select data", w.getPageName());
        assertNull(w.getWizard().getPanel().getComponentKind("flr or image radio"));
        assertEquals("C: D:", roots(w));
        check(w, "{ name = \"bbbclone\"; object_type = \"client\"; children = { name = \"C:\"; object_type = \"disk\"; saveset_id_as_string = \"211/1736400001\"; }; }");
        assertTrue(w.finish());
        assertEquals("-S 211/1736400001 -r C:\\", w.getCommandOptions());
    }

    @Test
    public void aCloneJobStillRunningKeepsTheWizardOnTheCopyPage() throws Exception {
        RecoverWizard w = open(tmp, "bbbclone", CLONE);
        w.setValue("found in radio pane", "All Time");
        w.click("query button");
        w.select("bbbrec_wiz.backup table", new GtAttr("volumes", new GtValue("cloud.0001")));
        // Copying the cloud clone to DD Backup starts a sample job at 40 percent, so Next and Back
        // stay off; cancel updates the status and Next is still refused.
        w.setValue("bbbrec_wiz.pool", "DD Backup");
        assertTrue(w.next());
        GtAttrList progress = w.getWizard().getPanel().getComponentMeta("bbbrec_wiz.clone progress");
        assertEquals(40, progress.getSingleValueForAttr("complete").getIntValue());
        assertFalse(w.getWizard().isButtonEnabled("Next"));
        assertFalse(w.getWizard().isButtonEnabled("Back"));
        w.click("cancel clone");
        assertEquals("Canceling Clone Operation", progress.getSingleValueForAttr("progress_status").getStringValue());
        assertFalse(w.next());
    }
}
