/*
 * Decodes a receive-only message made of four fixed-width fields: result code, appId, seqId and
 * telNo, read in that order. marshall and size throw because this message is never encoded. seq
 * returns the seqId taken from the buffer.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PPinCodeUpdatePasswordRes implements IProtocol {
    public static final int URI = 0x7D001;
    public int resCode;
    public int appId;
    public int seqId;
    public long telNo;

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void unmarshall(ByteBuffer inbuf) throws InvalidProtocolData {
        // Needs at least 4 + 4 + 4 + 8 = 20 bytes; with fewer, BufferUnderflowException is
        // rethrown as InvalidProtocolData, and any fields already read stay overwritten.
        try {
            resCode = inbuf.getInt();
            appId = inbuf.getInt();
            seqId = inbuf.getInt();
            telNo = inbuf.getLong();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final int size() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }
}
