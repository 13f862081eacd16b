/*
 * Carries a response with a result code and a list of GiftTabBannerInfo records, encoded as seqId,
 * resCode, then the list. size counts 8 bytes for the two ints plus the list's encoded size and
 * must match what marshall writes. uri() reports the static URI field rather than a literal.
 */
package sg.dalvadex.live.protocol.gift;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.MapFormatter;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetTabBannerInfoRes implements IProtocol {
    /**
     * Not final, so reassigning it changes uri() for all instances.
     */
    public static int URI = 378607;
    public int resCode;
    public List<GiftTabBannerInfo> bannerInfos = new ArrayList();
    public int seqId;

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
        buffer.putInt(this.resCode);
        ProtoCodec.marshallCollection(buffer, this.bannerInfos, GiftTabBannerInfo.class);
        return buffer;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int sequenceNo) {
        this.seqId = sequenceNo;
    }

    @Override
    public final int size() {
        return 8 + ProtoCodec.calcCollectionSize(this.bannerInfos);
    }

    @Override
    public final String toString() {
        return MapFormatter.appendAndBuild(new StringBuilder().append("PCS_GetTabBannerInfoRes{seqId=").append(this.seqId).append(",resCode=").append(this.resCode).append(",bannerInfos="), this.bannerInfos, "}");
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        try {
            this.seqId = buffer.getInt();
            this.resCode = buffer.getInt();
            // An underflow while reading the list becomes InvalidProtocolData after seqId and
            // resCode have already been set.
            ProtoCodec.unmarshallCollection(buffer, this.bannerInfos, GiftTabBannerInfo.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }
}
