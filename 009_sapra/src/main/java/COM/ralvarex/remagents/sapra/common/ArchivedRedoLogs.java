package COM.ralvarex.remagents.sapra.common;

/* This class holds the status of whether particular options of the section
 * have been enabled. */
public class ArchivedRedoLogs {

    /**
     * Null until set, and the setter accepts null. Callers that unbox the getter's result must
     * check for null first.
     */
    private Integer numberOfLogs = null;
    /**
     * All options start disabled until their setters are called.
     */
    private boolean deletelogs = false;
    private boolean selected = false;
    private boolean sequential = false;
    private boolean snapshot = false;

    // Specifies whether Section has been selected.
    public void setSelected(boolean isSelected) {
        selected = isSelected;
    }

    // Checks whether Section has been selected.
    public boolean getSelected() {
        return selected;
    }

    // Specifies whether deleting logs is selected.
    public void setDeleteLogs(boolean isDeleteLogs) {
        deletelogs = isDeleteLogs;
    }

    // Checks whether deleting logs is selected.
    public boolean getDeleteLogs() {
        return deletelogs;
    }

    // Specifies the number of logs.
    public void setNumberOfLogs(Integer nLogs) {
        numberOfLogs = nLogs;
    }

    // Gives the number of logs.
    public Integer getNumberOfLogs() {
        return numberOfLogs;
    }

    // Specifies whether to sequentially backup or restore the data files and logs.
    public void setSequential(boolean seq) {
        sequential = seq;
    }

    // Gives the status of "sequential" variable.
    public boolean isSequential() {
        return sequential;
    }

    // Specifies whether to use snapshots.
    public void setSnapshot(boolean snap) {
        snapshot = snap;
    }

    // Gives the status of "snapshot" variable.
    public boolean isSnapshot() {
        return snapshot;
    }
}
