/*
 * Carries a request of two strings and two ints in the order appId, seqId, deviceId, uid. marshall
 * and unmarshall mirror each other, and size() sums the two codec string sizes plus 8 bytes for
 * the ints. A truncated buffer on decode raises InvalidProtocolData.
 */
package sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCheckIsSetPayPassword implements IProtocol {
    public static final int URI = 261121;

    public String appId;
    public int seqId;
    public String deviceId;
    public int uid;

    @Override
    public final ByteBuffer marshall(ByteBuffer out) {
        // appId is a string here, unlike the int appId of the other messages, so size() measures
        // it with ProtoCodec.stringSize.
        ProtoCodec.putString(out, this.appId);
        out.putInt(this.seqId);
        ProtoCodec.putString(out, this.deviceId);
        out.putInt(this.uid);
        return out;
    }

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final int size() {
        // With both strings measured by the codec, only the two ints add a fixed 4 + 4 bytes.
        return 0 + ProtoCodec.stringSize(this.appId) + 4 + ProtoCodec.stringSize(this.deviceId) + 4;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PCheckIsSetPayPassword{");
        sb.append("appId=");
        sb.append(this.appId);
        sb.append(",seqId=");
        sb.append(this.seqId);
        sb.append(",deviceId=");
        sb.append(this.deviceId);
        sb.append(",uid=");
        sb.append(this.uid);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final void unmarshall(ByteBuffer in) {
        try {
            // Reads must follow marshall's order exactly; a buffer that ends early underflows and
            // is rethrown below as InvalidProtocolData.
            this.appId = ProtoCodec.readString(in);
            this.seqId = in.getInt();
            this.deviceId = ProtoCodec.readString(in);
            this.uid = in.getInt();
        } catch (BufferUnderflowException e) {
            throw sneakyThrow(new InvalidProtocolData(e));
        }
    }

    @Override
    public final int uri() {
        return URI;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the given Throwable is thrown unchanged.
        throw (T) thrown;
    }
}
