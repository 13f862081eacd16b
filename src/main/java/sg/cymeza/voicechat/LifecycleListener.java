/*
 * Callback pair signalling that something was shown and later dismissed.
 */
package sg.cymeza.voicechat;

public interface LifecycleListener {
    void onDismiss();

    void onShow();
}
