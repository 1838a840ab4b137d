/*
 * Checks the rules HANAConfigWizardPlugin keeps while a ClientConfigWizard drives it: which page
 * map follows from config type, MDC mode and credential choice, how a saved database list is read
 * back and rewritten, which install-page inputs refuse the Next step, and how a user store key and
 * a saved password are handled. Each test opens a wizard for its own host name through the static
 * helpers of HANAConfigWizardPluginTest, so lockbox entries stored for one test do not reach
 * another. The wizard is stepped with setValue, next, back and finish, and the client attributes
 * or the lockbox are read afterwards.
 */
package COM.ralvarex.remagents.hanara;

import static COM.ralvarex.remagents.hanara.HANAConfigWizardPluginTest.HDBSQL_DIR;
import static COM.ralvarex.remagents.hanara.HANAConfigWizardPluginTest.TENANT;
import static COM.ralvarex.remagents.hanara.HANAConfigWizardPluginTest.attr;
import static COM.ralvarex.remagents.hanara.HANAConfigWizardPluginTest.config;
import static COM.ralvarex.remagents.hanara.HANAConfigWizardPluginTest.install;
import static COM.ralvarex.remagents.hanara.HANAConfigWizardPluginTest.open;
import static COM.ralvarex.remagents.hanara.HANAConfigWizardPluginTest.secret;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.config.ClientConfigWizard;
import COM.ralvarex.networker.remote.RemoteAgentUtil;
import java.util.Arrays;
import java.util.Vector;
import org.junit.Test;

/** The rules the HANA jobs rest on: page maps, database lists, install checks, credentials and lockbox ids. */
public class HANAConfigRulesTest {

    /**
     * Returns the page map the plugin has installed in the wizard at this moment;
     * assertArrayEquals compares it with the plugin's static maps by content.
     */
    private static int[] map(ClientConfigWizard w) { return w.getWizard().getPageMap(); }

    @Test
    public void pageMapsFollowTypeMdcAndCredentials() throws Exception {
        ClientConfigWizard w = open("rule1", true, null);
        assertArrayEquals(HANAConfigWizardPlugin.typicalPageMap, map(w));
        assertTrue(w.setValue("hana_wiz.config_type_radio_pane", "Custom scheduled backup"));
        assertArrayEquals(HANAConfigWizardPlugin.customPageMap, map(w));
        // A custom config needs two steps to reach the install page, which holds the MDC and
        // credential controls; the two back steps later return to the config type page.
        assertTrue(w.next());
        assertTrue(w.next());
        assertTrue(w.setValue("hana_wiz.mdc_mode", "true"));
        assertArrayEquals(HANAConfigWizardPlugin.customMDCPageMap, map(w));
        // Tenant credentials switch back to the plain custom map, so the map depends on the
        // credential choice as well as on MDC.
        assertTrue(w.setValue("hana_wiz.mdc_creds_rpane", TENANT));
        assertArrayEquals(HANAConfigWizardPlugin.customPageMap, map(w));
        assertTrue(w.back());
        assertTrue(w.back());
        // Choosing typical again restores the typical map even after MDC and tenant choices were
        // made on later pages.
        assertTrue(w.setValue("hana_wiz.config_type_radio_pane", "Typical scheduled backup"));
        assertArrayEquals(HANAConfigWizardPlugin.typicalPageMap, map(w));
    }

