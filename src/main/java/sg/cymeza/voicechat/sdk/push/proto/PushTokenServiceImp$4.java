/*
 * Handles the reply to removing all tokens of a uid: a non-null reply's resCode is logged and
 * forwarded to the optional callback's onError, and a timeout is reported as code 13.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import sg.cymeza.voicechat.ResultCallback8;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.StringBuilderLogger;
import sg.cymeza.voicechat.svcapi.RequestCallback;

class PushTokenServiceImp$4 extends RequestCallback<PCS_RemoveMultiTokenRes> {

    final PushTokenServiceImp outer;

    public PushTokenServiceImp$4(PushTokenServiceImp pushTokenServiceImp, ResultCallback8 callback) {
        outer = pushTokenServiceImp;
        val$callBack = callback;
    }

    final ResultCallback8 val$callBack;

    @Override
    public void onResponse(PCS_RemoveMultiTokenRes pcsRemoveMultiTokenRes) {
        // A null reply only produces an error log; the callback is not told.
        if (pcsRemoveMultiTokenRes == null) {
            YYLog.error("hamo-push", "recv removeMultiToken response= null");
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("recv removeMultiToken resCode=");
            StringBuilderLogger.logInt(sb, pcsRemoveMultiTokenRes.resCode, "hamo-push");
            // Without a callback the result is only logged.
            if (val$callBack == null) return;
            val$callBack.onError(pcsRemoveMultiTokenRes.resCode);
        }
    }

    @Override
    public void onTimeout() {
        if (val$callBack == null) return;
        val$callBack.onError(13);
    }
}
