/*
 * Encodes a request for a service session token as uid, seqId, appId and a device id string, in
 * that order for both marshall and unmarshall.
 */
package com.yy.sdk.proto.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetServiceSessionTokenReq implements IProtocol {
    /**
     * URI is a mutable static, and uri() reads it on each call, so reassigning it changes the
     * reported id for every instance.
     */
    public static int URI = 1308189;
    public int appId;
    public String deviceId;
    public int seqId;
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
        ProtoCodec.putString(out, this.deviceId);
        return out;
    }

    @SneakyThrows
    public final void unmarshall(ByteBuffer buf) {
        try {
            this.uid = buf.getInt();
            this.seqId = buf.getInt();
            this.appId = buf.getInt();
            this.deviceId = ProtoCodec.getString(buf);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public final int size() {
        // Three 4-byte ints (12 bytes) plus the encoded size of deviceId.
        return ProtoCodec.stringSize(this.deviceId) + (4 + 4) + 4;
    }
}
