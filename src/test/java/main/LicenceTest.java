/*
 * Checks the licence screen of a first start. Accepting with -6 leads through the splash to the
 * look-up screen and stores records so that later starts skip the licence. Declining with -7
 * destroys the MIDlet, and the text scrolls within its bounds. firstStart deletes the record
 * stores, so each test that calls it sees the licence again.
 */
package main;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import app.dict.DictScreen;

public class LicenceTest {

    @Test
    public void acceptingTheLicenceOpensTheDictionaryAndIsRemembered() throws Exception {
        ProtocolCanvas licence = (ProtocolCanvas) Phone.firstStart();
        Phone.serially(() -> licence.keyPressed(-6));
        assertTrue(Phone.waitFor(SplashCanvas.class) instanceof SplashCanvas);
        assertTrue(Phone.waitFor(DictScreen.class) instanceof DictScreen);
        // Accepting leaves the store secret%% with 20 records; the false argument opens the
        // existing store rather than creating one.
        RecordStore rs = RecordStore.openRecordStore("secret%%", false);
        assertEquals(20, rs.getNumRecords());
        rs.closeRecordStore();
    }

    @Test
    public void aResumeAfterAcceptingShowsTheDictionaryNotTheLicence() throws Exception {
        Phone.started();
        Dict dict = (Dict) Phone.midlet();
        Phone.serially(() -> {
            // pauseApp then startApp, in one serial event, stand for a resume, which must show the
            // look-up screen again.
            dict.pauseApp();
            dict.startApp();
        });
        assertTrue(Phone.current() instanceof DictScreen);
    }

    @Test
    public void theLicenceTextScrollsWithinItsBounds() throws Exception {
        ProtocolCanvas licence = (ProtocolCanvas) Phone.firstStart();
        int down = licence.getKeyCode(Canvas.DOWN);
        // One DOWN scrolls by 3. Twenty more stop at 30, UP goes back by 3 to 27, and a tap at
        // (100, 100) moves the text back to 30.
        Phone.serially(() -> licence.keyPressed(down));
        assertEquals(3, Phone.field(licence, "scrollOffset"));
        for (int i = 0; i < 20; i++) {
            Phone.serially(() -> licence.keyPressed(down));
        }
        assertEquals(30, Phone.field(licence, "scrollOffset"));
        Phone.serially(() -> licence.keyPressed(licence.getKeyCode(Canvas.UP)));
        assertEquals(27, Phone.field(licence, "scrollOffset"));
        Phone.serially(() -> licence.pointerPressed(100, 100));
        assertEquals(30, Phone.field(licence, "scrollOffset"));
    }

    @Test
    public void decliningTheLicenceDestroysTheMidlet() throws Exception {
        ProtocolCanvas licence = (ProtocolCanvas) Phone.firstStart();
        Object dict = Phone.midlet();
        // -7 declines, and the MIDlet is replaced by one that is not a Dict.
        Phone.serially(() -> licence.keyPressed(-7));
        assertNotSame(dict, Phone.midlet());
        assertFalse(Phone.midlet() instanceof Dict);
    }

    @Test
    public void onceAcceptedANewStartShowsTheSplashThenTheMainScreenByItself() throws Exception {
        Phone.started();
        // After an accepted start, restart shows the splash and then the look-up screen with no
        // key pressed.
        assertTrue(Phone.restart() instanceof SplashCanvas);
        assertTrue(Phone.waitFor(DictScreen.class) instanceof DictScreen);
    }
}
