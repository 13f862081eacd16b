/*
 * Samples the main thread's stack after a delay and keeps the result in a shared map. schedule
 * posts a CaptureTask through AnrHandler. When that task runs, it stores one StackItem in
 * stackMap, holding the formatted stack, its hash tag, the thread state and the sample time.
 */
package sg.cymeza.voicechat.apm.plugins.anr.core

import android.os.Looper
import android.os.SystemClock
import sg.cymeza.voicechat.AnrHandler
import sg.cymeza.voicechat.StackTraceUtils

object StackTrace {
    class CaptureTask(private val token: String) : Runnable {

        override fun run() {
            try {
                // 获取主线程堆栈
                val mainThread = Looper.getMainLooper().thread
                // One snapshot feeds both the formatted text and the tag, so the two always
                // describe the same stack.
                val stackTrace = mainThread.stackTrace
                val stack = StackTraceUtils.formatStackTrace(stackTrace)
                val tag = StackTraceUtils.hashStack(stackTrace)

                // 获取主线程状态
                val threadState = mainThread.state.name

                // 记录采样数据
                stackMap[token] = StackItem(
                    stack = stack,
                    tag = tag,
                    threadStat = threadState,
                    time = SystemClock.elapsedRealtime()
                )
            } catch (e: Exception) {
            }
        }
    }

    // 按访问顺序排列，最旧条目超过 180 秒时被淘汰
    val stackMap = object : LinkedHashMap<String, StackItem>(20, 0.75f, true) {
        override fun removeEldestEntry(eldest: Map.Entry<String, StackItem>?): Boolean {
            // This check runs after each insertion and drops at most the least recently accessed
            // entry, and only if it is older than 180,000 ms. For example, an eldest time of 1,000
            // and a current time of 182,000 give an age of 181,000, so that entry is removed.
            return eldest?.value?.let { SystemClock.elapsedRealtime() - it.time > 180_000 } == true
        }
    }

    /**
     * 安排堆栈采样任务
     * @param delayMs 采样延迟时间
     * @param token 采样标识
     */
    fun schedule(delayMs: Long, token: String) {
        // The map key is "StackTrace$" plus the token, so token "a1" is stored under
        // "StackTrace$a1".
        val taskId = "StackTrace$$token"
        AnrHandler.postDelayed(delayMs, taskId, CaptureTask(taskId))
    }

    data class StackItem(
        val stack: String,
        val tag: String,
        val threadStat: String,
        val time: Long
    )
}
