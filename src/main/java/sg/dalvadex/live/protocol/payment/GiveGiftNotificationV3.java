/*
 * Gift-sent notification with two serialized forms. On the wire, marshall writes every field.
 * unmarshall reads a fixed head up to continueCount and then reads each later field only while
 * bytes remain, so a shorter payload still decodes and the tail keeps its defaults. The Parcel
 * form carries the head, others, drawPoints and the parcel-only localSeqId and isVItem, but not
 * the four later collections. The message has no sequence number of its own.
 */
package sg.dalvadex.live.protocol.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.dalvadex.live.gift.param.protol.GiftParam;
import sg.dalvadex.live.gift.upgradegift.proto.UpgradeGiftSpecialEffects;

public class GiveGiftNotificationV3 implements IProtocol, Parcelable {
    public int push_type;
    public int fromUid;
    public int toUid;
    public int vGiftTypeId;     // 礼物类型ID
    public int vGiftCount;      // 赠送的数量
    public long receiveTime;    // 赠送时间
    public long roomId;         // 房间ID
    public String vGiftName;    // 礼物名字
    public String imgUrl;       // 礼物icon
    public int showType;        // 展示效果
    public int ticketNum;       // 奖券数量
    public String nickName;     // 昵称
    public String headIconUrl;  // 头像
    public int continueCount;   // 连续赠送数量
    public String to_head_icon; // 被赠送用户的头像
    /**
     * Free-form string extras; getTid reads its "tid" entry, and it is the only map that is also
     * written to the Parcel.
     */
    public Map<String, String> others = new HashMap<String, String>();
    public static final String FORCE_SHOW = "forceShow";
    public static final String FORCE_SHOW_TRUE = "1";
    public static final String TO_NICK_NAME = "toNickName";
    public static final String TOTAL_COMBO_GIFT_NUM = "totalComboGiftNum";  //最大连发数
    /**
     * localSeqId and isVItem exist only in the Parcel form; marshall and unmarshall never touch
     * them, so an instance decoded from the wire has 0 and false here.
     */
    public int localSeqId;
    public boolean isVItem;

    /**
     * Stays null when a wire payload ends before it; toString then reports a length of 0.
     */
    public byte[] drawPoints;

    /**
     * These four collections start empty and unmarshall fills them in place. They are not
     * parcelled, so a copy rebuilt from a Parcel has them empty.
     */
    public Map<String, String> customGiftTran = new HashMap();
    public ArrayList<UpgradeGiftSpecialEffects> specialEffects = new ArrayList<>();
    public Map<String, String> followGiftMap = new HashMap();
    public Map<String, GiftParam> namingRoomInfo = new HashMap();

    public String getTid() {
       // Falls back to "" only when others is null; a map without a "tid" key gives null from
       // HashMap.get.
       return others != null? others.get("tid"):"";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer paramByteBuffer) {
        paramByteBuffer.putInt(push_type);
        paramByteBuffer.putInt(fromUid);

        paramByteBuffer.putInt(toUid);
        paramByteBuffer.putInt(vGiftTypeId);
        paramByteBuffer.putInt(vGiftCount);
        paramByteBuffer.putLong(receiveTime);
        paramByteBuffer.putLong(roomId);
        ProtoCodec.writeString(paramByteBuffer, vGiftName);
        ProtoCodec.writeString(paramByteBuffer, imgUrl);
        paramByteBuffer.putInt(showType);
        paramByteBuffer.putInt(ticketNum);
        ProtoCodec.writeString(paramByteBuffer, nickName);
        ProtoCodec.writeString(paramByteBuffer, headIconUrl);
        paramByteBuffer.putInt(continueCount);
        ProtoCodec.writeString(paramByteBuffer, to_head_icon);

        ProtoCodec.writeMap(paramByteBuffer, others, java.lang.String.class);

        ProtoCodec.writeByteArray(paramByteBuffer,drawPoints);
        ProtoCodec.writeMap(paramByteBuffer, customGiftTran, java.lang.String.class);
        ProtoCodec.writeList(paramByteBuffer,specialEffects,UpgradeGiftSpecialEffects.class);
        ProtoCodec.writeMap(paramByteBuffer, followGiftMap,String.class);
        ProtoCodec.writeMap(paramByteBuffer, namingRoomInfo, GiftParam.class);
        return paramByteBuffer;
    }

