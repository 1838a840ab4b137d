package COM.ralvarex.remagents.nmira;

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
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Advanced Options page. This wizard page allows users to configure the
 * following options: Pre/Post processing scripts, NSR data options(checksum,
 * compression and aes encryption), configured and unconfigured
 * parameters(view/add/update/delete) in the backup config
 * 
 */
public class NMIProcOptsPage extends NMIPluginPage {

	/** the free format table for the additional parameters */
	FreeFormatTable AdvOptTable = null;

	/**
	 * Constructor method, which simply calls <code>NMIPluginPage</code>
	 * constructor.
	 * 
	 * @param plugin
	 */
	public NMIProcOptsPage(Object plugin) {
		super(plugin);
		Debug.println(1, "NMIProcOptsPage(): constructor called.");

	}

	/**
	 * When the user triggers an action that causes this page to produce an
	 * event that needs to be handled. This method is used to handle all actions
	 * on this page not driven by tab/back/next.
	 * 
	 * @param e
	 *            the actionPerformed from the gui user
	 */
	@Override
	public void gtActionPerformed(GtActionEvent e) {
		Debug.println(1, "NMIProcOptsPage(): gtActionPerformed() called.");
		Debug.println(2, e.toString());

		// Delete removes the named parameter from both the extended and the unknown config entries
		// before the table drops its row, so it is not written back from either store.
		if (e.getCommand().equalsIgnoreCase("nmi_wiz.add_opt_delete")) {

			GtValue name = Utils.getValue(wizard, "nmi_wiz.add_opt_name");
			GtValue value = Utils.getValue(wizard, "nmi_wiz.add_opt_value");

			// do nothing if some of the values are null
			if ((null == name) || (null == value)) {
				e.cancelEvent();
				return;
			}

			BkExtendedConfigEntry.removeValues(name.toString());
			BkUnknownConfigEntry.removeValues(name.toString());
			// we need to validate again if there is a change
			bValidated = false;
		}

		// Every command reaches the table; for delete this happens only after the config entries
		// have been pruned.
		AdvOptTable.gtActionPerformed(e);

		// Add is marked unvalidated after the table handles it, so a newly added parameter goes
		// through checkParms before the page can be left.
		if (e.getCommand().equalsIgnoreCase("nmi_wiz.add_opt_add")) {
			// this is to assure if there is something worng happened during
			// updating the parms
			bValidated = false;
		}
	}

	/**
	 * Method which handles all back actions trigger while on this wizard page.
	 * 
	 * @param e
	 *            the actionPerformed fromt he gui user
	 * @return true if it is ok to allow the back action otherwise false
	 */
	@Override
	public boolean gtBackPerformed(GtActionEvent e) {
		Debug.println(1, "NMIProcOptsPage(): gtBackPerformed() called.");

		// Back, hyperlink and next share one validation, so leaving in any direction either saves
		// scripts, data options and parameters or keeps the user on the page.
		return gtNextPerformed(e);
	}

	/**
	 * This method is fired when user selects a different page via hypelinks in
	 * the navigator panel. This gives programmers the ability to decide wether
	 * it is a good idea for this page to validate its information or not so
	 * before allowing the main interface to proceed to a new page via a page to
	 * page event.
	 * 
	 * @param e
	 *            the actionPerformed from the gui user
	 * @return true if it is ok to allow a page to page action to occur
	 *         otherwise false
	 */
	@Override
	public boolean gtHyperLinkPerformed(GtActionEvent e) {
		Debug.println(1, "NMIProcOptsPage(): gtHyperLinkPerformed() called.");

		return gtNextPerformed(e);
	}

