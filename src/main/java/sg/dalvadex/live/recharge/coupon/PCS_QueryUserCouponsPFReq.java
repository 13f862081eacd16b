/*
 * Request message for a user's coupons. It writes and reads three ints in the order seqid, appid,
 * platformType, which gives a fixed 12-byte body. uri() returns 56717, and seq/setSeq expose
 * seqid.
 */
package sg.dalvadex.live.recharge.coupon;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_QueryUserCouponsPFReq implements IProtocol {
    public static int URI;

    static {
        URI = 56717;
    }

    public int appid;
    public int platformType;
    public int seqid;

    @Override
    public final ByteBuffer marshall(final ByteBuffer buffer) {
        // Field order must match unmarshall; reordering shifts every value on the reading side.
        buffer.putInt(this.seqid);
        buffer.putInt(this.appid);
        buffer.putInt(this.platformType);
        return buffer;
    }

    @Override
    public final int seq() {
        return this.seqid;
    }

    @Override
    public final void setSeq(final int seqid) {
        this.seqid = seqid;
    }

    @Override
    public final int size() {
        // Three 4-byte ints, so the size is constant and must change with any added field.
        return 12;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("PCS_QueryUserCouponsPFReq{seqid=");
        sb.append(this.seqid);
        sb.append(", appid=");
        sb.append(this.appid);
        sb.append(", platformType=");
        sb.append(this.platformType);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final void unmarshall(final ByteBuffer byteBuffer) {
        try {
            // A short buffer raises BufferUnderflowException, which is wrapped as
            // InvalidProtocolData; the outer catch rethrows any throwable unchanged through
            // sneakyThrow.
            try {
                this.seqid = byteBuffer.getInt();
                this.appid = byteBuffer.getInt();
                this.platformType = byteBuffer.getInt();
            } catch (BufferUnderflowException detailMessage) {
                throw new InvalidProtocolData(detailMessage);
            }
        } catch (Throwable detailMessage2) {
            throw sneakyThrow(detailMessage2);
        }
    }

    @Override
    public final int uri() {
        return PCS_QueryUserCouponsPFReq.URI;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape as-is; the declared return value is
        // never produced.
        throw (T) thrown;
    }
}
