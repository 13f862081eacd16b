package sg.cymeza.voicechat

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity

/** An entry of the live room's bottom column: an overlay whose config comes from the entry list. */
abstract class BottomEntry(context: ComponentActivity, layoutId: Int) : OverlayPanel(context, layoutId) {

    companion object {
        /** Vertical space between two entries of the column. */
        @JvmField
        val spacing = DEFAULT_MARGIN
    }

    fun isEnabled(): Boolean = enabled

    /** Shows the entry when it may show, and hides it otherwise. */
    open fun refresh() {
        if (shouldShow()) {
            show()
        } else {
            container.visibility = View.GONE
        }
    }

    fun rootView(): View = container

    fun contentView(): View = contentView

    fun layoutParams(): ViewGroup.LayoutParams = contentView.layoutParams
}
