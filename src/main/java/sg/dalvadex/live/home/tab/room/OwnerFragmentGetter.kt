/*
 * Returns the wrapped fragment as the owner that ViewModelStoreGetter reads its store from.
 */
package sg.dalvadex.live.home.tab.room

import androidx.fragment.app.Fragment

class OwnerFragmentGetter(val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return this.fragment
    }
}
