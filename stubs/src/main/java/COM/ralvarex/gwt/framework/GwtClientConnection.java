// Stand-in for the host's GwtClientConnection: the console-server connection. Authentication checks
// the system properties console.user / console.password; there is no default account.
package COM.ralvarex.gwt.framework;

import COM.ralvarex.gst.GtException;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;

import java.io.IOException;

public class GwtClientConnection {
    private boolean connected;

    /** No socket is opened: the server and port are not used. */
    public GwtClientConnection(String gstserver, int portnum) { }

    /** True (and connected) only when both properties are set and equal the arguments; the domain is not used. */
    public boolean connect(String username, String password, String domain) throws GtException, IOException, Exception {
        String u = System.getProperty("console.user"), p = System.getProperty("console.password");
        connected = u != null && p != null && u.equals(username) && p.equals(password);
        return connected;
    }

    public boolean isConnected() { return connected; }

    /** Collects the batches of an asynchronous message into {@code res}; waitForCompletion blocks until it finished. */
    public static class SynchronusAsyncCallback implements ServiceProvider.GtMessageCallback {
        private final GtObjectList res;
        private final String message;
        private Object error;
        private boolean done;

        public SynchronusAsyncCallback(GtObjectList res, ServiceProvider sp, String message) {
            this.res = res;
            this.message = message;
        }

        public synchronized void response(GtMessageResponse r) {
            if (r == null) return;
            if (r.responseData != null && res != null) res.addAll(r.responseData);
            if (r.resultCode != 1 && error == null) error = r.errorObject != null ? r.errorObject : "request failed";
        }

        public synchronized void finished() {
            done = true;
            notifyAll();
        }

        /** Blocks until finished; an error response is thrown (the caller shows it). */
        public synchronized void waitForCompletion() throws Exception {
            if (!done && message != null) System.out.println(message);
            while (!done) wait();
            if (error != null) Util.errorObjectToException(error);
        }
    }
}
