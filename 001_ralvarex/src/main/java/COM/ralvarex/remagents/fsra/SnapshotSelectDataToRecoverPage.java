package COM.ralvarex.remagents.fsra;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.networker.remote.RemoteAgentRecoverWizardInteractionApi;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * The Select Data To Recover wizard page for snapshots. The user selects the
 * files and directories of the mounted snapshot to recover.
 *
 */
public class SnapshotSelectDataToRecoverPage extends FileSystemRecoverWizardPage {
    private static final String XML_BEGIN = "<xml>\n"; //$NON-NLS-1$
    private static final String XML_END = "</xml>\n"; //$NON-NLS-1$

    private static final String RECOVER_PATH_BEGIN = "<recoverpath>\n"; //$NON-NLS-1$
    private static final String RECOVER_PATH_END = "</recoverpath>\n"; //$NON-NLS-1$

    SnapshotTreeTableUtil treeHelper;
    TreeGtAttrDisplay browseTree;
    /**
     * This is set only from the "is saveset a file" reply in createSavesetStack. Both
     * getRecoverStandardIn and createSavesetStack read its string value.
     */
    GtValue isFile = null;

    /**
     * This flag is static, so every instance of this page shares it. It starts true. It is set
     * false when recover-again finds the snapshot unmounted, so the next visit after mounting
     * repopulates the tree.
     */
    static boolean isRepopulated = true;

    /**
     * This is set only for a file saveset: the saveset path up to its last separator.
     */
    public String fileDirectory;

    /**
     * Creates a new SnapshotSelectDataToRecoverPage
     *
     * @param wizardPlugin
     *            The wizard plugin that contains this page.
     *
     */
    public SnapshotSelectDataToRecoverPage(FileSystemRecoverWizardPlugin wizardPlugin) {
        super(wizardPlugin);
    }

