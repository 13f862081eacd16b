package sg.cymeza.voicechat;

import android.os.RemoteException;

/** Hands a PIN code request's success (SMS template, channel, gateway ...) to its listener; posted to the main thread. */
public final class PinSuccessTask implements Runnable {
    public final IGetPinListener listener;
    public final int resCode;
    public final String smsTemplate;
    public final int channelCode;
    public final long reqId;
    public final String gateway;
    public final int requestType;
    public final String flashCallPrefix;
    public final int requiredPinCodeType;
    public final String redirectUrl;

    public PinSuccessTask(IGetPinListener listener, int resCode, String smsTemplate, int channelCode, long reqId,
                          String gateway, int requestType, String flashCallPrefix, int requiredPinCodeType, String redirectUrl) {
        this.listener = listener;
        this.resCode = resCode;
        this.smsTemplate = smsTemplate;
        this.channelCode = channelCode;
        this.reqId = reqId;
        this.gateway = gateway;
        this.requestType = requestType;
        this.flashCallPrefix = flashCallPrefix;
        this.requiredPinCodeType = requiredPinCodeType;
        this.redirectUrl = redirectUrl;
    }

    @Override
    public void run() {
        try {
            listener.onGetPinSuccess(resCode, smsTemplate, channelCode, reqId, gateway, requestType, flashCallPrefix,
                    requiredPinCodeType, redirectUrl);
        } catch (RemoteException e) {
            LogFacade.exception("GetPinListenerWrapper", "onGetPinSuccess", e);
        }
    }
}
