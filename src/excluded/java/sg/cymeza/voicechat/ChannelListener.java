package sg.cymeza.voicechat;

/**
 * Callbacks for channel connection changes and per-uid speaking and state updates.
 */
public interface ChannelListener extends PageStateCallback {
    void onDisconnected();
    void onTimeUpdated(long time);
    void onReset();
    void onSpeakingChanged(int uid, long state);
    void onStateChanged(int uid, long state);
    void onConnected();
}