    @Test
    public void modifyMdcChecksTheSavedDatabases() throws Exception {
        // The password is put in the lockbox before open, under an id of prefix, SID H01, instance
        // 00 and user SYSTEM, because modify mode reads it from there when the saved config is
        // loaded.
        RemoteAgentUtil.lockboxStoreSecret("rule2", "NWSAPHANA:H01:00:SYSTEM", "SYSTEM/manager");
        // Create false opens in modify mode. The saved list holds a lower-case db1 and an escaped
        // comma; the browser tree and the rewritten config show it split on that comma and
        // upper-cased to DB1 and DB3.
        ClientConfigWizard w = open("rule2", false,
                config("DATABASES:\"db1\\,DB3\"; HANA_MDC:TRUE; HANA_USR:SYSTEM; TENANT_ADMIN:FALSE; hana_key_used:FALSE;", ""));
        assertArrayEquals(HANAConfigWizardPlugin.modifyMDCPageMap, map(w));
        assertEquals("[{ name = \"SYSTEMDB\"; children = { name = \"DB1\"; }, { name = \"DB3\"; }; object_type = \"system\"; }]",
                w.getWizard().getPanel().getSelectionValues("hana_wiz.con_browser").toString());
        assertTrue(w.finish());
        assertTrue(attr(w, "backup config"), attr(w, "backup config").startsWith("DATABASES:\"DB1\\,DB3\";"));
    }

    @Test
    public void selectedContainersJoinedAndSplit() {
        // Works on the plugin's fields directly, without a wizard, to pin the conversion between
        // the selected-container vector and the comma-joined string.
        HANAConfigWizardPlugin p = new HANAConfigWizardPlugin();
        p.vecSelectedCons = new Vector<>(Arrays.asList("DB1", "DB2"));
        p.generateBackupContents();
        assertEquals("DB1,DB2", p.strSelectedCons);
        // An empty vector leaves the earlier string in place, so generateBackupContents does not
        // clear a selection with an empty one.
        p.vecSelectedCons = new Vector<>();
        p.generateBackupContents();
        assertEquals("DB1,DB2", p.strSelectedCons);
        // Blanks after commas are trimmed and a trailing comma adds no empty entry: "DB1, DB3,"
        // gives DB1 and DB3.
        p.strSelectedCons = "DB1, DB3,";
        p.transformSelectedConsFromStrToVec();
        assertEquals(Arrays.asList("DB1", "DB3"), p.vecSelectedCons);
        // An empty string yields an empty vector, not a vector with one empty entry.
        p.strSelectedCons = "";
        p.transformSelectedConsFromStrToVec();
        assertTrue(p.vecSelectedCons.isEmpty());
    }

    /**
     * Sets one value and asserts the wizard refuses to leave the install page: next returns false,
     * the page name stays, the dialog carries the message and Next is disabled. Resetting the last
     * message first keeps a message from an earlier step from passing the check.
     */
    private static void refused(ClientConfigWizard w, String component, String value, String message) {
        GwtDialog.resetLastMessage();
        assertTrue(w.setValue(component, value));
        assertFalse(w.next());
        assertEquals("page_install", w.getPageName());
        assertTrue(GwtDialog.lastMessage(), GwtDialog.lastMessage().contains(message));
        assertFalse(w.getWizard().isButtonEnabled("Next"));
    }

    @Test
    public void installChecksKeepTheUserOnThePage() throws Exception {
        ClientConfigWizard w = open("rule3", true, null);
        assertTrue(w.next());
        // A wrong password is entered so each refusal below is caused only by the value under
        // test, until the last one, which is the authentication failure itself.
        install(w, true, "SYSTEM", "wrong");
        // H1 has two characters, so the SID check fails; the SID is then corrected without a next
        // step.
        refused(w, "hana_wiz.hana_sid", "H1", "The SAP system ID (SID) must be three alphanumeric characters.");
        assertTrue(w.setValue("hana_wiz.hana_sid", "H01"));
        // One digit, a sign and a letter each fail with the same range message.
        refused(w, "hana_wiz.hana_instance", "0", "The SAP HANA instance must be a two digit number between 00 and 99.");
        refused(w, "hana_wiz.hana_instance", "-1", "The SAP HANA instance must be a two digit number between 00 and 99.");
        refused(w, "hana_wiz.hana_instance", "0a", "The SAP HANA instance must be a two digit number between 00 and 99.");
        // A valid instance passes the range check, but the directory then in place does not hold
        // hdbsql; setting the test's exe directory moves the failure on to authentication.
        refused(w, "hana_wiz.hana_instance", "00", "Cannot find hdbsql in the path specified.");
        refused(w, "hana_wiz.hdbsql_dir", HDBSQL_DIR, "authentication failed");
        // With the right password the page is passed; back on it, tenant credentials without a
        // tenant name disable Next, and even the sidebar jump is refused with the mandatory-name
        // message.
        assertTrue(w.setValue("hana_wiz.db_password", "manager"));
        assertTrue(w.next());
        assertTrue(w.back());
        assertTrue(w.setValue("hana_wiz.mdc_creds_rpane", TENANT));
        assertFalse(w.getWizard().isButtonEnabled("Next"));
        assertFalse(w.sidebar("Select the Configuration Type"));
        assertEquals("The tenant database name is mandatory.", GwtDialog.lastMessage());
        assertEquals("page_install", w.getPageName());
    }

