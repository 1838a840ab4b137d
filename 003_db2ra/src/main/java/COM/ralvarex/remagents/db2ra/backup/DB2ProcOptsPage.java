package COM.ralvarex.remagents.db2ra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.FreeFormatTable;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

//*****************************************************************************
//
// Function:    DB2ProcOptsPage()
//
// Parameters:  Object - Plugin object
//
// Description: Wizard page presenting Pre/Post commands and advanced table
//		configuration.
//
//*****************************************************************************
public class DB2ProcOptsPage extends DB2PluginPage {

    /**
     * Built once by updateTable on the first updatePage. gtActionPerformed and gtNextPerformed use
     * it without a null check, so they rely on that having run.
     */
    FreeFormatTable AdvOptTable = null;

    public DB2ProcOptsPage(Object plugin) {

    super(plugin);
    Debug.println(7, "DB2ProcOptsPage." +
        "DB2ProcOptsPage() is called.");
    }

    public void gtActionPerformed(GtActionEvent e) {

        Debug.println(7, "DB2ProcOptsPage.gtAction"+
            "Performed() is called.");
        Debug.println(2, e.toString());

        // A parameter may be stored in either the extended or the unknown entry, so a delete
        // removes its name from both.
        if (e.getCommand().equalsIgnoreCase("db2_wiz.adv_opt_delete"))
             {
            GtValue name =
                Utils.getValue(wizard,"db2_wiz.adv_opt_name");
            GtValue value =
                Utils.getValue(wizard,"db2_wiz.adv_opt_name");
            // If the field is empty the event is cancelled and the table never sees the delete.
            if (null == name ||
                null == value) {
                e.cancelEvent();
                return;
            }
            this.BkExtendedConfigEntry.removeValues(name.toString());
            this.BkUnknownConfigEntry.removeValues(name.toString());
            bValidated = false;
        }

        // Every event is passed on to the table, including the delete handled above.
        this.AdvOptTable.gtActionPerformed(e);

        if (e.getCommand().equalsIgnoreCase(
        "db2_wiz.adv_opt_add")) {
              // Any table edit or script change clears bValidated. The next Next, Back or link
              // press then validates again and rewrites the entries.
              bValidated = false;
        }

        if ((e.getCommand().equals("dataChanged")) &&
            (e.getName().equals("db2_wiz.pre_script") ||
            e.getName().equals("db2_wiz.post_script"))) {
            bValidated = false;
        }
    }

    // gtBackPerformed
    //   Process back action. Check scripts names and return true or false,
    // depending whether we have a good name or not. If not, do not go back,
    // stay on this page.
    public boolean gtBackPerformed(GtActionEvent e) {

        Debug.println(7, "DB2ProcOptsPage." +
            "gtBackPerformed() is called.");

        // Back runs the full validation, so leaving the page backwards also saves the scripts and
        // parameters. A bad script keeps the user on this page.
        return(this.gtNextPerformed(e));
    }

    // gtHyperLinkPerformed
    //   Process hyperlink action
    //
    public boolean gtHyperLinkPerformed(GtActionEvent e) {

        Debug.println(7, "DB2ProcOptsPage." +
            "gtHyperLinkPerformed() is called.");
        // Same as Back: a sidebar link also validates and commits the page.
        return(this.gtNextPerformed(e));
    }


