package COM.ralvarex.remagents.nmlra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.FreeFormatTable;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nmlra.common.NMLPluginConstants;
import COM.ralvarex.remagents.nmlra.common.NMLUtils;
import COM.ralvarex.util.Debug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Wizard page with a free-form name/value table of DAOS backup parameters. The table rows are
 * mirrored into NMLPlugin.DAOSBkConfigEntry, and previouslyAddedParameters tracks which keys this
 * page put there.
 */
public class DAOSAdditionalParmsPage extends NMLPluginPage 
{

	private FreeFormatTable freeFormatTable = null;
	String[] preDefinedParms;
	String[] blockedParms;
	String[] recognizedParms;
	
	//this data structure stores the parameters that were put into
	//DAOSBkConfigEntry from this page. Their entries are removed from
	//DAOSBkConfigEntry before the values of the table are stored again
	ArrayList<String> previouslyAddedParameters = new ArrayList<String>();


	public DAOSAdditionalParmsPage(NMLConfigWizardPlugin wizardPlugin, String pageID, String pageTitle, int LotusPageIndex)
	{
		super(wizardPlugin, pageID, pageTitle, LotusPageIndex);
		Debug.println(1, "DAOSAdditionalParmsPage.DAOSAdditionalParms(): is called");
	}

	//**********************************************************************
	// Sends Action Event to the FreeFormatTable 
	//**********************************************************************
	public void gtActionPerformed(GtActionEvent wizEvent)
	{
		Debug.println(1,"DAOSAdditionalParmsPage.gtActionPerformed(): is called");
		// The table exists only after the first updatePage, so earlier events are dropped.
		if(freeFormatTable != null)
			freeFormatTable.gtActionPerformed(wizEvent);
	}

	//**********************************************************************
	// Back-button processing
	//**********************************************************************
	public boolean gtBackPerformed(GtActionEvent wizEvent)
	{
		Debug.println(1,"DAOSAdditionalParmsPage.gtBackPerformed(): is called");

		// When this is the furthest page reached, going back skips validation and leaves
		// DAOSBkConfigEntry as it is.
		if(NMLPlugin.isFurthestPage(this))
		{
			// If user is viewing a page reviewed before, 
			// the furtherest page reached will not change
			// no validation of data is done
			return true;
		}
		else 
		{
			return processUserInput(wizEvent);
		}		
	}

	//**********************************************************************
	// Hyperlink actions performed
	//**********************************************************************
	public boolean gtHyperLinkPerformed(GtActionEvent wizEvent)
	{
		Debug.println(1, "DAOSAdditionalParmsPage.gtHyperLinkPerformed(): is called");
		// A hyperlink skips validation only on the furthest page during a create.
		if(NMLPlugin.isFurthestPage(this) && NMLPlugin.interaction.isCreate())
		{
			// If user is viewing a page reviewed before, 
			// the furtherest page reached will not change
			// No validation of data is done
			return true;
		}
		return processUserInput(wizEvent);	
	}

	//*************************************************************************
	// Next-button processing
	//*************************************************************************
	public boolean gtNextPerformed(GtActionEvent wizEvent)
	{
		Debug.println(1, "DAOSAdditionalParmsPage.gtNextPerformed(): is called");
		return processUserInput(wizEvent);
	}

