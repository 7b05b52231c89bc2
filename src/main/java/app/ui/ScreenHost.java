/*
 * Declares the calls a Panel makes on its host: repaint, close, entry selection and request, a
 * current-page check and string commands.
 */
package app.ui;

public interface ScreenHost {
    public void refresh();
    public void onClose();
    public void onSelect(int dictType, int page, int index);
    public void onRequest(int dictType, int page, int index, String word, String explanation, String synonyms, String antonyms);
    public boolean isCurrent( Panel comp );

    public boolean handleCommand(String command);

}
