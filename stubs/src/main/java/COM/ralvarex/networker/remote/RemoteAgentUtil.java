// Stand-in for the host's RemoteAgentUtil: opening a remote-agent connection for a stand-alone tool, and
// the backup server's lockbox (secrets and access lists kept per client host for this process).
package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.framework.LServiceProvider;
import COM.ralvarex.rpc.nulong_t;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class RemoteAgentUtil {
    private static final Map<String, Map<String, String>> SECRETS = new HashMap<>();
    private static final Map<String, Set<String>> USERS = new HashMap<>();

    /** A handle for the agent program on the client; the provider must be a connected LServiceProvider. */
    public static nulong_t openRemoteAgentConnection(ServiceProvider sp, String client, String user, String password,
                                                     String agentExec, String options) throws Exception {
        if (!(sp instanceof LServiceProvider)) throw new Exception("no console-server connection");
        return ((LServiceProvider) sp).openRemoteAgentConnection(client, agentExec);
    }

    /** Stores (or replaces) the secret {@code id} in the lockbox of {@code host}. */
    public static synchronized void lockboxStoreSecret(String host, String id, String secret) {
        SECRETS.computeIfAbsent(key(host), k -> new HashMap<>()).put(id, secret);
    }

    /** The stored secret as a string value; throws when none was stored under {@code id}. */
    public static synchronized GtValue lockboxRetrieveSecret(String host, String id) throws Exception {
        Map<String, String> m = SECRETS.get(key(host));
        if (m == null || !m.containsKey(id)) throw new Exception("lockbox of " + host + " has no entry " + id);
        return new GtValue(m.get(id));
    }

    /** Removes the secret; throws when none was stored under {@code id}. */
    public static synchronized void lockboxDeleteSecret(String host, String id) throws Exception {
        Map<String, String> m = SECRETS.get(key(host));
        if (m == null || m.remove(id) == null) throw new Exception("lockbox of " + host + " has no entry " + id);
    }

    /** Adds users ("root@host", "system@host") to the access list of the lockbox of {@code host}. */
    public static synchronized void lockboxAddUsers(String host, Collection<String> users) {
        USERS.computeIfAbsent(key(host), k -> new LinkedHashSet<>()).addAll(users);
    }

    /** The access list of the lockbox of {@code host} (a copy). */
    public static synchronized Set<String> lockboxUsers(String host) {
        return new LinkedHashSet<>(USERS.getOrDefault(key(host), new LinkedHashSet<>()));
    }

    private static String key(String host) { return host == null ? "" : host.toLowerCase(); }
}
