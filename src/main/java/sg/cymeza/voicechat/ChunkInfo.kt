package sg.cymeza.voicechat

/** A user's follow and fans counts as the follow-count request returns them, with the request type. */
data class ChunkInfo(val followCount: Int, val fansCount: Int, val type: Byte)
