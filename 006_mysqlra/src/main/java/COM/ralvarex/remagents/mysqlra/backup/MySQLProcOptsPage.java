/*
 * Wizard page for MySQL backup processing options. It loads the stored pre/post script commands,
 * the checksum/compression/AES data flags and the advanced parameters into the UI. On save it
 * writes them back, after checking that the script files exist and sending the advanced-option
 * table to the remote agent for checking. setupAdtParameters asks the agent which parameter names
 * are known and extended, and builds the predefined option list. Every edit or failed save clears
 * bValidated, so the page must be validated again.
 */
package COM.ralvarex.remagents.mysqlra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.FsUtils;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.mysqlra.common.MySQLAdtOptsPage;
import COM.ralvarex.remagents.mysqlra.common.MySQLPlugin;
import COM.ralvarex.remagents.mysqlra.common.MySQLUtils;
import COM.ralvarex.util.Debug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class MySQLProcOptsPage extends MySQLAdtOptsPage {

	public MySQLProcOptsPage(MySQLPlugin plugin, int index) {
		super(plugin, index);
		Debug.println(1,
				"MySQLProcOptsPage(): constructor called.");
	}

	@Override
	protected void gtHandleEvent(GtActionEvent e) {
		if (e.getCommand().equalsIgnoreCase("mysql_wiz.add_opt_delete")) {
			GtValue name = Utils.getValue(wizard, "mysql_wiz.add_opt_name");
			GtValue value = Utils.getValue(wizard, "mysql_wiz.add_opt_value");
			// If either the name or the value field holds nothing, the delete is cancelled and the
			// superclass never sees the event.
			if (null == name || null == value) {
				e.cancelEvent();
				return;
			}
			// The deleted option may be stored as an extended or an unknown
			// parameter, so remove it from both.
			BkExtendedConfigEntry.removeValues(name.toString());
			BkUnknownConfigEntry.removeValues(name.toString());
			bValidated = false;
		}
		super.gtHandleEvent(e);
		// Runs after the superclass has handled the event, so a data change in either script field
		// also marks the page as unvalidated.
		if (e.getName().equals("mysql_wiz.pre_script")
				|| e.getName().equals("mysql_wiz.post_script")) {
			if (e.getCommand().equals("dataChanged")) {
				bValidated = false;
			}
		}
	}

	@Override
	protected boolean saveConfig(GtActionEvent e) {
		super.saveConfig(e);
		// The old PRECMD is dropped first, so an empty script field leaves no command stored. A
		// filled field is stored only once its file has been found.
		BkConfigEntry.removeValues("PRECMD");
		GtValue script = Utils.getValue(wizard, "mysql_wiz.pre_script");
		if (script != null) {
			if (!checkScript("mysql_wiz.pre_script")) {
				e.cancelEvent();
				bValidated = false;
				return false;
			}
			BkConfigEntry.addValue("PRECMD",
					script.getStringValue());
		}
		BkConfigEntry.removeValues("POSTCMD");
		script = Utils.getValue(wizard, "mysql_wiz.post_script");
		if (script != null) {
			if (!checkScript("mysql_wiz.post_script")) {
				e.cancelEvent();
				bValidated = false;
				return false;
			}
			BkConfigEntry.addValue("POSTCMD",
					script.getStringValue());
		}

		// The data-option flags are rewritten before the advanced options are sent for checking.
		setNSRDataOpts();

		GtAttrList al = AdvOptTable.getTableValues();
		// checkParms asks the remote agent to check the table and stores the reply in the extended
		// and unknown entries. Any failure there cancels the save.
		if (!checkParms(al)) {
			bValidated = false;
			e.cancelEvent();
			return false;
		}
		if (al != null) {
			GtValue val = al.getSingleValueForAttr("MYSQL_ONLY_INNODB_OPTIONS");
			if (val != null) {
				// Example: a value of "NO_FRM" leaves the known-files checkbox as it is, while any
				// other value, such as "yes", unchecks it.
				if (!val.getStringValue().equalsIgnoreCase("no_frm")) {
					Utils.updateValue(wizard, "mysql_wiz.mysql_opt_known_files",
							new GtValue(false));
				}
			}
		}
		return true;
	}

	@Override
	protected void setupAdtParameters() {
		// Each call is a separate remote-agent query. If a query fails, the field gets an empty
		// array.
		MYSQLPlugin.blockedParams = getParms("mysql ret known wiz parms");
		MYSQLPlugin.recognizedParams = getParms("mysql ret extended wiz parms");
		ArrayList<String> valueList = new ArrayList<String>();
		// The list starts with an empty-string entry, followed by the option names.
		valueList.add("");
		valueList.add("MYSQL_ONLY_INNODB_OPTIONS");
		valueList.add("NSR_DEBUG_LEVEL");
		valueList.add("NSR_DIAGNOSTIC_DEST");
		// NSR_DIRECT_ACCESS is offered only when client direct is not available, so the array
		// holds 7 or 8 entries.
		if (!Utils.isClientDirectAvailable(MYSQLPlugin.getInteraction())) {
			valueList.add("NSR_DIRECT_ACCESS");
		}
		valueList.add("NSR_DR_FILE_LIST");
		valueList.add("NSR_LOG_VOLUME_POOL");
		valueList.add("NSR_MAX_START_RETRIES");
		MYSQLPlugin.predefinedParams = new String[valueList.size()];
		valueList.toArray(MYSQLPlugin.predefinedParams);
	}

	@Override
	protected void updateUIControlBasedonHistoryData() {
		// The list is rebuilt from scratch on each call, with extended entries first and then
		// unknown ones, before the superclass update runs.
		MYSQLPlugin.adtAttList = new GtAttrList();
		genParmsAttrList(BkExtendedConfigEntry, MYSQLPlugin.adtAttList);
		genParmsAttrList(BkUnknownConfigEntry, MYSQLPlugin.adtAttList);
		super.updateUIControlBasedonHistoryData();
		updateScripts();
		updateNSRDataOpts();
	}

	/**
	 * This method will update the pre and post processing script to the UI
	 * components
	 */
	private void updateScripts() {
		// Only the first stored value is used. A missing key leaves the field untouched.
		String cmd = BkConfigEntry.getFirstValue("PRECMD");
		if (cmd != null)
			Utils.updateValue(wizard, "mysql_wiz.pre_script", new GtValue(cmd));
		cmd = BkConfigEntry.getFirstValue("POSTCMD");
		if (cmd != null)
			Utils.updateValue(wizard, "mysql_wiz.post_script", new GtValue(cmd));
	}

	/**
	 * This method adds the entries of configEntry, except the type and name
	 * keys, to the given GtAttrList.
	 */
	private void genParmsAttrList(RapVal.RapValEntry configEntry, GtAttrList al) {
		// For each key, only the first value of its set is copied, so keys with several values
		// lose the rest.
		Iterator<Map.Entry<String, Set>> iter = configEntry.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, Set> entry = iter.next();
			if (!entry.getKey().toString().equals("type")
					&& !entry.getKey().toString().equals("name"))
				al.add(new GtAttr(entry.getKey().toString(), new GtValue(
						configEntry.getFirstValue(entry.getKey()
								.toString()))));
		}
	}

	/**
	 * This routine will check if the script file which a user enters is valid
	 * or not
	 */
	private boolean checkScript(String scriptName) {
		// Returns true when the field is empty. A missing file or an exception from the file check
		// shows a dialog and returns false.
		FsUtils fsUtil = new FsUtils(MYSQLPlugin.getInteraction());
		GtValue script = Utils.getValue(wizard, scriptName);
		boolean bRet = true;
		if (script != null) {
			try {
				if (!fsUtil.doesFileExist(script.getStringValue())) {
					GwtDialog.messageDialog(MYSQLPlugin.getInteraction()
							.getServiceProvider(),
							script.getStringValue() + " does not exist.");
					bRet = false;

				}
			} catch (Exception exception) {
				GwtDialog.exceptionDialog(MYSQLPlugin.getInteraction()
						.getServiceProvider(), exception);
				bRet = false;
			}
		}

		return bRet;

	}

	private boolean checkParms(GtAttrList al) {
		// A null table counts as valid, and the agent is not contacted.
		if (null == al)
			return true;

		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue(
				"mysql check parms message")));
		query.addAttr(new GtAttr("mysql check parms list message", new GtValue(
				al)));
		GtObjectList res = null;
		try {
			Vector<String> types = new Vector<String>();
			types.addElement("mysql ret extended wiz parms");
			types.addElement("mysql ret unknown wiz parms");
			// The reply is read by position: object 0 goes to the extended entry and object 1 to
			// the unknown entry, matching the order of the requested types.
			res = MYSQLPlugin.getInteraction().sendRemoteAgentMessage(query,
					types);
		} catch (Exception e) {
			GwtDialog.exceptionDialog(MYSQLPlugin.getInteraction()
					.getServiceProvider(), e);
			return false;
		}
		if (res != null) {
			for (int i = 0; i < res.size(); i++) {
				Debug.println(7, "ObjectList: "
						+ res.objectAt(i).toString());
			}
		}
		MySQLUtils.processOptions(res.objectAt(0).getAttrList(),
				BkExtendedConfigEntry, true);
		MySQLUtils.processOptions(res.objectAt(1).getAttrList(),
				BkUnknownConfigEntry, true);
		return true;
	}

	/**
	 * Sends a query for one parameter type and reads the value list stored under that same type
	 * name in the first reply object. On exception it shows a dialog and returns an empty array.
	 */
	private String[] getParms(String type) {
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue(
				"mysql get parms message")));
		query.addAttr(new GtAttr("mysql parm type",
				new GtValue(type)));
		GtObjectList res = null;
		try {
			Vector<String> types = new Vector<String>();
			types.addElement(type);
			res = MYSQLPlugin.getInteraction().sendRemoteAgentMessage(query,
					types);
		} catch (Exception e) {
			GwtDialog.exceptionDialog(MYSQLPlugin.getInteraction()
					.getServiceProvider(), e);
			return new String[0];
		}
		GtValueList parms = res.objectAt(0).getAttrList()
				.getValueListForAttr(type);
		int size = parms.size();
		String[] ret = new String[size];
		for (int i = 0; i < size; i++) {
			// Each list element is turned into a plain string through toString.
			ret[i] = new String(parms.elementAt(i).toString());
		}
		return ret;
	}

	private void updateNSRDataOpts() {
		Debug.println(1,
				"MySQLOptionsPage(): updateNSRDataOpts() called.");
		// A stored "TRUE" in any letter case checks the box, any other stored value unchecks it,
		// and a missing key leaves the control as it was.
		String value = BkConfigEntry.getFirstValue("NSR_CHECKSUM");
		if (value != null) {
			Utils.updateValue(
					wizard,
					"mysql_wiz.add_data_opt_checksum",
					new GtValue(value
							.equalsIgnoreCase("TRUE")));
		}
		value = BkConfigEntry.getFirstValue("NSR_COMPRESSION");
		if (value != null) {
			Utils.updateValue(
					wizard,
					"mysql_wiz.add_data_opt_compression",
					new GtValue(value
							.equalsIgnoreCase("TRUE")));
		}
		value = BkConfigEntry.getFirstValue("NSR_AES_ENCRYPTION");
		if (value != null) {
			Utils.updateValue(
					wizard,
					"mysql_wiz.add_data_opt_aes",
					new GtValue(value
							.equalsIgnoreCase("TRUE")));
		}
	}

	private void setNSRDataOpts() {
		Debug.println(1,
				"MySQLOptionsPage(): setNSRDataOpts() called.");
		GtValue val;

		// All three keys are cleared first, and only checked boxes add "TRUE". Unchecked options
		// are therefore absent rather than stored as false. Example: checksum checked and
		// compression unchecked store only NSR_CHECKSUM=TRUE.
		BkConfigEntry.removeValues("NSR_CHECKSUM");
		BkConfigEntry.removeValues("NSR_COMPRESSION");
		BkConfigEntry.removeValues("NSR_AES_ENCRYPTION");

		val = Utils.getValue(wizard, "mysql_wiz.add_data_opt_checksum");
		if (val != null) {
			if (val.getBooleanValue()) {
				BkConfigEntry.addValue("NSR_CHECKSUM",
						"TRUE");
			}
		}
		val = Utils.getValue(wizard, "mysql_wiz.add_data_opt_compression");
		if (val != null) {
			if (val.getBooleanValue()) {
				BkConfigEntry.addValue("NSR_COMPRESSION",
						"TRUE");
			}
		}
		val = Utils.getValue(wizard, "mysql_wiz.add_data_opt_aes");
		if (val != null) {
			if (val.getBooleanValue()) {
				BkConfigEntry.addValue("NSR_AES_ENCRYPTION",
						"TRUE");
			}
		}
	}

}
