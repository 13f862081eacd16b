/*
 * Applies edge-to-edge handling to every activity and every dialog fragment. Application lifecycle
 * callbacks create one Edge2EdgeCompat per activity, attach it to the activity window, and
 * register FragmentCallbacks on FragmentActivity instances. Those callbacks create a compat for
 * each DialogFragment. Both kinds are kept in compatRegistry, applied again on each resume, and
 * removed on destroy.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.pririza.mobile.edge2edge.Edge2EdgeCompat
import java.util.WeakHashMap

object EdgeToEdgeManager {
    /**
     * Keyed by an Activity or a DialogFragment. Weak keys let an entry vanish once its owner is
     * collected, even if the destroy callback never runs.
     */
    @JvmField
    val compatRegistry = WeakHashMap<Any, Edge2EdgeCompat>()

    @JvmField
    var initialized = false

    class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        /**
         * Passing true registers the fragment callbacks recursively, so dialog fragments in child
         * fragment managers are covered too.
         */
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            val compat = Edge2EdgeCompat(EdgeToEdgeHelper.ActivityHost(activity))
            compatRegistry[activity] = compat
            activity.window.edge2EdgeCompat = compat
            (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(
                FragmentCallbacks(), true
            )
        }

        override fun onActivityStarted(activity: Activity) {
        }

        /**
         * Reapplies on every resume, because insets or system bar state may have changed while the
         * activity was in the background.
         */
        override fun onActivityResumed(activity: Activity) {
            val compat = compatRegistry[activity]
            compat?.applyCompat()
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            compatRegistry.remove(activity)
        }
    }

    class FragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
            // Only dialog fragments get their own compat, because they have a window separate from
            // the activity's.
            if (f is DialogFragment) {
                val compat = Edge2EdgeCompat(EdgeToEdgeHelper.FragmentHost(f))
                compatRegistry[f] = compat
            }
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            if (f is DialogFragment) {
                val compat = compatRegistry[f]
                compat?.applyCompat()
            }
        }

        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            if (f is DialogFragment) {
                // The compat comes from the one stored at attach time; nothing is set when the
                // dialog or its window is null.
                f.dialog?.window?.edge2EdgeCompat = compatRegistry[f]
            }
        }

        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            if (f is DialogFragment) {
                compatRegistry.remove(f)
            }
        }
    }
}
