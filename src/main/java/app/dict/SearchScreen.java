/*
 * Implements a search screen: a query caption field above a results form, driven by a KeyPad that
 * turns digit, special and action keys into text edits through callbacks such as appendChar,
 * deleteChar and setQuery. Each query change runs findQuery, which asks the form to locate the
 * caption and then repaints. handleCommand(int) routes keys through three states checked in order:
 * open menu, exit prompt, then plain result navigation, which hands the chosen entry to the host
 * through onRequest. A thread started on the first paint toggles the caret every 600 ms while the
 * screen is current.
 */
package app.dict;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.dict2.Dictionary;
import app.input.KeyPad;
import app.ui.Panel;
import app.ui.ScreenHost;
import app.ui.Tickable;
import app.ui.actions.ActionItem;
import app.ui.theme.Theme;
import app.ui.widgets.LabelItem;
import app.ui.widgets.Widget;

/**
 * Reusable query/search screen.
 *
 * Combines a query text field with a results form. Subclasses customise
 * widgets and dispatch behaviour.
 */
public class SearchScreen extends Panel implements Tickable, Runnable {

  // Search text input field
  protected LabelItem queryField;

  // Search results form
  protected ActionItem resultsForm;

  // Result collection backing the form
  protected Dictionary results;

  /**
   * True while the four-entry main menu is drawn; while it is set, digit keys are swallowed and
   * navigation keys move menuIndex.
   */
  private boolean menuOpen = false;

  /**
   * The dictionary type passed to host.onRequest when FIRE selects the current result.
   */
  private int mode = 0;

  /**
   * The highlighted menu entry, 0 to 3, wrapping at both ends.
   */
  private int menuIndex = 0;

  /**
   * When set, paintAll shows the exit confirmation and handleCommand reacts only to FIRE.
   */
  private boolean exitPrompt = false;

  public final void setExitPrompt(boolean b) {
    exitPrompt = b;
  }

  public SearchScreen(String displayLabel, ScreenHost navigator, int screenMode) {
    super(displayLabel, navigator);
    // Query field
    queryField = new LabelItem("查询");
    resultsForm = new ActionItem("查询结果", this);
    mode = screenMode;

    addChild(queryField);
    addChild(resultsForm);

    // The keypad positions below are fixed per screen-size flag; the last branch covers every
    // layout that is neither 128 nor 176.
    keyPad = new KeyPad(this, this);

    // adjust keypad layout (x,y)
    if (Theme.is128) {
      keyPad.setCenterPosition(82, 100);
      keyPad.setLeftPosition(10, 120);
      keyPad.setRightPosition(88, 120);
    } else if (Theme.is176) {
      keyPad.setCenterPosition(82, 150);
      keyPad.setLeftPosition(10, 170);
      keyPad.setRightPosition(88, 170);
    } else {
      keyPad.setCenterPosition(98, 220);
      keyPad.setLeftPosition(15, 260);
      keyPad.setRightPosition(125, 260);
    }
  }

  public final void paintAll(Graphics g) {
    super.paintAll(g);
    // The blink thread is created lazily; run() clears the field once the screen stops being
    // current, so a later paint starts a new one.
    if (blinkThread == null) {
      blinkThread = new Thread(this);
      blinkThread.start();
    }

    if (cursorVisible) {
      try {
        // The caret x is the caption's pixel width plus the field's text origin, clamped to a
        // per-layout right limit. With Theme.is128, a caret at 120 is drawn at 113 and also moves
        // up from y 16 to y 14. A failure loading the image skips the caret for that frame.
        int tx = g.getFont().stringWidth(queryField.getCaption()) + queryField.getTextX();
        if (Theme.is128) {
          if (tx < 113) {
            g.drawImage(Image.createImage("/res/inputTag.png"), tx, 16, 0);
          } else {
            g.drawImage(Image.createImage("/res/inputTag.png"), 113, 14, 0);
          }
        } else if (Theme.is176) {
          if (tx < 157) {
            g.drawImage(Image.createImage("/res/inputTag.png"), tx, 21, 0);
          } else {
            g.drawImage(Image.createImage("/res/inputTag.png"), 157, 21, 0);
          }
        } else {
          if (tx < 215) {
            g.drawImage(Image.createImage("/res/inputTag.png"), tx, 30, 0);
          } else {
            g.drawImage(Image.createImage("/res/inputTag.png"), 215, 30, 0);
          }
        }

      } catch (Exception e) {
      }
    }

    if (exitPrompt) {
      try {
        Image image = Image.createImage("/res/exitInfo.png");
        g.drawImage(image, (getWidth() - image.getWidth()) / 2, 80, 0);
        UiImages.drawSubmitButton(g);
        UiImages.drawCancelButton(g);
      } catch (Exception e) {
      }
    } else {
      // More and exit are hidden while the keypad has a pending letter, and submit shows whenever
      // the menu is closed. An open menu replaces these with the menu itself plus the submit and
      // return buttons.
      if (!menuOpen && !keyPad.isLetterPending()) {
        UiImages.drawMoreButton(g);
      }

      if (!menuOpen) {
        UiImages.drawSubmitButton(g);
      }
      if (!menuOpen && !keyPad.isLetterPending()) {
        UiImages.drawExitButton(g);
      }
      if (menuOpen) {
        UiImages.drawMainMenu(g, getWidth(), getHeight(), menuIndex);
        UiImages.drawSubmitButton(g);
        UiImages.drawReturnButton(g);
      }
    }
    // The keypad is painted last so it lies on top of the buttons and the menu.
    keyPad.paint(g);
  }

