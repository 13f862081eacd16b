package sg.cymeza.voicechat;

public final class SharedStateViewModel extends BaseViewModel {
    public final EventChannel events = SharedFlowFactory.createChannel$default(0, 7);
    /**
     * Both job slots start null until something assigns them.
     */
    public ExceptionHandledJob first;
    public ExceptionHandledJob second;
}
