/*
 * Encodes and decodes the server's reply to the client-info push: a sequence id followed by a
 * one-byte result code, in that fixed order for marshall, unmarshall and size.
 */
package com.yy.sdk.protocol.userinfo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.CrashReportCallbacks;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_PushClientInfoRes implements IProtocol {
    public static final int URI = 64285;
    public byte resCode = 0;
    public int seqId;

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.seqId);
        out.put(this.resCode);
        return out;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int t) {
        this.seqId = t;
    }

    @Override
    public final int size() {
        // Fixed length: 4 bytes for the int seqId plus 1 byte for resCode.
        return 5;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PCS_PushClientInfoRes");
        sb.append("{");
        sb.append("seqId=");
        sb.append(this.seqId);
        sb.append(",");
        sb.append("resCode=");
        return CrashReportCallbacks.appendAndJoin(sb, this.resCode, "}");
    }

    @Override
    public final void unmarshall(ByteBuffer in) {
        // A buffer shorter than 5 bytes raises underflow, which becomes InvalidProtocolData and is
        // rethrown undeclared. If only the int was present, seqId has already been overwritten.
        try {
            try {
                this.seqId = in.getInt();
                this.resCode = in.get();
            } catch (BufferUnderflowException e) {
                throw new InvalidProtocolData(e);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final int uri() {
        return URI;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
