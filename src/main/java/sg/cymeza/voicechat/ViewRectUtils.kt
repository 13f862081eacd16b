package sg.cymeza.voicechat

import android.graphics.Rect
import android.view.View

/** View rectangle helpers. */
object ViewRectUtils {
    /** Fills rect with the view's visible part in screen coordinates; false (rect untouched) for a null view. */
    @JvmStatic
    fun getGlobalVisibleRect(view: View?, rect: Rect): Boolean = view?.getGlobalVisibleRect(rect) ?: false
}
