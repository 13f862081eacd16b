/*
 * Binder stub that relays a telephone update or status callback to the stored listener on the main
 * thread, then drops the listener.
 */
package sg.cymeza.voicechat;

public final class CallbackDispatcher2 extends TelephoneUpdateListener.Stub {
    public TelephoneUpdateListener listener;

    @Override
    public final void onTelephoneUpdated(int newValue) {
        TelephoneUpdateListener telephoneUpdateListener = listener;
        if (telephoneUpdateListener != null) {
            // Delivery is posted to the main-thread callback handler rather than run on the
            // calling thread.
            CallbackDispatcher9.mainHandler.post(new RemoteCallRunnable11(telephoneUpdateListener, newValue));
        }
        // Clearing the listener makes delivery one-shot: the posted runnable already holds it, and
        // any later callback finds null and does nothing.
        listener = null;
    }

    @Override
    public final void onUpdateStatus(int newValue, int resource) {
        TelephoneUpdateListener telephoneUpdateListener = listener;
        if (telephoneUpdateListener != null) {
            CallbackDispatcher9.mainHandler.post(new RemoteStatusRunnable(telephoneUpdateListener, newValue, resource));
        }
        listener = null;
    }

}
