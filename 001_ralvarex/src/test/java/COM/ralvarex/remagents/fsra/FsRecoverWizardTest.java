/*
 * Runs the file-system recover wizard through four complete jobs: a browse recover, a save-set
 * recover back to the last full, a search recover with an older version, and a Windows
 * roles-and-features recover. Each test checks the command name, options, standard input and
 * volume entries that finish produces. The static helpers open, check, mark and TREE are also used
 * by FsRecoverRulesTest. check and mark replay the event sequences the tree and table widgets
 * send, so the wizard runs without a real UI.
 */
package COM.ralvarex.remagents.fsra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Vector;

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
 * The file-system recover wizard from open to finish, one test a job, on the sample clients of
 * stubs/data/001_fsrec: fsclient (unix) and winclient (windows). Latest backup: Jan 8, 2025.
 */
public class FsRecoverWizardTest {
    /**
     * Component id of the browse tree, used for its selection and its tree events.
     */
    static final String TREE = "fsrec_wiz.browse tree";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void answerYes() {
        System.setProperty("dialog.input", "yes");
        GwtDialog.resetLastMessage();
    }

    static RecoverWizard open(String client, String os, String... attrs) throws Exception {
        // The recover wizard is built from the plugin class name and the client name, with null as
        // the third argument.
        RecoverWizard w = new RecoverWizard(FileSystemRecoverWizardPlugin.class.getName(), client, null);
        w.setDataDir(System.getProperty("stubs.data", "../stubs/data") + "/001_fsrec");
        // The OS type is free text, and tests pass "unix", "windows" and a full Windows server
        // name. Both attributes are set before open reads them.
        w.setWizardAttr("client OS type", new GtValue(os));
        w.setWizardAttr("filesystem_browsing_support", new GtValue(true));
        // Extra attributes come in name/value pairs and are stored as strings; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < attrs.length; i += 2) w.setWizardAttr(attrs[i], new GtValue(attrs[i + 1]));
        w.open();
        return w;
    }

    /** Checks the nodes (text form of the tree's checked set) the way the tree widget reports it. */
    static void check(RecoverWizard w, String nodes) {
        // The nodes are wrapped in a "browse tree" attribute so that the parse yields a single
        // attribute to fetch by name.
        GtAttr sel = GtAttrList.parse("\"browse tree\" = " + nodes + ";").getAttr("browse tree");
        w.select(TREE, sel);
        // The selection is set first and then reported as treePathChecked with a copy, matching
        // the order the tree widget uses.
        w.event(TREE, "treePathChecked", sel.makeCopy());
    }

    /** Marks a table row the way the table reports a checkbox click: dataChanging, the mark, dataChanged. */
    static boolean mark(RecoverWizard w, String table, String column, Object value) {
        // A GtValue is used as given; anything else is turned into a string value, e.g. "4103".
        w.select(table, new GtAttr(column, value instanceof GtValue ? (GtValue) value : new GtValue(value.toString())));
        // If the wizard cancels dataChanging, the row is left unmarked and false tells the caller
        // so.
        if (w.event(table, "dataChanging", new GtValue(true)).isCanceled()) return false;
        // The mark is added to the first selected row object itself, so the wizard sees it when it
        // handles dataChanged.
        w.getWizard().getPanel().getSelectionValues(table).getFirstValue().getAttrListValue()
                .addAttr(new GtAttr("mark", new GtValue(true)));
        w.event(table, "dataChanged", null);
        return true;
    }

