package sg.cymeza.voicechat

/** The outcome of a user-info update: 0 on success, otherwise the server's error code. */
data class UpdateUserInfoResult(@JvmField val resCode: Int)
