/*
 * Reply to a batch send. A fixed header carries the app, request sequence, result code, sender,
 * service type and timestamp. Two maps keyed by long follow: one maps to a short result, the other
 * to a BatchMessageResult. Both maps are required on read, and both directions use the same field
 * order.
 */
package sg.ixvalin.sdk.message.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_BatchMessageFromUserAck implements IProtocol {
    public static int URI = 1029536;
    public int appId;
    public int resCode;
    public int senderUid;
    public long reqSeqid;
    public byte serviceType;
    public long timestamp;
    public Map<Long, Short> results = new HashMap<>();
    public Map<Long, BatchMessageResult> resultExts = new HashMap<>();

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.appId);
        // The wire order is appId, reqSeqid, resCode, senderUid, which differs from the
        // declaration order. unmarshall must read in this same order.
        out.putLong(this.reqSeqid);
        out.putInt(this.resCode);
        out.putInt(this.senderUid);
        out.put(this.serviceType);
        out.putLong(this.timestamp);
        ProtoCodec.marshallMap(out, this.results, Short.class);
        ProtoCodec.marshallMap(out, this.resultExts, BatchMessageResult.class);
        return out;
    }

    @Override
    public final int seq() {
        // Returns the low 32 bits of reqSeqid. The & -1 applies after the cast and changes
        // nothing.
        return (int) this.reqSeqid & -1;
    }

    @Override
    public final void setSeq(int seq) {
        // Sign-extends the int, so a negative seq gives a negative reqSeqid.
        this.reqSeqid = (long) seq;
    }

    @Override
    public final int size() {
        // 29 fixed bytes (4+8+4+4+1+8), then each map's encoded size.
        return 29 + ProtoCodec.calcMapSize(this.results) + ProtoCodec.calcMapSize(this.resultExts);
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            this.appId = in.getInt();
            this.reqSeqid = in.getLong();
            this.resCode = in.getInt();
            this.senderUid = in.getInt();
            this.serviceType = in.get();
            this.timestamp = in.getLong();
            ProtoCodec.unmarshallMap(in, this.results, Long.class, Short.class);
            ProtoCodec.unmarshallMap(in, this.resultExts, Long.class, BatchMessageResult.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final String toString() {
        return "PCS_BatchMessageFromUserAck, appId is " + this.appId + " reqSeqid is " + this.reqSeqid + " resCode is " + this.resCode + " senderUid is " + this.senderUid + " serviceType is " + this.serviceType + " timestamp is " + this.timestamp + " results is " + this.results + " resultExts is " + this.resultExts;
    }
}
