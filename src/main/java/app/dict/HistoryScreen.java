/*
 * History list page: a WordListScreen that loads its entries from the "his0530" record store when
 * built and paints its own background.
 */
package app.dict;

import app.ui.ScreenHost;
import javax.microedition.lcdui.Graphics;

public final class HistoryScreen extends WordListScreen {

   public HistoryScreen(String title, ScreenHost host) {
      super(title, host);
      this.recordStoreName = "his0530";
      this.loadRecords();
   }

   public final void paintBody(Graphics graphics) {
      UiImages.drawHistoryBack(graphics);
   }
}
