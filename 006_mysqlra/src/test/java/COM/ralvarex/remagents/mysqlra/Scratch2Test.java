package COM.ralvarex.remagents.mysqlra;

import COM.ralvarex.gst.*;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.recover.RecoverWizard;
import org.junit.Test;

public class Scratch2Test {
    @Test public void run() throws Exception {
        RecoverWizard w = new RecoverWizard("COM.ralvarex.remagents.mysqlra.recover.MySQLRecoverWizardPlugin", "localhost", null);
        w.setDataDir(System.getProperty("stubs.data", "../stubs/data") + "/006_mysqlra");
        w.open();
        p(w);
        w.setValue("mysql_wiz.backup_name", "salesdb"); w.event("mysql_wiz.backup_name", "selectionChanged", "salesdb");
        w.setValue("mysql_wiz.MYSQL_OS_USER", "mysql");
        w.setValue("mysql_wiz.mysql_user", "nwuser");
        w.setValue("mysql_wiz.mysql_password", "nwpass");
        System.out.println(w.next()); p(w);
        System.out.println(w.next()); p(w);
        w.setValue("mysql_wiz.MYSQL_BACKUP_DIR", "/tmp");
        System.out.println(w.next()); p(w);
        System.out.println(w.next()); p(w);
        System.out.println(w.next()); p(w);
        System.out.println(w.finish());
        System.out.println(w.getCommandName() + " | " + w.getCommandOptions() + " | " + w.getRecoverContents());
        System.out.println(w.getSavedRecover());
        System.out.println(w.getReviewContents());
        System.out.println(w.getLog());
        System.out.println(COM.ralvarex.networker.remote.RemoteAgentUtil.lockboxRetrieveSecret("localhost", "NWMYSQL:3306:nwuser"));
    }
    static void p(RecoverWizard w) {
        System.out.println("== " + w.getPageName() + " " + GwtDialog.lastMessage());
        for (String c : w.getComponents()) System.out.println("  " + c + " = " + w.getValues(c));
    }
}
