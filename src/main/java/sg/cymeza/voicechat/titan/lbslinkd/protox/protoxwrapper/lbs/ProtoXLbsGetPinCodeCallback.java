package sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.lbs;

import android.os.Bundle;

import sg.cymeza.voicechat.SmsResultSender;
import sg.cymeza.voicechat.ResultCallback10;
import sg.cymeza.voicechat.protox.api.YYRequestCallback;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetPINCodeRes;

/** The SMS code request (PGetPINCode) answered: 200 gives result 0, any other code is passed on, with the SMS template, channel, gateway and code types. */
public final class ProtoXLbsGetPinCodeCallback extends YYRequestCallback<PGetPINCodeRes> {
    public final SmsResultSender handler;
    public final ResultCallback10 callback;

    public ProtoXLbsGetPinCodeCallback(SmsResultSender handler, ResultCallback10 callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onResponse(PGetPINCodeRes res) {
        if (res.resCode == 200) {
            SmsResultSender.sendResult(callback, 0, res.smsTemplate, res.channelCode, res.reqid, res.gw_name, res.pincodeType, res.flashCallTelPrefix, res.requiredPincodeType);
        } else {
            SmsResultSender.sendResult(callback, res.resCode, res.smsTemplate, res.channelCode, res.reqid, res.gw_name, res.pincodeType, res.flashCallTelPrefix, res.requiredPincodeType);
        }
    }

    /** A send that failed or timed out reports result 13, as the LBS login does. */
    @Override
    public void onError(int code) {
        SmsResultSender.sendResult(callback, 13, null, (short) 0, 0L, null, 0, null, 0);
    }
}