    /*****************************************************************************
    * gtNextPerformed()
    *
    * parameters: e - GtActionEvent
    *
    * description: Called by the wizard before allowing a user to go to the
    * next page. This is in turn passed on to several helper functions to
    * handle specific tasks.
    *
    *****************************************************************************/
    public boolean gtNextPerformed(GtActionEvent e) {

        Debug.println(7, "DB2ProcOptsPage." +
            "gtNextPerformed() is called.");
        GtValue script;

        // Once validated, nothing is read again or rewritten until an edit clears the flag.
        if(this.bValidated)
            return(true);

        /* Pre Commands Section
         */
        this.BkConfigEntry.removeValues("PRECMD");
        // PRECMD is removed before the field is read. An empty field therefore leaves no PRECMD,
        // and a failed check leaves it removed as well.
        script = Utils.getValue(wizard, "db2_wiz.pre_script");
        if (script != null) {
            if (!checkScript("db2_wiz.pre_script")) {
                e.cancelEvent();
                bValidated = false;
                return(false);
            }
            this.BkConfigEntry.addValue("PRECMD",
                script.getStringValue());
        }

        /* Post Commands Section
         */
        this.BkConfigEntry.removeValues("POSTCMD");
        // Handled like PRECMD. This is not reached if the pre script failed, so POSTCMD keeps its
        // old value in that case.
        script = Utils.getValue(wizard, "db2_wiz.post_script");
        if (script != null) {
            if (!checkScript("db2_wiz.post_script")) {
                e.cancelEvent();
                bValidated = false;
                return(false);
            }
            this.BkConfigEntry.addValue("POSTCMD",
                script.getStringValue());
        }

        /*advanced options table*/
        GtAttrList al = this.AdvOptTable.getTableValues();
        // checkParms also stores the parameters the agent returns in the extended and unknown
        // entries.
        if (!checkParms(al)) {
            bValidated = false;
            e.cancelEvent();
        return(false);
        }
        /* Passed all validation checks. */
        bValidated = true;
        return(true);

    }


    // updatePage
    //   Render/update the page if necessary.
    //
    public void updatePage(GtActionEvent e) {

        Debug.println(7, "DB2ProcOptsPage." +
            "updatePage() is called.");

        e.respond(new Boolean(false));
        this.wizard.focusWizardButton(GwtWizard.NEXT_BUTTON);

        // Defaults are loaded only on the first visit before any validation; revisiting leaves the
        // fields as they are. Order matters: updateParms and updateComboBox return at once when
        // AdvOptTable is null, so updateTable must run before them.
        if (this.bFirstTime && !this.bValidated)  {

            /* Update the scripts section.
             */
            updateScripts();

            /*
             * update the advanced options table
             */
            updateTable();

            /*
             * Add parms to the table RapVal.RapValEntry Entry
             */
            updateParms();

            /*update Combo Boxes*/
            updateComboBox();

            /* We only do this the first time through the page. */
            bFirstTime = false;
            return;
        }

    }// updatePage

    /***********************************************************************
     *
     * updateScripts()
     *
     * Function:   updateScripts()
     *
     * Parameters: none
     *
     * Description: Grab the pre and post commands from the in memory
     *		database and update the screen.
     *
     *************************************************************************/
    private void updateScripts() {

        /* Get the current pre script and update the wizard page.
         */
        String cmd = this.BkConfigEntry.getFirstValue("PRECMD");
        if (cmd != null) {

            Utils.updateValue(wizard, "db2_wiz.pre_script",
            (new GtValue(cmd)));

        }

        /* Get the current post script and update the wizard page.
        */
        cmd=this.BkConfigEntry.getFirstValue("POSTCMD");
        if (cmd != null) {

            Utils.updateValue(wizard, "db2_wiz.post_script",
            (new GtValue(cmd)));

        }
    } //  updateScripts.

