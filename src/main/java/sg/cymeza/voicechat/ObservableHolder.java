/*
 * A process-wide singleton that holds a ResultWrapper of QuirkSettings starting at EMPTY_STATE. It
 * also offers an adapter that passes ResultSource successes on to a ValueConsumer3.
 */
package sg.cymeza.voicechat;

public final class ObservableHolder {
    // Must be initialized before INSTANCE, whose state reads it.
    public static final sg.cymeza.voicechat.QuirkSettings EMPTY_STATE = new QuirkSettings(true, null, null);
    public static final ObservableHolder INSTANCE = new ObservableHolder();
    public final ResultWrapper<sg.cymeza.voicechat.QuirkSettings> state = new ResultWrapper<sg.cymeza.voicechat.QuirkSettings>(EMPTY_STATE);

    public static final class ObserverConsumerAdapter<T> implements ResultSource.Listener<T> {
        public final ValueConsumer3<T> consumer;

        public ObserverConsumerAdapter(ValueConsumer3<T> consumer) {
            this.consumer = consumer;
        }

        @Override
        public final void onError(Throwable error) {
            // Errors are only logged as warnings and never reach the consumer.
            Logger7.warn("ObserverToConsumerAdapter", "Unexpected error in Observable", error);
        }

        @Override
        public final void onSuccess(T value) {
            // Values pass straight through, so a null success value reaches the consumer as null.
            this.consumer.accept(value);
        }
    }
}
