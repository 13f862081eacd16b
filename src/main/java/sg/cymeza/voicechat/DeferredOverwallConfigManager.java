/*
 * Stands in for the real overwall config manager until one is supplied. It records setup calls,
 * listeners, load requests and the stat manager so that attachDelegate can replay them in one
 * pass. Each mutating call takes the instance lock, then either buffers its arguments or, once
 * delegated is true, forwards them to the delegate; attachDelegate flips that flag under the same
 * lock, so no call is split between the two paths. Config getters never consult the delegate:
 * before and after delegation they read only the per-app configs stored by registerAppId. Several
 * operations have empty bodies and are never forwarded.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sg.cymeza.voicechat.overwall.config.IBackupLbsConfig;
import sg.cymeza.voicechat.overwall.config.IDefOverwallConfig;
import sg.cymeza.voicechat.overwall.config.IDomainConfig;
import sg.cymeza.voicechat.overwall.config.IDomainFrontingConfig;
import sg.cymeza.voicechat.overwall.config.IDomainFrontingRequestClient;
import sg.cymeza.voicechat.overwall.config.IDomainWhiteListConfig;
import sg.cymeza.voicechat.overwall.config.IFcmConfig;
import sg.cymeza.voicechat.overwall.config.IGFWProbeConfig;
import sg.cymeza.voicechat.overwall.config.IGeneralConfig;
import sg.cymeza.voicechat.overwall.config.IHttpConfig;
import sg.cymeza.voicechat.overwall.config.IHttpLbsConfig;
import sg.cymeza.voicechat.overwall.config.IHttpRequestClient;
import sg.cymeza.voicechat.overwall.config.ILbsStepConfig;
import sg.cymeza.voicechat.overwall.config.ILinkdRequestClient;
import sg.cymeza.voicechat.overwall.config.IMediaDomainFrontingConfig;
import sg.cymeza.voicechat.overwall.config.IMediaGeneralConfig;
import sg.cymeza.voicechat.overwall.config.INervConfig;
import sg.cymeza.voicechat.overwall.config.INetworkMonitor;
import sg.cymeza.voicechat.overwall.config.IOverwallCacheListener;
import sg.cymeza.voicechat.overwall.config.IOverwallUpdateListener;
import sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig;
import sg.cymeza.voicechat.overwall.config.IProxyConfig;
import sg.cymeza.voicechat.overwall.config.IProxyV2Config;
import sg.cymeza.voicechat.overwall.config.IRandomProtoConfig;
import sg.cymeza.voicechat.overwall.config.ISock5Config;
import sg.cymeza.voicechat.overwall.config.IStatManager;
import sg.cymeza.voicechat.overwall.config.ITlsConfig;
import sg.cymeza.voicechat.overwall.config.ITlsSpecConfig;
import sg.cymeza.voicechat.overwall.config.IVestBagConfig;
import sg.cymeza.voicechat.overwall.config.IWebProxyConfig;
import sg.cymeza.voicechat.overwall.config.IWebSocketConfig;
import sg.cymeza.voicechat.overwall.config.IWebviewConfig;
import sg.cymeza.voicechat.overwall.config.LoaderOption;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;

/**
 * A temporary singleton for overwall config manager. It can buffer all related
 * actions before the actual manager is set.
 */
public final class DeferredOverwallConfigManager extends OverwallConfigManager {

    /**
     * Holds the one shared instance. The JVM initializes this nested class, and so builds the
     * instance, on its first use, and class initialization runs once even under concurrent access.
     */
    public static final class SingletonHolder {
        public static final DeferredOverwallConfigManager instance = new DeferredOverwallConfigManager();
    }

    /**
     * Per-app configs read by every config getter. Because this is a ConcurrentHashMap, a null
     * config is rejected with a NullPointerException, and registering an appId again replaces the
     * earlier entry.
     */
    public final ConcurrentHashMap<Integer, IDefOverwallConfig> configs = new ConcurrentHashMap<>();
    /**
     * Cache listeners buffered per appId in the order they were added. The map is filled only
     * before delegation and is emptied by attachDelegate.
     */
    public final ConcurrentHashMap<Integer, ArrayList<IOverwallCacheListener>> cacheLoadListeners = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Integer, ArrayList<IOverwallUpdateListener>> updateListeners = new ConcurrentHashMap<>();
    /**
     * Latest stat manager set before delegation. attachDelegate passes it on only when it is
     * non-null.
     */
    public IStatManager statManager = null;
    /**
     * Load requests in call order, duplicates included. For example, calling startLoading(7) twice
     * makes attachDelegate call startLoading(7) twice on the delegate.
     */
    public final List<Integer> pendingLoads = Collections.synchronizedList(new ArrayList<Integer>());
    public LoaderOption loaderOption = new LoaderOption(false, new ArrayList<>(), false, -1);

