/*
 * Builds a blacklist operation request and sends it through ProtoRequest3, reporting the outcome
 * through the optional callback. The request carries the uid from UserInfoHelper.getUidOrZero, the
 * given operation type and any peer uids. A success handler and an error handler each receive the
 * same callback.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.setting.blacklist.PCS_AppBlackListOperateReq
import sg.dalvadex.live.protocol.setting.blacklist.PCS_AppBlackListOperateRes

class BlackListOperateCoroutine(
    private val opType: Int,
    private val peerUids: IntArray?,
    private val callback: ((Int) -> Unit)?,
) {
    /**
     * This is an extension on CoroutineContextProvider, so it can only be called with such a
     * receiver in scope, and it must be called from a coroutine.
     */
    suspend fun CoroutineContextProvider.invokeSuspend() {
        val req = PCS_AppBlackListOperateReq().apply {
            myUid = UserInfoHelper.getUidOrZero()
            appId = 126
            // The operation type is narrowed to a byte, so only its low eight bits are sent; for
            // example 258 goes out as 2.
            this.opType = this@BlackListOperateCoroutine.opType.toByte()
        }
        // A null peerUids array leaves the request's peer list as constructed. Otherwise every uid
        // is appended in array order, duplicates included.
        val uids = peerUids
        if (null != uids) {
            for (uid in uids) {
                req.peerUids.add(uid)
            }
        }
        try {
            val builder = ProtoRequest3.Builder(
                req,
                PCS_AppBlackListOperateRes::class
            )
            builder.successCallback = BlackListOperateCallback(
                req,
                callback
            )
            builder.errorCallback = BlackListErrorHandler(
                callback
            )
            builder.build().sendForOutcome()
        } catch (e: Exception) {
            // Any exception while building or sending the request reports code 13 to the callback.
            // With a null callback the failure is not reported at all.
            callback?.invoke(13)
        }
    }
}
