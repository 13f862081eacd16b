/*
 * Handles one callback for one of four screens, chosen by the action code given at construction: 0
 * for a home tab fragment, 1 for an eye-match avatar component, 2 for a live video prepare
 * fragment, and any other code for the search activity. The target and the payload are cast to the
 * types that branch expects, so a mismatched pair throws ClassCastException.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.home.tab.home.HomeTabFragment
import sg.dalvadex.live.match.eye.proto.PSC_CvGenEyePicNotify
import sg.dalvadex.live.match.eye.streaming.EyeMatchAvatarComponent
import sg.dalvadex.live.room.prepare.LiveVideoPrepareFragment
import sg.dalvadex.live.search.SearchActivity

class UiActionHandler(private val target: androidx.lifecycle.LifecycleOwner, private val action: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                val fragment = target as HomeTabFragment
                val visible = p1 as TabVisible
                val fullyVisible = visible.isFullyVisible()
                // When fully visible, item 0 is notified twice, first with payloadRefreshUi and
                // then with payloadAvatarShow; otherwise only payloadAvatarHide is sent.
                if (fullyVisible) {
                    val tagAdapter = fragment.tagAdapter
                    tagAdapter.adapter?.notifyItemChanged(0, tagAdapter.payloadRefreshUi)
                }
                val tagAdapter = fragment.tagAdapter
                if (fullyVisible) {
                    tagAdapter.adapter?.notifyItemChanged(0, tagAdapter.payloadAvatarShow)
                } else {
                    tagAdapter.adapter?.notifyItemChanged(0, tagAdapter.payloadAvatarHide)
                }
            }
            1 -> {
                val component = target as EyeMatchAvatarComponent
                val notify = p1 as PSC_CvGenEyePicNotify?
                if (notify != null && notify.code == 0) {
                    component.viewModel.update(4)
                }
            }
            2 -> {
                val fragment = target as LiveVideoPrepareFragment
                val value = p1 as String?
                fragment.refreshTitleText()
            }
            else -> {
                val activity = target as SearchActivity
                val pair = p1 as Pair<*, *>
                // The pair holds the uid first and the auto-match flag second; the input shows the
                // uid, or an empty string when it is null.
                val uid = pair.component1() as String?
                val isAutoMatch = pair.component2() as Boolean?
                activity.searchViewModel.startSearch(uid, isAutoMatch)
                activity.binding.searchInput.apply {
                    autoSearch = false
                    binding.editText.setText(uid.orEmpty())
                    binding.refreshView.visibility = View.GONE
                    CompatBaseActivity.hideKeyboard(binding.editText)
                }
            }
        }
    }
}