	/**
	 * Method which handles actions trigger while leaving this page. This method
	 * has the ability to deny the progression to the next page via a
	 * validation process. Its is invoked when the user presses the next button.
	 * 
	 * @param e
	 *            the actionPerformed from the gui user
	 * @return true if it is ok to proceed to the next page
	 */
	@Override
	public boolean gtNextPerformed(GtActionEvent e) {
		Debug.println(1, "NMIProcOptsPage(): gtNextPerformed() called.");

		// A set flag skips every check and every config write below.
		if (bValidated) {
			return true;
		}

		// pre-command option
		BkConfigEntry.removeValues("PRECMD");
		GtValue script = Utils.getValue(wizard, "nmi_wiz.pre_script");

		if (script != null) {
			if (false == checkScript("nmi_wiz.pre_script")) {

				e.cancelEvent();
				bValidated = false;
				return false;
			}

			BkConfigEntry.addValue("PRECMD", script.getStringValue());
		}

		// post-command option
		BkConfigEntry.removeValues("POSTCMD");
		script = Utils.getValue(wizard, "nmi_wiz.post_script");
		if (script != null) {
			if (false == checkScript("nmi_wiz.post_script")) {
				e.cancelEvent();
				bValidated = false;
				return false;
			}

			BkConfigEntry.addValue("POSTCMD", script.getStringValue());
		}

		// set the data options
		setNSRDataOpts();

		// send query to the remote agent and check the parameters
		GtAttrList al = AdvOptTable.getTableValues();
		// A null table list counts as passing; a failed agent query or exception keeps the user on
		// the page.
		if (false == checkParms(al)) {
			bValidated = false;
			e.cancelEvent();
			return false;
		}

		bValidated = true;
		return true;
	}

	/**
	 * Extended to update <code>GWTWizard</code> panel and initialize on-screen
	 * fields. The fields are only loaded the first time the page is shown.
	 * 
	 * @param e
	 *            the actionPerformed from the gui user
	 */
	@Override
	public void updatePage(GtActionEvent e) {
		Debug.println(1, "NMIProcOptsPage(): updatePage() called.");

		// initially disable back button
		e.respond(new Boolean(false));

		wizard.focusWizardButton(GwtWizard.NEXT_BUTTON);

		// Fields are loaded only on the first display and never after validation, so later
		// displays keep the user's edits.
		if (!bFirstTime || bValidated) {// do nothing if the current page has
			// been updated and validated
			return;
		}

		// load scripts
		updateScripts();

		// load data option settings
		updateNSRDataOpts();

		// updateTable must run first: updateParms and updateComboBox return early while the table
		// is null.
		updateTable();
		updateParms();
		updateComboBox();

		bFirstTime = false;
	}

	/**
	 * Method/function to updates the pre-command and pos-command
	 */
	private void updateScripts() {
		String cmd = BkConfigEntry.getFirstValue("PRECMD");
		if (cmd != null) {
			Utils.updateValue(wizard, "nmi_wiz.pre_script", new GtValue(cmd));
		}

		cmd = BkConfigEntry.getFirstValue("POSTCMD");

		if (cmd != null) {
			Utils.updateValue(wizard, "nmi_wiz.post_script", new GtValue(cmd));
		}
	}

	/**
	 * initialize the extended parameter table
	 * 
	 */
	private void updateTable() {

		// The table is built once; later calls keep its rows and settings.
		if (AdvOptTable != null)
			return;

		AdvOptTable = new FreeFormatTable(NMIPlugin.interaction, true);

		// Names come from the remote agent. If a query fails, getParms yields an empty array, so
		// nothing is blocked or recognized.
		AdvOptTable.setBlockedParms(getParms("infx ret known wiz parms"));
		AdvOptTable
				.setRecognizedParms(getParms("infx ret extended wiz parms"));

		AdvOptTable.setOilyNames("nmi_wiz.add_opt_name",
				"nmi_wiz.add_opt_value", "nmi_wiz.add_opt_add",
				"nmi_wiz.add_opt_delete", "nmi_wiz.add_opt_data",
				"add_opt_col_name", "add_opt_col_value");

		AdvOptTable
				.setBlockedParmMsg(I18N
						.JI18N(
								71217,
								"Specified parameter cannot be configured using this table. Please set this parameter using the appropriate wizard page."));

		AdvOptTable
				.setUnrecognizedParmMsg(I18N
						.JI18N(
								71827,
								"The parameter specified is not recognized by NMDA.\nDo you still want to set it?"));
	}

