package sg.cymeza.voicechat

/** The gift panel's shared state (tab listeners and load events) is a [StateHolder7]. */
typealias GiftPanelStateViewModel = StateHolder7
