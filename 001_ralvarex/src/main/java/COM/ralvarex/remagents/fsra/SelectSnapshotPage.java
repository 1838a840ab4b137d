/*
 * Drives a recover-wizard page on which the user picks a snapshot backup of the client, chooses
 * between mounting it and rolling it back, and picks where to mount it. preProcessPage fetches the
 * client's backups and keeps only "Snapshot Management" ones with save sets flagged "P". It builds
 * one table row per snapshot and restores earlier choices from wizard data. processPage turns
 * table, list, radio and combo events into the static fields ssid, ssidtoMount and mountClient and
 * into snapRecConfig. postProcessPage unmounts any mount recorded in MountSnapshotPage when
 * navigation needs it. The review, command-line, contents and wizard-data methods read that state,
 * and pluginBeingUnloaded clears most of it.
 */
package COM.ralvarex.remagents.fsra;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.util.Vector;

/**
 * Most selection state is static, so every instance of this page shares it until
 * pluginBeingUnloaded resets it, and methods such as postProcessPage and mountSS read values set
 * by earlier events.
 */
public class SelectSnapshotPage extends FileSystemRecoverWizardPage {

    /**
     * The selected saveset ids and saveset name.
     */
    static String ssid      = null;
    /**
     * Set only when the user picks an entry in the "save set to mount" list, by matching that
     * entry's name to its ssid in the selected row; mountSS and mount-mode validation both require
     * it.
     */
    static String ssidtoMount   = null;
    /**
     * First save set name of the selected table row, taken together with ssid.
     */
    static String savesetName  = null;

    /**
     * current snapshot savesets list.
     */
    GtObjectList snapSavesetsList;

    /**
     * Becomes destClient or the trimmed storage node name, depending on the "mount on" radio;
     * mount-mode validation requires it to be non-empty.
     */
    static String mountClient = null; // host on which the snapshot is mounted
    static String srcClient = null; // this is information coming from the client attr.
    /**
     * Taken from the wizard's "destination client" value in preProcessPage and used as the host
     * that mount and unmount requests are sent to.
     */
    static String destClient = null; // this is the client to whom data is restored
    static String recoverPath = null;

    /**
     * These three are filled only by mountSS, just before it checks them and builds the mount
     * request; postProcessPage compares datamoverIP with mountClient to see whether the mount host
     * changed.
     */
    static String clientIP = null;
    static String serverIP = null;
    static String datamoverIP = null;

    /**
     * Set by handleMountOrRollbackRadio; switches validation, review text, command options and
     * recover contents between rollback and mount.
     */
    static boolean isRollback = false;
    /**
     * True only for mount with file-by-file recover mode; it adds " -I stdin" to the command and
     * makes the furthest-page jump ask for a mount confirmation.
     */
    static boolean isMountToBrowse = false;
    static boolean isClearTree = false;
    static GtValueList savesetNames = null;
    /**
     * Set at the start of preProcessPage so the table is built once per load; pluginBeingUnloaded
     * clears it so the next visit rebuilds.
     */
    static boolean isPageConfigured = false;

    /**
     * Protected and assigned only by setPageAttrNames, which the constructor calls, so overriding
     * that method changes every panel and attribute name this page uses.
     */
    protected String snapshotTableAttr = null;
    protected String psrec_wiz_snapshotTable = null;
    protected String snapshotTimeAttr = null;
    protected String snapshotSavesetsAttr = null;
    protected String snapshotSavesetToMountAttr = null;
    protected String snapshotSavesetCommentAttr = null;
    protected String psrec_wiz_snapshotSavesetToMount = null;
    protected String snapshotMountSelOptionAttr = null;

    /**
     * Constructs the snapshot selection page.
     *
     * @param wizardPlugin
     *            the parent FileSystemRecoverWizardPlugin.
     */
    public SelectSnapshotPage(FileSystemRecoverWizardPlugin wizardPlugin) {
        // setPageAttrNames must run before any other method, because every panel lookup and
        // attribute below uses these names.
        super(wizardPlugin);

        // Setup the attr names for this page.
        setPageAttrNames();
    }

