/*
 * Carries a friend's uid plus a string-to-string attribute map and converts it two ways: to and
 * from an Android Parcel, and to and from a ByteBuffer through ProtoCodec for the wire protocol.
 * Each path writes uid first and the map second, and its reader must consume the fields in that
 * same order. size reports the byte length that marshall writes, so a buffer can be allocated
 * before marshalling.
 */
package sg.dalvadex.live.protocol.pk;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;

public final class LiveFriendInfo implements Marshallable, Parcelable {
    public static final String KEY_TYPE = "type";
    public static final String IS_ONLINE = "is_online";
    public static final String IS_LIVE = "is_live";
    public static final String PK_RANK_ICON_URL = "pk_rank_icon_url";
    public static final String PK_RANK_LEVEL = "pk_rank_level";
    public static final String PK_RANK_NAME = "pk_rank_name";
    public static final String USER_LEVEL = "user_level";
    public static final String KEY_FAMILY_ID = "fm_id";
    public static final String KEY_FAMILY_ELDER_UID = "fm_leader_uid";
    public static final String KEY_FAMILY_OWNER_UID = "fm_room_owner";
    public static final String KEY_FAMILY_NAME = "fm_name";
    public static final String KEY_FAMILY_AVATAR = "fm_avatar";
    public static final String KEY_FAMILY_LEVEL = "fm_level";
    public static final String KEY_FAMILY_SUB_LEVEL = "fm_sub_level";
    public static final String KEY_CAN_NOT_INVITE = "cannot_invite";
    public static final String KEY_REC_TANGS = "tags";

    public int uid;
    /**
     * Starts as an empty non-null map, so marshall, size and writeToParcel work on a freshly
     * constructed instance; the Parcel constructor replaces it with a new map.
     */
    public Map<String, String> otherAttrVal = new HashMap<>();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        // The entry count goes first so the Parcel constructor knows how many key/value pairs to
        // read back; each pair is written as key, then value.
        dest.writeInt(otherAttrVal.size());
        Iterator<Entry<String, String>> iterator = otherAttrVal.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, String> next = iterator.next();
            dest.writeString(next.getKey());
            dest.writeString(next.getValue());
        }
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer bb) {
        bb.putInt(uid);
        ProtoCodec.writeMap(bb, otherAttrVal, String.class);
        return bb;
    }

    @Override
    public void unmarshall(ByteBuffer bb) {
        uid = bb.getInt();
        ProtoCodec.readMap(bb, otherAttrVal, String.class, String.class);
    }

    @Override
    public int size() {
        int s = 0;
        // uid is a 4-byte int; the rest is whatever ProtoCodec counts for the map.
        s += 4;// uid
        s += ProtoCodec.mapSize(otherAttrVal);
        return s;
    }

    public static final Creator<LiveFriendInfo> CREATOR = new Creator<LiveFriendInfo>() {
        public LiveFriendInfo createFromParcel(Parcel source) {
            return new LiveFriendInfo(source);
        }

        public LiveFriendInfo[] newArray(int size) {
            return new LiveFriendInfo[size];
        }
    };

    public LiveFriendInfo() {
    }

    public LiveFriendInfo(Parcel s) {
        uid = s.readInt();
        int mapSize = s.readInt();
        // Presized with the count read just before; for example, a parcel written from a 3-entry
        // map yields mapSize 3 and three key/value readString pairs.
        otherAttrVal = new HashMap<>(mapSize);
        for (int i = 0; i < mapSize; i++) {
            String key = s.readString();
            String val = s.readString();
            otherAttrVal.put(key, val);
        }
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("LinkFriendInfo{");
        b.append("uid=").append(uid);
        b.append(", otherAttrVal=");
        return StringBuilderHelper2.buildString(b, otherAttrVal, '}');
    }
}