    /**
     * Clients from the latest buffered setupClients call. Each call overwrites all six fields
     * together, nulls included.
     */
    public INetworkMonitor networkMonitor;
    public IHttpRequestClient httpClient;
    public ILinkdRequestClient linkdClient;
    public ILinkdRequestClient linkdBackupClient;
    public IDomainFrontingRequestClient domainFrontingClient;

    /**
     * The real manager. It is written once in attachDelegate and is read only after delegated is
     * seen as true.
     */
    public OverwallConfigManager delegate;
    /**
     * volatile makes the flag visible across threads, although every read of it here also happens
     * inside synchronized(this).
     */
    public volatile boolean delegated = false;

    @Override
    public void registerAppId(int appId, IDefOverwallConfig overwallConfig) {
        // Unsynchronized and never forwarded. The delegate does not receive registrations, and the
        // getters keep answering from this map.
        configs.put(appId, overwallConfig);
    }

    @Override
    public void setStatManager(IStatManager statManager) {
        // This lock pairs with the one in attachDelegate, so the manager is either buffered before
        // the replay or forwarded after it, never lost between the two.
        synchronized (this) {
            if (delegated) {
                delegate.setStatManager(statManager);
            } else {
                this.statManager = statManager;
            }
        }
    }

    @Override
    public void setupClients(
        INetworkMonitor networkMonitor,
        IHttpRequestClient httpClient,
        ILinkdRequestClient linkdClient,
        IDomainFrontingRequestClient domainFrontingClient,
        ILinkdRequestClient linkdBackupClient,
        LoaderOption loaderOption
    ) {
        synchronized (this) {
            if (delegated) {
                delegate.setupClients(
                    networkMonitor,
                    httpClient,
                    linkdClient,
                    domainFrontingClient,
                    linkdBackupClient,
                    loaderOption
                );
            } else {
                // Buffered values are overwritten, not merged. A second call with a null
                // httpClient drops the client given by the first call.
                this.loaderOption = loaderOption;
                this.networkMonitor = networkMonitor;
                this.httpClient = httpClient;
                this.linkdClient = linkdClient;
                this.domainFrontingClient = domainFrontingClient;
                this.linkdBackupClient = linkdBackupClient;
            }
        }
    }

    /**
     * Neither stored nor forwarded, so this call has no effect before or after attachDelegate.
     */
    @Override
    public void setForeground(boolean isForeground) {
    }

    @Override
    public void startLoading(int appId) {
        synchronized (this) {
            if (delegated) {
                delegate.startLoading(appId);
            } else {
                // The list is synchronized on its own, but it is the surrounding instance lock
                // that orders this add against the replay in attachDelegate.
                pendingLoads.add(appId);
            }
        }
    }

    @Override
    public void addCacheLoadListener(int appId, IOverwallCacheListener listener) {
        // A null listener is dropped before the lock is taken, in both the buffered and the
        // delegated state.
        if (listener == null) {
            return;
        }
        synchronized (this) {
            if (delegated) {
                delegate.addCacheLoadListener(appId, listener);
            } else {
                // The ArrayList itself is not thread-safe. It is touched only under the instance
                // lock, here and in attachDelegate.
                ArrayList<IOverwallCacheListener> listeners = cacheLoadListeners.get(appId);
                if (listeners == null) {
                    listeners = new ArrayList<>();
                    listeners.add(listener);
                    cacheLoadListeners.put(appId, listeners);
                } else {
                    // Adding the same listener twice stores it twice, and the delegate later
                    // receives both adds.
                    listeners.add(listener);
                }
            }
        }
    }

    @Override
    public void addUpdateListener(int appId, IOverwallUpdateListener listener) {
        // Buffers the same way as addCacheLoadListener, but in its own map per appId.
        if (listener == null) return;
        synchronized (this) {
            if (delegated) {
                delegate.addUpdateListener(appId, listener);
            } else {
                ArrayList<IOverwallUpdateListener> listeners = updateListeners.get(appId);
                if (listeners == null) {
                    listeners = new ArrayList<>();
                    listeners.add(listener);
                    updateListeners.put(appId, listeners);
                } else {
                    listeners.add(listener);
                }
            }
        }
    }

