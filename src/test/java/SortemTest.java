/*
 * Exercises the menu, rounds, scoring, saved high scores, music, text screens and pausing on the
 * one canvas Host starts per JVM. Tests share that canvas, its scores and its record store, so
 * each starts at the menu (state 2) and must leave the menu reached and still animating. Slow
 * stretches are skipped by writing fields directly: the message queue position, the boss's temper
 * and the round clock.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The jobs of the game, played on the one MIDlet this JVM's host runs; each test starts and ends at the menu. */
public class SortemTest extends Host {

    @Before
    public void atMenu() throws Exception {
        start();
        assertEquals(2, can.state);
    }

    @After
    public void menuStillRuns() throws Exception {
        waitFor("the menu", () -> can.state == 2);
        // Either scroll field changing shows the menu is still being ticked, not merely left in
        // state 2.
        int offset = can.scrollOffset, pos = can.scrollPos;
        waitFor("the menu's scrolling text", () -> can.scrollOffset != offset || can.scrollPos != pos);
    }

    /** Skips ahead in the message queue, at a moment when no message is due: after the third, before the fourth. */
    static void jumpQueue(int index) throws Exception {
        playUntil("the third message", true, () -> can.queueIndex == 3);
        // The counter is set one below the target entry's tick and the index moved onto it; for
        // example jumpQueue(9) makes entry 9, the rating, the next one shown.
        can.messageCounter = can.messageTicks[index] - 1;
        can.queueIndex = index;
    }

    static int[] lastRecord() throws Exception {
        // Saves add records, so the newest sits one below the next record ID; of its three
        // big-endian ints the tests read the first as the fast high score and the third as the
        // slow one.
        byte[] record = can.recordStore.getRecord(can.recordStore.getNextRecordID() - 1);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
        return new int[] {in.readInt(), in.readInt(), in.readInt()};
    }

    @Test
    public void startLoadsEverythingAndShowsTheMenu() {
        assertNotNull(can.backgroundImage);
        assertNotNull(can.ballImage);
        assertNotNull(can.ukkoImage);
        assertNotNull(can.temperImage);
        assertNotNull(can.titleImage);
        assertNotNull(can.fontImage);
        assertTrue(can.musicAvailable);
        assertNotNull(can.recordStore);
    }

    @Test
    public void aCanvasHiddenWhileLoadingShowsTheMenuOnceShownAgain() throws Exception {
        Display display = Display.getDisplay(can.midlet);
        // A second canvas on the same MIDlet is shown and then hidden before its run thread
        // starts, so it must sit in state 16 alone.
        SortemCanvas loading = new SortemCanvas(can.midlet);
        display.setCurrent(loading);
        waitFor("the new canvas", loading::isShown);
        display.setCurrent(new Form("Call"));
        waitFor("the new canvas hidden", () -> loading.state == 16);
        // Loading while hidden must still reach the menu, seen as state 2 with the hidden bit 16
        // set; showing it again clears that bit.
        new Thread(loading).start();
        waitFor("the menu behind the call", () -> loading.state == (2 | 16));
        display.setCurrent(loading);
        waitFor("the menu", () -> loading.state == 2);
        display.setCurrent(can);
    }

    @Test
    public void menuMovesThroughItsItemsAndStopsAtEitherEnd() {
        menu(0);
        String[] seen = new String[can.menuItems.length];
        // Two presses past the item count check that moving down stops at menuLast, while every
        // index passed records its label.
        for (int i = 0; i < seen.length + 2; i++) {
            seen[can.menuIndex] = can.menuItems[can.menuIndex].toString();
            press(Canvas.KEY_NUM8);
        }
        assertEquals(can.menuLast, can.menuIndex);
        assertEquals("Start game", seen[0]);
        assertTrue(seen[1].startsWith("Music"));
        assertTrue(seen[2].startsWith("Speed"));
        assertEquals("Instructions", seen[3]);
        assertEquals("About", seen[4]);
        assertEquals("Quit", seen[5]);
        for (int i = 0; i < seen.length + 2; i++) {
            press(Canvas.KEY_NUM2);
        }
        assertEquals(0, can.menuIndex);
    }

