package sg.cymeza.voicechat

import android.os.Handler
import android.util.Log
import java.util.LinkedList
import sg.cymeza.voicechat.common.hook.queuedwork.PendingFinisherList

/**
 * API 31+ hook that swaps only QueuedWork.sFinishers for a PendingFinisherList, so finishers wait
 * while a caller off the QueuedWork thread would block on them.
 */
class QueuedWorkHookApi31Compat : HookModule {
    @JvmField
    var finishers: PendingFinisherList? = null

    @JvmField
    @Volatile
    var hooked = false

    @JvmField
    @Volatile
    var threadName: String? = null

    @Suppress("UNCHECKED_CAST")
    override fun install() {
        try {
            val cls = Class.forName("android.app.QueuedWork")
            val handlerField = cls.getDeclaredField("sHandler")
            handlerField.isAccessible = true
            var handler = handlerField.get(null) as Handler?
            if (handler == null) {
                val getHandler = cls.getDeclaredMethod("getHandler")
                getHandler.isAccessible = true
                handler = getHandler.invoke(null) as Handler?
            }
            threadName = handler?.looper?.thread?.name
            val finishersField = cls.getDeclaredField("sFinishers")
            finishersField.isAccessible = true
            val list = finishers!!
            list.addAll(finishersField.get(null) as LinkedList<Runnable>)
            finishersField.set(null, list)
            hooked = true
            Log.d("QueuedWorkHookModule", "queued work hook successfully")
        } catch (e: Exception) {
            hooked = false
            threadName = "thread_name_not_found"
            Log.d("QueuedWorkHookModule", "queued work hook failed")
        }
    }

    /** Active only after a successful hook and only for callers off the QueuedWork thread. */
    class Callback(private val hook: QueuedWorkHookApi31Compat) : Stateful {
        override fun isActive(): Boolean {
            val name = hook.threadName
            return hook.hooked && name != null && name != "thread_name_not_found" &&
                Thread.currentThread().name != name
        }

        override fun reset() {
        }
    }
}
