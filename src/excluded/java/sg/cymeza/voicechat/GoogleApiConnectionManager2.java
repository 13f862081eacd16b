/*
 * Keeps process-wide singletons for a Google API handler thread and a service connection manager,
 * and releases one caller's connection to a bound service. getHandlerThread and getInstance each
 * create their object lazily under the shared lock, so concurrent first calls still end up with
 * one instance. disconnect treats this object as the ServiceConnectionManager and, while holding
 * its connections map, removes the caller from the binding for the key. When the last caller is
 * gone it posts message 0 after bindTimeoutMs instead of acting at once. Subclasses supply
 * connect.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

public abstract class GoogleApiConnectionManager2 {

   public static HandlerThread handlerThread;
   public static final Object lock = new Object();
   public static ServiceConnectionManager connectionManager;

   public static HandlerThread getHandlerThread() {
      synchronized (lock) {
         HandlerThread thread = handlerThread;
         if (thread != null) {
            return thread;
         }

         // Created and started only on the first call; every later call returns this same thread.
         handlerThread = new HandlerThread("GoogleApiHandler", 9);
         handlerThread.start();
         return handlerThread;
      }
   }

   public static ServiceConnectionManager getInstance(Context context) {
      synchronized (lock) {
         if (connectionManager == null) {
            // Keeps the application context, so the singleton does not hold on to the context
            // passed by the first caller.
            connectionManager = new ServiceConnectionManager(context.getApplicationContext(), context.getMainLooper());
         }
      }

      return connectionManager;
   }

   // key 用于定位目标服务
   // serviceConnection 服务连接对象
   public abstract boolean connect(ComponentKey key,
                                   com.google.android.gms.common.internal.c serviceConnection,
                                   String s,
                                   @Nullable Executor executor);

   public final void disconnect(String packageName,
                                String className,
                                com.google.android.gms.common.internal.c serviceConnection,
                                boolean bindToAllow) {
      ComponentKey key = new ComponentKey(packageName, className, bindToAllow);
      // disconnect relies on this object being a ServiceConnectionManager, because the map,
      // handler and timeout all live there.
      ServiceConnectionManager manager = (ServiceConnectionManager) this;
      synchronized (manager.connections) {
         ServiceBinding2 connectionStatus = (ServiceBinding2) manager.connections.get(key);
         // connectionStatus 还没有 bind
         if (connectionStatus == null) {
            throw new IllegalStateException("Nonexistent connection status for service config: ".concat(key.toString()));
            // 该连接未绑定过
         } else if (!connectionStatus.connections.containsKey(serviceConnection)) {
            throw new IllegalStateException("Trying to unbind a GmsServiceConnection  that was not bound before.  config=".concat(key.toString()));
         } else {
            // 从表中删除该连接
            connectionStatus.connections.remove(serviceConnection);
            // 连接全部移除后延迟发送解绑消息
            if (connectionStatus.connections.isEmpty()) {
               // The key rides as the message object, so whoever handles message 0 knows which
               // binding has no callers left.
               Message message = manager.handler.obtainMessage(0, key);
               manager.handler.sendMessageDelayed(message, manager.bindTimeoutMs);
            }
         }
      }
   }
}
