/*
 * Exposes a process-wide configuration service whose work is done in native code, reached through
 * the nested CppProxy that holds a native handle. Until init succeeds, instance() returns the
 * deferred manager taken from DeferredOverwallConfigManager. init asks native code for a real
 * manager and replays every app id already registered on the deferred manager into it. It then
 * swaps that manager in under LOCK and passes it to the deferred manager through attachDelegate.
 * Each abstract method is implemented in CppProxy by passing nativeRef and the unchanged arguments
 * to a matching native method. destroy and finalize release the native state.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import sg.cymeza.voicechat.DeferredOverwallConfigManager;

/**
 * Per-app configuration API: appId picks the registered app whose settings are read or changed,
 * and the getters that also take appType use it to pick a variant within that app.
 */
public abstract class OverwallConfigManager {

    /**
     * Hands the network monitor, the request clients and the loader options to the manager;
     * CppProxy passes all six arguments through to native code unchanged.
     */
    public abstract void setupClients(
            INetworkMonitor networkMonitor, IHttpRequestClient httpClient, ILinkdRequestClient linkdClient,
            IDomainFrontingRequestClient dfClient, ILinkdRequestClient bakLinkdClient, LoaderOption options);

    /**
     * Supplies a configuration string for one app id; parsing and storage happen on the native
     * side.
     */
    public abstract void updateConfig(int appId, String config);

    public abstract void startLoading(int appId);

    public abstract void forceLoad(int appId);

    public abstract void addUpdateListener(int appId, IOverwallUpdateListener updateListener);

    public abstract void addCacheLoadListener(int appId, IOverwallCacheListener cacheLoadListener);

    public abstract int getOverwallConfigVersion(int appId);

    public abstract void setStatManager(IStatManager statManager);

    public abstract void clearCache(int appId);

    public abstract String getCommonConfig(int appId, String key);

    public abstract void setForeground(boolean forground);

    /**
     * init calls this once for each provider gathered by the deferred manager before the native
     * manager existed, so a provider registered early is not lost.
     */
    public abstract void registerAppId(int appId, IDefOverwallConfig configProvider);

    public abstract void loadingImmediately();

    /**
     * Returns the int result computed by native code for the pushed parameter string.
     */
    public abstract int onPush(String param);

    public abstract ITlsSpecConfig getTlsSpecConfig(int appId);

    public abstract ITlsConfig getTlsConfig(int appId, int appType);

    public abstract ISock5Config getSock5Config(int appId, int appType);

    public abstract IWebSocketConfig getWebSocketConfig(int appId, int appType);

    public abstract IWebProxyConfig getWebProxyConfig(int appId);

    public abstract IHttpConfig getHttpConfig(int appId, int appType);

    public abstract IVestBagConfig getVestBagConfig(int appId);

    public abstract IGFWProbeConfig getGFWProbeConfig(int appId);

    public abstract IProtoPaddingConfig getProtoPaddingConfig(int appId, int appType);

    public abstract ILbsStepConfig getLbsStepConfig(int appId);

    public abstract IHttpLbsConfig getHttpLbsConfig(int appId);

    public abstract IBackupLbsConfig getBackupLbsConfig(int appId);

    public abstract IWebviewConfig getWebviewConfig(int appId);

    public abstract IRandomProtoConfig getRandomProtoConfig(int appId, int appType);

    /**
     * The result is keyed by Integer and is built entirely on the native side.
     */
    public abstract HashMap<Integer, IProxyV2Config> getProxyV2Config(int appId);

    public abstract IMediaDomainFrontingConfig getMediaDomainFrontingConfig(int appId);

     public abstract IDomainWhiteListConfig getDomainWhiteListConfig(int appId);

    public abstract IDomainFrontingConfig getDomainFrontingConfig(int appId);

    public abstract INervConfig getNervConfig(int appId);

    public abstract IProxyConfig getProxyConfig(int appId);

    public abstract IDomainConfig getDomainConfig(int appId);

    public abstract IFcmConfig getFcmConfig(int appId, int appType);

    public abstract HashMap<String, String> getAllMediaCommonConfig(int appId);

    /**
     * Starts as the deferred singleton and is replaced by init once a native manager exists;
     * volatile so threads that read it without LOCK see the swap.
     */
    private static volatile OverwallConfigManager sInstance = DeferredOverwallConfigManager.SingletonHolder.instance;
    /**
     * Set to true only inside LOCK and only after sInstance holds the native manager, so a true
     * value means the swap is complete.
     */
    private static volatile boolean sLoadedSo = false;
    /**
     * Guards the replay of deferred registrations and the swap of sInstance in init, and makes
     * instance() wait for them while loading is unfinished.
     */
    private static final Object LOCK = new Object();

