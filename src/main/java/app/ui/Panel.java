/*
 * Serves as the base for a screen page: it draws an optional title bar, a body that subclasses
 * supply and a vertical stack of Widget children. Key callbacks here return defaults that
 * subclasses override. Each Panel keeps the ScreenHost it belongs to and forwards refresh and
 * handleCommand to it, so a page's requests travel up to its container, and children are laid out
 * again whenever one is added or the bounds change.
 */
package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import app.ui.widgets.Widget;

public class Panel implements ScreenHost {

    private int returnIndex = 0;
    private int originX = 0;
    private int originY = 0;
    private int width = 0;
    private int height = 0;
    protected String title;
    protected Font font;
    protected int titleHeight;
    private Vector children;
    protected ScreenHost host = null;
    private int titleBackground;
    private int titleForeground;

    public Panel(String title, ScreenHost host) {
        font = Font.getDefaultFont();
        titleHeight = font.getHeight();
        children = new Vector();
        titleBackground = 0x2881C9;
        titleForeground = 0xFFFFFF;
        this.title = title;
        this.host = host;
    }

    /**
     * Children added before this call are laid out again against the new width and height.
     */
    public final void setBounds(int x, int y, int width, int height) {
        originX = 0;
        originY = 0;
        this.width = width;
        this.height = height;

        layoutChildren();
    }

    public final void setReturnIndex(int index) {
        returnIndex = index;
    }

    public final int getReturnIndex() {
        return returnIndex;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    protected void paintAll(Graphics g) {
        paintTitle(g);
        paintBody(g);
        for (int i = 0; i < children.size(); i++) {
            ((Widget) children.elementAt(i)).paint(g);
        }
    }

    protected void paintBody(Graphics g) {
    }

    /**
     * Color and font are saved and restored so the body and children painted afterwards keep the
     * caller's graphics state; the title is centered on a bar titleHeight tall.
     */
    protected void paintTitle(Graphics g) {
        if (title == null || title.length() == 0) {
            return;
        }
        int clr = g.getColor();
        Font oldFont = g.getFont();

        g.setColor(titleBackground);
        g.fillRect(0, 0, width, titleHeight);

        g.setFont(font);
        g.setColor(titleForeground);
        g.drawString(this.title, width / 2, 0, Graphics.HCENTER | Graphics.TOP);
        g.setColor(clr);
        g.setFont(oldFont);
    }

    public final void addChild(Widget widget) {
        children.addElement(widget);
        layoutChildren();
    }

    /**
     * Stacks children downward below the title with a one-pixel gap. With font height 16, a title,
     * two children of font height 14 and a panel height of 200, the first child gets y 17 and
     * height 14, and the last gets y 32 and height 200 - 32 - 2 = 166.
     */
    private void layoutChildren() {
        int x = originX;
        int y = originY;

        if (title != null && title.length() > 0) {
            y += font.getHeight() + 1;
        }
        int w = width;

        // every child but the last gets its font height; the last one fills the rest
        int i;
        for (i = 0; i < children.size() - 1; i++) {
            Widget wnd = (Widget) children.elementAt(i);
            int h = wnd.getFontHeight();
            wnd.setBounds(x, y, w, h);
            y += h + 1;
        }
        if (children.size() > 0) {
            Widget wnd = (Widget) children.elementAt(i);
            wnd.setBounds(x, y, w, height - y - 2);
        }
    }

    /**
     * Returning false reports the key as not consumed, though Screen does not read the result.
     */
    public boolean handleDigit(int keyCode) {
        return false;
    }

    public boolean handleAction(int action) {
        return false;
    }

    public boolean handleSpecial(int keyCode) {
        return false;
    }

    public void onLeftKey() {
    }

    public void onRightKey() {
    }

    public final boolean isCurrent(Panel panel) {
        return false;
    }

    public void onClose() {
    }

    public void onSelect(int dictType, int page, int index) {
    }

    public void refresh() {
        host.refresh();
    }

    public final boolean handleCommand(String cmd) {
        return host.handleCommand(cmd);
    }

    public final void onRequest(int dictType, int page, int index, String word, String explanation, String synonyms, String antonyms) {
    }
}
