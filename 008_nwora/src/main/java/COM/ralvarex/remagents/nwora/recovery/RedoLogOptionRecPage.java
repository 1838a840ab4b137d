/*
 * Drives the wizard page for archived redo log recovery: the number of restore channels, which
 * span of logs to apply (all, a timestamp range, an SCN range or a log sequence range) and a
 * free-form table of extra parameters. updatePage fills the controls, with defaults on create or
 * after an upstream change and from the stored configuration on modify, and enablingNextUpdate
 * keeps Next disabled until the chosen span has a start value. On Next, validateSave has
 * getPageConfig read and check the controls into the static fields, then pageConfigChanged
 * compares them with oraRecConfig, and only a change is pushed through setRedoLogRMANOpts.
 * saveWizardDataAttrsIntoRecoveryResource and getModifyWorkflowData write these same fields to the
 * resource UI config and read them back.
 */
package COM.ralvarex.remagents.nwora.recovery;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.FreeFormatTable;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;

import java.text.MessageFormat;

public class RedoLogOptionRecPage extends OracleRecPage
{
	/**
	 * Channel count used when the control is empty, when a new configuration starts, and after
	 * each reset in getPageConfig.
	 */
	static final int defaultNumOfChannels = 4;
	/**
	 * These values are static, so every instance of this page in the JVM shares them;
	 * getPageConfig resets and refills them on each Next, and getModifyWorkflowData fills them
	 * from the stored resource.
	 */
	private static int numOfChannels=defaultNumOfChannels;
	private static String redoLogOpt=null;
	/**
	 * Timestamps are held in milliseconds, the panel's time value times 1000; 0 means no value was
	 * given.
	 */
	private static long startTimeStamp =0;
	private static long endTimeStamp =0;
	private static long startScnNum=0;
	private static long endScnNum=0;
	private static long startLseqNum=0;
	private static long endLseqNum=0;
	
	/**
	 * Created on the first initFreeFormatTable call and reused afterwards; each later call reloads
	 * its contents.
	 */
	private FreeFormatTable		freeFormatTable = null;
	/**
	 * Set when the table reports an edit; pageConfigChanged reads it and clears it.
	 */
	private boolean isADTOptionsChanged = false;
        
	public RedoLogOptionRecPage(OracleRecoveryConfigWizardPlugin p, String name) {
	    super(p, name);
	}
        
	/**
	 * Builds the table once, then loads it with the defined parameters through setInitialAdt,
	 * using the control names for this page's table. A failed load is only logged, and the
	 * recognized and blocked parameter lists are set on the table either way.
	 */
	public void initFreeFormatTable()
	{			   
		if( freeFormatTable == null )
		{
			freeFormatTable = new FreeFormatTable(oraclePlugin.interaction);			
		}
		boolean boolTmp = oraclePlugin.setInitialAdt(freeFormatTable, 
				oraclePlugin.oraRecConfig.getDefinedParms(),
				"oracle_wiz.adt_opt_name_redolog",
				"oracle_wiz.adt_opt_value_redolog",
				"oracle_wiz.adt_opt_add_redolog",
				"oracle_wiz.adt_opt_del_redolog",
				"oracle_wiz.adt_opt_data_redolog",
				"adt_opt_col_name_redolog",
				"adt_opt_col_value_redolog");
		if( !boolTmp )
			oraclePlugin.debugger.println(1,"failed to initialize the ADT in RedoLogOptionRecPage." );
		freeFormatTable.setRecognizedParms(oraclePlugin.oraRecConfig.getRecognizedParms());
		freeFormatTable.setBlockedParms(oraclePlugin.oraRecConfig.getBlockedParms());  
	}	
	
	@Override
	public boolean updatePage(GtActionEvent event)
	{
		// Checked first against the controls as they stand; the second call at the end re-checks
		// after defaults or restored values may have changed the selected option.
		enablingNextUpdate(event);
		
		// An upstream change means the database details may differ, so they are fetched again; a
		// failure is only logged, with the event text and not the exception.
		if (isPreviousPageUpdated == true) {
			try {
				oraclePlugin.oraRecConfig.getDBChangeInfo();				
			} catch (Exception e) {
				oraclePlugin.debugger.println(7,"getDBChangeInfo() return infor:" + event.toString());
			}
		}
		
		// Already filled and nothing changed upstream: return so that the user's entries survive
		// going back and forth between pages.
		if (isPopulatedBefore == true && isPreviousPageUpdated == false)
			return true;
		
		// Create mode, an unusable stored configuration or an upstream change all reset the page
		// to defaults (4 channels, all logs); the table is only built the first time. Otherwise
		// the stored configuration is restored into the controls.
		if (interaction().isCreate() || isExistingConfigOk == false||isPreviousPageUpdated == true ) {
			if(isPopulatedBefore == false)	
				initFreeFormatTable();
			
			// set redo log channel number as default value.
			Utils.updateValue(oraclePlugin.interaction.getWizard (), 
					"oracle_wiz.num_of_redo_log_channels", 
					new GtValue(defaultNumOfChannels) );
			
            		// set default value for redo log option.
			Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(),
					"oracle_wiz.archived_redo_log_radio_pane",
					nworaRecoverPluginConstants.ORACLE_WIZ_REC_OPT_ALL);
		} else {	
			oraclePlugin.InitDatabaseInfoForModifyWorkflow(event);
			populateModifyWorkflowData();
		}

