/*
 * Drives the console host end to end by feeding it command lines on standard input and checking
 * its printed output. Each test calls run with a plugin class name, an action, a host name, a data
 * directory and, in one test, preset values. run swaps System.in and System.out around
 * ConsoleHost.run and restores them afterwards.
 */
package example;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The console host's reading of values and its going on after a handler's exception (data: stubs/data). */
public class ConsoleHostTest {
    /**
     * A relative default resolves against the working directory; setting -Dstubs.data overrides
     * it.
     */
    static final String DATA = System.getProperty("stubs.data", "../stubs/data");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs the console host on the command lines; what it printed. */
    String run(String commands, String... args) throws Exception {
        // Each run gets its own new empty file from the rule's folder, so runs do not see each
        // other's saved state.
        System.setProperty("lockbox.file", tmp.newFile().getPath());
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(commands.getBytes()));
        System.setOut(new PrintStream(printed, true));
        try {
            ConsoleHost.run(args);
        } finally {
            // Restoring in finally keeps a throwing host from leaving later tests reading the
            // test's input and writing into its buffer.
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    public void aValueNotInTheTextFormIsThePlainTextOfTheLine() throws Exception {
        String out = run("next\nset hana_wiz.db_password Prd#Sys1\n",
                "COM.ralvarex.remagents.hanara.HANAConfigWizardPlugin", "create", "hanahost", DATA + "/005_hanara");
        // The value is unquoted and contains '#', so it is taken as the plain text of the rest of
        // the line.
        assertTrue(out, out.contains("hana_wiz.db_password (password) = [Prd#Sys1]"));
    }

    @Test
    public void setPassesEveryValueGivenInTheTextForm() throws Exception {
        // In the Java literal "C:\\\\" becomes C:\\ in the command text, which the text form reads
        // as C:\, giving [C:\, E:\].
        String out = run("set \"bbbrec_wiz.save sets in snapshot\" \"C:\\\\\", \"E:\\\\\"\n",
                "COM.ralvarex.remagents.fsra.FileSystemRecoverWizardPlugin", "create", "bbbclone", DATA + "/001_bbb",
                "recover types=Block Based Backup Clone (Tape or CloudTier)", "client OS type=Windows Server 2019");
        assertTrue(out, out.contains("bbbrec_wiz.save sets in snapshot (list) = [C:\\, E:\\]"));
    }

    @Test
    public void anExceptionOfAHandlerIsPrintedAndThePageStays() throws Exception {
        String out = run("set db2_wiz.config_type_radio_pane \"Custom scheduled backup\"\nnext\nnext\n"
                + "set db2_wiz.instance_name db2inst1\nset db2_wiz.database SAMPLE\nset db2_wiz.username db2inst1\n"
                + "set db2_wiz.password db2pw\nnext\nnext\nevent db2_wiz.num_of_sessions | dataChanged |\nset db2_wiz.num_of_sessions 3\n",
                "COM.ralvarex.remagents.db2ra.backup.DB2ConfigWizardPlugin", "create", "db2host", DATA + "/003_db2ra");
        assertTrue(out, out.contains("> event db2_wiz.num_of_sessions | dataChanged |\nexception: java.lang.NullPointerException: "));
        // The page header printed right after the exception shows the host stayed on page 5
        // instead of stopping.
        assertTrue(out, out.contains("getData()\" is null\n== page 5 page_bk_options"));
        assertTrue(out, out.contains("db2_wiz.num_of_sessions (text) = [3]"));
    }
}
