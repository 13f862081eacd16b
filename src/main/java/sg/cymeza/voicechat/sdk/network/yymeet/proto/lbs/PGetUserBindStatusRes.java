/*
 * Decodes the bind-status reply, URI 1062657. It holds telNo, seqId and resCode, followed by
 * registerFlag and setPasswordFlag at one byte each. seqId pairs the reply with its request.
 * Unlike the other replies here, it has no optional tail, and size returns a constant.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

/**
 * marshall (the server side) writes what unmarshall reads. All 18 bytes (8+4+4+1+1) are required,
 * and a shorter buffer fails with InvalidProtocolData.
 */
public class PGetUserBindStatusRes implements IProtocol {
    public static final int URI = 1062657;
    public long telNo;
    public int seqId;
    public int resCode;
    public boolean registerFlag;
    public boolean setPasswordFlag;

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final int size() {
        return 8 + 4 + 4 + 1 + 1;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        out.putLong(telNo);
        out.putInt(seqId);
        out.putInt(resCode);
        // The booleans are written as 1 for true and 0 for false.
        out.put((byte) (registerFlag ? 1 : 0));
        out.put((byte) (setPasswordFlag ? 1 : 0));
        return out;
    }

    @Override
    public final void unmarshall(ByteBuffer data) {
        try {
            try {
                telNo = data.getLong();
                seqId = data.getInt();
                resCode = data.getInt();
                // Any nonzero byte reads as true, so a byte of 2 decodes as true and marshall
                // would write it back as 1.
                registerFlag = data.get() != 0;
                setPasswordFlag = data.get() != 0;
            } catch (BufferUnderflowException e) {
                throw new InvalidProtocolData(e);
            }
        } catch (Throwable t) {
            // The caught throwable is rethrown as it is, and sneakyThrow never returns.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final String toString() {
        // seqId is printed unsigned through the mask, the same way as in the request's toString.
        String sb = "PGetUserBindStatusRes telNo=" + telNo +
                ", seqId=" + (seqId & 0xffffffffL) +
                ", resCode=" + resCode +
                ", registerFlag=" + registerFlag +
                ", setPasswordFlag=" + setPasswordFlag;
        return sb;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
