/*
 * Resolves a service interface to an object backed by Binder and caches it with the binder it came
 * from. getService needs a bridge to be set first. It reuses a cached proxy while that binder is
 * alive, and otherwise asks the bridge, cast to ServiceFetcher, for a binder by interface name.
 * With useRawBinder set, the binder itself is returned; otherwise the creator stored by
 * registerProxyCreator for that name must already exist to build the proxy.
 */
package sg.cymeza.voicechat

import android.os.IBinder
import android.os.RemoteException
import android.util.Pair
import java.util.concurrent.ConcurrentHashMap

/**
 * Binder service manager. Lazily obtains and caches Binder proxies for services
 * identified by their Java interface class name.
 */
class BinderServiceManager {

    /**
     * Must be set before any lookup and must also implement ServiceFetcher; a bridge that does not
     * fails the cast below and the lookup returns null.
     */
    var bridge: VoiceChatMarker? = null
    /**
     * Keyed by interface class name; the binder in the first slot decides, through isBinderAlive,
     * whether the proxy in the second slot may be reused.
     */
    val proxyCache = ConcurrentHashMap<String, Pair<IBinder, Any?>>()
    val proxyCreators = ConcurrentHashMap<String, Transformer3<Any>>()
    /**
     * When true, the fetched binder is cached and returned as is, and proxyCreators is not
     * consulted.
     */
    var useRawBinder: Boolean = false

    fun registerProxyCreator(serviceInterface: Class<*>, creator: Transformer3<Any>) {
        this.proxyCreators[serviceInterface.getName()] = creator
    }

    fun <T> getService(serviceInterface: Class<T>): T? {
        // Records which failure path was taken as a msg code: 2 no creator, 3 no binder, 4
        // exception, 5 no bridge.
        val makeEvent2EventMap = HashMap<String, String?>().apply {
            put("name", serviceInterface.getName())
        }
        val sl = bridge
        if (sl != null) {
            val interfaceName = serviceInterface.getName()
            var cachedProxy: Any? = null
            val entry = proxyCache.get(interfaceName)
            if (entry != null) {
                // A dead binder would make the cached proxy fail, so the entry is evicted and a
                // fresh binder is fetched below.
                if (entry.first.isBinderAlive()) {
                    cachedProxy = entry.second
                } else {
                    LogFacade.error("BinderServiceManager", "service binder is dead,evict cache==>$interfaceName")
                    proxyCache.remove(interfaceName)
                }
            }
            if (cachedProxy == null) {
                try {
                    // The bridge is the YYGlobals implementation, which asks the global service fetcher.
                    val fetcher = this.bridge as ServiceFetcher
                    var binder: IBinder? = null
                    try {
                        // A RemoteException is only logged, so binder stays null and the service
                        // is treated as not registered.
                        binder = fetcher.getService(interfaceName)
                    } catch (e: RemoteException) {
                        YYLog.error("YYGlobals", "sServiceFetcher getService e:$e")
                    }
                    if (binder == null) {
                        LogFacade.error("BinderServiceManager", "service may be not registered==>$interfaceName")
                        makeEvent2EventMap.put("msg", "3")
                    } else if (this.useRawBinder) {
                        proxyCache.put(interfaceName, Pair(binder, binder))
                        @Suppress("UNCHECKED_CAST")
                        return binder as T
                    } else {
                        val creator = proxyCreators.get(interfaceName)
                        if (creator != null) {
                            // A binder that is already a ServiceBinderWrapper is passed on
                            // directly; any other is wrapped together with its interface name.
                            val binderWrapper: ServiceBinderWrapper = binder as? ServiceBinderWrapper
                                ?: ServiceBinderWrapper(interfaceName, binder)
                            val proxy = creator.transform(binderWrapper)
                            // A null proxy is not cached, so the next call builds it again.
                            if (proxy != null) {
                                proxyCache.put(interfaceName, Pair(binder, proxy))
                                @Suppress("UNCHECKED_CAST")
                                return proxy as T
                            }
                            // Proxy was null, fall through to default null result
                        } else {
                            LogFacade.error("BinderServiceManager", "proxy creator is null ==>$interfaceName")
                            makeEvent2EventMap.put("msg", "2")
                        }
                    }
                } catch (e: Exception) {
                    LogFacade.error("BinderServiceManager", "generate service proxy error==>$interfaceName")
                    makeEvent2EventMap.put("msg", "4")
                    makeEvent2EventMap.put("error", e.message)
                    LogFacade.error(
                        "BinderServiceManager",
                        "generate service proxy error==>" + interfaceName + ",err:" + e.message
                    )
                }
                return null
            }
            @Suppress("UNCHECKED_CAST")
            return cachedProxy as T
        }
        makeEvent2EventMap.put("msg", "5")
        LogFacade.error("BinderServiceManager", "service bridge is null! please invoke setBridge first!!")
        return null
    }
}
