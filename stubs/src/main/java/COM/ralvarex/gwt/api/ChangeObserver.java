// Stand-in for the host's ChangeObserver: told about changes of a registered key (e.g. job_history
// responses).
package COM.ralvarex.gwt.api;

public interface ChangeObserver {
    void updateChanged(String key, Object arg);
}
