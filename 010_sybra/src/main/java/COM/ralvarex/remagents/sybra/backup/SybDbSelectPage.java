/*
 * Drives a wizard page where the user picks Sybase databases to back up from a tree discovered on
 * the server. The BackupSetTree in bTree is built when updatePage first runs. gtActionPerformed
 * passes each tree event to it, and the page reads it back when Next is pressed.
 * getPageAttrsAndSave turns the tree selection into the plugin config: a selected root with no
 * database nodes means a whole-instance backup, and anything else becomes a list of database
 * names. listSelectedObjects goes the other way, rebuilding tree selection nodes from the include
 * or exclude list in the config. The wasSaved and wasValidated flags let a revisit skip the save
 * until a tree check changes the selection.
 */
package COM.ralvarex.remagents.sybra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.BackupSetTree;
import COM.ralvarex.remagents.common.CommonWizardConfigApi;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.sybra.common.SybWizardMessages;

import java.util.Vector;

/**
 * Page to select the Sybase databases and descendants to do backup
 */
public class SybDbSelectPage extends SybPage implements CommonWizardConfigApi
{
    /**
     * Null until the tree is discovered, and set back to null on a discovery failure, an empty
     * tree or reset(), so the next updatePage runs discovery again.
     */
    private BackupSetTree bTree = null;

    public SybDbSelectPage(Object plugin, int idx, String pName)
    {
        super(plugin, idx, pName);
    }

    /**
     * Called when the page is shown; once bTree exists it only refreshes the Next button,
     * otherwise it builds the tree.
     */
    public void updatePage(GtActionEvent e)
    {
        if (DebugFE)
            return;

        // A tree kept from an earlier visit is reused, so returning to the page keeps the user's
        // checks.
        if (bTree != null)
        {
            enableDisableNextButton();
            return;
        }

        try
        {
            if (bTree != null) {
                SybWizConfig config = sybPlugin.getConfig();
                boolean instanceBk = config.getSybDBObjs().fullSybInstanceBK;
                GtValueList selectedNodes = listSelectedObjects();

                GtAttr treeSelection = new GtAttr("db_obj_browser", 9);
                GtAttrList tmplist = new GtAttrList();
                if (bTree.getTreeAllNodes() != null)
                    tmplist.addAttr(bTree.getTreeAllNodes().findAttr("name"));

                treeSelection.addValue(new GtValue(tmplist));
                if (instanceBk) {
                    selectedNodes = new GtValueList();
                    selectedNodes.add(new GtValue(tmplist));
                }

                if (selectedNodes != null) {
                    treeSelection.addValueList(selectedNodes);
                    sybPlugin.interaction.getWizard().getPanel().setSelection("sybase_wiz.db_obj_browser",treeSelection);
                }
            }
            else
            {
                // Discover the tree from server.
                bTree = new BackupSetTree(this, false, false, "sybase_wiz.db_obj_browser", sybPlugin.interaction);
                bTree.processBackupSetTree(e);
                // An empty tree vetoes the event and leaves bTree null so a later visit retries
                // discovery; the Next button is not refreshed on this path.
                if (bTree.isTreeEmpty())
                {
                    e.cancelEvent();
                    bTree = null;
                    return;
                }
            }
        }
        catch (Exception e1)
        {
            // Dropping the half-built tree makes the next updatePage start discovery over.
            bTree = null;
            GwtDialog.exceptionDialog(sybPlugin.interaction.getServiceProvider(), e1);
        }

        enableDisableNextButton();
    }

    /**
     * Forwards each tree event to bTree, which holds the selection state.
     */
    public void gtActionPerformed(GtActionEvent e)
    {
        if (DebugFE)
            return;

        try
        {
            bTree.processBackupSetTree(e);

            // A changed check invalidates the later pages and clears both flags, so the next Next
            // press rewrites the config instead of skipping the save.
            if (Utils.compareCase(e.getCommand(), "treePathChecked"))
            {
                sybPlugin.resetDependentPages(this.getPageIndex());
                wasSaved = false;
                wasValidated = false;
            }
        }
        catch (Exception exp)
        {
            // Any failure while handling the event vetoes it.
            e.cancelEvent();
        }

        enableDisableNextButton();
    }

