/*
 * Keeps a short member preview for the current room, fed by room state pushes. Each push for this
 * room with members is sorted by rank and mapped to a pair of name and avatar URL. At most
 * maxCount of these are posted, and the pushed total is posted with them. Broadcast events are
 * ignored.
 */
package sg.cymeza.voicechat

import org.json.JSONArray
import org.json.JSONObject
import sg.dalvadex.live.protocol.data.PushUserInfo

class MemberEntryViewModel : BaseViewModel() {
    val tag = "memberEntryVM"
    val maxCount = 8
    val members = SafeLiveData<List<Pair<String, String>>>(emptyList())
    val memberCount = SafeLiveData(0)

    val pushClient = NotifyForwarder(object : RoomMessageListener {
        override fun onRoomBroadcast(domain: Int, code: Int, event: Int, val1: Long, val2: Long, rawJson: String?) {

        }

        override fun onRoomState(
            roomId: Long,
            seq: Long,
            count: Int,
            total: Int,
            memberMap: Map<*, *>?,
            tags: Map<*, *>?,
            attrs: Map<*, *>?,
            hidden: Int,
            recommendCount: Int,
            guestCount: Int,
            _1v1: Boolean
        ) {
            // Pushes for any other room are dropped, so they never overwrite this room's preview.
            if (roomId != RoomDataManager.currentRoom().roomId) return
            @Suppress("UNCHECKED_CAST")
            val members = memberMap as Map<Long, PushUserInfo>? ?: return
            val size = members.values.size
            LogHelper.logWithTag(
                "push members size ",
                size,
                " total=",
                total,
                tag
            )
            // An empty member map posts nothing, so the previous list and count stay.
            if (size > 0) {
                val listRes = ListUtils.sortedWith(
                    members.values,
                    RankComparator()
                )
                val received = listRes.map {
                    Pair(
                        it.data["data1"] ?: "",
                        extractAvatarUrl(this@MemberEntryViewModel, it.data["logo"])
                    )
                }
                // With 12 sorted members and maxCount 8, only the first 8 are kept.
                val limited = ListUtils.take(received, maxCount)
                val resultList = ListUtils.toList(limited)

                postEmitValue(
                    this@MemberEntryViewModel.members,
                    resultList
                )
                // The count is the pushed total rather than the list size, so it can exceed 8.
                postEmitValue(
                    memberCount,
                    total
                )
            }
        }
    }, true)

    /**
     * Reads logo as JSON whose avatar field holds a JSON array as a string, and returns the url of
     * its first element. Null input returns an empty string, and so does any parse error or an
     * empty array, after it is logged.
     */
    fun extractAvatarUrl(g: MemberEntryViewModel, s: String?): String {
        if (s != null) {
            return try {
                val jsonObject = JSONObject(s)
                val array = JSONArray(jsonObject.optString("avatar"))
                array.getJSONObject(0).optString("url")
            } catch (ex: Exception) {
                LogFacade.error(g.tag, "getFrame() json is error")
                ""
            }
        }
        return ""
    }
}
