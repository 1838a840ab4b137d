package COM.ralvarex.remagents.nmlra.backup;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.Utils;
import COM.ralvarex.remagents.nmlra.common.NMLPluginConstants;
import COM.ralvarex.remagents.nmlra.common.NMLUtils;
import COM.ralvarex.util.Debug;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Vector;

class NMLInformationPage extends NMLPluginPage
{
    /**
     * These strings are written by verifyFilledFields and read by processUserInput when it stores
     * values. All except notesIniPath are assigned only when the matching wizard value is
     * non-null, so they keep the value from an earlier verification. notesIniPath is reset to null
     * on every verification.
     */
    String LotusLibDir    = null;
    String isPartitioned  = null;
    String LotusDataDir   = null;
    String LotusDominoResDir     = null;
    String notesIniPath   = null;
    String username = null;

    /**
     * Guards discoverLotusInformation so the remote "get all paths" query runs at most once for
     * each page instance, even if populateValues is called again.
     */
    boolean areDiscoveredBefore = false;

    /**
     * Static, so every page instance shares it. It starts true, so no clearing happens until
     * processUserInput or populateValues sets it to false. After that, gtActionPerformed clears
     * the sidebar links on the first real change to the data or library directory and sets it back
     * to true, so the links are cleared at most once between two stores.
     */
    static boolean alreadySidebarHyperLinksCleared = true;

    public NMLInformationPage(NMLConfigWizardPlugin plugin,
                                String pageName,
                                String sidebarTitle,
                                int LotusPageIndex)
    {
        super(plugin, pageName, sidebarTitle, LotusPageIndex);
        Debug.println(1, "NMLInformationPage.NMLInformationPage() is called.");
    }

    /**
     * The boolean from processUserInput reports whether the input was verified and written to the
     * configuration entries; false means the page did not accept the move.
     */
    public boolean gtNextPerformed(GtActionEvent e)
    {
        Debug.println(1, "NMLInformationPage.gtNextPerformed() is called.");

        return processUserInput(e);
    }

    /**
     * Follows the same path as Next, except in one case below where the entered values are not
     * checked.
     */
    public boolean gtHyperLinkPerformed(GtActionEvent e)
    {
        Debug.println(1, "NMLInformation.gtHyperLinkPerformed() is called.");

        //
        // If it is create workflow then no need to process user's input, select any
        // page the user wants.
        //
        if(NMLPlugin.isFurthestPage(this) && NMLPlugin.interaction.isCreate()) {
            return true;
        }
        return  processUserInput(e);
    }

    public boolean gtBackPerformed(GtActionEvent e)
    {
        Debug.println(1, "NMLInformation.gtBackPerformed() is called.");

        //
        // It is safe to go back from the furthest page without processing input.
        //
        if(NMLPlugin.isFurthestPage(this)) {
            return true;
        }
        return  processUserInput(e);
    }


    /**
     * Handles every field event on the page. For the data or library directory it may clear the
     * sidebar links. For the DAOS checkbox it toggles the base-directory field and the page map.
     * On any dataChanged event it recomputes whether Next is enabled.
     */
    public void gtActionPerformed(GtActionEvent e)
    {
        Debug.println(1, "NMLInformationPage.gtActionPerformed() is called.");

        // Read once, before the branches, so the DAOS block below uses the checkbox state as it
        // was when this event was handled.
        boolean daosChecked =
            Utils.getValue(wizard, "lotus_wiz.domino_daos_backup").getBooleanValue();

        //
        // Determine whether something has changed for the hyperlinks to be recreated.
        //
        if(!alreadySidebarHyperLinksCleared &&
            e.getCommand().equalsIgnoreCase("dataChanged") &&
            ( e.getName().equalsIgnoreCase("lotus_wiz.lotus_data_dir") ||
              e.getName().equalsIgnoreCase("lotus_wiz.lotus_lib_dir")
            )
          )
        {
            // haveFieldsBeenModified compares the wizard values with those stored in
            // LotusBkConfigEntry. For example, if the stored data directory is /notesdata and the
            // user types /notesdata2, the links are cleared and the flag becomes true. Further
            // edits then do nothing here until processUserInput re-arms the flag.
            if(haveFieldsBeenModified()) {
                NMLPlugin.clearSidebarHyperLinks();
                alreadySidebarHyperLinksCleared = true;
            }
            else {
                Debug.println(1, "Data directory has not changed.");
            }
        }

        //
        // enable/disable base directory for DAOS.
        //
        if (e.getName().equalsIgnoreCase("lotus_wiz.domino_daos_backup")) {


            // Keeps the base-directory field editable only while the DAOS checkbox is ticked.
            Utils.enableDisableComponent(wizard, "lotus_wiz.domino_daos_base_dir", daosChecked);

            // Outside the typical workflow the page map switches between the full map and the one
            // without the DAOS page, following the checkbox. In the typical workflow the map is
            // not touched here.
            if (daosChecked && !NMLPlugin.isTypicalWorkFlow()) {
                NMLPlugin.setCompletePageMap(true);
            } else if(!NMLPlugin.isTypicalWorkFlow()){
                NMLPlugin.setCompletePageMapWithoutDAOS(true);
            }
        }

        //
        // Next button is enabled or disabled based on whether or not
        // the required fields are filled.
        //
       if (e.getCommand().equalsIgnoreCase("dataChanged")) {
            // For an event on the data directory, areRequiredFieldsFilled reads the new text from
            // the event itself rather than from the wizard value.
            if (areRequiredFieldsFilled(e)) {
                Debug.println(1, "NMLInformationPage.gtActionPerformed: next is enabled.");
                enableNext();
            }
            else {
                Debug.println(1, "NMLInformationPage.gtActionPerformed: next is disabled.");
                disableNext();
            }
        }
    }

