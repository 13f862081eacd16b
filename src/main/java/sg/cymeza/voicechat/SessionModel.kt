/*
 * Holds SessionService instances keyed by class and passes room lifecycle and state calls on to
 * them, while exposing a Lifecycle backed by its own LifecycleRegistry. onCreate must come first:
 * it sets isStarted, which lets dispatchLifecycle through and makes later bindService calls create
 * services at once. Most fan-out methods copy the map under the object's lock and iterate the
 * copy, so binding during a callback does not disturb the loop. A coroutine scope is created on
 * demand and tied to close events on ON_STOP and ON_DESTROY.
 */
package sg.cymeza.voicechat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event.ON_CREATE
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.Lifecycle.Event.ON_PAUSE
import androidx.lifecycle.Lifecycle.Event.ON_RESUME
import androidx.lifecycle.Lifecycle.Event.ON_START
import androidx.lifecycle.Lifecycle.Event.ON_STOP
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.SupervisorJob
import sg.dalvadex.live.room.RoomConfig

/**
 * Base session model: holds the bound services and forwards lifecycle and state changes to them.
 */
abstract class SessionModel : LifecycleProvider {

    /**
     * Set by onCreate and cleared by onDestroy. While it is false, dispatchLifecycle drops events
     * and bindService leaves the service's onCreate to the model's onCreate.
     */
    var isStarted: Boolean = false

    open fun onCreate() {
        onInit()
        isStarted = true
        lifecycleRegistry.handleLifecycleEvent(ON_CREATE)
        synchronized(this) { services.toMap() }.forEach {
            it.value.onCreate(this)
        }
    }

    open fun onInit() {
    }

    open fun onDestroy() {
        isStarted = false
        lifecycleRegistry.handleLifecycleEvent(ON_DESTROY)
        // Iterates a copy because unbindService removes entries from the live map. Every service
        // gets onDestroy before any service is unbound.
        val services = this.services.toMutableMap()
        services.forEach {
            it.value.onDestroy()
        }
        services.forEach {
            unbindService(it.value)
        }
        this.services.clear()
    }

    open fun onStop(prevState: LiveRoomState, currentState: Int) {
        dispatchLifecycle(ON_STOP)
        synchronized(this) { serviceAlias.toMap() }.forEach {
            it.value.onStop(prevState, currentState)
        }
    }

    open fun onStateChanged(currentState: LiveRoomState) {
        synchronized(this) { services.toMap() }.forEach {
            // Services with ignoreStateChange set are skipped on every path through here,
            // including onPostLogin and onRoomModeChanged.
            if (!it.value.ignoreStateChange) {
                it.value.onStateChanged(currentState)
            }
        }
    }

    open fun onStart(currentState: LiveRoomState) {
        dispatchLifecycle(ON_START)
        synchronized(this) { serviceAlias.toMap() }.forEach {
            it.value.onStart(currentState)
        }
    }

    fun preparing(state: LiveRoomState) {
        onStateChanged(state)
    }

    fun started(state: LiveRoomState) {
        onStart(state)
    }

    /**
     * endSerialId is passed on as onStop's currentState argument.
     */
    fun ended(state: LiveRoomState, endSerialId: Int) {
        onStop(state, endSerialId)
    }

    open fun onPostLogin(state: LiveRoomState) {
        dispatchLifecycle(ON_RESUME)
        onStateChanged(state)
    }

    open fun onPostPause(state: LiveRoomState) {
        dispatchLifecycle(ON_PAUSE)
    }

    open fun onPreResume(state: LiveRoomState) {
        dispatchLifecycle(ON_RESUME)
    }

    open fun onRoomModeChanged(state: LiveRoomState, mode: Int) {
        onStateChanged(state)
    }

    fun notifyStateChanged(currentState: LiveRoomState) {
        // No service reacts to this; each bound service is only visited.
        serviceAlias.forEach {
            it.value.javaClass
        }
    }

    /**
     * Events before onCreate or after onDestroy are dropped. An IllegalStateException from the
     * registry is swallowed only when RoomConfig.enableLogging is true, and rethrown otherwise.
     */
    fun dispatchLifecycle(event: Lifecycle.Event) {
        if (!isStarted) return
        try {
            lifecycleRegistry.handleLifecycleEvent(event)
        } catch (e: IllegalStateException) {
            if (!RoomConfig.enableLogging) {
                throw e
            }
        }
    }

    lateinit var sessionState: LiveRoomState
        internal set

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    val lifecycleRegistry by lazy { LifecycleRegistry(this) }

    /**
     * Keyed by each service's runtime class, so binding a second instance of the same class
     * replaces the first without unbinding it.
     */
    private val services = HashMap<Class<*>, SessionService<*>>()

    /**
     * The same map object as services, not a copy, so a change through either name shows through
     * both.
     */
    internal val serviceAlias = services

    @Suppress("UNCHECKED_CAST")
    fun <T : SessionModel> bindService(service: SessionService<T>) {
        synchronized(this) {
            services[service.javaClass] = service
        }
        // Because of generic erasure, nothing checks this cast at runtime. A model of the wrong
        // subtype fails only when the service uses it as T.
        service.model = this as T
        if (isStarted) {
            service.onCreate(this)
        }
    }

    fun unbindService(session: SessionService<*>) {
        synchronized(this) {
            services.remove(session.javaClass)
        }
        session.model = null
    }

    fun getSessionScope(): CoroutineScopeHolder {
        return sessionScope2()
    }

    private fun sessionScope2(): CoroutineScopeHolder {
        // Reuses the holder while it still has a job. Otherwise it builds a new one on a
        // SupervisorJob with the main dispatcher and registers its close hook on the UI thread.
        if (closeEvents.lifecycleObserver?.hasJob != true) {
            closeEvents.lifecycleObserver = CoroutineScopeHolder(
                    SupervisorJob() + CoroutineName("session_scope") +
                            DispatcherHolder.mainScope
            ).also {
                UiThreadUtils.runOnUiThread(SessionScopeInit(it, closeEvents.closeEvents, this))
            }
        }
        return closeEvents.lifecycleObserver as CoroutineScopeHolder
    }

    companion object {
        /**
         * Sets the value directly on the UI thread and posts it from other threads. Any other
         * target type throws IllegalStateException.
         */
        @JvmStatic
        fun emitValue(ep: Any, map: LinkedHashMap<String, Any?>) {
            when (ep) {
                is MutableLiveData<*> -> if (UiThreadUtils.isUiThread()) {
                    (ep as MutableLiveData<Any?>).value = map
                } else {
                    (ep as MutableLiveData<Any?>).postValue(map)
                }
                is PassthroughObserver<*> -> if (UiThreadUtils.isUiThread()) {
                    (ep as PassthroughObserver<Any?>).value = map
                } else {
                    (ep as PassthroughObserver<Any?>).postValue(map)
                }
                else -> {
                    throw IllegalStateException("emit() only support MutableLiveData/NonNullLiveData/PublishData")
                }
            }
        }
    }

    /**
     * The close events for the session scope fire on ON_STOP and ON_DESTROY.
     */
    private val closeEvents = LifecycleCloseEvents(
        listOf(ON_STOP, ON_DESTROY)
    )
}
