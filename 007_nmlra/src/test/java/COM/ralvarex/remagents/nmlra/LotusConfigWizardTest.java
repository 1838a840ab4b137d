/*
 * Drives the Lotus Domino backup configuration wizard through whole runs and checks the client
 * attributes it leaves behind. Each test calls open to create or modify a configuration. It then
 * steps the wizard page by page with setValue, next, click and event calls, and ends with finish.
 * The helpers entry and attr read the resulting client attributes: entry parses the "backup
 * config" text as RapVal and picks a named LotusCFG entry. The constants give absolute sample
 * paths, so expected values can be built from the same strings that were typed into the pages.
 */
package COM.ralvarex.remagents.nmlra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.networker.config.ClientConfigWizard;
import COM.ralvarex.remagents.common.RapVal;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Lotus Domino backup config wizard driven by the host stand-in on the sample client domino1. */
public class LotusConfigWizardTest {
    /**
     * Relative data directory handed to the wizard; NSR_RESOURCE_DIR is later expected under this
     * relative form rather than under FS.
     */
    static final String DATA = "stubs/data/007_nmlra";
    /**
     * Absolute form of the sample file system, so every path typed into the pages and every value
     * asserted starts with the same prefix.
     */
    static final String FS = new File(DATA + "/fs").getAbsolutePath();
    static final String LIB = FS + "/opt/notes", NOTES = FS + "/notes/data", INI = NOTES + "/notes.ini", DAOS = FS + "/notes/daos";

    /**
     * Fresh directory per test, used as the target of the saved configuration file so nothing is
     * written into the sample data.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Passing create as true starts a new configuration. With false, an existing one is modified
     * from config, which becomes the initial "backup config" attribute. The data directory, server
     * and initial values are set before open, so the first page is built from them.
     */
    static ClientConfigWizard open(boolean create, String config) throws Exception {
        ClientConfigWizard w = new ClientConfigWizard("COM.ralvarex.remagents.nmlra.backup.NMLConfigWizardPlugin", "domino1", create);
        w.setDataDir(DATA);
        w.setServer("nsrserver1");
        if (config != null) w.setInitialValues(new GtAttrList(new GtAttr("backup config", new GtValue(config))));
        w.open();
        return w;
    }

    /** Fills the Domino information page with the sample installation. */
    static void home(ClientConfigWizard w, String data, String ini) {
        // Checking the page name first makes a wrong step count fail here rather than on a field
        // that does not exist on the current page.
        assertEquals("page_lotus_home", w.getPageName());
        assertTrue(w.setValue("lotus_wiz.lotus_lib_dir", LIB));
        assertTrue(w.setValue("lotus_wiz.lotus_data_dir", data));
        assertTrue(w.setValue("lotus_wiz.lotus_notes_ini_dir", ini));
        assertTrue(w.setValue("lotus_wiz.domino_username", "notes"));
    }

    static RapVal.RapValEntry entry(ClientConfigWizard w, String name) {
        // Parses the whole "backup config" attribute on each call and returns the entry with this
        // name and type LotusCFG, or null when the wizard wrote no such entry.
        return RapVal.build(w.getClientAttrs().getSingleValueForAttr("backup config").toString()).getEntry(name, "LotusCFG");
    }

    static String attr(ClientConfigWizard w, String name) { return w.getClientAttrs().getSingleValueForAttr(name).toString(); }

    /**
     * Builds saved configuration text in RapVal form with NSR_PARALLELISM 6 and the Lotus
     * directory flag on; extra is spliced in before the wizard version so a test can add
     * parameters it expects to survive.
     */
    static String lotusConfig(String extra) {
        return "LOTUS_USER:notes; NSR_BACKUP_LOTUS_DIR:TRUE; NSR_LOTUS_DATA_DIR:\"" + NOTES + "\"; NSR_NOTES_INI_PATH:\"" + INI
                + "\"; NSR_RESOURCE_DIR:\"" + FS + "/notes/res\"; NSR_PARALLELISM:6; Notes_ExecDirectory:\"" + LIB + "\"; "
                + extra + " NSR_WIZARD_VERSION:W1.1; name:Lotus; type:LotusCFG;\n";
    }