    //
    // Fires up discovery after being initialized
    //
    public void updatePage (GtActionEvent e)
    {

        Debug.println(1, "NMLInformation.updatePage() is called.");

        e.respond(new Boolean(false));
        // Moves the focus to the library directory field whenever the page is entered.
        NMLPlugin.interaction.getWizard().setFocusInWindow("lotus_wiz.lotus_lib_dir");

        // This runs before the hasBeenUpdated check, so the Next button matches the current fields
        // on every visit, not only the first.
        if (areRequiredFieldsFilled(e)) {
            Debug.println(1, "NMLInformationPage.updatePage: next is enabled.");
            enableNext();
        }
        else {
            Debug.println(1, "NMLInformationPage.updatePage: next is disabled.");
            disableNext();
        }

        //
        // The page is populated only once.
        //
        if(hasBeenUpdated) {
            // hasBeenUpdated is set only at the end of this method, so every visit after the first
            // stops here once Next has been refreshed.
            return;
        }

        Debug.println(1, "NMLInformationPage.updatePage() is called.");

        //
        // Run discovery.
        //
        try {
            // populateValues can fill or clear fields, so the Next state computed before it may be
            // out of date and is computed again right after.
            populateValues();
            if (areRequiredFieldsFilled(e)) {
                Debug.println(1, "NMLInformationPage.updatePage: next is enabled.");
                enableNext();
            }
            else {
                Debug.println(1, "NMLInformationPage.updatePage: next is disabled.");
                disableNext();
            }

            //
            // Resource directory and username are not used on
            // windows, so we disable those fields.
            //
            if(NMLPlugin.fsUtils.getOSType().equalsIgnoreCase("Windows"))
            {
                // On Windows these two fields are also not required by areRequiredFieldsFilled,
                // which checks them only on Unix.
                Debug.println(1, "NMLInformationPage.updatePage: components are disabled.");

                Utils.enableDisableComponent(NMLPlugin.interaction.getWizard(), "lotus_wiz.domino_res_dir", false);
                Utils.enableDisableComponent(NMLPlugin.interaction.getWizard(), "lotus_wiz.domino_username", false);
            }

        }
        catch (Exception ex)  {
	    // A failure in discovery or in the OS lookup is only logged. The code then carries on, so
	    // the DAOS setup and the hasBeenUpdated flag below still run and population is not
	    // retried.
	    Debug.println(1, "NMLInformationPage.updatePage(): Exception raised:" + ex.getMessage());
	    ex.printStackTrace();
        }

        //
        // if is is modification workflow then set checkbox according to existence of DAOS backup entry
        //
        if(!NMLPlugin.interaction.isCreate()) {
            // In the modification workflow the checkbox and the base-directory field follow
            // whether a DAOS entry exists. This sets the checkbox to false when there is no entry,
            // even if populateValues left it unchanged.
            Utils.updateValue(wizard, "lotus_wiz.domino_daos_backup", new GtValue(NMLPlugin.DAOSBkConfigEntry != null));
            Utils.enableDisableComponent(wizard, "lotus_wiz.domino_daos_base_dir", NMLPlugin.DAOSBkConfigEntry != null);
        }

        hasBeenUpdated = true;

    }

