/*
 * Tests the file system client configuration wizard through FsConfigWizardTest's helpers: open
 * builds a ClientConfigWizard from a host, a flag, initial attributes and name-value pairs of
 * wizard attributes, and attrs renders the attributes written on finish. The cases walk the browse
 * tree, the disaster-recovery question answered by button and by console, NDMP free-text save
 * sets, PowerSnap pages and refresh, Smart Snap WWN lists, and the NAS pages from credentials to
 * snapshot location. Before each test the dialog answer is set to yes and the last message is
 * cleared, so every message asserted was shown during that test.
 */
package COM.ralvarex.remagents.fsra;

import static COM.ralvarex.remagents.fsra.FsConfigWizardTest.attrs;
import static COM.ralvarex.remagents.fsra.FsConfigWizardTest.column;
import static COM.ralvarex.remagents.fsra.FsConfigWizardTest.open;
import static COM.ralvarex.remagents.fsra.FsConfigWizardTest.openPowerSnap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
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
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.config.ClientConfigWizard;

/** The rules, branches and error paths of the four client kinds (data: stubs/data/001_fsconf). */
public class FsConfigRulesTest {
    /**
     * Attributes of a saved NAS client, used as initial values by the modify test; nassecret is
     * the password the sample NAS accepts on Next.
     */
    static final String NAS_SAVED = "name = \"localhost\"; \"NAS management user\" = \"nasadmin\";"
            + " \"NAS management password\" = \"nassecret\"; \"NAS device management name\" = \"localhost\";"
            + " \"ndmp vendor information\" = \"vendor_name=Acme Storage\", \"serial_number=AC-0042\";"
            + " \"save set\" = \"/vol/fs1\", \"/vol/fs2\"; \"storage replication policy name\" = \"weekly-dr\";";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void answerYes() {
        System.setProperty("dialog.input", "yes");
        GwtDialog.resetLastMessage();
    }

    @Test
    public void browseTreeStartsFromTheSavedSaveSetsAndNeedsAMark() throws Exception {
        // Saved save sets seed the browse tree, and finish writes them back without a trailing
        // slash, so /home/ becomes /home.
        ClientConfigWizard w = open("localhost", false, "\"save set\" = \"/etc\", \"/usr/share\", \"/home/\";");
        assertTrue(w.finish());
        assertEquals("\"save set\" = \"/etc\", \"/usr/share\", \"/home\";", attrs(w));

        // A saved save set that is not on the client leaves the tree empty, so Next is refused and
        // the wizard stays on page_browse.
        w = open("localhost", false, "\"save set\" = \"/zz-not-on-this-client\";");
        assertEquals("[]", w.getValues("fs_wiz.file_browser").toString());
        assertFalse(w.next());
        assertEquals("page_browse", w.getPageName());
    }

    /** The browse tree's selection count is that of its checked paths: a path checked by the tree's event keeps Next. */
    @Test
    public void aPathCheckedInTheTreeKeepsNext() throws Exception {
        ClientConfigWizard w = open("localhost", true, "\"save set\" = \"All\";");
        // The same path is selected and then sent to the checked event as a copy, the two steps a
        // tree click produces; one checked path is enough for Next.
        GtAttr sel = GtAttrList.parse("file_browser = { name = \"localhost\"; children = { name = \"etc\"; }; };").getAttr("file_browser");
        w.select("fs_wiz.file_browser", sel);
        w.event("fs_wiz.file_browser", "treePathChecked", sel.makeCopy());
        assertTrue(w.getWizard().isButtonEnabled("Next"));
        assertTrue(w.finish());
        // The node etc under the host root is written as /etc.
        assertEquals("\"save set\" = \"/etc\";", attrs(w));
    }

    /** A Windows disaster-recovery client with DISASTER_RECOVERY: and etc marked. */
    static ClientConfigWizard openDisasterRecovery() throws Exception {
        ClientConfigWizard w = open("drhost", true, "\"save set\" = \"All\";");
        // select_node picks the host root, and toggleChild then marks two of its children in the
        // tree display.
        w.select("fs_wiz.file_browser", new GtAttr("select_node", new GtValue(GtAttrList.parse("{ name = \"drhost\"; }"))));
        TreeGtAttrDisplay tree = (TreeGtAttrDisplay) w.getWizard().getPanel().getDisplay("fs_wiz.file_browser");
        tree.toggleChild("DISASTER_RECOVERY:");
        tree.toggleChild("etc");
        return w;
    }

