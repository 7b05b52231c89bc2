/*
 * Keeps a list of word entries, read from and written back to a record store of twenty 100-byte
 * slots, with addItem capping the list at the vector's initial capacity of 20. paintAll draws a
 * window of Theme.wordListRows rows with a selection marker, horizontal scrolling of an overlong
 * selected entry and a scroll marker. Keys and taps move selectedIndex and adjust topIndex so the
 * selection stays inside the window; FIRE hands the entry to the host, or sends "delok" in delete
 * mode. A thread advances scrollOffset every 500 ms while the selected text is too wide.
 */
package app.dict;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

import app.dict2.CacheEntry;
import app.ui.Panel;
import app.ui.ScreenHost;
import app.ui.theme.Theme;

/**
 * Scrollable list of words kept in a record store. The left key switches
 * into a delete mode that is confirmed with the select key.
 */
public class WordListScreen extends Panel implements Runnable {

  private static Image selectedImage;

  private static Image deleteInfoImage;

  /**
   * Used only to size rowSpacing in paintAll.
   */
  private int rowHeight = 25;

  private int padding = 2;

  /**
   * The record store name; when it is null or empty, loading and saving do nothing.
   */
  protected String recordStoreName;

  /**
   * The index of the first visible row.
   */
  protected int topIndex;

  /**
   * Static, so it is shared by every instance; it is set when FIRE selects an entry.
   */
  private static boolean deleteConfirmed = false;

  public static boolean isDeleteConfirmed() {
    return deleteConfirmed;
  }

  public static void clearDeleteConfirmed(boolean b) {
    deleteConfirmed = false;
  }

  public WordListScreen(String displayLabel, ScreenHost navigator) {
    super(displayLabel, navigator);
    // The marker and delete-hint images are static and loaded once for all instances; if a load
    // fails the image stays null, and the selection marker is then skipped.
    if (selectedImage == null) {
      try {
        selectedImage = Image.createImage("/res/selected.png");
      } catch (Exception e) {
      }
    }
    if (deleteInfoImage == null) {
      try {
        deleteInfoImage = Image.createImage("/res/delinfo.png");
      } catch (Exception e) {
      }
    }
  }

  protected Vector items = new Vector(20);

  protected int selectedIndex = 0;

  /**
   * Volatile because the scroll thread and the paint code both read and write these two fields.
   */
  private volatile int scrollOffset = 0;

  private volatile boolean scrolling = false;

  private boolean deleteMode = false;

  public final void setDeleteMode(boolean b) {
    deleteMode = b;
  }

  public final int itemCount() {
    return items.size();
  }

