package sg.dalvadex.live.room.utils

import sg.cymeza.voicechat.DateSelectCallback

class LogoutAction(
    private val enterRoomProcess: EnterRoomProcess
) : DateSelectCallback {
    /**
     * Tears down all four sub-machines; LOGOUT returns either login machine to idle, whether it is
     * logging in or logged in.
     */
    override fun invoke(
        state: CoroutineScopedState<*>,
        from: StateMachine.State2,
        event: Enum<*>,
        payload: Any?
    ) {
        this.enterRoomProcess.loginMediaSM.post(event = EnterRoomProcess.LoginEvent.LOGOUT, args = null)
        this.enterRoomProcess.loginLinkdSM.post(event = EnterRoomProcess.LoginEvent.LOGOUT, args = null)
        this.enterRoomProcess.videoFrameSM.post(event = EnterRoomProcess.VideoEvent.DISCONNECT, args = null)
        this.enterRoomProcess.audioFrameSM.post(event = EnterRoomProcess.AudioEvent.DISCONNECT, args = null)
    }
}
