/*
 * Exercises the validation, branches and output of the Informix backup config wizard through a
 * ClientConfigWizard opened with the helpers of NMIConfigWizardPluginTest. Custom create tests
 * pass the config file page, then install, backup objects, option and save pages before finish;
 * modify tests open with earlier client values instead. Results are checked through the save set
 * and backup command attributes, the RapVal entries of the backup config grouped by parameter
 * table, the exported config file and the last dialog message. dialog.input answers the wizard's
 * questions and is cleared after each test.
 */
package COM.ralvarex.remagents.nmira;

import static COM.ralvarex.remagents.nmira.NMIConfigWizardPluginTest.CUSTOM;
import static COM.ralvarex.remagents.nmira.NMIConfigWizardPluginTest.attr;
import static COM.ralvarex.remagents.nmira.NMIConfigWizardPluginTest.entry;
import static COM.ralvarex.remagents.nmira.NMIConfigWizardPluginTest.open;
import static COM.ralvarex.remagents.nmira.NMIConfigWizardPluginTest.tree;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.config.ClientConfigWizard;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.WizardMessages;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules, branches and error paths of the Informix backup config wizard. */
public class NMIConfigRulesTest {
    /**
     * Holds the templates, scripts and export targets each test writes.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Clears dialog.input after each test, so a value set by one cannot reach the next.
     */
    @After
    public void answerYes() { System.clearProperty("dialog.input"); }

    /** Custom create, now on the install page. */
    static ClientConfigWizard toInstall(String host, String template) {
        try {
            ClientConfigWizard w = open(host, true, null);
            assertTrue(w.setValue("nmi_wiz.config_type_radio_pane", CUSTOM));
            assertTrue(w.next());
            // A null template leaves config_location untouched.
            if (template != null) assertTrue(w.setValue("nmi_wiz.config_location", template));
            assertTrue(w.next());
            assertEquals("page_install", w.getPageName());
            return w;
        } catch (Exception e) {
            // Checked exceptions become an AssertionError, so tests without a throws clause can
            // call this.
            throw new AssertionError(e);
        }
    }

    /**
     * A change on the install page as the host makes it: the new value stays, then the event follows. The install
     * page cancels every change event; the stand-in's setValue would undo the value then (and sends dataChanged for
     * a combo pick).
     */
    static void change(ClientConfigWizard w, String component, String command, Object data) {
        w.getWizard().getPanel().setValueForAttrInPanel(component,
                data instanceof Boolean ? new GtValue((Boolean) data) : new GtValue(data.toString()));
        w.event(component, command, data);
    }

    static void pick(ClientConfigWizard w, String combo, String value) { change(w, combo, "selectionChanged", value); }

    /**
     * String.valueOf gives "null" when no dialog was shown, so startsWith and equals never meet a
     * null.
     */
    static String message() { return String.valueOf(GwtDialog.lastMessage()); }

