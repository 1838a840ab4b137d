package COM.ralvarex.remagents.fsra;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.util.I18N;

/**
 * Smart Snap Add Page class.
 *
 * This class makes up the Smart Snap Add Page if anybody wants to add
 * Power Snap to their backups.
 */

public class SmartSnapAddPage
extends ConfigWizardPage {

    GtAttr      tableAttr = null;
    GtValueList saveSet = null;
    GtValueList appInfoList = null;


   /**
   * Constructor for the Smart Snap Add Page.
   *
   * <p><b>Note</b>
   * This is a wrapper that calls the base class constructor.
   *
   * @param wizardPlugin the file system config wizard plugin
   */
    public SmartSnapAddPage(FileSystemConfigWizardPlugin wizardPlugin) {
        super(wizardPlugin);
    }

    @Override
    public GtObject getWizardMeta(GtObject meta) {
        // The passed-in meta is ignored. The page always loads the smart_snap_wizard_plugin
        // metadata from the class resources.
        return Util.getGuiMetaObject(
                        this.getClass(),
                        "/oily/fsra/meta",
                        "smart_snap_wizard_plugin");
    }

    @Override
    public void preProcessPage(GtActionEvent evt)
    {
        // The text box is cleared and the table redrawn first, so the Next button state matches
        // the redisplayed rows.
        resetPage();
        isPageValid(evt);
    }

    /**
     * Falls back to RemoteAgentWizard when the panel does not provide
     * getValueForAttrInPanel.
     */
    private GtValue getValueForAttrInPanel(GwtWizard wizard, String fullName, String attrName) {
        GtValue val = null;
        try {
            val = wizard.getPanel().getValueForAttrInPanel(fullName, attrName);
        }catch (NoSuchMethodError e) {
            val = RemoteAgentWizard.getValueForAttr(wizard, fullName, attrName);
        }
        return val;
    }

    private GtValueList getValueListForAttrInPanel(GwtWizard wizard, String fullName, String attrName) {
        GtValueList val = null;
        try {
            val = wizard.getPanel().getValueListForAttrInPanel(fullName, attrName);
        }catch (NoSuchMethodError e) {
             val = RemoteAgentWizard.getValueListForAttr(wizard, fullName, attrName);
         }
        return val;
    }
    /**
     * Process Smart Snap Add Page events
     *
     * @param  evt GtActionEvent
     *
     * @return true
     */
        @Override
        public boolean processPage(GtActionEvent evt) {

            // If remove or add has been pressed to the WWN table then we need to
            // re-display the lunList properly.
            if (evt.getSource() instanceof ButtonGtOrnamentDisplay)
              {
                  // These are independent checks rather than else-if, but a button event carries
                  // only one name.
                  if (evt.isName("lun_wwn_add_button"))
                      addToListOfWWNs();

                  if (evt.isName("lun_wwn_delete_button"))
                      removeFromListOfWWNs();
              }

              isPageValid(evt);

            return (true);

       }

      @Override
      public boolean postProcessPage(GtActionEvent evt)
      {
              // Make sure the saveset value list is built
              buildSaveSetValueList();

              GtAttrList al = new GtAttrList();

              GtAttr ss = new GtAttr("save set", 6);
              ss.addValueList(getSaveSet());
              al.addAttr(ss);

              GtAttr ss1 = new GtAttr("NSR_NSM_RAW_ARRAY_SNAP", new GtValue (true));
              al.addAttr(ss1);

              return (true);

      }

     @Override
     public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues)
     {
             GtAttrList wizList = new GtAttrList();

             // Add NSR_NSM_RAW_ARRAY_SNAP
             GtAttr ss1 = new GtAttr("NSR_NSM_RAW_ARRAY_SNAP", new GtValue (true));
             wizList.addAttr(ss1);

             // Now work out which luns to add to the list and update the meta accordingly. If we are saving "ALL" we
             // don't want any to appear
             GtValueList tableList = new GtValueList();

             // Scanning stops at the first "All", compared without case. Any entries before it are
             // still added. For example, ["lun1", "All", "lun2"] yields only lun1.
             GtValueList savesets = interaction().getClientInitialValues().getValueListForAttr("save set");

             if (savesets != null) {
                 for (GtValue val : savesets) {
                     if (val.getStringValue().equalsIgnoreCase("All")) {
                         break;
                     }
                     else {
                         GtAttrList row = new GtAttrList();
                         GtAttr attrWWNName = new GtAttr("lun_wwn", 6);
                         attrWWNName.addValue(val);
                         row.addAttr(attrWWNName);

                         GtAttr attrWWNDesc = new GtAttr("lun_desc", 6);
                         attrWWNDesc.addValue(new GtValue(""));
                         row.addAttr(attrWWNDesc);
                         tableList.addValue(new GtValue(row));
                     }
                 }

                 if (tableList.size() > 0) {
                     // tableAttr persists across calls, so rows added here accumulate on top of
                     // any rows already present.
                     if (tableAttr == null)
                         tableAttr = new GtAttr("lun_list", 9);
                     tableAttr.addValueList(tableList);
                     wizList.addAttr(tableAttr);

                     GtAttr attr = new GtAttr("smart_snap_wiz", new GtValue(wizList));

                     getWizard().getPanel().setAttr("smart_snap_wiz.lun_list", attr);
                 }

             }

            return wizList;
     }

    private void addToListOfWWNs()
    {
        // Get the value the user entered into the text box
        GtValue wwnToAdd = getPanel().getValue("smart_snap_wiz.add_lun_wwn");
        if (wwnToAdd == null) {
            return;
        }

        // The WWN check is case-sensitive. An invalid entry shows a dialog and leaves both the
        // table and the text box unchanged.
        if (NetWorkerUtil.isWWN(wwnToAdd.getAttrListValue().getSingleValueForAttr("add_lun_wwn").getStringValue(),
                                                              true/* case sensitive*/) != true) {
                GwtDialog.exceptionDialog(interaction().getServiceProvider(),
                        I18N.JI18N(163804, "Please enter valid WWN."));
                return;
        }

        if (tableAttr == null)
            tableAttr = new GtAttr("lun_list", 9);

        GtAttr attrWWNName = new GtAttr("lun_wwn", 6);
        // Duplicate WWNs are not checked here. Each new row gets an empty description.
        attrWWNName.addValue(new GtValue(wwnToAdd.getAttrListValue().getSingleValueForAttr("add_lun_wwn").getStringValue()));

        GtAttr attrWWNDesc = new GtAttr("lun_desc", 6);
        attrWWNDesc.addValue(new GtValue(""));

        GtAttrList attrList = new GtAttrList();
        attrList.addAttr(attrWWNName);
        attrList.addAttr(attrWWNDesc);

        tableAttr.addValue(new GtValue(attrList));

        GtAttrList al = new GtAttrList();
        al.addAttr(tableAttr);

        // Now clear the text box
        getWizard().getPanel().setValueForAttrInPanel("smart_snap_wiz.add_lun_wwn", null);

        GtAttr attr = new GtAttr("smart_snap_wiz", new GtValue(al));

        getWizard().getPanel().setAttr("smart_snap_wiz.lun_list", attr);
    }

    private void resetPage() {
        // Clear the text box
        getPanel().setValueForAttrInPanel("add_lun_wwn", null);

        buildWWNOptionsTable();
    }

   /**
   * Add any SmartSnap specific attributes to the GST message NativeAttrList for creating a new save set.
   */
    @Override
    public GtAttrList getConfigAttrs() {

        // Make sure the saveset value list is built
        buildSaveSetValueList();

        GtAttrList al = new GtAttrList();
        GtAttr ss = new GtAttr("save set", 6);
        ss.addValueList(getSaveSet());
        al.addAttr(ss);

        // The raw array snap flag is merged into any application information already in the
        // wizard, not substituted for it.
        String smartSnapAppInfoVal = "NSR_NSM_RAW_ARRAY_SNAP=TRUE";
        GtAttrList origAl = interaction().getWizardAttr("application information");
        if (origAl != null && origAl.size() > 0) {
            al.add(origAl.getAttr("application information"));
        }
        GtAttrList newAl = new GtAttrList();
        GtValueList appInfoList = new GtValueList();
        appInfoList.add(new GtValue(smartSnapAppInfoVal));
        GtAttr newAppAttr = new GtAttr("application information");
        newAppAttr.addValueList(appInfoList);
        newAl.addAttr(newAppAttr);

        NetWorkerUtil.mergeAppInfoAttributeLists(al, newAl);

        return al;
    }

   /**
   * Return the save set attributes for the review page.
   */
    @Override
    public GtAttrList getConfigReviewContents() {

        // Make sure the saveset value list is built
        buildSaveSetValueList();

        GtAttrList al = new GtAttrList();

        // Save set
        GtAttr ss = new GtAttr("save set", 6);
        ss.addValueList(getSaveSet());
        al.addAttr(ss);

        return (al);
    }

    @Override
    public boolean isPageValid(GtActionEvent evt) {

        boolean bret = true;

        // Check to see if a saveset is present
        buildSaveSetValueList();

        // Next stays disabled until at least one row with a lun_wwn exists.
        if (null == saveSet || saveSet.size() == 0) {
            getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
            bret = false;
        }
        else
            getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);

        return (bret);
    }

    /**
     * Check if SCM is supported/selected
     *
     * @param selValue name of the SCM
     * @return String -
     *      null if supported
     *      otherwise a message saying the SCM is not supported
     */
    @Override
    public String isPowerSnapSCMSupported(String selValue) {

        // Only these three SCM names are accepted, and the match is exact and case-sensitive. Any
        // other name returns a message, while null means supported.
        if (selValue.compareTo("VMAX/Symmetrix") != 0 &&
                selValue.compareTo("ProtectPoint") != 0 &&
                selValue.compareTo("VMaxV3") != 0) {
            return (selValue + " is not supported");
        }

        return (null);
    }

    private void buildWWNOptionsTable()
    {
        GtAttrList al = new GtAttrList();

        if (tableAttr != null)
            al.addAttr(tableAttr);


        GtAttr attr = new GtAttr("smart_snap_wiz", new GtValue(al));

        getWizard().getPanel().setAttr("smart_snap_wiz.lun_list", attr);
    }

    private void removeFromListOfWWNs()
    {
        // Get the WWN to remove
        GtValue wwnVal = getPanel().getSelectedTableValueForAttrInPanel("smart_snap_wiz.lun_list", "lun_list", "lun_wwn");

        if (wwnVal == null) {
            return;
        }

        // With no table yet, an empty one is created and the panel is left untouched.
        if (tableAttr == null) {
            tableAttr = new GtAttr("lun_list", 9);
            return;
        }

        // Hunt for the WWN
        String wwn = wwnVal.toString();

        for (int j = 0; j < tableAttr.getValueList().size(); j++) {
            GtAttrList val = tableAttr.getValueList().valueAt(j).getAttrListValue();

            GtValue existWWN = val.getSingleValueForAttr("lun_wwn");

            if (existWWN != null && existWWN.getStringValue().compareTo(wwn) == 0) {
                tableAttr.getValueList().remove(j);
                break;
            }
        }

        GtAttrList al = new GtAttrList();
        al.addAttr(tableAttr);

        // Now set the value back
        GtAttr attr = new GtAttr("smart_snap_wiz", new GtValue(al));

        getWizard().getPanel().setAttr("smart_snap_wiz.lun_list", attr);
    }

    public GtValueList getSaveSet() {
        return (saveSet);
    }

    public void setSaveSet(GtValueList saveset) {
        saveSet = saveset;
    }

    /**
     * Rows without a lun_wwn are skipped. saveSet is replaced on every call and becomes an empty
     * list when there is no table.
     */
    private GtValueList buildSaveSetValueList() {
        GtValueList vl = new GtValueList();

        // Get the values from the table
        if (tableAttr != null) {
            for (int j = 0; j < tableAttr.getValueList().size(); j++) {
                GtAttrList val = tableAttr.getValueList().valueAt(j).getAttrListValue();

                GtValue existWWN = val.getSingleValueForAttr("lun_wwn");

                if (existWWN != null) {
                    vl.add(existWWN);
                }
            }
        }

        // Now set the value back
        setSaveSet(vl);

        return (vl);
    }
}
