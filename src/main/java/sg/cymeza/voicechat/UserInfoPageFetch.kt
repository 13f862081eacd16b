package sg.cymeza.voicechat

import com.yy.sdk.protocol.userinfo.AppUserInfoMap
import com.yy.sdk.protocol.userinfo.PCS_AppGetUserInfoReq
import com.yy.sdk.protocol.userinfo.PCS_AppGetUserInfoRes
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.cymeza.voicechat.svcapi.RequestCallback
import sg.dalvadex.live.user.AppUserInfoManager
import kotlin.coroutines.resume

/**
 * Paged user-info fetch: sends the page requests one after another and hands the merged uid→info map
 * of all pages, with the holder of [listener], to [onDone]. A failed page code or a timeout is pushed
 * to the listener instead and stops the fetch.
 */
suspend fun fetchUserInfo(
    total: Int,
    requests: List<PCS_AppGetUserInfoReq>,
    connection: ClientInfoRequester,
    listener: UserInfoListener6,
    onDone: (HashMap<Int, AppUserInfoMap>, AppUserInfoManager.ListenerHolder) -> Unit
) {
    val holder = AppUserInfoManager.ListenerHolder().apply { this.listener = AntibanConfigAddrInfo(listener) }
    val users = HashMap<Int, AppUserInfoMap>(total)
    for (req in requests) {
        val res = awaitUserInfoPage(connection, req)
        if (res == null) {
            LogFacade.info("lorlator-app", "fetchUserInfoByPage timeout seqId=${req.seqId}")
            holder.listener?.pushStatus(13)
            return
        }
        val code = res.resCode
        if (code != 200 && code != 0) {
            LogFacade.info("lorlator-app", "fetchUserInfoByPage failed resCode=$code")
            holder.listener?.pushStatus(code)
            return
        }
        res.userInfos?.let { users.putAll(it) }
        UserInfoResponseHandler.handleResponse(res)
    }
    onDone(users, holder)
}

/** One page's response, or null when it timed out. */
private suspend fun awaitUserInfoPage(connection: ClientInfoRequester, req: PCS_AppGetUserInfoReq): PCS_AppGetUserInfoRes? =
    suspendCancellableCoroutine { cont ->
        connection.send(req, object : RequestCallback<PCS_AppGetUserInfoRes>() {
            override fun onResponse(res: PCS_AppGetUserInfoRes) {
                if (cont.isActive) cont.resume(res)
            }

            override fun onTimeout() {
                if (cont.isActive) cont.resume(null)
            }
        })
    }
