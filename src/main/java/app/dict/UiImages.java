/*
 * Loads the dictionary's interface images and menu labels lazily and draws them at
 * screen-size-specific positions. A static initializer picks the active coordinate tables once,
 * based on the Theme size flags, and picks the menu labels based on Theme.hasFT. Each draw method
 * checks its cached image field, calls the matching load method if the field is null, and then
 * draws at the coordinates chosen at class load. The scroll height getters share the same cached
 * images, so whichever call comes first does the load. Every image is drawn with anchor 0, which
 * MIDP treats as top-left, so all coordinates are top-left corners.
 */
package app.dict;

import java.io.IOException;

import app.ui.theme.Theme;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UiImages {
   /**
    * Each image field stays null until the first draw or height call that needs it, and keeps its
    * image until its load method runs again; a failed load leaves it null, so the next call
    * retries.
    */
   private static Image moreMenuBack;
   private static Image moreMenuFocus;
   private static Image mainBack;
   private static Image abcIndicator;
   private static Image pinIndicator;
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
   private static Image moreButton;
   private static Image submitButton;
   private static Image returnButton;
   private static Image deleteButton;
   private static Image cancelButton;
   private static Image exitButton;
   private static Image soundButton;
   /**
    * Label sets for the two menus in simplified and traditional script; the static block points
    * mainMenuItems and moreMenuItems at one pair, and the menu draw loops draw one entry per
    * label.
    */
   private static String[] mainMenuTitlesSimplified;
   private static String[] moreMenuTitlesSimplified;
   private static String[] mainMenuTitlesTraditional;
   private static String[] moreMenuTitlesTraditional;
   private static String[] mainMenuItems;
   private static String[] moreMenuItems;
   /**
    * Only used in the static block, to number the three button slots in order: left gets 0, middle
    * 1, right 2.
    */
   private static int counter;
   private static final int leftIndex;
   private static final int middleIndex;
   private static final int rightIndex;
   /**
    * Active layout tables read by the draw methods; the values set here are the base layout and
    * stay in use when neither Theme.is128 nor Theme.is176 is set.
    */
   private static int[] buttonXs;
   private static int[] buttonYs;
   private static int[] moreMenuItemYs;
   private static int[] triangleXs;
   private static int triangleY;
   private static int[] lineXs;
   private static int lineY;
   private static int[] helpScrollYs;
   private static int helpScrollY;
   /**
    * Per-size layout tables; the static block copies a matching set into the active fields above,
    * so draw methods never read these directly.
    */
   private static int[] buttonXs176;
   private static int[] buttonYs176;
   private static int[] buttonXs128;
   private static int[] buttonYs128;
   private static int[] menuItemYs176;
   private static int[] menuItemYs128;
   private static int[] triangleXs176;
   private static int triangleY176;
   private static int[] triangleXs128;
   private static int triangleY128;
   private static int[] lineXs176;
   private static int lineY176;
   private static int[] lineXs128;
   private static int lineY128;
   /**
    * Help scroll offsets used when sound is enabled: the default table on non-240 screens and the
    * alternate table when Theme.is240 is set. Both hold five entries, while the base and 128
    * tables hold four.
    */
   private static int[] defaultHelpScrollYs;
   private static int[] alternateHelpScrollYs;
   private static int helpScrollY176;
   private static int[] helpScrollYs128;
   private static int helpScrollY128;

   static {
      moreMenuBack = null;
      moreMenuFocus = null;
      mainBack = null;
      abcIndicator = null;
      pinIndicator = null;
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
      moreButton = null;
      submitButton = null;
      returnButton = null;
      deleteButton = null;
      cancelButton = null;
      exitButton = null;
      soundButton = null;
      mainMenuTitlesSimplified = new String[]{"书签", "历史", "帮助", "关于"};
      moreMenuTitlesSimplified = new String[]{"加入书签", "书签", "历史"};
      mainMenuTitlesTraditional = new String[]{"書籤", "歷史", "幫助", "關於"};
      moreMenuTitlesTraditional = new String[]{"加入書籤", "書籤", "歷史"};
      // The script choice is made once at class load, so a later change to Theme.hasFT does not
      // switch labels already picked.
      mainMenuItems = Theme.hasFT ? mainMenuTitlesTraditional : mainMenuTitlesSimplified;
      moreMenuItems = Theme.hasFT ? moreMenuTitlesTraditional : moreMenuTitlesSimplified;
      counter = 0;
      // The post-increments give leftIndex 0, middleIndex 1 and rightIndex 2, which match the
      // three slots of every buttonXs and buttonYs table.
      leftIndex = counter++;
      middleIndex = counter++;
      rightIndex = counter++;
      buttonXs = new int[]{0, 92, 184};
      buttonYs = new int[]{295, 295, 295};
      // Five item offsets but at most four labels are drawn, so the fifth entry is never read by
      // the menu loops.
      moreMenuItemYs = new int[]{7, 32, 56, 79, 103};
      triangleXs = new int[]{10, 82, 160};
      triangleY = 65;
      lineXs = new int[]{65, 152, 233};
      lineY = 60;
      helpScrollYs = new int[]{43, 101, 169, 214};
      helpScrollY = 27;
      buttonXs176 = new int[]{0, 68, 133};
      buttonYs176 = new int[]{198, 198, 198};
      buttonXs128 = new int[]{0, 50, 95};
      buttonYs128 = new int[]{145, 145, 145};
      menuItemYs176 = new int[]{3, 23, 40, 57, 65};
      menuItemYs128 = new int[]{3, 23, 40, 57, 65};
      triangleXs176 = new int[]{10, 54, 115};
      triangleY176 = 45;
      triangleXs128 = new int[]{3, 36, 82};
      triangleY128 = 33;
      lineXs176 = new int[]{57, 115, 171};
      lineY176 = 42;
      lineXs128 = new int[]{38, 83, 126};
      lineY128 = 30;
      defaultHelpScrollYs = new int[]{31, 59, 87, 115, 143};
      alternateHelpScrollYs = new int[]{42, 85, 128, 171, 215};
      helpScrollY176 = 20;
      helpScrollYs128 = new int[]{23, 53, 83, 105};
      helpScrollY128 = 15;
      // 128 takes precedence over 176 if both flags are set; the 176 branch leaves helpScrollYs at
      // the base four-entry table.
      if (Theme.is128) {
         buttonXs = buttonXs128;
         buttonYs = buttonYs128;
         moreMenuItemYs = menuItemYs128;
         triangleXs = triangleXs128;
         triangleY = triangleY128;
         lineXs = lineXs128;
         lineY = lineY128;
         helpScrollY = helpScrollY128;
         helpScrollYs = helpScrollYs128;
      } else if (Theme.is176) {
         buttonXs = buttonXs176;
         buttonYs = buttonYs176;
         moreMenuItemYs = menuItemYs176;
         triangleXs = triangleXs176;
         triangleY = triangleY176;
         lineXs = lineXs176;
         lineY = lineY176;
         helpScrollY = helpScrollY176;
      }

      // This check runs after the size branch, so when sound is enabled it replaces any help
      // scroll table chosen above, including the 128 one. For example, on a 128 screen with sound
      // on, helpScrollYs becomes the five-entry default table, not helpScrollYs128.
      if (!Theme.soundDisabled) {
         helpScrollYs = Theme.is240 ? alternateHelpScrollYs : defaultHelpScrollYs;
      }

   }

   /**
    * Uses the left button slot, which it shares with drawDeleteButton, so only one of the two
    * should be drawn in a frame.
    */
   public static void drawMoreButton(Graphics graphics) {
      if (moreButton == null) {
         loadMoreButton();
      }

      graphics.drawImage(moreButton, buttonXs[leftIndex], buttonYs[leftIndex], 0);
   }

   /**
    * Loads the image at index 2 of Theme.buttonImagePaths. Catching Exception covers both a
    * missing resource and a bad path entry; either way it prints a message and returns false.
    */
   private static boolean loadMoreButton() {
      if (moreButton != null) {
         moreButton = null;
      }

      try {
         moreButton = Image.createImage(Theme.buttonImagePaths[2]);
         return true;
      } catch (Exception ex) {
         System.out.print("Load Return image error");
         return false;
      }
   }

   /**
    * Full-screen background drawn at the origin; later draw calls paint over it.
    */
   public static void drawMainBack(Graphics graphics) {
      if (mainBack == null) {
         loadMainBack();
      }

      graphics.drawImage(mainBack, 0, 0, 0);
   }

   /**
    * Public, so other code can force a reload. Clearing the field first drops the old image
    * reference before the new one is created, and a failed reload leaves the field null rather
    * than keeping the old image.
    */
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

   /**
    * Position depends on screen size: (3,17) on 128, (3,22) on 176, and (5,33) otherwise.
    */
   public static void drawAbcIndicator(Graphics graphics) {
      if (abcIndicator == null) {
         loadAbcIndicator();
      }

      if (Theme.is128) {
         graphics.drawImage(abcIndicator, 3, 17, 0);
      } else if (Theme.is176) {
         graphics.drawImage(abcIndicator, 3, 22, 0);
      } else {
         graphics.drawImage(abcIndicator, 5, 33, 0);
      }

   }

   private static boolean loadAbcIndicator() {
      if (abcIndicator != null) {
         abcIndicator = null;
      }

      try {
         abcIndicator = Image.createImage(Theme.getResourcePath(Theme.abcIndex));
         return true;
      } catch (Exception ex) {
         System.out.print("Load MainBack image error");
         return false;
      }
   }

   /**
    * Same size switch as the abc indicator but with slightly different x and y, for example x 7
    * instead of 5 on the default layout.
    */
   public static void drawPinIndicator(Graphics graphics) {
      if (pinIndicator == null) {
         loadPinIndicator();
      }

      if (Theme.is128) {
         graphics.drawImage(pinIndicator, 2, 17, 0);
      } else if (Theme.is176) {
         graphics.drawImage(pinIndicator, 3, 23, 0);
      } else {
         graphics.drawImage(pinIndicator, 7, 33, 0);
      }

   }

   private static boolean loadPinIndicator() {
      if (pinIndicator != null) {
         pinIndicator = null;
      }

      try {
         pinIndicator = Image.createImage(Theme.getResourcePath(Theme.pinIndex));
         return true;
      } catch (Exception ex) {
         System.out.print("Load MainBack image error");
         return false;
      }
   }

   /**
    * Background for the detail view, drawn at the origin like the main background.
    */
   public static void drawDetailBack(Graphics graphics) {
      if (detailBack == null) {
         loadDetailBack();
      }

      graphics.drawImage(detailBack, 0, 0, 0);
   }

   /**
    * Public like loadMainBack; the detail background can be reloaded on demand and is null after a
    * failed reload.
    */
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

   /**
    * Background for the history list, drawn full-size at the origin.
    */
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

   /**
    * Background for the bookmark list, drawn full-size at the origin.
    */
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

   /**
    * index selects one of three x positions from triangleXs, so it must be 0 to 2; y is the same
    * for all three.
    */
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

   /**
    * index picks one of the three lineXs entries, so it must be 0 to 2, drawn at the shared lineY.
    */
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

   /**
    * Right-aligns the image against the screen width from Theme.getSize: with a width of 240 and
    * an 8-pixel image, x is 232. index must be within helpScrollYs, which has four or five entries
    * depending on the table the static block chose.
    */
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

   /**
    * Right-aligned like the help scroll top, at the single helpScrollY chosen for the screen size.
    */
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

   /**
    * Right-aligned track whose top y is fixed per size: 44 on 128, 60 on 176 and 84 otherwise.
    */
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

   /**
    * Loads the image if needed so callers can size a scroll thumb before anything is drawn; the
    * height comes from the loaded image, not from a table.
    */
   public static int getScrollBackHeight() {
      if (scrollBack != null) {
         return scrollBack.getHeight();
      } else {
         loadScrollBack();
         return scrollBack.getHeight();
      }
   }

   /**
    * Unlike the track, the caller gives both coordinates, usually from a scroll position worked
    * out with getScrollTopHeight and getScrollBackHeight.
    */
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

   /**
    * Same lazy pattern as getScrollBackHeight, sharing the scrollTop field with drawScrollTop.
    */
   public static int getScrollTopHeight() {
      if (scrollTop != null) {
         return scrollTop.getHeight();
      } else {
         loadScrollTop();
         return scrollTop.getHeight();
      }
   }

   /**
    * Right-aligned bookmark scroll track whose top is 15 on 128, 20 on 176 and 25 otherwise.
    */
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

   /**
    * Loads on demand and returns the image height, sharing markScrollBack with drawMarkScrollBack.
    */
   public static int getMarkScrollBackHeight() {
      if (markScrollBack != null) {
         return markScrollBack.getHeight();
      } else {
         loadMarkScrollBack();
         return markScrollBack.getHeight();
      }
   }

   /**
    * The caller places the mark scroll thumb, just as with drawScrollTop.
    */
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

   /**
    * Same lazy load as the other height getters, sharing markScrollTop with drawMarkScrollTop.
    */
   public static int getMarkScrollTopHeight() {
      if (markScrollTop != null) {
         return markScrollTop.getHeight();
      } else {
         loadMarkScrollTop();
         return markScrollTop.getHeight();
      }
   }

   /**
    * Middle slot, shared with drawSoundButton.
    */
   public static void drawSubmitButton(Graphics graphics) {
      if (submitButton == null) {
         loadSubmitButton();
      }

      graphics.drawImage(submitButton, buttonXs[middleIndex], buttonYs[middleIndex], 0);
   }

   /**
    * Path index 1 of Theme.buttonImagePaths; the button methods use indexes 0 to 6, one per
    * button.
    */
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

   /**
    * Right slot, shared with the cancel and exit buttons.
    */
   public static void drawReturnButton(Graphics graphics) {
      if (returnButton == null) {
         loadReturnButton();
      }

      graphics.drawImage(returnButton, buttonXs[rightIndex], buttonYs[rightIndex], 0);
   }

   /**
    * Path index 0 of Theme.buttonImagePaths.
    */
   private static boolean loadReturnButton() {
      if (returnButton != null) {
         returnButton = null;
      }

      try {
         returnButton = Image.createImage(Theme.buttonImagePaths[0]);
         return true;
      } catch (Exception ex) {
         System.out.print("Load Return image error");
         return false;
      }
   }

   /**
    * Left slot, the same position as the more button.
    */
   public static void drawDeleteButton(Graphics graphics) {
      if (deleteButton == null) {
         loadDeleteButton();
      }

      graphics.drawImage(deleteButton, buttonXs[leftIndex], buttonYs[leftIndex], 0);
   }

   /**
    * Path index 3 of Theme.buttonImagePaths.
    */
   private static boolean loadDeleteButton() {
      if (deleteButton != null) {
         deleteButton = null;
      }

      try {
         deleteButton = Image.createImage(Theme.buttonImagePaths[3]);
         return true;
      } catch (Exception ex) {
         System.out.print("Load Return image error");
         return false;
      }
   }

   /**
    * Right slot, the same position as return and exit.
    */
   public static void drawCancelButton(Graphics graphics) {
      if (cancelButton == null) {
         loadCancelButton();
      }

      graphics.drawImage(cancelButton, buttonXs[rightIndex], buttonYs[rightIndex], 0);
   }

   /**
    * Path index 4 of Theme.buttonImagePaths.
    */
   private static boolean loadCancelButton() {
      if (cancelButton != null) {
         cancelButton = null;
      }

      try {
         cancelButton = Image.createImage(Theme.buttonImagePaths[4]);
         return true;
      } catch (Exception ex) {
         System.out.print("Load Return image error");
         return false;
      }
   }

   /**
    * Right slot again; only one right-slot button should be drawn at a time or they overlap.
    */
   public static void drawExitButton(Graphics graphics) {
      if (exitButton == null) {
         loadExitButton();
      }

      graphics.drawImage(exitButton, buttonXs[rightIndex], buttonYs[rightIndex], 0);
   }

   /**
    * Path index 5 of Theme.buttonImagePaths.
    */
   private static boolean loadExitButton() {
      if (exitButton != null) {
         exitButton = null;
      }

      try {
         exitButton = Image.createImage(Theme.buttonImagePaths[5]);
         return true;
      } catch (Exception ex) {
         System.out.print("Load Return image error");
         return false;
      }
   }

   /**
    * Middle slot, the same position as the submit button.
    */
   public static void drawSoundButton(Graphics graphics) {
      if (soundButton == null) {
         loadSoundButton();
      }

      graphics.drawImage(soundButton, buttonXs[middleIndex], buttonYs[middleIndex], 0);
   }

   /**
    * Path index 6, the last index the button loaders use.
    */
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

   /**
    * Centers the menu background in the given area and then centers each label across it. For
    * example, width 240 and a 160-pixel background give menuX 40; a 60-pixel label then starts at
    * 40 + 50 = 90. selected marks one row with the focus bar; a value outside 0 to 2 draws no bar.
    */
   public static void drawMoreMenu(Graphics graphics, int width, int height, int selected) {
      String label;
      // Only the background is checked, though the loop also reads moreMenuFocus; both are set by
      // the same load call.
      if (moreMenuBack == null) {
         loadMoreMenuImages();
      }

      // The text color is switched for the labels and restored at the end, so the caller's color
      // is unchanged afterward.
      int oldColor = graphics.getColor();
      int menuX = (width - moreMenuBack.getWidth()) / 2;
      int menuY = (height - moreMenuBack.getHeight()) / 2;
      graphics.drawImage(moreMenuBack, menuX, menuY, 0);
      Font font = Font.getDefaultFont();
      graphics.setColor(0xFFBB04);

      for(int i = 0; i < moreMenuItems.length; ++i) {
         label = moreMenuItems[i];
         int textX = menuX + (moreMenuBack.getWidth() - font.stringWidth(label)) / 2;
         // The focus bar is drawn before the label so the text sits on top of it.
         if (i == selected) {
            int focusX = menuX + (moreMenuBack.getWidth() - moreMenuFocus.getWidth()) / 2;
            graphics.drawImage(moreMenuFocus, focusX, menuY + moreMenuItemYs[i], 0);
         }

         // Centers the text vertically within the focus bar height: with a 20-pixel bar and a
         // 14-pixel font, the label sits 3 pixels below the row's offset.
         graphics.drawString(label, textX, menuY + moreMenuItemYs[i] + (moreMenuFocus.getHeight() - font.getHeight()) / 2, 0);
      }

      graphics.setColor(oldColor);
   }

   /**
    * Same layout as drawMoreMenu, using the same background and focus images but the four main
    * menu labels, so moreMenuItemYs entries 0 to 3 are used.
    */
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

      for(int i = 0; i < mainMenuItems.length; ++i) {
         label = mainMenuItems[i];
         int textX = menuX + (moreMenuBack.getWidth() - font.stringWidth(label)) / 2;
         if (i == selected) {
            int focusX = menuX + (moreMenuBack.getWidth() - moreMenuFocus.getWidth()) / 2;
            graphics.drawImage(moreMenuFocus, focusX, menuY + moreMenuItemYs[i], 0);
         }

         // On 240 screens the labels are moved down one extra pixel; all other sizes use the same
         // formula as the more menu.
         if (Theme.is240) {
            graphics.drawString(label, textX, menuY + 1 + moreMenuItemYs[i] + (moreMenuFocus.getHeight() - font.getHeight()) / 2, 0);
         } else {
            graphics.drawString(label, textX, menuY + moreMenuItemYs[i] + (moreMenuFocus.getHeight() - font.getHeight()) / 2, 0);
         }
      }

      graphics.setColor(oldColor);
   }

   /**
    * Loads the background and focus images together, and both menus use them. Only IOException is
    * caught, unlike the single-image loaders. If the background loads but the focus image fails,
    * moreMenuBack is set and the menu draw methods will not retry the focus image.
    */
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
