/*
 * Wizard page that gathers a library directory, one or more ini directories and a user name for a
 * recover. getInitialWizardAttrs fills three fields, either from the saved RAP configuration or,
 * on Windows only, from a remote agent "get all paths" query. pluginLoaded pushes those fields
 * into widgets, and processPage copies user edits back on "dataChanged" events. isPageValid gates
 * the Next button. getRecoverReviewContents and saveRecWizConf write the fields out, with the ini
 * directories joined by commas.
 */
package COM.ralvarex.remagents.nmlra.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.remagents.common.Utils;

import java.util.Enumeration;
import java.util.Vector;

public class DominoInformationPage extends LotusRecoverWizardPage {

	private String libPath = null;
	/**
	 * Holds every discovered or saved ini directory, but exactly one after the user edits the ini
	 * widget.
	 */
	private String iniPaths[];
	private String notesUser = null;

	//Constructor...
        public DominoInformationPage(LotusRecoverWizardPlugin wizardPlugin) {
                super(wizardPlugin);
        }

        /*
         * This routine is called when the page is loaded.  initiating the components with
	 * the information retrieved during page initialization.
	 */
	public void pluginLoaded(boolean pageVisited) {
		// Unset or empty fields are skipped so they never overwrite whatever the widgets already
		// show.
		if (libPath != null && !libPath.isEmpty()) {
			Utils.updateValue(getWizard(), "lotus_wiz.lotus_lib_dir", new GtValue(libPath));
		}
		if (iniPaths != null && iniPaths.length > 0) {
			Utils.updateValuesForComboBox(getWizard(),
				"lotus_wiz.lotus_notes_ini_dir", iniPaths);
		}
		if (notesUser != null && !notesUser.isEmpty()) {
			Utils.updateValue(getWizard(), "lotus_wiz.domino_username", new GtValue(notesUser));
		}
        }

	public void pluginBeingUnloaded(boolean recoverWasStarted) {
	}

	/**
	 * This routine determines whether or not to enable the Next button in the
	 * wizard
	 */
	public boolean isPageValid() {
		// determine if widgets contain appropriate information.
		GtValue dominoLibPath = Utils.getValue(getWizard(), "lotus_wiz.lotus_lib_dir");
		if((dominoLibPath == null) || (dominoLibPath.getStringValue().isEmpty()))
			return false;
		GtValue dominoIniPath = Utils.getValue(getWizard(), "lotus_wiz.lotus_notes_ini_dir");
		if((dominoIniPath == null) || (dominoIniPath.getStringValue().isEmpty()))
			return false;
		// The user name is required only off Windows; on Windows preProcessPage disables that
		// widget.
		if( !wizardPlugin().isWindows()) {
			GtValue dominoNotesUser = Utils.getValue(getWizard(), "lotus_wiz.domino_username");
			if((dominoNotesUser == null) || (dominoNotesUser.getStringValue().isEmpty()))
				return false;
		}
		return true;
	}

	/**
	 * Always returns null; its result is left in libPath, iniPaths and notesUser for pluginLoaded
	 * to use.
	 */
	public GtAttrList getInitialWizardAttrs(GtAttrList defaultValues) {
		//Saved RAP configuration takes precedence; discovery is only done on Windows
		if (wizardPlugin().getRapEntryUIConfig() != null &&
			!wizardPlugin().getRapEntryUIConfig().isEmpty()) {

			libPath = wizardPlugin().getRapEntryUIConfig().getFirstValue("Notes_ExecDirectory");
			String notesIniPath = wizardPlugin().getRapEntryUIConfig().getFirstValue("NSR_NOTES_INI_PATH");
			// Reverses convertIniPath: a saved "d1,d2" becomes {"d1","d2"}.
			iniPaths = notesIniPath.split(",");
			notesUser = wizardPlugin().getRapEntryUIConfig().getFirstValue("LOTUS_USER");
		}else{
			if (wizardPlugin().isWindows()) {
				GtAttrList attrs = discoverLotusInformation();

				if(attrs == null || attrs.isEmpty()) {
					// A failed or empty discovery leaves all three fields null, so pluginLoaded
					// then changes no widget.
					return null;
				}
				GtValueList vlist = attrs.getValueListForAttr("notes library");
				// Only the library directory and ini directories are discovered; notesUser stays
				// null on this path.
				updateParmslist(vlist, "notes library");

				vlist = attrs.getValueListForAttr("lotus_notes.ini_dir");
				updateParmslist(vlist, "lotus_notes.ini_dir");
			}
		}
                return null;
        }

	public void preProcessPage (GtActionEvent e) {
		super.preProcessPage(e);
		if( wizardPlugin().isWindows()) {
			// Matches isPageValid, which does not require a user name on Windows.
			Utils.enableDisableComponent(getWizard(), "lotus_wiz.domino_username", false);
		}
	}

