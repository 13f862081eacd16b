/*
 * Handles the reply to a check-sent query for pushed messages. It logs the reply and maps each
 * returned message id, through the map captured at creation, into a LinkedHashSet, which keeps the
 * reply's order and drops duplicates.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import java.util.LinkedHashSet;
import java.util.Map;

import sg.cymeza.voicechat.AppLog;
import sg.cymeza.voicechat.CheckSentCallback;
import sg.cymeza.voicechat.svcapi.RequestCallback;

class PushProcessor$4 extends RequestCallback<PCS_PushCheckSentRes> {
    CheckSentCallback callback;
    final PushProcessor outer;
    final Map val$msgMap;

    public PushProcessor$4(final PushProcessor outer, final CheckSentCallback callback, final Map val$msgMap) {
        super();
        this.outer = outer;
        this.val$msgMap = val$msgMap;
    }

    @Override
    public void onResponse(final PCS_PushCheckSentRes response) {
        AppLog.info("hamo-push", "checkSendPushMessage res{" + response + "}");
        if (response.resCode != 200) {
            throw null;
        }
        final LinkedHashSet<Object> set = new LinkedHashSet<Object>();
        // Each id that is missing from val$msgMap adds null to the set, at most once.
        for (long msgId : response.msgIds) {
            set.add(this.val$msgMap.get(msgId));
        }
        throw null;
    }

    @Override
    public void onTimeout() {
        AppLog.info("hamo-push", "checkSendPushMessage timeout, show the message");
        throw null;
    }
}
