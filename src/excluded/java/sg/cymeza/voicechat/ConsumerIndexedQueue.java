/*
 * Adds a consumer index to the padded array queue and resolves its field offset once, for
 * UnsafeAccess-based access.
 */
package sg.cymeza.voicechat;

public abstract class ConsumerIndexedQueue<E> extends PaddedArrayQueue<E> {
    protected long consumerIndex;
    public static final long CONSUMER_INDEX_OFFSET = UnsafeAccess.fieldOffset(ConsumerIndexedQueue.class, "consumerIndex");

    public ConsumerIndexedQueue(int i) {
        super(i);
    }
}
