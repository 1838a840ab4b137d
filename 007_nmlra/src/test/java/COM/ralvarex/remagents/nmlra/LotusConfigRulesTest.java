/*
 * Checks the rules on the Lotus client config wizard's pages: path checks on the home page,
 * loading a template file, checks on backup options and objects, and modify runs that keep extra
 * parameters and DAOS settings. Path constants and the helpers open, home, entry, attr and
 * lotusConfig come from LotusConfigWizardTest. The "dialog.input" system property answers
 * confirmation dialogs; tests set it to "no" to make a warning refuse next(), and it is cleared
 * after each test. refused() resets the last dialog message before calling next(), so a message
 * left from an earlier step cannot satisfy the check.
 */
package COM.ralvarex.remagents.nmlra;

import static COM.ralvarex.remagents.nmlra.LotusConfigWizardTest.DAOS;
import static COM.ralvarex.remagents.nmlra.LotusConfigWizardTest.FS;
import static COM.ralvarex.remagents.nmlra.LotusConfigWizardTest.INI;
import static COM.ralvarex.remagents.nmlra.LotusConfigWizardTest.LIB;
import static COM.ralvarex.remagents.nmlra.LotusConfigWizardTest.NOTES;
import static COM.ralvarex.remagents.nmlra.LotusConfigWizardTest.attr;
import static COM.ralvarex.remagents.nmlra.LotusConfigWizardTest.entry;
import static COM.ralvarex.remagents.nmlra.LotusConfigWizardTest.home;
import static COM.ralvarex.remagents.nmlra.LotusConfigWizardTest.lotusConfig;
import static COM.ralvarex.remagents.nmlra.LotusConfigWizardTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.config.ClientConfigWizard;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.WizardMessages;
import COM.ralvarex.remagents.nmlra.common.NMLPluginConstants;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The checks and rules of the Lotus config wizard's pages. */
public class LotusConfigRulesTest {
    /**
     * A new folder for each test, used to write template configuration files.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * System properties are JVM-wide, so a "no" answer left set would carry over into the next
     * test.
     */
    @After public void answerYes() { System.clearProperty("dialog.input"); }

    /** Next is refused on the page and the last dialog shows the message. */
    static void refused(ClientConfigWizard w, String page, String message) {
        // Without the reset, a matching message left from an earlier step could pass the equality
        // check.
        GwtDialog.resetLastMessage();
        assertFalse(w.next());
        assertEquals(page, w.getPageName());
        assertEquals(message, GwtDialog.lastMessage());
    }

    static ClientConfigWizard custom() throws Exception {
        // Opens with no existing configuration, picks the custom scheduled backup type and returns
        // on the page that follows, which is the template page in the template test.
        ClientConfigWizard w = open(true, null);
        assertTrue(w.setValue("lotus_wiz.config_type_radio_pane", "Custom scheduled backup"));
        assertTrue(w.next());
        return w;
    }

    @Test
    public void dominoPathsAreVerifiedOnTheClient() throws Exception {
        ClientConfigWizard w = open(true, null);
        assertTrue(w.next());
        // Next stays disabled on the home page until values are entered.
        assertFalse(w.getWizard().isButtonEnabled("Next"));
        home(w, NOTES, "");
        // Answering "no" makes the missing notes.ini warning refuse next() instead of continuing.
        System.setProperty("dialog.input", "no");
        refused(w, "page_lotus_home", NMLPluginConstants.LOTUS_WIZ_PAGE_LOTUS_HOME_NSR_NOTES_INI_USR_MSG);
        w.setValue("lotus_wiz.lotus_notes_ini_dir", FS + "/notes/nosuch.ini");
        refused(w, "page_lotus_home", NMLPluginConstants.LOTUS_WIZ_PAGE_LOTUS_HOME_NOTES_INI_FILE_DOES_NOT_EXIST);
        w.setValue("lotus_wiz.lotus_notes_ini_dir", NOTES);
        // A directory given as notes.ini fails the is-a-file check.
        refused(w, "page_lotus_home", "Specified value for \"notes.ini\", " + NOTES + ", is not a file. \nSpecify a valid \"notes.ini\" file.");
        w.setValue("lotus_wiz.lotus_notes_ini_dir", INI);
        w.setValue("lotus_wiz.lotus_data_dir", FS + "/nosuch");
        refused(w, "page_lotus_home", FS + "/nosuch does not exist on the host.\nSpecify an existing directory.");
        w.setValue("lotus_wiz.lotus_data_dir", NOTES);
        w.setValue("lotus_wiz.domino_res_dir", FS + "/nosuch");
        refused(w, "page_lotus_home", NMLPluginConstants.LOTUS_WIZ_PAGE_LOTUS_HOME_RESOURCE_PATH_EXISTS_USR_MSG);
        w.setValue("lotus_wiz.domino_res_dir", FS + "/notes/res");
        w.setValue("lotus_wiz.lotus_lib_dir", FS + "/nosuch");
        // A missing library directory only asks whether to continue, so the "no" answer is what
        // refuses here.
        refused(w, "page_lotus_home", FS + "/nosuch does not exist on the host.\nDo you want to continue?");
        // Once the answer is cleared next() passes, and the nonexistent directory is kept as
        // Notes_ExecDirectory.
        System.clearProperty("dialog.input");
        assertTrue(w.next());
        assertEquals(FS + "/nosuch", entry(w, "Lotus").getFirstValue("Notes_ExecDirectory"));
    }

