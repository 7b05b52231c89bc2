package app.dict;

import javax.microedition.lcdui.Graphics;

import app.ui.ScreenHost;
import app.ui.theme.Theme;

import app.dict2.CacheEntry;

public final class HistoryPage extends WordListScreen {

    public HistoryPage(String title,ScreenHost host){
        super(title,host);
        recordStoreName = "mark0530";
        loadRecords();
    }
    
    public final void addItem(int pageNumber,String word,int lineNumber,int charOffset){
        CacheEntry entry;
        
        for(int index=0;index<items.size();index++){
            entry = (CacheEntry)items.elementAt(index);
            if(entry.getPageNumber()==pageNumber&&entry.getLineNumber()==lineNumber&&entry.getCharOffset()==charOffset){
                return;
            }
        }
        
        if (items.size() == items.capacity()) {
            items.removeElementAt(0);
            items.addElement(new CacheEntry(word, pageNumber, lineNumber, charOffset));
            selectedIndex = items.size() - 1;
            saveRecords(0);
        } else {
            items.addElement(new CacheEntry(word, pageNumber, lineNumber, charOffset));
            selectedIndex = items.size() - 1;
            saveRecords(selectedIndex);
        }
        topIndex = selectedIndex - Theme.wordListRows + 1;
        if (topIndex < 0) {
            topIndex = 0;
        }
    }
    public final void paintBody(Graphics g) {
        UiImages.drawBookmarkBack(g);
    }
}
