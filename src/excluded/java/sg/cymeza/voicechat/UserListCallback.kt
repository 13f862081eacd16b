package sg.cymeza.voicechat

import android.os.IBinder
import sg.dalvadex.live.protocol.data.PullUserInfo

class UserListCallback(
    val owner: MemberEntryViewModel,
) : PullChatRoomUsersListener {
    override fun asBinder(): IBinder? {
        return null
    }

    /**
     * Treated as a failure: the member list is cleared and the count set to zero.
     */
    override fun notifyComplete() {
        LogFacade.warn(this.owner.tag, "fetchUserList failed")
        BaseViewModel.Companion.postEmitValue(this.owner.members, emptyList<Any?>())
        BaseViewModel.Companion.postEmitValue(owner.memberCount, 0)
    }


    override fun onUsersPulled(pulledUsers: ArrayList<PullUserInfo?>?, extraList: MutableList<Any?>?, cacheControl: Byte, businessCode: Byte, totalCount: Int, pageIndex: Int, pageSize: Int) {
        if (!pulledUsers.isNullOrEmpty()) {
            LogFacade.warn(owner.tag, "fetchUserList suc size=" + pulledUsers!!.size + " total=" + totalCount)
            val members = ArrayList<kotlin.Pair<String?, String?>?>(CollectionUtils.size2(pulledUsers))
            for (item in pulledUsers) {
                // A missing data1 nickname becomes an empty string so the entry is still kept.
                var nickName = item!!.data.get("data1")
                if (nickName == null) {
                    nickName = ""
                }
                val avatar = MemberEntryViewModel.Companion.extractAvatarUrl(owner, item.data.get("logo"))
                members.add(Pair(nickName, avatar))
            }
            // Keeps at most maxCount entries from the front, then reverses their order.
            val tmp = ListUtils.take(members, owner.maxCount)
            val result = ListUtils.reversed(tmp)
            BaseViewModel.Companion.postEmitValue(owner.members, result)
        } else {
            LogFacade.warn(owner.tag, "fetchUserList suc ,but size=0 total=$totalCount")
            // An empty or null page still publishes the reported total below.
            BaseViewModel.Companion.postEmitValue(owner.members, emptyList<Any?>())
        }
        // The count is the reported total, not the list size, so it can exceed the members shown.
        BaseViewModel.Companion.postEmitValue(owner.memberCount, totalCount)

    }
}