	//**************************************************************
	// This method is called when  the page is updated
	//**************************************************************
	public void updatePage(GtActionEvent gae)
	{
		Debug.println(1,"DAOSAdditionalParmsPage.updatePage(): is called");
		// This body runs only once per page. Later calls return here, so the three parameter lists
		// are fetched from the agent only on the first update.
		if(hasBeenUpdated)
			return;
		else
			hasBeenUpdated = true;		
		// Get the predefined parms
		getPredefinedDAOSParameters();

		// Get the blocked parms
		getBlockedDAOSParameters();

		// Get the recognized parms
		getRecognizedDAOSParameters();
		
		if(freeFormatTable == null)
		{
			freeFormatTable = new FreeFormatTable(NMLPlugin.interaction);
			freeFormatTable.setBlockedParmMsg(
			        NMLPluginConstants.LOTUS_WIZ_PARM_CANNOT_BE_SET);
			freeFormatTable.setUnrecognizedParmMsg(
			        NMLPluginConstants.LOTUS_WIZ_UNRECOGNIZED_PARM);
			freeFormatTable.setOilyNames(
			        "lotus_wiz.daos_config_name",
					"lotus_wiz.daos_config_value",
					"lotus_wiz.daos_config_add",
					"lotus_wiz.daos_config_delete",
					"lotus_wiz.daos_config_param_data",
                    "daos_config_col_name",
                    "daos_config_col_value");

			// Starts from the full predefined list. When client direct is available, the list is
			// passed through getFilteredParms with NSR_DIRECT_ACCESS before it feeds the combo
			// box.
			String[] filteredParms = preDefinedParms;
			if (Utils.isClientDirectAvailable(NMLPlugin.interaction))
				filteredParms = Utils.getFilteredParms(filteredParms,
						"NSR_DIRECT_ACCESS");
			
			if (filteredParms != null && filteredParms.length > 0)
				freeFormatTable.setComboBoxParms(filteredParms);

			if(blockedParms != null && blockedParms.length != 0)
				freeFormatTable.setBlockedParms(blockedParms);

			if(recognizedParms != null && recognizedParms.length != 0)
				freeFormatTable.setRecognizedParms(recognizedParms);

			// The name field is reset to an empty value only when more than one predefined
			// parameter exists. With exactly one, it keeps its value.
			if(preDefinedParms != null && preDefinedParms.length > 1)
				Utils.updateValue(wizard,
				                    "lotus_wiz.daos_config_name",
									new GtValue(""));

		}
		// Populate table with values from the configuration file
		if(!NMLPlugin.interaction.isCreate() || NMLPlugin.configurationFileUsed)
		{
			//Retrieve the parameter keys currently set in DAOSBkConfigEntry
			Set<String> keys = NMLPlugin.DAOSBkConfigEntry.keySet();
			Iterator< String> it = keys.iterator();
			Utils.clearTable(wizard, "lotus_wiz.daos_config_param_data");

			while (it.hasNext())
			{
				String key = it.next();
				// Blocked keys are neither shown nor recorded, so they stay in DAOSBkConfigEntry
				// untouched.
				if(NMLUtils.isStringInArray(key, blockedParms)){
				    continue; // will NOT add parameters witch are supposed to be blocked.
				}
				//Populate the table with values from the loaded configuration file
				freeFormatTable.addTable( key, 
										NMLPlugin.DAOSBkConfigEntry.getFirstValue(key));
				// will be used to remove the previously added values 
				//from DAOSBkConfigEntry
				previouslyAddedParameters.add(key);
			}
			// Keys are removed only after the iteration, so the key set is not changed while it is
			// being walked. The table now owns these values, and processUserInput writes them
			// back. The tracking list then starts empty again.
			for(int i = 0; i < previouslyAddedParameters.size(); i++)
			{
				NMLPlugin.DAOSBkConfigEntry.remove(previouslyAddedParameters.get(i));
			}

			//start with an empty list again
			previouslyAddedParameters = new ArrayList<String>();
		}
		// Runs only on the first update. In virtual mode NSR_CLIENT is added with the remote agent
		// host, and only if the table does not already hold it.
		if(NMLPlugin.interaction.isVirtual() && freeFormatTable.getTableValues().getSingleValueForAttr("NSR_CLIENT") == null)
			freeFormatTable.addTable("NSR_CLIENT",
			                        NMLPlugin.interaction.getRemoteAgentHost());
	}

	//**************************************************************************
	// Obtains the predefined parameters recognized by the NMLRA and populates
	// the array variable preDefinedParms
	//**************************************************************************

