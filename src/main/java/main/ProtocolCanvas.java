/*
 * Full-screen license agreement shown on a first run. The constructor wraps the agreement text
 * into the static lines vector. paint draws the background, two bottom-corner images, a window of
 * lines starting at scrollOffset and a scroll marker, while key and pointer input scroll that
 * window or end the screen. Accepting writes the records that Dict's constructor counts on later
 * launches and then calls showNext; declining exits the MIDlet. Both drop backImage, which makes
 * paint draw nothing.
 */
package main;

import java.io.IOException;
import java.util.Vector;

import app.ui.theme.Theme;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * 许可协议页
 */
public final class ProtocolCanvas extends Canvas
{
	/** 父midlet */
	private Dict midlet = null;

	/**
	 * splashPath is the centered background, imagePaths[0] and [1] are the bottom-left and
	 * bottom-right images, and skipImage is the scroll marker.
	 */
	private String splashPath = null;
    private String[] imagePaths = null;
    private Image backImage = null;
    private Image nextImage = null;
    private Image skipImage = null;

	/** 说明文稿 */
	private String licenseText;

	/** 默认的字体 */
	private Font font = Font.getDefaultFont();

    /** 字体高度 */
    private int lineHeight = font.getHeight();

    /** 包装好的文字 */
	private static Vector lines = new Vector();

    /** 滚动起始行 */
	private int scrollOffset = 0;

    /** 行的间距 */
	private int lineSpacing =
		(Theme.is176 || Theme.is128) ? font.getHeight() + 1 :
            font.getHeight() + 5;
    
    

	public ProtocolCanvas(Dict midlet, long time,String splashPath, String[] imagePaths)
    {
		this.midlet = midlet;

        this.splashPath = splashPath;
        this.imagePaths = imagePaths;

        licenseText = "       此无线设备（包括但不限于随设备一起提供的任何媒体，下称“设备”）包含软件，软件的所有权归其第三方供应商及许可方所有（“软件”）,并非蓝湾科技提供。使用此“设备”即表示您接受此最终用户许可协议。\n\n" +
	            "       不得复制、修改、散布、反向设计、反编译、以别的方式改变或以其它任何手段来泄露该软件的源代码或任何组成部分。为避免疑虑，倘若第三方以书面方式同意遵循这些条款，您将永远有权向其转让该软件的全部权利和义务，当且仅当与收到软件的设备一起时。\n" +
	            "       在使用该软件前，请仔细阅读帮助说明，在详细了解该软件使用方法后开始使用。咨询该软件的使用方法，请联系该软件提供商的客户服务。\n" +
	            "       此软件是由独立的第三方“按原样”提供，软件的所有权归其第三方及许可方所有， 蓝湾科技未作任何改动。在适用法律允许的范围内，无论在任何情况下，蓝湾科技及其第三方供应商和许可方均不对任何继发性或偶然性损害，或任何利润损失及收入损失负责。";

		// A failed load is only logged; a null backImage makes paint draw nothing.
		try
        {
            skipImage = Image.createImage("/res/protocol/skip.png");
            backImage = Image.createImage(imagePaths[0]);
            nextImage = Image.createImage(imagePaths[1]);
		}
        catch (Exception e)
        {
            System.out.println("load image出错了");
        }

		// lines is static and shared by every instance, so it is emptied before this text is
		// wrapped into it.
		lines.removeAllElements();
		wrapText(licenseText, this.getWidth() - 15);
	}

