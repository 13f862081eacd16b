/*
 * Request callback that reposts the response and the timeout to the main thread through one shared
 * Handler, so subclasses implement onUIResponse and onUITimeout instead.
 */
package sg.cymeza.voicechat.svcapi;

import android.os.Handler;
import android.os.Looper;

public abstract class RequestUICallback<E extends IProtocol> extends RequestCallback<E> {
    private static Handler sUIHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onResponse(final E res) {
        sUIHandler.post(new RequestUICallbackRunnable(res, this));
    }

    public abstract void onUIResponse(E res);

    @Override
    public final void onTimeout() {
        sUIHandler.post(new Runnable() {

            @Override
            public void run() {
                onUITimeout();
            }

        });
    }

    public abstract void onUITimeout();
}
