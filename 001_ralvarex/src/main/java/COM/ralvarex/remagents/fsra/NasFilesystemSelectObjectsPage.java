package COM.ralvarex.remagents.fsra;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.remote.RemoteCommunicationApiImpl;
import COM.ralvarex.util.I18N;

/**
 * This is the NAS Device File System Agent Objects Page.
 */

public class NasFilesystemSelectObjectsPage extends ConfigWizardPage {

    /** 
      * Constructor
      * 
      * @param wizardPlugin a wizard plugin object 
      */

    public NasFilesystemSelectObjectsPage(FileSystemConfigWizardPlugin wizardPlugin) {
        super(wizardPlugin);
    }

    /**
      * Invoked before changing pages; validates the page on Next, Back or click
      *
      * @param e A GtActionEvent
      */

    @Override
    public void preProcessPage(GtActionEvent e) {
        // The page is validated only on Next, Back or a click. A click also resets the next-button
        // label to Next.
        if (e.isCommand(GwtWizard.NEXT_BUTTON) || e.isCommand("click") || e.isCommand(GwtWizard.BACK_BUTTON)) {
            if (e.isCommand("click")) {
                getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
            }

            // validate the page
            validatePage(e);
        }
    }

    /**
     * Get the initial values for this page from the given values.
     *
     * @param values A set of values
     * @return a GtAttrList object created from the values passed in
     */

    @Override
    public GtAttrList getInitialWizardAttrs(GtAttrList values) {
        // Wizard page where NAS file system savesets are typed into an edit list. It also fetches
        // the replication policies that the snapshot location page uses.
        GtAttrList al = new GtAttrList();

        boolean bBrowse = false;

        // An existing "save set" attribute is passed through unchanged.
        GtAttr attr = values.getAttr("save set");

        if (attr != null) {
            al.add(attr);
        }

        // bBrowse is false, so the edit card is the one shown.
        showFilesystemBrowsingTree(bBrowse);

        // When not creating, existing savesets are joined one per line. An entry that already
        // holds a newline gets no extra one. For example "/a" and "/b" become "/a\n/b\n".
        if (!bBrowse && !interaction().isCreate()) {
            GtValueList savesets = values.getValueListForAttr("save set");
            StringBuilder builder = new StringBuilder();

            for (GtValue value : savesets) {
                final String path = value.getStringValue();
                builder.append(path);

                if (!path.contains("\n")) {
                    builder.append("\n");
                }
            }

            // values is passed in, so the credentials come from the stored attributes rather than
            // from the credentials page.
            GtObjectList replicationPolicies = getReplicationPolicies(savesets, values);
            setReplicationPolicies(replicationPolicies);

            /* Fill the edit list with the saveset entries. */
            al.addAttr(new GtAttr("nas device file edit list",
                    new GtValue(builder.toString())));
        }

        return (al);
    }

    /**
     * Invoked to determine whether this page is valid
     *
     * @param e A GtActionEvent
     * @return enabled The page enabled value
     */

    @Override
    public boolean isPageValid(GtActionEvent e) {
        boolean enable = true;

        GtValueList vl = buildSaveSetValueList();

        // The page is valid only with at least one saveset entry.
        if ((vl == null) || (vl.size() == 0)) {
            enable = false;
        }

        return (enable);
    }

    /**
     * Invoked whenever there is a data change to the page
     *
     * @param e A GtActionEvent
     * @return enabled The page enabled value
     */

    @Override
    public boolean processPage(GtActionEvent e) {
        boolean enable = true;

        // An edited list makes earlier policies stale. An empty list is pushed to the snapshot
        // location page, and the sidebar is cleared.
        if(e.isCommand("dataChanged")) {
            final GtObjectList ol = new GtObjectList();
            setReplicationPolicies(ol);
            this.getWizard().clearSidebar();
        }

        GtValueList vl = buildSaveSetValueList();

        enable = ((vl != null) && (vl.size() > 0));

        if (enable) {
            getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        } else {
            getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
            this.getWizard().clearSidebar();
        }

        return (enable);
    }

    /**
     * Invoked when changing pages
     * 
     * @param e A GtActionEvent
     */

    @Override
    public boolean postProcessPage(GtActionEvent e) {
    	// Going Back never queries the device.
    	if (e.isCommand(GwtWizard.BACK_BUTTON)) {
    		return true;
    	}

        boolean enable = true;
        /*
         * On Next, only query the replication policies when moving on
         * from the furthest page reached.
         */
        if (e.isCommand(GwtWizard.NEXT_BUTTON) && 
        	(this.getWizard().getFurthestPage() != this.getWizard().getCurrentPage()))
        {
        	return enable;
        }

        final GtValueList vl = buildSaveSetValueList();
        GtObjectList replicationPolicies = getReplicationPolicies(vl, null);
        setReplicationPolicies(replicationPolicies);
        return (enable);
    }