    @Test
    public void missingNotesIniIsOnlyWarnedOnce() throws Exception {
        ClientConfigWizard w = open(true, null);
        assertTrue(w.next());
        home(w, NOTES, "");
        // finish() still shows the missing notes.ini warning but saves no NSR_NOTES_INI_PATH.
        assertTrue(w.finish());
        assertEquals(NMLPluginConstants.LOTUS_WIZ_PAGE_LOTUS_HOME_NSR_NOTES_INI_USR_MSG, GwtDialog.lastMessage());
        assertNull(entry(w, "Lotus").getFirstValue("NSR_NOTES_INI_PATH"));
    }

    @Test
    public void aClearedNotesIniIsNotKept() throws Exception {
        ClientConfigWizard w = custom();
        assertTrue(w.next());
        home(w, NOTES, INI);
        assertTrue(w.next());
        assertTrue(w.back());
        // Clearing the field after going back must drop the notes.ini path that was accepted
        // earlier.
        w.setValue("lotus_wiz.lotus_notes_ini_dir", "");
        assertTrue(w.finish());
        assertNull(entry(w, "Lotus").getFirstValue("NSR_NOTES_INI_PATH"));
    }

    @Test
    public void partitionedDominoBacksUpItsDataDirectory() throws Exception {
        ClientConfigWizard w = open(true, null);
        assertTrue(w.next());
        // A library file given as notes.ini triggers the consistency warning, yet finish() still
        // succeeds.
        home(w, NOTES, FS + "/opt/notes/libnotes.so");
        assertTrue(w.setValue("lotus_wiz.is_partioned_domino", "true"));
        GwtDialog.resetLastMessage();
        assertTrue(w.finish());
        assertEquals(NMLPluginConstants.LOTUS_WIZ_PAGE_LOTUS_HOME_NSR_NOTES_INI_CONSTENCY_USR_MSG, GwtDialog.lastMessage());
        // A partitioned server backs up its data directory, so the save set is "NOTES:" followed
        // by the NOTES path.
        assertEquals("NOTES:" + NOTES, attr(w, "save set"));
        assertEquals("TRUE", entry(w, "Lotus").getFirstValue("NSR_PARTITIONED_DOMINO"));
    }

    @Test
    public void templateFileFillsThePagesAndDropsDedupParameters() throws Exception {
        Path cfg = tmp.newFile("lotus.cfg").toPath();
        // The template defines a Lotus resource, including NSR_DEDUP_BACKUP, which should be
        // ignored, and a Lotus_DAOS resource with two backup paths.
        Files.writeString(cfg, "Lotus {\nNSR_LOTUS_DATA_DIR = " + NOTES + "\nNotes_ExecDirectory = " + LIB + "\nNSR_NOTES_INI_PATH = " + INI
                + "\nNSR_RESOURCE_DIR = " + FS + "/notes/res\nLOTUS_USER = notes\nNSR_PARALLELISM = 12\n"
                + "NSR_DEDUP_BACKUP = TRUE\n}\nLotus_DAOS {\nNSR_BACKUP_PATHS = " + DAOS + "/0001, " + DAOS + "/0002\n}\n");
        ClientConfigWizard w = custom();
        w.setValue("lotus_wiz.template_use_existing_script", tmp.getRoot() + "/nosuch.cfg");
        // A file that cannot be found keeps the wizard on the template page and names the path in
        // the message.
        refused(w, "page_template", "Cannot find or open file " + tmp.getRoot() + "/nosuch.cfg");
        w.setValue("lotus_wiz.template_use_existing_script", cfg.toString());
        GwtDialog.resetLastMessage();
        assertTrue(w.next());
        assertEquals("NSR_DEDUP_BACKUP parameter in the configuration file is ignored. Use the Specify the Deduplication Options page to set deduplication parameters.",
                GwtDialog.lastMessage());
        assertEquals(NOTES, w.getValue("lotus_wiz.lotus_data_dir").toString());
        assertEquals(true, w.getValue("lotus_wiz.domino_daos_backup").getBooleanValue());
        // The DAOS base directory is taken as the common prefix of the two backup paths: DAOS/0001
        // and DAOS/0002 give DAOS/000.
        assertEquals(DAOS + "/000", w.getValue("lotus_wiz.domino_daos_base_dir").toString());
        assertEquals(7, w.getWizard().getPageMap()[6]);
        assertTrue(w.setValue("lotus_wiz.domino_daos_backup", "true"));
        // Replaces the derived prefix with the real DAOS directory so the later pages accept it.
        assertTrue(w.setValue("lotus_wiz.domino_daos_base_dir", DAOS));
        assertTrue(w.next());
        assertTrue(w.next());
        // NSR_PARALLELISM = 12 from the template fills the concurrent sessions field.
        assertEquals("12", w.getValue("lotus_wiz.num_of_concurrent_sessions").toString());
    }

