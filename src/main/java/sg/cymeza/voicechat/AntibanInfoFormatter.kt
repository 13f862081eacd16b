/*
 * Builds multi-line display text from a map of channel anti-ban details. The connection status
 * comes first, then the tag entry, then the channel strategy. Every remaining key follows, shown
 * under its display name when it matches a known ChannelAntibanInfoType. A null map yields an
 * empty string with no header.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.svcapi.atbinfo.ChannelAntibanInfoType

object AntibanInfoFormatter {
    @JvmStatic
    fun typeNameOf(t: String?): String? {
        val tag = ChannelAntibanInfoType.atb_front_domain
        if (t == tag.type) return tag.typeName
        val ip = ChannelAntibanInfoType.atb_front_ip
        if (t == ip.type) return ip.typeName
        val domain = ChannelAntibanInfoType.atb_domain
        if (t == domain.type) return domain.typeName
        val atb = ChannelAntibanInfoType.atb_tag
        if (t == atb.type) return atb.typeName
        return t
    }

    @JvmStatic
    fun formatInfo(headInfo: String, jsonMap: HashMap<String, String>?): String {
        // For example, headInfo "Info" with {"map_key_result":"1","map_key_channel_name":"A"}
        // gives "Info:\n连接状态 : 已连接\n通道策略 : A".
        val stringBuilder = StringBuilder()
        if (jsonMap != null) {
            val map_key_result = jsonMap["map_key_result"]
            map_key_result?.let {
                // Code "1" shows as connected and codes "2" to "4" as not connected. Any other
                // code is shown as it is.
                stringBuilder.append("\n连接状态 : ${
                    when (map_key_result) {
                        "1" -> "已连接"
                        "2" -> "未连接"
                        "3" -> "未连接"
                        "4" -> "未连接"
                        else -> map_key_result
                    }
                }")
            }
        }
        val atb_tag = findEntry(ChannelAntibanInfoType.atb_tag.type, jsonMap)
        val channel_name = findEntry("map_key_channel_name", jsonMap)
        atb_tag?.let {
            stringBuilder.append("\n${typeNameOf(atb_tag.first)} : ${atb_tag.second}")
        }
        channel_name?.let {
            stringBuilder.append("\n通道策略 : ${channel_name.second}")
        }
        jsonMap?.let {
            // Skips the three keys already written above so none appears twice. HashMap iteration
            // order means the rest can come out in any order.
            for (item in jsonMap) {
                if (item.key != "map_key_result" &&
                    item.key != ChannelAntibanInfoType.atb_tag.type &&
                    item.key != "map_key_channel_name"
                )
                    stringBuilder.append("\n${typeNameOf(item.key)} : ${item.value}")
            }
        }
        // A non-null but empty map still returns the header and colon with nothing after them.
        return if (jsonMap != null) {
            "$headInfo:$stringBuilder"
        } else {
            ""
        }
    }

    @JvmStatic
    fun findEntry(key: String?, jsonMap: HashMap<String, String>?): Pair<String, String>? {
        jsonMap?.let {
            for (item in jsonMap) {
                if (item.key == key) {
                    return Pair(item.key, item.value)
                }
            }
        }
        return null
    }
}