    @Override
    public int seq() {
        return 0;
    }

    @Override
    public void setSeq(int i) {

    }

    /**
     * Sums ProtoCodec.sizeOfString over its arguments, so size(a, b) equals sizeOfString(a) +
     * sizeOfString(b); the instance size() below lists each string separately instead.
     */
    public static int size(String ... strs){
        int n=0;
        for (String str:strs) {
            n+=ProtoCodec.sizeOfString(str);
        }
        return n;
    }

    @Override
    public int size() {
        // The fixed-width part is five ints (20), receiveTime and roomId (16), showType and
        // ticketNum (8) and continueCount (4), making 48 bytes. The strings, maps, list and
        // drawPoints add the rest, and every trailing field is counted because marshall writes all
        // of them.
        int n=0;
        n += 4; // push_type
        n += 4; // fromUid
        n += 4; // toUid
        n += 4; // vGiftTypeId
        n += 4; // vGiftCount
        n += 8; // receiveTime
        n += 8; // roomId
        n += ProtoCodec.sizeOfString(vGiftName);
        n += ProtoCodec.sizeOfString(imgUrl);
        n += 4; // showType
        n += 4; // ticketNum
        n += ProtoCodec.sizeOfString(nickName);
        n += ProtoCodec.sizeOfString(headIconUrl);
        n += 4; // continueCount
        n += ProtoCodec.sizeOfString(to_head_icon);
        n += ProtoCodec.sizeOfMap(others);
        n += ProtoCodec.sizeOfByteArray(drawPoints);
        n += ProtoCodec.sizeOfMap(customGiftTran);
        n += ProtoCodec.sizeOfList(specialEffects);
        n += ProtoCodec.sizeOfMap(followGiftMap);
        n += ProtoCodec.sizeOfMap(namingRoomInfo);
        return n;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints drawPoints as its length, not its bytes, and leaves out push_type, imgUrl,
        // headIconUrl, to_head_icon and customGiftTran.
        sb.append("GiveGiftNotificationV3")
                .append("{")
                .append(", fromUid=").append(fromUid)
                .append(", toUid=").append(toUid)
                .append(", vGiftTypeId=").append(vGiftTypeId)
                .append(", vGiftCount=").append(vGiftCount)
                .append(", receiveTime=").append(receiveTime)
                .append(", roomId=").append(roomId)
                .append(", vGiftName='").append(vGiftName).append('\'')
                .append(", showType=").append(showType)
                .append(", ticketNum=").append(ticketNum)
                .append(", nickName='").append(nickName).append('\'')
                .append(", continueCount=").append(continueCount)
                .append(", other = ").append(others)
                .append(", drawPoints=").append(drawPoints == null? 0: drawPoints.length)
                .append(", specialEffects=").append(specialEffects)
                .append(", followGiftMap=").append(followGiftMap)
                .append(", namingRoomMap=").append(namingRoomInfo)
                .append('}');
        return sb.toString();
    }

