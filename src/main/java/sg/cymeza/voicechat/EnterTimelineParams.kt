package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct

/**
 * Where to open the IM timeline: the session type, the chat, optionally the peer's info and
 * whether to hide the video viewer, and the entry point it was opened from.
 */
data class EnterTimelineParams @JvmOverloads constructor(
    @JvmField val sessionType: Int,
    @JvmField val chatId: Long? = null,
    @JvmField val infoStruct: UserInfoStruct? = null,
    @JvmField val hideVideoViewer: Boolean? = null,
    @JvmField val source: Int = 0,
    @JvmField val extraOption: Any? = null,
) : EmptyNotificationListener()
