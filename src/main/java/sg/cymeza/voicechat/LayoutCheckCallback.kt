package sg.cymeza.voicechat

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

/** After each layout pass, tells the callback whether the list is on screen. */
class LayoutCheckCallback(
    private val recyclerView: RecyclerView,
    private val itemRect: Rect,
    private val onLayoutChecked: (android.view.View, Boolean, String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val visible = recyclerView.isShown && recyclerView.getGlobalVisibleRect(itemRect)
        onLayoutChecked(recyclerView, visible, "onGlobalLayout")
    }
}
