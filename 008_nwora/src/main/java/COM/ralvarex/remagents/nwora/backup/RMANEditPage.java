/*
 * Shows the RMAN script held in oraBackupConfig and lets the user edit it. updatePage copies the
 * stored script into the text area and, on first display, unchecks the edit box and disables the
 * text and diff areas. In modify mode it also shows an HTML diff between the saved and the current
 * script. The edit checkbox turns the text area on or off. gtNextPerformed writes the text back to
 * the config and flags an edit when it differs from the stored script. Back and hyperlink
 * navigation run the same save only after the page has been validated once.
 */
package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.FileScan;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;

/**
 * Shows the RMAN script and lets the user edit it; when modifying an
 * existing configuration, also shows the differences from the saved script.
 */
class RMANEditPage
    extends OraclePage
{
  /**
   * Mirrors the edit checkbox; gtNextPerformed uses it to leave the text area enabled or disabled
   * after reading it.
   */
  boolean editRMANScript			 	= false;
  String origFileContent 				= null;
  FileScan fileScan			 			= null;

  public RMANEditPage ( Object plugin ) {
    super(plugin);
    fileScan		 	= new FileScan();
  }
  
  public boolean gtNextPerformed(GtActionEvent e) {
    String fileContent = null;
    origFileContent = oraclePlugin.oraBackupConfig.getRmanScript();

    // The area is enabled for the read and then disabled again unless editing is on, so its final
    // state follows the checkbox.
    Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
				 "oracle_wiz.rman_script", true);
    
    GtValue val = Utils.getValue(oraclePlugin.interaction.getWizard(),"oracle_wiz.rman_script");
    if( val != null ){
      fileContent = val.getStringValue();
    }
    if( !editRMANScript ) {
      
      Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
				   "oracle_wiz.rman_script",
				   false);
    }


    
    // With no stored script the text is saved without the edited flag. When the stored text
    // differs it is replaced and flagged, so a later identical Next does not clear the flag.
    if( origFileContent != null ) {
      // An exact match keeps the stored script and does not set the edited flag or
      // isValidatedBefore.
      if( origFileContent.equals( fileContent ) ) {
	return true;
      }
      else {
	oraclePlugin.oraBackupConfig.setEditedRMANScript(true);
      }
    }

    oraclePlugin.oraBackupConfig.setRmanScript(fileContent);
    isValidatedBefore = true;
    return true;
  }

  /**
   * Before the first save, Back leaves the config unchanged; after it, or in modify mode, Back
   * saves the text like Next.
   */
  public boolean gtBackPerformed(GtActionEvent e){
    if( isValidatedBefore )
	return(gtNextPerformed( e ));    
    else
	return true;
  }
    
 public boolean gtHyperLinkPerformed(GtActionEvent e){
     return gtBackPerformed( e );
  }

  public void updatePage(GtActionEvent e){
    String scriptText 		= null;
    String diffText 		= null;

    GtValue val;

    // The event is answered with false before the page is filled.
    e.respond(new Boolean(false));
    oraclePlugin.interaction.getWizard().focusWizardButton(GwtWizard.NEXT_BUTTON);

    scriptText = oraclePlugin.oraBackupConfig.getRmanScript();
    
    val = new GtValue(scriptText);
    
    Utils.updateValue(oraclePlugin.interaction.getWizard(), "oracle_wiz.rman_script", val);

    if( !isPopulatedBefore ) {
      Utils.updateValue(oraclePlugin.interaction.getWizard(),
			"oracle_wiz.rman_edit_script", new GtValue(false));

      Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
		       "oracle_wiz.rman_script",
		       false);
      
      Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
				   "oracle_wiz.rman_diff",
				   false);
    }

    // The diff is built only when editing an existing configuration that has saved text, comparing
    // it with rmanScriptText. An empty diff leaves the previous diff text in place.
    if ( !isCreate && (oraclePlugin.oraBackupConfig.savedRmanScriptText != null) ) {
      fileScan.setFont( oraclePlugin.interaction.getServiceProvider().getCurrentFont() ); 
      diffText 	= fileScan.getHtmlSemanticDiff( oraclePlugin.oraBackupConfig.savedRmanScriptText,
					   oraclePlugin.oraBackupConfig.rmanScriptText);
    }

    if( diffText != null && diffText.length() != 0 ) {
      Utils.updateValue(oraclePlugin.interaction.getWizard(),
			"oracle_wiz.rman_diff", new GtValue(diffText));
    }

    // Later visits keep the user's checkbox and enable state instead of resetting them.
    isPopulatedBefore = true;

  }

  public void gtActionPerformed(GtActionEvent e)
    {
	if (e.getName().equals("oracle_wiz.rman_edit_script") &&
	    e.getCommand().equals("selectionChanged")) {
	    // The checkbox event carries a Boolean.
	    editRMANScript = ((Boolean)e.getData()).booleanValue();
	    Debug.println(2,"page_rman_edit" +
			  "Edit RMAN Script changed:\n" + editRMANScript );
	    if (editRMANScript) {
		Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
					     "oracle_wiz.rman_script",
					     true);
	    } else {
		Utils.enableDisableComponent(oraclePlugin.interaction.getWizard(),
					     "oracle_wiz.rman_script",
					     false);
	    }
	    
	}
	
	
    }
    
}
