// Stand-in for the host's ButtonGtOrnamentDisplay: the button component given as the source of a
// button press event.
package COM.ralvarex.gwt.gtpanel.components;

public class ButtonGtOrnamentDisplay {
    private final String name;

    public ButtonGtOrnamentDisplay(String name) { this.name = name; }

    public String getName() { return name; }

    @Override public String toString() { return "button " + name; }
}
