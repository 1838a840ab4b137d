/*
 * Command-line tool that signs on to a console server, opens a remote agent connection to a client
 * and runs file operations on it through FsUtils. main parses options into lists of files to
 * delete, check for existence and check for write access, plus a file-to-owner map. It then calls
 * init, prints the chosen parameters and runs each operation, printing success or failure for each
 * file. No file operation runs unless init left connection set.
 */
package COM.ralvarex.remagents.common;

import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.framework.LServiceProvider;
import COM.ralvarex.gwt.framework.TestConnection;
import COM.ralvarex.networker.remote.RemoteAgentUtil;
import COM.ralvarex.rpc.nulong_t;
import COM.ralvarex.util.I18N;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Test
{
  /**
   * Set only when openRemoteAgentConnection returns; stays null after a failed sign-on or an
   * exception.
   */
  private nulong_t connection;
  private LServiceProvider sProvider=null;

  public Test()
  {
  }

  public void init(String clientName, String NMCserverName, String userName, String password)
  {
    TestConnection clientConnection = null;

    try {
      // The provider is created before the connection so that the exception dialog below can be
      // given it.
      sProvider = new LServiceProvider( NMCserverName, /*debug*/false );

      // Port 9001 is fixed here.
      clientConnection = new TestConnection( NMCserverName, 9001 );

      // A refused sign-on shows a dialog and returns before any agent connection is opened.
      if (true == clientConnection.connect( userName, password, null )) {
        sProvider.setClientConnection( clientConnection );
      }else{
        GwtDialog.exceptionDialog( null, new Exception( I18N.JI18N(17212, "Could not authenticate this user name and password, try again!")));
        clientConnection = null;
        return;
      }

      // create a connection to an existing agent
      connection = RemoteAgentUtil.openRemoteAgentConnection(sProvider, clientName, (String)null, (String)null, "nsrtestra", (String)null);
    }catch( Exception e ){
      // Exceptions are reported in a dialog, not rethrown; main checks whether connection was
      // set.
      GwtDialog.exceptionDialog( sProvider, e );
    }
  }

  public static void main( String[] args )
  {
    String clientName="localhost"; 
    String serverName="localhost";
    String userName="administrator";
    String password="password";
    ArrayList arDelete = new ArrayList();
    ArrayList arExist = new ArrayList();
    ArrayList arWritable = new ArrayList();
    Map mpChown = new HashMap();
    boolean noOp = true;

    // parse command line
    for( int i=0; i<args.length; i++ ){
      if (args[i].equals("-u")) {
        // Value options take the next argument, which must exist and must not start with "-";
        // otherwise a message is printed and main exits.
        if (++i >= args.length|| args[i].startsWith("-")) {
          System.out.println("Missing argument for -u [username]");
          return;
        }
        userName = args[i];
      }else if (args[i].equals("-p")) {
        if (++i >= args.length|| args[i].startsWith("-")) {
          System.out.println("Missing argument for -p [password]");
          return;
        }
        password = args[i];
      }else if (args[i].equals("-c")) {
        if (++i >= args.length|| args[i].startsWith("-")) {
          System.out.println("Missing argument for -c [client]");
          return;
        }
        clientName = args[i];
      }else if (args[i].equals("-s")) {
        if (++i >= args.length|| args[i].startsWith("-")) {
          System.out.println("Missing argument for -s [server]");
          return;
        }
        serverName = args[i];
      }else if (args[i].equals("-d")) {
        if (++i >= args.length|| args[i].startsWith("-")) {
          System.out.println("Missing argument for -d [delete_file]");
          return;
        }
        // Only the four file options mark that there is work to do.
        noOp = false;
        // Collects arguments until the next one starting with "-". The step back keeps the for
        // loop's increment from skipping that option. Example: for "-d a b -e c", i ends at 3 on
        // "-e", steps back to 2, and the loop moves to 3. At the end of args, i is left as is and
        // the loop exits.
        do {
          arDelete.add(args[i++]);
        } while (i < args.length && !args[i].startsWith("-"));
        if (i < args.length)
           i--;
      }else if (args[i].equals("-e")) {
        if (++i >= args.length|| args[i].startsWith("-")) {
          System.out.println("Missing argument for -e [exists_file]");
          return;
        }
        noOp = false;
        do {
          arExist.add(args[i++]);
        } while (i < args.length && !args[i].startsWith("-"));
        if (i < args.length)
           i--;
      }else if (args[i].equals("-w")) {
        if (++i >= args.length|| args[i].startsWith("-")) {
          System.out.println("Missing argument for -w [writable_file]");
          return;
        }
        noOp = false;
        do {
          arWritable.add(args[i++]);
        } while (i < args.length && !args[i].startsWith("-"));
        if (i < args.length)
           i--;
      }else if (args[i].equals("-o")) {
        if (++i >= args.length|| args[i].startsWith("-")) {
          System.out.println("Missing argument for -o [user@owned_file]");
          return;
        }
        noOp = false;
        do {
          // An index below 1 rejects entries with no '@' and entries with an empty owner before
          // it. For example, "root@/tmp/x" gives owner "root" and file "/tmp/x".
          int indx = args[i].indexOf('@');
          if (indx < 1) {
            System.out.println("Incorrect format for " + args[i] + " [user@chowned_file]");
            return;
          }
          String owner = args[i].substring(0, indx);
          String file = args[i].substring(indx + 1);
          if (file.length() == 0) {
            System.out.println("Empty file name in " + args[i]);
            return;
          }
          // Keyed by file, so a repeated file keeps only its last owner.
          mpChown.put(file, owner);
          // Advanced by hand because, unlike the other list options, the add does not increment i.
          i++;
        } while (i < args.length && !args[i].startsWith("-"));
        if (i < args.length)
           i--;
      }else{
        System.out.println("Usage:");
        System.out.println("   java COM.ralvarex.remagents.common.Test [-u username] [-p password]");
        System.out.println("        [-s server] [-c client] -d file [file ...] | -e file [file ...]");
        System.out.println("        | -w file [file ...] | -o [owner@file [owner@file ...]]");
        System.out.println("   where: [default]");
        System.out.println("   username - username to connect to NMC server [administrator]");
        System.out.println("   password - password used to connect to NMC server [password]");
        System.out.println("   server   - NMC server name [localhost]");
        System.out.println("   client   - client name [localhost]");
        System.out.println("   -d       - files to be deleted");
        System.out.println("   -e       - files to be checked for existense");
        System.out.println("   -w       - files to be checked for writable access");
        System.out.println("   -o       - owners to take ownership of the files");
        System.out.println();
        System.out.println("   at least one of -d, -e, -w, -o options and corresponding values");
        System.out.println("   required; -u, -p, -s, -c are optional");
        System.out.println();
        return;
      }
    }
    if (noOp) {
      System.out.println("One of -d|-e|-w|-o options required");
      return;
    }
    Test t = new Test();
    t.init(clientName, serverName, userName, password);
    // When init failed, connection is null and no file operation is attempted.
    if (t.connection == null) {
      System.out.println("Could not connect to client " + clientName);
      return;
    }
    FsUtils utils = new FsUtils(t.sProvider, t.connection);
    // The password is masked in this echo.
    System.out.println("Using following parameters:");
    System.out.println("username=" + userName);
    System.out.println("password=********");
    System.out.println("server=" + serverName);
    System.out.println("client=" + clientName);
    int i;
    if (arDelete.size() > 0) {
      System.out.print("delete=[");
      for (i = 0; i < arDelete.size(); i++) {
        if (i > 0)
          System.out.print(" ");
        System.out.print((String)arDelete.get(i));
      }
      System.out.println("]");
    }
    if (arExist.size() > 0) {
      System.out.print("exist=[");
      for (i = 0; i < arExist.size(); i++) {
        if (i > 0)
          System.out.print(" ");
        System.out.print((String)arExist.get(i));
      }
      System.out.println("]");
    }
    if (arWritable.size() > 0) {
      System.out.print("writable=[");
      for (i = 0; i < arWritable.size(); i++) {
        if (i > 0)
          System.out.print(" ");
        System.out.print((String)arWritable.get(i));
      }
      System.out.println("]");
    }
    // Entries print in HashMap order as owner@file, each followed by a space.
    if (mpChown.size() > 0) {
      System.out.print("change ownership=[");
      Set keys = mpChown.keySet();
      Iterator it = keys.iterator();
      for (; it.hasNext(); ) {
        String key = (String)it.next();
        String value = (String)mpChown.get(key);
        System.out.print(value + "@" + key + " ");
      }
      System.out.println("]");
    }

    // Operations run in a fixed order: deletes, existence checks, write checks, then ownership
    // changes, whatever order the options were given in. The first exception ends all remaining
    // operations and prints its stack trace.
    try {
      for (i = 0; i < arDelete.size(); i++) {
        System.out.print("Deleting file " + (String)arDelete.get(i) + " ... ");
        Boolean b = utils.deleteFile((String)arDelete.get(i));
        if (b)
          System.out.println(" success");
        else
          System.out.println(" failure");
      }
      for (i = 0; i < arExist.size(); i++) {
        System.out.print("Check file " + (String)arExist.get(i) + " for existense ... ");
        Boolean b = utils.doesFileExist((String)arExist.get(i));
        if (b)
          System.out.println(" success");
        else
          System.out.println(" failure");
      }
      for (i = 0; i < arWritable.size(); i++) {
        System.out.print("Check file " + (String)arWritable.get(i) + " for writable permissions ... ");
        Boolean b = utils.isFileWritable((String)arWritable.get(i));
        if (b)
          System.out.println(" success");
        else
          System.out.println(" failure");
      }
      Set keys = mpChown.keySet();
      Iterator it = keys.iterator();
      for (; it.hasNext(); ) {
        String file = (String)it.next();
        String owner = (String)mpChown.get(file);
        System.out.print("Changing ownership of file " + file + " to " + owner + " ... ");
        Boolean b = utils.chownFile(file, owner);
        if (b)
          System.out.println(" success");
        else
          System.out.println(" failure");
      }
    }catch( Exception e ){
      e.printStackTrace();
    }
  }
}
