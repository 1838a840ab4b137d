/*
 * Drives the backup configuration wizard plugin, loaded by class name, through ClientConfigWizard:
 * typical and custom creates, a snapshot client, modifies seeded from a saved client file, and
 * starts that open refuses. toInstall is the shared create path up to the install page. It sets
 * the config type, steps past the extra page custom types show, and picks instance, database, user
 * and password. Password checks go to the lockbox under the host and a key of "NMDB2:" plus user,
 * never to the "backup config" text. The dialog.input system property answers confirmation
 * dialogs, and the @After method clears it so a "no" from one test does not reach the next.
 */
package COM.ralvarex.remagents.db2ra.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.networker.config.ClientConfigWizard;
import COM.ralvarex.networker.remote.RemoteAgentUtil;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.WizardMessages;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

/** The DB2 backup configuration wizard driven by the host stand-in on the sample client (stubs/data/003_db2ra). */
public class DB2ConfigWizardPluginTest {
    /**
     * Falls back to ../stubs/data when the stubs.data property is unset.
     */
    static final String DATA = System.getProperty("stubs.data", "../stubs/data") + "/003_db2ra";
    static final String PLUGIN = "COM.ralvarex.remagents.db2ra.backup.DB2ConfigWizardPlugin";

    @After
    public void answerYes() {
        System.clearProperty("dialog.input");
    }

    static ClientConfigWizard open(String host, boolean create, String initialValues) throws Exception {
        ClientConfigWizard w = new ClientConfigWizard(PLUGIN, host, create);
        w.setDataDir(DATA);
        // Unlike a create, which gets no initial values, a modify passes the saved client text,
        // which is parsed into attributes first.
        if (initialValues != null) w.setInitialValues(GtAttrList.parse(initialValues));
        GwtDialog.resetLastMessage();
        w.open();
        return w;
    }

    /** Create, on the install page with instance db2inst1, database SAMPLE and user db2inst1 chosen. */
    static ClientConfigWizard toInstall(String host, String configType, String password) throws Exception {
        ClientConfigWizard w = open(host, true, null);
        assertEquals("page_config_type", w.getPageName());
        assertTrue(w.setValue("db2_wiz.config_type_radio_pane", configType));
        assertTrue(w.next());
        // Custom config types put page_config_file between the config-type and install pages;
        // typical types go straight to install.
        if (configType.startsWith("Custom")) {
            assertEquals("page_config_file", w.getPageName());
            assertTrue(w.next());
        }
        assertEquals("page_install", w.getPageName());
        assertEquals("/opt/ibm/db2/V11.5", w.getValue("db2_wiz.install_dir").toString());
        w.setValue("db2_wiz.instance_name", "db2inst1");
        // The database list is filled only by the instance's selectionChanged event, so the event
        // must follow setValue. The list starts with an empty choice ahead of the real databases.
        w.event("db2_wiz.instance_name", "selectionChanged", "db2inst1");
        assertEquals(Arrays.asList("", "SAMPLE", "TESTDB"), Arrays.asList(w.getWizard().getComponentOptions("db2_wiz.database")));
        w.setValue("db2_wiz.database", "SAMPLE");
        w.setValue("db2_wiz.username", "db2inst1");
        // The password is only checked once the user moves on: next or finish validates it, as
        // wrongPasswordIsRefusedOnTheInstallPage shows.
        w.setValue("db2_wiz.password", password);
        return w;
    }

    static RapVal.RapValEntry entry(ClientConfigWizard w, String type) {
        // The saved backup options live in the entry named "DB2" of the requested type, inside the
        // "backup config" attribute text.
        return RapVal.build(w.getClientAttrs().getSingleValueForAttr("backup config").toString()).getEntry("DB2", type);
    }

    static Set<String> options(RapVal.RapValEntry e) {
        // Returned as a Set so these checks ignore order; the exported file check further down is
        // the one that fixes the order.
        return e.getValues("DB2_OPTIONS");
    }

    static Set<String> set(String... values) {
        return new HashSet<>(Arrays.asList(values));
    }