    @Test
    public void disasterRecoveryAsksWhetherTheCriticalVolumesAreSelected() throws Exception {
        ClientConfigWizard w = openDisasterRecovery();
        // Cancel on the critical-volume question keeps the wizard on its page; the continue answer
        // then lets finish write only the two marked paths.
        System.setProperty("dialog.input", GwtDialog.CANCEL_BUTTON);
        assertFalse(w.next());
        assertEquals(NetWorkerConstants.GTA_CHECK_VOLUMES_WIZARD_MSG, GwtDialog.lastMessage());
        System.setProperty("dialog.input", FilesystemBrowsePage.CONTINUE_BUTTON);
        assertTrue(w.finish());
        assertEquals("\"save set\" = \"/DISASTER_RECOVERY:\", \"/etc\";", attrs(w));
    }

    @Test
    public void disasterRecoveryQuestionIsAnsweredFromTheConsole() throws Exception {
        ClientConfigWizard w = openDisasterRecovery();
        // Answers are read line by line: the first, cancel, makes next return false, and the later
        // ones let finish add critical volumes, here including /usr, after the two marked paths.
        System.setProperty("dialog.input", "console");
        GwtDialog.setConsole(new BufferedReader(new StringReader("cancel\nList Critical Volumes\nyes\n")));
        assertFalse(w.next());
        assertTrue(w.finish());
        String a = attrs(w);
        assertTrue(a, a.startsWith("\"save set\" = \"/DISASTER_RECOVERY:\", \"/etc\", ") && a.contains("\"/usr\""));
    }

    @Test
    public void ndmpClientWithoutBrowsingTypesItsSaveSets() throws Exception {
        // An NDMP client without browsing shows only the free-text component; open's trailing
        // arguments come as name and value pairs.
        ClientConfigWizard w = open("localhost", true, "\"save set\" = \"All\";", "ndmp", "filer1");
        assertEquals("[fs_wiz.file_freetext]", w.getComponents().toString());
        // A new client with All starts from the filer's volumes, and blank lines in the typed text
        // are dropped on finish.
        assertEquals("[/vol/projects, /vol/vol0]", w.getValues("fs_wiz.file_freetext").toString());
        w.setValue("fs_wiz.file_freetext", "/vol/projects/src\n\n/vol/vol0/etc\n");
        assertTrue(w.finish());
        assertEquals("\"save set\" = \"/vol/projects/src\", \"/vol/vol0/etc\";", attrs(w));

        // A saved client shows its own save sets in their saved order.
        w = open("localhost", false, "\"save set\" = \"/vol/vol0/home\", \"/vol/projects\";", "ndmp", "filer1");
        assertEquals("[/vol/vol0/home, /vol/projects]", w.getValues("fs_wiz.file_freetext").toString());
    }

    @Test
    public void powerSnapWithoutSnapableFileSystemsCannotGoOnAndRefreshAsksAgain() throws Exception {
        // This data folder holds only an empty volume list and a DR-unsupported answer, and the
        // wizard reads it with PowerSnap and a datamover set.
        File empty = tmp.newFolder("nothing");
        Files.writeString(new File(empty, "list ps volumes.txt").toPath(), "# no snapable file systems\n");
        Files.writeString(new File(empty, "is dr supported.txt").toPath(), "{ \"is dr supported\" = false; }\n");
        ClientConfigWizard w = new ClientConfigWizard(FileSystemConfigWizardPlugin.class.getName(), "localhost", true);
        w.setDataDir(empty.getPath());
        w.setInitialValues(GtAttrList.parse("\"save set\" = \"All\";"));
        w.setPowersnapClient(true);
        w.setWizardAttr("scm-type", new GtValue("emcclar"));
        w.setWizardAttr("datamover", new GtValue("localhost"));
        w.open();
        // With nothing to browse Next stays off, and any check in the tree is cancelled with the
        // no-filesystems message.
        assertFalse(w.getWizard().isButtonEnabled("Next"));
        assertTrue(w.event("fsps_wiz.file_browser", "treePrePathChecked", null).isCanceled());
        assertTrue(GwtDialog.lastMessage().startsWith("No appropriate filesystems can be found."));

        w = openPowerSnap();
        TreeGtAttrDisplay tree = (TreeGtAttrDisplay) w.getWizard().getPanel().getDisplay("fsps_wiz.file_browser");
        // Expanding the host root lists /usr and /var; after Refresh Filesystem the root node's
        // children also include /opt.
        Vector<Object> root = tree.expansionPath(List.of("localhost"));
        w.event("fsps_wiz.file_browser", "treeExpanded", root);
        assertEquals("[/usr, /var]", column((GtValueList) root.get(0), "name").toString());
        w.click("Refresh Filesystem button");
        GtAttrList node = w.getWizard().getPanel().getValues("fsps_wiz.file_browser").valueAt(0).getAttrListValue();
        assertEquals("[/usr, /var, /opt]", column(node.getValueListForAttr("children"), "name").toString());
    }

