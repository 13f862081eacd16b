/*
 * Shows one mic seat in a gift panel as a pill that animates between a 34dp collapsed width and a
 * width that fits its previewView and nameView labels. expand and shrink each cancel the other's
 * animator, then run a 300 ms width animation on binding.layout while fading a host label out or
 * back in. expandAnimator and shrinkAnimator are non-null while their animation runs and are
 * cleared when it ends. expanded changes only in those end callbacks, which Android also runs
 * after a cancel. Once expanded, previewView runs as a marquee and the enclosing
 * HorizontalScrollView scrolls to show the whole item.
 */
package sg.cymeza.voicechat

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import kotlin.math.max
import kotlin.math.min
import sg.dalvadex.live.room.RoomHelper
import sg.evreria.arch.disposables.RunnableDisposable

class GiftPanelMultiMicItemView(
    context: Context,
) : ConstraintLayout(context, null) {
    /**
     * Set true when an expand animation ends and false when a shrink animation ends, whether or
     * not it was cancelled.
     */
    var expanded: Boolean = false
    /**
     * Copied to the host label's selected state on each shrink call, which switches its selector
     * background.
     */
    @JvmField
    var selected: Boolean = false
    /**
     * Non-null from the start to the end of an expand animation; shrinkAnimator below follows the
     * same rule for shrink.
     */
    var expandAnimator: Animator? = null
    var shrinkAnimator: Animator? = null
    var transitioning: Boolean = false

    /**
     * expand does nothing while this or its nickname is null; its uid picks the host label.
     */
    var micInfo: MicSelectInfo? = null

    val binding: ChatItemViewHolder

    private inline fun <reified T : View> findRequiredView(@IdRes id: Int): T {
        return ViewBindingHelper.findChildViewById(id, this) as T? ?: run {
            throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.ie, this, true)
        binding = ChatItemViewHolder(
            this,
            findRequiredView(id = R.id.avatar),
            findRequiredView(id = R.id.host),
            findRequiredView(id = R.id.infoContainer),
            findRequiredView(id = R.id.micDesc),
            findRequiredView(id = R.id.micIndex),
            findRequiredView(id = R.id.nicknameTxt),
        )

        // Initialize background drawables at runtime
        val selector = StateListDrawable()
        val selectedDrawable = DrawableFactory.createRoundedDrawable(
            ResourceHelper.getColor(R.color.a3t),
            ScreenUtils.dpToPx(6f),
            false
        )
        val unselectedDrawable = DrawableFactory.createRoundedDrawable(
            ResourceHelper.getColor(R.color.hq),
            ScreenUtils.dpToPx(6f),
            false
        )
        selector.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        selector.addState(intArrayOf(-android.R.attr.state_selected), unselectedDrawable)
        binding.statusView.background = selector

        binding.nameView.background = DrawableFactory.createRoundedDrawable(
            ResourceHelper.getColor(R.color.a3t),
            ScreenUtils.dpToPx(50f),
            false
        )

        val indexSelector = StateListDrawable()
        val indexSelectedDrawable = DrawableFactory.createOvalDrawable(
            ResourceHelper.getColor(R.color.a3t),
            null
        )
        val indexUnselectedDrawable = DrawableFactory.createOvalDrawable(
            ResourceHelper.getColor(R.color.hq),
            1
        )
        indexSelector.addState(intArrayOf(android.R.attr.state_selected), indexSelectedDrawable)
        indexSelector.addState(intArrayOf(-android.R.attr.state_selected), indexUnselectedDrawable)
        binding.timeView.background = indexSelector
    }

    /**
     * Widens the item to fit its labels and fades the host label out. Returns early if the item is
     * already expanded with no shrink running, or if micInfo or its nickname is null; since
     * expanded stays true during a shrink, an expand can interrupt one.
     */
    fun expand() {
        PrefixLogger.log("expand: ", micInfo?.nickname, "GiftPanelExpMicItemView")

        if (this.expanded && shrinkAnimator == null) return
        val input = this.micInfo ?: return
        val nickname = input.nickname ?: return

        val collapsedWidth: Int = ScreenUtils.dpToPx(34f)
        val previewView: View = this.binding.previewView
        // Both labels are measured at most 72dp wide and exactly 13dp tall, which gives their text
        // width even while they are GONE.
        var widthMeasureSpec = ScreenUtils.dpToPx(72f)
        var heightMeasureSpec = MeasureSpec.makeMeasureSpec(ScreenUtils.dpToPx(13f), MeasureSpec.EXACTLY)
        previewView.measure(
            MeasureSpec.makeMeasureSpec(
                widthMeasureSpec,
                MeasureSpec.AT_MOST
            ), heightMeasureSpec
        )
        val nameView: View = this.binding.nameView
        widthMeasureSpec = ScreenUtils.dpToPx(72f)
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(ScreenUtils.dpToPx(13f), MeasureSpec.EXACTLY)
        nameView.measure(
            MeasureSpec.makeMeasureSpec(
                widthMeasureSpec,
                MeasureSpec.AT_MOST
            ), heightMeasureSpec
        )
        val maxWidth: Int = ScreenUtils.dpToPx(120f)
        // The target is the wider label plus 54dp, capped at 120dp: labels of 40dp and 60dp give
        // 114dp, while a 72dp label gives 126dp and is clamped to 120dp.
        val contentWidth = max(
            binding.previewView.getMeasuredWidth(),
            binding.nameView.getMeasuredWidth()
        ) + (collapsedWidth + ScreenUtils.dpToPx(20f))
        val toWrapContent = min(maxWidth, contentWidth)
        // Cancelling a shrink runs its end callback, which sets expanded false, hides both labels
        // and clears shrinkAnimator.
        shrinkAnimator?.cancel()
        if (this.expandAnimator != null) return
        // Requires the item's parent to be a ViewGroup held directly by a HorizontalScrollView;
        // otherwise these casts throw.
        val rootParent = this.binding.rootView.getParent() as ViewGroup
        val viewParent = rootParent.getParent() as HorizontalScrollView
        val widths = IntArray(2)
        widths[0] = collapsedWidth
        widths[1] = toWrapContent
        // Always starts at the collapsed width, so an expand that interrupts a shrink jumps back
        // to 34dp.
        val valueAnimator = ValueAnimator.ofInt(*widths)
        valueAnimator.duration = 300
        val al = object : Animator.AnimatorListener {
            override fun onAnimationCancel(it: Animator) {}
            override fun onAnimationRepeat(it: Animator) {}
            override fun onAnimationEnd(it: Animator) {}
            override fun onAnimationStart(it: Animator) {
                val host = binding.previewView
                host.visibility = VISIBLE
                binding.previewView.ellipsize = null
                binding.nameView.visibility = VISIBLE
                ValueLogger.log("expand: doOnStart ", micInfo?.nickname, "GiftPanelExpMicItemView")
            }
        }
        valueAnimator.addListener(al)
        valueAnimator.addUpdateListener {
            val intValue = it.animatedValue as Int
            ViewUtils2.setLayoutWidth(intValue, binding.layout)
        }
        valueAnimator.doOnEnd {
            this.expanded = true
            this.transitioning = false
            val host = binding.previewView
            // A previewView with zero size has not been laid out yet, so MarqueeOnLayoutListener
            // turns the marquee on after its next layout.
            if (host.width != 0 && host.height != 0) {
                host.ellipsize = TextUtils.TruncateAt.MARQUEE
            } else {
                // Start the marquee once the text view has been laid out
                val onLayoutListener = MarqueeOnLayoutListener(this)
                host.addOnLayoutChangeListener(onLayoutListener)
                RunnableDisposable(MarqueeLayoutListenerRemover(host, onLayoutListener))
            }
            this.expandAnimator = null
            // Scrolls just enough to show the whole item: with scrollX 0, a viewport 300 wide and
            // a right edge at 340 it scrolls 40 right, and if the left edge lies left of scrollX
            // it scrolls back to that edge.
            val rightEdge = this.binding.rootView.right
            if (rightEdge > viewParent.scrollX + viewParent.width) {
                viewParent.smoothScrollBy(
                    rightEdge - viewParent.scrollX - viewParent.width,
                    0
                )
            } else if (viewParent.scrollX > binding.rootView.left) {
                val itemLeft = binding.rootView.left
                val currentScrollX = viewParent.scrollX
                viewParent.smoothScrollBy(
                    itemLeft - currentScrollX,
                    0
                )
            }
            ValueLogger.log("expand: doOnEnd ", micInfo?.nickname, "GiftPanelExpMicItemView")
        }
        valueAnimator.start()
        expandAnimator = valueAnimator
        val hostView = getHostView()
        hostView.animate().cancel()
        val fadeOut = hostView.animate().alpha(0.0f)
        fadeOut.setDuration(300)
        fadeOut.withEndAction {
            hostView.visibility = INVISIBLE
        }
        fadeOut.start()
    }

    /**
     * Returns statusView on the room owner's seat, and timeView on any other seat or when micInfo
     * is null.
     */
    fun getHostView(): TextView {
        return micInfo?.let {
            if (it.uid == RoomHelper.getSessionState().ownerUid()) binding.statusView else binding.timeView
        } ?: binding.timeView
    }

    /**
     * Collapses the item to 34dp and fades the host label back in when it is expanded or
     * expanding; otherwise it only sets the labels' visibility, without animation.
     */
    fun shrink() {
        LogHelper4.info("GiftPanelExpMicItemView", "shrink: ${micInfo?.nickname}")

        getHostView().isSelected = selected
        val expanded = this.expanded
        if (expanded || expandAnimator != null) {
            // Cancelling runs expand's doOnEnd, which sets expanded true, clears expandAnimator
            // and may scroll the strip.
            expandAnimator?.cancel()
            if (shrinkAnimator != null) return
            // Starts from the current width, so a shrink that interrupts an expand at 80dp
            // animates from 80dp down to 34dp.
            val valueAnimator = ValueAnimator.ofInt(
                binding.layout.width,
                ScreenUtils.dpToPx(34f)
            )
            valueAnimator.duration = 300
            val al = object : Animator.AnimatorListener {
                override fun onAnimationStart(it: Animator) {
                    binding.previewView.ellipsize = null
                    ValueLogger.log("shrink: doOnStart ", micInfo?.nickname, "GiftPanelExpMicItemView")
                }

                // The labels stay visible while the width shrinks and are hidden only here; this
                // also runs when an expand cancels the shrink.
                override fun onAnimationEnd(animation: Animator) {
                    this@GiftPanelMultiMicItemView.expanded = false
                    val previewView = binding.previewView
                    previewView.visibility = GONE
                    val nameView = binding.nameView
                    nameView.visibility = GONE
                    shrinkAnimator = null
                    ValueLogger.log("shrink: doOnEnd ", micInfo?.nickname, "GiftPanelExpMicItemView")
                }

                override fun onAnimationCancel(it: Animator) {}
                override fun onAnimationRepeat(it: Animator) {}
            }
            valueAnimator.addListener(al)
            valueAnimator.addUpdateListener {
                ViewUtils2.setLayoutWidth(it.animatedValue as Int, binding.layout)
            }
            valueAnimator.start()
            shrinkAnimator = valueAnimator
            val textView: TextView = getHostView()
            textView.animate().cancel()
            // Made VISIBLE first because a completed fade-out in expand leaves it INVISIBLE.
            textView.visibility = VISIBLE
            val fadeIn = textView.animate().alpha(1.0f)
            fadeIn.setDuration(300)
            fadeIn.withEndAction { }
            fadeIn.start()
            return
        }
        binding.previewView.visibility = GONE
        binding.nameView.visibility = GONE
        val timeView = binding.timeView
        // timeView is GONE on the owner's seat, and VISIBLE on other seats or when micInfo is
        // null.
        timeView.visibility =
            if (micInfo?.let { it.uid == RoomHelper.getSessionState().ownerUid() } == true) GONE else VISIBLE

    }

    /**
     * Re-enables the marquee when the item becomes visible again while expanded. The change is
     * posted, so it runs after the current message.
     */
    override fun onVisibilityAggregated(visibility: Boolean) {
        super.onVisibilityAggregated(visibility)
        if (visibility && expanded) {
            post { binding.previewView.ellipsize = TextUtils.TruncateAt.MARQUEE }
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
