package COM.ralvarex.remagents.nwora.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nwora.common.OracleWizardMessages;
import COM.ralvarex.util.Debug;

import java.util.Enumeration;

/*
 * RMANTemplatePage.java
 *
 * Supply the name of an RMAN script.
 *
 * The specified script will be used as a "template" for subsequent
 * wizard dialogs.
 *
 */
public class RMANTemplatePage extends OraclePage {
	/**
	 * Same object as the one passed to super, kept under its concrete type to reach the plugin's
	 * config and helpers.
	 */
	OracleConfigWizardPlugin oraclePlugin = null;

	/**
	 * Path of the last script accepted by Next. A change here resets earlier selections, and it is
	 * updated only when rc is true.
	 */
	String orig_FilePath = null;
	/**
	 * Kept between calls: when the path is unchanged, no parsing runs and the result stored here
	 * is returned.
	 */
	boolean rc = false;

	public RMANTemplatePage(OracleConfigWizardPlugin plugin) {
		super(plugin);
		oraclePlugin = plugin;
	}

	/**
	 * Returns whether the wizard may leave this page. A blank field means no template and selects
	 * the plain custom page map.
	 */
	@Override
	public boolean gtNextPerformed(GtActionEvent e) {
		String script = null;
		GtAttrList parseResult = null;

		/*
		 * Read file name from panel.
		 */

		GtValue value = Utils.getValueTrim(oraclePlugin.interaction.getWizard(), "oracle_wiz.rman_template_use_existing_script");
		// A missing, empty or blank field leaves script null, so "no script" always compares as
		// null.
		if ((value != null) && (value.getStringValue() != null)
		    && (value.getStringValue().length() > 0) ) {
			script = value.getStringValue();
		}

		// compare to orig_FilePath and reset current selections if different

		if (!Utils.compare(orig_FilePath, script)) {
			oraclePlugin.resetRMANTemplateCustomWorkflow();
			oraclePlugin.oraBackupConfig.resetBackupObjects();
			oraclePlugin.oraBackupConfig.resetOptions();
		}

		// no script -> normal custom first workflow  show next page

		if (script == null) {
			// keep the current page map if the script is unchanged
			if (!Utils.compare(orig_FilePath, script)) {
				// Rebuilt only on a change, so repeated Next with an empty field keeps the page
				// map the user already has.
				oraclePlugin.currentPageMap = ConfigurationPage.customPageMapWithBackupLog;
				oraclePlugin.interaction.updateWizardPageMap(oraclePlugin.currentPageMap);
				oraclePlugin.interaction.clearSidebarHyperLinks();
			}

			// OK so far
			rc = true;
			orig_FilePath = script;
			return rc;
		}

		// custom first workflow with RMANTemplate

		if (!Utils.compare(orig_FilePath, script)) {
			/*
			 * Parse the script for attributes used in further wizard panels.
			 */
			rc = false;
			try {
				// Parsing runs only for a new path. A null result leaves rc false and falls
				// through to the failure message below.
				parseResult = oraclePlugin.oraRA.parseRMANScript(script);
				if (parseResult != null) {
					rc = processParseResult(parseResult);
				}
			} catch (Exception ex) {
				// On an exception the page map and the stored path stay as they were.
				GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), ex);
				if (rc) orig_FilePath = script;
				return rc;
			}
			if ((rc == false) || (parseResult == null)) {
				GwtDialog.messageDialog(oraclePlugin.interaction.getServiceProvider(),
				                        OracleWizardMessages.FAILED_PARSE_RMAN_MSG);
			} else {
				Debug.println(2, "page_rman_template: Using an existing RMAN script as a template:\n");

				// set up relevant page map

				if (oraclePlugin.oraBackupConfig.getRmanTemplate()) {
					GwtDialog.messageDialog(oraclePlugin.interaction.getServiceProvider(),
					                        OracleWizardMessages.FAILED_PARSE_RMAN_MSG);

					// getRmanTemplate is true when processParseResult took the script text as is.
					// That flow uses newTemplatePageMap.
					oraclePlugin.currentPageMap = ConfigurationPage.newTemplatePageMap;
					oraclePlugin.interaction.updateWizardPageMap(oraclePlugin.currentPageMap);
				} else if (isArchiveLogOnlyFlow(parseResult)) {
					// Chosen when BKUP_LEVEL is 0 and BKUP_DB is absent or not "true".
					oraclePlugin.currentPageMap = ConfigurationPage.archiveLogTemplatePageMap;
					oraclePlugin.interaction.updateWizardPageMap(oraclePlugin.currentPageMap);
					oraclePlugin.oraBackupConfig.setArchiveLogOnlyFlow(true);
				} else {
					oraclePlugin.currentPageMap = ConfigurationPage.fullTemplatePageMap;
					oraclePlugin.interaction.updateWizardPageMap(oraclePlugin.currentPageMap);
					oraclePlugin.oraBackupConfig.setArchiveLogOnlyFlow(false);
				}

				// remove sidebar hyperlinks
				oraclePlugin.interaction.clearSidebarHyperLinks();

				// extract last part of rman script name as template name
				try {
					// Example: "/nsr/scripts/full.rman" with separator "/" gives loc1 12 and loc2
					// 17, so the name is "full". For "/a.b/run" the dot comes before the last
					// separator, so the name is "run". With no separator, loc1 is -1 and the name
					// starts at index 0.
					int loc1 = script.lastIndexOf(oraclePlugin.fsUtils.getPathSep());
					int loc2 = script.lastIndexOf(".");
					String name = null;
					if (loc2 > loc1) {
						name = script.substring(loc1 + 1, loc2);
					} else {
						name = script.substring(loc1 + 1, script.length());
					}
					oraclePlugin.oraBackupConfig.setTemplateName(name);
				} catch (Exception ex) {
					GwtDialog.exceptionDialog(oraclePlugin.interaction.getServiceProvider(), ex);
					// don't worry about failure, continue
				}

				// Success does not depend on the template name being set.
				rc = true;
			}
		}

		if (rc) orig_FilePath = script;
		return rc;
	}


	@Override
	public boolean gtBackPerformed(GtActionEvent e) {
		// A page validated before re-runs the Next logic when left, so edits made here still
		// apply. Otherwise leaving is always allowed.
		if(isValidatedBefore)
			return gtNextPerformed(e);
		return true;
	}

	@Override
	public boolean gtHyperLinkPerformed(GtActionEvent e) {
		// Sidebar jumps get the same handling as Back.
		return gtBackPerformed(e);
	}

	@Override
	public void updatePage(GtActionEvent e) {
		e.respond(new Boolean(false));
		oraclePlugin.interaction.getWizard().focusWizardButton(GwtWizard.NEXT_BUTTON);
		if (isPopulatedBefore)
			return;

		isPopulatedBefore = true;
	}

	/**
	 * Returns false, leaving the config partly set, when no usable script attribute is found or
	 * conversion fails.
	 */
	private boolean processParseResult(GtAttrList parseResult) throws Exception {
		/*
		 * Partially populate the OracleBackupConfig object.
		 */

		// See if this is an RMAN script we are interested in.
		Boolean rmanScriptTemplate = false;
		String attrName = null;
		GtAttr attr = parseResult.findAttr("RMAN_SCRIPT_TEMPLATE");
		// Without RMAN_SCRIPT_TEMPLATE, a non-empty file_content is taken as the script text
		// itself.
		if ((attr == null) || (attr.getValueList().isEmpty())) {
			attr = parseResult.findAttr("file_content");
			if ((attr == null) || (attr.getValueList().isEmpty())) {
				return false;
			}
			attrName = "file_content";
			rmanScriptTemplate = true;
		} else {
			// Only a value equal to "true", in any case, gives true. Anything else, or null,
			// selects option conversion.
			rmanScriptTemplate
			        = new Boolean(attr.getValueList().getFirstValue().getStringValue());
			attrName = "RMAN_SCRIPT";
		}

		if (rmanScriptTemplate.booleanValue()) {
			GtAttr lines = parseResult.findAttr(attrName);
			if (lines == null) {
				return false;
			}

			GtValueList lines_vlist = lines.getValueList();
			if (lines_vlist == null) {
				return false;
			}
			StringBuilder filecontent = new StringBuilder();
			// Values are joined with no separator, so any line breaks must already be in each
			// value.
			for (Enumeration<GtValue> e = lines_vlist.values(); e.hasMoreElements(); ) {
				GtValue val = e.nextElement();
				String line = val.getStringValue();
				filecontent.append(line);
			}
			// This flag is what gtNextPerformed checks to choose newTemplatePageMap.
			oraclePlugin.oraBackupConfig.setRmanTemplate(true); /* instead of converting, update config object */
			oraclePlugin.oraBackupConfig.setRmanScript(filecontent.toString());
			oraclePlugin.oraBackupConfig.convertOracleHomeFromRAPAttrs(parseResult);
		} else {
			/* convert the attrlist read from the RMAN template file
			 * to the RMANOption structure used in the wizard GUI.
			 */

			oraclePlugin.oraBackupConfig.setRmanTemplate(false);
			if (!oraclePlugin.oraBackupConfig.convertFromRAPAttrs(parseResult)) {
				return false;
			}
		}

		// Runs only after the config object has been filled from the script.
		oraclePlugin.updatePagesWithRMANTemplate();
		return true;
	}

	// determine if this is an archive log only backup flow

	private boolean isArchiveLogOnlyFlow(GtAttrList parseResult) {
		// BKUP_LEVEL must hold an integer string. A level of 0 counts as archive log only unless
		// BKUP_DB is "true".
		boolean result = false;
		GtAttr attr = parseResult.findAttr("BKUP_LEVEL");
		if ((attr != null) && (!attr.getValueList().isEmpty())) {
			result = (new Integer(attr.getValueList().getFirstValue().getStringValue())).intValue() == 0;
			if (result == true) {
				attr = parseResult.findAttr("BKUP_DB");
				if ((attr != null) && (!attr.getValueList().isEmpty())) {
					result = !(new Boolean(attr.getValueList().getFirstValue().getStringValue())).booleanValue();
				}
			}
		}
		return result;
	}
}
