/*
 * Manages a wizard's free-format name/value table along with its name combo box, value text box
 * and add and delete buttons. The widget names must first be set through setOilyNames, or
 * gtActionPerformed ignores every event. Button and selection events go to rowUpdate, which checks
 * an added name against the policy, unsupported, blocked and recognized sets, looked up by the
 * upper-cased name, and then writes the row through Utils. When the constructor's validate flag is
 * true, a change that fails validateTable is removed again. setInitTableValues and getTableValues
 * move table contents to and from GtAttrList form.
 */
package COM.ralvarex.remagents.common;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

public class FreeFormatTable {

    RemoteAgentWizardInteractionApi interaction;
    /**
     * Upper-cased names from setComboBoxParms; during an add, a name found here is never treated
     * as unrecognized.
     */
    private HashSet<String> comboboxParmsSet;
    private HashSet<String> blockedParmsSet;
    /**
     * When this is null, no unrecognized-name question is ever asked.
     */
    private HashSet<String> recognizedParmsSet;
    /**
     * Built only for a config wizard interaction when Utils.policyParms is non-null; entries are
     * stored as given, while lookups use the upper-cased name.
     */
    private HashSet<String> policyParmsSet;
    private HashSet<String> unsupportedParmsSet;
    
    
    String Name_Combobox = null;
    String Value_Textbox = null;
    String Add_Button =    null; 
    String Delete_Button = null;
    String Free_Table = null;
    String Name_Column = null;
    String Value_Column = null;
    
    /**
     * True only after setOilyNames received all seven names non-null; gtActionPerformed returns
     * false at once while it is false.
     */
    boolean verifiedFlag = false;  
    String blockedParmAddErrorMsg = null;
    String unrecognizedParmErrorMsg = null;
    String policyParmErrorMsg = null;
    String unsupportedParmErrorMsg = null;
    
    /**
     * When false, validateTable always returns true, so rowUpdate never rolls back a change.
     */
    boolean Validate =false;
    
    /**
     * Sets the default dialog messages, which the setBlockedParmMsg and setUnrecognizedParmMsg
     * setters can later replace, and builds the policy and unsupported sets from the Utils arrays.
     */
    private void init_internals(RemoteAgentWizardInteractionApi interApi) {
        
        this.interaction = interApi;
        
        blockedParmAddErrorMsg = WizardMessages.IGNORE_AND_REMOVE_OPTION;
        unrecognizedParmErrorMsg = WizardMessages.IGNORE_AND_REMOVE_OPTION;
        policyParmErrorMsg = WizardMessages.CANNOT_SET_PARM_USE_POLICY;
        unsupportedParmErrorMsg = WizardMessages.CANNOT_SET_PARM_NOT_SUPPORTED;

        if (Utils.policyParms != null && interApi instanceof RemoteAgentConfigWizardInteractionApi) {
            policyParmsSet = new HashSet<>();
            for (int i = 0; i < Utils.policyParms.length; i++) {
                policyParmsSet.add(Utils.policyParms[i]);
            }
        }
        
        if (Utils.unsupportedParms != null) {
            unsupportedParmsSet = new HashSet<>();
            for (int i = 0; i < Utils.unsupportedParms.length; i++) {
                unsupportedParmsSet.add(Utils.unsupportedParms[i]);
            }
        }
    }
    
    public FreeFormatTable(RemoteAgentWizardInteractionApi interApi) {
        
        init_internals(interApi);
    }
    
    public FreeFormatTable(RemoteAgentWizardInteractionApi interApi, boolean validate) {
        Validate = validate;
        init_internals(interApi);
    }
        
    /**
     * Returns true only if all seven names are non-null. The table name is later split at a dot by
     * setInitTableValues, so it needs one.
     */
    public boolean setOilyNames(String name_combobox, String value_textbox, String add_button,
                                 String delete_button, String table_name, String table_name_column,
                                 String table_value_column) {
        
        Name_Combobox = name_combobox;
        Value_Textbox = value_textbox;
        Add_Button = add_button;
        Delete_Button = delete_button;
        Free_Table = table_name;
        Name_Column = table_name_column;
        Value_Column = table_value_column;
        
        if (Name_Combobox == null || Value_Textbox == null || Add_Button == null ||
            Delete_Button == null || Free_Table == null || Name_Column == null ||
            Value_Column == null) {
            verifiedFlag = false;
        } else {
            verifiedFlag = true;
        }
        
        return verifiedFlag;
    }   
    
