/*
 * Outbound request that carries an opaque byte payload under a fixed URI and can only be written,
 * not read. marshall writes the two int header fields and then the payload through ProtoCodec.
 * size must match that layout so the caller can allocate the buffer before marshalling.
 */
package sg.cymeza.voicechat.sdk.stat.proto;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocolSerializable;

@SuppressWarnings("unused")
public class PWeiHuiNormalStats implements IProtocolSerializable {
    public static int URI = 0x0007DEC8;
    // request
    public int mRuri;
    public int mSeqId;
    public byte[] mPayLoad;

    @Override
    public int size() {
        // The fixed part is four bytes each for mRuri and mSeqId, written first by marshall.
        int packetSize = 8;
        // mPayLoad
        packetSize += ProtoCodec.sizeOf(mPayLoad);

        return packetSize;
    }

    @Override
    public void unmarshall(ByteBuffer buf) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ByteBuffer marshall(ByteBuffer buf) {
        buf.putInt(mRuri);
        buf.putInt(mSeqId);
        // The payload follows the header in whatever form ProtoCodec.sizeOf accounts for in size.
        ProtoCodec.putBytes(buf, mPayLoad);

        return buf;
    }

    @Override
    public int uri() {
        return URI;
    }

    @Override
    public int seq() {
        return mSeqId;
    }

    @Override
    public void setSeq(int seq) {
        mSeqId = seq;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();

        s.append("ruri(" + mRuri + ")");
        s.append("seqId(" + mSeqId + ")");
        s.append("payload size(" + (mPayLoad == null ? 0 : mPayLoad.length) + ")");

        return s.toString();
    }
}
