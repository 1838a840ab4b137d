package COM.ralvarex.remagents.hanara;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.config.ClientConfigWizard;
import org.junit.Test;

public class ScratchTest {
    static final String DATA = System.getProperty("stubs.data") + "/005_hanara";

    @Test public void mdc() throws Exception {
        ClientConfigWizard w = new ClientConfigWizard(HANAConfigWizardPlugin.class.getName(), "hanahost", true);
        w.setDataDir(DATA);
        w.open();
        System.out.println(w.setValue("hana_wiz.config_type_radio_pane", "Custom scheduled backup"));
        System.out.println(w.next() + " page " + w.getPageName() + " " + w.getLog());
        System.out.println(w.next() + " page " + w.getPageName() + " " + w.getLog());
        w.setValue("hana_wiz.hana_sid", "H01");
        w.setValue("hana_wiz.hdbsql_dir", DATA + "/exe");
        w.setValue("hana_wiz.mdc_mode", "true");
        w.setValue("hana_wiz.db_username", "SYSTEM");
        w.setValue("hana_wiz.db_password", "manager");
        System.out.println(w.next() + " page " + w.getPageName() + " " + w.getLog()+ " " + GwtDialog.lastMessage());
        System.out.println(w.getValues("hana_wiz.con_browser") + " sel " + w.getWizard().getPanel().getSelectionValues("hana_wiz.con_browser"));
        w.select("hana_wiz.con_browser", COM.ralvarex.gst.GtAttrList.parse("con_browser = { name = \"SYSTEMDB\"; children = { name = \"DB1\"; }, { name = \"DB3\"; }; };").getAttr("con_browser"));
        w.event("hana_wiz.con_browser", "treePathChecked", null);
        System.out.println(w.next() + " page " + w.getPageName() + " " + w.getLog()+ " " + GwtDialog.lastMessage());
        System.out.println(w.finish() + " " + w.getLog() + " " + GwtDialog.lastMessage());
        if (w.getClientAttrs() != null) for (GtAttr a : w.getClientAttrs()) System.out.println(a);
        System.out.println(w.getActionLog());
    }

    @Test public void b6() throws Exception {
        ClientConfigWizard w = new ClientConfigWizard(HANAConfigWizardPlugin.class.getName(), "hanahost", false);
        w.setDataDir(DATA);
        w.setInitialValues(COM.ralvarex.gst.GtAttrList.parse("\"backup config\" = \"HANA_BIN:\\\"" + DATA + "/exe\\\"; HANA_INSTANCE:\\\"00\\\"; HANA_SID:\\\"H01\\\"; HANA_USR:\\\"SYSTEM\\\"; name:HANA; type:NSR HANA Config;\\n\\nname:HANA; type:NSR HANA Extended Config;\\n\\nname:HANA; type:NSR HANA Internal Config;\\n\";"));
        COM.ralvarex.networker.remote.RemoteAgentUtil.lockboxStoreSecret("hanahost", "NWSAPHANA:H01:00:SYSTEM", "SYSTEM/manager");
        w.open();
        System.out.println("page " + w.getPageName() + " " + w.getLog()+ " " + GwtDialog.lastMessage());
        System.out.println(w.finish() + " " + w.getLog() + " " + GwtDialog.lastMessage());
        if (w.getClientAttrs() != null) for (GtAttr a : w.getClientAttrs()) System.out.println(a);
        System.out.println(w.getActionLog());
    }

    @Test public void b7() throws Exception {
        ClientConfigWizard w = new ClientConfigWizard(HANAConfigWizardPlugin.class.getName(), "hanahost", true);
        w.setDataDir(DATA);
        w.open();
        w.next();
        w.setValue("hana_wiz.hana_sid", "H02");
        w.setValue("hana_wiz.hdbsql_dir", DATA + "/exe");
        w.setValue("hana_wiz.mdc_mode", "true");
        w.setValue("hana_wiz.db_username", "SYSTEM");
        w.setValue("hana_wiz.db_password", "manager");
        System.out.println(w.next() + " page " + w.getPageName() + " " + w.getLog()+ " " + GwtDialog.lastMessage());
        System.out.println(w.next() + " page " + w.getPageName() + " " + w.getLog()+ " " + GwtDialog.lastMessage());
    }

