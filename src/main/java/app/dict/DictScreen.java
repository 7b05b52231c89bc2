/*
 * Hosts the dictionary's pages as tabs of one full-screen Screen, keeps a single instance created
 * by initialize, and routes key, touch and command events to whichever tab is current. onInit
 * builds seven tab components, keeps the index addComponent returns for each and opens the primary
 * dictionary tab; events compare currentIndex with these indexes to decide what to do. Pages
 * remember where to go back through setReturnIndex, and the "return" command reads that value from
 * the current tab. Lookups from either dictionary open the detail tab and are logged to history,
 * while string commands from the tabs drive exit prompts, bookmarks, history, deletion, help and
 * about.
 */
package app.dict;

import app.input.KeyPad;
import app.ui.Screen;
import app.ui.theme.Theme;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import main.Dict;

public final class DictScreen extends Screen {

   /**
    * Set only by initialize; a later call keeps the first instance and ignores its Dict argument.
    */
   private static DictScreen instance;
   /**
    * Picked once at class load from Theme.hasFT and used as the title of the shared input box.
    */
   private static String hintText = Theme.hasFT ? "請輸入單詞" : "请输入单词";
   private static TextBox inputBox;
   private AboutScreen aboutView;
   private DictionaryScreen detailView;
   private HelpPage helpView;
   private WordInputScreen primaryDict;
   private HomeSearchScreen secondaryDict;
   private HistoryPage bookmarkView;
   private HistoryScreen historyView;
   /**
    * commandAction recognises this command by identity, and only when it comes from inputBox.
    */
   private Command okCommand = new Command("确定", Command.BACK, 2);
   /**
    * Tab indexes from addComponent in onInit; they are unset until onInit runs, and every tab
    * switch and return target uses them.
    */
   private int primaryTabIndex;
   private int secondaryTabIndex;
   private int helpTabIndex;
   private int aboutTabIndex;
   private int detailTabIndex;
   private int bookmarkTabIndex;
   private int historyTabIndex;

   static {
      // Built once for the class with a 20-character limit; onClose reuses it and empties its text
      // each time.
      inputBox = new TextBox(hintText, "", 20, TextField.ANY);
   }

   private DictScreen(Dict dict) {
      super(dict);
   }

   public final void setupListener() {
   }

   public static void initialize(Dict dict) {
      if(instance == null) {
         instance = new DictScreen(dict);
      }

   }

   /**
    * The order of the addComponent calls fixes the tab indexes; selecting the primary tab last
    * makes it the page shown first.
    */
   protected final void onInit() {
      UiImages.loadMainBack();
      UiImages.loadDetailBack();
      this.setFullScreenMode(true);
      this.aboutView = new AboutScreen("关于", this);
      this.detailView = new DictionaryScreen("详情", this);
      this.helpView = new HelpPage("帮助", this);
      this.primaryDict = new WordInputScreen("词典", this);
      this.secondaryDict = new HomeSearchScreen("词典", this);
      this.bookmarkView = new HistoryPage("书签", this);
      this.historyView = new HistoryScreen("历史", this);
      this.primaryTabIndex = this.addComponent(this.primaryDict);
      this.secondaryTabIndex = this.addComponent(this.secondaryDict);
      this.helpTabIndex = this.addComponent(this.helpView);
      this.aboutTabIndex = this.addComponent(this.aboutView);
      this.detailTabIndex = this.addComponent(this.detailView);
      this.bookmarkTabIndex = this.addComponent(this.bookmarkView);
      this.historyTabIndex = this.addComponent(this.historyView);
      this.select(this.primaryTabIndex);
   }

   protected final void hideNotify() {
      // Only on Symbian themes, and only when the detail tab is showing, the shared playing flag
      // is cleared as the canvas is hidden.
      if(Theme.hasSymbian && this.currentIndex == this.detailTabIndex) {
         DictionaryScreen.playing = false;
      }

   }

   public final void select(int index) {
      super.select(index);
      // Every tab switch also empties the inherited items vector, so a newly selected tab starts
      // with no items.
      this.items.removeAllElements();
   }

