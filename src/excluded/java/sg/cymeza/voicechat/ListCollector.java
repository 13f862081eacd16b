/*
 * Collects every item of a stream into a list and hands it to a SingleDelayedProducer on
 * completion; errors are passed straight to the parent subscriber.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.LinkedList;

import rx.internal.producers.SingleDelayedProducer;

public final class ListCollector extends BaseSubscriber<Object> {

    @Override
    public final void onCompleted() {
        if (!done) {
            done = true;
            ArrayList list;
            try {
                list = new ArrayList(buffer);
            } catch (Throwable e) {
                // If the copy throws, the error is reported and the producer never receives a
                // value.
                RxUtils.reportError(e, this);
                return;
            }
            // Dropping the buffer after the copy is only valid because done stays true, so onNext
            // never touches the null buffer again.
            buffer = null;
            producer.setValue(list);
        }
    }

    @Override
    public final void onError(Throwable th) {
        subscriber.onError(th);
    }

    @Override
    public final void onNext(Object obj) {
        if (!done) {
            buffer.add(obj);
        }
    }

    @Override
    public final void onStart() {
        // Asks for an unbounded number of items, so upstream never stops waiting for demand before
        // completing.
        request(Long.MAX_VALUE);
    }

    public ListCollector(SingleDelayedProducer producer, BaseSubscriber parent) {
        this.producer = producer;
        this.subscriber = parent;
        this.buffer = new LinkedList();
    }

    public final SingleDelayedProducer producer;
    public final BaseSubscriber subscriber;
    public LinkedList buffer;
    public boolean done;
}
