package sg.cymeza.voicechat

/** The first-send state before any first send has started, or after a reset; its toString prints its name. */
data object NoneSentinel
