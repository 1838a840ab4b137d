package COM.ralvarex.remagents.fsra;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**Wizard page for choosing where snapshots of a file system are kept.

     <b>Overview:</b><br>
    The user can choose local snapshots only, or a locally or remotely
    replicated snapshot.  For the replicated choices one policy is picked
    from the list of replication policies whose destination device is
    either this system (local) or another device (remote).
    <p>
    The <i>storage replication policy name</i> attribute is used to store
    the selected replication policy (if any).
*/

public class NasFilesystemSpecifyPSLocationPage extends ConfigWizardPage {

    private GtObjectList replicationPolicies = new GtObjectList();
    private String policyOrig = null;
    private boolean initializeForModify = false;

    private boolean g_bLocalSnaps = false;
    private boolean g_bLocalReplication = false;
    private boolean g_bRemoteReplication = false;

    private String g_PolicyName = "";


    public NasFilesystemSpecifyPSLocationPage(FileSystemConfigWizardPlugin wizardPlugin) {
        super(wizardPlugin);
    }

    public void preProcessPage(GtActionEvent e) {
        // The list is built once on the first event after modify setup; clearing the flag keeps
        // later events from rebuilding it and dropping the user's choice, and returning skips
        // validation for that event.
        if(initializeForModify) {
            initLists(initializeForModify);
            initializeForModify = false;
            return;
        }
        // Back and click events leave the page without validation.
        if (e.isCommandIn(new String[] { GwtWizard.BACK_BUTTON, "click" })) {
            return;
        }
        if (e.isCommand(GwtWizard.NEXT_BUTTON)) {
            validatePage(e);
        }
    }

