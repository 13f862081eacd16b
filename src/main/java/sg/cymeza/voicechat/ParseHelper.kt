package sg.cymeza.voicechat

/** Lenient number parsing under the name its callers use. */
typealias ParseHelper = ParseUtils
