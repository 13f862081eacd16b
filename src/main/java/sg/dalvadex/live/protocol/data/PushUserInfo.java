/*
 * Holds one user entry pushed to a room, and can only be decoded: marshall and size throw
 * UnsupportedOperationException. unmarshall reads flag, status, level, contribution,
 * enterTimestamp and reserve, then a string map. From that map it derives the avatar URL, noble
 * type, svip level, mystery and silenced flags, rank and ident. As a Parcelable, it writes and
 * reads the same fifteen fields in one order in writeToParcel, readFromParcel and the Parcel
 * constructor, and these three must stay in step.
 */
package sg.dalvadex.live.protocol.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.cymeza.voicechat.AppLog;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.NumberParser;
import sg.cymeza.voicechat.ProtoCodec;

public class PushUserInfo implements Parcelable, Marshallable {
    private static final String TAG = "PushUserInfo";
    private static final String KEY_SVIP_LEVEL = "svip_level";
    private static final String KEY_MYSTERY = "mystery";
    private static final String KEY_SILENCED = "silenced";
    private static final String KEY_IDENT = "ident";
    private static final String KEY_RANK = "rank";
    //主播回到直播间
    public static final short USER_STATUS_OWNER_COME_BACK = 1 << 12;
    //主播暂时离开直播间
    public static final short USER_STATUS_OWNER_LEAVE_MOMENT = 1 << 11;

    public static final String KEY_AVATAR_DECK = "logo";

    public short flag;
    public short status;
    public int level;
    public int contribution;
    public long enterTimestamp;
    public int reserve;
    public HashMap<String, String> data;
    public int beanGrade;
    public String avatarDeck;
    public int nobleType;
    public int svipLevel;
    public boolean isMystery;
    public String ident;
    public boolean silenced;
    public int rank;

