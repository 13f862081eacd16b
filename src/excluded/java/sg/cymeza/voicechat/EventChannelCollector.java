/*
 * Holds the suspended state of EventChannel.collectInternal on one shared flow, so collection can
 * pause and resume.
 */
package sg.cymeza.voicechat;

public final class EventChannelCollector<T> extends CoroutineContinuation {
    public TimestampFilter collector;
    public SuspendingEmitter subscriber;
    public Object result;
    public int label;
    public EventProducer producer;
    public kotlinx.coroutines.flow.MutableSharedFlow source;
    public final kotlinx.coroutines.flow.MutableSharedFlow<T> flow;

    public EventChannelCollector(kotlinx.coroutines.flow.MutableSharedFlow<T> eventChannel, CoroutineCallback<? super EventChannelCollector> callback) {
        super((CoroutineCallback) callback);
        this.flow = eventChannel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Before re-entering collectInternal with this same object, the resumed value is stored
        // and the top bit of label is set.
        this.label |= Integer.MIN_VALUE;
        return EventChannel.collectInternal(this.flow, null, this);
    }
}
