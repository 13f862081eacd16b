package sg.cymeza.voicechat;

import android.os.Handler;

/**
 * Relays the first result to the wrapped listener on the main thread, then drops the reference, so
 * later results are ignored.
 */
public final class PinListenerWrapper extends IGetPinListener.Stub {
    public IGetPinListener lt;

    @Override
    public final void onGetPinSuccess(int i, String str, int i2, long j, String str2, int i3, String str3, int i4, String str4) {
        LogFacade.info("GetPinListenerWrapper", "onOpSuccess");
        // Read into a local so the posted task keeps the listener after the field is cleared.
        IGetPinListener iGetPinListener = this.lt;
        if (iGetPinListener != null) {
            CallbackDispatcher9.mainHandler.post(new PinSuccessTask(iGetPinListener, i, str, i2, j, str2, i3, str3, i4, str4));
        } else {
            Handler mainHandler = CallbackDispatcher9.mainHandler;
        }
        this.lt = null;
    }

    @Override
    public final void onGetPinFailed(int i, int i2, int i3) {
        LogHelper.logWithTag("onOpFailed reason:", i, ",requiredPinCodeType:", i3, "GetPinListenerWrapper");
        IGetPinListener iGetPinListener = this.lt;
        if (iGetPinListener != null) {
            CallbackDispatcher9.mainHandler.post(new PinFailureTask(iGetPinListener, i, i2, i3));
        } else {
            Handler mainHandler = CallbackDispatcher9.mainHandler;
        }
        this.lt = null;
    }
}