    /**
     * Returning false keeps the wizard on this page, which happens when nothing is selected or the
     * selection cannot be saved.
     */
    public boolean gtNextPerformed(GtActionEvent e)
    {
        if (DebugFE)
            return true;

        enablingNextUpdate();

        return getPageAttrsAndSave();
    }


    public GtValueList listVisibilityObjects(Vector<GtValueList> pathComponents)
    {
        return null;
    }

    /**
     * Discovers the databases visible on the server and keeps them
     * in the config.
     *
     * @return the visibility list
     */
    public GtAttrList listVisibilityObjects()
    {
        GtAttrList res = null;
        try
        {
            // Return the discovered instances from server.
            SybWizConfig config = sybPlugin.getConfig();
            // If the server query throws, the error is shown in a dialog and the method returns
            // null.
            res = config.discoverVisibility();

            // Save the discovered dbs, they will be used by BackupSetTree
            config.getSybDBObjs().setDiscoveredDBs (res);
            return res;
        }
        catch (Exception e)
        {
            GwtDialog.exceptionDialog (sybPlugin.interaction.getServiceProvider(), e);
        }

        return null;
    }

    /**
     * Rebuilds tree selection nodes from the config, and returns null when there is nothing to
     * restore: an instance backup or an empty include list, together with an empty exclude list.
     */
    public GtValueList listSelectedObjects()
    {
        GtValueList selectedNodes = new GtValueList();
        SybWizConfig config       = sybPlugin.getConfig();
        GtValueList selDbs        = config.getDBObjs();       // includes DBs
        GtValueList exclDbs       = config.getSybDBObjs().DBsExcluded;
        Vector<String> filterDbsList = new Vector<String>();

        if ((config.instanceBackup() || selDbs == null || selDbs.size() < 1) &&
            (exclDbs == null || exclDbs.size() < 1))
            return null;


        // Evaluate included DBs or Excluded DBs.  Preference to selDbs, as it could
        // be possible that both selDbs & exclDbs have values when page is re-visited
        boolean useExcludedDbsList = false;
        // Include mode wins whenever the include list has entries; exclude mode is used only when
        // the include list is empty and the exclude list is not.
        if ((selDbs != null && selDbs.size() >= 1) ||
             exclDbs == null || exclDbs.size() <= 0)
        {
            if (selDbs != null && selDbs.size() > 0)
            {
                String name = null;
                for (GtValue node : selDbs)
                {
                    // Names are trimmed here and on the tree side so padding does not break the
                    // contains match; a null name stays null.
                    name = (node.getStringValue() == null ? null : node.getStringValue().trim());
                    filterDbsList.add(name);
                }
            }
        }
        else
        {
            useExcludedDbsList = true;
            String name = null;
            for (GtValue node : exclDbs)
            {
                name = (node.getStringValue() == null ? null : node.getStringValue().trim());
                filterDbsList.add(name);
            }
        }

        // Needs bTree already discovered; the root's children are the databases.
        GtAttrList treeAllNodes = bTree.getTreeAllNodes();
        GtValueList vl1 = treeAllNodes.getAttr("children").getValueList();
        if (vl1 == null || vl1.size() == 0) return null;

        for (GtValue val : vl1)
        {
            GtAttrList db = val.getAttrListValue();
            String dbName = ((db.getSingleValueForAttr("name")).getStringValue());
            String name   = (dbName == null ? dbName : dbName.trim());
            boolean found = filterDbsList.contains(name);
            // Example: root children A, B and C with exclude list [B] give A and C, while include
            // list [B] gives only B.
            boolean included = (useExcludedDbsList ?  !found : found);

            if (included)
            {
                // Each selected entry is a two-level path: the root's name, then the database
                // carrying only its name attribute.
                GtAttrList gtAttrList = new GtAttrList(db.findAttr("name"));
                GtValue dbVal = new GtValue(gtAttrList);

                // there is only one child for each database.
                GtAttrList  dbNode = new GtAttrList();
                dbNode.add(new GtAttr("name", treeAllNodes.getAttr("name").getValueList().getFirstValue()));
                dbNode.add(new GtAttr("children", dbVal));
                selectedNodes.add(new GtValue(dbNode));
            }
        }

        return (GtValueList)selectedNodes.clone();
    }

