package sg.cymeza.voicechat

import android.app.Activity
import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.extensions.layout.WindowLayoutInfo
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.locks.ReentrantLock
import java.util.function.Consumer
import kotlin.concurrent.withLock

/**
 * WindowLayoutTracker — window layout tracker via AndroidX Window Extensions.
 * 窗口布局跟踪器：通过 AndroidX Window Extensions 监听折叠屏 WindowLayoutInfo。
 *
 * Tracks fold/hinge info per Activity and dispatches to registered [InfoConsumer] listeners.
 * 为每个 Activity 追踪折叠/铰链信息，并分发给已注册的 [InfoConsumer] 监听器。
 */
class WindowLayoutTracker(
    private val component: WindowLayoutComponent
) : ActivityLauncher2 {
    /**
     * Guards both maps. Every callback in activityByCallback must map to an Activity that has a
     * consumer.
     */
    private val lock = ReentrantLock()
    private val consumersByActivity = LinkedHashMap<Activity, ActivityLayoutConsumer>()
    private val activityByCallback = LinkedHashMap<Any, Activity>()

    override fun launch(activity: Activity, executor: DirectExecutor4, callback: InfoConsumer) {
        lock.withLock {
            val existingConsumer = consumersByActivity[activity]
            // The component gets one listener per Activity. Later callbacks share that consumer.
            if (existingConsumer != null) {
                // Already tracking — just register the callback.
                // 已有跟踪器，仅注册回调。
                existingConsumer.addListener(callback)
                activityByCallback[callback] = activity
            } else {
                // New activity — create consumer, register with component, store callback.
                // 新 Activity — 创建 consumer，注册到 component，存储回调。
                val newConsumer = ActivityLayoutConsumer(activity)
                consumersByActivity[activity] = newConsumer
                activityByCallback[callback] = activity
                newConsumer.addListener(callback)
                component.addWindowLayoutInfoListener(activity, newConsumer)
            }
        }
    }

    override fun setListener(callback: ValueConsumer3<WindowLayoutInfoData>) {
        lock.withLock {
            // Callbacks that were never registered, or were already removed, are ignored.
            val activity = activityByCallback[callback] ?: return
            val consumer = consumersByActivity[activity] ?: return
            consumer.removeListener(callback)
            activityByCallback.remove(callback)
            if (consumer.isEmpty) {
                // Last listener removed — unregister from component.
                // 最后一个监听器移除 — 从 component 取消注册。
                component.removeWindowLayoutInfoListener(consumer)
                consumersByActivity.remove(activity)
            }
        }
    }

    /**
     * ActivityLayoutConsumer — per-Activity WindowLayoutInfo consumer.
     * 每个 Activity 的 WindowLayoutInfo 消费者。
     *
     * When new WindowLayoutInfo arrives, converts to [WindowLayoutInfoData] and notifies all callbacks.
     * 收到新的 WindowLayoutInfo 后，转换为 [WindowLayoutInfoData] 并通知所有回调。
     */
    class ActivityLayoutConsumer(private val activity: Activity) : Consumer<WindowLayoutInfo> {
        /**
         * A separate lock, because the component calls accept outside the tracker lock.
         */
        private val lock: ReentrantLock = ReentrantLock()
        private val callbacks: MutableSet<Any?> = LinkedHashSet<Any?>()
        /**
         * The latest layout, replayed to listeners that join later.
         */
        private var lastInfo: WindowLayoutInfoData? = null

        override fun accept(value: WindowLayoutInfo) {
            lock.withLock {
                val converted = WindowLayoutInfoAdapter.translate(this.activity, value)
                this.lastInfo = converted

                // Callbacks run while the lock is held, so a slow callback delays updates and add
                // or remove calls.
                val iterator: MutableIterator<*> = this.callbacks.iterator()
                while (iterator.hasNext()) {
                    (iterator.next() as ValueConsumer3<WindowLayoutInfoData>).accept(converted)
                }
            }
        }

        fun removeListener(listener: ValueConsumer3<WindowLayoutInfoData>) {
            lock.withLock {
                this.callbacks.remove(listener)
            }
        }

        val isEmpty: Boolean
            get() = this.callbacks.isEmpty()

        fun addListener(listener: InfoConsumer) {
            lock.withLock {
                val cached = this.lastInfo
                // A new listener gets the cached layout at once instead of waiting for the next
                // change. The set stores a duplicate only once, but the replay still reaches it.
                if (cached != null) {
                    listener.accept(cached)
                }

                this.callbacks.add(listener)
            }
        }
    }
}
