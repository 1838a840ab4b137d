// Stand-in for the host's NetWorkerResourceNode: the resource node of a client on the backup server.
package COM.ralvarex.networker;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gwt.api.ServiceProvider;

public class NetWorkerResourceNode extends RapResourceNode {
    public NetWorkerResourceNode(ServiceProvider serviceProvider, String server, String client) {
        super(serviceProvider, server, client);
    }
}
