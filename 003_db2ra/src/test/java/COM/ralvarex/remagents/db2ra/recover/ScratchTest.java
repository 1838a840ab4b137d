package COM.ralvarex.remagents.db2ra.recover;

import COM.ralvarex.gst.*;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.recover.RecoverWizard;
import COM.ralvarex.networker.remote.*;
import org.junit.Test;

public class ScratchTest {
    static void show(RemoteAgentWizard w) {
        System.out.println("== page " + w.getPageName() + " msg=" + GwtDialog.lastMessage() + " log=" + w.getLog());
        for (String c : w.getComponents()) System.out.println("  " + c + " = " + w.getValues(c));
    }
    @Test
    public void mod() throws Exception {
        RemoteAgentUtil.lockboxStoreSecret("db2mod", "NMDB2:db2inst1", "db2pw");
        RecoverWizard w = DB2RecoverWizardPluginTest.open("db2mod", DB2RecoverWizardPluginTest.savedFile("modify-recover.txt"));
        show(w);
        for (int i = 0; i < 4; i++) { System.out.println(w.next()); show(w); }
        System.out.println(w.select("db2_wiz_rec.ts_data", new GtAttr("container_path", new GtValue("/tmp/USERSPACE1"))));
        show(w);
    }
    @Test
    public void newdb() throws Exception {
        RecoverWizard w = DB2RecoverWizardPluginTest.open("db2newdb", null);
        w.setValue("db2_wiz_rec.db_name", "NEWDB");
        w.setValue("db2_wiz_rec.db_location", "/db2/NEWDB");
        w.setValue("db2_wiz_rec.source_instance_name", "db2inst1");
        w.setValue("db2_wiz_rec.source_database_name", "SAMPLE");
        w.setValue("db2_wiz_rec.username", "db2inst1");
        w.setValue("db2_wiz_rec.password", "anything");
        for (int i = 0; i < 3; i++) { System.out.println(w.next()); show(w); }
    }
}
