/*
 * A binder callback that caches the linkd state and forwards changes to registered AudioListener
 * observers on the UI thread. On each update it re-reads the live state from the service and
 * stores it. For state 2 it also records whether the uid matches the previous state-2 update and
 * how long ago that update was. It then posts a snapshot of the listeners. init() seeds the cache
 * and passes this object to the lazily created proxy. getLinkdState() returns the cache.
 */
package sg.cymeza.voicechat

import android.os.SystemClock

import kotlin.jvm.internal.Ref

/**
 * Binder 形式的 linkd 状态监听客户端
 */
class LinkdStatListener : ILinkdStatListener.Stub() {
    val provider: Lazy<Boolean> = lazy(LinkdStatsFactory(0))

    // 观察者们
    val listeners = HashSet<AudioListener>()

    val linkdProxy = lazy(LazyScreenFactory(this, 0))

    /**
     * Decided once at construction and used only to label log lines.
     */
    val processType = if (ProcessUtils.isMainProcess(ProcessNames.getCurrentProcessName())) {
        "ui"
    } else {
        "service"
    }

    /**
     * Volatile because init and onStatUpdate write it while getLinkdState may read it on another
     * thread. The JvmName keeps its getter from clashing with the explicit getLinkdState().
     */
    @Volatile
    @get:JvmName("cachedLinkdState") var linkdState: Int = 0

    init {
        // Registers this object under the descriptor, so a queryLocalInterface call in the same
        // process returns it directly.
        attachInterface(this, "com.yy.sdk.client.ILinkdStatListener")
    }

    /**
     * 添加 LinkdStat 变化的监听者。
     */
    fun addListener(listener: AudioListener) {
        synchronized(listeners) {
            listeners.add(listener)
        }
    }

    /**
     * The time and uid of the last update whose state was 2; onStatUpdate is their only reader and
     * writer.
     */
    private var lastChangeTime = 0L
    private var lastUid = 0

    override fun onStatUpdate(stat: Int) {
        val linkdState = currentLinkdState()
        this.linkdState = linkdState
        val myUid = UserInfoHelper.safeInfo.getUidOrZero()
        LogFacade.info(
            "LinkdClient",
            "onLinkdChange:$processType $linkdState, myUid = $myUid, lastUid = $lastUid"
        )

        val offlineRequested = Ref.IntRef()
        val linkdChangeAt = Ref.LongRef()
        // 状态为 2 时记录 uid 是否与上次相同以及距上次的间隔
        if (linkdState == 2) {
            // The value is 1 for the same uid as the previous state-2 update and 2 for a different
            // one, and stays 0 for other states. For example, uid 1001 twice in a row gives 1.
            offlineRequested.element = if (lastUid == myUid) {
                1
            } else {
                2
            }
            // Milliseconds since the previous state-2 update. On the first such update
            // lastChangeTime is 0, so this is the whole elapsedRealtime.
            linkdChangeAt.element = SystemClock.elapsedRealtime() - lastChangeTime
            lastChangeTime = SystemClock.elapsedRealtime()
            lastUid = myUid
        }
        // The copy is made under the lock, so the posted UI-thread action iterates a private list
        // rather than the shared set.
        if (listeners.isNotEmpty()) {
            val usedStruct = Ref.ObjectRef<ArrayList<AudioListener>>()
            synchronized(this.listeners) {
                usedStruct.element = ArrayList<AudioListener>(this.listeners)
                Unit
            }
            ThreadUtils2.runOnUiThread(DeferredUiAction2(
                usedStruct,
                linkdState,
                offlineRequested,
                linkdChangeAt
            ))
        }
    }

    /** The live linkd state held by the bound service (0 while it is not bound or the call fails). */
    fun currentLinkdState(): Int {
        return try {
            YYServiceClient.yyService.getLinkdState()
        } catch (e: Exception) {
            LogFacade.warn("LinkdClient", "currentLinkdState failed: " + e.message)
            0
        }
    }

    /**
     * Must run before relying on the cache. It reads the state once, then hands this listener to
     * the proxy, creating the proxy on first access.
     */
    fun init() {
        val state = currentLinkdState()
        linkdState = state
        LogFacade.info("LinkdClient", "init:$processType $state")
        (linkdProxy.value as ResultListener8).onResult(this)
    }

    /**
     * @return 当前缓存的 linkd 状态
     */
    fun getLinkdState(): Int {
        // When DebugNotifier is enabled, compares the cache with a fresh service read and logs an
        // error with a stack trace on mismatch. The cached value is returned either way.
        if (DebugNotifier.enabled) {
            val linkdStat = currentLinkdState()
            LogValueHelper.logValue("currentLinkdStat ", this.linkdState, "LinkdClient")
            if (linkdStat != this.linkdState) {
                LogFacade.error(
                    "LinkdClient",
                    MessageBuilder3.build(
                        "statNotEquals! cur:",
                        this.linkdState,
                        " real:",
                        linkdStat
                    ), Throwable()
                )
            }
        }
        return this.linkdState
    }
}
