/*
 * Decodes an outer envelope with URI 2350217 whose body, when present, holds a
 * PCS_PullRoomListResV2 message. unmarshall reads seqId, resCode, ruri and a 16-bit body length. A
 * positive length copies the body, gzip-inflates it through decompress when resCode is 0 or uses
 * it raw otherwise, and passes a little-endian buffer to mResV2.unmarshall. A failed inflation or
 * a buffer underflow sets resCode to 9. The message is decode-only: marshall returns null.
 */
package com.yy.sdk.protocol.chatroom;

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

public class PCS_PullRoomListResV3 implements IProtocol {
    public static final int URI = 2350217;
    public PCS_PullRoomListResV2 mResV2 = new PCS_PullRoomListResV2();
    public byte[] data;
    public int resCode;
    public int ruri;
    public int seqId;

    /**
     * Inflates a whole gzip array in 1024-byte chunks and wraps the result. On IOException it
     * logs, closes the stream if it was opened and returns null, which is the caller's only sign
     * of failure.
     */
    public static ByteBuffer decompress(byte[] data) {
        GZIPInputStream zipStream = null;
        try {
            long start = SystemClock.elapsedRealtime();
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            zipStream = new GZIPInputStream(new ByteArrayInputStream(data));

            int bufSize = 1024;
            byte[] buf = new byte[bufSize];
            int num = -1;
            while ((num = zipStream.read(buf)) != -1) {
                outStream.write(buf, 0, num);
            }
            outStream.flush();
            // The parameter is reused to hold the inflated bytes; the caller's array is not
            // modified.
            data = outStream.toByteArray();
            zipStream.close();
            outStream.close();
            LogFacade.debug("RoomListResV3",
                    "decompress consume:" + (SystemClock.elapsedRealtime() - start));
            return ByteBuffer.wrap(data);
        } catch (IOException ex) {
            LogFacade.error("PullRoomListRes", "decompress ex", ex);
            if (zipStream != null) {
                try {
                    zipStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    @Override
    public final
    ByteBuffer marshall(ByteBuffer buf) {
        return null;
    }

    @Override
    public final
    int seq() {
        return this.seqId;
    }

    @Override
    public final
    void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final
    int size() {
        // 14 is three ints plus the 2-byte length; data adds its stored length, so a 100-byte body
        // gives 114.
        return 14 + (data == null ? 0 : data.length);
    }

    @Override
    public final
    String toString() {
        return "resCode:" + this.resCode + "seqId:" + this.seqId + "ruri:" + this.ruri;
    }

    @Override
    public final
    void unmarshall(ByteBuffer buffer) throws InvalidProtocolData {
        try {
            this.seqId = buffer.getInt();
            this.resCode = buffer.getInt();
            this.ruri = buffer.getInt();
            short dataSize = buffer.getShort();
            // A length of zero or less skips the body, leaving data and mResV2 untouched and
            // resCode as received.
            if (dataSize > 0) {
                this.data = new byte[dataSize];
                buffer.get(this.data);
                ByteBuffer byteBuffer;
                // resCode 0 selects the compressed form; any other code means the body is plain.
                if (this.resCode == 0) {
                    byteBuffer = decompress(this.data);
                } else {
                    byteBuffer = ByteBuffer.wrap(this.data);
                }
                if (byteBuffer != null) {
                    // Inner fields are little-endian, while wrap and decompress both yield
                    // big-endian buffers, so the order is set first.
                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    // 解析v2版本内容
                    this.mResV2.unmarshall(byteBuffer);
                } else {
                    // A null from decompress marks the reply as failed by overwriting the received
                    // resCode with 9.
                    this.resCode = 9;
                }
            }
        } catch (BufferUnderflowException ex) {
            // resCode is overwritten before the rethrow, so a caller that still inspects this
            // object sees 9.
            this.resCode = 9;
            throw new InvalidProtocolData(ex);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }
}
