/*
 * A no-argument function object that, on each call, returns the ViewModelProvider.Factory that
 * FragmentUtils.getViewModelFactory gives for the wrapped fragment.
 */
package sg.dalvadex.live.room.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda
import sg.cymeza.voicechat.FragmentUtils

internal class ActivityFromFragment(private val fragment: Fragment) :
    Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The string passed along is the text "requireActivity()".
        return FragmentUtils.getViewModelFactory(fragment, "requireActivity()")
    }
}
