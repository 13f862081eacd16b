package sg.cymeza.voicechat

/** UI events of the ban check: the user is banned (with the ban reason code) or restricted. */
sealed class BanEvent {
    class Banned(@JvmField val reason: Int) : BanEvent()

    class Restricted : BanEvent()
}
