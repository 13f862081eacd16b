/*
 * Receives audio events: incoming messages, who is speaking with their levels, status changes and
 * elapsed time.
 */
package sg.cymeza.voicechat;

public interface AudioCallback extends ForegroundNotification {
    void onMessage(AudioMessage audioMessage);

    void onSpeakingChanged(boolean speaking, int[] ids, int[] levels, int count);

    void onStatus(int state);

    void onTimeUpdate(long timeMillis);
}
