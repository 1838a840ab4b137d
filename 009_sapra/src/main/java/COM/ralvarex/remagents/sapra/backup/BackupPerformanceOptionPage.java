/*
 * Backs the wizard page for backup performance: the number of backup sessions, whether all files
 * go to one session or are spread across sessions, and optional limits on saveset count and
 * maximum saveset size. populateSavedValues copies the plugin configuration into the widgets, and
 * populateDefaultValues resets them. gtNextPerformed reads the widgets back into the
 * configuration, and enableDisableControls keeps each numeric field enabled only while its
 * checkbox is ticked. With the single-session option, gtNextPerformed stores nothing for saveset
 * count or size, so earlier values stay in the configuration.
 */
package COM.ralvarex.remagents.sapra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.sapra.common.SAPOPage;
import COM.ralvarex.remagents.sapra.common.SAPPlugin;
import COM.ralvarex.remagents.sapra.common.SAPPluginConstants;
import COM.ralvarex.remagents.sapra.common.SAPWizConsts;
import COM.ralvarex.remagents.sapra.common.SAPWizMsgs;

import java.text.MessageFormat;

public class BackupPerformanceOptionPage extends SAPOPage {

	
	public BackupPerformanceOptionPage(SAPPlugin plugin,String panelName,int numPage) {
		
		super(plugin,panelName,numPage);
		DebugFE=false;
	}
	
	
	public void populateSavedValues() {
		
		GwtWizard wizard=null;
		
		wizard=plugin.getInteraction().getWizard();
		
		String selected=null;
		int num=0;
		boolean enableCheck=false;

	
		// set parallelism
		Utils.updateValue(wizard, "sap_wiz.num_of_backup_sessions", new GtValue(plugin.getConfig().getParallelism()));
		
		// set single session/multiple sessions radio button
		boolean groupFiles=plugin.getConfig().getGroupFiles();
		// A true groupFiles flag selects the single-session radio button, and false selects
		// distribution across sessions.
		selected = groupFiles ? SAPPluginConstants.SAP_LABEL_RADIO_SINGLE_SESSION : SAPPluginConstants.SAP_LABEL_RADIO_DISTRIBUTE_SESSIONS;
		Utils.updateValuesForRadioPane(wizard, "sap_wiz.radio_load_balancing", selected);

		// set num of saveset
		num=1;
		enableCheck=false;
		// Saveset limits only apply when distributing. A stored count below 1 leaves the checkbox
		// unticked and shows 1, which matches gtNextPerformed storing 0 for an unticked box. For
		// example, stored 4 gives a ticked box showing 4, while stored 0 gives an unticked box
		// showing 1.
		if(!groupFiles) {
			
			num=plugin.getConfig().getSavesetNumber();
			enableCheck=(num >= 1);
			if(num < 1)
				num=1;
			
		}
		Utils.updateValue(wizard,"sap_wiz.saveset_check",new GtValue(enableCheck));
		// The field is disabled unless its checkbox is ticked, the same rule enableDisableControls
		// applies on later selection changes.
		Utils.enableDisableComponent(plugin.getInteraction().getWizard(),"sap_wiz.num_of_savesets",enableCheck );
		Utils.updateValue(wizard,"sap_wiz.num_of_savesets",new GtValue(num));
		
		// set max saveset size
		num=1;
		enableCheck=false;
		if(!groupFiles) {
			
			// Same rule as the saveset count: a stored size below 1 shows as an unticked box with
			// the field at 1.
			num=plugin.getConfig().getSavesetSize();
			enableCheck=(num >= 1);
			if(num < 1)
				num=1;
			
		}
		Utils.updateValue(wizard,"sap_wiz.saveset_size_check", new GtValue(enableCheck));
		Utils.updateValue(wizard,"sap_wiz.max_saveset_size", new GtValue(num));
		Utils.enableDisableComponent(plugin.getInteraction().getWizard(),"sap_wiz.max_saveset_size",enableCheck );


	}
	
	
	/**
	 * Resets the page to default parallelism and distribution across sessions. Both saveset fields
	 * show 1, with their checkboxes cleared and fields disabled. It also replaces the load-balance
	 * info text according to whether a snapshot is selected.
	 */
	public void populateDefaultValues() {
		
		GwtWizard wizard=null;
		
		wizard=plugin.getInteraction().getWizard();
		
		String selected=null;

	
		// set parallelism
		Utils.updateValue(wizard, "sap_wiz.num_of_backup_sessions", new GtValue(SAPWizConsts.SAP_DEFAULT_PARALELLISM));
		
		// set single session/multiple sessions radio button
		selected = SAPPluginConstants.SAP_LABEL_RADIO_DISTRIBUTE_SESSIONS;
		Utils.updateValuesForRadioPane(wizard, "sap_wiz.radio_load_balancing", selected);

		// clear saveset number
		Utils.updateValue(wizard,"sap_wiz.num_of_savesets", new GtValue(1));
				
		// clear saveset max size
		Utils.updateValue(wizard,"sap_wiz.max_saveset_size", new GtValue(1));
		Utils.updateValue(wizard,"sap_wiz.saveset_check",new GtValue(false));
		Utils.updateValue(wizard,"sap_wiz.saveset_size_check", new GtValue(false));
		Utils.enableDisableComponent(plugin.getInteraction().getWizard(),"sap_wiz.num_of_savesets",false );
		Utils.enableDisableComponent(plugin.getInteraction().getWizard(),"sap_wiz.max_saveset_size",false );
		
		String comment = plugin.getConfig().isSnapshotSelected() ?
				SAPPluginConstants.SAP_LABEL_INFO_LOAD_BALANCE :
					SAPPluginConstants.SAP_LABEL_INFO_LOAD_BALANCE_NONSNAP;
		GtAttrList al = new GtAttrList();
		al.addAttr(new GtAttr("text" , new GtValue(comment)));
		// The info text is pushed as a "text" attribute in an attribute list attached to the
		// comment component's metadata, not set as a plain value.
		plugin.getInteraction().getWizard().updateMeta(new GtAttr("sap_wiz.load_balance_comment" , new GtValue(al)));
		
	}
	
	
	/**
		Updates the configuration.

		@param		e	the action event
		@return		boolean 	true: for success;  false otherwise
 	*/

