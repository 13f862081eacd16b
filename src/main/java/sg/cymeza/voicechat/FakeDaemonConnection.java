/*
 * ServiceConnection that turns the binder it receives into an IYYClient and stores it on the
 * shared FakeDaemonClient. It then starts a repeating keep-alive ping. The ping runnable re-reads
 * daemonClient on every run, so a null or dead binder ends the cycle. A failed ping also ends it,
 * because only a successful ping reposts the runnable. Disconnection is only logged and does not
 * clear the stored client.
 */
package sg.cymeza.voicechat;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

public final class FakeDaemonConnection implements ServiceConnection {
    public final FakeDaemonClient client;

    public FakeDaemonConnection(FakeDaemonClient client) {
        this.client = client;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        Log.i("FakeDaemonClient", "connected");

        int transactionBase = IYYClient.Stub.DEFAULT_FLAGS;
        IYYClient connected;

        // A null binder stores a null client; the first ping run then sees null and never reposts.
        if (binder == null) {
            connected = null;
        } else {
            // A local interface exists when the service lives in this process, so calls go
            // directly to it; otherwise a proxy wrapping the binder is used.
            IInterface localInterface = binder.queryLocalInterface("com.yy.sdk.client.IYYClient");
            IYYClient found;
            if (localInterface != null && localInterface instanceof IYYClient) {
                found = (IYYClient) localInterface;
            } else {
                IYYClient.Stub.Proxy2 proxy = new IYYClient.Stub.Proxy2();
                found = proxy;
                proxy.remote = binder;
            }

            connected = found;
        }

        this.client.daemonClient = connected;
        // Pings the daemon every 15 seconds until the binder dies or a ping fails.
        ThreadUtils2.postDelayed(new Runnable() {
            @Override
            public final void run() {
                IYYClient client1 = FakeDaemonConnection.this.client.daemonClient;
                // The alive check avoids a ping on a binder whose process has died; in that case
                // the runnable simply ends.
                if (client1 != null && client1.asBinder().isBinderAlive()) {
                    try {
                        FakeDaemonConnection.this.client.daemonClient.ping();
                        Log.i("FakeDaemonClient", "ping from fake client");
                        // Removing any queued copy before reposting keeps exactly one pending
                        // ping, even if this runnable was also posted elsewhere.
                        ThreadUtils2.removeCallbacks(this);
                        ThreadUtils2.postDelayed(this, 15000L);
                        return;
                    } catch (RemoteException e) {
                        Log.e("FakeDaemonClient", "fake client ping err!");
                        Log.e("FakeDaemonClient", Log.getStackTraceString(e));
                    }
                }
            }
        }, 15000L);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Log.e("FakeDaemonClient", "fake client disconnected!");
    }
}
