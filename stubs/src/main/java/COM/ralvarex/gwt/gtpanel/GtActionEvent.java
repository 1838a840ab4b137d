// Stand-in for the host's GtActionEvent: one wizard, widget or dialog event (source, command, name,
// data) that handlers can cancel or answer.
package COM.ralvarex.gwt.gtpanel;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;

import java.util.Objects;

/** A button press carries the button id both as command and as name. */
public class GtActionEvent {
    private final Object source, data;
    private final String command, name;
    private boolean canceled;
    private Object response;

    public GtActionEvent(Object source, String command, String name, Object data) {
        this.source = source;
        this.command = command;
        this.name = name;
        this.data = data;
    }

    public Object getSource() { return source; }
    public String getCommand() { return command; }
    public String getName() { return name; }
    public Object getData() { return data; }

    /** The data as values: a GtValueList as is, a GtAttr's values, a GtValue or other object as one value. */
    public GtValueList getValueList() {
        if (data instanceof GtValueList) return (GtValueList) data;
        if (data instanceof GtAttr) return ((GtAttr) data).getValueList();
        GtValueList vl = new GtValueList();
        if (data instanceof GtValue) vl.add((GtValue) data);
        else if (data instanceof Boolean) vl.add(new GtValue((Boolean) data));
        else if (data instanceof Integer) vl.add(new GtValue((Integer) data));
        else if (data != null) vl.add(new GtValue(data.toString()));
        return vl;
    }

    public boolean isCommand(String c) { return Objects.equals(command, c); }
    public boolean isName(String n) { return Objects.equals(name, n); }
    public boolean isCommandIn(String[] cs) { for (String c : cs) if (isCommand(c)) return true; return false; }
    public boolean isNameIn(String[] ns) { for (String n : ns) if (isName(n)) return true; return false; }
    public boolean isData(Object o) { return Objects.equals(data, o) || data instanceof GtValue && o instanceof String && o.equals(data.toString()); }

    public void cancelEvent() { canceled = true; }
    public boolean isCanceled() { return canceled; }

    /** Answer to the host: Boolean.FALSE = no default-button action; a String = label or tab to keep. */
    public void respond(Object o) { response = o; }

    @Override public String toString() {
        return "GtActionEvent[command=" + command + ", name=" + name + ", data=" + data + (canceled ? ", canceled" : "") + "]";
    }
}
