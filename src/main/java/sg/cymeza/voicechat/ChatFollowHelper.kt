/*
 * Sends two user-relation requests. One is a one-way profile-view notify carrying the viewer's
 * name and avatar. The other is a follow request made from inside the current room, whose success
 * is reported to a callback.
 */
package sg.cymeza.voicechat

import android.app.Activity
import kotlinx.coroutines.launch
import sg.dalvadex.live.relation.proto.PCS_AddFollowReq
import sg.dalvadex.live.relation.proto.PCS_AddFollowRes

/**
 * 关注封装
 */
object ChatFollowHelper {

    @JvmStatic
    fun reportUserProfile(userProfileEnterSrc: Int) {
        // A LinkedHashMap keeps the keys in insertion order, and a null display name is sent as an
        // empty string.
        val map = LinkedHashMap<String, String>()
        map["name"] = AccountInfo.getTokenOrEmpty()
        map["avatar"] = AccountInfo.getUserDisplayNameSafe() ?: ""
        // A one-way notify (op 20001) from the current user to the profile's owner, carrying the
        // viewer's name and avatar.
        ControllerRegistry.chatController.sendToUser(
            20001, UserInfoHelper.getUid(), userProfileEnterSrc, map
        )
    }

    @JvmStatic
    fun followInChat(host: Activity, uid: Int, srcType: Int, callback: (isSuc: Boolean) -> Unit) {
        val baseActivity = ViewUtils2.findTopFragment(host)
        val compatActivity = if (baseActivity is CompatBaseActivity<*>) baseActivity else null
        // When the top fragment is not a CompatBaseActivity nothing is launched and the callback
        // never runs; otherwise the request is tied to that component's lifecycle scope.
        compatActivity?.let { AppUtils.getLifecycleScope(it) }?.launch {
            val roomId = RoomDataManager.getCurrent().getRoomId()
            val outcome = ProtoRequest3.Builder(PCS_AddFollowReq::class, PCS_AddFollowRes::class)
                .request {
                    appId = 126
                    myUid = UserInfoHelper.getUid()
                    peerUids = listOf(uid)
                    fromSource = srcType
                    ext["roomId"] = roomId.toString()
                }
                .build()
                .sendForOutcome()
            // A non-Success outcome or null data gives null, so only resCode 0 counts as success.
            val result = (outcome as? Result4.Success)?.data?.resCode
            val isSuc = result == 0
            LogFacade.info("addFollowInChat", "bindData.followClicked: isSuc=$isSuc")
            callback(isSuc)
        }
    }
}
