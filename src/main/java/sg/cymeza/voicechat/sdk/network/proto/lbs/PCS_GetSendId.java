/*
 * Encodes and decodes the request for sender ids: appId, the fcmtoken string and seqId, written
 * and read in that order. size adds 4 + stringSize(fcmtoken) + 4 to match. seq and setSeq read and
 * write seqId.
 */
package sg.cymeza.voicechat.sdk.network.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetSendId implements IProtocol {
    public static final int URI = 1067009;

    public int appId;
    public String fcmtoken;
    public int seqId;

    @Override
    public final ByteBuffer marshall(ByteBuffer buf) {
        buf.putInt(appId);
        ProtoCodec.putString(buf, fcmtoken);
        // seqId is the last field here and comes after the variable-length token, so its offset
        // depends on the token's encoded size.
        buf.putInt(seqId);
        return buf;
    }

    @Override
    public final int uri() {
        return URI;
    }

    @SneakyThrows
    @Override
    public final void unmarshall(ByteBuffer buf) {
        try {
            appId = buf.getInt();
            // A truncated buffer becomes InvalidProtocolData, and any field read before the
            // shortfall keeps its new value.
            fcmtoken = ProtoCodec.getString(buf);
            seqId = buf.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        seqId = seq;
    }

    @Override
    public final int size() {
        int size = 0;
        size += 4;
        size += ProtoCodec.stringSize(fcmtoken);
        size += 4;
        return size;
    }

    @Override
    public final String toString() {
        return "PCS_GetSendId{" +
                "appId=" + appId +
                ",fcmtoken=" + fcmtoken +
                ",seqId=" + seqId +
                '}';
    }
}
