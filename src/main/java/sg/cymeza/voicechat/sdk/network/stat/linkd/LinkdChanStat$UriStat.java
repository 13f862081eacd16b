/*
 * Collects per-channel-pair samples for one URI. addSample accumulates into the mChanPairStats map
 * keyed by pair, while size, marshall and unmarshall work on mChanPairList and encode the URI
 * followed by that list through ProtoCodec.
 */
package sg.cymeza.voicechat.sdk.network.stat.linkd;

import android.util.SparseArray;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class LinkdChanStat$UriStat implements Marshallable {
    SparseArray<LinkdChanStat$UriChanStat> mChanPairStats;
    /**
     * The constructor initialises only the map; this list is what gets encoded.
     */
    List<LinkdChanStat$UriChanStat> mChanPairList;
    int uri;

    public LinkdChanStat$UriStat(int uri) {
        this.uri = uri;
        this.mChanPairStats = new SparseArray();
    }

    public final int size() {
        // 4 bytes for uri plus ProtoCodec's size for the list.
        return ProtoCodec.calcMarshallSize(this.mChanPairList) + 4;
    }

    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.uri);
        ProtoCodec.marshall(byteBuffer, this.mChanPairList, LinkdChanStat$UriChanStat.class);
        return byteBuffer;
    }

    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.uri = byteBuffer.getInt();
            ProtoCodec.unMarshall(byteBuffer, this.mChanPairList, LinkdChanStat$UriChanStat.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("UriStat{");
        stringBuilder.append("uri").append("=").append(this.uri);
        stringBuilder.append(",").append("mChanPairList").append("=").append(this.mChanPairList);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    /**
     * Creates the pair's entry on first use; cntTotal counts successes and failures together up to
     * 255, after which further samples are ignored.
     */
    public final void addSample(byte chanPair, boolean success, int timeCost) {
        LinkdChanStat$UriChanStat stat = this.mChanPairStats.get(chanPair);
        if (stat == null) {
            stat = new LinkdChanStat$UriChanStat();
            stat.chanPair = chanPair;
            stat.timeCostList = new ArrayList();
            this.mChanPairStats.put(chanPair, stat);
        }
        if (success) {
            if (stat.cntTotal < (short) 255) {
                // Times are clamped to at least 1, e.g. 0 or -5 is stored as 1; only successes
                // record a time.
                stat.timeCostList.add(Integer.valueOf(Math.max(1, timeCost)));
                stat.cntTotal = (short) (stat.cntTotal + 1);
                return;
            }
            return;
        } else if (stat.cntTotal < (short) 255) {
            stat.cntTotal = (short) (stat.cntTotal + 1);
        }
    }
}
