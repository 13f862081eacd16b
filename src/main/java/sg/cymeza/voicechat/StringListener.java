/*
 * Callback that receives text messages at debug, info and warning levels.
 */
package sg.cymeza.voicechat;

public interface StringListener {
    void onDebug(String message);

    void onInfo(String message);

    void onWarning(String message);
}