    @Test
    public void templateParmsGoToTheirEntriesAndTheExportedFileListsThem() throws Exception {
        Path template = tmp.newFile("informix.cfg").toPath(), saved = tmp.getRoot().toPath().resolve("saved.cfg");
        // Seven keys: the server, compression, a debug level, an unknown MY_TRACE, a backup
        // server, and two that do not reach the backup config.
        Files.writeString(template, "INFORMIXSERVER = ol_old\nNSR_COMPRESSION = TRUE\nNSR_DEBUG_LEVEL = 3\nMY_TRACE = on\n"
                + "NSR_SERVER = bkp1\nNSR_SAVESET_BROWSE = 1 month\nNSR_DEVICE_INTERFACE = DATA_DOMAIN\n");
        ClientConfigWizard w = toInstall("ifxr1", template.toString());
        // The message text doubles as the assertion message, so a failure shows what was
        // displayed.
        assertTrue(message(), message().startsWith("NSR_SAVESET_BROWSE cannot be imported"));
        assertTrue(w.next());
        // Two dbspaces are chosen; the save set lists them after the server, followed by a
        // trailing space.
        assertTrue(w.select("nmi_wiz.db_obj_browser", tree("rootdbs", "datadbs1")));
        assertTrue(w.next());
        assertEquals(new GtValue(true), w.getValue("nmi_wiz.add_data_opt_compression"));
        assertTrue(w.next());
        assertEquals(2, w.getValues("nmi_wiz.add_opt_data").size());
        assertTrue(w.next());
        assertTrue(w.setValue("nmi_wiz.config_save_location", saved.toString()));
        assertTrue(w.finish());

        assertEquals("INFORMIX:/ol_prod/rootdbs datadbs1 ", attr(w, "save set"));
        assertEquals("INFORMIX:/ol_prod/rootdbs datadbs1 ", w.getReviewContents().getSingleValueForAttr("Save set").toString());
        RapVal.RapValEntry bk = entry(w, "NSR INFX Config");
        // The server is ol_prod from the install page, not ol_old from the template.
        assertEquals("ol_prod", bk.getFirstValue("INFORMIXSERVER"));
        assertEquals("TRUE", bk.getFirstValue("NSR_COMPRESSION"));
        assertNull(bk.getFirstValue("DO_WHOLE_SYSTEM_BACKUP"));
        // Each imported key lands in the entry of its parameter table: NSR_SERVER in Common,
        // NSR_DEBUG_LEVEL in Extended and MY_TRACE in Unknown.
        assertEquals("bkp1", entry(w, "NSR INFX Common Config").getFirstValue("NSR_SERVER"));
        assertEquals("3", entry(w, "NSR INFX Extended Config").getFirstValue("NSR_DEBUG_LEVEL"));
        assertEquals("on", entry(w, "NSR INFX Unknown Config").getFirstValue("MY_TRACE"));
        String config = attr(w, "backup config");
        assertFalse(config, config.contains("NSR_SAVESET_BROWSE") || config.contains("NSR_DEVICE_INTERFACE"));

        String file = Files.readString(saved);
        // The exported file holds NSR_SERVER twice, localhost first and bkp1 later, and ends with
        // NSR_DEVICE_INTERFACE even though the backup config leaves it out.
        assertTrue(file, file.startsWith("NSR_SERVER=localhost\n"));
        assertTrue(file, file.contains("\nONCONFIG=onconfig.ol_prod\n") && file.contains("\nNSR_SERVER=bkp1\n"));
        assertTrue(file, file.contains("\nNSR_DEBUG_LEVEL=3\nMY_TRACE=on\n"));
        assertTrue(file, file.endsWith("\nNSR_DEVICE_INTERFACE=DATA_DOMAIN\n"));
    }

