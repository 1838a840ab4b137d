// Stand-in for the host's GtMessageResponse: the answer handed to an asynchronous agent message callback.
package COM.ralvarex.gst;

public class GtMessageResponse {
    /** 1 = success. */
    public int resultCode;
    public GtObjectList responseData;
    public Object errorObject;
}
