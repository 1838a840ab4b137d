/*
 * A recovery wizard page where the user keys in free-form RAP parameter name/value pairs that no
 * other page collects. getInitialWizardAttrs copies such parameters from the plugin's RAP entry UI
 * config into parametersAdded, and pluginLoaded shows them in a FreeFormatTable. processPage
 * checks each "add" request before the table handles it. saveRecWizConf writes the table rows back
 * to the config and records them in parametersAdded, so that the next save can remove them before
 * rewriting. A review string of the table rows is also built.
 */
package COM.ralvarex.remagents.nmlra.recover;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.FreeFormatTable;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nmlra.common.NMLUtils;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Recovery Wizard: Page insert the other RAP service settings,
 * except those parameters collected on the other pages.
 * Name and Value are keyed in on the entry-fields, then added
 * to the table. The value input by the user is not parsed here.
 **/
public class AdvancedOptionsPage extends LotusRecoverWizardPage {

    private FreeFormatTable freeFormatTable = null;
    /**
     * Names offered in the name combo box when the page loads.
     */
    String[] preDefinedParms;
    /**
     * Parameters this page currently owns in the RAP entry UI config, mapped to their values. It
     * is filled at start-up and after each save, and it is the source of the rows shown on load.
     * It is a HashMap, so the rows come out in no fixed order.
     */
    HashMap<String,String> parametersAdded;
    /**
     * Names handled on other pages. They are never loaded into this page's table and may not be
     * added here, compared without regard to case.
     */
    final ArrayList<String> paramOnOtherPages;


    public AdvancedOptionsPage(LotusRecoverWizardPlugin wizardPlugin) {
        super(wizardPlugin);
        
        freeFormatTable = new FreeFormatTable(interaction());

        preDefinedParms = new String[]{
                "NSR_CLIENT",
                "NSR_DEBUG_LEVEL",
                "NSR_DIAGNOSTIC_DEST",
                "NSR_MAX_START_RETRIES"};
        parametersAdded = new HashMap<String,String>();
        paramOnOtherPages = new ArrayList<String>();
        paramOnOtherPages.add("NSR_BACKUP_PATHS");
        paramOnOtherPages.add("RECOVERY_CONTENT");
        paramOnOtherPages.add("RECOVERY_ORIGIN");
        paramOnOtherPages.add("BROWSE_TIME");
        paramOnOtherPages.add("CURRENT_TAB");
        paramOnOtherPages.add("Notes_ExecDirectory");
        paramOnOtherPages.add("NSR_NOTES_INI_PATH");
        paramOnOtherPages.add("LOTUS_USER");
        paramOnOtherPages.add("NSR_PARALLELISM");
        paramOnOtherPages.add("NSR_RELOCATION_DEST");
        paramOnOtherPages.add("NSR_RECOVER_OPTIONS");
        paramOnOtherPages.add("NSR_RECOV_INTERACT");
        paramOnOtherPages.add("NSR_FOLLOW_LINKS");
        paramOnOtherPages.add("RESTORE_MISSING_DAOS");
        paramOnOtherPages.add("SYNC_DAOS_REPOSITORY");
        paramOnOtherPages.add("RECOVER_TIME_OPT");
        paramOnOtherPages.add("NSR_RECOVER_TIME");    
    	paramOnOtherPages.add("NSR_PREFETCH_LOGS");
    	paramOnOtherPages.add("NSR_APPLY_LOGS");
        paramOnOtherPages.add("NSR_DBIID");
        paramOnOtherPages.add("name");
        paramOnOtherPages.add("type");
    }    
   
    /*
     * Sets up the table and fills it with the parameters added so far.
     */
    @Override
    public void pluginLoaded (boolean pageVisited) {
        // Links the table to its name field, value field, add and delete buttons, table and column
        // identifiers.
        freeFormatTable.setOilyNames("lotus_wiz.recovery_options_advanced_name", 
                "lotus_wiz.recovery_options_advanced_value", 
                "lotus_wiz.recovery_options_advanced_add", 
                "lotus_wiz.recovery_options_advanced_delete", 
                "lotus_rec_wiz.param data", 
                "col name",
                "col value");
        
        if (preDefinedParms != null && preDefinedParms.length > 0) {
            freeFormatTable.setComboBoxParms(preDefinedParms);
            // Clears the name field after the combo choices are set, so that no name is
            // preselected.
            Utils.updateValue(getWizard(), "lotus_wiz.recovery_options_advanced_name", new GtValue(""));
        }
        
        // Clears the table before refilling it from parametersAdded, so visiting the page again
        // does not add duplicate rows.
        Utils.clearTable(getWizard(), "lotus_rec_wiz.param data");
        Iterator<String> iterator = parametersAdded.keySet().iterator();
        while (iterator.hasNext()) {
            String paramName = iterator.next();
            freeFormatTable.addTable(paramName, parametersAdded.get(paramName));
        }
    }

    @Override
    public void pluginBeingUnloaded (boolean recoverWasStarted) {
    }

    @Override
    public boolean isPageValid () {
        return true;
    }


