package sg.cymeza.voicechat

import android.app.Activity
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 关注封装
 */
object ChatFollowHelper {

    /**
     * Sends event 20001 with the current uid, or 0 when there is none, and the caller's entry
     * source.
     */
    @JvmStatic
    fun reportUserProfile(userProfileEnterSrc: Int) {
        val map = LinkedHashMap<String, Any?>()
        map["name"] = AccountInfo.getTokenOrEmpty()
        map["avatar"] = AccountInfo.getUserDisplayNameSafe() ?: ""
        ControllerRegistry.chatController.reportEvent(
            20001, UserInfoHelper.getUid(), userProfileEnterSrc, map
        )
    }

    @JvmStatic
    fun followInChat(host: Activity, uid: Int, srcType: Int, callback: (isSuc: Boolean) -> Unit) {
        // Without a CompatBaseActivity on top nothing is launched, and the callback is never
        // called.
        val baseActivity = ViewUtils2.findTopFragment(host)
        val compatActivity = if (baseActivity is CompatBaseActivity<*>) baseActivity else null
        compatActivity?.let { AppUtils.getLifecycleScope(it) }?.launch {
            val builder = AddFollowParam.Builder()
            builder.setTargetUid(uid)
            builder.setSourceType(srcType)
            builder.setRoomId(RoomDataManager.getCurrent().getRoomId())
            // Suspends until the follow callback resumes it. The cancellation handler does
            // nothing, so if the scope is cancelled first the callback is never invoked.
            val result = suspendCancellableCoroutine<Int?> { cont ->
                cont.invokeOnCancellation { }
                AddFollowController.addFollow<Any?>(builder.build(), IntResultCallback<Any?>(cont))
            }
            // Only code 0 counts as success; null or any other code is failure.
            val isSuc = result == 0
            LogFacade.info("addFollowInChat", "bindData.followClicked: isSuc=$isSuc")
            callback(isSuc)
        }
    }
}