    @Test public void tenant() throws Exception {
        ClientConfigWizard w = new ClientConfigWizard(HANAConfigWizardPlugin.class.getName(), "hanahost", true);
        w.setDataDir(DATA);
        w.open();
        w.next();
        w.setValue("hana_wiz.hana_sid", "H01");
        w.setValue("hana_wiz.hdbsql_dir", DATA + "/exe");
        w.setValue("hana_wiz.mdc_mode", "true");
        System.out.println(w.setValue("hana_wiz.mdc_creds_rpane", "Use credentials of tenant database administrator"));
        System.out.println(w.setValue("hana_wiz.tenant_db_name", "DB1"));
        w.setValue("hana_wiz.db_username", "TENANTADM");
        w.setValue("hana_wiz.db_password", "tenantpw");
        System.out.println(w.finish() + " " + w.getLog() + " " + GwtDialog.lastMessage());
        if (w.getClientAttrs() != null) for (GtAttr a : w.getClientAttrs()) System.out.println(a);
        System.out.println(w.getActionLog());
    }

    @Test public void custom() throws Exception {
        java.nio.file.Path t = java.nio.file.Files.createTempDirectory("hana");
        java.nio.file.Files.writeString(t.resolve("tmpl.cfg"), "# template\nHANA_BACKUP_PREFIX = nightly\nNSR_DEBUG_LEVEL = 3\nNSR_DEVICE_INTERFACE = DATA_DOMAIN\n");
        ClientConfigWizard w = new ClientConfigWizard(HANAConfigWizardPlugin.class.getName(), "hanahost", true);
        w.setDataDir(DATA);
        w.open();
        w.setValue("hana_wiz.config_type_radio_pane", "Custom scheduled backup");
        w.next();
        w.setValue("hana_wiz.cfg_file", t.resolve("tmpl.cfg").toString());
        System.out.println(w.next() + " page " + w.getPageName() + " " + w.getLog()+ " " + GwtDialog.lastMessage());
        System.out.println(w.getValue("hana_wiz.backup_prefix"));
        w.setValue("hana_wiz.hana_sid", "H01");
        w.setValue("hana_wiz.hdbsql_dir", DATA + "/exe");
        w.setValue("hana_wiz.db_username", "SYSTEM");
        w.setValue("hana_wiz.db_password", "manager");
        System.out.println(w.next() + " page " + w.getPageName() + " " + w.getLog()+ " " + GwtDialog.lastMessage());
        System.out.println(w.getValues("hana_wiz.add_opt_data") + " " + w.getValues("hana_wiz.add_opt_name"));
        System.out.println(w.next() + " page " + w.getPageName() + " " + w.getLog()+ " " + GwtDialog.lastMessage());
        w.setValue("hana_wiz.util_save_location", t.resolve("initH01.utl").toString());
        w.setValue("hana_wiz.cfg_save_location", t.resolve("nsrsapsv.cfg").toString());
        System.out.println(w.finish() + " " + w.getLog() + " " + GwtDialog.lastMessage());
        if (w.getClientAttrs() != null) for (GtAttr a : w.getClientAttrs()) System.out.println(a);
        System.out.println(w.getActionLog());
        System.out.println(java.nio.file.Files.readString(t.resolve("initH01.utl")));
        System.out.println(java.nio.file.Files.readString(t.resolve("nsrsapsv.cfg")));
    }

    @Test public void typical() throws Exception {
        ClientConfigWizard w = new ClientConfigWizard(HANAConfigWizardPlugin.class.getName(), "hanahost", true);
        w.setDataDir(DATA);
        w.open();
        System.out.println("page " + w.getPageName());
        System.out.println(w.next() + " page " + w.getPageName() + " " + w.getLog());
        for (String c : w.getComponents()) System.out.println(c + " = " + w.getValues(c) + " " + w.getWizard().getPanel().isEnabled(c));
        w.setValue("hana_wiz.hana_sid", "H01");
        System.out.println(w.getValue("hana_wiz.hana_instance") + " " + w.getValue("hana_wiz.hdbsql_dir"));
        w.setValue("hana_wiz.hdbsql_dir", DATA + "/exe");
        w.setValue("hana_wiz.db_username", "SYSTEM");
        w.setValue("hana_wiz.db_password", "manager");
        System.out.println(w.finish() + " " + w.getLog() + " " + GwtDialog.lastMessage());
        if (w.getClientAttrs() != null) for (GtAttr a : w.getClientAttrs()) System.out.println(a);
        System.out.println(w.getActionLog());
        System.out.println(w.getReviewContents());
    }
}
