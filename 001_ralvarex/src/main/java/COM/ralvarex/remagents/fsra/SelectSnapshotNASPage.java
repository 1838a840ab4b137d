/*
 * Serves as the NAS version of the snapshot-selection wizard page. It renames the shared attribute
 * keys to their NAS forms and checks that a snapshot and a save set to mount are both chosen. It
 * switches the wizard page map to match the recover-mode radio and builds the nsrnassnap_recover
 * command line. Inherited state (snapRecConfig, destClient, isRollback, isMountToBrowse) links
 * these calls: mountSS fixes destClient, which processPage later reads as the mount client. The
 * radio choice set in handleMountOrRollbackRadio decides which options
 * getRecoverCommandLineOptions emits.
 */
package COM.ralvarex.remagents.fsra;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;

public class SelectSnapshotNASPage extends SelectSnapshotPage
{
    public SelectSnapshotNASPage(FileSystemRecoverWizardPlugin wizardPlugin) {
        super(wizardPlugin);
    }

    @Override
    public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues) {
        // With no "wizard data" at all, the mount option defaults to true. With wizard data
        // present, it is set only when the saved psrec_wiz entry holds
        // NSR_USE_EXISTING_MOUNTPOINT; otherwise an empty list is returned.
        GtAttrList wizardData = new GtAttrList();

        // Get the wizard data
        GtValue val = defaultValues.getSingleValueForAttr("wizard data");
        if (val != null) {
            GtAttrList al = val.getAttrListValue();
            GtAttr attr = al.findAttr("psrec_wiz");
            if (attr != null && attr.getValueList() != null && attr.getValueList().size() > 0) {
                al = attr.getValueList().valueAt(0).getAttrListValue();

                GtAttr tmp = al.getAttr("NSR_USE_EXISTING_MOUNTPOINT");
                // The match is exact and case-sensitive, so only the "No" string written by
                // getWizardDataAttrs turns the option on.
                if (tmp != null && (tmp.getValueList().getFirstValue().getStringValue().equals("No"))) {
                    wizardData.addAttr(new GtAttr("NAS mount option", new GtValue(true)));
                }
            }
        }
        else {
            // The wizard data is not present, so set this value to true
            wizardData.addAttr(new GtAttr("NAS mount option", new GtValue(true)));
        }
        return wizardData;
    }

    @Override
    public void pluginLoaded(boolean pageVisited) {
    }

    @Override
    public void pluginBeingUnloaded(boolean recoverWasStarted) {
    }

    @Override
    public void preProcessPage(GtActionEvent evt) {

        // Do nothing if we are going back..
        if (evt.isCommand(GwtWizard.BACK_BUTTON))
            return;

        // Cleared before delegating so the superclass treats the page as unconfigured on each
        // forward entry; going back returns earlier and leaves the flag untouched.
        isPageConfigured = false;
        super.preProcessPage(evt);
    }

    @Override
    public boolean processPage(GtActionEvent evt)
    {
        // destClient is filled by mountSS or unmountSS, so after a mount the mount client is the
        // server recorded then; before any mount it is the current server.
        if (destClient != null) {
            mountClient = destClient;
        } else {
            mountClient = interaction().getCurrentServer();
        }

        return (super.processPage(evt));
    }

    @Override
    public boolean isPageValid()
    {
        // Valid only when the snapshot table has a non-empty selection and the save-set-to-mount
        // selection is also non-empty; a null or empty value in either gives false.
        boolean bret = true;

        // First check to see if a time and save set have been selected
        // from the init pane
        GtAttr selection = getWizard().getPanel().getSelection(psrec_wiz_snapshotTable);

        if (selection != null && selection.getValueList() != null) {
            if (selection.getValueList().size() != 0) {
                // Check to see whether save set selected
                GtAttr selectedMountPoint = getWizard().getPanel().getSelection(psrec_wiz_snapshotSavesetToMount);

                if (selectedMountPoint == null ||
                        selectedMountPoint.getValueList() == null ||
                        selectedMountPoint.getValueList().size() == 0) {
                    bret = false;
                }
            }
            else {
                bret = false;
            }
        }
        else
            bret = false;

        return bret;
    }

    @Override
    public boolean postProcessPage(GtActionEvent evt)
    {
        // If we are going back then there is nothing to do
        if (evt.isCommand(GwtWizard.BACK_BUTTON)) {
            return (true);
        }

        return (super.postProcessPage(evt));
    }

    @Override
    public String getRecoverCommandName()
    {
        return "nsrnassnap_recover";
    }

    @Override
    public String getRecoverStandardIn()
    {
        return (null);
    }

    @Override
    public GtValueList getRecoverContents()
    {
        return (null);
    }

    @Override
    public GtAttrList getWizardDataAttrs(boolean isStartingRecover)
    {
        GtAttrList al = new GtAttrList();

        // Add the time
        long stime = snapRecConfig.getSavetime();

        // Uses the first row of the snapshot table. A nonzero savetime from snapRecConfig
        // overwrites that row's time value before it is added; with zero, the row's own time is
        // added unchanged.
        GtAttr selection = getWizard().getPanel().getNestedAttrInPanel(psrec_wiz_snapshotTable);

        if (selection != null) {
            // Now retrieve the attrs
            GtAttr savetime = selection.getValueList().getFirstValue().getAttrListValue()
                    .findAttr(snapshotTimeAttr);

            if (stime != 0 && savetime != null) {
                // Now get the time values from the contents pane and set
                GtValue val = savetime.getValueList().getFirstValue();

                val.setTimeValue(stime);

                al.addAttr(savetime);
            }
            else {
                // Set savetime from wizard data select pane
                if (savetime != null) {
                    al.addAttr(savetime);
                }
            }
        }

        // Now add the recover mode radio selection
        boolean isMount = getPanel().isRadioSelectedInPanel("recover nas mode",
                FSPluginConstants.GTA_PS_FILE_BY_FILE_RECOVER);

        // The recover-mode attribute is added as read from the panel, even if the panel returns
        // null for it.
        GtAttr recoverMode = getPanel().getAttr("recover nas mode");
        al.addAttr(recoverMode);

        GtAttr selectedMountPoint = new GtAttr(snapshotSavesetToMountAttr);

        String mountPoint = snapRecConfig.getSavesetPath();

        // With no saveset path in snapRecConfig, the save-set-to-mount attribute is left out
        // entirely.
        if (mountPoint != null) {
            selectedMountPoint.addValue(new GtValue(mountPoint));

            al.addAttr(selectedMountPoint);
        }

        // Check to see if user has chosen to create a new mount point
        if (isMount && !isUsingExistingMountpoint()) {
            // Write the mount option to the wizard data
            al.addAttr(new GtAttr("NSR_USE_EXISTING_MOUNTPOINT", new GtValue("No")));
        }

        return al;
    }


    @Override
    protected void setPageAttrNames() {
        // The "psrec_wiz." prefix forms the nested panel path, e.g. "psrec_wiz.snapshot nas
        // table", used by getSelection and getNestedAttrInPanel.
        snapshotTableAttr = "snapshot nas table";
        psrec_wiz_snapshotTable = "psrec_wiz." + snapshotTableAttr;
        snapshotSavesetToMountAttr = "save set nas to mount";
        psrec_wiz_snapshotSavesetToMount = "psrec_wiz." + snapshotSavesetToMountAttr;
        snapshotTimeAttr = "snapshot nas time";
        snapshotSavesetsAttr = "save sets in snapshot nas";
        snapshotSavesetCommentAttr = "select snapshot nas comment";
        snapshotMountSelOptionAttr = "recover nas mode";
    }

    @Override
    public void handleMountOrRollbackRadio() {
        // Based on what option is selected we need to update the page map
        final int[] nasPsRecoverFileByFilePageMap = {
            -2,
            2,
            3,
            -1,
            -2,
            1
        };

        final int[] nasPsRecoverFullPageMap = {
            -2,
            -2,
            -2,
            -1,
            -2,
            3
        };

        int[] pm = null;

        // Always cleared here, so once this runs getRecoverCommandLineOptions includes the -S
        // option.
        isRollback = false;

        if (getPanel().isRadioSelectedInPanel("recover nas mode",
                FSPluginConstants.GTA_PS_FILE_BY_FILE_RECOVER)) {
            // Mount for file by file recover has been chosen
            isMountToBrowse = true;

            // Update the page map
            pm = nasPsRecoverFileByFilePageMap;
        }
        else {
            // Full recover is the default
            isMountToBrowse = false;

            // Update the page map
            pm = nasPsRecoverFullPageMap;
        }

        interaction().updateWizardPageMap(pm);
    }

    @Override
    public boolean isUsingExistingMountpoint() {
        // Defaults to using an existing mount point when the panel holds no value; a true checkbox
        // value means a new mount point, so the result is false.
        boolean useExistingMountPoint = true;

        GtValue val = getPanel().getValueForAttrInPanel("psrec_wiz.NAS mount option",
                "NAS mount option");
        if (val != null) {
            useExistingMountPoint = !val.getBooleanValue();
        }
        return useExistingMountPoint;
    }

    @Override
    public int mountSS(ServiceProvider.GtMessageCallback messageCallback)
    {
        // snapRecConfig's mounted datamover is set from destClient before and again after the
        // superclass mount. datamoverIP takes the same value, so the unmount later gets this
        // server.
        destClient = interaction().getCurrentServer();
        snapRecConfig.setMountedDatamover(destClient);

        int ret = super.mountSS(messageCallback);
        snapRecConfig.setMountedDatamover(destClient);
        datamoverIP = destClient;
        return(ret);
    }

    @Override
    public boolean unmountSS(String mountedSsid, String mountedDestClient, String mountedDatamoverIP)
    {
        destClient = interaction().getCurrentServer();

        return (super.unmountSS(mountedSsid, mountedDestClient, mountedDatamoverIP));
    }

    @Override
    public String getRecoverCommandLineOptions()
    {
        // Each option starts with a space. With server "srv1", client "c1", ssid "42" and browse
        // mode on, the result is " -s srv1 -c c1 -S 42 -I stdin ". With rollback, only the -s and
        // -c options are emitted.
        StringBuffer stdin = new StringBuffer();

        //-s <NW_server> -c <client> -S <mounted save set ID> -I stdin
        stdin.append(" -s ");
        stdin.append(interaction().getCurrentServer());
        stdin.append(" -c ");
        stdin.append(interaction().getWizardAttrValue("client").getStringValue());

        if (!isRollback) {
            stdin.append(" -S ");
            stdin.append(snapRecConfig.getSsid());

            if (isMountToBrowse) {
                stdin.append(" -I ");
                stdin.append("stdin ");
            }
        }
        return (stdin.toString());
    }

    @Override
    public GtValueList getRecoverApplicationInfo() { return(null); }
}
