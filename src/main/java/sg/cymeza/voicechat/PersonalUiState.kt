package sg.cymeza.voicechat

/** The shown user's profile fields the personal page reads and hands to the profile editor. */
class PersonalUserInfo(
    val nickName: String,
    val avatar: String?,
    val gender: Int,
    val visibility: Int,
)

/** Holds the shown user's profile; null until it has loaded. */
class PersonalUserInfoHolder(private val info: PersonalUserInfo?) {
    fun getUserInfo(): PersonalUserInfo? = info
}

/** What the personal page shows. */
class PersonalUiState(val userInfo: PersonalUserInfoHolder?)

/** Whether the shown user is live right now. */
data class PersonalLiveStatus(val isInLive: Boolean)

/** The shown user's subscription setting; isOpenSubscribe is null while unknown. */
data class PersonalSubscribeInfo(val isOpenSubscribe: Boolean?)