    /**
     * Replaces any earlier set. The result reflects only the last add: {"a","A"} returns false
     * because "A" is already present, and an empty array also returns false.
     */
    public boolean setBlockedParms( String[] blockedParms ) {
        boolean ret = false;
        if (blockedParms != null) {
            blockedParmsSet = new HashSet<>();
            for (int i = 0; i < blockedParms.length; i++) {
                // do case-insensitive compare
                ret = blockedParmsSet.add(blockedParms[i].toUpperCase());
            }
        }
        return ret;
    }    
    
    public boolean setRecognizedParms( String[] recognizedParms ) {
        boolean ret = false;
        if (recognizedParms != null) {
            recognizedParmsSet = new HashSet<>();
            for (int i = 0; i < recognizedParms.length; i++) {
                // do case-insensitive compare
                ret = recognizedParmsSet.add(recognizedParms[i].toUpperCase());
            }
        }
        return ret;
    }
    
 
    /**
     * Fills the set like setBlockedParms, then always passes the raw array, even when null, to the
     * combo box; this needs the combo box name from setOilyNames already set.
     */
    public boolean setComboBoxParms(String[] comboboxParms) {
        boolean ret = false;
        if (comboboxParms != null) {
            comboboxParmsSet = new HashSet<>();
            for (int i = 0; i < comboboxParms.length; i++) {
                // do case-insensitive compare
                ret = comboboxParmsSet.add(comboboxParms[i].toUpperCase());
            }
        }
        
        Utils.updateValuesForComboBox(interaction.getWizard(), Name_Combobox, comboboxParms);

        return ret;

    }
    
    /**
     * A null or empty message is ignored, so the current message stays.
     */
    public void setBlockedParmMsg(String message) {
        if ((message != null) && (message.length() > 0)) {
            blockedParmAddErrorMsg = message;
        }
    }
    
    public void setUnrecognizedParmMsg(String message) {
        if ((message != null) && (message.length() > 0)) {
            unrecognizedParmErrorMsg = message;
        }
    }
    
    /**
     * With a table name such as "p.t", rows go into an attribute named "t", which is then wrapped
     * in one named "p". Each input attribute becomes a row holding its name and its first value.
     * The result is always false.
     */
    public boolean  setInitTableValues( GtAttrList values ) {
        boolean ret = false;
        GtAttr data = new GtAttr( Free_Table.split("\\.")[1],
                                       9 );
        Iterator<GtAttr> iter = values.iterator();
        while( iter.hasNext() ) {
           GtAttr attr = iter.next(); 
           GtAttrList row = new GtAttrList();
           row.addAttr( new GtAttr( Name_Column,
                                    new GtValue(attr.getName()) ) );
           row.addAttr( new GtAttr( Value_Column,
                                    attr.getValueList().getFirstValue()) );
           data.addValue( new GtValue(row) );
        }
        interaction.getWizard().getPanel().setAttr( Free_Table,
                                                    new GtAttr( Free_Table.split("\\.")[0],
                                                                new GtValue(data) ));
        return ret;
    }
    
    /**
     * Returns null when Utils finds no table; otherwise each row array gives the name at index 0
     * and the value at index 1.
     */
    public GtAttrList getTableValues() {

        Vector<String[]> table = Utils.getAllTableRowValues(interaction.getWizard(), Free_Table,
                                                            Name_Column, Value_Column);
        
        if (null == table) {
            return null;    
        }
        
        GtAttrList al = new GtAttrList();
        Iterator iter = table.iterator();
        while (iter.hasNext()) {
            String values[] = (String[])iter.next();
            al.add(new GtAttr(values[0], new GtValue(values[1])));
        }
        
        return al;
    }

    
    /**
     * Returns true when the event was handled; checks run in order: add button, delete button,
     * then a selection change on the table.
     */
    public boolean gtActionPerformed(GtActionEvent e) {
        boolean tmpBool = false;
        
        // just get out if fields are not entered correctly.
        if (!verifiedFlag) {
            return tmpBool;
        }
        
        if (e.getName().equals(Add_Button)) {
            rowUpdate(Utils.OPTYPE.ADD);
            tmpBool = true;
        } else if (e.getName().equals(Delete_Button)) {

            rowUpdate(Utils.OPTYPE.DELETE);
            
            /* Now clear the name and value fields */
            GtValue emptyValue = new GtValue("");
            // Blanks both input fields after the delete.
            Utils.updateValue(interaction.getWizard(), Name_Combobox, emptyValue);
            Utils.updateValue(interaction.getWizard(), Value_Textbox, emptyValue);
            tmpBool = true;
        } else if (e.getCommand().equals("selectionChanged") && e.getName().equals( Free_Table )) {
            /* We need to update the name/value fields when a selection is made */
            Utils.updateNameValue(interaction.getWizard(), Free_Table, Name_Combobox,
                                  Value_Textbox, Name_Column, Value_Column);
            tmpBool = true;
        }
        
        return tmpBool;
    }
    
    
    /**
     * Any exception during the checks counts as failure. The pool check runs only for a config
     * wizard and only after the first check passes.
     */
    public boolean validateTable() {
        boolean ret = true;
        if (Validate) {
            try {
                if (!Utils.validateDDParms(interaction, getTableValues())) {
                    ret = false;
                } else if (interaction instanceof RemoteAgentConfigWizardInteractionApi
                        && ! Utils.validatePoolParm((RemoteAgentConfigWizardInteractionApi)interaction,
                        getTableValues())) {
                    ret = false;
                }
            } catch (Exception ex) {
                ret = false;
            }
        }
        return ret;
    }
        
