/*
 * Acknowledges a single-message send with the sender, send sequence, service type, timestamp,
 * result code and a result flag. The wire order starts with senderUid. appId and resFlag come last
 * and are optional on read, so a 23-byte body still decodes with both left at 0.
 */
package sg.ixvalin.sdk.message.service.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_MessageFromUserAck implements IProtocol {
    public static int URI = 672;
    public int appId;
    public int senderUid;
    public long sendSeqId;
    public byte serviceType;
    public long timestamp;
    public long resFlag;
    public short resCode;

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        // appId is declared first but written after resCode. marshall and unmarshall must keep
        // this same order.
        out.putInt(this.senderUid);
        out.putLong(this.sendSeqId);
        out.put(this.serviceType);
        out.putLong(this.timestamp);
        out.putShort(this.resCode);
        out.putInt(this.appId);
        out.putLong(this.resFlag);
        return out;
    }

    @Override
    public final int seq() {
        // Returns the low 32 bits of sendSeqId.
        return (int) (this.sendSeqId & 4294967295L);
    }

    @Override
    public final void setSeq(int seq) {
        this.sendSeqId = (long) seq;
    }

    @Override
    public final int size() {
        // Always 35: senderUid 4, sendSeqId 8, serviceType 1, timestamp 8, resCode 2, appId 4,
        // resFlag 8.
        return 35;
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            this.senderUid = in.getInt();
            this.sendSeqId = in.getLong();
            this.serviceType = in.get();
            this.timestamp = in.getLong();
            this.resCode = in.getShort();
            // Each trailing field needs its full width to remain. With 4 to 11 bytes left, only
            // appId is read.
            if (in.remaining() >= 4) {
                this.appId = in.getInt();
            }
            if (in.remaining() >= 8) {
                this.resFlag = in.getLong();
            }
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
        return "appId=" + this.appId + ", senderUid=" + (this.senderUid & 4294967295L) + ", sendSeqId=" + this.sendSeqId + ", serviceType=" + this.serviceType + ", timestamp=" + this.timestamp + ", resCode=" + this.resCode+", resFlag="+this.resFlag;
    }
}
