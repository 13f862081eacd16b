/*
 * Suspending helper that emits StartPkAnim into a GuestPkPlayService's play event flow.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService
import sg.dalvadex.live.pk.guest.models.services.IGuestPkPlayEvent

private suspend fun sendStartPkAnim(service: GuestPkPlayService) {
    service.playEventFlow.emit(IGuestPkPlayEvent.StartPkAnim)
}