   public final void onClose() {
      // Old text is cleared before the box is shown; registering this screen as listener is what
      // lets commandAction receive the OK command.
      inputBox.setString("");
      inputBox.addCommand(this.okCommand);
      inputBox.setCommandListener(this);
      this.dict.getDisplay().setCurrent(inputBox);
   }

   protected final void keyPressed(int keyCode) {
      // All keys are ignored while no tab is current.
      if(this.current() != null) {
         switch(keyCode) {
         // Digits, star and pound go to the tab as raw key codes.
         case Canvas.KEY_POUND:
         case Canvas.KEY_STAR:
         case Canvas.KEY_NUM0:
         case Canvas.KEY_NUM1:
         case Canvas.KEY_NUM2:
         case Canvas.KEY_NUM3:
         case Canvas.KEY_NUM4:
         case Canvas.KEY_NUM5:
         case Canvas.KEY_NUM6:
         case Canvas.KEY_NUM7:
         case Canvas.KEY_NUM8:
         case Canvas.KEY_NUM9:
            this.current().handleDigit(keyCode);
            return;
         // Key codes -7 and -6 go to onRightKey and onLeftKey.
         case -7:
            this.current().onRightKey();
            return;
         case -6:
            this.current().onLeftKey();
            return;
         case -8:
            // Key code -8 acts like onLeftKey on the bookmark and history tabs and is passed to
            // handleSpecial on every other tab.
            if(this.currentIndex != this.bookmarkTabIndex && this.currentIndex != this.historyTabIndex) {
               this.current().handleSpecial(keyCode);
               return;
            }

            this.current().onLeftKey();
            return;
         default:
            // Any other key is first mapped to its game action.
            this.current().handleAction(this.getGameAction(keyCode));
         }
      }

   }

   // Touch regions: soft keys along the bottom, list area in the middle, shortcut buttons at the top
   protected final void pointerPressed(int x, int y) {
      // Theme.pointerPressed stays true while serviceRepaints flushes any pending paint and is
      // cleared at the end; the coordinates are stored after that flush, so that paint still sees
      // the previous position.
      Theme.pointerPressed = true;
      this.serviceRepaints();
      Theme.pointerY = y;
      Theme.pointerX = x;
      // Example: a tap at (100, 300) has y above 288 and x in 72..166, so it acts as FIRE.
      if(y > 288) {
         if(x < 72) {
            this.current().onLeftKey();
         } else if(x >= 72 && x < 167) {
            this.current().handleAction(Canvas.FIRE);
         } else {
            this.current().onRightKey();
         }
      } else if(y > 25 && (this.currentIndex == this.historyTabIndex || this.currentIndex == this.bookmarkTabIndex)) {
         this.current().handleAction(Theme.pointerAction);
      } else if(y < 288 && y > 58) {
         this.current().handleAction(Theme.pointerAction);
      } else if(y < 55 && y > 25 && x < 46) {
         this.current().handleDigit(Canvas.KEY_POUND);
      } else if(y < 55 && y > 25 && x > 46) {
         this.current().handleDigit(Canvas.KEY_NUM2);
      }

      Theme.pointerPressed = false;
   }

   public final void commandAction(Command command, Displayable displayable) {
      if(command == this.okCommand && displayable == inputBox) {
         // The secondary tab is selected first, then given the typed text, and only then is the
         // canvas shown again.
         this.select(this.secondaryTabIndex);
         ((HomeSearchScreen)this.componentAt(this.secondaryTabIndex)).setQuery(inputBox.getString());
         this.dict.getDisplay().setCurrent(this);
      }

   }