    @Test
    public void wrongInputsShowTheMessageAndKeepThePage() throws Exception {
        ClientConfigWizard w = open("ifxr2", true, null);
        assertTrue(w.setValue("nmi_wiz.config_type_radio_pane", CUSTOM));
        assertTrue(w.next());
        String missing = tmp.getRoot() + "/missing.cfg";
        assertTrue(w.setValue("nmi_wiz.config_location", missing));
        // A missing template keeps the wizard on the config file page and names the file in the
        // message.
        assertFalse(w.next());
        assertEquals("Cannot find or open file " + missing, message());
        assertEquals("page_config_file", w.getPageName());
        Path template = tmp.newFile("informix.cfg").toPath();
        // This PRECMD is replaced by the pre_script chosen later: the entry ends up as that
        // script.
        Files.writeString(template, "PRECMD = /opt/old.sh\n");
        assertTrue(w.setValue("nmi_wiz.config_location", template.toString()));
        assertTrue(w.next());
        assertTrue(w.next());
        assertTrue(w.select("nmi_wiz.db_obj_browser", tree("rootdbs")));
        assertTrue(w.next());

        assertTrue(w.setValue("nmi_wiz.ifmx_opt_whole_system", "true"));
        // Whole-system backup needs every dbspace, and only rootdbs is selected, so both Next and
        // Back are refused until the box is cleared.
        assertFalse(w.next());
        assertTrue(message(), message().startsWith("Selecting Perform whole-system backup of the Informix database requires "
                + "that all dbspaces on the Select the Backup Objects page be selected."));
        assertFalse(w.back());
        assertEquals("page_backup_options", w.getPageName());
        assertTrue(w.setValue("nmi_wiz.ifmx_opt_whole_system", "false"));
        assertTrue(w.next());

        String script = tmp.getRoot() + "/pre.sh";
        assertTrue(w.setValue("nmi_wiz.pre_script", script));
        // The pre script must exist; once tmp.newFile creates it, Next passes without any other
        // change.
        assertFalse(w.next());
        assertEquals(script + " does not exist.", message());
        tmp.newFile("pre.sh");
        assertTrue(w.next());

        String existing = tmp.newFile("exists.cfg").toString();
        assertTrue(w.setValue("nmi_wiz.config_save_location", existing));
        // The save location must not exist yet, and its directory must; an empty location is
        // accepted.
        assertFalse(w.next());
        assertEquals(existing + " already exists. Select another file.", message());
        String noDir = tmp.getRoot() + "/no/such/dir/saved.cfg";
        assertTrue(w.setValue("nmi_wiz.config_save_location", noDir));
        assertFalse(w.next());
        assertEquals(noDir + " is an invalid pathname. Directory does not exist.", message());
        assertEquals("page_config_save", w.getPageName());
        assertTrue(w.setValue("nmi_wiz.config_save_location", ""));
        assertTrue(w.finish());
        assertEquals(script, entry(w, "NSR INFX Config").getFirstValue("PRECMD"));
    }

    @Test
    public void installPageFollowsTheChosenInstallationAndServer() {
        ClientConfigWizard w = toInstall("ifxr3", null);
        // Each pick goes through change, so the value stays and the install page sees the event.
        pick(w, "nmi_wiz.informix_home", "/opt/none");
        assertEquals("Unable to find a valid Informix installation at the selected location.", message());
        pick(w, "nmi_wiz.informix_home", "/opt/informix12");
        assertEquals(Arrays.asList("/opt/informix12/etc/onconfig.ol_dev", "/opt/informix12/etc/onconfig.ol_new"),
                Arrays.asList(w.getWizard().getComponentOptions("nmi_wiz.config_file")));
        pick(w, "nmi_wiz.config_file", "/opt/informix12/etc/onconfig.ol_new");
        assertEquals("No INFORMIXSQLHOSTS were found to be associated with the selected ONCONFIG file.", message());
        // An ONCONFIG without sqlhosts blocks Next.
        assertFalse(w.next());
        pick(w, "nmi_wiz.config_file", "/opt/informix12/etc/onconfig.ol_dev");
        assertEquals("/opt/informix12/etc/sqlhosts", w.getValue("nmi_wiz.sql_host").toString());
        // Once sqlhosts is found, the next check is the server connection.
        assertFalse(w.next());
        assertEquals("Cannot connect to the Informix server.", message());

        pick(w, "nmi_wiz.informix_home", "/opt/informix");
        pick(w, "nmi_wiz.config_file", "/opt/informix/etc/onconfig.ol_test");
        assertFalse(w.next());
        // The server of ol_test is down: the custom path refuses Next outright and stays on the
        // install page, while the typical path below asks whether to go on.
        assertTrue(message(), message().startsWith("The INFORMXSERVER associated with the ONCONFIG file you have selected is currently down. \nPlease"));
        assertEquals("page_install", w.getPageName());
    }

    /** The ONCONFIG combo the plug-in switches to the new installation's file raises its events: the sqlhosts follow. */
    @Test
    public void anotherInstallationBringsItsOwnSqlhosts() {
        ClientConfigWizard w = toInstall("ifxr8", null);
        // Plain setValue on the home combo; the plug-in switches the ONCONFIG combo to the first
        // of the two files the install page test lists for this installation.
        w.setValue("nmi_wiz.informix_home", "/opt/informix12");
        assertEquals("/opt/informix12/etc/onconfig.ol_dev", w.getValue("nmi_wiz.config_file").toString());
        assertEquals("/opt/informix12/etc/sqlhosts", w.getValue("nmi_wiz.sql_host").toString());
    }

