package COM.ralvarex.remagents.fsra;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

//
// Wizard page to choose which file system objects to select during a save.  We show
// a tree of disk resources similar to Windows Explorer
//
public class FilesystemBrowsePage
    extends ConfigWizardPage {

    /*
     * Helps to decide the selection tree has to be filesystem tree
     * or Block Based Backup List Objects tree.
     */
    private enum treeTypeEnum {
        FILESYSTEM,
        BBB
    };

    /*
     * Currently displayed tree on the GUI.
     */
    private treeTypeEnum treeType = treeTypeEnum.FILESYSTEM;

    private TreeGtAttrDisplay fileSystemWizFileBrowser;

    public static String CONTINUE_BUTTON =
        I18N.JI18N( 122864, "Continue" );
    public static String CHECK_VOL_BUTTON =
        I18N.JI18N( 137079, "List Critical Volumes" );

    /**
     * These top-level names are always treated as critical volumes, in addition to those the
     * critical_vol lookup returns.
     */
    private static final HashSet<String> defaultCritVolumes =
        new HashSet<String>() {{
            add( "VSS SYSTEM BOOT:" );
            add( "VSS SYSTEM FILESET:" );
            add( "VSS SYSTEM SERVICES:" );
        }};


    public FilesystemBrowsePage( FileSystemConfigWizardPlugin wizardPlugin ) {
        super( wizardPlugin );
    }

    //
    // Gather the data from the GUI and build a single list of save sets
    //
    private GtValueList buildSaveSetValueList() {
        GtValueList vl = new GtValueList();
        GwtWizard wizard = getWizard();

        if(wizardPlugin.isFileBrowseSupportedByClient()) {
            GtValue val = getValueForAttrInPanel( wizard, "fs_wiz.file_browser",
                                                  "file_browser" );

            // If the page is not yet processed, then the value will
            // not be available. So call processPage.
            if ( val == null ) {
                // Process the page, then set the next button name to modify.
                processPage( null ); 
                wizard.setNextButtonName( NetWorkerConstants.GTV_MODIFY_BUTTON );
                val = getValueForAttrInPanel( wizard, "fs_wiz.file_browser",
                                              "file_browser" );
            }

            if ( val != null ) {
                GtAttrList al = val.getAttrListValue();
                GtValueList base = al.getValueListForAttr( "children" );

                // If base is null, then they checked "All" in the gui
                if ( base == null ) {
                    vl.addValue( new GtValue( "All" ) );
                } else {
                    // Checked nodes are flattened into individual save-set values appended to vl.
                    wizardPlugin.traverseChildren(vl, base, null);
                }
            }
        } else {
            GtValueList valueList = FileSystemUtil.getValueListForAttrInPanel(wizard,
                                                                              "fs_wiz.file_freetext",
                                                                              "file_freetext");
            // An empty or missing free-text value yields an empty list, which callers treat as
            // "nothing selected".
            if (valueList != null) {
                vl.addAll(valueList);
            }
        }
        return vl;
    }

    private GtValue getValueForAttrInPanel(GwtWizard wizard, String fullName,
                                           String attrName) {
        GtValue val = null;
        try {
            // Some panel implementations lack this method at run time, so the resulting
            // NoSuchMethodError is caught and the value is read through RemoteAgentWizard instead.
            // Both paths return null when the attribute has no value yet.
            val = wizard.getPanel().getValueForAttrInPanel(fullName, attrName);
        } catch (java.lang.NoSuchMethodError e) {
            val = RemoteAgentWizard.getValueForAttr(wizard, fullName, attrName);
        }
        return val;
    }

    /**
     * With show true the free-text component is removed, and with show false the browser component
     * is removed, so only one input remains on the page. The iterator's remove is used so the list
     * can change during the walk, and only the first match is removed.
     */
    private void showFilesystemBrowsingTree(GtObject meta, boolean show) {
        // This walks page_browse's first value down to its first components entry. Each step
        // expects the attribute to exist in the meta.
        GtAttrList componentList =
            meta.getAttrList().
                findAttr("page_browse").getValueList().valueAt( 0 ).getAttrListValue().
                findAttr("components").getValueList().getFirstValue().getAttrListValue();

        Iterator<GtAttr> components = componentList.iterator();
        String componentToBeRemoved = "fs_wiz.file_freetext";
        if (!show)
            componentToBeRemoved = "fs_wiz.file_browser";

        while (components.hasNext()) {
            if (components.next().getName().equals(componentToBeRemoved)) {
                components.remove();
                break;
            }
        }
    }

    /*
      This function  is used for checking/repopulating the tree in the following cases:-

      1. When the wizard is in 'create' mode. In this case the look of the
      tree has to be changed based on the underlying client type: filesystem,
      Block Based Backup, etc.

      2. When the wizard is in 'edit' mode. In this case if the 'Block Based Backup'
      attribute is changed to true, the tree has to change to a different one and
      in revrse case it should be filesystem tree.
     */
    public void preProcessPage(GtActionEvent e) {

	if (FileSystemUtil.isCommand(e, GwtWizard.NEXT_BUTTON) ||
            FileSystemUtil.isCommand(e, "click") ||
            FileSystemUtil.isCommand(e, GwtWizard.BACK_BUTTON)) {

            // A click restores the Next label, undoing the Modify label set in
            // buildSaveSetValueList.
            if (FileSystemUtil.isCommand(e, "click"))
                getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);

            if (FileSystemUtil.isCommand(e, GwtWizard.NEXT_BUTTON)) {
                if ((treeRootValues != null)) {

                    // The tree is rebuilt only when the client's Block Based Backup state
                    // disagrees with the tree currently shown. treeType is then updated so the
                    // next Next press does not rebuild it again.
                    if ( ( wizardPlugin.isBlockBasedBackupClient() &&
                           (treeType != treeTypeEnum.BBB) ) 
                         ||
                         ( !wizardPlugin.isBlockBasedBackupClient() &&
                           (treeType != treeTypeEnum.FILESYSTEM) ) ) {

                        GtAttrList al = new GtAttrList();
                        al.addAttr(new GtAttr("name", new GtValue(interaction().
                                                                  getRemoteAgentHost())));
                        al.addAttr(new GtAttr("object_type", new GtValue("client")));

                        // The browser value is reset to just the client root, which drops any
                        // earlier selection made in the old tree type.
                        getPanel().setValueForAttrInPanel("fs_wiz.file_browser", new GtValue(al));

                        // Clear remembered tree root path values. Otherwise
                        // the tree will not be redrawn with the new data.
                        treeRootValues = null;
                        fetchTreeRootValues();
                        treeType = wizardPlugin.isBlockBasedBackupClient() ?
                            treeTypeEnum.BBB : treeTypeEnum.FILESYSTEM;
                    }
                }
            }

            // Validation runs for Next, click and Back alike. Other commands skip it.
            validatePage(e);
        }
    }

    //
    // Completely customize the initial wizard state given the default values.
    //
    public GtAttrList getInitialWizardAttrs( GtAttrList defaultValues ) {
        GtAttrList al = null;
        GtAttrList fsAl = new GtAttrList();

        if(wizardPlugin.isNDMPClient() &&
           !wizardPlugin.isFileBrowseSupportedByClient()) {

            // In create mode the free-text field gets no initial value, so fsAl is returned empty.
            if(!interaction().isCreate()) {
                // When user selects NDMP backup, just copy over the values from
                // the default to the file_freetext field so the
                // validatePage/SaveSet calculation gets the right values.
                GtValueList savesets =
                    defaultValues.getValueListForAttr("save set");
                StringBuilder builder = new StringBuilder();
                for(GtValue value: savesets) {
                    String path = value.getStringValue();
                    builder.append(path);
                    // Each save set ends up on its own line. For example, "/a" and "/b" give
                    // "/a\n/b\n", while a value that already contains a newline is appended
                    // unchanged.
                    if(!path.contains("\n"))
                        builder.append("\n");
                } 
                fsAl.addAttr(new GtAttr("file_freetext",
                                        new GtValue(builder.toString())));
            }
        } else {
            al = new GtAttrList();
            if(wizardPlugin.isNDMPClient())
                al.addAttr(new GtAttr("name",
                                      new GtValue(interaction().getNDMPClientName())));
            else
                al.addAttr(new GtAttr("name",
                                      new GtValue(interaction().getRemoteAgentHost())));
            al.addAttr(new GtAttr("object_type", new GtValue("client")));
            // Only fsAl is returned. The al list exists only to seed file_browser with a client
            // root named after the NDMP client or the remote agent host.
            fsAl.addAttr(new GtAttr("file_browser", new GtValue(al)));                        
        }

        // In edit mode an existing "Block based backup" value of true marks the tree as BBB. This
        // lets preProcessPage compare against the tree type the stored save sets belong to.
        if(!interaction().isCreate()) {
            GtValue val =  defaultValues.getSingleValueForAttr("Block based backup");
            if((val != null) && val.getBooleanValue())
                treeType = treeTypeEnum.BBB;
        }

        return fsAl;
    }

    //
    // Enable the next button based on whether they selected something in the file browser
    //
    public boolean isPageValid(GtActionEvent e) {
        //
        // This shouldn't be necessary since we get the tree node check event,
        // but more safe than sorry!
        //
        boolean enable = true;
        Object o = e.getSource();
        
        // The tree component is captured from the first event whose source is the file browser
        // tree. Until then, selection is judged from the panel value.
        if(fileSystemWizFileBrowser == null) {
            if(o instanceof TreeGtAttrDisplay) {
                TreeGtAttrDisplay tree = (TreeGtAttrDisplay) o;
                if(tree.getName().equals("fs_wiz.file_browser"))
                    fileSystemWizFileBrowser = (TreeGtAttrDisplay) e.getSource();
            }
        }
        
        if(wizardPlugin.isFileBrowseSupportedByClient()) {
            fetchTreeRootValues();
            int i=0;
            if (fileSystemWizFileBrowser != null) 
                i = fileSystemWizFileBrowser.selectionModel.getSelectionCount();
            else {
                GtValueList vl = FileSystemUtil.
                    getValueListForAttrInPanel(interaction().getWizard(),
                                               "fs_wiz.file_browser", "file_browser");
                // Without the tree component, any non-empty browser value counts as one selection,
                // so only emptiness matters here.
                if (vl == null || vl.size() == 0)
                    i = 0;
                else i = 1;
            }
            if (i<1)
                enable = false;
        } else {
	    GtValueList vl = buildSaveSetValueList();
            if ((vl == null) || (vl.size() == 0)) {
                enable = false;
                // For a new NDMP client with nothing typed, pressing Next fills the free-text
                // field with every root volume name and lets the page proceed.
                if (interaction().isCreate() && interaction().isNDMPClient() &&
                    e.isCommand(GwtWizard.NEXT_BUTTON)) {
                    if (treeRootValues == null)
                        fetchTreeRootValues();
                    if (treeRootValues != null && treeRootValues.size() > 0) {
                        enable = true;
                        GtValueList volList = new GtValueList();
                        for (int i = 0 ; i < treeRootValues.size(); i++) {
                            volList.add(treeRootValues.elementAt(i).
                                        getAttrListValue().
                                        getSingleValueForAttr("name"));
                        }
                        getPanel().setValueListForAttrInPanel("fs_wiz.file_freetext", volList);
                    }
                }
            }
        }
        return enable;
    }

    public boolean processPage( GtActionEvent e ) {
        boolean enable = true;
	// A null event or "treePrePathChecked" returns true at once and leaves the Next button and
	// sidebar untouched.
	if (e != null && !e.isCommand("treePrePathChecked")) {
            if (e.isCommand("treeExpanded")) {
                // The event data is the expanded path as a vector of components. The first element
                // is dropped, and the vector is then refilled with the listing, or left empty when
                // there is none.
                Vector<GtValueList> vec = (Vector<GtValueList>) e.getData();
                // An empty path vector is returned unchanged with no listing.
                if (vec.size() < 1)
                    return enable;
                vec.removeElementAt(0);
                GtValueList vl = null;
                // Only the root component was expanded, so the cached root values are used instead
                // of a directory listing.
                if (vec.size() == 0) {
                    if (treeRootValues == null)
                        fetchTreeRootValues();
                    vl = treeRootValues;
                } else
                    vl = listDirectory( (vec.size() == 0) ? null : vec );
                vec.removeAllElements();
                if (vl != null)
                    vec.addElement( vl );
                return enable;
            }

            if(wizardPlugin.isFileBrowseSupportedByClient()) {
                fetchTreeRootValues();
            }

            if (e.isCommand("treePathChecked")) {
                Object o = e.getSource();
                
                // This captures the browser tree the same way isPageValid does, whichever handler
                // sees the tree event first.
                if((fileSystemWizFileBrowser == null) && (o instanceof TreeGtAttrDisplay)) {
                    TreeGtAttrDisplay tree = (TreeGtAttrDisplay) o;
                    if(tree.getName().equals("fs_wiz.file_browser"))
                        fileSystemWizFileBrowser = (TreeGtAttrDisplay) e.getSource();
                }
                if(wizardPlugin.isFileBrowseSupportedByClient()) {
                    int i=0;
                    
                    if (fileSystemWizFileBrowser != null) { 
                        i = fileSystemWizFileBrowser.selectionModel.getSelectionCount();
                        if (i<1)
                            enable = false;
                    } else {
                        GtValueList vl = FileSystemUtil.
                            getValueListForAttrInPanel( getWizard(), "fs_wiz.file_browser",
                                                        "file_browser" );
                        if (vl == null || vl.size() == 0) {
                            enable = false;
                        }
                    }
                } else {
                    GtValueList vl = buildSaveSetValueList();
                    if (vl == null || vl.size() == 0)
                        enable = false;
                }
            }
            // Disabling Next also clears the sidebar. Enabling leaves it as it is.
            if (enable) {
                getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
            } else {
                getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
                getWizard().clearSidebar();
            }
            return enable;
        }
	return enable;
    }

    /**
     * Checks, when leaving the page, that the critical volumes are selected
     * if disaster recovery is selected.
     *
     * @param e  The event.
     *
     */
    public boolean postProcessPage(GtActionEvent e) {
        // the default action will be to proceed
        boolean enable = true;

        // for a drive-based backup on windows, need to have the SYSTEM BOOT,
        // FILES and SERVICES checked if DR is checked
        if(wizardPlugin.isWindowDR && !wizardPlugin.isNDMPClient()) {
            // don't do anything when going back or clicking in the sidebar
            if (!e.isCommand(GwtWizard.BACK_BUTTON) &&
                !(e.isCommand("click") && e.isName("Sidebar"))) {

                GtObjectPanel wizardPanel = getPanel();

                GtPath gtpath = GtPath.newInstance ();
                GtAttr sel =
                    wizardPanel. getSelection( "fs_wiz.file_browser" );
                GtAttr children = gtpath.selectFirstAttr
                    (sel, "/fs_wiz/file_browser/children");

                // With no selected children there is nothing to check, so the page proceeds.
                if(children == null || children.getValueList() == null)
                    return true;

                GtValueList rootChildren = children.getValueList();

                //  should we inform the user about the critical volume list ?
                GtValueList vl;
                vl = new GtValueList();
                vl.add( new GtValue( "DISASTER_RECOVERY:" ) );
                // The critical-volume question is asked only when DISASTER_RECOVERY: is among the
                // selected top-level names.
                boolean isDRChecked = gtpath.contains(sel, "/fs_wiz/file_browser/children/name[@=?]", vl);
                
                if ( !isDRChecked ) return enable;
                {
                    //  ask for an OK
                    String[] buttons = new String[] { CONTINUE_BUTTON, CHECK_VOL_BUTTON, GwtDialog.CANCEL_BUTTON };
                    GwtDialog dialog = new GwtDialog( interaction().getServiceProvider(),
                                                      I18N.JI18N( 17170, "Question" ), true,
                                                      NetWorkerConstants.
                                                      GTA_CHECK_VOLUMES_WIZARD_MSG,
                                                      buttons, buttons, null,
                                                      CONTINUE_BUTTON, null,
                                                      (GtObject) GwtDialog.messageDialogMeta.clone(),
                                                      null );
                    dialog.show();
                    //  checking
                    if ( dialog.getResult().equals( CONTINUE_BUTTON ) )
                        return true;
                    else if ( dialog.getResult().equals( GwtDialog.CANCEL_BUTTON ) )
                        return false;
                    else {
                        //  perform the volume list lookup
                        Vector v = new Vector();
                        v.add( "critical_vol" );

                        //  update the criticalVolumes
                        GtValueList allCriticalVolumes = listDirectory( v );
                        if ( allCriticalVolumes == null )
                            allCriticalVolumes = new GtValueList();

                        GtValueList needselection = new GtValueList();
                        GtValueList criticalVolumes = new GtValueList();

                        //  analyse the used volume lists
                        for(GtValue val : treeRootValues) {
                            GtAttrList als = val.getAttrListValue();

                            String name =
                                ( als.getSingleValueForAttr("name") ).getStringValue();

                            boolean isCritical = false;
                            for(GtValue cval : allCriticalVolumes) {
                                GtAttrList al = cval.getAttrListValue();
                                String cname = ( al.getSingleValueForAttr( "name" ) ).getStringValue();
                                if (name.equals( cname )) {
                                    //  it is in the critical volume name lists
                                    isCritical = true;
                                    break;
                                }
                            }
                            //   still needs testing, if it matches the default volume name list
                            isCritical = isCritical || defaultCritVolumes.contains( name );

                            if ( isCritical ) {
                                GtValueList vll = new GtValueList();
                                GtValue nval = new GtValue( name );
                                vll.add(nval);
                                criticalVolumes.add(nval);

                                // A volume counts as fully selected only when its own name is
                                // selected and no child entry under it is selected. Child entries
                                // mean only part of the volume was picked, so it still goes into
                                // needselection.
                                if ( gtpath.contains(sel, "/fs_wiz/file_browser/children/name[@=?]", vll) &&
                                     ( !gtpath.contains
                                       (sel, "/fs_wiz/file_browser/children/children[name=?]", vll)) )
                                    //  disk volume is in and all children are in
                                    continue;

                                //  disk volume is not in or not all children are, add to selection
                                needselection.add( nval );
                            }
                        }

                        //  check the state
                        if ( needselection.size() == 0 ) {
                            //  inform
                            Object[] arguments = { criticalVolumes };
                            String message =
                                GstMessageFormat.
                                format( NetWorkerConstants.GTA_ALL_VOLUMES_GOOD_MSG, arguments );

                            GwtDialog.messageDialog( interaction().getServiceProvider(), message );
                        } else {
                            //  volume selected
                            String message;
                            Object arguments[];

                            //   prepare the question to ask for
                            arguments = new Object[]{ needselection.valueListToString() };
                            message =
                                GstMessageFormat.
                                format( needselection.size() > 1 ? 
                                        NetWorkerConstants.GTA_LIST_VOLUMES_PLURAL_MSG :
                                        NetWorkerConstants.GTA_LIST_VOLUMES_SINGLE_MSG, arguments );

                            // The finished volume-list message is nested into an outer message
                            // together with a singular or plural noun. needselection.size() picks
                            // the noun, for example 1 entry gives the single form and 2 give the
                            // plural.
                            arguments = new Object[] { message, NetWorkerConstants.GTA_VOLUME_SINGLE_MSG };
                            Object[] plural = new Object[] { message, NetWorkerConstants.GTA_VOLUME_PLURAL_MSG };
                            message =
                                GstMessageFormat.
                                format( NetWorkerConstants.GTA_LIST_VOLUMES_MSG,
                                        needselection.size() > 1? plural : arguments );
                            
                            String result =
                                GwtDialog.questionDialog( interaction().getServiceProvider(), message );

                            // On Yes, every partial entry for a needed volume is removed first and
                            // then re-added as a bare name entry, which selects the whole volume.
                            // Removing inside the first loop and adding in the second keeps each
                            // name from appearing twice.
                            if ( GwtDialog.YES_BUTTON.equals( result ) ) {
                                //  to add them, we don't add through
                                //  the attribute tree, we do it through the
                                //  value list
                                for(GtValue val : needselection) {
                                    //  test for existence of the selected file in the set
                                    Iterator it = rootChildren.iterator();
                                    while(it.hasNext()) {
                                        GtValue child = (GtValue)it.next();
                                        String name =
                                            child.getAttrListValue().
                                            getSingleValueForAttr("name").getStringValue();
                                        //  remove the existing entry
                                        if ( name.equals( val.getStringValue() ) ) {
                                            rootChildren.remove(child );
                                            break;
                                        }
                                    }
                                }
                                //  now add them
                                for(GtValue val : needselection) {
                                    //  add to the selection
                                    GtAttrList al=new GtAttrList();
                                    al.addAttr(new GtAttr("name",val));
                                    rootChildren.addValue(new GtValue(al));
                                }
                                // The changed rootChildren list is written back as the browser
                                // selection so the tree shows the added volumes. Every branch
                                // after the dialog ends with enable still true, so the page
                                // proceeds.
                                wizardPanel.setSelection("fs_wiz.file_browser",
                                                         sel.getValueList().valueAt(0).
                                                         getAttrListValue().getAttr("file_browser"));
                            }
                        }
                    }
                }
            }
        }
        return enable;
    }

    public GtAttrList getConfigReviewContents() {
        GtAttrList results =  new GtAttrList();
        GtAttr attr =
            new GtAttr(I18N.JI18N(77585, "Save set"), 6);
        attr.addValueList(buildSaveSetValueList());
        results.addAttr(attr);
        return results;
    }

    public GtAttrList getConfigAttrs() {
        GtAttrList al = new GtAttrList();
        // The save-set list is rebuilt from the current GUI state on every call, never cached.
        GtAttr ss = new GtAttr("save set", 6);
        ss.addValueList(buildSaveSetValueList());
        al.addAttr(ss);
        return al;
    }

    /**
     * Remove the file browser from the meta data if the client does not support browsing. This
     * will provide a simple text box for the NDMP agent.
     *
     * @param meta  The meta data.
     *
     */
    public GtObject getWizardMeta(GtObject meta) {
        // This expects the meta to hold a "checkpoint restart comment" attribute with a "text"
        // value at index 0. Its text becomes an NDMP hint, or is set empty for other clients.
        GtAttr commentAttr = meta.getAttrList().findAttr("checkpoint restart comment");
        GtAttr commentTextAttr = commentAttr.getValueList().valueAt(0).getAttrListValue().
            getAttr("text");
        // The browser is kept only for clients that support browsing. Otherwise the free-text box
        // replaces it.
        if(wizardPlugin.isFileBrowseSupportedByClient()) {
            showFilesystemBrowsingTree(meta, true);
            if (wizardPlugin.isNDMPClient())
                commentTextAttr.getValueList().
                    set(0, new GtValue(FSPluginConstants.GTV_NDMP_CHECKPOINT_RESTART_BROWSE_TIP));
            else
                commentTextAttr.getValueList().set(0, new GtValue(""));
        } else {
            showFilesystemBrowsingTree(meta, false);
            if (wizardPlugin.isNDMPClient())
                commentTextAttr.getValueList().set(0,  new GtValue(FSPluginConstants.GTV_FILE_FREETEXT_HELP));
            else 
                commentTextAttr.getValueList().set(0,  new GtValue(""));
        }
	return meta;
    }
}
