// Stand-in for the host's RapResourceNode: a resource node of the backup server's resource database.
package COM.ralvarex.comtsk.rap;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.ServiceProvider;
import stubs.agent.AgentData;

/**
 * Resource queries are answered from the client-host data directory: {@code server.<service>.txt}
 * ("/" in the service name becomes "_", e.g. server.networker_query_resources.txt). The request
 * holds {@code type} (the resource type) and the query attrs; a null query asks for this node's own
 * resource: it is answered from the attrs given to {@link #setResource} when set, else from the file
 * ({@code name} = the node's name). Replies are cut to the wanted attrs when these are given.
 */
public class RapResourceNode {
    private final ServiceProvider serviceProvider;
    private final String server, name;
    private GtAttrList resource;

    public RapResourceNode(ServiceProvider serviceProvider, String server, String name) {
        this.serviceProvider = serviceProvider;
        this.server = server;
        this.name = name;
    }

    public ServiceProvider getServiceProvider() { return serviceProvider; }

    public String getServer() { return server; }

    /** The attrs of this node's own resource (live). */
    public void setResource(GtAttrList resource) { this.resource = resource; }

    public GtObjectList performRapQuery(String resourceType, GtAttrList query, String service, GtAttrList wanted) throws Exception {
        GtObjectList res = new GtObjectList();
        if (query == null && resource != null) {
            GtObject o = new GtObject();
            o.addAttrList(resource.makeCopy());
            res.add(o);
        } else res = AgentData.answer("server." + service.replace('/', '_'), request(resourceType, query));
        if (wanted == null || wanted.isEmpty()) return res;
        GtObjectList cut = new GtObjectList();
        for (GtObject o : res) {
            GtObject c = new GtObject();
            for (GtAttr a : o.getAttrList()) if (wanted.getAttr(a.getName()) != null) c.addAttr(a);
            cut.add(c);
        }
        return cut;
    }

    private GtAttrList request(String resourceType, GtAttrList query) {
        GtAttrList req = new GtAttrList();
        req.addAttr(new GtAttr("type", new GtValue(resourceType)));
        if (query == null) req.addAttr(new GtAttr("name", new GtValue(name)));
        else for (GtAttr a : query) req.addAttr(a);
        return req;
    }
}
