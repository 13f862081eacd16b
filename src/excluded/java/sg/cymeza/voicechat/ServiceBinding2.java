/*
 * Tracks one bind to the service named by a ComponentKey and passes its connect and disconnect
 * callbacks on to every ServiceConnection held in connections. bind sets state to 3, starts the
 * bind and posts a delayed message 1 for the key. The connect or disconnect callback removes that
 * message, records the binder and name, and sets state to 1 or 2 under the manager's connections
 * lock. A failed bind goes straight back to 2.
 */
package sg.cymeza.voicechat;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class ServiceBinding2 implements ServiceConnection, BindingHandle {
    public IBinder binder;
    public boolean bound;
    public ComponentName componentName;
    /**
     * Used both to build the bind intent and as the object of message 1, so removeMessages cancels
     * only this binding's pending message.
     */
    public final ComponentKey key;
    // 1 = connected, 2 = disconnected, 3 = binding
    public int state;
    public final ServiceConnectionManager manager;
    public final HashMap connections;

    public ServiceBinding2(ServiceConnectionManager serviceConnectionManager, ComponentKey componentKey) {
        this.manager = serviceConnectionManager;
        this.key = componentKey;
        this.connections = new HashMap<>();
        this.state = 2;
    }

    @Override
    public final void onBindingDied(ComponentName componentName2) {
        onServiceDisconnected(componentName2);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName2, IBinder iBinder) {
        synchronized (this.manager.connections) {
            // Cancels the delayed message posted by bind, since the bind has now answered.
            this.manager.handler.removeMessages(1, this.key);
            this.binder = iBinder;
            this.componentName = componentName2;
            for (ServiceConnection connection : (Collection<ServiceConnection>) this.connections.values()) {
                connection.onServiceConnected(componentName2, iBinder);
            }
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName2) {
        synchronized (this.manager.connections) {
            this.manager.handler.removeMessages(1, this.key);
            this.binder = null;
            this.componentName = componentName2;
            for (ServiceConnection connection : (Collection<ServiceConnection>) this.connections.values()) {
                connection.onServiceDisconnected(componentName2);
            }
            this.state = 2;
        }
    }

    public final void bind(String str, Executor executor) {
        this.state = 3;
        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
        // On API 31 and above, StrictMode is loosened to permit unsafe intent launch during the
        // bind. The finally block restores the saved policy whether bindService returns or throws.
        if (Build.VERSION.SDK_INT >= 31) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(vmPolicy).permitUnsafeIntentLaunch().build());
        }
        try {
            ServiceConnectionManager serviceConnectionManager = this.manager;
            Context context = serviceConnectionManager.context;
            boolean success = serviceConnectionManager.availability.bindService(context, str, this.key.toIntent(context), this, 4225, executor);
            this.bound = success;
            if (success) {
                Message message = this.manager.handler.obtainMessage(1, this.key);
                // If no connect or disconnect callback arrives within retryDelayMs, message 1 for
                // this key reaches the manager's handler.
                this.manager.handler.sendMessageDelayed(message, this.manager.retryDelayMs);
            } else {
                this.state = 2;
                try {
                    ServiceConnectionManager serviceConnectionManager2 = this.manager;
                    // An IllegalArgumentException from unbinding is swallowed, so a failed bind
                    // returns quietly with state 2.
                    serviceConnectionManager2.availability.unbindService(serviceConnectionManager2.context, this);
                } catch (IllegalArgumentException unused) {
                }
            }
        } finally {
            StrictMode.setVmPolicy(vmPolicy);
        }
    }
}
