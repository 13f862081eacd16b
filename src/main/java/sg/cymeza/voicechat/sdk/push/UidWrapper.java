/*
 * Wraps a user id that is either a 32-bit int or a 64-bit long, with mIs64 choosing which field
 * holds the value, and moves it between JSON, SharedPreferences, strings and Parcels. A 32-bit id
 * goes under the plain key and a 64-bit id under the key plus "_64uid", so readers try the plain
 * key first and fall back to the suffixed one. Unusable input yields a zero id, which isValid
 * reports as false. uid32 and uid64 throw when called on the other width.
 */
package sg.cymeza.voicechat.sdk.push;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.MiscCallbacks;
import sg.cymeza.voicechat.YYLog;

/**
 * 对 32/64 位 uid的包装
 */
public class UidWrapper implements Parcelable {

    private static final String SP_64_SUFFIX = "_64uid";

    /**
     * Only the long constructor or a Parcel sets this; the int constructor leaves it false and
     * mUid64 at 0.
     */
    private boolean mIs64;
    private int mUid32;
    private long mUid64;

    public UidWrapper(int uid) {
        mUid32 = uid;
    }

    public UidWrapper(long uid) {
        mIs64 = true;
        mUid64 = uid;
    }

    public UidWrapper(Parcel in) {
        mIs64 = in.readInt() == 1;
        mUid32 = in.readInt();
        mUid64 = in.readLong();
    }

    /**
     * Reads the plain key as an int; if that throws, it logs and tries key + "_64uid" as a long,
     * and returns a zero id when both fail.
     */
    public static UidWrapper fromJson(JSONObject j, String key) {
        if (j == null || TextUtils.isEmpty(key)) {
            return newZeroUid();
        }
        try {
            final int uid = j.getInt(key);
            return new UidWrapper(uid);
        } catch (Exception e) {
            YYLog.errorWithThrowable("hamo-push", "get uid from json error. json=" + j + ", key=" + key, e);
            try {
                final long uid64 = j.getLong(key + SP_64_SUFFIX);
                return new UidWrapper(uid64);
            } catch (JSONException e1) {
                //do nothing
            }
        }
        return newZeroUid();
    }

    /**
     * Prefers the plain key, read through getUid32; if that key is absent or reading it throws, it
     * falls back to key + "_64uid" as a long, and returns a zero id when neither exists.
     */
    public static UidWrapper fromSP(SharedPreferences sp, String key) {
        if (sp == null || TextUtils.isEmpty(key)) {
            return newZeroUid();
        }

        int uid;
        try {
            if (sp.contains(key)) {
                uid = getUid32(sp, key);
                return new UidWrapper(uid);
            }
        } catch (Exception e) {
            YYLog.errorWithThrowable("hamo-push", "get uid from sp error. key=" + key, e);
        }
        final String key64 = MiscCallbacks.joinStrings(key, SP_64_SUFFIX);
        if (!sp.contains(key64)) {
            return newZeroUid();
        }
        return new UidWrapper(sp.getLong(key64, 0));
    }

    public static UidWrapper fromString(String str) {
        if (TextUtils.isEmpty(str)) {
            return newZeroUid();
        }
        try {
            long uid = Long.parseLong(str);
            // Values from Integer.MIN_VALUE to 4294967295 become 32-bit ids; "4294967295" is cast
            // to int -1, and toString prints it back as 4294967295. "4294967296" and anything
            // outside the range becomes a 64-bit id.
            if (uid >= Integer.MIN_VALUE && uid <= 0x00000000FFFFFFFFL) {
                return new UidWrapper((int) uid);
            }
            return new UidWrapper(uid);
        } catch (NumberFormatException e) {
            YYLog.errorWithThrowable("hamo-push", "uid from string error s=" + str, e);
        }
        return newZeroUid();
    }

