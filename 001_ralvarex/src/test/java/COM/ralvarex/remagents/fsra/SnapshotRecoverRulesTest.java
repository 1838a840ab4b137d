/*
 * Checks the rules behind the snapshot recover jobs by driving a RecoverWizard opened with the
 * open and pick helpers of SnapshotRecoverWizardTest. Each test then asserts on table rows,
 * component messages, button states, the last dialog message and the built command options.
 * SelectSnapshotPage keeps its configured flag and mount ssid in static fields, so freshLoad
 * resets them and the dialog state before every wizard. The test that opens three wizards calls
 * close and freshLoad itself between them.
 */
package COM.ralvarex.remagents.fsra;

import static COM.ralvarex.remagents.fsra.SnapshotRecoverWizardTest.JAN8;
import static COM.ralvarex.remagents.fsra.SnapshotRecoverWizardTest.TABLE;
import static COM.ralvarex.remagents.fsra.SnapshotRecoverWizardTest.open;
import static COM.ralvarex.remagents.fsra.SnapshotRecoverWizardTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.recover.RecoverWizard;

/** The rules the snapshot recover jobs rest on: snapshots offered, mount host, options, rollback check, NAS. */
public class SnapshotRecoverRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    RecoverWizard w;

    @Before
    public void freshLoad() {
        System.setProperty("dialog.input", "yes");
        GwtDialog.resetLastMessage();
        // Puts SelectSnapshotPage back to its first-load state so a snapshot chosen by an earlier
        // wizard cannot carry over.
        SelectSnapshotPage.isPageConfigured = false;
        SelectSnapshotPage.ssidtoMount = null;
    }

    @After
    public void close() {
        if (w != null) w.getPlugin().pluginBeingUnloaded(false);
    }

    /**
     * Reads a component's shown text: names ending in progress keep it in progress_status and
     * others in text, so "psrec_wiz.mount progress" reads progress_status and "rollback_warning"
     * reads text. A cleared text makes getSingleValueForAttr return null, so the rollback test
     * checks that case directly instead of through this method.
     */
    private String message(String component) {
        return w.getWizard().getPanel().getComponentMeta(component).getSingleValueForAttr(
                component.endsWith("progress") ? "progress_status" : "text").getStringValue();
    }

    @Test
    public void onlySnapshotSaveSetsOfTheRecoverTypeAreOffered() throws Exception {
        w = open(tmp, "snapclient", "Snapshot Management");
        // snapclient offers three rows: two snapshots holding /data and one holding /logs, read
        // from the save sets in snapshot column.
        assertEquals("[/data, /data, /logs]", w.getWizard().getPanel().getValues(TABLE).stream()
                .map(r -> r.getAttrListValue().getSingleValueForAttr("save sets in snapshot").toString()).toList().toString());
        close();

        freshLoad();
        w = open(tmp, "smartclient", "Snapshot Management");
        assertEquals(1, w.getValues(TABLE).size());
        assertEquals("/oradata", w.getValues(TABLE).get(0).getAttrListValue().getSingleValueForAttr("saveset_name").toString());
        close();

        freshLoad();
        w = open(tmp, "fsonly", "Snapshot Management");
        // fsonly has no snapshot save sets, so the page says so and Next stays off.
        assertEquals("No valid snapshot savesets exist for this client to restore", message("select snapshot comment"));
        assertFalse(w.getWizard().isButtonEnabled("Next"));
    }

    @Test
    public void fullSaveSetRecoverOnAStorageNodeWithAdvancedOptions() throws Exception {
        w = open(tmp, "snapclient", "Snapshot Management");
        assertTrue(pick(w, TABLE, JAN8));
        w.setValue("recover mode", "Recover full save set");
        w.select("psrec_wiz.save set to mount", new GtAttr("save set to mount", new GtValue("/logs")));
        w.setValue("mount on", "Storage node");
        assertEquals("[proxy1 (storage node), proxy2]", w.getWizard().getPanel().getComponentMeta("psrec_wiz.storage_node")
                .getValueListForAttr("domain").toString());
        // The expected text is exactly 44 characters long, so only the prefix up to the default
        // mount host proxy1 is compared; the rest depends on choices made later.
        assertEquals(" -s localhost -c snapclient -S 124 -M proxy1", w.getPlugin().getRecoverCommandLineOptions().substring(0, 44));
        w.setValue("psrec_wiz.storage_node", "proxy2");
        assertTrue(w.next());
        assertEquals("ps recover options", w.getPageName());
        assertEquals("[Rename the recovered file, Do not recover the file, Overwrite the existing file]",
                java.util.Arrays.toString(w.getWizard().getComponentOptions("ps duplicate file radio")));
        w.setValue("recover path radio", "New destination path");
        // New destination path with no path typed yet keeps Next disabled.
        assertFalse(w.getWizard().isButtonEnabled("Next"));
        w.setValue("psrec_wiz.destination path", "/restore here");
        w.setValue("psrec_wiz.advanced options", "true");
        w.setValue("psrec_wiz.debug", new GtValue(2));
        w.setValue("psrec_wiz.recover options", "-A a=1 b -A c");
        assertTrue(w.finish());
        assertEquals("Path /restore here does not exist and will be created at the time of recovery.", GwtDialog.lastMessage());
        // -M proxy2 is the host chosen above, and -i R goes with the Rename option, which the test
        // never changes. The destination is quoted because of its space. Each -A of the recover
        // options becomes a quoted value with its inner space escaped. Debug level 2 adds -D 2
        // plus two debug -A settings before the save set /logs.
        assertEquals(" -s localhost -c snapclient -S 124 -M proxy2 -i R -d \"/restore here\" -A \"a=1\\ b\" -A \"c\"  -D 2"
                + " -A NSR_PS_DEBUG_LEVEL=2 -A NSR_DEBUG_LEVEL=2 /logs", w.getCommandOptions());
        assertEquals("[/logs]", w.getRecoverContents().toString());
    }

    @Test
    public void rollbackWaitsForThePathsAtRiskToBeAcknowledged() throws Exception {
        w = open(tmp, "snapclient", "Snapshot Management");
        w.setValue("mount or rollback", "Rollback snapshot");
        assertFalse(w.getWizard().isButtonEnabled("Next"));
        assertTrue(pick(w, TABLE, 1735722000L));
        // This snapshot gives no paths at risk, so Next is refused and the warning shows the
        // agent's empty reply.
        assertFalse(w.next());
        assertTrue(w.getComponents().contains("rollback_warning"));
        assertEquals("Remote Agent returned empty list.", message("rollback_warning"));

        assertTrue(pick(w, TABLE, JAN8));
        assertTrue(w.next());
        assertEquals("[/data/tmp, /data/cache]", w.getValues("psrec_wiz.rollback entities").toString());
        assertNull(w.getWizard().getPanel().getComponentMeta("rollback_warning").getSingleValueForAttr("text"));
        // The paths at risk are listed and the warning text is cleared, yet Next waits for the
        // acknowledge box; unticking it disables Next again.
        assertFalse(w.next());
        w.setValue("psrec_wiz.acknowledge rollback", "true");
        assertTrue(w.getWizard().isButtonEnabled("Next"));
        w.setValue("psrec_wiz.acknowledge rollback", "false");
        assertFalse(w.getWizard().isButtonEnabled("Next"));
        w.setValue("psrec_wiz.acknowledge rollback", "true");
        assertTrue(w.next());
        assertTrue(w.finish());
        // The rollback names ssid 123 and /data, while the recover contents list both save sets of
        // the snapshot.
        assertEquals(" -s localhost -c snapclient -S 123 -R -o FORCE_ROLLBACK   /data", w.getCommandOptions());
        assertEquals("[/data, /logs]", w.getRecoverContents().toString());
    }

    @Test
    public void aSnapshotThatCannotBeMountedIsNotBrowsed() throws Exception {
        w = open(tmp, "snapclient", "Snapshot Management");
        pick(w, TABLE, JAN8);
        w.select("psrec_wiz.save set to mount", new GtAttr("save set to mount", new GtValue("/logs")));
        // Next itself succeeds; the mount failure shows on the mount page as progress text and a
        // dialog, and only Back leads on.
        assertTrue(w.next());
        assertEquals("Failed to mount, \"/logs\".", message("psrec_wiz.mount progress"));
        assertEquals("The snapshot cannot be mounted", GwtDialog.lastMessage());
        assertFalse(w.getWizard().isButtonEnabled("Next"));
        assertTrue(w.back());
        assertEquals("select snapshot", w.getPageName());
    }

    @Test
    public void nasRecoverToTheSameHostKeepsTheSourceHostsDuplicateOptions() throws Exception {
        // The extra pair sets recovery_dup_options_src_host, which the options page then applies:
        // Overwrite is fixed, Rename is disabled and Original path stays offered.
        w = open(tmp, "nas1", "NAS Snapshots", "recovery_dup_options_src_host", "Overwrite the existing file");
        pick(w, "psrec_wiz.snapshot nas table", JAN8);
        w.setValue("recover nas mode", "Recover full save set");
        w.select("psrec_wiz.save set nas to mount", new GtAttr("save set nas to mount", new GtValue("/ifs/fs1")));
        assertTrue(w.next());
        assertEquals("Overwrite the existing file", w.getValue("ps duplicate file radio").getStringValue());
        assertFalse(w.getWizard().getPanel().isOptionEnabled("ps duplicate file radio", "Rename the recovered file"));
        assertTrue(w.getWizard().getPanel().isOptionEnabled("recover path radio", "Original path"));
        Map<String, Object> reply = new HashMap<>();
        // The plug-in fills the reply map; browsing the destination is not offered for this NAS
        // job.
        w.event("psrec_wiz.destination path", "browse_is_supported", reply);
        assertEquals(false, reply.get("browse_is_supported"));
        assertTrue(w.finish());
        assertEquals(" -s localhost -c nas1 -S 401 -i Y /ifs/fs1", w.getCommandOptions());
    }
}
