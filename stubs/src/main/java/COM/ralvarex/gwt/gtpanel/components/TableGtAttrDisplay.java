// Stand-in for the host's TableGtAttrDisplay: the table component given as the source of table
// events, with the column chooser action the recover pages attach to it.
package COM.ralvarex.gwt.gtpanel.components;

public class TableGtAttrDisplay {
    private final String name;

    public TableGtAttrDisplay(String name) { this.name = name; }

    public String getName() { return name; }

    /** Column chooser; without a window there are no columns to choose, so it only accepts its table. */
    public static class ChooseColumnsAction {
        public void setTable(TableGtAttrDisplay table) { }
    }
}
