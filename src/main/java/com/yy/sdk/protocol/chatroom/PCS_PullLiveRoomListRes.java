/*
 * Decodes a reply whose room list travels as a byte payload, optionally gzip-compressed, and
 * expands it into liveRoomList. unmarshall reads seqId, resCode, dispatchId, logExtra,
 * isCompressed and the length-prefixed payload, then calls unpackLiveRoomList. That method
 * inflates the bytes when isCompressed is 1, switches the buffer to little-endian and hands it to
 * LiveRoomList.unmarshall. marshall writes the same header fields in the same order but never
 * re-encodes liveRoomList, so only payload carries the list outward.
 */
package com.yy.sdk.protocol.chatroom;

import android.os.SystemClock;

import com.yy.sdk.module.chatroom.RoomInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.StringBuilderLogger;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_PullLiveRoomListRes implements IProtocol {
    public static final int URI = 2364297;
    public Map<String, String> logExtra = new HashMap<>();
    public int resCode;
    public int seqId;
    public String dispatchId;
    public byte[] payload;
    public int isCompressed;
    public LiveRoomList liveRoomList = new LiveRoomList();

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(this.seqId);
        buffer.putInt(this.resCode);
        ProtoCodec.marshallString(buffer, this.dispatchId);
        ProtoCodec.marshallMap(buffer, this.logExtra, String.class);
        buffer.putInt(this.isCompressed);
        ProtoCodec.marshallBytes(buffer, this.payload);
        return buffer;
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
        // 12 covers seqId, resCode and isCompressed at 4 bytes each; dispatchId, logExtra and
        // payload add their codec-computed sizes.
        return 12
                + ProtoCodec.calcStringSize(this.dispatchId)
                + ProtoCodec.calcMapSize(this.logExtra)
                + ProtoCodec.calcBytesSize(this.payload);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // roomListSize reflects only what unpackLiveRoomList managed to decode into liveRoomList.
        sb.append("seqId:").append(this.seqId)
                .append(" resCode:").append(this.resCode)
                .append(" dispatcherId:").append(this.dispatchId)
                .append(" compress:").append(this.isCompressed)
                .append(" logExtra:").append(this.logExtra)
                .append(" roomListSize:").append(this.liveRoomList.mRoomList.size());
        for (RoomInfo r : this.liveRoomList.mRoomList) {
            sb.append(" roomInfo:");
            sb.append(r);
        }
        return sb.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) throws InvalidProtocolData {
        try {
            this.seqId = buffer.getInt();
            this.resCode = buffer.getInt();
            this.dispatchId = ProtoCodec.unmarshallString(buffer);

            ProtoCodec.unmarshallMap(buffer, this.logExtra, String.class, String.class);
            this.isCompressed = buffer.getInt();
            // The length prefix is a signed 16-bit value, so a prefix with the high bit set reads
            // as negative and is rejected, e.g. 0x8000 becomes -32768; a length larger than the
            // bytes left is rejected the same way.
            int payloadSize = buffer.getShort();
            if (payloadSize < 0 || payloadSize > buffer.remaining()) {
                throw new BufferUnderflowException();
            }
            this.payload = new byte[payloadSize];
            buffer.get(this.payload);
            LogFacade.debug("PullLiveRoomListRes", "payload size:" + this.payload.length);
            // List decoding runs inside unmarshall, and decompression or list errors are absorbed
            // there, so they never surface as InvalidProtocolData from this call.
            unpackLiveRoomList();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }

    /**
     * Decodes the payload (gzip-compressed when isCompressed is 1) into liveRoomList.
     */
    public final void unpackLiveRoomList() {
        ByteBuffer byteBuffer;

        // isCompressed must be exactly 1 to inflate; any other value treats payload as raw list
        // bytes.
        if (isCompressed == 1) {

            byte[] data = payload;
            StringBuilderLogger.logInt(new StringBuilder("buff size:"), data.length, "RoomListDecoder");
            try {
                long start = SystemClock.elapsedRealtime();
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                GZIPInputStream zipStream = new GZIPInputStream(new ByteArrayInputStream(data));
                byte[] buf = new byte[1024];
                int num;
                try {
                    // Reads in 1024-byte chunks until end of stream, so the output grows to the
                    // full inflated size whatever the compressed length was.
                    while ((num = zipStream.read(buf)) != -1) {
                        outStream.write(buf, 0, num);
                    }
                } finally {
                    // Closing in finally releases the gzip stream even when a read throws.
                    zipStream.close();
                }
                outStream.flush();
                byte[] unzipped = outStream.toByteArray();
                outStream.close();
                LogFacade.debug("RoomListResV3",
                        "decompress consume:" + (SystemClock.elapsedRealtime() - start));
                byteBuffer = ByteBuffer.wrap(unzipped);
            } catch (IOException ex) {
                LogFacade.error("PullRoomListRes", "decompress ex", ex);
                // On a corrupt gzip stream the method returns without touching liveRoomList, so
                // any earlier contents stay in place.
                return;
            }
        } else {
            byteBuffer = ByteBuffer.wrap(payload);
        }

        if (byteBuffer != null) {
            // ByteBuffer.wrap starts big-endian, while the list inside the payload is read
            // little-endian, so the order must be set before unmarshalling.
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
            try {
                liveRoomList.unmarshall(byteBuffer);
            } catch (InvalidProtocolData ex) {
                // a malformed room list is ignored
            }
        }
    }
}