    /**
     * With null values, credentials are read from the credentials page, and an empty management
     * name falls back to the NDMP client name. Otherwise they come from values, falling back to
     * "name" for the management name. Returns null if the credentials page is of another type or
     * the query throws.
     */
    private GtObjectList getReplicationPolicies(GtValueList saveSets, GtAttrList values)
    {
        String mgmtname     = null;
        String username     = null;
        String password     = null;

        if(values == null) {
            ConfigWizardPage nextPage = wizardPlugin
                    .pageNameToPage.get("page_nas_device_credentials");

            if(!(nextPage instanceof NasFilesystemSpecifyCredentialsPage)) {
                return null;
            }

            NasFilesystemSpecifyCredentialsPage page = (NasFilesystemSpecifyCredentialsPage)(nextPage);

            mgmtname     = page.getTextFromComponent("NAS device management name", "nasrec_wiz.NAS device management name");

            if(mgmtname == null || "".equals(mgmtname)) {
                mgmtname = interaction().getNDMPClientName();
            }

            username     = page.getTextFromComponent("NAS management user", "nasrec_wiz.NAS management user");
            password     = page.getTextFromComponent("NAS management password", "nasrec_wiz.NAS management password");
        }
        else {

            GtAttr attr = values.getAttr("NAS device management name");
            if(attr != null && attr.getValueList() != null)
                mgmtname = attr.getValueList().getFirstValue().getStringValue();
            else {
                attr = values.getAttr("name");

                if(attr != null && attr.getValueList() != null)
                    mgmtname = attr.getValueList().getFirstValue().getStringValue();
            }

            attr = values.getAttr("NAS management user");

            if(attr != null && attr.getValueList() != null) {
                username = attr.getValueList().getFirstValue().getStringValue();
            }

            attr = values.getAttr("NAS management password");

            if(attr != null && attr.getValueList() != null) {
                password = attr.getValueList().getFirstValue().getStringValue();
            }
        }

        RapResourceNode node = (RapResourceNode)(interaction().getNode());
        RemoteCommunicationApiImpl remoteComm = new RemoteCommunicationApiImpl(node.getServiceProvider(), 
                node.getServiceProvider().getCurrentServer(), 
                "nsrfsra");
        remoteComm.setNASDeviceParams(mgmtname, username, password);
        GtObjectList replicationPolicies = null;

        try{
            replicationPolicies = NetWorkerUtil.queryForNASDeviceReplicationInfo(remoteComm, node, saveSets);
        } catch (Exception exp) {
            GwtDialog.exceptionDialog(remoteComm.getServiceProvider(), exp);
            this.getWizard().clearSidebar();
            replicationPolicies = null;
        } finally {
            // The connection is closed whether the query succeeds or fails.
            remoteComm.closeConnection();
        }
        
        return replicationPolicies;
    }

    /**
     * A null list changes nothing. An empty list is still forwarded and clears the target page's
     * lists.
     */
    private void setReplicationPolicies(GtObjectList replicationPolicies)
    {        
        if (replicationPolicies != null) {
            ConfigWizardPage nextPage = wizardPlugin.pageNameToPage.get("page_nas_snapshot_location");
            if (nextPage instanceof NasFilesystemSpecifyPSLocationPage) {
                NasFilesystemSpecifyPSLocationPage page = (NasFilesystemSpecifyPSLocationPage) nextPage;
                page.setReplicationPolicies(replicationPolicies);
                page.initLists(false);
            }
        }
    }

    /**
      * Get the file system application attributes that are to be used by the
      * Create/Modify window to display the summary
      *
      * @return the new GtAttrList
      */

    @Override
    public GtAttrList getConfigReviewContents() {

        GtAttrList results = new GtAttrList();
        GtAttr attr = new GtAttr(I18N.JI18N(77585, "Save set"), 6);

        attr.addValueList(buildSaveSetValueList());

        results.addAttr(attr);

        return results;
    }

    /**
      * Get the configuration attributes
      *
      * @return A GtAttrList object that contains the configuration attributes
      */

    @Override
    public GtAttrList getConfigAttrs() {
        GtAttrList al = new GtAttrList();

        GtAttr ss = new GtAttr("save set", 6);
        ss.addValueList(buildSaveSetValueList());
        al.addAttr(ss);

        return (al);
    }

    /**
      * Return the wizard metadata for our plugin unchanged.
      *
      * @param meta The GtObject data
      * @return The GtObject meta data
      */

    @Override
    public GtObject getWizardMeta(GtObject meta) {
        return (meta);
    }

    private void showFilesystemBrowsingTree(boolean show) {

        if (show) {
           getPanel().showCard("page_nas_system_objects", "nas device filesystem browse card");
        } else {
           getPanel().showCard("page_nas_system_objects", "nas device filesystem edit card");
        }
    }

    /** 
      * Build the save set value list attribute
      * 
      * @return the GtValueList
      */

    private GtValueList buildSaveSetValueList() {
    	// Never returns null. With no panel value the list is empty.
    	GtValueList vl = new GtValueList();
    	GwtWizard wizard = getWizard();
    	boolean bBrowse = false;

    	if (!bBrowse) {
    		GtValueList valueList = FileSystemUtil.getValueListForAttrInPanel(wizard, 
    				"nasrec_wiz.nas device file edit list", 
    				"nas device file edit list");
    		
    		if (valueList != null) {
    			vl.addAll(valueList);
    		}
    	}

		return vl;
    }
}
