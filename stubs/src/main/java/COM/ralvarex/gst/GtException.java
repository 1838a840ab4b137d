// Stand-in for the host's GtException.
package COM.ralvarex.gst;

public class GtException extends Exception {
    public GtException(String message) { super(message); }
    public GtException(String message, Throwable cause) { super(message, cause); }
}
