/*
 * Encodes and decodes the reply to the sender-id request. It starts with the same appId, fcmtoken
 * and seqId fields as PCS_GetSendId, then two string lists, with upSenderId before downSenderId.
 * marshall, unmarshall and size all take the fields in this order, so swapping the lists in one
 * method would break the others. seq and setSeq read and write seqId.
 */
package sg.cymeza.voicechat.sdk.network.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetSendIdRes implements IProtocol {
    public static final int URI = 1067265;

    public int appId;
    public String fcmtoken;
    public int seqId;
    /**
     * Both lists start empty so that marshall and size work on a new object, and unmarshall
     * decodes into these same instances.
     */
    public List<String> upSenderId = new ArrayList<>();
    public List<String> downSenderId = new ArrayList<>();

    @Override
    public final ByteBuffer marshall(ByteBuffer buf) {
        buf.putInt(appId);
        ProtoCodec.putString(buf, fcmtoken);
        buf.putInt(seqId);
        ProtoCodec.putList(buf, upSenderId, String.class);
        ProtoCodec.putList(buf, downSenderId, String.class);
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
            fcmtoken = ProtoCodec.getString(buf);
            seqId = buf.getInt();
            // The up list is read before the down list, in the same order marshall writes them.
            ProtoCodec.getList(buf, upSenderId, String.class);
            ProtoCodec.getList(buf, downSenderId, String.class);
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
        // Two 4-byte ints for appId and seqId, plus the encoded sizes of the token and both lists.
        int size = 0;
        size += 4;
        size += ProtoCodec.stringSize(fcmtoken);
        size += 4;
        size += ProtoCodec.listSize(upSenderId);
        size += ProtoCodec.listSize(downSenderId);
        return size;
    }

    @Override
    public final String toString() {
        return "PCS_GetSendIdRes{" +
                "appId=" + appId +
                ",fcmtoken=" + fcmtoken +
                ",seqId=" + seqId +
                ",upSenderId=" + upSenderId +
                ",downSenderId=" + downSenderId +
                '}';
    }
}
