/*
 * Callback pair for start and stop notifications, taking no arguments and returning nothing.
 */
package sg.cymeza.voicechat;

public interface LifecycleCallbacks {
    void onStart();

    void onStop();
}
