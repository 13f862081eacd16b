package sg.cymeza.voicechat;

import android.os.RemoteException;

/** Tells a map result listener that the request failed with the code. */
public final class FailureNotifyTask implements Runnable {
    public final int code;
    public final MapResultListener listener;

    public FailureNotifyTask(int code, MapResultListener listener) {
        this.code = code;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener == null) {
            return;
        }
        try {
            listener.onErrorCode(code);
        } catch (RemoteException e) {
            LogFacade.warn("UserReportManager", "deliver failure " + code + " failed", e);
        }
    }
}