	public boolean processPage(GtActionEvent e) {
		if(e.isCommand("dataChanged")) {
			if (e.isName("lotus_wiz.lotus_lib_dir")) {
				GtValue dominoLibPath = Utils.getValue(getWizard(), "lotus_wiz.lotus_lib_dir");
				if (dominoLibPath != null) {
					libPath = dominoLibPath.toString();
				}
			} else if (e.isName("lotus_wiz.lotus_notes_ini_dir")) {
				GtValue dominoIniPath = Utils.getValue(getWizard(), "lotus_wiz.lotus_notes_ini_dir");
				if (dominoIniPath != null) {
					// A user edit replaces any multi-entry list with the single chosen value, so
					// review and save record only that one.
					iniPaths = new String[1];
					iniPaths[0] = dominoIniPath.toString();
				}
			} else if (e.isName("lotus_wiz.domino_username")) {
				GtValue dominoNotesUser = Utils.getValue(getWizard(), "lotus_wiz.domino_username");
				if (dominoNotesUser != null) {
					notesUser = dominoNotesUser.toString();
				}
			}
		}
		return true;
	}

        public boolean postProcessPage(GtActionEvent e) {
        	return true;
	}

	public String getRecoverReviewContents() {
		StringBuffer reviewContent = new StringBuffer();

		addReviewItem(reviewContent, "Notes_ExecDirectory", libPath);
		// Review shows the same comma-joined form that saveRecWizConf stores.
		addReviewItem(reviewContent, "NSR_NOTES_INI_PATH", convertIniPath(iniPaths));
		addReviewItem(reviewContent, "LOTUS_USER", notesUser);
		return reviewContent.toString();
	}

	public GtAttrList getWizardDataAttrs(boolean isStartingRecover) {
		return null;
	}

	public GtValueList getRecoverContents() {
		return null;
	}

	//For windows we will try to search all paths needed with the remote agent
	private GtAttrList discoverLotusInformation() {

		GtAttrList attrs = new GtAttrList();
		GtObject queryAll = new GtObject();
		GtObjectList resAll = null;
		// The request's message type and the single expected reply type are both "get all paths".
		queryAll.addAttr(new GtAttr("message type", new GtValue("get all paths")));

		Vector<String> typesAll = new Vector<String>();
		typesAll.addElement("get all paths");

		try {
			resAll = interaction().sendRemoteAgentMessage(queryAll, typesAll);
		} catch (Exception e) {
			// Any exception from the exchange counts as no discovery result.
			return null;
		}

		// Only the first returned object's attributes are used; a missing object or list gives
		// null.
		if (resAll != null && resAll.objectAt(0) != null && resAll.objectAt(0).getAttrList() != null) {
			attrs = resAll.objectAt(0).getAttrList();
		}else {
			return null;
		}

		return attrs;
	}

	private void updateParmslist(GtValueList vlist, String type) {

		if(vlist == null)
			return;

		Enumeration <GtValue> e = vlist.elements();

		Vector <String> names = new Vector <String> ();

		while (e.hasMoreElements()) {
			GtValue name = e.nextElement();
			// Null and empty entries are dropped, e.g. {"", "d1", "d2"} keeps {"d1", "d2"}.
			if(name != null && !(Utils.isNullEmptyString(name.getStringValue())))
				names.add(name.getStringValue());
		}
		// With that example the library type takes "d1", while the ini type takes both entries; an
		// all-empty list changes nothing.
		if(names != null && names.size() >= 1) {
			if (Utils.compare(type, "notes library")) {
				libPath = names.firstElement();
			} else if (Utils.compare(type, "lotus_notes.ini_dir")) {
				iniPaths = new String[names.size()];
				names.toArray(iniPaths);
			}
		}else
			return;
	}

	public void saveRecWizConf() {
		// Library and ini values are added even when null or empty, unlike the user name, which is
		// added only when non-empty.
		wizardPlugin().getRapEntryUIConfig().addValue("Notes_ExecDirectory", libPath);
		wizardPlugin().getRapEntryUIConfig().addValue("NSR_NOTES_INI_PATH", convertIniPath(iniPaths));
		if (notesUser != null && !notesUser.isEmpty()) {
			wizardPlugin().getRapEntryUIConfig().addValue("LOTUS_USER", notesUser);
		}
	}

	/**
	 * Joins entries with commas and no trailing comma, e.g. {"a","b"} gives "a,b" and an empty
	 * or missing array gives "".
	 */
	private String convertIniPath(String iniPaths[]) {
		StringBuffer nsr_notes_ini_path = new StringBuffer();
		if (iniPaths == null) {
			return nsr_notes_ini_path.toString();
		}

		for (int i = 0; i < iniPaths.length; i++) {
			nsr_notes_ini_path.append(iniPaths[i]);
			// The separator is skipped only after the last index, e.g. three entries get commas
			// after indices 0 and 1.
			if (i != iniPaths.length -1) {
				nsr_notes_ini_path.append(",");
			}
		}
		return nsr_notes_ini_path.toString();
	}
}
