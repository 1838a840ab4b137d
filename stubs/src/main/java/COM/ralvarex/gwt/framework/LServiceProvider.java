// Stand-in for the host's LServiceProvider: the service provider of a stand-alone tool connected to
// the console server (common/Test). Remote-agent messages go to the agent stand-in.
package COM.ralvarex.gwt.framework;

import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.ChangeObserver;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.rpc.nulong_t;
import stubs.agent.RemoteAgent;

import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Only "networker/remote_agent_sendmsg" is served: the query's "connection" attr must hold a handle
 * from {@link #openRemoteAgentConnection}, which names the agent host and program. Every message
 * needs an authenticated client connection.
 */
public class LServiceProvider implements ServiceProvider {
    public static final String REMOTE_AGENT_SENDMSG = "networker/remote_agent_sendmsg";

    /** A remote-agent connection handle: the client host and the agent program on it. */
    public static class AgentConnection extends nulong_t {
        public final String host, program;

        AgentConnection(String host, String program) { this.host = host; this.program = program; }

        @Override public String toString() { return program + "@" + host; }
    }

    private final String server;
    private GwtClientConnection connection;
    private final List<AgentConnection> agents = new ArrayList<>();
    private final Map<String, ChangeObserver> observers = new HashMap<>();

    public LServiceProvider(String server, boolean debug) { this.server = server; }

    public void setClientConnection(GwtClientConnection c) { connection = c; }

    /** A handle for the agent {@code program} on {@code host}; throws when not connected. */
    public nulong_t openRemoteAgentConnection(String host, String program) throws Exception {
        checkConnected();
        AgentConnection c = new AgentConnection(host, program);
        agents.add(c);
        return c;
    }

    public GtObjectList sendMessage(String type, GtObject query, Vector<String> types) throws Exception {
        checkConnected();
        if (!REMOTE_AGENT_SENDMSG.equals(type)) throw new Exception("unsupported console message: " + type);
        GtValue h = query == null || query.getAttrList() == null ? null : query.getAttrList().getSingleValueForAttr("connection");
        for (AgentConnection c : agents)
            if (new GtValue(c).equals(h)) return RemoteAgent.forHost(c.host).send(c.program, query, types);
        throw new Exception("no remote agent connection in the message");
    }

    @Override public GtObjectList sendMessage(String type, GtObject query, String replyType) throws Exception {
        Vector<String> types = new Vector<>();
        if (replyType != null) types.add(replyType);
        return sendMessage(type, query, types);
    }

    @Override public String getCurrentServer() { return server; }

    @Override public Font getCurrentFont() { return new Font(Font.DIALOG, Font.PLAIN, 12); }

    @Override public void registerObserver(String key, String server, ChangeObserver observer) { observers.put(key, observer); }

    /** The observer registered for a key (null if none). */
    public ChangeObserver getObserver(String key) { return observers.get(key); }

    @Override public void invokeFromWithinCallback(Runnable task) { task.run(); }

    private void checkConnected() throws Exception {
        if (connection == null || !connection.isConnected()) throw new Exception("not connected to the console server " + server);
    }
}