    @Test
    public void typicalWithTheServerDownAsksWhetherToGoOn() throws Exception {
        ClientConfigWizard w = open("ifxr4", true, null);
        assertTrue(w.next());
        pick(w, "nmi_wiz.config_file", "/opt/informix/etc/onconfig.ol_test");
        // Answering no to the question keeps the page; answering yes lets finish through.
        System.setProperty("dialog.input", "no");
        assertFalse(w.next());
        assertTrue(message(), message().endsWith("currently down.  Do you wish to continue creating this backup configuration?"));
        System.setProperty("dialog.input", "yes");
        assertTrue(w.finish());
        // The typical path ends with the server alone in the save set.
        assertEquals("INFORMIX:/ol_test", attr(w, "save set"));
        assertEquals("/opt/informix/etc/onconfig.ol_test", entry(w, "NSR INFX Config").getFirstValue("ONCONFIG"));
    }

    @Test
    public void localesAreWrittenOnlyWhileTickedAndComeBackOnModify() throws Exception {
        ClientConfigWizard w = open("ifxr5", true, null);
        assertTrue(w.next());
        change(w, "nmi_wiz.specify_informix_locale", "selectionChanged", true);
        // Ticking the locale box shows the locale card's panel.
        assertEquals("nmi_wiz.informix_locale_panel", w.getValue("nmi_wiz.informix_locale_card").toString());
        change(w, "nmi_wiz.db_locale", "dataChanged", "en_us.utf8");
        change(w, "nmi_wiz.client_locale", "dataChanged", "en_us.8859-1");
        assertTrue(w.finish());
        RapVal.RapValEntry bk = entry(w, "NSR INFX Config");
        assertEquals("en_us.utf8", bk.getFirstValue("DB_LOCALE"));
        assertEquals("en_us.8859-1", bk.getFirstValue("CLIENT_LOCALE"));
        // DBLANG was never given, so it is not written.
        assertNull(bk.getFirstValue("DBLANG"));

        // The modify wizard starts from the first wizard's client attributes: the tick and the
        // locale come back, and clearing the tick drops every LOCALE key.
        ClientConfigWizard m = open("ifxr5", false, w.getClientAttrs());
        assertEquals(new GtValue(true), m.getValue("nmi_wiz.specify_informix_locale"));
        assertEquals("en_us.utf8", m.getValue("nmi_wiz.db_locale").toString());
        change(m, "nmi_wiz.specify_informix_locale", "selectionChanged", false);
        assertTrue(m.finish());
        String config = attr(m, "backup config");
        assertFalse(config, config.contains("LOCALE"));
    }

    @Test
    public void deletingAnOptionDropsItFromTheConfig() throws Exception {
        ClientConfigWizard w = open("ifxr7", false, GtAttrList.parse(Files.readString(Path.of(NMIConfigWizardPluginTest.DATA, "modify.values"))));
        // Three Next steps lead from the first modify page to the options page.
        assertTrue(w.next());
        assertTrue(w.next());
        assertTrue(w.next());
        assertEquals("page_proc_options", w.getPageName());
        assertTrue(w.select("nmi_wiz.add_opt_data", GtAttrList.parse(
                "add_opt_data = { add_opt_col_name = \"MY_TRACE\"; add_opt_col_value = \"on\"; };").getAttr("add_opt_data")));
        // Selecting a table row copies its name into the name field.
        assertEquals("MY_TRACE", w.getValue("nmi_wiz.add_opt_name").toString());
        w.click("nmi_wiz.add_opt_delete");
        assertTrue(w.finish());
        // Only MY_TRACE goes; the other option and the save set stay as modify.values had them.
        assertNull(entry(w, "NSR INFX Unknown Config").getFirstValue("MY_TRACE"));
        assertEquals("3", entry(w, "NSR INFX Extended Config").getFirstValue("NSR_DEBUG_LEVEL"));
        assertEquals("INFORMIX:/ol_prod/rootdbs datadbs1 ", attr(w, "save set"));
    }

