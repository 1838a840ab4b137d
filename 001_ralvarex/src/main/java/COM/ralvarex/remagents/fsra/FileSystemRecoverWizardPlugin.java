/*
 * Drives a multi-page recover wizard for file system, snapshot, NAS snapshot and block based
 * backup recoveries, choosing pages, page order, display metadata and attribute names from the
 * recover type string in the wizard attributes. initPageMap must run first: it registers the page
 * objects under index, name and sidebar keys that the other methods read.
 * modifyWizardAttributeDisplay and updateBBBCloneToTapeRecoveryPageOrder supply int arrays that
 * give each page index its successor. The methods that gather wizard data, command name, options,
 * standard input and application info walk the live page chain from getFirstPage through
 * getPageAfter until -1, look each page up by name and merge the page results or take the first
 * one found. The nested tree-table helper lists the directories of save sets, mounting a save set
 * the first time it is browsed and caching its mount point.
 */
package COM.ralvarex.remagents.fsra;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.networker.remote.RemoteAgentRecoverWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteFilesystemUtil;
import COM.ralvarex.remagents.common.RecoverWizardPage;
import COM.ralvarex.remagents.common.RecoverWizardPlugin;
import COM.ralvarex.remagents.common.TreeTableUtil;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * The plugin object holds the page registries filled by initPageMap, and it serves as the
 * PluginUtilForTreeTable passed to tree-table helpers.
 */
public class FileSystemRecoverWizardPlugin extends RecoverWizardPlugin implements TreeTableUtil.PluginUtilForTreeTable
{
    /**
     * Ordinals are page indices for plain file system recovery: 0 selects data and 1 sets options.
     * They key pageIndexToPage and index fsPageMap.
     */
    public enum FilesystemPages
    {
        SELECT_DATA_TO_RECOVER,
        SELECT_RECOVERY_OPTIONS,        
    }
    
    /**
     * Ordinals 0 to 4 index every psXxxPageMap array below, so reordering these constants silently
     * changes which page each map entry points at.
     */
    public enum SnapshotPages
    {
        PS_SELECT_SNAPSHOT,
        PS_MOUNT_SNAPSHOT,
        PS_SELECT_DATA_TO_RECOVER,
        PS_SELECT_RECOVERY_OPTIONS,        
        PS_ROLLBACK_SNAPSHOT
    }
    
    /**
     * NAS pages reuse the snapshot mount, data and options page classes, but
     * PS_SELECT_NAS_SNAPSHOT takes slot 0 and there is no rollback page.
     */
    public enum NASSnapshotPages
    {
        PS_SELECT_NAS_SNAPSHOT,
        PS_MOUNT_SNAPSHOT,
        PS_SELECT_DATA_TO_RECOVER,
        PS_SELECT_RECOVERY_OPTIONS       
    }
    
    /**
     * Both block based modes use these ordinals. Only the clone-to-disk page maps ever route
     * through BBB_SELECT_CLONE (2) and BBB_COPY_CLONE_TO_POOL (3).
     */
    public enum BBBPages
    {
        BBB_SELECT_DATA_TO_RECOVER,
        BBB_SELECT_RECOVERY_OPTIONS,
        BBB_SELECT_CLONE,
        BBB_COPY_CLONE_TO_POOL        
    }
    
    // Each map gives, per page index, the index of the page that follows it (-1 ends the wizard)
    int fsPageMap[] =               new int[]{FilesystemPages.SELECT_RECOVERY_OPTIONS.ordinal(),
                                                                -1};
    
    /**
     * Traced from index 0: select snapshot 0 -> mount 1 -> select data 2 -> options 3 -> end.
     * Slots 4 and 5 hold -2 and are not reached on this chain.
     */
    int psBrowseRecoverPageMap[] =  new int[]{SnapshotPages.PS_MOUNT_SNAPSHOT.ordinal(),
                                              SnapshotPages.PS_SELECT_DATA_TO_RECOVER.ordinal(),
                                              SnapshotPages.PS_SELECT_RECOVERY_OPTIONS.ordinal(),
                                                                -1,
                                                                -2,
                                                                -2};
    
    /**
     * Traced from 0: select snapshot -> options (3) -> end, so the mount and browse pages are
     * skipped. Only slots 0 and 3 are reached.
     */
    int psRecoverPageMap[] =        new int[]{SnapshotPages.PS_SELECT_RECOVERY_OPTIONS.ordinal(),
                                                                -2,
                                                                -2,
                                                                -1,
                                                                -2,
                                                                -2};
    
    /**
     * Traced from 0: select snapshot -> rollback check (4) -> options (3) -> end, so the rollback
     * page sits between snapshot choice and options.
     */
    int psRollbackPageMap[] =       new int[]{SnapshotPages.PS_ROLLBACK_SNAPSHOT.ordinal(),
                                                                -2,
                                                                -2,
                                                                -1,
                                              SnapshotPages.PS_SELECT_RECOVERY_OPTIONS.ordinal(),
                                                                -2};
    
    /**
     * Plain block based recovery: select data 0 -> options 1 -> end. The clone slots 2 and 3 are
     * not reached.
     */
    int bbbPageMap[] =              new int[]{BBBPages.BBB_SELECT_RECOVERY_OPTIONS.ordinal(),
                                                                -1,
                                                                -2,
                                                                -2};
    
    /**
     * Used for clone-to-disk recovery when file level recovery is not chosen. Starting at select
     * clone (2), the chain is 2 -> select data 0 -> options 1 -> end.
     */
    int bbbCBTDPageMap[] =          new int[]{BBBPages.BBB_SELECT_RECOVERY_OPTIONS.ordinal(),
                                                                -1,
                                              BBBPages.BBB_SELECT_DATA_TO_RECOVER.ordinal(),
                                                                -2};
    
    /**
     * Same as bbbCBTDPageMap but with the copy step inserted: select clone 2 -> copy clone to pool
     * 3 -> select data 0 -> options 1 -> end.
     */
    int bbbCBTDWithMountingPageMap[] =  new int[]{BBBPages.BBB_SELECT_RECOVERY_OPTIONS.ordinal(),
                                                                -1,
                                              BBBPages.BBB_COPY_CLONE_TO_POOL.ordinal(),
                                              BBBPages.BBB_SELECT_DATA_TO_RECOVER.ordinal()};
    
