/*
 * Base for cached records holding an integer id, a data-format version, the time of the last
 * successful update and a failure flag, stored as byte key/value pairs. Each constructor stamps
 * the version from the subclass's getCurrentDataVersion. getData marshals the writeToParcel output
 * into bytes, and the Parcel constructor reads the same fields back in the same order. needCleanUp
 * then flags records whose version differs or whose update is too old.
 */
package sg.cymeza.voicechat.framework.service.datacache.api;

import android.os.Parcel;
import android.os.Parcelable;

import sg.cymeza.voicechat.KeyedData;

public abstract class AbsCacheData implements Parcelable, KeyedData {
    private int mDBVersion;
    private int mId;
    private boolean mIsLastUpdateFail;
    private long mLastUpdateTime;

    public AbsCacheData(int id) {
        this.mDBVersion = getCurrentDataVersion();
        this.mId = id;
        this.mLastUpdateTime = System.currentTimeMillis();
        this.mIsLastUpdateFail = false;
    }

    public AbsCacheData(int id, boolean isUpdateSuccess) {
        this.mDBVersion = getCurrentDataVersion();
        this.mId = id;
        if (isUpdateSuccess) {
            this.mLastUpdateTime = System.currentTimeMillis();
        } else {
            // The update time stays 0 here, so needCleanUp reports this record as stale for any
            // window shorter than the current epoch time.
            this.mIsLastUpdateFail = true;
        }
    }

    public AbsCacheData(Parcel in) {
        this.mDBVersion = in.readInt();
        // Data written by another version is left unread
        if (this.mDBVersion != getCurrentDataVersion()) {
            // Id and update time stay 0, and the version mismatch makes needCleanUp return true.
            return;
        }
        this.mId = in.readInt();
        this.mIsLastUpdateFail = in.readInt() == 1;
        this.mLastUpdateTime = in.readLong();
    }

    private static byte[] fromInt(int i) {
        // Decimal text of the id in the platform charset, e.g. id 42 gives the bytes of "42".
        return String.valueOf(i).getBytes();
    }

    /**
     * Copies this record's fields into the argument, not the other way round.
     */
    public void copy(AbsCacheData another) {
        another.mDBVersion = this.mDBVersion;
        another.mId = this.mId;
        another.mIsLastUpdateFail = this.mIsLastUpdateFail;
        another.mLastUpdateTime = this.mLastUpdateTime;
    }

    @Override
    public boolean equals(Object o) {
        // Identity is the id alone, matching hashCode, so records of different subclasses or
        // versions with one id count as equal.
        return (o instanceof AbsCacheData) && this.mId == ((AbsCacheData) o).getUid();
    }

    @Override
    public int hashCode() {
        return this.mId;
    }

    public abstract int getCurrentDataVersion();

    public final int getDBVersion() {
        return this.mDBVersion;
    }

    @Override // sg.cymeza.voicechat.KeyedData
    public byte[] getData() {
        Parcel dest = Parcel.obtain();
        try {
            writeToParcel(dest, 0);
            byte[] bytes = dest.marshall();
            return bytes;
        } catch (Throwable th) {
            // Any failure while writing or marshalling yields null instead of bytes; the Parcel is
            // still recycled.
            return null;
        } finally {
            dest.recycle();
        }
    }

    @Override // sg.cymeza.voicechat.KeyedData
    public final byte[] getKey() {
        return fromInt(this.mId);
    }

    public final long getLastUpdateTime() {
        return this.mLastUpdateTime;
    }

    public final int getUid() {
        return this.mId;
    }

    public final boolean isLastUpdateFail() {
        return this.mIsLastUpdateFail;
    }

    @Override // sg.cymeza.voicechat.KeyedData
    public boolean needCleanUp(long extraTimeFromNow) {
        // Example: a window of 60000 and an update 120000 ms ago gives now-60000 > now-120000, so
        // the record is due for cleanup.
        return this.mDBVersion != getCurrentDataVersion() || System.currentTimeMillis() - extraTimeFromNow > this.mLastUpdateTime;
    }

    public final void setUpdateFail() {
        this.mIsLastUpdateFail = true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor's reads: version, id, failure flag as 0/1,
        // time.
        dest.writeInt(this.mDBVersion);
        dest.writeInt(this.mId);
        dest.writeInt(this.mIsLastUpdateFail ? 1 : 0);
        dest.writeLong(this.mLastUpdateTime);
    }
}