   public final void onRequest(int dictType, int page, int index, String word, String explanation, String synonyms, String antonyms) {
      // Type 0 is the primary dictionary and type 1 the secondary; any other type returns without
      // logging or switching tabs.
      if(dictType == 0) {
         this.detailView.setData(0, page, index, word, explanation, synonyms, antonyms);
         this.detailView.setReturnIndex(this.primaryTabIndex);
         // Each lookup is logged to history with its word, page and index.
         this.recordHistory(dictType, word, page, index);
      } else {
         if(dictType != 1) {
            return;
         }

         this.detailView.setData(1, page, index, word, explanation, synonyms, antonyms);
         this.detailView.setReturnIndex(this.secondaryTabIndex);
         this.recordHistory(dictType, word, page, index);
      }

      this.select(this.detailTabIndex);
   }

   /**
    * The chosen dictionary tab handles the selection itself, the detail tab is set to return there
    * and is then shown; types other than 0 and 1 are ignored.
    */
   public final void onSelect(int dictType, int page, int index) {
      if(dictType == 0) {
         this.primaryDict.onSelect(dictType, page, index);
         this.detailView.setReturnIndex(this.primaryTabIndex);
         this.select(this.detailTabIndex);
      } else if(dictType == 1) {
         this.secondaryDict.onSelect(dictType, page, index);
         this.detailView.setReturnIndex(this.secondaryTabIndex);
         this.select(this.detailTabIndex);
      }

   }

   private void recordHistory(int dictType, String word, int page, int index) {
      this.historyView.addItem(dictType, word, page, index);
   }

