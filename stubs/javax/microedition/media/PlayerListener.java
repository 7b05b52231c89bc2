/*
 * Compile-time stand-in for JSR-135's javax.microedition.media.PlayerListener.
 * The MIDP 2.0 API jar lacks STOPPED_AT_TIME; only the members the code uses
 * are here. It is not packaged: at run time the host's own class is used.
 */
package javax.microedition.media;

public interface PlayerListener {
    public static final String END_OF_MEDIA = "endOfMedia";
    public static final String STOPPED_AT_TIME = "stoppedAtTime";

    public void playerUpdate(Player player, String event, Object eventData);
}
