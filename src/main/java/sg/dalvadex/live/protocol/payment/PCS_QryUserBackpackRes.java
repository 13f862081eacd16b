/*
 * Holds the backpack query reply. It starts with three ints (seqId, resCode, lastExpireTime), then
 * the string map extraInfo, then vitemArray as a list of UserVitemInfo and toolArray as a list of
 * UserToolInfo. unmarshall reads this order from a ByteBuffer and marshall writes it. size adds 12
 * fixed bytes to the ProtoCodec sizes of the map and both lists.
 */
package sg.dalvadex.live.protocol.payment;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_QryUserBackpackRes implements IProtocol {
    public static final int URI = 320237;

    public static final String KEY_MARKET_LOGO_URL = "marketLogoUrl";
    public static final String KEY_MARKET_ENTRY_URL = "marketEntryUrl";
    public static final String KEY_NEW_MARKET_ENTRY_URL = "new_marketEntryUrl";
    public static final String KEY_SELL_URL_NEW = "sell_url";
    public static final String KEY_RESELL_URL_NEW = "resale_url";
    public static final String KEY_WANT_BUY_URL = "want_buy_url";
    public static final String KEY_SALE_URL = "saleUrl";

    public static final String IS_SHOW = "1";
    public static final String KEY_IS_SHOW_STORE = "isShowStore";

    public int seqId;
    public int resCode;
    public int lastExpireTime;
    public HashMap<String, String> extraInfo = new HashMap<String, String>();
    public ArrayList<UserVitemInfo> vitemArray = new ArrayList<UserVitemInfo>();
    public ArrayList<UserToolInfo> toolArray = new ArrayList<UserToolInfo>();
    public ArrayList<UserToolInfo> barrageBubbleArray = new ArrayList<UserToolInfo>();

    @Override
    public final void unmarshall(ByteBuffer _bb) {
        try {
            seqId = _bb.getInt();
            resCode = _bb.getInt();
            lastExpireTime = _bb.getInt();
            // extraInfo sits before both lists, so any change to how it is encoded shifts the two
            // list reads that follow.
            ProtoCodec.readMap(_bb, extraInfo, String.class, String.class);
            ProtoCodec.readList(_bb, vitemArray, UserVitemInfo.class);
            ProtoCodec.readList(_bb, toolArray, UserToolInfo.class);
        } catch (BufferUnderflowException e) {
            // Fields read before an underflow keep their new values, and the exception surfaces as
            // InvalidProtocolData.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer _bb) {
        _bb.putInt(seqId);
        _bb.putInt(resCode);
        _bb.putInt(lastExpireTime);
        // The write order must mirror unmarshall exactly, or the lists decode from the wrong
        // offset.
        ProtoCodec.putMap(_bb, extraInfo, String.class);
        ProtoCodec.putList(_bb, vitemArray, UserVitemInfo.class);
        ProtoCodec.putList(_bb, toolArray, UserToolInfo.class);
        return _bb;
    }

    @Override
    public final int size() {
        int size = 0;
        // The three ints account for 12 bytes. Each collection adds whatever ProtoCodec reports
        // for it.
        size += 4;
        size += 4;
        size += 4;
        size += ProtoCodec.mapSize(extraInfo);
        size += ProtoCodec.listSize(vitemArray);
        size += ProtoCodec.listSize(toolArray);
        return size;
    }

    @Override
    public final int uri() {
        // Returns the literal, which equals URI.
        return 320237;
    }

    @Override
    public final String toString() {
        return "PCS_QryUserBackpackRes{" + "seqId=" + seqId + "," + "resCode=" + resCode + "," + "lastExpireTime=" + lastExpireTime + "," + "extraInfo=" + extraInfo + "," + "vitemArray=" + vitemArray + ","
                + "toolArray=" + toolArray + "}";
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
