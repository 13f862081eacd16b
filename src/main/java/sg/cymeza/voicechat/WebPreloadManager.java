package sg.cymeza.voicechat;

import android.content.Context;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The web page cache and preloader of the app's WebViews: its switches, the network delegates that
 * it may use, and the cache manager that it starts in {@link #init}. One instance serves the app.
 */
public final class WebPreloadManager {
    public static final WebPreloadManager instance = new WebPreloadManager();
    public static final Lazy<WebPreloadManager> managerLazy = LazyKt.lazyOf(instance);
    public static final ConfigSource<WebPreloadManager> instanceHolder = () -> instance;
    public static final ConfigSource<WebPreloadManager> accessor = instanceHolder;
    public static final Access Companion = new Access();

    /** Set once init has created the cache manager. */
    public volatile boolean started;
    /** Whether stashed web apps are installed as their pages are requested. */
    public volatile boolean initialized;
    /** Debug mode: logs go to logcat and the page callback is told of each cache hit and miss. */
    public volatile boolean webViewEnabled;
    /** The same switch as webViewEnabled, read by the download code. */
    public volatile boolean useSystemLog;
    public volatile boolean forceUpdate;
    /** Whether POSTs are delayed while the app is in the background. */
    public volatile boolean preloadEnabled;

    public volatile HttpRequestClient resourceLoader;
    public volatile HttpClient cacheStore;
    public volatile DnsResolver downloader;
    public volatile HostFilter hostFilter;
    public volatile ParamsListener connectivityMonitor;
    public volatile ReportListener pageCallback;
    public volatile FastHtmlUrlCollector urlCollector;

    /** Disk budget of the installed web apps, in bytes. */
    public int maxCacheSize = 100 * 1024 * 1024;
    /** Size of the in-memory resource cache, in bytes. */
    public int maxCacheBytes = 10 * 1024 * 1024;

    /** The page preload in flight, cancelled when a web view is destroyed. */
    public volatile kotlinx.coroutines.Job currentPreload;

    public AppCacheConfig config;
    public WebCacheManager cacheManager;

    private WebPreloadManager() {
    }

    public static WebPreloadManager getInstance() {
        return instance;
    }

    public static WebPreloadManager instance() {
        return instance;
    }

    /** Creates the cache directories and the cache manager; later calls do nothing. */
    public synchronized void init(Context context, AppCacheConfig config) {
        if (started) {
            return;
        }
        this.config = config;
        String filesDir = context.getFilesDir().getAbsolutePath();
        String roamingPath = context.getCacheDir().getAbsolutePath() + File.separator + "webcache";
        String dataPath = filesDir + File.separator + "webapp";
        cacheManager = new WebCacheManager(context.getApplicationContext(), filesDir, roamingPath, dataPath);
        started = true;
    }

    public void setWebViewEnabled(boolean enabled) {
        webViewEnabled = enabled;
        useSystemLog = enabled;
    }

    public void setPreloadEnable(boolean enabled) {
        preloadEnabled = enabled;
        ReportListener callback = pageCallback;
        if (callback != null) {
            callback.onEnabledChanged(enabled);
        }
    }

    public void setResourceLoader(HttpRequestClient loader) {
        resourceLoader = loader;
    }

    public void setCacheStore(HttpClient client) {
        cacheStore = client;
    }

    public void setDnsResolver(DnsResolver resolver) {
        downloader = resolver;
    }

    public void setResourceManager(HostFilter filter) {
        hostFilter = filter;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setConnectivityMonitor(ParamsListener monitor) {
        connectivityMonitor = monitor;
    }

    public void setPageCallback(ReportListener callback) {
        pageCallback = callback;
    }

    public HttpRequestClient getNetDelegate() {
        return resourceLoader;
    }

    public HttpClient getHttpDelegate() {
        return cacheStore;
    }

    public DnsResolver getDnsDelegate() {
        return downloader;
    }

    public boolean getNetDelay() {
        return preloadEnabled;
    }

    /** Access to the single instance under the name that the page-load code uses. */
    public static final class Access {
        public WebPreloadManager getInstance() {
            return instance;
        }
    }
}
