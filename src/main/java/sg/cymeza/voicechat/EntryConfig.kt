package sg.cymeza.voicechat

/** One entry of the bottom column as the server lists it, keyed by entry type. */
data class EntryConfig(override val type: Int) : ListItem2
