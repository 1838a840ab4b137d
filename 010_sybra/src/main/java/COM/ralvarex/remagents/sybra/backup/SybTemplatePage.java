/*
 * A wizard page that takes a configuration template path from the wizard field, checks it with a
 * canonical-path lookup, asks the remote agent to parse it, and loads the returned mandatory and
 * advanced parameters into the plugin's shared config. The Next, Back and hyperlink handlers all
 * reach getPageAttrsAndSave, which keeps the last accepted path in configFileNameOrg so an
 * unchanged path is not parsed again. Before new parameters are loaded, resetConfiguration clears
 * the dependent pages and every config section. Yes/no dialogs let the user choose to go on or
 * stop when parsing fails or mandatory information is missing.
 */
package COM.ralvarex.remagents.sybra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.sybra.common.SybPluginConstants;
import COM.ralvarex.remagents.sybra.common.SybWizardMessages;
import COM.ralvarex.util.Debug;

import java.text.MessageFormat;
import java.util.Vector;

public class SybTemplatePage extends SybPage{
	
	/**
	 * Path last accepted by getPageAttrsAndSave; null until the first success, so the first
	 * non-empty path is always validated and parsed.
	 */
	private String configFileNameOrg = null;
	
	public SybTemplatePage(Object plugin, int idx, String pName) {
		super(plugin, idx, pName);
	}

	@Override
	public boolean gtNextPerformed(GtActionEvent e) {
		// With DebugFE set, navigation goes ahead without reading or saving the page.
		if (DebugFE) return true;
		
		boolean result = getPageAttrsAndSave();
		if (!result) {
			e.cancelEvent(); // cancel the event if save failed
		}
		
		return result;
	}

	@Override
	public boolean gtBackPerformed(GtActionEvent e) {
		// Leaving the furthest-reached page backwards skips saving; from an earlier page the Next
		// save runs, so an edited template is still applied.
		if (isFurthest()) return true;
		
		return gtNextPerformed(e);
	}

	@Override
	public boolean gtHyperLinkPerformed(GtActionEvent e) {
		// Hyperlink jumps follow the same rules as Back.
		return gtBackPerformed(e);
	}

	@Override
	public void gtActionPerformed(GtActionEvent e) {/*Do Nothing*/}

	@Override
	protected boolean getPageAttrsAndSave() {
		//get the attrs from the page
		
		String configFileNameTmp = null;
		
		GtValue value = Utils.getValueTrim( sybPlugin.interaction.getWizard(), "sybase_wiz.config_template" );
		// A missing or empty template field is accepted and leaves the config untouched, so the
		// page may be left blank.
		if (value==null || Utils.isNullEmptyString(value.getStringValue())) return true;
		
		configFileNameTmp = value.getStringValue();
		
		//Do nothing if the file in configuration is not updated.
		if (Utils.compareCase(configFileNameOrg, configFileNameTmp )) return true;

		//Validate the new configuration template file
		if (!validateCfgFilePath(configFileNameTmp)) return false;
		
		//Retrieve the parameters from configuration template file.
		if (!retrieveParmsFromConfigTemplate(configFileNameTmp)) {
			return false;
		}
	
		// Recorded only after validation and parsing both return true, so a failed attempt is
		// retried on the next navigation.
		configFileNameOrg = configFileNameTmp;
		wasSaved = true;
		wasValidated = true;
		return true;
	}

