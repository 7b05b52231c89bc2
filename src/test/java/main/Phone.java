package main;

import java.io.File;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import app.dict.DictScreen;
import app.input.KeyPad;

/** Starts main.Dict in MicroEmulator, headless and in-process, as the phone does. */
public final class Phone {

    /** The record stores live under user.home, which the build points at target/home. */
    private static final File STORES = new File(System.getProperty("user.home"), ".microemulator");

    /** A first start: no record store yet, so the licence screen shows. */
    public static Displayable firstStart() throws Exception {
        // Deleting the emulator's folder removes every record store, so the licence shows again.
        delete(STORES);
        return restart();
    }

    /** A new start of the phone's VM: the static state is new, the record stores are kept. */
    public static Displayable restart() throws Exception {
        MIDlet before = midlet();
        // The emulator runs in this JVM, so the statics of the last start are reset by hand to
        // look like a new VM.
        if (before != null) {
            setStatic(DictScreen.class, "instance", null);
            setStatic(Dict.class, "splashShown", Boolean.FALSE);
            KeyPad.mode = 1;
        }
        // "--usesystemclassloader" loads the MIDlet with the tests' own classes, so casts,
        // instanceof checks and the resets above reach it; "--rms file" keeps the stores on disk
        // across restarts.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "file",
                "--resizableDevice", "240", "320", "main.Dict"});
        // Waits up to 100 × 50 ms = 5 s for a new MIDlet with a screen, then returns whatever is
        // current, perhaps null.
        for (int i = 0; i < 100 && (midlet() == before || current() == null); i++) {
            Thread.sleep(50);
        }
        return current();
    }

    /** A first start with the licence accepted: the look-up screen. */
    public static DictScreen started() throws Exception {
        ProtocolCanvas licence = (ProtocolCanvas) firstStart();
        serially(() -> licence.keyPressed(-6));
        return (DictScreen) waitFor(DictScreen.class);
    }

    /** Runs a key or pointer event on the emulator's event thread, between its paints, as the phone does. */
    public static void serially(final Runnable event) throws Exception {
        // One-element arrays let the event, run on another thread, hand back its outcome.
        final Throwable[] thrown = new Throwable[1];
        final boolean[] done = new boolean[1];
        Display.getDisplay(midlet()).callSerially(new Runnable() {
            public void run() {
                try {
                    event.run();
                } catch (Throwable t) {
                    thrown[0] = t;
                }
                synchronized (done) {
                    done[0] = true;
                    done.notifyAll();
                }
            }
        });
        synchronized (done) {
            // done is read under the lock first, so an event that finished before the wait is not
            // missed.
            if (!done[0]) {
                done.wait(5000);
            }
        }
        if (thrown[0] != null) {
            // A throw on the event thread fails the test on the test's thread.
            throw new AssertionError(thrown[0]);
        }
        if (!done[0]) {
            throw new AssertionError("the event thread does not answer");
        }
    }

    public static MIDlet midlet() {
        return MIDletBridge.getCurrentMIDlet();
    }

    public static Displayable current() {
        MIDlet midlet = midlet();
        return midlet == null ? null : Display.getDisplay(midlet).getCurrent();
    }

    public static Displayable waitFor(Class type) throws InterruptedException {
        // After 5 s the current screen is returned even when it is not of the type, so the
        // caller's assertion fails.
        for (int i = 0; i < 100 && !type.isInstance(current()); i++) {
            Thread.sleep(50);
        }
        return current();
    }

    /** A field's value, private ones too: what a screen holds but does not show to its callers. */
    public static Object field(Object target, String name) throws Exception {
        // Walks up to the superclasses, which hold fields that the screen classes inherit; at the
        // top the lookup throws.
        for (Class type = target.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    private static void setStatic(Class type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file or a missing one, so only folders are walked.
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }
}
