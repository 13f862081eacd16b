/*
 * Resumes GuestPkViewComponent.showCenterAnim with this object as its continuation, storing the
 * resumed result in result before the call re-enters.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.view.play.GuestPkViewComponent

class GuestPkViewContinuation(completion: CoroutineCallback, @JvmField val component: GuestPkViewComponent) : CoroutineContinuation(completion) {
    @JvmField
    var label: Int = 0

    @JvmField
    var result: Any? = null

    @JvmField
    var savedState: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // ORing in Integer.MIN_VALUE sets the sign bit of label and leaves its low 31 bits
        // unchanged.
        label = label or Integer.MIN_VALUE
        return GuestPkViewComponent.showCenterAnim(this, component)
    }
}
