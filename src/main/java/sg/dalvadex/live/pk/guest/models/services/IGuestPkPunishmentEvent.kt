package sg.dalvadex.live.pk.guest.models.services

import sg.cymeza.voicechat.PunishMode
import sg.dalvadex.live.exports.pk.GuestPkMicSide

/** Punishment phase events of a guest PK. */
sealed interface IGuestPkPunishmentEvent {
    data class Playing(
        val winners: List<Int>,
        val losers: List<Int>,
        val winSide: GuestPkMicSide,
        val punishMode: PunishMode
    ) : IGuestPkPunishmentEvent

    data class Finished(val uids: Set<Int>) : IGuestPkPunishmentEvent
}
