/*
 * Scrolls a single line of text as a marquee that starts only after the text has stayed unchanged
 * for one second. Each setText deselects the view, marks a pending start and reposts resetRunnable
 * on MainHandler2. When that runnable fires, startMarquee selects the view, which lets TextView
 * run its marquee. Window attach and detach cancel and re-post that pending start, and stopMarquee
 * cancels it outright.
 */
package sg.dalvadex.live.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import sg.cymeza.voicechat.DeferredTaskRunnable
import sg.cymeza.voicechat.MainHandler2

class PreStayMarqueeTextView : AppCompatTextView {
    private var pendingAction: Pending = Pending.None
    /**
     * One reused Runnable instance, so removeCallbacks cancels exactly the start that was posted
     * earlier.
     */
    private val resetRunnable = Runnable { startMarquee(this) }

    var originalSpeed = 0f
    var appliedSpeedTimes = 1f
    var speedTimes = 1f
    private val startDelayMillis = 1000L

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        //一定要设置成MARQUEE，而不是END
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // A limit of -1 makes the marquee repeat without end.
        marqueeRepeatLimit = -1

        setSingleLine()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching drops the posted start but leaves pendingAction as Runnable, so a reattached
        // view waits the full second again before scrolling.
        if (pendingAction == Pending.Runnable) {
            MainHandler2.removeCallbacks(resetRunnable)
            MainHandler2.postDelayed(resetRunnable, startDelayMillis)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MainHandler2.removeCallbacks(resetRunnable)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)

        isSelected = false
        pendingAction = Pending.Runnable

        // Removing before posting keeps rapid setText calls from stacking starts; only the delay
        // after the last text runs out.
        MainHandler2.removeCallbacks(resetRunnable)
        MainHandler2.postDelayed(resetRunnable, startDelayMillis)
    }

    public override fun stopMarquee() {
        isSelected = false
        when (pendingAction) {
            Pending.Runnable -> {
                MainHandler2.removeCallbacks(resetRunnable)
                pendingAction = Pending.None
            }

            Pending.Selection -> pendingAction = Pending.None
            Pending.None -> {}
        }
    }

    companion object {
        // 文字设置后延迟到期时开始滚动
        @JvmStatic
        fun startMarquee(instance: PreStayMarqueeTextView) {
            instance.isSelected = true
            instance.pendingAction = Pending.None

            // The extra task is posted only when the requested speed factor differs from the one
            // already applied.
            if (instance.speedTimes != instance.appliedSpeedTimes) {
                instance.post(
                    DeferredTaskRunnable(
                        instance,
                        5
                    )
                )
            }
        }
    }

    enum class Pending {
        None,
        Runnable,
        Selection
    }
}
