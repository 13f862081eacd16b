package sg.cymeza.voicechat

/** Where a say-hi from a post comes from: the post author's uid, the say-hi type and the page that opened the post. */
data class SayHiParams(val targetUid: Int, val type: Int, val enterFrom: String)
