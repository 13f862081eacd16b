/*
 * Receives the result of a chat room user pull and publishes it into the owning
 * MemberEntryViewModel. Nickname and avatar URL pairs go to members, and the total count goes to
 * memberCount. A failed pull posts an empty list and a count of zero.
 */
package sg.cymeza.voicechat

import android.os.IBinder
import sg.dalvadex.live.protocol.data.PullUserInfo

class UserListCallback(
    val owner: MemberEntryViewModel,
) : PullChatRoomUsersListener {
    override fun asBinder(): IBinder? {
        return null
    }

    override fun notifyComplete() {
        LogFacade.warn(this.owner.tag, "fetchUserList failed")
        BaseViewModel.postEmitValue(this.owner.members, emptyList<Pair<String, String>>())
        BaseViewModel.postEmitValue(owner.memberCount, 0)
    }


    override fun onUsersPulled(
        pulledUsers: ArrayList<Any?>?,
        onlineUsers: MutableList<Any?>?,
        matchMode: Byte,
        roomState: Byte,
        totalCount: Int,
        count: Int,
        page: Int
    ) {
        if (!pulledUsers.isNullOrEmpty()) {
            LogFacade.warn(owner.tag, "fetchUserList suc size=" + pulledUsers.size + " total=" + totalCount)
            val members = ArrayList<Pair<String, String>>(pulledUsers.size)
            for (entry in pulledUsers) {
                // Each entry is cast to PullUserInfo, so any other type throws ClassCastException.
                val item = entry as PullUserInfo
                // A missing data1 value gives an empty nickname.
                val nickName = item.data["data1"] ?: ""
                val avatar = owner.extractAvatarUrl(owner, item.data["logo"])
                members.add(Pair(nickName, avatar))
            }
            // Keeps the first maxCount users, then reverses them. For example, users A, B, C, D
            // with maxCount 3 are posted as C, B, A.
            BaseViewModel.postEmitValue(owner.members, members.take(owner.maxCount).reversed())
        } else {
            LogFacade.warn(owner.tag, "fetchUserList suc ,but size=0 total=$totalCount")
            BaseViewModel.postEmitValue(owner.members, emptyList<Pair<String, String>>())
        }
        // The posted count is the server's totalCount, not the list size, and it is posted even
        // when the page is empty.
        BaseViewModel.postEmitValue(owner.memberCount, totalCount)
    }
}