	/**
	 * 将长字符串换行
	 * @param charseq 长字符串
	 * @param maxWidth 最大显示宽度
	 */
	private void wrapText(String charseq, int maxWidth)
    {
		// Each pass cuts one line off the front of charseq into lines; the loop ends when the
		// remainder holds no newline and fits within maxWidth.
		while (true)
        {
			int lineWidth = 0;
			int breakPoint = 0;
			// 本行结束的位置，为0表示剩余文字可在一行内显示
			int lineEnd = 0;
			int i;
			for (i = 0; i < charseq.length(); i++)
            {
				if (charseq.charAt(i) == '\n')
                {
					// At i == 0 lineEnd is 1 and an empty line results, so two consecutive
					// newlines give a blank line. Otherwise lineEnd is i+1, which spans the
					// newline that is dropped below.
					if (i == 0)
                    {
						lineEnd = breakPoint + 1;
					}
                    else
                    {
						lineEnd = breakPoint + 2;
					}
					break;
				}

				// For example, with 12-pixel characters and maxWidth 100, the ninth character (i =
				// 8) brings lineWidth to 108 and breakPoint is 7, so a run of CJK text is cut
				// after eight characters.
				lineWidth += font.charWidth(charseq.charAt(i));
				if (lineWidth > maxWidth)
                {
					// Scan back for a space, ASCII punctuation below '0' or any non-ASCII
					// character and cut right after it, which keeps ASCII letters and digits
					// together. If none exists the cut stays at breakPoint, and overflow on the
					// first character still cuts one character, so each pass advances.
					for (int j = breakPoint; j >= 0; j--)
                    {
						if (charseq.charAt(j) < '0' || charseq.charAt(j) >= 128)
                        {
							breakPoint = j;
							break;
						}
					}
					lineEnd = breakPoint + 1;
					break;
				}
				breakPoint = i;
			}

			if (lineEnd == 0)
            {
				// 从头读到尾，并且未换行
				lines.addElement(charseq);
				return;
			}

			String left = null;
			// Only the newline case ends the cut on a newline; it is left out of the stored line
			// but still consumed by the substring at lineEnd.
			if (charseq.charAt(lineEnd - 1) == '\n')
            {
				left = charseq.substring(0, lineEnd - 1);
			}
            else
            {
				left = charseq.substring(0, lineEnd);
			}

			lines.addElement(left);
			charseq = charseq.substring(lineEnd, charseq.length());
		}
	}

	/**
	 * 显示
	 */
    public final void show()
    {
    	this.setFullScreenMode(true);

        midlet.getDisplay().setCurrent(this);

		repaint();
    }

	/**
	 * 按键反应事件
	 */
	protected final void keyPressed(int keyCode)
    {
		repaint();

		switch (keyCode)
        {
			case -7:
                declineAndExit();
				break;
			case -6:
                acceptAndContinue();
				break;
			default:
		}

		// UP and DOWN scroll three lines at a time. The cap of 35 on 176-class screens and 30
		// elsewhere is the offset that drawScrollMarker maps to the bottom of its track.
		switch (getGameAction(keyCode))
        {
			case Canvas.UP:
				scrollOffset -= 3;
				if (scrollOffset < 0)
                {
					scrollOffset = 0;
				}
				break;
			case Canvas.DOWN:
				scrollOffset += 3;
                if (Theme.is176)
                {
                    if (scrollOffset > 35)
                    {
                        scrollOffset = 35;
                    }
                }
                else
                {
                    if (scrollOffset > 30)
                    {
                        scrollOffset = 30;
                    }
                }
				break;
			default:
		}
		repaint();
	}

    /**
     * 触笔事件捕捉
     * @param pX int
     * @param pY int
     */
    protected final void pointerPressed(int pX, int pY)
    {
        // Taps below y = 288 act as buttons: left of x = 72 accepts, right of x = 167 declines,
        // and the middle does nothing. Taps between y = 40 and 288 advance three lines and wrap to
        // the top past 30, so 30 becomes 33 and then 0.
        if (pY > 288)
        {
            if (pX < 72)
            {
                acceptAndContinue();
            }
            else if (pX > 167)
            {
                declineAndExit();
            }
        }
        else if (pY > 40)
        {
            scrollOffset += 3;
            if (scrollOffset > 30)
            {
                scrollOffset = 0;
            }
        }
        repaint();
    }

	private void declineAndExit()
    {
		backImage = null;
		nextImage = null;
		System.gc();
		midlet.exit();
	}

