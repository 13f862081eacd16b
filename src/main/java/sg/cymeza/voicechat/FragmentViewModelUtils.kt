/*
 * Two small helpers: one appends a number between a prefix and a suffix, the other gets the view
 * model store of a fragment's host activity.
 */
package sg.cymeza.voicechat

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Intrinsics

object FragmentViewModelUtils {

    @JvmStatic
    fun appendLabeled(builder: StringBuilder, prefix: String?, value: Long, suffix: String?) {
        // For "id=", 42 and ";" this gives "id=42;"; a null prefix or suffix is written as "null".
        builder.append(prefix)
        builder.append(value)
        builder.append(suffix)
    }

    // The null checks report the messages the caller passes in.
    @JvmStatic
    fun getActivityViewModelStore(fragment: Fragment, activityMessage: String?, storeMessage: String?): ViewModelStore {
        // requireActivity throws IllegalStateException if the fragment is not attached, so no
        // store is returned then.
        val activity: ComponentActivity = fragment.requireActivity()
        Intrinsics.checkNotNullExpressionValue(activity, activityMessage)
        val viewModelStore = activity.viewModelStore
        Intrinsics.checkNotNullExpressionValue(viewModelStore, storeMessage)
        return viewModelStore
    }
}
