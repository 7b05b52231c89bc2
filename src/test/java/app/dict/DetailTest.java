/*
 * Drives the word detail screen in the emulator. Each test starts at the look-up screen after an
 * accepted first start, types a query by multi-tap and opens the selected word with FIRE. It then
 * reads the screen's private state through Phone.field. Events run one at a time on the event
 * thread, so each assertion sees the state after its event has fully run. The tests cover the
 * parsed tags, the sound id and explanation lines, the synonym and antonym tabs, scroll bounds,
 * sound playing, the menu and touch areas.
 */
package app.dict;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import main.Phone;

public class DetailTest extends ScreenTest {

    /**
     * Types the keys, then FIRE opens the word the list has selected; the cast holds because FIRE
     * on the look-up screen shows a DictionaryScreen.
     */
    private DictionaryScreen open(int... keys) throws Exception {
        press(keys);
        press(Canvas.FIRE);
        return (DictionaryScreen) screen.current();
    }

    private Object field(String name) throws Exception {
        return Phone.field(screen.current(), name);
    }

    @Test
    public void detailShowsTheWordAndSwitchesToSynonymsAndAntonymsThatOpen() throws Exception {
        // Key 4 gives g. The first 6 gives m, and the two further 6s come within the multi-tap
        // delay and step it to n and then o. The query is go, and the list stops at good.
        DictionaryScreen detail = open('4', '6', '6', '6');
        assertEquals("good", detail.getLabel());
        assertEquals("[[gud]]", field("tags").toString());
        assertEquals("[adj. 好的;善良的]", field("explanationLines").toString());
        // RIGHT moves from the explanation (tab 0) to the synonyms in tab 2 and then to the
        // antonyms in tab 3.
        press(Canvas.RIGHT);
        assertEquals(2, field("tab"));
        assertEquals("[fine, nice, kind]", field("synonyms").toString());
        press(Canvas.RIGHT);
        assertEquals(3, field("tab"));
        assertEquals("[bad]", field("antonyms").toString());
        // LEFT goes back to the synonyms, and the first FIRE there leaves good open. Only DOWN
        // then FIRE opens nice, the second synonym, with the tab reset to 0.
        press(Canvas.LEFT, Canvas.FIRE);
        assertEquals("good", detail.getLabel());
        press(Canvas.DOWN, Canvas.FIRE);
        assertEquals("nice", detail.getLabel());
        assertEquals(0, field("tab"));
    }

    @Test
    public void longExplanationScrollsAndStopsAtBothEnds() throws Exception {
        // 2 then 7 give the query ap, whose first match is apple.
        open('2', '7');
        assertEquals("apple", ((DictionaryScreen) screen.current()).getLabel());
        // UP at the top leaves the scroll at 0 rather than going below it.
        press(Canvas.UP);
        assertEquals(0, field("itemScroll"));
        // One press more than there are explanation lines always reaches the end, so the last
        // presses check that the scroll stops. With 10 lines, lines is 11, the scroll stops at 4
        // and UP gives 3.
        int lines = 1 + ((java.util.Vector) field("explanationLines")).size();
        for (int i = 0; i < lines; i++) {
            press(Canvas.DOWN);
        }
        assertEquals(lines - 7, field("itemScroll"));
        press(Canvas.UP);
        assertEquals(lines - 8, field("itemScroll"));
    }

    @Test
    public void fireOnTheExplanationPlaysTheWordsSound() throws Exception {
        DictionaryScreen detail = open('2');
        assertEquals("able", detail.getLabel());
        // Checks that the sound resource is on the class path before the presses try to play it.
        assertEquals(1, field("soundId"));
        assertNotNull(getClass().getResourceAsStream("/sound/000/00001.amr"));
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        // System.out goes to a UTF-8 buffer so the messages of the failed plays can be counted;
        // the finally restores it even if a press throws.
        System.setOut(new java.io.PrintStream(printed, true, "UTF-8"));
        try {
            // split with limit -1 keeps trailing empty parts, so n markers give n + 1 parts: two
            // presses, two markers, three parts.
            press(Canvas.FIRE, Canvas.FIRE);
        } finally {
            System.setOut(out);
        }
        // the emulator has no AMR player: each press hands the sound over, and the failure frees the key again
        assertEquals(2, printed.toString("UTF-8").split("异常", -1).length - 1);
        // playing is static on DictionaryScreen, so it is read from the class and not from the
        // detail instance.
        assertFalse(DictionaryScreen.playing);
    }

