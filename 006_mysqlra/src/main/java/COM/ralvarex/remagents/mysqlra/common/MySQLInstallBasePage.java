/*
 * Drives the wizard page where the user picks a MySQL configuration file, a meb directory, a
 * backup name and the MySQL credentials. On the first visit, updatePage asks the remote agent for
 * install information once and caches it on the shared plugin object. It then fills the two combo
 * boxes and writes remembered values back into the controls. On Next, gtNextPerformed reads the
 * controls, has the agent verify a connection (which also returns the port), and publishes the
 * password to the plugin. Control events clear the validated flag, so a later Next verifies again.
 */
package COM.ralvarex.remagents.mysqlra.common;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;

import java.text.MessageFormat;
import java.util.Vector;

public class MySQLInstallBasePage extends MySQLPluginPage implements GtActionListener {
    /**
     * Filled by getConfig from the controls; populateCNFFiles and populateMEBPaths also preset
     * cnfFile and mebDir when exactly one choice exists, and updateUIControlBasedonHistoryData
     * writes any non-null value back to its control.
     */
    protected String cnfFile = null;
    protected String mebDir = null;
    protected String backupName = null;
    protected String username = null;
    protected String password = null;

    public MySQLInstallBasePage(MySQLPlugin plugin, int index)
    {
        super(plugin, index);
    }

    /**
     * Returns false if the user or password control has no value, leaving cnfFile, mebDir and
     * backupName as they were; otherwise it reads all five, and the last three may come back null.
     */
    protected boolean getConfig()
    {
        GtValue tmpVal;
        tmpVal = Utils.getValue(wizard, "mysql_wiz.mysql_user");
        if (null == tmpVal) {
            return false;
        }

        username = tmpVal.getStringValue();
        tmpVal = Utils.getValue(wizard, "mysql_wiz.mysql_password");
        if (null == tmpVal) {
            return false;
        }

        password = Utils.getValue(wizard, "mysql_wiz.mysql_password").getStringValue();
        cnfFile = getCNFFile();
        mebDir = getMEBDir();
        backupName = getBackupName();

        return true;
    }

    /**
     * Clearing bValidated on failure makes the next Next run the whole get/verify/save sequence
     * again instead of short-circuiting.
     */
    protected boolean verifyConfig()
    {
        //verify connection
        if (!verifyConnect(cnfFile, username, password, mebDir)) {
            bValidated = false;
            return false;
        }
        return true;
    }

    protected boolean saveConfig(GtActionEvent e)
    {
        // getHistoryData reads this value back when the page is rebuilt.
        MYSQLPlugin.pswd = password;
        // Only in edit mode, when the dialog is not disabled and the user typed into the user or
        // password field (gtHandleEvent sets pswdChanged). It uses the port that verifyConnect
        // stored, so it must run after verifyConfig.
        if (!MYSQLPlugin.isCreate() && !MYSQLPlugin.disableFPCdialog && MYSQLPlugin.pswdChanged)
            checkApplyPswd("MYSQL_PORT", MYSQLPlugin.port, username);
        return true;
    }

    public boolean gtNextPerformed(GtActionEvent e)
    {
        Debug.println(1, "MySQLInstallBasePage gtNextPerformed(): Entering... ");
        // An already verified page passes straight through without contacting the agent again.
        if (bValidated)
            return true;

        if (!getConfig())
            return false;

        if (!verifyConfig())
            return false;

        if (!saveConfig(e))
            return false;

        // On a revisit, choices may have changed, so later pages are reset. On the first pass they
        // have not been filled yet.
        if (!bFirstTime) {
            Debug.println(1, "MySQLInstallBasePage reset following pages.");
            MYSQLPlugin.resetFollowingPages(pageIndex);
        }

        bValidated = true;
        bFirstTime = false;
        Debug.println(1, "MySQLInstallBasePage gtNextPerformed(): ...Exiting. ");
        return true;
    }

