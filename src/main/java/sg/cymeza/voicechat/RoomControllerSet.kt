package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.InviteSessionModel

/** The multi room's mic session model; it holds the mic invite sessions service and the own on-mic time. */
class RoomControllerSet : SessionModel() {
    private val invite = InviteSessionModel()

    /** The own on-mic time of this session. */
    val micStats = MicConnectStats()

    init {
        bindService<RoomControllerSet>(invite)
        bindService(micStats)
    }

    fun getInviteModel(): InviteSessionModel = invite

    fun inviteModel(): InviteSessionModel = invite
}
