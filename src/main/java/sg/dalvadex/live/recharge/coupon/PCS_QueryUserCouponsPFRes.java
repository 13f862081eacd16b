/*
 * Response to the coupon query. It holds a 12-byte header of seqid, rescode and uid, then the
 * old-format coupon list, the current-format list and a string map. Decoding requires the header
 * and the old list, but reads the later two sections only while bytes remain, so a shorter body
 * still decodes and leaves those collections empty. Encoding always writes all three sections.
 */
package sg.dalvadex.live.recharge.coupon;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_QueryUserCouponsPFRes implements IProtocol {
    public static int URI;
    private List<UserCouponPFInfoOld> coupons;
    public List<UserCouponPFInfo> couponsV2;
    public Map<String, String> extraData;
    public int rescode;
    public int seqid;
    public int uid;

    static {
        PCS_QueryUserCouponsPFRes.URI = 56973;
    }

    /**
     * All three collections are created here because readList and readMap are handed these
     * instances to fill.
     */
    public PCS_QueryUserCouponsPFRes() {
        this.coupons = new ArrayList<UserCouponPFInfoOld>();
        this.couponsV2 = new ArrayList<UserCouponPFInfo>();
        this.extraData = new HashMap<String, String>();
    }

    @Override
    public final ByteBuffer marshall(final ByteBuffer buffer) {
        buffer.putInt(this.seqid);
        buffer.putInt(this.rescode);
        buffer.putInt(this.uid);
        // Section order must match unmarshall: old list, new list, then the map.
        ProtoCodec.writeList(buffer, this.coupons, UserCouponPFInfoOld.class);
        ProtoCodec.writeList(buffer, this.couponsV2, UserCouponPFInfo.class);
        ProtoCodec.writeMap(buffer, this.extraData, String.class);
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
        // 12 bytes for the three ints, plus each collection's own encoded size.
        return ProtoCodec.sizeOfMap(this.extraData) + ProtoCodec.sizeOfList(this.couponsV2) + ProtoCodec.sizeOfList(this.coupons) + 12;
    }

    @Override
    public final String toString() {
        // extraData is left out of the printed form.
        return "PCS_QueryUserCouponsPFRes{seqid=" + this.seqid + ", rescode=" + this.rescode + ", uid=" + this.uid + ", coupons=" + this.coupons + ", couponsV2=" + this.couponsV2 + '}';
    }

    @Override
    public final void unmarshall(final ByteBuffer byteBuffer) {
        try {
            try {
                this.seqid = byteBuffer.getInt();
                this.rescode = byteBuffer.getInt();
                this.uid = byteBuffer.getInt();
                ProtoCodec.readList(byteBuffer, this.coupons, UserCouponPFInfoOld.class);
                // For example, a body that ends right after the old list skips both optional
                // reads, so couponsV2 and extraData stay empty.
                if (byteBuffer.hasRemaining()) {
                    ProtoCodec.readList(byteBuffer, this.couponsV2, UserCouponPFInfo.class);
                }
                if (byteBuffer.hasRemaining()) {
                    ProtoCodec.readMap(byteBuffer, this.extraData, String.class, String.class);
                }
            } catch (BufferUnderflowException detailMessage) {
                // Running out of bytes becomes InvalidProtocolData, which the outer catch rethrows
                // through sneakyThrow.
                throw new InvalidProtocolData(detailMessage);
            }
        } catch (Throwable detailMessage2) {
            throw sneakyThrow(detailMessage2);
        }
    }

    @Override
    public final int uri() {
        return PCS_QueryUserCouponsPFRes.URI;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // Throws the given throwable as-is, past the compiler's checked-exception rules.
        throw (T) thrown;
    }
}
