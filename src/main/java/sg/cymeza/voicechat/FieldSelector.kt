/*
 * Reads one value from its argument, chosen by type. 0 reads a user's voice intro, 1 and 2 read
 * two LiveLibSettings flags, and any other value reads a search response's result code.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.room.LiveLibSettings
import sg.dalvadex.live.search.proto.PCS_SearchSuggestionRes

class FieldSelector(@JvmField val type: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        val liveLibSettings: LiveLibSettings
        when (type) {
            // Each branch casts the argument to the type it expects, so a mismatched argument
            // throws ClassCastException.
            0 -> {
                val userInfo = arg as UserInfoStruct
                return userInfo.voiceIntro
            }
            1 -> {
                liveLibSettings = arg as LiveLibSettings
                return liveLibSettings.supportMicLevelLimit()
            }
            2 -> {
                liveLibSettings = arg as LiveLibSettings
                return liveLibSettings.enableFixCaptureInVoiceRoom()
            }
            else -> {
                val response = arg as PCS_SearchSuggestionRes
                return response.resCode
            }
        }
    }
}
