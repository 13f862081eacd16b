/*
 * Keeps the bottom padding of the cl_edit view in ProfileEditActivity equal to the navigation bar
 * inset height, so that view's content clears the bar.
 */
package sg.cymeza.voicechat

import android.view.View
import android.view.WindowInsets
import sg.dalvadex.live.personal.second.profileedit.ProfileEditActivity

class NavigationBarInsetsListener : View.OnApplyWindowInsetsListener {
    @JvmField
    val activity: ProfileEditActivity

    constructor(activity: ProfileEditActivity) {
        this.activity = activity
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val navInsets = insets.getInsets(WindowInsets.Type.navigationBars())
        val editView = activity.findViewById<View>(R.id.cl_edit)
        // Padding is written only when it differs, which avoids redundant layout passes on
        // repeated inset dispatches.
        if (navInsets.bottom != editView.getPaddingBottom()) {
            with(ViewExtensions) { editView.setPaddingBottom(navInsets.bottom) }
        }
        // The insets are returned unconsumed, so the rest of the dispatch still sees them.
        return insets
    }
}
