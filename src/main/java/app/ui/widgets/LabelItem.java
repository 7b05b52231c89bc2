/*
 * Draws one caption line, centred vertically with a small per-variant nudge and indented by a
 * variant-dependent gutter. Captions are cut to 20 characters when set. At paint time, text wider
 * than the variant's limit loses characters from the front. The Graphics colour and font are saved
 * and restored, so painting leaves them as they were.
 */
package app.ui.widgets;

import app.ui.theme.Theme;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class LabelItem extends Widget {
    private int gap = 2;
    private String caption = "";
    private Font captionFont = Font.getDefaultFont();

    public LabelItem(String name) {
        super(name);
        int h = captionFont.getHeight();
        // Reserves 4 pixels beyond the caption font's height as this widget's font height.
        setFontHeight(h + 4);
    }

    public final String setCaption(String text) {
        // Stores at most the first 20 characters and returns what was stored.
        if (text.length() > 20) {
            caption = text.substring(0, 20);
            return caption;
        }
        caption = text;
        return text;
    }

    public final String getCaption() {
        return caption;
    }

    public final void paint(Graphics g) {
        int color = g.getColor();
        Font font = g.getFont();
        int textX = getTextX();
        int textY;
        if (Theme.hasSymbian) {
            textY = y + (getHeight() - captionFont.getHeight()) / 2 + 12;
        } else if (Theme.is128) {
            textY = y + (getHeight() - captionFont.getHeight()) / 2 - 2;
        } else if (Theme.is176) {
            textY = y + (getHeight() - captionFont.getHeight()) / 2;
        } else {
            textY = y + (getHeight() - captionFont.getHeight()) / 2 + 5;
        }
        g.setColor(0);
        g.setFont(this.font);
        int maxWidth;
        if (Theme.is128) {
            maxWidth = 92;
        } else if (Theme.is176) {
            maxWidth = 123;
        } else {
            maxWidth = 170;
        }
        // Drops characters from the front until the remainder is narrower than maxWidth, so the
        // end of the caption stays visible; a caption that fits is drawn whole.
        if (captionFont.stringWidth(caption) > maxWidth) {
            int len = caption.length();
            for (int i = 0; i < len; i++) {
                if (captionFont.substringWidth(caption, i, len - i) < maxWidth) {
                    g.drawString(caption.substring(i), textX, textY, Graphics.TOP | Graphics.LEFT);
                    break;
                }
            }
        } else {
            g.drawString(caption, textX, textY, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(color);
        g.setFont(font);
    }

    /**
     * With gap 2, text starts at x+25 on 128 variants, x+35 on 176 variants and x+48 otherwise.
     */
    public final int getTextX() {
        if (Theme.is128) {
            return x + gap + 4 + gap + 17;
        }
        if (Theme.is176) {
            return x + gap + 4 + gap + 27;
        }
        return x + gap + 4 + gap + 40;
    }
}
