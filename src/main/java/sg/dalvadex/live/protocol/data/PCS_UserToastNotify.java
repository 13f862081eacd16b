/*
 * Decodes a toast notification aimed at a user. unmarshall reads seqId, uid, room_id and
 * content_index, then three strings (value, toast_type, content) in that order. size totals the
 * same fields.
 */
package sg.dalvadex.live.protocol.data;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_UserToastNotify implements IProtocol {

    public static final int URI = 2344073;

    @Override
    public int uri() {
        return URI;
    }

    public int seqId;

    @Override
    public int seq() {
        return this.seqId;
    }

    @Override
    public void setSeq(int seq) {
        this.seqId = seq;
    }

    public int uid;
    public long room_id;
    public int content_index;
    public String value;
    public String toast_type;
    public String content;

    @Override
    public ByteBuffer marshall(ByteBuffer bb) {
        return null;
    }

    @Override
    public void unmarshall(ByteBuffer bb) {
        // Order matters: three ints and one long come before the strings, and each string is read
        // with ProtoCodec's length-prefixed string format.
        seqId = bb.getInt();
        uid = bb.getInt();
        room_id = bb.getLong();
        content_index = bb.getInt();
        value = ProtoCodec.unmarshallString(bb);
        toast_type = ProtoCodec.unmarshallString(bb);
        content = ProtoCodec.unmarshallString(bb);
    }

    @Override
    public int size() {
        // The fixed part is 4+4+8+4 = 20 bytes for seqId, uid, room_id and content_index; the
        // three encoded strings follow it.
        int size = 0;

        size += 4;
        size += 4;
        size += 8;
        size += 4;
        size += ProtoCodec.calcStringSize(value);
        size += ProtoCodec.calcStringSize(toast_type);
        size += ProtoCodec.calcStringSize(content);

        return size;
    }
}
