/*
 * Callback interface with a single no-argument onDone notification.
 */
package sg.cymeza.voicechat;

public interface ResultCallback3 {
    public void onDone();
}
