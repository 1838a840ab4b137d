// Stand-in for the host's GtActionListener: receives wizard, widget and dialog events.
package COM.ralvarex.gwt.gtpanel;

public interface GtActionListener {
    void gtActionPerformed(GtActionEvent e);
}
