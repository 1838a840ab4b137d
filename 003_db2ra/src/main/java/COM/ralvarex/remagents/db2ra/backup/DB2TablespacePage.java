/*
 * Shows the database's tablespaces in a selectable tree and stores the user's choice in the backup
 * configuration. updatePage builds the BackupSetTree once, and listVisibilityObjects supplies its
 * entries by querying the tablespaces, keeping the result in the tablespaces field.
 * listSelectedObjects rebuilds the earlier choice from the stored configuration. gtNextPerformed
 * writes the selection back, and back and hyperlink navigation save it the same way. bValidated
 * skips that write until a tree action clears it. bLoadingErr records a failed tablespace query
 * and makes updatePage and gtActionPerformed block moving forward.
 */
package COM.ralvarex.remagents.db2ra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.BackupSetTree;
import COM.ralvarex.remagents.common.CommonWizardConfigApi;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.db2ra.common.DB2CfgConst;
import COM.ralvarex.util.Debug;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class DB2TablespacePage extends DB2PluginPage
                               implements CommonWizardConfigApi, DB2CfgConst {
    /**
     * Created lazily in updatePage. It is set back to null after a load error or a reset, so the
     * next update builds and loads it again.
     */
    BackupSetTree bTree = null;
    /**
     * Set by listVisibilityObjects when the query gives no tablespaces, and cleared when it gives
     * some.
     */
    boolean bLoadingErr = false;

    public DB2TablespacePage(Object plugin) {
        super(plugin);
        Debug.println(7,"DB2TablespacePage.DB2TablespacePage() is called.");
    }

    @Override
    public void gtActionPerformed(GtActionEvent e) {
        Debug.println(7,"DB2TablespacePage.gtActionPerformed() is called.");
        // After a failed load, every tree action disables Next again.
        if ( bLoadingErr )
            wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);

        if ( bTree != null )
            bTree.processBackupSetTree(e);
        // Any tree action makes the saved selection stale, so the next navigation writes the
        // configuration again.
        bValidated = false;
    }

    @Override
    public boolean gtBackPerformed(GtActionEvent e) {
        Debug.println(7,"DB2TablespacePage.gtBackPerformed() is called.");
        // Leaving backwards saves the selection the same way Next does.
        return gtNextPerformed(e);
    }

    @Override
    public boolean gtHyperLinkPerformed(GtActionEvent e) {
        Debug.println(7,"DB2TablespacePage.gtHyperLinkPerformed() is called.");
        return gtNextPerformed(e);
    }

    @Override
    public boolean gtNextPerformed(GtActionEvent e) {
        Debug.println(7,"DB2TablespacePage.gtNextPerformed() is called.");
        if ( bValidated )
            return true;
        // No tree after a failed load, so there is no selection to write.
        if ( bTree == null )
            return true;
        // A null selection means a whole-database backup.
        GtValueList tablespace = bTree.getSelection();
        // For a null selection, the options end up holding DB2CFG_OPT_DB instead of
        // DB2CFG_OPT_TABLESPACE, and no tablespace list remains.
        if (null == tablespace) {
            BkConfigEntry.removeValues(DB2CFG_TBS_LIST);
            BkConfigEntry.removeValue(DB2CFG_OPTIONS,DB2CFG_OPT_TABLESPACE);
            BkConfigEntry.addValue(DB2CFG_OPTIONS, DB2CFG_OPT_DB);
        }
        else {
            BkConfigEntry.removeValue(DB2CFG_OPTIONS,DB2CFG_OPT_DB);
            BkConfigEntry.addValue(DB2CFG_OPTIONS, DB2CFG_OPT_TABLESPACE);
            // The old list is cleared first, so tablespaces the user has since deselected do not
            // remain in it.
            BkConfigEntry.remove(DB2CFG_TBS_LIST);
            Enumeration<GtValue> enu = tablespace.elements();
            while(enu.hasMoreElements()) {
                GtValue val = enu.nextElement();
                // The "name" attribute of each selected node holds the tablespace name that gets
                // stored.
                BkConfigEntry.addValue(DB2CFG_TBS_LIST,val.getAttrListValue().
                                                           getSingleValueForAttr("name").getStringValue());
            }
        }
        bValidated = true;
        return true;
    }

    @Override
    public void updatePage(GtActionEvent e) {
        Debug.println(7,"DB2TablespacePage.updatePage() is called.");
        // The tree is loaded only while bFirstTime holds, and that stays true until a non-empty
        // tree has loaded.
        if ( !bFirstTime )
            return;

        boolean bIsCreate = db2Plugin.interaction.isCreate();
        if(bTree == null){
            // The third flag is true only when creating a configuration that does not come from a
            // configuration file.
            bTree = new BackupSetTree(this,
                                      false,
                                      bIsCreate && !db2Plugin.configurationFileUsed,
                                      "db2_wiz.db_obj_browser",
                                      db2Plugin.interaction);
        }
        bTree.processBackupSetTree(e);

        // bLoadingErr is read after processing because it reflects the latest tablespace query. On
        // a failed load while editing, the install page link is disabled, and a sidebar jump past
        // that page is cancelled and sent to it instead.
        if (bLoadingErr && !db2Plugin.interaction.isCreate()) {
            disablingHyperlink(wizard.getPageIndex("page_install"));

            if(e.getData() != null) {
                String targetPageName = wizard.sidebarToPageName(e.getData().toString());
                if (isSubsequentPage(targetPageName, "page_install")) {
                    e.cancelEvent();
                    wizard.setCurrentPage(wizard.getPageIndex("page_install"));
                }
            }
            // Dropping the tree makes the next update rebuild it and retry the query.
            bTree = null;
            return;
        }
        e.respond(new Boolean(false));
        wizard.focusWizardButton(GwtWizard.NEXT_BUTTON);

        // An empty tree leaves bFirstTime true, so the next visit loads again.
        if(bTree.isTreeEmpty())
            return;

        // The tree is non-empty here, so bFirstTime becomes false and later visits keep the loaded
        // tree.
        bFirstTime = bTree.isTreeEmpty();

        // The object browser is read-only for NSM configurations
        if (db2Plugin.isNSMCfg)
            Utils.enableDisableComponent(wizard, "db2_wiz.db_obj_browser", false);
        
    }

    @Override
    public void resetPage() {
        super.resetPage();
        bTree = null;
        bLoadingErr = false;

        // Clearing the cache makes the next listVisibilityObjects query again.
        tablespaces = null;
    }

    @Override
    public GtValueList listSelectedObjects(){
        Debug.println(7,"DB2TablespacePage.listSelectedObjects() is called.");
        // With no stored list, the result is a single database node. Otherwise it holds one
        // database node per tablespace, each with that tablespace as its only child; for example,
        // alias SAMPLE with list {A, B} gives SAMPLE>A and SAMPLE>B.
        String dbname = BkConfigEntry.getFirstValue(DB2CFG_ALIAS);
        GtValueList selectedNodes = new GtValueList();
        Set<String> tbls = BkConfigEntry.getValues(DB2CFG_TBS_LIST);
        if (tbls == null) {
            selectedNodes.add( new GtValue(new GtAttr("name", new GtValue(dbname))));
            return selectedNodes;
        }
        
        Iterator<String> iter = tbls.iterator();
        while(iter.hasNext()) {
            String table = iter.next();
            GtAttrList tmplist = new GtAttrList();
            tmplist.add( new GtAttr("name", new GtValue(dbname)));
            GtValueList vl = new GtValueList();
            vl.addValue( new GtValue(new GtAttr("name", new GtValue(table))));
            GtAttr attr = new GtAttr("children");
            attr.addValueList(vl);
            tmplist.add(attr);
            selectedNodes.add(new GtValue(tmplist));
        }    

        return selectedNodes;
    }
    
    @Override
    public GtAttrList listVisibilityObjects(){
        Debug.println(7,"DB2TablespacePage.listVisibilityObjects() is called.");
        // The query runs only when nothing is cached, and its result is read back from
        // tablespaces.
        if(null == tablespaces){

            String path = BkConfigEntry.getFirstValue(DB2CFG_DB2_INSTALL_PATH);
            String inst = BkConfigEntry.getFirstValue(DB2CFG_NODE_NAME);
            String dbName = BkConfigEntry.getFirstValue(DB2CFG_ALIAS);
            String user = BkConfigEntry.getFirstValue(DB2CFG_USER);
            // The password comes from the wizard's field, not from the stored configuration.
            String password = Utils.getValue(wizard,"db2_wiz.password").getStringValue();
            String connectionParms = BkUnknownConfigEntry.getFirstValue(DB2CFG_OPT_INTERNAL);
            queryTablespaces(path, inst, dbName, user, password, connectionParms);

        }

        // A null result marks a load error, and a non-null result clears it.
        if(null == tablespaces){            
            bLoadingErr = true;
            return null;
        }
        bLoadingErr = false;
        Debug.println(7,"tablespaces = " + tablespaces.toString());

        return tablespaces;
    }

    @Override
    public GtValueList listVisibilityObjects(Vector<GtValueList> pathComponents){
        Debug.println(7,"DB2TablespacePage.listVisibilityObjects(Vector) is called.");
        // Child levels are not listed: this always returns null.
        return null;
    }

}