    //
    // This method is called when the user clicks 'next', 'back' or hyperlinks to another page.
    // It verifies the entered values and stores them in the resource.
    //
    protected boolean processUserInput(GtActionEvent e)
    {
        Debug.println(1, "NMLInformationPage.processUserInput() is called.");

        try {
            // verifyFilledFields also fills the instance fields read below, so it must run before
            // any value is stored.
            if (!verifyFilledFields(e)) {
                Debug.println(1, "NMLInformationPage.processUserInput(): verifyFilledFields returned false.");
                return false;
            }

        } catch (Exception ex) {
	    Debug.println(1, "NMLInformationPage.processUserInput(): " + ex.getMessage());
	    ex.printStackTrace();
	    return false;
        }

        //
        // If it is modification workflow
        //
        if(!NMLPlugin.interaction.isCreate()) {

            //
            // Use the page map without the DAOS page if DAOS backup
            // is not selected.
            //
            if (!Utils.getValue(wizard, "lotus_wiz.domino_daos_backup").getBooleanValue() &&
                 NMLPlugin.getCurrentPageMap() != NMLConfigWizardPlugin.modificationPageMapWithoutDAOS) {
                    // If DAOS is unticked in the modification workflow, the map without the DAOS
                    // page is used. It is set only when it is not already the current map.
                    NMLPlugin.setCompletePageMapWithoutDAOS(true);
            }

            //
            // If user changed data directory, remove the old list of backup paths
            //
	    String dataDir = NMLPlugin.LotusBkConfigEntry.getFirstValue("NSR_LOTUS_DATA_DIR");
	    if (!dataDir.equalsIgnoreCase(LotusDataDir))
            {
                NMLPlugin.LotusBkConfigEntry.remove("NSR_BACKUP_PATHS");
            }
        }

        //
        // Set values in the resource
        //

        if (LotusLibDir != null)
        {
            Debug.println(1, "NMLInformationPage.processUserInput():" + LotusLibDir + " was set in RAP as Lotus Library.");
            // The library directory is only ever set here, never removed, so an earlier stored
            // value stays when the field has no value.
            NMLPlugin.LotusBkConfigEntry.setValue("Notes_ExecDirectory", LotusLibDir);
        }

        // isPartitioned is non-null whenever the checkbox had a value at verification. The stored
        // key follows the checkbox's boolean: it is written as "TRUE" when ticked and removed
        // otherwise.
        if (isPartitioned != null)
        {
            Debug.println(1, "NMLInformationPage.processUserInput():" + isPartitioned + " was set in RAP as isPartitioned.");

            // Use the checkbox value, rather than the field value
            if (Utils.getValue( wizard, "lotus_wiz.is_partioned_domino").getBooleanValue()) {
                NMLPlugin.LotusBkConfigEntry.setValues("NSR_PARTITIONED_DOMINO", "TRUE");
            } else {
                NMLPlugin.LotusBkConfigEntry.remove("NSR_PARTITIONED_DOMINO");
            }
        }
        else {
            NMLPlugin.LotusBkConfigEntry.remove("NSR_PARTITIONED_DOMINO");
        }

        if (LotusDominoResDir != null)
        {
	    Debug.println(1, "NMLInformationPage.processUserInput():" + LotusDominoResDir + " was set in RAP as resource directory.");
	    // Like the library directory, the resource directory is never removed here, unlike the
	    // data directory, user name and notes.ini path below.
	    NMLPlugin.LotusBkConfigEntry.setValue("NSR_RESOURCE_DIR", LotusDominoResDir);
        }

        // Put the data directory into the RAP, or remove any existing value
        // if there is none.
        if (LotusDataDir != null) {
            Debug.println(1, "NMLInformationPage.processUserInput():" + LotusDataDir + " was set in RAP.");
            NMLPlugin.LotusBkConfigEntry.setValue("NSR_LOTUS_DATA_DIR", LotusDataDir);
        }
        else {
            NMLPlugin.LotusBkConfigEntry.remove("NSR_LOTUS_DATA_DIR");
        }

        if (username != null)
        {
            Debug.println(1, "NMLInformationPage.gtNextPprocessUserInput()erformed:Username was set in RAP as username.");
            // The user name is removed when no value was verified, which on Windows, where the
            // field is disabled, depends on what the wizard returns for an empty field.
            NMLPlugin.LotusBkConfigEntry.setValues("LOTUS_USER", username);
        }
        else {
            NMLPlugin.LotusBkConfigEntry.remove("LOTUS_USER");
        }

        // Store the path to the notes.ini if present; otherwise remove it from the RAP
        if (notesIniPath != null)
        {
	    Debug.println(1, "NMLInformationPage.processUserInput():" + notesIniPath + " was set in RAP.");
	    NMLPlugin.LotusBkConfigEntry.setValue("NSR_NOTES_INI_PATH", notesIniPath);
        }
        else
        {
	    NMLPlugin.LotusBkConfigEntry.remove("NSR_NOTES_INI_PATH");
        }

        //
        // Reset rap values when DAOs is not to be backup up.
        //
        boolean daosChecked =
            Utils.getValue(wizard, "lotus_wiz.domino_daos_backup").getBooleanValue();

        // When DAOS is unticked, or no DAOS entry exists yet, a fresh "Lotus_DAOS" entry in
        // "LotusCFG" replaces it and discards any earlier DAOS values. After this step the entry
        // is never null.
        if (!daosChecked || NMLPlugin.DAOSBkConfigEntry == null) {
            NMLPlugin.DAOSBkConfigEntry = new RapVal.RapValEntry("Lotus_DAOS", "LotusCFG");
        }

        // The base directory is written only when DAOS is ticked and the field has a value. In
        // every other case the key is removed from the entry.
        if (NMLPlugin.DAOSBkConfigEntry != null &&
            Utils.getValue(wizard, "lotus_wiz.domino_daos_base_dir") != null &&
            daosChecked) {

            NMLPlugin.DAOSBkConfigEntry.setValue("NSR_DAOS_BASE_DIR",
                Utils.getValue(wizard, "lotus_wiz.domino_daos_base_dir").toString());
        }
        else if(NMLPlugin.DAOSBkConfigEntry != null) {
            NMLPlugin.DAOSBkConfigEntry.remove("NSR_DAOS_BASE_DIR");
        }

        //
        // Flag which determines whether or not hyperlinks have been are created/-
        // recreated in the sidebar.
        //
        alreadySidebarHyperLinksCleared = false;

        // Reaching this point means every value was written and the sidebar flag was re-armed.
        return true;
    }

