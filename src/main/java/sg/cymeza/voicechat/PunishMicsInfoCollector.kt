package sg.cymeza.voicechat

import sg.dalvadex.live.pk.guest.GuestPkComponent
import sg.dalvadex.live.pk.guest.models.services.IGuestPkPunishmentEvent

/**
 * Pushes the punished mics of each punishment event into the PK view model's start flow: the
 * winners while a punishment plays, an empty set once it has finished.
 */
internal class PunishMicsInfoCollector(
    private val pkComponent: GuestPkComponent
) : suspend (IGuestPkPunishmentEvent) -> Unit {

    override suspend fun invoke(event: IGuestPkPunishmentEvent) {
        LogFacade.info("GuestPk_GuestPkComponent", "punishmentMicsInfo collect:$event")
        val startFlow = pkComponent.pkSessionViewModel.value.startFlow
        when (event) {
            is IGuestPkPunishmentEvent.Playing -> if (event.winners.isNotEmpty()) {
                JobTrackingViewModel.tryEmitValue(startFlow, event.winners.toSet())
            }

            is IGuestPkPunishmentEvent.Finished -> if (event.uids.isNotEmpty()) {
                JobTrackingViewModel.tryEmitValue(startFlow, emptySet<Int>())
            }
        }
    }
}
