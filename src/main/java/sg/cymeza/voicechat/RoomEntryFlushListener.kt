/*
 * Turns incoming protocol frames into entry-flush notifications for the rank view model. Frames
 * are accepted only when the session id matches the current room and the result code equals the
 * notification URI.
 */
package sg.cymeza.voicechat

import java.nio.ByteBuffer
import sg.dalvadex.live.protocol.rank.PSC_EntryFlushNotify
import sg.dalvadex.live.room.RoomHelper

class RoomEntryFlushListener(
    private val viewModel: RankEntryViewModel
) : FrameCallback {

    override fun onFrame(sid: Long, request: ByteBuffer, resCode: Int, reqSeq: Int) {
        val state = RoomHelper.getSessionState()
        // Frames for other rooms or other codes are dropped silently.
        if (state.roomId() == sid && PSC_EntryFlushNotify.URI == resCode) {
            val notify = PSC_EntryFlushNotify()
            notify.unmarshall(request)
            viewModel.entryFlushLiveData.emitValue(notify)
        }
    }
}
