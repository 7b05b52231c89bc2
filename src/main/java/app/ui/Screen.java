/*
 * Fills the whole display with a Canvas that holds a list of Panels, shows only the one at
 * currentIndex and routes key presses to it. Subclasses add panels in onInit through addComponent,
 * keep the returned index and switch pages with select. paint clears to the background color and
 * then passes the Graphics to the current panel's paintAll, and as a ScreenHost the screen takes
 * refresh and command requests from its panels.
 */
package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import app.ui.theme.Theme;

import main.Dict;

public class Screen extends Canvas implements ScreenHost, CommandListener {

    protected Vector items = new Vector();
    private Vector components = new Vector();
    protected int currentIndex = -1;
    protected Dict dict;
    private final Command exitCommand = new Command("\u9000\u51fa", Command.EXIT, 2);
    private final Command aboutCommand = new Command("\u5173\u4e8e", Command.HELP, 2);
    private final Command helpCommand = new Command("\u5e2e\u52a9", Command.HELP, 2);
    private int backgroundColor = 0xFFFFFF;

    /**
     * onInit runs inside this constructor, after Theme.init and the listener but before a
     * subclass's own field initializers, so it cannot rely on fields those initializers set. The
     * screen becomes current only once onInit returns.
     */
    public Screen(Dict dict) {
        this.dict = dict;
        Theme.init(this);
        setupListener();
        onInit();
        this.dict.getDisplay().setCurrent(this);
    }

    protected void setupListener() {
        this.setCommandListener(this);
    }

    protected void onInit() {
    }

    /**
     * Sizes the panel to the whole canvas and returns its position, which is the id select and
     * componentAt expect.
     */
    public final int addComponent(Panel component) {
        component.setBounds(0, 0, this.getWidth(), this.getHeight());
        components.addElement(component);
        return components.size() - 1;
    }

    /**
     * An out-of-range id leaves the current panel unchanged but still requests a repaint.
     */
    public void select(int id) {
        if (id >= 0 && id < components.size()) {
            currentIndex = id;
        }
        this.repaint();
    }

    public final Panel current() {
        if (currentIndex >= 0 && currentIndex < components.size()) {
            return (Panel) components.elementAt(currentIndex);
        }
        return null;
    }

    public final Panel componentAt(int id) {
        if (id >= 0 && id < components.size()) {
            return (Panel) components.elementAt(id);
        }
        return null;
    }

    public void commandAction(Command d, Displayable dis) {
    }

    protected void paint(Graphics g) {
        int clr = g.getColor();
        g.setColor(backgroundColor);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(clr);
        int size = components.size();
        if (size <= 0) {
            return;
        }
        if (currentIndex >= 0 && currentIndex < components.size()) {
            ((Panel) components.elementAt(currentIndex)).paintAll(g);
        }
    }

    public final void refresh() {
        super.repaint();
    }

    /**
     * Keys are dropped while no panel is current. Digits, the specific codes below and all other
     * keys mapped through getGameAction each reach a different panel callback, and the returned
     * boolean is not used.
     */
    protected void keyPressed(int keyCode) {
        System.out.println(keyCode);
        if (current() == null) {
            return;

        }

        switch (keyCode) {
            case Canvas.KEY_NUM0:
            case Canvas.KEY_NUM1:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM3:
            case Canvas.KEY_NUM4:
            case Canvas.KEY_NUM5:
            case Canvas.KEY_NUM6:
            case Canvas.KEY_NUM7:
            case Canvas.KEY_NUM8:
            case Canvas.KEY_NUM9:
                current().handleDigit(keyCode);
                return;

            case -8:
                current().handleSpecial(keyCode);
                return;
            case -6: // left key
                current().onLeftKey();
                return;
            case -7: // right key
                current().onRightKey();
                return;
            default:
                current().handleAction(this.getGameAction(keyCode));
                return;
        }

    }

    public void onClose() {
    }

    public void onRequest(int dictType, int page, int index, String word, String explanation, String synonyms, String antonyms) {
    }

    public void onSelect(int dictType, int page, int index) {
    }

    public final boolean isCurrent(Panel panel) {
        // Compares references, so only the exact panel object returned by current() counts.
        if (panel == current()) {
            return true;
        }
        return false;
    }

    public boolean handleCommand(String text) {
        return false;
    }
}
