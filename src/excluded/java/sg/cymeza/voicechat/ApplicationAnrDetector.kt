/*
 * Watches application startup for a stalled main thread. When attachBaseContext is reported,
 * scanPendingMessages walks the main message queue for the first matching broadcast, service or
 * special message. It records the startup kind in the shared anrType and schedules
 * applicationTimeoutTask after 9 or 15 seconds, under a token built from the class name. When
 * onCreate is reported, reportCachedStats cancels that task under the same token and flushes the
 * stats queued in AnrPlugin.pendingStats once Apm is initialized. If the task fires first, it
 * snapshots the main thread's stack and hands it to the handler as an AnrStackTask.
 */
package sg.cymeza.voicechat

import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.content.Intent
import sg.cymeza.voicechat.apm.plugins.anr.AnrPlugin
import sg.cymeza.voicechat.apm.plugins.anr.AnrReportCollect
import sg.cymeza.voicechat.apm.plugins.anr.core.StackTrace
import sg.cymeza.voicechat.apm.plugins.anr.item.AnrStat

/**
 * Application启动的ANR检测
 *
 */
class ApplicationAnrDetector  : OiStateHandler{
    /**
     * Runs on the handler's thread when startup outlasts the timeout, so it reads the main
     * thread's stack from outside that thread.
     */
    val applicationTimeoutTask: Runnable = object : Runnable {
        override fun run() {
            Log.w("AnrMethod.Application", "application timeout call")
            val mainThread = Looper.getMainLooper().thread
            var stackFrame: StackTrace.StackFrame
            // If reading, formatting or hashing the stack throws, a frame with placeholder text in
            // every field is still produced, so a timeout is always reported.
            stackFrame = try {
                val stackTrace = mainThread.stackTrace
                val stackContent = StackTraceUtils.formatStackTrace(stackTrace)
                StackTrace.StackFrame(
                    SystemClock.elapsedRealtime(),
                    stackContent,
                    StackTraceUtils.hashStack(stackTrace),
                    mainThread.state.name
                )
            } catch (e: Exception) {
                StackTrace.StackFrame(
                    SystemClock.elapsedRealtime(),
                    "application failed",
                    "application failed",
                    "application failed"
                )
            }
            // The snapshot is queued with zero delay instead of being processed here, so
            // AnrStackTask runs as a separate message on the same handler.
            val stackItem = AnrStackTask(this@ApplicationAnrDetector, stackFrame)
            AnrHandler.ensureHandler()
            val handler = AnrHandler.handler
            handler?.postDelayed(stackItem, 0.toLong())
        }
    }
    /**
     * Holds the component string of the first matching broadcast or service message, or an empty
     * string for the special message.
     */
    var cacheSource = ""

    override fun reportCachedStats(params: AnrParams) {
        if (TextUtils.equals(params.methodName, "onCreate")) {
            // The token must match the one built in scanPendingMessages, or the pending timeout
            // would still fire after onCreate.
            AnrHandler.cancel(
                applicationTimeoutTask,
                "AnrMethod.Application\$" + params.className
            )
            if (!Apm.Companion.isInitialized()) {
                Log.w("AnrPlugin", "reportCacheStat failed, APM unInitialized")
            } else {
                val cachedStats = AnrPlugin.pendingStats
                Log.i("AnrPlugin", "reportCacheStat isNotEmpty : " + if (cachedStats != null) !cachedStats.isEmpty() else null)
                val pendingStats = AnrPlugin.pendingStats
                if (pendingStats != null && !pendingStats.isEmpty()) {
                    val iterator = pendingStats.iterator()
                    while (iterator.hasNext()) {
                        // Each queued stat is tagged from_cache=true before reporting; if the
                        // plugin lookup returns null, that stat is dropped, because the list is
                        // cleared afterwards anyway.
                        val anrStat = iterator.next() as AnrStat
                        anrStat.getParams().put("from_cache", true.toString())
                        val plugin = Apm.Companion.getInstance()
                            .getPlugin(AnrPlugin::class.java)
                        if (plugin != null) {
                            Apm.Companion.getInstance().pluginRegistry.reportStat(plugin, anrStat)
                        }
                    }
                    pendingStats.clear()
                }
            }
        }
    }

