/*
 * Shares one broadcast receiver among a set of listeners. addListener stores a listener and then
 * calls updateRegistration, which registers a StateUpdateReceiver while the set is non-empty or
 * keepRegistered is set, and unregisters it once neither holds. dispatchEvent hands each
 * StateUpdate to every listener in the set.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashSet;
import java.util.Iterator;

public abstract class ReceiverRegistry {
    public final Context context;
    public final IntentFilter filter;
    public final EventLogger log;
    public final HashSet listeners = new HashSet();
    public StateUpdateReceiver receiver = null;
    public volatile boolean keepRegistered = false;

    public ReceiverRegistry(EventLogger logger, IntentFilter intentFilter, Context context) {
        this.log = logger;
        this.filter = intentFilter;
        Context applicationContext = context.getApplicationContext();
        // Holds the application context, and falls back to the given context when
        // getApplicationContext returns null.
        this.context = applicationContext == null ? context : applicationContext;
    }

    // Registers the receiver while anyone listens and unregisters it once nobody does.
    public final void updateRegistration() {
        StateUpdateReceiver current;
        // The receiver == null check keeps a repeated call from registering a second receiver.
        if ((this.keepRegistered || !this.listeners.isEmpty()) && this.receiver == null) {
            StateUpdateReceiver newReceiver = new StateUpdateReceiver(this);
            this.receiver = newReceiver;
            // From SDK 33 on, registration goes through ReceiverRegistrar instead of calling
            // registerReceiver directly.
            if (Build.VERSION.SDK_INT >= 33) {
                ReceiverRegistrar.register(this.context, newReceiver, this.filter);
            } else {
                this.context.registerReceiver(newReceiver, this.filter);
            }
        }
        if (!this.keepRegistered && this.listeners.isEmpty() && (current = this.receiver) != null) {
            this.context.unregisterReceiver(current);
            // Clearing the field lets a later listener trigger a fresh registration.
            this.receiver = null;
        }
    }

    public final synchronized void dispatchEvent(StateUpdate state) {
        // Iterates over a copy, so a listener that adds another listener during its callback
        // cannot disturb the loop.
        Iterator it = new HashSet(this.listeners).iterator();
        while (it.hasNext()) {
            ((StateListener) it.next()).onStateChanged(state);
        }
    }

    public final synchronized void addListener(SplitInstallListenerAdapter listener) {
        this.log.log("registerListener");
        this.listeners.add(listener);
        updateRegistration();
    }
}
