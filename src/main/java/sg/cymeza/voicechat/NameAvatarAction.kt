package sg.cymeza.voicechat

import sg.dalvadex.live.login.bean.User3rdInfo

/** Actions the name-and-avatar page sends to its host through ViewModelHolder.eventFlow. */
sealed class NameAvatarAction {
    /** Use this avatar: a local file when [localPath] is set, else the remote [url]. */
    data class SetAvatar(val localPath: String?, val url: String) : NameAvatarAction()

    /** Fill the page from the third-party account the user signed in with. */
    data class ApplyThirdPartyInfo(val info: User3rdInfo) : NameAvatarAction()
}
