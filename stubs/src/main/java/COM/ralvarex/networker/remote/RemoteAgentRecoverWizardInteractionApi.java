// Stand-in for the host's RemoteAgentRecoverWizardInteractionApi: what a recover plug-in may ask of the
// host wizard (wizard attrs, saved recover, backup-server look-ups, asynchronous agent messages).
package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.ServiceProvider;

import java.util.Vector;

public interface RemoteAgentRecoverWizardInteractionApi extends RemoteAgentWizardInteractionApi {
    /** The saved recover: "wizard data", "application information", "recover stdin" (never null). */
    GtAttrList getRecoverInitialValues();

    /** Attrs of the host's pages: "client", "destination client", "recover types", "client OS type", ... */
    GtValue getWizardAttrValue(String name);

    GtValueList getWizardAttrValueList(String name);

    boolean isModify();

    String getCurrentServer();

    String getNWServerNameFromClient();

    void enableDisableCloseButton(boolean enable);

    /** Save sets of the client in the time range (seconds). */
    GtObjectList getBackupsOverRange(String client, long start, long end) throws Exception;

    GtObjectList queryMediaDatabase(String client, long start, long end) throws Exception;

    boolean isUnsupportedSaveset(String saveset);

    void setFilesystemRemoteAgent(String host);

    void setFilesystemRemoteAgent(String component, String host);

    void sendRemoteAgentMessage(GtObject query) throws Exception;

    GtObjectList sendRemoteAgentMessage(GtObject query, String host, String backupType, Vector<String> types) throws Exception;

    GtObjectList sendFSPSRemoteAgentMessage(GtObject query, Vector<String> types) throws Exception;

    int sendRemoteAgentMessageAsync(GtObject query, String host, String backupType, Vector<String> types,
                                    ServiceProvider.GtMessageCallback callback) throws Exception;

    void remoteAgentCancelCurrentAsyncMsg(String client, String backupType) throws Exception;
}
