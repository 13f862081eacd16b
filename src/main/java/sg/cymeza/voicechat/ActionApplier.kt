/*
 * Applies the captured target and value to a SessionModel through onStop.
 */
package sg.cymeza.voicechat

class ActionApplier(
    val target: LiveRoomState,
    val value: Int
) : (SessionModel) -> Unit {
    override fun invoke(model: SessionModel) {
        model.onStop(target, value)
    }
}
