/*
 * Runs on entering a video state. It records in the state's map whether the state was reached
 * through CONNECTED_NO_IFRAME, then asks the main machine to complete if login is already done.
 */
package sg.dalvadex.live.room.utils

class VideoEnterAction(
    private val enterRoomProcess: EnterRoomProcess
) : (CoroutineScopedState<*>, StateMachine.State2, Enum<*>, Any?) -> Unit {
    override fun invoke(
        state: CoroutineScopedState<*>,
        from: StateMachine.State2,
        event: Enum<*>,
        payload: Any?
    ) {
        val enteredState: CoroutineScopedState<*> = state
        val videoEvent: Enum<*> = event
        if (videoEvent == EnterRoomProcess.VideoEvent.CONNECTED_NO_IFRAME) {
            enteredState.stateFlow.value["noIFrame"] = "1"
        } else {
            // Removing the key on every other event clears a flag left over from an earlier entry.
            enteredState.stateFlow.value.remove("noIFrame")
        }

        // Only Logined is checked because the main graph accepts PROCESS_COMPLETE only from
        // loggedIn.
        if (this.enterRoomProcess.mainSM.isInState(EnterRoomProcess.LiveState.Logined)) {
            val machine: StateMachine = this.enterRoomProcess.mainSM
            machine.post(EnterRoomProcess.LiveEvent.PROCESS_COMPLETE, null)
        }
    }
}