  protected final void paintAll(Graphics g) {
    paintBody(g);
    int x;
    int y;
    if (deleteMode) {
      UiImages.drawSubmitButton(g);
      UiImages.drawCancelButton(g);
    } else {
      UiImages.drawDeleteButton(g);
      UiImages.drawSubmitButton(g);
      UiImages.drawReturnButton(g);
    }
    // Row spacing divides the space below the title, minus one row height, among the visible rows.
    // For example, height 208, titleHeight 20 and 8 rows give (208 - 20 - 25) / 8 - 1 = 19.
    rowSpacing = (getHeight() - titleHeight - rowHeight) / Theme.wordListRows - 1;

    if (Theme.is176 || Theme.is128) {
      x = 6;
      y = titleHeight + 6;
    } else {
      x = 8;
      y = titleHeight + 12;
    }

    // Draws at most Theme.wordListRows entries starting at topIndex, showing underscores as
    // spaces.
    for (int i = topIndex; i < items.size(); i++) {
      String txt = ((CacheEntry) items.elementAt(i)).getText().replace('_', ' ');
      if (i == selectedIndex) {
        // selection marker image
        if (selectedImage != null) {
          if (Theme.is128) {
            g.drawRegion(selectedImage, 0, 0, selectedImage.getWidth(),
                    selectedImage.getHeight(), Sprite.TRANS_NONE, 0, y + 1, 0);
          } else if (Theme.is176) {
            g.drawRegion(selectedImage, 0, 0, selectedImage.getWidth(),
                    selectedImage.getHeight(), Sprite.TRANS_NONE, 0, y, 0);
          } else {
            g.drawRegion(selectedImage, 0, 0, selectedImage.getWidth(),
                    selectedImage.getHeight(), Sprite.TRANS_NONE, 4, y - 2, 0);
          }
        }
        // Remembers the selected row's top for the pointer hit test in handleAction.
        selectionY = y - 2;
        Font f = Font.getDefaultFont();
        // A selected text wider than the screen minus padding starts one scroll thread, guarded by
        // the scrolling flag, while a text that fits resets the offset. The offset falls back to 0
        // past the text's end, and measureFit limits the drawn slice to the width minus 14 pixels.
        if (f.stringWidth(txt) > getWidth() - (padding << 1)) {
          if (!scrolling) {
            scrolling = true;
            new Thread(this).start();
          }
        } else {
          scrollOffset = 0;
        }
        int offset = scrollOffset < txt.length() ? scrollOffset : 0;
        int len = measureFit(txt.substring(offset), f, getWidth() - (padding << 1) - 10, true);
        if (scrolling) {
          g.drawString(txt.substring(offset, offset + len), x, y, Graphics.TOP | Graphics.LEFT);
        } else {
          g.drawString(txt.substring(0, len), x, y, Graphics.TOP | Graphics.LEFT);
        }
      } else {
        g.drawString(
                txt.substring(0, measureFit(txt, Font.getDefaultFont(), getWidth() - (padding << 1) - 10, false)), x, y,
                Graphics.TOP | Graphics.LEFT);
      }

      y += rowSpacing;
      if ((i - topIndex + 1) >= Theme.wordListRows) {
        break;
      }
    }

    if (deleteMode) {
      drawDeleteHint(g);
    }

    // The scroll marker appears only when the list is longer than the window. Its offset is
    // selectedIndex times the track height minus the marker height minus 20, divided by the item
    // count; the last entry snaps to a fixed per-layout bottom, for example 211 on the largest
    // layout.
    if (items.size() <= Theme.wordListRows) {
      return;
    }
    // items size is bigger than lineheight
    int markX = Theme.is128 ? 124 : (Theme.is176 ? 169 : 233);
    int markY = Theme.is128 ? 27 : (Theme.is176 ? 35 : 40);
    UiImages.drawMarkScrollBack(g);
    int markOffset = selectedIndex * (UiImages.getMarkScrollBackHeight() - UiImages.getMarkScrollTopHeight() - 20)
            / items.size();

    if (selectedIndex == items.size() - 1) {
      markOffset = Theme.is128 ? 91 : (Theme.is176 ? 130 : 211);
    }
    UiImages.drawMarkScrollTop(g, markX, markY + markOffset);
    if (deleteMode) {
      drawDeleteHint(g);
    }
  }

  private void drawDeleteHint(Graphics g) {
    int oldColor = g.getColor();
    g.drawImage(deleteInfoImage, (getWidth() - deleteInfoImage.getWidth()) / 2, 80, 0);
    g.setColor(oldColor);
  }

  /**
   * An existing text is moved to the end, and all slots are rewritten from 0. A new text is
   * appended; at full capacity the oldest entry is dropped first and all slots are rewritten,
   * otherwise only the new slot is written. The window then puts the last entry in its bottom row,
   * e.g. 12 items and 8 rows give topIndex 4.
   */
  public void addItem(int dictType, String txt, int page, int index) {
    boolean flag = false;
    for (int i = 0; i < items.size(); i++) {
      CacheEntry en = null;
      if ((en = (CacheEntry) items.elementAt(i)).getText().equals(txt)) {
        items.removeElement(en);
        items.addElement(en);
        flag = true;
      }
    }
    if (flag) {
      selectedIndex = items.size() - 1;
      saveRecords(0);
    } else {
      if (items.size() == items.capacity()) {
        items.removeElementAt(0);
        items.addElement(new CacheEntry(txt, dictType, page, index));
        selectedIndex = items.size() - 1;
        saveRecords(0);
      } else {
        items.addElement(new CacheEntry(txt, dictType, page, index));
        selectedIndex = items.size() - 1;
        saveRecords(selectedIndex);
      }
    }
    topIndex = selectedIndex - Theme.wordListRows + 1;
    if (topIndex < 0) {
      topIndex = 0;
    }
  }

  private int rowSpacing;

  private int selectionY = 0;

