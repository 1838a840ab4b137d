// Stand-in for the host's RemoteAgentConfigApi: the interface a config (client create/modify) plug-in implements.
package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;

public interface RemoteAgentConfigApi {
    void setInteractionApi(RemoteAgentWizardInteractionApi interaction);

    GtObject getWizardMeta() throws Exception;

    /** Returns the page map. */
    int[] modifyWizardAttributeDisplay(GtAttrList attrs) throws Exception;

    GtAttrList getWizardInstance() throws Exception;

    void gtActionPerformed(GtActionEvent e);

    GtAttrList getClientCreateReviewContents();

    /** The client resource's attrs; null stops the client creation. */
    GtAttrList getClientCreateAttrs();

    GtAttrList getGroupCreateAttrs();

    boolean createRemoteAccessClients();

    boolean isDedupSupported();

    boolean isClientDirectSupported();

    boolean isDataDomainPoolSupported();

    boolean isMediaPoolSupported();

    boolean isCheckpointRestartSupported();

    boolean isBlockBasedBackupByDefault();

    boolean isPowerSnapConfigured();

    boolean isCheckMirrorsSupported();

    GtAttrList getPowerSnapCheckMirrorInformation();

    String isPowerSnapSCMSupported(String scmType);
}
