/*
 * Runs the eye-match avatar flow inside a call screen by passing events between two view models
 * and the call's viewModel. onCreate wires four observers: avatar results and capture UI actions
 * lead to step updates or forwarded events, while state and capture-step changes are only logged.
 * showGuideDialog opens AvatarGuideDialog, whose action runs goCapture to place the capture
 * fragment in container. StartCaptureObserver hides container again when that fragment is
 * destroyed.
 */
package sg.dalvadex.live.match.eye.streaming

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import sg.cymeza.voicechat.DialogShownReporter
import sg.cymeza.voicechat.EyeMatchSettingViewModel
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.lazyViewModel
import sg.cymeza.voicechat.viewModels
import sg.cymeza.voicechat.StateViewModel
import sg.cymeza.voicechat.ActivityCallBinding
import sg.dalvadex.live.call.CallActivity
import sg.dalvadex.live.call.StartCallParam
import sg.dalvadex.live.call.com.BaseCallViewComponent
import sg.dalvadex.live.match.eye.setting.EyeMatchCaptureFragment

class EyeMatchAvatarComponent(activity: CallActivity, parentBinding: ActivityCallBinding, param: StartCallParam) :
    BaseCallViewComponent(activity, param) {
    val tag = "EyeMatchAvatarComponent"
    /**
     * Shared with StartCaptureObserver, which sets it back to GONE.
     */
    val container: FrameLayout = parentBinding.flFragmentContainer

    private val captureViewModel: EyeMatchSettingViewModel by lazyViewModel()
    /**
     * Scoped to the activity's viewModelStore; getActivity()!! throws if there is no activity when
     * it is first read.
     */
    val avatarViewModel: StateViewModel by viewModels { getActivity()!!.viewModelStore }

    override fun onCreate() {
        super.onCreate()
        captureViewModel.byPassBtnClick = true
        avatarViewModel.init()
        avatarViewModel.events.observe(getViewOwner()) { event ->
            if (event is AvatarVMEvent) {
                handleAvatarVMEvent(event)
            }
        }

        viewModel.currentState.observe(getViewOwner()) {
            onStateChange(it)
        }

        viewModel.captureState.observe(getViewOwner()) {
            onCaptureEvent(it)
        }

        // Capture-page UI actions go to the call viewModel unchanged.
        captureViewModel.event.observe(getViewOwner()) {
            handleAvatarEvent(it)
        }
    }

    private fun handleAvatarEvent(event: UIActionEvent) {
        LogFacade.info(tag, "handleAvatarEvent $event")
        viewModel.sendEvent(event)
    }

    private fun handleAvatarVMEvent(event: AvatarVMEvent) {
        when (event) {
            is AvatarVMEvent.AvatarResult -> {
                LogFacade.info(tag, "AvatarResult ${event.isSuccess}")
                captureViewModel.showLoading(false)
                // Success moves straight to step 5; failure first returns to the idle state and
                // sets step 6 only inside the callback that returnToIdleState runs.
                if (event.isSuccess) {
                    viewModel.updateStep(5)
                } else {
                    viewModel.returnToIdleState {
                        viewModel.updateStep(6)
                    }
                }
            }

            is AvatarVMEvent.DataError -> {
                // A data error only stops the loading indicator and leaves the step unchanged.
                captureViewModel.showLoading(false)
            }
        }
    }

    fun showGuideDialog(fm: FragmentActivity) {
        LogFacade.info(tag, "showGuideDialog")
        viewModel.updateStep(2)
        AvatarGuideDialog()
            .apply {
                callback = {
                    goCapture(fm)
                }
                // Step 7 is recorded when the dialog is dismissed.
                dismissListener = DialogInterface.OnDismissListener {
                    viewModel.updateStep(7)
                }
            }.show(fm.supportFragmentManager)
        DialogShownReporter().reportBasicDialog("1", "17")
    }

    /**
     * Shows the eye capture page in the container at step 3; when the page is destroyed,
     * StartCaptureObserver hides the container again.
     */
    fun goCapture(fm: FragmentActivity) {
        LogFacade.info(tag, "goCapture")
        container.visibility = View.VISIBLE
        val fragment = EyeMatchCaptureFragment()
        // The observer is attached before the commit, so it is registered before the fragment's
        // lifecycle starts moving.
        fragment.lifecycle.addObserver(StartCaptureObserver(this))
        fm.supportFragmentManager.beginTransaction()
            .replace(container.id, fragment)
            .commitAllowingStateLoss()
        viewModel.updateStep(3)
    }

    private fun onStateChange(state: EyeMatchViewState) {
        LogFacade.info(tag, "onStateChange $state")
    }

    private fun onCaptureEvent(step: Int?) {
        LogFacade.info(tag, "captureUI $step")
    }
}
