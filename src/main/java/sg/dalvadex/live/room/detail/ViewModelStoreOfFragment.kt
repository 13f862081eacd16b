/*
 * A no-argument function object that, on each call, returns the store that
 * FragmentViewModelUtils.getActivityViewModelStore gives for the wrapped fragment. The two strings
 * passed are the texts "requireActivity()" and "requireActivity().viewModelStore".
 */
package sg.dalvadex.live.room.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda
import sg.cymeza.voicechat.FragmentViewModelUtils

internal class ViewModelStoreOfFragment(private val fragment: Fragment) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return FragmentViewModelUtils.getActivityViewModelStore(
            fragment,
            "requireActivity()",
            "requireActivity().viewModelStore"
        )
    }
}
