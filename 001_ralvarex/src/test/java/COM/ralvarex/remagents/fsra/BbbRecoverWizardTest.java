package COM.ralvarex.remagents.fsra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Vector;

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

/**
 * The block-based backup recover wizard from open to finish, one test a job, on the sample clients of
 * stubs/data/001_bbb: bbbwin (backups on disk, volumes C: and D:) and bbbclone (clones on tape and cloud).
 */
public class BbbRecoverWizardTest {
    static final String TREE = "bbbrec_wiz.browse tree";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void answerYes() {
        System.setProperty("dialog.input", "yes");
        GwtDialog.resetLastMessage();
    }

    /** The sample data of a part, its paths relative to the repository root made absolute. */
    static String data(TemporaryFolder tmp, String part) throws IOException {
        String stubs = new File(System.getProperty("stubs.data", "../stubs/data")).getAbsolutePath();
        Path dir = tmp.newFolder(part).toPath();
        try (var files = Files.list(Paths.get(stubs, part))) {
            for (Path f : (Iterable<Path>) files::iterator)
                if (f.toString().endsWith(".txt"))
                    Files.writeString(dir.resolve(f.getFileName()), Files.readString(f).replace("\"stubs/data/", "\"" + stubs + "/"));
        }
        return dir.toString();
    }

    static RecoverWizard open(TemporaryFolder tmp, String client, String type) throws Exception {
        RecoverWizard w = new RecoverWizard(FileSystemRecoverWizardPlugin.class.getName(), client, type);
        w.setDataDir(data(tmp, "001_bbb"));
        w.setWizardAttr("client OS type", new GtValue("Windows Server 2019"));
        w.setWizardAttr("filesystem_browsing_support", new GtValue(true));
        w.open();
        return w;
    }

    /** Checks the nodes (text form of the tree's checked set) as the tree widget reports it. */
    static GtAttr check(RecoverWizard w, String nodes) {
        GtAttr sel = GtAttrList.parse("\"browse tree\" = " + nodes + ";").getAttr("browse tree");
        w.select(TREE, sel);
        w.event(TREE, "treePathChecked", sel.makeCopy());
        return sel;
    }

    @Test
    public void fileLevelRecoverOfTheMountedBackup() throws Exception {
        RecoverWizard w = open(tmp, "bbbwin", "Block Based Backup");
        assertEquals("select data", w.getPageName());
        TreeGtAttrDisplay tree = (TreeGtAttrDisplay) w.getWizard().getPanel().getDisplay(TREE);
        Vector<Object> path = tree.expansionPath(List.of("bbbwin", "C:"));
        w.event(TREE, "treeExpanded", path);
        System.out.println(path);
        System.out.println(w.getValues(TREE));
        check(w, "{ name = \"bbbwin\"; object_type = \"client\"; children = { name = \"C:\"; object_type = \"disk\";"
                + " saveset_id_as_string = \"111\"; children = { name = \"Users\"; object_type = \"dir\"; },"
                + " { name = \"boot.ini\"; object_type = \"file\"; }; }; }");
        assertTrue(w.next());
        assertTrue(w.setValue("duplicate file radio", "Overwrite the existing file"));
        assertTrue(w.finish());
        System.out.println(w.getCommandName() + "|" + w.getCommandOptions() + "|" + w.getStandardIn() + "|" + w.getLog());
    }
}
