package sg.cymeza.voicechat

/** Key of the "Stat Nerv Channel" choice in the app_status preferences. */
class ChannelKeyProvider : () -> String {
    override fun invoke(): String = "key_stat_nerv_channel"
}
