// Stand-in for the host's GwtDialog: message, error and question dialogs written to the console, and
// meta dialogs kept as plain panels. The last message is kept for tests.
package COM.ralvarex.gwt.api;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

/**
 * Answers come from the system property {@code dialog.input}: {@code console} reads a line from
 * System.in (y/yes = Yes, a button name = that button, empty = the default button, else No, or the default
 * where there is no No);
 * {@code yes}/{@code no} answer every yes/no question so (default yes); a button name answers the
 * dialogs that have that button. Other dialogs answer their default button. {@link #show()} never blocks on a window: it prints and returns at once; a driver
 * may then {@link #press} a button or send the listener component events.
 */
public class GwtDialog {
    public static final String YES_BUTTON = "Yes";
    public static final String NO_BUTTON = "No";
    public static final String OK_BUTTON = "OK";
    public static final String CANCEL_BUTTON = GwtWizard.CANCEL_BUTTON;
    public static final String[] questionDialogButtons = {YES_BUTTON, NO_BUTTON};
    /** A dialog meta with one text component, "message". */
    public static final GtObject messageDialogMeta = GtObject.parse("{ components = { message = { kind = \"label\"; }; }; }");

    private static String lastMessage;
    private static GwtDialog lastDialog;
    private static BufferedReader console;

    private final String title, message, defaultButton;
    private final String[] buttons;
    private final GtActionListener listener;
    private final GtObject meta;
    private GtObjectPanel panel;
    private String result;

    public GwtDialog(ServiceProvider sp, String title, boolean modal, String message) {
        this(title, message, new String[] {OK_BUTTON}, OK_BUTTON, null, null);
    }

    public GwtDialog(ServiceProvider sp, String title, boolean modal, String message, String[] buttons, String[] buttonLabels,
                     Object icon, String defaultButton, Object owner, GtObject meta, Object instance) {
        this(title, message, buttons, defaultButton, null, meta);
    }

    public GwtDialog(ServiceProvider sp, String title, boolean modal, String message, String[] buttons, String[] buttonLabels,
                     Object icon, String defaultButton, GtActionListener listener, GtObject meta, Object instance,
                     Object owner, Object size, boolean resizable, boolean closeable, Object location, Object help) {
        this(title, message, buttons, defaultButton, listener, meta);
    }

    private GwtDialog(String title, String message, String[] buttons, String defaultButton, GtActionListener listener, GtObject meta) {
        this.title = title;
        this.message = message;
        this.buttons = buttons == null || buttons.length == 0 ? new String[] {OK_BUTTON} : buttons;
        this.defaultButton = defaultButton != null ? defaultButton : this.buttons[0];
        this.listener = listener;
        this.meta = meta;
    }

    // ---- static dialogs ----

    public static void messageDialog(ServiceProvider sp, String message) { record("Message", message); }

    public static void exceptionDialog(ServiceProvider sp, Throwable e) {
        String m = e == null ? null : e.getMessage() != null ? e.getMessage() : e.toString();
        record("Error", m);
    }

    public static void exceptionDialog(ServiceProvider sp, String message) { record("Error", message); }

    /** Returns YES_BUTTON or NO_BUTTON as {@code dialog.input} answers. */
    public static String questionDialog(ServiceProvider sp, String question) {
        record("Question", question);
        String a = answer(questionDialogButtons, YES_BUTTON);
        System.out.println("  -> " + a);
        return a;
    }

    /** The text of the last message, error, question or dialog shown (null if none since reset). */
    public static String lastMessage() { return lastMessage; }

    public static void resetLastMessage() { lastMessage = null; }

    /** The reader console answers come from (a console host shares its own System.in reader). */
    public static void setConsole(BufferedReader in) { console = in; }

    /** The last dialog built with buttons (to press one of them, see {@link #press}). */
    public static GwtDialog lastDialog() { return lastDialog; }

    // ---- instance dialogs ----

    /**
     * Prints the dialog and sets the result: the button {@code dialog.input} names, else yes/no dialogs as it
     * answers, dialogs of several buttons and no component but their message as the console answers, others
     * the default button.
     */
    public void show() {
        lastDialog = this;
        record(title == null ? "Dialog" : title, message != null ? message : "(" + (meta == null ? "dialog" : "components: " + getPanel().getComponentNames()) + ")");
        System.out.println("  buttons: " + Arrays.toString(buttons) + " default " + defaultButton);
        String in = System.getProperty("dialog.input", "yes").trim();
        boolean question = Arrays.asList(buttons).contains(YES_BUTTON) && Arrays.asList(buttons).contains(NO_BUTTON)
                || in.equalsIgnoreCase("console") && buttons.length > 1 && List.of("message").containsAll(getPanel().getComponentNames());
        result = Arrays.stream(buttons).filter(in::equalsIgnoreCase).findFirst()
                .orElseGet(() -> question ? answer(buttons, defaultButton) : defaultButton);
        System.out.println("  -> " + result);
    }

    public String getResult() { return result; }

    /** A panel over the dialog meta's components. */
    public GtObjectPanel getPanel() {
        if (panel == null) {
            GtAttrList top = meta == null ? null : meta.getAttrList();
            GtValue v = top == null ? null : top.getSingleValueForAttr("components");
            panel = new GtObjectPanel(v == null ? null : v.getAttrListValue());
            panel.setActionListener(listener);
        }
        return panel;
    }

    /** Presses a button: the listener gets an event named (and commanded) by the button id; the result becomes it. */
    public GtActionEvent press(String button) {
        result = button;
        GtActionEvent e = new GtActionEvent(this, button, button, null);
        if (listener != null) listener.gtActionPerformed(e);
        return e;
    }

    /** Sends a component event (e.g. selectionChanged of a checkbox) to the dialog's listener. */
    public GtActionEvent event(String command, String name, Object data) {
        GtActionEvent e = new GtActionEvent(getPanel().getDisplay(name), command, name, data);
        if (listener != null) listener.gtActionPerformed(e);
        return e;
    }

    // ---- helpers ----

    private static void record(String kind, String text) {
        lastMessage = text;
        System.out.println("[" + kind + "] " + text);
    }

    private static String answer(String[] buttons, String dflt) {
        String in = System.getProperty("dialog.input", "yes").trim();
        if (in.equalsIgnoreCase("console")) {
            System.out.print("  answer " + Arrays.toString(buttons) + "? ");
            System.out.flush();
            String line;
            try {
                if (console == null) console = new BufferedReader(new InputStreamReader(System.in));
                line = console.readLine();
            } catch (IOException e) { line = null; }
            if (line == null || line.trim().isEmpty()) return dflt;
            line = line.trim();
            for (String b : buttons) if (b.equalsIgnoreCase(line)) return b;
            if (!Arrays.asList(buttons).contains(NO_BUTTON)) return dflt;
            return line.equalsIgnoreCase("y") || line.equalsIgnoreCase("yes") ? YES_BUTTON : NO_BUTTON;
        }
        return in.equalsIgnoreCase("no") || in.equalsIgnoreCase("n") ? NO_BUTTON : YES_BUTTON;
    }
}
