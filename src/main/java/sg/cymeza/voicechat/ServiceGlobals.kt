/*
 * Keeps the process-wide link to the YYService background service: it starts and binds the
 * service, turns the returned binder into an IYYClient, and hands out typed interfaces fetched
 * from that service by name. A caller first reaches bindYYService, through ensureBound or
 * directly; bindingState keeps concurrent binds out. Android later calls YYServiceConnection,
 * which stores yyService, wires listeners into the service and calls setReady. setReady then runs
 * the queued ReadyListeners. Every getter that calls ensureBound throws YYServiceUnboundException
 * while yyService is null. The ready flag and both listener lists are guarded by locking on
 * connection.
 */
package sg.cymeza.voicechat

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.IInterface
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import com.yy.iheima.outlets.YYServiceUnboundException
import com.yy.sdk.client.IPCChannelAntibanInfoEntity
import com.yy.sdk.module.serverconfig.IFetchServerConfigManager
import com.yy.sdk.service.YYService
import com.yy.sdk.statistics.IClientInfoService
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.cymeza.voicechat.svcapi.CountryCode
import sg.cymeza.voicechat.svcapi.RequestCallback
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.manager.account.ILiveAccountManager
import sg.dalvadex.live.manager.statistic.IStatisticManager
import sg.dalvadex.live.room.RoomConfig
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.RoomListenerManager
import sg.dalvadex.live.room.RoomUiGlobals
import sg.dalvadex.live.room.controllers.micconnect.MicConnectController
import sg.dalvadex.live.room.LiveLibSettings

object ServiceGlobals {
    /**
     * Must be assigned before startYYService or bindYYService runs. Reading a lateinit property
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var appContext: Application
    /**
     * Its registry is pointed at serviceRegistry in the init block below. It is the object passed
     * to the ImChatModule exports in registerServiceFetchers and getImVideosLoadManager.
     */
    val serviceRegister: ServiceRegister = ServiceRegister()
    @JvmField
    val connection: YYServiceConnection = YYServiceConnection()
    /**
     * Lets the per-connection setup in onServiceConnected2 run once per connection.
     * getAndSet(true) makes only the first caller run it, and onServiceDisconnected2 sets it back
     * to false so the next connection runs it again.
     */
    val initialized = AtomicBoolean(false)
    /**
     * Unlike initialized, this is only ever set to true, so OneTimeInitTask is scheduled at most
     * once in the life of the process, however often the service reconnects.
     */
    var oneTimeInitDone = false
    @JvmField
    @Volatile
    var yyService: IYYClient? = null
    @JvmField
    var ready: Boolean = false
    /**
     * Created on the first initialized connection and never cleared by a disconnect, so later
     * connections reuse the same monitor.
     */
    var helper: PingStateMonitor? = null
    /**
     * Installed as serviceRegistry.bridge on every connect. It is the path by which service
     * binders are fetched by name.
     */
    val fetcher: ServiceFetcher = ServiceFetcher()
    @JvmField
    val serviceRegistry = BinderServiceManager()
    /**
     * Listeners here run inline on the thread that calls setReady(true). Those in serviceCallbacks
     * are posted through MainHandler2 instead. Neither list is cleared after firing, so a listener
     * fires again on every later setReady(true), for example after a reconnect, until it is
     * removed.
     */
    val readyCallbacks: ArrayList<ReadyListener> = ArrayList()
    val serviceCallbacks: ArrayList<ReadyListener> = ArrayList()
    /**
     * Its state is reset and its proxy cancelled on disconnect. It is initialised in the
     * per-connection setup and gets the antiban listener in debug builds of that setup.
     */
    val linkdClient: LinkdStatListener = LinkdStatListener()
    /**
     * Kotlin object properties initialise in textual order, so this block runs after
     * serviceRegistry above is built. Moving it above that declaration would hand a null registry
     * to serviceRegister.
     */
    init {
        serviceRegister.registry = serviceRegistry
    }
    @JvmField
    val bootTime = SystemClock.elapsedRealtime()
    /**
     * 0 means idle and 1 means a bind is in flight. It goes back to 0 three seconds after a bind
     * attempt, on connect and on disconnect.
     */
    val bindingState = AtomicInteger(0)
    @JvmField
    var connectionState = -1

    @JvmStatic
    fun getConfig(): YYConfig? {
        ensureBound()
        if (yyService == null) {
            throw YYServiceUnboundException("config YYService is not bound yet")
        }

        return try {
            yyService!!.getConfig()
        } catch (e: Exception) {
            if (DebugNotifier.enabled) {
                YYLog.errorWithThrowable("YYGlobals", "YYGlobals#config", e)
                throw RuntimeException(e)
            }
            null
        }
    }