    /**
     * A service-started process (anrType 3) gets 15000 ms; every other type, including the unset
     * -1, gets 9000 ms.
     */
    override fun getTimeoutMillis(params: AnrParams): Long {
        return if (ApplicationAnrDetector.anrType == 3) {
            15000.toLong()
        } else 9000.toLong()
    }

    override fun scanPendingMessages(params: AnrParams) {
        // Runs only while anrType is still -1. If no matching message is found, anrType stays -1,
        // so a later attachBaseContext report scans again.
        if (TextUtils.equals(params.methodName, "attachBaseContext") && ApplicationAnrDetector.anrType == -1) {
            AnrReportCollect.attachBaseTime = System.currentTimeMillis()
            SystemClock.uptimeMillis()
            MessageQueueWatcher.initMainQueue()
            val mMessageQueue = MessageQueueWatcher.mainMessageQueue
            val wakeFromData: MessageQueueWatcher.WakeFromData? = findWakeFromData(mMessageQueue)
            if (wakeFromData != null) {
                // Mapping: a service message gives 3, a broadcast receiver message gives 2, and
                // the special message gives 1.
                ApplicationAnrDetector.anrType = if (wakeFromData.isFromWakeUp) {
                    if (wakeFromData.isService) 3 else 2
                } else {
                    1
                }
                val timeoutDuration = if (ApplicationAnrDetector.anrType == 3) {
                    15000.toLong()
                } else 9000.toLong()
                cacheSource = wakeFromData.intentInfo
                val token = "AnrMethod.Application\$" + params.className
                AnrHandler.postDelayed(timeoutDuration, token, applicationTimeoutTask)
            }
            SystemClock.uptimeMillis()
        }
    }

    /**
     * Compares the elapsed time since params.timebase against the same 9000 or 15000 ms limit, for
     * example 9500 ms under anrType 2 counts as timed out.
     */
    override fun isTimedOut(params: AnrParams): Boolean {
        return params.timebase.elapsedMillis() > this.getTimeoutMillis(params)
    }
    /**
     * Reads the queue's private mMessages head by reflection and returns on the first message that
     * matches a filter. Returns null on a null queue, a queue with no match, or any reflection
     * failure.
     */
    private fun findWakeFromData(mMessageQueue: MessageQueue?): MessageQueueWatcher.WakeFromData? {
        if (mMessageQueue == null) {
            return null
        }
        return try {
            val field = MessageQueue::class.java.getDeclaredField("mMessages")
            field.isAccessible = true
            var msg: Message? = field[mMessageQueue] as Message
            while (msg != null) {
                if (MessageFilters.isSpecialWhat(msg)) {
                    return MessageQueueWatcher.WakeFromData("", false, false)

                } else if (MessageFilters.isReceiverDispatch(msg)) {
                    val dispatchData =
                        MessageQueueWatcher.refReceiverDataParams(msg.obj)
                    return MessageQueueWatcher.WakeFromData(
                        (dispatchData?.second as Intent?)?.component.toString(),
                        true,
                        false
                    )

                } else if (MessageFilters.isRestrictedWhat(msg)) {
                    val dispatchData: Intent? = MessageQueueWatcher.refServiceDataParams(msg.obj)
                    return MessageQueueWatcher.WakeFromData(dispatchData?.component.toString(), true, true)
                }
                msg = MessageQueueWatcher.nextMessage(msg)
            }
            null
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        /**
         * Shared across all instances. It stays -1 until a scan finds a matching message.
         */
        var anrType = -1
    }
}
