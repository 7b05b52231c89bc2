/*
 * Draws either centred, wrapped text or a window of dictionary entries, as chosen by setMultiline.
 * In list mode, paint reads entries from the model starting at its window start, marks the current
 * one with a shared arrow image and records the arrow's y in caretY. When the current word is too
 * wide, paint starts a thread on run, which advances scrollIndex every 500 ms and asks the
 * controller to refresh. scrollIndex and scrolling are volatile because the paint and scroll
 * threads both touch them.
 */
package app.ui.widgets;

import app.dict.DigitTextRenderer;
import app.dict2.Dictionary;
import app.ui.Tickable;
import app.ui.theme.Theme;
import core.TextSource;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class ScrollingLabel extends Widget implements Runnable {
    private int padding;
    private int textOffset;
    private volatile int scrollIndex = 0;
    private volatile boolean scrolling = false;
    private Font lineFont;
    private Font scrollFont;
    private boolean multiline;
    protected Dictionary model;
    /**
     * Shared by all instances and loaded once. If loading fails, for example because Theme.init
     * has not yet set the path, the failure is swallowed and a later constructor tries again.
     */
    private static Image arrowImage;
    private Tickable controller;
    private String text;
    private Vector lines;

    /**
     * Y position where the selection arrow was last drawn; updated by each list-mode paint that
     * reaches the current entry.
     */
    public int caretY;

    public ScrollingLabel(String name, Tickable controller) {
        super(name);
        this.padding = 2;
        this.textOffset = 7;
        this.lineFont = Font.getDefaultFont();
        this.scrollFont = Font.getDefaultFont();
        this.multiline = false;
        this.model = null;
        this.caretY = 0;
        this.controller = controller;
        if (arrowImage == null) {
            try {
                arrowImage = Image.createImage(Theme.getResourcePath(Theme.selectedIndex));
            } catch (Exception e) {
            }
        }
    }

    public final void setModel(Dictionary dict) {
        this.model = dict;
    }

    public final void paint(Graphics g) {
        if (multiline) {
            // Lines are rebuilt against the current width on every paint, and the rows are centred
            // vertically as one block.
            layoutLines();
            int color = g.getColor();
            Font font = g.getFont();
            int lineY = y + (height - lineFont.getHeight() * lines.size()) / 2;
            for (int i = 0; i < lines.size(); i++) {
                g.drawString((String) lines.elementAt(i), width / 2, lineY, Graphics.HCENTER | Graphics.TOP);
                lineY += lineFont.getHeight();
            }
            g.setColor(color);
            g.setFont(font);
            return;
        }
        if (model == null) return;
        try {
            String word = model.getCurrent().getText();
            int strWidth = scrollFont.stringWidth(word);
            // Keeps four paddings of width free, i.e. width minus 8 with padding 2.
            int available = getWidth() - (padding << 2);
            if (strWidth >= available) {
                // Starts a thread only when none is running and the previous one has reset
                // scrollIndex, so repeated paints don't start duplicates; a word that fits resets
                // the offset instead.
                if (!scrolling && scrollIndex == 0) {
                    scrolling = true;
                    Thread t = new Thread(this);
                    t.start();
                }
            } else {
                scrollIndex = 0;
            }
        } catch (Exception e) {
        }
        int color = g.getColor();
        Font font = g.getFont();
        g.setFont(scrollFont);
        // Gives x+6 with padding 2.
        int xPos = x + (padding << 1) + 2;
        int yPos;
        if (Theme.hasSymbian) {
            yPos = y + (padding << 1) + textOffset + 6;
        } else if (Theme.is128) {
            yPos = y + (padding << 1) + textOffset - 15;
        } else if (Theme.is176) {
            yPos = y + (padding << 1) + textOffset - 8;
        } else {
            yPos = y + (padding << 1) + textOffset;
        }
        int lh = 0;
        if (Theme.is128) {
            lh = scrollFont.getHeight() + 1;
        } else if (Theme.is176) {
            lh = scrollFont.getHeight() + 3;
        } else {
            lh = scrollFont.getHeight() + 2;
        }
        TextSource entry;
        int rows = 0;
        // Stops at the first null entry or after Theme.resultRows rows, whichever comes first.
        for (int i = model.getWindowStart(); (entry = model.getEntry(i)) != null; i++) {
            String wordx = entry.getText();
            // Underscores are shown as spaces.
            wordx = wordx.replace('_', ' ');
            if (model.isIndexAt(i)) {
                g.setColor(Theme.getColor(Theme.colorLightIndex));
                if (arrowImage != null) {
                    if (Theme.hasSymbian) {
                        g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_NONE, x + padding + 2, yPos - 3, 0);
                        caretY = yPos - 3;
                    } else if (Theme.is128) {
                        g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_NONE, x + padding, yPos + 1, 0);
                        caretY = yPos + 1;
                    } else if (controller.getInputMode() == 0) {
                        g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_NONE, x + padding, yPos - 2, 0);
                        caretY = yPos - 2;
                    } else {
                        g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_NONE, x + padding, yPos - 1, 0);
                        caretY = yPos - 1;
                    }
                }
                int available = getWidth() - (padding << 2);
                // Falls back to 0 when the offset runs past a shorter word, such as one newly
                // selected during a scroll.
                int start = scrollIndex < wordx.length() ? scrollIndex : 0;
                int fit = measureFit(wordx.substring(start), scrollFont, available, false);
                // While scrolling, the visible window starts at the offset; otherwise the word's
                // prefix of the same fitted length is drawn.
                if (scrolling) {
                    DigitTextRenderer.drawNumber(g, scrollFont, wordx.substring(start, start + fit), xPos, yPos);
                } else {
                    DigitTextRenderer.drawNumber(g, scrollFont, wordx.substring(0, fit), xPos, yPos);
                }
            } else {
                g.setColor(Theme.getColor(Theme.colorDarkIndex));
                int available = getWidth() - (padding << 2);
                int fit = measureFit(wordx, scrollFont, available, false);
                DigitTextRenderer.drawNumber(g, scrollFont, wordx.substring(0, fit), xPos, yPos);
            }
            yPos += lh;
            rows++;
            if (rows >= Theme.resultRows) break;
        }
        g.setColor(color);
        g.setFont(font);
    }

    public final void setMultiline(boolean flag) {
        multiline = flag;
    }

    public final void setText(String t) {
        text = t;
        layoutLines();
    }

    /**
     * Splits text into lines no wider than the label, also breaking at newlines; null or empty
     * text returns early and leaves the previous lines in place.
     */
    private void layoutLines() {
        if (text == null || text.length() == 0) return;
        if (lines == null) {
            lines = new Vector();
        } else {
            lines.removeAllElements();
        }
        String remaining = text;
        while (true) {
            int end;
            // measureFit returns 0 only for an empty remainder, which ends the loop.
            if ((end = measureFit(remaining, lineFont, getWidth(), false)) == 0) {
                lines.addElement(remaining);
                break;
            }
            // A break at a newline counts the newline in end, so it is dropped from the line but
            // still consumed; a leading newline yields an empty line.
            if (remaining.charAt(end - 1) == '\n') {
                lines.addElement(remaining.substring(0, end - 1));
            } else {
                lines.addElement(remaining.substring(0, end));
            }
            remaining = remaining.substring(end, remaining.length());
        }
    }

    // Finds where str should be broken to fit maxWidth; a newline ends the line early.
    private static int measureFit(String str, Font f, int maxWidth, boolean noBreak) {
        // Returns how many leading characters to take. A non-empty string always gives at least 1,
        // even if its first character is too wide, and an empty one gives 0. With 10-pixel
        // characters and maxWidth 25, "abc" gives 2.
        int idx = 0;
        int acc = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == '\n') {
                if (i == 0) {
                    return idx + 1;
                }
                // Here idx is i-1, so the count is i+1 and includes the newline.
                return idx + 2;
            }
            acc += f.charWidth(str.charAt(i));
            if (acc > maxWidth) {
                return idx + 1;
            }
            idx = i;
        }
        if (str.length() > 0) {
            return str.length();
        }
        return 0;
    }

    public void run() {
        // Loops while the current word is still wider than the text area, and quits as soon as the
        // controller is inactive.
        while (scrollFont.stringWidth(model.getCurrent().getText()) >= getWidth() - (padding << 2)) {
            if (controller.isActive()) {
                try {
                    Thread.sleep(500);
                    scrollIndex++;
                    // Wraps before the last character, so a 10-character word cycles through
                    // offsets 0 to 8.
                    if (scrollIndex >= model.getCurrent().getText().length() - 1) {
                        scrollIndex = 0;
                    }
                    controller.refresh();
                } catch (Exception e) {
                }
            } else {
                break;
            }
        }
        // Cleared so the next paint of a too-wide word can start a fresh thread.
        scrolling = false;
        scrollIndex = 0;
    }
}
