package sg.cymeza.voicechat

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

/** A banner shown for a while in a room panel container; panels with a higher priority are shown first. */
abstract class BaseBannerPanel(@JvmField val context: Context?) : Comparable<BaseBannerPanel> {
    @JvmField
    var priority: Int = 0

    /** How long the panel stays on screen, in ms. */
    @JvmField
    var stayTime: Long = DEFAULT_STAY_TIME

    private var view: View? = null

    /** Set by the queue showing this panel; run when the panel ends before its stay time. */
    @JvmField
    var dismissListener: Runnable? = null

    /** Reads the panel's data; false when the data can't be shown. */
    abstract fun init(args: Bundle?): Boolean

    protected abstract fun createView(container: ViewGroup): View

    fun show(container: ViewGroup) {
        val v = createView(container)
        view = v
        container.addView(v)
        onShow(v)
    }

    protected open fun onShow(view: View) {}

    /** Tells the queue this panel is done so the next one can show. */
    fun finish() {
        dismissListener?.run()
    }

    open fun release() {
        view?.let {
            it.clearAnimation()
            (it.parent as? ViewGroup)?.removeView(it)
        }
        view = null
    }

    override fun compareTo(other: BaseBannerPanel): Int = other.priority.compareTo(priority)

    companion object {
        const val DEFAULT_STAY_TIME = 5000L
    }
}
