package sg.cymeza.voicechat;

/**
 * Where the SDK's logs go: the sink that takes them (none while null) and whether a debug build
 * also echoes them to logcat. {@link #callback} is the holder the SDK was set up with.
 */
public final class NervLogHolder {
    public static volatile NervLogHolder callback;

    public volatile LogSink logSink;
    public boolean isDebug;
}
