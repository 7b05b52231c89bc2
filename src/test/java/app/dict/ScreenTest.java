package app.dict;

import org.junit.Before;

import main.Phone;

/** The look-up screen after a first start with the licence accepted, and its keys. */
public abstract class ScreenTest {

    protected DictScreen screen;

    @Before
    public void start() throws Exception {
        screen = Phone.started();
    }

    /** Presses keys in turn: a game action (1-9), or a key code. */
    protected void press(int... keys) throws Exception {
        for (int i = 0; i < keys.length; i++) {
            // Values 1-9 are game actions, turned into this device's key code; digits such as '4'
            // (52) and soft keys such as -6 are passed on as key codes.
            final int code = keys[i] > 0 && keys[i] < 10 ? screen.getKeyCode(keys[i]) : keys[i];
            // One serial event per key, so each key is handled after the previous one.
            Phone.serially(() -> screen.keyPressed(code));
        }
    }

    protected void tap(int x, int y) throws Exception {
        Phone.serially(() -> screen.pointerPressed(x, y));
    }

    protected String query() {
        return ((SearchScreen) screen.current()).queryField.getCaption();
    }

    protected String word() {
        return ((SearchScreen) screen.current()).results.getCurrent().getText();
    }
}