    /***********************************************************************
     *
     * updateTable()
     *
     * Function:   updateTable()
     *
     * Parameters: none
     *
     * Description: set the parameters for the adv options table
     *
     *************************************************************************/
    private void updateTable() {

        /*make sure this is the construction process - just do it on
         * the first pass .
         */
        if (this.AdvOptTable != null) {
            // The table is built once per page instance. Later calls keep the existing table and
            // its settings.
            return;
        }
        this.AdvOptTable = new FreeFormatTable(this.db2Plugin.interaction,
            true);

        /*set ret known parms (blocked parms)*/
        if (this.db2Plugin.isNSMCfg) {
            // The blocked and recognized lists come from the agent, using the NSM variants when
            // isNSMCfg is set. getParms yields null if the agent query fails.
            this.AdvOptTable.setBlockedParms(getParms(
                "ret known nsm wiz parms"));
        }else {
            this.AdvOptTable.setBlockedParms(getParms(
                "ret known wiz parms"));
        }

        /*set ret extended parms*/
        if (this.db2Plugin.isNSMCfg) {
            this.AdvOptTable.setRecognizedParms(getParms(
                "ret extended nsm wiz parms"));
        }else {
            this.AdvOptTable.setRecognizedParms(getParms(
                "ret extended wiz parms"));
        }

        /*set up constant GUI attr names,etc*/
        this.AdvOptTable.setOilyNames("db2_wiz.adv_opt_name",
                "db2_wiz.adv_opt_value",
                "db2_wiz.adv_opt_add",
                "db2_wiz.adv_opt_delete",
                "db2_wiz.adv_opt_data",
                "adv_opt_col_name",
                "adv_opt_col_value");

        /*set up messages*/
        this.AdvOptTable.setBlockedParmMsg(I18N.JI18N(66990,
            "Specified parameter cannot be configured using this table. Please set this parameter using the appropriate wizard page."));

        this.AdvOptTable.setUnrecognizedParmMsg(I18N.JI18N(72679,
            "The parameter specified is not recognized by NMDA.\nDo you still want to set it?"));
    }

    /***********************************************************************
    *
    * updateComboBox()
    *
    * Function:   updateComboBox()
    *
    * Parameters: none
    *
    * Description: set the parameters for the Combo box in the table on pg3
    *
    *************************************************************************/
    private void updateComboBox(){

        if (null == this.AdvOptTable) {
             return;
        }
        ArrayList<String> valueList = new ArrayList<String>();
        // The empty first entry is always present. NSR_DIRECT_ACCESS is offered only when client
        // direct is not available. NSR_DEBUG_LEVEL, NSR_DIAGNOSTIC_DEST and NSR_MAX_START_RETRIES
        // are always offered.
        valueList.add("");
        if(Utils.isClientDirectAvailable(this.db2Plugin.interaction)) {
            valueList.add("NSR_DEBUG_LEVEL");
            valueList.add("NSR_DIAGNOSTIC_DEST");
        }else {
            valueList.add("NSR_DEBUG_LEVEL");
            valueList.add("NSR_DIAGNOSTIC_DEST");
            valueList.add("NSR_DIRECT_ACCESS");
        }
        valueList.add("NSR_MAX_START_RETRIES");
        this.AdvOptTable.setComboBoxParms(valueList.toArray(
            new String[0]));
    }

