package sg.cymeza.voicechat

import android.view.View

/** Click listeners that ignore repeated clicks within 500 ms. */
object ClickUtils {
    @JvmStatic
    fun setSafeClickListener(view: View, action: () -> Unit) {
        view.setThrottledClickListener(500L, action)
    }

    @JvmStatic
    fun setOnClick(view: View, action: () -> Unit) {
        view.setThrottledClickListener(500L, action)
    }
}
