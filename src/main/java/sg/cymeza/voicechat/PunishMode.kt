package sg.cymeza.voicechat

/** The punishment that the losing side of a guest PK receives. */
sealed class PunishMode {
    data object MuteMic : PunishMode()

    data object Preset : PunishMode()

    data object Random : PunishMode()

    data class Custom(val text: String) : PunishMode()
}