    @Test
    public void createTypical() throws Exception {
        ClientConfigWizard w = open(true, null);
        // A new configuration defaults to the typical flow, which needs only one next to reach the
        // Domino information page.
        assertEquals("Typical scheduled backup", w.getValue("lotus_wiz.config_type_radio_pane").toString());
        assertTrue(w.next());
        home(w, NOTES, INI);
        assertTrue(w.finish());

        assertEquals("NOTES:", attr(w, "save set"));
        assertEquals("nsrdasv -T Lotus", attr(w, "backup command"));
        RapVal.RapValEntry e = entry(w, "Lotus");
        assertEquals("TRUE", e.getFirstValue("NSR_BACKUP_LOTUS_DIR"));
        assertEquals(NOTES, e.getFirstValue("NSR_LOTUS_DATA_DIR"));
        assertEquals(LIB, e.getFirstValue("Notes_ExecDirectory"));
        assertEquals(INI, e.getFirstValue("NSR_NOTES_INI_PATH"));
        // The wizard fills the resource directory by itself, and it is expected as /proc/self/cwd/
        // joined with the relative DATA path, not the absolute FS path.
        assertEquals("/proc/self/cwd/" + DATA + "/fs/notes/res", e.getFirstValue("NSR_RESOURCE_DIR"));
        assertEquals("notes", e.getFirstValue("LOTUS_USER"));
        assertEquals("W1.1", e.getFirstValue("NSR_WIZARD_VERSION"));
        // The typical flow never enables DAOS, so entry finds no Lotus_DAOS entry and returns
        // null.
        assertEquals(null, entry(w, "Lotus_DAOS"));
    }

    @Test
    public void createCustomWithDatabasesDaosAndSavedFile() throws Exception {
        ClientConfigWizard w = open(true, null);
        assertTrue(w.setValue("lotus_wiz.config_type_radio_pane", "Custom scheduled backup"));
        assertTrue(w.next());
        // The custom flow has one more page before the Domino information page; it is passed with
        // its defaults.
        assertTrue(w.next());
        home(w, NOTES, INI);
        assertTrue(w.setValue("lotus_wiz.domino_daos_backup", "true"));
        assertTrue(w.setValue("lotus_wiz.domino_daos_base_dir", DAOS));
        assertTrue(w.next());

        assertTrue(w.setValue("lotus_wiz.backup_type_radio_pane", "Back up individual files and directories"));
        // The checked tree is the data directory with two databases under mail and names.nsf at
        // the top, and the saved paths are later expected in this same order.
        GtAttr checked = GtAttrList.parse("backup_browser = { name = \"" + NOTES + "\"; children = { name = \"mail\"; children = "
                + "{ name = \"alice.nsf\"; }, { name = \"bob.nsf\"; }; }, { name = \"names.nsf\"; }; };").getAttr("backup_browser");
        assertTrue(w.select("lotus_wiz.backup_browser", checked));
        // Selecting sets the browser value, and the treePathChecked event then makes the wizard
        // act on the check as the user interface would.
        w.event("lotus_wiz.backup_browser", "treePathChecked", checked);
        assertTrue(w.next());

        assertEquals("page_backup_option", w.getPageName());
        assertTrue(w.setValue("lotus_wiz.num_of_concurrent_sessions", "8"));
        assertTrue(w.setValue("lotus_wiz.backup_opt_radio_pane_full_transaction_log_option", "Back up logs and mark them reusable"));
        assertTrue(w.setValue("lotus_wiz.backup_opt_radio_pane_incr_transaction_log_option", "true"));
        // The comfort level is entered as 128 and is expected to be saved multiplied by 1024,
        // giving NSR_COMFORT_SPAN 131072.
        assertTrue(w.setValue("lotus_wiz.backup_opt_comfort_level_incr", "128"));
        assertTrue(w.setValue("lotus_wiz.backup_opt_aes", "true"));
        assertTrue(w.next());

        assertTrue(w.setValue("lotus_wiz.DB_FILES_OPT_execlusion_table", NOTES + "/log.nsf"));
        // Typing an exclusion does nothing until the add button is clicked, which puts it into the
        // exclusion list.
        w.click("lotus_wiz.add_opt_add");
        assertTrue(w.next());

        assertTrue(w.setValue("lotus_wiz.pre_script", FS + "/scripts/precmd.sh"));
        assertTrue(w.setValue("lotus_wiz.nml_config_name", "NSR_DEBUG_LEVEL"));
        assertTrue(w.setValue("lotus_wiz.nml_config_value", "3"));
        w.click("lotus_wiz.nml_config_add");
        assertTrue(w.next());

        // This page comes up only because DAOS backup was switched on in the Domino information
        // page.
        assertEquals("page_daos_backup_obj", w.getPageName());
        assertTrue(w.next());
        assertTrue(w.setValue("lotus_wiz.daos_backup_opt_backup_level", "Full level"));
        assertTrue(w.next());
        assertTrue(w.next());
        Path file = tmp.getRoot().toPath().resolve("lotus.cfg");
        // Pointing the last page at a file in the temporary folder makes finish also write the
        // configuration out as text.
        assertTrue(w.setValue("lotus_wiz.nml_config_use_existing_script", file.toString()));
        assertTrue(w.finish());

        assertEquals("NOTES:", attr(w, "save set"));
        RapVal.RapValEntry e = entry(w, "Lotus");
        // Choosing individual files replaces the whole-directory flag, so NSR_BACKUP_LOTUS_DIR is
        // absent and NSR_BACKUP_PATHS lists the checked databases.
        assertEquals(null, e.getFirstValue("NSR_BACKUP_LOTUS_DIR"));
        assertEquals("[" + NOTES + "/mail/alice.nsf, " + NOTES + "/mail/bob.nsf, " + NOTES + "/names.nsf]",
                e.getValues("NSR_BACKUP_PATHS").toString());
        assertEquals("8", e.getFirstValue("NSR_PARALLELISM"));
        assertEquals("1", e.getFirstValue("NSR_BACKUP_LOGS_MODE"));
        assertEquals("131072", e.getFirstValue("NSR_COMFORT_SPAN"));
        assertEquals("TRUE", e.getFirstValue("NSR_AES_ENCRYPTION"));
        // The timeout was never entered, so 30 is the value the wizard supplies.
        assertEquals("30", e.getFirstValue("NSR_NOTES_CONNECT_TIMEOUT"));
        // Only log.nsf was added by the test; daos.cfg and daoscat.nsf are put in the exclusion
        // list by the wizard itself.
        assertEquals("[" + NOTES + "/daos.cfg, " + NOTES + "/daoscat.nsf, " + NOTES + "/log.nsf]", e.getValues("NSR_EXCLUDE_LIST").toString());
        assertEquals(FS + "/scripts/precmd.sh", e.getFirstValue("PRECMD"));
        assertEquals("3", e.getFirstValue("NSR_DEBUG_LEVEL"));
        RapVal.RapValEntry daos = entry(w, "Lotus_DAOS");
        assertEquals(DAOS, daos.getFirstValue("NSR_BACKUP_PATHS"));
        assertEquals("full", daos.getFirstValue("NSR_BACKUP_LEVEL"));
        assertEquals("Lotus_DAOS", daos.getFirstValue("NSR_SAVESET_NAME"));

        String text = Files.readString(file);
        // The written file opens with a Lotus block carrying the server given in open, and the
        // DAOS entry follows as its own block.
        assertTrue(text, text.startsWith("Lotus {\nNSR_SERVER = nsrserver1\n"));
        assertTrue(text, text.contains("NSR_BACKUP_PATHS = " + NOTES + "/mail/alice.nsf, " + NOTES + "/mail/bob.nsf, "));
        assertTrue(text, text.contains("}\nLotus_DAOS {\n") && text.contains("NSR_BACKUP_LEVEL = full\n"));
        // Internal keys such as the wizard version and the DAOS base directory stay in the client
        // attributes but are not written to the file.
        assertFalse(text, text.contains("NSR_WIZARD_VERSION") || text.contains("NSR_DAOS_BASE_DIR"));
    }

