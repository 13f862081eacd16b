/*
 * Runnable that hands a progress pair, current and max, to a GraphRequest callback when it runs,
 * so the report can be posted to another thread.
 */
package sg.cymeza.voicechat;

import com.facebook.GraphRequest;

public final class GraphCallbackTask implements Runnable {
    public final GraphRequest.Callback callback;
    public final long current;
    public final long max;

    public GraphCallbackTask(GraphRequest.Callback callback, long current, long max) {
        this.callback = callback;
        this.current = current;
        this.max = max;
    }

    /**
     * The callback must be a GraphRequest.OnProgressCallback, or this throws ClassCastException.
     */
    @Override
    public final void run() {
        ((GraphRequest.OnProgressCallback) callback).onProgress(current, max);
    }
}
