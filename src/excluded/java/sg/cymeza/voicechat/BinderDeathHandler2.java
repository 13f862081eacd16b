/*
 * Handles the death of a ServiceConnection2's remote process. If a death callback is still
 * registered, the event is handed to that callback. Otherwise every queued request is failed with
 * a RemoteException naming the service. In both cases the connection is then reset while holding
 * its lock.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

public final class BinderDeathHandler2 implements IBinder.DeathRecipient {
    public final ServiceConnection2 connection;

    public BinderDeathHandler2(ServiceConnection2 serviceConnection2) {
        this.connection = serviceConnection2;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        ServiceConnection2 connection = this.connection;
        connection.logger.debug("reportBinderDeath");
        // The reference may yield null; when a callback exists, pending requests are left for it
        // and are not failed here.
        BinderDeathCallback callback = (BinderDeathCallback) connection.deathCallbackRef.get();
        if (callback != null) {
            connection.logger.debug("calling onBinderDied");
            callback.onBinderDied();
        } else {
            connection.logger.debug("%s : Binder has died.", connection.serviceName);
            // Fail every pending request with the death error
            for (ServiceRequest request : (ArrayList<ServiceRequest>) connection.pendingCalls) {
                RemoteException e = new RemoteException(String.valueOf(connection.serviceName).concat(" : Binder has died."));
                TaskCompletion completion = request.completion;
                if (completion != null) {
                    completion.setException(e);
                }
            }
            // Emptying the list after the loop keeps these requests from being failed again on a
            // later death.
            connection.pendingCalls.clear();
        }
        // The reset runs on both branches.
        synchronized (connection.lock) {
            connection.resetConnection();
        }
    }
}