    @Override
    public void updateConfig(int appId, String buid) {
    }

    @Override
    public void forceLoad(int appId) {
    }

    @Override
    public void loadingImmediately() {
    }

    @Override
    public void clearCache(int appId) {
    }

    @Override
    public int getOverwallConfigVersion(int appId) {
        // Returns 0 for every appId, registered or not, and does not ask the delegate.
        return 0;
    }

    @Override
    public ISock5Config getSock5Config(int appId, int version) {
        // containsKey and get are two separate lookups. An appId missing from configs yields null;
        // otherwise the registered config's own result is returned unchanged.
        if (configs.containsKey(appId)) {
            return configs.get(appId).getSock5Config();
        } else {
            return null;
        }
    }

    @Override
    public HashMap<Integer, IProxyV2Config> getProxyV2Config(int appId) {
        if (configs.containsKey(appId)) {
            return configs.get(appId).getProxyV2Config();
        } else {
            return null;
        }
    }

    @Override
    public IWebProxyConfig getWebProxyConfig(int appId) {
        if (configs.containsKey(appId)) {
            return configs.get(appId).getWebProxyConfig();
        } else {
            return null;
        }
    }

    @Override
    public IVestBagConfig getVestBagConfig(int appId) {
        if (configs.containsKey(appId)) {
            return configs.get(appId).getVestBagConfig();
        } else {
            return null;
        }
    }

    @Override
    public INervConfig getNervConfig(int appId) {
        if (configs.containsKey(appId)) {
            return configs.get(appId).getNervConfig();
        } else {
            return null;
        }
    }

    @Override
    public String getCommonConfig(int appId, String problem) {
        // Falls back to an empty string when the appId is unregistered or its config has no
        // general config. Otherwise it returns whatever the general config gives for problem.
        if (configs.containsKey(appId)) {
            IDefOverwallConfig config = configs.get(appId);
            if(config == null){
                return "";
            }
            IGeneralConfig generalConfig = config.getGeneralConfig();
            if (generalConfig != null) {
                return generalConfig.getConfig(problem);
            }
        }
        return "";
    }

    @Override
    public HashMap<String, String> getAllMediaCommonConfig(int appId) {
        if (configs.containsKey(appId)) {
            IDefOverwallConfig config = configs.get(appId);
            if (config != null) {
                IMediaGeneralConfig generalConfig = config.getMediaGeneralConfig();
                if (generalConfig != null) {
                    return generalConfig.getAllConfig();
                }
            }
        }
        // A fresh empty map on each call, so a caller that fills it changes nothing stored here.
        return new HashMap<>();
    }

    @Override
    public ITlsSpecConfig getTlsSpecConfig(int appId) {
        if (configs.containsKey(appId)) {
            return configs.get(appId).getTlsSpecConfig();
        } else {
            return null;
        }
    }

    @Override
    public IProxyConfig getProxyConfig(int appId) {
        if (configs.containsKey(appId)) {
            return configs.get(appId).getProxyConfig();
        } else {
            return null;
        }
    }

    @Override
    public ITlsConfig getTlsConfig(int appId, int priority) {
        if (configs.containsKey(appId)) {
            return configs.get(appId).getTlsConfig(priority);
        } else {
            return null;
        }
    }

    @Override
    public IHttpConfig getHttpConfig(int appId, int version) {
        if (configs.containsKey(appId)) {
            return configs.get(appId).getHttpConfig(version);
        } else {
            return null;
        }
    }

    @Override
    public IWebSocketConfig getWebSocketConfig(int appId, int version) {
        if (configs.containsKey(appId)) {
            return configs.get(appId).getWebSocketConfig(version);
        } else {
            return null;
        }
    }

    @Override
    public IDomainConfig getDomainConfig(int appId) {
        if (configs.containsKey(appId)) {
            return configs.get(appId).getDomainConfig();
        } else {
            return null;
        }
    }

    @Override
    public IDomainFrontingConfig getDomainFrontingConfig(int appId) {
        if (configs.containsKey(appId)) {
            return configs.get(appId).getDomainFrontingConfig();
        } else {
            return null;
        }
    }

    @Override
    public IMediaDomainFrontingConfig getMediaDomainFrontingConfig(int appId) {
        if (configs.containsKey(appId)) {
            return configs.get(appId).getMediaDomainFrontingConfig();
        } else {
            return null;
        }
    }

    @Override
    public IBackupLbsConfig getBackupLbsConfig(int appId) {
        if (configs.containsKey(appId)) {
            return configs.get(appId).getBackupLbsConfig();
        } else {
            return null;
        }
    }

