package sg.cymeza.voicechat;

/**
 * Settings the app hands to {@link TitanSdkHost#init}: which links to create (1 http, 2 lbs, 3 nerv,
 * 4 overwall) and the config, providers and log sink of each.
 */
public final class TitanConfig {
    public boolean debug;
    public LogSink logDelegate;
    public ChatConfig overwallSettings;
    public DnsConfig dnsConfig;
    public SessionState3 httpConfig;
    public NervConfig2 nervConfig;
    public boolean statEnabled;
    public TitanMediaStats mediaStats;
    public DeviceInfo deviceInfo;
    public AuthInfoProvider authInfoProvider;
    public MessageCallback3 messageCallback;
    public IpInfoConfig ipInfoConfig;
    public HttpPerformanceCollector perf;
    public NativeLibs packetCodec;
    /** Bit (1 << type) set for each link type to create. */
    public int enabledLinks;
    /** Builds the web client of the Nimbus web SDK for a client policy; null when the host set none. */
    public HttpClientSettings httpClientSettings;

    /** The overwall endpoints taken from the remote config (FirebasePredictionListener). */
    public final OverwallEndpointConfig overwallConfig = new OverwallEndpointConfig();

    public OverwallEndpointConfig getOverwallConfig() {
        return overwallConfig;
    }

    public HttpClientSettings getHttpClientSettings() {
        return httpClientSettings;
    }

    public boolean isEnabled(int type) {
        return (enabledLinks & (1 << type)) != 0;
    }
}
