/*
 * Callback interface with a single no-argument onDone notification.
 */
package sg.cymeza.voicechat;

public interface VoidCallback3 {
    void onDone();
}
