package COM.ralvarex.remagents.db2ra.recover;

import COM.ralvarex.gst.*;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.recover.RecoverWizard;
import COM.ralvarex.networker.remote.*;
import org.junit.Test;

public class ScratchTest {
    @Test
    public void mod() throws Exception {
        RecoverWizard w = DB2RecoverWizardPluginTest.open("db2nopw", DB2RecoverWizardPluginTest.savedFile("modify-recover.txt"));
        DB2RecoverWizardPlugin p = (DB2RecoverWizardPlugin) w.getPlugin();
        System.out.println("furthest " + w.getWizard().getFurthestPage() + " ts " + p.getRecConfig().getTarget().getTablespaces());
        w.setValue("db2_wiz_rec.password", "db2pw");
        for (int i = 0; i < 4; i++) { System.out.println(w.next() + " " + w.getPageName() + " ts " + p.getRecConfig().getTarget().getTablespaces() + " tslist " + p.getDB2QueryRemote().getTsList()); }
    }
}
