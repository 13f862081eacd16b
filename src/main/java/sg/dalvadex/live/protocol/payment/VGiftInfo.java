/*
 * Describes one virtual gift and moves it through three formats. Its data includes id, type, area,
 * name, image and link strings, room type, two sort keys, combo and display values, currency type
 * and price. fromJSON builds it from a JSON string, size, marshall and unmarshall handle a binary
 * layout through ProtoCodec, and the Parcel constructor with writeToParcel carry it as an Android
 * Parcelable. The binary and Parcel forms list fields in the same order but are separate
 * encodings. Adding a field means updating size, marshall, unmarshall, both Parcel methods and
 * toString together.
 */
package sg.dalvadex.live.protocol.payment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.BuilderUtils;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class VGiftInfo implements Parcelable, Marshallable {
    /**
     * 房间类型，1游戏，2娱乐，3游戏+娱乐,4:多人娱乐
     */
    public static final int SHOW_ROOM_TYPE_GAME = 1;
    public static final int SHOW_ROOM_TYPE_ENTERTAINMENT = 2;
    public static final int SHOW_ROOM_TYPE_GAME_AND_ENTERTAINMENT = 3;
    public static final int SHOW_ROOM_TYPE_MULTI = 4;
    /**
     * 显示类型
     */
    public static final int SHOW_TYPE_SILVER_COIN_GIFT = 6;
    /**
     * 货币类型
     */
    public static final short VM_TYPE_BEAN = 1;
    public static final short VM_TYPE_DIAMOND = 2;
    public static final short VM_TYPE_VIP_DIAMOND = 10;
    public static final short VM_TYPE_SILVER_COIN = 5;
    private static final int FLAG_MASK_CHECK_ANCHOR_VER = 0x1;

    /**
     * Returns null for a null or empty string and for any JSONException, such as malformed text, a
     * missing required key or a value that cannot be read as the requested type. No partly filled
     * object is ever returned.
     */
    public static VGiftInfo fromJSON(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            VGiftInfo info = new VGiftInfo();
            JSONObject jsonObject = new JSONObject(result);
            // The JSON keys differ from the field names: giftId fills vgift_typeid, combo fills
            // vgift_continuous_send, moneyType fills vm_type, price fills vm_cost and descUrl
            // fills desUrl. Short fields are cast from int, so a value of 70000 becomes 4464.
            info.giftType = (short) jsonObject.getInt("giftType");
            info.vgift_typeid = jsonObject.getInt("giftId");
            info.vgiftRoomType = jsonObject.getInt("roomType");
            info.vgift_sort_key = jsonObject.getInt("sortKey");
            info.vgiftSortKeyGameLive = jsonObject.getInt("sortKeyGame");
            info.vgift_continuous_send = (short) jsonObject.getInt("combo");
            info.vgift_show_type = (short) jsonObject.getInt("showType");
            info.vm_type = (short) jsonObject.getInt("moneyType");
            info.vm_cost = jsonObject.getInt("price");
            info.vgift_area = jsonObject.getString("area");
            info.vgift_name = jsonObject.getString("name");
            info.vgift_img_url = jsonObject.getString("imgUrl");
            info.vgift_desc = jsonObject.getString("desc");
            info.showUrl = jsonObject.getString("showUrl");
            info.desUrl = jsonObject.getString("descUrl");
            info.iconUrl = jsonObject.getString("iconUrl");
            // story is the only optional key; optString yields an empty string when it is absent.
            // Every other key is required.
            info.story = jsonObject.optString("story");
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 礼物 id
     */
    public int vgift_typeid;
    /**
     * 礼物类型
     */
    public short giftType;
    public String vgift_area;
    public String vgift_name;
    public String vgift_img_url;

    public int vgiftRoomType;

    public int vgift_sort_key;

    public int vgiftSortKeyGameLive;
    /**
     * 连续赠送
     */
    public short vgift_continuous_send;
    /**
     * 礼物显示类型
     */
    public short vgift_show_type;
    /**
     * 货币类型
     */
    public short vm_type;
    /**
     * 价格
     */
    public int vm_cost;
    public String vgift_desc;
    public String showUrl;
    public String desUrl;
    public String iconUrl;
    public String story;

    @Override
    public int size() {
        // 28 fixed bytes: five ints at 4 bytes (type id, room type, two sort keys, cost) and four
        // shorts at 2 bytes (giftType, combo, show type, currency type), plus eight strings.
        return 28 + ProtoCodec.stringSize(vgift_area) + ProtoCodec.stringSize(vgift_name)
                + ProtoCodec.stringSize(vgift_img_url) + ProtoCodec.stringSize(vgift_desc) + +ProtoCodec.stringSize
                (showUrl) + ProtoCodec.stringSize(desUrl) + +ProtoCodec.stringSize(iconUrl)
                + ProtoCodec.stringSize(story);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        // Ints, shorts and strings are interleaved rather than grouped: three strings follow
        // giftType and five follow vm_cost. unmarshall and the Parcel methods use this same
        // sequence.
        out.putInt(vgift_typeid);
        out.putShort(giftType);
        ProtoCodec.writeString(out, vgift_area);
        ProtoCodec.writeString(out, vgift_name);
        ProtoCodec.writeString(out, vgift_img_url);
        out.putInt(vgiftRoomType);
        out.putInt(vgift_sort_key);
        out.putInt(vgiftSortKeyGameLive);
        out.putShort(vgift_continuous_send);
        out.putShort(vgift_show_type);
        out.putShort(vm_type);
        out.putInt(vm_cost);
        ProtoCodec.writeString(out, vgift_desc);
        ProtoCodec.writeString(out, showUrl);
        ProtoCodec.writeString(out, desUrl);
        ProtoCodec.writeString(out, iconUrl);
        ProtoCodec.writeString(out, story);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer data) throws InvalidProtocolData {

        try {
            // Reads in marshall's order. On an underflow, the fields read so far stay overwritten
            // and InvalidProtocolData is thrown.
            vgift_typeid = data.getInt();
            giftType = data.getShort();
            vgift_area = ProtoCodec.readString(data);
            vgift_name = ProtoCodec.readString(data);
            vgift_img_url = ProtoCodec.readString(data);
            vgiftRoomType = data.getInt();
            vgift_sort_key = data.getInt();
            vgiftSortKeyGameLive = data.getInt();
            vgift_continuous_send = data.getShort();
            vgift_show_type = data.getShort();
            vm_type = data.getShort();
            vm_cost = data.getInt();
            vgift_desc = ProtoCodec.readString(data);
            showUrl = ProtoCodec.readString(data);
            desUrl = ProtoCodec.readString(data);
            iconUrl = ProtoCodec.readString(data);
            story = ProtoCodec.readString(data);

        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    /**
     * Leaves every field at its Java default; fromJSON and callers of unmarshall start from this
     * state.
     */
    public VGiftInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The short fields travel as ints
     * and are cast back, which keeps their values because they started as shorts.
     */
    public VGiftInfo(Parcel in) {
        vgift_typeid = in.readInt();
        giftType = (short) in.readInt();
        vgift_area = in.readString();
        vgift_name = in.readString();
        vgift_img_url = in.readString();
        vgiftRoomType = in.readInt();
        vgift_sort_key = in.readInt();
        vgiftSortKeyGameLive = in.readInt();
        vgift_continuous_send = (short) in.readInt();
        vgift_show_type = (short) in.readInt();
        vm_type = (short) in.readInt();
        vm_cost = in.readInt();
        vgift_desc = in.readString();
        showUrl = in.readString();
        desUrl = in.readString();
        iconUrl = in.readString();
        story = in.readString();
    }

    /**
     * Required by Parcelable to rebuild instances; newArray returns an array whose slots are all
     * null.
     */
    public static final Creator<VGiftInfo> CREATOR = new Creator<VGiftInfo>() {
        @Override
        public VGiftInfo createFromParcel(Parcel in) {
            return new VGiftInfo(in);
        }

        @Override
        public VGiftInfo[] newArray(int size) {
            return new VGiftInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the Parcel layout that the Parcel constructor reads. Shorts are
        // widened to int because they are written with writeInt.
        dest.writeInt(vgift_typeid);
        dest.writeInt(giftType);
        dest.writeString(vgift_area);
        dest.writeString(vgift_name);
        dest.writeString(vgift_img_url);
        dest.writeInt(vgiftRoomType);
        dest.writeInt(vgift_sort_key);
        dest.writeInt(vgiftSortKeyGameLive);
        dest.writeInt(vgift_continuous_send);
        dest.writeInt(vgift_show_type);
        dest.writeInt(vm_type);
        dest.writeInt(vm_cost);
        dest.writeString(vgift_desc);
        dest.writeString(showUrl);
        dest.writeString(desUrl);
        dest.writeString(iconUrl);
        dest.writeString(story);
    }

    @Override
    public String toString() {
        // Lists every field in marshall order for logging.
        return BuilderUtils.appendBoth(new StringBuilder("VGiftInfo{vgift_typeid=").append(vgift_typeid)
                .append(",giftType=").append(giftType)
                .append(",vgift_area=").append(vgift_area)
                .append(",vgift_name=").append(vgift_name)
                .append(",vgift_img_url=").append(vgift_img_url)
                .append(",vgiftRoomType=").append(vgiftRoomType)
                .append(",vgift_sort_key=").append(vgift_sort_key)
                .append(",vgiftSortKeyGameLive=").append(vgiftSortKeyGameLive)
                .append(",vgift_continuous_send=").append(vgift_continuous_send)
                .append(",vgift_show_type=").append(vgift_show_type)
                .append(",vm_type=").append(vm_type)
                .append(",vm_cost=").append(vm_cost)
                .append(",vgift_desc=").append(vgift_desc)
                .append(",showUrl=").append(showUrl)
                .append(",desUrl=").append(desUrl)
                .append(",iconUrl=").append(iconUrl)
                .append(",story="), story, "}");
    }
}
