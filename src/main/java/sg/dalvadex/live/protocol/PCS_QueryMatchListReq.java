/*
 * Encode-only request: a sequence number, a string map of client details and a map from integer
 * keys to string lists. marshall writes the keyword map by hand as a count followed by key and
 * list pairs, and size mirrors that. unmarshall throws, so this type cannot be decoded.
 */
package sg.dalvadex.live.protocol;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_QueryMatchListReq implements IProtocol {
    public int seqId;
    public Map<String, String> clientInfo;
    public Map<Integer, List<String>> keywordsSet;

    @Override
    public final void unmarshall(ByteBuffer in) {
        throw new UnsupportedOperationException();
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.seqId);
        ProtoCodec.marshallMap(out, this.clientInfo, String.class);
        // Null and empty maps both write a count of 0, so a reader cannot tell them apart.
        if (this.keywordsSet == null || this.keywordsSet.isEmpty()) {
            out.putInt(0);
        } else {
            out.putInt(this.keywordsSet.size());
            // Pairs follow the map's entrySet order, and the count written above tells how many
            // pairs to read.
            for (Map.Entry<Integer, List<String>> entry : this.keywordsSet.entrySet()) {
                out.putInt(entry.getKey().intValue());
                ProtoCodec.marshallCollection(out, entry.getValue(), String.class);
            }
        }
        return out;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int size() {
        // the keyword map count is always written, also when the map is null
        int s = 0 + 4 + ProtoCodec.calcMapSize(this.clientInfo) + 4;
        // A null map adds nothing beyond the 4-byte count already included.
        if (this.keywordsSet == null) {
            return s;
        }
        // Each entry adds 4 for its key plus the codec's list size. With two entries the total is
        // 8 + client map size + (4 + list1) + (4 + list2).
        for (Map.Entry<Integer, List<String>> entry : this.keywordsSet.entrySet()) {
            int s2 = s + 4;
            s = s2 + ProtoCodec.calcCollectionSize(entry.getValue());
        }
        return s;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int uri() {
        return 465437;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int seq() {
        return this.seqId;
    }

    public final String toString() {
        return StringBuilderHelper2.buildString(new StringBuilder("PCS_QueryMatchListReq{seqId=").append(this.seqId).append(", clientInfo=").append(this.clientInfo).append(", keywordsSet="), this.keywordsSet, '}');
    }
}
