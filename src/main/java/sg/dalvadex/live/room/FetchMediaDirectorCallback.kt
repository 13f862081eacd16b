/*
 * Handles the reply to the director request that fetchMediaDirector sends with sid 0. A 200 reply
 * that carries a cookie, at least one proxy list and both director bits becomes a
 * PYYMediaServerInfo marked as director on both sides; any other reply is reported with code 1 or
 * the server's own code. The result goes to eventListener.onMediaServerChanged, and every reply,
 * valid or not, then starts a ping through the sniffer. A timeout reports code 13 with no server
 * info and starts no ping.
 */
package sg.dalvadex.live.room

import android.os.RemoteException
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.svcapi.RequestCallback
import sg.dalvadex.live.room.proto.PJoinChannel2
import sg.dalvadex.live.room.proto.PJoinChannelRes
import sg.dalvadex.live.room.proto.PYYMediaServerInfo
import sg.dalvadex.live.room.sniff.Sniffer

/**
 * Validates a fetch-director reply and passes it to onMediaServerChanged.
 */
class FetchMediaDirectorCallback(private val roomLogin: RoomLogin, private val req: PJoinChannel2) :
    RequestCallback<PJoinChannelRes>() {
    override fun onResponse(res: PJoinChannelRes) {
        YYLog.info(RoomLogin.mediaLogTag, "handleFetchDirectorRes. res = $res")
        var resCode: Int = res.resCode.toInt()
        // Stays an empty PYYMediaServerInfo, not null, when the reply is rejected or fails, so
        // onMediaServerChanged gets a non-null object whatever the code.
        var mediaServerInfo = PYYMediaServerInfo()
        if (resCode == 200) {
            val cookie = res.cookie

            if (cookie == null || cookie.isEmpty() ||
                (res.mediaProxyInfo.isEmpty() && res.videoProxyInfo.isEmpty())) {
                YYLog.error(RoomLogin.mediaLogTag, "handleFetchDirectorRes invalid res:")
                resCode = 1
            } else if (!res.isMsDirector() || !res.isVsDirector()) {
                YYLog.error(RoomLogin.mediaLogTag, "handleFetchDirectorRes invalid res, none-director found")
                resCode = 1
            } else {
                mediaServerInfo = PYYMediaServerInfo().apply {
                    mSrcId = res.srcId
                    this.mSid = res.sid
                    this.mCookie = res.cookie
                    this.mTimestamp = res.timestamp
                    this.mMediaProxyInfo = res.mediaProxyInfo
                    this.mVideoProxyInfo = res.videoProxyInfo
                    this.cachedTs = (System.currentTimeMillis() / 1000).toInt()
                    setIsMsDirector(true)
                    setIsVsDirector(true)
                    flag = res.flag
                    extra = res.extraData
                }
            }
        } else {
            YYLog.error(RoomLogin.mediaLogTag, "handleFetchDirectorRes failed")
        }
        try {
            roomLogin.eventListener.onMediaServerChanged(resCode, mediaServerInfo)
        } catch (e: RemoteException) {
            YYLog.errorWithThrowable(RoomLogin.mediaLogTag, "[RoomSessionImpl]onFetchMediaDirectorRes remote ex", e)
        }
        roomLogin.startPing(res, Sniffer.Source.FETCH_DIRECTOR)
    }

    override fun onTimeout() {
        YYLog.error(RoomLogin.mediaLogTag, "[RoomSessionImpl]fetchMediaDirector timeout, seqId:${req.reqId.toLong() and 0xffffffffL}")
        try {
            roomLogin.eventListener.onMediaServerChanged(
                13,
                null
            )
        } catch (e: RemoteException) {
            YYLog.errorWithThrowable(RoomLogin.mediaLogTag, "[RoomSessionImpl]fetchMediaDirector remote ex", e)
        }

    }
}
