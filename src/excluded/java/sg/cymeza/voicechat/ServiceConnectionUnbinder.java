/*
 * Custom tabs connection that, once the service reports ready, tells the client's service to
 * disconnect and then unbinds itself from the stored context. Disconnect events are ignored.
 */
package sg.cymeza.voicechat;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;

public final class ServiceConnectionUnbinder extends CustomTabsConnection {
    public final Context context;

    public ServiceConnectionUnbinder(Context context) {
        this.context = context;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }

    @Override
    public final void onTabsReady(ComponentName componentName, CustomTabsConnection.z client) {
        try {
            client.service.disconnect();
        } catch (RemoteException ignored) {
        }
        // Reached even if disconnect failed, because the RemoteException is swallowed.
        this.context.unbindService(this);
    }
}