    /*
     * Collects the parameters of the RAP entry that are not handled on the other pages.
     * Returning null indicates that there are no initial attributes this page wants to fetch.
     */
    @Override
    public GtAttrList getInitialWizardAttrs (
            GtAttrList defaultValues ) {
        // With no config there is nothing to load. The method returns null in every case, because
        // it only fills parametersAdded.
        if (wizardPlugin().getRapEntryUIConfig() == null
                || wizardPlugin().getRapEntryUIConfig().isEmpty()) {
            return null;
        }
        
        Set<String> keys = wizardPlugin().getRapEntryUIConfig().keySet();
        Iterator<String> it = keys.iterator();
        String paramName;
        String paramValue;
        String[] excludedParams = paramOnOtherPages.toArray(new String[paramOnOtherPages.size()]);
        
        while (it.hasNext()) {
            paramName = it.next();
            // Only the first value of each parameter is kept.
            paramValue = wizardPlugin().getRapEntryUIConfig().getFirstValue(paramName);

            if (NMLUtils.isStringInArray(paramName, excludedParams)) {
                // AdvancedOptions page doesn't handle the parameters which are on other pages
                continue;
            }
            
            parametersAdded.put(paramName, paramValue);
        }
        return null;
    }

    @Override
    public void preProcessPage(GtActionEvent e) {
        super.preProcessPage(e);
    }

    @Override
    public boolean processPage (GtActionEvent e) {
        if (e.getName().equalsIgnoreCase("lotus_wiz.recovery_options_advanced_add")) { // add new intance
            GtValue name= Utils.getValue(getWizard(), "lotus_wiz.recovery_options_advanced_name");
            if (name != null) {
                String[] excludedParams = paramOnOtherPages.toArray(new String[paramOnOtherPages.size()]);
                // An excluded name is reported and the event is cancelled before it reaches the
                // table, so no row is added.
                if (NMLUtils.isStringInArray(name.getStringValue(), excludedParams)) {
                    Object[] objs = {
                            name.toString(),
                    };
                    GwtDialog.messageDialog(interaction().getServiceProvider(), 
                            GstMessageFormat.format(I18N.JI18N(136041,
                                    "Parameter {0} is already on other pages."),
                                    objs));
                    e.cancelEvent();
                    return true;
                }
                GtValue val = Utils.getValue(getWizard(), "lotus_wiz.recovery_options_advanced_value");
                int valInt = 0;
                // NSR_DEBUG_LEVEL must be 1 to 9. For example, "5" passes while "12" or "0" is
                // rejected.
                if (name.getStringValue().equalsIgnoreCase("NSR_DEBUG_LEVEL")) {
                    try {
                        // A missing value makes parseInt throw NumberFormatException, as a
                        // non-numeric value does, so both are treated as 0 and rejected.
                        valInt = (Integer.parseInt(val == null ? null : val.getStringValue()));
                    } catch (NumberFormatException ex) {
                        // a non-numeric value is out of range
                        valInt = 0;
                    }
                    if ((valInt > 9) || (valInt < 1)) {
                        Object[] objs = {
                                "NSR_DEBUG_LEVEL"
                        };
                            GwtDialog.messageDialog(interaction().getServiceProvider(), GstMessageFormat.format(I18N.JI18N(136042,
                                    "Parameter: '{0}' can only be 1~9."), objs));
                        e.cancelEvent();
                        return true;
                    }            
                }     
            } 
        } else if (e.isCommandIn(new String[] {"selectionChanged", "dataChanging"}) && (e.isName("lotus_wiz.recovery_options_advanced_name"))) {
            Utils.updateValue(getWizard(), "lotus_wiz.recovery_options_advanced_value", new GtValue(""));
            e.cancelEvent();
            return true;
        }  
        
        // Reached for every event not consumed above, including an "add" that passed the checks or
        // had no name value. The table performs the add or delete itself.
        freeFormatTable.gtActionPerformed(e);
        
        return true;
    }

    @Override
    public boolean postProcessPage (GtActionEvent e) {
        return true;
    }

 
    @Override
    public String getRecoverReviewContents() {
        StringBuffer reviewContent = new StringBuffer();
        String paramName;
        String paramValue;

        GtAttrList list = freeFormatTable.getTableValues();
        
        if (list != null) {           
            // Each row supplies its name and first value, both trimmed.
            for (int i = 0; i < list.size(); i++) {
                paramName = list.get(i).getName().trim();
                paramValue = list.get(i).getValueList().firstElement().getStringValue().trim();
                addReviewItem(reviewContent, paramName, paramValue);
            }
        }

        return reviewContent.toString();
    }


    @Override
    public GtAttrList getWizardDataAttrs (boolean isStartingRecover) {
        return null;
    }


    /**
     * @return null
     */
    @Override
    public GtValueList getRecoverContents() {
        return null;
    }    

    
    @Override
    public void saveRecWizConf() {
        // First removes every parameter this page saved or loaded earlier. A row the user deleted
        // from the table therefore also disappears from the config.
        Iterator<String> iterator = parametersAdded.keySet().iterator();
        while (iterator.hasNext()) {
            String param = iterator.next();
            wizardPlugin().getRapEntryUIConfig().remove(param);
        }   
        parametersAdded.clear();
        
        GtAttrList list = freeFormatTable.getTableValues();
        if(!freeFormatTable.validateTable()){}
        if (list != null) {             
            // Each remaining row is written to the config and remembered, so the next save can
            // remove it again.
            for (int i = 0; i < list.size(); i++) {
                String paramName = list.get(i).getName().trim();
                String paramValue = list.get(i).getValueList().firstElement().getStringValue().trim();
                wizardPlugin().getRapEntryUIConfig().addValue(paramName, paramValue);
                parametersAdded.put(paramName, paramValue);
            }
        }
    }
    
}