    @JvmStatic
    fun getAntibanInfo(): IPCChannelAntibanInfoEntity? {
        if (yyService != null) {
            try {
                return yyService!!.getAntibanInfo()
            } catch (_: Exception) {
            }
        }
        return null
    }

    @JvmStatic
    fun getServiceStringOrEmpty(): String? {
        return if (yyService != null) {
            try {
                yyService!!.getConnectConfig()
            } catch (_: Exception) {
                ""
            }
        } else {
            ""
        }
    }

    @JvmStatic
    @Throws(YYServiceUnboundException::class)
    fun getLiveAccountManager(): ILiveAccountManager? {
        ensureBound()
        if (yyService == null) {
            throw YYServiceUnboundException("getLiveAccountManager YYService is not bound yet")
        } else {
            return serviceRegistry.getService(ILiveAccountManager::class.java)
        }
    }

    @JvmStatic
    @Throws(YYServiceUnboundException::class)
    fun <T : IInterface> getService(clazz: Class<T>): T? {
        ensureBound()
        if (yyService == null) {
            throw YYServiceUnboundException("RoomActivitiesManager YYService is not bound yet")
        }

        return serviceRegistry.getService(clazz)
    }

    @JvmStatic
    @Throws(YYServiceUnboundException::class)
    fun getSnsManager(): StatManager2? {
        ensureBound()
        if (yyService == null) {
            throw YYServiceUnboundException("snsManager YYService is not bound yet")
        }
        return serviceRegistry.getService(StatManager2::class.java)
    }

    @JvmStatic
    @Throws(YYServiceUnboundException::class)
    fun getImVideosLoadManager(): ChatListener? {
        ensureBound()
        if (yyService == null) {
            throw YYServiceUnboundException("IImVideosLoadManager YYService is not bound yet")
        }

        val loader = ImChatModule
        if (loader.checkInstalled(false)) {
            val register = serviceRegister
            var exports: RoomNavigator? = null
            if (loader.refreshInstalled()) {
                exports = ImChatModule.loadExports()
            }
            var control: MediaControl? = null
            if (exports != null) {
                control = exports.getViewModelWithParams(register, AppEnvironment::class.java)
            }
            if (control is ChatListener) {
                return control
            }
        }

        return null
    }

    @JvmStatic
    fun isBound(): Boolean {
        try {
            if (yyService != null &&
                yyService!!.asBinder() != null &&
                yyService!!.asBinder().isBinderAlive
            ) {
                return true
            }
        } catch (_: Exception) {
        }

        return false
    }

    @JvmStatic
    @Throws(YYServiceUnboundException::class)
    fun getLbsManager(): LbsService? {
        ensureBound()
        if (yyService == null) {
            throw YYServiceUnboundException("lbs YYService is not bound yet")
        } else {
            return serviceRegistry.getService(LbsService::class.java)
        }
    }

    @JvmStatic
    @Throws(YYServiceUnboundException::class)
    fun getLinkdManager(): LinkdInterface? {
        ensureBound()
        if (yyService == null) {
            throw YYServiceUnboundException("linkd YYService is not bound yet")
        } else {
            return serviceRegistry.getService(LinkdInterface::class.java)
        }
    }

    /**
     * The linkd connection's remote address as the service reports it ("/ip:port"); "" when
     * unbound, unknown or the remote call fails.
     */
    @JvmStatic
    fun getLinkdFinalAddress(): String {
        // Never binds.
        val client = yyService ?: return ""
        return try {
            client.getSeqGenerator()?.getRemoteAddress() ?: ""
        } catch (_: Exception) {
            ""
        }
    }

    @JvmStatic
    fun ensureBound() {
        if (!isBound()) {
            bindYYService()
        }
    }

