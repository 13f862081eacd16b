/*
 * Handles the Wink step of a human-verification flow and moves on to the head-shake step once a
 * frame is accepted. The pending AtomicBoolean starts true, so canRetryVerify answers true once
 * and then false until onExit sets it back.
 */
package sg.cymeza.voicechat

import java.util.concurrent.atomic.AtomicBoolean
import sg.vs.libvideo_v2.VerifyInstance.HumanVerifyType

class WinkHumanVerifier : BaseDetectStep() {
    private val pending = AtomicBoolean(true)

    override fun getStepType(): Int {
        return R.drawable.ai3
    }

    override val textResId: Int = R.string.ak2

    override fun shouldSkipVerify(curType: HumanVerifyType): Boolean {
        return curType == HumanVerifyType.Wink
    }

    override fun onStepUpdate(
        curType: HumanVerifyType,
        result: String,
        valueOne: Int,
        valueTwo: Int
    ) {

        // Moves on to ShakingHeadVerifyHandler only when the type is Wink and addBestFrame accepts
        // the values.
        if (curType == HumanVerifyType.Wink && processor.addBestFrame(
                valueOne,
                valueTwo,
                result
            )
        ) {
            animateToNextStep(0.5f, ShakingHeadVerifyHandler::class)
        }
    }

    override fun onExit() {
        pending.set(true)
    }

    /**
     * getAndSet makes the check and the reset one atomic step, so two concurrent callers cannot
     * both get true.
     */
    override fun canRetryVerify(): Boolean {
        return pending.getAndSet(false)
    }
}
