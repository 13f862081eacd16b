package sg.cymeza.voicechat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import sg.cymeza.voicechat.svcapi.RequestCallback
import sg.dalvadex.live.relation.proto.PCS_GetFollowCountReq
import sg.dalvadex.live.relation.proto.PCS_GetFollowCountRes

/**
 * Relation-count requests: a user's fans and follow counts, asked for by the user card (type 1),
 * the relation page and the live end page (type 2, counted from the live's start time).
 */
object ApiClient {
    private const val TAG = "ApiClient"

    /** Result code given to the listener when the server does not answer. */
    private const val RES_TIMEOUT = 13

    @JvmField
    val instance: ApiClient = this

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Scope for the relation requests launched on this client's behalf. */
    fun getScope(): CoroutineScope = scope

    /**
     * Asks for uid's fans and follow counts since startTime (0 for all time). The listener hears
     * onTransferUpdate(type, fansCount, followCount) or onResult(resCode) on the main thread.
     */
    @JvmStatic
    fun fetchFansCount(uid: Int, type: Byte, startTime: Long, listener: TransferListener?) {
        val req = PCS_GetFollowCountReq()
        req.appId = 126
        req.uid = uid
        req.type = type
        req.startTime = startTime
        YYLog.info(TAG, "fetchFansCount req $req")
        SessionManager2.getInstance().sendRequest(req, object : RequestCallback<PCS_GetFollowCountRes>() {
            override fun onResponse(res: PCS_GetFollowCountRes) {
                YYLog.info(TAG, "fetchFansCount res $res")
                MainHandlers.runOnMainThread { FollowCountCallback(res, listener, type).invoke() }
            }

            override fun onTimeout() {
                YYLog.warn(TAG, "fetchFansCount timeout uid=${uid.toLong() and 0xFFFFFFFFL}")
                MainHandlers.runOnMainThread { listener?.onResult(RES_TIMEOUT) }
            }
        })
    }

    @JvmStatic
    fun fetchRelationCounts(uid: Int, type: Byte, startTime: Long, listener: TransferListener?) =
        fetchFansCount(uid, type, startTime, listener)

    /** The owner's counts at the end of a live, counted from its start. */
    @JvmStatic
    fun requestLiveEnd(ownerUid: Int, type: Byte, startTime: Long, listener: TransferListener?) =
        fetchFansCount(ownerUid, type, startTime, listener)
}
