package sg.cymeza.voicechat

/**
 * 封禁昵称请求参数
 */
data class BanNickNameParam(
    //封禁UID
    val uid: Int = 0,
    //封禁 nickName
    val nickName: String? = null
)
