/*
 * Runs delayed runnables on one background looper thread, started on first use, and lets callers
 * cancel them by a string key. postDelayed starts the thread if needed and wraps the key in a
 * Token. It stores that Token in a concurrent map and uses it as the message token when posting.
 * cancel takes the Token out of the map and removes the callbacks that carry it, so a key is
 * forgotten at its first cancel. A second cancel for the same key does nothing.
 */
package sg.cymeza.voicechat

import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

/**
 * 在独立的 "anr_handler" 线程上按令牌提交与取消任务
 */
object AnrHandler {

    private var handlerThread: HandlerThread? = null
    var handler: Handler? = null
        private set
    private val pendingTokens = ConcurrentHashMap<String, Any>()

    /**
     * Synchronized on the object so that concurrent first calls start just one thread; once both
     * fields are set, later calls do nothing.
     */
    @Synchronized
    fun ensureHandler() {
        if (handlerThread == null && handler == null) {
            handlerThread = HandlerThread("anr_handler").apply {
                start()
                handler = Handler(this.looper)
            }
        }
    }

    fun postDelayed(delayed: Long, token: String, runable: Runnable) {
        var tk: Any = token
        ensureHandler()
        // The key is replaced by a Token that is recorded in pendingTokens, so cancel can find the
        // exact object that was used as the message token.
        if (tk is String) {
            Token(token).run {
                pendingTokens[token] = this
                tk = this
            }
        }
        // From API 28 the post goes through HandlerUtils; older versions post at the current
        // uptime plus the delay, with negative delays clamped to 0 (a delay of -50 posts at once).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            HandlerUtils.postDelayed(handler!!, runable, tk, delayed)
        } else {
            handler?.postAtTime(
                runable, tk, SystemClock.uptimeMillis() + Math.max(delayed, 0L)
            )
        }
    }

    fun cancel(runner: Runnable?, token: String) {
        var tk: Any = token
        if (tk is String) {
            // 未登记的令牌不做处理，否则以 null 为令牌会移除全部回调
            tk = pendingTokens.remove(tk) ?: return
        }
        // With a null runner every callback and message carrying the token is removed; otherwise
        // only that runnable is removed.
        if (runner == null) {
            handler?.removeCallbacksAndMessages(tk)
        } else {
            handler?.removeCallbacks(runner, tk)
        }
    }

    /**
     * 作为 Handler 消息令牌的包装类
     */
    data class Token(val token: String)

}
