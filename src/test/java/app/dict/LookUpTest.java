/*
 * Drives the look-up screen as a user would: multi-tap typing, moving in the result list, the
 * Chinese text box, the main menu, help, exit and touch. Each test begins at the word input after
 * an accepted first start. Key presses and taps run one at a time on the event thread. The query
 * and the selected word are read back from the current SearchScreen. KeyPad.mode is static, so the
 * test that sets it to 0 turns it back to 1 before it ends.
 */
package app.dict;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

import app.input.KeyPad;
import main.Dict;
import main.Phone;

public class LookUpTest extends ScreenTest {

    @Test
    public void englishLettersTypedByMultiTapFindTheWord() throws Exception {
        assertTrue(screen.current() instanceof WordInputScreen);
        // 4 gives g, and 4 again within the delay steps it to h. 2 then appends a, so the query is
        // ha and the list stops at happy.
        press('4', '4', '2');
        assertEquals("ha", query());
        assertEquals("happy", word());
        // DOWN and UP move the selection without changing the query.
        press(Canvas.DOWN);
        assertEquals("kind", word());
        press(Canvas.UP);
        assertEquals("happy", word());
        // -8 removes the last letter and * clears the whole query, yet FIRE still opens happy, the
        // word the list kept selected.
        press(-8);
        assertEquals("h", query());
        press('*');
        assertEquals("", query());
        press(Canvas.FIRE);
        assertTrue(screen.current() instanceof DictionaryScreen);
        assertEquals("happy", ((DictionaryScreen) screen.current()).getLabel());
    }

