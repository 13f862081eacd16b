/*
 * Builds the outgoing check request: three ints, the device id, a one-byte score, the current map,
 * then a count-prefixed list of older maps, written in that order. It only encodes, since
 * unmarshall throws. size adds up the same pieces so that a buffer can be sized for marshall. seq
 * and setSeq read and write seqId, which is also the third int on the wire.
 */
package sg.cymeza.voicechat.sdk.network.proto.df;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_CheckDF implements IProtocol {
    public static final int URI = 769815;
    public int timestamp;
    public int dfSDKVersion;
    public int seqId;
    public String deviceId;
    public byte curScore;
    public Map<String, String> curDF;
    public List<Map<String, String>> oldDF = new ArrayList<>();

    @Override
    public final ByteBuffer marshall(ByteBuffer buf) {
        buf.putInt(timestamp);
        buf.putInt(dfSDKVersion);
        buf.putInt(seqId);
        ProtoCodec.putString(buf, deviceId);
        buf.put(curScore);
        ProtoCodec.putMap(buf, curDF, String.class);
        // A null oldDF and an empty oldDF both go out as a count of 0 followed by no maps, so the
        // two look the same on the wire.
        if (oldDF == null || oldDF.size() == 0) {
            buf.putInt(0);
        } else {
            buf.putInt(oldDF.size());
            for (Map<String, String> each : oldDF) {
                ProtoCodec.putMap(buf, each, String.class);
            }
        }
        return buf;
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
        // 12 covers timestamp, dfSDKVersion and seqId at 4 bytes each, and 1 covers curScore.
        int size = 12 + 1 + ProtoCodec.stringSize(deviceId);
        size += ProtoCodec.mapSize(curDF);
        // This is the 4-byte oldDF count, which is written even when the list is null or empty.
        // With two old maps the total is 17 + stringSize + mapSize(curDF) + both maps' mapSize.
        size += 4;
        // A null list is skipped here to match marshall, which then writes only the count.
        if (oldDF != null) {
            for (Map<String, String> each : oldDF) {
                size += ProtoCodec.mapSize(each);
            }
        }
        return size;
    }

    @Override
    public final void unmarshall(ByteBuffer buf) {
        throw new UnsupportedOperationException();
    }

}
