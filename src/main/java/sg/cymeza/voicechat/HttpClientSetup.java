package sg.cymeza.voicechat;

import android.content.Context;

import java.util.HashMap;
import java.util.Set;

/** Settings the HTTP client library is initialized with once per process (see HttpClientManager). */
public final class HttpClientSetup {
    public String name;
    public boolean release;
    public HttpRequestMonitor monitor;
    public MonitorConfig monitorConfig;
    public RequestEncoder encoder;
    public EncoderConfig encoderConfig;
    public HttpStatHandler statHandler;
    public HttpStatFilter statFilter;
    public LinkdBridge linkdBridge;
    public ProxyAdapter proxyAdapter;
    public ProviderSession sessionProvider;
    public ProviderSession cookieProvider;
    public ProviderSession reportProvider;
    public String userAgent;
    public DnsStrategy dnsStrategy;
    public PerformanceTracker perfCollector;
    public HashMap<String, String> headers;
    public Set<String> hosts;
    public UpdateManager.UpdateSession session;
    public ProxyChecker proxyChecker;
    public ForwardingEventListener eventListener;
    public Context context;
}
