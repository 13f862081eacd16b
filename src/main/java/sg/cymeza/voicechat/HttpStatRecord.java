package sg.cymeza.voicechat;

/** Stat record of one HTTP request: route, proxy and token context, and its outcome; aggregated by HttpStatCollector. */
public final class HttpStatRecord implements Cloneable {
    public String url;
    public String uri;
    public int serverIp;
    public int remoteIp;
    public int strategy;
    public int channel;
    public int quicGroup;
    public String resProtocol;
    public boolean largeReqBody;
    public int proxy;
    public int proxyType;
    public int forceProxy;
    public int cronetSwitch;
    public byte connectStart;
    public boolean cache;
    public String newHost;
    public String suffix;
    public boolean canceled;
    public boolean hasReply;
    public long cost;
    public int code;
    public String otherCode;
    public boolean isToken;
    public boolean tokenSuccess;
    public boolean isRetry;
    /** Set when connectivity changed while the request was in flight (NetworkChangeReceiver2). */
    public boolean networkChanged;

    @Override
    public final HttpStatRecord clone() {
        try {
            return (HttpStatRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