    @Test
    public void powerSnapWithoutADatamoverShowsItsBrowsePage() throws Exception {
        // With no datamover attribute the PowerSnap array browse page opens, but Next is refused.
        ClientConfigWizard w = open("localhost", true, "\"save set\" = \"All\";", "powersnap", "true", "scm-type", "symm-dmx");
        assertEquals("page_ps_array_browse", w.getPageName());
        assertFalse(w.next());
    }

    @Test
    public void aPowerSnapClientThatIsAlsoNasGetsThePowerSnapPages() throws Exception {
        // A client flagged both PowerSnap and NAS opens on the PowerSnap page, not the NAS pages.
        ClientConfigWizard w = open("localhost", true, "\"save set\" = \"All\";", "powersnap", "true", "nas", "true",
                "scm-type", "symm-dmx", "datamover", "localhost");
        assertEquals("page_ps_array_browse", w.getPageName());
    }

    @Test
    public void smartSnapChecksEachWwnAndKeepsTheSavedOnes() throws Exception {
        // The colon form typed here is refused with a message and not listed, while the same
        // digits without colons are added; deleting the selected row empties the list and Next
        // stays off.
        ClientConfigWizard w = open("localhost", true, "", "powersnap", "true", "backup type", "Smart Snap");
        assertFalse(w.next());
        w.setValue("smart_snap_wiz.add_lun_wwn", "60:06:01:60:3b:A0:2E:00");
        w.click("lun_wwn_add_button");
        assertEquals("Please enter valid WWN.", GwtDialog.lastMessage());
        assertEquals(0, w.getValues("smart_snap_wiz.lun_list").size());
        w.setValue("smart_snap_wiz.add_lun_wwn", "600601603ba02e00");
        w.click("lun_wwn_add_button");
        w.select("smart_snap_wiz.lun_list", new GtAttr("lun_wwn", new GtValue("600601603ba02e00")));
        w.click("lun_wwn_delete_button");
        assertEquals(0, w.getValues("smart_snap_wiz.lun_list").size());
        assertFalse(w.next());
        // null means the snapshot type is supported; otherwise the result is a message naming the
        // type.
        assertNull(w.getPlugin().isPowerSnapSCMSupported("VMaxV3"));
        assertEquals("emcclar is not supported", w.getPlugin().isPowerSnapSCMSupported("emcclar"));

        // Saved WWNs are written back as they were, in both forms, while NSR_NSM_RAW_ARRAY_SNAP is
        // rewritten to TRUE and the debug level kept.
        w = open("localhost", false, "\"save set\" = \"600601603BA02E00\", \"60:06:01:60:3B:A0:2E:01\";"
                + " \"application information\" = \"NSR_PS_DEBUG_LEVEL=3\", \"NSR_NSM_RAW_ARRAY_SNAP=FALSE\";",
                "powersnap", "true", "backup type", "Smart Snap");
        assertTrue(w.finish());
        assertEquals("\"save set\" = \"600601603BA02E00\", \"60:06:01:60:3B:A0:2E:01\";\n"
                + "\"application information\" = \"NSR_PS_DEBUG_LEVEL=3\", \"NSR_NSM_RAW_ARRAY_SNAP=TRUE\";", attrs(w));
    }

