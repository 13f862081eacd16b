/*
 * Provides a base for components that work with a session model. onCreate registers one handler
 * for room entry, room init and multi-room type changes, then calls onSessionInit followed by
 * onSessionReady. modelUiScope hands out a coroutine scope named after the concrete class and
 * bound to the session model's lifecycle registry. That scope is cached in a shared atomic
 * reference and replaced once its job is gone.
 */
package sg.dalvadex.base.ext

import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.ComponentEventHandler
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.CoroutineScopeHolder
import sg.cymeza.voicechat.DeviceInitTask
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.Marker11
import sg.cymeza.voicechat.SessionModel
import sg.cymeza.voicechat.StartupTaskFunction
import sg.cymeza.voicechat.bindCloseable
import sg.cymeza.voicechat.hasJob
import sg.cymeza.voicechat.lazyNone
import sg.cymeza.voicechat.lifecycleScopeNamed
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.mvvm.BaseMvvmComponent

abstract class SessionModelComponent<RM : SessionModel>(help: ComponentHelp<*>) : BaseMvvmComponent(help) {
    val modelLazy = lazyNone(StartupTaskFunction(1))

    /** The room-switch mode; values above 0 ask the room-switch binder to run its switch. */
    val roomSwitchFlowLazy: Lazy<kotlinx.coroutines.flow.MutableStateFlow<Int>> =
        lazyNone { kotlinx.coroutines.flow.MutableStateFlow(0) }
    private val uiLazy = lazyNone(DeviceInitTask(1))

    /**
     * Holds the cached model scope; the AtomicReference is created on first use and starts out
     * empty.
     */
    private val scopeHolder: ModelUiScopeHolder = ModelUiScopeHolder()

    private inner class ModelUiScopeHolder {
        val scopeRef = lazy { java.util.concurrent.atomic.AtomicReference<CoroutineScopeHolder?>() }
    }

    final override fun onCreate(pc: LifecycleProvider) {
        super.onCreate(pc)
        val handler = ComponentEventHandler(this, 0)
        viewModel.observeEvents(
            this,
            arrayOf(
                ComponentBusEvent.EVENT_LIVE_ENTER_ROOM_SUCCEED,
                ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT,
                ComponentBusEvent.EVENT_MULTI_ROOM_TYPE_CHANGED
            )
        ) { event, data -> handler.invoke(event, data) }
        // Subclasses get onSessionInit strictly before onSessionReady, and both run after the
        // event handler is registered.
        onSessionInit()
        onSessionReady()
    }

    protected abstract fun onSessionInit()
    abstract fun onSessionReady()

    /** Runs in modelUiScope when the multi-room type changes; subclasses that care override it. */
    open suspend fun onMultiRoomTypeChanged() {}

    /** Runs in modelUiScope on room entry success and room init; subclasses that care override it. */
    open suspend fun onRoomEvent(event: Marker11) {}

    /**
     * Must be non-null whenever modelUiScope needs to build a new scope, or the getter throws.
     */
    abstract val viewModel2: RM?

    val modelUiScope: CoroutineScopeHolder
        get() {
            while (true) {
                val current = scopeHolder.scopeRef.value.get()
                // A cached scope is reused only while it still has a job.
                if (current != null && current.hasJob) {
                    return current
                }
                val model = viewModel2!!
                val created = AppUtils.getLifecycleScope(this).lifecycleScopeNamed(javaClass.toString())
                created.bindCloseable(model.lifecycleRegistry)
                val ref = scopeHolder.scopeRef.value
                // Start over if another caller replaced the stored scope in the meantime
                do {
                    // The store succeeds only if no other caller changed the reference since it
                    // was read. Otherwise the outer loop rereads it and returns the other caller's
                    // scope if that scope is active.
                    if (ref.compareAndSet(current, created)) {
                        return created
                    }
                } while (ref.get() === current)
            }
        }
}
