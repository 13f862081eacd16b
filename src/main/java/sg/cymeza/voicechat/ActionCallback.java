/*
 * Callback with a single no-argument method, onComplete, for reporting that an action has
 * completed.
 */
package sg.cymeza.voicechat;

public interface ActionCallback {
    void onComplete();
}
