package sg.cymeza.voicechat

/** App-wide chat events: a post on chatRefreshEvent makes the open chat lists refresh. */
object ChatEventBus {
    @JvmField
    val chatRefreshEvent: LiveEventBus.LiveEvent<Boolean> =
        LiveEventBus.getOrCreateTyped(Boolean::class.java, "event_chat_list_refresh")
}