    @Test
    public void typicalCreateStoresThePasswordInTheLockbox() throws Exception {
        ClientConfigWizard w = toInstall("db2typical", "Typical scheduled backup", "db2pw");
        // Finishing from the install page is allowed for a typical create; the remaining pages
        // keep their defaults.
        assertTrue(w.finish());

        assertEquals("DB2:/SAMPLE/NODE0000", w.getClientAttrs().getSingleValueForAttr("save set").toString());
        assertEquals("nsrdasv -T db2", w.getClientAttrs().getSingleValueForAttr("backup command").toString());
        RapVal.RapValEntry bk = entry(w, "NSR DB2 Config");
        // Typical defaults: a full, online, whole-database backup that includes logs.
        assertEquals(set("DB2BACKUP_DB", "DB2BACKUP_FULL", "DB2BACKUP_ONLINE", "DB2BACKUP_INCLUDE_LOGS"), options(bk));
        assertEquals("/home/db2inst1", bk.getFirstValue("INSTHOME"));
        assertEquals("/opt/ibm/db2/V11.5", bk.getFirstValue("DB2_INSTALL_PATH"));
        assertEquals("db2inst1", bk.getFirstValue("DB2INSTANCE"));
        assertEquals("SAMPLE", bk.getFirstValue("DB2_ALIAS"));
        assertEquals("db2inst1", bk.getFirstValue("DB2_USER"));
        assertEquals("1", bk.getFirstValue("DB2_SESSIONS"));
        // The password is neither a USER_PSWD key nor anywhere in the config text; it is kept only
        // in the lockbox.
        assertNull(bk.getFirstValue("USER_PSWD"));
        assertFalse(w.getClientAttrs().getSingleValueForAttr("backup config").toString().contains("db2pw"));

        // Exactly one wizard action is queued, the lockbox update, and its log line names the host
        // in quotes.
        assertEquals(1, w.getWizardActions().size());
        assertTrue(w.getActionLog().get(0), w.getActionLog().get(0).contains("Successfully updated the lockbox. Hostname: \"db2typical\""));
        // The key is "NMDB2:" followed by the user name only, without instance or database.
        assertEquals("db2pw", RemoteAgentUtil.lockboxRetrieveSecret("db2typical", "NMDB2:db2inst1").toString());
        // Finishing also grants root on the client host access to the lockbox.
        assertTrue(RemoteAgentUtil.lockboxUsers("db2typical").contains("root@db2typical"));
    }

    @Test
    public void customCreateWithTablespacesLevelOptionsAndExport() throws Exception {
        Path file = Files.createTempDirectory("db2cfg").resolve("db2.cfg");
        ClientConfigWizard w = toInstall("db2custom", "Custom scheduled backup", "db2pw");
        assertTrue(w.next());
        assertEquals("page_backup", w.getPageName());
        // Picking one tablespace under SAMPLE turns the database backup into a tablespace backup;
        // ts_id travels with the name.
        w.select("db2_wiz.db_obj_browser", new GtAttr("db_obj_browser", new GtValue(
                GtAttrList.parse("name = \"SAMPLE\"; children = { name = \"USERSPACE1\"; ts_id = \"2\"; };"))));
        assertTrue(w.next());
        assertEquals("page_bk_options", w.getPageName());
        w.setValue("db2_wiz.backup_level_panel", "Incremental");
        w.setValue("db2_wiz.backup_options", "Offline");
        w.setValue("db2_wiz.add_data_opt_checksum", "true");
        w.setValue("db2_wiz.num_of_sessions", "2");
        assertTrue(w.next());
        // Choosing Incremental raises an informational dialog on next, but next still succeeds
        // under the default dialog answer.
        assertTrue(GwtDialog.lastMessage().startsWith("Setting the backup level to DB2BACKUP_INCREMENTAL requires"));
        assertEquals("page_proc_option", w.getPageName());
        w.setValue("db2_wiz.adv_opt_name", "NSR_DEBUG_LEVEL");
        w.setValue("db2_wiz.adv_opt_value", "3");
        w.click("db2_wiz.adv_opt_add");
        assertTrue(w.next());
        assertEquals("page_config_save", w.getPageName());
        w.setValue("db2_wiz.config_save_location", file.toString());
        assertTrue(w.finish());

        RapVal.RapValEntry bk = entry(w, "NSR DB2 Config");
        // Each page choice maps to one option: Incremental to DB2BACKUP_INCREMENTAL, the
        // tablespace pick to DB2BACKUP_TABLESPACE in place of DB2BACKUP_DB, and Offline to
        // DB2BACKUP_OFFLINE, with no INCLUDE_LOGS.
        assertEquals(set("DB2BACKUP_INCREMENTAL", "DB2BACKUP_TABLESPACE", "DB2BACKUP_OFFLINE"), options(bk));
        // The tablespace list is stored quoted, so the quotes are stripped before comparing.
        assertEquals("USERSPACE1", bk.getStringValues("DB2_TBS_LIST").replace("\"", ""));
        assertEquals("TRUE", bk.getFirstValue("NSR_CHECKSUM"));
        assertEquals("2", bk.getFirstValue("DB2_SESSIONS"));
        assertEquals("3", entry(w, "NSR DB2 Extended Config").getFirstValue("NSR_DEBUG_LEVEL"));
        List<String> lines = Files.readAllLines(file);
        // The exported file has one "KEY = value" line per setting, with the options in a fixed
        // order. The whole list is used as the failure message.
        assertTrue(lines.toString(), lines.contains("DB2_OPTIONS = DB2BACKUP_TABLESPACE, DB2BACKUP_INCREMENTAL, DB2BACKUP_OFFLINE"));
        assertTrue(lines.contains("NSR_DEBUG_LEVEL = 3"));
        assertTrue(lines.contains("NSR_SERVER = localhost"));
        // Like the client attribute, the exported file never carries the password.
        assertFalse(lines.toString().contains("USER_PSWD"));
    }

