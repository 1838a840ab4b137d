/*
 * Drives the options page of a snapshot file system recovery wizard. It refills its radios from
 * earlier wizard answers stored under "wizard data" → "psrec_wiz" and keeps the NAS path and
 * duplicate-file radios and the advanced-options card in step with the user's choices. When asked,
 * it turns the panel state into review text, saved wizard attributes and recover command-line
 * options. The wizard calls pluginLoaded to prefill, then preProcessPage, processPage and
 * postProcessPage around each event. The one piece of local state is a flag that processPage sets
 * and postProcessPage reads.
 */
package COM.ralvarex.remagents.fsra;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.util.I18N;

import java.util.HashSet;
import java.util.Map;

public class SnapshotRecoveryOptionsPage extends FileSystemRecoverWizardPage {

    /**
     * processPage sets this on every destination-path event: false when the event data is the
     * OK-button constant, true otherwise. postProcessPage verifies the path only while it is true.
     */
    private boolean isDestinationPathTypedIn = false;

    public SnapshotRecoveryOptionsPage(FileSystemRecoverWizardPlugin wizardPlugin) {
	super(wizardPlugin);
    }

    /**
     * Walks defaultValues down "wizard data" to the first value of "psrec_wiz" and copies the
     * saved attributes found there. It returns an empty list if any step is missing. "debug" and
     * "recover options" are copied only when "advanced options" was saved; otherwise advanced
     * options is added as false so the checkbox starts unchecked.
     */
    public GtAttrList
    getInitialWizardAttrs(GtAttrList defaultValues) {

	GtAttrList wizardData = new GtAttrList();
	GtValue val = defaultValues.getSingleValueForAttr("wizard data");
	if (val == null) {
	    return wizardData;
	}

	GtAttrList al = val.getAttrListValue();
	GtAttr attr = al.findAttr("psrec_wiz");
	if ((attr == null) || (attr.getValueList() == null)
	    || (attr.getValueList().size() <= 0)) {
	    return wizardData;
	}

	// Only the first value of the "psrec_wiz" list holds the page's saved attributes; any later
	// values are ignored.
	al = attr.getValueList().valueAt(0).getAttrListValue();
	GtAttr tmp = al.getAttr("destination path");
	if (tmp != null) {
	    wizardData.addAttr(tmp);
	}

	tmp = al.getAttr("advanced options");
	if (tmp != null) {
	    wizardData.addAttr(tmp);

	    tmp = al.getAttr("debug");
	    if (tmp != null) {
		wizardData.addAttr(tmp);
	    }

	    tmp = al.getAttr("recover options");
	    if (tmp != null) {
		wizardData.addAttr(tmp);
	    }
	} else {
	    // When nothing was saved, advanced options is explicitly false, so the debug and
	    // extra-options fields stay out of the initial data.
	    wizardData.addAttr(new GtAttr("advanced options", new GtValue(false)));
	}

	return wizardData;
    }

    /**
     * Uses the same "wizard data" → "psrec_wiz" path as getInitialWizardAttrs, but pushes the
     * saved radio choices straight into the panel instead of returning them. Each missing step
     * ends the method quietly, before the advanced card is synced.
     */
    public void
    pluginLoaded(boolean pageVisited) {
	// We do not want to pre-fill user interface if only last
	// page is invoked.
	if (wizardPlugin().isLastPageOnly()) {
	    return;
	}
	final GtAttrList initial = interaction().getRecoverInitialValues();
	if (initial == null) {
	    return;
	}

	GtValue val = initial.getSingleValueForAttr("wizard data");
	if (val == null) {
	    return;
	}

	GtAttrList al = val.getAttrListValue();
	GtAttr attr = al.findAttr("psrec_wiz");
	if ((attr == null) || (attr.getValueList() == null)
	    || (attr.getValueList().size() <= 0)) {
	    return;
	}

	//Fill recover path
	al = attr.getValueList().valueAt(0).getAttrListValue();

	val = al.getSingleValueForAttr("recover path radio");
	if (val != null) {
	    getPanel().selectRadioInPanel("recover path radio", 
					  val.getStringValue());
	}

	//Fill duplicate file
	al = attr.getValueList().valueAt(0).getAttrListValue();

	val = al.getSingleValueForAttr("ps duplicate file radio");
	if (val != null) {
	    getPanel().selectRadioInPanel("ps duplicate file radio", 
					  val.getStringValue());
	}

	// Shows the advanced card that matches the checkbox state the panel now holds, so the visible
	// card agrees with the prefilled values.
	handleAdvancedPanel();
    }

