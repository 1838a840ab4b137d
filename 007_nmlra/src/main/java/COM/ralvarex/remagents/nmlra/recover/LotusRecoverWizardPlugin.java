/*
 * Plugs Lotus Domino recovery into the shared recover wizard by building five page objects and
 * indexing them by ordinal, display name and sidebar constant. Most wizard operations walk the
 * wizard's page sequence from getFirstPage through getPageAfter until -1, look each page up by its
 * name, and delegate to it. getWizardInstance loads the saved UI configuration entry before asking
 * pages for initial attributes, so pages can read it through getRapEntryUIConfig.
 * getRecoverApplicationInfo replaces that entry with an empty one, lets each page post-process and
 * save into it, and serializes it back. Page wizard data is wrapped in one attribute named by
 * getWizardDataAttrName.
 */
package COM.ralvarex.remagents.nmlra.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.remagents.common.RapVal;
import COM.ralvarex.remagents.common.RecoverWizardPlugin;
import COM.ralvarex.remagents.common.TreeTableUtil;

import java.util.HashMap;

public class LotusRecoverWizardPlugin extends RecoverWizardPlugin implements TreeTableUtil.PluginUtilForTreeTable {

	/**
	 * Configuration entry shared with every page through getRapEntryUIConfig; it stays null until
	 * getWizardInstance finds saved application information or getRecoverApplicationInfo creates a
	 * fresh one, so readers must allow for null.
	 */
	private RapVal.RapValEntry rapEntryLotusRecoverUIConfig = null;

	/**
	 * The ordinals double as page indexes in the maps built by initPageMap, so reordering the
	 * constants changes every index.
	 */
	private enum LotusRecoverPages {
		SELECT_DATA_TO_RECOVER,
        DOMINO_INFO,
		RESTORE_OPT,
		RECOVERY_OPT,
		ADVANCED_OPT
	};

	/**
	 * Returned unchanged by modifyWizardAttributeDisplay: the ordinals of every page after the
	 * data selection page, ending with -1.
	 */
	private static int[] LotusRecPageMap = {
		LotusRecoverPages.DOMINO_INFO.ordinal(),
		LotusRecoverPages.RESTORE_OPT.ordinal(),
		LotusRecoverPages.RECOVERY_OPT.ordinal(),
		LotusRecoverPages.ADVANCED_OPT.ordinal(),
		-1
	};

	protected void initPageMap( ) {

		pageIndexToPage = new HashMap<>();
		pageIndexToPage.put(LotusRecoverPages.SELECT_DATA_TO_RECOVER.ordinal(), new LotusSelectDataToRecoverPage(this));
		pageIndexToPage.put(LotusRecoverPages.DOMINO_INFO.ordinal(), new DominoInformationPage(this));
		pageIndexToPage.put(LotusRecoverPages.RESTORE_OPT.ordinal(), new RestoreOptionsPage(this));
		pageIndexToPage.put(LotusRecoverPages.RECOVERY_OPT.ordinal(), new RecoveryOptionsPage(this));
		pageIndexToPage.put(LotusRecoverPages.ADVANCED_OPT.ordinal(), new AdvancedOptionsPage(this));

		pageNameToPage = new HashMap<>();
		// These keys must match the names the wizard reports for its pages, since every page walk
		// below looks pages up by name and skips unknown names; RecoveryOptionsPage also fetches
		// the selection page by this exact key.
		pageNameToPage.put("select Domino data to recover", pageIndexToPage.get(LotusRecoverPages.SELECT_DATA_TO_RECOVER.ordinal()));
		pageNameToPage.put("Lotus Domino information", pageIndexToPage.get(LotusRecoverPages.DOMINO_INFO.ordinal()));
		pageNameToPage.put("Lotus restore options", pageIndexToPage.get(LotusRecoverPages.RESTORE_OPT.ordinal()));
		pageNameToPage.put("Lotus recovery options", pageIndexToPage.get(LotusRecoverPages.RECOVERY_OPT.ordinal()));
		pageNameToPage.put("Lotus recovery advanced options", pageIndexToPage.get(LotusRecoverPages.ADVANCED_OPT.ordinal()));

		pageSidebarToPage = new HashMap<>();
		pageSidebarToPage.put(LotusRecWizConst.LOTUS_WIZ_PAGE_REC_SELECT_DATA_SIDEBAR, pageIndexToPage.get(LotusRecoverPages.SELECT_DATA_TO_RECOVER.ordinal()));
		pageSidebarToPage.put(LotusRecWizConst.LOTUS_WIZ_PAGE_REC_LOTUS_HOME_SIDEBAR, pageIndexToPage.get(LotusRecoverPages.DOMINO_INFO.ordinal()));
		pageSidebarToPage.put(LotusRecWizConst.LOTUS_WIZ_PAGE_RES_OPT_SIDEBAR, pageIndexToPage.get(LotusRecoverPages.RESTORE_OPT.ordinal()));
		pageSidebarToPage.put(LotusRecWizConst.LOTUS_WIZ_PAGE_REC_OPT_SIDEBAR, pageIndexToPage.get(LotusRecoverPages.RECOVERY_OPT.ordinal()));
		pageSidebarToPage.put(LotusRecWizConst.LOTUS_WIZ_PAGE_REC_OPT_ADV_SIDEBAR, pageIndexToPage.get(LotusRecoverPages.ADVANCED_OPT.ordinal()));
	}

	public GtObject getWizardMeta() throws Exception {

		return Util.getGuiMetaObject(this.getClass(), "/oily/nmlra/meta", "lotus_rec_wizard_plugin");
	}

	public int[] modifyWizardAttributeDisplay(GtAttrList attributeDisplay) throws Exception {
		return LotusRecPageMap;
	}