    /**
     * Traced from 1: select data 2 -> options 3 -> end, so NAS recovery from this map never passes
     * through slot 0. Slot 5 holds the mount page's ordinal (1).
     */
    int nasPsRecoverPageMap[] =     new int[]{              -2,
                                              NASSnapshotPages.PS_SELECT_DATA_TO_RECOVER.ordinal(),
                                              NASSnapshotPages.PS_SELECT_RECOVERY_OPTIONS.ordinal(),
                                                                -1,
                                                                -2,
                                              NASSnapshotPages.PS_MOUNT_SNAPSHOT.ordinal()};


    /**
     * Builds pageIndexToPage, pageNameToPage and pageSidebarToPage with the same branch order:
     * PowerSnap or SmartSnap first, then the two block based modes, then NAS, else plain file
     * system. The name and sidebar maps fetch the very page instances just put in the index map.
     * If one block used a different branch order, those lookups would return null for the missing
     * ordinals.
     */
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected void initPageMap()
    {
        pageIndexToPage = new HashMap();
        
        // The backup-type predicates are read again for each of the three maps. The recover-types
        // attribute must therefore stay unchanged while this method runs, or the three maps will
        // describe different page sets.
        if (!isPowersnap() && !isSmartSnap())
        {
            if (!isBBB() && !isBBBCloneToDisk())
            {
                if (isNAS())
                {
                    pageIndexToPage.put(NASSnapshotPages.PS_SELECT_NAS_SNAPSHOT.ordinal(),   new SelectSnapshotNASPage(this));
                    pageIndexToPage.put(NASSnapshotPages.PS_MOUNT_SNAPSHOT.ordinal(),        new MountSnapshotPage(this));
                    pageIndexToPage.put(NASSnapshotPages.PS_SELECT_DATA_TO_RECOVER.ordinal(),new SnapshotSelectDataToRecoverPage(this));
                    pageIndexToPage.put(NASSnapshotPages.PS_SELECT_RECOVERY_OPTIONS.ordinal(),new SnapshotRecoveryOptionsPage(this));    
                }
                else
                {
                    pageIndexToPage.put(FilesystemPages.SELECT_DATA_TO_RECOVER.ordinal(),    new SelectDataToRecoverPage(this));
                    pageIndexToPage.put(FilesystemPages.SELECT_RECOVERY_OPTIONS.ordinal(),   new SelectRecoveryOptionsPage(this));
                }
            }
            else
            {
                pageIndexToPage.put(BBBPages.BBB_SELECT_DATA_TO_RECOVER.ordinal(),    new BBBSelectDataToRecoverPage(this));
                pageIndexToPage.put(BBBPages.BBB_SELECT_RECOVERY_OPTIONS.ordinal(),   new BBBRecoveryOptionsPage(this));
                pageIndexToPage.put(BBBPages.BBB_SELECT_CLONE.ordinal(),              new BBBSelectSaveSetsToClonePage(this));
                pageIndexToPage.put(BBBPages.BBB_COPY_CLONE_TO_POOL.ordinal(),        new BBBCloneSaveSetsToDiskPage(this));
            }
        }
        else
        {
            pageIndexToPage.put(SnapshotPages.PS_SELECT_SNAPSHOT.ordinal(),          new SelectSnapshotPage(this));
            pageIndexToPage.put(SnapshotPages.PS_MOUNT_SNAPSHOT.ordinal(),           new MountSnapshotPage(this));
            pageIndexToPage.put(SnapshotPages.PS_SELECT_DATA_TO_RECOVER.ordinal(),   new SnapshotSelectDataToRecoverPage(this));
            pageIndexToPage.put(SnapshotPages.PS_SELECT_RECOVERY_OPTIONS.ordinal(),  new SnapshotRecoveryOptionsPage(this));
            pageIndexToPage.put(SnapshotPages.PS_ROLLBACK_SNAPSHOT.ordinal(),        new RollbackSafetyCheckPage(this));
        }
        
        // The names used here are what getPageName returns during the page-chain walks. "select
        // data" and "recover options" are also looked up directly by getRecoverWarnings.
        pageNameToPage = new HashMap();
        if (!isPowersnap() && !isSmartSnap())
        {
            if (!isBBB() && !isBBBCloneToDisk())
            {
                if (isNAS())
                {
                    // This key must match getSelectSnapshotPageName, which returns "select
                    // snapshot NAS" only in NAS mode.
                    pageNameToPage.put("select snapshot NAS",  pageIndexToPage.get(NASSnapshotPages.PS_SELECT_NAS_SNAPSHOT.ordinal()));
                    pageNameToPage.put("mount snapshot",       pageIndexToPage.get(NASSnapshotPages.PS_MOUNT_SNAPSHOT.ordinal()));
                    pageNameToPage.put("select ps data",       pageIndexToPage.get(NASSnapshotPages.PS_SELECT_DATA_TO_RECOVER.ordinal()));
                    pageNameToPage.put("ps recover options",   pageIndexToPage.get(NASSnapshotPages.PS_SELECT_RECOVERY_OPTIONS.ordinal()));
                }
                else
                {
                    pageNameToPage.put("select data",    pageIndexToPage.get(FilesystemPages.SELECT_DATA_TO_RECOVER.ordinal()));
                    pageNameToPage.put("recover options",pageIndexToPage.get(FilesystemPages.SELECT_RECOVERY_OPTIONS.ordinal()));
                }
            }
            else
            {
                pageNameToPage.put("select data",           pageIndexToPage.get(BBBPages.BBB_SELECT_DATA_TO_RECOVER.ordinal()));
                pageNameToPage.put("recover options",       pageIndexToPage.get(BBBPages.BBB_SELECT_RECOVERY_OPTIONS.ordinal()));
                pageNameToPage.put("select clone",          pageIndexToPage.get(BBBPages.BBB_SELECT_CLONE.ordinal()));
                pageNameToPage.put("copying save sets",     pageIndexToPage.get(BBBPages.BBB_COPY_CLONE_TO_POOL.ordinal()));
            }
        }
        else
        {
            pageNameToPage.put("select snapshot",       pageIndexToPage.get(SnapshotPages.PS_SELECT_SNAPSHOT.ordinal()));
            pageNameToPage.put("mount snapshot",        pageIndexToPage.get(SnapshotPages.PS_MOUNT_SNAPSHOT.ordinal()));
            pageNameToPage.put("select ps data",        pageIndexToPage.get(SnapshotPages.PS_SELECT_DATA_TO_RECOVER.ordinal()));
            pageNameToPage.put("ps recover options",    pageIndexToPage.get(SnapshotPages.PS_SELECT_RECOVERY_OPTIONS.ordinal()));
            pageNameToPage.put("rollback",              pageIndexToPage.get(SnapshotPages.PS_ROLLBACK_SNAPSHOT.ordinal()));
        }
   
        // Sidebar keys are constants from FSPluginConstants. NAS reuses the PSREC mount, data and
        // options sidebar keys, and adds a NAS-only key for its snapshot page.
        pageSidebarToPage = new HashMap();
        if (!isPowersnap() && !isSmartSnap())
        {
            if (!isBBB() && !isBBBCloneToDisk())
            {
                if (isNAS())
                {
                    pageSidebarToPage.put(FSPluginConstants.GTA_PSREC_WIZ_PAGE_SELECT_SNAPSHOT_NAS_SIDEBAR,pageIndexToPage.get(NASSnapshotPages.PS_SELECT_NAS_SNAPSHOT.ordinal()));
                    pageSidebarToPage.put(FSPluginConstants.GTA_PSREC_WIZ_PAGE_MOUNT_SNAPSHOT_SIDEBAR,      pageIndexToPage.get(NASSnapshotPages.PS_MOUNT_SNAPSHOT.ordinal()));
                    pageSidebarToPage.put(FSPluginConstants.GTA_PSREC_WIZ_PAGE_SELECT_DATA_SIDEBAR,         pageIndexToPage.get(NASSnapshotPages.PS_SELECT_DATA_TO_RECOVER.ordinal()));
                    pageSidebarToPage.put(FSPluginConstants.GTA_PSREC_WIZ_PAGE_SELECT_PS_OPTIONS_SIDEBAR,   pageIndexToPage.get(NASSnapshotPages.PS_SELECT_RECOVERY_OPTIONS.ordinal()));
                }
                else
                {
                    pageSidebarToPage.put(FSPluginConstants.GTA_FSREC_WIZ_PAGE_SELECT_DATA_SIDEBAR,      pageIndexToPage.get(FilesystemPages.SELECT_DATA_TO_RECOVER.ordinal()));
                    pageSidebarToPage.put(FSPluginConstants.GTA_FSREC_WIZ_PAGE_RECOVER_OPTIONS_SIDEBAR,  pageIndexToPage.get(FilesystemPages.SELECT_RECOVERY_OPTIONS.ordinal()));
                }
            }
            else
            {
                pageSidebarToPage.put(FSPluginConstants.GTA_BBBREC_WIZ_PAGE_SELECT_DATA_SIDEBAR,         pageIndexToPage.get(BBBPages.BBB_SELECT_DATA_TO_RECOVER.ordinal()));
                pageSidebarToPage.put(FSPluginConstants.GTA_BBBREC_WIZ_PAGE_RECOVER_OPTIONS_SIDEBAR,     pageIndexToPage.get(BBBPages.BBB_SELECT_RECOVERY_OPTIONS.ordinal()));
                pageSidebarToPage.put(FSPluginConstants.GTA_BBBREC_WIZ_PAGE_SELECT_CLONE_SIDEBAR,        pageIndexToPage.get(BBBPages.BBB_SELECT_CLONE.ordinal()));
                pageSidebarToPage.put(FSPluginConstants.GTA_BBBREC_WIZ_PAGE_COPYING_SAVESETS_SIDEBAR,    pageIndexToPage.get(BBBPages.BBB_COPY_CLONE_TO_POOL.ordinal()));
            }
        }
        else
        {
            pageSidebarToPage.put(FSPluginConstants.GTA_PSREC_WIZ_PAGE_SELECT_SNAPSHOT_SIDEBAR, pageIndexToPage.get(SnapshotPages.PS_SELECT_SNAPSHOT.ordinal()));
            pageSidebarToPage.put(FSPluginConstants.GTA_PSREC_WIZ_PAGE_MOUNT_SNAPSHOT_SIDEBAR,  pageIndexToPage.get(SnapshotPages.PS_MOUNT_SNAPSHOT.ordinal()));
            pageSidebarToPage.put(FSPluginConstants.GTA_PSREC_WIZ_PAGE_SELECT_DATA_SIDEBAR,     pageIndexToPage.get(SnapshotPages.PS_SELECT_DATA_TO_RECOVER.ordinal()));
            pageSidebarToPage.put(FSPluginConstants.GTA_PSREC_WIZ_PAGE_SELECT_PS_OPTIONS_SIDEBAR,pageIndexToPage.get(SnapshotPages.PS_SELECT_RECOVERY_OPTIONS.ordinal()));
            pageSidebarToPage.put(FSPluginConstants.GTA_PSREC_WIZ_PAGE_ROLLBACK_SIDEBAR,        pageIndexToPage.get(SnapshotPages.PS_ROLLBACK_SNAPSHOT.ordinal()));
        }
    }

