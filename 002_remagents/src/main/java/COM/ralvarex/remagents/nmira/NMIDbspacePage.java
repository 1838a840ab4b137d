/*
 * Lets the user pick dbspaces of the server from a browsable tree and stores the choice in the
 * plugin's shared dbSpaces list. The tree is built on first display, using dbspace visibility
 * fetched once from the install page and cached in the plugin. Next, Back and sidebar navigation
 * all save the selection. The tree calls back into listSelectedObjects and listVisibilityObjects,
 * which answer from the plugin's shared fields.
 */
package COM.ralvarex.remagents.nmira;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.BackupSetTree;
import COM.ralvarex.remagents.common.CommonWizardConfigApi;
import COM.ralvarex.util.Debug;

import java.util.Iterator;
import java.util.Vector;

public class NMIDbspacePage
    extends NMIPluginPage
    implements CommonWizardConfigApi
{
    /**
     * Created lazily by updatePage and set back to null by resetPage, so the next display builds a
     * fresh tree.
     */
    BackupSetTree bTree = null;

    public NMIDbspacePage(Object plugin)
    {
        super(plugin);
        Debug.println(1,"NMIDbspacePage(): NMIDbspacePage called.");
    }

    @Override
    public void gtActionPerformed(GtActionEvent e)
    {
        Debug.println(1,"NMIDbspacePage(): gtActionPerformed called.");
        bTree.processBackupSetTree(e);
        // Any tree event clears the flag, so the next navigation reads the selection again.
        bValidated = false;
    }

    @Override
    public boolean gtBackPerformed(GtActionEvent e)
    {
        Debug.println(1,"NMIDbspacePage(): gtBackPerformed called.");
        // Back and sidebar links run the same logic as Next, so the selection is saved whichever
        // way the user leaves the page.
        return gtNextPerformed(e);
    }

    @Override
    public boolean gtHyperLinkPerformed(GtActionEvent e)
    {
        Debug.println(1,"NMIDbspacePage(): gtHyperLinkPerformed called.");
        return gtNextPerformed(e);
    }

    @Override
    public boolean gtNextPerformed(GtActionEvent e)
    {
        Debug.println(1,"NMIDbspacePage(): gtNextPerformed called.");

        // Once validated, the selection is not read again until a tree event clears the flag.
        if (bValidated == true) {
            return true;
        }

        // No tree has been built yet, so there is no selection to read.
        if (bTree == null) {
            return true;
        }

        // Replaces the plugin's dbSpaces, which the save set is later built from.
        NMIPlugin.dbSpaces = bTree.getSelection();

        // Success!!
        bValidated = true;
        return true;
    }


    @Override
    public void updatePage(GtActionEvent e)
    {
        Debug.println(1,"NMIDbspacePage(): updatePage called.");

        // The tree is built and processed only on the first update; later updates return at once.
        if (bFirstTime == false)
            return;

        // If the install page cannot supply visibility, the method returns before bFirstTime is
        // cleared, so the next update tries again.
        if (NMIPlugin.dbSpaceInfo == null) {
            NMIInstallPage instPage =
                (NMIInstallPage)
                    NMIPlugin.pages.get("page_install");
            NMIPlugin.dbSpaceInfo =
                instPage.getDbSpaceVisibility();

            if (NMIPlugin.dbSpaceInfo == null) {
                Debug.println(7,"NMIInstallPage gtNextPerformed(): Unable to obtain the dbspace visibility.");
                return;
            }
        }

        // The tree mode depends on whether
        // a new client is being created.
        boolean bIsCreate = NMIPlugin.interaction.isCreate();

        if (bTree == null) {
            // The tree name matches the event name that the plugin forwards to this page on tree
            // expansion.
            bTree = new BackupSetTree(this, false,
                bIsCreate,
                "nmi_wiz.db_obj_browser",
                NMIPlugin.interaction);
        }

        bTree.processBackupSetTree(e);

        e.respond(new Boolean(false));

        // The flag is cleared only after the tree has been processed and Next focused.
        wizard.focusWizardButton(wizard.NEXT_BUTTON);
        bFirstTime = false;
        return;
    }

    @Override
    public void resetPage()
    {
        super.resetPage();
        bTree = null;
    }

    @Override
    public GtValueList listSelectedObjects()
    {
        Debug.println(1,"NMIDbspacePage(): listSelectedObjects() called.");

        // dbspaces == null means only the instance name is selected
        String servName = BkConfigEntry.getFirstValue("INFORMIXSERVER");
        // With no dbspaces, the result is a single node named after the server. Otherwise there is
        // one node per dbspace, each named after the server with that dbspace as its only child.
        // For example, rootdbs and data1 give two server nodes with one child each.
        GtValueList selectedNodes = new GtValueList();

        if (NMIPlugin.dbSpaces == null) {
            selectedNodes.add ( new GtValue ( new GtAttr ( "name",
                                                           new GtValue(servName)
                                                           )));
            return selectedNodes;
        }

        // Get an Iterator to the list of dbspaces.
        Iterator <GtValue> iter = NMIPlugin.dbSpaces.iterator();

        while (iter.hasNext()) {
            GtAttrList tmplist = new GtAttrList();
            tmplist.add ( new GtAttr ( "name",
                                       new GtValue(servName)
                                       ));
            GtValueList vl = new GtValueList();

            // Each stored dbSpaces value is used directly as the child's "name" value.
            vl.addValue(new GtValue(new GtAttr ("name",
                                                iter.next())));

            GtAttr attr = new GtAttr("children");
            attr.addValueList(vl);
            tmplist.add(attr);
            selectedNodes.add ( new GtValue( tmplist ) );
        }

        return selectedNodes;
    }


    @Override
    public GtAttrList listVisibilityObjects()
    {
        Debug.println(1,"NMIDbspacePage(): listVisibilityObjects() called.");

        NMIInstallPage instPage = (NMIInstallPage)
            NMIPlugin.pages.get("page_install");

        // Relies on updatePage having cached dbSpaceInfo. The visibility attribute is renamed
        // "children" and nested under a node of type "instance_name" named after the server from
        // the install info.
        GtAttr dbspaces =
            NMIPlugin.dbSpaceInfo.makeCopy();

        dbspaces.setName("children");

        GtAttrList glist = new GtAttrList();
        glist.addAttr(new GtAttr("name",new GtValue(instPage.getInfxServer(NMIPlugin.dbInstallInfo))));
        glist.addAttr(new GtAttr("object_type",new GtValue("instance_name")));
        glist.addAttr(dbspaces);

        return glist;
    }

    @Override
    public GtValueList listVisibilityObjects(Vector<GtValueList> pathComponents)
    {
        // No path-based listing is offered; the method always returns null.
        Debug.println(1,"NMIDbspacePage(): listVisibilityObjects(Vector) called.");

        return null;
    }
}
