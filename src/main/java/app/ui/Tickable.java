/*
 * Declares an activity check, a refresh call and an input-mode query.
 */
package app.ui;

public interface Tickable {
    public boolean isActive();
    public void refresh();
    public int getInputMode();
}