    /**
     * Returns the successor array for the current recover type; the same attribute display
     * argument is not touched. For PowerSnap or SmartSnap, a saved "mount or rollback" value of
     * rollback wins over the "recover mode" check. A file-by-file recover mode selects the browse
     * map. Anything else, including every wizard being created, falls through to psRecoverPageMap.
     */
    @Override
    public int[] modifyWizardAttributeDisplay(GtAttrList attributeDisplay) throws Exception
    {
        int currentPageMap[] = fsPageMap;
        
        if (isPowersnap() || isSmartSnap())
        {
            boolean isRollback = false;
            boolean mountToBrowse      = false;
            
            // When a wizard is being created, no plugin data has been saved yet, so both flags
            // stay false and the plain snapshot recover map is used.
            if(! interaction.isCreate())
            {
                GtValue val = getWizardDataPluginValue("mount or rollback");
                if (val != null && val.getStringValue().equals(FSPluginConstants.GTA_PS_ROLLBACK_SAVESETS))
                {
                    isRollback = true;
                }
                else
                {
                    val = getWizardDataPluginValue("recover mode");
                    if (val != null && val.getStringValue().equals(FSPluginConstants.GTA_PS_FILE_BY_FILE_RECOVER))
                    {
                        mountToBrowse = true;
                    }
                }
            }

            if (isRollback)
            {
                currentPageMap = psRollbackPageMap;
            }
            else if (mountToBrowse)
            {
                currentPageMap = psBrowseRecoverPageMap;
            }
            else
            {
                currentPageMap = psRecoverPageMap;
            }
        }
        else
        {
            // BBB is tested before clone-to-disk and NAS. A type string that matches none of them,
            // such as the default "Filesystem", keeps fsPageMap.
            if (isBBB())
            {
                currentPageMap = bbbPageMap;
            }
            else if (isBBBCloneToDisk())
            {
                currentPageMap = bbbCBTDPageMap;
            }
            else if (isNAS())
            {
                currentPageMap = nasPsRecoverPageMap;
            }
         }
        return currentPageMap;
    }
    
