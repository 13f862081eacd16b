package sg.cymeza.voicechat;

import android.os.RemoteException;

/** Delivers an operation failure code to an IResultListener. */
public final class OpFailedRunnable implements Runnable {
    public final IResultListener callback;
    public final int errorCode;

    public OpFailedRunnable(IResultListener callback, int errorCode) {
        this.callback = callback;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        try {
            this.callback.onOpFailed(this.errorCode);
        } catch (RemoteException e) {
            LogFacade.warn("OpFailedRunnable", "onOpFailed failed", e);
        }
    }
}
