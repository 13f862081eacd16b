/*
 * Encodes and decodes one push-token registration for a user as a binary message with URI 134429.
 * marshall writes uid, a length-prefixed token, tokenType, appId, seqId and region in that order,
 * and unmarshall reads them back in the same order, so the two must change together. seq and
 * setSeq expose seqId as the sequence number used by IProtocol. size returns the byte count of
 * that layout and must stay in step with marshall.
 */
package sg.cymeza.voicechat.sdk.push.proto;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_UpdateDeviceTokenReq implements IProtocol {
    public byte[] token;
    public short tokenType;
    public int appId;
    public int seqId;
    public int uid;
    public String region;
    public static final int URI = 134429;

    /**
     * Values for tokenType. The short constants can be assigned directly, while the int constants
     * from 31 up need a cast to short first.
     */
    public static short TOKEN_TYPE_IOS = 0;
    public static short TOKEN_TYPE_FCM = 1;
    public static short TOKEN_TYPE_MIPUSH = 2;
    public static short TOKEN_TYPE_HWPUSH = 3;
    public static short TOKEN_TYPE_FCM_ALPHA = 6;
    public static short TOKEN_TYPE_MIPUSH_ALPHA = 7;
    public static short TOKEN_TYPE_HWPUSH_ALPHA = 8;

    public static short TOKEN_TYPE_FCM8PLUS = 20;
    public static short TOKEN_TYPE_FCM8PLUS_ALPHA = 21;
    public static short TOKEN_TYPE_LITEFCM = 22;
    public static short TOKEN_TYPE_LITEFCM_ALPHA = 23;
    public static short TOKEN_TYPE_HUAWEI_HWPUSH = 24;
    public static final int TOKEN_TYPE_VIVO = 31;
    public static final int TOKEN_TYPE_OPPO = 32;
    public static final int TOKEN_TYPE_VIVO_ALPHA = 33;
    public static final int TOKEN_TYPE_OPPO_ALPHA = 34;

    public PCS_UpdateDeviceTokenReq(){ }

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(uid);
        // The length prefix lets unmarshall allocate the token array at its exact size. token must
        // be non-null here, because token.length is read.
        buffer.putInt(token.length);
        buffer.put(token);
        buffer.putShort(tokenType);
        buffer.putInt(appId);
        buffer.putInt(seqId);
        ProtoCodec.putString(buffer, region);
        return buffer;
    }

    @Override
    public final void unmarshall(ByteBuffer byteBuffer) {
        uid = byteBuffer.getInt();
        token = new byte[byteBuffer.getInt()];
        byteBuffer.get(token);
        tokenType = byteBuffer.getShort();
        // Fields after tokenType are read only while bytes remain, so a payload that ends after
        // tokenType still decodes. Any field that is absent keeps its current value.
        if (byteBuffer.hasRemaining())
            appId = byteBuffer.getInt();
        if (byteBuffer.hasRemaining())
            seqId = byteBuffer.getInt();
        if (byteBuffer.hasRemaining())
            region = ProtoCodec.getString(byteBuffer);
    }

    @Override
    public final int size() {
        // Example: a 32-byte token gives 4+4+32+2+4+4 = 50 bytes plus the encoded size of region.
        // A null token counts as zero bytes.
        return 4 + 4 + (token == null ? 0 : token.length) + 2 + 4 + 4 + ProtoCodec.stringSize(region);
    }
}