	private void getPredefinedDAOSParameters()
	{
		Debug.println(1, "DAOSAdditionalParmsPage.getPredefinedDAOSParameters(): is called");
		GtObjectList res = null;
		GtObject query = new GtObject();
		Vector<String> types = new Vector<String>();
		int parametersCount = 0;
		query.addAttr(new GtAttr("message type", 
				              new GtValue("get daos predefined parms")));
		types.addElement("get daos predefined parms");
		try{
			res = NMLPlugin.interaction.sendRemoteAgentMessage(query, types);
		}catch(Exception ex)
		{
			ex.printStackTrace();
			Debug.println(1, "DAOSAdditionalParmsPage" + 
					".getAdditionalParameters():Exception raised: " + 
					ex.getMessage());
			preDefinedParms = new String[0];
			return;
		}

		//Count the number of attributes that are of type predefined parm
		for(  int attrsIndex = 0; 
			  attrsIndex < res.firstElement().getAttrList().size();
			  attrsIndex++)
		{
			// The first pass only counts the attributes named predefined_parm (case-insensitive),
			// so the array can be sized exactly. For example, attrs [predefined_parm A, x,
			// predefined_parm B] give a count of 2 and then {A, B}. Only the first value of each
			// attribute is kept.
			if (res.firstElement().getAttrList().get(attrsIndex).getName().equalsIgnoreCase("predefined_parm"))
			{
				parametersCount++;
			}
		}
		Debug.println(1, "DAOSAdditionalParmsPage.getAdditionalParameters(): The number of parameters received is:" + 
							parametersCount );

		//Now, after we know the number of predefined parms, we can extract
		//all of them into the array.

		preDefinedParms = new String[parametersCount];
		// The counter is reused as the write index for the second pass. Both passes must test the
		// same name, or the array will be too short or left with null slots.
		parametersCount = 0;
		for(  int attrsIndex = 0; 
			  attrsIndex < res.firstElement().getAttrList().size();
			  attrsIndex++)
		{
			if (res.firstElement().getAttrList().get(attrsIndex).getName().equalsIgnoreCase("predefined_parm"))
			{
				preDefinedParms[parametersCount++] =
								 res.firstElement().getAttrList().get(attrsIndex).
											getValueList().
												firstElement().
												getStringValue();
			}
		}
	}

	//**************************************************************************
	// Obtains the blocked parameters recognized by the NMLRA and populates
	// the array variable blockedParms
	//**************************************************************************
	private void getBlockedDAOSParameters()
	{
		Debug.println(1, "DAOSAdditionalParmsPage.getBlockedDAOSParameters(): is called");
		GtObjectList res = null;
		GtObject query = new GtObject();
		Vector<String> types = new Vector<String>();
		int parametersCount = 0;
		query.addAttr(new GtAttr("message type", 
				              new GtValue("get daos blocked parms")));
		types.addElement("get daos blocked parms");
		try{
			res = NMLPlugin.interaction.sendRemoteAgentMessage(query, types);
		}catch(Exception ex)
		{
			ex.printStackTrace();
			Debug.println(1, "DAOSAdditionalParmsPage" + 
					".getBlockedDAOSParameters():Exception raised: " + 
					ex.getMessage());
			blockedParms = new String[] { "name", "type" };
			return;
		}

		//Count the number of attributes that are of type blocked parm
		for(  int attrsIndex = 0; 
			  attrsIndex < res.firstElement().getAttrList().size();
			  attrsIndex++)
		{
			// Same two-pass count-then-fill as the predefined list, here for attributes named
			// blocked_parm.
			if (res.firstElement().getAttrList().get(attrsIndex).getName().equalsIgnoreCase("blocked_parm"))
			{
				parametersCount++;
			}
		}
		Debug.println(1, "DAOSAdditionalParmsPage.getBlockedDAOSParameters(): The number of parameters received is:" + 
							parametersCount );

		//Now, after we know the number of blocked parms, we can extract
		//all of them into the array.

		blockedParms = new String[parametersCount];
		parametersCount = 0;
		for(  int attrsIndex = 0; 
			  attrsIndex < res.firstElement().getAttrList().size();
			  attrsIndex++)
		{
			if (res.firstElement().getAttrList().get(attrsIndex).getName().equalsIgnoreCase("blocked_parm"))
			{
				blockedParms[parametersCount++] =
								 res.firstElement().getAttrList().get(attrsIndex).
											getValueList().
												firstElement().
												getStringValue();
			}
		}
	}

