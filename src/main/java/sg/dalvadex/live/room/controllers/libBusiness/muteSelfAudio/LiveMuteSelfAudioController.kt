package sg.dalvadex.live.room.controllers.libBusiness.muteSelfAudio

import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.room.RoomHelper
import sg.cymeza.voicechat.ControllerHolder
import sg.dalvadex.live.room.RoomListenerDispatcher
import sg.dalvadex.live.room.RoomSession
import sg.dalvadex.live.room.SessionState
import sg.dalvadex.live.room.controllers.BaseLiveController
import sg.dalvadex.live.room.controllers.muteSelf.AbstractLiveMuteSelfAudioController
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The room's self-mute state: whether this user muted their own mic, and the uids of the seat users
 * who muted themselves (the seat views show them as muted); listeners get the uid set on each change.
 */
class LiveMuteSelfAudioController : AbstractLiveMuteSelfAudioController(SessionDeps) {

    @Volatile
    private var selfMuted = false
    private val mutedUids = HashSet<Int>()
    private val listeners = CopyOnWriteArrayList<MuteUidCallback>()

    override fun setSelfMuted(muted: Boolean, from: MuteSelfAudioLocalFrom) {
        YYLog.info(TAG, "setSelfMuted muted=$muted from=$from")
        selfMuted = muted
        setUserMuted(RoomHelper.getSessionState().selfUid().toString(), muted)
    }

    override fun isSelfMuted(): Boolean = selfMuted

    override fun setUserMuted(uid: String, mute: Boolean) {
        val id = uid.toIntOrNull() ?: return
        val snapshot = synchronized(mutedUids) {
            val changed = if (mute) mutedUids.add(id) else mutedUids.remove(id)
            if (!changed) return
            HashSet(mutedUids)
        }
        for (listener in listeners) {
            listener.onMuteUidList(snapshot)
        }
    }

    override fun getMutedUids(): HashSet<Int> = synchronized(mutedUids) { HashSet(mutedUids) }

    override fun addMuteUidListener(listener: MuteUidCallback) {
        listeners.addIfAbsent(listener)
    }

    override fun removeMuteUidListener(listener: MuteUidCallback) {
        listeners.remove(listener)
    }

    override fun onRoomLeft() {
        selfMuted = false
        synchronized(mutedUids) { mutedUids.clear() }
    }

    companion object {
        private const val TAG = "LiveMuteSelfAudio"
    }
}

/** The room session's parts, read from the session each time, as a controller's deps. */
private object SessionDeps : BaseLiveController.ControllerDeps {
    override fun getRoomContext(): ControllerHolder = RoomSession.getInstance().roomContext

    override fun getRoomInfo(): RoomSession = RoomSession.getInstance()

    override fun getSessionState(): SessionState = RoomSession.getInstance().sessionState

    override fun getRoomSession(): RoomListenerDispatcher = RoomSession.getInstance().listenerDispatcher()
}
