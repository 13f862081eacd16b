/*
 * Builds three intent action strings by appending fixed suffixes to the app's package name. It
 * also holds a service class and a keep-alive client that are assigned from outside.
 * getServiceComponent logs an error when no service class has been set, but it still returns null,
 * so callers must handle null.
 */
package sg.cymeza.voicechat;

import android.app.Service;

public final class NetworkExtras {
    /**
     * These are computed during class initialization, so AppInfo2.getPackageName must already work
     * when this class is first touched.
     */
    public static final String ACTION_KEEPALIVE = AppInfo2.getPackageName() + ".network.extra.KEEPALIVE";
    public static final String ACTION_RECONNECT = AppInfo2.getPackageName() + ".network.extra.RECONNECT";
    public static final String ACTION_RECONNECT_WAKEUP = AppInfo2.getPackageName() + ".network.extra.RECONNECT_WAKEUP";
    public static Class<? extends Service> serviceComponent;
    public static OpaqueMarker keepAliveClient;

    public static Class<? extends Service> getServiceComponent() {
        if (serviceComponent == null) {
            LogFacade.error("NetworkExtras", "serviceComponent is not set!!!");
        }
        return serviceComponent;
    }
}