	//**************************************************************************
	// Obtains the recognized parameters recognized by the NMLRA and populates
	// the array variable recognizedParms
	//**************************************************************************
	private void getRecognizedDAOSParameters()
	{
		Debug.println(1, "DAOSAdditionalParmsPage.(): is called");
		GtObjectList res = null;
		GtObject query = new GtObject();
		Vector<String> types = new Vector<String>();
		int parametersCount = 0;
		query.addAttr(new GtAttr("message type", 
				              new GtValue("get daos recognized parms")));
		types.addElement("get daos recognized parms");
		try{
			res = NMLPlugin.interaction.sendRemoteAgentMessage(query, types);
		}catch(Exception ex)
		{
			ex.printStackTrace();
			Debug.println(1, "DAOSAdditionalParmsPage" + 
					".getRecognizedDAOSParameters():Exception raised: " + 
					ex.getMessage());
			recognizedParms = new String[0];
			return;
		}

		//Count the number of attributes that are of type recognized parm
		for(  int attrsIndex = 0; 
			  attrsIndex < res.firstElement().getAttrList().size();
			  attrsIndex++)
		{
			// Same two-pass count-then-fill, here for attributes named recognized_parm.
			if (res.firstElement().getAttrList().get(attrsIndex).getName().equalsIgnoreCase("recognized_parm"))
			{
				parametersCount++;
			}
		}
		Debug.println(1, "DAOSAdditionalParmsPage.getRecognizedDAOSParameters(): The number of parameters received is:" + 
							parametersCount );

		//Now, after we know the number of recognized parms, we can extract
		//all of them into the array.

		recognizedParms = new String[parametersCount];
		parametersCount = 0;
		for(  int attrsIndex = 0; 
			  attrsIndex < res.firstElement().getAttrList().size();
			  attrsIndex++)
		{
			if (res.firstElement().getAttrList().get(attrsIndex).getName().equalsIgnoreCase("recognized_parm"))
			{
				recognizedParms[parametersCount++] =
								 res.firstElement().getAttrList().get(attrsIndex).
											getValueList().
												firstElement().
												getStringValue();
			}
		}
	}


	//**************************************************************
	//This method verifies the validity of user input
	//DAOSBkConfigEntry is populated with values from the page
	//**************************************************************
	protected boolean processUserInput(GtActionEvent wizEvent) 
	{
		Debug.println(1,"DAOSAdditionalPamrs.processUserInput() is called.");
		
		// All validation happens before DAOSBkConfigEntry is touched. Any failure cancels the
		// event and leaves the entry as it was.
		GtAttrList list = freeFormatTable.getTableValues();
		
		// With a null list, validation and writing are skipped, but previously added keys are
		// still removed below.
		if (list!= null) {
			if(!Utils.validateDDParms(NMLPlugin.interaction, list)) {
				wizEvent.cancelEvent();
				return false;
			}
			
			for (GtAttr opt : list) {
				String name = opt.getName();
				// All values are joined for verification, but only the first value is stored
				// below.
				String values = opt.getValueList().valueListToString();
				
				boolean valid = NMLUtils.verifyParameter(name, values, NMLPlugin.interaction);
				if(!valid) {
					wizEvent.cancelEvent();
					return false;
				}
			}
		}
			
		//1. Remove all previously set parameters
		for(int i = 0; i < previouslyAddedParameters.size(); i++)
		{
			// Keys from the last save are removed first, so rows deleted from the table also
			// vanish from DAOSBkConfigEntry.
			NMLPlugin.DAOSBkConfigEntry.remove(previouslyAddedParameters.get(i));
		}
		//2. Reset the data structure
		previouslyAddedParameters = new ArrayList<String>();		

		if (list != null) {
			//3. Update the structures with current values
			for(int i = 0; i < list.size(); i ++)
			{
				// The name and the first value are both trimmed. The trimmed name is recorded so
				// the next removal matches the stored key.
				NMLPlugin.DAOSBkConfigEntry.setValues(
				        list.get(i).getName().trim(), 
					list.get(i).getValueList().firstElement().getStringValue().trim());
				//will be used to remove the previously added values
				previouslyAddedParameters.add(list.get(i).getName().trim());
			}
		}
		return true;
	}
}
