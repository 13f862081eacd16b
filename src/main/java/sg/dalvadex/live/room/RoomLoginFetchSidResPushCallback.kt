/*
 * Handles a pushed answer to a media-server prefetch. It accepts only result codes 200 and 205
 * with a non-empty cookie, then builds one PYYMediaServerInfo per sid that has both media-proxy
 * and video-proxy entries. Sids missing either are logged and left out. The kept entries are
 * flattened into two parallel arrays, with the sid at index i matching the server info at index i,
 * and passed to the room event listener in one call; a RemoteException from that call is only
 * logged.
 */
package sg.dalvadex.live.room

import android.os.RemoteException
import sg.cymeza.voicechat.RoomEventSource
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.svcapi.PushCallBack
import sg.dalvadex.live.room.proto.PFetchMediasWithSidsRes
import sg.dalvadex.live.room.proto.PYYMediaServerInfo

internal class RoomLoginFetchSidResPushCallback internal constructor(private val roomEventSource: RoomEventSource) :
    PushCallBack<PFetchMediasWithSidsRes>() {
    override fun onPush(response: PFetchMediasWithSidsRes) {
        YYLog.info(RoomLogin.mediaLogTag,
            "handlePrefetchedMediaSvrs() called with: response = $response")

        if (response.resCode.toInt() != 200 && response.resCode.toInt() != 205) {
            return
        }

        val cookie = response.cookie
        if (cookie == null || cookie.isEmpty()) {
            YYLog.error(RoomLogin.mediaLogTag,
                "handlePrefetchedMediaSvrs() called, invalid PFetchMediasWithSidsRes, cookie not set, reqId:${response.reqId.toLong().and(0xffffffffL)}")
            return
        }

        val serverInfoMap = HashMap<Int, PYYMediaServerInfo>()
        // Cache time in whole seconds, taken once so every entry built in this push gets the same
        // stamp.
        val now = (System.currentTimeMillis() / 1000).toInt()
        for (mInfos in response.msInfo) {
            val sid = mInfos.key
            val mediaServerInfo = mInfos.value
            val vInfos = response.vsInfo[sid]

            if (mediaServerInfo.values.isEmpty()) {
                YYLog.warn(RoomLogin.mediaLogTag,
                    "handlePrefetchedMediaSvrs() called, sid $sid has no MS info."
                )
                continue
            }

            if (vInfos == null || vInfos.values.isEmpty()) {
                YYLog.warn(RoomLogin.mediaLogTag,
                    "handlePrefetchedMediaSvrs() called, sid $sid has no VS info.")
                continue
            }

            val ipInfo = PYYMediaServerInfo().apply {
                mSrcId = response.srcId
                mCookie = response.cookie
                mTimestamp = response.timestamp
                mMediaProxyInfo = mediaServerInfo.values
                mVideoProxyInfo = vInfos.values
                cachedTs = now
                mediaTimeout = PYYMediaServerInfo.getMediaTimeoutFromPrefetch()
                setIsPhoneGameLive(false)
                mRoomMode = 0
                flag = response.flag
                // Only a non-empty extra replaces the field, so a blank entry leaves whatever
                // value the new object already holds.
                response.extraData[sid]?.let {
                    if (it.extra.isNotEmpty()) {
                        extra = it.extra
                    }
                }
            }

            serverInfoMap[sid] = ipInfo
        }

        // media 服务器地址信息更新通知
        if (serverInfoMap.isNotEmpty()) {
            // Both arrays are sized from the map and filled in the map's iteration order, so sids
            // and serverInfos stay aligned by index.
            val sids = IntArray(serverInfoMap.size)
            val serverInfos = arrayOfNulls<PYYMediaServerInfo>(serverInfoMap.size)
            var index = 0
            for ((k, v) in serverInfoMap) {
                sids[index] = k
                serverInfos[index] = v
                index++
            }
            try {
                roomEventSource.roomEventListener.onMediaServersUpdated(sids,
                    serverInfos,
                    0)
            } catch (ex: RemoteException) {
                YYLog.errorWithThrowable(RoomLogin.mediaLogTag,
                    "handlePrefetchedMediaSvrs() called, onPrefetchedMediaRes catch RemoteException",
                    ex)
            }

        }
    }
}
