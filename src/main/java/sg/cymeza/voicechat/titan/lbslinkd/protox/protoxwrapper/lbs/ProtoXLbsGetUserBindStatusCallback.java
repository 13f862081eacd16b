package sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.lbs;

import android.os.Bundle;

import sg.cymeza.voicechat.RegistrationResultSender;
import sg.cymeza.voicechat.ResultCallback10;
import sg.cymeza.voicechat.protox.api.YYRequestCallback;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PGetUserBindStatusRes;

/** Whether a phone number is registered and has a password (PGetUserBindStatus). */
public final class ProtoXLbsGetUserBindStatusCallback extends YYRequestCallback<PGetUserBindStatusRes> {
    public final RegistrationResultSender handler;
    public final ResultCallback10 callback;

    public ProtoXLbsGetUserBindStatusCallback(RegistrationResultSender handler, ResultCallback10 callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onResponse(PGetUserBindStatusRes res) {
        if (res.resCode == 200) {
            RegistrationResultSender.sendResult(callback, 0, res.telNo, res.registerFlag, res.setPasswordFlag);
        } else {
            RegistrationResultSender.sendResult(callback, res.resCode, handler.phoneNumber, false, false);
        }
    }

    /** A send that failed or timed out reports result 13, as the LBS login does. */
    @Override
    public void onError(int code) {
        RegistrationResultSender.sendResult(callback, 13, handler.phoneNumber, false, false);
    }
}
