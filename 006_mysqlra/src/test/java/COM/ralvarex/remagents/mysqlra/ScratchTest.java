package COM.ralvarex.remagents.mysqlra;

import COM.ralvarex.gst.*;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.config.ClientConfigWizard;
import org.junit.Test;
import java.util.Vector;

public class ScratchTest {
    @Test public void run() throws Exception {
        ClientConfigWizard w = new ClientConfigWizard("COM.ralvarex.remagents.mysqlra.backup.MySQLConfigWizardPlugin", "localhost", true);
        w.setDataDir(System.getProperty("stubs.data", "../stubs/data") + "/006_mysqlra");
        w.open();
        p(w);
        w.setValue("mysql_wiz.config_type_radio_pane", "Custom scheduled backup");
        System.out.println(w.next()); p(w);
        System.out.println(w.next()); p(w);
        w.setValue("mysql_wiz.backup_name", "salesdb");
        w.setValue("mysql_wiz.mysql_user", "nwuser");
        w.setValue("mysql_wiz.mysql_password", "nwpass");
        System.out.println(w.next()); p(w);
        System.out.println(w.next()); p(w);
        COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay t = (COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay) w.getWizard().getPanel().getDisplay("mysql_wiz.db_obj_browser");
        Vector<Object> v = t.expansionPath(java.util.List.of("localhost:3306"));
        w.event("mysql_wiz.db_obj_browser", "treeExpanded", v);
        System.out.println("reply " + v);
        t.expanded(java.util.List.of("localhost:3306"), v);
        v = new Vector<>(); v.add(new GtValue(GtAttrList.parse("name = \"localhost:3306\";"))); v.add(new GtValue(GtAttrList.parse("name = \"sales\";")));
        System.out.println("path " + v);
        w.event("mysql_wiz.db_obj_browser", "treeExpanded", v);
        System.out.println("reply " + v);
        w.select("mysql_wiz.db_obj_browser", new GtAttr("db_obj_browser", new GtValue(GtAttrList.parse("name = \"localhost:3306\"; children = { name = \"sales\"; children = { name = \"orders\"; }, { name = \"customers\"; }; };"))));
        System.out.println(w.next()); p(w);
        System.out.println(w.next()); p(w);
        System.out.println(w.next()); p(w);
        System.out.println(w.finish());
        System.out.println(w.getClientAttrs());
        System.out.println(w.getActionLog());
        System.out.println(w.getLog());
    }
    static void p(ClientConfigWizard w) {
        System.out.println("== " + w.getPageName() + " " + GwtDialog.lastMessage());
        for (String c : w.getComponents()) System.out.println("  " + c + " = " + w.getValues(c));
    }
}