    @Override
    public boolean isPowersnap()
    {
        // Each type predicate compares getBackupType() exactly and case-sensitively with a fixed
        // label. When the attribute is absent the type is "Filesystem", so all of them return
        // false.
        return getBackupType().equals("Snapshot Management");
    }
    
    public boolean isSmartSnap()
    {
        return getBackupType().equals("Smart Snap");
    }

    @Override
    public boolean isNAS()
    {
        return getBackupType().equals("NAS Snapshots");
    }
    
    @Override
    public boolean isBBB()
    {
        return getBackupType().equals("Block Based Backup");
    }
    
    public boolean isBBBCloneToDisk()
    {
        return getBackupType().equals("Block Based Backup Clone (Tape or CloudTier)");
    }
    
    /**
     * True only when the wizard attribute "Isilon" is present and equals "Yes" exactly; a missing
     * value or any other spelling gives false.
     */
    public boolean isIsilon()
    {
        GtValue rt = interaction.getWizardAttrValue("Isilon");
        
        if (rt != null && rt.getStringValue().equals("Yes"))
        {
            return true;
        }

        return false;
    }
    
    /**
     * Returns the pageNameToPage key of the snapshot selection page for the current mode, matching
     * the keys registered in initPageMap.
     */
    public String getSelectSnapshotPageName()
    {
        if (isNAS())
        {
            return "select snapshot NAS";
        }
        return "select snapshot";
    }
    
    /**
     * This name wraps the collected page data and also prefixes the destination path attribute
     * names. NAS shares "psrec_wiz" with the snapshot types, and both block based modes share
     * "bbbrec_wiz".
     */
    @Override
    protected String getWizardDataAttrName()
    {
        if (isPowersnap() || isNAS() || isSmartSnap())
        {
            return "psrec_wiz";
        }
        else if (isBBB() || isBBBCloneToDisk())
        {
            return "bbbrec_wiz";
        }
        return "fsrec_wiz";
    }

    /**
     * Asks each page on the current chain for its initial attributes, seeded from the recover
     * initial values, and concatenates them in page order. The result is wrapped as a single
     * attribute named by getWizardDataAttrName.
     */
    @Override
    @SuppressWarnings("rawtypes")
    public GtAttrList getWizardInstance() throws Exception
    {
        GtAttrList al = interaction.getRecoverInitialValues();
        GtAttrList instanceData = new GtAttrList();
        
        int startPage = interaction.getWizard().getFirstPage();

        int tmp = startPage;

        while (tmp != -1)
        {
            // Pages whose name is not registered give null and are skipped. The cast assumes every
            // registered page is a FileSystemRecoverWizardPage; any other page type would throw
            // ClassCastException here.
            FileSystemRecoverWizardPage page = (FileSystemRecoverWizardPage)pageNameToPage.get(interaction.getWizard().getPageName(tmp));
            
            if (page != null)
            {
                GtAttrList pal = page.getInitialWizardAttrs(al);
                
                if (pal != null)
                {
                    instanceData.addAll(pal);
                }
            }
            
            // The loop relies on the wizard's successor chain reaching -1; a map entry that cycles
            // back would keep this loop running.
            tmp = interaction.getWizard().getPageAfter(tmp);
        }

        if (instanceData != null)
        {
            // The flat attribute list is nested one level under the wizard data name. For example,
            // a file system wizard returns one attribute "fsrec_wiz" holding all page attributes.
            GtAttr attr = new GtAttr(getWizardDataAttrName(), new GtValue(instanceData));
            instanceData = new GtAttrList();
            instanceData.addAttr(attr);
            return instanceData;
        }
        return null;
    }
    
    @Override
    public String getBackupType()
    {
        // "recover types" decides which page set, metadata and attribute prefix every other method
        // uses.
        GtValue rt = interaction.getWizardAttrValue("recover types");
        
        if (rt != null)
        {
            return rt.getStringValue();
        }
        return "Filesystem";
    }

