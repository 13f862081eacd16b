/*
 * Gateway to the imchat module: each entry point first checks that the module is installed, then
 * reaches its exported RoomNavigator service to open rooms, get or create view models, or send
 * counters. Callbacks registered before the module is ready are held by weak reference and run
 * from onModuleReady, with a read/write lock guarding the set. jumpToTarget either opens a room
 * directly, routes to an imchat activity path, or, when the module is missing, starts loading it.
 */
package sg.cymeza.voicechat

import android.content.Context
import java.lang.ref.WeakReference
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

object ImChatModule : TimedStartTask() {
    interface ModuleCallback {
        fun call()
    }

    // 程序未启动，可能需要打开imchat中的页面，所以先注册，在加载完成之后再回调
    private val callbacks by lazy {
        // Weak references let callers be collected without unregistering; cleared entries stay in
        // the set and are skipped when the callbacks fire.
        mutableSetOf<WeakReference<ModuleCallback>>()
    }
    private val callbackLock = ReentrantReadWriteLock()

    @JvmStatic
    fun registerCallback(callBack: ModuleCallback) {
        // Write lock so a registration cannot change the set while onModuleReady iterates it under
        // the read lock.
        callbackLock.write {
            callbacks.add(WeakReference(callBack))
        }
    }

    override fun getName() = "imchat"

    override fun getDisplayName(): String = NewResourceUtils.getString(R.string.agg)

    override fun refreshInstalled(): Boolean {
        val b = super.refreshInstalled()
        if (!b) {
            YYLog.info("ImChatModule", "imchat has not installed!")
        }
        return b
    }

    /** Whether the imchat split is installed; refresh also schedules the status report. */
    @JvmStatic
    fun isInstalled(refresh: Boolean): Boolean = checkInstalled(refresh)

    @JvmStatic
    fun loadExports(): RoomNavigator? = try {
        ServiceRegistry2.getService(RoomNavigator::class.java)
    } catch (e: Exception) {
        LogHelper2.logWithPrefix("loadExports fail by ", e.message, "ImChatModule")
        null
    }

    override fun onModuleReady() {
        callbackLock.read {
            callbacks.forEach {
                it.get()?.call()
            }
        }
    }

    @JvmStatic
    fun <T : TypedMarker<*>> getExportWrapper(wrapperClass: Class<T>): T? {
        return if (refreshInstalled()) {
            loadExports()?.getComponent(wrapperClass)
        } else {
            null
        }
    }

    @JvmStatic
    fun <T : MediaControl> getModuleInstance(wrapperClass: Class<T>): T? {
        return if (refreshInstalled()) {
            loadExports()?.getViewModel(wrapperClass)
        } else {
            null
        }
    }

    @JvmStatic
    fun <T : MediaControl> createWrapper(wrapperClass: Class<T>, vararg params: Any): T? {
        return if (refreshInstalled()) {
            loadExports()?.createViewModel(wrapperClass, *params)
        } else {
            null
        }
    }

    fun jumpToTarget(fromContext: Context, data: EmptyNotificationListener) {
        if (refreshInstalled()) {
            // The when either returns early after opening a room or yields a route path that
            // BinderRegistry binds below.
            val path = when (data) {
                // 进入timeline
                is EnterTimelineParams -> {
                    // With no export service nothing opens, not even the plain timeline route.
                    val ex = loadExports() ?: return
                    val extraOption = data.extraOption
                    val infoStruct = data.infoStruct
                    val chatId = data.chatId
                    val hideVideoViewer = data.hideVideoViewer
                    // Precedence is extraOption, then hideVideoViewer, then infoStruct, then
                    // chatId alone; the first one present decides the call, and if the values that
                    // call needs are null, nothing opens and the method returns without falling
                    // back to the route.
                    if (extraOption != null) {
                        if (hideVideoViewer != null && infoStruct != null && chatId != null) {
                            ex.openRoomWithOption(
                                fromContext,
                                chatId,
                                infoStruct,
                                hideVideoViewer,
                                extraOption,
                                data.source
                            )
                        }
                        return
                    }
                    if (hideVideoViewer != null) {
                        if (chatId != null) {
                            ex.openRoom(
                                fromContext,
                                chatId,
                                infoStruct,
                                hideVideoViewer,
                                data.source
                            )
                        }
                        return
                    }
                    if (infoStruct != null) {
                        if (chatId != null) {
                            ex.openRoomWithInfo(fromContext, chatId, infoStruct, data.source)
                        }
                        return
                    }
                    if (chatId != null) {
                        ex.openRoomById(fromContext, chatId, data.source)
                        return
                    }
                    "/imchat/TimelineActivity"
                }

                // 进入私信
                is EnterChatHistoryActivityParams -> "/imchat/ChatHistoryActivity"

                // 进入官方消息
                is OfficialChatHistoryParams -> "/imchat/OfficialChatHistoryActivity"

                else -> {
                    LogFacade.warn("ImChatModule", "jumpToTargetActivity but no implement data:${data}")
                    return
                }
            }
            BinderRegistry.build(path).bind(fromContext)
        } else {
            // Not installed: start loading the module; no navigation happens in this call.
            startLoad()
        }
    }

    @JvmStatic
    fun reportEvent(type: Int, eventType: Int) {
        if (refreshInstalled()) {
            // Both report methods send only when the module is installed and tag the call with
            // FROM "2" and VERSION 1.
            loadExports()?.notifyBroadcast(type, eventType, FROM, VERSION)
        }
    }

    @JvmStatic
    fun reportCount(count: Int, type: Int) {
        if (refreshInstalled()) {
            loadExports()?.showMessage(12, count, type, FROM, VERSION)
        }
    }

    private const val FROM = "2"
    private const val VERSION = 1
}
