/*
 * Runs the block-based backup recover wizard from open to finish and holds the helpers the rules
 * test imports. data copies the .txt sample files of a part into a fresh temporary folder,
 * rewriting their quoted stubs/data/ paths to the absolute STUBS path, and open points a
 * RecoverWizard for a client and backup type at such a folder, sets Windows client attributes and
 * opens it. expand sends the tree-expanded event to the wizard and then reports the expansion to
 * the tree display; check selects nodes and then sends the checked event. Tests that need extra
 * records copy the data first and append to the copies, so the shared sample files stay unchanged.
 */
package COM.ralvarex.remagents.fsra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Vector;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.networker.recover.RecoverWizard;

/**
 * The block-based backup recover wizard from open to finish, one test a job, on the sample clients of
 * stubs/data/001_bbb: bbbwin (backups on disk; the latest, Jan 8 2025, holds C: 111 and D: 112) and bbbclone
 * (backups kept only as clones: on tape, and on cloud).
 */
public class BbbRecoverWizardTest {
    /**
     * The backup type passed to open picks the flow: BBB opens on data selection, CLONE on clone
     * selection.
     */
    static final String BBB = "Block Based Backup", CLONE = "Block Based Backup Clone (Tape or CloudTier)";
    static final String TREE = "bbbrec_wiz.browse tree";
    /**
     * Made absolute because data writes this path into the copied files, where it must resolve
     * from any working directory.
     */
    static final String STUBS = new File(System.getProperty("stubs.data", "../stubs/data")).getAbsolutePath();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void answerYes() {
        System.setProperty("dialog.input", "yes");
        GwtDialog.resetLastMessage();
    }

    /** The sample data of a part in a temp dir, with its paths (relative to the repository root) made absolute. */
    static String data(TemporaryFolder tmp, String part) throws IOException {
        // A new folder per call keeps the records one test appends out of every other test's data.
        Path dir = tmp.newFolder().toPath();
        try (Stream<Path> files = Files.list(Paths.get(STUBS, part))) {
            for (Path f : (Iterable<Path>) files::iterator)
                if (f.toString().endsWith(".txt"))
                    Files.writeString(dir.resolve(f.getFileName()), Files.readString(f).replace("\"stubs/data/", "\"" + STUBS + "/"));
        }
        return dir.toString();
    }

    static RecoverWizard open(TemporaryFolder tmp, String client, String type) throws Exception {
        return open(data(tmp, "001_bbb"), client, type);
    }

    static RecoverWizard open(String dir, String client, String type) throws Exception {
        // The plug-in is named by class, and the data folder and client attributes are set before
        // open.
        RecoverWizard w = new RecoverWizard(FileSystemRecoverWizardPlugin.class.getName(), client, type);
        w.setDataDir(dir);
        w.setWizardAttr("client OS type", new GtValue("Windows Server 2019"));
        w.setWizardAttr("filesystem_browsing_support", new GtValue(true));
        w.open();
        return w;
    }

    /** Expands a node of the browse tree (the tree shows the listing); returns the [children, files] the plug-in listed. */
    static Vector<Object> expand(RecoverWizard w, String... path) {
        TreeGtAttrDisplay tree = (TreeGtAttrDisplay) w.getWizard().getPanel().getDisplay(TREE);
        // expansionPath gives the [children, files] vector for the path; the treeExpanded event
        // fills it, and only after that is the tree told the path expanded.
        Vector<Object> v = tree.expansionPath(List.of(path));
        w.event(TREE, "treeExpanded", v);
        tree.expanded(List.of(path), v);
        return v;
    }

    static GtAttr nodes(String nodes) {
        // Wraps the node text as the value of a browse tree attribute, so callers pass only the
        // braces form.
        return GtAttrList.parse("\"browse tree\" = " + nodes + ";").getAttr("browse tree");
    }

    /** Checks the nodes (text form of the tree's checked set) as the tree widget reports it. */
    static void check(RecoverWizard w, String nodes) {
        w.select(TREE, nodes(nodes));
        w.event(TREE, "treePathChecked", nodes(nodes));
    }

    static String names(Object nodes) {
        return names(nodes, "name");
    }

