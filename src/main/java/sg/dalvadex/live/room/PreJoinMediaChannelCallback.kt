/*
 * Handles the reply to a pre-join, a joinChannel request sent before the room is entered. A reply
 * for the current room goes through the regular join path. Any other valid 200 reply becomes a
 * PYYMediaServerInfo, offered as the director servers when both director bits are set, and
 * otherwise as prefetched servers for its sid. Replies for other rooms also start a ping, and both
 * the reply and the timeout clear the pending pre-join seq, so preJoinMediaChannel can send for
 * that sid again.
 */
package sg.dalvadex.live.room

import android.os.RemoteException
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.svcapi.RequestCallback
import sg.dalvadex.live.room.proto.PJoinChannel2
import sg.dalvadex.live.room.proto.PJoinChannelRes
import sg.dalvadex.live.room.proto.PYYMediaServerInfo
import sg.dalvadex.live.room.sniff.Sniffer

class PreJoinMediaChannelCallback(
    private val roomLogin: RoomLogin,
    private val sid: Int,
    private val roomId: Long,
    private val req: PJoinChannel2
) : RequestCallback<PJoinChannelRes>() {
    override fun onResponse(res: PJoinChannelRes) {
        // a response for the current room is handled as a regular joinChannel response
        val currentSid = (roomLogin.loginData.timestamp and 0xffffffffL).toInt()
        // handleJoinChannelRes ignores the reply unless joinMediaChannel has a request pending for
        // that sid, so a pre-join reply that arrives with no regular join outstanding is dropped
        // there, and no ping starts.
        if (res.sid == currentSid) {
            roomLogin.handleJoinChannelRes(res, false, false)
        } else {
            LogFacade.info(
                RoomLogin.mediaLogTag, " handlePreJoinMediaChannelRes. curSid:$currentSid," +
                        "reqId:${res.reqId.toLong() and 0xffffffffL}, sid:${res.sid.toLong() and 0xffffffffL}, mediaSrcUpdataTs:${res.mediaSrcUpdateTs} mediaSrcMap:${res.mediaSrcMap}, flag:${res.flag} isPhoneGameLive:${res.flag and 1 == 1}"
            )
            YYLog.info(RoomLogin.mediaLogTag, "handlePreJoinMediaChannelRes. $res")
            val resCode: Int = res.resCode.toInt()
            var mediaServerInfo: PYYMediaServerInfo? = null
            // A 404, any code other than 200, or an invalid 200 leaves mediaServerInfo null, so
            // nothing is reported below; only the ping still runs.
            if (resCode == 404) {
                LogFacade.error(RoomLogin.mediaLogTag, "handlePreJoinMediaChannelRes live end, res:$res")
            } else if (resCode == 200) {
                val cookie = res.cookie

                // Rejected when the sid is 0, the cookie is missing or empty, or both proxy lists
                // are empty; one non-empty list is enough.
                if (res.sid == 0 || cookie == null || cookie.isEmpty() ||
                    (res.mediaProxyInfo.isEmpty() && res.videoProxyInfo.isEmpty())
                ) {
                    LogFacade.error(
                        RoomLogin.mediaLogTag,
                        "handlePreJoinMediaChannelRes invalid res:$res"
                    )
                } else {
                    mediaServerInfo = PYYMediaServerInfo().apply {
                        mSrcId = res.srcId
                        mSid = res.sid
                        mCookie = res.cookie
                        mTimestamp = res.timestamp
                        mMediaProxyInfo = res.mediaProxyInfo
                        mVideoProxyInfo = res.videoProxyInfo
                        cachedTs = (System.currentTimeMillis() / 1000).toInt()
                        mediaTimeout = PYYMediaServerInfo.getMediaTimeoutFromJoinChannel()
                        // Bit 0 of the reply flag; for example, flag 0x11 gives true and 0x10
                        // gives false.
                        setIsPhoneGameLive(res.flag and 1 == 1)
                        // Taken from getMicStatus with the owner uid held in loginData.code.
                        mRoomMode = res.getMicStatus(roomLogin.loginData.code)
                        setIsMsDirector(res.isMsDirector())
                        setIsVsDirector(res.isVsDirector())
                        flag = res.flag
                        extra = res.extraData
                    }
                }
            } else {
                LogFacade.error(RoomLogin.mediaLogTag, "handlePreJoinMediaChannelRes failed, res:$res")
            }
            if (resCode == 200 && mediaServerInfo != null) {
                // Unlike FetchMediaDirectorCallback, a 200 reply with one or no director bit is
                // not rejected; it is passed on as prefetched servers instead.
                if (mediaServerInfo.isMsDirector() && mediaServerInfo.isVsDirector()) {
                    // take this joinChannelRes as mediadirector
                    YYLog.info(RoomLogin.mediaLogTag, "take prejoin res into mediaDirector")
                    try {
                        LogFacade.debug(RoomLogin.mediaLogTag, "handlePreJoinMediaChannelRes")
                        roomLogin.eventListener.onMediaServerChanged(resCode, mediaServerInfo)
                    } catch (e: RemoteException) {
                        YYLog.errorWithThrowable(
                            RoomLogin.mediaLogTag,
                            " handlePreJoinMediaChannelRes:onFetchMediaDirectorRes catch RemoteException" +
                                    " resCode:$resCode",
                            e
                        )
                    }
                } else {
                    YYLog.info(RoomLogin.mediaLogTag, "take prejoin res into mediaPrefetcher")
                    try {
                        // Passed as one-element arrays: the reply's sid together with its server
                        // info.
                        roomLogin.eventListener.onMediaServersUpdated(
                            intArrayOf(res.sid),
                            arrayOf(mediaServerInfo), 1
                        )
                    } catch (e: RemoteException) {
                        YYLog.errorWithThrowable(
                            RoomLogin.mediaLogTag,
                            " handlePreJoinMediaChannelRes:onPrefetchedMediaRes catch RemoteException" +
                                    " resCode:$resCode",
                            e
                        )
                    }
                }
            }
            roomLogin.startPing(res, Sniffer.Source.PRE_JOIN)
        }
        // Runs for every reply, including those handed to handleJoinChannelRes, so the pre-join
        // slot for this sid is freed either way.
        roomLogin.mediaGroupSeqs.removePreJoinSeq(sid)
        YYLog.info(
            RoomLogin.mediaLogTag,
            "preJoinMediaChannel response,sid:" + (sid.toLong() and 0xffffffffL) + ",seqId:" + (res.reqId.toLong() and 0xffffffffL)
        )

    }

    override fun onTimeout() {
        YYLog.error(RoomLogin.mediaLogTag, "preJoinMediaChannel timeout, roomId=$roomId, seqId:${req.reqId.toLong() and 0xffffffffL}")
        roomLogin.mediaGroupSeqs.removePreJoinSeq(sid)
    }
}
