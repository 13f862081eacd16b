package sg.cymeza.voicechat;

/** Which features a client built by the Titan HTTP service gets: retry, DNS cache and HTTP DNS, proxy, stats, compression, domain fronting, HTTP/2 and debug logging. */
public final class HttpClientConfig {
    public boolean enableRetry;
    public boolean enableDnsCache;
    public boolean enableHttpDns;
    public boolean enableProxy;
    public boolean enableStat;
    public boolean enableCompress;
    public boolean enableDomainFronting;
    public boolean enableHttp2;
    public boolean enableDebugLog;
}
