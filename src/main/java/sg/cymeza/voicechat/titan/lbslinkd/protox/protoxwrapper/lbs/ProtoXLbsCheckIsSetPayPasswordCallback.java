package sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.lbs;

import android.os.Bundle;

import sg.cymeza.voicechat.ExtendedHelper;
import sg.cymeza.voicechat.ResultCallback10;
import sg.cymeza.voicechat.protox.api.YYRequestCallback;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCheckIsSetPayPasswordRes;

/** Whether the user has set a payment password (PCheckIsSetPayPassword), under "is_pay_pwd_set". */
public final class ProtoXLbsCheckIsSetPayPasswordCallback extends YYRequestCallback<PCheckIsSetPayPasswordRes> {
    public final ExtendedHelper handler;
    public final ResultCallback10 callback;

    public ProtoXLbsCheckIsSetPayPasswordCallback(ExtendedHelper handler, ResultCallback10 callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onResponse(PCheckIsSetPayPasswordRes res) {
        if (res.resCode == 200) {
            Bundle bundle = new Bundle();
            bundle.putInt("result_code", 0);
            bundle.putBoolean("is_pay_pwd_set", res.isSet);
            callback.onResult(bundle);
        } else {
            sendResultCode(callback, res.resCode);
        }
    }

    /** A send that failed or timed out reports result 13, as the LBS login does. */
    @Override
    public void onError(int code) {
        sendResultCode(callback, 13);
    }

    public static void sendResultCode(ResultCallback10 callback, int resultCode) {
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("result_code", resultCode);
            callback.onResult(bundle);
        }
    }
}
