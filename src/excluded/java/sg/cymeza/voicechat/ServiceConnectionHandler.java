/*
 * Handles delayed messages for a ServiceConnectionManager; each message carries a ComponentKey in
 * obj and is processed while holding the manager's connections map. Code 0 unbinds and forgets a
 * binding that has no clients left, and code 1 reports a binding still in state 3 as disconnected
 * after a timeout. Any other code returns false so the Handler falls back to its own handling.
 */
package sg.cymeza.voicechat;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class ServiceConnectionHandler implements Handler.Callback {
    public final ServiceConnectionManager supervisor;

    public ServiceConnectionHandler(ServiceConnectionManager gmsClientSupervisor) {
        this.supervisor = gmsClientSupervisor;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        int i = message.what;
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            synchronized (this.supervisor.connections) {
                ComponentKey componentKey = (ComponentKey) message.obj;
                ServiceBinding2 connectionStatus = (ServiceBinding2) this.supervisor.connections.get(componentKey);
                if (connectionStatus != null && connectionStatus.state == 3) {
                    Log.e("GmsClientSupervisor", "Timeout waiting for ServiceConnection callback ".concat(String.valueOf(componentKey)), new Exception());
                    ComponentName componentName = connectionStatus.componentName;
                    // With no recorded component name, a ComponentName is built from the key's
                    // package and the class name unknown, after the package passes checkNotEmpty.
                    if (componentName == null) {
                        componentKey.getClass();
                        String str = componentKey.packageName;
                        Preconditions.checkNotEmpty(str);
                        componentName = new ComponentName(str, "unknown");
                    }
                    connectionStatus.onServiceDisconnected(componentName);
                }
            }
            return true;
        }
        synchronized (this.supervisor.connections) {
            ComponentKey componentKey2 = (ComponentKey) message.obj;
            ServiceBinding2 connectionStatus2 = (ServiceBinding2) this.supervisor.connections.get(componentKey2);
            // Teardown happens only when the binding has no connections, so a client that attached
            // after this message was queued keeps it alive.
            if (connectionStatus2 != null && connectionStatus2.connections.isEmpty()) {
                if (connectionStatus2.bound) {
                    ComponentKey key = connectionStatus2.key;
                    ServiceConnectionManager serviceConnectionManager = connectionStatus2.manager;
                    // The pending timeout message for this key is cancelled first, so the code 1
                    // branch cannot later report a binding that was unbound here.
                    serviceConnectionManager.handler.removeMessages(1, key);
                    ServiceConnectionManager serviceConnectionManager2 = connectionStatus2.manager;
                    ConnectionTracker connectionTracker = serviceConnectionManager2.availability;
                    Context context = serviceConnectionManager2.context;
                    connectionTracker.unbindService(context, connectionStatus2);
                    connectionStatus2.bound = false;
                    connectionStatus2.state = 2;
                }
                // The entry is removed whether or not it was bound; an unbound one is dropped with
                // no unbind call.
                this.supervisor.connections.remove(componentKey2);
            }
        }
        return true;
    }
}
