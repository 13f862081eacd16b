package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.InviteSessionModel

/** The multi room's mic session model; it holds the mic invite sessions service. */
class RoomControllerSet : SessionModel() {
    private val invite = InviteSessionModel()

    init {
        bindService<RoomControllerSet>(invite)
    }

    fun getInviteModel(): InviteSessionModel = invite

    fun inviteModel(): InviteSessionModel = invite
}
