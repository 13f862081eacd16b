package sg.cymeza.voicechat;

/** Figures of one foreground session in which linkd failed to log in: time, network, connect counts. */
public final class StateHolder2 {
    public int statusCode;
    public boolean isVisible;
    public int sessionCount;
    public int errorCode;
    public boolean isConnected;
    public int retryCount;
    public long startTimeMs;
    public int fastLoginLoopCount;
}
