/*
 * Posts listener notifications to the main thread through one shared Handler, so listeners run on
 * the UI thread whichever thread reports the event.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public final class CallbackDispatcher9 {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void postEvent(final int command, final ResultListener10 listener, final boolean interrupt) {
        // A null listener posts nothing.
        if (listener == null) {
            return;
        }
        mainHandler.post(new ListenerEventRunnable(command, listener, interrupt));
    }

    public static void notifyFailure(final LoginResultListener listener, final int code, final String message) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                public final void run() {
                    try {
                        // A RemoteException from the listener is caught here so it does not escape
                        // the main-thread runnable.
                        listener.onLoginResult(code, message);
                    } catch (RemoteException e) {
                    }
                }
            });
        }
    }
}
