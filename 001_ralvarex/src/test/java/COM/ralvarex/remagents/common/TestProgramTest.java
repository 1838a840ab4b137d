/*
 * Runs the command-line Test program in this JVM and checks both what it prints and what it does
 * to temporary files. run sets the console user and password properties, points System.out at a
 * buffer, calls main and restores the stream in a finally, so a main that throws still leaves
 * later tests printing normally. Each test then asserts on the files left on disk and on the
 * report line printed for each request.
 */
package COM.ralvarex.remagents.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** common/Test: remote file checks on the client's disk through the console server. */
public class TestProgramTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every run sets the console password to secret, so a -p of secret authenticates and a -p of
     * wrong does not.
     */
    private String run(String... args) {
        System.setProperty("console.user", "administrator");
        System.setProperty("console.password", "secret");
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            COM.ralvarex.remagents.common.Test.main(args);
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }

    @Test
    public void checksDeletesAndChownsFilesOnTheClient() throws Exception {
        File kept = tmp.newFile("kept.txt"), gone = tmp.newFile("gone.txt");
        // Reading the file's current owner makes the -o request ask for an owner the file already
        // has.
        String owner = Files.getOwner(kept.toPath()).getName();
        // -e checks one existing and one missing path, and -w asks about a path below a plain
        // file, which cannot exist.
        String out = run("-u", "administrator", "-p", "secret", "-c", "localhost",
                "-d", gone.getPath(), "-e", kept.getPath(), kept.getPath() + ".missing",
                "-w", gone.getPath() + "/no/such", "-o", owner + "@" + kept.getPath());
        assertFalse(gone.exists());
        assertTrue(out.contains("Deleting file " + gone.getPath() + " ...  success"));
        assertTrue(out.contains("Check file " + kept.getPath() + " for existense ...  success"));
        assertTrue(out.contains("Check file " + kept.getPath() + ".missing for existense ...  failure"));
        assertTrue(out.contains("Check file " + gone.getPath() + "/no/such for writable permissions ...  failure"));
        // the owner goes to the agent as the owner, the file as the file
        assertTrue(out.contains("Changing ownership of file " + kept.getPath() + " to " + owner + " ...  success"));
    }

    @Test
    public void oneOwnerForTwoFilesChownsBoth() throws Exception {
        File a = tmp.newFile("a.txt"), b = tmp.newFile("b.txt");
        String owner = Files.getOwner(a.toPath()).getName();
        // A single -o followed by two owner@file words changes both files, and the run needs no -u
        // or -c.
        String out = run("-p", "secret", "-o", owner + "@" + a.getPath(), owner + "@" + b.getPath());
        assertTrue(out.contains("Changing ownership of file " + a.getPath() + " to " + owner + " ...  success"));
        assertTrue(out.contains("Changing ownership of file " + b.getPath() + " to " + owner + " ...  success"));
    }

    @Test
    public void wrongPasswordSendsNothing() throws Exception {
        File gone = tmp.newFile("gone.txt");
        String out = run("-p", "wrong", "-d", gone.getPath());
        assertTrue(gone.exists());
        assertTrue(out.contains("Could not authenticate this user name and password, try again!"));
        assertFalse(out.contains("success"));
    }

    @Test
    public void optionErrorsStopBeforeConnecting() {
        // Each malformed option is reported before any request is sent: -e without a value, -o
        // with an empty owner, and -c with no action option.
        assertTrue(run("-e").contains("Missing argument for -e [exists_file]"));
        assertTrue(run("-o", "@/tmp/x").contains("Incorrect format"));
        assertTrue(run("-c", "host").contains("One of -d|-e|-w|-o options required"));
    }
}
