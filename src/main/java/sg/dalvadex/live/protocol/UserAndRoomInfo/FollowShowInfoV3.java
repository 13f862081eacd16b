/*
 * Describes one followed or shared show: the owner and sharer uids, a share time, an option code
 * for how it came to appear, two string attribute maps and a nested RoomInfo. It is filled either
 * from the wire by unmarshall or from a Parcel by CREATOR, which mirrors writeToParcel's order.
 * The maps and roomInfo start non-null so both paths can fill them in place.
 */
package sg.dalvadex.live.protocol.UserAndRoomInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.yy.sdk.module.chatroom.RoomInfo;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.Marshallable;

public class FollowShowInfoV3 implements Marshallable, Parcelable {
    public static final byte OPTION_OWNER_POST = 0;
    public static final byte OPTION_USER_SHARE = 1;
    public static final byte OPTION_THEME_ROOM_MIC = 2;
    public static final byte OPTION_RECOMMENDED = 3;

    public int uid;
    public int shareUid;
    public int shareTime;
    public byte option;//one of the OPTION_* constants
    /**
     * Created eagerly so unmarshall and createFromParcel can fill it directly.
     */
    public Map<String, String> ownerAttrVal = new HashMap<String, String>();
    public Map<String, String> shareAttrVal = new HashMap<String, String>();
    public RoomInfo roomInfo = new RoomInfo();

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unmarshall(ByteBuffer in) {
        // Wire order is uid, shareUid, shareTime, one option byte, the owner map, the share map,
        // then RoomInfo. RoomInfo reads its own bytes last, so whatever it consumes decides where
        // the next show in a list begins.
        uid = in.getInt();
        shareUid = in.getInt();
        shareTime = in.getInt();
        option = in.get();
        ProtoCodec.unmarshallMap(in, ownerAttrVal, String.class, String.class);
        ProtoCodec.unmarshallMap(in, shareAttrVal, String.class, String.class);
        roomInfo.unmarshall(in);
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public String toString() {
        String show  = "option:" + option + " owner:"
                + ownerAttrVal.toString() + " share:"
                + shareAttrVal.toString() + "room:"
                + roomInfo.toString();

        return show;
    }

    public static final Creator<FollowShowInfoV3> CREATOR = new Creator<FollowShowInfoV3>(){

        @Override
        public FollowShowInfoV3 createFromParcel(Parcel in) {
            FollowShowInfoV3 info = new FollowShowInfoV3();
            info.uid = in.readInt();
            info.shareUid = in.readInt();
            info.shareTime = in.readInt();
            info.option = in.readByte();
            // readMap fills the existing map and uses the given class loader to resolve the stored
            // values.
            in.readMap(info.ownerAttrVal, HashMap.class.getClassLoader());
            in.readMap(info.shareAttrVal, HashMap.class.getClassLoader());
            // Replaces the default RoomInfo with one read by RoomInfo.readFromParcel, which must
            // consume exactly what roomInfo.writeToParcel wrote.
            info.roomInfo = RoomInfo.readFromParcel(in);
            return info;
        }

        @Override
        public FollowShowInfoV3[] newArray(int size) {
            return new FollowShowInfoV3[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match createFromParcel: the three ints, the option byte, the owner
        // map, the share map, then RoomInfo.
        dest.writeInt(uid);
        dest.writeInt(shareUid);
        dest.writeInt(shareTime);
        dest.writeByte(option);
        dest.writeMap(ownerAttrVal);
        dest.writeMap(shareAttrVal);
        roomInfo.writeToParcel(dest, flags);
    }
}
