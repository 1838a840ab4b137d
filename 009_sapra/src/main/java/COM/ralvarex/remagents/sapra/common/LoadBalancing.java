package COM.ralvarex.remagents.sapra.common;

/**
 * Holds the SAP load balancing parameters: saveset number, saveset size,
 * parallelism and whether all files are grouped into one saveset.
 */

public class LoadBalancing {

    private int savesetNumber = 0;
    private int savesetSize = 0;
    /**
     * Default parallelism; setParallelism also falls back to this.
     */
    private int parallelism = SAPWizConsts.SAP_DEFAULT_PARALELLISM;
    private boolean groupFiles = false;
    
    /*
     * Flag that indicates that all files are to be grouped into the same saveset.
     */
    public void setGroupFiles(boolean groupFiles) {
        // While grouping, number and size are stored as -1. Turning grouping off later leaves the
        // stored -1 in place until the setters are called again.
        if (groupFiles) {     // group - override attributes
            savesetNumber = -1;
            savesetSize = -1;
        }
        this.groupFiles = groupFiles;
    }

    public boolean getGroupFiles() {
        return groupFiles;
    }

    public void setSavesetNumber(int savesetNumber) {
        this.savesetNumber = savesetNumber;
    }

    public int getSavesetNumber() {
        // Returns -1 while files are grouped, whatever value was set.
        if (groupFiles)
            return -1;
        else 
            return savesetNumber;
    }

    public void setSavesetSize(int savesetSize) {
        this.savesetSize = savesetSize;
    }

    public int getSavesetSize() {
        if (groupFiles)
            return -1;
        else
            return savesetSize;
    }

    public void setParallelism(int paral) {
        // Zero or negative input resets to 8. Example: 0 gives 8, 4 gives 4.
        if (paral > 0)
            parallelism = paral;
        else //initialize to default, if an invalid value is selected
            parallelism = SAPWizConsts.SAP_DEFAULT_PARALELLISM;
    }

    public int getParallelism() {
        return parallelism;
    }
    
}
