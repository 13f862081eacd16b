/*
 * Builds the saved-state bundle for one of two targets chosen by kind. With kind 0, target must be
 * a FragmentManager, and its non-null parcelable from R() is stored under
 * "android:support:fragments". Any other kind casts target to ViewComponent and returns an empty
 * bundle.
 */
package sg.cymeza.voicechat

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import androidx.savedstate.SavedStateRegistry
import sg.evreria.arch.mvvm.ViewComponent

class FragmentStateSaver(
    val target: Any?,
    val kind: Int
) : SavedStateRegistry.SavedStateProvider {

    override fun saveState(): Bundle {
        if (kind != 0) {
            val component = target as ViewComponent
            val bundle = Bundle()
            return bundle
        }

        val fm = target as FragmentManager
        val bundle = Bundle()
        val parcelable: Parcelable? = fm.R()
        if (parcelable != null) {
            bundle.putParcelable("android:support:fragments", parcelable)
        }
        return bundle
    }
}
