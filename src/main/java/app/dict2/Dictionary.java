package app.dict2;

import core.TextSource;
import app.ui.theme.Theme;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public final class Dictionary {
	// ==========================================
	// Fields
	// Dictionary related
	private String[] keys;
	private Vector words = new Vector(); // current page words
	private Vector asWords = new Vector(); // As page words
	private Vector saWords = new Vector(); // Sa page words
	private String[] saKeys; // Sa keys
	private String[] asKeys; // As keys

	// Window related
	private int windowStart = 0;
	/**
	 * The index of the selected word within words.
	 */
	private int current = 0;
	/**
	 * The index of the loaded page's last word.
	 */
	private int last = 0;

	// Current page indices
	private int page = 0;
	private int saPage = 0;
	private int asPage = 0;

	// Dictionary name
	private String dictName;

	/**
	 * One decoder is shared by every Dictionary.
	 */
	private static GbDecoder decoder = new GbDecoder();

	// ==========================================
	// Methods
	// ==========================================
	// Constructor

	public Dictionary(String dictName) {
		this.dictName = dictName;
		loadKeys(); // Always fetch as the first immediate action
		loadPage(page);
	}

	// ==========================================
	// Getter / Setter

	/**
	 * @return Current selected word of the loaded page.
	 */
	public final TextSource getCurrent() {
		// current must be a valid index into words.
		return new CacheEntry((String) words.elementAt(current));
	}

	/**
	 * Returns the entry at a particular index.
	 * 
	 * @param index
	 *            The index of the word to return, initial index is 0.
	 * @return If index is within [0, vector.size) the word will be returned,
	 *         otherwise just null.
	 */
	public final TextSource getEntry(int index) {
		if (index >= 0 && index < words.size())
			return new CacheEntry((String) words.elementAt(index));
		return null;
	}

	/**
	 * @return Index of the first visible word within the current page.
	 */
	public final int getWindowStart() {
		return windowStart;
	}

	public final int getIndex() {
		return current;
	}

	public final int getPage() {
		return page;
	}

	public final boolean isIndexAt(int index) {
		return (current == index);
	}

	// ==========================================
	// Lookup methods
	/**
	 * Find a string in dictionary and move the window to it, or to the
	 * nearest following word.
	 * 
	 * @param entry
	 * @return Always true.
	 */
	public final boolean find(TextSource entry) {
		if (findWordIndex(entry.getText().toLowerCase())) {
			return true;
		}

		// find the apprx pages
		String str = entry.getText().toLowerCase();
		int i = 0;
		// Keys are compared as page bounds. The search stops at the first page whose key is not
		// less than str; if none is, page stays at the last index.
		for (i = 0; i < keys.length; i++) {
			this.page = i;
			if (keys[i].compareTo(str) == 0 || keys[i].compareTo(str) > 0) {
				break;
			}
		}

		loadPage(page);
		if (findWordIndex(entry.getText().toLowerCase())) {
			return true;
		} else if (page >= keys.length - 1
				&& ((String) words.lastElement()).compareTo(entry.getText()
						.toLowerCase()) < 0) {
			current = last;
			windowStart = current;
		}
		return true;
	}

	/**
	 * Find the word index within the current page
	 * 
	 * @param str
	 *            Lower case word to look for.
	 * @return True if the word lies within the current page.
	 */
	private boolean findWordIndex(String str) {
		if (words == null || words.size() == 0) {
			return false;
		}

		String w;

		// Returns false early when str lies outside the page's first to last word. Inside that
		// range, the first word not less than str is selected and placed at the window's top.
		if (((String) words.firstElement()).toLowerCase().compareTo(str) > 0
				|| ((String) words.lastElement()).toLowerCase()
						.compareTo(str) < 0) {
			return false;
		}

		for (int i = 0; i < words.size(); i++) {
			w = ((String) words.elementAt(i)).toLowerCase();
			if (w.compareTo(str) >= 0) {
				windowStart = i;
				current = i;
				return true;
			}
		}

		return false;
	}

	/**
	 * str is expected in lower case. Entries are trimmed before comparing, and "str1" also counts
	 * as a match.
	 */
	public final boolean containsWord(String str) {
		if (words == null || words.size() == 0) {
			return false;
		}

		String w;

		if (((String) words.firstElement()).toLowerCase().compareTo(str) > 0
				|| ((String) words.lastElement()).toLowerCase()
						.compareTo(str) < 0) {
			return false;
		}

		for (int i = 0; i < words.size(); i++) {
			w = ((String) words.elementAt(i)).trim().toLowerCase();
			// a trailing "1" marks the first of several same words
			if (w.equals(str) || w.equals(str + "1")) {
				return true;
			}
		}

		return false;
	}

	// ==========================================
	// Loading methods
	private boolean loadPage(int page) {
		StringBuffer b = new StringBuffer(256);
		b.append("/dict/");
		b.append(dictName);
		b.append("/");
		b.append(page);
		b.append(".idx");

		String path = b.toString();

		byte[] ba = readResource(path);
		// The char buffer is sized to the byte count. Only the size chars the decoder reports are
		// used.
		char[] result = new char[ba.length];
		int size = decode(ba, ba.length, result, result.length);
		String content = new String(result, 0, size);

		int start = 0;
		int end = 0;
		// The first line is a header and is skipped. Pages are words on the following lines, and
		// text after the final newline is dropped. With no header line, nothing changes and false
		// is returned.
		if ((start = content.indexOf('\n')) > 0) {
			words.removeAllElements();

			start++;
			while ((end = content.indexOf('\n', start)) >= 0) {
				words.addElement(content.substring(start, end));
				start = end + 1;
			}

			this.page = page;
			windowStart = 0;
			current = 0;
			// A new page always starts with the window and the selection on its first word.
			last = words.size() - 1;
			return true;
		}
		return false;
	}

	/**
	 * Load keys of dictionary.
	 * 
	 */
	private void loadKeys() {
		String path = "/dict/" + dictName + ".idx";

		byte[] ba = readResource(path);
		char[] result = new char[ba.length];
		int size = decode(ba, ba.length, result, result.length);
		String content = new String(result, 0, size);
		int start = 0;
		int end = 0;
		if ((start = content.indexOf('\n')) > 0) {

			// First, parse size.
			int keySize = Integer.parseInt(content.substring(0, start));

			// Init if keys is null.
			if (keys == null) {
				keys = new String[keySize];
			}

			int i = 0;
			start++;
			while ((end = content.indexOf('\n', start)) >= 0) {
				keys[i] = content.substring(start, end).toLowerCase();
				i++;
				start = end + 1;
			}
		}
	}

	private static byte[] readResource(String path) {
		InputStream is;

		is = MIDlet.class.getResourceAsStream(path);
		// A missing resource or an IOException gives null.
		if (is == null)
			return null;
		
		int chunkSize = 1024;
		byte[] data = null;
		try {
			// The buffer is sized from available(), and reads are made in chunks of at most 1024
			// bytes. A -1 read ends early, leaving the rest of the buffer zero.
			data = new byte[is.available()];
			
			int readSize;
			for (int total = 0; total < data.length;) {
				readSize = chunkSize;
				if (total + readSize > data.length)
					readSize = data.length - total;
				readSize = is.read(data, total, readSize);
				if (readSize == -1)
					break;

				total += readSize;
			}

			is.close();
		} catch (IOException e) {
			return null;
		}

		return data;
	}

	// Decodes raw resource bytes into characters.
	private static int decode(byte[] bytes, int count, char[] output,
			int length) {
		return decoder.decode(bytes, count, output, length);
	}

	/**
	 * Just move to the next element in vector, if reaches end of page, then do
	 * the following: 1. Go to the next page if not last page. 2. If last page
	 * and reach num of words, then just stop.
	 * 
	 * @return Always 0.
	 */
	public final int next() {
		int result = 0;
		// Move to the next current position no mater what
		current++;

		// Switch page up if needed
		// If exceeds scroll bar window size
		if ((current - windowStart) >= Theme.windowRows) {
			if (page == keys.length - 1) {
				// Last page of keys if we want to switch to next page.
				// CASE 1
				if (current >= words.size()) {
					// Do not increment this time!
					current--;
					return result;
				} else if ((last - windowStart) < Theme.windowRows) {
					// Still in current window on last page, do not move
					return result;
				}
			}

			// Other situations goes here.
			windowStart++; // Scroll the window down
		}

		// Moving past the end of a page loads the next one, which puts the selection on its first
		// word. On the last page the selection stays on the last word.
		if (current >= words.size()) {
			if ((page + 1) < keys.length) {
				// pointing at the last element, have to move up a page.
				page++;
				loadPage(page);
			} else {
				// Last page and still current > size.
				current--;
				windowStart = current;
			}
			return result;
		}
		return 0;
	}

	/**
	 * Move back. If 1st element of 1st page, stay there; if before the start
	 * of a page, load the previous page.
	 * 
	 * @return Always 0.
	 */
	public final int previous() {
		int result = 0;
		current--;

		// Switch page up if needed
		if (current < windowStart) {
			// Case to switch page.
			windowStart--;
		}

		if (current < 0) {
			// index assertion
			if (page > 0) {
				// point to a previous page!! load it.
				page--;
				loadPage(page);
				current = last;

				// Put the previous page's last word on the bottom row. For example, last = 29 and
				// windowRows = 8 gives windowStart = 22.
				windowStart = current - Theme.windowRows + 1;
			} else {
				// page is 0 that means currently pointing to 1st
				current = 0;
				windowStart = 0;
				return result;
			}
		}

		// 2nd assertion (invisible content)
		if (windowStart < 0) {
			windowStart = current;
		}

		return result;
	}

	/**
	 * Get definition of current word.
	 * 
	 * @param which
	 *            0 for the current dictionary, 1 for Sa, 2 for As.
	 * @return The definition, or null if none found.
	 */
	public final String getDefinition(int which) {

		// Copy the selection before the switch, because a local named current inside case 0 hides
		// the field. This local also hides the field last.
		int last = current;
		switch (which) {
		case 0:
			// which == 0. Defn in current dictionary
			StringBuffer b = new StringBuffer(256);
			b.append("/dict/");
			b.append(dictName);
			b.append("/");
			b.append(page);
			b.append(".dat");

			String path = b.toString();

			byte[] ba = readResource(path);
			char[] result = new char[ba.length];
			int size = decode(ba, ba.length, result, result.length);
			String content = new String(result, 0, size);

			int start = 0;
			int end = 0;
			// Line n of the .dat file (counting from 0) is the definition of word n on the page.
			// The .dat has no header line, while the .idx does.
			int current = 0;
			end = content.indexOf('\n');
			// Skips one line per step until reaching line last. If the file has fewer lines, the
			// loop ends and null is returned.
			while (end >= 0 && current <= last) {
				if (current == last) {
					return content.substring(start, end).replace('_',
							' ');
				} else {
					start = end + 1;
					end = content.indexOf('\n', start);
					current++;
				}
			}
			return null;

		case 1:
			// which == 1. Find definition in Sa dictionary.
			return lookupSa(last);
		case 2:
			// which == 2. Find defn in As dictionary.
			return lookupAs(last);
		default:
			break;
		}

		return null;
	}

	/**
	 * Look up the Sa dictionary definition of a word at a position of current
	 * cache.
	 * 
	 * @param index
	 * @return The definition of this word in Sa dictionary if any, null if none
	 *         found.
	 */
	private String lookupSa(int index) {
		// Sa definitions are only looked up from the "ec" dictionary; any other dictionary gets
		// null.
		if (dictName != "ec") {
			// this method only valid when looking up in English - Chinese
			// dictionary
			return null;
		}
		String word = ((String) words.elementAt(index)).replace('_', ' ');
		char flag = word.charAt(word.length() - 1);
		String criteria = null;
		// A trailing '1' marks the first of several same words and is stripped before the search.
		// Trailing '2' to '9' marks a later duplicate, which has no Sa entry.
		if (flag == '1') {
			// first special case, word is deliberately like this.
			criteria = word.substring(0, word.length() - 1);
		} else if (flag > '1' && flag <= '9') {
			// second special case
			// No definition found for this word
			return null;
		} else {
			// normal case.
			criteria = word;
		}

		// Load the matching sa page if the word is outside the loaded one.
		if (saWords.size() == 0
				|| criteria.compareTo((String) saWords.firstElement()) < 0
				|| criteria.compareTo((String) saWords.lastElement()) > 0) {
			if (saKeys == null) {
				String path = "/dict/sa.idx";

				byte[] ba = readResource(path);
				char[] result = new char[ba.length];
				int size = decode(ba, ba.length, result, result.length);
				String content = new String(result, 0, size);
				int start = 0;
				int end = 0;
				if ((start = content.indexOf('\n')) > 0) {

					// First, parse size.
					int keySize = Integer.parseInt(content
							.substring(0, start));

					// Init if keys is null.
					if (saKeys == null) {
						saKeys = new String[keySize];
					}

					int j = 0;
					start++;
					while ((end = content.indexOf('\n', start)) >= 0) {
						saKeys[j] = content.substring(start, end).toLowerCase();
						j++;
						start = end + 1;
					}
				}
			}

			// search for appropriate page
			int loadIndex = 0;
			// Try to load appropriate page.
			for (int i = 0; i < saKeys.length; i++) {
				loadIndex = i;
				if (saKeys[i].compareTo(criteria) >= 0) {
					break;
				}
			}
			loadSaPage(loadIndex);
		}

		// Load appropriate definition.
		// We've got the appropriate page, search for index.
		int jj = saWords.size() - 1;
		while (jj >= 0) {
			if (criteria.compareTo((String) saWords.elementAt(jj)) < 0) {
				jj--;
				continue;
			} else {
				if (criteria.compareTo((String) saWords.elementAt(jj)) > 0) {
					// Not exact word
					break;
				}

				// Find the defn from definition file.
				StringBuffer b = new StringBuffer(256);
				b.append("/dict/sa/");
				b.append(saPage);
				b.append(".dat");

				String path = b.toString();

				byte[] ba = readResource(path);
				char[] result = new char[ba.length];
				int size = decode(ba, ba.length, result, result.length);
				String content = new String(result, 0, size);

				int start = 0;
				int end = 0;
				int current = 0;
				end = content.indexOf('\n');
				// jj indexes saWords, and saWords comes from the same page number as this .dat
				// file, so line jj is that word's definition.
				while (end >= 0 && current <= jj) {
					if (current == jj) {
						return content.substring(start, end).replace('_', ' ');
					} else {
						start = end + 1;
						end = content.indexOf('\n', start);
						current++;
					}
				}
			}
			// It reaches here only when it breaks...
			break;
		}

		return null;
	}

	private String lookupAs(int index) {
		if (dictName != "ec") {
			// this method only valid when looking up in English - Chinese
			// dictionary
			return null;
		}
		String word = ((String) words.elementAt(index)).replace('_', ' ');
		char flag = word.charAt(word.length() - 1);
		String criteria = null;
		if (flag == '1') {
			// first special case, word is deliberately like this.
			criteria = word.substring(0, word.length() - 1);
		} else if (flag > '1' && flag <= '9') {
			// second special case
			// No definition found for this word
			return null;
		} else {
			// normal case.
			criteria = word;
		}

		// Load the matching as page if the word is outside the loaded one.
		if (asWords.size() == 0
				|| criteria.compareTo((String) asWords.firstElement()) < 0
				|| criteria.compareTo((String) asWords.lastElement()) > 0) {
			if (asKeys == null) {
				String path = "/dict/as.idx";

				byte[] ba = readResource(path);
				char[] result = new char[ba.length];
				int size = decode(ba, ba.length, result, result.length);
				String content = new String(result, 0, size);
				int start = 0;
				int end = 0;
				if ((start = content.indexOf('\n')) > 0) {

					// First, parse size.
					int keySize = Integer.parseInt(content
							.substring(0, start));

					// Init if keys is null.
					if (asKeys == null) {
						asKeys = new String[keySize];
					}

					int j = 0;
					start++;
					while ((end = content.indexOf('\n', start)) >= 0) {
						asKeys[j] = content.substring(start, end).toLowerCase();
						j++;
						start = end + 1;
					}
				}
			}

			// search for appropriate page
			int loadIndex = 0;
			// Try to load appropriate page.
			for (int i = 0; i < asKeys.length; i++) {
				loadIndex = i;
				if (asKeys[i].compareTo(criteria) >= 0) {
					break;
				}
			}
			loadAsPage(loadIndex);
		}

		// Load appropriate definition.
		// We've got the appropriate page, search for index.
		int jj = asWords.size() - 1;
		while (jj >= 0) {
			if (criteria.compareTo((String) asWords.elementAt(jj)) < 0) {
				jj--;
				continue;
			} else {
				if (criteria.compareTo((String) asWords.elementAt(jj)) > 0) {
					// Not exact word
					break;
				}

				// Find the defn from definition file.
				StringBuffer b = new StringBuffer(256);
				b.append("/dict/as/");
				b.append(asPage);
				b.append(".dat");

				String path = b.toString();

				byte[] ba = readResource(path);
				char[] result = new char[ba.length];
				int size = decode(ba, ba.length, result, result.length);
				String content = new String(result, 0, size);

				int start = 0;
				int end = 0;
				int current = 0;
				end = content.indexOf('\n');
				while (end >= 0 && current <= jj) {
					if (current == jj) {
						return content.substring(start, end).replace('_', ' ');
					} else {
						start = end + 1;
						end = content.indexOf('\n', start);
						current++;
					}
				}
			}
			// It reaches here only when it breaks...
			break;
		}

		return null;
	}

	private void loadAsPage(int loadIndex) {
		StringBuffer b = new StringBuffer(256);
		b.append("/dict/");
		b.append("as");
		b.append("/");
		b.append(loadIndex);
		b.append(".idx");

		String path = b.toString();

		byte[] ba = readResource(path);
		char[] result = new char[ba.length];
		int size = decode(ba, ba.length, result, result.length);
		String content = new String(result, 0, size);

		int start = 0;
		int end = 0;
		if ((start = content.indexOf('\n')) <= 0) {
			// Empty or malformed index.
			return;
		}

		asWords.removeAllElements();
		start++;
		while ((end = content.indexOf('\n', start)) >= 0) {
			asWords.addElement(content.substring(start, end));
			start = end + 1;
		}

		asPage = loadIndex;
	}

	private void loadSaPage(int loadIndex) {
		StringBuffer b = new StringBuffer(256);
		b.append("/dict/");
		b.append("sa");
		b.append("/");
		b.append(loadIndex);
		b.append(".idx");

		String path = b.toString();

		byte[] ba = readResource(path);
		char[] result = new char[ba.length];
		int size = decode(ba, ba.length, result, result.length);
		String content = new String(result, 0, size);

		int start = 0;
		int end = 0;
		if ((start = content.indexOf('\n')) <= 0) {
			// Empty or malformed index.
			return;
		}

		saWords.removeAllElements();
		start++;
		while ((end = content.indexOf('\n', start)) >= 0) {
			saWords.addElement(content.substring(start, end));
			start = end + 1;
		}

		saPage = loadIndex;
	}

	/**
	 * Set position of window when this window is first used.
	 * 
	 * @param page
	 * @param windowStart
	 */

	public final void setPosition(int page, int windowStart) {
		// The page is read only when it changes. The selection is put on the window's first row
		// either way.
		if (this.page != page) {
			loadPage(page);
			this.page = page;
		}
		this.windowStart = windowStart;
		this.current = windowStart;
		this.last = words.size() - 1;
	}

}