    /*
     * Add every entry of the config entry except "type" and "name" to the
     * attribute list.
     */
    private void genParmsAttrList(RapVal.RapValEntry configEntry,
        GtAttrList al){
        // Only the first value of each key is taken.
        Iterator<Map.Entry<String,Set>> iter =configEntry.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String,Set> entry = iter.next();
             if (!entry.getKey().toString().equals("type") &&
                !entry.getKey().toString().equals("name")) {
                al.add(new GtAttr(entry.getKey().toString(),
                new GtValue(configEntry.getFirstValue(entry.getKey().toString()))));
            }
        }
    }

    /***********************************************************************
    *
    * updateParms()
    *
    * Function:   updateParms()
    *
    * Parameters: none
    *
    * Description: Add parms to the table in the in memory
    * database and update the screen.
    *
    *************************************************************************/
    private void updateParms() {

        if (null == this.AdvOptTable) {
            return;
        }

        /* Get GTAttrs from the extended and unknown config entries
         */
        GtAttrList al = new GtAttrList();
        // Both entries go into one list, extended first. A key present in both shows up twice.
        genParmsAttrList(this.BkExtendedConfigEntry, al);
        genParmsAttrList(this.BkUnknownConfigEntry, al);
        this.AdvOptTable.setInitTableValues(al);

    }
    /*****************************************************************************
     * checkScript()
     *
     * parameters: scriptName - name of the wizard field holding the script.
     *
     * description: check to see if programs exist on the correct host for pre-
     * and post- scripts.
     *
     *****************************************************************************/
    private boolean checkScript(String scriptName) {

        FsUtils fsUtil = new  FsUtils(this.db2Plugin.interaction);
        GtValue script = null;
        boolean bRet = true;

        // An empty field passes the check; only a named script must exist.
        script = Utils.getValue(wizard, scriptName);
        if(script != null) {
            try {
                if (!fsUtil.doesFileExist(script.getStringValue())) {
                    GwtDialog.messageDialog(this.db2Plugin.interaction.getServiceProvider(),
                    script.getStringValue() + " does not exist.");
                    bRet = false;
                }
            } catch (Exception exception) {
                // A failure while checking counts as a failed check, so the user stays on the
                // page.
                GwtDialog.exceptionDialog(
                    this.db2Plugin.interaction.getServiceProvider(), exception);
                bRet = false;
            }
        }
        return bRet;
    }
    /*************************************************************************
     * checkParms()
     *
     *
     * @param al	- the GtAttrList of values that will be sent to the agent
     * 		  for checking.
     *
     * @return	- true or false
     *
     ************************************************************************/
    private boolean checkParms(GtAttrList al) {

        GtObject query;
        GtObjectList res = null;

        //check whether we have status entries in the table
        if(null == al) {
            // With no table values there is nothing to send, and the check passes.
            return true;
        }
        //build a query
        query = new GtObject();
        query.addAttr(new GtAttr("message type",
            new GtValue("check parms message")));
        query.addAttr(new GtAttr("check parms list message",
            new GtValue(al)));
        try {

            // The reply is read by position, in the order of these types. The first object holds
            // the extended parameters and the second the unknown ones.
            Vector<String> types = new Vector<String>();
            types.addElement("ret extended wiz parms");
            types.addElement("ret unknown wiz parms");
            res = this.db2Plugin.interaction.sendRemoteAgentMessage(query,
                types);

        } catch(Exception e) {
            GwtDialog.exceptionDialog(this.db2Plugin.interaction.
                getServiceProvider(), e);
            return false;
        }

        // With no reply the entries are left unchanged and the check still passes.
        if (res != null) {
            for (int i = 0; i < res.size(); i++) {
                Debug.println(7,
                    "ObjectList: " + res.objectAt(i).toString());
            }
            DB2Utils.processOptions(res.objectAt(0).getAttrList(),
                    this.BkExtendedConfigEntry,true);
            DB2Utils.processOptions(res.objectAt(1).getAttrList(),
                    this.BkUnknownConfigEntry,true);
        }

        return true;
    }

    /*****************************************************************
    * getParms
    *
    *
    * @param type 	- the type of parms to get
    *
    * @return	- String [] array
    *
    *****************************************************************/
    private String [] getParms(String type){
        String [] ret =null;
        GtObject query;
        GtObjectList res = null;
        query = new GtObject();
        query.addAttr(new GtAttr("message type",
                                         new GtValue("get parms message")));
        query.addAttr(new GtAttr("parm type",
            new GtValue(type)));

            try {

            Vector<String> types = new Vector<String>();
            // The requested type is also the reply type and the attribute name read back. For
            // example, "ret known wiz parms" is read from an attribute of that same name.
            types.addElement(type);
            res = this.db2Plugin.interaction.sendRemoteAgentMessage(query,
            types);

            GtValueList parms = res.objectAt(0).getAttrList().getValueListForAttr(type);
            // A missing attribute returns null, not an empty array.
            if(null !=parms){
                int size =parms.size();
                ret = new String [size];
                for(int i =0;i<size;i++) {
                    ret[i]= new String(parms.elementAt(i).toString());
                }
            }
            return ret;
        } catch(Exception e) {
           // Any exception, from the send or from reading the reply, is shown to the user and
           // turns into a null result.
           GwtDialog.exceptionDialog(this.db2Plugin.interaction.
                            getServiceProvider(), e);
           return null;
        }

    }
}
