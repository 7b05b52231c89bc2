/*
 * Two-frame splash animation shown once before the main screen. start makes the canvas current and
 * launches a thread whose run loop repaints, sleeps frameDelay milliseconds and advances
 * frameIndex, which paint reads to pick what to draw. After two frames, or an interrupted sleep,
 * finish releases the images and calls startMainMenu on the MIDlet.
 */
package main;

import java.io.IOException;

import app.ui.theme.Theme;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * splash页面
 */
public final class SplashCanvas extends Canvas implements Runnable
{
	/** 父midlet */
	private Dict midlet = null;
	
	/** 每帧的显示时间 */
	private long frameDelay = 500;
	
	private String splashPath = null;
	private String[] framePaths = null;
	
	/** 当前显示的帧 */
	private int frameIndex = 0;
	
	private boolean finished = true;
	private Image baseImage = null;
	private Image overlayImage = null;
	public SplashCanvas(Dict midlet, long time, String splashPath,
                        String[] framePaths)
    {
		this.midlet = midlet;
		
		this.splashPath = splashPath;
		this.framePaths = framePaths;
		try
        {
            // framePaths[0] is loaded only when Theme.hasSound, and paint draws it only under the
            // same test.
            if (Theme.hasSound)
            {
                baseImage = Image.createImage(this.framePaths[0]);
            }
            overlayImage = Image.createImage(this.framePaths[1]);
        }
        catch (Exception e)
        {
            System.out.println("load image出错了");
        }
	}
	
	public final void start()
    {
		this.setFullScreenMode(true);
		midlet.getDisplay().setCurrent(this);		
		Thread thread = new Thread(this);
		// Set before the thread starts; with its initial true value, run would stop after the
		// first frame.
		finished = false;
		thread.start();
	}
	
    protected final void paint(Graphics graphics)
    {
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
            graphics.drawImage(image, (x > 0) ? x : 0, (y > 0) ? y : 0, 0);
        }
        if (framePaths == null || framePaths.length <= 0)
        {
            return;
        }
        
        if (frameIndex >= 0 && frameIndex < framePaths.length
             && framePaths[frameIndex] != null
             && framePaths[frameIndex].length() != 0)
        {
            // Frame 0 shows only the overlay, and frame 1 draws the base image under the overlay.
            // Once frameIndex reaches 2, only the background is painted.
            if (frameIndex == 0)
            {
            	graphics.drawImage(overlayImage, 0, 0, 0);
            }
            if (frameIndex == 1)
            {
                if (Theme.hasSound)
                {
                	graphics.drawImage(baseImage, 0, 0, 0);
                }
                graphics.drawImage(overlayImage, 0, 0, 0);
            }
        }
	}

	private void finish()
    {
		// Releasing the images before startMainMenu and the gc call lets them be collected.
		baseImage = null;
        overlayImage = null;
		finished = true;
		
		midlet.startMainMenu();
		System.gc();
	}
	
    /**
     * 独立的线程，用来播放splash中的帧动画
     */
    public final void run()
    {
        if (framePaths == null || framePaths.length <= 0)
        {
            finish();
            return;
        }

        // Each pass shows one frame for frameDelay (500 ms): frame 0, then frame 1. The loop ends
        // when frameIndex hits 2, so the animation lasts about one second.
        while (true)
        {
            this.repaint();
            try
            {
                Thread.sleep(frameDelay);
            }
            catch (Exception ex)
            {
                break;
            }

            frameIndex++;
            if (finished || frameIndex >= 2)
            {
                break;
            }
        }
        finish();
    }

}
