/*
 * Keeps a list of previously viewed dictionary entries as CacheEntry objects and saves it through
 * the record helpers it inherits.
 */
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
    
    /**
     * An entry with the same dictType, page and index is skipped whatever its word. When the
     * vector is at capacity, the oldest entry is dropped and every later one moves down a slot, so
     * saving starts from 0.
     */
    public final void addItem(int dictType,String word,int page,int index){
        CacheEntry entry;
        
        for(int i=0;i<items.size();i++){
            entry = (CacheEntry)items.elementAt(i);
            if(entry.getDictType()==dictType&&entry.getPage()==page&&entry.getIndex()==index){
                return;
            }
        }
        
        if (items.size() == items.capacity()) {
            items.removeElementAt(0);
            items.addElement(new CacheEntry(word, dictType, page, index));
            selectedIndex = items.size() - 1;
            saveRecords(0);
        } else {
            items.addElement(new CacheEntry(word, dictType, page, index));
            selectedIndex = items.size() - 1;
            saveRecords(selectedIndex);
        }
        // Scrolls so the new last entry is the bottom visible row: with 5 rows and selectedIndex
        // 7, topIndex becomes 3.
        topIndex = selectedIndex - Theme.wordListRows + 1;
        if (topIndex < 0) {
            topIndex = 0;
        }
    }
    public final void paintBody(Graphics g) {
        UiImages.drawBookmarkBack(g);
    }
}
