package COM.ralvarex.remagents.common;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentUtil;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Vector;

/**
 * Static helpers shared by all plug-ins: panel and widget access by component name ("prefix.short"
 * or a bare name), string helpers, the parameter rules of the framework pages (Data Domain, target
 * pool, client direct, checkpoint restart), the lockbox and the check-box dialogs.
 * <p>
 * Framework settings are read from the host's base page ("wizard_base.&lt;attr&gt;") and, when
 * that has no value, from the attrs of the client resource of a config wizard.
 */
public class Utils {

	public enum OPTYPE {
		ADD, DELETE, UPDATE
	}

	/** Parameters the policy of the backup configuration sets (config wizards), upper case. */
	public static String[] policyParms = { "NSR_GROUP", CommonPluginConstants.COMMON_NSR_SAVESET_BROWSE,
			CommonPluginConstants.COMMON_NSR_SAVESET_RETENTION };

	/** Parameters no wizard supports, upper case; none at present. */
	public static String[] unsupportedParms = {};

	private static final String FRAMEWORK_PREFIX = "wizard_base.";
	private static final String DD_BACKUP = "Data Domain backup";
	private static final String DD_INTERFACE = "Data Domain interface";
	private static final String POOL = "Pool";
	private static final String CLIENT_DIRECT = "Client direct";
	private static final String CLIENT_DETERMINES_LEVEL = "Client determines level";
	private static final String CHECKPOINT = "Checkpoint enabled";
	private static final String REMOTE_ACCESS = "remote access";
	private static final String DATA_DOMAIN = "DATA_DOMAIN";

	// ---- panel and widgets ----

	/** Written whether or not the component is enabled. */
	public static void updateValue(GwtWizard wizard, String name, GtValue value) {
		wizard.getPanel().setValueForAttrInPanel(name, value);
	}

	/**
	 * Null when the component has no value. A numeric field holding other text throws
	 * NumberFormatException.
	 */
	public static GtValue getValue(GwtWizard wizard, String name) {
		return getValueForAttrInPanel(wizard, name, shortName(name));
	}

	/** As getValue, with a string value trimmed: a name of only spaces reads as "". */
	public static GtValue getValueTrim(GwtWizard wizard, String name) {
		GtValue v = getValue(wizard, name);
		if (v == null || v.getType() != 6 || v.getStringValue() == null)
			return v;
		return new GtValue(v.getStringValue().trim());
	}

	/** Null when there is no value. Panels that lack the method are read through RemoteAgentWizard. */
	public static GtValue getValueForAttrInPanel(GwtWizard wizard, String fullName, String attrName) {
		try {
			return wizard.getPanel().getValueForAttrInPanel(fullName, attrName);
		} catch (NoSuchMethodError e) {
			return RemoteAgentWizard.getValueForAttr(wizard, fullName, attrName);
		}
	}

	/** Null or empty when nothing is selected; the same as FileSystemUtil.getValueListForAttrInPanel. */
	public static GtValueList getValueListForAttrInPanel(GwtWizard wizard, String fullName, String attrName) {
		try {
			return wizard.getPanel().getValueListForAttrInPanel(fullName, attrName);
		} catch (NoSuchMethodError e) {
			return RemoteAgentWizard.getValueListForAttr(wizard, fullName, attrName);
		}
	}

	/** Null when the widget has no value. */
	public static String getStringValueForAttr(GwtWizard wizard, String fullName, String attrName) {
		return wizard.getPanel().getStringValueForAttrInPanel(fullName, attrName);
	}

	public static void updateValueForAttr(GwtWizard wizard, String fullName, String attrName, GtValue value) {
		updateValue(wizard, fullName, value);
	}

	public static void enableDisableComponent(GwtWizard wizard, String name, boolean enable) {
		wizard.getPanel().setReadOnlyState(!enable, name);
	}

	/** Also records the state as "flags" of the component in the plug-in's wizard meta (may be null). */
	public static void enableDisableComponentMetaUpdate(GtObject meta, GwtWizard wizard, String name, boolean enable) {
		enableDisableComponent(wizard, name, enable);
		GtAttrList component = meta == null ? null : findComponent(meta.getAttrList(), name);
		if (component != null)
			component.addAttr(enableFlag(enable));
	}

	/** Enables or disables the whole radio pane. */
	public static void enableRadioPane(GwtWizard wizard, String pane, boolean enable) {
		updateMeta(wizard, pane, enableFlag(enable));
	}

	/** Selects the option with this label. */
	public static void updateValuesForRadioPane(GwtWizard wizard, String pane, String option) {
		wizard.getPanel().selectRadioInPanel(pane, option);
	}

