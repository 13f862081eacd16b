package sg.cymeza.voicechat;

public final class SharedStateViewModel extends BaseViewModel {
    public final kotlinx.coroutines.flow.MutableSharedFlow events = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    /**
     * Both job slots start null until something assigns them.
     */
    public kotlinx.coroutines.Job first;
    public kotlinx.coroutines.Job second;
}
