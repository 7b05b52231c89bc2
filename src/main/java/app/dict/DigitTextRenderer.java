/*
 * Draws a string whose trailing decimal digit is rendered as a glyph cut from a ten-cell image
 * strip instead of with the font; everything before that digit goes through Graphics.drawString.
 * The strip is loaded into static fields on the first call and reused by every later call.
 */
package app.dict;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class DigitTextRenderer {

  private static Image digitImage = null;

  private static int digitWidth;

  private static int digitHeight;

  public static void drawNumber(Graphics g, Font font, String text, int x, int y) {
    if (digitImage == null) {
      try {
        digitImage = Image.createImage("/res/number.png");
        // The strip holds ten equally wide cells, so one cell is a tenth of the image width; digit
        // d starts at d * digitWidth, e.g. digit 7 starts at 70 in a 100-pixel strip.
        digitWidth = digitImage.getWidth() / 10;
        digitHeight = digitImage.getHeight();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (text == null) {
      return;
    }
    int len = text.length();
    if (len <= 0) {
      return;
    }

    // a trailing digit is drawn from the digit image strip
    char c = text.charAt(len - 1);
    if (Character.isDigit(c)) {
      g.drawString(text.substring(0, len - 1), x, y, Graphics.TOP | Graphics.LEFT);
      // Advances x by the font width of the prefix so the glyph sits right after it.
      x += font.charsWidth(text.toCharArray(), 0, len - 1);
      g.drawRegion(digitImage, digitWidth * Character.digit(c, 10),
              0, digitWidth, digitHeight, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
    } else {
      g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }
  }

}
