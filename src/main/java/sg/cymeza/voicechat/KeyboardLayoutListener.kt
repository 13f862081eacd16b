package sg.cymeza.voicechat

import android.graphics.Rect
import android.view.ViewTreeObserver

/** Resizes the activity content to the visible area while the soft keyboard covers more than a quarter of the window. */
class KeyboardLayoutListener(private val holder: ContentLayoutHolder) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val contentView = holder.contentView ?: return
        val params = holder.contentLayoutParams ?: return
        val frame = Rect()
        contentView.getWindowVisibleDisplayFrame(frame)
        val usableHeight = frame.bottom - frame.top
        if (usableHeight == holder.originalPaddingBottom) {
            return
        }
        val fullHeight = contentView.rootView.height
        val keyboardHeight = fullHeight - usableHeight
        params.height = if (keyboardHeight > fullHeight / 4) fullHeight - keyboardHeight else holder.originalPaddingTop
        contentView.requestLayout()
        holder.originalPaddingBottom = usableHeight
    }
}
