package sg.cymeza.voicechat

/** The app's key-based live event bus (the same thing as [LiveEventBus]). */
typealias AppEventBus = LiveEventBus
