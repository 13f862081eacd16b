/*
 * Runnable that hands the stored parameter map to a server-config listener. A RemoteException from
 * that call is swallowed, so a failed delivery is neither retried nor reported.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import java.util.Map;

public final class ServerConfigPushRunnable implements Runnable {
    public final com.yy.sdk.module.serverconfig.IFetchServerConfigListener serverConfig;
    public final Map params;

    public ServerConfigPushRunnable(com.yy.sdk.module.serverconfig.IFetchServerConfigListener serverConfig, Map params) {
        super();
        this.serverConfig = serverConfig;
        this.params = params;
    }

    @Override
    public final void run() {
        try {
            this.serverConfig.onConfigFetched(this.params);
        }
        catch(RemoteException ignored) {
        }
    }
}
