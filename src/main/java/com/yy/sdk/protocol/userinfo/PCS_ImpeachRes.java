/*
 * Decodes a report result: seqId as an int, a one-byte result code, then a reserve string map that
 * is read only if bytes remain. A short buffer becomes InvalidProtocolData, and size() counts the
 * same fields.
 */
package com.yy.sdk.protocol.userinfo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_ImpeachRes implements IProtocol {
    /**
     * Key strings for reserve entries; nothing in this class looks them up.
     */
    public static final String RESERVE_KEY_BLOCKED_ID = "blocked_id";
    public static final String RESERVE_KEY_BLOCK_TYPE = "block_type";
    /**
     * Byte codes in the range 0 to 6, where RESULT_SUCCESS is 0 and the error codes take 1 to 6.
     */
    public static final byte RESULT_ERROR_ADULT = 6;
    public static final byte RESULT_ERROR_BLACKLIST = 5;
    public static final byte RESULT_ERROR_CONTENTTYPE = 4;
    public static final byte RESULT_ERROR_PARAM = 1;
    public static final byte RESULT_ERROR_REASON = 3;
    public static final byte RESULT_ERROR_SERVER = 2;
    public static final byte RESULT_SUCCESS = 0;
    public static final int URI = 695069;
    public byte result;
    public Map<String, String> reserve = new HashMap();
    public int seqId;

    @Override
    public final int uri() {
        return 695069;
    }

    @Override
    public final void setSeq(int seqId) {
        this.seqId = seqId;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final int size() {
        // 5 is the 4-byte seqId plus the 1-byte result.
        return ProtoCodec.calcMapSize(this.reserve) + 5;
    }

    @Override
    public final String toString() {
        // seqId prints signed here, unlike the masked value in the request classes.
        return StringBuilderHelper2.buildString(new StringBuilder("PCS_ImpeachRes{seqId=").append(this.seqId).append(", result=").append(this.result).append(", reserve="), this.reserve, '}');
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        return buffer;
    }

    @Override
    public final void unmarshall(ByteBuffer in) {
        try {
            try {
                this.seqId = in.getInt();
                // get() reads a single byte, matching the byte type of result.
                this.result = in.get();
                // A reply ending after result decodes with reserve left as it was, empty on a new
                // object.
                if (in.hasRemaining()) {
                    ProtoCodec.unmarshallMap(in, this.reserve, String.class, String.class);
                }
            } catch (BufferUnderflowException e) {
                throw new InvalidProtocolData(e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