    /**
     * Loads one of three GUI meta objects by name from the plugin's meta resource path, then edits
     * it in place for two modes. The snapshot types lose one duplicate-file option. Block based
     * clone-to-disk recovery loses its browse controls and gains help text.
     */
    @Override
    public GtObject getWizardMeta() throws Exception
    {
        String metaName = "filesystem_recover_wizard_plugin";
        if (isPowersnap() || isNAS() || isSmartSnap())
        {
            metaName = "snapshot_recover_wizard_plugin";
        }
        else if (isBBB() || isBBBCloneToDisk())
        {
            metaName = "bbb_recover_wizard_plugin";
        }
        
        GtObject meta = Util.getGuiMetaObject(this.getClass(),
                                              "/oily/fsra/meta",
                                              metaName);

        if (isPowersnap() || isSmartSnap())
        {
            // The meta object is expected to contain this component path, because
            // selectFirstValue's result is dereferenced directly.
            GtPath gtpath = GtPath.newInstance();
            // Snapshot recoveries drop the fail-recover duplicate file option and its filler component
            GtAttrList al = gtpath.selectFirstValue(meta, "/display_desc/attribute_display/components/ps recover options/components/recover path radio panel/components/ps duplicate file radio").getAttrListValue();
            GtAttr attr = al.getAttr("radio_names");
            GtValueList vl = attr.getValueList();
            if(vl != null && vl.size() > 0 )
            {
                // Only the first matching radio name is removed; the break stops the loop before
                // the shifted indices are reused.
                for(int i = 0 ; (i < vl.size()); i++)
                {
                    if(vl.get(i).getStringValue().equals(FSPluginConstants.GTA_DUP_OPTION_FAIL_RECOVER_REMOTE_AGENT))
                    {
                        vl.remove(i);
                        break;
                    }
                }
            }
            
            attr = al.getAttr("components");
            if (attr != null)
            {
                vl = attr.getValueList();
                if(vl != null && vl.size() > 0 )
                {
                    for(int i = 0 ; (i < vl.size()); i++)
                    {
                        // A component is identified by the name of the first attribute in its
                        // attribute list. Only the first match is removed.
                        if(vl.get(i).getAttrListValue().get(0).getName().equals("nas_fail_to_recover_filler"))
                        {
                            vl.remove(i);
                            break;
                        }
                    }
                }
            }
        }
        else if (isBBBCloneToDisk())
        {
            // Every fragment pairs a message number with default HTML for I18N.JI18N. The
            // fragments are joined inside one html/body wrapper that becomes page_help_text.
            StringBuffer helpText = new StringBuffer();
            helpText.append("<html> <body>");
            helpText.append(I18N.JI18N(116518, "<p>Before you can perform a Block Based Recovery from a Data Domain System you must first manually enable a CIFS share.</p>"));
            helpText.append(I18N.JI18N(116519, "<p>To create a CIFS share:</p> <ul type=1> <li>Open <strong>Data Domain Enterprise Manager</strong>.</li> <li>In the left pane, under DD Network, select the DD host.</li> <li>Select <strong>Data Management</strong> &gt; <strong>CIFS</strong>, &gt; <strong>Shares</strong>.</li> <li>Click <strong>Create</strong>. The <strong>Create Share</strong> dialog box appears.</li> <ol type=a> <li>In <strong>Share Name</strong>, specify the last part of the MTtree name(NetWorker Server short name).</li> <li>In <strong>Directory Path</strong>, specify the full path of the share directory that is available on the DD device, in one of the following formats:</li>"));
            helpText.append(I18N.JI18N(116520, "<blockquote><p><strong>For DD OS 5.0 and later:</strong> /data/col1/&lt;NetWorker server short name&gt;</p></blockquote> <blockquote><p><strong>For DD OS 4.9:</strong> /backup/ost/&lt; NetWorker server short name&gt;</p></blockquote> "));
            helpText.append(I18N.JI18N(116521, "<li>In <strong>Clients</strong>, specify the IP addresses or the host names of the clients from which you want to access the CIFS share. To add all clients, specify *.</li> <li>Ensure the user name/Group (with which the data domain device is created) is part of CIFS user list.</li> <li>Click <strong>OK</strong>.</li> </ol> <li>If required, you can add other clients at a later time.</li> </ol> "));
            helpText.append(I18N.JI18N(116522, "<p>The Select Data to Recover window provides you with the ability to browse for the files and directories to recover, and recover data by save set. This Window has the following elements:</p><p><strong>Address bar</strong> - Use this field to specify a folder to browse. When you select a folder in the <strong>Mount Browser</strong> navigation pane, the <strong>Address bar</strong> displays the full path.</p> <p><strong>Mount Browser</strong> navigation pane-Queries the client file index of the source client.</p> "));
            helpText.append(I18N.JI18N(116523, "<p>The <strong>Mount Browser</strong> displays the folders available at the date and time specified in the selected savesets. When you select a folder, the folder contents display in the right pane. When you mark a folder, the Recovery Wizard selects all file system objects in the folder that were present at the specified browse date and time. Use the right pane to mark individual files and folders.</p> <p>When you select the Image Level Recovery type, the Mount Browser displays the volume available at the date and time specified in the selected save sets.</p>"));
            helpText.append("</body></html>");
            
            GtPath gtpath = GtPath.newInstance();
            // Removing these four attributes drops the browse-time navigation and the
            // file-level/image radio from the select data page in this mode. A name that is absent
            // gives a null attribute for remove.
            GtAttrList al = gtpath.selectFirstValue(meta, "/display_desc/attribute_display/components/select data/components").getAttrListValue();
            GtAttr attr = al.getAttr("previous browse");
            al.remove(attr);
            attr = al.getAttr("next browse");
            al.remove(attr);
            attr = al.getAttr("bbbrec_wiz.browse time");
            al.remove(attr);
            attr = al.getAttr("flr or image radio");
            al.remove(attr);
            
            attr = new GtAttr("page_help_text", new GtValue(helpText.toString()));
            al = gtpath.selectFirstValue(meta, "/display_desc/attribute_display/components/select data").getAttrListValue();
            al.addAttr(attr);
            
            al = gtpath.selectFirstValue(meta, "/display_desc/attribute_display").getAttrListValue();
            GtValueList vl = al.getAttr("card_comments").getValueList();
            // The FilesystemPages ordinal 0 is used as the index here; it is the same slot as
            // BBB_SELECT_DATA_TO_RECOVER, so the select data card gets the clone comment.
            vl.get(FilesystemPages.SELECT_DATA_TO_RECOVER.ordinal()).setStringValue(FSPluginConstants.GTA_BBBREC_WIZ_PAGE_SELECT_DATA_FOR_CLONE_COMMENT);
        }
        
        return meta;
    }
    
    /**
     * Builds the panel attribute name from the mode's wizard prefix plus ".destination path" and
     * reads its "destination path" value. For example, a NAS recovery reads "psrec_wiz.destination
     * path". Every branch sets the name, so the result depends only on the panel value.
     */
    public String getDestinationPath()
    {
        String destination = null;
        String path = null;
        
        if (isBBB() || isBBBCloneToDisk())
        {
            destination = "bbbrec_wiz.destination path";
        }
        else if (isPowersnap() || isNAS() || isSmartSnap())
        {
            destination = "psrec_wiz.destination path";
        }
        else
        {
            destination = "fsrec_wiz.destination path";
        }
        
        if (destination != null)
        {
            path = interaction.getWizard().getPanel().getStringValueForAttrInPanel(destination, "destination path");
        }
        
        return path;
    }
    
