/*
 * Decodes the reply to the check request: dfSDKVersion and seqId as ints, the device id string,
 * then a 2-byte resCode. It only decodes, since marshall throws. seq and setSeq read and write the
 * decoded seqId through the protocol interface.
 */
package sg.cymeza.voicechat.sdk.network.proto.df;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_CheckDFRes implements IProtocol {
    public static final int URI = 770071;
    public int dfSDKVersion;
    public int seqId;
    public String deviceId;
    public short resCode;

    @Override
    public final ByteBuffer marshall(ByteBuffer buf) {
        throw new UnsupportedOperationException();
    }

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
        seqId = seq;
    }

    @Override
    public final int size() {
        // 8 bytes for the two ints and 2 for resCode, plus the string's encoded size.
        return 10 + ProtoCodec.stringSize(deviceId);
    }

    @Override
    public final void unmarshall(ByteBuffer buf) {
        // This catches every Exception, not only a buffer underflow, so errors raised inside
        // ProtoCodec.getString are also turned into InvalidProtocolData.
        try {
            dfSDKVersion = buf.getInt();
            seqId = buf.getInt();
            deviceId = ProtoCodec.getString(buf);
            // Any failure is reported to the caller, so a truncated packet is never read as
            // a reply with later fields left at their previous values.
            resCode = buf.getShort();
        } catch (Exception e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final String toString() {
        // seqId is masked into a long so it prints unsigned: a stored -1 shows as 4294967295.
        return "PCS_CheckDFRes{" +
                "dfSDKVersion=" + dfSDKVersion +
                ", seqId=" + (0xffffffffL & seqId) +
                ", deviceId='" + deviceId + '\'' +
                ", resCode=" + resCode +
                '}';
    }
}