    //
    // Next button will be enabled once the required fields have values.
    //
    private boolean areRequiredFieldsFilled(GtActionEvent e)
    {
        Debug.println(1, "NMLInformationPage.areRequiredFieldsFilled() is called.");

        //
        // check if the lotus library directory is not null
        //
        GtValue lotusLibDir = RemoteAgentWizard.getValueForAttr(NMLPlugin.interaction.getWizard(),
                                                             "lotus_wiz.lotus_lib_dir", "lotus_lib_dir");
        if (lotusLibDir == null) {
            Debug.println(1, "NMLInformationPage.areRequiredFieldsFilled() Lotus librarydirectory is not filled.");
            return false;
        }

        //
        // check if the notes data path is not null
        //
        GtValue lotusDataDir = RemoteAgentWizard.getValueForAttr(NMLPlugin.interaction.getWizard(),
                                                             "lotus_wiz.lotus_data_dir", "lotus_data_dir");
        // For an event on the data directory, the event's own data is checked instead of the value
        // fetched above. An event with null or "" data fails even if the wizard still holds an
        // older value.
        if (e.getName().equalsIgnoreCase("lotus_wiz.lotus_data_dir")) {
            String tmpStr = null;

            if (e.getData() != null) {
                tmpStr = e.getData().toString();
            }
            if (tmpStr == null || tmpStr.equalsIgnoreCase("")) {
                Debug.println(1, "NMLInformationPage.areRequiredFieldsFilled() Lotus data "+
                                          "directory is not filled -- tmpStr is null or empty.");
                return false;
            }
        }
        else if (lotusDataDir == null || lotusDataDir.toString().equalsIgnoreCase("")) {
            Debug.println(1, "NMLInformationPage.areRequiredFieldsFilled() Lotus data "+
                                      "directory is not filled -- lotusDataDir is null or empty.");
            return false;
        }

        //
        // check if the notes resource directory is not null
        //
        GtValue resourceDir = RemoteAgentWizard.getValueForAttr(NMLPlugin.interaction.getWizard(),
                                                             "lotus_wiz.domino_res_dir", "domino_res_dir");
        try {
            // If getOSType throws, the exception is caught below and the resource directory counts
            // as filled.
            if (resourceDir == null && NMLPlugin.fsUtils.getOSType().equalsIgnoreCase("Unix")) {
                Debug.println(1, "NMLInformationPage.areRequiredFieldsFilled() Lotus resource directory "+
                                          "is not filled.");
                return false;
            }
        }
        catch (Exception ex) {

            // Only logged: the method goes on to the next check instead of returning false.
            Debug.println(1, "NMLInformationPage.areRequiredFieldsFilled(): Exception:  " + ex.getMessage());
        }

        //
        // check if the username is not null
        //
        GtValue userName= RemoteAgentWizard.getValueForAttr(NMLPlugin.interaction.getWizard(),
                                                          "lotus_wiz.domino_username", "domino_username");
        try {
            // Same rule as the resource directory: required only on Unix, and treated as filled if
            // the OS lookup throws.
            if (userName == null && NMLPlugin.fsUtils.getOSType().equalsIgnoreCase("Unix")) {
                Debug.println(1, "NMLInformationPage.areRequiredFieldsFilled() username is not filled.");
               return false;
            }
        }
        catch (Exception ex) {
            Debug.println(1, "NMLInformationPage.areRequiredFieldsFilled(): Exception:  " + ex.getMessage());
        }

        Debug.println(1, "NMLInformationPage.areRequiredFieldsFilled() returning true.");
        return true;
    }