    @Test
    public void playScoresSortedBallsShowsMessagesRatingAndUkko() throws Exception {
        fastSpeed();
        startRound();
        playUntil("the second message", true, () -> "Welcome to".equals(can.messageText.toString()));
        jumpQueue(9); // the first getStat(); entry
        // Because every ball was sorted, the rating entry 9 produces is the flawless one.
        playUntil("the rating", true, () -> can.queueIndex == 10);
        assertEquals(SortemCanvas.perfectIcon + " Flawless!!!", can.messageText.toString());
        playUntil("three sorted balls", true, () -> can.score >= 30);
        assertEquals(0, can.temper);

        // Ukko moves once the round has gone on for 36 seconds
        can.roundStart -= 40000;
        playUntil("Ukko", true, () -> can.ukkoFrame != 0);
        endRound();
    }

    @Test
    public void gameOverSavesAHigherScoreOnlyAndWaitsTwoSecondsForFire() throws Exception {
        fastSpeed();
        // The record before play gives the slots the fast save must leave alone, and the next ID
        // taken below reveals when a save lands.
        int[] before = lastRecord();
        int saved = can.recordStore.getNextRecordID();
        startRound();
        playUntil("a new high score", true, () -> can.score > can.highScoreFast);
        // Missorting drives the temper past ten screen widths, the boss's way to game over (state
        // 8).
        playUntil("the boss losing his temper", false, () -> can.state == 8);
        assertTrue(can.temper > 10 * can.screenWidth);
        waitFor("DEMO OVER", () -> "DEMO OVER".equals(can.messageText.toString()));
        // Fire during DEMO OVER must not leave game over; fireAfterGameOver waits out the two
        // seconds first.
        press(Canvas.KEY_NUM5);
        assertEquals(8, can.state);
        int score = can.score;
        waitFor("the high score saved", () -> can.recordStore.getNextRecordID() > saved);
        assertEquals(score, can.highScoreFast);
        assertArrayEquals(new int[] {score, before[1], before[2]}, lastRecord());
        fireAfterGameOver();
        assertEquals(score, can.score);

        // A lower score leaves the high score and its record as they are
        int nextRecordId = can.recordStore.getNextRecordID();
        // endRound puts the temper at its limit at once, so this round scores less than the saved
        // one, and the unchanged next ID shows nothing was written.
        startRound();
        endRound();
        assertTrue(can.score < score);
        assertEquals(score, can.highScoreFast);
        assertEquals(nextRecordId, can.recordStore.getNextRecordID());
    }

    @Test
    public void theEndOfTheDemoQueueEndsTheRound() throws Exception {
        fastSpeed();
        startRound();
        // Jumping to entry 18 lets the demo queue run out, and a temper within ten screen widths
        // shows the boss did not end the round.
        jumpQueue(18);
        playUntil("the end of the demo", true, () -> can.state == 8);
        assertTrue(can.temper <= 10 * can.screenWidth);
        waitFor("DEMO OVER", () -> "DEMO OVER".equals(can.messageText.toString()));
        fireAfterGameOver();
    }

    @Test
    public void speedCyclesMediumFastSlowAndPicksTheHighScore() throws Exception {
        // Fire cycles the level 4, 2, 6 and back to 4, labelled Medium, Fast and Slow, each label
        // eight characters wide with its parentheses.
        menu(can.speedItem);
        while (can.speedLevel != 4) {
            press(Canvas.KEY_NUM5);
        }
        assertEquals("Speed (Medium)", can.menuItems[can.speedItem].toString());
        press(Canvas.KEY_NUM5);
        assertEquals(2, can.speedLevel);
        assertEquals("Speed ( Fast )", can.menuItems[can.speedItem].toString());
        press(Canvas.KEY_NUM5);
        assertEquals(6, can.speedLevel);
        assertEquals("Speed ( Slow )", can.menuItems[can.speedItem].toString());

        // On slow speed the save must change only the third int, the slow high score.
        int[] before = lastRecord();
        int saved = can.recordStore.getNextRecordID();
        startRound();
        playUntil("a slow high score", true, () -> can.score > can.highScoreSlow);
        endRound();
        waitFor("the slow high score saved", () -> can.recordStore.getNextRecordID() > saved);
        assertArrayEquals(new int[] {before[0], before[1], can.score}, lastRecord());

        menu(can.speedItem);
        press(Canvas.KEY_NUM5);
        assertEquals(4, can.speedLevel);
    }

