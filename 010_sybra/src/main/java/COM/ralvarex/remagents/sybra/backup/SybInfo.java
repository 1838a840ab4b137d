/*
 * Holds one set of Sybase connection settings (install directory, server name, user, password and
 * OCS library directory) and compares them. Null or empty inputs are stored as null, so an empty
 * value and a missing one look the same to the comparisons.
 */
package COM.ralvarex.remagents.sybra.backup;

import COM.ralvarex.remagents.common.Utils;

/**
 * Class to group DBase info
 */

class SybInfo
{
    String sybInstalldir = null;
    String serverName    = null;
    String sybUserName   = null;
    String sybUserPass   = null;
    String sybOCSLibDir  = null;

    public  SybInfo()
    {
    }

    public SybInfo (String installDir, String server, String user, String pass, String ocsDir)
    {
        // Each value is copied into a new String, and a null or empty input becomes null.
        sybInstalldir = (Utils.isNullEmptyString(installDir) ? null : new String(installDir));
        serverName    = (Utils.isNullEmptyString(server) ? null : new String(server));
        sybUserName   = (Utils.isNullEmptyString(user) ? null : new String(user));
        sybUserPass   = (Utils.isNullEmptyString(pass) ? null : new String(pass));
        sybOCSLibDir  = (Utils.isNullEmptyString(ocsDir) ? null : new String(ocsDir));
    }

    /**
     * Returns all five fields to the state the no-argument constructor leaves.
     */
    void  reset()
    {
        sybInstalldir = null;
        serverName    = null;
        sybUserName   = null;
        sybUserPass   = null;
        sybOCSLibDir  = null;
    }

    /**
     * Applies the constructor's normalisation to an existing object.
     */
    void set (String installDir, String server, String user, String pass, String ocsDir)
    {
        sybInstalldir = (Utils.isNullEmptyString(installDir) ? null : new String(installDir));
        serverName    = (Utils.isNullEmptyString(server) ? null : new String(server));
        sybUserName   = (Utils.isNullEmptyString(user) ? null : new String(user));
        sybUserPass   = (Utils.isNullEmptyString(pass) ? null : new String(pass));
        sybOCSLibDir  = (Utils.isNullEmptyString(ocsDir) ? null : new String(ocsDir));
    }

    /**
     * All five fields, the password included, must match through Utils.compareCase, and a null
     * argument is never the same.
     */
    boolean theSame(SybInfo info)
    {
        if (info == null) return false;
        return (Utils.compareCase(sybInstalldir, info.sybInstalldir) &&
                Utils.compareCase(serverName, info.serverName) &&
                Utils.compareCase(sybUserName, info.sybUserName) &&
                Utils.compareCase(sybUserPass, info.sybUserPass) &&
                Utils.compareCase(sybOCSLibDir, info.sybOCSLibDir));
    }

    /**
     * Matches on install directory and server name only, ignoring user, password and OCS
     * directory.
     */
    boolean theSameServer(String sybDir, String server)
    {
        return (Utils.compareCase(sybInstalldir, sybDir) &&
                Utils.compareCase(serverName, server));
    }

    /**
     * Goes through the constructor, so each value is copied again and empty ones stay null.
     */
    public SybInfo exportClone()
    {
        return new SybInfo(sybInstalldir, serverName, sybUserName, sybUserPass, sybOCSLibDir);
    }
}
