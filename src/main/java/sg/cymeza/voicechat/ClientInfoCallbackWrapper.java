package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;

/**
 * Binder listener handed to the service: relays the first result to the wrapped listener (may be
 * null) on the main thread, then drops the reference, so later results are ignored.
 */
public final class ClientInfoCallbackWrapper extends ResultListener10.Stub {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public ResultListener10 listener;

    public ClientInfoCallbackWrapper(ResultListener10 listener) {
        this.listener = listener;
    }

    @Override
    public final void onOpSuccess() {
        deliver(0, true);
    }

    @Override
    public final void onOpFailed(int reason) {
        deliver(reason, false);
    }

    private void deliver(int code, boolean success) {
        ResultListener10 target = this.listener;
        this.listener = null;
        if (target != null) {
            MAIN_HANDLER.post(new ListenerEventRunnable(code, target, success));
        }
    }
}