    /**
     * Before loading finishes, the read happens under LOCK, so a caller that races init blocks
     * until the replay and swap are done and then gets the native manager. After loading, the
     * volatile field is read without locking.
     */
    public static OverwallConfigManager instance() {
        if (!sLoadedSo) {
            synchronized (LOCK) {
                return sInstance;
            }
        }

        return sInstance;
    }

    
    /**
     * If native init returns null, nothing changes and the current sInstance (the deferred manager
     * or an earlier result) is returned. Otherwise each app id in the deferred map is registered
     * on the new manager before it is published, so the first caller to get it from instance()
     * finds those app ids already known.
     */
    public static OverwallConfigManager init(ICommonConfig commonConfig, LoggerProvider loggerProvider,
                                             String storeDir, ICipher cipher) {
        OverwallConfigManager o = OverwallConfigManager.CppProxy.init(commonConfig, loggerProvider, storeDir, cipher);
        if (o != null) {
            synchronized (LOCK) {
                ConcurrentHashMap<Integer, IDefOverwallConfig> map = DeferredOverwallConfigManager.SingletonHolder.instance.configs;
                if (!map.isEmpty()) {
                    // Iterating a ConcurrentHashMap does not throw if entries are added meanwhile;
                    // an entry added during the loop may or may not be seen.
                    for (Map.Entry<Integer, IDefOverwallConfig> entry : map.entrySet()) {
                        o.registerAppId(entry.getKey(), entry.getValue());
                    }
                }
                // The order matters: sInstance is written before sLoadedSo, so the lock-free path
                // in instance() only ever returns the new manager.
                sInstance = o;
                sLoadedSo = true;
            }

            // Runs outside LOCK, after the swap, so callers of instance() are not held up by
            // attachDelegate.
            DeferredOverwallConfigManager.SingletonHolder.instance.attachDelegate(o);
        }
        // Returns the field, not o, so a failed native init still yields a usable manager
        // reference.
        return sInstance;
    }


    
    /**
     * Only the native side is told to tear down; sInstance and sLoadedSo keep their values.
     */
    public static void destroy() {
        OverwallConfigManager.CppProxy.destroy();
    }

    /**
     * Java face of one native manager object. The constructor is private and no Java code here
     * calls it, so instances come from native code, for example the result of init.
     */
    public static final class CppProxy extends OverwallConfigManager
    {

        /**
         * Handle to the native object, passed as the first argument of each instance native
         * method.
         */
        private final long nativeRef;
        /**
         * Flips to true on the first release, so nativeDestroy runs at most once per proxy.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected at once rather than passed to later native calls.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public static native void destroy();
        /**
         * Native factory used by the outer init; it may return null, which the caller checks.
         */
        public static native OverwallConfigManager init(ICommonConfig commonConfig, LoggerProvider loggerProvider, String storeDir, ICipher cipher);
        public static native OverwallConfigManager instance();