    @Test
    public void typicalMdcTakesEveryListedDatabaseOrStaysWhenNoneCanBeListed() throws Exception {
        ClientConfigWizard w = open("rule4", true, null);
        assertTrue(w.next());
        // With MDC and system credentials, typical mode lists the databases itself and saves every
        // one, DB1, DB2 and DB3 joined with escaped commas.
        install(w, true, "SYSTEM", "manager");
        assertTrue(w.finish());
        assertTrue(attr(w, "backup config").startsWith("DATABASES:\"DB1\\,DB2\\,DB3\";"));

        w = open("rule5", true, null);
        assertTrue(w.next());
        install(w, true, "SYSTEM", "manager");
        // With SID H02 the system database connection fails, so the page stays, Next is disabled
        // and no client attributes exist.
        assertTrue(w.setValue("hana_wiz.hana_sid", "H02"));
        assertTrue(w.setValue("hana_wiz.hdbsql_dir", HDBSQL_DIR));
        assertFalse(w.next());
        assertEquals("page_install", w.getPageName());
        assertTrue(GwtDialog.lastMessage().contains("connection to the system database failed"));
        assertFalse(w.getWizard().isButtonEnabled("Next"));
        assertNull(w.getClientAttrs());
    }

    @Test
    public void userStoreKeyIsStoredUnderTheOsUser() throws Exception {
        ClientConfigWizard w = open("rule6", true, null);
        assertTrue(w.next());
        // No MDC and blank user and password, because the user store key takes their place.
        install(w, false, "", "");
        assertTrue(w.setValue("hana_wiz.creds_rpane", "Specify user store key"));
        assertTrue(w.setValue("hana_wiz.user_key", "BACKUPKEY"));
        assertTrue(w.finish());
        String cfg = attr(w, "backup config");
        // With a key the config names OS user root and the key, sets hana_key_used and leaves out
        // HANA_USR; the lockbox keeps the key under an id ending in the OS user.
        assertTrue(cfg, cfg.contains("HANA_OS_USR:\"root\"") && cfg.contains("HANA_USR_KEY:\"BACKUPKEY\"")
                && cfg.contains("hana_key_used:\"TRUE\""));
        assertFalse(cfg, cfg.contains("HANA_USR:"));
        assertEquals("BACKUPKEY", secret("rule6", "NWSAPHANA:H01:00:root"));
    }

    @Test
    public void modifyOfConfigWithoutKeyFlagReadsThePasswordBack() throws Exception {
        RemoteAgentUtil.lockboxStoreSecret("rule7", "NWSAPHANA:H01:00:SYSTEM", "SYSTEM/manager");
        // The saved config has HANA_USR but neither hana_key_used nor TENANT_ADMIN; the plain
        // modify map is used, the password is still filled from the lockbox, and finish writes
        // both flags as FALSE.
        ClientConfigWizard w = open("rule7", false, config("HANA_USR:SYSTEM;", ""));
        assertArrayEquals(HANAConfigWizardPlugin.modifyPageMap, map(w));
        assertEquals("page_install", w.getPageName());
        assertEquals("manager", w.getValue("hana_wiz.db_password").toString());
        assertTrue(w.finish());
        assertTrue(attr(w, "backup config").contains("HANA_USR:\"SYSTEM\"; TENANT_ADMIN:\"FALSE\"; hana_key_used:\"FALSE\""));
    }
}
