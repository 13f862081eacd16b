/*
 * Carries a request holding an app id and a sequence id as two consecutive 4-byte ints. size,
 * marshall and unmarshall all follow that appId-then-seqId order, and uri reports the same number
 * as URI.
 */
package com.yy.sdk.proto.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetAuthToken implements IProtocol {
    public static final int URI = 527389;
    public int appId;
    public int seqId;

    public final int uri() {
        return 527389;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    public int size() {
        return 8;
    }

    public ByteBuffer marshall(ByteBuffer buf) {
        buf.putInt(this.appId);
        buf.putInt(this.seqId);
        return buf;
    }

    /**
     * A short buffer surfaces as InvalidProtocolData. Lombok's SneakyThrows lets that checked
     * exception leave without a throws clause.
     */
    @SneakyThrows
    public void unmarshall(ByteBuffer buf) {
        try {
            this.appId = buf.getInt();
            this.seqId = buf.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
