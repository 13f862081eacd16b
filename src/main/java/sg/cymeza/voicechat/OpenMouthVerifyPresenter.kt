/*
 * Runs the open-mouth step of the face verification flow. It passes open-mouth frames to the
 * processor and, once the processor accepts a frame, animates on to the avatar verification state.
 * On exit it hides the camera surface and closes the camera if it is open.
 */
package sg.cymeza.voicechat

import android.view.View
import java.util.concurrent.atomic.AtomicBoolean
import sg.dalvadex.live.process.AvatarVerifyState
import sg.dalvadex.live.process.VerifyProcessor
import sg.vs.libvideo_v2.VerifyInstance
import sg.vs.libvideo_v2.VerifyInstance.HumanVerifyType

class OpenMouthVerifyPresenter : BaseDetectStep() {
    private val iconRes = R.drawable.ai4
    private val titleRes4 = R.string.ak0
    /**
     * Starts as true, so the first retry check succeeds. Later checks fail until onExit resets it.
     */
    private val triggerReady = AtomicBoolean(true)

    override fun shouldSkipVerify(type: HumanVerifyType): Boolean {
        return type == HumanVerifyType.OpenMouth
    }

    override fun onExit() {
        val processor: VerifyProcessor = this.processor
        processor.activity.viewBinding.surfaceView.visibility = View.INVISIBLE
        // The camera is closed only when the processor marks it ready, so repeated exits do not
        // close it twice.
        if (processor.isCameraReady) {
            VerifyInstance.Instance.closeCamera()
            processor.isCameraReady = false
        }
        triggerReady.set(true)
    }

    override fun canRetryVerify(): Boolean {
        // This returns true at most once between exits.
        return triggerReady.getAndSet(false)
    }

    override fun getStepType(): Int = iconRes

    override val textResId: Int
        get() = titleRes4

    override fun onStepUpdate(type: HumanVerifyType, image: String, index: Int, count: Int) {
        if (type == HumanVerifyType.OpenMouth) {
            // Frames of other verification types are ignored.
            if (processor.addBestFrame(index, count, image)) {
                animateToNextStep(1.0f, AvatarVerifyState::class)
            }
        }
    }
}