    static String saved() throws Exception {
        // Reads the saved client from the data directory as text, to be parsed by open as initial
        // values.
        return new String(Files.readAllBytes(Paths.get(DATA, "modify-client.txt")));
    }

    @Test
    public void snapshotClientGetsTheAcsOptionsPage() throws Exception {
        ClientConfigWizard w = new ClientConfigWizard(PLUGIN, "db2nsm", true);
        w.setDataDir(DATA);
        // The snapshot flag must be set before open, because it changes the pages the wizard
        // builds.
        w.setPowersnapClient(true);
        w.open();
        assertTrue(w.setValue("db2_wiz.config_type_radio_pane", "Custom scheduled backup"));
        // Config type to config file, then config file to install, matching the custom path in
        // toInstall.
        assertTrue(w.next());
        assertTrue(w.next());
        w.setValue("db2_wiz.instance_name", "db2inst1");
        w.event("db2_wiz.instance_name", "selectionChanged", "db2inst1");
        w.setValue("db2_wiz.database", "SAMPLE");
        w.setValue("db2_wiz.username", "db2inst1");
        w.setValue("db2_wiz.password", "db2pw");
        assertTrue(w.next());
        // On a snapshot client the page after backup is page_bk_options_nsm instead of
        // page_bk_options.
        assertTrue(w.next());
        assertEquals("page_bk_options_nsm", w.getPageName());
        w.setValue("db2_wiz.backup_options_nsm", "Offline");
        assertTrue(w.finish());
        RapVal.RapValEntry bk = entry(w, "NSR DB2 Config");
        assertTrue(options(bk).containsAll(set("DB2BACKUP_DB", "DB2BACKUP_FULL", "DB2BACKUP_OFFLINE")));
        assertFalse(options(bk).contains("DB2BACKUP_ONLINE"));
        // The snapshot path writes no session count, even though the regular options page does.
        assertNull(bk.getFirstValue("DB2_SESSIONS"));
    }