    /**
     * Checks the destination only when the new-path radio is selected; otherwise it returns true.
     * NAS sets no attribute name, so it also returns true. A false result comes only from a failed
     * listing, after the user is told the path will be created.
     */
    @SuppressWarnings("deprecation")
    public boolean verifyDestinationPath()
    {
        if(interaction.getWizard().getPanel().isRadioSelectedInPanel("recover path radio", FSPluginConstants.GTA_NEW_PATH))
        {
            String destination = null;
            String path = null;
            
            if (isBBB() || isBBBCloneToDisk())
            {
                destination = "bbbrec_wiz.destination path";
            }
            else if (isPowersnap() || isSmartSnap())
            {
                destination = "psrec_wiz.destination path";
            }
            else if(!isNAS())
            {
                destination = "fsrec_wiz.destination path";
            }
            if (destination != null)
            {
                path = interaction.getWizard().getPanel().getStringValueForAttrInPanel(destination, "destination path");
            }
            
            if(path != null)
            {
                GtObject query = new GtObject();
    
                // NDMP clients use the NDMP listing message with a cap of 80000 entries. Other
                // clients send a plain "list files" for the directory.
                if (isNDMPClient())
                {
                    query.addAttr(new GtAttr("message type", new GtValue("ndmp list files")));
                    query.addAttr(new GtAttr("maxentries", new GtValue(80000)));
                }
                else
                {
                    query.addAttr(new GtAttr("message type", new GtValue("list files")));
                }
                query.addAttr(new GtAttr("dir", new GtValue(path)));
    
                try
                {
                    // The type names list the kinds of remote object the agent reply may contain.
                    // The reply itself is ignored, since only success or failure matters.
                    @SuppressWarnings("rawtypes")
					Vector<String> types = new Vector();
                    types.addElement("client");
                    types.addElement("disk");
                    types.addElement("system volume");
                    types.addElement("dir");
                    types.addElement("file");
    
                    interaction.sendRemoteAgentMessage(query, types);
                }
                catch (Exception ex)
                {
                    Object arguments[] = new Object[]{path};
                    String msg = GstMessageFormat.format(I18N.JI18N(102277,"Path {0} does not exist and will be created at the time of recovery."),arguments);
                    GwtDialog.messageDialog(interaction.getServiceProvider(), msg);
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * Reads the NAS duplicate-file option list for the source host when src is true and for the
     * destination host otherwise.
     */
    public GtValueList getDupFileOptionsNAS(boolean src)
    {
        String attrName = src ? "recovery_dup_options_src_host" : "recovery_dup_options_dest_host";
        return interaction.getWizardAttrValueList(attrName);
    }
    
    /**
     * Writes a time window, in seconds, into the two caller-supplied values, using the "found in"
     * radio on the panel. The window defaults to 0 through Integer.MAX_VALUE when neither radio is
     * selected. The "last" choice sets only the start. The custom choice sets both ends and
     * validates them.
     */
    public void getTimeRangeFromFoundIn(GtObjectPanel panel, String wizardAttr, GtValue startTime, GtValue endTime) throws Exception
    {
        GtValue sValue;
        GtValue eValue;
        Calendar cal = Calendar.getInstance();
        
        startTime.setTimeValue(0);
        endTime.setTimeValue(Integer.MAX_VALUE);
        
        if (panel.isRadioSelectedInPanel("found in radio pane", FSPluginConstants.GTA_FIND_LAST))
        {
            int rangeCount = panel.getValueForAttrInPanel(
                    wizardAttr + "." + "range count", "range count").getIntValue();
            
            String rangeOption = panel.getValueForAttrInPanel(
                    wizardAttr + "." + "range options", "range options").getStringValue();
            
            if (rangeOption.equals("Week(s)"))
            {
                // Weeks are applied as days. For example, a range count of 2 with "Week(s)" moves
                // the calendar back 14 days from now. An unrecognised option leaves the calendar
                // at now, so the start becomes the current time.
                cal.add(Calendar.DAY_OF_MONTH, -(7 * rangeCount));
            }
            else if (rangeOption.equals("Month(s)"))
            {
                cal.add(Calendar.MONTH, -(rangeCount));
            }
            else if (rangeOption.equals("Year(s)"))
            {
                cal.add(Calendar.YEAR, -(rangeCount));
            }
            
            // The calendar gives milliseconds; dividing by 1000 turns them into the seconds the
            // time values hold.
            startTime.setTimeValue(cal.getTimeInMillis() / 1000);
        }
        else if (panel.isRadioSelectedInPanel("found in radio pane", FSPluginConstants.GTA_FIND_CUSTOM))
        {
            sValue = panel.getValueForAttrInPanel(wizardAttr + "." + "found in from", "found in from");
            
            if (sValue != null)
            {
               // Both custom ends are read from the "begin date" field of their selected values.
               startTime.setTimeValue(sValue.getAttrListValue().getSingleValueForAttr("begin date").getTimeValue());
            }
            
            eValue = panel.getValueForAttrInPanel(wizardAttr + "." + "found in to", "found in to");
            
            if (eValue != null)
            {
               endTime.setTimeValue(eValue.getAttrListValue().getSingleValueForAttr("begin date").getTimeValue());
            }

            // The null check comes after any available end has already been written, so a
            // half-filled range still changes one value before the exception. Equal start and end
            // times are accepted; only an end before the start is rejected.
            if (sValue == null || eValue == null)
            {
                throw new Exception(I18N.JI18N(97213,"The time range cannot be empty."));
            }
            else if (endTime.getTimeValue() < startTime.getTimeValue())
            {
                throw new Exception(I18N.JI18N(97214,"The start time must be before the end time."));
            }
        }
    }
    
    /**
     * True only in the two block based modes, and only when that mode's radio has file-level
     * recovery selected. Each mode reads a differently named radio; all other types return false.
     */
    public boolean isFileLevelRecovery(GtObjectPanel panel)
    {
        if(isBBB())
        {
            return panel.isRadioSelectedInPanel("flr or image radio", FSPluginConstants.GTV_CHOOSE_FLR);
        }
        else if(isBBBCloneToDisk())
        {
            return panel.isRadioSelectedInPanel("clone to tape flr or image radio", FSPluginConstants.GTV_CHOOSE_FLR);
        }
        return false;
    }
        
    /**
     * Returns the mode's file-level/image radio attribute, or null outside the block based modes.
     * In clone-to-disk mode it is renamed to "flr or image radio", so callers see one name in both
     * modes.
     */
    public GtAttr getFileLevelRecoveryType(GtObjectPanel panel)
    {
        GtAttr attr = null;
        
        if(isBBB())
        {
            attr = panel.getAttr("flr or image radio");       
        }
        else if(isBBBCloneToDisk())
        {
            attr = panel.getAttr("clone to tape flr or image radio");
            if(attr != null)
            {
                attr.setName("flr or image radio");
            }
        }
        return attr;
    }
    
    /**
     * Replaces the wizard page order for clone-to-disk recovery. File-level recovery adds the
     * copy-to-pool page after clone selection; image recovery goes from clone selection straight
     * to select data.
     */
    public void updateBBBCloneToTapeRecoveryPageOrder(boolean isFlr)
    {
        if(isFlr)
        {
            interaction.updateWizardPageMap(bbbCBTDWithMountingPageMap);
        }
        else
        {
            interaction.updateWizardPageMap(bbbCBTDPageMap);
        }
    }
    
    /**
     * Collects each page's wizard data along the current chain and nests it twice: "wizard data"
     * holds one attribute named by getWizardDataAttrName, which holds the merged page attributes.
     * The isStartingRecover flag is passed to every page unchanged.
     */
    @Override
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public GtAttr getWizardDataAttr(boolean isStartingRecover)
    {
        FileSystemRecoverWizardPage page;
        GtAttrList al;
        
        GtAttrList total = new GtAttrList();

        int tmp = interaction.getWizard().getFirstPage();

        while (tmp != -1)
        {
            page = (FileSystemRecoverWizardPage)pageNameToPage.get(interaction.getWizard().getPageName(tmp));

            if (page != null)
            {
                al = page.getWizardDataAttrs(isStartingRecover);
            
                if (al != null)
                {
                    total.addAll(al);
                }
            }
            
            tmp = interaction.getWizard().getPageAfter(tmp);
        }

        GtAttr recwiz = new GtAttr(getWizardDataAttrName(), new GtValue(total));

        total = new GtAttrList();
        total.addAttr(recwiz);

        return new GtAttr("wizard data", new GtValue(total));
    }
    
    /**
     * Joins the non-null command names of the pages on the chain with single spaces, in page
     * order. For example, pages returning "a", null and "b" give "a b". When no page supplies a
     * name the result is "recover".
     */
    @Override
    public String getRecoverCommandName()
    {
        FileSystemRecoverWizardPage page;
        String tmp;

        StringBuffer total = new StringBuffer();

        int startPage = interaction.getWizard().getFirstPage();

        int p = startPage;

        while (p != -1)
        {
            page = (FileSystemRecoverWizardPage)pageNameToPage.get(interaction.getWizard().getPageName(p));

            if (page != null)
            {
                tmp = page.getRecoverCommandName();

                if (tmp != null)
                {
                    if (total.length() > 0)
                    {
                        total.append(" ");
                    }
                    total.append(tmp);
                }
            }
            p = interaction.getWizard().getPageAfter(p);
        }

        return total.length() > 0 ? total.toString() : "recover";
    }
    
    /**
     * Joins the pages' non-null option strings in page order with single spaces. It returns null
     * rather than an empty string when no page contributes.
     */
    @Override
    public String getRecoverCommandLineOptions()
    {
        FileSystemRecoverWizardPage page;
        String tmp;

        StringBuffer total = new StringBuffer();

        int startPage = interaction.getWizard().getFirstPage();

        int p = startPage;

        while (p != -1)
        {
            page = (FileSystemRecoverWizardPage)pageNameToPage.get(interaction.getWizard().getPageName(p));

            if (page != null)
            {
                tmp = page.getRecoverCommandLineOptions();

                if (tmp != null)
                {
                    if (total.length() > 0)
                    {
                        total.append(" ");
                    }
                    total.append(tmp);
                }
            }
            p = interaction.getWizard().getPageAfter(p);
        }

        return total.length() > 0 ? total.toString() : null;
    }
    
    /**
     * Returns the standard input text of the first page on the chain that supplies one; later
     * pages are not asked.
     */
    @Override
    @SuppressWarnings("deprecation")
    public String getRecoverStandardIn()
    {
        FileSystemRecoverWizardPage page;
        String tmp;

        int startPage = interaction.getWizard().getFirstPage();

        int p = startPage;

        while (p != -1)
        {
            page = (FileSystemRecoverWizardPage)pageNameToPage.get(interaction.getWizard().getPageName(p));

            if (page != null)
            {
                tmp = page.getRecoverStandardIn();

                if (tmp != null)
                {
                    return tmp;
                }
            }
            p = interaction.getWizard().getPageAfter(p);
        }

        return null;
    }
    
    /**
     * Only the PowerSnap, NAS and SmartSnap types are non-cancelable; file system and both block
     * based modes can be cancelled.
     */
    @Override
    public boolean isRecoverCancelable()
    {
        if (!isPowersnap() && !isNAS() && !isSmartSnap())
        {
            return true;
        }
        return false;
    }
    
    /**
     * Applies only to plain file system recovery, where it is the logical AND of every registered
     * page's answer. Any page returning false hides the volumes page, so the HashMap's iteration
     * order does not change the result.
     */
    @Override
    public boolean showRequiredVolumesPage()
    {
        if (!isPowersnap() && !isBBB() && !isBBBCloneToDisk() && !isNAS() && !isSmartSnap())
        {
            @SuppressWarnings("rawtypes")
			Collection pages = pageIndexToPage.values();
            
            for(Iterator iter = pages.iterator(); iter.hasNext();)
            {
                if(!((RecoverWizardPage)iter.next()).showRequiredVolumesPage())
                {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    
    /**
     * Only plain file system recovery reports warnings. The options page is asked first, and the
     * select data page only when that gives null, so at most one page's warnings are returned.
     */
    @Override
    public GtAttrList getRecoverWarnings()
    {
        GtAttrList al = null;

        if (!isPowersnap() && !isBBB() && !isBBBCloneToDisk() && !isNAS() && !isSmartSnap())
        {
            FileSystemRecoverWizardPage page = (FileSystemRecoverWizardPage)pageNameToPage.get("recover options");
            
            al = page.getRecoverWarning();
            
            if (al == null)
            {
                page = (FileSystemRecoverWizardPage)pageNameToPage.get("select data");
                
                al = page.getRecoverWarning();
                
            }
        }

        return al;
    }

    /**
     * Base for browse tables whose root entries are save sets mounted on the remote agent.
     * Directory paths are built from each save set's mount point, and NOT_MOUNTED marks save sets
     * that still have to be mounted.
     */
    public static abstract class MountedFilessytemTreeTableUtil extends TreeTableUtil
    {
        /**
         * Set to "unix" or "windows" by setSaveSetToMountPointMap. While still null it is treated
         * as case-sensitive in listDirectoryForPath.
         */
        String filesystem;
        /**
         * Maps save set name to mount point or NOT_MOUNTED. It is the caller's own map, so the
         * mount points written back by listDirectoryForPath are visible to the caller.
         */
        HashMap<String,String> saveSetToMountPoint;
        /**
         * Records save set name to save set id for each save set this helper mounted itself.
         */
        HashMap<String,String> mountedSaveSetsIds = new HashMap<String,String>();
        
        public static final String NOT_MOUNTED = "<NOT MOUNTED>";
        
        public MountedFilessytemTreeTableUtil(PluginUtilForTreeTable wizardPlugin,
                                              RemoteAgentRecoverWizardInteractionApi interaction,
                                              TreeGtAttrDisplay browseTree,
                                              String clientName,
                                              String treeLongName,
                                              String treeShortName,
                                              String tableLongName,
                                              String tableShortName,
                                              String breadCrumbBarName,
                                              String browseTimeLongName,
                                              String browseTimeShortName)
        {
            super(wizardPlugin, interaction, browseTree, clientName, 
                  treeLongName, treeShortName, tableLongName, tableShortName,
                  breadCrumbBarName, browseTimeLongName, browseTimeShortName);
        }
        
        /**
         * Infers the file system style from whichever key the key set's iterator yields first: a
         * "/" means unix, otherwise windows. An empty map leaves the style as it was.
         */
        public void setSaveSetToMountPointMap(HashMap<String,String> saveSetToMountPoint)
        {
            this.saveSetToMountPoint = saveSetToMountPoint;
            
            Set<String> keys = saveSetToMountPoint.keySet();
            if (keys != null && !keys.isEmpty())
            {
                filesystem = keys.iterator().next().contains("/") ? "unix" : "windows";
            }
        }
        
        /**
         * The base returns an empty string; a null return makes listDirectoryForPath return no
         * listing.
         */
        protected String mountSaveSet(String savesetId) throws Exception
        {
            return "";
        }

        /**
         * Takes the first value of the tree selection and extracts its tree entry. If that entry
         * has no children, the root children from getInitialTreeRootValues are added to the
         * selection itself. Returns null when there is no entry or no root children are available.
         */
        protected GtValue getCurrentTreeSelection()
        {
            GtValueList vl = getPanel().getSelection(treeLongName).getValueList();
            GtValue origVal = vl.valueAt(0);
            GtValue originalSelection = origVal.getAttrListValue().getSingleValueForAttr(treeShortName);


            if (originalSelection == null)
            {
                return null;
            }

            if (originalSelection.getAttrListValue().getValueListForAttr("children") == null)
            {
                GtAttrList al = getInitialTreeRootValues();

                if (al != null && al.getAttr("children") != null)
                {
                    originalSelection.getAttrListValue().addAttr(al.getAttr("children"));
                }
                else
                {
                    return null;
                }
            }

            return originalSelection;
        }

        /**
         * Returns the children of the current selection, which after getCurrentTreeSelection may
         * be the root children; null when there is no usable selection.
         */
        protected GtValueList getCurrentTreeSelectionUnderRoot()
        {
            GtValue selection = getCurrentTreeSelection();

            if (selection == null)
            {
                return null;
            }

            return selection.getAttrListValue().getValueListForAttr("children");
        }

        /**
         * The first path component is the save set. Its mount point, mounted on demand, forms the
         * path root, and the remaining component names are appended with getPathSep. Null is
         * returned for an empty path, an unknown save set, a failed mount or a listing with no
         * results.
         */
        @Override
        @SuppressWarnings({ "deprecation", "rawtypes" })
        protected GtValueList listDirectoryForPath(Vector pathComponents)
        {
            if (pathComponents == null || pathComponents.size() == 0)
            {
                return null;
            }
            
            GtValueList vl = null;
            
            GtValue val = (GtValue) pathComponents.elementAt(0);
            
            String savesetName = val.getAttrListValue().getSingleValueForAttr("name").getStringValue();
            
            String path = saveSetToMountPoint.get(savesetName);

            if (path == null)
            {
                return null;
            }
            
            GtObjectList res = new GtObjectList();
            
            try
            {
                // Mounting happens once per save set. The resulting path replaces NOT_MOUNTED in
                // the map, so the next call uses the stored mount point directly.
                if (path.equals(NOT_MOUNTED))
                {
                    String savesetId = val.getAttrListValue().getSingleValueForAttr("saveset_id_as_string").getStringValue();
                    path = mountSaveSet(savesetId);
                    
                    if (path == null)
                    {
                        return null;
                    }
            
                    // Only one trailing backslash is stripped. For example, a mount point of
                    // "C:\mnt\ss1\" becomes "C:\mnt\ss1", so the separator added below does not
                    // double.
                    if (path.endsWith("\\"))
                    {
                        path = path.substring(0,path.length() - 1);
                    }
                    
                    saveSetToMountPoint.put(savesetName, path);
                    mountedSaveSetsIds.put(savesetName, savesetId);
                }
            }
            catch (Exception e)
            {
                GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
                return null;
            }
           
            for (int i = 1 ; i < pathComponents.size() ; ++i)
            {
                path += getPathSep();
                val = (GtValue)pathComponents.elementAt(i);
                
                path += val.getAttrListValue().getSingleValueForAttr("name");
            }
            
            try
            {
                RemoteFilesystemUtil.listDirectoryAsync(res, path, interaction,
                                                        interaction.getRemoteAgentHost(),
                                                        interaction.getRemoteAgentBackupType());
            }
            catch (NoSuchMethodError err)
            {
                try
                {
                    GtObject query = new GtObject();
                    query.addAttr(new GtAttr("message type", new GtValue("list files")));
                    query.addAttr(new GtAttr("dir", new GtValue(path)));

                    Vector<String> types = new Vector();
                    types.addElement("client");
                    types.addElement("disk");
                    types.addElement("system volume");
                    types.addElement("dir");
                    types.addElement("file");

                    res = interaction.sendRemoteAgentMessage(query, types);
                }
                catch (Exception ex)
                {
                    GwtDialog.exceptionDialog(interaction.getServiceProvider(), ex);
                    // After a failure the error is shown, but any entries already gathered in res
                    // are still returned.
                    if (res == null || res.size() == 0)
                    {
                        return null;
                    }
                }
            }
            catch (Exception ex)
            {
                GwtDialog.exceptionDialog(interaction.getServiceProvider(), ex);
                if (res == null || res.size() == 0)
                {
                    return null;
                }
            }
            if (res != null && res.size() > 0)
            {
                vl = new GtValueList();
                    
                for (int i = 0 ; i < res.size() ; ++i)
                {
                    GtObject obj = res.objectAt(i);
                    GtAttrList al = obj.getAttrList();
                    // Each entry is marked case-sensitive unless the style is "windows" in any
                    // letter case. For example, a unix or still-unknown style gives true and
                    // windows gives false.
                    GtValue matchCase = new GtValue((filesystem == null || !"windows".equalsIgnoreCase(filesystem)));
                    al.add(new GtAttr("match_case", matchCase));
                    vl.addValue(new GtValue(al));
                }
            }
            return vl;
        }
    }
    
    /**
     * Always reports support, whatever the recover type.
     */
    @Override
    public Boolean supportsBrowserLibraryForFindingVolumes()
    {
        return Boolean.TRUE;
    }

    @Override
    public String getRecoverCreateContents()
    {
        return null;
    }
    
    /**
     * Returns the first non-empty application info list in page order; an empty list from a page
     * is skipped like null.
     */
    @Override
    public GtValueList getRecoverApplicationInfo()
    {
        RecoverWizardPage page;
        GtValueList tmp;
        
        int startPage = interaction.getWizard().getFirstPage();

        int p = startPage;

        while (p != -1)
        {
            page = pageNameToPage.get(interaction.getWizard().getPageName(p));

            if (page != null)
            {
                tmp = page.getRecoverApplicationInfo();

                if (tmp != null && tmp.size() > 0)
                {
                    return tmp;
                }
            }
            p = interaction.getWizard().getPageAfter(p);
        }

        return null;
    }
}
