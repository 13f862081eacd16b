package sg.cymeza.voicechat

import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import kotlinx.coroutines.Job

/** Flies gift icons over the room screen, one after another, in an overlay laid over the activity content. */
class AnimationOverlayManager(@JvmField val activityWrapper: ComponentHost) {
    /** One icon to fly; the next one starts [durationMs] later. */
    class AnimationEntry(@JvmField val tag: String?) {
        @JvmField
        val durationMs: Long = FLY_INTERVAL_MS
    }

    @JvmField
    val animationList: MutableList<AnimationEntry> = ArrayList()

    @JvmField
    val runningAnimators: MutableList<ViewPropertyAnimator> = ArrayList()

    @JvmField
    var currentJob: Job? = null

    private var overlay: FrameLayout? = null

    val screenWidth: Int
        get() = ScreenUtils.getScreenWidth(activityWrapper.getContext())

    val screenHeight: Int
        get() = ScreenUtils.getScreenHeight(activityWrapper.getContext())

    /** The overlay the icons fly in, put back over the activity content when it was removed; null without content. */
    val animationContainer: ViewGroup?
        get() {
            val content = activityWrapper.findViewById<ViewGroup>(android.R.id.content) ?: return overlay
            val layer = overlay ?: FrameLayout(activityWrapper.getContext()).also { overlay = it }
            if (layer.parent == null) {
                content.addView(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            return layer
        }

    /** Stops the queued flights; icons already flying finish on their own. */
    fun clearAnimations() {
        currentJob?.cancel()
        currentJob = null
        animationList.clear()
    }

    companion object {
        /** Side of a flying icon in px. */
        @JvmField
        val ANIMATION_MARGIN = ScreenUtils.dpToPx(40)

        const val FLY_INTERVAL_MS = 150L
    }
}
