/*
 * Decode-only reply holding a sequence id, result code, default id and a list of config strings;
 * marshall and size throw UnsupportedOperationException, so only unmarshall is usable. Decoding
 * starts with seqId, with no app id field, and wraps any underflow as InvalidProtocolData.
 */
package sg.dalvadex.live.room.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetBroadcastConfigRes implements IProtocol {
    public static final int URI = 622621;
    public List<String> configs = new ArrayList();
    public int defaultId;
    public int resCode;
    public int seqId;

    public PCS_GetBroadcastConfigRes() {
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final int uri() {
        return 622621;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        // Calling marshall always fails; this message can only be decoded.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void unmarshall(ByteBuffer in) {
        try {
            this.seqId = in.getInt();
            this.resCode = in.getInt();
            this.defaultId = in.getInt();
            ProtoCodec.unmarshallList(in, this.configs, String.class);
        } catch (BufferUnderflowException e) {
            throw sneakyThrow(new InvalidProtocolData(e));
        }
    }

    @Override
    public final int size() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PCS_GetBroadcastConfigRes{");
        sb.append("seqId=");
        // Printed as unsigned, so for example -2 appears as 4294967294.
        sb.append(this.seqId & 0xFFFFFFFFL);
        sb.append(", resCode=");
        sb.append(this.resCode);
        sb.append(", defaultId=");
        sb.append(this.defaultId);
        sb.append(", configs=");
        sb.append(this.configs);
        sb.append('}');
        return sb.toString();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the given throwable is thrown as is.
        throw (T) thrown;
    }
}
