/*
 * Runs the wizard page where the user chooses a typical or a custom backup. Each radio selection
 * switches the page sequence through updatePageMap and records the typical flag in the config.
 * Choosing typical also resets the database objects, the advanced options and the mandatory
 * options to their defaults. updatePage resyncs the page map when the config flag and the radio
 * disagree, and gtNextPerformed stores the final choice.
 */
package COM.ralvarex.remagents.sybra.backup;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.sybra.common.SybPluginConstants;

/**
 * The page for choosing a typical or 
 * a custom backup configuration.
 */
public class SybConfigTypePage extends SybPage
                              
{
	
	/*
	 * @param plugin the plug-in.
	 * @param idx the page index.
	 * @param pName the page name.
	 */
	
	public SybConfigTypePage(Object plugin,  int idx, String pName)
	{
		
		super(plugin,  idx, pName);
		
	}
	
    /**
     * @param e the action event.
     */
	public void gtActionPerformed(GtActionEvent e)
	{
		if (e.getName().equals("sybase_wiz.config_type_radio_pane") 
			&& e.getCommand().equals("selectionChanged"))
		{
			String selected = (String) e.getData();
			// Any selection other than the custom option is handled as typical.
			if(selected.equals(SybPluginConstants.SYBASE_RA_CUSTOM_BK_TYPE_RADIO_OPT))
			{
				sybPlugin.updatePageMap(SybPluginConstants.SYBASE_CUSTOM_CONFIG);
				sybPlugin.config.setTypicalBackup(false);
			}
			else
			{
				sybPlugin.updatePageMap(SybPluginConstants.SYBASE_TYPICAL_CONFIG);
				sybPlugin.config.setTypicalBackup(true);
				SybWizConfig config = sybPlugin.getConfig();
				// Switching to typical discards any custom settings entered earlier.
				config.resetSybDBObjs();
				config.resetSybAdvBkOpts();
				config.resetSybBkMandatoryOpts();
			}
			
			// The page sequence has changed, so the hyperlinks from this index are disabled and
			// the dependent pages are reset.
			sybPlugin.disableHyperLinks( index);
		 	sybPlugin.resetDependentPages( getPageIndex() );
			
			
		}
	}


    /**
     * @param actionEvent the action event.
     */
	public void updatePage(GtActionEvent actionEvent)
    {

		GtValue value =RemoteAgentWizard.getValueForAttr( 
			sybPlugin.interaction.getWizard(), "sybase_wiz.config_type_radio_pane", "config_type_radio_pane" );
		
		if(value == null)
		{
			// With no radio value, neither the page map nor the Next button is touched.
			return;
		}
		// Acts only on a mismatch; for example, a config marked custom with the radio showing
		// typical switches to the typical map. Unlike a radio change, the stored options are not
		// reset here.
		if(!sybPlugin.config.typicalBk &&   Utils.compareCase(SybPluginConstants.SYBASE_RA_TYPICAL_BK_TYPE_RADIO_OPT, value.getStringValue()) )
		{
			//set custom to typical
			sybPlugin.updatePageMap(SybPluginConstants.SYBASE_TYPICAL_CONFIG);
			sybPlugin.config.setTypicalBackup(true);
		}
		else
		if(sybPlugin.config.typicalBk &&   Utils.compareCase(SybPluginConstants.SYBASE_RA_CUSTOM_BK_TYPE_RADIO_OPT, value.getStringValue()) )
		{
			//set typical to custom
			sybPlugin.updatePageMap(SybPluginConstants.SYBASE_CUSTOM_CONFIG);
			sybPlugin.config.setTypicalBackup(false);
		}
       
		sybPlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
		// Next is always enabled, because either choice is valid.
		sybPlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
    }


   
	/*
	 * Stores whether a typical backup is selected.
	 */
	public boolean gtNextPerformed(GtActionEvent ae)
	{

		GtValue value =RemoteAgentWizard.getValueForAttr(sybPlugin.interaction.getWizard(), 
			"sybase_wiz.config_type_radio_pane", "config_type_radio_pane"  );
		if(value == null)
		{
			// With no radio value, navigation is blocked.
			return false;
		}
		
		// Only an exact match with the typical option counts as typical; any other value selects
		// custom.
		boolean typical =  value.getStringValue().equals( SybPluginConstants.SYBASE_RA_TYPICAL_BK_TYPE_RADIO_OPT);
            
		sybPlugin.config.setTypicalBackup(typical);		

		return true;	
	}

	/**
	 * This override does not call super.reset, so the base reset logic does not run for this page.
	 */
	protected void reset()
	{
	
	
	}

}
