/*
 * Wizard page that collects an optional pre-command and post-command script path and a free-form
 * table of name/value parameters. It moves them between the form and the shared
 * NMLPlugin.LotusBkConfigEntry. On its first display, updatePage asks the remote agent for
 * predefined, blocked and recognized parameter names and builds the FreeFormatTable from them.
 * When editing, or when a configuration file was used, it also moves the stored entries into the
 * fields and the table. Back, Next and hyperlink navigation funnel into processUserInput, which
 * runs verifyFilledFields and then writes the scripts and table rows back, using
 * previouslyAddedParameters to drop what the last save wrote.
 */
package COM.ralvarex.remagents.nmlra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.FreeFormatTable;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nmlra.common.NMLPluginConstants;
import COM.ralvarex.remagents.nmlra.common.NMLUtils;
import COM.ralvarex.util.Debug;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class NMLPrePostScriptsAndConfigParmsPage extends NMLPluginPage {
    /**
     * Built once in updatePage; gtActionPerformed and processUserInput use it without a null
     * check, so updatePage must have run before them.
     */
    private FreeFormatTable freeFormatTable = null;
    String[] preDefinedParms;
    /**
     * Once fetched, this always starts with "name" and "type", whether or not the agent answers;
     * keys listed here are never moved from the config entry into the table.
     */
    String[] blockedParms;
    String[] recognizedParms;

    /**
     * Keys the last save wrote from the table into LotusBkConfigEntry; they are removed before
     * each rewrite so rows deleted or renamed since then do not survive in the entry.
     */
    ArrayList previouslyAddedParameters = new ArrayList();

    public NMLPrePostScriptsAndConfigParmsPage(NMLConfigWizardPlugin plugin,
            String pageName, String sidebarTitle, int LotusIndex) {

        super(plugin, pageName, sidebarTitle, LotusIndex);
        Debug.println(1,"NMLPrePostScriptsAndConfigParmsPage.LotusPrePostScriptsAndConfigParmsPage(): is called");
    }
    public void gtActionPerformed(GtActionEvent e) {
        Debug.println(1,"NMLPrePostScriptsAndConfigParmsPage.gtActionPerformed() is called.");
        if(e.getName().equalsIgnoreCase("lotus_wiz.nml_config_add")) {

            GtValue nameValue =  Utils.getValue(NMLPlugin.interaction.getWizard(),"lotus_wiz.nml_config_name");
            // Adding a row whose name contains "db2" in any letter case is refused with the
            // cannot-be-set message, and the event is cancelled before the table sees it.
            if(nameValue != null && (nameValue.getStringValue()).toLowerCase().contains("db2")) {
                GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(), new Exception(NMLPluginConstants.LOTUS_WIZ_PARM_CANNOT_BE_SET));
                e.cancelEvent();
                return;
            }
        }


        // Every other action, and any add that passes the check above, is handled by the table
        // itself.
        freeFormatTable.gtActionPerformed(e);
    }

    public boolean gtBackPerformed(GtActionEvent e) {
        Debug.println(1,"NMLPrePostScriptsAndConfigParmsPage.gtBackPerformed() is called.");
        // Going back from the furthest page reached skips validation and saving, so incomplete
        // input there does not block leaving the page.
        if(NMLPlugin.isFurthestPage(this)) {
            return true;
        }

        return processUserInput(e);
    }

    public boolean gtHyperLinkPerformed(GtActionEvent e) {
        Debug.println(1,"NMLPrePostScriptsAndConfigParmsPage.gtHyperLinkPerformed() is called.");
        // updatePage runs first so the table exists before processUserInput reads it; being the
        // furthest page skips validation and saving only in create mode.
        updatePage(e);
        if(NMLPlugin.isFurthestPage(this) && NMLPlugin.interaction.isCreate())
            return true;
        else
            return processUserInput(e);
    }

    public boolean gtNextPerformed(GtActionEvent e) {
        Debug.println(1,"NMLPrePostScriptsAndConfigParmsPage.gtHyperLinkPerformed() is called.");
        // Next always validates and saves; a false result keeps the wizard on this page.
        return processUserInput(e);
    }

    public void updatePage(GtActionEvent e) {
        Debug.println(1,"NMLPrePostScriptsAndConfigParmsPage.updatePage() is called.");
        // The hasBeenUpdated flag makes everything below run only once for this page, including
        // the remote queries, the loading of stored values and the NSR_CLIENT default.
        if (hasBeenUpdated) {
            return;
        }
        hasBeenUpdated = true;

        // The three lists must be fetched before the table is configured below, because their
        // arrays are handed to it.
        getPredefinedParameters();
        getBlockedParameters();
        getRecognizedParameters();

        if(freeFormatTable == null) {
            freeFormatTable = new FreeFormatTable(NMLPlugin.interaction);
            freeFormatTable.setBlockedParmMsg(NMLPluginConstants.LOTUS_WIZ_PARM_CANNOT_BE_SET);
            freeFormatTable.setUnrecognizedParmMsg(NMLPluginConstants.LOTUS_WIZ_UNRECOGNIZED_PARM);
            // Passes the form control names the table reads and writes: the name and value inputs,
            // the add and delete actions, the row data and its two columns.
            freeFormatTable.setOilyNames(
                    "lotus_wiz.nml_config_name",
                    "lotus_wiz.nml_config_value",
                    "lotus_wiz.nml_config_add",
                    "lotus_wiz.nml_config_delete",
                    "lotus_wiz.nml_config_param_data",
                    "nml_config_col_name",
                    "nml_config_col_value"
            );

            // filter the predefined parms offered in the combo box
            String[] filteredParms = preDefinedParms;
            // When Utils.isClientDirectAvailable reports true, the combo list is passed through
            // Utils.getFilteredParms with "NSR_DIRECT_ACCESS"; otherwise the fetched list is
            // offered as is.
            if(Utils.isClientDirectAvailable(NMLPlugin.interaction))
                filteredParms = Utils.getFilteredParms(filteredParms, "NSR_DIRECT_ACCESS");

            if(filteredParms != null && filteredParms.length>0)
                freeFormatTable.setComboBoxParms(filteredParms);

            // Each setter is skipped for a null or empty list; blockedParms always holds at least
            // name and type here, so it is always set.
            if(blockedParms != null && blockedParms.length != 0)
                freeFormatTable.setBlockedParms(blockedParms);
            if(recognizedParms != null && recognizedParms.length != 0)
                freeFormatTable.setRecognizedParms(recognizedParms);

            if(preDefinedParms != null && preDefinedParms.length > 1) //this is a hack to set the combobox to empty selection
                Utils.updateValue(wizard,"lotus_wiz.nml_config_name",new GtValue(""));
        }

        // In edit mode, or when a configuration file supplied the entry, stored values are loaded
        // into the form; a fresh create without a file leaves the fields untouched.
        if(!NMLPlugin.interaction.isCreate() || NMLPlugin.configurationFileUsed) {
            String value = null;
            // Only the first value of PRECMD and of POSTCMD is shown; an absent key writes an
            // empty string so that earlier text in the field is cleared.
            value = NMLPlugin.LotusBkConfigEntry.getFirstValue("PRECMD");
            if(value != null)
                Utils.updateValue(wizard,"lotus_wiz.pre_script",new GtValue(value));
            else
                Utils.updateValue(wizard,"lotus_wiz.pre_script",new GtValue(""));
            value = NMLPlugin.LotusBkConfigEntry.getFirstValue("POSTCMD");
            if(value != null)
                Utils.updateValue(wizard,"lotus_wiz.post_script",new GtValue(value));
            else
                Utils.updateValue(wizard,"lotus_wiz.post_script",new GtValue(""));

            // Every stored key not in blockedParms becomes a table row holding its first value,
            // and PRECMD and POSTCMD are included unless blocked. Example: with keys name, PRECMD
            // and NSR_CLIENT and name blocked, the table gets rows for PRECMD and NSR_CLIENT.
            Set keys = NMLPlugin.LotusBkConfigEntry.keySet();
            Iterator it = keys.iterator();
            // Clearing first keeps loaded rows from being added on top of rows already in the
            // table.
            Utils.clearTable(wizard,"lotus_wiz.nml_config_param_data");
            while(it.hasNext()) {
                String key = (String) it.next();
                if (!NMLUtils.isStringInArray(key,blockedParms)) {
                    freeFormatTable.addTable(key,NMLPlugin.LotusBkConfigEntry.getFirstValue(key));
                    previouslyAddedParameters.add(key);
                }
            }

            freeFormatTable.getTableValues();

            // The moved keys are removed from the config entry, so the table is their only holder
            // until processUserInput writes the rows back. The list is reset because no save has
            // written anything yet.
            for(int i = 0 ; i < previouslyAddedParameters.size(); i++) {
                NMLPlugin.LotusBkConfigEntry.remove((String)previouslyAddedParameters.get(i) );
            }

            previouslyAddedParameters = new ArrayList();

        }
            // for virtual clients default NSR_CLIENT to the remote hostname
            if(NMLPlugin.interaction.isVirtual()) {
                // Adds an NSR_CLIENT row with the remote agent host only when the table has none,
                // so a value loaded above is kept.
                GtValue client = freeFormatTable.getTableValues().getSingleValueForAttr("NSR_CLIENT");
                if(client == null)
                    freeFormatTable.addTable("NSR_CLIENT",NMLPlugin.interaction.getRemoteAgentHost());
            }
    }

    private void getPredefinedParameters() {
        Debug.println(1,"NMLPrePostScriptsAndConfigParmsPage.getAdditionalParameters(): is called");
        GtObjectList res=null;
        GtObject query=new GtObject();
        Vector messages=new Vector();
        int parametersCount=0;
        // Reads the agent's reply in two passes over its first object. The first pass counts
        // attributes named predefined_parm in any case to size the array, and the second copies
        // the first value of each. Example: attributes predefined_parm=A, other=x and
        // PREDEFINED_PARM=B give {A, B}.
        query.addAttr(new GtAttr("message type", new GtValue("get predefined parms")));
        messages.addElement("get predefined parms");
        try {
            res = NMLPlugin.interaction.sendRemoteAgentMessage(query,messages);
        } catch (Exception ex ) {
            ex.printStackTrace();
            Debug.println(1,"NMLPrePostScriptsAndConfigParmsPage.getAdditionalParameters():Exception raised: " + ex.getMessage());
            // A failed request leaves an empty array, so the combo box gets no entries.
            preDefinedParms = new String[0];
            return;
        }
        for(int attrsIndex=0;attrsIndex<res.firstElement().getAttrList().size();attrsIndex++ ){
            if(
                    res.firstElement().getAttrList().get(attrsIndex).getName().
                            equalsIgnoreCase("predefined_parm")
              )
                parametersCount++;
        }
        Debug.println(1,"NMLPrePostScriptsAndConfigParmsPage.getAdditionalParameters(): The number of parameters received is:" +parametersCount);

        preDefinedParms=new String[parametersCount];
        parametersCount=0;
        for(int attrsIndex=0;attrsIndex<res.firstElement().getAttrList().size();attrsIndex++ ) {
            if(
                    res.firstElement().getAttrList().get(attrsIndex).getName().
                            equalsIgnoreCase("predefined_parm")
            )
                preDefinedParms[parametersCount++]=res.firstElement().getAttrList().get(attrsIndex).
                        getValueList().firstElement().getStringValue();
        }
    }
    private void getBlockedParameters() {
        Debug.println(1,"NMLPrePostScriptsAndConfigParmsPage.getBlockedParameters(): is called");
        GtObjectList res=null;
        GtObject query=new GtObject();
        Vector messages=new Vector();
        int parametersCount=0;
        // Same two-pass read for blocked_parm; a failed request gives just {name, type}.
        query.addAttr(new GtAttr("message type", new GtValue("get blocked parms")));
        messages.addElement("get blocked parms");
        try {
            res = NMLPlugin.interaction.sendRemoteAgentMessage(query,messages);
        } catch (Exception ex ) {
            ex.printStackTrace();
            Debug.println(1,"NMLPrePostScriptsAndConfigParmsPage.getBlockedParameters():Exception raised: " + ex.getMessage());
            blockedParms = new String[] { "name", "type" };
            return;
        }
        for(int attrsIndex=0;attrsIndex<res.firstElement().getAttrList().size();attrsIndex++ ){
            if(
                    res.firstElement().getAttrList().get(attrsIndex).getName().
                            equalsIgnoreCase("blocked_parm")
              )
                parametersCount++;
        }
        Debug.println(1,"NMLPrePostScriptsAndConfigParmsPage.getBlockedParameters(): The number of parameters received is:" +parametersCount);

        // Two extra slots hold name and type ahead of the agent's entries. Example: blocked values
        // X and Y give {name, type, X, Y}.
        blockedParms=new String[parametersCount + 2];
        parametersCount=0;

        blockedParms[parametersCount++] = "name";
        blockedParms[parametersCount++] = "type";
        for(int attrsIndex=0;attrsIndex<res.firstElement().getAttrList().size();attrsIndex++ ) {
            if(
                    res.firstElement().getAttrList().get(attrsIndex).getName().
                            equalsIgnoreCase("blocked_parm")
            )

                blockedParms[parametersCount++]=res.firstElement().getAttrList().get(attrsIndex).
                        getValueList().firstElement().getStringValue();
        }
    }

    private void getRecognizedParameters() {
        Debug.println(1,"NMLPrePostScriptsAndConfigParmsPage.getRecognizedParameters(): is called");
        GtObjectList res=null;
        GtObject query=new GtObject();
        Vector messages=new Vector();
        int parametersCount=0;
        // Same two-pass read for recognized_parm; a failed request leaves an empty array, so no
        // recognized list is passed to the table.
        query.addAttr(new GtAttr("message type", new GtValue("get recognized parms")));
        messages.addElement("get recognized parms");
        try {
            res = NMLPlugin.interaction.sendRemoteAgentMessage(query,messages);
        } catch (Exception ex ) {
            ex.printStackTrace();
            Debug.println(1,"NMLPrePostScriptsAndConfigParmsPage.getRecognizedParameters():Exception raised: " + ex.getMessage());
            recognizedParms = new String[0];
            return;
        }
        for(int attrsIndex=0;attrsIndex<res.firstElement().getAttrList().size();attrsIndex++ ){
            if(
                    res.firstElement().getAttrList().get(attrsIndex).getName().
                            equalsIgnoreCase("recognized_parm")
              )
                parametersCount++;
        }
        Debug.println(1,"NMLPrePostScriptsAndConfigParmsPage.getRecognizedParameters(): The number of parameters received is:" +parametersCount);

        recognizedParms=new String[parametersCount];
        parametersCount=0;
        for(int attrsIndex=0;attrsIndex<res.firstElement().getAttrList().size();attrsIndex++ ) {
            if(
                    res.firstElement().getAttrList().get(attrsIndex).getName().
                            equalsIgnoreCase("recognized_parm")
            )
                recognizedParms[parametersCount++]=res.firstElement().getAttrList().get(attrsIndex).
                        getValueList().firstElement().getStringValue();
        }
    }

    protected boolean processUserInput(GtActionEvent e) {
        Debug.println(1,"NMLPrePostScriptsAndConfigParmsPage.processUserInput() is called.");

        try {
            // Validation comes first. A false result cancels the event, while an exception only
            // returns false; either way nothing is written to the config entry.
            if(verifyFilledFields(e) != true) {
                Debug.println(1,"NMLBackupOptionsPage.processUserInput(): verifyFilledFields returned false.");
                e.cancelEvent();
                Debug.println(1,"NMLPrePostScriptsAndConfigParmsPage.processUserInput() returning false");
                return false;
            }
        }catch (Exception ex) {
            Debug.println(1,"NMLBackupOptionsPage.processUserInput(): " + ex.getMessage());
            ex.printStackTrace();
            Debug.println(1,"NMLPrePostScriptsAndConfigParmsPage.processUserInput() returning true");
            return false;
        }

        GtValue preScriptValue =  Utils.getValue(NMLPlugin.interaction.getWizard(),"lotus_wiz.pre_script");
        GtValue postScriptValue = Utils.getValue(NMLPlugin.interaction.getWizard(),"lotus_wiz.post_script");
        // A present field always overwrites PRECMD or POSTCMD, even with an empty string; only a
        // missing value removes the key.
        if(preScriptValue != null)
            NMLPlugin.LotusBkConfigEntry.setValues("PRECMD", preScriptValue.getStringValue());
        else
            NMLPlugin.LotusBkConfigEntry.remove("PRECMD");

        if(postScriptValue != null)
            NMLPlugin.LotusBkConfigEntry.setValues("POSTCMD", postScriptValue.getStringValue());
        else
            NMLPlugin.LotusBkConfigEntry.remove("POSTCMD");


        GtAttrList list = freeFormatTable.getTableValues();
        boolean verify = freeFormatTable.validateTable();
        int i = 0;

        if(verify != true) {

        }

        // Keys written by the previous save are removed before the rewrite, so rows deleted or
        // renamed in the table since then drop out of the config entry.
        for(i = 0 ; i < previouslyAddedParameters.size() ; i++) {
            NMLPlugin.LotusBkConfigEntry.remove((String)previouslyAddedParameters.get(i) );
        }

        previouslyAddedParameters = new ArrayList();

        if (list != null) {

            for(i = 0 ; i < list.size(); i++) {
                // Only the first value of each row is stored, and both names and values are
                // trimmed; each name is recorded so the next save can remove it.
                NMLPlugin.LotusBkConfigEntry.setValues(list.get(i).getName().trim(),list.get(i).getValueList().firstElement().getStringValue().trim());
                previouslyAddedParameters.add(list.get(i).getName().trim());
            }
        }

        return true;
    }

    private boolean verifyFilledFields(GtActionEvent e) {
        Debug.println(1,"NMLPrePostScriptsAndConfigParmsPage.verifyFilledFields(): is called");

        GtValue preScriptValue = Utils.getValue(NMLPlugin.interaction.getWizard(),"lotus_wiz.pre_script");
        GtValue postScriptValue= Utils.getValue(NMLPlugin.interaction.getWizard(),"lotus_wiz.post_script");


        // Each script path that has a value is checked with fsUtils.getNodeType.
        // result_node_is_not_found shows the does-not-exist message, result_node_is_regular
        // passes, and any other result shows the is-not-a-file message; each failure cancels the
        // event and returns false.
        if(preScriptValue != null){
            String preScriptType = fsUtils.getNodeType(preScriptValue.getStringValue());

            if (preScriptType.equalsIgnoreCase("result_node_is_not_found")) {
                // throw usrExceptionDialog
                GwtDialog.exceptionDialog(
                        NMLPlugin.interaction.getServiceProvider(),
                        new Exception(
                        MessageFormat.format(
                        NMLPluginConstants.LOTUS_WIZ_DOES_NOT_EXIST_USR_MSG,
                        new Object[] { preScriptValue.getStringValue() } )
                        )
                );
                e.cancelEvent();
                Debug.println(1,"NMLPrePostScriptsAndConfigParmsPage.verifyFilledFields(): returning false.");
                return false;
            } else if (preScriptType.equalsIgnoreCase("result_node_is_regular")){
                //ready to go
            } else {
                // throw usrExceptionDialog
                 GwtDialog.exceptionDialog(
                         NMLPlugin.interaction.getServiceProvider(),
                         new Exception(
                         MessageFormat.format(
                         NMLPluginConstants.LOTUS_WIZ_IS_NOT_A_FILE_USR_MSG,
                         new Object[] { preScriptValue.getStringValue() } )
                         )
                 );
                 e.cancelEvent();
                 Debug.println(1,"NMLPrePostScriptsAndConfigParmsPage.verifyFilledFields(): returning true.");
                 return false;
            }

        }
        // The post-script path gets the same three-way check as the pre-script path.
        if(postScriptValue != null){
            String postScriptType = fsUtils.getNodeType(postScriptValue.getStringValue());
            if (postScriptType.equalsIgnoreCase("result_node_is_not_found")) {
            //throw usrExceptionDialog
                GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(), new Exception(
                        MessageFormat.format(NMLPluginConstants.LOTUS_WIZ_DOES_NOT_EXIST_USR_MSG,new Object[]{postScriptValue.getStringValue()})));
                e.cancelEvent();
                return false;
            } else if (postScriptType.equalsIgnoreCase("result_node_is_regular")){
            //ready to go
            } else {
            //throw usrExceptionDialog
                GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(), new Exception(
                        MessageFormat.format(NMLPluginConstants.LOTUS_WIZ_IS_NOT_A_FILE_USR_MSG,new Object[]{postScriptValue.getStringValue()})));
                e.cancelEvent();
                return false;
            }
        }

        // Each table row is checked by NMLUtils.verifyParameter, with its values joined by
        // valueListToString. The first failing row cancels the event and ends the check; a null or
        // empty list passes.
        GtAttrList list = freeFormatTable.getTableValues();
        boolean valid = false;
        if (list!= null) {
        for(Iterator ite = list.iterator(); ite.hasNext();) {
            GtAttr opt = (GtAttr)ite.next();
          String name = opt.getName();
          String values = opt.getValueList().valueListToString();

          valid = NMLUtils.verifyParameter(name, values,NMLPlugin.interaction);
          if (valid == false) {
              e.cancelEvent();
              return false;
          }
        }
        }
        return true;

    }

}
