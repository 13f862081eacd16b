/*
 * Encodes and decodes the service session token reply: three ints (uid, seqId, appId), a 2-byte
 * resCode, then the token bytes through ProtoCodec's byte-array helpers.
 */
package com.yy.sdk.proto.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetServiceSessionTokenRes implements IProtocol {
    public static int URI = 1308445;
    public int appId;
    /**
     * Sent as 16 bits, so it is written with putShort, read with getShort and counted as 2 bytes
     * in size.
     */
    public short resCode;
    public int seqId;
    public byte[] serviceToken;
    public int uid;

    public final int uri() {
        return URI;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.uid);
        out.putInt(this.seqId);
        out.putInt(this.appId);
        out.putShort(this.resCode);
        ProtoCodec.putBytes(out, this.serviceToken);
        return out;
    }

    @SneakyThrows
    public final void unmarshall(ByteBuffer in) {
        try {
            this.uid = in.getInt();
            this.seqId = in.getInt();
            this.appId = in.getInt();
            this.resCode = in.getShort();
            this.serviceToken = ProtoCodec.getBytes(in);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public final int size() {
        // 12 bytes for the three ints plus 2 for resCode plus ProtoCodec's size of the token, so
        // 14 bytes plus the token's encoded size.
        return ProtoCodec.bytesSize(this.serviceToken) + ((4 + 4) + 4) + 2;
    }
}
