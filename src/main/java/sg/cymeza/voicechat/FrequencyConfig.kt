package sg.cymeza.voicechat

/** State shared with the gift panel's mic-selection stats: the last bulk select action taken. */
object FrequencyConfig {
    @JvmStatic
    var selectAction: String = ""
}
