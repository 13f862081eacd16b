/*
 * Adds a volatile producer index to the queue. The static block looks up the field's offset
 * through UnsafeAccess once at class load, and getProducerIndex does a volatile read.
 */
package sg.cymeza.voicechat;

public abstract class ProducerIndexQueue<E> extends SpscLongArrayQueue<E> {
    public static final long producerIndexUpdater;
    static {
        producerIndexUpdater = UnsafeAccess.fieldOffset(ProducerIndexQueue.class, "producerIndex");
    }
    private volatile long producerIndex;

    public ProducerIndexQueue(final int capacity) {
        super(capacity);
    }

    public final long getProducerIndex() {
        return producerIndex;
    }
}
