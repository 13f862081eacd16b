/*
 * Stores the resumed value, sets the sign bit of state, and re-enters
 * GuestPkPlayService.onMicsModeOrSizeChanged with itself and the service.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService

class GuestPkPlayContinuation2(
    completion: CoroutineCallback<Any?>?,
    val service: GuestPkPlayService
) : CoroutineContinuation(completion) {

    var result: Any? = null
    var state = 0
    var savedState: Any? = null

    override fun invokeSuspend(o: Any?): Any? {
        result = o
        state = state or Integer.MIN_VALUE
        return GuestPkPlayService.onMicsModeOrSizeChanged(
            this,
            service
        )
    }

}
