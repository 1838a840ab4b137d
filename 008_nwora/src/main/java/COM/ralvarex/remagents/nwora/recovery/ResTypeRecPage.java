/*
 * Shows a radio choice between a database restore and an archived-log restore, and switches the
 * wizard's page map to match. A selection event from the radio pane goes to
 * updatePageMapOnPageOption. That method may first ask whether to discard an edited RMAN script,
 * then rebuilds the page map and marks later pages stale. updatePage sets the radio only on the
 * first visit: from the config in the modify workflow, or to the database option otherwise. The
 * selection field holds the last applied option so that a repeated event with the same value does
 * nothing.
 */
package COM.ralvarex.remagents.nwora.recovery;

import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.remagents.common.Utils;

public class ResTypeRecPage extends OracleRecPage implements GtActionListener{

  /**
   * Updated only when an option is applied or restored from the config; compared with each
   * incoming radio selection.
   */
  String selection = "";
	
  public ResTypeRecPage(OracleRecoveryConfigWizardPlugin plugin, String pgName) {
    super(plugin, pgName);
  }
	
  @Override
  public boolean gtNextPerformed(GtActionEvent e) {
	  
    return true;
  }
  
  @Override
  public void gtActionPerformed(GtActionEvent e)
  {
    // Only selectionChanged events from the restore-type radio pane are handled.
    if (!e.getCommand().equals("selectionChanged"))
      return;
    if (!e.getName().equals("oracle_wiz.restore_type_radio_pane"))
      return;

    String tmpSelection = (String) e.getData();
    oraclePlugin.debugger.println(7, "In ResTypeRecPage, the page map selection is :" + selection); 

    // Reselecting the option already applied skips the script warning and the page-map rebuild.
    if (!selection.equals(tmpSelection))
    {
      updatePageMapOnPageOption(tmpSelection);
    }
  }

  @Override
  public boolean updatePage(GtActionEvent e){
    enablingNextUpdate();
    // The Next button is enabled on every visit, but the radio is set only once, so later visits
    // keep the user's choice.
    if (isPopulatedBefore)
    {
        return true;
    }

    if(!interaction().isCreate() && isExistingConfigOk){
      populateModifyWorkflowData();
    }else{
      Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(),
			  "oracle_wiz.restore_type_radio_pane", 
			  nworaRecoverPluginConstants.ORACLE_WIZ_REC_CONVENTIONAL_RES_DB_TYPE);      
      updatePageMapOnPageOption( nworaRecoverPluginConstants.ORACLE_WIZ_REC_CONVENTIONAL_RES_DB_TYPE);
    }
    isPopulatedBefore = true;
    return true;
  }

  public void updatePageMapOnPageOption(String option)
  {
      boolean changeDiscarded = true;
      if ( oraclePlugin.oraRecConfig.rman_script_changed )
      {
          changeDiscarded = oraclePlugin.oraRecConfig.showRMANChangeDiscardedWarningDialog();
      }

      // When the user keeps the edited script, the radio goes back to the config's type and the
      // selection field is left unchanged.
      if ( !changeDiscarded )
      {
          updateUIcontrolUsingConfigData();
          return;
      }

      selection = option;
      oraclePlugin.debugger.println(7, "In ResTypeRecPage, the page map selection is " + selection);

      if (option != null)
      {
          if (option.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_CONVENTIONAL_RES_DB_TYPE))
          {
              // The page map is rebuilt only when the current type is neither entire nor partial
              // database recovery. For example, with ARCHIVELOG_REC it switches to the
              // Db_ENTIRE_REC map, and a current Db_PARTIAL_REC map is kept.
              if ( (oraclePlugin.oraRecConfig.recType != OracleRecConfig.RecoveryType.Db_ENTIRE_REC) &&
                  (oraclePlugin.oraRecConfig.recType != OracleRecConfig.RecoveryType.Db_PARTIAL_REC))
              {
                  // it is from archivelog to database
                  oraclePlugin.setRecoveryPageMap(OracleRecConfig.RecoveryType.Db_ENTIRE_REC);
                  oraclePlugin.showRequiredVolumesPage = true;
                  oraclePlugin.interaction.updateWizardPageMap(oraclePlugin.recoveryPageMap);
                  oraclePlugin.wizardRecPage.disablingHyperlink(pageIndex);
                  oraclePlugin.setPreviousInputChanged(pageIndex);
                  oraclePlugin.wizardRecPage.setFurthestIndex(pageIndex);
              } 
          }
          else if ( oraclePlugin.oraRecConfig.recType != OracleRecConfig.RecoveryType.ARCHIVELOG_REC)
          {
              oraclePlugin.setRecoveryPageMap(OracleRecConfig.RecoveryType.ARCHIVELOG_REC);
              oraclePlugin.showRequiredVolumesPage = true;
              oraclePlugin.interaction.updateWizardPageMap(oraclePlugin.recoveryPageMap);
              oraclePlugin.wizardRecPage.disablingHyperlink(pageIndex);
              oraclePlugin.setPreviousInputChanged(pageIndex);
              oraclePlugin.wizardRecPage.setFurthestIndex(pageIndex);
          }
          else
          {
              // Reached when a non-database option arrives while the type is already
              // ARCHIVELOG_REC; it is only logged.
              oraclePlugin.debugger.println(1, pageName + ", updatePageMapOption: invalid option " + option);
          }
      }
      else
      {
          oraclePlugin.debugger.println(1, pageName + ", updatePageMapOption: null option ");
      }
  }

  private void enablingNextUpdate(){
    // enable the Next button of the wizard
    oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
    oraclePlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
  }

  @Override
  public void saveWizardDataAttrsIntoRecoveryResource(){
    //Nothing to add here.
  }

  @Override
  public void getModifyWorkflowData()
  {
    // Only sets the flag; the radio itself is filled later by updatePage through
    // populateModifyWorkflowData.
    isExistingConfigOk = true;  
  }

  protected void updateUIcontrolUsingConfigData()
  {
      // With DDb_REC the radio and selection are left as they are.
      if ( OracleRecConfig.RecoveryType.DDb_REC == oraclePlugin.oraRecConfig.recType)
      {
          oraclePlugin.debugger.println(2, "Recovery type is wrong in ResTypePage.");
          return;
      }

      // ARCHIVELOG_REC selects the archived-log option, and every other type selects the database
      // option. Keeping the selection field in step means the matching radio event is ignored.
      if ( OracleRecConfig.RecoveryType.ARCHIVELOG_REC == oraclePlugin.oraRecConfig.recType)
      {
          Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(),
			  "oracle_wiz.restore_type_radio_pane", 
			  nworaRecoverPluginConstants.ORACLE_WIZ_REC_CONVENTIONAL_RES_ARCHIVEDLOG_TYPE);
          selection = nworaRecoverPluginConstants.ORACLE_WIZ_REC_CONVENTIONAL_RES_ARCHIVEDLOG_TYPE;
      }
      else
      {
          Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(),
			  "oracle_wiz.restore_type_radio_pane", 
			  nworaRecoverPluginConstants.ORACLE_WIZ_REC_CONVENTIONAL_RES_DB_TYPE);
          selection = nworaRecoverPluginConstants.ORACLE_WIZ_REC_CONVENTIONAL_RES_DB_TYPE;
      }
  }

  @Override
  public void populateModifyWorkflowData()
  {
      updateUIcontrolUsingConfigData();
  }
}
