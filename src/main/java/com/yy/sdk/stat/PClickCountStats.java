/*
 * Outbound-only Marshallable holding one click-count statistics record: size() gives its encoded
 * length and marshall() writes the fields into a ByteBuffer in a fixed wire order, while
 * unmarshall is unsupported.
 */
package com.yy.sdk.stat;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;

public class PClickCountStats implements Marshallable {
    public int mAppId;
    public int mClientVersion;
    public short mClickCount;
    public String mChannel;
    public short mEventId;
    public int mFlag;
    public int mParam0;
    public String mParam1;
    public int mSeqId;
    public int mUid;

    @Override
    public final int size() {
        // 28 fixed bytes come from six ints at 4 bytes (24) plus two shorts at 2 bytes (4); each
        // of the two strings adds whatever ProtoCodec.stringSize reports.
        return 28 + ProtoCodec.stringSize(mParam1) + ProtoCodec.stringSize(mChannel);
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        // The wire order differs from the field declaration order and must match the receiver's
        // reading order; the buffer needs at least size() bytes remaining, or a put throws
        // BufferOverflowException.
        out.putInt(mAppId);
        out.putInt(mUid);
        out.putInt(mSeqId);
        out.putShort(mClickCount);
        out.putShort(mEventId);
        out.putInt(mParam0);
        ProtoCodec.putString(out, mParam1);
        out.putInt(mFlag);
        out.putInt(mClientVersion);
        ProtoCodec.putString(out, mChannel);
        return out;
    }

    @Override
    public final void unmarshall(ByteBuffer in) {
        // Decoding is not supported, because this record is only sent.
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("PClickCountStats [");
        sb.append("mAppId=").append(mAppId).append(", ");
        sb.append("mUid=").append(mUid).append(", ");
        sb.append("mSeqId=").append(mSeqId).append(", ");
        sb.append("mClickCount=").append(mClickCount).append(", ");
        sb.append("mEventId=").append(mEventId).append(", ");
        sb.append("mParam0=").append(mParam0).append(", ");
        sb.append("mParam1=").append(mParam1).append(", ");
        sb.append("mFlag=").append(mFlag).append(", ");
        sb.append("mClientVersion=").append(mClientVersion).append(", ");
        sb.append("mChannel=").append(mChannel);
        sb.append(']');
        return sb.toString();
    }
}
