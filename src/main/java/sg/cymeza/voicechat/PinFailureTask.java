package sg.cymeza.voicechat;

import android.os.RemoteException;

/** Tells a PIN code listener that the request failed; posted to the main thread. */
public final class PinFailureTask implements Runnable {
    public final IGetPinListener listener;
    public final int reason;
    public final int requestType;
    public final int requiredPinCodeType;

    public PinFailureTask(IGetPinListener listener, int reason, int requestType, int requiredPinCodeType) {
        this.listener = listener;
        this.reason = reason;
        this.requestType = requestType;
        this.requiredPinCodeType = requiredPinCodeType;
    }

    @Override
    public void run() {
        try {
            listener.onGetPinFailed(reason, requestType, requiredPinCodeType);
        } catch (RemoteException e) {
            LogFacade.exception("GetPinListenerWrapper", "onGetPinFailed", e);
        }
    }
}
