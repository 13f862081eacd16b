/*
 * Inbound push notification that is only decoded: unmarshall reads appId, seqId and routeId, a
 * length-prefixed payload through ProtoHelper.readBytes, then msgType and an optional trailing
 * signType, while marshall and size refuse to run. A buffer that ends too early is turned into
 * InvalidProtocolData, which the outer catch passes on unchanged through sneakyThrow, so
 * unmarshall needs no throws clause.
 */
package sg.cymeza.voicechat.sdk.push.proto.uid64;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoHelper;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_CommonOnlinePushNotify_64bit implements IProtocol {
    public static final int URI = 528151;

    public int appId;
    public int seqId;
    public int routeId;
    public byte[] content;
    public int msgType;
    public byte signType;

    public final int uri() {
        return URI;
    }

    public final void unmarshall(ByteBuffer $in) {
        try {
            try {
                this.appId = $in.getInt();
                this.seqId = $in.getInt();
                this.routeId = $in.getInt();
                this.content = ProtoHelper.readBytes($in);
                this.msgType = $in.getInt();
                // signType is optional: a message that stops after msgType still decodes, and -1
                // marks the byte as absent.
                if ($in.remaining() > 0) {
                    this.signType = $in.get();
                } else {
                    this.signType = (byte)-1;
                }
            } catch (BufferUnderflowException e) {
                throw new InvalidProtocolData(e);
            }
        } catch (Throwable t) {
            // Every Throwable, InvalidProtocolData included, propagates as the same object;
            // sneakyThrow only sidesteps checked-exception rules.
            throw sneakyThrow(t);
        }
    }

    public final String toString() {
        // content is omitted; seqId and routeId are masked to print as unsigned values.
        return "appId=" + this.appId + ", " + "seqId=" + ((long) this.seqId & 4294967295L) + ", " + "routeId=" + ((long) this.routeId & 4294967295L) + ", " + "msgType=" + this.msgType + ", " + "signType=" + this.signType;
    }

    public final ByteBuffer marshall(ByteBuffer $out) {
        throw new UnsupportedOperationException("PCS_CommonOnlinePushNotify_64bit unsupport marshall.");
    }

    public final int size() {
        throw new UnsupportedOperationException("PCS_CommonOnlinePushNotify_64bit unsupport size.");
    }

    public final int seq() {
        return this.seqId;
    }

    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; no
        // RuntimeException is ever returned, which lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
