/*
 * Send-only request (URI 768797) for extra attributes of a list of users; unmarshall throws
 * UnsupportedOperationException. The body is uid, appId, seqId and the one-byte type, then the uid
 * list and the list of wanted attribute names.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_GetUserAddInfoReq
implements IProtocol {
    public static final int URI = 768797;
    public List<Integer> uidList = new ArrayList<Integer>();
    public List<String> needAttr = new ArrayList<String>();
    public int uid;
    public int appId;
    public int seqId;
    /**
     * Written as a single byte between seqId and the two lists.
     */
    public byte type;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.uid);
        byteBuffer.putInt(this.appId);
        byteBuffer.putInt(this.seqId);
        byteBuffer.put(this.type);
        ProtoCodec.writeList(byteBuffer, this.uidList, Integer.class);
        ProtoCodec.writeList(byteBuffer, this.needAttr, String.class);
        return byteBuffer;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int n) {
        this.seqId = n;
    }

    @Override
    public final int size() {
        // 13 is three 4-byte ints plus the 1-byte type. The two list sizes come from
        // ProtoCodec.listSize.
        return 13 + ProtoCodec.listSize(this.uidList) + ProtoCodec.listSize(this.needAttr);
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        throw new UnsupportedOperationException("unMarshall");
    }

    @Override
    public final int uri() {
        return 768797;
    }
}
