// Stand-in for the host's RemoteAgentUtil: opening a remote-agent connection for a stand-alone tool, and
// the backup server's lockbox (secrets and access lists kept per client host for this process; with the
// setting lockbox.file the secrets are also loaded from and saved to that file, java.util.Properties form).
package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.framework.LServiceProvider;
import COM.ralvarex.rpc.nulong_t;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class RemoteAgentUtil {
    private static final Map<String, Map<String, String>> SECRETS = new HashMap<>();
    private static final Map<String, Set<String>> USERS = new HashMap<>();
    private static boolean loaded;

    /** A handle for the agent program on the client; the provider must be a connected LServiceProvider. */
    public static nulong_t openRemoteAgentConnection(ServiceProvider sp, String client, String user, String password,
                                                     String agentExec, String options) throws Exception {
        if (!(sp instanceof LServiceProvider)) throw new Exception("no console-server connection");
        return ((LServiceProvider) sp).openRemoteAgentConnection(client, agentExec);
    }

    /** Stores (or replaces) the secret {@code id} in the lockbox of {@code host}. */
    public static synchronized void lockboxStoreSecret(String host, String id, String secret) {
        secrets(host).put(id, secret);
        save();
        System.out.println("[lockbox] secret stored for " + id + " in the lockbox of " + host);
    }

    /** The stored secret as a string value; throws a GtException when none was stored under {@code id}. */
    public static synchronized GtValue lockboxRetrieveSecret(String host, String id) throws Exception {
        Map<String, String> m = secrets(host);
        if (!m.containsKey(id)) throw new GtException("lockbox of " + host + " has no entry " + id);
        return new GtValue(m.get(id));
    }

    /** Removes the secret; throws when none was stored under {@code id}. */
    public static synchronized void lockboxDeleteSecret(String host, String id) throws Exception {
        if (secrets(host).remove(id) == null) throw new Exception("lockbox of " + host + " has no entry " + id);
        save();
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

    /** The secrets of {@code host}; on first use the lockbox file (keys "host TAB id") is read if set. */
    private static Map<String, String> secrets(String host) {
        String f = System.getProperty("lockbox.file");
        if (!loaded && f != null && new java.io.File(f).exists()) {
            Properties p = new Properties();
            try (Reader r = new FileReader(f)) { p.load(r); } catch (IOException e) { throw new IllegalStateException(e); }
            for (String k : p.stringPropertyNames())
                SECRETS.computeIfAbsent(k.substring(0, k.indexOf('\t')), h -> new HashMap<>()).put(k.substring(k.indexOf('\t') + 1), p.getProperty(k));
        }
        loaded = true;
        return SECRETS.computeIfAbsent(key(host), k -> new HashMap<>());
    }

    private static void save() {
        String f = System.getProperty("lockbox.file");
        if (f == null) return;
        Properties p = new Properties();
        SECRETS.forEach((h, m) -> m.forEach((id, s) -> { if (s != null) p.setProperty(h + "\t" + id, s); }));
        try (Writer w = new FileWriter(f)) { p.store(w, "lockbox"); } catch (IOException e) { throw new IllegalStateException(e); }
    }
}