    /**
     * Next is allowed only when all five controls pass checkGUIValue; evaluation stops at the
     * first that fails.
     */
    protected boolean isMandatorySet()
    {
        if (checkGUIValue("mysql_wiz.mysql_password", "mysql_password") &&
            checkGUIValue("mysql_wiz.mysql_user", "mysql_user") &&
            checkGUIValue("mysql_wiz.mysql_cfg", "mysql_cfg") &&
            checkGUIValue("mysql_wiz.meb_dir", "meb_dir") &&
            checkGUIValue("mysql_wiz.backup_name", "backup_name"))
            return true;
        else
            return false;
    }

    /**
     * Decides which control events invalidate the verified state. Changing the configuration file
     * also resets later pages after the first pass, while other fields only force re-verification.
     * Editing user or password in edit mode flags pswdChanged so saveConfig can offer the
     * apply-to-others dialog.
     */
    protected void gtHandleEvent(GtActionEvent e)
    {
        if (e.getName().equals("mysql_wiz.mysql_cfg")) {
            if (e.getCommand().equals("selectionChanged")) {
                bValidated = false;
                if (!bFirstTime)
                    MYSQLPlugin.resetFollowingPages(pageIndex);
            }
        } else if (e.getName().equals("mysql_wiz.meb_dir")) {
            if (e.getCommand().equals("selectionChanged")) {
                bValidated = false;
            }
        } else if (e.getName().equals("mysql_wiz.backup_name")) {
            if (e.getCommand().equals("selectionChanged") || e.getCommand().equals("dataChanged"))
                bValidated = false;
        } else if (e.getName().equals("mysql_wiz.mysql_user") || e.getName().equals("mysql_wiz.mysql_password")) {
            if (e.getCommand().equals("dataChanged")) {
                bValidated = false;
                if (!MYSQLPlugin.isCreate()) MYSQLPlugin.pswdChanged = true;
            }
        }
    }

    public void gtActionPerformed(GtActionEvent e)
    {
        Debug.println(1, "MySQLInstallBasePage gtActionPerformed(): Entering... ");
        // Next is disabled before the event is handled so it comes back on only when every
        // mandatory field is still set afterwards.
        MYSQLPlugin.getInteraction().getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        gtHandleEvent(e);

        if (isMandatorySet()) {
            MYSQLPlugin.getInteraction().getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        }
        Debug.println(1, "MySQLInstallBasePage gtActionPerformed(): ...Exiting. ");
    }

