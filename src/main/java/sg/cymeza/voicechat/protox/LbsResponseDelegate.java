/*
 * Decodes an LBS response into the callback's fresh protocol instance and delivers the object on
 * the calling thread. Decode failures are both logged and reported: InvalidProtocolData becomes
 * onError(1) with return -2, and any other exception becomes onError(2) with return -1. A
 * successful delivery returns 0.
 */
package sg.cymeza.voicechat.protox;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sg.cymeza.voicechat.protox.api.YYRequestCallback;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public final class LbsResponseDelegate extends YYDelegate {
    public final YYRequestCallback callback;

    @Override
    public final void onError(int errCode) {
        callback.onError(errCode);
    }

    @Override
    public final int onResponse(YYResponse resPkt) {
        ByteBuffer buff = ByteBuffer.wrap(resPkt.getData());
        buff.order(ByteOrder.LITTLE_ENDIAN);
        YYRequestCallback requestCallback = callback;
        IProtocol rspObj = requestCallback.getNewInstance();
        try {
            rspObj.unmarshall(buff);
            // A runtime exception thrown by onResponse itself lands in the generic handler below,
            // so the callback then also receives onError(2).
            requestCallback.onResponse(rspObj);
            return 0;
        } catch (InvalidProtocolData invalidProtocolData) {
            YYProtoX.logEWithStat("YYProtoXHelper", "sendLbs unmarshall met InvalidProtocolData " + resPkt.toString());
            requestCallback.onError(1);
            return -2;
        } catch (Exception e) {
            YYProtoX.logEWithStat("YYProtoXHelper",
                    "sendLbs unmarshall met other Exception " + resPkt.toString()
                    + ", " + e.getMessage());
            requestCallback.onError(2);
            return -1;
        }
    }

    public LbsResponseDelegate(YYRequestCallback callback) {
        this.callback = callback;
    }
}
