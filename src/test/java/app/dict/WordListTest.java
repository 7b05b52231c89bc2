/*
 * Checks the bookmark list (HistoryPage) and the history (HistoryScreen), both WordListScreens. It
 * covers what is added and in which order, how many entries are kept, deletion, and whether the
 * lists survive a restart. A restart keeps the record stores but renews the static state. items()
 * joins the text of each entry in the private items vector with spaces, so an empty list gives "".
 */
package app.dict;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import main.Phone;

public class WordListTest extends ScreenTest {

    private WordListScreen list() {
        return (WordListScreen) screen.current();
    }

    private String items() throws Exception {
        StringBuffer text = new StringBuffer();
        java.util.Vector items = (java.util.Vector) Phone.field(screen.current(), "items");
        for (int i = 0; i < items.size(); i++) {
            text.append(((app.dict2.CacheEntry) items.elementAt(i)).getText()).append(' ');
        }
        return text.toString().trim();
    }

    /**
     * The restart brings a new MIDlet, so the screen field must be replaced by the new look-up
     * screen before further presses.
     */
    private DictScreen restart() throws Exception {
        Phone.restart();
        return (DictScreen) Phone.waitFor(DictScreen.class);
    }

    @Test
    public void bookmarksAreAddedOnceOpenDeleteAndAreKeptAcrossARestart() throws Exception {
        // The query go selects good. FIRE opens it, and the first entry of the detail menu
        // bookmarks it and shows the bookmark list.
        press('4', '6', '6', '6', Canvas.FIRE, -6, Canvas.FIRE);
        assertTrue(screen.current() instanceof HistoryPage);
        assertEquals("good", items());
        press(Canvas.FIRE);
        assertEquals("good", ((DictionaryScreen) screen.current()).getLabel());
        // Bookmarking good a second time still leaves one entry.
        press(-6, Canvas.FIRE);
        assertEquals("good", items());
        press(-7);
        assertTrue(screen.current() instanceof WordInputScreen);

        screen = restart();
        // After the restart, the bookmark is read back from the record store.
        press(-6, Canvas.FIRE);
        assertEquals("good", items());
        press(Canvas.FIRE);
        assertEquals("good", ((DictionaryScreen) screen.current()).getLabel());
        press(-6, Canvas.DOWN, Canvas.FIRE, -6, -7);
        assertEquals("good", items());
        // -6 then FIRE on the bookmark list removes its only entry.
        press(-6, Canvas.FIRE);
        assertEquals("", items());
        press(-7);
        assertTrue(screen.current() instanceof WordInputScreen);
    }

    @Test
    public void historyRecordsEveryOpenedWordOnceAndIsKeptAcrossARestart() throws Exception {
        // able, good and able again are opened. The history keeps each word once with the newest
        // at the end, so the second able moves behind good.
        press('2', Canvas.FIRE, -7, '4', Canvas.FIRE, -7, '*', '2', Canvas.FIRE, -6, Canvas.UP, Canvas.FIRE);
        assertTrue(screen.current() instanceof HistoryScreen);
        assertEquals("good able", items());
        press(Canvas.UP, Canvas.FIRE);
        assertEquals("good", ((DictionaryScreen) screen.current()).getLabel());
        // Reopening good moves it to the end: able good.
        press(-6, Canvas.UP, Canvas.FIRE);
        assertEquals("able good", items());

        screen = restart();
        press(-6, Canvas.DOWN, Canvas.FIRE);
        assertEquals("able good", items());
        // -8 then FIRE removes the selected first entry, able.
        press(-8, Canvas.FIRE);
        assertEquals("good", items());
        press(-7);
        assertTrue(screen.current() instanceof WordInputScreen);
    }

    @Test
    public void listsKeepTwentyWordsAndBookmarksNoDuplicate() throws Exception {
        press(-6, Canvas.DOWN, Canvas.FIRE);
        WordListScreen history = list();
        // 21 words go into a list of 20, so w1, the oldest, is dropped.
        for (int i = 1; i <= 21; i++) {
            history.addItem(0, "w" + i, 0, i);
        }
        // Adding w5 again moves it to the end instead of adding it twice, so the count stays at
        // 20.
        history.addItem(0, "w5", 0, 5);
        assertEquals(20, history.itemCount());
        assertTrue(items().startsWith("w2 w3 w4 w6 "));
        assertTrue(items().endsWith(" w21 w5"));

        press(-7, -6, Canvas.FIRE);
        HistoryPage bookmarks = (HistoryPage) list();
        // The bookmark list does not keep a second able.
        bookmarks.addItem(0, "able", 0, 0);
        bookmarks.addItem(0, "able", 0, 0);
        assertEquals(1, bookmarks.itemCount());
    }

    @Test
    public void aRecordCutShortAfterItsWordIsNotAnEntry() throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // writeUTF writes only the word, so what readFrom expects after it is absent and it
        // returns false.
        new java.io.DataOutputStream(bytes).writeUTF("good");
        java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray()));
        assertFalse(new app.dict2.CacheEntry(null).readFrom(in));
    }

    @Test
    public void fireAndDeleteOnAnEmptyBookmarkListDoNothing() throws Exception {
        // On the empty list, FIRE opens nothing, and -6, FIRE and -8 leave deleteMode off.
        press(-6, Canvas.FIRE, Canvas.FIRE, -6, Canvas.FIRE, -8);
        assertTrue(screen.current() instanceof HistoryPage);
        assertEquals(0, list().itemCount());
        assertFalse(((Boolean) Phone.field(list(), "deleteMode")).booleanValue());
        press(-7);
        assertTrue(screen.current() instanceof WordInputScreen);
    }
}
