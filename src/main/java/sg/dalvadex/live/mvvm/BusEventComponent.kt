/*
 * Schedules delayed lazy-init events for a room. When the room-init event arrives, it posts two
 * main-thread tasks, one after 1500 ms and one after 3000 ms, and each of them posts its own
 * lazy-init event on the component bus. A live-end event or destruction removes both pending
 * tasks. Every non-null event is also forwarded to the view model's bus delegate.
 */
package sg.dalvadex.live.mvvm

import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.BusEventViewModel
import sg.cymeza.voicechat.ComponentEvent
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentRunnable
import sg.cymeza.voicechat.LifecycleProvider
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.room.RoomHelper

class BusEventComponent
/**
 * @param help 组建消息参数
 * @param events 消息
 */
/**
 * 带有加载初始化会调用 Component
 */
(
    help: ComponentHelp<*>,
    private val events: Array<ComponentEvent>?
) : BaseMvvmComponent(help) {

    // Bound to the main looper, so both tasks run on the UI thread, and removeCallbacks finds them
    // by instance.
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 超时没有收到数据，需要执行的 task
     */
    val initTimeoutTask = ComponentRunnable(this, 3)

    // Replaced on each room-init event; the old instance is removed from the handler first, so
    // only the newest copy is pending.
    var lazyInitTask = LazyInitTask()

    // Reading viewModel here forces the lazy delegate to create or fetch the model before the bus
    // name is set.
    init {
        val viewModel: BusEventViewModel = this.viewModel
        val postBus = this.postBus
        val componentSimpleName = "BusEventComponent"
        viewModel.initBus(postBus, componentSimpleName)
    }

    override fun getEvents(): Array<ComponentEvent>? {
        return this.events
    }

    override fun onDestroy(pc: LifecycleProvider) {
        super.onDestroy(pc)
        val name3 = "BusEventComponent"
        AppLog.error(name3, "component destroy remove call back")
        mainHandler.removeCallbacks(initTimeoutTask)
        mainHandler.removeCallbacks(lazyInitTask)
    }

    override fun onEvent(hw: ComponentEvent?, array: SparseArray<Any>?) {
        hw ?: return
        when {
            hw === ComponentBusEvent.EVENT_ON_ROOM_INIT_COMPONENT -> {
                // Removing first means repeated init events restart both timers instead of queuing
                // extra copies.
                mainHandler.removeCallbacks(initTimeoutTask)
                mainHandler.removeCallbacks(lazyInitTask)
                RoomHelper.getSessionState().roomId()

                lazyInitTask = LazyInitTask()
                // With both posted, the 1500 ms task runs first and the 3000 ms timeout runs
                // second, unless a live-end event or onDestroy cancels them.
                mainHandler.postDelayed(initTimeoutTask, 3000)
                mainHandler.postDelayed(lazyInitTask, 1500)
            }

            hw === ComponentBusEvent.EVENT_ON_LIVE_END_VIEW_SHOW -> {
                AppLog.error("BusEventComponent", "live end remove call back")
                mainHandler.removeCallbacks(initTimeoutTask)
                mainHandler.removeCallbacks(lazyInitTask)
            }
        }
        // Runs after both cases above and for any other event; a null busDelegate skips it.
        viewModel.busDelegate?.restoreState(hw, array)
    }

    /** Runs when no data has arrived 3000 ms after room init: dispatches the lazy-init event. */
    fun onInitTimeout() {
        val args = SparseArray<Any?>()
        AppLog.error("BusEventComponent", "ComponentBusEvent.EVENT_ON_ROOM_LAZY_INIT_COMPONENT start, arg=$args")
        view.getComponentBus().post(ComponentBusEvent.EVENT_ON_ROOM_LAZY_INIT_COMPONENT_DO_NOT_USE, args)
    }

    inner class LazyInitTask : Runnable {
        override fun run() {
            val args = SparseArray<Any?>()
            AppLog.error(
                "BusEventComponent",
                "ComponentBusEvent.EVENT_ON_ROOM_LAZY_1500_INIT_COMPONENT start, arg=$args"
            )
            view.getComponentBus()
                .post(ComponentBusEvent.EVENT_ON_ROOM_LAZY_1500_INIT_COMPONENT_DO_NOT_USE, args)
        }
    }
}
