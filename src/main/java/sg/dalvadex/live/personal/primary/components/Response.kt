package sg.dalvadex.live.personal.primary.components

import sg.cymeza.voicechat.PersonalUserInfo

/** The outcome of a change to the signed-in user's profile, as the personal page's header shows it. */
sealed class Response {
    /** The new nickname, with the profile the page shows after the change (null keeps the shown one). */
    class ProfileData(val nickName: String?, val mineUserInfo: PersonalUserInfo?)

    class ProfileUpdated(val data: ProfileData?) : Response()

    class SubscribeIconUpdated(val data: PersonalUserInfo?) : Response()

    class Error(val exception: EditException) : Response()

    /** A refused change: the server's result code and the message to show. */
    class EditException(val resCode: Int, val resMsg: String?) : Exception(resMsg)
}