    @Test
    public void modifyKeepsTheStoredPasswordAndChangesSessions() throws Exception {
        // The secret is stored before open so that the modify can read it into the password field.
        RemoteAgentUtil.lockboxStoreSecret("db2modify", "NMDB2:db2inst1", "db2pw");
        ClientConfigWizard w = open("db2modify", false, saved());
        assertEquals("page_install", w.getPageName());
        assertEquals("db2inst1", w.getValue("db2_wiz.instance_name").toString());
        assertEquals("SAMPLE", w.getValue("db2_wiz.database").toString());
        assertEquals("db2pw", w.getValue("db2_wiz.password").toString());
        assertTrue(w.next());
        assertEquals("page_backup", w.getPageName());
        assertTrue(w.next());
        assertEquals("page_bk_options", w.getPageName());
        assertEquals("Full", w.getValue("db2_wiz.backup_level_panel").toString());
        w.setValue("db2_wiz.num_of_sessions", "4");
        assertTrue(w.finish());

        RapVal.RapValEntry bk = entry(w, "NSR DB2 Config");
        assertEquals("4", bk.getFirstValue("DB2_SESSIONS"));
        assertEquals(set("DB2BACKUP_DB", "DB2BACKUP_FULL", "DB2BACKUP_ONLINE", "DB2BACKUP_INCLUDE_LOGS"), options(bk));
        assertNull(bk.getFirstValue("USER_PSWD"));
        // The lockbox log line still ends with the quoted host followed by ". ".
        assertTrue(w.getActionLog().get(0).endsWith("Hostname: \"db2modify\". "));
        assertEquals("db2pw", RemoteAgentUtil.lockboxRetrieveSecret("db2modify", "NMDB2:db2inst1").toString());
    }

    @Test
    public void anUnfinishedModifyKeepsAPasswordStoredUnderTheOlderKey() throws Exception {
        // The key here includes instance, database and user. Opening a modify finds the password
        // under it and, without a finish, leaves that entry in place.
        RemoteAgentUtil.lockboxStoreSecret("db2oldkey", "NMDB2:db2inst1:SAMPLE:db2inst1", "db2pw");
        ClientConfigWizard w = open("db2oldkey", false, saved());
        assertEquals("db2pw", w.getValue("db2_wiz.password").toString());
        assertEquals("db2pw", RemoteAgentUtil.lockboxRetrieveSecret("db2oldkey", "NMDB2:db2inst1:SAMPLE:db2inst1").toString());
    }

    @Test
    public void modifyOptionsTableRowsAreSortedByTheAgentsParameterTables() throws Exception {
        RemoteAgentUtil.lockboxStoreSecret("db2opts", "NMDB2:db2inst1", "db2pw");
        ClientConfigWizard w = open("db2opts", false, saved());
        while (!w.getPageName().equals("page_proc_option")) assertTrue(w.next());
        for (String[] row : new String[][] {{"NSR_DEBUG_LEVEL", "5"}, {"MY_DB2_TRACE", "yes"}}) {
            w.setValue("db2_wiz.adv_opt_name", row[0]);
            w.setValue("db2_wiz.adv_opt_value", row[1]);
            w.click("db2_wiz.adv_opt_add");
        }
        assertTrue(w.finish());
        // Parameter names the agent knows go to "Extended Config"; names it does not know go to
        // "Unknown Config".
        assertEquals("5", entry(w, "NSR DB2 Extended Config").getFirstValue("NSR_DEBUG_LEVEL"));
        assertEquals("yes", entry(w, "NSR DB2 Unknown Config").getFirstValue("MY_DB2_TRACE"));
    }

    @Test
    public void wrongPasswordIsRefusedOnTheInstallPage() throws Exception {
        ClientConfigWizard w = toInstall("db2wrongpw", "Typical scheduled backup", "nope");
        // A bad password keeps the user on the install page, shows the message, disables Next, and
        // queues no lockbox action.
        assertFalse(w.next());
        assertEquals("page_install", w.getPageName());
        assertEquals("The user name or password is not valid for the database.", GwtDialog.lastMessage());
        assertFalse(w.getWizard().isButtonEnabled(GwtWizard.NEXT_BUTTON));
        assertTrue(w.getWizardActions().isEmpty());
    }

    @Test
    public void aPasswordWithACommaIsStoredWhole() throws Exception {
        ClientConfigWizard w = toInstall("db2comma", "Typical scheduled backup", "db2,pw");
        // The user name is changed after the password. The lockbox key follows the final name,
        // "db2inst2", and the comma is kept inside the password.
        w.setValue("db2_wiz.username", "db2inst2");
        assertTrue(w.finish());
        assertEquals("db2,pw", RemoteAgentUtil.lockboxRetrieveSecret("db2comma", "NMDB2:db2inst2").toString());
    }