   /**
    * Names are matched case-insensitively; every recognised name returns true and an unknown one
    * returns false.
    */
   public final boolean handleCommand(String command) {
      if(command.equalsIgnoreCase("exit")) {
         // "exit" sets the exit prompt on both dictionary tabs, "exitOk" exits the app, and
         // "exitCancel" clears both prompts.
         this.primaryDict.setExitPrompt(true);
         this.secondaryDict.setExitPrompt(true);
         this.refresh();
         return true;
      } else if(command.equalsIgnoreCase("exitOk")) {
         this.dict.exit();
         return true;
      } else if(command.equalsIgnoreCase("exitCancel")) {
         this.primaryDict.setExitPrompt(false);
         this.secondaryDict.setExitPrompt(false);
         this.refresh();
         return true;
      } else {
         int dictType;
         if(command.equalsIgnoreCase("addBM")) {
            // "addBM" bookmarks the entry shown in the detail tab, makes the bookmark list return
            // to the dictionary tab of that entry's type, and opens it.
            dictType = this.detailView.getDictType();
            String label = this.detailView.getLabel();
            int page = this.detailView.getPage();
            int index = this.detailView.getIndex();
            this.bookmarkView.addItem(dictType, label, page, index);
            if(dictType == 0) {
               this.bookmarkView.setReturnIndex(this.primaryTabIndex);
            } else {
               this.bookmarkView.setReturnIndex(this.secondaryTabIndex);
            }

            this.select(this.bookmarkTabIndex);
            this.dict.getDisplay().setCurrent(this);
            return true;
         } else if(command.equalsIgnoreCase("BM")) {
            if(this.currentIndex == this.historyTabIndex) {
               // Coming from history, the bookmark list inherits history's return target, so
               // primary, then history, then BM still returns to primary rather than to history.
               this.bookmarkView.setReturnIndex(this.historyView.getReturnIndex());
            } else if(this.currentIndex == this.detailTabIndex) {
               if(this.detailView.getDictType() == 0) {
                  this.bookmarkView.setReturnIndex(this.primaryTabIndex);
               } else {
                  this.bookmarkView.setReturnIndex(this.secondaryTabIndex);
               }
            } else {
               // From any other tab the bookmark list is reset and returns to the tab it was
               // opened from.
               this.bookmarkView.reset();
               this.bookmarkView.setReturnIndex(this.currentIndex);
            }

            this.select(this.bookmarkTabIndex);
            this.dict.getDisplay().setCurrent(this);
            return true;
         } else if(command.equalsIgnoreCase("histroy")) {
            // These rules match the "BM" case, with the roles of history and bookmarks swapped.
            if(this.currentIndex == this.bookmarkTabIndex) {
               this.historyView.setReturnIndex(this.bookmarkView.getReturnIndex());
            } else if(this.currentIndex == this.detailTabIndex) {
               if(this.detailView.getDictType() == 0) {
                  this.historyView.setReturnIndex(this.primaryTabIndex);
               } else {
                  this.historyView.setReturnIndex(this.secondaryTabIndex);
               }
            } else {
               this.historyView.reset();
               this.historyView.setReturnIndex(this.currentIndex);
            }

            this.select(this.historyTabIndex);
            this.dict.getDisplay().setCurrent(this);
            return true;
         } else if(command.equalsIgnoreCase("del")) {
            if(this.currentIndex == this.bookmarkTabIndex) {
               // Delete mode is entered only when the current list has items.
               if(this.bookmarkView.itemCount() > 0) {
                  this.bookmarkView.setDeleteMode(true);
               }
            } else if(this.currentIndex == this.historyTabIndex && this.historyView.itemCount() > 0) {
               this.historyView.setDeleteMode(true);
            }

            this.refresh();
            return true;
         } else if(command.equalsIgnoreCase("clear")) {
            // Only the two dictionary tabs are affected, and the display is left as it is.
            if(this.currentIndex == this.primaryTabIndex) {
               this.primaryDict.clearQuery();
            } else if(this.currentIndex == this.secondaryTabIndex) {
               this.secondaryDict.clearQuery();
            }

            return true;
         } else if(command.equalsIgnoreCase("ce")) {
            // "ce" clears and shows the secondary tab, and "ec" does the same for the primary tab.
            this.secondaryDict.clearQuery();
            this.select(this.secondaryTabIndex);
            this.dict.getDisplay().setCurrent(this);
            return true;
         } else if(command.equalsIgnoreCase("ec")) {
            this.primaryDict.clearQuery();
            this.select(this.primaryTabIndex);
            this.dict.getDisplay().setCurrent(this);
            return true;
         } else if(command.equalsIgnoreCase("help")) {
            this.helpView.resetPage();
            this.helpView.setReturnIndex(this.currentIndex);
            this.select(this.helpTabIndex);
            this.dict.getDisplay().setCurrent(this);
            return true;
         } else if(command.equalsIgnoreCase("about")) {
            this.aboutView.setReturnIndex(this.currentIndex);
            this.select(this.aboutTabIndex);
            this.dict.getDisplay().setCurrent(this);
            return true;
         } else if(command.equalsIgnoreCase("return")) {
            // When WordListScreen reports a confirmed delete, that flag is reset and KeyPad.mode
            // is set from the detail tab's type: type 0 gives mode 1, any other gives mode 0.
            if(WordListScreen.isDeleteConfirmed()) {
               WordListScreen.clearDeleteConfirmed(false);
               if(this.detailView.getDictType() == 0) {
                  KeyPad.mode = 1;
               } else {
                  KeyPad.mode = 0;
               }
            }

            this.primaryDict.updateQuery("");
            this.secondaryDict.updateQuery("");
            // current() is read before select runs, so the tab is left for the target that tab
            // stored.
            this.select(this.current().getReturnIndex());
            this.dict.getDisplay().setCurrent(this);
            return true;
         } else if(command.equalsIgnoreCase("delok")) {
            // "delok" deletes the selection and leaves delete mode; "delcancel" leaves delete mode
            // only when the list has items.
            if(this.currentIndex == this.bookmarkTabIndex) {
               this.bookmarkView.deleteSelected();
               this.bookmarkView.setDeleteMode(false);
            } else if(this.currentIndex == this.historyTabIndex) {
               this.historyView.deleteSelected();
               this.historyView.setDeleteMode(false);
            }

            this.refresh();
            return true;
         } else if(command.equalsIgnoreCase("delcancel")) {
            if(this.currentIndex == this.bookmarkTabIndex) {
               if(this.bookmarkView.itemCount() > 0) {
                  this.bookmarkView.setDeleteMode(false);
               }
            } else if(this.currentIndex == this.historyTabIndex && this.historyView.itemCount() > 0) {
               this.historyView.setDeleteMode(false);
            }

            this.refresh();
            return true;
         } else {
            return false;
         }
      }
   }
}
