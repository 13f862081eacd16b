/*
 * Sends client details for a user: appId, uid and seqId, then language and country strings, then
 * version. version comes after the two strings, so a reader must consume both strings before it
 * can reach it.
 */
package com.yy.sdk.proto.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_UpdateClientInfo implements IProtocol {
    public static final int URI = 516375;
    public int appId;
    public String countryCode;
    public String lang;
    public int seqId;
    public int uid;
    public int version;

    public final int uri() {
        return 516375;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    public final int size() {
        // The 16 bytes cover the four ints appId, uid, seqId and version. The two strings add
        // their encoded sizes; only the sum matters, not the order of the terms.
        return (ProtoCodec.stringSize(this.lang) + 16) + ProtoCodec.stringSize(this.countryCode);
    }

    public final ByteBuffer marshall(ByteBuffer buf) {
        buf.putInt(this.appId);
        buf.putInt(this.uid);
        buf.putInt(this.seqId);
        ProtoCodec.putString(buf, this.lang);
        ProtoCodec.putString(buf, this.countryCode);
        buf.putInt(this.version);
        return buf;
    }

    @SneakyThrows
    public final void unmarshall(ByteBuffer buf) {
        try {
            this.appId = buf.getInt();
            this.uid = buf.getInt();
            this.seqId = buf.getInt();
            // lang must be read before countryCode, mirroring marshall.
            this.lang = ProtoCodec.getString(buf);
            this.countryCode = ProtoCodec.getString(buf);
            this.version = buf.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
