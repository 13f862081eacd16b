package sg.cymeza.voicechat;

import android.os.RemoteException;

/** Delivers an operation result to a {@link ResultListener10} on the thread it is posted to: success, or failure with the code. */
public final class ListenerEventRunnable implements Runnable {
    public final int code;
    public final ResultListener10 listener;
    public final boolean success;

    public ListenerEventRunnable(int code, ResultListener10 listener, boolean success) {
        this.code = code;
        this.listener = listener;
        this.success = success;
    }

    @Override
    public final void run() {
        try {
            if (this.success) {
                this.listener.onOpSuccess();
            } else {
                this.listener.onOpFailed(this.code);
            }
        } catch (RemoteException e) {
            LogFacade.warn("CallbackDispatcher", "deliver result failed", e);
        }
    }
}
