/*
 * Keeps the bottom padding of the search fragment container equal to the height of the navigation
 * bar inset.
 */
package sg.cymeza.voicechat

import android.graphics.Insets
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import sg.dalvadex.live.search.SearchActivity
import sg.cymeza.voicechat.ViewExtensions.setPaddingBottom

class SearchInsetsListener(private val activity: SearchActivity) : View.OnApplyWindowInsetsListener
 {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val searchActivity = this.activity
        val systemBarInsets: Insets = insets.getInsets(WindowInsets.Type.navigationBars())
        // Padding changes only when it differs from the inset: an inset of 48 px against a padding
        // of 0 sets 48, while an unchanged inset leaves the view alone. Insets are returned
        // unconsumed, so other views still receive them.
        if (systemBarInsets.bottom != searchActivity.binding.fragmentContainer.getPaddingBottom()) {
            val frameLayout: FrameLayout = searchActivity.binding.fragmentContainer
            frameLayout.setPaddingBottom(systemBarInsets.bottom)
        }
        return insets
    }
}