	/**
	 * Replaces the choices, in the order given. A value that is not among them is replaced by the
	 * first choice, so a single "" shows nothing selected.
	 */
	public static void updateValuesForComboBox(GwtWizard wizard, String combo, String[] values) {
		GtAttr domain = new GtAttr("domain");
		if (values != null)
			for (String v : values)
				domain.addValue(new GtValue(v));
		updateMeta(wizard, combo, domain);
		GtValue current = getValue(wizard, combo);
		if (current == null || domain.getValueList() == null || !domain.getValueList().contains(current))
			updateValue(wizard, combo, GtAttr.firstValue(domain));
	}

	public static void clearComboBox(GwtWizard wizard, String combo) {
		updateValuesForComboBox(wizard, combo, null);
	}

	public static void clearTable(GwtWizard wizard, String table) {
		wizard.getPanel().setValueListForAttrInPanel(table, new GtValueList());
	}

	/**
	 * ADD appends the row {nameCol = name, valueCol = value}; valueCol null makes a one-column row.
	 * DELETE removes the last row holding name (and value, when both valueCol and value are given),
	 * so it undoes an ADD of the same pair. UPDATE sets valueCol of the last row whose nameCol is name,
	 * or appends the row when none has it (a cleared table is refilled row by row).
	 */
	public static void updateTable(GwtWizard wizard, OPTYPE op, String table, String nameCol, String valueCol,
			String name, String value) {
		GtValueList rows = new GtValueList();
		GtValueList old = getValueListForAttrInPanel(wizard, table, shortName(table));
		if (old != null)
			rows.addAll(old);
		int i = rowOf(rows, nameCol, name, op == OPTYPE.DELETE ? valueCol : null, value);
		if (op == OPTYPE.ADD || op == OPTYPE.UPDATE && i < 0) {
			GtAttrList row = new GtAttrList(new GtAttr(nameCol, new GtValue(name)));
			if (valueCol != null)
				row.addAttr(new GtAttr(valueCol, new GtValue(value)));
			rows.add(new GtValue(row));
		} else if (op == OPTYPE.UPDATE) {
			GtAttrList changed = rows.get(i).getAttrListValue().makeCopy();
			changed.addAttr(new GtAttr(valueCol, new GtValue(value)));
			rows.set(i, new GtValue(changed));
		} else if (i >= 0)
			rows.remove(i);
		wizard.getPanel().setValueListForAttrInPanel(table, rows);
	}

	/** The last row holding name (and value in valueCol, when both are given); -1 when none does. */
	private static int rowOf(GtValueList rows, String nameCol, String name, String valueCol, String value) {
		for (int i = rows.size() - 1; i >= 0; i--) {
			GtAttrList row = rows.get(i) == null ? null : rows.get(i).getAttrListValue();
			if (row != null && compareCase(text(row.getSingleValueForAttr(nameCol)), name) && (valueCol == null
					|| value == null || compareCase(text(row.getSingleValueForAttr(valueCol)), value)))
				return i;
		}
		return -1;
	}

	/** Copies the selected row into the name and value fields; nothing happens without a selection. */
	public static void updateNameValue(GwtWizard wizard, String table, String nameCombo, String valueText,
			String nameCol, String valueCol) {
		GtValue name = getSelectedTableRowValueByColName(wizard, table, nameCol);
		if (name == null)
			return;
		updateValue(wizard, nameCombo, name);
		if (valueText != null && valueCol != null)
			updateValue(wizard, valueText, getSelectedTableRowValueByColName(wizard, table, valueCol));
	}

	/**
	 * One {col1, col2} per row in table order ([1] is null when col2 is null); null when the table
	 * has no value list.
	 */
	public static Vector<String[]> getAllTableRowValues(GwtWizard wizard, String table, String col1, String col2) {
		GtValueList rows = getValueListForAttrInPanel(wizard, table, shortName(table));
		if (rows == null)
			return null;
		Vector<String[]> result = new Vector<String[]>();
		for (GtValue row : rows) {
			GtAttrList al = row == null ? null : row.getAttrListValue();
			if (al != null)
				result.add(new String[] { text(al.getSingleValueForAttr(col1)),
						col2 == null ? null : text(al.getSingleValueForAttr(col2)) });
		}
		return result;
	}

	/** Null when no row is selected. */
	public static GtValue getSelectedTableRowValueByColName(GwtWizard wizard, String table, String col) {
		return wizard.getPanel().getSelectedTableValueForAttrInPanel(table, shortName(table), col);
	}

	/** Sets the text of a comment widget; its visibility is left to the caller. */
	public static void updateComment(GwtWizard wizard, String name, String text) {
		updateMeta(wizard, name, new GtAttr("text", new GtValue(text)));
	}