    //
    // Sends the entered paths to the remote agent for verification and
    // warns the user about missing or invalid ones.
    //
    private boolean verifyFilledFields(GtActionEvent e) throws Exception
    {
        Debug.println(1, "NMLInformationPage.verifyFilledFields() is called.");


        // The required-field check runs first, so no remote query is sent for an incomplete page.
        if (!areRequiredFieldsFilled(e)) {
            return false;
        }

        // These local GtValues shadow the instance fields of the same names. The instance fields
        // are assigned from them below through this. or the capitalised names.
        GtValue lotusLibDir = Utils.getValue(wizard, "lotus_wiz.lotus_lib_dir");
	GtValue isPartitioned = Utils.getValue(wizard, "lotus_wiz.is_partioned_domino");
	GtValue dataDir =  Utils.getValue(wizard, "lotus_wiz.lotus_data_dir");
        GtValue notesIniPath = Utils.getValue(wizard, "lotus_wiz.lotus_notes_ini_dir");
	GtValue resourceDir = Utils.getValue(wizard, "lotus_wiz.domino_res_dir");
	GtValue username = Utils.getValue(wizard, "lotus_wiz.domino_username");
	GtValue daosBaseDirectory = Utils.getValue(wizard, "lotus_wiz.domino_daos_base_dir");

        GtObjectList res = null;
        GtObject query = new GtObject();
        Vector types = new Vector(1);

        // One query carries every path. Any path with no value is sent as the literal "not found",
        // so all five path attributes are always present.
        query.addAttr(new GtAttr("message type", new GtValue("verify paths")));

	if (lotusLibDir != null) {
	    LotusLibDir = lotusLibDir.toString();
	    query.addAttr(new GtAttr("notes library", new GtValue(LotusLibDir)));
        }
	else {
	    query.addAttr(new GtAttr("notes library", new GtValue("not found")));
        }

	if (dataDir != null) {
	    LotusDataDir = dataDir.toString();
	    query.addAttr(new GtAttr("data path", new GtValue(LotusDataDir)));
        }
	else {
	    query.addAttr(new GtAttr("data path", new GtValue("not found")));
        }

	if (resourceDir != null) {
	    LotusDominoResDir = resourceDir.toString();
	    query.addAttr(new GtAttr("resource path", new GtValue(LotusDominoResDir)));
        }
	else {
	    query.addAttr(new GtAttr("resource path", new GtValue("not found")));
        }

	// The partitioned flag and the user name are cached for processUserInput but are not part of
	// the verification query.
	if (isPartitioned != null) {
	    this.isPartitioned = isPartitioned.toString();
        }

	if (username != null) {
	    this.username = username.toString();
	}

        if (notesIniPath != null) {
            this.notesIniPath = notesIniPath.toString();
	    query.addAttr(new GtAttr("notes.ini path", new GtValue(this.notesIniPath)));
        }
	else {
	    // Cleared explicitly so that a notes.ini path from an earlier verification is not stored
	    // after the field is emptied.
	    this.notesIniPath = null;
	    query.addAttr(new GtAttr("notes.ini path", new GtValue("not found")));
        }

	if (daosBaseDirectory != null) {
	    query.addAttr(new GtAttr("DAOS dir path", new GtValue(daosBaseDirectory.toString())));
        }
	else {
	    query.addAttr(new GtAttr("DAOS dir path", new GtValue("not found")));
        }

	types.addElement("verify paths");

	try {
	    Debug.println(1, "NMLInformationPage.verifyFilledFields(): sending query:" + query.toString());
	    // If sending fails, res stays null, and checkResToGetValue then returns "not found" for
	    // every key. The user is first asked about the library path and, on accepting, gets the
	    // data-directory error and false.
	    res = NMLPlugin.interaction.sendRemoteAgentMessage(query, types);
        }
	catch (Exception ex) {
	    Debug.println(1, "NMLInformationPage.verifyFilledFields(): Exception raised:" + ex.getMessage());
	    ex.printStackTrace();
        }

        String libPath;

        // Only the answers "not found" and "invalid" trigger a question. Any other answer for the
        // library path is accepted without asking.
        libPath = checkResToGetValue(res, "notes library");
        if (libPath.equalsIgnoreCase("not found")) {
            String response = GwtDialog.questionDialog(NMLPlugin.interaction.getServiceProvider(),
		 	           MessageFormat.format(NMLPluginConstants.LOTUS_WIZ_PAGE_LOTUS_HOME_EXISTS_USR_MSG, lotusLibDir));

            if (response.equals(GwtDialog.NO_BUTTON)) {
                e.cancelEvent();
                Debug.println(1, "NMLInformationPage.verifyFilledFields(): User canceled after being warned that Lotus librarypath is not found.");
         	return false;
            }
	}
        else if (libPath.equalsIgnoreCase("invalid")) {
            String response = GwtDialog.questionDialog(NMLPlugin.interaction.getServiceProvider(),
		 	           MessageFormat.format(NMLPluginConstants.LOTUS_WIZ_PAGE_LOTUS_HOME_NOTES_LIB_VALID_USR_MSG, lotusLibDir));
            if (response.equals(GwtDialog.NO_BUTTON)) {
                e.cancelEvent();
                Debug.println(1, "NMLInformationPage.verifyFilledFields(): User canceled after being warned that Lotus library path is not valid.");
         	return false;
            }
	}

        String dataPath = checkResToGetValue(res, "data path");
        // A missing data directory is the one library or data case the user cannot override: it
        // always cancels the event and returns false.
        if (dataPath.equalsIgnoreCase("not found")) {
            GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(),
			              new Exception(MessageFormat.format(NMLPluginConstants.LOTUS_WIZ_PAGE_LOTUS_HOME_EXISTS_MND_USR_MSG, LotusDataDir)));
            e.cancelEvent();
            Debug.println(1, "NMLInformationPage.verifyFilledFields(): Lotus data provided does not exist. Cannot proceed.");
            return false;
        }
        else if (dataPath.equalsIgnoreCase("invalid")) {

            String response = GwtDialog.questionDialog(NMLPlugin.interaction.getServiceProvider(),
 		 	           MessageFormat.format(NMLPluginConstants.LOTUS_WIZ_PAGE_LOTUS_HOME_DATA_PATH_VALID_USR_MSG, dataDir.getStringValue()));
            if (response.equals(GwtDialog.NO_BUTTON)) {
                e.cancelEvent();
 	           e.cancelEvent();
                Debug.println(1, "NMLInformationPage.verifyFilledFields(): User canceled after being warned that data path is not valid.");
        	return false;
            }
	}

