/*
 * A queue base layer that adds a volatile producer index. PRODUCER_INDEX_OFFSET holds that field's
 * offset, taken from UnsafeAccess for access by offset.
 */
package sg.cymeza.voicechat;

public abstract class ProducerQueue<E> extends AbstractArraySet<E> {
    public static final long PRODUCER_INDEX_OFFSET =
            UnsafeAccess.objectFieldOffset(ProducerQueue.class, "producerIndex");

    private volatile long producerIndex;

    public ProducerQueue(int capacity) {
        super(capacity);
    }

    public final long getProducerIndex() {
        return producerIndex;
    }
}