    /*
     * This method overrides an abstract RecoverWizardPlugin method that is
     * usually used to initialize the values in the Wizard common model for this
     * plugin. We are not using the Wizard common model in these plug-ins, so
     * we return an empty list.
     *
     * @see COM.ralvarex.remagents.gui.RecoverWizardPage#getInitialWizardAttrs(
     * COM.ralvarex.gst.GtAttrList)
     */
    @Override
    public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues) {
        return new GtAttrList();
    }

    /*
     * (non-Javadoc) See RecoverWizardPage.pluginLoaded.
     *
     * @see
     * COM.ralvarex.remagents.gui.RecoverWizardPage#pluginLoaded(boolean)
     */
    @Override
    public void pluginLoaded(boolean pageVisited) {
        if (treeHelper == null) {
            GtAttrList saveset = null;
            treeHelper = new SnapshotTreeTableUtil(saveset, wizardPlugin(), interaction(), browseTree);
        }
    }

    /*
     * (non-Javadoc) See RecoverWizardPage.pluginBeingUnloaded.
     *
     * @see
     * COM.ralvarex.remagents.gui.RecoverWizardPage#pluginBeingUnloaded(boolean)
     */
    @Override
    public void pluginBeingUnloaded(boolean recoverWasStarted) {
        // Does nothing for now...
    }

    /*
     * (non-Javadoc) See RecoverWizardPage.preProcessPage.
     *
     * @see COM.ralvarex.gwt.gtpanel.GtPageController#preProcessPage(COM.ralvarex.
     * gwt.gtpanel.GtActionEvent)
     */
    @Override
    public void preProcessPage(GtActionEvent e) {

        // The helper is created by whichever entry point runs first; its saveset is always null
        // here.
        if (treeHelper == null) {
            GtAttrList saveset = null;

            treeHelper = new SnapshotTreeTableUtil(saveset, wizardPlugin(), interaction(), browseTree);
        }

        // Recover-again sets the case-sensitivity basis from the client OS before any directory
        // listing can set it. The test for "Windows" is case-sensitive, and any other non-empty OS
        // value means "unix".
        if (treeHelper.filesystem == null && snapRecConfig.isRecoverAgain(interaction())) {
            GtValue clientOSValue = interaction().getWizardAttrValue("client OS");
            if ((clientOSValue != null) && (clientOSValue.getLength() > 0)) {
                String clientOS = clientOSValue.getStringValue();

                if ((clientOS != null) && clientOS.contains("Windows")) {
                    treeHelper.filesystem = "windows";
                } else {
                    treeHelper.filesystem = "unix";
                }
            }

        }

        // check if a new time has been requested...

        long newTime = new Date().getTime() / 1000;

        // TODO: check on this code when there can be multiple mount snapshot
        // pages, as there
        // should not, with all this code dependent on the old way snapshots,
        // which have mount
        // points of their own, never changing...

        MountSnapshotPage mountSP = (MountSnapshotPage) wizardPlugin().pageNameToPage.get("mount snapshot");
        String snapshotPageName = wizardPlugin().getSelectSnapshotPageName();
        SelectSnapshotPage selectSP = (SelectSnapshotPage) wizardPlugin().pageNameToPage.get(snapshotPageName);

        // The tree is cleared on Next or a sidebar click when the snapshot page has flagged
        // isClearTree. For recover-again, this also requires the snapshot to be mounted and the
        // tree already repopulated.
        if ((snapRecConfig.isRecoverAgain(interaction()) && mountSP.isMounted && isRepopulated
                && selectSP.isClearTree && (e.isCommand(GwtWizard.NEXT_BUTTON) || ((e.isCommand("click") && e
                .isName("Sidebar")))))
                || (!snapRecConfig.isRecoverAgain(interaction()) && selectSP.isClearTree && (e
                        .isCommand(GwtWizard.NEXT_BUTTON) || ((e.isCommand("click") && e.isName("Sidebar")))))) {
            boolean backupsFound = treeHelper.setBackupTime(newTime, false);
            treeHelper.clearTree(backupsFound);

        } else if ((interaction().isModify() && !selectSP.isRollback && e.isCommand("furthest page") && interaction()
                .getWizard().getFurthestPage() != interaction().getWizard().getFinishPage())
                || (snapRecConfig.isRecoverAgain(interaction()) && mountSP.isMounted && !isRepopulated)) {
            // The flag is set before rePopulate so that the next entry does not repopulate again.
            // This covers a modify session jumping to a furthest page other than Finish, or a
            // recover-again arriving after the mount.
            isRepopulated = true;
            rePopulate();
            mountSP.isRePopulate = false;
        } else if (snapRecConfig.isRecoverAgain(interaction()) && !mountSP.isMounted
                && !e.isCommand("furthest page")) {
            // Without a mount the tree cannot be browsed. The event is cancelled, and the flag
            // makes the return visit repopulate.
            isRepopulated = false;
            e.cancelEvent();

            // The default target is the mount page; declining the prompt switches it to the
            // snapshot selection page.
            int pageIndex = getWizard().getPageIndex("mount snapshot");
            // prompt before mount
            Object[] arguments = { snapRecConfig.getSsid() };
            if (!selectSP.continueMountOfSnapShot(GstMessageFormat.format(
                    I18N.JI18N(100706, "This operation will require the snapshot \"{0}\" to be mounted,"
                            + " and may take time. Continue to mount?"), arguments))) {
                // user declined the mount, go back to the snapshot selection page
                pageIndex = getWizard().getPageIndex(snapshotPageName);

                // The target page is prepared with a "furthest page" event before the wizard moves
                // to it.
                GtActionEvent event = new GtActionEvent(interaction().getWizard(), "furthest page",
                        "Powersnap Recover Again Event", pageIndex);
                selectSP.preProcessPage(event);
            } else {
                GtActionEvent event = new GtActionEvent(interaction().getWizard(), "furthest page",
                        "Powersnap Recover Again Event", pageIndex);
                mountSP.preProcessPage(event);
            }
            getWizard().setCurrentPage(pageIndex);

        }

        // This runs in every branch, including after the event was cancelled.
        super.preProcessPage(e);

    }

    /*
     * (non-Javadoc) See RecoverWizardPage.processPage.
     *
     * @see COM.ralvarex.gwt.gtpanel.GtPageController#processPage(COM.ralvarex.gwt.
     * gtpanel.GtActionEvent)
     */
    @Override
    public boolean processPage(GtActionEvent e) {

        if (e.isCommand("info_signed_on")) {

            // remember the browse tree component once it signs on
            if (e.isName("psrec_wiz.browse tree")) {
                browseTree = (TreeGtAttrDisplay) e.getSource();
            }

            /*
             * Turn the info_signed_off and focus actions into no-ops.
             */
        } else if (e.isCommand("info_signed_off") || (e.isCommand("focusGained")) || (e.isCommand("focusLost"))) {
            // These events return false, while every other event returns true.
            return false;

            // The tree is expanding, lazy load the nodes...
        } else if (e.isCommand("treeExpanded") && e.isName("psrec_wiz.browse tree")) {

            treeHelper.handleTreeActions(e);
            // Another lazy load action
        } else if (e.isCommandIn(new String[]{"selectionChanged", "treePathChecked", "treeSelectionFetch"})) {

            // for checkbox handling to synch up table view.
            // to handle searches, the expand lazy load
            // needs to know what sections to expand, this is it.

            if (e.isName("psrec_wiz.browse tree")) {
                treeHelper.handleTreeActions(e);
            }

            // What happens when someone types in the breadcrumb bar
            // or in the date controls.
        } else if (e.isCommand("dataChanged")) {
            if (e.isName("psrec_wiz.browse time")) {
                treeHelper.handleTreeActions(e);
            } else if (e.isName("psrec_wiz.browse table")) {
                treeHelper.handleTreeActions(e);
            } else if (e.isName("psrec_wiz.breadcrumb bar")) {
                treeHelper.handleTreeActions(e);
            }
        } else if (e.isCommand("doubleClick")) {
            // This should force a lazy load on tree nodes...
            if (e.isName("psrec_wiz.browse table")) {
                treeHelper.handleTreeActions(e);
            }

            // All these guys should refresh the display.
        } else if (e.isNameIn(new String[]{"dir back button", "dir forward button", "dir up button"})) {
            treeHelper.handleTreeActions(e);
        }

        return true;
    }

    /**
     * Restores the tree view from the saved recover list, usually when
     * navigating back to this page.
     */
    void rePopulate() {
        if (treeHelper == null) {
            GtAttrList saveset = null;

            treeHelper = new SnapshotTreeTableUtil(saveset, wizardPlugin(), interaction(), browseTree);
        }

        // Existing nodes are cleared before the saved selection is applied.
        treeHelper.clearTree(true);

        // TODO: check on this code when there can be multiple mount snapshot
        // pages, as there
        // should not, with all this code dependent on the old way snapshots,
        // which have mount
        // points of their own, never changing...

        SelectSnapshotPage selectSP = (SelectSnapshotPage) wizardPlugin().pageNameToPage.get(wizardPlugin()
                .getSelectSnapshotPageName());
        // This keeps the next preProcessPage from clearing the restored selection.
        selectSP.isClearTree = false;

        // save the old selection to pass to the tree view.
        // (see also getInitialTreeRootValues() )

        GtValue currentSel = wizardPlugin().getWizardDataPluginValue("recover list");
        // Nothing is restored when no recover list was saved or it is empty.
        if (currentSel != null && currentSel.getLength() > 0) {
            GtAttr select = new GtAttr("browse tree", currentSel);
            getWizard().getPanel().setSelection("psrec_wiz.browse tree", select);

            // select root node in breadcrumb bar and set the cursor on the
            // client node.
            GtAttrList al = new GtAttrList();

            al.addAttr(new GtAttr("name", interaction().getWizardAttrValue("client")));
            al.addAttr(new GtAttr("object_type", new GtValue("client")));

            // This sets the cursor on the client node, identified by client name and object type.
            select = new GtAttr("select_node", new GtValue(al));
            getPanel().setSelection("psrec_wiz.browse tree", select);
        }

    }

    /*
     * (non-Javadoc) See RecoverWizardPage.isPageValid.
     *
     * @see
     * COM.ralvarex.remagents.gui.RecoverWizardPage#isPageValid()
     */
    @Override
    public boolean isPageValid() {
        GtAttr attr = getPanel().getNestedAttrInPanel("psrec_wiz.browse tree");
        // The page is valid whenever the tree attribute has any value list, even an empty one.
        return ((attr != null) && (attr.getValueList() != null));
    }

    /*
     * (non-Javadoc) See RecoverWizardPage.postProcessPage.
     *
     * @see COM.ralvarex.gwt.gtpanel.GtPageController#postProcessPage(COM.ralvarex.
     * gwt.gtpanel.GtActionEvent)
     */
    @Override
    public boolean postProcessPage(GtActionEvent e) {
        SelectSnapshotPage selectSP = (SelectSnapshotPage) wizardPlugin().pageNameToPage.get(wizardPlugin()
                .getSelectSnapshotPageName());
        // Leaving this page keeps its selection unless the snapshot page sets isClearTree again.
        selectSP.isClearTree = false;
        return true;
    }

    /*
     * (non-Javadoc) See RecoverWizardPage.getRecoverReviewContents.
     *
     * @see
     * COM.ralvarex.remagents.gui.RecoverWizardPage#getRecoverReviewContents()
     */
    @Override
    public String getRecoverReviewContents() {
        StringBuffer results = new StringBuffer();

        if (treeHelper == null) {
            return null;
        }

        GtValue selection = treeHelper.getCurrentTreeSelection();
        if (selection == null) {
            return null;
        }
        GtValueList treeSelection = selection.getAttrListValue().getValueListForAttr("children");
        if (treeSelection == null) {
            return null;
        }

        // The review shows only the most common path of the selected children, not each item.
        String mcp = treeHelper.findMostCommonPath(treeSelection, null, null);

        addReviewItem(results, I18N.JI18N(95209, "Recover List"), mcp);

        return results.toString();
    }

    /*
     * Return the page's recover data attributes as a GtAttrList: the
     * breadcrumb bar and the recover list selected in the tree.
     *
     * @see
     * COM.ralvarex.remagents.gui.RecoverWizardPage#getWizardDataAttrs(boolean)
     */
    @Override
    public GtAttrList getWizardDataAttrs(boolean isStartingRecover) {
        SelectSnapshotPage selectSP = (SelectSnapshotPage) wizardPlugin().pageNameToPage.get(wizardPlugin()
                .getSelectSnapshotPageName());
        // A rollback recovers no selected files, so no data attributes are returned.
        if (selectSP.isRollback || treeHelper == null) {
            return null;
        }

        // collect the list of components from the selection in the tree view...
        GtAttrList al = new GtAttrList();

        // grab the breadcrumb bar as a start
        GtAttr attr = getWizard().getPanel().getNestedAttrInPanel("psrec_wiz.breadcrumb bar");
        if (attr != null) {
            al.addAttr(attr);
        }

        // remember the tree nodes...
        GtValue selection = treeHelper.getCurrentTreeSelection();
        if (selection != null) {
            attr = new GtAttr("recover list", selection);
            al.addAttr(attr);
        } else if (snapRecConfig.isRecoverAgain(interaction())) {
            selection = wizardPlugin().getWizardDataPluginValue("recover list");
            attr = new GtAttr("recover list", selection);
            al.addAttr(attr);
        }

        return al;
    }

    /*
     * (non-Javadoc) See RecoverWizardPage.getRecoverCommandLineOptions.
     *
     * @see
     * COM.ralvarex.remagents.gui.RecoverWizardPage#getRecoverCommandLineOptions()
     */
    @Override
    public String getRecoverCommandLineOptions() {
        return null;
    }

    /*
     * This page provides no recover contents.
     *
     * @see COM.ralvarex.remagents.gui.RecoverWizardPage#getRecoverContents()
     */
    @Override
    public GtValueList getRecoverContents() {
        return null;
    }

    /*
     * (non-Javadoc) See RecoverWizardPage.getRecoverStandardIn.
     *
     * @see
     * COM.ralvarex.remagents.gui.RecoverWizardPage#getRecoverStandardIn()
     */
    @Override
    public String getRecoverStandardIn() {
        // Create the inputXML string from the selections made in the left
        // browse tree
        if (treeHelper == null) {
            return null;
        }
        GtValue selection = treeHelper.getCurrentTreeSelection();
        if (selection == null) {
            if (snapRecConfig.isRecoverAgain(interaction())) {
                GtAttrList al = interaction().getRecoverInitialValues();
                // The stdin from the earlier recover is reused unchanged.
                GtValue val = al.getSingleValueForAttr("recover stdin");
                return (val != null) ? val.getStringValue() : null;
            }
            return null;
        }

        GtValueList children = selection.getAttrListValue().getValueListForAttr("children");
        StringBuffer stdin = new StringBuffer(XML_BEGIN);

        // Duplicate paths collapse to one, and the order of the recoverpath entries follows the
        // set's iteration order. A single path "/a" produces
        // "<xml>\n<recoverpath>\n/a\n</recoverpath>\n</xml>\n".
        HashSet<String> contents = new HashSet<String>(); // we use a hash-set to not overflow
                                                          // protocol with identical paths

        if (children == null) {
            // nothing selected below the root, recover from the root
            contents.add("/");
        } else {
            treeHelper.traverseChildren(contents, children, null);
        }
        Iterator<String> iter = contents.iterator();

        while (iter.hasNext()) {
            String path = iter.next();

            stdin.append(RECOVER_PATH_BEGIN);
            // if path is for a file, use alternative saveset mountpoint
            if (isFile != null && isFile.getStringValue().equalsIgnoreCase("true") && fileDirectory.contains(path)) {
                path = snapRecConfig.getSavesetPath();
            }
            stdin.append(path);

            stdin.append("\n");
            stdin.append(RECOVER_PATH_END);
        }
        stdin.append(XML_END);
        return stdin.toString();
    }

    /*
     * (non-Javadoc) A custom tree table utility for use with this wizard
     * plugin.
     *
     */
    public class SnapshotTreeTableUtil extends FileSystemRecoverWizardPlugin.MountedFilessytemTreeTableUtil {

        GtAttrList saveset;

        /**
         * Constructor
         *
         * @param saveset
         * @param wizardPlugin
         * @param interaction
         * @param tree
         */
        public SnapshotTreeTableUtil(GtAttrList saveset, FileSystemRecoverWizardPlugin wizardPlugin,
                RemoteAgentRecoverWizardInteractionApi interaction, TreeGtAttrDisplay tree) {
            super(wizardPlugin, interaction, tree,

                    interaction.getWizardAttrValue("client").getStringValue(), "psrec_wiz.browse tree",
                    "browse tree",
                    "psrec_wiz.browse table",
                    "browse table",
                    "psrec_wiz.breadcrumb bar", "psrec_wiz.browse time",
                    "browse time");

            this.saveset = saveset;
        }

        /*
         * Does nothing when the marked nodes of the tree change.
         *
         * @see
         * COM.ralvarex.remagents.gui.FSRATreeTableUtil#markedNodesChanged()
         */
        @Override
        protected void markedNodesChanged() {
        }

        /*
         * (non-Javadoc) Ask the remote agent on the mounted datamover to list
         * the directory for the given path, mapping the saveset path onto the
         * mount point.
         *
         * @see
         * COM.ralvarex.remagents.fsra.FileSystemRecoverWizardPlugin$FilessytemTreeTableUtil
         * #listDirectoryForPath(java.util.Vector)
         */
        @Override
        public GtValueList listDirectoryForPath(Vector pathComponents) {
            GtObject query = new GtObject();

            query.addAttr(new GtAttr("message type", new GtValue("list files")));

            String path = "";

            for (int i = 0; i < pathComponents.size(); i++) {
                GtValue val = (GtValue) pathComponents.elementAt(i);

                String dirExpand = val.getAttrListValue().getSingleValueForAttr("name").toString();
                // Drive names such as "C:" need a trailing separator to name the drive root rather
                // than the drive's current directory.
                if (dirExpand.endsWith(":")) {

                    dirExpand = dirExpand + getPathSep();
                }
                Debug.println(0, "calling RA to expand dir for folder: " + dirExpand);
                String savesetPath = snapRecConfig.getSavesetPath();

                // if saveset path starts with "/", remove it
                if (savesetPath.startsWith("/")) {
                    // Component names carry no leading "/", so it is stripped here; otherwise
                    // startsWith could never match a Unix saveset path.
                    savesetPath = savesetPath.substring(1, savesetPath.length());
                }

                // When the saveset path begins with this component, the built path is replaced,
                // not extended. The original mount point in the component is rewritten to the
                // mounted path. For example, with RA saveset path "/snap" and mounted path
                // "/mnt/x", the component "snap" becomes "/mnt/x".
                if (savesetPath.startsWith(dirExpand)) {
                    String mountPointOfSaveset = snapRecConfig.getRaSavesetPath();
                    if (mountPointOfSaveset.startsWith("/")) {
                        mountPointOfSaveset = mountPointOfSaveset.substring(1, mountPointOfSaveset.length());
                    }
                    path = dirExpand.replace(mountPointOfSaveset, snapRecConfig.getMountedPath());
                    Debug.println(0, "converted to:"+path + " from "+ dirExpand);
                } else {
                    Debug.println(0, "no conversion");
                    // This avoids a doubled separator when the path already ends in one, for
                    // example after a conversion or a drive root.
                    if (!path.endsWith(getPathSep())) {
                        path = path + getPathSep() + dirExpand;
                    } else {
                        path = path + dirExpand;
                    }
                }

            }
            query.addAttr(new GtAttr("dir", new GtValue(path)));

            GtObjectList res = null;

            try {
                Vector<String> types = new Vector<String>();
                types.addElement("dir");
                types.addElement("file");
                res = interaction().sendRemoteAgentMessage(query, snapRecConfig.getMountedDatamover(),
                        "Snapshot Management", types);
            } catch (Exception e) {
                // On failure, res stays null and the method returns null instead of an empty list.
                GwtDialog.exceptionDialog(interaction().getServiceProvider(), e);
            }

            // for now, hack in that windows is not case sensitive, unix is...
            if ((filesystem == null) && (res != null) && (res.size() > 0)) {
                // The filesystem type is learned only once, from the first response object, unless
                // the client OS check in preProcessPage set it already.
                filesystem = res.objectAt(0).getAttrList().getSingleValueForAttr("filesystem type").getStringValue();
            }
            GtValueList vl = null;

            if (res != null) {
                vl = new GtValueList();

                for (int i = 0; i < res.size(); i++) {
                    GtAttrList al = res.objectAt(i).getAttrList();
                    // Matching is case-insensitive only for "windows". A null filesystem yields
                    // case-sensitive matching.
                    GtValue matchCase = new GtValue(!"windows".equalsIgnoreCase(filesystem));
                    al.add(new GtAttr("match_case", matchCase));

                    vl.addValue(new GtValue(al));
                }
            }
            return vl;
        }

        /*
         * (non-Javadoc) Get the information used to load the initial root node:
         * the client node with the stack of the chosen saveset beneath it.
         *
         * @see COM.ralvarex.remagents.fsra.
         * FileSystemRecoverWizardPlugin$FilessytemTreeTableUtil
         * #getInitialTreeRootValues()
         */
        @Override
        protected GtAttrList getInitialTreeRootValues() {
            GtObject obj = null;

            String ssidForList = snapRecConfig.getSsid();

            // The inherited backups list is replaced with the configured savesets.
            backups = snapRecConfig.getSavesets();

            if (null != backups) {
                for (GtObject saves : backups) {
                    GtAttrList ssal = saves.getAttrList();
                    if ((ssal == null) || (ssal.size() < 1)) {
                        continue;
                    }

                    // TODO: get the object with alternative save path that was
                    // chosen in mount page... if "List All
                    // PowerSnaps" was selected, will have multiple matches.
                    GtValue ssidFrom = ssal.getSingleValueForAttr("saveset_id_as_string");
                    // The saveset id match is case-insensitive, and the first match wins.
                    if ((null != ssidFrom) && (ssidFrom.getStringValue().equalsIgnoreCase(ssidForList))) {
                        // this is the one...
                        obj = saves.makeCopy();
                        break;
                    }
                }
            }
            if (null != obj) {
                // first, create an array of saveset path to map point (or at
                // least to the chosen saveset...)
                HashMap<String, String> map = new HashMap<String, String>();

                // get the mount point from the saveset
                map.put(snapRecConfig.getRaSavesetPath(), snapRecConfig.getMountedPath());

                setSaveSetToMountPointMap(map);

                GtAttr children = createSavesetStack(obj.makeCopy()).makeCopy();

                GtAttrList al = new GtAttrList();
                al = new GtAttrList();
                al.addAttr(new GtAttr("name", new GtValue(clientName)));
                al.addAttr(new GtAttr("object_type", new GtValue("client")));
                // add the saveset stack
                al.addAttr(children);

                return al;
            }
            // Null is returned when no saveset has the chosen id.
            return null;
        }

        /*
         * Create a stack representing the subtree that NetWorker defines for
         * use in a snapshot, since our files are under the mount point, but the
         * mount point itself isn't a real directory...
         *
         * Should create the rooted graph of the mounted portion of the
         * snapshot...
         */
        GtAttr createSavesetStack(GtObject obj) {
            GtAttr children = new GtAttr("children", 9);

            GtObject query = new GtObject();

            // we will have multiple org paths to map to the mounted snapshot
            // copy, so need to determine the correct one to map with...
            String fullSaveset = snapRecConfig.getSavesetPath().replace(snapRecConfig.getRaSavesetPath(),
                    snapRecConfig.getMountedPath());

            query.addAttr(new GtAttr("message type", new GtValue("is saveset a file")));
            query.addAttr(new GtAttr("saveset path", new GtValue(fullSaveset)));

            GtObjectList res = null;

            try {
                Vector<String> types = new Vector<String>();
                types.addElement("is saveset a file response");
                res = interaction().sendRemoteAgentMessage(query, snapRecConfig.getMountedDatamover(),
                        "Snapshot Management", types);
            } catch (Exception e) {
                GwtDialog.exceptionDialog(interaction().getServiceProvider(), e);
            }

            if (res != null && !res.isEmpty()) {
                isFile = res.objectAt(0).getAttrList().getSingleValueForAttr("snap mount saveset file check");
            }

            // break up the path, trim the ssid off
            String saveSetString = snapRecConfig.getSavesetPath().replace(snapRecConfig.getRaSavesetPath(), "");
            // make sure to handle windows and unix path separators

            String separator = "/";
            if (treeHelper.getPathSep().equalsIgnoreCase("\\")) {
                // String.split takes a regular expression, so a backslash separator must be
                // escaped twice. The Java literal "\\\\" is the regex for one backslash.
                separator = "\\\\";
            }

            Vector<String> tokens = new Vector<String>();
            // The negative limit keeps trailing empty strings, and empty tokens are dropped below.
            // For example, "/data/logs" splits to "", "data", "logs", leaving the tokens data and
            // logs.
            String[] tokenList = saveSetString.split(separator, -2);
            for (String token : Arrays.asList(tokenList)) {
                if (!token.isEmpty()) {
                    tokens.add(token);
                }
            }

            GtAttrList al;

            // The leaf node is the last token. For a file saveset it goes under "hidden_nodes"
            // instead of "children", and fileDirectory is set to the saveset path up to its last
            // separator.
            if (tokens.size() >= 1) {
                al = new GtAttrList();
                al.addAttr(new GtAttr("name", new GtValue(tokens.get(tokens.size() - 1))));

                if (isFile != null && isFile.getStringValue().equalsIgnoreCase("true")) {
                    String savesetPath = snapRecConfig.getSavesetPath();
                    fileDirectory = savesetPath.substring(0, savesetPath.lastIndexOf(treeHelper.getPathSep()));

                    children = new GtAttr("hidden_nodes", 9);
                    al.addAttr(new GtAttr("object_type", new GtValue("file")));
                } else {
                    al.addAttr(new GtAttr("object_type", new GtValue("dir")));
                }

                children.addValue(new GtValue(al));
            }

            // The stack is built from the innermost node outwards, each level wrapping the
            // previous one. The tokens data and logs yield data with children logs.
            for (int i = tokens.size() - 2; i >= 0; i--) {
                GtAttr tempChildren = children.makeCopy();
                children = new GtAttr("children", 9);
                al = new GtAttrList();
                al.addAttr(new GtAttr("name", new GtValue(tokens.get(i))));
                al.addAttr(new GtAttr("object_type", new GtValue("dir")));
                al.addAttr(tempChildren);
                children.addValue(new GtValue(al));
            }
            GtAttr tempChildren = children.makeCopy();
            children = new GtAttr("children", 9);
            al = new GtAttrList();

            //remove the first directory separator if any
            String savesetOrigMountPoint = snapRecConfig.getRaSavesetPath();
            if (savesetOrigMountPoint.endsWith(":\\")) {
                // A Windows drive root such as "C:\" is shortened to "C:". listDirectoryForPath
                // appends the separator again to names ending in ":".
                savesetOrigMountPoint = savesetOrigMountPoint.substring(0, savesetOrigMountPoint.length() - 1);
            } else if (savesetOrigMountPoint.startsWith("/")) {
                savesetOrigMountPoint = savesetOrigMountPoint.substring(1, savesetOrigMountPoint.length());
            }
            al.addAttr(new GtAttr("name", new GtValue(savesetOrigMountPoint)));

            // The saveset_id is carried on the top disk node of the stack.
            al.addAttr(obj.getAttrList().getAttr("saveset_id"));

            // we usually do not have all that data...
            al.addAttr(new GtAttr("object_type", new GtValue("disk")));

            // When no tokens remain, meaning the saveset path equals the RA path, the disk node
            // gets no empty children attribute.
            if (tempChildren != null && GtAttr.firstValue(tempChildren) != null) {
                al.addAttr(tempChildren);
            }

            children.addValue(new GtValue(al));

            return children;
        }

        /*
         * (non-Javadoc) A dummy implementation of loadBackups.
         *
         * @see
         * COM.ralvarex.remagents.fsra.FSRATreeTableUtil#loadBackups(boolean,
         * long)
         */
        @Override
        public GtObjectList loadBackups(boolean previous, long time) {
            return null;
        }

        /*
         * (non-Javadoc) Set the time for which time-dependent RA messages will
         * be sent.
         *
         * @see
         * COM.ralvarex.remagents.fsra.FSRATreeTableUtil#setBackupTime(long)
         */
        @Override
        public boolean setBackupTime(long newTime, boolean updateCalendar) {
            // Only the time is stored. Always returning true makes preProcessPage call
            // clearTree(true).
            browseTime = newTime;
            return true;
        }
    }
}
