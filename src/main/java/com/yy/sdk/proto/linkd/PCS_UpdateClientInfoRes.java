/*
 * Receive-only reply carrying seqId then resCode. size returns 0 and marshall returns null, so it
 * is not built for sending.
 */
package com.yy.sdk.proto.linkd;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;

public class PCS_UpdateClientInfoRes implements IProtocol {
    public static final int URI = 516631;
    public int resCode;
    public int seqId;

    public final int uri() {
        return 516631;
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    public final int size() {
        return 0;
    }

    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        return null;
    }

    /**
     * There is no catch here, so a buffer under 8 bytes throws BufferUnderflowException straight
     * to the caller.
     */
    public final void unmarshall(ByteBuffer buf) {
        this.seqId = buf.getInt();
        this.resCode = buf.getInt();
    }
}
