package sg.cymeza.voicechat

import android.app.Activity
import android.view.View
import android.view.WindowInsets

/** Keeps the home screen's content above the navigation bar once the window is no longer edge-to-edge. */
class HomeBottomInsetsListener(private val activity: Activity) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        if (activity.isFinishing) return insets
        val bottom = insets.getInsets(WindowInsets.Type.navigationBars()).bottom
        if (bottom != v.paddingBottom) {
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
        }
        return insets
    }
}