	/***************************************************************************
	 * update the value for the NSR combo box
	 */
	private void updateComboBox() {
		if (null == AdvOptTable)
			return;

		ArrayList<String> valueList = new ArrayList<String>();

		valueList.add("");
		valueList.add("NSR_DEBUG_LEVEL");
		valueList.add("NSR_DIAGNOSTIC_DEST");

		// NSR_DIRECT_ACCESS is offered only when isClientDirectAvailable returns false.
		if (false == Utils.isClientDirectAvailable(NMIPlugin.interaction))
			valueList.add("NSR_DIRECT_ACCESS");

		valueList.add("NSR_DR_FILE_LIST");
		valueList.add("NSR_MAX_START_RETRIES");

		AdvOptTable.setComboBoxParms(valueList.toArray(new String[0]));
	}

	/***************************************************************************
	 * 
	 * @param configEntry
	 *            BkExtendedConfigEntry or BkUnknowConfigEntry
	 * @param al
	 */
	private void genParmsAttrList(RapVal.RapValEntry configEntry, GtAttrList al) {
		// Copies each key except "type" and "name" into the list. Only the first value of a key is
		// used, so a key holding several values shows one row.
		Iterator<Map.Entry<String, Set>> iter = configEntry.entrySet().iterator();

		while (iter.hasNext()) {
			Map.Entry<String, Set> entry = iter.next();

			// we don't handle the followings
			if (entry.getKey().toString().equals("type"))
				continue;
			else if (entry.getKey().toString().equals("name"))
				continue;
			else {
				al.add(new GtAttr(entry.getKey().toString(), new GtValue(
						configEntry.getFirstValue(entry.getKey().toString()))));
			}

		}
	}

	/***************************************************************************
	 * load all parameters to the free format table
	 * 
	 */
	private void updateParms() {
		if (null == AdvOptTable)
			return;

		GtAttrList al = new GtAttrList();

		// Extended entries are listed before unknown ones; both go into the same table.
		genParmsAttrList(BkExtendedConfigEntry, al);
		genParmsAttrList(BkUnknownConfigEntry, al);

		AdvOptTable.setInitTableValues(al);
	}

	/***************************************************************************
	 * check if the scripts exist or not
	 * 
	 * @param scriptName
	 *            either nmi_wiz.pre_script or nmi_wiz.post_script
	 */
	private boolean checkScript(String scriptName) {
		// A null field passes. A missing file or an exception shows a dialog and returns false.
		FsUtils fsUtil = new FsUtils(NMIPlugin.interaction);
		GtValue script = Utils.getValue(wizard, scriptName);
		boolean bRet = true;

		if (script != null) {
			try {
				if (fsUtil.doesFileExist(script.getStringValue()) == false) {
					GwtDialog.messageDialog(NMIPlugin.interaction
							.getServiceProvider(), script.getStringValue()
							+ " does not exist.");
					bRet = false;
				}
			} catch (Exception exception) {
				GwtDialog.exceptionDialog(NMIPlugin.interaction
						.getServiceProvider(), exception);

				bRet = false;
			}
		}

		return bRet;
	}

