package sg.cymeza.voicechat

/**
 * The debug file explorer's name search: a directory listing keeps only the entries whose name
 * contains query (case-sensitive).
 */
class NameFilter(@JvmField val query: String)
