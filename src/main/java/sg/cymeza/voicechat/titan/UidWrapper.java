/*
 * A user id that is either a 32-bit int or a 64-bit long, with mIs64 saying which; each accessor
 * throws IllegalStateException when called on the other width. Parcels carry an int flag, the int,
 * then the long, and the Parcel constructor reads them back in that order. A 32-bit id prints as
 * unsigned, and fromString builds only 32-bit wrappers. A zero id, which newZeroUid and failed
 * parsing return, counts as invalid.
 */
package sg.cymeza.voicechat.titan;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class UidWrapper implements Parcelable {
    /**
     * Parcelable requires this CREATOR to rebuild wrappers and arrays from a Parcel.
     */
    public static final Creator<UidWrapper> CREATOR = new Creator<UidWrapper>() {

        @Override // android.os.Parcelable.Creator
        public UidWrapper createFromParcel(Parcel parcel) {
            return new UidWrapper(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public UidWrapper[] newArray(int i) {
            return new UidWrapper[i];
        }
    };
    /**
     * Chooses which field holds the id; the other field stays 0, which keeps equals and hashCode
     * consistent.
     */
    private boolean mIs64;
    private int mUid32;
    private long mUid64;

    public static UidWrapper newZeroUid() {
        return new UidWrapper(0);
    }

    public UidWrapper(int uid32) {
        this.mUid32 = uid32;
    }

    public UidWrapper(long uid64) {
        this.mIs64 = true;
        this.mUid64 = uid64;
    }

    /**
     * Reads in writeToParcel order: a flag of 1 means 64-bit and any other value 32-bit, then the
     * int, then the long.
     */
    public UidWrapper(Parcel in) {
        boolean z = true;
        if (in.readInt() != 1) {
            z = false;
        }
        this.mIs64 = z;
        this.mUid32 = in.readInt();
        this.mUid64 = in.readLong();
    }

    public boolean isUid64() {
        return this.mIs64;
    }

    public long uid64() {
        if (this.mIs64) {
            return this.mUid64;
        }
        throw new IllegalStateException("Get uid 64 from 32 wrapper.");
    }

    public int uid32() {
        if (!this.mIs64) {
            return this.mUid32;
        }
        throw new IllegalStateException("Get uid 32 from 64 wrapper.");
    }

    /**
     * All three fields must match, so a 32-bit wrapper of 5 never equals a 64-bit wrapper of 5.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof UidWrapper)) {
            return false;
        }
        UidWrapper rhs = (UidWrapper) obj;
        if (this.mIs64 != rhs.mIs64 || this.mUid64 != rhs.mUid64 || this.mUid32 != rhs.mUid32) {
            return false;
        }
        return true;
    }

    /**
     * Hashes the same three fields that equals compares, folding the long into an int by XOR-ing
     * its high and low halves.
     */
    public int hashCode() {
        int result = this.mIs64 ? 1 : 0;
        result = (result * 31) + this.mUid32;
        return (result * 31) + ((int) (this.mUid64 ^ (this.mUid64 >>> 32)));
    }

    public String toString() {
        long unsignedInt;
        if (this.mIs64) {
            unsignedInt = this.mUid64;
        } else {
            // Masking with 4294967295 reads the int as unsigned: uid32 -2 prints as 4294967294.
            unsignedInt = ((long) this.mUid32) & 4294967295L;
        }
        return String.valueOf(unsignedInt);
    }

    /**
     * Gives the same text as toString.
     */
    public String dbUidString() {
        long unsignedInt;
        if (this.mIs64) {
            unsignedInt = this.mUid64;
        } else {
            unsignedInt = ((long) this.mUid32) & 4294967295L;
        }
        return String.valueOf(unsignedInt);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static UidWrapper fromString(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return newZeroUid();
        }
        try {
            // Parses the signed int range only: "-5" gives uid32 -5, while "3000000000" throws
            // NumberFormatException, which is caught and yields the zero uid.
            return new UidWrapper(Integer.valueOf(uid).intValue());
        } catch (NumberFormatException e) {
            return newZeroUid();
        }
    }

    // Migrates a uid stored as int to a long holding its unsigned value
    private static int getUid32(SharedPreferences pref, String key) {
        try {
            // getLong throws when the key holds an int, which sends control to the migration
            // below.
            return (int) pref.getLong(key, 0);
        } catch (Exception e) {
            int old32 = pref.getInt(key, 0);
            // Stores the int again as its unsigned long, so the next call takes the getLong path:
            // a stored -1 becomes 4294967295L, and casting that back to int gives -1, the same
            // value returned here.
            pref.edit().remove(key).putLong(key, ((long) old32) & 4294967295L).apply();
            return old32;
        }
    }

    /**
     * Only the field selected by mIs64 is checked, so zero of either width is invalid.
     */
    public boolean isValid() {
        return this.mIs64 ? this.mUid64 != 0 : this.mUid32 != 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        // This order must match the Parcel constructor, because a Parcel is read back in the order
        // it was written.
        out.writeInt(this.mIs64 ? 1 : 0);
        out.writeInt(this.mUid32);
        out.writeLong(this.mUid64);
    }
}
