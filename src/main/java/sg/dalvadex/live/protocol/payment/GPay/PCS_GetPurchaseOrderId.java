/*
 * Builds the request for a new purchase order. A caller fills the public fields, setSeq stores the
 * number that marshall writes as the third int, size gives the byte count, and marshall writes
 * every field in a fixed order. unmarshall reads the same layout back in the same order, so any
 * field that is added or moved must change size, marshall and unmarshall together. A buffer that
 * is too short is reported as InvalidProtocolData, not as a BufferUnderflowException.
 */
package sg.dalvadex.live.protocol.payment.GPay;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.cymeza.voicechat.BuilderUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetPurchaseOrderId implements IProtocol {
    public int uid;
    /**
     * appid
     */
    public int appId;
    public int seqId;
    public short mPlatform;
    /**
     * Defaults to the construction time in whole seconds, so 12,345 ms gives 12. unmarshall
     * replaces it with the value that was sent.
     */
    public int mTimestamp = (int) (System.currentTimeMillis() / 1000);
    public int amount;
    public short orderType;
    public String channel;
    public String mCurrencyUnit;
    public String mProductid;
    public String mProductTitle;
    public String salesActTitle;
    public short clientVersion;
    /**
     * 服务类型
     */
    public short serviceType = 1;
    //接收者的id
    public int peerUid;
    public String loc_info;
    // 通知充值来源充值入口
    public String recharge_source;
    // 充值原因
    public String recharge_reason;

    @Override
    public int uri() {
        return 51339;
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
        // The fixed part is 32 bytes: six ints at 4 bytes each (uid, appId, seqId, timestamp,
        // amount, peerUid) and four shorts at 2 bytes each (platform, orderType, clientVersion,
        // serviceType). The eight strings add their encoded sizes.
        return 2 + 2 + 4 + 4 + 4 + 4 + 4 + 2 + 2 + 4 + ProtoCodec.stringSize(channel) +
                ProtoCodec.stringSize(loc_info)
                + ProtoCodec.stringSize(mCurrencyUnit) + ProtoCodec.stringSize(mProductid) +
                ProtoCodec.stringSize(mProductTitle)
                + ProtoCodec.stringSize(recharge_source) + ProtoCodec.stringSize(recharge_reason) +
                ProtoCodec.stringSize(salesActTitle);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(uid);
        out.putInt(appId);
        out.putInt(seqId);
        out.putShort(mPlatform);
        out.putInt(mTimestamp);
        out.putInt(amount);
        out.putShort(orderType);
        // Five strings sit between orderType and clientVersion, and the other three come after
        // peerUid. A reader must follow this split exactly, or every later field is misread.
        ProtoCodec.writeString(out, channel);
        ProtoCodec.writeString(out, mCurrencyUnit);
        ProtoCodec.writeString(out, mProductid);
        ProtoCodec.writeString(out, mProductTitle);
        ProtoCodec.writeString(out, salesActTitle);
        out.putShort(clientVersion);
        out.putShort(serviceType);
        out.putInt(peerUid);
        ProtoCodec.writeString(out, loc_info);
        ProtoCodec.writeString(out, recharge_source);
        ProtoCodec.writeString(out, recharge_reason);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer data) throws InvalidProtocolData {

        try {
            // Mirrors marshall field by field. If the buffer runs out partway through, the fields
            // read before that point keep their new values.
            uid = data.getInt();
            appId = data.getInt();
            seqId = data.getInt();
            mPlatform = data.getShort();
            mTimestamp = data.getInt();
            amount = data.getInt();
            orderType = data.getShort();
            channel = ProtoCodec.readString(data);
            mCurrencyUnit = ProtoCodec.readString(data);
            mProductid = ProtoCodec.readString(data);
            mProductTitle = ProtoCodec.readString(data);
            salesActTitle = ProtoCodec.readString(data);
            clientVersion = data.getShort();
            serviceType = data.getShort();
            peerUid = data.getInt();
            loc_info = ProtoCodec.readString(data);
            recharge_source = ProtoCodec.readString(data);
            recharge_reason = ProtoCodec.readString(data);

        } catch (BufferUnderflowException e) {
            // Wraps the underflow so that callers handle a single checked decode error.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        // Prints every field, including ids, amount and product strings, in the order marshall
        // writes them.
        return BuilderUtils.appendBoth(new StringBuilder("PCS_GetPurchaseOrderId{uid=").append(uid)
                .append(",appId=").append(appId)
                .append(",seqId=").append(seqId)
                .append(",mPlatform=").append(mPlatform)
                .append(",mTimestamp=").append(mTimestamp)
                .append(",amount=").append(amount)
                .append(",orderType=").append(orderType)
                .append(",channel=").append(channel)
                .append(",mCurrencyUnit=").append(mCurrencyUnit)
                .append(",mProductid=").append(mProductid)
                .append(",mProductTitle=").append(mProductTitle)
                .append(",salesActTitle=").append(salesActTitle)
                .append(",clientVersion=").append(clientVersion)
                .append(",serviceType=").append(serviceType)
                .append(",peerUid=").append(peerUid)
                .append(",loc_info=").append(loc_info)
                .append(",recharge_source=").append(recharge_source)
                .append(",recharge_reason="), recharge_reason, "}");
    }
}
