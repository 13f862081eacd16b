/*
 * Hands out service binders by name. getService returns the cached binder or, on the first
 * request, creates one from the factory in serviceFactories and caches it. A name with neither a
 * cached binder nor a factory gives null.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;

import java.util.concurrent.ConcurrentHashMap;

public final class ServiceLocatorBinder extends BinderServiceBridgeStub {

    public final ConcurrentHashMap<String, IBinder> binderCache;

    public final ConcurrentHashMap<String, Provider3> serviceFactories;

    public ServiceLocatorBinder() {
        // Registers this object as the local implementation of the descriptor, so in-process
        // queryLocalInterface calls return it directly.
        attachInterface(this, "sg.cymeza.voicechat.core.servicelocator.BinderServiceBridge");
        this.binderCache = new ConcurrentHashMap<>();
        this.serviceFactories = new ConcurrentHashMap<>();
    }

    public final IBinder getService(String serviceName) {
        // 未缓存时由已注册的 factory 创建 binder 并放入缓存
        synchronized (binderCache) {
            // Holding binderCache's lock makes check-then-create atomic, so two concurrent first
            // requests for one name don't both create a binder.
            IBinder cached = binderCache.get(serviceName);
            if (cached != null) {
                return cached;
            }
            Provider3 factory = serviceFactories.get(serviceName);
            if (factory != null) {
                cached = (IBinder) factory.get();
                binderCache.put(serviceName, cached);
            }
            return cached;
        }
    }
}
