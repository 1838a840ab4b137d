/*
 * Drives the client configuration wizard with the file-system plugin through four client kinds: a
 * plain browse client, a PowerSnap client, a Smart Snap raw-LUN client and a NAS client. Each test
 * then checks the attribute text that finish leaves on the client. The static open helper builds a
 * wizard on the sample data directory, applies initial values and name/value settings, and opens
 * it. Tests then replay the events the tree, table and form widgets would send and compare the
 * trimmed result of attrs. Before each test the dialog input property is set to yes and the last
 * dialog message is cleared.
 */
package COM.ralvarex.remagents.fsra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.networker.config.ClientConfigWizard;

/**
 * The file-system config wizard from open to finish, one test a client kind, on the sample data of
 * stubs/data/001_fsconf (client localhost; file systems are listed for real on this machine).
 */
public class FsConfigWizardTest {
    /**
     * Runs before each test, so no dialog answer or message carries over from an earlier test.
     */
    @Before
    public void answerYes() {
        System.setProperty("dialog.input", "yes");
        // Clearing here means any later lastMessage check sees only dialogs raised by the current
        // test.
        GwtDialog.resetLastMessage();
    }

    /** A wizard for client {@code client}: create or modify, initial values in the text form, then name/value settings. */
    static ClientConfigWizard open(String client, boolean create, String values, String... settings) throws Exception {
        // The plugin is passed by class name, and the boolean picks between creating a new client
        // and modifying an existing one.
        ClientConfigWizard w = new ClientConfigWizard(FileSystemConfigWizardPlugin.class.getName(), client, create);
        // The stubs.data system property overrides the base folder; the default "../stubs/data" is
        // resolved against the working directory.
        w.setDataDir(System.getProperty("stubs.data", "../stubs/data") + "/001_fsconf");
        // Values are given in the text form GtAttrList.parse reads; several tests pass an empty
        // string to start with no values.
        w.setInitialValues(GtAttrList.parse(values));
        // Settings are read as name/value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException on settings[i + 1].
        for (int i = 0; i < settings.length; i += 2) {
            String name = settings[i], value = settings[i + 1];
            // Four names go to dedicated setters, and the booleans are parsed with
            // Boolean.parseBoolean. Any other name becomes a wizard attribute holding its string,
            // e.g. "scm-type", "symm-dmx".
            if (name.equals("powersnap")) w.setPowersnapClient(Boolean.parseBoolean(value));
            else if (name.equals("nas")) w.setNASClient(Boolean.parseBoolean(value));
            else if (name.equals("ndmp")) w.setNDMPClient(value);
            else if (name.equals("backup type")) w.setBackupType(value);
            else w.setWizardAttr(name, new GtValue(value));
        }
        // open comes after every setting, and the tests expect the first page to reflect them:
        // page_browse for a plain client, page_ps_array_browse for PowerSnap.
        w.open();
        return w;
    }

    /** A new PowerSnap client whose datamover sees the snapable file systems /usr and /var. */
    static ClientConfigWizard openPowerSnap() throws Exception {
        // Besides powersnap, every pair here falls through to setWizardAttr: scm-type, datamover,
        // mirror type and symm snap remote.
        return open("localhost", true, "\"save set\" = \"All\";", "powersnap", "true", "scm-type", "symm-dmx",
                "datamover", "localhost", "mirror type", "BCV", "symm snap remote", "true");
    }

    static String attrs(ClientConfigWizard w) {
        // Trimming drops trailing whitespace, so expected strings end at the last semicolon.
        return w.getClientAttrs().getAsString().trim();
    }

    /** The column's cell of each row (tree entries: "name"). */
    static List<String> column(GtValueList rows, String column) {
        List<String> l = new ArrayList<>();
        // Rows are read in list order, so the returned list keeps the table's order, e.g.
        // "[weekly-dr]" for the remote policy column.
        for (GtValue v : rows) l.add(v.getAttrListValue().getSingleValueForAttr(column).getStringValue());
        return l;
    }

    @Test
    public void fileSystemSaveSetsMarkedInTheBrowseTree() throws Exception {
        ClientConfigWizard w = open("localhost", true, "\"save set\" = \"All\";");
        assertEquals("page_browse", w.getPageName());
        TreeGtAttrDisplay tree = (TreeGtAttrDisplay) w.getWizard().getPanel().getDisplay("fs_wiz.file_browser");
        // expansionPath builds the argument of the treeExpanded event, and the handler is expected
        // to put the children list at index 0 of it.
        Vector<Object> root = tree.expansionPath(List.of("localhost"));
        w.event("fs_wiz.file_browser", "treeExpanded", root);
        List<String> top = column((GtValueList) root.get(0), "name");
        // The top level holds directory names such as etc and usr, not a "/" root node.
        assertTrue(top.toString(), top.contains("etc") && top.contains("usr") && !top.contains("/"));
        // Recording the expansion on the tree lets the next expansionPath reach the usr child.
        tree.expanded(List.of("localhost"), root);
        Vector<Object> usr = tree.expansionPath(List.of("localhost", "usr"));
        w.event("fs_wiz.file_browser", "treeExpanded", usr);
        assertTrue(column((GtValueList) usr.get(0), "name").contains("bin"));

        // The client node is selected first, so toggleChild acts on its children etc and home.
        w.select("fs_wiz.file_browser", new GtAttr("select_node", new GtValue(GtAttrList.parse("{ name = \"localhost\"; }"))));
        tree.toggleChild("etc");
        tree.toggleChild("home");
        assertTrue(w.finish());
        // The toggled children come back as absolute save set paths in the order they were
        // toggled.
        assertEquals("\"save set\" = \"/etc\", \"/home\";", attrs(w));
        assertEquals("{ \"Save set\" = \"/etc\", \"/home\"; }", w.getReviewContents().toString());
    }