    @Test
    public void musicTogglesAndPlaysDuringARound() throws Exception {
        // The same player is expected to follow the menu toggle, KEY_POUND during play and the
        // round's end.
        Player player = can.musicPlayer;
        menu(can.musicItem);
        while (can.musicOn) {
            press(Canvas.KEY_NUM5);
        }
        assertEquals("Music (Off)", can.menuItems[can.musicItem].toString());
        startRound();
        assertTrue(player.getState() != Player.STARTED);
        endRound();

        menu(can.musicItem);
        press(Canvas.KEY_NUM5);
        assertEquals("Music ( On)", can.menuItems[can.musicItem].toString());
        startRound();
        assertEquals(Player.STARTED, player.getState());
        long[] last = {player.getMediaTime()};
        // A media time below the previous sample means playback wrapped to its start; the STARTED
        // check after shows it kept playing.
        playUntil("the music to loop back to its start", true, () -> {
            long now = player.getMediaTime();
            boolean looped = now < last[0];
            last[0] = now;
            return looped;
        });
        assertEquals(Player.STARTED, player.getState());
        press(Canvas.KEY_POUND);
        assertFalse(can.musicOn);
        assertTrue(player.getState() != Player.STARTED);
        press(Canvas.KEY_POUND);
        assertEquals(Player.STARTED, player.getState());
        endRound();
        waitFor("the music to stop", () -> player.getState() != Player.STARTED);
    }

    @Test
    public void instructionsPageThroughAndReturnToTheMenuAfterTheLastPage() throws Exception {
        menu(can.instructionsItem);
        // The instructions are entered twice to check that the second visit starts again on the
        // same first page.
        int firstPage = 0;
        for (int entry = 0; entry < 2; entry++) {
            press(Canvas.KEY_NUM5);
            assertEquals(64, can.state);
            waitFor("the first page", () -> can.textDone);
            if (entry == 0) {
                firstPage = can.scrollLine;
            }
            assertEquals(firstPage, can.scrollLine);
            int pages = 1;
            // Each fire must stay in state 64 and, once drawn, show a later scrollLine; after
            // textEnded, one more fire returns to the menu.
            while (!can.textEnded) {
                int shown = can.scrollLine;
                press(Canvas.KEY_NUM5);
                assertEquals(64, can.state);
                waitFor("the next page", () -> can.textDone && can.scrollLine > shown);
                pages++;
            }
            assertTrue(pages > 1);
            press(Canvas.KEY_NUM5);
            assertEquals(2, can.state);
        }
    }

    @Test
    public void aboutShowsAndFireReturns() throws Exception {
        menu(can.aboutItem);
        press(Canvas.KEY_NUM5);
        assertEquals(32, can.state);
        Thread.sleep(250);
        press(Canvas.KEY_NUM5);
        assertEquals(2, can.state);
    }

    @Test
    public void hidingTheCanvasPausesPlayAndMusicUntilFire() throws Exception {
        menu(can.musicItem);
        if (!can.musicOn) {
            press(Canvas.KEY_NUM5);
        }
        fastSpeed();
        startRound();
        Display display = Display.getDisplay(can.midlet);
        // Showing another screen hides the canvas, which must pause play and stop the music.
        display.setCurrent(new Form("Call"));
        waitFor("the pause", () -> can.paused);
        assertTrue(can.musicPlayer.getState() != Player.STARTED);
        display.setCurrent(can);
        // Back on screen, play stays paused: the current ball holds still for 300 ms until fire.
        waitFor("the canvas shown", () -> can.state == 4);
        int y = can.ballY[can.currentBall];
        long clock = can.roundStart;
        Thread.sleep(300);
        assertEquals(y, can.ballY[can.currentBall]);
        press(Canvas.KEY_NUM5);
        waitFor("play to go on", () -> can.ballY[can.currentBall] != y);
        // The round clock moves forward by at least the paused time, so time spent hidden does not
        // count.
        assertTrue(can.roundStart >= clock + 300);
        assertEquals(Player.STARTED, can.musicPlayer.getState());
        endRound();
    }
}
