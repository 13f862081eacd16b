package sg.cymeza.voicechat;

import android.os.Handler;

/**
 * Forwards at most one update: the listener is cleared after the first call, so later updates are
 * dropped.
 */
public final class CallbackDispatcher2 extends TelephoneUpdateListener.Stub {
    public TelephoneUpdateListener listener;

    @Override
    public final void onTelephoneUpdated(int newValue) {
        TelephoneUpdateListener telephoneUpdateListener = listener;
        if (telephoneUpdateListener == null) {
            Handler handler = CallbackHandlers.basicConfig;
        } else {
            // Delivery is posted to the basicConfig handler rather than run on the calling thread.
            CallbackHandlers.basicConfig.post(new RemoteCallRunnable11(telephoneUpdateListener, newValue));
        }
        listener = null;
    }

    @Override
    public final void onUpdateStatus(int newValue, int resource) {
        TelephoneUpdateListener telephoneUpdateListener = listener;
        if (telephoneUpdateListener == null) {
            Handler handler = CallbackHandlers.basicConfig;
        } else {
            CallbackHandlers.basicConfig.post(new RemoteStatusRunnable(telephoneUpdateListener, newValue, resource));
        }
        listener = null;
    }

}