    @Test
    public void aKeyOfSeveralValuesIsExportedOnOneLine() throws Exception {
        Path saved = tmp.getRoot().toPath().resolve("saved.cfg");
        String values = Files.readString(Path.of(NMIConfigWizardPluginTest.DATA, "modify.values"));
        // The replace inserts MY_FLAGS with two quoted values before PRECMD in the parsed values.
        ClientConfigWizard w = open("ifxr9", false, GtAttrList.parse(values.replace("PRECMD:", "MY_FLAGS:\\\"a\\\",\\\"b\\\"; PRECMD:")));
        while (!w.getPageName().equals("page_config_save")) assertTrue(w.next());
        assertTrue(w.setValue("nmi_wiz.config_save_location", saved.toString()));
        assertTrue(w.finish());
        String file = Files.readString(saved);
        // Both values go out on one line, joined by a comma and a space.
        assertTrue(file, file.contains("\nMY_FLAGS=a, b\n"));
    }

    @Test
    public void optionsTableRowsAreSortedByTheAgentsParameterTables() throws Exception {
        ClientConfigWizard w = open("ifxr8", false, GtAttrList.parse(Files.readString(Path.of(NMIConfigWizardPluginTest.DATA, "modify.values"))));
        while (!w.getPageName().equals("page_proc_options")) assertTrue(w.next());
        for (String[] row : new String[][] {{"NSR_DIAGNOSTIC_DEST", "/tmp/ifx"}, {"IFX_LAB_FLAG", "1"}}) {
            assertTrue(w.setValue("nmi_wiz.add_opt_name", row[0]));
            assertTrue(w.setValue("nmi_wiz.add_opt_value", row[1]));
            w.click("nmi_wiz.add_opt_add");
        }
        assertTrue(w.finish());
        // Added rows are sorted like imported keys: the known NSR_DIAGNOSTIC_DEST goes to Extended
        // and the unknown IFX_LAB_FLAG to Unknown, next to MY_TRACE from modify.values.
        assertEquals("/tmp/ifx", entry(w, "NSR INFX Extended Config").getFirstValue("NSR_DIAGNOSTIC_DEST"));
        assertEquals("1", entry(w, "NSR INFX Unknown Config").getFirstValue("IFX_LAB_FLAG"));
        assertEquals("on", entry(w, "NSR INFX Unknown Config").getFirstValue("MY_TRACE"));
    }

    @Test
    public void modifyNeedsAWizardConfigAndAVirtualClientNamesItsHost() throws Exception {
        try {
            open("ifxr6", false, GtAttrList.parse("\"save set\" = \"INFORMIX:/ol_prod\";"));
            fail("modify without a backup config");
        } catch (Exception e) {
            // fail throws an AssertionError, which catch (Exception) does not take, so the test
            // fails if open returns.
            assertEquals(WizardMessages.CANNOT_MODIFY_NON_WIZARD_CLIENT, e.getMessage());
        }
        ClientConfigWizard w = new ClientConfigWizard(NMIConfigWizardPlugin.class.getName(), "ifxv", true);
        w.setDataDir(NMIConfigWizardPluginTest.DATA);
        // The virtual client is set up before open; its name ifxv then appears in the backup
        // command and as NSR_CLIENT.
        w.setVirtual(true);
        w.setInitialValues(GtAttrList.parse("\"save set\" = \"All\";"));
        w.open();
        assertTrue(w.finish());
        assertEquals("nsrdasv -T Informix -c ifxv", attr(w, "backup command"));
        assertEquals("ifxv", entry(w, "NSR INFX Extended Config").getFirstValue("NSR_CLIENT"));
    }
}
