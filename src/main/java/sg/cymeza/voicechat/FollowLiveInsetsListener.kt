package sg.cymeza.voicechat

import android.app.Activity
import android.view.View
import android.view.WindowInsets

/**
 * With the window drawn edge to edge, keeps the follow page's content clear of the navigation bar
 * and the side cutouts by padding it with those insets; the status bar stays under the header.
 */
class FollowLiveInsetsListener(private val activity: Activity) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val bars = insets.getInsets(WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout())
        view.setPadding(bars.left, view.paddingTop, bars.right, bars.bottom)
        LogFacade.debug("FollowLiveInsetsListener", "${activity.javaClass.simpleName} insets=$bars")
        return insets
    }
}
