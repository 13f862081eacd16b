/*
 * Parses and builds the reply to the gift-sending request. seqId and resCode come first as two
 * ints, then customGiftTran as a string map, then toUidInfo as a map from Integer keys to
 * MpvSendGiftResToUidInfo values. unmarshall, marshall and size walk this same order, and size
 * must equal what marshall writes.
 */
package sg.dalvadex.live.protocol.payment;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_MpvSendGiftResV2 implements IProtocol {
    public static int URI = 522476;

    public int seqId;
    public int resCode;
    public Map<String, String> customGiftTran = new HashMap<String, String>();
    public Map<Integer, MpvSendGiftResToUidInfo> toUidInfo = new HashMap<Integer, MpvSendGiftResToUidInfo>();

    @Override
    public final void unmarshall(ByteBuffer _bb) {
        try {
            seqId = _bb.getInt();
            resCode = _bb.getInt();
            ProtoCodec.readMap(_bb, customGiftTran, String.class, String.class);
            ProtoCodec.readMap(_bb, toUidInfo, Integer.class, MpvSendGiftResToUidInfo.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer _bb) {
        _bb.putInt(seqId);
        _bb.putInt(resCode);
        ProtoCodec.putMap(_bb, customGiftTran, String.class);
        ProtoCodec.putMap(_bb, toUidInfo, MpvSendGiftResToUidInfo.class);
        return _bb;
    }

    @Override
    public final int size() {
        int size = 0;
        // The fixed part is 8 bytes for seqId and resCode. The rest depends on the ProtoCodec
        // sizes of the two maps.
        size += 4;
        size += 4;
        size += ProtoCodec.mapSize(customGiftTran);
        size += ProtoCodec.mapSize(toUidInfo);
        return size;
    }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final String toString() {
        // customGiftTran is left out of the string form.
        return "PCS_MpvSendGiftResV2{" + "seqId=" + seqId + ", " + "resCode=" + resCode + ", " + "toUidInfo=" + toUidInfo.toString() + "}";
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }
}