    @Override
    public ILbsStepConfig getLbsStepConfig(int appId) {
        if (configs.containsKey(appId)) {
            return configs.get(appId).getLbsStepConfig();
        } else {
            return null;
        }
    }

    @Override
    public IHttpLbsConfig getHttpLbsConfig(int appId) {
        if (configs.containsKey(appId)) {
            return configs.get(appId).getHttpLbsConfig();
        } else {
            return null;
        }
    }

    @Override
    public IFcmConfig getFcmConfig(int appId, int version) {
        if (configs.containsKey(appId)) {
            return configs.get(appId).getFcmConfig(version);
        } else {
            return null;
        }
    }

    @Override
    public IProtoPaddingConfig getProtoPaddingConfig(int appId, int version) {
        if (configs.containsKey(appId)) {
            return configs.get(appId).getProtoPaddingConfig();
        } else {
            return null;
        }
    }

    @Override
    public IRandomProtoConfig getRandomProtoConfig(int appId, int version) {
        if (configs.containsKey(appId)) {
            return configs.get(appId).getRandomProtoConfig();
        } else {
            return null;
        }
    }

    @Override
    public IDomainWhiteListConfig getDomainWhiteListConfig(int appId) {
        if (configs.containsKey(appId)) {
            return configs.get(appId).getDomainWhiteListConfig();
        } else {
            return null;
        }
    }

    @Override
    public IWebviewConfig getWebviewConfig(int appId) {
        if (configs.containsKey(appId)) {
            return configs.get(appId).getWebviewConfig();
        } else {
            return null;
        }
    }

    @Override
    public IGFWProbeConfig getGFWProbeConfig(int appId) {
        if (configs.containsKey(appId)) {
            return configs.get(appId).getGFWProbeConfig();
        } else {
            return null;
        }
    }

    @Override
    public int onPush(String data) {
        // Ignores data and returns 0 whether or not a delegate is attached.
        return 0;
    }

    /** Replays everything buffered so far onto the real manager and forwards all later calls to it. */
    public void attachDelegate(OverwallConfigManager delegate) {
        synchronized (this) {
            // Clients are replayed only when a network monitor and at least one of the http or
            // linkd clients were buffered. For example, setupClients(monitor, null, null, front,
            // backup, opt) leaves both of those null, so the delegate gets no setupClients call.
            // Running this step first gives the delegate its clients before any buffered load is
            // replayed.
            if (networkMonitor != null && (httpClient != null || linkdClient != null)) {
                delegate.setupClients(
                        this.networkMonitor,
                        this.httpClient,
                        this.linkdClient,
                        this.domainFrontingClient,
                        this.linkdBackupClient,
                        this.loaderOption);
            }

            if (!cacheLoadListeners.isEmpty()) {
                for (Map.Entry<Integer, ArrayList<IOverwallCacheListener>> entry : cacheLoadListeners.entrySet()) {
                    int appId = entry.getKey();
                    for (IOverwallCacheListener listener : entry.getValue()) {
                        delegate.addCacheLoadListener(appId, listener);
                    }
                }
                // Clearing keeps a later attachDelegate from adding these listeners again. The
                // client fields and the stat manager are not cleared, so a later call would pass
                // them on again.
                cacheLoadListeners.clear();
            }

            if (!updateListeners.isEmpty()) {
                for (Map.Entry<Integer, ArrayList<IOverwallUpdateListener>> entry : updateListeners.entrySet()) {
                    int appId = entry.getKey();
                    for (IOverwallUpdateListener listener : entry.getValue()) {
                        delegate.addUpdateListener(appId, listener);
                    }
                }
                updateListeners.clear();
            }

            if (!pendingLoads.isEmpty()) {
                // Iterating a Collections.synchronizedList requires holding the list's own
                // monitor, in addition to the instance lock.
                synchronized (pendingLoads) {
                    for (Integer appId : pendingLoads) {
                        delegate.startLoading(appId);
                    }
                }
                // The list wrapper synchronizes clear itself. No entry can arrive in the meantime,
                // because startLoading adds only under the instance lock, which is still held
                // here.
                pendingLoads.clear();
            }

            // When no stat manager was buffered, the delegate receives no setStatManager call.
            if (statManager != null) {
                delegate.setStatManager(statManager);
            }

            // Set last and still inside the lock. Once delegated is true, every later mutating
            // call goes straight to this delegate and the buffers stop being filled.
            this.delegate = delegate;
            this.delegated = true;
        }
    }
}