    @Test
    public void backupOptionsAreChecked() throws Exception {
        ClientConfigWizard w = custom();
        assertTrue(w.next());
        home(w, NOTES, INI);
        assertTrue(w.next());
        assertTrue(w.next());
        // A non-numeric session count is refused.
        w.setValue("lotus_wiz.num_of_concurrent_sessions", "four");
        refused(w, "page_backup_option", NMLPluginConstants.LOTUS_WIZ_BACKUP_OPT_CON_SESS_USR_MSG);
        w.setValue("lotus_wiz.num_of_concurrent_sessions", "4");
        w.setValue("lotus_wiz.backup_opt_radio_pane_incr_transaction_log_option", "true");
        // Choosing the incremental transaction log option without setting a comfort span is
        // refused.
        refused(w, "page_backup_option", NMLPluginConstants.LOTUS_WIZ_BACKUP_OPT_COM_SPAN_CHECK_BOX_USR_MSG);
        w.setValue("lotus_wiz.backup_opt_comfort_level_incr", "63");
        // A span of 63 is refused by the span limit check.
        refused(w, "page_backup_option", NMLPluginConstants.LOTUS_WIZ_BACKUP_OPT_COM_SPAN_LIMIT_USR_MSG);
        w.setValue("lotus_wiz.backup_opt_radio_pane_incr_transaction_logs_option", "Do not back up logs");
        // Not backing up logs disables the comfort span field, so its refused value no longer
        // blocks next().
        assertFalse(w.getWizard().getPanel().isEnabled("lotus_wiz.backup_opt_comfort_level_incr"));
        assertTrue(w.next());
    }

    @Test
    public void backupObjectsAreChecked() throws Exception {
        ClientConfigWizard w = custom();
        assertTrue(w.next());
        home(w, NOTES, INI);
        w.setValue("lotus_wiz.domino_daos_backup", "true");
        w.setValue("lotus_wiz.domino_daos_base_dir", DAOS);
        assertTrue(w.next());
        // The tree lists log.nsf, mail and names.nsf under the data directory by default.
        assertEquals(List.of(".", "log.nsf", "mail", "names.nsf"), expandDataDir(w));
        w.setValue("lotus_wiz.backup_type_radio_pane", "Back up individual files and directories");
        // Clearing the browser selection leaves no objects selected, so next() is refused.
        w.select("lotus_wiz.backup_browser", new GtAttr("clear_selection", new GtValue(true)));
        refused(w, "page_backup_object", NMLPluginConstants.LOTUS_WIZ_NO_OBJECTS_ARE_SELECTED);
        w.setValue("lotus_wiz.backup_indv_files", "true");
        // Backing up individual files adds notes.ini and readme.txt to the listing.
        assertEquals(List.of(".", "log.nsf", "mail", "names.nsf", "notes.ini", "readme.txt"), expandDataDir(w));
        w.setValue("lotus_wiz.backup_type_radio_pane", "Back up archived transaction logs only");
        // Choosing logs-only while DAOS backup is enabled shows the mutual exclusion message, and
        // next() is then refused for having no objects selected.
        assertEquals(NMLPluginConstants.LOTUS_WIZ_DAOS_LOGSONLY_MUTEX, GwtDialog.lastMessage());
        refused(w, "page_backup_object", NMLPluginConstants.LOTUS_WIZ_NO_OBJECTS_ARE_SELECTED);
    }

