// Stand-in for the host's PollService: polls a backup-server service (e.g. job_history) and hands each
// answer to the observer registered on the service provider under the observer key.
package COM.ralvarex.comtsk.services;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.ChangeObserver;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.framework.LServiceProvider;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import stubs.agent.AgentData;

/**
 * {@link #start} polls once, at once: the answer comes from the client-host data directory, file
 * {@code server.<service>.txt}, request {@code key} (e.g. "clone job:42") and {@code server}. A failed
 * poll is delivered as a response with result code 0 and the exception as error object.
 */
public class PollService {
    private final ServiceProvider serviceProvider;
    private final String service, key, observerKey, server;
    private boolean running;

    public PollService(ServiceProvider serviceProvider, String service, String key, String product, String observerKey, String server) {
        this.serviceProvider = serviceProvider;
        this.service = service;
        this.key = key;
        this.observerKey = observerKey;
        this.server = server;
    }

    public void start() throws Exception {
        running = true;
        GtAttrList req = new GtAttrList();
        req.addAttr(new GtAttr("key", new GtValue(key)));
        req.addAttr(new GtAttr("server", new GtValue(server)));
        GtMessageResponse r = new GtMessageResponse();
        r.responseData = new GtObjectList();
        try {
            r.responseData = AgentData.answer("server." + service, req);
            r.resultCode = 1;
        } catch (Exception e) {
            r.errorObject = e;
        }
        ChangeObserver o = serviceProvider instanceof LServiceProvider ? ((LServiceProvider) serviceProvider).getObserver(observerKey)
                : serviceProvider instanceof RemoteAgentWizard.Services ? ((RemoteAgentWizard.Services) serviceProvider).getObserver(observerKey) : null;
        if (running && o != null) o.updateChanged(observerKey, r);
    }

    public void stop() { running = false; }
}
