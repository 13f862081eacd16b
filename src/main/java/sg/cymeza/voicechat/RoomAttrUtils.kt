/*
 * Helpers for room attributes: turning tag strings into JSON array text, broadcasting a
 * manager-operation chat message, and picking a tag's display name.
 */
package sg.cymeza.voicechat

import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag
import org.json.JSONArray

object RoomAttrUtils {

    fun tagsToJson(tags: ArrayList<String>): String {
        return try {
            val result = JSONArray()
            tags.forEach { result.put(it) }
            result.toString()
        } catch (e: Exception) {
            LogFacade.warn("RoomAttrRepo", "gen tagsStr error ${e.message}")
            ""
        }
    }

    fun sendManagerOpMsg(i: Int, type: String) {
        LogFacade.info("RoomAttrRepo", "sendManagerOpMsg: type=$type, count=$i")
        val ownerOpMsg = LiveVideoMsg()
        ownerOpMsg.type = 136
        ownerOpMsg.uid = UserInfoHelper.SafeUserInfo.getUidOrZero()

        val ext = ownerOpMsg.extras

        ext["action_type"] = type
        // Only action type "3" carries mic_count; for example, sendManagerOpMsg(8, "3") sends
        // mic_count "8", while other types send only action_type.
        if (type == "3") {
            ext["mic_count"] = i.toString()
        }
        ControllerRegistry.chatController.sendChat(ownerOpMsg, true, true)
    }

    fun tagDisplayName(tag: RoomTag): String {
        return if (tag.id == "0") {
            tag.name
        } else {
            // Tags other than "0" show the value held by the first entry of lang2value, whatever
            // language that entry is.
            ListUtils.first(tag.lang2value.entries).value.value
        }
    }
}
