package sg.cymeza.voicechat

import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class RoomTagCallback(
    val continuation: CancellableContinuation<List<RoomTag>>,
    val viewModel: PrepareTagViewModel
) : ServiceGlobals.ReadyListener {
    /**
     * Unregisters after the first ready notice, so each callback starts only one tag load.
     */
    override fun onReady() {
        RoomPrepareCache.SingletonHolder.INSTANCE.loadRoomTags { code, tags ->
            // A failed load resumes with no tags, so the page keeps only its default tag.
            if (continuation.isActive) {
                continuation.resume(if (code == 200) tags else emptyList())
            }
        }
        ServiceGlobals.removeReadyCallback(this)
    }
}