    /** The attr of each node, space-separated. */
    static String names(Object nodes, String attr) {
        StringBuilder b = new StringBuilder();
        // A space is added only once the builder holds text, so one node gives its name alone and
        // two give, for example, C: D:.
        for (GtValue v : (GtValueList) nodes) b.append(b.length() > 0 ? " " : "").append(v.getAttrListValue().getSingleValueForAttr(attr));
        return b.toString();
    }

    @Test
    public void fileLevelRecoverFromTheMountedBackup() throws Exception {
        RecoverWizard w = open(tmp, "bbbwin", BBB);
        // A backup on disk opens straight on data selection, with the latest backup browsable.
        assertEquals("select data", w.getPageName());
        // Element 0 of the listing holds the folders of C:, element 1 its files.
        Vector<Object> listed = expand(w, "bbbwin", "C:");
        assertEquals("Users", names(listed.get(0)));
        assertEquals("boot.ini", names(listed.get(1)));
        check(w, "{ name = \"bbbwin\"; object_type = \"client\"; children = { name = \"C:\"; object_type = \"disk\";"
                + " saveset_id_as_string = \"111\"; children = { name = \"Users\"; object_type = \"dir\"; },"
                + " { name = \"boot.ini\"; object_type = \"file\"; }; }; }");
        // A folder and a file under C: give two standard-input lines, each prefixed with the
        // volume and using backslashes, and the command recover with -S 111, -k stdin and -i Y.
        assertTrue(w.next());
        assertEquals("flr card", w.getValue("bbb dest card panel").getStringValue());
        assertTrue(w.setValue("duplicate file radio", "Overwrite the existing file"));
        assertTrue(w.finish());

        assertEquals("recover", w.getCommandName());
        assertEquals("-S 111 -k stdin  -i Y ", w.getCommandOptions());
        String in = w.getStandardIn();
        assertEquals(2, in.split("\n").length);
        assertTrue(in, in.contains("C:\\Users\n") && in.contains("C:\\boot.ini\n"));
        assertTrue(w.isCancelable());
    }

    @Test
    public void fileLevelRecoverOfAFileTwoFoldersBelowTheVolume() throws Exception {
        RecoverWizard w = open(tmp, "bbbwin", BBB);
        // Each level is expanded before the one below it, and the file two folders down reaches
        // standard input by its full volume path.
        expand(w, "bbbwin", "C:");
        assertEquals("alice", names(expand(w, "bbbwin", "C:", "Users").get(0)));
        assertEquals("notes.txt", names(expand(w, "bbbwin", "C:", "Users", "alice").get(1)));
        check(w, "{ name = \"bbbwin\"; object_type = \"client\"; children = { name = \"C:\"; object_type = \"disk\";"
                + " saveset_id_as_string = \"111\"; children = { name = \"Users\"; object_type = \"dir\"; children ="
                + " { name = \"alice\"; object_type = \"dir\"; children = { name = \"notes.txt\"; object_type = \"file\"; }; }; }; }; }");
        assertTrue(w.finish());
        assertEquals("C:\\Users\\alice\\notes.txt\n", w.getStandardIn());
    }