    @Test
    public void answeringNoToTrackmodKeepsTheUserOnTheOptionsPage() throws Exception {
        ClientConfigWizard w = toInstall("db2trackmod", "Custom scheduled backup", "db2pw");
        assertTrue(w.next());
        assertTrue(w.next());
        w.setValue("db2_wiz.backup_level_panel", "Delta");
        // A "no" answer to the confirmation that Delta raises refuses every next while Delta stays
        // selected; changing the level back to Full lets next pass.
        System.setProperty("dialog.input", "no");
        assertFalse(w.next());
        assertFalse(w.next());
        assertEquals("page_bk_options", w.getPageName());
        w.setValue("db2_wiz.backup_level_panel", "Full");
        assertTrue(w.next());
        assertEquals("page_proc_option", w.getPageName());
        assertTrue(w.finish());
        // Because the user backed out of Delta, the options hold the same full-backup set as a
        // typical create.
        assertEquals(set("DB2BACKUP_DB", "DB2BACKUP_ONLINE", "DB2BACKUP_INCLUDE_LOGS", "DB2BACKUP_FULL"),
                options(entry(w, "NSR DB2 Config")));
    }

    @Test
    public void optionChecksKeepTheUserOnThePage() throws Exception {
        ClientConfigWizard w = toInstall("db2checks", "Custom scheduled backup", "db2pw");
        assertTrue(w.next());
        assertTrue(w.next());
        // Values above 999 sessions are refused by setValue itself, which shows the limit message.
        assertFalse(w.setValue("db2_wiz.num_of_sessions", "1200"));
        assertEquals("The maximum value that the 'Number of Sessions' can be is 999.", GwtDialog.lastMessage());
        // The refused value does not stop the user leaving the page.
        assertTrue(w.next());
        w.setValue("db2_wiz.post_script", "/no/such/postscript.sh");
        // The post-script path is checked for existence only on next, which keeps the user on
        // page_proc_option.
        assertFalse(w.next());
        assertEquals("/no/such/postscript.sh does not exist.", GwtDialog.lastMessage());
        assertEquals("page_proc_option", w.getPageName());
    }

    @Test
    public void refusedStarts() throws Exception {
        try {
            // A modify whose client has a save set but no "backup config" is refused at open with
            // the common non-wizard-client message.
            open("db2nocfg", false, "\"save set\" = \"DB2:/SAMPLE/NODE0000\";");
            fail("modify without a backup config");
        } catch (Exception e) {
            assertEquals(WizardMessages.CANNOT_MODIFY_NON_WIZARD_CLIENT, e.getMessage());
        }
        ClientConfigWizard w = new ClientConfigWizard(PLUGIN, "db2qop", true);
        w.setDataDir(DATA);
        // A lockbox quality of protection of 1 makes open throw, and the message is split over two
        // lines at "does not".
        w.setLockboxQoP(1);
        try {
            w.open();
            fail("lockbox QoP 1");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("does not\nsupport the lockbox feature"));
        }
    }

    @Test
    public void modifyWithoutAStoredPasswordStoresTheTypedOne() throws Exception {
        ClientConfigWizard w = open("db2nosecret", false, saved());
        // With no secret in the lockbox, open warns but still shows the install page with an empty
        // password. The typed password is stored under the user key on finish.
        assertTrue(GwtDialog.lastMessage().startsWith("Unable to retrieve DB2 user password from the "));
        assertEquals("page_install", w.getPageName());
        assertNull(w.getValue("db2_wiz.password"));
        w.setValue("db2_wiz.password", "db2pw");
        assertTrue(w.finish());
        assertEquals("DB2:/SAMPLE/NODE0000", w.getClientAttrs().getSingleValueForAttr("save set").toString());
        assertEquals("db2pw", RemoteAgentUtil.lockboxRetrieveSecret("db2nosecret", "NMDB2:db2inst1").toString());
    }
}
