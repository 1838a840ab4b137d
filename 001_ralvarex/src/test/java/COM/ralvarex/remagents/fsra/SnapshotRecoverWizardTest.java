/*
 * Drives the snapshot recover wizard through whole jobs and shares its component names, JAN8 and
 * the open and pick helpers with SnapshotRecoverRulesTest. open builds a RecoverWizard for the
 * file system plug-in, client and snapshot type on the 001_snap sample data, and sets wizard
 * attributes before it opens it. pick selects a snapshot table row by its time. Each test picks a
 * snapshot, moves page by page and finishes, then checks the command name, its options and what
 * goes to standard input.
 */
package COM.ralvarex.remagents.fsra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;

import org.junit.After;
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

/**
 * The snapshot recover wizard from open to finish, one test a job, on the sample clients of stubs/data/001_snap:
 * snapclient (snapshots of /data and /logs), smartclient (a LUN snapshot) and the NAS device nas1.
 */
public class SnapshotRecoverWizardTest {
    /**
     * Component names of the snapshot table and the browse tree.
     */
    static final String TABLE = "psrec_wiz.snapshot table", TREE = "psrec_wiz.browse tree";
    static final long JAN8 = 1736326800L;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    RecoverWizard w;

    /** The pages keep the chosen snapshot in static fields: each wizard starts from a fresh plug-in load. */
    @Before
    public void freshLoad() {
        System.setProperty("dialog.input", "yes");
        GwtDialog.resetLastMessage();
        SelectSnapshotPage.isPageConfigured = false;
        SelectSnapshotPage.ssidtoMount = null;
    }

    @After
    public void close() {
        if (w != null) w.getPlugin().pluginBeingUnloaded(false);
    }

    /**
     * attrs are name and value pairs: ("destination client", "winhost", "Isilon", "Yes") sets two
     * attributes; an odd count would index past the array's end.
     */
    static RecoverWizard open(TemporaryFolder tmp, String client, String type, String... attrs) throws Exception {
        RecoverWizard w = new RecoverWizard(FileSystemRecoverWizardPlugin.class.getName(), client, type);
        w.setDataDir(BbbRecoverWizardTest.data(tmp, "001_snap"));
        w.setWizardAttr("client OS type", new GtValue("Linux"));
        w.setWizardAttr("filesystem_browsing_support", new GtValue(true));
        for (int i = 0; i < attrs.length; i += 2) w.setWizardAttr(attrs[i], new GtValue(attrs[i + 1]));
        w.open();
        return w;
    }

    /**
     * The row key depends on the table: a name ending in "nas table" selects by "snapshot nas
     * time", any other by "snapshot time". Returns what select returns.
     */
    static boolean pick(RecoverWizard w, String table, long time) {
        return w.select(table, new GtAttr(table.endsWith("nas table") ? "snapshot nas time" : "snapshot time", GtValue.createGtValueTime(time)));
    }

    @Test
    public void browseAMountedSnapshotAndRecoverADirectory() throws Exception {
        w = open(tmp, "snapclient", "Snapshot Management");
        assertTrue(pick(w, TABLE, JAN8));
        assertEquals("[/data, /logs]", w.getValues("psrec_wiz.save set to mount").toString());
        assertTrue(w.select("psrec_wiz.save set to mount", new GtAttr("save set to mount", new GtValue("/data"))));
        assertTrue(w.next());
        assertEquals("mount snapshot", w.getPageName());
        assertEquals("Mounted \"/data\".", w.getWizard().getPanel().getComponentMeta("psrec_wiz.mount progress")
                .getSingleValueForAttr("progress_status").getStringValue());
        assertTrue(w.next());

        assertEquals("select ps data", w.getPageName());
        // Nothing is checked in the tree yet, so Next is refused.
        assertFalse(w.next());
        TreeGtAttrDisplay tree = (TreeGtAttrDisplay) w.getWizard().getPanel().getDisplay(TREE);
        // The path snapclient/data is expanded through the event; afterwards listed holds its
        // children, the directory reports and then readme.txt.
        Vector<Object> listed = tree.expansionPath(List.of("snapclient", "data"));
        w.event(TREE, "treeExpanded", listed);
        assertEquals("reports", BbbRecoverWizardTest.names(listed.get(0)));
        assertEquals("readme.txt", BbbRecoverWizardTest.names(listed.get(1)));
        GtAttr checked = GtAttrList.parse("\"browse tree\" = { name = \"snapclient\"; object_type = \"client\"; children = { name = \"data\";"
                + " object_type = \"disk\"; children = { name = \"reports\"; object_type = \"dir\"; }; }; };").getAttr("browse tree");
        // The value is set first and the check event follows, as the host does it.
        w.select(TREE, checked);
        w.event(TREE, "treePathChecked", checked.makeCopy());
        assertTrue(w.next());
        w.setValue("ps duplicate file radio", "Overwrite the existing file");
        assertTrue(w.finish());

        assertEquals("nsrsnap_recover", w.getCommandName());
        // -I stdin takes an empty value: the checked path /data/reports travels in the XML on
        // standard input rather than in the options, and -i Y goes with Overwrite.
        assertEquals(" -s localhost -c snapclient -S 123 -M snapclient -I stdin  -i Y", w.getCommandOptions());
        assertEquals("<xml>\n<recoverpath>\n/data/reports\n</recoverpath>\n</xml>\n", w.getStandardIn());
        assertEquals("[/data]", w.getRecoverContents().toString());
        assertFalse(w.isCancelable());
    }

