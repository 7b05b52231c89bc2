/*
 * Paints a static about page: a centred image loaded from a resource on the first paint, a return
 * button, and a centred title with a version line beneath it. The right soft key sends the
 * "return" command to the panel's command handling. The image is cached in a field, so later
 * repaints reuse it.
 */
package app.dict;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.ui.Panel;
import app.ui.ScreenHost;
import app.ui.theme.Theme;

/**
 * About screen. Shows the about image together with the localized
 * application name and version.
 */
public final class AboutScreen extends Panel {

  public AboutScreen(String label, ScreenHost navigator) {
    super(label, navigator);
  }

  private Image logo = null;

  /**
   * Loads the image lazily on the first paint and then centres it. A negative offset on a screen
   * smaller than the image is clamped to 0 so the top-left corner stays visible; for example, a
   * 140-pixel image on a 128-pixel screen gives x = -6, which becomes 0.
   */
  protected final void paintAll(Graphics g) {
    if (logo == null) {
      loadLogo();
    }
    int x = (getWidth() - logo.getWidth()) / 2;
    int y = (getHeight() - logo.getHeight()) / 2;
    if (x <= 0) {
      x = 0;
    }
    if (y <= 0) {
      y = 0;
    }
    g.drawImage(logo, x, y, 0);
    UiImages.drawReturnButton(g);

    /* Display text on screen */
    Font font = Theme.defaultFont;

    // The title is one of four fixed strings: Theme.hasFT picks the script variant and
    // Theme.hasSound picks the variant with the sound wording.
    String s;
    if (Theme.hasFT) {
      if (Theme.hasSound)
        s = "中英文发声雙解詞典";
      else
        s = "中英文雙解詞典";
    } else {
      if (Theme.hasSound)
        s = "发音英汉词典";
      else
        s = "英汉双解词典";
    }

    x = (getWidth() - font.stringWidth(s)) / 2;
    // The title is centred horizontally and placed 15 pixels above the vertical centre; the
    // version line goes two font heights below it.
    y = (getHeight() - font.getHeight()) / 2 - 15;

    if (x <= 0) {
      x = 0;
    }
    if (y <= 0) {
      y = 0;
    }

    g.setColor(Theme.colorLightIndex);
    g.drawString(s, x, y, 0);
    g.drawString("版本", x + 2, y + (font.getHeight() << 1), 0);
    // The version number starts half the title width to the right of the title, so the label and
    // the number share one line.
    g.drawString("1.1.6", x + font.stringWidth(s) / 2, y + (font.getHeight() << 1), 0);
  }

  private void loadLogo() {
    if (logo != null) {
      logo = null;
    }
    try {
      logo = Image.createImage("/res/about.png");
    } catch (IOException e) {
      System.out.print("Load about image error");
    }
  }

  public final void onRightKey() {
    handleCommand("return");
  }

}
