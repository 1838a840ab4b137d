/*
 * Abstract base for file-system recover wizard pages: it ties each page to the file-system recover
 * plug-in and gives every page its own snapshot recovery config object.
 */
package COM.ralvarex.remagents.fsra;

import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.remagents.common.RecoverWizardPage;

public abstract class FileSystemRecoverWizardPage extends RecoverWizardPage
{

	public enum MountStates
	{
		NONE, STARTING, RUNNING, FAILED, PASSED
	}

	protected RecoverWizardPowerSnapConfig snapRecConfig = new RecoverWizardPowerSnapConfig();

	public FileSystemRecoverWizardPage(FileSystemRecoverWizardPlugin wizardPlugin)
	{
		super(wizardPlugin);
	}

	/**
	 * Convenience routine to return the recover wizard plug-in.
	 * 
	 * @return The recover wizard plug-in.
	 */
	public FileSystemRecoverWizardPlugin wizardPlugin()
	{
		return (FileSystemRecoverWizardPlugin) getWizardPlugin();
	}

	/**
	 * Pages that do not override this report no selected entries by returning null.
	 */
	@Override
	public GtValueList getRecoverSelectedEntries()
	{
		return null;
	}
}
