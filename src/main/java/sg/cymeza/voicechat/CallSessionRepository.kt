package sg.cymeza.voicechat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import sg.dalvadex.live.call.CallTag
import sg.dalvadex.live.call.proto.PSC_EyeMatchChannelPush
import sg.dalvadex.live.call.session.CallSessionManager
import sg.dalvadex.live.call.proto.PCS_EyeMatchSessionReq
import sg.dalvadex.live.call.proto.PCS_EyeMatchSessionRes
import sg.dalvadex.live.room.proto.PJoinChannelRes
import sg.dalvadex.live.room.proto.PYYMediaServerInfo

class CallSessionRepository : PbBaseHolder() {

    /**
     * Pulls the call status and returns its code (13 when there is no response).
     */
    suspend fun pullCallStatus(re: Int, channel: String?): Int {
        // The request runs on the IO context.
        val response = withContext(Dispatchers.IO) { PullSessionBlock(re, channel)() }
        // Yields 13 when there is no data.
        return (OutcomeUtils.dataOrNull<PCS_EyeMatchSessionRes?>(response))?.rescode ?: 13
    }

    /**
     * Pulls the current call session, or null when the request fails.
     */
    suspend fun pullCallSession(): PCS_EyeMatchSessionRes? {
        // The success and failure callbacks only log; the returned outcome is unwrapped below.
        val userResultFuture = withContext(Dispatchers.IO) {
            val builder = ProtoRequest.Builder(PCS_EyeMatchSessionReq::class, PCS_EyeMatchSessionRes::class)
            builder.request(SessionRequestFiller)
            builder.successCallback = LogSessionSuccess
            builder.errorCallback = LogSessionFailure
            builder.build().sendForOutcome()
        }
        return OutcomeUtils.dataOrNull<PCS_EyeMatchSessionRes?>(userResultFuture)
    }

    /**
     * Joins the channel and returns its media server info, or null when there is no response.
     */
    suspend fun joinChannel(m: JoinChannelParam): CallChannelInfo? =
        (OutcomeUtils.dataOrNull<PJoinChannelRes?>(
            withContext(Dispatchers.IO) { JoinChannelSuspend(m)() }
        ))?.let { r ->
            CallChannelInfo(
                r.sid,
                r.resCode.toInt(),
                PYYMediaServerInfo().apply {
                    mSrcId = r.srcId
                    mPipUid = r.uid
                    // The same sid goes into both CallChannelInfo and the server info.
                    mSid = r.sid
                    mCookie = r.cookie
                    mTimestamp = r.timestamp
                    mMediaProxyInfo = r.mediaProxyInfo
                    mVideoProxyInfo = r.videoProxyInfo
                    // Whole seconds, truncated to Int: 1_700_000_000_123 ms gives 1_700_000_000.
                    cachedTs = (System.currentTimeMillis() / 1000).toInt()
                    // The timeout comes from a static getter, not from the response.
                    mediaTimeout = PYYMediaServerInfo.getMediaTimeoutFromJoinChannel()
                    setIsMsDirector(r.isMsDirector())
                    setIsVsDirector(r.isVsDirector())
                    flag = r.flag
                    extra = r.extraData
                }
            )
        }

    /**
     * The channel pushes (who joined, who left) while collected; each collection registers the push
     * handler, whose registration is kept in this repository's disposables.
     */
    fun channelUpdates(): Flow<CallStatePush> =
        callbackFlow<Any> { EyeMatchPushSubscription(this@CallSessionRepository).subscribe(this) }
            .map { value ->
                val push = value as PSC_EyeMatchChannelPush
                YYLog.info(TAG, "onCallStatePush() called $push")
                CallStatePush(push.channel ?: "", push.joinUid, push.leaveUid)
            }

    /** Fetches the call session ahead of use while the channel is joined; the result only warms the request path. */
    suspend fun preloadSession(startParam: CallSessionManager.CallStartParam) {
        val session = pullCallSession()
        YYLog.info(TAG, "preloadSession peer=${startParam.peerUid} channel=${startParam.channelId} session=$session")
    }

    companion object {
        /**
         * Shared with the log callbacks so all session logs carry one tag.
         */
        @JvmField
        val TAG: String = CallTag.buildTag(CallTag.Category.CORE, "repo")
    }
}
