/*
 * Checks that a fast-speed high score written to the file record store is read back by a fresh
 * JVM. The test points user.home at an empty temporary directory, starts the host with the file
 * store, scores at least 20 on fast speed and waits for the save. It then runs this class's main
 * in a child JVM with the same user.home and classpath, and compares the highScoreFast line it
 * prints with the score.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

import org.junit.Test;

/** High scores in the file record store: this JVM is the first run, a second JVM the next. */
public class HighScoreTest extends Host {

    /**
     * Both JVMs start the host with these arguments, so both use the file store.
     */
    static final String[] FILE_RMS = {"--rms", "file"};

    @Test
    public void aHighScoreSavedInOneRunShowsInTheNext() throws Exception {
        File home = Files.createTempDirectory("sortem-home").toFile();
        System.setProperty("user.home", home.getPath());
        start(FILE_RMS);
        assertEquals(1, can.recordStore.getNumRecords());
        // A fresh home holds one record of three zero ints, so any score above zero beats it.
        assertArrayEquals(new byte[12], can.recordStore.getRecord(can.recordId));

        int saved = can.recordStore.getNextRecordID();
        fastSpeed();
        startRound();
        playUntil("a score", true, () -> can.score >= 20);
        endRound();
        int score = can.score;
        waitFor("the high score saved", () -> can.recordStore.getNextRecordID() > saved);

        // Error output is merged into standard output, and the loop reads to the end before
        // waitFor, keeping the last highScoreFast line.
        Process next = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + home, "-Djava.awt.headless=true",
                "-cp", System.getProperty("java.class.path"), "HighScoreTest").redirectErrorStream(true).start();
        String line, read = null;
        BufferedReader out = new BufferedReader(new InputStreamReader(next.getInputStream()));
        while ((line = out.readLine()) != null) {
            if (line.startsWith("highScoreFast=")) {
                read = line;
            }
        }
        assertEquals(0, next.waitFor());
        assertEquals("highScoreFast=" + score, read);
    }

    /** The next run: starts the game and tells the high score it read. */
    public static void main(String[] args) throws Exception {
        start(FILE_RMS);
        System.out.println("highScoreFast=" + can.highScoreFast);
        System.exit(0);
    }
}