    @JvmStatic
    fun registerServiceFetchers() {
        serviceRegistry.proxyCreators[LbsService::class.java.name] = Transformer3<Any> { binder ->
            val defaultFlags = LbsService.Stub.DEFAULT_FLAGS
            val local = binder.queryLocalInterface("com.yy.sdk.lbs.ILbs")
            if (local != null && local is LbsService) {
                local
            } else {
                val proxy = LbsService.Stub.Proxy2()
                proxy.remote = binder
                proxy
            }
        }

        serviceRegistry.proxyCreators[LinkdInterface::class.java.name] = Transformer3<Any> { binder ->
            val defaultFlags = LinkdInterface.LinkdStub.DEFAULT_FLAGS
            val local = binder.queryLocalInterface("com.yy.sdk.linkd.ILinkd")
            if (local != null && local is LinkdInterface) {
                local
            } else {
                val proxy = LinkdInterface.LinkdStub.LinkdProxy()
                proxy.remote = binder
                proxy
            }
        }

        serviceRegistry.proxyCreators[IAppUserManager::class.java.name] = Transformer3<Any> { binder ->
            val defaultFlags = IAppUserManager.Stub.DEFAULT_FLAGS
            val local = binder.queryLocalInterface("com.yy.sdk.module.userinfo.IAppUserManager")
            if (local != null && local is IAppUserManager) {
                local
            } else {
                val proxy = IAppUserManager.Stub.Proxy2()
                proxy.remote = binder
                proxy
            }
        }

        serviceRegistry.proxyCreators[IFetchServerConfigManager::class.java.name] =
            Transformer3<Any> { binder ->
                val defaultFlags = IFetchServerConfigManager.IFetchServerConfigManagerStub.VERSION
                val local =
                    binder.queryLocalInterface("com.yy.sdk.module.serverconfig.IFetchServerConfigManager")
                if (local != null && local is IFetchServerConfigManager) {
                    local
                } else {
                    val proxy = IFetchServerConfigManager.IFetchServerConfigManagerStub.IFetchServerConfigManagerProxy()
                    proxy.remote = binder
                    proxy
                }
            }

        serviceRegistry.proxyCreators[StatManager2::class.java.name] =
            Transformer3<Any> { binder ->
                val baseTransactionCode = StatManager2.StatManagerStub.baseTransactionCode
                val local = binder.queryLocalInterface("com.yy.sdk.stat.IStatManager")
                if (local != null && local is StatManager2) {
                    local
                } else {
                    val proxy = StatManager2.StatManagerStub.StatManagerProxy()
                    proxy.remote = binder
                    proxy
                }
            }

        serviceRegistry.proxyCreators[IStatisticManager::class.java.name] =
            Transformer3<Any> { binder ->
                val defaultFlags = IStatisticManager.StatisticManagerStub.NONE
                val local = binder.queryLocalInterface("sg.dalvadex.live.manager.statistic.IStatisticManager")
                if (local != null && local is IStatisticManager) {
                    local
                } else {
                    val proxy = IStatisticManager.StatisticManagerStub.IStatisticManagerProxy()
                    proxy.remote = binder
                    proxy
                }
            }

        // Handled by its own creator class rather than an inline lambda.
        serviceRegistry.proxyCreators[IPullRoomInfoManager::class.java.name] =
            PullRoomInfoProxyCreator()

        serviceRegistry.proxyCreators[ILiveAccountManager::class.java.name] =
            Transformer3<Any> { binder ->
                val defaultFlags = ILiveAccountManager.Stub.DEFAULT_VALUE
                val local = binder.queryLocalInterface("sg.dalvadex.live.manager.account.ILiveAccountManager")
                if (local != null && local is ILiveAccountManager) {
                    local
                } else {
                    val proxy = ILiveAccountManager.Stub.Proxy2()
                    proxy.remote = binder
                    proxy
                }
            }

        serviceRegistry.proxyCreators[IClientInfoService::class.java.name] =
            Transformer3<Any> { binder ->
                val defaultFlags = IClientInfoService.ClientInfoStub.STUB_VERSION
                val local =
                    binder.queryLocalInterface("com.yy.sdk.statistics.IClientInfoManager")
                if (local != null && local is IClientInfoService) {
                    local
                } else {
                    val proxy = IClientInfoService.ClientInfoStub.ClientInfoProxy()
                    proxy.remote = binder
                    proxy
                }
            }

        // With ImChatModule already installed, its exports register now. Otherwise a
        // ServiceRegistrationCallback is left with the module.
        if (ImChatModule.checkInstalled(false)) {
            val register = serviceRegister
            val exports = ImChatModule.loadExports()
            exports?.registerViewModel(register, AppEnvironment::class.java)
        } else {
            ImChatModule.registerCallback(ServiceRegistrationCallback())
        }
    }

    @JvmStatic
    fun removeServiceCallback(listener: ReadyListener) {
        // Uses the same lock as the add methods and setReady, so a removal cannot interleave with
        // a snapshot being taken.
        synchronized(connection) {
            serviceCallbacks.remove(listener)
        }
    }

    @JvmStatic
    fun removeReadyCallback(listener: ReadyListener) {
        synchronized(connection) {
            readyCallbacks.remove(listener)
        }
    }

    @JvmStatic
    fun startYYService() {
        val intent = Intent(appContext, YYService::class.java)
        intent.putExtra("bind_version", 8000)
        intent.putExtra("bind_cold_launch_type", AppContextHolder2.getColdLaunchType())
        appContext.startService(intent)
    }

