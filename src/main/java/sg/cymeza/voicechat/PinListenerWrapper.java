/*
 * Binder stub that receives the result of a PIN request and hands it once to the listener in lt.
 * It logs the result, posts a task carrying all result values to CallbackDispatcher9.mainHandler,
 * and then clears lt.
 */
package sg.cymeza.voicechat;

import android.os.Handler;

public final class PinListenerWrapper extends IGetPinListener.Stub {
    public IGetPinListener lt;

    @Override
    public final void onGetPinSuccess(int resCode, String smsTemplate, int channelCode, long reqId, String gateway, int requestType, String flashCallPrefix, int requiredPinCodeType, String redirectUrl) {
        LogFacade.info("GetPinListenerWrapper", "onOpSuccess");
        // The listener is copied to a local before posting, so the queued task keeps it even
        // though the field is cleared right after.
        IGetPinListener iGetPinListener = this.lt;
        if (iGetPinListener != null) {
            CallbackDispatcher9.mainHandler.post(new PinSuccessTask(iGetPinListener, resCode, smsTemplate, channelCode, reqId, gateway, requestType, flashCallPrefix, requiredPinCodeType, redirectUrl));
        } else {
            Handler mainHandler = CallbackDispatcher9.mainHandler;
        }
        // Clearing lt makes the wrapper single-use: any later success or failure finds null and
        // posts nothing.
        this.lt = null;
    }

    @Override
    public final void onGetPinFailed(int reason, int requestType, int requiredPinCodeType) {
        LogHelper.logWithTag("onOpFailed reason:", reason, ",requiredPinCodeType:", requiredPinCodeType, "GetPinListenerWrapper");
        IGetPinListener iGetPinListener = this.lt;
        if (iGetPinListener != null) {
            CallbackDispatcher9.mainHandler.post(new PinFailureTask(iGetPinListener, reason, requestType, requiredPinCodeType));
        } else {
            Handler mainHandler = CallbackDispatcher9.mainHandler;
        }
        this.lt = null;
    }
}
