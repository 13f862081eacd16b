package sg.cymeza.voicechat

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow

/**
 * Watches the soft keyboard through an invisible full-height popup over [view]'s window, and while
 * [enabled] reports each change to [callback] as (visibility, visible width, keyboard height).
 */
class KeyboardObserver(val view: View) : PopupWindow(view.context), ViewTreeObserver.OnGlobalLayoutListener {
    var callback: Function3<Any?, Any?, Any?, Any?>? = null
    var enabled = false

    private val probe = View(view.context)
    private var lastHeight = -1

    init {
        contentView = probe
        width = 0
        height = WindowManager.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = INPUT_METHOD_NEEDED
        probe.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /** Shows the probe popup once [view] is attached to a window. */
    fun start() {
        if (!isShowing && view.windowToken != null) {
            showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    override fun onGlobalLayout() {
        val frame = Rect()
        probe.getWindowVisibleDisplayFrame(frame)
        val keyboardHeight = (view.rootView.height - frame.bottom).coerceAtLeast(0)
        if (keyboardHeight == lastHeight) return
        lastHeight = keyboardHeight
        if (enabled) {
            callback?.invoke(if (keyboardHeight > 0) View.VISIBLE else View.GONE, frame.width(), keyboardHeight)
        }
    }

    override fun dismiss() {
        probe.viewTreeObserver.removeOnGlobalLayoutListener(this)
        super.dismiss()
    }
}
