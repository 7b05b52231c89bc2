/*
 * A search screen variant that starts in mode 1, shows a multi-line hint in the results form and
 * backs the form with a new Dictionary created with "ce". Closing the screen is forwarded to the
 * host given to the constructor.
 */
package app.dict;

import app.dict2.Dictionary;
import app.ui.ScreenHost;
import app.ui.theme.Theme;

/**
 * Search screen of the dictionary that shows a localized input hint.
 */
public final class HomeSearchScreen extends SearchScreen {

  private ScreenHost navigator;

  public HomeSearchScreen(String label, ScreenHost navigator) {
    super(label, navigator, 1);
    String help = "请在上面的输\n入框中输入您\n要查询的单词";
    // Theme.hasFT swaps in the other script of the same hint; the line breaks keep it within the
    // narrow form.
    if (Theme.hasFT) {
      help = "請在上面的輸\n入框中輸入您\n要查詢的單詞";
    }
    resultsForm.setText(help);
    resultsForm.setMultiline(true);
    results = new Dictionary("ce");
    resultsForm.setModel(results);
    this.navigator = navigator;
  }

  public final void onClose() {
    navigator.onClose();
  }

}
