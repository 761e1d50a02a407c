/*
 * Chooses Quit from the menu and passes once the host's current MIDlet is neither the Sortem that
 * was running nor any other Sortem.
 */
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest extends Host {

    @Test
    public void quitDestroysTheMidletAndTheHostTakesOver() throws Exception {
        start();
        Sortem midlet = can.midlet;
        menu(can.quitItem);
        press(Canvas.KEY_NUM5);
        waitFor("the host's launcher", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Sortem);
    }
}
