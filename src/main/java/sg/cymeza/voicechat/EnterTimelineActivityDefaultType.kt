package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct

/**
 * Holds optional arguments for entering the timeline, and every field has a default. JvmOverloads
 * lets Java callers pass any leading subset of them.
 */
data class EnterTimelineActivityDefaultType @JvmOverloads constructor(
    val source: Int= 0,
    val chatId:Long? = null,
    val infoStruct: UserInfoStruct? = null,
    val hideVideoViewer:Boolean?=null,
    val isFriend:Boolean? = null,
) : BaseHandler()