    /**
     * Reads the trimmed name, so surrounding spaces never reach the table. For ADD the checks run
     * in order: policy, unsupported, blocked, unrecognized. Any of the first three shows a dialog
     * and stops; the last stops only if the user answers NO. DELETE skips all checks. Any
     * exception is shown in an exception dialog.
     */
    private void rowUpdate(Utils.OPTYPE optype) {
        
        try {
            String name = Utils.getValue(interaction.getWizard(), Name_Combobox).getStringValue().trim();
            
            // Check for special cases
            String upCaseName = name.toUpperCase();

            if (optype == Utils.OPTYPE.ADD) {
                if (policyParmsSet != null && policyParmsSet.contains(upCaseName)) {
                    Object[] argument = { name };
                    GwtDialog.messageDialog( interaction.getServiceProvider(),
                                             MessageFormat.format(policyParmErrorMsg, argument));
                    return;
                } else if (unsupportedParmsSet != null &&
                           unsupportedParmsSet.contains(upCaseName)) {
                    Object[] argument = { name };
                    GwtDialog.messageDialog( interaction.getServiceProvider(),
                                             MessageFormat.format(unsupportedParmErrorMsg, argument));
                    return;
                } else if ((blockedParmsSet != null) && blockedParmsSet.contains(upCaseName)) {
                    GwtDialog.exceptionDialog( interaction.getServiceProvider(),
                                               new Exception(blockedParmAddErrorMsg));
                    return;
                }else if (recognizedParmsSet != null && !recognizedParmsSet.contains(upCaseName)
                       && (comboboxParmsSet == null || !comboboxParmsSet.contains( upCaseName ))) {
                    // Ask the user if it is OK to add a name/value pair to the free-format table
                    String answer = GwtDialog.questionDialog(interaction.getServiceProvider(),
                                                             unrecognizedParmErrorMsg + " \n(" + name + ")");
                    if(answer.equals(GwtDialog.NO_BUTTON)) {
                        return;
                    }
                }
            }    

           
            // The value is read only after the checks pass, and it is trimmed like the name.
            String value = Utils.getValue(interaction.getWizard(), Value_Textbox).getStringValue().trim();
            
                
            Utils.updateTable(interaction.getWizard(), optype, Free_Table,
                                  Name_Column, Value_Column, name, value);     
            
            // Undo the change if the resulting table does not validate
            if (!validateTable()) {
                // Removes the row with the same name and value that was just written.
                Utils.updateTable(interaction.getWizard(), Utils.OPTYPE.DELETE, Free_Table,
                        Name_Column, Value_Column, name, value);
            }
        } catch (Exception e) {
            GwtDialog.exceptionDialog( interaction.getServiceProvider(), e);
        }
    }
    
    /**
     * Adds a row without dialogs or validation; only a name in the blocked set, compared in upper
     * case, is skipped silently.
     */
    public void addTable( String name,
                          String value ) {
        
        if (blockedParmsSet != null && blockedParmsSet.contains(name.toUpperCase()) ) {
            return;
        } 
                
        Utils.updateTable(interaction.getWizard(), Utils.OPTYPE.ADD, Free_Table,
                          Name_Column, Value_Column,
                          name, value);
        
        return;
    } 
    
    
}
