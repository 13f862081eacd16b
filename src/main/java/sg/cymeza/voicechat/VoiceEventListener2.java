/*
 * Receives voice connection, status, message and user-list events.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

public interface VoiceEventListener2 extends LifecycleProvider2 {
    void onDisconnected();

    /**
     * Delivers a batch of call settings messages. The meaning of the flag is left to the sender.
     */
    void onMessages(List<CallSettings> messages, boolean flag);

    void onConnected();

    void onStatus(byte status, boolean flag);

    void onUsersUpdated(ArrayList users);
}
