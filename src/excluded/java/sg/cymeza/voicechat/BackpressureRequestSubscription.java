/*
 * Forwards each request for more items to an upstream producer and adds the amount to a shared
 * requested counter. If a drain was left pending, it also schedules the drain task on a worker.
 * The counter, pending flag, worker and task all come from the creator and are shared with it.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class BackpressureRequestSubscription implements Requester {
    public final AtomicLong requestedCount;
    public final UpstreamProducer producer;
    public final AtomicBoolean pending;
    public final rx.Scheduler.Worker drainer;
    public final Closeable2 onDrain;

    public BackpressureRequestSubscription(AtomicLong atomicLong, UpstreamProducer upstreamProducer, AtomicBoolean atomicBoolean, rx.Scheduler.Worker worker, BufferedSubscriber bufferedSubscriber) {
        this.requestedCount = atomicLong;
        this.producer = upstreamProducer;
        this.pending = atomicBoolean;
        this.drainer = worker;
        this.onDrain = bufferedSubscriber;
    }

    @Override // Requester
    public final void request(long n) {
        // Zero or negative amounts are ignored. They change neither the counter nor the producer.
        if (n > 0) {
            AppUtils.addSaturatedAtomic(this.requestedCount, n);
            this.producer.request(n);
            // compareAndSet lets only one of several concurrent requesters clear the pending flag,
            // so each pending drain is scheduled once.
            if (this.pending.compareAndSet(true, false)) {
                this.drainer.z(this.onDrain);
            }
        }
    }
}
