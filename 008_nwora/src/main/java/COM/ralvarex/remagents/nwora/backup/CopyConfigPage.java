/*
 * Reads two save-location fields from the wizard and stores them in the shared backup
 * configuration. On Next, each trimmed value that differs from the stored one and is not empty
 * must pass Utils.checkNewFileName; otherwise the event is cancelled and navigation stops. Back
 * and hyperlink moves repeat this check only after one Next has succeeded. updatePage puts focus
 * on the Next button.
 */
package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.remagents.common.Utils;

public class CopyConfigPage
    extends OraclePage
{
    String rmanSaveLoc = null;
    String nsrnmoSaveLoc = null;

    public CopyConfigPage(Object ocwp) 
    {
        super(ocwp);
    } // end constructor
    
    public boolean gtNextPerformed(COM.ralvarex.gwt.gtpanel.GtActionEvent nextEvent)
    {
    	// With DebugFE set, no field is read or stored.
    	if (DebugFE) {
    		return true;
    	}
    	
        boolean retVal = true;

        // A null result sets the page's copy to null, which is later stored as is.
        GtValue val = Utils.getValueTrim(wizard, "oracle_wiz.rman_save_loc");
        if (val != null) {
        	rmanSaveLoc = val.getStringValue();
        } else {
        	rmanSaveLoc = null;
        }

        val = Utils.getValueTrim(wizard, "oracle_wiz.sched_backup_save_loc");
        if (val != null) {
        	nsrnmoSaveLoc = val.getStringValue();
        } else {
        	nsrnmoSaveLoc = null;
        }

        try {
	        // Unchanged or empty paths skip the file-name check, so only a new non-empty path is
	        // checked.
	        if (!Utils.compare(oraclePlugin.oraBackupConfig.rmanSaveLoc, rmanSaveLoc)
	            && !Utils.isNullEmptyString (rmanSaveLoc))
	        {
	            if (!Utils.checkNewFileName (rmanSaveLoc, oraclePlugin.interaction)) {
	                nextEvent.cancelEvent();
	                retVal = false;
	                return retVal;
	            }
	        }
        	// rmanSaveLoc is stored before nsrnmoSaveLoc is checked, so a failing second check
        	// still leaves the first value saved.
        	oraclePlugin.oraBackupConfig.rmanSaveLoc = rmanSaveLoc;

	        if (!Utils.compare(oraclePlugin.oraBackupConfig.nsrnmoSaveLoc, nsrnmoSaveLoc)
	            && !Utils.isNullEmptyString (nsrnmoSaveLoc))
	        {
	            if (!Utils.checkNewFileName (nsrnmoSaveLoc, oraclePlugin.interaction)) {
	                nextEvent.cancelEvent();
	                retVal = false;
	                return retVal;
	            }
	        }
        	oraclePlugin.oraBackupConfig.nsrnmoSaveLoc = nsrnmoSaveLoc;
        } catch (Exception ex) {
        	ex.printStackTrace();
            nextEvent.cancelEvent();
            retVal = false;
            return retVal;
        }

    	// Set only once both values pass.
    	isValidatedBefore = true;
    	
        return retVal;
    } // end gtNextPerformed()

   
   
    public boolean gtHyperLinkPerformed(COM.ralvarex.gwt.gtpanel.GtActionEvent backEvent) {
    	return gtBackPerformed(backEvent);
    }

    public boolean gtBackPerformed(COM.ralvarex.gwt.gtpanel.GtActionEvent backEvent) {
    	// Until then, going back skips validation, so unfinished input does not block leaving the
    	// page.
    	if (isValidatedBefore) {
            return gtNextPerformed(backEvent);
    	} else {
    		return true;
    	}
    }
    
    public void updatePage(COM.ralvarex.gwt.gtpanel.GtActionEvent e)
    {		
    	e.respond(new Boolean(false));
        // Focus the NEXT button
        oraclePlugin.interaction.getWizard().focusWizardButton(GwtWizard.NEXT_BUTTON);
        if (isPopulatedBefore)
        {
            return;
        }

        isPopulatedBefore = true;
    }

} // end class CopyConfigPage
