/*
 * Returns, for the given fragment, the object that RoomTabFragment uses as its activity-level
 * view-model factory.
 */
package sg.dalvadex.live.home.tab.room

import androidx.fragment.app.Fragment
import sg.cymeza.voicechat.FragmentUtils

class ActivityGetter(val fragment: Fragment) : () -> Any {
    override fun invoke(): Any {
        return FragmentUtils.getViewModelFactory(this.fragment, "requireActivity()")
    }
}
