package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref
import sg.dalvadex.live.room.data.MediaSrcInfo
import sg.dalvadex.live.room.proto.PYYMediaServerInfo

/** Hands a media login result to the login handler on the media task thread. */
class MediaServerSwitchTask(
    private val handler: RoomMediaLoginHandler,
    private val resultCode: Int,
    private val groupId: Long,
    private val sid: Int,
    private val serverInfo: PYYMediaServerInfo?,
    private val roomType: Int,
    private val roomState: Ref.IntRef,
    private val roomProperty: Int,
    private val ext: MediaSrcInfo?,
    private val fromDirector: Boolean,
) : MediaTask {
    override fun invoke() {
        handler.doHandleLoginRoomMedia(
            resultCode, groupId, sid, serverInfo, roomType, roomState.element, roomProperty, ext, fromDirector,
        )
    }
}
