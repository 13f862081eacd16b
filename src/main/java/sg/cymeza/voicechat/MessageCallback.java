package sg.cymeza.voicechat;

import java.util.ArrayList;

// Callbacks for message updates.
public interface MessageCallback {
    void onMessageUidRemover(MessageUidRemover message);

    void onMessagesLoaded(ArrayList messages);

    void onLiveVideoMessage(LiveVideoMsg message);
}
