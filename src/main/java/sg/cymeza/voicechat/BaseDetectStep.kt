package sg.cymeza.voicechat

import kotlin.reflect.KClass

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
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
            timerHelper.imageView.visibility = View.GONE
            timerHelper.hintView.visibility = View.VISIBLE
            timerHelper.statusView.visibility = View.VISIBLE
            timerHelper.titleView.visibility = View.INVISIBLE
            timerHelper.subtitleView.visibility = View.INVISIBLE
            timerHelper.hintView.setText(textResId)
            timerHelper.statusView.setText(titleRes)
        } else {
            timerHelper.imageView.visibility = View.VISIBLE
            timerHelper.imageView.loadResource(if (getStepType() == 1) R.drawable.ai5 else getStepType())
            timerHelper.hintView.visibility = View.INVISIBLE
            timerHelper.statusView.visibility = View.INVISIBLE
            timerHelper.titleView.visibility = View.VISIBLE
            timerHelper.subtitleView.visibility = View.VISIBLE
            timerHelper.titleView.setText(textResId)
            timerHelper.subtitleView.setText(titleRes)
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
        LogFacade.debug("BaseDetectStep", "animProgressToStep, 触发动画进入下一阶段")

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
                    StateMachine.State2.switchState(this@BaseDetectStep, nextClass, null, 6)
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
        // Stops result forwarding while the dialog is open. Pressing the button leaves the
        // verification when the dialog closes; any other dismissal resumes this step.
        timerRunning = false
        val builder = CommonAlertBuilder()
        builder.setDescription(host.getString(R.string.akf))
        var canBack = false
        builder.addButton(host, 1, host.getString(R.string.ake), Action3 { canBack = true })
        builder.host = AlertHost {
            if (canBack) {
                host.finish()
            } else {
                timerRunning = true
                scheduleHide()
            }
        }
        builder.build().show(host.supportFragmentManager)
    }
}