    @Override
    public void unmarshall(ByteBuffer paramByteBuffer) {
        // There is no underflow handling in this method. The fixed head up to continueCount is
        // required, and a BufferUnderflowException raised while reading it propagates as it is.
        push_type = paramByteBuffer.getInt();
        fromUid = paramByteBuffer.getInt();
        toUid = paramByteBuffer.getInt();
        vGiftTypeId = paramByteBuffer.getInt();
        vGiftCount = paramByteBuffer.getInt();
        receiveTime = paramByteBuffer.getLong();
        roomId = paramByteBuffer.getLong();
        vGiftName = ProtoCodec.readString(paramByteBuffer);
        imgUrl = ProtoCodec.readString(paramByteBuffer);
        showType = paramByteBuffer.getInt();
        ticketNum = paramByteBuffer.getInt();
        nickName = ProtoCodec.readString(paramByteBuffer);
        headIconUrl = ProtoCodec.readString(paramByteBuffer);
        continueCount = paramByteBuffer.getInt();

        // Each optional field is read only if at least one byte is left. hasRemaining does not
        // check that the whole field fits, and these checks must follow marshall's write order.
        if (paramByteBuffer.hasRemaining()) {
            to_head_icon = ProtoCodec.readString(paramByteBuffer);
        }

        if (paramByteBuffer.hasRemaining()) {
            // Collections are filled in place, so when the payload stops before them they stay the
            // empty instances created at construction.
            ProtoCodec.readMap(paramByteBuffer, others, java.lang.String.class,java.lang.String.class);
        }

        if (paramByteBuffer.hasRemaining()) {
            drawPoints = ProtoCodec.readByteArray(paramByteBuffer);
        }

        if (paramByteBuffer.hasRemaining()) {
            ProtoCodec.readMap(paramByteBuffer, customGiftTran, java.lang.String.class,java.lang.String.class);
        }

        if (paramByteBuffer.hasRemaining()) {
            ProtoCodec.readList(paramByteBuffer,specialEffects, UpgradeGiftSpecialEffects.class);
        }

        if (paramByteBuffer.hasRemaining()) {
            ProtoCodec.readMap(paramByteBuffer, followGiftMap,String.class,String.class);
        }
        if (paramByteBuffer.hasRemaining()) {
            // The last optional field; its values are decoded as GiftParam objects through
            // ProtoCodec.
            ProtoCodec.readMap(paramByteBuffer, namingRoomInfo, String.class,GiftParam.class);
        }
    }

    @Override
    public int uri() {
        return URI;
    }

    public static final int URI = 0xB9C89;


    public GiveGiftNotificationV3() {
    }

    public GiveGiftNotificationV3(Parcel parcel) {
        push_type = parcel.readInt();
        fromUid = parcel.readInt();
        toUid = parcel.readInt();
        vGiftTypeId = parcel.readInt();
        vGiftCount = parcel.readInt();
        receiveTime = parcel.readLong();
        roomId = parcel.readLong();
        vGiftName = parcel.readString();
        imgUrl = parcel.readString();
        showType = parcel.readInt();
        ticketNum = parcel.readInt();
        nickName = parcel.readString();
        headIconUrl = parcel.readString();
        continueCount = parcel.readInt();
        to_head_icon = parcel.readString();

        // others is parcelled as a count followed by key/value string pairs. This line rebuilds it
        // as a fresh HashMap presized to that count, replacing the one from the field initializer.
        int size = parcel.readInt();
        others = new HashMap<String, String>(size);
        for (int i = 0; i < size; i++) {
            String key = parcel.readString();
            String val = parcel.readString();
            this.others.put(key, val);
        }
        localSeqId = parcel.readInt();
        // isVItem travels as a single byte, written as 1 or 0; any nonzero byte reads back as
        // true.
        isVItem=parcel.readByte()!= 0;

        // Parcel's createByteArray pairs with writeByteArray and gives back null when a null array
        // was written.
        drawPoints = parcel.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeInt(push_type);
        parcel.writeInt(fromUid);
        parcel.writeInt(toUid);
        parcel.writeInt(vGiftTypeId);
        parcel.writeInt(vGiftCount);
        parcel.writeLong(receiveTime);
        parcel.writeLong(roomId);
        parcel.writeString(vGiftName);
        parcel.writeString(imgUrl);
        parcel.writeInt(showType);
        parcel.writeInt(ticketNum);
        parcel.writeString(nickName);
        parcel.writeString(headIconUrl);
        parcel.writeInt(continueCount);
        parcel.writeString(to_head_icon);
        // Needs others to be non-null, unlike getTid. The order of the writes below must match the
        // Parcel constructor's reads exactly.
        parcel.writeInt(others.size());
        for (Map.Entry<String, String> entry : others.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeString(entry.getValue());
        }
        parcel.writeInt(localSeqId);
        parcel.writeByte((byte)(isVItem?1:0));
        parcel.writeByteArray(drawPoints);
    }

    /**
     * CREATOR delegates to the Parcel constructor, and newArray supplies typed arrays for bulk
     * unparcelling.
     */
    public static final Parcelable.Creator<GiveGiftNotificationV3> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new GiveGiftNotificationV3(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new GiveGiftNotificationV3[i];
        }
    };

}
