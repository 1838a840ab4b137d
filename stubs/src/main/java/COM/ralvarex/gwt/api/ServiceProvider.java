// Stand-in for the host's ServiceProvider: the console-server services a wizard page may use
// (current server, messages to the server, observers, callbacks).
package COM.ralvarex.gwt.api;

import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;

import java.awt.Font;

public interface ServiceProvider {
    String getCurrentServer();

    Font getCurrentFont();

    /** Sends a query of {@code type} to the server and returns the replies of {@code replyType}. */
    GtObjectList sendMessage(String type, GtObject query, String replyType) throws Exception;

    /** Routes the responses published under {@code key} on {@code server} to the observer. */
    void registerObserver(String key, String server, ChangeObserver observer);

    /** Runs the task for a caller that is inside a service callback. */
    void invokeFromWithinCallback(Runnable task);

    /** Receives the results of an asynchronous message. */
    interface GtMessageCallback {
        /** One batch of results; may come several times. */
        void response(GtMessageResponse response);

        void finished();
    }
}
