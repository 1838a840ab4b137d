package COM.ralvarex.remagents.nwora.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.config.ClientConfigWizard;
import COM.ralvarex.networker.remote.RemoteAgentUtil;
import COM.ralvarex.remagents.common.RapVal;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Oracle RMAN backup configuration wizard, driven through the config host stand-in. */
public class OracleConfigWizardTest {
    static final String PLUGIN = "COM.ralvarex.remagents.nwora.backup.OracleConfigWizardPlugin";
    static final String DATA = System.getProperty("stubs.data", "../stubs/data") + "/008_nwora";

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    ClientConfigWizard w;

    @Before public void quietDialogs() {
        System.setProperty("dialog.input", "yes");
        GwtDialog.resetLastMessage();
    }

    ClientConfigWizard open(boolean create, String host) throws Exception {
        w = new ClientConfigWizard(PLUGIN, host, create);
        w.setDataDir(DATA);
        return w;
    }

    void login(String user, String password, String service) {
        assertEquals("page_oracle_home", w.getPageName());
        w.setValue("OS_DB_Credentials_pane", "Use database authentication");
        w.setValue("oracle_wiz.db_username", user);
        w.setValue("oracle_wiz.db_password", password);
        w.setValue("oracle_wiz.db_net_service", service);
    }

    RapVal.RapValEntry entry(String name, String type) {
        return RapVal.build(attr("backup config")).getEntry(name, type);
    }

    String attr(String name) {
        return w.getClientAttrs().getSingleValueForAttr(name).getStringValue();
    }

    String script() { return entry("RMAN Script", "NSR Oracle RMAN Script").getFirstValue("RMAN_SCRIPT"); }

    @Test public void typicalBackupOfTheWholeDatabase() throws Exception {
        open(true, "dbhost").open();
        assertTrue(w.next());
        login("rman", "rman_pw", "ORCL");
        assertTrue(w.next());
        assertTrue(w.finish());

        assertEquals("RMAN:\\ORCL_FULL", attr("save set"));
        assertEquals("nsrdasv -T oracle", attr("backup command"));
        RapVal.RapValEntry rman = entry("RMAN", "NSR Oracle RMAN");
        assertEquals("ORCL", rman.getFirstValue("DB_INSTANCE"));
        assertEquals("/usr", rman.getFirstValue("ORACLE_HOME"));
        assertEquals(null, rman.getFirstValue("DB_PASSWORD"));
        assertEquals("RUN {\nALLOCATE CHANNEL CH1 TYPE 'SBT_TAPE';\nBACKUP\n FULL\n FORMAT '%d_%U'\n DATABASE\n"
                + " INCLUDE CURRENT CONTROLFILE\n PLUS ARCHIVELOG;\nRELEASE CHANNEL CH1;\n}", script());
        assertEquals("rman_pw", RemoteAgentUtil.lockboxRetrieveSecret("dbhost", "ORCL_TARGET:ORCL:rman").getStringValue());
    }
}
