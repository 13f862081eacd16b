/*
 * Hands back the fragment's default ViewModelProvider.Factory each time it is invoked, read from
 * the fragment at call time.
 */
package sg.cymeza.voicechat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentViewModelFactoryGetter(@JvmField val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