    public void updatePage(GtActionEvent e) {
        Debug.println(1,"MySQLInstallBasePage updatePage(): Entering... ");

        // First, unvalidated visit only. Install info is fetched once and kept on the plugin. The
        // order matters: the populate calls may preset cnfFile or mebDir, getHistoryData restores
        // the password, and only then are these values pushed into the controls.
        if (bFirstTime && !bValidated) {
            if (MYSQLPlugin.dbInstallInfo == null)
                MYSQLPlugin.dbInstallInfo=getInstallInfo();

            populateCNFFiles(MYSQLPlugin.dbInstallInfo);
            populateMEBPaths(MYSQLPlugin.dbInstallInfo);
            getHistoryData();
            updateUIControlBasedonHistoryData();

            if (isMandatorySet())
              MYSQLPlugin.getInteraction().getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
            else
              MYSQLPlugin.getInteraction().getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);

            enableDisableNextUpdate(isMandatorySet());
            Debug.println(1,"MySQLInstallBasePage updatePage(): ...Exiting. ");
            return;
        }
        // Later visits skip repopulating and only refresh the Next state from the current control
        // values.
        enableDisableNextUpdate(isMandatorySet());
    }

    private String getCNFFile() {
        GtValue val = Utils.getValue(wizard, "mysql_wiz.mysql_cfg");

        if (val != null)
          return val.toString();
        return null;
    }

    private String getMEBDir() {
        GtValue val = Utils.getValue(wizard, "mysql_wiz.meb_dir");

        if (val != null)
          return val.toString();
        return null;
    }

    protected String getBackupName() {
        GtValue val = Utils.getValue(wizard, "mysql_wiz.backup_name");

        if (val == null)
          return null;
        return val.toString();
    }

    /**
     * Walks the first reply object's mysql_cfg attribute list to its MYSQL_CFG_FILE values. Any
     * exception along that chain, such as an empty reply or a missing attribute, leaves the combo
     * box unchanged. Example: one file found means cnfFile is preset to it; three files found
     * means none is preselected, though all three are listed.
     */
    private void populateCNFFiles(GtObjectList list)
    {
        String[] values;
        GtValueList vlist=null;

        if (list == null)
          return;

        try {
          vlist = list.get(0).getAttrList().getSingleValueForAttr("mysql_cfg").getAttrListValue().getAttr("MYSQL_CFG_FILE").getValueList();
        }
        catch (Exception ex)
        {
          return;
        }

        if (vlist == null)
            return;

        values = new String[vlist.size()];
        // Each value keeps its index, so the combo box shows the agent's order even though the
        // loop runs backwards.
        for(int i=vlist.size()-1;i>=0;i--) {
            values[i] = vlist.get(i).getStringValue();
        }

        //Preselect the configuration file if only one was found
        if (1 == values.length)
        {
            cnfFile = values[0];
        }
        Utils.updateValuesForComboBox(wizard, "mysql_wiz.mysql_cfg", values);
    }

    /**
     * Same walk as populateCNFFiles, but for the MYSQL_MEB_PATH values of the same attribute list,
     * presetting mebDir when only one path exists.
     */
    private void populateMEBPaths(GtObjectList list)
    {
        String[] values;
        GtValueList vlist=null;

        if (list == null)
          return;

        try {
          vlist = list.get(0).getAttrList().getSingleValueForAttr("mysql_cfg").getAttrListValue().getAttr("MYSQL_MEB_PATH").getValueList();
        }
        catch (Exception ex)
        {
          return;
        }

        if (vlist == null)
            return;

        values = new String[vlist.size()];
        for(int i=vlist.size()-1;i>=0;i--) {
            values[i] = vlist.get(i).getStringValue();
        }

        //Preselect the MEB path if only one was found
        if (1 == values.length)
        {
            mebDir = values[0];
        }
        Utils.updateValuesForComboBox(wizard, "mysql_wiz.meb_dir", values);
    }

    /**
     * Sends a "mysql install message" asking for mysql_install_info. On an exception the user sees
     * a dialog and null is returned, so the populate calls return early and dbInstallInfo stays
     * null; the fetch is then tried again on the next first visit.
     */
    private GtObjectList getInstallInfo()
    {
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("message type", new GtValue("mysql install message")));
        GtObjectList res = null;

        try {
            Vector<String> types = new Vector<String>();
            types.addElement("mysql_install_info");
            res = MYSQLPlugin.getInteraction().sendRemoteAgentMessage(query, types);
        }
        catch (Exception e) {
            GwtDialog.exceptionDialog(MYSQLPlugin.getInteraction().getServiceProvider(), e);
        }

        if (res != null) {
            for (int i = 0; i < res.size(); i++) {
                Debug.println(1, "ObjectList: " + res.objectAt(i).toString());
            }
        }
        return res;
    }

    protected void getHistoryData() {
        // Restores the password that saveConfig stored on the plugin; it starts as an empty string
        // there.
        password = MYSQLPlugin.pswd;
    }

    protected void updateUIControlBasedonHistoryData() {
        if (cnfFile != null)
            Utils.updateValue(wizard, "mysql_wiz.mysql_cfg", new GtValue(cnfFile));
        if (mebDir != null)
            Utils.updateValue(wizard, "mysql_wiz.meb_dir", new GtValue(mebDir));
        if (backupName != null)
            Utils.updateValue(wizard, "mysql_wiz.backup_name", new GtValue(backupName));
        if (username != null)
            Utils.updateValue(wizard, "mysql_wiz.mysql_user", new GtValue(username));
        // A null or empty password is not written, so the control keeps whatever it holds.
        if (!Utils.isNullEmptyString(password))
            Utils.updateValue(wizard, "mysql_wiz.mysql_password", new GtValue(password));
    }

    /**
     * Builds a connect message with the configuration file, meb path and user. The password goes
     * in as NSR_PSWD, and a matching meta attribute is handed to setEncrAttr with the query. From
     * the reply, the first object's "name" value becomes the plugin port, and in the recover
     * wizard its MYSQL_DATADIR becomes dataDirInCNF. Any exception, including a missing reply or
     * attribute, shows a dialog and returns false.
     */
    private boolean verifyConnect(String cnfFile, String username, String password, String mebPath)
    {
        Debug.println(1, "verifyConnect(): Entering... ");
        GtObject query = new GtObject();
        GtObjectList res = null;
        query.addAttr(new GtAttr("message type", new GtValue("mysql connect message")));
        query.addAttr(new GtAttr("MYSQL_CFG_FILE", new GtValue(cnfFile)));
        query.addAttr(new GtAttr("MYSQL_MEB_PATH", new GtValue(mebPath)));
        query.addAttr(new GtAttr("MYSQL_USER", new GtValue(username)));

        GtAttr pswdAttr = new GtAttr("NSR_PSWD", new GtValue(password));
        query.addAttr(pswdAttr);

        GtAttr pswdMetaAttr = new GtAttr("NSR_PSWD", 6);
        query = MYSQLPlugin.getInteraction().setEncrAttr(query, new GtAttrList(pswdMetaAttr));

        Vector<String> types = new Vector<String>();
        types.addElement("MYSQL_PORT");
        try {
            res = MYSQLPlugin.getInteraction().sendRemoteAgentMessage(query, types);

            GtAttr attr = res.get(0).getAttrList().getAttr("name");
            MYSQLPlugin.port = attr.getValueList().getFirstValue().getStringValue();

            if (MYSQLPlugin.isRecoverWizard) {
                attr = res.get(0).getAttrList().getAttr("MYSQL_DATADIR");
                MYSQLPlugin.dataDirInCNF = attr.getValueList().getFirstValue().getStringValue();
            }
        }
        catch (Exception e) {
            GwtDialog.exceptionDialog(MYSQLPlugin.getInteraction().getServiceProvider(), e);
            return false;
        }

        // A null data directory is turned into an empty string, so later code in the recover
        // wizard sees "" rather than null.
        if (MYSQLPlugin.isRecoverWizard && Utils.isNullEmptyString(MYSQLPlugin.dataDirInCNF)) {
            MYSQLPlugin.dataDirInCNF = "";
            Debug.println(1, "verifyConnect(): Unable to obtain the data directory. ");
        }

        Debug.println(1, "verifyConnect(): ...exiting. ");
        return true;
    }

    protected void checkApplyPswd(String serviceType, String service, String user) {
        // Asks whether the password change should apply to other client resources
        // with the same user and flags it if confirmed

        String serviceNames = "";
        StringBuffer sb = new StringBuffer();
        Vector<String> otherInstances = new Vector<String>();
        Utils.getOtherRes(MYSQLPlugin.getInteraction(), "MySQL", "MySQL", 
          "NSR MYSQL Config", otherInstances, service,
        	  user, "MYSQL_PORT", "MYSQL_USER", true);

        // Joins instance names with a comma, newline and space, with no separator after the last.
        // Example: ["3306","3307"] becomes "3306,\n 3307". An empty list leaves serviceNames
        // empty, and no dialog is shown.
        if (otherInstances.size() > 0) {
            int otherServicesIdx;
            for (otherServicesIdx=0; otherServicesIdx<otherInstances.size() - 1; otherServicesIdx++) {
                sb.append(otherInstances.elementAt(otherServicesIdx));
                sb.append(",\n ");
            }
            sb.append(otherInstances.elementAt(otherServicesIdx));
            serviceNames = sb.toString();
        }

        if (!serviceNames.isEmpty()) {
            String[] args = { user, serviceNames };
            GwtDialog dialog=null;
            dialog = Utils.getDialogBoxWithCheckBox(MYSQLPlugin.pluginClass,
                MYSQLPlugin.getInteraction().getServiceProvider(),
                this,
                null,
                MessageFormat.format("Do you want to apply this same password change to all the other client resources with the MySQL instance username \"{0}\" running on the following port(s):\n{1}", (Object[])args),
                "/oily/mysqlra/meta",
                "mysql_pwd_dialog_with_checkbox");

            if (dialog != null) {
                dialog.show();
                String yesNo = dialog.getResult();
                // Only sets the flag to true; answering no leaves any earlier true value in place.
                if (yesNo.equals(GwtDialog.YES_BUTTON)) {
                    MYSQLPlugin.applyPWDtoAllInstances = true;
                }
            }
        }
    }
}
