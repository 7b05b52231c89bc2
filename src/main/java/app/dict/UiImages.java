package app.dict;

import java.io.IOException;

import app.ui.theme.Theme;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UiImages {
   private static Image moreMenuBack;
   private static Image moreMenuFocus;
   private static Image mainBack;
   private static Image tabBackTop;
   private static Image tabBackBottom;
   private static Image detailBack;
   private static Image historyBack;
   private static Image bookmarkBack;
   private static Image triangle;
   private static Image line;
   private static Image helpScrollTop;
   private static Image helpScrollBack;
   private static Image scrollTop;
   private static Image scrollBack;
   private static Image markScrollTop;
   private static Image markScrollBack;
   private static Image returnButton;
   private static Image submitButton;
   private static Image secondaryReturnButton;
   private static Image primaryOptionReturnButton;
   private static Image secondaryOptionReturnButton;
   private static Image secondaryOptionReturnButtonAlt;
   private static Image soundButton;
   private static String[] tabTitlesSimplified;
   private static String[] moreMenuTitlesSimplified;
   private static String[] tabTitlesTraditional;
   private static String[] moreMenuTitlesTraditional;
   private static String[] menuItems;
   private static String[] moreMenuItems;
   private static int counter;
   private static final int primaryIndex;
   private static final int submitIndex;
   private static final int secondaryIndex;
   private static int[] buttonXs;
   private static int[] buttonYs;
   private static int[] moreMenuItemYs;
   private static int[] triangleXs;
   private static int triangleY;
   private static int[] lineXs;
   private static int lineY;
   private static int[] helpScrollYs;
   private static int helpScrollY;
   private static int[] compactButtonXs;
   private static int[] compactButtonYs;
   private static int[] wideButtonXs;
   private static int[] wideButtonYs;
   private static int[] compactMenuItemYs;
   private static int[] wideMenuItemYs;
   private static int[] compactTriangleXs;
   private static int compactTriangleY;
   private static int[] wideTriangleXs;
   private static int wideTriangleY;
   private static int[] compactLineXs;
   private static int compactLineY;
   private static int[] wideLineXs;
   private static int wideLineY;
   private static int[] defaultHelpScrollYs;
   private static int[] alternateHelpScrollYs;
   private static int compactHelpScrollY;
   private static int[] wideHelpScrollYs;
   private static int wideHelpScrollY;

   static {
      moreMenuBack = null;
      moreMenuFocus = null;
      mainBack = null;
      tabBackTop = null;
      tabBackBottom = null;
      detailBack = null;
      historyBack = null;
      bookmarkBack = null;
      triangle = null;
      line = null;
      helpScrollTop = null;
      helpScrollBack = null;
      scrollTop = null;
      scrollBack = null;
      markScrollTop = null;
      markScrollBack = null;
      returnButton = null;
      submitButton = null;
      secondaryReturnButton = null;
      primaryOptionReturnButton = null;
      secondaryOptionReturnButton = null;
      secondaryOptionReturnButtonAlt = null;
      soundButton = null;
      tabTitlesSimplified = new String[]{"书签", "历史", "帮助", "关于"};
      moreMenuTitlesSimplified = new String[]{"加入书签", "书签", "历史"};
      tabTitlesTraditional = new String[]{"書籤", "歷史", "幫助", "關於"};
      moreMenuTitlesTraditional = new String[]{"加入書籤", "書籤", "歷史"};
      menuItems = Theme.hasFT ? tabTitlesTraditional : tabTitlesSimplified;
      moreMenuItems = Theme.hasFT ? moreMenuTitlesTraditional : moreMenuTitlesSimplified;
      counter = 0;
      counter = 0 + 1;
      primaryIndex = 0;
      submitIndex = counter++;
      secondaryIndex = counter++;
      int[] unusedValues = new int[]{90, 100, 100};
      int[] unusedOffsets = new int[]{100, 120, 140};
      buttonXs = new int[]{0, 92, 184};
      buttonYs = new int[]{295, 295, 295};
      moreMenuItemYs = new int[]{7, 32, 56, 79, 103};
      triangleXs = new int[]{10, 82, 160};
      triangleY = 65;
      lineXs = new int[]{65, 152, 233};
      lineY = 60;
      helpScrollYs = new int[]{43, 101, 169, 214};
      helpScrollY = 27;
      compactButtonXs = new int[]{0, 68, 133};
      compactButtonYs = new int[]{198, 198, 198};
      wideButtonXs = new int[]{0, 50, 95};
      wideButtonYs = new int[]{145, 145, 145};
      compactMenuItemYs = new int[]{3, 23, 40, 57, 65};
      wideMenuItemYs = new int[]{3, 23, 40, 57, 65};
      compactTriangleXs = new int[]{10, 54, 115};
      compactTriangleY = 45;
      wideTriangleXs = new int[]{3, 36, 82};
      wideTriangleY = 33;
      compactLineXs = new int[]{57, 115, 171};
      compactLineY = 42;
      wideLineXs = new int[]{38, 83, 126};
      wideLineY = 30;
      defaultHelpScrollYs = new int[]{31, 59, 87, 115, 143};
      alternateHelpScrollYs = new int[]{42, 85, 128, 171, 215};
      compactHelpScrollY = 20;
      wideHelpScrollYs = new int[]{23, 53, 83, 105};
      wideHelpScrollY = 15;
      if (Theme.is128) {
         buttonXs = wideButtonXs;
         buttonYs = wideButtonYs;
         moreMenuItemYs = wideMenuItemYs;
         triangleXs = wideTriangleXs;
         triangleY = wideTriangleY;
         lineXs = wideLineXs;
         lineY = wideLineY;
         helpScrollY = wideHelpScrollY;
         helpScrollYs = wideHelpScrollYs;
      } else if (Theme.is176) {
         buttonXs = compactButtonXs;
         buttonYs = compactButtonYs;
         moreMenuItemYs = compactMenuItemYs;
         triangleXs = compactTriangleXs;
         triangleY = compactTriangleY;
         lineXs = compactLineXs;
         lineY = compactLineY;
         helpScrollY = compactHelpScrollY;
      }

      if (!Theme.soundDisabled) {
         helpScrollYs = Theme.is240 ? alternateHelpScrollYs : defaultHelpScrollYs;
      }

   }

   public static void drawReturnButton(Graphics graphics) {
      if (returnButton == null) {
         loadReturnButton();
      }

      graphics.drawImage(returnButton, buttonXs[primaryIndex], buttonYs[primaryIndex], 0);
   }

   private static boolean loadReturnButton() {
      if (returnButton != null) {
         returnButton = null;
      }

      try {
         returnButton = Image.createImage(Theme.buttonImagePaths[2]);
         return true;
      } catch (Exception ex) {
         System.out.print("Load Return image error");
         return false;
      }
   }

   public static void drawMainBack(Graphics graphics) {
      if (mainBack == null) {
         loadMainBack();
      }

      graphics.drawImage(mainBack, 0, 0, 0);
   }

   public static boolean loadMainBack() {
      if (mainBack != null) {
         mainBack = null;
      }

      try {
         mainBack = Image.createImage(Theme.getResourcePath(Theme.mainBackIndex));
         return true;
      } catch (Exception ex) {
         System.out.print("Load MainBack image error");
         return false;
      }
   }

   public static void drawTabBackTop(Graphics graphics) {
      if (tabBackTop == null) {
         loadTabBackTop();
      }

      if (Theme.is128) {
         graphics.drawImage(tabBackTop, 3, 17, 0);
      } else if (Theme.is176) {
         graphics.drawImage(tabBackTop, 3, 22, 0);
      } else {
         graphics.drawImage(tabBackTop, 5, 33, 0);
      }

   }

   private static boolean loadTabBackTop() {
      if (tabBackTop != null) {
         tabBackTop = null;
      }

      try {
         tabBackTop = Image.createImage(Theme.getResourcePath(Theme.abcIndex));
         return true;
      } catch (Exception ex) {
         System.out.print("Load MainBack image error");
         return false;
      }
   }

   public static void drawTabBackBottom(Graphics graphics) {
      if (tabBackBottom == null) {
         loadTabBackBottom();
      }

      if (Theme.is128) {
         graphics.drawImage(tabBackBottom, 2, 17, 0);
      } else if (Theme.is176) {
         graphics.drawImage(tabBackBottom, 3, 23, 0);
      } else {
         graphics.drawImage(tabBackBottom, 7, 33, 0);
      }

   }

   private static boolean loadTabBackBottom() {
      if (tabBackBottom != null) {
         tabBackBottom = null;
      }

      try {
         tabBackBottom = Image.createImage(Theme.getResourcePath(Theme.pinIndex));
         return true;
      } catch (Exception ex) {
         System.out.print("Load MainBack image error");
         return false;
      }
   }

   public static void drawDetailBack(Graphics graphics) {
      if (detailBack == null) {
         loadDetailBack();
      }

      graphics.drawImage(detailBack, 0, 0, 0);
   }

   public static boolean loadDetailBack() {
      if (detailBack != null) {
         detailBack = null;
      }

      try {
         detailBack = Image.createImage(Theme.getResourcePath(Theme.detailBackIndex));
         return true;
      } catch (Exception ex) {
         System.out.print("Load detailback image error");
         return false;
      }
   }

   public static void drawHistoryBack(Graphics graphics) {
      if (historyBack == null) {
         loadHistoryBack();
      }

      graphics.drawImage(historyBack, 0, 0, 0);
   }

   private static boolean loadHistoryBack() {
      if (historyBack != null) {
         historyBack = null;
      }

      try {
         historyBack = Image.createImage(Theme.getResourcePath(Theme.historyIndex));
         return true;
      } catch (Exception ex) {
         System.out.print("Load history image error");
         return false;
      }
   }

   public static void drawBookmarkBack(Graphics graphics) {
      if (bookmarkBack == null) {
         loadBookmarkBack();
      }

      graphics.drawImage(bookmarkBack, 0, 0, 0);
   }

   private static boolean loadBookmarkBack() {
      if (bookmarkBack != null) {
         bookmarkBack = null;
      }

      try {
         bookmarkBack = Image.createImage(Theme.getResourcePath(Theme.bookmarkIndex));
         return true;
      } catch (Exception ex) {
         System.out.print("Load bookmark image error");
         return false;
      }
   }

   public static void drawTriangle(Graphics graphics, int index) {
      if (triangle == null) {
         loadTriangle();
      }

      graphics.drawImage(triangle, triangleXs[index], triangleY, 0);
   }

   private static boolean loadTriangle() {
      if (triangle != null) {
         triangle = null;
      }

      try {
         triangle = Image.createImage(Theme.getResourcePath(Theme.triangleIndex));
         return true;
      } catch (Exception ex) {
         System.out.print("Load Triangle image error");
         return false;
      }
   }

   public static void drawLine(Graphics graphics, int index) {
      if (line == null) {
         loadLine();
      }

      graphics.drawImage(line, lineXs[index], lineY, 0);
   }

   private static boolean loadLine() {
      if (line != null) {
         line = null;
      }

      try {
         line = Image.createImage(Theme.getResourcePath(Theme.lineIndex));
         return true;
      } catch (Exception ex) {
         System.out.print("Load Line image error");
         return false;
      }
   }

   public static void drawHelpScrollTop(Graphics graphics, int index) {
      if (helpScrollTop == null) {
         loadHelpScrollTop();
      }

      graphics.drawImage(helpScrollTop, Theme.getSize(Theme.widthIndex) - helpScrollTop.getWidth(), helpScrollYs[index], 0);
   }

   private static boolean loadHelpScrollTop() {
      if (helpScrollTop != null) {
         helpScrollTop = null;
      }

      try {
         helpScrollTop = Image.createImage(Theme.getResourcePath(Theme.helpScrollTopIndex));
         return true;
      } catch (Exception ex) {
         System.out.print("Load HelpScrollTop image error");
         return false;
      }
   }

   public static void drawHelpScrollBack(Graphics graphics) {
      if (helpScrollBack == null) {
         loadHelpScrollBack();
      }

      graphics.drawImage(helpScrollBack, Theme.getSize(Theme.widthIndex) - helpScrollBack.getWidth(), helpScrollY, 0);
   }

   private static boolean loadHelpScrollBack() {
      if (helpScrollBack != null) {
         helpScrollBack = null;
      }

      try {
         helpScrollBack = Image.createImage(Theme.getResourcePath(Theme.helpScrollBackIndex));
         return true;
      } catch (Exception ex) {
         System.out.print("Load HelpScrollBack image error");
         return false;
      }
   }

   public static void drawScrollBack(Graphics graphics) {
      if (scrollBack == null) {
         loadScrollBack();
      }

      if (Theme.is128) {
         graphics.drawImage(scrollBack, Theme.getSize(Theme.widthIndex) - scrollBack.getWidth(), 44, 0);
      } else if (Theme.is176) {
         graphics.drawImage(scrollBack, Theme.getSize(Theme.widthIndex) - scrollBack.getWidth(), 60, 0);
      } else {
         graphics.drawImage(scrollBack, Theme.getSize(Theme.widthIndex) - scrollBack.getWidth(), 84, 0);
      }

   }

   private static boolean loadScrollBack() {
      if (scrollBack != null) {
         scrollBack = null;
      }

      try {
         scrollBack = Image.createImage(Theme.getResourcePath(Theme.scrollBackIndex));
         return true;
      } catch (Exception ex) {
         System.out.print("Load ScrollBack image error");
         return false;
      }
   }

   public static int getScrollBackHeight() {
      if (scrollBack != null) {
         return scrollBack.getHeight();
      } else {
         loadScrollBack();
         return scrollBack.getHeight();
      }
   }

   public static void drawScrollTop(Graphics graphics, int x, int y) {
      if (scrollTop == null) {
         loadScrollTop();
      }

      graphics.drawImage(scrollTop, x, y, 0);
   }

   private static boolean loadScrollTop() {
      if (scrollTop != null) {
         scrollTop = null;
      }

      try {
         scrollTop = Image.createImage(Theme.getResourcePath(Theme.scrollTopIndex));
         return true;
      } catch (Exception ex) {
         System.out.print("Load ScrollTop image error");
         return false;
      }
   }

   public static int getScrollTopHeight() {
      if (scrollTop != null) {
         return scrollTop.getHeight();
      } else {
         loadScrollTop();
         return scrollTop.getHeight();
      }
   }

   public static void drawMarkScrollBack(Graphics graphics) {
      if (markScrollBack == null) {
         loadMarkScrollBack();
      }

      if (Theme.is128) {
         graphics.drawImage(markScrollBack, Theme.getSize(Theme.widthIndex) - markScrollBack.getWidth(), 15, 0);
      } else if (Theme.is176) {
         graphics.drawImage(markScrollBack, Theme.getSize(Theme.widthIndex) - markScrollBack.getWidth(), 20, 0);
      } else {
         graphics.drawImage(markScrollBack, Theme.getSize(Theme.widthIndex) - markScrollBack.getWidth(), 25, 0);
      }

   }

   private static boolean loadMarkScrollBack() {
      if (markScrollBack != null) {
         markScrollBack = null;
      }

      try {
         markScrollBack = Image.createImage(Theme.getResourcePath(Theme.markScrollBackIndex));
         return true;
      } catch (Exception ex) {
         System.out.print("Load markScrollBack image error");
         return false;
      }
   }

   public static int getMarkScrollBackHeight() {
      if (markScrollBack != null) {
         return markScrollBack.getHeight();
      } else {
         loadMarkScrollBack();
         return markScrollBack.getHeight();
      }
   }

   public static void drawMarkScrollTop(Graphics graphics, int x, int y) {
      if (markScrollTop == null) {
         loadMarkScrollTop();
      }

      graphics.drawImage(markScrollTop, x, y, 0);
   }

   private static boolean loadMarkScrollTop() {
      if (markScrollTop != null) {
         markScrollTop = null;
      }

      try {
         markScrollTop = Image.createImage(Theme.getResourcePath(Theme.markScrollTopIndex));
         return true;
      } catch (Exception ex) {
         System.out.print("Load markScrollTop image error");
         return false;
      }
   }

   public static int getMarkScrollTopHeight() {
      if (markScrollTop != null) {
         return markScrollTop.getHeight();
      } else {
         loadMarkScrollTop();
         return markScrollTop.getHeight();
      }
   }

   public static void drawSubmitButton(Graphics graphics) {
      if (submitButton == null) {
         loadSubmitButton();
      }

      graphics.drawImage(submitButton, buttonXs[submitIndex], buttonYs[submitIndex], 0);
   }

   private static boolean loadSubmitButton() {
      if (submitButton != null) {
         submitButton = null;
      }

      try {
         submitButton = Image.createImage(Theme.buttonImagePaths[1]);
         return true;
      } catch (Exception ex) {
         System.out.print("Load Submit image error");
         return false;
      }
   }

   public static void drawSecondaryReturnButton(Graphics graphics) {
      if (secondaryReturnButton == null) {
         loadSecondaryReturnButton();
      }

      graphics.drawImage(secondaryReturnButton, buttonXs[secondaryIndex], buttonYs[secondaryIndex], 0);
   }

   private static boolean loadSecondaryReturnButton() {
      if (secondaryReturnButton != null) {
         secondaryReturnButton = null;
      }

      try {
         secondaryReturnButton = Image.createImage(Theme.buttonImagePaths[0]);
         return true;
      } catch (Exception ex) {
         System.out.print("Load Return image error");
         return false;
      }
   }

   public static void drawPrimaryOptionReturnButton(Graphics graphics) {
      if (primaryOptionReturnButton == null) {
         loadPrimaryOptionReturnButton();
      }

      graphics.drawImage(primaryOptionReturnButton, buttonXs[primaryIndex], buttonYs[primaryIndex], 0);
   }

   private static boolean loadPrimaryOptionReturnButton() {
      if (primaryOptionReturnButton != null) {
         primaryOptionReturnButton = null;
      }

      try {
         primaryOptionReturnButton = Image.createImage(Theme.buttonImagePaths[3]);
         return true;
      } catch (Exception ex) {
         System.out.print("Load Return image error");
         return false;
      }
   }

   public static void drawSecondaryOptionReturnButton(Graphics graphics) {
      if (secondaryOptionReturnButton == null) {
         loadSecondaryOptionReturnButton();
      }

      graphics.drawImage(secondaryOptionReturnButton, buttonXs[secondaryIndex], buttonYs[secondaryIndex], 0);
   }

   private static boolean loadSecondaryOptionReturnButton() {
      if (secondaryOptionReturnButton != null) {
         secondaryOptionReturnButton = null;
      }

      try {
         secondaryOptionReturnButton = Image.createImage(Theme.buttonImagePaths[4]);
         return true;
      } catch (Exception ex) {
         System.out.print("Load Return image error");
         return false;
      }
   }

   public static void drawSecondaryOptionReturnButtonAlt(Graphics graphics) {
      if (secondaryOptionReturnButtonAlt == null) {
         loadSecondaryOptionReturnButtonAlt();
      }

      graphics.drawImage(secondaryOptionReturnButtonAlt, buttonXs[secondaryIndex], buttonYs[secondaryIndex], 0);
   }

   private static boolean loadSecondaryOptionReturnButtonAlt() {
      if (secondaryOptionReturnButtonAlt != null) {
         secondaryOptionReturnButtonAlt = null;
      }

      try {
         secondaryOptionReturnButtonAlt = Image.createImage(Theme.buttonImagePaths[5]);
         return true;
      } catch (Exception ex) {
         System.out.print("Load Return image error");
         return false;
      }
   }

   public static void drawSoundButton(Graphics graphics) {
      if (soundButton == null) {
         loadSoundButton();
      }

      graphics.drawImage(soundButton, buttonXs[submitIndex], buttonYs[submitIndex], 0);
   }

   private static boolean loadSoundButton() {
      if (soundButton != null) {
         soundButton = null;
      }

      try {
         soundButton = Image.createImage(Theme.buttonImagePaths[6]);
         return true;
      } catch (Exception ex) {
         System.out.print("Load Sound image error");
         return false;
      }
   }

   public static void drawMoreMenu(Graphics graphics, int width, int height, int selected) {
      String label;
      if (moreMenuBack == null) {
         loadMoreMenuImages();
      }

      int oldColor = graphics.getColor();
      int menuX = (width - moreMenuBack.getWidth()) / 2;
      int menuY = (height - moreMenuBack.getHeight()) / 2;
      graphics.drawImage(moreMenuBack, menuX, menuY, 0);
      Font font = Font.getDefaultFont();
      graphics.setColor(0xFFBB04);

      for(int i = 0; i < moreMenuItems.length; ++i) {
         label = moreMenuItems[i];
         int textX = menuX + (moreMenuBack.getWidth() - font.stringWidth(label)) / 2;
         if (i == selected) {
            int focusX = menuX + (moreMenuBack.getWidth() - moreMenuFocus.getWidth()) / 2;
            graphics.drawImage(moreMenuFocus, focusX, menuY + moreMenuItemYs[i], 0);
         }

         graphics.drawString(label, textX, menuY + moreMenuItemYs[i] + (moreMenuFocus.getHeight() - font.getHeight()) / 2, 0);
      }

      graphics.setColor(oldColor);
   }

   public static void drawMainMenu(Graphics graphics, int width, int height, int selected) {
      String label;
      if (moreMenuBack == null) {
         loadMoreMenuImages();
      }

      int oldColor = graphics.getColor();
      int menuX = (width - moreMenuBack.getWidth()) / 2;
      int menuY = (height - moreMenuBack.getHeight()) / 2;
      graphics.drawImage(moreMenuBack, menuX, menuY, 0);
      Font font = Font.getDefaultFont();
      graphics.setColor(0xFFBB04);

      for(int i = 0; i < menuItems.length; ++i) {
         label = menuItems[i];
         int textX = menuX + (moreMenuBack.getWidth() - font.stringWidth(label)) / 2;
         if (i == selected) {
            int focusX = menuX + (moreMenuBack.getWidth() - moreMenuFocus.getWidth()) / 2;
            graphics.drawImage(moreMenuFocus, focusX, menuY + moreMenuItemYs[i], 0);
         }

         if (Theme.is240) {
            graphics.drawString(label, textX, menuY + 1 + moreMenuItemYs[i] + (moreMenuFocus.getHeight() - font.getHeight()) / 2, 0);
         } else {
            graphics.drawString(label, textX, menuY + moreMenuItemYs[i] + (moreMenuFocus.getHeight() - font.getHeight()) / 2, 0);
         }
      }

      graphics.setColor(oldColor);
   }

   private static boolean loadMoreMenuImages() {
      if (moreMenuBack != null) {
         moreMenuBack = null;
      }

      if (moreMenuFocus != null) {
         moreMenuFocus = null;
      }

      try {
         moreMenuBack = Image.createImage("/res/moremenu.png");
         moreMenuFocus = Image.createImage("/res/moremenufocus.png");
         return true;
      } catch (IOException ex) {
         System.out.print("Load More menu image error");
         return false;
      }
   }
}
