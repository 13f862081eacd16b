package sg.cymeza.voicechat

import android.animation.ValueAnimator
import sg.dalvadex.live.process.VerifyProcessor
import sg.dalvadex.live.ui.VerifyProcessActivity
import sg.vs.libvideo_v2.VerifyInstance

/**
 * Verification hooks below default to doing nothing, skipping nothing and never retrying;
 * subclasses opt in by overriding.
 */
abstract class BaseVerifyActivity : StateMachine.State2() {
    lateinit var host: VerifyProcessActivity
    lateinit var processor: VerifyProcessor
    /**
     * Created on first read and handed this activity.
     */
    val verifyState: VerifyStateHolder by lazy { VerifyStateHolder(this) }
    lateinit var binding: VerifyBinding

    open fun onImageVerifyResult(type: VerifyInstance.HumanVerifyType, image: String, instanceId: Int, result: Int) {}

    val timerHelper: VerifyViewHolder by lazy { VerifyViewHolder(this) }
    val dialogHelper: GuestPkItemHolder by lazy { GuestPkItemHolder(this) }
    open fun shouldSkipVerify(type: VerifyInstance.HumanVerifyType): Boolean = false

    open fun onVerifyStart() {}
    open fun onVerifyResume() {}
    open fun onVerifyStop() {}
    open fun canRetryVerify(): Boolean = false
    var animator: ValueAnimator? = null
}
