/*
 * Decodes a response whose body is a gzip-compressed PCS_GetFollowShowResV3. unmarshall reads
 * seqId and resCode, then a byte block prefixed by a 2-byte length. It inflates that block with
 * decompress, sets the result to little-endian and hands it to mResV3, so callers read the shows
 * from mResV3. A block that fails to decompress, or a buffer that runs short, sets resCode to 9;
 * only the short buffer also throws.
 */
package sg.dalvadex.live.protocol.UserAndRoomInfo;

import android.os.SystemClock;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.GZIPInputStream;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetFollowShowResV4 implements IProtocol {

    public static final int URI = 0xE751D;
    private static final  String TAG = "PCS_GetFollowShowResV4";

    public static final int RES_SUCCESS = 0;
    public static final int RES_FAIL = 1;
    public static final int RES_NO_MORE_ROOM = 2;
    /**
     * Holds the parsed inner response. It stays empty when the data block is empty or cannot be
     * decompressed.
     */
    public PCS_GetFollowShowResV3 mResV3 = new PCS_GetFollowShowResV3();

    public int seqId;
    public int resCode;
    public byte[] data;

    public PCS_GetFollowShowResV4(){}

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int i) {
        seqId = i;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        return null;
    }

    @Override
    public final void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            resCode = in.getInt();
            // The length is a signed short, so a block can be at most 32767 bytes; a negative
            // length is rejected.
            short byteLen = in.getShort();
            if (byteLen < 0) {
                throw new InvalidProtocolData("byteLen < 0");
            } else if (byteLen > 0) {
                data = new byte[byteLen];
                in.get(data);
            } else {
                // A zero length still gives data an empty array, so the length check below reads a
                // real array and skips decompression.
                data = new byte[byteLen];
            }
            if (data.length > 0) {
                ByteBuffer byteBuffer = decompress(data);
                if (byteBuffer != null) {
                    // ByteBuffer.wrap produces big-endian order, so the inner message's byte order
                    // must be set before mResV3 reads it.
                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    mResV3.unmarshall(byteBuffer);
                } else {
                    // 9 is the code used here for a block that could not be decompressed; it is
                    // none of the RES_* constants.
                    resCode = 9;
                }
            }
        } catch (BufferUnderflowException e) {
            resCode = 9;
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int size() {
        return 8 /*4 seq, 4 resCode*/ + data.length /*data*/;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("resCode:");
        builder.append(resCode);
        builder.append("seqId:");
        builder.append(seqId);
        return builder.toString();
    }

    /**
     * Inflates a whole gzip byte array in memory, 1024 bytes at a time, and wraps the result in a
     * ByteBuffer. On any IOException, such as input that is not gzip or is cut short, it logs and
     * returns null, so callers must check for null. It also logs how many milliseconds the work
     * took.
     */
    public static ByteBuffer decompress(byte[] data){
        ByteArrayOutputStream bos=null;
        ByteArrayInputStream bis = null;
        GZIPInputStream zis =null;
        try {
            long tc = SystemClock.elapsedRealtime();
            bos = new ByteArrayOutputStream();
            bis = new ByteArrayInputStream(data);
            zis = new GZIPInputStream(bis);
            byte[] buffer = new byte[1024];
            int len;
            while((len = zis.read(buffer))!= -1){
                bos.write(buffer, 0, len);
            }
            bos.flush();
            byte[] decompressed = bos.toByteArray();
            zis.close();
            bos.close();
            LogFacade.debug(TAG, "decompress consume:" + (SystemClock.elapsedRealtime()-tc));
            return ByteBuffer.wrap(decompressed);
        } catch (IOException e) {
            LogFacade.exception(TAG, "decompress ex", e);
            // Closing the GZIPInputStream also closes the byte-array stream it wraps.
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

}
