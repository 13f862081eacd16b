/*
 * Carries a purchase for verification. The message holds user, app, sequence number, platform,
 * timestamp, order id, token, client version, extra and pos, then order type, app type, receipt
 * and signature. marshall always writes every field. unmarshall accepts payloads that stop after
 * pos and reads the last four only when bytes remain. size must match marshall byte for byte.
 */
package sg.dalvadex.live.protocol.payment.GPay;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.BuilderUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_VerifyPurchase implements IProtocol {

    /**
     * Exposed as a constant, and also returned by uri.
     */
    public final static int URI = 52363;

    public int uid;
    /**
     * appid
     */
    public int appId;
    public int seqId;
    public short mPlatform;
    public int mTimestamp;
    public String orderId;
    public String mToken;
    public short clientVersion;
    public String extra;
    public String pos;

    /**
     * 类型
     */
    public int orderType;

    public int appType;
    public String originalReceipt;
    public String signature;


    @Override
    public int uri() {
        return URI;
    }

    @Override
    public void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public int size() {
        // The fixed part is 28 bytes: six ints at 4 bytes (uid, appId, seqId, timestamp,
        // orderType, appType) and two shorts at 2 bytes (platform, clientVersion), plus six
        // strings. The optional tail is counted too, because marshall always writes it.
        return 2 + 2 + 4 + 4 + 4 + 4 + 4 + 4 + ProtoCodec.stringSize(orderId) + ProtoCodec.stringSize(mToken) + ProtoCodec.stringSize(extra) + ProtoCodec.stringSize(pos) + ProtoCodec.stringSize(originalReceipt) + ProtoCodec.stringSize(signature);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(uid);
        out.putInt(appId);
        out.putInt(seqId);
        out.putShort(mPlatform);
        out.putInt(mTimestamp);
        ProtoCodec.writeString(out, orderId);
        ProtoCodec.writeString(out, mToken);
        out.putShort(clientVersion);
        ProtoCodec.writeString(out, extra);
        ProtoCodec.writeString(out, pos);
        // orderType and appType follow pos as 4-byte ints. This tail, with the receipt and
        // signature, is the part unmarshall treats as optional.
        out.putInt(orderType);
        out.putInt(appType);
        ProtoCodec.writeString(out, originalReceipt);
        ProtoCodec.writeString(out, signature);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer data) throws InvalidProtocolData {

        try {

            // When the tail is absent, orderType and appType keep their previous values (0 on a
            // new object), and originalReceipt and signature stay unchanged.
            uid = data.getInt();
            appId = data.getInt();
            seqId = data.getInt();
            mPlatform = data.getShort();
            mTimestamp = data.getInt();
            orderId = ProtoCodec.readString(data);
            mToken = ProtoCodec.readString(data);
            clientVersion = data.getShort();
            extra = ProtoCodec.readString(data);
            pos = ProtoCodec.readString(data);

            // Older payloads end here; the trailing fields are optional
            if (data.hasRemaining()) {
                // Once any byte remains, all four fields are read. A tail shorter than that
                // underflows and is reported as InvalidProtocolData, and any fields read before
                // the underflow are already overwritten.
                orderType = data.getInt();
                appType = data.getInt();
                originalReceipt = ProtoCodec.readString(data);
                signature = ProtoCodec.readString(data);

            }

        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        // Prints every field in marshall order, including the token, receipt and signature.
        return BuilderUtils.appendBoth(new StringBuilder("PCS_VerifyPurchase{uid=").append(uid)
                .append(",appId=").append(appId)
                .append(",seqId=").append(seqId)
                .append(",mPlatform=").append(mPlatform)
                .append(",mTimestamp=").append(mTimestamp)
                .append(",orderId=").append(orderId)
                .append(",mToken=").append(mToken)
                .append(",clientVersion=").append(clientVersion)
                .append(",extra=").append(extra)
                .append(",pos=").append(pos)
                .append(",orderType=").append(orderType)
                .append(",appType=").append(appType)
                .append(",originalReceipt=").append(originalReceipt)
                .append(",signature="), signature, "}");
    }
}
