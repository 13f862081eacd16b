package sg.cymeza.voicechat

/** One recommendation description of a multi room: its text, title and type. */
data class MultiDescData(val desc: String?, val title: String?, val type: Int)
