package COM.ralvarex.remagents.fsra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.networker.recover.RecoverWizard;

public class SnapshotRecoverWizardTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    RecoverWizard w;

    @Before
    public void answerYes() {
        System.setProperty("dialog.input", "yes");
        GwtDialog.resetLastMessage();
        SelectSnapshotPage.isPageConfigured = false;
        SelectSnapshotPage.ssidtoMount = null;
    }

    @After
    public void close() {
        if (w != null) w.getPlugin().pluginBeingUnloaded(false);
    }

    RecoverWizard open(String client, String type, String... attrs) throws Exception {
        w = new RecoverWizard(FileSystemRecoverWizardPlugin.class.getName(), client, type);
        w.setDataDir(BbbRecoverWizardTest.data(tmp, "001_snap"));
        w.setWizardAttr("client OS type", new GtValue("Linux"));
        for (int i = 0; i < attrs.length; i += 2) w.setWizardAttr(attrs[i], new GtValue(attrs[i + 1]));
        w.open();
        return w;
    }

    void print() {
        System.out.println(w.getCommandName() + "|" + w.getCommandOptions() + "|" + w.getStandardIn() + "|" + w.getRecoverContents() + "|" + w.getLog() + "|" + GwtDialog.lastMessage());
    }

    @Test
    public void full() throws Exception {
        open("snapclient", "Snapshot Management");
        System.out.println(w.getPageName() + " " + w.getValues("psrec_wiz.snapshot table") + " " + w.getWizard().getPanel().getComponentMeta("select snapshot comment"));
        assertTrue(w.select("psrec_wiz.snapshot table", new GtAttr("snapshot time", GtValue.createGtValueTime(1736326800))));
        System.out.println(w.getValues("psrec_wiz.save set to mount"));
        assertTrue(w.setValue("recover mode", "Recover full save set"));
        assertTrue(w.select("psrec_wiz.save set to mount", new GtAttr("save set to mount", new GtValue("/logs"))));
        System.out.println(w.getWizard().isButtonEnabled("Next") + " " + w.getLog());
        assertTrue(w.next());
        System.out.println(w.getPageName());
        assertTrue(w.setValue("ps duplicate file radio", "Overwrite the existing file"));
        assertTrue(w.finish());
        print();
    }

    @Test
    public void browse() throws Exception {
        open("snapclient", "Snapshot Management");
        assertTrue(w.select("psrec_wiz.snapshot table", new GtAttr("snapshot time", GtValue.createGtValueTime(1736326800))));
        assertTrue(w.select("psrec_wiz.save set to mount", new GtAttr("save set to mount", new GtValue("/data"))));
        assertTrue(w.next());
        System.out.println(w.getPageName() + " " + w.getWizard().getPanel().getComponentMeta("psrec_wiz.mount progress") + w.getWizard().isButtonEnabled("Next"));
        assertTrue(w.next());
        System.out.println(w.getPageName() + " " + w.getWizard().getPanel().getValues("psrec_wiz.browse tree"));
        TreeGtAttrDisplay tree = (TreeGtAttrDisplay) w.getWizard().getPanel().getDisplay("psrec_wiz.browse tree");
        Vector<Object> path = tree.expansionPath(List.of("snapclient", "data"));
        w.event("psrec_wiz.browse tree", "treeExpanded", path);
        System.out.println(path);
        GtAttr sel = GtAttrList.parse("\"browse tree\" = { name = \"snapclient\"; object_type = \"client\"; children = { name = \"data\"; object_type = \"disk\"; children = { name = \"reports\"; object_type = \"dir\"; }; }; };").getAttr("browse tree");
        w.select("psrec_wiz.browse tree", sel);
        w.event("psrec_wiz.browse tree", "treePathChecked", sel);
        assertTrue(w.next());
        assertTrue(w.finish());
        print();
    }

    @Test
    public void rollback() throws Exception {
        open("snapclient", "Snapshot Management");
        assertTrue(w.select("psrec_wiz.snapshot table", new GtAttr("snapshot time", GtValue.createGtValueTime(1736326800))));
        assertTrue(w.setValue("mount or rollback", "Rollback snapshot"));
        assertTrue(w.next());
        System.out.println(w.getPageName() + " " + w.getValues("psrec_wiz.rollback entities") + w.getWizard().isButtonEnabled("Next"));
        assertTrue(w.setValue("psrec_wiz.acknowledge rollback", "true"));
        System.out.println(w.getWizard().isButtonEnabled("Next"));
        assertTrue(w.next());
        assertTrue(w.finish());
        print();
    }

    @Test
    public void smart() throws Exception {
        open("smartclient", "Smart Snap");
        System.out.println(w.getPageName() + " " + w.getValues("psrec_wiz.snapshot table") + " " + w.getValue("mount or rollback") + w.getWizard().getPageMap().length);
        assertTrue(w.select("psrec_wiz.snapshot table", new GtAttr("snapshot time", GtValue.createGtValueTime(1736326800))));
        assertTrue(w.next());
        System.out.println(w.getPageName());
        assertTrue(w.finish());
        print();
    }

    @Test
    public void nas() throws Exception {
        open("nas1", "NAS Snapshots", "destination client", "winhost", "Isilon", "Yes");
        System.out.println(w.getPageName() + " " + w.getValues("psrec_wiz.snapshot nas table"));
        assertTrue(w.select("psrec_wiz.snapshot nas table", new GtAttr("snapshot nas time", GtValue.createGtValueTime(1736326800))));
        assertTrue(w.setValue("recover nas mode", "Recover full save set"));
        assertTrue(w.select("psrec_wiz.save set nas to mount", new GtAttr("save set nas to mount", new GtValue("/ifs/fs1"))));
        assertTrue(w.next());
        System.out.println(w.getPageName() + " " + w.getValue("recover path radio"));
        assertTrue(w.setValue("psrec_wiz.destination path", "isi1:/ifs/data/restore"));
        assertTrue(w.finish());
        print();
    }
}