    protected void  enableDisableNextButton()
    {
        if (DebugFE)
            return;

        // Next depends only on getRootSelection being non-null, not on getSelection.
        if (bTree == null || bTree.getRootSelection() == null)
        {
            sybPlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
            sybPlugin.interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        }
        else
        {
            sybPlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
            sybPlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        }
    }

    /**
     * Writes the tree selection into the plugin config; returning false keeps the user on the
     * page.
     */
    protected boolean getPageAttrsAndSave()
    {
        /*
         * Make sure there is anything selected from the visible tree.
         */
        if (this.areMandatoryFieldsFilled() == false)
        {
            // Popup a message to notice user to correct the entry and do
            // not advance to the next page.
            GwtDialog.messageDialog(sybPlugin.interaction.getServiceProvider(),
                    SybWizardMessages.NO_DB_OBJECT_SELECTED);
            return false;
        }

        /*
         * Nothing new is selected, just advance to next page.
         */
        if ((wasSaved == true) && (wasValidated == true))
            return true;        // Save nothing

        SybWizConfig config = sybPlugin.getConfig();
        // Stored objects are cleared first so a narrower selection does not keep databases chosen
        // earlier.
        config.resetSybDBObjs();

        /*
         * Get edit objects from BackupSetTree
         */
        GtValueList nodes = bTree.getSelection();
        GtValue value = bTree.getTreeAllNodes().getSingleValueForAttr("name");
        // The instance name comes from the tree root's name, falling back to the configured server
        // name.
        String instance = (value == null ? config.getServername() : value.getStringValue());

        /*
         * No single databases selected: back up the whole instance if the
         * root is selected.
         */
        if (nodes == null)
        {
            if (bTree.getRootSelection() != null) {
                // A true flag with a null list records a full-instance backup.
                config.setSybDBObjs(true, null, instance);
                return true;
            }
            else
                return false;
        }

        /*
         * Save the selected databases to the config object.
         */
        boolean fullBackup = false;
        GtValueList dbList = new GtValueList();

        if (nodes.size() <  1)
        {
            GwtDialog.exceptionDialog(sybPlugin.interaction.getServiceProvider(),
                    new Exception(SybWizardMessages.NO_DB_OBJECT_SELECTED));
            return false;
        }

        String dbName = null;
        for (GtValue node : nodes)
        {
            GtAttrList al = node.getAttrListValue();
            // Blank names are skipped, so dbList can end up empty even when nodes is not.
            dbName = ((al.getSingleValueForAttr("name")).getStringValue());
            if (!Utils.isNullEmptyString (dbName))
                dbList.addValue(new GtValue(dbName));
        }

        // fullBackup is still false here, so the config records a database-level backup.
        config.setSybDBObjs(fullBackup, dbList, instance);

        // These flags let the next Next press skip the save until a tree check clears them.
        wasSaved = true;
        wasValidated = true;

        return true;
    }

    /**
     * Reset the datasets on pressing cancel or done
     */
    protected void reset()
    {
        super.reset();
        // Dropping the tree forces discovery again the next time the page is shown.
        bTree = null;
    }

    /**
     * Make sure that all the mandatory fields have non-null values.
     * Mandatory Fields:
     *
     * (1) There is at least one selection from the BackupSetTree
     *
     * @return the boolean
     */
    protected boolean areMandatoryFieldsFilled()
    {
        // Either database nodes or a root selection counts as filled; without a tree both are null
        // and the check fails.
        GtValueList nodes = ((bTree == null) ? null : bTree.getSelection());
        GtAttrList rootSelection = ((bTree == null) ? null : bTree.getRootSelection());

        if ((nodes == null) && (rootSelection == null))
            return false;

        return true;
    }
}
