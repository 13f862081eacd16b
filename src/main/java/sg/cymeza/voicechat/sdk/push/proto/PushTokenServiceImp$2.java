/*
 * Handles the reply to a device-token removal: it logs resCode and forwards it to the optional
 * callback, and maps a timeout to error code 13.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import sg.cymeza.voicechat.ResultCallback8;
import sg.cymeza.voicechat.StringBuilderLogger;
import sg.cymeza.voicechat.svcapi.RequestCallback;

class PushTokenServiceImp$2 extends RequestCallback<PCS_RemoveDeviceTokenRes> {

    final PushTokenServiceImp outer;

    public PushTokenServiceImp$2(PushTokenServiceImp pushTokenServiceImp, ResultCallback8 callback) {
        outer = pushTokenServiceImp;
        callBack = callback;
    }

    final ResultCallback8 callBack;

    @Override
    public void onResponse(PCS_RemoveDeviceTokenRes pcsRemoveDeviceTokenRes) {
        // A null reply is dropped without logging or calling back.
        if (pcsRemoveDeviceTokenRes == null) return;
        StringBuilder sb = new StringBuilder();
        sb.append("recv remove device token res resCode=");
        StringBuilderLogger.logInt(sb, pcsRemoveDeviceTokenRes.resCode, "hamo-push");
        if (callBack == null) return;
        callBack.onError(pcsRemoveDeviceTokenRes.resCode);
    }

    @Override
    public void onTimeout() {
        if (callBack == null) return;
        // 13 is the code handed over when no reply arrives in time.
        callBack.onError(13);
    }
}
