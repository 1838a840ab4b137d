// Stand-in for the host's RemoteFilesystemUtil: lists a directory on a client through its remote agent.
package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;

import java.util.Arrays;
import java.util.Vector;

public class RemoteFilesystemUtil {
    /** Sends "list files" {dir = path} to the agent on {@code host} and appends the entries to {@code result}. */
    public static void listDirectoryAsync(GtObjectList result, String path, RemoteAgentWizardInteractionApi ia,
                                          String host, String backupType) throws Exception {
        GtObject q = new GtObject();
        q.addAttr(new GtAttr("message type", new GtValue("list files")));
        q.addAttr(new GtAttr("dir", new GtValue(path)));
        Vector<String> types = new Vector<>(Arrays.asList("client", "disk", "system volume", "dir", "file"));
        GtObjectList res = host == null || host.equalsIgnoreCase(ia.getRemoteAgentHost())
                ? ia.sendRemoteAgentMessage(q, types) : ia.sendRemoteAgentMessage(host, null, q, types);
        if (res != null) result.addAll(res);
    }
}
