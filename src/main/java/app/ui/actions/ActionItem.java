/*
 * A label widget built on ScrollingLabel. find wraps the search text in a CacheEntry and passes it
 * to the model's find, and does nothing until a model is set.
 */
package app.ui.actions;

import app.dict2.CacheEntry;
import app.ui.Tickable;
import app.ui.widgets.ScrollingLabel;

public final class ActionItem extends ScrollingLabel {
    public ActionItem(String text, Tickable tickable) {
        super(text, tickable);
    }

    public final void find(String text) {
        if (this.model == null) return;
        CacheEntry entry = new CacheEntry(text);
        this.model.find(entry);
    }
}
