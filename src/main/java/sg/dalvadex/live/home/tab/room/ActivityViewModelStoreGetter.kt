/*
 * Returns the view-model store obtained for the given fragment through FragmentViewModelUtils,
 * which RoomTabFragment uses for its tag model.
 */
package sg.dalvadex.live.home.tab.room

import androidx.fragment.app.Fragment
import sg.cymeza.voicechat.FragmentViewModelUtils

class ActivityViewModelStoreGetter(val fragment: Fragment) : () -> Any {
    override fun invoke(): Any {
        return FragmentViewModelUtils.getActivityViewModelStore(this.fragment, "requireActivity()", "requireActivity().viewModelStore")
    }
}
