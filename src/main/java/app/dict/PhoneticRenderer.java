/*
 * Draws phonetic text as glyphs cut from one strip image. Each character between the first and
 * last of the string is looked up in phoneticChars, and its x range in the strip comes from
 * glyphOffsets; fixed strip regions are drawn at both ends. Theme.hasFT picks both the character
 * list and the offset table when the class loads, so the two always belong together. An optional
 * label and speaker icon can follow, and the x position after the drawing is returned for the
 * caller's layout.
 */
package app.dict;

import app.ui.theme.Theme;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PhoneticRenderer {

   /**
    * Loaded on first use and kept for later calls.
    */
   private static Image phoneticImage;
   private static Image speakerImage;
   // Characters that have a glyph in the phonetic strip, in strip order
   private static String phoneticChars;
   /**
    * Used when Theme.hasFT is false; example: the glyph at index 1 spans strip x 5 to 17, so it is
    * 12 pixels wide.
    */
   private static final int[] glyphOffsetsA = new int[]{0, 5, 17, 27, 37, 42, 46, 56, 67, 77, 87, 97, 105, 116, 126, 129, 136, 146, 149, 162, 172, 183, 194, 201, 210, 217, 227, 238, 254, 264, 275, 284, 298, 308, 318, 328, 337, 340, 351, 361, 372, 383, 394, 404, 414, 424, 429, 434};
   /**
    * Used when Theme.hasFT is true; example: index 2 spans 12 to 18, giving a width of 6.
    */
   private static final int[] glyphOffsetsB = new int[]{0, 6, 12, 18, 24, 28, 34, 40, 42, 45, 51, 53, 61, 67, 73, 79, 82, 87, 91, 97, 103, 111, 116, 118, 120, 127, 134, 142, 150, 156, 162, 168, 172, 178, 184, 191, 196, 202, 206, 213, 219, 226, 232, 235, 239, 245, 250, 256, 262, 269, 273, 277, 295, 316, 332, 338, 361, 361, 368, 374, 380, 386, 395, 401, 405, 410, 413, 421, 427};
   // X offsets of the glyphs in the strip; a glyph's width is the next offset minus its own
   private static final int[] glyphOffsets;


   static {
      phoneticChars = Theme.hasFT?"abdefghijklmnoprstuvwz34ABCDEFGINOPQRSUVWZH#$%&KXL+~!@;\u91cd\u8bfb\u5904\u8d66\u86c0-\u86af\u86c6()\u559c\u86b1/":":$[\\57abcdefghijklmnoprstuvwxyzABCEFIJNPQTVWZ";
      int[] offsets = glyphOffsetsA;
      if(Theme.hasFT) {
         offsets = glyphOffsetsB;
      }

      // The character list and the offset table are chosen by the same flag, so an index into one
      // is valid in the other.
      glyphOffsets = offsets;
   }

   // Draws the bracketed phonetic text from the glyph strip and returns the x position after it
   public static int drawPhonetic(Graphics graphics, String phonetic, int x, int y, int extras) {
      try {
         if(phoneticImage == null) {
            phoneticImage = Image.createImage("/res/phonetic.png");
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      // With two characters or fewer there is nothing between the end characters, so 0 is returned
      // instead of x.
      if(phonetic.length() <= 2) {
         return 0;
      } else {
         int index;
         int width;
         if(Theme.hasFT) {
            // A fixed 6-pixel region at strip x 421 is drawn before and after the glyphs, and each
            // advances x by 6.
            graphics.drawRegion(phoneticImage, 421, 0, 6, phoneticImage.getHeight(), Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
            char ch;
            x += 6;

            // Positions start at 1 and stop before the last character, because the end characters
            // are replaced by the fixed regions.
            for(int pos = 1; pos < phonetic.length() - 1; ++pos) {
               ch = phonetic.charAt(pos);
               // A character missing from the list is skipped without moving x; the length-1 bound
               // keeps index + 1 inside the table.
               if((index = phoneticChars.indexOf(ch)) >= 0 && index < glyphOffsets.length - 1) {
                  width = glyphOffsets[index + 1] - glyphOffsets[index];
                  graphics.drawRegion(phoneticImage, glyphOffsets[index], 0, width, phoneticImage.getHeight(), Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
                  x += width;
               }
            }

            graphics.drawRegion(phoneticImage, 421, 0, 6, phoneticImage.getHeight(), Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
            x += 6;
         } else {
            // In this layout the end regions are 5 pixels wide, at strip x 424 and 429.
            graphics.drawRegion(phoneticImage, 424, 0, 5, phoneticImage.getHeight(), Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
            x += 5;

            char ch;
            for(int pos = 1; pos < phonetic.length() - 1; ++pos) {
               ch = phonetic.charAt(pos);
               // only the part before the first comma is drawn
               if(ch == ',') {
                  break;
               }

               if((index = phoneticChars.indexOf(ch)) >= 0 && index < glyphOffsets.length - 1) {
                  width = glyphOffsets[index + 1] - glyphOffsets[index];
                  graphics.drawRegion(phoneticImage, glyphOffsets[index], 0, width, phoneticImage.getHeight(), Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
                  x += width;
               }
            }

            graphics.drawRegion(phoneticImage, 429, 0, 5, phoneticImage.getHeight(), Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
            // The closing region is 5 pixels wide but x moves by 8, which leaves a 3-pixel gap
            // before any extras.
            x += 8;
         }

         // Extras are drawn only when extras is positive: an optional label that moves x by 35,
         // then an optional speaker icon.
         if(extras > 0) {
            if(Theme.twoPronunciations) {
               Font oldFont = graphics.getFont();
               int oldColor = graphics.getColor();
               Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC | Font.STYLE_UNDERLINED, Font.SIZE_SMALL);
               graphics.setColor(0, 0, 172);
               graphics.setFont(smallFont);
               if(Theme.hasFT) {
                  graphics.drawString("(EN)", x, y, 0);
               } else {
                  graphics.drawString("(US)", x, y, 0);
               }

               // Color and font are put back so the caller's later drawing is not affected.
               graphics.setColor(oldColor);
               graphics.setFont(oldFont);
               x += 35;
            }

            if(Theme.hasSound) {
               try {
                  if(speakerImage == null) {
                     speakerImage = Image.createImage("/res/laba.png");
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }

               // The icon does not move x, so the value returned is where the icon starts.
               graphics.drawRegion(speakerImage, 0, 0, speakerImage.getWidth(), speakerImage.getHeight(), Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
            }
         }

         return x;
      }
   }
}
