/*
 * Closeable2 adapter that, when called, hands its stored timestamp to the subscriber's onTimeout.
 */
package sg.cymeza.voicechat;

public final class TimedCallCallback implements Closeable2 {
    
    public final TimeoutOperator.TimeoutSubscriber handle;
    
    public final Long timestamp;
    
    public TimedCallCallback(TimeoutOperator.TimeoutSubscriber handle, Long timestamp) {
        this.handle = handle;
        this.timestamp = timestamp;
    }
    
    @Override
    public final void call() {
        // Auto-unboxing here means a null timestamp throws NullPointerException before onTimeout
        // runs.
        long longValue = this.timestamp;
        this.handle.onTimeout(longValue);
    }
}