    public PushUserInfo() {
        data = new HashMap<>();
        // rank defaults to Integer.MAX_VALUE, and unmarshall falls back to the same value for an
        // unparseable entry. An unranked user therefore compares larger than any ranked one.
        rank = Integer.MAX_VALUE;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer bb) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unmarshall(ByteBuffer bb) {
        // The fixed prefix is 2+2+4+4+8+4 = 24 bytes (two shorts, two ints, a long and an int),
        // followed by the map.
        flag = bb.getShort();
        status = bb.getShort();
        level = bb.getInt();
        contribution = bb.getInt();
        enterTimestamp = bb.getLong();
        reserve = bb.getInt();

        ProtoCodec.unmarshallMap(bb, data, String.class, String.class);

        try {
            // Same logo parsing as in PullUserInfo: keep the url of the first avatar element.
            // Failures are logged and leave avatarDeck as it was.
            String jsonStr = data.get(KEY_AVATAR_DECK);
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONArray avatarArray = new JSONObject(jsonStr).optJSONArray("avatar");
                if (avatarArray != null && avatarArray.length() > 0) {
                    JSONObject avatar = avatarArray.getJSONObject(0);
                    if (avatar != null) {
                        String url = avatar.optString("url");
                        if (!TextUtils.isEmpty(url)) {
                            avatarDeck = url;
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(TAG, "unmarshall: Error while unmarshalling KEY_AVATAR_DECK", e);
        }

        try {
            // Only the nb entry is read here, and it is removed from data. Integer.valueOf throws
            // on non-numeric text; that is logged and leaves nobleType unchanged.
            String strNobleType = data.remove(PullUserInfo.KEY_NOBLE);
            if (!TextUtils.isEmpty(strNobleType)) {
                nobleType = Integer.valueOf(strNobleType);
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(TAG, "unmarshall: Error while unmarshalling KEY_NOBLE", e);
        }

        try {
            String vip_level = data.get(KEY_SVIP_LEVEL);
            if (!TextUtils.isEmpty(vip_level)){
                // A non-empty svip_level entry is parsed with 0 as the fallback; a missing entry
                // leaves svipLevel at 0.
                svipLevel = NumberParser.parseIntOr(0 , vip_level);
            }
        } catch (Exception e) {
            AppLog.errorWithThrowable(TAG, "unmarshall: Error while unmarshalling KEY_SVIP_LEVEL", e);
        }

        try {
            String mystery = data.get(KEY_MYSTERY);
            if (!TextUtils.isEmpty(mystery)){
                isMystery = NumberParser.parseIntOr(0, mystery) == 1;
            }
        } catch (Exception e) {
        }

        try {
            String silenced = data.get(KEY_SILENCED);
            if (!TextUtils.isEmpty(silenced)){
                this.silenced = NumberParser.parseIntOr(0, silenced) == 1;
            }
        } catch (Exception e){
        }

        try {
            // A missing or empty rank entry keeps the constructor's Integer.MAX_VALUE; an
            // unparseable one falls back to the same value.
            String rank = data.get(KEY_RANK);
            if (!TextUtils.isEmpty(rank)){
                this.rank = NumberParser.parseIntOr(Integer.MAX_VALUE, rank);
            }
        } catch (Exception e){
        }

        // ident is read with get rather than remove, so the entry stays in data; ident is null
        // when the entry is missing.
        ident = data.get(KEY_IDENT);


    }

    @Override
    public int size() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // flag and status are widened to int for the parcel and cast back to short by both
        // readers, so their values come back unchanged.
        parcel.writeInt(flag);
        parcel.writeInt(status);
        parcel.writeInt(level);
        parcel.writeInt(contribution);
        parcel.writeLong(enterTimestamp);
        parcel.writeInt(reserve);
        parcel.writeSerializable(data);
        parcel.writeInt(beanGrade);
        parcel.writeString(avatarDeck);
        parcel.writeInt(nobleType);
        parcel.writeInt(svipLevel);
        parcel.writeByte((byte) (isMystery? 1 : 0));
        parcel.writeString(ident);
        parcel.writeByte((byte) (silenced? 1 : 0));
        parcel.writeInt(rank);
    }

    public static final Creator<PushUserInfo> CREATOR = new Creator<PushUserInfo>() {
        @Override
        public PushUserInfo createFromParcel(Parcel parcel) {
            return new PushUserInfo(parcel);
        }

        @Override
        public PushUserInfo[] newArray(int i) {
            return new PushUserInfo[i];
        }
    };

    public void readFromParcel(Parcel parcel) {
        // The read order must mirror writeToParcel exactly; every field is mandatory here, unlike
        // the optional tail in PullUserInfo.
        flag = (short) parcel.readInt();
        status = (short) parcel.readInt();
        level = parcel.readInt();
        contribution = parcel.readInt();
        enterTimestamp = parcel.readLong();
        reserve = parcel.readInt();
        data = (HashMap)parcel.readSerializable();
        beanGrade = parcel.readInt();
        avatarDeck = parcel.readString();
        nobleType = parcel.readInt();
        svipLevel = parcel.readInt();
        isMystery = parcel.readByte() != 0;
        ident = parcel.readString();
        silenced = parcel.readByte() != 0;
        rank = parcel.readInt();
    }

    public PushUserInfo(Parcel parcel) {
        flag = (short) parcel.readInt();
        status = (short) parcel.readInt();
        level = parcel.readInt();
        contribution = parcel.readInt();
        enterTimestamp = parcel.readLong();
        reserve = parcel.readInt();
        data = (HashMap)parcel.readSerializable();
        beanGrade = parcel.readInt();
        avatarDeck = parcel.readString();
        nobleType = parcel.readInt();
        svipLevel = parcel.readInt();
        isMystery = parcel.readByte() != 0;
        ident = parcel.readString();
        silenced = parcel.readByte() != 0;
        rank = parcel.readInt();
    }

    @Override
    public String toString() {
        // Only a subset of fields is printed; ids, timestamps, ident, rank and the map are left
        // out.
        return "PushUserInfo{" +
                ", level=" + level +
                ", contribution=" + contribution +
                ", nobleType=" + nobleType +
                ", svipLevel=" + svipLevel +
                ", isMystery=" + isMystery +
                ", silenced=" + silenced +
                '}';
    }
}