    @Test
    public void modifyChangesSessionsAndKeepsOtherParameters() throws Exception {
        // Modifying starts on the Domino information page with its fields filled from the config
        // text, and NSR_DEBUG_LEVEL 3 is a parameter no page shows.
        ClientConfigWizard w = open(false, lotusConfig("NSR_DEBUG_LEVEL:3;"));
        assertEquals("page_lotus_home", w.getPageName());
        assertEquals(NOTES, w.getValue("lotus_wiz.lotus_data_dir").toString());
        assertTrue(w.next());
        assertEquals("Back up the Lotus data", w.getValue("lotus_wiz.backup_type_radio_pane").toString());
        assertTrue(w.next());
        // The session count comes back from NSR_PARALLELISM 6 in the starting config before it is
        // changed to 2.
        assertEquals("6", w.getValue("lotus_wiz.num_of_concurrent_sessions").toString());
        assertTrue(w.setValue("lotus_wiz.num_of_concurrent_sessions", "2"));
        assertTrue(w.finish());

        RapVal.RapValEntry e = entry(w, "Lotus");
        assertEquals("2", e.getFirstValue("NSR_PARALLELISM"));
        assertEquals("TRUE", e.getFirstValue("NSR_BACKUP_LOTUS_DIR"));
        // Parameters not shown on any page are carried over unchanged when the configuration is
        // saved again.
        assertEquals("3", e.getFirstValue("NSR_DEBUG_LEVEL"));
        assertEquals(NOTES, e.getFirstValue("NSR_LOTUS_DATA_DIR"));
        assertEquals("NOTES:", attr(w, "save set"));
    }
}
