/*
 * Holds one user entry from a room user list. unmarshall reads four fixed fields and a string map
 * from the wire, then derives typed fields from map entries: wealth level, bean grade, avatar URL,
 * noble type, loss flag, svip level, mystery, silenced and wealth medal. Each entry is handled in
 * its own try block, so one malformed value does not stop the others. The object also travels as
 * an Android Parcelable. writeToParcel and both parcel readers share one field order, and the
 * readers treat the last two entries as optional.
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
import sg.dalvadex.live.wealth.data.WealthMedal;

public class PullUserInfo implements Parcelable, Marshallable {
    private static final String TAG = "PullUserInfo";
    private static final String KEY_AVATAR_DECK = "logo";
    static final String KEY_NOBLE = "nb";

    private static final String KEY_SILENCED = "silenced";
    public static final String KEY_NVIP_ID = "nvipId";

    public static final String KEY_WEALTH_LEVEL = "wealthLevel";

    public static final String REALTY_IDENT = "0";
    public static final String ZOMBIE_IDENT = "1";

    public int uid;
    public WealthMedal wealthMedal;
    public int level;
    public int contribution;
    public long enterTimestamp;
    public int beanGrade;
    /**
     * After unmarshall this holds the raw map minus the ident and beanGrade entries, which are
     * removed as they are copied into fields; every other entry stays.
     */
    public HashMap<String, String> data;

    public String avatarDeck;

    public String ident;
    public int nobilityType;
    public boolean isLossUser;
    private static final String KEY_SVIP_LEVEL = "svip_level";
    private static final String KEY_MYSTERY = "mystery";
    public int svipLevel;
    public boolean isMystery;
    public boolean silenced;

    public int localRank;

    public PullUserInfo() {
        // data starts non-null so unmarshall has a map to fill.
        data = new HashMap<>();
    }

    @Override
    public ByteBuffer marshall(ByteBuffer bb) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unmarshall(ByteBuffer bb) {
        // Wire order is level, contribution, enterTimestamp and uid, then the map. level may be
        // overwritten below by the map's wealthLevel entry.
        level = bb.getInt();
        contribution = bb.getInt();
        enterTimestamp = bb.getLong();
        uid = bb.getInt();

        ProtoCodec.unmarshallMap(bb, data, String.class, String.class);
        // remove both returns and drops the entry, so ident is null when the map lacks it and is
        // absent from data afterwards.
        ident = data.remove("ident");

        try {
            // A non-empty wealthLevel entry replaces the wire level, with 0 passed as parseIntOr's
            // fallback. A missing or empty entry keeps the wire value.
            String level_str = data.get(KEY_WEALTH_LEVEL);
            AppLog.info(TAG, "PullUserInfo uid=" + uid + " KEY_WEALTH_LEVEL = " + level_str);
            if (!TextUtils.isEmpty(level_str)) {
                level = NumberParser.parseIntOr(0, level_str);
            }
        } catch (Exception e) {}

        try {
            // The text is parsed as a long and then cast to int. For example, "4294967297"
            // (2^32+1) becomes 1. Text that cannot be parsed sets beanGrade to -1, while a missing
            // entry leaves it at 0.
            String strBeanGrade = data.remove("beanGrade");
            if (!TextUtils.isEmpty(strBeanGrade)) {
                beanGrade = (int) Long.valueOf(strBeanGrade).longValue();
            }
        } catch (Exception e) {
            beanGrade = -1;
        }

        try {
            // The logo entry holds a JSON object. Only the url of the first element of its avatar
            // array is kept, and a JSON error or empty url leaves avatarDeck unchanged.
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
        }

        try {
            // nvipId takes precedence; when it yields 0, the nb entry is used instead. So nvipId
            // "0" with nb "3" gives nobilityType 3.
            int newNobleType = NumberParser.parseIntOr(0, data.get(KEY_NVIP_ID));
            int oldNobleType = NumberParser.parseIntOr(0, data.get(KEY_NOBLE));
            if(newNobleType == 0){
                newNobleType = oldNobleType;
            }
            AppLog.debug(TAG, "PullUserInfo uid=" + uid + " newVipId = " + newNobleType + " oldVipId = " + oldNobleType);
            nobilityType = newNobleType;
        } catch (Exception e){

        }

        try {
            String json = data.get("preloss_level");
            if(!TextUtils.isEmpty(json)) {
                // Integer.MIN_VALUE as the fallback means only a value that parses to exactly 1
                // sets isLossUser.
                isLossUser = (NumberParser.parseIntOr(Integer.MIN_VALUE ,json) == 1);
            }

        } catch (Exception e){}

        try {
            String vip_level = data.get(KEY_SVIP_LEVEL);
            if (!TextUtils.isEmpty(vip_level)){
                svipLevel = NumberParser.parseIntOr(0 , vip_level);
            }
        } catch (Exception e) {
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
            // The medal is built from the same data map and replaces wealthMedal only when it is
            // non-null and reports itself valid.
            WealthMedal medal = WealthMedal.Companion.fromMap(data);
            if(medal != null && medal.isValid()){
                wealthMedal = medal;
            }
        } catch (Exception e){}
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
        // The write order must match both readers field for field. Booleans go out as single
        // bytes, and wealthMedal is written last.
        parcel.writeInt(level);
        parcel.writeInt(contribution);
        parcel.writeLong(enterTimestamp);
        parcel.writeInt(uid);
        parcel.writeSerializable(data);
        parcel.writeString(ident);
        parcel.writeInt(beanGrade);
        parcel.writeString(avatarDeck);
        parcel.writeInt(nobilityType);
        parcel.writeByte((byte)(this.isLossUser ? 1 : 0));
        parcel.writeInt(svipLevel);
        parcel.writeByte((byte)(this.isMystery ? 1 : 0));
        parcel.writeByte((byte)(this.silenced ? 1 : 0));
        parcel.writeParcelable(wealthMedal, i);
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel; single instances go through
     * the Parcel constructor.
     */
    public static final Creator<PullUserInfo> CREATOR = new Creator<PullUserInfo>() {
        @Override
        public PullUserInfo createFromParcel(Parcel parcel) {
            return new PullUserInfo(parcel);
        }

        @Override
        public PullUserInfo[] newArray(int size) {
            return new PullUserInfo[size];
        }
    };

    public void readFromParcel(Parcel parcel) {
        // Re-reads an existing instance in place. silenced and wealthMedal are read only while
        // dataAvail reports bytes left, so a parcel that ends after isMystery gives silenced false
        // and leaves the current medal untouched.
        level = parcel.readInt();
        contribution = parcel.readInt();
        enterTimestamp = parcel.readLong();
        uid = parcel.readInt();
        data = (HashMap)parcel.readSerializable();
        ident = parcel.readString();
        beanGrade = parcel.readInt();
        avatarDeck = parcel.readString();
        nobilityType = parcel.readInt();
        isLossUser = (parcel.readByte() != 0);
        svipLevel = parcel.readInt();
        isMystery = (parcel.readByte() != 0);
        this.silenced = parcel.dataAvail() > 0 && parcel.readByte() != 0;
        if(parcel.dataAvail() > 0){
            this.wealthMedal = parcel.readParcelable(WealthMedal.class.getClassLoader());
        }
    }

    public PullUserInfo(Parcel parcel) {
        // Uses the same layout as readFromParcel, with the last two entries optional; a shorter
        // parcel leaves silenced false and wealthMedal null.
        level = parcel.readInt();
        contribution = parcel.readInt();
        enterTimestamp = parcel.readLong();
        uid = parcel.readInt();
        data = (HashMap)parcel.readSerializable();
        ident = parcel.readString();
        beanGrade = parcel.readInt();
        avatarDeck = parcel.readString();
        nobilityType = parcel.readInt();
        isLossUser = (parcel.readByte() != 0);
        svipLevel = parcel.readInt();
        isMystery = (parcel.readByte() != 0);
        if(parcel.dataAvail() > 0){
            this.silenced = (parcel.readByte() != 0);
        }
        if(parcel.dataAvail() > 0){
            this.wealthMedal = (WealthMedal) parcel.readParcelable(WealthMedal.class.getClassLoader());
        }
    }
}
