/*
 * Encodes a user bind-status query, URI 1062401, as telNo, seqId, appId and deviceId in that fixed
 * order, and seqId serves as the sequence number. marshall and unmarshall share this layout. Every
 * field is required, so a short buffer fails as InvalidProtocolData.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PGetUserBindStatus implements IProtocol {
    public static final int URI = 1062401;
    public long telNo;
    public int seqId;
    public int appId;
    public String deviceId;

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final int size() {
        // The 16 is telNo (8), seqId (4) and appId (4). deviceId adds its encoded string size.
        return 16 + ProtoCodec.stringSize(deviceId);
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putLong(telNo);
        out.putInt(seqId);
        out.putInt(appId);
        // deviceId goes last, and unmarshall reads it last as well.
        ProtoCodec.putString(out, deviceId);
        return out;
    }

    @Override
    public final void unmarshall(ByteBuffer data) {
        try {
            try {
                this.telNo = data.getLong();
                this.seqId = data.getInt();
                this.appId = data.getInt();
                this.deviceId = ProtoCodec.getString(data);
            } catch (BufferUnderflowException e) {
                throw new InvalidProtocolData(e);
            }
        } catch (Throwable t) {
            // Whatever was caught, including the InvalidProtocolData above, is rethrown unchanged.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final String toString() {
        // seqId is masked into a long so it prints unsigned; for example, -2 prints as 4294967294.
        String sb = "PGetUserBindStatusReq telNo=" + telNo +
                ", seqId=" + (seqId & 0xffffffffL) +
                ", telNo=" + telNo +
                ", appId=" + appId +
                ", deviceId=" + deviceId;
        return sb;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