    @Test
    public void nasCredentialsAreCheckedOnNext() throws Exception {
        // The messages come in turn: a remote user without a password, a missing management user,
        // then a wrong management password, after which the wizard stays on the device credentials
        // page.
        ClientConfigWizard w = open("localhost", true, "", "nas", "true");
        w.setValue("nasrec_wiz.NAS management password", "nassecret");
        w.setValue("nasrec_wiz.remote user", "ndmp");
        assertFalse(w.next());
        assertEquals("NDMP credentials are not completed", GwtDialog.lastMessage());
        w.setValue("nasrec_wiz.remote user", "");
        w.setValue("nasrec_wiz.NAS management user", "");
        assertFalse(w.next());
        assertEquals("Both Management User name and Password are required", GwtDialog.lastMessage());
        w.setValue("nasrec_wiz.NAS management user", "nasadmin");
        w.setValue("nasrec_wiz.NAS management password", "wrong");
        assertFalse(w.next());
        assertEquals("Authentication failed for the NAS management user", GwtDialog.lastMessage());
        assertEquals("page_nas_device_credentials", w.getPageName());
        w.setValue("nasrec_wiz.NAS management password", "nassecret");
        assertTrue(w.next());
        // With valid credentials the rollover panel shows its empty card.
        assertEquals("empty_card", w.getValue("ndmp rollover information panel").getStringValue());
    }

    @Test
    public void nasObjectsAndSnapshotLocation() throws Exception {
        ClientConfigWizard w = open("localhost", true, "", "nas", "true");
        w.setValue("nasrec_wiz.NAS management password", "nassecret");
        // Two Nexts pass the credentials and the page after them; the next page refuses Next until
        // a path is entered in the device file list.
        assertTrue(w.next());
        assertTrue(w.next());
        assertFalse(w.next());
        w.setValue("nasrec_wiz.nas device file edit list", "/vol/fs3");
        assertTrue(w.next());
        // Locally replicated snapshot needs a replication policy; Local snapshot needs none, and
        // finish writes empty remote and file access credentials and the vendor information filled
        // in from the sample device.
        w.setValue("snapshot location pane", "Locally replicated snapshot");
        assertFalse(w.next());
        assertEquals("Please select a replication policy.", GwtDialog.lastMessage());
        w.setValue("snapshot location pane", "Local snapshot");
        assertTrue(w.finish());
        assertEquals("\"NAS management user\" = \"nasadmin\";\n\"NAS management password\" = \"nassecret\";\n"
                + "\"NAS device management name\" = \"localhost\";\n\"remote user\";\npassword;\n"
                + "\"NAS file access user\";\n\"NAS file access password\";\n"
                + "\"ndmp vendor information\" = \"vendor_name=Acme Storage\", \"product_name=FS9000\", \"server_revision=9.1.2\","
                + " \"serial_number=AC-0042\", \"NAS license for=Snapshot, Remote Replication, Local Replication, NDMP\";\n"
                + "\"save set\" = \"/vol/fs3\";\n\"storage replication policy name\";", attrs(w));
    }

    @Test
    public void nasModifyStartsFromTheSavedClientAndDropsNdmpKeysWithoutNdmpCredentials() throws Exception {
        // Modifying the saved client reloads its password, save sets and remote snapshot choice;
        // with no NDMP credentials finish keeps only NSR_SNAP_TYPE=nas of the application
        // information, dropping BUTYPE and HIST.
        ClientConfigWizard w = open("localhost", false, NAS_SAVED
                + " \"application information\" = \"BUTYPE=dump\", \"HIST=Y\", \"NSR_SNAP_TYPE=nas\";", "nas", "true");
        assertEquals("nassecret", w.getValue("nasrec_wiz.NAS management password").getStringValue());
        assertTrue(w.next());
        assertTrue(w.next());
        assertEquals("[/vol/fs1, /vol/fs2]", w.getValues("nasrec_wiz.nas device file edit list").toString());
        assertTrue(w.next());
        assertEquals("Remotely replicated snapshot", w.getValue("snapshot location pane").getStringValue());
        assertTrue(w.finish());
        String a = attrs(w);
        assertTrue(a, a.contains("\n\"application information\" = \"NSR_SNAP_TYPE=nas\";\n\"ndmp vendor information\""));
        assertTrue(a, a.endsWith("\"save set\" = \"/vol/fs1\", \"/vol/fs2\";\n\"storage replication policy name\" = \"weekly-dr\";"));
    }
}
