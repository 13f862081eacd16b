/*
 * Tracks layout listeners per Activity and fans out layout results from the sidecar to them.
 * launch adds an entry and asks layoutComponent to attach an Activity only on its first entry.
 * setListener drops entries by callback and detaches Activities left with none.
 * LayoutChangeListener stores each result on every entry of its Activity and posts it through that
 * entry's executor. launch and setListener share one companion-object lock across all instances,
 * while onResult takes no lock and iterates the copy-on-write list.
 */
package sg.cymeza.voicechat

import android.app.Activity
import androidx.window.layout.SidecarCompat
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * 活动布局追踪器（Activity Layout Tracker）
 * 用于Activity窗口布局变化的管理，提供布局监听的注册、分发和移除。
 */
class ActivityLayoutTracker(sidecar: SidecarCompat?) : ActivityLauncher2 {
    /**
     * A null value makes launch answer at once with an empty layout and makes setListener return
     * early.
     */
    val layoutComponent: ActivityListener?
    val listeners = CopyOnWriteArrayList<LayoutListenerEntry>()

    init {
        this.layoutComponent = sidecar
        sidecar?.c(LayoutChangeListener())
    }

    /**
     * 注册布局监听；同一 Activity 已有监听时，直接把最近一次的布局回调给新监听器。
     *
     * @param activity Android Activity引用
     * @param executor 调度执行器
     * @param callback 结果回调对象
     */
    override fun launch(activity: Activity, executor: DirectExecutor4, callback: InfoConsumer) {
        lock.lock()
        try {
            val maybeAttached = this.layoutComponent
            if (maybeAttached == null) {
                // The callback is called directly on this thread while the lock is held, not
                // through an executor.
                callback.accept(WindowLayoutInfoData(emptyList<Any>()))
                return
            }
            // This is computed before the new entry is added, so it is true only when an earlier
            // entry for this Activity exists.
            val activityAlreadyTracked =
                listeners.any { (it.activity == activity) }
            val newEntry = LayoutListenerEntry(activity, executor, callback)
            listeners.add(newEntry)
            if (activityAlreadyTracked) {
                // The first match is that earlier entry. Until any result has arrived its
                // lastLayout is null, and the new callback then waits for onResult.
                val lastLayout = listeners
                    .firstOrNull({ (it.activity == activity) })
                    ?.lastLayout
                if (lastLayout != null) {
                    newEntry.lastLayout = lastLayout
                    newEntry.executor.execute {
                        newEntry.callback.accept(lastLayout)
                    }
                }
            } else {
                maybeAttached.onActivityAttached(activity)
            }
        } finally {
            lock.unlock()
        }
    }

    /**
     * 移除该回调对应的所有监听；Activity 不再有任何监听时通知底层组件。
     *
     * @param callback 结果回调对象
     */
    override fun setListener(callback: ValueConsumer3<WindowLayoutInfoData>) {
        lock.withLock((fun() {
            if ((layoutComponent == null)) {
                return
            }

            val entriesToRemove = ArrayList<LayoutListenerEntry>()
            for (entry in listeners) {
                // Entries match by identity, so one callback registered for two Activities loses
                // both entries.
                if (((entry.callback === callback))) {
                    entriesToRemove.add(entry)
                }
            }

            listeners.removeAll(entriesToRemove)

            for (removedEntry: LayoutListenerEntry in entriesToRemove) {
                val activityToDetach: Activity = removedEntry.activity
                // This is checked after the whole batch is removed. For example, with callbacks X
                // and Y on Activity A, removing X leaves Y, so A stays attached.
                if (!listeners.any { it.activity == activityToDetach }) {
                    layoutComponent.onActivityDetached(activityToDetach)
                }
            }
        }))
    }

    /**
     * 内部监听器类，负责接收窗口布局变化事件并分发给对应 Activity 的监听器。
     */
    inner class LayoutChangeListener : ActivityListener.ActivityResultListener {
        override fun onResult(activity: Activity, result: WindowLayoutInfoData) {
            for (entry in listeners) {
                if (((entry.activity != activity))) {
                    continue
                }
                // The result is stored first so that a later launch for the same Activity can
                // replay it.
                entry.lastLayout = result
                entry.executor.execute {
                    entry.callback.accept(result)
                }
            }
        }
    }

    /**
     * 布局监听器条目类，封装单个监听器的相关信息。
     * 包含Activity引用、执行器、回调函数和最后布局信息。
     *
     * @param activity Android Activity引用
     * @param executor 调度执行器
     * @param callback 结果回调对象
     */
    class LayoutListenerEntry(
        val activity: Activity,
        executor: DirectExecutor4,
        callback: InfoConsumer
    ) {
        /**
         * 最近一次布局变化的窗口信息，用于向新注册的监听器立即提供初始状态。
         */
        var lastLayout: WindowLayoutInfoData? = null

        /**
         * 执行器，用于执行布局变化回调。
         */
        val executor: Executor = executor

        /**
         * 回调函数，用于通知布局变化事件。
         */
        val callback: ValueConsumer3<WindowLayoutInfoData> = callback
    }

    companion object {
        @JvmField
        val lock: ReentrantLock = ReentrantLock()

        /**
         * 单例实例。
         */
        @Volatile
        @JvmField
        var instance: ActivityLayoutTracker? = null
    }
}