	public boolean gtNextPerformed(GtActionEvent e){

		GwtWizard wizard=plugin.getInteraction().getWizard();
		GtValue value=null;

		// get number of backup sessions
		try{
			
			// A read failure shows a dialog and returns false before anything in the configuration
			// has changed.
			value=RemoteAgentWizard.getValueForAttr(wizard,"sap_wiz.num_of_backup_sessions","num_of_backup_sessions");
			
		}catch( Exception ex){
			
			String[] args={ex.getLocalizedMessage()};

			GwtDialog.exceptionDialog(plugin.getInteraction().getServiceProvider(), 
									new Exception(MessageFormat.format(SAPWizMsgs.SAPWIZ_MSG_INVALID_VALUE_PARM,(Object[])args)));
			return false;
		}

		// An empty field falls back to the default parallelism.
		int num = (value == null) ? SAPWizConsts.SAP_DEFAULT_PARALELLISM : value.getIntValue();

		plugin.getConfig().setParallelism(num);

		// get radio button state	
		String opt = Utils.getStringValueForAttr(wizard,"sap_wiz.radio_load_balancing","radio_load_balancing");
		
		// Only an exact match with the single-session label groups files; any other radio value
		// distributes across sessions.
		boolean groupFiles=(Utils.compare(opt,SAPPluginConstants.SAP_LABEL_RADIO_SINGLE_SESSION)) ;

		plugin.getConfig().setGroupFiles(groupFiles) ;

		if(groupFiles) {
			
			// save all files in one saveset; we no need to do further processing
			return true ;
			
		}else{
			
			// check if number of save sets has been checked
			value=RemoteAgentWizard.getValueForAttr(wizard,"sap_wiz.saveset_check","saveset_check");
			// Reset to 0 so that an unticked checkbox stores 0. A ticked box with an empty field
			// stores 1. Parallelism and grouping are already saved at this point, so a failure
			// below leaves them updated while the saveset values stay unchanged.
			num = 0;
			if(value != null && value.getBooleanValue())
				try{
	
					value=RemoteAgentWizard.getValueForAttr(wizard,"sap_wiz.num_of_savesets","num_of_savesets");
					num = (value == null) ? 1 : value.getIntValue();
	
				}catch( Exception ex){
					
					String[] args={"Number of Save Sets",ex.getLocalizedMessage()};
	
					GwtDialog.exceptionDialog(plugin.getInteraction().getServiceProvider(), 
											new Exception(MessageFormat.format(SAPWizMsgs.SAPWIZ_MSG_INVALID_VALUE_PARM2,(Object[])args)));
					return false;
				}

			plugin.getConfig().setSavesetNumber(num) ;
			
			// check if saveset size has been checked
			value=RemoteAgentWizard.getValueForAttr(wizard,"sap_wiz.saveset_size_check","saveset_size_check");
			// Same rule for size: 0 when unticked, 1 when ticked but empty. A failure here leaves
			// the saveset number just stored in place.
			num = 0;			
			if(value != null && value.getBooleanValue())
				try{
	
					value=RemoteAgentWizard.getValueForAttr(wizard,"sap_wiz.max_saveset_size","max_saveset_size");
					num = (value == null) ? 1 : value.getIntValue();
	
				}catch( Exception ex){
					
					String[] args={SAPWizMsgs.SAPWIZ_MAX_SAVESET_SIZE_TITLE,ex.getLocalizedMessage()};
	
					GwtDialog.exceptionDialog(plugin.getInteraction().getServiceProvider(), 
											new Exception(MessageFormat.format(SAPWizMsgs.SAPWIZ_MSG_INVALID_VALUE_PARM2,(Object[])args)));
					return false;
				}
			
			plugin.getConfig().setSavesetSize(num) ;

			return true;
		}
	}
	
	/**
	 * Only "selectionChanged" commands are handled. Each call rereads both checkboxes and enables
	 * or disables the matching field, treating a missing value as unticked.
	 */
	protected void enableDisableControls(GtActionEvent e) {
		
		// enable/disable the saveset text fields below checkboxes if they have been checked
			
		if(!(Utils.compareCase(e.getCommand(),"selectionChanged")))			
			return;
		
		boolean enabled=false;
		GtValue value=null;

		value=RemoteAgentWizard.getValueForAttr(plugin.getInteraction().getWizard(),"sap_wiz.saveset_check","saveset_check");
		
		if(value !=null ){
			
			enabled=value.getBooleanValue();
			
		}
		
		Utils.enableDisableComponent(plugin.getInteraction().getWizard(),"sap_wiz.num_of_savesets",enabled );
		
		enabled=false;

		value=RemoteAgentWizard.getValueForAttr(plugin.getInteraction().getWizard(),"sap_wiz.saveset_size_check","saveset_size_check");

		if(value !=null ){
			
			enabled=value.getBooleanValue();
			
		}
		
		Utils.enableDisableComponent(plugin.getInteraction().getWizard(),"sap_wiz.max_saveset_size",enabled );
		
		return;
	}
}
