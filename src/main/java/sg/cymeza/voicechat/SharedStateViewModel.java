/*
 * A view model that holds an event flow and two job slots.
 */
package sg.cymeza.voicechat;

public final class SharedStateViewModel extends BaseViewModel {
    /**
     * With no replay, no buffer and SUSPEND, emit waits until every current subscriber has taken
     * the value. With no subscribers the value is dropped.
     */
    public final kotlinx.coroutines.flow.MutableSharedFlow events = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    public kotlinx.coroutines.Job checkInJob;
    public kotlinx.coroutines.Job pushSwitchJob;
}
