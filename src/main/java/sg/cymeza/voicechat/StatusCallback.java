/*
 * Callback for status updates, given either as a text message or as a numeric code.
 */
package sg.cymeza.voicechat;

public interface StatusCallback {
    void onMessage(String statusMessage);

    void onStatus(int statusCode);
}