	private boolean retrieveParmsFromConfigTemplate( String cfgFileName ) {
		// Slot 0 holds the response index of the mandatory object and slot 1 that of the advanced
		// object, with -1 for not found; a response ordered [advanced, mandatory] gives {1, 0}.
		int []objsIdx = {-1, -1};
		
		if (Utils.isNullEmptyString(cfgFileName)) return false;
		
		SybWizConfig config = sybPlugin.getConfig();
		
		// make a RemoteAgent request
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue("RA_SYBASE_PARMS_FROM_CFG_TEMPLATE")));
		query.addAttr(new GtAttr("file", new GtValue(cfgFileName)));
		
		//add the NMC framework version
		query.addAttr(new GtAttr("nmc_framework_version", new GtValue(sybPlugin.interaction.getVersion())));
		
		//Encrypt the password attributes in the request
		 GtAttr pswdMetaAttr = new GtAttr( "USER_PSWD", 6 );
		 // setEncrAttr returns the query to use from then on, so each result is assigned back
		 // before the second password attribute is added.
		 query = sybPlugin.interaction.setEncrAttr( query, new GtAttrList(pswdMetaAttr) );
		 
		 pswdMetaAttr = new GtAttr( "NSR_ASE_PASSWORD", 6 );
		 query = sybPlugin.interaction.setEncrAttr( query, new GtAttrList(pswdMetaAttr) );
	        
	    // The same two type strings are matched when the response is scanned below.
	    Vector<String> types = new Vector<String>();
	    types.addElement("NSR NMDA Sybase nsrsyb.sh");
	    types.addElement("Advanced NSR NMDA Sybase nsrsyb.sh");
	        
	    GtObjectList res = null;
		try {
			res = sybPlugin.interaction.sendRemoteAgentMessage( query, types );
		} catch (Exception e) {
			// If sending fails, the user is asked whether to continue; Yes clears the config and
			// returns true, so the new path is recorded with an empty configuration.
			String errMsg = e.getLocalizedMessage();
			Object[] args = { errMsg };
			String yesNo = GwtDialog.questionDialog(sybPlugin.interaction.getServiceProvider(), MessageFormat.format(SybWizardMessages.TEMPLATE_PARSING_ERROR, args) );
			if (Utils.compare(yesNo,GwtDialog.NO_BUTTON)) return false;
			//continue to process and reset empty object.
			resetConfiguration();
			return true;
		}
		
		//Verify the response from server
		if (res != null) {
			// When a type appears more than once, the later index overwrites the earlier one;
			// every object is passed to checkUnsupportedParms first.
			for (int i=0;i<res.size();i++) {
				GtObject obj = res.objectAt(i);
				if (obj!=null && obj.getAttrList()!=null) {
					GtAttrList attrs = obj.getAttrList();
					Utils.checkUnsupportedParms(sybPlugin.interaction, attrs);
					
					GtValue typeVl = attrs.getSingleValueForAttr( "object_type" ); 
					String typeStr = (typeVl==null) ? null : typeVl.getStringValue();
					
					if (Utils.compareCase(typeStr, "NSR NMDA Sybase nsrsyb.sh")) {
						objsIdx[0] = i;
					} else if (Utils.compareCase(typeStr, "Advanced NSR NMDA Sybase nsrsyb.sh")) {
						objsIdx[1] = i;
					}
					 
				}
				Debug.println(7,"ObjectList: " + res.objectAt(i).toString());
			}
		}
		
		// Without a mandatory object the user is asked; No returns false before any reset, so the
		// earlier config stays in place.
		if (objsIdx[0] < 0 ) {
	    	//No mandatory object was found in the configuration template.
	    	String yesNo = GwtDialog.questionDialog(sybPlugin.interaction.getServiceProvider(), SybWizardMessages.NO_MANDATORY_SYBASE_INFORMATION_PARMS_VALUE_WHEN_PARSING);
	    	if (Utils.compare(yesNo,GwtDialog.NO_BUTTON)) return false;
	    } else {
	    	GtObject obj = res.objectAt(objsIdx[0]);
	    	
	    	boolean found = false;
			if (obj!=null && obj.getAttrList()!=null) {
				GtAttrList attrs = obj.getAttrList();
				
				GtValue typeVl = attrs.getSingleValueForAttr( "object_type" ); 
				String typeStr = (typeVl==null) ? null : typeVl.getStringValue();
				
				if (Utils.compareCase(typeStr, "NSR NMDA Sybase nsrsyb.sh")) {
					// The mandatory object counts as usable if any one of these fields has a
					// non-empty value; the loop stops at the first match.
					String [] sybInfoFields =  {"SYBASE",
							"OCS_LIBPATH",
							"SYBASE_USER",
							"SYBASE_SERVER",
							null
						};
					
					for (String field : sybInfoFields) {
						GtValue fieldVl = attrs.getSingleValueForAttr(field);
						
						if (fieldVl!=null && !Utils.isNullEmptyString(fieldVl.getStringValue())) {
							found = true; //as long as one field is non-empty.
							break;
						}
					}
					
				}
			}
			
			if (!found) {
				String yesNo = GwtDialog.questionDialog(sybPlugin.interaction.getServiceProvider(), SybWizardMessages.NO_MANDATORY_SYBASE_INFORMATION_PARMS_VALUE_WHEN_PARSING);
		    	if (Utils.compare(yesNo,GwtDialog.NO_BUTTON)) return false;
			}
	    }
	    
	    //reset config before loading the retrieved parameters
	    resetConfiguration();
	    
	    GtObject cfgObj = null;
	    GtAttrList mandAttrs = null;
	    GtAttrList advAttrs = null;
	    
	    // mandAttrs stays null when no mandatory object was found, and that null is what
	    // loadMandatoryParmsFromAttrs receives.
	    if (res!=null && objsIdx[0] > -1) {
	    	cfgObj = res.elementAt(objsIdx[0]);
	    	mandAttrs = cfgObj.getAttrList();
	    }
	    
	    cfgObj = null;
	    
	    Vector<String> removedParms = new Vector<String>();  //for giving user warning when parsing. 
	    
	    //Populate the attributes from advanced objects
	    Vector<String> removedDDParms = new Vector<String>(); //for giving user warning when loading advanced parameters. 
	    if (res!=null && objsIdx[1] > -1) {
	    	cfgObj = res.elementAt(objsIdx[1]);
	    	
	    	if (cfgObj!=null) {
	    		advAttrs = cfgObj.getAttrList();
	    		
	    		// setDDParms returns the names of parameters it dropped; they join the warning
	    		// list.
	    		removedDDParms = Utils.setDDParms(sybPlugin.interaction, cfgObj);
	    		
	    		for (int parmIdx = 0; parmIdx < removedDDParms.size(); parmIdx++) {
	    			removedParms.add(removedDDParms.elementAt(parmIdx) );
	    		}
	    	}
	    }
	    
	    // The advanced attributes are passed here too, so the mandatory load can see both objects.
	    config.loadMandatoryParmsFromAttrs(mandAttrs, advAttrs, true);
	    
	    //Load the advanced parameters; a removed parameter is added to the warning list.
	    String removedPoolParm = config.loadAdvancedParmsFromAttrs( advAttrs, false );
	    
	    if (removedPoolParm!=null && !removedPoolParm.isEmpty()) {
	    	removedParms.add(removedPoolParm);
	    }
	    
	    // One warning lists every parameter removed by either setDDParms or the advanced-parameter
	    // load.
	    if (removedParms.size() > 0) {
	    	Utils.giveWarningForRemovedParms(removedParms, sybPlugin.interaction);
	    }
	    
	    return true;
	}
	
	/**
	 * Reset ALL configurations.
	 */
	private void resetConfiguration() {
		
		//reset cached value for all pages
		sybPlugin.resetDependentPages(getPageIndex());
		
		//reset mandatories for all pages
		sybPlugin.disableHyperLinks(getPageIndex());
		
		// Runs after the page caches and hyperlinks tied to this page index are cleared; each
		// config section is then reset in turn, and the saved configuration is set last so it
		// matches the emptied state.
		SybWizConfig config = sybPlugin.getConfig();
		
		//reset all advanced parameters
		config.resetSybAdvBkOpts();
		
		//reset the basic mandatory options
		config.resetSybBkMandBasicOpts();
		
		//reset the database objects
		config.resetSybDBObjs();
		
		//reset sybinfo
		config.resetSybInfo();
		
		//clear the discovered databases
		config.getSybDBObjs().setDiscoveredDBs(null);
		
		//reset data consistency check objects
		config.resetSybBkMandDataConsistencyOpts();
		
		sybPlugin.setSavedConfig(); //reset saved configuration also.
	}

	/**
	 * Accepts the path only when the lookup returns a non-empty first canonical path and a first
	 * indicator value of exactly 2; any exception, including a missing attribute, shows a dialog
	 * and returns false.
	 */
	private boolean validateCfgFilePath(String configFilePath) {
		Vector<String> files = new Vector<String>();
		files.add(configFilePath);
		
		GtAttrList objlist = null;
		try {
			objlist = sybPlugin.getConfig().getCanonPathIsRawFS(files, true, null);
		} catch (Exception e) {
			GwtDialog.messageDialog(sybPlugin.interaction.getServiceProvider(), e.getLocalizedMessage());
			return false;
		}

        try {
			GtValueList canon_paths_vll = objlist.findAttr( "canon path" ).getValueList(); //GtValue
			GtValueList isRaw_vll = objlist.findAttr( "israw filesystem" ).getValueList(); //GtValue
			
			// Fills {0} with the template label and {1} with the path, so SPECIFIED_VALUE_INVALID
			// names the label twice and the path once.
			Object[] args = { SybPluginConstants.SYBASE_RA_CONFIG_TEMPLATE_LABEL, configFilePath };
			
        	if (canon_paths_vll == null || canon_paths_vll.size()<1){
        		GwtDialog.exceptionDialog(sybPlugin.interaction.getServiceProvider(), new Exception(MessageFormat.format(SybWizardMessages.SPECIFIED_VALUE_INVALID, args)) );
        		return false;
        	}
        	
        	GtValue newCpathVl = canon_paths_vll.elementAt(0);
        	GtValue fsTypeVl = isRaw_vll.elementAt(0);
        	
    		if ( newCpathVl ==null || Utils.isNullEmptyString(newCpathVl.getStringValue()) || fsTypeVl.getIntValue() != 2 ) {
    			GwtDialog.exceptionDialog(sybPlugin.interaction.getServiceProvider(), new Exception(MessageFormat.format(SybWizardMessages.SPECIFIED_VALUE_INVALID, args)) );
    			return false;
    		}
	
    		return true;
    		
		} catch (Exception e) {
			GwtDialog.exceptionDialog(sybPlugin.interaction.getServiceProvider(), e);
			return false;
		}

	}
	
	@Override
	public void updatePage(GtActionEvent e)
	{
		 // Answers the update event with false, then moves focus to the wizard's Next button.
		 e.respond( new Boolean(false));
		 sybPlugin.interaction.getWizard().focusWizardButton(GwtWizard.NEXT_BUTTON);
	}
}
