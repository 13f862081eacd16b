/*
 * Carries the backpack query as four ints followed by a short, written and read in that order. On
 * output it always takes 18 bytes, the value size returns.
 */
package sg.dalvadex.live.protocol.payment;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.CrashReportCallbacks;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_QryUserBackpackReq implements IProtocol {

    public static final int URI = 319981;

    public static final int VERSION = 0;

    public int appId;
    public int seqId;
    public int itemType;
    public int version;
    /**
     * platform is a 2-byte short on the wire, read and written with getShort and putShort.
     */
    public short platform;

    @Override
    public final void unmarshall(ByteBuffer _bb) {
        try {
            appId = _bb.getInt();
            seqId = _bb.getInt();
            itemType = _bb.getInt();
            version = _bb.getInt();
            // platform is optional when reading. If the buffer ends after version, it keeps its
            // prior value, which is 0 on a new instance. marshall always writes it.
            if (_bb.hasRemaining()) {
                platform = _bb.getShort();
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer _bb) {
        _bb.putInt(appId);
        _bb.putInt(seqId);
        _bb.putInt(itemType);
        _bb.putInt(version);
        _bb.putShort(platform);
        return _bb;
    }

    @Override
    public final int size() {
        int size = 0;
        // 4+4+4+4+2 gives 18, whatever the field values.
        size += 4;
        size += 4;
        size += 4;
        size += 4;
        size += 2;
        return size;
    }

    @Override
    public final int uri() {
        // Returns the literal, which equals URI.
        return 319981;
    }

    @Override
    public final String toString() {
        return CrashReportCallbacks.appendAndJoin(new StringBuilder().append("PCS_QryUserBackpackReq{").append("appId=").append(appId).append(",").append("seqId=").append(seqId).append(",")
                .append("itemType=").append(itemType).append(",").append("version=").append(version).append("").append("platform="), platform, "}");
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
