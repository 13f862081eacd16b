/*
 * Fixed-size six-byte record for one channel user: a 4-byte mic-type/flag int followed by a 2-byte
 * reserved short, read and written in the same order.
 */
package sg.dalvadex.live.room.proto;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;

public class ChannelUserInfo implements Marshallable {
    static final int FLAG_VALID_MEDIA_SRC = 1;
    static final int MASK_MIC_TYPE = 255;
    int micTypeFlag;
    short reserve;

    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.micTypeFlag);
        byteBuffer.putShort(this.reserve);
        return byteBuffer;
    }

    @Override
    public final int size() {
        // 4 bytes for micTypeFlag plus 2 for reserve; unmarshall consumes exactly these, so the
        // next entry in an enclosing map such as ChannelInfo's starts at the right offset.
        return 6;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ChannelUserInfo{protoMicType = ");
        sb.append(this.micTypeFlag);
        sb.append(", reserve = ");
        sb.append(this.reserve);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        this.micTypeFlag = byteBuffer.getInt();
        this.reserve = byteBuffer.getShort();
    }
}
