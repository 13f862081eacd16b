/*
 * Fetches a user's tool addition info over the session as a suspending call. queryUserToolInfo
 * returns an empty list at once for uid 0. Otherwise it stays suspended until the callback holding
 * its continuation resumes it. getUserToolInfoSafe wraps that call and turns any exception into an
 * empty list.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.suspendCancellableCoroutine
import sg.dalvadex.live.fame.protocol.FameSystemLetGetUserToolInfoCallback
import sg.dalvadex.live.fame.protocol.PCS_QryUserToolAdditionInfoReq
import sg.dalvadex.live.fame.protocol.UserToolAdditionInfo
import kotlin.coroutines.resume

object UserToolInfoFetcher {

    private const val TAG = "FameSystemLet#"

    // ========== Coroutine API ==========

    /**
     * 拉取用户道具附加信息
     * uid为0时不发送请求，返回空列表
     */
    suspend fun queryUserToolInfo(uid: Int): List<UserToolAdditionInfo> = suspendCancellableCoroutine { continuation ->
        if (uid == 0) {
            YYLog.error(TAG, "getUserToolInfo(). uid is 0 and return")
            continuation.resume(arrayListOf())
        } else {
            val req = PCS_QryUserToolAdditionInfoReq().apply {
                // The Int is widened as unsigned, so a negative uid such as -1 is sent as
                // 4294967295.
                this.uid = uid.toUInt().toLong()
            }
            AppLog.info(TAG, "$uid,pullUserTool Info req : $req")
            // The continuation goes to the callback, which has to resume it; until it does, the
            // caller stays suspended or is cancelled.
            SessionManager2.getInstance().sendRequest(req, FameSystemLetGetUserToolInfoCallback(continuation))
        }
    }


    /**
     * 软调用版本，出错时返回空列表
     */
    suspend fun getUserToolInfoSafe(uid: Int): List<UserToolAdditionInfo> {
        return try {
            queryUserToolInfo(uid)
        } catch (e: Exception) {
            AppLog.error(TAG, "getUserToolInfoSafe: Failed to query user tool info", e)
            arrayListOf()
        }
    }
}
