/*
 * A GwtClientConnection subclass whose constructor and connect override hand their arguments
 * straight to the parent class, adding no behavior of their own.
 */
package COM.ralvarex.gwt.framework;

import COM.ralvarex.gst.GtException;

import java.io.IOException;

public class TestConnection extends GwtClientConnection {


    public TestConnection(String gstserver, int portnum)
    {
      super(gstserver, portnum);
    }

    @Override
    public boolean connect(String username, String password, String domain)
               throws GtException,
                      IOException, Exception
    {
       // Returns the parent's result unchanged, and lets any exception from the parent reach the
       // caller.
       return super.connect(username, password, domain);
    }

}
