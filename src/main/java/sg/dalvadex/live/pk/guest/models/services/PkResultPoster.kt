/*
 * A suspending consumer that logs an event and emits it to the service's shared playEventFlow only
 * when it is ShowResultDialog or ShowDrawResultDialog; any other event is dropped without logging.
 */
package sg.dalvadex.live.pk.guest.models.services

import sg.cymeza.voicechat.LogFacade

class PkResultPoster(private val service: GuestPkPlayService) :
    suspend (IGuestPkPlayEvent) -> Unit {
    override suspend fun invoke(event: IGuestPkPlayEvent) {
        val tag = "GuestPk_GuestPkPlayService"
        if (event is IGuestPkPlayEvent.ShowResultDialog ||
            event is IGuestPkPlayEvent.ShowDrawResultDialog
        ) {
            LogFacade.info(tag, "postPkResult emit =$event")
            service.playEventFlow.emit(event)
        }
    }
}
