package COM.ralvarex.remagents.sybra.recover;

import COM.ralvarex.remagents.common.Utils;

/**
 * The RecoverySybInfo class holds the Sybase Server installation directory,
 * server name, user name, user password and OCS library directory used for recovery.
 */
class RecoverySybInfo
{
    String sybInstalldir = null;
    String serverName = null;
    String sybUserName = null;
    String sybUserPass = null;
    String sybOCSLibDir = null;

    /**
     * Allocate an empty RecoverySybInfo object.
     */
    public RecoverySybInfo()
    {
        sybInstalldir = null;
        serverName = null;
        sybUserName = null;
        sybUserPass = null;
        sybOCSLibDir = null;
    }

    /**
     * Allocate the RecoverySybInfo object with the given Sybase Server installation
     * directory name, server's name, user's name, user's password and OCS library directory.
     * Null or empty arguments are stored as null.
     */
    public RecoverySybInfo (String installDir, String server,
                            String user, String pass,
                            String ocsDir
                           )
    {
        // Null and empty inputs both become null. Non-empty inputs are copied into new String
        // objects.
        sybInstalldir = (Utils.isNullEmptyString(installDir)) ? null : new String(installDir);
        serverName = (Utils.isNullEmptyString(server)) ? null : new String(server);
        sybUserName = (Utils.isNullEmptyString(user)) ? null : new String(user);
        sybUserPass = (Utils.isNullEmptyString(pass)) ? null : new String(pass);
        sybOCSLibDir = (Utils.isNullEmptyString(ocsDir)) ? null : new String(ocsDir);
    }

    /**
     * Method to reset the object.
     */
    void reset()
    {
        // Leaves the object in the same state as the no-argument constructor.
        sybInstalldir = null;
        serverName = null;
        sybUserName = null;
        sybUserPass = null;
        sybOCSLibDir = null;
    }

    /**
     * Method to set the object.
     */
    void set(String installDir, String server,
             String user, String pass,
             String ocsDir)
    {
        // Uses the same null/empty handling as the five-argument constructor.
        sybInstalldir = (Utils.isNullEmptyString(installDir)) ? null : new String(installDir);
        serverName = (Utils.isNullEmptyString(server)) ? null : new String(server);
        sybUserName = (Utils.isNullEmptyString(user)) ? null : new String(user);
        sybUserPass = (Utils.isNullEmptyString(pass)) ? null : new String(pass);
        sybOCSLibDir = (Utils.isNullEmptyString(ocsDir)) ? null : new String(ocsDir);
    }

    /**
     * Method to check whether this object is the same as the argument object.
     */
    boolean theSame(RecoverySybInfo info)
    {
        if (info == null)
        { return false; }

        // All five fields must match, including the password; a null argument is never the same.
        return Utils.compareCase(sybInstalldir, info.sybInstalldir) &&
               Utils.compareCase(serverName, info.serverName) &&
               Utils.compareCase(sybUserName, info.sybUserName) &&
               Utils.compareCase(sybUserPass, info.sybUserPass) &&
               Utils.compareCase(sybOCSLibDir, info.sybOCSLibDir);
    }

    /**
     * Method to check whether this object is the same as the given
     * Sybase Server's installation directory path and Sybase Server's
     * name.
     */
    boolean theSameServer(String sybDir, String server)
    {
        // Only the install directory and server name are compared; user, password and OCS
        // directory are ignored.
        return (Utils.compareCase(sybInstalldir, sybDir) &&
                Utils.compareCase(serverName, server)
                );
    }

    /*
     * Method to export a clone of this object.
     */
    public RecoverySybInfo exportClone()
    {
        // Goes through the constructor, so each non-null field is copied again and nulls stay
        // null.
        return new RecoverySybInfo (sybInstalldir, serverName,
                                       sybUserName, sybUserPass,
                                       sybOCSLibDir
                                      );
    }
}
