// Stand-in for the host's RemoteAgentConfigWizardInteractionApi: what a config (client create/modify)
// plug-in may ask of the host wizard.
package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;

public interface RemoteAgentConfigWizardInteractionApi extends RemoteAgentWizardInteractionApi {
    /** Attrs of the client resource being created or modified ("server", "backup config", "save set", ...). */
    GtAttrList getClientInitialValues();

    GtObject getClientResourceMeta() throws Exception;

    /** The wizard attr as a list holding it ("name": the "wizard_base" attr holding {name = client}). */
    GtAttrList getWizardAttr(String name);

    String getNDMPClientName();

    boolean isNDMPClient();

    boolean isNASClient();

    boolean isPowersnapClient();

    boolean isBlockBasedBackupClient();

    void setVirtual(boolean virtual);

    /** Lockbox quality of protection of the server (int >= 2 = supported). */
    GtValue lockboxQoP(String server) throws Exception;

    /** The entries (attr lists with "name") whose paths can be snapshot. */
    GtValueList arePathsSnappable(GtValueList paths);

    void addWizardAction(WizardAction action);
}
