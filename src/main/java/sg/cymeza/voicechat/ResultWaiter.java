/*
 * Turns a callback-based ResultSource into a blocking call. await gives the source a callback that
 * offers its value to a one-slot queue. It then waits up to timeoutMillis (30000 ms) for that
 * value and returns defaultValue on timeout or interrupt.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class ResultWaiter<T, E extends Exception> {
    public final T defaultValue;
    public final long timeoutMillis;
    public final ResultSource<T, E> source;
    public final ArrayBlockingQueue<T> queue;

    public final T await() {
        final T fallback = this.defaultValue;
        source.resolve(new ResultCallback<T, E>() {
            @Override
            public final void onResult(T input) {
                // A null result is replaced by the default because ArrayBlockingQueue rejects null
                // elements.
                if (input == null) {
                    input = defaultValue;
                }
                // offer never blocks. If the single slot is already full, for example after a
                // second callback, the new value is dropped.
                queue.offer(input);
            }
        });
        try {
            // poll returns null when the timeout passes, which falls through to the default.
            Object entry = queue.poll(timeoutMillis, TimeUnit.MILLISECONDS);
            if (entry != null) return (T) entry;
        } catch (InterruptedException exception) {
            // interrupted while waiting: fall back to the default value
            Thread.currentThread().interrupt();
        }
        return fallback;
    }

    public ResultWaiter(ResultSource<T, E> resultSource, Object object) {
        this.queue = new ArrayBlockingQueue<>(1);
        this.source = resultSource;
        this.defaultValue = (T) object;
        this.timeoutMillis = 30000L;
    }

    public interface ResultSource<T, E extends Exception> {
        void resolve(ResultCallback<T, E> resultCallback);
    }

    public interface ResultCallback<T, E extends Exception> {
        void onResult(T result);
    }
}