    @Test
    public void cloneToDiskThenFileLevelRecover() throws Exception {
        RecoverWizard w = open(tmp, "bbbclone", CLONE);
        // A client kept only as clones starts on clone selection; an All Time query fills the
        // backup table.
        assertEquals("select clone", w.getPageName());
        w.setValue("found in radio pane", "All Time");
        w.click("query button");
        assertTrue(w.select("bbbrec_wiz.backup table", new GtAttr("volumes", new GtValue("tape.0001"))));
        // Selecting the tape clone lists the volumes of its snapshot in the save set chooser.
        assertEquals("[C:\\, D:\\]", w.getWizard().getPanel().getComponentMeta("bbbrec_wiz.save sets in snapshot")
                .getValueListForAttr("domain").toString());
        // Choosing a disk pool leads to the copy page, where the sample clone job has already
        // completed, so a further Next reaches data selection on the copied save sets.
        assertTrue(w.setValue("bbbrec_wiz.pool", "DD Clone"));
        assertTrue(w.next());
        assertEquals("copying save sets", w.getPageName());
        assertEquals("Cloning operation completed", w.getWizard().getPanel().getComponentMeta("bbbrec_wiz.clone progress")
                .getSingleValueForAttr("progress_status").getStringValue());
        assertTrue(w.next());

        assertEquals("select data", w.getPageName());
        assertEquals("Users", names(expand(w, "bbbclone", "C:").get(0)));
        check(w, "{ name = \"bbbclone\"; object_type = \"client\"; children = { name = \"C:\"; object_type = \"disk\";"
                + " saveset_id_as_string = \"211/1736500001\"; children = { name = \"Users\"; object_type = \"dir\"; }; }; }");
        assertTrue(w.next());
        w.setValue("duplicate file radio", "Overwrite the existing file");
        assertTrue(w.finish());

        assertEquals("recover", w.getCommandName());
        // The save set id of the copy carries the clone id, and the saved recover keeps the clone
        // job id and pool under bbbrec_wiz.
        assertEquals("-S 211/1736500001 -k stdin  -i Y ", w.getCommandOptions());
        assertEquals("C:\\Users\n", w.getStandardIn());
        GtAttrList saved = w.getSavedRecover().getSingleValueForAttr("wizard data").getAttrListValue()
                .getSingleValueForAttr("bbbrec_wiz").getAttrListValue();
        assertEquals("4711", saved.getSingleValueForAttr("job id").getStringValue());
        assertEquals("DD Clone", saved.getSingleValueForAttr("pool").getStringValue());
    }

    /**
     * A tape clone of E:\, G:\ and K:\ (client tapefs, added to the sample data), of which E:\ is already on the
     * disk pool "DD Restore"; the server starts job 4713 only for a clone of exactly E:\ and K:\.
     */
    @Test
    public void cloneOfASubsetOfTheSaveSetsThenFileLevelRecover() throws Exception {
        // mnt points the copy of E: at the sample mount folder of C:, which is why E: later lists
        // boot.ini.
        String dir = data(tmp, "001_bbb"), mnt = STUBS + "/001_bbb/mnt/C\\\\";
        String e = ss("E", 311), k = ss("K", 313);
        // Appended records are guarded by if. keys matched against each request; for example the
        // clone start record answers job 4713 only for pool DD Restore with save sets E: and K:.
        append(dir, "server.getBackupsOverRange.txt", "{ if.client = \"tapefs\"; \"backup type\" = \"Block Based Backup\"; saveset_time = T1736326800;"
                + " clones = { clone = " + e + ", " + ss("G", 312) + ", " + k + "; }; }");
        append(dir, "server.networker_query_resources.txt", "{ if.type = \"NSR pool\"; name = \"DD Restore\"; \"media type required\" = \"Data Domain\"; }");
        append(dir, "server.networker_get_savesets_by_query.txt", "{ if.volume_pool = \"DD Restore\"; saveset_name = \"E:\\\\\";"
                + " saveset_id_as_string = \"311\"; saveset_time = T1736326800; clone_id = 1736600001U; }");
        append(dir, "server.networker_start_saveset_clone.txt", "{ if.volume_pool = \"DD Restore\"; if.saveset = " + e + ", " + k + "; \"job id\" = 4713; }");
        append(dir, "server.job_history.txt", "{ if.key = \"clone job:4713\"; \"job state\" = \"COMPLETED\"; \"completion status\" = \"succeeded\"; }");
        append(dir, "bbb prepare backup.txt", "{ \"if.bbb ssid\" = \"311/1736600001\"; \"block based backup mount point\" = \"" + mnt + "\"; }");
        RecoverWizard w = open(dir, "tapefs", CLONE);
        w.setValue("found in radio pane", "All Time");
        w.click("query button");
        assertTrue(w.select("bbbrec_wiz.backup table", new GtAttr("volumes", new GtValue("tape.0002"))));
        // Choosing a subset keeps Next off until save sets are picked.
        assertTrue(w.setValue("choose save sets radio", "Subset of save sets"));
        assertFalse(w.next());
        // two names, as the console host sets them
        GtValueList two = new GtValueList();
        two.add(new GtValue("E:\\"));
        two.add(new GtValue("K:\\"));
        // setValue records one name, and the panel's value list is then set to both.
        assertTrue(w.setValue("bbbrec_wiz.save sets in snapshot", two.valueAt(0)));
        w.getWizard().getPanel().setValueListForAttrInPanel("bbbrec_wiz.save sets in snapshot", two);
        assertTrue(w.setValue("bbbrec_wiz.pool", "DD Restore"));
        // The clone is requested for the chosen E: and K:, and the saved recover lists their ids
        // 311 and 313.
        assertTrue(w.next());
        assertEquals("Cloning operation completed", w.getWizard().getPanel().getComponentMeta("bbbrec_wiz.clone progress")
                .getSingleValueForAttr("progress_status").getStringValue());
        assertTrue(w.next());

        assertEquals("boot.ini", names(expand(w, "tapefs", "E:").get(1)));
        check(w, "{ name = \"tapefs\"; object_type = \"client\"; children = { name = \"E:\"; object_type = \"disk\";"
                + " saveset_id_as_string = \"311/1736600001\"; children = { name = \"boot.ini\"; object_type = \"file\"; }; }; }");
        assertTrue(w.finish());
        // E: is recovered from its copy in DD Restore, 311/1736600001 as appended, with -i R since
        // no duplicate-file choice was set.
        assertEquals("-S 311/1736600001 -k stdin  -i R ", w.getCommandOptions());
        assertEquals("E:\\boot.ini\n", w.getStandardIn());
        GtAttrList saved = w.getSavedRecover().getSingleValueForAttr("wizard data").getAttrListValue()
                .getSingleValueForAttr("bbbrec_wiz").getAttrListValue();
        assertEquals("4713", saved.getSingleValueForAttr("job id").getStringValue());
        assertEquals("311 313", names(saved.getValueListForAttr("saveset"), "saveset_id_as_string"));
    }

