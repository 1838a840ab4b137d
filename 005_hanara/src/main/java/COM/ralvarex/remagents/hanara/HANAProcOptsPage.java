/*
 * Runs the wizard page for the pre and post command scripts and for extra free-form parameters. On
 * a first visit it copies PRECMD and POSTCMD from the base config entry into the script fields and
 * builds a FreeFormatTable filled from the extended config entry. Leaving the page by Next, Back
 * or a hyperlink runs one validation pass: it checks that each script file exists, writes the
 * scripts back into the base entry, and sends the table to the remote agent, whose reply is merged
 * into the extended entry. The bValidated flag, cleared by any edit, lets later navigation skip
 * that pass.
 */
package COM.ralvarex.remagents.hanara;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.FreeFormatTable;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Vector;

public class HANAProcOptsPage extends HANAPluginPage {

	/**
	 * Created by updateTable on the first updatePage; the action and Next handlers use it without
	 * a null check, so they assume the page has been shown once.
	 */
	FreeFormatTable AdvOptTable = null;

	public HANAProcOptsPage(Object plugin) {
		super(plugin);

		Debug.println(1, "HANAProcOptsPage(): constructor called.");
	}

	public void gtActionPerformed(GtActionEvent e) {
		Debug.println(1, "HANAProcOptsPage(): gtActionPerformed() called.");

		// A deleted row must also be removed from the extended entry, because checkParms only sets
		// or adds values and never removes keys; the selected name is read before the table sees
		// the event.
		if(e.getCommand().equalsIgnoreCase("hana_wiz.add_opt_delete")){
			GtValue name = Utils.getValue(wizard, "hana_wiz.add_opt_name");
			// With no selected name there is nothing to delete, so the event is cancelled before
			// it reaches the table.
			if(null == name) {
				e.cancelEvent();
				return;
			}
			BkExtendedConfigEntry.removeValues(name.toString());
			bValidated = false;
		}
		// Every event that gets this far is passed on to the table.
		AdvOptTable.gtActionPerformed(e);
		// Adding a row, or editing either script field, voids the last validation so the next
		// navigation checks again.
		if(e.getCommand().equalsIgnoreCase("hana_wiz.add_opt_add"))	bValidated = false;
		if(e.getCommand().equals("dataChanged") &&
			(e.getName().equals("hana_wiz.pre_script") || e.getName().equals("hana_wiz.post_script")) ) {
			bValidated = false;
		}
	}

	public boolean gtBackPerformed(GtActionEvent e) {
		Debug.println(1, "HANAProcOptsPage(): gtBackPerformed() called.");

		// Going back validates and saves just as Next does, so leaving the page in any direction
		// can be refused.
		return gtNextPerformed(e);
	}

	public boolean gtHyperLinkPerformed(GtActionEvent e) {
		Debug.println(1, "HANAProcOptsPage(): gtHyperLinkPerformed() called.");

		return gtNextPerformed(e);
	}

	public boolean gtNextPerformed(GtActionEvent e) {
		Debug.println(1, "HANAProcOptsPage(): gtNextPerformed() called.");

		// Skips the remote checks when nothing has changed since the last successful pass.
		if (bValidated) return(true);

		GtValue script = null;

		// The old value is removed before the field is read, so a field that yields null leaves no
		// stale PRECMD behind.
		BkConfigEntry.removeValues("PRECMD");
		script = Utils.getValue(wizard, "hana_wiz.pre_script");
		if(script != null) {
			if (!checkScript("hana_wiz.pre_script")) {
				e.cancelEvent();
				bValidated = false;
				return false;
			}
			BkConfigEntry.addValue("PRECMD",script.getStringValue());
		}

		BkConfigEntry.removeValues("POSTCMD");
		script = Utils.getValue(wizard, "hana_wiz.post_script");
		if(script != null) {
			if(!checkScript("hana_wiz.post_script")) {
				e.cancelEvent();
				bValidated = false;
				return false;
			}
			BkConfigEntry.addValue("POSTCMD", script.getStringValue());
		}

		// Parameters are checked last, after both scripts pass; if this step fails, navigation is
		// cancelled but PRECMD and POSTCMD have already been rewritten.
		GtAttrList al = AdvOptTable.getTableValues();
		if(!checkParms(al)) {
			bValidated = false;
			e.cancelEvent();
			return false;
		}
		bValidated = true;
		// Clearing bFirstTime stops updatePage from reloading the fields from config and
		// overwriting the user's edits on a later visit.
		bFirstTime = false;
		return true;
	}

	public void updatePage(GtActionEvent e) {
		Debug.println(1, "HANAProcOptsPage(): updatePage() called.");

		e.respond( new Boolean (false));
		wizard.focusWizardButton(GwtWizard.NEXT_BUTTON);

		// Loading from config happens only on a first visit that has not yet passed validation.
		if (!bFirstTime || bValidated) return;

		// The order matters: updateTable creates AdvOptTable, and updateParms and updateComboBox
		// return early without it.
		updateScripts();
		updateTable();
		updateParms();
		updateComboBox();
	}

	private void updateScripts() {
		String cmd = null;
		cmd = BkConfigEntry.getFirstValue("PRECMD");
		if (cmd != null) Utils.updateValue(wizard, "hana_wiz.pre_script", new GtValue(cmd));
		cmd = BkConfigEntry.getFirstValue("POSTCMD");
		if (cmd != null) Utils.updateValue(wizard, "hana_wiz.post_script", new GtValue(cmd));
	}

