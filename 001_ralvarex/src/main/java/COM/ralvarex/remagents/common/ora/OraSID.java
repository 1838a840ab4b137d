package COM.ralvarex.remagents.common.ora;

/**
 * One Oracle SID of an Oracle Home, with the net service and credentials chosen for it. Instances
 * are shared, not copied: callers compare them by reference. Net service, user name and password
 * start as null.
 */
public class OraSID {

    private final String name;
    private String netService;
    private String userName;
    private String password;

    public OraSID(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public String getNetService() { return netService; }

    public void setNetService(String netService) {
        this.netService = netService;
    }

    public String getUserName() { return userName; }

    public void setUsername(String userName) {
        this.userName = userName;
    }

    public String getPassword() { return password; }

    public void setPassword(String password) {
        this.password = password;
    }
}
