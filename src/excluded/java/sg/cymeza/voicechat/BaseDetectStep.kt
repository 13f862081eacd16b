package sg.cymeza.voicechat

import kotlin.reflect.KClass

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.view.View
import kotlin.jvm.internal.Ref
import sg.dalvadex.live.ui.VerifyProgressView
import sg.vs.libvideo_v2.VerifyInstance

/**
 * Results reach onStepUpdate only while the 5 s header timer runs and no transition has started.
 */
abstract class BaseDetectStep : BaseVerifyActivity() {
    private var transitioning = false

    private var timerRunning = false

    val titleRes: Int = R.string.ak9

    abstract val textResId: Int

    abstract fun onStepUpdate(type: VerifyInstance.HumanVerifyType, image: String, actionFlag: Int, act: Int)

    override fun onEnter(param: Any?) {
        super.onEnter(param)
        transitioning = false
        timerHelper.root.visibility = View.VISIBLE

        // Type 0 uses the text-only layout. Type 1 shows R.drawable.ai5, and any other value is
        // itself loaded as the icon resource.
        if (getStepType() == 0) {
            timerHelper.icon.visibility = View.GONE
            timerHelper.stepTitle.visibility = View.VISIBLE
            timerHelper.stepDesc.visibility = View.VISIBLE
            timerHelper.stepTitleAlt.visibility = View.INVISIBLE
            timerHelper.stepDescAlt.visibility = View.INVISIBLE
            timerHelper.stepTitle.setText(textResId)
            timerHelper.stepDesc.setText(titleRes)
        } else {
            timerHelper.icon.visibility = View.VISIBLE
            timerHelper.icon.loadResource(if (getStepType() == 1) R.drawable.ai5 else getStepType())
            timerHelper.stepTitle.visibility = View.INVISIBLE
            timerHelper.stepDesc.visibility = View.INVISIBLE
            timerHelper.stepTitleAlt.visibility = View.VISIBLE
            timerHelper.stepDescAlt.visibility = View.VISIBLE
            timerHelper.stepTitleAlt.setText(textResId)
            timerHelper.stepDescAlt.setText(titleRes)
        }
        scheduleHide()
    }

    final override fun onImageVerifyResult(
        type: VerifyInstance.HumanVerifyType,
        image: String,
        actionFlag: Int,
        act: Int
    ) {
        super.onImageVerifyResult(type, image, actionFlag, act)
        if (timerRunning && !transitioning) {
            onStepUpdate(type, image, actionFlag, act)
        }
    }

    final override fun onVerifyStart() {
        // Listeners are removed before cancel because ValueAnimator.cancel() also calls
        // onAnimationEnd, which would switch state.
        binding.root.removeCallbacks(hideTask)
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
    }

    /**
     * timerRunning stays true while paused, so onVerifyStop can restart the 5 s hide.
     */
    final override fun onVerifyResume() {
        if (timerRunning) {
            binding.root.removeCallbacks(hideTask)
        }
    }

    final override fun onVerifyStop() {
        if (timerRunning) {
            binding.root.postDelayed(hideTask, 5000L)
        }
    }

    private val hideTask = Runnable {
        timerHelper.root.visibility = View.GONE
        // Once hidden, later verify results are ignored.
        timerRunning = false
    }

    fun scheduleHide() {
        // Removing first makes repeated calls restart the 5 s window instead of queuing two hides.
        binding.root.removeCallbacks(hideTask)
        binding.root.postDelayed(hideTask, 5000L)
        timerRunning = true
    }

    fun animateToNextStep(targetProgress: Float, nextState: KClass<out BaseVerifyActivity>) {
        // Only the first call animates. transitioning stays true until onEnter resets it, which
        // also blocks results during the 200 ms animation.
        if (transitioning) return
        transitioning = true
        binding.root.removeCallbacks(hideTask)
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
        LogFacade.d("BaseDetectStep", "animProgressToStep, 触发动画进入下一阶段")

        val progressView: VerifyProgressView = timerHelper.progressView
        val from = progressView.progress
        val to = targetProgress
        animator = ValueAnimator.ofFloat(from, to).apply {
            addUpdateListener { animation ->
                progressView.progress = animation.animatedValue as Float
            }
            duration = 200L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                // Reached only on natural completion; every cancel path removes listeners first.
                override fun onAnimationEnd(animation: Animator) {
                    val nextClass = nextState.java
                    VerifyStateMachine.switchState(this@BaseDetectStep, nextClass, null, 6)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            start()
        }
    }

    open fun getStepType(): Int = 0

    open fun showExitDialog() {
        // Stops result forwarding while the dialog is open. canBack becomes true only when the
        // button is pressed, and is handed to ExitDialogDismissListener with this step.
        timerRunning = false
        val lastReportTime = CommonAlertBuilder().setDescription(host.getString(R.string.akf))
        val canBack = Ref.BooleanRef()
        val yes = host.getString(R.string.ake)
        lastReportTime.addButton(host, 1, yes, DialogInterface.OnClickListener { _, _ ->
            canBack.element = true
        })
        val realActivity = host
        val listener = ExitDialogDismissListener(canBack, this)
        lastReportTime.setHost(listener)
        val dialog: CommonAlert = lastReportTime.build()
        dialog.show(realActivity.supportFragmentManager)
    }
}