        String resourcePath = checkResToGetValue(res, "resource path");
        // The resource-path answer is checked only on Unix, matching areRequiredFieldsFilled. An
        // "invalid" answer is not handled here.
        if (resourcePath.equalsIgnoreCase("not found") && NMLPlugin.fsUtils.getOSType().equalsIgnoreCase("Unix")) {
            GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(),
			              new Exception(NMLPluginConstants.LOTUS_WIZ_PAGE_LOTUS_HOME_RESOURCE_PATH_EXISTS_USR_MSG));
            e.cancelEvent();
            Debug.println(1, "NMLInformationPage.verifyFilledFields(): Resource path was not found, verification failed. Returning false.");
            return false;
        }

        // This tests the local GtValue. When the field is empty, the else branch near the end asks
        // the user to confirm going on without a notes.ini.
        if (notesIniPath != null) {
            String notesIniPathResponse = checkResToGetValue(res, "notes.ini path");
            if (notesIniPathResponse.equalsIgnoreCase("not found")) {
                GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(),
                                new Exception(NMLPluginConstants.LOTUS_WIZ_PAGE_LOTUS_HOME_NOTES_INI_FILE_DOES_NOT_EXIST));
                            e.cancelEvent();
                Debug.println(1, "NMLInformationPage.verifyFilledFields(): notes.ini path was not found, verification failed. Returning false.");
                return false;
            }
            else if (!notesIniPathResponse.equalsIgnoreCase("result_node_is_regular")) {
                Object args[] = new Object[2];
                args[0] = "\"notes.ini\"";
                args[1] = notesIniPath.getStringValue();
                GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(),
                                new Exception(MessageFormat.format(NMLPluginConstants.LOTUS_WIZ_SPEC_PARM_IS_NOT_A_FILE_USR_MSG, args)));
                e.cancelEvent();
                Debug.println(1, "NMLInformationPage.verifyFilledFields(): notes.ini path is not a file, verification failed. Returning false.");
                return false;
            }
            else if (this.isPartitioned.equalsIgnoreCase("TRUE")) {
                if (!(this.notesIniPath.equalsIgnoreCase(LotusDataDir + "\\notes.ini")) &&
                    !(this.notesIniPath.equalsIgnoreCase(LotusDataDir + "/notes.ini"))) {

		   String responsePart =  GwtDialog.questionDialog(NMLPlugin.interaction.getServiceProvider(),
																		NMLPluginConstants.LOTUS_WIZ_PAGE_LOTUS_HOME_NSR_NOTES_INI_CONSTENCY_USR_MSG);
		    if (responsePart.equals(GwtDialog.NO_BUTTON)) {
		        e.cancelEvent();
		        return false;
		    }
       		    // The warning counter is raised only when the user accepts the mismatch.
       		    NMLPlugin.notesiniWarningCount++;
                }
            }
	}
	else {
	    // No notes.ini was given: the user must confirm to continue, and each confirmation adds
	    // one to the shared warning counter.
	    String response  = GwtDialog.questionDialog(NMLPlugin.interaction.getServiceProvider(),
																		NMLPluginConstants.LOTUS_WIZ_PAGE_LOTUS_HOME_NSR_NOTES_INI_USR_MSG);
	    if ( response.equals(GwtDialog.NO_BUTTON)) {
		e.cancelEvent();
		return false;
  	    }
	    NMLPlugin.notesiniWarningCount++;
        }

        //
	// if DAOs is checked and path to DAOS is not valid, then error, else
	// if DAOS is checked but no base directory is given, then error
	//
        String daosPath = checkResToGetValue(res, "DAOS dir path");
	if (Utils.getValue(wizard, "lotus_wiz.domino_daos_backup").getBooleanValue() &&
            daosPath.equalsIgnoreCase("not found")) {

            // The same "not found" answer gets one of two messages, depending on whether the
            // base-directory field was empty.
            if (daosBaseDirectory == null) {
                GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(),
					 new Exception(NMLPluginConstants.LOTUS_WIZ_PAGE_LOTUS_HOME_DAOS_PATH_EMPTY));
            }
            else {
                GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(),
				new Exception(NMLPluginConstants.LOTUS_WIZ_PAGE_LOTUS_HOME_DAOS_PATH_EXISTS_USR_MSG));
            }

	    e.cancelEvent();
	    Debug.println(1, "NMLInformationPage.verifyFilledFields(): DAOS path was not found, verification failed. Returning false.");
	    return false;
        }

	// This catches an empty base directory whenever the remote answer for the DAOS path was not
	// "not found".
	if (Utils.getValue(wizard, "lotus_wiz.domino_daos_backup").getBooleanValue()) {
           if (daosBaseDirectory == null) {
              GwtDialog.exceptionDialog(NMLPlugin.interaction.getServiceProvider(),
					 new Exception(NMLPluginConstants.LOTUS_WIZ_PAGE_LOTUS_HOME_FILL_DAOS_USR_MSG));

	      e.cancelEvent();
	      return false;
           }
	}

        Debug.println(1, "NMLInformationPage.verifyFilledFields(): Verification succeeded. Returning true.");
        return true;
    }

    //
    // Helper method used to determine if a response of sending a message to
    // the rem agent failed or succeeded.
    //
    private String checkResToGetValue(GtObjectList res, String key)
    {
        Debug.println(1, "NMLInformationPage.checkResToGetValue() is called.");

        String value = "not found";
        boolean found = false;

	found = (res != null &&
                 res.firstElement() != null &&
		 res.firstElement().getAttrList() != null &&
            	 res.firstElement().getAttrList().getAttr(key) != null &&
                 res.firstElement().getAttrList().getAttr(key).getValueList() != null &&
                 res.firstElement().getAttrList().getAttr(key).getValueList().getFirstValue() != null);

	if (found) {
  	    value = res.firstElement().getAttrList().getAttr(key).
                                                   getValueList().getFirstValue().toString();
        }

        return value;
    }

    //
    // Populate form with values either discovered or from RAP.
    //
    private void populateValues()
    {
        Debug.println(1, "NMLInformationPage.populateValues() is called.");

        boolean isUnix = false;
        String value = null;

        if(!areDiscoveredBefore) {
            discoverLotusInformation();
            areDiscoveredBefore = true;
        }

        //
        // Values from the resource are only used in the modification workflow
        // or when a configuration file is used.
        //
        if(NMLPlugin.interaction.isCreate() && !NMLPlugin.configurationFileUsed) {
            // This early return also skips re-arming the sidebar flag at the end of the method, so
            // in plain create mode only processUserInput re-arms it.
            return;
        }

        //
        // Lotus Library to be resource value if defined in the resource,
        // else cleared.
        //
        value = NMLPlugin.LotusBkConfigEntry.getFirstValue("Notes_ExecDirectory");
	if (value != null) {
	    Utils.updateValue(wizard,"lotus_wiz.lotus_lib_dir", new GtValue(value));
        }	
        else {
	    Utils.updateValue(wizard, "lotus_wiz.lotus_lib_dir", new GtValue(""));
        }

        //
        // Is partitioned domino to be resource value if defined,
        // else unchecked.
        //
        value = NMLPlugin.LotusBkConfigEntry.getFirstValue("NSR_PARTITIONED_DOMINO");
        if (value != null) {
	    Utils.updateValue(wizard,"lotus_wiz.is_partioned_domino",
                                      new GtValue(value.equalsIgnoreCase("TRUE")));
        }
	else {
	    Utils.updateValue(wizard, "lotus_wiz.is_partioned_domino", new GtValue(false));
        }

        //
        // Lotus data directory to be resource value if defined,
        // else cleared.
        //
        value = NMLPlugin.LotusBkConfigEntry.getFirstValue("NSR_LOTUS_DATA_DIR");
        if (value != null) {
	    Utils.updateValue(wizard,"lotus_wiz.lotus_data_dir", new GtValue(value));
        }	
        else {
	    Utils.updateValue(wizard, "lotus_wiz.lotus_data_dir", new GtValue(""));
        }

        //
        // Path to notes.ini.
        //
        value = NMLPlugin.LotusBkConfigEntry.getFirstValue("NSR_NOTES_INI_PATH");
        if(value != null) {
	    Utils.updateValue(wizard, "lotus_wiz.lotus_notes_ini_dir", new GtValue(value));
        }
        else {
	    Utils.updateValue(wizard, "lotus_wiz.lotus_notes_ini_dir", new GtValue(""));
        }

        //
        // Resource directory as defined in the RAP, only on Unix.
        //
        try {
            // If the OS lookup throws, isUnix stays false, and both the resource directory and the
            // user name are then cleared below.
            isUnix = NMLPlugin.fsUtils.getOSType().equalsIgnoreCase("Unix");
	}
        catch(Exception e) {
            Debug.print(1, "NMIInformationPage.populateValues(): Could not get OS Type!");
            e.printStackTrace();
        }

        value = NMLPlugin.LotusBkConfigEntry.getFirstValue("NSR_RESOURCE_DIR");
        // On anything other than Unix, a stored resource directory is ignored and the field is
        // emptied.
        if(value != null && isUnix) {
	    Utils.updateValue(wizard, "lotus_wiz.domino_res_dir", new GtValue(value));
        }
        else {
	    Utils.updateValue(wizard, "lotus_wiz.domino_res_dir", new GtValue(""));
        }

        //
        // Domino user, only on Unix.
        //
        value = NMLPlugin.LotusBkConfigEntry.getFirstValue("LOTUS_USER");
        if(value != null && isUnix) {
	    Utils.updateValue(wizard, "lotus_wiz.domino_username", new GtValue(value));
        }
        else {
	    Utils.updateValue(wizard, "lotus_wiz.domino_username", new GtValue(""));
        }

        //
        // Base directory for DAOS files.
        //
        value = null;
        // DAOS fields are only ever set here, never cleared. When nothing is found, the discovered
        // or default state stays.
        if(NMLPlugin.DAOSBkConfigEntry != null) {
            value = NMLPlugin.DAOSBkConfigEntry.getFirstValue("NSR_DAOS_BASE_DIR");
        }

        if(value != null) {
	    Utils.updateValue(wizard, "lotus_wiz.domino_daos_backup", new GtValue(true));
	    Utils.updateValue(wizard, "lotus_wiz.domino_daos_base_dir", new GtValue(value));
        }
	else if(NMLPlugin.configurationFileUsed && NMLPlugin.DAOSBkConfigEntry != null){
            // With a configuration file that has no base directory, the base directory is derived
            // from the DAOS backup paths: NMLUtils.getLongestCommonPath is applied to all values
            // of NSR_BACKUP_PATHS, and the checkbox is ticked.
            value = NMLPlugin.DAOSBkConfigEntry.getFirstValue("NSR_BACKUP_PATHS");

            if(value != null) {
                String commonPath =
                NMLUtils.getLongestCommonPath((LinkedHashSet)NMLPlugin.DAOSBkConfigEntry.getValues("NSR_BACKUP_PATHS"));
	        Utils.updateValue(wizard, "lotus_wiz.domino_daos_backup", new GtValue(true));
	        Utils.updateValue(wizard, "lotus_wiz.domino_daos_base_dir", new GtValue(commonPath));
            }
        }

        //
        // Flag which determines whether or not hyperlinks have been are created/-
        // recreated in the sidebar.
        //
        alreadySidebarHyperLinksCleared = false;
    }

    //
    // Asks the remote agent for all discoverable Lotus paths and fills
    // the form with them.
    //
    private void discoverLotusInformation()
    {
        Debug.println(1, "NMLInformationPage.discoverLotusInformation() is called.");

        GtObject queryAll = new GtObject();
        GtObjectList resAll = null;

        queryAll.addAttr(new GtAttr("message type", new GtValue("get all paths")));

        Vector typesAll = new Vector(1);
        typesAll.addElement("get all paths");

        try {
            resAll = NMLPlugin.interaction.sendRemoteAgentMessage(queryAll, typesAll);
        }
        catch (Exception e) {
            return;
        }

        // Only the first returned object is examined. Any other objects in the reply are ignored.
        if (resAll == null || resAll.objectAt(0) == null || resAll.objectAt(0).getAttrList() == null) {
            return;
        }

        GtValueList vlist;
        GtAttrList attrs = resAll.objectAt(0).getAttrList();

        // A null value list is allowed; updateParmslist returns at once for it.
        vlist = attrs.getValueListForAttr("notes library");
        updateParmslist(vlist, "notes library");

        vlist = attrs.getValueListForAttr("lotus_data_dir");
        updateParmslist(vlist, "lotus_data_dir");

        vlist = attrs.getValueListForAttr("lotus_notes.ini_dir");
        updateParmslist(vlist, "lotus_notes.ini_dir");

        vlist = attrs.getValueListForAttr("resource path");
        updateParmslist(vlist, "resource path");

        vlist = attrs.getValueListForAttr("DAOS dir path");
        updateParmslist(vlist, "DAOS dir path");

        // Discovery may have filled the base directory, so the field's enabled state is set again
        // from the checkbox.
        Utils.enableDisableComponent(wizard, "lotus_wiz.domino_daos_base_dir",
            Utils.getValue(wizard, "lotus_wiz.domino_daos_backup").getBooleanValue());
    }

    /**
     * Keeps the non-null, non-empty strings from vlist, and leaves the wizard unchanged when none
     * are left. For the library, resource and DAOS paths, the first string is used unless it is
     * "not found". The data directory and notes.ini lists fill combo boxes instead.
     */
    private void updateParmslist(GtValueList vlist, String type)
    {
        Debug.println(1, "NMLInformationPage.updateParmslist() is called.");

        String libPath = new String();
        String resPath = new String();
        String daosPath = new String();
        GtValue name;
        Vector names;
        Enumeration e;

        if (vlist == null) {
            return;
        }

        e = vlist.elements();
        names = new Vector();
        while (e.hasMoreElements()) {
            name = (GtValue)e.nextElement();
            if (name != null) {
                if (Utils.isNullEmptyString(name.getStringValue())) {
                    continue;
                }
                names.add(name.getStringValue());
            }
        }
        // When every value was null or empty, no field is touched.
        if (names == null || names.size() < 1) {
            return;
        }

        if (Utils.compare(type, "notes library")) {
            libPath = (String)names.firstElement();

            if (!libPath.equalsIgnoreCase("not found")){
		Utils.updateValue(wizard, "lotus_wiz.lotus_lib_dir", new GtValue(libPath));
            }
        }
        else if (Utils.compare(type, "lotus_data_dir")) {
            String dataPaths[] = new String[names.size()];

            names.toArray(dataPaths);

            // With more than one path an empty entry is put first. For example, [A, B] becomes
            // ["", A, B], while a single path [A] stays [A].
            if (names.size() > 1) {
                String tempData[] = new String[dataPaths.length + 1];

                tempData[0] = new String("");
                for (int i = 1; i <= dataPaths.length; i++) {
                    tempData[i] = dataPaths[i - 1];
                }
                Utils.updateValuesForComboBox(wizard,"lotus_wiz.lotus_data_dir", tempData);
            }
            else {
                Utils.updateValuesForComboBox(wizard,"lotus_wiz.lotus_data_dir", dataPaths);
            }
        }
        else if (Utils.compare(type, "lotus_notes.ini_dir")) {
            String iniPaths[] = new String[names.size()];

            names.toArray(iniPaths);

            // Same layout as the data directory: for two or more discovered notes.ini paths, an
            // empty first entry followed by all the paths.
            if (names.size() > 1) {
                String temp[] = new String[iniPaths.length + 1];

                temp[0] = new String("");
                for (int i = 1; i <= iniPaths.length; i++) {
                    temp[i] = iniPaths[i - 1];
                }
                Utils.updateValuesForComboBox(wizard,"lotus_wiz.lotus_notes_ini_dir", temp);
            }
            else {
                Utils.updateValuesForComboBox(wizard,"lotus_wiz.lotus_notes_ini_dir", iniPaths);
            }
        }
        else if (Utils.compare(type, "resource path")) {
            // Only the first discovered resource path is used. Unlike the combo-box cases, the
            // others are dropped.
            resPath = (String)names.firstElement();

            if (!resPath.equalsIgnoreCase("not found")){
		Utils.updateValue(wizard, "lotus_wiz.domino_res_dir", new GtValue(resPath));
            }
        }
        else if (Utils.compare(type, "DAOS dir path")) {
            // As with the library path, a first value of "not found" leaves the base-directory
            // field unchanged.
            daosPath = (String)names.firstElement();

            if (!daosPath.equalsIgnoreCase("not found")){
		Utils.updateValue(wizard, "lotus_wiz.domino_daos_base_dir", new GtValue(daosPath));
            }
        }
    }

    //
    // Method which determines whether or not the resource file/user has changed
    // lotus library or data directory. If so then this method returns 'true'.
    // Otherwise, false.
    //
    private boolean haveFieldsBeenModified()
    {
        Debug.println(1, "NMLInformationPage.haveFieldsBeenModified() is called.");

        GtValue dataDirValue = null;
        GtValue libDirValue = null;

        dataDirValue = Utils.getValue(wizard, "lotus_wiz.lotus_data_dir");
        String dataDir = NMLPlugin.LotusBkConfigEntry.getFirstValue("NSR_LOTUS_DATA_DIR");
        libDirValue = Utils.getValue(wizard, "lotus_wiz.lotus_lib_dir");
        String libDir = NMLPlugin.LotusBkConfigEntry.getFirstValue("Notes_ExecDirectory");

        if(!NMLUtils.doesGtValueEqualString(dataDirValue, dataDir) ||
           !NMLUtils.doesGtValueEqualString(libDirValue, libDir)) {
            Debug.println(1, "NMLInformationPage.haveFieldsBeenModified() returns true.");
            return true;
        }

        Debug.println(1, "NMLInformationPage.haveFieldsBeenModified() returns false.");
        return false;
    }
}
