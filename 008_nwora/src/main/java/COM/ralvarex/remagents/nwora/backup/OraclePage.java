/*
 * Base class for the Oracle wizard pages. It holds the plugin, the Oracle and file-system helpers,
 * the wizard handle, and the flags that mark create, modify or template mode. init must run before
 * oraUtils, fsUtils or wizard are used. The default navigation handlers accept every Next, Back
 * and hyperlink, and the action and update handlers do nothing. enableNext and disableNext give
 * subclasses one way to set the Next button.
 */
package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.Page;
import COM.ralvarex.remagents.common.ora.OraUtils;

public class OraclePage implements Page {
  
  OracleConfigWizardPlugin oraclePlugin 	= null;
  
  boolean DebugFE 			= false;
  /**
   * isCreate stays true until setModify or setTemplatePopulated clears it. Subclasses use
   * isValidatedBefore to decide whether Back must re-save the page.
   */
  boolean 	isCreate 			= true;
  boolean isValidatedBefore 	= false;
  boolean	isPopulatedBefore 	= false;

  OraUtils oraUtils = null;
  FsUtils fsUtils = null;
  GwtWizard wizard 	= null;
  
  public OraclePage ( Object plugin ) {
    oraclePlugin = (OracleConfigWizardPlugin) plugin;
  }

  public void init( RemoteAgentConfigWizardInteractionApi interaction, FsUtils fsHandler ) {
    // A supplied FsUtils is shared; only a null argument causes a fresh one to be built.
    oraUtils 			= new OraUtils( interaction ); 
    wizard 				= interaction.getWizard();   

    if( fsHandler != null ) {
      this.fsUtils = fsHandler;
    }
    else {
      fsUtils  	= new FsUtils(interaction);
    }
  }

  /**
   * An existing configuration counts as already validated, so Back re-saves the page from the
   * start.
   */
  public void setModify() {
    isValidatedBefore 		= true;
    isCreate 				= false;
  }

  /**
   * A template fills the pages without counting as validated, so Back does not re-save until Next
   * has run.
   */
  public void setTemplatePopulated() {
    isValidatedBefore 	= false;
    isCreate 			= false;
  }

  public boolean gtNextPerformed(GtActionEvent e){
    return true;
  }
 
  public boolean gtBackPerformed(GtActionEvent e){
    return true;
  }
  
  public boolean gtHyperLinkPerformed(GtActionEvent e){
    return true;
  }

  public void gtActionPerformed(GtActionEvent e){
  }

  public void updatePage(GtActionEvent e){
  }

  private void setConfig() {}
  
  protected void disableNext(){
    // The label is reset to the standard Next before the button state changes, undoing any
    // renaming another page made.
    oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
    oraclePlugin.interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);    
  }

  protected void enableNext() {
    oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
    oraclePlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);    
  }
}
