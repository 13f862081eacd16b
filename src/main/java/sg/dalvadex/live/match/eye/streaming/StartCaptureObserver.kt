/*
 * Watches the capture fragment's lifecycle; once it is destroyed, hides the component's container
 * and moves a captureState of 3 on to step 5, while other states are only logged.
 */
package sg.dalvadex.live.match.eye.streaming

import android.view.View
import androidx.lifecycle.Lifecycle
import sg.cymeza.voicechat.LifecycleAwareListener
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade

class StartCaptureObserver(private val owner: EyeMatchAvatarComponent) :
    LifecycleAwareListener {
    override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {

        if (event == Lifecycle.Event.ON_DESTROY) {
            //capture frag destroy end，会走到这里
            owner.container.visibility = View.GONE
            val state = owner.viewModel.captureState.value
            LogFacade.info(owner.tag, "capture frag destroyed step=$state")
            // 3 is the step that goCapture sets when it shows the capture page.
            if (state == 3) {
                owner.viewModel.updateStep(5)
            }
        }
    }
}