    @Test
    public void aLongWordStillPaintsWhenTheScrollIndexIsPastItsEnd() throws Exception {
        // 8 gives t and 2 gives a. The first match has 58 characters, and the next word, selected
        // by DOWN, has 47.
        press('8', '2');
        assertEquals("take_something_into_consideration_before_making_a_decision", word());
        SearchScreen lookUp = (SearchScreen) screen.current();
        java.lang.reflect.Field scrollIndex = app.ui.widgets.ScrollingLabel.class.getDeclaredField("scrollIndex");
        scrollIndex.setAccessible(true);
        Graphics g = Image.createImage(240, 320).getGraphics();
        int down = screen.getKeyCode(Canvas.DOWN);
        // The scroll index, the key and the paint run in one serial event, so nothing runs between
        // them. Index 50 lies inside the 58-character first word but past the end of the
        // 47-character second one. Any exception from the paint reaches the test through serially.
        Phone.serially(() -> {
            try {
                // the scroll thread is far into the first word when DOWN selects the shorter one
                scrollIndex.setInt(lookUp.resultsForm, 50);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            screen.keyPressed(down);
            lookUp.paintAll(g);
        });
        assertEquals("take_the_rough_with_the_smooth_in_everyday_life", word());
    }

    @Test
    public void multiTapCyclesTheKeysLettersUntilThePause() throws Exception {
        // pqrs has 4 letters, so five presses within the delay step the index 0, 1, 2, 3 and back
        // to 0, which is p.
        press('7', '7', '7', '7', '7');
        assertEquals("p", query());
        // A different key starts a new letter at once, so 2 and 3 append a and d.
        press('2', '3');
        assertEquals("pad", query());
        // Sleeping 1100 ms passes the 1000 ms multi-tap delay, so the next 3 appends a new d
        // instead of changing the last one.
        Thread.sleep(1100);
        press('3');
        assertEquals("padd", query());
        // This 3 comes within the delay and steps d to e. -6 while the letter is pending steps it
        // back to d instead of opening the menu.
        press('3', -6);
        assertEquals("padd", query());
        // The two -7 presses step forward through def, from d to e to f, instead of asking to
        // exit.
        press(-7, -7);
        assertEquals("padf", query());
    }

    @Test
    public void chineseWordFromTheTextBoxOpensWithItsMeanings() throws Exception {
        // # sets KeyPad.mode to 0 and shows the Chinese search screen. In mode 0 a digit key opens
        // the phone's text box instead of typing.
        press('#');
        assertTrue(screen.current() instanceof HomeSearchScreen);
        assertEquals(0, KeyPad.mode);
        press('5');
        TextBox box = (TextBox) Phone.waitFor(TextBox.class);
        box.setString("好");
        // The OK command goes through the screen's own commandAction with its okCommand field,
        // standing for the user pressing OK in the box.
        screen.commandAction((Command) Phone.field(screen, "okCommand"), box);
        assertSame(screen, Phone.waitFor(DictScreen.class));
        assertEquals("好", query());
        assertEquals("好", word());
        press(Canvas.FIRE);
        // Here the meanings are English words, one per line.
        assertEquals("[good, fine, nice]", Phone.field(screen.current(), "explanationLines").toString());
        // -7 returns to the Chinese search screen, and # then restores mode 1 and the word input.
        press(-7);
        assertTrue(screen.current() instanceof HomeSearchScreen);
        press('#');
        assertTrue(screen.current() instanceof WordInputScreen);
        assertEquals(1, KeyPad.mode);
    }

    @Test
    public void mainMenuOpensBookmarksHistoryHelpAndAbout() throws Exception {
        // -6 opens the main menu on the bookmarks. DOWN gives the history, two DOWNs give help,
        // and UP from the first entry reaches about.
        press(-6, Canvas.FIRE);
        assertTrue(screen.current() instanceof HistoryPage);
        press(-7, -6, Canvas.DOWN, Canvas.FIRE);
        assertTrue(screen.current() instanceof HistoryScreen);
        press(-7, -6, Canvas.UP, Canvas.FIRE);
        assertTrue(screen.current() instanceof AboutScreen);
        press(-7);
        assertTrue(screen.current() instanceof WordInputScreen);
        // After -6 and -7 the menu is closed, and DOWN does not reopen it.
        press(-6, -7, Canvas.DOWN);
        assertFalse(((Boolean) Phone.field(screen.current(), "menuOpen")).booleanValue());
    }

    @Test
    public void helpPagesThroughAndReturns() throws Exception {
        press(-6, Canvas.DOWN, Canvas.DOWN, Canvas.FIRE);
        HelpPage help = (HelpPage) screen.current();
        // One DOWN more than there are pages shows that paging stops at the last page: with 4
        // pages, last is 3 and four presses leave pageIndex at 3.
        int last = ((String[]) Phone.field(help, "helpPaths")).length - 1;
        for (int i = 0; i <= last; i++) {
            press(Canvas.DOWN);
        }
        assertEquals(last, Phone.field(help, "pageIndex"));
        press(Canvas.UP);
        assertEquals(last - 1, Phone.field(help, "pageIndex"));
        press(-7);
        assertTrue(screen.current() instanceof WordInputScreen);
    }

    @Test
    public void exitAsksThenDestroysTheMidlet() throws Exception {
        // The first -7 only shows the exit prompt and a second dismisses it. -7 then FIRE
        // confirms, and the emulator then runs no Dict.
        press(-7);
        assertTrue(((Boolean) Phone.field(screen.current(), "exitPrompt")).booleanValue());
        press(-7);
        assertFalse(((Boolean) Phone.field(screen.current(), "exitPrompt")).booleanValue());
        assertTrue(Phone.midlet() instanceof Dict);
        press(-7, Canvas.FIRE);
        assertFalse(Phone.midlet() instanceof Dict);
    }

    @Test
    public void touchReachesSoftKeysModeQueryFieldListAndMenus() throws Exception {
        // A tap at (20, 40) toggles between the Chinese search screen and the word input, as #
        // does.
        tap(20, 40);
        assertTrue(screen.current() instanceof HomeSearchScreen);
        tap(20, 40);
        assertTrue(screen.current() instanceof WordInputScreen);
        // A tap at (100, 40) leaves the query a with able selected.
        tap(100, 40);
        assertEquals("a", query());
        assertEquals("able", word());
        // A tap near the bottom of the list moves the selection past able.
        tap(100, 280);
        assertTrue(word().compareTo("able") > 0);
        String word = word();
        // serviceRepaints lets the list paint first, so caretY is current when the tap 12 pixels
        // below it opens the selected word.
        screen.serviceRepaints();
        tap(100, ((SearchScreen) screen.current()).resultsForm.caretY + 12);
        assertEquals(word, ((DictionaryScreen) screen.current()).getLabel());
        // A tap at (20, 300) opens the menu and one at (200, 300) closes it; a second tap there
        // goes back to the word input.
        tap(20, 300);
        assertTrue(((Boolean) Phone.field(screen.current(), "menuOpen")).booleanValue());
        tap(200, 300);
        tap(200, 300);
        assertTrue(screen.current() instanceof WordInputScreen);
        tap(20, 300);
        // In the open main menu, a tap at (120, 100) picks the bookmark list.
        tap(120, 100);
        assertTrue(screen.current() instanceof HistoryPage);
        tap(200, 300);
        assertTrue(screen.current() instanceof WordInputScreen);
    }
}
