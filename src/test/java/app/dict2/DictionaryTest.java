/*
 * Checks the ec Dictionary directly. It covers finding the first word at or after a query, moving
 * across pages, the headword check, the synonym and antonym strings, and GbDecoder. The emulator
 * starts once for the class. JUnit makes a new instance for each test, so ec is new each time and
 * begins at its first word, able.
 */
package app.dict2;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import main.Phone;

public class DictionaryTest {

    private final Dictionary ec = new Dictionary("ec");

    @BeforeClass
    public static void start() throws Exception {
        Phone.started();
    }

    private String find(String word) {
        ec.find(new CacheEntry(word));
        return ec.getCurrent().getText();
    }

    @Test
    public void findGoesToTheFirstWordAtOrAfterTheQuery() {
        assertEquals("able", ec.getCurrent().getText());
        // happy is on page 0 and kind, the next word, on page 1. hb sorts after happy, so its find
        // crosses to page 1.
        assertEquals("happy", find("happy"));
        assertEquals(0, ec.getPage());
        assertEquals("kind", find("hb"));
        assertEquals(1, ec.getPage());
        assertEquals("able", find("a"));
        // zoo sorts after the last word, so find stays on yes. BANK finds bank1, so case does not
        // matter.
        assertEquals("yes", find("zoo"));
        assertEquals("bank1", find("BANK"));
    }

    @Test
    public void nextAndPreviousCrossPagesAndStopAtBothEnds() {
        // previous at the first word stays on able, and next at the last word stays on yes.
        ec.previous();
        assertEquals("able", ec.getCurrent().getText());
        find("happy");
        ec.next();
        assertEquals("kind", ec.getCurrent().getText());
        ec.previous();
        assertEquals("happy", ec.getCurrent().getText());
        find("yes");
        ec.next();
        assertEquals("yes", ec.getCurrent().getText());
    }

    @Test
    public void containsWordAcceptsTheFirstOfSameWords() {
        find("bank");
        // After finding bank, both bank and bad count as words, but the prefix ban and fine do
        // not.
        assertTrue(ec.containsWord("bank"));
        assertTrue(ec.containsWord("bad"));
        assertFalse(ec.containsWord("ban"));
        assertFalse(ec.containsWord("fine"));
    }

    @Test
    public void synonymsAndAntonymsOfFirstMiddleAndLastWordsOfAPage() {
        find("bad");
        // getDefinition(1) gives the synonyms and getDefinition(2) the antonyms, comma separated.
        // It returns null when a word has none, and also for the ce dictionary.
        assertEquals("poor,evil", ec.getDefinition(1));
        assertEquals("good", ec.getDefinition(2));
        find("good");
        assertEquals("fine,nice,kind", ec.getDefinition(1));
        find("happy");
        assertEquals("glad", ec.getDefinition(1));
        assertEquals("sad", ec.getDefinition(2));
        find("small");
        assertEquals("little", ec.getDefinition(1));
        assertEquals("large", ec.getDefinition(2));
        find("able");
        assertNull(ec.getDefinition(1));
        find("bank1");
        assertNull(ec.getDefinition(1));
        find("yes");
        assertNull(ec.getDefinition(2));
        assertNull(new Dictionary("ce").getDefinition(1));
    }

    @Test
    public void gbDecoderReadsAsciiChineseAndSymbols() {
        byte[] bytes = {'a', ';', (byte) 0xBA, (byte) 0xC3, (byte) 0xA1, (byte) 0xA2, (byte) 0xFE, (byte) 0xA1};
        char[] chars = new char[bytes.length];
        // decode returns the number of chars written. The two ASCII bytes give one char each and
        // the three two-byte pairs one each, so eight bytes give five chars.
        int size = new GbDecoder().decode(bytes, bytes.length, chars, chars.length);
        assertEquals("a;\u597d\u3001;", new String(chars, 0, size));
    }
}
