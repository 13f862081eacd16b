/*
 * Shuts down every sub-machine. It posts LOGOUT to both login machines and DISCONNECT to the video
 * and audio-frame machines.
 */
package sg.dalvadex.live.room.utils


class LogoutAction(
    private val enterRoomProcess: EnterRoomProcess
) : (CoroutineScopedState<*>, StateMachine.State2, Enum<*>, Any?) -> Unit {
    override fun invoke(
        state: CoroutineScopedState<*>,
        from: StateMachine.State2,
        event: Enum<*>,
        payload: Any?
    ) {
        this.enterRoomProcess.loginMediaSM.post(EnterRoomProcess.LoginEvent.LOGOUT, null)
        this.enterRoomProcess.loginLinkdSM.post(EnterRoomProcess.LoginEvent.LOGOUT, null)
        // The video machine may be null and is then skipped. The audio-frame machine is posted to
        // without a null check.
        this.enterRoomProcess.videoMachine?.post(EnterRoomProcess.VideoEvent.DISCONNECT, null)
        this.enterRoomProcess.audioFrameSM.post(EnterRoomProcess.AudioEvent.DISCONNECT, null)
    }
}