    /** Client ddfs: its latest backup is kept only as a Data Domain clone of D:\, an older one holds C:\ on disk. */
    @Test
    public void aLatestBackupKeptOnlyAsADiskCloneShowsTheCloneSaveSets() throws Exception {
        String dir = data(tmp, "001_bbb");
        // The latest ddfs backup has only a Data Domain clone of D:, so the browse table lists D:
        // from that clone rather than C: from the older backup.
        append(dir, "server.getBackupsOverRange.txt", "{ if.client = \"ddfs\"; \"backup type\" = \"Block Based Backup\"; saveset_time = T1735722000;"
                + " saveset = { saveset_name = \"C:\\\\\"; saveset_id_as_string = \"401\"; saveset_time = T1735722000; }; }\n"
                + "{ if.client = \"ddfs\"; \"backup type\" = \"Block Based Backup\"; saveset_time = T1736326800; clones = { clone = {"
                + " saveset_name = \"D:\\\\\"; saveset_id_as_string = \"412\"; saveset_time = T1736326800; saveset_media_type = \"Data Domain\"; }; }; }");
        RecoverWizard w = open(dir, "ddfs", BBB);
        assertEquals("D:", names(w.getValues("bbbrec_wiz.browse table")));
    }

    /** A save set of the tapefs clone on tape.0002. */
    private static String ss(String drive, int ssid) {
        // Each save set shares the time, clone id, volume tape.0002, pool Tape Clone and tape
        // media of the tapefs clone; only the drive and id differ.
        return "{ saveset_name = \"" + drive + ":\\\\\"; saveset_id_as_string = \"" + ssid + "\"; saveset_time = T1736326800; clone_id = 1736400002U;"
                + " \"*BlockBasedBackup\" = \"Yes\"; name = \"tape.0002\"; volume_pool = \"Tape Clone\"; level = \"full\"; size = 500U;"
                + " saveset_media_type = \"LTO Ultrium-7\"; \"media type class\" = \"tape\"; }";
    }

    private static void append(String dir, String file, String text) throws IOException {
        // Writing a newline before the text keeps the record off the last line of the copied file,
        // and one after keeps the next append off it.
        Files.writeString(Paths.get(dir, file), "\n" + text + "\n", java.nio.file.StandardOpenOption.APPEND);
    }
}
