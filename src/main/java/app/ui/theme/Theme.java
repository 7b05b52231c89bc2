/*
 * Global display settings, held as statics and shared across the UI: device-variant flags and row
 * counts, image paths, two colours and the canvas size. The static initializer fixes the flags and
 * row counts once from a build tag string. Resource, colour and size slots are numbered by
 * post-incrementing a counter in declaration order, and each backing array is sized from that
 * counter afterwards, so a new slot must be declared above its array. Theme.init must run with the
 * live canvas before paths or sizes are read; until then paths are null and sizes are zero.
 */
package app.ui.theme;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

public final class Theme {
    public static boolean hasSymbian;
    public static boolean hasFT;
    public static boolean hasSound;
    public static boolean is240;
    public static boolean is176;
    public static boolean is128;
    public static boolean soundDisabled;
    public static boolean compactLayout;

    public static int detailLines;
    public static int resultRows;
    public static int windowRows;
    public static int wordListRows;

    public static final String[] buttonImagePaths = {
        "/res/btns/return.png",
        "/res/btns/submit.png",
        "/res/btns/more.png",
        "/res/btns/del.png",
        "/res/btns/cancel.png",
        "/res/btns/exit.png",
        "/res/btns/sound.png"
    };
    public static final String[] splashImagePaths = {
        "/res/splash/dict2.png",
        "/res/splash/dict1.png"
    };
    public static final String[] protocolImagePaths = {
        "/res/protocol/agree.png",
        "/res/protocol/disagree.png"
    };

