package app.ui;

public interface ScreenHost {
    public void refresh();
    public void onClose();
    public void onSelect(int componentId, int clientState, int optionId);
    public void onRequest(int commandId, int componentId, int clientState, String text, String arg1, String arg2, String arg3);
    public boolean isCurrent( Panel comp );

    public boolean handleCommand(String command);

}
