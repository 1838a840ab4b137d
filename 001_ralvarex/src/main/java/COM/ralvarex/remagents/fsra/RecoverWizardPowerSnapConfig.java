/*
 * Holds recover-wizard state for a snapshot recover: mount path and status, data mover, client
 * names, save set id, save sets and paths, rollback flag and save time. Every field is static, so
 * all instances share one copy, and a value set through one instance is seen through every other.
 */
package COM.ralvarex.remagents.fsra;

import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.networker.remote.RemoteAgentRecoverWizardInteractionApi;

public class RecoverWizardPowerSnapConfig
{
    static String mountedPath = null;
    static String datamover = null;
    static String sourceClient = null;
    static String destinationClient = null;
    static String ssid = null;
    static GtObjectList savesets;
    static String savesetPath = null;
    static boolean isRollback;
    static String raSavesetPath;
    /**
     * Starts as NONE until setMountedStatus is called.
     */
    static FileSystemRecoverWizardPage.MountStates mountedStatus = FileSystemRecoverWizardPage.MountStates.NONE;
    /**
     * Stays zero until setSavetime is called.
     */
    static long stime =0;
	
	/**
	 * True only when the interaction is neither a create nor a modify.
	 */
	boolean isRecoverAgain(RemoteAgentRecoverWizardInteractionApi interaction)
	{
        return (!interaction.isCreate() && !interaction.isModify());
	}

	String getMountedPath()
    {
        return mountedPath;
    }

    void setMountedPath(String mountedPath)
    {
        this.mountedPath = mountedPath;
    }
    
    String getSavesetPath()
    {
        return savesetPath;
    }

    void setSavesetPath(String savesetPath)
    {
        this.savesetPath = savesetPath;
    }

    String getRaSavesetPath()
    {
        return raSavesetPath;
    }

    void setRaSavesetPath(String raSavesetPath)
    {
        this.raSavesetPath = raSavesetPath;
    }
    FileSystemRecoverWizardPage.MountStates getMountedStatus()
    {
        return mountedStatus;
    }

    void setMountedStatus(FileSystemRecoverWizardPage.MountStates mountedStatus)
    {
        this.mountedStatus = mountedStatus;
    }
    
    String getMountedDatamover()
    {
        return datamover;
    }

    void setMountedDatamover(String mountedDatamover)
    {
    	datamover = mountedDatamover;
    }
    
    String getSsid()
    {
        return ssid;
    }

    void setSsid(String ssid)
    {
        this.ssid = ssid;
    }

    public void setSavesets(GtObjectList savesets) {
    	this.savesets = savesets;
    }
    
    public GtObjectList getSavesets() {
    	return this.savesets;
    }
    
    boolean getIsRollback() {
    	return this.isRollback;
    }
    
    void setIsRollback(boolean isRollback) {
    	this.isRollback = isRollback;
    }
    
    long getSavetime() {
    	return this.stime;
    }
    
    void setSavetime(long stime) {
    	this.stime = stime;
    }
}
