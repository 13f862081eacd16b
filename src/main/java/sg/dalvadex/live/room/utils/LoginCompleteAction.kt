/*
 * Joins the two login machines, linkd and media, to the main and video machines. Nothing happens
 * until both login machines report Logined. Then LOGIN_SUCCESS goes to the main machine.
 * Completion follows at once if the video machine already has an I-frame; otherwise a connected
 * video may be pushed down the no-I-frame path.
 */
package sg.dalvadex.live.room.utils

import sg.dalvadex.live.room.RoomHelper

class LoginCompleteAction(
    private val enterRoomProcess: EnterRoomProcess
) : (CoroutineScopedState<*>, StateMachine.State2, Enum<*>, Any?) -> Unit {
    override fun invoke(
        state: CoroutineScopedState<*>,
        from: StateMachine.State2,
        event: Enum<*>,
        payload: Any?
    ) {
        // Both checks are needed: a call while either login machine is still pending returns
        // without posting anything.
        if (this.enterRoomProcess.loginLinkdSM.isInState(EnterRoomProcess.LoginState.Logined)) {
            if (this.enterRoomProcess.loginMediaSM.isInState(EnterRoomProcess.LoginState.Logined)) {
                val machine: StateMachine = this.enterRoomProcess.mainSM
                // Posted before PROCESS_COMPLETE because the main graph only accepts
                // PROCESS_COMPLETE from loggedIn, which LOGIN_SUCCESS reaches.
                machine.post(EnterRoomProcess.LiveEvent.LOGIN_SUCCESS, null)
                // A null videoMachine makes the comparison false, and in the else branch the same
                // null check skips the fallback too.
                if (this.enterRoomProcess.videoMachine?.isInState(EnterRoomProcess.VideoState.IFrameArrived) == true) {
                    val completeMachine: StateMachine = this.enterRoomProcess.mainSM
                    completeMachine.post(EnterRoomProcess.LiveEvent.PROCESS_COMPLETE, null)
                } else {
                    // A connected video may proceed without waiting for an I-frame in these cases
                    if (this.enterRoomProcess.videoMachine?.isInState(EnterRoomProcess.VideoState.Connected) == true
                        && (RoomHelper.getSessionState().isMyRoom()
                            || RoomHelper.getSessionState().isEnterRoomProcessJoinMediaGroupSuccess()
                            && (RoomHelper.getSessionState().isEnterRoomProcessJoinMediaGroupSuccess()
                            && (RoomHelper.getSessionState().isVoiceRoom() || RoomHelper.getSessionState().isVideoMuted()
                            || RoomHelper.getSessionState().isLiveBroadcasterAbsent()) || RoomHelper.getSession().allowNoIFrame))
                    ) {
                        // Reached when video is Connected and either this is the user's own room,
                        // or the media group join succeeded and the room is voice-only, the video
                        // is muted, the broadcaster is absent, or the session sets allowNoIFrame.
                        // For example, in a voice room with a successful join, CONNECTED_NO_IFRAME
                        // is posted here.
                        this.enterRoomProcess.videoMachine?.post(EnterRoomProcess.VideoEvent.CONNECTED_NO_IFRAME, null)
                    }
                }
            }
        }
    }
}
