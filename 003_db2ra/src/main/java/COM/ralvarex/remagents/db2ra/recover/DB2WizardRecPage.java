/*
 * Base for DB2 recover wizard pages. It casts the plugin to the DB2 type and returns null
 * command-line and standard-input defaults. It builds the recover contents from the shared
 * config's recover list, and the selected entries as one "browse time" attribute that holds the
 * source timestamp. Subclasses must supply saveRecWizConf.
 */
package COM.ralvarex.remagents.db2ra.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.remagents.common.RecoverWizardPage;

import java.util.HashMap;

public abstract class DB2WizardRecPage extends RecoverWizardPage
{
	/**
	 * Reset to false by resetPage; subclasses that override resetPage without calling super leave
	 * it unchanged.
	 */
	boolean isValidated = false;
	DB2WizardRecPage(DB2RecoverWizardPlugin wizardPlugin)
	{
		super(wizardPlugin);
	}

	public DB2RecoverWizardPlugin wizardPlugin()
	{
		// The cast holds because the only constructor takes a DB2RecoverWizardPlugin.
		return (DB2RecoverWizardPlugin)this.getWizardPlugin();
	}

	public String getRecoverCommandLineOptions()
	{
		return null;
	}

	public String getRecoverStandardIn()
	{
		return null;
	}

	public GtValueList getRecoverContents()
	{
		GtValueList valList  = new GtValueList();
		valList.addValue(new GtValue(
			wizardPlugin().getRecConfig().getRecoverList()));
		return valList;
	}

	public GtValueList getRecoverSelectedEntries()
	{
		GtValueList valList = new GtValueList();
		GtAttrList attrList = new GtAttrList();

		GtValue timeVal = new GtValue(wizardPlugin().
			getRecConfig().getSource().getTimes().getTimestamp());
		GtAttr timeAttr = new GtAttr("browse time", timeVal);

		attrList.add(timeAttr);

		// The result holds exactly one value: an attribute list with the single browse-time
		// attribute.
		valList.add(new GtValue(attrList));
		HashMap <GtValue,GtValueList>recvMap = new HashMap<GtValue,GtValueList>();
		if(!recvMap.containsKey(timeVal))
		{
			recvMap.put(timeVal, new GtValueList());
		}
		return valList;
	}

	public abstract void saveRecWizConf() throws Exception;

	public void resetPage()
	{
		isValidated = false;
	}
}
