/*
 * Callback interface notified when some work starts and when it finishes.
 */
package sg.cymeza.voicechat;

public interface LifecycleCallback {
    void onFinish();

    void onStart();
}
