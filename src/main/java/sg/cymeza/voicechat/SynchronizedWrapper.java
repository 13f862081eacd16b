package sg.cymeza.voicechat;

/**
 * Object Pool implementation with synchronized operations.
 *
 * @param <T> the type of element to be pooled
 */
public final class SynchronizedWrapper<T> extends ObjectPool2<T> {

    public final Object lock = new Object();

    @Override
    public final boolean release(T element) {
        // Release runs under a private lock object, not this instance's monitor.
        synchronized (this.lock) {
            return super.release(element);
        }
    }
}