    public void 
    pluginBeingUnloaded(boolean recoverWasStarted) { }

    /**
     * Runs before each event. On Next for NAS it reconfigures the NAS radios before the base class
     * handles the event. For Powersnap or SmartSnap it hides the path options while rollback is
     * the selected mode, but only when a "mount or rollback" value exists in the panel.
     */
    public void preProcessPage(GtActionEvent e) {
	getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);

	if (e.isCommand(GwtWizard.NEXT_BUTTON)
	    && wizardPlugin().isNAS()) {
	    modifyRecoveryOptionsForNAS();
	}

	if (wizardPlugin().isPowersnap() || wizardPlugin().isSmartSnap()) {

	    if (null != getPanel().getValue(
		    "mount or rollback")) {
		// Visible is the negation of "rollback selected", so mount keeps the recover-path radios
		// shown and rollback hides them.
		hidesOrShowPathAndFileOptions(!getPanel()
			.isRadioSelectedInPanel(
				"mount or rollback",
				FSPluginConstants.GTA_PS_ROLLBACK_SAVESETS));
	    }
	}
	super.preProcessPage(e);
    }

    /**
     * Wraps a single {"visible": flag} entry as the meta of "recover path radio panel"; this is
     * the only panel element the method touches.
     */
    private void hidesOrShowPathAndFileOptions(boolean visible) {

	GtAttr attr = new GtAttr("visible", 
		new GtValue(visible));
	GtAttrList al = new GtAttrList();
	al.addAttr(attr);

	attr = new GtAttr(
		"recover path radio panel", 
		new GtValue(al));
	getPanel().updateMeta(attr);
    }

    /**
     * Returns true when the advanced checkbox or the recover-path radio changes selection, or when
     * the destination path's data changes, so the wizard knows the page changed.
     */
    public boolean 
    processPage(GtActionEvent e) {

	boolean pageChanged = false;
	if (e.isCommandIn(new String[] {"selectionChanged"})) {
	    if (e.isName("psrec_wiz.advanced options")) {
		handleAdvancedPanel();
		pageChanged = true;
	    } else if (e.isName("recover path radio")) {
		pageChanged = true;
	    }
	}

	if (e.isCommandIn(new String[] {"dataChanged"}) 
	    && e.isName("psrec_wiz.destination path")) {
	    pageChanged = true;
	}

	// This check runs for any command naming the destination path, so browse replies and typed
	// edits both update the flag.
	if (e.isName("psrec_wiz.destination path")) {
	    if (e.isData(GtConstants.GTV_OK_BUTTON)) {
		isDestinationPathTypedIn = false;
	    } else {
		isDestinationPathTypedIn = true;
	    }
	}

	// For a NAS browse query the event data is a map that this handler fills in as its reply. The
	// same host means no browsing; a different host allows it and passes along the destination
	// client name when one is set.
	if ( wizardPlugin().isNAS() 
	     && e.isCommand("browse_is_supported") 
	     && e.isName("psrec_wiz.destination path")) {
	    Map<String, Object> map = (Map<String, Object>) e.getData();
	    if (wizardPlugin().isRecoverToSameHost()) {
		map.put("browse_is_supported", false);

	    } else {
		map.put("browse_is_supported", true);
		GtValue val = interaction().getWizardAttrValue("destination client");
		if (val != null) {
		    map.put("client", val.getStringValue());
		}
	    }
	}

	return pageChanged;
    }

    /**
     * Checks the destination path only if the user typed it and the wizard reports file system
     * browsing support as true. It always returns true, so this check never keeps the user on the
     * page.
     */
    public boolean
    postProcessPage(GtActionEvent e) {
	GtValue val = 
	    interaction().getWizardAttrValue(
					     "filesystem_browsing_support");
	if ( isDestinationPathTypedIn
	     && (val != null)
	     && (val.getBooleanValue() == true)) {

	    wizardPlugin().verifyDestinationPath();
	}
	return true;
    }


    /**
     * For the same host, enables the original-path choice and disables each duplicate-file option
     * missing from getDupFileOptionsNAS(true), choosing a fallback selection as it goes. For a
     * different host, it forces the new-path choice and enables all four duplicate-file options.
     */
    protected void
    modifyRecoveryOptionsForNAS() {
	GtAttrList al = new GtAttrList();
	HashSet<String> dupFileOptions = new HashSet<String>();

	if (wizardPlugin().isRecoverToSameHost()) {
	    // when "recover to same host" is chosen, enable the
	    // recover option to put the files in their original location.
	    //
	    al.addAttr(new GtAttr("enabled",
				  new GtValue(FSPluginConstants.GTA_ORIGINAL_PATH)));
	    getPanel().updateMeta(new GtAttr("recover path radio", 
					     new GtValue(al)));

	    // get dup file options
	    //
	    GtValueList options = 
		wizardPlugin().getDupFileOptionsNAS(true);
	    if ((options != null)
		&& (options.size() > 0)) {
		for (int i=0; i < options.size(); i ++) {
		    dupFileOptions.add(options.get(i).
				       getStringValue());
		}
	    }

	    // Finally enable/disable appropriately
	    String sel = null;
	    // This list only grows, so each updateMeta call resends every "disabled" entry added so
	    // far as well as the new one.
	    al = new GtAttrList();
            if (!dupFileOptions.
		contains(FSPluginConstants.GTA_DUP_OPTION_RENAME_REMOTE_AGENT)) {

		al.addAttr(new GtAttr("disabled",
				      new GtValue(FSPluginConstants.GTA_DUP_OPTION_RENAME_REMOTE_AGENT)));
		getPanel().updateMeta(new GtAttr("ps duplicate file radio", 
						 new GtValue(al)));
		// Fallback chain: if rename is unsupported the choice becomes skip; if skip is also
		// unsupported, overwrite; if overwrite is also unsupported, fail-recover. When rename is
		// supported, sel stays null and the current selection is left alone.
		sel = FSPluginConstants.GTA_DUP_OPTION_SKIP_REMOTE_AGENT;
	    }
	    if (!dupFileOptions.
		contains(FSPluginConstants.GTA_DUP_OPTION_SKIP_REMOTE_AGENT)) {
		
		al.addAttr(new GtAttr("disabled",
				      new GtValue(FSPluginConstants.GTA_DUP_OPTION_SKIP_REMOTE_AGENT)));
		getPanel().updateMeta(new GtAttr("ps duplicate file radio", 
						 new GtValue(al)));
		if ((sel != null)
		    && (sel.equals(FSPluginConstants.GTA_DUP_OPTION_SKIP_REMOTE_AGENT))) {
		    //select next one if available
		    sel = FSPluginConstants.GTA_DUP_OPTION_OVERWRITE_REMOTE_AGENT;
		}
	    }
	    if (!dupFileOptions.
		contains(FSPluginConstants.GTA_DUP_OPTION_OVERWRITE_REMOTE_AGENT)) {
		
		al.addAttr(new GtAttr("disabled",
				      new GtValue(FSPluginConstants.GTA_DUP_OPTION_OVERWRITE_REMOTE_AGENT)));
		getPanel().updateMeta(new GtAttr("ps duplicate file radio", 
						 new GtValue(al)));
		if ((sel != null)
		    && (sel.equals(FSPluginConstants.GTA_DUP_OPTION_OVERWRITE_REMOTE_AGENT))) {
		    //select next one if available
		    sel = FSPluginConstants.GTA_DUP_OPTION_FAIL_RECOVER_REMOTE_AGENT;
		}
	    }
	    // An unsupported fail-recover option is disabled but never changes sel, so the chain may
	    // still end on it.
	    if (!dupFileOptions.
		contains(FSPluginConstants.GTA_DUP_OPTION_FAIL_RECOVER_REMOTE_AGENT)) {

		al.addAttr(new GtAttr("disabled",
				      new GtValue(FSPluginConstants.GTA_DUP_OPTION_FAIL_RECOVER_REMOTE_AGENT)));
		getPanel().updateMeta(new GtAttr("ps duplicate file radio", 
						 new GtValue(al)));
	    }

	    // The fallback is selected in a separate meta update with a fresh list, after all
	    // disabling is done.
	    if (sel != null) {
		al = new GtAttrList();
		al.addAttr(new GtAttr("select", new GtValue(sel)));
		getPanel().updateMeta(new GtAttr("ps duplicate file radio", 
						 new GtValue(al)));
	    }

	} else {
	    // if "recover to different host", then only the recover
	    // option of relocating the files to a new location is offered.
	    //
	    al.addAttr(new GtAttr("disabled",
				  new GtValue(FSPluginConstants.GTA_ORIGINAL_PATH)));
	    // The original path is disabled first, and then new path is selected so the radio never
	    // keeps a disabled choice.
	    getPanel().updateMeta(new GtAttr("recover path radio", 
					     new GtValue(al)));
	    
	    al = new GtAttrList();
	    al.addAttr(new GtAttr("select", 
				  new GtValue(FSPluginConstants.GTA_NEW_PATH)));
	    getPanel().updateMeta(new GtAttr("recover path radio", 
					     new GtValue(al)));

	    // As in the same-host branch, the list accumulates, so the last update carries all four
	    // "enabled" entries.
	    al = new GtAttrList();
	    al.addAttr(new GtAttr("enabled",
				  new GtValue(FSPluginConstants.GTA_DUP_OPTION_RENAME_REMOTE_AGENT)));
	    getPanel().updateMeta(new GtAttr("ps duplicate file radio", 
					     new GtValue(al)));
	    
	    al.addAttr(new GtAttr("enabled",
				  new GtValue(FSPluginConstants.GTA_DUP_OPTION_SKIP_REMOTE_AGENT)));
	    getPanel().updateMeta(new GtAttr("ps duplicate file radio", 
					     new GtValue(al)));

	    al.addAttr(new GtAttr("enabled",
				  new GtValue(FSPluginConstants.GTA_DUP_OPTION_OVERWRITE_REMOTE_AGENT)));
	    getPanel().updateMeta(new GtAttr("ps duplicate file radio", 
					     new GtValue(al)));

	    al.addAttr(new GtAttr("enabled",
				  new GtValue(FSPluginConstants.GTA_DUP_OPTION_FAIL_RECOVER_REMOTE_AGENT)));
	    getPanel().updateMeta(new GtAttr("ps duplicate file radio", 
					     new GtValue(al)));
	}
    }

    /**
     * Reads the advanced checkbox from the panel and shows one of the two cards of
     * "ps_advanced_panel" to match it.
     */
    public void
    handleAdvancedPanel() {

	boolean enable = 
	    getPanel().getValueForAttrInPanel(
					      "psrec_wiz.advanced options", 
					      "advanced options").getBooleanValue();

	getPanel().showCard("ps_advanced_panel",
			    enable ? 
			    "advanced options card" :
			    "no advanced options card");
    }

    /**
     * The page is invalid only when new path is selected and the destination field has no value. A
     * non-null value, even an empty string, passes.
     */
    public boolean
    isPageValid() {
	boolean valid = true;

	boolean newPathSelected = 
	    getPanel().isRadioSelectedInPanel("recover path radio", 
					      FSPluginConstants.GTA_NEW_PATH);
	if (newPathSelected) {

	    String dest = getWizard().getPanel().
		getStringValueForAttrInPanel("psrec_wiz.destination path",
					     "destination path");
	    if (dest == null) {
		valid = false;
	    }
	}
	return valid;
    }

    /**
     * Builds the review text. Destination and duplicate-file entries are left out when rollback is
     * the selected mode; advanced entries appear only when the checkbox is on.
     */
    public String
    getRecoverReviewContents() {
	StringBuffer results = new StringBuffer();
	if (!FSPluginConstants.GTA_PS_ROLLBACK_SAVESETS.equals(
		getPanel().getStringValue("mount or rollback"))) {
	    // Where are we recovering files to?
	    boolean newPathSelected = 
		getPanel().isRadioSelectedInPanel("recover path radio", 
						  FSPluginConstants.GTA_NEW_PATH);
	    // When new path is not selected, the review shows the original-path constant itself rather
	    // than a path.
	    if (!newPathSelected) {
		addReviewItem(results,
			      I18N.JI18N(96297, "Recover File to"),
			      FSPluginConstants.GTA_ORIGINAL_PATH);
	    } else {
		String dpath = wizardPlugin().getDestinationPath();
		addReviewItem(results,
			      I18N.JI18N(96297, "Recover File to"),
			      dpath);
	    }

	    // Duplicate files option?
	    if (getPanel().isRadioSelectedInPanel(
		    "ps duplicate file radio",
		    FSPluginConstants.GTA_DUP_OPTION_RENAME_REMOTE_AGENT)) {
		addReviewItem(results,
			      I18N.JI18N(96298, "Duplicate file option"),
			      FSPluginConstants.GTA_DUP_OPTION_RENAME_REMOTE_AGENT);
	    } else if (getPanel().isRadioSelectedInPanel(
			   "ps duplicate file radio",
			   FSPluginConstants.GTA_DUP_OPTION_SKIP_REMOTE_AGENT)) {
		addReviewItem(results,
			      I18N.JI18N(96299, "Duplicate File option"),
			      FSPluginConstants.GTA_DUP_OPTION_SKIP_REMOTE_AGENT);
	    }  else if (getPanel().isRadioSelectedInPanel(
			    "ps duplicate file radio",
			    FSPluginConstants.GTA_DUP_OPTION_OVERWRITE_REMOTE_AGENT)) {
		addReviewItem(results,
			      I18N.JI18N(96299, "Duplicate File option"),
			      FSPluginConstants.GTA_DUP_OPTION_OVERWRITE_REMOTE_AGENT);
	    }  else if (getPanel().isRadioSelectedInPanel(
			    "ps duplicate file radio",
			    FSPluginConstants.GTA_DUP_OPTION_FAIL_RECOVER_REMOTE_AGENT)) {
		addReviewItem(results,
			      I18N.JI18N(96299, "Duplicate File option"),
			      FSPluginConstants.GTA_DUP_OPTION_FAIL_RECOVER_REMOTE_AGENT);
	    }
	}

	// Advanced Options?
	if (getPanel().getValueForAttrInPanel("psrec_wiz.advanced options", 
					      "advanced options").getBooleanValue()) {
	    // A debug level of 0 is treated as unset and is not listed.
	    int dbg = 
		getPanel().getValueForAttrInPanel("psrec_wiz.debug", 
						  "debug").getIntValue();
	    if (dbg != 0) {
		addReviewItem(results,
			      I18N.JI18N(96301, "Debug Level"), 
			      Integer.toString(dbg));
	    }

	    GtValue val = 
		getPanel().getValueForAttrInPanel("psrec_wiz.recover options", 
						  "recover options");
	    if (val != null) {
		addReviewItem(results,
			      I18N.JI18N(96302, "Extra Recover Options"), 
			      val.getStringValue());
	    }
	}

        return results.toString();
    }

    /**
     * Collects the attributes to save: the recover-path radio, the destination path when new path
     * is selected, the duplicate-file radio and the advanced checkbox. Debug and extra options are
     * added only when the checkbox is on.
     */
    public GtAttrList
    getWizardDataAttrs(boolean isStartingRecover)
    {
        GtAttrList al = new GtAttrList();
	al.addAttr(getPanel().getAttr("recover path radio"));

	if (getPanel().isRadioSelectedInPanel(
		"recover path radio",
		FSPluginConstants.GTA_NEW_PATH)) {
	    String dpath = wizardPlugin().getDestinationPath();
	    if (dpath != null) {
		al.addAttr(new GtAttr("destination path", new GtValue(dpath)));
	    }	    
	}

	al.addAttr(getPanel().getAttr("ps duplicate file radio"));

	// Advanced options start here
	al.addAttr(getPanel().getNestedAttrInPanel(
		"psrec_wiz.advanced options"));

	GtAttr attr = getPanel().getNestedAttrInPanel(
		"psrec_wiz.advanced options");
	al.addAttr(attr);

	// Only need to save debug and options if advanced options = true
	if (attr.getValueList().getFirstValue().getBooleanValue()) {
	    // Save debug, if specified
	    attr = getPanel().getNestedAttrInPanel(
		    "psrec_wiz.debug");
	    // Debug is saved only when its first value is positive; 0 is dropped.
	    if ((attr.getValueList() != null) 
		    && (attr.getValueList().valueAt(0).getIntValue() > 0)) {
		al.addAttr(attr);
	    }

	    // Save options
	    attr = getPanel().getNestedAttrInPanel(
		    "psrec_wiz.recover options");
	    if (attr.getValueList() != null) {
		al.addAttr(attr);
	    }
	}
	return al;
    }

    /**
     * Assembles the options string in a fixed order: duplicate-file flag and destination (skipped
     * for rollback), directed-recover host for NAS on another host, advanced options and debug
     * flags, then the saveset path.
     */
    public String
    getRecoverCommandLineOptions()
    {
	StringBuffer options = new StringBuffer();
	SelectSnapshotPage selectSP = (SelectSnapshotPage)wizardPlugin().pageNameToPage.get(wizardPlugin().getSelectSnapshotPageName());
	
	if (!SelectSnapshotPage.isRollback) {
	    
	    // R, N and Y map to rename, skip and overwrite; fail-recover adds no -i flag.
	    if (getPanel().isRadioSelectedInPanel(
		    "ps duplicate file radio",
		    FSPluginConstants.GTA_DUP_OPTION_RENAME_REMOTE_AGENT)) {
		options.append("-i R");
	    } else if (getPanel().isRadioSelectedInPanel(
			   "ps duplicate file radio",
			   FSPluginConstants.GTA_DUP_OPTION_SKIP_REMOTE_AGENT)) {
		options.append("-i N");
	    } else if (getPanel().isRadioSelectedInPanel(
			   "ps duplicate file radio",
			   FSPluginConstants.GTA_DUP_OPTION_OVERWRITE_REMOTE_AGENT)) {
		options.append("-i Y");
	    }

	    if (getPanel().isRadioSelectedInPanel("recover path radio", FSPluginConstants.GTA_NEW_PATH)) {
		String dpath = wizardPlugin().getDestinationPath();
		if (dpath != null && !dpath.isEmpty()) {
		    int index = -1;		    
		    // The path is split only for Isilon NAS recovery to another host whose path contains
		    // ":/ifs/"; otherwise index stays -1 and the plain -d form is used.
		    if (wizardPlugin().isNAS() && wizardPlugin().isIsilon() &&  !wizardPlugin().isRecoverToSameHost()) {
			index = dpath.indexOf(":/ifs/");
		    }
		    // Example: "nas1:/ifs/data" gives index 4, so it appends " -A
		    // NFS_DESTINATION_CLIENT=nas1" and then " -A " followed by the patched form of
		    // "NFS_DESTINATION_PATH=/ifs/data". substring(index+1) drops only the colon.
		    if (index > -1) {
			options.append(" -A NFS_DESTINATION_CLIENT=");
			options.append(dpath.substring(0, index));
			options.append(" -A ");
			dpath = "NFS_DESTINATION_PATH=" + dpath.substring(index+1, dpath.length());
			dpath = FileSystemUtil.patchPathForRecoverCmdLineOptions(dpath);
			options.append(dpath);
		    } else {
			dpath = FileSystemUtil.patchPathForRecoverCmdLineOptions(dpath);
			options.append(" -d ").append(dpath);
		    }
		}
	    }
	}

	// The host value is appended in its string form, and only for NAS recovery to another host
	// when the wizard has a destination client.
	GtValue destClient = interaction().getWizardAttrValue("destination client");
	if (wizardPlugin().isNAS() &&  !wizardPlugin().isRecoverToSameHost()
	    && (destClient != null)) {
	    options.append(" -A NSR_DIRECTED_RECOVER_HOST=");
	    options.append(destClient);
	}

	if (getPanel().getValueForAttrInPanel("psrec_wiz.advanced options", 
					      "advanced options").getBooleanValue()) {

	    int dbg = getPanel().getValueForAttrInPanel("psrec_wiz.debug", 
							"debug").getIntValue();
	    GtValue val = getPanel().getValueForAttrInPanel("psrec_wiz.recover options", 
							    "recover options");
	    if (val != null) {
		StringBuffer str = new StringBuffer();
		String value = val.getStringValue();

		if (wizardPlugin().isPowersnap()) {
		    // Example: "-A FOO=a b -A BAR=c" splits into "", "FOO=a b ", "BAR=c". The empty piece
		    // is skipped and the others are trimmed with spaces escaped, giving -A "FOO=a\ b" -A
		    // "BAR=c" followed by a trailing space.
		    String input[] = value!=null ? value.split("-A ") : null;

		    if (input != null && input.length != 0 ) {
			for (String s : input) {  
			    if (!s.isEmpty()) {
				s = s.trim();
				s = s.replace(" ", "\\ "); 
				str.append("-A ");
				str.append("\"");
				str.append(s);
				str.append("\" ");
			    }
			}
		    }
		}
		options.append(" ");
		// If no quoted pieces were built (not Powersnap, or nothing left after splitting), the raw
		// text is appended unchanged.
		options.append( str.length()!=0 ? (CharSequence) str : (CharSequence) value);
	    }

	    // Unlike the review text, the debug level is emitted here even when it is 0, in three
	    // forms.
	    options.append(" -D ").append(dbg);
	    options.append(" -A ").append("NSR_PS_DEBUG_LEVEL").append("=").append(dbg);
	    options.append(" -A ").append("NSR_DEBUG_LEVEL").append("=").append(dbg);
	}
	String ssPath = null;
	// For rollback, the saveset comes from the "saveset_name" of the first selected snapshot-table
	// row. For mount-to-browse no saveset is added; in other cases it comes from snapRecConfig.
	if (SelectSnapshotPage.isRollback) {
	    GtAttr selection = getWizard().getPanel().getSelection("psrec_wiz.snapshot table");
	    if (selection != null && selection.getValueList() != null && 
		    selection.getValueList().size() != 0) { 
		GtAttr valueAttr = selection.getValueList().getFirstValue().getAttrListValue().findAttr("saveset_name");
		GtValueList valuelist = (valueAttr != null)? valueAttr.getValueList() : null;
		ssPath = (valuelist != null) ? 
			    ((valuelist.get(0) != null)? valuelist.get(0).getStringValue() : null)
			: null;
	    }
	} else if (!SelectSnapshotPage.isMountToBrowse) {
	    ssPath = snapRecConfig.getSavesetPath();
	}

	// The saveset path goes last and passes through the same path patching as the destination.
	if (ssPath != null && !ssPath.isEmpty()) {
	    options.append(" ");
	    ssPath = FileSystemUtil.patchPathForRecoverCmdLineOptions(ssPath);
	    options.append(ssPath);
	}

        return options.toString();
    }

    /**
     * Supplies no standard input for the recover command.
     */
    public String
    getRecoverStandardIn()
    {
	return null;
    }

    public GtValueList
    getRecoverContents()
    {
	/* For Snapshot, the saveset name was stored in snapRecConfig. */
	return null;
    }

    /**
     * No application info is supplied for this page.
     */
    public GtValueList
    getRecoverApplicationInfo() 
    {
	return null;
    }
}
