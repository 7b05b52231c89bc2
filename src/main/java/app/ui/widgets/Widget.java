/*
 * Base widget holding bounds, a font and a stored font height for subclasses to draw with; paint
 * does nothing here and is overridden. The constructor keeps nothing from its name argument.
 */
package app.ui.widgets;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Widget {
    protected int x = 0;
    protected int y = 0;
    protected int width = 0;
    protected int height = 0;
    private int fontHeight = Font.getDefaultFont().getHeight();
    protected int margin = 0;
    protected Font font = Font.getDefaultFont();

    public Widget(String name) {
    }

    public final void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Returns the height it stores.
     */
    public final int setFontHeight(int h) {
        fontHeight = h;
        return h;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final int getFontHeight() {
        return fontHeight;
    }

    public void paint(Graphics g) {
    }
}