  /**
   * An empty list ignores every key, and each key resets the horizontal scroll. UP and DOWN are
   * ignored in delete mode and stop at the ends, with topIndex following so the selection stays
   * visible.
   */
  public final boolean handleAction(int keyCode) {
    if (items.size() == 0) {
      return true;
    }
    scrollOffset = 0;
    switch (keyCode) {
      case Canvas.UP: {
        if (deleteMode) {
          return true;
        }
        selectedIndex--;
        if (selectedIndex < 0) {
          selectedIndex = 0;
          topIndex = 0;
          return true;
        }
        if (topIndex > selectedIndex) {
          topIndex = selectedIndex;
        }
        host.refresh();
        break;

      }
      case Canvas.DOWN: {
        if (deleteMode) {
          return true;
        }
        selectedIndex++;
        if (selectedIndex >= items.size()) {
          selectedIndex--;
          return true;
        }

        if ((topIndex + Theme.wordListRows - 1) < selectedIndex) {
          topIndex++;
        }
        host.refresh();
        break;
      }
      case Canvas.FIRE:
        if (deleteMode) {
          handleCommand("delok");
          return true;
        }
        // Sets the shared static flag before handing the entry's type, page and index to the host.
        deleteConfirmed = true;
        CacheEntry selected = (CacheEntry) items.elementAt(selectedIndex);
        host.onSelect(selected.getDictType(), selected.getPage(), selected.getIndex());
        break;
      case Theme.pointerAction: {
        // move the selection towards the touched row, or select it when already there
        int distFromCentre = Theme.pointerY - (selectionY + rowSpacing / 2);
        int distance = distFromCentre > 0 ? distFromCentre : (selectionY + rowSpacing / 2 - Theme.pointerY);
        int step = (1 + distance / (rowSpacing / 2)) / 2;
        if (step == 0) {
          handleAction(Canvas.FIRE);
          return true;
        }
        if (distFromCentre > 0) {
          for (int s = 0; s < step; s++) {
            if (deleteMode) {
              break;
            }
            selectedIndex++;
            if (selectedIndex >= items.size()) {
              selectedIndex--;
              return true;
            }

            if ((topIndex + Theme.wordListRows - 1) < selectedIndex) {
              topIndex++;
            }
          }
        } else if (distFromCentre < 0) {
          for (int s = 0; s < step; s++) {
            if (deleteMode) {
              break;
            }
            selectedIndex--;
            if (selectedIndex < 0) {
              selectedIndex = 0;
              topIndex = 0;
              return true;
            }
            if (topIndex > selectedIndex) {
              topIndex = selectedIndex;
            }
          }
        }
        host.refresh();
        break;
      }
    }

    return true;
  }

  /**
   * Removes the selected entry, rewrites every slot from 0 so the freed slot is zero-filled, and
   * moves the selection back one entry, clamped to 0. On an empty list it only leaves delete mode.
   */
  public final void deleteSelected() {
    if (items.size() > 0) {
      items.removeElementAt(selectedIndex);
      saveRecords(0);
      selectedIndex--;
      if (selectedIndex < 0) {
        selectedIndex = 0;
        topIndex = 0;
        host.refresh();
        return;
      }
      if (topIndex > selectedIndex) {
        topIndex = selectedIndex;
      }
      host.refresh();
    } else {
      // wordlist is empty
      deleteMode = false;
    }
  }

  /**
   * Opens the store, creating it if absent. A store with no records is seeded with twenty zeroed
   * 100-byte records; otherwise records 1 to 20 are read, and each one that CacheEntry.readFrom
   * accepts is appended in order. The store is closed in a finally block, and record-store errors
   * end loading quietly.
   */
  public final void loadRecords() {
    if (recordStoreName == null || recordStoreName.length() == 0) {
      return;
    }

    try {
      RecordStore store;
      try {
        store = RecordStore.openRecordStore(recordStoreName, true);
      } catch (Exception e) {
        return;
      }

      try {
        if (store.getNumRecords() == 0) {
          for (int i = 0; i < 20; i++) {
            byte[] data = new byte[100];
            store.addRecord(data, 0, data.length);
          }
        } else {
          byte[] data;
          for (int i = 1; i <= 20; i++) {
            data = new byte[100];
            store.getRecord(i, data, 0);
            ByteArrayInputStream in = new ByteArrayInputStream(data);
            DataInputStream ds = new DataInputStream(in);
            CacheEntry e = new CacheEntry(null);
            if (e.readFrom(ds)) {
              items.addElement(e);
            }
          }
        }
      } finally {
        store.closeRecordStore();
      }
    } catch (RecordStoreNotOpenException e1) {
    } catch (InvalidRecordIDException e1) {
    } catch (RecordStoreException e1) {
    }
  }

