/*
 * Sends each user-info request in order, suspending on each until it gets a response or a timeout.
 * It merges every returned user map into one table keyed by Int. If nothing was collected, it
 * reports the last result code to the wrapped listener; otherwise it hands the table and a
 * listener holder to block.
 */
package sg.cymeza.voicechat

import com.yy.sdk.protocol.userinfo.AppUserInfoMap
import com.yy.sdk.protocol.userinfo.PCS_AppGetUserInfoReq
import com.yy.sdk.protocol.userinfo.PCS_AppGetUserInfoRes
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.cymeza.voicechat.svcapi.RequestCallback
import sg.dalvadex.live.user.AppUserInfoManager

suspend fun fetchUserInfo(
    size: Int,
    reqList: List<PCS_AppGetUserInfoReq>,
    callback: ClientInfoRequester?,
    listener: UserInfoListener6?,
    block: (HashMap<Int, AppUserInfoMap>, AppUserInfoManager.ListenerHolder) -> Unit
) {
    // size is only the initial capacity. Duplicate keys across responses are overwritten by later
    // ones.
    val userInfoMap = HashMap<Int, AppUserInfoMap>(size)
    var resCode = 0
    reqList.forEach { req ->
        val res = suspendCancellableCoroutine { cont: CancellableContinuation<PCS_AppGetUserInfoRes?> ->
            if (callback == null) {
                // With no requester, each request resumes at once with null, so no request is
                // sent.
                cont.resume(null)
                return@suspendCancellableCoroutine
            }
            callback?.sendRequest(req, object : RequestCallback<PCS_AppGetUserInfoRes>() {
                override fun onResponse(data: PCS_AppGetUserInfoRes) {
                    cont.resume(data)
                }

                override fun onTimeout() {
                    cont.resume(null)
                }
            })


        }
        // Timeouts and a missing requester give null and add nothing. resCode keeps the code of
        // the last non-null response, and stays 0 if there was none.
        if (res != null) {
            LogFacade.info(
                "AppUserInfoManager",
                "fetch user info is ${res.userInfos}"
            )
            userInfoMap.putAll(res.userInfos)
            resCode = res.resCode
        }
    }
    val holder = AppUserInfoManager.ListenerHolder()
    holder.listener = AntibanConfigAddrInfo(listener)
    // An empty table means block is not called. The listener receives pushStatus with resCode
    // instead, for example 0 when every request timed out.
    if (userInfoMap.isEmpty()) {
        holder.listener?.pushStatus(resCode)
    } else {
        block.invoke(userInfoMap, holder)
    }
}
