/*
 * Runs the recovery-wizard page where the user keeps a table of extra name/value recovery
 * parameters. The constructor builds the combo-box choices and a list of names that other pages
 * own. getInitialWizardAttrs copies the saved entry's parameters, minus those owned names, into
 * parametersAdded. pluginLoaded redraws the table from that map, and processPage vets add and
 * selection events before passing them to the table. postProcessPage rebuilds the map from the
 * table, and getRecoverReviewContents and saveRecWizConf read the table through the shared
 * recovery config, which this page sets only in getInitialWizardAttrs (past its early return) and
 * postProcessPage.
 */
package COM.ralvarex.remagents.db2ra.recover;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.FreeFormatTable;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.common.WizardMessages;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class DB2SpecifyTheAdvRecoveryOptionsPage extends DB2WizardRecPage
{
	/**
	 * Name/value editor whose rows are the source of truth once the user has edited the page.
	 */
	private FreeFormatTable advOptTable = null;
	/**
	 * Names offered in the table's name combo box.
	 */
	private String [] preDefinedParms = null;
	/**
	 * Name to value map; it seeds the table on load and is rebuilt from the table on leaving the
	 * page.
	 */
	private HashMap<String,String>parametersAdded = null;	
	/**
	 * Names set elsewhere in the wizard; they are skipped on load and refused on add, always
	 * compared case-insensitively.
	 */
	final ArrayList<String> paramOnOtherPages;

	public DB2SpecifyTheAdvRecoveryOptionsPage(DB2RecoverWizardPlugin plugin)
	{
		super(plugin);
		Debug.println(7,
		 "DB2SpecifyTheAdvRecoveryOptionsPage.DB2SpecifyTheAdvRecoveryOptionsPage() is called.");

		advOptTable = new FreeFormatTable(this.interaction());

		ArrayList<String> valueList = new ArrayList<String>();
		valueList.add("NSR_DEBUG_LEVEL");
		valueList.add("NSR_DIAGNOSTIC_DEST");
		valueList.add("NSR_MAX_START_RETRIES");
		valueList.add("NSR_RECOVER_POOL");

		// With the config's isNSMCfg flag set, eleven more names are offered, giving fifteen
		// instead of four.
		if(wizardPlugin().getRecConfig().isNSMCfg)
		{
			valueList.add("RESTORE_TYPE_ORDER");
			valueList.add("NSR_MAX_STREAMS");
			valueList.add("NSR_DATA_MOVER");
			valueList.add("NSR_PS_DEBUG_LEVEL");
			valueList.add("NSR_DD_VDISK_RESTORE_DEVGRPNAME");
			valueList.add("NSR_DD_VDISK_RESTORE_POOLNAME");
			valueList.add("RP_Appliance_Name");
			valueList.add("DEVICE_HOST");
			valueList.add("NSR_DATA_VOLUME_POOL");
			valueList.add("NSR_SNAP_TYPE");
			valueList.add("NSR_SNAP_TECH");
			
		}

		// The combo box takes an array, so the list is frozen here after the conditional
		// additions.
		preDefinedParms = valueList.toArray(new String[0]);
		parametersAdded = new HashMap <String,String>();
		paramOnOtherPages = new ArrayList <String>();

		paramOnOtherPages.add("DB2PATH");
		paramOnOtherPages.add("INSTHOME");
		paramOnOtherPages.add("DB2INSTANCE");
		paramOnOtherPages.add("DB2_ALIAS");
		paramOnOtherPages.add("DB2_TARGET_ALIAS");
		paramOnOtherPages.add("DB2_TARGET_DBPATH");
		paramOnOtherPages.add("DB2_NODE_NAME");
		paramOnOtherPages.add("DB2_INSTALL_PATH");
		paramOnOtherPages.add("DB2_USER");
		paramOnOtherPages.add("USER_PSWD");
		paramOnOtherPages.add("DB2_BACKUP_TYPE");
		paramOnOtherPages.add("DB2_ACTION");
		paramOnOtherPages.add("DB2_OPTIONS");
		paramOnOtherPages.add("DB2_TBS_LIST");
		paramOnOtherPages.add("RESTORE_INSTANCE");
		paramOnOtherPages.add("RESTORE_DB");
		paramOnOtherPages.add("DB2RESTORE_DB");
		paramOnOtherPages.add("DB2RESTORE_TABLESPACE");
		paramOnOtherPages.add("DB2_ALTERNATIVE_RECOVERY");
		paramOnOtherPages.add("DB2RESTORE_HISTORY");
		paramOnOtherPages.add("DB2_BACKUP_TIMESTAMP");
		paramOnOtherPages.add("DB2RESTORE_INCREMENTAL");
		paramOnOtherPages.add("DB2RESTORE_AUTOMATIC");
		paramOnOtherPages.add("DB2_SESSIONS");
		paramOnOtherPages.add("DB2_QUIESCE");
		paramOnOtherPages.add("DB2_ROLLFORWARD_CONNECT_MODE");
		paramOnOtherPages.add("DB2_RESTORE_LOGTARGET");
		paramOnOtherPages.add("DB2_TARGET_STORAGE_PATHS");
		paramOnOtherPages.add("DB2_LOG_EXTRACT_PATH");
		paramOnOtherPages.add("DB2_NEW_LOG_PATH");
		paramOnOtherPages.add("DB2_TARGET_CONTAINER_PATH");
		paramOnOtherPages.add("DB2RESTORE_NOROLLFWD");
		paramOnOtherPages.add("DB2RESTORE_ROLLFWD");
		paramOnOtherPages.add("DB2_OVERFLOW_LOG_PATH");
		paramOnOtherPages.add("DB2_ROLLFORWARD_STOP_TIME");
		paramOnOtherPages.add("DB2_ROLLFORWARD_FLAGS");
		// Because matching ignores case, these also exclude "NAME" or "Type".
		paramOnOtherPages.add("name");
		paramOnOtherPages.add("type");
	}

	public void pluginLoaded(boolean pageVisited)
	{
		Debug.println(7,
		 "DB2SpecifyTheAdvRecoveryOptionsPage.pluginLoaded() is called.");

		// Binds the table to the wizard's name, value, add, delete and data widgets, so those
		// field names must match the page layout.
		advOptTable.setOilyNames("db2_wiz_rec.adv_opt_name",
			"db2_wiz_rec.adv_opt_value",
			"db2_wiz_rec.adv_opt_add",
			"db2_wiz_rec.adv_opt_delete",
			"db2_wiz_rec.adv_opt_data",
			"adv_opt_name", "adv_opt_value");

		if(preDefinedParms != null && preDefinedParms.length > 0)
		{
			advOptTable.setComboBoxParms(preDefinedParms);
			// Starts the name field empty so no combo entry is preselected.
			Utils.updateValue(getWizard(),
				"db2_wiz_rec.adv_opt_name", new GtValue(""));
		}
	
		// The table is cleared first so that revisiting the page does not duplicate rows; rows
		// come back in HashMap order, not saved order.
		Utils.clearTable(getWizard(), "db2_wiz_rec.adv_opt_data");
		for(Iterator<String> iter = parametersAdded.keySet().iterator(); iter.hasNext();)
		{
			String name = iter.next();
			advOptTable.addTable(name,parametersAdded.get(name));	
		}
	}

	public void pluginBeingUnloaded(boolean recoverWasStarted)
	{
		Debug.println(7,
		 "DB2SpecifyTheAdvRecoveryOptionsPage.pluginBeingUnloaded() is called.");
	}

	public boolean isPageValid()
	{
		Debug.println(7,
		 "DB2SpecifyTheAdvRecoveryOptionsPage.isPageValid() is called.");
		
		boolean isValid = true; 

		if (advOptTable != null)
		{
			isValid = advOptTable.validateTable();
		}

		return isValid;
	}

	public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues)
	{
		Debug.println(7,
		 "DB2SpecifyTheAdvRecoveryOptionsPage.getInitialWizardAttrs() is called.");

		// A new entry or an empty saved config has nothing to import, and parametersAdded is left
		// as it is.
		if((interaction().isCreate()) ||
			(wizardPlugin().getRapEntryUIConfig() == null ) ||
			(wizardPlugin().getRapEntryUIConfig().isEmpty()))
		{
			return null;
		}

		Set<String> keys = wizardPlugin().getRapEntryUIConfig().keySet();
		for(Iterator<String> iter = keys.iterator(); iter.hasNext();)
		{
			
			String name = iter.next();
			// Only the first value of a multi-valued name is imported.
			String value = wizardPlugin().getRapEntryUIConfig().getFirstValue(name);
			// The array is rebuilt on each pass but its contents never change.
			String[] excludedParams = paramOnOtherPages.toArray(new String[paramOnOtherPages.size()]);
			if(!stringExistsInArray(name, excludedParams))
			{
				// Names absent from paramOnOtherPages are added, e.g. "NSR_MAX_STREAMS" is kept
				// while "db2_user" is dropped.
				parametersAdded.put(name, value);
			}
		}

		wizardPlugin().getRecConfig().parametersAdded = parametersAdded;
		wizardPlugin().getRecConfig().advOptTable = advOptTable;

		return null;
	}

	public void preProcessPage(GtActionEvent e)
	{
		Debug.println(7,
		 "DB2SpecifyTheAdvRecoveryOptionsPage.preProcessPage() is called.");

		super.preProcessPage(e);

		// Shows or hides the info icon and comment depending on the isNSMCfg flag.
		Utils.updateAOTCommentForSnapshotRUI(interaction(),
			"db2_wiz_rec.adv_opt_nsm_info_icon",
			"db2_wiz_rec.adv_opt_nsm_info_comment",
			(wizardPlugin().getRecConfig().isNSMCfg == true));

		validatePage();
	}

	public boolean processPage(GtActionEvent e)
	{
		Debug.println(7,
		 "DB2SpecifyTheAdvRecoveryOptionsPage.processPage() is called.");
		Debug.println(7,e.toString());
		// Checks an add before the table sees it; a null name falls through to the table
		// unchecked.
		if (e.getName().equalsIgnoreCase("db2_wiz_rec.adv_opt_add"))
		{
			GtValue name = Utils.getValue(getWizard(),
				"db2_wiz_rec.adv_opt_name");
			if (name != null)
			{
				GtValue val = Utils.getValue(getWizard(),
					"db2_wiz_rec.adv_opt_value");

				int valInt = 0;
				
				if(name.getStringValue().equalsIgnoreCase("NSR_DEBUG_LEVEL"))
				{
					// a missing or non-numeric value is treated as out of range
					try
					{
						valInt = Integer.parseInt(val.getStringValue().trim());
					}
					catch (RuntimeException ex)
					{
						valInt = 0;
					}
					// Worked cases: "5" passes, " 12 " trims to 12 and is refused, "0" and "abc"
					// both end as 0 and are refused.
					if ((valInt > 9) || (valInt < 1))
					{
						GwtDialog.messageDialog(interaction().getServiceProvider(),
							I18N.JI18N(138248, "Parameter: NSR_DEBUG_LEVEL can only be 1~9."));

						// Returning before the hand-off at the end keeps the table from adding the
						// row.
						e.cancelEvent();
						return true;
					}
				}				
				else if(stringExistsInArray(name.getStringValue(), paramOnOtherPages.toArray(new String[0])))
				{
					GwtDialog.exceptionDialog(interaction().getServiceProvider(),
							new Exception(WizardMessages.IGNORE_AND_REMOVE_OPTION));
					e.cancelEvent();
					return true;
				}
				
			}
		}
		else if (e.isCommandIn(new String[]{"selectionChanged", "dataChanging"}))
		{
			// Picking a different name blanks the value field, and the event is consumed so the
			// table never gets it.
			if (e.isName("db2_wiz_rec.adv_opt_name"))
			{
				Utils.updateValue(getWizard(),"db2_wiz_rec.adv_opt_value",
				new GtValue(""));
				e.cancelEvent();
				return true;
			}
		}
		// Valid adds and all other events, such as delete, are handled by the table.
		advOptTable.gtActionPerformed(e);
		return true;
	}

	public boolean postProcessPage(GtActionEvent e)
	{
		Debug.println(7,
		 "DB2SpecifyTheAdvRecoveryOptionsPage.postProcessPage() is called.");

		// Clearing first drops rows the user deleted; if two rows share a name, the later one
		// wins.
		parametersAdded.clear();
		GtAttrList list = advOptTable.getTableValues();
		if(list != null)
		{
			for(int i = 0; i < list.size(); i++)
			{
				String name  = list.get(i).getName().trim();
				// Only each row's first value is kept, trimmed.
				String param = list.get(i).getValueList().firstElement().getStringValue().trim();
				parametersAdded.put(name,param);
			}
		}
		wizardPlugin().getRecConfig().parametersAdded = parametersAdded;
		wizardPlugin().getRecConfig().advOptTable = advOptTable;

		return true;
	}

	public String getRecoverReviewContents()
	{
		Debug.println(7,
		  "DB2SpecifyTheAdvRecoveryOptionsPage.getRecoverReviewContents() is called.");

		StringBuffer reviewContent = new StringBuffer();
		String restoreAct = wizardPlugin().getRecConfig().restoreActionsReview.toString();
		// Review lists DB2_ACTION and DB2_OPTIONS from the config's review buffers first, then one
		// item per table row.
		addReviewItem(reviewContent,"DB2_ACTION",restoreAct);

		String restoreOpt = wizardPlugin().getRecConfig().restoreOptionsReview.toString();
		addReviewItem(reviewContent,"DB2_OPTIONS",restoreOpt);

		// Reads the table through the config, so it relies on postProcessPage or
		// getInitialWizardAttrs having set it.
		GtAttrList advList = wizardPlugin().getRecConfig().advOptTable.getTableValues();
		if(advList != null)
		{
			for(int i = 0; i < advList.size(); i++)
			{
				String name  = advList.get(i).getName().trim();
				String value = advList.get(i).getValueList().firstElement().getStringValue().trim();
				addReviewItem(reviewContent,name,value);
			}
		}
		return reviewContent.toString();
	}

	public GtAttrList getWizardDataAttrs(boolean isStartingRecover)
	{
		Debug.println(7,
	             "DB2SpecifyTheAdvRecoveryOptionsPage.getWizardDataAttrs() is called.");
		// Contributes no attributes here; the table's parameters reach the entry through
		// saveRecWizConf.
		return null;
	}

	public void saveRecWizConf()
	{
		Debug.println(7,
			  "DB2SpecifyTheAdvRecoveryOptionsPage.saveRecWizConf() is called.");

		// Each row's trimmed name and first value are added to the saved entry config.
		GtAttrList list = wizardPlugin().getRecConfig().advOptTable.getTableValues();
		if(list != null)
		{
			for (int i = 0; i < list.size(); i++)
			{
				String name  = list.get(i).getName().trim();
				String param = list.get(i).getValueList().firstElement().getStringValue().trim();
				wizardPlugin().getRapEntryUIConfig().addValue(name,param);
			}
		}
	}

	/**
	 * Overrides the base reset with a no-op, so isValidated is not cleared for this page.
	 */
	public void resetPage() {}

	/**
	 * Linear, case-insensitive scan; an empty array gives false.
	 */
	private boolean stringExistsInArray(String str, String[] array)
	{
		for (String element : array)
		{
			if(element.equalsIgnoreCase(str))
			{
				return true;
			}
		}
		return false;
	}
}
