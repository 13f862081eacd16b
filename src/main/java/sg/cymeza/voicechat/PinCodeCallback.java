/*
 * Unpacks a PIN request result bundle, logs it, records the session's end, and reports either
 * success with all delivery details or failure with the code and PIN types to an IGetPinListener.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.RemoteException;

import com.yy.iheima.outlets.PinCodeType;

import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

public final class PinCodeCallback implements ResultCallback10 {
    /**
     * Type given at request time; used only when the bundle lacks pingcode_type.
     */
    public final int requestType;
    public final String sessionKey;
    public final IGetPinListener listener;

    public PinCodeCallback(int requestType, String sessionKey, IGetPinListener listener) {
        this.requestType = requestType;
        this.sessionKey = sessionKey;
        this.listener = listener;
    }

    @Override
    public final void onResult(Bundle bundle) {
        LogFacade.info("LbsWrapper", "onResult bundle:" + bundle);
        int resCode = bundle.getInt("result_code");
        short channelCode = bundle.getShort("channel_code");
        String smsTemplate = bundle.getString("sms_template");
        long reqid = bundle.getLong("reqid");
        String gateway = bundle.getString("gateway");
        int requestType = bundle.getInt("pingcode_type", this.requestType);
        String flashCallPrefix = bundle.getString("flashcall_prefix");
        // Without required_pincode_type this falls back to PinCodeType.UNKNOWN's value, so both
        // listener paths always get a type.
        int requiredPinCodeType = bundle.getInt("required_pincode_type", PinCodeType.UNKNOWN.getValue());
        String redirectUrl = bundle.getString("redirect_url");
        // The session is closed before the listener runs, so its end is recorded even if the
        // listener call throws.
        SessionStatManager.getInstance().markSessionEnd(resCode, this.sessionKey);
        IGetPinListener listener = this.listener;

        try {
            if (resCode == 0) {
                LogFacade.info("LbsWrapper", "onOpSuccess listener:" + listener + "flashCallPrefix:" + flashCallPrefix + ",requiredPinCodeType:" + requiredPinCodeType);
                // this.listener is the same object as the local listener, so both paths reach one
                // recipient.
                this.listener.onGetPinSuccess(resCode, smsTemplate, channelCode, reqid, gateway, requestType, flashCallPrefix, requiredPinCodeType, redirectUrl);
                return;
            }

            LogFacade.warn("LbsWrapper", "onOpFailed listener:" + listener + ",resCode:" + resCode + ",requiredPinCodeType:" + requiredPinCodeType);
            listener.onGetPinFailed(resCode, requestType, requiredPinCodeType);
        } catch (RemoteException e) {
            // Only the failure itself is logged; the exception detail is not kept.
            LogFacade.error("LbsWrapper", "onOpFailed RemoteException");
        }

    }
}
