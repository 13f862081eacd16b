package sg.cymeza.voicechat;

/**
 * Life events of an event cache's mmap files, for statistics (the handler AbstractMmapEventCache
 * reports to): counts and sizes of the files left and in total, events dropped as too large, and
 * whether all cached events were processed.
 */
public interface ChannelListener extends MmapWriterListener {
    void onDisconnected();
    void onTimeUpdated(long time);
    void onReset();
    void onSpeakingChanged(int uid, long state);
    void onUserJoined(int uid, long state);
    void onConnected();
}
