/*
 * Decodes a pushed notice made of an app id, a sequence id, a route id and a text payload. It is
 * receive-only: marshall throws, and unmarshall reads three ints and then a ProtoCodec string.
 */
package sg.dalvadex.live.protocol.setting.push;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.BuilderUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_LiveStartNotify implements IProtocol {
    public static final String TAG = "PCS_LiveStartNotify";
    public int appId;
    public String content;
    public int routeId;
    public int seqId;

    @Override
    public ByteBuffer marshall(ByteBuffer in) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        // The three ints take 12 bytes, and ProtoCodec gives the encoded size of content.
        return ProtoCodec.calcStringSize(this.content) + 12;
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        this.appId = in.getInt();
        this.seqId = in.getInt();
        this.routeId = in.getInt();
        this.content = ProtoCodec.unmarshallString(in);
    }

    @Override
    public int uri() {
        // The URI is returned as a literal because this class declares no URI constant.
        return 524823;
    }

    @Override
    public int seq() {
        return this.seqId;
    }

    @Override
    public void setSeq(int seq) {
        this.seqId = seq;
    }

    public String toString() {
        // seqId is widened and masked with 4294967295L so it prints as unsigned. For example, -1
        // prints as 4294967295.
        return BuilderUtils.appendBoth(new StringBuilder().append("[appId=").append(this.appId).append(", seqId=").append(((long) this.seqId) & 4294967295L).append(", routeId=").append(this.routeId).append(", content="), this.content, "]");
    }
}
