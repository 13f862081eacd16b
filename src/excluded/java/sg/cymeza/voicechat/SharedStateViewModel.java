package sg.cymeza.voicechat;

public final class SharedStateViewModel extends BaseViewModel {
    public final kotlinx.coroutines.flow.MutableSharedFlow events = SharedFlowFactory.createChannel$default(0, 7);
    /**
     * Both job slots start null until something assigns them.
     */
    public kotlinx.coroutines.Job first;
    public kotlinx.coroutines.Job second;
}