    @Override
    public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues) {
        // Contributes no initial wizard attributes.
        return null;
    }

    @Override
    public void pluginLoaded(boolean pageVisited) {
    }

    @Override
    public void pluginBeingUnloaded(boolean recoverWasStarted) {
        // destClient, isRollback and isMountToBrowse keep their values here; the rest of the
        // selection state and the stored save time go back to empty.
        ssid = null;
        ssidtoMount = null;
        savesetName = null;
        snapSavesetsList = null;
        mountClient = null;
        srcClient = null;
        recoverPath = null;
        clientIP = null;
        serverIP = null;
        datamoverIP = null;
        savesetNames = null;
        // A save time of 0 means none is stored, so the next preProcessPage preselects only from
        // wizard data.
        snapRecConfig.setSavetime(0);
        isPageConfigured = false;
    }

    /**
     * Builds the snapshot table once, restores earlier selections and radios, chooses the page
     * map, and on a furthest-page jump either allows it or holds the wizard on this page.
     */
    @Override
    public void preProcessPage(GtActionEvent e) {

        // The backups query covers the range from 0 up to Integer.MAX_VALUE, so every backup of
        // the client is fetched regardless of time.
        long startTime = (long) 0;
        long endTime = Integer.MAX_VALUE;
        GtAttrList selectSnap = null;
        long modifyTime = 0;
        String clientName = interaction().getWizardAttrValue("client").getStringValue();
        GtObjectList savesets = null;

        // Skips all work when only the last page is shown or the page was already configured in
        // this load.
        if (wizardPlugin().isLastPageOnly() || isPageConfigured == true || (snapRecConfig.isRecoverAgain(interaction()) && isPageConfigured == true && !e.isCommand("furthest page"))) {
            return;
        }
        String snapshotPageName = wizardPlugin().getSelectSnapshotPageName();
        // Set before the query, so the early returns on a furthest-page cancel below still leave
        // the page marked as configured.
        isPageConfigured = true;

        getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);

        validatePage();

        String recoverType = getWizardPlugin().getBackupType();

        try {
            // On failure savesets stays null; outside the furthest-page case this gives an empty
            // table and the warning text.
            savesets = interaction().getBackupsOverRange(clientName, startTime, endTime);
        } catch (Exception ex) {
            ex.printStackTrace();
            // When the wizard is not in create mode and is jumping to the furthest page, a failed
            // query pins the furthest page to this one and cancels the event, so the user stays
            // here.
            if (interaction().isCreate() == false && e.isCommand("furthest page")) {
                int CurrentPageIndex = getWizard().getPageIndex(snapshotPageName);
                getWizard().setFurthestPage(CurrentPageIndex);
                e.cancelEvent();
                return;
            }
        }

        // Row to preselect: the stored wizard "snapshot time" wins, then the save time held in
        // snapRecConfig, else 0.
        GtValue valModify = wizardPlugin().getWizardDataPluginValue(snapshotTimeAttr);
        if (valModify != null) {
            modifyTime = valModify.getTimeValue();
        } else if (snapRecConfig.getSavetime() != 0) {
            modifyTime = snapRecConfig.getSavetime();
        }

        // Rebuilt on every configuration; getRecoverContents returns null while it is still null.
        snapSavesetsList = new GtObjectList();

        // single column tables for time/save sets
        GtAttrList alSelectSnapshots = new GtAttrList();

        // One attribute that collects every built row as a separate value; each row is an
        // attribute list with four columns.
        GtAttr snapAttr = new GtAttr(
                snapshotTableAttr,
                9);

        if (savesets != null) {
            for (int j = 0; j < savesets.size(); j++) {
                GtAttrList ssal = savesets.objectAt(j).getAttrList();

                if (ssal == null || ssal.size() < 1) {
                    continue;
                }
                GtValue backupType = ssal.getSingleValueForAttr("backup type");
                // Skips backups with no "backup type" or with a type other than "Snapshot
                // Management"; a type whose string value is null is not skipped.
                if (backupType == null || (backupType.getStringValue() != null && !backupType.getStringValue().equals("Snapshot Management"))) {
                    continue;
                }
                GtValueList savesetsWithTime = ssal.getValueListForAttr("saveset");
                GtValueList list = ssal.getValueListForAttr("clones");

                // Clone save sets from each "clones" entry are appended to the backup's own save
                // sets, so they go through the same flag filter and naming.
                if (list != null && !list.isEmpty()) {
                    if (savesetsWithTime == null) {
                        savesetsWithTime = new GtValueList();
                    }
                    for (GtValue val : list) {
                        GtValue clone = val.getAttrListValue() != null ? val.getAttrListValue().getSingleValueForAttr("clone") : null;
                        if (clone != null) {
                            savesetsWithTime.add(clone);
                        }
                    }
                }

                // Comma-separated save set names for the row; it stays null when no save set
                // passes the flag filter, and then no row is built.
                StringBuffer name = null;

                GtValueList ssidValue = new GtValueList();
                GtValueList savesetValue = new GtValueList();

                GtAttrList alsnap = new GtAttrList();
                if (savesetsWithTime != null && savesetsWithTime.size() >= 1) {
                    for (int k = 0; k < savesetsWithTime.size(); k++) {
                        GtAttrList savesetsal = savesetsWithTime.valueAt(k).getAttrListValue();
                        // Only savesets flagged with "P" are listed.
                        GtValue flags = savesetsal.getSingleValueForAttr("flags");
                        // A save set with no "flags" value is skipped as well.
                        if (flags != null) {
                            if (!flags.getStringValue().contains("P")) {
                                continue;
                            }
                        } else {
                            continue;
                        }
                        GtObject gto = new GtObject();
                        gto.addAttrList(savesetsal);
                        // Every save set flagged "P" is added here before the WWN check below, so
                        // snapSavesetsList can hold save sets whose row is later skipped. The
                        // emptiness test after the loop counts only the rows that were built.
                        snapSavesetsList.add(gto);
                        // For names "A" and "B" the column reads "A, B".
                        if (name != null) {
                            name.append(", ");
                        } else {
                            name = new StringBuffer();
                        }

                        // ssidValue and savesetValue grow in step, so index i of one belongs to
                        // index i of the other; processPage relies on this pairing to map a chosen
                        // save set name to its ssid.
                        ssidValue.addValue(savesetsal.getSingleValueForAttr(
                                "saveset_id_as_string"));
                        savesetValue.addValue(savesetsal.getSingleValueForAttr(
                                "saveset_name"));
                        name.append(savesetsal.getSingleValueForAttr("saveset_name").getStringValue());
                    }
                }

                if (name != null) {
                    // The joined names are tested as a WWN: for "Smart Snap" only rows whose names
                    // are a WWN are kept, and for any other type those rows are dropped. For
                    // example, Smart Snap with a non-WWN name gives true, so the row is skipped.
                    if (NetWorkerUtil.isWWN(name.toString(), false) ?
                            (recoverType.compareTo("Smart Snap") == 0 ? false : true)
                            : (recoverType.compareTo("Smart Snap") == 0 ? true : false)) {
                        continue;
                    }

                    // The backup's "saveset_time" fills the time column and is compared with
                    // modifyTime for preselection.
                    GtValue snapshotTime = ssal.getSingleValueForAttr("saveset_time");
                    // column 1: snapshot time
                    GtAttr snapAttr1 = new GtAttr(snapshotTimeAttr,
                            snapshotTime);
                    alsnap.add(snapAttr1);
                    // column 2: snaptshot savesets
                    GtAttr snapAttr2 = new GtAttr(snapshotSavesetsAttr,
                            new GtValue(name.toString()));
                    alsnap.add(snapAttr2);

                    // column 3: ssid
                    GtAttr snapAttr3 = new GtAttr(
                            "saveset_id_as_string");
                    snapAttr3.addValueList(ssidValue);
                    alsnap.add(snapAttr3);

                    // column 4: saveset_name
                    GtAttr snapAttr4 = new GtAttr("saveset_name");
                    snapAttr4.addValueList(savesetValue);
                    alsnap.add(snapAttr4);
                    GtValue val = new GtValue(alsnap);
                    snapAttr.addValue(val);
                    // alSelectSnapshots becomes non-empty once any row is built, which is what the
                    // warning test below checks.
                    alSelectSnapshots.addAttr(snapAttr);
                    // If several rows share the stored time, the last one wins.
                    if (modifyTime == snapshotTime.getTimeValue()) {
                        selectSnap = alsnap;
                    }
                }
            }
        } else if (interaction().isCreate() == false && e.isCommand("furthest page")) {
            int CurrentPageIndex = getWizard().getPageIndex(snapshotPageName);
            getWizard().setFurthestPage(CurrentPageIndex);
            e.cancelEvent();
            return;
        }

        // The warning text is set when no snapshot row was built. Otherwise the text is blanked and
        // the icon attribute is sent unchanged.
        if (alSelectSnapshots.size() < 1) {
            GtAttr attr = new GtAttr("text", new GtValue(I18N.JI18N(102739, "No valid snapshot savesets exist for this client to restore")));
            GtAttrList al = new GtAttrList();
            al.addAttr(attr);
            al.addAttr(new GtAttr("icon_name", new GtValue("i_pri4_warning_16")));
            getWizard().getPanel().updateMeta(new GtAttr(snapshotSavesetCommentAttr, new GtValue(al)));
        } else {
            //Now clear the Warning if it was updated earlier
            GtAttr attr = new GtAttr("text", new GtValue(""));
            GtAttrList al = new GtAttrList();
            al.addAttr(attr);
            al.addAttr(new GtAttr("icon_name", new GtValue("i_pri4_warning_16")));
            getWizard().getPanel().updateMeta(new GtAttr(snapshotSavesetCommentAttr, new GtValue(al)));
        }

        // data
        GtAttr attr = new GtAttr("psrec_wiz",
                new GtValue(alSelectSnapshots));
        // The whole table is sent as one "psrec_wiz" attribute list to the table control.
        getPanel().setAttr(psrec_wiz_snapshotTable, attr);
        // Preselection first selects the row by time, then fills the "save set to mount" list from
        // that row's names, then reselects the stored mount choice.
        if (selectSnap != null) {
            // pre-select the snapshot
            GtAttrList al = new GtAttrList();
            getPanel().setSelection(psrec_wiz_snapshotTable,
                    new GtAttr(
                            snapshotTimeAttr,
                            GtValue.createGtValueTime(modifyTime)));

            // The row was built with a "saveset_name" column, so findAttr always finds it here.
            GtValueList valList = selectSnap.findAttr("saveset_name").getValueList();

            if (valList != null) {
                al = new GtAttrList();
                snapAttr = new GtAttr(snapshotSavesetToMountAttr);
                snapAttr.addValueList(valList);
                al.addAttr(snapAttr);
                attr = new GtAttr(
                        "psrec_wiz",
                        new GtValue(al));
                getPanel().setAttr(psrec_wiz_snapshotSavesetToMount, attr);
            }
            GtValue val = wizardPlugin().getWizardDataPluginValue(
                    snapshotSavesetToMountAttr);
            if (val != null) {
                getPanel().setSelection(psrec_wiz_snapshotSavesetToMount,
                        new GtAttr(snapshotSavesetToMountAttr, val));
            }
        }

        GtValue val = null;
        GtAttrList resAl = getPanel().getObject().getAttrList();
        // Get "client" and "destination client" info from basewizard.
        GtAttrList baseAl = resAl.getSingleValueForAttr("wizard_base").getAttrListValue();
        GtAttr attrClient = baseAl.getAttr("client");
        if (attrClient != null) {
            val = GtAttr.firstValue(attrClient);
            if (val != null) {
                this.srcClient = val.getStringValue();
            }
        }

        if (true) {
            GtValue srcClient = interaction().getWizardAttrValue("client"); // Eg Input is Server.Server-N.
            GtValue destinationClient = interaction().getWizardAttrValue("destination client");

            //Check if we are restoring a different client
            if (srcClient != null && destinationClient != null && srcClient.equals(destinationClient)) {
                this.destClient = srcClient.getStringValue();
            } else {
                if (destinationClient != null) {
                    this.destClient = destinationClient.getStringValue();
                }
            }
        }

        // For Smart Snap the "mount or rollback" attribute is forced to rollback
        // and a warning about the rollback is shown.
        if (recoverType.compareTo("Smart Snap") == 0) {
            String msg = I18N.JI18N(164036,
                    "Make sure to un-mount lun for Smart Snap rollback. Rollback is a destructive operation. Use care with this operation");
            GtAttrList warList = new GtAttrList();
            warList.addAttr(new GtAttr("text", new GtValue(msg)));
            getWizard().getPanel().updateMeta(new GtAttr("rollback_warning", new GtValue(warList)));

            // Disabling the mount choice and selecting rollback makes handleMountOrRollbackRadio
            // pick the rollback page map.
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("disabled", new GtValue(FSPluginConstants.GTA_PS_MOUNT_SAVESETS)));
            getPanel().updateMeta(new GtAttr("mount or rollback", new GtValue(al)));
            getPanel().selectRadioInPanel("mount or rollback", FSPluginConstants.GTA_PS_ROLLBACK_SAVESETS);
            handleMountOrRollbackRadio();
        } else {
            // Process the mount or rollback radio.
            val = wizardPlugin().getWizardDataPluginValue(snapshotMountSelOptionAttr);
            if (val != null) {
                getPanel().selectRadioInPanel(snapshotMountSelOptionAttr, val.getStringValue());
            }

            // Process the "recover mode" radio.
            val = wizardPlugin().getWizardDataPluginValue("recover mode");
            if (val != null) {
                getPanel().selectRadioInPanel("recover mode", val.getStringValue());
            }

            // Process the "mount on" radio.
            val = wizardPlugin().getWizardDataPluginValue("mount on");
            if (val != null) {
                getPanel().selectRadioInPanel("mount on", val.getStringValue());
                // When a storage node was chosen, the combo box is refilled with just that saved
                // node and selected, and snapRecConfig records its trimmed name as the mounted
                // datamover.
                if (val.getStringValue().equalsIgnoreCase(FSPluginConstants.GTA_PS_MOUNT_ON_STORAGE_NODE)) {
                    val = wizardPlugin().getWizardDataPluginValue("storage_node");
                    if (val != null) {
                        String[] storageNode = {val.getStringValue()};
                        snapRecConfig.setMountedDatamover(trimDatamover(val.getStringValue()));
                        NetWorkerUtil.updateValuesForComboBox(getWizard(), "psrec_wiz.storage_node", storageNode);
                        getPanel().setSelection("psrec_wiz.storage_node", new GtAttr("storage_node", val));
                    }
                }
            }

            // Configure the page map for the current scenario
            // Eg 1. isRollback==true, isMntToBrowse==true|false
            // Eg 2. isRollback==false, isMntToBrowse==true|false
            handleMountOrRollbackRadio();
        }

        // When going to the furthest page, confirm the mount or stay on this page.
        if (interaction().isCreate() == false && e.isCommand("furthest page")) {
            processPage(e);
            int CurrentPageIndex = getWizard().getPageIndex(snapshotPageName);
            // The jump is allowed with a preselected row in rollback or saveset-recover mode, when
            // the furthest page already is this page, or when no save set to mount is chosen.
            if (((isRollback || isMountToBrowse == false) && selectSnap != null) || getWizard().getFurthestPage() == CurrentPageIndex || ssidtoMount == null) {
                return;
            }
            Object arguments[] = {ssidtoMount};
            GstMessageFormat.format(I18N.JI18N(96881, "Failed to mount, \"{0}\"."), arguments);
            // Otherwise the wizard is held here when no row is preselected, or when this is not a
            // recover-again run and the user declines the mount. For example, in file-by-file mode
            // with a row preselected, answering No to the dialog cancels the jump.
            if (selectSnap == null || (!snapRecConfig.isRecoverAgain(interaction()) && continueMountOfSnapShot(GstMessageFormat.format(I18N.JI18N(100706, "This operation will require the snapshot \"{0}\" to be mounted, and may take time. Continue to mount?"), arguments)) == false)) {
                getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
                getWizard().setFurthestPage(CurrentPageIndex);
                e.cancelEvent();
            }
        }

        // Now Let's call Parent's preProcessPage
        super.preProcessPage(e);
    }

    /**
     * Support for confirming a mount to the user.
     *
     * @param dialogMessage
     *            The dialog message the user will be presented with.
     *
     * @return true if the mount was accepted, false if refused.
     */
    public boolean continueMountOfSnapShot(String dialogMessage) {
        // Starts as true, so in create mode the mount is accepted without a dialog.
        boolean continueWithMount = true;

        // Only ask when the wizard is not in create mode
        if (interaction().isCreate() == false) {
            GwtDialog dialog = new GwtDialog(interaction().getServiceProvider(), I18N.JI18N(97136, "Mount Confirmation"), true, dialogMessage, GwtDialog.questionDialogButtons, GwtDialog.questionDialogButtons, null, GwtDialog.NO_BUTTON, null, null, null);
            dialog.show();

            // The dialog's default is No; any result other than No counts as acceptance.
            if (GwtDialog.NO_BUTTON
                    .equals(dialog.getResult())) {
                continueWithMount = false;
            }
        }

        return continueWithMount;
    }

    /**
     * Routes events by command and control name: table selection, radio changes, the "save set to
     * mount" list and storage node edits. It always returns true.
     */
    @Override
    public boolean processPage(GtActionEvent e) {

        // Focus on the table is handled like a selection change, so the state is refreshed even
        // when the same row is clicked again.
        if ((e.isCommand("selectionChanged") || e.isCommand("focusGained")) && e.isName(psrec_wiz_snapshotTable)) {

            GtAttr selection = getWizard().getPanel().getSelection(psrec_wiz_snapshotTable);

            if (null == selection || null == selection.getValueList() || 0 == selection.getValueList().size()) {
                return true;
            }

            // Reads columns 4 and 3 of the selected row; ssid and savesetName take the first
            // entries, so rollback works on the first save set's id.
            savesetNames = selection.getValueList().getFirstValue().getAttrListValue().findAttr("saveset_name").getValueList();
            GtValueList ssids = selection.getValueList().getFirstValue().getAttrListValue().findAttr("saveset_id_as_string").getValueList();

            ssid = ssids.get(0).getStringValue();
            savesetName = savesetNames.get(0).getStringValue();

            long stime = selection.getValueList().getFirstValue().getAttrListValue().findAttr(snapshotTimeAttr).getValueList().getFirstValue().getTimeValue();

            // Storing the row's time lets the next configuration preselect this row through the
            // modifyTime fallback.
            snapRecConfig.setSavetime(stime);

            GtAttrList al = new GtAttrList();
            GtAttr snapAttr = new GtAttr(snapshotSavesetToMountAttr);
            // Refreshes the "save set to mount" list with the row's names; ssidtoMount does not
            // change until the user picks from that list.
            snapAttr.addValueList(savesetNames);
            al.addAttr(snapAttr);
            GtAttr attr = new GtAttr(
                    "psrec_wiz",
                    new GtValue(al));
            getPanel().setAttr(psrec_wiz_snapshotSavesetToMount, attr);

        } else if (e.isCommand("selectionChanged")) {
            if (e.isName(snapshotMountSelOptionAttr) || e.isName("recover mode")) {
                // mount/rollback or recover mode radio has been changed; update
                // the "mount on" radio and the page map
                if (!wizardPlugin().pluginLoading) {
                    handleMountOrRollbackRadio();
                }
            } else if (e.isName("mount on")) {
                if (e.isData(FSPluginConstants.GTA_PS_MOUNT_ON_DESTINATION_HOST)) {
                    mountClient = destClient;
                } else if (e.isData(FSPluginConstants.GTA_PS_MOUNT_ON_STORAGE_NODE)) {
                    mountClient = trimDatamover(getPanel().getStringValueForAttrInPanel("psrec_wiz.storage_node", "storage_node"));
                }
            } else if (e.isName(psrec_wiz_snapshotSavesetToMount)) {
                // A save set can be mapped to its ssid only while a table row is selected.
                GtAttr selectedSaveset = getWizard().getPanel().getSelection(psrec_wiz_snapshotTable);
                if (null == selectedSaveset || null == selectedSaveset.getValueList() || 0 == selectedSaveset.getValueList().size()) {
                    return true;
                }
                GtAttr selectedMountPoint = getWizard().getPanel().getSelection(psrec_wiz_snapshotSavesetToMount);
                if (null != selectedMountPoint) {
                    GtValueList savesetNameList = selectedSaveset.getValueList().getFirstValue().getAttrListValue().findAttr("saveset_name").getValueList();
                    GtValueList ssidsList = selectedSaveset.getValueList().getFirstValue().getAttrListValue().findAttr("saveset_id_as_string").getValueList();
                    String selectedMountPointString = GtAttr.firstValue(selectedMountPoint).getAttrListValue().getSingleValueForAttr(snapshotSavesetToMountAttr).getStringValue();
                    // The chosen name is matched case-insensitively against the row's names, and
                    // the same index gives the ssid. For example, names [A, B] with ssids [1, 2]
                    // and choice "b" give ssidtoMount "2"; with no match, ssidtoMount keeps its
                    // earlier value.
                    for (int i=0;i<savesetNameList.size();i++) {
                        if (savesetNameList.get(i).getStringValue().equalsIgnoreCase(selectedMountPointString)) {
                            ssidtoMount = ssidsList.get(i).getStringValue();
                            snapRecConfig.setSsid(ssidtoMount);
                            snapRecConfig.setSavesetPath(selectedMountPointString);
                            break;
                        }
                    }
                } else {
                    // Clearing ssidtoMount makes the page invalid in mount mode until a save set
                    // is chosen again.
                    ssidtoMount = null;
                }
            }
        } else if (e.isName("psrec_wiz.storage_node") && e.getCommand().equals("dataChanged")) {
            // A typed or changed storage node entry updates the mount host directly, trimmed of
            // any "(…)" suffix.
            mountClient = trimDatamover(e.getData().toString());
        }

        return true;

    }

    /**
     * Rollback needs only ssid; mount needs ssidtoMount and a non-empty mountClient. For example,
     * mount mode with mountClient "" is invalid.
     */
    @Override
    public boolean isPageValid() {
        return (isRollback && (null != ssid))
                || (!isRollback && null != ssidtoMount && null != mountClient && !mountClient.isEmpty());
    }

    // Method for calling mount of saveset
    public int mountSS(ServiceProvider.GtMessageCallback callback) {
        int returnvalue = 0;

        this.clientIP = srcClient;
        this.datamoverIP = mountClient;
        this.serverIP = interaction().getCurrentServer();

        if (clientIP == null || datamoverIP == null || serverIP == null || destClient == null || ssidtoMount == null) {
            return returnvalue;
        }

        GtObject query = new GtObject();
        query.addAttr(new GtAttr("message type", new GtValue("snap saveset mount")));
        query.addAttr(new GtAttr("client", new GtValue(clientIP)));
        query.addAttr(new GtAttr("server", new GtValue(serverIP)));
        query.addAttr(new GtAttr("destination host", new GtValue(destClient)));
        query.addAttr(new GtAttr("ssid", new GtValue(ssidtoMount)));
        query.addAttr(new GtAttr("datamover", new GtValue(datamoverIP)));
        // isUsingExistingMountpoint always returns true, so the request always carries "Yes".
        if (isUsingExistingMountpoint()) {
            query.addAttr(new GtAttr("NSR_USE_EXISTING_MOUNTPOINT", new GtValue("Yes")));
        } else {
            query.addAttr(new GtAttr("NSR_USE_EXISTING_MOUNTPOINT", new GtValue("No")));
        }

        try {
            Vector<String> types = new Vector<String>();
            types.addElement("snap saveset mount response");
            snapRecConfig.setMountedStatus(MountStates.RUNNING);
            returnvalue = interaction().sendRemoteAgentMessageAsync(query, destClient, "Snapshot Management", types, callback);
            interaction().enableDisableCloseButton(false);
        } catch (Exception ex) {
            //needs to handle error while mounting and revert UI.
            snapRecConfig.setMountedStatus(MountStates.NONE);
            GwtDialog.exceptionDialog(interaction().getServiceProvider(), ex);
        }
        return returnvalue;
    }

    /**
     * Sends a synchronous "snap saveset unmount" request and, whether it succeeds or throws,
     * clears MountSnapshotPage.isMounted and sets the status to NONE. It returns false only on an
     * exception, which postProcessPage uses to stop navigation.
     */
    public boolean unmountSS(String mountedSsid, String mountedDestClient, String mountedDatamoverIP) {

        GtObject query = new GtObject();
        query.addAttr(new GtAttr("message type", new GtValue("snap saveset unmount")));
        query.addAttr(new GtAttr("destination host", new GtValue(mountedDestClient)));
        query.addAttr(new GtAttr("ssid", new GtValue(mountedSsid)));
        query.addAttr(new GtAttr("datamover", new GtValue(mountedDatamoverIP)));

        MountSnapshotPage mountSP = (MountSnapshotPage) wizardPlugin().pageNameToPage.get("mount snapshot");
        try {
            Vector<String> types = new Vector<String>();
            types.addElement("snap saveset unmount response");
            interaction().sendRemoteAgentMessage(query, destClient, "Snapshot Management", types);
            MountSnapshotPage.isMounted = false;
            mountedSsid = null;
            mountedDestClient = null;
            mountedDatamoverIP = null;
            snapRecConfig.setMountedStatus(MountStates.NONE);
            return true;
        } catch (Exception ex) {
            //should handle errors
            MountSnapshotPage.isMounted = false;
            mountedSsid = null;
            mountedDestClient = null;
            mountedDatamoverIP = null;
            snapRecConfig.setMountedStatus(MountStates.NONE);
            GwtDialog.exceptionDialog(interaction().getServiceProvider(), ex);
            return false;
        }
    }

    public boolean isUsingExistingMountpoint() {
        // The mount service is always asked to use an existing mount point
        return true;
    }

    // Method to handle a change of state for the mount/rollback radio in the step2 panel
    public void handleMountOrRollbackRadio() {
        // Three fixed page maps; one is chosen from the radio states and passed to
        // updateWizardPageMap.
        int[] mountAndRecoverPageMap = new int[]{1, 2, 3, -1, -2, -2};                             //Mount and File by file.
        int[] recoverPageMap = new int[]{3, -2, -2, -1, -2, -2};                                   //Mount and saveset recover
        int[] rollbackPageMap = new int[]{4, -2, -2, -1, 3, -2};                                   //Rollback
        int[] pm = null;

        if (getPanel().isRadioSelectedInPanel("mount or rollback", FSPluginConstants.GTA_PS_MOUNT_SAVESETS)) {
            if (getPanel().isRadioSelectedInPanel("recover mode", FSPluginConstants.GTA_PS_FILE_BY_FILE_RECOVER)) {
                pm = mountAndRecoverPageMap;
                isMountToBrowse = true;
            } else {
                pm = recoverPageMap;
                isMountToBrowse = false;
            }
            // The storage node combo is refilled from the agent before mountClient is read from it
            // below.
            queryRAforValidProxy();
            isRollback = false;

            boolean useClient = false;
            if (getPanel().isRadioSelectedInPanel("mount on", FSPluginConstants.GTA_PS_MOUNT_ON_DESTINATION_HOST)) {
                useClient = true;
                mountClient = destClient;
            } else {
                GtObjectPanel panel = getPanel();
                mountClient = trimDatamover(panel.getStringValueForAttrInPanel("psrec_wiz.storage_node", "storage_node"));
            }
            // Reselects "mount on" to match the computed choice, so the storage node radio is
            // selected whenever the destination host radio is not.
            getPanel().selectRadioInPanel("mount on",
                    (useClient) ? FSPluginConstants.GTA_PS_MOUNT_ON_DESTINATION_HOST : FSPluginConstants.GTA_PS_MOUNT_ON_STORAGE_NODE);
        } else {
            pm = rollbackPageMap;
            isRollback = true;
        }

        interaction().updateWizardPageMap(pm);
    }

    /**
     * On Next with rollback it records the flag and unmounts any current mount. On Next with mount
     * it unmounts only if the mounted ssid or datamover differs from the current choice, for
     * example mounted "X" but now "Y". On Back or Close it always unmounts. A failed unmount
     * returns false.
     */
    @Override
    public boolean postProcessPage(GtActionEvent e) {
        MountSnapshotPage mountSP = (MountSnapshotPage) wizardPlugin().pageNameToPage.get("mount snapshot");
        if (e.isCommand(GwtWizard.NEXT_BUTTON)) {
            if (isRollback) {
                snapRecConfig.setIsRollback(isRollback);
                // in case of rollback unmount
                if (MountSnapshotPage.isMounted == true) {
                    if (!unmountSS(MountSnapshotPage.mountedSsid, MountSnapshotPage.mountedDestClient, MountSnapshotPage.mountedDatamoverIP)) {
                        return false;
                    }
                }
            } else {
                if (MountSnapshotPage.isMounted == true) {
                    if (!MountSnapshotPage.mountedSsid.equalsIgnoreCase(ssidtoMount) || !datamoverIP.equalsIgnoreCase(this.mountClient)) {
                        if (!unmountSS(MountSnapshotPage.mountedSsid, MountSnapshotPage.mountedDestClient, MountSnapshotPage.mountedDatamoverIP)) {
                            return false;
                        }
                    }
                }
            }
        } else if (e.isCommand(GwtWizard.BACK_BUTTON) || e.getCommand().equals(GwtWizard.CLOSE_BUTTON)) {
            if (MountSnapshotPage.isMounted == true) {
                if (!unmountSS(MountSnapshotPage.mountedSsid, MountSnapshotPage.mountedDestClient, MountSnapshotPage.mountedDatamoverIP)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public String getRecoverReviewContents() {
        StringBuffer results = new StringBuffer();
        // Rollback shows the table's ssid; mount shows the ssid chosen in the "save set to mount"
        // list, held by snapRecConfig, together with the mount host.
        if (isRollback) {
            addReviewItem(results, I18N.JI18N(97828, "Snapshot Recover Type"),"Rollback");
            addReviewItem(results, I18N.JI18N(97829, "Saveset ID"), ssid);
        } else {
            if (isMountToBrowse) {
                addReviewItem(results, I18N.JI18N(97828, "Snapshot Recover Type"),"File By File Recover");
            } else {
                addReviewItem(results, I18N.JI18N(97828, "Snapshot Recover Type"), "Saveset Recover");
            }
            addReviewItem(results, I18N.JI18N(97829, "Saveset ID"), snapRecConfig.getSsid());
            addReviewItem(results, I18N.JI18N(97830, "Mount Host"), mountClient);
        }

        return results.toString();
    }

    /**
     * Saves the choices that preProcessPage later reads back through getWizardDataPluginValue:
     * snapshot time, mount or rollback, save set to mount, mount on, storage_node and recover
     * mode.
     */
    @Override
    public GtAttrList getWizardDataAttrs(boolean isStartingRecover) {
        GtAttrList al = new GtAttrList();

        long stime = snapRecConfig.getSavetime();

        // save time wizard data
        GtAttr selection = getWizard().getPanel().getNestedAttrInPanel(
                psrec_wiz_snapshotTable);
        if (selection != null) {
            GtAttr savetime = selection.getValueList().getFirstValue().getAttrListValue().findAttr(snapshotTimeAttr);
            // A non-zero save time from snapRecConfig overrides the time in the panel's selected
            // row before it is saved.
            if (stime != 0 && savetime != null) {
                GtValue val = savetime.getValueList().getFirstValue();
                val.setTimeValue(stime);
                al.addAttr(savetime);
            } else {
                if (savetime != null) {
                    al.addAttr(savetime);
                }
            }
        }

        boolean isMount = getPanel().isRadioSelectedInPanel(
                "mount or rollback",
                FSPluginConstants.GTA_PS_MOUNT_SAVESETS);

        al.addAttr(getPanel().getAttr("mount or rollback"));

        // The mount-only values are saved only in mount mode, and storage_node only when the mount
        // host is not the destination host.
        if (isMount) {
            GtAttr selectedMountPoint = new GtAttr(snapshotSavesetToMountAttr);
            String mountPoint = snapRecConfig.getSavesetPath();
            if (mountPoint != null) {
                selectedMountPoint.addValue(new GtValue(mountPoint));
                al.addAttr(selectedMountPoint);
            }

            boolean useClient = getPanel().isRadioSelectedInPanel(
                    "mount on",
                    FSPluginConstants.GTA_PS_MOUNT_ON_DESTINATION_HOST);

            al.addAttr(getPanel().getAttr("mount on"));
            if (!useClient) {
                GtAttr attr = getPanel().getNestedAttrInPanel("psrec_wiz.storage_node");
                if (attr != null) {
                    al.addAttr(attr);
                }
            }
            al.addAttr(getPanel().getAttr("recover mode"));
        }
        return al;
    }

    @Override
    public String getRecoverCommandName() { 
        return "nsrsnap_recover";

    }

    /**
     * Builds the options from the server, the client and the mode. For example, server "srv",
     * client "c1", rollback with ssid "123" and a type other than Smart Snap give " -s srv -c c1
     * -S 123 -R -o FORCE_ROLLBACK ".
     */
    @Override
    public String getRecoverCommandLineOptions() {
        StringBuffer stdin = new StringBuffer();

        stdin.append(" -s ");
        stdin.append(interaction().getCurrentServer());
        stdin.append(" -c ");
        stdin.append(interaction().getWizardAttrValue("client").getStringValue());

        if (!isRollback) {

            // In mount mode -S uses the ssid chosen from the "save set to mount" list, not the
            // first ssid of the row.
            stdin.append(" -S ");
            stdin.append(snapRecConfig.getSsid());//Eg: ssid@client 
                  
            stdin.append(" -M ");
            stdin.append(mountClient);
            
            if (isMountToBrowse) {
                stdin.append(" -I ");
                stdin.append("stdin ");
            }

        } else {

            stdin.append(" -S ");
            stdin.append(ssid);

            stdin.append(" -R -o FORCE_ROLLBACK ");
            // For Smart Snap rollback the nsrsnap_recover command needs an additional option
            if (getWizardPlugin().getBackupType().compareTo("Smart Snap") == 0) {
                stdin.append(" -A NSR_NSM_RAW_ARRAY_SNAP=True ");
            }
        }

        return stdin.toString();
    }

    @Override
    public String getRecoverStandardIn() {
        return null;
    }

    @Override
    public GtValueList getRecoverContents() {
        // Null until preProcessPage has built the table, and again after unload.
        if (snapSavesetsList == null) {
            return null;
        }

        // Rollback returns the selected row's save set names; mount returns the chosen "save set
        // to mount" values, or null when nothing is chosen.
        if (isRollback) {
            // explicitly take the save sets of the selected snapshot from the table
            return getWizard().getPanel().getSelectedTableValueListForAttrInPanel(psrec_wiz_snapshotTable,
                    snapshotTableAttr,
                    snapshotSavesetsAttr);
        } else {
            // explicitly takes the saveset to mount.
            GtAttr selectedMountPoint = getWizard().getPanel().getSelection(psrec_wiz_snapshotSavesetToMount);
            if (selectedMountPoint != null) {
                GtValue val = GtAttr.firstValue(selectedMountPoint);
                if (val != null) {
                    GtValueList vl = val.getAttrListValue().getValueListForAttr(snapshotSavesetToMountAttr);
                    if (vl != null) {
                        return vl;
                    }
                }
            }
            return null;
        }
    }

    /*
     *  Queries the remote agent for the datamovers and fills the
     *  storage node combo box with them.
     */
    private GtObjectList queryRAforValidProxy() {

        GtObjectList datamovers = new GtObjectList();
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("message type", new GtValue("ps list datamovers")));
        query.addAttr(new GtAttr("nsr_server", new GtValue(interaction().getCurrentServer())));

        GtObjectList res = null;
        Vector<String> types = new Vector<String>();
        types.addElement("ps list datamovers");
        try {
            res = interaction().sendFSPSRemoteAgentMessage(query, types);
        } catch (Exception ex) {
            ex.printStackTrace();
            return datamovers;
        }
        query = null;
        datamovers = processResponse(res, "ps list datamovers");

        Vector<String> proxyListCombobox = new Vector<String>();
        for (GtObject datamover : datamovers) {
            String proxy = datamover.getAttrList().getSingleValueForAttr("dmname").getStringValue();
            proxyListCombobox.add(proxy);
        }
        String[] arrayS = new String[0];
        NetWorkerUtil.updateValuesForComboBox(this.getWizard(), "psrec_wiz.storage_node", proxyListCombobox.toArray(arrayS));
        return datamovers;
    }

    /**
     * Keeps only the response objects whose "object_type" equals objectType. Null or empty inputs
     * give an empty list, and objects without an attribute list or "object_type" are skipped.
     */
    protected GtObjectList processResponse(GtObjectList res, String objectType) {
        GtObjectList resprocess = new GtObjectList();

        if (null == objectType || objectType.isEmpty()) {
            return resprocess;
        }

        if (null == res || res.isEmpty()) {
            return resprocess;
        }

        for (int i = 0; i < res.size(); i++) {
            GtObject obj = res.objectAt(i);
            GtAttrList al = obj.getAttrList();
            if (al == null) {
                continue;
            }
            GtValue val = al.getSingleValueForAttr("object_type");
            if (val == null) {
                continue;
            }
            if (objectType.equals(val.getStringValue())) {
                resprocess.addElement(res.elementAt(i));
            }
        }

        return resprocess;
    }

    /*
     * This method removes the extra text appended in storage node
     * drop down for manually adding IP.
     */
    String trimDatamover(String selectedproxyIP) {
        if (null == selectedproxyIP || selectedproxyIP.isEmpty()) {
            return selectedproxyIP;
        }
        int posOfBraces = selectedproxyIP.indexOf('(');
        String datamover;
        if (posOfBraces == -1) {
            datamover = selectedproxyIP.substring(0, selectedproxyIP.length()).trim();
        } else {
            datamover = selectedproxyIP.substring(0, posOfBraces).trim();
        }
        return datamover;
    }

    /**
     * Panel control names are the attribute names prefixed with "psrec_wiz.", as in
     * "psrec_wiz.snapshot table"; the mount/rollback radio uses the literal "mount or rollback"
     * elsewhere as well.
     */
    protected void setPageAttrNames() {
        snapshotTableAttr = "snapshot table";
        psrec_wiz_snapshotTable = "psrec_wiz.snapshot table";
        snapshotSavesetToMountAttr = "save set to mount";
        psrec_wiz_snapshotSavesetToMount = "psrec_wiz.save set to mount";
        snapshotTimeAttr = "snapshot time";
        snapshotSavesetsAttr = "save sets in snapshot";
        snapshotSavesetCommentAttr = "select snapshot comment";
        snapshotMountSelOptionAttr = "mount or rollback";
    }

    @Override
    public GtValueList getRecoverApplicationInfo() {
        return null;
    }
}