    @Test
    public void browseRecoverOfMarkedFilesToTheOriginalPath() throws Exception {
        RecoverWizard w = open("fsclient", "unix");
        assertEquals("select data", w.getPageName());
        assertEquals(1736326800L, w.getValue("fsrec_wiz.browse time").getAttrListValue()
                .getSingleValueForAttr("begin date").getTimeValue());
        TreeGtAttrDisplay tree = (TreeGtAttrDisplay) w.getWizard().getPanel().getDisplay(TREE);
        Vector<Object> root = tree.expansionPath(List.of("fsclient"));
        w.event(TREE, "treeExpanded", root);
        // names prints the name value of each child, in the tree's order.
        assertEquals("[etc, home]", names((GtValueList) root.get(0)));
        // Next stays disabled until something is checked.
        assertFalse(w.getWizard().isButtonEnabled("Next"));

        check(w, "{ name = \"fsclient\"; object_type = \"client\"; children ="
                + " { name = \"etc\"; object_type = \"dir\"; size = 0U; children = { name = \"hosts\"; object_type = \"file\"; size = 220U; }; },"
                + " { name = \"home\"; object_type = \"dir\"; size = 0U; children = { name = \"alice\"; object_type = \"dir\"; size = 0U;"
                + "   children = { name = \"notes.txt\"; object_type = \"file\"; size = 4096U; }; }; }; }");
        GtAttrList entry = w.getValue("fsrec_wiz.recover list").getAttrListValue();
        // The recover list holds a single entry named "/" rather than one entry for each file.
        assertEquals("/", entry.getSingleValueForAttr("name").getStringValue());
        assertTrue(w.next());
        assertTrue(w.setValue("duplicate file radio", "Overwrite the existing file"));
        assertTrue(w.finish());

        assertEquals("recover", w.getCommandName());
        // A browse recover reads its paths from standard input, so the options carry only -I - and
        // the duplicate rule.
        assertEquals(" -I - -i Y", w.getCommandOptions());
        String in = w.getStandardIn();
        // Standard input is an XML-like text that starts with the browse time and ends with the
        // last recover path.
        assertTrue(in, in.startsWith("<xml>\n<browsetime>\nJan 8, 2025") && in.endsWith("</recoverpath>\n</xml>\n"));
        assertTrue(in.contains("<recoverpath>\n/etc/hosts\n</recoverpath>"));
        assertTrue(in.contains("<recoverpath>\n/home/alice/notes.txt\n</recoverpath>"));
        assertTrue(w.isCancelable());
        assertEquals(1, w.getVolumeEntries().size());
    }

    @Test
    public void saveSetRecoverBackToTheLastFull() throws Exception {
        RecoverWizard w = open("fsclient", "unix");
        assertTrue(w.setValue("recover tabs", "Save Set Recover"));
        assertTrue(w.setValue("found in radio pane", "All Time"));
        w.click("query button");
        assertEquals("[/etc, /home]", w.getValues("fsrec_wiz.save set names").toString());
        w.select("fsrec_wiz.save set names", new GtAttr("save set names", new GtValue("/home")));
        w.select("fsrec_wiz.save set instances", new GtAttr("saveset_id_as_string", new GtValue("4102")));
        // Selecting instance 4102 and clicking adds it and its earlier full, 4101, so the recover
        // list holds two entries.
        w.click("select all to last full");
        assertEquals(2, w.getValues("fsrec_wiz.recover list").size());
        assertTrue(w.next());
        w.setValue("duplicate file radio", "Overwrite the existing file");
        assertTrue(w.finish());

        assertEquals("recover", w.getCommandName());
        // The instances appear newest first as -S id/time, followed by the duplicate rule. There
        // is no -I - because nothing goes through standard input, which is null, as are the volume
        // entries.
        assertEquals(" -S 4102/1736326801 -S 4101/1735722001 -i Y", w.getCommandOptions());
        assertNull(w.getStandardIn());
        assertNull(w.getVolumeEntries());
        // The second line of the recover contents describes the full.
        assertTrue(w.getRecoverContents().valueAt(1).getStringValue().startsWith("/home Jan 1, 2025"));
    }

