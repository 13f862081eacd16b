package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * Tracks service bindings per ComponentKey; the connections map is guarded by its own lock.
 */
public final class ServiceConnectionManager extends GoogleApiConnectionManager2 {
   public final Context context;
   public volatile SupervisorHandler handler;
   public final HashMap connections;
   public final ServiceConnectionTracker availability;
   public final long bindTimeoutMs;
   public final long retryDelayMs;
   public volatile Executor executor;

   public ServiceConnectionManager(Context context, Looper looper) {
      ServiceConnectionHandler callback = new ServiceConnectionHandler(this);
      this.connections = new HashMap();
      // The application context avoids holding a shorter-lived caller context.
      this.context = context.getApplicationContext();
      SupervisorHandler handler = new SupervisorHandler(looper, callback);
      Looper.getMainLooper();
      this.handler = handler;
      this.availability = ServiceConnectionTracker.getInstance();
      // Bind timeout 5 s, retry delay 5 minutes.
      this.bindTimeoutMs = 5000L;
      this.retryDelayMs = 300000L;
      this.executor = null;
   }

   @Override
   public final boolean connect(ComponentKey key, com.google.android.gms.common.internal.c connection, String tag, Executor executor) {
      synchronized (this.connections) {
         ServiceBinding2 binding = (ServiceBinding2)this.connections.get(key);
         // A null executor falls back to the manager's default, which may itself be null.
         if (executor == null) {
            executor = this.executor;
         }

         if (binding == null) {
            binding = new ServiceBinding2(this, key);
            binding.connections.put(connection, connection);
            binding.bind(tag, executor);
            this.connections.put(key, binding);
         } else {
            // Cancels any message 0 queued for this key now that it has a new user.
            this.handler.removeMessages(0, key);
            // Registering the same connection twice for one key is an error.
            if (binding.connections.containsKey(connection)) {
               throw new IllegalStateException("Trying to bind a GmsServiceConnection that was already connected before.  config=".concat(key.toString()));
            }

            binding.connections.put(connection, connection);
            int state = binding.state;
            // State 1 delivers the current binder immediately; state 2 starts a new bind. Other
            // states wait.
            if (state == 1) {
               connection.onServiceConnected(binding.componentName, binding.binder);
            } else if (state == 2) {
               binding.bind(tag, executor);
            }
         }

         return binding.bound;
      }
   }
}
