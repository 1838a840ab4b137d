package COM.ralvarex.remagents.sybra.recover;

import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.remagents.common.RecoverWizardPage;

abstract public class SybaseRecoverWizardPage extends RecoverWizardPage {

    public SybaseRecoverWizardPage(SybaseRecoverWizardPlugin wizardPlugin) {
		super(wizardPlugin);
    }


	/**
	 * The constructor accepts only a SybaseRecoverWizardPlugin, which is why this cast is expected
	 * to hold.
	 */
	public SybaseRecoverWizardPlugin wizardPlugin() {
		return (SybaseRecoverWizardPlugin)getWizardPlugin();
    }


    /**
     * Returns null. A Sybase page supplies no command-line options, standard input or selected
     * entries through these hooks.
     */
    @Override
    public String getRecoverCommandLineOptions() {
        return null;
    }


    @Override
    public String getRecoverStandardIn() {
        return null;
    }


    @Override
    public GtValueList getRecoverSelectedEntries() {
        return null;
    }


    /* Save the current recovery wizard configuration, including the user selections.
	Each subclass overrides this to add its pane values.
     */
    abstract public void saveRecWizConf() throws Exception;


}
