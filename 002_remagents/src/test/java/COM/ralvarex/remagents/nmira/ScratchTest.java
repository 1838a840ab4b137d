package COM.ralvarex.remagents.nmira;

import COM.ralvarex.gst.*;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.config.ClientConfigWizard;
import org.junit.Test;
import java.nio.file.*;

public class ScratchTest {
    static final String DATA = System.getProperty("stubs.data") + "/002_remagents";

    void show(ClientConfigWizard w) {
        System.out.println("== " + w.getPageName() + " msg=" + GwtDialog.lastMessage() + " log=" + w.getLog());
        GwtDialog.resetLastMessage();
        for (String c : w.getComponents()) System.out.println("   " + c + " = " + w.getValues(c) + " " + String.join("/", w.getWizard().getComponentOptions(c)));
    }

    @Test
    public void run() throws Exception {
        ClientConfigWizard w = new ClientConfigWizard(NMIConfigWizardPlugin.class.getName(), "ifx3", false);
        w.setDataDir(DATA);
        w.setInitialValues(GtAttrList.parse("\"save set\" = \"INFORMIX:/ol_prod/rootdbs datadbs1 \"; \"backup config\" = \"DO_LOGFILE_BACKUPS:\\\"TRUE\\\"; INFORMIXDIR:\\\"/opt/informix\\\"; INFORMIXSERVER:\\\"ol_prod\\\"; INFORMIXSQLHOSTS:\\\"/opt/informix/etc/sqlhosts\\\"; NSR_CHECKSUM:\\\"TRUE\\\"; NSR_DR_BACKUP_INFO:\\\"TRUE\\\"; ONCONFIG:\\\"/opt/informix/etc/onconfig.ol_prod\\\"; name:\\\"NMI\\\"; type:\\\"NSR INFX Config\\\"; \\n\\nNSR_SERVER:\\\"bkp1\\\"; name:\\\"NMI\\\"; type:\\\"NSR INFX Common Config\\\"; \\n\\nNSR_DEBUG_LEVEL:\\\"3\\\"; name:\\\"NMI\\\"; type:\\\"NSR INFX Extended Config\\\"; \\n\\nname:\\\"NMI\\\"; type:\\\"NSR INFX Unknown Config\\\"; \\n\\n\";"));
        w.open();
        show(w);
        System.out.println(w.next()); show(w);
        System.out.println(w.select("nmi_wiz.db_obj_browser", new GtAttr("db_obj_browser", new GtValue(
                GtAttrList.parse("name = \"ol_prod\"; children = { name = \"rootdbs\"; }, { name = \"datadbs1\"; }, { name = \"logdbs\"; };")))));
        System.out.println(w.next()); show(w);
        System.out.println(w.next()); show(w);
        System.out.println(w.next()); show(w);
        System.out.println(w.finish()); show(w);
        System.out.println(w.getClientAttrs());
    }
}
