/*
 * Lazily builds one process-wide hub holding login, key, network-stats and cache stores. Each
 * store is created from the application context and the socket given on the first call. Later
 * calls return the same hub and ignore their arguments.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class ServiceHub {
    public static ServiceHub instance;

    public LoginStore loginStore;
    public AppKeyStore keyStore;
    public NetStatsStore networkStats;
    public AppCacheManager cacheManager;

    /**
     * synchronized so that concurrent first calls create only one hub. The stores get the
     * application context rather than whatever context the caller passed.
     */
    public static synchronized ServiceHub getInstance(Context context, ServiceSocket socket) {
        if (instance == null) {
            ServiceHub hub = new ServiceHub();
            Context appContext = context.getApplicationContext();
            hub.loginStore = new LoginStore(appContext, socket);
            hub.keyStore = new AppKeyStore(appContext, socket);
            hub.networkStats = new NetStatsStore(appContext, socket);
            hub.cacheManager = new AppCacheManager(appContext, socket);
            instance = hub;
        }
        return instance;
    }
}