    /**
     * A medium-sized system face drawn italic and underlined.
     */
    public static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC | Font.STYLE_UNDERLINED, Font.SIZE_MEDIUM);
    public static Font defaultFont = Font.getDefaultFont();

    private static int resourceCount = 0;
    /**
     * Each index takes the counter's current value and then bumps it, giving 0 for mainBackIndex
     * through 15 for markScrollBackIndex.
     */
    public static final int mainBackIndex = resourceCount++;
    private static int helpIndex = resourceCount++;
    public static final int abcIndex = resourceCount++;
    public static final int pinIndex = resourceCount++;
    public static final int selectedIndex = resourceCount++;
    public static final int detailBackIndex = resourceCount++;
    public static final int historyIndex = resourceCount++;
    public static final int bookmarkIndex = resourceCount++;
    public static final int triangleIndex = resourceCount++;
    public static final int lineIndex = resourceCount++;
    public static final int helpScrollTopIndex = resourceCount++;
    public static final int helpScrollBackIndex = resourceCount++;
    public static final int scrollTopIndex = resourceCount++;
    public static final int scrollBackIndex = resourceCount++;
    public static final int markScrollTopIndex = resourceCount++;
    public static final int markScrollBackIndex = resourceCount++;

    /**
     * Sized here, after all sixteen index fields, so resourceCount is 16; placed above them, the
     * array would have length zero.
     */
    private static String[] resourcePaths = new String[resourceCount];

    private static int colorCount = 0;
    public static final int colorDarkIndex = colorCount++;
    public static final int colorLightIndex = colorCount++;
    /**
     * Two slots, dark and light, filled by init.
     */
    private static int[] colors = new int[colorCount];

    private static int sizeCount = 0;
    public static final int widthIndex = sizeCount++;
    private static int heightIndex = sizeCount++;
    /**
     * Two slots, width and height, filled from the canvas by init.
     */
    private static int[] sizes = new int[sizeCount];

    public static int pointerY = 0;
    public static int counter = 0;
    public static int pointerX = 0;
    public static boolean twoPronunciations = false;
    public static boolean pointerPressed = false;
    public static final int pointerAction = 911;

    // Variant flags are derived from the build tag string.
    static {
        // Each flag is set by a substring test on the tag; for this tag only hasSound and is240
        // come out true.
        if ("verof240withsound".indexOf("symbian") >= 0) hasSymbian = true;
        else hasSymbian = false;

        if ("verof240withsound".indexOf("FT") >= 0) hasFT = true;
        else hasFT = false;

        if ("verof240withsound".indexOf("sound") >= 0) hasSound = true;
        else hasSound = false;

        if ("verof240withsound".indexOf("240") >= 0) is240 = true;
        else is240 = false;

        if ("verof240withsound".indexOf("176") >= 0) is176 = true;
        else is176 = false;

        if ("verof240withsound".indexOf("128") >= 0) is128 = true;
        else is128 = false;

        // Sound stays enabled only when the tag pairs "sound" with "FT" or "176"; any other tag
        // disables it.
        if (("verof240withsound".indexOf("FT") >= 0 && "verof240withsound".indexOf("sound") >= 0) ||
            ("verof240withsound".indexOf("176") >= 0 && "verof240withsound".indexOf("sound") >= 0)) {
            soundDisabled = false;
        } else {
            soundDisabled = true;
        }

        // Only ever switched on here; otherwise it keeps the default false.
        if (hasSymbian || hasFT) compactLayout = true;

        // Takes the first variant that matches, in this order, so a tag naming both 128 and 176
        // gets the 128 values; this tag reaches the final branch, giving 7 detail lines and 9 rows
        // for each list.
        if (is128) {
            detailLines = 6;
            resultRows = 7;
            windowRows = 7;
            wordListRows = 7;
        } else if (is176) {
            detailLines = 6;
            resultRows = 7;
            windowRows = 7;
            wordListRows = 7;
        } else if (hasSymbian) {
            detailLines = 8;
            resultRows = 11;
            windowRows = 11;
            wordListRows = 9;
        } else {
            detailLines = 7;
            resultRows = 9;
            windowRows = 9;
            wordListRows = 9;
        }
    }

    /**
     * Overwrites every slot each time it runs, so calling it again refreshes the stored canvas
     * size.
     */
    public static void init(Canvas canvas) {
        sizes[widthIndex] = canvas.getWidth();
        sizes[heightIndex] = canvas.getHeight();

        colors[colorDarkIndex] = 0x000000;
        colors[colorLightIndex] = 0xFFFFFF;

        resourcePaths[mainBackIndex] = "/res/mainback.png";
        resourcePaths[helpIndex] = "/res/help.png";
        resourcePaths[abcIndex] = "/res/abc.png";
        resourcePaths[pinIndex] = "/res/pin.png";
        resourcePaths[selectedIndex] = "/res/selected.png";
        resourcePaths[detailBackIndex] = "/res/detailback.png";
        resourcePaths[historyIndex] = "/res/history.png";
        resourcePaths[bookmarkIndex] = "/res/bookmark.png";
        resourcePaths[triangleIndex] = "/res/triangle.png";
        resourcePaths[lineIndex] = "/res/line.png";
        resourcePaths[helpScrollTopIndex] = "/res/help/helpscrolltop.png";
        resourcePaths[helpScrollBackIndex] = "/res/help/helpscrollback.png";
        resourcePaths[scrollTopIndex] = "/res/scrolltop.png";
        resourcePaths[scrollBackIndex] = "/res/scrollback.png";
        resourcePaths[markScrollTopIndex] = "/res/markscrolltop.png";
        resourcePaths[markScrollBackIndex] = "/res/markscrollback.png";
    }

    public static String getResourcePath(int index) {
        // An out-of-range index yields an empty string instead of throwing; a valid one stays null
        // until init has filled it.
        if (index >= 0 && index < resourceCount) {
            return resourcePaths[index];
        }
        return "";
    }

    public static int getColor(int index) {
        // A bad index returns 0, which equals the dark colour, so the two cases can't be told
        // apart.
        if (index >= 0 && index < colorCount) {
            return colors[index];
        }
        return 0;
    }

    public static int getSize(int index) {
        // A bad index returns 0, the same as a size read before init.
        if (index >= 0 && index < sizeCount) {
            return sizes[index];
        }
        return 0;
    }
}
