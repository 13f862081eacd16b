/*
 * Registers the loading-view graph. From initial or dismissed, INVOKE leads to invoking and SHOW
 * leads straight to shown. Invoking can then be shown or dismissed, and shown can only be
 * dismissed. No edge leads back to initial, so initial is only the starting point.
 */
package sg.dalvadex.live.room.utils

public class LoadingTransitionConfig(
    private val initial: CoroutineScopedState<*>,
    private val invoking: CoroutineScopedState<*>,
    private val shown: CoroutineScopedState<*>,
    private val dismissed: CoroutineScopedState<*>
) : (StateTransitionBuilder) -> Unit {
    override fun invoke(builder: StateTransitionBuilder) {
        val invokeEvent = EnterRoomProcess.LoadingViewEvent.INVOKE
        val showEvent = EnterRoomProcess.LoadingViewEvent.SHOW
        val dismissEvent = EnterRoomProcess.LoadingViewEvent.DISMISS
        builder.add(StateTransitionBuilder.transition(this.initial, this.invoking), invokeEvent)
        builder.add(StateTransitionBuilder.transition(this.initial, this.shown), showEvent)
        // Dismissed takes the same two edges as initial, so the view can be brought up again after
        // each dismiss.
        builder.add(StateTransitionBuilder.transition(this.dismissed, this.invoking), invokeEvent)
        builder.add(StateTransitionBuilder.transition(this.dismissed, this.shown), showEvent)
        builder.add(StateTransitionBuilder.transition(this.invoking, this.shown), showEvent)
        builder.add(StateTransitionBuilder.transition(this.invoking, this.dismissed), dismissEvent)
        builder.add(StateTransitionBuilder.transition(this.shown, this.dismissed), dismissEvent)
    }
}
