package sg.cymeza.voicechat

/** Event of the soft keyboard's height in pixels: 0 when hidden, negative when unknown. */
data class KeyboardStatus(val height: Int)
