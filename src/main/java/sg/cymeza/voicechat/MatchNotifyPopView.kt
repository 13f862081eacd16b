package sg.cymeza.voicechat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The nearby (coffee chat) match pop window: shows the match message at the top of the screen;
 * "hi" sends the greeting and opens the chat (MatchNotifyContinuation), the chat button opens the
 * chat directly (ActionRunner2 kind 7), an upward swipe or the timeout dismisses it.
 */
class MatchNotifyPopView(
    manager: HandlerHolder2,
    @JvmField val hostContext: FragmentActivity,
    @JvmField val targetUid: Int,
    @JvmField val roomTag: String,
    @JvmField val score: Double,
    @JvmField val matchType: Int,
    @JvmField val matchMessage: String,
    @JvmField val matchFlags: Int,
) : PopWindowView(hostContext, manager) {

    @JvmField val context: Context = hostContext
    @JvmField val matchId: Int = targetUid
    @JvmField var dismissed = false
    @JvmField var handled = false
    @JvmField var pendingRequest: Job? = null

    /** Dismisses the window when nobody acted on it within timeoutMillis. */
    @JvmField val pendingRunnable: Runnable = Runnable { dismiss() }

    fun show() {
        val content = LayoutInflater.from(hostContext).inflate(R.layout.lbs_match_notify_pop, rootLayout, false)
        content.findViewById<TextView>(R.id.lbs_match_content).text = matchMessage
        content.findViewById<View>(R.id.lbs_match_chat_btn).setOnClickListener { ActionRunner2(this, 7).invoke() }
        content.findViewById<View>(R.id.lbs_match_hi_btn).setOnClickListener { sayHi() }
        rootLayout.removeAllViews()
        rootLayout.addView(content)
        rootLayout.setOnTouchListener(this)
        clickTarget = CameraGestureHandler(this)
        LogFacade.info("LbsMatchNotifyPopView", "show uid=$targetUid type=$matchType")
        addAfterClear()
        ThreadUtils2.cancel(pendingRunnable)
        ThreadUtils2.postDelayed(pendingRunnable, timeoutMillis.toLong())
    }

    private fun sayHi() {
        if (dismissed || pendingRequest != null) {
            return
        }
        ThreadUtils2.cancel(pendingRunnable)
        pendingRequest = hostContext.lifecycleScope.launch {
            try {
                MatchNotifyContinuation(this@MatchNotifyPopView).invoke()
            } finally {
                pendingRequest = null
            }
        }
    }

    fun dismiss() {
        ThreadUtils2.cancel(pendingRunnable)
        dismissed = true
        scheduleDismiss()
    }
}