    public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues) {
        GtAttrList al = new GtAttrList();
        // In modify mode the current policy name is kept so initLists can preselect it; the
        // returned list is always empty.
        if (!interaction().isCreate()) {
            initializeForModify = true;
            GtAttr attr = defaultValues.getAttr("storage replication policy name");
            if(attr != null && attr.getValueList() != null)
                policyOrig = attr.getValueList().getFirstValue().getStringValue();
        }
        return al;
    }


    /**GWT Calls this method at the end of all page events, all the
        <code>[?]PageEvent</code> methods. Use this method to perform all
        necessary operations for determining if the selections on the page
        are valid.
        @param e the current action event
        @return false if the selections are invalid for any reason, true
        otherwise
    */
    public boolean isPageValid(GtActionEvent e) {
        return true;
    }


    /**GWT calls this method at the end of the primary events. Use this
       to post changes to the meta data and initialize the review and
       sidebar components.
       @param e the current action event
       @return false if the page is not valid, true if the page has an
       valid selection since it’s more user friendly to sent the user
       to the next page while explaining why when they can’t move
       forward.
    */

    public boolean processPage(GtActionEvent e) {
        boolean enable = true;
        if (enable) {
            getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        } else {
            getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
            getWizard().clearSidebar();
        }
        return enable;
    }

    public boolean postProcessPage(GtActionEvent e) {
        boolean enable =true;
        // If user is clicking the back button, don't validate
        if (FileSystemUtil.isCommand(e, GwtWizard.BACK_BUTTON)
            && getWizard().getFurthestPage() == getWizard().getCurrentPage()) {
            return enable;
        }

        // On failure the Next button is disabled and the sidebar cleared, and the user has already
        // seen a dialog.
        enable = getReplicationPolicyPageAttrs();
        if (!enable) {
            getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
            getWizard().clearSidebar();
        }

        return enable;
    }

    public GtAttrList getConfigReviewContents() {

        GtAttrList al = new GtAttrList();
        String snapType = "";

        // The policy name is shown only for a replicated choice with a non-empty name.
        if (!g_bLocalSnaps && !"".equals(g_PolicyName)) {
            GtAttr attr = new GtAttr(FSPluginConstants.GTV_REPLICATION_POLICY_NAME, 6);
            if (attr != null) {
                GtValue val = new GtValue(g_PolicyName);
                if (val != null) {
                    attr.addValue(val);
                    al.add(attr);
                }
            }
        }
        // The flags are checked in this order, and at most one of them is set by
        // getReplicationPolicyPageAttrs.
        if (g_bLocalSnaps)
            snapType = FSPluginConstants.GTV_LOCAL_SNAPSHOT;
        else if (g_bLocalReplication)
            snapType = FSPluginConstants.GTV_LOCALLY_REPLICATED_SNAPSHOT;
        else if (g_bRemoteReplication)
            snapType = FSPluginConstants.GTV_REMOTELY_REPLICATED_SNAPSHOT;

        if (snapType != "") {
            GtAttr attr = new GtAttr(FSPluginConstants.GTV_SNAPSHOT_TYPE, 6);
            if (attr != null) {
                GtValue val = new GtValue(snapType);
                if (val != null) {
                    attr.addValue(val);
                    al.add(attr);
                }
            }
        }

        return al;
    }

    public GtAttrList getConfigAttrs() {
        GtAttrList al = new GtAttrList();

        GtAttr attr = new GtAttr("storage replication policy name", 6);
        // The policy name is written only when a replicated location was chosen and a policy name
        // was found.
        if (!g_bLocalSnaps && !"".equals(g_PolicyName)) {
            GtValue val = new GtValue(g_PolicyName);
            if (val != null) {
                attr.addValue(val);
            }
        }
        al.add(attr);
        return al;
    }


    /**Add any meta data specific to this wizard to the given object.
       @param meta the object to add the meta data to
       @return the updated meta object
    */
    public GtObject getWizardMeta(GtObject meta) {
        return meta;
    }

    /**Sets the replication policies offered on this page.
       @param replicationPolicies the policies
    */
    void setReplicationPolicies(GtObjectList replicationPolicies) {
        // The existing list is emptied first, so a null or empty argument leaves the page with no
        // policies.
        this.replicationPolicies.clear();
        if (replicationPolicies != null && replicationPolicies.size() > 0)
            //append the values to the list of initially selected values
            this.replicationPolicies.addAll(replicationPolicies);
    }

    public void initLists(Boolean loadingForModify) {

        boolean select = false;
        GtObject policyItem;
        GtValueList vl = null;
        GtAttrList alr = null;

        GtAttr attr = null;
        GtAttrList al = null;
        String enabledState = "enabled";

        List<String> dns_error = new ArrayList<String>();

        // Read before the loop changes the selection, so the fallbacks below compare against the
        // selection as it was on entry.
        String curSel = getPanel().getRadioSelectedInPanel("snapshot location pane");

        // Set up attrlist to hold local variations.
        // The dynamic list for local and attrlist for remote
        // will be publicly accessible for later retrieval
        // of data based on path rules
        GtAttr replAttrRemote = new GtAttr ("remote replicated list", 9);
        GtAttr replAttrLocal = new GtAttr ("local replicated list", 9);

        // The empty local and remote lists are published first, so the panel has both paths even
        // when no policy is added.
        al = new GtAttrList();
        // Populate local list with a placeholder entry.
        al.addAttr(replAttrLocal);
        attr = new GtAttr("nasrec_wiz",
             new GtValue(al));
        getPanel().setAttr("nasrec_wiz.local replicated list", attr);

        al = new GtAttrList();
        // Populate remote list with a placeholder entry.
        al.addAttr(replAttrRemote);
        attr = new GtAttr("nasrec_wiz",
             new GtValue(al));
        getPanel().setAttr("nasrec_wiz.remote replicated list", attr);

        Iterator<GtObject> policyIterator = replicationPolicies.iterator();
        while (policyIterator.hasNext()) {
            boolean isLocal = false;
            policyItem = policyIterator.next();
            String policyName = "";
            String policySourcePath = "";
            String policyDestDevice = "";
            String policyDestPath = "";

            GtAttrList policyValues = policyItem.getAttrList();
            GtAttr policyValue = null;
            // A policy without a name, source or destination directory is left out of both lists;
            // the destination device is optional, and without it the policy counts as local.
            if (policyValues == null) continue;

            policyValue = policyValues.getAttr("replication policy name");
            if (policyValue == null) continue;
            policyName = policyValue.getValueList().valueAt(0).getStringValue();

            policyValue = policyValues.getAttr("replication policy source");
            if (policyValue == null) continue;
            policySourcePath = policyValue.getValueList().valueAt(0).getStringValue();

            policyValue = policyValues.getAttr("replication policy destination device");
            if (policyValue != null) policyDestDevice = policyValue.getValueList().valueAt(0).getStringValue();

            policyValue = policyValues.getAttr("replication policy destination directory");
            if (policyValue == null) continue;
            policyDestPath = policyValue.getValueList().valueAt(0).getStringValue();

            // dns_error is shared across all policies in this loop, so a failing host produces at
            // most one dialog per host.
            isLocal = isLocalPolicy(policyDestDevice, dns_error);
            al = new GtAttrList();
            al.addAttr(new GtAttr("select",
                isLocal ? new GtValue(FSPluginConstants.GTV_LOCALLY_REPLICATED_SNAPSHOT) :
                        new GtValue(FSPluginConstants.GTV_REMOTELY_REPLICATED_SNAPSHOT)));
            // Each policy moves the radio selection to its own kind, so after the loop the kind of
            // the last listed policy is selected unless a later step overrides it.
            getPanel().updateMeta(new GtAttr("snapshot location pane", new GtValue(al)));

            // Do not select anything here unless loadingForModify = true and
            // policyName = policyOrig.
            if(loadingForModify && policyOrig != null && policyName.equals(policyOrig)) {
                select = true;
                al = new GtAttrList();
                attr = new GtAttr(isLocal ? "local replicated selected" : "remote replicated selected",
                                new GtValue(select));
                al.addAttr(attr);
            } else {
                select = false;
                al = new GtAttrList();
                attr = new GtAttr(isLocal ? "local replicated selected" : "remote replicated selected",
                            new GtValue(select));
                al.addAttr(attr);
            }

            attr = new GtAttr(isLocal ? "local replicated policy" : "remote replicated policy",
                        new GtValue(policyName));
            al.addAttr(attr);

            attr = new GtAttr(isLocal ? "local source path" : "remote source path",
                        new GtValue(policySourcePath));
            al.addAttr(attr);

            attr = new GtAttr(isLocal ? "local destination path" : "remote destination path",
                        new GtValue(policyDestPath));
            al.addAttr(attr);

            if(isLocal)
                replAttrLocal.addValue(new GtValue(al));
            else {
                // Only add device name for remote snapshots
                attr = new GtAttr("remote nas device", new GtValue(policyDestDevice));
                al.addAttr(attr);
                replAttrRemote.addValue(new GtValue(al));
            }
        }

        // With at least one local policy, the filled list replaces the empty one and the locally
        // replicated choice stays enabled. Otherwise that choice is disabled, and if it was the
        // selection read before the loop, local snapshots are selected instead.
        if (replAttrLocal.getValueList() != null && replAttrLocal.getValueList().size() > 0) {
            enabledState = "enabled";
            vl = new GtValueList();
            vl.addValue(new GtValue(replAttrLocal));
            alr = new GtAttrList();
            alr.addAttr(replAttrLocal);
            attr = new GtAttr("nasrec_wiz",
                 new GtValue(alr));
            getPanel().setAttr("nasrec_wiz.local replicated list", attr);
        } else {
            enabledState = "disabled";

            if (curSel.equals(FSPluginConstants.GTV_LOCALLY_REPLICATED_SNAPSHOT)) {
                al = new GtAttrList();
                al.addAttr(new GtAttr("select", new GtValue(FSPluginConstants.GTV_LOCAL_SNAPSHOT)));
                getPanel().updateMeta(new GtAttr("snapshot location pane", new GtValue(al)));
            }
        }
        al = new GtAttrList();
        al.addAttr(new GtAttr(enabledState, new GtValue(FSPluginConstants.GTV_LOCALLY_REPLICATED_SNAPSHOT)));
        getPanel().updateMeta(new GtAttr("snapshot location pane", new GtValue(al)));

        // Same rule as for the local list, applied to remote policies and the remotely replicated
        // choice.
        if (replAttrRemote.getValueList() != null && replAttrRemote.getValueList().size() > 0) {
            enabledState = "enabled";
            vl = new GtValueList();
            vl.addValue(new GtValue(replAttrRemote));
            alr = new GtAttrList();
            alr.addAttr(replAttrRemote);
            attr = new GtAttr("nasrec_wiz",
                 new GtValue(alr));
            getPanel().setAttr("nasrec_wiz.remote replicated list", attr);

            al = new GtAttrList();
            al.addAttr(new GtAttr("enabled", new GtValue(FSPluginConstants.GTV_REMOTELY_REPLICATED_SNAPSHOT)));
            getPanel().updateMeta(new GtAttr("snapshot location pane", new GtValue(al)));
        } else {
            enabledState = "disabled";

            if (curSel.equals(FSPluginConstants.GTV_REMOTELY_REPLICATED_SNAPSHOT)) {
                al.addAttr(new GtAttr("select", new GtValue(FSPluginConstants.GTV_LOCAL_SNAPSHOT)));
                getPanel().updateMeta(new GtAttr("snapshot location pane", new GtValue(al)));
            }
        }
        al = new GtAttrList();
        al.addAttr(new GtAttr(enabledState, new GtValue(FSPluginConstants.GTV_REMOTELY_REPLICATED_SNAPSHOT)));
        getPanel().updateMeta(new GtAttr("snapshot location pane", new GtValue(al)));

        // When modifying a file system that has no replication policy,
        // select local snapshots.
        if(loadingForModify && policyOrig == null) {
            // Explicitly set initial selection to "Snapshots only"
            al = new GtAttrList();
            al.addAttr(new GtAttr("select", new GtValue(FSPluginConstants.GTV_LOCAL_SNAPSHOT)));
            getPanel().updateMeta(new GtAttr("snapshot location pane", new GtValue(al)));
        }
    }

    private boolean getReplicationPolicyPageAttrs() {
        // All three flags are reset first, so at most one is true afterwards. If the radio matches
        // none of the three choices, all stay false, the page is valid, and g_PolicyName keeps its
        // previous value.
        boolean isValid = true;
        g_bRemoteReplication = false;
        g_bLocalReplication = false;
        g_bLocalSnaps = false;

        if (getWizard().getPanel().getRadioSelectedInPanel("snapshot location pane").equals(FSPluginConstants.GTV_LOCAL_SNAPSHOT)) {
            g_bLocalSnaps = true;
        } else if (getWizard().getPanel().getRadioSelectedInPanel("snapshot location pane").equals(FSPluginConstants.GTV_LOCALLY_REPLICATED_SNAPSHOT)) {
            GtAttr attr = getWizard().getPanel().getAttr("nasrec_wiz.local replicated list");

            GtValueList vl = null;

            if (attr != null) {
                // Yields the names of rows flagged selected; only the first match is used.
                vl = GtPath.newInstance().selectValues(attr, "/nasrec_wiz/local replicated list/local replicated policy[local replicated selected=true]");
            }
            g_bLocalReplication = true;
            if (vl != null && vl.size() != 0 ) {
                g_PolicyName = vl.getFirstValue().getStringValue();
            } else {
                // Choosing a replicated location with no policy row selected is invalid; the flag
                // and policy name are cleared so nothing stale is reported.
                g_bLocalReplication = false;
                g_PolicyName = "";
                isValid = false;
            }
        } else if (getWizard().getPanel().getRadioSelectedInPanel("snapshot location pane").equals(FSPluginConstants.GTV_REMOTELY_REPLICATED_SNAPSHOT)) {
            GtAttr attr = getPanel().getAttr("nasrec_wiz.remote replicated list");

            GtValueList vl = null;

            if (attr != null) {
                vl = GtPath.newInstance().selectValues(attr, "/nasrec_wiz/remote replicated list/remote replicated policy[remote replicated selected=true]");
            }
            g_bRemoteReplication = true;
            if (vl != null && vl.size() != 0 ) {
                g_PolicyName = vl.getFirstValue().getStringValue();
            } else {
                g_bRemoteReplication = false;
                g_PolicyName = "";
                isValid = false;
            }
        }
        //If for some reason for a replication policy neither remote nor locale replication
        //is selected... we should inform the user
        if(!isValid) {
            GwtDialog.messageDialog(interaction().getServiceProvider(),
                I18N.JI18N(104476, "Please select a replication policy."));
        }
        return isValid;
    }

    /**
     * Decides whether a policy's destination device is this system. An empty or null device, or
     * missing wizard name data, counts as local. If the device name equals this system's name, no
     * lookup is made. Otherwise both names are resolved: differing addresses, or exactly one
     * failed lookup, mean remote, and two failed lookups leave it local.
     */
    private Boolean isLocalPolicy(String device, List<String> dns_error) {
        Boolean isLocal = true;

        if(device == null || "".equals(device)) return isLocal;
        GtAttrList al = interaction().getWizardAttr("name");

        if( al != null && al.size() > 0 && al.getAttr("wizard_base") != null) {
            GtValueList vl = al.getAttr("wizard_base").getValueList();
            if(vl != null && vl.size()> 0) {
                if(vl.get(0).getAttrListValue().getSingleValueForAttr("name") != null) {
                    String client = vl.get(0).getAttrListValue().getSingleValueForAttr("name").getStringValue();
                    // if naming match is good I don't even bother checking addresses
                    if(!device.equals(client)) {
                        String clientAddr = null;
                        String deviceAddr = null;
                        InetAddress addr= null;

                        //get client address
                        try {
                            // Hosts already in dns_error are not looked up again, so each
                            // unresolvable name is reported only once per initLists call.
                            if(!dns_error.contains(client))
                                addr = InetAddress.getByName(client);
                        }  catch (UnknownHostException e) {
                            Object[] arguments = { client };
                            String msg = GstMessageFormat.format(I18N.JI18N(170219,
                                "Failed to look up host {0}.  Check your DNS server to ensure {0} is populated in it."),
                                arguments);
                            GwtDialog.messageDialog(interaction().getServiceProvider(), msg);
                            // Recording the failed host also makes the later check for the device
                            // skip the lookup when the device has the same name.
                            dns_error.add(client);
                        }
                        if(addr != null)
                            clientAddr = addr.getHostAddress();

                        addr = null;
                        //get device address
                        try {
                            if(!dns_error.contains(device))
                                addr = InetAddress.getByName(device);
                        }  catch (UnknownHostException e) {
                            Object[] arguments = { device };
                            String msg = GstMessageFormat.format(I18N.JI18N(170219,
                                "Failed to look up host {0}.  Check your DNS server to ensure {0} is populated in it."),
                                arguments);
                            GwtDialog.messageDialog(interaction().getServiceProvider(), msg);
                            dns_error.add(device);
                        }
                        if(addr != null)
                            deviceAddr = addr.getHostAddress();

                        // A null address here means the lookup failed or was skipped after an
                        // earlier failure.
                        if( (clientAddr != null && deviceAddr != null) && !clientAddr.equals(deviceAddr)) {
                            isLocal = false;
                        } else if( (clientAddr == null && deviceAddr != null) || (clientAddr != null && deviceAddr == null)) {
                            isLocal = false;
                        }
                    }
                }
            }
        }

        return isLocal;
    }
}
