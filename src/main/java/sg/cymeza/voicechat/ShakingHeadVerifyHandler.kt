/*
 * Handles the shake-head step of a face verification flow. It supplies its icon and text resources
 * and offers only ShakingHead frames to the processor. Once the processor accepts a best frame, it
 * animates on to OpenMouthVerifyPresenter.
 */
package sg.cymeza.voicechat

import java.util.concurrent.atomic.AtomicBoolean
import sg.vs.libvideo_v2.VerifyInstance

class ShakingHeadVerifyHandler : BaseDetectStep() {

    val iconRes = (R.drawable.ai5)


    val textRes = (R.string.ak1)

    val firstTime = AtomicBoolean(true)

    override fun shouldSkipVerify(type: VerifyInstance.HumanVerifyType): Boolean {
        return type == VerifyInstance.HumanVerifyType.ShakingHead
    }

    /**
     * The step type reported is the icon resource id.
     */
    override fun getStepType() = iconRes

    override val textResId: Int
        get() = textRes

    override fun onStepUpdate(
        type: VerifyInstance.HumanVerifyType,
        imageData: String,
        w: Int,
        h: Int
    ) {
        // Only ShakingHead frames are offered to the processor as best frames.
        if (type != VerifyInstance.HumanVerifyType.ShakingHead) {
            return
        }
        if (processor.addBestFrame(w, h, imageData)) {
            animateToNextStep(0.75f, OpenMouthVerifyPresenter::class)
        }
    }

    override fun onExit() {
        firstTime.set(true)
    }

    /**
     * Allows one retry per entry into the step: the first call returns true and clears the flag,
     * and onExit sets it again.
     */
    override fun canRetryVerify(): Boolean {
        return firstTime.getAndSet(false)
    }
}
