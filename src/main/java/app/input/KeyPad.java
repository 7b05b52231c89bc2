package app.input;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import app.dict.SearchScreen;
import app.dict.UiImages;
import app.ui.Tickable;

/**
 * Key input of the look-up screens. In mode 1 the keys 2-9 type English
 * letters by multi-tap; in mode 0 a digit key opens the phone's text box.
 */
public final class KeyPad {

  /** 1: English letters (the "ec" screen), 0: the "ce" screen. */
  public static int mode = 1;

  // letters of the keys 2-9
  private static final String[] keyLetters = {
          "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz"
  };

  // the same key again within this time picks the next letter
  private static final long multiTapDelay = 1000;

  private SearchScreen owner;

  private Tickable ticker;

  // the key whose letter is pending, -1 when none
  private int pendingKey = -1;

  private int letterIndex = 0;

  private long lastPress = 0;

  private int centerX, centerY, leftX, leftY, rightX, rightY;

  public KeyPad(SearchScreen owner, Tickable ticker) {
    this.owner = owner;
    this.ticker = ticker;
  }

  public final void setCenterPosition(int x, int y) {
    centerX = x;
    centerY = y;
  }

  public final void setLeftPosition(int x, int y) {
    leftX = x;
    leftY = y;
  }

  public final void setRightPosition(int x, int y) {
    rightX = x;
    rightY = y;
  }

  public final void paint(Graphics g) {
    if (mode == 1) {
      UiImages.drawAbcIndicator(g);
    } else {
      UiImages.drawPinIndicator(g);
    }
    if (!isLetterPending()) {
      return;
    }
    // pendingKey is only ever set to a key 2-9, so subtracting KEY_NUM2 gives an index 0-7 into
    // keyLetters; isLetterPending has already ruled out -1.
    String letters = keyLetters[pendingKey - Canvas.KEY_NUM2];
    int n = letters.length();
    int color = g.getColor();
    g.setColor(0);
    // Adding n keeps the index from going negative: with letterIndex 0 on "abc", (0 + 3 - 1) % 3 =
    // 2, so 'c' shows as the letter before 'a'.
    g.drawChar(letters.charAt((letterIndex + n - 1) % n), leftX, leftY, Graphics.TOP | Graphics.LEFT);
    g.drawChar(letters.charAt((letterIndex + 1) % n), rightX, rightY, Graphics.TOP | Graphics.LEFT);
    g.setColor(0xFF0000);
    g.drawChar(letters.charAt(letterIndex), centerX, centerY, Graphics.TOP | Graphics.LEFT);
    g.setColor(color);
  }

  /** True while a typed letter may still be changed. */
  public final boolean isLetterPending() {
    // pendingKey is not cleared when the delay runs out, so the time is checked on every call.
    return pendingKey >= 0 && System.currentTimeMillis() - lastPress < multiTapDelay;
  }

  public final void pressDigit(int key) {
    if (key == Canvas.KEY_STAR) {
      pendingKey = -1;
      owner.handleCommand("clear");
      return;
    }
    if (key < Canvas.KEY_NUM0 || key > Canvas.KEY_NUM9) {
      return;
    }
    // In mode 0 every digit, 0 and 1 too, goes to the owner and types no letter.
    if (mode == 0) {
      owner.onClose();
      return;
    }
    // Keys 0 and 1 carry no letters.
    if (key < Canvas.KEY_NUM2) {
      return;
    }
    // Any other key leaves the pending letter in the query and starts a new one.
    if (key == pendingKey && isLetterPending()) {
      replaceLetter(1);
      return;
    }
    pendingKey = key;
    letterIndex = 0;
    lastPress = System.currentTimeMillis();
    owner.appendChar(keyLetters[key - Canvas.KEY_NUM2].substring(0, 1));
    ticker.refresh();
  }

  // puts the letter step places on from the pending one in its place
  private void replaceLetter(int step) {
    String letters = keyLetters[pendingKey - Canvas.KEY_NUM2];
    // Adding the length keeps a step of -1 from going negative: index 0 on "pqrs" gives (0 - 1 +
    // 4) % 4 = 3, 's'.
    letterIndex = (letterIndex + step + letters.length()) % letters.length();
    lastPress = System.currentTimeMillis();
    // The pending letter is always the last one in the query, so deleting one char and appending
    // the new one swaps it.
    owner.deleteChar();
    owner.appendChar(letters.substring(letterIndex, letterIndex + 1));
    ticker.refresh();
  }

  public final void moveLeft() {
    if (isLetterPending()) {
      replaceLetter(-1);
    } else {
      owner.toggleMenu();
    }
  }

  public final void moveRight() {
    if (isLetterPending()) {
      replaceLetter(1);
    } else {
      owner.onExit();
    }
  }

  public final void switchMode() {
    pendingKey = -1;
    // The pending letter belongs to the old mode's keys, so it is dropped.
    mode = mode == 1 ? 0 : 1;
  }

  public final int getMode() {
    return mode;
  }

  public final void pressSpecial(int key) {
    pendingKey = -1;
    owner.deleteChar();
  }

  public final void pressAction(int gameAction) {
    pendingKey = -1;
    owner.handleCommand(gameAction);
  }
}
