/*
 * Audio callback that also gets a close notification.
 */
package sg.cymeza.voicechat;

public interface CloseableCallback extends AudioCallback2 {
    void onClose();
}
