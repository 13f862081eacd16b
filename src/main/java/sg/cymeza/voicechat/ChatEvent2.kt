package sg.cymeza.voicechat

/** Results of the creator-center query: whether to show the entry, or the page URL to open. */
sealed class ChatEvent2 {
    class FlagEvent(@JvmField val flag: Boolean) : ChatEvent2()

    class UrlEvent(@JvmField val url: String) : ChatEvent2()
}
