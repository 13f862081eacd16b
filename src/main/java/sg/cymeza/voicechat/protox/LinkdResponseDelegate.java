/*
 * Decodes a Linkd response and delivers the result to a YYRequestCallback, either inline or
 * through the dispatcher's Handler. onResponse always decodes first, on the calling thread, and
 * records 0, -2 or -1. Delivery then maps -2 to onError(1) and -1 to onError(2), the same mapping
 * LinkdResponseTask applies after a post. onError posts a LinkdErrorTask under the same handler
 * rule, checked against the callback's response URI.
 */
package sg.cymeza.voicechat.protox;

import android.os.Handler;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sg.cymeza.voicechat.protox.api.YYRequestCallback;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public final class LinkdResponseDelegate extends YYDelegate {

    public final YYRequestCallback callback;
    public final ProtoDispatcher dispatcher;

    @Override
    public final void onError(int errCode) {
        Handler h = dispatcher.handler;
        if (h == null || !ProtoDispatcher.isSeqAllowed(dispatcher, callback.getResUri())) {
            callback.onError(errCode);
            return;
        }
        h.post(new LinkdErrorTask(this, errCode));
    }

    @Override
    public final int onResponse(YYResponse rspPkt) {
        int result = 0;
        ByteBuffer buff = ByteBuffer.wrap(rspPkt.getData());
        buff.order(ByteOrder.LITTLE_ENDIAN);
        IProtocol rspObj = callback.getNewInstance();
        try {
            rspObj.unmarshall(buff);
        } catch (InvalidProtocolData invalidProtocolData) {
            YYProtoX.logEWithStat("YYProtoXHelper",
                    "sendLinkd unmarshall met InvalidProtocolData " + rspPkt.toString());
            result = -2;
        } catch (Exception e) {
            YYProtoX.logEWithStat("YYProtoXHelper",
                    "sendLinkd unmarshall met other Exception " + rspPkt.toString()
                    + ", " + e.getMessage());
            result = -1;
        }
        Handler h = dispatcher.handler;
        // Delivery is inline when no handler is set or the packet URI is not in the allowed set.
        // For example, after setHandler(h, {512}), a packet with uri 512 is posted and one with
        // uri 513 is handled inline; the decode result is returned either way.
        if (h == null || !ProtoDispatcher.isSeqAllowed(dispatcher, rspPkt.uri)) {
            if (result == 0) {
                callback.onResponse(rspObj);
            } else {
                callback.onError(result == -2 ? 1 : 2);
            }
        } else {
            h.post(new LinkdResponseTask(this, result, rspObj));
        }
        return result;
    }

    public LinkdResponseDelegate(ProtoDispatcher dispatcher, YYRequestCallback callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }
}
