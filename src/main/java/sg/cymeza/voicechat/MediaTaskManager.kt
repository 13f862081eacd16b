/*
 * Runs media SDK work serially on one lazily started background HandlerThread that the whole
 * process shares. The public fields can hold the last SdkTask for each purpose. Passing that task
 * back to enqueue cancels it before the replacement is posted, so only the newest of each kind
 * waits in the queue. When TaskStats is enabled, each task records per-tag execution time and time
 * from creation to completion, and toString reports both as averages.
 */
package sg.cymeza.voicechat

import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import java.util.HashMap
import sg.dalvadex.live.room.LiveTag

class MediaTaskManager {

    @JvmField
    var markLiveTypeTask: SdkTask? = null
    @JvmField
    var leaveChannelTask: SdkTask? = null
    @JvmField
    var prepareTask: SdkTask? = null
    @JvmField
    var pendingTask: SdkTask? = null
    @JvmField
    var unprepareTask: SdkTask? = null
    @JvmField
    var startTask: SdkTask? = null
    @JvmField
    var switchAppTypeTask: SdkTask? = null
    @JvmField
    var eighthTask: SdkTask? = null

    init {
        HashMap<String, SdkTask>()
    }

    val stats = TaskStats()

    /**
     * Cancels originTask, if any, before posting, then returns the new task so the caller can
     * store it as the next originTask.
     */
    fun enqueue(
        originTask: SdkTask?,
        tag: String,
        onSuccessListener: MediaTask
    ): SdkTask {
        AppLog.info(logTag, "postTask:$tag")
        cancelTask(originTask, tag)
        val task = SdkTask(onSuccessListener, tag)
        holder.getHandler().post(task)
        return task
    }

    companion object {
        @JvmField
        val logTag = LiveTag.ofModule(
            "taskMgr",
            LiveTag.Category.CORE,
            "media"
        )

        private var handlerThread: HandlerThread? = null
        @get:JvmName("lazyInstance") private val instance: MediaTaskManager by lazy {
            MediaTaskManager()
        }

        /**
         * Shared through the single holder, and written only inside HandlerHolder.getHandler while
         * its lock is held.
         */
        private var workerHandler: Handler? = null

        @JvmStatic
        fun getInstance(): MediaTaskManager = instance

        @JvmStatic
        fun handler(): Handler = holder.getHandler()

        @JvmStatic
        @Synchronized
        fun getHandler(): Handler = holder.getHandler()

        /**
         * Marks the task cancelled and removes it from the queue if it has not run yet. A task
         * that is already running is not interrupted, and a null task does nothing.
         */
        @JvmStatic
        fun cancelTask(task: SdkTask?, tag: String) {
            task?.let {
                AppLog.info(logTag, "cancel:$tag")
                it.cancelled = true
                holder.getHandler().removeCallbacks(it)
            }
        }

        private val holder = HandlerHolder()
    }

    class HandlerHolder {

        /**
         * The first call starts MediaTaskThread and wraps its looper in a LoggingHandler, and
         * later calls return that same handler. The lock stops two callers from each starting a
         * thread, and reading looper waits until the started thread has prepared it.
         */
        @Synchronized
        fun getHandler(): Handler {
            val handlerThread1 = handlerThread ?: MediaTaskThread().apply {
                handlerThread = this
                start()
                AppLog.info(logTag, "MediaSdkHandlerThread init, tid = " + this.id)
            }

            return workerHandler ?: LoggingHandler(handlerThread1.looper).apply {
                workerHandler = this
            }
        }


        companion object {
            @JvmStatic
            fun getInstance() = instance
        }
    }

    inner class SdkTask(
        @JvmField var block: MediaTask?,
        @JvmField val tag: String
    ) : Runnable {
        @JvmField
        var cancelled: Boolean = false

        /**
         * startedAt is kept per tag rather than per task, so a newer task with the same tag resets
         * the start time that an older queued task is later measured from.
         */
        init {
            if (this@MediaTaskManager.stats.isEnabled()) {
                val e = this@MediaTaskManager.stats.runningTasks.getOrPut(tag) {
                    TaskStats.Running(tag, 0L, 0L, 0)
                }
                e.startedAt = SystemClock.elapsedRealtime()
            }
        }

        override fun run() {
            if (!this@MediaTaskManager.stats.isEnabled()) {
                block?.invoke()
            } else {
                // Wall time comes from elapsedRealtime and CPU time from the worker thread's own
                // clock, both in milliseconds, and both are summed per tag.
                val startWall = SystemClock.elapsedRealtime()
                val startCpu = SystemClock.currentThreadTimeMillis()
                block?.invoke()
                val wallSpent = SystemClock.elapsedRealtime() - startWall
                val cpuSpent = SystemClock.currentThreadTimeMillis() - startCpu
                val stat = this@MediaTaskManager.stats
                val e = stat.completedStats.getOrPut(tag) {
                    TaskStats.Completed(tag, 0L, 0L, 0)
                }
                e.wallMs += wallSpent
                e.cpuMs += cpuSpent
                e.count += 1
            }

            // This entry measures from the tag's startedAt, set at construction, to the end of
            // run, so it covers queue wait as well as execution.
            if (this@MediaTaskManager.stats.isEnabled()) {
                val entry = this@MediaTaskManager.stats.runningTasks[tag]
                if (entry != null) {
                    val wallSpent = SystemClock.elapsedRealtime() - entry.startedAt
                    val cpuSpent = 0L
                    entry.wallMs += wallSpent
                    entry.cpuMs += cpuSpent
                    entry.count += 1
                }
            }
        }

        override fun toString(): String {
            if (this@MediaTaskManager.stats.isEnabled()) {
                val completed = this@MediaTaskManager.stats.completedStats[tag]
                val exeStr = completed?.let {
                    // Averages use integer division, so wallMs 250 over a count of 3 gives avg=83.
                    if (it.count > 0) {
                        "avg=${it.wallMs / it.count}, avgCpu=${it.cpuMs / it.count}"
                    } else {
                        "avg=0, avgCpu=0"
                    }
                }
                val running = this@MediaTaskManager.stats.runningTasks[tag]
                val waitStr = running?.let {
                    if (it.count > 0) {
                        "avg=${it.wallMs / it.count}, avgCpu=${it.cpuMs / it.count}"
                    } else {
                        "avg=0, avgCpu=0"
                    }
                }
                return "SdkTask(tag='$tag', cancelled=$cancelled, exe=($exeStr), wait=($waitStr))"
            }
            return "SdkTask(tag='$tag')"
        }
    }
}
