package sg.cymeza.voicechat;

public final class ReactiveViewModel extends BaseViewModel {
    public final kotlinx.coroutines.flow.MutableSharedFlow primaryEmitter;
    public final MainThreadLiveData queue;
    public final kotlinx.coroutines.flow.MutableSharedFlow secondaryEmitter;

    /**
     * Each view model gets two separate flows of its own; each replays its latest value.
     */
    public ReactiveViewModel() {
        this.queue = new MainThreadLiveData();
        this.primaryEmitter = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(1, 0, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);
        this.secondaryEmitter = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(1, 0, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);
    }
}
