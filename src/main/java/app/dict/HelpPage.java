/*
 * Shows a sequence of full-screen help images and lets the user page through them with keys. The
 * constructor picks the four- or five-image path list from Theme.soundDisabled. handleAction moves
 * pageIndex and asks the host to repaint, and paintBody then loads the image for that index from
 * resources on every paint. onRightKey leaves the page by sending the "return" command up through
 * Panel.handleCommand.
 */
package app.dict;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.ui.Panel;
import app.ui.ScreenHost;
import app.ui.theme.Theme;

public final class HelpPage extends Panel {

    private String[] shortHelpPaths = new String[]{
        "/res/help/help1.png",
        "/res/help/help2.png",
        "/res/help/help3.png",
        "/res/help/help4.png"
    };
    private String[] longHelpPaths = new String[]{
        "/res/help/help1.png",
        "/res/help/help2.png",
        "/res/help/help3.png",
        "/res/help/help4.png",
        "/res/help/help5.png"
    };
    /**
     * Refers to one of the two arrays above and is fixed at construction; pageIndex is kept within
     * its bounds.
     */
    private String[] helpPaths;
    private Image helpImage = null;
    private int pageIndex = 0;

    public HelpPage(String title, ScreenHost host) {
        super(title, host);
        helpPaths = Theme.soundDisabled ? shortHelpPaths : longHelpPaths;
    }

    /**
     * Replaces Panel.paintAll, so no title bar or child widgets are drawn. The help image goes
     * first so the scroll decorations and return button land on top of it.
     */
    protected final void paintAll(Graphics g) {
        paintBody( g);
        UiImages.drawHelpScrollBack(g);
        UiImages.drawHelpScrollTop(g, pageIndex);
        UiImages.drawReturnButton(g);
    }

    public final void paintBody(Graphics g) {

        if (helpImage != null) {
            helpImage = null;
        }
        try {
            helpImage = Image.createImage(helpPaths[pageIndex]);
        } catch (IOException e) {

            System.out.print("Load help image error");
        }
        // Centers the image, clamping at 0 when it is larger than the panel: a 200-wide image on a
        // 240-wide panel gets x = 20, while a 300-wide one gets -30 and then 0.
        int x = (this.getWidth() - helpImage.getWidth()) / 2;
        int y = (this.getHeight() - helpImage.getHeight()) / 2;
        x = x > 0 ? x : 0;
        y = y > 0 ? y : 0;

        g.drawImage(helpImage, x, y, 0);
    }

    /**
     * Returning true marks the key as consumed and any other action returns false; UP and DOWN
     * stop at the first and last page.
     */
    public final boolean handleAction(int action) {
        switch (action) {
            case Canvas.UP:
                pageIndex--;
                if (pageIndex < 0) {
                    pageIndex = 0;
                }
                host.refresh();
                return true;
            case Canvas.DOWN:
                pageIndex++;
                if (pageIndex > helpPaths.length - 1) {
                    pageIndex = helpPaths.length - 1;
                }
                host.refresh();
                return true;
            case Theme.pointerAction:
                // next page, wrapping back to the first one
                pageIndex++;
                if (pageIndex > helpPaths.length - 1) {
                    pageIndex = 0;
                }
                host.refresh();
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Does not repaint; the next paint shows the first page.
     */
    public final void resetPage() {
        pageIndex = 0;
    }

    public final void onRightKey() {
        handleCommand("return");
        System.gc();
    }
}
