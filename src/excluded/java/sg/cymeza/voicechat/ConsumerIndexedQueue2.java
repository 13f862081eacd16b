/*
 * Extends a concurrent queue with a volatile consumer index and publishes that field's memory
 * offset so other code can read or update it by offset.
 */
package sg.cymeza.voicechat;

public abstract class ConsumerIndexedQueue2<E> extends ConcurrentQueue<E> {
    /**
     * Looked up by the field's name when the class loads, so renaming consumerIndex breaks this
     * lookup.
     */
    public static final long CONSUMER_INDEX_OFFSET = UnsafeOffsets.fieldOffset(ConsumerIndexedQueue2.class,"consumerIndex");
    private volatile long consumerIndex;


    public final long getConsumerIndex(){
        return consumerIndex;

    }
    public ConsumerIndexedQueue2(int capacity){
        super(capacity);
    }
}
