// Stand-in for the host's GtConstants: command names of panel buttons.
package COM.ralvarex.gst;

public interface GtConstants {
    String GTV_FIELD_HELP_BUTTON = "field help button";
    String GTV_OK_BUTTON = "ok button";
}
