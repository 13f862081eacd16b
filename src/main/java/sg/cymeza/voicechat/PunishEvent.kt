package sg.cymeza.voicechat

/** A punishment notice for the current user: a ban until [Timed.endTime] (epoch seconds) or a permanent one. */
sealed class PunishEvent {
    data class Timed(val endTime: Long) : PunishEvent()

    object Permanent : PunishEvent()
}