	private void updateTable() {
		// The table is built once; later calls keep the existing table and its rows.
		if(AdvOptTable != null) return;

		AdvOptTable = new FreeFormatTable(HANAPlugin.interaction, true);
		// Both lists come from the remote agent through getParms, which returns null when the
		// query fails.
		AdvOptTable.setBlockedParms(getParms("hana ret known wiz parms"));
		AdvOptTable.setRecognizedParms(getParms("hana ret extended wiz parms"));
		AdvOptTable.setOilyNames("hana_wiz.add_opt_name", "hana_wiz.add_opt_value",
			"hana_wiz.add_opt_add", "hana_wiz.add_opt_delete", "hana_wiz.add_opt_data",
			"add_opt_col_name", "add_opt_col_value");
		AdvOptTable.setBlockedParmMsg(I18N.JI18N(104735, "Specified parameter cannot be configured "+
						 "using this table. Please set this parameter using the appropriate"+
						 " wizard page."));
		AdvOptTable.setUnrecognizedParmMsg(I18N.JI18N(104736, "The parameter specified is not "+
							  "recognized as a valid SAP HANA wizard parameter.\n"+
							  "Do you still want to set it?"));
	}

	private void updateComboBox() {
		if(null == AdvOptTable) return;

		ArrayList<String> valueList = new ArrayList<String>();
		valueList.add("");
		valueList.add("NSR_DEBUG_LEVEL");
		valueList.add("NSR_DIAGNOSTIC_DEST");

		// NSR_DIRECT_ACCESS is offered only when client direct is not available, so the choices
		// are blank, NSR_DEBUG_LEVEL and NSR_DIAGNOSTIC_DEST, plus NSR_DIRECT_ACCESS in that case.
		if( !Utils.isClientDirectAvailable(HANAPlugin.interaction))
			valueList.add("NSR_DIRECT_ACCESS");

		AdvOptTable.setComboBoxParms( valueList.toArray(new String[0]) );
	}

	private void updateParms() {
		if(null == AdvOptTable) return;

		GtAttrList al = new GtAttrList();
	        // Each extended-entry key except type, name and HANA_USR_PASSWD becomes one row that
	        // shows only its first value.
	        HANAUtils.genParmsAttrList(BkExtendedConfigEntry, al);
		AdvOptTable.setInitTableValues(al);
	}

	/**
	 * Returns true when the field is empty or FsUtils reports that the file exists; a missing file
	 * or any exception shows a dialog and returns false.
	 */
	private boolean checkScript(String scriptName) {
	        FsUtils fsUtil = new FsUtils(HANAPlugin.interaction);
		GtValue script = Utils.getValue(wizard, scriptName);
	        boolean bRet = true;
		if(script != null) {
		        try {
		                if(!fsUtil.doesFileExist(script.getStringValue())) {
					Object [] Argument = { (script.getStringValue()) };
			                GwtDialog.messageDialog(HANAPlugin.interaction.getServiceProvider(),
			                        MessageFormat.format(I18N.JI18N(104737, "Cannot find or open {0}."), Argument));
			                bRet = false;
		                }
		        } catch(Exception exception) {
		                GwtDialog.exceptionDialog(HANAPlugin.interaction.getServiceProvider(),
		                        exception);
		                bRet = false;
		        }
		}

	        return bRet;
	}

	private boolean checkParms(GtAttrList al) {
		// A null table means there is nothing to check, which counts as success.
		if(null == al) return true;

		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue("hana check parms message")));
		query.addAttr(new GtAttr("hana check parms list message", new GtValue(al)));
		GtObjectList res = null;
		try {
			Vector<String> types = new Vector<String>();
			types.addElement("hana ret extended wiz parms");
			types.addElement("hana ret unknown wiz parms");

			// Asks for the extended and unknown parameter replies; the code below reads them as
			// objects 0 and 1.
			res = HANAPlugin.interaction.sendRemoteAgentMessage(query, types);
		}
		catch (Exception e) {
			GwtDialog.exceptionDialog(HANAPlugin.interaction.getServiceProvider(), e);
			return false;
		}
		if(res != null)
			for (int i = 0; i < res.size(); i++)
				Debug.println(7, "ObjectList: " + res.objectAt(i).toString());

		// A missing reply object or attribute list fails validation without showing any message
		// here.
		if ( res == null || res.objectAt(0) == null ||
			res.objectAt(0).getAttrList() == null || res.objectAt(1) == null
			|| res.objectAt(1).getAttrList() == null ) return false;

		// Both replies are merged into the extended entry: a single value replaces its key, and
		// several values are appended (see processOptions).
		HANAUtils.processOptions(res.objectAt(0).getAttrList(), BkExtendedConfigEntry, true);
		HANAUtils.processOptions(res.objectAt(1).getAttrList(), BkExtendedConfigEntry, true);

		return true;
	}

	/**
	 * Asks the remote agent for the named parameter list and returns its values as strings, or
	 * null when the query throws (after a dialog) or the reply lacks the list.
	 */
	private String[] getParms(String type) {
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue("hana get parms message")));
		query.addAttr(new GtAttr("hana parm type", new GtValue(type)));
		GtObjectList res = null;
		try {
			Vector<String> types = new Vector<String>();
			types.addElement(type);

			res = HANAPlugin.interaction.sendRemoteAgentMessage(query, types);
		}
		catch (Exception e) {
			GwtDialog.exceptionDialog(HANAPlugin.interaction.getServiceProvider(), e);
		}

		if ( res == null || res.objectAt(0) == null ||
			res.objectAt(0).getAttrList() == null ) return null;

		GtValueList parms = res.objectAt(0).getAttrList().getValueListForAttr(type);
		if(parms == null) return null;
		int size = parms.size();
		String [] ret = new String[size];
		for(int i = 0; i < size; i++)
			ret[i] = new String(parms.elementAt(i).toString());
		return ret;
	}
}
