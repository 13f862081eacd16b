package sg.cymeza.voicechat;

import com.facebook.GraphRequest;

public final class GraphCallbackTask implements Runnable {
    public final GraphRequest.y callback;

    public GraphCallbackTask(GraphRequest.y callback, long current, long max) {
        this.callback = callback;
    }

    /**
     * The callback must be a GraphRequest.u, or this throws ClassCastException.
     */
    @Override
    public final void run() {
        ((GraphRequest.u) callback).z();
    }
}