    @Test
    public void smartSnapRollsBackALun() throws Exception {
        w = open(tmp, "smartclient", "Smart Snap");
        assertEquals(1, w.getValues(TABLE).size());
        assertEquals("Rollback snapshot", w.getValue("mount or rollback").getStringValue());
        // Smart Snap allows only rollback: the mode is preset and Recover save sets is disabled.
        assertFalse(w.getWizard().getPanel().isOptionEnabled("mount or rollback", "Recover save sets"));
        assertTrue(w.getWizard().getPanel().getComponentMeta("rollback_warning").getSingleValueForAttr("text").getStringValue()
                .startsWith("Make sure to un-mount lun for Smart Snap rollback."));
        assertTrue(pick(w, TABLE, JAN8));
        assertTrue(w.next());
        assertEquals("rollback", w.getPageName());
        // Unlike the Snapshot Management rollback, no acknowledgement is asked for before Next.
        assertTrue(w.getWizard().isButtonEnabled("Next"));
        assertTrue(w.finish());

        assertEquals("nsrsnap_recover", w.getCommandName());
        // The command carries NSR_NSM_RAW_ARRAY_SNAP and ends with an identifier from the sample
        // data instead of a path.
        assertEquals(" -s localhost -c smartclient -S 301 -R -o FORCE_ROLLBACK  -A NSR_NSM_RAW_ARRAY_SNAP=True  "
                + " 60000970000197900049533030354435", w.getCommandOptions());
    }

    @Test
    public void nasSnapshotToAnotherHost() throws Exception {
        w = open(tmp, "nas1", "NAS Snapshots", "destination client", "winhost", "Isilon", "Yes");
        assertEquals("select snapshot NAS", w.getPageName());
        assertTrue(pick(w, "psrec_wiz.snapshot nas table", JAN8));
        w.setValue("recover nas mode", "Recover full save set");
        assertTrue(w.select("psrec_wiz.save set nas to mount", new GtAttr("save set nas to mount", new GtValue("/ifs/fs1"))));
        assertTrue(w.next());
        assertEquals("ps recover options", w.getPageName());
        assertEquals("New destination path", w.getValue("recover path radio").getStringValue());
        // Recovering to another host forces a new destination path.
        assertFalse(w.getWizard().getPanel().isOptionEnabled("recover path radio", "Original path"));
        w.setValue("psrec_wiz.destination path", "isi1:/ifs/data/restore");
        w.setValue("ps duplicate file radio", "Do not recover the file");
        assertTrue(w.finish());

        assertEquals("nsrnassnap_recover", w.getCommandName());
        // The destination isi1:/ifs/data/restore is split at its colon into NFS_DESTINATION_CLIENT
        // and NFS_DESTINATION_PATH. -i N is Do not recover the file, and the destination client
        // attribute becomes NSR_DIRECTED_RECOVER_HOST.
        assertEquals(" -s localhost -c nas1 -S 401 -i N -A NFS_DESTINATION_CLIENT=isi1 -A NFS_DESTINATION_PATH=/ifs/data/restore"
                + " -A NSR_DIRECTED_RECOVER_HOST=winhost /ifs/fs1", w.getCommandOptions());
    }
}