    @Test
    public void theDiscoveredDataDirectoryCanBeBrowsed() throws Exception {
        ClientConfigWizard w = custom();
        assertTrue(w.next());
        // With only the user name filled in, the data directory is discovered and the discovered
        // value is browsed.
        assertTrue(w.setValue("lotus_wiz.domino_username", "notes"));
        assertTrue(w.next());
        assertEquals(List.of(".", "log.nsf", "mail", "names.nsf"), expandDataDir(w, w.getValue("lotus_wiz.lotus_data_dir").toString()));
    }

    /** The names the tree lists under the data directory ("." marks the reply's start). */
    static List<String> expandDataDir(ClientConfigWizard w) { return expandDataDir(w, NOTES); }

    /**
     * The treeExpanded handler is expected to replace element 0 of the path with a GtValueList of
     * child nodes; the cast fails if it leaves the node in place.
     */
    static List<String> expandDataDir(ClientConfigWizard w, String dir) {
        Vector<Object> path = new Vector<>();
        // The directory is quoted into attribute list text, giving a node whose name is the
        // directory.
        path.add(new GtValue(GtAttrList.parse("name = \"" + dir + "\";")));
        w.event("lotus_wiz.backup_browser", "treeExpanded", path);
        List<String> names = new ArrayList<>(List.of("."));
        for (GtValue v : (GtValueList) path.get(0)) names.add(v.getAttrListValue().getSingleValueForAttr("name").toString());
        return names;
    }

    @Test
    public void modifyRefusesAClientTheWizardDidNotCreate() throws Exception {
        try {
            // A configuration of type OtherCFG was not made by the wizard, so opening it for
            // modify throws with this message.
            open(false, "NSR_DEBUG_LEVEL:3; name:Other; type:OtherCFG;\n");
            fail("opened");
        } catch (Exception e) {
            assertEquals(WizardMessages.CANNOT_MODIFY_NON_WIZARD_CLIENT, e.getMessage());
        }
    }

    @Test
    public void modifyKeepsTheAdditionalParametersAfterTheDaosPages() throws Exception {
        // Adds a Lotus_DAOS resource carrying NSR_DIAGNOSTIC_DEST, an extra parameter the DAOS
        // pages do not set themselves.
        ClientConfigWizard w = open(false, lotusConfig("NSR_DEBUG_LEVEL:3;") + "\nNSR_DAOS_BASE_DIR:\"" + DAOS + "\"; NSR_BACKUP_PATHS:\""
                + DAOS + "\"; NSR_DIAGNOSTIC_DEST:/tmp; name:Lotus_DAOS; type:LotusCFG;\n");
        assertEquals(true, w.getValue("lotus_wiz.domino_daos_backup").getBooleanValue());
        while (!w.getPageName().equals("page_daos_add_config")) assertTrue(w.getPageName(), w.next());
        // The extra DAOS parameter appears as one row on the DAOS additional options page.
        assertEquals(1, w.getValues("lotus_wiz.daos_config_param_data").size());
        // Jumps through the sidebar to the Lotus additional options, which hold the
        // NSR_DEBUG_LEVEL row.
        assertTrue(w.sidebar("Specify the Preprocessing, Postprocessing, and Additional Options (Optional)"));
        assertEquals(1, w.getValues("lotus_wiz.nml_config_param_data").size());
        assertTrue(w.finish());
        // Both resources keep their extra parameters after finish().
        assertEquals("3", entry(w, "Lotus").getFirstValue("NSR_DEBUG_LEVEL"));
        RapVal.RapValEntry daos = entry(w, "Lotus_DAOS");
        assertEquals("/tmp", daos.getFirstValue("NSR_DIAGNOSTIC_DEST"));
        assertEquals(DAOS, daos.getFirstValue("NSR_BACKUP_PATHS"));
    }

    @Test
    public void modifyAddingDaosKeepsToTheModifyPages() throws Exception {
        ClientConfigWizard w = open(false, lotusConfig(""));
        assertTrue(w.setValue("lotus_wiz.domino_daos_backup", "true"));
        assertTrue(w.setValue("lotus_wiz.domino_daos_base_dir", DAOS));
        // back() is refused because the modify run starts on its first page.
        assertFalse(w.back());
        List<String> pages = new ArrayList<>();
        while (w.next()) pages.add(w.getPageName());
        assertEquals(List.of("page_backup_object", "page_backup_option", "page_DB_FILES_OPTions", "page_DB_FILES_OPT",
                "page_daos_backup_obj", "page_daos_backup_option", "page_daos_add_config", "page_nml_save", "page_review", "page_finish"), pages);
        assertEquals(DAOS, entry(w, "Lotus_DAOS").getFirstValue("NSR_BACKUP_PATHS"));
    }
}
