/*
 * Builds and hands out HTTP clients for the service host. The constructor fills one
 * HttpClientSetup from the session config (monitor, encoder, stats, linkd bridge, session and
 * cookie providers, headers, hosts) and adds a proxy checker and an interceptor when proxy is
 * enabled, then registers that setup globally, once per process. ClientCache builds clients with
 * the config's interceptors, 20-second timeouts, a shared DNS resolver and an optional connection
 * pool, and keeps one light and one full client that onConfigChanged drops when pool or DNS
 * settings change. initDnsCache feeds linkd DNS results into HttpDnsCache and SharedPreferences,
 * and onServiceReady wires each linkd-dependent piece as its service type becomes ready.
 */
package sg.cymeza.voicechat;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class HttpImpl extends BaseService implements ResultSource2 {
    public final ClientCache clientCache = new ClientCache();
    /**
     * Proxy service of the overwall linkd, read by the proxy checker; set in the constructor when
     * proxy is on and linkd 4 is already present, otherwise by onServiceReady(4).
     */
    public CallbackMarker2 remoteService;
    /**
     * Linkd DNS resolver; stays null until initDnsCache finds one on the host, and once set it
     * stops initDnsCache from registering a second callback.
     */
    public sg.cymeza.voicechat.titan.dnsx.DnsService dnsManager;
    /**
     * Set only when proxy is enabled, and buildClient adds it only in that case, so a null
     * interceptor is never added.
     */
    public Interceptor interceptor;
    public boolean proxyEnabled;
    public final SessionState3 config;
    public final HttpPerformanceCollector perf;
    /**
     * Lazily creates the ForwardingEventListener that serves as the setup's event listener and
     * whose metrics getData drains.
     */
    public final TitanHolder holder;
    /**
     * Main-looper handler used to hand foreground changes to HttpStatManager2 through
     * ForegroundTask.
     */
    public final Handler mainHandler;

    public HttpImpl(ServiceContext serviceContext, SessionState3 config, boolean proxyEnabled) {
        super(serviceContext);
        // Stays null unless proxy is enabled, so setup.proxyChecker is null in that case.
        ProxyChecker proxyChecker = null;
        remoteService = null;
        dnsManager = null;
        this.interceptor = null;
        this.proxyEnabled = false;
        this.config = config;
        // The service context must be a TitanSdkHost; the other casts to TitanSdkHost in this
        // class depend on the same rule.
        TitanSdkHost host = (TitanSdkHost) serviceContext;
        perf = host.config.perf;
        this.proxyEnabled = proxyEnabled;
        holder = new TitanHolder(config);
        mainHandler = new Handler(Looper.getMainLooper());
        HttpClientSetup setup = new HttpClientSetup();
        setup.name = "HamoHttpClient";
        setup.release = true;
        perf.getClass();
        // The release flag set just above is replaced here by the build's release flag.
        setup.release = BuildFlags.isRelease;
        HttpRequestMonitor monitor = new HttpRequestMonitor();
        MonitorConfig monitorConfig = new MonitorConfig(config.getConfig(), 1);
        setup.monitor = monitor;
        setup.monitorConfig = monitorConfig;
        RequestEncoder encoder = new RequestEncoder();
        EncoderConfig encoderConfig = new EncoderConfig(config.getConfig());
        setup.encoder = encoder;
        setup.encoderConfig = encoderConfig;
        CoroutineSupport.logger = new ClientLogImpl();
        HttpStatHandler statHandler = new HttpStatHandler(serviceContext, config, perf);
        HttpStatFilter statFilter = new HttpStatFilter(config);
        setup.statHandler = statHandler;
        setup.statFilter = statFilter;
        setup.linkdBridge = new LinkdBridge(serviceContext);
        // The name set at the start of setup is replaced here by the config key.
        setup.name = config.getKey();
        EmptyMarkerA3 marker = config.getSettings();
        // A proxy adapter is attached only when the config has settings; otherwise the setup keeps
        // none.
        if (marker != null) {
            setup.proxyAdapter = new ProxyAdapter(marker);
        }
        DnsStrategy dnsStrategy = new DnsStrategy();
        if (proxyEnabled) {
            // Both checker methods call the proxy binder from the ProxyWrapper singleton, and do
            // so only once remoteService is non-null.
            proxyChecker = new ProxyChecker() {
                @Override
                public final boolean isDomainEnabled(String domain) {
                    CallbackMarker2 remote = HttpImpl.this.remoteService;
                    if (remote != null) {
                        ((ProxyController) remote).getClass();
                        IProxyInfo iProxyInfo = ProxyWrapper.InstanceHolder.INSTANCE.remoteService;
                        if (iProxyInfo != null) {
                            try {
                                if (iProxyInfo.setProxyFlag(126, domain)) {
                                    return true;
                                }
                            } catch (RemoteException e) {
                                Log.v("PR-ProxyWrapper", "isDomainEnable fail: " + e);
                            }
                        }
                    }
                    // No remote service, no proxy binder or a RemoteException all report the
                    // domain as not enabled.
                    return false;
                }

                @Override
                public final String getClientIp() {
                    CallbackMarker2 remote = HttpImpl.this.remoteService;
                    if (remote != null) {
                        ((ProxyController) remote).getClass();
                        IProxyInfo iProxyInfo = ProxyWrapper.InstanceHolder.INSTANCE.remoteService;
                        if (iProxyInfo != null) {
                            try {
                                return iProxyInfo.getHost();
                            } catch (RemoteException e) {
                                Log.v("PR-ProxyWrapper", "getClientIp fail: " + e);
                            }
                        }
                    }
                    // Any failure to reach the proxy binder gives an empty client IP.
                    return "";
                }
            };
            // The linkd check runs on every request, so requests go through the overwall proxy
            // linkd once linkd 4 arrives and are passed on unchanged before that.
            this.interceptor = new Interceptor() {
                @Override
                public final Response intercept(Chain realInterceptorChain) throws IOException {
                    if (HttpImpl.this.serviceContext.hasLinkd(4)) {
                        BaseService baseService = ((TitanSdkHost) HttpImpl.this.serviceContext).overwallLinkd;
                        if (baseService instanceof AntibanCallbacks) {
                            return ((AntibanCallbacks) baseService).getProxyLinkd().intercept(realInterceptorChain);
                        }
                    }
                    return realInterceptorChain.proceed(realInterceptorChain.request());
                }
            };
        }
        // One ProviderSession serves as session, cookie and report provider.
        ProviderSession providerSession = new ProviderSession(config, serviceContext);
        setup.sessionProvider = providerSession;
        setup.cookieProvider = providerSession;
        setup.userAgent = config.getName();
        setup.dnsStrategy = dnsStrategy;
        setup.perfCollector = new PerformanceTracker(perf);
        setup.headers = config.getStringParams();
        setup.hosts = config.getTags();
        setup.session = config.getSession();
        setup.proxyChecker = proxyChecker;
        setup.reportProvider = providerSession;
        // The same listener instance is later drained by getData.
        setup.eventListener = TitanHolder.getOrCreate(holder);
        setup.context = host.context.getApplicationContext();
        // Global init happens once per process: a second HttpImpl throws here, and the flag is set
        // only after the registry and stats are filled.
        synchronized (HttpClientManager.class) {
            if (HttpClientManager.initialized) {
                throw new RuntimeException("HamoHttpClient can only init once!");
            }
            HttpClientRegistry.context = setup.context;
            HttpClientRegistry.settings = setup;
            ProviderSession reportProvider = setup.reportProvider;
            HttpClientState state;
            // Stat collection is wired only when a report provider exists; both branches end with
            // the client state in mode 0.
            if (reportProvider != null) {
                HttpStatManager2.Holder.INSTANCE.getClass();
                HttpStatCollector.InstanceHolder.INSTANCE.reporter = reportProvider;
                HttpStatHelper.initHttpStat((Application) setup.context.getApplicationContext());
                state = HttpClientState.getInstance();
            } else {
                state = HttpClientState.getInstance();
            }
            state.mode = 0;
            HttpClientManager.initialized = true;
        }
        // If linkd 4 is not ready yet, onServiceReady(4) fetches the proxy service later.
        if (proxyEnabled && serviceContext.hasLinkd(4)) {
            remoteService = ((AntibanCallbacks) host.overwallLinkd).getProxyService();
        }
        // The linkd DNS resolver may be missing at this point; onServiceReady(5) calls this again.
        initDnsCache();
    }

    /**
     * Registers a callback on the linkd DNS registry once. Each result is posted to the host task
     * queue, where it replaces HttpDnsCache's front cache and the persisted DNS store.
     */
    public final void initDnsCache() {
        if (dnsManager != null) {
            return;
        }
        sg.cymeza.voicechat.titan.dnsx.LinkdDns linkdDns = ((TitanSdkHost) this.serviceContext).dnsResolver;
        dnsManager = linkdDns;
        if (linkdDns == null) {
            return;
        }
        sg.cymeza.voicechat.titan.dnsx.DnsService.ResultCallback callback = new sg.cymeza.voicechat.titan.dnsx.DnsService.ResultCallback() {
            @Override
            public final void onResult(HashMap<String, ArrayList<Integer>> dns) {
                ((TitanSdkHost) HttpImpl.this.serviceContext).taskQueue.post(new Runnable() {
                    @Override
                    public final void run() {
                        int clientIp = ((TitanSdkHost) HttpImpl.this.serviceContext).sessionManager.clientIp;
                        ThreadLocalDnsCache threadLocals = HttpDnsCache.threadLocals;
                        HttpDnsCache httpDnsCache = HttpDnsCache.Holder.INSTANCE;
                        Map<String, ArrayList<Integer>> map = dns;
                        // The client IP at update time is kept in retryCount; onIndexChanged
                        // compares later IPs with it to decide on a refresh.
                        httpDnsCache.retryCount = clientIp;
                        SharedPreferences preferences = HttpDnsStore.getPreferences();
                        // A null result changes only retryCount and the log; the cache and the
                        // store stay as they were.
                        final boolean hasDns = map != null;
                        if (hasDns) {
                            ConcurrentHashMap frontCache = httpDnsCache.mFrontDnsCache;
                            CoroutineSupport.logVerbose("BH-HttpDns", "freshCache hosts:" + map);
                            // The front cache is emptied before refilling, so hosts absent from
                            // the new result drop out, and an empty result leaves it empty.
                            frontCache.clear();
                            if (map != null && map.size() != 0) {
                                for (Map.Entry<String, ArrayList<Integer>> entry : map.entrySet()) {
                                    ArrayList<Integer> value = entry.getValue();
                                    if (value != null) {
                                        String key = entry.getKey();
                                        ArrayList<InetAddress> arrayList = new ArrayList<>();
                                        for (Integer next : value) {
                                            try {
                                                // Each integer becomes an address bound to the host
                                                // name; an entry whose bytes InetAddress rejects is
                                                // skipped, so the host may end up with an empty
                                                // list.
                                                arrayList.add(InetAddress.getByAddress(key, CameraUtils2.intToBytes(next.intValue())));
                                            } catch (UnknownHostException unused) {
                                            }
                                        }
                                        frontCache.put(key, arrayList);
                                    }
                                }
                            }
                        }
                        CoroutineSupport.logVerbose("BH-HttpDns",
                                StringBuilderHelper.of("update linkd cache clientIp: ", clientIp, " mFrontDnsCache:").append(httpDnsCache.mFrontDnsCache)
                                .append(" mBackDnsCache:").append(httpDnsCache.mBackDnsCache).toString());
                        if (hasDns) {
                            SharedPreferences.Editor edit = preferences.edit();
                            // The whole store is wiped first, including version_flag and
                            // cache_fetched_time, so hosts from an earlier result don't linger;
                            // both keys are written again below.
                            edit.clear();
                            edit.apply();
                            CoroutineSupport.logVerbose("BH-HttpDns", "clear");
                            SharedPreferences.Editor edit2 = preferences.edit();
                            HashMap<String, Set<String>> hashMap = new HashMap<>();
                            if (map != null) {
                                for (String str : map.keySet()) {
                                    if (map.get(str) == null) {
                                        continue;
                                    }
                                    // Each host is saved as a set holding one string, e.g. host h
                                    // with [1, 2] gives "front" then ",1" then ",2", stored as
                                    // {"front,1,2"}.
                                    StringBuilder sb = new StringBuilder("front");
                                    for (Integer num : map.get(str)) {
                                        sb.append(',');
                                        sb.append(String.valueOf(num));
                                    }
                                    Set<String> hashSet = hashMap.get(str);
                                    if (hashSet == null) {
                                        hashSet = new HashSet<>();
                                        hashMap.put(str, hashSet);
                                    }
                                    hashSet.add(sb.toString());
                                }
                            }
                            for (Map.Entry<String, Set<String>> entry2 : hashMap.entrySet()) {
                                // Entries with an empty host name are not persisted.
                                if (entry2 != null && !TextUtils.isEmpty(entry2.getKey())) {
                                    edit2.putStringSet(entry2.getKey(), entry2.getValue());
                                }
                            }
                            edit2.apply();
                            preferences.edit().putInt("version_flag", 1).apply();
                            // The fetch time is wall-clock milliseconds, kept in memory and stored
                            // as cache_fetched_time.
                            httpDnsCache.lastCheckTime = System.currentTimeMillis();
                            Long fetchedTime = httpDnsCache.lastCheckTime;
                            SharedPreferences.Editor edit3 = preferences.edit();
                            edit3.putLong("cache_fetched_time", fetchedTime);
                            edit3.apply();
                        }
                    }
                });
            }
        };
        sg.cymeza.voicechat.titan.dnsx.DnsRegistry registry = linkdDns.registry;
        // The registry's callback list is guarded by its own monitor, so the add happens under
        // that lock.
        synchronized (registry.callbacks) {
            registry.callbacks.add(callback);
            return;
        }
    }

    @Override
    public final void onForegroundChanged(boolean foreground) {
        SessionState3 config = this.config;
        UpdateManager.UpdateSession session;
        int updateState;
        if (config != null && (session = config.getSession()) != null) {
            updateState = session.this$0.updateState;
        } else {
            updateState = 0;
        }
        TitanLogger.Holder.INSTANCE.debug("HttpImpl", "onForegroundChanged foreground: " + foreground + " updateState:" + updateState);
        if (updateState == 1) {
            this.mainHandler.post(new ForegroundTask(foreground));
            return;
        }
        TitanLogger.Holder.INSTANCE.debug("HttpImpl", "onForegroundChanged ignore foreground: " + foreground);
    }

    @Override
    public final Object getData() {
        ForwardingEventListener orCreate = TitanHolder.getOrCreate(this.holder);
        Object lock = orCreate.lock;
        TitanStats stats;
        // The swap under the listener's lock returns each batch of metrics once and starts a fresh
        // count; a batch exactly 120000 ms old already counts as stale.
        synchronized (lock) {
            stats = orCreate.metrics;
            orCreate.metrics = new TitanStats();
        }
        // stats older than two minutes are replaced by an empty snapshot
        return stats == null || SystemClock.elapsedRealtime() - stats.createdAt >= 120000L ? new TitanStats() : stats;
    }

    @Override
    public final HttpClient subscribe(ClientFeatures features) {
        ClientOptions options = new ClientOptions();
        options.tag = null;
        if (!features.statEnabled) {
            options.statEnabled = false;
        }
        if (!features.cacheEnabled) {
            options.cacheEnabled = false;
        }
        if (!features.proxyEnabled) {
            options.proxyEnabled = false;
        }
        if (!features.dnsEnabled) {
            options.dnsEnabled = false;
        }
        if (!features.retryEnabled) {
            options.retryEnabled = false;
        }
        if (!features.reportEnabled) {
            options.reportEnabled = false;
        }
        if (!features.cookieEnabled) {
            options.cookieEnabled = false;
        }
        if (!features.compressEnabled) {
            options.compressEnabled = false;
        }
        if (!features.redirectEnabled) {
            options.redirectEnabled = false;
        }
        return this.clientCache.buildClient(options, false);
    }

    /**
     * A client from the config's switches: retry, DNS cache, HTTP DNS, proxy, stats and compression
     * as in subscribe; with HTTP/2 off it speaks HTTP/1.1 only.
     */
    @Override
    public final HttpClient build(HttpClientConfig config) {
        ClientOptions options = new ClientOptions();
        options.tag = null;
        options.retryEnabled = config.enableRetry;
        options.cacheEnabled = config.enableDnsCache;
        options.dnsEnabled = config.enableHttpDns;
        options.proxyEnabled = config.enableProxy;
        options.statEnabled = config.enableStat;
        options.compressEnabled = config.enableCompress;
        // Built anew on every call, not stored in the cache.
        HttpClient client = this.clientCache.buildClient(options, false);
        if (config.enableHttp2) {
            return client;
        }
        return client.newBuilder().protocols(java.util.Collections.singletonList(okhttp3.Protocol.HTTP_1_1)).build();
    }

    @Override
    public final HttpClient getState() {
        ClientCache clientCache = this.clientCache;
        synchronized (clientCache.lightLock) {
            if (clientCache.lightClient == null) {
                ClientOptions options = new ClientOptions();
                options.proxyEnabled = false;
                options.retryEnabled = false;
                options.dnsEnabled = false;
                options.cacheEnabled = false;
                options.cookieEnabled = false;
                clientCache.lightClient = clientCache.buildClient(options, false);
            }
            return clientCache.lightClient;
        }
    }

    @Override
    public final String getEventId() {
        this.config.getClass();
        return "050101130";
    }

    @Override
    public final HttpClient getError() {
        ClientCache clientCache = this.clientCache;
        synchronized (clientCache.fullLock) {
            if (clientCache.fullClient == null) {
                clientCache.fullClient = clientCache.buildClient(new ClientOptions(), true);
            }
            return clientCache.fullClient;
        }
    }

    @Override
    public final void onConfigChanged(HashMap<String, String> hashMap) {
        String dnsxConfig = hashMap.get("titan_dnsx_config");
        if (dnsxConfig == null) {
            dnsxConfig = "";
        }
        int poolSize = 0;
        int changed = 1;
        boolean dnsEnabled;
        try {
            String[] split = dnsxConfig.split("\\|");
            if (split.length > 1 && !split[1].isEmpty() && Integer.parseInt(split[1]) == 0) {
                dnsEnabled = false;
            } else {
                dnsEnabled = true;
            }
        } catch (Throwable unused) {
            dnsEnabled = true;
        }
        if (hashMap.containsKey("titan_http_conn_config")) {
            ClientCache clientCache = this.clientCache;
            String connConfig = hashMap.get("titan_http_conn_config");
            // Toggling DNS drops both cached clients, so the next getState or getError rebuilds
            // them with or without the default resolver.
            if (clientCache.dnsEnabled != dnsEnabled) {
                clientCache.dnsEnabled = dnsEnabled;
                synchronized (clientCache.lightLock) {
                    clientCache.lightClient = null;
                }
                synchronized (clientCache.fullLock) {
                    clientCache.fullClient = null;
                }
            }
            // An unchanged config string is skipped; lastConfig is updated before parsing, so a
            // string that fails to parse is not parsed again until it changes.
            if (!clientCache.lastConfig.equals(connConfig)) {
                clientCache.lastConfig = connConfig;
                try {
                    // format: poolEnabled|poolSize,keepAliveSeconds|dnsConfig
                    String[] split2 = connConfig.split("\\|");
                    int updated;
                    if (split2.length > 0 && !split2[0].isEmpty()) {
                        boolean poolEnabled;
                        // Any nonzero first field enables the pool.
                        if (Integer.parseInt(split2[0]) != 0) {
                            poolEnabled = true;
                        } else {
                            poolEnabled = false;
                        }
                        if (clientCache.poolEnabled != poolEnabled) {
                            clientCache.poolEnabled = poolEnabled;
                            updated = 1;
                        } else {
                            updated = 0;
                        }
                    } else {
                        updated = 0;
                    }
                    if (split2.length > 1 && !split2[1].isEmpty()) {
                        String[] split3 = split2[1].split(",");
                        int keepAlive;
                        if (split3.length > 1) {
                            // For "1|8,30", size 8 and keep-alive 30 are taken; for "1|-3,0" the
                            // negative size leaves poolSize 0 and keep-alive becomes 1.
                            int size = Integer.parseInt(split3[0]);
                            keepAlive = Integer.parseInt(split3[1]);
                            if (size >= 0) {
                                poolSize = size;
                            }
                            if (keepAlive <= 0) {
                                keepAlive = 1;
                            }
                        } else {
                            // A second field without a comma, e.g. "1|7", falls back to size 5 and
                            // keep-alive 5.
                            keepAlive = 5;
                            poolSize = 5;
                        }
                        if (clientCache.poolSize != poolSize) {
                            clientCache.poolSize = poolSize;
                            updated = 1;
                        }
                        // changed starts at 1, so a new keep-alive alone forces a rebuild;
                        // otherwise a rebuild follows only if the pool switch or size changed.
                        if (clientCache.keepAliveSeconds != keepAlive) {
                            clientCache.keepAliveSeconds = keepAlive;
                        } else {
                            changed = updated;
                        }
                    } else {
                        // Without a second field the size and keep-alive stay as they were, and
                        // only a pool toggle counts as a change.
                        changed = updated;
                    }
                    if (split2.length > 2 && !split2[2].isEmpty()) {
                        int dnsConfig = Integer.parseInt(split2[2]);
                        // The third field goes to the shared DNS resolver instance in place,
                        // without dropping any cached client.
                        clientCache.dnsResolver.updateConfig(dnsConfig);
                    }
                    // On a change, a new pool is made, or none when pooling is off, and both
                    // cached clients are dropped so they pick it up on rebuild.
                    if (changed != 0) {
                        if (clientCache.poolEnabled) {
                            clientCache.connectionPool = new okhttp3.ConnectionPool(clientCache.poolSize, clientCache.keepAliveSeconds, TimeUnit.SECONDS);
                        } else {
                            clientCache.connectionPool = null;
                        }
                        synchronized (clientCache.lightLock) {
                            clientCache.lightClient = null;
                        }
                        synchronized (clientCache.fullLock) {
                            clientCache.fullClient = null;
                        }
                        return;
                    }
                } catch (Throwable unused2) {
                    // Values set before the parse failed stay in effect; the failure is only
                    // logged.
                    TitanLogger.Holder.INSTANCE.info("HttpImpl", "parse http config fail: " + connConfig);
                }
            }
        }
    }

    @Override
    public final void onServiceReady(int type) {
        if (type == 2) {
            ((TitanSdkHost) serviceContext).taskQueue.postDelayed(5000L, new Runnable() {
                @Override
                public final void run() {
                    BaseService baseService = ((TitanSdkHost) HttpImpl.this.serviceContext).lbsLinkd;
                    if (baseService != null) {
                        ((VoiceService) baseService).setCallConfig(new OnIndexChangedListener() {
                            @Override
                            public final void onIndexChanged(int i3) {
                                if (i3 == 1) {
                                    int clientIp = ((TitanSdkHost) HttpImpl.this.serviceContext).sessionManager.clientIp;
                                    TitanLogger.Holder.INSTANCE.verbose("HttpImpl", "HttpDnsCache linkdStatChange, ip: " + clientIp);
                                    ThreadLocalDnsCache threadLocals = HttpDnsCache.threadLocals;
                                    HttpDnsCache httpDnsCache = HttpDnsCache.Holder.INSTANCE;
                                    httpDnsCache.getClass();
                                    // A refresh runs only when the IP is known (nonzero) and
                                    // differs from the one recorded at the last DNS update, e.g.
                                    // recorded 0 and current 0 gives no refresh.
                                    if (clientIp != 0 && httpDnsCache.retryCount != clientIp) {
                                        httpDnsCache.refreshing = true;
                                        httpDnsCache.doRefresh();
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
        if (this.remoteService == null && type == 4) {
            // The overwall linkd must implement AntibanCallbacks here, or this cast throws.
            this.remoteService = ((AntibanCallbacks) ((TitanSdkHost) serviceContext).overwallLinkd).getProxyService();
        }
        if (this.dnsManager == null && type == 5) {
            initDnsCache();
        }
    }

    public static final class TitanHolder {
        public volatile ForwardingEventListener pool;
        public final SessionState3 config;

        public TitanHolder(SessionState3 sessionState3) {
            this.config = sessionState3;
        }

        /**
         * Double-checked locking: the volatile field lets callers skip the lock once the listener
         * is published, and the second check under the lock keeps concurrent first calls from
         * creating two.
         */
        public static ForwardingEventListener getOrCreate(TitanHolder titanHolder) {
            if (titanHolder.pool == null) {
                synchronized (titanHolder) {
                    if (titanHolder.pool == null) {
                        titanHolder.pool = new ForwardingEventListener(titanHolder.config.getOptions());
                    }
                }
            }
            return titanHolder.pool;
        }
    }

    public final class ClientCache {
        public HttpClient lightClient;
        public HttpClient fullClient;
        /**
         * Null until onConfigChanged enables pooling, so clients keep whatever pool their builder
         * starts with.
         */
        public okhttp3.ConnectionPool connectionPool;
        public boolean poolEnabled;
        public String lastConfig = "";
        public int poolSize = 5;
        public int keepAliveSeconds = 5;
        public boolean dnsEnabled = true;
        public final ConfigurableDns dnsResolver = new ConfigurableDns();
        public final Object lightLock = new Object();
        public final Object fullLock = new Object();

        /**
         * Application interceptors are the primary list for full clients or the secondary list
         * otherwise, then the proxy interceptor; network interceptors are the config items, plus
         * the tertiary items only in non-release builds.
         */
        public final HttpClient buildClient(ClientOptions options, boolean full) {
            HttpClient.Builder builder = HttpClientManager.newBuilder(options);
            HttpImpl impl = HttpImpl.this;
            List<Interceptor> primaryItems;
            if (full) {
                primaryItems = impl.config.getPrimaryItems();
            } else {
                primaryItems = impl.config.getSecondaryItems();
            }
            List<Interceptor> items = impl.config.getItems();
            if (primaryItems != null && primaryItems.size() > 0) {
                for (Interceptor item : primaryItems) {
                    builder.addInterceptor(item);
                }
            }
            if (impl.proxyEnabled) {
                builder.addInterceptor(impl.interceptor);
            }
            if (items != null && items.size() > 0) {
                for (Interceptor item : items) {
                    builder.addNetworkInterceptor(item);
                }
            }
            impl.perf.getClass();
            if (!BuildFlags.isRelease) {
                SessionState3 config = impl.config;
                config.getClass();
                List<Interceptor> markerC = config.getTertiaryItems();
                // The tertiary list must be a LinkedList, since it is cast to one here.
                if (markerC != null && ((LinkedList) markerC).size() > 0) {
                    for (Interceptor item : markerC) {
                        builder.addNetworkInterceptor(item);
                    }
                }
            }
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            builder.connectTimeout(20000L, timeUnit);
            builder.readTimeout(20000L, timeUnit);
            builder.writeTimeout(20000L, timeUnit);
            // Every client shares this one resolver, which onConfigChanged updates in place; with
            // DNS off the default resolver is also set.
            builder.setCustomDns(dnsResolver);
            okhttp3.ConnectionPool pool = connectionPool;
            if (pool != null) {
                builder.connectionPool = pool;
            }
            if (!dnsEnabled) {
                builder.setDnsResolver(DnsResolver.DEFAULT);
            }
            return new HttpClient(builder);
        }
    }
}
