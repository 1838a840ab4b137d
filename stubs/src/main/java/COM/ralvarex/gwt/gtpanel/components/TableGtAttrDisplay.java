// Stand-in for the host's TableGtAttrDisplay: the table component given as the source of table
// events, with the column chooser action the recover pages attach to it.
package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gwt.gtpanel.GtObjectPanel;

public class TableGtAttrDisplay {
    private final GtObjectPanel panel;
    private final String name;

    public TableGtAttrDisplay(GtObjectPanel panel, String name) { this.panel = panel; this.name = name; }

    public String getName() { return name; }

    /** The table's columns as given by its meta. */
    public String[] getColumns() { return panel.getOptions(name); }

    /** Column chooser for a table; remembers the table it acts on. */
    public static class ChooseColumnsAction {
        private TableGtAttrDisplay table;

        public void setTable(TableGtAttrDisplay table) { this.table = table; }

        public TableGtAttrDisplay getTable() { return table; }
    }
}