  public final void paintBody(Graphics g) {
    UiImages.drawMainBack(g);
  }

  private Thread blinkThread;

  private int selectionY;

  private KeyPad keyPad = null;

  /**
   * Digits are consumed and ignored while the menu is open. Otherwise the keypad handles the digit
   * first; '#' then also flips the keypad mode and sends "ce" for mode 0, or "ec" for any other
   * mode.
   */
  public final boolean handleDigit(int key) {
    if (menuOpen) {
      return true;
    }
    menuOpen = false;
    keyPad.pressDigit(key);
    refresh();
    switch (key) {
      case Canvas.KEY_POUND:
        keyPad.switchMode();
        if (keyPad.getMode() == 0) {
          handleCommand("ce");
        } else {
          handleCommand("ec");
        }
        refresh();
        break;
      case Canvas.KEY_STAR:
        break;
      default:
        refresh();
        break;
    }
    return true;
  }

  /**
   * Special and action keys go straight to the keypad, which edits the query through the callbacks
   * below; both handlers report every key as consumed.
   */
  public final boolean handleSpecial(int specialKey) {
    keyPad.pressSpecial(specialKey);
    refresh();
    return true;
  }

  public final boolean handleAction(int action) {
    keyPad.pressAction(action);
    refresh();
    return true;
  }

  /**
   * setQuery triggers a search, whereas updateQuery only changes the caption.
   */
  public final void setQuery(String string) {
    queryField.setCaption(string);
    onTextChanged(queryField);
  }

  public final void updateQuery(String string) {
    queryField.setCaption(string);
  }

  /**
   * The query is capped at 25 characters; further input is ignored.
   */
  public final void appendChar(String ch) {
    if (queryField.getCaption().length() >= 25) {
      return;
    }
    StringBuffer buffer = new StringBuffer(64);
    buffer.append(queryField.getCaption());
    buffer.append(ch);
    setQuery(buffer.toString());
  }

  /**
   * Moves the dictionary to the given page and index, then passes the entry text and its three
   * definition slots to the host.
   */
  public final void onSelect(int dictType, int page, int index) {
    results.setPosition(page, index);
    host.onRequest(dictType, results.getPage(), results.getIndex(), results.getCurrent().getText(),
            results.getDefinition(0), results.getDefinition(1), results.getDefinition(2));
  }

  /**
   * Pointer handling runs first when a press is recorded and the id equals Theme.pointerAction.
   * With the menu open, a tap inside x 51..187 and y 87..186 picks a row by the y bands below 118,
   * 141, 164 and 188. Tapping the row that is already highlighted acts as FIRE; for example, y =
   * 130 picks row 1, and if row 1 was already highlighted, "histroy" is sent. With the menu
   * closed, the tap moves through the results.
   */
  public final boolean handleCommand(int id) {
    if (Theme.pointerPressed && id == Theme.pointerAction) {
      if (menuOpen) {
        if (Theme.pointerX > 50 && Theme.pointerX < 188 && Theme.pointerY > 86
                && Theme.pointerY < 187) {
          int old = menuIndex;
          if (Theme.pointerY < 118) {
            menuIndex = 0;
          } else if (Theme.pointerY < 141) {
            menuIndex = 1;
          } else if (Theme.pointerY < 164) {
            menuIndex = 2;
          } else if (Theme.pointerY < 188) {
            menuIndex = 3;
          }
          if (old == menuIndex) {
            handleCommand(Canvas.FIRE);
            return true;
          }
        }
        refresh();
        return true;
      } else {
        moveCursor();
      }
    }

    // In menu state, UP and DOWN wrap menuIndex over 0..3, and FIRE closes the menu and sends
    // "BM", "histroy", "help" or "about" for entries 0 to 3. Any other key repaints and returns
    // false.
    if (menuOpen) {
      switch (id) {
        case Canvas.UP: {
          if (menuOpen) {
            menuIndex--;
            if (menuIndex < 0) {
              menuIndex = 3;
            }
            refresh();
            return true;
          }
          break;
        }
        case Canvas.DOWN: {
          if (menuOpen) {
            menuIndex++;
            if (menuIndex > 3) {
              menuIndex = 0;
            }
            refresh();
            return true;
          }
          break;
        }
        case Canvas.FIRE:
          if (menuOpen) {
            menuOpen = false;
            switch (menuIndex) {
              case 0:
                handleCommand("BM");
                break;
              case 1:
                handleCommand("histroy");
                break;
              case 2:
                handleCommand("help");
                break;
              case 3:
                handleCommand("about");
                break;
            }
          }
          refresh();
          return true;
        default:
          refresh();
          return false;
      }
    }

    // During the exit prompt only FIRE acts, sending "exitOk"; every other key is consumed without
    // effect.
    if (exitPrompt) {
      switch (id) {
        case Canvas.FIRE:
          handleCommand("exitOk");
          refresh();
          return true;
      }
      return true;
    }

    // In the normal state, UP steps back one result, DOWN steps forward through moveCursor, and
    // FIRE sends the current entry with this screen's mode to the host.
    switch (id) {
      case Canvas.UP: {
        results.previous();
        host.refresh();
        return true;
      }
      case Canvas.DOWN: {
        moveCursor();
        return true;
      }
      case Canvas.FIRE:
        host.onRequest(mode, results.getPage(), results.getIndex(), results.getCurrent().getText(),
                results.getDefinition(0), results.getDefinition(1), results.getDefinition(2));
        refresh();
        return true;
    }
    refresh();
    return false;
  }

