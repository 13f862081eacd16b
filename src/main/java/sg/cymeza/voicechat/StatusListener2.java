/*
 * Callback for events carrying three strings and for integer status updates.
 */
package sg.cymeza.voicechat;

public interface StatusListener2 {
    void onEvent(String str, String str2, String str3);

    void onStatus(int i);
}
