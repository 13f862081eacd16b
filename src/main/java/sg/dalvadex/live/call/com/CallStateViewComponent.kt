/*
 * Turns call state changes into screen actions: closing the activity, starting or stopping the
 * call timer, enabling the microphone and moving the avatar-capture guide step. Its four view
 * models come from the fragment's store, or the activity's when there is no fragment. The call
 * view model is built by CallStateViewModelFactory from the call's param. Every close goes through
 * finishActivity2, which reads the guide step and either finishes, posts a guide finish event or
 * only marks the guide shown. onDestroy always ends the call.
 */
package sg.dalvadex.live.call.com

import androidx.lifecycle.ViewModelStoreOwner
import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.AvatarCaptureEvent
import sg.cymeza.voicechat.BaseCallViewModel
import sg.cymeza.voicechat.CallGuideHelper
import sg.cymeza.voicechat.BaseViewModel
import sg.cymeza.voicechat.CaptureGuideState
import sg.cymeza.voicechat.CaptureGuideViewModel
import sg.cymeza.voicechat.ECallState2
import sg.cymeza.voicechat.EyeViewViewModel
import sg.cymeza.voicechat.ImChatModule
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LiveDataUtils
import sg.cymeza.voicechat.OwnerProvider
import sg.cymeza.voicechat.PermissionViewModel
import sg.cymeza.voicechat.ShortToast
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.ActivityCallBinding
import sg.cymeza.voicechat.ViewModelHelper2
import sg.cymeza.voicechat.YYLog
import kotlinx.coroutines.delay
import sg.cymeza.voicechat.launchCoroutine
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.call.CallTag
import sg.dalvadex.live.call.StartCallParam

class CallStateViewComponent(parent: LifecycleProvider?,  parentBinding: ActivityCallBinding,  param: StartCallParam?
) : BaseCallViewComponent(
parent,  param
) {
  val callStatePanel = parentBinding.callStatePanel
  /**
   * The factory picks the robot or the session view model from the param's isRobot flag.
   */
  val callViewModel: BaseCallViewModel by ViewModelHelper2.lazyViewModel(this, BaseCallViewModel::class,
    { ((fragment ?: getActivity()!!) as ViewModelStoreOwner).viewModelStore }, { CallStateViewModelFactory(param) })
  val interactionViewModel by ViewModelHelper2.lazyViewModel(this, PermissionViewModel::class,
    { ((fragment ?: getActivity()!!) as ViewModelStoreOwner).viewModelStore }, null)
  val timerViewModel by ViewModelHelper2.lazyViewModel(this, EyeViewViewModel::class,
    { ((fragment ?: getActivity()!!) as ViewModelStoreOwner).viewModelStore }, null)
  /**
   * The avatar-capture guide state of this call screen, shared by the activity's components.
   */
  val guideViewModel by ViewModelHelper2.lazyViewModel(this, CaptureGuideViewModel::class,
    { ((fragment ?: getActivity()!!) as ViewModelStoreOwner).viewModelStore }, null)

  companion object {
    val moduleTag = CallTag.ofModule("call_state", CallTag.Category.UI, "vc")

    @JvmStatic
    fun finishNow(component: CallStateViewComponent) {
      component.finishActivity2(0)
    }
  }

  fun finishActivity2(delayFinish: Long) {
    // A missing step counts as 0.
    val step = guideViewModel.captureGuideStep.value as Int? ?: 0
    YYLog.info(moduleTag, "finishActivity() called with: delayFinish = $delayFinish step=$step")
    // The step is read before the delay, so the choice uses the value at call time. Example:
    // finishActivity2(1500) at step 2 waits 1.5 s and then only marks the guide shown.
    callViewModel.getScope().launchCoroutine {
      if (delayFinish > 0) delay(delayFinish)
      when {
        step <= 0 -> getActivity()?.finish()
        step == 4 -> getActivity()?.finish()
        // The Finish event reaches the captureEvent observer in onCreate, which calls
        // finishActivity2(0) again.
        step == 5 -> LiveDataUtils.post(AvatarCaptureEvent.Finish(true), guideViewModel.captureEvent)
        // any other guide step keeps the activity and only marks the guide as shown
        else -> guideViewModel.isGuideShown = true
      }
    }
  }

  override fun onCreate() {
    super.onCreate()

    callViewModel.viewState.observe(this) { callState ->
      YYLog.info(moduleTag, "callState=$callState")
      // An idle view state closes the screen after 1.5 s, while an IDLE call state closes it at
      // once.
      if (callState.isIdle()) {
        finishActivity2(1500L)
      }
    }
    callViewModel.callState.observe(this) { cs ->
      YYLog.info(moduleTag, "cs=$cs")
      when (cs) {
        ECallState2.IDLE -> finishNow(this)
        else -> {
          // refresh timer when state change
          if (cs == ECallState2.ACTIVE) {
            interactionViewModel.completeEnableMicTask()
            timerViewModel.startTimer()
          } else {
            timerViewModel.stopTimer()
          }
          val count = guideViewModel.captureGuideStep.value as Int? ?: 0
          // Steps 1 to 3 jump to 4 on an end-call signal so that a later finishActivity2 closes
          // the activity. Example: step 2 with an end signal becomes 4, and the activity finishes.
          if (count > 0 && count < 4 && cs.endCallSignal()) {
            BaseViewModel.emitValue(guideViewModel.captureGuideStep, 4)
          }
        }
      }
    }
    callViewModel.durationData.observe(this) {
      // Any duration update sets the step to -100, which finishActivity2 treats like 0 and
      // finishes.
      BaseViewModel.emitValue(guideViewModel.captureGuideStep, -100)
    }
    // The greeting is requested only when the param has a peer uid, inside this component's
    // lifecycle scope.
    callParam?.peerUid?.let { uid ->
      AppUtils.getLifecycleScope(this).launchCoroutine {
        ImChatModule.loadExports()?.showGreeting(this@CallStateViewComponent, uid)
      }
    }
    // Tips shows a toast and then the guide, Start shows only the guide, and other states are
    // ignored.
    guideViewModel.guideState.observeEvent(this) { captureGuideState: CaptureGuideState ->
      when (captureGuideState) {
        is CaptureGuideState.Tips -> {
          ShortToast.showTipTextMid(captureGuideState.tips)
          interactionViewModel.showGuide(true)
        }
        is CaptureGuideState.Start -> {
          interactionViewModel.showGuide(true)
        }
        else -> {}
      }
    }

    guideViewModel.captureEvent.observeEvent(this) { event: Any? ->
      when (event) {
        is AvatarCaptureEvent.Finish -> {
          finishActivity2(0L)
        }
      }
    }
    setDebouncedClickListener(callStatePanel.callBtn) {
      // acceptCall runs only from the callback passed to the microphone permission check.
      interactionViewModel.checkMicrophonePermission({
          callViewModel.acceptCall()
      })
    }
    ThreadUtils2.runOnUiThread {
      CallGuideHelper.triggerGuideStep()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // The call is ended on every destroy, whatever state it is in.
    callViewModel.endCall()
  }
}