        private native void nativeDestroy(long nativeRef);
        private native void native_setupClients(long nativeRef, INetworkMonitor networkMonitor, IHttpRequestClient httpClient, ILinkdRequestClient linkdClient, IDomainFrontingRequestClient dfClient, ILinkdRequestClient bakLinkdClient, LoaderOption options);
        private native void native_updateConfig(long nativeRef, int appId, String config);
        private native void native_startLoading(long nativeRef, int appId);
        private native void native_forceLoad(long nativeRef, int appId);
        private native void native_addUpdateListener(long nativeRef, int appId, IOverwallUpdateListener updateListener);
        private native void native_addCacheLoadListener(long nativeRef, int appId, IOverwallCacheListener cacheLoadListener);
        private native int native_getOverwallConfigVersion(long nativeRef, int appId);
        private native void native_setStatManager(long nativeRef, IStatManager statManager);
        private native void native_clearCache(long nativeRef, int appId);
        private native String native_getCommonConfig(long nativeRef, int appId, String key);
        private native void native_setForeground(long nativeRef, boolean forground);
        private native void native_registerAppId(long nativeRef, int appId, IDefOverwallConfig configProvider);
        private native void native_loadingImmediately(long nativeRef);
        private native int native_onPush(long nativeRef, String param);
        private native ITlsSpecConfig native_getTlsSpecConfig(long nativeRef, int appId);
        private native ITlsConfig native_getTlsConfig(long nativeRef, int appId, int appType);
        private native ISock5Config native_getSock5Config(long nativeRef, int appId, int appType);
        private native IWebSocketConfig native_getWebSocketConfig(long nativeRef, int appId, int appType);
        private native IWebProxyConfig native_getWebProxyConfig(long nativeRef, int appId);
        private native IHttpConfig native_getHttpConfig(long nativeRef, int appId, int appType);
        private native IVestBagConfig native_getVestBagConfig(long nativeRef, int appId);
        private native IGFWProbeConfig native_getGFWProbeConfig(long nativeRef, int appId);
        private native IProtoPaddingConfig native_getProtoPaddingConfig(long nativeRef, int appId, int appType);
        private native ILbsStepConfig native_getLbsStepConfig(long nativeRef, int appId);
        private native IHttpLbsConfig native_getHttpLbsConfig(long nativeRef, int appId);
        private native IBackupLbsConfig native_getBackupLbsConfig(long nativeRef, int appId);
        private native IWebviewConfig native_getWebviewConfig(long nativeRef, int appId);
        private native IRandomProtoConfig native_getRandomProtoConfig(long nativeRef, int appId, int appType);
        private native HashMap<Integer, IProxyV2Config> native_getProxyV2Config(long nativeRef, int appId);
        private native IMediaDomainFrontingConfig native_getMediaDomainFrontingConfig(long nativeRef, int appId);
        private native IDomainWhiteListConfig native_getDomainWhiteListConfig(long nativeRef, int appId);
        private native IDomainFrontingConfig native_getDomainFrontingConfig(long nativeRef, int appId);
        private native INervConfig native_getNervConfig(long nativeRef, int appId);
        private native IProxyConfig native_getProxyConfig(long nativeRef, int appId);
        private native IDomainConfig native_getDomainConfig(long nativeRef, int appId);
        private native IFcmConfig native_getFcmConfig(long nativeRef, int appId, int appType);
        private native HashMap<String, String> native_getAllMediaCommonConfig(long nativeRef, int appId);

        /**
         * getAndSet reads and sets the flag in one atomic step, so when an explicit call and
         * finalize race, only one of them reaches nativeDestroy.
         */
        public void _djinni_private_destroy()
        {
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }

        /**
         * Releases the native object when the proxy is garbage-collected if that has not already
         * happened, then runs the superclass finalizer.
         */
        @Override
        public void finalize() throws Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        /**
         * This method and every override below it follow one pattern: pass nativeRef and the
         * unchanged arguments to the matching native method and return its result, if any.
         */
        @Override
        public void setupClients(INetworkMonitor networkMonitor, IHttpRequestClient httpClient, ILinkdRequestClient linkdClient, IDomainFrontingRequestClient dfClient, ILinkdRequestClient bakLinkdClient, LoaderOption options)
        {
            native_setupClients(this.nativeRef, networkMonitor, httpClient, linkdClient, dfClient, bakLinkdClient, options);
        }

        @Override
        public void updateConfig(int appId, String config)
        {
            native_updateConfig(this.nativeRef, appId, config);
        }

        @Override
        public void startLoading(int appId)
        {
            native_startLoading(this.nativeRef, appId);
        }

        @Override
        public void forceLoad(int appId)
        {
            native_forceLoad(this.nativeRef, appId);
        }

        @Override
        public void addUpdateListener(int appId, IOverwallUpdateListener updateListener)
        {
            native_addUpdateListener(this.nativeRef, appId, updateListener);
        }

        @Override
        public void addCacheLoadListener(int appId, IOverwallCacheListener cacheLoadListener)
        {
            native_addCacheLoadListener(this.nativeRef, appId, cacheLoadListener);
        }

        @Override
        public int getOverwallConfigVersion(int appId)
        {
            // The version number comes straight from native code; no value is cached on the Java
            // side.
            return native_getOverwallConfigVersion(this.nativeRef, appId);
        }

        @Override
        public void setStatManager(IStatManager statManager)
        {
            native_setStatManager(this.nativeRef, statManager);
        }

        @Override
        public void clearCache(int appId)
        {
            native_clearCache(this.nativeRef, appId);
        }

        @Override
        public String getCommonConfig(int appId, String key)
        {
            return native_getCommonConfig(this.nativeRef, appId, key);
        }