    private static int getUid32(SharedPreferences sp, String key) {
        int uid = 0;
        try {
            // The stored value is a long; the cast keeps its low 32 bits, so a stored 4294967295
            // reads back as -1.
            uid = (int) sp.getLong(key, 0);
        } catch (Exception e) {
            //migrate
            YYLog.warnWithThrowable("hamo-push", "get long uid from sp, need migrate. key=" + key, e);
            // Reaching here means the key held an int rather than a long, so the int is read and
            // rewritten as its unsigned long value, letting later reads take the getLong path.
            uid = sp.getInt(key, 0);
            sp.edit().remove(key).putLong(key, uid & 0x00000000FFFFFFFFL).apply();
        }
        return uid;
    }

    public static UidWrapper newZeroUid() {
        return new UidWrapper(0);
    }

    public static final Creator<UidWrapper> CREATOR = new Creator<UidWrapper>() {
        @Override
        public UidWrapper createFromParcel(Parcel in) {
            return new UidWrapper(in);
        }

        @Override
        public UidWrapper[] newArray(int size) {
            return new UidWrapper[size];
        }
    };

    public String dbUidString() {
        // A 32-bit id is printed unsigned through the mask, and a 64-bit id is printed as is.
        return String.valueOf(mIs64 ? mUid64 : (mUid32 & 0x00000000FFFFFFFFL));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UidWrapper)) {
            return false;
        }
        UidWrapper o = (UidWrapper) obj;
        // All three fields are compared, so a 32-bit and a 64-bit wrapper are never equal, even
        // for the same number.
        return mIs64 == o.mIs64 && mUid64 == o.mUid64 && mUid32 == o.mUid32;
    }

    @Override
    public int hashCode() {
        int h = mIs64 ? 1 : 0;
        h = 31 * h + mUid32;
        h = 31 * h + (int) (mUid64 ^ (mUid64 >>> 32));
        return h;
    }

    public boolean isUid64() {
        return mIs64;
    }

    public boolean isValid() {
        // Zero in whichever field mIs64 selects means invalid, so newZeroUid and every fallback
        // above give an invalid id.
        return mIs64 ? mUid64 != 0 : mUid32 != 0;
    }

    public void saveToSP(SharedPreferences sp, String key) {
        if (sp == null || TextUtils.isEmpty(key)) {
            return;
        }
        // Writes to the key fromSP checks for this width, and 32-bit ids are stored as unsigned
        // longs to match getUid32's getLong read.
        if (mIs64) {
            sp.edit().putLong(MiscCallbacks.joinStrings(key, SP_64_SUFFIX), mUid64).apply();
        } else {
            sp.edit().putLong(key, mUid32 & 0x00000000FFFFFFFFL).apply();
        }
    }

    public void toJson(JSONObject j, String key) throws JSONException {
        if (j == null || TextUtils.isEmpty(key)) {
            return;
        }
        // Mirrors fromJson: an int under the plain key, or a long under key + "_64uid"; a null j
        // or an empty key writes nothing.
        if (!mIs64) {
            j.put(key, mUid32);
        } else {
            j.put(MiscCallbacks.joinStrings(key, SP_64_SUFFIX), mUid64);
        }
    }

    @Override
    public String toString() {
        return String.valueOf(mIs64 ? mUid64 : mUid32 & 0x00000000FFFFFFFFL);
    }

    public int uid32() {
        // Callers must check isUid64 first, because asking for the wrong width throws
        // IllegalStateException.
        if (mIs64) {
            throw new IllegalStateException("Get uid 32 from 64 wrapper.");
        }
        return mUid32;
    }

    public long uid64() {
        if (!mIs64) {
            throw new IllegalStateException("Get uid 64 from 32 wrapper.");
        }
        return mUid64;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all three fields whatever mIs64 is, in the order the Parcel constructor reads
        // them.
        dest.writeInt(mIs64 ? 1 : 0);
        dest.writeInt(mUid32);
        dest.writeLong(mUid64);
    }
}
