/*
 * Drives the backup configuration wizard plugin through ClientConfigWizard as a user would (open,
 * step between pages, set values, finish) and then checks the client attributes it writes. open
 * sets the data directory and initial values and clears the last dialog message before opening.
 * attr and entry read the results back, entry by parsing the "backup config" text with RapVal and
 * picking the "NMI" entry of a given type. The modify test opens a second wizard on the attributes
 * a finished create produced, so its starting state comes from the create path.
 */
package COM.ralvarex.remagents.nmira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.config.ClientConfigWizard;
import COM.ralvarex.remagents.common.RapVal;
import org.junit.Test;

/** The jobs of the Informix backup config wizard, run through the host stand-in from open to finish. */
public class NMIConfigWizardPluginTest {
    /**
     * The data directory is the stubs.data system property plus this module's folder; there is no
     * default for the property here.
     */
    static final String DATA = System.getProperty("stubs.data") + "/002_remagents";
    static final String CUSTOM = "Custom scheduled backup";

    /** Opens the wizard; the initial values hold the client's "save set" (a new client: "All") as the host's do. */
    static ClientConfigWizard open(String host, boolean create, GtAttrList initial) throws Exception {
        ClientConfigWizard w = new ClientConfigWizard(NMIConfigWizardPlugin.class.getName(), host, create);
        w.setDataDir(DATA);
        // With no initial values given, the client starts with the "save set" a new client has,
        // "All", which the plugin later replaces.
        w.setInitialValues(initial != null ? initial : GtAttrList.parse("\"save set\" = \"All\";"));
        // Cleared before open so that a later GwtDialog.lastMessage() reflects only this wizard's
        // run.
        GwtDialog.resetLastMessage();
        w.open();
        return w;
    }

    static String attr(ClientConfigWizard w, String name) { return w.getClientAttrs().getSingleValueForAttr(name).toString(); }

    static RapVal.RapValEntry entry(ClientConfigWizard w, String type) {
        // The "backup config" attribute is text that RapVal parses into named, typed entries; the
        // lookup uses the name "NMI" and the caller's entry type.
        return RapVal.build(attr(w, "backup config")).getEntry("NMI", type);
    }

    /**
     * Builds the browser selection: a root "ol_prod" with one child per name. For example,
     * tree("rootdbs", "logdbs") parses name = "ol_prod"; children = { name = "rootdbs"; }, { name
     * = "logdbs"; };
     */
    static GtAttr tree(String... dbspaces) {
        StringBuilder s = new StringBuilder("name = \"ol_prod\"; children = ");
        for (int i = 0; i < dbspaces.length; i++) s.append(i == 0 ? "" : ", ").append("{ name = \"").append(dbspaces[i]).append("\"; }");
        // The closing ";" is appended here because the loop leaves the children list unterminated.
        return new GtAttr("db_obj_browser", new GtValue(GtAttrList.parse(s + ";")));
    }

    @Test
    public void createTypical() throws Exception {
        ClientConfigWizard w = open("ifx1", true, null);
        assertEquals("page_config_type", w.getPageName());
        // On a create, one next from the config-type page reaches the install page, and finish is
        // allowed from there.
        assertTrue(w.next());
        assertEquals("page_install", w.getPageName());
        assertEquals("/opt/informix/etc/sqlhosts", w.getValue("nmi_wiz.sql_host").toString());
        assertTrue(w.finish());

        // With no objects picked, the save set becomes the server root rather than the initial
        // "All".
        assertEquals("INFORMIX:/ol_prod", attr(w, "save set"));
        assertEquals("nsrdasv -T Informix", attr(w, "backup command"));
        RapVal.RapValEntry bk = entry(w, "NSR INFX Config");
        assertEquals("/opt/informix", bk.getFirstValue("INFORMIXDIR"));
        assertEquals("/opt/informix/etc/onconfig.ol_prod", bk.getFirstValue("ONCONFIG"));
        assertEquals("ol_prod", bk.getFirstValue("INFORMIXSERVER"));
        assertEquals("TRUE", bk.getFirstValue("DO_WHOLE_SYSTEM_BACKUP"));
        assertEquals("TRUE", bk.getFirstValue("NSR_DR_BACKUP_INFO"));
        // This create queues no host actions, so the log stays empty.
        assertTrue(w.getActionLog().isEmpty());
    }

    @Test
    public void modifyFromTheSavedConfig() throws Exception {
        ClientConfigWizard created = open("ifx2", true, null);
        assertTrue(created.finish());
        // A modify skips the config-type page and opens straight on the install page.
        ClientConfigWizard w = open("ifx2", false, created.getClientAttrs());
        assertEquals("page_install", w.getPageName());
        assertTrue(w.next());
        assertEquals("page_backup", w.getPageName());
        assertTrue(w.select("nmi_wiz.db_obj_browser", tree("rootdbs", "logdbs")));
        assertTrue(w.next());
        assertTrue(w.setValue("nmi_wiz.ifmx_opt_whole_system", "false"));
        assertTrue(w.setValue("nmi_wiz.ifmx_opt_backup_logs", "true"));
        assertTrue(w.next());
        assertEquals("page_proc_options", w.getPageName());
        assertTrue(w.setValue("nmi_wiz.add_opt_name", "NSR_DEBUG_LEVEL"));
        assertTrue(w.setValue("nmi_wiz.add_opt_value", "3"));
        w.click("nmi_wiz.add_opt_add");
        assertTrue(w.finish());

        // The save set lists the selected children after the server, separated by spaces and
        // ending in one.
        assertEquals("INFORMIX:/ol_prod/rootdbs logdbs ", attr(w, "save set"));
        RapVal.RapValEntry bk = entry(w, "NSR INFX Config");
        assertEquals("TRUE", bk.getFirstValue("DO_LOGFILE_BACKUPS"));
        // Unchecking an option drops its key instead of writing FALSE.
        assertNull(bk.getFirstValue("DO_WHOLE_SYSTEM_BACKUP"));
        assertEquals("ol_prod", bk.getFirstValue("INFORMIXSERVER"));
        // A user-added parameter with a known name goes into the "Extended Config" entry and not
        // into "Unknown Config".
        assertEquals("3", entry(w, "NSR INFX Extended Config").getFirstValue("NSR_DEBUG_LEVEL"));
        assertNull(entry(w, "NSR INFX Unknown Config").getFirstValue("NSR_DEBUG_LEVEL"));
    }
}
