package sg.cymeza.voicechat

/** The user of an SVIP upgrade notice. */
data class SvipUserInfo(val uid: Int, val nickName: String?)
