/*
 * Base for verification states run by a state machine. It holds the host activity, processor and
 * binding, which are assigned after construction, plus helpers for the verify views that are built
 * lazily. Its open hooks default to doing nothing, and skip and retry default to false.
 */
package sg.cymeza.voicechat

import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import sg.dalvadex.live.process.VerifyProcessor
import sg.dalvadex.live.ui.VerifyProcessActivity
import sg.vs.libvideo_v2.VerifyInstance

abstract class BaseVerifyActivity : StateMachine.State2() {
    /**
     * Must be assigned before timerHelper or dialogHelper is first read, since both lazy blocks
     * read host.
     */
    lateinit var host: VerifyProcessActivity
    lateinit var processor: VerifyProcessor
    /**
     * Created on first access, bound to this state.
     */
    val verifyState: VerifyStateHolder by lazy { VerifyStateHolder(this) }
    lateinit var binding: VerifyBinding

    open fun onImageVerifyResult(type: VerifyInstance.HumanVerifyType, image: String, instanceId: Int, result: Int) {}

    /** The human-verify views the host inflated. */
    val timerHelper: VerifyViewHolder by lazy { host.viewBinding }
    /** The panel comparing the user's avatar with a captured frame, inflated from the screen's other stub on first use. */
    val dialogHelper: GuestPkItemHolder by lazy {
        val stub = host.binding.layoutVerifyAvatarFailure
        // A ViewStub has a parent only until it is inflated. Afterwards it is removed, so the else
        // branch looks up the already-inflated root by its inflatedId.
        val root: View = if (stub.parent != null) {
            stub.layoutResource = R.layout.verify_dialog_panel
            stub.inflatedId = R.id.verify_dialog_panel_root
            stub.inflate()
        } else {
            host.findViewById(R.id.verify_dialog_panel_root)
        }
        // The root must be a ConstraintLayout or this cast throws.
        GuestPkItemHolder(
            root as ConstraintLayout,
            root.findViewById(R.id.verify_dialog_avatar),
            root.findViewById(R.id.verify_dialog_primary_button),
            root.findViewById(R.id.verify_dialog_secondary_button),
            root.findViewById(R.id.verify_dialog_partner_avatar),
        )
    }
    open fun shouldSkipVerify(type: VerifyInstance.HumanVerifyType): Boolean = false

    open fun onVerifyStart() {}
    open fun onVerifyResume() {}
    open fun onVerifyStop() {}
    open fun canRetryVerify(): Boolean = false
    /**
     * Stays null until a subclass assigns one.
     */
    var animator: ValueAnimator? = null
}
