// Stand-in for the host's RemoteCommunicationApiImpl: a connection, through the backup server, to an agent
// program that talks to a NAS or NDMP device. It only keeps the device and credentials given to it.
package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.ServiceProvider;

public class RemoteCommunicationApiImpl {
    private final ServiceProvider serviceProvider;
    private final GtAttrList attrs = new GtAttrList();

    public RemoteCommunicationApiImpl(ServiceProvider serviceProvider, String server, String agentExec) {
        this.serviceProvider = serviceProvider;
        set("server", server);
        set("agent program", agentExec);
    }

    public void setNASDeviceParams(String managementName, String user, String password) {
        set("nas device", managementName);
        set("nas user", user);
        set("nas password", password);
    }

    public void setNDMPParams(String ndmpDevice, String user, String password) {
        set("ndmp device", ndmpDevice);
        set("ndmp user", user);
        set("ndmp password", password);
    }

    public ServiceProvider getServiceProvider() { return serviceProvider; }

    public void closeConnection() { }

    /** server, agent program, and the nas/ndmp device, user and password that were set (a copy). */
    public GtAttrList getConnectionAttrs() { return attrs.makeCopy(); }

    private void set(String name, String value) { attrs.addAttr(new GtAttr(name, new GtValue(value))); }
}
