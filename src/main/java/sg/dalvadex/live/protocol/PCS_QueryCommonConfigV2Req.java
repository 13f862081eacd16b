/*
 * Second version of the common-config request, with the same layout as the first: appId, seqId, a
 * list of integer request types and a string-to-string client map, written and read in that order.
 * Only the value from uri() differs from the first version, so the two are told apart by that
 * value alone.
 */
package sg.dalvadex.live.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_QueryCommonConfigV2Req implements Marshallable, IProtocol {
    public int appId;
    public int seqId;
    public List<Integer> reqTypes;
    public Map<String, String> clientInfo;

    public PCS_QueryCommonConfigV2Req() {
        // Both containers are created in the constructor, so they are empty, not null, on a new
        // instance.
        this.reqTypes = new ArrayList();
        this.clientInfo = new HashMap();
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            this.appId = in.getInt();
            this.seqId = in.getInt();
            ProtoCodec.unmarshallCollection(in, this.reqTypes, Integer.class);
            // The client map follows the type list, and reading it first would misparse the
            // buffer.
            ProtoCodec.unmarshallMap(in, this.clientInfo, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.appId);
        out.putInt(this.seqId);
        ProtoCodec.marshallCollection(out, this.reqTypes, Integer.class);
        ProtoCodec.marshallMap(out, this.clientInfo, String.class);
        return out;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int size() {
        // 8 for appId and seqId, plus the codec sizes of the list and the map.
        int s = 0 + 4 + 4 + ProtoCodec.calcCollectionSize(this.reqTypes) + ProtoCodec.calcMapSize(this.clientInfo);
        return s;
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final int uri() {
        return 4100125;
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
        // The label reads PCS_QueryCommonConfigReq, the same as the first version, so log output
        // alone does not show which version was sent.
        return StringBuilderHelper2.buildString(new StringBuilder("PCS_QueryCommonConfigReq{appId=").append(this.appId).append(", seqId=").append(this.seqId).append(", reqTypes=").append(this.reqTypes).append(", clientInfo="), this.clientInfo, '}');
    }
}
