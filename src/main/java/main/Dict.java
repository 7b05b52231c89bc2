/*
 * MIDlet entry point that chooses the first screen: the license canvas on a first run, otherwise a
 * one-time splash animation, then the dictionary main screen via DictScreen.initialize. The
 * canvases hand control back through showNext and startMainMenu when they finish.
 */
package main;

import app.dict.DictScreen;
import app.ui.theme.Theme;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class Dict extends MIDlet
{
    /** 判断是否已经查看过splash页面 */
    private static boolean splashShown = false;

    private SplashCanvas splashCanvas;
    private boolean firstRun;
    private ProtocolCanvas protocolCanvas;

    public Dict()
    {
        try
        {
            // Zero records marks a first run; ProtocolCanvas adds records when the license is
            // accepted. If opening the store throws, firstRun stays false and the license is
            // skipped.
            RecordStore rs = RecordStore.openRecordStore("secret%%", true);
            int numRecords = rs.getNumRecords();
            if (numRecords == 0)
            {
                firstRun = true;
            }
            System.out.println(numRecords);
            rs.closeRecordStore();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        protocolCanvas = new ProtocolCanvas(this, 3000,
                "/res/protocol/protocolback.png", Theme.protocolImagePaths);
        // 初始化欢迎画面
        splashCanvas = new SplashCanvas(this, 3000,
                "/res/splash/flashback.png", Theme.splashImagePaths);
    }

    protected void destroyApp(boolean unconditional)
    {
    }

    protected void pauseApp()
    {
    }

    protected void startApp()
    {
        if (firstRun)
        {
            protocolCanvas.show();
            return;
        }
        // splashShown is static, so a later startApp call, such as a resume after pauseApp, goes
        // straight to DictScreen.
        if (!splashShown && splashCanvas != null)
        {
            splashShown = true;
            // 首次启动，且存在splash页面
            splashCanvas.start();
        }
        else
        {
            DictScreen.initialize(this);
        }

    }

    public final void exit()
    {
        this.notifyDestroyed();
    }

    public final Display getDisplay()
    {
        return Display.getDisplay(this);
    }

    public final void startMainMenu()
    {
        DictScreen.initialize(this);
    }
    
    public final void showNext()
    {
        // Cleared first so that a later startApp call no longer returns to the license.
        firstRun = false;
    	if (!splashShown && splashCanvas != null)
        {
            splashShown = true;
            // 首次启动，且存在splash页面
            splashCanvas.start();
        }
        else
        {
            DictScreen.initialize(this);
        }
    }

}
