package sg.cymeza.voicechat

import sg.dalvadex.live.room.data.MediaSrcInfo
import sg.dalvadex.live.room.proto.PYYMediaServerInfo

/**
 * A media login result kept until the media SDK is prepared: the result code, sid, app type and
 * room it was for, and the media source and server info it carried.
 */
class PendingMediaInfo(
    @JvmField val ownerUid: Int,
    @JvmField val sid: Int,
    @JvmField val modeRole: Int,
    @JvmField val roomId: Long,
    @JvmField val info: MediaSrcInfo?,
    @JvmField val srcInfo: PYYMediaServerInfo?
) {
    override fun toString(): String =
        "PendingMediaInfo(result=$ownerUid, sid=$sid, appType=$modeRole, roomId=$roomId, srcInfo=$info, serverInfo=$srcInfo)"
}
