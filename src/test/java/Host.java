import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts Sortem in MicroEmulator's headless host, once per JVM, and presses its keys. */
public class Host {

    static SortemCanvas can;

    static void start(String... hostArgs) throws Exception {
        if (can == null) {
            String[] args = new String[hostArgs.length + 3];
            System.arraycopy(hostArgs, 0, args, 0, hostArgs.length);
            args[hostArgs.length] = "--appclassloader";
            args[hostArgs.length + 1] = "system";
            args[hostArgs.length + 2] = "Sortem";
            Headless.main(args);
            waitFor("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() instanceof Sortem);
            can = ((Sortem) MIDletBridge.getCurrentMIDlet()).can;
            waitFor("the menu", () -> can.state == 2);
        }
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    static void press(int keyCode) {
        can.keyPressed(keyCode);
    }

    static void menu(int item) {
        while (can.menuIndex > item) {
            press(Canvas.KEY_NUM2);
        }
        while (can.menuIndex < item) {
            press(Canvas.KEY_NUM8);
        }
    }

    static void fastSpeed() {
        menu(can.speedItem);
        while (can.speedLevel != 2) {
            press(Canvas.KEY_NUM5);
        }
    }

    static void startRound() throws Exception {
        menu(can.startItem);
        long pressed = System.currentTimeMillis();
        press(Canvas.KEY_NUM5);
        waitFor("the first ball", () -> can.state == 4 && can.lastTick >= pressed && can.messageCounter > 0);
    }

    static void fireAfterGameOver() throws Exception {
        waitFor("two seconds of game over", () -> System.currentTimeMillis() - can.frameStart > 2100);
        press(Canvas.KEY_NUM5);
        assertEquals(2, can.state);
    }

    /** Ends the round quickly: the boss is put at his limit, and the next ball is sent the wrong way. */
    static void endRound() throws Exception {
        can.temper = 10 * can.screenWidth;
        playUntil("game over", false, () -> can.state == 8);
        fireAfterGameOver();
    }

    /** Sets the switch for the next ball to reach the ramp: to its own side when sorting, else to the other. */
    static void steer(boolean sort) {
        int next = -1;
        for (int i = 0; i < can.ballActive.length; i++) {
            if (can.ballActive[i] && can.ballVelocity[i] == 0 && (next < 0 || can.ballY[i] > can.ballY[next])) {
                next = i;
            }
        }
        if (next >= 0 && can.switchLeft != ((can.ballColor[next] == 0) == sort)) {
            press(Canvas.KEY_NUM5);
        }
    }

    /** Plays, sorting or missorting every ball, until the condition holds. */
    static void playUntil(String what, boolean sort, Callable<Boolean> condition) throws Exception {
        waitFor(what, () -> {
            steer(sort);
            return condition.call();
        });
    }
}
