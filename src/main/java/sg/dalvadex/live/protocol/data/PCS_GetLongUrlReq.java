/*
 * Builds the request that asks for the long form of a short URL. marshall writes the sequence
 * number and then the short URL string, and size counts the same bytes.
 */
package sg.dalvadex.live.protocol.data;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_GetLongUrlReq implements IProtocol {

    public static final int URI = 626717;

    @Override
    public int uri() {
        return URI;
    }

    public int seq;

    @Override
    public int seq() {
        return this.seq;
    }

    @Override
    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String shortUrl;

    @Override
    public ByteBuffer marshall(ByteBuffer bb) {
        // 序列化seq
        bb.putInt(seq);

        // 序列化url
        ProtoCodec.marshallString(bb, shortUrl);

        return bb;
    }

    @Override
    public void unmarshall(ByteBuffer bb) {

    }

    @Override
    public int size() {
        // Four bytes for the int seq plus the encoded length of shortUrl; this must stay in step
        // with the order and widths that marshall writes.
        int size = 0;

        // seq
        size += 4;

        // url
        size += ProtoCodec.calcStringSize(shortUrl);

        return size;
    }
}