	/**
	 * send query to the remote agent to check parameters
	 * 
	 * @param al
	 *            the parameters from the free format table
	 */
	private boolean checkParms(GtAttrList al) {

		// No list means nothing to check, so the agent is not contacted.
		if (null == al)
			return true;

		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue(
				"infx check parms message")));
		query.addAttr(new GtAttr("infx check parms list message", new GtValue(
				al)));

		GtObjectList res = null;
		try {
			Vector<String> types = new Vector<String>();
			// The reply is read by position: object 0 goes to the extended entry and object 1 to
			// the unknown entry, so this order must match those reads.
			types.addElement("infx ret extended wiz parms");
			types.addElement("infx ret unknown wiz parms");

			res = NMIPlugin.interaction.sendRemoteAgentMessage(query, types);
		} catch (Exception e) {
			GwtDialog.exceptionDialog(NMIPlugin.interaction
					.getServiceProvider(), e);
			// On a failed send no config entry is changed and the page is not left.
			return false;
		}

		// debug
		if (res != null) {
			for (int i = 0; i < res.size(); i++) {
				Debug.println(7, "ObjectList: " + res.objectAt(i).toString());
			}
		}

		// store the returned extended and unknown parameters, overriding
		// the existing values
		NMIUtils.processOptions(res.objectAt(0).getAttrList(),
				BkExtendedConfigEntry, true);
		NMIUtils.processOptions(res.objectAt(1).getAttrList(),
				BkUnknownConfigEntry, true);
		return true;
	}

	/**
	 * Method to invoke the remote agent to retrieve the parameter list for the
	 * given type
	 * 
	 * @param type
	 *            the parameter type(infx ret known wiz parms, infx ret
	 *            extended wiz parms...)
	 */
	private String[] getParms(String type) {

		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue(
				"infx get parms message")));
		query.addAttr(new GtAttr("infx parm type", new GtValue(type)));

		GtObjectList res = null;
		try {
			Vector<String> types = new Vector<String>();
			types.addElement(type);

			res = NMIPlugin.interaction.sendRemoteAgentMessage(query, types);

		} catch (Exception e) {
			GwtDialog.exceptionDialog(NMIPlugin.interaction
					.getServiceProvider(), e);

		}

		// no parameters if the query failed
		if (res == null) {
			return new String[0];
		}

		GtValueList parms = res.objectAt(0).getAttrList().getValueListForAttr(
				type);

		int size = parms.size();
		String[] ret = new String[size];

		for (int i = 0; i < size; i++) {
			ret[i] = parms.elementAt(i).toString();
		}

		return ret;
	}

	/**
	 * load the data option panel from the backup config.
	 */
	private void updateNSRDataOpts() {
		Debug.println(1, "NMIOptionsPage(): updateNSRDataOpts() called.");

		// Only "TRUE", in any case, checks a box; any other value unchecks it; a missing key
		// leaves the box as it is.
		String value = BkConfigEntry.getFirstValue("NSR_CHECKSUM");
		if (value != null) {
			Utils.updateValue(wizard, "nmi_wiz.add_data_opt_checksum",
					new GtValue(value.equalsIgnoreCase("TRUE")));
		}

		value = BkConfigEntry.getFirstValue("NSR_COMPRESSION");
		if (value != null) {
			Utils.updateValue(wizard, "nmi_wiz.add_data_opt_compression",
					new GtValue(value.equalsIgnoreCase("TRUE")));
		}

		value = BkConfigEntry.getFirstValue("NSR_AES_ENCRYPTION");
		if (value != null) {
			Utils.updateValue(wizard, "nmi_wiz.add_data_opt_aes",
					new GtValue(value.equalsIgnoreCase("TRUE")));
		}
	}

	/**
	 * set the data option panel to the backup config.
	 */
	private void setNSRDataOpts() {
		Debug.println(1, "NMIOptionsPage(): setNSRDataOpts() called.");

		// Keys are removed first and written only as "TRUE", so an unchecked box leaves no key
		// rather than a false value.
		BkConfigEntry.removeValues("NSR_CHECKSUM");
		BkConfigEntry.removeValues("NSR_COMPRESSION");
		BkConfigEntry.removeValues("NSR_AES_ENCRYPTION");

		GtValue val = Utils.getValue(wizard, "nmi_wiz.add_data_opt_checksum");
		if (val != null) {
			if (val.getBooleanValue()) {
				BkConfigEntry.addValue("NSR_CHECKSUM", "TRUE");
			}
		}

		val = Utils.getValue(wizard, "nmi_wiz.add_data_opt_compression");
		if (val != null) {
			if (val.getBooleanValue()) {
				BkConfigEntry.addValue("NSR_COMPRESSION", "TRUE");
			}
		}

		val = Utils.getValue(wizard, "nmi_wiz.add_data_opt_aes");
		if (val != null) {
			if (val.getBooleanValue()) {
				BkConfigEntry.addValue("NSR_AES_ENCRYPTION", "TRUE");
			}
		}
	}

}
