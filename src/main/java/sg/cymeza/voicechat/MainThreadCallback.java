package sg.cymeza.voicechat;

/**
 * Computes a result and hands it on through {@link ThreadUtils2#post}.
 *
 * T refers to Result Type
 */
abstract public class MainThreadCallback<T> implements Runnable {

    @Override
    final public void run() {
        // compute runs on the thread calling run. onResult runs later through ThreadUtils2.post,
        // and if compute throws, nothing is posted.
        final T result = compute();
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                onResult(result);
            }
        });

    }

    /**
     * Receives the result computed in {@link #run()}.
     */
    public abstract void onResult(T result);

    /**
     * Computes the result; called from {@link #run()}.
     */
    public abstract T compute();
}