	/** Shows the info icon and comment of the advanced option tips only for a snapshot recovery. */
	public static void updateAOTCommentForSnapshotRUI(RemoteAgentWizardInteractionApi interaction, String iconName,
			String commentName, boolean snapshot) {
		interaction.getWizard().getPanel().setFlagForAttrInPanel(iconName, "invisible", !snapshot);
		interaction.getWizard().getPanel().setFlagForAttrInPanel(commentName, "invisible", !snapshot);
	}

	/** Enabled only when the framework offers checkpoint restart, checked as the framework is set. */
	public static void updateCPRWidget(RemoteAgentConfigWizardInteractionApi interaction, String component) {
		boolean available = isCPRAvailable(interaction);
		enableDisableComponent(interaction.getWizard(), component, available);
		updateValue(interaction.getWizard(), component, new GtValue(available && obtainFrameworkCPRSetting(interaction)));
	}

	// ---- strings and values ----

	public static boolean isNullEmptyString(String s) {
		return s == null || s.length() == 0;
	}

	/** Equal ignoring case; two nulls are equal. */
	public static boolean compare(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	/** Equal, case-sensitive; two nulls are equal. */
	public static boolean compareCase(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean getBoolValueForStr(String s) {
		return compare(s, "true");
	}

	/** The parameters without drop (ignoring case); null stays null. */
	public static String[] getFilteredParms(String[] parms, String drop) {
		if (parms == null)
			return null;
		List<String> kept = new ArrayList<String>();
		for (String p : parms)
			if (!compare(p, drop))
				kept.add(p);
		return kept.toArray(new String[0]);
	}

	/** Null when the pattern is not a valid SimpleDateFormat pattern. */
	public static String millisToStringDate(long millis, String pattern) {
		try {
			return new SimpleDateFormat(pattern).format(new Date(millis));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Rows {current location, new location}, a tab between them and a newline between rows. */
	public static String LocToString(Vector<String[]> locs) {
		StringBuilder sb = new StringBuilder();
		for (String[] loc : locs)
			sb.append(sb.length() == 0 ? "" : "\n").append(loc[0]).append('\t')
					.append(loc.length > 1 && loc[1] != null ? loc[1] : "");
		return sb.toString();
	}

	/** Appends the rows of a LocToString text to out. */
	public static void StringToLoc(Vector<String[]> out, String s) {
		if (isNullEmptyString(s))
			return;
		for (String line : s.split("\n")) {
			if (line.length() == 0)
				continue;
			String[] loc = line.split("\t", 2);
			out.add(new String[] { loc[0], loc.length > 1 ? loc[1] : "" });
		}
	}

	/** Appends one line "NAME = v1, v2" per parameter of the entry (not its name and type). */
	public static void prettyPrint(GtValueList out, RapVal.RapValEntry entry) {
		if (out == null || entry == null)
			return;
		for (String name : entry.keySet())
			if (!name.equals("name") && !name.equals("type"))
				out.add(new GtValue(name + " = " + String.join(", ", entry.getValues(name))));
	}

	/**
	 * Rejects a null or empty name, a name made only of '*', '?' and '.', one with more than one '.',
	 * and a three-character name with two or more '*'. Shows no dialog.
	 */
	public static boolean isSupportedSearchName(GtValue val) {
		String name = val == null ? null : val.getStringValue();
		if (isNullEmptyString(name))
			return false;
		int len = name.length();
		int asteriskCnt = name.split("\\*", -1).length - 1;
		int questCnt = name.split("\\?", -1).length - 1;
		int dotCnt = name.split("\\.", -1).length - 1;
		return !(asteriskCnt + questCnt + dotCnt == len || dotCnt > 1 || (len == 3 && asteriskCnt > 1));
	}

	// ---- parameters and framework settings ----

	/**
	 * Removes the policy parameters (config wizards only) and the unsupported ones from the entry and
	 * tells the user which were skipped.
	 */
	public static void checkUnsupportedParms(RemoteAgentWizardInteractionApi interaction, RapVal.RapValEntry entry) {
		if (entry == null)
			return;
		Vector<String> policy = new Vector<String>(), unsupported = new Vector<String>();
		for (String name : new ArrayList<String>(entry.keySet()))
			if (isSkippedParm(interaction, name, policy, unsupported))
				entry.removeValues(name);
		warnSkipped(interaction, policy, unsupported);
	}

	public static void checkUnsupportedParms(RemoteAgentWizardInteractionApi interaction, GtAttrList attrs) {
		if (attrs == null)
			return;
		Vector<String> policy = new Vector<String>(), unsupported = new Vector<String>();
		for (Iterator<GtAttr> it = attrs.iterator(); it.hasNext();) {
			GtAttr a = it.next();
			if (a != null && isSkippedParm(interaction, a.getName(), policy, unsupported))
				it.remove();
		}
		warnSkipped(interaction, policy, unsupported);
	}

	/**
	 * Takes the parameters the framework pages own out of both entries (which may be the same):
	 * NSR_DEVICE_INTERFACE and NSR_DATA_DOMAIN_INTERFACE, whose values go to the framework's Data
	 * Domain settings, and NSR_DATA_VOLUME_POOL when the framework has a target pool. Returns the
	 * names removed, never null.
	 */
	public static Vector<String> setDDParms(RemoteAgentWizardInteractionApi interaction, RapVal.RapValEntry cfg,
			RapVal.RapValEntry ext) {
		Vector<String> removed = new Vector<String>();
		for (RapVal.RapValEntry entry : new RapVal.RapValEntry[] { cfg, ext })
			if (entry != null)
				for (String name : new ArrayList<String>(entry.keySet()))
					if (isFrameworkParm(interaction, name)) {
						applyFrameworkParm(interaction, name, entry.getFirstValue(name));
						entry.removeValues(name);
						removed.add(name);
					}
		return removed;
	}

	public static Vector<String> setDDParms(RemoteAgentWizardInteractionApi interaction, GtObject cfgObj) {
		Vector<String> removed = new Vector<String>();
		GtAttrList attrs = cfgObj == null ? null : cfgObj.getAttrList();
		if (attrs != null)
			for (Iterator<GtAttr> it = attrs.iterator(); it.hasNext();) {
				GtAttr a = it.next();
				if (a != null && isFrameworkParm(interaction, a.getName())) {
					applyFrameworkParm(interaction, a.getName(), text(GtAttr.firstValue(a)));
					it.remove();
					removed.add(a.getName());
				}
			}
		return removed;
	}

	public static void giveWarningForRemovedParms(Vector<String> removed,
			RemoteAgentConfigWizardInteractionApi interaction) {
		GwtDialog.messageDialog(interaction.getServiceProvider(), MessageFormat.format(
				WizardMessages.IGNORE_AND_REMOVE_FROM_CFG_SPECIFIC_OPTION, String.join(", ", removed)));
	}

	/**
	 * NSR_DEVICE_INTERFACE and NSR_DATA_DOMAIN_INTERFACE belong to the framework's Data Domain
	 * settings, and NSR_DATA_VOLUME_POOL must equal the framework's target pool when there is one.
	 * Tells the user about the first parameter that breaks this.
	 */
	public static boolean validateDDParms(RemoteAgentWizardInteractionApi interaction, GtAttrList attrs) {
		if (attrs == null)
			return true;
		String pool = targetPool(interaction);
		for (GtAttr a : attrs) {
			String name = a == null ? null : a.getName();
			if (compare(name, CommonPluginConstants.COMMON_NSR_DEVICE_INTERFACE)
					|| compare(name, CommonPluginConstants.COMMON_NSR_DATA_DOMAIN_INTERFACE)
					|| pool != null && compare(name, CommonPluginConstants.COMMON_NSR_DATA_VOLUME_POOL)
							&& !compare(text(GtAttr.firstValue(a)), pool))
				return refuseParm(interaction, name);
		}
		return true;
	}

	/** With a framework target pool, no pool parameter may be set in the table. */
	public static boolean validatePoolParm(RemoteAgentConfigWizardInteractionApi interaction, GtAttrList attrs) {
		if (attrs == null || targetPool(interaction) == null)
			return true;
		for (GtAttr a : attrs) {
			String name = a == null ? null : a.getName();
			if (compare(name, CommonPluginConstants.COMMON_NSR_DATA_VOLUME_POOL)
					|| compareCase(name, CommonPluginConstants.COMMON_SAP_POOL_PARM))
				return refuseParm(interaction, name);
		}
		return true;
	}

	/** True when the framework offers client direct (it then owns NSR_DIRECT_ACCESS). */
	public static boolean isClientDirectAvailable(RemoteAgentWizardInteractionApi interaction) {
		return frameworkValue(interaction, CLIENT_DIRECT) != null;
	}

	public static boolean isDDEnabled(RemoteAgentConfigWizardInteractionApi interaction) {
		return isTrue(frameworkValue(interaction, DD_BACKUP));
	}

	/** A deduplication or a Data Domain backup. */
	public static boolean checkDedupBackup(RemoteAgentConfigWizardInteractionApi interaction) {
		return interaction.isDedupBackupEnabled() || isDDEnabled(interaction);
	}

	public static boolean isTargetPoolAvailable(RemoteAgentConfigWizardInteractionApi interaction) {
		return targetPool(interaction) != null;
	}

	public static boolean isClientDeterminesLevelAvailable(RemoteAgentConfigWizardInteractionApi interaction) {
		return frameworkValue(interaction, CLIENT_DETERMINES_LEVEL) != null;
	}

	public static boolean isCPRAvailable(RemoteAgentConfigWizardInteractionApi interaction) {
		return frameworkValue(interaction, CHECKPOINT) != null;
	}

	public static boolean obtainFrameworkCPRSetting(RemoteAgentConfigWizardInteractionApi interaction) {
		return isTrue(frameworkValue(interaction, CHECKPOINT));
	}

	/** The check box state; false when the framework has no checkpoint restart. */
	public static boolean getCPRSSBool(RemoteAgentConfigWizardInteractionApi interaction, String component) {
		return isCPRAvailable(interaction) && isTrue(getValue(interaction.getWizard(), component));
	}

	/** Null when the framework has no checkpoint restart. */
	public static GtAttr getCPRSSAttr(RemoteAgentConfigWizardInteractionApi interaction, String component) {
		return isCPRAvailable(interaction) ? getCPRSSAttr(getCPRSSBool(interaction, component)) : null;
	}

	/** The client resource attr for the checkpoint restart choice. */
	public static GtAttr getCPRSSAttr(boolean selected) {
		return new GtAttr(CHECKPOINT, new GtValue(selected));
	}

	/** A virtual client names its physical host with -c. */
	public static String getBackupCommandWithVirtualClient(String cmd,
			RemoteAgentConfigWizardInteractionApi interaction) {
		String host = interaction.getRemoteAgentHost();
		return interaction.isVirtual() && !isNullEmptyString(host) ? cmd + " -c " + host : cmd;
	}

	/**
	 * Asks the agent ("is compatible scm") whether the snapshot control module fits its host. Null
	 * when it does, else the message for the user.
	 */
	public static String isSCMSupported(RemoteAgentConfigWizardInteractionApi interaction, String scmType) {
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("message type", new GtValue(CommonPluginConstants.RA_MESSAGE_IS_COMPATIBLE_SCM)));
		query.addAttr(new GtAttr(CommonPluginConstants.RA_ATTR_SCM_TO_SEARCH, new GtValue(scmType)));
		try {
			GtObjectList res = interaction.sendRemoteAgentMessage(query, CommonPluginConstants.RA_MESSAGE_IS_COMPATIBLE_SCM);
			GtObject obj = res == null ? null : res.objectAt(0);
			if (obj != null && isTrue(obj.getAttrList().getSingleValueForAttr(CommonPluginConstants.RA_RESULTS)))
				return null;
		} catch (Exception e) {
			Debug.println(1, "Utils.isSCMSupported(): " + e);
		}
		return scmType + I18N.JI18N(92717, " The plug-in does not support the Snapshot Control Module.");
	}

	/** The file must not exist yet and its directory must; otherwise the user is told why. */
	public static boolean checkNewFileName(String file, RemoteAgentWizardInteractionApi interaction) {
		FsUtils fs = new FsUtils(interaction);
		try {
			if (fs.doesFileExist(file))
				GwtDialog.messageDialog(interaction.getServiceProvider(),
						MessageFormat.format(WizardMessages.FILE_ALREADY_EXIST, file));
			else if (!fs.isValidDirectory(file))
				GwtDialog.messageDialog(interaction.getServiceProvider(),
						MessageFormat.format(WizardMessages.PATH_INVALID, file));
			else
				return true;
		} catch (Exception e) {
			GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
		}
		return false;
	}

	/** Tells the user when the directory does not exist; fs null uses the primary agent. */
	public static boolean checkDirectoryExist(String dir, FsUtils fs, RemoteAgentWizardInteractionApi interaction) {
		try {
			if ((fs != null ? fs : new FsUtils(interaction)).doesFileExist(dir))
				return true;
			GwtDialog.messageDialog(interaction.getServiceProvider(), MessageFormat.format(WizardMessages.PATH_INVALID, dir));
		} catch (Exception e) {
			GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
		}
		return false;
	}

	/** True when TNS_ADMIN holds sqlnet.ora, tnsnames.ora or ldap.ora. Shows nothing. */
	public static boolean validate_tns_admin(RemoteAgentWizardInteractionApi interaction, String tnsAdmin) {
		if (isNullEmptyString(tnsAdmin))
			return false;
		try {
			FsUtils fs = new FsUtils(interaction);
			String dir = tnsAdmin.endsWith(fs.getPathSep()) ? tnsAdmin : tnsAdmin + fs.getPathSep();
			for (Boolean found : fs.doFilesExist(new String[] { dir + "sqlnet.ora", dir + "tnsnames.ora", dir + "ldap.ora" }))
				if (found)
					return true;
		} catch (Exception e) {
			Debug.println(1, "Utils.validate_tns_admin(): " + e);
		}
		return false;
	}

	// ---- lockbox and access list (of the backup server, per client host) ----

	/** Throws when the lockbox of the client has no such entry. */
	public static GtValue lockboxHostRetrieveSecret(RemoteAgentWizardInteractionApi interaction, String id)
			throws Exception {
		return RemoteAgentUtil.lockboxRetrieveSecret(interaction.getRemoteAgentHost(), id);
	}

	public static void lockboxHostStoreSecret(RemoteAgentWizardInteractionApi interaction, String id, String secret)
			throws Exception {
		RemoteAgentUtil.lockboxStoreSecret(interaction.getRemoteAgentHost(), id, secret);
	}

	/** Throws when there is no such entry. */
	public static void lockboxHostDeleteSecret(RemoteAgentWizardInteractionApi interaction, String id)
			throws Exception {
		RemoteAgentUtil.lockboxDeleteSecret(interaction.getRemoteAgentHost(), id);
	}

	/** Adds an access list entry such as "root@host". */
	public static void lockboxHostAddUser(RemoteAgentWizardInteractionApi interaction, String aclUser)
			throws Exception {
		lockboxHostAddUsers(interaction, new LinkedHashSet<String>(Collections.singleton(aclUser)));
	}

	public static void lockboxHostAddUsers(RemoteAgentWizardInteractionApi interaction, LinkedHashSet<String> aclUsers)
			throws Exception {
		RemoteAgentUtil.lockboxAddUsers(interaction.getRemoteAgentHost(), aclUsers);
	}

	public static void lockboxClientStoreSecret(RemoteAgentWizardInteractionApi interaction, String host, String id,
			String secret) throws Exception {
		RemoteAgentUtil.lockboxStoreSecret(host, id, secret);
	}

	public static GtValue lockboxClientRetrieveSecret(RemoteAgentWizardInteractionApi interaction, String host,
			String id) throws Exception {
		return RemoteAgentUtil.lockboxRetrieveSecret(host, id);
	}

	/**
	 * userPrefix + host of each remote access entry of the client ("user@host" gives host); null
	 * when there are none.
	 */
	public static LinkedHashSet<String> getACLRemoteClients(String userPrefix,
			RemoteAgentWizardInteractionApi interaction) throws Exception {
		GtValueList vl = getValueListForAttrInPanel(interaction.getWizard(), FRAMEWORK_PREFIX + REMOTE_ACCESS, REMOTE_ACCESS);
		if (vl == null || vl.isEmpty()) {
			GtAttrList own = ownResource(interaction);
			vl = own == null ? null : own.getValueListForAttr(REMOTE_ACCESS);
		}
		LinkedHashSet<String> users = new LinkedHashSet<String>();
		if (vl != null)
			for (GtValue v : vl) {
				String entry = text(v);
				if (!isNullEmptyString(entry))
					users.add(userPrefix + entry.substring(entry.lastIndexOf('@') + 1));
			}
		return users.isEmpty() ? null : users;
	}

	/**
	 * The client resources whose backup config has an entry of type resType with userAttr = userVal
	 * and (unless svcVal is empty) svcAttr = svcVal, as "name (save set)" joined by ", ". sameClient
	 * looks at this client's resources, else at the other clients'. Null when the look-up fails.
	 */
	public static String getLockBoxInfo(RemoteAgentWizardInteractionApi interaction, String app, String appKind,
			String resType, String svcVal, String userVal, String svcAttr, String userAttr, boolean sameClient) {
		LinkedHashSet<String> found = new LinkedHashSet<String>();
		try {
			for (Object[] r : configEntries(interaction, resType, sameClient)) {
				RapVal.RapValEntry e = (RapVal.RapValEntry) r[1];
				if (compareCase(e.getFirstValue(userAttr), userVal)
						&& (isNullEmptyString(svcVal) || compare(e.getFirstValue(svcAttr), svcVal)))
					found.add(text(((GtAttrList) r[0]).getSingleValueForAttr("name")) + " ("
							+ text(((GtAttrList) r[0]).getSingleValueForAttr("save set")) + ")");
			}
		} catch (Exception ex) {
			Debug.println(1, "Utils.getLockBoxInfo(): " + ex);
			return null;
		}
		return String.join(", ", found);
	}

	/**
	 * Adds to out (once each): with sameClient, the other values of svcAttr on this client that go
	 * with userVal; without, the other clients whose entry has svcVal and userVal.
	 */
	public static void getOtherRes(RemoteAgentWizardInteractionApi interaction, String app, String appKind,
			String resType, Vector<String> out, String svcVal, String userVal, String svcAttr, String userAttr,
			boolean sameClient) {
		try {
			for (Object[] r : configEntries(interaction, resType, sameClient)) {
				RapVal.RapValEntry e = (RapVal.RapValEntry) r[1];
				String svc = e.getFirstValue(svcAttr);
				if (!compareCase(e.getFirstValue(userAttr), userVal) || isNullEmptyString(svc)
						|| compare(svc, svcVal) == sameClient)
					continue;
				String name = sameClient ? svc : text(((GtAttrList) r[0]).getSingleValueForAttr("name"));
				if (!out.contains(name))
					out.add(name);
			}
		} catch (Exception ex) {
			Debug.println(1, "Utils.getOtherRes(): " + ex);
		}
	}

	// ---- dialogs ----

	/** A yes/no question with the common "do not show again" check box. */
	public static GwtDialog getDialogBoxWithCheckBox(Class<?> cls, ServiceProvider sp, GtActionListener listener,
			String title, String msg) {
		return getDialogBoxWithCheckBox(cls, sp, listener, title, msg, CommonPluginConstants.GTV_PATH_COMMON_WIZ_META,
				CommonPluginConstants.GTV_META_COMMON_WIZ_DIALOG_WITH_CHECKBOX);
	}

	/**
	 * A yes/no question (default Yes) with the check box of the dialog meta metaPath/dialogName; the
	 * listener gets the check box events. Without the meta the question is asked alone.
	 */
	public static GwtDialog getDialogBoxWithCheckBox(Class<?> cls, ServiceProvider sp, GtActionListener listener,
			String title, String msg, String metaPath, String dialogName) {
		return checkBoxDialog(cls, sp, listener, title, msg, metaPath, dialogName, GwtDialog.questionDialogButtons,
				GwtDialog.YES_BUTTON);
	}

	/** A message with an OK button and the check box of the dialog meta. */
	public static GwtDialog getMsgDialogBoxWithCheckBox(Class<?> cls, ServiceProvider sp, GtActionListener listener,
			String title, String msg, String metaPath, String dialogName) {
		return checkBoxDialog(cls, sp, listener, title, msg, metaPath, dialogName,
				new String[] { GwtDialog.OK_BUTTON }, GwtDialog.OK_BUTTON);
	}

	// ---- helpers ----

	private static GwtDialog checkBoxDialog(Class<?> cls, ServiceProvider sp, GtActionListener listener, String title,
			String msg, String metaPath, String dialogName, String[] buttons, String defaultButton) {
		GtObject meta = null;
		try {
			meta = Util.getGuiMetaObject(cls, metaPath, dialogName);
		} catch (RuntimeException e) {
			Debug.println(1, "Utils: no dialog meta " + metaPath + "/" + dialogName + ": " + e.getMessage());
		}
		return new GwtDialog(sp, title, true, msg, buttons, buttons, null, defaultButton, listener, meta, null, null,
				null, false, true, null, null);
	}

	private static String shortName(String name) {
		return name.substring(name.indexOf('.') + 1);
	}

	private static String text(GtValue v) {
		return v == null ? null : v.getStringValue();
	}

	private static boolean isTrue(GtValue v) {
		return v != null && (v.getType() == 5 ? v.getBooleanValue() : compare(v.getStringValue(), "Yes")
				|| compare(v.getStringValue(), "true"));
	}

	private static GtAttr enableFlag(boolean enable) {
		return new GtAttr("flags", new GtValue(enable ? "enabled" : "disabled"));
	}

	private static void updateMeta(GwtWizard wizard, String component, GtAttr payload) {
		wizard.getPanel().updateMeta(new GtAttr(component, new GtValue(new GtAttrList(payload))));
	}

	/** The attr list of the component named name anywhere below al (live). */
	private static GtAttrList findComponent(GtAttrList al, String name) {
		if (al == null)
			return null;
		for (GtAttr a : al)
			for (GtValue v : a == null || a.getValueList() == null ? new GtValueList() : a.getValueList()) {
				GtAttrList inner = v == null ? null : v.getAttrListValue();
				GtAttrList found = name.equals(a.getName()) ? inner : findComponent(inner, name);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The framework's value of attr: its base page first, then the client resource of a config wizard. */
	private static GtValue frameworkValue(RemoteAgentWizardInteractionApi interaction, String attr) {
		GtValue v = interaction.getWizard() == null ? null
				: getValueForAttrInPanel(interaction.getWizard(), FRAMEWORK_PREFIX + attr, attr);
		if (v == null && interaction instanceof RemoteAgentConfigWizardInteractionApi) {
			GtAttrList al = ((RemoteAgentConfigWizardInteractionApi) interaction).getClientInitialValues();
			v = al == null ? null : al.getSingleValueForAttr(attr);
		}
		return v;
	}

	/** The framework's target pool; null when it has none. */
	private static String targetPool(RemoteAgentWizardInteractionApi interaction) {
		String pool = text(frameworkValue(interaction, POOL));
		return isNullEmptyString(pool) ? null : pool;
	}

	private static boolean isFrameworkParm(RemoteAgentWizardInteractionApi interaction, String name) {
		return compare(name, CommonPluginConstants.COMMON_NSR_DEVICE_INTERFACE)
				|| compare(name, CommonPluginConstants.COMMON_NSR_DATA_DOMAIN_INTERFACE)
				|| compare(name, CommonPluginConstants.COMMON_NSR_DATA_VOLUME_POOL) && targetPool(interaction) != null;
	}

	private static void applyFrameworkParm(RemoteAgentWizardInteractionApi interaction, String name, String value) {
		if (compare(name, CommonPluginConstants.COMMON_NSR_DEVICE_INTERFACE))
			updateValue(interaction.getWizard(), FRAMEWORK_PREFIX + DD_BACKUP, new GtValue(compare(value, DATA_DOMAIN)));
		else if (compare(name, CommonPluginConstants.COMMON_NSR_DATA_DOMAIN_INTERFACE) && !isNullEmptyString(value))
			updateValue(interaction.getWizard(), FRAMEWORK_PREFIX + DD_INTERFACE, new GtValue(value));
	}

	private static boolean refuseParm(RemoteAgentWizardInteractionApi interaction, String name) {
		GwtDialog.messageDialog(interaction.getServiceProvider(),
				MessageFormat.format(WizardMessages.IGNORE_AND_REMOVE_SPECIFIC_OPTION, name));
		return false;
	}

	private static boolean isSkippedParm(RemoteAgentWizardInteractionApi interaction, String name,
			Vector<String> policy, Vector<String> unsupported) {
		if (name == null)
			return false;
		if (interaction instanceof RemoteAgentConfigWizardInteractionApi && contains(policyParms, name.toUpperCase()))
			return policy.add(name);
		return contains(unsupportedParms, name.toUpperCase()) && unsupported.add(name);
	}

	private static boolean contains(String[] names, String name) {
		if (names != null)
			for (String n : names)
				if (name.equals(n))
					return true;
		return false;
	}

	private static void warnSkipped(RemoteAgentWizardInteractionApi interaction, Vector<String> policy,
			Vector<String> unsupported) {
		if (!policy.isEmpty())
			GwtDialog.messageDialog(interaction.getServiceProvider(),
					MessageFormat.format(WizardMessages.CANNOT_IMPORT_PARM_USE_POLICY, String.join(", ", policy)));
		if (!unsupported.isEmpty())
			GwtDialog.messageDialog(interaction.getServiceProvider(), MessageFormat
					.format(WizardMessages.CANNOT_IMPORT_PARM_NOT_SUPPORTED, String.join(", ", unsupported)));
	}

	/** The attrs of this client's own resource: a config wizard's initial values, else a server look-up. */
	private static GtAttrList ownResource(RemoteAgentWizardInteractionApi interaction) throws Exception {
		if (interaction instanceof RemoteAgentConfigWizardInteractionApi)
			return ((RemoteAgentConfigWizardInteractionApi) interaction).getClientInitialValues();
		GtObjectList res = ((RapResourceNode) interaction.getNode()).performRapQuery("NSR client", null,
				"networker/query_resources", null);
		return res == null || res.isEmpty() ? null : res.objectAt(0).getAttrList();
	}

	/**
	 * {client resource attrs, backup config entry} for each entry of type resType in the backup
	 * configs of this client's resources (sameClient) or of the other clients'.
	 */
	private static List<Object[]> configEntries(RemoteAgentWizardInteractionApi interaction, String resType,
			boolean sameClient) throws Exception {
		GtAttrList wanted = new GtAttrList();
		for (String n : new String[] { "name", "save set", "backup config" })
			wanted.add(new GtAttr(n));
		GtObjectList res = ((RapResourceNode) interaction.getNode()).performRapQuery("NSR client", new GtAttrList(),
				"networker/query_resources", wanted);
		List<Object[]> entries = new ArrayList<Object[]>();
		if (res != null)
			for (GtObject o : res) {
				GtAttrList al = o.getAttrList();
				String cfg = text(al.getSingleValueForAttr("backup config"));
				if (cfg == null || compare(text(al.getSingleValueForAttr("name")), interaction.getRemoteAgentHost()) != sameClient)
					continue;
				for (Object e : RapVal.build(cfg).rapMap.values())
					if (compareCase(((RapVal.RapValEntry) e).getFirstValue("type"), resType))
						entries.add(new Object[] { al, e });
			}
		return entries;
	}
}
