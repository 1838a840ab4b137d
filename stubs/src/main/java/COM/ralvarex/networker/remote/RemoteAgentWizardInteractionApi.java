// Stand-in for the host's RemoteAgentWizardInteractionApi: what a plug-in may ask of the host wizard that
// runs it (config and recover alike), and the post-create wizard action type.
package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.ServiceProvider;

import java.util.Vector;

public interface RemoteAgentWizardInteractionApi {
    GwtWizard getWizard();

    ServiceProvider getServiceProvider();

    boolean isCreate();

    String getRemoteAgentHost();

    /** The backup type of the client ("" when none); never null. */
    String getRemoteAgentBackupType();

    /** The client's resource node (a NetWorkerResourceNode). */
    Object getNode();

    boolean isVirtual();

    boolean isDedupBackupEnabled();

    String getDedupNodeName();

    String getVersion();

    /** Replaces the page chain: entry i = page after page i, -1 = last plug-in page, -2 = not shown. */
    void updateWizardPageMap(int[] map);

    /** Sidebar links past the current page stop working. */
    void clearSidebarHyperLinks();

    /** Marks the attrs of {@code msg} named in {@code meta} for encryption; changes and returns {@code msg}. */
    GtObject setEncrAttr(GtObject msg, GtAttrList meta);

    GtObjectList sendRemoteAgentMessage(GtObject query, Vector<String> types) throws Exception;

    GtObjectList sendRemoteAgentMessage(String host, String agentExec, GtObject query, Vector<String> types) throws Exception;

    GtObjectList sendRemoteAgentMessage(GtObject query, String type) throws Exception;

    /** A step the host runs after the client was created (e.g. storing a password in the lockbox). */
    abstract class WizardAction {
        public abstract String getName();

        /** Shown on the progress bar. */
        public abstract String getActionTitle();

        /** Lower runs first. */
        public abstract int getPriority();

        public abstract String getReviewContents();

        /** Returns the success message. */
        public abstract String invokeAction() throws Exception;

        public abstract String undo() throws Exception;
    }
}
