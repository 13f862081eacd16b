/*
 * View model exposing a shared flow with no replay and no buffer.
 */
package sg.cymeza.voicechat;

public final class StateHolder4 extends BaseViewModel {
    public final kotlinx.coroutines.flow.MutableSharedFlow state = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
}