	private void acceptAndContinue()
    {
        try
        {
            // Dict's constructor only tests whether the count is zero, so after these twenty
            // one-byte records later launches skip the license. A store that already has records
            // is left unchanged.
            RecordStore rs = RecordStore.openRecordStore("secret%%", true);
            if (rs.getNumRecords() == 0)
            {
                // 如果该记录存储中没有记录
                byte[] top = new byte[1];
                for(int i = 0; i < 20; i++)
                {
                	rs.addRecord(top, 0, top.length);
                }
            }
            rs.closeRecordStore();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
		// Released before showNext so any later paint of this canvas returns early.
		backImage = null;
		nextImage = null;
		midlet.showNext();
		System.gc();
	}

    /**
     * 绘制
     * @param pGraphics Graphics
     */
    protected final void paint(Graphics pGraphics)
    {
        if (backImage == null)
        {
            // 已接受或拒绝，图片已释放
            return;
        }
        int startX = Theme.is128 ? 9 : 4;
        int startY = Theme.is128 ? lineHeight + 16 : Theme.is176 ? lineHeight + 10 :lineHeight + 5;

        // Reloaded on every paint and centered, clamped to the top-left edge when larger than the
        // screen.
        if (splashPath != null)
        {
        	Image image = null;
        	try
            {
                image = Image.createImage(splashPath);
            }
            catch (IOException ioe)
            {
                System.out.print("Load splah image error");
            }
            int x = (this.getWidth() - image.getWidth()) / 2;
            int y = (this.getHeight() - image.getHeight()) / 2;
            pGraphics.drawImage(image, (x > 0) ? x : 0, (y > 0) ? y : 0, 0);
        }

        int backY = this.getHeight() - backImage.getHeight();
        pGraphics.drawImage(backImage, 0, (backY > 0) ? backY : 0, 0);
        int nextX = this.getWidth() - nextImage.getWidth();
        int nextY = this.getHeight() - nextImage.getHeight();
        pGraphics.drawImage(nextImage,
        					(nextX > 0) ? nextX : 0,
                            (nextY > 0) ? nextY : 0, 0);
        int x = startX;

        pGraphics.setColor(0xffffff);
        int lineNum = -1;

        int buttonHeight = 0;
        if (Theme.hasSymbian)
        {
            buttonHeight = 11;
        }
        else if (Theme.is176)
        {
            buttonHeight = 8;
        }
        else
        {
            buttonHeight = 10;
        }

        // 只绘制从滚动起始行开始的可见行
        int lastLine = scrollOffset + buttonHeight - 1;
        int y = startY + lineSpacing;
    	for (int i = 0; i < lines.size(); i++)
        {
            lineNum++;
            if (lineNum >= scrollOffset)
            {
                if (lineNum >= lastLine)
                {
                    break;
                }
                pGraphics.drawString(lines.elementAt(i).toString(),
                                     x, y, Graphics.TOP | Graphics.LEFT);
                y += lineSpacing;
            }
        }
        if (Theme.is176)
        {
            drawScrollMarker(pGraphics, 14);
        }
        else
        {
            drawScrollMarker(pGraphics, 11);
        }
    }

    /**
     * 绘制滚动按钮
     * @param pGraphics Graphics
     * @param buttonNum int
     */
    private void drawScrollMarker(Graphics pGraphics, int buttonNum)
    {
        int x;
		int y;
		if (Theme.is128)
        {
            x = 125;
            y = 52;
        }
        else if (Theme.is176)
        {
            x = 169;
            y = 44;
        }
        else
        {
            x = 231;
            y = 40;
        }

        // Maps scrollOffset onto a 209-pixel track, or a 130-pixel track on 176-class screens. For
        // example, offset 30 with buttonNum 11 gives (10 + 0) * 209 / 10 = 209, and offset 35 with
        // buttonNum 14 gives (11 + 2) * 130 / 13 = 130.
        int markerOffset = ((scrollOffset / 3 + scrollOffset % 3) * 209) / (buttonNum - 1);

        if (Theme.is176)
        {
            markerOffset = ((scrollOffset / 3 + scrollOffset % 3) * 130) / (buttonNum - 1);
        }

        pGraphics.drawImage(skipImage, x, y + markerOffset, 0);
    }
}
