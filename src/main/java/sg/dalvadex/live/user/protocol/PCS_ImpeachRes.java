/*
 * Holds the reply to a report: a sequence id, a one-byte result code and an optional string map.
 * Only unmarshall fills data: it reads the int, then the byte, then the map when bytes remain.
 * marshall returns the buffer as given. size() still counts all three parts.
 */
package sg.dalvadex.live.user.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_ImpeachRes implements IProtocol {

    public static final int URI = 695069;

    /**
     * Codes for the result byte, 0 to 6: 0 is success and each other value marks a different error
     * case.
     */
    public static final byte RESULT_SUCCESS = 0x00;
    public static final byte RESULT_ERROR_PARAM = 0x01;
    public static final byte RESULT_ERROR_SERVER = 0x02;
    public static final byte RESULT_ERROR_REASON = 0x03;
    public static final byte RESULT_ERROR_CONTENTTYPE = 0x04;
    /*命中黑名单*/
    public static final byte RESULT_ERROR_BLACKLIST = 0x05;
    //内含不适宜内容
    public static final byte RESULT_ERROR_ADULT = 0x06;

    /**
     * Keys that may appear in the reserve map of a reply.
     */
    public static final String RESERVE_KEY_BLOCKED_ID = "blocked_id";
    public static final String RESERVE_KEY_BLOCK_TYPE = "block_type";

    public int seqId;
    public byte result;
    public Map<String, String> reserve = new HashMap<>();

    @Override
    public int uri() {
        return URI;
    }

    @SneakyThrows
    @Override
    public void unmarshall(ByteBuffer bb) {
        try {
            seqId = bb.getInt();
            result = bb.get();
            // The map is optional, so a reply of exactly 5 bytes decodes with reserve left empty.
            if (bb.hasRemaining()) {
                ProtoCodec.unmarshallMap(bb, reserve, String.class, String.class);
            }
        } catch (BufferUnderflowException e) {
            // Turns a truncated reply into InvalidProtocolData.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public ByteBuffer marshall(ByteBuffer bb) {
        return bb;
    }

    @Override
    public int size() {
        // 4 bytes for seqId and 1 for result, plus the encoded map.
        return 4 + 1 + ProtoCodec.calcMapSize(reserve);
    }

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        seqId = seq;
    }

    @Override
    public String toString() {
        // Prints seqId masked to unsigned and passes the reserve map and the closing brace to
        // StringBuilderHelper2 to finish the text.
        return StringBuilderHelper2.buildString(new StringBuilder("PCS_ImpeachRes{").
                append("seqId=").append((seqId & 0xFFFFFFFFL)).append(", result=").append(result).
                append(", reserve="), reserve, '}');
    }
}
