package sg.cymeza.voicechat

import kotlinx.coroutines.launch
import sg.cymeza.voicechat.svcapi.RequestCallback
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_GetMicLinkWaitList
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_GetMicLinkWaitListRes
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_OprMicLinkWaitUser
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_OprMicLinkWaitUserRes

/**
 * The guests waiting for a mic in the multi-mic room (the anchor panel's guest tab): [refresh]
 * pulls the room's wait list and the waiting users' profiles, in wait order.
 */
class MemberListViewModel : BaseViewModel() {

    /** The member list; peekValue() reads it without observing. */
    class Members : StateLiveData<MutableList<UserInfoStruct>>() {
        fun peekValue(): MutableList<UserInfoStruct>? = value
    }

    @JvmField
    val members = Members()

    val memberList: Members
        get() = members

    val guests: Members
        get() = members

    fun refresh() {
        val req = PCS_GetMicLinkWaitList()
        req.roomId = RoomHelper.getSessionState().roomId()
        SessionManager2.getInstance().sendRequestDefault(req, object : RequestCallback<PCS_GetMicLinkWaitListRes>() {
            override fun onResponse(res: PCS_GetMicLinkWaitListRes) {
                if (res.roomId != req.roomId) {
                    return
                }
                val uids = res.waitList.map { it.uid }
                if (uids.isEmpty()) {
                    emitValue(members, ArrayList<UserInfoStruct>())
                    return
                }
                getScope().launch {
                    val infos = UserInfoHelper2.requestUserInfo(LinkedHashSet(uids))
                    emitValue(members, uids.mapNotNullTo(ArrayList()) { infos[it] })
                }
            }

            override fun onTimeout() {
                LogFacade.warn(TAG, "refresh wait list timeout")
                // Observers still hear back, so their loading views stop.
                emitValue(members, members.value ?: ArrayList<UserInfoStruct>())
            }
        })
    }

    /** Takes the user off the room's wait list and off this list. */
    fun removeMember(user: UserInfoStruct) {
        val req = PCS_OprMicLinkWaitUser()
        req.roomId = RoomHelper.getSessionState().roomId()
        req.uid = user.getUid()
        req.op = PCS_OprMicLinkWaitUser.DEL_MIC_LINK_WAIT_OP
        SessionManager2.getInstance().sendRequestDefault(req, object : RequestCallback<PCS_OprMicLinkWaitUserRes>() {
            override fun onResponse(res: PCS_OprMicLinkWaitUserRes) {
                LogFacade.info(TAG, "removeMember uid:${req.uid} res:$res")
            }

            override fun onTimeout() {
                LogFacade.warn(TAG, "removeMember uid:${req.uid} timeout")
            }
        })
        val list = members.peekValue()
        if (!list.isNullOrEmpty()) {
            list.remove(user)
            emitValue(members, list)
        }
    }

    companion object {
        private const val TAG = "MemberListViewModel"

        /** The last guest list, kept when the anchor panel closes and shown first when it opens again. */
        @JvmStatic
        var cachedList: List<UserInfoStruct>? = null

        @JvmStatic
        val memberCache: List<UserInfoStruct>?
            get() = cachedList
    }
}