    @Test
    public void setDataReadsPhoneticsSoundIdAndMeanings() throws Exception {
        // The detail screen is taken as component 4 and fed through setData directly, without
        // opening a word.
        DictionaryScreen detail = (DictionaryScreen) screen.componentAt(4);
        // The underscore becomes a space in the title, the bracketed part splits at ; into tags,
        // and the number between the @ signs becomes the sound id.
        detail.setData(0, 0, 0, "a_b", "[ab;cd]@250@text", null, null);
        assertEquals("a b", Phone.field(detail, "title"));
        assertEquals("[[ab], [cd]]", Phone.field(detail, "tags").toString());
        assertEquals(250, Phone.field(detail, "soundId"));
        assertEquals("[text]", Phone.field(detail, "explanationLines").toString());
        // Without the @ part the sound id is -1 and everything after the brackets is the
        // explanation.
        detail.setData(0, 0, 0, "b", "[ab]text", null, null);
        assertEquals(-1, Phone.field(detail, "soundId"));
        assertEquals("[text]", Phone.field(detail, "explanationLines").toString());
        // With 1 as the first argument the explanation splits at ; into lines, whereas with 0
        // good's explanation kept its ; in one line.
        detail.setData(1, 0, 0, "c", "one;two", null, null);
        assertEquals("[one, two]", Phone.field(detail, "explanationLines").toString());
    }

    @Test
    public void wordWithoutSoundOrSynonymsOnlyShowsItsExplanation() throws Exception {
        // Pressing 2 twice steps a to b. The query b selects bad first, and two DOWNs reach bank2.
        open('2', '2', Canvas.DOWN, Canvas.DOWN);
        assertEquals("bank2", ((DictionaryScreen) screen.current()).getLabel());
        assertEquals("[n. 河岸;堤]", field("explanationLines").toString());
        // FIRE starts no sound here, and RIGHT finds no synonyms tab, so the tab stays at 0.
        press(Canvas.FIRE, Canvas.RIGHT);
        assertFalse(DictionaryScreen.playing);
        assertEquals(0, field("tab"));
    }

    @Test
    public void detailMenuPicksAndTheRightSoftKeyClosesItThenReturns() throws Exception {
        open('2');
        // -6 opens the detail menu and the first -7 only closes it; a second -7 leaves the detail
        // for the word input.
        press(-6);
        assertTrue(((Boolean) field("menuOpen")).booleanValue());
        press(-7);
        assertFalse(((Boolean) field("menuOpen")).booleanValue());
        assertTrue(screen.current() instanceof DictionaryScreen);
        press(-7);
        assertTrue(screen.current() instanceof WordInputScreen);
        // FIRE reopens the selected word. In its menu, UP from the first entry reaches the
        // history, and -7 there returns to the word input, not to the detail.
        press(Canvas.FIRE, -6, Canvas.UP, Canvas.FIRE);
        assertTrue(screen.current() instanceof HistoryScreen);
        press(-7);
        assertTrue(screen.current() instanceof WordInputScreen);
    }

    @Test
    public void touchSwitchesTheTabsAndPicksFromTheMenu() throws Exception {
        open('4', '6', '6', '6');
        // At y 70 the x position picks the tab: 100 gives the synonyms, 200 the antonyms and 20
        // the explanation.
        tap(100, 70);
        assertEquals(2, field("tab"));
        tap(200, 70);
        assertEquals(3, field("tab"));
        tap(20, 70);
        assertEquals(0, field("tab"));
        // A tap at the bottom left opens the menu, and the tap at (100, 100) bookmarks the word,
        // leaving one item in the bookmark list.
        tap(20, 300);
        tap(100, 100);
        assertTrue(screen.current() instanceof HistoryPage);
        assertEquals(1, ((HistoryPage) screen.current()).itemCount());
    }
}
