/*
 * Primary dictionary search tab: a SearchScreen of type 0 whose results form shows a multiline
 * prompt and uses a Dictionary built with "ec". Each change in the query field runs findQuery.
 */
package app.dict;

import app.dict2.Dictionary;
import app.ui.ScreenHost;
import app.ui.theme.Theme;
import app.ui.widgets.Widget;

public final class WordInputScreen extends SearchScreen {

   public WordInputScreen(String title, ScreenHost host) {
      super(title, host, 0);
      String prompt = Theme.hasFT?"請在上面的輸\n入框中輸入您\n要查詢的單詞":"请在上面的输\n入框中输入您\n要查询的单词";
      this.resultsForm.setText(prompt);
      this.resultsForm.setMultiline(true);
      this.results = new Dictionary("ec");
      this.resultsForm.setModel(this.results);
   }

   public final void onTextChanged(Widget source) {
      if(source == this.queryField) {
         this.findQuery();
      }

   }
}
