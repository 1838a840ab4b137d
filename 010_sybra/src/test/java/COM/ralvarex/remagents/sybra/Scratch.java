package COM.ralvarex.remagents.sybra;

import COM.ralvarex.gst.*;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.networker.recover.RecoverWizard;
import org.junit.Test;

public class Scratch {
    static void show(RecoverWizard w) {
        System.out.println("PAGE " + w.getPageName() + " next=" + w.getWizard().isButtonEnabled("Next") + " msg=" + GwtDialog.lastMessage() + " log=" + w.getLog());
        for (String c : w.getComponents()) System.out.println("  " + c + " = " + w.getValues(c) + " sel=" + w.getWizard().getPanel().getSelection(c));
    }
    static GtValue v(String t) { return GtAttrList.parse("v = " + t + ";").getSingleValueForAttr("v"); }
    @Test
    public void db() throws Exception {
        RecoverWizard w = new RecoverWizard("COM.ralvarex.remagents.sybra.recover.SybaseRecoverWizardPlugin", "sybhost", "Sybase");
        w.setDataDir("stubs/data/010_sybra");
        w.open();
        show(w);
        w.setValue("sybase_rec_wiz.search database name", "salesdb");
        System.out.println(w.click("search now"));
        show(w);
        System.out.println(w.select("sybase_rec_wiz.search table", new GtAttr("filename", new GtValue("salesdb"))));
        GtAttrList row = w.getWizard().getPanel().getSelection("sybase_rec_wiz.search table").getValueList().valueAt(0).getAttrListValue().getAttr("search table").getValueList().valueAt(0).getAttrListValue();
        row.addAttr(new GtAttr("mark", new GtValue(true)));
        w.event("sybase_rec_wiz.search table", "dataChanged", null);
        show(w);
        System.out.println(w.next()); show(w);
        w.setValue("sybase_rec_wiz.sybrec_home", "stubs/data/010_sybra/fs/sap");
        w.setValue("sybase_rec_wiz.sybrec_ocs", "stubs/data/010_sybra/fs/sap/OCS-16_0/lib");
        w.setValue("sybase_rec_wiz.sybrec_server", "ASE1");
        w.setValue("sybase_rec_wiz.db_username", "sa");
        w.setValue("sybase_rec_wiz.db_password", "sybpw1");
        System.out.println(w.next()); show(w);
        if (w.getValues("sybase_rec_wiz.src dst database table").isEmpty()) { System.out.println("WORKAROUND"); w.getWizard().getPanel().setValueListForAttrInPanel("sybase_rec_wiz.src dst database table", GtAttrList.parse("v = {destination_cur_loc = \"SYBASE:/ASE1/salesdb\"; destination_new_loc = \"SYBASE:/ASE1/salesdb\";};").getValueListForAttr("v")); }
        w.select("sybase_rec_wiz.src dst database table", new GtAttr("destination_cur_loc", new GtValue("SYBASE:/ASE1/salesdb")));
        w.click("Set Destination Database");
        GwtDialog d = GwtDialog.lastDialog();
        System.out.println(d.getPanel().getValues("server_browse_table"));
        d.getPanel().setSelection("server_browse_table", new GtAttr("name", new GtValue("salesdb_copy")));
        d.event("selectionChanged", "server_browse_table", null);
        d.press(GwtDialog.OK_BUTTON);
        show(w);
        System.out.println(w.next()); show(w);
        System.out.println(w.next()); show(w);
        System.out.println(w.finish() + " " + w.getLog() + " " + GwtDialog.lastMessage());
        System.out.println(w.getReviewContents());
        System.out.println(w.getCommandName() + " " + w.getCommandOptions());
        System.out.println(w.getSavedRecover());
    }
}
