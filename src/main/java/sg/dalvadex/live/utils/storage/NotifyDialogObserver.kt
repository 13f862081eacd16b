/*
 * Waits for the observed lifecycle to reach ON_RESUME, then shows the dialog through the given
 * activity's support fragment manager and removes itself from the lifecycle passed in.
 */
package sg.dalvadex.live.utils.storage

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import sg.ixvalin.live.uidesign.dialog.alert.CommonAlertDialog
import sg.cymeza.voicechat.LifecycleAwareListener
import sg.cymeza.voicechat.LifecycleProvider

class NotifyDialogObserver(private val dialog: CommonAlertDialog, private val fragmentManager: FragmentActivity, private val lifecycle: Lifecycle) :
    LifecycleAwareListener {
    override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
        // Other events are ignored, so an observer added while the screen is paused waits for the
        // next resume.
        if (event == Lifecycle.Event.ON_RESUME) {
            val manager = fragmentManager.supportFragmentManager
            dialog.show(manager)
            // the dialog is shown once, so this observer is detached again
            lifecycle.removeObserver(this)
        }
    }
}