    @Test
    public void powerSnapSaveSetsOfTheSnapableFileSystems() throws Exception {
        ClientConfigWizard w = openPowerSnap();
        assertEquals("page_ps_array_browse", w.getPageName());
        // The checked path /usr/share is given in the tree widget's text form. It is first set as
        // the selection and then sent as treePathChecked with a copy, so the event argument is a
        // separate object from the selection.
        GtAttr sel = GtAttrList.parse("file_browser = { name = \"localhost\"; children = { name = \"/usr\"; children = { name = \"share\"; }; }; };")
                .getAttr("file_browser");
        w.select("fsps_wiz.file_browser", sel);
        w.event("fsps_wiz.file_browser", "treePathChecked", sel.makeCopy());
        assertTrue(w.finish());
        assertEquals("\"save set\" = \"/usr/share\";", attrs(w));
        // Besides the save set, the plugin is expected to report the same path as mirror
        // information to check.
        assertEquals("{ \"Check Mirror Saveset\" = \"/usr/share\"; }", w.getPlugin().getPowerSnapCheckMirrorInformation().toString());
    }

    @Test
    public void smartSnapLunWwns() throws Exception {
        ClientConfigWizard w = open("localhost", true, "", "powersnap", "true", "backup type", "Smart Snap");
        assertEquals("page_ps_raw_array_wwn_enter", w.getPageName());
        // Two WWN spellings are added, one colon-separated and one plain hex. Each is typed into
        // the field and then added with the add button.
        for (String wwn : new String[] {"60:06:01:60:3B:A0:2E:00", "600601603BA02E001234567890ABCDEF"}) {
            w.setValue("smart_snap_wiz.add_lun_wwn", wwn);
            w.click("lun_wwn_add_button");
        }
        assertTrue(w.finish());
        // The WWNs become the save set in the order they were added, plus an application
        // information flag for raw array snapshots.
        assertEquals("\"save set\" = \"60:06:01:60:3B:A0:2E:00\", \"600601603BA02E001234567890ABCDEF\";\n"
                + "\"application information\" = \"NSR_NSM_RAW_ARRAY_SNAP=TRUE\";", attrs(w));
    }

    @Test
    public void nasClientWithNdmpRolloverAndARemotePolicy() throws Exception {
        ClientConfigWizard w = open("localhost", true, "", "nas", "true");
        // The management user is already filled in after open, before the test types anything.
        assertEquals("nasadmin", w.getValue("nasrec_wiz.NAS management user").getStringValue());
        w.setValue("nasrec_wiz.NAS management password", "nassecret");
        w.setValue("nasrec_wiz.remote user", "ndmp");
        w.setValue("nasrec_wiz.password", "ndmpsecret");
        assertTrue(w.next());
        // The license field is expected to be filled once the credentials page has been passed
        // with next.
        assertEquals("Snapshot, Remote Replication, Local Replication, NDMP", w.getValue("nasrec_wiz.NAS license for").getStringValue());
        w.setValue("nasrec_wiz.ndmp backup type", "tar");
        assertTrue(w.next());
        w.setValue("nasrec_wiz.nas device file edit list", "/vol/fs1\n/vol/fs2\n");
        assertTrue(w.next());
        assertEquals("[daily-local]", column(w.getValues("nasrec_wiz.local replicated list"), "local replicated policy").toString());
        GtValueList remote = w.getValues("nasrec_wiz.remote replicated list");
        assertEquals("[weekly-dr]", column(remote, "remote replicated policy").toString());
        w.setValue("snapshot location pane", "Remotely replicated snapshot");
        // The remote policy row is marked by adding an attribute directly to the row object. The
        // dataChanged event that follows lets the wizard read the change.
        remote.valueAt(0).getAttrListValue().addAttr(new GtAttr("remote replicated selected", new GtValue(true)));
        w.event("nasrec_wiz.remote replicated list", "dataChanged", null);
        assertTrue(w.finish());
        // The file access user and password appear with no value, and the chosen remote policy
        // becomes the storage replication policy name.
        assertEquals("\"NAS management user\" = \"nasadmin\";\n\"NAS management password\" = \"nassecret\";\n"
                + "\"NAS device management name\" = \"localhost\";\n\"remote user\" = \"ndmp\";\npassword = \"ndmpsecret\";\n"
                + "\"NAS file access user\";\n\"NAS file access password\";\n"
                + "\"application information\" = \"BUTYPE=tar\", \"DIRECT=Y\", \"HIST=Y\", \"UPDATE=Y\";\n"
                + "\"ndmp vendor information\" = \"vendor_name=Acme Storage\", \"product_name=FS9000\", \"server_revision=9.1.2\","
                + " \"serial_number=AC-0042\", \"NAS license for=Snapshot, Remote Replication, Local Replication, NDMP\";\n"
                + "\"save set\" = \"/vol/fs1\", \"/vol/fs2\";\n\"storage replication policy name\" = \"weekly-dr\";", attrs(w));
    }
}