	public GtAttrList getWizardInstance() throws Exception {

		GtAttrList instanceData = new GtAttrList();

		// get RAP values for the recover wizard UI configuration
		GtValueList appInfo = interaction.getRecoverInitialValues().getValueListForAttr("application information");
		if (appInfo!=null && !appInfo.isEmpty()) {
			// Only the first value is parsed, and this has to happen before the page loop so that
			// pages see the saved entry when building their initial attributes.
			RapVal recoverConfig = RapVal.build(appInfo.getFirstValue().getStringValue());
			rapEntryLotusRecoverUIConfig = recoverConfig.getEntry("LOTUS RECOVER WIZARD DATA", "LOTUS Internal Options");
		}

		GtAttrList allValues = interaction.getRecoverInitialValues();

		// Pages are visited in wizard order; a page name with no map entry, or a page returning
		// null, adds nothing.
		for (int pageIndex = interaction.getWizard().getFirstPage(); pageIndex != -1; pageIndex = interaction.getWizard().getPageAfter(pageIndex)) {
			LotusRecoverWizardPage page = (LotusRecoverWizardPage) pageNameToPage.get(interaction.getWizard().getPageName(pageIndex));
			if (page != null) {
				GtAttrList pageAttrs = page.getInitialWizardAttrs(allValues);
				if (pageAttrs != null) {
					instanceData.addAll(pageAttrs);
				}
			}
		}

		// instanceData is never null at this point, so the collected attributes are always wrapped
		// into a single attribute named by getWizardDataAttrName.
		if (instanceData != null) {
			GtAttr attr = new GtAttr(getWizardDataAttrName(), new GtValue(instanceData));
			instanceData = new GtAttrList();
			instanceData.addAttr(attr);
		}

		return instanceData;
	}

	public GtAttr getWizardDataAttr(boolean isStartingRecover) {

		GtAttr wizardData = new GtAttr("wizard data");
		GtAttrList total = new GtAttrList();

		for (int pageIndex = interaction.getWizard().getFirstPage(); pageIndex != -1; pageIndex = interaction.getWizard().getPageAfter(pageIndex)) {
			LotusRecoverWizardPage page = (LotusRecoverWizardPage) pageNameToPage.get(interaction.getWizard().getPageName(pageIndex));
			if (page != null) {
				GtAttrList attrs = page.getWizardDataAttrs(isStartingRecover);
				if (attrs != null) {
					total.addAll(attrs);
				}
			}
		}

		// Same wrapping as getWizardInstance, then nested as the only value of the "wizard data"
		// attribute.
		GtAttr recwizData_Lotus = new GtAttr(getWizardDataAttrName(), new GtValue(total));
		total = new GtAttrList();
		total.addAttr(recwizData_Lotus);
		wizardData.addValue(new GtValue(total));

		return wizardData;
	}

	public GtValueList getRecoverApplicationInfo() {

		GtValueList appInfo = new GtValueList();
	
		// RAP internal value set for the recover wizard UI configuration
		rapEntryLotusRecoverUIConfig = new RapVal.RapValEntry("LOTUS RECOVER WIZARD DATA", "LOTUS Internal Options");
	
		for (int pageIndex = interaction.getWizard().getFirstPage(); pageIndex != -1; pageIndex = interaction.getWizard().getPageAfter(pageIndex)) {
			LotusRecoverWizardPage page = (LotusRecoverWizardPage) pageNameToPage.get(interaction.getWizard().getPageName(pageIndex));
			if (page != null) {
				// postProcessPage with a null event copies current widget values into the page
				// fields, so saveRecWizConf then writes what is on screen; RecoveryOptionsPage's
				// postProcessPage never reads its event.
				page.postProcessPage(null);
				page.saveRecWizConf();
			}
		}
	
		// Built from an empty string, so the serialized result holds only the Lotus entry.
		RapVal rapValRecoverConfig = RapVal.build("");
		rapValRecoverConfig.addEntry(rapEntryLotusRecoverUIConfig);
		appInfo.addValue(new GtValue(rapValRecoverConfig.toString()));
	
		return appInfo;
	}

	public String getRecoverCommandName() {
		return "nsrdarc";
	}

	public String getRecoverCommandLineOptions() {

		GtValue resourceName = interaction.getWizardAttrValue("name");
		if (null != resourceName) {
			// The resource name is quoted for the command line; without a "name" attribute a
			// placeholder name is passed instead of failing here.
			return "-T lotus -g \"" + resourceName.getStringValue() + "\"";
		}
		return "-T lotus -g INVALID_RESOURCE_NAME";
	}

	public String getRecoverStandardIn() {

		return null;
	}

	public String getRecoverCreateContents() {

		return null;
	}

	public GtAttrList  getRecoverWarnings() {

		return null;
	}

	public boolean isRecoverCancelable() {

		return true;
	}
	
	public boolean showRequiredVolumesPage() {

		return false;
	}

	protected String getWizardDataAttrName() {

		return "lotus_rec_wiz";
	}

	public String getBackupType() {
		// Falls back to "Lotus" when no "recover types" value is set.
		GtValue recoverTypes = interaction.getWizardAttrValue("recover types");
		if (null != recoverTypes) {
			return recoverTypes.getStringValue();
		}
		return "Lotus";
	}

	public RapVal.RapValEntry getRapEntryUIConfig() {

		return rapEntryLotusRecoverUIConfig;
	}

	public Boolean supportsBrowserLibraryForFindingVolumes() {

		return true;
	}

	public boolean isBBB() {

		return false;
	}

	public boolean isNAS() {

		return false;
	}

	public boolean isPowersnap() {

		return false;
	}
}
