/*
 * Adapts a raw push packet to a YYIpcPushCallback. onResponse wraps the packet bytes as a
 * little-endian buffer and decodes them into a fresh protocol instance from the callback. Unless
 * the dispatcher's push filter reports that object as flow limited, it forwards the buffer with
 * uri, seq and result class name. pushFilter is read on every packet, so a filter set after
 * construction still applies. Failures are only logged and shown in the return code.
 */
package sg.cymeza.voicechat.protox;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sg.cymeza.voicechat.CameraListener;
import sg.cymeza.voicechat.DelegateHolder;
import sg.cymeza.voicechat.FlowController;
import sg.cymeza.voicechat.protox.api.YYIpcPushCallback;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public final class IpcPushDelegate extends YYDelegate {
    public final ProtoDispatcher dispatcher;
    public final YYIpcPushCallback callback;

    @Override
    public final void onError(int errCode) {
        YYProtoX.logEWithStat("YYProtoXHelper", "handlePush met onError called, errorCode: " + errCode);
    }

    @Override
    public final int onResponse(YYResponse resPkt) {
        ByteBuffer buff = ByteBuffer.wrap(resPkt.getData());
        buff.order(ByteOrder.LITTLE_ENDIAN);
        YYIpcPushCallback pushCallback = callback;
        IProtocol rspObj = pushCallback.getNewInstance();
        try {
            // The decoded object is used only as a validity check and as input to the flow-limit
            // test; the callback receives the buffer, not the object.
            rspObj.unmarshall(buff);
            CameraListener filter = dispatcher.pushFilter;
            if (filter == null
                    || !((DelegateHolder) filter).flowController.isFlowLimited(rspObj)) {
                pushCallback.onPush(buff, resPkt.uri, resPkt.seq, pushCallback.getResClzName());
            }
            // 0 is returned both when the push is delivered and when the filter drops it.
            return 0;
        } catch (InvalidProtocolData invalidProtocolData) {
            YYProtoX.logEWithStat("YYProtoXHelper",
                    "handlePush unmarshall met InvalidProtocolData " + resPkt.toString());
            // -2 marks malformed data and -1 any other failure; the callback is not told in either
            // case.
            return -2;
        } catch (Exception e) {
            YYProtoX.logEWithStat("YYProtoXHelper",
                    "handlePush unmarshall met other Exception " + resPkt.toString()
                    + ", " + e.getMessage());
            return -1;
        }
    }

    public IpcPushDelegate(ProtoDispatcher dispatcher, YYIpcPushCallback callback) {
        super();
        this.dispatcher = dispatcher;
        this.callback = callback;
    }
}
