/*
 * Binds to TitanIpcService and keeps a handle to its service manager, converting the binder either
 * to the in-process object or to a proxy. The first connection after a disconnect runs the connect
 * callbacks directly inside onServiceConnected, then posts the post-connect callbacks to the main
 * looper. A disconnect runs the disconnect callbacks, then clears the bound flag and the handle.
 * getService asks the manager for a binder by AIDL class name and turns it into an interface
 * through the factory stored in serviceCallbacks under that name.
 */
package sg.cymeza.voicechat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import sg.cymeza.voicechat.titan.ipc.TitanIpcService;

public final class TitanIpcManager implements AidlHelper {

  public final Handler mainHandler;
  public final HashMap<String, AidlHelper.Factory<Object>> serviceCallbacks;
  public final CopyOnWriteArraySet onConnectCallbacks;
  public final CopyOnWriteArraySet onDisconnectCallbacks;
  public final CopyOnWriteArraySet postConnectCallbacks;
  /**
   * Set on the first connect and cleared on disconnect. Because getAndSet is used, the callbacks
   * run once per connection even if onServiceConnected is called again.
   */
  public final AtomicBoolean bound;
  /**
   * Volatile so that threads calling isConnected or getService see the latest handle. It is null
   * before the first connection and after a disconnect.
   */
  public volatile TitanIpcServiceManager ipcService;
  public final ServiceConnection serviceConnection;

  public TitanIpcManager() {
    this.postConnectCallbacks = new CopyOnWriteArraySet();
    this.mainHandler = new Handler(Looper.getMainLooper());
    this.serviceCallbacks = new HashMap<>();
    this.onConnectCallbacks = new CopyOnWriteArraySet();
    this.onDisconnectCallbacks = new CopyOnWriteArraySet();
    this.bound = new AtomicBoolean(false);
    this.serviceConnection =
        new ServiceConnection() {
          @Override
          public final void onServiceConnected(ComponentName name, IBinder service) {
            TitanLogger.Holder.INSTANCE.debug("TitanIpcGlobal", "onServiceConnected");

            // Use the local interface when in-process, otherwise wrap the binder in a proxy
            TitanIpcServiceManager manager;
            if (service == null) {
              manager = null;
            } else {
              IInterface local =
                  service.queryLocalInterface("sg.cymeza.voicechat.titan.ipc.ITitanIpcServiceManager");
              if (local != null && local instanceof TitanIpcServiceManager) {
                manager = (TitanIpcServiceManager) local;
              } else {
                // The handle is published only after the proxy's remote binder is assigned, so no
                // caller sees a proxy without its binder.
                TitanIpcServiceManager.Stub.Proxy2 proxy = new TitanIpcServiceManager.Stub.Proxy2();
                manager = proxy;
                proxy.remote = service;
              }
            }
            // The handle is replaced on every connect, including a repeat connect that skips the
            // callbacks below.
            ipcService = manager;

            if (bound.getAndSet(true)) {
              return;
            }

            // Iterating a CopyOnWriteArraySet walks a snapshot, so callbacks added during this
            // loop are not run this time.
            Iterator iterator = onConnectCallbacks.iterator();

            while (iterator.hasNext()) {
              Action2 task = (Action2) iterator.next();
              if (task != null) {
                task.execute();
              }
            }

            // Post-connect callbacks run later on the main looper, after every connect callback
            // has returned.
            mainHandler.post(
                new Runnable() {
                  @Override
                  public final void run() {
                    Iterator postIterator = postConnectCallbacks.iterator();

                    while (postIterator.hasNext()) {
                      Action2 task = (Action2) postIterator.next();
                      if (task != null) {
                        task.execute();
                      }
                    }
                  }
                });
          }

          @Override
          public final void onServiceDisconnected(ComponentName name) {
            TitanLogger.Holder.INSTANCE.debug("TitanIpcGlobal", "onServiceDisconnected");
            Iterator iterator = onDisconnectCallbacks.iterator();

            while (iterator.hasNext()) {
              ActionCallback2 task = (ActionCallback2) iterator.next();
              if (task != null) {
                task.execute();
              }
            }

            // The disconnect callbacks run before the flag and handle are cleared, so they can
            // still read ipcService.
            bound.set(false);
            ipcService = null;
          }
        };
  }

  public final boolean isConnected() {
    IInterface service = ipcService;
    // The volatile field is read once, so the null check and asBinder use the same instance.
    return service != null && service.asBinder().isBinderAlive() && bound.get();
  }

  public final <T> T getService(Class<T> aidlType) {
    String serviceName = aidlType.getName();
    IBinder serviceBind = null;

    try {
      // If ipcService is null, the NullPointerException lands in this catch and is logged like a
      // remote failure, and the method returns null.
      serviceBind = ipcService.fetchBinder(serviceName);
    } catch (Exception e) {
      TitanLogger.Holder.INSTANCE.debugException("TitanIpcGlobal", "getService", e);
    }

    if (serviceBind != null) {
      // The method also returns null when no factory is stored under the name. The unchecked cast
      // means a factory that produces the wrong type fails only in the caller.
      AidlHelper.Factory<Object> factory = serviceCallbacks.get(serviceName);
      if (factory != null) {
        return (T) factory.create(serviceBind);
      }
    }

    return null;
  }

  public final void bindIpcService(Context context) {
    TitanLogger.Holder.INSTANCE.debug("TitanIpcGlobal", "bound");
    final Intent bindIntent = new Intent(context, TitanIpcService.class);

    try {
      // BIND_AUTO_CREATE creates the service if it is not running. Exceptions thrown by
      // bindService are logged, not rethrown.
      context.bindService(
          bindIntent,
          serviceConnection,
          Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
    } catch (Exception e) {
      TitanLogger.Holder.INSTANCE.warnException("TitanIpcGlobal", "bound", e);
    }
  }

  /**
   * A callback added after the connection is already established runs only at the next connection.
   */
  public final void addConnectCallback(Action2 task) {
    onConnectCallbacks.add(task);
  }
}