		//Update Advanced Option Tips for snapshot recovery.
		Utils.updateAOTCommentForSnapshotRUI(
				oraclePlugin.interaction,
				"oracle_wiz.adv_opt_nsm_info_icon_redolog",
				"oracle_wiz.adv_opt_nsm_info_comment_redolog",
				oraclePlugin.oraRecConfig.isPowersnap);
		
		// Both flags are set only here, so the early return above applies from the second visit on
		// until the previous page reports a change.
		isPopulatedBefore = true;
		isPreviousPageUpdated = false;
		
		enablingNextUpdate(event);
		return true;
	}	
	
	@Override
	public boolean gtNextPerformed(GtActionEvent event) 
	{
		// A false result keeps the wizard on this page; validateSave can also return true after
		// cancelling the event, which keeps it here as well.
		return(validateSave(event));
	}
	
	@Override
	public void gtActionPerformed(GtActionEvent event) {
		
		// The table handles its own buttons and cells; a true result means its contents changed,
		// which makes pageConfigChanged report a change.
		if (freeFormatTable.gtActionPerformed(event) == true)
			isADTOptionsChanged = true;
		
		enablingNextUpdate(event);	
	}
	
	// Enables Next only when the selected redo log option has its start value set.
	private void enablingNextUpdate(GtActionEvent event){
		String time_option = null;
		time_option = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard (), 
				"oracle_wiz.archived_redo_log_radio_pane", 
		"archived_redo_log_radio_pane").getStringValue();
		
		// The button name is set to Next in both branches, so any other label is replaced whenever
		// this check runs.
		if ( isPNTParmEmpty(time_option,event)) {
			oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
			oraclePlugin.interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
		} else 	{
			oraclePlugin.interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
			oraclePlugin.interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
		}
	}
	
	/**
	 * Returns true when the selected span has no start value, which disables Next. All logs needs
	 * nothing. For a timestamp, an event from the start timestamp control that carries non-empty
	 * data counts as set without reading the panel; otherwise a missing "begin date" counts as
	 * empty, and a read error shows a dialog and also counts as empty. SCN and log sequence are
	 * empty when null or zero length. An option matching none of these returns false.
	 */
	private boolean isPNTParmEmpty(String time_option,GtActionEvent event){
    		// Compared case-sensitively here, while the other options and the rest of the page
    		// compare ignoring case.
    		if(time_option.equals(nworaRecoverPluginConstants.ORACLE_WIZ_REC_OPT_ALL))
    			return false;
    			
    		if(	time_option.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP)){
				
				if ((event.getName().toString() != null) &&
					(event.getName().toString().equals("oracle_wiz.archived_redo_log_start_timestamp")) &&
							(event.getData() != null) &&
									(event.getData().toString() != null) &&
											(event.getData().toString().length() > 0))
					return false;
				
    			try {
    			    GtValue timeStamp_vl = 
    			    	Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard (), 
    			    	"oracle_wiz.archived_redo_log_start_timestamp",	
    			    	"archived_redo_log_start_timestamp");
    			
    			if( timeStamp_vl == null || 
    					timeStamp_vl.getAttrListValue() == null ||
    					timeStamp_vl.getAttrListValue().findSingleValueForAttr("begin date") == null)
    				return true;
				else
					return false;
    			} catch( Exception ex) {
    			    GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), ex);
    			    return true;
    			}  
    		} else if( time_option.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_SCN)){
    			GtValue startSCN_vl = 
    				Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard (), 
    						"oracle_wiz.archived_redo_log_start_scn", 
    				"archived_redo_log_start_scn");
    			if( startSCN_vl == null || 
    					startSCN_vl.getStringValue() == null ||
    					startSCN_vl.getStringValue().length() == 0){
    				return	true;
    			}
    		} else if(time_option.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_LSEQ)){
    			GtValue start_lseq_vl = 
    				Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard (), 
    						"oracle_wiz.archived_redo_log_start_log_seq", 
    				"archived_redo_log_start_log_seq");
    			if( start_lseq_vl == null || 
    					start_lseq_vl.getStringValue() == null ||
    					start_lseq_vl.getStringValue().length() == 0){
    				return	true;
    			}
    		}
    		return false;
	}
	
	public boolean validateSave(GtActionEvent event)
	{
		// A read or validation failure has already shown its dialog; false keeps the wizard on
		// this page.
		if (getPageConfig() == false)
			return false;
		
		boolean changeDiscarded=true;
		// Taken before pageConfigChanged, which clears the flag, so it can be put back if the user
		// keeps the hand-edited RMAN script.
		boolean adtChanged = isADTOptionsChanged;
		boolean inputChanged = pageConfigChanged();
		
		// Volume page status and parameter content are refreshed on every Next, even when nothing
		// on this page changed.
		oraclePlugin.UpdateVolumePageStatus(freeFormatTable);
		
		oraclePlugin.oraRecConfig.parms_content = oraclePlugin.setParmsContent(freeFormatTable);
		
		// Nothing changed and the page was accepted before: move on without touching the stored
		// configuration.
		if (inputChanged == false && isValidatedBefore == true)
			return true;
		
		// When the RMAN script was edited by hand, the user is asked whether to discard those
		// edits; the answer decides whether this page's input is applied.
		if (oraclePlugin.oraRecConfig.rman_script_changed)
			changeDiscarded=oraclePlugin.oraRecConfig.showRMANChangeDiscardedWarningDialog();
		
		// The user kept the script: controls go back to the stored values, the change flag is put
		// back, and cancelling the event keeps the wizard here even though true is returned.
		if (!changeDiscarded) {
			// restore configuration of UI control for GUI.
			updateUIcontrolUsingConfigData();
			isADTOptionsChanged = adtChanged;
			event.cancelEvent();/* Stay page*/
			return true;
		}
		
	        // Only a real change is pushed into oraRecConfig and flags the script for
	        // regeneration; when nothing changed but the page was never accepted, true is returned
	        // with no push.
	        if (inputChanged) {
	        	oraclePlugin.setPreviousInputChanged(pageIndex);
	        	oraclePlugin.wizardRecPage.disablingHyperlink(pageIndex);
	        	
	        	oraclePlugin.oraRecConfig.setRedoLogRMANOpts( redoLogOpt, numOfChannels,
				 startTimeStamp,
				 endTimeStamp,
				 startScnNum,
				 endScnNum,
				 startLseqNum,
				 endLseqNum);
	        	
	        	isValidatedBefore = true;

	        	oraclePlugin.oraRecConfig.rman_script_need_generate = true;
	        	oraclePlugin.debugger.println(7,"rman_script_need_generate = true in RedologOptionRecPage.");
        	}

        	return true;
	}
        
	private boolean getPageConfig()
	{
	  	// All fields are reset first so values from a previously chosen option are not kept;
	  	// switching from SCN to all logs leaves startScnNum at 0.
	  	numOfChannels=defaultNumOfChannels;
		redoLogOpt=null;
		startTimeStamp = 0;
		endTimeStamp = 0;
		startScnNum=0;
		endScnNum=0;
		startLseqNum=0;
		endLseqNum=0;
		
		try{
			GtValue val = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard (), 
					"oracle_wiz.num_of_redo_log_channels",
			"num_of_redo_log_channels");			
			// An empty channel control falls back to the default of 4.
			numOfChannels = (val==null?defaultNumOfChannels:val.getIntValue());
		}catch(Exception e){
			GwtDialog.exceptionDialog( oraclePlugin.interaction.getServiceProvider( ), e);
			return false;
		}
    		 
    		// get redo log option.
    		redoLogOpt =Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard (), 
    				"oracle_wiz.archived_redo_log_radio_pane", 
    		"archived_redo_log_radio_pane").getStringValue();
    		// All logs needs no range values, so the page is valid here.
    		if (redoLogOpt.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_OPT_ALL))
    			return true;
    		
    		// get redo log option sub-parameter.
    		if( redoLogOpt.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP)){
    			GtValue startTimeStamp_vl;
    			try {	
    				startTimeStamp_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard (), 
    						"oracle_wiz.archived_redo_log_start_timestamp", 
    						"archived_redo_log_start_timestamp");
				// The panel gives seconds, held here as milliseconds: 120 becomes 120000. A
				// missing start value throws and is reported by the catch below as an invalid
				// start timestamp.
				startTimeStamp = 1000L*startTimeStamp_vl.getAttrListValue().findSingleValueForAttr("begin date").getTimeValue();
				// The bound is checked only when positive; 0 means no maximum archived timestamp
				// is known.
				if(oraclePlugin.oraRecConfig.max_archived_timeStmp > 0 && 
						startTimeStamp > oraclePlugin.oraRecConfig.max_archived_timeStmp){
					oraclePlugin.oraRecConfig.showInvalidTimeStampCmp( startTimeStamp, 
									oraclePlugin.oraRecConfig.max_archived_timeStmp,
									OracleRecConfig.RecoveryType.ARCHIVELOG_REC,
									true,true);
					return false;
				}
    			}catch(Exception e){
    				GwtDialog.exceptionDialog( oraclePlugin.interaction.getServiceProvider( ), new Exception (OracleWizardMessages.INVALID_OPTS + ": start timestamp.\n" + e.getLocalizedMessage()));
    				return false;
    			}
        			
			try {	
    				GtValue endTimeStamp_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard (), 
    						"oracle_wiz.archived_redo_log_end_timestamp", 
    						"archived_redo_log_end_timestamp");
				// The end timestamp is optional; with none, endTimeStamp stays 0 and the page is
				// valid.
				if (endTimeStamp_vl == null || endTimeStamp_vl.getAttrListValue() == null ||
						endTimeStamp_vl.getAttrListValue().findSingleValueForAttr("begin date") == null) return true;
				endTimeStamp = 1000L*endTimeStamp_vl.getAttrListValue().findSingleValueForAttr("begin date").getTimeValue();
				if(oraclePlugin.oraRecConfig.max_archived_timeStmp > 0 && 
						endTimeStamp > oraclePlugin.oraRecConfig.max_archived_timeStmp){
					oraclePlugin.oraRecConfig.showInvalidTimeStampCmp( endTimeStamp, 
									oraclePlugin.oraRecConfig.max_archived_timeStmp,
									OracleRecConfig.RecoveryType.ARCHIVELOG_REC,
									true, false);
					return false;
				}	
				// An end earlier than the start is rejected; equal values pass.
				if(endTimeStamp < startTimeStamp){
					oraclePlugin.oraRecConfig.showInvalidTimeStampCmp( startTimeStamp, 
									endTimeStamp,
									OracleRecConfig.RecoveryType.UNKNOWN_TYPE,
									true, true);
					return false;
				}
				return true;
    			}catch(Exception e){
    				GwtDialog.exceptionDialog( oraclePlugin.interaction.getServiceProvider( ), new Exception (OracleWizardMessages.INVALID_OPTS + ": end timestamp.\n" + e.getLocalizedMessage()));
    				return false;
    			}
    		}else if( redoLogOpt.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_SCN)){
    			GtValue startSCN_vl;
    			try {
				startSCN_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard (), 
							"oracle_wiz.archived_redo_log_start_scn", "archived_redo_log_start_scn");
				// A start SCN is required for this option.
				if(startSCN_vl == null || startSCN_vl.getStringValue().length() == 0){
					String[] args = { "start SCN" };
					GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
						new Exception(MessageFormat.format(
							OracleWizardMessages.SPECIFY_A_VALID_VALUE, (Object[])args)));
					return false;
				}
    				// A non-numeric value throws NumberFormatException, which the catch turns into
    				// a request for a valid start SCN.
    				startScnNum=Long.parseLong(startSCN_vl.getStringValue());
				// Message arguments in order: field name, value, bound name, bound value.
				String[] args = { "start SCN", "" + startScnNum, "maximum archived SCN", "" + oraclePlugin.oraRecConfig.max_archived_scn };
				
				// A bound of 0 or less means no maximum is known, so only a positive bound is
				// checked.
				if((oraclePlugin.oraRecConfig.max_archived_scn>0)&&
					(startScnNum > oraclePlugin.oraRecConfig.max_archived_scn))
				{
					GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
						new Exception(MessageFormat.format(
							OracleWizardMessages.SPECIFIED_VALUE_GREATER_THAN_BOUND_VALUE, (Object[])args)));
					return false;
				}
				// Zero and negative values are rejected once the bound check has passed.
				if(startScnNum < 1)
				{
					GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
						new Exception(MessageFormat.format(
							OracleWizardMessages.SPECIFIED_VALUE_LESS_THAN_1, (Object[])args)));
					return false;
				}			
    			}catch(Exception ex){
			    	String[] args = { "start SCN" };
					GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
						new Exception(MessageFormat.format(
							OracleWizardMessages.SPECIFY_A_VALID_VALUE, (Object[])args)));			
					return false;
    			}
			GtValue endSCN_vl;
    			try {
    				endSCN_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard (), 
    						"oracle_wiz.archived_redo_log_end_scn", 
					"archived_redo_log_end_scn");
				
				// The end SCN is optional; with none, endScnNum stays 0 and the page is valid.
				if(endSCN_vl == null || endSCN_vl.getStringValue().length() <= 0)
					return	true;
								
				endScnNum = Long.parseLong(endSCN_vl.getStringValue());
				// The fifth argument is used by the messages that take an extra unit name.
				String[] args = { "end SCN", "" + endScnNum, "maximum archived SCN", 
						"" + oraclePlugin.oraRecConfig.max_archived_scn, "SCN" };
				if((oraclePlugin.oraRecConfig.max_archived_scn>0)&&
					(endScnNum > oraclePlugin.oraRecConfig.max_archived_scn))
				{
					GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
						new Exception(MessageFormat.format(
							OracleWizardMessages.SPECIFIED_VALUE_GREATER_THAN_BOUND_VALUE, (Object[])args)));
					return false;
				}
				if(endScnNum < 1)
				{
					GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
						new Exception(MessageFormat.format(
							OracleWizardMessages.SPECIFIED_VALUE_LESS_THAN_1_AN, (Object[])args)));
					return false;
				}
				
				// The arguments are rewritten to name both ends; start 500 with end 200 is
				// rejected, while equal values pass.
				if(endScnNum < startScnNum)
				{
					args[0] = "start SCN";
					args[1] = "" + startScnNum;
					args[2] = "end SCN";
					args[3] = "" + endScnNum;
					GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
						new Exception(MessageFormat.format(
							OracleWizardMessages.SPECIFIED_VALUE_GREATER_THAN_BOUND_VALUE_S, (Object[])args)));
					return false;
				}
				return true;
    			} catch(Exception e){
			    	String[] args = { "end SCN" };
					GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
					    new Exception(MessageFormat.format(
						OracleWizardMessages.SPECIFY_A_VALID_VALUE, (Object[])args)));					
					return false;
    			}
    		}else if( redoLogOpt.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_LSEQ)){
    			GtValue startLSEQ_vl;
    			try {
				startLSEQ_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard (), 
						"oracle_wiz.archived_redo_log_start_log_seq", 
				"archived_redo_log_start_log_seq");
				// A start log sequence is required; a non-numeric value is reported by the catch.
				if(startLSEQ_vl == null || startLSEQ_vl.getStringValue().length() == 0){
					String[] args = { "start log sequence" };
					GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
						new Exception(MessageFormat.format(
							OracleWizardMessages.SPECIFY_A_VALID_VALUE, (Object[])args)));
					return false;
				}
				startLseqNum = Long.parseLong(startLSEQ_vl.getStringValue());
				String[] args = { "start log sequence", "" + startLseqNum, 
						"maximum archived log sequence", "" + oraclePlugin.oraRecConfig.max_archived_lseq };
				// As with SCN, the upper bound applies only when it is positive, then values below
				// 1 are rejected.
				if(oraclePlugin.oraRecConfig.max_archived_lseq>0&&
					startLseqNum > oraclePlugin.oraRecConfig.max_archived_lseq)
				{
					GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
						new Exception(MessageFormat.format(
							OracleWizardMessages.SPECIFIED_VALUE_GREATER_THAN_BOUND_VALUE, (Object[])args)));
					return false;
				}
				if(startLseqNum < 1)
				{
					GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
						new Exception(MessageFormat.format(
							OracleWizardMessages.SPECIFIED_VALUE_LESS_THAN_1, (Object[])args)));
					return false;
				}
				
    			}catch(Exception ex){
			    	String[] args = { "start log sequence" };
					GwtDialog.exceptionDialog( oraclePlugin.interaction.getServiceProvider( ), 
						new Exception( MessageFormat.format(
							OracleWizardMessages.SPECIFY_A_VALID_VALUE, (Object[])args)));
					return false;
    			}
    			GtValue endLSEQ_vl;	
    			try {
    				endLSEQ_vl = Utils.getValueForAttrInPanel(oraclePlugin.interaction.getWizard (), 
    						"oracle_wiz.archived_redo_log_end_log_seq", 
    				"archived_redo_log_end_log_seq");
				// The end log sequence is optional; with none, endLseqNum stays 0.
				if(endLSEQ_vl == null || endLSEQ_vl.getStringValue().length() <= 0)
					return	true;
				
				endLseqNum = Long.parseLong(endLSEQ_vl.getStringValue());
				String[] args = { "end log sequence", "" + endLseqNum, "maximum archived log sequence", "" + oraclePlugin.oraRecConfig.max_archived_lseq,
						"log sequence" };
				if((oraclePlugin.oraRecConfig.max_archived_lseq>0) && 
					(endLseqNum > oraclePlugin.oraRecConfig.max_archived_lseq))
				{
					GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
						new Exception(MessageFormat.format(
							OracleWizardMessages.SPECIFIED_VALUE_GREATER_THAN_BOUND_VALUE, (Object[])args)));
					return false;
				}
				if(endLseqNum < 1)
				{
					GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
						new Exception(MessageFormat.format(
							OracleWizardMessages.SPECIFIED_VALUE_LESS_THAN_1_AN, (Object[])args)));
					return false;
				}

				// Start 40 with end 30 is rejected; equal values pass.
				if( endLseqNum < startLseqNum)
				{
					args[0] = "start log sequence";
					args[1] = "" + startLseqNum;
					args[2] = "end log sequence";
					args[3] = "" + endLseqNum;
					GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), 
						new Exception(MessageFormat.format(
							OracleWizardMessages.SPECIFIED_VALUE_GREATER_THAN_BOUND_VALUE_S, (Object[])args)));
					return false;
				}
				return true;

    			}catch(Exception ex){
			    	String[] args = { "end log sequence" };
					GwtDialog.exceptionDialog( oraclePlugin.interaction.getServiceProvider( ), 
						new Exception( MessageFormat.format(
							OracleWizardMessages.SPECIFY_A_VALID_VALUE, (Object[])args)));					
					return false;
    			}
    		}
    		
    		// Reached only for an option that matches none of the known ones, which counts as
    		// invalid.
    		return false;
	}
	
	/**
	 * Compares the values just read with those in oraRecConfig. A table edit counts as a change
	 * and clears its flag, so a second call does not report it again. A missing stored option
	 * counts as a change, and an exception counts as no change. For all logs only the option and
	 * channel count are compared.
	 */
	private boolean pageConfigChanged(){
		if (isADTOptionsChanged == true) {
			isADTOptionsChanged = false;
			return true;
		}
		
		try{
			if( oraclePlugin.oraRecConfig.redoLogOpt == null || 
					!oraclePlugin.oraRecConfig.redoLogOpt.equalsIgnoreCase(redoLogOpt))
				return true;
			
			if(numOfChannels != oraclePlugin.oraRecConfig.redo_res_channels)
				return true;
			
			// Both ends are compared, so clearing an optional end value (back to 0) also counts as
			// a change.
			if( redoLogOpt.equalsIgnoreCase(
					nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP)){
				if (startTimeStamp != oraclePlugin.oraRecConfig.startTimeStamp_redoLog ||
						endTimeStamp != oraclePlugin.oraRecConfig.endTimeStamp_redoLog) 
					return true;
			} else if( redoLogOpt.equalsIgnoreCase(
					nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_LSEQ) && 
					( startLseqNum != oraclePlugin.oraRecConfig.startLSEQ_redoLog || 
							endLseqNum != oraclePlugin.oraRecConfig.endLSEQ_redoLog) )
				return true;
			else if( redoLogOpt.equalsIgnoreCase(
					nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_SCN) && 
					(startScnNum != oraclePlugin.oraRecConfig.startSCN_redoLog ||
							endScnNum != oraclePlugin.oraRecConfig.endSCN_redoLog) )
				return true;
        	} catch (Exception e) {
        	    	return false;
        	}
        		
        	return false;
	}
		
	/**
	 * Writes the stored configuration back into the controls. It is used when the modify workflow
	 * loads and when the user keeps a hand-edited script; any failure shows a single message and
	 * leaves the controls partly updated.
	 */
	protected void updateUIcontrolUsingConfigData() 
	{
		try{
		    	Utils.updateValue(oraclePlugin.interaction.getWizard (), 
		    			"oracle_wiz.num_of_redo_log_channels", 
		    			new GtValue(oraclePlugin.oraRecConfig.redo_res_channels) );

            		// set 'Oracle parms archived redo log radio panel'.
				Utils.updateValuesForRadioPane(oraclePlugin.interaction.getWizard(),
					"oracle_wiz.archived_redo_log_radio_pane",
					oraclePlugin.oraRecConfig.redoLogOpt);

		    if( oraclePlugin.oraRecConfig.redoLogOpt.equalsIgnoreCase(
					nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP)){
            			// restore UI control for timestamp
                GtAttr old_attr = new GtAttr("begin date", 
                                             GtValue.createGtValueTime(oraclePlugin.oraRecConfig.startTimeStamp_redoLog/1000) );
                String fullName = "oracle_wiz.archived_redo_log_start_timestamp";
                // The dotted control name is split on a literal dot into the panel name and the
                // field name, which name the outer and inner attributes.
                String names[] = fullName.split("\\."); 
                GtValue old_stmp_val = new GtValue(old_attr);
                GtAttr attr1 = new GtAttr(names[0], 9);
                GtAttr attr2 = new GtAttr(names[1], 9);
                attr2.addValue(old_stmp_val);                    
                // Nesting: the outer attribute holds a list with the field attribute, whose value
                // is the "begin date" attribute with the time.
                attr1.addValue(new GtValue(new GtAttrList(attr2)) );                    
                oraclePlugin.interaction.getWizard().getPanel().setAttr(fullName, attr1);
                
                // set end time stamp
				fullName = "oracle_wiz.archived_redo_log_end_timestamp";
                names = fullName.split("\\."); 
                // An end of 0 means no end was given, so the "begin date" values already on the
                // control are removed instead of writing a zero time.
                if (oraclePlugin.oraRecConfig.endTimeStamp_redoLog==0) {
                	old_attr = oraclePlugin.interaction.getWizard().getPanel().getAttr(fullName);
                	GtValueList vl = old_attr.getValueList().firstElement().getAttrListValue().getAttr(names[1]).getValueList();
                	if (vl != null) {
                		GtAttr att = vl.getFirstValue().getAttrListValue().findAttr("begin date");
                		if (att.getValueList() != null) {
                			att.getValueList().removeAllElements();
                			oraclePlugin.interaction.getWizard().getPanel().setAttr(fullName, old_attr);
                		}
                	}
                }
                else {
	                old_attr = new GtAttr("begin date", 
								GtValue.createGtValueTime(oraclePlugin.oraRecConfig.endTimeStamp_redoLog/1000) );
	                old_stmp_val = new GtValue(old_attr);
	                attr1 = new GtAttr(names[0], 9);
	                attr2 = new GtAttr(names[1], 9);
	                attr2.addValue(old_stmp_val);                    
	                attr1.addValue(new GtValue(new GtAttrList(attr2)) );                    
	                oraclePlugin.interaction.getWizard().getPanel().setAttr(fullName, attr1);
                }
			}else if( oraclePlugin.oraRecConfig.redoLogOpt.equalsIgnoreCase(
					nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_SCN)){
    			Utils.updateValue(oraclePlugin.interaction.getWizard (), 
						"oracle_wiz.archived_redo_log_start_scn", 
						new GtValue(String.valueOf(oraclePlugin.oraRecConfig.startSCN_redoLog)) );
    			
    			// A stored end SCN of 0 or less shows as an empty field, matching how
    			// getPageConfig treats an empty end.
    			GtValue vl = oraclePlugin.oraRecConfig.endSCN_redoLog > 0 ? 
    								new GtValue(String.valueOf(oraclePlugin.oraRecConfig.endSCN_redoLog)):
    								new GtValue("");
    			Utils.updateValue(oraclePlugin.interaction.getWizard (), 
						"oracle_wiz.archived_redo_log_end_scn", vl );
		}else if( oraclePlugin.oraRecConfig.redoLogOpt.equalsIgnoreCase(
					nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_LSEQ)){
			Utils.updateValue(oraclePlugin.interaction.getWizard (), 
					"oracle_wiz.archived_redo_log_start_log_seq", 
					new GtValue(String.valueOf(oraclePlugin.oraRecConfig.startLSEQ_redoLog)) );
			GtValue vl = oraclePlugin.oraRecConfig.endLSEQ_redoLog > 0 ? 
								new GtValue(String.valueOf(oraclePlugin.oraRecConfig.endLSEQ_redoLog)):
								new GtValue("");
				// An end log sequence of 0 or less is shown as an empty field.
				Utils.updateValue(oraclePlugin.interaction.getWizard (), 
					"oracle_wiz.archived_redo_log_end_log_seq", vl );
		    	}
		    }catch(Exception ex){
		    	// The user is told the stored values could not be restored; the page stays usable
		    	// with whatever was written.
		    	GwtDialog.messageDialog( oraclePlugin.interaction.getServiceProvider( ),
		    							OracleWizardMessages.FAILED_TO_RESTORE_PAGE_CONFIG);
		    }
	}

	@Override
	public void saveWizardDataAttrsIntoRecoveryResource()
	{
		// The timestamp branch converts milliseconds back to whole seconds before storing: 120000
		// becomes "120".
		int intTimeTmp=0;
		
		// Table rows are saved first, then the channel count and option, then only the values of
		// the chosen span.
		oraclePlugin.getAdtWizardDataAttrs(freeFormatTable);
		
		oraclePlugin.getRapEntryUIConfig().addValue("num_of_redo_log_channels", String.valueOf(numOfChannels));
		oraclePlugin.getRapEntryUIConfig().addValue("archived_redo_log_radio_pane", redoLogOpt);
		
		if( redoLogOpt.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP) ) {
			// save value for the start time stamp (in seconds)
			intTimeTmp = (int)(startTimeStamp/1000);
        	oraclePlugin.getRapEntryUIConfig().addValue("archived_redo_log_start_timestamp", String.valueOf(intTimeTmp));
			// save value for the end time stamp (in seconds)
			intTimeTmp = (int)(endTimeStamp/1000);
        	oraclePlugin.getRapEntryUIConfig().addValue("archived_redo_log_end_timestamp", String.valueOf(intTimeTmp));
		}else if( redoLogOpt.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_SCN) ){
        	oraclePlugin.getRapEntryUIConfig().addValue("archived_redo_log_start_scn", String.valueOf(startScnNum));
        	oraclePlugin.getRapEntryUIConfig().addValue("archived_redo_log_end_scn", String.valueOf(endScnNum));
		}else if( redoLogOpt.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_LSEQ) ){
        	oraclePlugin.getRapEntryUIConfig().addValue("archived_redo_log_start_log_seq", String.valueOf(startLseqNum));		
        	oraclePlugin.getRapEntryUIConfig().addValue("archived_redo_log_end_log_seq", String.valueOf(endLseqNum));
		}
    	}

	@Override
	public  void getModifyWorkflowData()
	{
		// Loads a saved configuration for the modify workflow: marks it usable, rebuilds the table
		// from the stored parameters, reads this page's values from the resource UI config and
		// pushes them into oraRecConfig, where updateUIcontrolUsingConfigData later reads them.
		isExistingConfigOk = true;
		initFreeFormatTable();
		oraclePlugin.updateAdtWizardDataAttrs(freeFormatTable, oraclePlugin.oraRecConfig.getDefinedParms(), oraclePlugin.oraRecConfig.getRecognizedParms());
		
		oraclePlugin.oraRecConfig.parms_content = oraclePlugin.setParmsContent(freeFormatTable);
		
		String strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("num_of_redo_log_channels");
		// An empty or missing count keeps whatever value the field already holds; a non-numeric
		// one throws out of this method.
		if (strTmp != null && strTmp.length() != 0)
			numOfChannels = new Integer(strTmp).intValue();
		
		redoLogOpt = oraclePlugin.getRapEntryUIConfig().getFirstValue("archived_redo_log_radio_pane");
		// A missing option is logged and treated as all logs, so no range values are read.
		if (redoLogOpt == null || redoLogOpt.length() == 0) {
			oraclePlugin.debugger.println(4,
						"Failed to get radio panel config from recover reource in ResLogOptionRecPage.");
			
			redoLogOpt = nworaRecoverPluginConstants.ORACLE_WIZ_REC_OPT_ALL;
		}
		
		if (redoLogOpt.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_TIMESTAMP) ) {
			// time stamps are stored in seconds
			strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("archived_redo_log_start_timestamp");
			// Stored seconds become milliseconds: "120" becomes 120000. A missing key keeps the
			// field's current value.
			if (strTmp != null)
				startTimeStamp = Long.parseLong(strTmp) * 1000L;
			
			strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("archived_redo_log_end_timestamp");
			if (strTmp != null)
				endTimeStamp = Long.parseLong(strTmp) * 1000L;
		}else if( redoLogOpt.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_SCN) ){
			strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("archived_redo_log_start_scn");
			if (strTmp != null)
				startScnNum = Long.parseLong(strTmp);
			
			strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("archived_redo_log_end_scn");
			if (strTmp != null)
				endScnNum = Long.parseLong(strTmp);
		}else if( redoLogOpt.equalsIgnoreCase(nworaRecoverPluginConstants.ORACLE_WIZ_REC_TIME_OPT_LSEQ) ){
			strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("archived_redo_log_start_log_seq");
			if (strTmp != null)
				startLseqNum = Long.parseLong(strTmp);
			
			strTmp = oraclePlugin.getRapEntryUIConfig().getFirstValue("archived_redo_log_end_log_seq");
			if (strTmp != null)
				endLseqNum = Long.parseLong(strTmp);
		}
		 		
		// Pushed whatever the option, so oraRecConfig holds the same values that pageConfigChanged
		// later compares against.
		oraclePlugin.oraRecConfig.setRedoLogRMANOpts( redoLogOpt, numOfChannels,
				 startTimeStamp,
				 endTimeStamp,
				 startScnNum,
				 endScnNum,
				 startLseqNum,
				 endLseqNum);
	}

	// populate the UI based on the configuration data
	@Override
	public void populateModifyWorkflowData()
	{	
		// Marking the page validated lets an unchanged Next pass straight through validateSave.
		updateUIcontrolUsingConfigData();
		isValidatedBefore = true;
	}

}
