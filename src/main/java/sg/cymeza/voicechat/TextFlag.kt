package sg.cymeza.voicechat

/** One menu item: its text, and a flag that shows it in the highlight colour. */
data class TextFlag @JvmOverloads constructor(val text: String, val flag: Boolean = false)