  /**
   * Resets the menu state and empties the caption without running a search; the results form
   * returns to multi-line mode.
   */
  public final void clearQuery() {
    menuIndex = 0;
    resultsForm.setMultiline(true);
    menuOpen = false;
    queryField.setCaption("");
    host.refresh();
  }

  /**
   * menuIndex resets to 0 even when the menu is already open, so the highlight jumps back to the
   * first entry.
   */
  public final void toggleMenu() {
    menuIndex = 0;
    if (menuOpen) {
      return;
    }
    menuOpen = true;
    refresh();
  }

  /**
   * The exit key unwinds one level at a time: it closes the menu first, then cancels a shown exit
   * prompt, and otherwise sends "exit".
   */
  public final void onExit() {
    if (menuOpen) {
      menuOpen = false;
      refresh();
      return;
    }
    if (exitPrompt) {
      handleCommand("exitCancel");
      return;
    }
    handleCommand("exit");
  }

  /**
   * Removes the last caption character. When the caption becomes empty, the form returns to
   * multi-line mode without searching; otherwise the shorter text is searched again.
   */
  public final void deleteChar() {
    if (queryField.getCaption().length() <= 0) {
      return;
    }
    StringBuffer buffer = new StringBuffer(64);
    buffer.append(queryField.getCaption());
    if (buffer.length() == 0) {
      resultsForm.setMultiline(true);
      host.refresh();
      return;
    }
    buffer.deleteCharAt(buffer.length() - 1);
    queryField.setCaption(buffer.toString());
    if (buffer.length() == 0) {
      resultsForm.setMultiline(true);
      host.refresh();
      return;
    }
    onTextChanged(queryField);
  }

  /**
   * For a tap, the selected row's centre is taken as caretY + 12, and the distance d to the tap
   * becomes (1 + d / 11) / 2 steps. For example, d = 10 gives 0 and acts as FIRE, d = 11..32 gives
   * 1 and d = 33..54 gives 2. Without a pointer press it advances one result.
   */
  private void moveCursor() {
    if (Theme.pointerPressed) {
      selectionY = resultsForm.caretY + 12;
      int distFromCentre = Theme.pointerY - selectionY;
      int distance = distFromCentre > 0 ? distFromCentre : (selectionY - Theme.pointerY);
      int step = (1 + distance / 11) / 2;
      if (step == 0) {
        handleCommand(Canvas.FIRE);
        return;
      }

      if (distFromCentre > 0) {
        for (int s = 0; s < step; s++) {
          results.next();
        }
      } else if (distFromCentre < 0) {
        for (int s = 0; s < step; s++) {
          results.previous();
        }
      }
      host.refresh();
    } else {
      results.next();
      host.refresh();
    }
  }

  public final void onLeftKey() {
    keyPad.moveLeft();
  }

  public final void onRightKey() {
    keyPad.moveRight();
  }

  public final int getInputMode() {
    return keyPad.getMode();
  }

  /**
   * Only changes to the query field start a search; subclasses may override this method.
   */
  public void onTextChanged(Widget widget) {
    if (widget == queryField) {
      findQuery();
    }
  }

  /**
   * Results are shown single-line while a query is searched; clearQuery and deleteChar switch the
   * form back to multi-line.
   */
  protected final void findQuery() {
    resultsForm.setMultiline(false);
    resultsForm.find(queryField.getCaption());
    host.refresh();
  }

  public final boolean isActive() {
    return host.isCurrent(this);
  }

  /**
   * Toggles the caret every 600 ms while the host reports this panel as current; any exception
   * ends the loop. Clearing blinkThread lets paintAll start a new thread later.
   */
  public void run() {
    try {
      while (isActive()) {
        Thread.sleep(600);
        cursorVisible = !cursorVisible;
        refresh();
      }
    } catch (Exception ex) {
    }
    blinkThread = null;
  }

  private boolean cursorVisible;
}