    @Test
    public void searchRecoverWithAnOlderVersionToANewPath() throws Exception {
        RecoverWizard w = open("fsclient", "unix");
        w.setValue("recover tabs", "Search");
        w.setValue("fsrec_wiz.search filename", "notes.txt");
        w.setValue("fsrec_wiz.search path", "/home");
        assertFalse(w.click("search now").isCanceled());
        // The found file is marked in the result table before the versions dialog is opened for
        // it.
        assertTrue(mark(w, "fsrec_wiz.search table", "filename", "notes.txt"));

        w.click("srch versions");
        GwtDialog versions = GwtDialog.lastDialog();
        assertEquals("/home/alice/notes.txt", versions.getPanel().getValue("versions_file_name").getStringValue());
        GtValueList rows = versions.getPanel().getValues("versions_table");
        assertEquals(2, rows.size());
        // The second, older version is marked, and OK adds it next to the searched version, so the
        // recover list holds two entries.
        rows.valueAt(1).getAttrListValue().addAttr(new GtAttr("mark", new GtValue(true)));
        versions.press(GwtDialog.OK_BUTTON);
        assertEquals(2, w.getValues("fsrec_wiz.recover list").size());

        assertTrue(w.next());
        // The destination under the temporary root does not exist yet, so finish reports that it
        // will be created.
        String dest = new File(tmp.getRoot(), "new dir").getPath();
        w.setValue("recover path radio", "New destination path");
        w.setValue("fsrec_wiz.destination path", dest);
        w.setValue("duplicate file radio", "Rename the recovered file");
        assertTrue(w.finish());
        assertEquals("Path " + dest + " does not exist and will be created at the time of recovery.",
                GwtDialog.lastMessage());

        // The destination is quoted and follows the rename rule -i R.
        assertEquals(" -I - -i R -d \"" + dest + "\"", w.getCommandOptions());
        String in = w.getStandardIn();
        int jan1 = in.indexOf("Jan 1, 2025"), jan8 = in.indexOf("Jan 8, 2025");
        // Both versions are listed, the older one's time before the newer one's.
        assertTrue(in, jan1 > 0 && jan8 > jan1);
        // Splitting with limit -1 keeps trailing empty parts, so the part count minus one is the
        // number of matches: the path appears twice, once for each version.
        assertEquals(2, in.split("<recoverpath>\n/home/alice/notes.txt\n</recoverpath>", -1).length - 1);
    }

    @Test
    public void windowsRolesAndFeaturesRecover() throws Exception {
        RecoverWizard w = open("winclient", "Windows Server 2019");
        check(w, "{ name = \"winclient\"; object_type = \"client\"; children = { name = \"WINDOWS ROLES AND FEATURES:\";"
                + " object_type = \"disk\"; size = 0U; children = { name = \"FRS Writer\"; object_type = \"dir\"; size = 0U;"
                + " children = { name = \"SYSVOL\"; object_type = \"file\"; size = 10U; }; }; }; }");
        assertTrue(w.next());
        // Next warns that the client must be rebooted, and the destination card is skipped.
        assertEquals("At the end of the recovery, you must reboot winclient to complete the recovery process.",
                GwtDialog.lastMessage());
        assertEquals("skip destination card", w.getValue("destination card panel").getStringValue());
        assertTrue(w.finish());

        String o = w.getCommandOptions();
        // The roles-and-features recover passes the browse time with -t and the selected component
        // with -N, with backslashes doubled, and uses no standard input.
        assertTrue(o, o.startsWith(" -t 'Jan 8, 2025"));
        assertTrue(o, o.endsWith("'  -N 'WINDOWS ROLES AND FEATURES:\\\\FRS Writer:SYSVOL;' -I -  "));
        assertNull(w.getStandardIn());
        assertTrue(w.getRecoverContents().valueAt(0).getStringValue().startsWith("WINDOWS ROLES AND FEATURES:\\FRS Writer\\SYSVOL Jan 8, 2025"));
    }

    static String names(GtValueList nodes) {
        StringBuilder b = new StringBuilder("[");
        // A comma is added only once the builder holds more than "[". Each name value is appended
        // through its string form, giving e.g. "[etc, home]".
        for (GtValue v : nodes) b.append(b.length() > 1 ? ", " : "").append(v.getAttrListValue().getSingleValueForAttr("name"));
        return b.append("]").toString();
    }
}