    @JvmStatic
    fun bindYYService() {
        if (bindingState.get() == 1) {
            return
        }

        if (isBound()) {
            LogFacade.warn("cymeza-biz", "YYGlobals.bound but already bound")
            return
        }

        // Two threads can both pass the read above; only the one that wins this swap goes on
        // binding.
        if (!bindingState.compareAndSet(0, 1)) {
            return
        }

        if (!IntParser.enabled) {
            LogFacade.error("mark", "avoid binding YYService from: " + ProcessNameHelper.getProcessName())
            return
        }

        YYLog.info("YYGlobals", "YYGlobals.bind YYService...")

        try {
            startYYService()
        } catch (e: Exception) {
            LogFacade.error("YYGlobals", "startYYService error", e)
            val txt = e.message
            if (txt != null) {
                val cachedMatch = DeviceVendor.cachedBrandMatch
                val vendorCheck: Boolean
                if (cachedMatch != null) {
                    vendorCheck = cachedMatch
                } else {
                    val vendor = DeviceVendor.BRAND
                    vendorCheck = "redmi".equals(vendor, ignoreCase = true) || "poco".equals(vendor, ignoreCase = true)
                    DeviceVendor.cachedBrandMatch = vendorCheck
                }
                // Retries only on Redmi or Poco devices at API level UPSIDE_DOWN_CAKE or newer,
                // and only when the failure message contains "process is bad". The brand match is
                // computed once and cached in DeviceVendor.cachedBrandMatch.
                if (vendorCheck && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && txt.contains("process is bad")) {
                    var retryCount = 0
                    // Up to 60 back-to-back attempts with no delay between them, stopping at the
                    // first success. After the 60th failure binding goes ahead anyway.
                    while (retryCount < 60) {
                        try {
                            startYYService()
                            break
                        } catch (ex: Exception) {
                            LogFacade.error("YYGlobals", "startYYService error index: $retryCount, message:${ex.message}")
                            retryCount++
                        }
                    }
                }
            }
        }

        LogFacade.info("mark", "YYGlobals.bind YYService start bindService")
        val bindResult = try {
            val intent = Intent(appContext, YYService::class.java)
            intent.putExtra("FromYYGlobal", true)
            intent.putExtra("bind_version", 8000)
            intent.putExtra("bind_cold_launch_type", AppContextHolder2.getColdLaunchType())
            // BIND_AUTO_CREATE creates the service if it is not running. A false return or an
            // exception is only logged here; the next attempt comes from a later ensureBound after
            // the three-second reset.
            appContext.bindService(intent, connection, 64 or Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            LogFacade.error("mark", "YYGlobals.bind YYService caught SecurityException", e)
            false
        }

        if (bindResult) {
            LogFacade.info("mark", "YYGlobals.bind YYService bindService Success!")
            if (WatchDog.instance != null) {
                try {
                    val watchDog = WatchDog.getInstance()
                    // After an accepted bind, a pending WatchDog arms runnable30 and runnable90 at
                    // 30 000 ms and 90 000 ms. onServiceConnected2 removes both, so they only run
                    // if the connection has not arrived by then.
                    if (watchDog.bindPending) {
                        LogFacade.info("WatchDog", "onBindServiceCalled")
                        watchDog.bindPending = false
                        WatchDog.handler?.let {
                            it.postDelayed(watchDog.runnable30, 30000L)
                            it.postDelayed(watchDog.runnable90, 90000L)
                        }
                        watchDog.lastBindTime = SystemClock.uptimeMillis()
                    }
                } catch (e: Exception) {
                    if (DebugNotifier.enabled) {
                        throw e
                    }
                }
            }
        } else {
            LogFacade.error("mark", "YYGlobals.bind YYService return false!")
        }

        // Runs even when the bind succeeded or failed. Calls within these 3000 ms return at the
        // first check, so repeated ensureBound calls do not pile up binds.
        MainHandler2.postDelayed(object : Runnable {
            override fun run() {
                bindingState.set(0)
            }
        }, 3000L)
    }

    @JvmStatic
    fun getAppUserManager(): IAppUserManager? {
        ensureBound()
        if (yyService == null) {
            throw YYServiceUnboundException("appUserManager YYService is not bound!")
        } else {
            return serviceRegistry.getService(IAppUserManager::class.java)
        }
    }

    @JvmStatic
    fun addReadyCallback(listener: ReadyListener) {
        // When already ready and bound, the listener runs immediately on the caller's thread while
        // the connection lock is held. Otherwise it is queued once, and a second add of the same
        // listener is ignored.
        synchronized(connection) {
            if (ready && isBound()) {
                listener.onReady()
            } else if (!readyCallbacks.contains(listener)) {
                readyCallbacks.add(listener)
            }
        }
    }

    @JvmStatic
    fun addServiceCallback(listener: ReadyListener) {
        // Same rule as addReadyCallback. An immediate call happens on the caller's thread, whereas
        // queued service callbacks are later posted through MainHandler2.
        synchronized(connection) {
            if (ready && isBound()) {
                listener.onReady()
            } else if (!serviceCallbacks.contains(listener)) {
                serviceCallbacks.add(listener)
            }
        }
    }

    @JvmStatic
    fun setReady(isReady: Boolean) {
        if (isReady) {
            // StartupTask2 is scheduled only on the way to ready and only while LaunchFlags.flag
            // holds true.
            if (LaunchFlags.flag.value as Boolean) {
                AppExecutors.e().u(TaskType.BACKGROUND, StartupTask2(0))
            }
        }

        var pendingServiceCallbacks: ArrayList<ReadyListener?>? = null
        var pendingReadyCallbacks: ArrayList<ReadyListener?>? = null

        synchronized(connection) {
            if (isReady) {
                pendingServiceCallbacks = ArrayList(serviceCallbacks)
                pendingReadyCallbacks = ArrayList(readyCallbacks)
            }
            ready = isReady
        }

        val readyList = pendingReadyCallbacks
        if (readyList != null) {
            // Ready listeners run before the service listeners are even posted, on the setReady
            // caller's thread.
            for (listener in readyList) {
                listener?.onReady()
            }
        }

        val serviceList = pendingServiceCallbacks
        if (serviceList != null) {
            MainHandler2.post {
                for (listener in serviceList) {
                    listener?.onReady()
                }
            }
        }
    }

    @JvmStatic
    fun attachPushBinders() {
        var receiveMessageBinder: IBinder? = null
        var pushBinder: IBinder? = null

        try {
            pushBinder = yyService!!.getServiceBinder(PushBinder::class.java.name)
            try {
                receiveMessageBinder = yyService!!.getServiceBinder(ReceiveMessageBinder::class.java.name)
            } catch (_: RemoteException) {
            }
        } catch (_: RemoteException) {
        }

        val localPushBinder = pushBinder
        val localReceiveBinder = receiveMessageBinder

        // Both binders are needed; with only one of them nothing is installed.
        if (localPushBinder == null || localReceiveBinder == null) {
            YYLog.error("hamo-push", "binder is null, pushBinder=$localPushBinder, receiveMessageBinder=$localReceiveBinder")
            return
        }

        val pushSelectManager = PushSelectManager.INSTANCE
        val context: Context = appContext
        if (PushManager2.appContext == null) {
            PushManager2.appContext = context.applicationContext
        }
        val delegateHolder = pushSelectManager.config
        val pushService: PushBinder
        val local = localPushBinder.queryLocalInterface("sg.cymeza.voicechat.sdk.push.IPushBinder")
        if (local != null && local is PushBinder) {
            pushService = local
        } else {
            val proxy = PushBinder.Stub.Proxy2()
            pushService = proxy
            proxy.remote = localPushBinder
        }
        delegateHolder.setDelegate(pushService)

        val dispatcher = PushDispatcher.forProcess(PushManager2.isMainProcess())
        // Throws IllegalStateException in any process whose dispatcher is not the UI one.
        // onServiceConnected2 does not catch it.
        if (!dispatcher.isUiProcess) {
            throw IllegalStateException("non-ui process no need binder")
        } else {
            val uiClient = dispatcher.uiClient
            val receiveListener = dispatcher.receiveListener
            // The lock on uiClient is the same one onServiceDisconnected2 takes when it nulls the
            // service, so install and teardown cannot overlap.
            synchronized(uiClient) {
                val defaultFlags = ReceiveMessageBinder.Stub.DEFAULT_RESULT
                val receiveBinder: ReceiveMessageBinder

                val localReceive = localReceiveBinder.queryLocalInterface("sg.cymeza.voicechat.sdk.push.IReceiveMessageBinder")
                if (localReceive != null && localReceive is ReceiveMessageBinder) {
                    receiveBinder = localReceive
                } else {
                    val proxy = ReceiveMessageBinder.Stub.Proxy2()
                    receiveBinder = proxy
                    proxy.remote = localReceiveBinder
                }

                uiClient.service = receiveBinder
                try {
                    // Each known callback is unregistered by its row and col before
                    // receiveListener is registered. The first RemoteException silently ends the
                    // whole sequence.
                    for (callback in uiClient.callbacks) {
                        Log.d("hamo-push", "UIClient onReceiveBind:$callback")
                        uiClient.service!!.unregisterListener(callback.row, callback.col)
                    }
                    uiClient.service!!.registerListener(receiveListener)
                } catch (_: RemoteException) {
                }
            }

            // Runs on HamoExecutor only after the receive binder is in place.
            HamoExecutor.post(InitRunnable())
        }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface ReadyListener {
        fun onReady()
    }

    class YYServiceConnection : ServiceConnectionBase() {
        /**
         * setReady(false) comes first, so add*Callback calls made during teardown queue instead of
         * firing. Clearing bindingState and yyService then lets the next ensureBound start a fresh
         * bind.
         */
        override fun onServiceDisconnected2(name: ComponentName?) {
            YYLog.info("YYGlobals", "onServiceDisconnected() called with: name = [$name]")
            setReady(false)
            bindingState.set(0)
            SessionManager.getInstance().stop()
            yyService = null

            // Every pending IPC request is failed with ERR_SERVICE_DISCONNECT. The map is copied
            // and cleared before the callbacks run, so a callback that issues a new request does
            // not land in the list being drained.
            if (IntParser.enabled) {
                val ipcClient = IpcClient.getInstance()
                LogFacade.info("IPCClient", "reset called")
                val requestCallbacks = ipcClient.requestCallbacks
                val list = ArrayList(requestCallbacks.values)
                requestCallbacks.clear()
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    iterator.next().callback.onError(RequestCallback.ERR_SERVICE_DISCONNECT)
                }
            }

            val logTag = LiveModuleInitializer.logTag
            AppUtils3.onDisconnect(RoomHelper.getSession())

            val linkd = linkdClient
            linkd.linkdState = 0
            LogHelper4.logWithTag("deinit:", linkd.processType, "LinkdClient")
            (linkd.linkdProxy.value as ResultListener8).onCancel()
            // Cleared so the next onServiceConnected2 reruns the per-connection setup.
            initialized.set(false)

            if (yyService != null) {
                try {
                    yyService!!.setNotifyListener(null)
                } catch (_: RemoteException) {
                }
            }

            if (yyService != null) {
                try {
                    yyService!!.setLiveStatisSender(null)
                } catch (e: RemoteException) {
                    val message = e.message
                    LogFacade.warn("YYGlobals", "setBliveStatisSender empty got RemoteException $message", e)
                }
            }

            if (yyService != null) {
                try {
                    yyService!!.setLoginProtocolReporter(null)
                } catch (e: RemoteException) {
                    val message = e.message
                    LogFacade.warn("YYGlobals", "initLoginProcessReporter empty got RemoteException $message", e)
                }
            }

            // Undoes the push wiring from attachPushBinders: the delegate is dropped, the UI
            // client's service is nulled under its lock, and the dispatcher is released.
            PushSelectManager.INSTANCE.config.setDelegate(null)

            val dispatcher = PushDispatcher.forProcess(PushManager2.isMainProcess())
            if (dispatcher.isUiProcess) {
                val uiClient = dispatcher.uiClient
                synchronized(uiClient) {
                    uiClient.service = null
                }
            }

            PushDispatcher.forProcess(PushManager2.isMainProcess()).release()
        }

        override fun onServiceConnected2(name: ComponentName?, service: IBinder?) {
            YYLog.info("YYGlobals", "onServiceConnected() called with: name = [$name], service = [$service]")
            // The answer is handled once the start-up tasks are done, as the first screen waits
            // for them: titanInit has then registered the room proxies that the setup below reads.
            ScheduleUtils.startMainWait()

            val defaultFlags = IYYClient.Stub.DEFAULT_FLAGS
            var interfaceResult: IYYClient? = null

            // A null binder leaves yyService null, so the getters keep throwing until the next
            // connection.
            if (service == null) {
                interfaceResult = null
            } else {
                val binder = service
                val local = binder.queryLocalInterface("com.yy.sdk.client.IYYClient")
                if (local != null && local is IYYClient) {
                    interfaceResult = local
                } else {
                    val proxy = IYYClient.Stub.Proxy2()
                    proxy.remote = binder
                    interfaceResult = proxy
                }
            }

            yyService = interfaceResult
            val manager = serviceRegistry
            val fetchProvider = fetcher ?: throw RuntimeException("ServiceFetcher is null!")
            manager.bridge = fetchProvider
            // Cleared on every connect, so nothing cached during an earlier connection outlives
            // it.
            manager.proxyCache.clear()

            if (IntParser.enabled) {
                val visitorLoginCallback = VisitorLoginCallback()
                // yyService was just stored, so this normally finds the binder alive and does not
                // bind again.
                ensureBound()
                val client = yyService
                if (client != null) {
                    try {
                        val notifier = RemoteCallbackBridge()
                        // Attaching itself under the descriptor makes queryLocalInterface return
                        // the object directly when the service runs in this process.
                        notifier.attachInterface(notifier, "com.yy.sdk.service.IClientInfoResultListener")
                        notifier.listener = visitorLoginCallback
                        client.setClientInfoCallback(notifier)
                    } catch (_: RemoteException) {
                    }
                }
                // When bound, the IP blacklist check is only logged here. When not bound,
                // IpBlackDialogChecker waits as a service callback for the next setReady(true).
                if (isBound()) {
                    LogFacade.info("VisitorLoginUtils", "showIpBlackDialogIfNeed() YYGlobals isBound")
                } else {
                    addServiceCallback(IpBlackDialogChecker())
                }

                val startupTask = StartupTask9(1)
                // The check of configApplied and the queuing both happen under ChannelConfig.lock.
                // The task runs now if the config is already applied and is queued otherwise.
                synchronized(ChannelConfig.lock) {
                    if (ChannelConfig.configApplied) {
                        startupTask.run()
                    } else {
                        ChannelConfig.listeners.add(startupTask)
                    }
                }

                LogFacade.debug("YYGlobals", "oneTimeInit inited? $oneTimeInitDone")
                if (!oneTimeInitDone) {
                    oneTimeInitDone = true
                    AppExecutors.e().u(TaskType.BACKGROUND, OneTimeInitTask())
                }
                // Scheduled on every connection, unlike OneTimeInitTask.
                AppExecutors.e().u(TaskType.BACKGROUND, YYServiceConnectedTask())
            }

            // Everything in this block registers this process's listeners and config with the
            // newly connected service. Each registration is wrapped on its own, so one failure
            // does not stop the rest.
            if (!initialized.getAndSet(true)) {
                linkdClient.init()
                val context: Context = appContext
                LiveModuleInitializer.initInUiProcess()
                RoomHelper.getSession().initSession(context.applicationContext)

                val roomListenerManager = RoomListenerManager
                YYLog.info(RoomConfig.TAG_ROOM, "RoomSessionListenerManager init.")

                try {
                    val roomService = RoomServiceHelper.getRoomService()
                    val tag = RoomServiceHelper.tag
                    // listenerState records the outcome: 1 when there is no room service, 0 after
                    // a successful register, 2 after a RemoteException.
                    if (roomService == null) {
                        RoomServiceHelper.listenerState = 1
                        val message = "setRoomSessionListener error: mgr=null"
                        YYLog.info(tag, message)
                    } else {
                        try {
                            roomService.registerListener(RoomEventListener2(roomListenerManager))
                            RoomServiceHelper.listenerState = 0
                        } catch (e: RemoteException) {
                            RoomServiceHelper.listenerState = 2
                            LogFacade.error(tag, Log.getStackTraceString(e))
                            YYLog.info(tag, "setRoomSessionListener error: catch exception.")
                        }
                    }
                } catch (e: Exception) {
                    LogFacade.error(RoomListenerManager.TAG, "RoomSessionListenerManager.init failed", e)
                }
                // The UI's seat controller is what the service's mic-connect manager reports seats to.
                try {
                    RoomUiGlobals.getService(IMicconnectManager::class.java)?.registerListener(MainThreadCallback2(MicConnectController.getInstance().serviceListener))
                } catch (e: Exception) {
                    LogFacade.error(RoomListenerManager.TAG, "setMicconnectListener failed", e)
                }

                // Gated by a settings flag: it pushes the local MediaDirector state into the
                // service through enableAudio.
                if (RotyLiveSettings.fixDirectorNotSetInServiceProcess()) {
                    val enabled = MediaDirector.Holder.instance.state.get()
                    val logTag = RoomServiceHelper.tag
                    val roomService = try {
                        RoomServiceHelper.getRoomService()
                    } catch (e: Exception) {
                        LogFacade.error(logTag, "setMediaDirectorEnable failed", e)
                        null
                    }
                    if (roomService != null) {
                        try {
                            roomService.enableAudio(enabled)
                        } catch (e: RemoteException) {
                            LogFacade.error(logTag, Log.getStackTraceString(e))
                        }
                    }
                }

                val defaultFlag = LiveLibConfigImpl.DEFAULT_FLAG
                // A function rather than a value, so LiveLibConfigImpl reads LiveLibSettings each
                // time it calls it instead of keeping a snapshot.
                val configProvider = { SettingsManager2.getSettings(LiveLibSettings::class.java) }
                val liveService = RoomServiceHelper.getRoomService()
                if (liveService == null) {
                    YYLog.info(RoomConfig.TAG_ROOM, "setLiveLibConfig error: mgr=null")
                } else {
                    try {
                        liveService.setConfigListener(LiveLibConfigImpl(configProvider))
                    } catch (e: Throwable) {
                        YYLog.errorWithThrowable("LiveLibConfigIml", "init error:", e)
                    }
                }

                AppExecutors.e().b(TaskType.BACKGROUND, BackgroundInitTask(), ErrorLogConsumer())
                val echoTag = RoomServiceHelper.tag
                YYLog.info(echoTag, "startNewEchoServerPingIfNeeded() called")

                val echoService = RoomServiceHelper.getRoomService()
                try {
                    echoService?.reset()
                } catch (e: RemoteException) {
                    LogFacade.error(echoTag, Log.getStackTraceString(e))
                }

                AppExecutors.e().b(TaskType.BACKGROUND, NoOpRunnable2(), ErrorHandlerCallback())

                // Only a non-empty resolved code is sent. getConfig can throw
                // YYServiceUnboundException, which is swallowed here along with RemoteException.
                val country = CountryCodeUtil.resolveCountryCode(appContext, true)
                if (!TextUtils.isEmpty(country)) {
                    LogHelper4.logWithTag("updazing country code:", country, "mark")
                    val countryCodeForUse = CountryCodeUtil.getCountryCodeForUse(appContext)
                    val code = CountryCode(country, countryCodeForUse)
                    try {
                        getConfig()?.setCountryCode(code)
                    } catch (_: RemoteException) {
                    } catch (_: YYServiceUnboundException) {
                    }
                }

                if (helper == null) {
                    helper = PingStateMonitor(true)
                }

                // The notify listener, statistics sender and login reporter each attach themselves
                // under their descriptor. onServiceDisconnected2 sets all three back to null.
                if (yyService != null) {
                    try {
                        val notifyListener = SdkEventListener()
                        notifyListener.attachInterface(notifyListener, "com.yy.sdk.client.INotifyListener")
                        yyService!!.setNotifyListener(notifyListener)
                    } catch (_: RemoteException) {
                    }
                }

                if (yyService != null) {
                    try {
                        val statisSender = StatsReporter2()
                        statisSender.attachInterface(statisSender, "sg.cymeza.voicechat.sdk.blivestat.IBLiveStatisSender")
                        yyService!!.setLiveStatisSender(statisSender)
                    } catch (e: RemoteException) {
                        val message = e.message
                        LogFacade.warn("YYGlobals", "setBliveStatisSender got RemoteException $message", e)
                    }
                }

                if (yyService != null) {
                    try {
                        val loginReporter = LoginProcessReporter()
                        loginReporter.attachInterface(loginReporter, "com.yy.sdk.service.ILoginProtocolReporter")
                        yyService!!.setLoginProtocolReporter(loginReporter)
                    } catch (e: RemoteException) {
                        val message = e.message
                        LogFacade.warn("YYGlobals", "initLoginProcessReporter empty got RemoteException $message", e)
                    }
                }

                val isUiProcess = IntParser.enabled
                val debugContext = AppContext2.context
                val isDebugToolAntibanToast = PrefsProvider.get("debug_tool")
                    .getBoolean("key_debug_tool_toast_antiban_info_on_connected", false)

                var antibanHandler: ChannelAntibanHandler? = null
                // Only when IntParser.enabled and the debug_tool preference
                // key_debug_tool_toast_antiban_info_on_connected is on. The handler then may show
                // its info and hands its listener to linkdClient.
                if (isUiProcess && isDebugToolAntibanToast) {
                    antibanHandler = ServiceRegistry2.getService(ChannelAntibanHandler::class.java)
                    LogFacade.info("YYGlobals", "initChannelAntibanInfoTask channelAntibanHandler:$antibanHandler")
                    if (antibanHandler != null) {
                        if (AppUtils3.isAntibanEnabled()) {
                            antibanHandler.showChannelAntibanInfo(8000L)
                        }

                        val listener = antibanHandler.getChannelAntiban()
                        if (listener != null) {
                            linkdClient.addListener(listener)
                        }
                    }
                }

                LogFacade.debug("YYGlobals", "initChannelAntibanInfoTask isUIProcess=$isUiProcess isDebugToolAntibanToast=$isDebugToolAntibanToast channelAntibanHandler=$antibanHandler")
            }

            // Runs on every connection, after the setup block when it ran, so queued listeners
            // fire once the service-side listeners are in place.
            setReady(true)

            // The first connection after a WatchDog exists cancels the 30 s and 90 s runnables
            // armed in bindYYService. It then schedules AppContextInitTask on IO after 300 000 ms,
            // five minutes, and clears WatchDog's static fields so later connections skip this
            // block.
            if (WatchDog.instance != null) {
                val watchDog = WatchDog.getInstance()
                val context = appContext
                watchDog.bindPending = false
                LogFacade.info("WatchDog", "onServiceConnected")
                val handler = WatchDog.handler
                if (handler != null) {
                    handler.removeCallbacks(watchDog.runnable30)
                    handler.removeCallbacks(watchDog.runnable90)
                }
                AppExecutors.e().c(TaskType.IO, 300000L, AppContextInitTask(context))
                WatchDog.timer = null
                WatchDog.instance = null
                WatchDog.handler = null
            }

            // Counterpart of the stop in onServiceDisconnected2.
            SessionManager.getInstance().start()
            attachPushBinders()
            // bindingState is also cleared here, so a rebind is possible right after connecting
            // rather than only after the three-second timer.
            bindingState.set(0)
            LaunchTimingLog.InstanceHolder.INSTANCE.mark("service_connect_end")
        }
    }
}

/** Fetches the binder of a service registered in the YYService process, by interface name. */
class ServiceFetcher : VoiceChatMarker {
    /**
     * Returns null while unbound. A RemoteException from the service propagates to the caller.
     */
    @Throws(RemoteException::class)
    fun getService(name: String): IBinder? = ServiceGlobals.yyService?.getServiceBinder(name)
}
