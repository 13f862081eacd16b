package sg.cymeza.voicechat

/** The chat screens' name for the app-wide LiveEventBus (typed channels by name). */
typealias ChatEventHub = LiveEventBus
