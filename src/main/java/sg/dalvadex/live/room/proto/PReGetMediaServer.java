/*
 * Encodes and decodes a request carrying ids, an IP, a flag, an app id, two strings, a version,
 * two 64-bit ids and two lists of integers. marshall always writes every field in one fixed order.
 * unmarshall reads the same order but treats everything after token as optional, so shorter
 * messages decode with the field defaults. size() returns the byte count marshall writes, so the
 * two must change together; seq/setSeq use mReqId as the sequence number.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PReGetMediaServer implements IProtocol {

    public static final int URI = 0x15c8;

    public int mReqId;
    public int mSrcId;
    public int mUid;
    public int mIp;
    public int mSid;
    public short mFlag;
    public int mAppId;
    public String countryCode;
    public String token;
    /**
     * Stays 8 when a decoded message ends before the version field.
     */
    public int version = 8;
    public long mUidNew;
    public long mSidNew;
    public List<Integer> mVsIPFails = new ArrayList<Integer>();
    public List<Integer> mMsIPFails = new ArrayList<Integer>();

    /**
     * Fixed-width part of the message: five ints (20), mFlag (2), mAppId (4), version (4) and the
     * two longs (16) give 46; the strings and lists are added in size().
     */
    static int SIZE = 46;

    @Override
    public final int uri(){
        return URI;
    }

    @Override
    public final int size(){
        int size = SIZE;
        size += ProtoCodec.sizeOfString(countryCode);
        size += ProtoCodec.sizeOfString(token);
        size += ProtoCodec.sizeOfList(mVsIPFails);
        size += ProtoCodec.sizeOfList(mMsIPFails);
        return size;
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer)    {
        try {
            mReqId = byteBuffer.getInt();
            mSrcId = byteBuffer.getInt();
            mUid = byteBuffer.getInt();
            mIp = byteBuffer.getInt();
            mSid = byteBuffer.getInt();
            mFlag = byteBuffer.getShort();
            mAppId = byteBuffer.getInt();
            countryCode = ProtoCodec.readString(byteBuffer);
            token = ProtoCodec.readString(byteBuffer);
            // Each trailing field is read only if bytes remain, but the check needs just one byte.
            // For example, 4 bytes left after token fill version and decoding stops, while 1 to 7
            // bytes left before a long make getLong underflow into InvalidProtocolData.
            if (byteBuffer.remaining() > 0) {
                version = byteBuffer.getInt();
            }
            if (byteBuffer.hasRemaining()) {
                mUidNew = byteBuffer.getLong();
            }
            if (byteBuffer.hasRemaining()) {
                mSidNew = byteBuffer.getLong();
            }
            if (byteBuffer.hasRemaining()) {
                ProtoCodec.readList(byteBuffer, mVsIPFails, Integer.class);
            }
            if (byteBuffer.hasRemaining()) {
                ProtoCodec.readList(byteBuffer, mMsIPFails, Integer.class);
            }
        } catch (BufferUnderflowException e) {
            // InvalidProtocolData is thrown without being declared by the interface
            throw rethrow(new InvalidProtocolData(e));
        }
    }

    /**
     * The optional tail is written unconditionally, so the buffer needs the full size() bytes even
     * when both lists are empty.
     */
    @Override
    public final ByteBuffer marshall(ByteBuffer byteBuffer)    {
        byteBuffer.putInt(mReqId);
        byteBuffer.putInt(mSrcId);
        byteBuffer.putInt(mUid);
        byteBuffer.putInt(mIp);
        byteBuffer.putInt(mSid);
        byteBuffer.putShort(mFlag);
        byteBuffer.putInt(mAppId);
        ProtoCodec.writeString(byteBuffer, countryCode);
        ProtoCodec.writeString(byteBuffer, token);
        byteBuffer.putInt(version);
        byteBuffer.putLong(mUidNew);
        byteBuffer.putLong(mSidNew);
        ProtoCodec.writeList(byteBuffer, mVsIPFails, Integer.class);
        ProtoCodec.writeList(byteBuffer, mMsIPFails, Integer.class);
        return  byteBuffer;
    }

    @Override
    public final int seq(){
        return  mReqId;
    }

    @Override
    public final void setSeq(int s){
        mReqId = s;
    }

    @Override
    public final String toString(){
        // mReqId and mSid are masked so they print unsigned; the other ints print signed.
        return "PReGetMediaServer{" +
                "mReqId=" + (mReqId&0xffffffffL) +
                ", mSrcId=" + mSrcId +
                ", mUid=" + mUid +
                ", mIp=" + mIp +
                ", mSid=" + (mSid&0xffffffffL) +
                ", mFlag=" + mFlag +
                ", mAppId=" + mAppId +
                ", countryCode='" + countryCode + '\'' +
                ", token='" + token + '\'' +
                ", version=" + version +
                ", mUidNew=" + mUidNew +
                ", mSidNew=" + mSidNew +
                ", mVsIPFails=" + mVsIPFails +
                ", mMsIPFails=" + mMsIPFails +
                '}';
    }

    /**
     * Lets unmarshall raise InvalidProtocolData even though the interface method does not declare
     * it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
