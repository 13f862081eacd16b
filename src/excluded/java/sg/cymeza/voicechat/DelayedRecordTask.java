/*
 * Records when a transport's next call is due: produce() adds the stored offset to the presenter's
 * current clock time, saves the sum for the transport context, and returns null.
 */
package sg.cymeza.voicechat;

public final class DelayedRecordTask implements BlockingRunner.Producer {
    public final ListPresenter owner;
    public final TransportContext transportContext;
    public final long timestamp;

    public DelayedRecordTask(ListPresenter presenter, TransportContext context, long timestamp) {
        this.owner = presenter;
        this.transportContext = context;
        this.timestamp = timestamp;
    }

    @Override // sg.cymeza.voicechat.BlockingRunner.Producer
    public final Object produce() {
        ListPresenter listPresenter = this.owner;
        // With a clock time of 1000 and a stored value of 500, the saved time is 1500; the field
        // acts as an offset from now.
        long nextCallTime = listPresenter.clock.getTime() + this.timestamp;
        listPresenter.eventStore.recordNextCallTime(nextCallTime, this.transportContext);
        return null;
    }
}
