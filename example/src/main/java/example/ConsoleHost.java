package example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.networker.config.ClientConfigWizard;
import COM.ralvarex.networker.recover.RecoverWizard;
import COM.ralvarex.networker.remote.RemoteAgentConfigApi;
import COM.ralvarex.networker.remote.RemoteAgentWizard;

/**
 * A console host: opens a plug-in through the host stand-in and reads one command a line from standard input.
 * <pre>
 * args: plugin-class create|modify client-host data-dir [initial-values-file] [name=value ...]
 *   name=value: "recover types", "backup type", powersnap, nas, ndmp (device), virtual; any other = wizard attribute
 * commands: set NAME VALUE | select NAME VALUE | event NAME | COMMAND | DATA | expand TREE | NAME | NAME ...
 *   | dialog press BUTTON | dialog mark TABLE ROW | next | back | sidebar LABEL | finish | show | quit
 * VALUE: values in the text form ("text", { ... }, 12, T1700000000, true, ...), several separated by commas;
 *   anything else is the plain text of the rest of the line.
 * </pre>
 */
public class ConsoleHost {

    public static void main(String[] args) throws Exception {
        run(args);
        // plug-ins may leave threads running (e.g. a snapshot keepalive): the host ends here
        System.exit(0);
    }

    /** Runs the plug-in on the commands of standard input; returns at its end, at finish or quit. */
    static void run(String[] args) throws Exception {
        if (args.length < 4) {
            System.out.println("usage: plugin-class create|modify client-host data-dir [initial-values-file] [name=value ...]");
            return;
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        GwtDialog.setConsole(in);
        System.setProperty("dialog.input", "console");
        if (System.getProperty("lockbox.file") == null)
            System.setProperty("lockbox.file", System.getProperty("java.io.tmpdir") + "/console-host-lockbox");
        boolean config = RemoteAgentConfigApi.class.isAssignableFrom(Class.forName(args[0]));
        boolean create = !"modify".equals(args[1]);
        String recoverType = null;
        for (int i = 4; i < args.length; i++)
            if (args[i].startsWith("recover types=")) recoverType = args[i].substring(14);
        RemoteAgentWizard host;
        if (config) {
            host = new ClientConfigWizard(args[0], args[2], create);
        } else {
            RecoverWizard r = new RecoverWizard(args[0], args[2], recoverType);
            if (!create) r.setModify();
            host = r;
        }
        host.setDataDir(args[3]);
        for (int i = 4; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq < 0) {
                host.setInitialValues(GtAttrList.parse(new String(Files.readAllBytes(Paths.get(args[i])))));
                continue;
            }
            String name = args[i].substring(0, eq), value = args[i].substring(eq + 1);
            switch (name) {
                case "recover types": break;
                case "backup type": host.setBackupType(value); break;
                case "powersnap": host.setPowersnapClient(Boolean.parseBoolean(value)); break;
                case "nas": host.setNASClient(Boolean.parseBoolean(value)); break;
                case "ndmp": host.setNDMPClient(value); break;
                case "virtual": host.setVirtual(Boolean.parseBoolean(value)); break;
                default: host.setWizardAttr(name, values(value).valueAt(0));
            }
        }
        host.open();
        show(host);
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] w = line.split(" ", 2);
            String rest = w.length > 1 ? w[1] : "";
            GwtDialog.resetLastMessage();
            int logged = host.getLog().size();
            boolean ok = true;
            try {
                switch (w[0]) {
                    case "set": {
                        String[] nv = splitName(rest);
                        GtValueList vl = values(nv[1]);
                        ok = host.setValue(nv[0], vl.valueAt(0));
                        // several values: the component holds them all (its event carried the first)
                        if (ok && vl.size() > 1) host.getWizard().getPanel().setValueListForAttrInPanel(nv[0], vl);
                        break;
                    }
                    case "select": {
                        String[] nv = splitName(rest);
                        ok = host.select(nv[0], attr(nv[0], nv[1]));
                        break;
                    }
                    case "event": {
                        String[] p = (rest + " | | ").split("\\|", -1);
                        String name = p[0].trim(), data = p[2].trim();
                        // a tree or table event carries its row as an attr named by the component's short name
                        Object d = data.isEmpty() ? null : data.startsWith("{") ? attr(name, data) : data;
                        host.event(name, p[1].trim(), d);
                        break;
                    }
                    case "expand": {
                        // expand TREE | name | name ...: the path from the root, as the tree widget sends it
                        String[] p = rest.split("\\|");
                        List<String> names = new ArrayList<>();
                        for (int i = 1; i < p.length; i++) names.add(p[i].trim());
                        TreeGtAttrDisplay tree = (TreeGtAttrDisplay) host.getWizard().getPanel().getDisplay(p[0].trim());
                        Vector<Object> path = tree.expansionPath(names);
                        host.event(p[0].trim(), "treeExpanded", path);
                        tree.expanded(names, path);
                        for (Object listed : path) System.out.println("   listed: " + listed);
                        break;
                    }
                    case "dialog": {
                        // dialog press BUTTON | dialog mark TABLE ROW-INDEX: acts on the dialog shown last
                        String[] d = rest.split(" ", 2);
                        GwtDialog dialog = GwtDialog.lastDialog();
                        if (d[0].equals("press")) dialog.press(d[1].trim());
                        else {
                            String[] tr = splitName(d[1]);
                            dialog.getPanel().getValues(tr[0]).valueAt(Integer.parseInt(tr[1])).getAttrListValue()
                                    .addAttr(new GtAttr("mark", new GtValue(true)));
                        }
                        break;
                    }
                    case "next": ok = host.next(); break;
                    case "back": ok = host.back(); break;
                    case "sidebar": ok = host.sidebar(rest); break;
                    case "show": break;
                    case "finish":
                        ok = host.finish();
                        if (ok) { result(host); return; }
                        break;
                    case "quit": return;
                    default: System.out.println("unknown command: " + w[0]);
                }
            } catch (RuntimeException e) {
                // as a wizard host's event loop: the exception of a plug-in's handler is reported, the page stays
                System.out.println("exception: " + e);
            }
            if (!ok) System.out.println(host.getLog().size() == logged ? "refused" : host.getLog().get(host.getLog().size() - 1));
            show(host);
        }
    }

    /** NAME VALUE; a name holding spaces is given in double quotes: set "fsrec_wiz.browse time" T1700000000 */
    private static String[] splitName(String s) {
        boolean quoted = s.startsWith("\"");
        int end = quoted ? s.indexOf('"', 1) : s.indexOf(' ');
        if (end < 0) return new String[] {s, ""};
        return new String[] {s.substring(quoted ? 1 : 0, end), s.substring(end + 1).trim()};
    }

    /** The part of a component name after its prefix ("fsrec_wiz.browse tree" gives "browse tree"). */
    private static String shortName(String name) {
        return name.substring(name.indexOf('.') + 1);
    }

    /** The values of VALUE: the text form when the whole of it is text-form values, else its plain text. */
    private static GtValueList values(String text) {
        String v = "\\s*(\"([^\"\\\\]|\\\\.)*\"|\\{.*\\}|T?-?\\d+[LU]?|true|false|null)\\s*";
        if (text.matches(v + "(," + v + ")*")) return GtAttrList.parse("v = " + text + ";").getAttr("v").getValueList();
        GtValueList plain = new GtValueList();
        plain.add(new GtValue(text));
        return plain;
    }

    /** A row of a table or tree: every value, named by the component's short name. */
    private static GtAttr attr(String name, String text) {
        GtAttr a = new GtAttr(shortName(name));
        a.addValueList(values(text));
        return a;
    }

    private static void show(RemoteAgentWizard host) {
        GwtWizard w = host.getWizard();
        int page = w.getCurrentPage();
        System.out.println("== page " + page + " " + w.getPageName(page) + " [" + w.getPageSidebar(page) + "]"
                + (w.isButtonEnabled(GwtWizard.NEXT_BUTTON) ? "" : " (Next disabled)"));
        for (String c : host.getComponents()) {
            String[] opts = w.getComponentOptions(c);
            // text the plug-in put on a label or progress component
            GtAttrList meta = w.getPanel().getComponentMeta(c);
            GtValue text = meta.getSingleValueForAttr("text") != null ? meta.getSingleValueForAttr("text")
                    : meta.getSingleValueForAttr("progress_status");
            System.out.println("   " + c + " (" + w.getComponentKind(c) + ") = " + host.getValues(c)
                    + (opts == null || opts.length == 0 ? "" : " options " + String.join(" / ", opts))
                    + (text == null || text.toString().isEmpty() ? "" : " text: " + text));
        }
        if (GwtDialog.lastMessage() != null) System.out.println("   dialog: " + GwtDialog.lastMessage());
    }

    private static void result(RemoteAgentWizard host) {
        if (host instanceof ClientConfigWizard) {
            ClientConfigWizard c = (ClientConfigWizard) host;
            System.out.println("== review\n" + c.getReviewContents());
            System.out.println("== client attributes");
            for (GtAttr a : c.getClientAttrs()) System.out.println(a);
            System.out.println("== wizard actions");
            for (String s : c.getActionLog()) System.out.println(s);
        } else {
            RecoverWizard r = (RecoverWizard) host;
            System.out.println("== review\n" + r.getReviewContents());
            System.out.println("== recover command: " + r.getCommandName());
            System.out.println("== options: " + r.getCommandOptions());
            System.out.println("== standard input:\n" + r.getStandardIn());
            System.out.println("== recover contents: " + r.getRecoverContents());
            System.out.println("== saved recover");
            for (GtAttr a : r.getSavedRecover()) System.out.println(a);
        }
    }
}
