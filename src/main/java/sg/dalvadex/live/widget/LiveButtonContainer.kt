/*
 * Shows close and mini buttons on a live room view by switching between strategies, each of which
 * may own an inflated button layout. Strategies are created once per class and cached; when
 * created, their layout is added as a child and their buttons are wired to the shared listener.
 * The companion show methods first call ensureStrategy, which swaps the initial base strategy for
 * LayoutButtonStrategy unless the room is preparing. They then set the button's visibility in a
 * posted message.
 */
package sg.dalvadex.live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.KwBinding
import sg.cymeza.voicechat.ViewBinding3
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ViewFinder
import sg.dalvadex.live.room.RoomHelper

/**
 * Hosts the close and mini buttons; which buttons are shown depends on the active [ButtonStrategy].
 */
class LiveButtonContainer(
    context: Context, attrs: AttributeSet?
) :
    FrameLayout(context, attrs, 0) {

    /**
     * Default bodies let implementers override only the callbacks they need.
     */
    interface ButtonListener {
        fun onVisibilityChanged(btn: View) {}
        fun onCloseClicked(btn: View) {}
        fun onMiniClicked(btn: View) {}
    }

    /**
     * Keyed by the requested class, so each strategy class is created, inflated and added to this
     * view at most once per container.
     */
    private val strategyCache = mutableMapOf<Class<*>, ButtonStrategy<*>>()

    /**
     * The base class has no layout of its own. Its createBinding returns null, so its binding and
     * both button views stay null, and showing or hiding buttons through it has no effect.
     */
    open inner class ButtonStrategy<T : ViewBinding3> {

        var binding: T? = null

        private var closeView: View? = null
        private var miniView: View? = null

        // Looked up from the binding root and remembered once found. Before a binding exists it
        // returns null, and the next call tries again.
        fun getCloseView(): View? {
            if (closeView == null) {
                closeView = binding?.root?.findViewById(R.id.close)
            }
            return closeView
        }

        fun getMiniView(): View? {
            if (miniView == null) {
                miniView = binding?.root?.findViewById(R.id.mini)
            }
            return miniView
        }

        open fun onStart() {
            binding?.root?.visibility = View.VISIBLE
            // Because requestLayout is posted to the view's message queue, it runs after this
            // method returns.
            post {
                requestLayout()
            }
            AppLog.d(
                "LiveButtonContainer",
                "onStart: " + this + ", current visibility is " + binding?.root?.visibility
            )
        }

        open fun createBinding(): T? = null
    }

    inner class LayoutButtonStrategy : ButtonStrategy<KwBinding>() {

        /**
         * The root and both buttons are made visible right away each time this strategy becomes
         * active. A show call that follows posts its own visibility change, which runs later and
         * so takes precedence.
         */
        override fun onStart() {
            super.onStart()
            binding?.root?.visibility = View.VISIBLE
            getCloseView()?.visibility = View.VISIBLE
            getMiniView()?.visibility = View.VISIBLE
            RoomHelper.getSessionState().isMyRoom()
        }

        /**
         * The layout is inflated without attaching; getStrategy adds the root. Both button IDs are
         * checked, so a layout missing either one fails here when the strategy is created.
         */
        override fun createBinding(): KwBinding {
            val view = LayoutInflater.from(context).inflate(R.layout.kw, this@LiveButtonContainer, false)
            ViewFinder.findChildViewById(R.id.close, view) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.close))
            ViewFinder.findChildViewById(R.id.mini, view) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.mini))
            return KwBinding(view as ConstraintLayout)
        }
    }

    var listener: ButtonListener? = null

    /**
     * Starts as the layout-less base strategy, so no buttons exist until ensureStrategy switches
     * to LayoutButtonStrategy. Property initializers run in declaration order, so strategyCache
     * must stay declared above this line.
     */
    var strategy: ButtonStrategy<*> = getStrategy(ButtonStrategy::class.java)

    /**
     * Any class other than LayoutButtonStrategy yields a plain base strategy, which is still
     * cached under the requested class. The click handlers read this container's listener at click
     * time, so a listener set later still gets the events.
     */
    fun <T> getStrategy(c: Class<T>): ButtonStrategy<*> where T : ButtonStrategy<*> {
        var strategy = strategyCache[c]
        if (strategy == null) {
            @Suppress("UNCHECKED_CAST")
            val created = (if (c == LayoutButtonStrategy::class.java) LayoutButtonStrategy()
            else ButtonStrategy<ViewBinding3>()) as ButtonStrategy<ViewBinding3>

            created.binding = created.createBinding()?.also {
                this.addView(it.root)
            }

            created.getCloseView()?.setOnClickListener {
                this@LiveButtonContainer.listener?.onCloseClicked(it)
            }

            created.getMiniView()?.setOnClickListener {
                this@LiveButtonContainer.listener?.onMiniClicked(it)
            }

            strategyCache[c] = created
            strategy = created
        }
        return strategy
    }

    /**
     * Runs before every show call. While the session is preparing the current strategy is kept,
     * even if it is the base one, so the show call that follows finds no view. After the switch,
     * later calls fall through the when without any change.
     */
    private fun ensureStrategy() {
        when {
            RoomHelper.getSessionState().isPreparing()->{
                // Leave the current strategy while the room is preparing
            }

            !LayoutButtonStrategy::class.java.isInstance(strategy) -> {
                AppLog.d(
                    "LiveButtonContainer",
                    "ensureStrategy: switching strategy from " + strategy + " to " + LayoutButtonStrategy::class.java.toString()
                )

                val prev = strategy
                // The previous root is hidden before the new strategy starts. For the base
                // strategy the root is null, so this step does nothing.
                prev.binding?.root?.visibility = View.GONE
                AppLog.d(
                    "LiveButtonContainer",
                    "onPause: " + prev + ", current visibility is " + prev.binding?.root?.visibility
                )

                strategy = getStrategy(LayoutButtonStrategy::class.java)
                strategy.onStart()
            }
        }
    }

    enum class CloseButtonStyle(@DrawableRes val res: Int) {
        PERSIST(R.drawable.abo),
        PIC_MIC(R.drawable.x7),
        COMMON(R.drawable.a3o),
        THIRD_PARTY_GAME(R.drawable.xz),
        COMMON_BIG(R.drawable.pd)
    }

    init {
        AppLog.d(
            "LiveButtonContainer",
            "init: Hit forceStrategy " + LayoutButtonStrategy::class.java.toString()
        )
    }
    companion object {
        fun showMiniButton(container: LiveButtonContainer, visible: Boolean) {
            container.ensureStrategy()
            // Visibility is set in a posted message, so it applies after the synchronous changes
            // made by onStart inside ensureStrategy.
            container.strategy.getMiniView()?.let { view ->
                view.post { view.visibility = if (visible) View.VISIBLE else View.GONE }
            }
            AppLog.d("LiveButtonContainer", "show mini btn $visible")
        }

        fun showCloseButton(container: LiveButtonContainer, visible: Boolean) {
            container.ensureStrategy()
            container.strategy.getCloseView()?.let { view ->
                view.post { view.visibility = if (visible) View.VISIBLE else View.GONE }
            }
            AppLog.d("LiveButtonContainer", "show close btn $visible")
        }
    }
}