        @Override
        public void setForeground(boolean forground)
        {
            native_setForeground(this.nativeRef, forground);
        }

        @Override
        public void registerAppId(int appId, IDefOverwallConfig configProvider)
        {
            native_registerAppId(this.nativeRef, appId, configProvider);
        }

        @Override
        public void loadingImmediately()
        {
            native_loadingImmediately(this.nativeRef);
        }

        @Override
        public int onPush(String param)
        {
            // The int returned by native code is handed back to the caller unchanged.
            return native_onPush(this.nativeRef, param);
        }

        @Override
        public ITlsSpecConfig getTlsSpecConfig(int appId)
        {
            return native_getTlsSpecConfig(this.nativeRef, appId);
        }

        @Override
        public ITlsConfig getTlsConfig(int appId, int appType)
        {
            return native_getTlsConfig(this.nativeRef, appId, appType);
        }

        @Override
        public ISock5Config getSock5Config(int appId, int appType)
        {
            return native_getSock5Config(this.nativeRef, appId, appType);
        }

        @Override
        public IWebSocketConfig getWebSocketConfig(int appId, int appType)
        {
            return native_getWebSocketConfig(this.nativeRef, appId, appType);
        }

        @Override
        public IWebProxyConfig getWebProxyConfig(int appId)
        {
            return native_getWebProxyConfig(this.nativeRef, appId);
        }

        @Override
        public IHttpConfig getHttpConfig(int appId, int appType)
        {
            return native_getHttpConfig(this.nativeRef, appId, appType);
        }

        @Override
        public IVestBagConfig getVestBagConfig(int appId)
        {
            return native_getVestBagConfig(this.nativeRef, appId);
        }

        @Override
        public IGFWProbeConfig getGFWProbeConfig(int appId)
        {
            return native_getGFWProbeConfig(this.nativeRef, appId);
        }

        @Override
        public IProtoPaddingConfig getProtoPaddingConfig(int appId, int appType)
        {
            return native_getProtoPaddingConfig(this.nativeRef, appId, appType);
        }

        @Override
        public ILbsStepConfig getLbsStepConfig(int appId)
        {
            return native_getLbsStepConfig(this.nativeRef, appId);
        }

        @Override
        public IHttpLbsConfig getHttpLbsConfig(int appId)
        {
            return native_getHttpLbsConfig(this.nativeRef, appId);
        }

        @Override
        public IBackupLbsConfig getBackupLbsConfig(int appId)
        {
            return native_getBackupLbsConfig(this.nativeRef, appId);
        }

        @Override
        public IWebviewConfig getWebviewConfig(int appId)
        {
            return native_getWebviewConfig(this.nativeRef, appId);
        }

        @Override
        public IRandomProtoConfig getRandomProtoConfig(int appId, int appType)
        {
            return native_getRandomProtoConfig(this.nativeRef, appId, appType);
        }

        /**
         * The map is created by native code and returned as it comes back from the native call.
         */
        @Override
        public HashMap<Integer, IProxyV2Config> getProxyV2Config(int appId)
        {
            return native_getProxyV2Config(this.nativeRef, appId);
        }

        @Override
        public IMediaDomainFrontingConfig getMediaDomainFrontingConfig(int appId)
        {
            return native_getMediaDomainFrontingConfig(this.nativeRef, appId);
        }

        @Override
        public IDomainWhiteListConfig getDomainWhiteListConfig(int appId)
        {
            return native_getDomainWhiteListConfig(this.nativeRef, appId);
        }

        @Override
        public IDomainFrontingConfig getDomainFrontingConfig(int appId)
        {
            return native_getDomainFrontingConfig(this.nativeRef, appId);
        }

        @Override
        public INervConfig getNervConfig(int appId)
        {
            return native_getNervConfig(this.nativeRef, appId);
        }

        @Override
        public IProxyConfig getProxyConfig(int appId)
        {
            return native_getProxyConfig(this.nativeRef, appId);
        }

        @Override
        public IDomainConfig getDomainConfig(int appId)
        {
            return native_getDomainConfig(this.nativeRef, appId);
        }

        @Override
        public IFcmConfig getFcmConfig(int appId, int appType)
        {
            return native_getFcmConfig(this.nativeRef, appId, appType);
        }

        @Override
        public HashMap<String, String> getAllMediaCommonConfig(int appId)
        {
            return native_getAllMediaCommonConfig(this.nativeRef, appId);
        }
    }
}
