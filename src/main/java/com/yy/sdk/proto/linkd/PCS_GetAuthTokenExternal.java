/*
 * Extends the auth token request with two strings written after the parent's 8-byte appId and
 * seqId block. Each method calls the parent first, so the strings always follow that block.
 */
package com.yy.sdk.proto.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetAuthTokenExternal extends PCS_GetAuthToken {
    public String pkname;
    public String signature;

    public final int size() {
        return (super.size() + ProtoCodec.stringSize(this.pkname)) + ProtoCodec.stringSize(this.signature);
    }

    public final ByteBuffer marshall(ByteBuffer buf) {
        super.marshall(buf);
        ProtoCodec.putString(buf, this.pkname);
        ProtoCodec.putString(buf, this.signature);
        return buf;
    }

    @SneakyThrows
    public final void unmarshall(ByteBuffer buf) {
        // The parent reads and guards the first 8 bytes. Only the two string reads below are
        // guarded here, and they must stay in marshall's order.
        super.unmarshall(buf);
        try {
            this.pkname = ProtoCodec.getString(buf);
            this.signature = ProtoCodec.getString(buf);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
