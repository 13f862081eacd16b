package sg.cymeza.voicechat.titan.lbslinkd.protox.protoxwrapper.lbs;

import android.os.Bundle;

import sg.cymeza.voicechat.ComponentWrapper;
import sg.cymeza.voicechat.ResultCallback10;
import sg.cymeza.voicechat.protox.api.YYRequestCallback;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PPinCodeUpdatePasswordRes;

/** A password set with an SMS code (PPinCodeUpdatePassword): result 0 on 200, else the server code. */
public final class ProtoXLbsUpdatePwdCallback extends YYRequestCallback<PPinCodeUpdatePasswordRes> {
    public final ComponentWrapper handler;
    public final ResultCallback10 callback;

    public ProtoXLbsUpdatePwdCallback(ComponentWrapper handler, ResultCallback10 callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onResponse(PPinCodeUpdatePasswordRes res) {
        if (res.resCode == 200) {
            sendResultCode(callback, 0);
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
