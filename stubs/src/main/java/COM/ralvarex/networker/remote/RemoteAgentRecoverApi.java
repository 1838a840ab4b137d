// Stand-in for the host's RemoteAgentRecoverApi: the interface a recover plug-in implements.
package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;

public interface RemoteAgentRecoverApi {
    void setInteractionApi(RemoteAgentWizardInteractionApi interaction);

    GtObject getWizardMeta() throws Exception;

    int[] modifyWizardAttributeDisplay(GtAttrList attrs) throws Exception;

    GtAttrList getWizardInstance() throws Exception;

    void pluginLoaded();

    void gtActionPerformed(GtActionEvent e);

    /** HTML table rows. */
    String getRecoverReviewContents();

    GtAttrList getRecoverWarnings();

    /** "wizard data" = {data name = page attrs}. */
    GtAttr getWizardDataAttr(boolean isStartingRecover) throws Exception;

    GtValueList getRecoverApplicationInfo() throws Exception;

    GtValueList getRecoverContents();

    String getRecoverCommandName();

    String getRecoverCommandLineOptions();

    String getRecoverStandardIn();

    String getRecoverCreateContents();

    boolean isRecoverCancelable();

    boolean showRequiredVolumesPage();

    Boolean supportsBrowserLibraryForFindingVolumes();

    GtValueList getRecoverEntriesForGetVolumes();

    void pluginBeingUnloaded(boolean recoverWasStarted);
}