  /**
   * Writes items from index start into records start + 1 onward, then zero-fills the slots after
   * the last item up to 20, keeping records 1-based and fixed in count. Returns false when there
   * is no store name or a record-store error occurs.
   */
  public final boolean saveRecords(int start) {
    if (recordStoreName == null || recordStoreName.length() == 0) {
      return false;
    }

    try {
      RecordStore store;
      store = RecordStore.openRecordStore(recordStoreName, true);
      try {
        byte[] data;
        if (store.getNumRecords() == 0) {
          data = new byte[100];
          for (int i = 0; i < 20; i++) {
            store.addRecord(data, 0, data.length);
          }
        }
        for (int i = start; i < items.size(); i++) {
          CacheEntry e = (CacheEntry) items.elementAt(i);
          data = e.toBytes();
          store.setRecord(i + 1, data, 0, data.length);
        }

        for (int i = items.size(); i < 20; i++) {
          data = new byte[100];
          store.setRecord(i + 1, data, 0, data.length);
        }
      } finally {
        store.closeRecordStore();
      }
    } catch (RecordStoreNotOpenException e1) {
      return false;
    } catch (InvalidRecordIDException e1) {
      return false;
    } catch (RecordStoreException e1) {
      return false;
    }
    return true;

  }

  /**
   * Scrolls the window back to the first entry and clears the horizontal scroll; the list itself
   * is kept.
   */
  public final void reset() {
    topIndex = 0;
    selectedIndex = 0;
    scrollOffset = 0;

  }

  /**
   * Every 500 ms the offset advances and wraps to 0 two characters before the end, e.g. a
   * 12-character text cycles through offsets 0..9. The loop stops when the panel is no longer
   * current, the selection is out of range or the text fits, then clears scrolling so paintAll can
   * start another thread.
   */
  public void run() {
    while (host.isCurrent(this) && selectedIndex < items.size()) {
      String txt = ((CacheEntry) items.elementAt(selectedIndex)).getText().replace('_', ' ');
      Font f = Font.getDefaultFont();
      if (f.stringWidth(txt) < getWidth() - (padding << 1)) {
        break;
      }
      try {
        Thread.sleep(500);
        scrollOffset++;
        if (scrollOffset >= txt.length() - 2) {
          scrollOffset = 0;
        }
        host.refresh();
      } catch (Exception e) {
      }
    }
    scrolling = false;
  }

  /**
   * Returns how many leading characters fit within maxWidth, summing the width of each character.
   * A newline at index i returns i + 1, which includes the newline. On overflow at index i it
   * returns i, or 1 when i is 0; with wordWrap it first scans back for the nearest character
   * outside '0'..128 and cuts after it. Text that fits entirely returns its length, and empty text
   * returns 0.
   */
  private static int measureFit(String text, Font font, int maxWidth, boolean wordWrap) {
    int charWidth = 0;
    int lastLimit = 0;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '\n') {
        return i == 0 ? lastLimit + 1 : lastLimit + 2;
      }
      charWidth += font.charWidth(c);
      if (charWidth > maxWidth) {
        if (wordWrap) {
          for (int j = lastLimit; j >= 0; j--) {
            if (text.charAt(j) >= '0' && text.charAt(j) <= 128) {
              continue;
            }
            lastLimit = j;
            return lastLimit + 1;
          }
        }
        return lastLimit + 1;
      }
      lastLimit = i;
    }

    if (text.length() > 0) {
      return text.length();
    }

    return 0;
  }

  /**
   * The left key enters delete mode through "del" unless delete mode is already on; the right key
   * cancels delete mode or returns.
   */
  public final void onLeftKey() {
    if (deleteMode) {
      return;
    }
    handleCommand("del");
  }

  public final void onRightKey() {
    if (deleteMode) {
      handleCommand("delcancel");
    } else {
      handleCommand("return");
    }
  }

}
