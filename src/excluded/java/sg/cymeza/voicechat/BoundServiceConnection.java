/*
 * Passes service connect and disconnect callbacks to the owning ServiceConnection2. Each callback
 * is logged, and its handling is posted to the owner's handler, so it runs on that handler's
 * thread and not inside the binder callback.
 */
package sg.cymeza.voicechat;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class BoundServiceConnection implements ServiceConnection {
    public final ServiceConnection2 owner;

    public BoundServiceConnection(ServiceConnection2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        ServiceConnection2 serviceConnection = this.owner;
        serviceConnection.logger.info("ServiceConnectionImpl.onServiceConnected(%s)", name);
        // The received binder goes to SplitInstallConnection together with this connection.
        serviceConnection.getHandler().post(new SplitInstallConnection(this, service));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        ServiceConnection2 serviceConnection = this.owner;
        serviceConnection.logger.info("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
        serviceConnection.getHandler().post(new ServiceDisconnectedTask(this));
    }
}
